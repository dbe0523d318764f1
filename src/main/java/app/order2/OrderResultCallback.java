/*
 * Handles open-check results for a TableEntryFragment. The outcome depends on the list, not on the
 * success flag, and no session check is made. For a non-empty list, openMenu decides the next
 * step. When it is true, the open-check dialog shows the list. When it is false, the check dialog
 * opens if the fragment's showCheckDialog flag is set, and quick serve opens otherwise. An empty
 * list clears the session, saves the table number and refreshes the table and edit views.
 */
package app.order2;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.db.MenuList;
import com.quarinix.android.utils.AdvancePayHolder;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import app.dialogs.CheckDialogs;

import app.checks.Cancellable;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class OrderResultCallback implements Cancellable {
    public final boolean openMenu;
    public final TableEntryFragment fragment;

    public OrderResultCallback(TableEntryFragment fragment, boolean openMenu) {
        this.fragment = fragment;
        this.openMenu = openMenu;
    }

    @Override
    public final void onOpenChecksLoaded(boolean success, String message, String siteId, String checkNumber, boolean isTakeOut, List checkList) {
        Intrinsics.checkNotNullParameter(siteId, "siteId");
        Intrinsics.checkNotNullParameter(checkNumber, "checkNumber");
        // A null list throws, whatever the success flag says.
        Intrinsics.checkNotNull(checkList);
        // The condition is true for any non-empty list.
        if (!checkList.isEmpty() || checkList.size() != 0) {
            CheckDialogs.checkList = checkList;
            try {
                if (!checkList.isEmpty()) {
                    MenuList menus = fragment.menuList;
                    // An unset menu list throws inside the try and is swallowed below, so the
                    // dialog or quick serve still proceeds.
                    if (menus == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("menuList");
                        throw null;
                    }
                    CheckDialogs.syncQuickServeItems(menus);
                }
            } catch (Exception e) {
                AdvancePayHolder.Companion companion = AdvancePayHolder.INSTANCE;
                e.toString();
                companion.getClass();
            }
            if (!openMenu) {
                if (fragment.showCheckDialog) {
                    // The flag is cleared before the call, so each setting of the flag yields one
                    // dialog and the next result opens quick serve.
                    fragment.showCheckDialog = false;
                    fragment.showCheckDialog(true);
                } else {
                    fragment.openQuickServe(siteId, checkNumber);
                }
            }else {
                FragmentActivity activity7 = fragment.getActivity();
                Intrinsics.checkNotNull(activity7);
                CheckDialogs.showOpenCheckDialog(activity7, fragment, checkList, null);
            }
        } else {
            AppUtils.helper.clearSession();
            String currentId = AppUtils.getCurrentId();
            Context context2 = fragment.getActivity();
            Intrinsics.checkNotNull(context2);
            // The editOption flag comes from the "Memory" preferences (default false) and is
            // passed to saveTableNo.
            boolean editOption = context2.getSharedPreferences("Memory", 0).getBoolean("editOption", false);
            FragmentActivity activity8 = fragment.getActivity();
            Intrinsics.checkNotNull(activity8);
            PreferenceStore.saveTableNo(activity8, currentId, fragment.tableNumber, editOption);
            fragment.updateTableView(false);
            fragment.updateEditVisibility();
        }
    }

}
