/*
 * Requests a password reset. onCreateView builds the form, fills the email field from the
 * arguments and attaches ForgotPasswordClickListener, which later starts the inner
 * ResetPasswordTask. The task shows a loading dialog, posts the user name as JSON on a background
 * thread and reduces the outcome to one string: the response body, a session-expired marker, a
 * network marker or empty. onPostExecute turns that string into a session-expired notice, a
 * network error or the server's error text. On success it stores the email and opens a
 * confirmation screen. userName is set in onCreateView and read by the listener, so the view must
 * be created before a click.
 */
package app.listeners3;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import app.ui.LoadingDialog;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONObject;

public class ForgotPasswordFragment extends Fragment {
    /**
     * The click listener also uses this logger's name as the label for its events.
     */
    public final Logger logger = Logger.getLogger(ForgotPasswordFragment.class.getName());
    /**
     * Null when no UNMASKED_USER_NAME argument was passed. When it is set, the click listener
     * sends it instead of the field text.
     */
    public String userName;

    public class ResetPasswordTask extends AsyncTask<Void, String, String> {
        /**
         * Sent as UserName. On success it is also stored as the forgot-password credential.
         */
        public final String email;
        /**
         * Created in onPreExecute on the main thread and set back to null once dismissed in
         * onPostExecute.
         */
        public LoadingDialog progressDialog;
        /**
         * Stays empty on any status other than 200 or 401, and on any exception other than the SSL
         * one. An empty result is then reported to the user as a network error.
         */
        public String responseBody = "";

        public ResetPasswordTask(String str) {
            this.email = str;
        }

        @Override
        public final String doInBackground(Void... voidArr) {
            try {
                BjsPOSTRequest bjsPOSTRequest = new BjsPOSTRequest();
                bjsPOSTRequest.setRequestUrl("https://services1.orderapp.example/Api/Account.svc/ResetPasswordP3");
                bjsPOSTRequest.setHeadersRequired(true);
                bjsPOSTRequest.setLoginOrRegToBePerformed(false);
                JSONObject jSONObject = new JSONObject();
                // accumulate on a new object just adds the single key, which gives a body of the
                // form {"UserName":"<email>"}.
                jSONObject.accumulate("UserName", this.email);
                bjsPOSTRequest.setRequestJson(jSONObject.toString().trim());
                BjsHttpResponse doPost = BjsHTTPClient.doPost(ForgotPasswordFragment.this.getActivity(), bjsPOSTRequest);
                // Only a 200 response keeps the body and saves the response headers. A 401 becomes
                // the marker "-903", which onPostExecute reports as an expired session.
                if (doPost.getStatusCode() == 200) {
                    AppUtils.helper.saveResponseHeaders(ForgotPasswordFragment.this.getActivity(), doPost.getHeaders());
                    this.responseBody = doPost.getResponseJson();
                } else if (doPost.getStatusCode() == 401) {
                    this.responseBody = "-903";
                }
            } catch (SSLPeerUnverifiedException e) {
                ForgotPasswordFragment.this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                this.responseBody = "INTERNET_UNAVAILABILITY_EXCEPTION";
            } catch (Exception e2) {
                ForgotPasswordFragment.this.logger.log(Level.INFO, "Unexpected Exception in processing!", e2);
            }
            return this.responseBody;
        }

        @Override
        public final void onPostExecute(String str) {
            super.onPostExecute(str);
            LoadingDialog loadingDialog = this.progressDialog;
            // Dismissed only if it is still showing, then set to null so a later call does not
            // dismiss it again.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            }
            // Checks run in order: the "-903" marker first, then empty or the network marker, and
            // any other string is parsed as JSON. For example, "-903" shows the session-expired
            // notice and nothing is parsed.
            if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase("-903")) {
                AppUtils.helper.showSessionExpired(ForgotPasswordFragment.this.getActivity());
            } else if (TextUtils.isEmpty(str) || str.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
                AppUtils.helper.showNetworkError(ForgotPasswordFragment.this.getActivity());
            } else {
                try {
                    // The code expects ResetPasswordP3Result to hold Status, with
                    // Data[0].ResultMessage when Status is "1" and Error.ErrorDesc when it is "0".
                    // A missing key throws and is only logged. Any other Status shows nothing.
                    JSONObject jSONObject = new JSONObject(str).getJSONObject("ResetPasswordP3Result");
                    String string = jSONObject.getString("Status");
                    if (string.equalsIgnoreCase("1")) {
                        jSONObject.getJSONArray("Data").getJSONObject(0).getString("ResultMessage");
                        // Stores the email as the forgot-password credential, with an empty second
                        // value.
                        PreferenceStore.saveForgotCredentials(ForgotPasswordFragment.this.getContext(), this.email, "");
                        FontFragment fontFragment = new FontFragment();
                        FragmentTransaction beginTransaction = ForgotPasswordFragment.this.getFragmentManager().beginTransaction();
                        // Status "1" is success. The confirmation screen replaces the screen on
                        // top (frame_container, which holds this form's screen) under the tag
                        // "forgotpasssuccess".
                        beginTransaction.replace(R.id.frame_container, fontFragment, "forgotpasssuccess");
                        beginTransaction.addToBackStack(null);
                        // Uses plain commit, so it throws if the activity has already saved its
                        // state by the time the task finishes.
                        beginTransaction.commit();
                    } else if (string.equalsIgnoreCase("0")) {
                        String string2 = jSONObject.getJSONObject("Error").getString("ErrorDesc");
                        // Ensures the message ends with a period. For example, "Invalid user" is
                        // shown as "Invalid user.".
                        if (!string2.endsWith(".")) {
                            string2 = string2.concat(".");
                        }
                        AppUtils.helper.hideKeyboard(ForgotPasswordFragment.this.getActivity());
                        AppUtils.helper.showMessage(string2);
                    }
                } catch (Exception e) {
                    ForgotPasswordFragment.this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the dialog is up while the request
            // runs.
            this.progressDialog = LoadingDialog.obtain(ForgotPasswordFragment.this.getActivity());
            this.progressDialog.show();
        }
    }

    public ForgotPasswordFragment() {
        Pattern.compile("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_forgotpassword, viewGroup, false);
        // Book is used for the email field, SemiBold for the button and Medium for both titles.
        Typeface createFromAsset = Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Book.ttf");
        Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Bold.ttf");
        Typeface createFromAsset2 = Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-SemiBold.ttf");
        Typeface createFromAsset3 = Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Medium.ttf");
        TextView titleTextView = (TextView) inflate.findViewById(R.id.login2);
        ((TextView) inflate.findViewById(R.id.log_in3)).setTypeface(createFromAsset3);
        titleTextView.setTypeface(createFromAsset3);
        EditText editText = (EditText) inflate.findViewById(R.id.login_email_textbox2);
        editText.setTypeface(createFromAsset);
        // Read each time the view is created. userName is null when there are no arguments or the
        // key is absent.
        if (getArguments() == null || !getArguments().containsKey("UNMASKED_USER_NAME")) {
            this.userName = null;
        } else {
            this.userName = getArguments().getString("UNMASKED_USER_NAME");
        }
        Button button = (Button) inflate.findViewById(R.id.email_login_button2);
        button.setTypeface(createFromAsset2);
        button.setOnClickListener(new ForgotPasswordClickListener(this, editText));
        // A USER_NAME that contains "*" is treated as masked. For example, "a***@b.com" is shown
        // but the field cannot be focused or tapped, so the user cannot edit it. An unmasked value
        // stays editable.
        if (getArguments() != null && getArguments().containsKey("USER_NAME")) {
            String string = getArguments().getString("USER_NAME");
            if (string.contains("*")) {
                editText.setClickable(false);
                editText.setFocusable(false);
                editText.setText(string);
            } else {
                editText.setClickable(true);
                editText.setFocusable(true);
                editText.setText(string);
            }
        }
        return inflate;
    }
}
