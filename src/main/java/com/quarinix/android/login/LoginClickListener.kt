package com.quarinix.android.login

import android.content.Context
import android.view.View
import com.quarinix.android.bjsrestaurant.BjsMainActivity

/**
 * The login screen's other buttons. Kinds 0-2 belong to the account dialog (close, cancel, reset
 * password), 3-5 to the prompt dialog (close, OK, find a restaurant), 6 is the remember-me toggle
 * and 7 the guest checkout row.
 */
class LoginClickListener(private val fragment: BjsLoginScreenFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0, 1, 3, 4 -> fragment.loadingDialog?.dismiss()
            2 -> {
                fragment.loadingDialog?.dismiss()
                fragment.onClick(fragment.binding!!.forgotPassword)
            }
            5 -> {
                fragment.loadingDialog?.dismiss()
                (fragment.activity as BjsMainActivity).openLocator()
            }
            // The splash reads "togglestatus" to decide whether to ask for location settings.
            6 -> fragment.requireActivity().getSharedPreferences("Memoryversion", Context.MODE_PRIVATE).edit()
                .putString("togglestatus", fragment.binding!!.rememberMeToggle.isChecked.toString()).apply()
            else -> fragment.onClick(fragment.binding!!.btnGuest)
        }
    }
}
