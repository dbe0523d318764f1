/*
 * Reacts to a new radius chosen in the locator's spinner. It needs a network connection, and it
 * reads the "status" value from the "Memory" preferences to decide whether an address lookup has
 * succeeded. If it has, the static search radius is set and the current tab is shown again, unless
 * the static skip flag asks for this one selection to be ignored. Otherwise a toast appears when
 * the search field has text and the fragment is visible. With no network, an alert is shown
 * instead.
 */
package app.listeners3;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsLocatorFragment;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;

import java.util.logging.Level;

import androidx.fragment.app.FragmentActivity;

public final class LocationSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final BjsLocatorFragment fragment;

    public LocationSpinnerListener(BjsLocatorFragment bjsLocatorFragment) {
        this.fragment = bjsLocatorFragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        BjsLocatorFragment fragment = this.fragment;
        FragmentActivity activity = fragment.getActivity();
        if (AppUtilsHelper.isNetworkAvailable(activity)) {
            Context context = fragment.getActivity();
            // Falls back to the application context when the fragment has no activity, so the
            // preference read still works.
            String status = (context == null ? BjsApplication.Companion.getAppContext() : context)
                    .getSharedPreferences("Memory", 0)
                    .getString("status", null);
            // The first word of the selected entry is the radius value
            String radius = adapterView.getItemAtPosition(i).toString().split(" ")[0];
            // A null status or any value other than "success" (case-insensitive) counts as no
            // address found.
            if (status != null && status.equalsIgnoreCase("success")) {
                if (!BjsLocatorFragment.skipNextGeocode) {
                    // For an entry such as "10 mi" the first word "10" becomes 10.0. A non-numeric
                    // first word throws NumberFormatException here.
                    BjsLocatorFragment.searchRadius = Double.parseDouble(radius);
                    // Clearing the list drops the sites found with the previous radius.
                    fragment.siteList.clear();
                    BjsLocatorFragment.searchByAddress = true;
                    if (fragment.listMode && !fragment.showMap) {
                        fragment.showFragment(0);
                        fragment.setTabSelection(0);
                    } else {
                        fragment.showFragment(1);
                        fragment.setTabSelection(1);
                    }
                } else {
                    // A selection made by code is ignored once
                    BjsLocatorFragment.skipNextGeocode = false;
                }
            } else if (fragment.searchField.getText().toString().length() > 0 && fragment.isVisible()) {
                Toast.makeText(fragment.getActivity(), "No Address Found", Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                // If the alert fails, the error is logged at INFO level and not rethrown, so the
                // selection callback ends quietly.
                AppUtilsHelper.showNetworkAlert(fragment.getActivity());
            } catch (Exception e) {
                Level level = Level.INFO;
                fragment.logger.log(level, "Unexpected Exception in processing!", e);
            }
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
