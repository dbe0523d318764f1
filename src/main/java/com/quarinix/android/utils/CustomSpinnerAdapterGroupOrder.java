/*
 * String adapter for spinners that applies the Gotham-Medium asset font to the collapsed view and
 * to each dropdown row. Both overrides cast the inherited views to TextView, so the row layout
 * given as textViewResourceId must produce a TextView.
 */
package com.quarinix.android.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class CustomSpinnerAdapterGroupOrder extends ArrayAdapter<String> {
	
	private Typeface font;
	
	public CustomSpinnerAdapterGroupOrder(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
		
		// The font is loaded from assets once per adapter; if the asset is missing,
		// createFromAsset throws and construction fails.
		this.font = Typeface.createFromAsset(context.getAssets(), "Gotham-Medium.ttf");
	}
	
	/**
	 * Same as the list constructor but backed by an array, with the same font loading.
	 */
	public CustomSpinnerAdapterGroupOrder(Context context, int textViewResourceId, String[] objects) {
		super(context, textViewResourceId, objects);
		
		this.font = Typeface.createFromAsset(context.getAssets(), "Gotham-Medium.ttf"); 
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inherited view already has its text bound; only the typeface is changed here.
		TextView v = (TextView) super.getView(position, convertView, parent);
		v.setTypeface(font);
		return v;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		TextView v =(TextView) super.getDropDownView(position, convertView, parent);
		v.setTypeface(font);
		return v;
	}
}
