/*
 * Keeps an expandable list on one of several host screens to a single open group. When a group
 * expands, the previously expanded group is collapsed, the new index is stored on the host, and on
 * some screens the list height is recomputed. The screenId given at construction decides which
 * type `screen` is cast to, so a mismatched pair fails with ClassCastException. The listener keeps
 * no state of its own; the remembered index lives on the host.
 */
package app.listeners3;

import androidx.fragment.app.Fragment;

import android.widget.ExpandableListView;


import com.quarinix.android.bjsrestaurant.ComboSpecialFragment;
import com.quarinix.android.bjsrestaurant.FaqFragment;
import com.quarinix.android.bjsrestaurant.CheckoutFragment2;
import com.quarinix.android.bjsrestaurant.ItemOptionsDialog;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;
import com.quarinix.android.bjsrestaurant.SubCategoryFragment;
import com.quarinix.android.utils.AppUtilsHelper;

import java.util.HashMap;
import java.util.Objects;
import java.util.logging.Level;

public final class GroupExpandListener2 implements ExpandableListView.OnGroupExpandListener {

  public final int screenId;

  public final Fragment screen;

  public GroupExpandListener2(Fragment screen, int screenId) {
    this.screenId = screenId;
    this.screen = screen;
  }

  @Override
  public final void onGroupExpand(int position) {

    switch (screenId) {

      // An index of -1 means no group is open. For example, with expandedGroup 2 and position 5,
      // group 2 collapses and 5 is stored. If the collapse or the resize throws, the exception is
      // logged at INFO, and a failed collapse leaves the old index in place.
      case 0: {
        ShoppingCartFragment cart = (ShoppingCartFragment) screen;
        try {
          int expandedGroup = cart.expandedGroup;
          if (expandedGroup != -1 && position != expandedGroup) {
            cart.expandableListView.collapseGroup(cart.expandedGroup);
          }
          cart.expandedGroup = position;
          ShoppingCartFragment.setListViewHeight(cart.expandableListView);
        } catch (Exception e) {
          cart.logger.log(Level.INFO, "BjsShoppingCart", e);
        }
        return;
      }

      case 1: {
        CheckoutFragment2 groups = (CheckoutFragment2) screen;
        try {
          int expandedGroup = groups.expandedGroup;
          if (expandedGroup != -1 && position != expandedGroup) {
            groups.checkoutListView.collapseGroup(groups.expandedGroup);
          }
          groups.expandedGroup = position;
          CheckoutFragment2.updateListHeight(groups.checkoutListView);
        } catch (Exception e) {
          groups.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        return;
      }

      // This branch tests >= 0 rather than != -1, so any negative stored index counts as none
      // open.
      case 2: {
        ItemOptionsDialog attributes = (ItemOptionsDialog) screen;
        int selectedGroup = attributes.getCategoryPosition();
        if (selectedGroup >= 0 && selectedGroup != position) {
          attributes.getAttributeListView().collapseGroup(selectedGroup);
        }
        attributes.setCategoryPosition(position);
        HashMap map = attributes.getAttributesByCategory();
        // With more than two categories the dialog measures its own list. With two or fewer, the
        // shared helper sets the height instead.
        if (map.size() > 2) {
          attributes.setListViewHeight(attributes.getAttributeListView(),
              attributes.getAdapter(), attributes.getActivity());
        } else {
          AppUtilsHelper.Companion.setExpandableListHeight(attributes.getAttributeListView(),
              attributes.getAdapter(), true, attributes.getActivity());
        }
        return;
      }

      // No index is stored here. Instead, every group other than the new one is collapsed, so with
      // 4 groups and position 1, groups 0, 2 and 3 are collapsed.
      case 3: {
        ComboSpecialFragment.ComboItemListFragment page = (ComboSpecialFragment.ComboItemListFragment) screen;
        try {
          for (int i = 0; i < page.groupNames.size(); i++) {
            if (i != position) {
              page.expandableListView.collapseGroup(i);
            }
          }
        } catch (Exception e) {
          page.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        return;
      }

      // Same single-open tracking as the cart, but the list height is left unchanged.
      case 4: {
        FaqFragment sections = (FaqFragment) screen;
        int lastExpandedPosition = sections.selectedGroup;
        if (lastExpandedPosition != -1 && position != lastExpandedPosition) {
          sections.expandableListView.collapseGroup(lastExpandedPosition);
        }
        sections.selectedGroup = position;
        return;
      }

      case 5: {
        ExpandableGroupFragment groupScreen = (ExpandableGroupFragment) screen;
        // The pending-expand flag is cleared before collapsing. setSelection then scrolls the list
        // to the newly opened group.
        groupScreen.expandPending = false;
        int expandedIndex = groupScreen.expandedIndex;
        if (expandedIndex != -1 && position != expandedIndex) {
          groupScreen.groupListView.collapseGroup(expandedIndex);
        }
        groupScreen.expandedIndex = position;
        groupScreen.groupListView.setSelection(position);
        return;
      }

      // Nothing is collapsed here, so several groups can stay open; each expansion only resizes
      // the list.
      case 6: {
        SubCategoryFragment host = (SubCategoryFragment) screen;
        OrderHelper.setListViewHeight(host.groupListView);
        return;
      }

      // Any other screenId is cast to ItemOptionsDialog. It tracks the open category like case 2,
      // but does no resizing.
      default: {
        ItemOptionsDialog options = (ItemOptionsDialog) screen;
        int previousGroup = options.getCategoryPosition();
        if (previousGroup >= 0 && previousGroup != position) {
          options.getAttributeListView().collapseGroup(previousGroup);
        }
        options.setCategoryPosition(position);

        HashMap map = options.getAttributesByCategory();
        // only the list view and the activity are required here
        if (map.size() > 2) {
          // Throws NullPointerException if the list view or the activity is null, whatever the
          // category count.
          Objects.requireNonNull(options.getAttributeListView());
          Objects.requireNonNull(options.getActivity());
        } else {
          Objects.requireNonNull(options.getAttributeListView());
          Objects.requireNonNull(options.getActivity());
        }
        return;
      }
    }
  }
}
