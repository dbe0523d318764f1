// Stand-in for Urban Airship's Autopilot (not served here): takes the shared UAirship off once.
package com.urbanairship;

import android.app.Application;
import android.content.Context;

public class Autopilot {
    public static void automaticTakeOff(Application application) {
        UAirship.takeOff(application);
    }

    public static void automaticTakeOff(Context context) {
        UAirship.takeOff(context);
    }
}
