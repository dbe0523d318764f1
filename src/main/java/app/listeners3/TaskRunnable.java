/*
 * Runnable that acts on a CategoryFragment according to action: action 1 refreshes the categories,
 * while 0, 2 and any other value rebuild the category view for a logged-in or guest user. The
 * login and network checks both go through static AppUtilsHelper methods, and each needs the
 * fragment's current activity.
 */
package app.listeners3;

import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.bjsrestaurant.CategoryFragment;
import com.quarinix.android.bjsrestaurant.OpenChecksTask;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;

public final class TaskRunnable implements Runnable {
    /**
     * Only 1 is distinct; 0, 2 and the default branch run identical code.
     */
    public final int action;
    public final CategoryFragment fragment;

    public TaskRunnable(CategoryFragment categoryFragment, int action) {
        this.action = action;
        this.fragment = categoryFragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                CategoryFragment categoryFragment = this.fragment;
                // Calling getClass() on a null fragment throws NullPointerException, so this line
                // acts only as a null check.
                categoryFragment.getClass();
                AppUtilsHelper helper = AppUtils.helper;
                FragmentActivity activity = categoryFragment.getActivity();
                helper.getClass();
                // Logged-in users get showLoggedInCategories, others showGuestCategories; both
                // receive the fragment's useAltDialog flag unchanged.
                if (AppUtilsHelper.isLoggedIn(activity)) {
                    categoryFragment.showLoggedInCategories(categoryFragment.useAltDialog);
                    return;
                } else {
                    categoryFragment.showGuestCategories(categoryFragment.useAltDialog);
                    return;
                }
            case 1:
                CategoryFragment categoryFragment2 = this.fragment;
                // The spinner and the static isRefreshing flag are set before the network check,
                // so they are already on when the no-internet dialog is shown.
                categoryFragment2.swipeRefresh.setRefreshing(true);
                CategoryFragment.isRefreshing = true;
                AppUtilsHelper helper2 = AppUtils.helper;
                FragmentActivity activity2 = categoryFragment2.getActivity();
                helper2.getClass();
                if (AppUtilsHelper.isNetworkAvailable(activity2)) {
                    // Both lists are emptied before OpenChecksTask is started with
                    // openChecksArgument, so no earlier entries remain when the task begins.
                    categoryFragment2.categories.clear();
                    categoryFragment2.visibleCategories.clear();
                    new OpenChecksTask(categoryFragment2, categoryFragment2.openChecksArgument).execute(new Void[0]);
                    return;
                }
                AppUtilsHelper.showNoInternetDialog(categoryFragment2.getActivity());
                return;
            case 2:
                CategoryFragment categoryFragment3 = this.fragment;
                categoryFragment3.getClass();
                AppUtilsHelper helper3 = AppUtils.helper;
                FragmentActivity activity3 = categoryFragment3.getActivity();
                helper3.getClass();
                if (AppUtilsHelper.isLoggedIn(activity3)) {
                    categoryFragment3.showLoggedInCategories(categoryFragment3.useAltDialog);
                    return;
                } else {
                    categoryFragment3.showGuestCategories(categoryFragment3.useAltDialog);
                    return;
                }
            // Unknown action values fall back to the same login-based display as actions 0 and 2.
            default:
                CategoryFragment categoryFragment4 = this.fragment;
                categoryFragment4.getClass();
                AppUtilsHelper helper4 = AppUtils.helper;
                FragmentActivity activity4 = categoryFragment4.getActivity();
                helper4.getClass();
                if (AppUtilsHelper.isLoggedIn(activity4)) {
                    categoryFragment4.showLoggedInCategories(categoryFragment4.useAltDialog);
                    return;
                } else {
                    categoryFragment4.showGuestCategories(categoryFragment4.useAltDialog);
                    return;
                }
        }
    }
}
