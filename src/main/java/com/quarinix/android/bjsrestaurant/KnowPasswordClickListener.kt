/*
 * Same path as the don't-know-password case, with two differences: it saves toggle status "true"
 * through SharedPreferenceData, and it passes "knowPassword" to forgotResult. Before the call, it
 * copies the selected account's email and email1 into Utility.userName and Utility.unMaskedEmail.
 */
package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View

import com.quarinix.android.bjsentities.CustomerLookUpEntity
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.utils.SharedPreferenceData

class KnowPasswordClickListener(private val registrationDialog: Dialog,
                                private val context: Context,
                                private val accountList: MutableList<CustomerLookUpEntity>,
                                private val registerSiteListInterface: RegisterSiteListInterface): View.OnClickListener{
    override fun onClick(view: View?) {
        registrationDialog.dismiss()
        SharedPreferenceData.saveToggleStatus("true", context)
        if (!accountList.isEmpty()) {
            Utility.userName = accountList.get(Utility.position).email
            Utility.unMaskedEmail = accountList.get(Utility.position).email1
        }
        // An empty list leaves earlier Utility values in place, and the callback is skipped only
        // when userName is empty.
        if(!TextUtils.isEmpty(Utility.userName)){
            registerSiteListInterface.forgotResult("knowPassword", Utility.userName!!,Utility.unMaskedEmail!!)
        }
    }
}
