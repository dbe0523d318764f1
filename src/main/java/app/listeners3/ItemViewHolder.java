/*
 * Plain holder pairing an index with a label TextView.
 */
package app.listeners3;

import android.widget.TextView;

public class ItemViewHolder {
    public int index;
    public TextView label;
}
