package com.quarinix.android.bjsrestaurant;

import android.app.AlertDialog;

/**
 * The first tab of AccountTabsFragment: the loyalty points screen, which also shows the answer to
 * a missing-points claim and reloads itself on request.
 */
public class DefaultTabFragment extends BjsPointsFragment {

    /** Shows the result or error message of a missing-points claim. */
    public void showPointsMessage(String code, String message) {
        if (getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity()).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Rebuilds the view, which loads the points again. */
    public void refresh() {
        if (!isAdded()) {
            return;
        }
        getParentFragmentManager().beginTransaction().detach(this).commitNow();
        getParentFragmentManager().beginTransaction().attach(this).commitNow();
    }
}
