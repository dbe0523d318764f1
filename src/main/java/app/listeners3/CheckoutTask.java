/*
 * Posts a group order checkout in the background and reacts on the UI thread. onPreExecute shows a
 * loading dialog and stores it on the fragment. doInBackground builds the JSON body from the
 * fragment's customer, group order and device fields, posts it, and records an outcome code in
 * result and SSL peer failures in unverified. onPostExecute dismisses the dialog and uses that
 * state to choose between session expiry, network error, success navigation, a generic error
 * message or the fragment's own message.
 */
package app.listeners3;

import android.os.AsyncTask;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.ui.GroupOrderPrefs;
import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.util.Objects;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONException;
import org.json.JSONObject;

public final class CheckoutTask extends AsyncTask {
    public final GroupOrderEmptyFragment fragment;
    /**
     * Stays 0 when the status is neither 200 nor 401, which sends onPostExecute to its last branch
     * and shows the fragment's message.
     */
    public int result = 0;
    /**
     * Set only for SSLPeerUnverifiedException; result then keeps its value, which is 0 unless set
     * earlier, so onPostExecute shows the network error and not the generic error.
     */
    public boolean unverified = false;

    public CheckoutTask(GroupOrderEmptyFragment groupOrderEmptyFragment) {
        super();
        this.fragment = groupOrderEmptyFragment;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        params = (Void[]) params;
        GroupOrderEmptyFragment groupOrderEmptyFragment = this.fragment;
        JSONObject json = new JSONObject();
        // A JSONException here is only logged, and the request is still sent with whatever fields
        // were put before the failure.
        try {
            json.put("CustomerId", groupOrderEmptyFragment.customerId);
            json.put("GOId", groupOrderEmptyFragment.groupOrderId);
            json.put("OrderNotes", "");
            json.put("DeviceType", "phone");
            json.put("DeviceName", "Android");
            json.put("DeviceUUID", groupOrderEmptyFragment.deviceUuid);
            json.put("DeviceOSVersion", groupOrderEmptyFragment.deviceOsVersion);
            json.put("AppVersion", groupOrderEmptyFragment.appVersion);
        } catch (JSONException e) {
            groupOrderEmptyFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        try {
            BjsPOSTRequest request = new BjsPOSTRequest();
            request.setRequestUrl("https://services.restaurant.example/svc/GroupOrder.svc/CheckoutGroupOrder");
            request.setHeadersRequired(true);
            request.setLoginOrRegToBePerformed(false);
            request.setRequestJson(json.toString());

            BjsHttpResponse response = BjsHTTPClient.doPost(groupOrderEmptyFragment.getActivity(), request);
            // On 200 the response headers are saved before parsing, and the code returned by
            // parseCheckoutResponse is compared in onPostExecute against 903, 1 and 2.
            if (response.getStatusCode() == 200) {
                AppUtils.AppUtilsHelper.saveResponseHeaders(groupOrderEmptyFragment.getActivity(), response.getHeaders());

                this.result = GroupOrderEmptyFragment.parseCheckoutResponse(groupOrderEmptyFragment, response.getResponseJson());
            } else if (response.getStatusCode() == 401) {
                // A 401 is mapped to 903, the code onPostExecute treats as an expired session.
                this.result = 903;
            }
        } catch (Exception e) {
            groupOrderEmptyFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            // Other exceptions become code 2, the generic "try again later" message.
            if (e instanceof SSLPeerUnverifiedException) {
                this.unverified = true;
            } else {
                this.result = 2;
            }
        }

        return this.result;
    }

    @Override
    public final void onPostExecute(Object value) {
        Integer code = (Integer) value;
        super.onPostExecute(code);
        GroupOrderEmptyFragment groupOrderEmptyFragment = this.fragment;
        // Relies on onPreExecute having stored loadingDialog; it is dismissed before any branch,
        // whatever the outcome.
        groupOrderEmptyFragment.loadingDialog.dismiss();
        String str = "grouporder";
        // 903 is tested before the unverified flag, so session expiry wins if both ever hold.
        if (code.intValue() == 903) {
            AppUtils.helper.handleSessionExpired(groupOrderEmptyFragment.getActivity());
        } else if (this.unverified) {
            AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
            FragmentActivity activity = groupOrderEmptyFragment.getActivity();
            appUtilsHelper.getClass();
            AppUtils.AppUtilsHelper.showNetworkError(activity);
        } else if (code.intValue() == 1) {
            AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
            FragmentActivity activity = groupOrderEmptyFragment.getActivity();
            Objects.requireNonNull(activity);
            appUtilsHelper.getClass();
            // showMessage receives only the text, so each message branch first stores the
            // fragment's activity in the static AppUtils.activity.
            AppUtils.activity = activity;
            AppUtils.AppUtilsHelper.showMessage(groupOrderEmptyFragment.message);
            // clear cache
            GroupOrderPrefs.clearShoppingCart(groupOrderEmptyFragment.getActivity());
            GroupOrderPrefs.clearMenuDetails(groupOrderEmptyFragment.getActivity());
            GroupOrderPrefs.clearShoppingCartCount(groupOrderEmptyFragment.getActivity());
            // show the group order page
            GroupOrderFragment groupOrderFragment = new GroupOrderFragment();
            FragmentManager fragmentManager = groupOrderEmptyFragment.getFragmentManager();
            fragmentManager.getClass();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The new GroupOrderFragment replaces the container's content under the tag
            // "grouporder", and addToBackStack lets Back return to this screen.
            transaction.replace(2131363237, groupOrderFragment, str);
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (code.intValue() == 2) {
            AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
            FragmentActivity activity = groupOrderEmptyFragment.getActivity();
            Objects.requireNonNull(activity);
            appUtilsHelper.getClass();
            AppUtils.activity = activity;
            AppUtils.AppUtilsHelper.showMessage("Error, please try again later.");
        } else {
            AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
            FragmentActivity activity = groupOrderEmptyFragment.getActivity();
            Objects.requireNonNull(activity);
            appUtilsHelper.getClass();
            AppUtils.activity = activity;
            AppUtils.AppUtilsHelper.showMessage(groupOrderEmptyFragment.message);
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        GroupOrderEmptyFragment groupOrderEmptyFragment = this.fragment;
        // Storing the dialog on the fragment is what lets onPostExecute dismiss it later.
        LoadingDialog dialog = LoadingDialog.obtain(groupOrderEmptyFragment.getActivity());
        groupOrderEmptyFragment.loadingDialog = dialog;
        dialog.show();
    }
}
