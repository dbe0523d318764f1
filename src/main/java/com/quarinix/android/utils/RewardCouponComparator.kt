package com.quarinix.android.utils

import com.quarinix.android.bjsentities.RewardCouponListItem

import java.util.Comparator
import java.util.logging.Level

/**
 * Sorts coupons by rcTypeId read as an Int, smallest first. If either id fails to parse, the pair
 * counts as equal and is logged.
 */
object RewardCouponComparator : Comparator<RewardCouponListItem> {
    override fun compare(lhs: RewardCouponListItem, rhs: RewardCouponListItem): Int {
        try {
            val typeLHS = lhs.rcTypeId.toInt()
            val typeRHS = rhs.rcTypeId.toInt()
            return typeLHS - typeRHS
        } catch (e: Exception) {
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            return 0
        }
    }
}
