/*
 * Binds one menu section to RecyclerView rows: an optional titled header, then one row per
 * MenuSubCategory item. Each row's selected state is held in an int array parallel to the item
 * list and seeded from the items' isSelected values. Binding a selected row restyles it, loads the
 * item's attributes and modifiers into CartStore and reads price and quantity back from matching
 * cart entries. Row taps go through ItemClickListener, which calls addItemToOrder,
 * updateItemSelected, resetItemFlag and hasRequiredAttribute here. menuType 1, 2 and 3 select the
 * codes "bev123", "app123" and "des123"; any other value skips every code-specific step.
 */
package app.menu3;

import androidx.core.content.ContextCompat;

import app.ui.ScaleToFitTransformation;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import app.callbacks.ApiRequest;

import app.order.MenuSubCategory;
import app.order.OpenCheck;
import app.order.OrderItem;
import app.dining.screens.MenuFragment;
import app.dialogs.CartStore;
import app.dialogs.CheckDialogs;
import app.callbacks.MenuListener;
import com.quarinix.android.bjsrestaurant.R;

/**
 * Header and item rows come from HeaderSectionAdapter, while ApiRequest supplies the
 * onItemSelected callback.
 */
public final class MenuItemAdapter extends HeaderSectionAdapter implements ApiRequest {
    /**
     * Header row holder; the title view gets its bold asset font once here, so binding only sets
     * the text and visibility.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public HeaderViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // Each lookup result is checked non-null, so a layout lacking the view throws while
            // the holder is being built rather than on first bind.
            View titleView = view.findViewById(2131365436);
            Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
            this.title = (TextView)titleView;
            ((TextView)titleView).setTypeface(Typeface.createFromAsset(MenuItemAdapter.this.context.getAssets(), "Metropolis-Bold.ttf"));
            View headerParentView = view.findViewById(R.id.fav_item_card);
            Intrinsics.checkNotNullExpressionValue(headerParentView, "findViewById(...)");
            RelativeLayout headerParent = (RelativeLayout)headerParentView;
        }
    }

    /**
     * Caches every view the item bind step touches plus three typefaces. Fonts load from assets
     * once per holder rather than on each bind, and the holders are reused across positions.
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final Typeface bookTypeface;
        public final Typeface boldTypeface;
        public final ImageView checkImageView;
        public final ImageView imageView;
        public final TextView nameView;
        public final TextView priceView;
        public final TextView quantityView;
        public final LinearLayout rowLayout;
        public final Typeface mediumTypeface;
        public final RelativeLayout selectionLayout;
        public final ImageView selectionImageView;

        public ItemViewHolder(View rootView) {
            super(rootView);
            Intrinsics.checkNotNullParameter(rootView, "rootView");
            View foundName = rootView.findViewById(R.id.upsell_card_subtitle);
            Intrinsics.checkNotNullExpressionValue(foundName, "findViewById(...)");
            this.nameView = (TextView)foundName;
            View foundPrice = rootView.findViewById(R.id.upsell_card_detail);
            Intrinsics.checkNotNullExpressionValue(foundPrice, "findViewById(...)");
            this.priceView = (TextView)foundPrice;
            View foundImage = rootView.findViewById(2131363477);
            Intrinsics.checkNotNullExpressionValue(foundImage, "findViewById(...)");
            this.imageView = (ImageView)foundImage;
            View foundCheck = rootView.findViewById(2131364482);
            Intrinsics.checkNotNullExpressionValue(foundCheck, "findViewById(...)");
            this.checkImageView = (ImageView)foundCheck;
            View foundRow = rootView.findViewById(R.id.upsell_card_title_row);
            Intrinsics.checkNotNullExpressionValue(foundRow, "findViewById(...)");
            this.rowLayout = (LinearLayout)foundRow;
            View foundSelection = rootView.findViewById(2131364479);
            Intrinsics.checkNotNullExpressionValue(foundSelection, "findViewById(...)");
            this.selectionLayout = (RelativeLayout)foundSelection;
            View foundSelectedImage = rootView.findViewById(2131363472);
            Intrinsics.checkNotNullExpressionValue(foundSelectedImage, "findViewById(...)");
            this.selectionImageView = (ImageView)foundSelectedImage;
            View foundQuantity = rootView.findViewById(2131363563);
            Intrinsics.checkNotNullExpressionValue(foundQuantity, "findViewById(...)");
            this.quantityView = (TextView)foundQuantity;
            this.bookTypeface = Typeface.createFromAsset(MenuItemAdapter.this.context.getAssets(), "Metropolis-Book.ttf");
            Context context = MenuItemAdapter.this.context;
            this.boldTypeface = Typeface.createFromAsset(context.getAssets(), "Metropolis-Bold.ttf");
            this.mediumTypeface = Typeface.createFromAsset(context.getAssets(), "Metropolis-Medium.ttf");
        }
    }

    /**
     * Cast to MenuFragment wherever it is used, so callers must pass that type or those casts
     * throw ClassCastException.
     */
    public final MenuListener clickListener;
    public final Context context;
    /**
     * Item list taken from an OpenCheck by hasRequiredAttribute and kept between calls; it stays
     * null until a check list has been read for menuType 1, 2 or 3.
     */
    public List cachedItems;
    /**
     * Positions passed to the bind, click and cart methods index this list and selectedFlags
     * together.
     */
    public final ArrayList items;
    public final int menuType;
    /**
     * Database helper opened in the constructor; the selection updates, flag resets and attribute
     * and modifier loads all go through it.
     */
    public final com.quarinix.android.db.MenuList menuList;
    public final String siteId;
    /**
     * A value of 1 means selected and anything else means not selected; the array's length is
     * fixed to the list size at construction.
     */
    public final int[] selectedFlags;
    public final String title;

    public MenuItemAdapter(String title, ArrayList<MenuSubCategory> list, MenuListener clickListener, Context mContext, String siteId, int menuType) {
        super(MenuItemAdapter.createHeaderConfig());
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(siteId, "siteId");
        this.title = title;
        this.clickListener = clickListener;
        this.context = mContext;
        this.items = list;
        // Flags start from each item's isSelected string compared case-insensitively with "1", so
        // values "1", "0" and null give [1, 0, 0]. An exception stops the loop and leaves the
        // remaining slots at their default of 0.
        this.selectedFlags = new int[list.size()];
        try {
            for(int i = 0; i < list.size(); ++i) {
                if(StringsKt.equals(list.get(i).isSelected(), "1", true)) {
                    this.selectedFlags[i] = 1;
                }
                else {
                    this.selectedFlags[i] = 0;
                }
            }
        }
        catch(Exception e) {
        }

        this.siteId = siteId;
        this.menuType = menuType;
        com.quarinix.android.db.MenuList db = new com.quarinix.android.db.MenuList(mContext);
        this.menuList = db;
        // Opened here, before any bind or click can reach the database calls.
        db.open();
    }

    /**
     * Static because it runs as the argument to super, before instance state exists. It fixes the
     * header and footer layout resource ids for every section.
     */
    private static HeaderConfig createHeaderConfig() {
        HeaderConfigBuilder builder = new HeaderConfigBuilder();
        builder.headerResourceId = 2131558437;
        builder.footerResourceId = 2131558436;
        return new HeaderConfig(builder);
    }

    /**
     * Marks the row selected and records that in the database, then refreshes the cart summary
     * first and the cart button second.
     */
    @Override  // app.callbacks.ApiRequest
    public final void onItemSelected(int position, boolean isSelected) {
        this.selectedFlags[position] = 1;
        this.updateItemSelected(position);
        ((MenuFragment)this.clickListener).updateCartSummary(this.menuType);
        ((MenuFragment)this.clickListener).updateCartButton();
    }

    /**
     * Counts item rows only; getItemTotalCount adds the header row on top, so 4 items give 5 rows.
     */
    @Override  // app.menu3.HeaderSectionAdapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override  // app.menu3.HeaderSectionAdapter
    public final RecyclerView.ViewHolder onCreateHeaderViewHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return new HeaderViewHolder(view);
    }

    @Override  // app.menu3.HeaderSectionAdapter
    public final ItemViewHolder onCreateItemViewHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return new ItemViewHolder(view);
    }

    @Override  // app.menu3.HeaderSectionAdapter
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        HeaderViewHolder headerHolder = (HeaderViewHolder)holder;
        // A title of "hideHeader", in any letter case, acts as a flag: the title view goes GONE
        // and takes no space, and its text is left unset.
        if(StringsKt.equals(this.title, "hideHeader", true)) {
            headerHolder.title.setVisibility(View.GONE);
            return;
        }
        headerHolder.title.setVisibility(View.VISIBLE);
        headerHolder.title.setText(this.title);
    }

    @Override  // app.menu3.HeaderSectionAdapter
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ItemViewHolder itemHolder = (ItemViewHolder)holder;
        MenuSubCategory item = (MenuSubCategory)this.items.get(position);
        // Every style is first reset to the unselected look, with black text and the default
        // background, so a reused holder never keeps a previous row's selected colours. The
        // selected branch below then overrides these styles.
        itemHolder.nameView.setText(item.getItemName());
        itemHolder.nameView.setTypeface(itemHolder.boldTypeface);
        itemHolder.nameView.setTextColor(ContextCompat.getColor(this.context, R.color.black));
        int priceColor = ContextCompat.getColor(this.context, R.color.black);
        itemHolder.priceView.setTextColor(priceColor);
        int quantityColor = ContextCompat.getColor(this.context, R.color.black);
        itemHolder.quantityView.setTextColor(quantityColor);
        itemHolder.priceView.setText(item.getItemPrice());
        itemHolder.priceView.setTypeface(itemHolder.mediumTypeface);
        itemHolder.quantityView.setTypeface(itemHolder.bookTypeface);
        itemHolder.rowLayout.setBackgroundColor(ContextCompat.getColor(this.context, 2131099819));
        if(!TextUtils.isEmpty(item.getItemImageURL())) {
            Picasso.get().load(item.getItemImageURL()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).transform(new ScaleToFitTransformation()).into(itemHolder.imageView);
        }
        else {
            // With no image URL, any pending load for this view is cancelled and the image is
            // cleared, so a late download meant for the holder's earlier row cannot show up here.
            Picasso.get().cancelRequest(itemHolder.imageView);
            itemHolder.imageView.setImageDrawable(null);
        }
        ImageView selectionImageView = itemHolder.selectionImageView;
        View selectionLayout = itemHolder.selectionLayout;
        ImageView checkImageView = itemHolder.checkImageView;
        // Selected rows switch to white text and the selected background and show the selection
        // area before the finer checks below.
        if(this.selectedFlags[position] == 1) {
            int selectedNameColor = ContextCompat.getColor(this.context, R.color.white);
            itemHolder.nameView.setTextColor(selectedNameColor);
            int selectedPriceColor = ContextCompat.getColor(this.context, R.color.white);
            itemHolder.priceView.setTextColor(selectedPriceColor);
            int selectedQuantityColor = ContextCompat.getColor(this.context, R.color.white);
            itemHolder.quantityView.setTextColor(selectedQuantityColor);
            itemHolder.rowLayout.setBackgroundColor(ContextCompat.getColor(this.context, 2131100682));
            selectionLayout.setVisibility(View.VISIBLE);
            selectionImageView.setVisibility(View.VISIBLE);
            // The check icon and selection area stay visible only when the price is not exactly
            // "0.00" and the max order is not 1. Price "4.99" with max order "3" shows them, while
            // price "0.00" hides them without the max order being parsed.
            if(!Intrinsics.areEqual(((MenuSubCategory)this.items.get(position)).getItemPrice(), "0.00") && Integer.parseInt(((MenuSubCategory)this.items.get(position)).getMaxOrder()) != 1) {
                checkImageView.setVisibility(View.VISIBLE);
                selectionLayout.setVisibility(View.VISIBLE);
                selectionImageView.setVisibility(View.VISIBLE);
                checkImageView.setEnabled(true);
            }
            else {
                checkImageView.setVisibility(View.GONE);
                selectionLayout.setVisibility(View.GONE);
                checkImageView.setEnabled(false);
            }

            // Loads this item's attributes and modifiers into CartStore under the section's code;
            // this must run before getModifierText is read below.
            switch(this.menuType) {
                case 1: {
                    ArrayList cartItems = CartStore.items;
                    String itemId = ((MenuSubCategory)this.items.get(position)).getItemId();
                    Intrinsics.checkNotNullExpressionValue(itemId, "getItemId(...)");
                    String siteId = this.siteId;
                    Intrinsics.checkNotNull(siteId);
                    com.quarinix.android.db.MenuList menuDb = this.menuList;
                    Intrinsics.checkNotNull(menuDb);
                    CartStore.loadItemAttributes(itemId, "bev123", siteId, menuDb);
                    String modifierItemId = ((MenuSubCategory)this.items.get(position)).getItemId();
                    Intrinsics.checkNotNullExpressionValue(modifierItemId, "getItemId(...)");
                    CartStore.loadItemModifiers(modifierItemId, "bev123", siteId, menuDb);
                    break;
                }
                case 2: {
                    ArrayList cartItems = CartStore.items;
                    String itemId = ((MenuSubCategory)this.items.get(position)).getItemId();
                    Intrinsics.checkNotNullExpressionValue(itemId, "getItemId(...)");
                    String siteId = this.siteId;
                    Intrinsics.checkNotNull(siteId);
                    com.quarinix.android.db.MenuList menuDb = this.menuList;
                    Intrinsics.checkNotNull(menuDb);
                    CartStore.loadItemAttributes(itemId, "app123", siteId, menuDb);
                    String modifierItemId = ((MenuSubCategory)this.items.get(position)).getItemId();
                    Intrinsics.checkNotNullExpressionValue(modifierItemId, "getItemId(...)");
                    CartStore.loadItemModifiers(modifierItemId, "app123", siteId, menuDb);
                    break;
                }
                case 3: {
                    ArrayList cartItems = CartStore.items;
                    String itemId = ((MenuSubCategory)this.items.get(position)).getItemId();
                    Intrinsics.checkNotNullExpressionValue(itemId, "getItemId(...)");
                    String siteId = this.siteId;
                    Intrinsics.checkNotNull(siteId);
                    com.quarinix.android.db.MenuList menuDb = this.menuList;
                    Intrinsics.checkNotNull(menuDb);
                    CartStore.loadItemAttributes(itemId, "des123", siteId, menuDb);
                    String modifierItemId = ((MenuSubCategory)this.items.get(position)).getItemId();
                    Intrinsics.checkNotNullExpressionValue(modifierItemId, "getItemId(...)");
                    CartStore.loadItemModifiers(modifierItemId, "des123", siteId, menuDb);
                    break;
                }
            }
            // The shown text prefers the modifier text from CartStore, then the item's own
            // modifier string. With neither, the quantity view is INVISIBLE, so the row keeps its
            // layout.
            if(!TextUtils.isEmpty(CartStore.getModifierText())) {
                checkImageView.setVisibility(View.VISIBLE);
                checkImageView.setEnabled(true);
                itemHolder.quantityView.setVisibility(View.VISIBLE);
                // drop the trailing two-character separator
                String modifierText = CartStore.getModifierText().substring(0, CartStore.getModifierText().length() - 2);
                Intrinsics.checkNotNullExpressionValue(modifierText, "substring(...)");
                // For a modifier text of "Ice, Lemon, " the view shows "Ice, Lemon".
                itemHolder.quantityView.setText(modifierText);
                itemHolder.quantityView.setTypeface(itemHolder.mediumTypeface);
            }
            else if(!TextUtils.isEmpty(((MenuSubCategory)this.items.get(position)).getItemModifiers())) {
                itemHolder.quantityView.setVisibility(View.VISIBLE);
                itemHolder.quantityView.setText(((MenuSubCategory)this.items.get(position)).getItemModifiers());
                itemHolder.quantityView.setTypeface(itemHolder.mediumTypeface);
            }
            else {
                itemHolder.quantityView.setVisibility(View.INVISIBLE);
            }

            String selectedItemId = ((MenuSubCategory)this.items.get(position)).getItemId();
            Intrinsics.checkNotNullExpressionValue(selectedItemId, "getItemId(...)");
            String selectedItemPrice = ((MenuSubCategory)this.items.get(position)).getItemPrice();
            Intrinsics.checkNotNullExpressionValue(selectedItemPrice, "getItemPrice(...)");
            // Selected rows take their price and quantity from the cart entry that has the same
            // item id.
            this.setPriceText(true, selectedItemId, itemHolder.priceView, selectedItemPrice);
        }
        else {
            // Unselected rows hide the quantity, the selection area and the check icon; the
            // background repeats the reset done above.
            itemHolder.quantityView.setVisibility(View.INVISIBLE);
            itemHolder.rowLayout.setBackgroundColor(ContextCompat.getColor(this.context, 2131099819));
            selectionLayout.setVisibility(View.GONE);
            selectionImageView.setVisibility(View.GONE);
            String unselectedItemId = ((MenuSubCategory)this.items.get(position)).getItemId();
            Intrinsics.checkNotNullExpressionValue(unselectedItemId, "getItemId(...)");
            String unselectedItemPrice = ((MenuSubCategory)this.items.get(position)).getItemPrice();
            Intrinsics.checkNotNullExpressionValue(unselectedItemPrice, "getItemPrice(...)");
            this.setPriceText(false, unselectedItemId, itemHolder.priceView, unselectedItemPrice);
            checkImageView.setVisibility(View.GONE);
            checkImageView.setEnabled(false);
        }

        // New listeners are built on every bind with the current position and item, so a reused
        // row never keeps an older row's target. Type 0 handles the row tap and type 1 the
        // selection area.
        itemHolder.rowLayout.setOnClickListener(new ItemClickListener(this, position, item, 0));
        selectionLayout.setOnClickListener(new ItemClickListener(this, position, item, 1));
    }

    /**
     * A price of exactly "0.00" shows a string resource instead of a dollar amount. For a selected
     * row with a non-empty cart, the text comes from each cart entry with the same id, each match
     * overwriting the last, and has the form "$" plus the entry price plus " | Qty: " plus its
     * modifierGroup. For example, an entry with price "7.50" and modifierGroup "2" gives "$7.50 |
     * Qty: 2".
     */
    public final void setPriceText(boolean isItemSelected, String id, TextView priceView, String price) {
        if(price.equals("0.00")) {
            // If no cart entry matches, the view keeps whatever text it already had; during bind
            // that is the raw item price set just before.
            if(CartStore.items.size() > 0 && isItemSelected) {
                for(Object cartEntry: CartStore.items) {
                    OrderItem orderItem = (OrderItem)cartEntry;
                    if(Intrinsics.areEqual(orderItem.getItemId(), id)) {
                        priceView.setText(this.context.getResources().getString(2131886729) + " | Qty: " + orderItem.modifierGroup);
                    }
                }
            }
            else {
                priceView.setText(this.context.getResources().getString(2131886729));
            }
        }
        else if(CartStore.items.size() > 0 && isItemSelected) {
            for(Object cartEntry: CartStore.items) {
                OrderItem orderItem = (OrderItem)cartEntry;
                if(Intrinsics.areEqual(orderItem.getItemId(), id)) {
                    priceView.setText("$" + orderItem.getItemPrice() + " | Qty: " + orderItem.modifierGroup);
                }
            }
        }
        else {
            // Unselected row or empty cart: the item price behind a dollar sign, e.g. "$5.00".
            priceView.setText("$" + price);
        }
    }

    /**
     * Builds a cart entry with quantity "1" held in modifierGroup, an empty attribute block, the
     * section code, the item price and the tax type stored in comment, then puts it in CartStore.
     */
    public final void addItemToOrder(int position) {
        OrderItem orderItem = new OrderItem();
        orderItem.setItemId(((MenuSubCategory)this.items.get(position)).getItemId());
        orderItem.setItemName(((MenuSubCategory)this.items.get(position)).getItemName());
        orderItem.modifierGroup = "1";
        orderItem.description = "<Attributes></Attributes>";
        // For a menuType other than 1, 2 or 3 the code field is not assigned.
        switch(this.menuType) {
            case 1: {
                orderItem.code = "bev123";
                break;
            }
            case 2: {
                orderItem.code = "app123";
                break;
            }
            case 3: {
                orderItem.code = "des123";
                break;
            }
        }

        orderItem.setItemPrice(((MenuSubCategory)this.items.get(position)).getItemPrice());
        orderItem.comment = ((MenuSubCategory)this.items.get(position)).getItemTaxType();
        orderItem.selected = true;
        ArrayList cartItems = CartStore.items;
        String itemId = ((MenuSubCategory)this.items.get(position)).getItemId();
        Intrinsics.checkNotNullExpressionValue(itemId, "getItemId(...)");
        // With an empty cart the entry is simply added.
        if(CartStore.items.size() == 0) {
            CartStore.items.add(orderItem);
            return;
        }
        // replace an existing entry for the same item
        ArrayList orderItems = CartStore.items;
        // Removes only the first entry with the same id, and the break right after remove ends the
        // loop before the iterator moves on over the changed list. The new entry goes to the end,
        // so cart [A, B] plus a new A becomes [B, A].
        for(Object entry: orderItems) {
            if(((OrderItem)entry).getItemId().equals(itemId)) {
                orderItems.remove(((OrderItem)entry));
                break;
            }
        }

        CartStore.items = orderItems;
        orderItems.add(orderItem);
    }

    /**
     * Returns true when any item with this id, in the list taken from the open checks for this
     * section, has getAttrCatIsRequired equal to "True" in any letter case. The loop over the
     * checks reassigns cachedItems on each pass, so only the last check's list is searched.
     */
    public final boolean hasRequiredAttribute(String id) {
        try {
            List checkList = CheckDialogs.checkList;
            if(checkList != null) {
                for(Object check: checkList) {
                    switch(this.menuType) {
                        case 1: {
                            this.cachedItems = ((OpenCheck)check).getBevItemList();
                            break;
                        }
                        case 2: {
                            this.cachedItems = ((OpenCheck)check).getAppetizerList();
                            break;
                        }
                        case 3: {
                            this.cachedItems = ((OpenCheck)check).getDessertList();
                        }
                    }
                }

                // If cachedItems is null, matching stays null, the not-null check throws and the
                // catch leads to false, as it does for any exception; a null checkList also gives
                // false.
                List cached = this.cachedItems;
                List matching = null;
                if(cached != null) {
                    Collection filtered = new ArrayList();
                    for(Object entry: cached) {
                        if(Intrinsics.areEqual(((MenuSubCategory)entry).getItemId(), id)) {
                            filtered.add(entry);
                        }
                    }

                    matching = (List)filtered;
                }

                Intrinsics.checkNotNull(matching);
                Iterator iterator = matching.iterator();
                while(iterator.hasNext()) {
                    if(StringsKt.equals(((MenuSubCategory)iterator.next()).getAttrCatIsRequired(), "True", true)) {
                        return true;
                    }
                }
            }
        }
        catch(Exception e) {
        }

        return false;
    }

    /**
     * Calls resetflag with the item id, the site and the section code; a menuType outside 1 to 3
     * does nothing.
     */
    public final void resetItemFlag(int position) {
        switch(this.menuType) {
            case 1: {
                Intrinsics.checkNotNull(this.menuList);
                this.menuList.resetflag(((MenuSubCategory)this.items.get(position)).getItemId(), this.siteId, "bev123");
                return;
            }
            case 2: {
                Intrinsics.checkNotNull(this.menuList);
                this.menuList.resetflag(((MenuSubCategory)this.items.get(position)).getItemId(), this.siteId, "app123");
                return;
            }
            case 3: {
                Intrinsics.checkNotNull(this.menuList);
                this.menuList.resetflag(((MenuSubCategory)this.items.get(position)).getItemId(), this.siteId, "des123");
            }
        }
    }

    /**
     * Passes the same fixed "1" and "0" arguments along with the item id, site and section code.
     * The click handling calls this both after selecting and after deselecting, so the arguments
     * do not depend on which of the two happened.
     */
    public final void updateItemSelected(int position) {
        switch(this.menuType) {
            case 1: {
                Intrinsics.checkNotNull(this.menuList);
                this.menuList.update_Item_Selected("1", ((MenuSubCategory)this.items.get(position)).getItemId(), "0", this.siteId, "bev123");
                return;
            }
            case 2: {
                Intrinsics.checkNotNull(this.menuList);
                this.menuList.update_Item_Selected("1", ((MenuSubCategory)this.items.get(position)).getItemId(), "0", this.siteId, "app123");
                return;
            }
            case 3: {
                Intrinsics.checkNotNull(this.menuList);
                this.menuList.update_Item_Selected("1", ((MenuSubCategory)this.items.get(position)).getItemId(), "0", this.siteId, "des123");
            }
        }
    }
}
