/*
 * Click handler for the two choices of a utensil prompt shown in a bottom sheet over the checkout
 * fragment; action 0 stores "Yes" and any other value stores "No" through PreferenceStore. Both
 * paths restyle the two prompt buttons and the fragment's continue and add-items buttons, then
 * click the fragment's action button and dismiss the bottom sheet. The choice is stored before the
 * action button is clicked, and the sheet is closed last.
 */
package app.listeners3;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;
import android.app.Dialog;
import app.menu2.UiUtils;
import com.quarinix.android.bjsrestaurant.CheckoutFragment2;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;

public final class DialogChoiceListener2 implements View.OnClickListener {
    /**
     * 0 means the "Yes" choice; any other value means "No".
     */
    public final int action;
    /**
     * In both branches this button gets the light background with dark text, and secondaryButton
     * gets the dark background with white text.
     */
    public final Button primaryButton;
    public final CheckoutFragment2 fragment;
    public final Button secondaryButton;

    public DialogChoiceListener2(Button primaryButton, CheckoutFragment2 fragment, Button secondaryButton, int action) {
        this.action = action;
        this.primaryButton = primaryButton;
        this.fragment = fragment;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public final void onClick(View v) {
        Button secondaryButton = this.secondaryButton;
        CheckoutFragment2 checkoutFragment2 = this.fragment;
        Button primaryButton = this.primaryButton;
        switch (this.action) {
            case 0:
                // Throws if the fragment reference is null, before any styling is applied.
                Intrinsics.checkNotNullParameter(checkoutFragment2, "this$0");
                String tag = OrderHelper.tag;
                // getActivity() is read again for each use and checked each time, so a detached
                // fragment throws NullPointerException here.
                FragmentActivity activity = checkoutFragment2.getActivity();
                Intrinsics.checkNotNull(activity);
                Drawable lightBackground = ContextCompat.getDrawable(activity, R.drawable.bg_add_items_b4b4);
                Intrinsics.checkNotNull(lightBackground);
                OrderHelper.applyButtonStyle(primaryButton, lightBackground, Color.parseColor("#2B2B2B"));
                FragmentActivity activity2 = checkoutFragment2.getActivity();
                Intrinsics.checkNotNull(activity2);
                // Stored before the action button is clicked below.
                PreferenceStore.saveUtensilButton(activity2, "Yes");
                FragmentActivity activity3 = checkoutFragment2.getActivity();
                Intrinsics.checkNotNull(activity3);
                Drawable darkBackground = ContextCompat.getDrawable(activity3, R.drawable.button_black);
                Intrinsics.checkNotNull(darkBackground);
                OrderHelper.applyButtonStyle(secondaryButton, darkBackground, Color.parseColor("#ffffff"));
                Button button = checkoutFragment2.continueButton;
                // For "Yes", continue gets the light style and add-items the dark one; the "No"
                // branch swaps these two.
                OrderHelper.applyButtonStyle(button, UiUtils.getCheckoutButtonDrawable(button, checkoutFragment2, R.drawable.bg_add_items_b4b4), Color.parseColor("#2B2B2B"));
                Button button2 = checkoutFragment2.addItemsButton;
                OrderHelper.applyButtonStyle(button2, UiUtils.getCheckoutButtonDrawable(button2, checkoutFragment2, R.drawable.button_black), Color.parseColor("#ffffff"));
                // actionButton and bottomSheet must be set on the fragment, or checkNotNull throws
                // before the click or the dismiss.
                View view2 = checkoutFragment2.actionButton;
                Intrinsics.checkNotNull(view2);
                // Runs the fragment's own action-button handler as if the user tapped it.
                view2.performClick();
                Dialog appDialog = checkoutFragment2.bottomSheet;
                Intrinsics.checkNotNull(appDialog);
                // Dismissed last, after the styling, the preference write and the click.
                appDialog.dismiss();
                return;
            default:
                Intrinsics.checkNotNullParameter(checkoutFragment2, "this$0");
                String tag2 = OrderHelper.tag;
                FragmentActivity activity4 = checkoutFragment2.getActivity();
                Intrinsics.checkNotNull(activity4);
                Drawable lightBackground2 = ContextCompat.getDrawable(activity4, R.drawable.bg_add_items_b4b4);
                Intrinsics.checkNotNull(lightBackground2);
                OrderHelper.applyButtonStyle(primaryButton, lightBackground2, Color.parseColor("#2B2B2B"));
                FragmentActivity activity5 = checkoutFragment2.getActivity();
                Intrinsics.checkNotNull(activity5);
                PreferenceStore.saveUtensilButton(activity5, "No");
                FragmentActivity activity6 = checkoutFragment2.getActivity();
                Intrinsics.checkNotNull(activity6);
                Drawable darkBackground2 = ContextCompat.getDrawable(activity6, R.drawable.button_black);
                Intrinsics.checkNotNull(darkBackground2);
                OrderHelper.applyButtonStyle(secondaryButton, darkBackground2, Color.parseColor("#ffffff"));
                Button button3 = checkoutFragment2.addItemsButton;
                // Mirror of the "Yes" branch: add-items light with dark text, continue dark with
                // white text.
                OrderHelper.applyButtonStyle(button3, UiUtils.getCheckoutButtonDrawable(button3, checkoutFragment2, R.drawable.bg_add_items_b4b4), Color.parseColor("#2B2B2B"));
                FragmentActivity activity7 = checkoutFragment2.getActivity();
                Intrinsics.checkNotNull(activity7);
                PreferenceStore.saveUtensilButton(activity7, "No");
                Button button4 = checkoutFragment2.continueButton;
                OrderHelper.applyButtonStyle(button4, UiUtils.getCheckoutButtonDrawable(button4, checkoutFragment2, R.drawable.button_black), Color.parseColor("#ffffff"));
                View view3 = checkoutFragment2.actionButton;
                Intrinsics.checkNotNull(view3);
                view3.performClick();
                Dialog appDialog2 = checkoutFragment2.bottomSheet;
                Intrinsics.checkNotNull(appDialog2);
                appDialog2.dismiss();
                return;
        }
    }
}
