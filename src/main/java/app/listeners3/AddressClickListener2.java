/*
 * Handles two kinds of click on the address list screen, and the mode passed to the constructor
 * picks which one. Mode 0 opens the add-address screen and passes on the list fragment's flow
 * flags and its chosen date and time as arguments. Any other mode copies one saved address into
 * the fragment's address fields and then calls the fragment's openTargetFragment, which runs after
 * those fields are filled. The listener keeps no state beyond the fragment reference and the mode.
 */
package app.listeners3;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.baseobject.GetAddressList;
import com.quarinix.android.bjsrestaurant.BjsAddAddress;
import com.quarinix.android.bjsrestaurant.AddressListFragment2;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.Objects;

public final class AddressClickListener2 implements View.OnClickListener {
    /**
     * Picks the branch in onClick. 0 opens the add-address screen, and every other value continues
     * with an existing address.
     */
    public final int switching_field;
    public final AddressListFragment2 fragment;

    public AddressClickListener2(AddressListFragment2 fragment, int switchingField) {
        this.switching_field = switchingField;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View obj) {
        switch (switching_field) {
            case 0: {
                AddressListFragment2 fragment = this.fragment;
                BjsApplication application = BjsApplication.Companion.getInstance();
                Objects.requireNonNull(application);
                // Clears the application-wide addressFlowActive flag before the add screen is
                // shown.
                application.addressFlowActive = false;
                Fragment addAddressFragment = new BjsAddAddress();
                Bundle bundle = new Bundle();
                // Tells the add screen it was opened from this list. The keys that follow pass on
                // the date, time and origin flags the list fragment holds, unchanged.
                bundle.putBoolean("from_my_address_add", true);
                bundle.putString("selectedDate", fragment.selectedDate);
                bundle.putString("selectedTime", fragment.selectedTime);
                bundle.putBoolean("fromOrderAheadDeliveryFlow", fragment.fromOrderAheadDelivery);
                bundle.putBoolean("fromSubmitOrderFragment", fragment.fromSubmitOrder);
                bundle.putBoolean("frommenuItemsFragment", fragment.fromMenuItems);
                bundle.putBoolean("fromOrderHistoryFragment", fragment.fromOrderHistory);
                addAddressFragment.setArguments(bundle);
                FragmentManager fragmentManager = fragment.getFragmentManager();
                FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                // Replaces whatever fills content_frame and adds the step to the back stack, so
                // Back returns to the list. commitAllowingStateLoss lets the commit run even after
                // the activity has saved its state, and in that case the transaction is not kept
                // in the saved state.
                beginTransaction.replace(R.id.content_frame, addAddressFragment, null);
                beginTransaction.addToBackStack(null);
                beginTransaction.commitAllowingStateLoss();
                return;
            }
            default: {
                AddressListFragment2 fragment = this.fragment;
                int selectedPosition = fragment.selectedIndex;
                // -1 means no row was picked, so the first address is used. For example, with
                // three saved addresses and no selection, index 0 is used. With none saved, only a
                // message is shown and no screen opens.
                if (selectedPosition == -1) {
                    if (fragment.addressList.size() > 0) {
                        GetAddressList address = (GetAddressList) fragment.addressList.get(0);
                        fragment.state = address.getState();
                        fragment.address1 = address.getAddress1();
                        fragment.address2 = address.getAddress2();
                        fragment.city = address.getCity();
                        fragment.phone = address.getPhone();
                        fragment.zip = address.getZip();
                        // Unlike the branch for a picked row, this path leaves the saved amount
                        // unchanged.
                        fragment.openTargetFragment();
                    } else {
                        Context context = fragment.getContext();
                        Objects.requireNonNull(context);
                        String message = context.getResources().getString(R.string.address_list_empty_message);
                        AppUtils.helper.showMessage(message);
                    }
                } else {
                    // selectedIndex is used directly as a list index, so it must be below
                    // addressList.size() or get throws.
                    GetAddressList address = (GetAddressList) fragment.addressList.get(selectedPosition);
                    fragment.state = address.getState();
                    fragment.address1 = address.getAddress1();
                    fragment.address2 = address.getAddress2();
                    fragment.city = address.getCity();
                    fragment.phone = address.getPhone();
                    fragment.zip = address.getZip();
                    // Only an explicitly picked row resets the stored amount to "0.00" before
                    // moving on.
                    PreferenceStore.saveAmount(fragment.getActivity(), "0.00");
                    fragment.openTargetFragment();
                }
                return;
            }
        }
    }
}
