/*
 * Serves two focus behaviours, with kind choosing how owner is cast. For kind 0 the owner is a
 * coupon holder, and losing focus hides the soft keyboard for that view's window. Any other kind
 * shows a hint field's label while the field has focus or holds text. The label is made invisible
 * only when the field is unfocused and empty.
 */
package app.listeners3;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.profile.HintFieldFragment;

import com.quarinix.android.bjsrestaurant.CouponAdapterHolder;

import java.util.Objects;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Fragment owner;

    public FocusChangeListener(Fragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View it, boolean hasFocus) {
        switch (kind) {
            case 0:
                // Kind 0 needs a CouponAdapterHolder owner; any other fragment fails the cast.
                CouponAdapterHolder holder = (CouponAdapterHolder) owner;
                if (!hasFocus) {
                    holder.getActivity();
                    Context activity = holder.getActivity();
                    Objects.requireNonNull(activity);
                    ((InputMethodManager) activity.getSystemService("input_method"))
                            .hideSoftInputFromWindow(it.getWindowToken(), 0);
                } else {
                    holder.getClass();
                }
                break;
            default:
                // Every non-zero kind needs a HintFieldFragment owner with editText and labelView
                // set.
                HintFieldFragment hintField = (HintFieldFragment) owner;
                EditText editText = hintField.editText;
                View labelView = hintField.labelView;
                if (hasFocus) {
                    labelView.setVisibility(0);
                } else if (!editText.getText().toString().isEmpty()) {
                    labelView.setVisibility(0);
                } else {
                    // 4 is INVISIBLE, which keeps the label's space so the layout does not shift;
                    // 0 above is VISIBLE.
                    labelView.setVisibility(4);
                }
        }

    }
}
