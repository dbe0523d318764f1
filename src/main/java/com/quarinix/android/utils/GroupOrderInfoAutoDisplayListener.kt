/*
 * Saves every change of the checkbox's checked state as the group order info popup auto-display
 * preference, using the application context.
 */
package com.quarinix.android.utils

import android.widget.CompoundButton

import com.quarinix.android.bjsrestaurant.BjsApplication

object GroupOrderInfoAutoDisplayListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isCheck: Boolean) {
        GroupOrderSharedPreference.updateGroupOrderInfoPopUpAutoDisplay(BjsApplication.getContext(), isCheck)
    }
}
