/*
 * Runs once the Google map is ready: it stores the map on the fragment and places markers. With
 * GPS off, it starts SiteMarkerTask for a non-empty site list; if the search did not come from the
 * edit text and the list is empty, it shows "No address found" while the fragment is visible. With
 * GPS on and usable coordinates, it first adds a marker at that position, adds the point to the
 * fragment's bounds builder and zooms the camera to it at level 12. It then also starts
 * SiteMarkerTask when sites exist.
 */
package app.listeners3;

import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quarinix.android.bjsrestaurant.MapListFragment;
import com.quarinix.android.bjsrestaurant.R;

public final class MapReadyListener implements OnMapReadyCallback {
    public final MapListFragment fragment;

    public MapReadyListener(MapListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        MapListFragment fragment = this.fragment;
        // The map is stored before any branch runs, because the marker code below reads it back
        // from fragment.helper.
        fragment.helper = googleMap;
        if (!fragment.gpsEnabled) {
            if (!fragment.searchFromEditText) {
                if (fragment.siteList != null && fragment.siteList.size() > 0) {
                    new SiteMarkerTask(fragment, fragment.siteList).execute();
                } else {
                    // The toast is shown only while the fragment is visible; a search typed into
                    // the edit text with no results shows nothing.
                    if (fragment.isVisible())
                        Toast.makeText(fragment.getActivity(), "No address found", Toast.LENGTH_LONG).show();
                }
            } else {
                if (fragment.siteList != null && fragment.siteList.size() > 0) {
                    new SiteMarkerTask(fragment, fragment.siteList).execute();
                }
            }
            return;
        }
        // Latitude and longitude are strings; a value of exactly 0 in either is treated as no
        // location, so "0" and "12.5" skip the position marker. A non-numeric string throws
        // NumberFormatException.
        if (fragment.latitude != null && fragment.longitude != null && Double.parseDouble(fragment.latitude) != 0 && Double.parseDouble(fragment.longitude) != 0) {
            double startLat = Double.parseDouble(fragment.latitude);
            double startLon = Double.parseDouble(fragment.longitude);
            LatLng ll = new LatLng(startLat, startLon);
            fragment.builder.include(ll);
            googleMap = fragment.helper;
            if (googleMap != null) {
                int marker = R.drawable.marker;
                MarkerOptions mo = new MarkerOptions();
                mo.position(ll);
                BitmapDescriptor newIcon = BitmapDescriptorFactory.fromResource(marker);
                mo.icon(newIcon);
                googleMap.addMarker(mo);
                GoogleMap googleMap2 = fragment.helper;
                float f = 12F;
                // moveCamera centers on the point at once, and animateCamera then zooms to level
                // 12 around it.
                googleMap2.moveCamera(CameraUpdateFactory.newLatLng(ll));
                fragment.helper.animateCamera(CameraUpdateFactory.newLatLngZoom(ll, f));
            }
            if (fragment.siteList != null && fragment.siteList.size() > 0) {
                new SiteMarkerTask(fragment, fragment.siteList).execute();
            }
            return;
        }
        // GPS is on but the coordinates are missing or zero, so only the site markers are placed.
        if (fragment.siteList != null && fragment.siteList.size() > 0) {
            new SiteMarkerTask(fragment, fragment.siteList).execute();
        }
    }
}
