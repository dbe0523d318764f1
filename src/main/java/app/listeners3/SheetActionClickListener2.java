/*
 * Handles a bottom sheet choice on the category screen. Each click reloads the selected category,
 * online for guest users and offline otherwise, then compares the chosen text with the clear-order
 * string. Any other choice clears the category's item lists and starts an open-checks request when
 * the network is available. The clear-order choice schedules a TaskRunnable after 1.5 seconds. The
 * dialog is dismissed on every path, and the action value only picks the runnable's mode.
 */
package app.listeners3;

import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsrestaurant.CategoryFragment;
import com.quarinix.android.bjsrestaurant.OpenChecksTask;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;

public final class SheetActionClickListener2 implements View.OnClickListener {
    /**
     * Chooses the runnable mode: 0 gives mode 3, and any other value gives mode 2.
     */
    public final int action;
    public final CategoryFragment fragment;
    public final String selection;
    public final BottomSheetDialog dialog;

    public SheetActionClickListener2(CategoryFragment categoryFragment, String selection, BottomSheetDialog dialog,
            int action) {
        this.action = action;
        this.fragment = categoryFragment;
        this.selection = selection;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both actions behave alike and differ only in the mode of the delayed runnable.
        switch (this.action) {
            case 0: {
                CategoryFragment categoryFragment = this.fragment;
                FragmentActivity activity = categoryFragment.getActivity();
                if (AppUtilsHelper.isGuestUser(activity)) {
                    categoryFragment.loadOnlineCategory(categoryFragment.selectedCategoryId);
                } else {
                    categoryFragment.loadOfflineCategory(categoryFragment.selectedCategoryId);
                }
                String string = categoryFragment.getResources().getString(R.string.clear_order);
                // The comparison ignores case and uses the localized clear_order string, so only
                // that exact resource text takes the delayed path.
                if (!selection.equalsIgnoreCase(string)) {
                    if (AppUtilsHelper.isNetworkAvailable(categoryFragment.getActivity())) {
                        // resetRequired is static, so clearing it affects every CategoryFragment
                        // instance. Both item lists are emptied before the task starts with the
                        // current checkId.
                        CategoryFragment.resetRequired = false;
                        categoryFragment.categoryItems.clear();
                        categoryFragment.selectedItems.clear();
                        new OpenChecksTask(categoryFragment, categoryFragment.checkId).execute(new Void[0]);
                    } else {
                        AppUtilsHelper.showNoNetworkAlert(categoryFragment.getActivity());
                    }
                } else {
                    // new Handler() binds to the calling thread's looper, the UI thread for a
                    // click. The runnable therefore runs there 1500 ms later, after the dialog is
                    // already gone.
                    new Handler().postDelayed(new TaskRunnable(categoryFragment, 3), 1500L);
                }
                // Dismissal happens immediately on every path, before any delayed work fires.
                dialog.dismiss();
                return;
            }
            default: {
                CategoryFragment categoryFragment2 = this.fragment;
                FragmentActivity activity2 = categoryFragment2.getActivity();
                if (AppUtilsHelper.isGuestUser(activity2)) {
                    categoryFragment2.loadOnlineCategory(categoryFragment2.selectedCategoryId);
                } else {
                    categoryFragment2.loadOfflineCategory(categoryFragment2.selectedCategoryId);
                }
                String string = categoryFragment2.getResources().getString(R.string.clear_order);
                if (!selection.equalsIgnoreCase(string)) {
                    if (AppUtilsHelper.isNetworkAvailable(categoryFragment2.getActivity())) {
                        CategoryFragment.resetRequired = false;
                        categoryFragment2.categoryItems.clear();
                        categoryFragment2.selectedItems.clear();
                        new OpenChecksTask(categoryFragment2, categoryFragment2.checkId).execute(new Void[0]);
                    } else {
                        AppUtilsHelper.showNoNetworkAlert(categoryFragment2.getActivity());
                    }
                } else {
                    new Handler().postDelayed(new TaskRunnable(categoryFragment2, 2), 1500L);
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
