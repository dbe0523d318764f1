/*
 * Feeds a list of reward entities to a ListView, where each row shows a title, an amount and a tap
 * target. The constructor sorts the list it is given in place, once, and getCount, getItem and
 * getView all read that same list, so row positions index into the sorted order. updateView writes
 * a new quantity and amount into an entity and calls notifyDataSetChanged, which makes getView
 * bind the rows again. getView rewrites each entity's rewardAmount before bindAmount parses it,
 * and bindAmount leaves the last amount it parsed in rewardValue. updateLayoutHeight sizes the
 * enclosing layout by how many rewards there are.
 */
package com.quarinix.android.bjsrestaurant

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import app.listeners3.CouponClickListener
import app.listeners3.PairCallback
import app.listeners3.RewardCallback
import app.menu2.UiUtils
import app.ui.SortComparator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarinix.android.bjsentities.RewardEntity
import com.quarinix.android.utils.AppUtils
import java.util.Collections
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

class RewardPointAddAdapter constructor(context: Context, list: List<RewardEntity>?, offerLayout: RelativeLayout?) :
    BaseAdapter() {

    companion object {
        const val ITEM_ID_NONE = 0
    }

    val context: Context

    val offerLayout: RelativeLayout?
    var listView: ListView? = null
    var button: Button? = null
    private val inflater: LayoutInflater
    val rewards: List<RewardEntity>?

    val items = ArrayList<Any>()
    val selectedItems = ArrayList<Any>()
    val expandedItems = ArrayList<Any>()
    val pendingItems = ArrayList<Any>()
    var bottomSheet: BottomSheetDialog? = null
    var sheetCallback: PairCallback? = null
    var dialogCallback: RewardCallback? = null
    val logger = Logger.getLogger(RewardPointAddAdapter::class.java.name)
    /**
     * Overwritten by bindAmount for each row it binds, so it holds the amount of the most recently
     * bound row, not a total.
     */
    var rewardValue = 0.0

    init {
        this.context = context
        rewards = list
        this.offerLayout = offerLayout
        inflater = LayoutInflater.from(context)
        AppUtils.getLifecycle()
        if (rewards != null && !rewards.isEmpty()) {
            // Collections.sort reorders the caller's own list, and the sort happens only here, so
            // later changes to the list's order are not re-sorted.
            Collections.sort(rewards, SortComparator(3))
        }
    }

    /** The list this adapter fills and the apply button under it. */
    fun setValuesForRewards(listView: ListView, button: Button) {
        this.listView = listView
        this.button = button
    }

    /** A reward's new quantity and the amount it is worth at that quantity, then redraws. */
    fun updateView(quantity: String, price: Double, reward: RewardEntity) {
        reward.rewardQuantity = quantity
        // Formatting with Locale.US keeps a dot as the decimal separator, which getView and
        // bindAmount need when they parse the value back with Double.valueOf; 7.5 becomes "7.50".
        reward.rewardAmount = String.format(Locale.US, "%.2f", price)
        notifyDataSetChanged()
    }

    /** The same update after a quantity was taken away. */
    fun updateRemoveView(quantity: String, price: Double, reward: RewardEntity) {
        updateView(quantity, price, reward)
    }

    /**
     * Makes offerLayout visible and pins it to the parent's bottom. Its height is 110dp for a
     * null, empty or one-item list and 140dp otherwise, converted to pixels as dp times density
     * plus 0.5, then truncated. At density 2.0 that gives 220 px and 280 px. Any exception is
     * logged and the layout is left as it was.
     */
    fun updateLayoutHeight() {
        try {
            offerLayout?.visibility = View.VISIBLE
            if (rewards == null || rewards.size <= 1) {
                val param =
                    RelativeLayout.LayoutParams(
                        WRAP_CONTENT,
                        (110 * context.resources.displayMetrics.density + 0.5f).toInt()
                    )
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                offerLayout?.layoutParams = param
            } else {
                val param =
                    RelativeLayout.LayoutParams(
                        WRAP_CONTENT,
                        (140 * context.resources.displayMetrics.density + 0.5f).toInt()
                    )
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                offerLayout?.layoutParams = param
            }
        }catch(e :Exception){
            logger.log(Level.INFO, """Unexpected Exception in processing!$e""")
        }
    }

    // Shows the reward amount; hides it for zero amounts and for coupons that are not loyalty rewards.
    fun bindAmount(holder: RewardPointsHolder, item: RewardEntity) {
        val amountView = holder.amountView
        // A value containing "-" loses its first character before parsing, so "-5.00" is shown as
        // "$5.00". A non-numeric value makes Double.valueOf throw; getView catches that and hides
        // the amount.
        if (!TextUtils.isEmpty(item.rewardAmount) && item.rewardAmount.contains(
                "-",
                false
            )
        ) {
            val couponAmount =
                item.rewardAmount.substring(1, item.rewardAmount.toString().length)
            rewardValue = java.lang.Double.valueOf(couponAmount)
            amountView.visibility = View.VISIBLE
            amountView.setText(
                "$" + String.format(Locale.US, "%.2f", rewardValue)
            )
        } else if (!TextUtils.isEmpty(item.rewardAmount)) {
            amountView.visibility = View.VISIBLE
            rewardValue = java.lang.Double.valueOf(item.rewardAmount)
            val value = "$" + String.format(Locale.US, "%.2f", rewardValue)
            amountView.text = value
        } else {
            amountView.visibility = View.GONE
        }

        // This check runs after the one above and can hide the amount again. So the amount stays
        // visible only when it is not "0.00" and the coupon code contains "LoyaltyReward".
        if (!TextUtils.isEmpty(item.rewardAmount) && item.rewardAmount!!.contentEquals("0.00")) {
            amountView.visibility = View.GONE
        } else if (!item.couponCode.contains("LoyaltyReward", false)) {
            amountView.visibility = View.GONE
        }
    }

    /**
     * Every row reports the same id, 0.
     */
    override fun getItemId(position: Int): Long {
        return 0L
    }


    override fun getItem(position: Int): Any {
        // getItem, getCount and getView require a non-null list; the !! throws if the adapter was
        // built with null.
        return rewards!![position]
    }


    override fun getCount(): Int {
        return rewards!!.size
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val holder: RewardPointsHolder?
        var view: View? = null
        // Inflates a row and stores its holder in the tag on first use. A recycled row reuses the
        // holder from its tag, so the view lookups are not repeated.
        if (convertView == null) {
            view = inflater.inflate(R.layout.new_list_item_reward_points_layout, parent, false)
            holder = RewardPointsHolder(view)
            view!!.tag = holder
        } else {
            holder = convertView.tag as RewardPointsHolder
            view=convertView
        }

        val item = rewards!![position]
        try {
            // This rewrites rewardAmount on the shared entity: an empty value becomes "0.00" and a
            // numeric one is reformatted to two places ("5" becomes "5.00"). A non-numeric value
            // throws here, is logged, and stays unchanged.
            item.rewardAmount = if (TextUtils.isEmpty(item.rewardAmount)) {"0.00"
            } else {
                String.format(
                    Locale.US,
                    "%.2f",
                    java.lang.Double.valueOf(item.rewardAmount)
                )
            }
        } catch (e: Exception) {
            logger.log(
                Level.INFO,
                "Unexpected Exception in processing!",
                e
            )
        }

        val amountView = holder.amountView
        val titleView = holder.titleView
        // rewardQuantity must be an integer string. This parse sits outside any try, so a
        // non-numeric value makes getView throw.
        val qty = Integer.parseInt(item.rewardQuantity).toInt()
        // With a quantity above 1 the quantity is appended to the title. A type containing "2"
        // gives couponCode + " (3)", a type containing "1" gives desc + "(3)", and any other type
        // passes "$" and the amount to UiUtils.setConcatenatedText.
        if (qty > 1) {
            if (item.rewardType.contains("2", false)) {
                titleView.text = item.couponCode + " (" + item.rewardQuantity + ")"
            } else if (item.rewardType.contains("1", false)) {
                titleView.text = item.rewardDesc + "(" + item.rewardQuantity + ")"
            } else {
                UiUtils.setConcatenatedText("$", item.rewardAmount, titleView)
            }
            try {
                // The check for "1" runs again, after the "2" branch. For rewardType "12" with
                // quantity 3, the coupon-code title set above is replaced by desc + "(3)".
                if (item.rewardType.contains("1", false)) {
                    titleView.text = item.rewardDesc + "(" + item.rewardQuantity + ")"
                }
                bindAmount(holder, item)
            } catch (e: Exception) {
                amountView.visibility = View.GONE
            }
        } else {
            // With a quantity of 1 or less no count is shown. Type "2" rows fall back to the
            // description when couponCode is null.
            if (item.rewardType.contains("2", false)) {
                if (item.couponCode != null)
                    titleView.text = item.couponCode
                else
                    titleView.text = item.rewardDesc
            } else if (item.rewardType.contains("1", false)) {
                titleView.text = item.rewardDesc
            } else {
                UiUtils.setConcatenatedText("$", item.rewardAmount, titleView)
            }
            try {
                bindAmount(holder, item)
            } catch (e: Exception) {
                amountView.visibility = View.GONE
            }

        }

        // Reward type "2" combined with coupon type "8" hides the amount, whatever bindAmount
        // decided.
        if (!TextUtils.isEmpty(item.rewardType) && item.rewardType.contains("2", false) && !TextUtils.isEmpty(
                item.couponType
            ) && item.couponType == "8"
        ) {
            amountView.visibility = View.GONE
        }
        // A new listener is attached on every bind, so a recycled row gets the position it now
        // shows rather than the one it was first inflated for.
        holder.buttonRelLayout.setOnClickListener(CouponClickListener(this, position, 0))
        return view
    }


    /**
     * Holds the row's three views so they are looked up once per inflated row. It is an inner
     * class because its init reads the adapter's context for assets.
     */
    inner class RewardPointsHolder(view: View) {
        val titleView = view.findViewById(R.id.rewardTitle) as TextView
        val amountView = view.findViewById(R.id.coupon_amount) as TextView
        val buttonRelLayout = view.findViewById(R.id.imageView2) as ImageView


        init {
            // The typeface is loaded from assets each time a holder is created, which is once per
            // inflated row.
            titleView.typeface = Typeface.createFromAsset(context.assets, "Metropolis-Medium.ttf")
            titleView.textSize = 13f
            titleView.setTextColor(Color.parseColor("#5e5e5e"))
            amountView.typeface = Typeface.createFromAsset(context.assets, "Metropolis-Medium.ttf")
            amountView.textSize = 13f
            amountView.setTextColor(Color.parseColor("#b42829"))
        }
    }
}
