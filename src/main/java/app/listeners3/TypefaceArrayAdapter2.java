/*
 * An ArrayAdapter of strings that draws every row in the Metropolis-Book font loaded from the
 * app's assets. The closed view also gets the given text size and centred gravity. Drop-down rows
 * only take the font and keep the size and gravity of their layout.
 */
package app.listeners3;

import android.view.Gravity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class TypefaceArrayAdapter2 extends ArrayAdapter {
    public final float textSize;

    public TypefaceArrayAdapter2(Context context, int resource, List<String> stringList, float textSize) {
        super(context, resource, stringList);

        this.textSize = textSize;
    }

    public TypefaceArrayAdapter2(Context context, int resource, String[] stringArray, float textSize) {
        super(context, resource, stringArray);

        this.textSize = textSize;
    }

    /**
     * Field initialisers run after the super constructor, so getContext() is already set here. The
     * font is loaded once per adapter, and a missing asset makes construction throw.
     */
    public final Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Metropolis-Book.ttf");

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The cast needs the row layout to be a TextView.
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);

        view.setTypeface(typeface);

        return view;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);

        view.setTypeface(typeface);

        // setTextSize(float) reads the value in scaled pixels, so textSize must be given in sp.
        view.setTextSize(textSize);
        // Gravity.CENTER centres the text both ways.
        view.setGravity(Gravity.CENTER);

        return view;
    }
}
