package com.quarinix.android.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.BaseAdapter
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.quarinix.android.bjsentities.BjsTimeSelectionInfo
import com.quarinix.android.bjsentities.HolidayEntity
import com.quarinix.android.bjsentities.ItemList
import com.quarinix.android.bjsentities.OrderHistoryEntity
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.BjsTimeSelectionFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.DeliveryTimeListener
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.interfaces.OrderHistoryCustomAdapterInterface
import com.quarinix.android.interfaces.OrderTypeInterface
import com.quarinix.android.interfaces.PartialReOrderInterface
import com.quarinix.android.interfaces.Refreshlist
import com.quarinix.android.interfaces.SelectionGroupInterface
import com.quarinix.android.utils.BjsDateTimeUtils
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import java.util.logging.Level
import java.util.logging.Logger

class OrderHistoryCustomAdapter :
	BaseAdapter(), Refreshlist,
	CompoundButton.OnCheckedChangeListener, DeliveryTimeListener,
	View.OnLayoutChangeListener, OnGetStateListNamesResponse,
	OrderHistoryCustomAdapterInterface, PartialReOrderInterface, SelectionGroupInterface, OrderTypeInterface {
	var data: OrderHistoryEntity? = null
	lateinit var context: Context
	private var holidayEntityList: List<HolidayEntity>? = null

	companion object {

		private var adapterInstance: OrderHistoryCustomAdapter? = null
		private var txt_date: TextView? = null

	}

	private var logger: Logger = Logger.getLogger(OrderHistoryCustomAdapter::class.java.name)
	private val itemDetailsList = ArrayList<ItemList>()
	private var individualItemListExcludeCombo: ArrayList<String>? = null
	private var mode: String? = null
	private var itemsOrderId: String? = null

	private var bjsTimeSelectionFragment: BjsTimeSelectionFragment? = null


	// Items are separated by "~"; each item's fields are separated by "|":
	// id, name, quantity, price, attribute xml, and the combo group id at index 6
	private fun prepareItemList() {
		// Each call appends to itemDetailsList without clearing it, so repeated calls add the same
		// items again.
		itemsOrderId = data!!.orderId
		// Trailing empty pieces are dropped, so "1|A|2|3.5|x~" yields a single item.
		val itemList: List<String> =
			data!!.itemList.split("~".toRegex()).dropLastWhile { it.isEmpty() }
				.toTypedArray().toList()
		// An item with fewer than five fields throws IndexOutOfBoundsException, and one with an
		// empty attribute xml also needs a seventh field.
		itemList.toTypedArray().forEach { item ->
			val items: List<String> =
				item.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().toList()
			val list = ItemList()
			list.itemID = items[0]
			list.itemName = items[1]
			list.itemQty = items[2]
			list.itemPrice = items[3]
			list.attrXml = items[4]
			// The combo group id is read only when the attribute xml is empty, and index 5 is
			// never read.
			if (items[4].equals("", ignoreCase = true)) {
				list.comboGroupId = items[6]
			}
			itemDetailsList.add(list)
		}

	}

	// Joins only the item ids as "id|~id|~...id|", leaving out modifiers and combo group ids
	private fun listToStringMethodExcludeCombo(selectedItemList: ArrayList<ItemList>): String {
		individualItemListExcludeCombo = ArrayList()
		for (i in selectedItemList.indices) {
			val value = if (i == selectedItemList.size - 1) {
				"${selectedItemList[i].itemID}|"
			} else {
				"${selectedItemList[i].itemID}|~"
			}
			individualItemListExcludeCombo!!.add(value)
		}

		var teamByLineString = ""
		for (item in individualItemListExcludeCombo!!) {
			teamByLineString += item
		}

		return teamByLineString
	}

	private var reorderDialogFragment: ReorderDialogFragment? = null

	// If Re Order Dialog not shown then need to show reorder dialog
	private fun showReOrderPopUpDialog(order: Int) {
			// This returns while the dialog is visible, so repeated taps do not stack dialogs. A
			// hidden or dismissed one is replaced by a new instance.
			if (reorderDialogFragment != null) {
				if (reorderDialogFragment!!.isVisible) {
					return
				}
			}
			reorderDialogFragment = ReorderDialogFragment()
			val bundle = Bundle()
			bundle.putInt("key_order", order)
			reorderDialogFragment!!.arguments = bundle
			// Context must be a BjsMainActivity, otherwise this cast throws ClassCastException.
			reorderDialogFragment!!.show(
					(context as BjsMainActivity).supportFragmentManager,
					"reorderDialogFragment"
			)

	}

	/**
	 * To initialize the time based on current picker setups for Dialog
	 */
	fun initializeTimerLayoutForDialog(fragmentManager: FragmentManager, layoutId: Int) {
		try {

			val bjsTimeSelectionInfo: BjsTimeSelectionInfo =
				BjsTimeSelectionInfo.Builder().setSelectedSiteId(
					BjsUtility.getSelectedRestaurantForOrdering(BjsApplication.instance!!)
				)
					.asapButtonRequired(true).asapSuffixRequired(true)
					.setBorderColor(R.color.grey)
					.setIconBackgroundColor(R.color.red)
					.setOrderType(
						SharedPreferenceData.getSaveModeSelect(BjsApplication.instance)
							.getString("OrderType", "Dine In")
					)
					.setSelectedDate(BjsDateTimeUtils.getCurrentSelectedDate(this.context))
					.setTimerFontFamily("Gotham-Book.ttf")
					.setTimerFontColor(R.color.timer_text_color)
					.setTimerFontSize(11f)
					.setAvoidASAPSuffixForOrderType("Delivery")
					.build()

			this.bjsTimeSelectionFragment = BjsTimeSelectionFragment.getInstance(bjsTimeSelectionInfo)
			// commitAllowingStateLoss avoids IllegalStateException after the activity has saved
			// its state, but the added fragment may not survive a restore.
			fragmentManager.beginTransaction()
					.add(
							layoutId,
							this.bjsTimeSelectionFragment!!,
							BjsTimeSelectionFragment.TAG
					)
					.commitAllowingStateLoss()
		} catch (e: Exception) {

			// Any failure is only logged, and the timer fragment is then not added.
			logger.log(Level.ALL, "Unexpected Exception in processing!", e)

		}
	}


	private fun handleOrderTypeChange(newOrderType: String?) {
		// This updates the shared adapterInstance, not necessarily this adapter.
		adapterInstance?.mode = newOrderType
		SharedPreferenceData.noTimeAvailableForDelivery(false, context)
		// A null order type throws here whenever the timer fragment exists.
		bjsTimeSelectionFragment?.handleOrderTypeChange(newOrderType!!)
		// Holiday handling errors are ignored so the order type change still completes.
		try {
			adapterInstance?.holidayEntityList?.let {
				handleHolidayDateTime(
						it,
						txt_date?.text.toString(),
						getCurrentlySelectedTime(),
						false
				)
			}
		} catch (e: Exception) {

		}
	}

	/**
	 * notify Time Picker on Date Change
	 */
	private fun notifyTimerOnDateChange() {
		bjsTimeSelectionFragment?.handleDateChange(
				BjsDateTimeUtils.getCurrentSelectedDate(
						BjsApplication.instance
				)
		)
	}
}
