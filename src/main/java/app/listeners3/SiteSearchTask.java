/*
 * Runs a marker search against the map fragment's local database off the main thread while a
 * loading dialog is shown, then acts on the first matching site. On a normal visit it records that
 * site and the tapped site index on the fragment. When the device is online it also starts a
 * WaitTimeTask that reports back to the fragment. In a group-order flow it instead opens the site
 * details dialog for the group order at the fragment's current position.
 */
package app.listeners3;

import android.os.AsyncTask;

import app.loyalty.WaitTimeTask;
import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.MapListFragment;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.logging.Level;

public final class SiteSearchTask extends AsyncTask<Void, Void, ArrayList<SiteEntity>> {

    /**
     * Gives access to the map fragment whose database, fields and dialogs are used.
     */
    public final SiteMarkerTask owner;
    public final String searchTerm;
    public final String searchArea;
    public final String siteIdText;
    public LoadingDialog dialog;

    public SiteSearchTask(SiteMarkerTask parent, String searchTerm, String searchArea, String siteId) {
        owner = parent;
        this.searchTerm = searchTerm;
        this.searchArea = searchArea;
        this.siteIdText = siteId;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();

        dialog = LoadingDialog.obtain(owner.fragment.getActivity());
        dialog.show();

    }

    @Override
    public final ArrayList<SiteEntity> doInBackground(Void[] params) {
        SiteMarkerTask parent = owner;
        parent.fragment.database.open();
        return parent.fragment.database.getAllSearchMarkerInfo(this.searchTerm, this.searchArea);
    }

    @Override
    public final void onPostExecute(ArrayList<SiteEntity> result) {
        super.onPostExecute(result);

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        // A null or empty result ends the task once the dialog is closed; when several sites
        // match, only the first is used.
        if (result != null && result.size() > 0) {
            SiteMarkerTask parent = owner;
            try {
                SiteEntity siteEntity = result.get(0);
                MapListFragment fragment = parent.fragment;
                fragment.locationId = siteEntity.getSiteId();

                if (!fragment.isFromGroupOrder) {
                    String loyalty = PreferenceStore.getMemoryPrefsForRewards(fragment.getActivity()).getString("loyltyid", null);
                    String custId = PreferenceStore.getMemoryPrefsForRewards(fragment.getActivity()).getString("customerid", null);


                    fragment.waitStatus = "site";
                    // siteIdText must be numeric; a parse failure is caught below and skips the
                    // wait-time request.
                    fragment.idx = Integer.parseInt(siteIdText);

                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    if (AppUtils.Companion.isNetworkAvailable(fragment.getActivity())) {
                        WaitTimeTask task = new WaitTimeTask(fragment.getActivity(), true, custId, fragment.locationId, loyalty, null);
                        // The fragment receives the wait-time result as the task's listener.
                        task.waitListListener = fragment;
                        task.execute();
                    } else {
                        AppUtils.Companion.showNetworkError(fragment.getActivity());
                    }

                } else {
                    if (fragment.groupOrderList != null && !fragment.groupOrderList.isEmpty()) {
                        // The dialog opens only when a group order list exists and the entry at
                        // position has a non-empty code.
                        if (((GO_GetGroupOrderEntity) fragment.groupOrderList.get(fragment.position)).getGOCode() != null && !((GO_GetGroupOrderEntity) fragment.groupOrderList.get(fragment.position)).getGOCode().isEmpty()) {
                            fragment.showSiteDetailsDialog(result, Integer.parseInt(siteIdText), ((GO_GetGroupOrderEntity) fragment.groupOrderList.get(fragment.position)).getGOCode(), fragment.groupOrderName);
                        }
                    }
                }
            } catch (Exception ex) {
                // Any failure in this block, such as a bad index or id, is logged and stops the
                // remaining steps.
                parent.fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
            }
        }
    }
}
