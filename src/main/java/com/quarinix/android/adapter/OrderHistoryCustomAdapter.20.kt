package com.quarinix.android.adapter

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.BaseAdapter
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.quarinix.android.bjsentities.BjsCustomDateFragment
import com.quarinix.android.bjsrestaurant.BjsTimeSelectionFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.interfaces.DeliveryTimeListener
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.interfaces.OrderHistoryCustomAdapterInterface
import com.quarinix.android.interfaces.OrderTypeInterface
import com.quarinix.android.interfaces.PartialReOrderInterface
import com.quarinix.android.interfaces.Refreshlist
import com.quarinix.android.interfaces.SelectionGroupInterface
import com.quarinix.android.utils.BjsTimeValidator
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData

/**
 * The nested dialog fragment and the companion helpers reach this adapter's state through the
 * static adapterInstance, not through a reference passed in.
 */
class OrderHistoryCustomAdapter : BaseAdapter(), Refreshlist,
    CompoundButton.OnCheckedChangeListener, DeliveryTimeListener,
    View.OnLayoutChangeListener, OnGetStateListNamesResponse,
    OrderHistoryCustomAdapterInterface, PartialReOrderInterface, SelectionGroupInterface,
    OrderTypeInterface {

    private var fragment: Fragment? = null
    private var fragmentManager: FragmentManager? = null
    private var bjsTimeSelectionFragment: BjsTimeSelectionFragment? = null
    private var reorderDialogFragment: Companion.ReorderDialogFragment? = null
    private var msiteid: String? = null
    private var mode: String? = null
    private var dialog: View? = null
    private var context: Context? = null


    companion object {
        var adapterInstance: OrderHistoryCustomAdapter? = null
        private var btu_date: ImageView? = null
        private var txt_date: TextView? = null


        /**
         * With a time selection fragment attached, the new date and time go to it; otherwise the
         * dialog's timer layout is rebuilt, and the passed values are not used.
         */
        private fun updateNewDateTime(newlySelectedDate: String, newlySelectedTime: String) {
            if (adapterInstance?.bjsTimeSelectionFragment != null) {
                adapterInstance?.bjsTimeSelectionFragment?.updateNewDateTime(newlySelectedDate, newlySelectedTime)
            }else{
                adapterInstance?.reorderDialogFragment!!.setUpdatedTime()
            }
        }

        /**
         * Same routing as updateNewDateTime: the date goes to the time selection fragment if there
         * is one, else the dialog timer is rebuilt.
         */
        private fun notifyTimerOnDateChange(updatedDate: String) {
            if (adapterInstance?.bjsTimeSelectionFragment != null) {
                adapterInstance?.bjsTimeSelectionFragment?.apply {
                    handleDateChange(updatedDate)
                }
            }else{
                adapterInstance?.reorderDialogFragment!!.setUpdatedTime()
            }
        }

        class ReorderDialogFragment : DialogFragment(), BjsCustomDateFragment.CustomDateSelectListener {

            private var reOrderDialog: Dialog? = null

            override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
                reOrderDialog = super.onCreateDialog(savedInstanceState)
                // Window features must be requested before the dialog's content is set, so this
                // has to happen here rather than in onViewCreated.
                reOrderDialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
                // A transparent window background lets the inflated layout's own background and
                // shape show.
                reOrderDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                reOrderDialog?.setCanceledOnTouchOutside(true)
                reOrderDialog?.setCancelable(true)
                return reOrderDialog!!
            }

            override fun onCreateView(
                inflater: LayoutInflater, container: ViewGroup?,
                savedInstanceState: Bundle?
            ): View {
                return inflater.inflate(R.layout.bjs_dialog_menumode, container)
            }

            override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                super.onViewCreated(view, savedInstanceState)
                // The order falls back to 0 when there are no arguments or the key_order entry is
                // absent.
                var order: Int? = 0
                if (arguments != null) {
                    order = (arguments)?.getInt("key_order", 0)
                }
                adapterInstance?.createReOrderPopUp(view, order!!)
                val btn_close = view.findViewById<ImageView>(R.id.btu_date)

                btn_close?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // The picker opens only while mdatebutton or mTimeutton is set; otherwise
                        // the tap does nothing.
                        if (mdatebutton || mTimeutton) {
                            val txt_date = this@ReorderDialogFragment.view?.findViewById<TextView>(R.id.txt_date)
                            // The date currently shown in txt_date seeds the picker.
                            val bjsCustomDateFragment = BjsCustomDateFragment.getInstance(txt_date?.text.toString())
                            bjsCustomDateFragment.setTargetFragment(this@ReorderDialogFragment, 123)
                            bjsCustomDateFragment.show(fragmentManager!!, "DatePicker")
                        }
                    }
                })

            }

            override fun onActivityCreated(savedInstanceState: Bundle?) {
                super.onActivityCreated(savedInstanceState)
                // onActivityCreated runs after onViewCreated, so the view exists here;
                // childFragmentManager keeps the timer fragment inside this dialog.
                adapterInstance?.initializeTimerLayoutForDialog(childFragmentManager, view?.findViewById<FrameLayout>(R.id.menuFragmentTimerLayout)!!.id)
            }

            fun setUpdatedTime(){
                adapterInstance?.initializeTimerLayoutForDialog(childFragmentManager, view?.findViewById<FrameLayout>(R.id.menuFragmentTimerLayout)!!.id)
            }

            override fun onDateSelected(date: String) {
                try {
                    /** Reset the flag to display the message that No Time is Available for Delivery to false. */
                    SharedPreferenceData.noTimeAvailableForDelivery(false, this@ReorderDialogFragment?.context!!)
                    // The new date is written to txt_date before the steps below read it back.
                    this@ReorderDialogFragment?.view?.findViewById<TextView>(R.id.txt_date)?.text = date
                    adapterInstance?.notifyTimerOnDateChange()
                    adapterInstance?.dateFromServer()
                    if (adapterInstance?.mode!!.contentEquals("Delivery")) {
                        adapterInstance?.callDeliveryTimeApi()
                    }
                    if (adapterInstance?.bjsTimeSelectionFragment != null) {
                        adapterInstance?.bjsTimeSelectionFragment?.reinitializeOpeningClosingTime(this@ReorderDialogFragment?.view?.findViewById<TextView>(R.id.txt_date)?.text.toString())
                    }
                    if (!adapterInstance?.mode!!.equals("Delivery", ignoreCase = true)) {

                        // For a future date the timer only refreshes its times; for any other date
                        // the current selection is checked against the new date.
                        if (BjsUtility.isFutureDate(this@ReorderDialogFragment?.view?.findViewById<TextView>(R.id.txt_date)?.text.toString())) {
                            if (adapterInstance?.bjsTimeSelectionFragment != null) {
                                adapterInstance?.bjsTimeSelectionFragment?.refreshTime(date)
                            }
                        }else{
                            val isSlotValid = adapterInstance?.context?.let {
                                // The check runs silently (no toast) with no slot list, so it
                                // relies only on the date, time, mode and site.
                                BjsTimeValidator.isSelectedDateTimeValid(
                                    context = it,
                                    selectedDate = date,
                                    selectedTime = adapterInstance?.getCurrentlySelectedTime()!!,
                                    mode = adapterInstance?.mode!!, siteId = adapterInstance?.msiteid!!, slots = null,
                                    isTimeAvailable = false, callingFor = 0, shouldDisplayToast = false
                                )
                            }
                            // An invalid time is replaced by the next available slot; a valid one
                            // is saved with the new date as is.
                            if (!isSlotValid!!) {
                                val newSelectedTime = Utility.getNextAvailableSlot(
                                    context = date,
                                    mode = adapterInstance?.mode!!, msiteid = adapterInstance?.msiteid!!
                                )
                                updateNewDateTime(date, newSelectedTime!!)
                            } else {
                                SharedPreferenceData.saveForSubmitOrder(adapterInstance?.getCurrentlySelectedTime()!!, date, adapterInstance?.context!!)
                                notifyTimerOnDateChange(date)
                            }
                        }


                    }else {
                        // Delivery keeps the current time and saves it with the new date without
                        // validating it here.
                        SharedPreferenceData.saveForSubmitOrder(adapterInstance?.getCurrentlySelectedTime()!!, date, adapterInstance?.context!!)
                        notifyTimerOnDateChange(date)
                    }
                } catch (e: NullPointerException) {
                    // Only NullPointerException is caught, so earlier steps, such as the flag
                    // reset and the date text, stay applied.
                    Log.d("ReOrderDialog", "Unexpected Exception in processing!", e)
                }
            }
        }
    }
}
