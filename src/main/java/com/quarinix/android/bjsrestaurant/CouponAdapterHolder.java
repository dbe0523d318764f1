package com.quarinix.android.bjsrestaurant;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import com.quarinix.android.bjsentities.RewardEntity;

/**
 * The coupons and rewards applied to an order, as its first-commit callers use it (CouponRemovalTask,
 * ItemClickListener, AddCouponTask, MultiTextWatcher and the dispatchers' kinds). Nothing opens it, so
 * it holds only the members they read and write.
 */
public class CouponAdapterHolder extends Fragment {
    public static RelativeLayout adapterConfig;
    public int appliedCount;
    public View applyButton;
    public View applyContainer;
    public android.widget.BaseAdapter couponAdapter;
    public static RelativeLayout couponLayout;
    public android.widget.ListView couponListView;
    public static java.util.ArrayList couponValues;
    public java.util.ArrayList coupons;
    public final java.util.logging.Logger logger = java.util.logging.Logger.getLogger("CouponAdapterHolder");
    public int selectedCount;

    public java.util.ArrayList<String> appliedCoupons = new java.util.ArrayList<>();
    public java.util.ArrayList<RewardEntity> appliedRewards = new java.util.ArrayList<>();

    public void addReward(RewardEntity reward) {
        appliedRewards.add(reward);
        selectedCount = appliedRewards.size() + appliedCoupons.size();
        refreshList();
    }

    public void applyCoupon(String coupon) {
        appliedCoupons.add(coupon);
        selectedCount = appliedRewards.size() + appliedCoupons.size();
        refreshList();
    }

    public void removeCoupon(String coupon) {
        appliedCoupons.remove(coupon);
        selectedCount = appliedRewards.size() + appliedCoupons.size();
        refreshList();
    }

    public void removeReward(RewardEntity reward) {
        appliedRewards.remove(reward);
        selectedCount = appliedRewards.size() + appliedCoupons.size();
        refreshList();
    }

    public void onCouponAdded() {
        appliedCount = appliedCoupons.size();
        refreshList();
    }

    public void onListItemClick(int position, java.util.List items) {
        Object item = items.get(position);
        if (item instanceof RewardEntity) {
            if (appliedRewards.contains(item)) {
                removeReward((RewardEntity) item);
            } else {
                addReward((RewardEntity) item);
            }
        }
    }

    private void refreshList() {
        if (couponAdapter != null) {
            couponAdapter.notifyDataSetChanged();
        }
    }

    public boolean isListReady;
    public android.widget.ListView listView;
}
