package callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.quickserve.linkActivity.QuickServeLoadingActivity;

/**
 * Receives the "GEO_EVENT" broadcasts while QuickServeLoadingActivity is shown and records whether
 * the user is inside a restaurant's geofence, the application's online flag its routing reads.
 */
public final class GeoEventReceiver extends BroadcastReceiver {
    public final QuickServeLoadingActivity activity;

    public GeoEventReceiver(QuickServeLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getExtras() == null) {
            return;
        }
        BjsApplication.Companion.getInstance2().online = intent.getExtras().getBoolean("USER_ENTER_EXIT_GEO_FENCING");
    }
}
