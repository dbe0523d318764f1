package com.quarinix.android.quickserve

import android.app.ProgressDialog
import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.quarinix.android.bjsentities.MenuAttributeEntity
import com.quarinix.android.bjsentities.MenuAttributeForCart
import com.quarinix.android.bjsentities.MenuSubAttributesForCart
import com.quarinix.android.bjsrestaurant.BjsCustomisationFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.MenuList
import com.quarinix.android.quickserve.interfaces.QuickServeOnItemSelectInterface
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PicassoTrustAll
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.QuickAction

// This file shows part 6 of 13 of the dialog fragment class. It holds the sub-attribute
// generation, the click and lifecycle handling, and the attribute loading and adapter setup.
// Members of the class declared in other parts that this part uses:
//   private fun loadPreviousSelectedData()
//   private fun updateAttributeSelectedData()
//   private fun addQuickItem()
//   private fun setListAdapter(s: String)
//   private fun initializeGroupCustomizeStatusFlag()
//   private class SubAttributeLoader : AsyncTask<String, Void, Void>()
class BjsQuickServeCustomizationDialogFragment : DialogFragment(), View.OnClickListener {
    private var menuList: MenuList? = null
    private var menuAttributeEntity: ArrayList<MenuAttributeEntity>? = null
    private var menuAttributeEntityForCart: ArrayList<MenuAttributeForCart>? = null
    private var attrCatList: ArrayList<String>? = null
    private var listAttrChild: HashMap<String, ArrayList<MenuAttributeForCart>>? = null
    private var menuItemId: String? = null
    private var itemImageUrl: String? = null
    private var editItemImage: ImageView? = null
    private var pDialog: ProgressDialog? = null
    private var isCustomized = false
    private var typefaceBook: Typeface? = null
    private var typefaceBold: Typeface? = null
    private var subAttributeLoader: SubAttributeLoader? = null
    private var isCustomizeAvailable = false
    private var isChildCustSubAttrAlreadyLoaded = false
    private var isChildNonCustSubAttrAlreadyLoaded = false
    private var menuSubAttributeEntities: ArrayList<MenuSubAttributesForCart> = ArrayList<MenuSubAttributesForCart>()
    private var mSiteId: String? = null
    private var mcatId: String? = null
    private var position: Int? = null
    private var itemSelectInterface: QuickServeOnItemSelectInterface? = null
    private var isFromSelectRequiredSelection = false
    private var mQuickAction: QuickAction? = null

    /**
     * Text view per group position that shows the selected sub-attributes of that group
     */
    private val selectedfield = HashMap<Int, TextView>()
    private var attReqdValue = ""


    /**
     * this function is responsible for generating the string to be shown at parent level for child level item's if it is
     * being selected from popup window
     *
     * @param attributeName
     * @param groupPosition
     * @param attrId
     */
    private fun generateStringForSubAttributes(attributeName: String, groupPosition: Int, attrId: String, imgView: ImageView?, string: String) {

        menuSubAttributeEntities = menuList!!.getSubAttributeName(attributeName, attrCatList!![groupPosition], menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), attrId, mSiteId, mcatId)

        if (selectedfield.containsKey(groupPosition)) {
            val t = selectedfield[groupPosition]

            for (i in 0 until menuSubAttributeEntities.size) {
                val cusAttrSubAttrVar = menuSubAttributeEntities[i] //custom attributes
                if (cusAttrSubAttrVar.getIsSubAttributeSelected().equals("true", ignoreCase = true)) {
                    if (cusAttrSubAttrVar.getSubAttrAvailabilityTemp() != null) {
                        if (string.equals("Single Select-Required", ignoreCase = true)) {
                            if (cusAttrSubAttrVar.getSubAttrAvailabilityTemp().equals("0", ignoreCase = true)) {
                                this.attReqdValue = "0"
                                t!!.setText(("Required").uppercase())
                                t.setTextColor(resources.getColor(R.color.red))
                                t.typeface = typefaceBold
                                imgView!!.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        t!!.text = t.text.toString() + " - " + cusAttrSubAttrVar.getSubAttrName()
                        t.typeface = typefaceBook
                    }
                }
            }
        }
    }

    /**
     * This function is used to add the items to respective layout
     *
     * @param subAttrLst
     * @param defaultItemSelection
     * @param groupName
     * @param childName
     * @param groupPosition
     * @param attrName
     * @param childPosition
     * @param itemId
     * @param attrCat
     * @param parentId
     * @param attrId
     */
    private fun addToSublayout(subAttrLst: ArrayList<MenuSubAttributesForCart>, defaultItemSelection: String, groupName: String, childName: String, groupPosition: Int, attrName: TextView, childPosition: Int, itemId: String, attrCat: String,
                               parentId: String, attrId: String) {
        mQuickAction!!.addActionItem(subAttrLst, defaultItemSelection, groupName, childName, groupPosition, attrName, childPosition, itemId, attrCat,
                parentId, attrId)
    }

    override fun onClick(v: View?) {
        val id = v!!.id
        if (id == R.id.quick_serve_accept) {
            acceptSelectedItem()
        } else if (id == R.id.quick_serve_close) {
            closeDialog()

        } else if (id == R.id.close_imageView) {
            closeDialog()
        }

    }

    private fun acceptSelectedItem() {

        addQuickItem()
        itemSelectInterface!!.onItemSelectedListener(position!!)
        dismiss()
    }

    private fun closeDialog() {
        if (isFromSelectRequiredSelection) {
            menuList!!.resetflag(menuItemId, mSiteId, mcatId)
        } else {
            updateAttributeSelectedData()
        }
        dismiss()
    }


    /**
     * Show sub attribute layout dialog window
     *
     * @param view
     */
    private fun showSubLayout(view: View) {
        mQuickAction!!.show(view)
    }


    override fun onResume() {
        // set dialog window size
        dialog!!.window!!.apply {
            setGravity(Gravity.CENTER_VERTICAL)
            setLayout(BjsUtility.getRealScreenWidth(activity!!) - 100, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(R.drawable.dialog_background_tutorial)

        }
        super.onResume()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            menuList = MenuList(activity!!)
            menuList!!.open()
            loadPreviousSelectedData()
            fetchItemAttributes()
            if (!TextUtils.isEmpty(itemImageUrl)) {
                PicassoTrustAll.getInstance().load(itemImageUrl)
                        .placeholder(R.drawable.menu_placeholder).error(R.drawable.menu_placeholder).into(editItemImage!!)
            }

        } catch (e: Exception) {

        }

    }

    fun setOnItemClickListener(itemSelectInterface: QuickServeOnItemSelectInterface) {
        this.itemSelectInterface = itemSelectInterface


    }

    internal fun fetchitemAttributesForCustmize() {
        attrCatList = ArrayList()
        menuAttributeEntity = ArrayList()
        menuAttributeEntityForCart = ArrayList()
        attrCatList = menuList!!.getAttributeCategory(menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), mSiteId, mcatId) as ArrayList<String>
        attrCatList!!.removeAll(listOf(null, ""));
        if (attrCatList!!.contains("Special Instructions") || attrCatList!!.contains("Special Instruction")) {
            attrCatList!!.remove("Special Instructions")
            attrCatList!!.remove("Special Instruction")
        }
        listAttrChild = HashMap()
        loadDataForDineIn("customise")
    }

    internal fun fetchItemAttributes() {
        attrCatList = ArrayList()
        menuAttributeEntity = ArrayList()
        menuAttributeEntityForCart = ArrayList()
        attrCatList = menuList!!.getAttributeCategory(menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), mSiteId, mcatId) as ArrayList<String>
        attrCatList!!.removeAll(listOf(null, ""));
        var i = 0
        while (i < attrCatList!!.size) {
            isCustomizeAvailable = menuList!!.checkIsGroupAvailable(menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), mSiteId, mcatId, attrCatList!![i])
            if (isCustomizeAvailable) {
                attrCatList!!.clear()
                attrCatList = menuList!!.getAttributeCategoryForNonCustomize(menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), mSiteId, mcatId) as ArrayList<String>
                attrCatList!!.removeAll(listOf(null, ""));
                isCustomized = true
                attrCatList!!.add("customise")
                break
            }

            i++
        }
        if (attrCatList!!.contains("Special Instructions") || attrCatList!!.contains("Special Instruction")) {
            attrCatList!!.remove("Special Instructions")
            attrCatList!!.remove("Special Instruction")
        }
        listAttrChild = HashMap()

        loadDataForDineIn("NonCustomise")

    }

    private fun loadDataForDineIn(value: String) {

        if (!attrCatList!!.isEmpty()) {
            for (i in attrCatList!!.indices) {
                menuAttributeEntityForCart = menuList!!.getAttributeName(attrCatList!![i], menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), mSiteId, mcatId)
                listAttrChild!![attrCatList!![i]] = menuAttributeEntityForCart as ArrayList<MenuAttributeForCart>
            }
        }

        if (value.equals("NonCustomise", ignoreCase = true)) {
            setAdapter("NonCustomise")
        } else {
            setAdapter("customise")
        }

    }

    /**
     * Sets the list adapter and, if the sub-attributes are not loaded yet, loads them in the background.
     */
    private fun setAdapter(string: String) {
        initializeGroupCustomizeStatusFlag()
        // initialize adapter

        setListAdapter(string)
        if (!isChildNonCustSubAttrAlreadyLoaded && string.equals("NonCustomise", ignoreCase = true) || !isChildCustSubAttrAlreadyLoaded && string.equals("customise", ignoreCase = true)) {
            if (null == pDialog || !pDialog!!.isShowing) {

                pDialog = PizzaProgressDialog.getInstance(activity!!) as ProgressDialog?
                pDialog!!.show()
            }

            if (subAttributeLoader != null) {
                when {
                    subAttributeLoader!!.status == AsyncTask.Status.RUNNING -> subAttributeLoader!!.cancel(true)

                    subAttributeLoader!!.status == AsyncTask.Status.PENDING -> subAttributeLoader!!.cancel(true)
                }
            }
            subAttributeLoader = SubAttributeLoader()
            subAttributeLoader!!.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, string)

        }
    }


}
