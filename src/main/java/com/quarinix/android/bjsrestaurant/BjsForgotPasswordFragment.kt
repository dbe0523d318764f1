/*
 * A fragment that takes an email address and posts a password-reset request, then shows a success
 * screen or an alert. Its arguments may hold a display name under USER_NAME and a real address
 * under UNMASKED_USER_NAME. onCreateView keeps the real address in a field, and onViewCreated
 * styles the views, fills the input and wires the focus listener, text watcher and button. The
 * button validates the address, checks the network and starts ResetPasswordTask, which posts JSON
 * in the background. Its onPostExecute then turns the result string into a login redirect, a
 * network dialog, an alert or the success fragment.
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
import android.util.Patterns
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
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData

import java.util.Objects
import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLPeerUnverifiedException

import org.json.JSONObject

/**
 * The fragment registers itself as the email field's focus listener in onViewCreated, so
 * onFocusChange receives only that field's changes.
 */
class BjsForgotPasswordFragment : Fragment(), View.OnFocusChangeListener {

    internal var logger: Logger = Logger.getLogger(BjsForgotPasswordFragment::class.java.name)

    /**
     * When this is non-null, the button validates and sends it and ignores the typed text, so the
     * field can show a name with asterisks while the real address is sent.
     */
    private var unmaskedMailId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.forgot_password, container, false)
        // A missing bundle and a missing key both reset the field to null, so an address from an
        // earlier bundle does not carry over.
        val extras = arguments
        if (extras != null) {
            if (extras.containsKey(UNMASKED_USER_NAME)) {
                unmaskedMailId = extras.getString(UNMASKED_USER_NAME)
            } else {
                unmaskedMailId = null
            }
        } else {
            unmaskedMailId = null
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // activity!! throws if the fragment is not attached when the view is created.
        val fontBook = Typeface.createFromAsset(activity!!.assets, "Gotham-Book.ttf")
        val fontBold = Typeface.createFromAsset(activity!!.assets, "Gotham-Bold.ttf")

        requireView().findViewById<TextView>(R.id.fp_title).typeface = fontBold
        requireView().findViewById<TextView>(R.id.header).typeface = fontBook
        requireView().findViewById<EditText>(R.id.edt_forgot).typeface = fontBook
        requireView().findViewById<Button>(R.id.btu_forgot).typeface = fontBold

        val extras = arguments
        if (extras != null) {
            if (extras.containsKey(USER_NAME)) {
                val userName = extras.getString(USER_NAME)

                // A "*" in the name disables clicking and focus so the masked text can't be
                // edited; otherwise the field stays editable. userName!! throws if the key maps to
                // null. In both branches focusChanged runs without focus on non-empty text, so the
                // hint shows.
                if (userName!!.contains("*")) {
                    requireView().findViewById<EditText>(R.id.edt_forgot).isClickable = false
                    requireView().findViewById<EditText>(R.id.edt_forgot).isFocusable = false
                    requireView().findViewById<EditText>(R.id.edt_forgot).setText(userName)
                    focusChanged(requireView().findViewById<EditText>(R.id.edt_forgot).hasFocus(),
                            requireView().findViewById(R.id.edt_forgot),
                            requireView().findViewById(R.id.text_hint_email_forgot))

                } else {
                    requireView().findViewById<EditText>(R.id.edt_forgot).isClickable = true
                    requireView().findViewById<EditText>(R.id.edt_forgot).isFocusable = true
                    requireView().findViewById<EditText>(R.id.edt_forgot).setText(userName)
                    focusChanged(requireView().findViewById<EditText>(R.id.edt_forgot).hasFocus(),
                            requireView().findViewById(R.id.edt_forgot),
                            requireView().findViewById(R.id.text_hint_email_forgot))
                }
            }
        }

        // Both listeners are attached after the prefill, so the setText calls above don't reach
        // the text watcher.
        requireView().findViewById<EditText>(R.id.edt_forgot).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edt_forgot).addTextChangedListener(forgotTextWatcher)

        requireView().findViewById<Button>(R.id.btu_forgot).setOnClickListener {
            // The trim drops every character at or below a space at both ends, which covers
            // whitespace and control characters.
            val `val` = requireView().findViewById<EditText>(R.id.edt_forgot).text.toString().trim { it <= ' ' }
            // The keyboard is hidden before any branch runs, so it closes on valid and invalid
            // input alike.
            val imm = Objects.requireNonNull<Any>(activity!!.getSystemService(Context.INPUT_METHOD_SERVICE), "null cannot be cast to non-null type android.view.inputmethod.InputMethodManager") as InputMethodManager
            imm.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.edt_forgot).windowToken, 0)
            // In this branch only the unmasked address is checked, and an empty string fails the
            // same way as a malformed one.
            if (unmaskedMailId != null) {
                if (unmaskedMailId != "" && isEmailValid(unmaskedMailId!!)) {
                    if (BjsUtility.isNetworkAviable(activity)) {
                        val loginWithToken = ResetPasswordTask(unmaskedMailId!!)
                        loginWithToken.execute()
                        // The field is cleared as soon as the task starts, before any response
                        // arrives; the task keeps its own copy of the address.
                        requireView().findViewById<EditText>(R.id.edt_forgot).setText("")
                    } else {
                        BjsUtility.displayNetworkAccessibleDialog(activity)
                    }
                } else {
                    // A failed check clears the field, sets the activity as the alert context
                    // before showing the alert, and turns the field outline red.
                    requireView().findViewById<EditText>(R.id.edt_forgot).setText("")
                    BjsUtility.setCurrentContext(activity!!)
                    BjsUtility.showAlert("Please enter registered email address.")

                    changeErrorImage(requireView().findViewById(R.id.view_email_forgot), requireView().findViewById<TextInputLayout>(R.id.email_ti_forgot), false)
                }
            } else {
                // With no unmasked address, the trimmed typed text is validated and sent instead.
                if (`val` == "" || !isEmailValid(`val`)) {
                    requireView().findViewById<EditText>(R.id.edt_forgot).setText("")
                    BjsUtility.setCurrentContext(activity!!)
                    BjsUtility.showAlert("Please enter registered email address.")

                    changeErrorImage(requireView().findViewById(R.id.view_email_forgot), requireView().findViewById<TextInputLayout>(R.id.email_ti_forgot), false)
                } else {
                    if (BjsUtility.isNetworkAviable(activity)) {
                        val loginWithToken = ResetPasswordTask(`val`)
                        loginWithToken.execute()
                        requireView().findViewById<EditText>(R.id.edt_forgot).setText("")
                    } else {
                        BjsUtility.displayNetworkAccessibleDialog(activity)
                    }
                }
            }
        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (v.id) {
            R.id.edt_forgot -> focusChanged(hasFocus, requireView().findViewById(R.id.edt_forgot), requireView().findViewById(R.id.text_hint_email_forgot))
        }
    }

    /**
     * On gaining focus, the hint shows after 100 ms through a Handler on the calling thread's
     * looper. On losing focus, it stays visible only if the field has text. INVISIBLE keeps the
     * hint's layout space.
     */
    private fun focusChanged(hasFocus: Boolean?, editText: EditText?, hintText: TextView?) {
        if (hasFocus!!) {
            val handler = Handler()
            handler.postDelayed({
                hintText!!.visibility = View.VISIBLE
            }, 100)

        } else {
            if (editText!!.text.length > 0)
                hintText!!.visibility = View.VISIBLE
            else
                hintText!!.visibility = View.INVISIBLE
        }
    }

    private val forgotTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val et = requireView().findViewById<EditText>(R.id.edt_forgot)

            // The branch runs only when the field's current text hashes the same as s, which holds
            // when s is that field's own content.
            if (et.text.hashCode() == s.hashCode()) {
                // Emptying the field reruns the hint logic, and any non-empty text resets the
                // styling to gray. So after a failed submit, setText("") leaves the red outline
                // until the user types again.
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.edt_forgot).hasFocus(),
                            requireView().findViewById(R.id.edt_forgot),
                            requireView().findViewById(R.id.text_hint_email_forgot))
                } else {
                    changeErrorImage(requireView().findViewById(R.id.view_email_forgot), requireView().findViewById<TextInputLayout>(R.id.email_ti_forgot), true)

                }
            }
        }

        override fun afterTextChanged(s: Editable) {

        }
    }

    /**
     * In the invalid branch the line and nameTi parameters are ignored and the email views are
     * looked up by id. Every caller passes those same views, so the outcome matches.
     */
    private fun changeErrorImage(line: View, nameTi: TextInputLayout, valid: Boolean) {
        if (valid) {
            line.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_rounded_input_field_gray)
            nameTi.setHintTextAppearance(R.style.HintTextStyle)
        } else {
            requireView().findViewById<View>(R.id.view_email_forgot).background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_rounded_input_field_red)
            requireView().findViewById<TextInputLayout>(R.id.email_ti_forgot).setHintTextAppearance(R.style.ErrorHintTextStyle)
        }
    }

    private fun isEmailValid(email: String): Boolean {
        val isValid = true

        if (TextUtils.isEmpty(email.trim { it <= ' ' })) {
            return false
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return false
        }
        return isValid
    }

    // Async Task that requests a password reset for the entered ID
    private inner class ResetPasswordTask internal constructor(email: String) : AsyncTask<Void, Void, String>() {

        /**
         * This is set in onPreExecute and cleared once it is dismissed in onPostExecute.
         */
        private var pDialog: ProgressDialog? = null
        /**
         * result starts empty and changes only on a 200 or 401 response or an SSL peer exception.
         * onPostExecute treats an empty result as a network failure.
         */
        private var result = ""
        private var emailEntered = ""

        init {
            emailEntered = email
        }

        override fun onPreExecute() {
            super.onPreExecute()

            // This runs on the main thread before doInBackground, so the dialog is up for the
            // whole request.
            pDialog = PizzaProgressDialog.getInstance(activity) as ProgressDialog?

            pDialog!!.show()
        }

        override fun doInBackground(vararg arg0: Void): String? {
            try {
                val postRequest = BjsPOSTRequest()
                postRequest.requestUrl = "https://services1.app.example/Service/Account.svc/ResetPasswordP3".trim { it <= ' ' }
                postRequest.setHeadersRequired(true)
                postRequest.setLoginOrRegToBePerformed(false)
                val requestJson = JSONObject()
                requestJson.accumulate("UserName", emailEntered)
                val reqJsonString = requestJson.toString()
                postRequest.requestJson = reqJsonString.trim { it <= ' ' }

                val response = BjsHTTPClient.doPost(activity, postRequest)
                // On 200 the security token is saved from the response headers before the body is
                // kept. A 401 becomes "-903", and any other status leaves result empty.
                if (response.statusCode == 200) {
                    BjsUtility.saveSecurityTokenByResolvingHeaders(activity, response.headers)
                    result = response.responseJson
                } else if (response.statusCode == 401) {
                    result = "-903"
                }
            } catch (se: SSLPeerUnverifiedException) {
                // Internet Not available exception
                logger.log(Level.INFO, MESSAGE, se)
                // This marker leads to the same network dialog as an empty result.
                result = "INTERNET_UNAVAILABILITY_EXCEPTION"
            } catch (e: Exception) {
                // Any other failure, or any status other than 200 or 401, leaves result empty.
                // onPostExecute then shows the network dialog.
                logger.log(Level.INFO, MESSAGE, e)
            }

            return result
        }

        override fun onPostExecute(result: String) {
            super.onPostExecute(result)

            // The dialog is dismissed before any branch, so every outcome clears it.
            if (pDialog != null && pDialog!!.isShowing) {
                pDialog!!.dismiss()
                pDialog = null
            }
            // Order matters here: "-903" is checked first, then an empty result or the internet
            // marker, and only other text is parsed as JSON.
            if (!TextUtils.isEmpty(result) && result.equals("-903", ignoreCase = true)) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(activity)
            } else if (TextUtils.isEmpty(result) || result.equals("INTERNET_UNAVAILABILITY_EXCEPTION", ignoreCase = true)) {
                BjsUtility.displayNetworkAccessibleDialog(activity)
            } else {
                try {
                    val jsonObject = JSONObject(result)
                    // The code expects
                    // {"ResetPasswordP3Result":{"Status":...,"Error":{"ErrorDesc":...}}}. Missing
                    // keys throw and are only logged, and a Status other than "1" or "0" shows
                    // nothing.
                    val jsonResponse = jsonObject.getJSONObject(TAG_RESET_PASSWORD_RESULT)
                    val status = jsonResponse.getString(TAG_STATUS)

                    if (status.equals("1", ignoreCase = true)) {
                        // Forgot password succeeded

                        SharedPreferenceData.saveCreateAccountDetails(emailEntered, "", context)
                        // Calling fragment for forgot password successfully screen
                        val forgotSuccess = BjsForgotSuccessfully()
                        // requireFragmentManager throws if the fragment has been detached by the
                        // time the response arrives.
                        val fragmentManager = requireFragmentManager()
                        // The replace goes onto the back stack, so Back returns to this form.
                        fragmentManager.beginTransaction().replace(R.id.frame_container, forgotSuccess, "forgotpasssuccess").addToBackStack(null).commit()


                    } else if (status.equals("0", ignoreCase = true)) {
                        // Forgot password failed
                        val jsonData = jsonResponse.getJSONObject(TAG_ERROR)
                        // ErrorDesc comes from the Error object nested in the result; getString
                        // throws if either is absent.
                        var errorDesc = jsonData.getString(TAG_ERROR_DESC)

                        BjsUtility.setCurrentContext(activity!!)
                        // For example, "Email not found" becomes "Email not found.", and text that
                        // already ends in a period is left as it is.
                        if (!errorDesc.endsWith(".")) {
                            errorDesc = "$errorDesc."
                        }
                        BjsUtility.showAlert(errorDesc)
                    }
                } catch (e: Exception) {
                    logger.log(Level.INFO, MESSAGE, e)
                }

            }
        }
    }

    /**
     * USER_NAME and UNMASKED_USER_NAME are the argument keys read above, and MESSAGE is the log
     * text for every caught exception here.
     */
    companion object {
        const val USER_NAME = "USER_NAME" // the user name
        const val UNMASKED_USER_NAME = "UNMASKED_USER_NAME" // user name unmasked
        const val MESSAGE = "Unexpected Exception in processing!"

        private const val TAG_STATUS = "Status"
        private const val TAG_DATA = "Data"
        private const val TAG_ERROR = "Error"
        private const val TAG_ERROR_DESC = "ErrorDesc"
        private const val TAG_RESULT_MESSAGE = "ResultMessage"
        private const val TAG_RESET_PASSWORD_RESULT = "ResetPasswordP3Result"
    }
}
