package com.quarinix.android.quickserve

import android.view.View
import androidx.fragment.app.DialogFragment
import com.quarinix.android.bjsentities.MenuAttributeForCart
import com.quarinix.android.bjsentities.MenuSubAttributesForCart
import com.quarinix.android.bjsrestaurant.BjsCustomisationFragment
import com.quarinix.android.db.MenuList

class BjsQuickServeCustomizationDialogFragment : DialogFragment(), View.OnClickListener {

    private var menuList: MenuList? = null
    /**
     * Group positions index this list, and each name is the key for that group's attribute list in
     * listAttrChild.
     */
    private var attrCatList: ArrayList<String>? = null
    private var listAttrChild: HashMap<String, ArrayList<MenuAttributeForCart>>? = null
    private var menuItemId: String? = null
    private var mSiteId: String? = null
    private var mcatId: String? = null
    private fun getChildCount(groupPosition: Int): Int {
        // Throws if either collection is unset or the group name has no entry in listAttrChild.
        return listAttrChild!![attrCatList!![groupPosition]]!!.size
    }


    // A missing attribute list for the group passes null name and id on to the lookup
    private fun getChildMenuSubAttributesList(groupPosition: Int, pos: Int): ArrayList<MenuSubAttributesForCart> {
        return menuList!!.getSubAttributeName(listAttrChild!![attrCatList!![groupPosition]]?.get(pos)?.attrName, attrCatList!![groupPosition], menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), listAttrChild!![attrCatList!![groupPosition]]?.get(pos)?.attrId, mSiteId, mcatId)
    }

    private fun getChildAttributeFlag(groupPosition: Int, pos: Int): String {


        // Unlike the sub-attribute lookup, a missing group entry or out-of-range position throws
        // here.
        return menuList!!.getAttributeFlag(listAttrChild!![attrCatList!![groupPosition]]!![pos].attrName, attrCatList!![groupPosition], BjsCustomisationFragment.shoppingCartItemId.toString(), listAttrChild!![attrCatList!![groupPosition]]!![pos].attrId, mSiteId, mcatId)
    }


}
