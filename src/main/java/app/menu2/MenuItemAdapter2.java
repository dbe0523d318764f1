/*
 * Binds a list of order items to rows that each show a name line and a price line, and fills
 * CartStore from the menu data as a side effect of binding. onBindViewHolder first loads
 * attributes and modifiers into CartStore for items with a non-empty code. It then builds the name
 * text, truncated and followed by the modifier group in parentheses, and a US-format dollar price.
 * Last, it picks fonts from the two Boolean flags and the item's selected flag. The row being
 * bound is kept in the shared field currentItem, which every bind overwrites, while
 * onCreateViewHolder picks one of two row layouts from useLargeLayout.
 */
package app.menu2;



import kotlin.text.StringsKt;
import com.quarinix.android.bjsrestaurant.R;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.CartStore;
import com.quarinix.android.splitpayment.PayNowGroupCheck;
import app.order.OrderItem;
import com.quarinix.android.db.MenuList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItemAdapter2 extends RecyclerView.Adapter {

    public final Context context;

    /**
     * Key passed to System.getProperty to get the platform line separator, which is appended after
     * each built text; the later trim removes it again, except in the branch that strips hyphens.
     */
    public final String lineSeparatorKey;

    public final Logger logger;

    public final String errorMessage;
    /**
     * The constructor stores the caller's list by reference, so getItemCount and binding see any
     * changes the caller later makes to it.
     */
    public ArrayList<OrderItem> items;
    public final String storeId;
    /**
     * Must be non-null before the first onCreateViewHolder, where it chooses the row layout;
     * during binding it also decides, with the selected flag, whether a row gets the starred bold
     * style.
     */
    public final Boolean useLargeLayout;
    /**
     * Only Boolean.TRUE gives bold fonts to rows that are not starred; false and null both give
     * the regular font.
     */
    public final Boolean useBoldFont;
    /**
     * Holds the view most recently inflated by onCreateViewHolder; each call overwrites it.
     */
    public View itemView;
    /**
     * Row currently being bound, shared across onBindViewHolder calls and read again after the try
     * block.
     */
    public OrderItem currentItem;
    public final MenuList menuList;

    public MenuItemAdapter2(Context _context, String storeId, ArrayList<OrderItem> arrayList, MenuList menuList, Boolean useLargeLayout, Boolean useBoldFont) {
        Intrinsics.checkNotNullParameter(_context, "context");

        lineSeparatorKey = "line.separator";

        logger = Logger.getLogger(MenuItemAdapter2.class.getName());

        errorMessage = "Unexpected Exception in processing!";

        items = new ArrayList<>();

        context = _context;
        this.storeId = storeId;

        this.menuList = menuList;
        this.useLargeLayout = useLargeLayout;

        this.useBoldFont = useBoldFont;

        // A null list throws NullPointerException here, before the placeholder list created above
        // is replaced.
        Intrinsics.checkNotNull(arrayList);
        items = arrayList;
    }

    // Cuts text longer than the limit and ends it with "..."
    public static String truncate(int i, String str) {
        // Precondition: i must be at least 3, or a string longer than i makes substring throw. The
        // result is exactly i characters long, e.g. i = 80 and a 100-character name keeps 77
        // characters plus "..."; null and short strings come back unchanged.
        if (str != null && str.length() > i) {
            String substring = str.substring(0, i - 3);
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            str = substring + "..." + "";
        }
        return str;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only MenuItemViewHolder instances from onCreateViewHolder are expected; any other holder
        // type throws ClassCastException here.
        MenuItemViewHolder _viewHolder = (MenuItemViewHolder) viewHolder;

        String storeId = this.storeId;
        MenuList menuList = this.menuList;

        Intrinsics.checkNotNullParameter(_viewHolder, "holder");

        StringBuilder descriptionText = new StringBuilder();
        StringBuilder temp = new StringBuilder();
        // Any exception in this block, such as a null id, an unparsable price or a too-short
        // modifier text, is logged at INFO, and binding carries on with the text built so far and
        // the currentItem last assigned.
        try {
            currentItem = items.get(position);

            Intrinsics.checkNotNull(currentItem);

            String itemName = currentItem.getItemName() == null ? "" : currentItem.getItemName();
            String modifierGroupId = currentItem.modifierGroup;
            Intrinsics.checkNotNull(currentItem);
            // Only items with a non-empty code trigger the CartStore loads. Attributes load before
            // modifiers, keyed by the item id and code together with the store id and menu list,
            // which must both be non-null here.
            if (!TextUtils.isEmpty(currentItem.code)) {
                ArrayList cartItems = CartStore.items;

                Intrinsics.checkNotNull(currentItem);
                String newItemId = currentItem.getItemId();
                Intrinsics.checkNotNullExpressionValue(newItemId, "getItemID(...)");

                Intrinsics.checkNotNull(currentItem);
                String newCategoryId = currentItem.code;
                Intrinsics.checkNotNullExpressionValue(newCategoryId, "getCategoryId(...)");
                Intrinsics.checkNotNull(storeId);
                Intrinsics.checkNotNull(menuList);

                CartStore.loadItemAttributes(newItemId, newCategoryId, storeId, menuList);

                Intrinsics.checkNotNull(currentItem);
                String itemId = currentItem.getItemId();
                Intrinsics.checkNotNullExpressionValue(itemId, "getItemID(...)");

                Intrinsics.checkNotNull(currentItem);
                String categoryId = currentItem.code;
                Intrinsics.checkNotNullExpressionValue(categoryId, "getCategoryId(...)");

                CartStore.loadItemModifiers(itemId, categoryId, storeId, menuList);
            }
            // The modifier text loses its last two characters before display; a one-character text
            // makes substring throw, and the exception lands in the catch below.
            if (!TextUtils.isEmpty(CartStore.getModifierText())) {
                String substring = CartStore.getModifierText().substring(0, CartStore.getModifierText().length() - 2);
                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                _viewHolder.descriptionText.setText(substring);

                TextView textView = _viewHolder.descriptionText;

                Typeface typeface = _viewHolder.mediumFont;
                textView.setTypeface(typeface);
                _viewHolder.descriptionText.setVisibility(View.VISIBLE);
            } else {
                _viewHolder.descriptionText.setVisibility(View.GONE);
            }

            String lineSeparatorKey = this.lineSeparatorKey;

            // Group "1" allows 85 name characters and adds no group suffix. Any other non-empty
            // group allows 80 and appends the group, e.g. group "2" gives "Burger  (2)" followed
            // by the line separator.
            if (modifierGroupId != null && modifierGroupId.equals("1")) {
                descriptionText.append(
                        truncate(
                                85,
                                itemName
                        )
                );
                descriptionText.append(System.getProperty(lineSeparatorKey));
            } else {
                Intrinsics.checkNotNull(currentItem);
                if (TextUtils.isEmpty(currentItem.modifierGroup)) {
                    descriptionText.append(truncate(80, itemName));
                    descriptionText.append(System.getProperty(lineSeparatorKey));
                } else {
                    descriptionText.append(truncate(80, itemName));
                    OrderItem orderItem = currentItem;
                    Intrinsics.checkNotNull(orderItem);
                    descriptionText.append("  (" + orderItem.modifierGroup + ")");
                    descriptionText.append(System.getProperty(lineSeparatorKey));
                }
            }
            System.getProperty(lineSeparatorKey);
            Intrinsics.checkNotNull(currentItem);
            // An empty price adds only a line separator, which the later trim removes, so nameText
            // ends up showing an empty string.
            if (StringsKt.equals(currentItem.getItemPrice(), "", true)) {
                Intrinsics.checkNotNull(currentItem);
                temp.append(currentItem.getItemPrice());
                temp.append(System.getProperty(lineSeparatorKey));

            } else {
                boolean negativePrice = false;
                Intrinsics.checkNotNull(currentItem);

                if (!TextUtils.isEmpty(currentItem.getItemPrice())) {
                    Intrinsics.checkNotNull(currentItem);
                    String price = currentItem.getItemPrice();

                    Intrinsics.checkNotNullExpressionValue(price, "getItemPrice(...)");

                    // A price containing "-" is treated as negative: its first character is
                    // dropped, the rest is parsed and rounded to two places, and the result is
                    // shown after "-$", e.g. "-3.5" becomes "-$3.50".
                    if (StringsKt.contains(price, "-", false)) {
                        negativePrice = true;

                        temp.append("-");
                        temp.append("$");

                        // Locale.US keeps "." as the decimal point whatever the device locale.
                        Locale locale = Locale.US;

                        Object[] formatArgs = new Object[1];

                        Intrinsics.checkNotNull(currentItem);
                        String itemPrice = currentItem.getItemPrice();

                        Intrinsics.checkNotNullExpressionValue(itemPrice, "getItemPrice(...)");
                        Intrinsics.checkNotNull(currentItem);

                        String amount = itemPrice.substring(1, currentItem.getItemPrice().length());
                        Intrinsics.checkNotNullExpressionValue(amount, "substring(...)");

                        formatArgs[0] = PayNowGroupCheck.round(Float.parseFloat(amount), 2);

                        temp.append(String.format(locale, "%.2f", Arrays.copyOf(formatArgs, 1)));
                        temp.append(System.getProperty(lineSeparatorKey));
                    }
                }
                // Reached for non-negative prices and also for a null price, which then fails the
                // null check below and falls into the catch. Example: "0" formats to "$0.00",
                // which is later shown as FREE REFILLS.
                if (!negativePrice) {
                    temp.append("$");

                    Locale locale = Locale.US;

                    Object[] formatArgs = new Object[1];

                    Intrinsics.checkNotNull(currentItem);
                    String itemPrice = currentItem.getItemPrice();

                    Intrinsics.checkNotNullExpressionValue(itemPrice, "getItemPrice(...)");

                    formatArgs[0] = PayNowGroupCheck.round(Float.parseFloat(itemPrice), 2);
                    temp.append(String.format(locale, "%.2f", Arrays.copyOf(formatArgs, 1)));
                    temp.append(System.getProperty(lineSeparatorKey));
                }
            }
        } catch (Exception exception) {
            logger.log(Level.INFO, errorMessage, exception);
        }

        // Chooses the name line. Empty text stays empty. Text starting with "-" has every hyphen
        // removed but is not trimmed, so its trailing separator stays. Anything else is trimmed.
        // Example: "-Wings-Combo" plus separator gives "WingsCombo" plus separator.
        String itemText = TextUtils.isEmpty(descriptionText) ?
                StringsKt.replace(descriptionText.toString(), "null", "", false) :
                !StringsKt.startsWith(
                        descriptionText.toString(),
                        "-",
                        false
                ) ? descriptionText.toString().trim() :
                        StringsKt.replace(
                                descriptionText.toString(),
                                "-",
                                "",
                                false
                        );

        // This runs outside the try block, so a null item at this position throws
        // NullPointerException here, and this method does not catch it.
        Intrinsics.checkNotNull(currentItem);
        Boolean recentlyOrdered = currentItem.selected;

        TextView priceText = _viewHolder.priceText;
        TextView nameText = _viewHolder.nameText;
        Typeface regularFont = _viewHolder.regularFont;
        Typeface boldFont = _viewHolder.boldFont;

        // The starred bold style needs a non-null selected flag that is true and useLargeLayout
        // true; every other case falls through to the plain branch below.
        boolean markedAsRecent = false;
        if (recentlyOrdered != null) {
            Intrinsics.checkNotNull(currentItem);
            Boolean recentlyOrderedValue = currentItem.selected;
            Intrinsics.checkNotNullExpressionValue(recentlyOrderedValue, "getRecentlyOrdered(...)");
            if (recentlyOrderedValue.booleanValue()) {
                Boolean useLargeLayout = this.useLargeLayout;
                Intrinsics.checkNotNull(useLargeLayout);
                if (useLargeLayout.booleanValue()) {
                    // The name line is shown in the view held as priceText, with "*" appended to
                    // mark the item.
                    priceText.setText(itemText + "*");

                    priceText.setTypeface(boldFont);
                    nameText.setTypeface(boldFont);
                    _viewHolder.descriptionText.setVisibility(View.GONE);
                    markedAsRecent = true;
                }
            }
        }

        // Like the starred branch, this hides the description view whatever was set earlier in the
        // bind.
        if (!markedAsRecent) {
            priceText.setText(String.valueOf(itemText));
            _viewHolder.descriptionText.setVisibility(View.GONE);
            if (!Intrinsics.areEqual(this.useBoldFont, Boolean.TRUE)) {
                priceText.setTypeface(regularFont);
                nameText.setTypeface(regularFont);
            } else {
                priceText.setTypeface(boldFont);
                nameText.setTypeface(boldFont);
            }
        }
        // Replaces the medium font that was set when modifier text was present.
        _viewHolder.descriptionText.setTypeface(regularFont);

        // The price text goes into the view held as nameText. A zero price shows "FREE REFILLS" at
        // 10 sp in bold; otherwise the pixel size captured from the layout is restored, because a
        // reused holder may still carry the 10 sp size.
        if (!Intrinsics.areEqual(
                temp.toString().trim(),
                "$0.00"
        )) {
            nameText.setText(
                    temp.toString().trim()
            );
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, _viewHolder.defaultNameTextSize);
        } else {
            nameText.setText("FREE REFILLS");

            nameText.setTextSize(10.0f);
            nameText.setTypeface(boldFont);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = this.context;

        Intrinsics.checkNotNullParameter(parent, "parent");
        // A null useLargeLayout throws NullPointerException here, when the first row is created.
        Intrinsics.checkNotNull(this.useLargeLayout);

        // true inflates new_listview_fourthlevel and false inflates new_listview_third; both must
        // contain the three ids that MenuItemViewHolder looks up, or its checks throw.
        this.itemView = this.useLargeLayout.booleanValue() ?
                LayoutInflater.from(context).inflate(
                        R.layout.new_listview_fourthlevel,
                        parent,
                        false
                ) :
                LayoutInflater.from(context).inflate(
                        R.layout.new_listview_third,
                        parent,
                        false
                );

        View view = this.itemView;
        Intrinsics.checkNotNull(view);
        return new MenuItemViewHolder(
                view,
                context
        );
    }

    /**
     * Looks views up once per holder, so binding only sets text, sizes and fonts.
     */
    public static final class MenuItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameText;
        public final float defaultNameTextSize;
        public final TextView priceText;
        public final TextView descriptionText;

        public final Typeface regularFont;
        public final Typeface boldFont;

        public final Typeface mediumFont;

        public MenuItemViewHolder(View view, Context context) {
            super(view);

            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(context, "context");

            View nameView = view.findViewById(R.id.menuItmname);

            Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(...)");
            nameText = (TextView) nameView;
            // Captured in pixels before any bind changes it, so onBindViewHolder can restore it
            // with COMPLEX_UNIT_PX.
            defaultNameTextSize = nameText.getTextSize();

            View priceView = view.findViewById(R.id.menuItmPrice);
            Intrinsics.checkNotNullExpressionValue(priceView, "findViewById(...)");
            priceText = (TextView) priceView;

            View descriptionView = view.findViewById(R.id.menuItmDescription);
            Intrinsics.checkNotNullExpressionValue(descriptionView, "findViewById(...)");
            descriptionText = (TextView) descriptionView;

            // Each holder loads its own three typefaces from the app assets; createFromAsset
            // throws if a font file is missing.
            regularFont = Typeface.createFromAsset(
                    context.getAssets(),
                    "Metropolis-Book.ttf"
            );

            Intrinsics.checkNotNull(regularFont);

            boldFont = Typeface.createFromAsset(
                    context.getAssets(),
                    "Metropolis-Bold.ttf"
            );
            Intrinsics.checkNotNull(boldFont);

            mediumFont = Typeface.createFromAsset(
                    context.getAssets(),
                    "Metropolis-Medium.ttf"
            );

            Intrinsics.checkNotNull(mediumFont);
        }

    }
}
