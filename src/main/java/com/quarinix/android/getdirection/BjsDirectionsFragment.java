/*
 * Shows driving directions from the device's current location to the saved restaurant site.
 * onCreateView reads the destination coordinates and site ID from shared preferences, looks up the
 * site address in the local database, gets a last known location, and starts GetRoutePath if the
 * network is up. GetRoutePath fetches the directions JSON off the main thread, JSONBody flattens
 * each leg's steps into RoutePathData and sets the start and end addresses, and onPostExecute
 * binds them to the views. The status, addresses and step list are written on the background
 * thread and read in onPostExecute; onPause and onDestroy stop location updates and drop the
 * location manager.
 */
package com.quarinix.android.getdirection;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PermissionUtil;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LocationListener only so getLocation can register for GPS updates; the callbacks do
 * nothing beyond logging.
 */
public class BjsDirectionsFragment extends Fragment implements
        LocationListener {

    /**
     * Log message used by most catch blocks in this fragment.
     */
    private final static String MESSAGE = "Unexpected Exception in processing!";
    /**
     * Address parts come from the database and feed the maps button; the destination coordinates
     * come from preferences as strings and feed the directions URL.
     */
    private String mstate, maddress, mCity, lat_dest, lng_dest;
    /**
     * Zero until a last known location is found; GetRoutePath builds its URL from them when it is
     * constructed.
     */
    private double lat_current, lng_current;
    private ListView DirectionList;
    private TextView SourceLocation, DesignationLocation, noDirectionsTextView, nodirection_heading;
    private LocationManager mlocManager;
    /**
     * JSONBody fills this on the background thread and the adapter gets it afterwards. Each
     * JSONBody call starts a new list, so steps from earlier fetches are not kept.
     */
    private ArrayList<RoutePathEntity> RoutePathData = new ArrayList<>();
    private ProgressDialog pDialog;
    /**
     * Set by JSONBody from the last leg parsed; both must be non-empty for the route to be shown.
     */
    private String EndAddress, Startaddress;
    /**
     * Result code from doInBackground: "0" for error or other codes, "1" for parsed, "2" for 401.
     */
    private String status;
    private Logger logger = Logger.getLogger(BjsDirectionsFragment.class.getName());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View Directsionresult = inflater.inflate(R.layout.getdirections, container,
                false);
        DirectionList = (ListView) Directsionresult
                .findViewById(R.id.routepathlist);
        SourceLocation = (TextView) Directsionresult
                .findViewById(R.id.sourcelocation);
        noDirectionsTextView = Directsionresult.findViewById(R.id.noDirectionsTextView);
        nodirection_heading = Directsionresult.findViewById(R.id.heading_nodirection);
        DesignationLocation = (TextView) Directsionresult
                .findViewById(R.id.designationlocation);
        Button girections = Directsionresult.findViewById(R.id.btu_girectionmap);
        // requireNonNull throws at once if the fragment is not attached to an activity.
        girections.setTypeface(Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "Gotham-Bold.ttf"));
        mlocManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // If never saved, the destination stays null and string concatenation puts the text "null"
        // into the URL.
        lat_dest = SharedPreferenceData.getLatDestorDirection(
                getActivity()).getString("DEST_LAT", null);
        lng_dest = SharedPreferenceData.getLngDestForDirection(
                getActivity()).getString("DEST_LNG", null);
        String siteID = SharedPreferenceData.getSaveSiteDetails(
                getActivity()).getString("siteid", null);
        BJSRestaurantDB db = new BJSRestaurantDB(getActivity());
        db.open();
        // Only the first row is used; a null or empty list leaves the address fields null.
        List<SiteEntity> siteAddress = db.getAddressDetails(siteID);
        if (siteAddress != null) {
            try {
                if (siteAddress.size() > 0) {
                    maddress = siteAddress.get(0).getAddress();
                    mCity = siteAddress.get(0).getCity();
                    mstate = siteAddress.get(0).getState();
                }
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);
            }
        }

        // Location counts as available if the GPS provider is on or the utility reports location
        // enabled; a null manager means no lookup at all.
        boolean isGpsAvailable = mlocManager != null && (mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || BjsUtility.Companion.isLocationEnabled(getActivity()));
        if (isGpsAvailable) {
            // Null when permission, a provider, or a cached fix is missing, which leads to the
            // no-route alert below.
            Location location = getLocation(getActivity());
            if (location != null) {
                lat_current = location.getLatitude();
                lng_current = location.getLongitude();
                if (BjsUtility.Companion.getDEBUG()) {
                    Log.d("API Called", "Lat : " + lat_current + " & Long : " + lng_current);
                }
                if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                    try {
                        // Creating the task here captures lat_current and lng_current into its
                        // URL, so they must already be set.
                        new GetRoutePath().execute();
                    } catch (Exception e) {
                        logger.log(Level.INFO, MESSAGE, e);
                    }
                } else {
                    BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                }
            } else {
                BjsUtility.Companion.setCurrentContext(getActivity());
                BjsUtility.Companion.showCustomizeAlertDialog("Alert", "We are unable to find a route for the selected restaurant.");
            }
        } else {
            Toast.makeText(getActivity(), "please enable gps", Toast.LENGTH_SHORT).show();
        }

        // Opens the maps app by package and class name with a query of address, city and state; if
        // the site lookup found nothing these parts read "null".
        girections.setOnClickListener(v -> {

            Intent navigation = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.co.in/maps?q=" + maddress + "," + mCity + "," + mstate));
            navigation.setClassName("com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity");
            startActivity(navigation);
        });

        return Directsionresult;
    }

    /**
     * Walks routes, then legs, then steps, appending one RoutePathEntity per step with its
     * duration text, distance value and HTML instruction. Start and end addresses are overwritten
     * per leg, so the last leg wins. The list and addresses are reset first, so after a
     * JSONException they hold only what was parsed before it. Example: one route with two legs of
     * three and two steps gives five entries and the second leg's addresses.
     */
    private void JSONBody(String jsonString) {
        RoutePathData = new ArrayList<>();
        Startaddress = null;
        EndAddress = null;
        try {
            JSONObject RoutePathJSON = new JSONObject(jsonString);
            JSONArray routes = RoutePathJSON.getJSONArray("routes");
            if (routes.length() > 0) {
                for (int i = 0; i < routes.length(); i++) {
                    JSONArray jsonArray = routes.getJSONObject(i).getJSONArray("legs");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        EndAddress = jsonArray.getJSONObject(j).getString("end_address");
                        Startaddress = jsonArray.getJSONObject(j).getString("start_address");
                        JSONArray stepsArray = jsonArray.getJSONObject(j).getJSONArray("steps");
                        for (int k = 0; k < stepsArray.length(); k++) {
                            RoutePathEntity routePathEntity = new RoutePathEntity();
                            routePathEntity.setDurationtext(stepsArray.getJSONObject(k).getJSONObject("duration").getString("text"));
                            // Stored as text; the adapter parses it as metres when it draws the
                            // row.
                            routePathEntity.setDistancevalue(stepsArray.getJSONObject(k).getJSONObject("distance").getString("value"));
                            routePathEntity.setHtml_instructions(stepsArray.getJSONObject(k).getString("html_instructions"));
                            RoutePathData.add(routePathEntity);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            logger.log(Level.INFO, MESSAGE, e);
        }

    }

    /**
     * Requests GPS updates and returns the last known passive location,
     * saving its coordinates in the shared preferences.
     *
     * @param context context used for the permission check and the preferences
     * @return the last known location, or null
     */
    private Location getLocation(Context context) {
        Location location = null;
        try {
            boolean isGPSEnable = BjsUtility.Companion.isLocationEnabled(Objects.requireNonNull(getActivity()));
            boolean isNetworkEnable = mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Fine location permission, location enabled and the network provider enabled must all
            // hold; otherwise no updates are requested and null is returned.
            if (PermissionUtil.checkForPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    && isGPSEnable
                    && isNetworkEnable) {
                // Asks for GPS updates every 60000 ms or 1610 metres; the value returned does not
                // wait for them, as only the cached passive fix is read.
                mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 1610, this);
                if (BjsUtility.Companion.getDEBUG())
                    Log.d("GPS", "GPS Enabled");

                // Last known location from the passive provider
                if (mlocManager != null) {
                    // The passive provider gives the fix any provider last produced, or null if
                    // there is none.
                    location = mlocManager.getLastKnownLocation(
                            mlocManager.PASSIVE_PROVIDER);
                    if (location != null) {
                        // Coordinates are stored in their decimal string form.
                        SharedPreferenceData.saveLatCurrentForDirection(String.valueOf(location.getLatitude()),context);
                        SharedPreferenceData.saveLngCurrentForDirection(String.valueOf(location.getLongitude()),context);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure here, such as a SecurityException from the update request, is logged and
            // null is returned.
            logger.log(Level.INFO, MESSAGE, e);
        }
        return location;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only logs; updates never change lat_current or the fetched route.
        Log.d("onLocationChanged", "BJS_DirectionFragment onLocationChanged() called with: location = [" + location + "]");
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mlocManager != null) {
                // removeUpdates is only called while the permission is still granted.
                if(PermissionUtil.checkForPermission(getActivity(),Manifest.permission.ACCESS_FINE_LOCATION)) {
                    mlocManager.removeUpdates(this);
                }
                // The manager is only assigned in onCreateView, so after this the fragment has
                // none until its view is created again, and onDestroy skips the removal.
                mlocManager = null;
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "BJsDirection", e);
        }
    }

    /**
     * Same cleanup as onPause, and also dismisses the progress dialog. The null check turns a
     * second run into a no-op.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        pDialog = null;
        try {
            if (mlocManager != null) {
                if (PermissionUtil.checkForPermission(getActivity(),Manifest.permission.ACCESS_FINE_LOCATION)) {
                    mlocManager.removeUpdates(this);
                }
                mlocManager = null;
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "BjsDirection", e);
        }
    }

    /**
     * Fetches and parses the route off the main thread. Status "1" means a 200 response that was
     * parsed, "2" means 401, and "0" means an exception. Any other code also gives "0".
     */
    private class GetRoutePath extends AsyncTask<Void, Void, String> {
        /**
         * Built when the task object is created, so it uses the coordinates current at that
         * moment. Example: origin 40.1,-75.2 and destination "39.9","-75.1" give
         * origin=40.1,-75.2&destination=39.9,-75.1.
         */
        String routeAPI = "https://maps.googleapis.com/maps/api/directions/json?origin=" + lat_current + ","
                + lng_current + "&destination=" + lat_dest + "," + lng_dest
                + "&sensor=false&units=metric&mode=driving&key=YOUR_GOOGLE_MAPS_API_KEY";
        /**
         * Raw response body; stays null when the response carries no JSON.
         */
        private String result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in the fragment field so onDestroy can dismiss it if the task has not finished.
            pDialog = PizzaProgressDialog.getInstance(getActivity());
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Set first so an exception, or a code other than 200 or 401, returns "0".
            status = "0";
            try {
                BjsHttpResponse bjsResponse = BjsHTTPClient
                        .doGet(getActivity(), routeAPI, true);
                if (bjsResponse.getStatusCode() == 200) {
                    // Save the security token from the response headers
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(getActivity(), bjsResponse.getHeaders());

                    if (bjsResponse.getResponseJson() != null) {
                        result = bjsResponse.getResponseJson();
                    }
                    // JSONBody writes RoutePathData and the addresses on this thread;
                    // onPostExecute reads them on the UI thread after this returns.
                    JSONBody(result);
                    // Set to "1" even if parsing found no steps or addresses; onPostExecute checks
                    // the addresses to tell these apart.
                    status = "1";
                } else if (bjsResponse.getStatusCode() == 401) {
                    status = "2";
                }
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);
                status = "0";
            }
            return status;
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            // Skips all view work if the fragment detached during the request; onDestroy then
            // handles the dialog.
            if (getActivity() == null) {
                return;
            }
            if ("1".equals(status)) {
                // A parse that set no addresses counts as no route, so the no-directions views are
                // shown instead of an empty list.
                if (!TextUtils.isEmpty(Startaddress) && !TextUtils.isEmpty(EndAddress)) {
                    SourceLocation.setText(Html.fromHtml(" <b> Source Location : </b>" + Startaddress));
                    DesignationLocation.setText(Html.fromHtml(" <b> Destination Location :</b>" + EndAddress));
                    RouteDirectionAdapter directionAdapter = new RouteDirectionAdapter(getActivity(), RoutePathData);
                    DirectionList.setAdapter(directionAdapter);
                    // Called after the adapter is set so the row count is known when the list is
                    // resized.
                    BjsUtility.Companion.increaseListViewHeightBasedOnChildren(DirectionList);
                } else {
                    noDirectionsTextView.setVisibility(View.VISIBLE);
                    nodirection_heading.setVisibility(View.VISIBLE);
                    nodirection_heading.setTypeface(Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "Gotham-Bold.ttf"));
                }
            } else if ("2".equals(status)) {
                Toast.makeText(getActivity(), "No Data Found",
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Problem with Parsing",
                        Toast.LENGTH_LONG).show();
            }
            // Dismissed after every outcome; nulling it stops onDestroy from dismissing it again.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
                pDialog = null;
            }
        }
    }
}
