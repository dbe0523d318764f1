/*
 * Collects an email address and asks the account service to reset that account's password through
 * ResetPasswordTask. An address passed in under UNMASKED_USER_NAME takes precedence over the typed
 * text. A USER_NAME argument pre-fills the field, read-only when it contains "*". The task sends
 * the address, and onPostExecute goes to the success screen when Status is "1", or shows the
 * service's error text when Status is "0". Unauthorized responses go to the login screen, while
 * empty results and SSL peer failures show the network dialog.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

public class BjsForgotFragment extends Fragment {
    public BjsForgotFragment() {
    }

    public final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(

            "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+");

    /**
     * Holds the UNMASKED_USER_NAME argument, or null. When it is non-null, this address is
     * validated and sent, and the typed text is ignored.
     */
    private String unmasked_mailId;
    public static final String MESSAGE = "Unexpected Exception in processing!";
    private static final String TAG_RESET_PASSWORD_RESULT = "ResetPasswordP3Result";
    private static final String TAG_STATUS = "Status";
    private static final String TAG_DATA = "Data";
    private static final String TAG_RESULT_MESSAGE = "ResultMessage";
    private static final String TAG_ERROR = "Error";
    private static final String TAG_ERROR_DESC = "ErrorDesc";
    /**
     * These are argument keys. USER_NAME is the text shown in the field, and UNMASKED_USER_NAME is
     * the address actually submitted.
     */
    public static final String USER_NAME = "USER_NAME";
    public static final String UNMASKED_USER_NAME = "UNMASKED_USER_NAME";


    Logger logger = Logger.getLogger(BjsForgotFragment.class.getName());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = null;
        view = inflater.inflate(R.layout.forgot_password, container, false);
        Typeface tfg = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf");
        Typeface tfgB = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf");

        TextView txt_heading = view.findViewById(R.id.txt_cust);
        TextView txt_method = view.findViewById(R.id.txt_method);
        txt_method.setTypeface(tfgB);
        txt_heading.setTypeface(tfg);

        final EditText edtxt_mailId = view.findViewById(R.id.edtxt_mailid);
        edtxt_mailId.setTypeface(tfg);

        if (getArguments() != null && getArguments().containsKey(UNMASKED_USER_NAME)) {
            unmasked_mailId = getArguments().getString(UNMASKED_USER_NAME);
        } else {
            unmasked_mailId = null;
        }

        Button btn_submit = view.findViewById(R.id.btn_Submit);
        btn_submit.setTypeface(tfgB);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The typed text is used only in the branch where no unmasked address was passed
                // in.
                String mailId = edtxt_mailId.getText().toString().trim();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtxt_mailId.getWindowToken(), 0);
                // In the unmasked branch, an empty or invalid address shows the registered-address
                // alert and clears the field without any request.
                if (unmasked_mailId != null) {
                    if (!unmasked_mailId.equals(""))
                    {

                        if (isEmailValid(unmasked_mailId))
                        {
                            if (BjsUtility.Companion.isNetworkAviable(getActivity()))
                            {
                                new ResetPasswordTask(unmasked_mailId).execute();
                                // The field is cleared right after the task starts, before any
                                // response arrives.
                                edtxt_mailId.setText("");
                            }
                            else
                                {
                                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());

                            }
                        }

                        else
                        {
                            edtxt_mailId.setText("");
                            BjsUtility.Companion.setCurrentContext(getActivity());
                            BjsUtility.Companion.showAlert("Please enter registered email address.");
                        }
                    }
                    else
                    {
                        edtxt_mailId.setText("");
                        BjsUtility.Companion.setCurrentContext(getActivity());
                        BjsUtility.Companion.showAlert("Please enter registered email address.");
                    }

                } else
                {
                    // In the typed-text branch, an empty entry and an invalid entry both get the
                    // same alert and a cleared field.
                    if (mailId.equals(""))
                    {
                        edtxt_mailId.setText("");
                        BjsUtility.Companion.setCurrentContext(getActivity());
                        BjsUtility.Companion.showAlert("Please enter registered email address.");
                    }
                    else
                    {
                        if (isEmailValid(mailId))
                        {
                            if (BjsUtility.Companion.isNetworkAviable(getActivity()))
                            {
                                new ResetPasswordTask(mailId).execute();
                                edtxt_mailId.setText("");
                            }
                            else
                            {
                                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                            }
                        } else
                        {
                            edtxt_mailId.setText("");
                            BjsUtility.Companion.setCurrentContext(getActivity());
                            BjsUtility.Companion.showAlert("Please enter registered email address.");
                        }
                    }
                }
            }
        });
        // A value containing "*" is put in the field but made non-clickable and non-focusable, so
        // the user cannot edit it. Any other value stays editable.
        if (getArguments() != null)
        {
            if (getArguments().containsKey(USER_NAME))
            {
                String tempUserName = getArguments().getString(USER_NAME);

                if (tempUserName.contains("*"))
                {
                    edtxt_mailId.setClickable(false);
                    edtxt_mailId.setFocusable(false);
                    edtxt_mailId.setText(tempUserName);
                }
                else
                {
                    edtxt_mailId.setClickable(true);
                    edtxt_mailId.setFocusable(true);
                    edtxt_mailId.setText(tempUserName);
                }



            }
        }


        return view;
    }

    /**
     * Passes only when the trimmed text is non-empty and the untrimmed text fully matches the
     * platform's Patterns.EMAIL_ADDRESS. A value with surrounding spaces therefore fails, because
     * the match runs on the untrimmed string.
     */
    private boolean isEmailValid(String email) {
        boolean valueState = false;

        if (!TextUtils.isEmpty(email.trim()) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            valueState = true;
        }

        return valueState;
    }

    private class ResetPasswordTask extends AsyncTask<Void, Void, String>
    {


        private ProgressDialog pDialog;
        /**
         * result is per task and starts empty. A status other than 200 or 401, or a general
         * exception, returns an empty string.
         */
        private String result = "";
        /**
         * The address this run sends is also the one saved on success.
         */
        private String emailEntered = "";



        public ResetPasswordTask(String emailEntered)
        {
            this.emailEntered = emailEntered;
        }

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

            try
            {

                BjsPOSTRequest bjsPOSTRequest = new BjsPOSTRequest();
                bjsPOSTRequest.setRequestUrl("https://api.dining-app.example/AppServices/Account.svc/ResetPasswordP3");
                bjsPOSTRequest.setHeadersRequired(true);
                bjsPOSTRequest.setLoginOrRegToBePerformed(false);
                JSONObject cdJson = new JSONObject();
                // The request body is a single UserName field holding the address.
                cdJson.accumulate("UserName", emailEntered);
                bjsPOSTRequest.setRequestJson(cdJson.toString().trim());
                BjsHttpResponse bjsHttpResponse = BjsHTTPClient.doPost(getActivity(), bjsPOSTRequest);
                if(bjsHttpResponse.getStatusCode() == 200)
                {
                    // On 200, the token from the response headers is saved before the body is
                    // kept.
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(getActivity(), bjsHttpResponse.getHeaders());
                    result = bjsHttpResponse.getResponseJson();
                }else if(bjsHttpResponse.getStatusCode() == 401){
                    result = "-903";
                }

            } catch (SSLPeerUnverifiedException sslPeerException) {
                logger.log(Level.INFO, MESSAGE, sslPeerException);
                result = "INTERNET_UNAVAILABILITY_EXCEPTION";
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);

            if ((pDialog != null) && pDialog.isShowing())
            {
                pDialog.dismiss();
                pDialog = null;
            }

            if(!TextUtils.isEmpty(result) && result.equalsIgnoreCase("-903"))
            {
                BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(getActivity());
            }
            else if(TextUtils.isEmpty(result) || result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION"))
            {
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            }
            else {
                try {
                    JSONObject rootjsonObject = new JSONObject(result);
                    JSONObject jOBJ_RESULT = rootjsonObject.getJSONObject(TAG_RESET_PASSWORD_RESULT);
                    String statusString = jOBJ_RESULT.getString(TAG_STATUS);
                    if (statusString.equalsIgnoreCase("1")) {
                        JSONArray jsonArray = jOBJ_RESULT.getJSONArray(TAG_DATA);
                        JSONObject jOBJ_RESULT_MESSAGE = jsonArray.getJSONObject(0);
                        // The first Data entry's ResultMessage is read. A missing Data array, an
                        // empty array or a missing key throws JSONException, which is caught
                        // below, so no navigation happens.
                        jOBJ_RESULT_MESSAGE.getString(TAG_RESULT_MESSAGE);
                        // Stores the address that was reset, with an empty string as the second
                        // argument.
                        SharedPreferenceData.saveCreateAccountDetails(emailEntered, "", getContext());
                        Fragment fragment = new BjsForgotSuccessfully();
                        // The success screen is added to the back stack, so Back returns to this
                        // form.
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment, "forgotpasssuccess").addToBackStack(null).commit();
                    }
                    else if (statusString.equalsIgnoreCase("0")) {
                        JSONObject resultJsonObject = jOBJ_RESULT.getJSONObject(TAG_ERROR);
                        String errorDescription = resultJsonObject.getString(TAG_ERROR_DESC);
                        BjsUtility.Companion.setCurrentContext(getActivity());
                        if (!errorDescription.endsWith("."))
                            errorDescription += ".";
                        BjsUtility.Companion.showAlert(errorDescription);
                    }
                } catch (org.json.JSONException | NullPointerException e) {
                    logger.log(Level.INFO, MESSAGE, e);
                } catch (Exception e) {
                    logger.log(Level.INFO, MESSAGE, e);
                }
            }


        }
    } //END OF RESET PASSWORD ASYNC TASK
}
