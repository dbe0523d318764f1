/*
 * Shows the gift cards being applied to a payment, one row per GiftCardData, with a masked number,
 * the stored balance, an amount field and a delete icon. The amount field can be edited only when
 * the card is marked editable. getView reads rows from the adapter's own list field, which
 * setGiftCardRedeemingArrayData can replace, and showGiftCardText fills in the texts. Taps on the
 * icon call the listener set through setDeleteRedeemingListener directly, so that listener has to
 * be set before any icon is tapped.
 */
package com.quarinix.android.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinix.android.baseobject.GiftCardData;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.interfaces.DeleteRedeemingCardNumberInterface;
import com.quarinix.android.utils.AppLog;

import java.util.ArrayList;
import java.util.Locale;

public class GiftCardRedeemingAdapter extends ArrayAdapter<GiftCardData> {

    /**
     * Starts as the list handed to ArrayAdapter, but after setGiftCardRedeemingArrayData it can be
     * a different list from the one getItem reads.
     */
    private ArrayList<GiftCardData> giftCardDataArrayList;
    private final Typeface typefaceMedium;
    private DeleteRedeemingCardNumberInterface deleteRedeemingListener;

    public GiftCardRedeemingAdapter(Context context, ArrayList<GiftCardData> giftCardRedeemingList) {
        super(context, 0, giftCardRedeemingList);
        this.giftCardDataArrayList = giftCardRedeemingList;
        // One font is loaded from assets here and reused for every text view in every row.
        typefaceMedium = Typeface.createFromAsset(context.getAssets(), "Gotham-Medium.ttf");
    }

    /**
     * getCount and getView read this list, so rows follow the list given here.
     */
    public void setGiftCardRedeemingArrayData(ArrayList<GiftCardData> giftCardRedeemingArrayData) {
        this.giftCardDataArrayList = giftCardRedeemingArrayData;
    }

    @Override
    public int getCount() {
        return giftCardDataArrayList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // Rows come from the field rather than getItem, so they follow the list set most
            // recently; a position past its end throws and is caught below.
            final GiftCardData giftCardData = giftCardDataArrayList.get(position);
            ViewHolder viewHolder;
            // A newly inflated row gets a new ViewHolder as its tag, and a recycled row hands back
            // its own holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.gift_card_redeeming_layout, parent, false);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The child views are looked up again on every bind, recycled or not, so the holder
            // always points at the views of the row being filled.
            viewHolder.tvGiftCardRedeemedNumber = convertView.findViewById(R.id.redeeming_check_number_tv);
            viewHolder.tvGiftCardBalance = convertView.findViewById(R.id.redeeming_card_balance_tv);
            viewHolder.tvGiftCardBalanceDollarSymbol = convertView.findViewById(R.id.dollar_balnce_tv);
            viewHolder.deleteGiftCardRedeemed = convertView.findViewById(R.id.redeeming_delete);
            viewHolder.redeemingBalanceText = convertView.findViewById(R.id.redeeming_card_balance_et);
            viewHolder.dollarTv = convertView.findViewById(R.id.dollar_tv);
            viewHolder.dollarTv.setTypeface(typefaceMedium);
            viewHolder.tvGiftCardBalanceDollarSymbol.setTypeface(typefaceMedium);
            viewHolder.tvGiftCardRedeemedNumber.setTypeface(typefaceMedium);
            viewHolder.tvGiftCardBalance.setTypeface(typefaceMedium);
            viewHolder.redeemingBalanceText.setTypeface(typefaceMedium);
            showGiftCardText(giftCardData, viewHolder);
            // A card not marked editable keeps its amount on screen, but the field stops accepting
            // input.
            viewHolder.redeemingBalanceText.setEnabled(giftCardData.isEditable());
            // Each bind replaces the click listener, so a recycled row reports its current
            // position and not the one it was first built for.
            viewHolder.deleteGiftCardRedeemed.setOnClickListener(v -> {
                deleteRedeemingListener.onDeleteItemClick(position);
            });
        } catch (Exception e) {
            // Any failure is only logged, and the row is returned as far as it was set up.
            AppLog.Companion.print("GiftCardData Adapter", e);
        }
        return convertView;
    }

    /**
     * The balance is shown as stored, while the redeemed amount is reparsed to two decimals, e.g.
     * "15" shows "15.00". If parsing fails, the number and balance are already set, the amount
     * field is cleared and the error is logged.
     */
    private void showGiftCardText(GiftCardData giftCardData, ViewHolder viewHolder) {
        try {
            String getLastFourDigitsOfGiftCards;
            // The number is masked the same way as in the redeemed list: "xx-" plus the last four
            // characters, or the whole number when it has four or fewer.
            if (giftCardData.getGiftCardNumber().length() > 4) {
                getLastFourDigitsOfGiftCards = "xx-" + giftCardData.getGiftCardNumber().substring(giftCardData.getGiftCardNumber().length() - 4);
            } else {
                getLastFourDigitsOfGiftCards = "xx-" + giftCardData.getGiftCardNumber();
            }
            viewHolder.tvGiftCardRedeemedNumber.setText(getLastFourDigitsOfGiftCards);
            viewHolder.tvGiftCardBalance.setText(giftCardData.getGiftCardBalanceAmount());
            viewHolder.redeemingBalanceText.setText(String.format(Locale.US, "%.2f", Float.parseFloat(giftCardData.getGiftCardRedeemedAmount())));
        } catch (Exception e) {
            viewHolder.redeemingBalanceText.setText("");
            AppLog.Companion.print("GiftCardData Adapter", e);
        }
    }

    public void setDeleteRedeemingListener(DeleteRedeemingCardNumberInterface deleteRedeemingListener) {
        this.deleteRedeemingListener = deleteRedeemingListener;
    }

    //A ViewHolder object stores each of the component views inside the tag field of the Layout, so you can immediately access them without the need to look them up repeatedly.
    static class ViewHolder {
        TextView tvGiftCardRedeemedNumber;
        TextView tvGiftCardBalance;
        TextView tvGiftCardBalanceDollarSymbol;
        ImageView deleteGiftCardRedeemed;
        EditText redeemingBalanceText;
        TextView dollarTv;
    }
}
