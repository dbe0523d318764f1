/*
 * Handles a tap on an order-type choice in MapListFragment's dialog, where mode 0 means take out
 * and any other mode means dine in. When facility is "1", ignoring case, the order type is saved
 * and the fragment saves the selected location. A new OrderFragment then replaces the contents of
 * frame_container. For any other facility, a short toast says the facility is unavailable. The
 * dialog is dismissed in every case.
 */
package app.listeners3;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import app.menu2.UiUtils;
import com.quarinix.android.bjsrestaurant.MapListFragment;
import com.quarinix.android.bjsrestaurant.OrderFragment;
import com.quarinix.android.utils.PreferenceStore;
import com.quarinix.android.bjsrestaurant.R;

public final class ServiceTypeClickListener implements View.OnClickListener {
    public final int mode;
    public final MapListFragment dialog;
    public final String facility;

    public ServiceTypeClickListener(MapListFragment dialog, String facility, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.facility = facility;
    }

    @Override
    public void onClick(View v) {
        MapListFragment dialog2 = dialog;
        String facility2 = facility;
        switch (mode) {
            case 0:
                // A null facility is handled like any value other than "1".
                if (facility2 != null) {
                    if (facility2.equalsIgnoreCase("1")) {
                        dialog2.currentFragment = new OrderFragment();
                        FragmentManager fragmentManager = dialog2.getFragmentManager();
                        // Take Out is saved with the code "1" and Dine In with "0". Both are
                        // stored before the location is saved and the fragment is swapped.
                        PreferenceStore.saveOrderType(dialog2.getActivity(), "Take Out", "1");
                        dialog2.saveSelectedLocation();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // The new OrderFragment is kept in currentFragment as well as being shown.
                        UiUtils.replaceFragment(transaction, R.id.frame_container, dialog2.currentFragment, null, null);
                    } else {
                        Toast.makeText(dialog2.getActivity(), "Take Out facility is not available", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(dialog2.getActivity(), "Take Out facility is not available", Toast.LENGTH_SHORT).show();
                }
                dialog2.dialog.dismiss();
                return;
            default:
                if (facility2 != null) {
                    if (facility2.equalsIgnoreCase("1")) {
                        dialog2.currentFragment = new OrderFragment();
                        FragmentManager fragmentManager2 = dialog2.getFragmentManager();
                        PreferenceStore.saveOrderType(dialog2.getActivity(), "Dine In", "0");
                        dialog2.saveSelectedLocation();
                        FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                        UiUtils.replaceFragment(transaction2, R.id.frame_container, dialog2.currentFragment, null, null);
                    } else {
                        Toast.makeText(dialog2.getActivity(), "DineIn facility is not available", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(dialog2.getActivity(), "DineIn facility is not available", Toast.LENGTH_SHORT).show();
                }
                dialog2.dialog.dismiss();
                return;
        }
    }
}
