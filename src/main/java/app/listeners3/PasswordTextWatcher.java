/*
 * Keeps a password hint in step with its field on the change-password screen. On every text
 * change, mode 0 passes the password field, its focus state and its hint to
 * BjsNewChangePassword.updateHintVisibility, and any other mode does the same for the
 * confirm-password field and its hint. Only onTextChanged acts; the before and after callbacks
 * return without effect.
 */
package app.listeners3;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarinix.android.bjsrestaurant.BjsNewChangePassword;

public final class PasswordTextWatcher implements TextWatcher {
   public final int mode;
   public final BjsNewChangePassword screen;

   public PasswordTextWatcher(BjsNewChangePassword screen, int mode) {
      this.mode = mode;
      this.screen = screen;
   }

   private final void afterPasswordChanged(Editable editable) {
   }

   private final void afterConfirmPasswordChanged(Editable editable) {
   }

   private final void beforePasswordChanged(int start, int count, int after, CharSequence text) {
   }

   private final void beforeConfirmPasswordChanged(int start, int count, int after, CharSequence text) {
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      int mode = this.mode;
   }

   @Override
   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
      int mode = this.mode;
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int before, int count) {
      switch (this.mode) {
         case 0: {
            BjsNewChangePassword screen = this.screen;
            // Focus is read at the moment the text changes, so a programmatic setText on an
            // unfocused field passes false.
            BjsNewChangePassword.updateHintVisibility(screen.passwordField.hasFocus(), screen.passwordField, screen.passwordHint);
            return;
         }
         default: {
            BjsNewChangePassword screen = this.screen;
            BjsNewChangePassword.updateHintVisibility(screen.confirmPasswordField.hasFocus(), screen.confirmPasswordField, screen.confirmPasswordHint);
            return;
         }
      }
   }
}
