/*
 * Runs one of several UI or service actions, chosen by the integer mode fixed at construction,
 * using the stored target and position. run() casts the untyped target to the class its mode
 * expects, so a mismatched pair fails with an exception at run time. The two-argument constructor
 * always builds mode 4 for a BjsMainActivity, and the three-argument one accepts any mode. All
 * three fields are read-only, so one instance repeats the same action each time run() is called.
 */
package app.listeners

import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.PositionCallback
import app.checkout.CheckoutFormFragment
import app.checkout.PaymentCardFragment
import app.listeners3.UnsnappedSmoothScroller
import com.quarinix.android.beerclub.BjsBeerClubSignUpFragment
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.CouponAdapterHolder
import com.quarinix.android.bjsrestaurant.MenuItemsFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.RewardsFragment
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment
import com.quarinix.android.utils.DialogUtils
import java.util.logging.Level

/**
 * Runnable shared by several screens; [mode] selects the action done on [target] with [pos].
 */
class DeferredAction : Runnable {
	/**
	 * Values 0 to 7 have their own branches, and any other value falls through to the
	 * ShoppingCartFragment branch.
	 */
	private val mode: Int
	private val pos: Int
	/**
	 * Each branch casts this with `as`, so a target of the wrong class, or null, throws before any
	 * work is done.
	 */
	private val target: Any?

	constructor(pos: Int, target: BjsMainActivity) {
		mode = 4
		this.pos = pos
		this.target = target
	}

	constructor(target: Any?, pos: Int, mode: Int) {
		this.mode = mode
		this.target = target
		this.pos = pos
	}

	override fun run() {
		when (mode) {
			0 -> {
				val fragment = target as BjsBeerClubSignUpFragment
				fragment.requireView().findViewById<Spinner>(R.id.spinner_state).setSelection(pos)
				// The cast requires state_layout's parent to be a LinearLayout, and setMargins
				// takes pixels, not dp.
				val extraRecoveryQuestionLinearLayoutParams: ViewGroup.MarginLayoutParams = fragment.requireView().findViewById<View>(R.id.state_layout).getLayoutParams() as LinearLayout.LayoutParams
				extraRecoveryQuestionLinearLayoutParams.setMargins(5, 0, 5, 0)
				// Changing the params object alone does not trigger a new layout, so it is set
				// back on the view.
				fragment.requireView().findViewById<View>(R.id.state_layout).setLayoutParams(extraRecoveryQuestionLinearLayoutParams)
				fragment.requireView().findViewById<View>(R.id.state_spinner_hint).setVisibility(View.VISIBLE)
			}
			1 -> (target as PositionCallback).onPosition(pos)
			2 -> {
				val fragment = target as CheckoutFormFragment
				// formBinding!! throws if the binding is null, for example before the view exists.
				fragment.formBinding!!.stateSpinner.setSelection(pos)
				val phoneLayoutParams : LinearLayout.LayoutParams = fragment.formBinding!!.contentLayoutForm.getLayoutParams() as LinearLayout.LayoutParams
				phoneLayoutParams.setMargins(5, 0, 5, 0)
				fragment.formBinding!!.contentLayoutForm.setLayoutParams(phoneLayoutParams)
				fragment.formBinding!!.hintLayout.setVisibility(View.VISIBLE)
			}
			3 -> {
				val fragment = target as PaymentCardFragment
				try {
					// Spinner index is pos + 1, so pos 0 selects item 1. If this throws, the
					// exception is dropped and the label is not made visible.
					fragment.binding.p.setSelection(pos + 1)
					fragment.binding.b.setVisibility(View.VISIBLE)
				} catch (e: Exception) {
				}
			}
			4 -> {
				val activity = target as BjsMainActivity
				try {
					// pos 2 starts the service and any other value stops it, in both cases only if
					// location permission is held. For example, pos 1 with permission calls
					// stopLocationService2, and pos 1 without permission does nothing.
					if (pos == 2) {
						if (DialogUtils.hasLocationPermission(activity)) {
							BjsApplication.Companion.getInstance()!!.startLocationService()
						}
					} else {
						if (DialogUtils.hasLocationPermission(activity)) {
							BjsApplication.Companion.getInstance()!!.stopLocationService2()
						}
					}
				} catch (e: Exception) {
					// The exception is logged at INFO and not rethrown, so run() returns normally.
					activity.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
				}
			}
			5 -> {
				val that = target as MenuItemsFragment
				if (pos >= 0) {
					// Positions outside 0 to itemCount - 1 are ignored. With 10 items, pos 10 does
					// nothing, and adapter!! throws if no adapter is set.
					if (pos < that.menuRecyclerView.adapter!!.itemCount) {
						val scroller: RecyclerView.SmoothScroller = UnsnappedSmoothScroller(that.activity)
						scroller.setTargetPosition(pos)
						that.menuLayoutManager.startSmoothScroll(scroller)
					}
				}
			}
			6 -> {
				val holder = target as CouponAdapterHolder
				// The shared selection is cleared even when the click below is skipped because pos
				// is -1 or the list is not ready.
				RewardsFragment.selectedItems.clear()
				if (pos != -1 && holder.isListReady) {
					// getChildAt counts only the rows currently laid out, while getItemId takes an
					// adapter position, so the two refer to the same row when the first visible
					// row is position 0.
					holder.listView.performItemClick(holder.listView.getChildAt(pos), pos, holder.listView.adapter.getItemId(pos))
				}
			}
			7 -> {
				val listView = target as ExpandableListView
				listView.expandGroup(pos)
				// The flat position counts the visible children of earlier expanded groups. If
				// group 0 is open with 3 children, group 1's header is at flat position 4, and
				// offset 0 puts it at the top.
				listView.setSelectionFromTop(listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(pos)), 0)
			}
			else -> (target as ShoppingCartFragment).cartListView!!.expandGroup(pos)
		}
	}
}
