package app.listeners3;

import android.view.View;

import com.quarinix.android.bjsrestaurant.RewardPointAddAdapter;

/**
 * The close icon (action 0) and the cancel button (action 1) of the coupon confirmation sheet
 * that CouponClickListener opens: both close the sheet and leave the reward applied.
 */
public final class CouponActionListener implements View.OnClickListener {
    public final RewardPointAddAdapter owner;
    public final int action;

    public CouponActionListener(RewardPointAddAdapter owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        owner.getBottomSheet().dismiss();
    }
}
