/*
 * Takes one device location on a background thread and asks NearbySiteFinder for sites within 10
 * km. Up to 100 of those sites become 200 m circular geofences. A local GEO_EVENT broadcast tells
 * the app whether the user is already inside one, and the matching site is saved to preferences.
 * Registration then needs the service's connected API client, fine-location permission and a
 * PendingIntent kept on the service, and the service receives the completion callback.
 */
package app.geofence;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.geofencing.GeofenceTransitionsIntentService;
import com.quarinix.android.newLocation.GeoFenceLocationService;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/*
    Async task which checks for nearby sites and registers them for geofencing
*/
public final class GeofenceRegistrationTask extends AsyncTask<Location, Void, Void> {

    /**
     * Supplies the context, logger and API client, and holds the geofencing client and
     * PendingIntent that this task writes back for later runs.
     */
    public final GeoFenceLocationService service;

    public final String tag = GeofenceRegistrationTask.class.getSimpleName();

    public GeofenceRegistrationTask(GeoFenceLocationService service) {
        this.service = service;
    }

    /**
     * The lint permission warning is suppressed because fine-location permission is checked
     * explicitly before the geofencing client is used.
     */
    @SuppressLint("MissingPermission") @Override
    public Void doInBackground(Location... location) {
        try {
            // Only the first location is used; an empty array or a null first element just logs
            // and returns.
            if(location.length > 0 && location[0] != null) {
                // Returned sites are already within 10 km and their coordinates parsed there, so
                // the parseDouble calls below succeed on them.
                List<SiteEntity> sites = new NearbySiteFinder().findNearbySites(service
                        .getApplicationContext(), location[0]);
                if(!sites.isEmpty()) {
                    List<Geofence> csites = new ArrayList<>();
                    boolean insideFlag = false;
                    // One Location is reused for every site, with its coordinates overwritten
                    // before each read.
                    Location checkedLocation = new Location("");
                    for(SiteEntity site : sites) {
                        Log.i(tag, "Add this location to geo-fence for enter / exit status " + site);
                        checkedLocation.setLatitude(Double.
                                parseDouble(site.getLatitude()));
                        checkedLocation.setLongitude(Double.
                                parseDouble(site.getLongitude()));
                        // Geofences stop being added after 100, but the inside check below still
                        // runs for every site.
                        if(csites.size() < 100) {
                            String name = (site.getSiteId() != null)? site.getSiteId()
                                    : site.getSiteName();
                            // Radius 200 m, lifetime 3600000 ms (one hour), and a dwell transition
                            // after 50000 ms (50 s) of loitering.
                            csites.add(new Geofence.Builder().setRequestId(name)
                                    .setCircularRegion(checkedLocation.getLatitude(),
                                    		checkedLocation.getLongitude(),
                                        200.0F)
                                    .setExpirationDuration(3600000L)
                                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT | Geofence.GEOFENCE_TRANSITION_DWELL)
                                    .setLoiteringDelay(50000)
                                    .build());
                        }
                        // Check whether the user is already inside this site
                        if (location[0].distanceTo(checkedLocation) < 200.0F) {
                            // Uses the same 200 m as the fence radius, strictly less than; if
                            // several sites qualify, each repeats this block, so the last matching
                            // site in list order is the one left saved.
                            BjsApplication.Companion.getInstance().insideGeoFencing = true;
                            // Refresh the site id when the user comes into the geofence
                            BjsApplication.Companion.getInstance().setDeviceId(site.getSiteId());
                    	        Intent geoIntent = new Intent("GEO_EVENT");
                                geoIntent.putExtra("USER_ENTER_EXIT_GEO_FENCING", true);
                    	        geoIntent.putExtra("GEO_FENCING_USER_LOCATION_NAME", "Sample Grill :" + site.getSiteId());
                    	        LocalBroadcastManager.getInstance(service.getApplicationContext()).sendBroadcast(geoIntent);

                            	BjsApplication app = BjsApplication.Companion.getInstance();
                            	String siteId = site.getSiteId();
                            	// Mark the site as switched when it differs from the saved one
                            	try {
                            		// Read before saveSiteDetails below, so it compares against
                            		// the previously stored site; an empty stored or new id never
                            		// counts as a switch. Example: stored "12", new "34" saves
                            		// changed "1" and clears site data, stored "12", new "12" does
                            		// neither.
                            		String savedSiteId = PreferenceStore.getSitePrefs(app).getString("siteid", null);
                            		if (!TextUtils.isEmpty(savedSiteId) && !TextUtils.isEmpty(siteId)
                            				&& !siteId.equalsIgnoreCase(savedSiteId)) {
                            			PreferenceStore.saveSiteChanged(app, "1");
                            			PreferenceStore.clearSiteData(app);
                            		}
                            	} catch (Exception e) {
                            		service.logger.log(Level.WARNING, "Unexpected Exception in processing!", e);
                            	}
                            	PreferenceStore.saveSiteDetails(service.getApplicationContext(), site.getSiteId(), site.getSiteName(), "0");
                                insideFlag = true;
                            }
                    }
                    // No site was within 200 m, so listeners get the exit broadcast.
                    if(!insideFlag) {
                        broadcastExitEvent();
                    }
                    // Register the sites for Geofencing
                    GeofencingRequest g = new GeofencingRequest.Builder()
                            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER | GeofencingRequest.INITIAL_TRIGGER_DWELL)
                            .addGeofences(csites)
                            .build();
                    // The request fires ENTER and DWELL at once for fences the device is already
                    // inside; when either guard returns, the broadcasts and preference writes
                    // above have already happened but nothing is registered.
                    if (service.apiClient == null || !service.apiClient.isConnected())
                        return null;
                    if (ContextCompat.checkSelfPermission(service, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                        return null;
                    service.geofencingClient = LocationServices.getGeofencingClient(service);
                    // Built once and kept on the service so later runs reuse it; request code 123
                    // with FLAG_UPDATE_CURRENT keeps one PendingIntent for the transition service.
                    if(service.geofencePendingIntent == null) {
                        int i = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                        service.geofencePendingIntent = PendingIntent.getService(service,
                                123,
                                new Intent(service,GeofenceTransitionsIntentService.class),
                                i);
                    }
                    // Add the geofences
                    service.geofencingClient.addGeofences(g, service.geofencePendingIntent)
                    .addOnCompleteListener(service);

                } else {
                    broadcastExitEvent();
                    Log.i(tag, "No nearby restaurants found");
                    BjsApplication.Companion.getInstance().insideGeoFencing = false;
                }
            }else {
                Log.i(tag, "Location is empty");
            }
        } catch (Exception e) {
            // Any exception in the flow is logged at INFO and the task still ends with a null
            // result.
            service.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

        return null;
    }

    /**
     * Clears the app-wide inside flag and broadcasts GEO_EVENT with the flag false and no location
     * name.
     */
    public void broadcastExitEvent() {
        BjsApplication.Companion.getInstance().insideGeoFencing = false;
        Intent geoIntent = new Intent("GEO_EVENT");
        geoIntent.putExtra("USER_ENTER_EXIT_GEO_FENCING", false);
        LocalBroadcastManager.getInstance(service.getApplicationContext()).sendBroadcast(geoIntent);
    }

    
}
