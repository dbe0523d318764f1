/*
 * Shows the line items of the first open check in the list as rows of name and price, both in the
 * Book font. getItemCount and onCreateViewHolder each copy the first check's item list into the
 * shared field items, and onBindViewHolder reads that field, so binding depends on one of them
 * having run first. Checks after the first are never shown. Prices get a leading "$", and a price
 * containing "-" loses its first character.
 */
package app.menu2;



import kotlin.text.StringsKt;
import com.quarinix.android.bjsrestaurant.R;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.order.OpenCheck;
import app.order.OrderItem;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OpenCheckAdapter2 extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Raw list of OpenCheck objects; only its first element is ever read.
     */
    public final List openChecks;
    /**
     * Item list of the first open check, refreshed from openChecks each time getItemCount or
     * onCreateViewHolder runs.
     */
    public List items;
    public OrderItem currentItem;

    public OpenCheckAdapter2(Context context, List<OpenCheck> openCheckQSData) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(openCheckQSData, "openCheckQSData");
        this.context = context;
        this.openChecks = openCheckQSData;
    }

    @Override
    public int getItemCount() {
        // With an empty openChecks list and no earlier assignment, items stays null and the check
        // below throws NullPointerException.
        Iterator iterator = openChecks.iterator();
        if (iterator.hasNext()) {
            this.items = ((OpenCheck) iterator.next()).getItemList();
        }
        List list = this.items;
        Intrinsics.checkNotNull(list);
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OpenCheckViewHolder holder = (OpenCheckViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        List list = this.items;
        Intrinsics.checkNotNull(list);
        OrderItem orderItem = (OrderItem) list.get(position);
        this.currentItem = orderItem;
        Intrinsics.checkNotNull(orderItem);
        // Only a price string equal to "$0.00" shows "FREE REFILLS". The other branches test the
        // current item's price string.
        if (Intrinsics.areEqual(orderItem.getItemPrice(), "$0.00")) {
            holder.priceText.setText("FREE REFILLS");
        } else if (!TextUtils.isEmpty(orderItem.getItemPrice())) {
            CharSequence text = orderItem.getItemPrice();
            Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
            // A price containing "-" has its first character dropped and "$" put in front, e.g.
            // "-4.00" shows "$4.00" with no minus sign.
            if (StringsKt.contains(text, "-", false)) {
                OrderItem item = this.currentItem;
                Intrinsics.checkNotNull(item);
                String itemPrice = item.getItemPrice();
                Intrinsics.checkNotNullExpressionValue(itemPrice, "getItemPrice(...)");
                OrderItem sameItem = this.currentItem;
                Intrinsics.checkNotNull(sameItem);
                String substring = itemPrice.substring(1, sameItem.getItemPrice().length());
                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                holder.priceText.setText("$" + substring);
            } else {
                OrderItem item = this.currentItem;
                Intrinsics.checkNotNull(item);
                // UiUtils.setConcatenatedText receives "$", the raw price and the target view; the
                // empty or null price branch below makes the same call.
                UiUtils.setConcatenatedText("$", item.getItemPrice(), holder.priceText);
            }
        } else {
            OrderItem item = this.currentItem;
            Intrinsics.checkNotNull(item);
            UiUtils.setConcatenatedText("$", item.getItemPrice(), holder.priceText);
        }
        holder.priceText.setTypeface(holder.bookFont);
        OrderItem item = this.currentItem;
        Intrinsics.checkNotNull(item);
        holder.nameText.setText(item.getItemName());
        holder.nameText.setTypeface(holder.bookFont);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Iterator it = this.openChecks.iterator();
        if (it.hasNext()) {
            this.items = ((OpenCheck) it.next()).getItemList();
        }
        Context context = this.context;
        View view = LayoutInflater.from(context).inflate(R.layout.new_listview_second, parent, false);
        Intrinsics.checkNotNull(view);
        return new OpenCheckViewHolder(view, context);
    }

    public static final class OpenCheckViewHolder extends RecyclerView.ViewHolder {
        public final Typeface bookFont;
        public final TextView nameText;
        public final TextView priceText;

        public OpenCheckViewHolder(View view, Context context) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(context, "context");
            // The view with id menuItmname is held as priceText and menuItmPrice as nameText, so
            // the price appears in the layout's name slot and the name in its price slot.
            View priceView = view.findViewById(R.id.menuItmname);
            Intrinsics.checkNotNullExpressionValue(priceView, "findViewById(...)");
            this.priceText = (TextView) priceView;
            View nameView = view.findViewById(R.id.menuItmPrice);
            Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(...)");
            this.nameText = (TextView) nameView;
            Typeface bookTypeface = Typeface.createFromAsset(context.getAssets(), "Metropolis-Book.ttf");
            Intrinsics.checkNotNull(bookTypeface);
            this.bookFont = bookTypeface;
            Typeface boldTypeface = Typeface.createFromAsset(context.getAssets(), "Metropolis-Bold.ttf");
            Intrinsics.checkNotNull(boldTypeface);
            Typeface mediumTypeface = Typeface.createFromAsset(context.getAssets(), "Metropolis-Medium.ttf");
            Intrinsics.checkNotNull(mediumTypeface);
        }
    }
}
