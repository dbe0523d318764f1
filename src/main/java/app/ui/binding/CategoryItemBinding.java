package app.ui.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * The views of one menu category tile, looked up once when its view holder is created.
 */
public final class CategoryItemBinding {
    public final RelativeLayout root;
    public final RelativeLayout background;
    public final TextView caption;
    public final ShapeableImageView image;
    public final ShapeableImageView badge;
    public final TextView name;

    public CategoryItemBinding(RelativeLayout root, RelativeLayout background, TextView caption,
            ShapeableImageView image, ShapeableImageView badge, TextView name) {
        this.root = root;
        this.background = background;
        this.caption = caption;
        this.image = image;
        this.badge = badge;
        this.name = name;
    }
}
