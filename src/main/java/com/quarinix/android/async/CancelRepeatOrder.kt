/*
 * Cancels a repeat order with a background POST and reports the outcome on the UI thread.
 * onPreExecute shows a progress dialog. doInBackground builds the request from the order id and
 * from customer, site and loyalty values read from shared preferences, then leaves a marker or
 * server message in resmsg. onPostExecute dismisses the dialog and branches on the resmsg field
 * rather than on its argument, though both hold the same value.
 */
package com.quarinix.android.async

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.quarinix.android.adapter.OrderHistoryCustomAdapter
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.OrderHistoryCustomAdapterInterface
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData
import java.net.HttpURLConnection
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException
import org.json.JSONArray
import org.json.JSONObject

/**
 * Posts a RemoveOrder request for OrderId behind a progress dialog, then, unless it failed, shows
 * a confirmation popup. The list position is handed back through the interface once the user
 * closes that popup.
 */
class CancelRepeatOrder(internal var context: Context, internal var OrderId: String, internal var position: Int, private var isWaitListToggleChecked: Boolean, notifyChangeInterface: OrderHistoryCustomAdapterInterface) : AsyncTask<Void ,Int ,String>() {

    /**
     * lateinit and set only while parsing a 200 response, just before resmsg, so the success
     * branch only reads it once resmsg holds a server message.
     */
    lateinit var mStatus: String
    /**
     * Stays empty on statuses other than 200 and 401, and on exceptions other than
     * SSLPeerUnverifiedException. onPostExecute then shows nothing beyond dismissing the progress
     * dialog.
     */
    private var resmsg: String = ""
    internal var adapter: OrderHistoryCustomAdapter? = null
    internal var logger = Logger.getLogger(this::class.java.name)
    private var notifyChangeListener: OrderHistoryCustomAdapterInterface? = notifyChangeInterface
    internal var pDialog: PizzaProgressDialog? = null
    /**
     * Assigned only in the success branch of onPostExecute.
     */
    private lateinit var gothamBook: Typeface

    override fun onPreExecute() {
        super.onPreExecute()
        // Shown before the background work starts so that it covers the whole request;
        // onPostExecute dismisses it and clears the field.
        pDialog = PizzaProgressDialog.getInstance(context)
        pDialog!!.show()
    }

    override fun doInBackground(vararg params: Void?): String {
        try {
            val request = BjsPOSTRequest()
            // The predicate strips leading and trailing characters at or below a space.
            val sequence = "https://services1.ordering.example/OOS.svc/RemoveOrder".trim({ it <= ' ' })
            request.setRequestUrl(sequence)
            val paraObj = JSONObject()
            paraObj.accumulate("OrderId", OrderId)
            paraObj.accumulate("CustomerId", SharedPreferenceData.getCustomerId(this.context))
            paraObj.accumulate("SiteId", SharedPreferenceData.getSITEID(this.context))
            paraObj.accumulate("LoyaltyId", SharedPreferenceData.getLOYALTYID(this.context))
            // The flag is inverted: a checked toggle sends "0" and an unchecked one sends "1".
            paraObj.accumulate("RemoveWaitList", if (isWaitListToggleChecked) "0" else "1")
            paraObj.accumulate("PhoneNumber", SharedPreferenceData.getSaveSiteDetails(this.context).getString("Phone", null))

            val values = paraObj.toString()
            request.setRequestJson(values)
            request.setHeadersRequired(true)
            request.setLoginOrRegToBePerformed(false)

            val resp = BjsHTTPClient.doPost(this.context, request)

            // Only a 200 is parsed. A 401 stores the "-903" marker, and any other status leaves
            // resmsg empty.
            if (resp.getStatusCode() == HttpURLConnection.HTTP_OK) {
                // Runs before parsing, so the token from the headers is saved even if the body
                // later fails to parse.
                BjsUtility.saveSecurityTokenByResolvingHeaders(context, resp.getHeaders())

                val response_data = JSONObject(resp.getResponseJson())
                // RemoveOrderResult holds JSON as a string, and its Data field is itself a string
                // holding a JSON array, so each level is parsed again.
                val jObj = JSONObject(response_data.getString("RemoveOrderResult"))
                // Only the first array element is read; an empty array throws here and leaves
                // resmsg empty.
                val jsondataobj = JSONArray(jObj.getString("Data")).getJSONObject(0)
                if (jsondataobj != null) {
                    mStatus = jObj.getString("Status")
                    resmsg = jsondataobj.getString("ResultMessage")
                }
            } else if (resp.getStatusCode() == 401) {
                // marks an expired security token, handled in onPostExecute
                resmsg = "-903"
            }
        } catch (e1: SSLPeerUnverifiedException) {
            // A failed peer verification is reported through the network-unavailable marker, which
            // opens the network dialog in onPostExecute.
            logger.log(Level.INFO ,MESSAGE, e1)
            resmsg = "INTERNET_UNAVAILABILITY_EXCEPTION"
        } catch (e1: Exception) {
            // Any other exception is only logged, and the empty resmsg makes onPostExecute do
            // nothing further.
            logger.log(Level.INFO ,MESSAGE, e1)
            if (BjsUtility.DEBUG) {
                Log.e("error", "failed")
            }
        }
        return resmsg
    }

    override fun onPostExecute(result: String?) {
        super.onPostExecute(result)
        // Dismissal comes first on every path, including the early return.
        if (pDialog != null && pDialog!!.isShowing) {
            pDialog!!.dismiss()
            pDialog = null
        }
        if (result == null) {
            return
        } else if (!TextUtils.isEmpty(resmsg)
                && resmsg.equals("-903", ignoreCase = true)) {
            // The "-903" marker from a 401 sends the user to the login screen.
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(this.context)
        } else if (!TextUtils.isEmpty(resmsg) && resmsg.equals("INTERNET_UNAVAILABILITY_EXCEPTION", ignoreCase = true)) {
            BjsUtility.displayNetworkAccessibleDialog(context)
        } else if (!TextUtils.isEmpty(resmsg) && mStatus == "1") {
            // An empty resmsg (another HTTP status, or a failure) or a Status other than "1" never
            // shows the sheet.
            BjsApplication.getInstance()!!.showOrderlistmode = null
            val popDialog = Dialog(this.context)
            popDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            popDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popDialog.setContentView(R.layout.bjs_cancel_order_popup)
            // The popup cannot be cancelled, so it closes only through the OK button or the close
            // icon, and both run the same steps.
            popDialog.setCancelable(false)
            popDialog.show()
            val txtDescription1 = popDialog.findViewById<View>(R.id.txt_description1) as TextView
            val info_title = popDialog.findViewById<View>(R.id.info_title) as TextView
            val txtDescription2 = popDialog.findViewById<View>(R.id.txt_description2) as TextView
            val txtDescription3 = popDialog.findViewById<View>(R.id.txt_description3) as TextView
            val img_close = popDialog.findViewById<View>(R.id.img_findwaitlist_close) as ImageView
            img_close.visibility = View.VISIBLE
            // Only the first description line and the title are visible; the other two lines are
            // hidden but still get the typeface.
            txtDescription3.visibility = View.GONE
            txtDescription2.visibility = View.GONE
            txtDescription1.text = Html.fromHtml("<font color='#000000'>" + "Your Order has been \n cancelled successfully." + "</font>")
            gothamBook = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")
            txtDescription1.typeface = gothamBook
            txtDescription2.typeface = gothamBook
            txtDescription3.typeface = gothamBook
            info_title.typeface = Typeface.createFromAsset(context.assets, "georgiaz.ttf")
            val btn_ok = popDialog.findViewById<View>(R.id.button_ok) as Button
            btn_ok.typeface = Typeface.createFromAsset(context.assets, "Gotham-Bold.ttf")

            // These application-wide strings are reset while the popup is still open, not when it
            // is closed.
            BjsApplication.getInstance()!!.waitListText = ""
            BjsApplication.getInstance()!!.dineOrderCreated = ""
            BjsApplication.getInstance()!!.dineINCreatedOutside = ""
            btn_ok.setOnClickListener {
                // The position goes back to the listener before the popup closes; a null listener
                // is skipped.
                notifyChangeListener?.notifyDataChange(position)
                popDialog.dismiss()
                // Sets a static flag on the adapter after the list has been notified.
                OrderHistoryCustomAdapter.setCancel_order(true) }

            // Mirrors the OK button exactly.
            img_close.setOnClickListener {
                notifyChangeListener?.notifyDataChange(position)
                popDialog.dismiss()
                OrderHistoryCustomAdapter.setCancel_order(true) }


        }
    }

    companion object {
        /**
         * Shared log message for both exception handlers in doInBackground.
         */
        const val MESSAGE = "Unexpected Exception in processing!"
    }

}
