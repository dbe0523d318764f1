/*
 * Handles key events on the redeem screen's root, where only back presses act: a registered user
 * goes to the home screen, while a guest's back press is consumed with no navigation.
 */
package app.checkout;

import android.view.KeyEvent;
import android.view.View;

import com.quarinix.android.utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class BeerClubRedeemKeyListener implements View.OnKeyListener {
    public final BeerClubRedeemFragment fragment;


    public BeerClubRedeemKeyListener(BeerClubRedeemFragment givecardfragment) {
        this.fragment = givecardfragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        Intrinsics.checkNotNull(event);
        // Only key-down events count; key-up returns false, so the event continues to other
        // handlers.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        BeerClubRedeemFragment givecardfragment = this.fragment;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppUtils.Companion.isGuestUser(givecardfragment.getActivity())) {
                return true;
            }
        }

        if (keyCode == KeyEvent.KEYCODE_BACK){
            givecardfragment.showHomeScreen();
            return true;
        }

        return false;
    }
}
