/*
 * Mutable holder of one date-and-time selection: the selected time, date and mode, the site's
 * opening and closing times, the site id, the delivery time slots and flags for which picker or
 * action caused the selection. It also keeps the time and date TextView objects by reference, so a
 * receiver can update those views directly. Accessors read or write their fields with no checks,
 * and all fields start null or false.
 */
package com.quarinix.android.bjsentities;

import android.widget.TextView;

import java.util.List;

public class BjsTimeVO {
    private String selectedTime;
    private String selectedDate;
    private String openingTime;
    private String closingTime;
    /**
     * Holds the view objects themselves, not their text, so this object keeps those views
     * reachable for as long as it is referenced.
     */
    private TextView timeTV;
    private TextView dateTV;

    private String selectedMode;

    private String siteId;
    /**
     * Three separate flags mark a value set from the time picker, from the date picker and from a
     * time picker click; nothing here keeps them exclusive, so several may be true at once.
     */
    private boolean isFromTimePicker;
    private boolean isFromDatePicker;
    private boolean isFromTimePickerClk;
    private boolean isFromChangeLocation;
    /**
     * The list reference is stored and returned as is, so changes made through the caller's list
     * and through this getter affect the same list.
     */
    private List<DeliveryAllTimeList> deliveryTimeSlots;


    public String getSelectedTime() {
        return selectedTime;
    }

    public void setSelectedTime(String selectedTime) {
        this.selectedTime = selectedTime;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }

    public TextView getTimeTV() {
        return timeTV;
    }

    public void setTimeTV(TextView timeTV) {
        this.timeTV = timeTV;
    }

    public void setDateTV(TextView dateTV) {
        this.dateTV = dateTV;
    }

    public void getDateTV() {
    }

    public String getSelectedMode() {
        return selectedMode;
    }

    public void setSelectedMode(String selectedMode) {
        this.selectedMode = selectedMode;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public boolean isFromTimePicker() {
        return isFromTimePicker;
    }

    public void setFromTimePicker(boolean fromTimePicker) {
        isFromTimePicker = fromTimePicker;
    }

    public boolean isFromDatePicker() {
        return isFromDatePicker;
    }

    public void setFromDatePicker(boolean fromDatePicker) {
        isFromDatePicker = fromDatePicker;
    }

    public boolean isFromTimePickerClk() {
        return isFromTimePickerClk;
    }

    public void setFromTimePickerClk(boolean fromTimePickerClk) {
        isFromTimePickerClk = fromTimePickerClk;
    }

    public List<DeliveryAllTimeList> getDeliveryTimeSlots() {
        return deliveryTimeSlots;
    }

    public void setDeliveryTimeSlots(List<DeliveryAllTimeList> deliveryTimeSlots) {
        this.deliveryTimeSlots = deliveryTimeSlots;
    }

    public boolean isFromChangeLocation() {
        return isFromChangeLocation;
    }

    public void setFromChangeLocation(boolean fromChangeLocation) {
        isFromChangeLocation = fromChangeLocation;
    }

    @Override
    public String toString() {
        // The text labels closingTime as closedTime and leaves out isFromTimePickerClk; the two
        // views print through their own toString.
        return "BjsTimeVO{" +
                "selectedTime='" + selectedTime + '\'' +
                ", selectedDate='" + selectedDate + '\'' +
                ", openingTime='" + openingTime + '\'' +
                ", closedTime='" + closingTime + '\'' +
                ", timeTV=" + timeTV +
                ", dateTV=" + dateTV +
                ", selectedMode='" + selectedMode + '\'' +
                ", siteId='" + siteId + '\'' +
                ", isFromTimePicker=" + isFromTimePicker +
                ", isFromDatePicker=" + isFromDatePicker +
                ", deliveryTimeSlots=" + deliveryTimeSlots +
                ", isFromChangeLocation=" + isFromChangeLocation +
                '}';
    }
}
