/*
 * Click handler for the buttons of a bottom sheet on the invitee screen, with behaviour chosen by
 * an action number fixed at construction. Each action dismisses the sheet first. Action 0 clears
 * stored group details and refreshes invitees only when the shared invitee flag is not "1". Action
 * 1 resets that flag to "0" and opens the confirm screen, and any other action clears group
 * details and refreshes without a check.
 */
package app.listeners3;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.ConfirmFragment;
import com.quarinix.android.bjsrestaurant.InviteeFragment;
import com.quarinix.android.bjsrestaurant.R;
import app.ui.GroupOrderPrefs;

import java.util.Objects;

public final class SheetActionClickListener implements View.OnClickListener {
    public final int action;
    public final InviteeFragment fragment;
    public final BottomSheetDialog bottomSheet;

    public SheetActionClickListener(InviteeFragment inviteeFragment, BottomSheetDialog bottomSheet, int action) {
        this.action = action;
        this.fragment = inviteeFragment;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                InviteeFragment inviteeFragment = this.fragment;
                inviteeFragment.getClass();
                this.bottomSheet.dismiss();
                // inviteeFlag is static and shared by all instances; a null flag throws
                // NullPointerException here.
                if (!InviteeFragment.inviteeFlag.equalsIgnoreCase("1")) {
                    GroupOrderPrefs.clearGroupDetails(inviteeFragment.getActivity());
                    inviteeFragment.refreshInvitees();
                    return;
                }
                return;
            case 1:
                InviteeFragment inviteeFragment2 = this.fragment;
                inviteeFragment2.getClass();
                this.bottomSheet.dismiss();
                // Reset to "0", so a later action 0 will clear the group details.
                InviteeFragment.inviteeFlag = "0";
                ConfirmFragment confirmFragment = new ConfirmFragment();
                FragmentManager fragmentManager = inviteeFragment2.getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Tagged with the confirm string so the screen can be found by that tag, and put
                // on the back stack so Back returns to the invitee screen.
                transaction.replace(R.id.frame_container_menu, confirmFragment, inviteeFragment2.getActivity().getResources().getString(R.string.confirm));
                transaction.addToBackStack(null);
                transaction.commit();
                return;
            default:
                InviteeFragment inviteeFragment3 = this.fragment;
                inviteeFragment3.getClass();
                this.bottomSheet.dismiss();
                // Throws if the application instance is null, before anything is cleared.
                Objects.requireNonNull(BjsApplication.Companion.getInstance());
                FragmentActivity fragmentActivity = inviteeFragment3.getActivity();
                // A detached fragment throws here instead of clearing with a null activity.
                Objects.requireNonNull(fragmentActivity);
                GroupOrderPrefs.clearGroupDetails(fragmentActivity);
                inviteeFragment3.refreshInvitees();
                return;
        }
    }
}
