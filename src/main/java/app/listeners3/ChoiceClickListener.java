/*
 * Click handler for three yes/no pairs on the checkout screen, picked by choice: 0 and 1 answer
 * utensils, 2 and 3 tongs, and 4 and every other value plates. Even choices store "Yes" and the
 * rest store "No" through the matching PreferenceStore save method. Each branch restyles the two
 * buttons given to the constructor with a pair of drawables and text colours. When showSelection
 * is set, it also restyles two buttons owned by the fragment. When the fragment reports
 * isUtensilSelectionComplete, it clicks the fragment's action button and closes its bottom sheet.
 * Every branch needs the fragment attached to an activity, since each getActivity() result goes
 * through checkNotNull.
 */
package app.listeners3;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.bjsrestaurant.CheckoutFragment2;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.utils.PreferenceStore;

import androidx.core.content.ContextCompat;
import app.menu2.UiUtils;
import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;

/**
 * Every field is fixed at construction, so one listener instance always replays the same answer on
 * every click.
 */
public final class ChoiceClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 4 have explicit cases, and any other value, negatives
     * included, runs the default branch, which stores "No" through savePlatesButton.
     */
    public final int choice;
    /**
     * When true, each branch also restyles two buttons held by the fragment itself and saves the
     * answer once more before the shared steps.
     */
    public final boolean showSelection;
    /**
     * Supplies the activity used for drawables and preferences, the fragment-owned buttons, the
     * action button and the bottom sheet; it must stay attached while clicks can arrive.
     */
    public final CheckoutFragment2 fragment;
    /**
     * Always styled with the first drawable of the branch's pair and text colour #2B2B2B.
     */
    public final Button firstButton;
    /**
     * Always styled with the second drawable of the branch's pair and text colour #ffffff.
     */
    public final Button secondButton;

    /**
     * Argument order differs from field order: choice comes last here.
     */
    public ChoiceClickListener(boolean showSelection, CheckoutFragment2 fragment, Button firstButton, Button secondButton, int choice) {
        this.choice = choice;
        this.showSelection = showSelection;
        this.fragment = fragment;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public final void onClick(View view) {
        // Fields are copied to locals once; button holds secondButton and button2 holds
        // firstButton in every branch.
        boolean showSelection = this.showSelection;
        Button button = this.secondButton;
        Button button2 = this.firstButton;
        CheckoutFragment2 checkoutFragment2 = this.fragment;
        // 0/1: utensils yes/no, 2/3: tongs yes/no, 4/other: plates yes/no
        switch (this.choice) {
            // Utensil answer "Yes", traced with showSelection false: firstButton gets drawable
            // 2131231402 and text #2B2B2B, "Yes" goes to saveCateringUtensilButton, secondButton
            // gets drawable 2131231181 and text #ffffff, then the completion check runs.
            case 0:
                CheckoutFragment2.Companion companion = CheckoutFragment2.Companion;
                // checkNotNullParameter throws NullPointerException for a null value; the quoted
                // strings only label that exception's message.
                Intrinsics.checkNotNullParameter(checkoutFragment2, "this$0");
                Intrinsics.checkNotNullParameter(button2, "$cateringUtensilNoButton");
                Intrinsics.checkNotNullParameter(button, "$cateringUtensilYesButton");
                // Only this branch writes a debug log line; the other branches log nothing.
                Log.d("prrerrr", "cateringUtensilYesButton");
                // Fragment-owned buttons get their drawables through
                // UiUtils.getCheckoutButtonDrawable, while the listener's own buttons below fetch
                // them directly with ContextCompat, using the same two resource ids in the same
                // first/second order.
                if (showSelection) {
                    String tag = OrderHelper.TAG;
                    Button utensilToggleButton = checkoutFragment2.cateringUtensilToggleButton;
                    OrderHelper.applyButtonStyle(utensilToggleButton, UiUtils.getCheckoutButtonDrawable(utensilToggleButton, checkoutFragment2, 2131231402), Color.parseColor("#2B2B2B"));
                    FragmentActivity activity = checkoutFragment2.getActivity();
                    Intrinsics.checkNotNull(activity);
                    // The answer is saved here and saved again below, so with showSelection on the
                    // stored value is still just "Yes".
                    PreferenceStore.saveCateringUtensilButton(activity, "Yes");
                    Button utensilButton = checkoutFragment2.cateringUtensilButton;
                    OrderHelper.applyButtonStyle(utensilButton, UiUtils.getCheckoutButtonDrawable(utensilButton, checkoutFragment2, 2131231181), Color.parseColor("#ffffff"));
                }
                String tag2 = OrderHelper.TAG;
                FragmentActivity activity2 = checkoutFragment2.getActivity();
                Intrinsics.checkNotNull(activity2);
                // ContextCompat.getDrawable returns null for an id it cannot resolve; checkNotNull
                // then throws before firstButton is styled.
                Drawable darkDrawable = ContextCompat.getDrawable(activity2, 2131231402);
                Intrinsics.checkNotNull(darkDrawable);
                OrderHelper.applyButtonStyle(button2, darkDrawable, Color.parseColor("#2B2B2B"));
                FragmentActivity activity3 = checkoutFragment2.getActivity();
                Intrinsics.checkNotNull(activity3);
                // The preference is written before isUtensilSelectionComplete is asked, so that
                // check runs after the new answer is stored.
                PreferenceStore.saveCateringUtensilButton(activity3, "Yes");
                FragmentActivity activity4 = checkoutFragment2.getActivity();
                Intrinsics.checkNotNull(activity4);
                Drawable whiteDrawable = ContextCompat.getDrawable(activity4, 2131231181);
                Intrinsics.checkNotNull(whiteDrawable);
                OrderHelper.applyButtonStyle(button, whiteDrawable, Color.parseColor("#ffffff"));
                // Only when the fragment reports completion does the click move on: performClick
                // runs the action button's click listener synchronously, and the bottom sheet is
                // closed after it returns.
                if (checkoutFragment2.isUtensilSelectionComplete()) {
                    View actionButton = checkoutFragment2.actionButton;
                    Intrinsics.checkNotNull(actionButton);
                    // actionButton must be non-null once selection is complete, or checkNotNull
                    // throws before the sheet is dismissed.
                    actionButton.performClick();
                    Dialog bottomSheet = checkoutFragment2.bottomSheet;
                    // A missing bottom sheet is tolerated, because the action click has already
                    // been performed either way.
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                        return;
                    }
                    return;
                }
                return;
            // Utensil answer "No", the mirror of case 0 with the other drawable pair: 2131231182
            // for firstButton and 2131231401 for secondButton.
            case 1:
                CheckoutFragment2.Companion companion2 = CheckoutFragment2.Companion;
                CheckoutFragment2 checkoutFragment22 = checkoutFragment2;
                Intrinsics.checkNotNullParameter(checkoutFragment22, "this$0");
                Intrinsics.checkNotNullParameter(button2, "$cateringUtensilYesButton");
                Intrinsics.checkNotNullParameter(button, "$cateringUtensilNoButton");
                // With showSelection, cateringUtensilButton takes the first drawable and
                // cateringUtensilToggleButton the second, the reverse of how case 0 styles these
                // two fragment buttons.
                if (showSelection) {
                    String tag3 = OrderHelper.TAG;
                    Button utensilButton2 = checkoutFragment22.cateringUtensilButton;
                    OrderHelper.applyButtonStyle(utensilButton2, UiUtils.getCheckoutButtonDrawable(utensilButton2, checkoutFragment22, 2131231182), Color.parseColor("#2B2B2B"));
                    FragmentActivity activity5 = checkoutFragment22.getActivity();
                    Intrinsics.checkNotNull(activity5);
                    PreferenceStore.saveCateringUtensilButton(activity5, "No");
                    Button utensilToggleButton2 = checkoutFragment22.cateringUtensilToggleButton;
                    OrderHelper.applyButtonStyle(utensilToggleButton2, UiUtils.getCheckoutButtonDrawable(utensilToggleButton2, checkoutFragment22, 2131231401), Color.parseColor("#ffffff"));
                }
                String tag4 = OrderHelper.TAG;
                FragmentActivity activity6 = checkoutFragment22.getActivity();
                Intrinsics.checkNotNull(activity6);
                Drawable drawable = ContextCompat.getDrawable(activity6, 2131231182);
                Intrinsics.checkNotNull(drawable);
                OrderHelper.applyButtonStyle(button2, drawable, Color.parseColor("#2B2B2B"));
                FragmentActivity activity7 = checkoutFragment22.getActivity();
                Intrinsics.checkNotNull(activity7);
                // The stored value here is "No"; the completion check that follows is the same
                // isUtensilSelectionComplete call that every branch uses.
                PreferenceStore.saveCateringUtensilButton(activity7, "No");
                FragmentActivity activity8 = checkoutFragment22.getActivity();
                Intrinsics.checkNotNull(activity8);
                Drawable drawable2 = ContextCompat.getDrawable(activity8, 2131231401);
                Intrinsics.checkNotNull(drawable2);
                OrderHelper.applyButtonStyle(button, drawable2, Color.parseColor("#ffffff"));
                if (checkoutFragment22.isUtensilSelectionComplete()) {
                    View actionButton = checkoutFragment22.actionButton;
                    Intrinsics.checkNotNull(actionButton);
                    actionButton.performClick();
                    Dialog bottomSheet2 = checkoutFragment22.bottomSheet;
                    if (bottomSheet2 != null) {
                        bottomSheet2.dismiss();
                        return;
                    }
                    return;
                }
                return;
            // Tongs answer "Yes": same drawable pair as case 0, stored through saveTongsButton.
            case 2:
                CheckoutFragment2.Companion companion3 = CheckoutFragment2.Companion;
                Intrinsics.checkNotNullParameter(checkoutFragment2, "this$0");
                Intrinsics.checkNotNullParameter(button2, "$cateringTongsNoButton");
                Intrinsics.checkNotNullParameter(button, "$cateringTongsYesButton");
                // The fragment-owned pair here is option4Button (first drawable, #2B2B2B) and
                // option3Button (second drawable, #ffffff).
                if (showSelection) {
                    String tag5 = OrderHelper.TAG;
                    Button option4Button = checkoutFragment2.option4Button;
                    OrderHelper.applyButtonStyle(option4Button, UiUtils.getCheckoutButtonDrawable(option4Button, checkoutFragment2, 2131231402), Color.parseColor("#2B2B2B"));
                    FragmentActivity activity9 = checkoutFragment2.getActivity();
                    Intrinsics.checkNotNull(activity9);
                    PreferenceStore.saveTongsButton(activity9, "Yes");
                    Button option3Button = checkoutFragment2.option3Button;
                    OrderHelper.applyButtonStyle(option3Button, UiUtils.getCheckoutButtonDrawable(option3Button, checkoutFragment2, 2131231181), Color.parseColor("#ffffff"));
                }
                String tag6 = OrderHelper.TAG;
                FragmentActivity activity10 = checkoutFragment2.getActivity();
                Intrinsics.checkNotNull(activity10);
                Drawable darkDrawable2 = ContextCompat.getDrawable(activity10, 2131231402);
                Intrinsics.checkNotNull(darkDrawable2);
                OrderHelper.applyButtonStyle(button2, darkDrawable2, Color.parseColor("#2B2B2B"));
                FragmentActivity activity11 = checkoutFragment2.getActivity();
                Intrinsics.checkNotNull(activity11);
                PreferenceStore.saveTongsButton(activity11, "Yes");
                FragmentActivity activity12 = checkoutFragment2.getActivity();
                Intrinsics.checkNotNull(activity12);
                Drawable whiteDrawable2 = ContextCompat.getDrawable(activity12, 2131231181);
                Intrinsics.checkNotNull(whiteDrawable2);
                OrderHelper.applyButtonStyle(button, whiteDrawable2, Color.parseColor("#ffffff"));
                // Completion is judged by isUtensilSelectionComplete here as well, and the
                // click-then-dismiss sequence matches case 0.
                if (checkoutFragment2.isUtensilSelectionComplete()) {
                    View actionButton = checkoutFragment2.actionButton;
                    Intrinsics.checkNotNull(actionButton);
                    actionButton.performClick();
                    Dialog bottomSheet3 = checkoutFragment2.bottomSheet;
                    if (bottomSheet3 != null) {
                        bottomSheet3.dismiss();
                        return;
                    }
                    return;
                }
                return;
            // Tongs answer "No": drawable pair 2131231182 and 2131231401 as in case 1, stored
            // through saveTongsButton.
            case 3:
                CheckoutFragment2.Companion companion4 = CheckoutFragment2.Companion;
                CheckoutFragment2 checkoutFragment23 = checkoutFragment2;
                Intrinsics.checkNotNullParameter(checkoutFragment23, "this$0");
                Intrinsics.checkNotNullParameter(button2, "$cateringTongsYesButton");
                Intrinsics.checkNotNullParameter(button, "$cateringTongsNoButton");
                // The roles of option3Button and option4Button are swapped relative to case 2:
                // option3Button now takes the first drawable and #2B2B2B.
                if (showSelection) {
                    String tag7 = OrderHelper.TAG;
                    Button option3Button2 = checkoutFragment23.option3Button;
                    OrderHelper.applyButtonStyle(option3Button2, UiUtils.getCheckoutButtonDrawable(option3Button2, checkoutFragment23, 2131231182), Color.parseColor("#2B2B2B"));
                    FragmentActivity activity13 = checkoutFragment23.getActivity();
                    Intrinsics.checkNotNull(activity13);
                    PreferenceStore.saveTongsButton(activity13, "No");
                    Button option4Button2 = checkoutFragment23.option4Button;
                    OrderHelper.applyButtonStyle(option4Button2, UiUtils.getCheckoutButtonDrawable(option4Button2, checkoutFragment23, 2131231401), Color.parseColor("#ffffff"));
                }
                String tag8 = OrderHelper.TAG;
                FragmentActivity activity14 = checkoutFragment23.getActivity();
                Intrinsics.checkNotNull(activity14);
                Drawable darkDrawable3 = ContextCompat.getDrawable(activity14, 2131231182);
                Intrinsics.checkNotNull(darkDrawable3);
                OrderHelper.applyButtonStyle(button2, darkDrawable3, Color.parseColor("#2B2B2B"));
                FragmentActivity activity15 = checkoutFragment23.getActivity();
                Intrinsics.checkNotNull(activity15);
                PreferenceStore.saveTongsButton(activity15, "No");
                FragmentActivity activity16 = checkoutFragment23.getActivity();
                Intrinsics.checkNotNull(activity16);
                Drawable whiteDrawable3 = ContextCompat.getDrawable(activity16, 2131231401);
                Intrinsics.checkNotNull(whiteDrawable3);
                OrderHelper.applyButtonStyle(button, whiteDrawable3, Color.parseColor("#ffffff"));
                if (checkoutFragment23.isUtensilSelectionComplete()) {
                    View actionButton = checkoutFragment23.actionButton;
                    Intrinsics.checkNotNull(actionButton);
                    actionButton.performClick();
                    Dialog bottomSheet4 = checkoutFragment23.bottomSheet;
                    if (bottomSheet4 != null) {
                        bottomSheet4.dismiss();
                        return;
                    }
                    return;
                }
                return;
            // Plates answer "Yes", stored through savePlatesButton with the same drawable pair as
            // cases 0 and 2.
            case 4:
                CheckoutFragment2.Companion companion5 = CheckoutFragment2.Companion;
                Intrinsics.checkNotNullParameter(checkoutFragment2, "this$0");
                Intrinsics.checkNotNullParameter(button2, "$cateringPlatesNoButton");
                Intrinsics.checkNotNullParameter(button, "$cateringPlatesYesButton");
                // In this branch option6Button takes the first drawable and option5Button the
                // second.
                if (showSelection) {
                    String tag9 = OrderHelper.TAG;
                    Button option6Button = checkoutFragment2.option6Button;
                    OrderHelper.applyButtonStyle(option6Button, UiUtils.getCheckoutButtonDrawable(option6Button, checkoutFragment2, 2131231402), Color.parseColor("#2B2B2B"));
                    FragmentActivity activity17 = checkoutFragment2.getActivity();
                    Intrinsics.checkNotNull(activity17);
                    PreferenceStore.savePlatesButton(activity17, "Yes");
                    Button option5Button = checkoutFragment2.option5Button;
                    OrderHelper.applyButtonStyle(option5Button, UiUtils.getCheckoutButtonDrawable(option5Button, checkoutFragment2, 2131231181), Color.parseColor("#ffffff"));
                }
                String tag10 = OrderHelper.TAG;
                FragmentActivity activity18 = checkoutFragment2.getActivity();
                Intrinsics.checkNotNull(activity18);
                Drawable darkDrawable4 = ContextCompat.getDrawable(activity18, 2131231402);
                Intrinsics.checkNotNull(darkDrawable4);
                OrderHelper.applyButtonStyle(button2, darkDrawable4, Color.parseColor("#2B2B2B"));
                FragmentActivity activity19 = checkoutFragment2.getActivity();
                Intrinsics.checkNotNull(activity19);
                PreferenceStore.savePlatesButton(activity19, "Yes");
                FragmentActivity activity20 = checkoutFragment2.getActivity();
                Intrinsics.checkNotNull(activity20);
                Drawable whiteDrawable4 = ContextCompat.getDrawable(activity20, 2131231181);
                Intrinsics.checkNotNull(whiteDrawable4);
                OrderHelper.applyButtonStyle(button, whiteDrawable4, Color.parseColor("#ffffff"));
                if (checkoutFragment2.isUtensilSelectionComplete()) {
                    View actionButton = checkoutFragment2.actionButton;
                    Intrinsics.checkNotNull(actionButton);
                    actionButton.performClick();
                    Dialog bottomSheet5 = checkoutFragment2.bottomSheet;
                    if (bottomSheet5 != null) {
                        bottomSheet5.dismiss();
                        return;
                    }
                    return;
                }
                return;
            // Any choice other than 0 to 4 lands here and stores plates "No"; for example, choice
            // 5 or -1 behaves exactly like a plates "No" click.
            default:
                CheckoutFragment2.Companion companion6 = CheckoutFragment2.Companion;
                Intrinsics.checkNotNullParameter(checkoutFragment2, "this$0");
                Intrinsics.checkNotNullParameter(button2, "$cateringPlatesYesButton");
                Intrinsics.checkNotNullParameter(button, "$cateringPlatesNoButton");
                // Here option5Button takes the first drawable and option6Button the second, the
                // reverse of case 4.
                if (showSelection) {
                    String tag11 = OrderHelper.TAG;
                    Button option5Button2 = checkoutFragment2.option5Button;
                    OrderHelper.applyButtonStyle(option5Button2, UiUtils.getCheckoutButtonDrawable(option5Button2, checkoutFragment2, 2131231182), Color.parseColor("#2B2B2B"));
                    FragmentActivity activity21 = checkoutFragment2.getActivity();
                    Intrinsics.checkNotNull(activity21);
                    PreferenceStore.savePlatesButton(activity21, "No");
                    Button option6Button2 = checkoutFragment2.option6Button;
                    OrderHelper.applyButtonStyle(option6Button2, UiUtils.getCheckoutButtonDrawable(option6Button2, checkoutFragment2, 2131231401), Color.parseColor("#ffffff"));
                }
                String tag12 = OrderHelper.TAG;
                FragmentActivity activity22 = checkoutFragment2.getActivity();
                Intrinsics.checkNotNull(activity22);
                Drawable darkDrawable5 = ContextCompat.getDrawable(activity22, 2131231182);
                Intrinsics.checkNotNull(darkDrawable5);
                OrderHelper.applyButtonStyle(button2, darkDrawable5, Color.parseColor("#2B2B2B"));
                FragmentActivity activity23 = checkoutFragment2.getActivity();
                Intrinsics.checkNotNull(activity23);
                PreferenceStore.savePlatesButton(activity23, "No");
                FragmentActivity activity24 = checkoutFragment2.getActivity();
                Intrinsics.checkNotNull(activity24);
                Drawable whiteDrawable5 = ContextCompat.getDrawable(activity24, 2131231401);
                Intrinsics.checkNotNull(whiteDrawable5);
                OrderHelper.applyButtonStyle(button, whiteDrawable5, Color.parseColor("#ffffff"));
                // The last branch ends like the others: click the action button, then dismiss the
                // bottom sheet if one exists.
                if (checkoutFragment2.isUtensilSelectionComplete()) {
                    View actionButton = checkoutFragment2.actionButton;
                    Intrinsics.checkNotNull(actionButton);
                    actionButton.performClick();
                    Dialog bottomSheet6 = checkoutFragment2.bottomSheet;
                    if (bottomSheet6 != null) {
                        bottomSheet6.dismiss();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
