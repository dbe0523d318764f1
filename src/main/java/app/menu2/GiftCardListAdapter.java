/*
 * Feeds a read-only Android list with one row per GiftCardData, showing a masked card number, the
 * redeemed amount and the balance left after redemption. Widgets are looked up only when a row is
 * first inflated. Recycled rows reuse the GiftCardViewHolder stored in their tag. If formatting an
 * amount fails, both amounts show "$0.00". The remove button gets an ArticleClickListener with
 * code 1.
 */
package app.menu2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.ArticleClickListener;
import com.quarinix.android.baseobject.GiftCardData;
import com.quarinix.android.bjsrestaurant.CheckoutFragment;
import com.quarinix.android.utils.AdvancePayHolder;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class GiftCardListAdapter extends ArrayAdapter<GiftCardData> {
    public CheckoutFragment checkoutFragment;
    public final ArrayList<GiftCardData> giftCards;

    public GiftCardListAdapter(Context context, ArrayList<GiftCardData> giftCards) {
        super(context, 0, giftCards);
        this.giftCards = giftCards;
        Typeface.createFromAsset(context.getAssets(), "Metropolis-Medium.ttf");
    }

    @Override
    public final int getCount() {
        // The row count comes straight from the giftCards list that was passed in.
        return this.giftCards.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GiftCardViewHolder giftCardViewHolder;
        try {
            GiftCardData giftCard = getItem(position);
            if (convertView == null) {
                giftCardViewHolder = new GiftCardViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(2131558637, parent, false);
                // The lookups happen only here on inflation and are then cached in the tag, so a
                // recycled row skips findViewById.
                giftCardViewHolder.numberText = (TextView) convertView.findViewById(2131363281);
                giftCardViewHolder.redeemedText = (TextView) convertView.findViewById(2131363282);
                giftCardViewHolder.removeButton = (ImageView) convertView.findViewById(2131362791);
                giftCardViewHolder.balanceText = (TextView) convertView.findViewById(2131363268);
                convertView.setTag(giftCardViewHolder);
            } else {
                giftCardViewHolder = (GiftCardViewHolder) convertView.getTag();
            }
            // Only the last four digits of a longer card number are shown.
            String numberTextValue = giftCard.getGiftCardNumber().length() > 4 ? "xx-" + giftCard.getGiftCardNumber().substring(giftCard.getGiftCardNumber().length() - 4) : "xx-" + giftCard.getGiftCardNumber();
            try {
                giftCardViewHolder.numberText.setText(numberTextValue);
                // Text that Double.valueOf cannot parse throws, which jumps to the fallback below;
                // numberText has already been set by then.
                giftCardViewHolder.redeemedText.setText("$" + String.format(Locale.US, "%.2f", Double.valueOf(giftCard.getGiftCardRedeemedAmount())));
                String balanceAmount = giftCard.getGiftCardBalanceAmount();
                String redeemedAmount = giftCard.getGiftCardRedeemedAmount();
                // Stays 0 when either amount is empty or fails to parse, so the row then shows
                // "$0.00".
                float remainingBalance = 0.0f;
                try {
                    if (!TextUtils.isEmpty(balanceAmount) && !TextUtils.isEmpty(redeemedAmount)) {
                        // Example: balance "25.00" and redeemed "10.5" give 14.5, shown as
                        // "$14.50". A redemption larger than the balance gives a negative value
                        // such as "$-2.00".
                        remainingBalance = Float.parseFloat(balanceAmount) - Float.parseFloat(redeemedAmount);
                    }
                } catch (Exception e) {
                    AdvancePayHolder.INSTANCE.getClass();
                }
                giftCardViewHolder.balanceText.setText("$" + String.format(Locale.US, "%.2f", Float.valueOf(remainingBalance)));
            } catch (Exception e) {
                AdvancePayHolder.INSTANCE.getClass();
                giftCardViewHolder.redeemedText.setText("$0.00");
                giftCardViewHolder.balanceText.setText("$0.00");
            }
            // Code 1 marks this adapter's remove action; the editable adapter passes 2.
            giftCardViewHolder.removeButton.setOnClickListener(new ArticleClickListener(this, position, 1));
        } catch (Exception e) {
            AdvancePayHolder.INSTANCE.getClass();
        }
        // Throws if an exception came before a row was inflated and convertView was still null.
        return (View) Objects.requireNonNull(convertView);
    }
}
