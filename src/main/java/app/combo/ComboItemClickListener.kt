package app.combo

import android.view.View
import android.widget.AdapterView
import app.click.ComboClickListener
import app.click.ComboFragment
import app.listeners3.AddressListLoader
import app.listeners3.SiteSearchDialogFragment
import com.quarinix.android.baseobject.ComboDataCategoryList
import com.quarinix.android.baseobject.ComboDataList
import com.quarinix.android.bjsentities.SiteLocationVO
import com.quarinix.android.bjsrestaurant.AddressListTask
import com.quarinix.android.bjsrestaurant.ComboSpecialFragment
import notifications.NotificationAccountsFragment

/**
 * One list-row click listener shared by several screens; kind picks the target's type and what a
 * tap on a row does: 1 picks the site typed into the site search (SiteSearchDialogFragment),
 * 2 and 3 choose a saved address and go on (AddressListTask, AddressListLoader), 4 opens the
 * picked combo item (ComboSpecialFragment.ComboItemListFragment), 5 collects the tapped combo's
 * categories and opens its detail (ComboFragment), 7 opens the notification list
 * (NotificationAccountsFragment).
 */
class ComboItemClickListener(private val kind: Int, private val target: Any) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        when (kind) {
            1 -> (target as SiteSearchDialogFragment).selectedSite =
                parent.getItemAtPosition(position) as SiteLocationVO
            2 -> {
                val fragment = (target as AddressListTask).owner
                fragment.selectAddress(fragment.addressList[position], true)
            }
            3 -> {
                val fragment = (target as AddressListLoader).host
                fragment.selectAddress(fragment.addressList[position], true)
            }
            4 -> {
                val page = target as ComboSpecialFragment.ComboItemListFragment
                ComboSpecialFragment.instance!!.openComboOrderSelect(page.items[position] as ComboDataCategoryList)
            }
            5 -> openCombo(target as ComboFragment, view, position)
            7 -> (target as NotificationAccountsFragment).openNotificationList()
        }
    }

    /** A combo hidden for the order type only explains why; any other fills the selection and opens it. */
    private fun openCombo(fragment: ComboFragment, view: View?, position: Int) {
        val combo: ComboDataList = fragment.comboList!![position]
        if (fragment.isHiddenForOrderType(combo, fragment.getOrderType())) {
            ComboClickListener(fragment, position, 0).onClick(view)
            return
        }
        fragment.selectedComboList.clear()
        fragment.selectedComboListDesc.clear()
        fragment.selectedComboCatIds.clear()
        fragment.priceTypes.clear()
        fragment.selectedComboCatPick.clear()
        fragment.comboCatQty.clear()
        for (row in fragment.comboListData!!) {
            if (combo.comboName.equals(row.comboName, ignoreCase = true)) {
                fragment.selectedComboList.add(row.comboCatName)
                fragment.selectedComboListDesc.add(row.comboCatDesc)
                fragment.selectedComboCatIds.add(row.comboCatId)
                fragment.priceTypes.add(row.comboPriceType)
                fragment.selectedComboCatPick.add(row.comboCatPick)
                fragment.comboCatQty.add(row.comboCatQty)
            }
        }
        ComboFragment.ComboName = combo.comboName
        fragment.comboImageUrl = combo.comboImageURL
        fragment.openComboDetail(combo.comboId)
    }
}
