package com.quarinix.android.bjsrestaurant

import android.app.AlertDialog
import app.coupons.RewardCouponAdapter
import android.content.Context
import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.click.ComboEditFragment
import app.listeners3.CateringToggleClickListener
import app.listeners3.CheckoutClickListener2
import app.listeners3.ChildClickDispatcher
import app.listeners3.EntityMarker
import app.listeners3.FavoritesDialogClickListener
import app.listeners3.GroupClickDispatcher
import app.listeners3.GroupCollapseListener2
import app.listeners3.GroupExpandListener2
import app.listeners3.ToggleClickListener
import app.loyalty.MenuItemLoadTask
import com.quarinix.android.db.MenuList
import com.quarinix.android.async.ApplyCouponRewardOrderTask
import com.quarinix.android.interfaces.ApplyRewardCouponOrderInterface
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarinix.android.baseobject.ShoppingCartList
import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsentities.MenuEntity
import com.quarinix.android.bjsentities.RewardCouponListItem
import com.quarinix.android.bjsentities.RewardEntity
import com.quarinix.android.bjsentities.coupon.CouponData
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.GroupOrderSharedPreference
import com.quarinix.android.utils.SharedPreferenceData
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

/**
 * The shopping cart with its lines (combos as one line), their quantity, edit and remove, the
 * coupon field, the order totals, the pick-up / dine-in choice and the way on to check out. The
 * listeners in app.listeners3 act on its fields.
 */
class ShoppingCartFragment : Fragment(), EntityMarker, RewardCouponAdapter, ApplyRewardCouponOrderInterface {

    @JvmField val logger: Logger = Logger.getLogger(ShoppingCartFragment::class.java.name)
    /** The cart lines shown, one group each. */
    @JvmField var cartItems4 = ArrayList<Any>()
    @JvmField var cartItems = ArrayList<ShoppingCartList>()
    @JvmField var cartListView: ExpandableListView? = null
    @JvmField var expandableListView: ExpandableListView? = null
    @JvmField var cartAdapter2: CartExpandableAdapter? = null
    @JvmField var editPanel: View? = null
    @JvmField var emptyView: View? = null
    @JvmField var rootLayout: LinearLayout? = null
    @JvmField var bottomLayout: View? = null
    @JvmField var buttonLayout: View? = null
    @JvmField var lastExpandedGroup = 0
    @JvmField var expandedGroup = -1
    @JvmField var selectedQuantity: String? = null
    @JvmField var alertDialog: BottomSheetDialog? = null
    @JvmField var bottomSheetDialog: BottomSheetDialog? = null
    @JvmField var boldFont2: Typeface? = null
    @JvmField var regularFont: Typeface? = null
    /** My order or group order (the shopping-cart text resources). */
    @JvmField var orderMode: String? = null
    /** The chosen order type, null until one is chosen. */
    @JvmField var orderType2: String? = null
    @JvmField var siteId: String? = null
    @JvmField var customerId: String? = null
    @JvmField var editItemId: String? = null
    @JvmField var comboName: String? = null
    @JvmField var scItemIdOld: String? = null
    @JvmField var scItemId2: String? = null
    @JvmField var sizeCatId: String? = null
    @JvmField var attrIdOld: String? = null
    @JvmField var attrCatDineInOnly: String? = null
    @JvmField var scItemId: String? = null
    @JvmField var itemOption: String? = null
    @JvmField var itemSize: String? = null
    @JvmField var itemType: String? = null
    @JvmField var comboPrice: String? = null
    @JvmField var spinnerItem: String? = null
    @JvmField var cartId: String? = null
    @JvmField var checkInId: String? = null
    @JvmField var waitlistId: String? = null
    @JvmField var comments: String? = null
    @JvmField var hasPoints = false
    @JvmField var itemList: ArrayList<CouponData>? = null
    @JvmField var reviewButton: Button? = null
    @JvmField var addToCartButton: Button? = null
    @JvmField var helpButton: Button? = null
    @JvmField var checkoutButton: Button? = null
    @JvmField var checkoutButton2: Button? = null
    @JvmField var applyButton: Button? = null
    lateinit var pickupButton: Button
    lateinit var dineInButton: Button
    @JvmField var cateringUtensilAddButton: Button? = null
    @JvmField var cateringUtensilRemoveButton: Button? = null
    @JvmField var couponEditText: EditText? = null
    @JvmField var discountView: TextView? = null
    @JvmField var discountTextView: TextView? = null
    @JvmField var subTotalView: TextView? = null
    @JvmField var taxView2: TextView? = null
    @JvmField var totalView3: TextView? = null
    @JvmField var amountText: TextView? = null
    @JvmField var deliveryChargeText: TextView? = null
    lateinit var addToCartQuantity: AddToCartModify
    lateinit var goAddtoCartQuantity: GO_AddToCartModify
    /** The group-order participant id. */
    var productId: String? = null
    private var progressBar: ProgressBar? = null
    /** The order's discount as the cart service last gave it ("0.00" without one). */
    private var discount = "0.00"
    private var subTotal = "0.00"
    // The line the Child* listeners open for editing, under their names.
    internal var modeType: String? = null
    internal var itemName: String? = null
    internal var groupCatId: String? = null
    internal var groupSiteId: String? = null
    internal var editSCItemId: String? = null
    internal var groupSubCatId: String? = null
    // The Child* listeners read the cart's lines, quantity label, my/group order and previous screen under these names.
    internal val comboShoppingCartListData get() = cartItems4
    internal val quantityText get() = discountTextView
    internal val orderType get() = orderMode
    internal val previousFragmentName get() = cartId

    fun getEditItemId(): String? = editItemId

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.cart_screen, container, false)
        val ctx = requireActivity()
        cartId = arguments?.getString("NAVIGATE_TO_PREVIOUS_FRAGMENT")
        orderMode = if (Utility.toggleStatusForGroupOrder) getString(R.string.group_order_shopping_cart_text)
            else getString(R.string.my_order_shopping_cart_text)
        orderType2 = SharedPreferenceData.getSaveModeSelect(ctx).getString("OrderType", null)
        modeType = orderType2
        siteId = SharedPreferenceData.getSaveSiteDetails(ctx).getString("siteid", null)
        productId = GroupOrderSharedPreference.getGOParticipantId(ctx)
        customerId = if (BjsUtility.isGuestUser(ctx)) SharedPreferenceData.getGuestUserCustomerId(ctx).getString("customerIdGuestUser", "0")
            else SharedPreferenceData.getCustomerDetails(ctx).getString("customerid", null)
        addToCartQuantity = AddToCartModify(ctx)
        goAddtoCartQuantity = GO_AddToCartModify(ctx)
        regularFont = Typeface.DEFAULT
        boldFont2 = Typeface.DEFAULT_BOLD
        rootLayout = view.findViewById(R.id.cart_root)
        emptyView = view.findViewById(R.id.cart_empty)
        progressBar = view.findViewById(R.id.cart_progress)
        subTotalView = view.findViewById(R.id.cart_subtotal)
        discountView = view.findViewById(R.id.cart_discount)
        taxView2 = view.findViewById(R.id.cart_tax)
        totalView3 = view.findViewById(R.id.cart_total)
        amountText = totalView3
        discountTextView = view.findViewById(R.id.cart_quantity)
        deliveryChargeText = view.findViewById(R.id.cart_delivery_charge)
        couponEditText = view.findViewById(R.id.cart_coupon)
        applyButton = view.findViewById(R.id.cart_apply)
        checkoutButton = view.findViewById(R.id.cart_checkout)
        pickupButton = view.findViewById(R.id.cart_utensils_yes)
        dineInButton = view.findViewById(R.id.cart_utensils_no)
        buttonLayout = view.findViewById(R.id.cart_mode_layout)
        bottomLayout = view.findViewById(R.id.cart_utensil_layout)
        cartListView = view.findViewById(R.id.cart_list)
        expandableListView = cartListView
        cartAdapter2 = CartExpandableAdapter(this)
        cartListView!!.setAdapter(cartAdapter2)
        cartListView!!.setOnGroupClickListener(GroupClickDispatcher(this, 0))
        cartListView!!.setOnChildClickListener(ChildClickDispatcher(this, 0))
        cartListView!!.setOnGroupExpandListener(GroupExpandListener2(this, 0))
        cartListView!!.setOnGroupCollapseListener(GroupCollapseListener2(this, 0))
        applyButton!!.setOnClickListener { applyCoupon() }
        checkoutButton!!.setOnClickListener(CheckoutClickListener2(this, 4))
        // A catering order's tongs, plates and utensils: each Yes/No pair (the tapped button first).
        for ((case, ids) in listOf(R.id.cart_tongs_yes to R.id.cart_tongs_no, R.id.cart_plates_yes to R.id.cart_plates_no,
                R.id.cart_catering_utensils_yes to R.id.cart_catering_utensils_no).withIndex()) {
            val yes = view.findViewById<Button>(ids.first)
            val no = view.findViewById<Button>(ids.second)
            yes.setOnClickListener(CateringToggleClickListener(false, this, yes, no, 2 * case))
            no.setOnClickListener(CateringToggleClickListener(false, this, no, yes, 2 * case + 1))
        }
        pickupButton.setOnClickListener(ToggleClickListener(pickupButton, this, dineInButton, 0))
        dineInButton.setOnClickListener(ToggleClickListener(dineInButton, this, pickupButton, 1))
        LoadCartTask(ctx).execute()
        return view
    }

    private fun isMyOrder(): Boolean = orderMode.equals(getString(R.string.my_order_shopping_cart_text), ignoreCase = true)

    fun isComboItem(position: Int): Boolean {
        val comboId = (cartItems4[position] as ShoppingCartList).comboId
        return !TextUtils.isEmpty(comboId) && comboId != "0"
    }

    /** Opens a combo line in the combo editor, replacing that line when saved. */
    fun callComboEditFragment(position: Int) = ComboDetailsTask(requireActivity(), position, true).execute()

    /** Removes a line (a combo goes as a whole, by its line id) and reloads the cart. */
    fun handleDeleteItemClick(isCombo: Boolean, item: Any) {
        val row = item as ShoppingCartList
        AlertDialog.Builder(activity)
            .setMessage(getString(R.string.shopping_cart_remove_question, if (isCombo) row.comboName else row.itemName))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                scItemId = row.scItemId
                validateCoupons = true
                RemoveItemTask(if (isMyOrder()) "https://services1.foodorder.example/BJSS/OOS.svc/RemoveShoppingCartItem"
                    else "https://services1.foodorder.example/BJSS/GroupOrder.svc/RemoveGOShoppingCartItem", true).execute()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Applies the typed coupon code to the order; a code alone goes without reward fields. */
    private fun applyCoupon() {
        val code = couponEditText!!.text.toString().trim()
        if (code.isEmpty()) {
            Toast.makeText(activity, R.string.couponcode_empty, Toast.LENGTH_SHORT).show()
            return
        }
        val loyaltyId = SharedPreferenceData.getCustomerDetails(requireActivity()).getString("loyltyid", null) ?: "0"
        val task = ApplyCouponRewardOrderTask(requireActivity(), customerId ?: "0", loyaltyId, siteId ?: "", ArrayList(), ArrayList(), ArrayList(), arrayListOf(code))
        task.applyRewardCouponOrderObject = this
        task.execute()
    }

    /** The coupon was applied (status "1"): the cart is loaded again with the order's discount. */
    override fun applyCouponRewardData(Data: String) {
        if (Data == "1" && isAdded) LoadCartTask(requireActivity()).execute()
    }

    /** Opens the chosen item (of the suggestion sheet, or the line being edited) in the customisation screen. */
    fun openEditFragment(item: MenuEntity) {
        val args = Bundle()
        args.putString("MENUITEMID", item.itemId)
        args.putString("ItemName", item.itemName)
        args.putString("CatId", item.catId)
        // A line being edited (ChildEditClickListener) is replaced by the customised item.
        editSCItemId?.let {
            args.putString("SizeCatId", sizeCatId)
            args.putInt("SCITEMID", it.toIntOrNull() ?: 0)
            args.putBoolean("EditItem", true)
            editSCItemId = null
        }
        val fragment = BjsCustomisationFragment()
        fragment.arguments = args
        parentFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit()
    }

    fun handleMenuItemClick(item: MenuEntity, holder: Boolean, position: Int) {
        if (!holder) openEditFragment(item)
    }

    /** After the suggestion sheet closes: the cart stays when nothing was picked. */
    fun showShoppingCartFragment(itemClicked: Boolean) {
        if (!itemClicked && isAdded) LoadCartTask(requireActivity()).execute()
    }

    /** A coupon was applied: reload the cart so its totals show the discount. */
    override fun onResponseStatus(responseStatus: String) {
        if (isAdded) LoadCartTask(requireActivity()).execute()
    }

    /** Opens the order-type choice before checking out. */
    fun showSelectModeFragment() {
        parentFragmentManager.beginTransaction().replace(R.id.frame_container, BjsSelectModeFragment()).addToBackStack(null).commit()
    }

    /** An order type must be chosen before checking out. */
    fun checkRequiredSelections(): Boolean = orderType2 != null && cartItems4.isNotEmpty()

    fun showPaymentDetails() {
        showRewardOffer()
    }

    fun showOffersOrCheckout() {
        checkoutButton?.isEnabled = checkRequiredSelections()
    }

    /** Shows the rewards the customer can still apply before paying. */
    fun showRewardOffer() {
        parentFragmentManager.beginTransaction().replace(R.id.frame_container, RewardsFragment()).addToBackStack(null).commit()
    }

    /** Tells the customer what is still to choose (the order type, or the utensils). */
    fun showStatusDialog(utensils: Boolean) {
        AlertDialog.Builder(activity)
            .setMessage(if (utensils) R.string.cart_choose_utensils else R.string.cart_choose_mode)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    fun submitOrder() {
        if (cartItems4.isEmpty()) return
        val fragment: Fragment = if (BjsUtility.isGuestUser(requireActivity())) BjsGuestUserCheckOutFragment() else CheckoutFragment()
        // The order's totals, under the keys the submit screen reads.
        fragment.arguments = Bundle().apply { putString("SUB_TOTAL", subTotal); putString("Discount", discount) }
        parentFragmentManager.beginTransaction().replace(R.id.frame_container, fragment, "PayNow").addToBackStack(null).commit()
    }

    /** Rewards were applied on the way to checkout: shows the service's message, then checks out. */
    fun showSubmitOrder(message: String) {
        if (!isAdded) return
        Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG).show()
        submitOrder()
    }

    fun handleAddressFailure(context: Context?, address: String?) {
        AlertDialog.Builder(context).setMessage(getString(R.string.cart_address_failed, address ?: ""))
            .setPositiveButton(android.R.string.ok, null).show()
    }

    private fun showCart() {
        cartAdapter2!!.notifyDataSetChanged()
        var total = 0.0
        // The order's tax, as its discount, is given on each line.
        val tax = cartItems.firstOrNull()?.orderTax?.toDoubleOrNull() ?: 0.0
        var count = 0
        for (row in cartItems) {
            total += row.itemPrice?.toDoubleOrNull() ?: 0.0
            count += row.quantity?.toIntOrNull() ?: 1
        }
        discount = cartItems.firstOrNull()?.orderDiscount ?: "0.00"
        subTotal = String.format(Locale.US, "%.2f", total)
        subTotalView!!.text = String.format(Locale.US, "$%.2f", total)
        taxView2!!.text = String.format(Locale.US, "$%.2f", tax)
        // A delivery order's charge, as the cart service gives it on each line, is part of its total.
        val delivery = if (!orderType2.equals("Delivery", ignoreCase = true)) 0.0 else cartItems.firstOrNull()?.deliveryCharge?.toDoubleOrNull() ?: 0.0
        totalView3!!.text = String.format(Locale.US, "$%.2f", total + tax + delivery - (discount.toDoubleOrNull() ?: 0.0))
        discountView!!.text = "$" + discount
        spinnerItem = count.toString()
        discountTextView!!.text = spinnerItem
        emptyView!!.visibility = if (cartItems.isEmpty()) View.VISIBLE else View.GONE
        bottomLayout!!.visibility = if (cartItems.any { it.cateringFlag == "1" }) View.VISIBLE else View.GONE
        if (delivery > 0) {
            deliveryChargeText!!.visibility = View.VISIBLE
            deliveryChargeText!!.text = "$" + cartItems[0].deliveryCharge
            deliveryChargeText!!.setOnClickListener(CheckoutClickListener2(this, 5))
        }
    }


    private fun resultKey(): String = if (isMyOrder()) "GetShoppingCartItemWValidationResult" else "GetGOShoppingCartItemResult"

    /** Loads the cart lines from the cart service. */
    private inner class LoadCartTask(private val context: Context) : AsyncTask<Void, Void, Int>() {
        private val lines = ArrayList<ShoppingCartList>()

        override fun onPreExecute() {
            progressBar?.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void): Int {
            return try {
                val url = if (isMyOrder()) "https://services1.foodorder.example/BJSS/OOS.svc/GetShoppingCartItemWValidation/$customerId/$siteId/"
                    else "https://services1.foodorder.example/BJSS/GroupOrder.svc/GetGOShoppingCartItem/$productId/$siteId/"
                val response = BjsHTTPClient.doGet(context, url, false)
                if (response.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) return 903
                if (response.statusCode != HttpURLConnection.HTTP_OK) return 1
                BjsUtility.saveSecurityTokenByResolvingHeaders(context, response.headers)
                val data = dataOf(context, response, resultKey()) ?: return 1
                for (i in 0 until data.length()) data.optJSONObject(i)?.let { lines.add(parseLine(it)) }
                0
            } catch (e: Exception) {
                logger.log(Level.INFO, MESSAGE, e)
                1
            }
        }

        override fun onPostExecute(result: Int) {
            progressBar?.visibility = View.GONE
            if (result == 903) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(context)
                return
            }
            if (!isAdded) return
            cartDirty = false
            cartItems = lines
            cartItems2 = lines
            shoppingCartList = lines
            cartItems4.clear()
            // A combo shows as one line: its parts share a ComboGroupId, by which ShoppingCartList is equal.
            for (line in lines) if (line.comboGroupId.isNullOrEmpty() || !cartItems4.contains(line)) cartItems4.add(line)
            showCart()
        }
    }

    /** Checks that the line can still be ordered here, then opens it in the customisation screen. */
    open inner class CartItemTask(private val url: String, private val edit: Boolean) : AsyncTask<String, Void, String?>() {
        protected val context: Context = requireActivity()

        override fun doInBackground(vararg params: String): String? {
            return try {
                val response = BjsHTTPClient.doGet(context, url, false)
                if (response.statusCode != HttpURLConnection.HTTP_OK) return MESSAGE
                BjsUtility.saveSecurityTokenByResolvingHeaders(context, response.headers)
                val data = dataOf(context, response, resultKey()) ?: return null
                data.optJSONObject(0)?.optString("ValidationMessage") ?: ""
            } catch (e: Exception) {
                logger.log(Level.INFO, MESSAGE, e)
                MESSAGE
            }
        }

        override fun onPostExecute(message: String?) {
            if (message == null || !isAdded) return
            if (message.isNotEmpty()) {
                AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
                return
            }
            val args = Bundle()
            args.putString("MENUITEMID", editItemId)
            args.putString("ItemName", customerId)
            args.putString("CatId", comboName)
            args.putString("SizeCatId", sizeCatId)
            args.putInt("SCITEMID", scItemId2?.toIntOrNull() ?: 0)
            args.putBoolean("EditItem", edit)
            val fragment = BjsCustomisationFragment()
            fragment.arguments = args
            parentFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit()
        }
    }

    /** Checks that the line can still be ordered here, then opens it in the customisation screen (the Child* listeners' edit). */
    inner class UpdateItemToMenu(url: String, edit: Boolean) : CartItemTask(url, edit) {
        override fun onPostExecute(message: String?) {
            if (message == null || !isAdded) return
            if (message.isNotEmpty()) {
                AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
                return
            }
            // The line's item is loaded with its category, then opened for editing (openEditFragment).
            MenuItemLoadTask(context, editItemId ?: "", groupCatId ?: "", this@ShoppingCartFragment, MenuList(context)).execute()
        }
    }

    /** Opens a combo line in the combo editor, which replaces that line when saved. */
    inner class ComboDetailsTask(private val context: Context, private val position: Int, private val edit: Boolean) : AsyncTask<Void, Void, Int>() {
        override fun doInBackground(vararg params: Void): Int = 0

        override fun onPostExecute(result: Int) {
            if (!isAdded) return
            val row = cartItems4[position] as ShoppingCartList
            val args = Bundle()
            args.putString("Comboid", row.comboId)
            args.putString("ComboName", row.comboName)
            args.putString("ComboCatid", row.comboCatId)
            args.putStringArrayList("combo_list", arrayListOf(row.comboCatId ?: ""))
            args.putStringArrayList("ComboCatQty", arrayListOf(row.comboCatQty ?: "1"))
            args.putStringArrayList("ComboCatPick", arrayListOf(row.comboCatPick ?: "1"))
            args.putStringArrayList("ComboPriceType", arrayListOf(row.comboPriceType ?: ""))
            args.putString("MENUITEMID", row.itemId)
            args.putString("ComboItemid", row.comboItemId)
            args.putString("comboitemPrice", row.comboPrice)
            args.putInt("SCITEMID", row.scItemId?.toIntOrNull() ?: 0)
            if (edit) args.putInt("replacingScItemId", row.scItemId?.toIntOrNull() ?: 0)
            val fragment = ComboEditFragment()
            fragment.arguments = args
            parentFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit()
        }
    }

    /** Posts a removal and reloads the cart when it succeeds. */
    private fun remove(url: String, body: JSONObject): Int {
        val context = requireActivity()
        return try {
            val request = BjsPOSTRequest()
            request.setRequestUrl(url)
            request.setHeadersRequired(true)
            request.setLoginOrRegToBePerformed(false)
            request.setRequestJson(body.toString())
            val response = BjsHTTPClient.doPost(context, request)
            when (response.statusCode) {
                HttpURLConnection.HTTP_OK -> {
                    BjsUtility.saveSecurityTokenByResolvingHeaders(context, response.headers)
                    val key = url.substringAfterLast('/') + "Result"
                    if (dataOf(context, response, key) == null) 1 else 0
                }
                HttpURLConnection.HTTP_UNAUTHORIZED -> 903
                else -> 1
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
            1
        }
    }

    private fun afterRemove(result: Int) {
        val context = activity ?: return
        if (result == 903) BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(context)
        else if (result == 0) LoadCartTask(context).execute()
    }

    /** Removes the line scItemId from the cart. */
    inner class RemoveItemTask(private val url: String, private val reload: Boolean) : AsyncTask<Void, Void, Int>() {
        private val lineId = scItemId
        override fun doInBackground(vararg params: Void): Int = remove(url, JSONObject().put("SCItemId", lineId).put("PId", productId))
        override fun onPostExecute(result: Int) {
            if (reload) afterRemove(result)
        }
    }

    /** The favourite's name field of the favourites dialog. */
    @JvmField var notesInput: EditText? = null
    /** The cart line (group) that the favourites dialog saves. */
    @JvmField var groupPosition = 0

    /** Posts the line at groupPosition again under [name]; the cart service saves it as a favourite too. */
    private fun saveFavorite(name: String): Int {
        val line = cartItems4[groupPosition] as ShoppingCartList
        return remove("https://services1.ordering-api.example/api/OOS.svc/AddToShoppingCartFavoriteP5", JSONObject()
            .put("CustomerId", customerId).put("ItemId", line.getItemId()).put("SCItemId", line.getSCItemId()).put("FavId", 0)
            .put("ItemQty", line.getQuantity()).put("AttrXml", line.getAttributeXml()).put("FavoriteName", name)
            .put("SiteId", line.getSiteId()).put("ComboItemId", line.getComboItemId()))
    }

    /** Asks a name for the line at [position] and saves it as a favourite (FavoritesDialogClickListener's action 1). */
    fun showFavoritesDialog(position: Int) {
        groupPosition = position
        val sheet = BottomSheetDialog(requireActivity())
        sheet.setContentView(R.layout.cart_favorite_sheet)
        notesInput = sheet.findViewById(R.id.cart_favorite_name)
        sheet.findViewById<View>(R.id.cart_favorite_save)!!.setOnClickListener(FavoritesDialogClickListener(this, sheet, 1))
        bottomSheetDialog = sheet
        sheet.show()
    }

    /** Saves the line as a favourite, then reloads the cart when [reload] is set. */
    inner class SaveFavoritesTask(private val reload: Boolean) : AsyncTask<Void, Void, Int>() {
        private val name = notesInput!!.text.toString()
        override fun doInBackground(vararg params: Void): Int = saveFavorite(name)
        override fun onPostExecute(result: Int) {
            if (reload || result == 903) afterRemove(result)
        }
    }

    /** Saves the line as a favourite and tells the user whether it was saved. */
    inner class CreateFavoritesTask(private val context: Context) : AsyncTask<Void, Void, Int>() {
        private val name = notesInput!!.text.toString()
        override fun doInBackground(vararg params: Void): Int = saveFavorite(name)
        override fun onPostExecute(result: Int) {
            if (result == 903) BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(context)
            else Toast.makeText(context, if (result == 0) "$name was saved to your favorites." else "$name could not be saved to your favorites.", Toast.LENGTH_LONG).show()
        }
    }

    /** Removes every line of one combo from the cart. */
    inner class RemoveComboItemTask(private val url: String, private val comboGroupId: String, private val comboId: String, private val reload: Boolean) :
        AsyncTask<Void, Void, Int>() {
        override fun doInBackground(vararg params: Void): Int =
            remove(url, JSONObject().put("SCItemId", 0).put("ComboGroupId", comboGroupId).put("ComboId", comboId))
        override fun onPostExecute(result: Int) {
            if (reload) afterRemove(result)
        }
    }

    /** One group per cart line; its child holds the quantity bar and the edit and remove buttons. */
    class CartExpandableAdapter(val fragment: ShoppingCartFragment) : BaseExpandableListAdapter() {
        var headerName: String? = null
        var categoryCode: String? = null
        /** The line whose quantity ChildQuantitySeekBarListener sends. */
        var itemId: String? = null
        var catId: String? = null

        override fun getGroupCount(): Int = fragment.cartItems4.size
        override fun getChildrenCount(groupPosition: Int): Int = 1
        override fun getGroup(groupPosition: Int): Any = fragment.cartItems4[groupPosition]
        override fun getChild(groupPosition: Int, childPosition: Int): Any = getGroup(groupPosition)
        override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()
        override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()
        override fun hasStableIds(): Boolean = false
        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = false

        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
            val view = convertView ?: LayoutInflater.from(parent!!.context).inflate(R.layout.shopping_cart_group, parent, false)
            val row = getGroup(groupPosition) as ShoppingCartList
            val name = if (TextUtils.isEmpty(row.comboName)) row.itemName else row.comboName
            view.findViewById<TextView>(R.id.shopping_cart_item_name).text = row.quantity + " x " + name
            // A combo's line shows the combo's price: the sum of its parts' lines, which share its ComboGroupId.
            val price = if (TextUtils.isEmpty(row.comboName)) row.itemPrice else String.format(Locale.US, "%.2f", fragment.cartItems.filter { it == row }.sumOf { it.itemPrice?.toDoubleOrNull() ?: 0.0 })
            view.findViewById<TextView>(R.id.shopping_cart_item_price).text = "$" + price
            view.findViewById<TextView>(R.id.shopping_cart_item_options).text = row.itemDesc
            return view
        }

        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
            val view = convertView ?: LayoutInflater.from(parent!!.context).inflate(R.layout.shopping_cart_child, parent, false)
            val row = getGroup(groupPosition) as ShoppingCartList
            val seekBar = view.findViewById<SeekBar>(R.id.shopping_cart_item_quantity)
            seekBar.setOnSeekBarChangeListener(null)
            seekBar.max = MAX_QUANTITY - 1
            seekBar.progress = (row.quantity?.toIntOrNull() ?: 1) - 1
            seekBar.tag = groupPosition
            seekBar.setOnSeekBarChangeListener(ChildQuantitySeekBarListener(this, groupPosition))
            view.visibility = View.VISIBLE
            fragment.editPanel = view
            view.findViewById<View>(R.id.shopping_cart_item_edit).setOnClickListener(ChildEditClickListener(this, groupPosition))
            view.findViewById<View>(R.id.shopping_cart_item_remove).setOnClickListener(ChildDeleteClickListener(this, groupPosition))
            view.findViewById<View>(R.id.shopping_cart_item_favorite).setOnClickListener { fragment.showFavoritesDialog(groupPosition) }
            return view
        }
    }

    /** Holds the cart's shared helpers; Companion extends it. */
    open class CartStore {
        @JvmField val defaultViewType = 0

        /** The value of a reward for a quantity: its amount per unit times the quantity. */
        fun calculateRewardAmount(reward: RewardEntity?, quantity: String?): Double {
            if (reward == null) return 0.0
            val amount = reward.rewardAmount?.toDoubleOrNull() ?: 0.0
            val units = reward.rewardQuantity?.toDoubleOrNull()?.takeIf { it > 0 } ?: 1.0
            return amount / units * (quantity?.toDoubleOrNull() ?: 0.0)
        }
    }

    object ComboLoadTask {
        const val DEFAULT_FLAG = 0
    }

    companion object : CartStore() {
        const val MESSAGE = "Unexpected Exception in processing!"
        private const val MAX_QUANTITY = 20
        @JvmField val companion = this
        /** The lines of the cart last loaded, read by the coupon, reward and checkout screens. */
        @JvmField var cartItems2 = ArrayList<ShoppingCartList>()
        @JvmField var shoppingCartList = ArrayList<ShoppingCartList>()
        /** Rewards and coupons applied to the cart. */
        @JvmField var rewardCoupons: ArrayList<RewardCouponListItem>? = ArrayList()
        /** The coupon ids picked in the coupon list. */
        @JvmField var cachedList = ArrayList<Int?>()
        /** Set when the cart changed, so the next cart screen knows to reload. */
        @JvmField var cartDirty = false
        /** Rewards and coupons applied to the cart (the guest checkout sends them). */
        var rewardCoupenList = ArrayList<RewardCouponListItem>()
        /** Offers that the current cart qualifies for. */
        var validOfferIds = ArrayList<Int>()
        /** Set when the cart changed, so applied coupons are checked again. */
        var validateCoupons = false

        /** The lines of the cart last loaded, under the getter the coupon and reward screens call. */
        fun getShoppingCartList(): ArrayList<ShoppingCartList> = shoppingCartList

        /** A cart line of a service answer. */
        fun parseLine(json: JSONObject): ShoppingCartList {
            val row = ShoppingCartList()
            row.itemId = json.optString("ItemId")
            row.itemName = json.optString("ItemName")
            row.quantity = json.optString("ItemQuantity", json.optString("ItemQty", "1"))
            row.itemPrice = json.optString("ItemPrice")
            row.scItemId = json.optString("SCItemId")
            row.catId = json.optString("CatId")
            row.subCatId = json.optString("SubCatId")
            row.sizeCatId = json.optString("SizeCatId")
            row.siteId = json.optString("SiteId")
            row.attributeXml = json.optString("AttributeXml")
            row.itemDesc = json.optString("Options")
            row.itemAvailability = json.optString("ItemAvailability", "1")
            row.comboId = json.optString("ComboId", "0")
            row.comboName = json.optString("ComboName", "")
            row.comboItemId = json.optString("ComboItemId", "0")
            row.comboGroupId = json.optString("ComboGroupId", "0")
            row.orderDiscount = json.optString("OrderDiscount", "0.00")
            row.orderTax = json.optString("OrderTax", "0.00")
            row.deliveryCharge = json.optString("DeliveryCharge")
            row.cateringFlag = json.optString("CateringFlag", "0")
            return row
        }

        /** The Data array of a service answer, or null with the error shown. */
        fun dataOf(context: Context, response: BjsHttpResponse, resultKey: String): JSONArray? {
            val result = JSONObject(response.responseJson).getJSONObject(resultKey)
            if (result.optString("Status") == "1") return result.optJSONArray("Data") ?: JSONArray().put(result.optJSONObject("Data"))
            val error = result.optJSONObject("Error")
            (context as? android.app.Activity)?.runOnUiThread {
                AlertDialog.Builder(context).setMessage(error?.optString("ErrorDesc") ?: MESSAGE).setPositiveButton(android.R.string.ok, null).show()
            }
            return null
        }

        /** A combo line is complete when it has a combo name and its items. */
        @JvmStatic
        fun isItemComboComplete(fragment: ShoppingCartFragment, position: Int): Boolean {
            val row = fragment.cartItems4[position] as ShoppingCartList
            return !TextUtils.isEmpty(row.comboName) && row.comboId != "0"
        }

        /** Hides the edit panel of the group that was open. */
        @JvmStatic
        fun resetEditState(panel: View?) {
            panel?.visibility = View.GONE
        }

        /** Sizes the list to its groups and open children, since it sits in a scroll view. */
        @JvmStatic
        fun setListViewHeight(listView: ExpandableListView?) {
            val list = listView ?: return
            val adapter = list.expandableListAdapter ?: return
            val widthSpec = View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY)
            var height = 0
            for (i in 0 until adapter.groupCount) {
                val group = adapter.getGroupView(i, false, null, list)
                group.measure(widthSpec, View.MeasureSpec.UNSPECIFIED)
                height += group.measuredHeight
                if (list.isGroupExpanded(i)) {
                    for (j in 0 until adapter.getChildrenCount(i)) {
                        val child = adapter.getChildView(i, j, false, null, list)
                        child.measure(widthSpec, View.MeasureSpec.UNSPECIFIED)
                        height += child.measuredHeight
                    }
                }
            }
            val params = list.layoutParams
            params.height = height + list.dividerHeight * (adapter.groupCount - 1).coerceAtLeast(0)
            list.layoutParams = params
            list.requestLayout()
        }

        @JvmStatic
        fun updateListHeight(listView: ExpandableListView?) = setListViewHeight(listView)
    }
}
