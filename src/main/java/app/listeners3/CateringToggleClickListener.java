/*
 * Records a yes or no answer for one of three catering add-ons in the shopping cart and restyles
 * the buttons to match. The index given to the constructor picks one of six branches: 0 and 1
 * store "Yes" and "No" for tongs, 2 and 3 for plates, and 4 and any other value for utensils. Each
 * branch runs in the same order. It may restyle two buttons owned by the fragment, restyles the
 * listener's own pair, writes the answer through PreferenceStore, then asks the fragment whether
 * all required choices are made and, if so, moves on to payment details or to offers and checkout.
 */
package app.listeners3;

import androidx.fragment.app.FragmentActivity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;


import app.menu2.UiUtils;

import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;
import com.quarinix.android.utils.PreferenceStore;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

/**
 * All six toggle branches share this type. The question and answer a click applies are fixed when
 * the listener is built and are not read from the clicked view, which onClick ignores.
 */
public final class CateringToggleClickListener implements View.OnClickListener {
    /**
     * Branch selector: 0 is tongs Yes, 1 tongs No, 2 plates Yes, 3 plates No and 4 utensils Yes.
     * Every other value, negative ones included, falls to the utensils No branch.
     */
    public final int $caseIndex;
    /**
     * Receives the first style of each branch: the plain select drawable with dark text #2B2B2B on
     * Yes branches, and the red deselect drawable with dark text on No branches.
     */
    public final Button firstButton;
    /**
     * Supplies the activity for drawables and preferences, the extra buttons restyled when
     * selected is true, and the follow-up navigation. It must stay attached to an activity while
     * clicks arrive, because every getActivity result is null-checked and a detached fragment
     * makes the click throw.
     */
    public final ShoppingCartFragment owner;
    /**
     * When true, a click also restyles two buttons stored on the fragment itself and writes the
     * preference one extra time. When false, only the listener's own pair is restyled.
     */
    public final boolean selected;
    /**
     * Receives the second style of each branch: the red select drawable with white text on Yes
     * branches, and the plain deselect drawable with white text on No branches.
     */
    public final Button secondButton;

    /**
     * Arguments are stored as given. Nothing is checked until onClick, where each branch runs its
     * own null checks.
     */
    public CateringToggleClickListener(boolean z, ShoppingCartFragment shoppingCartFragment, Button button, Button button2, int i) {
        this.$caseIndex = i;
        this.selected = z;
        this.owner = shoppingCartFragment;
        this.firstButton = button;
        this.secondButton = button2;
    }

    @Override
    public final void onClick(View view) {
        // Fields are copied to locals once so every branch reads the same values; the clicked view
        // parameter is never used.
        boolean z = this.selected;
        Button button = this.secondButton;
        Button button2 = this.firstButton;
        ShoppingCartFragment shoppingCartFragment = this.owner;
        switch (this.$caseIndex) {
            case 0:
                // Each check fails fast, with the given label in the message, if the fragment or
                // either button is null. The labels only name the value in that message and do not
                // decide which button gets which style.
                Intrinsics.checkNotNullParameter(shoppingCartFragment, "this$0");
                Intrinsics.checkNotNullParameter(button2, "$cateringTongsNoButton");
                Intrinsics.checkNotNullParameter(button, "$cateringTongsYesButton");
                // With selected set, the fragment's reviewButton takes the plain style and
                // addToCartButton the red one. Each drawable is looked up through UiUtils for that
                // button, and "Yes" is saved for tongs between the two restyles.
                if (z) {
                    Button button3 = shoppingCartFragment.reviewButton;
                    OrderHelper.applyButtonStyle(button3, UiUtils.getButtonDrawable(button3, shoppingCartFragment, R.drawable.seal_select_field), Color.parseColor("#2B2B2B"));
                    FragmentActivity activity = shoppingCartFragment.getActivity();
                    Intrinsics.checkNotNull(activity);
                    PreferenceStore.saveTongsButton(activity, "Yes");
                    Button button4 = shoppingCartFragment.addToCartButton;
                    OrderHelper.applyButtonStyle(button4, UiUtils.getButtonDrawable(button4, shoppingCartFragment, R.drawable.seal_select_field_red), Color.parseColor("#ffffff"));
                }
                // The activity is fetched and checked again before every use. A fragment that has
                // lost its activity makes the click throw here, before the listener's own buttons
                // change.
                FragmentActivity activity2 = shoppingCartFragment.getActivity();
                Intrinsics.checkNotNull(activity2);
                // The drawable is resolved from the activity and null-checked before it is
                // applied. A missing drawable stops the click before the preference write that
                // follows.
                Drawable drawable = ContextCompat.getDrawable(activity2, R.drawable.seal_select_field);
                Intrinsics.checkNotNull(drawable);
                OrderHelper.applyButtonStyle(button2, drawable, Color.parseColor("#2B2B2B"));
                FragmentActivity activity3 = shoppingCartFragment.getActivity();
                Intrinsics.checkNotNull(activity3);
                // The tongs answer is written whatever selected is. With selected true this
                // repeats the earlier write with the same value, so the stored result is still
                // "Yes".
                PreferenceStore.saveTongsButton(activity3, "Yes");
                FragmentActivity activity4 = shoppingCartFragment.getActivity();
                Intrinsics.checkNotNull(activity4);
                Drawable drawable2 = ContextCompat.getDrawable(activity4, R.drawable.seal_select_field_red);
                Intrinsics.checkNotNull(drawable2);
                OrderHelper.applyButtonStyle(button, drawable2, Color.parseColor("#ffffff"));
                // The click navigates only when the fragment reports every required selection
                // made: to payment details when hasPoints is true, otherwise to offers or
                // checkout. If the check fails, the click just records the answer and stays on the
                // cart.
                if (shoppingCartFragment.checkRequiredSelections()) {
                    if (shoppingCartFragment.hasPoints) {
                        shoppingCartFragment.showPaymentDetails();
                        break;
                    } else {
                        shoppingCartFragment.showOffersOrCheckout();
                        break;
                    }
                }
                break;
            // Counterpart of case 0 for the tongs No answer. The same two slots receive the
            // deselect drawables and "No" is stored. When selected is set, addToCartButton takes
            // the red deselect style and reviewButton the plain one.
            case 1:
                Intrinsics.checkNotNullParameter(shoppingCartFragment, "this$0");
                // The labels here are the reverse of case 0's, so firstButton is reported as the
                // Yes button in a failure message.
                Intrinsics.checkNotNullParameter(button2, "$cateringTongsYesButton");
                Intrinsics.checkNotNullParameter(button, "$cateringTongsNoButton");
                if (z) {
                    Button button5 = shoppingCartFragment.addToCartButton;
                    OrderHelper.applyButtonStyle(button5, UiUtils.getButtonDrawable(button5, shoppingCartFragment, R.drawable.deselect_field_red), Color.parseColor("#2B2B2B"));
                    FragmentActivity activity5 = shoppingCartFragment.getActivity();
                    Intrinsics.checkNotNull(activity5);
                    PreferenceStore.saveTongsButton(activity5, "No");
                    Button button6 = shoppingCartFragment.reviewButton;
                    OrderHelper.applyButtonStyle(button6, UiUtils.getButtonDrawable(button6, shoppingCartFragment, R.drawable.deselect_field), Color.parseColor("#ffffff"));
                }
                FragmentActivity activity6 = shoppingCartFragment.getActivity();
                Intrinsics.checkNotNull(activity6);
                Drawable drawable3 = ContextCompat.getDrawable(activity6, R.drawable.deselect_field_red);
                Intrinsics.checkNotNull(drawable3);
                OrderHelper.applyButtonStyle(button2, drawable3, Color.parseColor("#2B2B2B"));
                FragmentActivity activity7 = shoppingCartFragment.getActivity();
                Intrinsics.checkNotNull(activity7);
                PreferenceStore.saveTongsButton(activity7, "No");
                FragmentActivity activity8 = shoppingCartFragment.getActivity();
                Intrinsics.checkNotNull(activity8);
                Drawable drawable4 = ContextCompat.getDrawable(activity8, R.drawable.deselect_field);
                Intrinsics.checkNotNull(drawable4);
                OrderHelper.applyButtonStyle(button, drawable4, Color.parseColor("#ffffff"));
                // The completion check runs after the answer is saved and the buttons restyled, so
                // it is made with this click's choice already stored.
                if (shoppingCartFragment.checkRequiredSelections()) {
                    if (shoppingCartFragment.hasPoints) {
                        shoppingCartFragment.showPaymentDetails();
                        break;
                    } else {
                        shoppingCartFragment.showOffersOrCheckout();
                        break;
                    }
                }
                break;
            // Plates Yes: the same steps as case 0, but the fragment-level buttons are helpButton
            // (plain style) and checkoutButton2 (red style), and the answer goes through
            // savePlatesButton.
            case 2:
                Intrinsics.checkNotNullParameter(shoppingCartFragment, "this$0");
                Intrinsics.checkNotNullParameter(button2, "$cateringPlatesNoButton");
                Intrinsics.checkNotNullParameter(button, "$cateringPlatesYesButton");
                if (z) {
                    Button button7 = shoppingCartFragment.helpButton;
                    OrderHelper.applyButtonStyle(button7, UiUtils.getButtonDrawable(button7, shoppingCartFragment, R.drawable.seal_select_field), Color.parseColor("#2B2B2B"));
                    FragmentActivity activity9 = shoppingCartFragment.getActivity();
                    Intrinsics.checkNotNull(activity9);
                    PreferenceStore.savePlatesButton(activity9, "Yes");
                    Button button8 = shoppingCartFragment.checkoutButton2;
                    OrderHelper.applyButtonStyle(button8, UiUtils.getButtonDrawable(button8, shoppingCartFragment, R.drawable.seal_select_field_red), Color.parseColor("#ffffff"));
                }
                FragmentActivity activity10 = shoppingCartFragment.getActivity();
                Intrinsics.checkNotNull(activity10);
                Drawable drawable5 = ContextCompat.getDrawable(activity10, R.drawable.seal_select_field);
                Intrinsics.checkNotNull(drawable5);
                OrderHelper.applyButtonStyle(button2, drawable5, Color.parseColor("#2B2B2B"));
                FragmentActivity activity11 = shoppingCartFragment.getActivity();
                Intrinsics.checkNotNull(activity11);
                PreferenceStore.savePlatesButton(activity11, "Yes");
                FragmentActivity activity12 = shoppingCartFragment.getActivity();
                Intrinsics.checkNotNull(activity12);
                Drawable drawable6 = ContextCompat.getDrawable(activity12, R.drawable.seal_select_field_red);
                Intrinsics.checkNotNull(drawable6);
                OrderHelper.applyButtonStyle(button, drawable6, Color.parseColor("#ffffff"));
                // The required-selection check and the choice between payment details and offers
                // or checkout are identical in all six branches.
                if (shoppingCartFragment.checkRequiredSelections()) {
                    if (shoppingCartFragment.hasPoints) {
                        shoppingCartFragment.showPaymentDetails();
                        break;
                    } else {
                        shoppingCartFragment.showOffersOrCheckout();
                        break;
                    }
                }
                break;
            // Plates No: when selected is set, checkoutButton2 takes the red deselect style and
            // helpButton the plain one, and "No" is stored for plates.
            case 3:
                Intrinsics.checkNotNullParameter(shoppingCartFragment, "this$0");
                Intrinsics.checkNotNullParameter(button2, "$cateringPlatesYesButton");
                Intrinsics.checkNotNullParameter(button, "$cateringPlatesNoButton");
                if (z) {
                    Button button9 = shoppingCartFragment.checkoutButton2;
                    OrderHelper.applyButtonStyle(button9, UiUtils.getButtonDrawable(button9, shoppingCartFragment, R.drawable.deselect_field_red), Color.parseColor("#2B2B2B"));
                    FragmentActivity activity13 = shoppingCartFragment.getActivity();
                    Intrinsics.checkNotNull(activity13);
                    PreferenceStore.savePlatesButton(activity13, "No");
                    Button button10 = shoppingCartFragment.helpButton;
                    OrderHelper.applyButtonStyle(button10, UiUtils.getButtonDrawable(button10, shoppingCartFragment, R.drawable.deselect_field), Color.parseColor("#ffffff"));
                }
                FragmentActivity activity14 = shoppingCartFragment.getActivity();
                Intrinsics.checkNotNull(activity14);
                Drawable drawable7 = ContextCompat.getDrawable(activity14, R.drawable.deselect_field_red);
                Intrinsics.checkNotNull(drawable7);
                OrderHelper.applyButtonStyle(button2, drawable7, Color.parseColor("#2B2B2B"));
                FragmentActivity activity15 = shoppingCartFragment.getActivity();
                Intrinsics.checkNotNull(activity15);
                // Written unconditionally, so a click with selected false still stores the plates
                // answer.
                PreferenceStore.savePlatesButton(activity15, "No");
                FragmentActivity activity16 = shoppingCartFragment.getActivity();
                Intrinsics.checkNotNull(activity16);
                Drawable drawable8 = ContextCompat.getDrawable(activity16, R.drawable.deselect_field);
                Intrinsics.checkNotNull(drawable8);
                OrderHelper.applyButtonStyle(button, drawable8, Color.parseColor("#ffffff"));
                if (shoppingCartFragment.checkRequiredSelections()) {
                    if (shoppingCartFragment.hasPoints) {
                        shoppingCartFragment.showPaymentDetails();
                        break;
                    } else {
                        shoppingCartFragment.showOffersOrCheckout();
                        break;
                    }
                }
                break;
            // Utensils Yes: the fragment's cateringUtensilRemoveButton takes the plain style and
            // cateringUtensilAddButton the red one, and the answer goes through
            // saveCateringUtensilButton.
            case 4:
                Intrinsics.checkNotNullParameter(shoppingCartFragment, "this$0");
                Intrinsics.checkNotNullParameter(button2, "$cateringUtensilNoButton");
                Intrinsics.checkNotNullParameter(button, "$cateringUtensilYesButton");
                // Writes a debug log under the tag "prrerrr" on every utensils Yes click, before
                // the selected check.
                Log.d("prrerrr", "cateringUtensilYesButton");
                if (z) {
                    Button button11 = shoppingCartFragment.cateringUtensilRemoveButton;
                    OrderHelper.applyButtonStyle(button11, UiUtils.getButtonDrawable(button11, shoppingCartFragment, R.drawable.seal_select_field), Color.parseColor("#2B2B2B"));
                    FragmentActivity activity17 = shoppingCartFragment.getActivity();
                    Intrinsics.checkNotNull(activity17);
                    PreferenceStore.saveCateringUtensilButton(activity17, "Yes");
                    Button button12 = shoppingCartFragment.cateringUtensilAddButton;
                    OrderHelper.applyButtonStyle(button12, UiUtils.getButtonDrawable(button12, shoppingCartFragment, R.drawable.seal_select_field_red), Color.parseColor("#ffffff"));
                }
                FragmentActivity activity18 = shoppingCartFragment.getActivity();
                Intrinsics.checkNotNull(activity18);
                Drawable drawable9 = ContextCompat.getDrawable(activity18, R.drawable.seal_select_field);
                Intrinsics.checkNotNull(drawable9);
                OrderHelper.applyButtonStyle(button2, drawable9, Color.parseColor("#2B2B2B"));
                FragmentActivity activity19 = shoppingCartFragment.getActivity();
                Intrinsics.checkNotNull(activity19);
                PreferenceStore.saveCateringUtensilButton(activity19, "Yes");
                FragmentActivity activity20 = shoppingCartFragment.getActivity();
                Intrinsics.checkNotNull(activity20);
                Drawable drawable10 = ContextCompat.getDrawable(activity20, R.drawable.seal_select_field_red);
                Intrinsics.checkNotNull(drawable10);
                OrderHelper.applyButtonStyle(button, drawable10, Color.parseColor("#ffffff"));
                if (shoppingCartFragment.checkRequiredSelections()) {
                    if (shoppingCartFragment.hasPoints) {
                        shoppingCartFragment.showPaymentDetails();
                        break;
                    } else {
                        shoppingCartFragment.showOffersOrCheckout();
                        break;
                    }
                }
                break;
            // Reached by 5 and by any index outside 0 to 4, this is the utensils No answer. When
            // selected is set, cateringUtensilAddButton takes the red deselect style and
            // cateringUtensilRemoveButton the plain one.
            default:
                Intrinsics.checkNotNullParameter(shoppingCartFragment, "this$0");
                Intrinsics.checkNotNullParameter(button2, "$cateringUtensilYesButton");
                Intrinsics.checkNotNullParameter(button, "$cateringUtensilNoButton");
                if (z) {
                    Button button13 = shoppingCartFragment.cateringUtensilAddButton;
                    OrderHelper.applyButtonStyle(button13, UiUtils.getButtonDrawable(button13, shoppingCartFragment, R.drawable.deselect_field_red), Color.parseColor("#2B2B2B"));
                    FragmentActivity activity21 = shoppingCartFragment.getActivity();
                    Intrinsics.checkNotNull(activity21);
                    PreferenceStore.saveCateringUtensilButton(activity21, "No");
                    Button button14 = shoppingCartFragment.cateringUtensilRemoveButton;
                    OrderHelper.applyButtonStyle(button14, UiUtils.getButtonDrawable(button14, shoppingCartFragment, R.drawable.deselect_field), Color.parseColor("#ffffff"));
                }
                FragmentActivity activity22 = shoppingCartFragment.getActivity();
                Intrinsics.checkNotNull(activity22);
                Drawable drawable11 = ContextCompat.getDrawable(activity22, R.drawable.deselect_field_red);
                Intrinsics.checkNotNull(drawable11);
                OrderHelper.applyButtonStyle(button2, drawable11, Color.parseColor("#2B2B2B"));
                FragmentActivity activity23 = shoppingCartFragment.getActivity();
                Intrinsics.checkNotNull(activity23);
                // Written whatever selected is, so a click that gets this far always leaves "No"
                // stored for utensils.
                PreferenceStore.saveCateringUtensilButton(activity23, "No");
                FragmentActivity activity24 = shoppingCartFragment.getActivity();
                Intrinsics.checkNotNull(activity24);
                Drawable drawable12 = ContextCompat.getDrawable(activity24, R.drawable.deselect_field);
                Intrinsics.checkNotNull(drawable12);
                OrderHelper.applyButtonStyle(button, drawable12, Color.parseColor("#ffffff"));
                // Final navigation step. When the check fails, the switch ends with the answer
                // saved and no screen change.
                if (shoppingCartFragment.checkRequiredSelections()) {
                    if (shoppingCartFragment.hasPoints) {
                        shoppingCartFragment.showPaymentDetails();
                        break;
                    } else {
                        shoppingCartFragment.showOffersOrCheckout();
                        break;
                    }
                }
                break;
        }
    }
}
