/*
 * Handles a click on a GroupOrderAdapter row by starting an InvitationStatusTask for the item at
 * the stored position. Mode 0 starts the task directly, while any other mode first cancels the
 * fragment's dialog. Both modes record the click, require a network connection, and copy the text
 * field into the fragment before the task is created.
 */
package app.listeners3;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.utils.AdvancePayHolder;
import com.quarinix.android.utils.AppUtils;

public final class ItemClickListener3 implements View.OnClickListener {
    public final GroupOrderAdapter adapter;
    public final EditText input;
    public final int position;
    public final int mode;

    public ItemClickListener3(GroupOrderAdapter adapter, EditText input, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.input = input;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                GroupOrderAdapter adapter = this.adapter;
                GroupOrderFragment2 frag3 = adapter.fragment;
                // A failure in click tracking is caught and swallowed, so it never stops the
                // request.
                try {
                    AppUtils.AppUtilsHelper.trackClick(view, frag3.getActivity());
                } catch (Exception e) {
                    AdvancePayHolder.INSTANCE.getClass();
                }
                AppUtils.AppUtilsHelper objHelper = AppUtils.helper;
                objHelper.getClass();
                FragmentActivity frag10 = frag3.getActivity();
                // Without a network connection, no task is started and only the error dialog is
                // shown.
                if (AppUtils.AppUtilsHelper.isNetworkAvailable(frag10)) {
                    // An empty field leaves frag3.inputText at its previous value rather than
                    // clearing it. Any text is copied before the task is created.
                    if (!TextUtils.isEmpty(input.getText().toString())) {
                        frag3.inputText = input.getText().toString();
                    }
                    new InvitationStatusTask(frag3, adapter.getItem(position)).execute(new Void[0]);
                } else {
                    objHelper.getClass();
                    AppUtils.AppUtilsHelper.showErrorDialog(frag3.getActivity());
                }

                break;
            default:
                adapter = this.adapter;
                frag3 = adapter.fragment;
                try {
                    AppUtils.AppUtilsHelper.trackClick(view, frag3.getActivity());
                } catch (Exception e) {
                    AdvancePayHolder.INSTANCE.getClass();
                }
                objHelper = AppUtils.helper;
                objHelper.getClass();
                frag10 = frag3.getActivity();
                if (AppUtils.AppUtilsHelper.isNetworkAvailable(frag10)) {
                    if (!TextUtils.isEmpty(input.getText().toString())) {
                        frag3.inputText = input.getText().toString();
                    }
                    // The dialog is cancelled only when the network check passes; offline it stays
                    // open while the error dialog is shown.
                    frag3.dialog.cancel();
                    new InvitationStatusTask(frag3, adapter.getItem(position)).execute(new Void[0]);
                } else {
                    objHelper.getClass();
                    AppUtils.AppUtilsHelper.showErrorDialog(frag3.getActivity());
                }
                break;
        }
    }
}
