/*
 * Runs one of several actions on the main activity, chosen by the code given at construction.
 * Codes 0 and 1 set a flag and drop pending handler messages, code 2 calls
 * showMessagePopup(false), code 3 runs a customer status check whose exceptions are logged, and
 * any other code hides the back icon and the secondary progress bar.
 */
package app.listeners3;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.quarinix.android.bjsrestaurant.BjsMainActivity;

import java.util.logging.Level;

public final class MainActivityRunnable implements Runnable {
    /**
     * Codes 0 to 3 have their own case; every other value takes the default branch.
     */
    public final int action;
    public final BjsMainActivity activity;

    public MainActivityRunnable(int i, BjsMainActivity bjsMainActivity) {
        this.action = i;
        this.activity = bjsMainActivity;
    }

    @Override
    public final void run() {
        BjsMainActivity bjsMainActivity = this.activity;
        switch (this.action) {
            case 0:
                BjsMainActivity.SharedState sharedState = BjsMainActivity.sharedState;
                Intrinsics.checkNotNullParameter(bjsMainActivity, "this$0");
                // Sets animateEnabled, then removes any pending delayHandler messages with what 0,
                // so a queued message of that kind does not arrive afterwards.
                bjsMainActivity.animateEnabled = Boolean.TRUE;
                bjsMainActivity.delayHandler.removeMessages(0);
                return;
            case 1:
                BjsMainActivity.SharedState sharedState2 = BjsMainActivity.sharedState;
                Intrinsics.checkNotNullParameter(bjsMainActivity, "this$0");
                // Same pattern for backPressed and delayHandler2.
                bjsMainActivity.backPressed = Boolean.TRUE;
                bjsMainActivity.delayHandler2.removeMessages(0);
                return;
            case 2:
                BjsMainActivity.SharedState sharedState3 = BjsMainActivity.sharedState;
                Intrinsics.checkNotNullParameter(bjsMainActivity, "this$0");
                bjsMainActivity.showMessagePopup(false);
                return;
            case 3:
                BjsMainActivity.SharedState sharedState4 = BjsMainActivity.sharedState;
                Intrinsics.checkNotNullParameter(bjsMainActivity, "this$0");
                // Exceptions (not Errors) from checkCustomerStatus are logged at INFO and not
                // rethrown, so they never reach whatever runs this Runnable.
                try {
                    bjsMainActivity.checkCustomerStatus(false);
                    return;
                } catch (Exception e2) {
                    bjsMainActivity.logger.log(Level.INFO, "Unexpected Exception in processing!", e2);
                    return;
                }
            default:
                BjsMainActivity.SharedState sharedState5 = BjsMainActivity.sharedState;
                Intrinsics.checkNotNullParameter(bjsMainActivity, "this$0");
                View view = BjsMainActivity.backIcon;
                // backIcon is static while the progress bar belongs to this activity; unless both
                // are non-null, nothing changes.
                if (view != null && bjsMainActivity.secondaryProgressBar != null) {
                    view.setVisibility(View.GONE);
                    View backIcon = BjsMainActivity.backIcon;
                    Intrinsics.checkNotNull(backIcon);
                    // Made unclickable as well as hidden.
                    backIcon.setClickable(false);
                    View progressBar = bjsMainActivity.secondaryProgressBar;
                    Intrinsics.checkNotNull(progressBar);
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }
}
