/*
 * Loads the item list for one combo on a background thread, stores it in the fragment's local menu
 * list, and then decides what the screen shows. doInBackground reads the site id and requests the
 * list for the fragment's comboId and siteId. It reports every outcome only by writing fields on
 * the ComboSpecialFragment: extraItems, hasPendingSelection on a 401, and hasUpdated on any
 * exception. onPostExecute, which AsyncTask runs on the main thread after doInBackground, reads
 * those fields and shows a timeout dialog, an error dialog or the view pager, in that order of
 * priority.
 */
package app.listeners3;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import app.network.ServiceException;
import app.ui.FunFactDialog;
import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.ComboEntityContainer;
import com.quarinix.android.bjsentities.ComboEntitySuper;
import com.quarinix.android.bjsrestaurant.ComboSpecialFragment;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.logging.Level;

public final class ComboItemLoadTask extends AsyncTask<Void, Void, Boolean> {
    public final ComboSpecialFragment fragment;
    public final FragmentActivity activity;
    public ProgressDialog progressDialog;
    /**
     * This field is final and the only constructor sets it to false, so onPreExecute always takes
     * the LoadingDialog branch.
     */
    public final Boolean showSpinner;

    public ComboItemLoadTask(ComboSpecialFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
        this.showSpinner = false;
    }

    @Override
    public final Boolean doInBackground(Void[] voids) {
        ComboSpecialFragment comboSelectFragment = this.fragment;
        FragmentActivity fragmentActivity = this.activity;
        try {
            // The site id must be read before the request path is built. If the "siteid" key is
            // absent it becomes null, and String.format writes it into the path as "null".
            comboSelectFragment.siteId = PreferenceStore.getMemoryPrefsForTable(comboSelectFragment.getActivity()).getString("siteid", null);
            BjsHttpResponse response = BjsHTTPClient.doGet(fragmentActivity,
                    String.format("https://services1.dining-app.example/Services/OOS.svc/GetComboItemList/%1$s/%2$s", comboSelectFragment.comboId, comboSelectFragment.siteId), true);
            if (response.getStatusCode() == 200) {
                AppUtils.AppUtilsHelper objHelper = AppUtils.helper;
                objHelper.getClass();
                // Headers are saved only on a 200 and before the body is parsed, so a later parse
                // failure still leaves them stored.
                AppUtils.AppUtilsHelper.saveHeaders(fragmentActivity, response.getHeaders());
                if (response.getResponseJson() != null) {
                    ComboEntityContainer comboEntityContainer = new com.google.gson.Gson().fromJson(response.getResponseJson(), ComboEntityContainer.class);
                    ComboEntitySuper comboEntity = comboEntityContainer.getGetComboItemListResult();
                    // Only status "1" replaces extraItems. Any other status leaves whatever list
                    // the fragment already held, and the steps below then run on that list.
                    if (comboEntity.getStatus().equals("1")) {
                        comboSelectFragment.extraItems = comboEntity.getData();
                    }
                    
                    if (!comboSelectFragment.extraItems.isEmpty()) {
                        // The delete and the insert use the same site, combo and "0" value, and
                        // preselection runs only after the insert.
                        comboSelectFragment.menuList.deleteItemBySCItemId("0", comboSelectFragment.siteId, comboSelectFragment.comboId, "");
                        comboSelectFragment.menuList.insertComboItems(comboSelectFragment.extraItems, comboSelectFragment.siteId, comboSelectFragment.comboId, "0");
                        ComboSpecialFragment.preselectDefaultItems(comboSelectFragment, comboSelectFragment.siteId, comboSelectFragment.comboId);
                    }
                }
            } else if (response.getStatusCode() == 401) {
                // A 401 only raises this flag, which onPostExecute turns into the timeout dialog.
                // Other non-200 codes set nothing, so onPostExecute falls through to the
                // extraItems check.
                comboSelectFragment.hasPendingSelection = true;
            }
        }
        catch (ServiceException e) {
            comboSelectFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            // A ServiceException or any other exception sets hasUpdated, so onPostExecute shows
            // the error dialog instead of building the view pager from earlier items.
            comboSelectFragment.hasUpdated = true;
        }
        catch (Exception e) {
            comboSelectFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            comboSelectFragment.hasUpdated = true;
        }
        // The result is always false, and onPostExecute passes it only to super; every outcome
        // travels through the fragment's fields.
        return false;
    }

    @Override
    public final void onPostExecute(Boolean bool) {
        super.onPostExecute(bool);
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        // loaded becomes true whatever the outcome, failures included.
        this.fragment.loaded = true;
        FragmentActivity fragmentActivity = this.activity;
        // A pending 401 outranks an exception, which outranks showing items. This task never
        // clears either flag, so once set it also decides later runs on the same fragment.
        if(this.fragment.hasPendingSelection) {
            AppUtils.AppUtilsHelper objHelper = AppUtils.helper;
            AppUtils.showTimeoutDialog(fragmentActivity);
        } else if(this.fragment.hasUpdated) {
            AppUtils.AppUtilsHelper objHelper = AppUtils.helper;
            objHelper.getClass();
            AppUtils.AppUtilsHelper.showErrorDialog(fragmentActivity);
        } else if(!this.fragment.extraItems.isEmpty()) {
            // When extraItems is empty, nothing is shown after the dialog closes.
            this.fragment.setupViewPager();
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        if(showSpinner) {
            this.progressDialog = FunFactDialog.getInstance(this.fragment.getActivity());
        } else {
            this.progressDialog = LoadingDialog.obtain(this.fragment.getActivity());
        }
        this.progressDialog.show();
    }
}
