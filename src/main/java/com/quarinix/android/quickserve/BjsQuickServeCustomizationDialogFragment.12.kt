package com.quarinix.android.quickserve

import android.app.ProgressDialog
import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.quarinix.android.baseobject.SelectedItem
import com.quarinix.android.bjsentities.MenuAttributeForCart
import com.quarinix.android.bjsentities.MenuSubAttributesForCart
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.BjsUtility
import java.util.Locale
import java.util.logging.Level

class BjsQuickServeCustomizationDialogFragment : DialogFragment(),View.OnClickListener
{

    private var listAttrChild: HashMap<String, ArrayList<MenuAttributeForCart>>? = null//HashMap with Key as "Category Name" and arraylist of Category(MnuAttrForCart) as the value.
    private var attrCalories: String? = null
    private var isChildCustSubAttrAlreadyLoaded: Boolean = false
    private var isChildNonCustSubAttrAlreadyLoaded: Boolean = false
    private var pDialog: ProgressDialog? = null

    internal var listAdapter: ExpandableListAdapter? = null
    // Index order matches group positions, which is how childSubAttributeMap and childAttrFlagMap
    // are keyed.
    private var attrCatList: ArrayList<String>? = null//Array List which is having Category Names(keys of the listAttrChild)
    private var menuSubAttributeEntities: ArrayList<MenuSubAttributesForCart> = ArrayList()
    private var childSubAttributeMap: HashMap<Int, List<ArrayList<MenuSubAttributesForCart>>>? = null
    //HashMap with Key as "Group/Category's Position" and arraylist of (arraylist of MenuSubAttrForCart) as the value.
    private var childAttrFlagMap: HashMap<Int, List<String>>? = null
    //HashMap with Key as "Group/Category's Position" and arraylist of Flags(flag 1 means with desc) as the value.
    private var attrFlag: String = ""

    companion object
    {
        @JvmStatic
        val TAG = BjsQuickServeCustomizationDialogFragment::class.java!!.getSimpleName()

        // Each call creates a new fragment; no instance is shared.
        @Synchronized
        fun getInstance(): BjsQuickServeCustomizationDialogFragment
        {
            return BjsQuickServeCustomizationDialogFragment()
        }


    }





    /********************************************************************************************
     *                       Expandable list view functionality part                             *
     * *******************************************************************************************/

    /**
     * Expandable list view
     */

    inner class ExpandableListAdapter : BaseExpandableListAdapter()
    {

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean
        {
            return true
        }


        override fun hasStableIds(): Boolean
        {
            return false
        }



    }


    /********************************************************************************************
     *                       Grid recycler view adapter part                                     *
     * *******************************************************************************************/

    inner class GridRecyclerAdapter : RecyclerView.Adapter<GridViewHolder>
    {

        /**
         * Each adapter is fixed to one group position and reads only that group's lists.
         */
        internal val selectedGroupPos : Int
        private val mLayoutInflater: LayoutInflater

        constructor(_context: Context, pos: Int)
        {
            mLayoutInflater = LayoutInflater.from(_context)
            selectedGroupPos = pos

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder
        {

            val view: View = mLayoutInflater.inflate(R.layout.quick_serve_addcart_childinflate, parent, false)
            return GridViewHolder(view)
        }

        override fun onBindViewHolder(holder: GridViewHolder, pos: Int)
        {
            try {
                // Binding writes the shared fields menuSubAttributeEntities and attrFlag, and only
                // the first sub-attribute of the row's list is passed on. If the list is empty or
                // a map entry is missing, the exception is logged and the row keeps whatever the
                // recycled holder last showed.
                menuSubAttributeEntities = childSubAttributeMap!!.get(selectedGroupPos)!![pos]
                attrFlag = childAttrFlagMap!!.get(selectedGroupPos)!![pos]
                bindChildView(holder, pos, selectedGroupPos, menuSubAttributeEntities.get(0),listAttrChild!!.get(attrCatList!!.get(selectedGroupPos))!!.get(pos),attrFlag)
            } catch (e: Exception) {
                BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        }

        override fun getItemCount(): Int
        {
            var childCount: Int = 0

            try
            {
                // Any missing list, map entry or group index gives 0 items instead of throwing.
                childCount = listAttrChild!!.get(attrCatList!!.get(selectedGroupPos))!!.size
            }
            catch (e: Exception)
            {
                BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

            return childCount
        }

        @Throws(Exception::class)
        private fun bindChildView(holder: GridViewHolder, pos: Int, groupposition: Int, menuSubAttributesForCart: MenuSubAttributesForCart, menuAttributeForCart: MenuAttributeForCart,attrFlag : String )
        {

                // Holders are recycled, so text and the arrow are reset before each bind.
                holder.priceTv.setText("")
                holder.calorieTV.setText("")
                holder.downArrowIV.setVisibility(View.INVISIBLE)
                var priceToShow : String
                // Prices arrive as strings, and exactly "0.0000" is treated as free, so no price
                // text is built. Any other spelling of zero, such as "0", still goes through the
                // numeric branches below.
                if (!listAttrChild!!.get(attrCatList!!.get(groupposition))!!.get(pos).attrPrice.equals("0.0000", ignoreCase = true))
                {
                    if (listAttrChild!!.get(attrCatList!!.get(groupposition))!!.get(pos).attrPrice.toFloat() < 0) {
                        holder.txtTitle.setText(menuAttributeForCart.attrName)
                        val price = String.format(Locale.US,"%.2f", menuAttributeForCart.attrPrice.toFloat())
                        // Negative prices are formatted first and the minus is then moved in front
                        // of the dollar sign. For example, "-1.5" becomes "-1.50" and is shown as
                        // "-$1.50".
                        priceToShow = "-$" + price.replace("-","")

                    } else {
                        holder.txtTitle.setText(menuAttributeForCart.attrName)
                        val price = String.format(Locale.US,"%.2f", menuAttributeForCart.attrPrice.toFloat())
                        // For example, "0.5" is shown as "+$0.50".
                        priceToShow = "+$" + price

                    }
                }
                else
                {
                    holder.txtTitle.setText(menuAttributeForCart.attrName)
                    priceToShow = ""
                }

                // A nonzero price string can still round to zero, for example "0.0010" gives
                // "+$0.00". That text is hidden rather than shown. A free item leaves priceToShow
                // empty, so its price text is blank but the view is not hidden.
                if(priceToShow!= "+$0.00" ) {
                    holder.priceTv.setText(priceToShow)
                }else{
                    holder.priceTv.setVisibility(View.INVISIBLE)
                }

                val attrClaories = menuAttributeForCart.attrCalories
                // Calories that are empty or "0" show nothing. Otherwise "250" is shown as "250
                // Cal".
                if(TextUtils.isEmpty(attrClaories) || "0".equals(attrClaories, ignoreCase = true)){
                    holder.calorieTV.setText("")
                } else{
                    holder.calorieTV.setText("$attrClaories Cal")
                }


                // Only "False" or "True" (in any case) set a background. Any other value leaves
                // the background from an earlier bind.
                if (menuAttributeForCart.attrIsPreSelected.equals("False", ignoreCase = true))
                {
                    if (menuSubAttributesForCart.subAttrName.equals("", ignoreCase = true))
                    {
                        if (menuAttributeForCart.attrAvailabilityTemp.equals("0", ignoreCase = true))
                        {
                            holder.txtTitle.setBackgroundResource(R.drawable.unavilable)
                        }
                        else
                        {
                            if(attrFlag.equals("1")){
                                val colorCode = ContextCompat.getColor(activity!!, R.color.grid_background)
                                holder.txtTitle.setBackgroundColor(colorCode)
                                holder.downArrowIV.setVisibility(View.VISIBLE)

                            }else{
                                val colorCode = ContextCompat.getColor(activity!!, R.color.grid_background)
                                holder.txtTitle.setBackgroundColor(colorCode)
                                holder.downArrowIV.setVisibility(View.INVISIBLE)
                            }

                        }
                    }else{
                        val colorCode = ContextCompat.getColor(activity!!, R.color.grid_background)
                        holder.txtTitle.setBackgroundColor(colorCode)
                        holder.downArrowIV.setVisibility(View.VISIBLE)
                    }

                }
                else if (menuAttributeForCart.attrIsPreSelected.equals("True", ignoreCase = true))
                {
                    // For single-select style behaviours, a preselected cell is recorded as the
                    // group's current selection. A later preselected cell in the same group
                    // overwrites it.
                    if (menuAttributeForCart.attrCatBehaviour.equals("Single Select", ignoreCase = true) ||
                            menuAttributeForCart.attrCatBehaviour.equals("Single Select-Required", ignoreCase = true) ||
                            menuAttributeForCart.attrCatBehaviour.equals("coursing", ignoreCase = true)||
                            menuAttributeForCart.attrCatBehaviour.equals("size", ignoreCase = true))
                    {
                        selectedItem = SelectedItem()
                        selectedItem!!.position = pos
                        selectedItem!!.view = holder.txtTitle
                        selected[groupposition] = selectedItem!!
                    }

                    // Availability "0" marks the cell unavailable, and this takes priority over
                    // the tick mark.
                    if (menuAttributeForCart.attrAvailabilityTemp.equals("0", ignoreCase = true))
                    {
                        holder.txtTitle.setBackgroundResource(R.drawable.unavilable)

                    }
                    else
                    {
                        if (menuSubAttributesForCart.subAttrName.equals("", ignoreCase = true))
                        {
                            if(attrFlag.equals("1")){
                                holder.txtTitle.setBackgroundResource(R.drawable.boxwithtickmark)
                                holder.downArrowIV.setVisibility(View.VISIBLE)
                            }else{
                                holder.txtTitle.setBackgroundResource(R.drawable.boxwithtickmark)
                                holder.downArrowIV.setVisibility(View.INVISIBLE)
                            }
                        }else{
                            holder.txtTitle.setBackgroundResource(R.drawable.boxwithtickmark)
                            holder.downArrowIV.setVisibility(View.VISIBLE)
                        }
                        // The red text colour is set only here and is never reset in this method,
                        // so a recycled holder can keep it.
                        holder.txtTitle.setTextColor(resources.getColor(R.color.red))
                    }

                }
                // The position is stored as a tag because the listener reads it back when the cell
                // is clicked.
                holder.txtTitle.setTag(pos)
                holder.txtTitle.setOnClickListener(View.OnClickListener() {
                    val selectedPos = it.getTag() as Int
                    // This reads the attrFlag parameter, not the field, so each row keeps the flag
                    // it was bound with. Flag "1" opens the description view instead of selecting
                    // the item.
                    if (attrFlag.equals("1")) {
                        // With a non-empty otherImageLink, the key uses attCatalogId and the link
                        // has "z=0" replaced by "z=1". Otherwise the key uses attrId and no link
                        // is passed.
                        if(otherImageLink!= null && !otherImageLink.equals("")){
                            showModifierDescView(groupposition, selectedPos,listAttrChild!!. get(attrCatList!!.get(groupposition))!!.get(selectedPos),menuAttributeForCart,
                                    menuAttributeForCart.attCatalogId.toString()+"_"+menuAttributeForCart.optionType,"Kiosk"+menuAttributeForCart.imgName,otherImageLink.replace("z=0","z=1"),"0")
                        }else {
                            showModifierDescView(groupposition, selectedPos,listAttrChild!!. get(attrCatList!!.get(groupposition))!!.get(selectedPos),menuAttributeForCart,
                                    menuAttributeForCart.attrId.toString()+"_"+menuAttributeForCart.optionType,"Kiosk"+menuAttributeForCart.imgName,null,"1")
                        }
                    } else {
                        // Rows with an empty flag do nothing when clicked.
                        if(attrFlag!= null && !attrFlag.equals(""))
                        {

                            selectItem(selectedPos, groupposition, false, true)
                        }
                    }
                })
        }

    }


    inner class GridViewHolder : RecyclerView.ViewHolder
    {
        internal val txtTitle: TextView
        internal val priceTv: TextView
        internal val calorieTV: TextView
        internal val downArrowIV : ImageView

        constructor(itemView: View)
                : super(itemView)
        {
            txtTitle = itemView.findViewById(R.id.txtvw_attrCat) as TextView
            priceTv = itemView.findViewById(R.id.add_cart_price_tv) as TextView
            calorieTV = itemView.findViewById(R.id.add_cart_calorie_tv) as TextView
            downArrowIV = itemView.findViewById(R.id.add_cart_downarrow_icon) as ImageView
            txtTitle.setTypeface(typefaceBold)
            priceTv.setTypeface(typefaceBold)
            calorieTV.setTypeface(typefaceBook)

        }

    }


    private inner class SubAttributeLoader : AsyncTask<String, Void, Void>() {

        /**
         * This runs off the main thread. A loaded flag is set only after createChildAdapterData
         * returns, and only for "customise" or "NonCustomise" (any case). With no argument or any
         * other value, neither flag changes.
         */
        override fun doInBackground(vararg params: String?): Void? {
            createChildAdapterData()
            if(params.size>0){
                val strNm = params.get(0)
                if(strNm.equals("customise", ignoreCase = true)){
                    isChildCustSubAttrAlreadyLoaded = true
                }else if(strNm.equals("NonCustomise", ignoreCase = true)){
                    isChildNonCustSubAttrAlreadyLoaded = true
                }
            }

            return null
        }

        /**
         * This runs on the main thread, so the progress dialog is dismissed and the list refreshed
         * only after the data has been built.
         */
        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)

            if (pDialog != null) {
                pDialog!!.dismiss()
            }

            if (listAdapter != null) {
                listAdapter!!.notifyDataSetChanged()
            }
        }
    }


}
