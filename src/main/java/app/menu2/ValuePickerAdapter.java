/*
 * Shows numeric choices in a RecyclerView and marks the chosen one. The constructor builds the
 * value strings once, and each bind styles a row by comparing its value with str. Each row's click
 * creates a DialogClickListener with mode 4, this adapter and the row value. Callers set str and
 * setListener from outside; the typeface is loaded when a holder is created and used by every
 * later bind.
 */
package app.menu2;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.DialogClickListener;
import app.listeners3.DialogDismissListener2;

import java.util.ArrayList;

/**
 * Lists multiples of step and highlights the one equal to str.
 */
public class ValuePickerAdapter extends RecyclerView.Adapter<ValuePickerViewHolder> {

    public DialogDismissListener2 dialogDismissListener2;
    /**
     * This is the selected value and is compared by exact string equality. With step 15, "30"
     * matches a row, but "030" or "30.0" matches none.
     */
    public String str;
    public Typeface typeface;
    public final ArrayList<String> values;

    /**
     * The item count is num / 2 using integer division, so adding 0.5 before the cast changes
     * nothing. For num=7 and step=15 the list is "15","30","45", and a num below 2 gives an empty
     * list.
     */
    public ValuePickerAdapter(int num, int step) {
        values = new ArrayList<>(num);
        int i = 1;
        // The loop condition and exit test use the same bound, so i runs from 1 up to num / 2
        // inclusive, adding i * step each time.
        if (1 <= (int) (((double) (num / 2)) + 0.5d)) {
            while (true) {
                values.add(String.valueOf(i * step));
                if (i == ((int) (((double) (num / 2)) + 0.5d))) {
                    break;
                }
                i++;
            }
        }
    }

    public final void setListener(DialogDismissListener2 dialogDismissListener2) {
        this.dialogDismissListener2 = dialogDismissListener2;
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    @Override
    public void onBindViewHolder(ValuePickerViewHolder valuePickerViewHolder, int i) {
        String value = values.get(i);
        TextView textView = valuePickerViewHolder.label;
        textView.setTypeface(typeface);
        String selected = str;
        // A row uses the unselected look, with red text on the first background, when str is null
        // or empty or differs from the row. A match gets white text on the second background.
        if (selected == null || TextUtils.isEmpty(selected) || !values.get(i).equals(str)) {
            textView.setBackgroundResource(2131231606);
            textView.setText(value);
            textView.setTextColor(Color.parseColor("#b02c30"));
        } else {
            textView.setText(value);
            textView.setBackgroundResource(2131231384);
            textView.setTextColor(Color.parseColor("#ffffff"));
        }
        // The row's own value string is passed to the listener, so the click reports the exact
        // text shown.
        textView.setOnClickListener(new DialogClickListener(4, this, value));
    }

    @Override
    public ValuePickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558686, viewGroup, false);
        // The font is loaded from assets each time a holder is created, and the field keeps the
        // latest one for binds.
        typeface = Typeface.createFromAsset(viewGroup.getContext().getAssets(), "Metropolis-Bold.ttf");
        return new ValuePickerViewHolder(inflate);
    }
}
