package com.quarinix.android.utils

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.quarinix.android.baseobject.ComboDataCategoryList
import com.quarinix.android.baseobject.ShoppingCartCount
import com.quarinix.android.baseobject.ShoppingCartList
import com.quarinix.android.db.MenuList
import com.quarinix.android.interfaces.GetTokenAuthInterface
import java.util.Locale
import java.util.logging.Level

class BjsUtility {

    companion object : GetTokenAuthInterface {

        /**
         * To generate additional price in cart
         * @param context
         * @param comboDataCategoryList
         */
        fun generateAdditionalPrice(context: Context, comboDataCategoryList: ArrayList<ComboDataCategoryList>, siteId : String): String {
            // If any step throws, including a non-numeric price or attrQuantity, the whole result
            // is "0.0". It is never a partial sum.
            var additionalPrice = "0.0"
            var additionalPriceCounter = 0.0
            try {
                val txt = "0"
                val menuList = MenuList(context)
                menuList.open()
                for (combo in comboDataCategoryList) {
                    menuList.open()
                    val comboCategoryProducts = menuList.getAttributeComboCategory(combo.itemId,
                            combo.sCItemId.toString(),
                            siteId,combo.comboCatId)
                    var currentComboPrice  = 0.0
                    for (i in comboCategoryProducts.indices) {
                        // "1" while a default attribute has been deselected in this category
                        var mIdentity = txt
                        val mAttributeComboName = menuList.getAttributeComboName(
                                comboCategoryProducts[i],
                                combo.itemId, combo.sCItemId,
                                siteId,
                                combo.comboCatId)
                        for (j in mAttributeComboName.indices) {

                            // A default attribute that is not preselected has been removed, so its
                            // price is taken off and the category is marked as having a
                            // deselection.
                            if (mAttributeComboName[j].attrDefaultSelected.equals("True", ignoreCase = true) && mAttributeComboName[j].attrIsPreSelected.equals("False", ignoreCase = true)
                                    && mAttributeComboName[j].attrAvailabilityTemp.equals("1", ignoreCase = true)) {
                                currentComboPrice -=  java.lang.Float.valueOf(mAttributeComboName[j].attrPrice).toDouble()
                                mIdentity = "1"
                            } else if (mAttributeComboName[j].attrDefaultSelected.equals("True", ignoreCase = true) && mAttributeComboName[j].attrIsPreSelected.equals("True", ignoreCase = true)
                                    && mAttributeComboName[j].attrAvailabilityTemp.equals("1", ignoreCase = true)) {
                                // A preselected default is added back only after a deselection in
                                // the same category, and only once. If a default is removed and
                                // another is chosen, the net charge is the price difference.
                                if (mIdentity.equals("1", ignoreCase = true)) {
                                    currentComboPrice += java.lang.Float.valueOf(mAttributeComboName[j].attrPrice).toDouble()
                                    mIdentity = "0"
                                }
                            } else if (mAttributeComboName[j].attrDefaultSelected.equals("False", ignoreCase = true) && mAttributeComboName[j].attrIsPreSelected.equals("True", ignoreCase = true)
                                    && mAttributeComboName[j].attrAvailabilityTemp.equals("1", ignoreCase = true)) {
                                // A non-default attribute the user picked always adds its full
                                // price.
                                currentComboPrice += java.lang.Float.valueOf(mAttributeComboName[j].attrPrice).toDouble()                            }

                            val subAttributes = menuList.getSubAttributeComboName(mAttributeComboName[j].attrName,
                                    comboCategoryProducts[i], combo.itemId, combo.sCItemId,
                                    mAttributeComboName[j].attrId,
                                    siteId,
                                    combo.comboCatId)
                            if (subAttributes.isNotEmpty()) {
                                for (r in subAttributes.indices) {
                                    // A sub-attribute adds its price only when it is selected and
                                    // available. Unselected ones never reduce the total.
                                    if (subAttributes[r].isSubAttributeSelected.equals("true", ignoreCase = true) && subAttributes[r].subAttrAvailabilityTemp
                                                    .equals("1", ignoreCase = true)) {
                                        currentComboPrice +=  java.lang.Float.valueOf(subAttributes[r].subAttrPrice)
                                            .toDouble()
                                    }
                                }
                            }
                        }
                    }
                    var originComboItemUpCharge = 0.0
                    // An empty upcharge counts as 0. A non-empty, non-numeric one throws and
                    // zeroes the whole result.
                    if(!TextUtils.isEmpty(combo.comboItemUpCharge)){
                        originComboItemUpCharge = combo.comboItemUpCharge.toDouble()

                    }

                    // The upcharge is added once per combo, while the attribute delta is
                    // multiplied by the quantity. For example, an upcharge of "1.50", a delta of
                    // 1.00 and a quantity of "2" add 1.50 + 2.00 = 3.50.
                    additionalPriceCounter += (originComboItemUpCharge + (currentComboPrice * Integer.valueOf(combo.attrQuantity)))

                }

                // The result is written only after every combo has been priced, so an exception
                // above leaves the "0.0" default.
                additionalPrice = "$additionalPriceCounter"
                Log.d("testing", "additional price $additionalPriceCounter")
            } catch (ex: NumberFormatException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            return additionalPrice
        }

        /**
         * To generate additional price in cart
         * @param context
         * @param comboDataCategoryList
         */
        fun generateAdditionalPrice(context: Context, comboDataCategoryList: ComboDataCategoryList, siteId : String): String {
            // This prices a single combo using the same rules as the list overload. A list holding
            // only this combo gives the same string.
            var additionalPrice = "0.0"
            var additionalPriceCounter = 0.0
            try {
                val txt = "0"
                val menuList = MenuList(context)
                // This prices a single combo with the same rules as the list overload. A list
                // holding only this combo gives the same string.
                menuList.open()
                    menuList.open()
                    val comboCategoryProducts = menuList.getAttributeComboCategory(comboDataCategoryList.itemId,
                            comboDataCategoryList.sCItemId.toString(),
                            siteId,comboDataCategoryList.comboCatId)
                    var currentComboPrice  = 0.0
                    for (i in comboCategoryProducts.indices) {
                        // "1" while a default attribute has been deselected in this category
                        var mIdentity = txt
                        val mAttributeComboName = menuList.getAttributeComboName(
                                comboCategoryProducts[i],
                                comboDataCategoryList.itemId, comboDataCategoryList.sCItemId,
                                siteId,
                                comboDataCategoryList.comboCatId)
                        for (j in mAttributeComboName.indices) {

                            if (mAttributeComboName[j].attrDefaultSelected.equals("True", ignoreCase = true) && mAttributeComboName[j].attrIsPreSelected.equals("False", ignoreCase = true)
                                    && mAttributeComboName[j].attrAvailabilityTemp.equals("1", ignoreCase = true)) {
                                currentComboPrice -=  java.lang.Float.valueOf(mAttributeComboName[j].attrPrice).toDouble()
                                mIdentity = "1"
                            } else if (mAttributeComboName[j].attrDefaultSelected.equals("True", ignoreCase = true) && mAttributeComboName[j].attrIsPreSelected.equals("True", ignoreCase = true)
                                    && mAttributeComboName[j].attrAvailabilityTemp.equals("1", ignoreCase = true)) {
                                if (mIdentity.equals("1", ignoreCase = true)) {
                                    currentComboPrice += java.lang.Float.valueOf(mAttributeComboName[j].attrPrice).toDouble()
                                    mIdentity = "0"
                                }
                            } else if (mAttributeComboName[j].attrDefaultSelected.equals("False", ignoreCase = true) && mAttributeComboName[j].attrIsPreSelected.equals("True", ignoreCase = true)
                                    && mAttributeComboName[j].attrAvailabilityTemp.equals("1", ignoreCase = true)) {
                                currentComboPrice += java.lang.Float.valueOf(mAttributeComboName[j].attrPrice).toDouble()                            }

                            val subAttributes = menuList.getSubAttributeComboName(mAttributeComboName[j].attrName,
                                    comboCategoryProducts[i], comboDataCategoryList.itemId, comboDataCategoryList.sCItemId,
                                    mAttributeComboName[j].attrId,
                                    siteId,
                                    comboDataCategoryList.comboCatId)
                            if (subAttributes.isNotEmpty()) {
                                for (r in subAttributes.indices) {
                                    if (subAttributes[r].isSubAttributeSelected.equals("true", ignoreCase = true) && subAttributes[r].subAttrAvailabilityTemp
                                                    .equals("1", ignoreCase = true)) {
                                        currentComboPrice +=  java.lang.Float.valueOf(subAttributes[r].subAttrPrice)
                                            .toDouble()
                                    }
                                }
                            }
                        }
                    }

                    var originComboItemUpCharge = 0.0
                    if(!TextUtils.isEmpty(comboDataCategoryList.comboItemUpCharge)){
                        originComboItemUpCharge = comboDataCategoryList.comboItemUpCharge.toDouble()

                    }

                    // For example, an upcharge of "1.50", a delta of 1.00 and a quantity of "2"
                    // give 3.50.
                    additionalPriceCounter += (originComboItemUpCharge + (currentComboPrice * Integer.valueOf(comboDataCategoryList.attrQuantity)))

                additionalPrice = "$additionalPriceCounter"
                Log.d("testing", "additional price $additionalPriceCounter")
            } catch (ex: NumberFormatException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            return additionalPrice
        }
        /**
         * Get Selected ComboCategory ItemsSize from database
         */
        fun getSelectedComboCategoryItemsSize(context : Context,categoryId: String) : Int{
            val menuList = MenuList(context)
            menuList.open()
            return menuList.getSelectedComboCategoryItemsSize(categoryId)
        }

        /**
         * Locale.US keeps the dot as the decimal separator whatever the device locale is, so "3.5"
         * gives "3.50". A non-numeric string throws NumberFormatException to the caller.
         */
        fun getFormattedPrice(price: String): String {
            return String.format(Locale.US,"%.2f",price.toDouble())

        }


        fun getFormattedPriceWithCurrency(price: String): String {
            val mPrice =  String.format(Locale.US,"%.2f",price.toDouble())
            // The minus sign is moved in front of the currency symbol, so "-3.5" gives "-$3.50"
            // and "3.5" gives "$3.50".
            return if (mPrice.contains("-")) {
                "-$" + mPrice.replace("-","")
            } else {
                "$$mPrice"
            }
        }


        /**
         * get Unique Combo Items Count from cart items
         */
        fun getUniqueComboItemsCount(cartItems : ArrayList<ShoppingCartCount>) : Int{
            var i = 0
            try {
                val temp = ArrayList<String>()
                for(count in cartItems){
                    val cartCount = count.comboGroupId
                    // Items with an empty comboGroupId are not part of a combo and are skipped.
                    // Repeated ids count once, so "a", "a", "", "b" gives 2, and an empty list
                    // gives 0.
                    if(!TextUtils.isEmpty(cartCount) && !temp.contains(cartCount)){
                        temp.add(cartCount)
                    }
                }
                return temp.size
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            return i
        }

        /**
         * get Unique Combo Items Count from cart items
         */
        fun getUniqueComboItemsCount(cartItemList : List<ShoppingCartList>) : Int{
            var i = 0
            try {
                val temp = ArrayList<String>()
                for(count in cartItemList){
                    val cartCount = count.comboGroupId
                    // Items with an empty comboGroupId are skipped and repeated ids count once, as
                    // in the ShoppingCartCount overload.
                    if(!TextUtils.isEmpty(cartCount) && !temp.contains(cartCount)){
                        temp.add(cartCount)
                    }
                }
                return temp.size
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            return i
        }

        /**
         * get custom sc item id
         */
        fun getTemporaryScItemId(): String{
            // The result is always getTempScItemId() with "123" in front.
            return "123"+getTempScItemId()

        }
    }
}
