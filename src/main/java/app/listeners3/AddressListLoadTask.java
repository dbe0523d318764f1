/*
 * Loads the customer's saved addresses in the background, then replaces the address tab's content
 * with a list screen or an empty address screen. onPreExecute shows a loading dialog.
 * doInBackground fetches and parses the list into the fragment's `fragments` field, and records
 * failures in two flags on the fragment: isFromSettings for a 401 and isFromAccount for any other
 * failure. onPostExecute dismisses the dialog and reads those flags to choose a session-expired
 * prompt, an error dialog or the screen swap. Because the fragment's fields carry the state
 * between steps, the steps only work in the AsyncTask order.
 */
package app.listeners3;

import androidx.fragment.app.FragmentTransaction;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import app.menu2.UiUtils;
import com.quarinix.android.gsonParsing.GsonMenuItemList;
import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsrestaurant.AddressListFragment2;
import com.quarinix.android.bjsrestaurant.AddressTabsFragment;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.util.Objects;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;
import android.view.View;

public final class AddressListLoadTask extends AsyncTask {
    /**
     * Raw "Data" array from the last response whose Status was "1"; stays null if the request
     * failed or the status differed.
     */
    public JSONArray addresses;
    /**
     * Created and shown in onPreExecute; set back to null after it is dismissed in onPostExecute.
     */
    public LoadingDialog progressDialog;
    public final AddressTabsFragment fragment;
    public final androidx.fragment.app.FragmentActivity activity;

    public AddressListLoadTask(AddressTabsFragment fragment, androidx.fragment.app.FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        AddressTabsFragment addressTabsFragment = this.fragment;
        // The error flag is cleared first, so a failed earlier load does not block this one.
        addressTabsFragment.isFromAccount = false;
        try {
            // The path takes the customer id first and the loyalty id second.
            BjsHttpResponse bjsHTTPClient = BjsHTTPClient.doGet(addressTabsFragment.getActivity(), String.format("https://services1.diner-api.example/DSVC/Account.svc/GetAddressList/%1$s/%2$s", addressTabsFragment.customerId, addressTabsFragment.loyaltyId), true);
            // Only a 200 response is parsed; 401 and every other code set one of the two flags
            // below instead.
            if (bjsHTTPClient.getStatusCode() == 200) {
                AppUtils.INSTANCE.getClass();
                // Headers are saved before the body is parsed, so they are kept even when parsing
                // then throws and the catch sets the error flag.
                AppUtils.AppUtilsHelper.saveHeaders(this.activity, bjsHTTPClient.getHeaders());
                JSONObject jSONObject = new JSONObject(bjsHTTPClient.getResponseJson()).getJSONObject("GetAddressListResult");
                // Any Status other than "1" sets no flag and leaves fragments as it was, so
                // onPostExecute goes on to the screen swap using the earlier list.
                if (jSONObject.getString("Status").equals("1")) {
                    JSONArray jSONArray = jSONObject.getJSONArray("Data");
                    this.addresses = jSONArray;
                    // An empty Data array skips parsing, which likewise leaves the previous
                    // fragments value in place.
                    if (jSONArray.length() > 0) {
                        addressTabsFragment.fragments = GsonMenuItemList.GetAddressListParsing(this.addresses, null);
                    }
                }
            } else if (bjsHTTPClient.getStatusCode() == 401) {
                // A 401 sets only the session flag; isFromAccount stays false, so onPostExecute
                // shows the session-expired prompt.
                addressTabsFragment.isFromSettings = true;
            } else {
                addressTabsFragment.isFromAccount = true;
            }
        } catch (SSLPeerUnverifiedException th) {
            addressTabsFragment.isFromAccount = true;
            addressTabsFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) th);
        } catch (Exception e) {
            addressTabsFragment.isFromAccount = true;
            addressTabsFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        // The result is always FALSE; onPostExecute decides from the fragment's flags, not from
        // this value.
        return Boolean.FALSE;
    }

    @Override
    public final void onPostExecute(Object obj) {
        super.onPostExecute((Boolean) obj);
        AddressTabsFragment addressTabsFragment = this.fragment;
        // UI work runs unless the activity is finishing. A null activity only dismisses the dialog.
        if (addressTabsFragment.getActivity() == null || !addressTabsFragment.getActivity().isFinishing()) {
            try {
                Dialog pDialog = this.progressDialog;
                // The try around the dismiss means a failing dismiss is only logged and does not
                // stop the screen update below.
                if (pDialog != null && pDialog.isShowing()) {
                    this.progressDialog.dismiss();
                    this.progressDialog = null;
                }
            } catch (Exception e) {
                addressTabsFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
            // With no activity the dialog is still dismissed above, but no screen is changed.
            if (addressTabsFragment.getActivity() == null) {
                return;
            }
            boolean z = addressTabsFragment.isFromSettings;
            androidx.fragment.app.FragmentActivity activity = this.activity;
            // The session flag is checked first, so a 401 never shows the generic error dialog.
            if (z) {
                AppUtils.INSTANCE.showSessionExpired(activity);
            } else if (addressTabsFragment.isFromAccount) {
                AppUtils.INSTANCE.getClass();
                AppUtils.AppUtilsHelper.showErrorDialog(activity);
            } else {
                // A non-empty parsed list shows AddressListFragment2. For example, three parsed
                // entries lead here, while zero entries lead to AddressFragment below.
                if (addressTabsFragment.fragments.size() > 0) {
                    AddressTabsFragment.backButton.setVisibility(View.GONE);
                    addressTabsFragment.settingsButton.setVisibility(View.VISIBLE);
                    BjsApplication application = BjsApplication.Companion.getInstance();
                    Objects.requireNonNull(application);
                    // The application-wide addressSelected flag is set only on this list path, not
                    // on the empty path.
                    application.addressSelected = true;
                    addressTabsFragment.currentFragment = new AddressListFragment2();
                    Bundle createBundle = UiUtils.createBooleanBundle("hide_title_flag", true, "fromOrderAheadDeliveryFlow", false);
                    // Stored as the inverse of isFromReward, so the reward flow passes false and
                    // the account flow passes true.
                    createBundle.putBoolean("User navigated from Settings Screen", !addressTabsFragment.isFromReward);
                    addressTabsFragment.currentFragment.setArguments(createBundle);
                    Context activity2 = addressTabsFragment.getActivity();
                    Objects.requireNonNull(activity2);
                    addressTabsFragment.title = activity2.getResources().getString(2131887051);
                    addressTabsFragment.updateTabStyles(true, false, false);
                    androidx.fragment.app.FragmentManager fragmentManager = addressTabsFragment.getFragmentManager();
                    // The reward and account flows use the same container and differ only in the
                    // transaction tag; neither is added to the back stack.
                    if (addressTabsFragment.isFromReward) {
                        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                        beginTransaction.replace(2131363236, addressTabsFragment.currentFragment, "PremierAddressList");
                        beginTransaction.commit();
                        return;
                    }
                    FragmentTransaction beginTransaction2 = fragmentManager.beginTransaction();
                    beginTransaction2.replace(2131363236, addressTabsFragment.currentFragment, "MyAccountAddressList");
                    beginTransaction2.commit();
                    return;
                }
                // Empty list: AddressFragment is shown with the same title and tab styles, but
                // without the settings flag, and is tagged with the title string.
                AddressTabsFragment.backButton.setVisibility(View.GONE);
                addressTabsFragment.settingsButton.setVisibility(View.VISIBLE);
                addressTabsFragment.currentFragment = new AddressFragment();
                Bundle createBundle2 = UiUtils.createBooleanBundle("hide_title_flag", true, "fromOrderAheadDeliveryFlow", false);
                addressTabsFragment.currentFragment.setArguments(createBundle2);
                Context activity3 = addressTabsFragment.getActivity();
                Objects.requireNonNull(activity3);
                addressTabsFragment.title = activity3.getResources().getString(2131887051);
                addressTabsFragment.updateTabStyles(true, false, false);
                androidx.fragment.app.FragmentManager fragmentManager2 = addressTabsFragment.getFragmentManager();
                Objects.requireNonNull(fragmentManager2);
                androidx.fragment.app.FragmentTransaction beginTransaction3 = fragmentManager2.beginTransaction();
                beginTransaction3.replace(2131363236, addressTabsFragment.currentFragment, addressTabsFragment.title);
                beginTransaction3.commit();
            }
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // The dialog is built from the fragment's activity rather than from the activity passed to
        // the constructor.
        LoadingDialog obtain = LoadingDialog.obtain(this.fragment.getActivity());
        this.progressDialog = obtain;
        obtain.show();
    }
}
