/*
 * Tells a GridLayoutManager how many spans each adapter position takes, judged only by the
 * adapter's view type.
 */
package app.dining.screens;

import androidx.recyclerview.widget.GridLayoutManager;

import app.menu3.ItemAdapter;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ItemAdapter adapter;

    public GridSpanSizeLookup(ItemAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * For example, view types 0 and 10 give 3 spans and type 7 gives 1.
     */
    @Override
    public final int getSpanSize(int position) {
        // every view type divisible by five takes three spans
        return this.adapter.getItemViewType(position) % 5 == 0 ? 3 : 1;
    }
}
