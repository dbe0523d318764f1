/*
 * Handles state spinner selections in the sign-up fragment, reading and writing the fragment's
 * stateValue, beerClubStateStatus and adapter. A one-time path is taken while beerClubStateStatus
 * is true for a non-guest user with a stored state. It rebuilds the adapter from the full state
 * list and reselects the stored state after a 500 ms delay. Otherwise position 0 stores its item
 * and hides the hint. Any other position stores its item, shows the hint and moves focus to the
 * zip code field.
 */
package com.quarinix.android.beerclub

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.BjsUtility

/**
 * Listener to select state and set hint text
 */
class StateSpinnerItemListener(private val fragment: BjsBeerClubSignUpFragment) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.requireView().findViewById<Spinner>(R.id.spinner_state).setBackgroundResource(R.drawable.thick_border)
        // The restore path needs stateValue to be non-empty and not the literal "State"; a null
        // beerClubStateStatus throws at the !! before any other check.
        if (fragment.beerClubStateStatus!! && !BjsUtility.isGuestUser(fragment.context) && !TextUtils.isEmpty(fragment.stateValue)
            && !fragment.stateValue.equals("State")
        ) {
            // Cleared first so this branch runs only once; later selections go to the branches
            // below.
            fragment.beerClubStateStatus = false
            fragment.adp = ArrayAdapter(fragment.activity!!, R.layout.dropdownlist, R.id.list_text, fragment.totalStateNamesArrayList!!)
            fragment.requireView().findViewById<Spinner>(R.id.spinner_state).adapter = fragment.adp
            // getPosition gives -1 when stateValue is not in totalStateNamesArrayList.
            val spinnerPosition = fragment.adp!!.getPosition(fragment.stateValue)
            val handler = Handler()
            // Applied after 500 ms on this thread's handler; skipped if the fragment's
            // view is gone by then.
            handler.postDelayed(object : Runnable {
                override fun run() {
                    // Checks view directly because requireView would throw once the fragment's
                    // view is destroyed.
                    if (fragment.view == null) return
                    fragment.requireView().findViewById<Spinner>(R.id.spinner_state).setSelection(spinnerPosition)
                    // The cast assumes state_layout sits inside a LinearLayout; all three branches
                    // set the same 5-pixel side margins.
                    val params = fragment.requireView().findViewById<RelativeLayout>(R.id.state_layout).layoutParams as LinearLayout.LayoutParams
                    params.setMargins(5, 0, 5, 0)
                    fragment.requireView().findViewById<RelativeLayout>(R.id.state_layout).layoutParams = params
                    fragment.requireView().findViewById<TextView>(R.id.state_spinner_hint).visibility = View.VISIBLE
                }
            }, 500)
        } else if (position == 0) {
            // Position 0 is stored in stateValue like any other item, but the hint stays hidden
            // and focus is not moved.
            fragment.stateValue = fragment.requireView().findViewById<Spinner>(R.id.spinner_state).getItemAtPosition(position).toString()
            val params = fragment.requireView().findViewById<RelativeLayout>(R.id.state_layout).layoutParams as LinearLayout.LayoutParams
            params.setMargins(5, 0, 5, 0)
            fragment.requireView().findViewById<RelativeLayout>(R.id.state_layout).layoutParams = params
            fragment.requireView().findViewById<TextView>(R.id.state_spinner_hint).visibility = View.GONE
        } else {
            fragment.stateValue = fragment.requireView().findViewById<Spinner>(R.id.spinner_state).getItemAtPosition(position).toString()
            val params = fragment.requireView().findViewById<RelativeLayout>(R.id.state_layout).layoutParams as LinearLayout.LayoutParams
            params.setMargins(5, 0, 5, 0)
            fragment.requireView().findViewById<RelativeLayout>(R.id.state_layout).layoutParams = params
            fragment.requireView().findViewById<TextView>(R.id.state_spinner_hint).visibility = View.VISIBLE
            // Focus moves to the zip code field only after a non-zero position is chosen;
            // focusable-in-touch-mode is set after the focus request and click.
            fragment.requireView().findViewById<EditText>(R.id.zip_code_edit_text).isFocusable = true
            fragment.requireView().findViewById<EditText>(R.id.zip_code_edit_text).requestFocus()
            fragment.requireView().findViewById<EditText>(R.id.zip_code_edit_text).performClick()
            fragment.requireView().findViewById<EditText>(R.id.zip_code_edit_text).isFocusableInTouchMode = true
        }
    }

    /**
     * Nothing is reset here, so stateValue keeps its last value.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}

}
