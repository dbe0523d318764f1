/*
 * An auto-complete field whose suggestions are HashMaps: when one is picked, the text placed in
 * the field is the map's value under the key held by the prod_name string resource.
 */
package com.quarinix.android.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.quarinix.android.bjsrestaurant.R;

import java.util.HashMap;

public class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final CharSequence convertSelectionToString(Object selectedItem) {
        HashMap hashMap;
        hashMap = (HashMap) selectedItem;
        return (CharSequence) hashMap.get(getResources().getString(R.string.prod_name));
    }
}
