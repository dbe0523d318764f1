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
 * This class responsible for personalizing Spinner Adapter.
 */


public class CustomSpinnerAdapter extends ArrayAdapter {
    /**
     * Field initializers run after the superclass constructor, so getContext() is already set. The
     * font is loaded once per adapter.
     */
    Typeface font = Typeface.createFromAsset(getContext().getAssets(), "Gotham-Bold.ttf");


    /**
     * Text size in sp for the closed spinner only. Dropdown rows keep the layout's size.
     */
    private float fontSize = 15;

    public CustomSpinnerAdapter(@NonNull Context context, int resource, @NonNull List<String> objects) {
        super(context,resource,objects);
    }


    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     *  This method is used to get view of spinner adapter
     */
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView,
                        @NonNull ViewGroup parent) {
        // The resource layout's root must be a TextView, or this cast fails.
        TextView v = (TextView) super.getView(position, convertView, parent);

        v.setTypeface(font);
        v.setTextSize(fontSize);
        return v;
    }


    /**
     *  This method is used to get dropdownview of spinner adapter
     */
    @Override
    public View getDropDownView(int position,  View convertView,
                                ViewGroup parent) {
        TextView v = (TextView) super.getDropDownView(position, convertView, parent);
        v.setTypeface(font);
        return v;
    }

    /**
     *  This method is used to set the text size
     */
    public void setFontSize(float fontSize) {
        // Applies to views returned by later getView calls. Rows already shown change only when
        // they are rebound.
        this.fontSize = fontSize;
    }
}
