/*
 * Handles the back key for one fragment. A back press goes to the hosting activity while that
 * activity is alive, and otherwise a new home fragment is swapped in. Any other key or action
 * returns false, so the view's default handling still runs.
 */
package app.checkout;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.quarinix.android.bjsrestaurant.HomeFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AppUtils;

/**
 * Handles the back key for a beer-club screen. Only ACTION_DOWN is acted on, so the matching
 * ACTION_UP falls through and is not consumed.
 */
public final class BackKeyListener implements View.OnKeyListener {
    public final Fragment fragment;

    public BackKeyListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            Fragment fragment = this.fragment;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // When the activity is alive, its own back handling runs and the event is
                // consumed, so the home-screen fallback below is skipped.
                if (AppUtils.helper.isActivityAlive(fragment.getActivity())) {
                    fragment.getActivity().onBackPressed();
                    return true;
                }
            }
            // Reached only for the back key when the activity check failed. The new HomeFragment
            // replaces frame_container under the "home" tag, and this step is pushed on the back
            // stack.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                HomeFragment homeFragment = new HomeFragment();
                FragmentManager supportFragmentManager = fragment.requireActivity().getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.frame_container, homeFragment, "home");
                transaction.addToBackStack(null);
                transaction.commit();
                return true;
            }
        }
        return false;
    }
}
