// Stand-in for Urban Airship's PushManager (not served here): keeps the user's notification
// opt-in on the device. No push provider (FCM) is reachable here, so there is no push token.
package com.urbanairship.push;

import android.content.SharedPreferences;

import java.util.Set;

import com.urbanairship.channel.AirshipChannel;

public class PushManager {
    private static final String KEY_ENABLED = "user_notifications_enabled";
    private final SharedPreferences prefs;
    private final AirshipChannel channel;

    public PushManager(SharedPreferences prefs, AirshipChannel channel) {
        this.prefs = prefs;
        this.channel = channel;
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_ENABLED, enabled).apply();
        updateRegistration();
    }

    public boolean getUserNotificationsEnabled() {
        return prefs.getBoolean(KEY_ENABLED, false);
    }

    public String getPushToken() {
        return null;
    }

    /**
     * A copy of the channel's tags; callers add to it and hand it back to setTags.
     */
    public Set<String> getTags() {
        return channel.getTags();
    }

    /**
     * Replaces the channel's whole tag set.
     */
    public void setTags(Set<String> tags) {
        channel.editTags().clear().addTags(tags).apply();
    }

    public void updateRegistration() {
        channel.updateRegistration();
    }
}
