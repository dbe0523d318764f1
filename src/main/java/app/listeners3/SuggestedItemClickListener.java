/*
 * Opens the detail screen for a suggested menu item tapped in a dialog shown over an
 * ItemDetailFragment. Both branches copy the item's id, name, price, calorie, nutrition and
 * disclaimer fields from the SuggestedItemList into arguments for a new ItemDetailFragment. They
 * then set the application's searchText to "notcombo", swap the new fragment into scrollContent
 * with a back-stack entry, and dismiss the dialog. Mode 0 differs only in also marking the item as
 * suggestive and passing its custom category id.
 */
package app.listeners3;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.baseobject.suggestiveselling.SuggestedItemList;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.ItemDetailFragment;
import com.quarinix.android.bjsrestaurant.R;

public final class SuggestedItemClickListener implements View.OnClickListener {

    /**
     * 0 selects the suggestive-item branch, and every other value takes the default branch.
     */
    public final int mode;
    public final SuggestedItemList list;
    public final ItemDetailFragment fragment;
    public final Dialog dialog;

    public SuggestedItemClickListener(SuggestedItemList suggestedItemList, ItemDetailFragment itemDetailFragment, Dialog dialog2, int id) {
        this.mode = id;
        this.list = suggestedItemList;
        this.fragment = itemDetailFragment;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        // These locals shadow the fields of the same names and refer to the same objects.
        SuggestedItemList list = this.list;
        ItemDetailFragment itemFragment = fragment;
        Dialog dialog = this.dialog;
        switch (mode) {
            case 0:
                String menuItemId = list.getItemId();

                Fragment menuItemDetailFragment = new ItemDetailFragment();
                Bundle bundle = new Bundle();
                // Both branches set this flag to true, regardless of where the suggestion was
                // shown.
                bundle.putBoolean("KEY_IS_FROM_MENU_ITEM_LIST_FRAGMENT", true);
                bundle.putString("MENUITEMID", menuItemId);
                bundle.putString("ItemName", list.getItemName());
                bundle.putString("ItemPrice", list.getItemPrice());
                // Only mode 0 sends these two keys. The default branch omits them, so its
                // arguments carry no suggestiveItem flag or suggestiveCatId.
                bundle.putBoolean("suggestiveItem", true);
                bundle.putString("suggestiveCatId", list.getCustomCatId());
                bundle.putString("ItemCalories", list.getItemCalories());
                bundle.putString("SubAttrCalories", list.getSubAttrCalories());
                bundle.putString("ItemNutritionNotes", list.getItemNutritionNotes());
                bundle.putString("AttrCalories", list.getAttrCalories());
                bundle.putString("ItemDisclaimer", list.getItemDisclaimer());
                // Sets a field on the application-wide instance, so the value outlives this
                // fragment and is seen by any later reader.
                BjsApplication.Companion.getInstance().searchText="notcombo";

                menuItemDetailFragment.setArguments(bundle);

                FragmentManager fragmentManager = itemFragment.getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // getActivity() is dereferenced for the tag string, so this throws
                // NullPointerException if the fragment is detached when the tap arrives.
                fragmentTransaction.replace(R.id.scrollContent, menuItemDetailFragment, itemFragment.getActivity().getResources().getString(R.string.item_detail_tag));
                // The back-stack entry lets Back return to the current detail screen.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                // commit() only schedules the transaction, so the dialog is dismissed right away
                // rather than after the new fragment appears.
                dialog.dismiss();
                break;
            default:
                String menuItemId2 = list.getItemId();

                Fragment menuItemDetailFragment2 = new ItemDetailFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("KEY_IS_FROM_MENU_ITEM_LIST_FRAGMENT", true);
                bundle2.putString("MENUITEMID", menuItemId2);
                bundle2.putString("ItemName", list.getItemName());
                bundle2.putString("ItemPrice", list.getItemPrice());
                // Set here among the other arguments, with the same effect as in mode 0.
                BjsApplication.Companion.getInstance().searchText="notcombo";
                bundle2.putString("ItemCalories", list.getItemCalories());
                bundle2.putString("SubAttrCalories", list.getSubAttrCalories());
                bundle2.putString("ItemNutritionNotes", list.getItemNutritionNotes());
                bundle2.putString("AttrCalories", list.getAttrCalories());
                bundle2.putString("ItemDisclaimer", list.getItemDisclaimer());

                menuItemDetailFragment2.setArguments(bundle2);

                FragmentManager fragmentManager1 = itemFragment.getFragmentManager();
                FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                fragmentTransaction1.replace(R.id.scrollContent, menuItemDetailFragment2, itemFragment.getActivity().getResources().getString(R.string.item_detail_tag));
                fragmentTransaction1.addToBackStack(null);
                fragmentTransaction1.commit();
                dialog.dismiss();
                break;
        }
    }
}
