// Stand-in for Urban Airship's UAirship (not served here): the shared instance that Autopilot
// takes off, with the push manager, channel, named user and contact that the app calls. No push
// provider is reachable here, so the instance keeps its state on the device only.
package com.urbanairship;

import android.content.Context;
import android.content.SharedPreferences;

import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.contacts.Contact;
import com.urbanairship.push.NamedUser;
import com.urbanairship.push.PushManager;

public class UAirship {
    static final String PREFS = "com.urbanairship.stand_in";
    private static volatile UAirship sharedAirship;
    private static Context applicationContext;

    private final PushManager pushManager;
    private final AirshipChannel channel;
    private final NamedUser namedUser;
    private final Contact contact;

    private UAirship(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        channel = new AirshipChannel(context, prefs);
        pushManager = new PushManager(prefs, channel);
        namedUser = new NamedUser(prefs);
        contact = new Contact(namedUser);
    }

    static synchronized void takeOff(Context context) {
        if (sharedAirship == null) {
            applicationContext = context.getApplicationContext();
            sharedAirship = new UAirship(applicationContext);
            sharedAirship.channel.ensureCreated();
        }
    }

    public static UAirship shared() {
        if (sharedAirship == null) {
            throw new IllegalStateException("Take off must be called before shared()");
        }
        return sharedAirship;
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("TakeOff must be called first.");
        }
        return applicationContext;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public AirshipChannel getChannel() {
        return channel;
    }

    public NamedUser getNamedUser() {
        return namedUser;
    }

    public Contact getContact() {
        return contact;
    }
}
