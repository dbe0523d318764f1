/*
 * Holds app-wide mutable state and a set of helpers for the order, cart, sign-up and account
 * screens. Every field is one value on this single object, so a write from any screen is seen by
 * every later caller. Some methods keep their working state here too: the opening and closing
 * times, the hidden-item list, and the position and counter pair that the registration dialog
 * paging shares with the quote rotation. The time checks fetch a site's "open::close" string,
 * split it and hand the parts to BjsDateTimeUtils. The dialog helpers inflate a layout, load fonts
 * from assets, wire the dismiss handlers and show the dialog. The remaining methods convert dates,
 * card expiry strings, lists and counts.
 */
package com.quarinix.android.bjsrestaurant

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.quarinix.android.baseobject.ComboDataCategoryList
import com.quarinix.android.baseobject.GiftCardData
import com.quarinix.android.baseobject.ShoppingCartList
import com.quarinix.android.bjsentities.BeerClubCancelReasonList
import com.quarinix.android.bjsentities.BeerClubShareInfoList
import com.quarinix.android.bjsentities.CustomerLookUpEntity
import com.quarinix.android.bjsentities.DeliveryAllTimeList
import com.quarinix.android.bjsentities.FunFactsList
import com.quarinix.android.bjsentities.OrderList
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.bjsentities.StateList
import com.quarinix.android.db.ShoppingCart
import com.quarinix.android.signup.BirthDateListener
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsDateTimeUtils
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PicassoTrustAll
import com.quarinix.android.utils.SharedPreferenceData
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.uncopt.android.widget.text.justify.JustifiedTextView

import io.blackbox_vision.wheelview.view.DatePickerPopUpWindow

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/**
 * Each field below is a single value that lives until the process ends or other code overwrites
 * it; there is no per-screen copy.
 */
object Utility {

    var stateList: Array<StateList>? = null
    var beerClubCancelReasonList: Array<BeerClubCancelReasonList>? = null
    var userName: String? = null
    var takeoutMaxOrderTotal: String? = null
    var curbsideMaxOrderTotal: String? = null
    var beerClubShareInfoList: Array<BeerClubShareInfoList>? = null
    var notRequiredAuthenticationAPICall: Boolean = false
    var beerClubAvailability: Boolean = false
    /**
     * Zero-based index of the account that the registration dialog shows. showRegistrationDialog
     * sets it to 0, and the Next and Previous handlers move it by one.
     */
    var position: Int = 0

    var quoteList: Array<FunFactsList>? = null
    var seekBarProgress: Int = -1

    var beerClubExpiresOn: String? = null

    var beerClubNextChargeOn: String? = null
    var beerClubCycleCharge: String? = null
    var beerClubAnnualCharge: String? = null
    var beerClubMember: String? = null
    var beerClubPickupLocation: String? = null
    var beerClubPickupTime: String? = null

    var rewardsApplyButtonState: Boolean = false

    var beerClubPickUpScheduled: String? = null
    var beerClubPickupBy: String? = null

    // Gift Card
    var giftCardDataList: java.util.ArrayList<GiftCardData>? = null

    var nonBeerClubLocationMember: Boolean = false
    var beerClubInfo: String? = null
    var beerClubLandingText: String? = null
    var beerPackagesInfo: String? = null
    var beerClubCycleId: String? = null
    var beerClubText2: String? = null
    var beerHelp1Text: String? = null
    var beerHelp2Text: String? = null
    var isPayPalNotSaved: Boolean = true
    var pendingCheck: Boolean = false

    // Restaurant open alert currently opened
    var isRestaurantOpenAletShown = false
    var isMobilePayCheckOpen = false

    var orderPrepTime: String? = null
    /**
     * Account count as text. showRegistrationDialog sets it, and showPreviousRecord shows it as
     * the total beside the page counter.
     */
    private var recordFoundCounter: String? = null
    var tokenExpMin: Int = 0

    /**
     * Keys passed to getString on the object returned by
     * BjsApplication.getInstance()!!.getAddress(); the address getters below each read one of
     * them.
     */
    const val SELECT_STATE = "SelectedState"
    const val SELECT_CITY = "SelectedCity"
    const val SELECT_ADDRESS = "SelctedAddress"
    private const val SELECT_ADDRESS_2 = "addressTwo"
    const val ZIP_CODE = "zipcode"
    const val SELECT_PHONE = "selectedphone"
    var alreadyHtmlPromoShown = false
    var orderList_list: List<OrderList>? = null
    var toggleStatusForGroupOrder = false

    // Callers use these state fields through get/set calls; the JVM names stay clear of the property accessors.
    @JvmName("putBeerClubMember") fun setBeerClubMember(value: String?) { beerClubMember = value }
    @JvmName("putBeerClubAvailability") fun setBeerClubAvailability(value: Boolean) { beerClubAvailability = value }
    @JvmName("putBeerClubLandingText") fun setBeerClubLandingText(value: String?) { beerClubLandingText = value }
    @JvmName("putBeerClubText2") fun setBeerClubText2(value: String?) { beerClubText2 = value }
    @JvmName("putBeerClubPickupLocation") fun setBeerClubPickupLocation(value: String?) { beerClubPickupLocation = value }
    @JvmName("putBeerClubPickupTime") fun setBeerClubPickupTime(value: String?) { beerClubPickupTime = value }
    @JvmName("putBeerClubPickupBy") fun setBeerClubPickupBy(value: String?) { beerClubPickupBy = value }
    @JvmName("putBeerClubCycleCharge") fun setBeerClubCycleCharge(value: String?) { beerClubCycleCharge = value }
    @JvmName("putBeerClubAnnualCharge") fun setBeerClubAnnualCharge(value: String?) { beerClubAnnualCharge = value }
    @JvmName("putBeerClubExpiresOn") fun setBeerClubExpiresOn(value: String?) { beerClubExpiresOn = value }
    @JvmName("putBeerClubNextChargeOn") fun setBeerClubNextChargeOn(value: String?) { beerClubNextChargeOn = value }
    @JvmName("putBeerClubShareInfoList") fun setBeerClubShareInfoList(value: Array<BeerClubShareInfoList>?) { beerClubShareInfoList = value }
    @JvmName("putNotRequiredAuthenticationAPICall") fun setNotRequiredAuthenticationAPICall(value: Boolean) { notRequiredAuthenticationAPICall = value }
    @JvmName("putBeerHelp1Text") fun setBeerHelp1Text(value: String?) { beerHelp1Text = value }
    @JvmName("putBeerHelp2Text") fun setBeerHelp2Text(value: String?) { beerHelp2Text = value }
    @JvmName("putToggleStatusForGroupOrder") fun setToggleStatusForGroupOrder(value: Boolean) { toggleStatusForGroupOrder = value }
    /**
     * Only these four fields have explicit readers; code reads the other fields through their
     * Kotlin properties.
     */
    @JvmName("readBeerClubMember") fun getBeerClubMember(): String? = beerClubMember
    @JvmName("readBeerClubAvailability") fun getBeerClubAvailability(): Boolean = beerClubAvailability
    @JvmName("readBeerClubLandingText") fun getBeerClubLandingText(): String? = beerClubLandingText
    @JvmName("readToggleStatusForGroupOrder") fun getToggleStatusForGroupOrder(): Boolean = toggleStatusForGroupOrder
    /**
     * Rebuilt on every call of getCateringComboItemSelectedCount: it holds one inner list per
     * category id, filled with the selected items of that category.
     */
    private var mChildList: ArrayList<ArrayList<ComboDataCategoryList>>? = null
    /**
     * Written by getNextAvailableSlot. checkRestaurantOpeningTime also overwrites openingTime, so
     * the field holds whatever the later of those two calls left.
     */
    private var openingTime: String? = null
    private var closingTime: String? = null
    private var actualOpeningTime: String? = null
    private var actualClosingTime: String? = null

    /**
     * The quote most recently handed out by getRandomQuotes; that method returns it again when it
     * cannot pick a new one.
     */
    private var factsList: FunFactsList? = null
    /**
     * Two separate flows share this field: getRandomQuotes uses it as the index of the next quote,
     * and the registration dialog uses it as the 1-based record number it displays.
     * showRegistrationDialog resets it to 0, so opening that dialog also restarts the quote
     * rotation.
     */
    var counter = 0
    /**
     * Set by showNextRecord from email1 of the record it moves to; showPreviousRecord and the
     * initial display leave it unchanged.
     */
    var unMaskedEmail: String? = null
    /**
     * Accumulator returned by getHiddenItems. Every caller receives this same instance, and it
     * keeps its contents across calls until clearHiddenItemList runs or a combo entry empties it.
     */
    private val shoppingCartHiddenList = java.util.ArrayList<String>()
    var continueAsGuestContent : String? = null

    /**
     * Method to get next available slot
     *
     * @param date
     * @param orderType
     * @param siteId
     * @return
     */
    fun getNextAvailableSlot(date: String, orderType: String, siteId: String): String {
        try {
            // Calendar for the requested date; only its day of week is used, to pick that
            // weekday's hours for non-curbside orders.
            val calendar = BjsUtility.getInstance().getSelectedDateCalender(date)
            var openingClosingTimeStringWithDoubleColonDelimiter = ""

            // The check is against the literal "Curbside" only, ignoring case. Curbside hours are
            // looked up by full date; every other order type uses the site's hours for the
            // weekday. Both lookups return a single string of the form open::close.
            if (!orderType.equals("Curbside", ignoreCase = true))
            /*Dine In  Pickup  Delivery*/
                openingClosingTimeStringWithDoubleColonDelimiter =
                    BjsUtility.getOpeningClosingTime(
                        BjsApplication.getInstance()!!,
                        siteId,
                        calendar.get(Calendar.DAY_OF_WEEK)
                    )
            else
                openingClosingTimeStringWithDoubleColonDelimiter =
                    BjsDateTimeUtils.getCurbsideOpeningClosingTime(
                        BjsApplication.getInstance()!!,
                        siteId,
                        date
                    )

            // Index 1 needs a "::" in the string. Without one, split yields a single element, the
            // access throws, and the catch below returns the current time instead.
            openingTime = openingClosingTimeStringWithDoubleColonDelimiter.split("::")[0]
            closingTime = openingClosingTimeStringWithDoubleColonDelimiter.split("::")[1]

            // The actual* fields keep the raw hours because openingTime is replaced next with a
            // shifted value, and the raw closing time is later passed along with the rounded one.
            actualOpeningTime = openingClosingTimeStringWithDoubleColonDelimiter.split("::")[0]
            actualClosingTime = openingClosingTimeStringWithDoubleColonDelimiter.split("::")[1]

            // Moves the opening time forward by the lead time from getMinAheadTime, so the search
            // for a slot starts no earlier than opening plus that lead.
            openingTime = BjsDateTimeUtils.getOpeningTimeWithMinAheadTime(
                date,
                actualOpeningTime,
                BjsDateTimeUtils.getMinAheadTime()
            )

            // Both bounds are rounded before the slot search; the raw closing time and the site id
            // are passed through as well.
            val timeSlot: String = BjsDateTimeUtils.getNextAvailableTimeSlot(
                date,
                BjsDateTimeUtils.getOpeningTimeWithRoundOff(openingTime),
                BjsDateTimeUtils.getClosingTimeWithRoundOff(closingTime), actualClosingTime,siteId
            )

            return timeSlot

        } catch (e: Exception) {
            // Any exception in the steps above, such as a malformed hours string or an unparseable
            // date, falls back to the current time as the slot.
            return BjsUtility.getCurrentTimeString()
        }
    }

    /**
     * Each address getter reads its key twice and turns both null and empty into "", so callers
     * never get null even though the return type allows it. It throws if the application instance
     * or its address object is null.
     */
    fun getAddress1(): String? {
        return if (TextUtils.isEmpty(BjsApplication.getInstance()!!.getAddress()!!.getString(SELECT_ADDRESS)))
            ""
        else
            BjsApplication.getInstance()!!.getAddress()!!.getString(SELECT_ADDRESS)
    }

    /**
     * Same pattern for the optional second address line; its key is private to this object.
     */
    fun getAddress2(): String? {
        return if (TextUtils.isEmpty(BjsApplication.getInstance()!!.getAddress()!!.getString(SELECT_ADDRESS_2))) ""
        else BjsApplication.getInstance()!!.getAddress()!!.getString(SELECT_ADDRESS_2)
    }

    fun getCity(): String? {
        return if (TextUtils.isEmpty(BjsApplication.getInstance()!!.getAddress()!!.getString(SELECT_CITY)))
            ""
        else
            BjsApplication.getInstance()!!.getAddress()!!.getString(SELECT_CITY)
    }

    fun getState(): String? {
        return if (TextUtils.isEmpty(BjsApplication.getInstance()!!.getAddress()!!.getString(SELECT_STATE))) ""
        else BjsApplication.getInstance()!!.getAddress()!!.getString(SELECT_STATE)
    }

    fun getZipCode(): String? {
        return if (TextUtils.isEmpty(BjsApplication.getInstance()!!.getAddress()!!.getString(ZIP_CODE)))
            ""
        else
            BjsApplication.getInstance()!!.getAddress()!!.getString(ZIP_CODE)
    }


    fun getPhoneNumber(): String? {
        return if (TextUtils.isEmpty(BjsApplication.getInstance()!!.getAddress()!!.getString(SELECT_PHONE)))
            ""
        else
            BjsApplication.getInstance()!!.getAddress()!!.getString(SELECT_PHONE)
    }

    /**
     * util method to set listview height
     */
    fun setListViewHeightBasedOnChildren(listView: ListView) {
        // Sizes the ListView so it shows every row without scrolling on its own: each row is built
        // and measured with no width or height limit. A missing adapter or missing layout params
        // throws, and the empty catch leaves the list as it was.
        try {
            val listAdapter = listView.adapter
            var numberOfItems = listAdapter.count

            // Get total height of all items.
            var totalItemsHeight = 0
            var i = 0
            while (i < numberOfItems) {
                // No recycled view is offered here, so the adapter has to build a new row for
                // every position, which costs one row creation per item.
                val item = listAdapter.getView(i, null, listView)
                item.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                // Each row adds 4 px on top of its measured height. Example: 3 rows of 100 px with
                // a 2 px divider give 3 × 104 + 2 × 2 = 316 px.
                totalItemsHeight = totalItemsHeight + item.measuredHeight + 4
                i++
            }

            // Get total height of all item dividers.
            val totalDividersHeight = listView.dividerHeight * maxOf(0, listAdapter.count - 1)

            // Set list height.
            val layoutParams = listView.layoutParams
            // Writes into the existing layout params object, so its type stays whatever the parent
            // created.
            layoutParams.height = totalItemsHeight + totalDividersHeight
            listView.layoutParams = layoutParams
            listView.requestLayout()
        } catch (e: Exception) {
        }

    }

    /**
     * Utility method to set list view height based on children View
     */
    fun setListViewHeight(listView: ListView) {

        // Unlike setListViewHeightBasedOnChildren, this measures rows against a width cap, so text
        // that wraps is measured at its real multi-line height, and the result replaces the layout
        // params entirely. Failures are swallowed and leave the list unchanged.
        try {
            val listAdapter = listView.adapter
            var totalHeight = 0
            for (i in 0 until listAdapter.count) {
                val listItem = listAdapter.getView(i, null, listView)

                // The width cap is 320 dp in pixels; at density 2.0 that is 640 px. AT_MOST lets
                // narrower rows keep their own width.
                val dm = listView.resources.displayMetrics
                listItem.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        (320 * dm.density).toInt(),
                        View.MeasureSpec.AT_MOST
                    ),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                totalHeight += listItem.measuredHeight
            }
            // Adds a fixed 25 dp, converted by BjsUtility.dpToPx, after the rows. Divider heights
            // are not counted.
            totalHeight += BjsUtility.dpToPx(listView.context, 25)
            // These new LinearLayout params replace whatever the view had: width becomes
            // MATCH_PARENT, and any margins or weight from the old params are dropped.
            val listParam = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                totalHeight
            )
            listView.layoutParams = listParam
            listView.requestLayout()
        } catch (e: Exception) {

        }

    }

    fun clearGiftCardData() {
        // Only a non-empty list is cleared and set to null. An empty list object stays in place,
        // so after this call the field can be either null or an empty list.
        if (giftCardDataList != null) {
            if (giftCardDataList!!.size > 0) {
                giftCardDataList!!.clear()
                giftCardDataList = null
            }
        }
    }

    /**
     * Set List View height dynamically on the base of number of children
     */
    fun setListViewHeightBasedOnChildrenDynamic(listView: ListView) {
        try {
            listView.post((Runnable setlistData@{
                val listAdapter = listView.adapter
                    ?: // pre-condition
                    return@setlistData
                }))

        } catch (e: Exception) {
        }

    }

    /**
     * method to fetch hidden items based on order type
     *
     * @param shoppingCartList
     * @param mode
     * @return
     */
    fun getHiddenItems(
        shoppingCartList: ShoppingCartList,
        mode: String
    ): java.util.ArrayList<String> {

        // Each order type reads its own hidden flag, and any value other than "0" (ignoring case)
        // marks the entry hidden in that mode. A mode other than these four literals adds nothing.
        // Example for "Curbside": a plain item with curbsideHidden "1" is appended to the shared
        // list, while a combo entry empties the list and leaves only its combo name.
        when (mode) {
            "Dine In" -> if (!shoppingCartList.dineInHidden.equals("0", ignoreCase = true)) {
                // A non-empty comboId marks a combo. The shared list is emptied first, so it then
                // holds just this combo name and drops any names gathered from earlier entries.
                if (!shoppingCartList.comboId.equals("", ignoreCase = true)) {
                    shoppingCartHiddenList.clear()
                    shoppingCartHiddenList.add(shoppingCartList.comboName)
                } else {
                    shoppingCartHiddenList.add(shoppingCartList.itemName)
                }
            }

            "Take Out" -> if (!shoppingCartList.takeoutHidden.equals("0", ignoreCase = true)) {
                if (!shoppingCartList.comboId.equals("", ignoreCase = true)) {
                    shoppingCartHiddenList.clear()
                    shoppingCartHiddenList.add(shoppingCartList.comboName)
                } else {
                    shoppingCartHiddenList.add(shoppingCartList.itemName)
                }
            }

            "Curbside" -> if (!shoppingCartList.curbsideHidden.equals("0", ignoreCase = true)) {
                if (!shoppingCartList.comboId.equals("", ignoreCase = true)) {
                    shoppingCartHiddenList.clear()
                    shoppingCartHiddenList.add(shoppingCartList.comboName)
                } else {
                    shoppingCartHiddenList.add(shoppingCartList.itemName)
                }
            }

            "Delivery" -> if (!shoppingCartList.deliveryHidden.equals("0", ignoreCase = true)) {
                if (!shoppingCartList.comboId.equals("", ignoreCase = true))
                {
                    shoppingCartHiddenList.clear()
                    shoppingCartHiddenList.add(shoppingCartList.comboName)
                } else {
                    shoppingCartHiddenList.add(shoppingCartList.itemName)
                }
            }
        }

        // Returns the shared field itself, not a copy, so later calls and clearHiddenItemList
        // change the list the caller holds.
        return shoppingCartHiddenList
    }

    /**
     * Method to clear shopping cart hidden item List
     */
    fun clearHiddenItemList() {
        if (shoppingCartHiddenList.size > 0) {
            shoppingCartHiddenList.clear()
        }
    }

    /**
     * method to remove duplicate containing in List
     *
     * @param list
     */
    fun <T> removeDuplicate(list: MutableList<T>) {
        // Membership is decided by equals and hashCode. The first occurrence wins and the original
        // order is kept. Example: [3, 1, 3, 2, 1] becomes [3, 1, 2].
        val seen = HashSet<T>()
        // Create a new ArrayList
        val newList = ArrayList<T>()

        // Traverse through the first list
        for (element in list) {
            // Keep only the first occurrence of each element
            if (seen.add(element)) {
                newList.add(element)
            }
        }

        // Rewrites the caller's list in place, so every reference to that list sees the result.
        list.clear()
        list.addAll(newList)
    }


    /**
     * method to check attribute items not available
     *
     * @param shoppingCart
     * @return
     */
    fun getAttributeNotAvailability(shoppingCart: ShoppingCart): StringBuilder {
        val attributeMessage = StringBuilder()

        // tempAttrList maps each key to a list of attribute names; an entry with an empty list
        // adds nothing.
        if (shoppingCart.tempAttrList != null) {
            for ((key, value) in shoppingCart.tempAttrList) {
                if (value.size >= 1)
                    // Two or more values produce one sentence with "are" and no leading line
                    // break. A single value is preceded by the system line separator and uses
                    // "is". Example: key K with [A, B] gives "A, B are not available in K."; key K
                    // with [A] gives a line break and then "A is not available in K.".
                    if (value.size >= 2) {
                        attributeMessage.append(TextUtils.join(", ", value) + " are not available in " + key + ".")
                    } else {
                        attributeMessage.append(System.getProperty("line.separator"))
                        attributeMessage.append(TextUtils.join(", ", value) + " is not available in " + key+ ".")
                    }
            }

        }

        // Returns an empty builder when the map is null or no entry has values, so callers can
        // test isEmpty.
        return attributeMessage
    }

    /**
     * method to find items not available in particular restaurant
     *
     * @param shoppingCartData
     * @return
     */
    fun getItemNotAvailability(shoppingCartData: ArrayList<String>?): StringBuilder {
        val itemMessageNew = StringBuilder()
        var finalArray: List<String> = ArrayList()

        var noItemCount = 0

        val noItems = StringBuilder()
        val placeList = ArrayList<String>()
        // Null or empty input returns an empty builder.
        if (shoppingCartData != null && shoppingCartData.size != 0) {
            noItemCount = shoppingCartData.size
            for (i in 0 until noItemCount) {
                placeList.add(shoppingCartData[i])
            }
            // The HashSet removes duplicate names but also loses the input order, so the joined
            // names can come out in any order.
            val uniqueElements = HashSet(placeList)
            finalArray = ArrayList(uniqueElements)

            if (finalArray.isNotEmpty()) {
                noItems.clear()
                // Joins with ", " and adds nothing after the last name.
                for (i in finalArray.indices) {
                    noItems.append(finalArray[i])
                    if (i != finalArray.size - 1) {
                        noItems.append(", ")
                    } else {
                        noItems.append("")
                    }
                }
                itemMessageNew.append(noItems.toString())
            }

            // Chooses the verb from the count of distinct names. Example: ["Soup", "Tea", "Soup"]
            // gives "Soup, Tea items are" (the order may differ), and ["Soup"] gives "Soup item
            // is".
            if (itemMessageNew.isNotEmpty()) {
                if (finalArray.size > 1) {
                    itemMessageNew.append(" items are")
                } else {
                    itemMessageNew.append(" item is")
                }
            }
        }
        return itemMessageNew
    }

    /**
     * Method to return user full address
     * @return
     */
    fun getGuestDeliveryAddress(ctx: Context): String {
        // Each field is read from the guest-address preferences with "" as default and trimmed of
        // leading and trailing characters whose code is at most a space.
        val address = SharedPreferenceData.getAddressForGuestUser(ctx)

        //return guest user full delivery address
        val streetAddressOne = address.getString("streetAddressOne", "")!!.trim { it <= ' ' }
        val streetAddressTwo = SharedPreferenceData.getAddressForGuestUser(ctx).getString("streetAddressTwo", "")!!.trim { it <= ' ' }
        val city = SharedPreferenceData.getAddressForGuestUser(ctx).getString("city", "")!!.trim { it <= ' ' }
        val state = SharedPreferenceData.getAddressForGuestUser(ctx).getString("state", "")!!.trim { it <= ' ' }
        val zipCode = SharedPreferenceData.getAddressForGuestUser(ctx).getString("zipcode", "")!!.trim { it <= ' ' }
        val phoneNumber = SharedPreferenceData.getAddressForGuestUser(ctx).getString("phonenumber", "")!!.trim { it <= ' ' }

        var deliveryAddress = ""

        // Street line one, city, state, zip and phone must all be non-empty, or the result is "".
        // The phone is required but never appears in the output, and the second street line is
        // optional. Example: S1, S2, city C, state ST, zip Z give "S1, S2, C, ST Z".
        if (!TextUtils.isEmpty(streetAddressOne) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(state) &&
            !TextUtils.isEmpty(zipCode) && !TextUtils.isEmpty(phoneNumber)
        )

            deliveryAddress = StringBuilder().also { stringBuilder ->
                stringBuilder.append(streetAddressOne)
                stringBuilder.append(", ")
                if (!TextUtils.isEmpty(streetAddressTwo))
                {
                    stringBuilder.append(streetAddressTwo)
                    stringBuilder.append(", ")
                }
                stringBuilder.append(city)
                stringBuilder.append(", ")
                stringBuilder.append(state)
                stringBuilder.append(" ")
                stringBuilder.append(zipCode)
            }.toString()

        return deliveryAddress
    }

    /**
     * Method to return user full phone number
     * @return
     */
    fun getGuestPhoneNumber(ctx: Context): String {
        // phone number
        return  SharedPreferenceData.getAddressForGuestUser(ctx).getString("phonenumber", "")!!.trim { it <= ' ' }
    }

    /**
     * method to open external url using default browser
     * @param url
     */
    fun openWebPage(url: String) {
        val webpage: Uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        // resolveActivity returns null when no installed app can open the link; in that case
        // nothing starts and no ActivityNotFoundException occurs.
        if (intent.resolveActivity(BjsApplication.getInstance()!!.packageManager) != null) {
            // NEW_TASK is needed because the start comes from the application context, not from an
            // Activity. CLEAR_TASK also clears any existing task that the target activity would
            // join.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            BjsApplication.getInstance()!!.startActivity(intent)
        }
    }


    /**
     * utility method to check the credit card expiry date
     *
     * @param expiryDate
     * @return
     */
    fun checkCreditCardExpiryDate(expiryDate: String): Boolean {
        // Returns true when the card has expired. Parsing MM/yy gives midnight on the first day of
        // that month.
        val dateFormat = SimpleDateFormat("MM/yy", Locale.getDefault())
        // To make strict date format when parsing
        dateFormat.isLenient = false

        // Parsing is strict, so input such as 13/30, or text not in MM/yy form, throws
        // ParseException to the caller; nothing here catches it.
        val getExpiredDate = dateFormat.parse(expiryDate)!!
        val currentDate = Date()
        val formattedDate = dateFormat.format(getExpiredDate)
        val currentFormattedDate = dateFormat.format(currentDate)
        // This is true whenever the first day of the expiry month lies in the past, and that
        // includes the current month.
        val isAfter = getExpiredDate.before(Date())
        // So the current month is checked first, as text, and returns false. Example: an expiry
        // equal to this month's MM/yy gives false, an earlier month gives true, and a later month
        // gives false.
        return if (formattedDate.equals(currentFormattedDate, ignoreCase = true)) {
            // Current month is still valid
            false
        } else {
            isAfter
        }
    }


    /**
     * method to check order maximum amount. If cart's total amount is above the particular threshold amount order will not be place. System will show the exceed alert.
     *
     * @param subtotal, maxOrderTotal
     * @return
     */
    fun checkMaximumOrder(subtotal: String?, maxOrderTotal: String?): Boolean {
        var isGreater = false
        // If subtotal is greater than max amount this return 1
        if (subtotal != null && maxOrderTotal != null) {
            if (java.lang.Double.compare(
                    subtotal.toDouble(),
                    maxOrderTotal.toDouble()
                ) == 1
            ) {
                isGreater = true

            }
        }
        return isGreater
    }

    /**
     * Method to get delivery index.
     *
     * @param arrayIndex
     * @param value
     * @return
     */
    fun getDeliverySlotIndex(arrayIndex: List<DeliveryAllTimeList>, value: String): String {
        try {
            val arraySize = arrayIndex.size
            for (i in 0 until arraySize) {
                // The first exact match on deliveryTime wins, and its index is returned as a
                // string.
                if (arrayIndex[i].deliveryTime == value) {
                    return i.toString()
                }
            }
        } catch (e: Exception) {
        }

        // No match, or any exception, gives "0", which looks the same as a match at the first
        // position.
        return "0"
    }

    /**
     * Method to count selected item for catering
     *
     * @param itemSelected
     * @param categoryItemList
     * @param replaceScItemId
     * @return
     */
    fun getCateringComboItemSelectedCount(
        itemSelected: ArrayList<ComboDataCategoryList>?,
        categoryItemList: ArrayList<String>?, replaceScItemId: String?
    ): String {

        var selectCount = 0

        // Rebuilt here with one empty bucket per category id, in the order of categoryItemList.
        mChildList = ArrayList()

        try {
            // A null categoryItemList throws here, and the catch returns "0".
            for (i in categoryItemList!!.indices) {
                mChildList!!.add(ArrayList())
            }

            if (itemSelected != null && itemSelected.size > 0) {

                // Sorts the caller's list in place by item name, ignoring case; the count does not
                // depend on this order.
                itemSelected.sortWith(Comparator { o1, o2 ->
                    o1.itemName.compareTo(o2.itemName, ignoreCase = true)
                })

            }
            // Group the selected items by category
            for (i in categoryItemList.indices) {
                // A null itemSelected throws here when there is at least one category, which also
                // ends in "0". Items whose comboCatId matches no category id are never counted.
                for (comboDataCategoryList in itemSelected!!) {
                    if (comboDataCategoryList.comboCatId != null && comboDataCategoryList.comboCatId.equals(
                            categoryItemList[i],
                            ignoreCase = true
                        )
                    ) {
                        mChildList!![i].add(comboDataCategoryList)
                    }
                }
            }


            for (i in categoryItemList.indices) {
                val size = mChildList!![i].size
                for (j in 0 until size) {
                    val comboDataCategoryList = mChildList!![i][j]

                    // Only items whose comboCatQty is "1" or "2" are counted. A replaceScItemId of
                    // "0" counts all of them; any other value leaves out items with that scItemId.
                    // Example: attrQuantity 2 for id X and 3 for id Y, with replaceScItemId "X",
                    // gives "3".
                    if (comboDataCategoryList.comboCatQty.equals("1", ignoreCase = true)
                        || comboDataCategoryList.comboCatQty.equals("2", ignoreCase = true)
                    ) {

                        if (replaceScItemId == "0") {
                            // attrQuantity must be an integer string. Anything else throws
                            // NumberFormatException, and the whole result becomes "0".
                            selectCount += comboDataCategoryList.attrQuantity.toInt()
                        } else if (comboDataCategoryList.scItemId != replaceScItemId) {
                            selectCount += comboDataCategoryList.attrQuantity.toInt()
                        }
                    }

                }
            }

            return selectCount.toString()
        } catch (e: Exception) {
            return "0"
        }
    }

    //check difference between Open date if less than current date
    fun checkRestaurantOpenDate(openDate: String): Boolean {
        // openDate must match MM/dd/yyyy hh:mm:ss a in the default locale; reformatting to
        // MM/dd/yy drops the time.
        val inAppOpenDateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.getDefault())
        val inAppDateFormat = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
        var flag = false
        try {
            val openDateTime = inAppOpenDateFormat.parse(openDate)!!
            //parse it into short date format
            val shortOpenDate = inAppDateFormat.format(openDateTime)

            // Compare this date to current date
            val dateOpen = BjsUtility.getDateFromString(shortOpenDate)!!
            // Both dates are built by BjsUtility.getDateFromString from short-date strings. The
            // flag becomes true when the open date is today or earlier. Only a ParseException is
            // caught; it is logged and leaves false.
            val currentDate = BjsUtility.getDateFromString(BjsUtility.getCurrentDateString())!!

            // Set flag to true when current date is equal to or after the date opened for a restaurant
            if (dateOpen.compareTo(currentDate) <= 0)
                flag = true

        } catch (e: ParseException) {
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

        return flag
    }

    /**
     * Show New Restaurant Opening in inApp
     */

    fun showNewRestaurantOpeningSoon(siteEntityList: List<SiteEntity>, activity: Activity) {
        // Fonts are loaded from assets on every call; a missing font file throws before the dialog
        // is built.
        val boldTypeFace = Typeface.createFromAsset(activity.assets, "Gotham-Bold.ttf")
        val georgiaBoldTypeFace = Typeface.createFromAsset(activity.assets, "georgiaz.ttf")
        val booksTypeFace = Typeface.createFromAsset(activity.assets, "Gotham-Book.ttf")

        val mDialog = Dialog(activity)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.new_restaurant_coming_soon)
        mDialog.setCancelable(true)
        mDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog is shown before its views are filled. The text set below appears because it
        // is applied on the same thread before the next frame is drawn.
        mDialog.show()
        val mDialogClose = mDialog.findViewById<ImageView>(R.id.close_icon)
        val mOkButton = mDialog.findViewById<Button>(R.id.new_restaurant_ok)
        mOkButton.typeface = boldTypeFace
        val mTitleHeader = mDialog.findViewById<TextView>(R.id.title_header)
        mTitleHeader.typeface = georgiaBoldTypeFace

        //State details
        val firstLineText = mDialog.findViewById<TextView>(R.id.first_text)
        //Date on the base of state and city
        val secondLineText = mDialog.findViewById<TextView>(R.id.second_text)

        //Site details
        val mSiteName = mDialog.findViewById<TextView>(R.id.site_name)
        val mSiteAddress = mDialog.findViewById<TextView>(R.id.address)

        // Only the first site in the list is used. With an empty list, the dialog shows the
        // layout's own text and its close and OK buttons still work.
        if (siteEntityList.isNotEmpty()) {
            firstLineText.typeface = booksTypeFace
            // The resource string is a format with one placeholder, filled with "state, city.".
            val openingString =
                String.format(
                    activity.getString(R.string.new_restaurant_opening),
                    siteEntityList[0].state + ", " + siteEntityList[0].city + "."
                )
            firstLineText.text = openingString
            secondLineText.typeface = boldTypeFace
            val openingDateList = siteEntityList[0].dateOpened
            // removeTimeFromDate returns "" for a date it cannot parse, and
            // BjsUtility.getDateTimeWithNonZeroPrefix then receives that empty string.
            val openingDate = "Opening Date: " + BjsUtility.getDateTimeWithNonZeroPrefix(removeTimeFromDate(openingDateList))
            secondLineText.text = openingDate

            setSiteAddressText(mSiteName, mSiteAddress, siteEntityList, activity)
        }

        mDialogClose.setOnClickListener { mDialog.dismiss() }

        mOkButton.setOnClickListener { mDialog.dismiss() }

    }

    /**
     * set Site Address text
     *
     * @param tv1
     * @param tv2
     * @param siteEntityList
     * @param activity
     */

    fun setSiteAddressText(tv1: TextView, tv2: TextView, siteEntityList: List<SiteEntity>, activity: Activity?) {
        try {
            // A null activity or an empty list throws inside the try and is only logged; in both
            // cases neither TextView is changed.
            val booksTypeFace = Typeface.createFromAsset(activity!!.assets, "Gotham-Book.ttf")
            val boldTypeFace = Typeface.createFromAsset(activity.assets, "Gotham-Bold.ttf")

            val address = siteEntityList[0].address
            val city = siteEntityList[0].city
            val state = siteEntityList[0].state
            val zipCode = siteEntityList[0].zipCode
            tv2.typeface = booksTypeFace
            // tv2 gets "address, city, state, zip" from the first entry; tv1 gets that entry's
            // site name after a fixed prefix.
            tv2.text = "$address, $city, $state, $zipCode"
            tv1.typeface = boldTypeFace
            tv1.text = "BJ's " + siteEntityList[0].siteName
        } catch (e: Exception) {
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

    }


    /**
     * method to remove time from site entity date
     *
     * @param input
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    fun removeTimeFromDate(input: String): String {
        var date = input
        // Input must be MM/dd/yyyy HH:mm:ss followed by an AM/PM marker, and the output keeps only
        // MM/dd/yyyy. Any input that does not parse gives "".
        val inFormat = SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa", Locale.getDefault())
        var parsed: Date? = null
        try {
            parsed = inFormat.parse(date)
            val outFormat = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
            date = outFormat.format(parsed!!)

        } catch (e: ParseException) {
            date = ""
        }

        return date
    }


    /**
     * Method to show custom toast
     * @param context
     * @param message
     */
    fun showPopUpToast(context: Context, message: String, itemImageUrl: String, itemPrice : Float, itemQuantity :String) {
        // Builds a toast-like popup from a Dialog: a custom style, no title, a transparent
        // background and no dimming behind it.
        val dialog = Dialog(context, R.style.ToastDialogStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE) //before

        val mWindow = dialog.window
        mWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mWindow.setDimAmount(0f)

        dialog.setContentView(R.layout.cart_custom_toast)
        val icon = dialog.findViewById<ImageView>(R.id.icon)
        val itemName = dialog.findViewById<TextView>(R.id.text)
        val price = dialog.findViewById<TextView>(R.id.price)
        val itemQty = dialog.findViewById<TextView>(R.id.item_qty)
        val mQty = dialog.findViewById<TextView>(R.id.qty_text)

        val boldTypeFace = Typeface.createFromAsset(context.assets, "Gotham-Bold.ttf")
        val mediumTypeFace = Typeface.createFromAsset(context.assets, "Gotham-Medium.ttf")

        mQty.typeface = mediumTypeFace
        price.typeface=mediumTypeFace
        itemQty.typeface=mediumTypeFace
        itemName.typeface = boldTypeFace

        try {
            // Locale.US keeps a dot as the decimal separator, and the price is rounded to cents.
            // Example: 7.5f shows "$7.50".
            var twoDigitDecimal = String.format(Locale.US, "%.2f", itemPrice)
            price.text = "$" + twoDigitDecimal
            itemQty.text = itemQuantity

            // The image bypasses the memory cache for both reading and writing and asks the
            // network layer not to use its cache. The same drawable serves as both placeholder and
            // error image.
            PicassoTrustAll.getInstance().load(itemImageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.no_images).error(R.drawable.no_images).into(icon)
            itemName.text = message

        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Not cancelable: back presses and outside taps do nothing, so only the timer below closes
        // it.
        dialog.setCancelable(false)
        dialog.show()

        // Handler() binds to the calling thread's Looper, so this method must run on a thread that
        // has one, such as the main thread.
        val handler = Handler()

        // Dismisses the popup after 3000 ms.
        handler.postDelayed({
            dialog.dismiss()

        }, 3000) // 3000 is the delayed time in milliseconds.


    }

    /**
     * Method to show error message
     * @param context, message
     */
    fun showErrorMessage(context: Context, message: String) {
        // Non-cancelable error dialog that only its OK button and close icon dismiss. Each view id
        // looked up below must exist in the layout; otherwise the typeface assignment on the
        // missing view throws.
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.signup_failed_alert_layout)
        val errorMessage = dialog.findViewById<TextView>(R.id.error_text)
        val okButton = dialog.findViewById<Button>(R.id.ok_btn)
        val mClose = dialog.findViewById<ImageView>(R.id.close_imageView_without_title)
        val mInfoTitle = dialog.findViewById<TextView>(R.id.info_title)
        ////////Use generic dialog
        val boldTypeFace = Typeface.createFromAsset(context.assets, "Gotham-Bold.ttf")
        val mediumTypeFace = Typeface.createFromAsset(context.assets, "Gotham-Medium.ttf")
        val booksTypeFace = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")

        mInfoTitle.typeface = boldTypeFace
        errorMessage.typeface = booksTypeFace
        okButton.typeface = boldTypeFace

        errorMessage.text = message
        okButton.setOnClickListener { dialog.dismiss() }
        mClose.setOnClickListener { dialog.dismiss() }
        dialog.setCancelable(false)
        val mWindow = dialog.window
        // Replaces the default window background with a transparent one, so only the layout itself
        // draws.
        mWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }


    fun showMessageInfo(context: Context?, message: String?) {
        // Same flow as showErrorMessage but with another layout and another title font; a null
        // context throws here.
        val dialog = Dialog(context!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.message_info_layout)
        val errorMessage = dialog.findViewById<TextView>(R.id.message_text)
        val okButton = dialog.findViewById<Button>(R.id.ok_btn)
        val mClose = dialog.findViewById<ImageView>(R.id.close_imageView)
        val mInfoTitle = dialog.findViewById<TextView>(R.id.info_title)

        ////////Use generic dialog
        val boldTypeFace = Typeface.createFromAsset(context.assets, "Gotham-Bold.ttf")
        val booksTypeFace = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")

        val georgiaBoldTypeFace = Typeface.createFromAsset(context.assets, "georgiaz.ttf")
        mInfoTitle.typeface = georgiaBoldTypeFace
        errorMessage.typeface = booksTypeFace
        okButton.typeface = boldTypeFace

        errorMessage.text = message
        okButton.setOnClickListener { dialog.dismiss() }
        mClose.setOnClickListener { dialog.dismiss() }
        dialog.setCancelable(false)
        val mWindow = dialog.window
        mWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }


    /**
     * Method to show exceed alert
     *
     * @param context
     * @param totalAmount
     * @param siteName
     * @param siteAddress
     * @param phoneNo
     */

    fun showExceedAlert(
        context: Context,
        totalAmount: String,
        siteName: String,
        siteAddress: String,
        phoneNo: String
    ) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.exceed_alert_layout)
        val commonMessage = dialog.findViewById<TextView>(R.id.common_message_text)
        val siteNametext = dialog.findViewById<TextView>(R.id.site_name_text)
        val mobileNo = dialog.findViewById<TextView>(R.id.mobile_no_text)
        val okButton = dialog.findViewById<Button>(R.id.ok_btn)
        val mClose = dialog.findViewById<ImageView>(R.id.close_imageView_without_title)
        val mAddress = dialog.findViewById<TextView>(R.id.site_address_text)
        val mInfoTitle = dialog.findViewById<TextView>(R.id.info_title)

        ////////Use generic dialog
        val boldTypeFace = Typeface.createFromAsset(context.assets, "Gotham-Bold.ttf")
        val mediumTypeFace = Typeface.createFromAsset(context.assets, "Gotham-Medium.ttf")
        val booksTypeFace = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")
        mInfoTitle.typeface = boldTypeFace
        commonMessage.typeface = booksTypeFace
        siteNametext.typeface = boldTypeFace
        mAddress.typeface = mediumTypeFace
        mobileNo.typeface = mediumTypeFace
        okButton.typeface = boldTypeFace

        // The resource string is formatted with a single argument, the total amount.
        val exceedMessage =
            context.getResources().getString(R.string.please_call_the_restaurant)
        commonMessage.text = String.format(exceedMessage, totalAmount)
        siteNametext.text = siteName
        mAddress.text = siteAddress
        mobileNo.text = phoneNo

        // Tapping the phone number closes the dialog and opens the dialer with the number filled
        // in; ACTION_DIAL needs no call permission. If no app handles it, the exception is
        // swallowed and only the dismissal happens.
        mobileNo.setOnClickListener {
            try {
                dialog.dismiss()
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNo"))
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }

        }

        okButton.setOnClickListener { dialog.dismiss() }
        mClose.setOnClickListener { dialog.dismiss() }
        // Not cancelable: only OK, the close icon or the phone tap end the dialog.
        dialog.setCancelable(false)
        val mWindow = dialog.window
        mWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }


    /**
     * Check Device screen size
     *
     * @param activity
     * @return
     */
    fun getDisplaySize(activity: Activity): String {
        // Estimates the screen diagonal in inches as sqrt((w / xdpi)² + (h / ydpi)²) from the real
        // pixel size. Example: 1080 × 2160 px at 360 dpi on both axes gives sqrt(9 + 36) ≈ 6.708,
        // returned as "6.71".
        var devicesSize = 0.0
        var width = 0.0
        var heights = 0.0


        try {
            val windowManager = activity.windowManager

            val display = windowManager.defaultDisplay

            val displayMetrics = DisplayMetrics()
            display.getMetrics(displayMetrics)

            val realSize = Point()

            // getRealSize is called through reflection and fills realSize with the full display
            // size, which can be larger than the size getMetrics reports. If the call fails, the
            // outer catch leaves the size at 0.0.
            Display::class.java.getMethod("getRealSize", Point::class.java).invoke(display, realSize)

            val w = realSize.x
            val h = realSize.y

            val dm = DisplayMetrics()
            val windowManagers = activity.windowManager
            windowManagers.defaultDisplay.getMetrics(dm)
            // w and h are Ints divided by a Float dpi, so the division is done in floating point.
            width = Math.pow((w / dm.xdpi).toDouble(), 2.0)
            try {
                heights = Math.pow((h / dm.ydpi).toDouble(), 2.0)
            } catch (ex: Exception) {
                heights = 0.0
                ex.printStackTrace()
            }

            devicesSize = Math.sqrt(width + heights)

        } catch (ex: Exception) {
            width = 0.0
            heights = 0.0
            ex.printStackTrace()
        }

        // Locale.US formats with a dot; after any failure devicesSize is still 0.0, so "0.00" is
        // returned.
        val twoDigitDecimal = String.format(Locale.US, "%.2f", devicesSize)
        return twoDigitDecimal
    }


    fun getRandomQuotes(): FunFactsList? {
        try {
            // Cycles through quoteList in order: with three quotes, successive calls return
            // indexes 0, 1, 2, 0, 1 and so on. A null quoteList throws, the stack trace is
            // printed, and the previous factsList is returned (null before the first success); an
            // empty list also returns the previous value.
            if (quoteList!!.isNotEmpty()) {
                if (counter < quoteList!!.size) {
                    factsList = quoteList!![counter]
                    counter++
                } else {
                    // counter is shared with the registration dialog, which can leave it at any
                    // value; any value at or past the end restarts the rotation at 0.
                    counter = 0
                    factsList = quoteList!![counter]
                    counter++
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return factsList
    }


    fun getOrderMode(context: Context): String {

        var orderMode: String
        var orderTypeFlag = 0

        var orderModeBackFromCart = ""

        try {

            // Each mode has its own preference, where "1" means selected. OrderType holds the
            // saved mode name and is null when nothing was saved.
            val selectedDineIn = SharedPreferenceData.getDineIn(context).getString("dinein", "0")
            val deliveryMode = SharedPreferenceData.getDelivery(context).getString("delivery", "0")
            val selectedCurbside =
                SharedPreferenceData.getCurbside(context).getString("curbside", "0")
            val takeOut = SharedPreferenceData.getTakeOut(context).getString("takeout", "0")
            val orderType = SharedPreferenceData.getSaveModeSelect(context).getString("OrderType", null)

            // The first pass applies only when no OrderType is saved. It takes the first selected
            // flag in the fixed order Dine In, Take Out, Curbside, Delivery, with type codes 0 to
            // 3.
            if (selectedDineIn != null && selectedDineIn.equals("1", ignoreCase = true) && TextUtils.isEmpty(orderType)) {
                orderMode = "Dine In"
                orderTypeFlag = 0

            } else if (takeOut != null && takeOut.equals("1", ignoreCase = true) && TextUtils.isEmpty(orderType)) {
                orderMode = "Take Out"
                orderTypeFlag = 1
            } else if (selectedCurbside != null && selectedCurbside.equals("1", ignoreCase = true) && TextUtils.isEmpty(orderType)) {
                orderMode = "Curbside"
                orderTypeFlag = 2
            } else if (deliveryMode != null && deliveryMode.equals("1", ignoreCase = true) && TextUtils.isEmpty(orderType)) {
                orderMode = "Delivery"
                orderTypeFlag = 3
            } else {
                orderMode = ""
                orderTypeFlag = 0
            }
            // The second pass runs when a type is saved. A mode is chosen only if its flag is "1"
            // and its name equals the saved type. Example: dinein "1", takeout "1" and OrderType
            // "Take Out" skip the first pass and give "Take Out" with code 1. If nothing matches,
            // the mode is "" with code 0.
            if (TextUtils.isEmpty(orderMode)) {
                    val savedOrderType = orderType ?: ""

                    if (selectedDineIn != null && selectedDineIn.equals("1", ignoreCase = true) && !TextUtils.isEmpty(savedOrderType) && savedOrderType.equals("Dine In", ignoreCase = true)) {
                        orderMode = "Dine In"
                        orderTypeFlag = 0
                    } else if (takeOut != null && takeOut.equals("1", ignoreCase = true) && !TextUtils.isEmpty(savedOrderType) && savedOrderType.equals("Take Out", ignoreCase = true)) {
                        orderMode = "Take Out"
                        orderTypeFlag = 1

                    } else if (selectedCurbside != null && selectedCurbside.equals("1", ignoreCase = true) && !TextUtils.isEmpty(savedOrderType) && savedOrderType.equals("Curbside", ignoreCase = true)) {
                        orderMode = "Curbside"
                        orderTypeFlag = 2
                    } else if (deliveryMode != null && deliveryMode.equals("1", ignoreCase = true) && !TextUtils.isEmpty(savedOrderType) && savedOrderType.equals("Delivery", ignoreCase = true)) {
                        orderMode = "Delivery"
                        orderTypeFlag = 3
                    } else {
                        orderMode = ""
                        orderTypeFlag = 0
                    }


            }


            //Save selected order mode in preference. order mode = selectedOrderMode, order type = orderTypeStatus
            SharedPreferenceData.saveModeSelect(orderMode, orderTypeFlag.toString(), context)

            // The resolved mode and code are saved through saveModeSelect before returning, even
            // when the mode is "".
            orderModeBackFromCart = orderMode

        } catch (e: Exception) {
            AppLog.print("Utility ::", e)
            // Any exception returns "Dine In".
            orderModeBackFromCart = "Dine In"
        }

        return orderModeBackFromCart
    }

    fun extractInt(input: String): String {
        // Returns every run of digits, separated by single spaces, rather than one number.
        // Example: "Table 12, seat 3" gives "12 3", and a string with no digits gives "-1".
        var input = input
        // Replace all non-digit characters with space
        input = input.replace("[^\\d]".toRegex(), " ")

        // Trim whitespaces in both ends
        input = input.trim { it <= ' ' }

        // Replace multiple spaces between digits with single space
        input = input.replace(" +".toRegex(), " ")

        // The string is already a sequence of zero or more numbers separated by space,
        // if you want to get separate numbers just split by space
        return if (input == "") "-1" else input
    }

    /**
     * Method to decode Base 64 encoded string.
     * input -> eyJyZXN1bHRzZXQiOnsiY29kZSI6IjEifX0=,
     * output -> {"resultset":{"code":"1"}}
     */
    fun decodeBase64Value(input: String): String {
        // Invalid Base64 throws IllegalArgumentException. The decoded bytes become a String in the
        // platform default charset, which is UTF-8 on Android.
        return String(Base64.decode(input, Base64.DEFAULT))
    }

    /**
     * Check whether the selected time of a non-delivery order for today equals the restaurant opening time.
     * Returns true only once, until the alert flag is reset.
     */
    fun checkRestaurantOpeningTime(selectedDate: String, selectedTime: String, orderType: String, siteId: String) : Boolean {

        try {

            // Delivery orders and dates after today never trigger the alert.
            if (orderType.equals("Delivery", ignoreCase = true)) {
                return false
            }
            if (BjsUtility.isFutureDate(selectedDate)) {
                return false
            }
            // Once the flag is set, later calls return false without looking up any hours, until
            // other code resets isRestaurantOpenAletShown.
            if (!isRestaurantOpenAletShown) {
                val calendar = BjsUtility.getInstance().getSelectedDateCalender(selectedDate)

                var openingAndClosingTimeStringWithDoubleColonDelimiter = ""

                // Hours are looked up as in getNextAvailableSlot: curbside by date, other types by
                // weekday. Only the opening half of open::close is used, and it overwrites the
                // shared openingTime field.
                if (!orderType.equals("Curbside", ignoreCase = true))
                    openingAndClosingTimeStringWithDoubleColonDelimiter = BjsUtility.getOpeningClosingTime(BjsApplication.getInstance()!!, siteId, calendar.get(Calendar.DAY_OF_WEEK))
                else
                    openingAndClosingTimeStringWithDoubleColonDelimiter = BjsDateTimeUtils.getCurbsideOpeningClosingTime(BjsApplication.getInstance()!!, siteId, selectedDate)

                openingTime = openingAndClosingTimeStringWithDoubleColonDelimiter.split("::")[0]

                // Spaces are removed from both sides, so "11:00 AM" matches "11:00AM"; apart from
                // that the text must match exactly, including any leading zero.
                if (selectedTime.replace(" ", "") == openingTime!!.replace(" ", "")) {

                    isRestaurantOpenAletShown = true
                    return true
                }
            }

        } catch (e: Exception) {
            // An exception is logged and gives false without setting the flag.
            AppLog.print("Utility ::", e)
        }

        return false
    }

    /**
     * showRegistrationDialog
     *
     * @param context
     * @param accountList
     * @param email
     * @param phone
     * @param registerSiteListInterface
     */
    fun showRegistrationDialog(
        context: Context,
        accountList: List<CustomerLookUpEntity>,
        email: String,
        phone: String,
        registerSiteListInterface: RegisterSiteListInterface
    ) {
        val booksTypeFace = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")
        val boldTypeFace = Typeface.createFromAsset(context.assets, "Gotham-Bold.ttf")
        val mediumTypeFace = Typeface.createFromAsset(context.assets, "Gotham-Medium.ttf")

        val mDialog = Dialog(context)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.registration_dialog)
        mDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // setCancelable(false) runs right after show on the same thread, so it is in effect before
        // the user can act.
        mDialog.show()
        mDialog.setCancelable(false)

        // Container with next previous Button
        val nextL = mDialog.findViewById<LinearLayout>(R.id.next_layout)
        val prevL = mDialog.findViewById<LinearLayout>(R.id.previous_layout)

        //Heading
        val foundAccountText = mDialog.findViewById<JustifiedTextView>(R.id.found_acc_text)

        //AccountPersonal Detail
        val firstNameTitle = mDialog.findViewById<TextView>(R.id.firstName_text)
        val firstName = mDialog.findViewById<TextView>(R.id.user_FirstName)
        val lastNameTitle = mDialog.findViewById<TextView>(R.id.lastName_text)
        val lastName = mDialog.findViewById<TextView>(R.id.user_LastName)
        val mEmail = mDialog.findViewById<TextView>(R.id.user_email_text)
        val emailAddress = mDialog.findViewById<TextView>(R.id.user_email)
        val mPhoneNumber = mDialog.findViewById<TextView>(R.id.user_phone_Number_text)
        val phoneNumber = mDialog.findViewById<TextView>(R.id.user_phone_Number)

        //Next Previous
        val mRecordCounter = mDialog.findViewById<TextView>(R.id.record_count)
        val totalRecordCount = mDialog.findViewById<TextView>(R.id.total_record_count)

        //Next-previous Title
        val nextText = mDialog.findViewById<TextView>(R.id.next_tv)
        val prevText = mDialog.findViewById<TextView>(R.id.previous_tv)
        val nextArrow = mDialog.findViewById<ImageView>(R.id.right_arrow)
        val prevArrow = mDialog.findViewById<ImageView>(R.id.left_arrow)

        //Button
        val knowPassword = mDialog.findViewById<Button>(R.id.know_password)
        val doNotKnowPassword = mDialog.findViewById<Button>(R.id.dont_know_password)
        val signMeUp = mDialog.findViewById<Button>(R.id.sign_me_up)

        //Close
        val closeDialog = mDialog.findViewById<ImageView>(R.id.registration_close)


        //Set Typeface
        foundAccountText.typeface = booksTypeFace

        firstNameTitle.typeface = mediumTypeFace
        firstName.typeface = booksTypeFace

        lastNameTitle.typeface = mediumTypeFace
        lastName.typeface = booksTypeFace

        mEmail.typeface = mediumTypeFace
        emailAddress.typeface = booksTypeFace

        mPhoneNumber.typeface = mediumTypeFace
        phoneNumber.typeface = booksTypeFace

        knowPassword.typeface = boldTypeFace
        doNotKnowPassword.typeface = boldTypeFace
        signMeUp.typeface = boldTypeFace

        //Check account find by service and set next previous button on alertDialog
        if (accountList.size == 1) {
            recordFoundCounter = accountList.size.toString()
            val resultCount = "<font color='#000000'><b>We found an account</b></font> "
            foundAccountText.text =
                Html.fromHtml(resultCount + context.getResources().getString(R.string.dialog_text))
            nextL.visibility = View.GONE
            prevL.visibility = View.GONE

        } else {
            recordFoundCounter = accountList.size.toString()
            foundAccountText.text =
                "We found " + Html.fromHtml("<b>$recordFoundCounter</b>") + " accounts matching your\ninformation. If you find your account below, you can log in if you know your\n password, or we can help you if you do \nnot know your password."
            nextL.visibility = View.VISIBLE
            prevL.visibility = View.VISIBLE
        }

        // Paging state lives in the shared position and counter fields; resetting them here makes
        // every dialog start on the first account.
        position = 0
        counter = 0

        // The first account is shown through showPreviousRecord with initial = true, which fills
        // the fields, disables Previous and sets the counter label to "1 of". If any of these
        // paging views is missing from the layout, no account details are filled in.
        if (nextText != null && prevText != null && mRecordCounter != null && totalRecordCount != null && nextArrow != null && prevArrow != null)
            showPreviousRecord(
                context,
                accountList,
                true,
                firstName,
                lastName,
                nextText,
                prevText,
                phoneNumber,
                emailAddress,
                mRecordCounter,
                totalRecordCount,
                nextArrow,
                prevArrow
            )


        closeDialog.setOnClickListener { mDialog.dismiss() }

        // The click handlers are on the text labels; the arrows only change their image.
        nextText.setOnClickListener {
            showNextRecord(
                context,
                accountList,
                firstName,
                lastName,
                nextText,
                prevText,
                phoneNumber,
                emailAddress,
                mRecordCounter,
                nextArrow,
                prevArrow
            )
        }

        prevText.setOnClickListener {
            showPreviousRecord(
                context,
                accountList,
                false,
                firstName,
                lastName,
                nextText,
                prevText,
                phoneNumber,
                emailAddress,
                mRecordCounter,
                totalRecordCount,
                nextArrow,
                prevArrow
            )
        }

        knowPassword.setOnClickListener { mDialog.dismiss() }

        // The listener receives the dialog, a mutable copy of the accounts and the callback
        // interface.
        doNotKnowPassword.setOnClickListener(DontKnowPasswordClickListener(mDialog, accountList.toMutableList(), registerSiteListInterface))

        signMeUp.setOnClickListener { mDialog.dismiss() }

    }

    /**
     * method to show previous record
     */
    internal fun showPreviousRecord(
        context: Context,
        accountList: List<CustomerLookUpEntity>,
        initial: Boolean,
        dialogUserFirstname: TextView,
        dialogUserLastname: TextView,
        nextTV: TextView,
        previousTv: TextView,
        dialogUserPhoneNumber: TextView,
        dialogUserEmail: TextView,
        mRecordCounter: TextView,
        totalRecordCount: TextView,
        nextArrow: ImageView,
        prevArrow: ImageView
    ) {
        // A negative position is reset to 0 and the call does nothing else.
        if (position < 0) {
            position = 0
            return
        }
        // counter is the 1-based record number on screen. It is decremented first and clamped at
        // 1, so on the initial call it goes from 0 to -1 and is clamped, giving "1 of".
        counter--
        if (counter <= 0) {
            counter = 1
            val resultCount = "$counter of"
            mRecordCounter.text = resultCount
        } else {
            val resultCount = "$counter of"
            mRecordCounter.text = resultCount
        }
        // A user click moves back one record, and reaching the first record greys Previous and
        // makes it unclickable. Example with three accounts after two Next clicks (position 2,
        // counter 3): Previous gives position 1 and "2 of".
        if (!initial) {
            position--
            if (position == 0) {
                previousTv.setTextColor(context.getResources().getColor(R.color.grey))
                previousTv.isClickable = false
                prevArrow.setImageResource(R.drawable.left_gray)
            }
        } else {


            // The initial call fills entry 0, shows the total as " N" after "1 of", and disables
            // Previous.
            if (!accountList.isEmpty()) {
                dialogUserFirstname.text = accountList[position].firstName
                dialogUserLastname.text = accountList[position].lastName
                dialogUserEmail.text = accountList[position].email
                dialogUserPhoneNumber.text = accountList[position].phone

                previousTv.setTextColor(context.getResources().getColor(R.color.grey))
                mRecordCounter.visibility = View.VISIBLE
                totalRecordCount.visibility = View.VISIBLE
                totalRecordCount.text = " $recordFoundCounter"
                prevArrow.setImageResource(R.drawable.left_gray)
                previousTv.isClickable = false
            }
        }

        // Every call with a non-empty list then shows the record at position and re-enables Next,
        // because stepping back always leaves a later record.
        if (!accountList.isEmpty()) {
            if (position >= 0) {
                dialogUserFirstname.text =
                    accountList[position].firstName
                dialogUserLastname.text =
                    accountList[position].lastName
                dialogUserEmail.text = accountList[position].email
                dialogUserPhoneNumber.text =
                    accountList[position].phone

                nextTV.setTextColor(Color.parseColor("#b02c30"))
                nextTV.isClickable = true
                nextArrow.setImageResource(R.drawable.right_red)
            } else {
                previousTv.setTextColor(context.getResources().getColor(R.color.grey))
                previousTv.isClickable = true
                prevArrow.setImageResource(R.drawable.left_gray)
            }
            // With a single account the counter labels are hidden again.
            if (accountList.size == 1) {
                mRecordCounter.visibility = View.GONE
                totalRecordCount.visibility = View.GONE
            }
        }
    }

    /**
     * Method to show next record
     */
    internal fun showNextRecord(
        context: Context,
        accountList: List<CustomerLookUpEntity>,
        dialogUserFirstname: TextView,
        dialogUserLastname: TextView,
        nextTV: TextView,
        previousTv: TextView,
        dialogUserPhoneNumber: TextView,
        dialogUserEmail: TextView,
        mRecordCounter: TextView,
        nextArrow: ImageView,
        prevArrow: ImageView
    ) {
        if (position < 0) {
            position = 0
            return
        }
        // counter and position move forward together, so the label reads position + 1. Example:
        // from the first of three accounts, one click shows "2 of" and entry 1.
        counter++
        val resultCount = "$counter of"
        mRecordCounter.text = resultCount
        position++

        if (!accountList.isEmpty()) {

            // Only this forward path stores the record's email1 in unMaskedEmail; it also turns
            // Previous back on.
            if (position < accountList.size) {
                dialogUserFirstname.text =
                    accountList[position].firstName
                dialogUserLastname.text =
                    accountList[position].lastName
                dialogUserEmail.text = accountList[position].email
                dialogUserPhoneNumber.text =
                    accountList[position].phone
                unMaskedEmail = accountList[position].email1
                previousTv.setTextColor(Color.parseColor("#b02c30"))
                previousTv.isClickable = true
                prevArrow.setImageResource(R.drawable.left_red)
            }

            // Reaching the last entry greys Next and makes it unclickable, which keeps position
            // inside the list under normal clicks.
            if (position >= accountList.size - 1) {
                nextTV.setTextColor(context.getResources().getColor(R.color.grey))
                nextTV.isClickable = false
                nextArrow.setImageResource(R.drawable.right_gray)
            }
        }
    }


    fun selectBirthDate(
        activity: Activity?,
        eligibleAge: Int?,
        getBirthDateListener: BirthDateListener
    ) {

        val prevBirthDate: String? = null
        val calender = Calendar.getInstance()
        // The default selection is today's date moved back 21 years when eligibleAge is exactly
        // 21, and moved back 18 years otherwise, including when eligibleAge is null.
        if (eligibleAge != null && eligibleAge == 21) {
            calender.set(
                Calendar.YEAR,
                calender.get(Calendar.YEAR) - 21
            )
        } else {
            calender.set(
                Calendar.YEAR,
                calender.get(Calendar.YEAR) - 18
            )
        }

        val str: String
        if (!TextUtils.isEmpty(prevBirthDate))
            str = BjsUtility.getDateStringWithTwoDigitYearDOB(prevBirthDate!!)
        else
            str = BjsUtility.getDateStringFromCalenderASPicker(
                calender,
                false
            )


        // activity must be non-null. The picker covers the years 1800 to 2550 and reports the
        // choice through onDateSelected, which formats the date and passes it to the listener.
        val datePicker = DatePickerPopUpWindow.Builder(activity!!)
            .setMinYear(1800)
            .setMaxYear(2550)
            .setSelectedDate(str)
            .setLocale(Locale.getDefault())
            .setOnDateSelectedListener(DatePickerPopUpWindow.OnDateSelectedListener { year, month, dayOfMonth ->
                onDateSelected(
                    year,
                    month,
                    dayOfMonth,
                    getBirthDateListener
                )
            })
            .setConfirmButtonText("CONFIRM")
            .setCancelButtonText("CANCEL")
            .setConfirmButtonTextColor(Color.parseColor("#b02c30"))
            .setCancelButtonTextColor(Color.parseColor("#009900"))
            .setButtonTextSize(16)
            .setViewTextSize(15)
            .setShowShortMonths(true)
            .setShowDayMonthYear(true).build()

        if (!datePicker.isShowing) {
            datePicker.show(activity)
        }
    }

    /**
     * Listener-method called on date selected from calender
     *
     * @param year
     * @param month
     * @param dayOfMonth
     */
    internal fun onDateSelected(
        year: Int,
        month: Int,
        dayOfMonth: Int,
        getBirthDateListener: BirthDateListener
    ) {
        try {
            // display date in text view in desired format
            val format = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
            // Starts from the current time and overwrites day, month and year. month goes straight
            // into Calendar.MONTH, where January is 0, and the result is formatted as MM/dd/yyyy.
            // Example: month 0, day 5 and year Y give "01/05/Y".
            val myCalendar = Calendar.getInstance(Locale.getDefault())
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            myCalendar.set(Calendar.MONTH, month)
            myCalendar.set(Calendar.YEAR, year)

            val date = format.format(myCalendar.time)
            getBirthDateListener.setBirthDate(date)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }


    }



    /**
     * Find the difference between two dates
     *
     * @param start
     * @param end
     * @return
     */
    fun getDaysDifference(start: String, end: String): Int {
        // Both strings must be MM/dd/yyyy; the locale is fixed to English, and a ParseException
        // gives 0. The result is end minus start in whole days, negative when end is earlier.
        // Example: 01/01/Y to 01/11/Y gives 10.
        val dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH)
        var difference = 0
        try {
            val startDate = dateFormat.parse(start)
            val endDate = dateFormat.parse(end)

            difference = getUnitBetweenDates(
                startDate,
                endDate,
                TimeUnit.DAYS
            ).toInt()


        } catch (e: ParseException) {
        }

        return difference
    }

    /**
     * Get the unit between two dates
     *
     * @param startDate
     * @param endDate
     * @param unit
     * @return
     */
    private fun getUnitBetweenDates(
        startDate: Date,
        endDate: Date,
        unit: TimeUnit
    ): Long {
        // TimeUnit.convert truncates toward zero, so a span one hour short of a full day, as
        // across a daylight-saving change, counts as 0 days.
        val timeDiff = endDate.time - startDate.time
        return unit.convert(timeDiff, TimeUnit.MILLISECONDS)
    }

    /**
     * Utility method to get the expiry date from input date value
     *
     * @param savedCCExpDate
     * @return
     */
    fun getExpiryDate(savedCCExpDate: String): String {
        var newCreditCardExpiryDate = ""
        // Empty input returns "" at once.
        if (TextUtils.isEmpty(savedCCExpDate)) {
            newCreditCardExpiryDate = ""
            return newCreditCardExpiryDate
        }
        try {
            val strBuilder = StringBuilder()
            //Get month from actual date string...
            val month = savedCCExpDate.substring(0, 2)
            val day = "01"
            // Characters 0–1 become the month and 3–6 the year, skipping the separator, and the
            // day is fixed at 01. Example: "MM/YYYY" gives "MM/01/YYYY". Input shorter than 7
            // characters throws inside the try and is returned unchanged.
            val year = savedCCExpDate.substring(3, 7)
            //Generate string in the format as MM/DD/YYYY
            strBuilder.append(month).append("/").append(day)
                .append("/").append(year)
            newCreditCardExpiryDate = strBuilder.toString()
        } catch (ex: Exception) {
            newCreditCardExpiryDate = savedCCExpDate
        }

        return newCreditCardExpiryDate
    }


    /**
     * Method to get month and year from expiry date to show on credit card
     *
     * @param expDateValue
     * @return
     */
    fun getExpiryDateMonth(expDateValue: String): String {

        var expDateInInCreditCardFormat = ""
        val stringBuilder = StringBuilder()

        try {
            // Reverses getExpiryDate. Values shorter than 8 characters are returned as they are;
            // longer ones take the first two characters of the first slash part and the first four
            // of the third. Example: "MM/01/YYYY" gives "MM/YYYY". Fewer than three slash parts
            // throws, and the input is returned unchanged.
            if (expDateValue.length < 8) {
                expDateInInCreditCardFormat = expDateValue
            } else {
                val monthPart = expDateValue.split("/")[0]
                val month = monthPart.substring(0, 2)
                val yearPart = expDateValue.split("/")[2]
                val year = yearPart.substring(0, 4)

                stringBuilder.append(month).append("/").append(year)
                expDateInInCreditCardFormat = stringBuilder.toString()
            }
        } catch (ex: Exception) {
            expDateInInCreditCardFormat = expDateValue
        }

        return expDateInInCreditCardFormat
    }

    /**
     * Method to set dialog window
     *
     * @param dialog
     */
    fun getDialogWindow(activity: Activity, dialog: Dialog) {
        // Centers the dialog vertically and makes it 50 px narrower than the real screen width
        // from BjsUtility, with a height that wraps its content. The drawable then replaces the
        // default window background.
        val window = dialog.window
        window!!.setGravity(Gravity.CENTER_VERTICAL)
        val width = BjsUtility.getRealScreenWidth(activity)
        window.setLayout(width - 50, ViewGroup.LayoutParams.WRAP_CONTENT)


        window.setBackgroundDrawableResource(R.drawable.dialog_background_tutorial)
    }

    /**
     * Show Html dialog to show scrollable html content.
     *
     * @param activity
     * @param htmlText
     */
    fun showHtmlDialog(activity: Activity, htmlText: String) {

        // The HTML goes into a new WebView created for this dialog, and Close only dismisses the
        // dialog.
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Information")

        val wv = WebView(activity)
        // The MIME string carries the UTF-8 charset, and the null encoding argument means the data
        // is not treated as base64.
        wv.loadData(htmlText, "text/html; charset=UTF-8", null)
        builder.setView(wv)

        builder.setNegativeButton("Close") {
                dialog, which ->  dialog.dismiss()
        }

        builder.show()
    }


}
