/*
 * Handles clicks on a group order row, with the action chosen by a mode fixed at construction.
 * Mode 0 opens the group for editing, mode 1 asks to delete it, and any other mode reconciles the
 * saved cart and then opens GO_ViewEditGroupParticipantsOrder. Modes 0 and 1 act only when the
 * row's checkout date is non-null. An empty date means the group is still open, and any other
 * value means it is finalized, which clears a matching saved cart and shows a toast. State is
 * shared through GroupOrderPrefs, PreferenceStore, the fragment's cart database and fragment
 * transactions on the adapter's fragment.
 */
package app.listeners3;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.ui.ArticleClickListener;
import app.ui.GroupOrderPrefs;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.ConfirmFragment;
import com.quarinix.android.bjsrestaurant.GroupOrderAdapter;
import com.quarinix.android.bjsrestaurant.GroupOrderFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.db.GO_GroupOrderShoppingCartDB;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import com.quarinix.android.utils.TimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Objects;

public final class GroupOrderClickHandler implements View.OnClickListener
{
    /**
     * 0 edit, 1 delete, any other value reconcile the cart and open the participants order screen.
     */
    public final int mode;
    /**
     * Supplies the orders list and the hosting GroupOrderFragment that every branch works on.
     */
    public final GroupOrderAdapter adapter;
    /**
     * Index into adapter.orders; an out-of-range value makes ArrayList.get throw
     * IndexOutOfBoundsException.
     */
    public final int position;

    public GroupOrderClickHandler(final GroupOrderAdapter adapter, final int position, final int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0:
            {
                final GroupOrderAdapter adapter = this.adapter;
                final ArrayList<GO_GetGroupOrderEntity> orders = adapter.orders;
                final int position = this.position;
                // A null checkout date makes the click do nothing. An empty string, compared
                // ignoring case, takes the edit path, and any other text is treated as finalized.
                if (orders.get(position).getDateCheckOut() != null) {
                    final boolean notCheckedOut = orders.get(position).getDateCheckOut().equalsIgnoreCase("");
                    final GroupOrderFragment fragment = adapter.fragment;
                    if (notCheckedOut) {
                        // Saving the site, time and date is best-effort: any exception is
                        // swallowed and ConfirmFragment still opens.
                        try {
                            // Resets the group ASAP flag before the scheduled time and date are
                            // stored.
                            PreferenceStore.getInstance(BjsApplication.Companion.getInstance()).saveBoolean("group_asap_activated", false);
                            final String siteId = orders.get(position).getSiteId();
                            GroupOrderPrefs.saveSiteId(fragment.getActivity(), siteId);
                            String orderTime;
                            String orderDate;
                            // Splits the group date-time with the hh:mm a and MM/dd/yy patterns.
                            // If parsing fails, AppUtils defaults replace both values, not just
                            // one.
                            try {
                                orderTime = TimeUtils.formatDate(orders.get(position).getGODateTime(), "hh:mm a");
                                orderDate = TimeUtils.formatDate(orders.get(position).getGODateTime(), "MM/dd/yy");
                            }
                            catch (ParseException parseException) {
                                orderTime = AppUtils.AppUtilsHelper.getDefaultTime();
                                orderDate = AppUtils.AppUtilsHelper.getDefaultDate();
                            }
                            final BjsApplication application = BjsApplication.Companion.getInstance();
                            // This throws inside the try, so a missing application only skips
                            // saving the time and date.
                            Objects.requireNonNull(application);
                            GroupOrderPrefs.saveOrderTimeDate(application, orderTime, orderDate);
                        }
                        catch (Exception ex) {
                            // ignored: the edit screen is opened regardless
                        }
                        // ConfirmFragment gets the whole orders list plus the position and an edit
                        // flag, so it can find the chosen group itself.
                        final Fragment confirmFragment = new ConfirmFragment();
                        final Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("grouporderlist", orders);
                        bundle.putInt("pos", position);
                        bundle.putBoolean("edit_group_order", true);
                        confirmFragment.setArguments(bundle);
                        final FragmentManager fragmentManager = fragment.getFragmentManager();
                        final FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // The same string resource tags the fragment and names the back stack
                        // entry, so Back restores the replaced content.
                        transaction.replace(2131363237, confirmFragment, fragment.getActivity().getResources().getString(2131886452));
                        transaction.addToBackStack(fragment.getString(2131886452));
                        transaction.commit();
                    }
                    else {
                        // Finalized group: a saved cart is cleared only if it belongs to this row.
                        // That clears its cart, menu details and item count.
                        if (GroupOrderPrefs.isShoppingCartSaved(fragment.getActivity())) {
                            final GO_GetGroupOrderEntity groupOrder = GroupOrderPrefs.getGroupOrder(fragment.getActivity());
                            // Group id and participant id must both match, each ignoring case; a
                            // cart saved for another group is left alone.
                            if (orders.get(position).getGOId().equalsIgnoreCase(groupOrder.getGOId()) && orders.get(position).getPId().equalsIgnoreCase(groupOrder.getPId())) {
                                GroupOrderPrefs.clearShoppingCart(fragment.getActivity());
                                GroupOrderPrefs.clearMenuDetails(fragment.getActivity());
                                GroupOrderPrefs.clearShoppingCartCount(fragment.getActivity());
                            }
                        }
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(fragment.activity, "Sorry the group is already finalized. You can only view the details of the group.", 0).show();
                    }
                }
                return;
            }
            case 1:
            {
                final GroupOrderAdapter adapter = this.adapter;
                final ArrayList<GO_GetGroupOrderEntity> orders = adapter.orders;
                final int position = this.position;
                if (orders.get(position).getDateCheckOut() != null) {
                    final boolean notCheckedOut = orders.get(position).getDateCheckOut().equalsIgnoreCase("");
                    final GroupOrderFragment fragment = adapter.fragment;
                    // Open group: builds a bottom sheet that asks to confirm deletion by group
                    // name; close and cancel only dismiss it.
                    if (notCheckedOut) {
                        final String groupName = orders.get(position).getGOName();
                        final FragmentActivity activity = fragment.activity;
                        // Kept on the fragment so the close and cancel lambdas dismiss this same
                        // instance.
                        fragment.deleteDialog = new BottomSheetDialog(activity, 2131951913);
                        fragment.deleteDialog.setContentView(2131558939);
                        ((TextView) fragment.deleteDialog.findViewById(2131362608)).setText("Would you like to delete " + groupName + "?");
                        final Button cancelButton = (Button) fragment.deleteDialog.findViewById(2131363952);
                        final Button confirmButton = (Button) fragment.deleteDialog.findViewById(2131365840);
                        final ImageView closeButton = (ImageView) fragment.deleteDialog.findViewById(2131362551);
                        fragment.deleteDialog.show();
                        // Applied after show; from then on, back presses and outside taps no
                        // longer dismiss the sheet.
                        fragment.deleteDialog.setCancelable(false);
                        closeButton.setOnClickListener(v -> fragment.deleteDialog.dismiss());
                        cancelButton.setOnClickListener(v -> fragment.deleteDialog.dismiss());
                        // Confirmation is handed to ArticleClickListener in mode 6 for this row's
                        // position.
                        confirmButton.setOnClickListener(new ArticleClickListener(fragment, position, 6));
                    }
                    else {
                        // Same finalized-group cleanup as mode 0, but with a message that the
                        // order can no longer be changed.
                        if (GroupOrderPrefs.isShoppingCartSaved(fragment.getActivity())) {
                            final GO_GetGroupOrderEntity groupOrder = GroupOrderPrefs.getGroupOrder(fragment.getActivity());
                            if (orders.get(position).getGOId().equalsIgnoreCase(groupOrder.getGOId()) && orders.get(position).getPId().equalsIgnoreCase(groupOrder.getPId())) {
                                GroupOrderPrefs.clearShoppingCart(fragment.getActivity());
                                GroupOrderPrefs.clearMenuDetails(fragment.getActivity());
                                GroupOrderPrefs.clearShoppingCartCount(fragment.getActivity());
                            }
                        }
                        Toast.makeText(fragment.activity, "This order has already finalized and cannot be changed. If you would like to make changes, please call the restaurant directly and they will be happy to help you with it.", 0).show();
                    }
                }
                return;
            }
            default:
            {
                final GroupOrderAdapter adapter = this.adapter;
                final GroupOrderFragment fragment = adapter.fragment;
                // Group stored with the local cart, or null when no cart is saved.
                GO_GetGroupOrderEntity savedGroupOrder;
                if (GroupOrderPrefs.isShoppingCartSaved(fragment.getActivity())) {
                    savedGroupOrder = GroupOrderPrefs.getGroupOrder(fragment.getActivity());
                }
                else {
                    savedGroupOrder = null;
                }
                // Order type of the saved cart; a string resource is the fallback when none is
                // stored.
                final String orderType = GroupOrderPrefs.getShoppingCartPrefs(fragment.getActivity())
                        .getString("SHOPPING_CART_ORDER_TYPE", fragment.getActivity().getResources().getString(2131887054));
                final int position = this.position;
                // Case one: a saved cart for this row's group whose type is not resource
                // 2131886792 can only reach the edited-entry handling below. Case two: another
                // group, or the same group already of that type, clears all saved cart state and
                // sets the row's type. With no saved cart, only the row's type is set.
                if (savedGroupOrder != null) {
                    if (savedGroupOrder.getGOId().equalsIgnoreCase(adapter.getItem(position).getGOId())
                            && !orderType.equalsIgnoreCase(fragment.getActivity().getResources().getString(2131886792))) {
                        // Edited-entry handling needs the type to equal resource 2131887193 and
                        // the cart database to hold entries; otherwise nothing changes here.
                        if (orderType.equalsIgnoreCase(fragment.getActivity().getResources().getString(2131887193))
                                && fragment.groupOrderCartDb.isGroupOrderShoppingCartListAvailable()) {
                            // first cart entry whose participant order was edited
                            GO_GetGroupOrderEntity editedOrder = null;
                            // Stops at the first entry whose edited flag equals true ignoring
                            // case; later edited entries are left as they are.
                            for (final GO_GetGroupOrderEntity cartOrder : fragment.groupOrderCartDb.getGroupOrderShoppingCartList()) {
                                if (cartOrder.getIsParticipantOrderEdited().equalsIgnoreCase("true")) {
                                    editedOrder = cartOrder;
                                    break;
                                }
                            }
                            if (editedOrder != null) {
                                fragment.groupOrderCartDb.removeGroupOrderShoppingCartItem(editedOrder.getGOId());
                                // When the removal empties the cart list, the row's type is reset
                                // and the group order is rebuilt from menu preferences. It is then
                                // saved back with the flag string false.
                                if (!fragment.groupOrderCartDb.isGroupOrderShoppingCartListAvailable()) {
                                    GroupOrderFragment.updateOrderType(fragment, position, fragment.getResources().getString(2131886792));
                                    // store the group order from the saved menu preferences again
                                    final GO_GroupOrderShoppingCartDB cartDb = fragment.groupOrderCartDb;
                                    final FragmentActivity activity = fragment.getActivity();
                                    Objects.requireNonNull(activity);
                                    final GO_GetGroupOrderEntity groupOrder = GroupOrderPrefs.getGroupOrder(activity);
                                    final String groupCode = GroupOrderPrefs.getMenuPrefs(fragment.getActivity()).getString("GroupOrderCode_Menu", null);
                                    final String groupDesc = GroupOrderPrefs.getMenuPrefs(fragment.getActivity()).getString("GroupDesc_Menu", null);
                                    final String groupName = GroupOrderPrefs.getMenuPrefs(fragment.getActivity()).getString("GroupOrderName_Menu", null);
                                    final String ownerName = GroupOrderPrefs.getMenuPrefs(fragment.getActivity()).getString("GroupOwnerName", null);
                                    final String orderLimit = GroupOrderPrefs.getMenuPrefs(fragment.getActivity()).getString("OrderLimit_Menu", null);
                                    String groupType = GroupOrderPrefs.getMenuPrefs(fragment.getActivity()).getString("GroupOrdertype", null);
                                    // Normalizes the stored type: null or the text null becomes
                                    // Dine In, Pick up or Pickup becomes Take Out, and any other
                                    // value is kept. For example, Pickup is saved as Take Out.
                                    if (groupType != null && !groupType.equalsIgnoreCase("null")) {
                                        if (groupType.equalsIgnoreCase("Pick up") || groupType.equalsIgnoreCase("Pickup")) {
                                            groupType = "Take Out";
                                        }
                                    }
                                    else {
                                        groupType = "Dine In";
                                    }
                                    final String dateTime = GroupOrderPrefs.getMenuPrefs(fragment.getActivity()).getString("TimeandDate_Menu", null);
                                    groupOrder.setGOCode(groupCode);
                                    groupOrder.setGODesc(groupDesc);
                                    groupOrder.setGOName(groupName);
                                    groupOrder.setGOOwnerName(ownerName);
                                    groupOrder.setGOLimit(orderLimit);
                                    groupOrder.setGOType(groupType);
                                    groupOrder.setGODateTime(dateTime);
                                    final String itemCount = GroupOrderPrefs.getShoppingCartCount(fragment.getActivity());
                                    // Copies the count only when it is not null, empty or 0;
                                    // otherwise the count is stored empty, so a count of 0 and no
                                    // count look the same.
                                    if (itemCount != null && !itemCount.equalsIgnoreCase("0") && !itemCount.equalsIgnoreCase("")) {
                                        groupOrder.setGOSCItemCount(itemCount);
                                    }
                                    else {
                                        groupOrder.setGOSCItemCount("");
                                    }
                                    cartDb.saveGroupOrderEntityDetails(groupOrder, "false");
                                }
                                // Refreshes the activity's cart only when more than one entry
                                // remains; the activity must be a BjsMainActivity or the cast
                                // fails.
                                if (fragment.groupOrderCartDb.isGroupOrderShoppingCartListAvailable()
                                        && fragment.groupOrderCartDb.getGroupOrderShoppingCartList().size() > 1) {
                                    ((BjsMainActivity) fragment.getActivity()).refreshShoppingCart();
                                }
                            }
                        }
                    }
                    else {
                        GroupOrderPrefs.clearShoppingCart(fragment.getActivity());
                        GroupOrderPrefs.clearMenuDetails(fragment.getActivity());
                        GroupOrderPrefs.clearShoppingCartCount(fragment.getActivity());
                        GroupOrderFragment.updateOrderType(fragment, position, fragment.getResources().getString(2131886792));
                    }
                }
                else {
                    GroupOrderFragment.updateOrderType(fragment, position, fragment.getResources().getString(2131886792));
                }
                // Every path through the default branch ends here. It marks OrderHelper for a
                // refresh and opens the participants screen with loadfragments false.
                OrderHelper.refreshRequired = true;
                final Fragment emptyFragment = new com.quarinix.android.bjsrestaurant.GO_ViewEditGroupParticipantsOrder();
                final Bundle bundle = new Bundle();
                bundle.putBoolean("loadfragments", false);
                emptyFragment.setArguments(bundle);
                final FragmentManager fragmentManager = fragment.getFragmentManager();
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Unlike mode 0, the fragment is added untagged and the back stack entry has no
                // name.
                transaction.replace(2131363237, emptyFragment, null);
                transaction.addToBackStack(null);
                transaction.commit();
                return;
            }
        }
    }
}
