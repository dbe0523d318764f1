/*
 * Handles clicks on a participant in a group order, with the action chosen by kind. Kind 0 saves
 * the order time and date to preferences and, if the order is still open, clears the cart totals
 * and then either opens a ShoppingCartFragment for that participant or shows a sheet offering to
 * unsubmit an order already sent. Kind 1 asks before removing a participant, and its remove button
 * builds a kind-2 listener that starts RemoveParticipantTask. Any other kind starts
 * UnsubmitGroupOrderTask. All state lives on the shared fragment, and kind 2 and the default kind
 * dismiss fragment.bottomSheet, so each must follow the sheet opened by kind 1 or kind 0.
 */
package app.listeners3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;
import com.quarinix.android.utils.AppUtils;

import java.util.Objects;

import app.menu2.UiUtils;
import app.ui.GroupOrderPrefs;

public final class GroupOrderClickListener3 implements View.OnClickListener {
    // 0: open the participant's order, 1: ask before removing the participant,
    // 2: remove the participant, anything else: unsubmit the participant's order
    public final int kind;
    public final GroupOrderEmptyFragment fragment;
    /**
     * Index into fragment.participants for the row this listener was made for.
     */
    public final int position;

    public GroupOrderClickListener3(GroupOrderEmptyFragment fragment,
                                    int position,
                                    int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {

        case 0:{
            GroupOrderEmptyFragment fragment = this.fragment;
            int position = this.position;
            String date ;
            // requireNonNull throws NullPointerException if the fragment has no activity; the
            // stored value is used when present, otherwise fragment.defaultTime.
            String time = Objects.requireNonNull(fragment.getActivity()).getSharedPreferences("grouporder", 0)
                    .getString("ordertime", fragment.defaultTime.toString());
            date = GroupOrderPrefs.getGroupPrefs(fragment.getActivity()).getString("orderdate", fragment.defaultDate);
            Context context1 = fragment.getActivity();
            if (context1 == null) {
                context1 = BjsApplication.Companion.getAppContext();
            }
            // The time and date are copied into the private "Memory" preferences under
            // groupordertime and grouporderdate; apply() writes them asynchronously.
            SharedPreferences pref = context1.getSharedPreferences("Memory", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("groupordertime", time);
            editor.putString("grouporderdate", date);
            editor.apply();
            String time_Order = GroupOrderPrefs.getGroupPrefs(fragment.getActivity()).getString("ordertime", fragment.defaultTime.toString());
            String date_Order = GroupOrderPrefs.getGroupPrefs(fragment.getActivity()).getString("orderdate", fragment.defaultDate);
            // The time and date are read again from the group preferences and saved as a pair
            // through saveOrderTimeDate.
            GroupOrderPrefs.saveOrderTimeDate(fragment.getActivity(), time_Order, date_Order);
            fragment.changed = true;
            // An orderStatus other than "0" (ignoring case) counts as finalized, and only a toast
            // is shown; a null status is treated as open.
            if (fragment.orderStatus != null && !fragment.orderStatus.equalsIgnoreCase("0")) {
                Toast.makeText(fragment.getActivity(), "This order is already finalized", Toast.LENGTH_SHORT).show();
            } else {
                // Subtotal, tip and selected items are reset before any branch below, even when
                // the participant's status matches none of them.
                fragment.subtotal = 0;
                fragment.tipAmount = 0;
                fragment.selectedItems.clear();
                // Status "0" opens the participant's cart with the ordernow label; the status is
                // trimmed first, so " 0 " also matches.
                if (fragment.participants.get(position).getPStatus().trim().toUpperCase().equalsIgnoreCase("0")) {
                    fragment.orderNote = "";
                    GroupOrderPrefs.saveMenuDetails(fragment.getActivity(), fragment.menuId, fragment.menuName, fragment.categoryId, fragment.categoryName, fragment.groupId, fragment.groupName, fragment.menuDescription);
                    GroupOrderPrefs.saveShoppingCart(fragment.getActivity(), fragment.getResources().getString(R.string.shopping_cart_groupprocess_ordernow), fragment.orderId, fragment.participants.get(position).getPId(), fragment.shoppingCartKey);
                    Fragment shopCart = new ShoppingCartFragment();
                    Bundle bundle = new Bundle();
                    // These arguments tell the cart which screen to return to and pass the group
                    // position along.
                    bundle.putString("NAVIGATE_TO_PREVIOUS_FRAGMENT", "vieweditgroupparticipantsorder");
                    bundle.putInt("groupPosition", fragment.groupPosition);
                    bundle.putString("groupOrdedrdateandtime", "true");
                    shopCart.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = fragment.getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, shopCart, "shoppingcart");
                    // Adding to the back stack lets Back return from the cart to this participant
                    // list.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } else if (fragment.participants.get(position).getPStatus().trim().toUpperCase().equalsIgnoreCase("1")) {
                    if (fragment.participants.get(position).getDateOrderSubmitted().equalsIgnoreCase("") && fragment.participants.get(position).getAttributeXml().length() <= 0) {
                        fragment.orderNote = "";
                        GroupOrderPrefs.saveMenuDetails(fragment.getActivity(), fragment.menuId, fragment.menuName, fragment.categoryId, fragment.categoryName, fragment.groupId, fragment.groupName, fragment.menuDescription);
                        GroupOrderPrefs.saveShoppingCart(fragment.getActivity(), fragment.getResources().getString(R.string.shopping_cart_receipt_orderitems), fragment.orderId, fragment.participants.get(position).getPId(), fragment.shoppingCartKey);
                        Fragment shopCart = new ShoppingCartFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("NAVIGATE_TO_PREVIOUS_FRAGMENT", "vieweditgroupparticipantsorder");
                        bundle.putInt("groupPosition", fragment.groupPosition);
                        bundle.putString("groupOrdedrdateandtime", "true");
                        shopCart.setArguments(bundle);
                        FragmentTransaction fragmentTransaction = fragment.getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame, shopCart, "shoppingcart");
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    } else if (fragment.participants.get(position).getDateOrderSubmitted().equalsIgnoreCase("")) {
                        fragment.orderNote = "";
                        GroupOrderPrefs.saveMenuDetails(fragment.getActivity(), fragment.menuId, fragment.menuName, fragment.categoryId, fragment.categoryName, fragment.groupId, fragment.groupName, fragment.menuDescription);
                        GroupOrderPrefs.saveShoppingCart(fragment.getActivity(), fragment.getResources().getString(R.string.shopping_cart_groupprocess_ordernow), fragment.orderId, fragment.participants.get(position).getPId(), fragment.shoppingCartKey);
                        Fragment shopCart = new ShoppingCartFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("NAVIGATE_TO_PREVIOUS_FRAGMENT", "vieweditgroupparticipantsorder");
                        bundle.putInt("groupPosition", fragment.groupPosition);
                        bundle.putString("groupOrdedrdateandtime", "true");
                        shopCart.setArguments(bundle);
                        FragmentTransaction fragmentTransaction = fragment.getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame, shopCart, "shoppingcart");
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    } else if (!fragment.participants.get(position).getDateOrderSubmitted().equalsIgnoreCase("") && fragment.participants.get(position).getAttributeXml().length() <= 0) {
                        fragment.orderNote = "";
                        GroupOrderPrefs.saveMenuDetails(fragment.getActivity(), fragment.menuId, fragment.menuName, fragment.categoryId, fragment.categoryName, fragment.groupId, fragment.groupName, fragment.menuDescription);
                        GroupOrderPrefs.saveShoppingCart(fragment.getActivity(), fragment.getResources().getString(R.string.shopping_cart_groupprocess_ordernow), fragment.orderId, fragment.participants.get(position).getPId(), fragment.shoppingCartKey);
                        Fragment shopCart = new ShoppingCartFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("NAVIGATE_TO_PREVIOUS_FRAGMENT", "vieweditgroupparticipantsorder");
                        bundle.putInt("groupPosition", fragment.groupPosition);
                        bundle.putString("groupOrdedrdateandtime", "true");
                        shopCart.setArguments(bundle);
                        FragmentTransaction fragmentTransaction = fragment.getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame, shopCart, "shoppingcart");
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    } else {
                        // Reached when the order has both a submission date and attribute XML, so
                        // the user is asked to unsubmit it before editing.
                        fragment.bottomSheet = new BottomSheetDialog(fragment.getActivity(), R.style.BottomSheetTheme_3);
                        fragment.bottomSheet.setContentView(R.layout.unpublishdialog);
                        TextView msg = fragment.bottomSheet.findViewById(R.id.dialogmessage);
                        msg.setGravity(Gravity.CENTER);
                        msg.setText("Would you like to unsubmit the shopping cart and edit this order?");
                        ImageView close = fragment.bottomSheet.findViewById(R.id.imageView);
                        TextView dialogmessage = fragment.bottomSheet.findViewById(R.id.deletemessage);
                        Window window = fragment.bottomSheet.getWindow();
                        UiUtils.setWindowBackgroundColor(Color.TRANSPARENT, window);
                        fragment.bottomSheet.show();
                        // Making the sheet non-cancelable means it can only be closed through its
                        // buttons.
                        fragment.bottomSheet.setCancelable(false);
                        Button btnremove = fragment.bottomSheet.findViewById(R.id.removeitem);
                        // The remove button runs this listener with kind 3, which reaches the
                        // default branch and unsubmits this participant's order.
                        btnremove.setOnClickListener(new GroupOrderClickListener3(fragment, position,3));
                        // The close icon and the continue button are handled by
                        // ParticipantOrderClickListener kinds 11 and 12.
                        close.setOnClickListener(new ParticipantOrderClickListener(fragment,11));
                        Button continueShopping = fragment.bottomSheet.findViewById(R.id.continueshopping);
                        continueShopping.setOnClickListener(new ParticipantOrderClickListener(fragment,12));
                    }
                }
            }
            return; }

        case 1:{
            GroupOrderEmptyFragment fragment = this.fragment;
            int position = this.position;
            fragment.changed = true;
            // Removal is offered only when the list has more than two entries; with three
            // participants the sheet opens, with two or fewer the toast is shown.
            if (fragment.participants.size() > 2) {
                fragment.bottomSheet = new BottomSheetDialog(fragment.getActivity(), R.style.BottomSheetTheme_3);
                fragment.bottomSheet.setContentView(R.layout.unpublishdialog);
                TextView dialogmessage = fragment.bottomSheet.findViewById(R.id.deletemessage);
                TextView msg = fragment.bottomSheet.findViewById(R.id.dialogmessage);

                msg.setText("Would you like to remove this participant from the group order?");
                ImageView close = fragment.bottomSheet.findViewById(R.id.imageView);
                Window window = fragment.bottomSheet.getWindow();
                UiUtils.setWindowBackgroundColor(Color.TRANSPARENT, window);
                fragment.bottomSheet.show();
                fragment.bottomSheet.setCancelable(false);
                // Closing and continuing are handled by ParticipantOrderClickListener kinds 8 and
                // 10.
                close.setOnClickListener(new ParticipantOrderClickListener(fragment,8));
                Button btnremove = fragment.bottomSheet.findViewById(R.id.removeitem);
                // Confirming removal runs this listener with kind 2 for the same position.
                btnremove.setOnClickListener(new GroupOrderClickListener3(fragment, position,2));
                Button continueShopping = fragment.bottomSheet.findViewById(R.id.continueshopping);
                continueShopping.setOnClickListener(new ParticipantOrderClickListener(fragment,10));
            } else {
                Toast.makeText(fragment.getActivity(), "Sorry, there should be at least one participant in the group.", Toast.LENGTH_LONG).show();
            }
            return; }

        case 2:{
            GroupOrderEmptyFragment fragment = this.fragment;
            int position = this.position;
            // Dismisses the confirmation sheet opened by kind 1; bottomSheet must already be set,
            // or this throws.
            fragment.bottomSheet.dismiss();
            // Finalization is checked again when removal is confirmed, not only when the sheet was
            // opened.
            if (fragment.orderStatus != null && !fragment.orderStatus.equalsIgnoreCase("0")) {
                Toast.makeText(fragment.getActivity(), "This order is already finalized", Toast.LENGTH_SHORT).show();
            } else {
                fragment.selectedParticipantId = fragment.participants.get(position).getPId();
                // Every participant is scanned; if several have IsOwner "1" the last one wins, and
                // if none does, ownerId keeps its earlier value.
                for (GO_GetGroupOrderEntity e : fragment.participants) {
                    if (e.getIsOwner().equalsIgnoreCase("1")) {
                        fragment.ownerId = e.getPId();
                    }
                }
                // Without a connection no task starts and the app's no-connection dialog is shown
                // instead.
                if (AppUtils.helper.isConnected(fragment.getActivity())) {
                    // The task is built with only the fragment, so selectedParticipantId and
                    // ownerId are set on it first.
                    new RemoveParticipantTask(fragment).execute(new Void[0]);
                } else {
                    AppUtils.helper.showNoConnectionDialog(fragment.getActivity());
                }
            }
            return; }

         default:{
             GroupOrderEmptyFragment fragment = this.fragment;
             int position = this.position;
            // Dismisses the unsubmit sheet from kind 0; unlike kind 2, this path checks neither
            // finalization nor connectivity before starting the task.
            fragment.bottomSheet.dismiss();
            new UnsubmitGroupOrderTask (fragment,fragment.participants.get(position).getPId()).execute(new Void[0]);
        }
    }
}}
