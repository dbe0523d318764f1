package app.menu3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for an adapter with one header row. hasHeader is always true, so subclasses must override
 * onCreateHeaderViewHolder or it throws.
 */
public abstract class HeaderSectionAdapter {
    public final Integer footerResourceId;
    public final boolean hasHeader;
    public final Integer headerResourceId;

    public HeaderSectionAdapter(HeaderConfig headerConfig) {
        super();
        this.headerResourceId = headerConfig.headerResourceId;
        this.footerResourceId = headerConfig.footerResourceId;
        this.hasHeader = true;
    }

    public abstract int getItemCount();

    // item count plus the header row
    public final int getItemTotalCount() {
        // Throws IllegalStateException unless the section state (2, loaded) has ordinal 1. With 5
        // items the total is 6.
        if(ordinal(2) != 1) {
            throw new IllegalStateException("Invalid state");
        }
        return this.getItemCount() + (this.hasHeader ? 1 : 0);
    }

    /** A section state is held as its ordinal + 1, so 2 (loaded) has ordinal 1. */
    private static int ordinal(int state) {
        return state - 1;
    }

    public RecyclerView.ViewHolder onCreateHeaderViewHolder(View view) {
        throw new UnsupportedOperationException("You need to implement getHeaderViewHolder() if you set headerResourceId");
    }

    public abstract MenuItemAdapter.ItemViewHolder onCreateItemViewHolder(View view);

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int i);
}
