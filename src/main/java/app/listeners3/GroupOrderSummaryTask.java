/*
 * Looks up a group order by its code and site in the background, then decides on the UI thread
 * whether the user may join it. doInBackground fetches and parses the summary, stores it both in
 * the summary field and in the static GroupOrderFragment2.summaryEntities, and returns a result
 * code. onPostExecute branches on that code to show an alert, a toast or the join screen. Two
 * dialogs are involved: this task's own progressDialog, shown in onPreExecute and cancelled at the
 * end of onPostExecute, and the fragment's loadingDialog, which only some branches dismiss.
 */
package app.listeners3;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import app.ui.LoadingDialog;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.GO_GetGroupOrderSummaryContainer;
import com.quarinix.android.bjsentities.GO_GetGroupOrderSummaryEntity;
import com.quarinix.android.bjsentities.GetGroupOrderSummaryResultSuper;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Looks up a group order by code and site. Result codes: "1" success, "-903" HTTP 401, "2"
 * timeout, "INTERNET_UNAVAILABILITY_EXCEPTION" unverified SSL peer, "0" any other exception or
 * any status other than 200 or 401. null
 * means none of these happened.
 */
public final class GroupOrderSummaryTask extends AsyncTask<Void, Void, String> {
    /**
     * Supplies groupCode, siteId, logger, loadingDialog and the activity; the task reads them on
     * both threads.
     */
    public final GroupOrderFragment2 fragment;
    /**
     * Set on a 200 reply and read again in onPostExecute, so the "1" branch relies on it being
     * non-null.
     */
    public GetGroupOrderSummaryResultSuper summary;
    public LoadingDialog progressDialog;
    /**
     * Kept as a field rather than a local, so a 200 reply whose Status is not "1" leaves it null
     * and onPostExecute does nothing but close the progress dialog.
     */
    public String resultCode;

    public GroupOrderSummaryTask(GroupOrderFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String doInBackground(Void[] params) {
        try {
            // groupCode and siteId are appended as raw path segments, in that order.
            BjsHttpResponse responseObj = BjsHTTPClient.doGet(this.fragment.getActivity(), "https://services.example/Service/GroupOrder.svc/GetGroupOrderSummary/" + this.fragment.groupCode + "/" + this.fragment.siteId, true);
            // A status other than 200 or 401 sets resultCode to "0", so the UI shows the network
            // error.
            if (responseObj.getStatusCode() == 200) {
                FragmentActivity activity = this.fragment.getActivity();
                Map headers = responseObj.getHeaders();
                AppUtils.helper.saveHeaders(activity, headers);
                Gson jsonParser = new Gson();
                // A body Gson cannot map ends in the generic catch as "0"; so does a null result
                // object, through the getStatus call below.
                GO_GetGroupOrderSummaryContainer groupOrderSummaryJSON = (GO_GetGroupOrderSummaryContainer) jsonParser.fromJson(responseObj.getResponseJson(), GO_GetGroupOrderSummaryContainer.class);
                this.summary = groupOrderSummaryJSON.getGetGroupOrderSummaryResult();
                if (this.summary.getStatus().equals("1")) {
                    // The static list is shared with every GroupOrderFragment2 and is set only
                    // when Status is "1".
                    GroupOrderFragment2.summaryEntities = this.summary.getData();
                    resultCode = "1";
                }
            } else if (responseObj.getStatusCode() == 401) {
                resultCode = "-903";
            } else {
                resultCode = "0";
            }
        } catch (SocketTimeoutException | ConnectTimeoutException e) {
            this.fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            resultCode = "2";
        } catch (SSLPeerUnverifiedException e) {
            this.fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            resultCode = "INTERNET_UNAVAILABILITY_EXCEPTION";
        } catch (Exception e) {
            this.fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            resultCode = "0";
        }

        return resultCode;
    }

    @Override
    public final void onPostExecute(String result) {
        super.onPostExecute(result);
        // A null code skips every branch below; only the progress dialog is closed.
        if (result != null) {
            // Session expiry and SSL failure close the fragment's loading dialog before showing
            // their message; the "0" branch shows the network error without closing it.
            if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("-903")) {
                // Close the loading screen
                this.fragment.loadingDialog.dismiss();
                AppUtils.helper.showSessionExpired(this.fragment.getActivity());
            } else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
                this.fragment.loadingDialog.dismiss();
                FragmentActivity activity = this.fragment.getActivity();
                AppUtils.helper.showNetworkError(activity);
            } else if (result.equalsIgnoreCase("0")) {
                // Show network error
                FragmentActivity activity = this.fragment.getActivity();
                AppUtils.helper.showNetworkError(activity);
            } else if (result.equalsIgnoreCase("1")) {
                // Status is checked again on the stored summary, which doInBackground has already
                // confirmed for code "1".
                if (this.summary.getStatus().equalsIgnoreCase("1")) {
                    if (this.summary.getData() != null && !this.summary.getData().isEmpty()) {
                        // Reads the static list, which doInBackground set to this same data unless
                        // it was reassigned since; an empty list gives the "Invalid Code" toast.
                        if (GroupOrderFragment2.summaryEntities.size() == 0) {
                            // Request returned empty data
                            Toast.makeText(this.fragment.getActivity(), "Invalid Code", Toast.LENGTH_LONG).show();
                        } else {
                            // Valid data is returned; store the summary entities
                            GO_GetGroupOrderSummaryEntity entity = (GO_GetGroupOrderSummaryEntity) (GroupOrderFragment2.summaryEntities = this.summary.getData()).get(0);
                            // DineIn orders get a guest-limit check in front of the same checkout
                            // and participant checks used for other types, matched
                            // case-insensitively.
                            if (entity.getGOType().equalsIgnoreCase("DineIn")) {
                                // Both counts arrive as strings and are parsed as ints; e.g.
                                // PCount "8" against DineInGuestLimit "8" is refused because the
                                // test is >=, while "7" passes on.
                                if (Integer.parseInt(entity.getPCount()) >= Integer.parseInt(entity.getDineInGuestLimit())) {
                                    FragmentActivity activity = this.fragment.getActivity();
                                    // Each alert path first sets the static
                                    // AppUtils.currentActivity; showAlert itself receives only the
                                    // message text.
                                    AppUtils.currentActivity = activity;
                                    AppUtils.helper.showAlert("This group has exceeded the maximum participant limit. Please contact the group organizer.");
                                } else if (entity.getDateCheckOut().equalsIgnoreCase("")) {
                                    // Only "N", in any case, opens the join screen; any other
                                    // value shows the not-found alert.
                                    if (entity.getIsParticipant().equalsIgnoreCase("N")) {
                                        // Close the loading screen
                                        this.fragment.loadingDialog.dismiss();

                                        com.quarinix.android.bjsrestaurant.GO_JoinGroupOrderFragments groupOrderParticipantInfoFragment = new com.quarinix.android.bjsrestaurant.GO_JoinGroupOrderFragments();
                                        // Raises the static flag on GroupOrderFragment2 before the
                                        // join screen opens.
                                        GroupOrderFragment2.groupOrderFlag = true;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("GROUPORDER_ID", entity.getGOId());
                                        // The code comes from the fragment's own input, while the
                                        // site id comes from the returned entity.
                                        bundle.putString("GOCode", this.fragment.groupCode);
                                        bundle.putString("GOSiteid", entity.getSiteId());
                                        bundle.putString("GoDesc", entity.getGODesc());
                                        bundle.putString("GoLimit", entity.getGOLimit());
                                        bundle.putString("GoDateTime", entity.getGODateTime());
                                        bundle.putString("GoName", entity.getGOName());
                                        bundle.putString("GoType", entity.getGOType());
                                        bundle.putString("GoOwnerName", entity.getGOOwnerName());
                                        bundle.putString("GOCarDescription", entity.getGOCarDescription());
                                        groupOrderParticipantInfoFragment.setArguments(bundle);
                                        FragmentTransaction transaction = this.fragment.getFragmentManager().beginTransaction();
                                        // Added to the back stack so Back returns to the screen it
                                        // replaced.
                                        transaction.replace(R.id.frame_content, groupOrderParticipantInfoFragment, null);
                                        transaction.addToBackStack(null);
                                        transaction.commit();
                                    } else {
                                        FragmentActivity activity = this.fragment.getActivity();
                                        AppUtils.currentActivity = activity;
                                        AppUtils.helper.showAlert("We could not find a group order with this code. Please verify the code with the organizer and try again.");
                                    }
                                } else {
                                    FragmentActivity activity = this.fragment.getActivity();
                                    AppUtils.currentActivity = activity;
                                    AppUtils.helper.showAlert("This order has already been finalized.  Please contact the group organizer for details.");
                                }
                            } else if (entity.getDateCheckOut().equalsIgnoreCase("")) {
                                if (entity.getIsParticipant().equalsIgnoreCase("N")) {
                                    // Close the loading screen
                                    this.fragment.loadingDialog.dismiss();

                                    com.quarinix.android.bjsrestaurant.GO_JoinGroupOrderFragments groupOrderParticipantInfoFragment = new com.quarinix.android.bjsrestaurant.GO_JoinGroupOrderFragments();
                                    GroupOrderFragment2.groupOrderFlag = true;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("GROUPORDER_ID", entity.getGOId());
                                    bundle.putString("GOCode", this.fragment.groupCode);
                                    bundle.putString("GOSiteid", entity.getSiteId());
                                    bundle.putString("GoDesc", entity.getGODesc());
                                    bundle.putString("GoLimit", entity.getGOLimit());
                                    bundle.putString("GoDateTime", entity.getGODateTime());
                                    bundle.putString("GoName", entity.getGOName());
                                    bundle.putString("GoType", entity.getGOType());
                                    bundle.putString("GoOwnerName", entity.getGOOwnerName());
                                    bundle.putString("GOCarDescription", entity.getGOCarDescription());
                                    groupOrderParticipantInfoFragment.setArguments(bundle);
                                    FragmentTransaction transaction = this.fragment.getFragmentManager().beginTransaction();
                                    transaction.replace(R.id.frame_content, groupOrderParticipantInfoFragment, null);
                                    transaction.addToBackStack(null);
                                    transaction.commit();
                                } else {
                                    FragmentActivity activity = this.fragment.getActivity();
                                    AppUtils.currentActivity = activity;
                                    AppUtils.helper.showAlert("We could not find a group order with this code. Please verify the code with the organizer and try again.");
                                }
                            } else {
                                // A non-DineIn order with a checkout date gets this wording
                                // instead of the DineIn "finalized" one.
                                FragmentActivity activity = this.fragment.getActivity();
                                AppUtils.currentActivity = activity;
                                AppUtils.helper.showAlert("This group order has already expired or finalized.");
                            }
                        }
                    } else {
                        // Null or empty data under Status "1" is reported as an unknown code.
                        FragmentActivity activity = this.fragment.getActivity();
                        AppUtils.currentActivity = activity;
                        AppUtils.helper.showAlert("We could not find a group order with this code. Please verify the code with the organizer and try again.");
                    }
                }
            } else if (result.equalsIgnoreCase("2")) {
                // Code "2" comes only from the timeout catch.
                Toast.makeText(this.fragment.getActivity(), R.string.op_timeout, Toast.LENGTH_LONG).show();
            } else {
                // Handles any code not matched above.
                Toast.makeText(this.fragment.getActivity(), R.string.error_message, Toast.LENGTH_LONG).show();
            }
        }


        // Dismiss the progress dialog
        if (this.progressDialog != null) {
            // Runs for every result, including null.
            if (this.progressDialog.isShowing())
                this.progressDialog.cancel();
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();

        // Shown on the UI thread before the request starts and closed at the end of onPostExecute.
        this.progressDialog = LoadingDialog.obtain(this.fragment.getActivity());
        this.progressDialog.show();
    }
}
