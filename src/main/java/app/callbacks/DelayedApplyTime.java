package app.callbacks;

import app.checkout.PickUpTimeFragment;

import com.quarinix.android.bjsrestaurant.BjsTimeSelectionFragment;

/**
 * Posted with a delay by PickUpTimeFragment.applySelectedTime: hands the picked date and time to
 * the fragment's time selection, if it still has one when this runs. kind is the caller's tag.
 */
public final class DelayedApplyTime implements Runnable {
    public final PickUpTimeFragment fragment;
    public final String date;
    public final String time;
    public final int kind;

    public DelayedApplyTime(PickUpTimeFragment fragment, String date, String time, int kind) {
        this.fragment = fragment;
        this.date = date;
        this.time = time;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BjsTimeSelectionFragment selection = fragment.timeSelectionFragment;
        if (selection != null) {
            selection.updateNewDateTime(date, time);
        }
    }
}
