package app.click;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Attach where group taps must leave the expanded state to the code alone.
 */
public final class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    // Returning true consumes the click, so groups are not expanded or collapsed by tapping.
    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        ComboEditFragment.Companion companion = ComboEditFragment.Companion;
        return true;
    }
}
