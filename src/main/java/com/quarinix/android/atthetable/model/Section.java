package com.quarinix.android.atthetable.model;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One block of rows in a {@link com.quarinix.android.atthetable.adapter.SectionedRecyclerViewAdapter}:
 * an optional header followed by the section's items (or a single loading or failed row).
 */
public abstract class Section {

    public enum State { LOADING, LOADED, FAILED }

    private State state = State.LOADED;
    private boolean visible = true;
    private final boolean hasHeader;
    private final int itemResourceId;
    private final Integer headerResourceId;

    public Section(SectionParameters sectionParameters) {
        this.itemResourceId = sectionParameters.itemResourceId;
        this.headerResourceId = sectionParameters.headerResourceId;
        this.hasHeader = headerResourceId != null;
    }

    public final State getState() {
        return state;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final boolean hasHeader() {
        return hasHeader;
    }

    public final boolean hasFooter() {
        return false;
    }

    public final Integer getHeaderResourceId() {
        return headerResourceId;
    }

    public final Integer getFooterResourceId() {
        return null;
    }

    public final int getItemResourceId() {
        return itemResourceId;
    }

    public final Integer getLoadingResourceId() {
        return null;
    }

    public final Integer getFailedResourceId() {
        return null;
    }

    /** Rows the section takes: its header, then its items, or one row while loading or failed. */
    public final int getSectionItemsTotal() {
        int contentItemsTotal = state == State.LOADED ? getContentItemsTotal() : 1;
        return contentItemsTotal + (hasHeader ? 1 : 0);
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) { };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) { };
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
    }

    public RecyclerView.ViewHolder getLoadingViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) { };
    }

    public RecyclerView.ViewHolder getFailedViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) { };
    }
}
