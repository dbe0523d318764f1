package com.quarinix.android.utils

import android.content.Context
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import com.quarinix.android.baseobject.ComboDataCategoryList
import com.quarinix.android.baseobject.ShoppingCartList
import com.quarinix.android.db.MenuList
import com.quarinix.android.interfaces.GetTokenAuthInterface
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.logging.Level
import kotlin.math.roundToInt

open class BjsUtility {


    companion object : GetTokenAuthInterface {

        fun getDateTimeWithNonZeroPrefix(dateTimeString: String): String {
            var returnDateTimeString = dateTimeString
            try {
                val dateTimeParts = dateTimeString.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                if (dateTimeParts.isNotEmpty()) {
                    val date = getDateStringWithTwoDigitYear(dateTimeParts[0])
                    // A single-token input throws here and comes back unchanged. A third token,
                    // the AM/PM marker, is appended with no space.
                    var time = dateTimeParts[1]
                    if (dateTimeParts.size == 3)
                        time += dateTimeParts[2]
                    returnDateTimeString = "$date $time"
                }
            } catch (ex: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
            }

            return returnDateTimeString
        }

        fun getDateTimeWithNonZeroPrefixAtTime(dateTimeString: String, returnTimeOnly: Boolean): String {
            var returnDateTimeString = dateTimeString
            try {
                val dateTimeParts = dateTimeString.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                val inputDateTimeFormat = SimpleDateFormat("MM/dd/yyyy hh:mmaa", Locale.getDefault())
                val outputDateTimeFormat = SimpleDateFormat("MM/dd/yy h:mm aa", Locale.getDefault())

                // DateFormat.parse reads from the start and ignores trailing text, so a range such
                // as "MM/dd/yyyy 09:30AM to 11:00AM" still parses. An unparsable input, or AM/PM
                // markers that don't match the default locale, returns the input unchanged.
                val fullTime = inputDateTimeFormat.parse(dateTimeString)
                val formattedDateTime = outputDateTimeFormat.format(fullTime!!)
                val formattedDateTimeParts = formattedDateTime.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                if (formattedDateTimeParts.isNotEmpty()) {
                    if (!returnTimeOnly) {
                        val date = getDateStringWithTwoDigitYear(formattedDateTimeParts[0])
                        var time = formattedDateTimeParts[1]
                        if (formattedDateTimeParts.size == 3)
                            time += " " + formattedDateTimeParts[2]
                        // A fourth space-separated token is read as the end time, giving "... at
                        // 9:30 AM to 11:00 AM". The end time keeps a leading zero because its
                        // pattern uses "hh".
                        if (dateTimeParts.size > 3) {
                            val inputTimeFormat = SimpleDateFormat("hh:mmaa", Locale.getDefault())
                            val outputTimeFormat = SimpleDateFormat("hh:mm aa", Locale.getDefault())
                            val secondTime = inputTimeFormat.parse(dateTimeParts[3])
                            val formattedTime = outputTimeFormat.format(secondTime!!)
                            val formattedTimeParts = formattedTime.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                            returnDateTimeString = date + " at " + time + " to " + formattedTimeParts[0] + " " + formattedTimeParts[1]
                        } else
                            returnDateTimeString = "$date at $time"
                    } else {
                        // Expects the formatted time and its AM/PM marker as tokens 1 and 2, e.g.
                        // "9:30 AM".
                        var time = formattedDateTimeParts[1]
                        time += " " + formattedDateTimeParts[2]
                        returnDateTimeString = "$time"
                    }
                }
            } catch (ex: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
            }

            return returnDateTimeString
        }

        fun dpToPx(context: Context, dp: Int): Int {
            // Uses the physical horizontal density rather than the density bucket: 10 dp at 320
            // xdpi is 20 px.
            return (dp * (context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
        }

        fun getRelativeTop(myView: View): Int {
            // Sums top offsets up the parent chain, giving the view's top relative to the root
            // view.
            return if (myView.parent == myView.rootView)
                myView.top
            else
                myView.top + getRelativeTop(myView.parent as View)
        }

        fun getComboItemPriceType2(selectedCartList: ArrayList<ShoppingCartList>, comboGroupId: String): String {
            var totalProductUpChargeValue = 0.0
            var comboItemPrice = "0.00"
            try {
                for (selectedCartListItem in selectedCartList) {
                    // A null comboGroupId throws, and the total formatted up to the previous item
                    // is returned.
                    if (selectedCartListItem.comboGroupId!!.equals(comboGroupId, ignoreCase = true)) {
                        var quantity = selectedCartListItem.quantity
                        // Empty quantity counts as one, and an empty itemPrice adds nothing. 2.50
                        // x 2 plus 1.25 with no quantity gives "6.25".
                        if (TextUtils.isEmpty(quantity))
                            quantity = "1"
                        if (!TextUtils.isEmpty(selectedCartListItem.itemPrice))
                            totalProductUpChargeValue = totalProductUpChargeValue + java.lang.Double.parseDouble(selectedCartListItem.itemPrice) * java.lang.Double.parseDouble(quantity)
                    }
                    // Formatted after every item, matching or not, so an empty list or no match
                    // yields "0.00". DecimalFormat uses the default locale's separator and rounds
                    // half-even.
                    val priceUpToTwoDecimal = DecimalFormat("0.00")
                    comboItemPrice = priceUpToTwoDecimal.format(totalProductUpChargeValue)
                }
                return comboItemPrice
            } catch (ex: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                return comboItemPrice
            }

        }

        fun getComboItemPriceType3(selectedCartList: ArrayList<ShoppingCartList>, comboGroupId: String): String {
            var totalProductUpChargeValue = 0.0
            var comboGroupPrice = 0.0
            var flag = false
            try {
                for (selectedCartListItem in selectedCartList) {
                    if (selectedCartListItem.comboGroupId!!.equals(comboGroupId, ignoreCase = true)) {
                        // Only the first matching item's comboPrice is taken as the base price.
                        if (!flag) {
                            comboGroupPrice = java.lang.Double.parseDouble(selectedCartListItem.comboPrice)
                            flag = true
                        }
                        var qty = selectedCartListItem.quantity
                        if (TextUtils.isEmpty(qty))
                            qty = "1"
                        // Items with pick "0" or empty pay itemPrice times quantity. Others add
                        // their productUpCharge once, whatever the quantity. Base 8.00, a pick-"0"
                        // item at 1.50 x 2 and a picked item with upcharge 0.75 give "11.75".
                        totalProductUpChargeValue += if (!TextUtils.isEmpty(selectedCartListItem.itemPrice) && (selectedCartListItem.comboCatPick.equals("0", ignoreCase = true) || selectedCartListItem.comboCatPick.equals("", ignoreCase = true))) {
                            java.lang.Double.parseDouble(selectedCartListItem.itemPrice) * java.lang.Double.parseDouble(qty)
                        } else {
                            java.lang.Double.parseDouble(selectedCartListItem.productUpCharge)
                        }
                    }
                }
            } catch (ex: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
            }

            // Added outside the try, so a parse failure still returns the base price plus whatever
            // was summed before it.
            totalProductUpChargeValue += comboGroupPrice
            val priceUpToTwoDecimal = DecimalFormat("0.00")
            return priceUpToTwoDecimal.format(totalProductUpChargeValue)
        }

        fun getComboItemPriceType1(selectedCartList: ArrayList<ShoppingCartList>, comboGroupId: String): String {
            var totalProductUpChargeValue = 0.0
            var comboGroupPrice = 0.0
            val comboItemPrice: String
            try {
                for (selectedCartListItem in selectedCartList) {
                    if (selectedCartListItem.comboGroupId!!.equals(comboGroupId, ignoreCase = true) && !TextUtils.isEmpty(selectedCartListItem.productUpCharge)) {
                        totalProductUpChargeValue += java.lang.Double.parseDouble(selectedCartListItem.productUpCharge)
                        // Rebuilt on each match, so only the last matching item's comboPrice
                        // counts, plus every upcharge so far. Upcharges 0.50 and 1.00 with a last
                        // comboPrice of 9.00 give "10.50". With no matching upcharge the result is
                        // "0.00".
                        comboGroupPrice = java.lang.Double.parseDouble(selectedCartListItem.comboPrice) + totalProductUpChargeValue
                    }
                }
                val priceUpToTwoDecimal = DecimalFormat("0.00")
                comboItemPrice = priceUpToTwoDecimal.format(comboGroupPrice)
                return comboItemPrice
            } catch (ex: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                return "0.00"
            }

        }

        fun getComboItemUpCharge(selectedCartList: ArrayList<ComboDataCategoryList>): String {
            var totalProductUpChargeValue = 0.0
            val comboItemPrice: String
            try {
                for (selectedCartListItem in selectedCartList) {
                    // Empty upcharges are skipped. A non-numeric one makes the whole result
                    // "0.00".
                    if (!TextUtils.isEmpty(selectedCartListItem.comboItemUpCharge)) {
                        totalProductUpChargeValue += java.lang.Double.parseDouble(selectedCartListItem.comboItemUpCharge)
                    }
                }
                val priceUpToTwoDecimal = DecimalFormat("0.00")
                comboItemPrice = priceUpToTwoDecimal.format(totalProductUpChargeValue)
                return comboItemPrice
            } catch (ex: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                return "0.00"
            }

        }


        fun getComboItemPriceType2(selectedCartList: ArrayList<ComboDataCategoryList>): String {
            var totalProductUpChargeValue = 0.0
            var comboItemPrice = "00.00"
            try {
                for (selectedCartListItem in selectedCartList) {
                    totalProductUpChargeValue += java.lang.Double.parseDouble(selectedCartListItem.itemPrice)
                    // "00.00" pads to two integer digits, so 5.5 becomes "05.50". An empty or
                    // non-numeric itemPrice makes the whole result "00.00".
                    val priceUpToTwoDecimal = DecimalFormat("00.00")
                    comboItemPrice = priceUpToTwoDecimal.format(totalProductUpChargeValue)
                }
                return comboItemPrice
            } catch (ex: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                return "00.00"
            }

        }

        private fun getTotalComboItemPrice(selectedCartList: ArrayList<ComboDataCategoryList>): String {
            var totalProductUpChargeValue = 0.0
            val dblTotPrice: String
            var comboItemPrice = "00.00"
            try {
                for (selectedCartListItem in selectedCartList) {
                    totalProductUpChargeValue += java.lang.Double.parseDouble(selectedCartListItem.itemPrice)
                    val priceUpToTwoDecimal = DecimalFormat("00.00")
                    comboItemPrice = priceUpToTwoDecimal.format(totalProductUpChargeValue)
                }
                dblTotPrice = comboItemPrice
            } catch (ex: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                return "00.00"
            }

            return dblTotPrice
        }

        // Items with a pick type of zero or less count at their item price; the rest go through generateAdditionalPrice.
        fun getUpChargeForPriceType3(context: Context, siteId: String, selectedCartList: ArrayList<ComboDataCategoryList>): String {
            val pickableItems = ArrayList<ComboDataCategoryList>()
            val nonPickableItems = ArrayList<ComboDataCategoryList>()
            for (selectedCartListItem in selectedCartList) {
                if (!TextUtils.isEmpty(selectedCartListItem.comboCatPickType)) {
                    // A non-numeric pick type throws out of this method. An empty one counts as
                    // pickable.
                    if (Integer.parseInt(selectedCartListItem.comboCatPickType) <= 0) {
                        nonPickableItems.add(selectedCartListItem)
                    } else {
                        pickableItems.add(selectedCartListItem)
                    }
                } else {
                    pickableItems.add(selectedCartListItem)
                }
            }
            val upChargeForProducts = generateAdditionalPrice(context, pickableItems, siteId)
            val totalComboItemPrice = getTotalComboItemPrice(nonPickableItems)
            val combinedPrice = upChargeForProducts.toDouble() + totalComboItemPrice.toDouble()
            // Double.toString gives no fixed decimals, so 3.0 + 5.5 returns "8.5".
            return combinedPrice.toString()
        }

        private fun getTempScItemId(): String {
            var tempVal: String
            try {
                // Minutes plus milliseconds give five digits, 00000 to 59999, which repeat every
                // hour. The fallback 99999 never comes from this format.
                val simpleDateFormat = SimpleDateFormat("mmSSS", Locale.getDefault())
                tempVal = simpleDateFormat.format(Date())
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                tempVal = "99999"
            }

            return tempVal
        }

        fun deleteComboEditDetailTable(context: Context) {
            // Any failure opening or deleting is logged and swallowed, so the caller gets no
            // signal.
            try {
                val menuData = MenuList(context)
                menuData.open()
                menuData.deleteComboTable()
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

        }

    }
}
