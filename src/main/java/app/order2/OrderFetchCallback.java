/*
 * Handles the result of an open-check lookup for a TableEntryFragment. When a session is active,
 * the lookup succeeded and checks were returned, the list is published to CheckDialogs.checkList.
 * Quick-serve items are then synced against the fragment's menu list, and quick serve opens for
 * the given site and check number. Every other outcome clears the session, saves the table number
 * under the current id with flag true, and refreshes the table view. That refresh gets true only
 * when no session was active at the start.
 */
package app.order2;

import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.db.MenuList;
import com.quarinix.android.utils.AdvancePayHolder;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import app.dialogs.CheckDialogs;

import app.checks.Cancellable;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class OrderFetchCallback implements Cancellable {
    public final TableEntryFragment fragment;

    public OrderFetchCallback(TableEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOpenChecksLoaded(boolean success, String message, String siteId, String checkNumber, boolean hasCheck, List checks) {
        // siteId and checkNumber must be non-null on every path, or the call throws.
        Intrinsics.checkNotNullParameter(siteId, "siteId");
        Intrinsics.checkNotNullParameter(checkNumber, "checkNumber");
        AppUtils.Companion utilsHelper2 = AppUtils.helper;
        TableEntryFragment fragment = this.fragment;
        FragmentActivity act = fragment.getActivity();
        Intrinsics.checkNotNull(act);
        if (utilsHelper2.hasActiveSession(act)) {
            // A failed lookup is handled exactly like an empty result.
            if (!success) {
                utilsHelper2.clearSession();
                String currentShift = AppUtils.getCurrentId();
                FragmentActivity activity33 = fragment.getActivity();
                Intrinsics.checkNotNull(activity33);
                PreferenceStore.saveTableNo(activity33, currentShift, fragment.tableNumber, true);
                fragment.updateTableView(false);
            } else {
                // On success the list must be non-null, or this throws.
                Intrinsics.checkNotNull(checks);
                if (checks.size() > 0) {
                    CheckDialogs.checkList = checks;
                    try {
                        if (!checks.isEmpty()) {
                            MenuList menus2 = fragment.menuList;
                            // An unset menu list throws inside the try. Like any other sync
                            // failure, it is caught below and quick serve still opens.
                            if (menus2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("menuList");
                                throw null;
                            }
                            CheckDialogs.syncQuickServeItems(menus2);
                        }
                    } catch (Exception exception) {
                        // The caught exception is discarded, and the flow continues to
                        // openQuickServe.
                        AdvancePayHolder.Companion companion = AdvancePayHolder.INSTANCE;
                        exception.toString();
                        companion.getClass();
                    }
                    fragment.openQuickServe(siteId, checkNumber);
                } else {
                    utilsHelper2.clearSession();
                    String currentShift = AppUtils.getCurrentId();
                    FragmentActivity activity3 = fragment.getActivity();
                    Intrinsics.checkNotNull(activity3);
                    PreferenceStore.saveTableNo(activity3, currentShift, fragment.tableNumber, true);
                    fragment.updateTableView(false);
                }
            }
        } else {
            utilsHelper2.clearSession();
            String currentShift = AppUtils.getCurrentId();
            FragmentActivity activity2 = fragment.getActivity();
            Intrinsics.checkNotNull(activity2);
            PreferenceStore.saveTableNo(activity2, currentShift, fragment.tableNumber, true);
            // This is the only path that refreshes the table view with true.
            fragment.updateTableView(true);
        }
    }
}
