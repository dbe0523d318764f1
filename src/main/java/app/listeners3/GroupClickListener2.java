/*
 * Handles group clicks in an ItemDetailFragment expandable list by returning false in every mode.
 * False tells ExpandableListView the click is not consumed, so its default expand and collapse
 * toggling still runs. The owner reference is stored but not read here.
 */
package app.listeners3;

import android.view.View;
import android.widget.ExpandableListView;

import com.quarinix.android.bjsrestaurant.ItemDetailFragment;

public final class GroupClickListener2 implements ExpandableListView.OnGroupClickListener {
    public final int mode;
    public final ItemDetailFragment owner;

    public GroupClickListener2(ItemDetailFragment itemDetailFragment, int i) {
        this.mode = i;
        this.owner = itemDetailFragment;
    }

    @Override // android.widget.ExpandableListView.OnGroupClickListener
    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        switch (this.mode) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
