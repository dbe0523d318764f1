/*
 * Looks up coordinates for an address in the background and then updates the locator screen. A
 * loading dialog is shown in onPreExecute, the GET request runs in doInBackground, and
 * onPostExecute dismisses the dialog, saves the result to preferences and switches the visible
 * tab. The fragment's listMode and showMap flags are shared with it: the constructor sets them,
 * and onPostExecute reads them again to pick the tab.
 */
package app.listeners3;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.BjsLocatorFragment;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import app.ui.LoadingDialog;

import java.util.logging.Level;

import org.json.JSONObject;

import androidx.fragment.app.FragmentActivity;

public final class GeocodeTask extends AsyncTask<Void, Void, SiteEntity> {
    public SiteEntity site;
    public LoadingDialog progressDialog;
    public final BjsLocatorFragment fragment;
    public final String address;
    public final FragmentActivity context;

    public GeocodeTask(BjsLocatorFragment bjsLocatorFragment, FragmentActivity fragmentActivity, String str) {
        this.fragment = bjsLocatorFragment;
        this.address = str;
        this.context = fragmentActivity;
        // The constructor forces list mode, so the result opens tab 0 unless the fragment changes
        // these flags before onPostExecute runs.
        bjsLocatorFragment.listMode = true;
        bjsLocatorFragment.showMap = false;
    }

    @Override // android.os.AsyncTask
    public final SiteEntity doInBackground(Void[] voidArr) {
        BjsLocatorFragment bjsLocatorFragment = this.fragment;
        try {
            // The address is passed straight to the HTTP client as the request target.
            BjsHttpResponse bjsHttpResponse_doGet = BjsHTTPClient.doGet(bjsLocatorFragment.getActivity(), this.address, true);
            if (bjsHttpResponse_doGet.getResponseJson() != null) {
                // The path is results[0].geometry.location. An empty results array or a missing
                // key throws, the catch below logs it, and site stays null.
                JSONObject jSONObject_getJSONObject = new JSONObject(bjsHttpResponse_doGet.getResponseJson()).getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getJSONObject("location");
                this.site = new SiteEntity();
                this.site.setLatitude(jSONObject_getJSONObject.get("lat").toString());
                this.site.setLongitude(jSONObject_getJSONObject.get("lng").toString());
            }
        } catch (Exception e) {
            bjsLocatorFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        // Returns null when the response has no JSON or parsing failed, and onPostExecute treats
        // that as failure.
        return this.site;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(SiteEntity siteEntity) {
        super.onPostExecute(siteEntity);
        // The dialog is cleared after dismissal, so running this again does not dismiss it twice.
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        FragmentActivity fragmentActivity = this.context;
        if (siteEntity != null) {
            PreferenceStore.saveOrderStatus(fragmentActivity, "success");
            PreferenceStore.saveLatitude(fragmentActivity, siteEntity.getLatitude());
            PreferenceStore.saveLongitude(fragmentActivity, siteEntity.getLongitude());
            if (AppUtils.debugEnabled) {
                Log.e("lat:" + siteEntity.getLatitude(), "lng:" + siteEntity.getLongitude());
            }
        } else {
            // On failure the status becomes "failure" and both coordinates are saved as "0.0",
            // which replaces any coordinates stored earlier.
            PreferenceStore.saveOrderStatus(fragmentActivity, "failure");
            PreferenceStore.saveLatitude(fragmentActivity, "0.0");
            PreferenceStore.saveLongitude(fragmentActivity, "0.0");
        }
        BjsLocatorFragment bjsLocatorFragment = this.fragment;
        // Tab 0 is shown only in list mode with the map hidden. Every other combination shows tab
        // 1.
        if (bjsLocatorFragment.listMode && !bjsLocatorFragment.showMap) {
            bjsLocatorFragment.showFragment(0);
            bjsLocatorFragment.setTabSelection(0);
        } else {
            bjsLocatorFragment.showFragment(1);
            bjsLocatorFragment.setTabSelection(1);
        }
    }

    @Override // android.os.AsyncTask
    public final void onPreExecute() {
        super.onPreExecute();
        // The dialog is created and shown on the UI thread before the background request starts.
        this.progressDialog = LoadingDialog.obtain(this.context);
        this.progressDialog.show();
    }
}
