package app.listeners3;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class UnsnappedSmoothScroller extends LinearSmoothScroller {
    // Aligns the target view with the start of the list
    @Override
    public final int getVerticalSnapPreference() {
        // Vertical snapping is fixed to SNAP_TO_START (-1), whatever the scroll direction.
        return -1;
    }

    public UnsnappedSmoothScroller(Context context) {
        super(context);
    }
}
