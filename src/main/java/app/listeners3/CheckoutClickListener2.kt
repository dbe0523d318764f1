/*
 * Handles clicks on the shopping-cart screen by picking one of several actions from the integer
 * code given at construction and working on the ShoppingCartFragment it holds. The actions dismiss
 * the fragment's dialogs, check a typed coupon and send it with the cart's reward coupons to
 * ApplyRewardCouponTask, gate checkout on network state and on utensil, plate and tong choices,
 * pass totals to CheckoutFragment2, show a delivery-fee popup, and record a utensil choice. The
 * fallback action resets reward points and rebuilds RewardsFragment.appliedRewards from the cart's
 * reward coupons, then shows the reward offer. State is shared through the fragment's fields, the
 * companion lists of ShoppingCartFragment and RewardsFragment, the "Memory" shared preferences and
 * the BjsApplication instance, and most branches need the fragment attached because they call
 * activity!!.
 */
package app.listeners3

import androidx.fragment.app.FragmentTransaction

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.loyalty.ApplyRewardCouponTask
import app.loyalty.LoyaltyPointsFetcher
import app.menu2.DismissClickListener
import app.menu2.UiUtils
import app.ui.FragmentTransactionHelper
import app.ui.SortComparator
import com.quarinix.android.bjsentities.RewardEntity
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.CheckoutFragment2
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.RewardsFragment
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.CouponUtils
import com.quarinix.android.utils.PreferenceStore
import java.math.BigDecimal
import java.math.MathContext
import java.text.ParseException
import java.util.Collections
import java.util.Locale
import java.util.logging.Level

/**
 * One instance serves one action: the code is fixed at construction and compared to the companion
 * constants, and any value that matches none of them runs the else branch.
 */
internal class CheckoutClickListener2(private val fragment: ShoppingCartFragment, private val action: Int) :
    View.OnClickListener {

    /**
     * The branch depends only on action, not on which view was clicked; v is passed on only to the
     * private helpers.
     */
    override fun onClick(v: View) {
        when (action) {
            SHOW_DIALOG -> {
                // The select-mode fragment is shown before the bottom sheet is dismissed; a null
                // bottomSheetDialog throws after the fragment is already shown.
                fragment.showSelectModeFragment()
                fragment.bottomSheetDialog!!.dismiss()
            }
            DISMISS_DIALOG -> fragment.bottomSheetDialog!!.dismiss()
            SELECT_ITEMS -> {
                // The order is the reverse of SHOW_DIALOG: the alert dialog is closed first, so a
                // null alertDialog throws before anything is shown.
                fragment.alertDialog!!.dismiss()
                fragment.showSelectModeFragment()
            }
            APPLY_COUPON -> {
                // APPLY_COUPON walks a chain of checks, and each failing check clears the field
                // and shows a toast instead of contacting the server.
                val couponCode = UiUtils.getEditTextValue(fragment.couponEditText)
                val logger = fragment.logger
                try {
                    // An empty field gives the couponcode_empty toast, while a code that is only
                    // whitespace, or a null itemList, gives the couponcode_error toast below.
                    if (!TextUtils.isEmpty(couponCode)) {
                        BjsApplication.instance!!
                        val globals = AppUtils
                        // trim with it <= ' ' also strips control characters, so " \tAB12 "
                        // becomes "AB12".
                        val _couponcode = couponCode.trim { it <= ' ' }
                        if (!TextUtils.isEmpty(_couponcode) && null != fragment.itemList) {
                            val activity1 = fragment.activity!!
                            val sharedPreferences =
                                activity1.getSharedPreferences("Memory", Context.MODE_PRIVATE)
                            // The stored order date is read now but parsed only in the validity
                            // check below, where a missing value throws from the !!.
                            val orderdate = sharedPreferences.getString("orderdate", null)

                            // The trimmed code is looked up among the fragment's itemList; a null
                            // result is not rejected until the isValidOn check.
                            val coupon = CouponUtils.findCouponByCode(_couponcode, fragment.itemList)

                            // A known coupon for a different order type is rejected here and
                            // returns early. A null coupon passes this test and ends in the
                            // "Invalid coupon" branch.
                            if (null != coupon && !CouponUtils.matchesOrderType(coupon.orderType, fragment.orderType2)) {
                                fragment.couponEditText!!.setText("")
                                val globals1 = AppUtils
                                globals1.currentActivity = fragment.activity!!
                                globals1.showToast(fragment.getString(R.string.couponcode_order_error))
                                return
                            }
                            // With a null discountView the safe call gives null, and toString
                            // turns that into the text "null". parseDouble then throws, and the
                            // generic catch below handles it.
                            val discountStr = fragment.discountView?.text.toString()
                            val subtotalStr = fragment.subTotalView?.text.toString()
                            var updatedSubTotal = ""
                            if (!TextUtils.isEmpty(subtotalStr) && !TextUtils.isEmpty(discountStr)) {
                                // Dollar signs are stripped before parsing. For "$12.50" and
                                // "-$2.00" the result is 12.5 - abs(-2.0) = 10.5, so the sign of
                                // the discount text does not matter.
                                val subTotal = java.lang.Double.parseDouble(subtotalStr.replace("$", ""))
                                val discount = java.lang.Double.parseDouble(discountStr.replace("$", ""))
                                updatedSubTotal = String.format(Locale.US, "$%2f", subTotal - Math.abs(discount))
                            }
                            // If "orderdate" is absent, the !! throws. If it is malformed,
                            // parseDate throws ParseException. Either way the catches below log
                            // it and show a toast.
                            if (null != coupon && CouponUtils.isValidOn(
                                    coupon, ShoppingCartFragment.cartItems2,
                                    globals.parseDate(orderdate!!)
                                )
                            ) {

                                val activity = fragment.activity!!
                                // A missing customer id or loyalty id falls back to "0", so the
                                // later !! calls do not throw for an absent key.
                                val customerId = activity.getSharedPreferences("Memory", Context.MODE_PRIVATE)
                                    .getString("customerid", "0")
                                val activity2 = fragment.activity!!
                                val loyaltyId = activity2.getSharedPreferences("Memory", Context.MODE_PRIVATE)
                                    .getString("loyltyid", "0")
                                // The four lists run in parallel by index. Index 0 always holds
                                // the typed coupon with type "2" and quantity "1", and each later
                                // index holds one cart reward coupon, so all four must be appended
                                // together.
                                val rewardCouponTypes = ArrayList<String>()
                                rewardCouponTypes.add("2")
                                val rewardCouponIds = ArrayList<String>()
                                rewardCouponIds.add(coupon.couponId)
                                val rewardCouponCodes = ArrayList<String>()
                                // A stored code containing "*" is replaced by what the user typed.
                                // For a stored "AB*" and a typed "AB77", "AB77" is sent.
                                if (!coupon.couponCode.contains("*")) {
                                    rewardCouponCodes.add(coupon.couponCode)
                                } else {
                                    rewardCouponCodes.add(_couponcode)
                                }
                                val rewardQuantities = ArrayList<String>()
                                rewardQuantities.add("1")
                                if (null != ShoppingCartFragment.rewardCoupons && !ShoppingCartFragment.rewardCoupons!!.isEmpty()) {

                                    for (item in ShoppingCartFragment.rewardCoupons!!) {

                                        // Entries without a type id or an id are skipped in all
                                        // four lists at once, which keeps the indexes aligned; the
                                        // same "*" substitution applies to them.
                                        if (!TextUtils.isEmpty(item.rcTypeId) && !TextUtils.isEmpty(item.rcId)) {
                                            rewardCouponTypes.add(item.rcTypeId)
                                            rewardCouponIds.add(item.rcId)
                                            rewardQuantities.add(item.rewardQuantity)
                                            if (!item.cCouponCode.contains("*")) {
                                                rewardCouponCodes.add(item.cCouponCode)
                                            } else {
                                                rewardCouponCodes.add(_couponcode)
                                            }
                                        }

                                    }

                                }

                                val activity3 = fragment.activity!!

                                val applyRewardCouponTask = ApplyRewardCouponTask(
                                    activity3, customerId!!,
                                    loyaltyId!!, fragment.siteId!!,
                                    rewardCouponTypes, rewardCouponIds, rewardQuantities, rewardCouponCodes
                                )
                                // The fragment gets the task's result through adapterCallback. The
                                // task runs on the shared thread pool, so it can overlap other
                                // AsyncTasks, and this method returns at once.
                                applyRewardCouponTask.adapterCallback = fragment
                                applyRewardCouponTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

                            } else {
                                // Reached when the coupon is null or when isValidOn rejects it for
                                // the cart items and the parsed order date.
                                fragment.couponEditText!!.setText("")
                                val globals1 = AppUtils
                                globals1.currentActivity = fragment.activity!!
                                globals1.showToast("Invalid coupon")
                            }
                        } else {
                            // Reached when the trimmed code is empty or the fragment has no
                            // itemList.
                            fragment.couponEditText!!.setText("")
                            val globals1 = AppUtils
                            globals1.currentActivity = fragment.activity!!
                            globals1.showToast(fragment.getString(R.string.couponcode_error))
                        }
                    } else {
                        val globals1 = AppUtils
                        globals1.currentActivity = fragment.activity!!
                        globals1.showToast(fragment.getString(R.string.couponcode_empty))
                    }
                } catch (pe: ParseException) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", pe)
                    val activityForToast = fragment.activity
                    if (activityForToast != null) {
                        AppUtils.currentActivity = activityForToast
                        AppUtils.showToast("Invalid coupon")
                    }
                } catch (ex: Exception) {
                    // Catches NullPointerException from the many !! calls and
                    // NumberFormatException from the price parsing.
                    logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                    val activityForToast = fragment.activity
                    if (activityForToast != null) {
                        AppUtils.currentActivity = activityForToast
                        AppUtils.showToast("Invalid coupon")
                    }
                }
            }
            // PROCEED_TO_CHECKOUT styles the button even when there is no network, then requires
            // every shown choice to be made before it calls submitOrder.
            PROCEED_TO_CHECKOUT -> {
                val globals = AppUtils
                globals.styleButton(fragment.checkoutButton!!, fragment.activity!!)
                if (globals.isNetworkAvailable(fragment.activity!!)) {
                    // When the utensil button row is visible and no utensil choice is stored, the
                    // non-catering status dialog is shown and nothing else runs.
                    if (fragment.buttonLayout!!.visibility == View.VISIBLE) {
                        val activity = fragment.activity!!
                        val utensilFlag = PreferenceStore.getUtensilButtonStatus(activity)
                        if (utensilFlag.isEmpty()) {
                            fragment.showStatusDialog(false)
                            return
                        }
                    }
                    // When the catering layout is visible, the catering utensil, plates and tongs
                    // choices are checked in that order, and the first empty one shows the
                    // catering status dialog. Only when all three are set is the order submitted.
                    if (fragment.bottomLayout!!.visibility == View.VISIBLE) {
                        val utensilFlag = PreferenceStore.getCateringUtensilButtonStatus(fragment.activity)
                        if (utensilFlag.isEmpty()) {
                            fragment.showStatusDialog(true)
                        } else {
                            if (PreferenceStore.getPlatesButtonStatus(fragment.activity!!).isEmpty()) {
                                fragment.showStatusDialog(true)
                            } else if (PreferenceStore.getTongsButtonStatus(fragment.activity!!).isEmpty()) {
                                fragment.showStatusDialog(true)
                            } else {
                                fragment.submitOrder()
                            }
                        }
                    } else {
                        // Without the catering layout the order is submitted at once, including
                        // after a utensil choice that passed the check above.
                        fragment.submitOrder()
                    }
                } else {
                    globals.showNoNetworkDialog(fragment.activity!!)
                }
            }
            // CANCEL_CART, SUBMIT_ORDER and CANCEL_DIALOG do the same thing: they only close
            // alertDialog.
            CANCEL_CART -> fragment.alertDialog!!.dismiss()
            SUBMIT_ORDER -> fragment.alertDialog!!.dismiss()
            ADD_COMMENTS -> {
                fragment.alertDialog!!.dismiss()
                val comments = fragment.comments
                // The special instructions are saved before navigating, so the next screen can
                // read them from preferences.
                PreferenceStore.saveSpecialInstructions(fragment.activity!!, comments)
                val fragment1 = CheckoutFragment2()
                val bundle = Bundle()
                // Totals are copied as the text shown in the views under the keys "TAX",
                // "Discount", "SUB_TOTAL" and "TOTAL", together with the waitlist and check-in
                // ids.
                UiUtils.putTextInBundle(fragment.taxView2, bundle, "TAX")
                bundle.putString("WaitlistId", fragment.waitlistId)
                bundle.putString("CheckInId", fragment.checkInId)
                UiUtils.putTextInBundle(fragment.discountView, bundle, "Discount")
                UiUtils.putTextInBundle(fragment.subTotalView, bundle, "SUB_TOTAL")
                UiUtils.putTextInBundle(fragment.totalView3, bundle, "TOTAL")
                // The same Bundle object is both kept on the application as pendingBundle and set
                // as the new fragment's arguments.
                BjsApplication.instance!!.pendingBundle = bundle
                fragment1.arguments = bundle
                val fragmentManager = fragment.fragmentManager!!
                val ft = fragmentManager.beginTransaction()
                // The cart's container is replaced by the checkout fragment tagged "submitorder";
                // putting it on the back stack lets Back return to the cart.
                ft.replace(R.id.mycart_fragment, fragment1, "submitorder")
                ft.addToBackStack(null)
                ft.commit()
            }
            CANCEL_DIALOG -> fragment.alertDialog!!.dismiss()
            NO_THANKS -> {
                // The application flags are set before showRewardOffer, so they are in place when
                // the offer is built.
                BjsApplication.instance!!.refreshNeeded = false
                fragment.alertDialog!!.dismiss()
                BjsApplication.instance!!.showSplash = true
                fragment.showRewardOffer()
            }
            DELIVERY_FEE -> this.showDeliveryFeeDialog(v)
            DISMISS_DIALOG2 -> this.dismissDialog(v)
            SET_UTENSIL_YES -> chooseYes(v)
            SET_UTENSIL_NO -> chooseNo(v)
            else -> {
                // The fallback branch with no network only shows the no-network dialog and changes
                // no state.
                val globals = AppUtils
                if (!globals.isNetworkAvailable(fragment.activity!!)) {
                    globals.showNoNetworkDialog(fragment.activity!!)
                } else {
                    globals.styleButton(fragment.applyButton!!, fragment.activity!!)
                    val app = BjsApplication.instance!!
                    app.showSplash = true
                    BjsApplication.instance!!.refreshNeeded = false
                    // Cached cart data is cleared and the redeem and progress points are reset to
                    // "0" before the rewards are rebuilt.
                    ShoppingCartFragment.cachedList.clear()
                    PreferenceStore.saveRedeemPoints(fragment.activity!!, "0")
                    PreferenceStore.saveProgressPoints(fragment.activity!!, "0")
                    // The stored points value is copied into the current points; if the key is
                    // absent, null is passed on.
                    val points = fragment.activity!!.getSharedPreferences("Memory", Context.MODE_PRIVATE)
                        .getString("points", null)
                    PreferenceStore.saveCurrentPoints(fragment.activity!!, points)
                    // The reward state is reset to a fixed starting string, and the three reward
                    // lists are emptied so that nothing from an earlier pass is left.
                    PreferenceStore.saveRewardState(fragment.activity!!, "0;0;0;0;")
                    RewardsFragment.appliedRewards.clear()
                    RewardsFragment.pendingRewards.clear()
                    RewardsFragment.unusedRewards.clear()
                    // The balance fetch starts only for a non-empty loyalty id. It runs on a plain
                    // thread that is not joined, so showRewardOffer below can run before it
                    // finishes.
                    val loyaltyId = fragment.context!!.getSharedPreferences("Memory", Context.MODE_PRIVATE)
                        .getString("loyltyid", null)
                    if (null != loyaltyId && loyaltyId.isNotEmpty()) {
                        val bjsRewardBalanceService0 = LoyaltyPointsFetcher(fragment.activity!!, loyaltyId)
                        val thread = Thread(bjsRewardBalanceService0)
                        thread.start()
                    }
                    // Without a cart adapter the rewards are not rebuilt and rewardsLoaded is
                    // false.
                    if (null == fragment.cartAdapter2) {
                        OrderHelper.rewardsLoaded = false
                    } else {
                        try {
                            RewardsFragment.appliedRewards.clear()
                            // A null rewardCoupons throws here. That is caught and logged, and
                            // rewardsLoaded is set false.
                            if (ShoppingCartFragment.rewardCoupons!!.size > 0) {
                                // couponIds records each rcId taken in this pass, in order, so
                                // that repeated ids can be counted.
                                val couponIds = ArrayList<String>()
                                var quantity = 0
                                for (item in ShoppingCartFragment.rewardCoupons!!) {
                                    // Coupons with an empty amount are skipped entirely and are
                                    // not added to couponIds.
                                    if (item.rewardAmount.isNotEmpty()) {
                                        // MathContext(4) rounds the product HALF_UP to four
                                        // significant digits before formatting. For example,
                                        // 1234.56 times 1 becomes 1235, shown as "1235.00", while
                                        // 12.50 times 3 stays 37.50.
                                        val mathContext = MathContext(4)
                                        val newAmount =
                                            BigDecimal(item.rewardAmount).multiply(BigDecimal(item.rewardQuantity), mathContext)
                                        val item2 = RewardEntity()
                                        item2.couponType = item.couponType
                                        item2.rewardId = item.rcId
                                        item2.rewardDesc = item.rewardDesc
                                        item2.rewardPoints = "0"
                                        item2.couponCode = item.cCouponCode
                                        item2.rewardAmount =
                                            String.format(Locale.US, "%.2f", newAmount)
                                        item2.rewardCoupon = item.rewardCoupon
                                        // A repeated rcId is merged into one entry with a running
                                        // quantity, counted from the earlier entries with that
                                        // id. For ids A,A,A the quantities are the item's own,
                                        // then 2, then 3. For A,B,A the last A gets 2.
                                        if (couponIds.contains(item.rcId)) {
                                            // For a repeated id the amount already multiplied by
                                            // the item's own quantity is multiplied again by the
                                            // running quantity. With an amount of 5 and a quantity
                                            // of 1, the second A gives 5.00 × 2 = "10.00", written
                                            // without the two-decimal formatting.
                                            quantity = couponIds.count { it == item.rcId } + 1
                                            couponIds.add(item.rcId)
                                            item2.rewardQuantity = quantity.toString()
                                            item2.rewardAmount =
                                                BigDecimal(item2.rewardAmount).multiply(BigDecimal(quantity), mathContext)
                                                    .toString()
                                            var i = 0
                                            // Earlier appliedRewards entries with this rewardId
                                            // are removed, so the merged entry added below takes
                                            // their place. A null rewardId throws and is caught
                                            // below.
                                            while (i < RewardsFragment.appliedRewards.size) {
                                                if (RewardsFragment.appliedRewards[i].rewardId!!
                                                        .contentEquals(item.rcId)
                                                ) {
                                                    RewardsFragment.appliedRewards.removeAt(i)
                                                }
                                                i++
                                            }
                                        } else {
                                            couponIds.add(item.rcId)
                                            item2.rewardQuantity = item.rewardQuantity
                                            // quantity is only read in the repeated-id branch, so
                                            // resetting it here does not affect first occurrences.
                                            quantity = 0
                                        }
                                        item2.couponType = item.couponType
                                        item2.rewardType = item.rcTypeId
                                        item2.setCouponPercentage(item.rcPerc)
                                        item2.min_check_total = item.rcMinCheckTotal
                                        // For type "1" (case-insensitive) coupons with a menu item
                                        // list, the amount computed above is replaced by
                                        // calculateItemReward, using the quantity that may have
                                        // been merged.
                                        if (item.rcTypeId.equals("1", true) &&
                                            !TextUtils.isEmpty(item.rMenuItemList)
                                        ) {
                                            val rewardQuantity = item2.rewardQuantity
                                            item2.rewardAmount = FragmentTransactionHelper.calculateItemReward(item, rewardQuantity).toString()
                                        }
                                        item2.rewardCoupon = item.rewardCoupon
                                        RewardsFragment.appliedRewards.add(item2)
                                    }
                                }

                                // The list is sorted only when it has entries; the comparator's
                                // argument is passed through as it is.
                                if (null != RewardsFragment.appliedRewards && !RewardsFragment.appliedRewards.isEmpty()) {
                                    Collections.sort(
                                        RewardsFragment.appliedRewards, SortComparator(3)
                                    )
                                }
                                // rewardsLoaded is set true only once appliedRewards has been
                                // rebuilt.
                                OrderHelper.rewardsLoaded = true


                            } else {
                                // With no reward coupons the applied list stays empty and
                                // rewardsLoaded is false.
                                RewardsFragment.appliedRewards.clear()
                                OrderHelper.rewardsLoaded = false
                            }
                        } catch (ex: Exception) {
                            val logger = fragment.logger
                            logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                            // Any failure while rebuilding leaves appliedRewards partly built and
                            // rewardsLoaded false.
                            OrderHelper.rewardsLoaded = false
                        }
                    }
                    // Reached on every path of the fallback branch that has a network, including
                    // after a caught exception.
                    fragment.showRewardOffer()
                }
            }
        }
    }

    /**
     * Shows a borderless dialog whose top-left corner sits at the delivery-charge text's screen x,
     * raised by the popup's own height. For an anchor at y=900 and a popup 300 pixels high, the
     * popup's top is at y=600, so its bottom meets the anchor.
     */
    private fun showDeliveryFeeDialog(anchorView: View) {
        val context = fragment.requireContext()

        val location = IntArray(2)
        fragment.deliveryChargeText!!.getLocationOnScreen(location)
        val anchorX = location[0]
        val anchorY = location[1]

        // The layout is inflated without a parent and measured with UNSPECIFIED specs, so
        // popupHeight is its natural height and does not depend on the screen.
        val popupView = LayoutInflater.from(context).inflate(R.layout.popup_delivery, null)

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Elevation is only available from API 21, so older devices show the popup without it.
            popupView.elevation = 16f
        }
        // Dialog setup
        val dialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar)
        dialog.setContentView(popupView)
        dialog.setCancelable(true)

        val specWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val specHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        popupView.measure(specWidth, specHeight)
        val popupHeight = popupView.measuredHeight
        val popupWidth = popupView.measuredWidth


        val window = dialog.window
        val wlp = WindowManager.LayoutParams()
        // The dialog's current window attributes are copied first, so only size, position and
        // gravity are overridden.
        wlp.copyFrom(window?.attributes)
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT

        wlp.x = anchorX // x position of the anchor view
        // Below API 17 only x is set; y and the START|TOP gravity that make x and y absolute are
        // applied only on API 17 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wlp.y = anchorY-popupHeight // place the popup just above the anchor view
            wlp.gravity = Gravity.START or Gravity.TOP
        }
        window?.attributes = wlp



        // Initialize views in popup
        val deliveryView = popupView.findViewById<View>(R.id.popup_delivery_fee) as TextView
        val totalView = popupView.findViewById<View>(R.id.popup_total_delivery) as TextView
        val regularFont = fragment.regularFont
        deliveryView.typeface=regularFont
        // Each findViewWithTypeface call takes the view found before and the id of the next one,
        // and its result is cast to the type named in its message.
        val subtotalView = UiUtils.findViewWithTypeface(totalView, regularFont, popupView, R.id.popup_delivery_subtotal,
            "null cannot be cast to non-null type android.widget.TextView") as TextView
        val tipView = UiUtils.findViewWithTypeface(subtotalView, regularFont, popupView, R.id.popup_tip_charge,
            "null cannot be cast to non-null type android.widget.TextView") as TextView
        (UiUtils.findViewWithTypeface(tipView, regularFont, popupView, R.id.delivery_close,
            "null cannot be cast to non-null type android.widget.ImageView") as ImageView).setOnClickListener(DismissClickListener(dialog,4))
        // Get delivery fee from cart
        val cartItems = fragment.cartItems
        val appUtils = AppUtils
        // The cart must hold at least one item, because both values come from the first entry. The
        // fee is formatted through formatPrice, while the charge is shown as stored.
        val deliveryFeeText = appUtils.formatPrice(cartItems[0].deliveryFee)
        totalView.text = "$"+deliveryFeeText
        deliveryView.text ="$"+cartItems[0].deliveryCharge

        dialog.show()


    }
    /**
     * Closes the fragment's alertDialog, the same one CANCEL_DIALOG closes.
     */
    private fun dismissDialog(view: View) {
        fragment.alertDialog!!.dismiss()
    }

    /**
     * Stores "Yes" and switches the highlight: pickup gets its white icon on #2B2B2B and dine-in
     * returns to its plain icon on #ffffff. chooseNo does the mirror image.
     */
    private fun chooseYes(v: View) {
        val orderType = OrderHelper.tag
        OrderHelper.applyButtonStyle(
            fragment.pickupButton, UiUtils.getButtonDrawable(fragment.pickupButton,
                fragment, R.drawable.pick_up_white),
            Color.parseColor("#2B2B2B")
        )
        PreferenceStore.saveUtensilButton(fragment.activity!!, "Yes")
        OrderHelper.applyButtonStyle(
            fragment.dineInButton, UiUtils.getButtonDrawable(fragment.dineInButton,
                fragment, R.drawable.dine_in), Color.parseColor("#ffffff")
        )
    }

    /**
     * Stores "No", highlights dine-in with its white icon on #2B2B2B and returns pickup to its
     * plain icon on #ffffff.
     */
    private fun chooseNo(v: View) {
        val orderType = OrderHelper.tag
        OrderHelper.applyButtonStyle(
            fragment.dineInButton, UiUtils.getButtonDrawable(fragment.dineInButton,
                fragment, R.drawable.dinein_white),
            Color.parseColor("#2B2B2B")
        )
        PreferenceStore.saveUtensilButton(fragment.activity!!, "No")
        OrderHelper.applyButtonStyle(
            fragment.pickupButton, UiUtils.getButtonDrawable(fragment.pickupButton,
                fragment, R.drawable.pick_up),
            Color.parseColor("#ffffff")
        )
    }

    /**
     * The action codes are distinct, running 0 to 13. A code given to the constructor that is not
     * listed here runs onClick's else branch.
     */
    companion object {

        private const val SHOW_DIALOG = 0

        private const val DISMISS_DIALOG = 1

        private const val SELECT_ITEMS = 2

        private const val APPLY_COUPON = 3

        private const val PROCEED_TO_CHECKOUT = 4

        private const val DELIVERY_FEE = 5

        private const val CANCEL_CART = 6

        private const val ADD_COMMENTS = 7

        private const val NO_THANKS = 8

        private const val SUBMIT_ORDER = 9

        private const val CANCEL_DIALOG = 10

        private const val DISMISS_DIALOG2 = 11

        private const val SET_UTENSIL_YES = 12

        private const val SET_UTENSIL_NO = 13
    }
}
