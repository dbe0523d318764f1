/*
 * Handles clicks for a BannerHolder: code 0 opens the loyalty terms dialog, code 1 selects tab 1,
 * and any other code selects tab 0.
 */
package app.listeners3;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.quarinix.android.bjsrestaurant.BannerHolder;
import com.quarinix.android.bjsrestaurant.LoyaltyTermsDialog;

import java.util.Objects;

public final class RewardsOfferClickListener implements View.OnClickListener {
   public final int action;
   public final BannerHolder fragment;

   public RewardsOfferClickListener(BannerHolder fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      BannerHolder fragment = this.fragment;
      switch (this.action) {
      case 0:
         fragment.getActivity();

         try {
            Fragment termsDialog = fragment.termsDialog;
            // A new dialog is shown only when none is stored or the stored one is not visible, so
            // repeated taps do not stack copies.
            if (termsDialog == null || !termsDialog.isVisible()) {
               LoyaltyTermsDialog dialog = new LoyaltyTermsDialog();
               // Stored before show, so the next click can check it.
               fragment.termsDialog = dialog;
               FragmentActivity activity = fragment.getActivity();
               Objects.requireNonNull(activity);
               dialog.show(activity.getSupportFragmentManager(), "R0");
            }
         } catch (Exception e) {
            // Failures, such as requireNonNull throwing for a detached fragment, are only logged.
            Log.i("RewardsOffer", "Unexpected Exception in processing!", e);
         }
         return;
      case 1:
         fragment.selectTab(1);
         return;
      default:
         fragment.selectTab(0);
         return;
      }
   }
}
