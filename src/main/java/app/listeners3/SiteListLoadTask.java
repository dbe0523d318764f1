/*
 * Loads the site list on a background thread and fills a SiteSearchDialogFragment's dropdown with
 * it. onPreExecute swaps the dropdown icon for a progress bar. doInBackground fetches and parses
 * the list and turns it into sorted labels. onPostExecute installs the labels in the search view's
 * adapter and swaps the icon back. Failures are logged through the fragment's LOGGER and produce
 * an empty list, which leaves the previous items in place.
 */
package app.listeners3;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsentities.SiteEntityContainer;
import com.quarinix.android.bjsentities.SiteEntitySuper;
import com.quarinix.android.bjsentities.SiteLocationVO;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import com.quarinix.android.widget.CustomSpaceArrayAdapter;
import app.ui.SortComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import com.quarinix.android.bjsrestaurant.R;

public final class SiteListLoadTask extends AsyncTask<Void, Void, List<SiteLocationVO>> {

    public final FragmentActivity activity;

    /**
     * The dialog whose icon, progress bar, items and search view this task reads and updates.
     */
    public final SiteSearchDialogFragment holder;

    public SiteListLoadTask(SiteSearchDialogFragment holder, FragmentActivity activity) {
        super();
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        SiteSearchDialogFragment siteSearchDialogFragment = holder;
        super.onPreExecute();
        try {
            siteSearchDialogFragment.dropDownIcon.setVisibility(View.GONE);
            siteSearchDialogFragment.progressBar.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            siteSearchDialogFragment.LOGGER.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    @Override
    public List<SiteLocationVO> doInBackground(Void... params) {
        FragmentActivity activity = this.activity;
        List<SiteLocationVO> siteLocations = new ArrayList<>();
        try {
            BjsHttpResponse jsonResponse = BjsHTTPClient.doGet(activity, "https://services.restaurant.example/api/OOS.svc/GetSiteList", true);
            // A non-200 status, a null body, a status other than "1" or empty data each leave the
            // empty list made above; headers are saved only on a 200.
            if (jsonResponse.getStatusCode() == 200) {
                AppUtils.Companion.saveHeaders(activity, jsonResponse.getHeaders());
                if (jsonResponse.getResponseJson() != null) {
                    SiteEntitySuper site = ((SiteEntityContainer) new com.google.gson.Gson().fromJson(jsonResponse.getResponseJson(), SiteEntityContainer.class)).getGetSiteListResult();
                    if (site.getStatus().equals("1")) {
                        ArrayList<SiteEntity> siteList = site.getData();
                        if (!siteList.isEmpty()) {
                            siteLocations = buildSiteLocations(siteList);
                        }
                    }
                }
            }
        } catch (Exception e2) {
            // Network and parsing errors alike end here, and the empty list is returned.
            SiteSearchDialogFragment siteSearchDialogFragment3 = this.holder;
            siteSearchDialogFragment3.LOGGER.log(Level.INFO, "Unexpected Exception in processing!", e2);
        }
        return siteLocations;
    }

    @Override
    public void onPostExecute(List<SiteLocationVO> siteLocationsAsync) {
        final SiteSearchDialogFragment siteSearchDialogFragment = holder;
        super.onPostExecute(siteLocationsAsync);
        try {
            // An empty or null result keeps the previous items and adapter, but the icon and
            // progress bar are still restored.
            if (siteLocationsAsync != null && !siteLocationsAsync.isEmpty()) {
                // items is cleared and refilled in place, and a new adapter is built around it.
                siteSearchDialogFragment.items.clear();
                siteSearchDialogFragment.items.addAll(siteLocationsAsync);
                CustomSpaceArrayAdapter<SiteLocationVO> adapterCloseStoreSearch = new CustomSpaceArrayAdapter<>(activity,
                        R.layout.dropdownlist,
                        R.id.list_text,
                        siteSearchDialogFragment.items);
                siteSearchDialogFragment.siteSearchView.setAdapter(adapterCloseStoreSearch);
            }
            siteSearchDialogFragment.dropDownIcon.setVisibility(View.VISIBLE);
            siteSearchDialogFragment.progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            siteSearchDialogFragment.LOGGER.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    /**
     * Keeps only entries whose test-location value equals "0" ignoring case and whose state and
     * site name are non-empty. Each one is labelled, and the list is sorted with
     * SortComparator(5). One StringBuilder is reused and reset before each entry.
     */
    public static ArrayList<SiteLocationVO> buildSiteLocations(ArrayList<SiteEntity> items) {
        ArrayList<SiteLocationVO> siteLocations = new ArrayList<>();
        StringBuilder site = new StringBuilder();
        for (SiteEntity item : items) {
            if (item.getTestLocation() != null && "0".equalsIgnoreCase(item.getTestLocation()) && !TextUtils.isEmpty(item.getState()) && !TextUtils.isEmpty(item.getSiteName())) {
                site.setLength(0);
                // The city is not repeated when it matches the site name: state "TX", city
                // "Springfield", site "Springfield" gives "TX - Springfield", while site
                // "Downtown" gives "TX - Springfield - Downtown".
                if (item.getCity().equals(item.getSiteName())) {
                    site.append(item.getState());
                    site.append(" - ").append(item.getSiteName());
                } else {
                    site.append(item.getState());
                    site.append(" - ").append(item.getCity());
                    site.append(" - ").append(item.getSiteName());
                }
                siteLocations.add(new SiteLocationVO(site.toString(), item.getSiteId()));
            }
        }
        Collections.sort(siteLocations, new SortComparator(5));
        return siteLocations;
    }
}
