package com.quarinix.android.utils

import com.quarinix.android.bjsentities.RewardEntity

import java.util.Comparator
import java.util.logging.Level

/**
 * Sorts rewards by rewardType read as an Int, smallest first. Types that fail to parse sort after
 * all numeric types and count as equal to each other.
 */
object RewardEntityComparator : Comparator<RewardEntity> {
    override fun compare(lhs: RewardEntity, rhs: RewardEntity): Int {
        try {
            val typeLHS = lhs.rewardType?.toIntOrNull()
            val typeRHS = rhs.rewardType?.toIntOrNull()
            return when {
                typeLHS == null && typeRHS == null -> 0
                typeLHS == null -> 1
                typeRHS == null -> -1
                else -> typeLHS.compareTo(typeRHS)
            }
        } catch (e: Exception) {
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            return 0
        }

    }
}
