/*
 * Treats a finger lift over the trailing icon of a gift form field as a tap on that icon. Variant
 * 0 watches the phone field and opens the birth date picker. Any other variant watches the code
 * field and starts `OrderHelper` for a result with request code 21. Touches elsewhere fall through
 * to the field.
 */
package app.checkout;

import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import app.ui.binding.FormViewBinding;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import kotlin.jvm.internal.Intrinsics;

public final class DrawableTouchListener implements View.OnTouchListener {
    public final int variant;
    public final BeerGiftFragment fragment;

    public DrawableTouchListener(BeerGiftFragment beerGiftFragment, int variant) {
        this.variant = variant;
        this.fragment = beerGiftFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean onPhoneIcon = true;
        boolean onCodeIcon = false;
        switch (this.variant) {
            case 0:
                Location location = BeerGiftFragment.lastLocation;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                // Action is taken when the finger lifts. Other
                // actions return false and reach the field as usual.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // `getX` is relative to the touched view, which is why it can be compared
                    // directly against the field's width.
                    float rawX = motionEvent.getX();
                    FormViewBinding formViewBinding = this.fragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding);
                    // a touch on the trailing drawable counts as a tap on the icon
                    if (rawX >= ((float) (formViewBinding.phoneInput.getWidth() - formViewBinding.phoneInput.getCompoundDrawables()[2].getBounds().width()))) {
                        this.fragment.showBirthDatePicker();
                    } else {
                        onPhoneIcon = false;
                    }
                    return onPhoneIcon;
                }
                return false;
            default:
                Location location2 = BeerGiftFragment.lastLocation;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    float rawX2 = motionEvent.getX();
                    FormViewBinding formViewBinding2 = this.fragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding2);
                    if (rawX2 >= ((float) (formViewBinding2.codeInput.getWidth() - formViewBinding2.codeInput.getCompoundDrawables()[2].getBounds().width()))) {
                        // The fragment is passed as the result target, so its result callback
                        // receives the outcome for request code 21.
                        OrderHelper.startForResult(this.fragment.getActivity(), 21, this.fragment);
                        onCodeIcon = true;
                    }
                }
                // Returns false for non-lift events and for lifts outside the icon, so normal text
                // editing still works.
                return onCodeIcon;
        }
    }
}
