/*
 * Dialog click handler shared by four screens, with kind choosing the screen: 0 for the shopping
 * cart, 1 for checkout, 2 for time selection, and any other value for the combo screen. owner must
 * be a fragment of the matching class. data is either the dialog to dismiss (kind 0) or an array
 * of labels that which indexes into (every other kind). The cart branch wipes the stored cart and
 * goes home; the other branches act on the picked label and save its position through
 * PreferenceStore.
 */
package app.listeners3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.CheckoutFragment2;
import com.quarinix.android.bjsrestaurant.HomeFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;
import com.quarinix.android.bjsrestaurant.BjsTimeSelectionFragment;
import com.quarinix.android.utils.PreferenceStore;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import callbacks.ValidationCallback;
import app.click.ComboFragment;
import app.ui.GroupOrderPrefs;

import kotlin.jvm.internal.Intrinsics;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the branch in onClick. A kind that does not match the owner's class makes the owner
     * or data cast throw ClassCastException before any try block is entered.
     */
    public final int kind;
    public final Object data;
    public final Fragment owner;
    public DialogChoiceListener(Object data, Fragment owner, int kind) {
        this.kind = kind;
        this.data = data;
        this.owner = owner;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Fragment owner = this.owner;
        Object data = this.data;
        switch (kind){
            case 0:
                ShoppingCartFragment.CartStore companion = ShoppingCartFragment.companion;
                ShoppingCartFragment fragment = (ShoppingCartFragment) owner;
                // Throws if owner is null, before any cart state is touched.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ((AlertDialog) data).dismiss();
                FragmentActivity activity = fragment.getActivity();
                Intrinsics.checkNotNull(activity);
                // Cart contents, menu details and the cart count are cleared first. Then the host
                // activity, which must be a BjsMainActivity, rechecks customer status with true,
                // and only after that is the home fragment swapped in under the tag home.
                GroupOrderPrefs.clearShoppingCart(activity);
                FragmentActivity activity1 = fragment.getActivity();
                Intrinsics.checkNotNull(activity1);
                GroupOrderPrefs.clearMenuDetails(activity1);
                FragmentActivity activity2 = fragment.getActivity();
                Intrinsics.checkNotNull(activity2);
                GroupOrderPrefs.clearShoppingCartCount(activity2);
                FragmentActivity activity3 = fragment.getActivity();
                Intrinsics.checkNotNull(activity3);
                ((BjsMainActivity) activity3).checkCustomerStatus(true);
                Fragment homeFragment = new HomeFragment();
                FragmentManager fragmentManager = fragment.getFragmentManager();
                Intrinsics.checkNotNull(fragmentManager);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_lay, homeFragment,"home");
                fragmentTransaction.commit();
                break;
            case 1:
                CheckoutFragment2.Companion companion1 = CheckoutFragment2.Companion2;
                CharSequence[] items = (CharSequence[]) data;
                CheckoutFragment2 fragment1 = (CheckoutFragment2) owner;
                Intrinsics.checkNotNullParameter(fragment1, "this$0");
                try {
                    // which is the tapped row. An index outside items throws and is caught below,
                    // so nothing is saved. Example: which 2 opens the picker with the third label
                    // and saves the string 2 as the selected slot.
                    String charSequence = String.valueOf(items[which]);
                    TextView textView = fragment1.deliveryTimeView;
                    Intrinsics.checkNotNull(textView);
                    fragment1.openTimePicker(textView, charSequence);
                    String index = Integer.toString(which);
                    BjsApplication globalInstance = BjsApplication.Companion.getInstance();
                    Intrinsics.checkNotNull(globalInstance);
                    PreferenceStore.saveSelectedDeliverySlot(globalInstance, index);
                }  catch (Exception e) {
                    CheckoutFragment2.logUnexpectedException(e);
                }
                break;
            case 2:
                BjsTimeSelectionFragment.Companion companion2 = BjsTimeSelectionFragment.Companion;
                CharSequence[] items1 = (CharSequence[]) data;
                BjsTimeSelectionFragment fragment2 = (BjsTimeSelectionFragment) owner;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                try {
                    String query = String.valueOf(items1[which]);
                    // After the label is applied and saved, the host fragment is told the
                    // selection is valid. It must implement ValidationCallback, or the cast throws
                    // and the catch logs it.
                    fragment2.applyTimeSelection(query, false, true);
                    String index1 = Integer.toString(which);
                    BjsApplication instance = BjsApplication.Companion.getInstance();
                    Intrinsics.checkNotNull(instance);
                    PreferenceStore.saveSelectedDeliverySlot(instance, index1);
                    Fragment checkoutFragment = fragment2.getHostFragment();
                    Intrinsics.checkNotNull(checkoutFragment);
                    ((ValidationCallback) checkoutFragment).onValidated();
                }  catch (Exception e) {
                    fragment2.logException(e);
                }
                break;
            // Any kind other than 0, 1 or 2 lands here.
            default:
                ComboFragment.Companion companion3 = ComboFragment.Companion;
                CharSequence[] items2 = (CharSequence[]) data;
                ComboFragment fragment3 = (ComboFragment) owner;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                try {
                    String timeText = String.valueOf(items2[which]);
                    TextView timeView = fragment3.timeView;
                    Intrinsics.checkNotNull(timeView);
                    fragment3.showTimePicker(timeView, timeText);
                    String index2 = Integer.toString(which);
                    BjsApplication applicationInstance = BjsApplication.Companion.getInstance();
                    Intrinsics.checkNotNull(applicationInstance);
                    PreferenceStore.saveSelectedDeliverySlot(applicationInstance, index2);
                }  catch (Exception e) {
                    ComboFragment.Companion.logException(e);
                }
                break;
        }
    }
}
