/*
 * Watches the card number field of a CheckoutFragment and, after every edit, does three things in
 * order. When cardState is 1 it reveals the flagged extra fields and clears field1. It then runs a
 * Luhn check into luhnValid and rewrites the text into dash-separated groups. The length of the
 * text picks the rewrite, and formatting records that the 18- or 19-character path ran, so
 * shrinking back to 16 reformats once more.
 */
package app.listeners3;

import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.quarinix.android.bjsrestaurant.CheckoutFragment;
import com.quarinix.android.utils.AppUtils;

import java.util.logging.Level;
import android.view.View;

public final class CardNumberTextWatcher implements TextWatcher {
   public final CheckoutFragment fragment;

   public CardNumberTextWatcher(CheckoutFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      CheckoutFragment fragment = this.fragment;
      if (fragment.cardState == 1) {
         // Visibility 8 is GONE and 4 is INVISIBLE, so the pair is shown only when field1Flag is
         // "1" and the label is not already visible.
         if (fragment.field1Flag.equalsIgnoreCase("1") && (fragment.label1.getVisibility() == 8 || fragment.label1.getVisibility() == 4)) {
            fragment.label1.setVisibility(View.VISIBLE);
            fragment.field1.setVisibility(View.VISIBLE);
         }

         if (fragment.field2Flag.equalsIgnoreCase("1") && (fragment.label2.getVisibility() == 8 || fragment.label2.getVisibility() == 4)) {
            fragment.label2.setVisibility(View.VISIBLE);
            fragment.field2.setVisibility(View.VISIBLE);
            fragment.label2.setText(Html.fromHtml("Zip Code<font color='#FF0000'>*</font>"));
         }

         // This runs on every edit while cardState is 1, so field1 is emptied each time the card
         // number changes.
         fragment.field1.setText("");
      }

      fragment.cardNumber = fragment.readCardNumber();
      if (fragment.cardNumber.length() <= 16) {
         // Luhn checksum over the entered digits
         try {
            int length = fragment.cardNumber.length();
            int[] digits = new int[length];
            for (int i = 0; i < fragment.cardNumber.length(); i++) {
               try {
                  // A character that is not a digit fails to parse and leaves its slot at 0, so it
                  // adds nothing to the sum.
                  digits[i] = Integer.parseInt(fragment.cardNumber.substring(i, i + 1));
               } catch (NumberFormatException e) {
                  e.printStackTrace();
               }
            }

            // Doubles every second digit, counting leftward from the one before the last; a result
            // above 9 has its two digits summed, e.g. 7 doubles to 14 and becomes 4 + 1 = 5.
            for (int i = length - 2; i >= 0; i -= 2) {
               int doubled = digits[i] * 2;
               if (doubled > 9) {
                  doubled = doubled % 10 + 1;
               }

               digits[i] = doubled;
            }

            int sum = 0;
            for (int i = 0; i < length; i++) {
               sum += digits[i];
            }

            // Example: 4111111111111111 doubles its 4 to 8 and seven of the 1s to 2s, giving 8 +
            // 14 + 8 = 30, so luhnValid is true.
            fragment.luhnValid = sum % 10 == 0;
         } catch (NumberFormatException e) {
            Level level = Level.INFO;
            fragment.logger.log(level, "Unexpected Exception in processing!", e);
         }
      }

      try {
         // At 19 characters only formatting is set, since 19 is not a multiple of 5 and neither
         // dash step below applies.
         if (editable.length() == 19) {
            fragment.formatting = true;
            if (editable.length() > 0 && editable.length() % 5 == 0 && '-' == editable.charAt(editable.length() - 1)) {
               editable.delete(editable.length() - 1, editable.length());
            }

            if (editable.length() > 0 && editable.length() % 5 == 0 && Character.isDigit(editable.charAt(editable.length() - 1)) && TextUtils.split(editable.toString(), String.valueOf('-')).length <= 3) {
               editable.insert(editable.length() - 1, String.valueOf('-'));
            }
         } else if (editable.length() == 18) {
            fragment.formatting = true;
            String formatted = AppUtils.AppUtilsHelper.formatCardNumber(editable.toString());
            SpannableStringBuilder builder = new SpannableStringBuilder(formatted);
            if (!TextUtils.isEmpty(builder)) {
               // Replacing the text through setText runs this watcher again on the new text, and
               // the cursor is then moved to the end.
               fragment.cardNumberField.setText(builder.toString());
               EditText field = fragment.cardNumberField;
               field.setSelection(field.getText().length());
            }
         } else if (editable.length() == 16 && fragment.formatting) {
            fragment.formatting = false;
            String formatted = AppUtils.AppUtilsHelper.formatCardNumber(editable.toString());
            SpannableStringBuilder builder = new SpannableStringBuilder(formatted);
            if (!TextUtils.isEmpty(builder)) {
               fragment.cardNumberField.setText(builder.toString());
               EditText field = fragment.cardNumberField;
               field.setSelection(field.getText().length());
            }
         } else if (editable.length() == 15) {
            String formatted = AppUtils.AppUtilsHelper.formatCardNumber(editable.toString());
            SpannableStringBuilder builder = new SpannableStringBuilder(formatted);
            if (!TextUtils.isEmpty(builder)) {
               fragment.cardNumberField.setText(builder.toString());
               EditText field = fragment.cardNumberField;
               field.setSelection(field.getText().length());
            }
         } else {
            // At a length that is a multiple of 5, a trailing dash is removed, e.g. 1234- becomes
            // 1234.
            if (editable.length() > 0 && editable.length() % 5 == 0 && '-' == editable.charAt(editable.length() - 1)) {
               editable.delete(editable.length() - 1, editable.length());
            }

            // A digit that lands at such a length gets a dash inserted before it while the text
            // has at most three groups, e.g. 12345 becomes 1234-5 and 1234-56789 becomes
            // 1234-5678-9.
            if (editable.length() > 0 && editable.length() % 5 == 0 && Character.isDigit(editable.charAt(editable.length() - 1)) && TextUtils.split(editable.toString(), String.valueOf('-')).length <= 3) {
               editable.insert(editable.length() - 1, String.valueOf('-'));
            }
         }
      } catch (Exception e) {
         // formatting errors are ignored
      }
   }

   @Override
   public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
   }
}
