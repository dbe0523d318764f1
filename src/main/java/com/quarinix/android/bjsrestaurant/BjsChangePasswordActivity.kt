/*
 * Lets a user set a new password after a reset: two fields are checked on the device, then a
 * background task posts the user name, reset token and new password, and the reply decides which
 * screen or dialog follows. onCreate gives both fields one shared text watcher and this activity
 * as their focus listener, and reads the token and email from the launching intent. submitPassword
 * runs its checks in order and only then starts ChangePasswordTask. That task shows a progress
 * dialog and does the POST off the main thread. In onPostExecute it maps the reply to the login
 * screen, a network dialog or a message screen.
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
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData

import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLPeerUnverifiedException

import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements OnFocusChangeListener so that both edit texts share the single onFocusChange below.
 */
class BjsChangePasswordActivity : AppCompatActivity(), View.OnFocusChangeListener {
    /**
     * Filled from the intent extras in onCreate only when resetToken is present; otherwise both
     * email and resetToken stay null and are passed to the task as null.
     */
    private var email: String? = null
    private var resetToken: String? = null
    /**
     * One watcher serves both password fields, and onTextChanged tells them apart by comparing the
     * hash code of each field's current text with s. Typing into a field restores its gray,
     * non-error styling. Emptying a field re-runs the focus logic, so the floating hint shows or
     * hides.
     */
    private val changePasswordTextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (editNewPassword.text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(editNewPassword.hasFocus(), editNewPassword, hintPassword)
                } else {
                    changeErrorImage(viewPassword, tiPassword, true)
                }
            } else if (editConfirmPassword.text.hashCode() == s.hashCode()) {

                if (s.isEmpty()) {

                    focusChanged(editConfirmPassword.hasFocus(), editConfirmPassword, hintConfitmPassword)
                } else {
                    changeErrorImage(viewConfirmPassword, tiConfirmPassword, true)
                }

            }

        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable) {

        }
    }
    private lateinit var ctx: Context
    private lateinit var typeFaceBook: Typeface
    private lateinit var typeFaceBold: Typeface
    private lateinit var headingText: TextView
    private lateinit var editNewPassword: EditText
    private lateinit var editConfirmPassword: EditText
    private lateinit var buttonSubmit: Button
    private lateinit var viewPassword: View
    private lateinit var viewConfirmPassword: View
    private lateinit var hintPassword: TextView
    private lateinit var hintConfitmPassword: TextView
    private lateinit var tiPassword: TextInputLayout
    private lateinit var tiConfirmPassword: TextInputLayout
    /**
     * Set from the trimmed field text on each submit and read only after submitPassword assigns
     * them.
     */
    private lateinit var newPassword: String
    private lateinit var confirmPassword: String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bjs_change_password_layout)
        ctx = this


        val actionBar = supportActionBar
        // The action bar is hidden, so the screen has no up navigation; the !! throws if the theme
        // provides no support action bar.
        actionBar!!.setDisplayHomeAsUpEnabled(false)
        actionBar.setHomeButtonEnabled(false)
        actionBar.hide()
       // Hides a view held statically by BjsMainActivity; the ?. skips this step when that
       // reference is null.
       BjsMainActivity.copyrigths?.visibility=View.GONE

        typeFaceBook = Typeface.createFromAsset(assets, "Gotham-Book.ttf")
        typeFaceBold = Typeface.createFromAsset(assets, "Gotham-Bold.ttf")

        headingText = findViewById<View>(R.id.heading_text) as TextView
        editNewPassword = findViewById<View>(R.id.edit_new_password) as EditText
        editConfirmPassword = findViewById<View>(R.id.edit_confirm_password) as EditText
        buttonSubmit = findViewById<View>(R.id.button_submit) as Button
        viewPassword = findViewById(R.id.view_password)
        viewConfirmPassword = findViewById(R.id.view_confirm_password)
        hintPassword = findViewById(R.id.hint_password)
        hintConfitmPassword = findViewById(R.id.hint_confitm_password)
        tiPassword = findViewById<View>(R.id.ti_password) as TextInputLayout
        tiConfirmPassword = findViewById<View>(R.id.ti_confirm_password) as TextInputLayout

        headingText.typeface = typeFaceBold

        editNewPassword.typeface = typeFaceBook
        editConfirmPassword.typeface = typeFaceBook


        editNewPassword.onFocusChangeListener = this
        editConfirmPassword.onFocusChangeListener = this
        editNewPassword.addTextChangedListener(changePasswordTextWatcher)
        editConfirmPassword.addTextChangedListener(changePasswordTextWatcher)



        // The activity must be launched with extras, since the !! throws otherwise; email is read
        // only when a non-null resetToken is present.
        val intent = intent
        if (intent.extras!!.getString("resetToken") != null) {
            resetToken = intent.extras!!.getString("resetToken")
            email = intent.extras!!.getString("email")
        }


        buttonSubmit.setOnClickListener {
            submitPassword()

        }

    }

    /**
     * The checks run in a fixed order and stop at the first failure: new password empty, new
     * password length, confirm empty, confirm length, mismatch, and then network. Each failed
     * check shows a message through navigateToPasswordChangedSuccessfully with code 1 and turns
     * the failing field red. After trimming, lengths from 7 to 15 pass. For example, "  secret12 "
     * trims to 8 characters and passes, while 6 or 16 characters fail.
     */
    private fun submitPassword() {

        newPassword = editNewPassword.text.toString().trim()
        confirmPassword = editConfirmPassword.text.toString().trim()
        // Hides the soft keyboard before any message screen or dialog appears.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(buttonSubmit.windowToken, 0)


        if (newPassword == "") {

            BjsUtility.navigateToPasswordChangedSuccessfully(ctx, " New Password must be greater than 7 characters.", 1)
            changeErrorImage(viewPassword, tiPassword, false)

        } else if (newPassword.length < 7 || newPassword.length > 15) {
            // An out-of-range entry is cleared so the user must retype it, while an empty entry is
            // left as it is.
            editNewPassword.setText("")
            BjsUtility.navigateToPasswordChangedSuccessfully(ctx, " New Password must be greater than 7 characters.", 1)
            changeErrorImage(viewPassword, tiPassword, false)

        } else {
            if (confirmPassword == "") {
                BjsUtility.navigateToPasswordChangedSuccessfully(ctx, "Confirm Password must be greater than 7 characters.", 1)
                changeErrorImage(viewConfirmPassword, tiConfirmPassword, false)

            } else {

                if (confirmPassword.length < 7 || confirmPassword.length > 15) {
                    editConfirmPassword.setText("")
                    BjsUtility.navigateToPasswordChangedSuccessfully(ctx, "Confirm Password must be greater than  7 characters.", 1)
                    changeErrorImage(viewConfirmPassword, tiConfirmPassword, false)
                } else {
                    if (newPassword != confirmPassword) {
                        // On a mismatch only the confirm field is cleared, and the new password is
                        // kept.
                        editConfirmPassword.setText("")
                        BjsUtility.navigateToPasswordChangedSuccessfully(ctx, "Password mismatch.", 1)
                        changeErrorImage(viewConfirmPassword, tiConfirmPassword, false)
                    } else {
                        if (BjsUtility.isNetworkAviable(ctx)) {
                            // Sends confirmPassword, which at this point equals newPassword.
                            ChangePasswordTask(ctx, email, resetToken, confirmPassword).execute()
                        } else {
                            BjsUtility.displayNetworkAccessibleDialog(ctx)
                        }

                    }


                }
            }


        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Both edit texts route their focus changes here, and any other view id is ignored.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (v.id) {
            R.id.edit_new_password -> focusChanged(hasFocus, editNewPassword, hintPassword)
            R.id.edit_confirm_password -> focusChanged(hasFocus, editConfirmPassword, hintConfitmPassword)
        }
    }

    /**
     * A status of true restores the gray background and the normal hint style, while false sets
     * the red background and the error hint style.
     */
    private fun changeErrorImage(viewId: View, nameTi: TextInputLayout, status: Boolean) {
        if (status) {
            viewId.background = ContextCompat.getDrawable(ctx, R.drawable.bg_rounded_input_field_gray)
            nameTi.setHintTextAppearance(R.style.HintTextStyle)
        } else {
            viewId.background = ContextCompat.getDrawable(ctx, R.drawable.bg_rounded_input_field_red)
            nameTi.setHintTextAppearance(R.style.ErrorHintTextStyle)
        }


    }

    /**
     * Gaining focus shows the hint after 100 ms, posted on a Handler bound to the calling thread's
     * looper, which here is the main thread. Losing focus keeps the hint only while the field has
     * text.
     */
    private fun focusChanged(hasFocus: Boolean, editText: EditText, hintText: TextView) {
        if (hasFocus) {

            Handler().postDelayed({ hintText.visibility = View.VISIBLE }, 100)
        } else {
            if (editText.text.length > 0)
                hintText.visibility = View.VISIBLE
            else
                hintText.visibility = View.INVISIBLE
        }
    }

    /**
     * Holds only the Context and the three values it sends; a new task is built for each submit
     * because an AsyncTask executes at most once.
     */
    private class ChangePasswordTask(private val ctx: Context, private val email: String?, private val resetToken: String?, private val confirmPassword: String) : AsyncTask<Void, Void, String>() {
        private var pDialog: ProgressDialog? = null

        override fun onPreExecute() {
            super.onPreExecute()
            // The dialog comes from PizzaProgressDialog, cast to ProgressDialog, and stays up
            // until onPostExecute.
            pDialog = PizzaProgressDialog.getInstance(ctx) as ProgressDialog
            pDialog!!.show()
        }

        override fun doInBackground(vararg params: Void): String {
            // result lives in the companion and is reset on each run. Any path below that does not
            // assign it returns the empty string: a status other than 200 or 401, a 200 with a
            // null body, or a general exception.
            result = ""
            try {
                val bjsPOSTRequest = BjsPOSTRequest()

                bjsPOSTRequest.requestUrl = "https://services1.api.example/Service/Account.svc/ResetChangePassword".trim { it <= ' ' }

                bjsPOSTRequest.isHeadersRequired = true
                bjsPOSTRequest.isLoginOrRegToBePerformed = false
                val dataJsonObject = JSONObject()
                dataJsonObject.accumulate("UserName", email)
                dataJsonObject.accumulate("ResetToken", resetToken)
                dataJsonObject.accumulate("NewPassword", confirmPassword)
                bjsPOSTRequest.requestJson = dataJsonObject.toString().trim { it <= ' ' }

                val bjsHttpResponse = BjsHTTPClient.doPost(ctx, bjsPOSTRequest)
                when (bjsHttpResponse.statusCode) {
                    200 -> {
                        // On a 200, the response headers are handed on to save a security token
                        // before the body is used.
                        BjsUtility.saveSecurityTokenByResolvingHeaders(ctx, bjsHttpResponse.headers)
                        if (bjsHttpResponse.responseJson != null) {
                            result = bjsHttpResponse.responseJson
                        }
                    }
                    // "-903" marks a rejected security token
                    401 -> result = "-903"

                }

            } catch (e: SSLPeerUnverifiedException) {
                logger.log(Level.INFO, BjsChangePasswordActivity.MESSAGE, e)
                // An unverified peer certificate is reported with the network-unavailable marker,
                // so onPostExecute shows the network dialog.
                result = "INTERNET_UNAVAILABILITY_EXCEPTION"
            } catch (e: Exception) {
                logger.log(Level.INFO, BjsChangePasswordActivity.MESSAGE, e)
            }

            return result
        }

        /**
         * Dismisses the dialog first, then takes one branch: "-903" sends the user to login, the
         * network marker shows the network dialog, and anything else is parsed as JSON. An empty
         * result also reaches the parse, where JSONObject("") throws, and the catch shows the
         * generic failure message with code 1.
         */
        override fun onPostExecute(resultValue: String) {
            super.onPostExecute(resultValue)
            if (pDialog != null && pDialog!!.isShowing) {
                pDialog!!.dismiss()
                pDialog = null
            }

            if (!TextUtils.isEmpty(resultValue) && resultValue.equals("-903", ignoreCase = true)) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(ctx)

            } else if (!TextUtils.isEmpty(resultValue) && resultValue.equals("INTERNET_UNAVAILABILITY_EXCEPTION", ignoreCase = true)) {
                BjsUtility.displayNetworkAccessibleDialog(ctx)
            } else {
                try {
                    val resultJson = JSONObject(resultValue)
                    val resetChangePasswordResult = resultJson.getJSONObject(RESET_CHANGE_PASSWORD_RESULT)
                    val status = resetChangePasswordResult.getString(TAG_STATUS)
                    // The expected shape is
                    // {"ResetChangePasswordResult":{"Status":"1","Data":[{"ResultMessage":"..."}]}}.
                    // A Status of "1" shows the server's ResultMessage with code 0, and any other
                    // status shows the token message with code 2. Missing keys or an empty Data
                    // array throw into the catch below.
                    if (status.equals("1", ignoreCase = true)) {
                        bjsChangePasswordResultListJSONArray = resetChangePasswordResult.getJSONArray(BjsChangePasswordActivity.TAG_DATA)
                        val `object` = bjsChangePasswordResultListJSONArray.getJSONObject(0)
                        val resultMessage = `object`.getString(TAG_RESULT_MESSAGE)
                        // The email and new password are stored only after a success status, and
                        // before the success screen opens.
                        SharedPreferenceData.saveCreateAccountDetails(email, confirmPassword, ctx)
                        BjsUtility.navigateToPasswordChangedSuccessfully(ctx, resultMessage, 0)
                    } else {
                        BjsUtility.navigateToPasswordChangedSuccessfully(ctx, "Token doesn't match or expired, please try again.", 2)
                    }


                } catch (e: Exception) {
                    logger.log(Level.INFO, BjsChangePasswordActivity.MESSAGE, e)
                    if (BjsUtility.DEBUG) {
                        Log.e("error", "failed")
                    }
                    BjsUtility.navigateToPasswordChangedSuccessfully(ctx, "Unable to change password, please try again.", 1)
                }

            }

        }
    }

    companion object {
        internal var logger = Logger.getLogger(BjsChangePasswordActivity::class.java.name)
        /**
         * Assigned only on a success reply, and read right after it is assigned.
         */
        private lateinit var bjsChangePasswordResultListJSONArray: JSONArray
        /**
         * Written by doInBackground and returned from it; as a companion field it is shared by
         * every instance of the task.
         */
        var result: String = ""
        const val MESSAGE = "Unexpected Exception in processing!"
        const val RESET_CHANGE_PASSWORD_RESULT = "ResetChangePasswordResult"
        const val TAG_DATA = "Data"
        const val TAG_RESULT_MESSAGE = "ResultMessage"
        const val TAG_STATUS = "Status"
    }
}
