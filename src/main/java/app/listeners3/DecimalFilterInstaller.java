/*
 * Adds a decimal input filter and a text watcher to the entry field of each row in the checkout
 * item list, and is meant to run after the list has created its row views. Rows are reached
 * through getChildAt, so only rows that currently exist as child views are changed.
 */
package app.listeners3;

import android.text.InputFilter;
import android.widget.EditText;

import app.ui.DecimalInputFilter;

import com.quarinix.android.bjsrestaurant.CheckoutFragment;
import com.quarinix.android.utils.AdvancePayHolder;

import java.util.ArrayList;

public final class DecimalFilterInstaller implements Runnable {

    public final CheckoutFragment owner;
    public final ArrayList items;

    public DecimalFilterInstaller(CheckoutFragment owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        CheckoutFragment checkoutFragment = this.owner;
        int i = 0;

         try {
            // The loop runs up to the adapter's item count. Any exception ends it early, and rows
            // already handled keep their filter and watcher.
            for(; i < checkoutFragment.itemList.getAdapter().getCount(); ++i) {
               EditText editText = (EditText) checkoutFragment.itemList.getChildAt(i).findViewById(2131364559);
               editText.setFilters(new InputFilter[] {new DecimalInputFilter(5, 2)});
               // Each field gets its own watcher, which is given this runnable, the field itself
               // and its row index i.
               editText.addTextChangedListener(new ValidatedEditTextWatcher(this, editText, i, editText));
            }
         } catch (Exception e) {
            AdvancePayHolder.Companion holder = AdvancePayHolder.Companion;
            String errorText = checkoutFragment.errorText;
            holder.getClass();
         }
      }
}
