/*
 * Handles taps in an item's option picker and keeps three things in step: the styling of the
 * tapped TextViews, the string flags on MenuAttributeForCart and MenuSubAttributesForCart objects,
 * and the rows written through MenuList and the fragment's update methods. bindItem reacts to a
 * tap on a sub attribute, and bindSummary reacts to a tap on an attribute row inside a group. All
 * shared state belongs to ItemDetailFragment. itemOptionMap holds the chosen attribute's holder
 * per group index, and comboCategories holds the chosen sub attribute's holder per attribute
 * index. attributeMap together with attributeNames resolves a group index to its attribute list.
 * Each path clears the old choice before it records the new one, then collapses or re-expands the
 * group and calls expandGroups.
 */
package com.quarinix.android.bjsrestaurant;

import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.baseobject.SelectedItem;
import com.quarinix.android.baseobject.SelectedSubAttribute;
import com.quarinix.android.bjsentities.MenuAttributeForCart;
import com.quarinix.android.bjsentities.MenuSubAttributesForCart;
import com.quarinix.android.db.MenuList;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.menu2.UiUtils;
import app.ui.AnchoredPopup;
import app.ui.AttributePopup;
import app.ui.ItemBinder;

/**
 * ItemBinder implementation with no state of its own. Every map, list, flag and view it changes is
 * reached through the fragment, so two instances built on the same fragment share one selection
 * state.
 */
public final class SubAttributeClickListener implements ItemBinder {
    /**
     * Owner of all selection state read and written here: attributeMap, attributeNames,
     * itemOptionMap, comboCategories, attributeViewMap, subAttributes, menuList, expandableList
     * and the item, category, combo and key identifiers.
     */
    private final ItemDetailFragment fragment;

    /**
     * The fragment is stored as given. Each field access below dereferences it, so it must be
     * non-null by the first bind call.
     */
    public SubAttributeClickListener(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Tap on the sub attribute at subIndex of mActionItemList, shown by title under attribute
     * attrIndex of group groupIndex. There are five outcomes. An unavailable sub attribute does
     * nothing. An unselected one in a Multi-Select group flags the attribute. An unselected one in
     * any other group swaps both the attribute choice and the sub attribute choice. A selected
     * Multi-Select sub attribute is toggled off. Any other selected one only collapses the group.
     * The Intrinsics checks throw NullPointerException as soon as a listed argument is null,
     * before any state changes.
     */
    @Override
    public final void bindItem(
            AttributePopup quickAction,
            int subIndex,
            ArrayList mActionItemList,
            String catBehavior,
            TextView title,
            String attrCategory,
            HashMap selectedSubAttribute,
            int attrIndex,
            TextView attributeName,
            int groupIndex,
            AttributePopup.SubAttributeAdapter gridAdapter
    ) {
        Intrinsics.checkNotNullParameter(quickAction, "quickAction");
        Intrinsics.checkNotNullParameter(mActionItemList, "mActionItemList");
        Intrinsics.checkNotNullParameter(catBehavior, "catBehavior");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(attrCategory, "attrCategory");
        Intrinsics.checkNotNullParameter(selectedSubAttribute, "selectedSubAttribute");
        Intrinsics.checkNotNullParameter(attributeName, "attributeName");
        Intrinsics.checkNotNullParameter(gridAdapter, "gridAdapter");

        SelectedItem selectedItem;

        // subIndex must lie within mActionItemList; otherwise ArrayList.get throws
        // IndexOutOfBoundsException. A null slot fails the following check, so the cast always
        // gets an object.
        Object get = mActionItemList.get(subIndex);
        Intrinsics.checkNotNullExpressionValue(get, "get(...)");
        MenuSubAttributesForCart menuSubAttribute = (MenuSubAttributesForCart) get;
        // These fields are published on the fragment before any branch runs. comboCategories
        // becomes the same map object the caller passed, so the puts and removes below are seen by
        // the caller through selectedSubAttribute.
        fragment.subAttributes2 = mActionItemList;
        fragment.comboCategories = (HashMap<Integer, SelectedItem>) selectedSubAttribute;
        fragment.attributeCount = attrIndex;
        // The local holder starts out fresh. If the attribute already has a chosen sub attribute,
        // the stored holder replaces it, and that same object is then repointed at the new sub
        // attribute and stored again.
        selectedItem = new SelectedSubAttribute();
        // fragment.selectedItem is reset to a new holder on every tap. The single-select path
        // swaps in the group's stored holder when one exists. Otherwise this new object is the one
        // later put in itemOptionMap.
        fragment.selectedItem = new SelectedItem();

        // Sub attributes that are currently unavailable ignore the click
        boolean g = StringsKt.equals(menuSubAttribute.getSubAttrAvailabilityTemp(), "0", true);
        // StringsKt.equals with ignoreCase true is null-safe. A null availability does not match
        // "0", so the tap goes ahead. A match skips everything in the method, including the final
        // expandGroups call.
        if (!g) {
            // The match ignores case, so "False" and "FALSE" both count as unselected. A null flag
            // matches neither this test nor the "true" test below, and then only expandGroups
            // runs.
            boolean g2 = StringsKt.equals(menuSubAttribute.getIsSubAttributeSelected(), "false", true);
            if (g2) {
                // This test uses the group's behaviour passed in as catBehavior. The selected
                // branch instead tests the sub attribute's own getSubAttrCatBehaviour, so the two
                // can differ for one tap.
                boolean equalsIgnoreCase0 = catBehavior.equalsIgnoreCase("Multi-Select");
                if (equalsIgnoreCase0) {
                    // In a Multi-Select group, earlier picks are left alone. The tapped
                    // attribute's label is highlighted and its flag is set without clearing
                    // anything else.
                    attributeName.setBackgroundResource(R.drawable.mandatory_item_selection_rounded_xml_bg);
                    attributeName.setTextColor(fragment.getResources().getColor(R.color.white));
                    HashMap map = fragment.attributeMap;
                    Intrinsics.checkNotNull(map);
                    // getMappedItem may return null. In that case the flag is not set here, yet
                    // the attribute is still read again below for its name and id.
                    ArrayList list3 = (ArrayList) UiUtils.getMappedItem(fragment.attributeNames, groupIndex, map);
                    // attrIndex must be a valid position in the group's attribute list.
                    MenuAttributeForCart cart13 = list3 == null ? null : (MenuAttributeForCart) list3.get(attrIndex);
                    if (cart13 != null) {
                        cart13.setAttrIsPreSelected("True");
                    }
                    HashMap map5 = fragment.attributeMap;
                    Intrinsics.checkNotNull(map5);
                    Object get5 = ((ArrayList) UiUtils.getMappedItemNonNull(fragment.attributeNames, groupIndex, map5)).get(attrIndex);
                    Intrinsics.checkNotNullExpressionValue(get5, "get(...)");
                    MenuAttributeForCart menuAttribute2 = (MenuAttributeForCart) get5;
                    String attrName = menuAttribute2.getAttrName();
                    String valueOf = menuAttribute2.getAttrId();

                    // A missing attribute id is passed on as an empty string, not as null.
                    if (valueOf == null) {
                        valueOf = "";
                    }

                    // The attribute is reported only when the fragment knows both its itemId and
                    // categoryId. If either is null, only the styling and the in-memory flag
                    // change.
                    String itemId = fragment.itemId;
                    if (itemId != null) {
                        String categoryId = fragment.categoryId;
                        if (categoryId != null) {
                            boolean isCombo = fragment.isCombo;
                            ItemDetailFragment.Companion.getClass();
                            // Quantity is sent as text; for example, quantity2 of 3 becomes "3".
                            // "True" marks the attribute chosen. isCombo is forwarded so the
                            // fragment can pick its own combo or plain handling.
                            fragment.updateAttributeCombo(isCombo, attrName, "True", itemId, groupIndex, String.valueOf(ItemDetailFragment.quantity2), valueOf, categoryId, fragment.comboName2, fragment.attrKey);
                        }
                    }
                } else {
                    // Single-select groups keep at most one entry in itemOptionMap. If one exists,
                    // the earlier attribute and its single-select sub attributes are undone before
                    // the new choice is recorded.
                    boolean containsKey = fragment.itemOptionMap.containsKey(groupIndex);
                    if (containsKey) {
                        // The stored holder is reused rather than replaced. Later it is moved to
                        // attrIndex and put back under the same group, so one holder object
                        // follows the group's current choice.
                        fragment.selectedItem = (SelectedItem) fragment.itemOptionMap.get(groupIndex);
                        Intrinsics.checkNotNull(fragment.selectedItem);

                        TextView previousView = (TextView) fragment.selectedItem.getView();
                        HashMap map6 = fragment.attributeMap;
                        Intrinsics.checkNotNull(map6);
                        ArrayList attributeList3 = (ArrayList) UiUtils.getMappedItem(fragment.attributeNames, groupIndex, map6);
                        // The previously chosen attribute is resolved through the stored holder
                        // and its flag cleared. If either the list or the resolved attribute is
                        // null, the flag is left unchanged.
                        MenuAttributeForCart selectedAttribute = null;

                        if (attributeList3 != null) {
                            selectedAttribute = (MenuAttributeForCart) UiUtils.getSelectedItem(fragment.selectedItem, attributeList3);
                        }
                        if (selectedAttribute != null) {
                            selectedAttribute.setAttrIsPreSelected("False");
                        }

                        // Combo items are written with update_byAttrComboName, keyed by
                        // comboName2. Other items use update_byAttrName, keyed by attrKey. Both
                        // write "False" for the attribute being replaced.
                        if (fragment.isCombo) {
                            MenuList menuList2 = fragment.menuList;
                            Intrinsics.checkNotNull(menuList2);

                            String attrName = null;
                            HashMap map = fragment.attributeMap;
                            Intrinsics.checkNotNull(map);

                            ArrayList groupAttributes = (ArrayList) UiUtils.getMappedItem(fragment.attributeNames, groupIndex, map);
                            MenuAttributeForCart selectedAttribute2;
                            if (groupAttributes == null) {
                                selectedAttribute2 = null;
                            } else {
                                selectedAttribute2 = (MenuAttributeForCart) UiUtils.getSelectedItem(fragment.selectedItem, groupAttributes);
                            }
                            if (selectedAttribute2 != null) {
                                attrName = selectedAttribute2.getAttrName();
                            }
                            String itemId = fragment.itemId;
                            ArrayList attr = fragment.attributeNames;
                            Intrinsics.checkNotNull(attr);

                            // The group name is the entry of attributeNames at groupIndex, which
                            // must be a valid index.
                            String groupName = (String) attr.get(groupIndex);
                            String valueOf = String.valueOf(ItemDetailFragment.quantity2);
                            HashMap map2 = fragment.attributeMap;
                            Intrinsics.checkNotNull(map2);
                            ArrayList attributesForId = (ArrayList) UiUtils.getMappedItemNonNull(fragment.attributeNames, groupIndex, map2);
                            MenuAttributeForCart selectedAttribute3 = (MenuAttributeForCart) UiUtils.getSelectedItem(fragment.selectedItem, attributesForId);
                            String attrId = selectedAttribute3.getAttrId();
                            String categoryId = fragment.categoryId;

                            menuList2.update_byAttrComboName(attrName, "False", itemId, groupName, valueOf, attrId, categoryId, fragment.comboName2);

                        } else {
                            // Plain item path. Each lookup guards against a null list or a null
                            // resolved attribute, so name and id may reach update_byAttrName as
                            // null.
                            MenuList menuList = fragment.menuList;
                            Intrinsics.checkNotNull(menuList);

                            String attrName = null;
                            HashMap map = fragment.attributeMap;
                            Intrinsics.checkNotNull(map);
                            ArrayList groupAttributes = (ArrayList) UiUtils.getMappedItem(fragment.attributeNames, groupIndex, map);
                            MenuAttributeForCart selectedAttribute3 = null;

                            if (groupAttributes != null) {
                                selectedAttribute3 = (MenuAttributeForCart) UiUtils.getSelectedItem(fragment.selectedItem, groupAttributes);
                            }
                            if (selectedAttribute3 != null) {
                                attrName = selectedAttribute3.getAttrName();
                            }
                            String itemId = fragment.itemId;
                            ArrayList attr = fragment.attributeNames;
                            Intrinsics.checkNotNull(attr);
                            String groupName = (String) attr.get(groupIndex);
                            String valueOf = String.valueOf(ItemDetailFragment.quantity2);
                            HashMap map2 = fragment.attributeMap;
                            Intrinsics.checkNotNull(map2);
                            // The id here comes from the same holder lookup as the name. Both
                            // refer to the attribute being replaced, not the one just tapped.
                            ArrayList attributesForId = (ArrayList) UiUtils.getMappedItem(fragment.attributeNames, groupIndex, map2);
                            String attrId = null;
                            if (attributesForId != null) {
                                MenuAttributeForCart cart9 = (MenuAttributeForCart) UiUtils.getSelectedItem(fragment.selectedItem, attributesForId);
                                if (cart9 != null) {
                                    attrId = cart9.getAttrId();
                                }
                            }
                            menuList.update_byAttrName(attrName, "False", itemId, groupName, valueOf, attrId, fragment.categoryId, fragment.attrKey);
                        }

                        // The group entry is removed only after the old attribute has been
                        // written. The map has nothing for this group until the new holder is put
                        // back below.
                        fragment.itemOptionMap.remove(groupIndex);
                        MenuList menuList = fragment.menuList;
                        Intrinsics.checkNotNull(menuList);
                        // menuList is opened before the sub attribute query that follows. That
                        // query reads the sub attributes of the attribute being replaced.
                        menuList.open();
                        // The old attribute's sub attributes are loaded into
                        // fragment.subAttributes so the loop below can clear them. Combo items use
                        // getSubAttributeComboName and others use getSubAttributeName, with the
                        // same key split as the writes above.
                        if (fragment.isCombo) {
                            MenuList menuList9 = fragment.menuList;
                            Intrinsics.checkNotNull(menuList9);
                            String attrName = null;
                            HashMap map = fragment.attributeMap;
                            Intrinsics.checkNotNull(map);
                            ArrayList groupAttributes = (ArrayList) UiUtils.getMappedItem(fragment.attributeNames, groupIndex, map);

                            MenuAttributeForCart selectedAttribute2;
                            if (groupAttributes == null) {
                                selectedAttribute2 = null;
                            } else {
                                selectedAttribute2 = (MenuAttributeForCart) UiUtils.getSelectedItem(fragment.selectedItem, groupAttributes);
                            }
                            if (selectedAttribute2 != null) {
                                attrName = selectedAttribute2.getAttrName();
                            }
                            ArrayList attributeNames = fragment.attributeNames;
                            Intrinsics.checkNotNull(attributeNames);
                            String groupName = (String) attributeNames.get(groupIndex);
                            String itemId = fragment.itemId;
                            ItemDetailFragment.Companion.getClass();

                            String valueOf = String.valueOf(ItemDetailFragment.quantity2);
                            HashMap map2 = fragment.attributeMap;
                            Intrinsics.checkNotNull(map2);
                            ArrayList attributesForId = (ArrayList) UiUtils.getMappedItem(fragment.attributeNames, groupIndex, map2);
                            String attrId = null;
                            if (attributesForId != null) {
                                MenuAttributeForCart cart10 = (MenuAttributeForCart) UiUtils.getSelectedItem(fragment.selectedItem, attributesForId);
                                if (cart10 != null) {
                                    attrId = cart10.getAttrId();
                                }
                            }
                            // A null result from getSubAttributeComboName fails this check, so
                            // fragment.subAttributes is never set to null here.
                            ArrayList subAttributeComboName = menuList9.getSubAttributeComboName(attrName, groupName, itemId, valueOf, attrId, fragment.categoryId, fragment.comboName2);
                            Intrinsics.checkNotNullExpressionValue(subAttributeComboName, "getSubAttributeComboName(...)");
                            fragment.subAttributes = subAttributeComboName;
                        } else {
                            MenuList menuList10 = fragment.menuList;
                            Intrinsics.checkNotNull(menuList10);
                            String attrName = null;
                            HashMap map = fragment.attributeMap;
                            Intrinsics.checkNotNull(map);
                            ArrayList groupAttributes = (ArrayList) UiUtils.getMappedItem(fragment.attributeNames, groupIndex, map);
                            MenuAttributeForCart selectedAttribute2;
                            if (groupAttributes == null) {
                                selectedAttribute2 = null;
                            } else {
                                selectedAttribute2 = (MenuAttributeForCart) UiUtils.getSelectedItem(fragment.selectedItem, groupAttributes);
                            }
                            if (selectedAttribute2 != null) {
                                attrName = selectedAttribute2.getAttrName();
                            }
                            ArrayList attributeNames = fragment.attributeNames;
                            Intrinsics.checkNotNull(attributeNames);
                            String groupName = (String) attributeNames.get(groupIndex);
                            String itemId = fragment.itemId;
                            ItemDetailFragment.Companion.getClass();

                            String valueOf = String.valueOf(ItemDetailFragment.quantity2);
                            HashMap map2 = fragment.attributeMap;
                            Intrinsics.checkNotNull(map2);
                            ArrayList attributesForId = (ArrayList) UiUtils.getMappedItem(fragment.attributeNames, groupIndex, map2);
                            String attrId = null;
                            if (attributesForId != null) {
                                MenuAttributeForCart cart10 = (MenuAttributeForCart) UiUtils.getSelectedItem(fragment.selectedItem, attributesForId);
                                if (cart10 != null) {
                                    attrId = cart10.getAttrId();
                                }
                            }
                            // Same lookup for plain items, keyed by attrKey instead of comboName2.
                            // A null result fails the check that follows.
                            ArrayList subAttributeName = menuList10.getSubAttributeName(attrName, groupName, itemId, valueOf, attrId, fragment.categoryId, fragment.attrKey);
                            Intrinsics.checkNotNullExpressionValue(subAttributeName, "getSubAttributeName(...)");
                            fragment.subAttributes = subAttributeName;
                        }

                        // Clear any single-select sub attribute still selected under the previous attribute
                        int size = fragment.subAttributes.size();
                        // The size is read once. The loop only changes elements, never the list's
                        // length, so the bound holds for the whole pass.
                        for (int i2 = 0; i2 < size; i2++) {
                            // Both tests ignore case. Only entries flagged "true" with behaviour
                            // "Single Select" are reset. For example, with [true/Single Select,
                            // true/Multi-Select, false/Single Select], only the first is cleared.
                            boolean g3 = StringsKt.equals(((MenuSubAttributesForCart) fragment.subAttributes.get(i2)).getIsSubAttributeSelected(), "true", true);
                            if (g3) {
                                boolean g4 = StringsKt.equals(((MenuSubAttributesForCart) fragment.subAttributes.get(i2)).getSubAttrCatBehaviour(), "Single Select", true);
                                if (g4) {
                                    ((MenuSubAttributesForCart) fragment.subAttributes.get(i2)).setIsSubAttributeSelected("false");
                                    // The reset is written per sub attribute with its name, id,
                                    // group name and quantity. Combo items use
                                    // update_subattributeCombo with comboName2, and others use
                                    // update_subattribute with attrKey.
                                    if (fragment.isCombo) {
                                        MenuList menuList11 = fragment.menuList;
                                        Intrinsics.checkNotNull(menuList11);
                                        String subAttrName = ((MenuSubAttributesForCart) fragment.subAttributes.get(i2)).getSubAttrName();
                                        String itemId = fragment.itemId;
                                        ArrayList attributeNames = fragment.attributeNames;
                                        Intrinsics.checkNotNull(attributeNames);
                                        String groupName = (String) attributeNames.get(groupIndex);
                                        ItemDetailFragment.Companion.getClass();
                                        String quantity = String.valueOf(ItemDetailFragment.quantity2);
                                        String categoryId = fragment.categoryId;
                                        String comboName = fragment.comboName2;
                                        String subAttrId2 = ((MenuSubAttributesForCart) fragment.subAttributes.get(i2)).getSubAttrId();
                                        menuList11.update_subattributeCombo(subAttrName, "False", itemId, groupName, quantity, categoryId, comboName, subAttrId2);
                                    } else {
                                        MenuList menuList12 = fragment.menuList;
                                        Intrinsics.checkNotNull(menuList12);
                                        String subAttrName2 = ((MenuSubAttributesForCart) fragment.subAttributes.get(i2)).getSubAttrName();
                                        String itemId = fragment.itemId;
                                        ArrayList attributeNames = fragment.attributeNames;
                                        Intrinsics.checkNotNull(attributeNames);
                                        String groupName = (String) attributeNames.get(groupIndex);
                                        ItemDetailFragment.Companion.getClass();
                                        String quantity = String.valueOf(ItemDetailFragment.quantity2);
                                        String categoryId = fragment.categoryId;
                                        String attrKey = fragment.attrKey;
                                        String subAttrId3 = ((MenuSubAttributesForCart) fragment.subAttributes.get(i2)).getSubAttrId();
                                        menuList12.update_subattribute(subAttrName2, "False", itemId, groupName, quantity, categoryId, attrKey, subAttrId3);
                                    }
                                }
                            }
                        }
                    }

                    // From here the new attribute is recorded, whether or not an old one was
                    // undone: the label is highlighted, the flag is set, and the holder is stored.
                    attributeName.setBackgroundResource(R.drawable.mandatory_item_selection_rounded_xml_bg);
                    attributeName.setTextColor(fragment.getResources().getColor(R.color.white));
                    HashMap map12 = fragment.attributeMap;
                    Intrinsics.checkNotNull(map12);
                    // getMappedItemNonNull is used, and the attribute at attrIndex is flagged with
                    // no null guard. The group must therefore have a list containing attrIndex.
                    ArrayList groupAttributes = (ArrayList) UiUtils.getMappedItemNonNull(fragment.attributeNames, groupIndex, map12);
                    MenuAttributeForCart cart14 = (MenuAttributeForCart) groupAttributes.get(attrIndex);
                    cart14.setAttrIsPreSelected("True");
                    // The holder records position attrIndex and the sub attribute's title view,
                    // not attributeName. bindSummary later restyles whatever view is stored here
                    // when it replaces the choice.
                    SelectedItem optionItem = fragment.selectedItem;
                    Intrinsics.checkNotNull(optionItem);
                    optionItem.setPosition(attrIndex);
                    optionItem = fragment.selectedItem;
                    Intrinsics.checkNotNull(optionItem);
                    optionItem.setView(title);

                    Integer valueOf = Integer.valueOf(groupIndex);
                    HashMap itemOptionMap = fragment.itemOptionMap;
                    optionItem = fragment.selectedItem;
                    Intrinsics.checkNotNull(optionItem);
                    // The holder is stored under the group key. Any earlier entry was removed
                    // above, so this leaves exactly one entry for the group.
                    itemOptionMap.put(valueOf, optionItem);

                    HashMap map13 = fragment.attributeMap;
                    Intrinsics.checkNotNull(map13);
                    Object get2 = ((ArrayList) UiUtils.getMappedItemNonNull(fragment.attributeNames, groupIndex, map13)).get(attrIndex);
                    Intrinsics.checkNotNullExpressionValue(get2, "get(...)");
                    MenuAttributeForCart menuAttribute3 = (MenuAttributeForCart) get2;
                    String attrName = menuAttribute3.getAttrName();
                    // A null id becomes "" before reporting, as in the Multi-Select path.
                    // Reporting also needs non-null itemId and categoryId.
                    String attrId = menuAttribute3.getAttrId();
                    if (attrId == null) {
                        attrId = "";
                    }
                    String itemId = fragment.itemId;
                    if (itemId != null) {
                        String categoryId = fragment.categoryId;
                        if (categoryId != null) {
                            boolean isCombo = fragment.isCombo;
                            ItemDetailFragment.Companion.getClass();
                            String quantity = String.valueOf(ItemDetailFragment.quantity2);
                            String comboName = fragment.comboName2;
                            String attrKey = fragment.attrKey;
                            fragment.updateAttributeCombo(isCombo, attrName, "True", itemId, groupIndex, quantity, attrId, categoryId, comboName, attrKey);
                        }
                    }
                    // The group's attributeViewMap entry is dropped every time an attribute is
                    // chosen in this path.
                    fragment.attributeViewMap.remove(groupIndex);
                    // comboCategories keeps one chosen sub attribute per attribute index. For
                    // example, if key 3 holds position 1 and subIndex 4 is tapped, position 1 is
                    // greyed and written "False", then key 3 holds position 4.
                    boolean containsKey4 = fragment.comboCategories.containsKey(attrIndex);
                    if (containsKey4) {
                        selectedItem = (SelectedSubAttribute) fragment.comboCategories.get(attrIndex);
                        Intrinsics.checkNotNull(selectedItem);

                        // The stored view may be null. In that case only the flag and the write
                        // are done, and no view is restyled.
                        TextView view = (TextView) selectedItem.getView();
                        if (view != null) {
                            view.setBackgroundResource(R.drawable.category_name_rounded_grey_bg);
                            view.setTextColor(fragment.getResources().getColor(R.color.grey_tapped));
                        }
                        ((MenuSubAttributesForCart) mActionItemList.get(selectedItem.getPosition())).setIsSubAttributeSelected("False");

                        // The stored position is used as an index into mActionItemList. This
                        // assumes the holder was recorded against the same list, which the caller
                        // passes on each tap.
                        String subAttrName3 = ((MenuSubAttributesForCart) mActionItemList.get(selectedItem.getPosition())).getSubAttrName();
                        Intrinsics.checkNotNullExpressionValue(subAttrName3, "getSubAttrName(...)");

                        String subAttrId4 = ((MenuSubAttributesForCart) mActionItemList.get(selectedItem.getPosition())).getSubAttrId();
                        Intrinsics.checkNotNullExpressionValue(subAttrId4, "getSubAttrId(...)");
                        // The old sub attribute is reported with attrCategory from the caller. The
                        // toggle-off path below uses the group name from attributeNames instead.
                        fragment.updateSubAttribute(subAttrName3, "False", attrCategory, subAttrId4);
                        fragment.comboCategories.remove(attrIndex);
                    }
                    // The tapped sub attribute gets the white background and its flag is set to
                    // "True". Later case-insensitive comparisons treat "True" the same as "true".
                    title.setBackgroundResource(R.drawable.category_name_rounded_white_bg);
                    title.setTextColor(fragment.getResources().getColor(R.color.white));
                    menuSubAttribute.setIsSubAttributeSelected("True");
                    // The holder, either new or taken from comboCategories, now points at subIndex
                    // and the tapped title. It is then stored under attrIndex.
                    selectedItem.setPosition(subIndex);
                    selectedItem.setView(title);

                    Integer valueOf8 = Integer.valueOf(attrIndex);
                    HashMap comboCategories = fragment.comboCategories;
                    comboCategories.put(valueOf8, selectedItem);

                    String subAttrName4 = menuSubAttribute.getSubAttrName();
                    Intrinsics.checkNotNullExpressionValue(subAttrName4, "getSubAttrName(...)");
                    String subAttrId5 = menuSubAttribute.getSubAttrId();
                    Intrinsics.checkNotNullExpressionValue(subAttrId5, "getSubAttrId(...)");
                    // The new choice is reported as "True" with its name and id. Either value
                    // being null fails the checks just before this call.
                    fragment.updateSubAttribute(subAttrName4, "True", attrCategory, subAttrId5);

                    // Both behaviours lead to the same collapse. The group is then expanded again
                    // below, so its rows are redrawn with the updated flags.
                    String subAttrCatBehaviour = menuSubAttribute.getSubAttrCatBehaviour();
                    boolean g5 = StringsKt.equals(subAttrCatBehaviour, "Single Select", true);
                    if (g5) {
                        ExpandableListView expandableListView = fragment.expandableList;
                        Intrinsics.checkNotNull(expandableListView);

                        expandableListView.collapseGroup(groupIndex);

                    } else {
                        ExpandableListView expandableListView = fragment.expandableList;
                        Intrinsics.checkNotNull(expandableListView);

                        expandableListView.collapseGroup(groupIndex);

                    }
                    ExpandableListView expandableListView = fragment.expandableList;
                    Intrinsics.checkNotNull(expandableListView);
                    expandableListView.expandGroup(groupIndex);
                }
            } else {
                // A flag that is neither "false" nor "true" (ignoring case), including null,
                // leaves the selection as it is. Only expandGroups then runs.
                String isSubAttributeSelected = menuSubAttribute.getIsSubAttributeSelected();
                boolean g6 = StringsKt.equals(isSubAttributeSelected, "true", true);
                if (g6) {
                    String subAttrCatBehaviour2 = menuSubAttribute.getSubAttrCatBehaviour();
                    // This test uses the sub attribute's own behaviour, not the group's
                    // catBehavior. A null behaviour does not match, so it takes the collapse-only
                    // path.
                    boolean g7 = StringsKt.equals(subAttrCatBehaviour2, "Multi-Select", true);
                    if (!g7) {
                        // A selected sub attribute without Multi-Select behaviour is not
                        // deselected. The tap only collapses its group.
                        ExpandableListView expandableListView = fragment.expandableList;
                        Intrinsics.checkNotNull(expandableListView);

                        expandableListView.collapseGroup(groupIndex);

                    } else {
                        // Multi-Select toggle. If the group has a recorded attribute, that
                        // attribute is unflagged and reported "False". Its single-select sub
                        // attributes are then cleared, as in the selection path.
                        boolean containsKey5 = fragment.itemOptionMap.containsKey(groupIndex);
                        if (containsKey5) {
                            // The stored holder becomes fragment.selectedItem. It is later moved
                            // to attrIndex and stored again under the group.
                            fragment.selectedItem = (SelectedItem) fragment.itemOptionMap.get(groupIndex);
                            HashMap map14 = fragment.attributeMap;
                            Intrinsics.checkNotNull(map14);
                            ArrayList groupAttributes = (ArrayList) UiUtils.getMappedItem(fragment.attributeNames, groupIndex, map14);
                            MenuAttributeForCart cart15 = null;
                            if (groupAttributes != null) {
                                cart15 = (MenuAttributeForCart) UiUtils.getSelectedItem(fragment.selectedItem, groupAttributes);
                            }
                            if (cart15 != null) {
                                cart15.setAttrIsPreSelected("False");
                            }
                            // The attribute is resolved a second time for its name and id. Both
                            // stay null when the list or the attribute is missing.
                            HashMap map15 = fragment.attributeMap;
                            Intrinsics.checkNotNull(map15);
                            ArrayList attributes = (ArrayList) UiUtils.getMappedItem(fragment.attributeNames, groupIndex, map15);
                            MenuAttributeForCart selectedAttribute4 = null;
                            if (attributes != null) {
                                selectedAttribute4 = (MenuAttributeForCart) UiUtils.getSelectedItem(fragment.selectedItem, attributes);
                            }
                            String attrName2 = null;
                            if (selectedAttribute4 != null) {
                                attrName2 = selectedAttribute4.getAttrName();
                            }

                            String attrId2 = null;
                            if (selectedAttribute4 != null) {
                                attrId2 = selectedAttribute4.getAttrId();
                            }
                            // A missing id is reported as "". The same value is also passed to
                            // findSubAttributes below.
                            if (attrId2 == null) {
                                attrId2 = "";
                            }

                            // Reporting "False" needs both itemId and categoryId. If either is
                            // null, only the in-memory flag was cleared.
                            String itemId = fragment.itemId;
                            if (itemId != null) {
                                String categoryId = fragment.categoryId;
                                if (categoryId != null) {
                                    boolean isCombo = fragment.isCombo;
                                    ItemDetailFragment.Companion.getClass();
                                    String quantity = String.valueOf(ItemDetailFragment.quantity2);
                                    String comboName = fragment.comboName2;
                                    String attrKey = fragment.attrKey;
                                    fragment.updateAttributeCombo(isCombo, attrName2, "False", itemId, groupIndex, quantity, attrId2, categoryId, comboName, attrKey);
                                }
                            }

                            // The group entry is removed and menuList opened before the sub
                            // attribute lookup, in the same order as the selection path.
                            fragment.itemOptionMap.remove(groupIndex);
                            MenuList menuList13 = fragment.menuList;
                            Intrinsics.checkNotNull(menuList13);
                            menuList13.open();

                            // The group name comes through UiUtils.getListItem rather than
                            // indexing attributeNames directly.
                            String groupName = (String) UiUtils.getListItem(groupIndex, "get(...)", fragment.attributeNames);
                            // findSubAttributes returns the old attribute's sub attributes. The
                            // result replaces fragment.subAttributes before the loop walks it.
                            ArrayList subAttributes = (ArrayList) fragment.findSubAttributes(attrName2, groupName, attrId2);
                            fragment.subAttributes = subAttributes;
                            int size2 = subAttributes.size();
                            // Same rule as the selection loop: only entries flagged "true" with
                            // "Single Select" behaviour are reset. Here each reset goes through
                            // the fragment's updateSubAttribute with the group name as its
                            // category.
                            for (int i3 = 0; i3 < size2; i3++) {
                                boolean g9 = StringsKt.equals(((MenuSubAttributesForCart) fragment.subAttributes.get(i3)).getIsSubAttributeSelected(), "true", true);
                                if (g9) {
                                    boolean g10 = StringsKt.equals(((MenuSubAttributesForCart) fragment.subAttributes.get(i3)).getSubAttrCatBehaviour(), "Single Select", true);
                                    if (g10) {
                                        ((MenuSubAttributesForCart) fragment.subAttributes.get(i3)).setIsSubAttributeSelected("false");

                                        String subAttrName5 = ((MenuSubAttributesForCart) fragment.subAttributes.get(i3)).getSubAttrName();
                                        Intrinsics.checkNotNullExpressionValue(subAttrName5, "getSubAttrName(...)");
                                        String category = (String) UiUtils.getListItem(groupIndex, "get(...)", fragment.attributeNames);
                                        String subAttrId6 = ((MenuSubAttributesForCart) fragment.subAttributes.get(i3)).getSubAttrId();
                                        Intrinsics.checkNotNullExpressionValue(subAttrId6, "getSubAttrId(...)");
                                        fragment.updateSubAttribute(subAttrName5, "False", category, subAttrId6);
                                    }
                                }
                            }
                        }
                        // After any undo, the attribute at attrIndex is highlighted, flagged
                        // "True" and stored under the group, just as when a sub attribute is
                        // selected.
                        attributeName.setBackgroundResource(R.drawable.mandatory_item_selection_rounded_xml_bg);
                        attributeName.setTextColor(fragment.getResources().getColor(R.color.white));
                        HashMap map16 = fragment.attributeMap;
                        Intrinsics.checkNotNull(map16);
                        ArrayList groupAttributes = (ArrayList) UiUtils.getMappedItemNonNull(fragment.attributeNames, groupIndex, map16);
                        MenuAttributeForCart cart16 = (MenuAttributeForCart) groupAttributes.get(attrIndex);
                        cart16.setAttrIsPreSelected("True");
                        SelectedItem optionItem = fragment.selectedItem;
                        Intrinsics.checkNotNull(optionItem);
                        optionItem.setPosition(attrIndex);
                        optionItem = fragment.selectedItem;
                        Intrinsics.checkNotNull(optionItem);
                        optionItem.setView(title);

                        Integer valueOf10 = Integer.valueOf(groupIndex);
                        HashMap itemOptionMap2 = fragment.itemOptionMap;
                        optionItem = fragment.selectedItem;
                        Intrinsics.checkNotNull(optionItem);
                        itemOptionMap2.put(valueOf10, optionItem);

                        HashMap map17 = fragment.attributeMap;
                        Intrinsics.checkNotNull(map17);
                        // The attribute is resolved through the holder just set to attrIndex. If
                        // the list or the result is null, the name stays null and the id becomes
                        // "".
                        ArrayList attributes = (ArrayList) UiUtils.getMappedItem(fragment.attributeNames, groupIndex, map17);
                        MenuAttributeForCart selectedAttribute5 = null;
                        if (attributes != null) {
                            selectedAttribute5 = (MenuAttributeForCart) UiUtils.getSelectedItem(fragment.selectedItem, attributes);
                        }
                        String attrName3 = selectedAttribute5 == null ? null : selectedAttribute5.getAttrName();
                        String attrId3 = selectedAttribute5 == null ? null : selectedAttribute5.getAttrId();

                        if (attrId3 == null) {
                            attrId3 = "";
                        }
                        String itemId = fragment.itemId;
                        if (itemId != null) {
                            String categoryId = fragment.categoryId;
                            if (categoryId != null) {
                                boolean isCombo = fragment.isCombo;
                                ItemDetailFragment.Companion.getClass();
                                String quantity = String.valueOf(ItemDetailFragment.quantity2);
                                String comboName = fragment.comboName2;
                                String attrKey = fragment.attrKey;
                                // The re-chosen attribute is reported "True" under the same null
                                // guards on itemId and categoryId.
                                fragment.updateAttributeCombo(isCombo, attrName3, "True", itemId, groupIndex, quantity, attrId3, categoryId, comboName, attrKey);
                            }
                        }

                        // As in the selection path, the group's attributeViewMap entry is dropped,
                        // and any sub attribute recorded under attrIndex is greyed, flagged
                        // "False", reported and removed.
                        fragment.attributeViewMap.remove(groupIndex);
                        boolean containsKey6 = fragment.comboCategories.containsKey(attrIndex);
                        if (containsKey6) {
                            selectedItem = (SelectedSubAttribute) fragment.comboCategories.get(attrIndex);
                            Intrinsics.checkNotNull(selectedItem);

                            TextView view = (TextView) selectedItem.getView();
                            if (view != null) {
                                view.setBackgroundResource(R.drawable.category_name_rounded_grey_bg);
                                view.setTextColor(fragment.getResources().getColor(R.color.grey_tapped));
                            }
                            ((MenuSubAttributesForCart) mActionItemList.get(selectedItem.getPosition())).setIsSubAttributeSelected("False");
                            // Name and id are read at the old holder's position. The category
                            // passed is the group name, not attrCategory.
                            String subAttrName6 = ((MenuSubAttributesForCart) mActionItemList.get(selectedItem.getPosition())).getSubAttrName();
                            Intrinsics.checkNotNullExpressionValue(subAttrName6, "getSubAttrName(...)");

                            String groupName = (String) UiUtils.getListItem(groupIndex, "get(...)", fragment.attributeNames);
                            String subAttrId7 = ((MenuSubAttributesForCart) mActionItemList.get(selectedItem.getPosition())).getSubAttrId();
                            Intrinsics.checkNotNullExpressionValue(subAttrId7, "getSubAttrId(...)");
                            fragment.updateSubAttribute(subAttrName6, "False", groupName, subAttrId7);
                            fragment.comboCategories.remove(attrIndex);
                        }
                        // The tapped sub attribute is shown with the brown background and
                        // mandatory text colour and flagged "False", so the tap turns it off.
                        title.setBackgroundResource(R.drawable.category_brown_name_rounded_xml_bg);
                        title.setTextColor(fragment.getResources().getColor(R.color.mandatory_text_color));
                        menuSubAttribute.setIsSubAttributeSelected("False");
                        // The deselected sub attribute is still recorded under attrIndex. A later
                        // tap under this attribute will grey it and write "False" for it again.
                        selectedItem.setPosition(subIndex);
                        selectedItem.setView(title);

                        Integer valueOf12 = Integer.valueOf(attrIndex);
                        HashMap comboCategories2 = fragment.comboCategories;
                        comboCategories2.put(valueOf12, selectedItem);

                        // The name and id are read through the holder's position, which is now
                        // subIndex, so they belong to the tapped sub attribute. They are reported
                        // as "False".
                        String subAttrName7 = ((MenuSubAttributesForCart) mActionItemList.get(selectedItem.getPosition())).getSubAttrName();
                        Intrinsics.checkNotNullExpressionValue(subAttrName7, "getSubAttrName(...)");
                        String groupName = (String) UiUtils.getListItem(groupIndex, "get(...)", fragment.attributeNames);
                        String subAttrId8 = ((MenuSubAttributesForCart) mActionItemList.get(selectedItem.getPosition())).getSubAttrId();
                        Intrinsics.checkNotNullExpressionValue(subAttrId8, "getSubAttrId(...)");
                        fragment.updateSubAttribute(subAttrName7, "False", groupName, subAttrId8);

                        // Collapsing and then expanding redraws the group's rows with the new
                        // flags.
                        ExpandableListView expandableListView = fragment.expandableList;
                        Intrinsics.checkNotNull(expandableListView);
                        expandableListView.collapseGroup(groupIndex);

                        ExpandableListView expandableListView2 = fragment.expandableList;
                        Intrinsics.checkNotNull(expandableListView2);
                        expandableListView2.expandGroup(groupIndex);
                    }
                }
            }
            // Runs for every tap on an available sub attribute, whatever branch was taken.
            // bindSummary instead passes true as the second argument.
            fragment.expandGroups(groupIndex, false, false);
        }
    }

    /**
     * Tap on attribute row childIndex of group groupIndex. In a Multi-Select group, an unflagged
     * attribute is flagged and written, while a flagged one is left alone and the group is not
     * collapsed. In any other group, an unflagged attribute replaces the group's earlier choice,
     * and the group is collapsed whether or not anything changed.
     */
    @Override
    public final void bindSummary(
            String attributeNameForChild,
            String itemId,
            String position,
            String volume,
            String catBehavior,
            TextView attributeName,
            int groupIndex,
            int childIndex,
            String attrId,
            TextView priceView,
            ImageView imageView
    ) {
        Intrinsics.checkNotNullParameter(attributeNameForChild, "attributeNameForChild");
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(volume, "volume");
        Intrinsics.checkNotNullParameter(catBehavior, "catBehavior");
        Intrinsics.checkNotNullParameter(attributeName, "attributeName");
        Intrinsics.checkNotNullParameter(attrId, "attrId");
        Intrinsics.checkNotNullParameter(priceView, "priceView");
        Intrinsics.checkNotNullParameter(imageView, "imageView");

        // selectedItem and activity are plain locals for repeated lookups. Unlike bindItem,
        // fragment.selectedItem is not reset on entry.
        SelectedItem selectedItem;
        FragmentActivity activity;
        // The comparison ignores case, so "multi-select" also selects this path. Any other text,
        // including "Single Select", goes to the single-select path.
        if (catBehavior.equalsIgnoreCase("Multi-Select")) {
            HashMap map18 = fragment.attributeMap;
            Intrinsics.checkNotNull(map18);
            ArrayList groupAttributes = (ArrayList) UiUtils.getMappedItemNonNull(fragment.attributeNames, groupIndex, map18);
            // childIndex must be a valid position in the group's attribute list, and the group
            // must have a list.
            MenuAttributeForCart cart18 = (MenuAttributeForCart) groupAttributes.get(childIndex);
            String attrIsPreSelected5 = cart18.getAttrIsPreSelected();
            // Only a flag equal to "false" (ignoring case) acts. "True" or null skips to the final
            // expandGroups call without collapsing.
            boolean g11 = StringsKt.equals(attrIsPreSelected5, "false", true);
            if (g11) {
                attributeName.setBackgroundResource(R.drawable.mandatory_item_selection_rounded_xml_bg);
                attributeName.setTextColor(fragment.getResources().getColor(R.color.white));
                // Both the name label and the price text turn white for a newly flagged attribute.
                priceView.setTextColor(fragment.getResources().getColor(R.color.white));
                HashMap map19 = fragment.attributeMap;
                Intrinsics.checkNotNull(map19);
                ArrayList attributes = (ArrayList) UiUtils.getMappedItemNonNull(fragment.attributeNames, groupIndex, map19);
                MenuAttributeForCart cart19 = (MenuAttributeForCart) attributes.get(childIndex);
                cart19.setAttrIsPreSelected("True");
                // The attribute is written "True". Combo items use update_byAttrComboName with
                // comboName2, and others use update_byAttrName with attrKey. Name and id are read
                // from the list at childIndex.
                if (fragment.isCombo) {
                    MenuList menuList17 = fragment.menuList;
                    Intrinsics.checkNotNull(menuList17);
                    HashMap map20 = fragment.attributeMap;
                    Intrinsics.checkNotNull(map20);
                    ArrayList attributesForName = (ArrayList) UiUtils.getMappedItemNonNull(fragment.attributeNames, groupIndex, map20);
                    MenuAttributeForCart cart20 = (MenuAttributeForCart) attributesForName.get(childIndex);
                    String attrName5 = cart20.getAttrName();
                    String fragmentItemId = fragment.itemId;
                    ArrayList attributeNames = fragment.attributeNames;
                    Intrinsics.checkNotNull(attributeNames);
                    String groupName = (String) attributeNames.get(groupIndex);
                    ItemDetailFragment.Companion.getClass();
                    String quantity = String.valueOf(ItemDetailFragment.quantity2);
                    HashMap map21 = fragment.attributeMap;
                    Intrinsics.checkNotNull(map21);
                    ArrayList attributesForId = (ArrayList) UiUtils.getMappedItemNonNull(fragment.attributeNames, groupIndex, map21);
                    MenuAttributeForCart cart21 = (MenuAttributeForCart) attributesForId.get(childIndex);
                    String attrId7 = cart21.getAttrId();
                    String categoryId = fragment.categoryId;
                    String comboName = fragment.comboName2;
                    menuList17.update_byAttrComboName(attrName5, "True", fragmentItemId, groupName, quantity, attrId7, categoryId, comboName);
                } else {
                    MenuList menuList18 = fragment.menuList;
                    Intrinsics.checkNotNull(menuList18);
                    HashMap map22 = fragment.attributeMap;
                    Intrinsics.checkNotNull(map22);
                    ArrayList attributesForName = (ArrayList) UiUtils.getMappedItemNonNull(fragment.attributeNames, groupIndex, map22);
                    MenuAttributeForCart cart22 = (MenuAttributeForCart) attributesForName.get(childIndex);
                    String attrName6 = cart22.getAttrName();
                    String fragmentItemId = fragment.itemId;
                    ArrayList attributeNames = fragment.attributeNames;
                    Intrinsics.checkNotNull(attributeNames);
                    String groupName = (String) attributeNames.get(groupIndex);
                    ItemDetailFragment.Companion.getClass();
                    String quantity = String.valueOf(ItemDetailFragment.quantity2);
                    HashMap map23 = fragment.attributeMap;
                    Intrinsics.checkNotNull(map23);
                    ArrayList attributesForId = (ArrayList) UiUtils.getMappedItemNonNull(fragment.attributeNames, groupIndex, map23);
                    MenuAttributeForCart cart23 = (MenuAttributeForCart) attributesForId.get(childIndex);
                    String attrId8 = cart23.getAttrId();
                    String categoryId = fragment.categoryId;
                    String attrKey = fragment.attrKey;
                    menuList18.update_byAttrName(attrName6, "True", fragmentItemId, groupName, quantity, attrId8, categoryId, attrKey);
                }
                // The row's checked state is written using the caller's attributeNameForChild,
                // itemId, position, volume and attrId. These are the parameters, not the
                // fragment's fields, together with the fragment's quantity, categoryId and combo
                // name or key.
                if (fragment.isCombo) {
                    MenuList menuList19 = fragment.menuList;
                    Intrinsics.checkNotNull(menuList19);
                    ItemDetailFragment.Companion.getClass();
                    String quantity = String.valueOf(ItemDetailFragment.quantity2);
                    String categoryId = fragment.categoryId;
                    String comboName = fragment.comboName2;
                    menuList19.update_menuItemCheckedStateCombo(attributeNameForChild, itemId, position, volume, quantity, attrId, categoryId, comboName);
                } else {
                    MenuList menuList20 = fragment.menuList;
                    Intrinsics.checkNotNull(menuList20);
                    ItemDetailFragment.Companion.getClass();
                    String quantity = String.valueOf(ItemDetailFragment.quantity2);
                    String categoryId = fragment.categoryId;
                    String attrKey = fragment.attrKey;
                    menuList20.update_menuItemCheckedState(attributeNameForChild, itemId, position, volume, quantity, attrId, categoryId, attrKey);
                }
                // getActivity must be non-null here. A new AnchoredPopup is built on the activity
                // and closed straight away.
                activity = fragment.getActivity();
                Intrinsics.checkNotNull(activity);
                AnchoredPopup anchoredPopup11 = new AnchoredPopup(activity);
                anchoredPopup11.close();
            }
        } else {

            // Single-select path. Only the group's stored holder identifies the previous choice,
            // so itemOptionMap must stay in step with the flags.
            HashMap map18 = fragment.attributeMap;
            Intrinsics.checkNotNull(map18);
            ArrayList groupAttributes = (ArrayList) UiUtils.getMappedItemNonNull(fragment.attributeNames, groupIndex, map18);
            MenuAttributeForCart cart18 = (MenuAttributeForCart) groupAttributes.get(childIndex);
            String attrIsPreSelected5 = cart18.getAttrIsPreSelected();
            boolean g11 = StringsKt.equals(attrIsPreSelected5, "false", true);
            if (g11) {
                // Single select: reset the attribute previously chosen in this group
                boolean containsKey = fragment.itemOptionMap.containsKey(groupIndex);
                // If the group already has a choice, its view is restored to the light grey
                // background with mandatory text colour, its flag is cleared and "False" is
                // written. The entry is then removed.
                if (containsKey) {
                    fragment.selectedItem = (SelectedItem) fragment.itemOptionMap.get(groupIndex);
                    Intrinsics.checkNotNull(fragment.selectedItem);

                    // The stored view is whatever the last handler recorded: the attribute label
                    // from this method, or the sub attribute title from bindItem.
                    TextView previousView = (TextView) fragment.selectedItem.getView();
                    if (previousView != null) {
                        activity = fragment.getActivity();
                        Intrinsics.checkNotNull(activity);
                        previousView.setBackgroundColor(ContextCompat.getColor(activity, R.color.milli_light_grey));
                    }
                    if (previousView != null) {
                        activity = fragment.getActivity();
                        Intrinsics.checkNotNull(activity);
                        previousView.setTextColor(ContextCompat.getColor(activity, R.color.mandatory_text_color));
                    }
                    activity = fragment.getActivity();
                    Intrinsics.checkNotNull(activity);
                    // The tapped row's price text turns white only when an earlier choice existed
                    // in the group.
                    priceView.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    HashMap map24 = fragment.attributeMap;
                    Intrinsics.checkNotNull(map24);
                    ArrayList attributes = (ArrayList) UiUtils.getMappedItem(fragment.attributeNames, groupIndex, map24);
                    MenuAttributeForCart selectedAttribute35 = null;
                    if (attributes != null) {
                        selectedAttribute35 = (MenuAttributeForCart) UiUtils.getSelectedItem(fragment.selectedItem, attributes);
                    }
                    if (selectedAttribute35 != null) {
                        selectedAttribute35.setAttrIsPreSelected("False");
                    }
                    // The old attribute is resolved with getMappedItemNonNull and getSelectedItem,
                    // then dereferenced without a null guard, so the stored position must still
                    // resolve to an attribute.
                    if (fragment.isCombo) {
                        MenuList menuList21 = fragment.menuList;
                        Intrinsics.checkNotNull(menuList21);
                        HashMap map25 = fragment.attributeMap;
                        Intrinsics.checkNotNull(map25);
                        ArrayList attributesForName = (ArrayList) UiUtils.getMappedItemNonNull(fragment.attributeNames, groupIndex, map25);
                        MenuAttributeForCart cart24 = (MenuAttributeForCart) UiUtils.getSelectedItem(fragment.selectedItem, attributesForName);
                        String attrName8 = cart24.getAttrName();
                        String fragmentItemId = fragment.itemId;
                        ArrayList attributeNames = fragment.attributeNames;
                        Intrinsics.checkNotNull(attributeNames);
                        String groupName = (String) attributeNames.get(groupIndex);
                        ItemDetailFragment.Companion.getClass();
                        String quantity = String.valueOf(ItemDetailFragment.quantity2);
                        HashMap map26 = fragment.attributeMap;
                        Intrinsics.checkNotNull(map26);
                        ArrayList attributesForId = (ArrayList) UiUtils.getMappedItemNonNull(fragment.attributeNames, groupIndex, map26);
                        MenuAttributeForCart cart25 = (MenuAttributeForCart) UiUtils.getSelectedItem(fragment.selectedItem, attributesForId);
                        String attrId9 = cart25.getAttrId();
                        String categoryId = fragment.categoryId;
                        String comboName = fragment.comboName2;
                        menuList21.update_byAttrComboName(attrName8, "False", fragmentItemId, groupName, quantity, attrId9, categoryId, comboName);
                    } else {
                        MenuList menuList22 = fragment.menuList;
                        Intrinsics.checkNotNull(menuList22);
                        HashMap map27 = fragment.attributeMap;
                        Intrinsics.checkNotNull(map27);
                        ArrayList attributesForName = (ArrayList) UiUtils.getMappedItemNonNull(fragment.attributeNames, groupIndex, map27);
                        MenuAttributeForCart cart26 = (MenuAttributeForCart) UiUtils.getSelectedItem(fragment.selectedItem, attributesForName);
                        String attrName9 = cart26.getAttrName();
                        String fragmentItemId = fragment.itemId;
                        ArrayList attributeNames = fragment.attributeNames;
                        Intrinsics.checkNotNull(attributeNames);
                        String groupName = (String) attributeNames.get(groupIndex);
                        ItemDetailFragment.Companion.getClass();
                        String quantity = String.valueOf(ItemDetailFragment.quantity2);
                        HashMap map28 = fragment.attributeMap;
                        Intrinsics.checkNotNull(map28);
                        ArrayList attributesForId = (ArrayList) UiUtils.getMappedItemNonNull(fragment.attributeNames, groupIndex, map28);
                        MenuAttributeForCart cart27 = (MenuAttributeForCart) UiUtils.getSelectedItem(fragment.selectedItem, attributesForId);
                        String attrId10 = cart27.getAttrId();
                        String categoryId = fragment.categoryId;
                        String attrKey = fragment.attrKey;
                        menuList22.update_byAttrName(attrName9, "False", fragmentItemId, groupName, quantity, attrId10, categoryId, attrKey);
                    }
                    // The entry is removed after the old attribute is written. The holder stays in
                    // fragment.selectedItem and is reused for the new choice below.
                    fragment.itemOptionMap.remove(groupIndex);
                } else {
                    // Without a fresh holder, fragment.selectedItem could still point at another
                    // group's stored holder from an earlier tap. Setting its position below would
                    // then alter that group's entry too.
                    fragment.selectedItem = new SelectedItem();
                }
                // Only the background is changed here. Unlike the Multi-Select path, the label's
                // text colour is not set.
                attributeName.setBackgroundResource(R.drawable.mandatory_item_selection_rounded_xml_bg);
                HashMap map29 = fragment.attributeMap;
                Intrinsics.checkNotNull(map29);
                // The tapped attribute is flagged "True" in memory before the holder is stored and
                // the row is written.
                ArrayList attributes = (ArrayList) UiUtils.getMappedItemNonNull(fragment.attributeNames, groupIndex, map29);
                MenuAttributeForCart cart28 = (MenuAttributeForCart) attributes.get(childIndex);
                cart28.setAttrIsPreSelected("True");
                // When the group had no prior entry, a new holder is given position childIndex and
                // the tapped view, then stored under this group.
                selectedItem = fragment.selectedItem;
                Intrinsics.checkNotNull(selectedItem);
                selectedItem.setPosition(childIndex);
                selectedItem = fragment.selectedItem;
                Intrinsics.checkNotNull(selectedItem);
                selectedItem.setView(attributeName);
                Integer valueOf53 = Integer.valueOf(groupIndex);
                HashMap itemOptionMap3 = fragment.itemOptionMap;
                selectedItem = fragment.selectedItem;
                Intrinsics.checkNotNull(selectedItem);
                itemOptionMap3.put(valueOf53, selectedItem);
                // The new choice is written "True" with the same combo or plain split, reading
                // name and id from the list at childIndex.
                if (fragment.isCombo) {
                    MenuList menuList23 = fragment.menuList;
                    Intrinsics.checkNotNull(menuList23);
                    HashMap map30 = fragment.attributeMap;
                    Intrinsics.checkNotNull(map30);
                    ArrayList attributesForName = (ArrayList) UiUtils.getMappedItemNonNull(fragment.attributeNames, groupIndex, map30);
                    MenuAttributeForCart cart29 = (MenuAttributeForCart) attributesForName.get(childIndex);
                    String attrName10 = cart29.getAttrName();
                    String fragmentItemId = fragment.itemId;
                    ArrayList attributeNames = fragment.attributeNames;
                    Intrinsics.checkNotNull(attributeNames);
                    String groupName = (String) attributeNames.get(groupIndex);
                    ItemDetailFragment.Companion.getClass();
                    String quantity = String.valueOf(ItemDetailFragment.quantity2);
                    HashMap map31 = fragment.attributeMap;
                    Intrinsics.checkNotNull(map31);
                    ArrayList attributesForId = (ArrayList) UiUtils.getMappedItemNonNull(fragment.attributeNames, groupIndex, map31);
                    MenuAttributeForCart cart30 = (MenuAttributeForCart) attributesForId.get(childIndex);
                    String attrId11 = cart30.getAttrId();
                    String categoryId = fragment.categoryId;
                    String comboName = fragment.comboName2;
                    menuList23.update_byAttrComboName(attrName10, "True", fragmentItemId, groupName, quantity, attrId11, categoryId, comboName);
                } else {
                    MenuList menuList24 = fragment.menuList;
                    Intrinsics.checkNotNull(menuList24);
                    HashMap map32 = fragment.attributeMap;
                    Intrinsics.checkNotNull(map32);
                    ArrayList attributesForName = (ArrayList) UiUtils.getMappedItemNonNull(fragment.attributeNames, groupIndex, map32);
                    MenuAttributeForCart cart31 = (MenuAttributeForCart) attributesForName.get(childIndex);
                    String attrName11 = cart31.getAttrName();
                    String fragmentItemId = fragment.itemId;
                    ArrayList attributeNames = fragment.attributeNames;
                    Intrinsics.checkNotNull(attributeNames);
                    String groupName = (String) attributeNames.get(groupIndex);
                    ItemDetailFragment.Companion.getClass();
                    String quantity = String.valueOf(ItemDetailFragment.quantity2);
                    HashMap map33 = fragment.attributeMap;
                    Intrinsics.checkNotNull(map33);
                    ArrayList attributesForId = (ArrayList) UiUtils.getMappedItemNonNull(fragment.attributeNames, groupIndex, map33);
                    MenuAttributeForCart cart32 = (MenuAttributeForCart) attributesForId.get(childIndex);
                    String attrId12 = cart32.getAttrId();
                    String categoryId = fragment.categoryId;
                    String attrKey = fragment.attrKey;
                    menuList24.update_byAttrName(attrName11, "True", fragmentItemId, groupName, quantity, attrId12, categoryId, attrKey);
                }

                // As in bindItem, choosing an attribute drops the group's attributeViewMap entry.
                fragment.attributeViewMap.remove(groupIndex);
                // Same checked-state write as the Multi-Select path, made with the caller's row
                // values.
                if (fragment.isCombo) {
                    MenuList menuList25 = fragment.menuList;
                    Intrinsics.checkNotNull(menuList25);
                    ItemDetailFragment.Companion.getClass();
                    String quantity = String.valueOf(ItemDetailFragment.quantity2);
                    String categoryId = fragment.categoryId;
                    String comboName = fragment.comboName2;
                    menuList25.update_menuItemCheckedStateCombo(attributeNameForChild, itemId, position, volume, quantity, attrId, categoryId, comboName);
                } else {
                    MenuList menuList26 = fragment.menuList;
                    Intrinsics.checkNotNull(menuList26);
                    ItemDetailFragment.Companion.getClass();
                    String quantity = String.valueOf(ItemDetailFragment.quantity2);
                    String categoryId = fragment.categoryId;
                    String attrKey = fragment.attrKey;
                    menuList26.update_menuItemCheckedState(attributeNameForChild, itemId, position, volume, quantity, attrId, categoryId, attrKey);
                }
                // A second fresh AnchoredPopup on the activity is built and closed; getActivity
                // must not be null.
                FragmentActivity activity13 = fragment.getActivity();
                Intrinsics.checkNotNull(activity13);
                AnchoredPopup anchoredPopup13 = new AnchoredPopup(activity13);
                anchoredPopup13.close();
            }
            // Runs for every single-select tap, including one on an already flagged attribute.
            // That tap changes nothing except collapsing the group.
            ExpandableListView expandableListView = fragment.expandableList;
            Intrinsics.checkNotNull(expandableListView);

            expandableListView.collapseGroup(groupIndex);
        }

        ItemDetailFragment.Companion.getClass();
        // Runs for both behaviours. The second argument is true here and false in bindItem.
        fragment.expandGroups(groupIndex, true, false);
    }
}
