/*
 * On click, compares the entered email and phone with the account at Utility.position and asks
 * RegisterSiteListInterface to clear whichever of them match. It then closes the registration
 * dialog.
 */
package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.view.View

import com.quarinix.android.bjsentities.CustomerLookUpEntity
import com.quarinix.android.signup.RegisterSiteListInterface

class ClearEmailPhoneClickListener(private val accountList: MutableList<CustomerLookUpEntity>,
                                   private val email:String?,
                                   private val phone:String?,
                                   private val registerSiteListInterface:RegisterSiteListInterface,
                                   private val registrationDialog:Dialog): View.OnClickListener{

    override fun onClick(view: View?) {
        if (!accountList.isEmpty()) {
            // Branches are tried in order and only the first match runs. If nothing matches or the
            // list is empty, nothing is cleared, but the dialog still closes.
            if (email == accountList.get(Utility.position).email1 && phone == accountList.get(Utility.position).phone1) {
                registerSiteListInterface.clearEmailPhone(email!!, phone!!)
            } else if (email == accountList.get(Utility.position).email1 && accountList.get(Utility.position).phone1.equals("", true)) {
                registerSiteListInterface.clearEmailPhone(email!!, phone ?: "")
            } else if (email == accountList.get(Utility.position).email1) {
                registerSiteListInterface.clearEmail(email!!)
            } else if (phone == accountList.get(Utility.position).phone1) {
                registerSiteListInterface.clearPhone(phone!!)
            }
        }
        registrationDialog.dismiss()
    }
}
