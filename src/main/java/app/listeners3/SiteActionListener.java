/*
 * Handles clicks on the options offered for one site in the restaurant list's dialog. Action 0
 * starts a curbside order and 1 moves a group order to the site. Action 5 checks the wait list, 7
 * opens the order-ahead menu and 8 reopens checkout with the stored cart. Actions 2, 3, 4, 6 and
 * any other value dial the site's phone. Most ordering branches reset the fragment's order state
 * and copy the site's four availability values into PreferenceStore. They compare a remembered
 * site id with the static RestaurantListFragment.siteId to set a location-changed flag, then
 * replace R.id.frame_container and dismiss the fragment's dialog.
 */
package app.listeners3;

import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.CheckoutFragment2;
import com.quarinix.android.bjsrestaurant.GO_CreateGroup;
import com.quarinix.android.bjsrestaurant.MenuItemsFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.RestaurantListFragment;
import com.quarinix.android.bjsrestaurant.WaitListFragment2;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.loyalty.WaitTimeTask;
import app.ui.GroupOrderPrefs;

import java.util.ArrayList;
import java.util.Objects;
import java.util.logging.Level;

public final class SiteActionListener implements View.OnClickListener
{
    /**
     * Branch selector for onClick. Values 0 to 8 have their own cases, and any other value dials
     * the phone.
     */
    public final int action;
    /**
     * Supplies the activity, dialog, fragment manager and state fields. Several branches also
     * write to its fields, such as locationBundle, customerId, loyaltyId and sourceScreen.
     */
    public final RestaurantListFragment fragment;

    /**
     * Supplies the availability values and the phone number used by the branches.
     */
    public final SiteEntity site;

    public SiteActionListener(RestaurantListFragment fragment, SiteEntity site, int action) {
        this.action = action;
        this.fragment = fragment;
        this.site = site;
    }

    @Override
    public final void onClick(View view)
    {
        SiteEntity site = this.site;
        RestaurantListFragment fragment = this.fragment;
        switch (action) {
            case 0:
            {
                // A null curbsideEnabled, or any value other than "1" ignoring case, only shows
                // the toast. The dialog is dismissed on every path of this case.
                if (RestaurantListFragment.curbsideEnabled != null)
                {
                    fragment.getClass();
                    if(RestaurantListFragment.curbsideEnabled.equalsIgnoreCase("1")) {
                        // The site is stored, the session cleared, order state reset and the
                        // Curbside type with code "2" saved, all before startOrder is called last.
                        fragment.storeSite(site);
                        FragmentActivity activity = fragment.getActivity();
                        AppUtils.helper.getClass();
                        AppUtils.AppUtilsHelper.clearSession(activity);
                        fragment.resetOrderState();
                        PreferenceStore.saveOrderType(fragment.getActivity(), "Curbside", "2");

                        fragment.locationBundle = new Bundle();
                        String siteId = RestaurantListFragment.siteId;
                        String currentSiteId = fragment.currentSiteId;
                        // TextUtils.isEmpty is true for null or "". For example, currentSiteId
                        // "12" and siteId "12" give a flag of false, while a null or empty
                        // currentSiteId, or a null siteId, gives true.
                        boolean sameSite = !android.text.TextUtils.isEmpty(currentSiteId) && currentSiteId.equalsIgnoreCase(siteId);
                        // locationBundle is replaced on each click, so it holds only this flag
                        // when startOrder runs.
                        fragment.locationBundle.putBoolean("LocationChangedFlag", !sameSite);
                        fragment.startOrder();
                    }
                    else
                    {
                        Toast.makeText(fragment.getActivity(), "Curbside facility is not available", Toast.LENGTH_SHORT).show();

                    }

                }
                else
                {
                    Toast.makeText(fragment.getActivity(), "Curbside facility is not available", Toast.LENGTH_SHORT).show();
                }
                fragment.dialog.dismiss();
            }
            break;
            case 1:
            {
                ArrayList list = RestaurantListFragment.cachedList;

                fragment.resetOrderState();
                // The curbside, delivery, dine-in and pickup values are saved as returned, with no
                // check.
                String curbsideAvailable=site.getCurbsideAvailable();
                PreferenceStore.saveCurbside(fragment.getActivity(),curbsideAvailable);
                String deliveryAvailable = site.getDeliveryAvailable();
                PreferenceStore.saveDelivery(fragment.getActivity(),deliveryAvailable);
                String dineInAvailable = site.getDineInAvailable();
                PreferenceStore.saveDineIn(fragment.getActivity(),dineInAvailable);
                String takeOutAvailable = site.getPickupAvailable();
                PreferenceStore.saveTakeout(fragment.getActivity(),takeOutAvailable);

                Fragment bjsHomeFragment = new GO_CreateGroup();
               // The group order site id comes from the static siteId, not from this site entity.
               String siteIdNew=RestaurantListFragment.siteId;
                GroupOrderPrefs.saveSiteId(fragment.getActivity(),siteIdNew);

                Bundle b=new Bundle();
                String lastSiteId = fragment.lastSiteId;
                // Compared against lastSiteId, while case 0 uses currentSiteId. For example, a
                // lastSiteId of "7" and a siteIdNew of "9" give locationChanged true.
                boolean sameSite = !android.text.TextUtils.isEmpty(lastSiteId) && lastSiteId.equalsIgnoreCase(siteIdNew);
                boolean locationChanged = !sameSite;
                b.putBoolean("LocationChangedFlagFromGroupOrder", locationChanged);
                // In the new-order flow, edit_group_order is false and isNewOrder is true.
                // Otherwise only edit_group_order is set, to true, and isNewOrder is absent.
                if (fragment.newOrderFlow)
                {
                    b.putBoolean("edit_group_order", false);
                    b.putBoolean("isNewOrder", true);
                }
                else
                {
                    b.putBoolean("edit_group_order", true);
                }
                // The group order list, position and name are passed on unchanged, and changedSite
                // is always true.
                b.putParcelableArrayList("grouporderlist", fragment.groupOrderList);
                b.putInt("pos", fragment.position);
                b.putString("GroupOrderName", fragment.groupOrderName);
                b.putBoolean("changedSite", true);
                bjsHomeFragment.setArguments(b);
                String string = fragment.getActivity().getResources().getString(R.string.restaurant_list_fragment);

                FragmentManager fragmentManager = fragment.getFragmentManager();
                fragmentManager.getClass();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, bjsHomeFragment, string);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                fragment.dialog.dismiss();
            }
            break;
            case 2:
            {
                fragment.getClass();
                // Only a null phone shows the toast. Any non-null value is appended to "tel:" and
                // handed to the dialer.
                if (site.getPhone() != null) {
                    fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + site.getPhone())));
                }
                else
                {
                    Toast.makeText(fragment.getActivity(), "phone no is not valid", Toast.LENGTH_SHORT).show();
                }
                // Case 2 closes the dialog after dialing. Cases 3, 4, 6 and the default leave it
                // open.
                fragment.dialog.dismiss();
            }
            break;
            case 3:
            {
                fragment.getClass();
                if (site.getPhone() != null) {
                    fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + site.getPhone())));
                }
                else
                {
                    Toast.makeText(fragment.getActivity(), "phone no is not valid", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 4:
            {
                fragment.getClass();
                if (site.getPhone() != null) {
                    fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + site.getPhone())));
                }
                else
                {
                    Toast.makeText(fragment.getActivity(), "phone no is not valid", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 5:
            {
                fragment.resetOrderState();
                String curbsideAvailable = site.getCurbsideAvailable();
                PreferenceStore.saveCurbside(fragment.getActivity(), curbsideAvailable);
                String deliveryAvailable = site.getDeliveryAvailable();
                PreferenceStore.saveDelivery(fragment.getActivity(), deliveryAvailable);
                String dineInAvailable = site.getDineInAvailable();
                PreferenceStore.saveDineIn(fragment.getActivity(), dineInAvailable);
                String takeOutAvailable = site.getPickupAvailable();
                PreferenceStore.saveTakeout(fragment.getActivity(), takeOutAvailable);
                fragment.sourceScreen = "waitStatus";
                // The site id for the wait list comes from the table prefs and may be null. It is
                // passed as-is to the task.
                String siteId = PreferenceStore.getMemoryPrefsForTable(fragment.getActivity()).getString("siteid", null);
                // The party size controls are set to their defaults before the wait list is
                // queried.
                PreferenceStore.saveSeekbar(fragment.getActivity(), "1");
                PreferenceStore.saveDefaultCheckinPartySize(fragment.getActivity());
                FragmentActivity activity = fragment.getActivity();
                AppUtils.helper.getClass();
                boolean isGuestUser = AppUtils.AppUtilsHelper.isGuestUser(activity);
                // Guest users read guest prefs with "0" as the default. Other users read rewards
                // prefs with a null default, under the key "loyltyid" as written.
                if (isGuestUser) {
                    fragment.customerId = PreferenceStore.getGuestCustomerPrefs(fragment.getActivity()).getString("customerIdGuestUser", "0");
                    fragment.loyaltyId = PreferenceStore.getGuestLoyaltyPrefs(fragment.getActivity()).getString("loyaltyIdGuestUser", "0");
                } else {
                    fragment.customerId = PreferenceStore.getMemoryPrefsForRewards(fragment.getActivity()).getString("customerid", null);
                    fragment.loyaltyId = PreferenceStore.getMemoryPrefsForRewards(fragment.getActivity()).getString("loyltyid", null);
                }
                WaitListFragment2.Companion.getClass();
                // The static flagLoaded is cleared before a new wait-time task can start.
                WaitListFragment2.flagLoaded = false;
                FragmentActivity context = fragment.getActivity();
                if (AppUtils.AppUtilsHelper.isNetworkAvailable(context))
                {
                    FragmentActivity activity2 = fragment.getActivity();
                    String customerId = fragment.customerId;
                    String loyaltyId = fragment.loyaltyId;

                    // The fragment is registered as the task's waitListListener, and the task is
                    // started with no parameters.
                    WaitTimeTask _task = new WaitTimeTask(activity2, true, customerId, siteId, loyaltyId, null);
                    _task.waitListListener = fragment;
                    _task.execute(new Void[0]);
                }
                else
                {
                    // With no network, only the error is shown and no task starts. The dialog is
                    // dismissed either way.
                    AppUtils.AppUtilsHelper.showNetworkError(fragment.getActivity());
                }
                fragment.dialog.dismiss();
            }
            break;
            case 6:
            {
                fragment.getClass();
                if (site.getPhone() != null) {
                    fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + site.getPhone())));
                }
                else
                {
                    Toast.makeText(fragment.getActivity(), "phone no is not valid", Toast.LENGTH_SHORT).show();
                }

            }
            break;
            case 7:
            {
                fragment.resetOrderState();
                // The static siteId is selected before the availability values and delivery charge
                // are saved.
                fragment.siteSelector.select(RestaurantListFragment.siteId);

                String curbsideAvailable = site.getCurbsideAvailable();
                PreferenceStore.saveCurbside(fragment.getActivity(), curbsideAvailable);
                String deliveryAvailable = site.getDeliveryAvailable();
                PreferenceStore.saveDelivery(fragment.getActivity(), deliveryAvailable);
                String dineInAvailable = site.getDineInAvailable();
                PreferenceStore.saveDineIn(fragment.getActivity(), dineInAvailable);
                String takeOutAvailable = site.getPickupAvailable();
                PreferenceStore.saveTakeout(fragment.getActivity(), takeOutAvailable);
                // The delivery charge is reset to "0.00" for this menu flow.
                PreferenceStore.saveDeliveryCharge(fragment.getActivity(),"0.00");
                FragmentActivity activity = fragment.getActivity();
                // A null activity throws here, before the session is cleared or any screen opens.
                // Nothing in this case catches it.
                Objects.requireNonNull(activity);
                AppUtils.helper.getClass();
                AppUtils.AppUtilsHelper.clearSession(activity);

                MenuItemsFragment menuFragment = new MenuItemsFragment();
                Bundle bundle = new Bundle();

                String lastSiteId = fragment.lastSiteId;

                // Same comparison as case 1, against lastSiteId, but stored under
                // LocationChangedFlagFromMenu.
                boolean sameSite = !android.text.TextUtils.isEmpty(lastSiteId) && lastSiteId.equalsIgnoreCase(RestaurantListFragment.siteId);
                bundle.putBoolean("LocationChangedFlagFromMenu", !sameSite);
                bundle.putBoolean("IS_FROM_ACTION_DRAWER", true);
                bundle.putBoolean("IS_FROM_ORDER_AHEAD_SCREEN", true);
                menuFragment.setArguments(bundle);
                // The static orderAheadFlag is set before the transaction is committed.
                MenuItemsFragment.orderAheadFlag = true;

                FragmentManager fragmentManager = fragment.getFragmentManager();
                fragmentManager.getClass();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, menuFragment, "menuitemsfragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                fragment.dialog.dismiss();

            }
            break;
            case 8:
            {
                ArrayList list = RestaurantListFragment.cachedList;
                try {
                    BjsApplication.AppHolder companion = BjsApplication.Companion;
                    BjsApplication INSTANCE = companion.getInstance2();
                    // A null application instance throws here and is caught and logged below.
                    // Because the dismiss call sits inside the try, the dialog then stays open.
                    Objects.requireNonNull(INSTANCE);
                    // Without an existing shoppingcartdetails, nothing is reset or opened, and only the
                    // dialog is dismissed.
                    if (INSTANCE.shoppingcartdetails != null)
                    {
                        fragment.resetOrderState();
                        String curbsideAvailable = site.getCurbsideAvailable();
                        PreferenceStore.saveCurbside(fragment.getActivity(), curbsideAvailable);
                        String deliveryAvailable = site.getDeliveryAvailable();
                        PreferenceStore.saveDelivery(fragment.getActivity(), deliveryAvailable);
                        String dineInAvailable = site.getDineInAvailable();
                        PreferenceStore.saveDineIn(fragment.getActivity(), dineInAvailable);
                        String takeOutAvailable = site.getPickupAvailable();
                        PreferenceStore.saveTakeout(fragment.getActivity(), takeOutAvailable);

                        FragmentActivity activity = fragment.getActivity();
                        AppUtils.helper.getClass();
                        AppUtils.AppUtilsHelper.clearSession(activity);
                        CheckoutFragment2 newFragmentInstance = new CheckoutFragment2();

                        Bundle bundle = new Bundle();

                        BaseBundle baseBundle = companion.getInstance2().shoppingcartdetails;
                        Objects.requireNonNull(baseBundle);
                        // Bundle.getDouble returns 0.0 when "TAX" is absent. The string copies
                        // below give null for missing keys.
                        double valueOf = baseBundle.getDouble("TAX");

                        bundle.putDouble("TAX", valueOf);
                        String string = companion.getInstance2().shoppingcartdetails.getString("WaitlistId");
                        bundle.putString("WaitlistId", string);
                        bundle.putString("CheckInId", companion.getInstance2().shoppingcartdetails.getString("CheckInId"));
                        bundle.putString("Discount", companion.getInstance2().shoppingcartdetails.getString("Discount"));
                        bundle.putString("SUB_TOTAL", companion.getInstance2().shoppingcartdetails.getString("SUB_TOTAL"));
                        bundle.putString("TOTAL", companion.getInstance2().shoppingcartdetails.getString("TOTAL"));
                        bundle.putBoolean("SendCoupon", true);
                        bundle.putBoolean("FromLocationChange",true);
                        // The new bundle replaces shoppingcartdetails, so any keys not copied above are
                        // dropped. The same object also becomes the checkout arguments.
                        companion.getInstance2().shoppingcartdetails = bundle;

                        newFragmentInstance.setArguments(bundle);

                        FragmentManager fragmentManager = fragment.getFragmentManager();
                        fragmentManager.getClass();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.frame_container, newFragmentInstance, "submitorder");
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();

                    }
                    fragment.dialog.dismiss();
                } catch (Exception e) {
                    Level level = Level.INFO;
                    fragment.logger.log(level,"Unexpected Exception in processing!",e);
                }
            }
            break;
            default:
            {
                // The default case dials like cases 3, 4 and 6 and leaves the dialog open.
                fragment.getClass();
                if (site.getPhone() != null) {
                    fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + site.getPhone())));
                }
                else
                {
                    Toast.makeText(fragment.getActivity(), "phone no is not valid", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }

    }
}
