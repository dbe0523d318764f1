/*
 * Holds one holiday or closure record: an id, a date, a description, a site id, closure start and
 * end times, and an alert message, with every value except the id stored as a string. Instances
 * are built through one of four constructors, most fields are read and changed through accessors,
 * and toString prints every field, including an optional nested HolidayEntity.
 */
package com.quarinix.android.bjsentities;

public class HolidayEntity {
    /**
     * Set only by the HolidayEntity constructor; no accessor reads or changes it, so it shows up
     * only in toString.
     */
    private HolidayEntity holidayEntity;

    public HolidayEntity() {

    }

    /**
     * Stores the given instance as a nested reference without copying its fields, so the new
     * object's own fields stay at their defaults: null strings and an id of 0.
     */
    public HolidayEntity(HolidayEntity holidayEntity) {
        this.holidayEntity = holidayEntity;
    }

    public HolidayEntity(int _id, String holidaydate, String holidaydesc, String siteId, String closureStartTime, String closureEndTime, String alertMessage) {
        this._id = _id;
        this.holidaydate = holidaydate;
        this.holidaydesc = holidaydesc;
        this.siteId = siteId;
        this.ClosureStartTime = closureStartTime;
        this.ClosureEndTime = closureEndTime;
        this.alertMessage = alertMessage;
    }

    /**
     * Sets only the date; the other strings stay null and the id stays 0.
     */
    public HolidayEntity(String holidaydate) {
        this.holidaydate = holidaydate;

    }


    private int _id;
    private String holidaydate;
    private String holidaydesc;
    private String siteId;
    private String ClosureStartTime;
    private String ClosureEndTime;

    public String getHolidayDate() {
        return holidaydate;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public void setHolidayDate(String holidaydate) {
        this.holidaydate = holidaydate;
    }

    private String alertMessage;

    @Override
    public String toString() {
        // Nested entities print recursively: new HolidayEntity(new HolidayEntity("x")) prints
        // holidayEntity=HolidayEntity{holidayEntity=null, _id=0, holidaydate='x', ...}, followed
        // by the outer holidaydate='null'.
        return "HolidayEntity{" +
                "holidayEntity=" + holidayEntity +
                ", _id=" + _id +
                ", holidaydate='" + holidaydate + '\'' +
                ", holidaydesc='" + holidaydesc + '\'' +
                ", siteId='" + siteId + '\'' +
                ", ClosureStartTime='" + ClosureStartTime + '\'' +
                ", ClosureEndTime='" + ClosureEndTime + '\'' +
                ", alertMessage='" + alertMessage + '\'' +
                '}';
    }

    public int getId() {
        return _id;
    }

    public void setId(int id) {
        this._id = id;
    }

    public String getHolidayDesc() {
        return holidaydesc;
    }

    public void setHolidayDesc(String holidaydesc) {
        this.holidaydesc = holidaydesc;
    }


    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getClosureStartTime() {
        return ClosureStartTime;
    }

    public void setClosureStartTime(String closureStartTime) {
        this.ClosureStartTime = closureStartTime;
    }

    public String getClosureEndTime() {
        return ClosureEndTime;
    }

    public void setClosureEndTime(String closureEndTime) {
        this.ClosureEndTime = closureEndTime;
    }


}
