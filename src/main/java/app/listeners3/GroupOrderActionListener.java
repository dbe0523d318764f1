/*
 * Handles clicks on rows of a group order list, with action picking the behaviour. Actions 0 and 1
 * open a non-cancelable bottom sheet thanking the user for accepting the group and offering an
 * optional message to its owner; they differ in the listener kinds they pass and in when the sheet
 * is shown. Any other action, including 2 from the four-argument constructor, either joins an open
 * group by saving it to GroupOrderPrefs and opening the shopping cart, offers to unsubmit a cart
 * already submitted, or, once the group is checked out, clears local data for that order. All
 * branches share state through the adapter's fragment, writing its dialog fields, responseStatus,
 * orderType and fragmentTag.
 */
package app.listeners3;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.menu2.UiUtils;
import app.ui.GroupOrderPrefs;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;

import java.util.logging.Level;

public final class GroupOrderActionListener implements View.OnClickListener {
    /**
     * Values 0 and 1 open the accept sheet; every other value runs the join or unsubmit path.
     */
    public final int action;
    public final GroupOrderAdapter adapter;
    public final int position;
    /**
     * The row's entity as captured at construction; the default branch re-reads the item at
     * position from the adapter instead.
     */
    public final GO_GetGroupOrderEntity order;
    /**
     * Made visible when the group can no longer be joined.
     */
    public final TextView statusView;

    public GroupOrderActionListener(GroupOrderAdapter groupOrderAdapter, GO_GetGroupOrderEntity entity, int position, TextView textView, int action) {
        this.action = action;
        this.adapter = groupOrderAdapter;
        this.order = entity;
        this.position = position;
        this.statusView = textView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                GroupOrderListFragment fragment = this.adapter.fragment;
                try {
                    // A null check-out date makes the click do nothing; an empty one opens the
                    // sheet, and any other value shows the status view with a toast.
                    if (this.order.getDateCheckOut() != null) {
                        if (this.order.getDateCheckOut().equalsIgnoreCase("")) {
                            // Stored on the fragment rather than locally; the close and submit
                            // listeners built below are given only the adapter, whose fragment
                            // holds this dialog.
                            fragment.messageDialog = new BottomSheetDialog(fragment.getActivity(), 2131951913);
                            fragment.messageDialog.setContentView(2131558643);
                            // Not cancelable, so back presses and taps outside the sheet do not
                            // dismiss it.
                            fragment.messageDialog.setCancelable(false);
                            TextView titleView = (TextView) fragment.messageDialog.findViewById(2131365526);
                            TextView messageHintView = (TextView) fragment.messageDialog.findViewById(2131365523);
                            Button continueButton = (Button) fragment.messageDialog.findViewById(2131362305);
                            EditText messageInput = (EditText) fragment.messageDialog.findViewById(2131363004);
                            TextView proceedView = (TextView) fragment.messageDialog.findViewById(2131365600);
                            ImageView closeView = (ImageView) fragment.messageDialog.findViewById(2131363493);
                            continueButton.setText("Continue");
                            messageInput.addTextChangedListener(new MessageTextWatcher(this.adapter, messageInput, continueButton, 0));
                            // Group and owner names are wrapped in bold black font tags and
                            // rendered through Html.fromHtml.
                            String groupName = "<font color='#000000'><b>" + this.order.getGOName() + "</b></font>";
                            titleView.setText(Html.fromHtml("Thank you for accepting " + groupName));
                            String ownerName = "<font color='#000000'><b>" + this.order.getGOOwnerName() + "</b></font>";
                            messageHintView.setText(Html.fromHtml("You can send an optional message to  " + ownerName));
                            proceedView.setText(Html.fromHtml("Tap <font color='#000000'><b>Continue</b></font> to Proceed"));
                            // "1" marks this sheet as an accept; the decline sheet in
                            // GroupOrderDialogListener sets "2".
                            fragment.responseStatus = "1";
                            // Close kind 5 and submit kind 1 here; action 1 passes 4 and 0 for the
                            // same two listeners.
                            closeView.setOnClickListener(new DialogCloseListener(this.adapter, 5));
                            continueButton.setOnClickListener(new MessageSubmitListener(this.adapter, messageInput, this.position, 1));
                            fragment.messageDialog.show();
                        } else {
                            this.statusView.setVisibility(View.VISIBLE);
                            Toast.makeText(fragment.getActivity(), "Sorry the group is already finalized.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // Any failure while building the sheet is logged at INFO and the click is
                    // otherwise dropped.
                    fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
                return;
            }
            // Same sheet as action 0, but shown before its views are looked up and filled, and
            // with no surrounding catch, so a failure here leaves onClick.
            case 1: {
                if (this.order.getDateCheckOut() != null) {
                    boolean notCheckedOut = this.order.getDateCheckOut().equalsIgnoreCase("");
                    GroupOrderListFragment fragment = this.adapter.fragment;
                    if (notCheckedOut) {
                        fragment.messageDialog = new BottomSheetDialog(fragment.getActivity(), 2131951913);
                        fragment.messageDialog.setContentView(2131558643);
                        fragment.messageDialog.setCancelable(false);
                        fragment.messageDialog.show();
                        TextView titleView = (TextView) fragment.messageDialog.findViewById(2131365526);
                        TextView messageHintView = (TextView) fragment.messageDialog.findViewById(2131365523);
                        Button continueButton = (Button) fragment.messageDialog.findViewById(2131362305);
                        EditText messageInput = (EditText) fragment.messageDialog.findViewById(2131363004);
                        TextView proceedView = (TextView) fragment.messageDialog.findViewById(2131365600);
                        ImageView closeView = (ImageView) fragment.messageDialog.findViewById(2131363493);
                        continueButton.setText("Continue");
                        messageInput.addTextChangedListener(new MessageTextWatcher(this.adapter, messageInput, continueButton, 1));
                        String groupName = "<font color='#000000'><b>" + this.order.getGOName() + "</b></font>";
                        titleView.setText(Html.fromHtml("Thank you for accepting " + groupName));
                        String ownerName = "<font color='#000000'><b>" + this.order.getGOOwnerName() + "</b></font>";
                        messageHintView.setText(Html.fromHtml("You can send an optional message to  " + ownerName));
                        proceedView.setText(Html.fromHtml("Tap <font color='#000000'><b>Continue</b></font> to Proceed"));
                        fragment.responseStatus = "1";
                        closeView.setOnClickListener(new DialogCloseListener(this.adapter, 4));
                        continueButton.setOnClickListener(new MessageSubmitListener(this.adapter, messageInput, this.position, 0));
                    } else {
                        this.statusView.setVisibility(View.VISIBLE);
                        Toast.makeText(fragment.getActivity(), "Sorry the group is already finalized.", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            default: {
                // Re-read from the adapter so the item currently at position decides, not the
                // entity captured in order.
                GO_GetGroupOrderEntity item = this.adapter.getItem(this.position);
                if (item.getDateCheckOut() == null) {
                    return;
                }
                String pStatus = item.getPStatus();
                boolean notCheckedOut = item.getDateCheckOut().equalsIgnoreCase("");
                GroupOrderListFragment fragment = this.adapter.fragment;
                if (notCheckedOut) {
                    // Joining needs pStatus "1" and an empty submitted date: pStatus "1" with
                    // dateSubmitted "" goes on to the cart, pStatus "1" with a submitted date
                    // falls to the unsubmit prompt below, and any other pStatus does nothing.
                    if (pStatus.equalsIgnoreCase("1") && item.getDateSubmitted().equalsIgnoreCase("")) {
                        GroupOrderPrefs.prepareCart(fragment.getActivity());
                        if (pStatus.equalsIgnoreCase("1")) {
                            GroupOrderListFragment.shouldRefresh = false;
                            OrderHelper.isGroupOrder = true;
                            // A previously stored group order is cleared first so its details and
                            // items are not kept alongside the one being joined.
                            if (GroupOrderPrefs.hasActiveGroupOrder(fragment.getActivity())) {
                                GroupOrderPrefs.clearGroupOrderDetails(fragment.getActivity());
                                GroupOrderPrefs.clearGroupOrderItems(fragment.getActivity());
                            }
                            // A fresh entity carrying only the group, participant and site ids is
                            // saved, not the full row.
                            GO_GetGroupOrderEntity entity = new GO_GetGroupOrderEntity();
                            entity.setGOId(item.getGOId());
                            entity.setPId(item.getPId());
                            entity.setSiteId(item.getSiteId());
                            GroupOrderPrefs.saveGroupOrder(fragment.getActivity(), entity, fragment.getResources().getString(2131886792));
                            // Dine-in groups, matched by the literal "DineIn" or the string
                            // resource, are stored as the resource string; any other type is kept
                            // as given.
                            if (!item.getGOType().equalsIgnoreCase("DineIn")
                                    && !item.getGOType().equalsIgnoreCase(fragment.getString(2131886544))) {
                                fragment.orderType = item.getGOType();
                            } else {
                                fragment.orderType = fragment.getString(2131886544);
                            }
                            // orderType must be set above before this call stores it with the
                            // group's details.
                            GroupOrderPrefs.saveGroupOrderInfo(fragment.getActivity(), item.getGOCode(), item.getGODesc(),
                                    item.getGOLimit(), item.getGODateTime(), item.getGOName(), fragment.orderType,
                                    item.getGOOwnerName());
                            GroupOrderPrefs.saveGroupOrderKeys(fragment.getActivity(), fragment.getResources().getString(2131886792),
                                    item.getSiteId(), item.getPId(), item.getGOId());
                        }
                        // The cart replaces the container's content and the transaction joins the
                        // back stack, so back returns to this list; "grouporderempty" is passed
                        // under NAVIGATE_TO_PREVIOUS_FRAGMENT.
                        Fragment cartFragment = new ShoppingCartFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("NAVIGATE_TO_PREVIOUS_FRAGMENT", "grouporderempty");
                        cartFragment.setArguments(bundle);
                        fragment.fragmentTag = "shoppingcart";
                        FragmentManager fragmentManager = fragment.getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(2131363237, cartFragment, fragment.fragmentTag);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    } else if (pStatus.equalsIgnoreCase("1")) {
                        GO_GetGroupOrderEntity order = this.order;
                        // This check reads the captured order, not item; its yes button gets
                        // GroupOrderDialogListener action 1, which dismisses this dialog and
                        // starts an UnsubmitOrderTask.
                        if (!order.getDateSubmitted().equalsIgnoreCase("")) {
                            fragment.confirmDialog = new BottomSheetDialog(fragment.getActivity(), 2131951913);
                            fragment.confirmDialog.setContentView(2131558565);
                            ((TextView) fragment.confirmDialog.findViewById(2131362612))
                                    .setText("Would you like to unsubmit the shopping cart and edit this order?");
                            ImageView closeView = (ImageView) fragment.confirmDialog.findViewById(2131362551);
                            UiUtils.styleDialogWindow(0, fragment.confirmDialog.getWindow());
                            fragment.confirmDialog.show();
                            closeView.setOnClickListener(new DialogCloseListener(this.adapter, 2));
                            fragment.confirmDialog.setCancelable(false);
                            ((Button) fragment.confirmDialog.findViewById(2131364014)).setOnClickListener(new GroupOrderDialogListener(this.adapter, order, 1));
                            ((Button) fragment.confirmDialog.findViewById(2131362360)).setOnClickListener(new DialogCloseListener(this.adapter, 3));
                        }
                    }
                } else {
                    // The group is checked out: local group-order data is cleared only when the
                    // stored active order has the same group and participant ids as this row.
                    if (GroupOrderPrefs.hasActiveGroupOrder(fragment.getActivity())) {
                        GO_GetGroupOrderEntity activeOrder = GroupOrderPrefs.getActiveGroupOrder(fragment.getActivity());
                        if (this.adapter.getItem(this.position).getGOId().equalsIgnoreCase(activeOrder.getGOId())
                                && this.adapter.getItem(this.position).getPId().equalsIgnoreCase(activeOrder.getPId())) {
                            GroupOrderPrefs.clearGroupOrderDetails(fragment.getActivity());
                            GroupOrderPrefs.clearGroupOrderItems(fragment.getActivity());
                            GroupOrderPrefs.clearGroupOrderCart(fragment.getActivity());
                        }
                    }
                    // Shown whether or not anything was cleared above.
                    this.statusView.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }

    /**
     * Fixes action to 2, which runs the default branch of onClick.
     */
    public GroupOrderActionListener(GroupOrderAdapter groupOrderAdapter, int position, GO_GetGroupOrderEntity entity, TextView textView) {
        this.action = 2;
        this.adapter = groupOrderAdapter;
        this.position = position;
        this.order = entity;
        this.statusView = textView;
    }
}
