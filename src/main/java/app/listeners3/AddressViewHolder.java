package app.listeners3;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one saved-address row, kept in the row's tag by the address list adapters.
 */
public final class AddressViewHolder {
    public TextView nameText;
    public TextView addressText;
    public TextView cityText;
    public TextView phoneText;
    public ImageView typeIcon;
    public ImageView editIcon;
    public ImageView deleteIcon;
    public TextView primaryLabel;
    public RelativeLayout container;
}
