package com.quarinix.android.bjsrestaurant

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarinix.android.bjsentities.MenuEntity
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.GroupOrderSharedPreference
import com.quarinix.android.utils.SharedPreferenceData
import java.util.Locale

class BjsMenuItemlistFragment : Fragment() {


    private var deepLinkItemId: String? = null
    private var subcattype: String? = ""
    private var siteid: String? = null
    private var mode: String? = null
    private var listMenuItems = ArrayList<MenuEntity>()

    private var menuAdapter: BJsMenuAdapter? = null

    lateinit var listView: ListView

    private lateinit var notAvailListView: ListView
    private var allNotRecommendedHeader: LinearLayout? = null
    private var allNotRecommendedText: TextView? = null
    private var notAvaillLayout: LinearLayout? = null
    private var notAvailCarouselLayout: LinearLayout? = null

    private var availMenuItems = ArrayList<MenuEntity>()
    private var notAvailMenuItems = ArrayList<MenuEntity>()

    companion object {
        // Lives in the companion, so it is shared by every instance: once cleared, no later
        // fragment in the same process shows the age alert.
        private var alcoholCheck = true
    }

    private fun prepareList() {
        // Requires `mode` to be set first (see getOrderMode); the `!!` on it throws otherwise.
        prepareAvailItemList(removeDuplicates(listMenuItems))
        if (availMenuItems.isNotEmpty()) {
            listView.visibility = View.VISIBLE
            menuAdapter = BJsMenuAdapter(availMenuItems)
            listView.adapter = menuAdapter
            BjsUtility.setListViewHeightBasedOnChildren(listView)
        } else {
            val htmlTextNotAvail = resources.getString(R.string.all_not_recommended_item_header)
            allNotRecommendedText!!.text = String.format(htmlTextNotAvail, mode!!.lowercase(Locale.getDefault()));
            listView.visibility = View.GONE
            showAlert("Alert", allNotRecommendedText!!.text.toString())
        }

        if (notAvailMenuItems.isNotEmpty()) {
            // Reuses the same field, so when both lists have items it ends up holding the
            // not-available adapter.
            menuAdapter = BJsMenuAdapter(notAvailMenuItems)
            notAvailListView.adapter = menuAdapter
            notAvaillLayout!!.visibility = View.VISIBLE
            BjsUtility.setListViewHeightBasedOnChildren(notAvailListView)
            // With nothing available, the not-available list is shown in full under the
            // all-not-recommended header instead of in the carousel.
            if (availMenuItems.isEmpty()) {
                notAvailCarouselLayout!!.visibility = View.GONE
                allNotRecommendedHeader!!.visibility = View.VISIBLE
                notAvailListView.visibility = View.VISIBLE
            } else {
                allNotRecommendedHeader!!.visibility = View.GONE
                notAvailCarouselLayout!!.visibility = View.VISIBLE
            }
        } else {
            notAvaillLayout!!.visibility = View.GONE
        }

        if (!deepLinkItemId.isNullOrEmpty()) {
            var isDeepLinkItemAvailable = false
            var deepLinkAvailableItemIndex = -1
            // No break, so if the id occurs more than once the last match wins; ids compare
            // ignoring case.
            availMenuItems.forEachIndexed { index, menuEntity ->
                if (menuEntity.itemId.equals(deepLinkItemId, ignoreCase = true)) {
                    isDeepLinkItemAvailable = true
                    deepLinkAvailableItemIndex = index
                }
            }

            var isDeepLinkItemUnavailable = false
            var deepLinkUnavailableItemIndex = -1
            // The not-available list is searched only when the item is absent from the available
            // one, so an item in both opens from the available list.
            if (!isDeepLinkItemAvailable && notAvailMenuItems.isNotEmpty()) {
                notAvailMenuItems.forEachIndexed { index, menuEntity ->
                    if (menuEntity.itemId.equals(deepLinkItemId, ignoreCase = true)) {
                        isDeepLinkItemUnavailable = true
                        deepLinkUnavailableItemIndex = index
                    }
                }
            }

            if (isDeepLinkItemAvailable) {
                listView.performItemClick(
                    listView, deepLinkAvailableItemIndex, listView.getItemIdAtPosition(
                        0
                    )
                )
            } else if (isDeepLinkItemUnavailable) {
                notAvailListView.performItemClick(
                    notAvailListView, deepLinkUnavailableItemIndex, notAvailListView.getItemIdAtPosition(
                        0
                    )
                )
            }
        }

        if (subcattype != null) {
            if (alcoholCheck) {
                if (subcattype!!.equals("alcohol", ignoreCase = true)) {
                    BjsUtility.setCurrentContext(context!!)
                    showAlert(
                        "You must be 21",
                        activity!!.resources.getString(R.string.guestOnly)
                    )
                    // Cleared only after the alcohol alert is shown, so other subcategories don't
                    // use up the one-time alert.
                    alcoholCheck = false
                }
            }
        }
    }

    // Fills the not-available and available lists from each item's per-mode flags.
    private fun prepareAvailItemList(listMenuitems: ArrayList<MenuEntity>) {
        availMenuItems.clear()
        notAvailMenuItems.clear()
        for (menuEntity in listMenuitems) {
            when {
                menuEntity.dineInOnly.contains("1") && mode!!.contentEquals("Dine In") -> {
                    notAvailMenuItems.add(menuEntity)
                }
                menuEntity.takeOutOnly.contains("1") && mode!!.contentEquals("Take Out") -> {
                    notAvailMenuItems.add(menuEntity)
                }
                mode!!.contentEquals("Pickup") -> {
                    notAvailMenuItems.add(menuEntity)
                }
                menuEntity.curbsideOnly.contains("1") && mode!!.contentEquals("Curbside") -> {
                    notAvailMenuItems.add(menuEntity)
                }
                menuEntity.deliveryOnly.contains("1") && mode!!.contentEquals("Delivery") -> {
                    notAvailMenuItems.add(menuEntity)
                }
            }
            when {
                menuEntity.dineInOnly.contains("0") && mode!!.contentEquals("Dine In") -> {
                    availMenuItems.add(menuEntity)
                }
                menuEntity.takeOutOnly.contains("0") && mode!!.contentEquals("Take Out") -> {
                    availMenuItems.add(menuEntity)
                }
                mode!!.contentEquals("Pickup") -> {
                    availMenuItems.add(menuEntity)
                }
                menuEntity.curbsideOnly.contains("0") && mode!!.contentEquals("Curbside") -> {
                    availMenuItems.add(menuEntity)
                }
                menuEntity.deliveryOnly.contains("0") && mode!!.contentEquals("Delivery") -> {
                    availMenuItems.add(menuEntity)
                }

            }
        }
    }


    /**
     * Pickup or any other mode is never treated as hidden; the flag must equal "1", ignoring case.
     */
    private fun isModeItemHidden(menuEntity: MenuEntity, mode: String?): Boolean {
        when (mode) {
            "Dine In" -> return menuEntity.dineInHidden.equals(
                "1",
                true
            )
            "Take Out" -> return menuEntity.takeoutHidden.equals(
                "1",
                true
            )
            "Curbside" -> return menuEntity.curbsideHidden.equals(
                "1",
                true
            )
            "Delivery" -> return menuEntity.deliveryHidden.equals(
                "1",
                true
            )
        }
        return false
    }

    /**
     * True only when the flag is exactly "2" and checkMenuTimeRange rejects the current time; an
     * empty or other flag gives false.
     */
    private fun itemVisibility(menuEntity: MenuEntity): Boolean {
        if (!TextUtils.isEmpty(menuEntity.availableDayTimeVisibility)) {
            if (menuEntity.availableDayTimeVisibility == "2") {
                if (!BjsUtility.getInstance()
                        .checkMenuTimeRange(activity!!, menuEntity.availableDayTime)
                ) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * Group-order mode reads from the group-order preferences, otherwise from the saved mode; both
     * default to "Dine In".
     */
    private fun getOrderMode() {
        if (Utility.toggleStatusForGroupOrder) {
            mode = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(activity!!)
                .getString("GroupOrdertype", "Dine In")
        } else {
            mode = SharedPreferenceData.getSaveModeSelect(activity!!)
                .getString("OrderType", "Dine In")
            if (mode == null) {
                mode = "Dine In"
            }
        }
        siteid =
            SharedPreferenceData.getSaveSiteDetails(activity!!).getString("siteid", null)
        // In a group order, the cart's siteId replaces the saved site id read just above.
        if (Utility.toggleStatusForGroupOrder) {
            val groupOrderShoppingCartDetails =
                GroupOrderSharedPreference.getGroupOrderShoppingCartDetails(activity!!)
            siteid = groupOrderShoppingCartDetails.siteId
        }

    }

}
