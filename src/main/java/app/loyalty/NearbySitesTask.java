/*
 * Loads all stored sites, keeps those within 25 miles of the given location, and on the main
 * thread passes up to five of them, sorted, to the fragment cast to CustomerCallback. Results pass
 * through the static sites and selectedSites lists, which every instance shares, so each run
 * replaces what an earlier run left there. showProgress decides whether onPreExecute shows a
 * LoadingDialog, which onPostExecute dismisses. The fragment field has to be set before the task
 * finishes. If it is not, the non-empty branch throws, while the empty branch catches and logs the
 * failure.
 */
package app.loyalty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.db.BJSRestaurantDB;

import app.listeners.CustomerCallback;
import app.ui.LoadingDialog;
import app.ui.SiteDistanceFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NearbySitesTask extends AsyncTask<Void, Void, ArrayList<SiteEntity>> {
	public final Context context;
	public final boolean showProgress;
	public final Location location;
    public LoadingDialog progressDialog;
    public final Logger logger = Logger.getLogger(NearbySitesTask.class.getName());
    /**
     * Shared by all instances. Each run overwrites it, first with every stored site and then with
     * the filtered list, or with an empty list when loading or filtering fails.
     */
    public static ArrayList sites;
    /**
     * Cleared at the start of each onPostExecute. A list handed to onSitesLoaded earlier therefore
     * changes too, unless it was replaced by the five-item copy.
     */
    public static ArrayList selectedSites = new ArrayList<>();
    public BJSRestaurantDB db;

    public static final Companion companion = new Companion((DefaultConstructorMarker)null);
    /**
     * Set by the caller and must implement CustomerCallback, because onPostExecute casts it to
     * that type.
     */
    public Fragment fragment;

    public static final class Companion {
        public Companion(DefaultConstructorMarker ref) {
        }
    }

	@Override
	public final void onPreExecute() {
		super.onPreExecute();
        if (this.showProgress) {
            this.progressDialog = LoadingDialog.obtain(this.context);
            Intrinsics.checkNotNull(this.progressDialog);
            this.progressDialog.show();
        }

	}

    @Override
    public final ArrayList<SiteEntity> doInBackground(Void... arg0) {
        Intrinsics.checkNotNullParameter(arg0, "arg0");
        try {
            // db is assigned before open(), so the finally block can close it even when open() or
            // a later step throws.
            this.db = new BJSRestaurantDB(this.context);
            this.db.open();
            BJSRestaurantDB openHelper = this.db;
            if (openHelper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("openhelper");
                throw null;
            }

            ArrayList allDetails = openHelper.getAllDetails();
            Intrinsics.checkNotNullExpressionValue(allDetails, "getAllDetails(...)");
            sites = allDetails;

            ArrayList siteList = sites;
            if (siteList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bjsSiteList");
                throw null;
            }

            Location currentLocation = this.location;
            Intrinsics.checkNotNull(currentLocation);
            // 25 miles is the search radius passed to filterWithinMiles.
            Double maxMiles = 25.0D;
            ArrayList nearby = SiteDistanceFilter.Companion.filterWithinMiles(siteList, currentLocation, maxMiles);
            Intrinsics.checkNotNull(nearby);
            sites = nearby;

        } catch (Exception e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            // Any failure, including a null location or a null filter result, leaves an empty
            // list, which sends onPostExecute to its empty branch.
            sites = new ArrayList();
        } finally {
            if (this.db != null) {
                this.db.close();
            }
        }

        ArrayList result = sites;
        if (result == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bjsSiteList");
            throw null;
        }
        return result;
    }

    @Override
    public final void onPostExecute(ArrayList result) {
        super.onPostExecute(result);
        // All UI work is skipped when the activity is finishing or no result arrived. The dialog
        // is dismissed in every case.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        if ((this.context == null || !(this.context instanceof Activity)
                || !((Activity)this.context).isFinishing()) && result != null) {
            Dialog dialog = (Dialog)this.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                LoadingDialog loadingDialog = this.progressDialog;
                Intrinsics.checkNotNull(loadingDialog);
                loadingDialog.dismiss();
                this.progressDialog = (LoadingDialog)null;
            }

            selectedSites.clear();

            int count = result.size();
            for (int index = 0; index < count; index++) {
                // A site is kept when its miles are nonzero, or when its latitude or longitude is
                // the text "null" in any case. For example, a site at 0.0 miles with real
                // coordinates is dropped, but one at 0.0 miles with latitude "NULL" stays.
                if (((SiteEntity)result.get(index)).getMiles() != (double)0
                        || StringsKt.equals(((SiteEntity)result.get(index)).getLatitude(), "null", true)
                        || StringsKt.equals(((SiteEntity)result.get(index)).getLongitude(), "null", true)) {
                    selectedSites.add(result.get(index));
                }
            }

            if (selectedSites.size() > 0) {
                // CollectionsKt.sort uses the elements' own compareTo ordering, not
                // MilesComparator.
                CollectionsKt.sort(selectedSites);
                // only the five nearest sites are shown
                if (selectedSites.size() > 5) {
                    // subList is only a view, so it is copied into a new list; with eight sites,
                    // the first five after sorting remain.
                    selectedSites = new ArrayList((Collection)selectedSites.subList(0, 5));
                }

                Fragment callback = this.fragment;
                Intrinsics.checkNotNull(callback);
                ((CustomerCallback)callback).onSitesLoaded(selectedSites);
            } else {
                Location currentLocation = this.location;
                try {
                    // A location of exactly 0,0 is treated as having no fix and shows a toast. The
                    // callback still gets the empty list afterwards.
                    if (currentLocation != null && currentLocation.getLatitude() == 0.0
                            && currentLocation.getLongitude() == 0.0) {
                        Toast.makeText(this.context, "Not able to get Current location", Toast.LENGTH_SHORT).show();
                    }

                    Fragment callback = this.fragment;
                    Intrinsics.checkNotNull(callback);
                    ((CustomerCallback)callback).onSitesLoaded(selectedSites);
                } catch (Exception e) {
                    // Here a missing fragment or failed cast is logged rather than thrown, unlike
                    // the non-empty branch above.
                    this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
            }
        }
    }

    /**
     * context and location may be null. A null location makes doInBackground fail its check, log
     * the error and return an empty list.
     */
    public NearbySitesTask(final Context context, final boolean showProgress, final Location location) {
        this.context = context;
        this.showProgress = showProgress;
        this.location = location;
    }
}
