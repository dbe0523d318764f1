/*
 * Formats a Calendar into time text such as "9:07PM" and date text in month/day/year order with a
 * trailing space.
 */
package com.quarinix.android.utils;

import java.util.Calendar;

public class DateTimeConverter {

	/**
	 * Calendar.HOUR runs 0–11, so hour 0 is shown as 12 and minutes are padded: 12:05 PM becomes "12:05PM".
	 */
	public String getTimeFormat(Calendar calendar) {
		
		String amPm = "";

		// AM_PM is always AM or PM, so exactly one of the two checks sets the marker.
		if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
			amPm = "PM";
			}
		
		if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
			amPm = "AM";
			}
			
		
		return String.valueOf(calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR)) + ":"
				+ (calendar.get(Calendar.MINUTE) < 10 ? "0" : "") + calendar.get(Calendar.MINUTE) + amPm;
}
	
	
	
	//return for date Calendar
	public String getDateFormat(Calendar calendar){	
		// Day and month are zero-padded. MONTH is zero-based, so 1 is added and indices below 9
		// (months 1–9) get a leading zero. For example, month index 2 and day 5 give "03/05/",
		// followed by the year and a space.
		String localDate = calendar.get(Calendar.DATE)+"";
		String localMonth = (calendar.get(Calendar.MONTH) + 1) + "";
		String localYear = calendar.get(Calendar.YEAR) + "";
		
		if (calendar.get(Calendar.DATE) < 10) {
			localDate = "0" + calendar.get(Calendar.DATE);
		}
		if (calendar.get(Calendar.MONTH) < 9) {
				localMonth = "0" + (calendar.get(Calendar.MONTH) + 1);
			}
		
		String annoucedDate = localMonth + "/" + localDate + "/"+ localYear + " ";
	return annoucedDate;
	
	}
}
