/*
 * Plain holder for one menu row's views. MenuItemAdapter fills it on inflation and keeps it in the
 * row's tag.
 */
package app.menu2;

import android.widget.ImageView;
import android.widget.TextView;

public final class MenuItemViewHolder {
    public TextView nameView;
    public ImageView imageView;
    public TextView priceView;
    public TextView descriptionView;

    public MenuItemViewHolder() {
    }
}
