/*
 * Shows a list of suggested menu items as RecyclerView rows, each with the item's name, price,
 * image and an optional notice saying why it cannot be ordered now. The order mode is read once
 * from shared preferences when the adapter is built. When the group-order toggle is on, it comes
 * from the group-order store instead. During each bind, checkItemIsNotAvailable checks the item
 * against that mode and writes the notice text into a field, which onBindViewHolder reads right
 * after, so the two must run in that order. Row taps go to the optional callback with the row
 * position and the isRecommended flag.
 */
package com.quarinix.android.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quarinix.android.baseobject.suggestiveselling.SuggestedItemList
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.interfaces.RVAdapterInterface
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.GroupOrderSharedPreference
import com.quarinix.android.utils.ImageTransformation
import com.quarinix.android.utils.PicassoTrustAll
import com.quarinix.android.utils.SharedPreferenceData

/**
 * isRecommended plays no part in display; it is only passed along with every click, so the
 * receiver can tell apart rows from adapters built with different flags.
 */
class SuggestedItemListAdapter(
    private val ctx: Context,
    private val isRecommended: Boolean,
    private val suggestedItemLists: ArrayList<SuggestedItemList>,
    rvAdapterInterface: RVAdapterInterface?
) : RecyclerView.Adapter<SuggestedItemListAdapter.ViewHolder>() {
    private val mInflator: LayoutInflater
    private var adapterInterface: RVAdapterInterface? = rvAdapterInterface
    /**
     * Order mode string such as "Dine In". It is set only once by getOrderMode in init, so a later
     * mode change needs a new adapter.
     */
    private var mode: String? = null
    /**
     * Item of the row being bound. This shared field is overwritten on every onBindViewHolder
     * call.
     */
    private lateinit var suggestedItemList: SuggestedItemList
    /**
     * Notice text chosen by the last checkItemIsNotAvailable call. It is empty when the mode is
     * null or matches none of the four known modes.
     */
    private var itemNotAvailable: String? = null
    private var typefaceBold: Typeface
    private var typefaceMedium: Typeface
    private var typefaceBook: Typeface
    private var mItemTaxType: String? = null
    private var georgiaBoldItalic: Typeface? = null

    /**
     * Typefaces are loaded from app assets once per adapter, not on every bind.
     */
    init {
        typefaceBold = Typeface.createFromAsset(ctx!!.assets, "Gotham-Bold.ttf")
        typefaceMedium = Typeface.createFromAsset(ctx.assets, "Gotham-Medium.ttf")
        typefaceBook = Typeface.createFromAsset(ctx.assets, "Gotham-Book.ttf")
        georgiaBoldItalic = Typeface.createFromAsset(ctx.assets, "georgiaz.ttf")
        mInflator = LayoutInflater.from(ctx)
        getOrderMode()
    }

    /**
     * Returns true only when the item's hidden flag for the given mode equals "2", ignoring case.
     * Any other flag value, a null mode or an unknown mode gives false. It also stores the
     * matching localized notice in itemNotAvailable, even when the item turns out to be available.
     */
    private fun checkItemIsNotAvailable(menuEntity: SuggestedItemList?, mode: String?): Boolean {
        // A hidden flag of "2" marks the item as unavailable for the current order mode
        if (mode != null) {
            when (mode) {
                "Dine In" -> {
                    itemNotAvailable = ctx!!.getString(R.string.not_available_dine_in_text)
                    return menuEntity!!.getDineInHidden().equals("2", ignoreCase = true)
                }
                "Take Out" -> {
                    itemNotAvailable = ctx!!.getString(R.string.not_available_take_out_text)
                    return menuEntity!!.getTakeoutHidden().equals("2", ignoreCase = true)
                }
                "Curbside" -> {
                    itemNotAvailable = ctx!!.getString(R.string.not_available_curbside_text)
                    return menuEntity!!.getCurbsideHidden().equals("2", ignoreCase = true)
                }
                "Delivery" -> {
                    itemNotAvailable = ctx!!.getString(R.string.not_available_delivery_text)
                    return menuEntity!!.getDeliveryHidden().equals("2", ignoreCase = true)
                }
            }
        }
        itemNotAvailable = ""
        return false
    }

    /**
     * Falls back to "Dine In" when the chosen preference has no stored value.
     */
    private fun getOrderMode() {
        mode = if (Utility.toggleStatusForGroupOrder) GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(
            ctx
        )
            .getString("GroupOrdertype", "Dine In") else SharedPreferenceData.getSaveModeSelect(ctx)
            .getString("OrderType", "Dine In")
    }

    override fun onBindViewHolder(vh: ViewHolder, position: Int) {
        suggestedItemList = suggestedItemLists[position]
        mItemTaxType = suggestedItemList.getItemTaxType()
        vh.itemTitle.text = suggestedItemList.getItemName()
        vh.itemTitle.typeface = typefaceBold
        vh.itemPrice.setTypeface(typefaceBold)

        var orggary_Price = ""
        orggary_Price = "$" + suggestedItemList.getItemPrice()
        vh.itemPrice.text = orggary_Price
        var itemPrice: String = suggestedItemList.getItemPrice()!!
        // Show at most two decimal places
        val mPriceLength = itemPrice.indexOf(".")
        // For "12.3456" the dot is at index 2, so the cut ends at min(5, 7) and gives "$12.34".
        // For "12.5" it ends at min(5, 4), which keeps "$12.5". Digits are cut, not rounded or
        // padded. With no dot, the "$"-prefixed raw price set above is kept.
        if (mPriceLength > -1) {
            itemPrice = itemPrice.substring(0, minOf(mPriceLength + 3, itemPrice.length))
            orggary_Price = "$$itemPrice"
        }
        vh.itemPrice.text = orggary_Price
        // Unavailability for the current mode takes priority. The item's day/time window is
        // checked only when the item can be ordered in this mode, and an empty window hides the
        // notice.
        if (suggestedItemList != null && checkItemIsNotAvailable(suggestedItemList, mode)) {
            vh.nonAvailability.visibility = View.VISIBLE
            vh.nonAvailability.text = itemNotAvailable
        } else if (suggestedItemList != null) {
            if (!TextUtils.isEmpty(suggestedItemList.getAvailableDayTime())) {
                if (!BjsUtility.getInstance()
                        .checkMenuTimeRange(ctx, suggestedItemList.getAvailableDayTime()!!)
                ) {
                    vh.nonAvailability.visibility = View.VISIBLE
                    vh.nonAvailability.text = suggestedItemList.getAvailableDayTimeShortMsg()
                } else {
                    // GONE must be set in every branch because a recycled row may still show a
                    // notice from an earlier item.
                    vh.nonAvailability.visibility = View.GONE
                }
            } else {
                vh.nonAvailability.visibility = View.GONE
            }
        } else {
            vh.nonAvailability.visibility = View.GONE
        }

        // The same placeholder drawable shows while loading and on failure, and the image passes
        // through ImageTransformation before display.
        PicassoTrustAll.getInstance()
            .load(suggestedItemList.getItemImageURL())
            .placeholder(R.drawable.menu_placeholder)
            .error(R.drawable.menu_placeholder)
            .transform(ImageTransformation())
            .into(vh.itemImage)

        vh.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The callback is optional; when none is set, taps are ignored.
                adapterInterface?.onRecycleViewItemClicked(position, isRecommended)
            }
        })
    }

    override fun getItemCount(): Int {
        return suggestedItemLists.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater
            .from(ctx)
            .inflate(R.layout.bjs_rowmenuitems_pixel, parent, false)
        return ViewHolder(view)
    }

    /**
     * Looks up the four row views once per inflated row, so binding does not repeat findViewById.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var itemTitle: TextView

        var itemPrice: TextView

        var nonAvailability: TextView
        var itemImage: ImageView

        init {
            itemTitle = view.findViewById<View>(R.id.txt_itemtitle) as TextView
            itemPrice = view.findViewById<View>(R.id.txt_itemprice) as TextView
            nonAvailability = view.findViewById<View>(R.id.non_availability_tv) as TextView
            itemImage = view.findViewById<View>(R.id.itemimage) as ImageView
        }
    }
}
