package app.adapters;

import android.widget.BaseAdapter;
import android.widget.Filterable;

import java.util.List;

/**
 * A list adapter that SuggestionFilter's mode 1 filters: items is the list shown, originalItems
 * the full list copied on the first filter, and lock guards both.
 */
public abstract class ItemFilterSource extends BaseAdapter implements Filterable {
    public final Object lock = new Object();
    public List items;
    public List originalItems;
}
