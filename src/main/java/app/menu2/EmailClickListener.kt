/*
 * Runs the receipt email flow for one row of PaymentHistoryAdapter, with behavior chosen by the
 * action code. Code 0 builds the entry dialog and stores the dialog, field and buttons on the
 * adapter. Code 1 starts SendEmailTask right away. Any other code validates the field and sends.
 * Code 0 must run before a code-2 click, because that branch reads emailField and the lateinit
 * emailDialog from the adapter.
 */
package app.menu2

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.ui.AsapClickListener
import com.quarinix.android.R

class EmailClickListener(private val adapter: PaymentHistoryAdapter, private val position: Int, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val p = position
        val a = adapter
        when (action) {
            0 -> { // show email dialog
                with(a) {
                    // The dialog and its views are kept on the adapter because the submit click is
                    // handled by a separate listener instance that must reach the same field and
                    // dialog.
                    emailDialog = Dialog(appContext)
                    emailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    emailDialog.setContentView(R.layout.dialog_email_entry)
                    emailDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    emailDialog.show()
                    emailDialog.setCancelable(true)
                    emailDialog.setCanceledOnTouchOutside(true)
                    val title = emailDialog.findViewById<TextView>(R.id.title)
                    emailField = emailDialog.findViewById<EditText>(R.id.email_entry)
                    submitButton = emailDialog.findViewById<Button>(R.id.receive_button)
                    closeButton = emailDialog.findViewById<ImageView>(R.id.close_button)
                    // A non-empty stored address prefills the field; a null or empty one leaves it
                    // blank.
                    email = appContext.getSharedPreferences("prefNameForGuestUser", 0).getString("guestuseremail", null)
                    if (!TextUtils.isEmpty(email)) {
                        emailField!!.setText(email)
                    }
                    // The submit listener gets the same position, so the validated send targets
                    // this row's paymentId.
                    submitButton!!.setOnClickListener(EmailClickListener(a, p, 2))
                    closeButton!!.setOnClickListener(AsapClickListener(7, a))
                }
            }
            // send the receipt to the stored email address
            1 -> adapter.SendEmailTask(adapter.appContext, adapter.paymentHistory!![p].paymentId).execute()
            // validate the entered email address, then send the receipt to it
            else -> {
                with(a) {
                    // The result goes into the adapter's email field, which SendEmailTask reads
                    // for logged-in users.
                    email = UiUtils.getEditTextValue(emailField)
                    when {
                        TextUtils.isEmpty(email) -> {
                            emailField!!.setText("")
                            emailField!!.requestFocus()
                            Toast.makeText(appContext, "Please enter a valid email address.", Toast.LENGTH_SHORT).show()
                        }
                        (!TextUtils.isEmpty(email) && (email?.trim().isNullOrBlank() || !Patterns.EMAIL_ADDRESS.matcher(email).matches())) -> {
                            emailField!!.setText("")
                            emailField!!.requestFocus()
                            Toast.makeText(appContext, "Please enter a valid email address.", Toast.LENGTH_SHORT).show()
                        }
                        else -> {
                            SendEmailTask(appContext, paymentHistory!![p].paymentId).execute()
                            // The dialog closes only after a send starts, so invalid input keeps
                            // it open for another try.
                            emailDialog.dismiss()
                        }
                    }
                }
            }
        }
    }
}
