/*
 * Runs when the user asks for more details on the network-unavailable dialog: it closes that
 * shared dialog held in BjsUtility, then builds and shows a second, untitled dialog with
 * connection tips. The field BjsUtility.networkUavailabilityDialog must be set before the click,
 * since it is dereferenced with !!.
 */
package com.quarinix.android.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.quarinix.android.bjsrestaurant.BjsSplashScreen
import com.quarinix.android.bjsrestaurant.R

/**
 * Class : NetworkDialogMoreDetailsListener
 * Summary : Listener to show the network connection details dialog.
 */

internal class NetworkDialogMoreDetailsListener
/**
 * Constructor for the NetworkDialogMoreDetailsListener. The context is passed in the constructor
 *
 * @param appContext Context used to build the dialog
 */
(
        /**
         * The context the details dialog is shown in
         */
        private val appContext: Context) : View.OnClickListener {

    override fun onClick(v: View) {
        BjsUtility.networkUavailabilityDialog!!.dismiss()
        // The shared field is cleared so it no longer refers to the dismissed dialog.
        BjsUtility.networkUavailabilityDialog = null

        val network_dialog_second = Dialog(appContext)
        network_dialog_second.requestWindowFeature(Window.FEATURE_NO_TITLE)
        network_dialog_second.setContentView(R.layout.network_connection_more_details)
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows around
        // the content.
        network_dialog_second.window!!.setBackgroundDrawable(ColorDrawable(0))
        val txtMoreDetailsDesc = network_dialog_second.findViewById(R.id.txt_more_description) as TextView
        val textNoNetworksHeading = network_dialog_second.findViewById(R.id.txt_nonetworks) as TextView
        val imgCross = network_dialog_second.findViewById(R.id.img_close) as ImageView
        // Fonts are loaded from assets on each click, and a missing font file makes
        // createFromAsset throw.
        textNoNetworksHeading.typeface = Typeface.createFromAsset(appContext.assets, "Gotham-Bold.ttf")
        txtMoreDetailsDesc.typeface = Typeface.createFromAsset(appContext.assets, "Gotham-Book.ttf")

        txtMoreDetailsDesc.text = appContext.getString(R.string.bjs_wifi_tips)
        imgCross.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // When the context is the splash screen, closing the tips also finishes it; any
                // other context stays open.
                network_dialog_second.dismiss()
                (appContext as? BjsSplashScreen)?.finish()
            }
        })

        network_dialog_second.show()

    }
}
