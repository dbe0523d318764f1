package com.quarinix.android.utils

import com.quarinix.android.bjsentities.RewardCouponListItem

import java.util.Comparator
import java.util.logging.Level

/**
 * Sorts coupons by rcTypeId read as an Int, smallest first. Ids that fail to parse sort after all
 * numeric ids, count as equal to each other, and are logged.
 */
object RewardCouponComparator : Comparator<RewardCouponListItem> {
    override fun compare(lhs: RewardCouponListItem, rhs: RewardCouponListItem): Int {
        try {
            val typeLHS = lhs.rcTypeId.toInt()
            val typeRHS = rhs.rcTypeId.toInt()
            return typeLHS - typeRHS
        } catch (e: Exception) {
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            val typeLHS = lhs.rcTypeId.toIntOrNull()
            val typeRHS = rhs.rcTypeId.toIntOrNull()
            return when {
                typeLHS == null && typeRHS == null -> 0
                typeLHS == null -> 1
                typeRHS == null -> -1
                else -> 0
            }
        }
    }
}
