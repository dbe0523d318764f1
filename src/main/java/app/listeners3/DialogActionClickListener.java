/*
 * Handles clicks on the buttons of a dialog shown over a MapListFragment, with the type given at
 * construction choosing the action. Type 0 checks the network and, if it is available, swaps a
 * DirectionFragment into the fragment container and closes the dialog. Any other type reads three
 * stored ids and starts a WaitTimeTask that reports back to the same fragment. Both paths first
 * call saveSelectedLocation on the fragment, and both show a no-network message through AppUtils
 * when offline.
 */
package app.listeners3;

import android.app.Dialog;
import android.view.View;

import app.directions.DirectionFragment;
import app.loyalty.WaitTimeTask;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.quarinix.android.bjsrestaurant.MapListFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.WaitListFragment2;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

public final class DialogActionClickListener implements View.OnClickListener {
    // Selects which action this shared listener performs.
    public final int type;
    public final MapListFragment fragment;
    public final Dialog dialog;

    public DialogActionClickListener(MapListFragment contentFragment, Dialog dialog, int type) {
        this.type = type;
        this.fragment = contentFragment;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MapListFragment contentFragment = this.fragment;
                contentFragment.saveSelectedLocation();
                // Calling getClass here throws NullPointerException if AppUtils.helper is null,
                // before any network check or fragment work happens.
                AppUtils.helper.getClass();
                FragmentActivity activity = contentFragment.getActivity();
                // When offline, the dialog stays open: dismiss is reached only after the
                // transaction has been committed.
                if (AppUtils.AppUtilsHelper.isNetworkAvailable(activity)) {
                    DirectionFragment directionFragment = new DirectionFragment();
                    FragmentManager fragmentManager = contentFragment.getFragmentManager();
                    fragmentManager.getClass();
                    FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                    // replace removes whatever currently occupies fragmentContainer, and
                    // addToBackStack lets the Back button reverse the swap and return to the
                    // previous screen.
                    backStackRecord.replace(R.id.fragmentContainer, directionFragment, null);
                    backStackRecord.addToBackStack(null);
                    backStackRecord.commit();
                    this.dialog.dismiss();
                    return;
                }
                AppUtils.AppUtilsHelper.showNoNetworkMessage(contentFragment.getActivity());
                return;
            default:
                MapListFragment contentFragment2 = this.fragment;
                contentFragment2.waitStatus = "waitStatus";
                contentFragment2.saveSelectedLocation();
                // The site id comes from the table preferences and the other two ids from the
                // rewards preferences; a missing key yields null, which is passed to the task
                // unchanged.
                String string = PreferenceStore.getMemoryPrefsForTable(contentFragment2.getActivity()).getString("siteid", null);
                contentFragment2.saveSelectedLocation();
                String string2 = PreferenceStore.getMemoryPrefsForRewards(contentFragment2.getActivity()).getString("loyltyid", null);
                String string3 = PreferenceStore.getMemoryPrefsForRewards(contentFragment2.getActivity()).getString("customerid", null);
                WaitListFragment2.Companion.getClass();
                // The static flagLoaded on WaitListFragment2 is reset to false before the task is
                // created, whether or not the network turns out to be available.
                WaitListFragment2.flagLoaded = false;
                AppUtils.helper.getClass();
                if (AppUtils.AppUtilsHelper.isNetworkAvailable(contentFragment2.getActivity())) {
                    WaitTimeTask waitTimeTask = new WaitTimeTask(contentFragment2.getActivity(), true, string3, string, string2, null);
                    // The fragment is registered as waitListListener before execute, so it is
                    // already attached when the task starts.
                    waitTimeTask.waitListListener = contentFragment2;
                    waitTimeTask.execute(new Void[0]);
                } else {
                    AppUtils.AppUtilsHelper.showNoNetworkMessage(contentFragment2.getActivity());
                }
                // Unlike type 0, this path dismisses the dialog whether or not the network was
                // available.
                this.dialog.dismiss();
                return;
        }
    }
}
