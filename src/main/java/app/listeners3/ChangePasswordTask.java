/*
 * A background task that posts the stored account email with the fragment's old and new passwords
 * to a change-password service, then reacts to the outcome on the UI thread. onPreExecute shows a
 * loading dialog. doInBackground performs the request and leaves its outcome in the owner
 * fragment's response field. onPostExecute dismisses the dialog and branches on that string, where
 * "-903" and "INTERNET_UNAVAILABILITY_EXCEPTION" travel as sentinel strings alongside real JSON
 * bodies. On success the fragment container is replaced by a home or a settings screen, depending
 * on how the owner was opened.
 */
package app.listeners3;

import androidx.fragment.app.FragmentTransaction;

import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.ui.LoadingDialog;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import com.quarinix.android.bjsrestaurant.HomeFragment;
import com.quarinix.android.bjsrestaurant.BjsSettingFragment;

import java.util.Objects;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONObject;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.quarinix.android.bjsrestaurant.R;

public final class ChangePasswordTask extends AsyncTask {

    public final ChangePasswordFragment owner;
    /**
     * Created in onPreExecute and cleared in onPostExecute after it is dismissed.
     */
    public LoadingDialog progressDialog;

    public ChangePasswordTask(ChangePasswordFragment owner) {
        super();
        this.owner = owner;
    }

    /**
     * The params are ignored. The result is the owner's response field, so onPostExecute sees the
     * same string the fragment stores.
     */
    public final Object doInBackground(Object[] params) {
        Void[] dummy = (Void[]) params;
        ChangePasswordFragment f = this.owner;

        try {
            // doPost can throw this without declaring it
            if (false) {
                throw (SSLPeerUnverifiedException) null;
            }
            BjsPOSTRequest request = new BjsPOSTRequest();
            request.setRequestUrl("https://services1.restaurant.example/Services/Account.svc/ChangePassword");
            request.setHeadersRequired(true);
            request.setLoginOrRegToBePerformed(false);

            JSONObject body = new JSONObject();
            // The user name comes from the stored account email, not from any field on the screen.
            body.accumulate("UserName", PreferenceStore.getAccountPrefs(f.getActivity())
                    .getString("email",null));
            body.accumulate("OldPassword", f.passwordText);
            body.accumulate("NewPassword", f.passwordNewText);

            request.setRequestJson(body.toString().trim());

            BjsHttpResponse response = BjsHTTPClient.doPost(f.getActivity(), request);
            // Only 200 and 401 set response. Any other code returns whatever response
            // already held.
            if (response.getStatusCode() == 200) {
                AppUtils.AppUtilsHelper helper = AppUtils.helper;
                FragmentActivity activity = f.getActivity();
                Object headers = response.getHeaders();
                helper.getClass();

                // On 200 the response headers are stored through AppUtils before the JSON body
                // becomes the fragment's response.
                AppUtils.AppUtilsHelper.saveResponseHeaders(activity, headers);
                f.response = response.getResponseJson();
            } else if (response.getStatusCode() == 401) {
                // -903 is the sentinel that onPostExecute maps to session expiry.
                f.response = "-903";
            }
        } catch (SSLPeerUnverifiedException e) {
            f.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            // This sentinel is what onPostExecute turns into the no-internet message.
            f.response = "INTERNET_UNAVAILABILITY_EXCEPTION";
        } catch (Exception e) {
            // Other failures leave response unchanged.
            f.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        return f.response;
    }

    public final void onPostExecute(Object result) {
        String message = (String) result;
        super.onPostExecute(message);

        // The dialog is dismissed first, so every branch below, including the alert paths, runs
        // with it gone. Nulling it lets a later onPreExecute obtain a new one.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }


        // Both sentinel checks are case-insensitive and guarded by isEmpty. A null or empty result
        // falls through to the JSON branch, where new JSONObject throws and the catch shows the
        // retry alert.
        if (!TextUtils.isEmpty(message) && message.equalsIgnoreCase("-903")) {

            AppUtils.helper.handleSessionExpired(this.owner.getActivity());

        } else if (!TextUtils.isEmpty(message) && message.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {

            AppUtils.AppUtilsHelper helper = AppUtils.helper;
            FragmentActivity activity = this.owner.getActivity();
            helper.getClass();

            AppUtils.AppUtilsHelper.showNoInternetMessage(activity);
        } else {
            try {
                JSONObject responseJson = new JSONObject(message);
                JSONObject resultNode = responseJson.getJSONObject("ChangePasswordResult");
                String status = resultNode.getString("Status");

                // Status "1", compared case-insensitively, means success. A missing
                // ChangePasswordResult or Status throws into the catch, which shows a failure.
                if (status.equalsIgnoreCase("1")) {
                    AppUtils.AppUtilsHelper helper = AppUtils.helper;
                    FragmentActivity activity = this.owner.getActivity();
                    Objects.requireNonNull(activity);
                    helper.getClass();

                    // currentActivity is assigned right before each showAlert call, which takes
                    // only the message.
                    AppUtils.currentActivity = activity;

                    AppUtils.AppUtilsHelper.showAlert("Your password has been changed successfully.");

                    Fragment target;
                    String tag;
                    // isFromNotification picks the screen shown after success: home when set,
                    // otherwise settings.
                    if (this.owner.isFromNotification) {
                        target = new HomeFragment();
                        tag = "home";
                    } else {
                        target = new BjsSettingFragment();
                        tag = "settingsfragment";
                    }

                    FragmentManager fm = this.owner.getFragmentManager();
                    fm.getClass();

                    androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.frame_container, target, tag);
                    // commit() schedules the transaction, and it throws if the activity's state
                    // has already been saved.
                    transaction.commit();
                } else {
                    AppUtils.AppUtilsHelper helper = AppUtils.helper;
                    FragmentActivity activity = this.owner.getActivity();
                    Objects.requireNonNull(activity);
                    helper.getClass();

                    AppUtils.currentActivity = activity;

                    AppUtils.AppUtilsHelper.showAlert("Password change failed! Please check the credentials.");
                }
            } catch (Exception e) {
                this.owner.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                AppUtils.AppUtilsHelper helper = AppUtils.helper;
                // The error log line is written only when AppUtils.debugLogging is on.
                boolean debug = AppUtils.debugLogging;
                helper.getClass();
                if (debug) {
                    String msg = "failed";
                    Log.e("error", msg);
                }
                FragmentActivity activity = this.owner.getActivity();
                // A null activity in the branches above makes requireNonNull throw into this
                // catch. Here the activity is still null, so no alert is shown.
                if (activity != null) {
                    AppUtils.currentActivity = activity;
                    AppUtils.AppUtilsHelper.showAlert("Password change failed! Please try again.");
                }
            }
        }

    }

    public final void onPreExecute() {

        super.onPreExecute();
        // This runs on the UI thread before doInBackground, so the loading dialog is up for the
        // whole request.
        this.progressDialog = LoadingDialog.obtain(this.owner.getActivity());
        progressDialog.show();
    }
}
