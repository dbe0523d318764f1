/*
 * Consumes the back key's key-down by returning true; every other key, and the back key-up,
 * returns false and propagates.
 */
package com.quarinix.android.quickserve

import android.view.KeyEvent
import android.view.View

class BackKeyListener internal constructor() : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // A null event throws here through event!!.
        return (event!!.action == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK)
    }
}
