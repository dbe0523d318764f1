/*
 * Handles clicks on the address tab screen, and the action code fixed at construction decides the
 * response. Codes 0, 1 and 2 switch the owning fragment to that tab. Code 0 also shows the shared
 * back button as a left arrow and hides the settings button. Any other code marks an add-address
 * flow as active, and not an edit, on the application instance, then swaps an add-address fragment
 * into the main layout.
 */
package app.listeners3;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.quarinix.android.bjsrestaurant.BjsAddAddress;
import com.quarinix.android.bjsrestaurant.AddressTabsFragment;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.R;

public final class ClickHandler implements View.OnClickListener {

    public final int action;
    public final AddressTabsFragment owner;

    public ClickHandler(AddressTabsFragment fragment, int action) {
        this.action = action;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        final AddressTabsFragment fragment = this.owner;
        switch (action) {
            case 0:
                fragment.showTab(0);

                // backButton is static on the fragment class, so this change applies to the one
                // button shared by every instance.
                AddressTabsFragment.backButton.setVisibility(View.VISIBLE);
                AddressTabsFragment.backButton.setBackgroundResource(R.drawable.leftarrow);
                fragment.settingsButton.setVisibility(View.GONE);
                break;
            case 1:
                fragment.showTab(1);
                break;
            case 2:
                fragment.showTab(2);
                break;
            default:
                BjsApplication.Companion companion = BjsApplication.Companion;
                companion.getInstance2().addressFlowActive = true;
                companion.getInstance2().isEditAddress = false;

                BjsAddAddress addAddressFragment = new BjsAddAddress();
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_my_address_add", true);

                // The first-address flag is added only when the list exists and is empty; a null
                // list leaves it out.
                if (fragment.fragments != null && fragment.fragments.size() == 0) {
                    bundle.putString("IS_FIRST_ADDRESS", "FIRST_ADDRESS");
                }

                addAddressFragment.setArguments(bundle);
                FragmentManager fragmentManger = fragment.getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManger.beginTransaction();
                fragmentTransaction.replace(R.id.mainLayout, addAddressFragment, "Add_Address");
                // Adding the swap to the back stack lets Back return to the address tabs.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
        }
    }
}
