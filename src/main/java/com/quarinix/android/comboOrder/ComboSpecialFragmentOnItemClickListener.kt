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

internal class ComboSpecialFragmentOnItemClickListener(
    private val outer: ComboSpecialFragment
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (!outer.list) {
            outer.selectedComboList.clear()
            outer.selectedComboListDesc.clear()
            outer.selectedComboCatIds.clear()
            outer.selectedComboPriceTypeList.clear()
            outer.selectedComboCatPick.clear()

            for (i in outer.comboDataLists!!.indices) {
                if (outer.comboDataListArrayList!![position].comboName.equals(outer.comboDataLists!![i].comboName, ignoreCase = true)) {
                    outer.selectedComboList.add(outer.comboDataLists!![i].comboCatName)
                    outer.selectedComboListDesc.add(outer.comboDataLists!![i].comboCatDesc)
                    outer.selectedComboCatIds.add(outer.comboDataLists!![i].comboCatId)
                    outer.selectedComboPriceTypeList.add(outer.comboDataLists!![i].comboPriceType)
                    outer.selectedComboCatPick.add(outer.comboDataLists!![i].comboCatPick)
                    ComboSpecialFragment.comboPrice = outer.comboDataLists!![i].comboPrice
                    outer.comboCatQty.add(outer.comboDataLists!![i].comboCatQty)
                    outer.preparationTime = outer.comboDataLists!![i].orderPrepTime
                    outer.list = true

                    if (BjsUtility.DEBUG) Log.d("COMBOINFO", "COMBOINFO" + outer.comboDataLists!![i].comboName)
                }
            }
        }

        BjsApplication.instance!!.categoryStatus = null

        if (outer.mSelectedComboItem != null && outer.mSelectedComboItem!!.isShowing) return

        BjsUtility.deleteComboEditDetailTable(outer.activity!!)

        outer.mSelectedComboItem = Dialog(outer.activity!!)
        outer.mSelectedComboItem!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        outer.mSelectedComboItem!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        outer.mSelectedComboItem!!.setContentView(R.layout.bjs_customizedealdialog)
        outer.mSelectedComboItem!!.setCancelable(false)
        outer.mSelectedComboItem!!.show()

        val title = outer.mSelectedComboItem!!.findViewById<View>(R.id.selected_combo_title) as TextView
        title.typeface = outer.typefaceMedium

        val desc = outer.mSelectedComboItem!!.findViewById<View>(R.id.selected_combo_desc) as TextView
        val img = outer.mSelectedComboItem!!.findViewById<View>(R.id.selected_combo_img) as ImageView
        val close = outer.mSelectedComboItem!!.findViewById<View>(R.id.combo_close_button) as ImageView
        val buy = outer.mSelectedComboItem!!.findViewById<View>(R.id.combo_deal_button) as Button
        buy.typeface = outer.typefaceMedium

        val prepTime = outer.mSelectedComboItem!!.findViewById<View>(R.id.prep_time) as TextView
        prepTime.typeface = outer.typefaceBook

        val layoutNotAvailable = outer.mSelectedComboItem!!.findViewById<View>(R.id.popupNotAvailLayout) as RelativeLayout
        val tvItemNotAvailable = outer.mSelectedComboItem!!.findViewById<View>(R.id.popup_not_avail_text) as TextView
        val notAvailInfoIcon = outer.mSelectedComboItem!!.findViewById<View>(R.id.info_icon_popup) as ImageView

        val layoutTimeNotAvailable = outer.mSelectedComboItem!!.findViewById<View>(R.id.time_not_avail_layout) as LinearLayout
        val timeNotAvailTextView = outer.mSelectedComboItem!!.findViewById<View>(R.id.not_avail_text) as TextView
        timeNotAvailTextView.text = outer.comboDataListArrayList!![position].availableDayTimeMsg

        val timeNotAvailInfoIcon = outer.mSelectedComboItem!!.findViewById<View>(R.id.time_info_icon) as ImageView

        if (outer.preparationTime.isNullOrBlank() || outer.preparationTime == "0") {
            prepTime.visibility = View.INVISIBLE
        } else {
            prepTime.visibility = View.VISIBLE
            prepTime.text = "This Item Takes " + outer.preparationTime + " Minutes To Prepare."
        }

        ComboSpecialFragment.comboName = outer.comboDataListArrayList!![position].comboName
        val comboDealId = outer.comboDataListArrayList!![position].comboId

        if (!outer.notAvailLayoutVisibility(outer.comboDataListArrayList!![position], outer.mode)
            && !outer.checkItemIsNotAvailable(outer.comboDataListArrayList!![position], outer.mode))
        {
            layoutNotAvailable.visibility = View.GONE
        } else {
            layoutNotAvailable.visibility = View.VISIBLE
            tvItemNotAvailable.text = if (outer.checkItemIsNotAvailable(outer.comboDataListArrayList!![position], outer.mode))
                outer.resources.getString(R.string.not_available_popup).format(outer.mode!!.lowercase(Locale.getDefault()))
            else
                outer.resources.getString(R.string.not_recommended_popup).format(outer.mode!!.lowercase(Locale.getDefault()))
        }

        if (outer.comboDataListArrayList!![position].availableDayTime.isNotEmpty()) {
            if (!BjsUtility.instance.checkMenuTimeRange(outer.context!!, outer.comboDataListArrayList!![position].availableDayTime)) {
                layoutTimeNotAvailable.visibility = View.VISIBLE
            } else {
                layoutTimeNotAvailable.visibility = View.GONE
            }
        } else {
            layoutTimeNotAvailable.visibility = View.GONE
        }

        if (outer.comboDataListArrayList!![position].availableDayTime.isNotEmpty()) {
            if (!BjsUtility.instance.checkMenuTimeRange(outer.context!!, outer.comboDataListArrayList!![position].availableDayTime)) {
                buy.setBackgroundResource(R.drawable.button_corner)
                buy.isEnabled = false
            } else if (!outer.checkItemIsNotAvailable(outer.comboDataListArrayList!![position], outer.mode)) {
                buy.setBackgroundResource(R.drawable.buttoncurve)
            } else {
                buy.setBackgroundResource(R.drawable.button_corner)
                buy.isEnabled = false
            }
        } else {
            if (!outer.checkItemIsNotAvailable(outer.comboDataListArrayList!![position], outer.mode)) {
                buy.setBackgroundResource(R.drawable.buttoncurve)
            } else {
                buy.setBackgroundResource(R.drawable.button_corner)
                buy.isEnabled = false
            }
        }

        val callback = ComboDealCallback(this@ComboSpecialFragmentOnItemClickListener)
        // Load the holiday list unless it is already loaded or a load is in progress
        if (outer.holidayEntityList == null) {
            if (outer.bJsHolidayListTask == null || outer.bJsHolidayListTask!!.status != AsyncTask.Status.RUNNING) {
                outer.bJsHolidayListTask = GetBJsHolidayList(
                    outer.activity!!, false,
                    ComboHolidayListLoadListener(this@ComboSpecialFragmentOnItemClickListener)
                )
                outer.bJsHolidayListTask?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
        }

        buy.setOnClickListener(ComboDealClickListener(this@ComboSpecialFragmentOnItemClickListener, callback, comboDealId))
        close.setOnClickListener(ComboCloseClickListener(this@ComboSpecialFragmentOnItemClickListener))

        outer.desc = ""
        outer.res = outer.comboDataListArrayList!![position].comboDesc

        title.text = ComboSpecialFragment.comboName
        title.typeface = outer.typefaceBold
        desc.text = outer.res
        desc.typeface = outer.typefaceBook

        PicassoTrustAll.getInstance().load(outer.comboDataListArrayList!![position].comboImageURL)
            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
            .networkPolicy(NetworkPolicy.NO_CACHE)
            .placeholder(R.drawable.menu_placeholder)
            .error(R.drawable.menu_placeholder)
            .into(img)

        notAvailInfoIcon.setOnClickListener(ComboInfoPopupClickListener(this@ComboSpecialFragmentOnItemClickListener, position))
        timeNotAvailInfoIcon.setOnClickListener(ComboTimeInfoClickListener(this@ComboSpecialFragmentOnItemClickListener, position))
    }
}
