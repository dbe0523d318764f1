/*
 * Runs a change-password screen: three password fields are checked when the submit button is
 * tapped, and a background task then posts the old and new passwords with the stored customer
 * email. A shared text watcher and the fragment's own focus listener keep each field's hint label
 * and background in step with its content. The click handler stores the trimmed inputs in fragment
 * properties before starting the task, and the task reads them from there. The task reports
 * through one string, using two marker values for a 401 reply and an SSL peer failure, which are
 * checked before the body is parsed as JSON. On success, the screen shown next depends on a flag
 * read from the fragment arguments.
 */
package com.quarinix.android.bjsrestaurant

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException
import org.json.JSONObject

/**
 * Implements OnFocusChangeListener itself, so onViewCreated registers the fragment as the focus
 * listener on all three fields.
 */
class BjsChangePasswordFragment : Fragment(), View.OnFocusChangeListener {

    private var oldpassword: String? = null
    private var newpassword: String? = null
    private var confirmpassword: String? = null
    private var typefacebook: Typeface? = null
    private var typefacebold: Typeface? = null
    /**
     * Set in onCreateView when the arguments contain the IS_FROM_NOTIFICATION_CLICK_ACTION key,
     * whatever its value. onPostExecute uses it to pick the screen shown after a successful
     * change.
     */
    private var isFromNotificationClickAction: Boolean = false

    /**
     * The task writes this property on its background thread and returns it. It ends as the
     * response body, one of two marker strings, or empty.
     */
    var result: String = ""
    internal var logger = Logger.getLogger(this::class.java.name)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bjs_change_password, container, false)

        if (null != arguments &&
                arguments!!.containsKey("IS_FROM_NOTIFICATION_CLICK_ACTION")) {
            isFromNotificationClickAction = true
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both typefaces are loaded from the activity's assets each time the view is created. The
        // bold one styles the heading and the book one styles the three inputs.
        typefacebook = Typeface.createFromAsset(activity!!.assets, "Gotham-Book.ttf")
        typefacebold = Typeface.createFromAsset(activity!!.assets, "Gotham-Bold.ttf")

        requireView().findViewById<TextView>(R.id.headingText).typeface = typefacebold

        requireView().findViewById<EditText>(R.id.edt_oldpassword).typeface = typefacebook
        requireView().findViewById<EditText>(R.id.edt_newpassword).typeface = typefacebook
        requireView().findViewById<EditText>(R.id.edt_confirmpassword).typeface = typefacebook
        requireView().findViewById<EditText>(R.id.edt_oldpassword).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edt_newpassword).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edt_confirmpassword).onFocusChangeListener = this
        // The same watcher instance is added to all three fields, which is why onTextChanged has
        // to work out which field changed.
        requireView().findViewById<EditText>(R.id.edt_oldpassword).addTextChangedListener(changePasswordTextWatcher)
        requireView().findViewById<EditText>(R.id.edt_newpassword).addTextChangedListener(changePasswordTextWatcher)
        requireView().findViewById<EditText>(R.id.edt_confirmpassword).addTextChangedListener(changePasswordTextWatcher)

        //changePassButton Click
        requireView().findViewById<Button>(R.id.btu_submit).setOnClickListener {
            // Trimming drops leading and trailing characters at or below a space, so "  abc1234\t"
            // becomes "abc1234". The task later sends these trimmed values, not the raw field
            // text.
            oldpassword = requireView().findViewById<EditText>(R.id.edt_oldpassword).text.toString().trim { it <= ' ' }
            newpassword = requireView().findViewById<EditText>(R.id.edt_newpassword).text.toString().trim { it <= ' ' }
            confirmpassword = requireView().findViewById<EditText>(R.id.edt_confirmpassword).text.toString().trim { it <= ' ' }
            // The keyboard is hidden on every tap, before any check runs.
            var imm: InputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(requireView().findViewById<Button>(R.id.btu_submit).windowToken, 0)

            // Checks run in order and only the first failure is reported. For example, an old
            // password of "secret12" (8 chars) passes, then a new password of "abc" (3 chars)
            // clears the new field, shows PW_VALIDATION and marks the second field red.
            if (oldpassword == "") {
                BjsUtility.showAlert(PW_VALIDATION)
                changeErrorImage(requireView().findViewById<View>(R.id.view_change_pass1), requireView().findViewById<TextInputLayout>(R.id.change_pass_ti1), false)
            } else if (oldpassword!!.length < 7 || oldpassword!!.length > 30) {
                requireView().findViewById<EditText>(R.id.edt_oldpassword).setText("")
                BjsUtility.showAlert(PW_VALIDATION)
                changeErrorImage(requireView().findViewById<View>(R.id.view_change_pass1), requireView().findViewById<TextInputLayout>(R.id.change_pass_ti1), false)
            } else if (newpassword == "") {
                BjsUtility.showAlert(PW_VALIDATION)
                changeErrorImage(requireView().findViewById<View>(R.id.view_change_pass2), requireView().findViewById<TextInputLayout>(R.id.change_pass_ti2), false)
            } else if (newpassword!!.length < 7 || newpassword!!.length > 15) {
                requireView().findViewById<EditText>(R.id.edt_newpassword).setText("")
                BjsUtility.showAlert(PW_VALIDATION)
                changeErrorImage(requireView().findViewById<View>(R.id.view_change_pass2), requireView().findViewById<TextInputLayout>(R.id.change_pass_ti2), false)
            } else if (confirmpassword == "") {
                BjsUtility.showAlert(PW_VALIDATION)
                changeErrorImage(requireView().findViewById<View>(R.id.view_change_pass3), requireView().findViewById<TextInputLayout>(R.id.change_pass_ti3), false)
            } else if (newpassword != confirmpassword) {
                requireView().findViewById<EditText>(R.id.edt_confirmpassword).setText("")
                BjsUtility.showAlert(resources.getString(R.string.password_mismatch))
                changeErrorImage(requireView().findViewById<View>(R.id.view_change_pass3), requireView().findViewById<TextInputLayout>(R.id.change_pass_ti3), false)
            } else if (BjsUtility.isNetworkAviable(activity)) {
                ChangePasswordTask().execute()
            } else {
                BjsUtility.displayNetworkAccessibleDialog(activity)
            }
        }
    }

    private val changePasswordTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        // The watcher is shared, so the edited field is found by matching its text against s
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // For an emptied field, the hint is updated as a focus change would update it, using
            // the field's current focus. For any other text, the red state left by a failed submit
            // is reset to gray.
            if (requireView().findViewById<EditText>(R.id.edt_oldpassword).text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.edt_oldpassword).hasFocus(), requireView().findViewById<EditText>(R.id.edt_oldpassword), requireView().findViewById<TextView>(R.id.change_pass_hint1))
                } else {
                    changeErrorImage(requireView().findViewById<View>(R.id.view_change_pass1), requireView().findViewById<TextInputLayout>(R.id.change_pass_ti1), true)
                }
            } else if (requireView().findViewById<EditText>(R.id.edt_newpassword).text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.edt_newpassword).hasFocus(), requireView().findViewById<EditText>(R.id.edt_newpassword), requireView().findViewById<TextView>(R.id.change_pass_hint2))
                } else {
                    changeErrorImage(requireView().findViewById<View>(R.id.view_change_pass2), requireView().findViewById<TextInputLayout>(R.id.change_pass_ti2), true)
                }
            } else if (requireView().findViewById<EditText>(R.id.edt_confirmpassword).text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.edt_confirmpassword).hasFocus(), requireView().findViewById<EditText>(R.id.edt_confirmpassword), requireView().findViewById<TextView>(R.id.change_pass_hint3))
                } else {
                    changeErrorImage(requireView().findViewById<View>(R.id.view_change_pass3), requireView().findViewById<TextInputLayout>(R.id.change_pass_ti3), true)
                }
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Views other than the three password fields fall through the when with no effect.
        when (view!!.id) {
            R.id.edt_oldpassword -> focusChanged(hasFocus, requireView().findViewById<EditText>(R.id.edt_oldpassword), requireView().findViewById<TextView>(R.id.change_pass_hint1))

            R.id.edt_newpassword -> focusChanged(hasFocus, requireView().findViewById<EditText>(R.id.edt_newpassword), requireView().findViewById<TextView>(R.id.change_pass_hint2))

            R.id.edt_confirmpassword -> focusChanged(hasFocus, requireView().findViewById<EditText>(R.id.edt_confirmpassword), requireView().findViewById<TextView>(R.id.change_pass_hint3))
        }
    }

    /**
     * Passing true restores the gray background and the normal hint style. Passing false applies
     * the red background and the error hint style.
     */
    private fun changeErrorImage(view: View?, nameTi: TextInputLayout, message: Boolean) {
        if (message) {
            view!!.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_rounded_input_field_gray)
            nameTi.setHintTextAppearance(R.style.HintTextStyle)
        } else {
            view!!.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_rounded_input_field_red)
            nameTi.setHintTextAppearance(R.style.ErrorHintTextStyle)
        }
    }

    /**
     * On gaining focus, the hint is shown after a 100 ms delay through a Handler on the calling
     * thread's looper. On losing focus, it stays visible only if the field holds text, so an empty
     * field shows its hint only while focused.
     */
    private fun focusChanged(hasFocus: Boolean?, editText: EditText?, hintText: TextView?) {
        if (hasFocus!!) {
            Handler().postDelayed({ hintText!!.visibility = View.VISIBLE }, 100)
        } else {
            if (editText!!.text.length > 0) {
                hintText!!.visibility = View.VISIBLE
            } else {
                hintText!!.visibility = View.INVISIBLE
            }
        }
    }


    /**
     * An inner class, so it reads the fragment's password properties, activity and result
     * directly. It shows a progress dialog before the request, dismisses it afterwards, and then
     * acts on the returned string.
     */
    private inner class ChangePasswordTask : AsyncTask<Void, Void, String>() {
        private var pDialog: ProgressDialog? = null
        private var fragment: Fragment? = null
        private var fragmentIdentificationName: String? = null

        override fun onPreExecute() {
            super.onPreExecute()
            pDialog = PizzaProgressDialog.getInstance(activity)
            pDialog!!.show()
        }

        override fun doInBackground(vararg arg0: Void): String? {
            result = ""
            try {
                var bjsPOSTRequest = BjsPOSTRequest()
                bjsPOSTRequest.requestUrl = "https://services1.restaurant-app.example/RSVC/Account.svc/ChangePassword"
                bjsPOSTRequest.isHeadersRequired = true
                bjsPOSTRequest.isLoginOrRegToBePerformed = false

                var accountObj = JSONObject()
                // The body carries UserName from the stored customer email plus the trimmed old
                // and new passwords, in the form {"UserName":…,"OldPassword":…,"NewPassword":…}.
                accountObj.accumulate("UserName", SharedPreferenceData.getCustomerDetails(activity).getString("email", null))
                accountObj.accumulate("OldPassword", oldpassword)
                accountObj.accumulate("NewPassword", newpassword)

                var parentObj = accountObj.toString()
                bjsPOSTRequest.requestJson = parentObj.trim { it <= ' ' }

                // If doPost returns null, the !! throws, the generic catch logs it and an empty
                // result is returned.
                var bjsHttpResponse: BjsHttpResponse? = BjsHTTPClient.doPost(activity, bjsPOSTRequest)
                if (bjsHttpResponse!!.statusCode == 200) {
                    // Response headers are passed to saveSecurityTokenByResolvingHeaders before
                    // the body is kept as the result.
                    BjsUtility.saveSecurityTokenByResolvingHeaders(activity, bjsHttpResponse.headers)
                    result = bjsHttpResponse.responseJson
                } else if (bjsHttpResponse.statusCode == 401) {
                    // A 401 becomes the marker "-903", which onPostExecute answers by moving to
                    // the login screen.
                    result = "-903"
                }
            } catch (exception: SSLPeerUnverifiedException) {
                logger.log(Level.INFO, MESSAGE, exception)
                // A failed SSL peer check becomes this marker, which onPostExecute answers with
                // the network dialog.
                result = "INTERNET_UNAVAILABILITY_EXCEPTION"
            } catch (exception: Exception) {
                logger.log(Level.INFO, MESSAGE, exception)
            }
            // result is a fragment property and is cleared at the start of each run. After any
            // status other than 200 or 401, or an exception other than SSLPeerUnverifiedException,
            // an empty value is returned.
            return result
        }

        override fun onPostExecute(resultValue: String) {
            super.onPostExecute(resultValue)
            // The dialog is dismissed and released only if it is still showing.
            if (null != pDialog) {
                if (pDialog!!.isShowing) {
                    pDialog!!.dismiss()
                    pDialog = null
                }
            }

            if (!TextUtils.isEmpty(resultValue) && resultValue.equals("-903", ignoreCase = true)) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(activity)
            } else if (!TextUtils.isEmpty(resultValue) &&
                    resultValue.equals("INTERNET_UNAVAILABILITY_EXCEPTION", ignoreCase = true)) {
                BjsUtility.displayNetworkAccessibleDialog(activity)
            } else {
                // This branch covers every result except the two markers. An empty or non-JSON
                // result throws here; it is logged and shown as a failure alert.
                try {
                    // Expects a body such as {"ChangePasswordResult":{"Status":"1"}}. Only a
                    // Status of "1", compared ignoring case, counts as success.
                    var resultJson = JSONObject(resultValue)
                    var jsonObject = resultJson.getJSONObject(TAG_CHANGE_PW_RESULT)
                    if (jsonObject.getString(TAG_STATUS).equals("1", ignoreCase = true)) {
                        // Every showAlert in this method follows setCurrentContext with the
                        // activity. If the fragment is detached, activity!! throws, the catch
                        // below runs, and its activity?.let shows nothing.
                        BjsUtility.setCurrentContext(activity!!)
                        BjsUtility.showAlert("Your password has been changed successfully.")

                        // When opened from a notification, the main menu replaces the container
                        // under tag "home". Otherwise the settings screen replaces it under
                        // "settingsfragment".
                        if (isFromNotificationClickAction) {
                            fragment = BjsMainMenuFragment()
                            fragmentIdentificationName = "home"
                        } else {
                            fragment = BjsSettingFragment()
                            fragmentIdentificationName = "settingsfragment"
                        }
                        fragmentManager!!.beginTransaction()
                                .replace(R.id.frame_container, fragment!!, fragmentIdentificationName).commit()
                    } else {
                        BjsUtility.setCurrentContext(activity!!)
                        BjsUtility.showAlert("Password change failed! Please check the credentials.")
                    }
                } catch (exception: Exception) {
                    logger.log(Level.INFO, MESSAGE, exception)
                    if (BjsUtility.DEBUG) {
                        Log.e("error", "failed")
                    }
                    activity?.let {
                        BjsUtility.setCurrentContext(it)
                        BjsUtility.showAlert("Password change failed! Please try again.")
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Each read builds a new BjsChangePassword; nothing is cached.
         */
        val instance: BjsChangePassword
            get() {
                return BjsChangePassword()
            }

        /**
         * JSON keys read by onPostExecute to find the status of the change.
         */
        private const val TAG_CHANGE_PW_RESULT = "ChangePasswordResult"
        private const val TAG_STATUS = "Status"
        /**
         * The same text is shown for every empty or out-of-range password, whichever field failed.
         */
        private const val PW_VALIDATION = "Password must be greater than 7 characters."
        /**
         * The log message used for every exception caught in the task.
         */
        const val MESSAGE = "Unexpected Exception in processing!"
    }


}
