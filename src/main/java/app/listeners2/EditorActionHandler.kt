/*
 * Handles keyboard editor actions for three different fragments through one listener. For type 0,
 * Done moves the cursor to the end of searchInput and calls submitSearch. For type 1, Next clears
 * focus, hides the keyboard and moves focus to binding.f. For the remaining type, Done pads a
 * whole-number amount to two decimals and calls applyEnteredAmount. The return values differ: type
 * 1 returns true for every action, and types 0 and others return false.
 */
package app.listeners2

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.checkout.PaymentCardFragment
import app.loyalty.OrderCallbacks
import com.quarinix.android.bjsrestaurant.CheckoutFragment

/**
 * fragType decides how ref is cast: 0 to OrderCallbacks, 1 to PaymentCardFragment, and anything
 * else to CheckoutFragment. A mismatched pair throws ClassCastException.
 */
class EditorActionHandler(val ref: Fragment, val fragType: Int) : TextView.OnEditorActionListener {
  override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
    when(fragType){
      0 -> {
        ref as OrderCallbacks
        when (actionId) {
          EditorInfo.IME_ACTION_DONE -> {
            ref.searchInput.setSelection(ref.searchInput.text.toString().length)
            ref.submitSearch()
          }
          else -> {
            ref.javaClass
          }
        }
      }
      1 -> {
        ref as PaymentCardFragment
        when (actionId) {
          EditorInfo.IME_ACTION_NEXT -> {
            // v must be non-null when the action is Next.
            v!!.clearFocus()

            val imm = ref.activity!!
              .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is hidden only if the activity has a focused view, since that view's
            // window token is needed.
            if(null != ref.activity!!.currentFocus){
              imm.hideSoftInputFromWindow(ref.activity!!.window.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS) // Hide keyboard
            }

            // The view is made focusable before requestFocus, because requestFocus does nothing on
            // a view that cannot take focus.
            ref.binding.f.isFocusable=true
            ref.binding.f.performClick()
            ref.binding.f.requestFocus()
            ref.binding.f.isFocusableInTouchMode = true
            return  true
          }
          else -> {}
        }
        return true
      }
      else -> {
        ref as CheckoutFragment
        when (actionId) {
          EditorInfo.IME_ACTION_DONE -> {
            var enteredAmount = ref.amountInput.text.toString()
            if (!enteredAmount.contains(".") && enteredAmount.isNotEmpty()) {
              // For example, "25" becomes "25.00". "25.5" is left as it is because it contains a
              // dot, and an empty field stays empty.
              enteredAmount = "$enteredAmount.00"
              ref.amountInput.setText(enteredAmount)
            }
            // setText puts the cursor back at the start, so it is moved to the end before the
            // amount is applied.
            ref.amountInput.setSelection(ref.amountInput.text.toString().length)
            ref.applyEnteredAmount()
          }
          else -> {}
        }
        // Returning false lets the framework's default handling of the action still run.
        return false
      }
    }

    return false
  }
}
