/*
 * Reacts to an address-validation result for the shopping-cart fragment. Both modes take the same
 * path. A success does nothing. A failure sets the fragment's amount text to "$0.00" and passes
 * the fragment's activity and the rejected address to handleAddressFailure.
 */
package app.listeners3;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.listeners.AddressValidationListener;

import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;

public final class ResultCallback2 implements AddressValidationListener {
   public final int mode;
   public final ShoppingCartFragment fragment;

   public ResultCallback2(ShoppingCartFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final void onAddressValidated(String address, boolean success) {
      ShoppingCartFragment fragment = this.fragment;
      switch (this.mode) {
         case 0: {
            if (!success) {
               TextView amountText = fragment.amountText;
               amountText.setText("$0.00");
               // getActivity() returns null once the fragment is detached, and that null is passed
               // on unchanged.
               FragmentActivity activity = fragment.getActivity();
               fragment.handleAddressFailure(activity, address);
            }
            return;
         }
         default: {
            if (!success) {
               TextView amountText = fragment.amountText;
               amountText.setText("$0.00");
               FragmentActivity activity = fragment.getActivity();
               fragment.handleAddressFailure(activity, address);
            }
            return;
         }
      }
   }
}
