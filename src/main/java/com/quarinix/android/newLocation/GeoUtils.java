/*
 * Builds lists of restaurant sites near a given location from the local site database, using the
 * straight-line distance from Location.distanceTo. refreshNearbyLocationsList keeps sites within
 * about 160.9 km, appends fixed sample sites for certain stored loyalty ids and in debug builds,
 * and marks the application as near a geofence when the result is non-empty. getGeoFenceLocations
 * applies a 10 km radius, adding fixed sites beforehand for matching ids or a fixed device id so
 * they are filtered too. Both methods open a fresh database handle in the shared dbObject field,
 * close it in finally, and log and swallow any exception, returning whatever was collected.
 */
package com.quarinix.android.newLocation;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.SharedPreferenceData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GeoUtils {

    private static final String MESSAGE = "Unexpected Exception in processing!";
    private final String TAG = "GeoNewLocation";
    /**
     * Exceptions are reported both here at INFO level and through Android Log.
     */
    private final Logger logger = Logger.getLogger(GeoUtils.class.getName());
    /**
     * Reassigned on each refreshNearbyLocationsList call, so a caller holding an earlier result
     * keeps the old list; addSampleGeoFenceObjects appends to it and relies on that method having
     * created it first.
     */
    private ArrayList<SiteEntity> alNearbyrestaurantLocations;
    /**
     * Reassigned and opened at the start of each public method and closed in that method's finally
     * block.
     */
    private BJSRestaurantDB dbObject;

    /**
     * Returns the nearby list even on failure: an exception part-way leaves only the sites matched
     * so far and skips both the sample sites and the application flag.
     */
    public ArrayList<SiteEntity> refreshNearbyLocationsList(@NonNull Location userLocation, Context pContext) {
        try {
            dbObject = new BJSRestaurantDB(pContext);
            dbObject.open();
            alNearbyrestaurantLocations = new ArrayList<SiteEntity>();
            alNearbyrestaurantLocations.clear();
            ArrayList<SiteEntity> locations = dbObject.getAllDetails();
            // A null or empty database result only logs; the sample sites may still be added
            // below.
            if (locations != null && locations.size() > 0) {
                for (Iterator<SiteEntity> it = locations.iterator(); it.hasNext(); ) {
                    SiteEntity distRestruntLocation = it.next();
                    //~ Checking Latitude and longitude should not be empty before we use it
                    if (!TextUtils.isEmpty(distRestruntLocation.getLatitude()) && !TextUtils.isEmpty(distRestruntLocation.getLongitude())) {

                        //~ Getting Restaurant Lat & Lang to calculate the distance In Meters
                        Location newLoc = new Location("Test Location");
                        String localLocationLatitude = distRestruntLocation.getLatitude();
                        // Double.parseDouble throws NumberFormatException on non-numeric text,
                        // which ends the whole loop through the catch block.
                        newLoc.setLatitude(Double.parseDouble(localLocationLatitude));
                        String localLocationLongitude = distRestruntLocation.getLongitude();
                        newLoc.setLongitude(Double.parseDouble(localLocationLongitude));

                        //~ Get the Distance from User Current Location to  Restaurant Location (about 100 miles)
                        if (userLocation.distanceTo(newLoc) <= 160934.0F) {
                            // Kept when distanceTo, in meters, is at most 160934, which is 100 ×
                            // 1609.34; a site 150 km away passes and one 170 km away does not.
                            alNearbyrestaurantLocations.add(distRestruntLocation);
                            if (BjsUtility.Companion.getDEBUG()) {
                                Log.e(TAG, "" + distRestruntLocation.getAddress());
                            }
                        }

                    }
                }
                if (BjsUtility.Companion.getDEBUG()) {
                    Log.e(TAG, "" + alNearbyrestaurantLocations.size());
                }
            } else {
                Log.e(TAG, "Couldn't  read  from  DB");
            }

            // Runs after the distance filter, so sample sites are returned no matter how far they
            // are from userLocation.
            addSampleGeoFenceObjects();

            // The flag is set only when the list, sample sites included, is non-empty; an empty
            // result leaves any earlier value untouched.
            if (alNearbyrestaurantLocations.size() > 0) {
                ((BjsApplication) Objects.requireNonNull(BjsApplication.Companion.getInstance())).setNearToGeoFeancing("Yes");
            }
        } catch (Exception ex) {
            // Catching Exception covers parse errors and a null database list; the method still
            // returns normally.
            logger.log(Level.INFO, MESSAGE, ex);
            Log.e(TAG, "Exception&& " + ex.getMessage());
        } finally {
            Log.e(TAG, "LocationListener ");
            // Closing here runs on both the success and the failure path.
            dbObject.close();
        }
        return alNearbyrestaurantLocations;
    }

    /**
     * Package-private; returns a new list on each call holding only sites within 10 km, or an
     * empty list if anything throws before the loop adds to it.
     */
    ArrayList<SiteEntity> getGeoFenceLocations(@NonNull Location userLocation, Context pContext) {
        ArrayList<SiteEntity> alNearbyrestaurantGeoFanceLocations = new ArrayList<SiteEntity>();
        try {
            dbObject = new BJSRestaurantDB(pContext);
            dbObject.open();
            // If this is null, its first use below throws and the catch path returns the empty
            // list.
            ArrayList<SiteEntity> locations = dbObject.getAllDetails();

            BjsApplication objBjsApplication = BjsApplication.Companion.getInstance();
            // The loyalty id is read from the account preferences of the application instance, not
            // through pContext.
            SharedPreferences createAccountDetails = SharedPreferenceData.getCreateAccountDetails(objBjsApplication);

            // The test sites are added when the stored loyalty id matches the listed ids,
            // ignoring case, or when the device id matches the fixed value.
            String userId = createAccountDetails.getString("loyltyid", null);
            // Precedence groups the check as (id non-null and in the list) or device match, so the
            // device match alone adds the sites even when no id is stored.
            String deviceId = SharedPreferenceData.DeviceUUID(pContext);
            if (userId != null
                    && (userId.equalsIgnoreCase("TSTUSRA") || userId.equalsIgnoreCase("TSTUSRB") || userId.equalsIgnoreCase("TSTUC")
                    || userId.equalsIgnoreCase("TSTUSRD") || userId.equalsIgnoreCase("TSTUSRE") || userId.equalsIgnoreCase("TSTUSRF")
                    || userId.equalsIgnoreCase("TSTUSRG") || userId.equalsIgnoreCase("TSTUSRH") || userId.equalsIgnoreCase("TSTUSRI")
                    || userId.equalsIgnoreCase("TSTUSRJ")
                    || userId.equalsIgnoreCase("TSTUSRK") || userId.equalsIgnoreCase("TSTUSRL")) || deviceId.equalsIgnoreCase("a1b2c3d4e5f60718")

            ) {
                //~ Set a  new record to locations list


                SiteEntity distRestruntLocation = new SiteEntity();
                // All six fixed sites share site id 123, so that id does not tell them apart.
                distRestruntLocation.setSiteName("Test Location");
                distRestruntLocation.setLatitude("12.98288113");
                distRestruntLocation.setLongitude("77.73811787");
                distRestruntLocation.setSiteId("123");
                // Fixed sites go through the same distance filter as database sites.
                locations.add(distRestruntLocation);


                distRestruntLocation = new SiteEntity();
                distRestruntLocation.setSiteName("Test Location");
                distRestruntLocation.setLatitude("12.931753");
                distRestruntLocation.setLongitude("77.691503");
                distRestruntLocation.setSiteId("123");
                locations.add(distRestruntLocation);

                distRestruntLocation = new SiteEntity();
                distRestruntLocation.setSiteName("Jordan Home");
                distRestruntLocation.setLatitude("33.900000");
                distRestruntLocation.setLongitude("-117.900000");
                distRestruntLocation.setSiteId("123");
                locations.add(distRestruntLocation);

                distRestruntLocation = new SiteEntity();
                distRestruntLocation.setSiteName("BJs Corporate Office");
                distRestruntLocation.setLatitude("33.734922");
                distRestruntLocation.setLongitude("-117.994978");
                distRestruntLocation.setSiteId("123");
                locations.add(distRestruntLocation);

                distRestruntLocation = new SiteEntity();
                distRestruntLocation.setSiteName("Casey Home");
                distRestruntLocation.setSiteId("123");
                distRestruntLocation.setLatitude("34.200000");
                distRestruntLocation.setLongitude("-119.000000");
                locations.add(distRestruntLocation);

                distRestruntLocation = new SiteEntity();
                distRestruntLocation.setSiteName("Office1");
                distRestruntLocation.setLatitude("33.734824");
                distRestruntLocation.setLongitude("-117.995122");
                distRestruntLocation.setSiteId("123");
                locations.add(distRestruntLocation);

            }

            // Unlike refreshNearbyLocationsList, nothing is appended after filtering and no
            // application flag is set.
            if (locations.size() > 0) {
                for (Iterator<SiteEntity> it = locations.iterator(); it.hasNext(); ) {
                    SiteEntity distRestruntLocation = it.next();
                    //~ Checking Latitude and longitude should not be empty before we use it
                    if (!TextUtils.isEmpty(distRestruntLocation.getLatitude()) && !TextUtils.isEmpty(distRestruntLocation.getLongitude())) {
                        Location newLoc = new Location("Site Location");
                        newLoc.setLatitude(Double.parseDouble(distRestruntLocation.getLatitude()));
                        newLoc.setLongitude(Double.parseDouble(distRestruntLocation.getLongitude()));

                        // A 10000 m radius: a site 9.5 km away is added, one 10.5 km away is not.
                        if (userLocation.distanceTo(newLoc) <= 10000) {
                            alNearbyrestaurantGeoFanceLocations.add(distRestruntLocation);
                        }
                    }
                }
            } else {
                Log.e(TAG, "Couldn't  read  from  DB");
            }
        } catch (Exception ex) {
            logger.log(Level.INFO, MESSAGE, ex);
            Log.e(TAG, "Exception&& " + ex.getMessage());
        } finally {
            Log.e(TAG, "LocationListener ");
            dbObject.close();
        }
        return alNearbyrestaurantGeoFanceLocations;
    }

    /**
     * Adding few sample geofence objects to check with Andriod geofencing
     */
    private void addSampleGeoFenceObjects() {

        // Only the loyalty id is checked here; unlike getGeoFenceLocations there is no device id
        // match.
        BjsApplication objBjsApplication = BjsApplication.Companion.getInstance();
        SharedPreferences createAccountDetails = SharedPreferenceData.getCreateAccountDetails(objBjsApplication);

        String userId = createAccountDetails.getString("loyltyid", null);
        // Matching ids append four fixed sites straight to the result list with no distance check;
        // none of them is given a site id.
        if (userId != null
                && (userId.equalsIgnoreCase("TSTUSRA") || userId.equalsIgnoreCase("TSTUSRB") || userId.equalsIgnoreCase("TSTUC") || userId.equalsIgnoreCase("TSTUSRD") || userId.equalsIgnoreCase("TSTUSRE") || userId.equalsIgnoreCase("TSTUSRF") || userId.equalsIgnoreCase("TSTUSRG") || userId.equalsIgnoreCase("TSTUSRH") || userId.equalsIgnoreCase("TSTUSRI") || userId.equalsIgnoreCase("TSTUSRJ") || userId.equalsIgnoreCase("TSTUSRK") || userId.equalsIgnoreCase("TSTUSRL"))
        ) {
            SiteEntity distRestruntLocation = new SiteEntity();
            distRestruntLocation.setSiteName("Jordan Home");
            distRestruntLocation.setLatitude("33.900000");
            distRestruntLocation.setLongitude("-117.900000");
            alNearbyrestaurantLocations.add(distRestruntLocation);

            distRestruntLocation = new SiteEntity();
            distRestruntLocation.setSiteName("Bjs Corporate Office");
            distRestruntLocation.setLatitude("33.734922");
            distRestruntLocation.setLongitude("-117.994978");
            alNearbyrestaurantLocations.add(distRestruntLocation);

            distRestruntLocation = new SiteEntity();
            distRestruntLocation.setSiteName("Casey Home");
            distRestruntLocation.setLatitude("34.200000");
            distRestruntLocation.setLongitude("-119.000000");
            alNearbyrestaurantLocations.add(distRestruntLocation);

            distRestruntLocation = new SiteEntity();
            distRestruntLocation.setSiteName("Office1");
            distRestruntLocation.setLatitude("33.734824");
            distRestruntLocation.setLongitude("-117.995122");
            alNearbyrestaurantLocations.add(distRestruntLocation);

        }

        // The fixed site is added only in debug builds while BjsUtility reports the user is not
        // outside the geofence.
        if (BjsUtility.Companion.getDEBUG() && !BjsUtility.Companion.getOutsideGeoFence()) {

            // Same coordinates as the first fixed site in getGeoFenceLocations, but without a site
            // id.
            SiteEntity distRestruntLocation = new SiteEntity();
            distRestruntLocation.setSiteName("Test Location");
            distRestruntLocation.setLatitude("12.98288113");
            distRestruntLocation.setLongitude("77.73811787");
            alNearbyrestaurantLocations.add(distRestruntLocation);

        }
    }
}
