package com.quarinix.android.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.quarinix.android.baseobject.ShoppingCartList
import com.quarinix.android.bjsentities.CustomPopupVO
import com.quarinix.android.bjsentities.LoyaltyPointsData
import com.quarinix.android.bjsentities.RewardCouponListItem
import com.quarinix.android.bjsentities.RewardEntity
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.GetTokenAuthInterface
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.logging.Level
import kotlin.jvm.JvmStatic
import kotlin.math.abs

open class BjsUtility {

    interface CustomPopupListener {
        fun onNegativeButtonClicked()
        fun onPositiveButtonClicked()
    }

    companion object: GetTokenAuthInterface {

        fun resetGuestLoginPreferences(ctx: Context?) {
            try {
                // A null context falls back to the application context so the reset can run from
                // anywhere.
                val context = ctx ?: BjsApplication.context
                SharedPreferenceData.saveUserInfoForGuestUser("", "", "", "", context)
                SharedPreferenceData.saveGuestUserCustomerId("0", context)
                SharedPreferenceData.saveGuestUserLoyaltyId("0", context)
                context.getSharedPreferences("prefNameForGuestUser", Context.MODE_PRIVATE).edit().clear().apply()
            } catch (e: Exception) {
                getLogger().log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        }


        fun showCustomCallbackPopUp(context: Context, customPopupVO: CustomPopupVO, customPopupListener: CustomPopupListener?) {
            try {
                // A null button list throws at !! and is swallowed by the outer catch. Both a null
                // and an empty list mean no dialog is shown.
                if (customPopupVO.buttons!!.isEmpty()) {
                    return
                }
                val dialog = Dialog(context)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                val popupView = LayoutInflater.from(context).inflate(R.layout.custom_popup_layout, null)
                dialog.setContentView(popupView)
                val descriptionText = popupView.findViewById<View>(R.id.popup_description_text) as TextView
                val titleText = popupView.findViewById<View>(R.id.popup_title_text) as TextView
                titleText.typeface = Typeface.createFromAsset(context.assets, "georgiaz.ttf")
                descriptionText.typeface = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")
                val positiveButton = popupView.findViewById<View>(R.id.popup_positive_button) as Button
                val negativeButton = popupView.findViewById<View>(R.id.popup_negative_button) as Button
                val typeface = Typeface.createFromAsset(context.assets, "Gotham-Bold.ttf")
                positiveButton.typeface = typeface
                negativeButton.typeface = typeface
                val closeImage = popupView.findViewById<View>(R.id.popup_close_image) as ImageView
                if (customPopupVO.buttons!!.size == 2) {
                    // The first entry labels the positive button and the second the negative. With
                    // one entry, the negative button is hidden.
                    positiveButton.text = customPopupVO.buttons?.get(0)
                    negativeButton.text = customPopupVO.buttons?.get(1)
                } else if (customPopupVO.buttons!!.size == 1) {
                    positiveButton.text = customPopupVO.buttons!![0]
                    negativeButton.visibility = View.GONE
                }
                descriptionText.text = if (customPopupVO.isHtmlContent) {
                    Html.fromHtml(customPopupVO.contentText)
                } else {
                    customPopupVO.contentText
                }
                if (!TextUtils.isEmpty(customPopupVO.title)) {
                    titleText.text = customPopupVO.title
                }
                // Resource ids of 0 or less mean the layout's own colour or dots are kept.
                if (customPopupVO.contentTextColorResourceId > 0) {
                    descriptionText.setTextColor(ContextCompat.getColor(context, customPopupVO.contentTextColorResourceId))
                }
                if (customPopupVO.popupDotsResourceId > 0) {
                    val imageView1 = popupView.findViewById<View>(R.id.dotted_image_view1) as ImageView
                    val imageView2 = popupView.findViewById<View>(R.id.dotted_image_view2) as ImageView
                    imageView1.setImageDrawable(ContextCompat.getDrawable(context, customPopupVO.popupDotsResourceId))
                    imageView2.setImageDrawable(ContextCompat.getDrawable(context, customPopupVO.popupDotsResourceId))
                }
                closeImage.setOnClickListener(CustomPopupCloseClickListener(dialog))
                positiveButton.setOnClickListener(CustomPopupPositiveClickListener(dialog, customPopupListener))
                negativeButton.setOnClickListener(CustomPopupNegativeClickListener(dialog, customPopupListener))
                // A transparent window background lets the inflated layout define the visible
                // shape instead of the default dialog frame.
                val window: Window? = dialog.window
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                dialog.show()
            } catch (e: Exception) {
                getLogger().log(Level.INFO,"Unexpected Exception in processing!", e)
            }
        }

        fun showToastMessage(ctx: Context, message: String) {
            Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show()
        }

        fun isOldPointsEnabled(loyaltyPointsData: LoyaltyPointsData?): Boolean {
            // The threshold of 75 is inclusive. A balance that is not an integer string throws
            // NumberFormatException from toInt, which is not caught here.
            return loyaltyPointsData != null
                    && !TextUtils.isEmpty(loyaltyPointsData.oldPointBalance) && loyaltyPointsData
                    .oldPointBalance.toInt() >= 75
        }


        fun getOldPointBalance(loyaltyPointsData: LoyaltyPointsData?): Int {
            // A null entity or an empty balance gives 0. A non-numeric balance still throws.
            return if (loyaltyPointsData != null && !TextUtils.isEmpty(loyaltyPointsData.oldPointBalance)) {
                loyaltyPointsData.oldPointBalance.toInt()
            } else {
                0
            }
        }

        fun applyActivityTransitionAnimation(activity: Activity) {
            try {
                activity.overridePendingTransition(R.anim.amin_activity_enter, R.anim.anim_activity_exit)
            } catch (e: Exception) {
                getLogger().log(Level.INFO,"Unexpected Exception in processing!",e)
            }
        }

        @Throws(Exception::class)
        fun getSubTotalDiscountValue(menuItems: java.util.ArrayList<ShoppingCartList>, discount: Double): Double {
            // Item 0 must exist; an empty list throws IndexOutOfBoundsException to the caller.
            // When item 0 carries an order subtotal, that value is used and the items are not
            // summed.
            val shoppingCartList = menuItems[0]
            return if (TextUtils.isEmpty(shoppingCartList.orderSubTotal)) {
                var orderSubTotal = 0.0
                val length = menuItems.size
                for (i in 0 until length) {
                    val `object` = menuItems[i]

                    /*don't include price of no need to display item and no top item*/
                    if (`object`.itemId.equals("1", ignoreCase = true) || `object`.itemId.equals("", ignoreCase = true)) {
                    } else {
                        // A combo adds its comboPrice once and ignores quantity. A plain item adds
                        // price times quantity: itemPrice "4.50" with quantity "2" adds 9.0. Items
                        // with id "1" or an empty id are skipped, and "1" is the same id
                        // getAutoDiscountAmount reads as the discount line. A non-numeric price or
                        // quantity throws NumberFormatException.
                        orderSubTotal += if (!TextUtils.isEmpty(`object`.comboName)) {
                            java.lang.Double.valueOf(`object`.comboPrice)
                        } else {
                            java.lang.Double.valueOf(`object`.itemPrice) * Integer.parseInt(`object`.quantity)
                        }
                    }
                }
                // The discount is subtracted without a floor, so the result can be negative.
                orderSubTotal - discount
            } else {
                menuItems[0].orderSubTotal.toDouble() - discount
            }
        }


        fun sortRewardEntityList(rewardCouponItems: List<RewardEntity>?) {
            if (rewardCouponItems != null && rewardCouponItems.isNotEmpty()) {
                // Collections.sort reorders in place, so the list passed in must be mutable at
                // runtime even though it is typed as read-only List. Null and empty lists are left
                // alone.
                Collections.sort(rewardCouponItems, RewardEntityComparator())
            }
        }


        fun sortRewardsCouponList(rewardCouponItems: List<RewardCouponListItem>?) {
            if (rewardCouponItems != null && rewardCouponItems.isNotEmpty()) {
                Collections.sort(rewardCouponItems, RewardsCouponListComparator())
            }
        }

        fun isRestaurantSelectedForOrdering(ctx: Context): Boolean {
            return TextUtils.isEmpty(SharedPreferenceData.getSaveSiteDetails(ctx).getString("siteid", null))
        }

        fun getSelectedRestaurantForOrdering(ctx: Context): String? {
            return SharedPreferenceData.getSaveSiteDetails(ctx).getString("siteid", null)
        }

        /**
         * Returns the first adapter item matching orderType, ignoring case. With no match, or a
         * null orderType (caught by the !! and logged), currentPos comes back unchanged.
         */
        fun getPositionForOrderType(currentPos: Int, orderType: String?, spinner: Spinner): Int {
            var pos = currentPos
            try {
                var i = 0
                val count = spinner.adapter.count
                while (i < count) {
                    val item = spinner.adapter.getItem(i).toString()
                    if (item.equals(orderType!!, ignoreCase = true)) {
                        pos = i
                        break
                    }
                    i++
                }
            } catch (e: Exception) {
                getLogger().log(Level.INFO,"Unexpected Exception in processing!",e)
            }
            return pos
        }

        fun getDeviceModel(): String {
            return Build.MODEL
        }

        fun setNewUserStatus(ctx: Context, isNew: Boolean) {
            try {
                SharedPreferenceData.getInstance(ctx).saveBooleanValue("new_app_user", isNew)
            } catch (e: Exception) {
                getLogger().log(Level.INFO,"Unexpected Exception in processing!",e)
            }
        }

        /**
         * An unparseable date yields "" rather than an exception. Both patterns use the device
         * locale, so month names and AM/PM text follow it.
         */
        fun changeDateFormat(currentFormat: String, requiredFormat: String, dateString: String): String {
            val originalFormat: DateFormat = SimpleDateFormat(currentFormat, Locale.getDefault())
            val targetFormat: DateFormat = SimpleDateFormat(requiredFormat, Locale.getDefault())
            var date: Date? = null
            try {
                date = originalFormat.parse(dateString)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return if (date != null) {
                targetFormat.format(date)
            } else {
                ""
            }
        }

        @Throws(ParseException::class)
        fun removeSecond(newDateStringCapsValue: String): String {
            // The input must include seconds and an AM/PM marker. The output drops seconds and
            // leading zeros and shortens the year to two digits. A parse failure is thrown to the
            // caller.
            val sdf: DateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.getDefault())
            val strDate = sdf.parse(newDateStringCapsValue)
            val sdfs: DateFormat = SimpleDateFormat("M/d/yy h:mm aa", Locale.getDefault())
            val dateString = sdfs.format(strDate)
            return dateString
        }

        @Throws(ParseException::class)
        fun removeSecondOtherFormat(newDateStringCapsValue: String): String {
            // The input has no AM/PM field, yet the output adds one. The output shape matches
            // removeSecond.
            val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
            val strDate = sdf.parse(newDateStringCapsValue)
            val sdfs: DateFormat = SimpleDateFormat("M/d/yy h:mm aa", Locale.getDefault())
            val dateString = sdfs.format(strDate)
            return dateString
        }

        fun handleGuestChangeInShoppingCart(ctx: Context, newSCItemCount: Int) {
            try {
                // The stored count is a string that defaults to "0". A non-numeric value is caught
                // and logged, and no toast is shown.
                val oldSCItemCount = SharedPreferenceData.getSCItemCount(ctx).getString("SCItemCount", "0")
                if (oldSCItemCount!!.toInt() != newSCItemCount) {
                    val toastMessage = ctx.getString(R.string.guest_shopping_cart_changed)
                    showToastMessage(ctx, toastMessage)
                }
            } catch (e: Exception) {
                getLogger().log(Level.INFO,"Unexpected Exception in processing!",e)
            }
        }

        fun resetPartySlider(context: Context) {
            try {
                SharedPreferenceData.saveSeekBarProgress("1", context)
            } catch (e: Exception) {
                getLogger().log(Level.INFO,"Unexpected Exception in processing!",e)
            }
        }


        fun getAutoDiscountAmount(shoppingCartList: List<ShoppingCartList>?): Double {
            var autoDiscount = 0.0
            // Discount is read only when the application reports auto discount present as exactly
            // 1; otherwise the result is 0.0.
            if (BjsApplication.getInstance()!!.getAutoDiscountPresent() == 1 && shoppingCartList != null && shoppingCartList.isNotEmpty()) {
                for (shoppingCart in shoppingCartList) {
                    // Only id "1" lines with a price count. If several match, the last one wins.
                    // The price is made positive with abs, so a stored -5.0 yields 5.0.
                    if (shoppingCart.itemId.equals("1", ignoreCase = true) &&
                        !TextUtils.isEmpty(shoppingCart.itemPrice)) {
                        autoDiscount = abs(shoppingCart.itemPrice.toDouble())
                    }
                }
            }
            return autoDiscount
        }

        private fun isStatusLinkToWaitList(context: Context): Boolean {
            //WaitList
            try{
                // Usage status 0 and 1 both count as linked to the wait list; any other value, or
                // a read failure, does not.
                if (SharedPreferenceData.getAppUsageStatus(context) == 0) {
                    return true
                } else if (SharedPreferenceData.getAppUsageStatus(context) == 1) {
                    return true
                }
            }catch (e:Exception){
                getLogger().log(Level.INFO,"Unexpected Exception in processing!",e)
            }
            return false
        }

        fun handleInitialAppStatus(context: Context) {
            try {
                // Status becomes 4 only when no geo entry is recorded and the current status is 0
                // or 1.
                if (!BjsApplication.getInstance()!!.geoEntered() && isStatusLinkToWaitList(context)) {
                    SharedPreferenceData.saveAppUsageStatus(context, 4)
                }
            } catch (e: Exception) {
                getLogger().log(Level.INFO,"Unexpected Exception in processing!",e)
            }
        }

        //Current time in  24 hour format
        fun getCurrentTime24HourFormat(): String {
            val cal = Calendar.getInstance()
            // HH gives hours 00–23 in the device's default time zone.
            val simpleDateFormat = SimpleDateFormat("HH:mm") //add S if you need milliseconds
            return simpleDateFormat.format(cal.time)
        }

        fun getFormattedCreditCardNumber(creditCardNumber: String): String {

            var strCCFormatted = ""

            try {
                val strCC = creditCardNumber.replace("-", "").replace(" ", "")
                    .trim()

                when {
                    strCC.length == 16 -> {
                        var i = 0
                        while (i < strCC.length) {
                            // Spaces and dashes are stripped first, so an already formatted number
                            // comes out the same. Sixteen digits are grouped 4-4-4-4, with a dash
                            // inserted before index 4, 8 and 12: "4111111111111111" becomes
                            // "4111-1111-1111-1111".
                            if (i == 4 || i == 8 || i == 12) {
                                strCCFormatted += "-"
                                strCCFormatted += strCC[i]
                            } else {
                                strCCFormatted += strCC[i]
                            }
                            i++
                        }
                    }
                    strCC.length == 15 -> {
                        var i = 0
                        while (i < strCC.length) {
                            // Fifteen digits are grouped 4-6-5: "378282246310005" becomes
                            // "3782-822463-10005".
                            if (i == 4 || i == 10) {
                                strCCFormatted += "-"
                                strCCFormatted += strCC[i]
                            } else {
                                strCCFormatted += strCC[i]
                            }
                            i++
                        }
                    }
                    strCC.length == 19 -> {
                        var i = 0
                        while (i < strCC.length) {
                            // Nineteen digits are grouped 4-4-4-4-3, with a dash before index 4,
                            // 8, 12 and 16.
                            if (i == 4 || i == 8 || i == 12 || i == 16) {
                                strCCFormatted += "-"
                                strCCFormatted += strCC[i]
                            } else {
                                strCCFormatted += strCC[i]
                            }
                            i++
                        }
                    }
                    else -> {
                        // Any other length gets dashes only before index 4, 8 and 12, so digits
                        // past index 12 stay together. Thirteen digits give "1234-5678-9012-3".
                        // Four or fewer digits come back with no dash.
                        var i = 0
                        while (i < strCC.length) {
                            if (i == 4 || i == 8 || i == 12) {
                                strCCFormatted += "-"
                                strCCFormatted += strCC[i]
                            } else {
                                strCCFormatted += strCC[i]
                            }
                            i++
                        }
                    }
                }
            } catch (e: NullPointerException) {
                AppLog.print("Utility", e)
                return creditCardNumber
            } catch (e: Exception) {
                AppLog.print("Utility", e)
                return creditCardNumber
            }

            return strCCFormatted
        }
        fun getPaymentOrderTypeId(orderType: String): String {
       //THis is Order Type will be going for Payment not the same as Order Type
            var payOrderType =""
            // Payment codes differ from order-type ids. Matching is exact and case-sensitive, so
            // any other string, including "dine in", maps to "1".
            payOrderType = when (orderType) {
                "Dine In" ->{
                    "2"
                }
                "Curbside"->{
                    "3"
                }

                "Delivery"->{
                    "7"
                }
                else->{
                    "1"
                }
            }
            return payOrderType
        }
        @JvmStatic
        fun showDefaultMarginForListView(context: Context?, offerLayout: RelativeLayout) {
            try {
                //CODE FOR DEFAULT LIST VIEW MARGIN
                val density: Float = context!!.resources.displayMetrics.density
                // Converts 50dp to pixels, and the added 0.5 rounds to nearest. A density of 1.33
                // gives 66.5 px, which rounds to 67.
                val margin: Int = (50 * density + 0.5f).toInt()
                val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    margin)
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                offerLayout.layoutParams = params
            } catch (e: Exception) {
                getLogger().log(Level.INFO,"Unexpected Exception in processing!"+e)
            }
        }
        fun calculatePercentageInString(): String {
        return "0.00"
        }
        fun getPercentageValue(totalValue: Double, percentage: Double): Double {
            var finalValue: Double = 0.0
            // A zero in either argument returns 0.0 instead of dividing.
            if (totalValue != 0.0 && percentage != 0.0) {
                finalValue = totalValue / percentage
            } else {
                finalValue = 0.0
            }

            return finalValue
        }

        override fun onGetAuthTokenListener() {
        }

    }


}
