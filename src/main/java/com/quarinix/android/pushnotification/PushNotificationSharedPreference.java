/*
 * Stores and reads the Urban Airship APID in a private preferences file. getApid returns
 * Keys.EMPTY_STRING when nothing has been stored.
 */
package com.quarinix.android.pushnotification;

import android.content.Context;
import android.content.SharedPreferences;

public class PushNotificationSharedPreference {

	private static final String PREFERENCE_FILENAME = "Apid_Preference";

	public static void storeApid(Context context, String apid) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILENAME, 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(Keys.URBAN_AIRSHIP_APID, apid);
		// apply updates the in-memory preferences at once and writes to disk later, so getApid
		// sees the new value right away.
		editor.apply();
	}

	public static String getApid(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILENAME, 0);
		return preferences.getString(Keys.URBAN_AIRSHIP_APID, Keys.EMPTY_STRING);
	}

	public interface Keys {
		String URBAN_AIRSHIP_APID = "apid";
		String EMPTY_STRING = "";
	}
}
