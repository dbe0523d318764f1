/*
 * Reacts to geofence enter and exit broadcasts by updating the shared location flags and the menu
 * of the HomeFragment it was built with. On entry it derives a site id from the location name,
 * stores the site details, and reloads sites, skipping the forced reload when matching customer
 * data was fetched recently. It then rebinds the menu grid and points the menu view model at the
 * application's device id. On exit it clears the check-in state, reloads sites and detaches the
 * adapter. Both paths end by reattaching and refreshing the fragment's adapter, so the fragment's
 * activity and adapter must exist whenever a broadcast arrives.
 */
package com.quarinix.android.bjsrestaurant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.menu2.MainMenuAdapter2;
import app.listeners3.FragmentTaskRunnable;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import com.quarinix.android.bjsentities.CustomerDataEntityP4;
import com.quarinix.android.mvvm.ui.menu.MenuViewModel;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.logging.Level;

public final class GeoFencingReceiver extends BroadcastReceiver {

    /**
     * Every UI and preference step goes through this fragment; if its getActivity() returns null,
     * the following checkNotNull call throws a NullPointerException.
     */
    public final HomeFragment homeFragment;

    public GeoFencingReceiver(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        BaseBundle extras = intent.getExtras();
        Intrinsics.checkNotNull(extras);
        // A missing flag reads as false, so the broadcast is then handled as a geofence exit.
        boolean enteredGeofence = extras.getBoolean("USER_ENTER_EXIT_GEO_FENCING");
        BaseBundle extras2 = intent.getExtras();
        Intrinsics.checkNotNull(extras2);
        // A null name skips site-id handling and the site reload, but the menu refresh still
        // happens.
        String locationName = extras2.getString("GEO_FENCING_USER_LOCATION_NAME");
        HomeFragment homeFragment = this.homeFragment;
        BjsApplication.Companion companion = BjsApplication.Companion;
        if (enteredGeofence) {
            homeFragment.checkedIn = true;
            companion.getInstance2().insideGeofence = true;
            companion.getInstance2().outsideGeofence = false;
            Log.w("CategoryFetcher", "Inside GeoFence =" + companion.getInstance2().deviceId);
            // Schedules FragmentTaskRunnable with code 5 after 1,200,000 ms (20 minutes) on the
            // looper of the calling thread.
            new Handler().postDelayed(new FragmentTaskRunnable(homeFragment, 5), 1200000L);
            FragmentActivity activity = homeFragment.getActivity();
            Intrinsics.checkNotNull(activity);
            if (Intrinsics.areEqual(PreferenceStore.getCheckInFlag(activity), "1")) {
                Intrinsics.checkNotNull(companion.getInstance2());
            }
            if (locationName != null) {
                // Set to "1" whenever a location name is present, before the name is classified.
                BjsMainActivity.savedCustomerId = "1";
                // A location name equal to any of these names takes the else branch, which
                // saves site id "123" and sets deviceId to "123".
                if (!Intrinsics.areEqual(locationName, "Test Location")
                        && !Intrinsics.areEqual(locationName, "Office1")
                        && !Intrinsics.areEqual(locationName, "Home")
                        && !Intrinsics.areEqual(locationName, "Office")
                        && !Intrinsics.areEqual(locationName, "HDFC near Hope Form")
                        && !Intrinsics.areEqual(locationName, "Mayura Bakery : Whitefield Bus Stop")
                        && !Intrinsics.areEqual(locationName, "CitiBank : Forum Value Mall")
                        && !Intrinsics.areEqual(locationName, "Tester Residence")) {
                    // Site-id derivation works as follows. For "Store:42" the site id is "42", and
                    // the device id is updated. For "Store:" the trailing empty part is dropped,
                    // so the whole name is used as the site id. A name without a colon is saved as
                    // both id and name, and the device id is left unchanged.
                    if (StringsKt.contains(locationName, ":", false)) {
                        // The site id follows the colon in the location name
                        List parts = StringsKt.split(locationName, new String[]{":"}, false, 0);
                        List nonEmptyParts;
                        if (parts.isEmpty()) {
                            nonEmptyParts = CollectionsKt.emptyList();
                        } else {
                            // Scans backwards for the last non-empty part. After previous()
                            // returns index i, nextIndex() equals i, so take(i + 1) keeps
                            // everything up to it; this mirrors how Java's String.split drops
                            // trailing empties.
                            ListIterator reverseIterator = parts.listIterator(parts.size());
                            while (true) {
                                if (!reverseIterator.hasPrevious()) {
                                    nonEmptyParts = CollectionsKt.emptyList();
                                    break;
                                } else if (!(((String) reverseIterator.previous()).length() == 0)) {
                                    nonEmptyParts = CollectionsKt.take((Iterable) parts, reverseIterator.nextIndex() + 1);
                                    break;
                                }
                            }
                        }
                        // Element 1 is read as the site id. With fewer than two parts left after
                        // trailing empties are dropped, the whole name is the site id, as below.
                        String[] idParts = (String[]) ((Collection) nonEmptyParts).toArray(new String[0]);
                        // Only the second part is used, so "a:b:c" yields site id "b".
                        String siteId = idParts.length > 1 ? idParts[1] : locationName;
                        BjsApplication application = companion.getInstance2();
                        Intrinsics.checkNotNull(application);
                        if (idParts.length > 1) {
                            application.updateDeviceId(siteId);
                        }
                        FragmentActivity activity2 = homeFragment.getActivity();
                        Intrinsics.checkNotNull(activity2);
                        PreferenceStore.saveSiteDetails(activity2, siteId, locationName, "0");
                    } else {
                        FragmentActivity activity2 = homeFragment.getActivity();
                        Intrinsics.checkNotNull(activity2);
                        PreferenceStore.saveSiteDetails(activity2, locationName, locationName, "0");
                    }
                } else {
                    companion.getInstance2().deviceId = "123";
                    FragmentActivity activity2 = homeFragment.getActivity();
                    Intrinsics.checkNotNull(activity2);
                    PreferenceStore.saveSiteDetails(activity2, "123", locationName, "0");
                }
                // Sites are reloaded unless recently fetched customer data already holds the saved site
                boolean siteMatched = false;
                try {
                    BjsApplication application = companion.getInstance2();
                    Intrinsics.checkNotNull(application);
                    // The check passes only when the customer data is under 15,000 ms old,
                    // non-empty, and has an entity whose site id equals the saved "siteid". Data
                    // that is 20,000 ms old leaves siteMatched false.
                    long elapsed = System.currentTimeMillis() - application.customerDataTimestamp;
                    Context activityContext = homeFragment.getActivity();
                    Intrinsics.checkNotNull(activityContext);
                    String savedSiteId = activityContext.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("siteid", null);
                    BjsApplication application2 = companion.getInstance2();
                    Intrinsics.checkNotNull(application2);
                    CustomerDataEntityP4[] customerData = application2.customerData;
                    if (elapsed < 15000L && customerData != null && customerData.length != 0
                            && !TextUtils.isEmpty(savedSiteId)) {
                        Iterator iterator = ArrayIteratorKt.iterator(customerData);
                        while (iterator.hasNext()) {
                            CustomerDataEntityP4 entity = (CustomerDataEntityP4) iterator.next();
                            if (!TextUtils.isEmpty(entity.getUsedStrSiteIdValue())
                                    && Intrinsics.areEqual(entity.getUsedStrSiteIdValue(), savedSiteId)) {
                                siteMatched = true;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception is logged and leaves siteMatched as it was, which is false
                    // unless a match was already found.
                    homeFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
                homeFragment.loadSites(!siteMatched);
            }
            // Detaching and reattaching the adapter after setupMenuGrid makes the RecyclerView
            // drop and rebind all its item views.
            if (homeFragment.adapter != null && homeFragment.recyclerView != null) {
                homeFragment.setupMenuGrid();
                RecyclerView recyclerView = homeFragment.recyclerView;
                Intrinsics.checkNotNull(recyclerView);
                recyclerView.setAdapter(null);
                RecyclerView recyclerView2 = homeFragment.recyclerView;
                Intrinsics.checkNotNull(recyclerView2);
                recyclerView2.setAdapter(homeFragment.adapter);
                RecyclerView.Adapter adapter = homeFragment.adapter;
                Intrinsics.checkNotNull(adapter);
                adapter.notifyDataSetChanged();
            }
            // The selected id is whatever deviceId now holds: "123", the id from the colon form,
            // or the earlier value.
            MenuViewModel menuViewModel = (MenuViewModel) homeFragment.menuViewModelLazy.getValue();
            BjsApplication application = companion.getInstance2();
            Intrinsics.checkNotNull(application);
            menuViewModel.selectSite(application.deviceId);
        } else {
            HomeFragment.MarkerIconHelper markerIconHelper = HomeFragment.Companion;
            homeFragment.getClass();
            // On exit the two geofence flags are swapped and the fragment's check-in state is
            // cleared.
            companion.getInstance2().insideGeofence = false;
            companion.getInstance2().outsideGeofence = true;
            homeFragment.checkedIn = false;
            // The popup-shown preference is stored as the string "false", not as a boolean.
            PreferenceStore.saveCheckinPopupShown(homeFragment.getContext(), "false");
            homeFragment.loadSites(true);
            if (homeFragment.adapter != null && homeFragment.recyclerView != null) {
                RecyclerView recyclerView = homeFragment.recyclerView;
                Intrinsics.checkNotNull(recyclerView);
                // The adapter is detached here and reattached by the shared code below whenever
                // recyclerView is non-null.
                recyclerView.setAdapter(null);
                AppUtils.helper.getClass();
                if (AppUtils.loggingEnabled) {
                    Log.d("checkin", "false");
                }
            }
        }
        // Shared tail for both enter and exit: it rebuilds the grid and reattaches the adapter.
        if (homeFragment.recyclerView != null) {
            homeFragment.setupMenuGrid();
            RecyclerView.Adapter<?> mainMenuAdapter2 = homeFragment.adapter;
            Intrinsics.checkNotNull(mainMenuAdapter2);
            RecyclerView recyclerView2 = homeFragment.recyclerView;
            Intrinsics.checkNotNull(recyclerView2);
            recyclerView2.setAdapter(homeFragment.adapter);
        }
        RecyclerView.Adapter<?> mainMenuAdapter22 = homeFragment.adapter;
        // The adapter is required here on every broadcast; if it is null, checkNotNull throws a
        // NullPointerException.
        Intrinsics.checkNotNull(mainMenuAdapter22);
        mainMenuAdapter22.notifyDataSetChanged();
    }
}
