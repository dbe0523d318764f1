/*
 * Shows a list of past payments, one row per entry with its site, address, check number, processed
 * time, payment type and amount. Each row also has a button that asks the server to email a
 * receipt for that payment. getView fills recycled rows through ViewHolder. For guest users the
 * receipt button opens an email dialog, which checks the address and stores it in the adapter's
 * `email` field; for other users it starts EmailRecipientTask at once. The task sends the payment
 * id and an email address in the background and records the outcome in the adapter's `result`
 * string, which onPostExecute reads to choose what to show. Both fields belong to the adapter, so
 * every task it starts shares them.
 */
package com.quarinix.android.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsentities.PaymentHistoryEntity
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData

import java.math.BigDecimal
import java.text.ParseException
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLPeerUnverifiedException

import org.json.JSONArray
import org.json.JSONObject

/**
 * Constructor arguments are stored by the init block at the end of the class. Kotlin runs property
 * initializers and init blocks in textual order, so the null and empty defaults declared above are
 * set first and are then replaced by the init block.
 */
@Suppress("PLUGIN_WARNING", "PLUGIN_ERROR")
class PaymentHistoryCustomAdapter
/**
 * Instantiates a new custom adapter.
 *
 * @param ctx the ctx
 * @param paymentHistoryList the payment history list
 */
(ctx: Activity, paymentHistoryList: List<PaymentHistoryEntity>) : BaseAdapter() {

    /** The payment history list.  */
    private var paymentHistoryList: List<PaymentHistoryEntity>? = null

    /** The m inflater.  */
    private var mInflater: LayoutInflater? = null

    /** The bjs send payment email result list json array.  */
    private var bjsSendPaymentEmailResultListJSONArray: JSONArray? = null

    /** The app context.  */
    lateinit var appContext: Activity

    /** The email.  */
    internal var email: String? = null

    /** The logger.  */
    internal var logger = Logger.getLogger(PaymentHistoryCustomAdapter::class.java.name)

    /** The result.  */
    private var result = ""

    /** The typeface.  */
    lateinit var typeface: Typeface

    /** The typefacemedium.  */
    lateinit var typefacemedium: Typeface

    /** The typefacebold.  */
    lateinit var typefacebold: Typeface

    /** The email dialog.  */
    private lateinit var emailDialog: Dialog

    /** The email address title.  */
    private var emailAddressTitle: TextView? = null

    /** The email view.  */
    private var emailView: EditText? = null

    /** The ok.  */
    private var ok: Button? = null

    /** The close.  */
    private var close: ImageView? = null


    /* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
    override fun getCount(): Int {
        // While the list is null the adapter reports no rows, so getView and getItem are never
        // asked for a position.
        return if (paymentHistoryList != null) {
            paymentHistoryList!!.size
        } else {
            0
        }
    }

    /* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
    override fun getItem(position: Int): PaymentHistoryEntity {
        // The list is force-unwrapped, so this relies on callers staying below getCount.
        return paymentHistoryList!![position]
    }

    /* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
    override fun getItemId(position: Int): Long {
        // The position serves as the id, so ids follow row order rather than the payment itself.
        return position.toLong()
    }

    /**
     * The Class ViewHolder.
     */
    class ViewHolder {

        /** The total name.  */
        var totalName: TextView? = null

        /** The site name.  */
        var siteName: TextView? = null

        /** The address.  */
        var address: TextView? = null

        /** The paidon.  */
        var paidon: TextView? = null

        /** The paidonvalue.  */
        var paidonvalue: TextView? = null

        /** The creditcard name.  */
        var creditcardName: TextView? = null

        /** The total.  */
        var total: TextView? = null

        /** The checkNumberText.  */
        var checkNumberText: TextView? = null

        /** The checkNumber.  */
        var checkNumber: TextView? = null

        /**
         * Shows the entity's paymentType, next to the creditcardName label.
         */
        var creditcardvalue: TextView? = null

        /**
         * Its click listener is replaced on every bind in getView.
         */
        var emailReceipt: Button? = null
    }

    /* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val view: View?
        val holder: ViewHolder
        // A row is inflated only when the list offers no recycled view. Its child views are looked
        // up once and cached in a ViewHolder kept in the view's tag.
        if (convertView == null) {
            // attachToRoot is false because the list adds the returned row to the parent itself.
            view = mInflater!!.inflate(R.layout.bjs_paymenthistory, parent, false)
            holder = ViewHolder()
            holder.siteName = view!!.findViewById<View>(R.id.sitename) as TextView
            holder.address = view.findViewById<View>(R.id.siteaddress) as TextView
            holder.paidon = view.findViewById<View>(R.id.paidon) as TextView
            holder.paidonvalue = view.findViewById<View>(R.id.paidonvalue) as TextView
            holder.creditcardName = view.findViewById<View>(R.id.creditcardName) as TextView
            holder.creditcardvalue = view.findViewById<View>(R.id.creditcardvalue) as TextView
            holder.totalName = view.findViewById<View>(R.id.totalName) as TextView
            holder.total = view.findViewById<View>(R.id.total) as TextView
            holder.checkNumberText = view.findViewById<View>(R.id.checkNumberText) as TextView
            holder.checkNumber = view.findViewById<View>(R.id.checkNumber) as TextView
            holder.emailReceipt = view.findViewById<View>(R.id.emailReceipt) as Button
            // Typefaces are set only at inflation, because a recycled row keeps the fonts it
            // already has.
            holder.address!!.typeface = typeface
            holder.checkNumberText!!.typeface = typefacebold
            holder.siteName!!.typeface = typefacebold
            holder.checkNumber!!.typeface = typeface
            holder.paidon!!.typeface = typefacebold
            holder.paidonvalue!!.typeface = typeface
            holder.creditcardName!!.typeface = typefacebold
            holder.creditcardvalue!!.typeface = typeface
            holder.totalName!!.typeface = typefacebold
            holder.total!!.typeface = typefacebold
            holder.emailReceipt!!.typeface = typefacebold

            view.tag = holder


        } else {
            view = convertView
            // This cast assumes convertView was created by this adapter and so carries a
            // ViewHolder tag.
            holder = view.tag as ViewHolder
        }
        val entity = getItem(position)
        // The site name is shown after a fixed brand prefix.
        holder.siteName!!.text = "Acme Grill " + entity.siteName

        holder.address!!.text = entity.addressWithState

        holder.checkNumber!!.text = entity.checkNumber

        try {
            val dateYR = entity.dateProcessed
            // Splits dateProcessed on single spaces, drops trailing empty pieces and expects at
            // least three tokens. For example, "D 7:05:09 PM" gives "D", "7:05:09" and "PM".
            val date = dateYR.split(Regex(" ").toString().toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val date1 = date[0]
            // Splitting the time on colons keeps only hour and minute, so "7:05:09" becomes "7:05"
            // and the row shows "D 7:05 PM".
            val time = date[1].split(":")
            val date2 = time[0] + ":" + time[1]
            val date3 = date[2]
            val date4 = "$date1 $date2 $date3"

            holder.paidonvalue!!.text = date4
        } catch (e: ParseException) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

        holder.creditcardvalue!!.text = entity.paymentType
        // checkAmt is parsed as a Float, rounded half-up to two places and formatted in the US
        // locale so the decimal separator is a dot. For example, "12.345" becomes 12.35 and is
        // shown as "$12.35". A non-numeric checkAmt makes Float.valueOf throw.
        holder.total!!.text = "$" + java.lang.String.format(Locale.US, "%.2f", round(java.lang.Float.valueOf(entity.checkAmt), 2))
        // The guest check runs on every bind, and each listener captures this row's current
        // position.
        if (BjsUtility.isGuestUser(appContext)) {
            holder.emailReceipt!!.setOnClickListener { showEmailPopup(position) }
        } else {
            // Signed-in users skip the dialog; the task takes their address from the stored
            // account details.
            holder.emailReceipt!!.setOnClickListener { EmailRecipientTask(appContext, getItem(position).paymentId!!).execute() }
        }

        return view
    }

    private fun showEmailPopup(position: Int) {

        // Each call builds a new dialog and overwrites emailDialog and the view fields, so they
        // always refer to the most recently opened popup.
        emailDialog = Dialog(appContext)
        emailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        emailDialog.setContentView(R.layout.order_history_email_popup_guest_user)
        emailDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        emailDialog.show()

        emailDialog.setCancelable(true)
        emailDialog.setCanceledOnTouchOutside(true)

        emailAddressTitle = emailDialog.findViewById<View>(R.id.email_text) as TextView
        emailView = emailDialog.findViewById<View>(R.id.email_edit_text) as EditText

        ok = emailDialog.findViewById<View>(R.id.ok_button) as Button
        close = emailDialog.findViewById<View>(R.id.close_imageView) as ImageView

        emailAddressTitle!!.typeface = typefacebold
        emailView!!.typeface = typeface
        ok!!.typeface = typefacebold

        // The field is pre-filled with the saved guest email when one exists.
        val userPreferenceHandler = SharedPreferenceData.getUserInfoForGuestUser(appContext)
        email = userPreferenceHandler.getString("guestuseremail",
                null)
        if (!TextUtils.isEmpty(email))
            emailView!!.setText(email)

        // An empty entry gives a toast. A badly formed one is cleared, refocused and gets the same
        // toast. Only an address that passes checkEmail reaches the task.
        ok!!.setOnClickListener {
            email = emailView!!.text.toString()
            if (TextUtils.isEmpty(email)) {
                emailView!!.setText("")
                emailView!!.requestFocus()
                Toast.makeText(appContext, "Please enter a valid email address.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (!TextUtils.isEmpty(email) && !checkEmail(email!!)) {
                emailView!!.setText("")
                emailView!!.requestFocus()
                Toast.makeText(appContext, "Please enter a valid email address.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The `email` field has to hold the typed address before execute, because
            // doInBackground reads it for guest users.
            EmailRecipientTask(appContext, getItem(position).paymentId!!).execute()
            emailDialog.dismiss()
        }

        close!!.setOnClickListener { emailDialog.dismiss() }

    }

    private fun checkEmail(email: String?): Boolean {
        return !(email == null || email.trim().isBlank()) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }


    /**
     * The Class EmailRecipientTask.
     */
    private inner class EmailRecipientTask
    /**
     * Instantiates a new email recipient task.
     *
     * @param activity the activity
     * @param paymentId the payment id
     */
    (private val activity: Activity,
     /** The payment ID.  */
     private val paymentId: String) : AsyncTask<Void, Void, Void>() {

        /** The p dialog.  */
        private var pDialog: PizzaProgressDialog? = null
        /* (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 */
        override fun onPreExecute() {
            super.onPreExecute()
            // Start each request with an empty response.
            result = ""
            // The progress dialog stays up until onPostExecute, which runs on the UI thread.
            pDialog = PizzaProgressDialog.getInstance(activity)
            pDialog!!.show()
        }

        /* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
        override fun doInBackground(vararg params: Void): Void? {

            // Builds a body such as {"PaymentId":"…","Email":"…"}. On a fresh JSONObject,
            // accumulate adds each key once, just as put would.
            try {

                val restMethod = BjsPOSTRequest()
                restMethod.requestUrl = "https://services1.diner-app.example/DinerService/MobilePay.svc/SendPaymentEmail"
                val json = JSONObject()
                json.accumulate("PaymentId", paymentId)
                // Guests send the adapter's `email` field; other users send the email saved with
                // their account details.
                if (BjsUtility.isGuestUser(activity)) {
                    json.accumulate("Email", email)
                } else {
                    json.accumulate(
                            "Email",
                            SharedPreferenceData.getCreateAccountDetails(activity).getString("email", null))
                }
                val jsonString = json.toString()
                restMethod.requestJson = jsonString
                restMethod.isHeadersRequired = true
                restMethod.isLoginOrRegToBePerformed = false

                // This is a blocking network call, which is why it runs in doInBackground.
                val bjsHTTPResponse: BjsHttpResponse = BjsHTTPClient.doPost(activity, restMethod)

                // On status 200 the response body is appended to `result`. A 401 sets the sentinel
                // "-903". Any other status leaves `result` empty.
                if (bjsHTTPResponse.statusCode == 200) {
                    // Save security token.
                    BjsUtility.saveSecurityTokenByResolvingHeaders(activity,
                            bjsHTTPResponse.headers)
                    result += bjsHTTPResponse.responseJson
                } else if (bjsHTTPResponse.statusCode == 401) {
                    result = "-903"
                }
            } catch (e: SSLPeerUnverifiedException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                result = "INTERNET_UNAVAILABILITY_EXCEPTION"
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                if (BjsUtility.DEBUG) {
                    Log.e("error", "failed")
                }
            }

            // Nothing is returned; onPostExecute learns the outcome from the shared `result`
            // field.
            return null
        }

        /* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
        override fun onPostExecute(resultValue: Void?) {
            super.onPostExecute(resultValue)

            // The progress dialog is dismissed first, whatever the outcome.
            if (pDialog!!.isShowing) {
                pDialog!!.dismiss()
            }

            // Checks run in order: "-903" goes to the login screen, the network sentinel opens the
            // connectivity dialog, and both return. An empty result shows the generic alert, then
            // execution continues to the parse below, where JSONObject("") throws and the catch
            // logs it.
            if (!TextUtils.isEmpty(result) && result.equals("-903",
                            ignoreCase = true)) {
                BjsUtility
                        .navigateToLoginScreenOnSecurityExceptionOccurrence(activity)
                return
            } else if (!TextUtils.isEmpty(result)
                    && result.equals("INTERNET_UNAVAILABILITY_EXCEPTION",
                            ignoreCase = true)) {
                BjsUtility.displayNetworkAccessibleDialog(activity)
                return
            } else if (result == "") {
                // showAlert takes no context, so the current context is set just before it.
                BjsUtility.setCurrentContext(appContext)
                BjsUtility
                        .showAlert("We're sorry.We encountered an error contacting our server to process your payment.Please try again.")
            }
            try {
                // The expected shape is
                // {"SendPaymentEmailResult":{"Status":…,"Data":[{"ResultMessage":…}]}}. A missing
                // key throws and is caught below.
                val resultObject = JSONObject(result)
                val sendPaymentEmailResultJSONObject = resultObject.getJSONObject(TAG_SEND_PAYMENT_EMAIL_RESULT)
                val status = sendPaymentEmailResultJSONObject.getString(TAG_STATUS)
                // Only a status string equal to "1" counts as success, and only the first Data
                // element's message is shown.
                if (status.equals("1", ignoreCase = true)) {

                    bjsSendPaymentEmailResultListJSONArray = sendPaymentEmailResultJSONObject.getJSONArray(TAG_DATA)
                    val jsonObject = bjsSendPaymentEmailResultListJSONArray!!.getJSONObject(0)
                    var msg = jsonObject.getString(TAG_RESULT_MESSAGE)

                    // A trailing period is added when missing, so "Receipt sent" is shown as
                    // "Receipt sent.".
                    if (!msg.endsWith(".")) {
                        msg += "."
                    }
                    if (!TextUtils.isEmpty(msg)) {
                        BjsUtility.setCurrentContext(appContext)
                        BjsUtility.showAlert(msg)
                    }
                } else {
                    // Any other status shows the same generic error alert used for an empty
                    // result.
                    BjsUtility.setCurrentContext(appContext)
                    BjsUtility.showAlert("We're sorry.We encountered an error contacting our server to process your payment.Please try again.")
                }
            } catch (e: Exception) {
                // Parse failures are only logged, so the user sees no message for them here.
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                if (BjsUtility.DEBUG) {
                    Log.e("error", "failed")
                }
            }

        }


    }

    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"

        /**
         * Round.
         *
         * @param value   the value
         * @param decimal the decimal
         * @return the rounded value
         */
        fun round(value: Float, decimal: Int): Float {
            // The float goes through its string form, so BigDecimal sees the short decimal text
            // rather than the float's binary expansion. For example, 2.675f rounds to 2.68 instead
            // of 2.67. The result is converted back to a float, and the caller's "%.2f" formatting
            // keeps the display at two places.
            val bd = BigDecimal(value.toString()).setScale(decimal, BigDecimal.ROUND_HALF_UP)
            return bd.toFloat()
        }


        /**
         * The Constant TAG_SEND_PAYMENT_EMAIL_RESULT.
         */
        private const val TAG_SEND_PAYMENT_EMAIL_RESULT = "SendPaymentEmailResult"


        /**
         * The Constant TAG_STATUS.
         */
        private const val TAG_STATUS = "Status"


        /**
         * The Constant TAG_DATA.
         */
        private const val TAG_DATA = "Data"


        /**
         * The Constant TAG_RESULT_MESSAGE.
         */
        private const val TAG_RESULT_MESSAGE = "ResultMessage"
    }

    // appContext must be assigned before it is used to get the inflater. If a NullPointerException
    // occurs, it is logged, construction still completes, and every field after the failing step
    // stays unset.
    init {
        try {

            appContext = ctx
            mInflater = appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            this.paymentHistoryList = paymentHistoryList

            // get font type
            typeface = Typeface.createFromAsset(ctx.getAssets(), "Gotham-Book.ttf")
            // Three typefaces are loaded from asset files by name: regular, medium and bold.
            typefacemedium = Typeface.createFromAsset(ctx.assets, "Gotham-Medium.ttf")
            typefacebold = Typeface.createFromAsset(ctx.assets, "Gotham-Bold.ttf")

        } catch (e: NullPointerException) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

    }
}
