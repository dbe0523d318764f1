/*
 * Loads the signed-in or guest customer's status from a service and spreads the result across
 * app-wide state. The constructor settles the customer id, loyalty id, site id and a customer
 * flag, which can rewrite preference flags through resolveCustomerFlag. onPreExecute may show one
 * of two dialogs, doInBackground fetches and caches the data on the application instance, and
 * onPostExecute dismisses the dialog, handles 401 and service errors, copies beer club fields into
 * OrderHelper statics and preferences, and reports to statusListener. No constructor sets
 * statusListener, so the caller assigns it before execute.
 */
package app.loyalty;

import kotlin.text.StringsKt;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import app.network.ServiceException;
import app.ui.FunFactDialog;
import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BeerClubCancelReasonList;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.CustomerDataEntityP4;
import com.quarinix.android.bjsentities.FunFactsList;
import com.quarinix.android.bjsentities.GetCustomerStatusP4Response;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.bjsentities.StateList;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CustomerStatusTask extends AsyncTask {

    /**
     * At most one of progressDialog and spinnerDialog is created per run, chosen by fancyDialog.
     */
    public LoadingDialog progressDialog;
    public FunFactDialog spinnerDialog;
    /**
     * Written in doInBackground only after a Status of "1"; stays null on every other path.
     */
    public CustomerDataEntityP4[] customerData;
    public OnGetCustomerStatusP4Response statusListener;
    public boolean unauthorized;
    public boolean failed;
    public final boolean fancyDialog;
    public final Logger logger;
    public String customerId;
    public String loyaltyId;
    public String siteId;
    public final Context context;
    /**
     * Sent as the fourth path segment of the status request.
     */
    public String customerFlag;
    public boolean showDialog;
    /**
     * Keeps this default unless the service answers with a Status other than "1", when the
     * server's error text replaces it.
     */
    public String errorMessage;

    static {
        new Companion(null);
    }

    /**
     * A null context falls back to the application instance; keepSiteId true keeps strSiteId
     * exactly as passed.
     */
    public CustomerStatusTask(Context context, boolean showDialog, String strCustomerId, String strLoyaltyId, String strSiteId, boolean fancyDialog, boolean keepSiteId) {
        super();
        this.fancyDialog = fancyDialog;
        logger = Logger.getLogger(CustomerStatusTask.class.getName());
        customerId = strCustomerId;
        loyaltyId = strLoyaltyId;
        siteId = strSiteId;
        if (context == null) {
            context = BjsApplication.Companion.getInstance();
        }
        this.context = context;
        // Any exception here stops setup where it happens, leaving later fields unset; showDialog
        // then stays false and no dialog appears.
        try {
            if (!keepSiteId) {
                BjsApplication application = BjsApplication.Companion.getInstance();
                boolean useSavedSite = application.isLoggedIn() && AppUtils.Companion.hasLocationPermission(context);
                // Unless the user is logged in with location permission, a real site id is swapped
                // for a marker: logged out, site "12", location on and permission missing gives
                // "-1", otherwise "0".
                if (!useSavedSite && (!strSiteId.equalsIgnoreCase("0") && !strSiteId.equalsIgnoreCase("-1"))) {
                    if (AppUtils.Companion.isLocationEnabled(context) && !AppUtils.Companion.hasLocationPermission(context)) {
                        siteId = "-1";
                    } else {
                        siteId = "0";
                    }
                } else if (BjsApplication.Companion.getInstance().isLoggedIn()
                        && !TextUtils.isEmpty(BjsApplication.Companion.getInstance().selectedSiteId)
                        && !Objects.equals(BjsApplication.Companion.getInstance().selectedSiteId, strSiteId)
                        && !Objects.equals(BjsApplication.Companion.getInstance().selectedSiteId, "0")) {
                    siteId = BjsApplication.Companion.getInstance().selectedSiteId;
                }
            }
            // Login types 0 and 1 with a logged-in user get "2" directly, skipping
            // resolveCustomerFlag and its preference writes.
            if (PreferenceStore.getLoginType(context) == 0 || PreferenceStore.getLoginType(context) == 1) {
                if (BjsApplication.Companion.getInstance().isLoggedIn()) {
                    customerFlag = "2";
                } else {
                    customerFlag = resolveCustomerFlag();
                }
            } else {
                customerFlag = resolveCustomerFlag();
            }
            this.showDialog = showDialog;
            // Guest users ignore the passed ids and use stored guest ids, each defaulting to "0".
            if (AppUtils.Companion.isGuestUser(context)) {
                customerId = context.getSharedPreferences("guestUserCustomerId", 0).getString("customerIdGuestUser", "0");
                loyaltyId = context.getSharedPreferences("guestUserloyaltyId", 0).getString("loyaltyIdGuestUser", "0");
            }
        } catch (Exception exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", exception);
        }
        errorMessage = "Problem with the service try later.";
    }

    // Derives the customer flag sent with the status request from the first-time account check
    public static String resolveCustomerFlag() {
        String check = PreferenceStore.getInstance(BjsApplication.Companion.getAppContext()).getFirstTimeAcCreateCheck();
        if (StringsKt.contains(check, "2", false) && BjsApplication.Companion.getInstance().isLoggedIn()) {
            PreferenceStore.getInstance(BjsApplication.Companion.getAppContext()).setFirstTimeAcCreateCheck("3");
            return "2";
        }
        check = PreferenceStore.getInstance(BjsApplication.Companion.getAppContext()).getFirstTimeAcCreateCheck();
        if (StringsKt.contains(check, "2", false) && !BjsApplication.Companion.getInstance().isLoggedIn()) {
            PreferenceStore.getInstance(BjsApplication.Companion.getAppContext()).setFirstTimeAcCreateCheck("3");
            return "0";
        }
        check = PreferenceStore.getInstance(BjsApplication.Companion.getAppContext()).getFirstTimeAcCreateCheck();
        if (StringsKt.contains(check, "0", false) && BjsApplication.Companion.getInstance().isLoggedIn()) {
            if (AppUtils.Companion.hasLocationPermission(BjsApplication.Companion.getAppContext())) {
                SharedPreferences preferences = PreferenceStore.getInstance(BjsApplication.Companion.getAppContext()).preferences;
                if (preferences.getBoolean("forfirstDownload", true)) {
                    preferences.edit().putBoolean("forfirstDownload", false).apply();
                    PreferenceStore.getInstance(BjsApplication.Companion.getAppContext()).setFirstTimeAcCreateCheck("3");
                    return "2";
                }
            }
            return "0";
        }
        check = PreferenceStore.getInstance(BjsApplication.Companion.getAppContext()).getFirstTimeAcCreateCheck();
        // Clears forfirstDownload even though it returns "0", so a later logged-in call no longer
        // gets the one-time "2" from the branch above.
        if (StringsKt.contains(check, "0", false) && !BjsApplication.Companion.getInstance().isLoggedIn()) {
            SharedPreferences preferences = PreferenceStore.getInstance(BjsApplication.Companion.getAppContext()).preferences;
            if (preferences.getBoolean("forfirstDownload", true)) {
                preferences.edit().putBoolean("forfirstDownload", false).apply();
            }
            return "0";
        }
        check = PreferenceStore.getInstance(BjsApplication.Companion.getAppContext()).getFirstTimeAcCreateCheck();
        if (StringsKt.contains(check, "1", false)) {
            return "1";
        }
        // A wait-list status of "Link To WaitList", ignoring case, yields "2"; anything else ends
        // at "0".
        if (BjsApplication.Companion.getInstance().waitListStatus != null) {
            String waitListStatus = BjsApplication.Companion.getInstance().waitListStatus;
            if (waitListStatus.equalsIgnoreCase("Link To WaitList")) {
                return "2";
            }
        }
        return "0";
    }

    @Override
    public final Object doInBackground(Object[] urls) {
        // Captured once so every returned item records the site id that produced it.
        String usedSiteId = siteId;
        try {
            // keeps the ServiceException catch below legal for the compiler
            if (false) {
                throw (ServiceException) null;
            }
            BjsHttpResponse response = BjsHTTPClient.doGet(context,
                    String.format("https://services1.api.example/API/Misc.svc/GetCustomerStatusP4/%1$s/%2$s/%3$s/%4$s",
                            Arrays.copyOf(new Object[]{customerId, loyaltyId, usedSiteId, customerFlag}, 4)), true);

            // A non-200 returns false; only 401 sets a flag, so other statuses reach the listener
            // with the default errorMessage.
            if (response.getStatusCode() != 200) {
                if (response.getStatusCode() == 401) {
                    unauthorized = true;
                }
                return false;
            }
            AppUtils.Companion.saveHeaders(context, response.getHeaders());

            GetCustomerStatusP4Response getCustomerStatusP4Response = (GetCustomerStatusP4Response) new Gson()
                    .fromJson(response.getResponseJson(), GetCustomerStatusP4Response.class);

            // The Status comparison ignores case; any other value returns false without caching
            // anything.
            if (!"1".equalsIgnoreCase(getCustomerStatusP4Response.getGetCustomerStatusP4Result().getStatus())) {
                errorMessage = getCustomerStatusP4Response.getGetCustomerStatusP4Result().getError().getErrorDesc();
                return false;
            }
            CustomerDataEntityP4[] data = getCustomerStatusP4Response.getGetCustomerStatusP4Result().getData();
            customerData = data;

            // Errors while stamping items are only logged, so the data is still cached and true
            // returned.
            try {
                if (data != null && data.length != 0) {
                    for (CustomerDataEntityP4 item : data) {
                        item.setUsedStrSiteIdValue(usedSiteId);
                    }
                }
                BjsApplication.Companion.getInstance().customerStatusTime = System.currentTimeMillis();
            } catch (Exception exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", exception);
            }
            // The application instance keeps the data even when the array is null or empty.
            BjsApplication.Companion.getInstance().customerStatusData = customerData;
            return true;
        } catch (ServiceException serviceException) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", serviceException);
            // Only ServiceException sets failed; I/O and other errors return false with no dialog
            // beyond the listener call.
            failed = true;
        } catch (IOException ioException) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ioException);
        } catch (Exception exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", exception);
        }

        return false;
    }

    @Override
    public final void onPostExecute(Object localObject) {
        Boolean result = (Boolean) localObject;
        super.onPostExecute(result);

        try {
            // else-if: when both exist only the spinner is dismissed, but onPreExecute never
            // creates both.
            if (spinnerDialog != null && spinnerDialog.isShowing()) {
                spinnerDialog.dismiss();
                spinnerDialog = null;
            } else if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            if (!result) {
                // This runs before the unauthorized and failed checks, so on a 401 the listener
                // hears of the failure and then handleUnauthorized runs.
                statusListener.onGettingCustomerStatusP4Response(result, errorMessage, null);
            }

            if (unauthorized) {
                AppUtils.Companion.handleUnauthorized(context);
                return;
            }
            if (failed) {
                AppUtils.Companion.showServiceError(context);
                return;
            }

            // A true result with empty data calls the listener nowhere, so callers must allow for
            // no callback.
            if (customerData != null && customerData.length != 0) {
                Gson jsonParser = new Gson();
                // Each item overwrites the same OrderHelper statics and member flag, so the last
                // item's values win.
                for (CustomerDataEntityP4 item : customerData) {

                    OrderHelper.beerClubText = item.getBeerClubText();
                    OrderHelper.beerClubHelp1 = item.getBeerClubHelp1();
                    OrderHelper.beerClubHelp2 = item.getBeerClubHelp2();
                    OrderHelper.beerClubCycleCharge = item.getBeerClubCycleCharge();
                    OrderHelper.beerClubAnnualCharge = item.getBeerClubAnnualCharge();
                    OrderHelper.beerClubMember = item.getBeerClubMember();

                    if (!TextUtils.isEmpty(item.getBeerClubMember()) && item.getBeerClubMember().equals("1")) {
                        PreferenceStore.saveBeerClubMemberFlag(context, true);
                    } else {
                        PreferenceStore.saveBeerClubMemberFlag(context, false);
                    }

                    OrderHelper.beerClubPickupTime = item.getBeerClubPickupTime();
                    OrderHelper.beerClubPickupLocation = item.getBeerClubPickupLocation();
                    OrderHelper.beerClubNextChargeOn = item.getBeerClubNextChargeOn();
                    OrderHelper.beerClubPickupBy = item.getBeerClubPickupBy();

                    // Empty or missing JSON leaves the earlier OrderHelper array in place instead
                    // of clearing it.
                    if (item.getFunFacts() != null && !TextUtils.isEmpty(item.getFunFacts())) {
                        OrderHelper.funFacts = (FunFactsList[]) jsonParser.fromJson(item.getFunFacts(), FunFactsList[].class);
                    }

                    if (item.getBeerClubStateList() != null && !TextUtils.isEmpty(item.getBeerClubStateList())) {
                        OrderHelper.stateList = (StateList[]) jsonParser.fromJson(item.getBeerClubStateList(), StateList[].class);
                    }

                    if (item.getBeerClubCancelReason() != null && !TextUtils.isEmpty(item.getBeerClubCancelReason())) {
                        OrderHelper.cancelReasons = (BeerClubCancelReasonList[]) jsonParser.fromJson(item.getBeerClubCancelReason(), BeerClubCancelReasonList[].class);
                    }
                }
                // This exact, case-sensitive match sets beer club availability only to true, never
                // false, and normalizes any other member value to "0".
                if (StringsKt.equals(OrderHelper.beerClubMember, "1", false)) {
                    PreferenceStore.saveBeerClubAvailable(context, true);
                    PreferenceStore.saveBeerClubMemberFlag(context, true);
                } else {
                    PreferenceStore.saveBeerClubMemberFlag(context, false);
                    OrderHelper.beerClubMember = "0";
                }
                // Called only when data is present, after all statics and preferences are updated.
                statusListener.onGettingCustomerStatusP4Response(result, errorMessage, customerData);
            }
        } catch (Exception exception) {
            // An exception here, including from a missing statusListener, is logged and can skip
            // the listener call.
            logger.log(Level.INFO, "Unexpected Exception in processing!", exception);
        }

    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();

        try {
            // With showDialog false neither dialog exists, so onPostExecute finds both null and
            // dismisses nothing.
            if (!showDialog) {
                return;
            }

            if (fancyDialog) {
                spinnerDialog = FunFactDialog.getInstance(context);
                spinnerDialog.show();
            } else {
                progressDialog = LoadingDialog.obtain(context);
                progressDialog.show();
            }
        } catch (Exception exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", exception);
        }

    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
