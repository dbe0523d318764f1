/*
 * Item-position selection callback whose default body does nothing.
 */
package com.quarinix.android.quickserve.interfaces

interface QuickServeOnItemSelectInterface {

    fun onItemSelectedListener(pos: Int) {
        //Optional
    }
}
