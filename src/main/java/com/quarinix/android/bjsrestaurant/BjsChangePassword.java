/*
 * Shows a change-password form, checks the three entries on the UI thread, then posts the user
 * name and both passwords to the account service through ChangePasswordTask. The click handler
 * stores the trimmed entries in fields, and the task's worker thread reads them. The task's result
 * field carries either the response body or a marker string to onPostExecute. onPostExecute maps
 * each outcome to one of four things: the login screen, the network dialog, a success alert
 * followed by a screen switch, or a failure alert. On success it replaces this fragment with the
 * main menu or the settings screen, depending on how it was opened.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONObject;

public class BjsChangePassword extends Fragment
{

    /**
     * Returns a new fragment with no arguments bundle, so onCreateView leaves
     * isFromNotificationClickAction false.
     */
    public static BjsChangePassword getInstance()
    {
        return new BjsChangePassword();
    }

    private EditText edtOldPd;
    private EditText edtNewPd;
    private EditText edtConfirmPd;
    private Button btu_submit ;
    /**
     * The click handler writes these three fields with the trimmed text of the last submit, and
     * doInBackground reads oldPd and newPd on the worker thread.
     */
    private String oldPd;
    private String newPd;
    private String confirmPd;
    public static final String MESSAGE = "Unexpected Exception in processing!";


    private static final String PW_VALIDATION ="Password must be greater than 7 characters.";
    /**
     * The response body is expected as an object under ChangePasswordResult that holds a Status
     * string.
     */
    private static final String TAG_CHANGE_PW_RESULT = "ChangePasswordResult";
    private static final String TAG_STATUS = "Status";

    /**
     * Shared across runs. doInBackground clears it at the start of each run and only sets it on a
     * 200, a 401 or an SSL peer failure, so any other outcome returns an empty string.
     */
    private String result = "";

    private Logger logger = Logger.getLogger(BjsChangePassword.class.getName());

    /**
     * Decides which screen replaces this one after a successful change.
     */
    private boolean isFromNotificationClickAction = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bjs_changepassword, container, false);

        // Only the presence of the key counts; its value is never read.
        if (getArguments() != null) {
            if (getArguments().containsKey("IS_FROM_NOTIFICATION_CLICK_ACTION"))
            {
                isFromNotificationClickAction = true;
            }
        }

        // requireNonNull throws a NullPointerException if the fragment is not attached to an
        // activity.
        Typeface tfg = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "Gotham-Book.ttf");
        Typeface tfgB = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf");

        TextView txt_headersetting = view.findViewById(R.id.txt_setting);
        edtOldPd = (EditText) view.findViewById(R.id.edtOldPd);
        edtNewPd = view.findViewById(R.id.edtNewPd);
        edtConfirmPd = view.findViewById(R.id.edtConfirmPd);

        // Each hint is the field label followed by the shared format string resource, parsed as
        // HTML.
        edtOldPd.setHint(Html.fromHtml("Change Password"+getString(R.string.change_password_format_text)));
        edtNewPd.setHint(Html.fromHtml("New Password"+getString(R.string.change_password_format_text)));
        edtConfirmPd.setHint(Html.fromHtml("Confirm Password"+getString(R.string.change_password_format_text)));

        txt_headersetting.setTypeface(tfgB);
        edtOldPd.setTypeface(tfg);
        edtNewPd.setTypeface(tfg);
        edtConfirmPd.setTypeface(tfg);

        btu_submit = (Button) view.findViewById(R.id.btu_submit);
        btu_submit.setOnClickListener(v -> {

            // Entries are trimmed, so spaces at either end do not count toward the length limits
            // below.
            oldPd = edtOldPd.getText().toString().trim();
            newPd = edtNewPd.getText().toString().trim();
            confirmPd = edtConfirmPd.getText().toString().trim();

            // The keyboard is hidden before any toast or dialog appears.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(btu_submit.getWindowToken(), 0);

            // The checks run in order, and the first one that fails shows its message and stops
            // the submit. The all-empty case gets its own message, while a single empty field gets
            // the length message.
            if ((oldPd.equals("")) && (newPd.equals("")) && (confirmPd.equals("")))
            {
                Toast.makeText(getActivity(), "Please provide a valid entry in all mandatory fields.", Toast.LENGTH_LONG).show();
            }
            else if (oldPd.equals("")) {
                Toast.makeText(getActivity(), PW_VALIDATION, Toast.LENGTH_LONG).show();
            }
            else if(oldPd.length() < 7 || oldPd.length() > 30)
            {
                edtOldPd.setText("");
                Toast.makeText(getActivity(), PW_VALIDATION, Toast.LENGTH_LONG).show();
            }
            else if (newPd.equals("")) {
                Toast.makeText(getActivity(), PW_VALIDATION, Toast.LENGTH_LONG).show();
            }
            else if(newPd.length() < 7 || newPd.length() > 15)
            {
                edtNewPd.setText("");
                Toast.makeText(getActivity(), PW_VALIDATION, Toast.LENGTH_LONG).show();
            }
            else if (confirmPd.equals(""))
            {
                Toast.makeText(getActivity(),PW_VALIDATION, Toast.LENGTH_LONG).show();
            }
            else if (!newPd.equals(confirmPd)) {
                edtConfirmPd.setText("");
                Toast.makeText(getActivity(), "Password mismatch" , Toast.LENGTH_LONG).show();
            }
            else
            {
                // The request starts only when the network check passes; otherwise only the
                // network dialog is shown.
                if (BjsUtility.Companion.isNetworkAviable(getActivity()))
                {
                    new ChangePasswordTask().execute();
                }
                else
                {
                    BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                }

            }



        });

        return view;
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread around doInBackground, which does the
     * blocking POST on a worker thread and writes the fragment's result field.
     */
    private class ChangePasswordTask extends AsyncTask<Void, Void, String>
    {

        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = PizzaProgressDialog.getInstance(getActivity());
            pDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids)
        {
            result = "";
            try
            {
                BjsPOSTRequest bjsPOSTRequest = new BjsPOSTRequest();
                bjsPOSTRequest.setRequestUrl("https://api.dining-app.example/AppServices/Account.svc/ChangePassword");
                bjsPOSTRequest.setHeadersRequired(true);
                bjsPOSTRequest.setLoginOrRegToBePerformed(false);
                JSONObject cdJson = new JSONObject();
                // The user name is the "email" value from the stored customer details, with null
                // as the default if the key is absent.
                cdJson.accumulate("UserName", SharedPreferenceData.getCustomerDetails(getActivity()).getString("email",null));
                cdJson.accumulate("OldPassword", oldPd);
                cdJson.accumulate("NewPassword", newPd);
                bjsPOSTRequest.setRequestJson(cdJson.toString().trim());
                BjsHttpResponse bjsHttpResponse = BjsHTTPClient.doPost(getActivity(), bjsPOSTRequest);
                if(bjsHttpResponse.getStatusCode() == 200)
                {
                    // On 200, the security token is saved from the response headers before the
                    // body is kept as the result.
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(getActivity(), bjsHttpResponse.getHeaders());
                    result = bjsHttpResponse.getResponseJson();
                }else if(bjsHttpResponse.getStatusCode() == 401){
                    // "-903" marks an unauthorized response, and onPostExecute turns it into a
                    // trip to the login screen.
                    result = "-903";
                }
            }
            catch (SSLPeerUnverifiedException sslPeerException)
            {
                logger.log(Level.INFO, MESSAGE, sslPeerException);
                // This marker makes onPostExecute show the network dialog instead of parsing a
                // body.
                result = "INTERNET_UNAVAILABILITY_EXCEPTION";
            }
            catch (Exception e)
            {
                // Other failures are only logged; result stays empty.
                logger.log(Level.INFO, MESSAGE, e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            // The dialog is dismissed first, so it never stays on screen whichever branch follows.
            if ((pDialog != null) && pDialog.isShowing())
            {
                pDialog.dismiss();
                pDialog = null;
            }
            // If the fragment was detached while the request ran, nothing more is done, because
            // every later step needs the activity.
            if (getActivity() == null)
            {
                return;
            }


            // The two marker strings are checked before parsing. Anything else, including an empty
            // string, goes to the JSON branch.
            if(!TextUtils.isEmpty(s) && s.equalsIgnoreCase("-903"))
            {
                BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(getActivity());
            }
            else if(!TextUtils.isEmpty(s) && s.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION"))
            {
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            }
            else
            {
                try
                {
                    // An empty or non-JSON body throws here. It is caught below, logged, and shown
                    // as a failure alert.
                    JSONObject rootJson = new JSONObject(s);
                    JSONObject cpJson = rootJson.getJSONObject(TAG_CHANGE_PW_RESULT);
                    String status = cpJson.getString(TAG_STATUS);
                    // Status is compared as a string, ignoring case. Only "1" counts as success,
                    // and any other value, such as "0", shows the credentials alert.
                    if (status.equalsIgnoreCase("1"))
                    {
                        BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                        BjsUtility.Companion.showAlert("Your password has been changed successfully.");
                        Fragment fragment;
                        String tag;
                        // If the screen was opened from a notification, success leads to the main
                        // menu under tag "home"; otherwise it leads to settings.
                        if(isFromNotificationClickAction){
                            fragment = new BjsMainMenuFragment();
                            tag = "home";
                        }else{
                            fragment = new BjsSettingFragment();
                            tag = "settingsfragment";
                        }
                        // No back-stack entry is added, so Back does not return to this form after
                        // a change.
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment, tag).commit();
                    }
                    else
                    {
                        BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                        BjsUtility.Companion.showAlert("Password change failed! Please check the credentials.");

                    }
                }
                catch (Exception e)
                {
                    logger.log(Level.INFO, MESSAGE, e);
                    // The extra logcat line is written only when the debug flag is on.
                    if(BjsUtility.Companion.getDEBUG())
                    {
                        Log.e("error", "failed");
                    }
                    if (getActivity() != null) {
                        BjsUtility.Companion.setCurrentContext(getActivity());
                        BjsUtility.Companion.showAlert("Password change failed! Please try again.");
                    }
                }
            }
        }
    } //END OF CHANGE PASSWORD ASYNC TASK

}
