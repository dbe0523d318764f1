/*
 * Decides whether an order date and time can be accepted for a store and order type, and shows
 * alerts or popups when they cannot. isSelectedDateTimeValid checks, in order: an empty delivery
 * slot, holidays, holiday closures, and then either the curbside shortcut or the opening-hours
 * test in isValidDateTime. On failure it either suggests today's next slot or shows the store's
 * hours. Every hours lookup returns one string split on "::" into opening and closing parts. The
 * source is chosen by order type: Delivery, Curbside or the store's hours for that weekday.
 * checkDeliveryTime separately tests a time against delivery hours. Exceptions are logged and
 * treated as invalid.
 */
package com.quarinix.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.exception.BjsDateTimeException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BjsTimeValidator {

    /**
     * Shown when a Delivery order arrives with no selected time slot.
     */
    private static final String DELIVERY_SLOT_NOT_AVAILABLE = "Delivery slot not available for selected date. Please select different date.";
    /**
     * The value comparingHoliday returns when the selected date is a holiday.
     */
    private static final int IS_HOLIDAY_DATE = 1;
    private static final String HOUR_FORMAT = "HH:mm a";
    /**
     * Pattern used by checkDeliveryTime, so hours and the selected time must look like "11:30AM",
     * with no space before the marker.
     */
    private static final String HOUR_MINUTE_FORMAT = "hh:mma";

    private static Logger logger = Logger.getLogger(BjsTimeValidator.class.getSimpleName());

    /**
     * Validate date time with respect to pickup time, holiday, closing time and various criteria.
     */
    public static boolean isSelectedDateTimeValid(Context context, String selectedDate, String selectedTime,
                                                  String orderType, String storeNumber, String curbsideTime,
                                                  boolean isAlertToShow, int minAheadTime, boolean shouldPopupShow) {
        // The method returns true only through the curbside shortcut or a passing isValidDateTime.
        // The alert and popup paths, the early exits and exceptions all return false.
        boolean isValid = false;
        String suggestedDate = selectedDate, suggestedTime = selectedTime;
        boolean isTimeAdjusted = false;
        try {
            // An empty delivery slot alerts even when isAlertToShow is false, unlike the holiday
            // checks below.
            if (orderType.equalsIgnoreCase("Delivery") && TextUtils.isEmpty(selectedTime)) {
                showAlertMessage(context, DELIVERY_SLOT_NOT_AVAILABLE);
                return isValid;
            } else if (BjsUtility.Companion.getInstance().comparingHoliday(context, selectedDate) == IS_HOLIDAY_DATE) {
                if (isAlertToShow) {
                    showAlertMessage(context, BjsUtility.Companion.getMHoliday_Description());
                }
                return isValid;
            } else {
                if (BjsUtility.Companion.getInstance().checkHolidayClosure(context, selectedDate, selectedTime)) {
                    if (isAlertToShow) {
                        showAlertMessage(context, BjsUtility.Companion.getMHoliday_Description());
                    }
                    return isValid;
                }
                // curbsideTime is compared with orderType, not with a time. When it is non-empty
                // and equal to orderType, the opening-hours test is skipped entirely.
                if ((!TextUtils.isEmpty(curbsideTime) && orderType.equalsIgnoreCase(curbsideTime)) || isValidDateTime(context, orderType, selectedDate, selectedTime, storeNumber, minAheadTime)) {
                    return true;
                }

                // With alerts off, a failing time returns false silently, without suggestion
                // popups.
                if (!isAlertToShow) {
                    return isValid;
                }
                // When isInvalidTime reports the time invalid, the suggestion moves to today's
                // date and the next round-off slot. Whether that suggestion is valid then picks
                // between the hours alert and the no-time-today popup.
                if (BjsUtility.Companion.isInvalidTime(context, storeNumber, selectedDate, selectedTime)) {
                    suggestedDate = BjsUtility.Companion.getCurrentDateString();
                    suggestedTime = BjsDateTimeUtils.getNextRoundOffTimeSlot();
                    isTimeAdjusted = true;
                }
                if (isTimeAdjusted) {
                    if (isValidDateTime(context, orderType, suggestedDate, suggestedTime, storeNumber, minAheadTime)) {
                        showInvalidTimeAlert(context, orderType, suggestedDate, suggestedTime, storeNumber, isAlertToShow);
                    } else {
                        BjsUtility.Companion.noTimeAvailableForTodayPopup(context, orderType, suggestedDate, suggestedTime, shouldPopupShow);
                    }
                } else {
                    // Here the date is kept, and the choice depends on whether enough ahead time
                    // remains before that day's closing time.
                    String folcOpeningClosingTime = "";
                    if (orderType.equalsIgnoreCase("Delivery")) {
                        folcOpeningClosingTime = BjsDateTimeUtils.getDeliveryOpeningClosingTime(BjsApplication.Companion.getInstance(),
                                storeNumber, suggestedDate);
                    } else if (orderType.equalsIgnoreCase("Curbside")) {
                        folcOpeningClosingTime = BjsDateTimeUtils.getCurbsideOpeningClosingTime(BjsApplication.Companion.getInstance(),
                                storeNumber, suggestedDate);
                    } else {
                        Calendar calendar = BjsUtility.Companion.getInstance().getSelectedDateCalender(suggestedDate);
                        folcOpeningClosingTime = BjsUtility.Companion.getOpeningClosingTime(context, storeNumber, calendar.get(Calendar.DAY_OF_WEEK));
                    }
                    // A hours string without "::" throws here; the outer catch logs it and the
                    // method returns false.
                    String closingTime = folcOpeningClosingTime.split("::")[1];
                    closingTime = BjsUtility.Companion.getFormattedTime(closingTime);
                    boolean havingEnoughAheadTime = BjsDateTimeUtils.havingEnoughAheadTime(suggestedDate, closingTime, minAheadTime);
                    if (havingEnoughAheadTime) {
                        showInvalidTimeAlert(context, orderType, suggestedDate, suggestedTime, storeNumber, isAlertToShow);
                    } else {
                        BjsUtility.Companion.noTimeAvailableForTodayPopup(context, orderType, suggestedDate, suggestedTime, shouldPopupShow);
                    }
                    // isTimeAdjusted is false on this branch, so this returns false after the
                    // popup.
                    return isTimeAdjusted;
                }
                return isValid;
            }
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Unexpected Exception in processing!", ex);
        }
        return isValid;
    }

    /**
     * The context is set before showAlert so the alert is raised against the caller's context.
     */
    private static void showAlertMessage(final Context context, final String message) {
        BjsUtility.Companion.setCurrentContext(context);
        BjsUtility.Companion.showAlert(message);
    }

    /**
     * Builds the hours to display: the opening time rounded and then pushed forward by the default
     * minimum ahead time, and the closing time without round-off. Only BjsDateTimeException is
     * caught here; other exceptions reach the caller's catch.
     */
    private static void showInvalidTimeAlert(final Context context, final String orderType, final String selectedDate, final String selectedTime,
                                             final String storeNumber, final boolean isAlertToShow) throws Exception {
        try {
            String folcOpeningClosingTime = "";
            if (orderType.equalsIgnoreCase("Delivery")) {
                folcOpeningClosingTime = BjsDateTimeUtils.getDeliveryOpeningClosingTime(BjsApplication.Companion.getInstance(),
                        storeNumber, selectedDate);
            } else if (orderType.equalsIgnoreCase("Curbside")) {
                folcOpeningClosingTime = BjsDateTimeUtils.getCurbsideOpeningClosingTime(BjsApplication.Companion.getInstance(),
                        storeNumber, selectedDate);
            } else {
                Calendar calendar = BjsUtility.Companion.getInstance().getSelectedDateCalender(selectedDate);
                folcOpeningClosingTime = BjsUtility.Companion.getOpeningClosingTime(context, storeNumber, calendar.get(Calendar.DAY_OF_WEEK));
            }
            String openingTime = folcOpeningClosingTime.split("::")[0];
            openingTime = BjsDateTimeUtils.getOpeningTimeWithRoundOff(BjsUtility.Companion.getFormattedTime(openingTime));
            openingTime = BjsDateTimeUtils.getOpeningTimeWithMinAheadTime(selectedDate, openingTime, BjsDateTimeUtils.getMinAheadTime());

            String closingTime = folcOpeningClosingTime.split("::")[1];
            closingTime = BjsDateTimeUtils.getClosingTimeWithoutRoundOff(BjsUtility.Companion.getFormattedTime(closingTime));

            BjsDateTimeUtils.showInvalidTimeAlert(storeNumber,
                    orderType,
                    context,
                    selectedDate,
                    selectedTime,
                    BjsUtility.Companion.getFormattedTime(openingTime),
                    BjsUtility.Companion.getFormattedTime(closingTime),
                    isAlertToShow);
        } catch (BjsDateTimeException ex) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
        }
    }

    /**
     * Returns false for a past time; otherwise returns true when any test passes. The tests are: a
     * future date with enough ahead time; a time between opening and closing plus
     * awayDeliveryTimeInMts on the same date with enough ahead time; a PM selection against an AM
     * closing time; or, failing these, isValidClosingTime. Any exception yields false.
     */
    private static boolean isValidDateTime(final Context context, final String orderType, final String selectedDate,
                                           final String selectedTime, final String storeNumber, final int awayDeliveryTimeInMts) {
        boolean isValidDateTime = false;
        try {
            String folcOpeningClosingTime = "";
            if (orderType.equalsIgnoreCase("Delivery")) {
                folcOpeningClosingTime = BjsDateTimeUtils.getDeliveryOpeningClosingTime(BjsApplication.Companion.getInstance(),
                        storeNumber, selectedDate);
            } else if (orderType.equalsIgnoreCase("Curbside")) {
                folcOpeningClosingTime = BjsDateTimeUtils.getCurbsideOpeningClosingTime(BjsApplication.Companion.getInstance(),
                        storeNumber, selectedDate);
            } else {
                Calendar calendar = BjsUtility.Companion.getInstance().getSelectedDateCalender(selectedDate);
                folcOpeningClosingTime = BjsUtility.Companion.getOpeningClosingTime(context, storeNumber, calendar.get(Calendar.DAY_OF_WEEK));
            }
            String openingTime = folcOpeningClosingTime.split("::")[0];
            openingTime = BjsDateTimeUtils.getOpeningTimeWithRoundOff(BjsUtility.Companion.getFormattedTime(openingTime));
            // Unlike the after-midnight test below, which passes the store number to
            // getMinAheadTime, this call takes no store number.
            openingTime = BjsDateTimeUtils.getOpeningTimeWithMinAheadTime(selectedDate, openingTime, BjsDateTimeUtils.getMinAheadTime());

            String closingTime = folcOpeningClosingTime.split("::")[1];
            closingTime = BjsUtility.Companion.getFormattedTime(closingTime);
            String roundedClosingTime;
            // Stores "123" and "125" keep the closing time unrounded; all others go through
            // getClosingTimeWithRoundOff.
            if (storeNumber.equalsIgnoreCase("123")) {
                roundedClosingTime = BjsUtility.Companion.getFormattedTime(folcOpeningClosingTime.split("::")[1]);
            } else if (storeNumber.equalsIgnoreCase("125")) {
                roundedClosingTime = BjsUtility.Companion.getFormattedTime(folcOpeningClosingTime.split("::")[1]);
            } else {
                roundedClosingTime = BjsDateTimeUtils.getClosingTimeWithRoundOff(BjsUtility.Companion.getFormattedTime(folcOpeningClosingTime.split("::")[1]));
            }
            Date selectedDateObj = BjsUtility.Companion.getDateFromString(selectedDate, selectedTime);
            Date openingDateObj = BjsUtility.Companion.getDateFromString(selectedDate, openingTime);
            // The closing bound is extended by awayDeliveryTimeInMts; for example, a 10:00 PM
            // closing with 30 minutes becomes 10:30 PM.
            Date closingDateObj = BjsUtility.Companion.getDateFromString(selectedDate, getTimeWithAddedMinutes(roundedClosingTime, awayDeliveryTimeInMts));
            if (!BjsDateTimeUtils.isSelectedTimeIsPast(selectedDate, selectedTime)) {
                if (BjsUtility.Companion.isFutureDate(selectedDate) && BjsDateTimeUtils.havingEnoughAheadTime(selectedDate, selectedTime, awayDeliveryTimeInMts)) {
                    isValidDateTime = true;
                } else if (selectedDateObj.compareTo(openingDateObj) >= 0 && selectedDateObj.compareTo(closingDateObj) <= 0 &&
                        BjsDateTimeUtils.havingEnoughAheadTime(selectedDate, selectedTime, awayDeliveryTimeInMts)) {
                    isValidDateTime = true;
                } else if (selectedTime.toLowerCase().contains("p") && closingTime.toLowerCase().contains("a") &&
                        selectedDateObj.compareTo(openingDateObj) >= 0 && BjsDateTimeUtils.havingEnoughAheadTime(selectedDate, selectedTime, 0) &&
                        BjsDateTimeUtils.havingEnoughClosingTime(selectedDate, selectedTime, closingTime,
                                BjsDateTimeUtils.getMinAheadTime(storeNumber))) {
                    isValidDateTime = true;
                } else {
                    // Spaces are removed from the selected time before delegating to
                    // isValidClosingTime.
                    isValidDateTime = BjsUtility.Companion.isValidClosingTime(context, storeNumber, selectedDate, selectedTime.replace(" ", ""));
                }
            }
        } catch (Exception ex) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
        }
        return isValidDateTime;
    }

    /**
     * Parses the time on today's date, adds the minutes and keeps only hour and minute. The date
     * part is dropped from the returned text.
     */
    private static String getTimeWithAddedMinutes(final String time, final int minToAdd) throws BjsDateTimeException {
        String createdDate = BjsUtility.Companion.getCurrentDateString();
        final Date dateObj = BjsUtility.Companion.getDateFromString(createdDate, time);
        final Calendar cal = Calendar.getInstance();
        cal.setTime(dateObj);
        cal.add(Calendar.MINUTE, minToAdd);
        final int hour = cal.get(Calendar.HOUR_OF_DAY);
        final int minutes = cal.get(Calendar.MINUTE);

        final String resultTime = BjsUtility.Companion.generateValidTimeWithAmPm(hour, minutes);
        return resultTime;
    }

    /**
     * Returns true when the selected time falls outside the store's delivery hours. A parse
     * failure is logged and returns false. Hours are parsed exactly as loaded, so they must match
     * "hh:mma".
     */
    public static boolean checkDeliveryTime(final String storeNumber, final String selectedDate, String selectedTime) {
        boolean isInvalidDeliveryTime = false;
        try {
            final SimpleDateFormat format = new SimpleDateFormat(HOUR_MINUTE_FORMAT, Locale.getDefault());
            String folcOpeningClosingTime = BjsDateTimeUtils.getDeliveryOpeningClosingTime(BjsApplication.Companion.getInstance(),
                    storeNumber, selectedDate);
            String openingTime = folcOpeningClosingTime.split("::")[0];
            String closeTime = folcOpeningClosingTime.split("::")[1];

            final Date openingTimeDate = format.parse(openingTime);
            final Date closingTimeDate = format.parse(closeTime);

            final Calendar cal = Calendar.getInstance();
            cal.setTime(closingTimeDate);
            // Adding one minute to closing makes a selection equal to closing count as inside. The
            // opening bound is inclusive.
            cal.add(Calendar.MINUTE, 1);
            final Date expectedClosingTime = cal.getTime();

            // For a slot range such as "11:00 AM - 11:30 AM", only the start is tested, with
            // spaces removed: "11:00AM".
            if (selectedTime.contains("-")) {
                final String[] slotTime = selectedTime.split("-");
                // Splitting a lone "-" yields no parts; this check keeps the original text in that
                // case.
                if (slotTime.length > 0) {
                    selectedTime = slotTime[0].trim().replace(" ", "");
                }
            }

            final Date selectedTimeDate = format.parse(selectedTime);
            // With opening 11:00AM and closing 10:00PM, 10:00PM counts as valid and 10:01PM as
            // invalid.
            if (!(!selectedTimeDate.before(openingTimeDate) && selectedTimeDate.before(expectedClosingTime))) {
                isInvalidDeliveryTime = true;
            }
        } catch (Exception ex) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
        }
        return isInvalidDeliveryTime;
    }
}
