/*
 * Handles button taps in the dialogs of the restaurant list screen, with the constructor's kind
 * choosing the action. Kinds 0, 4, 6 and 9, and any kind the switch does not list, open directions
 * to the chosen restaurant. Kind 1 joins its wait list and kind 11 starts a group order. Kinds 2,
 * 3, 5, 7, 8 and 10 only close a dialog. Each navigation first calls storeSelectedRestaurant and
 * then replaces the fragment in frame_container, adding the change to the back stack. State lives
 * in the owner fragment and in static fields of it and other classes.
 */
package app.listeners3;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.directions.DirectionFragment;
import app.loyalty.WaitTimeTask;

import com.quarinix.android.bjsrestaurant.RestaurantListFragment;
import com.quarinix.android.bjsrestaurant.WaitListFragment2;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Objects;
import com.quarinix.android.bjsrestaurant.R;

public final class OrderDialogClickListener2 implements View.OnClickListener {
    // Selects which dialog button behaviour this instance performs
    public final int kind;
    /**
     * The screen whose dialogs, ids and selected restaurant the actions use.
     */
    public final RestaurantListFragment owner;

    public OrderDialogClickListener2(RestaurantListFragment restaurantListFragment, int i) {
        this.kind = i;
        this.owner = restaurantListFragment;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 through 11 have their own cases. Any other value, including a negative one,
        // falls to the default directions flow.
        switch (this.kind) {
            case 0:
                ArrayList arrayList = RestaurantListFragment.restaurants;
                RestaurantListFragment restaurantListFragment = this.owner;
                // The selection is stored before the network check, so it is kept even when the
                // alert is shown instead of the directions.
                restaurantListFragment.storeSelectedRestaurant();
                AppUtilsHelper appUtilsHelper = AppUtils.helper;
                FragmentActivity activity = restaurantListFragment.getActivity();
                appUtilsHelper.getClass();
                // With no network the alert shows and optionsDialog stays open. With a network,
                // DirectionFragment is opened and both dialogs (the options and the site's sheet) close.
                if (AppUtilsHelper.isNetworkAvailable(activity)) {
                    DirectionFragment directionFragment = new DirectionFragment();
                    FragmentManager fragmentManager = restaurantListFragment.getFragmentManager();
                    // getFragmentManager returns null when the fragment is not attached.
                    // requireNonNull then throws a NullPointerException before any transaction
                    // starts.
                    Objects.requireNonNull(fragmentManager);
                    FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                    // replace removes whatever fragment is in frame_container and shows the
                    // directions screen there. addToBackStack lets Back undo the swap.
                    backStackRecord.replace(R.id.frame_container, directionFragment, null);
                    backStackRecord.addToBackStack((String) null);
                    backStackRecord.commit();
                    // optionsDialog is dismissed before dialog, and both must be non-null on this
                    // path.
                    restaurantListFragment.optionsDialog.dismiss();
                    restaurantListFragment.dialog.dismiss();
                    return;
                }
                AppUtilsHelper.showNoNetworkAlert(restaurantListFragment.getActivity());
                return;
            case 1:
                RestaurantListFragment restaurantListFragment2 = this.owner;
                // sourceScreen (as the sheet's Wait List sets it) is set before the network check,
                // so it stays set even when no request is sent.
                restaurantListFragment2.sourceScreen = "waitStatus";
                restaurantListFragment2.storeSelectedRestaurant();
                AppUtilsHelper appUtilsHelper2 = AppUtils.helper;
                FragmentActivity activity2 = restaurantListFragment2.getActivity();
                appUtilsHelper2.getClass();
                // Guest users read their ids from the guest preference stores, with "0" as the
                // default. Signed-in users read the keys "customerid" and "loyltyid" from the
                // rewards store, with null as the default, so both ids can be null.
                if (AppUtilsHelper.isGuestUser(activity2)) {
                    restaurantListFragment2.customerId = PreferenceStore.getGuestCustomerPrefs(restaurantListFragment2.getActivity()).getString("customerIdGuestUser", "0");
                    restaurantListFragment2.loyaltyId = PreferenceStore.getGuestLoyaltyPrefs(restaurantListFragment2.getActivity()).getString("loyaltyIdGuestUser", "0");
                } else {
                    restaurantListFragment2.customerId = PreferenceStore.getMemoryPrefsForRewards(restaurantListFragment2.getActivity()).getString("customerid", (String) null);
                    restaurantListFragment2.loyaltyId = PreferenceStore.getMemoryPrefsForRewards(restaurantListFragment2.getActivity()).getString("loyltyid", (String) null);
                }
                WaitListFragment2.Companion.getClass();
                // flagLoaded is cleared whether or not a request is then sent.
                WaitListFragment2.flagLoaded = false;
                if (AppUtilsHelper.isNetworkAvailable(restaurantListFragment2.getActivity())) {
                    // The task gets the ids read above, the static selectedSiteId, and true as its
                    // second argument. The fragment is set as waitListListener before execute, so
                    // the listener is in place before the task runs.
                    WaitTimeTask waitTimeTask = new WaitTimeTask(restaurantListFragment2.getActivity(), true, restaurantListFragment2.customerId, RestaurantListFragment.selectedSiteId, restaurantListFragment2.loyaltyId, (String) null);
                    waitTimeTask.waitListListener = restaurantListFragment2;
                    waitTimeTask.execute(new Void[0]);
                } else {
                    AppUtilsHelper.showNoNetworkAlert(restaurantListFragment2.getActivity());
                }
                // Unlike the directions flow, the dialogs (the options and the site's sheet) close
                // here even when there is no network.
                restaurantListFragment2.optionsDialog.dismiss();
                restaurantListFragment2.dialog.dismiss();
                return;
            case 2:
                RestaurantListFragment restaurantListFragment3 = this.owner;
                // Kinds 2, 3, 5, 8 and 10 only dismiss optionsDialog and leave the selection and
                // the site's sheet untouched.
                restaurantListFragment3.optionsDialog.dismiss();
                return;
            case 3:
                RestaurantListFragment restaurantListFragment4 = this.owner;
                restaurantListFragment4.optionsDialog.dismiss();
                return;
            case 4:
                ArrayList arrayList2 = RestaurantListFragment.restaurants;
                RestaurantListFragment restaurantListFragment5 = this.owner;
                restaurantListFragment5.storeSelectedRestaurant();
                AppUtilsHelper appUtilsHelper3 = AppUtils.helper;
                FragmentActivity activity3 = restaurantListFragment5.getActivity();
                appUtilsHelper3.getClass();
                // This is the same directions flow as kind 0, except that only optionsDialog is
                // dismissed on success, so the site's sheet stays open.
                if (AppUtilsHelper.isNetworkAvailable(activity3)) {
                    DirectionFragment directionFragment2 = new DirectionFragment();
                    FragmentManager fragmentManager2 = restaurantListFragment5.getFragmentManager();
                    Objects.requireNonNull(fragmentManager2);
                    FragmentTransaction backStackRecord2 = fragmentManager2.beginTransaction();
                    backStackRecord2.replace(R.id.frame_container, directionFragment2, null);
                    backStackRecord2.addToBackStack((String) null);
                    backStackRecord2.commit();
                    restaurantListFragment5.optionsDialog.dismiss();
                    return;
                }
                AppUtilsHelper.showNoNetworkAlert(restaurantListFragment5.getActivity());
                return;
            case 5:
                RestaurantListFragment restaurantListFragment6 = this.owner;
                restaurantListFragment6.optionsDialog.dismiss();
                return;
            case 6:
                ArrayList arrayList3 = RestaurantListFragment.restaurants;
                RestaurantListFragment restaurantListFragment7 = this.owner;
                restaurantListFragment7.storeSelectedRestaurant();
                AppUtilsHelper appUtilsHelper4 = AppUtils.helper;
                FragmentActivity activity4 = restaurantListFragment7.getActivity();
                appUtilsHelper4.getClass();
                if (AppUtilsHelper.isNetworkAvailable(activity4)) {
                    DirectionFragment directionFragment3 = new DirectionFragment();
                    FragmentManager fragmentManager3 = restaurantListFragment7.getFragmentManager();
                    Objects.requireNonNull(fragmentManager3);
                    FragmentTransaction backStackRecord3 = fragmentManager3.beginTransaction();
                    backStackRecord3.replace(R.id.frame_container, directionFragment3, null);
                    backStackRecord3.addToBackStack((String) null);
                    backStackRecord3.commit();
                    restaurantListFragment7.optionsDialog.dismiss();
                    return;
                }
                AppUtilsHelper.showNoNetworkAlert(restaurantListFragment7.getActivity());
                return;
            case 7:
                RestaurantListFragment restaurantListFragment8 = this.owner;
                // The message dialog is dismissed and its reference cleared; messageDialog must be
                // non-null when this kind runs.
                restaurantListFragment8.messageDialog.dismiss();
                restaurantListFragment8.messageDialog = null;
                return;
            case 8:
                RestaurantListFragment restaurantListFragment9 = this.owner;
                restaurantListFragment9.optionsDialog.dismiss();
                return;
            case 9:
                ArrayList arrayList4 = RestaurantListFragment.restaurants;
                RestaurantListFragment restaurantListFragment10 = this.owner;
                restaurantListFragment10.storeSelectedRestaurant();
                AppUtilsHelper appUtilsHelper5 = AppUtils.helper;
                FragmentActivity activity5 = restaurantListFragment10.getActivity();
                appUtilsHelper5.getClass();
                if (AppUtilsHelper.isNetworkAvailable(activity5)) {
                    DirectionFragment directionFragment4 = new DirectionFragment();
                    FragmentManager fragmentManager4 = restaurantListFragment10.getFragmentManager();
                    Objects.requireNonNull(fragmentManager4);
                    FragmentTransaction backStackRecord4 = fragmentManager4.beginTransaction();
                    backStackRecord4.replace(R.id.frame_container, directionFragment4, null);
                    backStackRecord4.addToBackStack((String) null);
                    backStackRecord4.commit();
                    restaurantListFragment10.optionsDialog.dismiss();
                    return;
                }
                AppUtilsHelper.showNoNetworkAlert(restaurantListFragment10.getActivity());
                return;
            case 10:
                RestaurantListFragment restaurantListFragment11 = this.owner;
                restaurantListFragment11.optionsDialog.dismiss();
                return;
            case 11:
                ArrayList arrayList5 = RestaurantListFragment.restaurants;
                RestaurantListFragment restaurantListFragment12 = this.owner;
                restaurantListFragment12.storeSelectedRestaurant();
                // organizerTabSelected is a static flag. It is reset to false before the new
                // fragment exists, so the group order screen starts with it false.
                GroupOrderFragment.organizerTabSelected = false;
                GroupOrderFragment groupOrderFragment = new GroupOrderFragment();
                Bundle bundle = new Bundle();
                // Passes NAVIGATE_TO_OWNER_SCREEN_DIRECTLY as true in the new fragment's
                // arguments. Unlike the directions and wait list flows, this one runs without a
                // network check.
                bundle.putBoolean("NAVIGATE_TO_OWNER_SCREEN_DIRECTLY", true);
                groupOrderFragment.setArguments(bundle);
                FragmentManager fragmentManager5 = restaurantListFragment12.getFragmentManager();
                Objects.requireNonNull(fragmentManager5);
                FragmentTransaction backStackRecord5 = fragmentManager5.beginTransaction();
                // The group order screen replaces the content of frame_container and joins the
                // back stack, just like the directions screen.
                backStackRecord5.replace(R.id.frame_container, groupOrderFragment, null);
                backStackRecord5.addToBackStack((String) null);
                backStackRecord5.commit();
                // Only optionsDialog closes here, and the site's sheet stays open.
                restaurantListFragment12.optionsDialog.dismiss();
                return;
            default:
                // Kinds 4, 6 and 9 and every kind without its own case share this directions flow.
                // Each closes only optionsDialog on success and shows the no-network alert
                // otherwise.
                ArrayList arrayList6 = RestaurantListFragment.restaurants;
                RestaurantListFragment restaurantListFragment13 = this.owner;
                restaurantListFragment13.storeSelectedRestaurant();
                AppUtilsHelper appUtilsHelper6 = AppUtils.helper;
                FragmentActivity activity6 = restaurantListFragment13.getActivity();
                appUtilsHelper6.getClass();
                if (AppUtilsHelper.isNetworkAvailable(activity6)) {
                    DirectionFragment directionFragment5 = new DirectionFragment();
                    FragmentManager fragmentManager6 = restaurantListFragment13.getFragmentManager();
                    Objects.requireNonNull(fragmentManager6);
                    FragmentTransaction backStackRecord6 = fragmentManager6.beginTransaction();
                    backStackRecord6.replace(R.id.frame_container, directionFragment5, null);
                    backStackRecord6.addToBackStack((String) null);
                    backStackRecord6.commit();
                    restaurantListFragment13.optionsDialog.dismiss();
                    return;
                }
                AppUtilsHelper.showNoNetworkAlert(restaurantListFragment13.getActivity());
                return;
        }
    }
}
