package app.directions;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Clicks of the directions screen: kind 0 is the back button, which leaves the screen; kinds 1
 * (the close icon) and 2 (the hide button) close the instructions sheet.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final DirectionFragment fragment;
    public final int kind;

    public ActionClickListener(DirectionFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                activity.getOnBackPressedDispatcher().onBackPressed();
            }
        } else if (fragment.bottomSheet != null) {
            fragment.bottomSheet.dismiss();
        }
    }
}
