/*
 * Background task that fills two location pickers and hands their labels to callback fragments:
 * one picker lists every site, the other only sites whose beer-club field is "1". onPreExecute
 * shows the progress bar. doInBackground either finds both lists already stored in the local
 * database or downloads the site list, builds sorted labels and stores them. onPostExecute reads
 * the stored rows back into label arrays. The dbHelper created in doInBackground is shared by
 * every later step and is closed in onPostExecute's finally block, while the unauthorized and
 * hasError flags carry outcomes to the main thread.
 */
package app.listeners;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.checkout.ArrayCallback;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.MostVisitedEntity;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsentities.SiteEntityContainer;
import com.quarinix.android.bjsentities.SiteEntitySuper;
import com.quarinix.android.bjsentities.SpinnerMostVisitedEntity;
import com.quarinix.android.db.BjsDBOpenHelper;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import android.view.View;

public final class SiteListLoadTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Read by SortComparator when it runs its case 0.
     */
    public static final int DEFAULT_ORDER = 0;
    /**
     * Receives the full label array; it is cast to LocationPickerCallback in onPostExecute, and a
     * null value skips the call.
     */
    public Fragment bjCallback;
    public String[] bjLabels;
    /**
     * Cast to ArrayCallback in onPostExecute; a fragment of another type throws there, and the
     * exception is only logged, which skips the callback.
     */
    public Fragment beerClubCallback;
    public String[] beerClubLabels;
    /**
     * Filled in doInBackground with the entries of mostVisitedList whose beer-club field is "1",
     * keeping their sorted order.
     */
    public final ArrayList<MostVisitedEntity> beerClubList = new ArrayList<>();
    public BjsDBOpenHelper dbHelper;
    /**
     * Set only when the request throws SSLPeerUnverifiedException; onPostExecute then clears
     * session data instead of loading labels.
     */
    public boolean hasError;
    /**
     * Supplied by the caller; new entries are appended to whatever it already holds, and it is
     * sorted in place.
     */
    public final List<MostVisitedEntity> mostVisitedList;
    public final Logger logger;
    public ArrayList<SiteEntity> siteList;
    public final ProgressBar progressBar;
    public final Context context;
    public final String errorMessage = "Unexpected Exception in processing!";
    /**
     * Set on an HTTP 401 reply and checked first in onPostExecute.
     */
    public boolean unauthorized;

    /**
     * All three arguments are required; a null one throws before any field is set.
     */
    public SiteListLoadTask(Context context, ProgressBar progressbarMostVisited, List<MostVisitedEntity> mostVisitedList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(progressbarMostVisited, "progressbarMostVisited");
        Intrinsics.checkNotNullParameter(mostVisitedList, "mostVisitedList");
        this.context = context;
        this.progressBar = progressbarMostVisited;
        this.mostVisitedList = mostVisitedList;
        this.logger = Logger.getLogger(SiteListLoadTask.class.getName());
    }

    @Override // android.os.AsyncTask
    public final void onPreExecute() {
        super.onPreExecute();
        this.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Returns TRUE when labels can be built from stored rows, which includes the 401 and SSL-peer
     * cases that set a flag. Returns FALSE when there is no network or the request throws anything
     * else. Example: status 500 reaches the final return and gives TRUE with nothing stored.
     */
    @Override // android.os.AsyncTask
    public final Boolean doInBackground(Void[] arg0) {
        BjsHttpResponse httpResponse;
        SiteEntitySuper responseDto;
        Collection<SiteEntity> data;
        Intrinsics.checkNotNullParameter(arg0, "arg0");
        this.dbHelper = new BjsDBOpenHelper(this.context, null);
        BjsDBOpenHelper bjsDBOpenHelper = this.dbHelper;
        Intrinsics.checkNotNull(bjsDBOpenHelper);
        // Opens the database for writing before the queries below.
        bjsDBOpenHelper.getWritableDatabase();
        // A fresh empty list on each run, so a non-"1" status or empty data leaves no sites and
        // the loop below adds nothing.
        this.siteList = new ArrayList<>();
        BjsDBOpenHelper bjsDBOpenHelper2 = this.dbHelper;
        Intrinsics.checkNotNull(bjsDBOpenHelper2);
        // Both location lists are already stored, so nothing has to be fetched
        if (!bjsDBOpenHelper2.getAllMostVisitedBJLocation().isEmpty()) {
            BjsDBOpenHelper bjsDBOpenHelper3 = this.dbHelper;
            Intrinsics.checkNotNull(bjsDBOpenHelper3);
            if (bjsDBOpenHelper3.getAllMostVisitedBJLocation() != null) {
                BjsDBOpenHelper bjsDBOpenHelper4 = this.dbHelper;
                Intrinsics.checkNotNull(bjsDBOpenHelper4);
                if (!bjsDBOpenHelper4.getAllMostVisitedBeerClubLocation().isEmpty()) {
                    BjsDBOpenHelper bjsDBOpenHelper5 = this.dbHelper;
                    Intrinsics.checkNotNull(bjsDBOpenHelper5);
                    if (bjsDBOpenHelper5.getAllMostVisitedBeerClubLocation() != null) {
                        return Boolean.TRUE;
                    }
                }
            }
        }
        // With no network and nothing stored, the task returns FALSE and onPostExecute calls
        // handleFailure.
        if (!AppUtils.AppUtilsHelper.isNetworkAvailable(this.context)) {
            return Boolean.FALSE;
        }
        try {
            httpResponse = BjsHTTPClient.doGet(this.context, "https://services1.harborgrill.example/HGS/OOS.svc/GetSiteList", true);
            if (httpResponse.getStatusCode() == 200) {
                // Response headers are saved only on a 200 reply.
                AppUtils.AppUtilsHelper.saveHeaders(this.context, httpResponse.getHeaders());
                // A 200 with no JSON body still succeeds; the two build calls only query the
                // database, their lists are discarded, and onPostExecute builds the labels again.
                if (httpResponse.getResponseJson() == null) {
                    buildBjSpinnerItems();
                    buildBeerClubSpinnerItems();
                    return Boolean.TRUE;
                }
                // Gson exceptions from this parse are outside the inner try, so they reach the
                // outer handler and the task returns FALSE.
                responseDto = new com.google.gson.Gson().fromJson(httpResponse.getResponseJson(), SiteEntityContainer.class).getGetSiteListResult();
                // Only a status of "1" with non-empty data fills the list. Any other reply leaves
                // it empty, yet the task still passes the lists, which may be empty, to the
                // database and returns TRUE.
                if (Intrinsics.areEqual(responseDto.getStatus(), "1")) {
                    if (responseDto.getData() != null) {
                        data = responseDto.getData();
                        Intrinsics.checkNotNullExpressionValue(data, "getData(...)");
                        if (!data.isEmpty()) {
                            ArrayList<SiteEntity> arrayList = this.siteList;
                            if (arrayList == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("bjsSiteList");
                                throw null;
                            }
                            arrayList.clear();
                            ArrayList<SiteEntity> arrayList2 = this.siteList;
                            if (arrayList2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("bjsSiteList");
                                throw null;
                            }
                            arrayList2.addAll(responseDto.getData());
                        }
                    }
                }
                try {
                    ArrayList<SiteEntity> arrayList3 = this.siteList;
                    if (arrayList3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bjsSiteList");
                        throw null;
                    }
                    int size = arrayList3.size();
                    // Builds one entry per site with a non-empty name; a site with an empty name
                    // is skipped.
                    for (int i = 0; i < size; i++) {
                        MostVisitedEntity mostVisitedEntity = new MostVisitedEntity();
                        StringBuilder sb = new StringBuilder();
                        ArrayList<SiteEntity> arrayList5 = this.siteList;
                        if (arrayList5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bjsSiteList");
                            throw null;
                        }
                        String siteName = arrayList5.get(i).getSiteName();
                        Intrinsics.checkNotNullExpressionValue(siteName, "getSiteName(...)");
                        if (siteName.length() > 0) {
                            ArrayList<SiteEntity> arrayList6 = this.siteList;
                            if (arrayList6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("bjsSiteList");
                                throw null;
                            }
                            String city = arrayList6.get(i).getCity();
                            ArrayList<SiteEntity> arrayList7 = this.siteList;
                            if (arrayList7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("bjsSiteList");
                                throw null;
                            }
                            // The city is left out when it repeats the site name. Example: state
                            // CA, city Brea, name Brea gives "CA - Brea", while name Downtown in
                            // Brea gives "CA - Brea - Downtown".
                            if (city.equals(arrayList7.get(i).getSiteName())) {
                                ArrayList<SiteEntity> arrayList8 = this.siteList;
                                if (arrayList8 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("bjsSiteList");
                                    throw null;
                                }
                                sb.append(arrayList8.get(i).getState()).append(" - ").append(this.siteList.get(i).getSiteName());
                            } else {
                                ArrayList<SiteEntity> arrayList9 = this.siteList;
                                if (arrayList9 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("bjsSiteList");
                                    throw null;
                                }
                                sb.append(arrayList9.get(i).getState()).append(" - ").append(this.siteList.get(i).getCity()).append(" - ").append(this.siteList.get(i).getSiteName());
                            }
                            ArrayList<SiteEntity> arrayList10 = this.siteList;
                            if (arrayList10 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("bjsSiteList");
                                throw null;
                            }
                            // The id, the test flag and the beer-club charges and taxes are copied
                            // unchanged; only the label is composed.
                            mostVisitedEntity.setSiteId(arrayList10.get(i).getSiteId());
                            ArrayList<SiteEntity> arrayList11 = this.siteList;
                            if (arrayList11 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("bjsSiteList");
                                throw null;
                            }
                            mostVisitedEntity.setTestLocation(arrayList11.get(i).getTestLocation());
                            mostVisitedEntity.setMostVisitedAddress(sb.toString());
                            ArrayList<SiteEntity> arrayList12 = this.siteList;
                            if (arrayList12 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("bjsSiteList");
                                throw null;
                            }
                            mostVisitedEntity.setBeerClubAvailable(arrayList12.get(i).getBeerClubAvailable());
                            ArrayList<SiteEntity> arrayList13 = this.siteList;
                            if (arrayList13 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("bjsSiteList");
                                throw null;
                            }
                            mostVisitedEntity.setBeerClubBimonthlyCharge(arrayList13.get(i).getBeerClubBimonthlyCharge());
                            ArrayList<SiteEntity> arrayList14 = this.siteList;
                            if (arrayList14 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("bjsSiteList");
                                throw null;
                            }
                            mostVisitedEntity.setBeerClubBimonthlyTax(arrayList14.get(i).getBeerClubBimonthlyTax());
                            ArrayList<SiteEntity> arrayList15 = this.siteList;
                            if (arrayList15 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("bjsSiteList");
                                throw null;
                            }
                            mostVisitedEntity.setBeerClubAnnualTax(arrayList15.get(i).getBeerClubAnnualTax());
                            ArrayList<SiteEntity> arrayList16 = this.siteList;
                            if (arrayList16 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("bjsSiteList");
                                throw null;
                            }
                            mostVisitedEntity.setBeerClubAnnualCharge(arrayList16.get(i).getBeerClubAnnualCharge());
                            ArrayList<SiteEntity> arrayList17 = this.siteList;
                            if (arrayList17 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("bjsSiteList");
                                throw null;
                            }
                            mostVisitedEntity.setBeerClubSixMonthCharge(arrayList17.get(i).getBeerClubSixMonthCharge());
                            ArrayList<SiteEntity> arrayList18 = this.siteList;
                            if (arrayList18 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("bjsSiteList");
                                throw null;
                            }
                            mostVisitedEntity.setBeerClubSixMonthTax(arrayList18.get(i).getBeerClubSixMonthTax());
                            this.mostVisitedList.add(mostVisitedEntity);
                        }
                        // This sort sits inside the loop, so the list is re-sorted after each site
                        // is added. The final order is ascending by label under the case-sensitive
                        // String.compareTo, so "TX - Austin" comes before "tx - Austin".
                        if (this.mostVisitedList.size() > 0) {
                            CollectionsKt.sortWith(this.mostVisitedList, new SortComparator(MostVisitedAddressComparator.INSTANCE, 0));
                        }
                    }
                    try {
                        int size2 = this.mostVisitedList.size();
                        for (int i3 = 0; i3 < size2; i3++) {
                            // Beer-club membership is an exact string match on "1"; any other
                            // value, including null, leaves the site out.
                            if (Intrinsics.areEqual(this.mostVisitedList.get(i3).getBeerClubAvailable(), "1")) {
                                this.beerClubList.add(this.mostVisitedList.get(i3));
                            }
                        }
                        BjsDBOpenHelper bjsDBOpenHelper6 = this.dbHelper;
                        Intrinsics.checkNotNull(bjsDBOpenHelper6);
                        // The beer-club rows are inserted before the full list. If the first
                        // insert throws, the second is skipped, and either exception is only
                        // logged, so the task still returns TRUE.
                        bjsDBOpenHelper6.insertMostVisitedBeerClubLocationRecord(this.beerClubList);
                        BjsDBOpenHelper bjsDBOpenHelper7 = this.dbHelper;
                        Intrinsics.checkNotNull(bjsDBOpenHelper7);
                        bjsDBOpenHelper7.insertMostVistedBJLocationRecord(this.mostVisitedList);
                    } catch (Exception e) {
                        this.logger.log(Level.INFO, this.errorMessage, e);
                    }
                    buildBjSpinnerItems();
                    buildBeerClubSpinnerItems();
                    return Boolean.TRUE;
                } catch (Exception e) {
                    // Only JSON failures are logged and end the task successfully; others go to the outer handler
                    if (!(e instanceof JSONException)) {
                        // The outer handler logs the rethrown exception again and returns TRUE
                        // only for SSLPeerUnverifiedException.
                        throw e;
                    }
                    // After logging, control falls through to the final return TRUE.
                    this.logger.log(Level.INFO, this.errorMessage, e);
                }
            } else if (httpResponse.getStatusCode() == 401) {
                // A 401 records the flag and still returns TRUE; onPostExecute checks the flag
                // before the result.
                this.unauthorized = true;
            }
        } catch (Exception e) {
            this.logger.log(Level.INFO, this.errorMessage, e);
            // An unverified SSL peer is reported through hasError and a TRUE result, so
            // onPostExecute clears session data instead of calling handleFailure.
            if (e instanceof SSLPeerUnverifiedException) {
                this.hasError = true;
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * Runs on the main thread. The flag checks come first, so unauthorized or hasError clear
     * session data whatever the result says.
     */
    @Override // android.os.AsyncTask
    public final void onPostExecute(Boolean result) {
        try {
            this.progressBar.setVisibility(View.GONE);
            if (this.unauthorized) {
                AppUtils.instance.clearSessionData(this.context);
            } else if (this.hasError) {
                AppUtils.instance.clearSessionData(this.context);
            } else {
                Intrinsics.checkNotNull(result);
                if (!result.booleanValue()) {
                    AppUtils.AppUtilsHelper.handleFailure(this.context);
                } else {
                    // Each label array has one slot per spinner item, and item 0 is always the
                    // prompt, so two stored sites give an array of three. buildBjSpinnerItems is
                    // called again for the loop, which queries the database a second time.
                    this.bjLabels = new String[buildBjSpinnerItems().size()];
                    int i = 0;
                    for (SpinnerMostVisitedEntity spinnerMostVisitedEntity : buildBjSpinnerItems()) {
                        int next = i + 1;
                        String[] labels = this.bjLabels;
                        Intrinsics.checkNotNull(labels);
                        labels[i] = spinnerMostVisitedEntity.toString();
                        i = next;
                    }
                    Fragment fragment = this.bjCallback;
                    // A fragment that is not a LocationPickerCallback throws ClassCastException,
                    // which the catch below only logs, so the beer-club labels are then never
                    // delivered.
                    if (fragment != null) {
                        ((LocationPickerCallback) fragment).onLocationsLoaded(this.bjLabels);
                    }
                    // Same steps for the beer-club list, whose prompt is the pickup location text.
                    this.beerClubLabels = new String[buildBeerClubSpinnerItems().size()];
                    Iterator<SpinnerMostVisitedEntity> iterator = buildBeerClubSpinnerItems().iterator();
                    int i3 = 0;
                    while (iterator.hasNext()) {
                        int next = i3 + 1;
                        String[] labels = this.beerClubLabels;
                        Intrinsics.checkNotNull(labels);
                        labels[i3] = iterator.next().toString();
                        i3 = next;
                    }
                    Fragment fragment2 = this.beerClubCallback;
                    if (fragment2 != null) {
                        ((ArrayCallback) fragment2).onStringsReceived(this.beerClubLabels);
                    }
                }
            }
        } catch (Exception e) {
            // The exception is logged without its stack trace.
            this.logger.log(Level.INFO, this.errorMessage);
        } finally {
            // Closing in finally releases the helper even when label building or a callback
            // throws.
            if (this.dbHelper != null) {
                this.dbHelper.close();
            }
        }
    }

    /**
     * Returns the prompt item followed by one item per stored full-list row, in the order the
     * database returns them; with no rows the list holds only the prompt. Needs dbHelper from
     * doInBackground, and calling it earlier makes the null check throw.
     */
    public final ArrayList<SpinnerMostVisitedEntity> buildBjSpinnerItems() {
        ArrayList<SpinnerMostVisitedEntity> arrayList = new ArrayList<>();
        arrayList.add(new SpinnerMostVisitedEntity("Preferred Harbor Grill Location*"));
        BjsDBOpenHelper bjsDBOpenHelper = this.dbHelper;
        Intrinsics.checkNotNull(bjsDBOpenHelper);
        if (bjsDBOpenHelper.getAllMostVisitedBJLocation().size() > 0) {
            BjsDBOpenHelper bjsDBOpenHelper2 = this.dbHelper;
            Intrinsics.checkNotNull(bjsDBOpenHelper2);
            Iterator<MostVisitedEntity> iterator = bjsDBOpenHelper2.getAllMostVisitedBJLocation().iterator();
            while (iterator.hasNext()) {
                arrayList.add(new SpinnerMostVisitedEntity(iterator.next().getMostVisitedAddress()));
            }
        }
        return arrayList;
    }

    /**
     * Same shape as buildBjSpinnerItems, but over the stored beer-club rows and with its own
     * prompt.
     */
    public final ArrayList<SpinnerMostVisitedEntity> buildBeerClubSpinnerItems() {
        ArrayList<SpinnerMostVisitedEntity> arrayList = new ArrayList<>();
        arrayList.add(new SpinnerMostVisitedEntity("Beer Pickup Location*"));
        BjsDBOpenHelper bjsDBOpenHelper = this.dbHelper;
        Intrinsics.checkNotNull(bjsDBOpenHelper);
        if (bjsDBOpenHelper.getAllMostVisitedBeerClubLocation().size() > 0) {
            BjsDBOpenHelper bjsDBOpenHelper2 = this.dbHelper;
            Intrinsics.checkNotNull(bjsDBOpenHelper2);
            Iterator<MostVisitedEntity> iterator = bjsDBOpenHelper2.getAllMostVisitedBeerClubLocation().iterator();
            while (iterator.hasNext()) {
                arrayList.add(new SpinnerMostVisitedEntity(iterator.next().getMostVisitedAddress()));
            }
        }
        return arrayList;
    }
}
