/*
 * Handles a tap on a group-order row. When the flag is "1", it sets static group-order flags and
 * replaces any saved group order in GroupOrderPrefs with this one. It also works out the group
 * order type and saves the details and site. An unsubmitted order then prepares the cart and opens
 * the shopping cart screen. A submitted order instead opens a non-cancelable bottom sheet that
 * asks about unsubmitting. Mode 0 and the other modes follow the same steps and differ only in the
 * mode numbers passed to the dialog's listeners. Any flag other than "1" does nothing.
 */
package app.listeners3;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.menu2.UiUtils;
import app.ui.GroupOrderPrefs;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;

public final class GroupOrderClickListener4 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. 0 passes dismiss modes 8 and 0 and dialog mode 0; any other
     * value passes 6, 7 and 3.
     */
    public final int mode;
    public final GroupOrderAdapter owner;
    /**
     * Compared case-insensitively with "1". Only that value triggers any work.
     */
    public final String flag;
    /**
     * Row entity whose ids, details and submission date drive both saving and navigation.
     */
    public final GO_GetGroupOrderEntity groupOrder;

    public GroupOrderClickListener4(GroupOrderAdapter groupOrderAdapter, String str, GO_GetGroupOrderEntity go_GetGroupOrderEntity, int i) {
        this.mode = i;
        this.owner = groupOrderAdapter;
        this.flag = str;
        this.groupOrder = go_GetGroupOrderEntity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        GroupOrderAdapter groupOrderAdapter = this.owner;
        String str = this.flag;
        GO_GetGroupOrderEntity go_GetGroupOrderEntity = this.groupOrder;
        // The fragment whose fields are written below: groupOrderType, fragmentTag and
        // bottomSheetDialog.
        GroupOrderFragment2 groupOrderFragment2 = groupOrderAdapter.fragment;
        switch (i) {
            case 0:
                groupOrderAdapter.getClass();
                if (str.equalsIgnoreCase("1")) {
                    // Both are static, so the change is seen by every instance that reads them and
                    // not just this fragment.
                    GroupOrderFragment2.refreshGroupOrders = false;
                    OrderHelper.isGroupOrder = true;
                    // Any previously saved group order and its details are cleared before this one
                    // is written.
                    if (GroupOrderPrefs.hasSavedGroupOrder(groupOrderFragment2.getActivity())) {
                        GroupOrderPrefs.clearGroupOrder(groupOrderFragment2.getActivity());
                        GroupOrderPrefs.clearGroupOrderDetails(groupOrderFragment2.getActivity());
                    }
                    // Only GOId, PId and SiteId are copied into a new entity, which is what gets
                    // saved, not the full row entity.
                    GO_GetGroupOrderEntity go_GetGroupOrderEntity2 = new GO_GetGroupOrderEntity();
                    go_GetGroupOrderEntity2.setGOId(go_GetGroupOrderEntity.getGOId());
                    go_GetGroupOrderEntity2.setPId(go_GetGroupOrderEntity.getPId());
                    go_GetGroupOrderEntity2.setSiteId(go_GetGroupOrderEntity.getSiteId());
                    GroupOrderPrefs.saveGroupOrder(groupOrderFragment2.getActivity(), go_GetGroupOrderEntity2, groupOrderFragment2.getResources().getString(2131886792));
                    // "DineIn" and the resource string both map to the resource string, compared
                    // ignoring case. For example, GOType "dinein" stores the resource string, and
                    // any other type is stored unchanged.
                    if (go_GetGroupOrderEntity.getGOType().equalsIgnoreCase("DineIn") || go_GetGroupOrderEntity.getGOType().equalsIgnoreCase(groupOrderFragment2.getString(2131886544))) {
                        groupOrderFragment2.groupOrderType = groupOrderFragment2.getString(2131886544);
                    } else {
                        groupOrderFragment2.groupOrderType = go_GetGroupOrderEntity.getGOType();
                    }
                    // Must follow the type step above, because it saves the derived
                    // groupOrderType, not the raw GOType.
                    GroupOrderPrefs.saveGroupOrderDetails(groupOrderFragment2.getActivity(), go_GetGroupOrderEntity.getGOCode(), go_GetGroupOrderEntity.getGODesc(), go_GetGroupOrderEntity.getGOLimit(), go_GetGroupOrderEntity.getGODateTime(), go_GetGroupOrderEntity.getGOName(), groupOrderFragment2.groupOrderType, go_GetGroupOrderEntity.getGOOwnerName());
                    GroupOrderPrefs.saveGroupOrderSite(groupOrderFragment2.getActivity(), groupOrderFragment2.getResources().getString(2131886792), go_GetGroupOrderEntity.getSiteId(), go_GetGroupOrderEntity.getPId(), go_GetGroupOrderEntity.getGOId());
                }
                // An empty submission date (compared ignoring case) means the order is still open
                // for editing.
                if (str.equalsIgnoreCase("1") && go_GetGroupOrderEntity.getDateSubmitted().equalsIgnoreCase("")) {
                    GroupOrderPrefs.prepareCart(groupOrderFragment2.getActivity());
                    ShoppingCartFragment shoppingCartFragment = new ShoppingCartFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("NAVIGATE_TO_PREVIOUS_FRAGMENT", "grouporderempty");
                    shoppingCartFragment.setArguments(bundle);
                    // The tag is set before the transaction because it is passed as the replaced
                    // fragment's tag.
                    groupOrderFragment2.fragmentTag = "shoppingcart";
                    FragmentManager fragmentManager = groupOrderFragment2.getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(2131363237, shoppingCartFragment, groupOrderFragment2.fragmentTag);
                    // Added to the back stack so that Back returns to the group order list.
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return;
                } else if (str.equalsIgnoreCase("1") && !go_GetGroupOrderEntity.getDateSubmitted().equalsIgnoreCase("")) {
                    groupOrderFragment2.bottomSheetDialog = new BottomSheetDialog(groupOrderFragment2.getActivity(), 2131951913);
                    groupOrderFragment2.bottomSheetDialog.setContentView(2131558565);
                    ((TextView) groupOrderFragment2.bottomSheetDialog.findViewById(2131362612)).setText("Would you like to unsubmit the shopping cart and edit this order?");
                    ((ImageView) groupOrderFragment2.bottomSheetDialog.findViewById(2131362551)).setOnClickListener(new DialogDismissClickListener(groupOrderAdapter, 8));
                    // Color 0 is fully transparent as an ARGB int, so the window behind the sheet
                    // shows no background.
                    UiUtils.setWindowBackgroundColor(0, groupOrderFragment2.bottomSheetDialog.getWindow());
                    groupOrderFragment2.bottomSheetDialog.show();
                    // Back presses and outside taps no longer close the sheet. It is left to the
                    // listeners attached to its close icon and two buttons.
                    groupOrderFragment2.bottomSheetDialog.setCancelable(false);
                    ((Button) groupOrderFragment2.bottomSheetDialog.findViewById(2131364014)).setOnClickListener(new GroupOrderDialogListener(groupOrderAdapter, go_GetGroupOrderEntity, 0));
                    ((Button) groupOrderFragment2.bottomSheetDialog.findViewById(2131362360)).setOnClickListener(new DialogDismissClickListener(groupOrderAdapter, 0));
                    return;
                } else {
                    // A flag other than "1" makes no change and no navigation.
                    return;
                }
            // Same steps as mode 0. Only the dialog listener modes differ (6, 3 and 7).
            default:
                groupOrderAdapter.getClass();
                if (str.equalsIgnoreCase("1")) {
                    GroupOrderFragment2.refreshGroupOrders = false;
                    OrderHelper.isGroupOrder = true;
                    if (GroupOrderPrefs.hasSavedGroupOrder(groupOrderFragment2.getActivity())) {
                        GroupOrderPrefs.clearGroupOrder(groupOrderFragment2.getActivity());
                        GroupOrderPrefs.clearGroupOrderDetails(groupOrderFragment2.getActivity());
                    }
                    GO_GetGroupOrderEntity go_GetGroupOrderEntity3 = new GO_GetGroupOrderEntity();
                    go_GetGroupOrderEntity3.setGOId(go_GetGroupOrderEntity.getGOId());
                    go_GetGroupOrderEntity3.setPId(go_GetGroupOrderEntity.getPId());
                    go_GetGroupOrderEntity3.setSiteId(go_GetGroupOrderEntity.getSiteId());
                    GroupOrderPrefs.saveGroupOrder(groupOrderFragment2.getActivity(), go_GetGroupOrderEntity3, groupOrderFragment2.getResources().getString(2131886792));
                    if (go_GetGroupOrderEntity.getGOType().equalsIgnoreCase("DineIn") || go_GetGroupOrderEntity.getGOType().equalsIgnoreCase(groupOrderFragment2.getString(2131886544))) {
                        groupOrderFragment2.groupOrderType = groupOrderFragment2.getString(2131886544);
                    } else {
                        groupOrderFragment2.groupOrderType = go_GetGroupOrderEntity.getGOType();
                    }
                    GroupOrderPrefs.saveGroupOrderDetails(groupOrderFragment2.getActivity(), go_GetGroupOrderEntity.getGOCode(), go_GetGroupOrderEntity.getGODesc(), go_GetGroupOrderEntity.getGOLimit(), go_GetGroupOrderEntity.getGODateTime(), go_GetGroupOrderEntity.getGOName(), groupOrderFragment2.groupOrderType, go_GetGroupOrderEntity.getGOOwnerName());
                    GroupOrderPrefs.saveGroupOrderSite(groupOrderFragment2.getActivity(), groupOrderFragment2.getResources().getString(2131886792), go_GetGroupOrderEntity.getSiteId(), go_GetGroupOrderEntity.getPId(), go_GetGroupOrderEntity.getGOId());
                }
                if (str.equalsIgnoreCase("1") && go_GetGroupOrderEntity.getDateSubmitted().equalsIgnoreCase("")) {
                    GroupOrderPrefs.prepareCart(groupOrderFragment2.getActivity());
                    ShoppingCartFragment shoppingCartFragment2 = new ShoppingCartFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("NAVIGATE_TO_PREVIOUS_FRAGMENT", "grouporderempty");
                    shoppingCartFragment2.setArguments(bundle2);
                    groupOrderFragment2.fragmentTag = "shoppingcart";
                    FragmentManager fragmentManager2 = groupOrderFragment2.getFragmentManager();
                    FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                    transaction2.replace(2131363237, shoppingCartFragment2, groupOrderFragment2.fragmentTag);
                    transaction2.addToBackStack(null);
                    transaction2.commit();
                    return;
                } else if (str.equalsIgnoreCase("1") && !go_GetGroupOrderEntity.getDateSubmitted().equalsIgnoreCase("")) {
                    // The new dialog replaces the fragment's bottomSheetDialog field, which the
                    // listeners below reach through the adapter.
                    groupOrderFragment2.bottomSheetDialog = new BottomSheetDialog(groupOrderFragment2.getActivity(), 2131951913);
                    groupOrderFragment2.bottomSheetDialog.setContentView(2131558565);
                    ((TextView) groupOrderFragment2.bottomSheetDialog.findViewById(2131362612)).setText("Would you like to unsubmit the shopping cart and edit this order?");
                    ((ImageView) groupOrderFragment2.bottomSheetDialog.findViewById(2131362551)).setOnClickListener(new DialogDismissClickListener(groupOrderAdapter, 6));
                    UiUtils.setWindowBackgroundColor(0, groupOrderFragment2.bottomSheetDialog.getWindow());
                    groupOrderFragment2.bottomSheetDialog.show();
                    groupOrderFragment2.bottomSheetDialog.setCancelable(false);
                    ((Button) groupOrderFragment2.bottomSheetDialog.findViewById(2131364014)).setOnClickListener(new GroupOrderDialogListener(groupOrderAdapter, go_GetGroupOrderEntity, 3));
                    ((Button) groupOrderFragment2.bottomSheetDialog.findViewById(2131362360)).setOnClickListener(new DialogDismissClickListener(groupOrderAdapter, 7));
                    return;
                } else {
                    return;
                }
        }
    }
}
