/*
 * Shows suggested menu items as a dialog, split by the current order mode into a recommended list
 * and a collapsible "not recommended" list, and opens a detail popup for a tapped item.
 * loadSuggestedList copies the items in, and onCreateView then runs initialize, which reads the
 * mode through getOrderMode and sorts the items with prepareAvailItemList before binding adapters
 * that call back into onRecycleViewItemClicked. A tap dismisses the fragment, and
 * navigateOnListItemClick decides from the mode and tax type whether showSuggestedItemPopup builds
 * a plain Dialog. That popup's back button rebuilds the list as a standalone Dialog through
 * showSuggestiveSellingDialog. The field mode is shared state: it is rewritten on each
 * getOrderMode call and read by every text format and availability check.
 */
package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarinix.android.adapter.SuggestedItemListAdapter
import com.quarinix.android.baseobject.suggestiveselling.SuggestedItemList
import com.quarinix.android.interfaces.RVAdapterInterface
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.GroupOrderSharedPreference
import com.quarinix.android.utils.PicassoTrustAll
import com.quarinix.android.utils.SharedPreferenceData
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import java.util.Locale

/**
 * Serves both as the dialog host and as the RVAdapterInterface callback that the list adapters
 * receive as `this`. Call loadSuggestedList before the view is created, because initialize sorts
 * whatever suggestedItemLists holds at that moment.
 */
class SuggestedDialogFragment : DialogFragment(), RVAdapterInterface {

    /**
     * Master copy filled by loadSuggestedList. prepareAvailItemList reads it to rebuild the two
     * lists below, both in initialize and when the list dialog is reopened.
     */
    private val suggestedItemLists = ArrayList<SuggestedItemList>()
    /**
     * Item from the most recent row tap, set in onRecycleViewItemClicked before navigation.
     */
    private var suggestedItemList: SuggestedItemList? = null
    private var typefaceBold: Typeface? = null
    private var typefaceMedium: Typeface? = null
    private var typefaceBook: Typeface? = null
    private var georgiaBoldItalic: Typeface? = null
    /**
     * Items flagged "only" for the current mode. They are cleared and refilled on every
     * prepareAvailItemList call, and the same list object is handed to the not-recommended
     * adapters.
     */
    private var notAvailMenuItems = ArrayList<SuggestedItemList>()
    /**
     * Items whose "only" flag for the current mode contains "0". This list backs the main list,
     * and row positions with isRecommended true index into it.
     */
    private var availMenuItems = ArrayList<SuggestedItemList>()
    /**
     * Order type text read from shared preferences, for example "Dine In", "Take Out", "Pickup",
     * "Curbside" or "Delivery". It is compared by exact string in prepareAvailItemList and the
     * check methods, and in case-insensitive form in navigateOnListItemClick.
     */
    private var mode: String? = null
    /**
     * Hosting activity, captured in initialize. Dialogs and alerts keep using it after the
     * fragment itself has been dismissed.
     */
    private var ctx: Context? = null
    private var itemNotAvailable: String? = null
    /**
     * Standalone list dialog created by showSuggestiveSellingDialog. While it is set, getOrderMode
     * reads preferences through its context instead of ctx.
     */
    private var suggestiveDialog: Dialog? = null

    /**
     * Requires the fragment to be attached, since activity!! is passed to initialize as the
     * context.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.suggested_selling_multiple_list, container, false)
        initialize(view, activity!!)
        return view
    }

    /**
     * Order matters here. prepareAvailItemList calls getOrderMode, so mode is set before the
     * mode!! calls in the header text formats below; if the partition ran later, those calls would
     * hit a null mode.
     */
    fun initialize(view: View, ctx: Context) {
        this.ctx = ctx
        // Typefaces are loaded fresh from the app's assets on each call. They are reused by the
        // popup and by the rebuilt list dialog, so those depend on initialize having run first.
        typefaceBold = Typeface.createFromAsset(activity!!.assets, "Gotham-Bold.ttf")
        typefaceMedium = Typeface.createFromAsset(activity!!.assets, "Gotham-Medium.ttf")
        typefaceBook = Typeface.createFromAsset(activity!!.assets, "Gotham-Book.ttf")
        georgiaBoldItalic = Typeface.createFromAsset(activity!!.assets, "georgiaz.ttf")
        prepareAvailItemList(suggestedItemLists)
        val notRecommendedText = view.findViewById<TextView>(R.id.not_recommended_text)
        notRecommendedText.typeface = (typefaceBold)
        val notRecommendedText2 = view.findViewById<TextView>(R.id.not_recommended_text)
        // The string resource receives "items" and the lowercased mode, so "Take Out" is passed as
        // "take out".
        notRecommendedText2.text = java.lang.String.format(
            resources.getString(R.string.show_not_recommended),
            "items", mode!!.lowercase(Locale.ROOT)
        )
        // The not-recommended section is switched to visible only when at least one item was
        // sorted as "only" for this mode. Nothing here hides it.
        if (notAvailMenuItems.size > 0) {
            val notAvailLayout = view.findViewById<LinearLayout>(R.id.not_avail_layout)
            notAvailLayout.visibility = (View.VISIBLE)
        }
        // The label and the arrow icon share one toggle, so tapping either one expands or
        // collapses the not-recommended list.
        notRecommendedText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setMenuListVisibility(view)
            }
        })
        val notAvailCarousel = view.findViewById<ImageView>(R.id.not_avail_carousel)
        notAvailCarousel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setMenuListVisibility(view)
            }
        })
        val notAvailInfo = view.findViewById<ImageView>(R.id.not_recommended_info)
        // Builds the info alert from the first not-recommended item's order-type messages. The
        // short message becomes the title and the long one the body, and both must be non-empty;
        // otherwise a generic message formatted with the mode is shown.
        notAvailInfo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                BjsUtility.currentContext = context!!
                var message: String?
                val orderMsg = notAvailMenuItems[0].orderTypeAvailableShortMsg
                if (orderMsg.isNotEmpty()) {
                    message = notAvailMenuItems[0].orderTypeAvailableMsg
                    if (message.isNotEmpty()) {
                        BjsUtility.showAlertWithTitle(orderMsg, message)
                        return
                    }
                }
                message = java.lang.String.format(
                    resources.getString(R.string.not_recommended_menuitems_msg),
                    mode
                )
                BjsUtility.showAlertWithTitle("Not Recommended Items", message)
            }
        })
        val suggestedHeader: TextView = view.findViewById(R.id.suggestive_header)
        suggestedHeader.typeface = (georgiaBoldItalic)
        val suggestiveMessage: TextView = view.findViewById(R.id.suggestive_message)
        suggestiveMessage.typeface = (typefaceMedium)
        val closeImage: ImageView = view.findViewById(R.id.close_dialog)
        // Closes only this fragment; ctx and the field lists keep their contents.
        closeImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
        // The adapter gets the flag true and availMenuItems. onRecycleViewItemClicked maps
        // isRecommended true back to availMenuItems, so the position it receives indexes into this
        // list.
        val suggestedListView: RecyclerView = view.findViewById(R.id.suggested_list_view)
        suggestedListView.layoutManager = LinearLayoutManager(activity!!)
        val adapter = SuggestedItemListAdapter(ctx, true, availMenuItems, this)
        val suggestedList: RecyclerView = view.findViewById(R.id.suggested_list_view)
        suggestedList.adapter = adapter
    }

    /**
     * Uses the RecyclerView's current visibility as the expanded/collapsed state. Collapsing hides
     * the list, restores the "show" text and shows the down arrow. Expanding attaches a new layout
     * manager and adapter over the current notAvailMenuItems, shows the up arrow and swaps to the
     * "hide" text.
     */
    private fun setMenuListVisibility(view: View) {
        val listNotAvail = view.findViewById<RecyclerView>(R.id.list_not_avail)
        if (listNotAvail.visibility == View.VISIBLE) {
            val listNotAvail = view.findViewById<RecyclerView>(R.id.list_not_avail)
            listNotAvail.visibility = (View.GONE)
            val notRecommendedText = view.findViewById<TextView>(R.id.not_recommended_text)
            notRecommendedText.text = (java.lang.String.format(
                resources.getString(R.string.show_not_recommended),
                "items", mode!!.lowercase(Locale.ROOT)
            ))

            val notAvailCarousel = view.findViewById<ImageView>(R.id.not_avail_carousel)
            notAvailCarousel.setImageResource(R.drawable.downarrow)
        } else {
            val listNotAvail = view.findViewById<RecyclerView>(R.id.list_not_avail)
            listNotAvail.visibility = (View.VISIBLE)
            val listNotAvail2 = view.findViewById<RecyclerView>(R.id.list_not_avail)
            listNotAvail2.layoutManager = LinearLayoutManager(activity!!)
            val adapter = SuggestedItemListAdapter(ctx!!, false, notAvailMenuItems, this)
            val listNotAvail3 = view.findViewById<RecyclerView>(R.id.list_not_avail)
            listNotAvail3.adapter = adapter
            val notAvailCarousel = view.findViewById<ImageView>(R.id.not_avail_carousel)
            notAvailCarousel.setImageResource(R.drawable.up_arrow)
            val notRecommendedText = view.findViewById<TextView>(R.id.not_recommended_text)
            // The expand text passes "Items" with a capital I, while the collapse text passes
            // "items".
            notRecommendedText.text = (java.lang.String.format(
                resources.getString(R.string.hide_not_recommended),
                "Items", mode!!.lowercase(Locale.ROOT)
            ))
        }
    }

    /**
     * Sorts each item by the flag field for the current mode: a "1" in it puts the item in
     * notAvailMenuItems, and a "0" puts it in availMenuItems. "Take Out" and "Pickup" both read
     * takeOutOnly. For example, with mode "Take Out" and takeOutOnly "1", the item goes to the
     * not-recommended list whatever dineInOnly holds. An item whose field has neither digit, or a
     * mode outside these five strings, lands in neither list.
     */
    private fun prepareAvailItemList(listMenuItems: ArrayList<SuggestedItemList>) {
        availMenuItems.clear()
        notAvailMenuItems.clear()
        // Refreshes mode first, because every condition below reads it.
        getOrderMode()
        for (suggestedItemList in listMenuItems) {
            val dineInOnly = suggestedItemList.dineInOnly
            val takeOutOnly = suggestedItemList.takeOutOnly
            val curbSideOnly = suggestedItemList.curbsideOnly
            val deliveryOnly = suggestedItemList.deliveryOnly

            // contains, not equality, is used here, so a flag such as "10" satisfies both the "1"
            // chain and the "0" chain and the item is added to both lists.
            if (dineInOnly.contains("1") && mode!!.contentEquals("Dine In")) {
                notAvailMenuItems.add(suggestedItemList)
            } else if (takeOutOnly.contains("1") && mode!!.contentEquals("Take Out")) {
                notAvailMenuItems.add(suggestedItemList)
            } else if (takeOutOnly.contains("1") && mode!!.contentEquals("Pickup")) {
                notAvailMenuItems.add(suggestedItemList)
            } else if (curbSideOnly.contains("1") && mode!!.contentEquals("Curbside")) {
                notAvailMenuItems.add(suggestedItemList)
            } else if (deliveryOnly.contains("1") && mode!!.contentEquals("Delivery")) {
                notAvailMenuItems.add(suggestedItemList)
            }

            if (dineInOnly.contains("0") && mode!!.contentEquals("Dine In")) {
                availMenuItems.add(suggestedItemList)
            } else if (takeOutOnly.contains("0") && mode!!.contentEquals("Take Out")) {
                availMenuItems.add(suggestedItemList)
            } else if (takeOutOnly.contains("0") && mode!!.contentEquals("Pickup")) {
                availMenuItems.add(suggestedItemList)
            } else if (curbSideOnly.contains("0") && mode!!.contentEquals("Curbside")) {
                availMenuItems.add(suggestedItemList)
            } else if (deliveryOnly.contains("0") && mode!!.contentEquals("Delivery")) {
                availMenuItems.add(suggestedItemList)
            }
        }
    }

    /**
     * In group-order mode the type comes from the group order details under "GroupOrdertype";
     * otherwise it comes from the saved mode selection under "OrderType". Both fall back to the
     * dine-in string resource when the key is missing. The preferences are read through
     * suggestiveDialog's context if that dialog exists, else through ctx, so ctx must already be
     * set.
     */
    private fun getOrderMode() {
        if (Utility.toggleStatusForGroupOrder) {
            val groupOrderDetails = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(suggestiveDialog?.context ?: ctx)
            mode = groupOrderDetails.getString("GroupOrdertype", (suggestiveDialog?.context ?: ctx)!!.getString(R.string.dinein))
        } else {
            val modePref = SharedPreferenceData.getSaveModeSelect(suggestiveDialog?.context ?: ctx)
            mode = modePref.getString("OrderType", (suggestiveDialog?.context ?: ctx)!!.getString(R.string.dinein))
            // SharedPreferences.getString is typed nullable in Kotlin, so a null result also falls
            // back to the dine-in string. This getString is the fragment's own, which needs the
            // fragment attached.
            if (mode == null) {
                mode = getString(R.string.dinein)
            }
        }
    }

    /**
     * Logs at debug level under TAG; a null exception produces no output.
     */
    private fun printLog(exception: Exception?) {
        exception?.let { exception ->
            Log.d(TAG, "Unexpected Exception in processing!", exception)
        }
    }

    /**
     * Copies the elements into the fragment's own list, so later changes to the caller's list are
     * not seen here. Any exception during the copy is logged and swallowed, which may leave the
     * list partly filled.
     */
    fun loadSuggestedList(suggestedItemLists: ArrayList<SuggestedItemList>) {
        try {
            if (this.suggestedItemLists.size > 0)
                this.suggestedItemLists.clear()

            for (suggestedList in suggestedItemLists) {
                this.suggestedItemLists.add(suggestedList)
            }
        } catch (exception: Exception) {
            printLog(exception)
        }
    }

    /**
     * Dismisses the list fragment first, then re-reads mode. "Pickup" and "Pick up" are rewritten
     * to "Take Out" in the shared field, so the popup's checkItemIsNotAvailable and
     * checkItemIsNotRecommended then match their "Take Out" branch. In take-out, curbside and
     * delivery modes only items whose tax type is "Food" open the popup, and any other type gets
     * the apology alert. Dine-in modes open it for every item, and any other mode opens nothing.
     */
    private fun navigateOnListItemClick(
        suggestedItemList: SuggestedItemList,
        notAvailLayoutVisibility: Boolean
    ) {
        dismiss()
        getOrderMode()
        if (mode == null) {
            mode = "DINE_IN"
        }
        if (mode!!.equals("Pickup", ignoreCase = true))
            mode = "Take Out"

        if (mode!!.equals("Pick up", ignoreCase = true))
            mode = "Take Out"

        if (mode!!.equals("Take Out", ignoreCase = true)) {
            // The trim predicate strips spaces and control characters from both ends, so " food "
            // matches "Food" under ignoreCase.
            val itemType = suggestedItemList.itemTaxType.trim { it <= ' ' }
            if (itemType.equals("Food", ignoreCase = true)) {
                // The third argument true marks the item as suggestive. The select handler then
                // adds the suggestiveItem and suggestiveCatId extras.
                showSuggestedItemPopup(suggestedItemList, notAvailLayoutVisibility, true)
            } else {
                BjsUtility.currentContext = ctx!!
                BjsUtility.showAlertWithNoJustifiedText("We apologize, alcohol items are only available for Dine In.")
            }
        } else if (mode!!.equals("Curbside", ignoreCase = true) || mode!!.equals("Delivery", ignoreCase = true)) {
            val itemType = suggestedItemList.itemTaxType.trim { it <= ' ' }
            if (itemType.equals("Food", ignoreCase = true)) {
                showSuggestedItemPopup(suggestedItemList, notAvailLayoutVisibility, true)
            } else {
                BjsUtility.currentContext = ctx!!
                BjsUtility.showAlertWithNoJustifiedText("We apologize, alcohol items are only available for Dine In.")
            }
        } else if (mode!!.equals("Dine In", ignoreCase = true) || mode!!.equals("DineIn", ignoreCase = true)) {
            showSuggestedItemPopup(suggestedItemList, notAvailLayoutVisibility, false)
        }
    }


    /**
     * Builds a non-cancellable, untitled Dialog on ctx and shows it, then binds every view from
     * the item. notAvailLayoutVisibility forces the not-available banner on. sugesstiveItem only
     * controls the extra bundle keys sent to the customisation fragment.
     */
    private fun showSuggestedItemPopup(
        suggestedItemList: SuggestedItemList,
        notAvailLayoutVisibility: Boolean,
        sugesstiveItem: Boolean
    ) {
        val menuItemDialog = Dialog(ctx!!)
        menuItemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window: Window = menuItemDialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        menuItemDialog.setContentView(R.layout.bjs_menuitemdialog_with_back_button)
        menuItemDialog.setCancelable(false)
        if (!menuItemDialog.isShowing) {
            menuItemDialog.show()
        }
        val menuItemImage: ImageView = menuItemDialog.findViewById(R.id.img_menuitem)
        val menuItemTitleTextView: TextView = menuItemDialog.findViewById(R.id.txt_menuitemtitle)
        val menuItemDescTextView: TextView = menuItemDialog.findViewById(R.id.txt_menuitemdesc)
        val menuItemPriceTextView: TextView = menuItemDialog.findViewById(R.id.txt_menuitemprice)
        val menuItemSelectImage: ImageView = menuItemDialog.findViewById(R.id.img_menuitemselect)
        val menuItemSelectBackImage: ImageView =
            menuItemDialog.findViewById(R.id.img_menuitemselect_back)
        val menuItemUnselectImage: ImageView =
            menuItemDialog.findViewById(R.id.img_menuitemunselect)
        val closeImgView: ImageView = menuItemDialog.findViewById(R.id.close_img_view)
        val popupNotAvailLayout: RelativeLayout =
            menuItemDialog.findViewById(R.id.popupNotAvailLayout)
        val popupAvailTimeText: TextView = menuItemDialog.findViewById(R.id.title_message)
        val popupAvailTimeMsg: TextView = menuItemDialog.findViewById(R.id.message_info_tv)
        val popupInfoIcon: ImageView = menuItemDialog.findViewById(R.id.time_info_icon)
        popupInfoIcon.setOnClickListener {
            showNotAvailInfoDialog(ctx!!, suggestedItemList)
        }
        val popupCalorieCountTV: TextView = menuItemDialog.findViewById(R.id.calorie_count_tv)
        val popupCalorieSliceTV: TextView = menuItemDialog.findViewById(R.id.calorie_slice_count_tv)
        val popupCalorieDisclaimerTV: TextView = menuItemDialog.findViewById(R.id.calorie_disclaimer_tv)
        // Calorie, nutrition-note and disclaimer texts are all hidden when calories are empty or
        // "0". Otherwise calories "540" shows as "540 Calories*", and the note and disclaimer each
        // show only if present.
        if (TextUtils.isEmpty(suggestedItemList.itemCalories) || "0".equals(suggestedItemList.itemCalories, true)) {
            popupCalorieCountTV.visibility = (View.GONE)
            popupCalorieSliceTV.visibility = (View.GONE)
            popupCalorieDisclaimerTV.visibility = (View.GONE)
        }
        else{
            popupCalorieCountTV.text = suggestedItemList.itemCalories + " Calories*"
            if(!TextUtils.isEmpty(suggestedItemList.itemNutritionNotes)){
                popupCalorieSliceTV.text = suggestedItemList.itemNutritionNotes
            }else {
                popupCalorieSliceTV.visibility = (View.GONE)
            }

            if(!TextUtils.isEmpty(suggestedItemList.itemDisclaimer)){
                popupCalorieDisclaimerTV.text = suggestedItemList.itemDisclaimer
            }else {
                popupCalorieDisclaimerTV.visibility = (View.GONE)
            }

        }

        val info_icon_popup: ImageView = menuItemDialog.findViewById(R.id.info_icon_popup)
        val popup_not_avail_text: TextView = menuItemDialog.findViewById(R.id.popup_not_avail_text)
        // The alert title is always the not-available title formatted with mode. The body says not
        // available when the mode's hidden flag is "2", and uses the not-recommended text
        // otherwise.
        info_icon_popup.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                BjsUtility.currentContext = ctx!!
                if (checkItemIsNotAvailable(suggestedItemList, mode)) {
                    BjsUtility.showAlertWithTitle(
                        java.lang.String.format(
                            ctx?.resources!!.getString(R.string.not_available_menuitems_title),
                            mode
                        ),
                        java.lang.String.format(
                            ctx?.resources!!.getString(R.string.not_available_menuitems_msg),
                            mode
                        )
                    )
                } else {
                    BjsUtility.showAlertWithTitle(
                        java.lang.String.format(
                            ctx?.resources!!.getString(R.string.not_available_menuitems_title),
                            mode
                        ),
                        java.lang.String.format(
                            ctx?.resources!!.getString(R.string.not_recommended_popup),
                            mode
                        )
                    )
                }
            }
        })
        // The banner text follows the same rule as the alert body above: not-available wording
        // when the mode's hidden flag is "2", not-recommended wording otherwise.
        if (checkItemIsNotAvailable(suggestedItemList, mode)) {
            popup_not_avail_text.text = (java.lang.String.format(
                ctx?.resources!!.getString(R.string.not_available_popup), mode
            ))
        } else {
            popup_not_avail_text.text = (java.lang.String.format(
                ctx?.resources!!.getString(R.string.not_recommended_popup), mode
            ))
        }
        val popupTimeNotAvailLayout =
            menuItemDialog.findViewById<LinearLayout>(R.id.time_not_avail_layout)
        val popupNotAvailText = menuItemDialog.findViewById<TextView>(R.id.not_avail_text)
        popupNotAvailText.text = suggestedItemList.availableDayTimeMsg
        menuItemDescTextView.movementMethod = ScrollingMovementMethod.getInstance()
        menuItemTitleTextView.typeface = (typefaceBold)
        menuItemDescTextView.typeface = (typefaceBook)
        menuItemPriceTextView.typeface = (typefaceBold)
        popupAvailTimeText.typeface = (georgiaBoldItalic)
        popupAvailTimeMsg.typeface = (typefaceMedium)
        // Html.fromHtml turns the "&dagger;" entity into a dagger mark after the name, which ties
        // the title to the disclaimer text.
        if (!TextUtils.isEmpty(suggestedItemList.itemDisclaimer)) {
            menuItemTitleTextView.text = (Html.fromHtml(suggestedItemList.itemName + "&dagger;"))
        } else {
            menuItemTitleTextView.text = (suggestedItemList.itemName)
        }
        menuItemDescTextView.text = (suggestedItemList.itemDesc)
        // Without the forced flag, the banner shows when the item is hidden ("2") or flagged
        // "only" ("1") for the mode. Only the exact mode strings in those checks can match, so any
        // other mode value leaves the banner gone.
        if (notAvailLayoutVisibility) {
            popupNotAvailLayout.visibility = (View.VISIBLE)
        } else {
            if (checkItemIsNotAvailable(suggestedItemList, mode)
                || checkItemIsNotRecommended(suggestedItemList, mode)
            ) {
                popupNotAvailLayout.visibility = (View.VISIBLE)
            } else {
                popupNotAvailLayout.visibility = (View.GONE)
            }
        }
        //menu time validation
        if (!TextUtils.isEmpty(suggestedItemList.availableDayTime)) {
            val bjsUtility = BjsUtility.instance
            val context = BjsApplication.context
            // checkMenuTimeRange decides from availableDayTime whether the item is offered now;
            // false shows the limited-time banner. An empty availableDayTime always hides it.
            if (!bjsUtility
                    .checkMenuTimeRange(context, suggestedItemList.availableDayTime)
            ) {
                popupTimeNotAvailLayout.visibility = (View.VISIBLE)
            } else {
                popupTimeNotAvailLayout.visibility = (View.GONE)
            }
        } else {

            popupTimeNotAvailLayout.visibility = (View.GONE)
        }
        //background changes for time not available
        if (popupNotAvailLayout.visibility == View.VISIBLE &&
            popupTimeNotAvailLayout.visibility == View.VISIBLE) {
            popupNotAvailLayout.setBackgroundResource(R.drawable.popup_border_grey_divider)
        }
        //menu price validation
        var itemprice: String = suggestedItemList.itemPrice
        // Cuts the price to at most two decimals without rounding: "12.999" has its dot at index
        // 2, min(5, 6) = 5, giving "12.99". "12.5" and "12" pass through unchanged.
        val index = itemprice.indexOf(".")
        if (index > -1) {
            itemprice = itemprice.substring(0, minOf(index + 3, itemprice.length))
        }
        // The first $ is literal and $itemprice is the template, so "12.99" displays as "$12.99".
        menuItemPriceTextView.text = ("$$itemprice")
        // Memory and network caching are both bypassed, so the image is fetched on every popup
        // open. The placeholder is shown while loading and also on failure.
        PicassoTrustAll.getInstance()
            .load(suggestedItemList.itemImageURL)
            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
            .networkPolicy(NetworkPolicy.NO_CACHE)
            .placeholder(R.drawable.menu_placeholder)
            .error(R.drawable.menu_placeholder)
            .into(menuItemImage)
        menuItemSelectImage.visibility = View.VISIBLE
        // The select button is disabled when the item is hidden for the mode, or when it falls
        // outside its time window. The time check also re-sets the time banner, overriding the
        // earlier block.
        if (checkItemIsNotAvailable(suggestedItemList, mode)) {
            menuItemSelectImage.setImageResource(R.drawable.select_disabled)
            menuItemSelectImage.isEnabled = (false)
        } else {
            if (!TextUtils.isEmpty(suggestedItemList.availableDayTime)) {
                val bjsUtility: BjsUtility = BjsUtility.instance
                if (!bjsUtility
                        .checkMenuTimeRange(
                            BjsApplication.context,
                            suggestedItemList.availableDayTime
                        )
                ) {
                    menuItemSelectImage.setImageResource(R.drawable.select_disabled)
                    menuItemSelectImage.isEnabled = (false)
                    popupTimeNotAvailLayout.visibility = (View.VISIBLE)
                } else {
                    menuItemSelectImage.setImageResource(R.drawable.select)
                    popupTimeNotAvailLayout.visibility = (View.GONE)
                }
            } else {
                menuItemSelectImage.setImageResource(R.drawable.select)
                popupTimeNotAvailLayout.visibility = (View.GONE)
            }
        }
        menuItemSelectBackImage.visibility = View.VISIBLE
        // The fragment was already dismissed in navigateOnListItemClick, so going back rebuilds
        // the list as a standalone Dialog from the stored suggestedItemLists.
        menuItemSelectBackImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                menuItemDialog.dismiss()
                showSuggestiveSellingDialog(suggestedItemLists)
            }
        })
        // Only items with itemAvailabilityTemp "1" get a select button and a click handler; any
        // other value shows the unselect image instead. The checks below repeat the earlier ones,
        // with the time window checked before the hidden flag. A disabled view does not deliver
        // clicks, so the listener only fires when the button is enabled.
        if ("1" == suggestedItemList.itemAvailabilityTemp) {
            menuItemSelectImage.visibility = View.VISIBLE
            menuItemUnselectImage.visibility = View.GONE
            if (!TextUtils.isEmpty(suggestedItemList.availableDayTime)) {
                val bjsUtility: BjsUtility = BjsUtility.instance
                if (!bjsUtility
                        .checkMenuTimeRange(
                            BjsApplication.getInstance()!!, suggestedItemList
                                .availableDayTime
                        )
                ) {
                    menuItemSelectImage.setImageResource(R.drawable.select_disabled)
                    menuItemSelectImage.isEnabled = (false)
                } else if (!checkItemIsNotAvailable(suggestedItemList, mode)) {
                    menuItemSelectImage.setImageResource(R.drawable.select)
                } else {
                    menuItemSelectImage.setImageResource(R.drawable.select_disabled)
                    menuItemSelectImage.isEnabled = (false)
                }
            } else {
                if (!checkItemIsNotAvailable(suggestedItemList, mode)) {
                    menuItemSelectImage.setImageResource(R.drawable.select)
                } else {
                    menuItemSelectImage.setImageResource(R.drawable.select_disabled)
                    menuItemSelectImage.isEnabled = (false)
                }
            }
            menuItemSelectImage.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Hands the item to a new customisation fragment through the bundle keys below
                    // and replaces frame_container with it on the back stack. ctx must be a
                    // BjsMainActivity, or the cast throws before the popup is dismissed.
                    BjsMenuItemlistFragment.stageflagformenulist = false
                    val itemid = suggestedItemList.itemId
                    val customisationFragment = BjsCustomisationFragment()
                    val mBundle = Bundle()
                    mBundle.putBoolean("KEY_IS_FROM_MENU_ITEM_LIST_FRAGMENT", true)
                    mBundle.putString("MENUITEMID", itemid)
                    mBundle.putString("ItemName",suggestedItemList.itemName)
                    mBundle.putString("ItemPrice", suggestedItemList.itemPrice)
                    // The suggestive extras are sent only for items that reached the popup through
                    // the take-out, curbside or delivery path.
                    if(sugesstiveItem){
                        mBundle.putBoolean("suggestiveItem", true)
                        mBundle.putString("suggestiveCatId", suggestedItemList.customCatId)
                    }
                    mBundle.putString("ItemCalories", suggestedItemList.itemCalories)
                    mBundle.putString("SubAttrCalories", suggestedItemList.subAttrCalories)
                    mBundle.putString("ItemNutritionNotes", suggestedItemList.itemNutritionNotes)
                    mBundle.putString("AttrCalories", suggestedItemList.attrCalories)
                    mBundle.putString("ItemDisclaimer", suggestedItemList.itemDisclaimer)
                    BjsApplication.getInstance()!!.iscombo = "notcombo"
                    customisationFragment.arguments = mBundle
                    (ctx as BjsMainActivity).supportFragmentManager
                        .beginTransaction()
                        .replace(
                            R.id.frame_container, customisationFragment,
                            ctx?.resources!!.getString(
                                R.string.customization_fragment
                            )
                        ).addToBackStack(null)
                        .commit()
                    menuItemDialog.dismiss()
                }
            })
        } else {
            menuItemSelectImage.visibility = View.GONE
            menuItemUnselectImage.visibility = View.VISIBLE
        }
        closeImgView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                menuItemDialog.dismiss()
            }
        })
    }

    /**
     * Shows the long availability message only when the short message is non-empty; otherwise the
     * tap does nothing.
     */
    private fun showNotAvailInfoDialog(ctx: Context, menuent: SuggestedItemList) {
        BjsUtility.currentContext = ctx
        if (!TextUtils.isEmpty(menuent.availableDayTimeShortMsg)) {
            BjsUtility.showAlertWithTitle("Limited Availability", menuent.availableDayTimeMsg)
        }
    }

    /** The title is dropped before the dialog gets its content (a window feature can't be asked for later). */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }

    /**
     * Runs once the dialog exists. A transparent window background plus full-width, wrap-height
     * layout lets the layout's own shape show edge to edge.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window: Window = dialog!!.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Checks the hidden flag for the mode against "2", so "Take Out" with takeoutHidden "2"
     * returns true. "Pickup" or a null mode matches no branch and returns false. Every path also
     * overwrites itemNotAvailable.
     */
    private fun checkItemIsNotAvailable(menuEntity: SuggestedItemList, mode: String?): Boolean {
        if (mode != null) {
            when (mode) {
                "Dine In" -> {
                    itemNotAvailable = ctx!!.getString(R.string.not_available_dine_in_text)
                    return menuEntity.dineInHidden.equals("2", ignoreCase = true)
                }
                "Take Out" -> {
                    itemNotAvailable = ctx!!.getString(R.string.not_available_take_out_text)
                    return menuEntity.takeoutHidden.equals("2", ignoreCase = true)
                }
                "Curbside" -> {
                    itemNotAvailable = ctx!!.getString(R.string.not_available_curbside_text)
                    return menuEntity.curbsideHidden.equals("2", ignoreCase = true)
                }

                "Delivery" -> {
                    itemNotAvailable = ctx!!.getString(R.string.not_available_delivery_text)
                    return menuEntity.deliveryHidden.equals("2", ignoreCase = true)
                }
            }
        }
        itemNotAvailable = ""
        return false
    }

    /**
     * Same shape as checkItemIsNotAvailable, but it tests the "only" flag for an exact "1". So
     * "10" counts here as false, while prepareAvailItemList's contains test treats it as flagged.
     */
    private fun checkItemIsNotRecommended(menuEntity: SuggestedItemList, mode: String?): Boolean {
        if (mode != null) {
            when (mode) {
                "Dine In" -> {
                    itemNotAvailable = ctx!!.getString(R.string.not_available_dine_in_text)
                    return menuEntity.dineInOnly.equals("1", ignoreCase = true)
                }
                "Take Out" -> {
                    itemNotAvailable = ctx!!.getString(R.string.not_available_take_out_text)
                    return menuEntity.takeOutOnly.equals("1", ignoreCase = true)
                }
                "Curbside" -> {
                    itemNotAvailable = ctx!!.getString(R.string.not_available_curbside_text)
                    return menuEntity.curbsideOnly.equals("1", ignoreCase = true)
                }

                "Delivery" -> {
                    itemNotAvailable = ctx!!.getString(R.string.not_available_delivery_text)
                    return menuEntity.deliveryOnly.equals("1", ignoreCase = true)
                }
            }
        }
        itemNotAvailable = ""
        return false
    }

    /**
     * Recreates the list UI from suggested_selling_multiple_list as a plain non-cancellable Dialog
     * on ctx, because the fragment is gone by the time the popup's back button calls this. It does
     * nothing for an empty list, and any exception is logged and swallowed.
     */
    private fun showSuggestiveSellingDialog(itemList: ArrayList<SuggestedItemList>) {
        try {
            if (itemList.size > 0) {
                suggestiveDialog = Dialog(ctx!!)
                suggestiveDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                val window: Window = suggestiveDialog!!.window!!
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                suggestiveDialog!!.setContentView(R.layout.suggested_selling_multiple_list)
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                suggestiveDialog!!.setCancelable(false)
                suggestiveDialog!!.show()
                val suggestedHeader: TextView = suggestiveDialog!!.findViewById(R.id.suggestive_header)
                suggestedHeader.typeface = (georgiaBoldItalic)
                val suggestiveMessage: TextView = suggestiveDialog!!.findViewById(R.id.suggestive_message)
                suggestiveMessage.typeface = (typefaceMedium)
                val closeImage: ImageView = suggestiveDialog!!.findViewById(R.id.close_dialog)
                closeImage.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        suggestiveDialog!!.dismiss()
                    }
                })
                val suggestedListView: RecyclerView =
                    suggestiveDialog!!.findViewById(R.id.suggested_list_view)
                val listNotAvailable: RecyclerView = suggestiveDialog!!.findViewById(R.id.list_not_avail)
                val notAvailCarousel: ImageView = suggestiveDialog!!.findViewById(R.id.not_avail_carousel)
                val notRecommendedText: TextView = suggestiveDialog!!.findViewById(R.id.not_recommended_text)
                val notAvailLayout: LinearLayout = suggestiveDialog!!.findViewById(R.id.not_avail_layout)
                val infoIcon = suggestiveDialog!!.findViewById<ImageView>(R.id.not_recommended_info)
                // The partition runs after suggestiveDialog is assigned, so getOrderMode reads
                // preferences through this dialog's context. It also uses the stored
                // suggestedItemLists, not the itemList argument.
                prepareAvailItemList(suggestedItemLists)
                if (notAvailMenuItems.size > 0) {
                    notAvailLayout.visibility = (View.VISIBLE)
                }
                // Here the whole not-available layout and the label toggle the list, whereas the
                // fragment version wires the label and the arrow icon.
                notAvailLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        showNotRecommendedList(
                            listNotAvailable,
                            notRecommendedText,
                            notAvailCarousel,
                            ctx!!
                        )
                    }
                })
                notRecommendedText.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        showNotRecommendedList(
                            listNotAvailable,
                            notRecommendedText,
                            notAvailCarousel,
                            ctx!!
                        )
                    }
                })
                notRecommendedText.typeface = (typefaceBold)
                notRecommendedText.text = (java.lang.String.format(
                    ctx!!.resources.getString(R.string.show_not_recommended),
                    "items", mode!!.lowercase(Locale.ROOT)
                ))
                // The rebuilt adapters again pass `this`, so row taps in this dialog also arrive
                // at onRecycleViewItemClicked.
                suggestedListView.layoutManager = LinearLayoutManager(ctx!!)
                val adapter = SuggestedItemListAdapter(ctx!!, true, availMenuItems, this)
                suggestedListView.adapter = adapter
                // Follows the same message rule as the fragment's info icon, formatting the
                // fallback with ctx's resources because the fragment may no longer be attached.
                infoIcon.setOnClickListener {
                    BjsUtility.currentContext = ctx!!
                    var message: String?
                    val orderMsg = notAvailMenuItems[0].orderTypeAvailableShortMsg
                    if (orderMsg.isNotEmpty()) {
                        message = notAvailMenuItems[0].orderTypeAvailableMsg
                        if (message.isNotEmpty()) {
                            BjsUtility.showAlertWithTitle(orderMsg, message)
                            return@setOnClickListener
                        }
                    }
                    message = java.lang.String.format(
                        ctx!!.resources.getString(R.string.not_recommended_menuitems_msg),
                        mode
                    )
                    BjsUtility.showAlertWithTitle("Not Recommended Items", message)
                }
            }
        } catch (exception: Exception) {
            printLog(exception)
        }
    }

    /**
     * Same toggle as setMenuListVisibility, but it works on views passed in from the standalone
     * dialog instead of looking them up under a fragment view.
     */
    private fun showNotRecommendedList(
        listNotAvail: RecyclerView,
        notRecommendedText: TextView,
        notAvailCarousel: ImageView,
        ctx: Context
    ) {
        if (listNotAvail.visibility == View.VISIBLE) {
            listNotAvail.visibility = (View.GONE)
            notRecommendedText.text = (java.lang.String.format(
                ctx.resources.getString(R.string.show_not_recommended),
                "items", mode!!.lowercase(Locale.ROOT)
            ))

            notAvailCarousel.setImageResource(R.drawable.downarrow)
        } else {
            listNotAvail.visibility = (View.VISIBLE)
            listNotAvail.layoutManager = LinearLayoutManager(ctx)
            val adapter = SuggestedItemListAdapter(ctx, false, notAvailMenuItems, this)
            listNotAvail.adapter = adapter
            notAvailCarousel.setImageResource(R.drawable.up_arrow)
            notRecommendedText.text = (java.lang.String.format(
                ctx.resources.getString(R.string.hide_not_recommended),
                "Items", mode!!.lowercase(Locale.ROOT)
            ))

        }
    }

    /**
     * isRecommended chooses which list the position indexes: true means availMenuItems, false
     * means notAvailMenuItems. Navigation runs first, opening the popup or an alert; the
     * standalone list dialog is then dismissed if it is showing. An out-of-range position is
     * caught and logged.
     */
    override fun onRecycleViewItemClicked(position: Int, isRecommended: Boolean) {
        try {
            suggestedItemList = if (isRecommended)
                availMenuItems[position]
            else
                notAvailMenuItems[position]
            navigateOnListItemClick(suggestedItemList!!, false)
            if (suggestiveDialog != null && suggestiveDialog!!.isShowing())
                suggestiveDialog!!.dismiss()
            else
                AppLog.print("Suggested", "else")
        } catch (exception: Exception) {
            printLog(exception)
        }
    }

    /**
     * TAG labels printLog output. getInstance returns a new, empty fragment on each call, so
     * loadSuggestedList must be called on that instance before it is shown.
     */
    companion object {
        val TAG: String = SuggestedDialogFragment::class.java.simpleName
        @kotlin.jvm.Synchronized
        fun getInstance(): SuggestedDialogFragment {
            return SuggestedDialogFragment()
        }
    }
}
