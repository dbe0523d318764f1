package app.click;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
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
 * One listener type serves several ComboEditFragment clicks. The id given at construction picks
 * the action, and ids 2 and up act on the bottom sheet that id 0 stores on the fragment.
 */
public final class CartDialogClickListener implements View.OnClickListener {
    public final int $r8$classId;
    public final ComboEditFragment f$0;

    public CartDialogClickListener(ComboEditFragment comboEditFragment, int i) {
        this.$r8$classId = i;
        this.f$0 = comboEditFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.$r8$classId;
        ComboEditFragment this$0 = this.f$0;
        // The id picks which of the fragment's click actions this listener runs.
        switch (i) {
            // Builds a new bottom sheet on every tap and stores it on the fragment, replacing any
            // earlier one. The close, cancel and done listeners below act on whatever sheet the
            // fragment holds when they fire.
            case 0:
                ComboEditFragment.Companion companion = ComboEditFragment.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                FragmentActivity activity = this$0.getActivity();
                Intrinsics.checkNotNull(activity);
                (this$0.bottomSheet = new BottomSheetDialog(activity, 2131951913)).requestWindowFeature(1);
                Dialog appDialog2 = this$0.bottomSheet;
                Intrinsics.checkNotNull(appDialog2);
                appDialog2.setContentView(R.layout.bottom_sheet_layout);
                Dialog appDialog3 = this$0.bottomSheet;
                Intrinsics.checkNotNull(appDialog3);
                TextView textView = (TextView) appDialog3.findViewById(R.id.dialog_title);
                Intrinsics.checkNotNull(textView);
                textView.setTypeface(this$0.regularFont);
                Dialog appDialog4 = this$0.bottomSheet;
                Intrinsics.checkNotNull(appDialog4);
                TextView textView2 = (TextView) appDialog4.findViewById(R.id.dialog_message);
                Intrinsics.checkNotNull(textView2);
                textView2.setTypeface(this$0.mediumFont);
                BjsApplication application = BjsApplication.Companion.getInstance2();
                Intrinsics.checkNotNull(application);
                // The title changes only when the application's isMainActivity flag is set.
                // Otherwise it keeps the layout's text.
                if (application.isMainActivity) {
                    textView.setText(this$0.getString(R.string.items_incart));
                }
                Dialog appDialog5 = this$0.bottomSheet;
                Intrinsics.checkNotNull(appDialog5);
                TextView textView3 = (TextView) appDialog5.findViewById(R.id.tv_dialog);
                Intrinsics.checkNotNull(textView3);
                textView3.setTypeface(this$0.regularFont);
                Dialog appDialog6 = this$0.bottomSheet;
                Intrinsics.checkNotNull(appDialog6);
                Button button = (Button) appDialog6.findViewById(R.id.btn_done);
                Intrinsics.checkNotNull(button);
                button.setTypeface(this$0.semiBoldFont);
                Dialog appDialog7 = this$0.bottomSheet;
                Intrinsics.checkNotNull(appDialog7);
                Button button2 = (Button) appDialog7.findViewById(R.id.btn_cancel);
                Intrinsics.checkNotNull(button2);
                button2.setTypeface(this$0.semiBoldFont);
                Dialog dialog = this$0.bottomSheet;
                Intrinsics.checkNotNull(dialog);
                dialog.show();
                Dialog appDialog8 = this$0.bottomSheet;
                Intrinsics.checkNotNull(appDialog8);
                ImageView imageView = (ImageView) appDialog8.findViewById(R.id.btn_close);
                Intrinsics.checkNotNull(imageView);
                // Close and btn_done (ids 2 and 4) only dismiss. btn_cancel (id 3) leaves the
                // combo screen.
                imageView.setOnClickListener(new CartDialogClickListener(this$0, 2));
                button2.setOnClickListener(new CartDialogClickListener(this$0, 3));
                button.setOnClickListener(new CartDialogClickListener(this$0, 4));
                return;
            // The item is submitted only when the button label is the literal "Add To Cart" or the
            // update_item text. Any other label means combo choices are still open, so a selection
            // screen opens instead.
            case 1:
                ComboEditFragment.Companion companion2 = ComboEditFragment.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                TextView textView4 = this$0.statusText;
                Intrinsics.checkNotNull(textView4);
                boolean z = true;
                // The first comparison uses a fixed string, not a resource. If the label's text
                // changes without this literal changing too, taps go to the selection branch.
                if (!Intrinsics.areEqual(textView4.getText(), "Add To Cart")) {
                    TextView textView5 = this$0.statusText;
                    Intrinsics.checkNotNull(textView5);
                    if (!Intrinsics.areEqual(textView5.getText(), this$0.getString(R.string.update_item))) {
                        z = false;
                    }
                }
                if (z) {
                    Context applicationContext = this$0.getActivity();
                    Intrinsics.checkNotNull(applicationContext);
                    // The saved seekbar value, which is "1" when none is stored, is written back
                    // through PreferenceStore with the other three arguments null before the
                    // submit.
                    String currentTime = applicationContext.getSharedPreferences("Memory", 0).getString("seekbar", "1");
                    FragmentActivity appActivity = this$0.getActivity();
                    Intrinsics.checkNotNull(appActivity);
                    PreferenceStore.saveSeekbarTimeDate(appActivity, currentTime, null, null, null);
                    AppUtils.helper.getClass();
                    FragmentActivity appActivity2 = this$0.getActivity();
                    Intrinsics.checkNotNull(appActivity2);
                    // Without a network the task never starts. Only the no-internet alert is
                    // shown.
                    if (AppUtils.AppUtilsHelper.isNetworkAvailable(appActivity2)) {
                        this$0.new AddToCartTask(false).execute(new String[0]);
                        return;
                    }
                    FragmentActivity appActivity3 = this$0.getActivity();
                    Intrinsics.checkNotNull(appActivity3);
                    AppUtils.AppUtilsHelper.showNoInternetAlert(appActivity3);
                    return;
                }
                BjsApplication application2 = BjsApplication.Companion.getInstance2();
                Intrinsics.checkNotNull(application2);
                boolean[] zArr = application2.comboSelections;
                // For price type 2, the first selection always opens, whatever is already chosen.
                if (this$0.matchesPriceType(2)) {
                    this$0.openComboItemSelection(0);
                    return;
                }
                // Otherwise the first slot whose flag is false opens. For example, flags [true,
                // false, false] open slot 1. If every flag is true, the tap does nothing.
                Intrinsics.checkNotNull(zArr);
                int length = zArr.length;
                for (int i2 = 0; i2 < length; i2++) {
                    if (!zArr[i2]) {
                        this$0.openComboItemSelection(i2);
                        return;
                    }
                }
                return;
            case 2:
                ComboEditFragment.Companion companion3 = ComboEditFragment.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Dialog appDialog9 = this$0.bottomSheet;
                Intrinsics.checkNotNull(appDialog9);
                appDialog9.dismiss();
                return;
            case 3:
                ComboEditFragment.Companion companion4 = ComboEditFragment.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Any exception here is logged at INFO and swallowed. If it happens before
                // dismiss, the sheet stays open.
                try {
                    BjsApplication application3 = BjsApplication.Companion.getInstance2();
                    Intrinsics.checkNotNull(application3);
                    if (application3.isMainActivity) {
                        FragmentActivity activity2 = this$0.getActivity();
                        Intrinsics.checkNotNull(activity2);
                        String string = this$0.getResources().getString(R.string.order_now);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        ((BjsMainActivity) activity2).openShoppingCart(string);
                        Dialog appDialog10 = this$0.bottomSheet;
                        Intrinsics.checkNotNull(appDialog10);
                        appDialog10.dismiss();
                    } else {
                        // Outside the main activity, a new MenuItemsFragment is placed in
                        // fragment_container under the tag "menuitemsfragment". The stored combo
                        // table is deleted only on this path, not on the cart path above.
                        FragmentManager s = this$0.getFragmentManager();
                        Intrinsics.checkNotNull(s);
                        FragmentTransaction transaction = s.beginTransaction();
                        transaction.replace(R.id.fragment_container, new MenuItemsFragment(), "menuitemsfragment");
                        transaction.addToBackStack(null);
                        transaction.commit();
                        MenuList menuList = this$0.menuList;
                        Intrinsics.checkNotNull(menuList);
                        menuList.deleteComboTable();
                        Dialog appDialog11 = this$0.bottomSheet;
                        Intrinsics.checkNotNull(appDialog11);
                        appDialog11.dismiss();
                    }
                    return;
                } catch (Exception e) {
                    this$0.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                    return;
                }
            // Used by btn_done (id 4). Any other unlisted id also just dismisses the sheet.
            default:
                ComboEditFragment.Companion companion5 = ComboEditFragment.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Dialog appDialog12 = this$0.bottomSheet;
                Intrinsics.checkNotNull(appDialog12);
                appDialog12.dismiss();
                return;
        }
    }
}
