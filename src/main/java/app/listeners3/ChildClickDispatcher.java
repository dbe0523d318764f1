/*
 * Answers child-row clicks in expandable lists on several screens. The kind passed at construction
 * picks the screen, and owner is cast to that screen's fragment type, so a kind paired with the
 * wrong fragment throws a ClassCastException on the first click. Kind 0 consumes clicks on
 * shopping-cart rows that belong to a combo. Kind 1, and any kind other than 0, 2 or 3, collapses
 * every other attribute group in the item options dialog. Kind 2 opens the combo order screen for
 * the tapped combo item, and kind 3 clears a first-time flag. A true result tells the list the
 * click was handled.
 */
package app.listeners3;

import com.quarinix.android.bjsrestaurant.GO_ViewEditGroupParticipantsOrder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.quarinix.android.baseobject.ComboDataCategoryList;
import com.quarinix.android.baseobject.ShoppingCartList;
import com.quarinix.android.bjsrestaurant.ComboSpecialFragment;
import com.quarinix.android.bjsrestaurant.ItemOptionsDialog;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;

import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.logging.Level;

public final class ChildClickDispatcher implements ExpandableListView.OnChildClickListener {
    // Selects which screen's child-click behaviour this instance performs
    public final int kind;
    /**
     * The fragment whose state each kind reads or changes; its runtime type must match the kind.
     */
    public final Fragment owner;

    public ChildClickDispatcher(Fragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        switch (this.kind) {
            case 0:
                ShoppingCartFragment.CartStore cartStore = ShoppingCartFragment.companion;
                ShoppingCartFragment shoppingCartFragment = (ShoppingCartFragment) this.owner;
                Intrinsics.checkNotNullParameter(shoppingCartFragment, "this$0");
                // groupPosition indexes cartItems4 directly, so list groups must line up
                // one-to-one with cart entries.
                String comboName = ((ShoppingCartList) shoppingCartFragment.cartItems4.get(groupPosition)).getComboName();
                // A non-empty combo name marks the click as handled, so the list takes no default
                // action. A null or empty name returns false.
                if (!TextUtils.isEmpty(comboName)) {
                    return true;
                }
                return false;
            case 1:
                ItemOptionsDialog.Companion companion = ItemOptionsDialog.Companion;
                ItemOptionsDialog itemCustomiseSheet = (ItemOptionsDialog) this.owner;
                Intrinsics.checkNotNullParameter(itemCustomiseSheet, "this$0");
                ArrayList arrayList = itemCustomiseSheet.getCategoryList();
                Intrinsics.checkNotNull(arrayList);
                // Collapses every category group except the one holding the tapped child. For
                // example, with 4 categories and groupPosition 2, groups 0, 1 and 3 are collapsed.
                // A null category list or list view fails the not-null check.
                int size = arrayList.size();
                for (int i4 = 0; i4 < size; i4++) {
                    if (i4 != groupPosition) {
                        ExpandableListView expandableListView2 = itemCustomiseSheet.getAttributeListView();
                        Intrinsics.checkNotNull(expandableListView2);
                        expandableListView2.collapseGroup(i4);
                    }
                }
                // Returns false so the list still applies its default child-click handling.
                return false;
            case 2:
                ComboSpecialFragment.ComboItemListFragment comboItemListFragment = (ComboSpecialFragment.ComboItemListFragment) this.owner;
                comboItemListFragment.getClass();
                try {
                    // Maps the group index to a group name through groupNames, then to that
                    // group's items through groupedItems. A name with no entry yields null and
                    // nothing opens. An index out of range throws and lands in the catch below,
                    // which logs it.
                    ArrayList groupItems = (ArrayList) comboItemListFragment.groupedItems.get(comboItemListFragment.groupNames.get(groupPosition));
                    if (groupItems != null) {
                        ComboSpecialFragment comboSelectFragment = ComboSpecialFragment.instance;
                        // childPosition indexes into the group's own list.
                        ComboDataCategoryList comboDataCategoryList = (ComboDataCategoryList) groupItems.get(childPosition);
                        comboSelectFragment.getClass();
                        comboSelectFragment.openComboOrderSelect(comboDataCategoryList);
                    }
                } catch (Exception e) {
                    comboItemListFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
                return false;
            case 3:
                ((GO_ViewEditGroupParticipantsOrder) this.owner).firsttime = false;
                return false;
            default:
                ItemOptionsDialog.Companion i5 = ItemOptionsDialog.Companion;
                ItemOptionsDialog itemCustomizeSheet = (ItemOptionsDialog) this.owner;
                Intrinsics.checkNotNullParameter(itemCustomizeSheet, "this$0");
                ArrayList categoryList = itemCustomizeSheet.getCategoryList();
                Intrinsics.checkNotNull(categoryList);
                int size2 = categoryList.size();
                for (int i7 = 0; i7 < size2; i7++) {
                    if (i7 != groupPosition) {
                        ExpandableListView expandableListView3 = itemCustomizeSheet.getAttributeListView();
                        Intrinsics.checkNotNull(expandableListView3);
                        expandableListView3.collapseGroup(i7);
                    }
                }
                return false;
        }
    }
}
