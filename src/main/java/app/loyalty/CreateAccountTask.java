/*
 * Registers a new customer account. It builds a JSON body from the constructor's profile fields
 * and opt-ins plus device details from PreferenceStore, POSTs it, and parses the
 * CreateCustomerAccountResult reply. doInBackground leaves its outcome in resultCode,
 * resultMessage, customerId, loyaltyId and networkError. onPostExecute reads those fields on the
 * UI thread, dismisses the FunFactDialog opened by onPreExecute, and either shows a network error
 * or hands everything to the RegistrationCallback. callback must be assigned before the task runs;
 * if it is null, checkNotNull throws inside onPostExecute's try, the exception is ignored, and no
 * result is delivered.
 */
package app.loyalty;

import android.content.Context;
import android.os.AsyncTask;

import app.network.ServiceException;
import callbacks.RegistrationCallback;
import app.ui.FunFactDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.text.StringsKt;

public final class CreateAccountTask extends AsyncTask<Void, Void, Boolean> {

    static {
        new Companion(null);
    }

    public String customerId;
    public final String emailLoyaltyOptIn;
    public final String emailOptIn;
    public final String smsOptIn;
    /**
     * Filled from the server's ResultCode on success, set to "-903" on HTTP 401, and null on every
     * other path.
     */
    public String resultCode;

    public final Context context;
    public final String email;
    public final String firstName;
    public final String lastName;
    public final String phone;
    public FunFactDialog progressDialog;
    public String resultMessage;

    public final Logger logger;
    /**
     * Set only by the ServiceException and IOException catches. In onPostExecute it takes
     * priority, and the callback is skipped.
     */
    public boolean networkError = false;

    public RegistrationCallback callback = null;

    public String loyaltyId = null;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    /**
     * Only stores its arguments; nothing is sent until the task is executed.
     */
    public CreateAccountTask(Context context, String firstName, String lastName, String email, String phone, boolean emailOptIn, boolean smsOptIn, boolean emailLoyaltyOptIn, String deviceUUID) {
        this.context = context;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
        // Opt-ins are kept as "true"/"false" and parsed back when the request is built.
        // Boolean.parseBoolean yields true only for "true", ignoring case.
        this.emailOptIn = String.valueOf(emailOptIn);
        this.smsOptIn = String.valueOf(smsOptIn);
        this.emailLoyaltyOptIn = String.valueOf(emailLoyaltyOptIn);
        this.logger = Logger.getLogger(CreateAccountTask.class.getName());
    }

    /**
     * Returns TRUE only for HTTP 200 with Status "1" and at least one Data entry. For example, a
     * 200 reply with an empty Data array returns FALSE with every field still null, so the
     * callback gets false and empty strings, and no message is shown.
     */
    @Override
    public Boolean doInBackground(Void... urls) {
        try {
            // lets the catch below name this checked exception
            if (false) {
                throw (ServiceException) null;
            }
            // Each key is added once to a fresh object, so accumulate acts as a plain put. The
            // opt-ins go out as JSON booleans.
            JSONObject requestBody = new JSONObject();
            requestBody.accumulate("FirstName", this.firstName);
            requestBody.accumulate("LastName", this.lastName);
            requestBody.accumulate("Email", this.email);
            requestBody.accumulate("Phone", this.phone);
            requestBody.accumulate("SMSOptIn", Boolean.parseBoolean(this.smsOptIn));
            requestBody.accumulate("EmailOptIn", Boolean.parseBoolean(this.emailOptIn));
            requestBody.accumulate("EmailLoyaltyOptIn", Boolean.parseBoolean(this.emailLoyaltyOptIn));
            requestBody.accumulate("DeviceType", "phone");
            requestBody.accumulate("DeviceName", "Android");
            // The device UUID and OS version come from PreferenceStore, not from the constructor
            // arguments.
            requestBody.accumulate("DeviceUUID", PreferenceStore.getDeviceUuid(this.context));
            requestBody.accumulate("DeviceOsVersion", PreferenceStore.getOsVersion(this.context));
            requestBody.accumulate("AppVersion", "4.1.5");
            String requestJson = requestBody.toString();
            BjsPOSTRequest request = new BjsPOSTRequest();
            request.setRequestUrl("https://services1.orderhub.example/API/Account.svc/CreateCustomerAccount");
            request.setHeadersRequired(true);
            request.setLoginOrRegToBePerformed(false);
            request.setRequestJson(requestJson);
            BjsHttpResponse response = BjsHTTPClient.doPost(this.context, request);
            if (response.getStatusCode() == 200) {
                // Headers are stored before the body is parsed, so they are kept even if parsing
                // later throws.
                AppUtils.helper.storeHeaders(this.context, response.getHeaders());
                JSONObject result = new JSONObject(response.getResponseJson())
                        .getJSONObject("CreateCustomerAccountResult");
                // A status other than "1" returns FALSE with the server's error description in
                // resultMessage and resultCode still null.
                if (!StringsKt.equals(result.getString("Status"), "1", true)) {
                    this.resultMessage = result.getJSONArray("Error").getJSONObject(0).getString("ErrorDesc");
                    return Boolean.FALSE;
                }
                // Only the first Data entry is read. A missing key in it throws JSONException,
                // which the generic catch turns into FALSE.
                JSONArray data = result.getJSONArray("Data");
                if (data.length() > 0) {
                    JSONObject account = data.getJSONObject(0);
                    this.resultMessage = account.getString("ResultMessage");
                    this.resultCode = account.getString("ResultCode");
                    this.customerId = account.getString("CustomerId");
                    this.loyaltyId = account.getString("LoyaltyId");
                    return Boolean.TRUE;
                }
            } else if (response.getStatusCode() == 401) {
                // A 401 sets the code without a message, so onPostExecute shows no error text and
                // passes "-903" to the callback.
                this.resultCode = "-903";
                return Boolean.FALSE;
            }
        } catch (ServiceException e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            // The marker text is never shown, because networkError makes onPostExecute show the
            // network error and skip the callback.
            this.resultMessage = "INTERNET_UNAVAILABILITY_EXCEPTION";
            this.networkError = true;
        } catch (IOException e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            this.networkError = true;
            this.resultMessage = "INTERNET_UNAVAILABILITY_EXCEPTION";
        } catch (Exception e) {
            // Fields assigned before the exception keep their values and still reach the callback.
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }

    @Override
    public void onPostExecute(Boolean bool) {
        super.onPostExecute(bool);
        try {
            FunFactDialog funFactDialog = this.progressDialog;
            if (funFactDialog != null) {
                funFactDialog.dismiss();
                this.progressDialog = null;
            }
            // A network failure shows only the generic network error.
            if (this.networkError) {
                AppUtils.helper.showNetworkError(this.context);
            } else {
                RegistrationCallback accountCallback = this.callback;
                Intrinsics.checkNotNull(accountCallback);
                Intrinsics.checkNotNull(bool);
                boolean booleanValue = bool.booleanValue();
                String resultCode = this.resultCode != null ? this.resultCode : "";
                // A null resultCode, resultMessage, customerId or loyaltyId is passed to the
                // callback as an empty string, so every outcome reaches it.
                Intrinsics.checkNotNull(resultCode);
                String resultMessage = this.resultMessage != null ? this.resultMessage : "";
                Intrinsics.checkNotNull(resultMessage);
                // A refusal's error description is shown here; the callback acts only on success.
                if (!booleanValue && resultMessage.length() > 0) {
                    AppUtils.helper.prepareError(this.context);
                    AppUtils.helper.showMessage(resultMessage);
                }
                // The callback receives the success flag, code, message, customer id and loyalty
                // id, in that order.
                accountCallback.onRegistrationResult(booleanValue, resultCode, resultMessage,
                        this.customerId != null ? this.customerId : "", this.loyaltyId != null ? this.loyaltyId : "");
            }
        } catch (Exception unused) {
            // any failure here is ignored
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // The dialog is shown on the UI thread before the background work starts and is dismissed
        // first in onPostExecute.
        FunFactDialog companion = FunFactDialog.getInstance(this.context);
        this.progressDialog = companion;
        Intrinsics.checkNotNull(companion);
        companion.show();
    }
}
