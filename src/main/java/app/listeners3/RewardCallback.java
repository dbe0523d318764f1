/*
 * Callback for a reward chooser: one method receives the chosen reward, the other reports a
 * dismissal.
 */
package app.listeners3;

import com.quarinix.android.bjsentities.RewardEntity;

public interface RewardCallback {
    void onRewardSelected(RewardEntity rewardEntity);

    void onRewardsDismissed();
}
