/*
 * Loads every stored site from the local database on a background thread and keeps those within
 * 300 miles of the search location whose beer club flag is "1". It sorts them nearest first and
 * passes the first site's id and miles to the listener, which is cast to BeerGiftFragment. When no
 * site qualifies, applySite gets an empty id and zero miles. The searchValue argument is checked
 * for null but not kept. resultSites and beerClubSites are created once per task, filled in
 * doInBackground and read back in onPostExecute on the main thread.
 */
package app.loyalty;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.db.BJSRestaurantDB;

import app.checkout.BeerGiftFragment;
import app.listeners.BeerGiftListener;
import app.ui.SiteDistanceFilter;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BeerGiftSitesTask extends AsyncTask<Void, Void, ArrayList<SiteEntity>> {
	public final Context context;
   	public final Location searchLocation;
   	public final BeerGiftListener listener;
   	public ArrayList nearbySites;
   	public ArrayList allSites;
   	public BJSRestaurantDB db;
   	
   	public final ArrayList resultSites;
   	public final ArrayList beerClubSites;

	public BeerGiftSitesTask (final Context ctx, final Location searchLocation, final String searchValue,  final BeerGiftListener beerGiftListener) {
  		super();
		Intrinsics.checkNotNullParameter(ctx, "ctx");
		Intrinsics.checkNotNullParameter(searchLocation, "searchLocation");
		Intrinsics.checkNotNullParameter(searchValue, "searchValue");
		Intrinsics.checkNotNullParameter(beerGiftListener, "beerGiftListener");

       	context = ctx;
       	this.searchLocation = searchLocation;
      	this.listener = beerGiftListener;
      	beerClubSites = new ArrayList();
      	resultSites = new ArrayList();
   	}
	
	@Override
	public final ArrayList<SiteEntity> doInBackground(Void... params) {
		Intrinsics.checkNotNullParameter(params, "params");

		// The database is opened before the try, and the finally block closes it even when
		// getAllDetails throws.
		db = new BJSRestaurantDB(context);
		db.open();
		try {
			Intrinsics.checkNotNull(db);
			allSites = db.getAllDetails();
		} finally {
			db.close();
		}
		// nearbySites stays null when the database returns no rows, so the block below is skipped
		// and the result list ends up empty.
		if (allSites != null && allSites.size() > 0) {
			nearbySites = SiteDistanceFilter.Companion.filterWithinMiles(allSites, searchLocation, 300.0D);
		}
		if (nearbySites != null && nearbySites.size() > 0) {
			Intrinsics.checkNotNull(beerClubSites);
			Intrinsics.checkNotNull(nearbySites);
			ArrayList availableSites = new ArrayList();
			for (Object site : nearbySites) {
				SiteEntity entity = (SiteEntity) site;
				boolean available = false;
				try {
					Intrinsics.areEqual(entity.getState(), "CA");
					// Intrinsics.areEqual treats null as equal only to null, so a null flag or any
					// text other than exactly "1" leaves the site out.
					available = Intrinsics.areEqual(entity.getBeerClubAvailable(), "1");
				} catch (Exception e) {
					// a site whose fields cannot be read is skipped
				}
				if (available) {
					availableSites.add(site);
				}
			}
			beerClubSites.addAll(availableSites);
		}

		try {
				// Clearing first means a second run on the same list does not append to the
				// previous result.
				if (resultSites == null || resultSites.size() <= 0) {
					// do nothing
				} else {
					resultSites.clear();
				}

			if (resultSites != null) {
				Intrinsics.checkNotNull(beerClubSites);
				// sortedWith builds a new list ordered by MilesComparator; for sites at 12.5, 3.0
				// and 40 miles the result is 3.0, 12.5, 40, so result.get(0) is the 3.0-mile site.
				resultSites.addAll((Collection)CollectionsKt.toList(CollectionsKt.sortedWith(beerClubSites, new MilesComparator())));
			}

			Intrinsics.checkNotNull(resultSites);
			return resultSites;
		} catch (Exception e) {
			Intrinsics.checkNotNull(beerClubSites);
			return beerClubSites;
		}
	}

	@Override
	public final void onPostExecute(final ArrayList result){
		super.onPostExecute(result);

		// Only the first element, the nearest after sorting, is passed on.
		if (result != null && result.size() > 0) {
			String siteId = ((SiteEntity)result.get(0)).getSiteId();
			Intrinsics.checkNotNullExpressionValue(siteId, "getSiteId(...)");
			((BeerGiftFragment)listener).applySite(siteId
					, ((SiteEntity)result.get(0)).getMiles());
		} else {
			((BeerGiftFragment)listener).applySite("", 0);

		}
	}
}
