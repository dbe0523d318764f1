package com.quarinix.android.bjsrestaurant;

import android.view.View;

/**
 * The confirm button of ComboSpecialFragment: opens the summary of the combo as selected.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final ComboSpecialFragment fragment;

    public ConfirmClickListener(ComboSpecialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.openComboSummary();
    }
}
