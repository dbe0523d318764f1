package com.quarinix.android.bjsrestaurant

import android.app.AlertDialog
import android.content.Context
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
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.click.ComboEditFragment
import com.quarinix.android.async.ApplyCouponRewardOrderTask
import com.quarinix.android.baseobject.ShoppingCartList
import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsentities.RewardCouponListItem
import com.quarinix.android.interfaces.ApplyRewardCouponOrderInterface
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
 * The shopping cart: the lines of the customer's cart (or of the participant's cart in a group
 * order) with their quantity, edit and remove, a coupon code for the order, the order total, and
 * the way on to check out.
 */
class BjsShoppingCartFragment : Fragment(), ApplyRewardCouponOrderInterface {

    internal val logger: Logger = Logger.getLogger(BjsShoppingCartFragment::class.java.name)
    /** The cart lines shown, one group each. */
    internal var comboShoppingCartListData = ArrayList<Any>()
    internal var spinnerItem: String? = null
    internal var quantityText: TextView? = null
    internal var scItemId: String? = null
    internal var orderType: String? = null
    internal var modeType: String? = null
    internal var siteId: String? = null
    internal var productId: String? = null
    internal var previousFragmentName: String? = null
    internal var editItemId: String? = null
    internal var itemName: String? = null
    internal var groupCatId: String? = null
    internal var groupSiteId: String? = null
    internal var editSCItemId: String? = null
    internal var sizeCatId: String? = null
    internal var groupSubCatId: String? = null
    internal var attrCatDineInOnly: String? = null
    internal lateinit var addToCartQuantity: AddToCartModify
    internal lateinit var goAddtoCartQuantity: GO_AddToCartModify

    private var listAdapter: ExpandableListAdapter? = null
    private var totalText: TextView? = null
    private var emptyText: TextView? = null
    private var progressBar: ProgressBar? = null
    private var customerId: String? = null
    private var couponText: EditText? = null
    /** The order's discount as the cart service last gave it ("0.00" without one). */
    private var discount = "0.00"
    private var subTotal = "0.00"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bjs_shopping_cart, container, false)
        val ctx = activity!!
        previousFragmentName = arguments?.getString("NAVIGATE_TO_PREVIOUS_FRAGMENT")
        orderType = if (Utility.toggleStatusForGroupOrder) getString(R.string.group_order_shopping_cart_text)
            else getString(R.string.my_order_shopping_cart_text)
        modeType = SharedPreferenceData.getSaveModeSelect(ctx).getString("OrderType", null)
        siteId = SharedPreferenceData.getSaveSiteDetails(ctx).getString("siteid", null)
        productId = GroupOrderSharedPreference.getGOParticipantId(ctx)
        customerId = if (BjsUtility.isGuestUser(ctx)) {
            SharedPreferenceData.getGuestUserCustomerId(ctx).getString("customerIdGuestUser", "0")
        } else {
            SharedPreferenceData.getCustomerDetails(ctx).getString("customerid", null)
        }
        addToCartQuantity = AddToCartModify(ctx)
        goAddtoCartQuantity = GO_AddToCartModify(ctx)
        totalText = view.findViewById(R.id.shopping_cart_total)
        emptyText = view.findViewById(R.id.shopping_cart_empty)
        quantityText = view.findViewById(R.id.shopping_cart_quantity)
        progressBar = view.findViewById(R.id.shopping_cart_progress)
        listAdapter = ExpandableListAdapter(this)
        view.findViewById<ExpandableListView>(R.id.shopping_cart_list).setAdapter(listAdapter)
        view.findViewById<Button>(R.id.shopping_cart_checkout).setOnClickListener { checkout() }
        couponText = view.findViewById(R.id.cart_coupon)
        view.findViewById<Button>(R.id.cart_apply).setOnClickListener { applyCoupon() }
        LoadCartTask(ctx).execute()
        return view
    }

    private fun isMyOrder(): Boolean = orderType.equals(getString(R.string.my_order_shopping_cart_text), ignoreCase = true)

    private fun line(position: Int): ShoppingCartList = comboShoppingCartListData[position] as ShoppingCartList

    fun isComboItem(position: Int): Boolean {
        val comboId = line(position).comboId
        return !TextUtils.isEmpty(comboId) && comboId != "0"
    }

    /** Opens a combo line in the combo editor, replacing that line when saved. */
    fun callComboEditFragment(position: Int) {
        val row = line(position)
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
        args.putInt("replacingScItemId", row.scItemId?.toIntOrNull() ?: 0)
        val fragment = ComboEditFragment()
        fragment.arguments = args
        parentFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit()
    }

    /** Removes a line (a combo goes as a whole, by its line id) and reloads the cart. */
    fun handleDeleteItemClick(isCombo: Boolean, item: Any) {
        val row = item as ShoppingCartList
        AlertDialog.Builder(activity)
            .setMessage(getString(R.string.shopping_cart_remove_question, if (isCombo) row.comboName else row.itemName))
            .setPositiveButton(android.R.string.ok) { _, _ -> RemoveItemTask(activity!!, row.scItemId).execute() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Applies the typed coupon code to the order; a code alone goes without reward fields. */
    private fun applyCoupon() {
        val code = couponText!!.text.toString().trim()
        if (code.isEmpty()) {
            Toast.makeText(activity, R.string.couponcode_empty, Toast.LENGTH_SHORT).show()
            return
        }
        val loyaltyId = SharedPreferenceData.getCustomerDetails(activity!!).getString("loyltyid", null) ?: "0"
        val task = ApplyCouponRewardOrderTask(activity!!, customerId ?: "0", loyaltyId, siteId ?: "", ArrayList(), ArrayList(), ArrayList(), arrayListOf(code))
        task.applyRewardCouponOrderObject = this
        task.execute()
    }

    /** The coupon was applied (status "1"): the cart is loaded again with the order's discount. */
    override fun applyCouponRewardData(Data: String) {
        if (Data == "1" && isAdded) LoadCartTask(activity!!).execute()
    }

    private fun checkout() {
        if (comboShoppingCartListData.isEmpty()) return
        val fragment: Fragment = if (BjsUtility.isGuestUser(activity!!)) BjsGuestUserCheckOutFragment() else CheckoutFragment()
        // The order's totals, under the keys the submit screen reads.
        fragment.arguments = Bundle().apply { putString("SUB_TOTAL", subTotal); putString("Discount", discount) }
        parentFragmentManager.beginTransaction().replace(R.id.frame_container, fragment, "PayNow").addToBackStack(null).commit()
    }

    private fun showCart() {
        listAdapter!!.notifyDataSetChanged()
        var total = 0.0
        var count = 0
        for (row in shoppingCartList) {
            total += row.itemPrice?.toDoubleOrNull() ?: 0.0
            count += row.quantity?.toIntOrNull() ?: 1
        }
        discount = shoppingCartList.firstOrNull()?.orderDiscount ?: "0.00"
        subTotal = String.format(Locale.US, "%.2f", total)
        totalText!!.text = String.format(Locale.US, "$%.2f", total - (discount.toDoubleOrNull() ?: 0.0))
        spinnerItem = count.toString()
        quantityText!!.text = spinnerItem
        emptyText!!.visibility = if (shoppingCartList.isEmpty()) View.VISIBLE else View.GONE
    }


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
                val key = if (isMyOrder()) "GetShoppingCartItemWValidationResult" else "GetGOShoppingCartItemResult"
                val data = dataOf(context, response, key) ?: return 1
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
            shoppingCartList.clear()
            shoppingCartList.addAll(lines)
            comboShoppingCartListData.clear()
            comboShoppingCartListData.addAll(lines)
            showCart()
        }
    }

    /** Removes one line from the cart and reloads it. */
    private inner class RemoveItemTask(private val context: Context, private val lineId: String?) : AsyncTask<Void, Void, Int>() {
        override fun doInBackground(vararg params: Void): Int {
            return try {
                val request = BjsPOSTRequest()
                request.setRequestUrl(if (isMyOrder()) "https://services1.foodorder.example/BJSS/OOS.svc/RemoveShoppingCartItem"
                    else "https://services1.foodorder.example/BJSS/GroupOrder.svc/RemoveGOShoppingCartItem")
                request.setHeadersRequired(true)
                request.setLoginOrRegToBePerformed(false)
                request.setRequestJson(JSONObject().put("SCItemId", lineId).put("PId", productId).toString())
                val response = BjsHTTPClient.doPost(context, request)
                when (response.statusCode) {
                    HttpURLConnection.HTTP_OK -> {
                        BjsUtility.saveSecurityTokenByResolvingHeaders(context, response.headers)
                        if (dataOf(context, response, if (isMyOrder()) "RemoveShoppingCartItemResult" else "RemoveGOShoppingCartItemResult") == null) 1 else 0
                    }
                    HttpURLConnection.HTTP_UNAUTHORIZED -> 903
                    else -> 1
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, MESSAGE, e)
                1
            }
        }

        override fun onPostExecute(result: Int) {
            if (result == 903) BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(context)
            else if (result == 0) {
                validateCoupons = true
                LoadCartTask(context).execute()
            }
        }
    }

    /** Checks that the line can still be ordered here, then opens it in the customisation screen. */
    inner class UpdateItemToMenu(private val url: String, private val edit: Boolean) : AsyncTask<Void, Void, String?>() {
        private val context: Context = activity!!

        override fun doInBackground(vararg params: Void): String? {
            return try {
                val response = BjsHTTPClient.doGet(context, url, false)
                if (response.statusCode != HttpURLConnection.HTTP_OK) return MESSAGE
                BjsUtility.saveSecurityTokenByResolvingHeaders(context, response.headers)
                val key = if (isMyOrder()) "GetShoppingCartItemWValidationResult" else "GetGOShoppingCartItemResult"
                val data = dataOf(context, response, key) ?: return null
                val row = data.optJSONObject(0)
                row?.optString("ValidationMessage") ?: ""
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
            args.putString("ItemName", itemName)
            args.putString("CatId", groupCatId)
            args.putString("SizeCatId", sizeCatId)
            args.putInt("SCITEMID", editSCItemId?.toIntOrNull() ?: 0)
            args.putBoolean("EditItem", edit)
            val fragment = BjsCustomisationFragment()
            fragment.arguments = args
            parentFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit()
        }
    }

    /** One group per cart line; its child holds the quantity bar and the edit and remove buttons. */
    class ExpandableListAdapter(val fragment: BjsShoppingCartFragment) : BaseExpandableListAdapter() {
        var itemId: String? = null
        var catId: String? = null

        override fun getGroupCount(): Int = fragment.comboShoppingCartListData.size
        override fun getChildrenCount(groupPosition: Int): Int = 1
        override fun getGroup(groupPosition: Int): Any = fragment.comboShoppingCartListData[groupPosition]
        override fun getChild(groupPosition: Int, childPosition: Int): Any = getGroup(groupPosition)
        override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()
        override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()
        override fun hasStableIds(): Boolean = false
        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = false

        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
            val view = convertView ?: LayoutInflater.from(parent!!.context).inflate(R.layout.shopping_cart_group, parent, false)
            val row = getGroup(groupPosition) as ShoppingCartList
            view.findViewById<TextView>(R.id.shopping_cart_item_name).text = row.quantity + " x " + row.itemName
            view.findViewById<TextView>(R.id.shopping_cart_item_price).text = "$" + row.itemPrice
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
            view.findViewById<View>(R.id.shopping_cart_item_edit).setOnClickListener(ChildEditClickListener(this, groupPosition))
            view.findViewById<View>(R.id.shopping_cart_item_remove).setOnClickListener(ChildDeleteClickListener(this, groupPosition))
            return view
        }
    }

    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"

        /** A cart line of a service answer (BjsShoppingCartFragment and ShoppingCartFragment read the same rows). */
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

        private const val MAX_QUANTITY = 20
        /** The lines of the cart last loaded, read by the coupon and reward screens. */
        var shoppingCartList = ArrayList<ShoppingCartList>()
        /** Rewards and coupons applied to the cart. */
        var rewardCoupenList = ArrayList<RewardCouponListItem>()
        /** Offers that the current cart qualifies for. */
        var validOfferIds = ArrayList<Int>()
        /** Set when the cart changed, so applied coupons are checked again. */
        var validateCoupons = false
    }
}
