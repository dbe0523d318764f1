/*
 * Click listener that dismisses the reward point dialog it holds, whatever view fired it.
 */
package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.view.View

private class RewardPointDismissListener(private val receiveRewardPointDialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        receiveRewardPointDialog.dismiss()
    }
}
