/*
 * Shows the group-order names for a reorder dialog. When a row is tapped, it closes the dialog and
 * sends the chosen items either to the user's own cart or to a group order cart. The caller passes
 * the entries to show, the dialog, the selected items and the target ids through getInstance, and
 * getView binds each name and attaches the tap handler. For the own-cart row, the selection is
 * encoded with combo group ids and given to AddReOrderToShoppingCart. For any other row, the
 * tapped group's details are first written to shared preferences, and the selection, without combo
 * ids, goes to AddGOReOrderToShoppingCart; both tasks report back through the same
 * SelectionGroupInterface.
 */
package com.quarinix.android.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarinix.android.async.AddGOReOrderToShoppingCart;
import com.quarinix.android.async.AddReOrderToShoppingCart;
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import com.quarinix.android.bjsentities.ItemList;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.interfaces.SelectionGroupInterface;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.GroupOrderSharedPreference;
import com.quarinix.android.utils.SharedPreferenceData;

import java.util.ArrayList;
import java.util.List;

public class ViewGroupCodeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Items the user picked for reordering; both encoders read this list and its size is passed to
     * the group-order task.
     */
    private ArrayList<ItemList> partialSelectedItemList;
    private Dialog group_dialog;
    private Context appContext;
    private String groupPid = null, orderId = null;
    /**
     * Backs the rows: getCount, getItem and getView all index into this list, so it must not be
     * null while the adapter is attached.
     */
    private ArrayList<GO_GetGroupOrderEntity> groupOrderListToBeDisplayedForRepeatOrder;
    /**
     * Rebuilt on each group-row tap and then saved to preferences, so it holds only the most
     * recently tapped group.
     */
    private GO_GetGroupOrderEntity groupItemList;
    /**
     * Starts at 0 and is passed unchanged to AddGOReOrderToShoppingCart with the item count.
     */
    private int removedComboItemListCounterFromPartialReOrder = 0;
    private SelectionGroupInterface selectionGroupInterface;

    private ViewGroupCodeAdapter(){

    }

    /**
     * The returned instance has its list, inflater, context and dialog set by the private
     * seven-argument constructor.
     */
    public static ViewGroupCodeAdapter getInstance(Context context, String orderId, ArrayList<GO_GetGroupOrderEntity> list, Dialog dialog, ArrayList<ItemList> selectedItemList, String groupPId, SelectionGroupInterface selectionGroupInterface){
        return new ViewGroupCodeAdapter(context, orderId, list, dialog, selectedItemList, groupPId, selectionGroupInterface);
    }



    private ViewGroupCodeAdapter(Context context, String orderId, ArrayList<GO_GetGroupOrderEntity> list, Dialog dialog, ArrayList<ItemList> selectedItemList, String groupPId, SelectionGroupInterface selectionGroupInterface) {
        this.appContext = context;
        this.groupOrderListToBeDisplayedForRepeatOrder = list;
        // The inflater comes from the supplied context, so a context without a layout inflater
        // service would leave it null and fail in getView.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        group_dialog = dialog;
        this.partialSelectedItemList = selectedItemList;
        this.groupPid = groupPId;
        this.orderId = orderId;
        this.selectionGroupInterface = selectionGroupInterface;
    }

    public int getCount() {
        return this.groupOrderListToBeDisplayedForRepeatOrder.size();
    }

    public Object getItem(int i) {
        return this.groupOrderListToBeDisplayedForRepeatOrder.get(i);
    }

    /**
     * Row ids are just positions, so they shift whenever the backing list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row rather than reusing convertView, and the tap listener below
        // captures this call's position.
        convertView = mInflater.inflate(R.layout.group_name_for_reorder,parent, false);
        TextView rowTextview = (TextView) convertView.findViewById(R.id.name_id);
        rowTextview.setText(groupOrderListToBeDisplayedForRepeatOrder.get(position).getGOName());
        // The font is loaded from the app assets for every row that is bound.
        rowTextview.setTypeface(Typeface.createFromAsset(appContext.getAssets(), "Gotham-Book.ttf"));
        // Guest users fall back to "0" when no id is stored, while signed-in users fall back to an
        // empty string.
        String customer_Id ="";
        if(BjsUtility.Companion.isGuestUser(appContext)){
            customer_Id = SharedPreferenceData.getGuestUserCustomerId(appContext).getString("customerIdGuestUser", "0");
        }else{
            customer_Id = SharedPreferenceData.getCustomerDetails(appContext).getString("customerid", "");
        }
        String site_Id = SharedPreferenceData.getSaveSiteDetails(appContext).getString("siteid", null);
        Log.d("customer_Id: ", " ID: "+customer_Id);
        Log.d("site_Id: ", " ID: "+site_Id);

        rowTextview.setOnClickListener(v -> {
            // The dialog is closed before either cart task starts, so the dialog is gone before
            // the task's result comes back through the interface.
            if(group_dialog.isShowing()){
                group_dialog.dismiss();
            }
                // Distinguish the user's own shopping cart from a group order
                if(groupOrderListToBeDisplayedForRepeatOrder.get(position).getGOName().equalsIgnoreCase(appContext.getResources().getString(R.string.my_order_shopping_cart_text))){
                    //My order for cart list
                    String selecteditem = ListToStringMethod(partialSelectedItemList);
                    AddReOrderToShoppingCart addReOrderToShoppingCart = new AddReOrderToShoppingCart(orderId, appContext, selecteditem);
                    addReOrderToShoppingCart.setIndividualItemSelectionListener(selectionGroupInterface);
                    addReOrderToShoppingCart.execute();
                }else {
                    // Group reorders send only item ids, so the same two items become "12|~7|".
                    String selecteditem = ListToStringMethodExcludeCombo(partialSelectedItemList);

                    groupItemList = new GO_GetGroupOrderEntity();

                    // Only the tapped entry is saved to the shared entity and preferences.
                    for(int j=position;j<=position;j++){

                        groupItemList.setGOId(groupOrderListToBeDisplayedForRepeatOrder.get(j).getGOId());
                        groupItemList.setPId(groupOrderListToBeDisplayedForRepeatOrder.get(j).getPId());
                        groupItemList.setSiteId(groupOrderListToBeDisplayedForRepeatOrder.get(j).getSiteId());
                        groupItemList.setGOSCItemCount(groupOrderListToBeDisplayedForRepeatOrder.get(j).getGOSCItemCount());

                        // The cart details are stored under the group-order cart label, alongside
                        // the display details saved next for the menu screen.
                        GroupOrderSharedPreference.saveGroupOrderShoppingCartDetails(appContext,groupItemList, appContext.getResources().getString(R.string.group_order_shopping_cart_text));
                        GroupOrderSharedPreference.saveGroupOrderDetails_forDisplayin_menu(groupOrderListToBeDisplayedForRepeatOrder.get(j).getGOCode(),
                                groupOrderListToBeDisplayedForRepeatOrder.get(j).getGODesc(),
                                groupOrderListToBeDisplayedForRepeatOrder.get(j).getGOLimit(),
                                groupOrderListToBeDisplayedForRepeatOrder.get(j).getGODateTime(),
                                groupOrderListToBeDisplayedForRepeatOrder.get(j).getGOName(),
                                groupOrderListToBeDisplayedForRepeatOrder.get(j).getGOType(),
                                groupOrderListToBeDisplayedForRepeatOrder.get(j).getGOOwnerName(), appContext);

                        // This overwrites the PId of the entry in the caller's list with the
                        // adapter's groupPid, so the change persists in that shared list.
                        groupOrderListToBeDisplayedForRepeatOrder.get(j).setPId(groupPid);
                    }

                    // The task gets the order id, the group id and the encoded items, plus the
                    // item count and the combo counter.
                    AddGOReOrderToShoppingCart addGOReOrderToShoppingCart = new AddGOReOrderToShoppingCart(orderId,groupPid,appContext, selecteditem, partialSelectedItemList.size(), removedComboItemListCounterFromPartialReOrder);
                    addGOReOrderToShoppingCart.setGroupSelectionListener(selectionGroupInterface);
                    addGOReOrderToShoppingCart.execute();

                    String gpName = new ViewGroupCodeAdapter( appContext, "",
                            null, group_dialog, partialSelectedItemList,orderId, selectionGroupInterface).toString();
                    Log.d("", ""+gpName);
                }

        });

        return convertView;
    }

    // Builds "itemId|comboGroupId" entries separated by '~'
    private String ListToStringMethod(ArrayList<ItemList> selectedItemList){

        List<String> selectedItemListString = new ArrayList<>();
        String comboGroupId = null;
        // Only the last index skips the trailing '~', so the separator never ends the string.
        for (int i=0;i<selectedItemList.size();i++) {
            if(i==selectedItemList.size()-1){
                comboGroupId = selectedItemList.get(i).getComboGroupId();
                if(comboGroupId!=null && !comboGroupId.isEmpty()) {
                    String itemId = selectedItemList.get(i).getItemID() + "|" + comboGroupId;
                    selectedItemListString.add(itemId);
                }else {
                    String itemId = selectedItemList.get(i).getItemID() + "|";
                    selectedItemListString.add(itemId);
                }
            } else{
                comboGroupId = selectedItemList.get(i).getComboGroupId();

                if(comboGroupId!=null && !comboGroupId.isEmpty()) {
                    String itemId = selectedItemList.get(i).getItemID() + "|" + comboGroupId + "~";
                    selectedItemListString.add(itemId);
                }else {
                    String itemId = selectedItemList.get(i).getItemID() + "|~";
                    selectedItemListString.add(itemId);
                }
            }

        }
        // The entries already carry their separators, so they are simply concatenated.
        StringBuilder str = new StringBuilder();
        for (String selectedItem: selectedItemListString) {
            str.append(selectedItem);
        }
        return str.toString();
    }


    // Builds "itemId|" entries separated by '~', without combo group ids
    private String ListToStringMethodExcludeCombo(ArrayList<ItemList> selectedItemList){

        List<String> selectedItemListString = new ArrayList<>();
        for (int i=0;i<selectedItemList.size();i++) {
            if(i==selectedItemList.size()-1){
                String itemId = selectedItemList.get(i).getItemID() + "|";
                selectedItemListString.add(itemId);
            }else {
                String itemId = selectedItemList.get(i).getItemID() + "|~";
                selectedItemListString.add(itemId);
            }
        }
        StringBuilder str = new StringBuilder();
        for (String selectedItem: selectedItemListString) {
            str.append(selectedItem);
        }
        return str.toString();
    }
}
