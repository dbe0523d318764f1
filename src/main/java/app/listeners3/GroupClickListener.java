/*
 * Opens a sub-category when a group header is clicked. The constant chosen at construction picks
 * which of the owner fragment's category lists is passed along.
 */
package app.listeners3;

import android.view.View;
import android.widget.ExpandableListView;

import com.quarinix.android.bjsrestaurant.SubCategoryFragment;

public final class GroupClickListener implements ExpandableListView.OnGroupClickListener {

   public final int action;
   public final SubCategoryFragment owner;

   public GroupClickListener(SubCategoryFragment owner, int action) {
      this.action = action;
      this.owner = owner;
   }

   @Override
   public final boolean onGroupClick(ExpandableListView parent, View groupView, int groupPosition, long id) {
      SubCategoryFragment owner;
      // Action 0 opens from visibleCategories. Every other value falls to orderTypeCategories.
      switch (this.action) {
         case 0:
            owner = this.owner;
            owner.openSubCategory(groupPosition, groupView, owner.visibleCategories);
            break;
         default:
            owner = this.owner;
            owner.openSubCategory(groupPosition, groupView, owner.orderTypeCategories);
            break;
      }

      // Returning false leaves the click unconsumed, so the list still runs its own expand and
      // collapse handling.
      return false;
   }
}
