/*
 * Deletes one group order on the server and then refreshes the list. onPreExecute opens a loading
 * dialog. doInBackground posts the order id and returns either the reply body or a marker string.
 * onPostExecute branches on that string into session expiry, network error or parsing the reply. A
 * zero ReturnCode clears the saved cart if it belongs to the removed order, drops the entry from
 * the shared list and rebinds a new adapter.
 */
package app.listeners3;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.GroupOrderAdapter;
import com.quarinix.android.bjsrestaurant.GroupOrderFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import app.ui.GroupOrderPrefs;
import app.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncTask to remove a group order and refresh the group order list
 */
public final class RemoveGroupOrderTask extends
        AsyncTask<Void, Void, String> {
    /**
     * Created in onPreExecute and cancelled in onPostExecute, so it stays null until the task
     * starts.
     */
    public LoadingDialog progressDialog;
    public final GroupOrderFragment fragment;
    public final String groupOrderId;
    /**
     * Raw list whose elements are cast to GO_GetGroupOrderEntity; it is the caller's own list, so
     * the removal and sort in onPostExecute change it for the caller too.
     */
    public final ArrayList groupOrders;
    /**
     * Index of the order being removed; onPostExecute reads groupOrders.get(position) for the cart
     * check and then removes it, so it must still point at that order when the task finishes.
     */
    public final int position;

    public RemoveGroupOrderTask(final GroupOrderFragment fragment,
                                final String groupOrderId,
                                final ArrayList groupOrders,
                                final int position) {
        this.fragment = fragment;
        this.groupOrderId = groupOrderId;
        this.groupOrders = groupOrders;
        this.position = position;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        progressDialog = LoadingDialog.obtain(fragment.getActivity());
        progressDialog.show();
    }

    @Override
    public final String doInBackground(final Void... params) {
        // Set to the no-connection marker on a network exception or any status other than 200 or
        // 401, so onPostExecute shows the network error.
        String result = "";
        try {
            final JSONObject inputJsonObject = new JSONObject();
            // The body is a single-field object, e.g. {"GOId":"42"} for id 42.
            inputJsonObject.accumulate("GOId", groupOrderId);
            final String requestString = inputJsonObject.toString();
            BjsPOSTRequest request = new BjsPOSTRequest();
            request.setRequestUrl("https://services1.restaurant.example/api/GroupOrder.svc/RemoveGroupOrder");
            request.setHeadersRequired(true);
            request.setLoginOrRegToBePerformed(false);
            request.setRequestJson(requestString);

            BjsHttpResponse httpResponse = BjsHTTPClient.doPost(fragment.getActivity(), request);
            if (httpResponse.getStatusCode() == 200) {
                // Response headers are stored only on a 200 reply, before the body is returned.
                AppUtils.appUtilsHelper.saveHeaders(fragment.getActivity(), httpResponse.getHeaders());
                result = httpResponse.getResponseJson();
            } else if (httpResponse.getStatusCode() == 401) {
                // Session expired marker
                result = "-903";
            } else {
                result = "INTERNET_UNAVAILABILITY_EXCEPTION";
            }
        } catch (Exception e) {
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            result = "INTERNET_UNAVAILABILITY_EXCEPTION";
        }
        return result;
    }

    @Override
    public final void onPostExecute(final String result) {
        super.onPostExecute(result);
        JSONObject jsonObjectResult;
        // An empty result matches neither marker and falls to the parsing branch, where new
        // JSONObject("") throws; the JSONException is only logged and the list stays unchanged.
        if (!TextUtils.isEmpty(result) && result
                .equalsIgnoreCase("-903")) {
            AppUtils.appUtilsHelper.handleSessionExpired(fragment.getActivity());
        } else if (!TextUtils.isEmpty(result)
                && result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
            AppUtils.appUtilsHelper.showInternetError(fragment.getActivity());
        } else {
            try {
                jsonObjectResult = new JSONObject(result)
                        .getJSONObject("RemoveGroupOrderResult");
                JSONArray dataArray = jsonObjectResult.getJSONArray("Data");
                // Only the first Data element is read; an empty array throws JSONException and
                // nothing is removed.
                JSONObject resultJsonObject = dataArray.getJSONObject(0);
                if (resultJsonObject != null) {
                    String returnCode = resultJsonObject.getString("ReturnCode");
                    // Any ReturnCode other than "0" leaves the list and the cart untouched, and
                    // only the dialog is closed.
                    if (returnCode != null && returnCode.equalsIgnoreCase("0")) {
                        ((BjsMainActivity) fragment.getActivity()).loadGroupOrder(false);
                        AppUtils.appUtilsHelper.hideProgress(fragment.getActivity());
                        AppUtils.appUtilsHelper.showMessage("Group has been deleted successfully.");
                        if (GroupOrderPrefs.isShoppingCartSaved(fragment.getActivity())) {
                            // This check must run before groupOrders.remove(position) below, or it
                            // would compare the saved cart against the wrong entry.
                            if (GroupOrderPrefs.getGroupOrder(fragment.getActivity())
                                    .getGOId().equalsIgnoreCase(((GO_GetGroupOrderEntity) groupOrders.get(position))
                                            .getGOId())) {
                                GroupOrderPrefs.clearShoppingCart(fragment.getActivity());
                                GroupOrderPrefs.clearMenuDetails(fragment.getActivity());
                                OrderHelper.cartChanged = true;

                                // Remove the group order's items from the cart
                                if (!((GO_GetGroupOrderEntity) groupOrders.get(position))
                                        .getGOSCItemCount().equalsIgnoreCase("0")) {
                                    // The count is compared as a string, so only exactly "0" skips
                                    // this call.
                                    fragment.cartService.removeGroupOrderShoppingCartItem(((GO_GetGroupOrderEntity) groupOrders.get(position))
                                            .getGOId());
                                }
                            }
                        }
                        // The list is re-sorted after removal and shown through a new adapter
                        // instead of updating the old one.
                        groupOrders.remove(position);
                        Collections.sort(groupOrders);
                        fragment.adapter = new GroupOrderAdapter(fragment, groupOrders);
                        fragment.groupOrderList.setAdapter(fragment.adapter);
                    }
                }
            } catch (JSONException e) {
                fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }
        // Closes the dialog from onPreExecute after each of the three branches, including a logged
        // JSON failure.
        progressDialog.cancel();
    }
}
