/*
 * Turns the server's advance-pay response into either an alert or a pay screen.
 * handleGetAdvancePayInfoListResponse walks each returned entity. A failing entity shows its
 * result message and, when no items remain, clears the cart badge. Any other entity gets its site
 * address from the local database and its item names and prices formatted into two parallel
 * newline-separated texts with roundOffDecimal. Those texts are packed with the entity's check and
 * card fields into a Bundle for a PayNow fragment pushed onto the back stack. An unsuccessful
 * request only shows the supplied error message.
 */
package com.quarinix.android.utils

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.quarinix.android.baseobject.ShoppingCartList
import com.quarinix.android.bjsentities.GetAdvancePayEntity
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.PayNow
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.BJSRestaurantDB
import java.math.BigDecimal
import java.util.Locale

object AdvancePaymentUtil {

    /**
     * Builds the BigDecimal from number.toString() so the decimal digits printed for the float are
     * rounded, not its binary expansion; with HALF_UP at scale 2, 2.345 becomes 2.35 and 2.344
     * becomes 2.34 before converting back to Float.
     */
    private fun roundOffDecimal(number: Float, decimalPlace: Int): Float {
        var bigDecimal = BigDecimal(number.toString())
        bigDecimal = bigDecimal.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP)
        return bigDecimal.toFloat()
    }

    /**
     * shoppingCartListData is changed in place, since entries whose itemId is "0" are removed from
     * it. activity is cast to BjsMainActivity only when a failure message mentions no items, and
     * it must be able to commit fragment transactions on its supportFragmentManager.
     */
    fun handleGetAdvancePayInfoListResponse(
        activity: FragmentActivity,
        isSuccess: Boolean,
        errorMessage: String,
        getAdvancePayInfoEntity: Array<GetAdvancePayEntity>?,
        shoppingCartListData: ArrayList<ShoppingCartList>?,
        waitListId: String
    ) {
        // On success the entity array is taken as non-null; the !! throws if it is null.
        if (isSuccess) {
            for (cPayInfoEntity in getAdvancePayInfoEntity!!) {
                // An entity fails if its message contains "Order Failed" or its resultCode
                // contains a minus sign anywhere, so "-1", "-2" and any other code with "-" all
                // take this branch.
                if (cPayInfoEntity.resultMessage.contains("Order Failed") || cPayInfoEntity.resultCode.equals(
                        "-2",
                        ignoreCase = true
                    ) || cPayInfoEntity.resultCode.equals(
                        "-1",
                        ignoreCase = true
                    ) || cPayInfoEntity.resultCode.equals("-2", ignoreCase = true)
                    || cPayInfoEntity.resultCode.contains(
                        "-",
                        ignoreCase = true
                    )
                ) {
                    // A failed entity with an empty message is passed over silently, and no screen
                    // is opened for it.
                    if (!TextUtils.isEmpty(cPayInfoEntity.resultMessage)) {
                        BjsUtility.setCurrentContext(activity)
                        BjsUtility.showAlert(cPayInfoEntity.resultMessage)

                        // Hides the cart icons and deletes the stored cart item count, so the
                        // badge does not keep showing items the server no longer has.
                        if (cPayInfoEntity.resultMessage.contains("No items")) {
                            (activity as BjsMainActivity).hideShoppingCartIcons()
                            SharedPreferenceData.deleteSCItemCount(activity)
                        }
                    }
                } else {
                    // The site lookup always uses the first entity's siteAdd, whichever entity is
                    // being handled.
                    var addressWithstate = StringBuilder()
                    val dbHelper = BJSRestaurantDB(activity)
                    // The database is opened only around this single query and closed before any
                    // formatting work.
                    dbHelper.open()
                    val arrSiteAddressInfo = dbHelper.getAddressDetails(getAdvancePayInfoEntity[0].siteAdd)
                    dbHelper.close()
                    val itemName = StringBuilder()
                    val itemPrice = StringBuilder()
                    if (!arrSiteAddressInfo.isEmpty()) {
                        for (i in arrSiteAddressInfo.indices) {
                            // Each address row adds address, site name and state on separate
                            // lines. With several rows, one row's state runs straight into the
                            // next row's address, because no separator follows the state.
                            addressWithstate.append(arrSiteAddressInfo.get(i)!!.address)
                                .append("\n")
                                .append(arrSiteAddressInfo.get(i)!!.siteName)
                                .append("\n")
                                .append(arrSiteAddressInfo.get(i)!!.state)
                        }
                    }

                    val itemes = StringBuilder()
                    if (shoppingCartListData != null) {
                        // Iterator.remove drops entries while walking the list without a
                        // ConcurrentModificationException.
                        val listIterator = shoppingCartListData.listIterator()

                        while (listIterator.hasNext()) {
                            val shoppingCartList = listIterator
                                .next()
                            if (shoppingCartList.itemId.equals(
                                    "0",
                                    ignoreCase = true
                                )
                            ) {
                                listIterator.remove()
                            }
                        }
                    }

                    // Holds each item's price string without its leading sign, indexed like
                    // itemList. Slots for items that are skipped stay null.
                    val paidAmount = arrayOfNulls<String>(cPayInfoEntity.itemList.size)
                    for (i in cPayInfoEntity.itemList.indices) {
                        itemes.append(cPayInfoEntity.itemList[i].itemId).append(",")
                        // Lengths are saved before the item so the catch below can trim a
                        // half-written name when the price fails to parse. That keeps line n of
                        // itemName paired with line n of itemPrice.
                        val nameLength = itemName.length
                        val priceLength = itemPrice.length
                        try {
                            // An item with a null quantity gets no name or price line at all. An
                            // empty quantity string falls through to the last branch and is shown
                            // like a single item.
                            if (cPayInfoEntity.itemList[i].itemQty == null) {
                                continue
                            } else if (!cPayInfoEntity.itemList[i].itemQty.equals(
                                    "",
                                    ignoreCase = true
                                )
                            ) {
                                // A quantity above 1 is shown after the name: name "Wings" with
                                // qty "3" gives "Wings (3)". A non-numeric quantity throws here,
                                // before anything is appended.
                                if (cPayInfoEntity.itemList[i].itemQty.toInt() > 1) {
                                    itemName.append(cPayInfoEntity.itemList[i].itemName + " (" + cPayInfoEntity.itemList[i].itemQty + ")")
                                        .append(
                                            "\n"
                                        )
                                    // A price containing "-" counts as negative. Its first
                                    // character is dropped, so "-4.5" becomes "4.5" and is shown
                                    // as "-$4.50", while "12.5" is shown as "$12.50".
                                    if (!cPayInfoEntity.itemList[i].itemPrice.contains("-")) {
                                        paidAmount[i] = cPayInfoEntity.itemList[i].itemPrice
                                        // Formatting with Locale.getDefault() follows the device
                                        // locale, so the decimal separator can be a comma, for
                                        // example "$12,50".
                                        itemPrice.append("$")
                                            .append(
                                                String.format(
                                                    Locale.getDefault(),
                                                    "%.2f",
                                                    roundOffDecimal(paidAmount[i]!!.toFloat(), 2)
                                                )
                                            )
                                            .append("\n")
                                    } else {
                                        paidAmount[i] =
                                            cPayInfoEntity.itemList[i].itemPrice.substring(
                                                1,
                                                cPayInfoEntity.itemList[i].itemPrice.length
                                            )
                                        itemPrice.append("-$")
                                            .append(
                                                String.format(
                                                    Locale.getDefault(),
                                                    "%.2f",
                                                    roundOffDecimal(paidAmount[i]!!.toFloat(), 2)
                                                )
                                            )
                                            .append("\n")
                                    }
                                } else {
                                    // A quantity of 1 or less, including 0 or a negative number,
                                    // shows the name without a count.
                                    itemName.append(cPayInfoEntity.itemList[i].itemName)
                                        .append(
                                            "\n"
                                        )

                                    if (!cPayInfoEntity.itemList[i].itemPrice.contains("-")) {
                                        paidAmount[i] = cPayInfoEntity.itemList[i].itemPrice
                                        itemPrice.append("$")
                                            .append(
                                                String.format(
                                                    Locale.getDefault(),
                                                    "%.2f",
                                                    roundOffDecimal(paidAmount[i]!!.toFloat(), 2)
                                                )
                                            )
                                            .append("\n")
                                    } else {
                                        paidAmount[i] =
                                            cPayInfoEntity.itemList[i].itemPrice.substring(
                                                1,
                                                cPayInfoEntity.itemList[i].itemPrice.length
                                            )
                                        itemPrice.append("-$")
                                            .append(
                                                String.format(
                                                    Locale.getDefault(),
                                                    "%.2f",
                                                    roundOffDecimal(paidAmount[i]!!.toFloat(), 2)
                                                )
                                            )
                                            .append("\n")
                                    }
                                }
                            } else {
                                // An empty quantity string shows the name alone, with the same
                                // signed price formatting as above.
                                itemName.append(cPayInfoEntity.itemList[i].itemName)
                                    .append(
                                        "\n"
                                    )
                                if (!cPayInfoEntity.itemList[i].itemPrice.contains("-")) {
                                    paidAmount[i] = cPayInfoEntity.itemList[i].itemPrice
                                    itemPrice.append("$")
                                        .append(
                                            String.format(
                                                Locale.getDefault(),
                                                "%.2f",
                                                roundOffDecimal(paidAmount[i]!!.toFloat(), 2)
                                            )
                                        )
                                        .append("\n")
                                } else {
                                    paidAmount[i] = cPayInfoEntity.itemList[i].itemPrice.substring(
                                        1,
                                        cPayInfoEntity.itemList[i].itemPrice.length
                                    )
                                    itemPrice.append("-$")
                                        .append(
                                            String.format(
                                                Locale.getDefault(),
                                                "%.2f",
                                                roundOffDecimal(paidAmount[i]!!.toFloat(), 2)
                                            )
                                        )
                                        .append("\n")
                                }
                            }
                        } catch (e: NumberFormatException) {
                            // an unparsable quantity or price ends the handling of this item
                            itemName.setLength(nameLength)
                            itemPrice.setLength(priceLength)
                        }
                    }

                    // Site fields come from the first entity, and check, card and payment-option
                    // fields come from the current one. tableNumber is fixed to "0", and the
                    // IsFromPayNow, isFromSubmitOrder and isFromAdvancePayment flags are fixed to
                    // false, true and true.
                    val args = Bundle()
                    val fragment = PayNow()
                    args.putString("addressWithstate", addressWithstate.toString())
                    args.putString("siteID", getAdvancePayInfoEntity[0].siteId)
                    args.putString("checkDate", cPayInfoEntity.checkDate)
                    args.putString("CheckNumber", cPayInfoEntity.checkNumber)
                    args.putString("itemName", itemName.toString())
                    args.putString("itemPrice", itemPrice.toString())
                    // Clears the item IDs kept on the application singleton before the new pay
                    // screen is opened.
                    BjsApplication.getInstance()!!.currentPayNowItemIDs = ""
                    args.putString("checkSubTotal", cPayInfoEntity.checkSubTotal)
                    args.putString("checkTax", cPayInfoEntity.checkTax)
                    args.putString("DiscountAmt", cPayInfoEntity.checkDiscount)
                    args.putString("CCNumber", cPayInfoEntity.ccNumber)
                    args.putString("CCMonth", cPayInfoEntity.ccMonth)
                    args.putString("CCYear", cPayInfoEntity.ccYear)
                    args.putString("CCCVV", cPayInfoEntity.cccvv)
                    args.putString("CvvZipCode", cPayInfoEntity.ccZip)
                    args.putString("SiteName", getAdvancePayInfoEntity[0].siteName)
                    args.putString("CvvRequired", cPayInfoEntity.cvvRequired)
                    args.putString("ZipRequired", cPayInfoEntity.zipRequired)
                    args.putString("PayPalFP", cPayInfoEntity.payPalFP)
                    args.putString("AcceptPayPal", cPayInfoEntity.acceptPayPal)
                    args.putString("tableNumber", "0")
                    args.putString("AcceptGooglePay", cPayInfoEntity.acceptGooglePay)
                    args.putString("BJsPrivacyPolicy", cPayInfoEntity.bJsPrivacyPolicyURL)
                    args.putString("BJsUserAgreement", cPayInfoEntity.bJsUserAgreementURL)
                    args.putString("BJsPPClientId", cPayInfoEntity.ppClientId)
                    args.putString("PaymentMessage", cPayInfoEntity.paymentMessage)
                    args.putString("AllowTips", cPayInfoEntity.allowTips)
                    args.putBoolean("IsFromPayNow", false)
                    args.putString("WaitlistId", waitListId)
                    args.putBoolean("isFromSubmitOrder", true)
                    args.putBoolean("isFromAdvancePayment", true)
                    args.putString("PreDiscTotal", cPayInfoEntity.preDiscTotal)
                    args.putString("AcceptGC",
                            cPayInfoEntity.acceptGC)
                    // The cart and reward lists are optional: any exception while building them is
                    // only logged and the screen still opens. If the second list fails after the
                    // first is stored, only cartItemList is present.
                    try {
                        args.putParcelableArrayList(
                                "cartItemList",
                                ArrayList(BjsCouponUtils.getCartItemsFromItemData(cPayInfoEntity.itemList))
                        )
                       args.putParcelableArrayList(
                                "rewardCartItemList",
                                ArrayList(BjsCouponUtils.getRewardsItemData(cPayInfoEntity.itemList))
                       )
                    } catch (ex: Exception) {
                        AppLog.print("AdvancePayment", ex)
                    }
                    fragment.arguments = args
                    // Replaces the frame_container content under the tag and back-stack name
                    // "PayNow", so Back returns to the previous fragment. Every non-failing entity
                    // runs this, so a response with several such entities pushes several PayNow
                    // screens.
                    activity.supportFragmentManager.beginTransaction()
                        .replace(
                            R.id.frame_container,
                            fragment, "PayNow"
                        )
                        .addToBackStack("PayNow")
                        .commit()

                    // The delivery message alert is raised after the transaction is committed, so
                    // it appears alongside the new screen.
                    if (!TextUtils.isEmpty(cPayInfoEntity.deliveryOrderMessage)) {
                        BjsUtility.setCurrentContext(activity)
                        BjsUtility.showAlert(cPayInfoEntity.deliveryOrderMessage)
                    }
                }
            }
        } else {
            // A failed request shows errorMessage as given, even when it is empty.
            BjsUtility.setCurrentContext(activity)
            BjsUtility.showAlert(errorMessage)
        }
    }

}
