/*
 * Opens the detail for a tapped menu row: action 0 looks the position up in the main items, and
 * any other action looks it up in the not-available items.
 */
package app.listeners3;

import android.view.View;
import android.widget.AdapterView;

import com.quarinix.android.bjsrestaurant.MenuItemListFragment;

public final class ItemClickListener2 implements AdapterView.OnItemClickListener {
   public final int action;
   public final MenuItemListFragment fragment;

   public ItemClickListener2(MenuItemListFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      MenuItemListFragment fragment = this.fragment;
      switch (this.action) {
      case 0:
         fragment.openMenuItemDetail(position, fragment.getMainItems(), false);
         return;
      default:
         // Passes true as the third argument here, where the main list passes false.
         fragment.openMenuItemDetail(position, fragment.getNotAvailItems(), true);
         return;
      }
   }
}
