// Stand-in for Urban Airship's PushMessage (not served here): the push payload bundle.
package com.urbanairship.push;

import android.os.Bundle;

public class PushMessage {
    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    private final Bundle bundle;

    public PushMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getAlert() {
        return bundle.getString(EXTRA_ALERT);
    }

    public Bundle getPushBundle() {
        return new Bundle(bundle);
    }
}
