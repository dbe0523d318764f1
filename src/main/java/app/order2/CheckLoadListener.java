/*
 * Carries a check-load result back to the OrderSummaryFragment it was built with, using that
 * fragment's menu list, activity and fragment manager. On the success path the checks are stored
 * in the static CheckDialogs.checkList, which CheckDetailDialog later reads, and the quick-serve
 * item sync runs. openQuickServe then decides whether the menu screen replaces the summary.
 * checkNumber serves as the table number on both paths.
 */
package app.order2;

import app.checks.Cancellable;
import app.dialogs.CheckDialogs;
import app.dining.screens.MenuFragment;
import app.menu2.UiUtils;
import app.ui.FragmentTransactionHelper;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.db.MenuList;
import com.quarinix.android.utils.AdvancePayHolder;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Receives the result of a check load. Success with at least one check caches the list and may
 * open the menu. Failure, or success with an empty list, saves the table number and opens
 * TableEntryFragment instead.
 */
public final class CheckLoadListener implements Cancellable {

    public final OrderSummaryFragment owner;
    /**
     * Set at construction; when true, a successful load that returns checks also opens
     * MenuFragment.
     */
    public final boolean openQuickServe;

    public CheckLoadListener(OrderSummaryFragment owner, boolean openQuickServe) {
        this.owner = owner;
        this.openQuickServe = openQuickServe;
    }

    @Override
    public final void onOpenChecksLoaded(boolean success, String title, String siteId, String checkNumber, boolean flag, List checks) {
        // siteId and checkNumber must be non-null, and on success so must checks; otherwise these
        // checks throw.
        Intrinsics.checkNotNullParameter(siteId, "siteId");
        Intrinsics.checkNotNullParameter(checkNumber, "checkNumber");

        OrderSummaryFragment summaryFragment = this.owner;

        if (success) {
            Intrinsics.checkNotNull(checks);

            if (checks.size() > 0) {
                CheckDialogs.checkList = checks;
                try {
                    // The sync runs only when the owner's menu list exists. Any exception from it
                    // is caught and discarded, so the navigation below still happens.
                    if (!checks.isEmpty()) {
                        MenuList menuList = summaryFragment.menuList;
                        if (menuList != null) {
                            CheckDialogs.syncQuickServeItems(menuList);
                        }
                    }
                } catch (Exception e) {
                    AdvancePayHolder.Companion companion = AdvancePayHolder.INSTANCE;
                    e.toString();
                    companion.getClass();
                }

                if (this.openQuickServe) {
                    summaryFragment.getClass();

                    Fragment menuFragment = new MenuFragment();
                    Bundle bundle = new Bundle();

                    bundle.putString("SiteId", siteId);
                    // checkNumber is passed as the table number, and the table edit option is
                    // hidden.
                    bundle.putString("tableNumber", checkNumber);
                    bundle.putBoolean("showEditTable", false);

                    menuFragment.setArguments(bundle);

                    FragmentManager fm = summaryFragment.getFragmentManager();

                    Intrinsics.checkNotNull(fm);

                    FragmentTransaction ft = UiUtils.newTransaction(fm, false, false, 3);

                    ft.replace(R.id.mainLayout, menuFragment, "QuickServeFragment");
                    // Unlike the fallback path, this replace goes on the back stack, so Back
                    // returns to the summary.
                    ft.addToBackStack(null);
                    ft.commit();
                }

                return;
            }
        }
        // Reached on failure and on success with an empty list.
        summaryFragment.getClass();

        AppUtils.Companion helper = AppUtils.HELPER;
        helper.prepare();

        String currentSiteId = AppUtils.getCurrentSiteId();
        FragmentActivity activity = summaryFragment.getActivity();

        Intrinsics.checkNotNull(activity);

        // The table number is saved under the current site id, together with the editOption flag
        // read from the private "Memory" preferences (default false).
        boolean editOption = activity.getSharedPreferences("Memory", 0).getBoolean("editOption", false);

        FragmentActivity context = summaryFragment.getActivity();

        Intrinsics.checkNotNull(context);

        PreferenceStore.saveTableNo(context, currentSiteId, checkNumber, editOption);

        Fragment fragment = new TableEntryFragment();
        Bundle args = new Bundle();

        args.putString("tableNo", checkNumber);
        // The target gets the table number and NoCheckShown = true. The replace has no tag and no
        // back stack entry.
        args.putBoolean("NoCheckShown", true);

        fragment.setArguments(args);
        FragmentManager fragmentManager = summaryFragment.getFragmentManager();

        Intrinsics.checkNotNull(fragmentManager);

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        FragmentTransactionHelper.configure(transaction, false, false, 3);

        transaction.replace(R.id.mainLayout, fragment, null);
        transaction.commit();
    }
}
