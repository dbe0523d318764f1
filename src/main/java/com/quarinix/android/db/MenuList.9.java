package com.quarinix.android.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.quarinix.android.bjsentities.MenuEntity;
import com.quarinix.android.bjsentities.P4UpsellItem;

import java.util.ArrayList;

/**
 * Reads and writes rows of the menuitems and edit_combo_details tables. open() must run before any
 * other method, since the database field stays null until then.
 */
public class MenuList {

	private SQLiteDatabase database;
	private BjsDBOpenHelper dbHelper;
	private String shoppingSpecialInstructions;


	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Restores both attribute and sub-attribute preselection to their stored defaults, for one
	 * combo item only.
	 */
	public void resetComboMenuItemsToDefault(String scItemId, String siteId, String itemId, String comboItemId) {
		String updateQuery = "Update menuitems set attrIsPreselected = attrDefaultValue ,SubAttrIsPreselected = subAttrDefaultValue"
				+ " where ScItemId=? and siteid=? and combo_item_id=? and itemId=?";
		database.execSQL(updateQuery, new Object[] { String.valueOf(scItemId), String.valueOf(siteId),
				String.valueOf(comboItemId), String.valueOf(itemId) });
	}

	/**
	 * Only attribute preselection is reset, and only on rows whose ScItemId is the text '0'.
	 * Sub-attribute flags are left as they are.
	 */
	public void resetflag(String itemId, String siteId, String catId) {
		String updateQuery = "Update menuitems set attrIsPreselected = attrDefaultValue where itemId=?"
				+ " and ScItemId='0' and siteid=? and cat_id =?";
		database.execSQL(updateQuery, new Object[] { String.valueOf(itemId), String.valueOf(siteId),
				String.valueOf(catId) });
	}

	/**
	 * Returns true only when at least one row changed. A null id skips the database and returns
	 * false.
	 */
	public boolean setMenuItemsExists(String itemId, String scItemId) {
		boolean updated = false;
		if (itemId != null && scItemId != null) {
			ContentValues values = new ContentValues();
			values.put("combo_menu_item_exists", 1);
			if (database.update("edit_combo_details", values, "itemId=? and SCItemId=?",
					new String[] { itemId, scItemId }) > 0) {
				updated = true;
			}
		}
		return updated;
	}

	public void setShoppingSpecialInstructions(String shoppingSpecialInstructions) {
		this.shoppingSpecialInstructions = shoppingSpecialInstructions;
	}

	/**
	 * The value is stored as given, so callers decide its format.
	 */
	public void update_Item_Selected(String itemSelected, String itemId, String scItemId, String siteId, String catId) {
		ContentValues values = new ContentValues();
		values.put("itemSelected", itemSelected);
		database.update("menuitems", values, "itemId = ?  and ScItemId=? and  siteid=? and cat_id=?",
				new String[] { itemId, scItemId, siteId, catId });
	}

	/**
	 * Same as update_byAttrName, but rows are matched on ComboCatid instead of cat_id.
	 */
	public void update_byAttrComboName(String attrName, String isPreselected, String itemId, String attrCategory,
			String scItemId, String attrId, String siteId, String comboCatId) {
		ContentValues values = new ContentValues();
		values.put("attrIsPreselected", isPreselected);
		database.update("menuitems", values,
				"attrName = ? and itemId = ? and attrCategory= ? and ScItemId=? and attrId=? and siteid=? and ComboCatid=?",
				new String[] { attrName, itemId, attrCategory, scItemId, attrId, siteId, comboCatId });
	}

	public void update_byAttrName(String attrName, String isPreselected, String itemId, String attrCategory,
			String scItemId, String attrId, String siteId, String catId) {
		ContentValues values = new ContentValues();
		values.put("attrIsPreselected", isPreselected);
		database.update("menuitems", values,
				"attrName = ? and itemId = ? and attrCategory= ? and ScItemId=? and attrId=? and siteid=? and cat_id=?",
				new String[] { attrName, itemId, attrCategory, scItemId, attrId, siteId, catId });
	}

	/**
	 * Any exception is swallowed, so callers cannot tell whether a row was written. Unlike the
	 * combo variant below, nothing propagates.
	 */
	public void update_menuItemCheckedState(String attrName, String itemId, String attrPosition, String attrVolume,
											String scItemId, String attrId, String siteId, String catId) {

		try {
			ContentValues values = new ContentValues();
			values.put("attrVolume", attrVolume);
			values.put("attrpostion", attrPosition);

			database.update("menuitems", values,
					"attrName =? and itemId =? and attrId =? and ScItemId = ? and siteid=? and cat_id=?",
					new String[] { String.valueOf(attrName), String.valueOf(itemId), String.valueOf(attrId),
							String.valueOf(scItemId), String.valueOf(siteId), String.valueOf(catId) });
		} catch (Exception ignored) {
			// Update failures are ignored.
		}

	}

	/**
	 * Matches on ComboCatid rather than cat_id. Database errors here reach the caller.
	 */
	public void update_menuItemCheckedStateCombo(String attrName, String itemId, String attrPosition, String attrVolume,
			String scItemId, String attrId, String siteId, String comboCatId) {
		ContentValues values = new ContentValues();
		values.put("attrVolume", attrVolume);
		values.put("attrpostion", attrPosition);
		database.update("menuitems", values,
				"attrName =? and itemId =? and attrId =? and ScItemId = ? and siteid=? and ComboCatid=?",
				new String[] { String.valueOf(attrName), String.valueOf(itemId), String.valueOf(attrId),
						String.valueOf(scItemId), String.valueOf(siteId), String.valueOf(comboCatId) });
	}

	/**
	 * Only SubAttrIsPreselected changes. The parent attribute's flag is set separately through
	 * update_byAttrName.
	 */
	public void update_subattribute(String subAttrName, String isPreselected, String itemId, String attrCategory,
			String scItemId, String siteId, String catId, String subAttrId) {
		ContentValues values = new ContentValues();
		values.put("SubAttrIsPreselected", isPreselected);
		database.update(
				"menuitems",
				values,
				"SubAttrName = ? and itemId = ? and attrCategory= ? and ScItemId=? and siteid=?"
						+ " and cat_id=? and SubAttrId=?",
				new String[] { subAttrName, itemId, attrCategory, scItemId, siteId, catId, subAttrId });
	}

	/**
	 * Combo counterpart of update_subattribute, keyed on ComboCatid.
	 */
	public void update_subattributeCombo(String subAttrName, String isPreselected, String itemId, String attrCategory,
			String scItemId, String siteId, String comboCatId, String subAttrId) {
		ContentValues values = new ContentValues();
		values.put("SubAttrIsPreselected", isPreselected);
		database.update(
				"menuitems",
				values,
				"SubAttrName = ? and itemId = ? and attrCategory= ? and ScItemId=? and siteid=?"
						+ " and ComboCatid=? and SubAttrId=?",
				new String[] { subAttrName, itemId, attrCategory, scItemId, siteId, comboCatId, subAttrId });
	}

	public ArrayList<MenuEntity> getUpSellMenuitem(ArrayList<P4UpsellItem> p4UpsellItemArrayList, String siteId)
	{
		ArrayList<MenuEntity> arrayList = new ArrayList<MenuEntity>();
		// One query runs per upsell entry, and results are appended in list order. Sorting by
		// display order applies only within each entry's rows. An empty list returns an empty list
		// without touching the database.
		for (P4UpsellItem p4UpsellItem:p4UpsellItemArrayList)
		{
			String selectQuery;
			String[] selectionArgs;
			// A null sub-category id throws here. An empty one drops the subcat_id filter, so
			// every matching row of the category and item is returned.
			if (!p4UpsellItem.getSubCatId().isEmpty()) {
				// DISTINCT merges rows that agree on every selected column. Adding a column to
				// this list can split merged rows into several results.
				selectQuery = "select distinct subcat_id,cat_id,itemDesc,itemDispOrder,itemId,itemImageUrl,"
						+ "itemName,itemPLU,itemPrice,itemSalestax,itemTaxType,itemavailabilitytemp,DineInOnly,"
						+ "TakeOutOnly,CurbSideOnly,DeliveryOnly,OrderTypeAvailableMsg,OrderTypeAvailableShortMsg,"
						+ "AvailableDayTime,AttrCatIsRequired,AvailableDayTimeMsg,AvailableDayTimeShortMsg,AvailableDayTimeVisibility"
						+ ",ItemCalories,AttrCalories,ItemNutritionNotes,SubAttrCalories,ItemDisclaimer,DineInHidden,TakeOutHidden,"
						+ "curbsideHidden,DeliveryHidden,ItemCaption,ItemCaptionDays,ComboCatid from "
						+ "menuitems"
						+ " where cat_id=?"
						+ " and siteid=?"
						+ " and subcat_id=?"
						+ " and itemId=?"
						+ " order by CAST(itemDispOrder"
						+ " AS INTEGER)";
				// String.valueOf turns a null id into the text "null", so the bound value is that
				// literal rather than SQL NULL.
				selectionArgs = new String[] { String.valueOf(p4UpsellItem.getCatId()), String.valueOf(siteId),
						String.valueOf(p4UpsellItem.getSubCatId()), String.valueOf(p4UpsellItem.getItemId()) };
			} else {
				selectQuery = "select distinct subcat_id,cat_id,itemDesc,itemDispOrder,itemId,"
						+ "itemImageUrl,itemName,itemPLU,itemPrice,itemSalestax,itemTaxType,itemavailabilitytemp,DineInOnly,TakeOutOnly,"
						+ "CurbSideOnly,DeliveryOnly,OrderTypeAvailableMsg,OrderTypeAvailableShortMsg,AvailableDayTime,AttrCatIsRequired,"
						+ "AvailableDayTimeMsg,AvailableDayTimeShortMsg,AvailableDayTimeVisibility,"
						+ "ItemCalories,AttrCalories,ItemNutritionNotes,SubAttrCalories,ItemDisclaimer,DineInHidden,TakeOutHidden,"
						+ "curbsideHidden,DeliveryHidden,ItemCaption,ItemCaptionDays,ComboCatid from menuitems"
						+ " where cat_id=?"
						+ " and siteid=?"
						+ " and itemId=?"
						+ " order by CAST("
						+ "itemDispOrder"
						+ " AS INTEGER)";
				selectionArgs = new String[] { String.valueOf(p4UpsellItem.getCatId()), String.valueOf(siteId),
						String.valueOf(p4UpsellItem.getItemId()) };
			}
			// The cursor is checked for null before use and closed after each entry, so only one
			// stays open at a time.
			Cursor cursor = database.rawQuery(selectQuery, selectionArgs);
			while (null != cursor && cursor.moveToNext()) {
				MenuEntity item = new MenuEntity();
				item.setSubCatId(cursor.getString(cursor
						.getColumnIndex("subcat_id")));
				item.setCatId(cursor.getString(cursor
						.getColumnIndex("cat_id")));
				item.setItemDesc(cursor.getString(cursor
						.getColumnIndex("itemDesc")));
				item.setItemDesc(cursor.getString(cursor
						.getColumnIndex("itemDesc")));
				item.setItemDispOrder(cursor.getString(cursor
						.getColumnIndex("itemDispOrder")));

				item.setItemId(cursor.getString(cursor
						.getColumnIndex("itemId")));
				item.setItemImageURL(cursor.getString(cursor
						.getColumnIndex("itemImageUrl")));
				item.setItemName(cursor.getString(cursor
						.getColumnIndex("itemName")));
				item.setItemPLU(cursor.getString(cursor
						.getColumnIndex("itemPLU")));
				item.setItemPrice(cursor.getString(cursor
						.getColumnIndex("itemPrice")));
				item.setItemSalesTax(cursor.getString(cursor
						.getColumnIndex("itemSalestax")));
				item.setItemTaxType(cursor.getString(cursor
						.getColumnIndex("itemTaxType")));
				item.setItemAvailabilityTemp(cursor.getString(cursor
						.getColumnIndex("itemavailabilitytemp")));
				item.setDineInOnly(cursor.getString(cursor
						.getColumnIndex("DineInOnly")));
				item.setTakeOutOnly(cursor.getString(cursor
						.getColumnIndex("TakeOutOnly")));
				item.setCurbsideOnly(cursor.getString(cursor
						.getColumnIndex("CurbSideOnly")));

				item.setDeliveryOnly(cursor.getString(cursor
						.getColumnIndex("DeliveryOnly")));
				item.setOrderTypeAvailableMsg(cursor.getString(cursor
						.getColumnIndex("OrderTypeAvailableMsg")));
				item.setOrderTypeAvailableShortMsg(cursor.getString(cursor
						.getColumnIndex("OrderTypeAvailableShortMsg")));

				item.setAvailableDayTime(cursor.getString(cursor
						.getColumnIndex("AvailableDayTime")));

				item.setAvailableDayTimeVisibility(cursor.getString(cursor
						.getColumnIndex("AvailableDayTimeVisibility")));
				item.setAvailableDayTimeMsg(cursor.getString(cursor
						.getColumnIndex("AvailableDayTimeMsg")));
				item.setAvailableDayTimeShortMsg(cursor.getString(cursor
						.getColumnIndex("AvailableDayTimeShortMsg")));


				// Cursor column lookup ignores case, so "attrCatIsRequired", "CurbsideHidden" and
				// "TakeoutHidden" find the selected columns AttrCatIsRequired, curbsideHidden and
				// TakeOutHidden.
				item.setAttrCatIsRequired(cursor.getString(cursor
						.getColumnIndex("attrCatIsRequired")));
				item.setItemCalories(cursor.getString(cursor
						.getColumnIndex("ItemCalories")));
				item.setAttrCalories(cursor.getString(cursor
						.getColumnIndex("AttrCalories")));
				item.setItemNutritionNotes(cursor.getString(cursor
						.getColumnIndex("ItemNutritionNotes")));
				item.setSubAttrCalories(cursor.getString(cursor
						.getColumnIndex("SubAttrCalories")));
				item.setItemDisclaimer(cursor.getString(cursor
						.getColumnIndex("ItemDisclaimer")));
				item.setDineInHidden(cursor.getString(cursor.getColumnIndex("DineInHidden")));
				item.setCurbsideHidden(cursor.getString(cursor.getColumnIndex("CurbsideHidden")));
				item.setTakeoutHidden(cursor.getString(cursor.getColumnIndex("TakeoutHidden")));
				item.setDeliveryHidden(cursor.getString(cursor.getColumnIndex("DeliveryHidden")));
				item.setItemCaption(cursor.getString(cursor.getColumnIndex("ItemCaption")));
				item.setItemCaptionDays(cursor.getString(cursor.getColumnIndex("ItemCaptionDays")));

				item.setComboCatId(cursor.getString(cursor.getColumnIndex("ComboCatid")));

				arrayList.add(item);
			}
			if (cursor != null)
				cursor.close();
		}
		return arrayList;
	}

	/**
	 * Looks up a single item by item, ScItemId, site and category. cat_id is matched, not
	 * ComboCatid.
	 */
	public MenuEntity getMenuitem(String itemId,String scItemId, String siteId,String catId) {
			MenuEntity item = new MenuEntity();
			String selectQuery = "Select distinct itemDesc,"
					+ "itemDispOrder,"
					+ "itemId,itemImageUrl,"
					+ "itemName,itemPLU"
					+ ",itemPrice,itemSalestax"
					+ ",itemTaxType,"
					+ "itemavailabilitytemp,"
					+ "DineInOnly,TakeOutOnly,"
					+ "CurbSideOnly,DeliveryOnly,"
					+ "OrderTypeAvailableMsg,"
					+ "OrderTypeAvailableShortMsg,"
					+ "AvailableDayTime,AttrCatIsRequired,"
					+ "AvailableDayTimeMsg,AvailableDayTimeShortMsg,"
					+ "AvailableDayTimeVisibility,"
					+ "ItemCalories,AttrCalories,"
					+ "ItemNutritionNotes,SubAttrCalories,"
					+ "ItemDisclaimer,DineInHidden,"
					+ "TakeOutHidden,curbsideHidden,"
					+ "DeliveryHidden,ItemCaption,"
					+ "ItemCaptionDays  from "
					+ "menuitems where "
					+ "itemId=?"
					+ " and "
					+ "ScItemId =?"
					+ " and "
					+ "siteid=?"
					+ " and "
					+ "cat_id=?";

			Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(itemId),
					String.valueOf(scItemId), String.valueOf(siteId), String.valueOf(catId) });
			// Every row writes into the same entity, so when several distinct rows match, the last
			// one's values win. With no match, an empty MenuEntity comes back, never null.
			while (null != cursor && cursor.moveToNext()) {
				item.setItemDesc(cursor.getString(cursor
						.getColumnIndex("itemDesc")));
				item.setItemDispOrder(cursor.getString(cursor
						.getColumnIndex("itemDispOrder")));

				item.setItemId(cursor.getString(cursor
						.getColumnIndex("itemId")));
				item.setItemImageURL(cursor.getString(cursor
						.getColumnIndex("itemImageUrl")));
				item.setItemName(cursor.getString(cursor
						.getColumnIndex("itemName")));
				item.setItemPLU(cursor.getString(cursor
						.getColumnIndex("itemPLU")));
				item.setItemPrice(cursor.getString(cursor
						.getColumnIndex("itemPrice")));
				item.setItemSalesTax(cursor.getString(cursor
						.getColumnIndex("itemSalestax")));
				item.setItemTaxType(cursor.getString(cursor
						.getColumnIndex("itemTaxType")));
				item.setItemAvailabilityTemp(cursor.getString(cursor
						.getColumnIndex("itemavailabilitytemp")));
				item.setDineInOnly(cursor.getString(cursor
						.getColumnIndex("DineInOnly")));
				item.setTakeOutOnly(cursor.getString(cursor
						.getColumnIndex("TakeOutOnly")));
				item.setCurbsideOnly(cursor.getString(cursor
						.getColumnIndex("CurbSideOnly")));

				item.setDeliveryOnly(cursor.getString(cursor
						.getColumnIndex("DeliveryOnly")));
				item.setOrderTypeAvailableMsg(cursor.getString(cursor
						.getColumnIndex("OrderTypeAvailableMsg")));
				item.setOrderTypeAvailableShortMsg(cursor.getString(cursor
						.getColumnIndex("OrderTypeAvailableShortMsg")));
				item.setAvailableDayTime(cursor.getString(cursor
						.getColumnIndex("AvailableDayTime")));
				item.setAvailableDayTimeVisibility(cursor.getString(cursor
						.getColumnIndex("AvailableDayTimeVisibility")));
				item.setAvailableDayTimeMsg(cursor.getString(cursor
						.getColumnIndex("AvailableDayTimeMsg")));
				item.setAvailableDayTimeShortMsg(cursor.getString(cursor
						.getColumnIndex("AvailableDayTimeShortMsg")));

				item.setAttrCatIsRequired(cursor.getString(cursor
						.getColumnIndex("attrCatIsRequired")));

				item.setItemCalories(cursor.getString(cursor
						.getColumnIndex("ItemCalories")));
				item.setAttrCalories(cursor.getString(cursor
						.getColumnIndex("AttrCalories")));
				item.setItemNutritionNotes(cursor.getString(cursor
						.getColumnIndex("ItemNutritionNotes")));
				item.setSubAttrCalories(cursor.getString(cursor
						.getColumnIndex("SubAttrCalories")));
				item.setItemDisclaimer(cursor.getString(cursor
						.getColumnIndex("ItemDisclaimer")));
				// As above, these lookups match the selected columns regardless of case.
				item.setDineInHidden(cursor.getString(cursor.getColumnIndex("DineInHidden")));
				item.setCurbsideHidden(cursor.getString(cursor.getColumnIndex("CurbsideHidden")));
				item.setTakeoutHidden(cursor.getString(cursor.getColumnIndex("TakeoutHidden")));
				item.setDeliveryHidden(cursor.getString(cursor.getColumnIndex("DeliveryHidden")));
				item.setItemCaption(cursor.getString(cursor.getColumnIndex("ItemCaption")));
				item.setItemCaptionDays(cursor.getString(cursor.getColumnIndex("ItemCaptionDays")));

			}
			// The cursor is closed only after the loop ends normally.
			if (cursor != null)
				cursor.close();
			return item;
	}

}
