/*
 * Handles clicks on the options of a dialog owned by host.fragment, and the action code picks one
 * of four paths. Action 0 opens this package's GroupOrderFragment, action 1 only closes the
 * dialog, and action 2 opens the locator in group-order edit mode. Any other value saves an
 * immediate order type, time and date, then opens the confirm screen. Each path that changes
 * screen replaces R.id.container, adds the change to the back stack and commits it before
 * dismissing the dialog.
 */
package app.listeners3;

import android.os.Bundle;
import android.view.View;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsLocatorFragment;
import com.quarinix.android.bjsrestaurant.ConfirmFragment;
import com.quarinix.android.bjsrestaurant.GroupOrderClickListener;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AdvancePayHolder;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import com.quarinix.android.utils.TimeUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.errors.SlotException;
import app.menu2.UiUtils;
import app.ui.GroupOrderPrefs;

import java.util.Objects;

public final class OrderOptionsListener implements View.OnClickListener
{
    /**
     * Branch selector for onClick: 0, 1 and 2 have their own cases, and every other value takes
     * the default confirm path.
     */
    public final int action;
    /**
     * Supplies the fragment whose fragment manager and dialog every branch uses.
     */
    public final GroupOrderClickListener host;

    public OrderOptionsListener(GroupOrderClickListener listener, int action) {
        this.action = action;
        this.host = listener;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {
            case 0:
                {
                    GroupOrderClickListener host = this.host;
                    // Dereferences host, so a null host fails here with NullPointerException
                    // before any screen changes.
                    host.getClass();
                    // Clears the static flag before the new screen is built and shown. The class
                    // used here is not the host's fragment type, which is fully qualified below.
                    GroupOrderFragment.organizerTabSelected = false;
                    GroupOrderFragment fragment2 = new GroupOrderFragment();
                    com.quarinix.android.bjsrestaurant.GroupOrderFragment fragment = host.fragment;
                    FragmentManager fragmentManager = fragment.getFragmentManager();
                    fragmentManager.getClass();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Adding to the back stack lets Back return to the screen under the dialog,
                    // and the dialog is dismissed only after the commit.
                    fragmentTransaction.replace(R.id.container, fragment2, null);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    fragment.dialog.dismiss();
                    break;
                }
            case 1:
                this.host.fragment.dialog.dismiss();
                break;
            case 2:
                {
                    GroupOrderClickListener host = this.host;
                    host.getClass();

                    BjsLocatorFragment locatorFragment = new BjsLocatorFragment();
                    // The locator receives edit_group_order, firsttimegroup and
                    // IS_FROM_GROUP_ORDER, all set to true.
                    Bundle args = UiUtils.createBooleanBundle("edit_group_order", true, "firsttimegroup", true);
                    args.putBoolean("IS_FROM_GROUP_ORDER", true);
                    locatorFragment.setArguments(args);
                    com.quarinix.android.bjsrestaurant.GroupOrderFragment fragment = host.fragment;
                    FragmentManager fragmentManager = fragment.getFragmentManager();
                    fragmentManager.getClass();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // The "locatorfragment" tag lets this locator be found by tag later.
                    fragmentTransaction.replace(R.id.container, locatorFragment, "locatorfragment");
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    fragment.dialog.dismiss();
                    break;
                }
            default:
                {
                    ConfirmFragment fragment2;
                    com.quarinix.android.bjsrestaurant.GroupOrderFragment fragment = this.host.fragment;
                    try {
                        // keeps the catch of the checked SlotException legal
                        if (false) {
                            throw (SlotException) null;
                        }
                        TimeUtils.activateAsap(2);

                        // A missing "dinein" value defaults to "0". A stored null fails
                        // requireNonNull, and the catch below then skips all remaining saves.
                        String dineIn = PreferenceStore.getMemoryPrefsSafe(fragment.getActivity()).getString("dinein", "0");
                        Objects.requireNonNull(dineIn);
                        // Only "1", in any case, selects Dine In with code "0". Any other value,
                        // including the default "0", saves Take Out with code "1".
                        if (dineIn.equalsIgnoreCase("1")) {
                            // dine in
                            PreferenceStore.saveOrderType(fragment.getActivity(), "Dine In", "0");
                        } else {
                            PreferenceStore.saveOrderType(fragment.getActivity(), "Take Out", "1");
                        }
                        String orderTime = TimeUtils.getCurrentRoundedTime();
                        AppUtils.helper.getClass();
                        String orderDate = AppUtils.AppUtilsHelper.getCurrentDate();

                        BjsApplication.AppHolder companion = BjsApplication.Companion;

                        BjsApplication INSTANCE2 = companion.getInstance2();
                        Objects.requireNonNull(INSTANCE2);
                        // A null application instance throws here, so the time and date are not
                        // saved and orderTimeSaved is left unchanged.
                        GroupOrderPrefs.saveOrderTimeDate(INSTANCE2, orderTime, orderDate);
                        // Set only after the order type, time and date have all been saved without
                        // an exception.
                        OrderHelper.orderTimeSaved = true;

                    } catch (NullPointerException | SlotException e) {
                        // After a NullPointerException or SlotException, the confirm screen below
                        // still opens. The holder is only dereferenced here.
                        AdvancePayHolder holder = AdvancePayHolder.INSTANCE;
                        holder.getClass();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isNewOrder", true);
                    fragment2 = new ConfirmFragment();
                    fragment2.setArguments(bundle);

                    // This branch has no null check on the fragment manager, unlike the other
                    // branches.
                    FragmentManager fragmentManager = fragment.getFragmentManager();


                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // The tag is the restaurant_list_fragment string resource, so a lookup by that
                    // tag finds this ConfirmFragment.
                    fragmentTransaction.replace(R.id.container, fragment2, fragment.getActivity().getResources().getString(R.string.restaurant_list_fragment));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    fragment.dialog.dismiss();
                    break;
                }
        }
    }
}
