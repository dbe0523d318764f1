/*
 * Background task that sends an invitation status update for a group order participant and applies
 * the outcome on the UI thread. onPreExecute shows a loading dialog. doInBackground posts the
 * participant ID with the fragment's status and message, then reduces the outcome to a string
 * code. onPostExecute maps that code to a toast, a no-internet or session-expired prompt, or
 * further work. When the server confirms and the fragment's status is "1", it stores the group
 * order as the active cart and opens the shopping cart. With any other status it clears a matching
 * saved cart and refetches the group order list.
 */
package app.listeners3;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.net.SocketTimeoutException;
import java.util.Objects;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.loyalty.GroupOrderListFetchTask;
import app.ui.GroupOrderPrefs;
import app.ui.LoadingDialog;

public final class InvitationStatusTask extends AsyncTask<Void, Void, Object> {

    /**
     * Created and shown in onPreExecute and dismissed at the end of onPostExecute. This is
     * separate from the fragment's own progressDialog.
     */
    public LoadingDialog progressDialog;

    /**
     * Outcome code set in doInBackground: "1" for 200 with a body, "-903" for HTTP 401, "2" for a
     * timeout, "0" for other exceptions, and the no-internet marker for an unverified SSL peer. It
     * stays null for any other status code or a 200 without a body.
     */
    public String            result;

    public final GroupOrderFragment2 fragment;

    /**
     * The invitation being answered. Its PId goes into the request, and its PStatus, GOId and
     * order fields drive the local updates after success.
     */
    public final GO_GetGroupOrderEntity groupOrderEntity;

    public InvitationStatusTask( GroupOrderFragment2 fragment, GO_GetGroupOrderEntity groupOrderEntity ) {

        this.fragment= fragment;

        this.groupOrderEntity= groupOrderEntity;
    }

    @Override
    public final Object doInBackground( Void... parameters ) {

        final GroupOrderFragment2 fragment= this.fragment;

        try {

            JSONObject   json               = new JSONObject();
            // On a fresh object each key is added once, so accumulate acts like put here.
            json.accumulate("PId"    , groupOrderEntity.getPId());
            json.accumulate("PStatus", fragment.status);
            json.accumulate("PMessage",fragment.message);

            String         invitationJson     = json.toString().trim();
            BjsPOSTRequest bjsPOSTRequest     = new BjsPOSTRequest();
            bjsPOSTRequest.setRequestUrl("https://services1.orders.example/api/GroupOrder.svc/UpdateGOInvitationStatus");
            bjsPOSTRequest.setHeadersRequired(true);
            bjsPOSTRequest.setLoginOrRegToBePerformed(false);
            bjsPOSTRequest.setRequestJson(invitationJson);
            // Blocking POST on the worker thread. The request carries headers and skips the login
            // or registration step.
            BjsHttpResponse bjsHttpResponse    = BjsHTTPClient.doPost( fragment.getActivity(), bjsPOSTRequest);
            if (bjsHttpResponse.getStatusCode() == 200 ) {
                // Headers are processed only on a 200, before the body is kept for onPostExecute
                // to parse.
                AppUtils.helper.processHeaders(fragment.getActivity(), bjsHttpResponse.getHeaders());
                if (bjsHttpResponse.getResponseJson() != null) {
                    // The raw JSON string goes back through the fragment rather than through the
                    // return value.
                    fragment.responseJson = bjsHttpResponse.getResponseJson();
                    result = "1";
                }
            } else if (bjsHttpResponse.getStatusCode() == 401) {
                result = "-903";
            }
        } catch (SocketTimeoutException | ConnectTimeoutException e) {
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            result = "2";
        } catch (SSLPeerUnverifiedException e) {
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            result = "INTERNET_UNAVAILABILITY_EXCEPTION";
        } catch (Exception e) {
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            result="0";
        }
        // Returns the field, so an unmatched status code yields null.
        return result;
    }

    @Override
    public final void onPostExecute( Object objectResult ) {

        String      result= (String) objectResult;

        final GO_GetGroupOrderEntity groupOrder= groupOrderEntity;

        super.onPostExecute(result);

        // The literal goes first, and the later branches guard with isEmpty, so a null result
        // falls through to the final else without throwing.
        if("0".equalsIgnoreCase(result)){

            Toast.makeText(fragment.getActivity(), R.string.general_failure_msg, Toast.LENGTH_LONG).show();

        }else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {

            AppUtils.helper.showNoInternet(fragment.getActivity());

        }
        else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("-903")) {

            AppUtils.helper.handleSessionExpired(fragment.getActivity());
        }

        else if("1".equalsIgnoreCase(result)){

            String status;

            SharedPreferences sharedPreferences;
            try {
                // Expects an object holding UpdateGOInvitationStatusResult with a Status string. A
                // missing key throws JSONException, which the catch below only logs.
                final JSONObject jobjAddressList= new JSONObject(fragment.responseJson);
                final JSONObject jobjAddressesList = jobjAddressList.getJSONObject("UpdateGOInvitationStatusResult");
                status= jobjAddressesList.getString("Status");
                fragment.progressDialog.dismiss();
                // Any server Status other than "1" stops here, leaving only the final dismissal.
                if(status.equalsIgnoreCase("1")){

                    int notViewedCount = GroupOrderPrefs.getNotViewedOrderCount(Objects.requireNonNull(fragment.getActivity()));

                    // Lowers the unviewed count by one only when the invitation's PStatus is "0",
                    // and never below zero: 3 becomes 2, while 0 stays 0.
                    if(groupOrder.getPStatus().equalsIgnoreCase("0") && notViewedCount!= 0)
                        notViewedCount--;

                    // The count is written to the "grouporder" preferences under
                    // GROUP_ORDER_NOT_VIEWED_ORDERS, and apply commits it asynchronously.
                    sharedPreferences= fragment.getActivity().getSharedPreferences("grouporder", Activity.MODE_PRIVATE);

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("GROUP_ORDER_NOT_VIEWED_ORDERS", notViewedCount);
                    editor.apply();
                    // Branches on the status this task sent, not the Status the server returned.
                    if(fragment.status.equalsIgnoreCase("1")) {

                        // Saves the entity to the local database only when its item count string
                        // is not "0" and the database already has this GOId.
                        if(!groupOrder.getGOSCItemCount().equalsIgnoreCase("0") &&
                                fragment.groupOrderDb.isGroupOrderAvailable(groupOrder.getGOId())) {

                            fragment.groupOrderDb.saveGroupOrderEntityDetails(groupOrder, "false");
                        }
                        // Clears the fragment's pending-refresh flag and marks the order helper
                        // for reload before the cart switch.
                        GroupOrderFragment2.pendingRefresh = false;

                        OrderHelper.reloadRequired = true;

                        // Any previously saved cart and menu details are cleared first, so they
                        // don't mix with the group order stored below.
                        if (GroupOrderPrefs.isShoppingCartSaved(fragment.getActivity())) {
                            GroupOrderPrefs.clearShoppingCart(fragment.getActivity());
                            GroupOrderPrefs.clearMenuDetails(fragment.getActivity());
                        }

                        // Only GOId, PId and SiteId are copied into the entity saved as the
                        // current group order.
                        GO_GetGroupOrderEntity go_getGroupOrderEntity= new GO_GetGroupOrderEntity();
                        go_getGroupOrderEntity.setGOId(groupOrder.getGOId());
                        go_getGroupOrderEntity.setPId(groupOrder.getPId());
                        go_getGroupOrderEntity.setSiteId(groupOrder.getSiteId());

                        GroupOrderPrefs.saveGroupOrder(fragment.getActivity(), go_getGroupOrderEntity, fragment.getResources().getString(R.string.retail));

                        // The raw "DineIn" type and the localized dine-in string both become the
                        // localized string, and other types are kept as sent.
                        if (groupOrder.getGOType().equalsIgnoreCase("DineIn") || groupOrder.getGOType().equalsIgnoreCase(fragment.getString(R.string.dine_in))) {
                            fragment.groupOrderType= fragment.getString(R.string.dine_in);
                        } else {
                            fragment.groupOrderType= groupOrder.getGOType();
                        }
                        GroupOrderPrefs.saveMenuDetails(fragment.getActivity(), groupOrder.getGOCode(), groupOrder.getGODesc(),
                                groupOrder.getGOLimit(), groupOrder.getGODateTime(), groupOrder.getGOName(), fragment.groupOrderType, groupOrder.getGOOwnerName());

                        GroupOrderPrefs.saveShoppingCart(fragment.getActivity(), fragment.getResources().getString(R.string.retail), groupOrder.getSiteId()
                                , groupOrder.getPId(), groupOrder.getGOId());

                        Fragment shoppingCartFragment= new ShoppingCartFragment();

                        Bundle previousHierarchyBundle= new Bundle();
                        // Tells the shopping cart which screen back navigation should treat as the
                        // previous one.
                        previousHierarchyBundle.putString("NAVIGATE_TO_PREVIOUS_FRAGMENT", "grouporderempty");
                        shoppingCartFragment.setArguments(previousHierarchyBundle);
                        fragment.fragmentTag = "shoppingcart";
                        FragmentManager fragmentManager = fragment.getFragmentManager();
                        FragmentTransaction fragmentTransaction= fragmentManager.beginTransaction();
                        // Replaces the home container content under the "shoppingcart" tag and
                        // adds the change to the back stack, so Back restores the replaced
                        // fragment.
                        fragmentTransaction.replace(R.id.fl_home_container, shoppingCartFragment, fragment.fragmentTag);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();

                    }else{

                        GroupOrderFragment2.pendingRefresh = false;

                        if(GroupOrderPrefs.isShoppingCartSaved(fragment.getActivity())) {

                            GO_GetGroupOrderEntity goEntity= GroupOrderPrefs.getGroupOrder(fragment.getActivity());
                            // The saved cart is cleared only when it belongs to this same group
                            // order, so a cart for another group order is kept.
                            if(goEntity.getGOId().equalsIgnoreCase(groupOrder.getGOId())) {

                                GroupOrderPrefs.clearShoppingCart(fragment.getActivity());
                                GroupOrderPrefs.clearMenuDetails(fragment.getActivity());
                            }
                        }
                        fragment.progressDialog.dismiss();
                        // When online and the fragment has a non-empty lookup ID, the group order
                        // list is refetched with the fragment as listener. When offline, the
                        // no-internet prompt is shown instead.
                        if(AppUtils.helper.isNetworkAvailable(fragment.getActivity())) {

                            if (fragment.lookupId != null && fragment.lookupId.length() > 0) {
                                GroupOrderListFetchTask groupOrderListFetchTask = new GroupOrderListFetchTask(fragment.getActivity(), fragment.lookupId, true, fragment.groupOrderDb);
                                groupOrderListFetchTask.groupOrderListener = fragment;
                                groupOrderListFetchTask.execute();
                            }
                        }
                        else{
                            AppUtils.helper.showNoInternet(fragment.getActivity());
                        }
                    }
                }
            }
            catch (Exception e) {
                fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }
        else if("2".equalsIgnoreCase(result)){

            fragment.progressDialog.dismiss();
            Toast.makeText(fragment.getActivity(), R.string.host_unreachable_msg, Toast.LENGTH_LONG).show();
        }
        else{

            fragment.progressDialog.dismiss();
            Toast.makeText(fragment.getActivity(), R.string.general_failure_msg, Toast.LENGTH_LONG).show();
        }

        // Runs after every branch and closes the dialog this task opened in onPreExecute.
        if(progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public final void onPreExecute() {

        super.onPreExecute();

        // onPreExecute runs on the UI thread before doInBackground, so the dialog is visible for
        // the whole request.
        progressDialog = LoadingDialog.obtain(fragment.getActivity());
        progressDialog.show();
    }
}
