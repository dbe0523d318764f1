/*
 * Marks one notification as viewed on the server. run builds a JSON body from the fragment's
 * customer and device fields and the notification id, then POSTs it. It sorts the outcome into the
 * hasError, unauthorized and failed flags and an errorMessage. It then posts onUpdateComplete to
 * the UI thread with those results. The fragment's fields must already be filled by its
 * onCreateView.
 */
package notifications;

import android.app.Activity;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.NotificationItemEntity;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONObject;

/**
 * Posts the viewed status of one notification, records the outcome in its public flags, then
 * hands itself back on the UI thread while the fragment is attached to an activity.
 */
public final class NotificationViewedUpdater implements Runnable {
    public final NotificationItemEntity notification;
    public final int index;
    public boolean hasError = false;
    /**
     * Kept for a non-200 status, a 401, or an exception. Replaced only by server-supplied text.
     */
    public String errorMessage = "Error while updating notification viewed status";
    public boolean unauthorized = false;
    public boolean failed = false;
    public final Logger logger = Logger.getLogger(NotificationAccountsFragment.class.getName());
    public final NotificationAccountsFragment fragment;

    public NotificationViewedUpdater(final NotificationAccountsFragment fragment, final NotificationItemEntity notification, final int index) {
        this.fragment = fragment;
        this.index = index;
        this.notification = notification;
    }

    @Override
    public final void run() {
        try {
            // Keeps the SSLPeerUnverifiedException catch below reachable for the compiler
            if (false) {
                throw (SSLPeerUnverifiedException) null;
            }
            JSONObject jsonObject = new JSONObject();
            // On this fresh object each key is added once, so accumulate acts like put.
            jsonObject.accumulate("CustomerId", this.fragment.customerId);
            jsonObject.accumulate("NotificationId", this.notification.getNotificationID());
            jsonObject.accumulate("DeviceType", "phone");
            jsonObject.accumulate("DeviceName", "android");
            jsonObject.accumulate("AppVersion", "4.1.5");
            jsonObject.accumulate("DeviceUUID", this.fragment.deviceUuid);
            jsonObject.accumulate("DeviceOSVersion", this.fragment.deviceOsVersion);
            final BjsPOSTRequest httpPostRequest = new BjsPOSTRequest();
            httpPostRequest.setRequestUrl("https://services1.diner-app.example/Svc/Notification.svc/UpdateNotificationCustomer");
            httpPostRequest.setHeadersRequired(true);
            httpPostRequest.setLoginOrRegToBePerformed(false);
            httpPostRequest.setRequestJson(jsonObject.toString());
            final BjsHttpResponse doPost = BjsHTTPClient.doPost(this.fragment.getActivity(), httpPostRequest);
            // Only a 200 response refreshes the stored headers and gets parsed. Any status other
            // than 200 or 401 sets hasError.
            if (doPost.getStatusCode() == 200) {
                AppUtils.Companion.updateHeaders(this.fragment.getActivity(), doPost.getHeaders());
                JSONObject updateResult = new JSONObject(doPost.getResponseJson()).getJSONObject("UpdateNotificationCustomerResult");
                // On Status "1", the first Data entry is read. If its ResultCode is "0",
                // errorMessage becomes the prefixed ResultMessage, for example "X" becomes
                // "Notification Viewed/NotViewed Status X". hasError stays false, so the fragment
                // still treats the update as successful.
                if (updateResult.getString("Status").equalsIgnoreCase("1")) {
                    updateResult = updateResult.getJSONArray("Data").getJSONObject(0);
                    if (updateResult.getString("ResultCode").equalsIgnoreCase("0")) {
                        this.errorMessage = updateResult.getString("ResultMessage");
                        this.errorMessage = new StringBuilder("Notification Viewed/NotViewed Status ").append(this.errorMessage).toString();
                    }
                } else {
                    // For any Status other than "1", the first Error entry's ErrorDesc becomes the
                    // message shown to the user.
                    this.errorMessage = updateResult.getJSONArray("Error").getJSONObject(0).getString("ErrorDesc");
                    this.hasError = true;
                }
            } else if (doPost.getStatusCode() == 401) {
                // Only the flag is set, so the fragment shows the default errorMessage.
                this.unauthorized = true;
            } else {
                this.hasError = true;
            }
        } catch (final SSLPeerUnverifiedException ex) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
            this.failed = true;
        } catch (final Exception ex2) {
            // This also catches JSON failures, such as a missing key or a non-JSON body, and
            // reports them as hasError.
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", ex2);
            this.hasError = true;
        }
        // Reached after every outcome. Nothing is handed back if the fragment is no longer attached
        // to an activity.
        Activity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }
        // The lambda reads the fields when it runs on the UI thread. For example, after a 401 the
        // call is !false && !false && !true = false, so a toast is shown.
        activity.runOnUiThread(() -> fragment.onUpdateComplete(errorMessage, !hasError && !failed && !unauthorized));
    }
}
