package com.quarinix.android.utils

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.quarinix.android.baseobject.ComboDataCategoryList
import com.quarinix.android.baseobject.ShoppingCartList
import com.quarinix.android.bjsentities.MenuAttributeForCart
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.db.MenuList
import com.quarinix.android.interfaces.GetTokenAuthInterface
import java.math.BigDecimal
import java.util.Calendar
import java.util.logging.Level

open class BjsUtility {
    companion object : GetTokenAuthInterface {
        @Throws(Exception::class)
        fun removeDuplicateMenuItems(list: ArrayList<ComboDataCategoryList>): ArrayList<ComboDataCategoryList> {
            val filteredMenuItems = ArrayList<ComboDataCategoryList>()
            // Remove repeated menuItem's
            val attrIdToItemMap = HashMap<String, ComboDataCategoryList>()
            for (item in list) {
                val attrId = item.getAttrId()
                // A later item with the same attrId replaces the earlier one, so the last
                // occurrence wins.
                attrIdToItemMap[attrId] = item
            }

            // The result follows HashMap iteration order, not the input order.
            for (attrId in attrIdToItemMap.keys) {
                val item = attrIdToItemMap[attrId]
                filteredMenuItems.add(item!!)
            }
            return filteredMenuItems
        }

        @Throws(Exception::class)
        fun removeFragmentFromBackStack(context: Context, tag: String) {
            val manager: FragmentManager =
                (context as BjsMainActivity).supportFragmentManager
            val trans: FragmentTransaction = manager.beginTransaction()
            val remove: Fragment? = manager.findFragmentByTag(tag)
            // The transaction is committed only when a fragment has that tag. Otherwise nothing
            // changes.
            if (remove != null) {
                trans.remove(remove)
                trans.commit()
            }
        }

        fun checkTextViewEllipsized(textView: TextView): Boolean {
            var status = false
            try {
                val layout = textView.layout
                // The layout is null until the view has been laid out, so the result is false
                // before the first layout pass.
                if (layout != null) {
                    val lines = layout.lineCount
                    if (lines > 0) {
                        // Only the last line is checked, because that is where a maxLines limit
                        // ellipsizes.
                        if (layout.getEllipsisCount(lines - 1) > 0) {
                            status = true
                        }
                    }
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            return status
        }

        // Flag getSelectedAttr using this method for getting the name of selected combo item
        fun generateComboItemDescription(
            context: Context, siteId: String, scItemId: String,
            menuItemId: String, comboCatId: String, getSelectedAttr: Boolean
        ): String {
            var comboItemDescription = StringBuilder("")
            try {
                val menuListDB = MenuList(context)
                menuListDB.open()
                val attrCatNames: ArrayList<String> =
                    menuListDB.getAttributeComboCategory(menuItemId, scItemId, siteId, comboCatId)
                val allAttribute = ArrayList<String>()
                for (i in attrCatNames.indices) {
                    // Empty category names and "Special Instructions" never appear in the
                    // description.
                    if (!TextUtils.isEmpty(attrCatNames[i]) && !attrCatNames[i].equals("Special Instructions", ignoreCase = true)) {
                        val selectedAttrCatNames: ArrayList<MenuAttributeForCart> = menuListDB.getAttributeComboName(attrCatNames[i], menuItemId, scItemId, siteId, comboCatId)
                        if (getSelectedAttr) {
                            // Single and Coursing categories show only the first preselected
                            // attribute, because of the break.
                            if (selectedAttrCatNames.size > 0 && (selectedAttrCatNames[0].getAttrCatBehaviour().contains("Single") || selectedAttrCatNames[0].getAttrCatBehaviour().contains("Coursing"))) {
                                for (j in selectedAttrCatNames.indices) {
                                    if (selectedAttrCatNames[j].getAttrIsPreSelected().equals("true", ignoreCase = true)) {
                                        // The separator is added only after the first entry, so
                                        // the description never starts with a break.
                                        val catTitle = (if (TextUtils.isEmpty(comboItemDescription)) "" else "<br><br>") +
                                                "<Strong>" + attrCatNames[i] + "</Strong>" + ": "
                                        comboItemDescription.append(catTitle + selectedAttrCatNames[j].getAttrName())
                                        break
                                    }
                                }
                            } else {
                                var isAttrNAMEAppend = false
                                for (j in selectedAttrCatNames.indices) {
                                    var temp = ""
                                    // A default attribute that was deselected, or one whose
                                    // availability is "0", goes into the "No" list. That list is
                                    // only filled in this branch.
                                    if (selectedAttrCatNames[j].getAttrDefaultSelected().equals("true", ignoreCase = true) && selectedAttrCatNames[j].getAttrIsPreSelected().equals("false", ignoreCase = true) && selectedAttrCatNames[j].getAttrAvailabilityTemp().equals(
                                            "1", ignoreCase = true)) {
                                        allAttribute.add(selectedAttrCatNames[j].getAttrName())
                                    } else if (selectedAttrCatNames[j].getAttrDefaultSelected().equals("true", ignoreCase = true)
                                            && selectedAttrCatNames[j].getAttrAvailabilityTemp().equals("0", ignoreCase = true)) {
                                        allAttribute.add(selectedAttrCatNames[j].getAttrName())
                                    } else if (selectedAttrCatNames[j].getAttrDefaultSelected().equals("true", ignoreCase = true)
                                            && selectedAttrCatNames[j].getAttrIsPreSelected().equals("true", ignoreCase = true)
                                            && selectedAttrCatNames[j].getAttrAvailabilityTemp().equals("1", ignoreCase = true)) {
                                        temp = selectedAttrCatNames[j].getAttrName()
                                    } else if (selectedAttrCatNames[j].getAttrDefaultSelected().equals("false", ignoreCase = true)
                                            && selectedAttrCatNames[j].getAttrIsPreSelected().equals("true", ignoreCase = true)
                                            && selectedAttrCatNames[j].getAttrAvailabilityTemp().equals("1", ignoreCase = true)) {
                                        temp = selectedAttrCatNames[j].getAttrName()
                                    }

                                    if (!TextUtils.isEmpty(temp)) {
                                        if (!isAttrNAMEAppend) {
                                            val catTitle = (if (TextUtils.isEmpty(comboItemDescription)) "" else "<br><br>") +
                                                    "<Strong>" + attrCatNames[i] + "</Strong>" + ": "
                                            comboItemDescription.append(catTitle + temp)
                                            isAttrNAMEAppend = true
                                        } else {
                                            comboItemDescription.append(", ")
                                            comboItemDescription.append(temp)
                                        }
                                    }

                                }
                            }
                        } else {
                            var isDefaultAttrName = ""
                            var isAttrNAMEAppend = false
                            for (j in selectedAttrCatNames.indices) {
                                var attrName = ""
                                // This mode only prints a default-and-preselected attribute after
                                // a non-default preselected one has been seen earlier in the list,
                                // so the result depends on list order.
                                if (selectedAttrCatNames[j].getAttrDefaultSelected().equals(
                                        "false", ignoreCase = true) && selectedAttrCatNames[j].getAttrIsPreSelected().equals(
                                        "true", ignoreCase = true) && selectedAttrCatNames[j].getAttrAvailabilityTemp().equals(
                                        "1", ignoreCase = true)) {
                                    attrName = selectedAttrCatNames[j].getAttrName()
                                    isDefaultAttrName = "yes"
                                }

                                if (selectedAttrCatNames[j].getAttrDefaultSelected().equals("true", ignoreCase = true)
                                        && selectedAttrCatNames[j].getAttrIsPreSelected().equals("true", ignoreCase = true)
                                        && selectedAttrCatNames[j].getAttrAvailabilityTemp().equals("1", ignoreCase = true)) {
                                    if (!TextUtils.isEmpty(isDefaultAttrName)) {
                                        attrName = selectedAttrCatNames[j].getAttrName()
                                        isDefaultAttrName = ""
                                    }
                                }

                                if (!TextUtils.isEmpty(attrName)) {
                                    if (!isAttrNAMEAppend) {
                                        if (TextUtils.isEmpty(comboItemDescription)) {
                                            comboItemDescription.append("")
                                        } else {
                                            comboItemDescription.append("<br><br>")
                                        }
                                        // The first name in a category is written after ", " and
                                        // gets no category title.
                                        comboItemDescription.append(", ")
                                        comboItemDescription.append(attrName)
                                        isAttrNAMEAppend = true
                                    } else {
                                        comboItemDescription.append(", ")
                                        comboItemDescription.append(attrName)
                                    }
                                }

                            }
                        }
                    }
                }

                // Default attributes that were deselected are listed under "No"
                val allCatNAMEName = StringBuilder()
                for (attr in allAttribute) {
                    allCatNAMEName.append(
                        if (TextUtils.isEmpty(allCatNAMEName)) "<Strong> No</Strong>: $attr" else ", $attr"
                    )
                }

                if (!TextUtils.isEmpty(allCatNAMEName)) {
                    comboItemDescription.append("<br><br>")
                    comboItemDescription.append(allCatNAMEName.toString())
                }

            } catch (e: Exception) {
                // Any failure returns whatever description was built up to that point.
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            return comboItemDescription.toString()
        }

        fun removeHtml(html: String): String {
            // Tags become spaces. The second pattern removes a tag left open at a line end, and
            // replaceFirst removes text up to the first stray ">". Both entities also become
            // spaces, so "<b>A</b>&amp;B" gives " A  B".
            return html.replace("<(.*?)>".toRegex(), " ")
                .replace("<(.*?)\n".toRegex(), " ")
                .replaceFirst("(.*?)>".toRegex(), " ")
                .replace("&nbsp;".toRegex(), " ")
                .replace("&amp;".toRegex(), " ")
        }

        fun showWithoutDecimalNumber(decimalValue: String): String {
            if (!TextUtils.isEmpty(decimalValue)) {
                // Zero is handled first so that every zero form, such as "0.00", returns "0". A
                // non-numeric string throws NumberFormatException.
                if (decimalValue.toDouble() == 0.0) {
                    return "0"
                }
                val number = BigDecimal(decimalValue)
                // "2.50" gives "2.5" and "10.00" gives "10". toPlainString avoids "1E+1".
                return number.stripTrailingZeros().toPlainString()
            }
            return "0"
        }

        fun isNonMandatoryCategory(catPickType: String): Boolean {
            // An empty pick type, or a value of 0 or less, means the category is optional. A
            // non-integer string throws.
            return TextUtils.isEmpty(catPickType) || catPickType.toInt() <= 0
        }

        fun calculateDeliveryCharge(percentage: Double?, deliveryFee: String): Double {
            // A null percentage throws. The value is added as an amount, so 2.0 and "3.99" give
            // 5.99.
            return percentage!! + deliveryFee.toDouble()
        }

        @Throws(Exception::class)
        fun getSubTotalValue(menuItems: ArrayList<ShoppingCartList>): Double {
            var subTotal = 0.0
            for (i in menuItems.indices) {
                val item = menuItems[i]
                // Items with id "1" or an empty id are left out of the subtotal.
                if (!item.getItemId().equals("1", ignoreCase = true) && !item.getItemId().equals("", ignoreCase = true)) {
                    // A combo uses its combo price without multiplying by quantity. Any other item
                    // uses price times quantity, so "4.50" and "2" give 9.0.
                    subTotal += if (!TextUtils.isEmpty(item.getComboName())) {
                        item.getComboPrice().toDouble()
                    } else {
                        item.getItemPrice().toDouble() * item.getQuantity().toInt()
                    }
                }
            }
            // A non-empty order subtotal on the first item replaces the computed sum. An empty
            // list throws here.
            if (!menuItems[0].getOrderSubTotal().isNullOrEmpty()) {
                subTotal = menuItems[0].getOrderSubTotal().toDouble()
            }
            return subTotal
        }

        // To check time is invalid
        fun isInvalidTime(
            context: Context, siteId: String?,
            dateString: String, timeString: String
        ): Boolean {
            var isInvalidTime = false

            // an empty date or time is not treated as an invalid time
            return if (TextUtils.isEmpty(dateString) || TextUtils.isEmpty(timeString)) {
                isInvalidTime
            } else if (siteId == null || !isValidClosingTime(context, siteId, dateString, timeString)) {
                val selectedPickTime = getDateFromString(dateString, timeString)
                val calendar = Calendar.getInstance()
                // Adding 15 to MINUTE relies on the lenient Calendar to carry into the hour and
                // the day, so 23:50 becomes 00:05 the next day.
                calendar[Calendar.MINUTE] = calendar[Calendar.MINUTE] + 15
                isInvalidTime = selectedPickTime!!.before(calendar.time)
                isInvalidTime
            } else {
                isInvalidTime
            }
        }

        // To check time is invalid
        fun isInvalidTime(orderDate: String, orderTime: String): Boolean {
            try {
                if (!TextUtils.isEmpty(orderDate) && !TextUtils.isEmpty(orderTime)) {
                    val selectedPickTime = getDateFromString(orderDate, orderTime)
                    val calendar = Calendar.getInstance()
                    calendar[Calendar.MINUTE] = calendar[Calendar.MINUTE] + 15
                    // The pick must be at least 15 minutes from now. Any parse failure is logged
                    // and reported as valid.
                    return selectedPickTime!!.before(calendar.time)
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            return false
        }

        // An AM time is valid when it falls before the previous day's closing time that runs past midnight
        fun isValidClosingTime(context: Context, siteId: String, dateString: String, timeString: String): Boolean {
            try {
                if (BjsDateTimeUtils.isSelectedTimeIsPast(dateString, timeString)) {
                    return false
                }
                // Any time containing "p" or "P" is a PM time and can never fall in the
                // after-midnight window.
                if (!timeString.contains("p") && !timeString.contains("P")) {
                    val selectedTime = getDateFromString(
                        dateString.trim { it <= ' ' },
                        timeString.trim { it <= ' ' }
                    )
                    val calendar = Calendar.getInstance()
                    calendar.time = selectedTime
                    // Moves back one day to read the previous day's hours, since an AM pick can
                    // fall inside a closing time that runs past midnight. On Sunday the lenient
                    // Calendar wraps to the Saturday before.
                    calendar[Calendar.DAY_OF_WEEK] = calendar[Calendar.DAY_OF_WEEK] - 1
                    val openingClosingTime = getOpeningClosingTime(context, siteId, calendar[Calendar.DAY_OF_WEEK])
                    // The hours string is split on "::" and index 1 is the closing time. A value
                    // without "::" throws, which is caught below, so the method returns false.
                    val closingTime = openingClosingTime.split("::".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()[1]
                    // Only a closing time in the AM can run past midnight, so any other closing
                    // time rejects the pick.
                    if (!closingTime.contains("a") && !closingTime.contains("A")) {
                        return false
                    }
                    val dayStart = getDateFromString(dateString, "0:00 AM")
                    val closingDate = getDateFromString(dateString, closingTime)
                    val closingCal = Calendar.getInstance()
                    closingCal.time = closingDate
                    closingCal[Calendar.MINUTE] = closingCal[Calendar.MINUTE]
                    // Valid only when the pick falls between midnight of the chosen date and that
                    // date's closing time, inclusive at both ends.
                    return BjsDateTimeUtils.havingEnoughAheadTime(dateString, timeString, 0)
                            && selectedTime.compareTo(dayStart) >= 0
                            && selectedTime.compareTo(closingCal.time) <= 0
                }
                return false
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            return false
        }
    }
}
