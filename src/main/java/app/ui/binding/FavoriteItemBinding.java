package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one favourite item row, looked up once when its view holder is created.
 */
public final class FavoriteItemBinding {
    public final RelativeLayout root;
    public final ImageView image;
    public final FrameLayout imageFrame;
    public final TextView unavailableText;
    public final ImageView favoriteButton;
    public final TextView price;
    public final TextView name;

    public FavoriteItemBinding(RelativeLayout root, ImageView image, FrameLayout imageFrame, TextView unavailableText,
            ImageView favoriteButton, TextView price, TextView name) {
        this.root = root;
        this.image = image;
        this.imageFrame = imageFrame;
        this.unavailableText = unavailableText;
        this.favoriteButton = favoriteButton;
        this.price = price;
        this.name = name;
    }
}
