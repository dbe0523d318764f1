/*
 * Runs one action on MenuItemListFragment for each click, chosen by the code fixed at
 * construction. Codes 0 and 1 toggle the not-available list, and 2 and 3 explain why items are not
 * recommended. Code 4 rebinds the list adapter, and 5 and any other code dismiss the fragment's
 * dialog.
 */
package app.listeners3;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.quarinix.android.bjsentities.MenuEntity;
import com.quarinix.android.bjsrestaurant.MenuItemListFragment;
import com.quarinix.android.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;

public final class RestaurantActionClickListener implements View.OnClickListener {
   public final int action;
   public final MenuItemListFragment fragment;

   public RestaurantActionClickListener(MenuItemListFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      MenuItemListFragment fragment = this.fragment;
      switch (this.action) {
      case 0:
         // Codes 0 and 1 share this toggle, so either view can switch the list.
         fragment.toggleNotAvailList();
         return;
      case 1:
         fragment.toggleNotAvailList();
         return;
      case 2: {
         Context context = fragment.getContext();
         // appContext is set to this fragment's context before showMessage is called.
         AppUtils.appContext = context;
         // recommendedItems must hold at least one entry, because get(0) on an empty list throws
         // IndexOutOfBoundsException.
         ArrayList items = fragment.recommendedItems;
         String shortMsg = ((MenuEntity) items.get(0)).getOrderTypeAvailableShortMsg();
         // The first item's own short and full messages are shown only when both are non-empty;
         // otherwise a generic titled message is used.
         if (shortMsg.length() > 0) {
            String msg = ((MenuEntity) items.get(0)).getOrderTypeAvailableMsg();
            if (msg.length() > 0) {
               String shortMsg1 = ((MenuEntity) items.get(0)).getOrderTypeAvailableShortMsg();
               String msg1 = ((MenuEntity) items.get(0)).getOrderTypeAvailableMsg();
               AppUtils.AppUtilsHelper.showMessage(shortMsg1, msg1);
               return;
            }
         }

         String format = fragment.getResources().getString(2131887104);
         // Arrays.copyOf with length 1 yields a one-element array, so the resource format gets
         // orderType as its only argument.
         AppUtils.AppUtilsHelper.showMessage("Not Recommended Items", String.format(format, Arrays.copyOf(new Object[]{fragment.orderType}, 1)));
         return;
      }
      case 3: {
         Context context = fragment.getContext();
         AppUtils.appContext = context;
         // Follows the same steps as code 2.
         ArrayList items = fragment.recommendedItems;
         String shortMsg = ((MenuEntity) items.get(0)).getOrderTypeAvailableShortMsg();
         if (shortMsg.length() > 0) {
            String msg = ((MenuEntity) items.get(0)).getOrderTypeAvailableMsg();
            if (msg.length() > 0) {
               String shortMsg1 = ((MenuEntity) items.get(0)).getOrderTypeAvailableShortMsg();
               String msg1 = ((MenuEntity) items.get(0)).getOrderTypeAvailableMsg();
               AppUtils.AppUtilsHelper.showMessage(shortMsg1, msg1);
               return;
            }
         }

         String format = fragment.getResources().getString(2131887104);
         AppUtils.AppUtilsHelper.showMessage("Not Recommended Items", String.format(format, Arrays.copyOf(new Object[]{fragment.orderType}, 1)));
         return;
      }
      case 4:
         // With no adapter set yet, the click does nothing.
         if (fragment.adapter != null) {
            fragment.getListView().setAdapter(fragment.adapter);
            BaseAdapter adapter = fragment.adapter;
            adapter.notifyDataSetChanged();
         }
         return;
      case 5: {
         android.app.Dialog dialog = fragment.dialog;
         dialog.dismiss();
         return;
      }
      default: {
         android.app.Dialog dialog = fragment.dialog;
         dialog.dismiss();
         return;
      }
      }
   }
}
