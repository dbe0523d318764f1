/*
 * Fetches the customer's saved addresses on a background thread, then on the UI thread opens
 * either the address list screen or the empty address screen inside the account tabs fragment.
 * onPreExecute shows a loading dialog. doInBackground performs one GET keyed by the fragment's
 * customerId and loyaltyId and records the outcome in fields of that fragment. onPostExecute reads
 * those same fields to pick a branch. The task's return value carries nothing, so the fragment's
 * isFromSettings, isFromAccount and fragments fields are the shared state, and any other writer of
 * them during a run changes which screen appears.
 */
package app.listeners3;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.menu2.UiUtils;
import com.quarinix.android.gsonParsing.GsonMenuItemList;
import app.ui.LoadingDialog;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsrestaurant.AccountTabsFragment2;
import com.quarinix.android.bjsrestaurant.AddressListFragment2;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.util.Objects;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;
import android.view.View;

/**
 * Loads the saved addresses off the UI thread, then chooses the address screen. Results travel
 * through fragment fields: fragments, isFromSettings (on 401) and isFromAccount (on any other failure).
 */
public final class AddressListTask extends AsyncTask {
    /**
     * Raw Data array from the last response whose Status was "1"; it is left unchanged when the
     * HTTP status is not 200 or the Status differs.
     */
    public JSONArray addresses;
    /**
     * Created in onPreExecute and set back to null in onPostExecute once it has been dismissed.
     */
    public LoadingDialog progressDialog;
    public final AccountTabsFragment2 fragment;
    /**
     * Activity used for the session-expired and no-network dialogs, as distinct from
     * fragment.getActivity(), which drives the request and the finishing check.
     */
    public final FragmentActivity activity;

    public AddressListTask(AccountTabsFragment2 accountTabsFragment2, FragmentActivity fragmentActivity) {
        super();
        this.fragment = accountTabsFragment2;
        this.activity = fragmentActivity;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Void[] voidArr = (Void[]) objArr;
        // The error flag is cleared first, so a failed earlier load does not block this one.
        this.fragment.isFromAccount = false;
        try {
            // Keeps the SSL catch below valid for the compiler.
            if (false) {
                throw (SSLPeerUnverifiedException) null;
            }
            // The URL fills customerId and then loyaltyId into the two path slots by position, so
            // a null id becomes the text "null" in the path.
            BjsHttpResponse asString = BjsHTTPClient.doGet(this.fragment.getActivity(), String.format("https://services1.restaurant.example/Services/Account.svc/GetAddressList/%1$s/%2$s", new Object[]{this.fragment.customerId, this.fragment.loyaltyId}), true);
            // Only 200 is parsed. Any status other than 200 or 401 sets isFromAccount.
            if (asString.getStatusCode() == 200) {
                AccountTabsFragment2 accountTabsFragment2 = this.fragment;
                AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.Companion;
                FragmentActivity activity = accountTabsFragment2.getActivity();
                Object headers = asString.getHeaders();
                appUtilsHelper.getClass();
                // Response headers are stored before the body is parsed, so they are saved even
                // when the JSON below fails and the catch sets isFromAccount.
                AppUtils.AppUtilsHelper.saveResponseHeaders(activity, headers);
                JSONObject jSONObject = new JSONObject(asString.getResponseJson()).getJSONObject("GetAddressListResult");
                // A Status other than "1" is not treated as an error: no flag is set and fragments
                // keeps whatever it held before, so onPostExecute chooses its screen from that
                // older value.
                if (jSONObject.getString("Status").equals("1")) {
                    JSONArray jSONArray = jSONObject.getJSONArray("Data");
                    this.addresses = jSONArray;
                    // An empty Data array also leaves fragments untouched, so a list parsed by an
                    // earlier run would still open the list screen.
                    if (jSONArray.length() > 0) {
                        JSONArray jSONArray2 = this.addresses;
                        this.fragment.getActivity();
                        this.fragment.fragments = GsonMenuItemList.GetAddressListParsing(jSONArray2, null);
                    }
                }
            } else if (asString.getStatusCode() == 401) {
                // A 401 sets isFromSettings, which onPostExecute turns into the session-expired
                // dialog.
                this.fragment.isFromSettings = true;
            } else {
                this.fragment.isFromAccount = true;
            }
        } catch (SSLPeerUnverifiedException e) {
            this.fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            this.fragment.isFromAccount = true;
        } catch (Exception e2) {
            this.fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e2);
            this.fragment.isFromAccount = true;
        }
        // The result is always FALSE, and onPostExecute does not branch on it.
        return Boolean.FALSE;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // The dialog is shown before doInBackground starts, so it stays up for the whole request.
        this.progressDialog = LoadingDialog.obtain(this.fragment.getActivity());
        this.progressDialog.show();
    }

    @Override
    public final void onPostExecute(Object obj) {
        super.onPostExecute((Boolean) obj);
        // The dialog is dismissed first. The rest is skipped while the activity is finishing or
        // once the fragment has no activity.
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        // Branch order matters: a 401 wins over any other failure, and the parsed list size is
        // checked only when neither flag is set. For example, a 200 with two parsed entries opens
        // AddressListFragment2, while zero entries opens AddressFragment.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            AccountTabsFragment2 accountTabsFragment2;
            FragmentManager fragmentManager;
            FragmentTransaction backStackRecord;
            if (this.fragment.isFromSettings) {
                AppUtils.Companion.showSessionExpired(this.activity);
            } else if (this.fragment.isFromAccount) {
                AppUtils.Companion.getClass();
                AppUtils.AppUtilsHelper.showNoNetworkDialog(this.activity);
            } else if (this.fragment.fragments.size() > 0) {
                // Only this branch catches NullPointerException. If the application instance is
                // null, requireNonNull throws before addressListLoaded is set or any transaction
                // runs, so the buttons have changed but the screen does not.
                try {
                    this.fragment.backButton.setVisibility(View.GONE);
                    this.fragment.settingsButton.setVisibility(View.VISIBLE);
                    BjsApplication application = BjsApplication.Companion.getInstance();
                    Objects.requireNonNull(application);
                    application.addressListLoaded = true;
                    accountTabsFragment2 = this.fragment;
                    accountTabsFragment2.currentFragment = new AddressListFragment2();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("hide_title_flag", true);
                    bundle.putBoolean("fromOrderAheadDeliveryFlow", false);
                    // The flag stored under this key is the inverse of isFromReward.
                    bundle.putBoolean("User navigated from Settings Screen", accountTabsFragment2.isFromReward ^ true);
                    accountTabsFragment2.currentFragment.setArguments(bundle);
                    accountTabsFragment2.title = "My Address Screen";
                    accountTabsFragment2.updateTabStyles(true, false, false);
                    fragmentManager = accountTabsFragment2.getFragmentManager();
                    // Both branches replace the same container and differ only in the tag, which
                    // lets the list fragment be found later by name; neither adds to the back
                    // stack.
                    if (accountTabsFragment2.isFromReward) {
                        fragmentManager.getClass();
                        backStackRecord = fragmentManager.beginTransaction();
                        backStackRecord.replace(2131363236, accountTabsFragment2.currentFragment, "PremierAddressList");
                        backStackRecord.commit();
                    } else {
                        fragmentManager.getClass();
                        backStackRecord = fragmentManager.beginTransaction();
                        backStackRecord.replace(2131363236, accountTabsFragment2.currentFragment, "MyAccountAddressList");
                        backStackRecord.commit();
                    }
                } catch (NullPointerException e) {
                    Level level = Level.WARNING;
                    this.fragment.logger.log(level, "Unexpected Exception in processing!", e);
                }
            } else {
                this.fragment.backButton.setVisibility(View.GONE);
                this.fragment.settingsButton.setVisibility(View.VISIBLE);
                accountTabsFragment2 = this.fragment;
                accountTabsFragment2.currentFragment = new AddressFragment();
                Bundle bundle2 = UiUtils.createBooleanBundle("hide_title_flag", true, "fromOrderAheadDeliveryFlow", false);
                accountTabsFragment2.currentFragment.setArguments(bundle2);
                accountTabsFragment2.title = "My Address Screen";
                accountTabsFragment2.updateTabStyles(true, false, false);
                fragmentManager = accountTabsFragment2.getFragmentManager();
                fragmentManager.getClass();
                backStackRecord = fragmentManager.beginTransaction();
                // Here the tag is the title just set, and, unlike in the list branch, nothing
                // catches a NullPointerException.
                backStackRecord.replace(2131363236, accountTabsFragment2.currentFragment, accountTabsFragment2.title);
                backStackRecord.commit();
            }
        }
    }
}
