/*
 * Keeps one group open in an ItemDetailFragment expandable list: on a child click it collapses
 * every group except the clicked child's group. Mode 0 works on expandableList and counts groups
 * by attributeNames. Any other mode works on comboExpandList and counts groups by comboItems.
 */
package app.listeners3;

import android.view.View;
import android.widget.ExpandableListView;

import com.quarinix.android.bjsrestaurant.ItemDetailFragment;

import java.util.ArrayList;

public final class ExclusiveExpandListener implements ExpandableListView.OnChildClickListener {
    public final int mode;
    public final ItemDetailFragment owner;

    public ExclusiveExpandListener(ItemDetailFragment itemDetailFragment, int i) {
        this.mode = i;
        this.owner = itemDetailFragment;
    }

    @Override // android.widget.ExpandableListView.OnChildClickListener
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        ItemDetailFragment itemDetailFragment = this.owner;
        switch (this.mode) {
            case 0:
                ArrayList arrayList = itemDetailFragment.attributeNames;
                // The loop bound comes from the owner's list size, not from the list view, so each
                // list entry is taken as one group. For example, with 3 attribute names and group
                // 1 clicked, groups 0 and 2 are collapsed.
                int size = arrayList.size();
                // keep only the clicked group expanded
                for (int index = 0; index < size; index++) {
                    if (index != groupPosition) {
                        ExpandableListView expandableListView2 = itemDetailFragment.expandableList;
                        expandableListView2.collapseGroup(index);
                    }
                }
                return false;
            default:
                ArrayList arrayList2 = itemDetailFragment.comboItems;
                int size2 = arrayList2.size();
                for (int index = 0; index < size2; index++) {
                    if (index != groupPosition) {
                        ExpandableListView expandableListView3 = itemDetailFragment.comboExpandList;
                        expandableListView3.collapseGroup(index);
                    }
                }
                return false;
        }
    }
}
