/*
 * Keeps the ordering session as mutable fields of one process-wide object and supplies the helpers
 * that screens use to read and change it. Screens and tasks write the chosen site, time, address,
 * payment and beer club values into these fields and read them back later; some methods write
 * fields too, as resolveOrderTime and isTimeSlotUnavailable fill the selected time parts and
 * countComboQuantity rebuilds comboCategories. Order types come from stored preferences: three of
 * the four allow checks feed getCartRestrictionMessage, and resolveDefaultOrderType picks and
 * saves a type from the enabled flags and the saved one. The dialog builders inflate a layout, set
 * fonts and text, and pass clicks to listener classes chosen by integer codes; the account dialog
 * and updateAccountPager share accountIndex and accountPageCount, so the dialog resets both before
 * it draws the first page. The rest are formatters for dates, card expiries, JSON tip values and
 * screen size.
 */
package com.quarinix.android.bjsrestaurant

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.core.content.ContextCompat
import app.listeners.DispatchingListener
import app.listeners.LocationPickerCallback
import app.listeners.SignUpCallback
import app.listeners3.CustomerNavigator
import app.listeners3.CustomerSearchClickListener
import app.listeners3.DialogClickListener
import app.menu2.DismissClickListener
import app.tasks2.ActionRunnable
import app.ui.ClickDispatcher
import app.ui.SortComparator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarinix.android.signup.BirthDateListener
import io.blackbox_vision.wheelview.view.DatePickerPopUpWindow
import com.quarinix.android.baseobject.ComboDataCategoryList
import com.quarinix.android.baseobject.ShoppingCartList
import com.quarinix.android.bjsentities.BeerClubCancelReasonList
import com.quarinix.android.bjsentities.BeerClubShareInfoList
import com.quarinix.android.bjsentities.CustomerLookUpEntity
import com.quarinix.android.bjsentities.DeliveryAllTimeList
import com.quarinix.android.bjsentities.FunFactsList
import com.quarinix.android.bjsentities.MenuEntity
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.bjsentities.StateList
import com.quarinix.android.bjsentities.Membership
import com.quarinix.android.db.ShoppingCart
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.PreferenceStore
import com.quarinix.android.utils.TimeUtils
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.uncopt.android.widget.text.justify.JustifiedTextView
import io.card.payment.CardIOActivity
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

object OrderHelper {
    const val TAG = "OrderHelper"
    /** Preference key of the Premier Rewards sign-up status. */
    const val PREMIER_REWARDS_SIGN_UP_STATUS = "PREMIER_REWARDS_SIGN_UP_STATUS"

    // Flags
    @JvmField var isGroupOrder = false
    /**
     * All of these flags start false except firstLaunch and firstLoad. Of the methods here, only
     * resetPendingRefresh writes pendingRefresh.
     */
    @JvmField var skipGeoFenceRefresh = false
    @JvmField var firstLaunch = true
    @JvmField var firstLoad = true
    @JvmField var pendingRefresh = false
    @JvmField var pendingUpdate = false

    @JvmField var timeValidated = false
    /**
     * isTimeSlotUnavailable sets this to true on its first match and nothing here sets it back, so
     * after that it skips the slot check and returns false until another caller clears the flag.
     */
    @JvmField var timeSlotMatched = false

    // Order type/fulfillment
    @JvmField var orderTypeOverride: String? = null
    /**
     * Written through setOrderTypeOverride; no method here reads it.
     */
    @JvmField var selectedFulfillment: String? = null

    // Selected fields
    @JvmField var selectedPhoneNumber: String? = null
    @JvmField var selectedCity: String? = null
    @JvmField var selectedSearch: String? = null
    @JvmField var selectedSiteId: String? = null
    @JvmField var selectedSiteCity: String? = null
    @JvmField var selectedSiteName: String? = null
    @JvmField var selectedHourLabel: String? = null
    @JvmField var selectedSiteAddress: String? = null
    @JvmField var selectedCardNumber: String? = null
    @JvmField var selectedCardHolder: String? = null
    @JvmField var selectedCvv: String? = null
    @JvmField var selectedExpiryDate: String? = null
    @JvmField var selectedPromoCode: String? = null
    @JvmField var selectedLoyaltyId: String? = null
    @JvmField var selectedAccountCount: String? = null
    @JvmField var selectedOrderDate: String? = null
    @JvmField var selectedDayOfWeek: String? = null
    /**
     * resolveOrderTime fills these four from one "first::second" hours string: selectedDayPart and
     * selectedHourPart keep the raw halves, while selectedTimeSlot and selectedAmPm hold the
     * adjusted values. isTimeSlotUnavailable also overwrites selectedTimeSlot with the raw first
     * half.
     */
    @JvmField var selectedTimeSlot: String? = null
    @JvmField var selectedAmPm: String? = null
    @JvmField var selectedDayPart: String? = null
    @JvmField var selectedHourPart: String? = null
    @JvmField var selectedDeliveryDate: String? = null
    /**
     * Unlike the fields around it, this one starts as an empty string, not null.
     */
    @JvmField var selectedDeliveryTime: String? = ""
    @JvmField var selectedAddressOne: String? = null
    @JvmField var selectedAddressTwo: String? = null
    @JvmField var selectedAddressLabel: String? = null
    @JvmField var selectedDeliveryAddress: String? = null
    @JvmField var selectedPickupSite: String? = null
    @JvmField var selectedSiteHours: String? = null
    /**
     * Written through setSelectedTime.
     */
    @JvmField var selectedTime: String? = null

    // Account and beer club details kept for the current session
    @JvmField var email: String? = null
    @JvmField var altEmail: String? = null
    @JvmField var savedEmail: String? = null
    @JvmField var savedEmailAlt: String? = null
    @JvmField var beerClubText: String? = null
    @JvmField var beerClubMember: String? = null
    @JvmField var beerClubCycleId: String? = null
    @JvmField var beerClubAnnualCharge: String? = null
    @JvmField var beerClubCycleCharge: String? = null
    @JvmField var beerClubHelp1: String? = null
    @JvmField var beerClubHelp2: String? = null
    @JvmField var beerClubText2: String? = null
    @JvmField var beerClubPickupBy: String? = null
    @JvmField var beerClubPickupLocation: String? = null
    @JvmField var beerClubNextChargeOn: String? = null
    @JvmField var beerClubExpiresOn: String? = null
    @JvmField var beerClubStatus: String? = null
    @JvmField var beerClubPaymentOption: String? = null
    @JvmField var beerClubPopUpSource: String? = null
    @JvmField var beerClubLanding: String? = null
    @JvmField var beerClubAvailable = false
    @JvmField var giftCode: String? = null
    @JvmField var giftCodeApplied = false
    @JvmField var recipientEmail: String? = null
    @JvmField var email1: String? = null
    @JvmField var loyaltyTier: String? = null
    @JvmField var loyaltyStatus: String? = null
    @JvmField var paymentOption: String? = null
    @JvmField var pendingPaymentOption: String? = null
    @JvmField var beerClubPickupTime: String? = null
    @JvmField var pickupLocation: String? = null

    // Collections & lists
    @JvmField var menuItems: ArrayList<MenuEntity>? = ArrayList()
    @JvmField var membershipList: ArrayList<Membership>? = ArrayList()
    @JvmField val emptyTextState: ArrayList<Any?> = ArrayList()
    /**
     * getOrderItemNames returns this same list rather than a copy, so names build up across calls
     * and every caller that holds the result sees later changes.
     */
    @JvmField val itemsHolder: ArrayList<String?> = ArrayList()
    /**
     * Kept as text, starting at "0".
     */
    @JvmField var defaultQuantity: String? = "0"
    @JvmField var emptyText: String? = ""

    // Data holders
    @JvmField var beerClubShareInfo: Array<BeerClubShareInfoList>? = null
    @JvmField var cancelReasons: Array<BeerClubCancelReasonList>? = null
    @JvmField var selectedFunFact: FunFactsList? = null
    @JvmField var funFacts: Array<FunFactsList>? = null
    /** Index into funFacts of the next fact that FunFactDialog shows. */
    @JvmField var factIndex = 0
    @JvmField var currentFactEntry: FunFactsList? = null
    @JvmField var stateList: Array<StateList>? = null
    /**
     * A raw list type, so callers must cast its elements themselves.
     */
    @JvmField var selectedAccounts: List<*>? = null


    // Totals
    @JvmField var orderTotal: Double = 0.0
    @JvmField var tipTotal: Double = 0.0
    @JvmField var selectedTip: Double = 0.0
    @JvmField var tipAmount: String? = null
    @JvmField var giftCardList: ArrayList<Any?>? = null
    @JvmField var coupons: ArrayList<Any?>? = null
    @JvmField var sharedItems: ArrayList<Any?>? = null

    // Session values kept by the screens and tasks
    @JvmField var tag: String? = null
    @JvmField var currentTag: String? = null
    @JvmField var defaultType: String? = null
    @JvmField var lastOrderType: String? = null
    @JvmField var siteId: String? = null
    @JvmField var latitude: Double = 0.0
    @JvmField var longitude: Double = 0.0
    @JvmField var orderKey: String? = null
    @JvmField var orderDate: String? = null
    @JvmField var orderDateLimit: String? = null
    @JvmField var pickupDateLimit: String? = null
    @JvmField var lastPickupDate: String? = null
    @JvmField var closingDate: String? = null
    @JvmField var cachedHtml: String? = null
    @JvmField var imageBaseUrl: String? = null
    @JvmField var pendingText: String? = null
    @JvmField var guestModeHeader: String? = null
    @JvmField var dialogName: String? = null
    @JvmField var statusCode: Int = 0
    @JvmField var tokenExpiryMinutes: Int = 0
    @JvmField var isAppBehindTimer: String? = null


    // Collections & combos
    @JvmField var comboCategories: ArrayList<ArrayList<ComboDataCategoryList>>? = null

    // Item state
    @JvmField var itemCount = 0

    // Flags
    @JvmField var cardSaved = false
    @JvmField var guestMode = false
    @JvmField var fromReorder = false
    @JvmField var orderUpdated = false
    @JvmField var flag = false
    @JvmField var useItemSaveTask = false
    @JvmField var rewardsLoaded = false
    @JvmField var reloadRequired = false
    @JvmField var refreshRequired = false
    @JvmField var cartChanged = false
    @JvmField var orderTimeSaved = false
    @JvmField var orderFlag = false
    @JvmField var requestInProgress = false
    @JvmField var submitting = false
    @JvmField var isProcessing = false
    @JvmField var ordering = false
    @JvmField var loginInitiated = false
    @JvmField var isOffline = false
    @JvmField var isEmptyCart = false
    @JvmField var alcoholAgeCheck = false
    @JvmField var useGroupPrefs = false
    @JvmField var showPlaceholder = false
    @JvmField var reorderEnabled = false
    /**
     * accountIndex is the position of the shown record in the account list; accountPageCount
     * drives the "n of" page label. showAccountListDialog sets both to 0, and updateAccountPager
     * then reads and changes them.
     */
    @JvmField var accountIndex = 0
    @JvmField var accountPageCount = 0
    /**
     * clearCachedList empties this list and sets the field to null, but only when the list holds
     * at least one element.
     */
    @JvmField var cachedList: ArrayList<Any?>? = null

    //     Counts the number of selected items in a combo quantity.
    @JvmStatic fun countComboQuantity(selectedComboAttList: ArrayList<ComboDataCategoryList>?, attributeIdList: ArrayList<String>?, parentAttributeId: String?): String {
        var count = 0
        // Replacing the field drops the previous grouping; the for loop then adds one empty group
        // for each attribute id so the group indices line up with the id indices.
        comboCategories = ArrayList()
        try {
            for (i in 0 until attributeIdList!!.size) {
                comboCategories!!.add(ArrayList<ComboDataCategoryList>())
            }
            if (selectedComboAttList != null && selectedComboAttList.size > 0) {
                // The sort happens in place, so the caller's list is reordered as well, and each
                // group below keeps the order set by SortComparator(13).
                selectedComboAttList.sortWith(SortComparator(13))
            }

            for (i in 0 until attributeIdList.size) {
                // An entry goes into every group whose id equals its comboCatId, ignoring case, so
                // repeated ids in attributeIdList put the same entry in more than one group and
                // count it more than once. Entries with a null comboCatId are never grouped.
                for (attrEntity in selectedComboAttList!!) {
                    if (attrEntity.comboCatId != null) {
                        if (attrEntity.comboCatId.equals(attributeIdList[i], ignoreCase = true)) {
                            comboCategories!![i].add(attrEntity)
                        }
                    }
                }
            }

            for (i in attributeIdList.indices) {
                for (j in comboCategories!![i].indices) {
                    // Only entries whose comboCatQty is "1" or "2" count toward the total.
                    if (comboCategories!![i][j].comboCatQty.equals("1", ignoreCase = true) ||
                        comboCategories!![i][j].comboCatQty.equals("2", ignoreCase = true)
                    ) {
                        // When the parent id is exactly "0" every such entry counts; otherwise an
                        // entry is skipped when its getSCItemId equals parentAttributeId. Calling
                        // equals on a null parentAttributeId gives false, so null takes the second
                        // branch.
                        if (parentAttributeId.equals("0", ignoreCase = false)) {
                            // toInt throws on text such as "1.5" or "", and the catch below then
                            // turns the whole result into "0".
                            count += comboCategories!![i][j].attrQuantity.toInt()
                        } else if (comboCategories!![i][j].getSCItemId() != parentAttributeId) {
                            count += comboCategories!![i][j].attrQuantity.toInt()
                        }
                    }
                }
            }
            return count.toString()
        } catch (e: Exception) {
            return "0"
        }
    }

//     Shows a styled info dialog with a custom message.
    @JvmStatic fun showInfoDialog(ctx: Context, message: String?) {
        // A bottom sheet in the BottomSheetDialog style. Its layout is given by a raw resource id,
        // so the views looked up below must exist in that layout or the !! calls throw.
        val dialog = BottomSheetDialog(ctx, R.style.BottomSheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(2131558854)

        val tvMsg = dialog.findViewById<TextView>(2131363081)
        val btnOk = dialog.findViewById<Button>(R.id.message_ok)
        val ivClose = dialog.findViewById<ImageView>(2131362553)
        val tvTitle = dialog.findViewById<TextView>(R.id.loginDialogDescription)

        tvMsg!!.text = message
        // DialogClickListener decides what to do from the integer code, 10 for the OK button and
        // 11 for the close icon.
        btnOk!!.setOnClickListener(DialogClickListener(dialog, 10))
        ivClose!!.setOnClickListener(DialogClickListener(dialog, 11))
        // With cancelling off, back presses and touches outside do not close the sheet, so only
        // the two listeners above can end it.
        dialog.setCancelable(false)
        val window = dialog.window
        // A transparent window background lets the layout's own drawables form the visible edges
        // instead of the default sheet background.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

//     Checks if takeout is allowed based on preferences.
    fun isTakeOutAllowed(ctx: Context?): Boolean {
        // An empty stored value means the option was never limited, so it counts as allowed; a
        // non-empty value allows it only when it equals "Yes", ignoring case. Example: "" gives
        // true, "yes" gives true, "No" or "1" gives false.
        return if (TextUtils.isEmpty(PreferenceStore.getMemoryPrefsSafe(ctx).toString())) {
            true
        } else {
            !TextUtils.isEmpty(PreferenceStore.getMemoryPrefsSafe(ctx).toString()) && PreferenceStore.getMemoryPrefsSafe(ctx).toString().equals("Yes", ignoreCase = true)
        }
    }

//     Checks if curbside is allowed based on preferences.
    fun isCurbsideAllowed(ctx: Context?): Boolean {
        // Uses the same empty-or-"Yes" rule as isTakeOutAllowed, applied to
        // PreferenceStore.getTongsButton.
        return if (TextUtils.isEmpty(PreferenceStore.getTongsButton(ctx).toString())) {
            true
        } else {
            !TextUtils.isEmpty(PreferenceStore.getTongsButton(ctx).toString()) && PreferenceStore.getTongsButton(ctx).toString().equals("Yes", ignoreCase = true)
        }
    }

//     Checks if dine-in is allowed based on preferences.
    fun isDineInAllowed(ctx: Context?): Boolean {
        // Uses the same empty-or-"Yes" rule, applied to PreferenceStore.getPlatesButton.
        return if (TextUtils.isEmpty(PreferenceStore.getPlatesButton(ctx).toString())) {
            true
        } else {
            !TextUtils.isEmpty(PreferenceStore.getPlatesButton(ctx).toString()) && PreferenceStore.getPlatesButton(ctx).toString().equals("Yes", ignoreCase = true)
        }
    }

//     Checks if pickup is allowed based on preferences.
    @JvmStatic fun isPickupAllowed(ctx: Context?): Boolean {
        // Uses the same empty-or-"Yes" rule, applied to PreferenceStore.getUtensilButton.
        // getCartRestrictionMessage does not consult this check.
        return if (TextUtils.isEmpty(PreferenceStore.getUtensilButton(ctx).toString())) {
            true
        } else {
            !TextUtils.isEmpty(PreferenceStore.getUtensilButton(ctx).toString()) && PreferenceStore.getUtensilButton(ctx).toString().equals("Yes", ignoreCase = true)
        }
    }

//     Gets order time based on fulfillment
    fun resolveOrderTime(date: String, orderType: String, siteId: String): String? {
        // Any exception, such as a null hours string or one without "::", returns
        // AppUtils.helper.getDefaultTime(). The selected fields already written before the failure
        // keep their new values.
        return try {
            AppUtils.helper.refresh()
            val calendar = AppUtils.toCalendar(date)
            // Curbside uses TimeUtils.getCurbsideTimeRange for the site and date; every other
            // order type uses the site hours text for the day of week of the date.
            val time = if (!orderType.equals("Curbside", ignoreCase = true)) {
                AppUtils.helper.getSiteHoursText(BjsApplication.getInstance2()!!, calendar[Calendar.DAY_OF_WEEK], siteId)
            } else {
                TimeUtils.getCurbsideTimeRange(BjsApplication.getInstance2()!!, siteId, date)
            }
            // The text must hold "::"; without it the [1] lookup throws and the catch returns the
            // default time. Each split call here splits the full text again.
            selectedTimeSlot = time!!.split("::")[0]
            selectedAmPm = time.split("::")[1]
            selectedDayPart = time.split("::")[0]
            selectedHourPart = time.split("::")[1]
            // The slot is then replaced by TimeUtils.adjustTimeForWindow, which receives the total
            // order time, the date and the raw first half kept in selectedDayPart.
            selectedTimeSlot = TimeUtils.adjustTimeForWindow(TimeUtils.getTotalOrderTime(), date, selectedDayPart)
            // Only a second half that contains "p" or "P" is passed through
            // TimeUtils.getLastTimeSlot; any other value stays raw.
            if (selectedAmPm!!.contains("p")) selectedAmPm = TimeUtils.getLastTimeSlot(selectedAmPm)
            else if (selectedAmPm!!.contains("P")) selectedAmPm = TimeUtils.getLastTimeSlot(selectedAmPm)
            // The result comes from TimeUtils.formatOrderTime, built from the date, the display
            // form of the adjusted slot, the second half, the raw second half and the site.
            TimeUtils.formatOrderTime(date, TimeUtils.toDisplayTime(selectedTimeSlot), selectedAmPm, selectedHourPart, siteId)
        } catch (e: Exception) {
            AppUtils.helper.getDefaultTime()
        }
    }

//     Picks the default order type from the enabled options and the saved one, then stores it.
    fun resolveDefaultOrderType(context: Context): String {
        // Works in two passes over the same flags, each "1" when enabled. If no "OrderType" is
        // saved, the first enabled type wins in the order Take Out (0), Curbside (1), Dine In (2),
        // Delivery (3). If one is saved, the second pass keeps it only when its flag is enabled.
        // The choice and its index are then saved through PreferenceStore.saveOrderType. Example:
        // takeout "0", curbside "1", nothing saved gives "Curbside" with index 1.
        try {
            var orderType = ""
            var orderIndex = 0
            val curbside = context.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("curbside", "0")
            val delivery = context.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("delivery", "0")
            // The dine-in flag is read through PreferenceStore.getPreferences, while the other
            // three are read from the "Memory" preferences.
            val dineIn = PreferenceStore.getPreferences(context).getString("dinein", "0")
            val takeOut = context.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("takeout", "0")
            var selectedOrderType = "Delivery"
            val defaultIndex: Int
            if (takeOut != null && takeOut.equals("1", ignoreCase = true)
                && TextUtils.isEmpty(context.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("OrderType", null))) {
                orderType = "Take Out"
                defaultIndex = 0
            } else if (curbside != null && curbside.equals("1", ignoreCase = true)
                && TextUtils.isEmpty(context.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("OrderType", null))) {
                orderType = "Curbside"
                defaultIndex = 1
            } else if (dineIn != null && dineIn.equals("1", ignoreCase = true)
                && TextUtils.isEmpty(context.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("OrderType", null))) {
                orderType = "Dine In"
                defaultIndex = 2
            } else if (delivery != null && delivery.equals("1", ignoreCase = true)
                && TextUtils.isEmpty(context.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("OrderType", null))) {
                orderType = "Delivery"
                defaultIndex = 3
            } else {
                defaultIndex = 0
            }
            if (TextUtils.isEmpty(orderType)) {
                // If nothing is saved and no type is enabled, this !! throws, the catch returns
                // "Take Out", and nothing is saved.
                val savedOrderType = context.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("OrderType", null)!!
                if (takeOut != null && takeOut.equals("1", ignoreCase = true) && !TextUtils.isEmpty(savedOrderType)
                    && savedOrderType.equals("Take Out", ignoreCase = true)) {
                    // Take Out keeps the orderIndex of 0 that it started with.
                    selectedOrderType = "Take Out"
                } else if (curbside != null && curbside.equals("1", ignoreCase = true) && !TextUtils.isEmpty(savedOrderType)
                    && savedOrderType.equals("Curbside", ignoreCase = true)) {
                    selectedOrderType = "Curbside"
                    orderIndex = 1
                } else if (dineIn != null && dineIn.equals("1", ignoreCase = true) && !TextUtils.isEmpty(savedOrderType)
                    && savedOrderType.equals("Dine In", ignoreCase = true)) {
                    selectedOrderType = "Dine In"
                    orderIndex = 2
                } else if (delivery != null && delivery.equals("1", ignoreCase = true) && !TextUtils.isEmpty(savedOrderType)
                    && savedOrderType.equals("Delivery", ignoreCase = true)) {
                    // Delivery keeps selectedOrderType at its initial "Delivery" value and only
                    // sets the index to 3.
                    orderIndex = 3
                } else {
                    // When the saved type's flag is not enabled, orderType is still "" here, so ""
                    // with index 0 is saved and returned.
                    selectedOrderType = orderType
                    orderIndex = defaultIndex
                }
            } else {
                selectedOrderType = orderType
                orderIndex = defaultIndex
            }
            PreferenceStore.saveOrderType(context, selectedOrderType, orderIndex.toString())
            return selectedOrderType
        } catch (e: Exception) {
            return "Take Out"
        }
    }

//     Returns text showing which order options are disabled.
    @JvmStatic fun getCartRestrictionMessage(ctx: Context?): String {
        // Each disabled option adds one token, always in the order ~NOUT, ~NOC1, ~NOC2, joined by
        // " | ": ~NOUT when take-out is off, ~NOC1 when curbside is off, ~NOC2 when dine-in is
        // off. Example: take-out and curbside off, dine-in on gives "~NOUT | ~NOC1". All eight
        // combinations are handled before the last line, and every check reads the preferences
        // again.
        if (isTakeOutAllowed(ctx) && isDineInAllowed(ctx) && isCurbsideAllowed(ctx)) return ""
        if (!isTakeOutAllowed(ctx) && !isDineInAllowed(ctx) && !isCurbsideAllowed(ctx)) return "~NOUT |" + " ~NOC1 |" + " ~NOC2"
        if (!isTakeOutAllowed(ctx) && !isDineInAllowed(ctx) && isCurbsideAllowed(ctx)) return "~NOUT |" + " ~NOC2"
        if (!isTakeOutAllowed(ctx) && !isCurbsideAllowed(ctx) && isDineInAllowed(ctx)) return "~NOUT |" + " ~NOC1"
        if (isTakeOutAllowed(ctx) && !isDineInAllowed(ctx) && !isCurbsideAllowed(ctx)) return "~NOC1 |" + " ~NOC2"
        if (!isTakeOutAllowed(ctx) && isDineInAllowed(ctx) && isCurbsideAllowed(ctx)) return "~NOUT"
        if (isTakeOutAllowed(ctx) && !isDineInAllowed(ctx) && isCurbsideAllowed(ctx)) return "~NOC2"
        if (isTakeOutAllowed(ctx) && isDineInAllowed(ctx) && !isCurbsideAllowed(ctx)) return "~NOC1"
        return ""
    }

//     Reads the "Tip" value of every object in a JSON array string.
    fun parseTipList(s: String?): ArrayList<String> {
        // Any JSONException, whether from text that is not an array, an element that is not an
        // object, or a missing "Tip", stops the loop, and the values read so far are returned.
        // Example: [{"Tip":"15"},{"Tip":"20"}] gives ["15","20"].
        val list = ArrayList<String>()
        try {
            val array = JSONArray(s)
            for (i in 0 until array.length()) {
                list.add(array.getJSONObject(i).getString("Tip"))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return list
    }

//     Removes repeated values while keeping order.
    fun <T> removeDuplicates(list: ArrayList<T>) {
        // The first occurrence of each value is kept. Equality uses equals and hashCode, and the
        // caller's list itself is changed. Example: [a, b, a, c, b] becomes [a, b, c].
        val set = HashSet<T>()
        val distinct = ArrayList<T>()
        for (item in list) {
            if (set.add(item)) {
                distinct.add(item)
            }
        }
        list.clear()
        list.addAll(distinct)
    }

//     Formats date (MM/dd/yyyy) to full month name.
    fun toMonthName(dateToCheck: String): String {
        // The month name follows the device's default locale, so month 03 gives "March" on an
        // English device. Text that does not parse as MM/dd/yyyy is returned unchanged.
        return try {
            val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
            val dt = sdf.parse(dateToCheck)
            SimpleDateFormat("MMMM", Locale.getDefault()).format(Date(dt!!.time))
        } catch (e: ParseException) {
            dateToCheck
        }
    }

//     Formats date (MM/dd/yyyy HH:mm:ss aa) to MM/dd/yyyy.
    @JvmStatic fun toShortDate(input: String): String {
        // The date part must be followed by a time part, or the parse fails and the input comes
        // back unchanged. The time is dropped from the output. showSiteInfoDialog uses this on a
        // site's opening date.
        return try {
            val sdf = SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa", Locale.getDefault())
            val dt = sdf.parse(input)
            SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(dt!!)
        } catch (e: ParseException) {
            input
        }
    }

//     Formats a month/day/year date (two- or four-digit year) as MM/dd/yyyy.
    @JvmStatic fun formatDisplayDate(input: String): String {
        return try {
            // "yy" reads a four-digit year as it is, so "3/4/31" and "03/04/2031" both give
            // "03/04/2031". Text that does not parse is returned unchanged.
            val dt = SimpleDateFormat("MM/dd/yy", Locale.US).parse(input)
            SimpleDateFormat("MM/dd/yyyy", Locale.US).format(dt!!)
        } catch (e: ParseException) {
            input
        }
    }

//     Opens the card scanner; the result comes back to the fragment under requestCode.
    @JvmStatic fun startForResult(activity: Activity?, requestCode: Int, fragment: Fragment) {
        // Expiry and CVV are required, the expiry is scanned from the card, and no postal code is
        // asked for. Because the fragment starts the activity, its onActivityResult receives the
        // result under requestCode.
        val scanIntent = Intent(activity, CardIOActivity::class.java)
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false)
        fragment.startActivityForResult(scanIntent, requestCode)
    }

//     Opens the given URL in a matching app, if one is installed.
    @JvmStatic fun openUrl(url: String) {
        // The intent is started from the application object, not an activity, so
        // FLAG_ACTIVITY_NEW_TASK is needed; FLAG_ACTIVITY_CLEAR_TASK also clears any task the
        // target already has. When no installed app can handle the URI, nothing happens and no
        // error is shown.
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (intent.resolveActivity(BjsApplication.getInstance2()!!.packageManager) != null) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            BjsApplication.getInstance2()!!.startActivity(intent)
        }
    }

//     Shows the birth date picker, preset to the given minimum age.
    fun showBirthDatePicker(activity: FragmentActivity?, minimumAge: Int?, getBirthDateListener: BirthDateListener) {
        // The picker opens on today's date moved back 21 years when minimumAge is 21, and back 18
        // years for any other value, null included.
        val instance = Calendar.getInstance()
        if (minimumAge == 21) {
            instance.set(Calendar.YEAR, instance.get(Calendar.YEAR) - 21)
        } else {
            instance.set(Calendar.YEAR, instance.get(Calendar.YEAR) - 18)
        }
        val birthDate: String? = null
        if (TextUtils.isEmpty(birthDate)) {
            val date = AppUtils.helper.formatCalendarDate(instance)
            // A null activity throws here. The chosen date reaches getBirthDateListener through
            // BirthDatePickerListener; the confirm and cancel labels, colors and text sizes are
            // fixed in this builder.
            val dialog = DatePickerPopUpWindow.Builder(activity!!)
                .setMaxYear(2550)
                .setSelectedDate(date)
                .setLocale(Locale.getDefault())
                .setOnDateSelectedListener(BirthDatePickerListener(getBirthDateListener))
                .setConfirmButtonText("CONFIRM")
                .setCancelButtonText("CANCEL")
                .setConfirmButtonTextColor(Color.parseColor("#b02c30"))
                .setCancelButtonTextColor(Color.parseColor("#009900"))
                .setButtonTextSize(16)
                .setViewTextSize(15)
                .setShowDayMonthYear(true)
                .build()
            // The window has only just been built, so this check only guards against showing it
            // twice.
            if (!dialog.isShowing) {
                dialog.show(activity)
            }
            return
        }
        AppUtils.helper.parseCalendarDate(birthDate!!)
    }

//     Extracts "selectedphone" from extras, or returns empty string.
    fun getSelectedPhone(): String? {
        // Reads from the application's pendingExtras bundle, which must not be null here or the !!
        // throws. A missing or empty value gives "". This method and the five below look up keys
        // that must match the writer's keys letter for letter.
        return if (!TextUtils.isEmpty(BjsApplication.getInstance2()!!.pendingExtras!!.getString("selectedphone"))) BjsApplication.getInstance2()!!.pendingExtras!!.getString("selectedphone")
        else ""
    }

//     Extracts "SelctedAddress" from extras, or returns empty string.
    fun getSelectedAddress(): String? {
        return if (!TextUtils.isEmpty(BjsApplication.getInstance2()!!.pendingExtras!!.getString("SelctedAddress"))) BjsApplication.getInstance2()!!.pendingExtras!!.getString("SelctedAddress")
        else ""
    }

//     Returns city from extras, or empty string if not present.
    fun getSelectedCity(): String? {
        return if (!TextUtils.isEmpty(BjsApplication.getInstance2()!!.pendingExtras!!.getString("SelectedCity"))) BjsApplication.getInstance2()!!.pendingExtras!!.getString("SelectedCity")
        else ""
    }

//     Extracts "SelectedState" from extras, or returns empty string.
    fun getSelectedState(): String? {
        return if (!TextUtils.isEmpty(BjsApplication.getInstance2()!!.pendingExtras!!.getString("SelectedState"))) BjsApplication.getInstance2()!!.pendingExtras!!.getString("SelectedState")
        else ""
    }

//     Extracts "zipcode" from extras, or returns empty string.
    fun getSelectedZipcode(): String? {
        return if (!TextUtils.isEmpty(BjsApplication.getInstance2()!!.pendingExtras!!.getString("zipcode"))) BjsApplication.getInstance2()!!.pendingExtras!!.getString("zipcode")
        else ""
    }

//     Returns addressTwo from extras, or empty string if not present.
    fun getAddressTwo(): String? {
        return if (!TextUtils.isEmpty(BjsApplication.getInstance2()!!.pendingExtras!!.getString("addressTwo"))) BjsApplication.getInstance2()!!.pendingExtras!!.getString("addressTwo")
        else ""
    }

//     Returns the index of the given order value inside the ArrayList.
    fun indexOfOrderType(orderType: ArrayList<String?>, order: String): Int {
        // The match is exact and case-sensitive. When nothing matches, or the list throws, the
        // result is 0, which looks the same as a match at the first position. Example: ["Take
        // Out","Curbside"] with "Curbside" gives 1, and with "curbside" gives 0.
        try {
            for (i in 0 until orderType.size) {
                if (orderType[i] == order) return i
            }
        } catch (e: Exception) {
        }
        return 0
    }

//     Sets list and total heights inside a ListView dynamically.
    @JvmStatic
    fun setListViewHeight(listView: ListView) {
        // Sets the list to the full height of its rows so it does not scroll on its own. Each row
        // is built fresh with getView and measured with no size limit, and 4 pixels are added per
        // row plus one divider between each pair of rows. Example: three rows 100 px tall with 2
        // px dividers give 3 × 104 + 2 × 2 = 316. With a null adapter or null layout params, the
        // exception is swallowed and the height stays as it was.
        try {
            val listAdapter = listView.adapter
            var totalHeight = 0
            for (i in 0 until listAdapter.count) {
                val listItem = listAdapter.getView(i, null, listView)
                listItem.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                totalHeight += listItem.measuredHeight + 4
            }
            val params = listView.layoutParams
            params.height = (totalHeight + listView.dividerHeight * maxOf(0, listAdapter.count - 1))
            listView.layoutParams = params
            listView.requestLayout()
        } catch (ignored: Exception) {
        }
    }

//     Collects the names of cart items that are not hidden for the given mode.
    fun getOrderItemNames(shoppingCartObj: ShoppingCartList, mode: String): ArrayList<String?> {
        // A cart entry counts as not hidden for a mode when that mode's hidden flag is anything
        // other than "0". For a combo (non-empty comboId) the shared list is cleared and only the
        // combo name is added; otherwise the item name is appended. A mode outside the four names
        // leaves the list unchanged.
        val itemsOfCart: ArrayList<String?> = itemsHolder

        when (mode) {
            "Dine In" -> if (!shoppingCartObj.dineInHidden.equals("0", ignoreCase = true)) {
                if (!shoppingCartObj.comboId.equals("", ignoreCase = true)) {
                    itemsOfCart.clear()
                    itemsOfCart.add(shoppingCartObj.comboName)
                }
                else {
                    itemsOfCart.add(shoppingCartObj.itemName)
                }
            }

            "Take Out" -> if (!shoppingCartObj.takeoutHidden.equals("0", ignoreCase = true)) {
                if (!shoppingCartObj.comboId.equals("", ignoreCase = true)) {
                    itemsOfCart.clear()
                    itemsOfCart.add(shoppingCartObj.comboName)
                }
                else {
                    itemsOfCart.add(shoppingCartObj.itemName)
                }
            }

            "Curbside" -> if (!shoppingCartObj.curbsideHidden.equals("0", ignoreCase = true)) {
                if (!shoppingCartObj.comboId.equals("", ignoreCase = true)) {
                    itemsOfCart.clear()
                    itemsOfCart.add(shoppingCartObj.comboName)
                }
                else {
                    itemsOfCart.add(shoppingCartObj.itemName)
                }
            }

            "Delivery" -> if (!shoppingCartObj.deliveryHidden.equals("0", ignoreCase = true)) {
                if (!shoppingCartObj.comboId.equals("", ignoreCase = true)) {
                    itemsOfCart.clear()
                    itemsOfCart.add(shoppingCartObj.comboName)
                }
                else {
                    itemsOfCart.add(shoppingCartObj.itemName)
                }
            }
        }
        return itemsOfCart
    }

//     Joins the distinct item names and appends " item is" or " items are".
    fun buildUnavailableItemsText(list: ArrayList<String>?): StringBuilder {
        // The distinct names come from a HashSet, so their order follows the set and not the
        // input, and equal names are joined once. Example: ["Wings","Salad","Wings"] gives "Wings,
        // Salad items are" or "Salad, Wings items are"; a single distinct name gives "Wings item
        // is"; a null or empty list gives an empty builder.
        val builder = StringBuilder()
        val result = StringBuilder()
        val collected = ArrayList<String>()
        var distinct = ArrayList<String>()
        if (list != null && list.size != 0) {
            for (i in 0 until list.size) {
                collected.add(list[i])
                val set = HashSet(collected)
                distinct = ArrayList(set)
            }
            if (!distinct.isEmpty()) {
                val names = StringBuilder()
                for (i in 0 until distinct.size) {
                    names.append(distinct[i])
                    if (i != distinct.size - 1) {
                        names.append(", ")
                    }
                }
                builder.append(names.toString())
            }
            if (builder.length > 0) {
                if (distinct.size > 1) {
                    result.append(builder.append(" items are"))
                } else {
                    result.append(builder.append(" item is"))
                }
            }
        }
        return result
    }

//     Lists the attributes of a cart item that are not available for each order type.
    fun buildUnavailableAttributesMessage(shoppingCart: ShoppingCart): StringBuilder {
        // tempAttrList maps an order type to the names unavailable in it. A key with exactly one
        // name gets a line separator before its sentence; a key with two or more gets none; a key
        // with an empty list is skipped. Example: "Delivery" mapped to ["A","B"] adds "A, B are
        // not available in Delivery."
        val builder = StringBuilder()
        val tempAttrList = shoppingCart.tempAttrList
        if (tempAttrList != null) {
            for (entry in tempAttrList.entries) {
                val key = entry.key
                val value = entry.value
                if (value.size >= 1) {
                    if (value.size >= 2) {
                        builder.append(TextUtils.join(", ", value) + " are not available in " + key + ".")
                        continue
                    }
                    builder.append(System.getProperty("line.separator"))
                    builder.append(TextUtils.join(", ", value) + " is not available in " + key + ".")
                }
            }
        }
        return builder
    }

//     Returns true if user is in guest mode.
    val isGuestMode: Boolean
        get() = guestMode

//     Refreshes a ListView UI safely.
    fun refreshListView(listView: ListView) {
        // The ActionRunnable with code 12 runs later on the list's UI thread queue rather than at
        // once; any exception thrown while posting is swallowed.
        try {
            listView.post(ActionRunnable(12, listView))
        } catch (ignored: Exception) {
        }
    }

//     Fixes HTML entities in a string (replaces # or & with proper symbols).
    @JvmStatic fun fixHtmlEntities(input: String?): String? {
        // A null input is returned as null.
        var modifiedInput = input
        // Only one rule runs. If the text has any "#", each " #" becomes "&#"; otherwise each " &"
        // becomes "&#". The space is consumed, so "a #39;" becomes "a&#39;". A "#" or "&" with no
        // space before it is left alone.
        if (modifiedInput != null) {
            if (modifiedInput.contains("#")) {
                modifiedInput = modifiedInput.replace(" #", "&#", false)
            } else if (modifiedInput.contains("&")) {
                modifiedInput = modifiedInput.replace(" &", "&#", false)
            }
        }
        return modifiedInput
    }

//     Extracts the "Tip" value from JSON string, or returns raw string if not JSON.
    fun extractTip(value: String): String {
        // JSONTokener reads only the first JSON value. Only when that value is an object is the
        // text parsed again as a JSONObject; for any other value the empty object has no "Tip", so
        // the text comes back as it is. Example: {"Tip":"18"} gives "18", while 18 or [1] comes
        // back unchanged, and malformed text also returns unchanged after the stack trace is
        // printed.
        return try {
            var jsonObject = JSONObject()
            val `object` = JSONTokener(value).nextValue()
            if (`object` is JSONObject) {
                jsonObject = JSONObject(value)
            }
            if (jsonObject.has("Tip")) {
                jsonObject.getString("Tip")
            } else {
                value
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            value
        }
    }

//     Returns true if the first number is greater than the second one.
    fun isGreaterThan(maxQuantity: String, max: String?): Boolean {
        // Both values are parsed as Double, so "10" against "9.5" gives true and "5" against "5.0"
        // gives false. A null max gives false, but text that is not numeric throws
        // NumberFormatException to the caller.
        return max != null && maxQuantity.toDouble().compareTo(max.toDouble()) == 1
    }

//     Checks if a menu item is hidden for the current order type.
    fun isHiddenForOrderType(item: MenuEntity, orderType: String?): Boolean {
        // Only the exact flag value "1" means hidden, and an unknown or null order type means not
        // hidden. getOrderItemNames instead treats any flag other than "0" as hidden.
        when (orderType) {
            "Dine In" -> return item.dineInHidden.equals("1", ignoreCase = true)
            "Take Out" -> return item.takeoutHidden.equals("1", ignoreCase = true)
            "Curbside" -> return item.curbsideHidden.equals("1", ignoreCase = true)
            "Delivery" -> return item.deliveryHidden.equals("1", ignoreCase = true)
        }
        return false
    }

//     Returns true if at least one attribute category is required.
    fun hasRequiredAttribute(itemId: String?): Boolean {
        // Searches the shared menuItems for every entry with this itemId and returns true once any
        // has attrCatIsRequired equal to "True", ignoring case. When menuItems is null the !!
        // below throws, the catch swallows it, and the answer is false.
        try {
            val itemList: ArrayList<MenuEntity>? = menuItems
            var matchingItems: ArrayList<MenuEntity>? = null
            if (itemList != null) {
                matchingItems = ArrayList()
                for (item in itemList) {
                    if (item.itemId == itemId) matchingItems.add(item)
                }
            }
            for (item in matchingItems!!) {
                if (item.attrCatIsRequired.equals("True", ignoreCase = true)) return true
            }
        } catch (e: Exception) {
        }
        return false
    }

//     Returns true if the item is unavailable by day and time restrictions.
    fun isUnavailableByDayTime(activity: FragmentActivity?, selectedItem: MenuEntity): Boolean {
        // Only items whose visibility value is "2" are checked against the day and time list; any
        // other value, including empty, counts as available.
        if (!TextUtils.isEmpty(selectedItem.getAvailableDayTimeVisibility()) &&
            selectedItem.getAvailableDayTimeVisibility() == "2"
        ) {
            AppUtils.helper.refresh()
            if (!AppUtils.isDayAvailable(activity, selectedItem.getAvailableDayTime())) {
                return true
            }
        }
        return false
    }

//     Builds a filtered menu for the given order type.
    fun filterMenuItemsByOrderType(listMenuitems: ArrayList<MenuEntity>, selectedOrderType: String?): ArrayList<MenuEntity> {
        // Items are kept when the flag of the selected type contains "0", so a value such as "10"
        // also passes. Because && binds before ||, a selectedOrderType of "Pickup" keeps every
        // item whatever its flags. An unknown type keeps nothing. The second pass drops items with
        // an empty itemName. The caller's list is not changed.
        var menuArray = listMenuitems
        val filteredMenuArray = ArrayList<MenuEntity>()
        for (currentItem in menuArray) {
            if (currentItem.dineInOnly.contains("0") && selectedOrderType == "Dine In") {
                filteredMenuArray.add(currentItem)
            } else if (currentItem.takeOutOnly.contains("0") && selectedOrderType == "Take Out" || (selectedOrderType
                        == "Pickup")
            ) {
                filteredMenuArray.add(currentItem)
            } else if (currentItem.curbsideOnly.contains("0") && selectedOrderType == "Curbside") {
                filteredMenuArray.add(currentItem)
            } else if (currentItem.deliveryOnly.contains("0") && selectedOrderType == "Delivery") {
                filteredMenuArray.add(currentItem)
            }
        }
        menuArray = filteredMenuArray

        val menuList = ArrayList<MenuEntity>()
        for (currentItem in menuArray) {
            if (currentItem.itemName != "") {
                menuList.add(currentItem)
            }
        }
        return menuList
    }

//     Returns the index of the given time in the delivery time list, or "0".
    @JvmStatic fun findDeliveryTimeIndex(time: String?, arrayIndex: List<DeliveryAllTimeList>): String {
        // Returns the position as text, using an exact match on deliveryTime. "0" is returned both
        // for a match at the first position and for no match.
        try {
            for (i in arrayIndex.indices) {
                if (arrayIndex[i].deliveryTime == time) return i.toString()
            }
        } catch (e: Exception) {
            return "0"
        }
        return "0"
    }

//     Checks if the selected time matches the first time slot of the day (checked once).
    fun isTimeSlotUnavailable(selectedDate: String, selectedTime: String, orderType: String, siteId: String): Boolean {
        // Delivery orders and past dates always give false. Otherwise, until timeSlotMatched is
        // set, the first half of the day's "first::second" hours string is stored in
        // selectedTimeSlot and compared with selectedTime with all spaces removed, so "11:00 AM"
        // matches "11:00AM". A match sets the flag and returns true, and any exception gives
        // false.
        try {
            if (orderType.equals("Delivery", ignoreCase = true)) {
                return false
            }
            if (AppUtils.helper.isPastDate(selectedDate)) {
                return false
            }
            if (!timeSlotMatched) {
                AppUtils.helper.refresh()
                val calendar = AppUtils.toCalendar(selectedDate)
                val time = if (!orderType.equals("Curbside", ignoreCase = true)) {
                    AppUtils.helper.getSiteHoursText(BjsApplication.getInstance2()!!, calendar[Calendar.DAY_OF_WEEK], siteId)
                } else {
                    TimeUtils.getCurbsideTimeRange(BjsApplication.getInstance2()!!, siteId, selectedDate)
                }
                selectedTimeSlot = time!!.split("::")[0]
                val unavailable = selectedTime.replace(" ", "", false) == selectedTimeSlot!!.replace(" ", "", false)
                if (unavailable) {
                    timeSlotMatched = true
                    return true
                }
            }
        } catch (e: Exception) {
        }
        return false
    }

//     Resets the pending refresh flag.
    fun resetPendingRefresh() {
        // This reset and the two below each write one field and have no other effect.
        pendingRefresh = false
    }

//     Resets the order total.
    fun resetOrderTotal() {
        orderTotal = 0.0
    }

//     Resets the tip total.
    fun resetTipTotal() {
        tipTotal = 0.0
    }

//     Calculates days difference between two dates.
    @JvmStatic fun daysBetween(day1: String?, end: String): Int {
        // Both dates are read in UTC, so a daylight-saving change cannot make one day 23 or 25
        // hours long and lose a day when the result is truncated. The result is end minus day1 in
        // whole days and is negative when end is earlier. A parse failure gives 0, the same as
        // equal dates.
        val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        try {
            val firstDate = sdf.parse(day1)
            val secondDate = sdf.parse(end)
            val diff = secondDate!!.time - firstDate!!.time
            return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS).toInt()
        } catch (ignored: ParseException) {
        }
        return 0
    }

//     Returns true if the opening date is today or earlier.
    @JvmStatic fun isOpenDateReached(openDate: String): Boolean {
        // The full timestamp is cut down to MM/dd/yy and compared as a date with today from
        // AppUtils.helper, so the time of day is ignored and an opening date equal to today counts
        // as reached. Text that does not parse is logged and gives false.
        val format: DateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.getDefault())
        val shortFormat: DateFormat = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
        var opened = false
        try {
            val date = format.parse(openDate)
            val shortDate = shortFormat.format(date!!)
            val openedDate = AppUtils.helper.parseShortDate(shortDate)!!
            val today = AppUtils.helper.parseShortDate(AppUtils.helper.getCurrentDate())!!
            if (openedDate.compareTo(today) <= 0) {
                opened = true
            }
        } catch (e: ParseException) {
            AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
        return opened
    }

//     Replaces non-digits with spaces and collapses them; returns "-1" when nothing is left.
    fun normalizeDigits(input: String): String {
        // Example: "a1b22c" becomes " 1 22 " after the replace, "1 22" after the trim, and stays
        // "1 22" after runs of spaces are collapsed. Text with no digits gives "-1".
        val digits = Regex("[^\\d]").replace(input, " ").trim { it <= ' ' }
        val normalized = Regex(" +").replace(digits, " ")
        return if (normalized == "") "-1" else normalized
    }

//     Decodes a Base64 string into UTF-8 text.
    @JvmStatic fun decodeBase64(input: String): String {
        // Flag 0 is Base64.DEFAULT. Input that is not valid Base64 makes Base64.decode throw
        // IllegalArgumentException, which reaches the caller.
        val bytes = Base64.decode(input, 0)
        return String(bytes, Charsets.UTF_8)
    }

//     Clears and drops the cached list.
    fun clearCachedList() {
        // Clearing empties the list object itself, so any other holder of the same reference also
        // sees it empty. An empty list is left in the field and not set to null.
        val list = cachedList
        if (list != null && list.size > 0) {
            cachedList!!.clear()
            cachedList = null
        }
    }

//     Styles Yes/No button state UI.
    fun styleYesButton(activity: FragmentActivity?, btn: Button, selectedOption: String?) {
        // Only the exact, case-sensitive "Yes" gets the first drawable and white text; any other
        // value, null included, gets the second drawable and dark text. A null activity throws at
        // the !!.
        if (selectedOption == "Yes") {
            val drawable = ContextCompat.getDrawable(activity!!, 2131231181)
            applyButtonStyle(btn, drawable!!, Color.parseColor("#ffffff"))
        } else {
            val drawable = ContextCompat.getDrawable(activity!!, 2131231182)
            applyButtonStyle(btn, drawable!!, Color.parseColor("#2B2B2B"))
        }
    }

//     Styles No/Yes button state UI.
    fun styleChoiceButton(activity: FragmentActivity?, btn: Button, selectedOption: String?) {
        // Same pattern as styleYesButton, but keyed on the exact value "No".
        if (selectedOption == "No") {
            val drawable = ContextCompat.getDrawable(activity!!, 2131231401)
            applyButtonStyle(btn, drawable!!, Color.parseColor("#ffffff"))
        } else {
            val drawable = ContextCompat.getDrawable(activity!!, 2131231402)
            applyButtonStyle(btn, drawable!!, Color.parseColor("#2B2B2B"))
        }
    }

//     Applies background and text color style to a button.
    @JvmStatic fun applyButtonStyle(button: Button, backgroundDrawable: Drawable?, textColor: Int) {
        button.background = backgroundDrawable
        button.setTextColor(textColor)
    }

//     Styles tip row view with background and text colors.
    fun styleTipRow(linearLayout: LinearLayout, tipTextView: TextView, amountTextView: TextView, drawable: Drawable?, textColor: Int) {
        linearLayout.background = drawable
        tipTextView.setTextColor(textColor)
        amountTextView.setTextColor(textColor)
    }

//     Checks if an expiry date is invalid (expired date vs today).
    fun isCardExpired(expiryDate: String): Boolean {
        // Parsing is strict, so "13/26" throws ParseException to the caller instead of rolling
        // over. The parsed date is the first day of its month at midnight, which is already before
        // now at any point in the current month, so the same-month check below returns false for
        // it. Example: in month 05 of year 26, "05/26" and "06/26" are not expired, but "04/26"
        // is.
        val formatter = SimpleDateFormat("MM/yy", Locale.getDefault())
        formatter.isLenient = false // Prevents auto-correction of invalid dates
        val inputDate: Date = formatter.parse(expiryDate)!!

        val isBefore = inputDate.before(Date())
        val formattedInputDate = SimpleDateFormat("MM/yy", Locale.getDefault()).format(inputDate)
        val formattedCurrentDate = SimpleDateFormat("MM/yy", Locale.getDefault()).format(Date())

        if (formattedInputDate.equals(formattedCurrentDate, ignoreCase = true)) {
            return false
        }
        return isBefore
    }

//     Formats expiry date (MM/yyyy) to MM/01/yyyy.
    @JvmStatic fun formatCardExpiry(savedCCExpDate: String): String {
        // Takes characters 0–1 as the month and 3–6 as the year and puts day 01 between them, so
        // "03/2030" gives "03/01/2030". Text too short for those ranges is returned unchanged, and
        // an empty string gives "".
        if (TextUtils.isEmpty(savedCCExpDate)) {
            return ""
        }
        return try {
            val monthPart: String = savedCCExpDate.substring(0, 2)

            val yearPart: String = savedCCExpDate.substring(3, 7)

            "$monthPart/01/$yearPart"
        } catch (e: Exception) {
            savedCCExpDate
        }
    }

//     Formats expiry date (MM/dd/yyyy) to MM/yyyy.
    @JvmStatic fun formatExpiryDate(expDateValue: String): String {
        // Text shorter than 8 characters comes back unchanged. Otherwise the first two characters
        // of the first "/" part and the first four of the third part are kept, so "03/15/2030"
        // gives "03/2030". "3/5/2030" has 8 characters, but its month part is one character long,
        // so substring throws and the input is returned.
        return try {
            if (expDateValue.length < 8) {
                return expDateValue
            }
            val month: String = expDateValue.split("/")[0].substring(0, 2)

            val year: String = expDateValue.split("/")[2].substring(0, 4)

            "$month/$year"
        } catch (e: Exception) {
            expDateValue
        }
    }

//     Returns the screen diagonal size in inches.
    @JvmStatic fun getScreenDiagonal(activity: Context?): String {
        // getRealSize is reached through reflection and gives the full pixel size, including
        // system bars. Each side is divided by its own dpi to get inches before Pythagoras is
        // applied. Example: 1080 × 2400 pixels at 400 dpi on both axes gives 2.7 and 6.0 inches,
        // and the square root of 7.29 + 36 gives "6.58". Locale.US always gives a "." separator,
        // and an early failure gives "0.00".
        var heightSquare = 0.0
        var widthSquare = 0.0
        try {
            // Find out how big the screen is
            val windowManager = activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display: Display = windowManager.defaultDisplay
            display.getMetrics(DisplayMetrics())

            val realSize = Point()
            Display::class.java.getMethod("getRealSize", Point::class.java).invoke(display, realSize)
            val width = realSize.x
            val height = realSize.y

            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)

            widthSquare = Math.pow((width / dm.xdpi).toDouble(), 2.0)
            try {
                heightSquare = Math.pow((height.toFloat() / dm.ydpi).toDouble(), 2.0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            widthSquare = 0.0
            e.printStackTrace()
        }
        val diagonalInches = Math.sqrt(widthSquare + heightSquare)
        return String.format(Locale.US, "%.2f", diagonalInches)
    }

//     Returns the trimmed guest phone number.
    fun getGuestPhone(activity: FragmentActivity): String {
        // A missing phone number gives "" rather than null.
        val shared = activity.getSharedPreferences("prefNameForGuestUser", Context.MODE_PRIVATE)
        val value = shared.getString("phonenumber", "")
        return value!!.trim { it <= ' ' }
    }

//     Builds the guest delivery address from the saved guest preferences.
    fun getGuestAddress(context: Context): String {
        // Every field is trimmed first. Street line one, city, state, zip code and phone must all
        // be non-empty or the result is "", though the phone itself is not part of the address.
        // Street line two is optional. Example: A1, A2, C, S, Z give "A1, A2, C, S Z", and with A2
        // empty "A1, C, S Z".
        var itemFlat = ""
        var itemStreet = ""
        var itemCity = ""
        var itemState = ""
        var itemZip = ""
        var itemPhone = ""
        var strAddress = ""

        itemFlat = context.getSharedPreferences("prefNameForGuestUser", Context.MODE_PRIVATE)
            .getString("streetAddressOne", "")!!.trim { it <= ' ' }

        itemStreet = context.getSharedPreferences("prefNameForGuestUser", Context.MODE_PRIVATE)
            .getString("streetAddressTwo", "")!!.trim { it <= ' ' }

        itemCity = context.getSharedPreferences("prefNameForGuestUser", Context.MODE_PRIVATE)
            .getString("city", "")!!.trim { it <= ' ' }

        itemState = context.getSharedPreferences("prefNameForGuestUser", Context.MODE_PRIVATE)
            .getString("state", "")!!.trim { it <= ' ' }

        itemZip = context.getSharedPreferences("prefNameForGuestUser", Context.MODE_PRIVATE)
            .getString("zipcode", "")!!.trim { it <= ' ' }

        itemPhone = context.getSharedPreferences("prefNameForGuestUser", Context.MODE_PRIVATE)
            .getString("phonenumber", "")!!.trim { it <= ' ' }

        // Validate required fields
        if (!TextUtils.isEmpty(itemFlat) && !TextUtils.isEmpty(itemCity) && !TextUtils.isEmpty(itemState)
            && !TextUtils.isEmpty(itemZip) && !TextUtils.isEmpty(itemPhone)) {
            val addressBuilder = StringBuilder()
            addressBuilder.append(itemFlat).append(", ")


            if (!TextUtils.isEmpty(itemStreet)) {
                addressBuilder.append(itemStreet).append(", ")
            }
            addressBuilder.append(itemCity)
                .append(", ")
                .append(itemState)
                .append(" ")
                .append(itemZip)

            strAddress = addressBuilder.toString()
        }

        return strAddress
    }

    /**
     * This setter and the accessors below read or write the fields above directly, with no checks.
     */
    fun setSelectedTime(selectedTime: String?) {
        this.selectedTime = selectedTime
    }

    fun setOrderTypeOverride(orderType: String?) {
        orderTypeOverride = orderType
    }

    fun getSelectedPickupSite(): String? {
        return selectedPickupSite
    }

    fun getSelectedDayOfWeek(): String? {
        return selectedDayOfWeek
    }

    fun getSelectedAddressTwo(): String? {
        return selectedAddressTwo
    }

    fun getSelectedSiteHours(): String? {
        return selectedSiteHours
    }

//     Shows the bottom sheet with the accounts found for the user and their pager.
    fun showAccountListDialog(context: Context, accountList: List<*>, registerSiteListInterface: LocationPickerCallback) {
        // The sheet is shown before its views are looked up and before cancelling is turned off;
        // both still apply to the open sheet. A list of one account hides the pager rows and uses
        // the single-account text, while a longer list shows them with the count. accountIndex and
        // accountPageCount are reset so that updateAccountPager draws the first record.
        val dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.registration_dialog)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        dialog.show()
        dialog.setCancelable(false)
        val lvAccount = dialog.findViewById<LinearLayout>(R.id.previous_layout)
        val lvAccountNot = dialog.findViewById<LinearLayout>(R.id.next_layout)
        val summery = dialog.findViewById<View>(R.id.found_acc_text) as JustifiedTextView
        val summeryNot = dialog.findViewById<TextView>(2131363182)
        val tvFirstName = dialog.findViewById<TextView>(R.id.user_FirstName)
        val nameNot = dialog.findViewById<TextView>(2131363614)
        val tvLastName = dialog.findViewById<TextView>(R.id.user_LastName)
        val phoneNot = dialog.findViewById<TextView>(2131365674)
        val tvEmail = dialog.findViewById<TextView>(R.id.user_email)
        val mPager = dialog.findViewById<View>(R.id.account_pager)
        val tvPhone = dialog.findViewById<TextView>(R.id.user_phone_Number)
        val tvPageNo = dialog.findViewById<TextView>(R.id.record_count)
        val tvTotalAcc = dialog.findViewById<TextView>(R.id.total_record_count)
        val tvPrevious = dialog.findViewById<TextView>(R.id.previous_tv)
        val tvNext = dialog.findViewById<TextView>(R.id.next_tv)
        val ivPrevious = dialog.findViewById<ImageView>(R.id.left_arrow)
        val ivNext = dialog.findViewById<ImageView>(R.id.right_arrow)
        val bAnswer = dialog.findViewById<Button>(R.id.know_password)
        val bForgot = dialog.findViewById<Button>(R.id.dont_know_password)
        val bAnotherAccount = dialog.findViewById<Button>(R.id.sign_me_up)
        val ivClose = dialog.findViewById<ImageView>(R.id.registration_close)

        // selectedAccountCount holds the list size as text, and updateAccountPager shows it as the
        // total next to the page label.
        if (accountList.size == 1) {
            selectedAccountCount = accountList.size.toString()
            summery.text = Html.fromHtml("<font color='#000000'><b>We found an account</b></font> " + context.resources.getString(R.string.dialog_text))
            lvAccount!!.visibility = View.GONE
            lvAccountNot!!.visibility = View.GONE
            mPager!!.visibility = View.GONE
        } else {
            selectedAccountCount = accountList.size.toString()
            summery.text = "We found " + Html.fromHtml("<b>" + selectedAccountCount + "</b>") + " accounts matching your\ninformation. If you find your account below, you can log in if you know your\n password, or we can help you if you do \nnot know your password."
            lvAccount!!.visibility = View.VISIBLE
            lvAccountNot!!.visibility = View.VISIBLE
            mPager!!.visibility = View.VISIBLE
        }

        accountIndex = 0
        accountPageCount = 0

        // The first record is drawn only when all six navigation views exist. The name, phone and
        // email views are still unwrapped with !!, so they must exist as well.
        if (tvPrevious != null && tvNext != null &&
            tvPageNo != null && tvTotalAcc != null &&
            ivPrevious != null && ivNext != null
        ) {
            updateAccountPager(context, accountList,
                true,
                tvFirstName!!,
                tvLastName!!,
                tvPrevious,
                tvNext,
                tvPhone!!,
                tvEmail!!,
                tvPageNo,
                tvTotalAcc,
                ivPrevious,
                ivNext)
        }

        ivClose!!.setOnClickListener(DialogClickListener(dialog, 8))


        // The lookup task fills the list with CustomerLookUpEntity rows.
        @Suppress("UNCHECKED_CAST")
        val customerLookups = accountList as MutableList<CustomerLookUpEntity>
        // Both navigation listeners receive the views and the list and handle the paging on click;
        // the views are handed to each in a different order.
        tvPrevious!!.setOnClickListener(CustomerNavigator(tvNext, tvPageNo, ivPrevious, ivNext, context, customerLookups,
                tvFirstName,
                tvLastName,
                tvPrevious,
                tvPhone,
                tvEmail))


        tvNext!!.setOnClickListener(CustomerSearchClickListener(tvPageNo, tvTotalAcc, ivPrevious, ivNext, context, customerLookups,
                tvFirstName,
                tvLastName,
                tvPrevious,
                tvNext,
                tvPhone,
                tvEmail))

        // The two password buttons use two different ClickDispatcher classes, from app.ui and from
        // app.listeners2, and both receive the dialog, the account list and the callback.
        bAnswer!!.setOnClickListener(ClickDispatcher(dialog, context, accountList, registerSiteListInterface))

        bForgot!!.setOnClickListener(app.listeners2.ClickDispatcher(dialog, accountList, registerSiteListInterface))

        bAnotherAccount!!.setOnClickListener(DialogClickListener(dialog, 9))
    }

//     Updates account pager interface, including profile fields and navigation buttons.
    @JvmStatic fun updateAccountPager(context: Context, accountList: List<*>, next: Boolean, firstNameView: TextView, lastNameView: TextView,
                           previousView: TextView, nextView: TextView, phoneView: TextView, emailView: TextView,
                           pageNoView: TextView, totalView: TextView, previousIcon: ImageView, nextIcon: ImageView) {
        // A negative index is reset to 0 and the method returns without touching any view. Example
        // for the first call from showAccountListDialog: accountPageCount goes from 0 to -1, is
        // raised to 1, and the label reads "1 of"; with next true the record at index 0 is shown
        // and the total is filled in; the block after that enables previous, and a list of one
        // account then hides the page labels.
        if (accountIndex < 0) {
            accountIndex = 0
            return
        }
        // accountPageCount is lowered on every call that passes the index check, and anything at
        // or below 0 is shown as page 1.
        accountPageCount -= 1
        if (accountPageCount <= 0) {
            accountPageCount = 1
            pageNoView.text = "1 of"
        } else {
            pageNoView.text = "$accountPageCount of"
        }
        if (!next) {
            // Stepping back lowers accountIndex, and reaching 0 makes next clickable again. If the
            // index drops to -1, the block below skips the record fields and re-enables next
            // instead.
            accountIndex--
            if (accountIndex == 0) {
                nextView.setTextColor(context.resources.getColor(2131099802))
                nextView.setClickable(true)
                nextIcon.setImageResource(R.drawable.icon_right_active)
            }
        } else if (!accountList.isEmpty()) {
            firstNameView.text = (accountList.get(accountIndex) as CustomerLookUpEntity).firstName
            lastNameView.text = (accountList.get(accountIndex) as CustomerLookUpEntity).lastName
            emailView.text = (accountList.get(accountIndex) as CustomerLookUpEntity).email
            phoneView.text = (accountList.get(accountIndex) as CustomerLookUpEntity).phone
            nextView.setTextColor(context.resources.getColor(2131099802))
            pageNoView.visibility = View.VISIBLE
            totalView.visibility = View.VISIBLE
            totalView.text = " " + selectedAccountCount
            nextIcon.setImageResource(R.drawable.icon_right_active)
            nextView.setClickable(false)
        }
        // The record is read with get at accountIndex, so the index must be within the list size
        // or get throws.
        if (!accountList.isEmpty()) {
            if (accountIndex >= 0) {
                firstNameView.text = (accountList.get(accountIndex) as CustomerLookUpEntity).firstName
                lastNameView.text = (accountList.get(accountIndex) as CustomerLookUpEntity).lastName
                emailView.text = (accountList.get(accountIndex) as CustomerLookUpEntity).email
                phoneView.text = (accountList.get(accountIndex) as CustomerLookUpEntity).phone
                previousView.setTextColor(Color.parseColor("#b02c30"))
                previousView.setClickable(true)
                previousIcon.setImageResource(R.drawable.left_red)
            } else {
                nextView.setTextColor(context.resources.getColor(2131099802))
                nextView.setClickable(true)
                nextIcon.setImageResource(R.drawable.icon_right_active)
            }
            if (accountList.size == 1) {
                pageNoView.visibility = View.GONE
                totalView.visibility = View.GONE
            }
        }
    }

    fun setCancelReasons(cancelReasonsList: Array<BeerClubCancelReasonList>?) {
        cancelReasons = cancelReasonsList
    }

//     Shows the site details dialog for the first site in the list.
    @JvmStatic fun showSiteInfoDialog(siteEntityList: List<SiteEntity>, activity: FragmentActivity) {
        // Only the first site in the list is used. An empty list still shows the dialog with the
        // layout's default texts. The dialog can be cancelled, unlike the other dialogs here.
        val opensansBold = Typeface.createFromAsset(activity.getAssets(), "Metropolis-Bold.ttf")
        val headerBold = Typeface.createFromAsset(activity.getAssets(), "Metropolis-Bold.ttf")
        val title = Typeface.createFromAsset(activity.getAssets(), "Metropolis-Book.ttf")

        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.new_restaurant_coming_soon)
        dialog.setCancelable(true)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.show()

        val close = dialog.findViewById<ImageView>(R.id.close_icon)

        val tvokay = dialog.findViewById<Button>(R.id.new_restaurant_ok)
        tvokay.typeface = opensansBold
        dialog.findViewById<TextView>(R.id.title_header).typeface = headerBold

        val tvlocationdata = dialog.findViewById<TextView>(R.id.first_text)
        val tvDateOpened = dialog.findViewById<TextView>(R.id.second_text)
        val tvaddresline = dialog.findViewById<TextView>(R.id.site_name)
        val tvadderess2 = dialog.findViewById<TextView>(R.id.address)

        if (!siteEntityList.isEmpty()) {
            tvlocationdata.typeface = title
            val locationText = activity.getString(R.string.new_restaurant_opening)
            // The string resource is a format pattern that gets "state, city." as its argument.
            tvlocationdata.text = String.format(locationText, siteEntityList.get(0).state + ", " + siteEntityList.get(0).city + ".")

            tvDateOpened.typeface = opensansBold
            // The opening date goes through toShortDate and then
            // AppUtils.helper.formatOpeningDate; if toShortDate cannot parse it, the raw text is
            // passed on.
            val convertToShort = toShortDate(siteEntityList.get(0).dateOpened)
            tvDateOpened.text = "Opening Date: " + AppUtils.helper.formatOpeningDate(convertToShort)

            tvaddresline!!
            tvadderess2!!
            try {
                val metropolisBook = Typeface.createFromAsset(activity.getAssets(), "Metropolis-Book.ttf")
                val metropolisBold = Typeface.createFromAsset(activity.getAssets(), "Metropolis-Bold.ttf")

                val address1 = siteEntityList.get(0).address
                val city = siteEntityList.get(0).city
                val state = siteEntityList.get(0).state
                val zipcode = siteEntityList.get(0).zipCode

                tvadderess2.typeface = metropolisBook
                val sbAddress = StringBuilder()
                // The address is joined as "address, city, state, zip", and a null part appears as
                // the text "null".
                sbAddress.append(address1).append(", ")
                sbAddress.append(city).append(", ")
                sbAddress.append(state).append(", ")
                sbAddress.append(zipcode)

                tvadderess2.text = sbAddress.toString()
                tvaddresline.typeface = metropolisBold
                tvaddresline.text = "BJ's " + siteEntityList.get(0).siteName
            } catch (e: Exception) {
                AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        }

        // DismissClickListener uses code 6 for the close icon and 7 for the OK button.
        close.setOnClickListener(DismissClickListener(dialog, 6))
        tvokay.setOnClickListener(DismissClickListener(dialog, 7))
    }

    fun setFunFacts(funFactsArray: Array<FunFactsList>?) {
        funFacts = funFactsArray
    }

    fun setStates(stateArray: Array<StateList>?) {
        stateList = stateArray
    }

//     Shows the dialog with the user's site, its address and website.
    fun showSiteDialog(ctx: Context, keyname: String?, siteName: String, siteAddress1: String?, websiteUrl: String?) {
        // The layout, views and format string are given by raw resource ids, so each lookup must
        // find its view or the calls below throw.
        val dialog: Dialog = Dialog(ctx)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(2131558617)

        val zipcodedata = dialog.findViewById<TextView>(2131362613)
        val sites = dialog.findViewById<TextView>(2131364916)
        val address2 = dialog.findViewById<TextView>(2131363846)
        val tvok = dialog.findViewById<Button>(R.id.message_ok)
        val close = dialog.findViewById<ImageView>(2131362553)
        val addresline1 = dialog.findViewById<TextView>(2131364912)

        val location_fragment_title = dialog.findViewById<TextView>(R.id.loginDialogDescription)

        val opensansBold = Typeface.createFromAsset(ctx.getAssets(), "Metropolis-Bold.ttf")
        val mFontBold = Typeface.createFromAsset(ctx.getAssets(), "Metropolis-Medium.ttf")
        val font = Typeface.createFromAsset(ctx.getAssets(), "Metropolis-Book.ttf")

        location_fragment_title.setTypeface(opensansBold)
        zipcodedata.setTypeface(font)
        sites.setTypeface(opensansBold)
        addresline1.setTypeface(mFontBold)
        address2.setTypeface(mFontBold)
        tvok.setTypeface(opensansBold)

        val zipsite = ctx.getResources().getString(2131887274)
        // keyname fills the placeholder of the format string resource.
        zipcodedata.text = String.format(zipsite, keyname)
        sites.text = siteName
        addresline1.text = siteAddress1
        address2.text = websiteUrl

        // Tapping the website line passes the URL and code 11 to app.listeners2.ClickDispatcher.
        address2.setOnClickListener(app.listeners2.ClickDispatcher(dialog, websiteUrl, ctx, 11))

        tvok.setOnClickListener(DismissClickListener(dialog, 8))
        close.setOnClickListener(DismissClickListener(dialog, 9))

        // Cancelling is off, so only the OK button and the close icon, with codes 8 and 9, close
        // this dialog.
        dialog.setCancelable(false)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

//     Shows an error message dialog.
    fun showMessageDialog(ctx: Context?, message: String?) {
        // A null context throws at the !!, and each cast below throws if the layout lacks that
        // view. Cancelling is off, so the OK button (code 5) and the close icon (code 10) are the
        // only ways out.
        val dialog: Dialog = Dialog(ctx!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_message)

        val tvmsg = dialog.findViewById<View>(R.id.message_text) as TextView
        val tvok = dialog.findViewById<View>(R.id.message_ok) as Button
        val ivclosebtn = dialog.findViewById<View>(R.id.message_close) as ImageView

        val tv_info_title = dialog.findViewById<View>(R.id.loginDialogDescription) as TextView

        val message_b: Typeface = Typeface.createFromAsset(ctx.getAssets(), "Metropolis-Bold.ttf")
        val message_Medium: Typeface = Typeface.createFromAsset(ctx.getAssets(), "Metropolis-Book.ttf")

        tv_info_title.setTypeface(message_Medium)
        tvmsg.setTypeface(message_Medium)
        tvok.setTypeface(message_b)

        tvmsg.setText(message)
        tvok.setOnClickListener(DismissClickListener(dialog, 5))
        ivclosebtn.setOnClickListener(DismissClickListener(dialog, 10))
        dialog.setCancelable(false)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

//     Shows a short-lived dialog for an item added to the order; it is dismissed after 3 seconds.
    fun showItemAddedDialog(activity: FragmentActivity, message: String, itemImageUrl: String, price: Float, itemQuantity: String) {
        // The theme is given by a raw resource id. A dim amount of 0 leaves the screen behind
        // undarkened while the dialog is up.
        val dialog = Dialog(activity, 2131952388)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setDimAmount(0f)
        dialog.setContentView(R.layout.item_added_dialog)

        val productImage = dialog.findViewById<ImageView>(R.id.item_added_image)
        val productName = dialog.findViewById<TextView>(R.id.item_added_name)
        val priceText = dialog.findViewById<TextView>(R.id.upsell_card_detail)
        val quantity = dialog.findViewById<TextView>(R.id.item_added_quantity)

        val tvMessage = dialog.findViewById<TextView>(R.id.item_added_message)

        val opensansBold = Typeface.createFromAsset(activity.getAssets(), "Metropolis-Bold.ttf")
        val bookFont = Typeface.createFromAsset(activity.getAssets(), "Metropolis-Medium.ttf")

        tvMessage.setTypeface(bookFont)
        productName.setTypeface(opensansBold)
        priceText.setTypeface(bookFont)
        quantity.setTypeface(bookFont)

        try {
            // The price always uses US formatting with two decimals, so 12.5f shows as "$12.50".
            priceText.text = "$" + String.format(Locale.US, "%.2f", price)
            quantity.text = itemQuantity
            // The memory policies make the image skip the memory cache and not be stored in it,
            // and the network policy skips the disk cache, so every show loads it again. The
            // placeholder shows while loading and on error.
            Picasso.get()
                .load(itemImageUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(productImage)
            productName.text = message
        } catch (e: Exception) {
            e.printStackTrace()
        }

        dialog.setCancelable(false)

        dialog.show()

        // Handler() binds to the calling thread's Looper, so this method must run on a thread that
        // has one, such as the main thread. ActionRunnable receives code 13 and the dialog.
        Handler().postDelayed(ActionRunnable(13, dialog), 3000)
    }
}
