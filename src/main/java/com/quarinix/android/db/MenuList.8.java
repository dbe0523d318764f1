package com.quarinix.android.db;

import app.order.MenuSubCategory;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import com.quarinix.android.baseobject.suggestiveselling.SuggestedItemList;
import com.quarinix.android.bjsentities.MenuEntity;
import com.quarinix.android.bjsentities.P4UpsellItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes menu rows into the menuitems and menuUpsellItems tables and answers one preselection
 * query over them. Each insert method writes a whole list inside one transaction and reuses a
 * single ContentValues for every row.
 */
public class MenuList {

    /**
     * Every method uses this handle directly, so it must be open and writable before any call.
     */
    private SQLiteDatabase database;

	/**
	 * Stores suggested items under the given site, category and ScItemId. Volume, position,
	 * ComboCatid and ItemCaptionDays are stored empty, and attQuantity is stored as "0", whatever
	 * the item holds.
	 */
	public void insertSuggestiveMenuItems(ArrayList<SuggestedItemList> menuList, String siteId, String catId, String scItemId) {


		ContentValues values = new ContentValues();
		// One transaction for the whole list means the rows are committed together instead of once
		// per insert.
		database.beginTransaction();
		for (MenuEntity menu : menuList) {

			values.put("itemId",menu.getItemId()  );
			values.put("itemName", menu.getItemName());
			values.put("itemDesc", menu.getItemDesc());
			values.put("itemImageUrl", menu.getItemImageURL());
			values.put("itemPrice", menu.getItemPrice());
			values.put("itemDispOrder", menu.getItemDispOrder());
			values.put("itemPLU", menu.getItemPLU());
			values.put("itemSalestax",menu.getItemSalesTax());
			values.put("itemTaxType",menu.getItemTaxType());
			values.put("itemavailabilitytemp", menu.getItemAvailabilityTemp());
			values.put("attrCatBehaviour", menu.getAttrCatBehaviour());
			values.put("attrCatControlType", menu.getAttrCatControlType());
			values.put("attrCatDispOrder", menu.getAttrCatDispOrder());
			values.put("attrCatIsRequired", menu.getAttrCatIsRequired());
			values.put("attrCategory", menu.getAttrCategory());
			values.put("attrDisporder",menu.getAttrDispOrder());
			values.put("attrFlag",menu.getAttrFlag());
			values.put("attrIsPreselected", menu.getAttrIsPreselected());
			values.put("attrDefaultValue", menu.getAttrIsPreselected());
			values.put("attrId", menu.getAttrId());
			values.put("attrName", menu.getAttrName());
			values.put("attrPLU",menu.getAttrPLU());
			values.put("attrPrice", menu.getAttrPrice());

			values.put("attrVolume", "");
            values.put("attrpostion", "");

			values.put("attQuantity", "0");
			values.put("attrDineInOnly", menu.getAttrCatDineInOnly());
			values.put("ScItemId", scItemId);
			values.put("SubAttrDispOrder", menu.getSubAttrDispOrder());
			values.put("SubAttrIsPreselected", menu.getSubAttrIsPreselected());
			values.put("subAttrDefaultValue", menu.getSubAttrIsPreselected());
			values.put("SubAttrId", menu.getSubAttrId());
			values.put("SubAttrName", menu.getSubAttrName());
			values.put("SubAttrPLU", menu.getSubAttrPLU());
			values.put("SubAttrPrice", menu.getSubAttrPrice());
			values.put("siteid", siteId);
			values.put("cat_id", catId);
			values.put("itemTaxType", menu.getItemTaxType());
			values.put("AttrAvailabilityTemp", menu.getAttrAvailabilityTemp());
			values.put("SubAttrAvailabilityTemp", menu.getSubAttrAvailabilityTemp());
            values.put("AttrCatGroup", menu.getAttrCatGroup());

            // Rows stored with an empty ComboCatid are found only by lookups that pass an empty
            // comboId.
            values.put("ComboCatid", "");

            values.put("DineInOnly", menu.getDineInOnly());
            values.put("TakeOutOnly", menu.getTakeOutOnly());

            values.put("CurbSideOnly", menu.getCurbsideOnly());
            values.put("DeliveryOnly", menu.getDeliveryOnly());
            values.put("OrderTypeAvailableMsg", menu.getOrderTypeAvailableMsg());
            values.put("OrderTypeAvailableShortMsg", menu.getOrderTypeAvailableShortMsg());
            values.put("AvailableDayTime", menu.getAvailableDayTime());
            values.put("AvailableDayTimeShortMsg", menu.getAvailableDayTimeShortMsg());
            values.put("AvailableDayTimeMsg", menu.getAvailableDayTimeMsg());
            values.put("AvailableDayTimeVisibility", menu.getAvailableDayTimeVisibility());

            values.put("ItemCalories", menu.getItemCalories());
            values.put("ItemNutritionNotes", menu.getItemNutritionNotes());
            values.put("AttrCalories", menu.getAttrCalories());
            values.put("SubAttrCalories", menu.getSubAttrCalories());

            values.put("ItemDisclaimer", menu.getItemDisclaimer());

            values.put("DineInHidden", menu.getDineInHidden());
            values.put("TakeoutHidden", menu.getTakeoutHidden());
            values.put("CurbsideHidden", menu.getCurbsideHidden());
            values.put("DeliveryHidden", menu.getDeliveryHidden());

            values.put("ItemCaption", menu.getItemCaption());
            values.put("ItemCaptionDays", "");

			// insert reports a failed row by returning -1 rather than throwing, so a bad row is
			// skipped and the rest are still committed.
			database.insert("menuitems", null, values);
			// Clearing keeps keys from one row from carrying into the next row.
			values.clear();
		}
		// Without this mark, endTransaction rolls back every insert in the loop.
		database.setTransactionSuccessful();
		database.endTransaction();

    }

    /**
     * Like the suggestive insert, but volume, position, quantity, ComboCatid and ItemCaptionDays
     * come from the item.
     */
    public void insertUpsellMenuItems(ArrayList<MenuEntity> menuList, String siteId, String catId, String scItemId) {


        ContentValues values = new ContentValues();
        database.beginTransaction();
        for (MenuEntity menu : menuList) {

            values.put("itemId",menu.getItemId()  );
            values.put("itemName", menu.getItemName());
            values.put("itemDesc", menu.getItemDesc());
            values.put("itemImageUrl", menu.getItemImageURL());
            values.put("itemPrice", menu.getItemPrice());
            values.put("itemDispOrder", menu.getItemDispOrder());
            values.put("itemPLU", menu.getItemPLU());
            values.put("itemSalestax",menu.getItemSalesTax());
            values.put("itemTaxType",menu.getItemTaxType());
            values.put("itemavailabilitytemp", menu.getItemAvailabilityTemp());
            values.put("attrCatBehaviour", menu.getAttrCatBehaviour());
            values.put("attrCatControlType", menu.getAttCatControlType());
            values.put("attrCatDispOrder", menu.getAttrCatDispOrder());
            values.put("attrCatIsRequired", menu.getAttrCatIsRequired());
            values.put("attrCategory", menu.getAttrCategory());
            values.put("attrDisporder",menu.getAttrDispOrder());
            values.put("attrFlag",menu.getAttrFlag());
            values.put("attrIsPreselected", menu.getAttrIsPreselected());
            values.put("attrDefaultValue", menu.getAttrIsPreselected());
            values.put("attrId", menu.getAttrId());
            values.put("attrName", menu.getAttrName());
            values.put("attrPLU",menu.getAttrPLU());
            values.put("attrPrice", menu.getAttrPrice());

            // getAttrFlag() must not be null here, since it is dereferenced. When the flag is "1",
            // volume and position are stored empty instead of the item's values.
            if(menu.getAttrFlag().equalsIgnoreCase("1"))
                values.put("attrVolume", "");
            else
                values.put("attrVolume", menu.getAttrVolume());

            if(menu.getAttrFlag().equalsIgnoreCase("1"))
                values.put("attrpostion", "");
            else
                values.put("attrpostion", menu.getAttrPosition());

            values.put("attQuantity", menu.getAttrQuantity());
            values.put("attrDineInOnly", menu.getAttrCatDineInOnly());
            values.put("ScItemId", scItemId);
            values.put("SubAttrDispOrder", menu.getSubAttrDispOrder());
            values.put("SubAttrIsPreselected", menu.getSubAttrIsPreselected());
            values.put("subAttrDefaultValue", menu.getSubAttrIsPreselected());
            values.put("SubAttrId", menu.getSubAttrId());
            values.put("SubAttrName", menu.getSubAttrName());
            values.put("SubAttrPLU", menu.getSubAttrPLU());
            values.put("SubAttrPrice", menu.getSubAttrPrice());
            values.put("siteid", siteId);
            values.put("cat_id", catId);
            values.put("itemTaxType", menu.getItemTaxType());
            values.put("AttrAvailabilityTemp", menu.getAttrAvailabilityTemp());
            values.put("SubAttrAvailabilityTemp", menu.getSubAttrAvailabilityTemp());
            values.put("AttrCatGroup", menu.getAttrCatGroup());

            values.put("ComboCatid", menu.getComboCatId());

            values.put("DineInOnly", menu.getDineInOnly());
            values.put("TakeOutOnly", menu.getTakeOutOnly());

            values.put("CurbSideOnly", menu.getCurbsideOnly());
            values.put("DeliveryOnly", menu.getDeliveryOnly());
            values.put("OrderTypeAvailableMsg", menu.getOrderTypeAvailableMsg());
            values.put("OrderTypeAvailableShortMsg", menu.getOrderTypeAvailableShortMsg());
            values.put("AvailableDayTime", menu.getAvailableDayTime());
            values.put("AvailableDayTimeShortMsg", menu.getAvailableDayTimeShortMsg());
            values.put("AvailableDayTimeMsg", menu.getAvailableDayTimeMsg());
            values.put("AvailableDayTimeVisibility", menu.getAvailableDayTimeVisibility());

            values.put("ItemCalories", menu.getItemCalories());
            values.put("ItemNutritionNotes", menu.getItemNutritionNotes());
            values.put("AttrCalories", menu.getAttrCalories());
            values.put("SubAttrCalories", menu.getSubAttrCalories());

            values.put("ItemDisclaimer", menu.getItemDisclaimer());

            values.put("DineInHidden", menu.getDineInHidden());
            values.put("TakeoutHidden", menu.getTakeoutHidden());
            values.put("CurbsideHidden", menu.getCurbsideHidden());
            values.put("DeliveryHidden", menu.getDeliveryHidden());

            values.put("ItemCaption", menu.getItemCaption());
            values.put("ItemCaptionDays", menu.getItemCaptionDays());

            database.insert("menuitems", null, values);
            values.clear();
        }
        database.setTransactionSuccessful();
        database.endTransaction();

    }

    /**
     * Stores quick-serve items. Only these rows get ItemModifiers, MaxOrder, itemSelected,
     * SubCatName and SubCatDispOrder. AttrCatGroup and ComboCatid are always empty.
     */
    public void insertQuickServeItems(List<MenuSubCategory> itemList, String siteId, String catId, String scItemId) {


        ContentValues values = new ContentValues();
        database.beginTransaction();
        for (MenuSubCategory menu : itemList) {


            values.put("ItemModifiers", menu.getItemModifiers());
            values.put("MaxOrder", menu.getMaxOrder());

            values.put("itemId",menu.getItemId()  );
            values.put("itemName", menu.getItemName());
            values.put("itemDesc", menu.getItemDesc());
            values.put("itemImageUrl", menu.getItemImageURL());
            values.put("itemPrice", menu.getItemPrice());
            values.put("itemDispOrder", menu.getItemDispOrder());
            values.put("itemPLU", menu.getItemPLU());
            values.put("itemSalestax",menu.getItemSalesTax());
            values.put("itemTaxType",menu.getItemTaxType());
            values.put("itemavailabilitytemp", menu.getItemAvailabilityTemp());
            values.put("attrCatBehaviour", menu.getAttrCatBehaviour());
            values.put("attrCatControlType", menu.getAttrCatControlType());
            values.put("attrCatDispOrder", menu.getAttrCatDispOrder());
            values.put("attrCatIsRequired", menu.getAttrCatIsRequired());
            values.put("attrCategory", menu.getAttrCategory());
            values.put("attrDisporder",menu.getAttrDispOrder());
            values.put("attrFlag",menu.getAttrFlag());
            values.put("attrIsPreselected", menu.getAttrIsPreselected());
            values.put("attrDefaultValue", menu.getAttrIsPreselected());
            values.put("attrId", menu.getAttrId());
            values.put("attrName", menu.getAttrName());
            values.put("attrPLU",menu.getAttrPLU());
            values.put("attrPrice", menu.getAttrPrice());

            values.put("attrVolume", "");
            values.put("attrpostion", "");
            // Every quick-serve row starts unselected, as "0".
            values.put("itemSelected", "0");

            values.put("attQuantity", "0");
            values.put("attrDineInOnly", menu.getAttrCatDineInOnly());
            values.put("ScItemId", scItemId);
            values.put("SubAttrDispOrder", menu.getSubAttrDispOrder());
            values.put("SubAttrIsPreselected", menu.getSubAttrIsPreselected());
            values.put("subAttrDefaultValue", menu.getSubAttrIsPreselected());
            values.put("SubAttrId", menu.getSubAttrId());
            values.put("SubAttrName", menu.getSubAttrName());
            values.put("SubAttrPLU", menu.getSubAttrPLU());
            values.put("SubAttrPrice", menu.getSubAttrPrice());
            values.put("siteid", siteId);
            values.put("cat_id", catId);
            values.put("itemTaxType", menu.getItemTaxType());
            values.put("AttrAvailabilityTemp", menu.getAttrAvailabilityTemp());
            values.put("SubAttrAvailabilityTemp", menu.getSubAttrAvailabilityTemp());
            values.put("AttrCatGroup", "");

            values.put("ComboCatid", "");

            values.put("DineInOnly", menu.getDineInOnly());
            values.put("TakeOutOnly", menu.getTakeOutOnly());

            values.put("CurbSideOnly", menu.getCurbsideOnly());
            values.put("DeliveryOnly", menu.getDeliveryOnly());
            values.put("OrderTypeAvailableMsg", menu.getOrderTypeAvailableMsg());
            values.put("OrderTypeAvailableShortMsg", menu.getOrderTypeAvailableShortMsg());
            values.put("AvailableDayTime", menu.getAvailableDayTime());
            values.put("AvailableDayTimeShortMsg", menu.getAvailableDayTimeShortMsg());
            values.put("AvailableDayTimeMsg", menu.getAvailableDayTimeMsg());
            values.put("AvailableDayTimeVisibility", menu.getAvailableDayTimeVisibility());

            values.put("ItemCalories", menu.getItemCalories());
            values.put("ItemNutritionNotes", menu.getItemNutritionNotes());
            values.put("AttrCalories", menu.getAttrCalories());
            values.put("SubAttrCalories", menu.getSubAttrCalories());

            values.put("ItemDisclaimer", menu.getItemDisclaimer());

            values.put("DineInHidden", menu.getDineInHidden());
            values.put("TakeoutHidden", menu.getTakeoutHidden());
            values.put("CurbsideHidden", menu.getCurbsideHidden());
            values.put("DeliveryHidden", menu.getDeliveryHidden());

            values.put("ItemCaption", menu.getItemCaption());
            // TextUtils.isEmpty is true for both null and "". Such rows get the "hideHeader"
            // marker in place of a sub-category name.
            if(TextUtils.isEmpty(menu.getSubCatName())){
                values.put("SubCatName", "hideHeader");
            }
            else {
                values.put("SubCatName", menu.getSubCatName());
            }
            values.put("ItemCaptionDays", "");
            values.put("SubCatDispOrder", menu.getSubCatDispOrder());

            database.insert("menuitems", null, values);
            values.clear();
        }
        database.setTransactionSuccessful();
        database.endTransaction();

    }
    /**
     * Stores combo items for the shopping and favourites flow. Unlike the other menu inserts, it
     * sets combo_item_id and combo_id, and it leaves the caption, availability, nutrition and
     * order-type columns unset.
     */
    public void insertMenuitemsshopping_fav(ArrayList<MenuEntity> menuList, String siteId, String catId,  String scItemId) {


		ContentValues values = new ContentValues();
		database.beginTransaction();
		for (MenuEntity menu : menuList) {

			values.put("itemId",menu.getItemId()  );
			values.put("itemName", menu.getItemName());
			values.put("itemDesc", menu.getItemDesc());
			values.put("itemImageUrl", menu.getItemImageURL());
			values.put("itemPrice", menu.getItemPrice());
			values.put("itemDispOrder", menu.getItemDispOrder());
			values.put("itemPLU", menu.getItemPLU());
			values.put("itemSalestax",menu.getItemSalesTax());
			values.put("itemTaxType",menu.getItemTaxType());
			values.put("itemavailabilitytemp", menu.getItemAvailabilityTemp());
			values.put("attrCatBehaviour", menu.getAttrCatBehaviour());
			values.put("attrCatControlType", menu.getAttCatControlType());
			values.put("attrCatDispOrder", menu.getAttrCatDispOrder());
			values.put("attrCatIsRequired", menu.getAttrCatIsRequired());
			values.put("attrCategory", menu.getAttrCategory());
			values.put("attrDisporder",menu.getAttrDispOrder());
			values.put("attrFlag",menu.getAttrFlag());
            values.put("attrIsPreselected", menu.getAttrIsPreselected());
			values.put("attrDefaultValue", menu.getAttrIsPreselected());
            values.put("attrId", menu.getAttrId());
            values.put("attrName", menu.getAttrName());
            values.put("attrPLU",menu.getAttrPLU());
            values.put("attrPrice", menu.getAttrPrice());

            // getAttrFlag() must not be null. Flag "1" stores empty volume and position, as in the
            // upsell insert.
            if(menu.getAttrFlag().equalsIgnoreCase("1"))
                values.put("attrVolume", "");
            else
                values.put("attrVolume", menu.getAttrVolume());

            if(menu.getAttrFlag().equalsIgnoreCase("1"))
                values.put("attrpostion", "");
            else
                values.put("attrpostion", menu.getAttrPosition());

			values.put("attQuantity", menu.getAttrQuantity());
			values.put("attrDineInOnly", menu.getAttrCatDineInOnly());
			values.put("ScItemId", scItemId);
			values.put("SubAttrDispOrder", menu.getSubAttrDispOrder());
			values.put("SubAttrIsPreselected", menu.getSubAttrIsPreselected());
			values.put("subAttrDefaultValue", menu.getSubAttrIsPreselected());
            values.put("SubAttrId", menu.getSubAttrId());
            values.put("SubAttrName", menu.getSubAttrName());
            values.put("SubAttrPLU", menu.getSubAttrPLU());
            values.put("SubAttrPrice", menu.getSubAttrPrice());
			values.put("siteid", siteId);
			values.put("cat_id", catId);
			values.put("itemTaxType", menu.getItemTaxType());
			values.put("AttrAvailabilityTemp", menu.getAttrAvailabilityTemp());
			values.put("SubAttrAvailabilityTemp", menu.getSubAttrAvailabilityTemp());
            values.put("AttrCatGroup", menu.getAttrCatGroup());

            // ComboCatid takes catId here. A later isItemFoundWithoutPreSelection call finds these
            // rows only when its comboId equals this catId.
            values.put("ComboCatid", catId);
            values.put("combo_item_id", menu.getComboItemId());
            values.put("combo_id", menu.getComboId());

			database.insert("menuitems", null, values);
			values.clear();
		}
		database.setTransactionSuccessful();
		database.endTransaction();

	}

	// Returns true when a required attribute category has no preselected attribute.
	public boolean isItemFoundWithoutPreSelection(String itemId, String catId, String siteId, String comboId){
		boolean foundPreselected = false;
		// Each distinct category and required-flag pair is returned once. A category whose rows
		// disagree on attrCatIsRequired therefore appears once per value.
		String query = "Select distinct attrCategory,attrCatIsRequired from menuitems where itemId= ?";
		// The catId argument is matched against ScItemId, so callers pass the value stored as
		// ScItemId. CAST sorts display orders numerically, so "10" comes after "9" rather than
		// after "1".
		query = query +" and ScItemId = ? and siteid=? and ComboCatid=?  order by AttrCatGroup,CAST(attrCatDispOrder AS INTEGER)";
		// All four arguments are bound as parameters. String.valueOf turns a null argument into
		// the text "null", which then matches no row.
		String[] queryArgs = new String[]{String.valueOf(itemId), String.valueOf(catId), String.valueOf(siteId), String.valueOf(comboId)};
		Cursor cursor1 = this.database.rawQuery(query, queryArgs);
		Cursor cursor2 = null;
		// With no matching rows the loop never runs and the method returns false.
		while (cursor1 != null && cursor1.moveToNext()) {
			String mAttrCategory = cursor1.getString(cursor1.getColumnIndex("attrCategory"));
			String attrCatIsRequired = cursor1.getString(cursor1.getColumnIndex("attrCatIsRequired"));
			// Only a case-insensitive "true" counts as required. Null, empty or any other text
			// means the category is optional.
			boolean isSelectionRequired = !TextUtils.isEmpty(attrCatIsRequired) && attrCatIsRequired.equalsIgnoreCase("true");
			String[] allColumnsAttrName = {"distinct attrName", "attrCatIsRequired", "attrIsPreselected"};
			// The inner lookup does not filter on ComboCatid. Attributes of the same item and
			// category under any combo therefore count toward a preselection.
			String whereClauseAttrName = "attrCategory=? and itemId=? and siteid=? and ScItemId=?";
			String[] whereArgsAttrName = new String[]{mAttrCategory, itemId, siteId, catId};
			// A new cursor is opened for each category, and only the last one is closed after the
			// loop.
			cursor2 = this.database.query("menuitems", allColumnsAttrName, whereClauseAttrName, whereArgsAttrName, null, null, null);
			while (cursor2 != null && cursor2.moveToNext()) {
				String defaultAttribute = cursor2.getString(cursor2.getColumnIndex("attrIsPreselected"));
				// As with the required flag, only a case-insensitive "true" counts as preselected.
				if ((!TextUtils.isEmpty(defaultAttribute)) && defaultAttribute.equalsIgnoreCase("true")) {
					foundPreselected = true;
				}
			}
			// The flag is reused as the result: true is set and the loop stops at the first
			// required category with nothing preselected.
			if(isSelectionRequired && !foundPreselected){
				foundPreselected = true;
				break;
			}
			// Reset so that a preselection found in one category is not credited to the next.
			foundPreselected = false;
		}
		if (cursor2 != null)
			cursor2.close();
		if (cursor1 != null)
			cursor1.close();
		// True only when the loop stopped early. Otherwise the reset above leaves it false.
		return foundPreselected;
	}

	/**
	 * Stores upsell links for one site. Only siteid comes from the caller; the category,
	 * sub-category and item ids come from each item.
	 */
	public void insertUpsellitems(ArrayList<P4UpsellItem> upsellitems, String siteId) {

		ContentValues values = new ContentValues();
		database.beginTransaction();
		for (P4UpsellItem item : upsellitems) {

            values.put("UpSellCatId",item.getUpSellCatId());
            values.put("siteid", siteId);
			values.put("cat_id", item.getCatId());
            values.put("subcat_id", item.getSubCatId());
            values.put("itemId", item.getItemId());

			// A row that fails to insert returns -1 and does not stop the commit of the others.
			database.insert("menuUpsellItems", null, values);
			values.clear();
		}
		database.setTransactionSuccessful();
		database.endTransaction();

	}

}
