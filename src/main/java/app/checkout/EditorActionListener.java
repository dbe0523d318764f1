package app.checkout;

import android.location.Location;
import android.view.KeyEvent;
import android.widget.TextView;

import app.ui.binding.FormViewBinding;
import app.ui.binding.GiftFormBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Moves focus to the next field when the keyboard's Next key is pressed. Variants 0, 1 and 2
 * target phoneInput, codeInput and addressInput in mainBinding. Any other variant targets
 * inputField in giftBinding.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int variant;
    public final BeerGiftFragment fragment;

    public EditorActionListener(BeerGiftFragment beerGiftFragment, int i) {
        this.variant = i;
        this.fragment = beerGiftFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        BeerGiftFragment beerGiftFragment = this.fragment;
        switch (this.variant) {
            case 0:
                Location location = BeerGiftFragment.lastLocation;
                Intrinsics.checkNotNullParameter(beerGiftFragment, "this$0");
                // 5 is EditorInfo.IME_ACTION_NEXT. Every action, including ones ignored here,
                // returns true, so the default editor handling never runs.
                if (i == 5) {
                    // The current field loses focus and the keyboard hides before the next field
                    // is touched.
                    textView.clearFocus();
                    beerGiftFragment.hideKeyboard();
                    FormViewBinding formViewBinding = beerGiftFragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding);
                    // Must precede requestFocus, which does nothing on a view that is not
                    // focusable. performClick runs the field's own click listener before it gets
                    // focus.
                    formViewBinding.phoneInput.setFocusable(true);
                    FormViewBinding formViewBinding2 = beerGiftFragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding2);
                    formViewBinding2.phoneInput.performClick();
                    FormViewBinding formViewBinding3 = beerGiftFragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding3);
                    formViewBinding3.phoneInput.requestFocus();
                    FormViewBinding formViewBinding4 = beerGiftFragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding4);
                    formViewBinding4.phoneInput.setFocusableInTouchMode(true);
                }
                return true;
            case 1:
                Location location2 = BeerGiftFragment.lastLocation;
                Intrinsics.checkNotNullParameter(beerGiftFragment, "this$0");
                if (i == 5) {
                    textView.clearFocus();
                    beerGiftFragment.hideKeyboard();
                    FormViewBinding formViewBinding5 = beerGiftFragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding5);
                    // Same steps as variant 0, applied to codeInput.
                    formViewBinding5.codeInput.setFocusable(true);
                    FormViewBinding formViewBinding6 = beerGiftFragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding6);
                    formViewBinding6.codeInput.performClick();
                    FormViewBinding formViewBinding7 = beerGiftFragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding7);
                    formViewBinding7.codeInput.requestFocus();
                    FormViewBinding formViewBinding8 = beerGiftFragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding8);
                    formViewBinding8.codeInput.setFocusableInTouchMode(true);
                }
                return true;
            case 2:
                Location location3 = BeerGiftFragment.lastLocation;
                Intrinsics.checkNotNullParameter(beerGiftFragment, "this$0");
                if (i == 5) {
                    textView.clearFocus();
                    beerGiftFragment.hideKeyboard();
                    FormViewBinding formViewBinding9 = beerGiftFragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding9);
                    // Same steps as variant 0, applied to addressInput.
                    formViewBinding9.addressInput.setFocusable(true);
                    FormViewBinding formViewBinding10 = beerGiftFragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding10);
                    formViewBinding10.addressInput.performClick();
                    FormViewBinding formViewBinding11 = beerGiftFragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding11);
                    formViewBinding11.addressInput.requestFocus();
                    FormViewBinding formViewBinding12 = beerGiftFragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding12);
                    formViewBinding12.addressInput.setFocusableInTouchMode(true);
                }
                return true;
            default:
                Location location4 = BeerGiftFragment.lastLocation;
                Intrinsics.checkNotNullParameter(beerGiftFragment, "this$0");
                if (i == 5) {
                    textView.clearFocus();
                    beerGiftFragment.hideKeyboard();
                    // This variant reads giftBinding, so it throws NullPointerException if the
                    // gift form binding is null even while mainBinding exists.
                    GiftFormBinding giftFormBinding = beerGiftFragment.giftBinding;
                    Intrinsics.checkNotNull(giftFormBinding);
                    giftFormBinding.inputField.setFocusable(true);
                    GiftFormBinding giftFormBinding2 = beerGiftFragment.giftBinding;
                    Intrinsics.checkNotNull(giftFormBinding2);
                    giftFormBinding2.inputField.performClick();
                    GiftFormBinding giftFormBinding3 = beerGiftFragment.giftBinding;
                    Intrinsics.checkNotNull(giftFormBinding3);
                    giftFormBinding3.inputField.requestFocus();
                    GiftFormBinding giftFormBinding4 = beerGiftFragment.giftBinding;
                    Intrinsics.checkNotNull(giftFormBinding4);
                    giftFormBinding4.inputField.setFocusableInTouchMode(true);
                }
                return true;
        }
    }
}
