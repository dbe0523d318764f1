/*
 * Handles taps on buttons of a RewardsMobileCardFragment. There is one listener per button, and
 * the constructor's int chooses the action. Mode 0 joins a group order and opens the menu, modes 1
 * and 2 answer an invite, and any other value cancels the fragment's dialog.
 */
package app.listeners3;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.GroupOrderPrefs;

import com.quarinix.android.bjsrestaurant.MenuItemsFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.R;

import java.util.Objects;

public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Fixed at construction. The values 0, 1 and 2 pick the branches below, and every other value
     * falls through to the dialog cancel.
     */
    public final int mode;
    public final RewardsMobileCardFragment fragment;

    public ActionClickListener2(RewardsMobileCardFragment rewardsMobileCardFragment, int id) {
        this.mode = id;
        this.fragment = rewardsMobileCardFragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                String groupOrderId = fragment.groupOrderId;
                FragmentActivity activity3 = fragment.getActivity();
                // Throws NullPointerException if the fragment is no longer attached to an
                // activity, before any preference or static flag has been changed.
                Objects.requireNonNull(activity3);
                GroupOrderPrefs.saveSiteId(activity3, groupOrderId);
                // This is a static flag, so it stays set for every later reader until other code
                // clears it.
                OrderHelper.isGroupOrder = true;
                Fragment fragment3 = new MenuItemsFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_PREVIOUS_FRAGMENT_JOIN_GO_FRAGMENT", true);
                fragment3.setArguments(bundle);
                GroupOrderPrefs.saveToggleStatus(fragment.getActivity(), "ON");
                FragmentManager fm = fragment.getFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.scrollContent, fragment3, "menuitemsfragment");
                // The back-stack entry lets Back restore whatever scrollContent held before the
                // menu was shown.
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case 1:
                fragment.respondToInvite("accept");
                // The field is written only after respondToInvite returns, so code inside that
                // call still sees the previous value.
                fragment.inviteAction = "accept";
                break;
            case 2:
                fragment.respondToInvite("ignore");
                fragment.inviteAction = "ignore";
                break;
            default:
                fragment.dialog.cancel();
        }
    }
}
