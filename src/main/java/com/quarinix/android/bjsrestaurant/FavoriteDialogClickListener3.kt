/*
 * Validates the favorite name typed into the fragment's field, then, if the network is available,
 * starts the task chosen by Utility.toggleStatusForGroupOrder. When the flag is true it adds to
 * the group-order cart; otherwise it runs DataSendToServer(false).
 */
package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import com.quarinix.android.utils.BjsUtility

import java.util.logging.Level

class FavoriteDialogClickListener3(private val fragment: BjsCustomisationFragment,
                                   private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        val imm = fragment.activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(fragment.editTextFavName!!.windowToken, 0)
        // An empty string (length 0) goes straight to the toast branch, and no network check or
        // task runs.
        if (fragment.editTextFavName!!.text.toString().length != 0) {
            if (BjsUtility.isNetworkAviable(fragment.activity!!)) {
                try {
                    if (Utility.toggleStatusForGroupOrder) {
                        fragment.AddItemToGOShoppingCartTask(true).execute()
                    } else {
                        fragment.DataSendToServer(false).execute()
                    }
                } catch (e: Exception) {
                    // A caught exception is logged with its stack trace; only in debug builds is
                    // the short "failed" line also written.
                    fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                    if (BjsUtility.DEBUG) {
                        Log.e("error", "failed")
                    }
                }

            } else {
                BjsUtility.displayNetworkAccessibleDialog(fragment.activity!!)
            }
            // The dismiss sits outside the network check and the try, so it happens for every
            // non-empty name.
            dialog.dismiss()
        } else {
            Toast.makeText(fragment.activity!!, "Please Enter Favorites Name ", Toast.LENGTH_LONG).show()
        }
    }
}
