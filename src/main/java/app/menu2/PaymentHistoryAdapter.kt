/*
 * Binds a list of payment history entries to rows and sends a receipt email for a row through a
 * background POST. getView fills each row and attaches an EmailClickListener whose action depends
 * on login state. That listener writes the dialog views and the address into this adapter's public
 * fields. SendEmailTask later reads the address from those fields and writes the server reply into
 * the shared response field, which onPostExecute turns into a message.
 */
package app.menu2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.ui.LoadingDialog
import com.quarinix.android.R
import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsentities.PaymentHistoryEntity
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.AppUtils
import org.json.JSONObject
import java.math.BigDecimal
import java.text.ParseException
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException

class PaymentHistoryAdapter(ctx: Activity, paymentHistoryList: List<PaymentHistoryEntity>) : BaseAdapter() {

    /**
     * This is assigned only by EmailClickListener's action 0. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var emailDialog: Dialog
    /**
     * This is set by the dialog prefill and by submit. When the user is logged in, it is the
     * address sent in the request.
     */
    var email: String? = null

    var emailField: EditText? = null
    var submitButton: Button? = null
    var closeButton: ImageView? = null

    private val logger = Logger.getLogger(TAG)
    /**
     * This is shared by doInBackground and onPostExecute. It holds the reply body, "-903" for a
     * 401, "INTERNET_UNAVAILABILITY_EXCEPTION" for an SSL peer failure, or stays empty when no
     * usable reply arrived.
     */
    var response: String = ""
    var paymentHistory: List<PaymentHistoryEntity>? = null
    lateinit var appContext: Activity
    private var inflater: LayoutInflater? = null

    init {
        try {
            appContext = ctx
            inflater = appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The list is assigned last, so a NullPointerException in the earlier steps leaves it
            // null, and getCount then reports 0 rows.
            paymentHistory = paymentHistoryList
        } catch (npe: NullPointerException) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", npe)
        }

    }

    override fun getCount(): Int {
        return if (paymentHistory == null) 0 else paymentHistory!!.size
    }

    override fun getItem(position: Int): Any {
        // Unlike getCount, this does not guard a null list and throws through the non-null
        // assertion.
        return paymentHistory!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: ViewHolder
        // A fresh row looks up its views once and keeps them in a ViewHolder stored as the tag.
        // Recycled rows reuse that holder and skip the lookups.
        if (convertView == null) {
            convertView = inflater!!.inflate(R.layout.payment_list_item, parent, false)
            holder = ViewHolder()

            holder.siteName = convertView!!.findViewById<TextView>(R.id.txt_view_site_name)
            holder.address = convertView.findViewById<TextView>(R.id.txt_view_address)
            val dateLabel = convertView.findViewById<TextView>(2131364114)
            holder.date = convertView.findViewById<TextView>(R.id.txt_view_date)
            val paymentTypeLabel = convertView.findViewById<TextView>(2131362702)
            holder.paymentType = convertView.findViewById<TextView>(R.id.txt_view_payment_type)
            val amountLabel = convertView.findViewById<TextView>(R.id.open_check_total_label)
            holder.amount = convertView.findViewById<TextView>(R.id.txt_view_amt)
            val checkNumberLabel = convertView.findViewById<TextView>(R.id.open_check_info_label)
            holder.checkNumber = convertView.findViewById<TextView>(R.id.txt_view_check_number)
            holder.viewEmailButton = convertView.findViewById<Button>(R.id.button_view_email)

            convertView.tag = holder

        } else {
            holder = convertView.tag as ViewHolder
        }
        // Every field is rebound on each call, because a recycled view still shows the previous
        // row's values.
        val rowItem = paymentHistory!![position]
        holder.siteName!!.text = "Acme's " + rowItem.siteName
        holder.address!!.text = rowItem.addressWithState
        holder.checkNumber!!.text = rowItem.checkNumber

        try {

            val fulldate = rowItem.dateProcessed
            // Expects "<date> <h>:<m>:<s> <AM/PM>". For example, "<date> 10:15:30 PM" becomes
            // "<date> 10:15 PM". dropLastWhile strips empty trailing pieces left by a trailing
            // space. Fewer than three parts, or no colon in the time, makes the indexing throw an
            // exception that this ParseException handler does not catch.
            val splittedDate = fulldate.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val date = splittedDate[0]
            val timeWithSeconds = splittedDate[1]
            val timeSplitted = timeWithSeconds.split(":")
            val hour = timeSplitted[0]
            val minute = timeSplitted[1]
            val time = "$hour:$minute"
            val amPm = splittedDate[2]
            val formattedDate = date + " " + time + " " + amPm
            holder.date!!.text = formattedDate
        } catch (e: ParseException) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

        holder.paymentType!!.text = rowItem.paymentType

        // The text is parsed as a float, rounded half up to two places, then formatted. For
        // example, "12.345" becomes 12.35 and is shown as "$12.35". Non-numeric text throws
        // NumberFormatException.
        holder.amount!!.text = "\$" + String.format(Locale.US, "%.2f", round(java.lang.Float.valueOf(rowItem.checkAmt).toFloat(), 2))
        // Logged-in users get the entry dialog (action 0). Others send straight to the stored
        // address (action 1). The listener is replaced on every bind, so a recycled button points
        // at the current position.
        if (AppUtils.isLoggedIn(appContext)) {
            holder.viewEmailButton!!.setOnClickListener(EmailClickListener(this, position, 0))
        } else {
            holder.viewEmailButton!!.setOnClickListener(EmailClickListener(this, position, 1))
        }
        return convertView
    }

    private class ViewHolder {
        var siteName: TextView? = null
        var address: TextView? = null
        var date: TextView? = null
        var paymentType: TextView? = null
        var amount: TextView? = null
        var checkNumber: TextView? = null
        var viewEmailButton: Button? = null
    }

    /**
     * This is an inner class so it can read the adapter's email field and write the shared
     * response. onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a
     * worker thread between them.
     */
    inner class SendEmailTask(private val activity: Activity, private val paymentId: String) : AsyncTask<Void, Void, Void>() {

        var progressDialog: LoadingDialog? = null

        override fun doInBackground(vararg params: Void): Void? {

            val ctx = activity
            // Clearing first keeps a reply from an earlier send from being read as this one's
            // result.
            response = ""
            try {

                val bjsReq = BjsPOSTRequest()
                bjsReq.requestUrl = "https://services1.payments.example/MobileApi/MobilePay.svc/SendPaymentEmail"
                val returnResponse: BjsHttpResponse
                val bjsJsonRequest = JSONObject()
                bjsJsonRequest.accumulate("PaymentId", paymentId)

                // Logged-in users send the address entered in the dialog. Others send the one
                // saved under "email" in the "Memory" preferences.
                if (AppUtils.isLoggedIn(ctx)) {
                    bjsJsonRequest.accumulate("Email", email)
                } else {
                    bjsJsonRequest.accumulate("Email", ctx.getSharedPreferences("Memory", 0).getString("email", null))
                }
                val bjsJsonRquestStr = bjsJsonRequest.toString()
                bjsReq.requestJson = bjsJsonRquestStr
                bjsReq.isHeadersRequired = true
                bjsReq.isLoginOrRegToBePerformed = false
                returnResponse = BjsHTTPClient.doPost(ctx, bjsReq)
                // A 200 saves the returned headers and keeps the body. A 401 becomes the session
                // sentinel. Any other status leaves response empty, which onPostExecute reports as
                // the generic error.
                if (returnResponse.statusCode == 200) {
                    AppUtils.saveHeaders(ctx, returnResponse.headers)
                    response += returnResponse.responseJson
                } else if (returnResponse.statusCode == 401) {
                    response = "-903"
                }

            } catch (e: SSLPeerUnverifiedException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                response = "INTERNET_UNAVAILABILITY_EXCEPTION"
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                if (AppUtils.isDebugMode) {
                    Log.e("error", "failed")
                }
            }

            // The outcome reaches onPostExecute only through the shared response field, not
            // through the return value.
            return null
        }


        override fun onPreExecute() {
            super.onPreExecute()
            progressDialog = LoadingDialog.obtain(activity)
            progressDialog!!.show()
        }


        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)

            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }

            // The session and connectivity sentinels are checked before any attempt to parse
            // response as JSON.
            if (!TextUtils.isEmpty(response) && response.equals("-903", true)) {
                AppUtils.handleSessionExpired(activity)
            } else if (!TextUtils.isEmpty(response) && response.equals("INTERNET_UNAVAILABILITY_EXCEPTION", true)) {
                AppUtils.handleInternetUnavailable(activity)
            } else {
                var msg = ""
                // An empty response shows the generic error here. The JSONObject constructor below
                // then throws on the empty text, and the catch only logs, so just one message
                // appears.
                if (response.equals("", true)) {
                    appContext.let {
                        AppUtils.setCurrentActivity(appContext)
                    }
                    AppUtils.showMessage("We're sorry.We encountered an error contacting our server to process your payment.Please try again.")
                }
                try {
                    // The expected shape is
                    // {"SendPaymentEmailResult":{"Status":..,"Data":[{"ResultMessage":..}]}}. For
                    // example, a ResultMessage of "Receipt sent" is shown as "Receipt sent.".
                    val bjsResponse = JSONObject(response).getJSONObject("SendPaymentEmailResult")
                    val sendEmailReceiptStatus = bjsResponse.getString("Status")
                    // When Status is "1", the first Data entry's ResultMessage is shown with a
                    // period added if missing. Any other status shows the generic error.
                    if (sendEmailReceiptStatus.equals("1", true)) {
                        val bjsResponseDataArray = bjsResponse.getJSONArray("Data")
                        msg = bjsResponseDataArray!!.getJSONObject(0).getString("ResultMessage")

                        if (!msg.endsWith(".", false)) {
                            msg += "."
                        }

                        if (!TextUtils.isEmpty(msg)) {
                            AppUtils.setCurrentActivity(appContext)
                            AppUtils.showMessage(msg)
                        }
                    } else {
                        AppUtils.setCurrentActivity(appContext)
                        AppUtils.showMessage("We're sorry.We encountered an error contacting our server to process your payment.Please try again.")
                    }
                } catch (e: Exception) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                    if (AppUtils.isDebugMode) {
                        Log.e("error", "failed")
                    }
                }

            }
        }
    }

    companion object {

        private val TAG = PaymentHistoryAdapter::class.java.name

        // rounds half up to the given number of decimal places
        fun round(value: Float, decimalPlace: Int): Float {
            // Building from the float's string form rounds the digits as printed. For example,
            // 2.675f gives "2.675", which becomes 2.68. Building from the binary value could
            // instead give 2.67.
            val decimal = BigDecimal(value.toString()).setScale(decimalPlace, BigDecimal.ROUND_HALF_UP)
            return decimal.toFloat()
        }
    }
}
