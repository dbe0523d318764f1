package callbacks;

import app.checks.Cancellable;
import app.dialogs.CheckDialogs;

import com.quarinix.android.quickserve.linkActivity.QuickServeLoadingActivity;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.List;

/**
 * Receives the table lookup of QuickServeLoadingActivity: open checks are kept for quick serve and
 * the main screen opens; a table without checks opens it with the check-closed message; a failed
 * lookup shows the retry state.
 */
public final class ChecksCallback implements Cancellable {
    public final QuickServeLoadingActivity activity;

    public ChecksCallback(QuickServeLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpenChecksLoaded(boolean success, String message, String siteId, String checkNumber, boolean isDineIn, List checks) {
        if (!success || checks == null) {
            activity.showErrorState(false);
            return;
        }
        if (checks.isEmpty()) {
            activity.launchMainActivity(false, false, false, false, false, true);
            return;
        }
        CheckDialogs.checkList = checks;
        try {
            if (activity.menuList != null) {
                CheckDialogs.syncQuickServeItems(activity.menuList);
            }
        } catch (Exception e) {
            // items that fail to sync are left out; quick serve still opens
        }
        PreferenceStore.saveTableNo(activity, AppUtils.getSessionId(), checkNumber, false);
        activity.launchMainActivity(false, false, false, false, false, false);
    }
}
