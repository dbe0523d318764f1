/*
 * Holds the one TextView of a value-picker row, found once by id, so ValuePickerAdapter binds can
 * style it without repeating the lookup.
 */
package app.menu2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.quarinix.android.bjsrestaurant.R;

public final class ValuePickerViewHolder extends RecyclerView.ViewHolder {

    public final TextView label;

    public ValuePickerViewHolder(View view) {
        super(view);
        this.label = (TextView) view.findViewById(R.id.item_added_name);
    }
}
