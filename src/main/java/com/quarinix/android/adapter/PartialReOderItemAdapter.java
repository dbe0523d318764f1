/*
 * Lists the items of a past order in a dialog so the user can pick some of them to order again.
 * Each row shows a shortened name with its quantity and the line price. Tapping a row flips the
 * checked flag on that ItemList object itself, and the shared reorder button is enabled only while
 * at least one item is checked. The button's click, set during each bind, collects the checked
 * items in list order and hands them, with the order's position, to PartialReOrderInterface. For
 * signed-in users it then reads the group order cart, and it always closes the dialog.
 */
package com.quarinix.android.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import com.quarinix.android.bjsentities.ItemList;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.db.GO_GroupOrderShoppingCartDB;
import com.quarinix.android.interfaces.PartialReOrderInterface;
import com.quarinix.android.splitpayment.PayNowGroupCheck;
import com.quarinix.android.utils.BjsUtility;

import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PartialReOderItemAdapter extends RecyclerView.Adapter<PartialReOderItemAdapter.PartialReorderViewHolder> {

    /**
     * Key for the platform line separator, read through System.getProperty each time a row's text
     * is built.
     */
    private static final String LINE_SEPARATOR = "line.separator";
    public static final String MESSAGE = "Unexpected Exception in processing!";
    private ArrayList<ItemList> itemList;
    private Context context;
    private Button reOrderButton;
    private ArrayList<ItemList> selectedItemList;
    private PartialReOrderInterface partialReOrderInterface;
    private Dialog dialogFragment;
    private Logger logger = Logger.getLogger(PartialReOderItemAdapter.class.getName());
    /**
     * Handed back unchanged with the selected items when the reorder button is clicked.
     */
    private int itemsPosition;


    /**
     * Leaves every field null, so an instance from getInstance has no list, context or button to
     * bind with.
     */
    private PartialReOderItemAdapter() {

    }

    /**
     * @param context: holds current screen reference
     * @param itemList:     items list from the context
     * @param reOrderButton holds the reference of ReOrder button
     */
    public PartialReOderItemAdapter(Context context, ArrayList<ItemList> itemList, int itemsPosition, Button reOrderButton, PartialReOrderInterface partialReOrderInterface, Dialog dialogFragment) {
        this.context = context;
        this.itemList = itemList;
        this.reOrderButton = reOrderButton;
        this.partialReOrderInterface = partialReOrderInterface;
        this.dialogFragment = dialogFragment;
        this.itemsPosition = itemsPosition;
    }

    public static PartialReOderItemAdapter getInstance() {
        return new PartialReOderItemAdapter();
    }

    /**
     * Method used to hold the references of the inflated view before
     * it is populated.
     */
    @NonNull
    @Override
    public PartialReorderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View rowView = inflater.inflate(R.layout.partial_orderlist_row_layout, parent, false);
        PartialReorderViewHolder shoppingCartHolder = new PartialReorderViewHolder(rowView);
        return shoppingCartHolder;
    }

    /**
     * Method called by RecyclerView to populate each View in the RecyclerView
     *
     * @param holder PartialReorderViewHolder object.
     * @param position recycled cell position.
     */
    @Override
    public void onBindViewHolder(@NonNull PartialReorderViewHolder holder, int position) {
        // Each row's texts are built in these builders, so if reading the item throws partway
        // through, whatever was appended before the failure is still shown.
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder itemPrice = new StringBuilder();
        StringBuilder dottedLine = new StringBuilder();
        String itemsNameText;
        try {
            String itemQuantity = itemList.get(position).getItemQty();

            String name = itemList.get(position).getItemName();
            // A quantity of exactly "1" is left out and allows 25 characters of name; any other
            // value allows 20 and appends the quantity in brackets, e.g. "Deep Dish Pizza  (2)".
            if (itemQuantity!= null && itemQuantity.equals("1")) {
                stringBuilder.append(ellipsize(name, 25));
                stringBuilder.append(System.getProperty(LINE_SEPARATOR));
            } else {
                stringBuilder.append(ellipsize(name, 20));
                stringBuilder.append("  (");
                stringBuilder.append(itemList.get(position).getItemQty());
                stringBuilder.append(")");
                stringBuilder.append(System.getProperty(LINE_SEPARATOR));
            }

            dottedLine.append(".....................").append(System.getProperty(LINE_SEPARATOR));

            // An empty price is shown as empty. Otherwise the unit price is multiplied by the
            // quantity, and an empty quantity counts as 1: quantity "3" and price "4.5" give 13.5,
            // which is passed to PayNowGroupCheck.round with 2 and printed after "$" with two
            // decimals.
            if (itemList.get(position).getItemPrice().equalsIgnoreCase("")) {
                itemPrice.append(itemList.get(position).getItemPrice());
                itemPrice.append(System.getProperty(LINE_SEPARATOR));
            } else {
                int itemsPrice;
                if (itemList.get(position).getItemQty().isEmpty())
                    itemsPrice = 1;
                else
                    itemsPrice = Integer.parseInt(itemList.get(position).getItemQty());
                itemPrice.append("$");
                itemPrice.append(String.format(Locale.US, "%.2f", PayNowGroupCheck.round(itemsPrice * Float.parseFloat(itemList.get(position).getItemPrice()), 2)));
                itemPrice.append(System.getProperty(LINE_SEPARATOR));
            }

        } catch (Exception e) {
            // Errors are logged at INFO only, and binding goes on with the partial texts built so
            // far.
            logger.log(Level.INFO, MESSAGE, e);
        }

        itemsNameText = stringBuilder.toString();
        // A name that starts with a dash loses every dash in its text, not only the first, and
        // skips the trim, so its trailing line separator stays; any other name has surrounding
        // whitespace, including the separator, trimmed.
        if (itemsNameText.startsWith("-")) {
            itemsNameText = itemsNameText.replace("-", "");
        } else {
            itemsNameText = itemsNameText.trim();
        }

        // Populate the data into the template view using the data object
        holder.itemName.setText(itemsNameText);
        // Trimming drops the line separator appended after the price.
        holder.itemPrice.setText(itemPrice.toString().trim());


        // The row click passes this holder's views so the toggle can restyle this row directly;
        // position is the value captured at bind time.
        holder.itemLayout.setOnClickListener(view -> handlesSelectedItemsToOrder(holder.itemCheckbox, position, holder.itemLayout, holder.itemName, holder.itemPrice));

        // The reorder button is shared by all rows, so every bind sets the same listener again. It
        // scans the whole list at click time and therefore sees items checked after binding.
        reOrderButton.setOnClickListener(view -> {

            selectedItemList = new ArrayList<ItemList>();

            for (int i = 0; i < itemList.size(); i++) {
                if (itemList.get(i).getChecked()) {
                    selectedItemList.add(itemList.get(i));
                }
            }
            // The selection is handed over before the cart lookup and before the dialog is
            // dismissed.
            partialReOrderInterface.onOrderHistoryItemSelected(selectedItemList, itemsPosition);
            // Guest users skip the group order cart lookup.
            boolean isGuestUserValue = BjsUtility.Companion_2.isGuestUser(context);
            if (!isGuestUserValue) {
                GO_GroupOrderShoppingCartDB goGroupOrderShoppingCartDB = new GO_GroupOrderShoppingCartDB(context);
                // opening DB
                goGroupOrderShoppingCartDB.open();
                // getting all Group Order List
                ArrayList<GO_GetGroupOrderEntity> groupOrderEntities = new ArrayList<GO_GetGroupOrderEntity>();

                // The list stays empty unless the database reports saved group order carts, and
                // the database is closed as soon as the list has been read.
                if (goGroupOrderShoppingCartDB.isGroupOrderShoppingCartListAvailable()) {
                    groupOrderEntities = goGroupOrderShoppingCartDB.getGroupOrderShoppingCartList();
                }
                goGroupOrderShoppingCartDB.close();
                if (!groupOrderEntities.isEmpty()) {
                    GO_GetGroupOrderEntity goGetGroupOrderEntity = new GO_GetGroupOrderEntity();
                    goGetGroupOrderEntity.setGOName(context.getResources().getString(R.string.my_order_shopping_cart_text));
                    // When carts exist, an entry named with the my-order cart text is placed at
                    // index 0, ahead of the saved group orders.
                    groupOrderEntities.add(0, goGetGroupOrderEntity);

                }
            }
            // The dialog is dismissed for guests and signed-in users alike, after the selection
            // has been handed over.
            dialogFragment.dismiss();
        });

    }

    /**
     * Flips the checked flag on the item at position and restyles the row to match. A checked row
     * gets a grey background, black text and the selected box image; an unchecked row gets white,
     * the picker default colour and the unselected image. The reorder click reads the flag on the
     * model, and the CheckBox only mirrors it.
     */
    private void handlesSelectedItemsToOrder(CheckBox itemCheckbox, int position, RelativeLayout itemLayout, TextView itemName, TextView itemPrice) {
        if (itemList.get(position).getChecked()) {
            itemLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            itemName.setTextColor(context.getResources().getColor(R.color.pickerdefault));
            itemPrice.setTextColor(context.getResources().getColor(R.color.pickerdefault));
            itemCheckbox.setChecked(false);
            itemList.get(position).setChecked(false);
            itemCheckbox.setButtonDrawable(R.drawable.check_box_unselected);

        } else {

            itemLayout.setBackgroundColor(Color.parseColor("#e6e8e8"));
            itemName.setTextColor(context.getResources().getColor(R.color.black));
            itemPrice.setTextColor(context.getResources().getColor(R.color.black));
            itemCheckbox.setChecked(true);
            itemList.get(position).setChecked(true);
            itemCheckbox.setButtonDrawable(R.drawable.check_box_selected);
        }

        // Stops at the first checked item and enables the reorder button; if no item is checked,
        // every pass disables it, so the button ends up disabled.
        for (int j = 0; j < itemList.size(); j++) {

            if (itemList.get(j).getChecked()) {

                reOrderButton.setBackgroundResource(R.drawable.buttoncurve);
                reOrderButton.setClickable(true);
                reOrderButton.setEnabled(true);
                break;

            } else {
                reOrderButton.setBackgroundResource(R.drawable.menubutton);
                reOrderButton.setClickable(false);
                reOrderButton.setEnabled(false);
            }
        }
    }

    /**
     * Method to set the length of the string by maxLen
     */
    public static String ellipsize(String input, int maxLength) {

        // For input longer than maxLength, maxLength must be at least 3, since the cut point is
        // maxLength minus 3. For example, a 30-character name with maxLength 25 keeps 22
        // characters plus "...", 25 in total. Null or short input is returned as is.
        String ellip = "...";
        if (input == null || input.length() <= maxLength) {
            return input;
        }
        return input.substring(0, maxLength - ellip.length()) + ellip;

    }

    /**
     * Method to return the size of the List
     */
    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Method to return the position of the Items in RecyclerView
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Method to return the position of the items
     */
    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView reuses a
        // holder only for the same position. This keeps one item's checked styling from showing on
        // another row, since binding does not reapply it.
        return position;
    }

    class PartialReorderViewHolder extends RecyclerView.ViewHolder {
        private TextView itemName;
        private TextView itemPrice;
        private RelativeLayout itemLayout;
        private CheckBox itemCheckbox;


        PartialReorderViewHolder(View rowView) {
            super(rowView);
            itemName = rowView.findViewById(R.id.item_name);
            itemPrice = rowView.findViewById(R.id.item_price);
            itemLayout = rowView.findViewById(R.id.item_layout);
            itemCheckbox = rowView.findViewById(R.id.item_checkbox);
            // The holder uses the enclosing adapter's context, so this class is not static, and
            // the font is loaded from assets again for each holder created.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Gotham-Medium.ttf");
            itemName.setTypeface(typeface);
            itemPrice.setTypeface(typeface);
        }
    }
}
