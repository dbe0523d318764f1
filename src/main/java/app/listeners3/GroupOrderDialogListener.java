/*
 * Handles buttons in group order dialogs, with action picking the behaviour. Actions 0, 1 and any
 * value above 2 dismiss the fragment's confirm dialog and start an UnsubmitOrderTask for the
 * stored order's participant id. Action 2, when the order's check-out date is empty, opens the
 * decline message sheet, which mirrors the accept sheet built in GroupOrderActionListener but sets
 * responseStatus to "2" and gives its Continue button to a ClickDispatcher. Dialogs and
 * responseStatus live on the adapter's fragment, so each click acts on whatever dialog that
 * fragment holds at that moment.
 */
package app.listeners3;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners2.ClickDispatcher;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;

public final class GroupOrderDialogListener implements View.OnClickListener {
    public final int action;
    public final GroupOrderAdapter adapter;
    public final GO_GetGroupOrderEntity order;

    public GroupOrderDialogListener(GroupOrderAdapter groupOrderAdapter, GO_GetGroupOrderEntity entity, int action) {
        this.action = action;
        this.adapter = groupOrderAdapter;
        this.order = entity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                GroupOrderListFragment fragment = this.adapter.fragment;
                // confirmDialog must already be set on the fragment, or dismiss() throws before
                // the task starts.
                fragment.confirmDialog.dismiss();
                new UnsubmitOrderTask(fragment, this.order.getPId(), this.order).execute(new Void[0]);
                return;
            }
            case 1: {
                GroupOrderListFragment fragment = this.adapter.fragment;
                fragment.confirmDialog.dismiss();
                new UnsubmitOrderTask(fragment, this.order.getPId(), this.order).execute(new Void[0]);
                return;
            }
            case 2: {
                GO_GetGroupOrderEntity order = this.order;
                // A null or non-empty check-out date makes the click do nothing.
                if (order.getDateCheckOut() != null && order.getDateCheckOut().equalsIgnoreCase("")) {
                    GroupOrderListFragment fragment = this.adapter.fragment;
                    BottomSheetDialog dialog = new BottomSheetDialog(fragment.getActivity(), 2131951913);
                    fragment.messageDialog = dialog;
                    dialog.setContentView(2131558643);
                    fragment.messageDialog.setCancelable(false);
                    // Shown before its views are looked up and filled.
                    fragment.messageDialog.show();
                    TextView titleView = (TextView) fragment.messageDialog.findViewById(2131365526);
                    TextView messageHintView = (TextView) fragment.messageDialog.findViewById(2131365523);
                    Button continueButton = (Button) fragment.messageDialog.findViewById(2131362305);
                    EditText messageInput = (EditText) fragment.messageDialog.findViewById(2131363004);
                    ImageView closeView = (ImageView) fragment.messageDialog.findViewById(2131363493);
                    TextView proceedView = (TextView) fragment.messageDialog.findViewById(2131365600);
                    continueButton.setText("Continue");
                    messageInput.addTextChangedListener(new MessageTextWatcher(this.adapter, messageInput, continueButton, 2));
                    String groupName = "<font color='#000000'><b>" + order.getGOName() + "</b></font>";
                    titleView.setText(Html.fromHtml("Thank you for declining  " + groupName));
                    String ownerName = "<font color='#000000'><b>" + order.getGOOwnerName() + "</b></font>";
                    messageHintView.setText(Html.fromHtml("You can send an optional message to  " + ownerName));
                    proceedView.setText(Html.fromHtml("Tap <font color='#000000'><b>Continue</b></font> to Proceed"));
                    // "2" marks a decline; the accept sheets set "1".
                    fragment.responseStatus = "2";
                    closeView.setOnClickListener(new DialogCloseListener(this.adapter, 1));
                    // ClickDispatcher kind 9 receives the message field and the order, while the
                    // close icon uses DialogCloseListener kind 1.
                    continueButton.setOnClickListener(new ClickDispatcher(this.adapter, messageInput, order, 9));
                }
                return;
            }
            default: {
                GroupOrderListFragment fragment = this.adapter.fragment;
                fragment.confirmDialog.dismiss();
                new UnsubmitOrderTask(fragment, this.order.getPId(), this.order).execute(new Void[0]);
                return;
            }
        }
    }
}
