package com.quarinix.android.db;

import app.order.MenuSubCategory;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quarinix.android.baseobject.ComboDataCategoryList;
import com.quarinix.android.baseobject.DefaultValueIsPreselected;
import com.quarinix.android.baseobject.UpdateMenuListItem;
import com.quarinix.android.bjsentities.MenuAttributeForCart;
import com.quarinix.android.bjsentities.MenuEntity;

import java.util.ArrayList;

/**
 * Reads rows of the menuitems table into view objects. Every query is scoped by siteid and cat_id,
 * each call builds a fresh list, and the cursor is closed before returning.
 */
public class MenuList {

    /**
     * Every method runs its query through this handle, so it must refer to an open database before
     * any of them is called.
     */
    private SQLiteDatabase database;

    /**
     * Returns the position and volume of each row matching one attribute of one item. If no row
     * matches, the list is empty, never null.
     */
    public ArrayList<MenuAttributeForCart> getAllCheckeditem(String attrName, String itemId, String ScItemId, String attrId, String Siteid, String catId) {

        ArrayList<MenuAttributeForCart> commentList = new ArrayList<>();
        // values are passed as bound arguments so quotes in the attribute name need no escaping
        String query = "select attrpostion"

                + "," + "attrVolume"
                + " from " + "menuitems" + " where " + "attrName" + " =? and " + "itemId" + " =? and " + "attrId" + " =? and " + "ScItemId" + " = ? " +
                "and " + "siteid" + "=? and " + "cat_id" + "=?";

        // The bind order here follows the placeholders in the SQL (attrName, itemId, attrId,
        // ScItemId, siteid, cat_id), not the parameter order of the method, where ScItemId comes
        // before attrId. Reordering either side silently swaps the two filters.
        Cursor cursor = database.rawQuery(query, new String[]{attrName, itemId, attrId, ScItemId, Siteid, catId});

        // If nothing matches, moveToNext is false on the first call, so the loop body never runs
        // and an empty list is returned.
        while (cursor != null && cursor.moveToNext()) {
            MenuAttributeForCart attributeList = new MenuAttributeForCart();
            attributeList.setAttrpostion(cursor.getString(cursor
                    .getColumnIndex("attrpostion")));
            attributeList.setAttrVolume(cursor.getString(cursor
                    .getColumnIndex("attrVolume")));
            commentList.add(attributeList);
        }
        // The cursor is closed only after the loop has copied every value into plain objects.
        // Nothing returned refers back to it.
        if (cursor != null) {
            cursor.close();
        }
        return commentList;
    }


    /**
     * Returns one entry per distinct combo item row under the given ScItemId, site and category,
     * copying every selected column as text.
     */
    public ArrayList<ComboDataCategoryList> getAllComboItem(String ScItemId, String siteid, String cat_id) {

        ArrayList<ComboDataCategoryList> commentList = new ArrayList<>();
        // DISTINCT compares the whole selected row, so rows that agree on every column listed here
        // collapse into one. That is how an item stored on several attribute rows of menuitems
        // comes back once. Adding a column whose value differs per attribute row would bring those
        // repeats back.
        String query = "select distinct itemDesc" + "," + "itemDispOrder"

                + "," + "itemId"
                + "," + "itemImageUrl"
                + "," + "itemName"
                + "," + "itemPLU"
                + "," + "itemPrice"
                + "," + "itemSalestax"
                + "," + "itemTaxType"
                + "," + "itemavailabilitytemp"
                + "," + "ComboCatid"
                + "," + "combo_item_id"
                + "," + "ItemCatName"
                + "," + "combo_id"
                + "," + "DineInOnly"
                + "," + "TakeOutOnly"
                + "," + "CurbSideOnly"
                + "," + "DeliveryOnly"
                + "," + "OrderTypeAvailableMsg"
                + "," + "OrderTypeAvailableShortMsg"
                + "," + "AvailableDayTime"
                + "," + "AvailableDayTimeMsg"
                + "," + "AvailableDayTimeShortMsg"
                + "," + "AvailableDayTimeVisibility"
                + "," + "ItemCalories"
                + "," + "AttrCalories"
                + "," + "ItemNutritionNotes"
                + "," + "SubAttrCalories"
                + "," + "ItemDisclaimer"
                + "," + "ComboItemUpcharge"
                + "," + "ItemDefaultQty"
                + "," + "ComboCatQty"

                + " from " + "menuitems" + " where " + "ScItemId" + "=? and " + "siteid" + "=? and " + "cat_id" + "=?";

        // Bind order matches the three placeholders: ScItemId, siteid, cat_id.
        Cursor cursor = database.rawQuery(query, new String[]{ScItemId, siteid, cat_id});

        // There is no ORDER BY, so rows arrive in whatever order SQLite yields them. The caller
        // has itemDispOrder available if it needs to sort.
        while (cursor != null && cursor.moveToNext()) {

            ComboDataCategoryList comboDataCategoryList = new ComboDataCategoryList();
            comboDataCategoryList
                    .setItemDesc(cursor.getString(cursor
                            .getColumnIndex("itemDesc")));
            comboDataCategoryList
                    .setComboCatQty(cursor.getString(cursor
                            .getColumnIndex("ComboCatQty")));
            comboDataCategoryList
                    .setItemDispOrder(cursor.getString(cursor
                            .getColumnIndex("itemDispOrder")));
            comboDataCategoryList
                    .setItemId(cursor.getString(cursor
                            .getColumnIndex("itemId")));
            comboDataCategoryList
                    .setItemImageURL(cursor.getString(cursor
                            .getColumnIndex("itemImageUrl")));
            comboDataCategoryList
                    .setItemName(cursor.getString(cursor
                            .getColumnIndex("itemName")));
            comboDataCategoryList
                    .setItemPLU(cursor.getString(cursor
                            .getColumnIndex("itemPLU")));
            comboDataCategoryList
                    .setItemPrice(cursor.getString(cursor
                            .getColumnIndex("itemPrice")));
            comboDataCategoryList
                    .setItemSalesTax(cursor.getString(cursor
                            .getColumnIndex("itemSalestax")));
            comboDataCategoryList
                    .setItemTaxType(cursor.getString(cursor
                            .getColumnIndex("itemTaxType")));
            comboDataCategoryList
                    .setItemAvailabilityTemp(cursor.getString(cursor
                            .getColumnIndex("itemavailabilitytemp")));
            comboDataCategoryList
                    .setComboCatId(cursor.getString(cursor
                            .getColumnIndex("ComboCatid")));
            comboDataCategoryList
                    .setComboItemId(cursor.getString(cursor
                            .getColumnIndex("combo_item_id")));
            comboDataCategoryList
                    .setItemCatName(cursor.getString(cursor
                            .getColumnIndex("ItemCatName")));
            comboDataCategoryList
                    .setDineInOnly(cursor.getString(cursor
                            .getColumnIndex("DineInOnly")));
            comboDataCategoryList
                    .setTakeOutOnly(cursor.getString(cursor
                            .getColumnIndex("TakeOutOnly")));
            comboDataCategoryList
                    .setCurbsideOnly(cursor.getString(cursor
                            .getColumnIndex("CurbSideOnly")));
            comboDataCategoryList
                    .setDeliveryOnly(cursor.getString(cursor
                            .getColumnIndex("DeliveryOnly")));

            comboDataCategoryList
                    .setOrderTypeAvailableMsg(cursor.getString(cursor
                            .getColumnIndex("OrderTypeAvailableMsg")));
            comboDataCategoryList
                    .setOrderTypeAvailableShortMsg(cursor.getString(cursor
                            .getColumnIndex("OrderTypeAvailableShortMsg")));


            comboDataCategoryList
                    .setAvailableDayTime(cursor.getString(cursor
                            .getColumnIndex("AvailableDayTime")));
            comboDataCategoryList
                    .setAvailableDayTimeMsg(cursor.getString(cursor
                            .getColumnIndex("AvailableDayTimeMsg")));

            comboDataCategoryList
                    .setAvailableDayTimeShortMsg(cursor.getString(cursor
                            .getColumnIndex("AvailableDayTimeShortMsg")));


            comboDataCategoryList
                    .setAvailableDayTimeVisibility(cursor.getString(cursor
                            .getColumnIndex("AvailableDayTimeVisibility")));


            comboDataCategoryList
                    .setItemCalories(cursor.getString(cursor
                            .getColumnIndex("ItemCalories")));
            comboDataCategoryList
                    .setAttrCalories(cursor.getString(cursor
                            .getColumnIndex("AttrCalories")));
            comboDataCategoryList
                    .setItemNutritionNotes(cursor.getString(cursor
                            .getColumnIndex("ItemNutritionNotes")));
            comboDataCategoryList
                    .setSubAttrCalories(cursor.getString(cursor
                            .getColumnIndex("SubAttrCalories")));
            comboDataCategoryList
                    .setItemDisclaimer(cursor.getString(cursor
                            .getColumnIndex("ItemDisclaimer")));
            comboDataCategoryList
                    .setComboId(cursor.getString(cursor
                            .getColumnIndex("combo_id")));

            comboDataCategoryList
                    .setItemDefaultQty(cursor.getString(cursor
                            .getColumnIndex("ItemDefaultQty")));

            comboDataCategoryList
                    .setComboItemUpCharge(cursor.getString(cursor
                            .getColumnIndex("ComboItemUpcharge")));


            commentList.add(comboDataCategoryList);
        }
        if (cursor != null) {
            cursor.close();
        }
        return commentList;
    }


    /**
     * Returns the attribute rows of one item whose attrDefaultValue is exactly True. An empty
     * dineInOnly drops the dine-in filter altogether, while a null dineInOnly throws before any
     * query runs.
     */
    public ArrayList<DefaultValueIsPreselected> getAllDefaultIsPreselectValue(String itemID, String ScItemId, String dineInOnly, String siteid, String cat_id) {

        ArrayList<DefaultValueIsPreselected> commentList = new ArrayList<>();
        String query;
        String[] args;
        // Only the empty string selects the unfiltered query. Any other text, even whitespace, is
        // matched literally against attrDineInOnly.
        if (dineInOnly.equalsIgnoreCase("")) {
            // The literal 'True' is compared with SQLite's default case-sensitive text equality,
            // so rows holding true or TRUE are not returned.
            query = "SELECT " + "attrCatBehaviour" + ","
                    + "attrIsPreselected" + " , " + "itemName" + " ," + "itemId" + " ,"
                    + "attrCategory" + " ," + "attrName" + ","
                    + "attrDefaultValue" + "," + "subAttrDefaultValue" + "," + "attrId" + ","
                    + "attrPLU" + " from " + "menuitems" + " where " + "itemId" + " ="
                    + "?" + " and " + "attrDefaultValue" + "" + " = 'True'"
                    + " and " + "ScItemId" + " =" + "? and " + "siteid" + "=? and " + "cat_id" + "=?";
            // Four values for the four placeholders, in SQL order: itemId, ScItemId, siteid,
            // cat_id.
            args = new String[]{itemID, ScItemId, siteid, cat_id};


        } else {
            // Same select list as the branch above, with one extra condition on attrDineInOnly
            // placed between ScItemId and siteid.
            query = "SELECT " + "attrCatBehaviour" + ","
                    + "attrIsPreselected" + " , " + "itemName" + " ," + "itemId" + " ,"
                    + "attrCategory" + " ," + "attrName" + ","
                    + "attrDefaultValue" + "," + "subAttrDefaultValue" + "," + "attrId" + ","
                    + "attrPLU" + " from " + "menuitems" + " where " + "itemId" + " ="
                    + "?" + " and " + "attrDefaultValue" + "" + " = 'True'" + " and " + "ScItemId" + " ="
                    + "? and " + "attrDineInOnly" + " ="
                    + "? and " + "siteid" + "=? and " + "cat_id" + "=?";
            // dineInOnly sits third because its placeholder comes third in the SQL. Moving it
            // would bind it to siteid.
            args = new String[]{itemID, ScItemId, dineInOnly, siteid, cat_id};

        }

        Cursor cursor = database.rawQuery(query, args);

        while (cursor != null && cursor.moveToNext()) {
            DefaultValueIsPreselected defaultValueIsPreselected = new DefaultValueIsPreselected();

            defaultValueIsPreselected.setAttrCatBehaviour(cursor.getString(cursor.getColumnIndex("attrCatBehaviour")));
            defaultValueIsPreselected.setAttrIsPreselected(cursor.getString(cursor.getColumnIndex("attrIsPreselected")));
            defaultValueIsPreselected.setItemName(cursor.getString(cursor.getColumnIndex("itemName")));
            defaultValueIsPreselected.setItemId(cursor.getString(cursor.getColumnIndex("itemId")));
            defaultValueIsPreselected.setAttrCategory(cursor.getString(cursor.getColumnIndex("attrCategory")));
            defaultValueIsPreselected.setAttrName(cursor.getString(cursor.getColumnIndex("attrName")));
            defaultValueIsPreselected.setAttrDefaultValue(cursor.getString(cursor.getColumnIndex("attrDefaultValue")));
            defaultValueIsPreselected.setSubAttrDefaultValue(cursor.getString(cursor.getColumnIndex("subAttrDefaultValue")));
            defaultValueIsPreselected.setAttrId(cursor.getString(cursor.getColumnIndex("attrId")));
            defaultValueIsPreselected.setAttrPLU(cursor.getString(cursor.getColumnIndex("attrPLU")));
            commentList.add(defaultValueIsPreselected);

        }
        if (cursor != null) {
            cursor.close();
        }
        return commentList;
    }


    /**
     * Returns the itemId and ScItemId of every row in the site and category. Without DISTINCT, an
     * item with several attribute rows appears once per row.
     */
    public ArrayList<UpdateMenuListItem> getAllItemId(String siteid, String cat_id) {

        ArrayList<UpdateMenuListItem> commentList = new ArrayList<>();
        // siteid and cat_id are selected but not copied into the result, since only the two item
        // keys are set below.
        String query = "SELECT itemId,ScItemId,siteid,cat_id "
                + " from " + "menuitems" + " where "
                + "siteid" + "=?"
                + " and " + "cat_id" + "=?";

        Cursor cursor = database.rawQuery(query, new String[]{siteid, cat_id});

        while (cursor != null && cursor.moveToNext()) {
            UpdateMenuListItem updateMenuList = new UpdateMenuListItem();

            updateMenuList.setItemId(cursor.getString(cursor.getColumnIndex("itemId")));
            updateMenuList.setScItemId(cursor.getString(cursor.getColumnIndex("ScItemId")));
            commentList.add(updateMenuList);

        }
        if (cursor != null) {
            cursor.close();
        }
        return commentList;
    }

    /**
     * Silences the lint check that getColumnIndex may return -1. A name that matches no selected
     * column would still fail at getString at run time.
     */
    @SuppressLint("Range")
    public ArrayList<MenuEntity> getAllMenuitem(String ScItemId, String siteid, String cat_id) {

        ArrayList<MenuEntity> commentList = new ArrayList<>();
        // The ORDER BY casts itemDispOrder to an integer so orders sort numerically. Stored as
        // text, 2, 10 and 9 would sort as 10, 2, 9; cast, they sort as 2, 9, 10. Text with no
        // leading digits casts to 0 and sorts first. DISTINCT applies to the whole selected row,
        // as in the combo query.
        String query = "select distinct" + " " + "subcat_id" + "," + "cat_id" + "," + "itemDesc"

                + "," + "itemDispOrder"
                + "," + "itemId"

                + "," + "itemImageUrl"
                + "," + "itemName"
                + "," + "itemPLU"
                + "," + "itemPrice"
                + "," + "itemSalestax"
                + "," + "itemTaxType"
                + "," + "itemavailabilitytemp"
                + "," + "DineInOnly"
                + "," + "TakeOutOnly"
                + "," + "CurbSideOnly"
                + "," + "DeliveryOnly"
                + "," + "OrderTypeAvailableMsg"
                + "," + "OrderTypeAvailableShortMsg"
                + "," + "AvailableDayTime"
                + "," + "AttrCatIsRequired"

                + "," + "AvailableDayTimeMsg"
                + "," + "AvailableDayTimeShortMsg"

                + "," + "AvailableDayTimeVisibility"

                + "," + "ItemCalories"
                + "," + "AttrCalories"
                + "," + "ItemNutritionNotes"
                + "," + "SubAttrCalories"
                + "," + "ItemDisclaimer"
                + "," + "DineInHidden"
                + "," + "TakeOutHidden"
                + "," + "curbsideHidden"
                + "," + "DeliveryHidden"
                + "," + "ItemCaption"
                + "," + "ItemCaptionDays"
                + "," + "ComboCatid"
                + "," + "itemPriceDisplay"
                + " from " + "menuitems" + " where " + "ScItemId" + "=? and " + "siteid" + "=? and " + "cat_id" + "=?" + " order by CAST(itemDispOrder AS INTEGER)";

        // Bind order matches the placeholders: ScItemId, siteid, cat_id.
        Cursor cursor = database.rawQuery(query, new String[]{ScItemId, siteid, cat_id});

        // Rows arrive already in display order, and the list keeps that order because each entity
        // is appended as read.
        while (cursor != null && cursor.moveToNext()) {
            MenuEntity menuEntity = new MenuEntity();

            menuEntity.setSubCatId(cursor.getString(cursor
                    .getColumnIndex("subcat_id")));
            menuEntity.setCatId(cursor.getString(cursor
                    .getColumnIndex("cat_id")));
            menuEntity.setItemDesc(cursor.getString(cursor
                    .getColumnIndex("itemDesc")));
            menuEntity.setItemDesc(cursor.getString(cursor
                    .getColumnIndex("itemDesc")));
            menuEntity.setItemDispOrder(cursor.getString(cursor
                    .getColumnIndex("itemDispOrder")));
            menuEntity.setItemId(cursor.getString(cursor
                    .getColumnIndex("itemId")));
            menuEntity.setItemImageURL(cursor.getString(cursor
                    .getColumnIndex("itemImageUrl")));
            menuEntity.setItemName(cursor.getString(cursor
                    .getColumnIndex("itemName")));
            menuEntity.setItemPLU(cursor.getString(cursor
                    .getColumnIndex("itemPLU")));
            menuEntity.setItemPrice(cursor.getString(cursor
                    .getColumnIndex("itemPrice")));
            menuEntity.setItemSalesTax(cursor.getString(cursor
                    .getColumnIndex("itemSalestax")));
            menuEntity.setItemTaxType(cursor.getString(cursor
                    .getColumnIndex("itemTaxType")));
            menuEntity.setItemAvailabilityTemp(cursor.getString(cursor
                    .getColumnIndex("itemavailabilitytemp")));
            menuEntity.setDineInOnly(cursor.getString(cursor
                    .getColumnIndex("DineInOnly")));
            menuEntity.setTakeOutOnly(cursor.getString(cursor
                    .getColumnIndex("TakeOutOnly")));
            menuEntity.setCurbsideOnly(cursor.getString(cursor
                    .getColumnIndex("CurbSideOnly")));
            menuEntity.setDeliveryOnly(cursor.getString(cursor
                    .getColumnIndex("DeliveryOnly")));
            menuEntity.setOrderTypeAvailableMsg(cursor.getString(cursor
                    .getColumnIndex("OrderTypeAvailableMsg")));
            menuEntity.setOrderTypeAvailableShortMsg(cursor.getString(cursor
                    .getColumnIndex("OrderTypeAvailableShortMsg")));

            menuEntity.setAvailableDayTime(cursor.getString(cursor
                    .getColumnIndex("AvailableDayTime")));


            menuEntity
                    .setAvailableDayTimeVisibility(cursor.getString(cursor
                            .getColumnIndex("AvailableDayTimeVisibility")));


            menuEntity
                    .setAvailableDayTimeMsg(cursor.getString(cursor
                            .getColumnIndex("AvailableDayTimeMsg")));
            menuEntity
                    .setAvailableDayTimeShortMsg(cursor.getString(cursor
                            .getColumnIndex("AvailableDayTimeShortMsg")));

            menuEntity
                    .setAttrCatIsRequired(cursor.getString(cursor
                            .getColumnIndex("attrCatIsRequired")));

            menuEntity
                    .setItemCalories(cursor.getString(cursor
                            .getColumnIndex("ItemCalories")));
            menuEntity
                    .setAttrCalories(cursor.getString(cursor
                            .getColumnIndex("AttrCalories")));
            menuEntity
                    .setItemNutritionNotes(cursor.getString(cursor
                            .getColumnIndex("ItemNutritionNotes")));
            menuEntity
                    .setSubAttrCalories(cursor.getString(cursor
                            .getColumnIndex("SubAttrCalories")));
            menuEntity
                    .setItemDisclaimer(cursor.getString(cursor
                            .getColumnIndex("ItemDisclaimer")));
            menuEntity
                    .setDineInHidden(cursor.getString(cursor
                            .getColumnIndex("DineInHidden")));
            menuEntity
                    .setCurbsideHidden(cursor.getString(cursor
                            .getColumnIndex("CurbsideHidden")));
            menuEntity
                    .setTakeoutHidden(cursor.getString(cursor
                            .getColumnIndex("TakeoutHidden")));
            menuEntity
                    .setDeliveryHidden(cursor.getString(cursor
                            .getColumnIndex("DeliveryHidden")));
            menuEntity
                    .setItemCaption(cursor.getString(cursor
                            .getColumnIndex("ItemCaption")));
            menuEntity
                    .setItemCaptionDays(cursor.getString(cursor
                            .getColumnIndex("ItemCaptionDays")));

            menuEntity.setComboCatId(cursor.getString(cursor
                    .getColumnIndex("ComboCatid")));


            menuEntity.setItemPriceDisplay(cursor.getString(cursor
                    .getColumnIndex("itemPriceDisplay")));

            commentList.add(menuEntity);
        }
        if (cursor != null) {
            cursor.close();
        }
        return commentList;
    }

    /**
     * Returns one entry per distinct row for the quick-serve view. This adds the sub-category name
     * and display order, the selection flag, MaxOrder and ItemModifiers to the fields the menu
     * query reads.
     */
    public ArrayList<MenuSubCategory> getAllQuickServeItem(String ScItemId, String siteid, String cat_id) {

        ArrayList<MenuSubCategory> commentList = new ArrayList<>();
        // No ORDER BY here, so the order of the returned list is whatever SQLite yields.
        // SubCatDispOrder and itemDispOrder are both returned so the caller can sort. DISTINCT
        // again collapses rows that agree on every selected column.
        String query = "select distinct itemDesc" + "," + "itemDispOrder"

                + "," + "itemId"
                + "," + "itemImageUrl"
                + "," + "itemName"
                + "," + "itemPLU"
                + "," + "itemPrice"
                + "," + "itemSalestax"
                + "," + "itemTaxType"
                + "," + "itemavailabilitytemp"
                + "," + "DineInOnly"
                + "," + "TakeOutOnly"
                + "," + "CurbSideOnly"
                + "," + "DeliveryOnly"
                + "," + "OrderTypeAvailableMsg"

                + "," + "OrderTypeAvailableShortMsg"

                + "," + "AvailableDayTime"

                + "," + "AvailableDayTimeMsg"

                + "," + "AvailableDayTimeShortMsg"
                + "," + "SubCatDispOrder"
                + "," + "itemSelected"
                + "," + "AvailableDayTimeVisibility"
                + "," + "ItemCalories"
                + "," + "AttrCalories"
                + "," + "ItemNutritionNotes"
                + "," + "SubAttrCalories"
                + "," + "ItemDisclaimer"
                + "," + "DineInHidden"
                + "," + "TakeOutHidden"
                + "," + "curbsideHidden"
                + "," + "DeliveryHidden"
                + "," + "ItemCaption"
                + "," + "ItemCaptionDays"
                + "," + "MaxOrder"
                + "," + "ItemModifiers"
                + "," + "SubCatName"
                + " from " + "menuitems" + " where "

                + "" + "ScItemId" + "=?"
                + " and " + "siteid" + "=?"
                + " and " + "cat_id" + "=?";

        Cursor cursor = database.rawQuery(query, new String[]{ScItemId, siteid, cat_id});

        while (cursor != null && cursor.moveToNext()) {
            MenuSubCategory sub = new MenuSubCategory();

            sub
                    .setItemDesc(cursor.getString(cursor
                            .getColumnIndex("itemDesc")));
            sub
                    .setItemDispOrder(cursor.getString(cursor
                            .getColumnIndex("itemDispOrder")));
            sub
                    .setItemId(cursor.getString(cursor
                            .getColumnIndex("itemId")));
            sub
                    .setItemImageURL(cursor.getString(cursor
                            .getColumnIndex("itemImageUrl")));
            sub
                    .setItemName(cursor.getString(cursor
                            .getColumnIndex("itemName")));
            sub
                    .setItemPLU(cursor.getString(cursor
                            .getColumnIndex("itemPLU")));
            sub
                    .setItemPrice(cursor.getString(cursor
                            .getColumnIndex("itemPrice")));
            sub
                    .setItemSalesTax(cursor.getString(cursor
                            .getColumnIndex("itemSalestax")));
            sub
                    .setItemTaxType(cursor.getString(cursor
                            .getColumnIndex("itemTaxType")));
            sub
                    .setItemAvailabilityTemp(cursor.getString(cursor
                            .getColumnIndex("itemavailabilitytemp")));
            sub
                    .setDineInOnly(cursor.getString(cursor
                            .getColumnIndex("DineInOnly")));
            sub
                    .setTakeOutOnly(cursor.getString(cursor
                            .getColumnIndex("TakeOutOnly")));
            sub
                    .setCurbsideOnly(cursor.getString(cursor
                            .getColumnIndex("CurbSideOnly")));
            sub
                    .setDeliveryOnly(cursor.getString(cursor
                            .getColumnIndex("DeliveryOnly")));
            sub
                    .setOrderTypeAvailableMsg(cursor.getString(cursor
                            .getColumnIndex("OrderTypeAvailableMsg")));
            sub
                    .setOrderTypeAvailableShortMsg(cursor.getString(cursor
                            .getColumnIndex("OrderTypeAvailableShortMsg")));


            sub
                    .setAvailableDayTime(cursor.getString(cursor
                            .getColumnIndex("AvailableDayTime")));


            sub
                    .setAvailableDayTimeVisibility(cursor.getString(cursor
                            .getColumnIndex("AvailableDayTimeVisibility")));

            sub
                    .setAvailableDayTimeMsg(cursor.getString(cursor
                            .getColumnIndex("AvailableDayTimeMsg")));
            sub
                    .setAvailableDayTimeShortMsg(cursor.getString(cursor
                            .getColumnIndex("AvailableDayTimeShortMsg")));
            sub
                    .setItemCalories(cursor.getString(cursor
                            .getColumnIndex("ItemCalories")));
            sub
                    .setAttrCalories(cursor.getString(cursor
                            .getColumnIndex("AttrCalories")));
            sub
                    .setItemNutritionNotes(cursor.getString(cursor
                            .getColumnIndex("ItemNutritionNotes")));
            sub
                    .setSubAttrCalories(cursor.getString(cursor
                            .getColumnIndex("SubAttrCalories")));
            sub
                    .setItemDisclaimer(cursor.getString(cursor
                            .getColumnIndex("ItemDisclaimer")));
            sub
                    .setDineInHidden(cursor.getString(cursor
                            .getColumnIndex("DineInHidden")));
            sub
                    .setCurbsideHidden(cursor.getString(cursor
                            .getColumnIndex("CurbsideHidden")));
            sub
                    .setTakeoutHidden(cursor.getString(cursor
                            .getColumnIndex("TakeoutHidden")));
            sub
                    .setDeliveryHidden(cursor.getString(cursor
                            .getColumnIndex("DeliveryHidden")));
            sub
                    .setItemCaption(cursor.getString(cursor
                            .getColumnIndex("ItemCaption")));
            sub
                    .setItemCaptionDays(cursor.getString(cursor
                            .getColumnIndex("ItemCaptionDays")));
            sub.setItemModifiers(cursor.getString(cursor
                    .getColumnIndex("ItemModifiers")));
            sub.setMaxOrder(cursor.getString(cursor
                    .getColumnIndex("MaxOrder")));
            sub.setSubCatName(cursor.getString(cursor
                    .getColumnIndex("SubCatName")));

            // itemSelected is copied as stored text. Nothing here turns it into a boolean, so the
            // caller decides how to read it.
            sub.setSelected(cursor.getString(cursor
                    .getColumnIndex("itemSelected")));
            sub.setSubCatDispOrder(cursor.getString(cursor
                    .getColumnIndex("SubCatDispOrder")));

            commentList.add(sub);
        }
        if (cursor != null) {
            cursor.close();
        }
        return commentList;
    }


}
