package app.listeners3;

import android.widget.ExpandableListView;

import com.quarinix.android.bjsrestaurant.ItemDetailFragment;
import com.quarinix.android.utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reacts to a group collapsing in one of two expandable lists on the item detail fragment. The
 * index given at construction selects the list and hands it to the matching AppUtils routine.
 */
public final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
   public final int index;
   public final ItemDetailFragment owner;

   public GroupCollapseListener(ItemDetailFragment owner, int index) {
      this.index = index;
      this.owner = owner;
   }

   @Override
   public final void onGroupCollapse(int groupPosition) {
      ItemDetailFragment fragment;
      // Index 0 handles the main list together with the fragment's sideName. Any other index
      // handles the combo list together with its attribute adapter.
      switch (this.index) {
         case 0: {
            fragment = this.owner;
            ItemDetailFragment.Companion companion = ItemDetailFragment.Companion;
            ExpandableListView list = fragment.expandableList;
            // The list field is filled in elsewhere on the fragment; a collapse that arrives while
            // it is still null throws here.
            Intrinsics.checkNotNull(list);
            AppUtils.Companion.handleGroupCollapse(list, fragment.sideName);
            break;
         }
         default: {
            fragment = this.owner;
            ItemDetailFragment.Companion companion = ItemDetailFragment.Companion;
            ExpandableListView comboList = fragment.comboExpandList;
            // As with the main list, the combo list must already exist.
            Intrinsics.checkNotNull(comboList);
            AppUtils.Companion.handleComboGroupCollapse(comboList, fragment.attributeAdapter);
            break;
         }
      }

   }
}
