/*
 * Lets the user find restaurants near the device location or by a typed ZIP, city or state, and
 * shows the results in a list or map child fragment placed in content_container. onCreateView
 * binds the views, reads the launch arguments, judges whether location is on, restores the last
 * typed search held by the application, and opens list or map mode. performSearch tries local
 * database lookups first and falls back to a geocoding request, whose outcome is handled in
 * onGeocodeResult. Static fields such as searchRadius, searchByAddress, useMapMode and
 * skipNextGeocode carry state between instances and between these methods, and showFragment reads
 * them when it builds the child's arguments.
 */
package com.quarinix.android.bjsrestaurant;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dispatch2.BaseActivity;
import app.listeners3.GeocodeTask;
import app.listeners3.LocationSpinnerListener;
import app.listeners3.SearchActionListener;
import app.listeners3.SearchFieldTouchListener;
import app.listeners3.SheetButtonClickListener;
import app.loyalty.HolidayLoadTask;
import app.menu2.UiUtils;
import app.telemetry.EventLogger;
import app.tracking.CartAction;
import app.tracking.EventCategory;

import com.quarinix.android.bjsentities.RestaurantSearchHistory;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.DialogUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Acts as its own LocationListener: getLastLocation registers it for updates, onLocationChanged
 * copies each fix to the application, and onPause and onDestroy unregister it.
 */
@SuppressLint({"ClickableViewAccessibility,UseRequireInsteadOfGet"})
public class BjsLocatorFragment extends Fragment implements LocationListener {
    // The view fields below are bound in onCreateView, so methods that use them need the view to
    // have been created first.
    public TextView listTabLabel;

    public TextView mapTabLabel;

    public TextView headerText;

    public View listPanel;

    public View mapPanel;

    public ImageView locatorIcon;

    public RelativeLayout listButton;

    public RelativeLayout locationButton;

    public View listTabBar;

    public View mapTabBar;

    // Its selection is kept in step with searchRadius by showFragment.
    public Spinner radiusSpinner;

    // Its text drives performSearch and geocodeSearchText, and its hint shows whether the current
    // location or typed text is the search origin.
    public EditText searchField;

    public TextView filterOptionOne;

    public TextView filterOptionTwo;

    public TextView filterOptionThree;

    public TextView filterOptionFour;

    public LinearLayout controlsLayout;

    // Both filter bars and headerText are shown in list mode and hidden in map mode by
    // showFragment.
    public View rightFilterBar;

    public View leftFilterBar;

    // Opened in onCreateView and again at the start of each search; every local lookup in
    // performSearch goes through it.
    public BJSRestaurantDB database;
    // Set by showFragment whenever no address search is active; the next successful
    // onGeocodeResult consumes it by clearing it instead of applying a radius.
    public static boolean skipNextGeocode;
    // Together with listMode this picks the child that onGeocodeResult rebuilds: the list only
    // when listMode is true and showMap is false.
    public boolean showMap;
    // True once a typed search ran or an earlier search was restored; showFragment turns it off as
    // soon as the field is found empty.
    public boolean hasSearchText;
    // Static, so the chosen radius outlives this instance; onGeocodeResult replaces it and
    // showFragment maps it onto the spinner.
    public static double searchRadius = 25.0;
    // Set by onGeocodeResult after a geocoded hit and cleared by performSearch and map mode; while
    // it is true showFragment leaves the spinner alone.
    public static boolean searchByAddress;
    // Set when the map child is shown; a later list-mode call uses it to decide whether to clear
    // the shared search results.
    public static boolean useMapMode;
    public boolean listMode = true;
    // Sent to the child under the key gps; showFragment always leaves it equal to
    // locationAvailable.
    public boolean useCurrentLocation;
    // Obtained in onCreateView or lazily in getLastLocation, and set to null in onDestroy once
    // updates are removed.
    public LocationManager locationManager;
    // Whether location can be used as the origin; onCreateView checks providers only, while
    // showFragment also requires permission.
    public boolean locationAvailable;
    // Group-order values read from the launch arguments and forwarded into each child's bundle
    // under the same keys.
    public boolean editGroupOrder;
    public boolean firstTimeGroup;
    public String groupOrderName;
    public int position;
    // Raw list of SiteEntity rows from the latest lookup; performSearch casts its first element
    // and uses that site's coordinates, and onGeocodeResult empties it before a geocoded reload.
    public ArrayList siteList;
    public ArrayList groupOrderList;
    public com.google.android.material.bottomsheet.BottomSheetDialog BottomSheetFrag;
    // Origin flags set from the launch arguments; at most one becomes true, and showFragment
    // forwards it to the child.
    public boolean fromGroupOrder;
    public boolean fromMenuItemList;
    public boolean fromWaitList;
    public boolean fromDeepLink;
    public boolean fromConfirmOrder;
    // Forwarded together with the deep-link flag, in list mode only.
    public String deepLinkUrl;
    // Compared with a fresh fix in onResume to detect movement; showFragment refreshes it from the
    // device or resets it for a text search.
    public Location lastLocation;
    public final Logger logger = Logger.getLogger(BjsLocatorFragment.class.getName());

    // Recomputes location availability and search state, syncs the radius spinner, then builds a
    // RestaurantListFragment for mode 0 or a MapListFragment for mode 1 and swaps it into
    // content_container; any other mode updates the state but creates no child. Both children get
    // the group-order fields, the origin flag and the gps and edittextsearch flags, so callers
    // must set those fields before calling.
    public final void showFragment(int mode) {
        Fragment restaurantListFragment;
        LocationManager locationManager = this.locationManager;
        if (locationManager != null) {
            // Location counts as available only when a provider is on and permission is granted
            this.locationAvailable = (locationManager.isProviderEnabled("gps")
                    || AppUtils.AppUtilsHelper.isLocationEnabled(Objects.requireNonNull(getActivity())))
                    && DialogUtils.hasLocationPermission(getActivity());
            if (!this.locationAvailable) {
                // When GPS alone does not qualify, the network provider is tried under the same
                // enabled and permission checks.
                this.locationAvailable = (this.locationManager.isProviderEnabled("network")
                        || AppUtils.AppUtilsHelper.isLocationEnabled(Objects.requireNonNull(getActivity())))
                        && DialogUtils.hasLocationPermission(getActivity());
            }
        } else {
            this.locationAvailable = false;
        }
        // A previous text search stays active only while the field still holds text; clearing the
        // field turns hasSearchText off for this call and later ones.
        String searchText = this.searchField.getText().toString();
        boolean hasText = this.hasSearchText && searchText.length() > 0;
        this.hasSearchText = hasText;
        if (hasText) {
            try {
                // The typed text is stored on the application together with the lat and lng values
                // kept under "Memory", so onCreateView can refill the field later; any failure
                // here is only logged and the fragment still loads.
                String savedLat = (getActivity() == null ? BjsApplication.Companion.getAppContext() : getActivity()).getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("lat", null);
                Context activity  = getActivity();
                if (activity == null){
                    activity = BjsApplication.Companion.getAppContext();
                }
                String savedLng = activity.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("lng", null);
                RestaurantSearchHistory restaurantSearchHistory = new RestaurantSearchHistory();
                restaurantSearchHistory.setPreviousSearchText(this.searchField.getText().toString());
                restaurantSearchHistory.setPreviousSearchLat(savedLat);
                restaurantSearchHistory.setPreviousSearchLong(savedLng);
                BjsApplication application = BjsApplication.Companion.getInstance();
                Objects.requireNonNull(application);
                application.restaurantSearchHistory = restaurantSearchHistory;
            } catch (Exception e) {
                this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }
        // With location available and no active text, the device position becomes the origin and
        // lastLocation is refreshed through getLastLocation, which also registers for updates.
        if (this.locationAvailable) {
            this.searchField.setHint("Current Location");
            if (!this.hasSearchText || searchText.length() <= 0) {
                this.useCurrentLocation = true;
                this.lastLocation = getLastLocation();
                // Stores the same success status that performSearch stores after a local hit.
                PreferenceStore.saveOrderStatus(getActivity(), "success");
            }
        } else {
            this.searchField.setHint("Enter City, State or Zip");
        }
        // A text search sets the typed-address hint and replaces lastLocation with a provider-only
        // Location whose coordinates are zero, so onResume later sees a real fix more than 200 m
        // from there as a move.
        if (this.hasSearchText && searchText.length() > 0) {
            this.searchField.setHint("Enter City, State or Zip");
            this.lastLocation = new Location("multiplex");
        }
        // Whatever the branches above set, useCurrentLocation ends up equal to locationAvailable,
        // and that is the value the child receives as gps.
        this.useCurrentLocation = this.locationAvailable;
        // Unless a geocoded address search is active, the spinner follows searchRadius: 10 selects
        // position 0, 50 selects 2, 100 selects 3 and anything else selects 1. The default 25.0
        // casts to 25 and selects 1; the cast drops fractions, so 50.7 counts as 50.
        if (!searchByAddress) {
            int radius = (int) searchRadius;
            if (radius == 10) {
                this.radiusSpinner.setSelection(0);
            } else if (radius == 50) {
                this.radiusSpinner.setSelection(2);
            } else if (radius != 100) {
                this.radiusSpinner.setSelection(1);
            } else {
                this.radiusSpinner.setSelection(3);
            }
            // Makes the next successful onGeocodeResult only reset this flag instead of applying a
            // new radius and reloading.
            skipNextGeocode = true;
        }
        // List mode shows the filter bars and header and forwards one origin flag, the first true
        // one in the order group order, menu item list, wait list, confirm order, deep link.
        if (mode == 0) {
            this.showMap = false;
            this.listMode = true;
            this.rightFilterBar.setVisibility(View.VISIBLE);
            this.leftFilterBar.setVisibility(View.VISIBLE);
            this.headerText.setVisibility(View.VISIBLE);
            restaurantListFragment = new RestaurantListFragment();
            Bundle bundle = new Bundle();
            if (this.fromGroupOrder) {
                bundle.putBoolean("IS_FROM_GROUP_ORDER", true);
            } else if (this.fromMenuItemList) {
                bundle.putBoolean("IS_FROM_MENU_ITEM_LIST", true);
            } else if (this.fromWaitList) {
                bundle.putBoolean("IS_FROM_WAIT_LIST", true);
            } else if (this.fromConfirmOrder) {
                bundle.putBoolean("IS_FROM_CONFIRM_ORDER", true);
            } else if (this.fromDeepLink) {
                bundle.putBoolean("IS_FROM_DEEPLINK", true);
                bundle.putString("DeepLinkURL", this.deepLinkUrl);
            }
            bundle.putBoolean("edittextsearch", this.hasSearchText);
            bundle.putParcelableArrayList("grouporderlist", this.groupOrderList);
            bundle.putInt("pos", this.position);
            bundle.putBoolean("edit_group_order", this.editGroupOrder);
            bundle.putBoolean("firsttimegroup", this.firstTimeGroup);
            bundle.putString("GroupOrderName", this.groupOrderName);
            // The shared RestaurantListFragment.searchResults list is cleared and sent as
            // arrayListsearchvalue only when that class flags GPS on, no address search is active
            // and map mode was used before; otherwise only gps is added. Clearing it empties the
            // same list every other holder of that reference sees.
            if (!RestaurantListFragment.gpsEnabledFlag || searchByAddress || !useMapMode) {
                bundle.putBoolean("gps", this.useCurrentLocation);
            } else {
                bundle.putBoolean("gps", this.useCurrentLocation);
                ArrayList searchResults = RestaurantListFragment.searchResults;
                searchResults.clear();
                bundle.putParcelableArrayList("arrayListsearchvalue", searchResults);
            }
            restaurantListFragment.setArguments(bundle);
        } else if (mode != 1) {
            restaurantListFragment = null;
        } else {
            // Map mode sets useMapMode, which lets a later list-mode call clear the shared
            // results, and ends any address search. The confirm-order flag and the deep-link URL
            // are not forwarded in this branch.
            useMapMode = true;
            searchByAddress = false;
            this.showMap = true;
            this.listMode = false;
            this.rightFilterBar.setVisibility(View.GONE);
            this.leftFilterBar.setVisibility(View.GONE);
            this.headerText.setVisibility(View.GONE);
            restaurantListFragment = new MapListFragment();
            Bundle bundle = new Bundle();
            if (this.fromGroupOrder) {
                bundle.putBoolean("IS_FROM_GROUP_ORDER", true);
            } else if (this.fromMenuItemList) {
                bundle.putBoolean("IS_FROM_MENU_ITEM_LIST", true);
            } else if (this.fromWaitList) {
                bundle.putBoolean("IS_FROM_WAIT_LIST", true);
            } else if (this.fromDeepLink) {
                bundle.putBoolean("IS_FROM_DEEPLINK", true);
            }
            // The map child receives the shared results list itself as arrayListvalue, with
            // whatever it currently holds.
            bundle.putParcelableArrayList("arrayListvalue", RestaurantListFragment.searchResults);
            bundle.putParcelableArrayList("grouporderlist", this.groupOrderList);
            bundle.putInt("pos", this.position);
            bundle.putBoolean("firsttimegroup", this.firstTimeGroup);
            bundle.putBoolean("edit_group_order", this.editGroupOrder);
            bundle.putString("GroupOrderName", this.groupOrderName);
            bundle.putBoolean("gps", this.useCurrentLocation);
            bundle.putBoolean("edittextsearch", this.hasSearchText);
            restaurantListFragment.setArguments(bundle);
        }
        try {
            // The new child replaces whatever sits in content_container without a back-stack
            // entry, so the replacement cannot be popped back. Any Throwable from the transaction
            // is logged and the previous child stays.
            if (restaurantListFragment != null && !restaurantListFragment.isAdded()) {
                FragmentManager supportFragmentManager = getFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.content_container, restaurantListFragment, null);
                transaction.disallowAddToBackStack();
                transaction.commit();
            }
        } catch (Throwable e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    // Does nothing for blank text. The trimmed text is encoded and appended to the request, and the
    // result comes back through GeocodeTask.
    public final void geocodeSearchText() {
        if (this.searchField.getText().toString().trim().length() > 0) {
            try {
                new GeocodeTask(this, getActivity(), "https://maps.googleapis.com/maps/api/geocode/json?address=" + Uri.encode(this.searchField.getText().toString().trim()) + "&key=YOUR_API_KEY").execute(new Void[0]);
            } catch (Exception e) {
                this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }
    }

    // Returns the last known fix and registers this fragment for updates, creating the location
    // manager on first use. A non-null result needs AppUtils to report location enabled; with only
    // the network provider on, the outer test passes but nothing is requested. Updates use GPS
    // when fine permission is held, otherwise the network provider, with a 60000 ms minimum
    // interval and a 1610 m minimum distance. The fix comes from GPS with fine permission or the
    // network with coarse permission, and is saved as the direction coordinates. On an exception
    // it is logged and whatever fix was found so far, possibly null, is returned.
    public final Location getLastLocation() {
        Location location = null;
        try {
            if (this.locationManager == null) {
                Context context = getActivity();
                Objects.requireNonNull(context);
                this.locationManager = (LocationManager) context.getSystemService("location");
            }
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);
            boolean locationEnabled = AppUtils.AppUtilsHelper.isLocationEnabled(activity);
            if (locationEnabled || this.locationManager.isProviderEnabled("network")) {
                if (locationEnabled) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
                        this.locationManager.requestLocationUpdates("gps", 60000L, 1610.0f, this);
                    } else {
                        this.locationManager.requestLocationUpdates("network", 60000L, 1610.0f, this);
                    }
                    if (AppUtils.debug) {
                        Log.d("GPS", "GPS Enabled");
                    }
                    if (this.locationManager != null) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
                            location = this.locationManager.getLastKnownLocation("gps");
                        } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == 0) {
                            location = this.locationManager.getLastKnownLocation("network");
                        }
                        if (location != null) {
                            PreferenceStore.saveDirLatitude(getActivity(), String.valueOf(location.getLatitude()));
                            PreferenceStore.saveDirLongitude(getActivity(), String.valueOf(location.getLongitude()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        return location;
    }

    // Shows the list child, reveals the locator icon, controls and radius spinner that map mode
    // hides, and highlights the list tab.
    public final void showListMode() {
        showFragment(0);
        this.locatorIcon.setVisibility(View.VISIBLE);
        this.controlsLayout.setVisibility(View.VISIBLE);
        this.radiusSpinner.setVisibility(View.VISIBLE);
        setTabSelection(0);
    }

    // Handles a geocode outcome. Success is read from the "status" value stored under "Memory",
    // not from searchKey; searchKey only supplies the radius from its first space-separated word,
    // so "25 miles" gives 25.0. On success the radius is applied, the site list emptied,
    // searchByAddress set and the current mode rebuilt, unless skipNextGeocode is set, in which
    // case the flag is just cleared. Without success a toast appears only while the field has text
    // and the fragment is visible. Without a network only the network dialog is shown.
    public final void onGeocodeResult(String searchKey) {
        if (AppUtils.AppUtilsHelper.isNetworkConnected(getActivity())) {
            Context activity;
            if (getActivity() == null) {
                activity = BjsApplication.Companion.getAppContext();
            } else {
                activity = getActivity();
            }
            String status = activity.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("status", null);
            String miles = searchKey.split(" ")[0];
            if (status != null && status.equalsIgnoreCase("success")) {
                if (!skipNextGeocode) {
                    searchRadius = Double.parseDouble(miles);
                    this.siteList.clear();
                    searchByAddress = true;
                    // The list is rebuilt only in list mode with the map off; in every other
                    // combination the map child is rebuilt.
                    if (this.listMode && !this.showMap) {
                        showFragment(0);
                        setTabSelection(0);
                    } else {
                        showFragment(1);
                        setTabSelection(1);
                    }
                } else {
                    skipNextGeocode = false;
                }
            } else if (this.searchField.getText().toString().length() > 0 && isVisible()) {
                Toast.makeText(getActivity(), "No Address Found", Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                AppUtils.AppUtilsHelper.showNetworkDialog(getActivity());
            } catch (Exception e) {
                this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }
    }

    // Asks for coarse location when device location is on but coarse permission is missing. If the
    // system flags a rationale for fine location, only an alert with the permission title is shown
    // and no request is made; otherwise the request goes out with code 115, which
    // onRequestPermissionsResult checks. With permission already held nothing happens, and with
    // location off a settings alert is shown instead.
    public final void requestLocationPermission() {
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        if (AppUtils.AppUtilsHelper.isLocationEnabled(activity)) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != 0) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    DialogUtils.showTitledAlert(getActivity(), getActivity().getString(R.string.location_permission_message_title));
                    return;
                } else {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 115);
                    return;
                }
            }
            return;
        }
        DialogUtils.showAlert(getActivity(), getActivity().getString(R.string.gps_setting_opening_message));
    }

    // Runs a typed search against the local database, moving from ZIP digits to comma-separated
    // parts to word-based guesses, and falls back to geocodeSearchText when a lookup yields no
    // site or its first site lacks latitude or longitude. A usable first site has its coordinates
    // saved with the success status, and the list child is rebuilt through showFragment(0). Blank
    // text shows a prompt and stops; without a network the keyboard is hidden and the network
    // dialog shown.
    public final void performSearch() {
        if (TextUtils.isEmpty(this.searchField.getText().toString().trim())) {
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);
            AppUtils.currentActivity = activity;
            AppUtils.AppUtilsHelper.showMessage("Please Enter ZIP or City & State.");
            return;
        }
        if (AppUtils.AppUtilsHelper.isNetworkConnected(getActivity())) {
            ((InputMethodManager) getActivity().getSystemService("input_method")).hideSoftInputFromWindow(this.searchField.getWindowToken(), 0);
            String trimmedText = UiUtils.getTrimmedText(this.searchField);
            this.database.open();
            this.radiusSpinner.setVisibility(View.VISIBLE);
            if (trimmedText.length() > 0) {
                setTabSelection(0);
                this.siteList.clear();
                searchByAddress = false;
                this.hasSearchText = true;
                ((InputMethodManager) getActivity().getSystemService("input_method")).hideSoftInputFromWindow(this.searchField.getWindowToken(), 0);
                this.database.open();
                this.siteList.clear();
                // The digits of the text are tried first as a ZIP code
                String zipDigits;
                if (trimmedText.isEmpty()) {
                    zipDigits = "";
                } else {
                    // Every digit is kept wherever it appears: "Springfield, IL 62701" gives
                    // "62701", and "Route 66 Springfield" gives "66".
                    char[] charArray = trimmedText.toCharArray();
                    StringBuilder sb = new StringBuilder();
                    for (char c : charArray) {
                        if (Character.isDigit(c)) {
                            sb.append(c);
                        }
                    }
                    zipDigits = sb.toString();
                }
                // The ZIP lookup runs only for non-empty digits that the database recognises;
                // otherwise siteList stays empty from the clear above.
                if (zipDigits.trim().length() > 0 && this.database.isSiteDetailsAvailableBasedOnCombinations(zipDigits, true)) {
                    this.siteList = this.database.getAllSearchInfo(zipDigits);
                }
                // When the ZIP lookup fails, the digits are cut out only if other characters
                // remain: "Springfield, IL 62701" becomes "Springfield, IL", while "62701" alone
                // stays whole and reaches the single-word branch. When it succeeds, the digits
                // stay in the text, so the branches below still run on the full input after the
                // list child is shown.
                if (this.siteList.size() <= 0 || ((SiteEntity) this.siteList.get(0)).getLatitude().length() <= 0 || ((SiteEntity) this.siteList.get(0)).getLongitude().length() <= 0) {
                    if (trimmedText.trim().length() > zipDigits.length()) {
                        trimmedText = trimmedText.replace(zipDigits, "").trim();
                    }
                } else {
                    PreferenceStore.saveOrderStatus(getActivity(), "success");
                    PreferenceStore.saveLatitude(getActivity(), ((SiteEntity) this.siteList.get(0)).getLatitude());
                    PreferenceStore.saveLongitude(getActivity(), ((SiteEntity) this.siteList.get(0)).getLongitude());
                    showFragment(0);
                }
                if (trimmedText.length() > 0) {
                    // A lone comma splits to an empty array, so "," skips this branch and reaches
                    // the single-word branch. Otherwise the part before the first comma is the
                    // first argument and the part after it the second, or "" when nothing follows:
                    // "Springfield, IL" gives "Springfield" and "IL", and anything after a second
                    // comma is dropped.
                    if (trimmedText.contains(",") && trimmedText.split(",").length > 0) {
                        String[] split = trimmedText.split(",");
                        String firstPart = split[0].trim();
                        String secondPart = split.length > 1 ? split[1].trim() : "";
                        this.siteList = this.database.getAllSearchInfoWithStateCity(firstPart, secondPart);
                        if (this.siteList.size() <= 0 || ((SiteEntity) this.siteList.get(0)).getLatitude().length() <= 0 || ((SiteEntity) this.siteList.get(0)).getLongitude().length() <= 0) {
                            geocodeSearchText();
                        } else {
                            PreferenceStore.saveOrderStatus(getActivity(), "success");
                            PreferenceStore.saveLatitude(getActivity(), ((SiteEntity) this.siteList.get(0)).getLatitude());
                            PreferenceStore.saveLongitude(getActivity(), ((SiteEntity) this.siteList.get(0)).getLongitude());
                            showFragment(0);
                        }
                    } else if (trimmedText.contains(" ")) {
                        // With spaces but no comma, the last word is tried in order: as a ZIP when
                        // it is all digits, then as a known combination or similar-state value
                        // with the rest of the text as the first argument, then the last two words
                        // joined without a space, then with a space, then their initials; the
                        // first match fills siteList, otherwise the whole text is searched. For
                        // "New York" that tries "York", "NewYork", "New York" and "NY".
                        String[] words = trimmedText.split(" ");
                        String lastWord = words[words.length - 1];
                        try {
                            if (TextUtils.isDigitsOnly(lastWord) && this.database.isSiteDetailsAvailableBasedOnCombinations(lastWord, true)) {
                                this.siteList = this.database.getAllSearchInfo(lastWord);
                            } else if (this.database.isSiteDetailsAvailableBasedOnCombinations(lastWord, false) || this.database.getSimilarStateAvailable(lastWord) != null) {
                                // When getSimilarStateAvailable returns a value it replaces the
                                // typed word. The replace call removes every occurrence of the
                                // last word, so "Kansas City Kansas" leaves "City" as the first
                                // argument.
                                this.siteList = this.database.getAllSearchInfoWithStateCity(trimmedText.replace(lastWord, "").trim(), this.database.getSimilarStateAvailable(lastWord) != null ? this.database.getSimilarStateAvailable(lastWord) : lastWord);
                            } else if (this.database.isSiteDetailsAvailableBasedOnCombinations(words[words.length - 2] + lastWord, false) || this.database.getSimilarStateAvailable(words[words.length - 2] + lastWord) != null) {
                                this.siteList = this.database.getAllSearchInfo(this.database.getSimilarStateAvailable(words[words.length - 2] + lastWord) != null ? this.database.getSimilarStateAvailable(words[words.length - 2] + lastWord) : words[words.length - 2] + lastWord);
                            } else if (this.database.isSiteDetailsAvailableBasedOnCombinations(words[words.length - 2] + " " + lastWord, false) || this.database.getSimilarStateAvailable(words[words.length - 2] + " " + lastWord) != null) {
                                this.siteList = this.database.getAllSearchInfo(this.database.getSimilarStateAvailable(words[words.length - 2] + " " + lastWord) != null ? this.database.getSimilarStateAvailable(words[words.length - 2] + " " + lastWord) : words[words.length - 2] + " " + lastWord);
                            } else if (this.database.isSiteDetailsAvailableBasedOnCombinations("" + words[words.length - 2].charAt(0) + lastWord.charAt(0), false) || this.database.getSimilarStateAvailable("" + words[words.length - 2].charAt(0) + lastWord.charAt(0)) != null) {
                                this.siteList = this.database.getAllSearchInfo(this.database.getSimilarStateAvailable("" + words[words.length - 2].charAt(0) + lastWord.charAt(0)) != null ? this.database.getSimilarStateAvailable("" + words[words.length - 2].charAt(0) + lastWord.charAt(0)) : "" + words[words.length - 2].charAt(0) + lastWord.charAt(0));
                            } else {
                                this.siteList = this.database.getAllSearchInfo(trimmedText);
                            }
                        } catch (Exception e) {
                            // Any exception in the chain, for example charAt on the empty word
                            // that two spaces in a row produce, is only logged, and siteList keeps
                            // what it held before.
                            Log.e("BjsLocatorFragment :::", "Exception ::" + e);
                        }
                        if (this.siteList.size() <= 0 || ((SiteEntity) this.siteList.get(0)).getLatitude().length() <= 0 || ((SiteEntity) this.siteList.get(0)).getLongitude().length() <= 0) {
                            geocodeSearchText();
                        } else {
                            PreferenceStore.saveOrderStatus(getActivity(), "success");
                            PreferenceStore.saveLatitude(getActivity(), ((SiteEntity) this.siteList.get(0)).getLatitude());
                            PreferenceStore.saveLongitude(getActivity(), ((SiteEntity) this.siteList.get(0)).getLongitude());
                            showFragment(0);
                        }
                    } else {
                        // A single word is swapped for getSimilarStateAvailable's value when one
                        // exists, so the lookup uses that value rather than the typed word.
                        if (this.database.getSimilarStateAvailable(trimmedText) != null) {
                            trimmedText = this.database.getSimilarStateAvailable(trimmedText);
                        }
                        this.siteList = this.database.getAllSearchInfo(trimmedText);
                        if (this.siteList.size() <= 0 || ((SiteEntity) this.siteList.get(0)).getLatitude().length() <= 0 || ((SiteEntity) this.siteList.get(0)).getLongitude().length() <= 0) {
                            geocodeSearchText();
                        } else {
                            PreferenceStore.saveOrderStatus(getActivity(), "success");
                            PreferenceStore.saveLatitude(getActivity(), ((SiteEntity) this.siteList.get(0)).getLatitude());
                            PreferenceStore.saveLongitude(getActivity(), ((SiteEntity) this.siteList.get(0)).getLongitude());
                            showFragment(0);
                        }
                    }
                }
            }
        } else {
            ((InputMethodManager) getActivity().getSystemService("input_method")).hideSoftInputFromWindow(this.searchField.getWindowToken(), 0);
            try {
                AppUtils.AppUtilsHelper.showNetworkDialog(getActivity());
            } catch (Exception e) {
                this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }
    }

    // Tab 0 colours the list label yellow and the map label gray; any other value does the
    // reverse. The selected tab's bar is hidden and the other tab's bar shown, next to the
    // matching panel: tab 0 shows listPanel and mapTabBar, other values show mapPanel and
    // listTabBar. getContext must be non-null, or requireNonNull throws.
    public final void setTabSelection(int tab) {
        if (tab == 0) {
            UiUtils.setTextColorFromResource(this, R.color.yellowColor, this.listTabLabel);
            View listBar = this.listTabBar;
            Context listContext = getContext();
            Objects.requireNonNull(listContext);
            listBar.setBackgroundColor(ContextCompat.getColor(listContext, R.color.yellowColor));
            UiUtils.setTextColorFromResource(this, R.color.grayColor, this.mapTabLabel);
            View mapBar = this.mapTabBar;
            Context mapContext = getContext();
            Objects.requireNonNull(mapContext);
            mapBar.setBackgroundColor(ContextCompat.getColor(mapContext, R.color.big_text_gray));
            this.mapTabBar.setVisibility(View.VISIBLE);
            this.listPanel.setVisibility(View.VISIBLE);
            this.listTabBar.setVisibility(View.GONE);
            this.mapPanel.setVisibility(View.GONE);
            return;
        }
        UiUtils.setTextColorFromResource(this, R.color.grayColor, this.listTabLabel);
        View listBar = this.listTabBar;
        Context listContext = getContext();
        Objects.requireNonNull(listContext);
        listBar.setBackgroundColor(ContextCompat.getColor(listContext, R.color.big_text_gray));
        UiUtils.setTextColorFromResource(this, R.color.yellowColor, this.mapTabLabel);
        View mapBar = this.mapTabBar;
        Context mapContext = getContext();
        Objects.requireNonNull(mapContext);
        mapBar.setBackgroundColor(ContextCompat.getColor(mapContext, R.color.yellowColor));
        this.mapTabBar.setVisibility(View.GONE);
        this.listPanel.setVisibility(View.GONE);
        this.listTabBar.setVisibility(View.VISIBLE);
        this.mapPanel.setVisibility(View.VISIBLE);
    }

    // Asks for location permission once the host activity exists; any failure is logged so the
    // fragment still starts.
    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        try {
            requestLocationPermission();
        } catch (Exception e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    // Inflates the locator layout, shows the action bar and hides the main activity's shared
    // content layout, which must be non-null. It resets OrderHelper's coordinates, opens the
    // database, reads the group-order and origin arguments, sets the hint from whether location is
    // on, then enters list or map mode, and only after that attaches the click, spinner and text
    // listeners.
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_locator, null);
        ActionBar supportActionBar = ((BaseActivity) requireActivity()).getSupportActionBar();
        supportActionBar.show();
        supportActionBar.setHomeButtonEnabled(true);
        View contentLayout = BjsMainActivity.contentLayout;
        Objects.requireNonNull(contentLayout);
        contentLayout.setVisibility(View.GONE);
        Context activity = getActivity();
        Objects.requireNonNull(activity);
        Typeface createFromAsset2 = Typeface.createFromAsset(activity.getAssets(), "Metropolis-Book.ttf");
        Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Bold.ttf");
        Typeface createFromAsset4 = Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-SemiBold.ttf");
        Typeface createFromAsset5 = Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Medium.ttf");
        if (getActivity() != null) {
            this.locationManager = (LocationManager) getActivity().getSystemService("location");
        }
        OrderHelper.latitude = 0.0;
        OrderHelper.longitude = 0.0;
        this.database = new BJSRestaurantDB(getActivity());
        this.siteList = new ArrayList();
        this.hasSearchText = false;
        this.locatorIcon = inflate.findViewById(R.id.locator_icon);
        this.locationButton = inflate.findViewById(R.id.button_location);
        this.listTabLabel = inflate.findViewById(R.id.tab_list);
        this.listTabBar = inflate.findViewById(R.id.tab_list_bar);
        this.listPanel = inflate.findViewById(R.id.panel_list);
        this.listButton = inflate.findViewById(R.id.button_list);
        this.mapTabLabel = inflate.findViewById(R.id.tab_map);
        this.mapTabBar = inflate.findViewById(R.id.tab_map_bar);
        this.mapPanel = inflate.findViewById(R.id.panel_map);
        this.searchField = inflate.findViewById(R.id.edittext_search);
        View findViewById = inflate.findViewById(R.id.header_close);
        this.rightFilterBar = inflate.findViewById(R.id.filter_option_dropdown);
        this.leftFilterBar = inflate.findViewById(R.id.filter_option_left_dropdown);
        this.filterOptionTwo = inflate.findViewById(R.id.txtfilteroption3);
        this.filterOptionOne = inflate.findViewById(R.id.txtfilteroption1);
        this.filterOptionThree = inflate.findViewById(R.id.txtfilteroption4);
        this.filterOptionFour = inflate.findViewById(R.id.txtfilteroption5);
        this.radiusSpinner = inflate.findViewById(R.id.spinner_location_radius);
        this.searchField.setTypeface(createFromAsset2);
        setTabSelection(0);
        TextView findViewById2 = inflate.findViewById(R.id.loam_view);
        this.filterOptionTwo.setBackgroundResource(R.drawable.square_shape);
        UiUtils.setTextColorFromResource(this, R.color.wheat, this.filterOptionTwo);
        this.filterOptionTwo.setTypeface(createFromAsset4);
        this.filterOptionOne.setTypeface(createFromAsset4);
        this.filterOptionThree.setTypeface(createFromAsset4);
        this.filterOptionFour.setTypeface(createFromAsset4);
        this.listTabLabel.setTypeface(createFromAsset4);
        this.mapTabLabel.setTypeface(createFromAsset4);
        this.headerText = inflate.findViewById(R.id.txt_filter_options);
        this.controlsLayout = inflate.findViewById(R.id.buttons_layout);
        findViewById2.setTypeface(createFromAsset5);
        this.headerText.setTypeface(createFromAsset4);
        this.database.open();
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.editGroupOrder = arguments.getBoolean("edit_group_order");
            this.groupOrderName = arguments.getString("GroupOrderName");
            this.position = arguments.getInt("pos");
            this.groupOrderList = arguments.getParcelableArrayList("grouporderlist");
            this.firstTimeGroup = arguments.getBoolean("firsttimegroup");
            // When FRAGMENT_TO_BE_OPENED equals NOTIFICATION_RESTAURANT_FINDER_MAP, ignoring case,
            // the fragment starts in map mode instead of list mode.
            if (arguments.containsKey("FRAGMENT_TO_BE_OPENED") && getArguments().getString("FRAGMENT_TO_BE_OPENED").equalsIgnoreCase("NOTIFICATION_RESTAURANT_FINDER_MAP")) {
                this.listMode = false;
                this.showMap = true;
            }
            // Only the first origin key present is honoured, in the order group order, wait list,
            // menu item list, confirm order, deep link, so at most one flag is true when
            // showFragment reads them.
            if (arguments.containsKey("IS_FROM_GROUP_ORDER")) {
                this.fromGroupOrder = true;
            } else if (arguments.containsKey("IS_FROM_WAIT_LIST")) {
                this.fromWaitList = true;
            } else if (arguments.containsKey("IS_FROM_MENU_ITEM_LIST")) {
                this.fromMenuItemList = true;
            } else if (arguments.containsKey("IS_FROM_CONFIRM_ORDER")) {
                this.fromConfirmOrder = true;
            } else if (arguments.containsKey("IS_FROM_DEEPLINK")) {
                this.fromDeepLink = true;
                this.deepLinkUrl = arguments.getString("DeepLinkURL");
            }
        }
        ArrayList<SiteEntity> allDetails = this.database.getAllDetails();
        if (allDetails.isEmpty()) {
            allDetails.size();
        }
        // A View keeps a single touch listener, so this one is replaced by the variant-1 listener
        // set below.
        this.searchField.setOnTouchListener(new SearchFieldTouchListener(this, 0));
        boolean locationOn = false;
        // This check ignores permission and the network provider; showFragment recomputes
        // availability with permission before it builds a child.
        if (this.locationManager.isProviderEnabled("gps") || AppUtils.AppUtilsHelper.isLocationEnabled(getActivity())) {
            locationOn = true;
        }
        this.locationAvailable = locationOn;
        this.searchField.setOnEditorActionListener(new SearchActionListener(0, this));
        this.searchField.setOnTouchListener(new SearchFieldTouchListener(this, 1));
        this.radiusSpinner.setVisibility(View.VISIBLE);
        if (!this.locationAvailable) {
            this.useCurrentLocation = false;
            this.searchField.setHint("Enter City, State or Zip");
        } else {
            this.useCurrentLocation = true;
            this.searchField.setHint("Current Location");
        }
        // In list mode the last search kept on the application refills the field, but only when
        // its text, latitude and longitude are all non-empty; hasSearchText is set so showFragment
        // treats it as an active text search and the cursor goes to the end.
        if (this.listMode && !this.showMap) {
            BjsApplication application = BjsApplication.Companion.getInstance();
            Objects.requireNonNull(application);
            RestaurantSearchHistory restaurantSearchHistory = application.restaurantSearchHistory;
            if (this.searchField != null && restaurantSearchHistory != null && !TextUtils.isEmpty(restaurantSearchHistory.getPreviousSearchText()) && !TextUtils.isEmpty(restaurantSearchHistory.getPreviousSearchLat()) && !TextUtils.isEmpty(restaurantSearchHistory.getPreviousSearchLong())) {
                this.hasSearchText = true;
                this.searchField.setText(restaurantSearchHistory.getPreviousSearchText());
                EditText editText = this.searchField;
                editText.setSelection(editText.getText().toString().length());
            }
            showListMode();
        } else {
            // Map mode hides the locator icon, controls and spinner that showListMode reveals.
            showFragment(1);
            this.locatorIcon.setVisibility(View.GONE);
            this.controlsLayout.setVisibility(View.GONE);
            this.radiusSpinner.setVisibility(View.GONE);
            setTabSelection(1);
        }
        findViewById.setOnClickListener(new SheetButtonClickListener(this, 3));
        this.locationButton.setOnClickListener(new SheetButtonClickListener(this, 4));
        this.listButton.setOnClickListener(new SheetButtonClickListener(this, 5));
        this.filterOptionOne.setOnClickListener(new SheetButtonClickListener(this, 6));
        this.filterOptionTwo.setOnClickListener(new SheetButtonClickListener(this, 7));
        this.filterOptionThree.setOnClickListener(new SheetButtonClickListener(this, 8));
        this.filterOptionFour.setOnClickListener(new SheetButtonClickListener(this, 9));
        this.radiusSpinner.setOnItemSelectedListener(new LocationSpinnerListener(this));
        // Added after any earlier search text was restored, so that setText does not reach this
        // watcher.
        this.searchField.addTextChangedListener(new SearchTextWatcher(this));
        // Started on the thread-pool executor, so it can run in parallel with other AsyncTasks
        // instead of queuing behind them.
        new HolidayLoadTask(requireActivity(), false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Updates are removed only while fine or coarse permission is held. Clearing the manager makes
            // getLastLocation fetch it again.
            if (this.locationManager != null && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == 0 || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == 0)) {
                this.locationManager.removeUpdates(this);
                this.locationManager = null;
            }
        } catch (Exception e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    // Each non-null fix replaces the location held on the application; lastLocation and the views
    // are left unchanged here.
    @Override
    public final void onLocationChanged(Location location) {
        if (AppUtils.debug) {
            Log.d("onLocationChanged", "BjsLocatorFragment onLocationChanged() called with: location = [" + location + "]");
        }
        if (location != null) {
            BjsApplication application = BjsApplication.Companion.getInstance();
            Objects.requireNonNull(application);
            application.location = location;
        }
    }

    // Stops updates while paused, under the same permission check as onDestroy, but keeps the
    // manager so the getLastLocation call in onResume registers again on it.
    @Override
    public final void onPause() {
        super.onPause();
        try {
            if (this.locationManager != null && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == 0 || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == 0)) {
                this.locationManager.removeUpdates(this);
            }
        } catch (Exception e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    // Provider and status changes are ignored; availability is checked again whenever showFragment
    // runs.
    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle bundle) {
    }

    // Reacts only to request code 115 from requestLocationPermission with the first result
    // granted, by starting the application's location service; a denial or empty result does
    // nothing.
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 115 || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        this.logger.log(Level.INFO, "user granted permission");
        BjsApplication application = BjsApplication.Companion.getInstance();
        Objects.requireNonNull(application);
        application.startLocationService();
    }

    // Records app-active and product events, then compares lastLocation with a fresh fix from
    // getLastLocation, which also restores the updates removed in onPause. The list is reloaded
    // only in the cases below; other outcomes keep the current child.
    @Override
    public final void onResume() {
        super.onResume();
        EventLogger eventLogger = EventLogger.INSTANCE;
        eventLogger.submitEvent(CartAction.APP_ACTIVE, this.logger.getName());
        eventLogger.submitTypedEventWithData(EventCategory.PRODUCT, this.logger.getName(), null);
        try {
            Location previousLocation = this.lastLocation;
            Location currentLocation = getLastLocation();
            // A move of more than 200 m updates lastLocation and the application's location, and
            // reloads the list only when no text search is active and the field is empty. If
            // either fix is null or the move is 200 m or less, a non-empty field reloads the list
            // so the typed search shows again. After a text search lastLocation sits at (0,0), so
            // a real fix updates the location without a reload.
            if (previousLocation != null && currentLocation != null && previousLocation.distanceTo(currentLocation) > 200.0f) {
                this.lastLocation = currentLocation;
                BjsApplication application = BjsApplication.Companion.getInstance();
                Objects.requireNonNull(application);
                application.location = this.lastLocation;
                if (!this.hasSearchText) {
                    EditText editText = this.searchField;
                    if (editText != null && editText.getText().toString().isEmpty()) {
                        showListMode();
                    }
                }
            } else {
                EditText editText = this.searchField;
                if (editText != null && !editText.getText().toString().isEmpty()) {
                    showListMode();
                }
            }
        } catch (Exception e) {
            // A failed location refresh leaves the current results in place.
        }
    }
}
