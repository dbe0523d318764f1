package com.quarinix.android.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quarinix.android.baseobject.ComboDataCategoryList;

import java.util.ArrayList;

/**
 * Read-only lookups on the menuitems and edit_combo_details tables. Every method needs database to
 * be open, and every column named in getColumnIndex must exist: a missing column gives index -1
 * and getString then throws.
 */
public class MenuList {
    private SQLiteDatabase database;

    /**
     * Get category behaviour of combo list
     */

    public String getCategoryComboBehavior(String attrId, String itemId, String scItemId, String siteId,
                                           String comboCatId) {
        String query = "Select  distinct attrCatBehaviour from menuitems where attrCategory=?"
                + " and itemId=? and ScItemId = ? and siteid=? and ComboCatid=?";
        // String.valueOf on a null id yields the text "null", so a null argument matches rows
        // holding that text and never rows where the column is SQL NULL. The same binding applies
        // in every query below.
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(attrId), String.valueOf(itemId),
                String.valueOf(scItemId), String.valueOf(siteId), String.valueOf(comboCatId)});
        String behavior = "";
        // Each row overwrites the last, so with several distinct behaviours the final row wins.
        // Without ORDER BY, which row that is is not fixed. Returns "" when nothing matches, and
        // can return null if the stored column is NULL.
        while (cursor != null && cursor.moveToNext()) {
            behavior = cursor.getString(cursor.getColumnIndex("attrCatBehaviour"));
        }
        if (cursor != null)
            cursor.close();
        return behavior;
    }

    /**
     * Get attribute id for special instructions of a combo category
     */
    public String getCategoryForComboSpecialInstructions(String attrId, String itemId, String scItemId, String siteId, String comboCatId) {
        String query = "Select  distinct attrId  from menuitems where attrCategory=?"
                + " and itemId=? and ScItemId = ? and siteid=? and ComboCatid=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(attrId), String.valueOf(itemId),
                String.valueOf(scItemId), String.valueOf(siteId), String.valueOf(comboCatId)});
        String attrID = "";
        // The last matching row wins; "" when no row matches.
        while (cursor != null && cursor.moveToNext()) {
            attrID = cursor.getString(cursor.getColumnIndex("attrId"));
        }
        if (cursor != null)
            cursor.close();
        return attrID;
    }

    /**
     * Get attribute id for special instructions of a regular category
     */
    public String getCategoryForSpecialInstructions(String attrId, String itemId, String scItemId, String siteId, String comboCatId) {
        // Unlike the combo variant above, this filters on cat_id. The argument named comboCatId is
        // bound to cat_id here.
        String query = "Select  distinct attrId  from menuitems where attrCategory=?"
                + " and itemId=? and ScItemId = ? and siteid=? and cat_id=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(attrId), String.valueOf(itemId),
                String.valueOf(scItemId), String.valueOf(siteId), String.valueOf(comboCatId)});
        String attrID = "";
        // The last matching row wins; "" when no row matches.
        while (cursor != null && cursor.moveToNext()) {
            attrID = cursor.getString(cursor.getColumnIndex("attrId"));
        }
        if (cursor != null)
            cursor.close();
        return attrID;
    }

    /**
     * Get combo menu items based on item Id for COMBO item
     */
    public ArrayList<ComboDataCategoryList> getComboMenuItemList(String scItemId, String siteId, String itemId, String comboCatId) {
        ArrayList<ComboDataCategoryList> itemList = new ArrayList<ComboDataCategoryList>();
        // The first sort key puts preselected attributes first. The CAST sorts display order as
        // numbers, so "10" comes after "9" instead of before "2".
        String query = "select * from menuitems where itemId=? and ScItemId = ? and siteid=? and ComboCatid=? order by attrIsPreselected desc,CAST(attrDisporder AS INTEGER), 'attrName'";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(itemId), String.valueOf(scItemId),
                String.valueOf(siteId), String.valueOf(comboCatId)});
        while (cursor != null && cursor.moveToNext()) {
            // One object per menuitems row. An item with several attributes or sub-attributes
            // therefore appears once per attribute row, with the item fields repeated.
            ComboDataCategoryList combo = new ComboDataCategoryList();
            combo.setItemId(cursor.getString(cursor.getColumnIndex("itemId")));
            combo.setItemName(cursor.getString(cursor.getColumnIndex("itemName")));
            combo.setItemDesc(cursor.getString(cursor.getColumnIndex("itemDesc")));
            combo.setItemImageURL(cursor.getString(cursor.getColumnIndex("itemImageUrl")));
            combo.setItemPrice(cursor.getString(cursor.getColumnIndex("itemPrice")));
            combo.setItemDispOrder(cursor.getString(cursor.getColumnIndex("itemDispOrder")));
            combo.setItemPLU(cursor.getString(cursor.getColumnIndex("itemPLU")));
            combo.setItemSalesTax(cursor.getString(cursor.getColumnIndex("itemSalestax")));
            combo.setItemTaxType(cursor.getString(cursor.getColumnIndex("itemTaxType")));
            combo.setItemAvailabilityTemp(cursor.getString(cursor.getColumnIndex("itemavailabilitytemp")));

            //Attribute category
            combo.setAttrCatBehaviour(cursor.getString(cursor.getColumnIndex("attrCatBehaviour")));
            combo.setAttrCatControlType(cursor.getString(cursor.getColumnIndex("attrCatControlType")));
            combo.setAttrCatDispOrder(cursor.getString(cursor.getColumnIndex("attrCatDispOrder")));
            combo.setAttrCatIsRequired(cursor.getString(cursor.getColumnIndex("attrCatIsRequired")));
            combo.setAttrCategory(cursor.getString(cursor.getColumnIndex("attrCategory")));

            //Attribute
            combo.setAttrDispOrder(cursor.getString(cursor.getColumnIndex("attrDisporder")));
            combo.setAttrFlag(cursor.getString(cursor.getColumnIndex("attrFlag")));
            combo.setAttrIsPreselected(cursor.getString(cursor.getColumnIndex("attrIsPreselected")));
            combo.setAttrDefaultValue(cursor.getString(cursor.getColumnIndex("attrDefaultValue")));
            combo.setAttrId(cursor.getString(cursor.getColumnIndex("attrId")));
            combo.setAttrName(cursor.getString(cursor.getColumnIndex("attrName")));
            combo.setAttrPLU(cursor.getString(cursor.getColumnIndex("attrPLU")));
            combo.setAttrPrice(cursor.getString(cursor.getColumnIndex("attrPrice")));
            combo.setComboItemUpCharge(cursor.getString(cursor.getColumnIndex("ComboItemUpcharge")));
            combo.setAttrVolume(cursor.getString(cursor.getColumnIndex("attrVolume")));
            combo.setAttrPosition(cursor.getString(cursor.getColumnIndex("attrpostion")));
            combo.setAttrQuantity(cursor.getString(cursor.getColumnIndex("attQuantity")));
            combo.setAttrCatDineInOnly(cursor.getString(cursor.getColumnIndex("attrDineInOnly")));


            //Sub Attribute
            combo.setSCItemId(cursor.getString(cursor.getColumnIndex("ScItemId")));
            combo.setSubAttrDispOrder(cursor.getString(cursor.getColumnIndex("SubAttrDispOrder")));
            combo.setSubAttrIsPreselected(cursor.getString(cursor.getColumnIndex("SubAttrIsPreselected")));
            combo.setSubAttrDefaultValue(cursor.getString(cursor.getColumnIndex("subAttrDefaultValue")));
            combo.setSubAttrId(cursor.getString(cursor.getColumnIndex("SubAttrId")));
            combo.setSubAttrName(cursor.getString(cursor.getColumnIndex("SubAttrName")));
            combo.setSubAttrPLU(cursor.getString(cursor.getColumnIndex("SubAttrPLU")));
            combo.setSubAttrPrice(cursor.getString(cursor.getColumnIndex("SubAttrPrice")));
            combo.setComboCatId(cursor.getString(cursor.getColumnIndex("cat_id")));
            combo.setItemTaxType(cursor.getString(cursor.getColumnIndex("itemTaxType")));
            combo.setAttrAvailabilityTemp(cursor.getString(cursor.getColumnIndex("AttrAvailabilityTemp")));
            combo.setSubAttrAvailabilityTemp(cursor.getString(cursor.getColumnIndex("SubAttrAvailabilityTemp")));
            combo.setAttrCatGroup(cursor.getString(cursor.getColumnIndex("AttrCatGroup")));
            // This replaces the cat_id value set above, so the combo category id kept on each row
            // comes from ComboCatid.
            combo.setComboCatId(cursor.getString(cursor.getColumnIndex("ComboCatid")));
            combo.setComboItemId(cursor.getString(cursor.getColumnIndex("combo_item_id")));
            combo.setComboId(cursor.getString(cursor.getColumnIndex("combo_id")));
            combo.setItemCatName(cursor.getString(cursor.getColumnIndex("ItemCatName")));

            combo.setDineInOnly(cursor.getString(cursor.getColumnIndex("DineInOnly")));
            combo.setCurbsideOnly(cursor.getString(cursor.getColumnIndex("CurbSideOnly")));
            combo.setTakeOutOnly(cursor.getString(cursor.getColumnIndex("TakeOutOnly")));
            combo.setDeliveryOnly(cursor.getString(cursor.getColumnIndex("DeliveryOnly")));
            combo.setOrderTypeAvailableMsg(cursor.getString(cursor.getColumnIndex("OrderTypeAvailableMsg")));
            combo.setOrderTypeAvailableShortMsg(cursor.getString(cursor.getColumnIndex("OrderTypeAvailableShortMsg")));
            combo.setAvailableDayTime(cursor.getString(cursor.getColumnIndex("AvailableDayTime")));
            combo.setAvailableDayTimeMsg(cursor.getString(cursor.getColumnIndex("AvailableDayTimeMsg")));
            combo.setAvailableDayTimeShortMsg(cursor.getString(cursor.getColumnIndex("AvailableDayTimeShortMsg")));
            combo.setItemCalories(cursor.getString(cursor.getColumnIndex("ItemCalories")));
            combo.setItemNutritionNotes(cursor.getString(cursor.getColumnIndex("ItemNutritionNotes")));
            combo.setAttrCalories(cursor.getString(cursor.getColumnIndex("AttrCalories")));
            combo.setSubAttrCalories(cursor.getString(cursor.getColumnIndex("SubAttrCalories")));
            combo.setItemDisclaimer(cursor.getString(cursor.getColumnIndex("ItemDisclaimer")));

            // An empty list, not null, is returned when nothing matches.
            itemList.add(combo);

        }
        if (cursor != null)
            cursor.close();
        return itemList;
    }

    /**
     * Get combo count
     */
    public int getComboMenuItemsCountForCategory(String ScItemId, String siteId, String catId, String comboId) {
        // DISTINCT over these columns means rows that differ only in columns left out of this list
        // count once. The result counts distinct item rows, not raw menuitems rows.
        String query = "select distinct itemDesc,itemDispOrder,itemId,itemImageUrl,itemName,itemPLU,itemPrice,itemSalestax,itemTaxType,itemavailabilitytemp,ComboCatid,combo_item_id,ItemCatName,combo_id,DineInOnly,TakeOutOnly,CurbSideOnly,DeliveryOnly,OrderTypeAvailableMsg,OrderTypeAvailableShortMsg,AvailableDayTime,AvailableDayTimeMsg,AvailableDayTimeShortMsg,ItemCalories,AttrCalories,ItemNutritionNotes,SubAttrCalories,ItemDisclaimer,ComboItemUpcharge from menuitems where ScItemId=? and siteid=? and cat_id=? and ComboCatid=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(ScItemId), String.valueOf(siteId),
                String.valueOf(catId), String.valueOf(comboId)});
        int itemCount = 0;
        // Returns 0 when the cursor is null or holds no rows.
        if (cursor != null && cursor.getCount() > 0) {
            itemCount = cursor.getCount();
            cursor.close();
        }
        return itemCount;
    }


    /**
     * Get Combo Category Data
     */
    public ArrayList<ComboDataCategoryList> getCombodetailsbyCatId(String comboCatId) {
        ArrayList<ComboDataCategoryList> List = new ArrayList<ComboDataCategoryList>();
        // Returns an empty list, not null, when no row has this ComboCatid.
        String query = "select * from edit_combo_details where ComboCatid=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(comboCatId)});
        while (cursor != null && cursor.moveToNext()) {
            ComboDataCategoryList combo = new ComboDataCategoryList();
            combo.setComboCatId(cursor.getString(cursor.getColumnIndex("ComboCatid")));
            combo.setComboCatIdName(cursor.getString(cursor.getColumnIndex("combo_catid_name")));
            combo.setItemCatName(cursor.getString(cursor.getColumnIndex("combo_name")));
            combo.setItemName(cursor.getString(cursor.getColumnIndex("itemName")));
            combo.setItemPrice(cursor.getString(cursor.getColumnIndex("itemPrice")));
            combo.setComboItemId(cursor.getString(cursor.getColumnIndex("combo_item_id")));
            combo.setItemId(cursor.getString(cursor.getColumnIndex("itemId")));
            combo.setWritexml(cursor.getString(cursor.getColumnIndex("writexml")));
            combo.setAttrQuantity(cursor.getString(cursor.getColumnIndex("attQuantity")));
            List.add(combo);
        }
        if (cursor != null)
            cursor.close();
        return List;
    }

    /**
     * Get edit combo details
     */
    public ArrayList<ComboDataCategoryList> getEditCombodetails() {
        ArrayList<ComboDataCategoryList> List = new ArrayList<ComboDataCategoryList>();
        String query = "select * from edit_combo_details";
        // No placeholders, so selectionArgs is null; every row of edit_combo_details is returned.
        Cursor cursor = database.rawQuery(query, null);
        while (cursor != null && cursor.moveToNext()) {
            ComboDataCategoryList combo = new ComboDataCategoryList();
            combo.setComboCatId(cursor.getString(cursor.getColumnIndex("ComboCatid")));
            combo.setItemDefaultQty(cursor.getString(cursor.getColumnIndex("ItemDefaultQty")));
            combo.setComboCatQty(cursor.getString(cursor.getColumnIndex("ComboCatQty")));
            combo.setComboCatIdName(cursor.getString(cursor.getColumnIndex("combo_catid_name")));
            combo.setItemCatName(cursor.getString(cursor.getColumnIndex("combo_name")));
            combo.setItemName(cursor.getString(cursor.getColumnIndex("itemName")));
            combo.setItemPrice(cursor.getString(cursor.getColumnIndex("itemPrice")));
            combo.setComboItemId(cursor.getString(cursor.getColumnIndex("combo_item_id")));
            combo.setItemId(cursor.getString(cursor.getColumnIndex("itemId")));
            combo.setWritexml(cursor.getString(cursor.getColumnIndex("writexml")));
            combo.setAttrQuantity(cursor.getString(cursor.getColumnIndex("attQuantity")));
            combo.setComboItemUpCharge(cursor.getString(cursor.getColumnIndex("ComboItemUpcharge")));
            combo.setSCItemId(cursor.getString(cursor.getColumnIndex("SCItemId")));

            combo.setItemCalories(cursor.getString(cursor.getColumnIndex("ItemCalories")));
            combo.setAttrCalories(cursor.getString(cursor.getColumnIndex("AttrCalories")));
            combo.setItemNutritionNotes(cursor.getString(cursor.getColumnIndex("ItemNutritionNotes")));
            combo.setSubAttrCalories(cursor.getString(cursor.getColumnIndex("SubAttrCalories")));
            combo.setItemDisclaimer(cursor.getString(cursor.getColumnIndex("ItemDisclaimer")));
            combo.setCatId(cursor.getString(cursor.getColumnIndex("cat_id")));
            combo.setComboCatPickType(cursor.getString(cursor.getColumnIndex("combo_cat_pick_type")));
            // Read as an int, unlike the other columns, which are kept as strings.
            combo.setAutomaticallyInserted(cursor.getInt(cursor.getColumnIndex("automatically_inserted")));
            List.add(combo);
        }
        if (cursor != null)
            cursor.close();
        return List;
    }

    /**
     * Get Item combo attribute price
     */
    public ArrayList<String> getItemComboAttributePrice(String itemId, String siteId, String comboCatId) {
        ArrayList<String> priceList = new ArrayList<String>();


        // Returns one entry per distinct attrPrice, in no set order. A NULL price shows up as a
        // null entry, and no match gives an empty list.
        String query = "Select distinct attrPrice from menuitems where itemId=? and siteid=? and ComboCatid=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(itemId), String.valueOf(siteId),
                String.valueOf(comboCatId)});
        while (cursor != null && cursor.moveToNext()) {
            priceList.add(cursor.getString(cursor.getColumnIndex("attrPrice")));
        }
        cursor.close();
        return priceList;
    }

    /**
     * get item combo image url
     */
    public String getItemComboImageUrl(String itemId, String ScItemId, String siteId, String ComboCatId) {
        String query = "Select distinct ComboImageURL from menuitems where itemId=? and ScItemId =? and siteid=? and ComboCatid=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(itemId), String.valueOf(ScItemId),
                String.valueOf(siteId), String.valueOf(ComboCatId)});
        String url = "";
        // Only the first row is read. If several distinct URLs exist, which one is returned
        // depends on SQLite row order.
        if (cursor != null && cursor.moveToNext()) {
            url = cursor.getString(cursor.getColumnIndex("ComboImageURL"));
        }
        if (cursor != null)
            cursor.close();
        return url;
    }

    /**
     * Get Item Combo Item up price; the query result is not read, so this always returns an empty string
     */
    public String getItemComboItemUpPrice(String itemId, String siteId, String comboCatId) {
        String price = "";
        String query = "Select distinct ComboItemUpcharge from menuitems where itemId=? and siteid=? and ComboCatid=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(itemId), String.valueOf(siteId),
                String.valueOf(comboCatId)});
        cursor.close();
        return price;
    }

    /**
     * Get combo item price
     */
    public String getItemComboPrice(String itemId, String ScItemId, String siteId, String comboCatId) {
        String itemPrice = "";
        String query = "Select distinct itemPrice from menuitems where itemId=? and ScItemId =? and siteid=? and ComboCatid=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(itemId), String.valueOf(ScItemId),
                String.valueOf(siteId), String.valueOf(comboCatId)});
        // Only the first distinct price is read; "" when no row matches.
        if (cursor != null && cursor.moveToNext()) {
            itemPrice = cursor.getString(cursor.getColumnIndex("itemPrice"));
        }
        if (cursor != null)
            cursor.close();
        return itemPrice;
    }

    /**
     * Get regular item image url
     */
    public String getItemImageUrl(String itemId, String ScItemId, String siteId, String ComboCatId) {
        // The ComboCatId argument is bound to cat_id, matching regular rather than combo items.
        String query = "Select distinct itemImageUrl from menuitems where itemId=? and ScItemId =? and siteid=? and cat_id=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(itemId), String.valueOf(ScItemId),
                String.valueOf(siteId), String.valueOf(ComboCatId)});
        String url = "";
        // The last row wins, so with several distinct URLs the result is the last one SQLite
        // returns.
        while (cursor != null && cursor.moveToNext()) {
            url = cursor.getString(cursor.getColumnIndex("itemImageUrl"));
        }
        cursor.close();
        return url;
    }

    /**
     * Get regular item price
     */
    public String getItemPrice(String itemId, String ScItemId, String siteId, String ComboCatId) {
        String query = "Select distinct itemPrice from menuitems where itemId=? and ScItemId =? and siteid=? and cat_id=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(itemId), String.valueOf(ScItemId),
                String.valueOf(siteId), String.valueOf(ComboCatId)});
        String price = "";
        // The last row wins; "" when no row matches.
        while (cursor != null && cursor.moveToNext()) {
            price = cursor.getString(cursor.getColumnIndex("itemPrice"));
        }
        cursor.close();
        return price;
    }

}
