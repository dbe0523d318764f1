/*
 * Handles the forgot-password choice. It dismisses the registration dialog, hides the main
 * activity's copyrigths view and copies the selected account's email and email1 into Utility. It
 * then calls forgotResult with "dontKnowPassword".
 */
package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.quarinix.android.bjsentities.CustomerLookUpEntity
import com.quarinix.android.signup.RegisterSiteListInterface

import java.util.Objects

class DontKnowPasswordClickListener(private val registrationDialog: Dialog,
                                    private val accountList: MutableList<CustomerLookUpEntity>,
                                    private val registerSiteListInterface: RegisterSiteListInterface): View.OnClickListener{
    override fun onClick(view: View?) {
        registrationDialog.dismiss()
        // requireNonNull throws if BjsMainActivity.copyrigths is null, and it does so after the
        // dialog is already dismissed.
        Objects.requireNonNull<LinearLayout>(BjsMainActivity.copyrigths).setVisibility(View.GONE)
        if (!accountList.isEmpty()) {
            Utility.userName = accountList.get(Utility.position).email
            Utility.unMaskedEmail = accountList.get(Utility.position).email1
        }
        // With an empty list, Utility keeps its earlier values, and the callback is skipped only
        // when userName is empty.
        if (!TextUtils.isEmpty(Utility.userName)) {
            registerSiteListInterface.forgotResult("dontKnowPassword", Utility.userName!!, Utility.unMaskedEmail!!)
        }
    }
}
