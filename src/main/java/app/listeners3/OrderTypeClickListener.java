/*
 * Handles a tap on one order type for a restaurant, with the type chosen by mode: 0 Take Out, 1
 * Dine In, anything else Delivery. When availability equals 1 ignoring case, it selects the site,
 * clears selection state and refreshes items. It then saves the type with its code, builds a
 * bundle with a location-changed flag and navigates on. Otherwise it shows a toast. In every mode
 * the host's dialog is dismissed afterwards, and the three-argument constructor always uses mode
 * 1.
 */
package app.listeners3;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.RestaurantListFragment;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;

public final class OrderTypeClickListener implements View.OnClickListener {
    /**
     * Only the string 1, ignoring case, enables the type; null or any other value shows the
     * unavailable toast.
     */
    public final String availability;

    public final SiteEntity site;

    /**
     * 0 Take Out, 1 Dine In, any other value Delivery; saved with codes 1, 0 and 3 respectively.
     */
    public final int mode;

    /**
     * Fragment whose selected site, bundle and dialog onClick changes.
     */
    public final RestaurantListFragment host;

    public OrderTypeClickListener(RestaurantListFragment host, SiteEntity site, String availability) {
        // This constructor always builds a Dine In handler.
        this.mode = 1;
        this.host = host;
        this.site = site;
        this.availability = availability;
    }

    @Override
    public final void onClick(View v) {
        SiteEntity site = this.site;
        String str = this.availability;
        RestaurantListFragment restaurantListFragment = this.host;
        switch (this.mode) {
            case 0:
                ArrayList<SiteEntity> arrayList = RestaurantListFragment.restaurants;
                if (str == null || !str.equalsIgnoreCase("1")) {
                    Toast.makeText(restaurantListFragment.getActivity(), "Take Out facility is not available", Toast.LENGTH_SHORT).show();
                } else {
                    restaurantListFragment.selectSite(site);
                    AppUtils.AppUtilsHelper.clearSelectionState(restaurantListFragment.getActivity());
                    restaurantListFragment.refreshItems();
                    PreferenceStore.saveOrderType(restaurantListFragment.getActivity(), "Take Out", "1");
                    restaurantListFragment.bundle = new Bundle();
                    // False only when the saved location is non-empty and equals DEFAULT_LOCATION
                    // ignoring case. An empty saved location, or one that differs, gives true.
                    restaurantListFragment.bundle.putBoolean("LocationChangedFlag", !TextUtils.isEmpty(restaurantListFragment.savedLocation) && restaurantListFragment.savedLocation.equalsIgnoreCase(RestaurantListFragment.DEFAULT_LOCATION) ? false : true);
                    restaurantListFragment.navigateNext();
                }
                // Dismissed whether or not the type was available.
                restaurantListFragment.dialog.dismiss();
                return;
            case 1:
                ArrayList<SiteEntity> arrayList3 = RestaurantListFragment.restaurants;
                // Unlike the other modes, the site is selected before the availability check, so
                // it stays selected even when Dine In is unavailable.
                restaurantListFragment.selectSite(site);
                if (str == null || !str.equalsIgnoreCase("1")) {
                    Toast.makeText(restaurantListFragment.getActivity(), "DineIn facility is not available", Toast.LENGTH_SHORT).show();
                } else {
                    AppUtils.AppUtilsHelper.clearSelectionState(restaurantListFragment.getActivity());
                    restaurantListFragment.refreshItems();
                    PreferenceStore.saveOrderType(restaurantListFragment.getActivity(), "Dine In", "0");
                    restaurantListFragment.bundle = new Bundle();
                    restaurantListFragment.bundle.putBoolean("LocationChangedFlag", !TextUtils.isEmpty(restaurantListFragment.savedLocation) && restaurantListFragment.savedLocation.equalsIgnoreCase(RestaurantListFragment.DEFAULT_LOCATION) ? false : true);
                    restaurantListFragment.navigateNext();
                }
                restaurantListFragment.dialog.dismiss();
                return;
            default:
                ArrayList<SiteEntity> arrayList2 = RestaurantListFragment.restaurants;
                if (str == null || !str.equalsIgnoreCase("1")) {
                    // Delivery shows its own message when unavailable.
                    Toast.makeText(restaurantListFragment.getActivity(), "Delivery facility is not available", Toast.LENGTH_SHORT).show();
                } else {
                    // Selection state is cleared before the site is selected here, the reverse
                    // order of Take Out.
                    AppUtils.AppUtilsHelper.clearSelectionState(restaurantListFragment.getActivity());
                    restaurantListFragment.selectSite(site);
                    restaurantListFragment.refreshItems();
                    PreferenceStore.saveOrderType(restaurantListFragment.getActivity(), "Delivery", "3");
                    restaurantListFragment.bundle = new Bundle();
                    restaurantListFragment.bundle.putBoolean("LocationChangedFlag", !TextUtils.isEmpty(restaurantListFragment.savedLocation) && restaurantListFragment.savedLocation.equalsIgnoreCase(RestaurantListFragment.DEFAULT_LOCATION) ? false : true);
                    restaurantListFragment.navigateNext();
                }
                // Dismissed in both outcomes, as in the other modes.
                restaurantListFragment.dialog.dismiss();
                return;
        }
    }

    /**
     * Lets the caller pick any mode; the availability and site arguments come in the reverse order
     * from the other constructor.
     */
    public OrderTypeClickListener(RestaurantListFragment host, String availability, SiteEntity site, int mode) {
        this.mode = mode;
        this.host = host;
        this.availability = availability;
        this.site = site;
    }
}
