// Stand-in for Urban Airship's AirshipChannel (not served here): the device's channel, created
// once with a local id, its tags, and the CHANNEL_UPDATED broadcast that AirshipReceiver handles.
package com.urbanairship.channel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class AirshipChannel {
    private static final String KEY_ID = "channel_id";
    private static final String KEY_TAGS = "channel_tags";
    private final Context context;
    private final SharedPreferences prefs;

    public AirshipChannel(Context context, SharedPreferences prefs) {
        this.context = context;
        this.prefs = prefs;
    }

    public void ensureCreated() {
        if (getId() == null) {
            prefs.edit().putString(KEY_ID, UUID.randomUUID().toString()).apply();
            broadcast(true);
        }
    }

    public String getId() {
        return prefs.getString(KEY_ID, null);
    }

    public Set<String> getTags() {
        return new HashSet<>(prefs.getStringSet(KEY_TAGS, new HashSet<>()));
    }

    public TagEditor editTags() {
        return new TagEditor(this);
    }

    void applyTags(Set<String> add, Set<String> remove, boolean clear) {
        Set<String> tags = clear ? new HashSet<>() : getTags();
        tags.removeAll(remove);
        tags.addAll(add);
        prefs.edit().putStringSet(KEY_TAGS, tags).apply();
        updateRegistration();
    }

    public void updateRegistration() {
        if (getId() != null) {
            broadcast(false);
        }
    }

    private void broadcast(boolean created) {
        Intent intent = new Intent("com.urbanairship.push.CHANNEL_UPDATED")
                .setPackage(context.getPackageName())
                .putExtra("com.urbanairship.push.EXTRA_CHANNEL_ID", getId())
                .putExtra("com.urbanairship.push.EXTRA_CHANNEL_CREATE_REQUEST", created);
        context.sendBroadcast(intent);
    }
}
