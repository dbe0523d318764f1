/*
 * Handles the buttons of the location options dialog on the map list screen; the index fixed at
 * construction picks one action. The actions are: open directions, start curbside or delivery
 * ordering, join the wait list, open the menu, open group ordering, or just close. Most actions
 * first save the selected location through the fragment and then swap the fragment shown in the
 * main frame container. The fragment's dialog is dismissed at the end of every case except the
 * offline directions cases, where it stays open behind the no-network dialog.
 */
package app.listeners3;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.directions.DirectionFragment;
import app.loyalty.WaitTimeTask;
import app.menu2.UiUtils;
import com.quarinix.android.bjsrestaurant.MapListFragment;
import com.quarinix.android.bjsrestaurant.MenuItemsFragment;
import com.quarinix.android.bjsrestaurant.OrderFragment;
import com.quarinix.android.bjsrestaurant.WaitListFragment2;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import com.quarinix.android.bjsrestaurant.R;

public final class MenuOptionClickListener implements View.OnClickListener {
    public final int index;
    public final MapListFragment fragment;

    public MenuOptionClickListener(MapListFragment mapFragment, int i) {
        this.index = i;
        this.fragment = mapFragment;
    }

    @Override
    public final void onClick(View view) {
        MapListFragment mapFragment;
        Fragment menuItemsFragment;
        Bundle bundle;
        DirectionFragment directionFragment;
        FragmentManager supportFragmentManager;
        FragmentTransaction beginTransaction;
        switch (this.index) {
            // Cases 0 and 2 run the same code. The location is saved before the network check, so
            // it is stored even when offline. The transaction is added to the back stack, so it
            // can be popped back to the map list.
            case 0:
                mapFragment = this.fragment;
                mapFragment.saveSelectedLocation();
                AppUtils.Companion.getClass();
                if (AppUtils.AppUtilsHelper.isNetworkConnected(mapFragment.getActivity())) {
                    directionFragment = new DirectionFragment();
                    supportFragmentManager = mapFragment.getFragmentManager();
                    supportFragmentManager.getClass();
                    beginTransaction = supportFragmentManager.beginTransaction();
                    beginTransaction.replace(R.id.frame_container, directionFragment, null);
                    beginTransaction.addToBackStack(null);
                    beginTransaction.commit();
                    mapFragment.dialog.dismiss();
                    return;
                }
                // When offline, the options dialog is left showing and only the no-network dialog
                // is added.
                AppUtils.AppUtilsHelper.showNoNetworkDialog(mapFragment.getActivity());
                return;
            // Cases 1, 6 and 8 only close the dialog.
            case 1:
                this.fragment.dialog.dismiss();
                return;
            case 2:
                mapFragment = this.fragment;
                mapFragment.saveSelectedLocation();
                AppUtils.Companion.getClass();
                if (AppUtils.AppUtilsHelper.isNetworkConnected(mapFragment.getActivity())) {
                    directionFragment = new DirectionFragment();
                    supportFragmentManager = mapFragment.getFragmentManager();
                    supportFragmentManager.getClass();
                    beginTransaction = supportFragmentManager.beginTransaction();
                    beginTransaction.replace(R.id.frame_container, directionFragment, null);
                    beginTransaction.addToBackStack(null);
                    beginTransaction.commit();
                    mapFragment.dialog.dismiss();
                    return;
                }
                AppUtils.AppUtilsHelper.showNoNetworkDialog(mapFragment.getActivity());
                return;
            case 3:
                mapFragment = this.fragment;
                String curbside = mapFragment.curbsideAvailable;
                // Curbside opens only when curbsideAvailable is "1", compared ignoring case. Null
                // or any other value shows a toast instead, and the dialog is dismissed in both
                // outcomes.
                if (curbside != null && curbside.equalsIgnoreCase("1")) {
                    mapFragment.currentFragment = new OrderFragment();
                    supportFragmentManager = mapFragment.getFragmentManager();
                    // The order type is saved as the pair "Curbside" and "2" before the location
                    // is saved. The new OrderFragment is kept in currentFragment before the
                    // transaction is handed to replaceFragment.
                    PreferenceStore.saveOrderType(mapFragment.getActivity(), "Curbside", "2");
                    mapFragment.saveSelectedLocation();
                    supportFragmentManager.getClass();
                    UiUtils.replaceFragment(supportFragmentManager.beginTransaction(), R.id.frame_container, mapFragment.currentFragment, null, null);
                } else {
                    Toast.makeText(mapFragment.getActivity(), "curb side facility is not available", Toast.LENGTH_SHORT).show();
                }
                mapFragment.dialog.dismiss();
                return;
            case 4:
                mapFragment = this.fragment;
                String delivery = mapFragment.deliveryAvailable;
                // Delivery follows the curbside rules, using deliveryAvailable and the pair
                // "Delivery" and "3".
                if (delivery != null && delivery.equalsIgnoreCase("1")) {
                    mapFragment.currentFragment = new OrderFragment();
                    supportFragmentManager = mapFragment.getFragmentManager();
                    PreferenceStore.saveOrderType(mapFragment.getActivity(), "Delivery", "3");
                    mapFragment.saveSelectedLocation();
                    supportFragmentManager.getClass();
                    UiUtils.replaceFragment(supportFragmentManager.beginTransaction(), R.id.frame_container, mapFragment.currentFragment, null, null);
                } else {
                    Toast.makeText(mapFragment.getActivity(), "delivery facility is not available", Toast.LENGTH_SHORT).show();
                }
                mapFragment.dialog.dismiss();
                return;
            case 5:
                mapFragment = this.fragment;
                mapFragment.waitStatus = "waitStatus";
                // The site id, loyalty id and customer id are read from stored preferences and are
                // null when absent. They are passed to WaitTimeTask in the order customer id, site
                // id, loyalty id.
                String str = PreferenceStore.getMemoryPrefsForTable(mapFragment.getActivity()).getString("siteid", null);
                mapFragment.saveSelectedLocation();
                String string = PreferenceStore.getMemoryPrefsForRewards(mapFragment.getActivity()).getString("loyltyid", null);
                String string2 = PreferenceStore.getMemoryPrefsForRewards(mapFragment.getActivity()).getString("customerid", null);
                WaitListFragment2.Companion.getClass();
                // The static loaded flag is cleared before the task is created and started.
                WaitListFragment2.flagLoaded = false;
                AppUtils.Companion.getClass();
                if (AppUtils.AppUtilsHelper.isNetworkConnected(mapFragment.getActivity())) {
                    WaitTimeTask waitTimeTask = new WaitTimeTask(mapFragment.getActivity(), true, string2, str, string, null);
                    // The map list fragment is attached as the wait list listener before execute
                    // is called.
                    waitTimeTask.waitListListener = mapFragment;
                    waitTimeTask.execute(new Void[0]);
                } else {
                    AppUtils.AppUtilsHelper.showNoNetworkDialog(mapFragment.getActivity());
                }
                mapFragment.dialog.dismiss();
                return;
            case 6:
                this.fragment.dialog.dismiss();
                return;
            case 7:
                mapFragment = this.fragment;
                mapFragment.saveSelectedLocation();
                menuItemsFragment = new MenuItemsFragment();
                bundle = new Bundle();
                bundle.putBoolean("IS_FROM_ACTION_DRAWER", true);
                bundle.putBoolean("IS_FROM_ORDER_AHEAD_SCREEN", true);
                menuItemsFragment.setArguments(bundle);
                // The static isFromActionDrawer is set in addition to the IS_FROM_ACTION_DRAWER
                // argument, and the tag "menuitemsfragment" lets the fragment be found by name.
                MenuItemsFragment.isFromActionDrawer = true;
                supportFragmentManager = mapFragment.getFragmentManager();
                supportFragmentManager.getClass();
                beginTransaction = supportFragmentManager.beginTransaction();
                beginTransaction.replace(R.id.frame_container, menuItemsFragment, "menuitemsfragment");
                beginTransaction.addToBackStack(null);
                beginTransaction.commit();
                mapFragment.dialog.dismiss();
                return;
            case 8:
                this.fragment.dialog.dismiss();
                return;
            // Any index above 8 or below 0 ends here. The static organizerTabSelected is reset
            // before the group order fragment is created, and unlike the other navigation cases
            // the location is not saved.
            default:
                mapFragment = this.fragment;
                mapFragment.getClass();
                GroupOrderFragment.organizerTabSelected = false;
                menuItemsFragment = new GroupOrderFragment();
                bundle = new Bundle();
                bundle.putBoolean("NAVIGATE_TO_OWNER_SCREEN_DIRECTLY", true);
                menuItemsFragment.setArguments(bundle);
                supportFragmentManager = mapFragment.getFragmentManager();
                supportFragmentManager.getClass();
                beginTransaction = supportFragmentManager.beginTransaction();
                beginTransaction.replace(R.id.frame_container, menuItemsFragment, null);
                beginTransaction.addToBackStack(null);
                beginTransaction.commit();
                mapFragment.dialog.dismiss();
                return;
        }
    }
}
