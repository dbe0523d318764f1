/*
 * Removes an order or wait-list entry on the server, then moves the UI off the check-in screen.
 * doInBackground builds the request from the order id plus ids read from stored preferences. It
 * returns resultMessage, which holds either the server's message or one of two sentinels: "-903"
 * for an HTTP 401, and "INTERNET_UNAVAILABILITY_EXCEPTION" for other statuses and failures.
 * onPostExecute dismisses the LoadingDialog and maps the sentinels to the session-expired or
 * no-internet notices. Otherwise it clears app state and swaps fragments through the
 * CheckInFragment the caller stored in cancelOrderFragment.
 */
package app.loyalty;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Toast;

import app.ui.LoadingDialog;
import app.menu2.UiUtils;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.CheckInFragment;
import com.quarinix.android.bjsrestaurant.HomeFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RemoveOrderTask extends AsyncTask<Void, Void, String> {

    /**
     * Assigned by the caller before execution. Its toggle button, activity, fragment manager and
     * wait-list fields drive the navigation in onPostExecute, which throws if this is null on the
     * success path.
     */
    public CheckInFragment cancelOrderFragment;

    public final Context context;
    public LoadingDialog loadingDialog;

    public final Logger logger;

    public final String orderId;
    public final boolean removeFromWaitList;

    /**
     * Starts empty; every path in doInBackground overwrites it, either with the server message or
     * with a sentinel.
     */
    public String resultMessage;

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    public RemoveOrderTask(Context context, String orderId, boolean removeFromWaitList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(orderId, "OrderId");
        this.context = context;
        this.orderId = orderId;
        this.removeFromWaitList = removeFromWaitList;
        this.resultMessage = "";
        this.logger = Logger.getLogger(RemoveOrderTask.class.getName());
    }

    @Override // android.os.AsyncTask
    public String doInBackground(Void... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        try {
            BjsPOSTRequest request = new BjsPOSTRequest();
            request.setRequestUrl("https://api.orders.example/Services/OOS.svc/RemoveOrder".trim());
            request.setHeadersRequired(true);
            request.setLoginOrRegToBePerformed(false);
            JSONObject orderJson = new JSONObject();
            orderJson.accumulate("OrderId", this.orderId);
            // Customer id, loyalty id and phone come from PreferenceStore; the phone is read from
            // the user preferences under "Phone" with a null default.
            orderJson.accumulate("CustomerId", PreferenceStore.getCustomerId(this.context));
            // The site id is read from the private "Memory" preferences under "siteid"; the
            // fallback text is sent as is when the key is missing.
            orderJson.accumulate("SiteId",
                    (this.context == null ? BjsApplication.Companion.getAppContext() : this.context)
                    .getSharedPreferences("Memory", 0)
                    .getString("siteid", "customerIDNotFound"));
            orderJson.accumulate("LoyaltyId", PreferenceStore.getLoyaltyId(this.context));
            orderJson.accumulate("RemoveWaitList", this.removeFromWaitList ? "0" : "1");
            orderJson.accumulate("PhoneNumber", PreferenceStore.getUserPreferences(this.context).getString("Phone", null));
            String requestJson = orderJson.toString();
            Intrinsics.checkNotNullExpressionValue(requestJson, "toString(...)");
            request.setRequestJson(requestJson);
            BjsHttpResponse response = BjsHTTPClient.doPost(this.context, request);
            if (response.getStatusCode() == 200) {
                AppUtils.Companion companion = AppUtils.Companion;
                Object headers = response.getHeaders();
                companion.getClass();
                AppUtils.Companion.saveHeaders(this.context, headers);
                // The result and its Data field arrive as JSON encoded inside strings, so each is
                // parsed a second time: RemoveOrderResult into an object, and Data into an array
                // whose first entry is read.
                JSONObject responseJson = new JSONObject(response.getResponseJson());
                JSONObject result = new JSONObject(responseJson.getString("RemoveOrderResult"));
                JSONObject data = new JSONArray(result.getString("Data")).getJSONObject(0);
                if (data != null) {
                    // Status is only checked for presence: getString throws if it is missing, and
                    // the generic catch turns that into the network sentinel. Its value does not
                    // affect the outcome.
                    Intrinsics.checkNotNullExpressionValue(result.getString("Status"), "getString(...)");
                    String message = data.getString("ResultMessage");
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    this.resultMessage = message;
                }
            } else if (response.getStatusCode() == 401) {
                // Marks an expired session for onPostExecute
                this.resultMessage = "-903";
            } else {
                this.resultMessage = "INTERNET_UNAVAILABILITY_EXCEPTION";
            }
        } catch (SSLPeerUnverifiedException e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            this.resultMessage = "INTERNET_UNAVAILABILITY_EXCEPTION";
        } catch (Exception e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            this.resultMessage = "INTERNET_UNAVAILABILITY_EXCEPTION";
            AppUtils.Companion.getClass();
            if (AppUtils.debugEnabled) {
                Log.e("error", "failed");
            }
        }
        // The returned value is the same string that onPostExecute later reads from the field.
        return this.resultMessage;
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        // The dialog is dismissed only if it is still showing, and the field is then cleared.
        Dialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            LoadingDialog loadingDialog = this.loadingDialog;
            Intrinsics.checkNotNull(loadingDialog);
            loadingDialog.dismiss();
            this.loadingDialog = null;
        }
        if (result != null) {
            String message = this.resultMessage;
            // Sentinels are compared ignoring case and checked before the success path, so a
            // server ResultMessage equal to either one is handled as that failure. Both early
            // returns leave the check-in status untouched.
            if (!TextUtils.isEmpty(message) && StringsKt.equals(message, "-903", true)) {
                AppUtils.Companion.showSessionExpired(this.context);
                return;
            }
            if (!TextUtils.isEmpty(this.resultMessage) && StringsKt.equals(this.resultMessage, "INTERNET_UNAVAILABILITY_EXCEPTION", true)) {
                AppUtils.Companion companion = AppUtils.Companion;
                Context context = this.context;
                companion.getClass();
                AppUtils.Companion.showNoInternetDialog(context);
                return;
            }
            CheckInFragment checkInFragment = this.cancelOrderFragment;
            if (checkInFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cancelOrderInterface");
                throw null;
            }
            // On success the application's stored password and pending state are cleared before
            // navigating.
            BjsApplication.AppHolder appHolder = BjsApplication.Companion;
            BjsApplication application = appHolder.getInstance2();
            Intrinsics.checkNotNull(application);
            application.password = null;
            BjsApplication application2 = appHolder.getInstance2();
            Intrinsics.checkNotNull(application2);
            application2.pendingState = null;
            CompoundButton compoundButton = checkInFragment.toggleButton;
            if (compoundButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("waitListToggleBtn");
                throw null;
            }
            // The wait-list toggle picks the destination. When unchecked, it clears the saved
            // wait-list details, shows a toast with the city, and replaces the content frame with
            // a HomeFragment on the back stack.
            if (!compoundButton.isChecked()) {
                HomeFragment homeFragment = new HomeFragment();
                FragmentActivity activity = checkInFragment.getActivity();
                Intrinsics.checkNotNull(activity);
                PreferenceStore.setWaitListDetails(activity, null, null, null, null);
                FragmentActivity activity2 = checkInFragment.getActivity();
                Intrinsics.checkNotNull(activity2);
                StringBuilder sb = new StringBuilder();
                sb.append("You have been removed from the waitlist at ");
                sb.append(checkInFragment.city);
                sb.append('.');
                Toast.makeText(activity2, sb.toString(), Toast.LENGTH_LONG).show();
                FragmentManager fragmentManager = checkInFragment.getFragmentManager();
                Intrinsics.checkNotNull(fragmentManager);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content_frame, homeFragment, "home");
                transaction.addToBackStack(null);
                transaction.commit();
            } else {
                // When checked, it builds a fresh CheckInFragment, passes the current wait-list
                // values in a Bundle with the dine-in order id fixed at "0", and swaps it in with
                // the tag waitinglistfragment.
                checkInFragment.fragment = new CheckInFragment();
                FragmentManager fragmentManager2 = checkInFragment.getFragmentManager();
                Intrinsics.checkNotNull(fragmentManager2);
                Bundle bundle = new Bundle();
                bundle.putString("main", "wait");
                bundle.putString("name", checkInFragment.guestName);
                bundle.putString("specialInst", checkInFragment.specialInstructions);
                bundle.putString("phonnum", checkInFragment.phoneNumber);
                bundle.putString("mPartysize", checkInFragment.partySize);
                bundle.putString("mWaitTime", checkInFragment.waitTime);
                bundle.putString("mpass_arrivalTime_fromwaitlist", checkInFragment.passedArrivalTime);
                bundle.putString("mDineInOrderId", "0");
                bundle.putString("mWaitTime", checkInFragment.waitTime);
                bundle.putString("mWaitListRequestId", checkInFragment.waitListRequestId);
                bundle.putString("mCheckInId", checkInFragment.checkInId);
                bundle.putString("mcheckinWaitListPosition", checkInFragment.waitListPosition);
                bundle.putString("mWaitListId", checkInFragment.waitListRequestIdAlt);
                bundle.getString("mGeoFencing", "GEO_FENCING_USER_LOCATION_NAME");
                Fragment fragment = checkInFragment.fragment;
                Intrinsics.checkNotNull(fragment);
                fragment.setArguments(bundle);
                FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                Fragment fragment2 = checkInFragment.fragment;
                Intrinsics.checkNotNull(fragment2);
                UiUtils.replaceFragment(transaction2, R.id.content_frame, fragment2, "waitinglistfragment", null);
            }
            // Runs after either branch, so every success path marks the user as not checked in.
            PreferenceStore.setCheckInStatus(this.context, false);
        }
    }

    @Override // android.os.AsyncTask
    public void onPreExecute() {
        super.onPreExecute();
        // The dialog is created here and released in onPostExecute.
        LoadingDialog dialog = LoadingDialog.obtain(this.context);
        this.loadingDialog = dialog;
        Intrinsics.checkNotNull(dialog);
        dialog.show();
    }
}
