/*
 * Sends the help form to the feedback endpoint on a background thread while a loading dialog is
 * showing, then reacts on the main thread. doInBackground builds a JSON body from the subject,
 * message and either the guest's typed details or the signed-in profile held by HelpFragment, and
 * reduces the outcome to a string: the server's result message, "-903" for HTTP 401,
 * "INTERNET_UNAVAILABILITY_EXCEPTION" for an unverified SSL peer, or null otherwise. onPostExecute
 * dismisses the dialog and maps that string to a session-expired flow, a no-network notice, or a
 * success toast followed by navigation. onPreExecute must run first, since it creates the dialog.
 */
package com.quarinix.android.bjsrestaurant;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.net.HttpURLConnection;
import java.util.Objects;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SendFeedbackTask extends AsyncTask {
    public final FragmentActivity activity;
    public final String body;
    public final HelpFragment helpFragment;
    public LoadingDialog progressDialog;
    public final String subject;
    /**
     * Holds the outcome code or message; it stays null when the status is neither 200 nor 401 or
     * when any other exception occurs.
     */
    public String result;

    /**
     * These guest details are set only by the longer constructor; with the shorter one they stay
     * null.
     */
    public String email;
    public String firstName;
    public String lastName;
    public String phone;

    public SendFeedbackTask(HelpFragment helpFragment, FragmentActivity activity, String subject, String body) {
        super();

        this.helpFragment = helpFragment;
        this.activity = activity;
        this.subject = subject;
        this.body = body;
    }

    @Override
    public Object doInBackground(Object[] args) {

        // Fields are copied into locals before the request is built.
        FragmentActivity refActivity = this.activity;
        String email = this.email;
        String last = this.lastName;
        String first = this.firstName;
        HelpFragment currentFragment = this.helpFragment;

        publishProgress(5);

        // prepare the request
        try {
            BjsPOSTRequest postRequest = new BjsPOSTRequest();
            // set the request url to send feedback url
            postRequest.setRequestUrl("https://services1.restaurant.example/api/Misc.svc/SendFeedback");
            postRequest.setHeadersRequired(true);
            postRequest.setLoginOrRegToBePerformed(false);

            JSONObject params = new JSONObject();
            params.accumulate("MessageSubject", "Help:" + subject);
            params.accumulate("MessageBody", body);

            // Guests send the details they typed, with empty strings for a missing name or phone;
            // signed-in users send the profile HelpFragment loaded from preferences.
            if (AppUtils.helper.isGuest(currentFragment.getActivity())) {
                if (TextUtils.isEmpty(first)) {
                    params.accumulate("FirstName", "");
                } else {
                    params.accumulate("FirstName", first);
                }

                if (TextUtils.isEmpty(last)) {
                    params.accumulate("LastName", "");
                } else {
                    params.accumulate("LastName", last);
                }

                params.accumulate("Email", email);

                if (TextUtils.isEmpty(phone)) {
                    params.accumulate("Phone", "");
                } else {
                    params.accumulate("Phone", phone);
                }

                /* Assign the loyalty id as 0 for guest user */
                params.accumulate("LoyaltyId", "0");

            } else {
                params.accumulate("FirstName", currentFragment.firstName);
                params.accumulate("LastName", currentFragment.lastName);
                params.accumulate("Email", currentFragment.email);
                params.accumulate("Phone", currentFragment.phone);
                params.accumulate("LoyaltyId", currentFragment.loyaltyId);
            }
            params.accumulate("DeviceName", "Android");
            params.accumulate("DeviceType", "phone");
            params.accumulate("DeviceUUID", currentFragment.deviceUuid);
            params.accumulate("DeviceOSVersion", currentFragment.osVersion);
            params.accumulate("AppVersion", currentFragment.appVersion);
            postRequest.setRequestJson(params.toString());

            // perform the request
            BjsHttpResponse bjsHttpResponse = BjsHTTPClient.doPost(refActivity, postRequest);

            int statusCode = bjsHttpResponse.getStatusCode();

            if (statusCode == HttpURLConnection.HTTP_OK) {
                // Response headers are stored only on success.
                AppUtils.helper.saveHeaders(refActivity, bjsHttpResponse.getHeaders());

                // parse the json response of feedback submission
                JSONObject jobj = new JSONObject(bjsHttpResponse.getResponseJson());
                // SendFeedbackResult and Data arrive as JSON text inside the outer object, so each
                // is parsed again from its string.
                JSONObject sendFeedbackResult = new JSONObject(jobj.getString("SendFeedbackResult"));

                JSONArray data = new JSONArray(sendFeedbackResult.getString("Data"));

                // An empty Data array throws here, which lands in the generic catch and leaves
                // result null.
                JSONObject eachSideItem = data.getJSONObject(0);
                if (eachSideItem != null) {
                    // The Status value is discarded, but the call still throws when the key is
                    // missing, again leaving result null.
                    sendFeedbackResult.getString("Status");
                    result = eachSideItem.getString("ResultMessage");
                }
            } else if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // "-903" is the internal code onPostExecute checks to start the session-expired
                // flow.
                result = "-903";
            }

        } catch (SSLPeerUnverifiedException e) {
            helpFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            // This case is reported to the user as having no network.
            result = "INTERNET_UNAVAILABILITY_EXCEPTION";
        } catch (Exception e) {
            helpFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

        return result;
    }

    @Override
    public void onPostExecute(Object result) {

        FragmentActivity refActivity = this.activity;

        // The value passed in is the same string doInBackground returned, and may be null.
        String errorToDisplay = (String) result;
        super.onPostExecute(errorToDisplay);

        // The dialog is dismissed first in every outcome, including a null result that shows
        // nothing else.
        if ((progressDialog != null) && (progressDialog.isShowing())) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (!TextUtils.isEmpty(errorToDisplay) && (errorToDisplay.equalsIgnoreCase("-903"))) {
            // session expired
            AppUtils.helper.handleSessionExpired(refActivity);
        } else if (!TextUtils.isEmpty(errorToDisplay) && errorToDisplay.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
            AppUtils.helper.showNoNetwork(helpFragment.getActivity());
        } else if (errorToDisplay != null && helpFragment.getActivity() != null) {

            /*
             * show toast and navigate the user to the settings or home screen. A fragment that
             * has lost its activity meanwhile (the screen rotated or was left) shows and opens
             * nothing.
             */
            FragmentActivity currentActivity = helpFragment.getActivity();
            Objects.requireNonNull(currentActivity);
            AppUtils.currentActivity = currentActivity;
            AppUtils.helper.showToast("Your message has been sent successfully and will be reviewed as soon as possible. Thank you.");
            String headerValue = helpFragment.headerTextValue;

            // Feedback sent from a header without "Feedback" goes to the settings screen; from a
            // "Feedback" header it goes home, hiding the action bar that HelpFragment showed in
            // the expanded state.
            if (!headerValue.contains("Feedback")) {
                FragmentManager ref = helpFragment.getFragmentManager();
                FragmentTransaction refTransaction = ref.beginTransaction();
                refTransaction.replace(R.id.content_frame, new BjsSettingFragment(), "settingsfragment");
                // Each transaction is added to the back stack, so back returns to the help form.
                refTransaction.addToBackStack(null);
                refTransaction.commit();
            } else {
                if (BjsMainActivity.collapsedState.contains("expanded")) {
                    ActionBar supportActionBar = ((AppCompatActivity) helpFragment.getActivity()).getSupportActionBar();
                    supportActionBar.hide();
                }

                FragmentManager ref = helpFragment.getFragmentManager();
                /* navigate to the home fragment */
                FragmentTransaction refTransaction = ref.beginTransaction();
                refTransaction.replace(R.id.content_frame, new HomeFragment(), "home");
                refTransaction.addToBackStack(null);
                refTransaction.commit();
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // The dialog is created on the main thread before the background work starts;
        // onPostExecute relies on this field to dismiss it.
        progressDialog = LoadingDialog.obtain(activity);
        progressDialog.show();
    }

    public SendFeedbackTask(HelpFragment helpFragment, FragmentActivity activity, String subject, String body, String firstName, String lastName, String email, String phone) {
        super();

        this.helpFragment = helpFragment;
        this.activity = activity;
        this.subject = subject;
        this.body = body;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;

    }
}
