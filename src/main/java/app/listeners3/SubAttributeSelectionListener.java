/*
 * Handles taps in an item-options dialog, keeping three things in step: the in-memory selection
 * flags, the styling of the tapped views, and the MenuList database rows. bindItem handles a
 * sub-attribute tap and bindSummary handles an attribute-row tap. Both locate the group through
 * qSize, which indexes the dialog's category list, and then read that category's attribute list
 * from attributesByCategory. The dialog's selectedItemsByGroup map records the one chosen
 * attribute per group, and selectedSubAttributes records the chosen sub-attribute per attribute
 * index. Multi-select only ever adds a selection. Single-select first reverts the group's stored
 * selection in the view, the flags and the database, then records the new one. Each path ends in
 * refreshGroup, except an unavailable sub-attribute tap.
 */
package app.listeners3;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarinix.android.baseobject.SelectedItem;
import com.quarinix.android.baseobject.SelectedSubAttribute;
import com.quarinix.android.bjsentities.MenuAttributeForCart;
import com.quarinix.android.bjsentities.MenuSubAttributesForCart;
import com.quarinix.android.bjsrestaurant.ItemOptionsDialog;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.db.MenuList;

import app.ui.AnchoredPopup;
import app.ui.AttributePopup;
import app.ui.ItemBinder;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Implements {@link ItemBinder} callbacks for {@link ItemOptionsDialog}:
 * handles taps on attributes and sub-attributes and keeps the view state
 * and the menu database in step.
 */
public final class SubAttributeSelectionListener implements ItemBinder {

    /**
     * The dialog whose getters and setters supply all the state both callbacks read and change.
     */
    public final ItemOptionsDialog fragment;

    public SubAttributeSelectionListener(ItemOptionsDialog fragment) {
        this.fragment = fragment;
    }

    /**
     * Called when a sub-attribute action item is selected.
     */
    @Override
    public void bindItem(
            AttributePopup quickAction,
            int position,
            ArrayList mActionItemList,
            String catBehavior,
            TextView title,
            String attrCategory,
            HashMap selectedSubAttribute,
            int indexReplace,
            TextView attributeName,
            int qSize,
            AttributePopup.SubAttributeAdapter gridAdapter) {
        // Each check throws NullPointerException naming the parameter before anything is modified,
        // so a null argument leaves the dialog untouched.
        Intrinsics.checkNotNullParameter(quickAction, "quickAction");
        Intrinsics.checkNotNullParameter(mActionItemList, "mActionItemList");
        Intrinsics.checkNotNullParameter(catBehavior, "catBehavior");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(attrCategory, "attrCategory");
        Intrinsics.checkNotNullParameter(selectedSubAttribute, "selectedSubAttribute");
        Intrinsics.checkNotNullParameter(attributeName, "attributeName");
        Intrinsics.checkNotNullParameter(gridAdapter, "gridAdapter");

        // position indexes mActionItemList, whose entries must all be MenuSubAttributesForCart, or
        // the cast throws ClassCastException.
        Object actionItem = mActionItemList.get(position);
        Intrinsics.checkNotNullExpressionValue(actionItem, "get(...)");
        MenuSubAttributesForCart subAttr = (MenuSubAttributesForCart)actionItem;

        ArrayList<MenuSubAttributesForCart> items = new ArrayList<>();
        // The caller's map replaces the dialog's, so the containsKey lookup by indexReplace
        // further down reads the map passed in.
        this.fragment.setSelectedSubAttributes(selectedSubAttribute);
        // This fresh object is recorded as the new selection unless an existing entry for
        // indexReplace replaces it below.
        SelectedSubAttribute selected = new SelectedSubAttribute();
        // Runs before the availability check, so even a tap that returns early leaves the dialog
        // with an empty SelectedItem.
        this.fragment.setSelectedItem(new SelectedItem());

        // Unavailable sub-attributes cannot be selected
        if (StringsKt.equals(subAttr.getSubAttrAvailabilityTemp(), "0", true)) {
            // Returning here skips refreshGroup as well, so the list is not redrawn.
            return;
        }

        // Only a sub-attribute whose flag equals "false" (any case) is selected. One flagged
        // "true" only collapses its group, and any other value goes straight to refreshGroup.
        if (StringsKt.equals(subAttr.getIsSubAttributeSelected(), "false", true)) {
            // Any catBehavior other than "Multi-Select" (any case) takes the single-select branch.
            if (catBehavior.equalsIgnoreCase("Multi-Select")) {
                // Multi-select mode — mark the attribute as selected
                attributeName.setBackgroundResource(R.drawable.rounded_corners_layout_multiple);
                attributeName.setTextColor(this.fragment.getResources().getColor(R.color.attribute_text));

                // findAttributes may return null; in that case attrForCart stays null and null
                // name and id values are passed to the database update.
                ArrayList attributes = (ArrayList) findAttributes(
                        this.fragment.getCategoryList(), qSize, this.fragment.getAttributesByCategory());
                MenuAttributeForCart attrForCart = attributes != null
                        ? (MenuAttributeForCart) attributes.get(indexReplace) : null;
                if (attrForCart != null) {
                    attrForCart.setAttrIsPreSelected("True");
                }
                // Mirrors the flag into the database row for this attribute, keyed by menu item,
                // the category at qSize, site and channel. This branch changes only the parent
                // attribute; subAttr's flag and selectedSubAttributes are left as they were.
                this.fragment.getMenuList().update_byAttrName(
                        attrForCart != null ? attrForCart.getAttrName() : null,
                        "True", this.fragment.getMenuItemId(),
                        this.fragment.getCategoryList().get(qSize),
                        "0",
                        attrForCart != null ? attrForCart.getAttrId() : null,
                        this.fragment.getSiteId(), this.fragment.getChannelId());
            }
            else {
                // Single-select mode — replace the current selection in this group
                if (this.fragment.getSelectedItemsByGroup().containsKey(qSize)) {
                    // The group's stored selection becomes the dialog's selectedItem, so the same
                    // object is later updated and stored again for this group.
                    this.fragment.setSelectedItem((SelectedItem) this.fragment.getSelectedItemsByGroup().get(qSize));
                    SelectedItem prevSelected = this.fragment.getSelectedItem();

                    // Revert previous selection styling
                    TextView selectedView = (TextView) prevSelected.getView();
                    if (selectedView != null) {
                        selectedView.setBackgroundColor(
                                ContextCompat.getColor(
                                        this.fragment.getActivity(),
                                        R.color.wheat));
                    }
                    if (selectedView != null) {
                        selectedView.setTextColor(
                                ContextCompat.getColor(
                                        this.fragment.getActivity(),
                                        R.color.restaurant_sublayout_text));
                    }

                    // Deselect previous attribute
                    ArrayList prevAttributes = (ArrayList) findAttributes(
                            this.fragment.getCategoryList(), qSize, this.fragment.getAttributesByCategory());
                    // selectedEntry picks the previous attribute from the group list at the
                    // position stored when it was chosen.
                    MenuAttributeForCart prevAttr = prevAttributes != null
                            ? (MenuAttributeForCart) selectedEntry(this.fragment.getSelectedItem(), prevAttributes)
                            : null;
                    if (prevAttr != null) {
                        prevAttr.setAttrIsPreSelected("False");
                    }
                    this.fragment.getMenuList().update_byAttrName(
                            prevAttr != null ? prevAttr.getAttrName() : null,
                            "False", this.fragment.getMenuItemId(),
                            this.fragment.getCategoryList().get(qSize),
                            "0",
                            prevAttr != null ? prevAttr.getAttrId() : null,
                            this.fragment.getSiteId(), this.fragment.getChannelId());

                    // The group entry is removed here and put back further down with the new
                    // position and view.
                    this.fragment.getSelectedItemsByGroup().remove(Integer.valueOf(qSize));

                    // Deselect all previously selected sub-attributes
                    MenuList menuDb = this.fragment.getMenuList();
                    // Reloads from the database the sub-attribute options of the previously chosen
                    // attribute, so the loop below can clear them.
                    this.fragment.setSubAttributeOptions(menuDb.getSubAttributeName(
                            prevAttr != null ? prevAttr.getAttrName() : null,
                            this.fragment.getCategoryList().get(qSize),
                            this.fragment.getMenuItemId(), "0",
                            prevAttr != null ? prevAttr.getAttrId() : null,
                            this.fragment.getSiteId(), this.fragment.getChannelId()));

                    int idx;
                    // Each option flagged "true" (any case) is reset to "false" in memory and
                    // stored as "False" in the database. For example, with three options of which
                    // the second is selected, only index 1 is written.
                    for (idx = 0; idx < this.fragment.getSubAttributeOptions().size(); idx = idx + 1) {
                        if (StringsKt.equals(
                                this.fragment.getSubAttributeOptions().get(idx).getIsSubAttributeSelected(),
                                "true", true)) {
                            this.fragment.getSubAttributeOptions().get(idx).setIsSubAttributeSelected("false");
                            MenuList menuDb3 = this.fragment.getMenuList();
                            menuDb3.update_subattribute(
                                    this.fragment.getSubAttributeOptions().get(idx).getSubAttrName(), "False",
                                    this.fragment.getMenuItemId(),
                                    this.fragment.getCategoryList().get(qSize),
                                    "0",
                                    this.fragment.getSiteId(),
                                    this.fragment.getChannelId(),
                                    this.fragment.getSubAttributeOptions().get(idx).getSubAttrId());
                        }
                    }
                }

                // From here the group must have an attribute list: requireAttributes throws
                // NullPointerException if categories.get(qSize) has no entry in
                // attributesByCategory.
                attributeName.setBackgroundResource(R.drawable.rounded_corners_layout_multiple);
                attributeName.setTextColor(this.fragment.getResources().getColor(R.color.attribute_text));

                ((MenuAttributeForCart) ((ArrayList) requireAttributes(
                        this.fragment.getCategoryList(), qSize, this.fragment.getAttributesByCategory()))
                        .get(indexReplace)).setAttrIsPreSelected("True");

                // selectedItem is either the reused group entry or the fresh object made above.
                // Either way it now records indexReplace and the attribute row attributeName.
                this.fragment.getSelectedItem().setPosition(indexReplace);
                this.fragment.getSelectedItem().setView(attributeName);
                // Keyed by the group index qSize, so the next single-select tap in this group
                // finds and reverts this selection.
                this.fragment.getSelectedItemsByGroup().put(Integer.valueOf(qSize), this.fragment.getSelectedItem());

                MenuList menuDb5 = this.fragment.getMenuList();
                // Reads the same attribute again, now flagged "True", for the database update.
                MenuAttributeForCart attrForCart = (MenuAttributeForCart) ((ArrayList) requireAttributes(
                        this.fragment.getCategoryList(), qSize, this.fragment.getAttributesByCategory()))
                        .get(indexReplace);
                menuDb5.update_byAttrName(
                        attrForCart.getAttrName(),
                        "True", this.fragment.getMenuItemId(),
                        this.fragment.getCategoryList().get(qSize),
                        "0",
                        attrForCart.getAttrId(),
                        this.fragment.getSiteId(), this.fragment.getChannelId());

                // Drops any id stored for this group in the dialog's selectedIds.
                this.fragment.getSelectedIds().remove(Integer.valueOf(qSize));

                // Clear the sub-attribute previously selected for this attribute
                if (this.fragment.getSelectedSubAttributes().containsKey(indexReplace)) {
                    // The stored entry replaces the fresh object from the start of the method, so
                    // its position and view are overwritten below.
                    selected = (SelectedSubAttribute) this.fragment.getSelectedSubAttributes().get(indexReplace);

                    TextView attrView = (TextView) selected.getView();
                    // Gives the old sub-attribute's view its unselected look again.
                    if (attrView != null) {
                        attrView.setBackgroundResource(2131230980);
                        attrView.setTextColor(this.fragment.getResources().getColor(R.color.ADCOLOR18));
                    }

                    // The stored position must index the current mActionItemList, since the old
                    // entry is looked up there rather than in the options reloaded earlier.
                    MenuSubAttributesForCart selSubAttr = (MenuSubAttributesForCart) mActionItemList.get(
                            selected.getPosition());
                    selSubAttr.setIsSubAttributeSelected("False");

                    MenuList menuDb6 = this.fragment.getMenuList();
                    MenuSubAttributesForCart selSubAttr2 = (MenuSubAttributesForCart) mActionItemList.get(
                            selected.getPosition());
                    MenuSubAttributesForCart selSubAttr3 = (MenuSubAttributesForCart) mActionItemList.get(
                            selected.getPosition());
                    // The category passed here is attrCategory, while the attribute updates pass
                    // categoryList.get(qSize).
                    menuDb6.update_subattribute(
                            selSubAttr2.getSubAttrName(), "False",
                            this.fragment.getMenuItemId(), attrCategory, "0",
                            this.fragment.getSiteId(), this.fragment.getChannelId(),
                            selSubAttr3.getSubAttrId());

                    // Removed here and put back under the same key with the new tap.
                    this.fragment.getSelectedSubAttributes().remove(Integer.valueOf(indexReplace));
                }

                // title is the view of the tapped sub-attribute and gets the selected style.
                title.setBackgroundResource(R.drawable.shape_background_selected);
                title.setTextColor(this.fragment.getResources().getColor(R.color.restaurant_sublayout_text));

                // "True" is written in this case, while the loop above writes "false"; the check
                // that opens this branch ignores case, so both count.
                subAttr.setIsSubAttributeSelected("True");
                selected.setPosition(position);
                selected.setView(title);
                // Keyed by the attribute index, so each attribute keeps at most one selected
                // sub-attribute.
                this.fragment.getSelectedSubAttributes().put(Integer.valueOf(indexReplace), selected);

                MenuList menuDb7 = this.fragment.getMenuList();
                menuDb7.update_subattribute(
                        subAttr.getSubAttrName(), "True",
                        this.fragment.getMenuItemId(), attrCategory, "0",
                        this.fragment.getSiteId(),
                        this.fragment.getChannelId(), subAttr.getSubAttrId());

                // The group is collapsed once the choice is made.
                this.fragment.getAttributeListView().collapseGroup(qSize);
            }
        }
        else if (StringsKt.equals(subAttr.getIsSubAttributeSelected(),
                "true", true)) {
            // Tapping an already selected sub-attribute does not deselect it; the group is only
            // collapsed.
            this.fragment.getAttributeListView().collapseGroup(qSize);
        }

        boolean refreshFlag = false;
        // This path passes false as the second argument, while bindSummary always passes true.
        this.fragment.refreshGroup(qSize, refreshFlag, false);
    }

    /**
     * Called when a top-level attribute row is selected (not a sub-attribute).
     */
    @Override
    public void bindSummary(
            String attributeNameForChild,
            String itemId,
            String position,
            String volume,
            String catBehavior,
            TextView attributeName,
            int qSize,
            int attrPosition,
            String attrId,
            TextView priceView,
            ImageView imgView) {
        // As in bindItem, null checks run before any change.
        Intrinsics.checkNotNullParameter(attributeNameForChild, "attributeNameForChild");
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(volume, "volume");
        Intrinsics.checkNotNullParameter(catBehavior, "catBehavior");
        Intrinsics.checkNotNullParameter(attributeName, "attributeName");
        Intrinsics.checkNotNullParameter(attrId, "attrId");
        Intrinsics.checkNotNullParameter(priceView, "priceView");
        Intrinsics.checkNotNullParameter(imgView, "imgView");

        // In both modes only an attribute whose AttrIsPreSelected equals "false" (any case) is
        // acted on; tapping a selected one never deselects it here. Multi-select leaves the group
        // expanded, while single-select collapses it whether or not anything changed.
        if (catBehavior.equalsIgnoreCase("Multi-Select")) {
            // Multi-select mode
            if (StringsKt.equals(
                    ((MenuAttributeForCart) ((ArrayList) requireAttributes(
                            this.fragment.getCategoryList(), qSize, this.fragment.getAttributesByCategory()))
                            .get(attrPosition)).getAttrIsPreSelected(),
                    "false", true)) {

                // requireAttributes throws if the group has no attribute list, and the same list
                // entry at attrPosition is fetched again for each use.
                attributeName.setBackgroundResource(R.drawable.rounded_corners_layout_multiple);
                attributeName.setTextColor(this.fragment.getResources().getColor(R.color.attribute_text));

                MenuAttributeForCart attrForCart = (MenuAttributeForCart) ((ArrayList) requireAttributes(
                        this.fragment.getCategoryList(), qSize, this.fragment.getAttributesByCategory()))
                        .get(attrPosition);
                attrForCart.setAttrIsPreSelected("True");

                // Select the tapped item in the database
                MenuAttributeForCart selectedAttr = (MenuAttributeForCart) ((ArrayList) requireAttributes(
                        this.fragment.getCategoryList(), qSize, this.fragment.getAttributesByCategory()))
                        .get(attrPosition);
                this.fragment.getMenuList().update_byAttrName(
                        selectedAttr.getAttrName(),
                        "True",
                        this.fragment.getMenuItemId(),
                        this.fragment.getCategoryList().get(qSize),
                        "0",
                        selectedAttr.getAttrId(),
                        this.fragment.getSiteId(), this.fragment.getChannelId());

                // Passes the caller's child name, itemId, position, volume and attrId to the menu
                // item's checked-state update.
                this.fragment.getMenuList().update_menuItemCheckedState(
                        attributeNameForChild, itemId, position, volume,
                        "0", attrId,
                        this.fragment.getSiteId(), this.fragment.getChannelId());

                new AnchoredPopup(this.fragment.getActivity()).close();
            }
        }
        else {
            // Single-select mode
            if (StringsKt.equals(
                    ((MenuAttributeForCart) ((ArrayList) requireAttributes(
                            this.fragment.getCategoryList(), qSize, this.fragment.getAttributesByCategory()))
                            .get(attrPosition)).getAttrIsPreSelected(),
                    "false", true)) {

                // Clear the item previously selected in this group
                if (this.fragment.getSelectedItemsByGroup().containsKey(Integer.valueOf(qSize))) {
                    // The stored selection for the group becomes the dialog's selectedItem so its
                    // view and position can be reverted.
                    this.fragment.setSelectedItem((SelectedItem) this.fragment.getSelectedItemsByGroup().get(
                            Integer.valueOf(qSize)));
                    TextView prevView = (TextView)this.fragment.getSelectedItem().getView();
                    if (prevView != null) {
                        prevView.setBackgroundColor(
                                ContextCompat.getColor(
                                        this.fragment.getActivity(), R.color.wheat));
                    }
                    if (prevView != null) {
                        prevView.setTextColor(
                                ContextCompat.getColor(
                                        this.fragment.getActivity(), R.color.restaurant_sublayout_text));
                    }

                    ArrayList prevAttributes = (ArrayList) findAttributes(
                            this.fragment.getCategoryList(), qSize, this.fragment.getAttributesByCategory());
                    MenuAttributeForCart prevAttr = prevAttributes != null
                            ? (MenuAttributeForCart) selectedEntry(this.fragment.getSelectedItem(), prevAttributes)
                            : null;
                    if (prevAttr != null) {
                        prevAttr.setAttrIsPreSelected("False");
                    }

                    // Writes "False" for the previous attribute, which is found again through the
                    // stored position.
                    this.fragment.getMenuList().update_byAttrName(
                            ((MenuAttributeForCart) selectedEntry(this.fragment.getSelectedItem(),
                                    (ArrayList) requireAttributes(
                                            this.fragment.getCategoryList(), qSize, this.fragment.getAttributesByCategory())))
                                    .getAttrName(),
                            "False", this.fragment.getMenuItemId(),
                            this.fragment.getCategoryList().get(qSize),
                            "0",
                            ((MenuAttributeForCart) selectedEntry(this.fragment.getSelectedItem(),
                                    (ArrayList) requireAttributes(
                                            this.fragment.getCategoryList(), qSize, this.fragment.getAttributesByCategory())))
                                    .getAttrId(),
                            this.fragment.getSiteId(), this.fragment.getChannelId());

                    // The group's old entry is removed before a new one is stored.
                    this.fragment.getSelectedItemsByGroup().remove(Integer.valueOf(qSize));
                }

                // Now select the newly tapped item
                attributeName.setBackgroundResource(R.drawable.rounded_corners_layout_multiple);
                attributeName.setTextColor(this.fragment.getResources().getColor(R.color.attribute_text));

                MenuAttributeForCart tappedAttr = (MenuAttributeForCart) ((ArrayList) requireAttributes(
                        this.fragment.getCategoryList(), qSize, this.fragment.getAttributesByCategory()))
                        .get(attrPosition);
                tappedAttr.setAttrIsPreSelected("True");

                // Unlike bindItem, a new SelectedItem is created, so the previous group entry is
                // not reused.
                this.fragment.setSelectedItem(new SelectedItem());
                this.fragment.getSelectedItem().setPosition(attrPosition);
                this.fragment.getSelectedItem().setView(attributeName);
                this.fragment.getSelectedItemsByGroup().put(
                        Integer.valueOf(qSize), this.fragment.getSelectedItem());

                this.fragment.getMenuList().update_byAttrName(
                        ((MenuAttributeForCart) ((ArrayList) requireAttributes(
                                this.fragment.getCategoryList(), qSize, this.fragment.getAttributesByCategory()))
                                .get(attrPosition)).getAttrName(),
                        "True",
                        this.fragment.getMenuItemId(), this.fragment.getCategoryList().get(qSize),
                        "0",
                        ((MenuAttributeForCart) ((ArrayList) requireAttributes(
                                this.fragment.getCategoryList(), qSize, this.fragment.getAttributesByCategory()))
                                .get(attrPosition)).getAttrId(),
                        this.fragment.getSiteId(), this.fragment.getChannelId());

                // Drops any id stored for this group in selectedIds.
                this.fragment.getSelectedIds().remove(Integer.valueOf(qSize));

                this.fragment.getMenuList().update_menuItemCheckedState(
                        attributeNameForChild, itemId, position, volume,
                        "0", attrId,
                        this.fragment.getSiteId(), this.fragment.getChannelId());

                new AnchoredPopup(this.fragment.getActivity()).close();
            }

            this.fragment.getAttributeListView().collapseGroup(qSize);
        }

        // Runs in both modes and on every path, including taps that changed nothing.
        this.fragment.refreshGroup(qSize, true, false);
    }
    /** The attributes of group index in the dialog's category list, or null when it has none. */
    private static ArrayList<MenuAttributeForCart> findAttributes(ArrayList<String> categories, int index,
            HashMap<String, ArrayList<MenuAttributeForCart>> attributesByCategory) {
        // HashMap.get returns null when the category name has no entry; an index outside the
        // category list throws IndexOutOfBoundsException.
        return attributesByCategory.get(categories.get(index));
    }

    /** As findAttributes, for a group that must have attributes. */
    private static ArrayList<MenuAttributeForCart> requireAttributes(ArrayList<String> categories, int index,
            HashMap<String, ArrayList<MenuAttributeForCart>> attributesByCategory) {
        ArrayList<MenuAttributeForCart> attributes = findAttributes(categories, index, attributesByCategory);
        // Throws NullPointerException when the category has no attribute list.
        Intrinsics.checkNotNull(attributes);
        return attributes;
    }

    /** The entry of a group's list at the position the stored selection records. */
    private static Object selectedEntry(SelectedItem selected, ArrayList list) {
        // The stored position must be within the list's bounds, or get throws
        // IndexOutOfBoundsException.
        return list.get(selected.getPosition());
    }
}
