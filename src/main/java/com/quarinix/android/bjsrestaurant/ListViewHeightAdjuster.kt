/*
 * Runnable that sets a ListView's height to its padding plus the measured height of every adapter
 * row plus the dividers between rows.
 */
package com.quarinix.android.bjsrestaurant

import android.view.View
import android.view.ViewGroup
import android.widget.ListView

class ListViewHeightAdjuster (private val listView: ListView):Runnable{

    override fun run() {
        val listAdapter = listView.adapter
        if (listAdapter != null) {
            var totalHeight = listView
                    .paddingTop + listView.paddingBottom
            // If this runs before the list is laid out, measuredWidth is 0 and rows are measured
            // at zero width.
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(listView.measuredWidth, View.MeasureSpec.EXACTLY)
            for (i in 0 until listAdapter.count) {
                val listItem = listAdapter.getView(i, null, listView)
                listItem.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                totalHeight += listItem.measuredHeight
            }
            val params: ViewGroup.LayoutParams = listView.layoutParams
            // Dividers sit only between rows, so 3 rows with 2px dividers add 4px. An empty
            // adapter adds none, leaving just the padding.
            params.height = totalHeight + listView.dividerHeight * maxOf(0, listAdapter.count - 1)
            listView.layoutParams = params
            listView.requestLayout()
        }
    }
}
