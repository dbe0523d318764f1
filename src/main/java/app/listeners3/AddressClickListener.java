/*
 * Handles clicks on the account screen's address controls. The action code given to the
 * constructor picks the branch in onClick. Codes 0 to 2 switch the host fragment's tab, and code 0
 * also shows the back button as a left arrow and hides settings. Any other code marks the address
 * flow active on the application singleton and pushes a new add-address fragment into the address
 * container on the back stack.
 */
package app.listeners3;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.bjsrestaurant.AccountTabsFragment2;
import com.quarinix.android.bjsrestaurant.BjsAddAddress;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AdvancePayHolder;

import java.util.Objects;

public final class AddressClickListener implements View.OnClickListener
{
    /**
     * Fixed at construction: 0, 1 and 2 each pick a tab, and every other value opens the
     * add-address screen.
     */
    public final int action;
    public final AccountTabsFragment2 host;

    public AddressClickListener(AccountTabsFragment2 host, int action)
    {
        this.action = action;
        this.host = host;
    }

    @Override
    public void onClick(View view)
    {
        AccountTabsFragment2 fragment = host;
        switch(action)
        {
            case 0:
                fragment.showTab(0);
                fragment.backButton.setVisibility(View.VISIBLE);
                fragment.backButton.setBackgroundResource(R.drawable.leftarrow);
                fragment.settingsButton.setVisibility(View.GONE);
                break;
            case 1:
                fragment.showTab(1);
                break;
            case 2:
                fragment.showTab(2);
                break;
            default:
                fragment.getClass();
                BjsAddAddress addAddressFragment = new BjsAddAddress();
                // requireNonNull throws if the application instance is null, before any bundle or
                // fragment work is done; editing mode is then switched off on the same instance.
                Objects.requireNonNull(BjsApplication.Companion.getInstance2()).addressFlowActive = true;
                BjsApplication.Companion.getInstance2().setEditingAddress(false);
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_my_address_add", true);
                // A null or empty fragments list adds the IS_FIRST_ADDRESS marker; when the list
                // has entries, the bundle carries only from_my_address_add.
                if(fragment.fragments != null && fragment.fragments.size() > 0)
                {
                    AdvancePayHolder.Companion.getClass();
                } else {
                    bundle.putString("IS_FIRST_ADDRESS", "FIRST_ADDRESS");
                }

                addAddressFragment.setArguments(bundle);
                FragmentManager fragmentManager = fragment.getFragmentManager();
                fragmentManager.getClass();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.addressContainer, addAddressFragment, "Add_Address");
                // A null back-stack name still records the entry, so Back pops the add-address
                // fragment and restores what the container held before.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
        }
    }
}
