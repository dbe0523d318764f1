/*
 * Broadcast receiver tied to the main activity, with its behaviour chosen by a mode fixed at
 * construction. Mode 0 marks the activity as navigating. Then, if no cart, checkout or geofence
 * screen is visible and the home menu has not loaded, it restarts a logged-out user at the splash
 * screen or sends a logged-in user to the first drawer entry. Any other mode only re-registers
 * notifications.
 */
package app.listeners3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.BjsSplashScreen;
import com.quarinix.android.bjsrestaurant.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

public final class AppResumeReceiver extends BroadcastReceiver {
    /**
     * Picks the branch in onReceive: 0 runs the resume navigation, and every other value only
     * re-registers notifications.
     */
    public final int mode;
    public final BjsMainActivity activity;

    public AppResumeReceiver(int mode, BjsMainActivity bjsMainActivity) {
        this.mode = mode;
        this.activity = bjsMainActivity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                BjsMainActivity bjsMainActivity = this.activity;
                // Set before any check, so the flag is raised even when every branch below returns
                // without navigating.
                bjsMainActivity.isNavigating2 = true;
                // Read from the "Memory" preferences in private mode; a missing key counts as
                // logged out.
                boolean loggedIn = bjsMainActivity.getSharedPreferences("Memory", 0).getBoolean("loginflag", false);
                // Leaves the user in place while a cart, checkout or geofence screen is showing.
                if (!bjsMainActivity.isCartFragmentVisible() && !bjsMainActivity.isCheckoutFragmentVisible() && !bjsMainActivity.isGeofenceFragmentVisible()) {
                    HomeFragment.Companion.getClass();
                    boolean menuLoaded = HomeFragment.isMenuLoaded;
                    if (!menuLoaded) {
                        // A user who is not logged in restarts at the splash screen, in a new
                        // task.
                        if (!loggedIn) {
                            Intent intent2 = new Intent("android.intent.action.MAIN");
                            intent2.setClass(bjsMainActivity.getApplicationContext(), BjsSplashScreen.class);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            bjsMainActivity.startActivity(intent2);
                            return;
                        }
                        String[] drawerTitles = bjsMainActivity.drawerTitles;
                        Intrinsics.checkNotNull(drawerTitles);
                        // checkNotNull throws if the titles are null, and an empty array fails on
                        // index 0, the first drawer entry.
                        bjsMainActivity.navigateToScreen(drawerTitles[0]);
                        // When a location, notice or help screen is up, the discard-changes dialog
                        // is shown with every flag false and a zero argument, instead of opening
                        // menu item 0.
                        if (bjsMainActivity.isLocationFragmentVisible() || bjsMainActivity.isNoticeFragmentVisible() || bjsMainActivity.isHelpFragmentVisible()) {
                            bjsMainActivity.showDiscardChangesDialog(false, false, false, false, false, 0, false);
                            return;
                        } else {
                            bjsMainActivity.openMenuItem(0);
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                this.activity.registerNotifications();
                return;
        }
    }
}
