/*
 * Registers a new rewards account in the background. The constructor captures the form values and
 * onPreExecute shows a LoadingDialog. doInBackground posts the values as JSON and parses the reply
 * into the errorCode, errorDesc, customerId, loyaltyId, signupRewardItemList and accountList
 * fields. onPostExecute reads those fields on the main thread to dismiss the dialog and drive the
 * GuestRegistrationFragment held in newCustomerAccountInterface. The unAuthorized and
 * networkUnAvailable flags set in the background choose a dialog in place of the fragment
 * callback, and a successful registration writes the returned profile, security token and login
 * flag to PreferenceStore.
 */
package app.loyalty;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.CustomerLookUpEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.GuestRegistrationFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import com.urbanairship.UAirship;

import androidx.fragment.app.FragmentActivity;

import app.network.ServiceException;
import app.menu2.UiUtils;
import app.ui.LoadingDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Results pass from doInBackground to onPostExecute through the mutable fields below plus the
 * Boolean result, which is true when a 200 reply was parsed into an outcome that the fragment
 * should handle.
 */
public final class RegisterAccountTask extends AsyncTask<Void, Void, Boolean> {
    public final String appVersion;
    /**
     * Reset to a new empty list on each 200 reply and filled from MatchingAccounts when that key
     * is present.
     */
    public ArrayList<CustomerLookUpEntity> accountList;
    public final String birthday;
    public final String city;
    public final String confirmPasswordValue;
    public final Context context;
    /**
     * Set to "0" on a 200 reply and overwritten from Data when Status is "1"; onPostExecute also
     * turns null or empty into "0".
     */
    public String customerId;
    public final String customerIdKey;
    public GuestRegistrationFragment newCustomerAccountInterface;
    public final String deviceName;
    public final String deviceOsVersion;
    public final String deviceType;
    public final String deviceUUID;
    public final String emailKey;
    public final String emailLoyaltyOptIn;
    public final String emailOptIn;
    public final String emailValue;
    /**
     * Read by onPostExecute: with a true result, "0" runs the success flow and "-2" opens the
     * confirm dialog. "-2" is also written locally for non-200 replies and parse failures.
     */
    public String errorCode;
    public String errorDesc;
    public final String firstName;
    public final String firstNameKey;
    public final String firstStreetAdsName;
    public final String lastName;
    public final String lastNameKey;
    public final Logger logger;
    public String loyaltyId;
    public final String loyaltyIdKey;
    /**
     * Set for IOException and ServiceException; makes onPostExecute show the network dialog and
     * skip the fragment callback.
     */
    public boolean networkUnAvailable;
    /**
     * Sent as KidsUnder12 in the request JSON.
     */
    public final int over18;
    public final String phoneKey;
    public final String phoneValue;
    public LoadingDialog progressDialog;
    /**
     * Sent as SiteId in the request JSON.
     */
    public final int radioId;
    public final String secondStreetAdsName;
    /**
     * Left null unless Status is "1" and ResultCode is "0"; onPostExecute checks for null and for
     * a "|" before splitting it.
     */
    public String signupRewardItemList;
    public final String smsOptIn;
    public final String stateNameValue;
    /**
     * Set only for an HTTP 401 reply and checked first in onPostExecute.
     */
    public boolean unAuthorized;
    public final String unexpectedErrorMessage;
    public final String zipCodeValue;

    /**
     * Every String argument must be non-null or the Kotlin checks throw NullPointerException. The
     * three opt-in booleans are stored as "true"/"false" strings and turned into "True"/"False"
     * when the request is built.
     */
    public RegisterAccountTask(Context context, String firstName, String lastName, String email, String phone, String firstStreetAdsName, String secondStreetAdsName, String cityName, String stateNameValue, String zipCodeValue, String confirmPasswordValue, String birthday, int radioId, boolean emailOptIn, boolean emailLoyaltyOptIn, boolean smsOptIn, int over18, String deviceType, String deviceName, String deviceUUID, String deviceOsVersion, String appVersion) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(firstStreetAdsName, "firstStreetAdsName");
        Intrinsics.checkNotNullParameter(secondStreetAdsName, "secondStreetAdsName");
        Intrinsics.checkNotNullParameter(cityName, "cityName");
        Intrinsics.checkNotNullParameter(stateNameValue, "stateNameValue");
        Intrinsics.checkNotNullParameter(zipCodeValue, "zipCodeValue");
        Intrinsics.checkNotNullParameter(confirmPasswordValue, "confirmPasswordValue");
        Intrinsics.checkNotNullParameter(birthday, "birthday");
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        Intrinsics.checkNotNullParameter(deviceName, "deviceName");
        Intrinsics.checkNotNullParameter(deviceUUID, "deviceUUID");
        Intrinsics.checkNotNullParameter(deviceOsVersion, "deviceOsVersion");
        Intrinsics.checkNotNullParameter(appVersion, "appVersion");
        this.context = context;
        this.firstName = firstName;
        this.lastName = lastName;
        this.emailValue = email;
        this.phoneValue = phone;
        this.firstStreetAdsName = firstStreetAdsName;
        this.secondStreetAdsName = secondStreetAdsName;
        this.city = cityName;
        this.stateNameValue = stateNameValue;
        this.zipCodeValue = zipCodeValue;
        this.confirmPasswordValue = confirmPasswordValue;
        this.birthday = birthday;
        this.radioId = radioId;
        this.over18 = over18;
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.deviceUUID = deviceUUID;
        this.deviceOsVersion = deviceOsVersion;
        this.appVersion = appVersion;
        this.firstNameKey = "FirstName";
        this.lastNameKey = "LastName";
        this.emailKey = "Email";
        this.phoneKey = "Phone";
        this.unexpectedErrorMessage = "Unexpected Exception in processing!";
        this.loyaltyIdKey = "LoyaltyId";
        this.customerIdKey = "CustomerId";
        this.emailOptIn = String.valueOf(emailOptIn);
        this.emailLoyaltyOptIn = String.valueOf(emailLoyaltyOptIn);
        this.smsOptIn = String.valueOf(smsOptIn);
        this.logger = Logger.getLogger(RegisterAccountTask.class.getName());
    }

    @Override // android.os.AsyncTask
    public final void onPreExecute() {
        super.onPreExecute();
        // Shown before doInBackground starts; onPostExecute dismisses it and clears the field on
        // every outcome.
        LoadingDialog loadingDialog = LoadingDialog.obtain(this.context);
        this.progressDialog = loadingDialog;
        Intrinsics.checkNotNull(loadingDialog);
        loadingDialog.show();
    }

    @Override // android.os.AsyncTask
    public final Boolean doInBackground(Void ... voids) {
        Intrinsics.checkNotNullParameter(voids, "voids");
        try {
            // Lets the checked ServiceException handler below compile
            if (false) {
                throw (ServiceException) null;
            }
            // LoyaltyId, Allergies, FavoriteFood, FavoriteBeverage, PointBalance and
            // SpecialRequest go out as empty strings. Each key is new on this object, so
            // accumulate stores the plain value, not an array.
            JSONObject registrationRequestJson = new JSONObject();
            registrationRequestJson.accumulate("LoyaltyId", "");
            registrationRequestJson.accumulate("Allergies", "");
            registrationRequestJson.accumulate("FavoriteFood", "");
            registrationRequestJson.accumulate("FavoriteBeverage", "");
            registrationRequestJson.accumulate("PointBalance", "");
            registrationRequestJson.accumulate("SpecialRequest", "");
            registrationRequestJson.accumulate("BCAddress1", this.firstStreetAdsName);
            registrationRequestJson.accumulate("BCAddress2", this.secondStreetAdsName);
            registrationRequestJson.accumulate("BCCity", this.city);
            registrationRequestJson.accumulate("BCState", this.stateNameValue);
            registrationRequestJson.accumulate("ZipCode", this.zipCodeValue);
            // The password comes from confirmPasswordValue, and on success the same value is
            // stored in the saved profile.
            registrationRequestJson.accumulate("Password", this.confirmPasswordValue);
            registrationRequestJson.accumulate("FirstName", this.firstName);
            registrationRequestJson.accumulate("LastName", this.lastName);
            registrationRequestJson.accumulate("BirthDate", this.birthday);
            registrationRequestJson.accumulate("Email", this.emailValue);
            registrationRequestJson.accumulate("Phone", this.phoneValue);
            registrationRequestJson.accumulate("SiteId", Integer.valueOf(this.radioId));
            // Over18 is always sent as "Y"; the over18 argument is sent under KidsUnder12 on the
            // next line.
            registrationRequestJson.accumulate("Over18", "Y");
            registrationRequestJson.accumulate("KidsUnder12", Integer.valueOf(this.over18));
            // Case-insensitive compare of the stored "true"/"false" string, so the server gets
            // capitalized "True" or "False".
            registrationRequestJson.accumulate("SMSOptIn", StringsKt.equals(this.smsOptIn, "true", true) ? "True" : "False");
            registrationRequestJson.accumulate("EmailOptIn", StringsKt.equals(this.emailOptIn, "true", true) ? "True" : "False");
            registrationRequestJson.accumulate("EmailLoyaltyOptIn", StringsKt.equals(this.emailLoyaltyOptIn, "true", true) ? "True" : "False");
            registrationRequestJson.accumulate("DeviceName", this.deviceName);
            registrationRequestJson.accumulate("DeviceType", this.deviceType);
            registrationRequestJson.accumulate("DeviceUUID", this.deviceUUID);
            registrationRequestJson.accumulate("DeviceOsVersion", this.deviceOsVersion);
            registrationRequestJson.accumulate("AppVersion", this.appVersion);
            String jsonStr = registrationRequestJson.toString();
            Intrinsics.checkNotNullExpressionValue(jsonStr, "toString(...)");
            BjsPOSTRequest bjsPOSTRequest = new BjsPOSTRequest();
            // Trim surrounding whitespace from the request URL
            int i = 0;
            // Two-ended scan: i advances past leading chars with code <= 32 until a visible char
            // appears, then length backs off trailing ones. For example, "  ab " ends with i=2 and
            // length=3, and subSequence(2, 4) gives "ab".
            int length = "https://services1.rewards-app.example/Rewards/Account.svc/RegisterP3".length() - 1;
            boolean z = false;
            while (i <= length) {
                boolean z2 = Intrinsics.compare("https://services1.rewards-app.example/Rewards/Account.svc/RegisterP3".charAt(!z ? i : length), 32) <= 0;
                if (!z) {
                    if (!z2) {
                        z = true;
                    } else {
                        i++;
                    }
                } else if (!z2) {
                    break;
                } else {
                    length--;
                }
            }
            String requestUrl = "https://services1.rewards-app.example/Rewards/Account.svc/RegisterP3".subSequence(i, length + 1).toString();
            bjsPOSTRequest.setRequestUrl(requestUrl);
            bjsPOSTRequest.setHeadersRequired(true);
            bjsPOSTRequest.setLoginOrRegToBePerformed(false);
            bjsPOSTRequest.setRequestJson(jsonStr);
            // Blocking POST on the background thread; a ServiceException or IOException from here
            // goes to the network-unavailable path.
            BjsHttpResponse response = BjsHTTPClient.doPost(this.context, bjsPOSTRequest);
            if (response.getStatusCode() == 200) {
                AppUtils.Companion companion = AppUtils.helper;
                Context context = this.context;
                Object headers = response.getHeaders();
                // Headers are saved only on a 200 reply and before the body is parsed, so they
                // stay saved even if parsing then fails.
                companion.saveHeaders(context, headers);
                // A missing key makes getJSONObject or getString throw JSONException, which lands
                // in the generic catch and reports "-2" / "Problem With Service".
                JSONObject jSONObject = new JSONObject(response.getResponseJson()).getJSONObject("RegisterP3Result");
                String status = jSONObject.getString("Status");
                this.accountList = new ArrayList<>();
                JSONObject errorObj = jSONObject.getJSONObject("Error");
                this.errorCode = errorObj.getString("ErrorCode");
                this.errorDesc = errorObj.getString("ErrorDesc");
                // Defaults used when the reply carries no Data record.
                this.customerId = "0";
                this.loyaltyId = "0";
                // When MatchingAccounts is present and not JSON null, the task returns true right
                // after collecting the matches. It does not read Status or Data, so errorCode
                // stays the Error.ErrorCode value.
                if (!jSONObject.isNull("MatchingAccounts")) {
                    JSONArray matchingAccounts = jSONObject.getJSONArray("MatchingAccounts");
                    // An empty array still returns true, with an empty accountList.
                    if (matchingAccounts.length() > 0) {
                        int length2 = matchingAccounts.length();
                        for (int i3 = 0; i3 < length2; i3++) {
                            CustomerLookUpEntity customerLookUpEntity = new CustomerLookUpEntity();
                            String string = matchingAccounts.getJSONObject(i3).getString("FirstName");
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            String string2 = matchingAccounts.getJSONObject(i3).getString("LastName");
                            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                            String string3 = matchingAccounts.getJSONObject(i3).getString("Email");
                            Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                            String string4 = matchingAccounts.getJSONObject(i3).getString("Email1");
                            Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                            String string5 = matchingAccounts.getJSONObject(i3).getString("Phone");
                            Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                            String string6 = matchingAccounts.getJSONObject(i3).getString("Phone1");
                            Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
                            customerLookUpEntity.setFirstName(string);
                            customerLookUpEntity.setLastName(string2);
                            customerLookUpEntity.setEmail(string3);
                            customerLookUpEntity.setEmail1(string4);
                            customerLookUpEntity.setPhone(string5);
                            customerLookUpEntity.setPhone1(string6);
                            // accountList was assigned above on this same thread, so the
                            // uninitialized-property branch is not reached here.
                            ArrayList<CustomerLookUpEntity> arrayList = this.accountList;
                            if (arrayList != null) {
                                arrayList.add(customerLookUpEntity);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("accountList");
                                throw null;
                            }
                        }
                    }
                    return Boolean.TRUE;
                }
                // Status "1" (case-insensitive) means Data holds the account record. Any other
                // Status with no MatchingAccounts falls through to return false, and onPostExecute
                // then shows errorDesc from the Error object.
                if (StringsKt.equals(status, "1", true)) {
                    JSONArray dataArray = jSONObject.getJSONArray("Data");
                    Intrinsics.checkNotNull(dataArray);
                    // Only the first Data element is read; an empty array throws JSONException
                    // into the generic catch.
                    JSONObject jSONObject2 = dataArray.getJSONObject(0);
                    this.customerId = jSONObject2.getString(this.customerIdKey);
                    // ResultCode and ResultMessage replace the Error values; ResultCode "0" means
                    // the account was created.
                    this.errorCode = jSONObject2.getString("ResultCode");
                    this.errorDesc = jSONObject2.getString("ResultMessage");
                    String str = this.errorCode;
                    Intrinsics.checkNotNull(str);
                    if (StringsKt.equals(str, "0", true)) {
                        String string7 = jSONObject2.getString(this.firstNameKey);
                        String string8 = jSONObject2.getString(this.lastNameKey);
                        String string9 = jSONObject2.getString(this.emailKey);
                        String string10 = jSONObject2.getString("BirthDate");
                        String string11 = jSONObject2.getString(this.phoneKey);
                        this.loyaltyId = jSONObject2.getString(this.loyaltyIdKey);
                        String string12 = jSONObject2.getString(this.customerIdKey);
                        String emailOptInValue = jSONObject2.getString("EmailOptIn");
                        String smsOptInValue = jSONObject2.getString("SMSOptIn");
                        String emailLoyaltyOptInValue = jSONObject2.getString("EmailLoyaltyOptIn");
                        String string13 = jSONObject2.getString("SiteId");
                        String string14 = jSONObject2.getString("KidsUnder12");
                        String string15 = jSONObject2.getString("FavoriteFood");
                        String string16 = jSONObject2.getString("FavoriteBeverage");
                        String string17 = jSONObject2.getString("SpecialRequest");
                        String string18 = jSONObject2.getString("Allergies");
                        String string19 = jSONObject2.getString("SecurityToken");
                        String string20 = jSONObject2.getString("NewLoyaltyProgramFlag");
                        this.signupRewardItemList = jSONObject2.getString("SignupRewardItemList");
                        BjsApplication instance = BjsApplication.Companion.getInstance();
                        Intrinsics.checkNotNull(instance);
                        // Stored on the application singleton; checkNotNull throws if no instance
                        // is available, and that lands in the generic catch.
                        instance.newLoyaltyProgramFlag = string20;
                        // The token is saved before the profile and login flag. If a later
                        // getString throws, the token stays saved while the catch reports failure.
                        PreferenceStore.saveSecurityToken(this.context, string19);
                        Intrinsics.checkNotNull(string10);
                        String formattedBirthDate = AppUtils.helper.formatBirthdate(string10);
                        PreferenceStore.saveLoyaltyCheck(this.context, true);
                        // The profile is built from the account echoed back by the server, not
                        // from the form fields, except the password. Boolean.parseBoolean ignores
                        // case, so "True" and "true" both give true.
                        PreferenceStore.saveProfile(status, string7, string8, string9, formattedBirthDate, string11, this.confirmPasswordValue, string14, Boolean.parseBoolean(emailOptInValue), Boolean.parseBoolean(smsOptInValue), Boolean.parseBoolean(emailLoyaltyOptInValue), this.loyaltyId, string12, string13, string15, string16, string18, string17, "0", "", jSONObject2.getString("ZipCode"), this.context);
                        PreferenceStore.saveLoginFlag(this.context, true);
                        // LoyaltyTier is read after the login flag is saved, so a missing key here
                        // still leaves the user flagged as logged in while the task reports
                        // failure.
                        String string21 = jSONObject2.getString("LoyaltyTier");
                        Intrinsics.checkNotNullExpressionValue(string21, "getString(...)");
                        OrderHelper.defaultQuantity = string21;
                    }
                    // Returns true even when ResultCode is not "0"; onPostExecute then decides by
                    // errorCode.
                    return Boolean.TRUE;
                }
            } else if (response.getStatusCode() == 401) {
                // Sets only this flag. errorCode and errorDesc stay null, which onPostExecute
                // tolerates because it stops at the unAuthorized check.
                this.unAuthorized = true;
                return Boolean.FALSE;
            } else {
                // Any other status code falls out of the try and returns false with this generic
                // message.
                this.errorCode = "-2";
                this.errorDesc = "Problem With Service";
            }
        } catch (ServiceException e) {
            this.logger.log(Level.INFO, this.unexpectedErrorMessage, (Throwable)e);
            this.errorDesc = "INTERNET_UNAVAILABILITY_EXCEPTION";
            this.networkUnAvailable = true;
        } catch (IOException e2) {
            this.logger.log(Level.INFO, this.unexpectedErrorMessage, (Throwable)e2);
            this.networkUnAvailable = true;
            this.errorDesc = "INTERNET_UNAVAILABILITY_EXCEPTION";
        } catch (Exception exception) {
            this.logger.log(Level.INFO, this.unexpectedErrorMessage, (Throwable)exception);
            this.errorCode = "-2";
            this.errorDesc = "Problem With Service";
        }
        return Boolean.FALSE;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Dismissed first so the dialog closes whatever the outcome.
        LoadingDialog loadingDialog = this.progressDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            this.progressDialog = null;
        }
        // A 401 takes precedence over a network failure, and either one skips the fragment
        // entirely.
        if (this.unAuthorized) {
            AppUtils.helper.showErrorDialog(this.context);
        } else if (this.networkUnAvailable) {
            AppUtils.Companion companion = AppUtils.helper;
            Context context = this.context;
            companion.showNetworkDialog(context);
        } else {
            // Replaces null or empty with "0" so the non-null checks below do not throw for these
            // two values.
            if (TextUtils.isEmpty(this.customerId)) {
                this.customerId = "0";
            }
            if (TextUtils.isEmpty(this.loyaltyId)) {
                this.loyaltyId = "0";
            }
            // Must be assigned before execute; otherwise this throws on every outcome that is not
            // 401 or network-related.
            GuestRegistrationFragment newCustomerAccountInterface = this.newCustomerAccountInterface;
            if (newCustomerAccountInterface == null) {
                Intrinsics.throwUninitializedPropertyAccessException("newCustomerAccountInterface");
                throw null;
            }
            String str = this.errorCode;
            String str2 = this.errorDesc;
            String str3 = this.customerId;
            String str4 = this.loyaltyId;
            String str5 = this.signupRewardItemList;
            // errorCode and errorDesc are set on every path that reaches here, because the 401 and
            // network cases stop earlier.
            Intrinsics.checkNotNullParameter(str, "resultCode");
            Intrinsics.checkNotNullParameter(str2, "resultMessage");
            Intrinsics.checkNotNullParameter(str3, "customerId");
            Intrinsics.checkNotNullParameter(str4, "loyaltyID");
            // On a true result the fragment's address fields are saved first, and errorCode then
            // picks the follow-up. A false result shows errorDesc as an alert.
            if (result != null && result.booleanValue()) {
                String str6 = newCustomerAccountInterface.addressLine1;
                String str7 = newCustomerAccountInterface.aptNumber;
                String str8 = newCustomerAccountInterface.addressLine2;
                String str9 = newCustomerAccountInterface.guestStateName;
                String str10 = newCustomerAccountInterface.siteId;
                FragmentActivity activity = newCustomerAccountInterface.getActivity();
                Intrinsics.checkNotNull(activity);
                PreferenceStore.saveBeerClubAddress(str6, str7, str8, str9, str10, activity);
                // With a true result, ErrorCode "-2" opens the fragment's confirm dialog. Before
                // that, the trimmed text of emailField is stored in lastSavedPhone and
                // isPremierMember is cleared.
                if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase("-2")) {
                    String editTextValue = UiUtils.getEditTextValue(newCustomerAccountInterface.emailField);
                    // Same two-ended trim as in doInBackground; an empty field gives length -1,
                    // skips the loop, and subSequence(0, 0) yields "".
                    int length = editTextValue.length() - 1;
                    int i = 0;
                    boolean z = false;
                    while (i <= length) {
                        boolean z2 = Intrinsics.compare(editTextValue.charAt(!z ? i : length), 32) <= 0;
                        if (!z) {
                            if (!z2) {
                                z = true;
                            } else {
                                i++;
                            }
                        } else if (!z2) {
                            break;
                        } else {
                            length--;
                        }
                    }
                    newCustomerAccountInterface.lastSavedPhone = editTextValue.subSequence(i, length + 1).toString();
                    newCustomerAccountInterface.isPremierMember = false;
                    newCustomerAccountInterface.showConfirmDialog(true);
                } else if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase("0")) {
                    FragmentActivity activity2 = newCustomerAccountInterface.getActivity();
                    Intrinsics.checkNotNull(activity2);
                    Toast.makeText(activity2, "Congratulations Thank you for creating your Rewards Club account. Enjoy!", Toast.LENGTH_LONG).show();
                    newCustomerAccountInterface.submitOrderFlag = true;
                    // After the normalization above, str4 is "0" rather than empty when the server
                    // sent no loyalty id, so the UAirship named user is still set.
                    if (!TextUtils.isEmpty(str4)) {
                        UAirship.shared().getNamedUser().setId(str4);
                    }
                    newCustomerAccountInterface.saveSiteIdPreference();
                    AppUtils.Companion companion2 = AppUtils.helper;
                    FragmentActivity activity3 = newCustomerAccountInterface.getActivity();
                    Intrinsics.checkNotNull(activity3);
                    companion2.onRegistrationSuccess(activity3);
                    // When a signup reward string is present, the site-select task starts with its
                    // site id and item list; otherwise the order screen opens directly.
                    if (str5 != null && str5.contains("|")) {
                        // Format: "<siteId>|<item>,<item>,..."
                        List parts = StringsKt.split(str5, new String[]{"|"}, false, 0);
                        // For example, "12|a,b" gives site id "12" and items ["a", "b"], and "12|"
                        // gives a single empty item. Index 1 exists because the string contains
                        // "|".
                        String str11 = (String) parts.get(0);
                        List split = StringsKt.split((CharSequence) parts.get(1), new String[]{","}, false, 0);
                        try {
                            FragmentActivity context2 = newCustomerAccountInterface.getActivity();
                            Intrinsics.checkNotNull(context2);
                            // Without a network connection, the network dialog is shown and the
                            // site-select task is not started.
                            if (AppUtils.helper.isNetworkAvailable(context2)) {
                                newCustomerAccountInterface.new SiteSelectTask(str11, split).execute(new Void[0]);
                            } else {
                                FragmentActivity activity4 = newCustomerAccountInterface.getActivity();
                                Intrinsics.checkNotNull(activity4);
                                AppUtils.helper.showNetworkDialog(activity4);
                            }
                        } catch (Exception e) {
                            Level level = Level.INFO;
                            newCustomerAccountInterface.logger.log(level, "Unexpected Exception in processing!", (Throwable)e);
                        }
                    } else {
                        newCustomerAccountInterface.openOrderFragment();
                    }
                }
            } else {
                AppUtils.helper.showAlert("Alert", str2);
            }
        }
    }
}
