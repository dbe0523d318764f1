/*
 * Handles a tap on a combo in the list. It copies the tapped combo's category rows from the
 * fragment's full row list into the fragment's selection lists, then opens a non-cancelable dialog
 * with the combo's title, description, image, preparation time and availability notices. State
 * lives on the shared fragment and its companion (combo price and name), where the listeners
 * attached to the dialog can read it later. The buy button gets a submit listener with a
 * time-difference callback, and the close button gets a cancel listener. Both info icons get popup
 * listeners bound to the same list position, and a holiday-list load starts in the background if
 * none is loaded or running.
 */
package com.quarinix.android.comboOrder

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.quarinix.android.async.GetBJsHolidayList
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PicassoTrustAll
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import java.util.Locale

/**
 * Holds only the fragment, whose fields serve as the shared state for this listener and the dialog
 * listeners it creates.
 */
class ComboSpecialFragmentOnItemClickListener(
    internal val fragment: ComboSpecialFragment
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The fragment's list flag guards the rebuild: once a matching row sets it to true, later
        // taps skip this block until the flag is cleared elsewhere.
        if (!fragment.list) {
            fragment.selectedComboList.clear()
            fragment.selectedComboListDesc.clear()
            fragment.selectedComboCatIds.clear()
            fragment.selectedComboPriceTypeList.clear()
            fragment.selectedComboCatPick.clear()

            // Each row of comboDataLists is one category of some combo. Rows whose comboName
            // matches the tapped combo, ignoring case, are appended in order, so index k of every
            // selection list describes the same category. For rows A/drinks, B/side, A/main,
            // tapping A yields two entries, drinks then main. The price and preparation time end
            // up holding the values of the last matching row.
            for (i in fragment.comboDataLists!!.indices) {
                if (fragment.comboDataListArrayList!![position].comboName.equals(fragment.comboDataLists!![i].comboName, ignoreCase = true)) {
                    fragment.selectedComboList.add(fragment.comboDataLists!![i].comboCatName)
                    fragment.selectedComboListDesc.add(fragment.comboDataLists!![i].comboCatDesc)
                    fragment.selectedComboCatIds.add(fragment.comboDataLists!![i].comboCatId)
                    fragment.selectedComboPriceTypeList.add(fragment.comboDataLists!![i].comboPriceType)
                    fragment.selectedComboCatPick.add(fragment.comboDataLists!![i].comboCatPick)
                    ComboSpecialFragment.comboPrice = fragment.comboDataLists!![i].comboPrice
                    fragment.comboCatQty.add(fragment.comboDataLists!![i].comboCatQty)
                    fragment.preparationTime = fragment.comboDataLists!![i].orderPrepTime
                    fragment.list = true

                    if (BjsUtility.DEBUG) Log.d("COMBOINFO", "COMBOINFO" + fragment.comboDataLists!![i].comboName)
                }
            }
        }

        // Cleared before the showing-dialog check below, so a repeated tap resets these too.
        BjsApplication.instance!!.tabFlags = null
        // The summary's completion flags of an earlier combo go too: the summary makes them anew, one per group of this combo.
        BjsApplication.instance!!.comboSelections = null

        // Returns early if a dialog is already on screen, so taps never stack dialogs. The
        // selection lists above may still have been rebuilt.
        if (fragment.mSelectedComboItem != null && fragment.mSelectedComboItem!!.isShowing) return

        // Combo edit details stored earlier are deleted before each new dialog is built.
        BjsUtility.deleteComboEditDetailTable(fragment.activity!!)

        fragment.mSelectedComboItem = Dialog(fragment.activity!!)
        fragment.mSelectedComboItem!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        fragment.mSelectedComboItem!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        fragment.mSelectedComboItem!!.setContentView(R.layout.bjs_customizedealdialog)
        // A non-cancelable dialog does not close on the back key, so the close button's listener
        // is the way out.
        fragment.mSelectedComboItem!!.setCancelable(false)
        fragment.mSelectedComboItem!!.show()

        val title = fragment.mSelectedComboItem!!.findViewById<View>(R.id.selected_combo_title) as TextView
        title.typeface = fragment.typefaceMedium

        val desc = fragment.mSelectedComboItem!!.findViewById<View>(R.id.selected_combo_desc) as TextView
        val img = fragment.mSelectedComboItem!!.findViewById<View>(R.id.selected_combo_img) as ImageView
        val close = fragment.mSelectedComboItem!!.findViewById<View>(R.id.combo_close_button) as ImageView
        val buy = fragment.mSelectedComboItem!!.findViewById<View>(R.id.combo_deal_button) as Button
        buy.typeface = fragment.typefaceMedium

        val prepTime = fragment.mSelectedComboItem!!.findViewById<View>(R.id.prep_time) as TextView
        prepTime.typeface = fragment.typefaceBook

        val layoutNotAvailable = fragment.mSelectedComboItem!!.findViewById<View>(R.id.popupNotAvailLayout) as RelativeLayout
        val tvItemNotAvailable = fragment.mSelectedComboItem!!.findViewById<View>(R.id.popup_not_avail_text) as TextView
        val notAvailInfoIcon = fragment.mSelectedComboItem!!.findViewById<View>(R.id.info_icon_popup) as ImageView

        val layoutTimeNotAvailable = fragment.mSelectedComboItem!!.findViewById<View>(R.id.time_not_avail_layout) as LinearLayout
        val timeNotAvailTextView = fragment.mSelectedComboItem!!.findViewById<View>(R.id.not_avail_text) as TextView
        timeNotAvailTextView.text = fragment.comboDataListArrayList!![position].availableDayTimeMsg

        val timeNotAvailInfoIcon = fragment.mSelectedComboItem!!.findViewById<View>(R.id.time_info_icon) as ImageView

        // Hidden when the time is null, blank or "0". INVISIBLE keeps the view's space in the
        // layout. A value of "15" shows "This Item Takes 15 Minutes To Prepare."
        if (fragment.preparationTime.isNullOrBlank() || fragment.preparationTime == "0") {
            prepTime.visibility = View.INVISIBLE
        } else {
            prepTime.visibility = View.VISIBLE
            prepTime.text = "This Item Takes " + fragment.preparationTime + " Minutes To Prepare."
        }

        ComboSpecialFragment.ComboName = fragment.comboDataListArrayList!![position].comboName
        val comboDealId = fragment.comboDataListArrayList!![position].comboId

        // The notice shows if either check holds. Its text prefers the not-available message over
        // the not-recommended one and fills in the mode in lower case, so "Delivery" becomes
        // "delivery".
        if (!fragment.notAvailLayoutVisibility(fragment.comboDataListArrayList!![position], fragment.mode)
            && !fragment.checkItemIsNotAvailable(fragment.comboDataListArrayList!![position], fragment.mode))
        {
            layoutNotAvailable.visibility = View.GONE
        } else {
            layoutNotAvailable.visibility = View.VISIBLE
            tvItemNotAvailable.text = if (fragment.checkItemIsNotAvailable(fragment.comboDataListArrayList!![position], fragment.mode))
                fragment.resources.getString(R.string.not_available_popup).format(fragment.mode!!.lowercase(Locale.getDefault()))
            else
                fragment.resources.getString(R.string.not_recommended_popup).format(fragment.mode!!.lowercase(Locale.getDefault()))
        }

        // The time notice shows only when the combo has day/time limits and checkMenuTimeRange
        // reports that the current moment falls outside them.
        if (fragment.comboDataListArrayList!![position].availableDayTime.isNotEmpty()) {
            if (!BjsUtility.instance.checkMenuTimeRange(fragment.context!!, fragment.comboDataListArrayList!![position].availableDayTime)) {
                layoutTimeNotAvailable.visibility = View.VISIBLE
            } else {
                layoutTimeNotAvailable.visibility = View.GONE
            }
        } else {
            layoutTimeNotAvailable.visibility = View.GONE
        }

        // The buy button is disabled and styled with button_corner when the combo is outside its
        // time range or is not available. Otherwise it gets buttoncurve and stays enabled, so a
        // combo that is only not recommended can still be bought.
        if (fragment.comboDataListArrayList!![position].availableDayTime.isNotEmpty()) {
            if (!BjsUtility.instance.checkMenuTimeRange(fragment.context!!, fragment.comboDataListArrayList!![position].availableDayTime)) {
                buy.setBackgroundResource(R.drawable.button_corner)
                buy.isEnabled = false
            } else if (!fragment.checkItemIsNotAvailable(fragment.comboDataListArrayList!![position], fragment.mode)) {
                buy.setBackgroundResource(R.drawable.buttoncurve)
            } else {
                buy.setBackgroundResource(R.drawable.button_corner)
                buy.isEnabled = false
            }
        } else {
            if (!fragment.checkItemIsNotAvailable(fragment.comboDataListArrayList!![position], fragment.mode)) {
                buy.setBackgroundResource(R.drawable.buttoncurve)
            } else {
                buy.setBackgroundResource(R.drawable.button_corner)
                buy.isEnabled = false
            }
        }

        // Handed to the submit listener below.
        val callback = TimeDifferenceCalculator(this@ComboSpecialFragmentOnItemClickListener)
        // Load the holiday list unless it is already loaded or a load is in progress
        if (fragment.holidayEntityList == null) {
            // A new task starts only when none exists or the last one is not RUNNING, so a
            // finished or pending task is replaced. THREAD_POOL_EXECUTOR lets it run alongside
            // other AsyncTasks rather than queued on the serial default.
            if (fragment.bJsHolidayListTask == null || fragment.bJsHolidayListTask!!.status != AsyncTask.Status.RUNNING) {
                fragment.bJsHolidayListTask = GetBJsHolidayList(
                    fragment.activity!!, false,
                    HolidayListListener(this@ComboSpecialFragmentOnItemClickListener)
                )
                fragment.bJsHolidayListTask?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
        }

        // comboDealId is captured now, so the submit listener acts on this tap's combo even if the
        // fragment's lists change later.
        buy.setOnClickListener(ComboSubmitClickListener(this@ComboSpecialFragmentOnItemClickListener, callback, comboDealId))
        close.setOnClickListener(ComboSelectionCancelListener(this@ComboSpecialFragmentOnItemClickListener))

        // desc is emptied and res takes this combo's description, which the dialog text then
        // shows.
        fragment.desc = ""
        fragment.res = fragment.comboDataListArrayList!![position].comboDesc

        title.text = ComboSpecialFragment.ComboName
        title.typeface = fragment.typefaceBold
        desc.text = fragment.res
        desc.typeface = fragment.typefaceBook

        // With memory reads and writes and the network cache all disabled, the image is fetched
        // fresh each time the dialog opens. The placeholder shows while it loads and if it fails.
        PicassoTrustAll.getInstance().load(fragment.comboDataListArrayList!![position].comboImageURL)
            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
            .networkPolicy(NetworkPolicy.NO_CACHE)
            .placeholder(R.drawable.menu_placeholder)
            .error(R.drawable.menu_placeholder)
            .into(img)

        // Both icons receive the tapped position, so their popups describe this combo's
        // availability.
        notAvailInfoIcon.setOnClickListener(NotAvailablePopupClickListener(this@ComboSpecialFragmentOnItemClickListener, position))
        timeNotAvailInfoIcon.setOnClickListener(NotAvailableDialogClickListener(this@ComboSpecialFragmentOnItemClickListener, position))
    }
}
