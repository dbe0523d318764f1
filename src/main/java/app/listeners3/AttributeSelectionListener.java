/*
 * Handles taps in an item-options dialog's attribute list and records each choice in two places:
 * the dialog's in-memory models and MenuList. bindItem handles a sub-attribute cell chosen from an
 * AttributePopup grid. bindSummary handles a tap on an attribute row itself. Both branch on
 * whether the category behaves as "Multi-Select" or as a single choice. All shared state lives on
 * the ItemOptionsDialog: selectedItemsByGroup maps a group position to the SelectedItem holding
 * the chosen attribute's index and view, and selectedSubAttributes maps an attribute index to the
 * chosen SelectedSubAttribute. Both methods end with fragment.refreshGroup for the touched group,
 * bindItem only when the tapped cell is available.
 */
package app.listeners3;

import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.baseobject.SelectedItem;
import com.quarinix.android.baseobject.SelectedSubAttribute;
import com.quarinix.android.bjsentities.MenuAttributeForCart;
import com.quarinix.android.bjsentities.MenuSubAttributesForCart;
import com.quarinix.android.bjsrestaurant.ItemOptionsDialog;
import com.quarinix.android.db.MenuList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.menu2.UiUtils;
import app.ui.AnchoredPopup;
import app.ui.AttributePopup;
import app.ui.ItemBinder;

import java.util.ArrayList;
import java.util.HashMap;
import com.quarinix.android.bjsrestaurant.R;

public final class AttributeSelectionListener implements ItemBinder {
    /**
     * Every read and write of selection state goes through this dialog's getters and setters; the
     * listener keeps nothing else, so listeners sharing one dialog also share its selections.
     */
    public final ItemOptionsDialog fragment;

    public AttributeSelectionListener(ItemOptionsDialog fragment) {
        this.fragment = fragment;
    }

    /**
     * Applies a tap on the sub-attribute at actionId of mActionItemList. If the cell is
     * unavailable (availability "0", any case), only the dialog fields set at the start change. An
     * already selected cell only collapses the group. An unselected cell is selected by the
     * Multi-Select or single-choice rules below. selectedAttrIndex indexes the group's attribute
     * list and is also the key into selectedSubAttributes. The Intrinsics checks fail fast with an
     * exception when a non-null argument is null.
     */
    @Override
    public void bindItem(AttributePopup quickAction, int actionId, ArrayList mActionItemList, String catBehavior,
                                                TextView title, String attrCategory, HashMap selectedSubAttribute,
                                                int selectedAttrIndex, TextView attributeName, final int groupPosition,
                                                AttributePopup.SubAttributeAdapter gridAdapter) {
        Intrinsics.checkNotNullParameter(quickAction, "quickAction");
        Intrinsics.checkNotNullParameter(mActionItemList, "mActionItemList");
        Intrinsics.checkNotNullParameter(catBehavior, "catBehavior");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(attrCategory, "attrCategory");
        Intrinsics.checkNotNullParameter(selectedSubAttribute, "selectedSubAttribute");
        Intrinsics.checkNotNullParameter(attributeName, "attributeName");
        Intrinsics.checkNotNullParameter(gridAdapter, "gridAdapter");
        // Read before any state changes, so an actionId outside mActionItemList throws before the
        // dialog is touched.
        MenuSubAttributesForCart selectedSubAttribCell = (MenuSubAttributesForCart) mActionItemList.get(actionId);
        SelectedItem existingItem;
        SelectedSubAttribute existinSubItem;
        new ArrayList<>();
        // These setters hand the popup's list, the sub-attribute map and the attribute index to
        // the dialog even when the tap is later ignored.
        fragment.setActionItemList(mActionItemList);
        fragment.setSelectedSubAttributes(selectedSubAttribute);
        fragment.setSelectedPosition(selectedAttrIndex);
        // existinSubItem starts as a fresh holder and is replaced only when selectedSubAttributes
        // already has an entry for selectedAttrIndex; whichever holder it ends as is the one
        // stored for the new choice.
        existinSubItem = new SelectedSubAttribute();
        // A single-choice group with no earlier choice ends up storing this fresh holder; when the
        // group already has an entry, this is swapped for that entry below.
        fragment.setSelectedItem(new SelectedItem());
        // StringsKt.equals with true compares ignoring case, so "0" is the only availability value
        // that blocks the tap; a null availability counts as available.
        if (!StringsKt.equals(selectedSubAttribCell.getSubAttrAvailabilityTemp(), "0", true)) {
            // Only a cell flagged "false" is selected; any other value, null included, falls
            // through to the "true" check and otherwise reaches only the refresh.
            if (StringsKt.equals(selectedSubAttribCell.getIsSubAttributeSelected(), "false", true)) {
                // Multi-Select marks the parent attribute chosen without clearing anything else in
                // the group, and leaves the tapped sub-attribute's own flag and
                // selectedSubAttributes as they are.
                if (catBehavior.equalsIgnoreCase("Multi-Select")) {
                    attributeName.setBackgroundResource(2131230889);
                    attributeName.setTextColor(fragment.getResources().getColor(2131100682));
                    MenuAttributeForCart menuAttributeForCart;
                    Intrinsics.checkNotNull(fragment.getAttributesByCategory());
                    // A null list from getMappedItem leaves the in-memory flag unchanged, but
                    // update_byAttrName is still called, with a null name and id.
                    ArrayList<MenuAttributeForCart> attributesMenu = (ArrayList) UiUtils.getMappedItem(fragment.getCategoryList(), groupPosition, fragment.getAttributesByCategory());
                    if (attributesMenu != null) {
                        menuAttributeForCart = attributesMenu.get(selectedAttrIndex);
                    } else {
                        menuAttributeForCart = null;
                    }
                    if (menuAttributeForCart != null) {
                        menuAttributeForCart.setAttrIsPreSelected("True");
                    }
                    MenuList menuList = fragment.getMenuList();
                    // checkNotNull makes a missing MenuList fail at once rather than silently
                    // skipping the write.
                    Intrinsics.checkNotNull(menuList);
                    MenuAttributeForCart attr;
                    Intrinsics.checkNotNull(fragment.getAttributesByCategory());
                    ArrayList arrayList = (ArrayList) UiUtils.getMappedItem(fragment.getCategoryList(), groupPosition, fragment.getAttributesByCategory());
                    String attrName;
                    if (arrayList != null && (attr = (MenuAttributeForCart) arrayList.get(selectedAttrIndex)) != null) {
                        attrName = attr.getAttrName();
                    } else {
                        attrName = null;
                    }
                    String menuItemId = fragment.getMenuItemId();
                    // The category passed to MenuList is the group's entry in categoryList, the
                    // same list and index given to getMappedItem.
                    String catName = (String) fragment.getCategoryList().get(groupPosition);
                    Intrinsics.checkNotNull(fragment.getAttributesByCategory());
                    ArrayList arrayList2 = (ArrayList) UiUtils.getMappedItem(fragment.getCategoryList(), groupPosition, fragment.getAttributesByCategory());
                    MenuAttributeForCart attr2;
                    String attrId;
                    if (arrayList2 != null && (attr2 = (MenuAttributeForCart) arrayList2.get(selectedAttrIndex)) != null) {
                        attrId = attr2.getAttrId();
                    } else {
                        attrId = null;
                    }
                    menuList.update_byAttrName(attrName, "True", menuItemId, catName, "0", attrId,
                            fragment.getSiteId(), fragment.getChannelId());
                } else {
                    // Single choice: selectedItemsByGroup is keyed by group, so it holds at most
                    // one choice per group. The earlier choice is undone first: in the dialog, in
                    // its view and in MenuList.
                    if (fragment.getSelectedItemsByGroup().containsKey(groupPosition)) {
                        existingItem = (SelectedItem) fragment.getSelectedItemsByGroup().get(groupPosition);
                        // From here fragment.getSelectedItem() is the earlier holder, so the
                        // getSelectedItem lookups below resolve the previous attribute; the same
                        // holder is later updated in place for the new one.
                        fragment.setSelectedItem(existingItem);
                        Intrinsics.checkNotNull(existingItem);
                        // Only a non-null stored view is restyled; a holder with no view still has
                        // its attribute cleared.
                        final TextView previousView = (TextView) existingItem.getView();
                        if (previousView != null) {
                            FragmentActivity activity = fragment.getActivity();
                            Intrinsics.checkNotNull(activity);
                            previousView.setBackgroundColor(ContextCompat.getColor(activity, 2131099806));
                        }
                        if (previousView != null) {
                            FragmentActivity activity = fragment.getActivity();
                            Intrinsics.checkNotNull(activity);
                            previousView.setTextColor(ContextCompat.getColor(activity, R.color.black));
                        }
                        MenuAttributeForCart menuAttributeForCart2;
                        Intrinsics.checkNotNull(fragment.getAttributesByCategory());
                        ArrayList arrayList3 = (ArrayList) UiUtils.getMappedItem(fragment.getCategoryList(), groupPosition, fragment.getAttributesByCategory());
                        if (arrayList3 != null) {
                            // The attribute to clear is found through the stored holder rather
                            // than selectedAttrIndex, because the earlier choice can be a
                            // different row of the same group.
                            menuAttributeForCart2 = (MenuAttributeForCart) UiUtils.getSelectedItem(fragment.getSelectedItem(), arrayList3);
                        } else {
                            menuAttributeForCart2 = null;
                        }
                        if (menuAttributeForCart2 != null) {
                            menuAttributeForCart2.setAttrIsPreSelected("False");
                        }
                        MenuList menuList2 = fragment.getMenuList();
                        Intrinsics.checkNotNull(menuList2);
                        MenuAttributeForCart attr3;
                        Intrinsics.checkNotNull(fragment.getAttributesByCategory());
                        ArrayList arrayList4 = (ArrayList) UiUtils.getMappedItem(fragment.getCategoryList(), groupPosition, fragment.getAttributesByCategory());
                        String attrName2;
                        if (arrayList4 != null && (attr3 = (MenuAttributeForCart) UiUtils.getSelectedItem(fragment.getSelectedItem(), arrayList4)) != null) {
                            attrName2 = attr3.getAttrName();
                        } else {
                            attrName2 = null;
                        }
                        String menuItemId2 = fragment.getMenuItemId();
                        String catName2 = (String) fragment.getCategoryList().get(groupPosition);
                        MenuAttributeForCart attr11;
                        Intrinsics.checkNotNull(fragment.getAttributesByCategory());
                        ArrayList arrayList5 = (ArrayList) UiUtils.getMappedItem(fragment.getCategoryList(), groupPosition, fragment.getAttributesByCategory());
                        String attrId2;
                        if (arrayList5 != null && (attr11 = (MenuAttributeForCart) UiUtils.getSelectedItem(fragment.getSelectedItem(), arrayList5)) != null) {
                            attrId2 = attr11.getAttrId();
                        } else {
                            attrId2 = null;
                        }
                        // Mirrors the cleared flag into MenuList; if the list is null or the
                        // holder resolves nothing, the call still goes out with a null name and
                        // id.
                        menuList2.update_byAttrName(attrName2, "False", menuItemId2, catName2, "0", attrId2,
                                fragment.getSiteId(), fragment.getChannelId());
                        // Only the map entry is removed. fragment.getSelectedItem() still holds the
                        // earlier position, so the lookups below still resolve the previous
                        // attribute.
                        fragment.getSelectedItemsByGroup().remove(Integer.valueOf(groupPosition));
                        MenuList menuList3 = fragment.getMenuList();
                        Intrinsics.checkNotNull(menuList3);
                        MenuAttributeForCart attr5;
                        Intrinsics.checkNotNull(fragment.getAttributesByCategory());
                        ArrayList arrayList6 = (ArrayList) UiUtils.getMappedItem(fragment.getCategoryList(), groupPosition, fragment.getAttributesByCategory());
                        String attrName3;
                        if (arrayList6 != null && (attr5 = (MenuAttributeForCart) UiUtils.getSelectedItem(fragment.getSelectedItem(), arrayList6)) != null) {
                            attrName3 = attr5.getAttrName();
                        } else {
                            attrName3 = null;
                        }
                        String catId = (String) fragment.getCategoryList().get(groupPosition);
                        String menuItemId3 = fragment.getMenuItemId();
                        MenuAttributeForCart attr6;
                        Intrinsics.checkNotNull(fragment.getAttributesByCategory());
                        ArrayList arrayList7 = (ArrayList) UiUtils.getMappedItem(fragment.getCategoryList(), groupPosition, fragment.getAttributesByCategory());
                        String attrId3;
                        if (arrayList7 != null && (attr6 = (MenuAttributeForCart) UiUtils.getSelectedItem(fragment.getSelectedItem(), arrayList7)) != null) {
                            attrId3 = attr6.getAttrId();
                        } else {
                            attrId3 = null;
                        }
                        // The earlier attribute's sub-attributes are loaded from MenuList and kept
                        // as the dialog's subAttributeOptions, so the loop below works on these
                        // rows, not on mActionItemList.
                        ArrayList subAttributes = menuList3.getSubAttributeName(attrName3,
                                catId, menuItemId3, "0", attrId3, fragment.getSiteId(), fragment.getChannelId());
                        // A null list from getSubAttributeName fails here instead of inside the
                        // loop.
                        Intrinsics.checkNotNullExpressionValue(subAttributes, "getSubAttributeName(...)");
                        fragment.setSubAttributeOptions(subAttributes);
                        int subCounter;
                        int length = subAttributes.size();
                        // Each option flagged "true" in any case is set to "false" in memory and
                        // in MenuList. Example: options A "true", B "false", C "TRUE" send
                        // update_subattribute "False" for A and C only. The bound is the size of
                        // the list just stored.
                        for (subCounter = 0; subCounter < length; subCounter++) {
                            if (StringsKt.equals(((MenuSubAttributesForCart) fragment.getSubAttributeOptions().get(subCounter)).getIsSubAttributeSelected(), "true", true)) {
                                ((MenuSubAttributesForCart) fragment.getSubAttributeOptions().get(subCounter)).setIsSubAttributeSelected("false");
                                MenuList menuList4 = fragment.getMenuList();
                                Intrinsics.checkNotNull(menuList4);
                                String subAttrName = ((MenuSubAttributesForCart) fragment.getSubAttributeOptions().get(subCounter)).getSubAttrName();
                                String menuItemId4 = fragment.getMenuItemId();
                                String catId2 = (String) fragment.getCategoryList().get(groupPosition);
                                menuList4.update_subattribute(subAttrName, "False", menuItemId4, catId2, "0", fragment.getSiteId(),
                                        fragment.getChannelId(), ((MenuSubAttributesForCart) fragment.getSubAttributeOptions().get(subCounter)).getSubAttrId());
                            }
                        }
                    }
                    // Runs for every single-choice tap, with or without an earlier choice: the
                    // tapped row is styled, its attribute flagged "True", and the holder records
                    // the new index and view.
                    attributeName.setBackgroundResource(2131230889);
                    attributeName.setTextColor(fragment.getResources().getColor(2131100682));
                    Intrinsics.checkNotNull(fragment.getAttributesByCategory());
                    ((MenuAttributeForCart) ((ArrayList) UiUtils.getMappedItemNonNull(fragment.getCategoryList(), groupPosition, fragment.getAttributesByCategory())).get(selectedAttrIndex)).setAttrIsPreSelected("True");
                    // Example: group 2 held a holder at position 1; tapping a sub-attribute under
                    // attribute 0 clears attribute 1 above, then this holder's position becomes 0
                    // and its view becomes attributeName.
                    SelectedItem selectedItem = fragment.getSelectedItem();
                    Intrinsics.checkNotNull(selectedItem);
                    selectedItem.setPosition(selectedAttrIndex);
                    SelectedItem selectedItem2 = fragment.getSelectedItem();
                    Intrinsics.checkNotNull(selectedItem2);
                    selectedItem2.setView(attributeName);
                    // The holder goes back under groupPosition after the removal above, so the map
                    // again has exactly one entry for the group.
                    fragment.getSelectedItemsByGroup().put(groupPosition, fragment.getSelectedItem());
                    MenuList menuList5 = fragment.getMenuList();
                    Intrinsics.checkNotNull(menuList5);
                    Intrinsics.checkNotNull(fragment.getAttributesByCategory());
                    String attrName4 = ((MenuAttributeForCart) ((ArrayList) UiUtils.getMappedItemNonNull(fragment.getCategoryList(), groupPosition, fragment.getAttributesByCategory())).get(selectedAttrIndex)).getAttrName();
                    String menuItemId5 = fragment.getMenuItemId();
                    String catId3 = (String) fragment.getCategoryList().get(groupPosition);
                    Intrinsics.checkNotNull(fragment.getAttributesByCategory());
                    menuList5.update_byAttrName(attrName4, "True", menuItemId5, catId3, "0", ((MenuAttributeForCart) ((ArrayList) UiUtils.getMappedItemNonNull(fragment.getCategoryList(), groupPosition, fragment.getAttributesByCategory())).get(selectedAttrIndex)).getAttrId(),
                            fragment.getSiteId(), fragment.getChannelId());
                    // Integer.valueOf selects the remove(Object) overload, so the group number is
                    // matched as a value and never used as a list index.
                    fragment.getSelectedIds().remove(Integer.valueOf(groupPosition));
                    // Each attribute index keeps at most one chosen sub-attribute. A previous one
                    // under selectedAttrIndex is unstyled, flagged "False" in mActionItemList and
                    // MenuList, and dropped; its holder is then reused for the new cell. Its
                    // stored position is read against mActionItemList, so it must index this same
                    // popup list.
                    if (fragment.getSelectedSubAttributes().containsKey(selectedAttrIndex)) {
                        Object obj = fragment.getSelectedSubAttributes().get(selectedAttrIndex);
                        Intrinsics.checkNotNull(obj);
                        existinSubItem = (SelectedSubAttribute) obj;
                        TextView previousSubView = (TextView) existinSubItem.getView();
                        if (previousSubView != null) {
                            previousSubView.setBackgroundResource(2131230980);
                            previousSubView.setTextColor(fragment.getResources().getColor(2131100693));
                        }
                        ((MenuSubAttributesForCart) mActionItemList.get(existinSubItem.getPosition())).setIsSubAttributeSelected("False");
                        MenuList menuList6 = fragment.getMenuList();
                        Intrinsics.checkNotNull(menuList6);
                        ArrayList<MenuSubAttributesForCart> arrayList9 = mActionItemList;
                        // Sub-attribute writes in this part are keyed by the caller's
                        // attrCategory.
                        menuList6.update_subattribute((arrayList9.get(existinSubItem.getPosition())).getSubAttrName(), "False", fragment.getMenuItemId(), attrCategory, "0", fragment.getSiteId(), fragment.getChannelId(), (arrayList9.get(existinSubItem.getPosition())).getSubAttrId());
                        fragment.getSelectedSubAttributes().remove(Integer.valueOf(selectedAttrIndex));
                    }
                    // The tapped cell's view becomes the selected sub-attribute; existinSubItem
                    // records actionId and title so that the next tap under this attribute can
                    // unstyle it.
                    title.setBackgroundResource(2131231480);
                    title.setTextColor(fragment.getResources().getColor(R.color.black));
                    // The flag is set on the tapped model object itself, the element of
                    // mActionItemList at actionId.
                    selectedSubAttribCell.setIsSubAttributeSelected("True");
                    existinSubItem.setPosition(actionId);
                    existinSubItem.setView(title);
                    fragment.getSelectedSubAttributes().put(selectedAttrIndex, existinSubItem);
                    MenuList menuList7 = fragment.getMenuList();
                    Intrinsics.checkNotNull(menuList7);
                    menuList7.update_subattribute(selectedSubAttribCell.getSubAttrName(), "True", fragment.getMenuItemId(), attrCategory, "0", fragment.getSiteId(), fragment.getChannelId(), selectedSubAttribCell.getSubAttrId());
                    // Only the single-choice path collapses the group after selecting; the
                    // Multi-Select path leaves it expanded.
                    ExpandableListView expandableListView = fragment.getAttributeListView();
                    Intrinsics.checkNotNull(expandableListView);
                    expandableListView.collapseGroup(groupPosition);
                }
            } else if (StringsKt.equals(selectedSubAttribCell.getIsSubAttributeSelected(), "true", true)) {
                ExpandableListView expandableListView2 = fragment.getAttributeListView();
                Intrinsics.checkNotNull(expandableListView2);
                expandableListView2.collapseGroup(groupPosition);
            }
            // Reached for every available cell, whatever its flag; an unavailable cell skips the
            // refresh.
            fragment.refreshGroup(groupPosition, false, false);
        }
    }

    /**
     * Applies a tap on an attribute row. Nothing changes unless the attribute's preselected flag
     * is "false" in any case. If it is, Multi-Select marks the attribute chosen, while single
     * choice first undoes the group's earlier choice and stores a fresh holder. Both paths then
     * call update_menuItemCheckedState with the row's arguments and close an AnchoredPopup.
     * Single-choice groups always collapse, and every call ends with refreshGroup.
     */
    @Override
    public final void bindSummary(String attributeNameForChild, String itemId, String position, String volume, String catBehavior, TextView attributeName, final int groupPosition, int selectedAttrIndex, String attrId, TextView priceTv, ImageView imgView) {
        Intrinsics.checkNotNullParameter(attributeNameForChild, "attributeNameForChild");
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(volume, "volume");
        Intrinsics.checkNotNullParameter(catBehavior, "catBehavior");
        Intrinsics.checkNotNullParameter(attributeName, "attributeName");
        Intrinsics.checkNotNullParameter(attrId, "attrId");
        Intrinsics.checkNotNullParameter(priceTv, "priceTv");
        Intrinsics.checkNotNullParameter(imgView, "imgView");
        if (catBehavior.equalsIgnoreCase("Multi-Select")) {
            Intrinsics.checkNotNull(fragment.getAttributesByCategory());
            // A null flag or any value other than "false" counts as already chosen, so repeated
            // taps on a Multi-Select row never unselect it.
            if (StringsKt.equals(((MenuAttributeForCart) ((ArrayList) UiUtils.getMappedItemNonNull(fragment.getCategoryList(), groupPosition, fragment.getAttributesByCategory())).get(selectedAttrIndex)).getAttrIsPreSelected(), "false", true)) {
                attributeName.setBackgroundResource(2131230889);
                attributeName.setTextColor(fragment.getResources().getColor(2131100682));
                Intrinsics.checkNotNull(fragment.getAttributesByCategory());
                ((MenuAttributeForCart) ((ArrayList) UiUtils.getMappedItemNonNull(fragment.getCategoryList(), groupPosition, fragment.getAttributesByCategory())).get(selectedAttrIndex)).setAttrIsPreSelected("True");
                MenuList menuList = fragment.getMenuList();
                Intrinsics.checkNotNull(menuList);
                Intrinsics.checkNotNull(fragment.getAttributesByCategory());
                String attrName2 = ((MenuAttributeForCart) ((ArrayList) UiUtils.getMappedItemNonNull(fragment.getCategoryList(), groupPosition, fragment.getAttributesByCategory())).get(selectedAttrIndex)).getAttrName();
                String menuItemId = fragment.getMenuItemId();
                String catId = (String) fragment.getCategoryList().get(groupPosition);
                Intrinsics.checkNotNull(fragment.getAttributesByCategory());
                menuList.update_byAttrName(attrName2, "True", menuItemId, catId, "0", ((MenuAttributeForCart) ((ArrayList) UiUtils.getMappedItemNonNull(fragment.getCategoryList(), groupPosition, fragment.getAttributesByCategory())).get(selectedAttrIndex)).getAttrId(),
                        fragment.getSiteId(), fragment.getChannelId());
                MenuList menuList2 = fragment.getMenuList();
                Intrinsics.checkNotNull(menuList2);
                // Here the caller's attrId is used, whereas update_byAttrName just above took the
                // id from the attribute model.
                menuList2.update_menuItemCheckedState(attributeNameForChild, itemId, position, volume, "0", attrId, fragment.getSiteId(), fragment.getChannelId());
                FragmentActivity activity = fragment.getActivity();
                Intrinsics.checkNotNull(activity);
                new AnchoredPopup(activity).close();
            }
        } else {
            Intrinsics.checkNotNull(fragment.getAttributesByCategory());
            if (StringsKt.equals(((MenuAttributeForCart) ((ArrayList) UiUtils.getMappedItemNonNull(fragment.getCategoryList(), groupPosition, fragment.getAttributesByCategory())).get(selectedAttrIndex)).getAttrIsPreSelected(), "false", true)) {
                // Undoes the earlier choice as bindItem does, but without reloading the earlier
                // attribute's sub-attributes or clearing their flags.
                if (fragment.getSelectedItemsByGroup().containsKey(groupPosition)) {
                    SelectedItem existingItem = (SelectedItem) fragment.getSelectedItemsByGroup().get(groupPosition);
                    fragment.setSelectedItem(existingItem);
                    Intrinsics.checkNotNull(existingItem);
                    TextView previousView = (TextView) existingItem.getView();
                    if (previousView != null) {
                        FragmentActivity activity = fragment.getActivity();
                        Intrinsics.checkNotNull(activity);
                        previousView.setBackgroundColor(ContextCompat.getColor(activity, 2131099806));
                    }
                    if (previousView != null) {
                        FragmentActivity activity = fragment.getActivity();
                        Intrinsics.checkNotNull(activity);
                        previousView.setTextColor(ContextCompat.getColor(activity, R.color.black));
                    }
                    Intrinsics.checkNotNull(fragment.getAttributesByCategory());
                    ArrayList arrayList = (ArrayList) UiUtils.getMappedItem(fragment.getCategoryList(), groupPosition, fragment.getAttributesByCategory());
                    MenuAttributeForCart menuAttributeForCart;
                    if (arrayList != null) {
                        menuAttributeForCart = (MenuAttributeForCart) UiUtils.getSelectedItem(fragment.getSelectedItem(), arrayList);
                    } else {
                        menuAttributeForCart = null;
                    }
                    if (menuAttributeForCart != null) {
                        menuAttributeForCart.setAttrIsPreSelected("False");
                    }
                    MenuList menuList3 = fragment.getMenuList();
                    Intrinsics.checkNotNull(menuList3);
                    Intrinsics.checkNotNull(fragment.getAttributesByCategory());
                    // This lookup uses getMappedItemNonNull and calls getAttrName directly on the
                    // result, so getSelectedItem must resolve the earlier holder to an attribute
                    // here.
                    MenuAttributeForCart selectedItem = (MenuAttributeForCart) UiUtils.getSelectedItem(fragment.getSelectedItem(), (ArrayList) UiUtils.getMappedItemNonNull(fragment.getCategoryList(), groupPosition, fragment.getAttributesByCategory()));
                    String attrName3 = selectedItem.getAttrName();
                    String menuItemId2 = fragment.getMenuItemId();
                    String catId2 = (String) fragment.getCategoryList().get(groupPosition);
                    Intrinsics.checkNotNull(fragment.getAttributesByCategory());
                    menuList3.update_byAttrName(attrName3, "False", menuItemId2, catId2, "0", selectedItem.getAttrId(),
                            fragment.getSiteId(), fragment.getChannelId());
                    fragment.getSelectedItemsByGroup().remove(Integer.valueOf(groupPosition));
                }
                attributeName.setBackgroundResource(2131230889);
                attributeName.setTextColor(fragment.getResources().getColor(2131100682));
                Intrinsics.checkNotNull(fragment.getAttributesByCategory());
                ((MenuAttributeForCart) ((ArrayList) UiUtils.getMappedItemNonNull(fragment.getCategoryList(), groupPosition, fragment.getAttributesByCategory())).get(selectedAttrIndex)).setAttrIsPreSelected("True");
                // A fresh holder is stored, so the entry another group keeps is never changed.
                fragment.setSelectedItem(new SelectedItem());
                SelectedItem existingItem2 = fragment.getSelectedItem();
                Intrinsics.checkNotNull(existingItem2);
                existingItem2.setPosition(selectedAttrIndex);
                SelectedItem selectedItem2 = fragment.getSelectedItem();
                Intrinsics.checkNotNull(selectedItem2);
                selectedItem2.setView(attributeName);
                // selectedItemsByGroup now maps the group to the new holder, replacing the entry
                // removed above.
                fragment.getSelectedItemsByGroup().put(groupPosition, fragment.getSelectedItem());
                MenuList menuList4 = fragment.getMenuList();
                Intrinsics.checkNotNull(menuList4);
                Intrinsics.checkNotNull(fragment.getAttributesByCategory());
                String attrName4 = ((MenuAttributeForCart) ((ArrayList) UiUtils.getMappedItemNonNull(fragment.getCategoryList(), groupPosition, fragment.getAttributesByCategory())).get(selectedAttrIndex)).getAttrName();
                String menuItemId3 = fragment.getMenuItemId();
                String catId3 = (String) fragment.getCategoryList().get(groupPosition);
                Intrinsics.checkNotNull(fragment.getAttributesByCategory());
                menuList4.update_byAttrName(attrName4, "True", menuItemId3, catId3, "0", ((MenuAttributeForCart) ((ArrayList) UiUtils.getMappedItemNonNull(fragment.getCategoryList(), groupPosition, fragment.getAttributesByCategory())).get(selectedAttrIndex)).getAttrId(),
                        fragment.getSiteId(), fragment.getChannelId());
                fragment.getSelectedIds().remove(Integer.valueOf(groupPosition));
                MenuList menuList5 = fragment.getMenuList();
                Intrinsics.checkNotNull(menuList5);
                MenuList menuList6 = menuList5;
                // Called only after the in-memory flag and update_byAttrName have recorded the new
                // choice.
                menuList6.update_menuItemCheckedState(attributeNameForChild, itemId, position, volume, "0", attrId, fragment.getSiteId(), fragment.getChannelId());
                FragmentActivity activity = fragment.getActivity();
                Intrinsics.checkNotNull(activity);
                new AnchoredPopup(activity).close();
            }
            // Single-choice groups collapse whether or not this tap changed anything.
            ExpandableListView expandableListView = fragment.getAttributeListView();
            Intrinsics.checkNotNull(expandableListView);
            expandableListView.collapseGroup(groupPosition);
        }
        ItemOptionsDialog.Companion companion = ItemOptionsDialog.Companion;
        // Every bindSummary call reaches this, even when no flag changed; the second argument is
        // true here but false in bindItem.
        fragment.refreshGroup(groupPosition, true, false);
    }
}
