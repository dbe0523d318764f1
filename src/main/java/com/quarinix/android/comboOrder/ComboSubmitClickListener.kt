/*
 * Handles the combo dialog's submit button by working through the state shared on
 * ComboSpecialFragment. It refreshes the holiday state first. For non-Delivery orders, an invalid
 * order time is moved to the next open slot. It then recomputes the gap between the chosen time
 * and now, and either shows a preparation-time prompt or opens the combo order screen.
 * TimeDifferenceCalculator must run before the preparation check, because it fills in
 * differenceTime and serverPreparationTime, which that check reads.
 */
package com.quarinix.android.comboOrder

import android.os.Bundle
import android.view.View
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.ComboOrderFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsDateTimeUtils
import com.quarinix.android.utils.BjsTimeValidator
import com.quarinix.android.utils.SharedPreferenceData
import java.util.concurrent.TimeUnit

/**
 * Custom event click listener for submit button to handle click actions
 *
 */
class ComboSubmitClickListener(private val handler: ComboSpecialFragmentOnItemClickListener,
    private val timeDifferenceCalculator: TimeDifferenceCalculator,
    private val comboId: String?) : View.OnClickListener {

    override fun onClick(view: View) {

        // Holiday state is refreshed only once HolidayListListener has stored a list; otherwise
        // isHoliday keeps its earlier value.
        if (handler.fragment.holidayEntityList != null) {
            handler.fragment.handleHolidayDateTime(
                handler.fragment.holidayEntityList!!,
                handler.fragment.currentlySelectedDate!!,
                handler.fragment.currentlySelectedTime!!)
        }

        // If isHoliday is anything other than false, the click does nothing.
        if (handler.fragment.isHoliday == false) {

            val mode = handler.fragment.mode

            // Delivery skips the time check and only recomputes the difference; the match is
            // case-sensitive, so "delivery" would be validated like any other mode.
            if (!mode.equals("Delivery")) {
                if (!BjsTimeValidator.isSelectedDateTimeValid((handler.fragment.activity)!!, handler.fragment.currentlySelectedDate!!, SharedPreferenceData.getForSubmitOrder(handler.fragment.context).getString("ordertime", null)!!, handler.fragment.mode!!,
                        handler.fragment.siteId!!, null, false, 0, false)) {
                    // Selected time is not valid, move it to the next available time slot
                    val roundOffTime = BjsDateTimeUtils.getNextAvailableTimeSlot(handler.fragment.currentlySelectedDate, BjsDateTimeUtils.getOpeningTimeWithRoundOff(handler.fragment.opentime), BjsDateTimeUtils.getClosingTimeWithRoundOff(handler.fragment.closingtime))
                    // The slot is stored before the calculator runs, so the calculator's lookup of
                    // the selected date and time comes after the rounded slot is saved.
                    SharedPreferenceData.saveForSubmitOrder(roundOffTime, handler.fragment.currentlySelectedDate, (handler.fragment.activity)!!)
                    timeDifferenceCalculator.invoke()
                } else {
                    timeDifferenceCalculator.invoke()
                }
            } else {
                timeDifferenceCalculator.invoke()
            }

            // differenceTime is in milliseconds and serverPreparationTime is in minutes. For
            // example, a preparation time of 30 gives 1,800,000 ms, so a time 20 minutes ahead
            // (1,200,000 ms) falls short and takes this branch.
            if (handler.fragment.differenceTime!! < TimeUnit.MINUTES.toMillis(handler.fragment.serverPreparationTime!!)) {
                if (handler.fragment.mode != "Delivery") {
                    // The time is validated again with the seventh argument set to true; if it
                    // still fails, the click ends with neither the prompt nor navigation.
                    if (!BjsTimeValidator.isSelectedDateTimeValid((handler.fragment.activity)!!, handler.fragment.currentlySelectedDate!!, SharedPreferenceData.getForSubmitOrder(handler.fragment.context).getString("ordertime", null)!!, handler.fragment.mode,
                            handler.fragment.siteId!!, null, true, 0, false)) {
                        AppLog.print("ComboSpecialFragment", "No need for preparation dialog")
                        return
                    }
                }
                // preparationTime is parsed as an Int, both for the message text and for the
                // prompt itself.
                handler.fragment.showPreparationTimePopUp(String.format(handler.fragment.resources.getString(R.string.select_combo_time_submit_order), handler.fragment.preparationTime!!.toInt()), handler.fragment.preparationTime!!.toInt())
            } else {
                handler.fragment.mSelectedComboItem!!.dismiss()
                val comboOrderFragment = ComboOrderFragment()
                val bundle = Bundle()
                // The bundle becomes ComboOrderFragment's arguments, so these keys must match
                // whatever reads those arguments.
                bundle.putStringArrayList("Selectedids", handler.fragment.selectedComboList)
                bundle.putStringArrayList("ComboDesc", handler.fragment.selectedComboListDesc)
                bundle.putStringArrayList("Combocatid", handler.fragment.selectedComboCatIds)
                bundle.putStringArrayList("ComboPriceType", handler.fragment.selectedComboPriceTypeList)
                bundle.putStringArrayList("ComboCatPick", handler.fragment.selectedComboCatPick)
                bundle.putStringArrayList("ComboCatQty", handler.fragment.comboCatQty)
                // The name and price come from members of ComboSpecialFragment accessed through
                // the class, not from this fragment instance.
                bundle.putString("ComboName", ComboSpecialFragment.ComboName)
                bundle.putString("Comboid", comboId)
                bundle.putString("category", handler.fragment.category)
                bundle.putString("CATEGORYNAME", handler.fragment.categryComboName)
                bundle.putString("COMBOIMAGEURL", handler.fragment.comboImageUrl)
                bundle.putString("COMBOPRICE", ComboSpecialFragment.comboPrice)

                // list is reset, as the cancel listener also does, before leaving this screen.
                handler.fragment.list = false
                // The same bundle is also kept on the application as combo, with fromShoppingCart
                // cleared.
                BjsApplication.getInstance()!!.combo = bundle
                comboOrderFragment.arguments = bundle
                BjsApplication.getInstance()!!.fromShoppingCart = false
                // The screen replaces frame_container and is added to the back stack as
                // "combospecial", so Back returns here.
                handler.fragment.fragmentManager!!.beginTransaction()
                    .replace(R.id.frame_container
                        ,
                        comboOrderFragment,
                        handler.fragment.activity!!.resources.getString(R.string.combo_item_list_fragment)
                        ).addToBackStack("combospecial")
                    .commit()
            }
        }
    }
}
