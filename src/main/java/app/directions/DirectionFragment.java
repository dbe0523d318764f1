/*
 * Shows driving directions from the device's position to a stored restaurant location.
 * onCreateView binds the views, reads the destination coordinates and a site id from stored
 * preferences, and loads that site's address from the local database. It then finds a last known
 * location and, when online, starts a DirectionsTask that fills this fragment's public fields.
 * parseRoutes, called by that task on a background thread, turns the Directions JSON into Step
 * objects and start and end addresses, which the task then displays. The fragment registers itself
 * as a location listener for GPS updates and unregisters in onPause and onDestroy.
 */
package app.directions;

import app.ui.LoadingDialog;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionFragment extends Fragment implements LocationListener {

    public ListView stepsList;
    public LoadingDialog progressDialog;
    /**
     * Origin coordinates. They stay 0.0 until a last known location is found, and DirectionsTask
     * reads them when it is constructed.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;
    /**
     * Outcome written by DirectionsTask.doInBackground: "1" after a 200 response, "2" after a 401
     * and "0" after an exception. It is null until the first run.
     */
    public String status;
    /**
     * Destination coordinates read from the "DEST_LAT" and "DEST_LNG" preferences. When unset they
     * are null, and string concatenation puts the text "null" into the request URL.
     */
    public String destLat;
    public String destLng;
    public LocationManager locationManager;
    public TextView destinationText;
    public TextView sourceText;
    public TextView sourceLabel;
    public LinearLayout routeLayout;
    public BottomSheetDialog bottomSheet;
    /**
     * Set by parseRoutes. If either address is empty or null, DirectionsTask shows the fallback
     * instruction sheet instead of the step list.
     */
    public String startAddress;
    public String endAddress;
    /**
     * Site address parts taken from the first database row. They are used only for the fallback
     * destination text.
     */
    public String address;
    public String city;
    public String state;
    /**
     * parseRoutes appends to this list but does not clear it. StepAdapter displays this same list
     * object.
     */
    public final ArrayList<Step> steps = new ArrayList<>();
    public final Logger logger = Logger.getLogger(DirectionFragment.class.getName());

    public DirectionFragment() {
        super();
    }

    /**
     * Walks the routes, then the legs, then the steps of a Directions response. Each leg
     * overwrites startAddress and endAddress, so with several legs or routes the last one wins,
     * while steps from all of them are appended in order. duration keeps the human-readable
     * "text", but distance keeps the numeric "value", which StepAdapter converts to miles. A
     * JSONException is only logged, and any steps added before the failing element stay in the
     * list.
     */
    public static void parseRoutes(DirectionFragment fragment, String dirJson) {
        try {
            JSONObject jsonObject = new JSONObject(dirJson);
            JSONArray array = jsonObject.getJSONArray("routes");

            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject routes = array.getJSONObject(i);
                    JSONArray legs = routes.getJSONArray("legs");
                    for (int j = 0; j < legs.length(); j++) {
                        fragment.endAddress = legs.getJSONObject(j).getString("end_address");
                        fragment.startAddress = legs.getJSONObject(j).getString("start_address");
                        JSONArray steps = legs.getJSONObject(j).getJSONArray("steps");
                        for (int k = 0; k < steps.length(); k++) {
                            Step step = new Step();
                            step.duration = steps.getJSONObject(k).getJSONObject("duration").getString("text");
                            step.distance = steps.getJSONObject(k).getJSONObject("distance").getString("value");
                            step.instructions = steps.getJSONObject(k).getString("html_instructions");
                            fragment.steps.add(step);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    /**
     * Returns null, also on any exception, unless fine-location permission is granted (0 is
     * PackageManager.PERMISSION_GRANTED), location is enabled and the network provider is on. When
     * all three hold, it registers this fragment for GPS updates, reads the passive provider's
     * cached fix and saves that fix to preferences as strings. The argument is used for the
     * permission check and the preference writes, while the location check uses requireActivity().
     */
    public final Location findLastKnownLocation(FragmentActivity requireContext) {
        Location location = null;
        try {
            boolean isGpsEnabled = AppUtils.helper.isLocationEnabled(requireActivity());
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (ContextCompat.checkSelfPermission(requireContext, "android.permission.ACCESS_FINE_LOCATION") == 0 && isGpsEnabled && isNetworkEnabled) {

                // Requests GPS fixes at most every 60000 ms and 1610 m apart. These fixes only
                // reach onLocationChanged, which logs them.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 1610, this);

                if (AppUtils.debugEnabled) {
                    Log.d("GPS", "GPS Enabled");
                }

                if (locationManager != null) {
                    // The passive provider returns the fix some provider last produced without
                    // starting GPS itself, and it can return null.
                    location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

                    if (location != null) {

                        PreferenceStore.saveDirLatitude(requireContext, String.valueOf(location.getLatitude()));
                        PreferenceStore.saveDirLongitude(requireContext, String.valueOf(location.getLongitude()));
                    }
                }
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        return location;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View myFragmentView = inflater.inflate(R.layout.fragment_directions, container, false);

        stepsList = myFragmentView.findViewById(R.id.stepsList);
        sourceText = myFragmentView.findViewById(R.id.sourceText);
        sourceLabel = myFragmentView.findViewById(R.id.sourceLabel);
        routeLayout = myFragmentView.findViewById(R.id.routeLayout);
        destinationText = myFragmentView.findViewById(R.id.destinationText);
        Button iVbackBtn = myFragmentView.findViewById(R.id.iv_backBtn);
        iVbackBtn.setTypeface(Typeface.createFromAsset(requireActivity().getAssets(), "Metropolis-Medium.ttf"));
        // Set before the provider test below and before findLastKnownLocation, because both query
        // it.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        Context destLatContext = getActivity();
        // Falls back to the object returned by BjsApplication.Companion.isSessionActive() when the
        // fragment has no activity. A key missing from "Memory" yields null.
        SharedPreferences preferences = (destLatContext == null ? BjsApplication.Companion.isSessionActive() : destLatContext).getSharedPreferences("Memory", Context.MODE_PRIVATE);
        destLat = preferences.getString("DEST_LAT", null);

        Context destLngContext = getActivity();
        SharedPreferences preferences1 = (destLngContext == null ? BjsApplication.Companion.isSessionActive() : destLngContext).getSharedPreferences("Memory", Context.MODE_PRIVATE);
        destLng = preferences1.getString("DEST_LNG", null);

        // The site id selects the database row that supplies the address. A null id is passed to
        // getAddressDetails unchanged.
        SharedPreferences preferences2 = PreferenceStore.getMemoryPrefsForTable(getActivity());
        String siteId = preferences2.getString("siteid", null);

        final BJSRestaurantDB dbHelper = new BJSRestaurantDB(getActivity());
        // The database is opened for this one query and closed again before the result is read.
        dbHelper.open();
        final List<SiteEntity> locationList = dbHelper.getAddressDetails(siteId);
        dbHelper.close();
        if (locationList != null) {

            try {
                // Only the first row is used. An empty list leaves address, city and state null,
                // so the fallback destination reads "null,null,null".
                if (locationList.size() > 0) {
                    address = locationList.get(0).getAddress();
                    city = locationList.get(0).getCity();
                    state = locationList.get(0).getState();
                }
            } catch (Exception e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }

        // Proceeds if either the GPS provider or the helper reports location enabled.
        // findLastKnownLocation additionally needs permission and the network provider, so it can
        // still return null here.
        if (locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || AppUtils.helper.isLocationEnabled(getActivity()))) {
            final Location location = findLastKnownLocation(getActivity());
            if (location != null) {
                // These must be set before DirectionsTask is constructed, because its constructor
                // bakes them into the request URL.
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                if (AppUtils.debugEnabled) {
                    Log.d("API Called", "Lat : " + latitude + " & Long : " + longitude);
                }
                if (AppUtils.helper.isNetworkConnected(getActivity())) {
                    try {
                        final DirectionsTask dirTask = new DirectionsTask(this);
                        // The request runs off the main thread. Its results arrive in
                        // DirectionsTask.onPostExecute, which updates this fragment's views.
                        dirTask.execute();
                    } catch (Exception e) {
                        logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                    }
                } else {
                    AppUtils.helper.showNoInternetAlert(getActivity());
                }
            } else {
                // With no fix available, both alerts are raised and no request is sent, so the
                // step list stays empty.
                AppUtils.helper.showLocationAlert(getActivity());
                AppUtils.helper.showAppAlert("Alert","We are unable to find a route for the selected restaurant.");
            }
        } else {
            Toast.makeText(getActivity(), "please enable gps", Toast.LENGTH_SHORT).show();
        }

        // ActionClickListener receives this fragment and action code 0. The instruction sheet's
        // buttons use codes 1 and 2.
        iVbackBtn.setOnClickListener(new ActionClickListener(this, 0));

        return myFragmentView;
    }

    /**
     * Fixes requested in findLastKnownLocation arrive here and are only logged. latitude and
     * longitude keep the values read during onCreateView.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.d("onLocationChanged", "BJS_DirectionFragment onLocationChanged() called with: location = [" + location + "]");
    }

    /**
     * Unregisters the listener only while fine-location permission is still granted, then drops
     * the manager. onPause does the same, so after a pause this method finds null and skips.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (locationManager != null) {
                if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    locationManager.removeUpdates(DirectionFragment.this);
                }
                locationManager = null;
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "BjsDirection", e);
        }
    }

    /**
     * Provider state changes are ignored. Availability is checked only once, in onCreateView and
     * findLastKnownLocation.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Stops location updates whenever the fragment leaves the foreground. Because locationManager
     * becomes null, only a new onCreateView obtains another one.
     */
    @Override
    public void onPause() {
        super.onPause();

        try {
            if (locationManager != null) {
                if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    locationManager.removeUpdates(DirectionFragment.this);
                }
                locationManager = null;
            }

        } catch (Exception e) {
            logger.log(Level.INFO, "BJsDirection", e);
        }
    }
}
