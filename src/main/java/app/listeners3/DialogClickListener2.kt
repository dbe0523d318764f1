/*
 * Handles clicks for many controls on the checkout screen with one listener type. The action
 * number given at construction picks the branch that onClick runs. Each branch reads or changes
 * state on the CheckoutFragment2 it was built with: its buttons, bottom sheet, dialogs, fields and
 * fragment manager. Some branches also write state outside the fragment, through PreferenceStore
 * and the BjsApplication instance's shoppingcartdetails bundle. The order-submit branches store
 * the cart totals first, then pick the next screen from guest status, the loyalty flag and pending
 * address data.
 */
package app.listeners3

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import app.menu2.UiUtils
import app.ui.AsapClickListener
import com.quarinix.android.bjsentities.BjsCustomDateFragment
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsLocatorFragment
import com.quarinix.android.bjsrestaurant.CheckoutFragment2
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.MinuteIntervalTimePickerDialog
import com.quarinix.android.utils.PreferenceStore
import com.quarinix.android.utils.TimeUtils
import java.text.DecimalFormat
import java.util.Calendar
import java.util.logging.Level
import com.quarinix.android.bjsrestaurant.R

/**
 * Each instance serves one control, so build a separate listener for each action.
 */
class DialogClickListener2(
    fragment: CheckoutFragment2,
    action: Int
) : View.OnClickListener {
    @JvmField
    val fragment: CheckoutFragment2 = fragment
    /**
     * Selects the branch in onClick: 0 through 18 have their own cases, and any other value runs
     * the else branch.
     */
    @JvmField
    val action:Int = action
    override fun onClick(view: View?) {
        var fragment = this.fragment
        when(action){



            // Marks Yes as chosen: Yes is styled with #2B2B2B and the stored utensil choice
            // becomes "Yes", while No is restyled with #ffffff. Action 1 is the mirror image.
            0 -> {
                val yesButton = fragment.utensilYesButton
                val buttonDrawable = UiUtils.getCheckoutButtonDrawable(
                    yesButton,
                    fragment,
                    2131231402
                )
                val accentColorInt = Color.parseColor("#2B2B2B")
                OrderHelper.applyButtonStyle(yesButton, buttonDrawable, accentColorInt)
                // Requires an attached activity; otherwise the !! throws before the No button is
                // restyled.
                PreferenceStore.saveUtensilButton(fragment.activity!!, "Yes")
                val noButton = fragment.utensilNoButton
                val noDrawable = UiUtils.getCheckoutButtonDrawable(
                    noButton,
                    fragment,
                    2131231181
                )
                val textColor = Color.parseColor("#ffffff")
                OrderHelper.applyButtonStyle(noButton, noDrawable, textColor)
            }

            // Same steps as action 0 with the roles swapped, storing "No" and using a different
            // pair of drawables.
            1 -> {
                val noButton = fragment.utensilNoButton
                val buttonDrawable = UiUtils.getCheckoutButtonDrawable(
                    noButton,
                    fragment,
                    2131231182
                )
                val accentColorInt = Color.parseColor("#2B2B2B")
                OrderHelper.applyButtonStyle(noButton, buttonDrawable, accentColorInt)
                PreferenceStore.saveUtensilButton(fragment.activity!!, "No")
                val yesButton = fragment.utensilYesButton
                val yesDrawable = UiUtils.getCheckoutButtonDrawable(
                    yesButton,
                    fragment,
                    2131231401
                )
                val textColor = Color.parseColor("#ffffff")
                OrderHelper.applyButtonStyle(yesButton, yesDrawable, textColor)
            }

            // Only closes the bottom sheet, which must be non-null here, as in actions 9 and 14.
            2 -> {
                val bottomSheet = fragment.bottomSheet
                bottomSheet!!.dismiss()
            }

            // Shows a popup with the delivery fee and a computed delivery charge, placed above
            // deliveryChargeLabelView. The label must be non-null before anything is inflated.
            3 -> {
                val context = fragment.requireContext()
                val siteSelectorText = fragment.deliveryChargeLabelView!!
                val inflater = LayoutInflater.from(context)
                val viewDefinition = inflater.inflate(2131558589, null as ViewGroup?)
                // Width and height of -2 are WRAP_CONTENT, and true makes the popup focusable.
                val displayContainer = PopupWindow(viewDefinition, -2, -2, true)
                val displayName = displayContainer
                // Colour 0 gives a fully transparent background, so only the inflated layout is
                // visible.
                val methodName = ColorDrawable(0)
                displayName.setBackgroundDrawable(methodName)
                val dropdownTitle = viewDefinition.findViewById<View>(2131364862) as TextView
                val baseLabel = viewDefinition.findViewById<View>(2131362807) as TextView
                dropdownTitle.typeface = fragment.boldFont
                // The three nested findViewWithTypeface calls each get the bold font, the inflated
                // view and a view id. The inner two results are cast to TextView and the outermost
                // to ImageView, which gets an AsapClickListener holding the popup.
                val boldFont = fragment.boldFont
                (UiUtils.findViewWithTypeface(
                    UiUtils.findViewWithTypeface(
                        UiUtils.findViewWithTypeface(
                            baseLabel,
                            boldFont,
                            viewDefinition,
                            2131362459,
                            "null cannot be cast to non-null type android.widget.TextView"
                        ) as TextView,
                        fragment.boldFont,
                        viewDefinition,
                        2131364866,
                        "null cannot be cast to non-null type android.widget.TextView"
                    ) as TextView,
                    fragment.boldFont,
                    viewDefinition,
                    2131362548,
                    "null cannot be cast to non-null type android.widget.ImageView"
                ) as ImageView).setOnClickListener(
                    AsapClickListener(25, displayName)
                )
                // Formats the computed charge with exactly two decimals, so 2.0 becomes "2.00".
                val decimalFormat = DecimalFormat("0.00")
                val siteSelectorTitle = StringBuilder().append("$")
                val sites = fragment.sites
                // Reads only the first entry of sites and casts it to SiteEntity, so sites must
                // not be empty.
                val deliveryFee = (sites[0] as SiteEntity).getDeliveryFee()
                siteSelectorTitle.append(
                    AppUtils.formatAmount(
                        deliveryFee
                    )
                )
                baseLabel.text = siteSelectorTitle.toString()
                val deliveryCharge = (sites[0] as SiteEntity).getDeliveryCharge()
                // Stays 0.0 when the site has no delivery charge or the calculation throws, and
                // the popup then shows "$0.00".
                var value21: Double = 0.0
                if (deliveryCharge != null) {
                    try {
                        // Treats the charge as a percentage of the subtotal: a subtotal of 40 and
                        // a charge of 5 give 40 / 100 * 5 = 2.0, shown as "$2.00".
                        value21 =
                            (AppUtils.calculateSubtotal(
                                fragment.cartItems2,
                                fragment.amount
                            ) / 100f) * deliveryCharge.toDouble()
                    } catch (exception: Exception) {
                        // Any exception from the subtotal or the conversion is logged at INFO and
                        // leaves value21 at 0.0.
                        val logger = fragment.logger
                        logger.log(Level.INFO, "Unexpected Exception in processing!", exception as Throwable)
                    }
                }

                UiUtils.setConcatenatedText(
                    "$",
                    decimalFormat.format(value21),
                    dropdownTitle
                )
                // getLocationOnScreen puts the label's screen x in index 0 and its y in index 1.
                val imageSpan = IntArray(2)
                siteSelectorText.getLocationOnScreen(imageSpan)
                val screenY = imageSpan[0]
                val imgY = imageSpan[1]
                // Measuring with two zero (UNSPECIFIED) specs gives the popup's natural height
                // before it is shown, which the y offset below needs.
                viewDefinition.measure(0, 0)
                // Gravity 0 places the popup at absolute screen coordinates, left-aligned with the
                // label and ending at its top. For example, a label at y = 900 and a popup 300
                // high put the popup at y = 600.
                displayName.showAtLocation(
                    siteSelectorText,
                    0,
                    screenY,
                    imgY - viewDefinition.measuredHeight
                )
            }

            // Opens the secondary fragment directly, without building the cart bundle that action
            // 5 and the else branch build.
            4 -> {
                fragment.showSecondaryFragment()
            }

            // Submit path: copies the displayed totals into a bundle, stores it on the application
            // instance, then routes signed-in users onward. For a guest session nothing more
            // happens, unlike in the else branch.
            5 -> {
                val checkoutBundle = Bundle()
                // Tax is always stored as 0.0; the other amounts are taken as text from the
                // fragment's views.
                checkoutBundle.putDouble("TAX", 0.0)
                checkoutBundle.putString("WaitlistId", fragment.waitlistId)
                checkoutBundle.putString("CheckInId", fragment.checkInId)
                UiUtils.putTextInBundle(
                    fragment.discountTV,
                    checkoutBundle,
                    "Discount"
                )
                UiUtils.putTextInBundle(
                    fragment.subtotalView,
                    checkoutBundle,
                    "SUB_TOTAL"
                )
                UiUtils.putTextInBundle(fragment.totalView, checkoutBundle, "TOTAL")
                UiUtils.putTextInBundle(
                    fragment.deliveryChargeView,
                    checkoutBundle,
                    "DELIVERY_CHARGES"
                )
                // Replaces any earlier shoppingcartdetails bundle on the application instance.
                BjsApplication.getInstance()!!
                    .shoppingcartdetails = checkoutBundle
                val bundle = AppUtils.isGuestSession(fragment.activity!!)
                if (!bundle) {
                    // Without the loyalty check the secondary fragment opens. With it, pending
                    // extras or addressFlag lead to the add-address fragment; otherwise a new
                    // AddressFragment is pushed.
                    if (!fragment.hasLoyaltyCheck) {
                        fragment.showSecondaryFragment()
                    } else {
                        val pendingExtras =
                            BjsApplication.getInstance()!!
                                .pendingExtras
                        if (pendingExtras != null || fragment.addressFlag) {
                            fragment.showAddAddressFragment(false)
                        } else {
                            val addressFragment = AddressFragment()
                            val arguments = Bundle()
                            arguments.putBoolean("fromSubmitOrderFragment", true)
                            addressFragment.arguments = arguments
                            // Adds the AddressFragment over frame_container and puts it on the
                            // back stack, so Back removes it and returns to checkout.
                            fragment.fragmentManager!!.beginTransaction()
                                .add(R.id.frame_container, addressFragment, null)
                                .addToBackStack(null)
                                .commit()
                        }
                    }
                }
            }

            6 -> {
                val instance = BjsCustomDateFragment.getInstance(fragment.getTimeText())
                // Sets the checkout fragment as target with request code 123, so the picker's
                // result can be delivered back to it.
                instance.setTargetFragment(fragment, 123)
                instance.show(
                    fragment.activity!!.supportFragmentManager,
                    "DatePicker"
                )
            }

            7 -> {
                CheckoutFragment2.updateSelection(fragment)
            }

            8 -> {
                val bottomSheet = fragment.bottomSheet
                bottomSheet!!.dismiss()
                // After the sheet closes, only signed-in users go on to the add-address fragment.
                if (AppUtils.isSignedIn(fragment.activity!!)) {
                    fragment.showAddAddressFragment(true)
                }
            }

            9 -> {
                val bottomSheet = fragment.bottomSheet
                bottomSheet!!.dismiss()
            }

            10 -> {
                val bottomSheet = fragment.bottomSheet
                // Unlike the other bottom-sheet branches, this one allows a missing sheet and then
                // does nothing.
                if (bottomSheet != null) {
                    bottomSheet.dismiss()
                }
            }

            11 -> {
                // Case-insensitive match, so "delivery" also counts; for delivery the only step is
                // making the dine-in option unclickable.
                if (fragment.orderType.equals("Delivery", true)) {
                    val dropdownItemCache = fragment.dineInOption
                    dropdownItemCache!!.isClickable = false
                } else {
                    val editTextChroma = fragment.dineInOption
                    editTextChroma!!.isClickable = true
                    // Moving away from delivery resets the saved delivery charge to "0.00" and
                    // sets dateChanged before the locator opens.
                    PreferenceStore.saveDeliveryCharge(fragment.activity!!, "0.00")
                    fragment.dateChanged = true
                    val bjsLocatorFragment = BjsLocatorFragment()
                    val arguments1 = Bundle()
                    arguments1.putBoolean("IS_FROM_CONFIRM_ORDER", true)
                    bjsLocatorFragment.arguments = arguments1
                    // The locator is added with tag "locatorfragment" and IS_FROM_CONFIRM_ORDER
                    // set, on the back stack above checkout.
                    fragment.fragmentManager!!.beginTransaction()
                        .add(R.id.frame_container, bjsLocatorFragment, "locatorfragment")
                        .addToBackStack(null)
                        .commit()
                }
            }

            12 -> {
                val datePickerDialog = fragment.timeDialog
                datePickerDialog!!.dismiss()
            }

            13 -> {
                // This comparison is case-sensitive, so only the exact text "Delivery" resets the
                // order time and reloads customer data.
                if (fragment.orderType.equals("Delivery", false)) {
                    TimeUtils.resetOrderTime(BjsApplication.getInstance())
                    fragment.dateValid = true
                    fragment.loadCustomerData()
                } else {
                    val calendar = Calendar.getInstance()
                    val shopperUtils = AppUtils.getTimeFormat()
                    val formattedTime = fragment.formattedTime
                    // formattedTime must be non-null and readable with the format from
                    // AppUtils.getTimeFormat; the picker starts from that time.
                    calendar.time = AppUtils.parseDate(shopperUtils, formattedTime!!)
                    // Indexes 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE, so the hour
                    // runs from 0 to 23.
                    val time = calendar[11]
                    val preferenceManager = calendar[12]
                    val unquotedPrefix = fragment.context
                    // The starting minute goes through TimeUtils.roundToInterval with a step of 5
                    // before it is passed to the dialog.
                    val PrintAndCleanupService = TimeUtils.roundToInterval(preferenceManager, 5)
                    val data = fragment.callback2
                    val message = MinuteIntervalTimePickerDialog(
                        unquotedPrefix,
                        data,
                        time,
                        PrintAndCleanupService
                    )
                    message.setTitle("Select Time")
                    message.show()
                }
            }

            14 -> {
                val bottomSheet = fragment.bottomSheet
                bottomSheet!!.dismiss()
            }

            15 -> {
                fragment.showLocatorFragment()
            }

            16 -> {
                // Actions 16 and 17 run the same steps: close the sheet, then open the menu items.
                val bottomSheet = fragment.bottomSheet
                bottomSheet!!.dismiss()
                fragment.openMenuItems()
            }

            17 -> {
                val bottomSheet = fragment.bottomSheet
                bottomSheet!!.dismiss()
                fragment.openMenuItems()
            }

            18 -> {
                fragment.showConfirmOrderDialog()
            }

            else -> {
                // Same cart copy and routing as action 5, except that a guest session goes to the
                // confirm-order dialog instead of stopping.
                val checkoutBundle = Bundle()
                checkoutBundle.putDouble("TAX", 0.0)
                checkoutBundle.putString("WaitlistId", fragment.waitlistId)
                checkoutBundle.putString("CheckInId", fragment.checkInId)
                UiUtils.putTextInBundle(
                    fragment.discountTV,
                    checkoutBundle,
                    "Discount"
                )
                UiUtils.putTextInBundle(
                    fragment.subtotalView,
                    checkoutBundle,
                    "SUB_TOTAL"
                )
                UiUtils.putTextInBundle(fragment.totalView, checkoutBundle, "TOTAL")
                UiUtils.putTextInBundle(
                    fragment.deliveryChargeView,
                    checkoutBundle,
                    "DELIVERY_CHARGES"
                )
                BjsApplication.getInstance()!!
                    .shoppingcartdetails = checkoutBundle
                val bundle = AppUtils.isGuestSession(fragment.activity!!)
                if (!bundle) {
                    if (!fragment.hasLoyaltyCheck) {
                        fragment.showSecondaryFragment()
                    } else {
                        val pendingExtras =
                            BjsApplication.getInstance()!!
                                .pendingExtras
                        if (pendingExtras != null || fragment.addressFlag) {
                            fragment.showAddAddressFragment(false)
                        } else {
                            val addressFragment = AddressFragment()
                            val arguments = Bundle()
                            arguments.putBoolean("fromSubmitOrderFragment", true)
                            addressFragment.arguments = arguments
                            fragment.fragmentManager!!.beginTransaction()
                                .add(R.id.frame_container, addressFragment, null)
                                .addToBackStack(null)
                                .commit()
                        }
                    }
                } else {
                    fragment.showConfirmOrderDialog()
                }
            }
        }
    }

}
