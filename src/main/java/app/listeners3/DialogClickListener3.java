/*
 * Action 1 moves the user on from the combo sheet. When the pending extras say the user is logged
 * in, it goes to the shopping cart. Otherwise it opens a fresh menu items screen and deletes the
 * combo table, and both paths then dismiss the sheet.
 */
package app.listeners3;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.ComboSpecialFragment;
import com.quarinix.android.bjsrestaurant.HelpDialogOpener;
import com.quarinix.android.bjsrestaurant.MenuItemsFragment;

import java.util.logging.Level;
import com.quarinix.android.bjsrestaurant.R;

/**
 * Click handler for the ComboSpecialFragment bottom sheet reached through HelpDialogOpener; action
 * 0 and unknown codes only dismiss the sheet.
 */
public final class DialogClickListener3 implements View.OnClickListener {
   public final int action;
   public final HelpDialogOpener owner;

   public DialogClickListener3(HelpDialogOpener owner, int action) {
      this.action = action;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
      case 0:
         this.owner.fragment.bottomSheet.dismiss();
         return;
      case 1: {
         ComboSpecialFragment fragment = this.owner.fragment;
         try {
            if (BjsApplication.Companion.getPendingExtras().loggedIn) {
               ((BjsMainActivity) fragment.getActivity()).openShoppingCart(fragment.getResources().getString(2131887054));
               fragment.bottomSheet.dismiss();
            } else {
               FragmentManager manager = fragment.getFragmentManager();
               MenuItemsFragment menuItemsFragment = new MenuItemsFragment();
               // With no fragment manager the screen change is skipped, but the combo table is
               // still deleted and the sheet dismissed.
               if (manager != null) {
                  FragmentTransaction ft = manager.beginTransaction();
                  // The new screen replaces the frame container's content and goes on the back
                  // stack, so Back returns to the current screen.
                  ft.replace(R.id.frame_container, menuItemsFragment, "menuitemsfragment");
                  ft.addToBackStack(null);
                  ft.commit();
               }
               fragment.menuList.deleteComboTable();
               fragment.bottomSheet.dismiss();
            }
         } catch (Exception e) {
            // A failure in either path is logged at INFO and ends the click; a sheet not yet
            // dismissed stays open.
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
         }
         return;
      }
      default:
         this.owner.fragment.bottomSheet.dismiss();
         return;
      }
   }
}
