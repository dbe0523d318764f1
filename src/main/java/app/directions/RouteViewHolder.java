/*
 * Caches one directions row's three text views, so recycled rows skip the view lookups.
 */
package app.directions;

import android.widget.TextView;

public final class RouteViewHolder {
    public TextView instructionView;
    public TextView durationView;
    public TextView distanceView;
}
