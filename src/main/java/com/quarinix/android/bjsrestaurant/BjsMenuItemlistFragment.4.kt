package com.quarinix.android.bjsrestaurant

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarinix.android.bjsentities.MenuEntity
import com.quarinix.android.utils.BjsUtility
import java.util.Locale
import java.util.TreeSet

class BjsMenuItemlistFragment : Fragment(){

    companion object {
        fun newInstance(): BjsMenuItemlistFragment = BjsMenuItemlistFragment()
    }
    private lateinit var notAvailListView: ListView
    private var mode: String? = null
    private var notAvailMenuItems = ArrayList<MenuEntity>()
    private var notAvailCarouselArrowIV: ImageView? = null
    private lateinit var mScrollView: ScrollView
    private var recommendedText: TextView? = null
    private var mItemID = ""

    /**
     * Displays a limited availability alert with the day and time message of the menu item.
     *
     * @param menuEntity The menu item entity.
     */
    private fun showNotAvailInfoDialog(menuEntity: MenuEntity?) {
        BjsUtility.setCurrentContext(context!!)
        if (!TextUtils.isEmpty(menuEntity!!.availableDayTimeShortMsg)) {
            val desc = menuEntity.availableDayTimeMsg
            BjsUtility.showAlertWithTitle("Limited Availability", desc)
        }
    }

    /**
     * Displays POPUP alert for orderMode not recommended.
     *
     * If the item is not available for the mode, we show Not available.
     * Otherwise we show the order type messages of the first item in @notAvailMenuItems,
     * or the not recommended message when those messages are empty.
     */
    private fun showNotAvailInfoPopup(menuEntity: MenuEntity) {
        BjsUtility.setCurrentContext(context!!)
        if (checkItemIsNotAvailable(menuEntity, mode)) {
            val title = String.format(resources.getString(R.string.not_available_menuitems_title), mode)
            val msg = String.format(resources.getString(R.string.not_available_menuitems_msg), mode)
            showAlert(title, msg)
        } else {

            // Requires notAvailMenuItems to be non-empty. The order type alert is used only when
            // both its short and full messages are present; otherwise the generic not recommended
            // text is shown.
            if (!TextUtils.isEmpty(notAvailMenuItems[0].orderTypeAvailableShortMsg) && !TextUtils.isEmpty(notAvailMenuItems[0].orderTypeAvailableMsg)) {
                val title = notAvailMenuItems[0].orderTypeAvailableShortMsg
                val msg = notAvailMenuItems[0].orderTypeAvailableMsg
                showAlert(title, msg)
            } else {
                val title = "Not Recommended Items"
                val msg = String.format(resources.getString(R.string.not_recommended_menuitems_msg), mode)
                showAlert(title, msg)
            }

        }
    }

    /**
     * Shows an alert to user to show menu item is not available in the given ordered mode.
     */
    private fun showNotAvailForModePopUp() {
        val title = String.format(resources.getString(R.string.not_available_menuitems_title), mode)
        val msg = String.format(resources.getString(R.string.not_available_menuitems_msg), mode)
        showAlert(title, msg)
    }

    /**
     * Controls the visibility of the not recommended items list.
     */
    private fun setMenuListVisibility() {

        // Each call toggles the list, and mode must be set before the label text is built.
        if (notAvailListView.visibility == View.VISIBLE) {
            notAvailListView.visibility = View.GONE
            recommendedText!!.setText(String.format(resources.getString(R.string.show_not_recommended), "items", mode!!.toLowerCase(Locale.getDefault())))
            notAvailCarouselArrowIV!!.setImageResource(R.drawable.downarrow)
        } else {
            notAvailListView.visibility = View.VISIBLE
            notAvailCarouselArrowIV!!.setImageResource(R.drawable.up_arrow)
            recommendedText!!.setText(String.format(resources.getString(R.string.hide_not_recommended), "Items", mode!!.toLowerCase(Locale.getDefault())))
        }
        // Posted so the scroll runs after layout reflects the new visibility, keeping the expanded
        // or collapsed section in view.
        mScrollView.post { mScrollView.fullScroll(ScrollView.FOCUS_DOWN) }
    }

    private var menuEntity: MenuEntity? = null
    /**
     * The loop does not stop at a match, so the last entry with mItemID wins. With no match, the
     * menuEntity left by an earlier call is returned; if none was ever set, the !! throws.
     */
    private fun getItem(currentListMenuItems: ArrayList<MenuEntity>): MenuEntity {

        for (i in 0 until currentListMenuItems.size) {
            if (currentListMenuItems[i].itemId == mItemID) {
                menuEntity = currentListMenuItems[i]
            }
        }

        return menuEntity!!
    }

    override fun onResume() {
        super.onResume()

        // Hidden on every resume, not only on first display.
        BjsMainActivity.copyrigths!!.visibility = View.GONE

        //Check Network Connectivity
        if (BjsUtility.isNetworkAviable(activity!! as Context)) {
            setMenuItem()
        } else {
            BjsUtility.displayNetworkAccessibleDialog(activity!! as Context)
        }
    }

    /**
     * Removes the duplicates in a collection by using custom comparator.
     *
     * @param list        The list of collection.
     * @return The collection after removing duplicate entries.
     */
    private fun removeDuplicates(list: ArrayList<MenuEntity>): ArrayList<MenuEntity> {
        // The TreeSet compares only itemId, so the first entry for each itemId is kept, later ones
        // are dropped, and the result comes back sorted by itemId rather than in list order.
        val duplicatesRemovedItems = TreeSet<MenuEntity>(Comparator { o1, o2 -> compareValues(o1.itemId, o2.itemId) })
        duplicatesRemovedItems.addAll(list)
        return ArrayList(duplicatesRemovedItems)
    }

}
