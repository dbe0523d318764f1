/*
 * Handles a tap in a bottom sheet shown over MapListFragment, using the action fixed at
 * construction to pick a destination. It reads the fragment's public fields for the data it passes
 * on. Each branch that navigates replaces a container, adds the transaction to the back stack,
 * commits and then dismisses the sheet. The directions branch navigates only when a network is
 * available.
 */
package app.listeners3;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.bjsrestaurant.GO_CreateGroup;
import com.quarinix.android.bjsrestaurant.MapListFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AppUtils;

import app.directions.DirectionFragment;
import app.ui.GroupOrderPrefs;

/**
 * Click handler for the bottom-sheet dialog over the map list. Action 0 opens directions. Every
 * other value opens the group order's create screen.
 */
final public class OrderDialogClickListener implements View.OnClickListener {

    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final MapListFragment fragment;
    public final int action;

    public OrderDialogClickListener(MapListFragment fragment, com.google.android.material.bottomsheet.BottomSheetDialog dialog, int action) {
        this.action = action;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // The location is saved before the network check, so it is stored even when the
                // no-network dialog is shown instead.
                fragment.saveSelectedLocation();
                if (AppUtils.Companion.isNetworkAvailable(fragment.getActivity())) {
                    DirectionFragment directionFragment = new DirectionFragment();
                    FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, directionFragment, null);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    // The sheet is dismissed only after the commit; when offline it stays open and
                    // only the no-network dialog is shown.
                    dialog.dismiss();
                } else {
                    AppUtils.Companion.showNoNetworkDialog(fragment.getActivity());
                }
                break;
            default:
                MapListFragment mapListFragment = fragment;
                GO_CreateGroup confirmFragment = new GO_CreateGroup();
                Bundle extras = new Bundle();
                // The site id is stored from locationId before the create screen's arguments are
                // built.
                GroupOrderPrefs.saveSiteId(mapListFragment.requireActivity(), mapListFragment.locationId);
                // A first-time group opens the create screen in new-order mode (edit_group_order
                // false, isNewOrder true). Otherwise it opens in edit mode, and isNewOrder is not
                // put at all.
                if (mapListFragment.firstTimeGroup) {
                    extras.putBoolean("edit_group_order", false);
                    extras.putBoolean("isNewOrder", true);
                } else {
                    extras.putBoolean("edit_group_order", true);
                }
                extras.putParcelableArrayList("grouporderlist", mapListFragment.groupOrderList);
                extras.putInt("pos", mapListFragment.position);
                extras.putString("GroupOrderName", mapListFragment.groupOrderName);
                // changedSite is true on both paths of this branch.
                extras.putBoolean("changedSite", true);
                confirmFragment.setArguments(extras);
                FragmentTransaction transaction1 = mapListFragment.getFragmentManager().beginTransaction();
                // Unlike action 0, this replaces frame_container, and the new fragment is tagged
                // with the group_order_join_pop_up_header_text string resource.
                transaction1.replace(R.id.frame_container, confirmFragment, mapListFragment.requireActivity().getResources().getString(R.string.group_order_join_pop_up_header_text));
                transaction1.addToBackStack(null);
                transaction1.commit();
                dialog.dismiss();
                break;
        }


    }
}
