package com.quarinix.android.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestions for a dropdown text field: an item matches when any of its space-separated words
 * starts with the typed text, ignoring case, so "main" finds "12 Main St". The full list stays
 * the adapter's source; each filtering shows the matches of it.
 */
public class CustomSpaceArrayAdapter<T> extends ArrayAdapter<T> {
    private final List<T> allItems;
    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<T> matches = new ArrayList<>();
            String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.US);
            for (T item : allItems) {
                if (query.isEmpty() || matches(String.valueOf(item).toLowerCase(Locale.US), query)) {
                    matches.add(item);
                }
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            clear();
            if (results.values != null) {
                addAll((List<T>) results.values);
            }
            notifyDataSetChanged();
        }
    };

    public CustomSpaceArrayAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
        super(context, resource, textViewResourceId, new ArrayList<>(objects));
        this.allItems = objects;
    }

    private static boolean matches(String text, String query) {
        if (text.startsWith(query)) {
            return true;
        }
        for (String word : text.split(" ")) {
            if (word.startsWith(query)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
