/*
 * A click listener that closes the adapter's bottom-sheet dialog. Both mode branches run the same
 * steps, so mode does not change the result. If getBottomSheet returns null, an
 * UninitializedPropertyAccessException naming removeCouponDialog is thrown instead of dismissing
 * anything.
 */
package app.listeners3;

import android.view.View;

import android.app.Dialog;

import com.quarinix.android.bjsrestaurant.RewardCouponAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class CouponDialogDismissListener implements View.OnClickListener  {
    public final RewardCouponAdapter frag;
    public final int mode;

    public CouponDialogDismissListener(RewardCouponAdapter frag, int mode) {
        this.mode = mode;
        this.frag = frag;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                int i = RewardCouponAdapter.INITIAL_VALUE;
                // checkNotNullParameter throws if frag is null, before the sheet is looked up.
                Intrinsics.checkNotNullParameter(frag, "this$0");
                Dialog e = frag.getBottomSheet();
                if (e != null) {
                    e.dismiss();
                } else {
                    // This helper always throws, so the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("removeCouponDialog");
                    throw null;
                }
                break;
            }
            default: {
                int i = RewardCouponAdapter.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(frag, "this$0");
                Dialog e = frag.getBottomSheet();
                if (e != null) {
                    e.dismiss();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("removeCouponDialog");
                    throw null;
                }
                break;
            }
        }
    }
}
