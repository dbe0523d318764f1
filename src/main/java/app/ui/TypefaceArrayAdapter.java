/*
 * An array adapter that shows its row and drop-down views in a font loaded from the app's assets.
 * Each constructor loads the font once per adapter. Both view methods cast the inherited view to
 * TextView, so the item layout must be a TextView.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class TypefaceArrayAdapter extends ArrayAdapter {
    public final Typeface typeface;

    public TypefaceArrayAdapter(Context context, int i, String[] strArr) {
        super(context, i, strArr);
        this.typeface = Typeface.createFromAsset(context.getAssets(), "Metropolis-Medium.ttf");
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        // Reuses the view the parent builds, including recycled ones, and changes only its font.
        TextView textView = (TextView) super.getDropDownView(i, view, viewGroup);
        textView.setTypeface(this.typeface);
        return textView;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Setting the font on every call also covers recycled views, since they come back through
        // the same path.
        TextView textView = (TextView) super.getView(i, view, viewGroup);
        textView.setTypeface(this.typeface);
        return textView;
    }

    public TypefaceArrayAdapter(Context context, int i, List<String> list) {
        super(context, i, list);
        this.typeface = Typeface.createFromAsset(context.getAssets(), "Metropolis-Medium.ttf");
    }
}
