/*
 * Feeds an Android list with one editable row per GiftCardData, showing a masked card number, the
 * balance and an editable redeemed amount. getView takes a recycled row's holder from its tag and
 * looks the widgets up again. It then fills them through bindViewHolder, enables the input only
 * for editable cards, and gives the remove button an ArticleClickListener with code 2. The list
 * given to the constructor backs the ArrayAdapter and is also the giftCards field that getCount
 * reads.
 */
package app.menu2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.tasks.TaskCallbackHandler;
import app.ui.ArticleClickListener;
import com.quarinix.android.baseobject.GiftCardData;
import com.quarinix.android.utils.AdvancePayHolder;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class EditableGiftCardListAdapter extends ArrayAdapter<GiftCardData> {
    public TaskCallbackHandler callbackHandler;
    public ArrayList<GiftCardData> giftCards;

    public EditableGiftCardListAdapter(Context context, ArrayList<GiftCardData> giftCards) {
        super(context, 0, giftCards);
        this.giftCards = giftCards;
    }

    @Override
    public final int getCount() {
        // The row count comes straight from the giftCards field.
        return this.giftCards.size();
    }

    /**
     * Any exception here, such as a redeemed amount that is not a number, is swallowed. Widgets
     * set before the failure keep their new text, and the rest keep the old text. Example: number
     * "6012345678" shows "xx-5678", while "12" shows "xx-12".
     */
    public static void bindViewHolder(GiftCardData giftCard, EditableGiftCardViewHolder giftCardViewHolder) {
        try {
            // Only the last four digits of a longer card number are shown.
            String giftCardNumberText = giftCard.getGiftCardNumber().length() > 4 ? "xx-" + giftCard.getGiftCardNumber().substring(giftCard.getGiftCardNumber().length() - 4) : "xx-" + giftCard.getGiftCardNumber();
            giftCardViewHolder.numberText.setText(giftCardNumberText);
            giftCardViewHolder.balanceText.setText("$" + giftCard.getGiftCardBalanceAmount());
            // Locale.US keeps a dot as the decimal separator on every device; for example, "7.5"
            // becomes "7.50".
            giftCardViewHolder.redeemedInput.setText(String.format(Locale.US, "%.2f", Float.valueOf(Float.parseFloat(giftCard.getGiftCardRedeemedAmount()))));
        } catch (Exception e) {
            AdvancePayHolder.INSTANCE.getClass();
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        EditableGiftCardViewHolder giftCardViewHolder;
        try {
            GiftCardData giftCard = getItem(i);
            if (view == null) {
                EditableGiftCardViewHolder newHolder = new EditableGiftCardViewHolder();
                // The new row is inflated against the parent but not attached, because getView
                // returns it to the list.
                view = LayoutInflater.from(getContext()).inflate(2131558640, viewGroup, false);
                view.setTag(newHolder);
                giftCardViewHolder = newHolder;
            } else {
                giftCardViewHolder = (EditableGiftCardViewHolder) view.getTag();
            }
            // The lookups run on every call, recycled rows included, so the holder's fields are
            // refreshed each time.
            giftCardViewHolder.numberText = (TextView) view.findViewById(2131364561);
            giftCardViewHolder.balanceText = (TextView) view.findViewById(2131364560);
            TextView balanceLabel = (TextView) view.findViewById(2131362899);
            giftCardViewHolder.removeButton = (ImageView) view.findViewById(2131364562);
            giftCardViewHolder.redeemedInput = (EditText) view.findViewById(2131364559);
            TextView redeemLabel = (TextView) view.findViewById(2131362900);
            bindViewHolder(giftCard, giftCardViewHolder);
            // The enabled state is set both ways because a recycled row keeps the state of the
            // card it showed before.
            if (!giftCard.isEditable()) {
                giftCardViewHolder.redeemedInput.setEnabled(false);
            } else {
                giftCardViewHolder.redeemedInput.setEnabled(true);
            }
            // Code 2 tells ArticleClickListener which adapter's remove action this is;
            // GiftCardListAdapter passes 1.
            giftCardViewHolder.removeButton.setOnClickListener(new ArticleClickListener(this, i, 2));
        } catch (Exception e) {
            AdvancePayHolder.INSTANCE.getClass();
        }
        // If an exception came before inflation while view was still null, this throws instead of
        // returning null.
        return (View) Objects.requireNonNull(view);
    }
}
