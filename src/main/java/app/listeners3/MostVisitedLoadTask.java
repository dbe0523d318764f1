/*
 * Makes sure the stored list of restaurant sites exists, downloading it when the local database
 * returns none. It then shows the address of the user's saved site in the owner's continue view.
 * onPreExecute shows the owner's progress bar and disables its save button. doInBackground fills
 * owner.pendingItems, writes them to the database and calls owner.buildLocationItems.
 * onPostExecute restores the controls and picks a branch from the unauthorized and failed flags
 * and the Boolean result.
 */
package app.listeners3;

import android.os.AsyncTask;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.MostVisitedEntity;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import app.ui.SortComparator;

import java.util.Collections;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.view.View;

public final class MostVisitedLoadTask extends AsyncTask {
    public boolean unauthorized = false;
    public boolean failed = false;
    public final AccountInfoFragment owner;

    public MostVisitedLoadTask(final AccountInfoFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final Object doInBackground(final Object[] params) {
        // The download runs only when the database returns no sites. Otherwise the method returns
        // TRUE at once and goes straight to the address lookup.
        if (owner.dbHelper.getAllMostVisitedBJLocation().isEmpty() || owner.dbHelper.getAllMostVisitedBJLocation() == null) {
            // Without a network connection the result is FALSE, which leads to the connection
            // dialog.
            if (AppUtils.Companion.isNetworkConnected(owner.getActivity())) {
                String url = "https://services1.restaurant.example/SVC/OOS.svc/GetSiteList";
                BjsHttpResponse response = null;
                try {
                    response = BjsHTTPClient.doGet(owner.getActivity(), url, true);
                    if (response.getStatusCode() == 200) {
                        AppUtils.Companion.saveSecurityToken(owner.getActivity(), response.getHeaders());
                        // A malformed body throws here, outside the inner JSON catch, so it
                        // reaches the general catch and the result becomes FALSE.
                        JSONObject jObj = new JSONObject(response.getResponseJson());
                        try {
                            JSONObject jData = jObj.getJSONObject("GetSiteListResult");
                            String respcode = jData.getString("Status");
                            if (respcode.equalsIgnoreCase("1")) {
                                JSONArray data = jData.getJSONArray("Data");
                                for (int i = 0; i < data.length(); i++) {
                                    MostVisitedEntity item = new MostVisitedEntity();
                                    JSONObject jsonObject1 = data.getJSONObject(i);
                                    StringBuilder strBuilder = new StringBuilder();
                                    // Sites with an empty SiteName are skipped. Kept sites are
                                    // labeled "State-SiteName"; State "OH" and SiteName "Main"
                                    // give "OH-Main".
                                    jsonObject1.getString("SiteName");
                                    if (jsonObject1.getString("SiteName").length() > 0) {
                                        strBuilder.append(jsonObject1.getString("State")).append("-").append(jsonObject1.getString("SiteName"));
                                        item.setSiteId(jsonObject1.getString("SiteId"));
                                        item.setTestLocation(jsonObject1.getString("TestLocation"));
                                        item.setMostVisitedAddress(strBuilder.toString());
                                        owner.pendingItems.add(item);
                                    }
                                    /** Sorting **/
                                    if (owner.pendingItems.size() > 0) {
                                        // The list is sorted with SortComparator(9) after each
                                        // site is handled, so it is in order when the loop ends.
                                        Collections.sort(owner.pendingItems, new SortComparator(9));
                                    }
                                }
                                // The insert and buildLocationItems each have their own catch, so
                                // a failed insert still lets the location items be built. Neither
                                // failure changes the TRUE result.
                                try {
                                    owner.dbHelper.insertMostVistedBJLocationRecord(owner.pendingItems);
                                } catch (Exception ex) {
                                    owner.logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
                                }
                                try {
                                    owner.buildLocationItems();
                                } catch (Exception ex2) {
                                    owner.logger.log(Level.INFO, "Unexpected Exception in processing!", ex2);
                                }
                            }
                        } catch (JSONException ex) {
                            owner.logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
                        }
                    } else if (response.getStatusCode() == 401) {
                        // A 401 only sets the flag; the method still returns TRUE, and
                        // onPostExecute checks the flag first. Other status codes store nothing
                        // and also return TRUE.
                        unauthorized = true;
                    }
                } catch (SSLPeerUnverifiedException ex3) {
                    // An unverified SSL peer sets failed but still returns TRUE, while any other
                    // exception returns FALSE. Both cases end in the connection dialog.
                    owner.logger.log(Level.INFO, "Unexpected Exception in processing!", ex3);
                    failed = true;
                } catch (Exception ex4) {
                    owner.logger.log(Level.INFO, "Unexpected Exception in processing!", ex4);
                    return Boolean.FALSE;
                }
            } else {
                return Boolean.FALSE;
            }
        }
        return Boolean.TRUE;
    }

    @Override
    public final void onPostExecute(final Object result) {
        Boolean data = (Boolean) result;
        super.onPostExecute(data);
        // Undoes onPreExecute before any branch runs, so the controls come back even on failure.
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(View.GONE);
            owner.saveButton.setEnabled(true);
        }
        if (unauthorized) {
            AppUtils.Companion.loadData(owner.getActivity());
        } else if (failed) {
            AppUtils.Companion.showConnectionDialog(owner.getActivity());
        } else if (!data) {
            AppUtils.Companion.showConnectionDialog(owner.getActivity());
        } else {
            try {
                // A fragment no longer attached to an activity skips the lookup and leaves the
                // continue view unchanged.
                if (owner.getActivity() != null) {
                    // Scans the stored sites for the first one whose SiteId matches the saved
                    // mostvisited_bj_location preference, ignoring case, then sets the continue
                    // view's text and returns. A missing preference gives null, which
                    // equalsIgnoreCase never matches, so the text stays unchanged.
                    for (int i = 0; i < owner.dbHelper.getAllMostVisitedBJLocation().size(); i++) {
                        if (((MostVisitedEntity) owner.dbHelper.getAllMostVisitedBJLocation().get(i)).getSiteId().equalsIgnoreCase(PreferenceStore.getMemoryPrefsForRewards(owner.getActivity()).getString("mostvisited_bj_location", null))) {
                            String address = ((MostVisitedEntity) owner.dbHelper.getAllMostVisitedBJLocation().get(i)).getMostVisitedAddress();
                            owner.continueView.setText(address);
                            return;
                        }
                    }
                }
            } catch (Exception ex) {
                owner.logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
            }
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(View.VISIBLE);
            owner.saveButton.setEnabled(false);
        }
    }
}
