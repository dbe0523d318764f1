/*
 * One checked-change listener serves three screens. The index fixed at construction picks both the
 * fragment type to cast to and the reaction: 0 toggles a zip field, 1 copies the state into a
 * guest registration flag, and any other value updates checkout details. The fragment passed in
 * must match the index, or the cast throws ClassCastException on the first toggle.
 */
package app.listeners3;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;
import com.quarinix.android.bjsrestaurant.CheckoutFragment2;
import com.quarinix.android.bjsrestaurant.GuestRegistrationFragment;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int index;
    public final Fragment fragment;

    public CheckedChangeListener(Fragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Fragment fragment = this.fragment;
        int i = this.index;
        switch (i) {
            case 0:
                // Checking the box clears and locks the field.
                SiteSearchDialogFragment zipFieldFragment = (SiteSearchDialogFragment) fragment;
                if (isChecked) {
                    zipFieldFragment.zipField.setBackgroundResource(2131231023);
                    zipFieldFragment.zipField.setText("");
                    zipFieldFragment.zipField.setEnabled(false);
                    // dateInitialized mirrors the checked state; unchecking re-enables the field
                    // but does not restore the cleared text.
                    zipFieldFragment.dateInitialized = true;
                    return;
                }
                zipFieldFragment.zipField.setBackgroundResource(2131231024);
                zipFieldFragment.zipField.setEnabled(true);
                zipFieldFragment.dateInitialized = false;
                return;
            case 1:
                GuestRegistrationFragment guestRegistrationFragment = (GuestRegistrationFragment) fragment;
                // pendingSubmit simply follows the box and is true when checked.
                guestRegistrationFragment.pendingSubmit = isChecked;
                return;
            default:
                // Both branches set the same typeface and show the action button. They differ only
                // in detailsExpanded, which follows isChecked, and in which string resource the
                // button shows.
                CheckoutFragment2 checkoutFragment2 = (CheckoutFragment2) fragment;
                if (!isChecked) {
                    // emptyView and actionButton must be non-null here, or checkNotNull throws
                    // NullPointerException.
                    TextView textView = checkoutFragment2.emptyView;
                    Intrinsics.checkNotNull(textView);
                    textView.setTypeface(checkoutFragment2.typeface);
                    checkoutFragment2.detailsExpanded = false;
                    TextView actionButton = checkoutFragment2.actionButton;
                    Intrinsics.checkNotNull(actionButton);
                    actionButton.setText(checkoutFragment2.getResources().getString(2131887621));
                    View view = checkoutFragment2.actionButton;
                    Intrinsics.checkNotNull(view);
                    view.setVisibility(View.VISIBLE);
                    return;
                }
                TextView emptyView = checkoutFragment2.emptyView;
                Intrinsics.checkNotNull(emptyView);
                emptyView.setTypeface(checkoutFragment2.typeface);
                checkoutFragment2.detailsExpanded = true;
                TextView actionButton = checkoutFragment2.actionButton;
                Intrinsics.checkNotNull(actionButton);
                actionButton.setText(checkoutFragment2.getResources().getString(2131887358));
                View view = checkoutFragment2.actionButton;
                Intrinsics.checkNotNull(view);
                view.setVisibility(View.VISIBLE);
                return;
        }
    }
}
