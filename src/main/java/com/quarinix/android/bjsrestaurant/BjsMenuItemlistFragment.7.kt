package com.quarinix.android.bjsrestaurant

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarinix.android.bjsentities.MenuEntity
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.ImageTransformation
import com.quarinix.android.utils.PicassoTrustAll
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy

class BjsMenuItemlistFragment : Fragment() {

    internal val typefaceBold: Typeface
    internal var menuEntity: MenuEntity? = null
    internal lateinit var progressBar1: ProgressBar

    private var fragment: Fragment? = null

    private var mItemTaxType: String? = null
    private var listMenuItems = ArrayList<MenuEntity>()

    private var mode: String? = null
    private var itemNotAvailable: String? = null

    init {

        this.typefaceBold =
            Typeface.createFromAsset(Constants_.getAssets(), "fonts/heandbk1.ttf")

        getOrderMode()

    }

    private fun getOrderMode() {

        mode = OrderMode.getOrderMode()

        if (mode.equals("D", ignoreCase = true) || mode.equals("DELIVERY", ignoreCase = true) || mode.equals("DEL", ignoreCase = true)) {
            itemNotAvailable = "DELIVERY UNAVAILABLE"
        } else {
            itemNotAvailable = "PICKUP UNAVAILABLE"
        }

    }

    private fun checkItemIsNotAvailable(menuEntity: MenuEntity?, mode: String?): Boolean {

        var flag = false

        if (mode!!.equals("D", ignoreCase = true) || mode.equals("DELIVERY", ignoreCase = true) || mode.equals("DEL", ignoreCase = true)) {

            if (menuEntity!!.menuItemdelflag.equals("N", ignoreCase = true)) {
                flag = true
            }

        } else {

            if (menuEntity!!.menuItempkpflag.equals("N", ignoreCase = true)) {
                flag = true
            }

        }

        return flag

    }


    private inner class BJsMenuAdapter(private val listMenuItems: ArrayList<MenuEntity>) : BaseAdapter() {

        init {
            getOrderMode()
        }

        override fun getCount(): Int {
            return listMenuItems.size
        }

        override fun getItem(position: Int): MenuEntity {
            return listMenuItems[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val vi = this@BjsMenuItemlistFragment.activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val rowView = vi.inflate(R.layout.bjs_rowmenuitems, null)

            progressBar1 = rowView.findViewById(R.id.progressBar1)


            val itemNameTextView = rowView.findViewById<TextView>(R.id.item_text)
            val itemPriceTextView = rowView.findViewById<TextView>(R.id.item_price)

            val itemNotAvailableTextView = rowView.findViewById<TextView>(R.id.item_Not_Available_textview)
            val menuItemImage = rowView.findViewById<ImageView>(R.id.menu_icon)

            val itemOfferStatusTextView = rowView.findViewById<TextView>(R.id.item_star_buzz_textview)

            menuEntity = listMenuItems[position]

            if (!TextUtils.isEmpty(menuEntity!!.itemCaption))
            {

                if (menuEntity!!.itemCaptionDays == null || menuEntity!!.itemCaptionDays.length == 0)
                {
                    itemOfferStatusTextView.visibility = View.GONE

                }
                else
                {

                    // Check specials
                    if (BjsUtility.getInstance().checkMenuItemsTodaysSpecial(this@BjsMenuItemlistFragment.getActivity()!!, menuEntity!!.itemCaptionDays))
                    {
                        itemOfferStatusTextView.typeface = typefaceBold
                        itemOfferStatusTextView.visibility = View.VISIBLE
                        itemOfferStatusTextView.text = menuEntity!!.itemCaption
                    }
                    else
                    {
                        itemOfferStatusTextView.visibility = View.GONE
                    }
                }
            }
            else
            {
                itemOfferStatusTextView.visibility = View.GONE
            }

            itemNameTextView.text = menuEntity!!.itemName!!.toUpperCase()
            mItemTaxType = menuEntity!!.itemTaxType
            itemNameTextView.typeface = typefaceBold

            itemPriceTextView.typeface = typefaceBold

            itemPriceTextView.text = "$" + menuEntity!!.itemPrice

            // Keep at most two digits after the decimal point
            var currenctPriceStr = menuEntity!!.itemPrice
            val indexOfDecimal = currenctPriceStr.indexOf(".")

            if (indexOfDecimal > -1)
            {
                currenctPriceStr = currenctPriceStr.substring(0, minOf(indexOfDecimal + 3, currenctPriceStr.length))
            }

            itemPriceTextView.text = "$$currenctPriceStr"

            if (menuEntity != null && checkItemIsNotAvailable(menuEntity, mode))
            {
                itemNotAvailableTextView.visibility = View.VISIBLE
                itemNotAvailableTextView.text = itemNotAvailable

            }
            else if (menuEntity != null)
            {
                if (! TextUtils.isEmpty(menuEntity!!.availableDayTime))
                {
                    if (! BjsUtility.getInstance().checkMenuTimeRange(context!!, menuEntity!!.availableDayTime))
                    {
                        itemNotAvailableTextView.visibility = View.VISIBLE
                        itemNotAvailableTextView.text = menuEntity!!.availableDayTimeShortMsg
                    }
                    else
                    {
                        itemNotAvailableTextView.visibility = View.GONE
                    }

                }
                else
                {
                    itemNotAvailableTextView.visibility = View.GONE
                }
            }
            else
            {
                itemNotAvailableTextView.visibility = View.GONE
            }

            PicassoTrustAll.getInstance()
                    .load(menuEntity!!.itemImageURL)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.menu_placeholder)
                    .error(R.drawable.menu_placeholder)
                    .transform(ImageTransformation())
                    .into(menuItemImage)

            return rowView
        }
    }

    companion object {

        var IS_FROM_MENU_FRAGMENT = true
        var IS_FROM_WHATSNEW_FRAGMENT = true

        var stageflagformenulist = false
        internal var catid: String? = null

        internal var sizecatid: String? = ""
        internal var sizecatname = ""
        internal var sizeCatPlu = ""
        internal var catname = ""

    }
}
