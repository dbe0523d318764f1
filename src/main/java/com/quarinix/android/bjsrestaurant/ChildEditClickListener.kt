/*
 * Handles the edit control on a cart row. It does nothing except show a toast until a mode type is
 * chosen. Otherwise it copies the row's identifiers into fragment fields. It then opens the combo
 * editor for combo rows, or starts UpdateItemToMenu to fetch the item from either the personal
 * cart service or the group-order cart service.
 */
package com.quarinix.android.bjsrestaurant

import android.view.View
import android.widget.Toast
import com.quarinix.android.baseobject.ShoppingCartList
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData

internal class ChildEditClickListener(private val adapter: ShoppingCartFragment.CartExpandableAdapter, private val groupPosition: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // With no mode type chosen, only the toast appears and no fragment state changes.
        if (adapter.fragment.modeType == null) {
            Toast.makeText(adapter.fragment.activity!!, "Please select the Mode Type", Toast.LENGTH_SHORT).show()
        } else {
            // These fields are set before either branch below, so they hold this row's values when
            // the combo editor or the fetch runs.
            adapter.fragment.editItemId = (adapter.fragment.comboShoppingCartListData[groupPosition] as ShoppingCartList).itemId
            adapter.fragment.itemName = (adapter.fragment.comboShoppingCartListData[groupPosition] as ShoppingCartList).itemName
            adapter.fragment.groupCatId = (adapter.fragment.comboShoppingCartListData[groupPosition] as ShoppingCartList).catId
            adapter.fragment.groupSiteId = (adapter.fragment.comboShoppingCartListData[groupPosition] as ShoppingCartList).siteId
            adapter.fragment.editSCItemId = (adapter.fragment.comboShoppingCartListData[groupPosition] as ShoppingCartList).scItemId
            adapter.fragment.sizeCatId = (adapter.fragment.comboShoppingCartListData[groupPosition] as ShoppingCartList).sizeCatId
            adapter.fragment.groupSubCatId = (adapter.fragment.comboShoppingCartListData[groupPosition] as ShoppingCartList).subCatId
            adapter.fragment.attrCatDineInOnly = (adapter.fragment.comboShoppingCartListData[groupPosition] as ShoppingCartList).attrCatDineInOnly
            if (adapter.fragment.isComboItem(groupPosition)) {
                adapter.fragment.callComboEditFragment(groupPosition)
            } else {
                // An order type matching the my-order cart string picks the personal cart service,
                // keyed by customer id. Any other value uses the group-order service, keyed by
                // productId.
                if (adapter.fragment.orderType!!.equals(adapter.fragment.resources.getString(R.string.my_order_shopping_cart_text), ignoreCase = true)) {
                    val customerId: String?
                    if (BjsUtility.isGuestUser(adapter.fragment.activity!!)) {
                        customerId = SharedPreferenceData.getGuestUserCustomerId(adapter.fragment.activity!!).getString("customerIdGuestUser", "0")
                    } else {
                        val customerDetails = SharedPreferenceData.getCustomerDetails(adapter.fragment.activity!!)
                        customerId = customerDetails.getString("customerid", null)
                    }
                    // Both requests end with siteId and the editItemId set above, and both pass
                    // true as the second argument.
                    adapter.fragment.UpdateItemToMenu("https://services1.foodorder.example/BJSS/OOS.svc/GetShoppingCartItemWValidation/" + customerId + "/" + adapter.fragment.siteId + "/" + adapter.fragment.editItemId, true).execute()
                } else {
                    adapter.fragment.UpdateItemToMenu("https://services1.foodorder.example/BJSS/GroupOrder.svc/GetGOShoppingCartItem/" + adapter.fragment.productId + "/" + adapter.fragment.siteId + "/" + adapter.fragment.editItemId, true).execute()
                }
            }
        }
    }
}
