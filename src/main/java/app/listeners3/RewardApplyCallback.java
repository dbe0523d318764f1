/*
 * Callback that removes applied rewards from the rewards screen. value1 names the reward to
 * unredeem and value2 is a decimal count of how many times to repeat. Both modes run the same
 * loop.
 */
package app.listeners3;

import com.quarinix.android.bjsentities.RewardEntity;
import com.quarinix.android.bjsrestaurant.RewardsFragment;

import java.util.ArrayList;

public final class RewardApplyCallback implements PairCallback {

    public final int mode;

    public final RewardsFragment owner;

    public RewardApplyCallback(RewardsFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void showMessage(String value1, String value2) {
        switch (this.mode) {
            case 0:
                // value2 is parsed again on every pass. A non-numeric value throws
                // NumberFormatException, and "0" or a negative value runs no passes. For example,
                // "3" makes up to three unredeem passes.
                for (int i = 0; i < Integer.parseInt(value2); ++i) {
                    ArrayList appliedRewards = RewardsFragment.appliedRewards;
                    // The shared static list is checked again on each pass, and a pass does
                    // nothing once the list is empty.
                    if (appliedRewards.size() > 0) {
                        this.owner.unredeemReward(value1);
                        this.owner.updateRowButtons();
                        RewardEntity reward;
                        // When the last applied reward has type "2", its coupon discount is
                        // reapplied with that last reward.
                        if (((RewardEntity) appliedRewards.get(appliedRewards.size() - 1)).getRewardType().contentEquals("2")) {
                            reward = (RewardEntity) appliedRewards.get(appliedRewards.size() - 1);
                            this.owner.applyCouponDiscount(reward);
                        }
                    }
                }

                return;
            default:
                for (int i = 0; i < Integer.parseInt(value2); ++i) {
                    ArrayList appliedRewards = RewardsFragment.appliedRewards;
                    if (appliedRewards.size() > 0) {
                        this.owner.unredeemReward(value1);
                        this.owner.updateRowButtons();
                        RewardEntity reward;
                        // This is the same rule as in mode 0: a last applied reward of type "2"
                        // has its coupon discount applied again.
                        if (((RewardEntity) appliedRewards.get(appliedRewards.size() - 1)).getRewardType().contentEquals("2")) {
                            reward = (RewardEntity) appliedRewards.get(appliedRewards.size() - 1);
                            this.owner.applyCouponDiscount(reward);
                        }
                    }
                }
        }
    }
}
