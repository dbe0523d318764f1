/*
 * Holds one cart row's name, price and checkbox views, looked up once from the row layout. The
 * name and price text get fonts loaded from the app's assets through the owning adapter's context.
 */
package app.menu2;

import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.quarinix.android.bjsrestaurant.R;

public final class CartItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView priceView;
    public final CheckBox selectCheckBox;

    public CartItemViewHolder(
            CartAdapter cartAdapter,
            View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.upsell_card_subtitle);
        priceView = (TextView) itemView.findViewById(R.id.upsell_card_detail);
        RelativeLayout rowLayout = (RelativeLayout) itemView.findViewById(2131363571);
        // CartAdapter attaches its per-row ClickHandler to this checkbox.
        selectCheckBox = (CheckBox) itemView.findViewById(2131363565);

        Typeface font1 = Typeface.createFromAsset(cartAdapter.context.getAssets(), "Metropolis-Medium.ttf");

        Typeface font = Typeface.createFromAsset(
                cartAdapter.context.getAssets(),
                "Metropolis-Bold.ttf");
        // The name uses the book weight and the price uses the bold weight. createFromAsset throws
        // if the named file is not in assets.
        nameView.setTypeface(
                Typeface.createFromAsset(cartAdapter.context.getAssets(), "Metropolis-Book.ttf"));
        priceView.setTypeface(font);
    }


}
