/*
 * Runs one of five actions on a ComboEditFragment, chosen by the action id given at construction.
 * Id 0 builds a bottom sheet, stores it in the fragment's bottomSheet field, shows it, and
 * attaches new listeners with ids 2, 3 and 4 to its close, cancel and done controls. Those three
 * cases work on that stored sheet, so they assume id 0 ran first. Id 1 handles the status button:
 * depending on its label, it either starts the add-to-cart task or opens the next combo item to
 * choose.
 */
package app.click;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;


import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.MenuItemsFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.db.MenuList;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.logging.Level;

import kotlin.jvm.internal.Intrinsics;

/**
 * One instance serves one action; the fragment is held so each case can read and change its views,
 * fonts and dialog at click time.
 */
public final class CartDialogClickListener implements View.OnClickListener {
    /**
     * Cases 0 to 3 each have their own branch, and any other value, including 4, only dismisses
     * the bottom sheet.
     */
    public final int actionId;
    public final ComboEditFragment fragment;

    public CartDialogClickListener(ComboEditFragment comboEditFragment, int actionId) {
        this.actionId = actionId;
        this.fragment = comboEditFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionId;
        ComboEditFragment fragment = this.fragment;
        // The id picks which of the fragment's click actions this listener runs.
        switch (i) {
            case 0:
                ComboEditFragment.Companion companion = ComboEditFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentActivity activity = fragment.getActivity();
                Intrinsics.checkNotNull(activity);
                (fragment.bottomSheet = new BottomSheetDialog(activity, R.style.BottomSheetDialog)).requestWindowFeature(Window.FEATURE_NO_TITLE);
                Dialog appDialog2 = fragment.bottomSheet;
                Intrinsics.checkNotNull(appDialog2);
                appDialog2.setContentView(R.layout.bottom_sheet_layout);
                Dialog appDialog3 = fragment.bottomSheet;
                Intrinsics.checkNotNull(appDialog3);
                TextView titleText = (TextView) appDialog3.findViewById(R.id.dialog_title);
                Intrinsics.checkNotNull(titleText);
                titleText.setTypeface(fragment.regularFont);
                Dialog appDialog4 = fragment.bottomSheet;
                Intrinsics.checkNotNull(appDialog4);
                TextView messageText = (TextView) appDialog4.findViewById(R.id.dialog_message);
                Intrinsics.checkNotNull(messageText);
                messageText.setTypeface(fragment.mediumFont);
                BjsApplication application = BjsApplication.Companion.getInstance2();
                Intrinsics.checkNotNull(application);
                // The title is changed only when the application flag isMainActivity is set;
                // otherwise the layout's own title text stays.
                if (application.isMainActivity) {
                    titleText.setText(fragment.getString(R.string.items_incart));
                }
                Dialog appDialog5 = fragment.bottomSheet;
                Intrinsics.checkNotNull(appDialog5);
                TextView dialogText = (TextView) appDialog5.findViewById(R.id.tv_dialog);
                Intrinsics.checkNotNull(dialogText);
                dialogText.setTypeface(fragment.regularFont);
                Dialog appDialog6 = fragment.bottomSheet;
                Intrinsics.checkNotNull(appDialog6);
                Button button = (Button) appDialog6.findViewById(R.id.btn_done);
                Intrinsics.checkNotNull(button);
                button.setTypeface(fragment.semiBoldFont);
                Dialog appDialog7 = fragment.bottomSheet;
                Intrinsics.checkNotNull(appDialog7);
                Button button2 = (Button) appDialog7.findViewById(R.id.btn_cancel);
                Intrinsics.checkNotNull(button2);
                button2.setTypeface(fragment.semiBoldFont);
                Dialog dialog = fragment.bottomSheet;
                Intrinsics.checkNotNull(dialog);
                dialog.show();
                Dialog appDialog8 = fragment.bottomSheet;
                Intrinsics.checkNotNull(appDialog8);
                ImageView imageView = (ImageView) appDialog8.findViewById(R.id.btn_close);
                Intrinsics.checkNotNull(imageView);
                // These listeners read fragment.bottomSheet when clicked, not now, so they act on
                // whichever sheet the field holds at that moment.
                imageView.setOnClickListener(new CartDialogClickListener(fragment, 2));
                button2.setOnClickListener(new CartDialogClickListener(fragment, 3));
                button.setOnClickListener(new CartDialogClickListener(fragment, 4));
                return;
            case 1:
                ComboEditFragment.Companion companion2 = ComboEditFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                TextView statusText = fragment.statusText;
                Intrinsics.checkNotNull(statusText);
                boolean isSubmitLabel = true;
                // The label counts as a submit label if it equals the literal "Add To Cart" or the
                // update_item string; any other text falls through to combo item selection.
                if (!Intrinsics.areEqual(statusText.getText(), "Add To Cart")) {
                    TextView textView5 = fragment.statusText;
                    Intrinsics.checkNotNull(textView5);
                    if (!Intrinsics.areEqual(textView5.getText(), fragment.getString(R.string.update_item))) {
                        isSubmitLabel = false;
                    }
                }
                if (isSubmitLabel) {
                    Context applicationContext = fragment.getActivity();
                    Intrinsics.checkNotNull(applicationContext);
                    // The stored "seekbar" value, or "1" if none is stored, is written back
                    // through saveSeekbarTimeDate before the network check, so it is saved even
                    // when no connection is found.
                    String currentTime = applicationContext.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("seekbar", "1");
                    FragmentActivity appActivity = fragment.getActivity();
                    Intrinsics.checkNotNull(appActivity);
                    PreferenceStore.saveSeekbarTimeDate(appActivity, currentTime, null, null, null);
                    AppUtils.helper.getClass();
                    FragmentActivity appActivity2 = fragment.getActivity();
                    Intrinsics.checkNotNull(appActivity2);
                    // The add-to-cart task starts only with a network connection; otherwise an
                    // alert is shown and nothing is sent.
                    if (AppUtils.AppUtilsHelper.isNetworkAvailable(appActivity2)) {
                        fragment.new AddToCartTask(false).execute(new String[0]);
                        return;
                    }
                    FragmentActivity appActivity3 = fragment.getActivity();
                    Intrinsics.checkNotNull(appActivity3);
                    AppUtils.AppUtilsHelper.showNoInternetAlert(appActivity3);
                    return;
                }
                BjsApplication application2 = BjsApplication.Companion.getInstance2();
                Intrinsics.checkNotNull(application2);
                // For price type 2, index 0 is always opened. Otherwise the first false entry
                // picks the index, so [true, false, false] opens index 1, and if every entry is
                // true nothing happens. The array is null-checked only on the second path.
                boolean[] zArr = application2.comboSelections;
                if (fragment.matchesPriceType(2)) {
                    fragment.openComboItemSelection(0);
                    return;
                }
                Intrinsics.checkNotNull(zArr);
                int length = zArr.length;
                for (int i2 = 0; i2 < length; i2++) {
                    if (!zArr[i2]) {
                        fragment.openComboItemSelection(i2);
                        return;
                    }
                }
                return;
            case 2:
                ComboEditFragment.Companion companion3 = ComboEditFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Requires a sheet created by case 0, or the null check throws.
                Dialog appDialog9 = fragment.bottomSheet;
                Intrinsics.checkNotNull(appDialog9);
                appDialog9.dismiss();
                return;
            case 3:
                ComboEditFragment.Companion companion4 = ComboEditFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                try {
                    BjsApplication application3 = BjsApplication.Companion.getInstance2();
                    Intrinsics.checkNotNull(application3);
                    // From the main activity, the activity is cast to BjsMainActivity and the
                    // shopping cart is opened with the order_now text. Otherwise the menu items
                    // screen replaces the current fragment and the combo table is deleted.
                    if (application3.isMainActivity) {
                        FragmentActivity activity2 = fragment.getActivity();
                        Intrinsics.checkNotNull(activity2);
                        String string = fragment.getResources().getString(R.string.order_now);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        ((BjsMainActivity) activity2).openShoppingCart(string);
                        Dialog appDialog10 = fragment.bottomSheet;
                        Intrinsics.checkNotNull(appDialog10);
                        appDialog10.dismiss();
                    } else {
                        FragmentManager s = fragment.getFragmentManager();
                        Intrinsics.checkNotNull(s);
                        FragmentTransaction transaction = s.beginTransaction();
                        transaction.replace(R.id.fragment_container, new MenuItemsFragment(), "menuitemsfragment");
                        // Adding to the back stack lets the back button return to the replaced
                        // screen.
                        transaction.addToBackStack(null);
                        transaction.commit();
                        MenuList menuList = fragment.menuList;
                        Intrinsics.checkNotNull(menuList);
                        menuList.deleteComboTable();
                        Dialog appDialog11 = fragment.bottomSheet;
                        Intrinsics.checkNotNull(appDialog11);
                        appDialog11.dismiss();
                    }
                    return;
                } catch (Exception e) {
                    fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                    return;
                }
            // Reached by the done button (id 4) and any other id without its own case.
            default:
                ComboEditFragment.Companion companion5 = ComboEditFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Dialog appDialog12 = fragment.bottomSheet;
                Intrinsics.checkNotNull(appDialog12);
                appDialog12.dismiss();
                return;
        }
    }
}
