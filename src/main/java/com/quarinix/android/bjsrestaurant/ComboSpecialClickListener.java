/*
 * Opens the combo-special screen when a combo menu item is tapped in a bottom sheet. The
 * constructor captures the menu fragment, the sheet, the tapped MenuEntity, the combo's parallel
 * category lists and its price. onClick first saves the time shown on the menu screen. It then
 * packs all of these, plus the fragment's out-of-stock lists, into a Bundle, swaps
 * ComboSpecialFragment into the menu list container on the back stack, and closes the sheet.
 */
package com.quarinix.android.bjsrestaurant;


import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsentities.MenuEntity;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;

public final class ComboSpecialClickListener implements View.OnClickListener {
    /**
     * Menu screen that supplies the time view, selected date, context, fragment manager and
     * out-of-stock lists read in onClick.
     */
    public final MenuItemsFragment screen;

    public final BottomSheetDialog bottomSheet;

    public final MenuEntity menuItem;

    /**
     * The list fields are passed unchanged to Bundle.putStringArrayList, so the receiving fragment
     * reads them as string lists.
     */
    public final ArrayList selectedIds;

    public final ArrayList comboDesc;

    public final ArrayList comboCatIds;

    public final ArrayList comboPriceTypes;

    public final ArrayList comboCatPicks;

    public final ArrayList comboCatQtys;

    public final String comboPrice;

    public ComboSpecialClickListener(MenuItemsFragment screen, BottomSheetDialog bottomSheet,
                                     MenuEntity menuItem, ArrayList selectedIds,
                                     ArrayList comboDesc, ArrayList comboCatIds,
                                     ArrayList comboPriceTypes, ArrayList comboCatPicks,
                                     ArrayList comboCatQtys, String comboPrice) {
        this.screen = screen;
        this.bottomSheet = bottomSheet;
        this.menuItem = menuItem;
        this.selectedIds = selectedIds;
        this.comboDesc = comboDesc;
        this.comboCatIds = comboCatIds;
        this.comboPriceTypes = comboPriceTypes;
        this.comboCatPicks = comboCatPicks;
        this.comboCatQtys = comboCatQtys;
        this.comboPrice = comboPrice;
    }

    @Override
    public final void onClick(View view) {
        MenuItemsFragment owner = screen;
        // The time is saved only when the text view shows one; an empty view leaves the stored
        // selected and current time untouched.
        if (!TextUtils.isEmpty(owner.timeTextView.getText())) {
            PreferenceStore.saveSelectedTime(owner.context, owner.timeTextView.getText().toString(), owner.selectedDate);
            PreferenceStore.setCurrentTime(owner.context, owner.timeTextView.getText().toString());
        }

        // Records the item's category application-wide before the combo screen opens.
        BjsApplication.Companion.getInstance().setSelectedCatId(menuItem.getCatId());
        Fragment fragment = new ComboSpecialFragment();
        Bundle b = new Bundle();
        b.putStringArrayList("Selectedids", selectedIds);
        b.putStringArrayList("OutOfStockList",
                owner.outOfStockItemList);
        b.putStringArrayList("ComboDesc", comboDesc);
        b.putStringArrayList("Combocatid", comboCatIds);
        b.putStringArrayList("ComboPriceType", comboPriceTypes);
        b.putStringArrayList("ComboCatPick", comboCatPicks);
        b.putStringArrayList("ComboCatQty", comboCatQtys);
        b.putString("ComboName", menuItem.getItemName());
        b.putString("Comboid", menuItem.getItemId());
        b.putString("category", menuItem.getCatId());
        b.putString("CATEGORYNAME", menuItem.getItemName());
        b.putString("COMBOIMAGEURL", menuItem.getItemImageURL());
        b.putString("COMBOPRICE", comboPrice);
        // The Bundle goes to the application here, before the two attribute out-of-stock lists are
        // added below; the fragment's arguments are this same Bundle object with every entry.
        BjsApplication.Companion.getInstance().setPendingExtras(b);
        b.putStringArrayList("OutOfStockAttributeList", owner.outOfStockAttrList);
        b.putStringArrayList("OutOfStockSubAttributeList", owner.outOfStockSubAttrList);
        fragment.setArguments(b);
        BjsApplication.Companion.getInstance().setComboOpened(false);
        FragmentManager fragmentManager = owner.getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.menuitemlist_layout, fragment,
                owner.getString(R.string.menuitemfragment));
        // Named back-stack entry, so pressing back pops the combo screen and restores the replaced
        // menu list fragment.
        transaction.addToBackStack("combospecial");
        transaction.commit();
        // The sheet is dismissed only after the transaction is committed.
        bottomSheet.dismiss();
    }
}
