package com.quarinix.android.utils

import com.quarinix.android.bjsentities.RewardEntity

import java.util.Comparator
import java.util.logging.Level

/**
 * Sorts rewards by rewardType read as an Int, smallest first. If either type fails to parse, the
 * pair counts as equal.
 */
object RewardEntityComparator : Comparator<RewardEntity> {
    override fun compare(lhs: RewardEntity, rhs: RewardEntity): Int {
        try {
            val typeLHS = lhs.rewardType.toInt()
            val typeRHS = rhs.rewardType.toInt()
            return typeLHS - typeRHS
        } catch (e: Exception) {
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            return 0
        }

    }
}
