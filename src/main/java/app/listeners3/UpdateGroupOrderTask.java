/*
 * Background task that posts a confirm screen's edited group order fields as JSON and handles the
 * reply on the UI thread. onPreExecute shows a loading dialog. doInBackground normalises the order
 * type, builds and sends the request, and returns the raw reply, "-903" for HTTP 401,
 * "INTERNET_UNAVAILABILITY_EXCEPTION" for an SSL peer failure, or an empty string otherwise.
 * onPostExecute hides the dialog and turns that string into the session-expired flow, an alert
 * with navigation, or a network error, so the confirm fragment must stay attached until the task
 * ends.
 */
package app.listeners3;

import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.ui.GroupOrderPrefs;
import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.ConfirmFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.util.Objects;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONObject;

/**
 * Sends the edited group order to the UpdateGroupOrder service and shows the result.
 */
public final class UpdateGroupOrderTask extends AsyncTask<String, Object, String> {
    public final ConfirmFragment fragment;
    public final String groupOrderId;
    /**
     * Set in onPreExecute and cleared in onPostExecute once dismissed.
     */
    public LoadingDialog progressDialog;

    public UpdateGroupOrderTask(ConfirmFragment fragment, String groupOrderId) {
        this.fragment = fragment;
        this.groupOrderId = groupOrderId;
    }

    @Override
    public final String doInBackground(String[] params) {
        // Stays empty on replies other than 200 or 401 and on general exceptions, which
        // onPostExecute shows as a network error.
        String result = "";
        ConfirmFragment m_FragmentRef = this.fragment;
        try {
            // Keeps the SSLPeerUnverifiedException handler below reachable for the compiler.
            if (false) {
                throw (SSLPeerUnverifiedException) null;
            }

            // Normalise the order type spellings.
            if (m_FragmentRef.orderType.equalsIgnoreCase("Take Out") || m_FragmentRef.orderType.equalsIgnoreCase("TakeOut")) {
                // Written back to the fragment, so the new value outlasts the task: "Take Out"
                // becomes "Pickup" and "Dine In" becomes "DineIn".
                m_FragmentRef.orderType = "Pickup";
            }

            if (m_FragmentRef.orderType.equalsIgnoreCase("Dine In") || m_FragmentRef.orderType.equalsIgnoreCase("DineIn")) {
                m_FragmentRef.orderType = "DineIn";
            }

            BjsPOSTRequest request = new BjsPOSTRequest();
            request.setRequestUrl("https://services1.orders.example/API/GroupOrder.svc/UpdateGroupOrder");
            JSONObject jSONObject = new JSONObject();
            // accumulate on a new key stores a plain value; a repeated key would turn into a JSON
            // array.
            jSONObject.accumulate("GOId", this.groupOrderId);
            jSONObject.accumulate("SiteId", m_FragmentRef.siteId);
            jSONObject.accumulate("GOName", m_FragmentRef.nameField.getText().toString());
            jSONObject.accumulate("GODesc", m_FragmentRef.descriptionField.getText().toString());
            // Date field text and selected time joined by one space.
            jSONObject.accumulate("GODateTime", m_FragmentRef.dateField.getText().toString() + " " + m_FragmentRef.getSelectedTime());

            // The car description is sent only when the field is not empty.
            if (!TextUtils.isEmpty(m_FragmentRef.carDescriptionField.getText().toString()))
                jSONObject.accumulate("GOCarDescription", m_FragmentRef.carDescriptionField.getText().toString());

            // Keeps only the text after the first dollar sign, so "$25" becomes "25"; the trimmed
            // value is also written back to the fragment.
            if (m_FragmentRef.limitText.contains("$"))
                m_FragmentRef.limitText = m_FragmentRef.limitText.substring(m_FragmentRef.limitText.indexOf("$") + 1);

            jSONObject.accumulate("GOLimit", m_FragmentRef.limitText);
            jSONObject.accumulate("GOType", m_FragmentRef.orderType);

            // Save the chosen order type in GroupOrderPrefs.
            if (m_FragmentRef.orderType.equalsIgnoreCase("Dine In") || m_FragmentRef.orderType.equalsIgnoreCase("DineIn")) {
                FragmentActivity activity = m_FragmentRef.getActivity();
                Objects.requireNonNull(activity);
                GroupOrderPrefs.saveOrderTypePosition(activity, "Dine In", "0");
            } else if (m_FragmentRef.orderType.equalsIgnoreCase("Take Out") || m_FragmentRef.orderType.equalsIgnoreCase("TakeOut")
                    || m_FragmentRef.orderType.equalsIgnoreCase("Pickup")) {
                // takeOutFlag "1" stores position "1"; an empty or other value stores "0".
                if (!TextUtils.isEmpty(m_FragmentRef.takeOutFlag) && m_FragmentRef.takeOutFlag.equals("1")) {
                    FragmentActivity activity = m_FragmentRef.getActivity();
                    Objects.requireNonNull(activity);
                    GroupOrderPrefs.saveOrderTypePosition(activity, "Take Out", "1");
                } else {
                    FragmentActivity activity = m_FragmentRef.getActivity();
                    Objects.requireNonNull(activity);
                    GroupOrderPrefs.saveOrderTypePosition(activity, "Take Out", "0");
                }
            } else if (m_FragmentRef.orderType.equalsIgnoreCase("Curbside")) {
                FragmentActivity activity = m_FragmentRef.getActivity();
                Objects.requireNonNull(activity);
                GroupOrderPrefs.saveOrderTypePosition(activity, "Curbside", "2");
            }

            request.setRequestJson(jSONObject.toString());
            request.setHeadersRequired(true);
            request.setLoginOrRegToBePerformed(false);
            // Blocking post on this background thread, with headers and no login step.
            BjsHttpResponse response = BjsHTTPClient.doPost(m_FragmentRef.getActivity(), request);
            if (response.getStatusCode() == 200) {
                AppUtils.helper.getClass();
                // Response headers are saved only on a 200 reply.
                AppUtils.AppUtilsHelper.saveResponseHeaders(m_FragmentRef.getActivity(), response.getHeaders());
                // Appended to the empty string, so a null body becomes the text "null", which
                // fails to parse in onPostExecute.
                result = result + response.getResponseJson();
            } else {
                // 401: signal an expired session to onPostExecute.
                if (response.getStatusCode() == 401) {
                    result = "-903";
                }
            }
        } catch (SSLPeerUnverifiedException e) {
            m_FragmentRef.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            result = "INTERNET_UNAVAILABILITY_EXCEPTION";
        } catch (Exception e) {
            m_FragmentRef.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            AppUtils.helper.getClass();
            if (AppUtils.debugMode)
                Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
        }
        return result;
    }

    @Override
    public final void onPostExecute(String response) {
        ConfirmFragment m_FragmentRef = this.fragment;
        Dialog dialog = this.progressDialog;
        // Dismisses only a dialog that is still showing, then drops the reference.
        if (dialog != null && dialog.isShowing()) {
            LoadingDialog loadingDialog = this.progressDialog;
            if (loadingDialog != null)
                loadingDialog.dismiss();
            this.progressDialog = null;
        }

        // -903: expired session.
        if (!TextUtils.isEmpty(response) && response.equalsIgnoreCase("-903")) {
            AppUtils.helper.handleSessionExpired(m_FragmentRef.getActivity());
        } else if (!TextUtils.isEmpty(response) && !response.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
            try {
                // The UpdateGroupOrderResult value is itself a JSON string, so it is parsed twice.
                JSONObject result = new JSONObject(new JSONObject(response).getString("UpdateGroupOrderResult"));
                if (result.getString("Status").equalsIgnoreCase("1")) {
                    // Only the first element of Data is read; an empty array throws and is caught
                    // below.
                    JSONObject jsonObject = result.getJSONArray("Data").getJSONObject(0);
                    if (jsonObject.getString("ResultCode").equalsIgnoreCase("1")) {
                        String responseString = jsonObject.getString("ResultMessage");

                        // Ensures a final period, so "Updated" becomes "Updated.".
                        if (!responseString.endsWith("."))
                            responseString = responseString.concat(".");

                        FragmentActivity activity = m_FragmentRef.getActivity();
                        Objects.requireNonNull(activity);
                        AppUtils.helper.getClass();
                        // Set right before showAlert, which takes no activity argument.
                        AppUtils.currentActivity = activity;
                        AppUtils.AppUtilsHelper.showAlert(responseString);

                        // Show the group order screen and pop the fragment tagged with R.string.confirm.
                        GroupOrderFragment groupOrderFragment = new GroupOrderFragment();
                        FragmentManager fragmentManager = m_FragmentRef.getFragmentManager();
                        fragmentManager.getClass();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // The new screen goes on the back stack before the confirm entry is popped
                        // below.
                        transaction.replace(R.id.frame_container_menu, groupOrderFragment, null);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        try {
                            if (m_FragmentRef.getFragmentManager().findFragmentByTag(m_FragmentRef.getString(R.string.confirm)) != null) {
                                FragmentManager fragmentManager1 = m_FragmentRef.getFragmentManager();
                                String tag = m_FragmentRef.getString(R.string.confirm);
                                fragmentManager1.getClass();
                                // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the entry with that name
                                // is popped too.
                                fragmentManager1.popBackStack(tag, 1);
                            }
                        } catch (Exception e) {
                            m_FragmentRef.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                        }
                    } else if (jsonObject.getString("ResultCode").equalsIgnoreCase("-2")) {
                        // -2: show the message without navigating.
                        String message = jsonObject.getString("ResultMessage");
                        FragmentActivity activity = m_FragmentRef.getActivity();
                        Objects.requireNonNull(activity);
                        AppUtils.helper.getClass();
                        AppUtils.currentActivity = activity;
                        AppUtils.AppUtilsHelper.showAlert(message);
                    } else {
                        // Any other ResultCode, like any Status other than "1", goes to the
                        // fragment's shared error handler with the parsed result.
                        ConfirmFragment.handleErrorResponse(m_FragmentRef, result);
                    }
                } else {
                    ConfirmFragment.handleErrorResponse(m_FragmentRef, result);
                }
            } catch (Exception e) {
                // Parse failures such as a missing key are logged; progressDialog is normally
                // already null here, so the dismiss is only a fallback.
                m_FragmentRef.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                LoadingDialog loadingDialog2 = this.progressDialog;
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                }
            }
        } else {
            AppUtils.helper.getClass();
            AppUtils.AppUtilsHelper.showNetworkError(m_FragmentRef.getActivity());
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Shown on the UI thread before the request starts; onPostExecute hides it.
        LoadingDialog loadingDialog = LoadingDialog.obtain(this.fragment.getActivity());
        this.progressDialog = loadingDialog;
        loadingDialog.show();
    }
}
