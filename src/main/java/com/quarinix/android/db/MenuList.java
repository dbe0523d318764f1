package com.quarinix.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;
import com.quarinix.android.baseobject.MenuListForChildView;
import com.quarinix.android.baseobject.UpdateMenuListItem;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.MenuEntity;
import com.quarinix.android.bjsentities.MenuEntityContainer;
import com.quarinix.android.bjsentities.MenuEntitySuper;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import json.JsonParser;

public class MenuList {

	private BjsDBOpenHelper dbHelper;
	private SQLiteDatabase database;

	private SQLiteStatement insertMenuStmt;
	/**
	 * These must match the menuitems column spelling exactly, including "attrpostion" and
	 * "attQuantity", since they are used as column names in updates.
	 */
	private static final String ITEM_ID = "itemId", ITEM_NAME = "itemName",

	ITEM_IMAGE_URL = "itemImageUrl",

	ITEM_PRICE = "itemPrice",

	ITEM_PLU = "itemPLU",

	KEY_ITEM_SELECTED = "itemSelected",

	ATTR_CATEGORY = "attrCategory",

	ATTR_NAME = "attrName",

	ATTR_ID = "attrId",

	ATTR_PRICE = "attrPrice", ATTR_PLU = "attrPLU",

	ATTR_QTY = "attQuantity",

	ATTR_IS_PRE_SELECTED = "attrIsPreselected",

	ATTR_DEFAULT_VALUE = "attrDefaultValue",

	ATTR_DINE_IN_ONLY = "attrDineInOnly",

	SUB_ATTR_DEFAULT_VALUE = "subAttrDefaultValue",

	SUB_ATTR_IS_PRE_SELECTED = "SubAttrIsPreselected",

	ATTR_POSITION = "attrpostion",

	ATTR_VOLUME = "attrVolume",

	ATTR_CAT_BEHAVIOR = "attrCatBehaviour",

	ATTR_CAT_IS_REQUIRED = "attrCatIsRequired",
	COMBO_CAT_ID = "ComboCatid",
	ATTR_AVAILABILITY_TEMP = "AttrAvailabilityTemp",
	ATTR_CAT_GROUP = "AttrCatGroup", COMBO_ITEM_UP_CHARGE = "ComboItemUpcharge",
			 CUSTOMIZE = "Customize",
			SPECIAL_INSTRUCTION = "Special Instruction",
			SPECIAL_INSTRUCTIONS = "Special Instructions",
			MULTI_SELECT = "Multi-Select";

	private String shoppingSpecialInstructions;

	/**
	 * These start empty, so the isEmpty checks after a failed status still work on the first call;
	 * later calls keep the previous lists.
	 */
	private final static String MESSAGE = "Unexpected Exception in processing!";
	private ArrayList<MenuEntity> bjsMenuList = new ArrayList<MenuEntity>();
	private ArrayList<MenuEntity> bjsUpsellMenuList = new ArrayList<MenuEntity>();
	private Logger logger = Logger.getLogger(MenuList.class.getName());

	public MenuList(Context context) {
		super();

		PreferenceStore.getMemoryPrefsForTable(context).getString("siteid", null);
		dbHelper = new BjsDBOpenHelper(context, null);
	}

	private void LoadMenuTable(String SiteID, String PageNo, String catId) {

		if (SiteID != null) {
			try {

				// %1$s takes catId and %2$s takes SiteID, so the category comes first in the path.
				String url = "https://services1.ordering.example/ORDR/OOS.svc/GetMenuItemList/%1$s/%2$s";
				url = String.format(url, catId, SiteID);
				BjsHttpResponse response = null;
				response = BjsHTTPClient.doGet(BjsApplication.instance.getContext(), url, true);

				if (response.getResponseJson() != null) {
					JsonParser parser = new JsonParser();
					MenuEntityContainer container = null;
					container = (MenuEntityContainer) parser.fromJson(
							MenuEntityContainer.class,
							response.getResponseJson());

					MenuEntitySuper menuItmSuper = container
							.getGetMenuItemListResult();

					// Status is compared as the string "1". Any other value leaves both lists as
					// they were, and they may still be inserted below.
					if (menuItmSuper.getStatus().equals("1")) {

						bjsMenuList = menuItmSuper.getData();
						bjsUpsellMenuList = menuItmSuper.getUpsellData();
						OrderHelper.setBJSMenuItem(menuItmSuper.getUpsellData());
					}

					if (!bjsMenuList.isEmpty()) {

						insertMenuitemsshopping_fav(bjsMenuList, SiteID,
								PageNo, "0");

					}

					if (!bjsUpsellMenuList.isEmpty()) {

						// Upsell rows are always stored under page "10001", not the caller's
						// PageNo.
						insertUpsellMenuItems(bjsUpsellMenuList, SiteID,
								"10001", "0");

					}

				}

			} catch (Exception ex) {

				// Any failure, including a missing or unparsable body, is logged at INFO and
				// swallowed, so the caller gets no signal.
				logger.log(Level.INFO, MESSAGE, ex);

			}

		}
	}

	/**
	 * bindString rejects null, so null content is bound as SQL NULL instead.
	 */
	private void bind(SQLiteStatement statement, int index, String content) {
		if (content != null) {
			statement.bindString(index, content);
		} else {
			statement.bindNull(index);
		}
	}

	/**
	 * Returns attrDefaultValue of the first matching row, or "" when no row matches or the value
	 * is null or empty.
	 */
	private String getDefaultValue(String attrName, String itemID) {
		String positionValue = "";

		Cursor cursor = database
				.rawQuery(
						"select attrDefaultValue from "
								+ "menuitems"
								+ " where attrName=? and " + ITEM_ID + "=?",
						new String[] { attrName, itemID });

		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {

				positionValue = cursor
						.getString(cursor
								.getColumnIndex(MenuList.ATTR_DEFAULT_VALUE));

				if (TextUtils.isEmpty(positionValue))
					positionValue = "";

				cursor.close();
				break;
			}
		}

		return positionValue;
	}

	/**
	 * len must be at least 1. For example, len 3 gives "?,?,?", which is 3*2-1 = 5 characters.
	 */
	private String makePlaceholders(int len) {
		StringBuilder sb = new StringBuilder(len * 2 - 1);
		sb.append("?");
		for (int i = 1; i < len; i++) {
			sb.append(",?");
		}
		return sb.toString();
	}

	/**
	 * The column list has 66 names and must stay in step with makePlaceholders(66). Bind indexes
	 * are 1-based and follow this column order.
	 */
	private void prepareInsertStatement(SQLiteDatabase database) {
		final String SQL_INSERT = "INSERT INTO "
				+ "menuitems"
				+ " (itemId,itemName,itemDesc,itemImageUrl,itemPrice,itemPriceDisplay,itemDispOrder,itemPLU,itemSalestax,itemTaxType,itemavailabilitytemp,attrCatBehaviour,attrCatControlType,attrCatDispOrder,attrCatIsRequired,attrCategory,attrDisporder,attrFlag,attrIsPreselected,attrDefaultValue,attrId,attrName,attrPLU,attrPrice,attrVolume,attrpostion,attQuantity,attrDineInOnly,ScItemId,SubAttrDispOrder,SubAttrIsPreselected,subAttrDefaultValue,SubAttrId,SubAttrName,SubAttrPLU,SubAttrPrice,siteid,cat_id,subcat_id,itemTaxType,AttrAvailabilityTemp,SubAttrAvailabilityTemp,AttrCatGroup,ComboCatid,DineInOnly,TakeOutOnly,CurbSideOnly,DeliveryOnly,OrderTypeAvailableMsg,OrderTypeAvailableShortMsg,AvailableDayTime,AvailableDayTimeShortMsg,AvailableDayTimeMsg,AvailableDayTimeVisibility,ItemCalories,ItemNutritionNotes,AttrCalories,SubAttrCalories,ItemDisclaimer,DineInHidden,TakeoutHidden,CurbsideHidden,DeliveryHidden,ItemCaption,ItemCaptionDays,subAttrCatBehaviour) VALUES ("
				+ makePlaceholders(66) + ")";

		Log.d("CategoryFetcher", "Insert Query:--" + SQL_INSERT);

		this.insertMenuStmt = database.compileStatement(SQL_INSERT);
	}

	/**
	 * Returns only rows whose attrDefaultValue is 'True'. String.valueOf turns a null id into the
	 * text "null", so such a call matches nothing rather than throwing.
	 */
	public ArrayList<MenuListForChildView> GetMenuListDefaultSelect(
			String itemid, String scItemId, String shiftId, String site_id,
			String cat_id) {
		ArrayList<MenuListForChildView> updatemenulist = new ArrayList<MenuListForChildView>();
		Cursor childcursor = null;

		// An empty shiftId drops the attrDineInOnly filter. A null shiftId throws here.
		if (shiftId.equalsIgnoreCase("")) {
			childcursor = database
					.rawQuery(
							"SELECT attrCatBehaviour,attrIsPreselected ,SubAttrIsPreselected , itemName ,itemId ,itemPLU,attrPLU,attrCategory ,attrName,attrDefaultValue,subAttrDefaultValue ,ScItemId,attrId,attrDineInOnly from menuitems where itemId =?"
									+ " and attrDefaultValue = 'True' and ScItemId =?"
									+ " and siteid=?"
									+ " and cat_id=?",
							new String[] { String.valueOf(itemid),
									String.valueOf(scItemId),
									String.valueOf(site_id),
									String.valueOf(cat_id) });
		} else {
			childcursor = database
					.rawQuery(
							"SELECT attrCatBehaviour,attrIsPreselected ,SubAttrIsPreselected , itemName ,itemId ,itemPLU,attrPLU,attrCategory ,attrName,attrDefaultValue,subAttrDefaultValue ,ScItemId,attrId,attrDineInOnly from menuitems where itemId =?"
									+ " and attrDefaultValue = 'True' and ScItemId =?"
									+ " and attrDineInOnly =?"
									+ " and siteid=?"
									+ " and cat_id=?",
							new String[] { String.valueOf(itemid),
									String.valueOf(scItemId),
									String.valueOf(shiftId),
									String.valueOf(site_id),
									String.valueOf(cat_id) });

		}
		while (childcursor != null && childcursor.moveToNext()) {
			MenuListForChildView shoppingmenulist = new MenuListForChildView();
			shoppingmenulist
					.setAttrCatBehaviour(childcursor.getString(childcursor
							.getColumnIndex("attrCatBehaviour")));
			shoppingmenulist
					.setAttrIsPreselected(childcursor.getString(childcursor
							.getColumnIndex("attrIsPreselected")));
			shoppingmenulist
					.setSubattrIsPreselected(childcursor.getString(childcursor
							.getColumnIndex("SubAttrIsPreselected")));
			shoppingmenulist.setItemName(childcursor.getString(childcursor
					.getColumnIndex("itemName")));
			shoppingmenulist.setItemId(childcursor.getString(childcursor
					.getColumnIndex("itemId")));
			shoppingmenulist.setAttrCategory(childcursor.getString(childcursor
					.getColumnIndex("attrCategory")));
			shoppingmenulist.setAttrName(childcursor.getString(childcursor
					.getColumnIndex("attrName")));
			shoppingmenulist.setAttrDefaultValue(childcursor.getString(childcursor
					.getColumnIndex("attrDefaultValue")));
			shoppingmenulist.setSubAttrDefaultValue(childcursor.getString(childcursor
					.getColumnIndex("subAttrDefaultValue")));
			shoppingmenulist.setScItemId(childcursor.getString(childcursor
					.getColumnIndex("ScItemId")));
			shoppingmenulist.setAttrId(childcursor.getString(childcursor
					.getColumnIndex("attrId")));
			shoppingmenulist.setAttrDineInOnly(childcursor.getString(childcursor
					.getColumnIndex("attrDineInOnly")));
			shoppingmenulist.setItemPLU(childcursor.getString(childcursor
					.getColumnIndex("itemPLU")));
			shoppingmenulist.setAttrPLU(childcursor.getString(childcursor
					.getColumnIndex("attrPLU")));
			updatemenulist.add(shoppingmenulist);
		}

		if (childcursor != null) {
			childcursor.close();
		}

		return updatemenulist;

	}

	// Need to update the menuitems table for combo item
	public ArrayList<UpdateMenuListItem> UpdateComboMenuTableDefault(
			String itemid, String scItemId, String cat_id, String site_id,
			String comboCatId) {

		ArrayList<UpdateMenuListItem> updatemenulist = new ArrayList<UpdateMenuListItem>();
		// Update the default attributes defined for combo item
		String updateQuery = "Update menuitems set attrIsPreselected = attrDefaultValue ,SubAttrIsPreselected = subAttrDefaultValue where itemId=?"
				+ " and ScItemId=?"
				+ " and siteid=?"
				+ " and cat_id=?";
		// This reset must run before the cart replay, otherwise defaults would overwrite what the
		// cart restores.
		database.execSQL(updateQuery, new Object[] { itemid, scItemId,
				site_id, cat_id });
		// Read data from shoppingcartxml
		String comboItemSelectionQuery = "SELECT * from shoppingcartxml where ItemId =?"
				+ " and ScItemId=?"
				+ " and attrCatBehav ='' and siteid=?"
				+ " and catid =?";
		Cursor comboitemcursor = database.rawQuery(comboItemSelectionQuery,
				new String[] { String.valueOf(itemid),
						String.valueOf(scItemId), String.valueOf(site_id),
						String.valueOf(cat_id) });

		// On an empty cursor moveToFirst leaves it after the last row, so the loop body never
		// runs.
		comboitemcursor.moveToFirst();
		// loop through the shoppingcartxml rows and update with default data
		while (!comboitemcursor.isAfterLast()) {
			// Getting the default data from shopping cart
			String pvav_parentname = comboitemcursor.getString(comboitemcursor
					.getColumnIndex("parentname"));
			String pvav_name = comboitemcursor.getString(comboitemcursor
					.getColumnIndex("pvav_name"));
			String pvav_note = comboitemcursor.getString(comboitemcursor
					.getColumnIndex("pvav_note"));
			String pvav_position = comboitemcursor
					.getString(comboitemcursor
							.getColumnIndex("pvav_position"));
			String pvav_volume = comboitemcursor.getString(comboitemcursor
					.getColumnIndex("pvav_volume"));
			String pvav_itemid = comboitemcursor.getString(comboitemcursor
					.getColumnIndex("ItemId"));
			String pvav_scitemid = comboitemcursor.getString(comboitemcursor
					.getColumnIndex("scitemId"));
			String attrid = comboitemcursor.getString(comboitemcursor
					.getColumnIndex("attrId"));
			// Both spellings count as special instructions. The Textbox attribute takes the cart's
			// heading, and the note text is kept in shoppingSpecialInstructions.
			if (pvav_parentname.equalsIgnoreCase("Special Instructions")
					|| pvav_parentname.equalsIgnoreCase("Special Instruction")) {

				updateQuery = "Update menuitems set attrCategory=?"
						+ " where itemId=?"
						+ " and ScItemId=?"
						+ " and siteid=?"
						+ " and cat_id =?"
						+ " and attrCatControlType ='Textbox'";
				database.execSQL(updateQuery, new Object[] { pvav_parentname,
						pvav_itemid, pvav_scitemid, site_id, cat_id });

				shoppingSpecialInstructions = pvav_name;
				setShoppingSpecialInstructions(pvav_name);

			} else {

				Cursor subcursor = null;
				String attrCatBehav = "";
				subcursor = database
						.rawQuery(
								"SELECT distinct attrCatBehaviour from menuitems where itemId=?"
										+ " and ScItemId=?"
										+ " and attrCategory =?"
										+ " and siteid=?"
										+ " and cat_id =?",
								new String[] { String.valueOf(pvav_itemid),
										String.valueOf(pvav_scitemid),
										String.valueOf(pvav_parentname),
										String.valueOf(site_id),
										String.valueOf(cat_id) });
				// Each distinct behaviour recorded for this category applies the cart row once.
				while (subcursor.moveToNext()) {
					attrCatBehav = subcursor.getString(subcursor
							.getColumnIndex("attrCatBehaviour"));
					if (attrCatBehav.equalsIgnoreCase("Multi-Select")) {
						String strNote = "";
						// Only the first word of the note counts, so "NO onions" yields "NO",
						// matched without regard to case.
						if (pvav_note.length() > 0)
							strNote = pvav_note.split(" ")[0];

						if (strNote.equalsIgnoreCase("NO")) {
							updateQuery = "Update menuitems set attrIsPreselected='False',SubAttrIsPreselected ='False' where itemId=?"
									+ " and ScItemId=?"
									+ " and attrCategory =?"
									+ " and attrName=?"
									+ " and attrId =?"
									+ " and siteid=?"
									+ " and cat_id =?";
							database.execSQL(updateQuery, new Object[] {
									pvav_itemid, pvav_scitemid,
									pvav_parentname, pvav_name, attrid,
									site_id, cat_id });
						} else if (pvav_position.equalsIgnoreCase("")
								&& pvav_volume.equalsIgnoreCase("")) {
							updateQuery = "Update menuitems set attrIsPreselected='True',SubAttrIsPreselected ='False' where itemId=?"
									+ " and ScItemId=?"
									+ " and attrCategory =?"
									+ " and attrName=?"
									+ " and attrId =?"
									+ " and siteid=?"
									+ " and cat_id =?";
							database.execSQL(updateQuery, new Object[] {
									pvav_itemid, pvav_scitemid,
									pvav_parentname, pvav_name, attrid,
									site_id, cat_id });
						} else {
							
							// Keeps only the text before the first "(", any space before it
							// included. For example, "Ranch (side)" becomes "Ranch ".
							if (pvav_name.contains("("))
								pvav_name = pvav_name.split("\\(")[0];
							
							
							ContentValues args = new ContentValues();
							args.put(ATTR_IS_PRE_SELECTED,
									"True");
							args.put(SUB_ATTR_IS_PRE_SELECTED,
									"False");
							args.put(ATTR_POSITION, pvav_position);

							// Unlike the other updates, this one matches on ComboCatid using
							// comboCatId, not on cat_id.
							database.update(
									"menuitems",
									args,
									ATTR_NAME + " = ? and "
											+ ITEM_ID
											+ " = ? and "
											+ ATTR_CATEGORY
											+ "= ? and "
											+ "ScItemId"
											+ "=? and "
											+ ATTR_ID
											+ "=? and "
											+ "siteid"
											+ "=? and "
											+ MenuList.COMBO_CAT_ID + "=?",
									new String[] { pvav_name,
											pvav_itemid,
											pvav_parentname,
											pvav_scitemid, attrid,
											site_id, comboCatId });
						}
					} else {
						
						// For single select we need to find out the selected
						// attribute and sub attr

						updateQuery = "Update menuitems set attrIsPreselected='False' where itemId=?"
								+ " and ScItemId=?"
								+ " and attrCategory =?"
								+ " and siteid=?"
								+ " and cat_id =?";
						// Clears every attribute in the category first, so that only the one
						// restored below stays selected for single select.
						database.execSQL(updateQuery, new Object[] {
								pvav_itemid, pvav_scitemid, pvav_parentname,
								site_id, cat_id });

						String attr_sub_attr = pvav_name;
						String attr = "";
						String sub_attr = "";

						// The name is read as "attribute:sub attribute". For example, "Steak:
						// Medium" gives "Steak" and "Medium", and parts after a second colon are
						// ignored. split drops trailing empty parts, so "Steak:" has no second
						// element.
						if (attr_sub_attr.contains(":")) {

							String[] arr = attr_sub_attr.split(":");
							attr = arr[0].trim();
							sub_attr = arr[1].trim();
							pvav_name = attr;

							// This marks the attribute on all its rows. The next update then also
							// marks the sub attribute, but only on the row whose SubAttrName
							// matches.
							updateQuery = "Update menuitems set attrIsPreselected='True' where itemId=?"
									+ " and ScItemId=?"
									+ " and attrCategory =?"
									+ " and attrName=?"
									+ " and siteid=?"
									+ " and cat_id =?";
							database.execSQL(updateQuery, new Object[] {
									pvav_itemid, pvav_scitemid,
									pvav_parentname, attr, site_id, cat_id });
							updateQuery = "Update menuitems set attrIsPreselected='True',SubAttrIsPreselected ='True' where itemId=?"
									+ " and ScItemId=?"
									+ " and attrCategory =?"
									+ " and attrName=?"
									+ " and SubAttrName =?"
									+ " and siteid=?"
									+ " and cat_id =?";
							database.execSQL(updateQuery, new Object[] {
									pvav_itemid, pvav_scitemid,
									pvav_parentname, attr, sub_attr,
									site_id, cat_id });
						} else {

							// With no colon the whole cart name must equal attrName.
							ContentValues args = new ContentValues();
							args.put(ATTR_IS_PRE_SELECTED,
									"True");

							database.update(
									"menuitems",
									args,
									ATTR_NAME + " = ? and "
											+ ITEM_ID
											+ " = ? and "
											+ ATTR_CATEGORY
											+ "= ? and "
											+ "ScItemId"
											+ "=? and "
											+ "siteid"
											+ "=? and "
											+ "cat_id"
											+ "=?",
									new String[] { pvav_name, pvav_itemid,
											pvav_parentname, pvav_scitemid,
											site_id, cat_id });
						}
					}
				}
				// Closed once per cart row, since a new cursor is opened for each row.
				subcursor.close();
			}
			comboitemcursor.moveToNext();
		}

		comboitemcursor.close();
		return updatemenulist;
	}

}
