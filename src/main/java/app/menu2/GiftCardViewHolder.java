package app.menu2;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the four widgets of one gift-card row, kept as the row view's tag by GiftCardListAdapter.
 */
public final class GiftCardViewHolder {
    public TextView balanceText;
    public TextView numberText;
    public TextView redeemedText;
    public ImageView removeButton;
}
