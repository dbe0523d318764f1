/*
 * Handles taps on a yes/no pair of buttons in the shopping-cart fragment. It restyles the pair and
 * the fragment's pickup and dine-in buttons, saves the choice as the utensil preference, and then
 * moves the checkout view on. Mode 0 saves "Yes" and gives activeButton and pickupButton one
 * shared drawable with dark text (#2B2B2B), while inactiveButton and dineInButton share another
 * drawable with white text. Any other mode saves "No" and pairs activeButton with dineInButton,
 * and inactiveButton with pickupButton, in the same way.
 */
package app.listeners3;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;
import app.menu2.UiUtils;

import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;
import com.quarinix.android.utils.PreferenceStore;

public final class ToggleClickListener implements View.OnClickListener {
   public final int mode;
   public final Button activeButton;
   public final ShoppingCartFragment fragment;
   public final Button inactiveButton;

   public ToggleClickListener(Button activeButton, ShoppingCartFragment fragment, Button inactiveButton, int mode) {
      this.mode = mode;
      this.activeButton = activeButton;
      this.fragment = fragment;
      this.inactiveButton = inactiveButton;
   }

   @Override
   public final void onClick(View view) {
      Button inactiveButton = this.inactiveButton;
      Button activeButton = this.activeButton;
      ShoppingCartFragment fragment = this.fragment;
      switch (this.mode) {
         case 0: {
            // Only mode 0 skips the restyle when activeButton is null; the other mode passes
            // activeButton straight to applyButtonStyle.
            if (activeButton != null) {
               FragmentActivity activity = fragment.getActivity();
               Drawable drawable = ContextCompat.getDrawable(activity, 2131231402);
               OrderHelper.applyButtonStyle(activeButton, drawable, Color.parseColor("#2B2B2B"));
            }

            FragmentActivity activity = fragment.getActivity();
            PreferenceStore.saveUtensilButton(activity, "Yes");
            FragmentActivity activity1 = fragment.getActivity();
            Drawable drawable = ContextCompat.getDrawable(activity1, 2131231181);
            OrderHelper.applyButtonStyle(inactiveButton, drawable, Color.parseColor("#ffffff"));
            Button pickupButton = fragment.pickupButton;
            // Uses the same drawable resource id as activeButton, so pickupButton matches it.
            OrderHelper.applyButtonStyle(pickupButton, UiUtils.getButtonDrawable(pickupButton, fragment, 2131231402),
                  Color.parseColor("#2B2B2B"));
            Button dineInButton = fragment.dineInButton;
            OrderHelper.applyButtonStyle(dineInButton, UiUtils.getButtonDrawable(dineInButton, fragment, 2131231181),
                  Color.parseColor("#ffffff"));
            // The navigation step runs last in both modes, after the buttons and the saved
            // preference are already updated.
            if (fragment.hasPoints) {
               fragment.showPaymentDetails();
            } else {
               fragment.showOffersOrCheckout();
            }
            return;
         }
         default: {
            FragmentActivity activity = fragment.getActivity();
            Drawable drawable = ContextCompat.getDrawable(activity, 2131231182);
            OrderHelper.applyButtonStyle(activeButton, drawable, Color.parseColor("#2B2B2B"));
            FragmentActivity activity1 = fragment.getActivity();
            PreferenceStore.saveUtensilButton(activity1, "No");
            FragmentActivity activity2 = fragment.getActivity();
            Drawable drawable1 = ContextCompat.getDrawable(activity2, 2131231401);
            OrderHelper.applyButtonStyle(inactiveButton, drawable1, Color.parseColor("#ffffff"));
            Button dineInButton = fragment.dineInButton;
            // dineInButton gets activeButton's drawable id here, mirroring what pickupButton gets
            // in mode 0.
            OrderHelper.applyButtonStyle(dineInButton, UiUtils.getButtonDrawable(dineInButton, fragment, 2131231182),
                  Color.parseColor("#2B2B2B"));
            FragmentActivity activity3 = fragment.getActivity();
            PreferenceStore.saveUtensilButton(activity3, "No");
            Button pickupButton = fragment.pickupButton;
            OrderHelper.applyButtonStyle(pickupButton, UiUtils.getButtonDrawable(pickupButton, fragment, 2131231401),
                  Color.parseColor("#ffffff"));
            if (fragment.hasPoints) {
               fragment.showPaymentDetails();
            } else {
               fragment.showOffersOrCheckout();
            }
            return;
         }
      }
   }
}
