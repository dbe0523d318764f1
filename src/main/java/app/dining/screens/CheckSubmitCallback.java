/*
 * Receives the open-check lookup for the menu screen and picks one of three outcomes. With no
 * checks, it shows a continue-serve dialog that names the check number. In quick-serve mode it
 * shows the open-check dialog with the screen's menu database. Otherwise it records a table
 * number, saves it to preferences, empties the shared cart, syncs items and opens quick serve.
 * That last path reads CheckDialogs.checkList rather than the checks argument, and a null
 * checkList throws.
 */
package app.dining.screens;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.order.OpenCheck;

import app.checks.Cancellable;

import com.quarinix.android.db.MenuList;
import com.quarinix.android.utils.AdvancePayHolder;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CheckSubmitCallback implements Cancellable {
    public final MenuFragment fragment;
    /**
     * True sends a non-empty result to the open-check dialog instead of opening quick serve
     * directly.
     */
    public final boolean quickServe;

    public CheckSubmitCallback(MenuFragment menuFragment, boolean z) {
        this.fragment = menuFragment;
        this.quickServe = z;
    }

    @Override
    public final void onOpenChecksLoaded(boolean storeInXPressSer, String reason, String siteId, String checkNumber, boolean isLowerTender, List checks) {
        Intrinsics.checkNotNullParameter(siteId, "siteId");
        Intrinsics.checkNotNullParameter(checkNumber, "checkNumber");
        Intrinsics.checkNotNull(checks);

        // An empty result formats checkNumber into the string resource template; for example, with
        // check "42" the message carries 42 where the template's format slot is.
        if (checks.isEmpty() && checks.size() == 0) {
            FragmentActivity activity = this.fragment.getActivity();
            Intrinsics.checkNotNull(activity);
            Context context = this.fragment.getContext();
            Intrinsics.checkNotNull(context);
            String template = context.getResources().getString(2131886243);
            Intrinsics.checkNotNullExpressionValue(template, "getString(...)");
            Object[] formatArgs = new Object[]{checkNumber};
            String message = String.format(template, Arrays.copyOf(formatArgs, formatArgs.length));
            String detail = "";
            app.dialogs.CheckDialogs.showContinueServeDialog(activity, message, detail, this.fragment, "FromQuickServeScreen");
        } else if (this.quickServe) {
            FragmentActivity activity = this.fragment.getActivity();
            Intrinsics.checkNotNull(activity);
            MenuList menuList = this.fragment.menuDatabase;
            // A null menu database throws here before the dialog is shown.
            Intrinsics.checkNotNull(menuList);
            app.dialogs.CheckDialogs.showOpenCheckDialog(activity, this.fragment, checks, menuList);
        } else {
            // Remember the table of the first open check, clear the cart and sync the menu before opening quick serve.
            List checkList = app.dialogs.CheckDialogs.checkList;
            Intrinsics.checkNotNull(checkList);
            Iterator iterator = checkList.iterator();

            // Only the first check's table is taken; an empty list leaves checkTime at its
            // previous value, which is then saved.
            if (iterator.hasNext()) {
                app.dialogs.CheckDialogs.checkTime = ((OpenCheck) iterator.next()).getTableNumber();
            }

            AppUtils.Companion.prepare();
            String key = AppUtils.getPreferenceKey();
            PreferenceStore.saveTableNo(this.fragment.getContext(), key, app.dialogs.CheckDialogs.checkTime, true);
            // The shared cart is emptied before switching to quick serve, so earlier menu items do
            // not carry over.
            if (app.dialogs.CartStore.items.size() > 0) {
                app.dialogs.CartStore.items.clear();
            }

            // A failure while syncing items is logged, so the quick serve screen below still
            // opens.
            try {
                List syncList = app.dialogs.CheckDialogs.checkList;
                Intrinsics.checkNotNull(syncList);

                if (!syncList.isEmpty()) {
                    MenuList menuList = this.fragment.menuDatabase;
                    // With no menu database the sync is skipped silently rather than raising an
                    // error.
                    if (menuList != null) {
                        app.dialogs.CheckDialogs.syncQuickServeItems(menuList);
                    }
                }
            } catch (Exception e) {
                AdvancePayHolder.ErrorLog holder = AdvancePayHolder.INSTANCE;
                Log.e("CheckSubmitCallback", "Syncing quick serve items failed", e);
                holder.getClass();
            }

            this.fragment.openQuickServeFragment(checkNumber);
        }

    }
}
