package com.quarinix.android.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter

/**
 * The row overlay of an order-history row takes the touch; a tap on it is handed on to the list as
 * a click on that row.
 */
class OverlayClickListener(
    private val adapter: BaseAdapter,
    private val parent: ViewGroup,
    private val position: Int,
    private val holder: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        (parent as? AdapterView<*>)?.performItemClick(v, position, adapter.getItemId(position))
    }
}
