/*
 * Completes a successful rewards sign-up: it stores the form's contact details and login state,
 * ties the push SDK's named user to the loyalty ID, and restarts the app at the main activity with
 * sign-up extras. Before launching, it asks for the last known location when fine-location
 * permission is granted. If the form fragment already holds a location, it picks the first nearby
 * site within 200 metres, saves that site's ID and labels to preferences and passes the chosen
 * name in the intent. The fragment is shared state throughout: its fields feed the stored address
 * and extras, and it receives the location client.
 */
package app.listeners;

import kotlin.text.StringsKt;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Log;

import app.geofence.NearbySiteFinder;
import app.text.RegexSplitter;
import app.tasks.FailureListener;
import app.permissions.PermissionHelper;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import com.urbanairship.UAirship;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.logging.Level;

import kotlin.jvm.internal.Intrinsics;

public final class PremierRewardsSignUpHandler implements MessageCallback {
    /**
     * Source of the form values, link extras, cached location client and current location; this
     * handler also writes the location client back into it.
     */
    public final EmailFormFragment fragment;

    public PremierRewardsSignUpHandler(EmailFormFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs the whole success path in one call and ends by starting the main activity, so every
     * preference write below happens before that launch.
     */
    @Override
    public void showMessage(Context context, String loyaltyID) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(loyaltyID, "loyaltyID");

        EmailFormFragment fragment = this.fragment;
        // The email value fills both of the first two arguments.
        PreferenceStore.saveBeerClubAddress(
                fragment.email,
                fragment.email,
                fragment.firstName,
                fragment.lastName,
                fragment.phone,
                fragment.getActivity()
        );
        Intent intent = new Intent(context, BjsMainActivity.class);
        AppUtils.AppUtilsHelper.resetSession(context);
        PreferenceStore.saveLoginFlag(context, true);
        UAirship.shared().getNamedUser().setId(loyaltyID);
        String signUpStatusKey = OrderHelper.PREMIER_REWARDS_SIGN_UP_STATUS;
        intent.putExtra("PREMIER_REWARDS_SIGN_UP_STATUS", true);
        intent.putExtra("link", fragment.link);
        intent.putExtra("linkEmail", fragment.linkEmail);
        // The main activity opens in a new task and the existing task is cleared, so Back does not
        // return to the sign-up form.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("IS_TOKEN_TO_BE_UPDATED", true);
        // Throws NullPointerException if the fragment has no activity; without fine-location
        // permission the location request is skipped.
        if (PermissionHelper.checkSelfPermission(Objects.requireNonNull(fragment.getActivity()),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The client is created once and cached on the fragment for later calls.
            if (fragment.fusedLocationClient == null) {
                fragment.fusedLocationClient = LocationServices.getFusedLocationProviderClient(fragment.getActivity());
            }
            // The task finishes asynchronously, and nothing here waits for it, so the site scan
            // below reads fragment.location as it already stands.
            Task<Location> val = fragment.fusedLocationClient.getLastLocation();
            LastLocationCallback lastLocationCallback = new LastLocationCallback(fragment, 0);
            val.addOnSuccessListener(new DispatchingListener(2, lastLocationCallback)).addOnFailureListener(new FailureListener(7));
        }
        // Stays empty when there is no location, no activity or no site in range, and is still
        // sent as the extra.
        String locName = "";
        if(fragment.location != null)
        {
            if(fragment.getActivity() != null) {

                NearbySiteFinder nearbySiteFinder = new NearbySiteFinder();
                ArrayList<SiteEntity> list = (ArrayList<SiteEntity>) nearbySiteFinder.findNearbySites(fragment.getActivity(), fragment.location);
                for(int i = 0; i < list.size(); i++) {
                    // Each site is tried on its own: a parse or lookup exception is logged and the
                    // loop moves on to the next site.
                    try {
                        SiteEntity siteEntity = list.get(i);
                        // A bare Location used only as the target for distanceTo, which returns
                        // metres.
                        Location galeatoLocation = new Location("");
                        if(fragment.location == null) {
                            continue;
                        }
                        galeatoLocation.setLatitude(Double.parseDouble(siteEntity.getLatitude()));
                        galeatoLocation.setLongitude(Double.parseDouble(siteEntity.getLongitude()));
                        float distanceInMeters = fragment.location.distanceTo(galeatoLocation);

                        if (AppUtils.debug) Log.d("Hi", "Distance :" + distanceInMeters);

                        // The bound is inclusive: a site at 200.0 m matches, one at 200.5 m does
                        // not.
                        if (distanceInMeters <= 200) {
                            BjsApplication.Companion companion = BjsApplication.Companion;
                            // Throws if the application instance is null, before the blink flag is
                            // set.
                            Objects.requireNonNull(companion.getInstance());
                            BjsApplication application = companion.getInstance();
                            application.blink = true;
                            if (AppUtils.debug) Log.d("Hi", "make it blink");
                            BjsMainActivity.savedCustomerId = "1";
                            String savedSiteName = siteEntity.getSiteName();
                            // Case-sensitive substring checks against a fixed set of names; any
                            // match stores the fixed ID "123" and uses the full name as the label.
                            if (StringsKt.contains(savedSiteName, "Test Location", false) || StringsKt.contains(savedSiteName, "Office1", false) || StringsKt.contains(savedSiteName, "Home", false) ||
                                    StringsKt.contains(savedSiteName, "Office", false) || StringsKt.contains(savedSiteName, "HDFC near Hope Form", false) ||
                                    StringsKt.contains(savedSiteName, "Mayura Bakery : Whitefield Bus Stop", false) || StringsKt.contains(savedSiteName, "CitiBank : Forum Value Mall", false) ||
                                    StringsKt.contains(savedSiteName, "Brain Home", false)) {
                                PreferenceStore.saveSiteDetails(fragment.getActivity(), "123", savedSiteName, "0");
                                PreferenceStore.saveCurrentSiteId(fragment.getActivity(), "123");
                                PreferenceStore.saveSiteIdAlt(fragment.getActivity(), "123");
                                locName = savedSiteName;
                            } else {
                                if (StringsKt.contains(savedSiteName, ":", false)) {
                                    // Names holding a colon use their second colon-separated
                                    // segment as the label.
                                    List nameParts = new RegexSplitter(":").split(savedSiteName);
                                    List trimmedParts;
                                    // drop trailing empty parts
                                    trim: {
                                        if (!nameParts.isEmpty()) {
                                            ListIterator iterator = nameParts.listIterator(nameParts.size());
                                            while (iterator.hasPrevious()) {
                                                if (((String) iterator.previous()).length() != 0) {
                                                    // After previous(), nextIndex() is the index of the
                                                    // element just returned, so adding one gives the
                                                    // count to keep.
                                                    trimmedParts = kotlin.collections.CollectionsKt.take((Iterable) nameParts, iterator.nextIndex() + 1);
                                                    break trim;
                                                }
                                            }
                                        }
                                        trimmedParts = kotlin.collections.CollectionsKt.emptyList();
                                    }
                                    String[] parts = (String[]) ((Collection) trimmedParts).toArray(new String[0]);
                                    // For "X : Y" this is " Y" with its leading space. A name
                                    // whose only colon is at the end leaves one part, so this
                                    // index throws and the catch logs it.
                                    String siteLabel = parts[1];
                                    String savedSiteId = siteEntity.getSiteId();
                                    PreferenceStore.saveSiteDetails(fragment.getActivity(), siteLabel, savedSiteName, "0");
                                    PreferenceStore.saveCurrentSiteId(fragment.getActivity(), savedSiteId);
                                    PreferenceStore.saveSiteIdAlt(fragment.getActivity(), savedSiteId);
                                    locName = siteLabel;
                                } else {
                                    // Without a colon, the full name serves as both label and
                                    // name.
                                    PreferenceStore.saveSiteDetails(fragment.getActivity(), savedSiteName, savedSiteName, "0");
                                    String savedSiteId = siteEntity.getSiteId();
                                    PreferenceStore.saveCurrentSiteId(fragment.getActivity(), savedSiteId);
                                    PreferenceStore.saveSiteIdAlt(fragment.getActivity(), savedSiteId);
                                    locName = savedSiteName;
                                }
                            }

                            // Stops at the first site in list order that is within range, which
                            // may not be the closest.
                            break;
                        }
                    } catch (Exception ex) {
                        // Logged at INFO; the loop then goes on to the next site.
                        fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
                    }



                }

            }
        }
        intent.putExtra("GEO_FENCING_USER_LOCATION_NAME", locName);
        context.startActivity(intent);


    }

    /**
     * Takes no action on error apart from the null check below.
     */
    @Override
    public void showError(String fromWhichFlow) {
        Intrinsics.checkNotNullParameter(fromWhichFlow, "fromWhichFlow");
    }

}
