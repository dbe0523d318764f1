/*
 * Fills an AdapterView list of reward coupons from itemList, reusing inflated pp_reward_row views
 * through a RewardPointsHolder kept in each view's tag. getView formats each coupon's name with
 * its quantity and shows its amount as a deduction in US dollar format. It also shows or hides the
 * arrow according to hideArrow. Arrow taps go to an ArticleClickListener that receives this
 * adapter, which implements RewardCouponCallback, together with the row position.
 */
package com.quarinix.android.bjsrestaurant

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import callback.RewardCouponCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarinix.android.bjsentities.RewardCouponListItem
import app.ui.ArticleClickListener
import java.util.Locale

class RewardCouponAdapter(
    val context: Context,
    val itemList: List<RewardCouponListItem>,
    val hideArrow: Boolean
) : BaseAdapter(),
    RewardCouponCallback {
    val inflater: LayoutInflater
    var bottomSheet: BottomSheetDialog? = null
    /**
     * Reassigned in every getView call, so it holds the item of the most recently bound row, not a
     * selected one.
     */
    lateinit var mCurrentItem: RewardCouponListItem
    val selectedIds: ArrayList<String?> = ArrayList()
    val selectedNames: ArrayList<String?> = ArrayList()
    val selectedAmounts: ArrayList<String?> = ArrayList()
    val selectedQuantities: ArrayList<String?> = ArrayList()


    init {
        inflater = LayoutInflater.from(context)
    }

    override fun getCount(): Int {
        return itemList.size
    }

    override fun getItem(i: Int): Any {
        return itemList[i]
    }

    override fun getItemId(i: Int): Long {
        return 0L
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        val holder: RewardPointsHolder
        // Only new rows are inflated and given a holder; recycled views reuse the holder stored in
        // their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pp_reward_row, parent, false)
            holder = RewardPointsHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as RewardPointsHolder
        }
        mCurrentItem = itemList[position]

        // A quantity of "1" shows the name alone; any other quantity is appended, as in "Appetizer
        // (2)".
        if (mCurrentItem.rewardQuantity.equals("1")) {
            holder!!.nameView.text = mCurrentItem.rcName
        } else {
            holder!!.nameView.text = mCurrentItem.rcName + " (" + mCurrentItem!!.rewardQuantity + ")"
        }



        // Both branches print a leading minus: "-12.5" has its sign stripped and shows "-$12.50",
        // while "7" shows "-$7.00". An empty amount shows "$0.00". Locale.US keeps the dot as the
        // decimal separator, and a non-numeric amount makes Double.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(itemList[position].rcAmount)) {
            if (itemList[position].rcAmount.startsWith("-")) {
                holder.amountView.text = "-" + "$" + String.format(
                    Locale.US,
                    "%.2f",
                    java.lang.Double.valueOf(itemList[position].rcAmount.substring(
                        1, itemList[position].rcAmount.toString().length
                    )).toDouble()
                )
            } else {
                holder.amountView.text = "-" + "$" + String.format(
                    Locale.US,
                    "%.2f",
                    java.lang.Double.valueOf(itemList[position].rcAmount).toDouble()
                )
            }
        } else {
            holder.amountView.text = "$0.00"
        }

        // INVISIBLE keeps the arrow's space, so the row layout stays the same whether or not the
        // arrow is shown.
        if (hideArrow == false) {
            holder.arrowView.visibility = View.VISIBLE
        } else {
            holder.arrowView.visibility = View.INVISIBLE
        }
        holder.arrowView.setOnClickListener(ArticleClickListener(this, position, 7))
        return convertView
    }


    /**
     * Inner so it can read the adapter's context for the font assets. The fonts are loaded once
     * per inflated row, not on every bind.
     */
    inner class RewardPointsHolder(base: View) {
        val nameView: TextView
        val amountView: TextView
        val arrowView: ImageView

        init {
            nameView = base.findViewById(R.id.reward_coupon_name)
            amountView = base.findViewById(R.id.reward_coupon_amount)
            arrowView = base.findViewById(R.id.right_arrow_icon)
            nameView.typeface = Typeface.createFromAsset(context.assets, "Metropolis-SemiBold.ttf")
            amountView.typeface = Typeface.createFromAsset(context.assets, "Metropolis-Bold.ttf")
        }

    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
