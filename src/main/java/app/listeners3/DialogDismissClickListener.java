/*
 * Handles clicks on the group order adapter's buttons. The mode chosen at construction decides
 * whether the click dismisses the fragment's dialog or cancels its timer and records the click.
 * Modes 1, 4 and 5 cancel the timer and then pass the clicked view and the activity to trackClick.
 * Every other value dismisses the dialog, including values outside 0 to 7. Both actions reach the
 * fragment through the adapter's fragment field, so its dialog or timer must exist when the button
 * is tapped.
 */
package app.listeners3;

import android.view.View;

import com.quarinix.android.utils.AppUtils;

public final class DialogDismissClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Several values lead to the same action, as listed in the switch.
     */
    public final int switching_field;
    public final GroupOrderAdapter adapter;

    public DialogDismissClickListener(GroupOrderAdapter groupOrderAdapter, int switchingField) {
        this.switching_field = switchingField;
        this.adapter = groupOrderAdapter;
    }

    @Override
    public final void onClick(View obj) {
        switch (this.switching_field) {
            case 0:
                this.adapter.fragment.dialog.dismiss();
                return;
            case 1:
                GroupOrderFragment2 groupOrderFragment2 = this.adapter.fragment;
                // The timer is cancelled before tracking, so it stays cancelled even if trackClick
                // throws. Any exception from tracking is dropped, and the click ends without
                // further effect.
                groupOrderFragment2.timer.cancel();
                try {
                    AppUtils.helper.trackClick(obj, groupOrderFragment2.getActivity());
                    return;
                } catch (Exception e) {
                    // ignored
                    return;
                }
            case 2:
                this.adapter.fragment.dialog.dismiss();
                return;
            case 3:
                this.adapter.fragment.dialog.dismiss();
                return;
            case 4:
                GroupOrderFragment2 groupOrderFragment22 = this.adapter.fragment;
                groupOrderFragment22.timer.cancel();
                try {
                    AppUtils.helper.trackClick(obj, groupOrderFragment22.getActivity());
                    return;
                } catch (Exception e2) {
                    // ignored
                    return;
                }
            case 5:
                GroupOrderFragment2 groupOrderFragment23 = this.adapter.fragment;
                groupOrderFragment23.timer.cancel();
                try {
                    AppUtils.helper.trackClick(obj, groupOrderFragment23.getActivity());
                    return;
                } catch (Exception e3) {
                    // ignored
                    return;
                }
            case 6:
                this.adapter.fragment.dialog.dismiss();
                return;
            case 7:
                this.adapter.fragment.dialog.dismiss();
                return;
            default:
                this.adapter.fragment.dialog.dismiss();
                return;
        }
    }
}
