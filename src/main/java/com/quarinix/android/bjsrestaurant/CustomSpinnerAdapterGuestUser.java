package com.quarinix.android.bjsrestaurant;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * This class responsible for personalizing Spinner Adapter for Guest User.
 */


public class CustomSpinnerAdapterGuestUser extends ArrayAdapter {
    /**
     * Text size in sp for the closed spinner. It has no default and must be passed to a
     * constructor.
     */
    private float fontSize;
    /**
     * Loaded once per adapter after the superclass constructor, so getContext() is valid here.
     */
    private final Typeface font = Typeface.createFromAsset(getContext().getAssets(), "Gotham-Book.ttf");

    public CustomSpinnerAdapterGuestUser(@NonNull Context context, int resource, @NonNull List<String> objects, float fontSize) {
        super(context,resource,objects);
        this.fontSize=fontSize;
    }

    public CustomSpinnerAdapterGuestUser(@NonNull Context context, int resource, @NonNull String[] objects, float fontSize) {
        super(context,resource,objects);
        this.fontSize=fontSize;
    }


    /**
     *  This method is used to get view of spinner adapter
     */
    @Override
    public View getView(int position, @Nullable View convertView,
                        @NonNull ViewGroup parent) {
        // The resource layout's root must be a TextView. The font and size are reapplied on every
        // call, including recycled views.
        TextView v = (TextView) super.getView(position, convertView, parent);

        v.setTypeface(font);
        v.setTextSize(fontSize);
        return v;
    }
    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     *  This method is used to get dropdownview of spinner adapter
     */
    @Override
    public View getDropDownView(int position,  View convertView,
                                ViewGroup parent) {
        // Dropdown rows get only the font. Their text size comes from the layout.
        TextView v = (TextView) super.getDropDownView(position, convertView, parent);
        v.setTypeface(font);
        return v;
    }

    /**
     *  This method is used to set the text size
     */
    public void setFontSize(float fontSize) {
        // Takes effect on the next getView call. Rows already shown update when they are rebound.
        this.fontSize = fontSize;
    }
}
