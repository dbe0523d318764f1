/*
 * Loads the customer's saved addresses in the background and shows them in the host address-list
 * fragment. onPreExecute shows a loading dialog. doInBackground requests the list for the host's
 * customerId and loyaltyId, parses a successful reply into host.addressList, and records failure
 * in the host's busy (HTTP 401) or refreshing (any other failure) flag. onPostExecute runs on the
 * UI thread and reads those host fields to pick one outcome: session-expired handling, a network
 * error, switching to an AddressFragment when there are no addresses, or sorting the list and
 * binding it to the host's listView.
 */
package app.listeners3;

import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.baseobject.GetAddressList;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsrestaurant.AddressListAdapter2;
import com.quarinix.android.bjsrestaurant.AddressListFragment2;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import app.combo.ComboItemClickListener;
import com.quarinix.android.gsonParsing.GsonMenuItemList;
import app.ui.LoadingDialog;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Background loader that fetches the customer's saved addresses.
 */
public final class AddressListLoader extends AsyncTask<Void, Integer, Boolean> {

    /**
     * Shared with the background thread: doInBackground writes host.addressList, busy and
     * refreshing, and onPostExecute reads them.
     */
    public final AddressListFragment2 host;
    public final FragmentActivity context;
    /**
     * Set in onPreExecute and nulled once onPostExecute dismisses it.
     */
    public LoadingDialog progressDialog;
    /**
     * Holds the raw Data array of the last successful response.
     */
    public JSONArray addressArray;

    public AddressListLoader(AddressListFragment2 host, FragmentActivity context) {
        this.host = host;
        this.context = context;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = LoadingDialog.obtain(this.context);
        this.progressDialog.show();
    }

    @Override
    public final Boolean doInBackground(Void... voids) {
        // Positional specifiers put customerId first and loyaltyId second in the path.
        String url = String.format(
            "https://services1.api.example/Services/Account.svc/GetAddressList/%1$s/%2$s",
            this.host.customerId, this.host.loyaltyId);
        // The error flag is cleared first, so a failed earlier load does not block this one.
        this.host.refreshing = false;
        try {
            BjsHttpResponse response = BjsHTTPClient.doGet(host.getActivity(), url, true);

            int statusCode = response.getStatusCode();
            // Only a 200 reply is parsed; 401 sets busy, and every other status sets refreshing.
            if (statusCode == 200) {
                // Store the response headers
                android.app.Activity activity = host.getActivity();
                @SuppressWarnings("unchecked")
                Object headers = response.getHeaders();
                AppUtils.AppUtilsHelper.storeHeaders(activity, headers);

                JSONObject jObj = new JSONObject(response.getResponseJson());
                // Expects the body shape {"GetAddressListResult": {"Status": ..., "Data": [...]}};
                // a missing key throws JSONException, which the generic catch turns into
                // refreshing = true.
                jObj = jObj.getJSONObject("GetAddressListResult");
                String status = jObj.getString("Status");

                // A Status other than "1" sets no flag, so onPostExecute treats the load as a
                // success and uses whatever addressList the host already held.
                if (status.equals("1")) {
                    JSONArray data = jObj.getJSONArray("Data");
                    this.addressArray = data;
                    // An empty Data array also leaves host.addressList untouched.
                    if (data.length() > 0) {
                        this.host.getActivity();
                        this.host.addressList = GsonMenuItemList.GetAddressListParsing(this.addressArray, this.context);
                    }
                }
            } else if (statusCode == 401) {
                this.host.busy = true;
            } else {
                this.host.refreshing = true;
            }
        } catch (SSLPeerUnverifiedException e) {
            this.host.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            // A certificate failure, like any other failure or status, sets host.refreshing,
            // which onPostExecute reports as a network error. busy is not reset by this task.
            this.host.refreshing = true;
        } catch (Exception e) {
            this.host.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            this.host.refreshing = true;
        }
        // The result is always false; onPostExecute decides from the host fields, not from this
        // value.
        return false;
    }

    @Override
    public final void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // No saved addresses: show the address fragment instead
        if (this.host.getActivity() != null && !this.host.busy && !this.host.refreshing && this.host.addressList.isEmpty()) {
            AddressFragment addFragment = new AddressFragment();
            FragmentManager fm = this.host.getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.replace_address_fragment, (AddressFragment)addFragment, (String)null);
            ft.addToBackStack(null);
            ft.commit();
        }

        // Dismiss the progress dialog
        try {
            // Dismissal is wrapped in try so a failure while closing the dialog is only logged.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            this.host.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        // A detached fragment stops here, before any message or list binding.
        if (this.host.getActivity() == null) {
            return;
        }

        // busy is tested first, so a 401 shows session-expired handling even if refreshing was
        // also set.
        if (this.host.busy) {
            AppUtils.helper.handleSessionExpired(context);
        } else if (this.host.refreshing) {
            AppUtils.AppUtilsHelper.showNetworkError(context);
        } else {
            if (!this.host.addressList.isEmpty()) {
                // Reverse the list, then move primary addresses to the front
                Collections.reverse(this.host.addressList);
                // After the list is reversed, each primary entry is moved to index 0 as the loop
                // reaches it, so later primaries end up in front. Example: [X, P1, Y, P2] becomes
                // [P1, X, Y, P2] at i=1 and then [P2, P1, X, Y] at i=3.
                for (int i = 0; i < this.host.addressList.size(); i++) {
                    GetAddressList item = this.host.addressList.get(i);
                    if (item.getIsPrimary().equalsIgnoreCase("1")) {
                        this.host.addressList.remove(item);
                        this.host.addressList.add(0, item);
                    }
                }
                // A new adapter is built on every successful run and bound to the host's listView.
                this.host.adapter = new AddressListAdapter2(
                    this.host, this.host.getActivity(), this.host.addressList);
                this.host.listView.setAdapter(this.host.adapter);
                this.host.adapter.notifyDataSetChanged();
                this.host.listView.setOnItemClickListener(new ComboItemClickListener(3, this));
            }
        }
    }
}
