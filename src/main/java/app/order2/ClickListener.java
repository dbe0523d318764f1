/*
 * Routes a click to one of three TableEntryFragment actions, chosen by the id given at
 * construction. Id 0 resumes serving through a dialog when a session is active and shows login
 * otherwise. Id 1 loads the check for the fragment's current table number. Any other id opens the
 * check dialog.
 */
package app.order2;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.dialogs.CheckDialogs;

import com.quarinix.android.utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ClickListener implements View.OnClickListener {
    public final int actionId;
    public final TableEntryFragment fragment;

    /**
     * One class serves several buttons, which differ only by the id passed here.
     */
    public ClickListener(TableEntryFragment table, int id) {
        this.actionId = id;
        this.fragment = table;
    }

    @Override
    public final void onClick(View view) {
        TableEntryFragment table = fragment;
        switch (actionId){
            case 0:
                int DEFAULT_STATE = TableEntryFragment.DEFAULT_STATE;
                // Throws if the fragment is null, so the listener must never be built with a null
                // fragment.
                Intrinsics.checkNotNullParameter(table, "this$0");
                AppUtils.Companion helper2 = AppUtils.helper;
                FragmentActivity activity2 = table.getActivity();
                // getActivity is fetched and null-checked before each use, so a click after the
                // fragment detaches throws here instead of continuing.
                Intrinsics.checkNotNull(activity2);
                if (helper2.hasActiveSession(activity2)) {
                    FragmentActivity activity3 = table.getActivity();
                    Intrinsics.checkNotNull(activity3);
                    CheckDialogs.showContinueServeDialog(activity3,
                            "", "", table, "FromNoOpenCheck");
                } else {
                    FragmentActivity activity3 = table.getActivity();
                    Intrinsics.checkNotNull(activity3);
                    helper2.showLogin(activity3);
                }
                return;
            case 1:
                int defaultState = TableEntryFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(table, "this$0");
                // A null or empty table number does nothing, so no lookup starts without a table.
                if (!TextUtils.isEmpty(table.tableNumber)) {
                    table.loadTableCheck(table.tableNumber);
                }
                return;
            // Every id other than 0 and 1, including negative ones, ends up here.
            default:
                int Default_State = TableEntryFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(table, "this$0");
                table.showCheckDialog(false);
                return;
        }
    }
}
