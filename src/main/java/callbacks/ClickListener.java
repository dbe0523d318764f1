package callbacks;

import android.view.View;

import com.quarinix.android.quickserve.linkActivity.QuickServeLoadingActivity;

/**
 * Clicks of QuickServeLoadingActivity: action 0 (retry) starts the loading again, action 1 (the
 * link under the status) opens the main screen.
 */
public final class ClickListener implements View.OnClickListener {
    public final QuickServeLoadingActivity activity;
    public final int action;

    public ClickListener(QuickServeLoadingActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            activity.setupViews();
            activity.checkStartup();
        } else {
            activity.launchMainActivity(false, false, false, false, false, false);
        }
    }
}
