/*
 * Click listener whose only action is to dismiss the registration dialog given at construction.
 */
package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.view.View

class RegistrationDismissListener(private val registrationDialog: Dialog) : View.OnClickListener{
    override fun onClick(view: View?) {
        registrationDialog.dismiss()
    }
}
