package com.quarinix.android.bjsrestaurant

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.util.Xml
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.loyalty.SuggestiveItemsTask
import com.quarinix.android.baseobject.suggestiveselling.SuggestedItemList
import com.quarinix.android.bjsentities.AddToFavDialogEntity
import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsentities.MenuAttributeForCart
import com.quarinix.android.db.MenuList
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.GroupOrderSharedPreference
import com.quarinix.android.utils.SharedPreferenceData
import org.json.JSONArray
import org.json.JSONObject
import java.io.StringWriter
import java.net.HttpURLConnection
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Customise a menu item and add it to the cart: the item's attribute categories (read from the
 * menu table that the item list filled) are shown as groups of choices, the choices are kept in
 * that table, and the add-to-cart button posts the item with its attribute XML to
 * OOS.svc/AddToShoppingCartFavoriteP5 (GroupOrder.svc/UpdateGOAddToCart in a group order); the items
 * that answer suggests with it are offered in SuggestedDialogFragment over the cart.
 */
class BjsCustomisationFragment : Fragment() {

    internal val logger: Logger = Logger.getLogger(BjsCustomisationFragment::class.java.name)
    internal var mEmail: String? = null
    internal var modeType: String? = null
    internal var toggleflag = false
    internal var txtTagDetails: TextView? = null
    internal var txtNickName: TextView? = null
    internal var txtHeaderTag: TextView? = null
    internal var typeface: Typeface? = null
    internal var typefaceBold: Typeface? = null
    internal var strNickName: String? = null
    internal var editTextFavName: EditText? = null
    internal var menuList: MenuList? = null
    internal var attrCatList: ArrayList<String>? = null
    internal var addToFavDialogEntitiesList: ArrayList<AddToFavDialogEntity>? = null
    internal var iscomobo = false
    internal var menuItemId: String? = null
    internal var mSiteId: String? = null
    internal var comboCategoryId: String? = null
    internal var mCatId: String? = null
    internal var clickedFirstTime = true
    internal var firstTimeSetGotCustomise = false
    internal var expListView: ExpandableListView? = null
    internal var listAdapter: ExpandableListAdapter? = null

    private var progressBar: ProgressBar? = null
    private var quantityText: TextView? = null
    private var quantity = 1
    private var sizeCatId: String? = ""
    private var sizeCatName: String? = ""
    private var sizeCatPlu: String? = ""
    private val attributesByCategory = LinkedHashMap<String, ArrayList<MenuAttributeForCart>>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bjs_customisation, container, false)
        val ctx = activity!!
        typeface = Typeface.DEFAULT
        typefaceBold = Typeface.DEFAULT_BOLD
        arguments?.let {
            menuItemId = it.getString("MENUITEMID")
            itemname = it.getString("ItemName")
            sizeCatId = it.getString("SizeCatId", "")
            sizeCatName = it.getString("SizeCatName", "")
            sizeCatPlu = it.getString("SIZECATPLU", "")
            shoppingCartItemId = it.getInt("SCITEMID", 0)
            favoriteId = it.getInt("FavId", 0)
            favNickName = it.getString("FavoriteName")
            iscomobo = it.getBoolean(ComboOrderFragment.ISCOMBO, false)
            comboCategoryId = it.getString("Combocatid")
            // A suggested item's menu rows are kept under its suggestion category (SuggestiveItemsTask).
            mCatId = if (it.getBoolean("suggestiveItem")) it.getString("suggestiveCatId") else it.getString("CatId", BjsMenuItemlistFragment.catid)
            view.findViewById<TextView>(R.id.customisation_item_price).text = it.getString("ItemPrice")
        }
        strNickName = itemname
        mSiteId = SharedPreferenceData.getSaveSiteDetails(ctx).getString("siteid", null)
        modeType = SharedPreferenceData.getSaveModeSelect(ctx).getString("OrderType", "Dine In")
        txtHeaderTag = view.findViewById(R.id.customisation_item_name)
        txtHeaderTag!!.text = itemname
        progressBar = view.findViewById(R.id.customisation_progress)
        quantityText = view.findViewById(R.id.customisation_quantity)
        quantityText!!.text = quantity.toString()
        view.findViewById<View>(R.id.customisation_quantity_minus).setOnClickListener {
            if (quantity > 1) quantity--
            quantityText!!.text = quantity.toString()
        }
        view.findViewById<View>(R.id.customisation_quantity_plus).setOnClickListener {
            quantity++
            quantityText!!.text = quantity.toString()
        }
        view.findViewById<CompoundButton>(R.id.customisation_favorite_toggle)
            .setOnCheckedChangeListener { _, checked -> toggleflag = checked }
        view.findViewById<Button>(R.id.customisation_add_to_cart).setOnClickListener(AddToCartClickListener(this))
        expListView = view.findViewById(R.id.customisation_list)
        menuList = MenuList(ctx)
        menuList!!.open()
        listAdapter = ExpandableListAdapter(this)
        expListView!!.setAdapter(listAdapter)
        fetchitemAttributes()
        return view
    }

    override fun onDestroyView() {
        menuList?.close()
        menuList = null
        super.onDestroyView()
    }

    /** Shows the categories a guest normally changes (the non-customise list). */
    fun fetchitemAttributes() {
        attrCatList = if (iscomobo) {
            menuList!!.getAttributeComboCategoryForNonCustomize(menuItemId, shoppingCartItemId.toString(), mSiteId, comboCategoryId)
        } else {
            menuList!!.getAttributeCategoryForNonCustomize(menuItemId, shoppingCartItemId.toString(), mSiteId, mCatId)
        }
        loadAttributes()
    }

    /** Shows every attribute category of the item. */
    fun fetchitemAttributesForCustmize() {
        attrCatList = if (iscomobo) {
            menuList!!.getAttributeComboCategory(menuItemId, shoppingCartItemId.toString(), mSiteId, comboCategoryId)
        } else {
            menuList!!.getAttributeCategory(menuItemId, shoppingCartItemId.toString(), mSiteId, mCatId)
        }
        loadAttributes()
    }

    private fun loadAttributes() {
        attrCatList!!.removeAll(listOf(null, ""))
        attributesByCategory.clear()
        for (category in attrCatList!!) {
            attributesByCategory[category] = if (iscomobo) {
                menuList!!.getAttributeComboName(category, menuItemId, shoppingCartItemId.toString(), mSiteId, comboCategoryId)
            } else {
                menuList!!.getAttributeName(category, menuItemId, shoppingCartItemId.toString(), mSiteId, mCatId)
            }
        }
        listAdapter!!.notifyDataSetChanged()
        for (i in 0 until listAdapter!!.groupCount) expListView!!.expandGroup(i)
    }

    /** A tap on a choice: single-select categories keep one choice, multi-select ones toggle. */
    fun handleGridChildClick(groupPosition: Int, view: View) {
        val category = attrCatList!![groupPosition]
        val choices = attributesByCategory[category] ?: return
        val tapped = choices[view.tag as Int]
        val multi = "Multi-Select".equals(tapped.attrCatBehaviour, ignoreCase = true)
        val select = !"True".equals(tapped.attrIsPreSelected, ignoreCase = true)
        for (choice in choices) {
            val selected = if (choice === tapped) select else if (multi) "True".equals(choice.attrIsPreSelected, ignoreCase = true) else false
            choice.attrIsPreSelected = if (selected) "True" else "False"
            if (iscomobo) {
                menuList!!.update_byAttrComboName(choice.attrName, choice.attrIsPreSelected, menuItemId, category,
                        shoppingCartItemId.toString(), choice.attrId, mSiteId, comboCategoryId)
            } else {
                menuList!!.update_byAttrName(choice.attrName, choice.attrIsPreSelected, menuItemId, category,
                        shoppingCartItemId.toString(), choice.attrId, mSiteId, mCatId)
            }
        }
        listAdapter!!.notifyDataSetChanged()
    }

    /** Dine-in orders are placed at the table, so the item is not added to a cart. */
    fun showOrderHistroyPopUP() {
        AlertDialog.Builder(activity).setMessage(R.string.customisation_dine_in_message)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    /** The attribute XML of the chosen size and every chosen attribute, grouped per category. */
    private fun attributeXml(): String {
        val writer = StringWriter()
        val serializer = Xml.newSerializer()
        serializer.setOutput(writer)
        serializer.startTag("", "Attributes")
        if (!TextUtils.isEmpty(sizeCatId) && !TextUtils.isEmpty(sizeCatName)) {
            serializer.startTag("", "ProductVariantAttribute")
            serializer.attribute("", "ID", sizeCatId)
            serializer.attribute("", "name", "Size")
            writeValue(serializer, sizeCatName!!, "", sizeCatPlu ?: "")
            serializer.endTag("", "ProductVariantAttribute")
        }
        for (category in attrCatList ?: arrayListOf<String>()) {
            val chosen = (attributesByCategory[category] ?: continue).filter { "True".equals(it.attrIsPreSelected, ignoreCase = true) }
            if (chosen.isEmpty()) continue
            serializer.startTag("", "ProductVariantAttribute")
            serializer.attribute("", "ID", chosen[0].attrId ?: "")
            serializer.attribute("", "name", category)
            serializer.attribute("", "type", "Attribute")
            for (choice in chosen) writeValue(serializer, choice.attrName ?: "", choice.attrId ?: "", choice.attrPLU ?: "")
            serializer.endTag("", "ProductVariantAttribute")
        }
        serializer.endTag("", "Attributes")
        serializer.endDocument()
        return writer.toString()
    }

    private fun writeValue(serializer: org.xmlpull.v1.XmlSerializer, name: String, id: String, plu: String) {
        serializer.startTag("", "ProductVariantAttributeValue")
        serializer.startTag("", "Value")
        serializer.attribute("", "name", name)
        serializer.attribute("", "note", "")
        serializer.attribute("", "position", "whole")
        serializer.attribute("", "volume", "normal")
        serializer.attribute("", "id", id)
        serializer.text(plu)
        serializer.endTag("", "Value")
        serializer.endTag("", "ProductVariantAttributeValue")
    }

    /** The cart line as the add-to-cart services take it. */
    private fun cartItemJson(): JSONObject {
        val json = JSONObject()
        json.put("ItemId", Integer.parseInt(menuItemId!!))
        json.put("SCItemId", shoppingCartItemId)
        json.put("FavId", if (toggleflag) favoriteId else 0)
        json.put("ItemQty", quantity)
        json.put("AttrXml", attributeXml())
        json.put("FavoriteName", if (toggleflag) editTextFavName?.text?.toString() ?: "" else "")
        return json
    }

    /** Posts the item to the cart, then opens the cart. */
    inner class DataSendToServer(private val showCartOnly: Boolean) : AsyncTask<Void, Void, Int>() {
        private val context: Context = activity!!
        private var networkError = false

        override fun onPreExecute() {
            progressBar?.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void): Int {
            return try {
                val json = cartItemJson()
                val customerId = if (BjsUtility.isGuestUser(context)) {
                    SharedPreferenceData.getGuestUserCustomerId(context).getString("customerIdGuestUser", "0")
                } else {
                    SharedPreferenceData.getCustomerDetails(context).getString("customerid", "0")
                }
                json.put("CustomerId", Integer.parseInt(customerId ?: "0"))
                json.put("SiteId", mSiteId)
                json.put("ComboItemId", 0)
                val request = BjsPOSTRequest()
                request.setRequestUrl("https://services1.restaurant-orders.example/OrderSvc/OOS.svc/AddToShoppingCartFavoriteP5")
                request.setHeadersRequired(true)
                request.setLoginOrRegToBePerformed(false)
                request.setRequestJson(JSONArray().put(json).toString())
                val result = post(context, request, "AddToShoppingCartFavoriteP5Result")
                if (result == 0) {
                    // The answer's RecommItemList: the items suggested with this one, for this order type.
                    suggestions = SuggestiveItemsTask(menuItemId, mSiteId, modeType, context as Activity).doInBackground(lastResponse)
                }
                result
            } catch (e: SSLPeerUnverifiedException) {
                networkError = true
                logger.log(Level.INFO, MESSAGE, e)
                1
            } catch (e: Exception) {
                logger.log(Level.INFO, MESSAGE, e)
                1
            }
        }

        override fun onPostExecute(result: Int) {
            progressBar?.visibility = View.GONE
            onAdded(context, result, networkError, showCartOnly)
        }
    }

    /** Adds the item to the participant's cart of the current group order. */
    inner class AddItemToGOShoppingCartTask(private val showCart: Boolean) : AsyncTask<Void, Void, Int>() {
        private val context: Context = activity!!
        private var networkError = false

        override fun doInBackground(vararg params: Void): Int {
            return try {
                val json = cartItemJson()
                json.put("PId", Integer.parseInt(GroupOrderSharedPreference.getGOParticipantId(context) ?: "0"))
                val request = BjsPOSTRequest()
                request.setRequestUrl("https://services.orderhost.example/SVC/GroupOrder.svc/UpdateGOAddToCart")
                request.setHeadersRequired(true)
                request.setLoginOrRegToBePerformed(false)
                request.setRequestJson(json.toString())
                post(context, request, "UpdateGOAddToCartResult")
            } catch (e: SSLPeerUnverifiedException) {
                networkError = true
                logger.log(Level.INFO, MESSAGE, e)
                1
            } catch (e: Exception) {
                logger.log(Level.INFO, MESSAGE, e)
                1
            }
        }

        override fun onPostExecute(result: Int) {
            onAdded(context, result, networkError, !showCart)
        }
    }

    /** The service's error message when it answered with a failure status. */
    private var serviceMessage: String? = null
    /** The cart's line count after the last add, as the service reports it. */
    private var cartCount: String? = null
    private var lastResponse: String? = null
    /** The items suggested with the one just added, offered once the cart shows. */
    private var suggestions: List<SuggestedItemList> = emptyList()

    private fun post(context: Context, request: BjsPOSTRequest, resultKey: String): Int {
        val response: BjsHttpResponse = BjsHTTPClient.doPost(context, request)
        return when (response.statusCode) {
            HttpURLConnection.HTTP_OK -> {
                BjsUtility.saveSecurityTokenByResolvingHeaders(context, response.headers)
                lastResponse = response.responseJson
                val result = JSONObject(response.responseJson).getJSONObject(resultKey)
                if (result.optString("Status") == "1") {
                    val data = result.opt("Data")
                    val row = if (data is JSONArray) data.optJSONObject(0) else data as? JSONObject
                    cartCount = row?.optString("SCItemCount", null)
                    0
                } else {
                    serviceMessage = result.optJSONObject("Error")?.optString("ErrorDesc") ?: MESSAGE
                    2
                }
            }
            HttpURLConnection.HTTP_UNAUTHORIZED -> 903
            else -> 1
        }
    }

    private fun onAdded(context: Context, result: Int, networkError: Boolean, stayHere: Boolean) {
        when {
            networkError -> BjsUtility.displayNetworkAccessibleDialog(context)
            result == 903 -> BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(context)
            result != 0 -> AlertDialog.Builder(context).setMessage(if (result == 2) serviceMessage else MESSAGE)
                .setPositiveButton(android.R.string.ok, null).show()
            else -> {
                if (cartCount != null) {
                    if (Utility.toggleStatusForGroupOrder) {
                        GroupOrderSharedPreference.updateGroupOrderShoppingCartCountDetails(context, cartCount)
                    } else {
                        SharedPreferenceData.saveSCItemCount(cartCount, context)
                    }
                    (context as? BjsMainActivity)?.updateShoppingCartIcon(cartCount, false, true)
                }
                if (!stayHere && isAdded) {
                    parentFragmentManager.beginTransaction()
                        .replace(R.id.frame_container, ShoppingCartFragment()).addToBackStack(null).commit()
                }
                if (suggestions.isNotEmpty() && context is BjsMainActivity) {
                    val offer = SuggestedDialogFragment.getInstance()
                    offer.loadSuggestedList(ArrayList(suggestions))
                    offer.show(context.supportFragmentManager, SuggestedDialogFragment.TAG)
                }
            }
        }
    }

    class GroupHolder {
        var title: TextView? = null
        var img: ImageView? = null
    }

    /** One group per attribute category; its single child is the grid of that category's choices. */
    class ExpandableListAdapter(val fragment: BjsCustomisationFragment) : BaseExpandableListAdapter() {
        var string = "NonCustomise"

        override fun getGroupCount(): Int = fragment.attrCatList?.size ?: 0
        override fun getChildrenCount(groupPosition: Int): Int = 1
        override fun getGroup(groupPosition: Int): Any = fragment.attrCatList!![groupPosition]
        override fun getChild(groupPosition: Int, childPosition: Int): Any =
            fragment.attributesByCategory[fragment.attrCatList!![groupPosition]]!!
        override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()
        override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()
        override fun hasStableIds(): Boolean = false
        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
            val view = convertView ?: LayoutInflater.from(parent!!.context).inflate(R.layout.customisation_group, parent, false)
            val holder = GroupHolder()
            holder.title = view.findViewById(R.id.customisation_group_title)
            holder.img = view.findViewById(R.id.customisation_group_icon)
            holder.title!!.text = getGroup(groupPosition) as String
            holder.title!!.typeface = fragment.typefaceBold
            // The last group carries the switch between the usual and the full list of choices.
            val last = groupPosition == groupCount - 1
            holder.img!!.visibility = if (last) View.VISIBLE else View.GONE
            holder.img!!.setBackgroundResource(if (fragment.clickedFirstTime) R.drawable.seekbarplus else R.drawable.seekbarminus)
            holder.img!!.setOnClickListener(if (last) LoadViewClickListener(this, holder) else null)
            return view
        }

        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
            val grid = (convertView ?: LayoutInflater.from(parent!!.context).inflate(R.layout.customisation_grid, parent, false)) as RecyclerView
            grid.layoutManager = GridLayoutManager(grid.context, 2)
            @Suppress("UNCHECKED_CAST")
            grid.adapter = GridRecyclerAdapter(fragment, groupPosition, getChild(groupPosition, childPosition) as ArrayList<MenuAttributeForCart>)
            return grid
        }
    }

    class GridRecyclerAdapter(val fragment: BjsCustomisationFragment, val selectedGroupPos: Int,
                              private val choices: ArrayList<MenuAttributeForCart>) : RecyclerView.Adapter<GridRecyclerAdapter.ChoiceHolder>() {

        class ChoiceHolder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceHolder =
            ChoiceHolder(LayoutInflater.from(parent.context).inflate(R.layout.customisation_grid_item, parent, false) as TextView)

        override fun getItemCount(): Int = choices.size

        override fun onBindViewHolder(holder: ChoiceHolder, position: Int) {
            val choice = choices[position]
            holder.text.text = if (TextUtils.isEmpty(choice.attrPrice) || choice.attrPrice.toDoubleOrNull() == 0.0) choice.attrName
                else choice.attrName + " +$" + choice.attrPrice
            holder.text.isSelected = "True".equals(choice.attrIsPreSelected, ignoreCase = true)
            holder.text.typeface = fragment.typeface
            holder.text.tag = position
            holder.text.setOnClickListener(GridChildClickListener(this))
        }
    }

    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"
        /** The cart line being edited; 0 for a new item. */
        @JvmStatic
        var shoppingCartItemId = 0
        /** The favourite the item was opened from; 0 when none. */
        @JvmStatic
        var favoriteId = 0
        @JvmStatic
        var favNickName: String? = null
        @JvmStatic
        var itemname: String? = null
    }
}
