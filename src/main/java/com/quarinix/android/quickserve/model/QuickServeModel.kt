/*
 * Holds quick-serve cart state in one process-wide object. That state is the cart items keyed by
 * item id, the attribute categories and selected attributes for the current menu item, and the
 * last tax figures. attributeCatList must run before getAttributes, because getAttributes reads
 * the category list that attributeCatList stores. getTaxForSelectedItems loads the site's tax
 * rates from the database, sums the cart by tax type and returns the total tax as text.
 */
package com.quarinix.android.quickserve.model

import com.quarinix.android.baseobject.TaxCalculation
import com.quarinix.android.bjsentities.MenuAttributeForCart
import com.quarinix.android.bjsrestaurant.BjsCustomisationFragment
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.db.MenuList
import com.quarinix.android.quickserve.responsedata.ItemList
import java.util.Arrays

/**
 * Singleton holding the quick-serve cart items, selected attributes and tax calculation.
 */

object QuickServeModel {

    /**
     * Running subtotals by tax type, reset to zero and rebuilt on each tax call.
     */
    private var foodprice = 0.0
    private var beerprice = 0.0
    private var alcholprice = 0.0
    /**
     * Percent rates for food, beer and alcohol; a null or empty value becomes 0.
     */
    private var Ftax = 0.0
    private var Btax = 0.0
    private var Atax = 0.0
    private var Tax = 0.0

    private var attributesSelected = ArrayList<MenuAttributeForCart>()
    private var taxcalculation: ArrayList<TaxCalculation>? = null
    var quickServeItemListArray = ArrayList<ItemList>()
    private var attrCatList = ArrayList<String>()

    /**
     * The old entry is removed and the new one appended, so an updated item moves to the end of
     * the list; only the first match is removed.
     */
    @Throws(Exception::class)
    fun quickServeItemListdata(itemId: String, quickServeItemList: ItemList) {
        // Replaces any existing entry with the same item id.

        if (quickServeItemListArray.size != 0) {
            for (i in quickServeItemListArray) {
                if (i.itemID == itemId) {
                    quickServeItemListArray.remove(i)
                    // Leaving the loop at once stops iteration over a list that was just modified,
                    // which would otherwise throw.
                    break
                }
            }
            quickServeItemListArray.add(quickServeItemList)

        } else {
            quickServeItemListArray.add(quickServeItemList)
        }
    }

    /**
     * Only an exact, case-sensitive "True" counts as pre-selected. Each name is followed by ", ",
     * so Cheese and Bacon give "Cheese, Bacon, ", and no match gives an empty string.
     */
    val attributeName: String get() {
        var attrNameList = ""

        for (att in attributesSelected)
            if (att.isAttrIsPreSelected == "True")
                attrNameList += att.attrName + ", "

        return attrNameList
    }

    fun attributeCatList(
        menuItemId: String, catId: String, siteId: String, menuList: MenuList
    ): ArrayList<String> {

        // Replaces the stored category list that getAttributes later reads; the cart item id comes
        // from the customisation fragment's static field.
        attrCatList = menuList.getAttributeCategory(
            menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), siteId, catId
        )

        // removeAll drops every null and every empty category name, not just the first of each.
        val list = Arrays.asList<String>(null, "")
        attrCatList.removeAll(list)

        return attrCatList
    }

    fun getAttributes(
        menuItemId: String, catId: String, siteId: String, menuList: MenuList
    ) {

        // Clearing first keeps a previous item's attributes out of the result; when no categories
        // are stored, the list stays empty.
        attributesSelected.clear()

        if (attrCatList.isNotEmpty()) {
            for (i in attrCatList.indices) {
                // Entries in the Special Instructions category never join the selected attributes.
                if (attrCatList[i] != "Special Instructions")
                    attributesSelected.addAll(
                        menuList.getAttributeName(
                            attrCatList[i], menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(),
                            siteId,catId
                        )
                    )
            }
        }
    }


    /**
     * calculating Taxes
     */
    @Throws(Exception::class)
    fun getTaxForSelectedItems(restaurantFinder: BJSRestaurantDB, siteId: String): String {
        // The database is opened before tax details are read and is not closed here.
        restaurantFinder.open()

        taxcalculation = restaurantFinder.getTaxDetails(siteId)
        // Calculate taxes
        // Get Tax details
        if (taxcalculation!!.isNotEmpty()) {
            // When there are several rows, each one overwrites the three rates, so the values from
            // the last row are used.
            for (i in taxcalculation!!.indices) {
                if (taxcalculation!![i].foodtax != null && taxcalculation!![i].foodtax != "")
                    Ftax = taxcalculation!![i].foodtax!!.toDouble()
                else
                    Ftax = "00.00".toDouble()

                if (taxcalculation!![i].beertax != null && taxcalculation!![i].beertax != "")
                    Btax = taxcalculation!![i].beertax!!.toDouble()
                else
                    Btax = "00.00".toDouble()

                if (taxcalculation!![i].alcholtax != null && taxcalculation!![i].alcholtax != "")
                    Atax = taxcalculation!![i].alcholtax!!.toDouble()
                else
                    Atax = "00.00".toDouble()
            }
        }

        // Get Item Total by Category
        foodprice = 0.0
        beerprice = 0.0
        alcholprice = 0.0
        // Items whose tax type is not Food, Beer or Alcohol (ignoring case) add to no subtotal and
        // so carry no tax.
        for (i in quickServeItemListArray.indices) {
            if (quickServeItemListArray[i].itemTaxType.equals("Food", ignoreCase = true))
                foodprice += quickServeItemListArray[i].itemPrice.toDouble() *
                        quickServeItemListArray[i].itemQty.toDouble()

            else if (quickServeItemListArray[i].itemTaxType.equals("Beer", ignoreCase = true))
                beerprice += quickServeItemListArray[i].itemPrice.toDouble() *
                        quickServeItemListArray[i].itemQty.toDouble()

            else if (quickServeItemListArray[i].itemTaxType.equals("Alcohol", ignoreCase = true))
                alcholprice += quickServeItemListArray[i].itemPrice.toDouble() *
                        quickServeItemListArray[i].itemQty.toDouble()
        }


        // Rates are percentages: food 20.00 at rate 8 plus beer 10.00 at rate 10 gives 1.6 + 1.0 =
        // 2.6, which is returned through toString without rounding.
        Tax = foodprice * (Ftax / 100) + beerprice * (Btax / 100) + alcholprice * (Atax / 100)

        return Tax.toString()
    }
}
