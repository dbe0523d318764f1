/*
 * Serves two fields of AddAddressFragment, picked by action. Code 0 turns the input mask on or off
 * by length. Any other code drives the address suggestions and the clear button, and onTextChanged
 * records whether the edit looked like typing.
 */
package app.listeners3;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;

import app.listeners.InputFormatFilter;
import app.menu2.PlacesAddressAdapter;
import app.menu2.SuggestionFilter;
import com.quarinix.android.bjsrestaurant.AddAddressFragment;

public final class InputTextWatcher implements TextWatcher {
   public final int action;
   public final AddAddressFragment fragment;

   public InputTextWatcher(AddAddressFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   private final void skipBeforeChange(int start, int before, int count, CharSequence sequence) {
   }

   private final void skipTextChange(int start, int before, int count, CharSequence sequence) {
   }

   private final void skipAfterChange(int start, int before, int count, CharSequence sequence) {
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      AddAddressFragment fragment = this.fragment;
      switch (this.action) {
      case 0: {
         InputFormatFilter filter = new InputFormatFilter(3);
         // The mask is on only once inputField holds 12 or more characters.
         if (fragment.inputField.length() < 12) {
            fragment.setMaskEnabled(false);
         } else {
            fragment.setMaskEnabled(true);
         }

         // setFilters replaces any filters already on the field, so after each edit a fresh
         // InputFormatFilter is the only one.
         fragment.inputField.setFilters(new InputFilter[]{filter});
         return;
      }
      default:
         if (!editable.toString().equals("")) {
            PlacesAddressAdapter placesAdapter = fragment.placesAdapter;
            // Each non-empty edit filters the suggestions in placesAdapter by the whole current
            // text.
            new SuggestionFilter(placesAdapter, 0).filter(editable.toString());
            // 8 is GONE and 0 is VISIBLE, so the button shows only while there is text.
            if (fragment.clearButton.getVisibility() == 8) {
               fragment.clearButton.setVisibility(0);
            }
         } else {
            if (fragment.clearButton.getVisibility() == 0) {
               fragment.clearButton.setVisibility(8);
            }

            fragment.clearSuggestions();
         }
         return;
      }
   }

   @Override
   public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      int action = this.action;
   }

   @Override
   public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
      switch (this.action) {
      case 0:
         break;
      default: {
         // Measures the net change in length. Typing one letter gives |1 - 0| = 1, pasting ten
         // characters over three gives 7, and replacing one character with one gives 0, so only
         // the first counts as typing and turns the mask off.
         int diff = Math.abs(count - before);
         AddAddressFragment fragment = this.fragment;
         // a single-character change is treated as the user typing
         if (diff == 1) {
            fragment.userTyping = true;
            fragment.setMaskEnabled(false);
         } else {
            fragment.userTyping = false;
         }

         Log.d("User Changes", "" + fragment.userTyping);
         break;
      }
      }
   }
}
