/*
 * Shows a list of redeemed gift cards, one row per GiftCardData, with a masked card number, the
 * redeemed amount, the balance left after it and a delete icon. getView inflates or reuses a row
 * and caches its child views in a ViewHolder kept as the row's tag. It then fills those views from
 * the item and wires the icon to the listener given through setOnclickItemListener. Amounts are
 * parsed from strings, and a parse failure blanks the amount fields instead of breaking the list.
 */
package com.quarinix.android.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinix.android.baseobject.GiftCardData;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.interfaces.RemovedRedeemedItemInterface;
import com.quarinix.android.utils.AppLog;

import java.util.ArrayList;
import java.util.Locale;

public class GiftCardRedeemedAdapter extends ArrayAdapter<GiftCardData> {
    //Global variables
    private ArrayList<GiftCardData> giftCardData;
    /**
     * Loaded once from the app assets when the adapter is built, then applied to the number and
     * both amounts on every bind.
     */
    private Typeface typefacemedium;
    private RemovedRedeemedItemInterface removedRedeemedItemInterface;

    public GiftCardRedeemedAdapter(Context context,
                                   ArrayList<GiftCardData> giftCardData) {
        // The same list goes to ArrayAdapter, so getItem in getView and the overridden getCount
        // both start out reading this one list.
        super(context, 0, giftCardData);
        this.giftCardData = giftCardData;
        typefacemedium = Typeface.createFromAsset(context.getAssets(), "Gotham-Medium.ttf");
    }

    @Override
    public int getCount() {
        return giftCardData.size();
    }

    /**
     * setting listener for the deleting gift cards
     *
     * @param removedRedeemedItemInterface to get the selected gift card details
     */
    public void setOnclickItemListener(RemovedRedeemedItemInterface removedRedeemedItemInterface) {
        this.removedRedeemedItemInterface = removedRedeemedItemInterface;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {

        try {
            // Get the data item for this position
            final GiftCardData giftCardData = getItem(position);
            //view lookup cache stored in tag
            ViewHolder viewHolder;
            // A null convertView means there is no row to recycle, so a new one is inflated and
            // its child views are found once; a recycled row brings its ViewHolder back from the
            // tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();

                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.gift_card_mobile_layout, parent, false);
                //holding view into tag
                viewHolder.tvGiftCardRedeemed = (TextView) convertView
                        .findViewById(R.id.gift_card_redeemed_txt);
                viewHolder.tvGiftCardRedeemedPrice = (TextView) convertView
                        .findViewById(R.id.gift_card_redeemed_txt_Value);
                viewHolder.deleteGiftCardRedeemed = (ImageView) convertView
                        .findViewById(R.id.delete_gift_card_redeemed);
                viewHolder.tvGiftCardBalanceAmount = (TextView) convertView
                        .findViewById(R.id.gift_card_balanced_txt);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            String getLastFourDigitsOfGiftCards;
            // Only the last four characters are kept behind an "xx-" prefix, e.g. a number ending
            // in 7890 shows "xx-7890"; a number of four or fewer characters is shown whole after
            // the prefix.
            if (giftCardData.getGiftCardNumber().length() > 4) {
                getLastFourDigitsOfGiftCards = "xx-" + giftCardData.getGiftCardNumber().substring(giftCardData.getGiftCardNumber().length() - 4);
            } else {
                getLastFourDigitsOfGiftCards = "xx-" + giftCardData.getGiftCardNumber();
            }

            // Populate the data into the template view using the data object ,
            // if there is any exception we are catching in catch block
            try {
                viewHolder.tvGiftCardRedeemed.setText(getLastFourDigitsOfGiftCards);
                viewHolder.tvGiftCardRedeemed.setTypeface(typefacemedium);
                // Locale.US keeps a dot as the decimal separator, e.g. "20" shows "$20.00". A null
                // or unparsable amount throws here, and the inner catch clears the amount fields.
                viewHolder.tvGiftCardRedeemedPrice.setText("$".concat(String.format(Locale.US, "%.2f", Double.valueOf(giftCardData.getGiftCardRedeemedAmount()))));
                viewHolder.tvGiftCardRedeemedPrice.setTypeface(typefacemedium);
                // This line shows what is left rather than the stored balance: balance "50" and
                // redeemed "20" give 30.0, shown as "$30.00".
                viewHolder.tvGiftCardBalanceAmount.setText("$".concat(String.format(Locale.US, "%.2f", getRemainingBalance(giftCardData.getGiftCardBalanceAmount(), giftCardData.getGiftCardRedeemedAmount()))));
                viewHolder.tvGiftCardBalanceAmount.setTypeface(typefacemedium);

            } catch (Exception e) {
                // Handling exception
                AppLog.Companion.print("GiftCardData Adapter", e);
                // Both amount fields are cleared because a recycled row may still hold another
                // card's amounts.
                viewHolder.tvGiftCardRedeemedPrice.setText("");
                viewHolder.tvGiftCardBalanceAmount.setText("");
            }
            // The listener field is read when the icon is tapped, so a listener set after the rows
            // are drawn still receives the position; with none set, the tap does nothing.
            viewHolder.deleteGiftCardRedeemed.setOnClickListener(v -> {
                if (removedRedeemedItemInterface != null) {
                    removedRedeemedItemInterface.onDeleteItemClickedListener(position);
                }
            });
        } catch (Exception e) {
            // A failure here, such as a null card number, is only logged, and the row is returned
            // as far as it was filled.
            AppLog.Companion.print("GiftCardData Adapter", e);
        }
        return convertView;
    }

    /**
     * Returns balance minus redeemed as a float. If either string is null or empty, or either
     * fails to parse, the result is 0 and the row shows "$0.00".
     */
    private float getRemainingBalance(String giftCardBalanceAmount, String giftCardRedeemedAmount) {
        float value = 0;
        try {
            if (!TextUtils.isEmpty(giftCardBalanceAmount) && !TextUtils.isEmpty(giftCardRedeemedAmount)) {
                value = (Float.parseFloat(giftCardBalanceAmount) - Float.parseFloat(giftCardRedeemedAmount));
            }
        } catch (Exception e) {
            AppLog.Companion.print("GiftCardData Adapter", e);
        }
        return value;
    }

    //viewHolder class to get the reference of the views
    static class ViewHolder {
        TextView tvGiftCardRedeemed;
        TextView tvGiftCardRedeemedPrice;
        TextView tvGiftCardBalanceAmount;
        ImageView deleteGiftCardRedeemed;
    }
}
