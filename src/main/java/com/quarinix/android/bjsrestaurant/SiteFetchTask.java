/*
 * Loads restaurant sites from the fragment's database on a background thread, keeps those within
 * the search radius of the chosen origin, and shows the result in the fragment's list.
 * onPreExecute shows a loading dialog on the main thread, doInBackground builds the list and
 * writes it into fragment.siteList, and onPostExecute dismisses the dialog, fills the static
 * filteredSites and searchResults lists, and either binds a SiteListAdapter or shows the empty
 * view with a toast. The task reads and writes fragment fields and static fields of
 * RestaurantListFragment and BjsLocatorFragment directly, so those are shared between the
 * background and main threads.
 */
package com.quarinix.android.bjsrestaurant;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.ui.LoadingDialog;
import app.ui.SiteDistanceFilter;

import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.logging.Level;

public final class SiteFetchTask extends AsyncTask<Void, Void, ArrayList<SiteEntity>> {
    public final RestaurantListFragment fragment;
    public LoadingDialog loadingDialog;

    public SiteFetchTask(RestaurantListFragment frag) {
        super();
        fragment = frag;
    }

    @Override
    public final ArrayList doInBackground(final Void[] params) {
        try {
            // Reset at the start of every fetch, before any step that can throw.
            BjsLocatorFragment.searchByAddress = false;

            fragment.database.open();
            fragment.siteList = fragment.database.getAllDetails();

            // Device location when useCurrentLocation is set, otherwise the last searched
            // location.
            final Location tempLocation = fragment.useCurrentLocation ? fragment.currentLocation : fragment.lastLocation;

            if (tempLocation != null)
                fragment.siteList = SiteDistanceFilter.Companion.filterWithinMiles(fragment.siteList, tempLocation, BjsLocatorFragment.searchRadius);
            else try {
                SharedPreferences lastLoc;
                // getActivity is null once the fragment is detached, so the application context is
                // used to reach the same preferences.
                Context appCtx = fragment.getActivity();
                if (appCtx == null)
                    appCtx = BjsApplication.Companion.getAppContext();
                lastLoc = appCtx.getSharedPreferences("Memory", Context.MODE_PRIVATE);

                final String lat = lastLoc.getString("DIR_LAT", null);
                final String lng = lastLoc.getString("DIR_LNG", null);

                // Assigned before the coordinate check, so lastLocation is non-null at 0,0 even if
                // that check throws or the strings are empty.
                fragment.lastLocation = new Location("MULTIPLEX");

                // A missing key gives null and length() throws; the catch logs it and siteList
                // stays unfiltered.
                if (lat.length() > 0 && lng.length() > 0) {
                    fragment.lastLocation.setLatitude(Double.parseDouble(lat));
                    fragment.lastLocation.setLongitude(Double.parseDouble(lng));
                }
                fragment.siteList = SiteDistanceFilter.Companion.filterWithinMiles(fragment.siteList, fragment.lastLocation, BjsLocatorFragment.searchRadius);
            } catch (Exception ex) {
                fragment.logger.log(Level.INFO,
                        "Unexpected Exception in processing!", ex);
            }


            Log.d("CategoryFetcher", "ResFinder@@Lat: " + fragment.siteList);

            // A non-null list returns here, so the miles pass and database rewrite below run only
            // when siteList is null and prepareList must supply it; if it stays null, size()
            // throws and the outer catch leaves null as the result.
            if (fragment.siteList != null) {
                return fragment.siteList;
            }

            RestaurantListFragment.prepareList(fragment);


            for (int i = 0; i < fragment.siteList.size(); i++) {
                double miles;
                if (fragment.useCurrentLocation) {
                    if (fragment.currentLocation != null) {
                        final String source = ((SiteEntity) fragment.siteList.get(i))
                                .getLatitude();
                        final String destn = ((SiteEntity) fragment.siteList.get(i))
                                .getLongitude();
                        Location locationB;
                        final Location locationA = new Location("multiplex");

                        // Rows with blank coordinates keep whatever miles value they already had.
                        if (!source.equalsIgnoreCase("")
                                && !destn.equalsIgnoreCase("")) {


                            locationA.setLatitude(Double.parseDouble(source));
                            locationA.setLongitude(Double.parseDouble(destn));


                            locationB = fragment.currentLocation;

                            // distanceTo gives meters; dividing by 1000 gives kilometers and
                            // multiplying by 0.62137 gives miles: 16093 m becomes 16.093 km, about
                            // 10.0 miles.
                            miles = locationA.distanceTo(locationB) / 1000 * 0.62137;

                            ((SiteEntity) fragment.siteList.get(i)).setMiles(miles);
                        }

                    }
                } else if (fragment.searchByAddress) {
                    if (fragment.lastLocation != null) {
                        final String source = ((SiteEntity) fragment.siteList.get(i))
                                .getLatitude();
                        final String destn = ((SiteEntity) fragment.siteList.get(i))
                                .getLongitude();
                        Location locationB;
                        final Location locationA = new Location("multiplex");

                        if (!source.equalsIgnoreCase("")
                                && !destn.equalsIgnoreCase("")) {

                            locationA.setLatitude(Double.parseDouble(source));
                            locationA.setLongitude(Double.parseDouble(destn));


                            locationB = fragment.lastLocation;
                            miles = locationA.distanceTo(locationB) / 1000 * 0.62137;

                            ((SiteEntity) fragment.siteList.get(i)).setMiles(miles);
                        }

                    }
                }
                // The table is emptied only when the first row is reached, so an empty list leaves
                // existing rows in place.
                if (i == 0) {
                    fragment.database.delete();
                }

                fragment.database.insertRecord((SiteEntity) fragment.siteList.get(i));
                RestaurantListFragment.dataLoaded = true;
            }

            fragment.siteList.clear();
            // Reloads from the rewritten table, letting the database apply the radius filter.
            fragment.siteList = fragment.database.getAllSearchDistanceFilterInfo(BjsLocatorFragment.searchRadius);
        } catch (final Exception ex) {
            fragment.logger.log(Level.INFO,
                    "Unexpected Exception in processing!", ex);
        }

        // After a caught failure this is whatever siteList held at that point, possibly unfiltered
        // or null.
        return fragment.siteList;
    }


    @Override
    public final void onPostExecute(final ArrayList result) {
        super.onPostExecute(result);
        // Dismissed first so the dialog closes even when the results are discarded below.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // With no live activity or a null result, the static lists keep their previous contents.
        if ((fragment.getActivity() != null && !fragment.getActivity().isFinishing()) && result != null) {
            RestaurantListFragment.filteredSites.clear();
            for (int i = 0; i < result.size(); i++) {


                // A site is dropped only when miles is exactly 0 and neither coordinate string
                // equals the user's; a site at 0 miles whose latitude string matches
                // String.valueOf(userLatitude) is kept.
                if ((((SiteEntity) result.get(i)).getMiles() == 0)
                        && (!((SiteEntity) result.get(i)).getLatitude()
                        .equalsIgnoreCase(String.valueOf(fragment.userLatitude)))
                        && (!((SiteEntity) result.get(i)).getLongitude()
                        .equalsIgnoreCase(String.valueOf(fragment.userLongitude)))) {

                    // no distance computed for this site, so it is left out
                } else {
                    RestaurantListFragment.filteredSites
                            .add(((SiteEntity) result.get(i)));

                }
            }


            // The map tab shows the same sites: the locator hands it this static list.
            RestaurantListFragment.searchResults.clear();
            RestaurantListFragment.searchResults.addAll(RestaurantListFragment.filteredSites);
            BjsLocatorFragment.skipNextGeocode = false;

            final ArrayList filtered = RestaurantListFragment.filteredSites;

            if (filtered.size() > 0) {
                fragment.emptyView.setVisibility(View.GONE);
                // Sorts in place by SiteEntity's natural order after searchResults was copied, so
                // searchResults keeps the unsorted order while the adapter sees the sorted list.
                Collections.sort(filtered);


                final SiteListAdapter adapter = new SiteListAdapter(fragment, filtered);

                fragment.listView.setAdapter(adapter);
                if (BjsApplication.Companion.getInstance().getAutoSelectSite()) {
                    // Searches siteList, not the sorted filtered list, so the index handed to
                    // selectSite is the position in siteList.
                    for (int i = 0; i < fragment.siteList.size(); i++) {
                        final String user_siteid = ((SiteEntity) fragment.siteList.get(i)).getSiteId();
                        SharedPreferences mem;

                        mem = PreferenceStore.getMemoryPrefsForTable(fragment.getActivity());

                        String memorySiteId = mem.getString("siteid", null);
                        // No saved site id ends the search on the first pass.
                        if (memorySiteId == null) break;
                        if (user_siteid.contentEquals(memorySiteId)) {
                            RestaurantListFragment.selectedSiteId = ((SiteEntity) fragment.siteList.get(i))
                                    .getSiteId();

                            fragment.selectSite((SiteEntity) fragment.siteList.get(i), i, ((SiteEntity) fragment.siteList.get(i))
                                    .getWaitTime(), "");

                            break;

                        }

                    }
                    // Cleared after one attempt whether or not a saved site matched.
                    BjsApplication.Companion.getInstance().setAutoSelectSite(false);
                    return;
                }

            } else {
                fragment.listView.setAdapter(null);
                try {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    // The location toast shows only when lastLocation is exactly 0,0 in
                    // address-search mode, as after the preferences fallback above found empty
                    // coordinates; otherwise the generic toast needs the fragment to be visible.
                    if (fragment.lastLocation != null
                            && fragment.lastLocation.getLatitude() == 0.0
                            && fragment.lastLocation.getLongitude() == 0.0
                            && !fragment.useCurrentLocation && fragment.searchByAddress) {
                        Toast.makeText(fragment.getActivity(), "Not able to get Current location", Toast.LENGTH_SHORT).show();

                    } else {
                        if (fragment.isVisible()) {
                            Toast.makeText(fragment.getActivity(), "No address found", Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (final Exception ex) {
                    fragment.logger.log(Level.INFO,
                            "Unexpected Exception in processing!", ex);
                }
            }
        }


    }


    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground; onPostExecute is the only place it is
        // dismissed.
        loadingDialog = LoadingDialog.obtain(fragment.getActivity());
        loadingDialog.show();
    }
}
