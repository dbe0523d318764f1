package com.quarinix.android.quickserve

import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.quarinix.android.bjsentities.MenuAttributeForCart
import com.quarinix.android.bjsentities.MenuSubAttributesForCart
import com.quarinix.android.bjsrestaurant.BjsCustomisationFragment
import com.quarinix.android.db.MenuList
import com.quarinix.android.utils.BjsUtility
import java.util.Locale
import java.util.logging.Level

/**
 * Dialog that rebuilds group summary strings and the displayed total for one menu item, based on
 * its attribute and sub-attribute selections.
 */
class BjsQuickServeCustomizationDialogFragment : DialogFragment(), View.OnClickListener {

    private var quickServeitemPrice: String? = null
    private var menuList: MenuList? = null
    private var menuItemId: String? = null
    private var mcatId: String? = null
    private var mSiteId: String? = null
    private var attributePrice: String? = null
    private var menuSubAttributeEntities: ArrayList<MenuSubAttributesForCart> = ArrayList()
    private var itemPrice : Float? = null
    private var itemQuantity : Int = 1
    private var itemPriceTextView: TextView? = null
    var expListView: ExpandableListView? = null
    var listAdapter: ExpandableListAdapter? = null

    private fun handleGeneratingPriceAndString(
        groupPos: Int,
        isCheckBox: Boolean,
        isFirstTime: Boolean
    ) {
        // Does nothing until the list view has been assigned.
        val expListView = this.expListView ?: return
        try {
            if (isFirstTime) {
                // The Runnable runs later on the UI thread, after this call returns, so the
                // surrounding try block does not catch its exceptions.
                expListView.post(Runnable {
                    // A checkbox change with a valid group index only rebuilds that group's
                    // string. Any other case rebuilds every group.
                    if (isCheckBox && groupPos >= 0) {
                        generateString(groupPos)
                    } else {
                        val count =
                            listAdapter!!.groupCount
                        for (i in 0 until count) {
                            generateString(i)
                        }
                    }
                    //generate the posted price
                    generatePrice()
                })
            } else {
                if (isCheckBox && groupPos >= 0) {
                    generateString(groupPos)
                } else {
                    val count =
                        listAdapter!!.groupCount
                    for (i in 0 until count) {
                        generateString(i)
                    }
                }
                //generate the posted price
                generatePrice()
            }
        } catch (ex: Exception) {
            BjsUtility.logger.log(Level.INFO,"Unexpected Exception in processing!",ex)
        }

    }

    private fun generatePrice() {
        try {
            val categories =
                getAllCategoriesForSelectedMenuItem()
            // Starts again from the base price on every call, so repeated calls never stack
            // add-ons.
            itemPrice = quickServeitemPrice!!.toFloat()
            for (i in categories.indices) {
                val menuAttributeEntities: ArrayList<MenuAttributeForCart> = menuList!!.getAttributeName(categories.get(i), menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), mSiteId, mcatId)
                for (j in menuAttributeEntities.indices) {
                    // A default-selected attribute costs extra only in an "extra" volume. Its
                    // normal portion is already in the base price.
                    if (menuAttributeEntities[j].attrDefaultSelected.equals("true", ignoreCase = true) && menuAttributeEntities[j].attrIsPreSelected.equals("true", ignoreCase = true) && menuAttributeEntities[j].attrAvailabilityTemp.equals("1", ignoreCase = true)) {
                        if (menuAttributeEntities[j].attrVolume.equals("extra", ignoreCase = true)) {
                            itemPrice = itemPrice!!.plus(menuAttributeEntities[j].attrPrice!!.toFloat())

                        }
                    } else if (menuAttributeEntities[j].attrDefaultSelected.equals("false", ignoreCase = true) && menuAttributeEntities[j].attrIsPreSelected.equals("true", ignoreCase = true) && menuAttributeEntities[j].attrAvailabilityTemp.equals("1", ignoreCase = true)) {
                        // an extra portion of a non-default attribute is charged twice
                        if (menuAttributeEntities[j].attrVolume.equals("extra", ignoreCase = true)) {
                            itemPrice = itemPrice!!.plus(menuAttributeEntities[j].attrPrice!!.toFloat() * 2);

                        } else {
                            itemPrice = itemPrice!!.plus(menuAttributeEntities[j].attrPrice!!.toFloat());
                        }
                    }
                    // Overwritten for each attribute, so the field only keeps the last attribute's
                    // sub-attributes.
                    menuSubAttributeEntities = menuList!!.getSubAttributeName(menuAttributeEntities[j].attrName,
                        categories?.get(i), menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(),
                        menuAttributeEntities[j].attrId, mSiteId,mcatId)
                    if (menuSubAttributeEntities!!.isNotEmpty()) {
                        for (k in menuSubAttributeEntities!!.indices) {
                            if (menuSubAttributeEntities!![k].isSubAttributeSelected.equals("true", ignoreCase = true) && menuSubAttributeEntities!![k].subAttrAvailabilityTemp.equals("1", ignoreCase = true)) {
                                itemPrice = itemPrice!!.plus(menuSubAttributeEntities!![k].subAttrPrice!!.toFloat())
                                // Ends up holding the price of the last selected sub-attribute
                                // that was seen.
                                attributePrice = menuSubAttributeEntities!![k].subAttrPrice
                            }
                        }
                    }
                }
            }
            // Quantity is applied after the add-ons, so they scale too. For example, base 10.00, a
            // non-default extra at 1.50 (+3.00), a sub-attribute at 0.50, and quantity 2 give
            // 27.00.
            itemPrice = itemPrice!!.times(itemQuantity)
            // Locale.US keeps '.' as the decimal separator whatever the device locale is.
            var displayPriceForCurrentCategory=String.format(Locale.US,"%.2f",itemPrice)
            itemPriceTextView!!.text = "$"+ displayPriceForCurrentCategory
        } catch (ne: NumberFormatException) {
            BjsUtility.logger.log(Level.INFO,"Unexpected Exception in processing!",ne)
        } catch (e: Exception) {
            BjsUtility.logger.log(Level.INFO,"Unexpected Exception in processing!",e)
        }

    }
}
