/*
 * On click, closes the exceed alert dialog and opens the phone dialer prefilled with phoneNo
 * through an ACTION_DIAL "tel:" intent.
 */
package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

class ExceedAlertDialListener( private val exceedDialog: Dialog,
                               private val phoneNo: String,
                               private val context: Context) : View.OnClickListener{
    override fun onClick(view: View?) {
        exceedDialog.dismiss()
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNo"))
        context.startActivity(intent)
    }
}
