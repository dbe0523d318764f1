/*
 * String ArrayAdapter that applies a font loaded from the app assets to both the collapsed view
 * and the drop-down rows. The collapsed view also gets textSize and a small left padding, while
 * drop-down rows keep the layout's own size and padding.
 */
package app.listeners3;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class TypefaceArrayAdapter extends ArrayAdapter<String> {

    public final Typeface typeface;
    /**
     * Size in sp, used only by getView. It is read on each bind, so a change shows up on the next
     * refresh.
     */
    public float textSize = 16.0f;

    public TypefaceArrayAdapter(Context context, int resource, List<String> data) {
        super(context, resource, data);

        // Loaded once per adapter, and createFromAsset throws at construction if the font asset is
        // missing.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "Metropolis-Book.ttf");
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The cast needs the root of the resource layout to be a TextView.
        final TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        textView.setTypeface(typeface);
        return textView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        final TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setTypeface(typeface);
        textView.setTextSize(textSize);
        // The padding is in pixels, so its visual width varies with screen density.
        textView.setPadding(10, 0, 0, 0);
        return textView;
    }

}
