/*
 * Completes a beer club sign-up. showMessage resets cached data, marks the user as logged in and
 * no longer a guest, and sets the loyaltyID as the Airship named user id. It then rebuilds the
 * host activity's drawer menu and replaces the main frame with a BeerClubFragment2 screen.
 * showError does nothing beyond checking its argument.
 */
package app.checkout;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.listeners.MessageCallback;
import app.menu2.UiUtils;

import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import com.urbanairship.UAirship;

import kotlin.jvm.internal.Intrinsics;
import com.quarinix.android.bjsrestaurant.R;

public final class SignUpCallback implements MessageCallback {
    public final CheckoutFormFragment fragment;

    public SignUpCallback(CheckoutFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void showMessage(Context context, String loyaltyID) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(loyaltyID, "loyaltyID");
        Fragment beerClubFragment = new BeerClubFragment2();

        AppUtils.helper.getClass();
        AppUtils.AppUtilsHelper.clearCachedData(context);
        PreferenceStore.saveLoginFlag(context, true);
        UAirship.shared().getNamedUser().setId(loyaltyID);

        String orderHelperTag = OrderHelper.TAG;
        // The new screen receives homeScreen as false and BEER_CLUB_SIGN_UP_STATUS as true through
        // the bundle built here.
        Bundle bundle = UiUtils.createBooleanBundle("homeScreen", false, "BEER_CLUB_SIGN_UP_STATUS", true);
        Fragment fragment = this.fragment;
        PreferenceStore.getInstance(fragment.getActivity()).saveBoolean("is_guest_user", false);
        // Arguments are set before the transaction adds the fragment, because
        // Fragment.setArguments throws once a fragment's state has been saved.
        beerClubFragment.setArguments(bundle);
        FragmentActivity activity = fragment.getActivity();
        Intrinsics.checkNotNull(activity);
        ((BjsMainActivity) activity).buildDrawerMenu();
        FragmentActivity hostActivity = fragment.getActivity();
        Intrinsics.checkNotNull(hostActivity);
        FragmentManager supportFragmentManager = hostActivity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // The new screen replaces whatever is in frame_container under the tag beerclubpickup, and
        // addToBackStack lets Back return to the previous screen. commit schedules the change
        // rather than applying it at once.
        transaction.replace(R.id.frame_container, beerClubFragment, "beerclubpickup");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public final void showError(String fromWhichFlow) {
        Intrinsics.checkNotNullParameter(fromWhichFlow, "fromWhichFlow");
    }
}
