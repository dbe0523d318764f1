/*
 * Handles clicks for a CustomerLookupFragment, and the constructor's mode picks one of five
 * branches: continue as a guest, look up a customer, close the bottom sheet, open the sign-up
 * form, or clear the query and close the sheet. Every branch reads or writes state held on the
 * owner fragment, such as its binding, progress dialog, bottom sheet and lookupQuery. Most of
 * these are reached through !!, so the views or sheet a branch uses must be set before the click
 * arrives.
 */
package app.listeners3

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import app.loyalty.CustomerLookupTask
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.CustomerLookupFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.PreferenceStore
import java.util.logging.Level

class AccountClickListener(
    val mode: Int,
    val owner: CustomerLookupFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val owner = owner
        when (mode) {
            0 -> {
                // Continues as a guest: resets the login state and restarts the main activity
                val fragment = owner

                // The dialog is optional, so a null one is skipped and does not stop the guest
                // flow.
                if (fragment.progressDialog != null) {
                    fragment.progressDialog!!.show()
                }
                // Dimming the button has its own try, so a missing binding or a view that is not a
                // Button is only logged and the reset below still runs.
                try {
                    (fragment.binding!!.primaryButton as Button).setAlpha(0.5f)
                } catch (e: Exception) {
                    fragment.logger.log(Level.ALL, "Unexpected Exception in processing!", e)
                }
                try {
                    // With no activity attached nothing is reset or restarted. If any step below
                    // throws, the steps after it are skipped and the exception is logged at INFO.
                    if (fragment.getActivity() != null) {
                        AppUtils.helper.clearSessionState(fragment.getActivity())
                        PreferenceStore.getInstance(fragment.getContext())
                            .saveFirstTimeInstallationCheck("0")
                        // The stored login details are overwritten with an empty value and two "0"
                        // values rather than removed.
                        PreferenceStore.saveLoginDetails(fragment.getActivity(), "", "0", "0")
                        PreferenceStore.getInstance(fragment.getActivity())
                            .saveBoolean("is_guest_user", true)
                        val intent = Intent(fragment.getActivity(), BjsMainActivity::class.java)
                        PreferenceStore.saveLoginFlag(fragment.getActivity(), false)
                        AppUtils.helper.clearCartData(fragment.getActivity()!!)
                        // NEW_TASK combined with CLEAR_TASK drops the existing task's activities,
                        // so the restarted main activity starts a fresh back stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        fragment.startActivity(intent)
                        // The session is logged out after startActivity has been called, using the
                        // same activity.
                        AppUtils.helper.logoutSession(fragment.getActivity()!!)
                    }
                } catch (e2: Exception) {
                    fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e2)
                }
            }

            1 -> {
                // Looks up the customer by the trimmed query
                val fragment = owner

                // Hiding the keyboard is best-effort: if no view has focus it is skipped, and any
                // failure is logged rather than rethrown.
                try {
                    val manager = fragment.getActivity()!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    val currentFocus = fragment.getActivity()!!.getCurrentFocus()
                    if (currentFocus != null) {
                        manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 2)
                    }
                } catch (e: Exception) {
                    fragment.logger.log(Level.ALL, "Unexpected Exception in processing!", e)
                }
                val text = (fragment.binding!!.inputField as EditText).text.toString()
                // Trims both ends by hand. For example, "  ab " has end 4: start moves from 0 to
                // 2, then end moves from 4 to 3, and the query becomes "ab". For empty text, end
                // is -1, the loop never runs, and the query is "".
                var end = text.length - 1
                var startFound = false
                var start = 0
                while (start <= end) {
                    // Any char at or below the space character counts as whitespace, and that
                    // includes control chars.
                    val isWhiteSpace = text[if (!startFound) start else end] <= ' '
                    if (!startFound) {
                        if (!isWhiteSpace) {
                            startFound = true
                        } else {
                            start++
                        }
                    } else if (!isWhiteSpace) {
                        break
                    } else {
                        end--
                    }
                }
                // If every char is whitespace, the loop ends with start at end + 1, which gives an
                // empty query. For example, "   " ends with start 3 and end 2.
                fragment.lookupQuery = text.subSequence(start, end + 1).toString()
                // TextUtils.isEmpty also treats a null query as empty.
                if (TextUtils.isEmpty(fragment.lookupQuery)) {
                    AppUtils.helper.showAlertDialog(
                        "Alert",
                        fragment.getActivity()!!.getString(R.string.alert_enter_field)
                    )
                    fragment.updateInputBackground(
                        fragment.binding!!.underline,
                        fragment.binding!!.inputLayout as TextInputLayout,
                        false
                    )
                } else if (AppUtils.helper.isNetworkAvailable(fragment.getActivity())) {
                    // lookupQuery was just set to a non-empty value, so the !! here does not
                    // throw.
                    val lookupTask = CustomerLookupTask(
                        fragment.getActivity()!!,
                        fragment.lookupQuery!!,
                        false
                    )
                    // The listener is set before execute, so the task's results are delivered to
                    // the fragment.
                    lookupTask.listener = fragment
                    lookupTask.execute()
                } else {
                    AppUtils.helper.showNetworkAlert(fragment.getActivity())
                }
            }

            2 -> {
                val fragment = owner
                fragment.bottomSheet!!.dismiss()
            }

            3 -> {
                // Shows the e-mail form in the main container, then closes the sheet
                val fragment = owner
                val emailFormFragment = com.quarinix.android.signup.BjsSignUpFragment()
                // fragmentManager!! throws if the fragment is no longer attached.
                val fragmentManager = fragment.fragmentManager!!
                val transaction = fragmentManager.beginTransaction()
                transaction.replace(R.id.frame_container, emailFormFragment, null)
                // The back stack entry lets Back restore the previous content of frame_container.
                transaction.addToBackStack(null)
                transaction.commit()
                fragment.bottomSheet!!.dismiss()
            }

            else -> {
                // Clears the query and closes the sheet
                val fragment = owner

                (fragment.binding!!.inputField as EditText).setText("")
                // This branch is reached for any mode other than 0 to 3, negative values included.
                // The input is cleared before the sheet is dismissed.
                fragment.bottomSheet!!.dismiss()
            }
        }
    }
}
