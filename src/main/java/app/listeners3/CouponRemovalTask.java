/*
 * One set of untyped fields serves two unrelated callbacks. As a PairCallback, showMessage treats
 * target as a CouponAdapterHolder and items as the coupon list. It removes the coupon count times
 * while applied rewards remain, clears the coupon's selected and added flags, and refreshes the
 * adapter; each variant case runs the same steps. As a SynchronizationGuard critical section,
 * execute treats target as a WorkScheduler and items as a TransportContext, so the constructor
 * arguments must match the interface the caller uses.
 */
package app.listeners3;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.quarinix.android.bjsentities.CouponList;
import com.quarinix.android.bjsentities.RewardEntity;
import com.quarinix.android.bjsrestaurant.CouponAdapterHolder;
import com.quarinix.android.bjsrestaurant.RewardsFragment;

import java.util.ArrayList;
import java.util.List;

public final class CouponRemovalTask implements PairCallback, SynchronizationGuard.CriticalSection {

    /**
     * Every case in showMessage performs identical steps, and execute does not read this value.
     */
    public final int variant;
    public final Object target;
    public final Object items;
    /**
     * In showMessage this is the index of the coupon in items. It must lie within the list, or get
     * throws IndexOutOfBoundsException.
     */
    public final int position;

    public CouponRemovalTask(Object target, Object items, int position, int variant) {
        this.variant = variant;
        this.target = target;
        this.items = items;
        this.position = position;
    }

    @Override
    public void showMessage(String couponId, String count) {
        switch (variant) {
            case 0: {
                CouponAdapterHolder holder = (CouponAdapterHolder) target;
                List items = (List) this.items;
                // selectedCount is reset before the removals, whatever count is.
                holder.selectedCount = 0;
                // count is parsed on every loop check. A non-numeric count throws
                // NumberFormatException, and zero or a negative value skips the loop. For "2" with
                // rewards still applied, removeCoupon runs twice, each time followed by a type
                // check of the reward that is last at that moment.
                for (int n = 0; n < Integer.parseInt(count); n++) {
                    ArrayList rewards = RewardsFragment.appliedRewards;
                    // Passes made while the shared appliedRewards list is empty do nothing.
                    if (rewards.size() > 0) {
                        holder.removeCoupon(couponId);
                        // Only the last applied reward's type is checked. Type "2" also hands that
                        // last reward to removeReward.
                        String type = ((RewardEntity) rewards.get(rewards.size() - 1)).getRewardType();
                        if (type.contentEquals("2")) {
                            holder.removeReward((RewardEntity) rewards.get(rewards.size() - 1));
                        }
                    }
                }
                // Only the entry at position is unselected, and only when its id matches couponId.
                if (((CouponList) items.get(position)).getCouponId().contentEquals(couponId)) {
                    ((CouponList) items.get(position)).setIsSelected(Boolean.FALSE);
                    holder.couponAdapter.notifyDataSetChanged();
                }
                int i;
                // Every entry with this coupon id is marked not added, so duplicates are all
                // cleared, and the adapter is notified once per match.
                for (i = 0; i < items.size(); i++) {
                    if (((CouponList) items.get(i)).getCouponId().contentEquals(couponId)) {
                        ((CouponList) items.get(i)).setIsAdded(Boolean.FALSE);
                        holder.couponAdapter.notifyDataSetChanged();
                    }
                }
                return;
            }
            case 1: {
                CouponAdapterHolder holder = (CouponAdapterHolder) target;
                List items = (List) this.items;
                holder.selectedCount = 0;
                for (int n = 0; n < Integer.parseInt(count); n++) {
                    ArrayList rewards = RewardsFragment.appliedRewards;
                    if (rewards.size() > 0) {
                        holder.removeCoupon(couponId);
                        String type = ((RewardEntity) rewards.get(rewards.size() - 1)).getRewardType();
                        if (type.contentEquals("2")) {
                            holder.removeReward((RewardEntity) rewards.get(rewards.size() - 1));
                        }
                    }
                }
                if (((CouponList) items.get(position)).getCouponId().contentEquals(couponId)) {
                    ((CouponList) items.get(position)).setIsSelected(Boolean.FALSE);
                    holder.couponAdapter.notifyDataSetChanged();
                }
                int i;
                for (i = 0; i < items.size(); i++) {
                    if (((CouponList) items.get(i)).getCouponId().contentEquals(couponId)) {
                        ((CouponList) items.get(i)).setIsAdded(Boolean.FALSE);
                        holder.couponAdapter.notifyDataSetChanged();
                    }
                }
                return;
            }
            // Any variant other than 0 and 1 lands here and still performs the same removal.
            default: {
                CouponAdapterHolder holder = (CouponAdapterHolder) target;
                List items = (List) this.items;
                holder.selectedCount = 0;
                for (int n = 0; n < Integer.parseInt(count); n++) {
                    ArrayList rewards = RewardsFragment.appliedRewards;
                    if (rewards.size() > 0) {
                        holder.removeCoupon(couponId);
                        String type = ((RewardEntity) rewards.get(rewards.size() - 1)).getRewardType();
                        if (type.contentEquals("2")) {
                            holder.removeReward((RewardEntity) rewards.get(rewards.size() - 1));
                        }
                    }
                }
                if (((CouponList) items.get(position)).getCouponId().contentEquals(couponId)) {
                    ((CouponList) items.get(position)).setIsSelected(Boolean.FALSE);
                    holder.couponAdapter.notifyDataSetChanged();
                }
                int i;
                for (i = 0; i < items.size(); i++) {
                    if (((CouponList) items.get(i)).getCouponId().contentEquals(couponId)) {
                        ((CouponList) items.get(i)).setIsAdded(Boolean.FALSE);
                        holder.couponAdapter.notifyDataSetChanged();
                    }
                }
                return;
            }
        }
    }

    /**
     * The callee gets position + 1, so position 0 is sent as 1. target is the uploader's
     * WorkScheduler and items the TransportContext to reschedule.
     */
    @Override
    public Object execute() {
        ((WorkScheduler) target).schedule((TransportContext) items, position + 1);
        // The critical section has no result to hand back, so it returns null.
        return null;
    }
}
