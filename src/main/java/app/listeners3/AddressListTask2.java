/*
 * Fetches the signed-in user's saved addresses in the background, then moves the UI to the address
 * list, the add-address screen or an error dialog. onPreExecute shows a loading dialog.
 * doInBackground calls the address service with the fragment's userId and sessionKey and writes
 * results and error flags straight onto the MyAddressFragment. onPostExecute reads those fragment
 * fields to choose the next screen, so the fragment acts as state shared between the worker thread
 * and the UI thread, and its flags are never reset here.
 */
package app.listeners3;

import android.os.AsyncTask;
import android.os.Bundle;

import com.quarinix.android.gsonParsing.GsonMenuItemList;
import app.ui.LoadingDialog;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsrestaurant.AddressListFragment2;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.MyAddressFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.util.Map;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AddressListTask2 extends AsyncTask<Void, Void, Boolean> {
    public final MyAddressFragment fragment;
    public final FragmentActivity activity;
    public LoadingDialog progressDialog;
    public JSONArray addresses;

    public AddressListTask2(MyAddressFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final Boolean doInBackground(Void[] params) {
        try {
            // Runs on the worker thread; userId fills %1$s and sessionKey fills %2$s in the path.
            BjsHttpResponse response = BjsHTTPClient.doGet(this.fragment.getActivity(), String.format("https://services.example/Service/Account.svc/GetAddressList/%1$s/%2$s", this.fragment.userId, this.fragment.sessionKey), true);
            if (response.getStatusCode() == 200) {
                FragmentActivity currentActivity = this.fragment.getActivity();
                Object headers = response.getHeaders();
                // Response headers are saved only for a 200 reply.
                AppUtils.helper.saveHeaders(currentActivity, headers);
                // If there is no response body, the JSONObject constructor throws, and the generic
                // catch below logs it and sets networkError.
                String json = response.getResponseJson() != null ? response.getResponseJson() : null;
                JSONObject result = new JSONObject(json).getJSONObject("GetAddressListResult");
                // Only Status "1" copies the Data array; any other status leaves
                // fragment.addresses as it was and sets no error flag.
                if (result.getString("Status").equals("1")) {
                    this.addresses = result.getJSONArray("Data");
                    // An empty Data array also leaves fragment.addresses untouched, so
                    // onPostExecute sees whatever list it held before.
                    if (this.addresses.length() > 0) {
                        this.fragment.addresses = GsonMenuItemList.GetAddressListParsing(this.addresses, null);
                    }
                }
            } else if (response.getStatusCode() == 401) {
                // Any status other than 200 or 401 sets neither flag, so onPostExecute goes on to
                // check the address list as after a success.
                this.fragment.sessionExpired = true;
            }
        } catch (SSLPeerUnverifiedException e) {
            this.fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            this.fragment.networkError = true;
        } catch (Exception e) {
            this.fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            this.fragment.networkError = true;
        }

        // Returns false on every path; onPostExecute decides from the fragment's flags, not from
        // this value.
        return false;
    }

    @Override
    public final void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // Dismiss the progress dialog
        if (null != this.progressDialog && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }

        // Order matters: session expiry wins over a network error, and the address list is
        // consulted only when neither flag is set.
        if (this.fragment.sessionExpired) {
            AppUtils.helper.showSessionExpired(this.activity);
        } else if (this.fragment.networkError) {
            AppUtils.helper.showNetworkError(this.activity);
        } else if (!this.fragment.addresses.isEmpty()) {
            // Go to the AddressListFragment screen
            AddressListFragment2 addressListFragment = new AddressListFragment2();
            BjsApplication.Companion.getInstance().setFirstLaunch(false);
            BjsApplication.Companion.getInstance().setLoggedIn(false);
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromOrderAheadDeliveryFlow", false);
            bundle.putBoolean("fromMyAddress", true);
            addressListFragment.setArguments(bundle);
            FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_content, addressListFragment, "SettingsAddressList");
            transaction.addToBackStack("SettingsAddressList");
            transaction.commit();
        } else {
            // With no addresses the add-address screen replaces the content, untagged but still on
            // the back stack.
            AddressFragment addressFragment = new AddressFragment();
            FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_content, addressFragment, null);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();

        // Runs on the UI thread before doInBackground, so the dialog stays up for the whole
        // request; onPostExecute dismisses it and clears the field.
        this.progressDialog = LoadingDialog.obtain(this.fragment.getActivity());
        this.progressDialog.show();
    }
}
