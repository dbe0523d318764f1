package app.listeners3;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.textfield.c_2;
import com.quarinix.android.bjsrestaurant.CheckoutFragment;

import textinput.EndIconAnimator;

/**
 * A single focus listener for several targets. kind decides how target is cast, so a mismatched
 * pair throws ClassCastException on the first focus change.
 */
public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeDispatcher(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View v, boolean z) {
        switch (this.kind) {
            case 0:
                // The amount is reset only on gaining focus; leaving the field keeps what was
                // typed.
                if (z) {
                    CheckoutFragment fragment = (CheckoutFragment) this.target;
                    fragment.amountInput.setText("");
                    fragment.amountInput.setHint("$0.00");
                    fragment.amountLabel.setText(2131886474);
                }
                return;
            case 1: {
                SearchView searchView = (SearchView) this.target;
                // Forwards with the SearchView itself as the source view, not the view that
                // changed focus.
                View.OnFocusChangeListener listener = searchView.P;
                if (listener != null) {
                    listener.onFocusChange(searchView, z);
                }
                return;
            }
            case 2: {
                EndIconAnimator animator = (EndIconAnimator) this.target;
                animator.updateIcon(EndIconAnimator.shouldShowIcon(animator));
                return;
            }
            default:
                c_2 delegate = (c_2) this.target;
                delegate.a.setEndIconActivated(z);
                if (!z) {
                    delegate.g(false);
                    delegate.j = false;
                }
                return;
        }
    }
}
