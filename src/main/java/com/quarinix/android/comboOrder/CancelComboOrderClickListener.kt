/*
 * Builds and shows the confirmation dialog for abandoning a combo order when the attached view is
 * clicked. The dialog is stored in the fragment's dialogView field. The close, yes and no
 * listeners created here reach it through this listener's fragment, so they act on whichever
 * dialog was shown last.
 */
package com.quarinix.android.comboOrder

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.R

internal class CancelComboOrderClickListener(internal val fragment: ComboEditFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        // A new Dialog is built on every click and replaces dialogView; the fragment must be
        // attached to an activity, or the non-null assertion throws.
        fragment.dialogView = Dialog(fragment.activity!!)
        fragment.dialogView!!.requestWindowFeature(Window.FEATURE_NO_TITLE) //Removing Title Bar
        fragment.dialogView!!.setContentView(R.layout.combo_cancle_dialog)
        val txt_order = fragment.dialogView!!.findViewById<TextView>(R.id.txt_order) as TextView
        txt_order.typeface = fragment.typeFaceBook
        val infoTitle = fragment.dialogView!!.findViewById<TextView>(R.id.info_title) as TextView
        infoTitle.typeface = fragment.georgiaBold
        var alertText = ""
        // The order text is replaced with the discard wording only when arriving from the shopping
        // cart; otherwise the layout's own text stays.
        if (BjsApplication.instance!!.isFromShoppingCart) {
            alertText = fragment.getString(R.string.combo_discard_alert_text)
            txt_order.text = alertText
        }
        val text_selection_messsage = fragment.dialogView!!.findViewById<TextView>(R.id.txt_selection_message) as TextView
        text_selection_messsage.typeface = fragment.typeFaceBook
        val button_no = fragment.dialogView!!.findViewById<Button>(R.id.button_no) as Button
        button_no.typeface = fragment.typeFaceBold
        val button_yes = fragment.dialogView!!.findViewById<Button>(R.id.button_yes) as Button
        button_yes.typeface = fragment.typeFaceBold
        fragment.dialogView!!.show()


        val wm = fragment.activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)

        val deviceWidth = displayMetrics.widthPixels
        val deviceHeight = displayMetrics.heightPixels
        // Each size is a share of the screen minus a margin, truncated to whole pixels, so a 1080
        // by 1920 screen gives a 1008 by 1622 dialog.
        var dialogMinusWidth = (deviceWidth * 0.98 - 50).toInt()
        var dialogMinusHeight = (deviceHeight * 0.85 - 10).toInt()


        val close_imageView = fragment.dialogView!!.findViewById<ImageView>(R.id.close_imageView)
        val window = fragment.dialogView!!.window
        window!!.setLayout(dialogMinusWidth, dialogMinusHeight)
        window!!.setGravity(Gravity.CENTER_VERTICAL)
        window!!.setBackgroundDrawableResource(R.drawable.dialog_background_tutorial)

        // Each button listener receives this object rather than the dialog, so it dismisses
        // whatever fragment.dialogView holds when it is tapped.
        close_imageView.setOnClickListener(CloseImageClickListener(this))
        button_yes.setOnClickListener(YesClickListener(this))
        button_no.setOnClickListener(NoClickListener(this))
    }

}
