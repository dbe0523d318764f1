package app.menu2;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the widgets of one editable gift-card row, kept as the row view's tag by
 * EditableGiftCardListAdapter.
 */
public final class EditableGiftCardViewHolder {
    public TextView balanceText;
    public TextView numberText;
    public ImageView removeButton;
    public EditText redeemedInput;
}
