package binding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View binding of the time-selection layout (R.layout.timer_selection_img): its root and the
 * views that BjsTimeSelectionFragment looks up and hands in.
 */
public final class TimeSelectionBinding {

    public final FrameLayout rootView;
    public final TextView titleText;
    public final FrameLayout asapButton;
    public final RelativeLayout container;
    public final FrameLayout iconButton;
    public final TextView timeText;

    public TimeSelectionBinding(FrameLayout rootView, TextView titleText, FrameLayout asapButton,
                                RelativeLayout container, FrameLayout iconButton, TextView timeText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.asapButton = asapButton;
        this.container = container;
        this.iconButton = iconButton;
        this.timeText = timeText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
