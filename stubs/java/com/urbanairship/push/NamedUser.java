// Stand-in for Urban Airship's NamedUser (not served here): the id the app associates with the
// device's channel, kept on the device.
package com.urbanairship.push;

import android.content.SharedPreferences;

public class NamedUser {
    private static final String KEY_ID = "named_user_id";
    private final SharedPreferences prefs;

    public NamedUser(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String getId() {
        return prefs.getString(KEY_ID, null);
    }

    public void setId(String id) {
        String trimmed = id == null ? null : id.trim();
        prefs.edit().putString(KEY_ID, trimmed == null || trimmed.isEmpty() ? null : trimmed).apply();
    }
}
