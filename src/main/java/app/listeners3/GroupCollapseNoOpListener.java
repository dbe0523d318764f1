package app.listeners3;

import android.widget.ExpandableListView;

/**
 * Does nothing on collapse, leaving collapse behavior entirely to the list.
 */
public final class GroupCollapseNoOpListener implements ExpandableListView.OnGroupCollapseListener {
    @Override
    public final void onGroupCollapse(int i) {
    }
}
