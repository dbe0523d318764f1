/*
 * Switches a group-order screen between its two tabs or clears app data, chosen by the mode given
 * at construction. Mode 0 shows the participant content and indicator and opens tab 1. Mode 1
 * shows the organizer content and indicator and opens tab 0. Any other mode resets AppUtils and
 * clears the activity's data.
 */
package app.listeners3;

import android.view.View;

import androidx.fragment.app.Fragment;
import com.quarinix.android.utils.AppUtils;
import androidx.core.content.ContextCompat;
import com.quarinix.android.bjsrestaurant.R;

public final class ToggleClickListener2 implements View.OnClickListener {

    public final int mode;
    public final GroupOrderFragment fragment;

    /**
     * The fragment comes first and the mode second, unlike the field order.
     */
    public ToggleClickListener2(GroupOrderFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
        public final void onClick(View view) {
        switch(this.mode) {
            case 0: {
            GroupOrderFragment fragment = this.fragment;

            // The flag is static, so every instance and every fragment share one tab state. The
            // fragment's onCreateView opens the organizer tab when it is false.
            GroupOrderFragment.organizerTabSelected = false;
            // In each tab case the two tab texts get the opposite colors, theme_accent and
            // tab_text_inactive, and modes 0 and 1 swap them.
            fragment.organizerTab.setTextColor(ContextCompat.getColor(fragment.requireActivity(), R.color.theme_accent));
            fragment.organizerIndicator.setVisibility(View.GONE);
            fragment.participantIndicator.setVisibility(View.VISIBLE);
            fragment.participantTab.setTextColor(ContextCompat.getColor(fragment.requireActivity(), R.color.tab_text_inactive));
            fragment.participantContent.setVisibility(View.VISIBLE);
            fragment.organizerContent.setVisibility(View.GONE);
            // openTab runs last, after the views are switched. The index it gets is the reverse of
            // the mode: mode 0 opens 1 and mode 1 opens 0.
            fragment.openTab(1);
            return;
            }
            case 1: {
            GroupOrderFragment fragment = this.fragment;

            GroupOrderFragment.organizerTabSelected = true;
            fragment.organizerTab.setTextColor(ContextCompat.getColor(fragment.requireActivity(), R.color.tab_text_inactive));
            fragment.organizerIndicator.setVisibility(View.VISIBLE);
            fragment.participantIndicator.setVisibility(View.GONE);
            fragment.participantTab.setTextColor(ContextCompat.getColor(fragment.requireActivity(), R.color.theme_accent));
            fragment.participantContent.setVisibility(View.GONE);
            fragment.organizerContent.setVisibility(View.VISIBLE);
            fragment.openTab(0);
            return;
            }
            default: {
            Fragment fragment = this.fragment;

            // The AppUtils state is reset before the data is cleared. getActivity returns null
            // when the fragment is not attached to an activity.
            AppUtils.Companion.reset();
            AppUtils.clearAppData(fragment.getActivity());
            return;
            }
        }
    }
}
