/*
 * A list-backed array adapter that sets a font from the app's assets on each row and drop-down
 * view. The font is loaded once in the constructor and reused for every view, including recycled
 * ones.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class TypefaceListAdapter extends ArrayAdapter {
    public final Typeface typeface;

    public TypefaceListAdapter(Context context, int i, List<String> list) {
        super(context, i, list);
        this.typeface = Typeface.createFromAsset(context.getAssets(), "Metropolis-Medium.ttf");
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        // The cast requires the item layout to be a TextView.
        TextView textView = (TextView) super.getDropDownView(i, view, viewGroup);
        textView.setTypeface(this.typeface);
        return textView;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = (TextView) super.getView(i, view, viewGroup);
        textView.setTypeface(this.typeface);
        return textView;
    }
}
