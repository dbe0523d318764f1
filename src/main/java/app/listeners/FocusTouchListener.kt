/*
 * Handles touches on several screens, with the integer mode choosing which target class and
 * behaviour apply. Most branches return false, so the view still processes the event normally, and
 * only mode 1 consumes a touch. Some branches act only on ACTION_UP, while the others repeat their
 * work for every event of a gesture, including down and move. Modes 0, 3 and 7 turn on
 * select-all-on-focus when the entered value contains an uppercase X, and nothing here turns it
 * off again.
 */
package app.listeners

import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.quarinix.android.beerclub.BjsBeerClubSignUpFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.GuestRegistrationFragment
import app.checkout.CheckoutFormFragment
import app.listeners3.SiteSearchDialogFragment
import app.ui.AnchoredPopup
import com.quarinix.android.bjsrestaurant.CheckoutFragment
import com.quarinix.android.bjsrestaurant.ItemDetailFragment
import com.quarinix.android.bjsrestaurant.VideoViewActivity
import java.util.logging.Level

/**
 * Touch listener shared by several screens; [mode] selects the behaviour for [target].
 */
class FocusTouchListener(
    private val mode: Int,
    private val target: Any?,
) : View.OnTouchListener {
	/**
	 * Returning true consumes the event, and returning false passes it on to the view's own
	 * handling, such as focus and cursor placement.
	 */
	override fun onTouch(view: View, event: MotionEvent): Boolean {
		when (mode) {
			0 -> {
				val fragment = target as BjsBeerClubSignUpFragment
				// Masked values are selected completely when focused
				if (fragment.getEnteredCreditCardNumber().contains("X", false)) {
					fragment.requireView().findViewById<EditText>(R.id.credit_card_edit_text).setSelectAllOnFocus(true)
				}
				return false
			}
			1 -> {
				val thiz = target as AnchoredPopup
				// Only a touch outside the popup's window dismisses it and is consumed. Any other
				// action returns false.
				return if (event.action == MotionEvent.ACTION_OUTSIDE) {
					thiz.popup.dismiss()
					true
				} else
					false
			}
			2 -> {
				val fragment = target as GuestRegistrationFragment
				// The keyboard hides when the finger lifts.
				if (event.action == MotionEvent.ACTION_UP) {
					// "input_method" is the value of Context.INPUT_METHOD_SERVICE, and
					// containerView!! throws if the container is null.
					val imm = fragment.requireContext().getSystemService("input_method") as InputMethodManager
					imm.hideSoftInputFromWindow(fragment.containerView!!.getWindowToken(), 0)
				}
				return false
			}
			3 -> {
				val thiz = target as CheckoutFormFragment
				if (thiz.getTrimmedValue().contains("X", false)) {
					thiz.binding!!.recoveryInput.setSelectAllOnFocus(true)
				}
				return false
			}
			4 -> {
				val fragment = target as SiteSearchDialogFragment
				return try {
					// On release with an empty field, the suggestion dropdown opens with no text
					// to filter it. Any exception is logged, and false is still returned.
					if (event.action == MotionEvent.ACTION_UP && TextUtils.isEmpty(fragment.siteSearchView.getText().toString())) {
						fragment.siteSearchView.showDropDown()
					}
					false
				} catch (e: Exception) {
					fragment.LOGGER.log(Level.INFO, "Unexpected Exception in processing!", e)
					false
				}
			}
			5 -> {
				val fragment = target as ItemDetailFragment
				// A negative selectedIndex means no group is chosen, so nothing is collapsed.
				if (fragment.selectedIndex >= 0) {
					fragment.expandableList!!.collapseGroup(fragment.selectedIndex)
				}
				return false
			}
			6 -> {
				val fragment = target as GuestRegistrationFragment
				if (event.action == MotionEvent.ACTION_UP) {
					// This differs from mode 2 in taking the service from the activity and the
					// token from confirmationField, and activity!! throws once the fragment is
					// detached.
					val imm = fragment.activity!!.getSystemService("input_method") as InputMethodManager
					imm.hideSoftInputFromWindow(fragment.confirmationField!!.getWindowToken(), 0)
				}
				return false
			}
			7 -> {
				val cof = target as CheckoutFragment
				cof.cardNumberInput.requestFocus()
				val ccDetails: String = cof.getCreditCardDetails()
				if (ccDetails.contains("X")) {
					cof.cardNumberInput.setSelectAllOnFocus(true)
				}
				// The state is set to 1 on every touch event, whether or not select-all was turned
				// on.
				cof.selectionState = 1
				return false
			}
			else -> {
				val f = (target as VideoViewActivity)
				val controller = f.mediaController
				if (!controller.showing) {
					controller.show()
				}
				else {
					// Postpone the pending message 1 by another 100 ms
					val handler = controller.handler
					// The message is obtained before removeMessages, which only drops messages
					// already queued, so exactly one message 1 stays queued after each touch.
					val msg = handler.obtainMessage(1)
					handler.removeMessages(1)
					handler.sendMessageDelayed(msg, 100)
				}
				return false
			}
		}
	}
}
