package com.quarinix.android.atthetable

import androidx.recyclerview.widget.GridLayoutManager

import com.quarinix.android.atthetable.adapter.SectionedRecyclerViewAdapter

/**
 * Headers return a span size of 3, so the GridLayoutManager using this lookup needs a span count
 * of at least 3.
 */
class SectionSpanSizeLookup(private val mSectionAdapter: SectionedRecyclerViewAdapter) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val type = mSectionAdapter.getSectionItemViewType(position)
        // Section headers (view type 0) take the whole row of three columns
        return if (type == 0) 3 else 1
    }
}
