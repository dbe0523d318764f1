/*
 * Reads every stored site from the local database and keeps those within a straight-line distance
 * of the current location. When the saved loyalty id is in a fixed list, the result can also
 * include hard-coded test sites. findNearbySites uses 10 km, builds a fresh list per call and
 * filters its test sites like any other row. refreshSites uses 100 miles, stores its result in the
 * sites field, then lets addTestSites append unfiltered test sites to that field. Both methods
 * open the database into the db field and close it in finally.
 */
package app.geofence;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NearbySiteFinder {
    
    public final Logger logger = Logger.getLogger(NearbySiteFinder.class.getName());
    /**
     * Created only by refreshSites on each call; addTestSites appends to it, so it must run after
     * refreshSites has created the list.
     */
    public ArrayList<SiteEntity> sites;

    /**
     * Replaced by a new connection at the start of each finder method and closed in that method's
     * finally block.
     */
    public BJSRestaurantDB db;

    // Adds test sites for the designated test accounts
    public final void addTestSites() {
        // A null loyalty id, or one outside the fixed list, adds nothing.
        String DefaultLoyaltyID = PreferenceStore.getMemoryPrefsForRewards(BjsApplication.Companion.getInstance()).getString(
                "loyltyid", null);
        if (DefaultLoyaltyID != null
                && (DefaultLoyaltyID.equalsIgnoreCase("TSTUSRA")
                || DefaultLoyaltyID.equalsIgnoreCase("TSTUSRB")
                || DefaultLoyaltyID.equalsIgnoreCase("TSTUC")
                || DefaultLoyaltyID.equalsIgnoreCase("TSTUSRD")
                || DefaultLoyaltyID.equalsIgnoreCase("TSTUSRE")
                || DefaultLoyaltyID.equalsIgnoreCase("TSTUSRF")
                || DefaultLoyaltyID.equalsIgnoreCase("TSTUSRG")
                || DefaultLoyaltyID.equalsIgnoreCase("TSTUSRH")
                || DefaultLoyaltyID.equalsIgnoreCase("TSTUSRI")
                || DefaultLoyaltyID.equalsIgnoreCase("TSTUSRJ")
                || DefaultLoyaltyID.equalsIgnoreCase("TSTUSRK")
                || DefaultLoyaltyID.equalsIgnoreCase("TSTUSRL")
                || DefaultLoyaltyID.equalsIgnoreCase("TSTUSRM"))) {
            // These test sites get names and coordinates but no site id, unlike those in
            // findNearbySites.
            SiteEntity site = new SiteEntity();
            site.setSiteName("Jamie Home");
            site.setLatitude("10.000001");
            site.setLongitude("20.000001");
            sites.add(site);
            SiteEntity site4 = new SiteEntity();
            site4.setSiteName("Sample Corporate Office");
            site4.setLatitude("10.000002");
            site4.setLongitude("20.000002");
            sites.add(site4);
            SiteEntity site5 = new SiteEntity();
            site5.setSiteName("Morgan Home");
            site5.setLatitude("10.000003");
            site5.setLongitude("20.000003");
            sites.add(site5);
            SiteEntity site6 = new SiteEntity();
            site6.setSiteName("Office1");
            site6.setLatitude("10.000004");
            site6.setLongitude("20.000004");
            sites.add(site6);
            SiteEntity site1 = new SiteEntity();
            site1.setSiteName("Test Location");
            site1.setLatitude("10.000005");
            site1.setLongitude("20.000005");
            sites.add(site1);
        }
    }

    public ArrayList<SiteEntity> findNearbySites(Context context, Location currentLocation) {
        ArrayList<SiteEntity> nearestSitesList = new ArrayList<>();
        try {
            // Closed in finally even when reading or filtering throws.
            db = new BJSRestaurantDB(context);
            db.open();
            ArrayList<SiteEntity> sitesTemp = db.getAllDetails();

            // Test sites for the designated test accounts or test device
            String DefaultLoyaltyID = PreferenceStore.getMemoryPrefsForRewards(BjsApplication.Companion.getInstance()).getString(
                    "loyltyid", null);
            // Test sites join the database rows before filtering for a matching loyalty id or one
            // fixed device id, so they survive only if within 10 km.
            String deviceId = PreferenceStore.getAndroidId(context);
            if ((DefaultLoyaltyID != null
                    && (DefaultLoyaltyID.equalsIgnoreCase("TSTUSRA")
                    || DefaultLoyaltyID.equalsIgnoreCase("TSTUSRB")
                    || DefaultLoyaltyID.equalsIgnoreCase("TSTUC")
                    || DefaultLoyaltyID.equalsIgnoreCase("TSTUSRD")
                    || DefaultLoyaltyID.equalsIgnoreCase("TSTUSRE")
                    || DefaultLoyaltyID.equalsIgnoreCase("TSTUSRF")
                    || DefaultLoyaltyID.equalsIgnoreCase("TSTUSRG")
                    || DefaultLoyaltyID.equalsIgnoreCase("TSTUSRH")
                    || DefaultLoyaltyID.equalsIgnoreCase("TSTUSRI")
                    || DefaultLoyaltyID.equalsIgnoreCase("TSTUSRJ")
                    || DefaultLoyaltyID.equalsIgnoreCase("TSTUSRK")
                    || DefaultLoyaltyID.equalsIgnoreCase("TSTUSRL")
                    || DefaultLoyaltyID.equalsIgnoreCase("TSTUSRM")))
                    || deviceId.equalsIgnoreCase("a1b2c3d4e5f60718")) {
                // Every test site here shares site id "123", so geofences built from them by site
                // id get the same request id.
                SiteEntity site1 = new SiteEntity();
                site1.setSiteName("Test Location");
                site1.setLatitude("10.000005");
                site1.setLongitude("20.000005");
                site1.setSiteId("123");
                sitesTemp.add(site1);
                SiteEntity site2 = new SiteEntity();
                site2.setSiteName("Test Location");
                site2.setLatitude("10.000006");
                site2.setLongitude("20.000006");
                site2.setSiteId("123");
                sitesTemp.add(site2);
                SiteEntity site3 = new SiteEntity();
                site3.setSiteName("Test Location");
                site3.setLatitude("10.000007");
                site3.setLongitude("20.000007");
                site3.setSiteId("123");
                sitesTemp.add(site3);

                SiteEntity site = new SiteEntity();
                site.setSiteName("Jamie Home");
                site.setLatitude("10.000001");
                site.setLongitude("20.000001");
                site.setSiteId("123");
                sitesTemp.add(site);
                SiteEntity site4 = new SiteEntity();
                site4.setSiteName("Sample Corporate Office");
                site4.setLatitude("10.000002");
                site4.setLongitude("20.000002");
                site4.setSiteId("123");
                sitesTemp.add(site4);
                SiteEntity site5 = new SiteEntity();
                site5.setSiteName("Morgan Home");
                site5.setSiteId("123");
                site5.setLatitude("10.000003");
                site5.setLongitude("20.000003");
                sitesTemp.add(site5);
                SiteEntity site6 = new SiteEntity();
                site6.setSiteName("Office1");
                site6.setLatitude("10.000004");
                site6.setLongitude("20.000004");
                site6.setSiteId("123");
                sitesTemp.add(site6);
            }
            // With test sites added, this list can be non-empty even when the database returned no
            // rows.
            if (sitesTemp.size() > 0) {
                // Keep only the sites within the search radius
                for (SiteEntity site : sitesTemp) {
                    // Rows with an empty latitude or longitude are skipped, not treated as zero.
                    if(!TextUtils.isEmpty(site.getLatitude()) && !TextUtils.isEmpty(site.getLongitude())) {
                        Location siteLocation = new Location("Site Location");
                        siteLocation.setLatitude(Double.parseDouble(site.getLatitude()));
                        siteLocation.setLongitude(Double.parseDouble(site.getLongitude()));
                        // distanceTo gives meters; a malformed coordinate makes parseDouble throw,
                        // which ends the loop and returns the sites collected so far.
                        float distance = currentLocation.distanceTo(siteLocation);
                        // Inclusive bound: a site exactly 10000 m away is kept, one at 10000.5 m
                        // is dropped.
                        if (distance <= 10000) { // within 10 km
                            nearestSitesList.add(site);
                        }
                    }
                }
                
            } else {
            	Log.e("GeoNewLocation", "Couldn't  read  from  DB");
            }

        } catch (Exception e) {
            // Exceptions are swallowed; the caller gets a partial or empty list, never null, since
            // the list exists before the try.
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            Log.e("GeoNewLocation", "Exception&& " + e.getMessage());
        } finally {
        	Log.e("GeoNewLocation", "LocationListener ");
            db.close();
        }
         
        return nearestSitesList;

    }
    public ArrayList<SiteEntity> refreshSites(Context context, Location currentLocation) {
        try {
            db = new BJSRestaurantDB(context);
            db.open();
           
            // Fresh each call so earlier results never carry over; if opening the database throws
            // first, the field keeps its previous value, null on the first call, and that value is
            // returned.
            sites = new ArrayList<>();
            sites.clear();
            
            
            ArrayList<SiteEntity> sitesTemp = db.getAllDetails();
            // Unlike findNearbySites, a null database result is handled here without throwing.
            if (sitesTemp != null  && sitesTemp.size() > 0) {
                // Keep only the sites within the search radius
                for (SiteEntity site : sitesTemp) {
                    if(!TextUtils.isEmpty(site.getLatitude()) && !TextUtils.isEmpty(site.getLongitude())) {
                        Location siteLocation = new Location("Test Location");
                        siteLocation.setLatitude(Double.parseDouble(site.getLatitude()));
                        siteLocation.setLongitude(Double.parseDouble(site.getLongitude()));
                        float distance = currentLocation.distanceTo(siteLocation);
                        // 160934 m is 100 miles at 1609.34 m per mile; a site 150 km away is kept,
                        // one 170 km away is dropped.
                        if (distance <= 160934.0F) // within 100 miles
                        {
                            sites.add(site);
                            // Addresses and the count are logged only when
                            // AppUtils.isLoggingEnabled is set.
                            if(AppUtils.isLoggingEnabled) {
                            	Log.e("GeoNewLocation", "" + site.getAddress());
                            }
                        }
                    }
                }
                
                if(AppUtils.isLoggingEnabled) {
                	Log.e("GeoNewLocation", "" + sites.size());
                }
            } else {
            	Log.e("GeoNewLocation", "Couldn't  read  from  DB");
            }
            
            // Runs after filtering, so test sites are appended regardless of distance or whether
            // the database read worked.
            addTestSites();
            
            if(sites.size() > 0) {
            	// Only throws when the application instance is null; the result is unused, and a
            	// throw lands in the catch below while sites is still returned.
            	Objects.requireNonNull(BjsApplication.Companion.getInstance());
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            Log.e("GeoNewLocation", "Exception&& " + e.getMessage());
        } finally {
        	Log.e("GeoNewLocation", "LocationListener ");
            db.close();
        }         
        return sites;
    }
    
}
