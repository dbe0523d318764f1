/*
 * Sends a child click in an expandable list to the owning SubCategoryFragment's openSizeCategory,
 * with the clicked group and child positions and the view. The mode given at construction picks
 * the category list: 0 passes visibleCategories and any other value passes orderTypeCategories.
 */
package app.listeners3;

import android.view.View;
import android.widget.ExpandableListView;

import com.quarinix.android.bjsrestaurant.SubCategoryFragment;

public final class ChildSelectListener implements ExpandableListView.OnChildClickListener {
    public final int mode;
    public final SubCategoryFragment owner;

    public ChildSelectListener(SubCategoryFragment owner, int i) {
        this.mode = i;
        this.owner = owner;
    }

    @Override // android.widget.ExpandableListView.OnChildClickListener
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        switch (this.mode) {
            default:
                SubCategoryFragment subCategoryFragment = this.owner;
                subCategoryFragment.openSizeCategory(groupPosition, childPosition, view, subCategoryFragment.orderTypeCategories);
                // Returning false reports the click as not consumed.
                return false;
            case 0:
                SubCategoryFragment subCategoryFragment2 = this.owner;
                subCategoryFragment2.openSizeCategory(groupPosition, childPosition, view, subCategoryFragment2.visibleCategories);
                return false;
        }
    }
}
