/*
 * Passes a tap on a cart row's delete control to the fragment, with the row's combo flag and its
 * cart entry.
 */
package com.quarinix.android.bjsrestaurant

import android.view.View

internal class ChildDeleteClickListener(private val adapter: ShoppingCartFragment.CartExpandableAdapter, private val groupPosition: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.fragment.handleDeleteItemClick(adapter.fragment.isComboItem(groupPosition), adapter.fragment.comboShoppingCartListData[groupPosition])
    }
}
