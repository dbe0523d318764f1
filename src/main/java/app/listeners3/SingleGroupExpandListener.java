/*
 * Keeps at most one group expanded in the activity's drawer list by collapsing the last expanded
 * group whenever a different one opens.
 */
package app.listeners3;

import android.widget.ExpandableListView;

import com.quarinix.android.bjsrestaurant.BjsMainActivity;

import java.util.Objects;

/**
 * 하나의 그룹만 확장 상태를 유지하는 리스너
 */
public final class SingleGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    public final BjsMainActivity activity;
    public int expandedGroup;

    public SingleGroupExpandListener(final BjsMainActivity activity) {
        this.activity = activity;
        // -1 marks that no group has been expanded yet.
        this.expandedGroup = -1;
    }

    @Override
    public void onGroupExpand(final int groupPosition) {
        if (groupPosition != expandedGroup) {
            // Throws if the activity's drawer list is null.
            Objects.requireNonNull(activity.drawerListView).collapseGroup(expandedGroup);
        }
        expandedGroup = groupPosition;
    }
}
