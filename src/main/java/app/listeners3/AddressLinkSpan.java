/*
 * Text span whose tap either takes the owning confirm-order fragment out of order mode or swaps
 * the main content frame for the account tabs screen, opened with arguments for the addresses tab.
 * The fromDrawer flag fixed at construction picks the branch.
 */
package app.listeners3;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.bjsrestaurant.AccountTabsFragment;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.ConfirmOrderFragment;
import com.quarinix.android.bjsrestaurant.R;

public final class AddressLinkSpan extends ClickableSpan {

    public final ConfirmOrderFragment fragment;
    public final boolean fromDrawer;

    public AddressLinkSpan(ConfirmOrderFragment fragment, boolean fromDrawer) {
        this.fragment = fragment;
        this.fromDrawer = fromDrawer;
    }

    @Override
    public final void onClick(View view) {
        // With fromDrawer true the click stays on the current screen and only calls
        // setOrderMode(false) on the fragment.
        if(this.fromDrawer) {
            this.fragment.setOrderMode(false);
        } else {
            // Navigate to Addresses page
            AccountTabsFragment accountFrag = new AccountTabsFragment();
            BjsApplication.Companion.getInstance().setLoggedIn(false);
            BjsApplication.Companion.getInstance().setDefaultQuantity("1");
            Bundle accountBundle = new Bundle();
            AccountTabsFragment.Companion.setSFlagOne(true);
            accountBundle.putBoolean("IS_FROM_ACTION_DRAWER__PREMIER_REWARDS_PROFILE_ADDRESSES", true);
            accountBundle.putInt("notFromSettingNavigation", 1);
            accountBundle.putBoolean("IsFRomReward", false);
            accountBundle.putBoolean("myAddressTabHighlightedInAccountScreen", false);
            accountFrag.setArguments(accountBundle);
            // Uses the confirm-order fragment's manager, so that fragment must still be attached
            // when the span is clicked; replace without addToBackStack means Back does not return
            // here.
            FragmentTransaction transaction = this.fragment.getFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_content, accountFrag, "navigate_home_screen");
            transaction.commit();
        }
    }
}
