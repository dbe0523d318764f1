/*
 * Fetches the out-of-stock list with a GET, parses it with Gson and hands the items to listener on
 * the main thread. doInBackground stores the parsed list in items and returns "1" when it is
 * non-empty, "0" when it is empty and "" when there is no body or parsing throws. listener must be
 * assigned before execute, since onPostExecute dereferences it with !!.
 */
package app.loyalty

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import app.listeners3.CategoryListCallback
import com.quarinix.android.baseobject.GetOutOfStockItemResponse
import com.quarinix.android.baseobject.OutOfStockItem
import com.quarinix.android.network.BjsHTTPClient
import com.google.gson.Gson
import org.json.JSONException

class OutOfStockItemsTask(val context: Context) : AsyncTask<String, Void, String>() {


    var listener: CategoryListCallback? = null
    /**
     * Starts empty and is replaced only after a successful parse, so a failed fetch delivers an
     * empty list.
     */
    var items = ArrayList<OutOfStockItem>()

    override fun doInBackground(vararg params: String): String {
        var status = ""
        try {
            val bjsHttpResponse = BjsHTTPClient.doGet(
                context, "https://services1.diner.example/Services/OOS.svc/GetOutOfStockItemList",
                true
            )
            if (bjsHttpResponse.responseJson != null) {
                try {
                    Log.d("OutOfStockItem","" + bjsHttpResponse)
                    val parser = Gson()
                    val outOfStockItem =
                        parser.fromJson(bjsHttpResponse.responseJson, GetOutOfStockItemResponse::class.java)
                    val data = outOfStockItem.getOutOfStockItemListResult.data
                    // A non-ArrayList value would throw ClassCastException, which only the outer
                    // catch handles, leaving status "".
                    items = data as ArrayList<OutOfStockItem>
                    status = if (items.size > 0) "1" else "0"
                } catch (ex: JSONException) {
                    Log.d("INFO", "Unexpected Exception in processing!", ex)
                }

            }
        } catch (ex: Exception) {
            // Catches network failures, Gson parse errors and a null result object; status then
            // stays "".
            Log.d("INFO", "Unexpected Exception in processing!", ex)
        }

        return status
    }

    override fun onPostExecute(status: String) {
        super.onPostExecute(status)
        // Whatever the status, listener receives the current items, which is empty unless parsing
        // succeeded.
        if (status == "1") {
            if (items.size != 0) {
                listener!!.highlightFirstMatch(items)
            }
        } else {
            listener!!.highlightFirstMatch(items)
        }
    }

    override fun onPreExecute() {
        super.onPreExecute()
    }
}
