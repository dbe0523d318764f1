/*
 * Places numbered markers for a list of sites on the map list screen. doInBackground only passes
 * the list through, so all the work runs on the UI thread in onPostExecute. Each site with both
 * coordinates gets a marker numbered by its position in the list and widens the bounds builder,
 * and the camera is then fitted to those bounds. A toast appears when no site has coordinates.
 */
package app.listeners3;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.tasks.TaskCallbackHandler;
import app.ui.LoadingDialog;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.MapListFragment;
import com.quarinix.android.utils.AppUtils;

import java.util.ArrayList;
import java.util.logging.Level;
import com.quarinix.android.bjsrestaurant.R;

public final class SiteMarkerTask extends AsyncTask {

    public LoadingDialog progressDialog;

    public final MapListFragment fragment;

    public final ArrayList sites;

    public SiteMarkerTask(MapListFragment fragment, ArrayList sites) {
        this.fragment = fragment;
        this.sites = sites;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // No background work is done; the constructor's list is returned unchanged to
        // onPostExecute.
        return this.sites;
    }

    @Override
    public final void onPostExecute(Object obj) {
        MapListFragment mapListFragment = this.fragment;
        ArrayList siteList = (ArrayList) obj;
        super.onPostExecute(siteList);
        // Nothing is drawn for a detached fragment, but the dialog is still dismissed at the end.
        if (mapListFragment.getActivity() != null) {
            View markerView;

            try {
                LayoutInflater inflater = (LayoutInflater) mapListFragment.getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LatLng latLng = null;
                // A single inflated view is reused to render every marker's bitmap.
                markerView = (View) inflater.inflate(R.layout.markercustom, (ViewGroup) null);
                // Without a map, no markers are added and the dialog is dismissed below.
                if (mapListFragment.helper != null) {
                    for (int i = 0; i < siteList.size(); ++i) {
                        String latitude = ((SiteEntity) siteList.get(i)).getLatitude();
                        String longitude = ((SiteEntity) siteList.get(i)).getLongitude();
                        boolean hasCoordinates;
                        // A null or empty coordinate skips the site, but its index still counts.
                        // If sites 0 and 2 have coordinates, their markers read "1" and "3".
                        if (latitude == null || longitude == null || latitude.equalsIgnoreCase("") || longitude.equalsIgnoreCase("")) {
                            hasCoordinates = false;
                        } else {
                            hasCoordinates = true;
                        }

                        if (hasCoordinates) {
                            AppUtils.INSTANCE.getClass();

                            if (AppUtils.debugEnabled) {
                                Log.e("added", "added");
                            }

                            // A coordinate that is not a number throws here; the outer catch logs
                            // it, and the remaining sites get no markers.
                            latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                            mapListFragment.builder.include(latLng);
                            GoogleMap mapController = mapListFragment.helper;
                            MarkerOptions markerSpec = new MarkerOptions();
                            markerSpec.position(latLng);
                            StringBuilder titleBuilder = new StringBuilder();
                            titleBuilder.append(i + 1);
                            markerSpec.title(titleBuilder.toString());
                            markerSpec.icon(BitmapDescriptorFactory.fromBitmap(MapListFragment.renderCountMarker(mapListFragment, markerView, i + 1)));
                            mapController.addMarker(markerSpec);
                            // The same listener arguments are set again for every marker, and the
                            // last call is the one that stays.
                            mapListFragment.helper.setOnInfoWindowClickListener(new TaskCallbackHandler(8, this, siteList));
                        }
                    }
                    try {
                        LatLngBounds.Builder boundsBuilder = mapListFragment.builder;
                        if (boundsBuilder != null && latLng != null) {
                            // newLatLngBounds takes padding in pixels, so this uses a 1-pixel
                            // margin. A non-null latLng means at least one marker was added.
                            CameraUpdate cameraMove = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 1);
                            mapListFragment.helper.moveCamera(cameraMove);
                        }

                        if (latLng == null) {
                            Toast.makeText(mapListFragment.getActivity(), "No address to display", Toast.LENGTH_SHORT).show();
                        }

                        this.progressDialog.dismiss();
                    } catch (Exception e) {
                        mapListFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                    }
                }

                this.progressDialog.dismiss();
            } catch (Exception e) {
                mapListFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }

        // This last null check dismisses the dialog on every path, including the detached-fragment
        // path and the exception paths.
        LoadingDialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // The dialog uses the fragment's activity as it is when the task starts.
        LoadingDialog obtain = LoadingDialog.obtain(this.fragment.getActivity());
        this.progressDialog = obtain;
        obtain.show();
    }

}
