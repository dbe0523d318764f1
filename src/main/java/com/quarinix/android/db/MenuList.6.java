package com.quarinix.android.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quarinix.android.baseobject.ComboDataCategoryList;
import com.quarinix.android.bjsentities.MenuEntity;
import com.quarinix.android.bjsentities.MenuSubAttributesForCart;
import com.quarinix.android.bjsentities.P4UpsellItem;

import java.util.ArrayList;

/**
 * Reads and writes menu rows in the menuitems, edit_combo_details and menuUpsellItems tables
 * through the database field. Every value is passed as a bound argument, and every column is read
 * back as a string.
 */
public class MenuList {
    private SQLiteDatabase database;
    private String shoppingSpecialInstructions;
    /**
     * Returns one MenuEntity per distinct row whose itemId is in the given list and whose site and
     * category match. The result is empty when nothing matches.
     */
    public ArrayList<MenuEntity> getMenuitem(String itemId, String siteid, String catId) {
        ArrayList<MenuEntity> arrMenuItem = new ArrayList<MenuEntity>();
        Cursor cursor = null;
        StringBuilder querymenuitems = new StringBuilder();
        // itemId is a comma-separated list for the IN clause; each entry, site and category are bound as arguments
        ArrayList<String> args = splitIdList(itemId);
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < args.size(); i++) {
            if (i > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
        }
        querymenuitems.append("SELECT distinct subcat_id, cat_id, itemDesc,subAttrCatBehaviour, itemDispOrder, itemId, itemImageUrl, itemName, itemPLU, itemPrice, itemSalestax, itemTaxType, itemavailabilitytemp, DineInOnly, TakeOutOnly, CurbSideOnly, DeliveryOnly, OrderTypeAvailableMsg, OrderTypeAvailableShortMsg, AvailableDayTime, AttrCatIsRequired, AvailableDayTimeMsg, AvailableDayTimeShortMsg, AvailableDayTimeVisibility, ItemCalories, AttrCalories, ItemNutritionNotes, SubAttrCalories, ItemDisclaimer, DineInHidden, TakeOutHidden, curbsideHidden, DeliveryHidden, ItemCaption, ItemCaptionDays, ComboCatid FROM menuitems WHERE itemId IN (").append(placeholders).append(")AND siteid =?").append(" AND cat_id =?");
        // Arguments bind by position. The id values fill the IN placeholders first, then siteid
        // and cat_id in the order they appear in the query. Adding ids after these two would shift
        // every binding.
        args.add(siteid);
        args.add(catId);
        cursor = database.rawQuery(querymenuitems.toString(), args.toArray(new String[args.size()]));
        // The null check on the cursor guards both the loop and the close below, so a null cursor
        // yields an empty list.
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
            menuEntity.setItemId(cursor.getString(cursor.getColumnIndex("itemId")));
            menuEntity.setItemImageURL(cursor.getString(cursor.getColumnIndex("itemImageUrl")));
            menuEntity.setItemName(cursor.getString(cursor.getColumnIndex("itemName")));
            menuEntity.setItemPLU(cursor.getString(cursor.getColumnIndex("itemPLU")));
            menuEntity.setItemPrice(cursor.getString(cursor.getColumnIndex("itemPrice")));
            menuEntity.setItemSalesTax(cursor.getString(cursor.getColumnIndex("itemSalestax")));
            menuEntity.setItemTaxType(cursor.getString(cursor.getColumnIndex("itemTaxType")));
            menuEntity.setItemAvailabilityTemp(cursor.getString(cursor.getColumnIndex("itemavailabilitytemp")));
            menuEntity.setDineInOnly(cursor.getString(cursor.getColumnIndex("DineInOnly")));
            menuEntity.setTakeOutOnly(cursor.getString(cursor.getColumnIndex("TakeOutOnly")));
            menuEntity.setCurbsideOnly(cursor.getString(cursor.getColumnIndex("CurbSideOnly")));
            menuEntity.setDeliveryOnly(cursor.getString(cursor.getColumnIndex("DeliveryOnly")));
            menuEntity.setOrderTypeAvailableMsg(cursor.getString(cursor.getColumnIndex("OrderTypeAvailableMsg")));
            menuEntity.setOrderTypeAvailableShortMsg(cursor.getString(cursor.getColumnIndex("OrderTypeAvailableShortMsg")));
            menuEntity.setAvailableDayTime(cursor.getString(cursor.getColumnIndex("AvailableDayTime")));
            menuEntity.setAvailableDayTimeVisibility(cursor.getString(cursor.getColumnIndex("AvailableDayTimeVisibility")));
            menuEntity.setAvailableDayTimeMsg(cursor.getString(cursor.getColumnIndex("AvailableDayTimeMsg")));
            menuEntity.setAvailableDayTimeShortMsg(cursor.getString(cursor.getColumnIndex("AvailableDayTimeShortMsg")));
            menuEntity.setAttrCatIsRequired(cursor.getString(cursor.getColumnIndex("attrCatIsRequired")));
            menuEntity.setItemCalories(cursor.getString(cursor.getColumnIndex("ItemCalories")));
            menuEntity.setAttrCalories(cursor.getString(cursor.getColumnIndex("AttrCalories")));
            menuEntity.setItemNutritionNotes(cursor.getString(cursor.getColumnIndex("ItemNutritionNotes")));
            menuEntity.setSubAttrCalories(cursor.getString(cursor.getColumnIndex("SubAttrCalories")));
            menuEntity.setItemDisclaimer(cursor.getString(cursor.getColumnIndex("ItemDisclaimer")));
            menuEntity.setDineInHidden(cursor.getString(cursor.getColumnIndex("DineInHidden")));
            menuEntity.setCurbsideHidden(cursor.getString(cursor.getColumnIndex("CurbsideHidden")));
            menuEntity.setTakeoutHidden(cursor.getString(cursor.getColumnIndex("TakeoutHidden")));
            menuEntity.setDeliveryHidden(cursor.getString(cursor.getColumnIndex("DeliveryHidden")));
            menuEntity.setItemCaption(cursor.getString(cursor.getColumnIndex("ItemCaption")));
            menuEntity.setItemCaptionDays(cursor.getString(cursor.getColumnIndex("ItemCaptionDays")));
            menuEntity.setComboCatId(cursor.getString(cursor.getColumnIndex("ComboCatid")));
            menuEntity.setSubAttrCatBehaviour(cursor.getString(cursor.getColumnIndex("subAttrCatBehaviour")));
            arrMenuItem.add(menuEntity);
        }
        if (cursor != null) {
            cursor.close();
        }
        return arrMenuItem;
    }
    /**
     * Turns a comma-separated id list into bare values for binding. A null list gives an empty
     * list, and blank entries are skipped. An entry wrapped in matching single or double quotes
     * loses the outer pair, and doubled inner quotes collapse to one. For example, "'12', 34
     * ,,\"5\"" gives [12, 34, 5] and "'O''Neil'" gives [O'Neil].
     */
    private static ArrayList<String> splitIdList(String idList) {
        ArrayList<String> ids = new ArrayList<String>();
        if (idList == null) {
            return ids;
        }
        for (String part : idList.split(",")) {
            String id = part.trim();
            // The length check matters because a lone quote character both starts and ends with
            // itself. Without it, "'" would be stripped as a pair. A quoted empty entry such as
            // "''" passes this test and is added as an empty string, unlike a blank unquoted one.
            if (id.length() >= 2 && ((id.startsWith("'") && id.endsWith("'")) || (id.startsWith("\"") && id.endsWith("\"")))) {
                char quote = id.charAt(0);
                id = id.substring(1, id.length() - 1).replace("" + quote + quote, "" + quote);
            } else if (id.isEmpty()) {
                continue;
            }
            ids.add(id);
        }
        return ids;
    }

    /**
     * Returns the number of edit_combo_details rows for the combo category, or 0 when there are
     * none. The cursor is closed on both paths.
     */
    public int getSelectedComboCategoryItemsSize(String comboCatID) {
        int size = 0;
        Cursor cursor = database.rawQuery("select * from edit_combo_details where ComboCatid=?", new String[]{comboCatID});
        if (cursor != null && cursor.getCount() > 0) {
            size = cursor.getCount();
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return size;
    }

    public String getShoppingSpecialInstructions() {
        return shoppingSpecialInstructions;
    }
    /**
     * Only the first matching row is read, because of the break. A null or empty stored value, or
     * no match at all, gives an empty string rather than null.
     */
    public String getSubAttrDefaultValue(String subAttrName, String subAttrId) {
        String defaultValue = "";
        Cursor cursor = database.rawQuery("select subAttrDefaultValue from menuitems where SubAttrName=? and SubAttrId=?", new String[]{subAttrName, subAttrId});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                defaultValue = cursor.getString(cursor.getColumnIndex("subAttrDefaultValue"));
                if (TextUtils.isEmpty(defaultValue)) {
                    defaultValue = "";
                }
                break;
            }
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return defaultValue;
    }
    /**
     * Same lookup as getSubAttributeName, but filtered by combo category instead of cat_id, and
     * without reading subAttrCatBehaviour.
     */
    public ArrayList<MenuSubAttributesForCart> getSubAttributeComboName(String attrName,String attrCategory,String itemId,String scItemId,String attrId, String siteid, String comboCatID) {
        ArrayList<MenuSubAttributesForCart> arrSubAttribute = new ArrayList<MenuSubAttributesForCart>();
        Cursor cursorItemAttribue = null;
        StringBuilder query = new StringBuilder();
        query.append("Select distinct SubAttrAvailabilityTemp,SubAttrName,SubAttrPLU,SubAttrId,SubAttrIsPreselected,subAttrDefaultValue,SubAttrPrice,ItemCalories,AttrCalories,ItemNutritionNotes,SubAttrCalories,ItemDisclaimer from menuitems where attrName= ?  and attrCategory=?").append(" and itemId=?").append(" and attrId=?").append(" and ScItemId = ?").append(" and siteid=?").append(" and ComboCatid=?");
        // The argument array puts attrId before scItemId even though the method takes them the
        // other way round. This matches the attrId=? then ScItemId=? order in the query, so keep
        // the two in step.
        cursorItemAttribue = database.rawQuery(query.toString(),
                new String[]{attrName, attrCategory, itemId, attrId, scItemId, siteid, comboCatID});
        while (cursorItemAttribue != null && cursorItemAttribue.moveToNext()) {
            MenuSubAttributesForCart subAttr = new MenuSubAttributesForCart();
            subAttr.setSubAttrName(cursorItemAttribue.getString(cursorItemAttribue.getColumnIndex("SubAttrName")));
            subAttr.setIsSubAttributeSelected(cursorItemAttribue.getString(cursorItemAttribue.getColumnIndex("SubAttrIsPreselected")));
            subAttr.setSubAttrPrice(cursorItemAttribue.getString(cursorItemAttribue.getColumnIndex("SubAttrPrice")));
            subAttr.setSubAttrDefaultValue(cursorItemAttribue.getString(cursorItemAttribue.getColumnIndex("subAttrDefaultValue")));
            subAttr.setSubAttrId(cursorItemAttribue.getString(cursorItemAttribue.getColumnIndex("SubAttrId")));
            subAttr.setSubAttrPLU(cursorItemAttribue.getString(cursorItemAttribue.getColumnIndex("SubAttrPLU")));
            subAttr.setSubAttrAvailabilityTemp(cursorItemAttribue.getString(cursorItemAttribue.getColumnIndex("SubAttrAvailabilityTemp")));
            subAttr.setItemCalories(cursorItemAttribue.getString(cursorItemAttribue.getColumnIndex("ItemCalories")));
            subAttr.setAttrCalories(cursorItemAttribue.getString(cursorItemAttribue.getColumnIndex("AttrCalories")));
            subAttr.setItemNutritionNotes(cursorItemAttribue.getString(cursorItemAttribue.getColumnIndex("ItemNutritionNotes")));
            subAttr.setSubAttrCalories(cursorItemAttribue.getString(cursorItemAttribue.getColumnIndex("SubAttrCalories")));
            subAttr.setItemDisclaimer(cursorItemAttribue.getString(cursorItemAttribue.getColumnIndex("ItemDisclaimer")));
            arrSubAttribute.add(subAttr);
        }
        if (cursorItemAttribue != null) {
            cursorItemAttribue.close();
        }
        return arrSubAttribute;
    }
    public ArrayList<MenuSubAttributesForCart> getSubAttributeName(String attrName, String attrCategory, String itemId, String scItemId, String attrId, String siteid, String catId) {
        ArrayList<MenuSubAttributesForCart> arrSubAttribute = new ArrayList<MenuSubAttributesForCart>();
        Cursor cursorItemAttribue = null;
        StringBuilder query = new StringBuilder();
        query.append("Select distinct SubAttrAvailabilityTemp,SubAttrName,SubAttrPLU,SubAttrId,SubAttrIsPreselected,subAttrDefaultValue,SubAttrPrice,ItemCalories,AttrCalories,ItemNutritionNotes,SubAttrCalories,ItemDisclaimer,subAttrCatBehaviour from menuitems where attrName= ?  and attrCategory=?").append(" and itemId=?").append(" and attrId=?").append(" and ScItemId = ?").append(" and siteid=?").append(" and cat_id=?");
        // As in the combo variant, attrId is bound before scItemId to follow the query's
        // placeholder order, not the parameter order.
        cursorItemAttribue = database.rawQuery(query.toString(),
                new String[]{attrName, attrCategory, itemId, attrId, scItemId, siteid, catId});
        while (cursorItemAttribue != null && cursorItemAttribue.moveToNext()) {
            MenuSubAttributesForCart subAttr = new MenuSubAttributesForCart();
            subAttr.setSubAttrName(cursorItemAttribue.getString(cursorItemAttribue.getColumnIndex("SubAttrName")));
            subAttr.setIsSubAttributeSelected(cursorItemAttribue.getString(cursorItemAttribue.getColumnIndex("SubAttrIsPreselected")));
            subAttr.setSubAttrPrice(cursorItemAttribue.getString(cursorItemAttribue.getColumnIndex("SubAttrPrice")));
            subAttr.setSubAttrDefaultValue(cursorItemAttribue.getString(cursorItemAttribue.getColumnIndex("subAttrDefaultValue")));
            subAttr.setSubAttrId(cursorItemAttribue.getString(cursorItemAttribue.getColumnIndex("SubAttrId")));
            subAttr.setSubAttrPLU(cursorItemAttribue.getString(cursorItemAttribue.getColumnIndex("SubAttrPLU")));
            subAttr.setSubAttrAvailabilityTemp(cursorItemAttribue.getString(cursorItemAttribue.getColumnIndex("SubAttrAvailabilityTemp")));
            subAttr.setItemCalories(cursorItemAttribue.getString(cursorItemAttribue.getColumnIndex("ItemCalories")));
            subAttr.setAttrCalories(cursorItemAttribue.getString(cursorItemAttribue.getColumnIndex("AttrCalories")));
            subAttr.setItemNutritionNotes(cursorItemAttribue.getString(cursorItemAttribue.getColumnIndex("ItemNutritionNotes")));
            subAttr.setSubAttrCalories(cursorItemAttribue.getString(cursorItemAttribue.getColumnIndex("SubAttrCalories")));
            subAttr.setItemDisclaimer(cursorItemAttribue.getString(cursorItemAttribue.getColumnIndex("ItemDisclaimer")));
            subAttr.setSubAttrCatBehaviour(cursorItemAttribue.getString(cursorItemAttribue.getColumnIndex("subAttrCatBehaviour")));
            arrSubAttribute.add(subAttr);
        }
        if (cursorItemAttribue != null) {
            cursorItemAttribue.close();
        }
        return arrSubAttribute;
    }

    /**
     * Returns only the sub-category, category and item ids of the upsell rows for the site and
     * upsell category. Callers load the full item separately if they need it.
     */
    public ArrayList<P4UpsellItem> getUpSellMenuitem(String siteId, String upSellCatId) {
        ArrayList<P4UpsellItem> arrUpsellItems =  new ArrayList<P4UpsellItem>();
        Cursor cursor = null;
        StringBuilder querymenuitems = new StringBuilder();
        querymenuitems.append("select distinct subcat_id,cat_id,itemId from menuUpsellItems where siteid=?").append(" and UpSellCatId ").append("=?");
        cursor=database.rawQuery(querymenuitems.toString(), new String[]{siteId, upSellCatId});

        while(cursor!=null && cursor .moveToNext()){
            P4UpsellItem upsellItem = new P4UpsellItem();
            upsellItem.setSubCatId(cursor.getString(cursor .getColumnIndex("subcat_id")));
            upsellItem.setCatId(cursor.getString(cursor .getColumnIndex("cat_id")));
            upsellItem.setItemId(cursor.getString(cursor .getColumnIndex("itemId")));
            arrUpsellItems.add(upsellItem);
        }
        if(cursor!=null){
            cursor.close();
        }
        return arrUpsellItems;
    }
    /**
     * Always returns a two-element array of volume then position, never null. Both stay empty when
     * the entity is null or its attrFlag is "1" (case-insensitive). A null volume or position also
     * becomes an empty string.
     */
    public String[] getVolumeAndPosition(MenuEntity menuEntity) {
        String[] volumeAndPosition = {"",""};
        if(menuEntity!=null && (!"1".equalsIgnoreCase(menuEntity.getAttrFlag()))) {
            volumeAndPosition[0] = menuEntity.getAttrVolume() != null?menuEntity.getAttrVolume():"";
            volumeAndPosition[1] = menuEntity.getAttrPosition() != null?menuEntity.getAttrPosition():"";
        }
        return volumeAndPosition;
    }

    public void insertComboItems(ArrayList<ComboDataCategoryList> arrCateList, String siteId, String catId, String scItemId) {
        ContentValues menuitemValues = new ContentValues();
        // All rows for one call go in a single transaction. SQLiteDatabase.insert reports a failed
        // row by returning -1 instead of throwing, so the loop keeps going and the rows that did
        // insert are still committed. An empty list commits nothing.
        database.beginTransaction();
        for (ComboDataCategoryList menuitems : arrCateList) {
            // One ContentValues is reused for every row. The clear() after each insert stops a
            // column set for one row from carrying over to the next.
            menuitemValues.put("itemId", menuitems.getItemId());
            menuitemValues.put("itemName", menuitems.getItemName());
            menuitemValues.put("itemDesc", menuitems.getItemDesc());
            menuitemValues.put("itemImageUrl", menuitems.getItemImageURL());
            menuitemValues.put("itemPrice", menuitems.getItemPrice());
            menuitemValues.put("itemDispOrder", menuitems.getItemDispOrder());
            menuitemValues.put("itemPLU", menuitems.getItemPLU());
            menuitemValues.put("itemSalestax", menuitems.getItemSalesTax());
            menuitemValues.put("itemTaxType", menuitems.getItemTaxType());
            menuitemValues.put("itemavailabilitytemp", menuitems.getItemAvailabilityTemp());
            menuitemValues.put("attrCatBehaviour", menuitems.getAttrCatBehaviour());
            menuitemValues.put("attrCatControlType", menuitems.getAttrCatControlType());
            menuitemValues.put("attrCatDispOrder", menuitems.getAttrCatDispOrder());
            menuitemValues.put("attrCatIsRequired", menuitems.getAttrCatIsRequired());
            menuitemValues.put("attrCategory", menuitems.getAttrCategory());
            menuitemValues.put("ItemDefaultQty", menuitems.getItemDefaultQty());
            menuitemValues.put("attrDisporder", menuitems.getAttrDispOrder());
            menuitemValues.put("attrFlag", menuitems.getAttrFlag());
            menuitemValues.put("attrIsPreselected", menuitems.getAttrIsPreselected());
            // When no attribute default value is given, the preselected flag is stored in its
            // place. The sub-attribute default below follows the same rule.
            if (TextUtils.isEmpty(menuitems.getAttrDefaultValue())) {
                menuitemValues.put("attrDefaultValue", menuitems.getAttrIsPreselected());
            } else {
                menuitemValues.put("attrDefaultValue", menuitems.getAttrDefaultValue());
            }
            menuitemValues.put("attrId", menuitems.getAttrId());
            menuitemValues.put("attrName", menuitems.getAttrName());
            menuitemValues.put("attrPLU", menuitems.getAttrPLU());
            menuitemValues.put("attrPrice", menuitems.getAttrPrice());
            // An upcharge that is null, empty or exactly "0.00" is stored as an empty string.
            // Other spellings of zero such as "0" or "0.0" are stored as given.
            if (menuitems.getComboItemUpCharge() != null && !menuitems.getComboItemUpCharge().equalsIgnoreCase("0.00") && !TextUtils.isEmpty(menuitems.getComboItemUpCharge())) {
                menuitemValues.put("ComboItemUpcharge", menuitems.getComboItemUpCharge());
            } else {
                menuitemValues.put("ComboItemUpcharge", "");
            }
            // When attrFlag is "1", volume and position are stored empty. getVolumeAndPosition
            // applies the same rule when reading them back.
            if (menuitems.getAttrFlag() != null && menuitems.getAttrFlag().equalsIgnoreCase("1")) {
                menuitemValues.put("attrVolume", "");
            } else {
                menuitemValues.put("attrVolume", menuitems.getAttrVolume());
            }
            if (menuitems.getAttrFlag() != null && menuitems.getAttrFlag().equalsIgnoreCase("1")) {
                menuitemValues.put("attrpostion", "");
            } else {
                menuitemValues.put("attrpostion", menuitems.getAttrPosition());
            }
            menuitemValues.put("attQuantity", menuitems.getAttrQuantity());
            menuitemValues.put("attrDineInOnly", menuitems.getAttrCatDineInOnly());
            // ScItemId, siteid and cat_id come from the method arguments, so every row inserted by
            // one call shares them.
            menuitemValues.put("ScItemId", scItemId);
            menuitemValues.put("SubAttrDispOrder", menuitems.getSubAttrDispOrder());
            menuitemValues.put("SubAttrIsPreselected", menuitems.getSubAttrIsPreselected());

            if (TextUtils.isEmpty(menuitems.getSubAttrDefaultValue())) {
                menuitemValues.put("subAttrDefaultValue", menuitems.getSubAttrIsPreselected());
            } else {
                menuitemValues.put("subAttrDefaultValue", menuitems.getSubAttrDefaultValue());
            }
            menuitemValues.put("SubAttrId", menuitems.getSubAttrId());
            menuitemValues.put("SubAttrName", menuitems.getSubAttrName());
            menuitemValues.put("SubAttrPLU", menuitems.getSubAttrPLU());
            menuitemValues.put("SubAttrPrice", menuitems.getSubAttrPrice());
            menuitemValues.put("siteid", siteId);
            menuitemValues.put("cat_id", catId);
            // A second put on an existing key replaces the first value. Each column still ends up
            // with one value, here and for ItemDefaultQty below.
            menuitemValues.put("itemTaxType", menuitems.getItemTaxType());
            menuitemValues.put("AttrAvailabilityTemp", menuitems.getAttrAvailabilityTemp());
            menuitemValues.put("SubAttrAvailabilityTemp", menuitems.getSubAttrAvailabilityTemp());
            menuitemValues.put("AttrCatGroup", menuitems.getAttrCatGroup());

            menuitemValues.put("ComboCatid", menuitems.getComboCatId());
            menuitemValues.put("combo_item_id", menuitems.getComboItemId());
            menuitemValues.put("combo_id", menuitems.getComboId());
            menuitemValues.put("ItemCatName", menuitems.getItemCatName());
            menuitemValues.put("DineInOnly", menuitems.getDineInOnly());
            menuitemValues.put("CurbSideOnly", menuitems.getCurbsideOnly());
            menuitemValues.put("TakeOutOnly", menuitems.getTakeOutOnly());
            menuitemValues.put("DeliveryOnly", menuitems.getDeliveryOnly());
            menuitemValues.put("OrderTypeAvailableMsg", menuitems.getOrderTypeAvailableMsg());
            menuitemValues.put("OrderTypeAvailableShortMsg", menuitems.getOrderTypeAvailableShortMsg());
            menuitemValues.put("AvailableDayTime", menuitems.getAvailableDayTime());
            menuitemValues.put("AvailableDayTimeMsg", menuitems.getAvailableDayTimeMsg());
            menuitemValues.put("AvailableDayTimeShortMsg", menuitems.getAvailableDayTimeShortMsg());
            menuitemValues.put("AvailableDayTimeVisibility", menuitems.getAvailableDayTimeVisibility());
            menuitemValues.put("ItemCalories", menuitems.getItemCalories());
            menuitemValues.put("ItemNutritionNotes", menuitems.getItemNutritionNotes());
            menuitemValues.put("AttrCalories", menuitems.getAttrCalories());
            menuitemValues.put("SubAttrCalories", menuitems.getSubAttrCalories());
            menuitemValues.put("ItemDisclaimer", menuitems.getItemDisclaimer());
            menuitemValues.put("ItemDefaultQty", menuitems.getItemDefaultQty());
            menuitemValues.put("ComboCatQty", menuitems.getComboCatQty());

            database.insert("menuitems", null, menuitemValues);
            menuitemValues.clear();
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    // Edit combo item, so inserting into edit combo details table
    public void insertEditComboDetails(String comboCatId, String comboCatIdName, String comboName, String itemName,
                                       String itemPrice, String itemId, String comboItemId, String comboItemUpcharge, String str, String attQuantity, String sc_item_Id, String itemCalories, String itemNutritionNotes, String itemDisclaimer, String catId, String combo_cat_pick_type, String combo_cat_qty, String item_default_qty, int automatically_inserted) {
        // Writes one row per call inside its own transaction. automatically_inserted is stored as
        // an integer while every other column is passed as a string.
        ContentValues values = new ContentValues();
        database.beginTransaction();
        values.put("ComboCatid", comboCatId);
        values.put("ComboCatQty", combo_cat_qty);
        values.put("ItemDefaultQty", item_default_qty);
        values.put("combo_catid_name", comboCatIdName);
        values.put("combo_name", comboName);
        values.put("itemName", itemName);
        values.put("itemPrice", itemPrice);
        values.put("combo_item_id", comboItemId);
        values.put("itemId", itemId);
        values.put("attQuantity", attQuantity);
        values.put("ComboItemUpcharge", comboItemUpcharge);
        values.put("writexml", str);
        values.put("SCItemId", sc_item_Id);
        values.put("ItemCalories", itemCalories);
        values.put("ItemNutritionNotes", itemNutritionNotes);
        values.put("ItemDisclaimer", itemDisclaimer);
        values.put("cat_id", catId);
        values.put("combo_cat_pick_type", combo_cat_pick_type);
        values.put("automatically_inserted", automatically_inserted);
        database.insert("edit_combo_details", null, values);
        values.clear();
        database.setTransactionSuccessful();
        database.endTransaction();
    }


}
