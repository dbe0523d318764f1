/*
 * Handles clicks on a coupon row of the reward adapter, and the action number chooses what a click
 * does. Action 0 opens a non-cancelable confirmation bottom sheet and stores it on the adapter. It
 * also wires the sheet's submit button to a new listener for the same position with action 1. Any
 * other action takes the reward at that position out of the adapter and the shared RewardsFragment
 * lists, notifies the callbacks and drops the position from the saved coupon preferences. It then
 * rebuilds the adapter's parallel lists and either hides the offer views or resizes the list.
 */
package app.listeners3

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarinix.android.bjsrestaurant.BannerHolder
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.RewardPointAddAdapter
import com.quarinix.android.bjsrestaurant.RewardsFragment
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment
import com.quarinix.android.utils.AppUtils
import java.util.logging.Level

internal class CouponClickListener(private val owner: RewardPointAddAdapter, private val position: Int, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val h1 = position
        val g = owner

        when (action) {
            0 -> {
                val sheet = BottomSheetDialog(g.context, R.style.SheetDialog)
                // Stored on the adapter so the removal branch can dismiss this same sheet once the
                // coupon is taken out.
                g.bottomSheet = sheet
                sheet.requestWindowFeature(Window.FEATURE_NO_TITLE)
                sheet.setContentView(R.layout.bottomsitelocationlayout)
                sheet.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                sheet.show()
                sheet.setCancelable(false)
                val cancel = sheet.findViewById<View>(R.id.sitelocationcancel) as Button
                val submit = sheet.findViewById<View>(R.id.sitelocationok) as Button
                val titleText = sheet.findViewById<View>(R.id.siteactuallocation) as TextView
                val subTitleText = sheet.findViewById<View>(R.id.locationplacetitle) as TextView
                (sheet.findViewById<View>(R.id.closepopup) as ImageView).setOnClickListener(CouponActionListener(g, 0))
                cancel.setOnClickListener(CouponActionListener(g, 1))
                // Submit reuses this class with action 1 and the same position, so confirming runs
                // the removal branch for the coupon that opened the sheet.
                submit.setOnClickListener(CouponClickListener(g, h1, 1))

            }
            else -> try {
                val selectedRewards = RewardsFragment.appliedRewards
                // The shared cached cart list is emptied only when it holds exactly one entry;
                // longer lists are left untouched.
                ShoppingCartFragment.cachedList.run { if (size == 1) clear() }
                selectedRewards.run {
                    if (size >= 0) {
                        if (g.sheetCallback != null) {
                            // appliedRewards is read at the adapter's position, so both lists must
                            // line up index for index; an out-of-range index throws and lands in
                            // the catch below.
                            g.sheetCallback!!.showMessage(selectedRewards[h1].rewardId, selectedRewards[h1].rewardQuantity)
                        }
                        // removeAll with a one-element list drops every entry equal to this
                        // reward, not just the first; it runs before removeAt so g.rewards[h1]
                        // still names the clicked reward.
                        RewardsFragment.pendingRewards.removeAll(listOf(g.rewards!![h1]))
                        RewardsFragment.unusedRewards.removeAll(listOf(g.rewards!![h1]))
                        // Entries after h1 shift down by one; the removed reward is handed to
                        // onRewardSelected after onRewardsDismissed.
                        val clicked = (g.rewards as MutableList).removeAt(h1)
                        g.dialogCallback?.let {
                            it.onRewardsDismissed()
                            g.dialogCallback?.onRewardSelected(clicked)
                        }
                        val preferences = (g.context
                                ?: BjsApplication.AppHolder.getStoredContext()).getSharedPreferences("Memory", Context.MODE_PRIVATE)
                        val selectedSet: HashSet<String> = HashSet()
                        if (preferences.contains("SAVE_SELECTED_COUPONS")) {
                            // The set from getStringSet must not be modified, so it is copied
                            // first. Example: saved {"0","1","2"} with h1 = 1 writes back
                            // {"0","2"}; with h1 = 3 the size check fails and nothing is written.
                            preferences.getStringSet("SAVE_SELECTED_COUPONS", null)?.let { set ->
                                if (set.isNotEmpty() && h1 < set.size) {
                                    selectedSet.addAll(set)
                                    selectedSet.remove(h1.toString())
                                    preferences.edit().putStringSet("SAVE_SELECTED_COUPONS", selectedSet).apply()
                                }
                            }
                        }
                        AppUtils.helper.updateRewardList(g.listView!!, g, g.rewards!!)
                        g.notifyDataSetChanged()
                        // Needs the sheet stored by the action 0 branch; a null here throws after
                        // the removals above have already been applied.
                        g.bottomSheet!!.dismiss()
                    }
                }
                // rebuild the per-coupon lists from the remaining rewards
                g.selectedItems.clear()
                g.items.clear()
                g.expandedItems.clear()
                g.pendingItems.clear()
                // Index i in each of the four lists again holds the id, type, quantity and coupon
                // code of g.rewards[i]; removing one of three rewards leaves two entries in each.
                g.rewards!!.run {
                if (size > 0) {
                    for (i1 in 0 until g.rewards!!.size) {
                        g.selectedItems.add(g.rewards!![i1].rewardId)
                        g.items.add(g.rewards!![i1].rewardType)
                        g.expandedItems.add(g.rewards!![i1].rewardQuantity)
                        g.pendingItems.add(g.rewards!![i1].couponCode)
                    }
                }
                }
                // With no rewards left the offer layout, banner and list are hidden either way;
                // only when the cart is not empty is the button also made unclickable and greyed.
                if (g.rewards!!.size == 0) {
                    if (OrderHelper.isEmptyCart) {
                        val offerLayout = g.offerLayout
                        if (offerLayout != null) AppUtils.helper.hideRewardOffer(g.context, offerLayout)
                        offerLayout?.visibility = View.INVISIBLE
                        BannerHolder.banner.visibility = View.GONE
                        g.listView!!.visibility = View.GONE
                    } else {
                        val offerLayout = g.offerLayout
                        if (offerLayout != null) AppUtils.helper.hideRewardOffer(g.context, offerLayout)
                        offerLayout?.visibility = View.INVISIBLE
                        BannerHolder.banner.visibility = View.GONE
                        g.listView!!.visibility = View.GONE
                        g.button!!.isClickable = false
                        g.button!!.setTextColor(Color.parseColor("#5e5e5e"))
                        g.button!!.setBackgroundResource(R.drawable.rewardapplied_back)
                    }
                } else {
                    g.updateLayoutHeight()
                }
            } catch (e: Exception) {
                val level = Level.INFO
                // Any exception is logged at INFO and swallowed, so steps completed before the
                // failure stay applied.
                g.logger.log(level, "Unexpected Exception in processing!", e)
            }

        }

    }

}
