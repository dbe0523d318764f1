/*
 * Shows upsell menu items as RecyclerView cards with name, price, calories, an image and an add
 * button. onCreateViewHolder inflates a card and loads the three font faces that onBindViewHolder
 * later applies, so the faces exist before any row is bound. addedList holds one flag per item,
 * fixed at construction, and the flag chooses the button's background and label. The button's
 * click goes to a ClickHandler built with this adapter, the row position and that row's entity.
 */
package app.menu2;


import java.util.Arrays;
import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.carousel.ClickHandler;
import com.quarinix.android.splitpayment.PayNowGroupCheck;
import app.ui.ScaleToFitTransformation;

import com.quarinix.android.bjsentities.MenuEntity;
import com.quarinix.android.bjsrestaurant.ItemDetailFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import com.quarinix.android.bjsrestaurant.R;

public final class UpsellAdapter extends RecyclerView.Adapter<UpsellAdapter.UpsellViewHolder> {
    /**
     * Sized to the list in the constructor. getItemCount follows the live list, so items added
     * later would index past the end of this array when bound.
     */
    public final boolean[] addedList;
    /**
     * The three faces are null until the first onCreateViewHolder call, and each later call
     * reloads them from assets.
     */
    public Typeface boldTypeface;
    public Typeface bookTypeface;
    public final Activity context;
    /**
     * Holds only the most recently inflated card.
     */
    public View itemView;
    public Typeface mediumTypeface;
    public ItemDetailFragment restaurant;
    public final ArrayList<MenuEntity> upsellDataList;

    public static final class UpsellViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final Button button;
        public final TextView price;
        public final TextView name;
        public final TextView calories;

        /**
         * Looks up each child once, so binding does not search the view tree again. Each lookup
         * throws at once if the layout lacks that id.
         */
        public UpsellViewHolder(View view) {
            super(view);
            View layoutView = view.findViewById(R.id.upsell_card_content);
            Intrinsics.checkNotNullExpressionValue(layoutView, "findViewById(...)");
            // Not kept; the cast only checks the view type.
            LinearLayout layout = (LinearLayout) layoutView;
            View imageView = view.findViewById(2131363477);
            Intrinsics.checkNotNullExpressionValue(imageView, "findViewById(...)");
            this.image = (ImageView) imageView;
            View buttonView = view.findViewById(2131363480);
            Intrinsics.checkNotNullExpressionValue(buttonView, "findViewById(...)");
            this.button = (Button) buttonView;
            View priceView = view.findViewById(R.id.upsell_card_detail);
            Intrinsics.checkNotNullExpressionValue(priceView, "findViewById(...)");
            this.price = (TextView) priceView;
            View nameView = view.findViewById(R.id.upsell_card_subtitle);
            Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(...)");
            this.name = (TextView) nameView;
            View caloriesView = view.findViewById(R.id.upsell_card_title);
            Intrinsics.checkNotNullExpressionValue(caloriesView, "findViewById(...)");
            this.calories = (TextView) caloriesView;
        }
    }

    public UpsellAdapter(Activity activity, ArrayList<MenuEntity> list) {
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(list, "upsellDataList");
        this.context = activity;
        this.upsellDataList = list;
        this.addedList = new boolean[list.size()];
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.upsellDataList.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(UpsellViewHolder upsellViewHolder, int position) {
        Intrinsics.checkNotNullParameter(upsellViewHolder, "holder");
        Object obj = this.upsellDataList.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        MenuEntity menuEntity = (MenuEntity) obj;
        upsellViewHolder.name.setText(menuEntity.getItemName());
        // Faces are set on every bind because holders are recycled between items.
        upsellViewHolder.name.setTypeface(this.mediumTypeface);
        upsellViewHolder.price.setTypeface(this.boldTypeface);
        upsellViewHolder.button.setTypeface(this.boldTypeface);
        upsellViewHolder.calories.setTypeface(this.mediumTypeface);
        String itemPrice = menuEntity.getItemPrice();
        if (itemPrice != null && itemPrice.length() > 0) {
            Locale locale = Locale.getDefault();
            // Float.parseFloat throws on non-numeric price text. The parsed value goes through
            // PayNowGroupCheck.round (to cents) before formatting with "%.2f" in the default locale.
            Object[] formatArgs = {PayNowGroupCheck.round(Float.parseFloat(menuEntity.getItemPrice()), 2)};
            // For a price of "7" the text becomes "$7.00".
            String formattedPrice = "$" + String.format(locale, "%.2f", Arrays.copyOf(formatArgs, 1));
            TextView price = upsellViewHolder.price;
            price.setText(formattedPrice);
        } else {
            upsellViewHolder.price.setText("");
        }
        // Null and empty calories both clear the text, so a recycled row does not keep the
        // previous item's value.
        if (!TextUtils.isEmpty(menuEntity.getItemCalories())) {
            upsellViewHolder.calories.setText(menuEntity.getItemCalories() + " calories");
        } else {
            upsellViewHolder.calories.setText("");
        }
        // This replaces the medium face set earlier in this method, so the calories text ends up
        // in the book face.
        upsellViewHolder.calories.setTypeface(this.bookTypeface);
        // The flag for this position picks the "Added" or the "Add Item" state. Both branches set
        // the background and the text because the holder may still carry the other state.
        if (this.addedList[position]) {
            upsellViewHolder.button.setBackgroundResource(2131230974);
            upsellViewHolder.button.setText("Added");
        } else {
            upsellViewHolder.button.setBackgroundResource(R.drawable.tip_selected_background);
            upsellViewHolder.button.setText("Add Item");
        }
        String itemImageURL = menuEntity.getItemImageURL();
        if (itemImageURL != null && itemImageURL.length() > 0) {
            Picasso.get().load(menuEntity.getItemImageURL()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).transform(new ScaleToFitTransformation()).into(upsellViewHolder.image);
        } else {
            // Cancelling stops a pending load for the previous item from overwriting the
            // placeholder.
            Picasso.get().cancelRequest(upsellViewHolder.image);
            upsellViewHolder.image.setImageResource(R.drawable.placeholder);
        }
        Button button = upsellViewHolder.button;
        // A new handler replaces the old one on each bind, so its captured position and entity
        // always belong to the item now shown.
        button.setOnClickListener(new ClickHandler(this, position, menuEntity, 5));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public UpsellViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The card is inflated with the parent for layout parameters but left unattached, as
        // RecyclerView adds it.
        this.itemView = LayoutInflater.from(this.context).inflate(2131558921, viewGroup, false);
        // Fonts are read from the app's assets every time a card is created.
        this.boldTypeface = Typeface.createFromAsset(this.context.getAssets(), "Metropolis-Bold.ttf");
        this.bookTypeface = Typeface.createFromAsset(this.context.getAssets(), "Metropolis-Book.ttf");
        this.mediumTypeface = Typeface.createFromAsset(this.context.getAssets(), "Metropolis-Medium.ttf");
        View view = this.itemView;
        // itemView was assigned from inflate just above, and this check stops a null view before
        // the holder is built.
        Intrinsics.checkNotNull(view);
        return new UpsellViewHolder(view);
    }
}
