/*
 * Keeps menu items, with their attribute and sub attribute options, in the local SQLite table
 * menuitems and serves the ordering screens from it, with side tables edit_combo_details,
 * shoppingcart and menuUpsellItems for combo edits, cart rows and upsell links. Rows come from
 * three sources: a downloaded item list, entity lists handed in by callers, or copies of the rows
 * whose ScItemId is '0' made under a new ScItemId. Most reads and writes pick rows by item,
 * ScItemId, site and either cat_id or ComboCatid. open() must run before any method that uses the
 * shared database field; only insertMenuItemsEntity fetches its own connection. Selection lives in
 * attrIsPreselected and SubAttrIsPreselected: the Update...Default methods reset these from
 * attrDefaultValue and subAttrDefaultValue and then replay the choices stored in shoppingcartxml,
 * while the update_ methods change single rows as options are picked.
 */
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
import com.google.gson.Gson;
import android.text.Html;
import com.quarinix.android.utils.AdvancePayHolder;
import java.util.List;
import app.order.MenuSubCategory;
import android.annotation.SuppressLint;
import com.quarinix.android.baseobject.ComboDataCategoryList;
import com.quarinix.android.baseobject.DefaultValueIsPreselected;
import com.quarinix.android.bjsentities.MenuAttributeForCart;
import com.quarinix.android.bjsentities.AddToFavDialogEntity;
import com.quarinix.android.bjsentities.MenuSubAttributesForCart;
import com.quarinix.android.bjsentities.P4UpsellItem;
import com.quarinix.android.baseobject.suggestiveselling.SuggestedItemList;

/**
 * An instance owns its helper, the connection opened by open(), one lazily compiled insert
 * statement and the last special instruction text found during a replay. These survive between
 * calls, so what getShoppingSpecialInstructions returns and which connection insertMenuEntity
 * writes to depend on earlier calls on the same instance.
 */
public class MenuList {

	/**
	 * Created once in the constructor and never replaced. open() and insertMenuItemsEntity ask it
	 * for a writable database, and close() closes through it.
	 */
	private BjsDBOpenHelper dbHelper;
	/**
	 * Null until open() runs. Every query, update and insert method except insertMenuItemsEntity
	 * dereferences it, so calling them before open() throws NullPointerException.
	 */
	private SQLiteDatabase database;

	/**
	 * Compiled by the first insertMenuEntity call and reused by every later one. Because it is
	 * only compiled while null, it stays tied to the database it was first compiled against,
	 * whatever database argument later calls pass.
	 */
	private SQLiteStatement insertMenuStmt;
	/**
	 * Column names of menuitems, used to build ContentValues and where clauses in the replay code.
	 * CUSTOMIZE, SPECIAL_INSTRUCTION, SPECIAL_INSTRUCTIONS and MULTI_SELECT hold data values
	 * rather than column names. ATTR_QTY is spelled attQuantity, matching the column the insert
	 * methods write.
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

	/**
	 * Set from the cart name of a special instruction row by UpdateMenuTableDefault and
	 * UpdateComboMenuTableDefault, and read through getShoppingSpecialInstructions. Nothing in
	 * this class clears it, so after replaying an item without such a row, the text from the
	 * previous replay is still returned.
	 */
	private String shoppingSpecialInstructions;

	/**
	 * These start empty and are emptied again after a failed status, so the isEmpty checks still
	 * work on every call.
	 */
	private final static String MESSAGE = "Unexpected Exception in processing!";
	/**
	 * Main item list of the last LoadMenuTable response; it is only consulted inside that method
	 * to decide whether rows are inserted.
	 */
	private ArrayList<MenuEntity> bjsMenuList = new ArrayList<MenuEntity>();
	/**
	 * Upsell list of the last LoadMenuTable response; when not empty it is inserted with cat_id
	 * "10001".
	 */
	private ArrayList<MenuEntity> bjsUpsellMenuList = new ArrayList<MenuEntity>();
	/**
	 * Used only by the catch block of LoadMenuTable, which logs the exception at INFO level
	 * together with MESSAGE.
	 */
	private Logger logger = Logger.getLogger(MenuList.class.getName());

	/**
	 * Creates the helper but does not open a connection, so open() has to follow before the query
	 * and update methods are used.
	 */
	public MenuList(Context context) {
		super();

		PreferenceStore.getMemoryPrefsForTable(context).getString("siteid", null);
		dbHelper = new BjsDBOpenHelper(context, null);
	}

	/**
	 * Fetches the item list of one category and site over HTTP, parses it with Gson into a
	 * container, and stores the result as rows with ScItemId "0". Nothing happens when SiteID is
	 * null. Every failure on the way, such as a network error, a null response or malformed JSON,
	 * lands in the single catch block and is only logged. The caller therefore cannot tell success
	 * from failure except by querying the table afterwards, which is what UpdateScItemIdBYItemId
	 * does.
	 */
	private void LoadMenuTable(String SiteID, String PageNo, String catId) {

		if (SiteID != null) {
			try {

				String url = "https://services1.ordering.example/ORDR/OOS.svc/GetMenuItemList/%1$s/%2$s";
				// catId fills the first path slot and SiteID the second; swapping them in this
				// call would request a different resource without raising any error here.
				url = String.format(url, catId, SiteID);
				BjsHttpResponse response = null;
				// A null response makes the check on the next line throw, and that exception is
				// caught and logged like any other failure.
				response = BjsHTTPClient.doGet(BjsApplication.instance.getContext(), url, true);

				// A null JSON body skips both parsing and inserting, so the method ends without
				// touching the table.
				if (response.getResponseJson() != null) {
					Gson parser = new Gson();
					MenuEntityContainer container = null;
					// Gson ignores JSON members that have no matching field and leaves fields
					// without a matching member at null.
					container = parser.fromJson(
							response.getResponseJson(),
							MenuEntityContainer.class);

					MenuEntitySuper menuItmSuper = container
							.getGetMenuItemListResult();

					// Status is compared as the string "1". Any other value empties both lists,
					// so nothing is inserted below.
					if (menuItmSuper.getStatus().equals("1")) {

						bjsMenuList = menuItmSuper.getData();
						bjsUpsellMenuList = menuItmSuper.getUpsellData();
						// The upsell list is also written to the static OrderHelper.menuItems, so
						// it is visible outside this instance. On a status other than "1" that
						// field keeps its previous value, because the else branch does not touch
						// it.
						OrderHelper.menuItems = menuItmSuper.getUpsellData();
					} else {
						bjsMenuList = new ArrayList<MenuEntity>();
						bjsUpsellMenuList = new ArrayList<MenuEntity>();
					}

					if (!bjsMenuList.isEmpty()) {

						// PageNo is stored as both cat_id and ComboCatid, and ScItemId is "0".
						// This makes these rows the base copy that UpdateScItemIdBYItemId later
						// duplicates under a real ScItemId.
						insertMenuitemsshopping_fav(bjsMenuList, SiteID,
								PageNo, "0");

					}

					if (!bjsUpsellMenuList.isEmpty()) {

						// The arguments follow the order list, site, category, ScItemId, so the
						// upsell rows get cat_id "10001" and ScItemId "0".
						insertUpsellMenuItems(bjsUpsellMenuList, SiteID,
								"10001", "0");

					}

				}

			} catch (Exception ex) {

				// The method returns normally after logging. An insert that threw has already been
				// rolled back by its own transaction, while one that finished stays committed.
				logger.log(Level.INFO, MESSAGE, ex);

			}

		}
	}

	/**
	 * SQLiteStatement.bindString throws on a null value, so null content is bound as SQL NULL
	 * instead. insertMenuEntity routes every one of its 66 values through here.
	 */
	private void bind(SQLiteStatement statement, int index, String content) {
		if (content != null) {
			statement.bindString(index, content);
		} else {
			statement.bindNull(index);
		}
	}

	/**
	 * Looks up attrDefaultValue by attribute name and item id only, with no site, category or
	 * ScItemId filter, so the first matching row of any copy of the item decides the result.
	 * Inside insertEditMenuItems this includes rows inserted earlier in the same transaction.
	 * Returns "" when nothing matches or the stored value is null or empty.
	 */
	private String getDefaultValue(String attrName, String itemID) {
		String positionValue = "";

		Cursor cursor = database
				.rawQuery(
						"select attrDefaultValue from "
								+ "menuitems"
								+ " where attrName=? and " + ITEM_ID + "=?",
						new String[] { attrName, itemID });

		// A null cursor or zero rows skips reading; the else branch still closes a non-null empty
		// cursor.
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {

				positionValue = cursor
						.getString(cursor
								.getColumnIndex(MenuList.ATTR_DEFAULT_VALUE));

				if (TextUtils.isEmpty(positionValue))
					positionValue = "";

				// Only the first row is read: the cursor is closed and the loop is left right
				// away.
				cursor.close();
				break;
			}
		} else if (cursor != null) {
			cursor.close();
		}

		return positionValue;
	}

	/**
	 * Returns len question marks joined by commas; for example, 3 gives "?,?,?" and 1 gives "?".
	 * The initial capacity len*2-1 is exact. A len of 0 makes it -1, which the StringBuilder
	 * constructor rejects with NegativeArraySizeException, so callers must pass at least 1.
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
	 * Compiles the shared menuitems insert used by insertMenuEntity. The value count, 66, must
	 * equal the number of names in the column list and the highest index bound in
	 * insertMenuEntity. Adding or removing a column means changing the list, this count and the
	 * bind calls together; otherwise compiling fails or values land in the wrong columns.
	 */
	private void prepareInsertStatement(SQLiteDatabase database) {
		final String SQL_INSERT = "INSERT INTO "
				+ "menuitems"
				+ " (itemId,itemName,itemDesc,itemImageUrl,itemPrice,itemPriceDisplay,itemDispOrder,itemPLU,itemSalestax,itemTaxType,itemavailabilitytemp,attrCatBehaviour,attrCatControlType,attrCatDispOrder,attrCatIsRequired,attrCategory,attrDisporder,attrFlag,attrIsPreselected,attrDefaultValue,attrId,attrName,attrPLU,attrPrice,attrVolume,attrpostion,attQuantity,attrDineInOnly,ScItemId,SubAttrDispOrder,SubAttrIsPreselected,subAttrDefaultValue,SubAttrId,SubAttrName,SubAttrPLU,SubAttrPrice,siteid,cat_id,subcat_id,itemTaxType,AttrAvailabilityTemp,SubAttrAvailabilityTemp,AttrCatGroup,ComboCatid,DineInOnly,TakeOutOnly,CurbSideOnly,DeliveryOnly,OrderTypeAvailableMsg,OrderTypeAvailableShortMsg,AvailableDayTime,AvailableDayTimeShortMsg,AvailableDayTimeMsg,AvailableDayTimeVisibility,ItemCalories,ItemNutritionNotes,AttrCalories,SubAttrCalories,ItemDisclaimer,DineInHidden,TakeoutHidden,CurbsideHidden,DeliveryHidden,ItemCaption,ItemCaptionDays,subAttrCatBehaviour) VALUES ("
				+ makePlaceholders(66) + ")";

		// Logs the whole statement at debug level each time it is compiled, which happens once per
		// instance.
		Log.d("CategoryFetcher", "Insert Query:--" + SQL_INSERT);

		// Compiled against the database passed in; insertMenuItemsEntity supplies it from the
		// helper.
		this.insertMenuStmt = database.compileStatement(SQL_INSERT);
	}

	/**
	 * Returns one entry for each row of the item copy whose attrDefaultValue is the text 'True',
	 * carrying flags, names, ids and PLUs. The comparison is case sensitive, so a stored 'true' is
	 * not returned. shiftId must not be null because equalsIgnoreCase is called on it. An empty
	 * shiftId drops the attrDineInOnly filter; any other value must equal attrDineInOnly exactly.
	 */
	public ArrayList<MenuListForChildView> GetMenuListDefaultSelect(
			String itemid, String scItemId, String shiftId, String site_id,
			String cat_id) {
		ArrayList<MenuListForChildView> updatemenulist = new ArrayList<MenuListForChildView>();
		Cursor childcursor = null;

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
		// The loop ends at once when rawQuery returned null or the result is empty, giving an
		// empty list.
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

		// Replays the cart choices of one combo item onto its menuitems rows in two phases. First
		// every flag is reset to its default; then one pass over the matching shoppingcartxml rows
		// turns flags on or off. Nothing is added to the returned list, so callers always receive
		// an empty list, and the method's effect lies in the table and in
		// shoppingSpecialInstructions.
		ArrayList<UpdateMenuListItem> updatemenulist = new ArrayList<UpdateMenuListItem>();
		// Update the default attributes defined for combo item
		String updateQuery = "Update menuitems set attrIsPreselected = attrDefaultValue ,SubAttrIsPreselected = subAttrDefaultValue where itemId=?"
				+ " and ScItemId=?"
				+ " and siteid=?"
				+ " and cat_id=?";
		// The reset runs first so that any option not mentioned in the cart ends up at its
		// default; the per-row updates below only touch rows named by a cart entry. This reset
		// filters on cat_id, while the multi-select position update further down filters on
		// ComboCatid.
		database.execSQL(updateQuery, new Object[] { itemid, scItemId,
				site_id, cat_id });
		// Read data from shoppingcartxml
		String comboItemSelectionQuery = "SELECT * from shoppingcartxml where ItemId =?"
				+ " and ScItemId=?"
				+ " and attrCatBehav ='' and siteid=?"
				+ " and catid =?";
		// Only cart rows whose attrCatBehav is the empty string are replayed. Each one supplies
		// parentname, which is matched against attrCategory, plus the chosen name, note, position,
		// volume, ids and attrId.
		Cursor comboitemcursor = database.rawQuery(comboItemSelectionQuery,
				new String[] { String.valueOf(itemid),
						String.valueOf(scItemId), String.valueOf(site_id),
						String.valueOf(cat_id) });

		// On an empty result moveToFirst leaves the cursor after the last row, so the loop below
		// runs zero times.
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
			// A row named "Special Instructions" or "Special Instruction", in any case, is not an
			// option choice. Its name becomes the special instruction text, and the item's Textbox
			// rows get attrCategory rewritten to the cart's spelling of the heading. A null
			// parentname throws here.
			if (pvav_parentname.equalsIgnoreCase("Special Instructions")
					|| pvav_parentname.equalsIgnoreCase("Special Instruction")) {

				updateQuery = "Update menuitems set attrCategory=?"
						+ " where itemId=?"
						+ " and ScItemId=?"
						+ " and siteid=?"
						+ " and cat_id =?"
						+ " and attrCatControlType ='Textbox'";
				// pvav_itemid and pvav_scitemid come from the cart row; since the cart query
				// filtered on the same ids, they equal itemid and scItemId.
				database.execSQL(updateQuery, new Object[] { pvav_parentname,
						pvav_itemid, pvav_scitemid, site_id, cat_id });

				shoppingSpecialInstructions = pvav_name;
				setShoppingSpecialInstructions(pvav_name);

			} else {

				Cursor subcursor = null;
				String attrCatBehav = "";
				// Finds the behaviour of the cart row's category. The loop applies the choice once
				// per distinct behaviour found, and when the category has no rows for this item,
				// the cart entry changes nothing.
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
				while (subcursor.moveToNext()) {
					attrCatBehav = subcursor.getString(subcursor
							.getColumnIndex("attrCatBehaviour"));
					// Multi-Select categories allow several attributes, so only the row of the
					// named attribute with this attrId is changed, and the other attributes of the
					// category keep the flags given by the reset.
					if (attrCatBehav.equalsIgnoreCase("Multi-Select")) {
						String strNote = "";
						// The first space-separated word of the note decides removal. A note "NO
						// Onions" yields "NO", which is compared without regard to case and clears
						// both flags of that attribute. An empty note yields "" and never counts
						// as removal.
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
							// Reached when the note is not a removal and both position and volume
							// are empty. The attribute is selected and its sub attribute flag
							// cleared, leaving the stored position and volume as they were.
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
							
							// Cuts the name at the first "(" before matching, so "Cheese (Extra)"
							// becomes "Cheese " with its trailing space kept, and that exact text
							// is compared with attrName.
							if (pvav_name.contains("("))
								pvav_name = pvav_name.split("\\(")[0];
							
							
							// This branch stores the chosen position and volume along with the
							// flags. Unlike every other update in this method, it selects rows by
							// ComboCatid = comboCatId instead of cat_id.
							ContentValues args = new ContentValues();
							args.put(ATTR_IS_PRE_SELECTED,
									"True");
							args.put(SUB_ATTR_IS_PRE_SELECTED,
									"False");
							args.put(ATTR_POSITION, pvav_position);
							args.put(ATTR_VOLUME, pvav_volume);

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
						// Single-select categories hold one choice, so every attribute row of the
						// category is cleared first and the chosen one is set afterwards; doing it
						// in the other order would wipe the new choice. Sub attribute flags are
						// not cleared by this statement.
						database.execSQL(updateQuery, new Object[] {
								pvav_itemid, pvav_scitemid, pvav_parentname,
								site_id, cat_id });

						String attr_sub_attr = pvav_name;
						String attr = "";
						String sub_attr = "";

						// The name is read as "attribute:sub attribute". For example, "Steak:
						// Medium" gives "Steak" and "Medium", and parts after a second colon are
						// ignored. Trailing empty parts are kept, so "Steak:" gives an empty sub
						// attribute.
						if (attr_sub_attr.contains(":")) {

							String[] arr = attr_sub_attr.split(":", -1);
							attr = arr[0].trim();
							sub_attr = arr[1].trim();
							pvav_name = attr;

							// Marks every row of the chosen attribute as selected, whatever its
							// sub attribute. The next update then also sets SubAttrIsPreselected
							// on the row whose SubAttrName equals the parsed sub attribute.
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

							// Without a colon the whole cart name is the attribute. Only
							// attrIsPreselected is set, so the sub attribute flags keep the values
							// given by the initial reset.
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
				// Closed once per cart row, so at most one sub cursor is open at a time alongside
				// the outer cart cursor.
				subcursor.close();
			}
			// Advances explicitly because the loop tests isAfterLast rather than the result of
			// moveToNext.
			comboitemcursor.moveToNext();
		}

		comboitemcursor.close();
		return updatemenulist;
	}

    /**
     * Regular-item version of the combo replay: it resets both flags of the item copy to their
     * defaults, then walks the matching shoppingcartxml rows and applies each choice. It differs
     * from UpdateComboMenuTableDefault in three ways: cart names are HTML-decoded before matching,
     * single quotes in notes are doubled, and the multi-select position update filters on cat_id
     * rather than ComboCatid. The returned list is never filled.
     */
    public ArrayList<UpdateMenuListItem> UpdateMenuTableDefault(String itemIds, String scitemId, String CatId, String SiteId) {
        String query = "", AttrPvav_lstid = "", AttrPvav_lAttrName = "", behaviourType = "";
        ArrayList<UpdateMenuListItem> ItemList = new ArrayList<>();
        String ItemId = itemIds, catId = CatId, SCItemId = scitemId;
        String pvavPosition = "", SubAttrName, note = "", pvavVolume = "";
        String sql = "Update menuitems set attrIsPreselected = attrDefaultValue ," +
                "SubAttrIsPreselected = subAttrDefaultValue" +
                " where itemId=? and ScItemId=? and siteid=? and cat_id=?";
        // The reset has to come before the replay; reversing the two would undo every cart choice
        // applied below.
        database.execSQL(sql, new Object[]{ItemId, SCItemId, SiteId, catId});
        String Query = "SELECT * from shoppingcartxml " +
                "where ItemId =? and ScItemId=? " +
                "and attrCatBehav ='' and siteid=? and catid =?";
        // Reading ItemId and scitemId back from each row yields the values already filtered on, so
        // every later statement targets the same item copy.
        Cursor c = database.rawQuery(Query, new String[]{ItemId, SCItemId, SiteId, catId});
        c.moveToFirst();
        while (!c.isAfterLast()) {
            String attrCatory= c.getString(c.getColumnIndex("parentname"));
            pvavPosition = c.getString(c.getColumnIndex("pvav_position"));
            pvavVolume = c.getString(c.getColumnIndex("pvav_volume"));
            ItemId = c.getString(c.getColumnIndex("ItemId"));
            SCItemId = c.getString(c.getColumnIndex("scitemId"));
            AttrPvav_lstid = c.getString(c.getColumnIndex("attrId"));
            AttrPvav_lAttrName = c.getString(c.getColumnIndex("pvav_name"));
            if (!TextUtils.isEmpty(AttrPvav_lAttrName)) {
                // After fixHtmlEntities runs, Html.fromHtml decodes entities, so "Mac &amp;
                // Cheese" becomes "Mac & Cheese" before it is compared with attrName. Empty or
                // null names skip decoding.
                AttrPvav_lAttrName = String.valueOf(Html.fromHtml(OrderHelper.fixHtmlEntities(AttrPvav_lAttrName)));
            }
            note = c.getString(c.getColumnIndex("pvav_note"));
            // Doubles each single quote, so "Chef's choice" becomes "Chef''s choice". The note is
            // only used for its first word below, so the change matters only when that word holds
            // a quote.
            if (!TextUtils.isEmpty(note) && note.contains("'")) {
                note = note.replace("'", "''");
            }
            // Special instruction rows: the item's Textbox rows get the heading text as their
            // category, and the decoded name becomes the text returned by
            // getShoppingSpecialInstructions.
            if (attrCatory.equalsIgnoreCase("Special Instructions") ||
                    attrCatory.equalsIgnoreCase("Special Instruction")) {
                String AttqType = "Update menuitems set attrCategory=? where itemId=?" +
                        " and ScItemId=? and siteid=? and cat_id =? and attrCatControlType ='Textbox'";
                database.execSQL(AttqType, new Object[]{attrCatory, ItemId, SCItemId, SiteId, catId});
                shoppingSpecialInstructions = AttrPvav_lAttrName;
                setShoppingSpecialInstructions(shoppingSpecialInstructions);
            } else {
                // Opens one cursor per cart row; it yields each distinct behaviour of the
                // category, and the body below runs once per value.
                query = "SELECT distinct attrCatBehaviour from menuitems where itemId=? " +
                        "and ScItemId=? " +
                        "and attrCategory =? and siteid=? and cat_id =?";
                Cursor d = database.rawQuery(query, new String[]{ItemId, SCItemId, attrCatory, SiteId, catId});
                while (d.moveToNext()) {
                    behaviourType = d.getString(d.getColumnIndex("attrCatBehaviour"));
                    if (behaviourType.equalsIgnoreCase("Multi-Select")) {
                        String qnty = "";
                        // qnty holds the first word of the note. With "no pickles" it is "no",
                        // which matches "NO" ignoring case and clears both flags of that attribute
                        // row.
                        if (note.length() > 0) {
                            String[] noteNo = note.split(" ");
                            qnty = noteNo[0];
                        }
                        if (qnty.equalsIgnoreCase("NO")) {
                            String oldquery = "Update menuitems set attrIsPreselected='False',SubAttrIsPreselected ='False'" +
                                    " where itemId=? and ScItemId=? and " +
                                    "attrCategory =? and attrName=? and " +
                                    "attrId =? and siteid=? and cat_id =?";

                            database.execSQL(oldquery, new Object[]{ItemId, SCItemId, attrCatory, AttrPvav_lAttrName,
                                    AttrPvav_lstid, SiteId, catId});
                        } else if (pvavPosition.equalsIgnoreCase("") && pvavVolume.equalsIgnoreCase("")) {
                            // No removal note and no position or volume: the attribute row is
                            // selected and its sub attribute cleared, keeping the stored position
                            // and volume.
                            String oldquery = "Update menuitems set attrIsPreselected='True',SubAttrIsPreselected ='False' " +
                                    "where itemId=? and ScItemId=? and " +
                                    "attrCategory =? and attrName=? " +
                                    "and attrId =? and siteid=? and cat_id =?";

                            database.execSQL(oldquery, new Object[]{ItemId, SCItemId, attrCatory, AttrPvav_lAttrName,
                                    AttrPvav_lstid, SiteId, catId});
                        } else {
                            // A name such as "Bacon (2 strips)" is cut to "Bacon " before
                            // matching; the text from the first "(" on is dropped and the trailing
                            // space stays.
                            if (AttrPvav_lAttrName.contains("(")) {
                                String[] words = AttrPvav_lAttrName.split("\\(");
                                AttrPvav_lAttrName = words[0];
                            }
                            // Stores position and volume together with the flags. This variant
                            // matches on cat_id, where the combo replay uses ComboCatid.
                            String oldquery = "Update menuitems set attrIsPreselected='True'," +
                                    "SubAttrIsPreselected ='False',attrpostion =? , attrVolume =?" +
                                    " where itemId=? and ScItemId=? and attrCategory =? " +
                                    "and attrName=? and attrId =? and siteid=? and cat_id =?";
                            database.execSQL(oldquery, new Object[]{pvavPosition, pvavVolume, ItemId, SCItemId, attrCatory,
                                    AttrPvav_lAttrName, AttrPvav_lstid, SiteId, catId});
                        }
                    } else {
                        // For any behaviour other than Multi-Select, all attribute flags of the
                        // category are cleared before the cart's choice is set, so only one
                        // attribute stays selected. The clear must come first.
                        String oldquery = "Update menuitems set attrIsPreselected='False' where itemId=? and ScItemId=? " +
                                "and attrCategory =? and siteid=? and cat_id =?";
                        database.execSQL(oldquery, new Object[]{ItemId, SCItemId, attrCatory, SiteId, catId});
                        // A cart name "Burger: Medium Rare" splits into attribute "Burger" and sub
                        // attribute "Medium Rare". With limit -1, a name ending in a colon still
                        // has a second part (the empty string), so words[1] exists.
                        if (AttrPvav_lAttrName.contains(":")) {
                            String[] words = AttrPvav_lAttrName.split(":", -1);
                            AttrPvav_lAttrName = words[0].trim();
                            SubAttrName = words[1].trim();
                            String dataQuery = "Update menuitems set attrIsPreselected='True' where itemId=? and ScItemId=? " +
                                    "and attrCategory =? and attrName=? and siteid=? and cat_id =?";
                            // Selects every row of the attribute first; the following statement
                            // then sets both flags only on the row whose SubAttrName matches.
                            database.execSQL(dataQuery, new Object[]{ItemId, SCItemId, attrCatory, AttrPvav_lAttrName, SiteId, catId});
                            String querySub = "Update menuitems set attrIsPreselected='True',SubAttrIsPreselected ='True' where itemId=? " +
                                    "and ScItemId=? and attrCategory =? and attrName=? " +
                                    "and SubAttrName =? and siteid=? and cat_id =?";
                            database.execSQL(querySub, new Object[]{ItemId, SCItemId, attrCatory, AttrPvav_lAttrName,
                                    SubAttrName, SiteId, catId});
                        } else {
                            // Without a colon only attrIsPreselected is set; sub attribute flags
                            // keep the values from the initial reset.
                            ContentValues cv = new ContentValues();
                            cv.put("attrIsPreselected", "True");
                            database.update("menuitems", cv, "attrName = ? and itemId = ? " +
                                            "and attrCategory= ? and ScItemId=? and siteid=? and cat_id=?",
                                    new String[]{AttrPvav_lAttrName, ItemId, attrCatory, SCItemId, SiteId, catId});
                        }
                    }
                }
                d.close();
            }
            // Explicit advance, because the loop condition reads isAfterLast.
            c.moveToNext();
        }
        c.close();
        return ItemList;
    }

    /**
     * Makes sure the item has rows under SCItemId for this site and category; when they exist,
     * nothing changes. Otherwise the rows with ScItemId '0' are copied under SCItemId. If even
     * those are missing, the category is first downloaded by LoadMenuTable and the copy is
     * attempted once more; if the download yields nothing, no copy is made. A copy starts every
     * option at its default selection.
     */
    public void UpdateScItemIdBYItemId(String itemId, String SCItemId, String catId, String SiteId, String ImageURL) {
        Cursor checkIsItemAvailableCursor = null, selectData = null;
        String query = "";
        String sql = "SELECT * from menuitems where itemId=? and ScItemId =? " +
                "and siteid=? and cat_id=?";
        checkIsItemAvailableCursor = database.rawQuery(sql, new String[]{itemId, SCItemId, SiteId, catId});
        // A count of zero means this ScItemId has no rows yet, which is the only case in which
        // rows get copied.
        if (checkIsItemAvailableCursor == null || checkIsItemAvailableCursor.getCount() == 0) {
            query = "SELECT * from menuitems where itemId=? and ScItemId ='0' " +
                    "and siteid=? and cat_id=?";
            selectData = database.rawQuery(query, new String[]{itemId, SiteId, catId});
            if (selectData == null || selectData.getCount() == 0) {
                // The empty cursor is closed before the variable is reassigned, since the final
                // cleanup only closes the last cursor the variable holds.
                if (selectData != null)
                    selectData.close();
                // catId is passed as both PageNo and catId, so downloaded rows get cat_id equal to
                // this catId and ScItemId '0', exactly what the next query looks for.
                LoadMenuTable(SiteId, catId, catId);
                query = "SELECT * from menuitems where itemId=? and ScItemId ='0' " +
                        "and siteid=? and cat_id=?";
                selectData = database.rawQuery(query, new String[]{itemId, SiteId, catId});
                // Copies only when the download produced base rows; otherwise the method ends with
                // no rows under SCItemId.
                if(selectData != null && selectData.getCount() > 0) {
                    // INSERT ... SELECT copies each base row in one statement. attrDefaultValue
                    // fills attrIsPreselected and subAttrDefaultValue fills SubAttrIsPreselected,
                    // so the copy starts at its defaults. The only bound value in the select list
                    // is the new ScItemId, which is why SCItemId comes first in the argument
                    // array. Columns outside the list, such as ComboCatid, DineInOnly or
                    // ItemCalories, are not copied.
                    query = "insert into menuitems(attrCatBehaviour,attrCatControlType,attrCatDispOrder,attrCatIsRequired,attrCategory,attrDisporder,attrFlag," +
                            "attrIsPreselected,attrId,attrName,attrPLU,attrPrice,itemDesc,itemDispOrder,itemId,itemImageUrl,itemName,itemPLU,itemPrice,itemSalestax," +
                            "itemTaxType,SubAttrDispOrder,SubAttrIsPreselected,SubAttrId,SubAttrName,SubAttrPLU,SubAttrPrice,attrNote,attrpostion," +
                            "attrVolume,attQuantity,attrDineInOnly,subAttrDefaultValue,attrDefaultValue,ScItemId,siteid,cat_id,itemavailabilitytemp," +
                            "AttrAvailabilityTemp,SubAttrAvailabilityTemp,AttrCatGroup)" +
                            " select attrCatBehaviour,attrCatControlType,attrCatDispOrder,attrCatIsRequired,attrCategory,attrDisporder,attrFlag," +
                            "attrDefaultValue,attrId,attrName,attrPLU,attrPrice,itemDesc,itemDispOrder,itemId,itemImageUrl,itemName,itemPLU,itemPrice,itemSalestax," +
                            "itemTaxType,SubAttrDispOrder,subAttrDefaultValue,SubAttrId,SubAttrName,SubAttrPLU,SubAttrPrice,attrNote,attrpostion," +
                            "attrVolume,attQuantity,attrDineInOnly,subAttrDefaultValue,attrDefaultValue,?" +
                            " ,siteid,cat_id,itemavailabilitytemp,AttrAvailabilityTemp,SubAttrAvailabilityTemp,AttrCatGroup" +
                            " from menuitems where itemId=? and ScItemId ='0' and siteid=? and cat_id=?";
                    database.execSQL(query, new Object[]{SCItemId, itemId, SiteId, catId});
                }

            } else {
                // Same copy as the statement above, used when base rows already exist, so no
                // download is needed.
                query = "insert into menuitems(attrCatBehaviour,attrCatControlType,attrCatDispOrder,attrCatIsRequired,attrCategory,attrDisporder,attrFlag," +
                        "attrIsPreselected,attrId,attrName,attrPLU,attrPrice,itemDesc,itemDispOrder,itemId,itemImageUrl,itemName,itemPLU,itemPrice,itemSalestax," +
                        "itemTaxType,SubAttrDispOrder,SubAttrIsPreselected,SubAttrId,SubAttrName,SubAttrPLU,SubAttrPrice,attrNote,attrpostion," +
                        "attrVolume,attQuantity,attrDineInOnly,subAttrDefaultValue,attrDefaultValue,ScItemId,siteid,cat_id,itemavailabilitytemp," +
                        "AttrAvailabilityTemp,SubAttrAvailabilityTemp,AttrCatGroup)" +
                        " select attrCatBehaviour,attrCatControlType,attrCatDispOrder,attrCatIsRequired,attrCategory,attrDisporder,attrFlag," +
                        "attrDefaultValue,attrId,attrName,attrPLU,attrPrice,itemDesc,itemDispOrder,itemId,itemImageUrl,itemName,itemPLU,itemPrice,itemSalestax," +
                        "itemTaxType,SubAttrDispOrder,subAttrDefaultValue,SubAttrId,SubAttrName,SubAttrPLU,SubAttrPrice,attrNote,attrpostion," +
                        "attrVolume,attQuantity,attrDineInOnly,subAttrDefaultValue,attrDefaultValue,?" +
                        " ,siteid,cat_id,itemavailabilitytemp,AttrAvailabilityTemp,SubAttrAvailabilityTemp,AttrCatGroup" +
                        " from menuitems where itemId=? and ScItemId ='0' and siteid=? and cat_id=?";
                database.execSQL(query, new Object[]{SCItemId, itemId, SiteId, catId});
            }
        }
        // Both cursors are closed here, whichever branch ran; selectData may be the second cursor
        // from the download branch.
        if (checkIsItemAvailableCursor != null)
            checkIsItemAvailableCursor.close();
        if (selectData != null)
            selectData.close();

    }

    /**
     * Answers whether the category's distinct AttrCatGroup values, for the item copy and
     * ComboCatid, end in the "Customize" state. A marker starts at -1, becomes 1 on "Customize" in
     * any case, becomes 0 on a null value, and is left alone by empty or other text; only a final
     * 1 returns true. Rows come in numeric attrCatDispOrder, so "Customize" then null gives false,
     * while null then "Customize" gives true.
     */
    public boolean checkIsComboGroupAvailable(String itemId, String ScItemId, String SiteId, String Comboid,String attrcat) {
        boolean isComboGroupAvailable = false;
        int IsCustomGroupAvl = -1;
        Cursor mCursor;
        String sectionAttrCatGroup = "";
        String query = "Select distinct AttrCatGroup from menuitems where itemId= ? and ScItemId = ?"
                + " and siteid=? and attrCategory=? and ComboCatid=?  order by CAST(attrCatDispOrder AS INTEGER)";
        mCursor = database.rawQuery(query, new String[]{itemId, ScItemId, SiteId, attrcat, Comboid});
        while (mCursor != null && mCursor.moveToNext()) {
            sectionAttrCatGroup = mCursor.getString(mCursor.getColumnIndex("AttrCatGroup"));
            if (sectionAttrCatGroup != null) {
                if (sectionAttrCatGroup.length() > 0) {
                    if (sectionAttrCatGroup.equalsIgnoreCase("Customize"))
                        IsCustomGroupAvl = 1;
                }
            } else
                IsCustomGroupAvl = 0;
        }
        mCursor.close();
        if (IsCustomGroupAvl == 1) {
            isComboGroupAvailable = true;
        } else
            isComboGroupAvailable = false;

        return isComboGroupAvailable;
    }

    /**
     * Same marker rule as checkIsComboGroupAvailable, but the rows are chosen by cat_id instead of
     * ComboCatid; this version also checks the cursor for null before closing it.
     */
    public boolean checkIsGroupAvailable(String itemId, String ScItemId, String SiteId, String catId,String attrcat) {
        boolean isComboGroupAvailable = false;
        int IsCustomGroupAvl = -1;
        Cursor mCursor;
        String sectionAttrCatGroup = "";
        String query = "Select distinct AttrCatGroup from menuitems where itemId= ? and ScItemId = ?"
                + " and siteid=? and attrCategory=? and cat_id=?  order by CAST(attrCatDispOrder AS INTEGER)";
        mCursor = database.rawQuery(query, new String[]{itemId, ScItemId, SiteId, attrcat, catId});
        while (mCursor != null && mCursor.moveToNext()) {
            sectionAttrCatGroup = mCursor.getString(mCursor.getColumnIndex("AttrCatGroup"));
            if (sectionAttrCatGroup != null) {
                if (sectionAttrCatGroup.length() > 0) {
                    if (sectionAttrCatGroup.equalsIgnoreCase("Customize"))
                        IsCustomGroupAvl = 1;
                }
            } else
                IsCustomGroupAvl = 0;
        }
        if (mCursor != null)
            mCursor.close();
        if (IsCustomGroupAvl == 1) {
            isComboGroupAvailable = true;
        } else
            isComboGroupAvailable = false;

        return isComboGroupAvailable;
    }

    /**
     * Same query, arguments and rule as checkIsComboGroupAvailable, with ComboCatIds matched
     * against ComboCatid.
     */
    public boolean checkIsGroupAvailableCombo(String itemId, String ScItemId, String SiteId, String ComboCatIds,String attrcat) {
        boolean isComboGroupAvailable = false;
        int IsCustomGroupAvl = -1;
        Cursor mCursor;
        String sectionAttrCatGroup = "";
        String query = "Select distinct AttrCatGroup from menuitems where itemId= ? and ScItemId = ?"
                + " and siteid=? and attrCategory=? and ComboCatid=?  order by CAST(attrCatDispOrder AS INTEGER)";
        mCursor = database.rawQuery(query, new String[]{itemId, ScItemId, SiteId, attrcat, ComboCatIds});
        while (mCursor != null && mCursor.moveToNext()) {
            sectionAttrCatGroup = mCursor.getString(mCursor.getColumnIndex("AttrCatGroup"));
            if (sectionAttrCatGroup != null) {
                if (sectionAttrCatGroup.length() > 0) {
                    if (sectionAttrCatGroup.equalsIgnoreCase("Customize"))
                        IsCustomGroupAvl = 1;
                }
            } else
                IsCustomGroupAvl = 0;
        }
        mCursor.close();
        if (IsCustomGroupAvl == 1) {
            isComboGroupAvailable = true;
        } else
            isComboGroupAvailable = false;

        return isComboGroupAvailable;
    }

    /**
     * Closes through the helper. The database field still holds its reference afterwards, so
     * open() has to run again before any further query.
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * Deletes, in one statement, all rows of one ScItemId and site whose cat_id is in the list. A
     * null or empty list returns without touching the table. For the list [5, 7], the statement
     * ends "cat_id IN (?,?)" and the args become [ScItemId, siteid, 5, 7].
     */
    public void deleteItemsBySCItemIds(String ScItemId, String siteid, List<String> CatId) {
        if (CatId == null || CatId.isEmpty())
            return;

        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < CatId.size(); i++) {
            placeholders.append("?");
            if (i < CatId.size() - 1) {
                placeholders.append(",");
            }
        }
        String sql = "DELETE FROM menuitems WHERE ScItemId=? AND siteid=? AND cat_id IN (" + placeholders + ")";
        String[] args = new String[2 + CatId.size()];
        args[0] = ScItemId;
        args[1] = siteid;
        for (int i = 0; i < CatId.size(); i++) {
            args[2 + i] = CatId.get(i);
        }

        // The transaction makes the delete all-or-nothing: if execSQL throws, endTransaction in
        // the finally block rolls back, because setTransactionSuccessful was never reached.
        database.beginTransaction();
        try {
            database.execSQL(sql, args);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes one item of a ScItemId, site and category, or every item of them when ItemId is
     * empty. ItemId must not be null, since equalsIgnoreCase is called on it. Other null values
     * bind as SQL NULL, which matches no row.
     */
    public void deleteItemBySCItemId(String ScItemId, String siteid, String catId, String ItemId) {
        String sql = "";
        Object[] args;
        if (ItemId.equalsIgnoreCase("")) {
            sql = "DELETE FROM menuitems where ScItemId=? and siteid=? and cat_id=?";
            args = new Object[]{ScItemId, siteid, catId};
        } else {
            sql = "DELETE FROM menuitems where ScItemId=? and siteid=? and cat_id=? and ItemId=?";
            args = new Object[]{ScItemId, siteid, catId, ItemId};
        }
        database.execSQL(sql, args);
    }

    /**
     * Same empty-ItemId rule, applied to the shoppingcart table and keyed by ComboId, instead of
     * menuitems and cat_id.
     */
    public void deleteComboItemBySCItemId(String ScItemId, String siteid, String comboid, String ItemId) {
        String sql = "";
        Object[] args;
        if (ItemId.equalsIgnoreCase("")) {
            sql = "DELETE FROM shoppingcart where SCItemId=? and siteId=? and ComboId=?";
            args = new Object[]{ScItemId, siteid, comboid};
        } else {
            sql = "DELETE FROM shoppingcart where SCItemId=? and siteId=? and ComboId=? and ItemId=?";
            args = new Object[]{ScItemId, siteid, comboid, ItemId};
        }
        database.execSQL(sql, args);
    }

    /**
     * Runs the same statements as deleteItemBySCItemId; any upsell distinction lies only in the
     * ids the caller passes.
     */
    public void deleteItemByUpsellSCItemId(String ScItemId, String siteid, String catId, String ItemId) {
        String sql = "";
        Object[] args;
        if (ItemId.equalsIgnoreCase("")) {
            sql = "DELETE FROM menuitems where ScItemId=? and siteid=? and cat_id=?";
            args = new Object[]{ScItemId, siteid, catId};
        } else {
            sql = "DELETE FROM menuitems where ScItemId=? and siteid=? and cat_id=? and ItemId=?";
            args = new Object[]{ScItemId, siteid, catId, ItemId};
        }
        database.execSQL(sql, args);
    }

    /**
     * Removes the upsell links of one upsell category from menuUpsellItems. A null or empty id
     * returns early, so rows with an empty UpSellCatId are never deleted through this method.
     */
    public void deleteMenuItemsByUpsellCatId(String upCatId) {
        String sql = "";
        if (TextUtils.isEmpty(upCatId)) {
            return;
        }
        sql = "DELETE FROM menuUpsellItems where UpSellCatId=?";
        database.execSQL(sql, new Object[]{upCatId});
    }

    /**
     * Deletes every menuitems row of the ScItemId across all sites and categories; a null or empty
     * id is ignored. Passing "0" removes the base rows that UpdateScItemIdBYItemId copies from.
     */
    public void deleteMenuItemsByScItemId(String ScItemId) {
        String sql = "";
        if (TextUtils.isEmpty(ScItemId)) {
            return;
        }
        sql = "DELETE FROM menuitems where ScItemId=?";
        database.execSQL(sql, new Object[]{ScItemId});
    }

    /**
     * Removes the edit_combo_details rows of one ScItemId; a null or empty id is ignored.
     */
    public void deleteEditComboDetailItemByScItemId(String ScItemId) {
        String sql = "";
        if (TextUtils.isEmpty(ScItemId)) {
            return;
        }
        sql = "DELETE FROM edit_combo_details where SCItemId=?";
        database.execSQL(sql, new Object[]{ScItemId});
    }

    /**
     * Reads combo_menu_item_exists from the first edit_combo_details row of the item and ScItemId.
     * A value of 1 gives true; any other value, or no row at all, gives false. setMenuItemsExists
     * is the method that writes the 1.
     */
    public boolean comboEditDetailMenuItemsExists(String ItemId,String scItemId) {
        boolean isExists = false;
        Cursor mCursorComboInfo = database.rawQuery("select * from edit_combo_details where itemId=? and SCItemId=?", new String[]{ItemId, scItemId});
        if (mCursorComboInfo != null && mCursorComboInfo.getCount() > 0) {
            while (mCursorComboInfo.moveToNext()) {
                isExists = mCursorComboInfo.getInt(mCursorComboInfo.getColumnIndex("combo_menu_item_exists")) == 1;
                break;
            }
            mCursorComboInfo.close();
        } else if (mCursorComboInfo != null) {
            mCursorComboInfo.close();
        }
        return isExists;
    }

    /**
     * Deletes every row of the category across sites and ScItemIds, including base rows. Returns
     * true when the statement ran and false when it threw, so callers get a result instead of an
     * exception.
     */
    public boolean deleteItemsBasedOnCatId(String catid) {
        try {
            String delete = "delete from menuitems where cat_id = ?";
            database.execSQL(delete, new Object[]{catid});
            return true;
        } catch (Exception ex) {
            AdvancePayHolder.Companion.getClass();
            return false;
        }
    }

    /**
     * A null where clause deletes every row of edit_combo_details.
     */
    public void deleteComboTable() {
        database.delete("edit_combo_details",null,null);
    }

    /**
     * Returns the stored position and volume for each row of one attribute of one item copy, one
     * entry per row, so an attribute with three sub attribute rows yields three entries. These
     * arguments go straight to rawQuery, which throws IllegalArgumentException when any of them is
     * null.
     */
    public ArrayList<MenuAttributeForCart> getAllCheckeditem(String attrName, String itemId, String ScItemId, String attrId, String Siteid, String catId) {

        ArrayList<MenuAttributeForCart> commentList = new ArrayList<>();
        // values are passed as bound arguments so quotes in the attribute name need no escaping
        String query = "select attrpostion"

                + "," + "attrVolume"
                + " from " + "menuitems" + " where " + "attrName" + " =? and " + "itemId" + " =? and " + "attrId" + " =? and " + "ScItemId" + " = ? " +
                "and " + "siteid" + "=? and " + "cat_id" + "=?";

        Cursor cursor = database.rawQuery(query, new String[]{attrName, itemId, attrId, ScItemId, Siteid, catId});

        while (cursor != null && cursor.moveToNext()) {
            MenuAttributeForCart attributeList = new MenuAttributeForCart();
            attributeList.setAttrpostion(cursor.getString(cursor
                    .getColumnIndex("attrpostion")));
            attributeList.setAttrVolume(cursor.getString(cursor
                    .getColumnIndex("attrVolume")));
            commentList.add(attributeList);
        }
        if (cursor != null) {
            cursor.close();
        }
        return commentList;
    }


    /**
     * Lists the items of a combo ScItemId, site and category. DISTINCT collapses rows that agree
     * on every selected column, so an item whose attribute rows share all these values becomes one
     * entry, while rows differing in any selected column, such as AttrCalories, come back
     * separately. No ORDER BY is given, so the order of entries is not specified.
     */
    public ArrayList<ComboDataCategoryList> getAllComboItem(String ScItemId, String siteid, String cat_id) {

        ArrayList<ComboDataCategoryList> commentList = new ArrayList<>();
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

        // Arguments reach rawQuery unchanged, so a null one throws IllegalArgumentException.
        Cursor cursor = database.rawQuery(query, new String[]{ScItemId, siteid, cat_id});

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
     * Variant of GetMenuListDefaultSelect with fewer columns: it returns the rows whose
     * attrDefaultValue is exactly 'True'. An empty dineInOnly drops the attrDineInOnly filter; any
     * other value must equal that column. Arguments reach rawQuery unchanged, so a null value
     * throws.
     */
    public ArrayList<DefaultValueIsPreselected> getAllDefaultIsPreselectValue(String itemID, String ScItemId, String dineInOnly, String siteid, String cat_id) {

        ArrayList<DefaultValueIsPreselected> commentList = new ArrayList<>();
        String query;
        String[] args;
        // dineInOnly must not be null, since equalsIgnoreCase is called on it.
        if (dineInOnly.equalsIgnoreCase("")) {
            query = "SELECT " + "attrCatBehaviour" + ","
                    + "attrIsPreselected" + " , " + "itemName" + " ," + "itemId" + " ,"
                    + "attrCategory" + " ," + "attrName" + ","
                    + "attrDefaultValue" + "," + "subAttrDefaultValue" + "," + "attrId" + ","
                    + "attrPLU" + " from " + "menuitems" + " where " + "itemId" + " ="
                    + "?" + " and " + "attrDefaultValue" + "" + " = 'True'"
                    + " and " + "ScItemId" + " =" + "? and " + "siteid" + "=? and " + "cat_id" + "=?";
            args = new String[]{itemID, ScItemId, siteid, cat_id};


        } else {
            query = "SELECT " + "attrCatBehaviour" + ","
                    + "attrIsPreselected" + " , " + "itemName" + " ," + "itemId" + " ,"
                    + "attrCategory" + " ," + "attrName" + ","
                    + "attrDefaultValue" + "," + "subAttrDefaultValue" + "," + "attrId" + ","
                    + "attrPLU" + " from " + "menuitems" + " where " + "itemId" + " ="
                    + "?" + " and " + "attrDefaultValue" + "" + " = 'True'" + " and " + "ScItemId" + " ="
                    + "? and " + "attrDineInOnly" + " ="
                    + "? and " + "siteid" + "=? and " + "cat_id" + "=?";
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
     * Lists itemId and ScItemId of every row of a site and category with no DISTINCT, so an item
     * copy with ten attribute rows appears ten times. siteid and cat_id are selected but not read
     * back.
     */
    public ArrayList<UpdateMenuListItem> getAllItemId(String siteid, String cat_id) {

        ArrayList<UpdateMenuListItem> commentList = new ArrayList<>();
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
     * Returns distinct item-level data for one ScItemId, site and category, ordered by
     * itemDispOrder as a number: CAST puts "10" after "9", where text order would put it before
     * "2". Rows that differ in any selected column, AttrCalories for example, stay separate
     * entries.
     */
    @SuppressLint("Range")
    public ArrayList<MenuEntity> getAllMenuitem(String ScItemId, String siteid, String cat_id) {

        ArrayList<MenuEntity> commentList = new ArrayList<>();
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

        // Arguments reach rawQuery unchanged, so a null one throws.
        Cursor cursor = database.rawQuery(query, new String[]{ScItemId, siteid, cat_id});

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
     * Returns the rows stored by insertQuickServeItems for one ScItemId, site and category,
     * including MaxOrder, ItemModifiers, SubCatName, SubCatDispOrder and the itemSelected flag.
     * There is no ORDER BY, so any ordering by SubCatDispOrder or itemDispOrder has to happen
     * after this returns.
     */
    public ArrayList<MenuSubCategory> getAllQuickServeItem(String ScItemId, String siteid, String cat_id) {

        ArrayList<MenuSubCategory> commentList = new ArrayList<>();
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

            // itemSelected starts at "0" from insertQuickServeItems and is changed by
            // update_Item_Selected.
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

	/**
	 * Returns the distinct category names of the item copy, sorted first by AttrCatGroup as text
	 * and then by attrCatDispOrder as a number. Categories with an empty group sort before
	 * "Customize", and a NULL group sorts before both.
	 */
	public ArrayList<String> getAttributeCategory(String itemId,
			String scItemId, String siteId, String cat_id) {
		ArrayList<String> attGrp = new ArrayList<String>();
		String sql = "Select distinct attrCategory from menuitems where itemId= ?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and cat_id=?"
				+ "  order by AttrCatGroup,CAST(attrCatDispOrder AS INTEGER)";

		// String.valueOf binds a null argument as "null" instead of failing
		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(itemId), String.valueOf(scItemId),
				String.valueOf(siteId), String.valueOf(cat_id) });

		while (cursor != null && cursor.moveToNext()) {

			attGrp.add(cursor.getString(cursor
					.getColumnIndex("attrCategory")));

		}
		cursor.close();
		return attGrp;
	}

	/**
	 * Same as getAttributeCategory, but keeps only categories whose AttrCatGroup is exactly the
	 * empty string. A NULL group fails the = test, so such categories are left out. The sort on
	 * AttrCatGroup has no effect here, since all kept rows share the same group.
	 */
	public ArrayList<String> getAttributeCategoryForNonCustomize(String itemId,
			String scItemId, String siteId, String cat_id) {
		ArrayList<String> attGrp = new ArrayList<String>();
		String sql = "Select distinct attrCategory from menuitems where itemId= ?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and AttrCatGroup=''"
				+ " and cat_id=?"
				+ "  order by AttrCatGroup,CAST(attrCatDispOrder AS INTEGER)";

		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(itemId), String.valueOf(scItemId),
				String.valueOf(siteId), String.valueOf(cat_id) });

		while (cursor != null && cursor.moveToNext()) {

			attGrp.add(cursor.getString(cursor
					.getColumnIndex("attrCategory")));

		}
		cursor.close();
		return attGrp;
	}

	/**
	 * Returns the attrDineInOnly value of one category of the item copy. When several distinct
	 * values exist, the last one read wins because the loop overwrites; with no rows the result is
	 * "", and a stored NULL comes back as null.
	 */
	public String getAttributeCategoryMode(String itemId, String attrCategory,
			String scItemId, String siteId, String cat_id) {
		String attrMode = "";
		String sql = "Select distinct attrDineInOnly from menuitems where attrCategory=?"
				+ " and itemId=?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and cat_id=?";
		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(attrCategory), String.valueOf(itemId),
				String.valueOf(scItemId), String.valueOf(siteId),
				String.valueOf(cat_id) });

		while (cursor != null && cursor.moveToNext()) {
			attrMode = cursor.getString(cursor
					.getColumnIndex("attrDineInOnly"));
		}

		if (cursor != null)
			cursor.close();

		return attrMode;
	}

	/**
	 * Combo counterpart of getAttributeCategory, selecting rows by ComboCatid with the same
	 * ordering: group text first, then numeric display order.
	 */
	public ArrayList<String> getAttributeComboCategory(String itemId,
			String scItemId, String siteId, String comboCat_id) {
		ArrayList<String> attCombGrp = new ArrayList<String>();
		String sql = "Select distinct attrCategory from menuitems where itemId= ?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and ComboCatid=?"
				+ "  order by AttrCatGroup,CAST(attrCatDispOrder AS INTEGER)";

		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(itemId), String.valueOf(scItemId),
				String.valueOf(siteId), String.valueOf(comboCat_id) });

		while (cursor != null && cursor.moveToNext()) {

			attCombGrp.add(cursor.getString(cursor
					.getColumnIndex("attrCategory")));

		}
		cursor.close();
		return attCombGrp;
	}

	/**
	 * Combo counterpart of getAttributeCategoryForNonCustomize: it keeps only categories whose
	 * AttrCatGroup is exactly '' under the given ComboCatid.
	 */
	public ArrayList<String> getAttributeComboCategoryForNonCustomize(
			String itemId, String scItemId, String siteId, String comboCat_id) {
		ArrayList<String> attCombGrp = new ArrayList<String>();
		String sql = "Select distinct attrCategory from menuitems where itemId= ?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and AttrCatGroup='' and ComboCatid=?"
				+ "  order by AttrCatGroup,CAST(attrCatDispOrder AS INTEGER)";

		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(itemId), String.valueOf(scItemId),
				String.valueOf(siteId), String.valueOf(comboCat_id) });

		while (cursor != null && cursor.moveToNext()) {

			attCombGrp.add(cursor.getString(cursor
					.getColumnIndex("attrCategory")));

		}
		cursor.close();
		return attCombGrp;
	}

	/**
	 * Combo counterpart of getAttributeCategoryMode: the last distinct attrDineInOnly read wins,
	 * and "" means no row.
	 */
	public String getAttributeComboCategoryMode(String itemId,
			String attrCategory, String scItemId, String siteId,
			String comboCat_id) {
		String attrComboMode = "";
		String sql = "Select distinct attrDineInOnly from menuitems where attrCategory=?"
				+ " and itemId=?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and ComboCatid=?";
		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(attrCategory), String.valueOf(itemId),
				String.valueOf(scItemId), String.valueOf(siteId),
				String.valueOf(comboCat_id) });

		while (cursor != null && cursor.moveToNext()) {
			attrComboMode = cursor.getString(cursor
					.getColumnIndex("attrDineInOnly"));
		}
		if (cursor != null)
			cursor.close();

		return attrComboMode;
	}

	/**
	 * Builds one cart attribute per distinct row of a combo category. Preselected rows come first:
	 * as text, 'True' sorts after 'False', so descending order lists 'True' first; rows then
	 * follow attrDisporder as a number. SubAttrName and SubAttrId are not selected, so rows
	 * differing only in those columns collapse into one entry.
	 */
	public ArrayList<MenuAttributeForCart> getAttributeComboName(
			String attrCategory, String itemId, String scItemId, String siteId,
			String comboCat_id) {
		ArrayList<MenuAttributeForCart> attribName = new ArrayList<MenuAttributeForCart>();
		String sql = "Select distinct AttrAvailabilityTemp,attrName,attrIsPreselected,attrCatBehaviour,attrCategory,attrDineInOnly,attrDefaultValue,attrPrice,attrId,attrPLU,attrpostion,attrVolume,attrCatIsRequired,ItemCalories,AttrCalories,ItemNutritionNotes,SubAttrCalories,ItemDisclaimer from menuitems where attrCategory=?"
				+ " and itemId=?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and ComboCatid=?"
				+ " order by attrIsPreselected desc,CAST(attrDisporder AS INTEGER), 'attrName' ";

		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(attrCategory), String.valueOf(itemId),
				String.valueOf(scItemId), String.valueOf(siteId),
				String.valueOf(comboCat_id) });
		while (cursor != null && cursor.moveToNext()) {
			MenuAttributeForCart attribute = new MenuAttributeForCart();
			attribute.setAttrName(cursor.getString(cursor
					.getColumnIndex("attrName")));
			attribute.setAttrIsPreSelected(cursor.getString(cursor
					.getColumnIndex("attrIsPreselected")));
			attribute.setAttrCatBehaviour(cursor.getString(cursor
					.getColumnIndex("attrCatBehaviour")));
			attribute.setAttrCategory(cursor.getString(cursor
					.getColumnIndex("attrCategory")));
			attribute.setAttrDineInOnly(cursor.getString(cursor
					.getColumnIndex("attrDineInOnly")));
			attribute.setAttrDefaultSelected(cursor.getString(cursor
					.getColumnIndex("attrDefaultValue")));
			attribute.setAttrId(cursor.getString(cursor
					.getColumnIndex("attrId")));
			attribute.setAttrPLU(cursor.getString(cursor
					.getColumnIndex("attrPLU")));
			attribute.setAttrPrice(cursor.getString(cursor
					.getColumnIndex("attrPrice")));
			attribute.setAttrpostion(cursor.getString(cursor
					.getColumnIndex("attrpostion")));
			attribute.setAttrVolume(cursor.getString(cursor
					.getColumnIndex("attrVolume")));
			attribute.setAttrCatIsRequired(cursor.getString(cursor
					.getColumnIndex("attrCatIsRequired")));
			attribute.setAttrAvailabilityTemp(cursor.getString(cursor
					.getColumnIndex("AttrAvailabilityTemp")));
			attribute.setItemCalories(cursor.getString(cursor
					.getColumnIndex("ItemCalories")));
			attribute.setAttrCalories(cursor.getString(cursor
					.getColumnIndex("AttrCalories")));
			attribute.setItemNutritionNotes(cursor.getString(cursor
					.getColumnIndex("ItemNutritionNotes")));
			attribute.setSubAttrCalories(cursor.getString(cursor
					.getColumnIndex("SubAttrCalories")));
			attribute.setItemDisclaimer(cursor.getString(cursor
					.getColumnIndex("ItemDisclaimer")));

			attribName.add(attribute);
		}

		if (cursor != null)
			cursor.close();

		return attribName;
	}
	/**
	 * Returns the distinct names of attributes whose attrIsPreselected is exactly 'True' (case
	 * sensitive) in one combo category, one entry per selected attribute name.
	 */
	public ArrayList<AddToFavDialogEntity> getAttributeComboNameForFavorites(
			String attrCategory, String itemId, String scItemId, String siteId,
			String comboCat_id) {
		ArrayList<AddToFavDialogEntity> attribName = new ArrayList<AddToFavDialogEntity>();
		String sql = "Select distinct attrName, attrCategory from menuitems where attrCategory=?"
				+ " and itemId=?"
				+ " and attrIsPreselected = 'True'"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and ComboCatid=?";

		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(attrCategory), String.valueOf(itemId),
				String.valueOf(scItemId), String.valueOf(siteId),
				String.valueOf(comboCat_id) });
		while (cursor != null && cursor.moveToNext()) {
			AddToFavDialogEntity attribute = new AddToFavDialogEntity();
			
			attribute.setAttrName(cursor.getString(cursor
					.getColumnIndex("attrName")));
			attribute.setAttrCategory(cursor.getString(cursor
					.getColumnIndex("attrCategory")));
			
			attribName.add(attribute);
		}

		if (cursor != null)
			cursor.close();

		return attribName;
	}


	/**
	 * Returns attrFlag of one attribute row; the last distinct flag read wins, and "" means no
	 * row. A flag of "1" is the value for which the insert methods store empty volume and
	 * position. attrname is passed without String.valueOf, so a null name makes rawQuery throw.
	 */
	public String getAttributeFlag(String attrname, String attrCat,
			String scItemId, String attrId, String siteId, String cat_id) {
		String attrFlag = "";
		String sqlk = "Select  distinct attrFlag from menuitems where attrName= ?  and attrCategory=?"
				+ " and attrId=?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and cat_id=?";
		Cursor cursor = database.rawQuery(sqlk, new String[] { attrname,
				String.valueOf(attrCat), String.valueOf(attrId),
				String.valueOf(scItemId), String.valueOf(siteId),
				String.valueOf(cat_id) });

		while (cursor != null && cursor.moveToNext()) {
			attrFlag = cursor.getString(cursor
					.getColumnIndex("attrFlag"));
		}
		if (cursor != null)
			cursor.close();

		return attrFlag;
	}

	/**
	 * Combo counterpart of getAttributeFlag, matching ComboCatid under the same last-value rule.
	 */
	public String getAttributeFlagCombo(String attrname, String attrCat,
			String scItemId, String attrId, String siteId, String comboCat_id) {
		String attrFlag = "";
		String sqlk = "Select  distinct attrFlag from menuitems where attrName= ?  and attrCategory=?"
				+ " and attrId=?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and ComboCatid=?";
		Cursor cursor = database.rawQuery(sqlk, new String[] { attrname,
				String.valueOf(attrCat), String.valueOf(attrId),
				String.valueOf(scItemId), String.valueOf(siteId),
				String.valueOf(comboCat_id) });

		while (cursor != null && cursor.moveToNext()) {
			attrFlag = cursor.getString(cursor
					.getColumnIndex("attrFlag"));
		}
		if (cursor != null)
			cursor.close();

		return attrFlag;
	}

	/**
	 * Regular-category counterpart of getAttributeComboName that also reads subAttrCatBehaviour,
	 * with the same ordering: preselected first, then numeric display order.
	 */
	public ArrayList<MenuAttributeForCart> getAttributeName(String attrCategory,
			String itemId, String scItemId, String siteId, String cat_id) {
		ArrayList<MenuAttributeForCart> attribName = new ArrayList<MenuAttributeForCart>();
		String sql = "Select distinct AttrAvailabilityTemp,attrName,attrIsPreselected,attrCatBehaviour,subAttrCatBehaviour,attrCategory,attrDineInOnly,attrDefaultValue,attrPrice,attrId,attrPLU,attrpostion,attrVolume,attrCatIsRequired,ItemCalories,AttrCalories,ItemNutritionNotes,SubAttrCalories,ItemDisclaimer from menuitems where attrCategory=?"
				+ " and itemId=?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and cat_id=?"
				+ " order by attrIsPreselected desc,CAST(attrDisporder AS INTEGER), 'attrName' ";

		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(attrCategory), String.valueOf(itemId),
				String.valueOf(scItemId), String.valueOf(siteId),
				String.valueOf(cat_id) });
		while (cursor != null && cursor.moveToNext()) {
			MenuAttributeForCart attribute = new MenuAttributeForCart();
			attribute.setAttrName(cursor.getString(cursor
					.getColumnIndex("attrName")));
			attribute.setAttrIsPreSelected(cursor.getString(cursor
					.getColumnIndex("attrIsPreselected")));
			attribute.setAttrCatBehaviour(cursor.getString(cursor
					.getColumnIndex("attrCatBehaviour")));
			attribute.setAttrCategory(cursor.getString(cursor
					.getColumnIndex("attrCategory")));
			attribute.setAttrDineInOnly(cursor.getString(cursor
					.getColumnIndex("attrDineInOnly")));
			attribute.setAttrDefaultSelected(cursor.getString(cursor
					.getColumnIndex("attrDefaultValue")));
			attribute.setAttrId(cursor.getString(cursor
					.getColumnIndex("attrId")));
			attribute.setAttrPLU(cursor.getString(cursor
					.getColumnIndex("attrPLU")));
			attribute.setAttrPrice(cursor.getString(cursor
					.getColumnIndex("attrPrice")));
			attribute.setAttrpostion(cursor.getString(cursor
					.getColumnIndex("attrpostion")));
			attribute.setAttrVolume(cursor.getString(cursor
					.getColumnIndex("attrVolume")));
			attribute.setAttrCatIsRequired(cursor.getString(cursor
					.getColumnIndex("attrCatIsRequired")));
			attribute.setAttrAvailabilityTemp(cursor.getString(cursor
					.getColumnIndex("AttrAvailabilityTemp")));
			attribute.setItemCalories(cursor.getString(cursor
					.getColumnIndex("ItemCalories")));
			attribute.setAttrCalories(cursor.getString(cursor
					.getColumnIndex("AttrCalories")));
			attribute.setItemNutritionNotes(cursor.getString(cursor
					.getColumnIndex("ItemNutritionNotes")));
			attribute.setSubAttrCalories(cursor.getString(cursor
					.getColumnIndex("SubAttrCalories")));
			attribute.setItemDisclaimer(cursor.getString(cursor
					.getColumnIndex("ItemDisclaimer")));
			attribute.setSubAttrCatBehaviour(cursor.getString(cursor
					.getColumnIndex("subAttrCatBehaviour")));
			attribName.add(attribute);
		}

		if (cursor != null)
			cursor.close();

		return attribName;
	}
	/**
	 * Regular-category counterpart of getAttributeComboNameForFavorites: it returns the distinct
	 * names of attributes whose attrIsPreselected is exactly 'True'.
	 */
	public ArrayList<AddToFavDialogEntity> getAttributeNameForFavorites(
			String attrCategory, String itemId, String scItemId, String siteId, String cat_id) {
		ArrayList<AddToFavDialogEntity> attribName = new ArrayList<AddToFavDialogEntity>();
		String sql = "Select distinct attrName, attrCategory from menuitems where attrCategory=?"
				+ " and itemId=?"
				+ " and attrIsPreselected = 'True'"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and cat_id=?";

		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(attrCategory), String.valueOf(itemId),
				String.valueOf(scItemId), String.valueOf(siteId),
				String.valueOf(cat_id) });
		while (cursor != null && cursor.moveToNext()) {
			AddToFavDialogEntity attribute = new AddToFavDialogEntity();
			
			attribute.setAttrName(cursor.getString(cursor
					.getColumnIndex("attrName")));
			attribute.setAttrCategory(cursor.getString(cursor
					.getColumnIndex("attrCategory")));
			
			attribName.add(attribute);
		}

		if (cursor != null)
			cursor.close();

		return attribName;
	}

	/**
	 * Like getAttributeName, but without the calorie, nutrition, disclaimer and sub attribute
	 * behaviour columns, so rows collapse further under DISTINCT; the ordering is the same.
	 */
	public ArrayList<MenuAttributeForCart> getAttributeNameForXml(
			String attrCategory, String itemId, String scItemId, String siteId,
			String cat_id) {
		ArrayList<MenuAttributeForCart> attribName = new ArrayList<MenuAttributeForCart>();
		String sql = "Select distinct AttrAvailabilityTemp,attrName,attrIsPreselected,attrCatBehaviour,attrCategory,attrDineInOnly,attrDefaultValue,attrPrice,attrId,attrPLU,attrpostion,attrVolume,attrCatIsRequired from menuitems where attrCategory=?"
				+ " and itemId=?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and cat_id=?"
				+ " order by attrIsPreselected desc,CAST(attrDisporder AS INTEGER), 'attrName' ";

		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(attrCategory), String.valueOf(itemId),
				String.valueOf(scItemId), String.valueOf(siteId),
				String.valueOf(cat_id) });
		while (cursor != null && cursor.moveToNext()) {
			MenuAttributeForCart attribute = new MenuAttributeForCart();
			attribute.setAttrName(cursor.getString(cursor
					.getColumnIndex("attrName")));
			attribute.setAttrIsPreSelected(cursor.getString(cursor
					.getColumnIndex("attrIsPreselected")));
			attribute.setAttrCatBehaviour(cursor.getString(cursor
					.getColumnIndex("attrCatBehaviour")));
			attribute.setAttrCategory(cursor.getString(cursor
					.getColumnIndex("attrCategory")));
			attribute.setAttrDineInOnly(cursor.getString(cursor
					.getColumnIndex("attrDineInOnly")));
			attribute.setAttrDefaultSelected(cursor.getString(cursor
					.getColumnIndex("attrDefaultValue")));
			attribute.setAttrId(cursor.getString(cursor
					.getColumnIndex("attrId")));
			attribute.setAttrPLU(cursor.getString(cursor
					.getColumnIndex("attrPLU")));
			attribute.setAttrPrice(cursor.getString(cursor
					.getColumnIndex("attrPrice")));
			attribute.setAttrpostion(cursor.getString(cursor
					.getColumnIndex("attrpostion")));
			attribute.setAttrVolume(cursor.getString(cursor
					.getColumnIndex("attrVolume")));
			attribute.setAttrCatIsRequired(cursor.getString(cursor
					.getColumnIndex("attrCatIsRequired")));
			attribute.setAttrAvailabilityTemp(cursor.getString(cursor
					.getColumnIndex("AttrAvailabilityTemp")));
			attribName.add(attribute);
		}

		if (cursor != null)
			cursor.close();

		return attribName;
	}

	/**
	 * Combo counterpart of getAttributeNameForXml, matching ComboCatid.
	 */
	public ArrayList<MenuAttributeForCart> getAttributeNameForXmlCombo(
			String attrCategory, String itemId, String scItemId, String siteId,
			String comboCat_id) {
		ArrayList<MenuAttributeForCart> attribName = new ArrayList<MenuAttributeForCart>();
		String sql = "Select distinct AttrAvailabilityTemp,attrName,attrIsPreselected,attrCatBehaviour,attrCategory,attrDineInOnly,attrDefaultValue,attrPrice,attrId,attrPLU,attrpostion,attrVolume,attrCatIsRequired from menuitems where attrCategory=?"
				+ " and itemId=?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and ComboCatid=?"
				+ " order by attrIsPreselected desc,CAST(attrDisporder AS INTEGER), 'attrName' ";

		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(attrCategory), String.valueOf(itemId),
				String.valueOf(scItemId), String.valueOf(siteId),
				String.valueOf(comboCat_id) });
		while (cursor != null && cursor.moveToNext()) {
			MenuAttributeForCart attribute = new MenuAttributeForCart();
			attribute.setAttrName(cursor.getString(cursor
					.getColumnIndex("attrName")));
			attribute.setAttrIsPreSelected(cursor.getString(cursor
					.getColumnIndex("attrIsPreselected")));
			attribute.setAttrCatBehaviour(cursor.getString(cursor
					.getColumnIndex("attrCatBehaviour")));
			attribute.setAttrCategory(cursor.getString(cursor
					.getColumnIndex("attrCategory")));
			attribute.setAttrDineInOnly(cursor.getString(cursor
					.getColumnIndex("attrDineInOnly")));
			attribute.setAttrDefaultSelected(cursor.getString(cursor
					.getColumnIndex("attrDefaultValue")));
			attribute.setAttrId(cursor.getString(cursor
					.getColumnIndex("attrId")));
			attribute.setAttrPLU(cursor.getString(cursor
					.getColumnIndex("attrPLU")));
			attribute.setAttrPrice(cursor.getString(cursor
					.getColumnIndex("attrPrice")));
			attribute.setAttrpostion(cursor.getString(cursor
					.getColumnIndex("attrpostion")));
			attribute.setAttrVolume(cursor.getString(cursor
					.getColumnIndex("attrVolume")));
			attribute.setAttrCatIsRequired(cursor.getString(cursor
					.getColumnIndex("attrCatIsRequired")));
			attribute.setAttrAvailabilityTemp(cursor.getString(cursor
					.getColumnIndex("AttrAvailabilityTemp")));

			attribName.add(attribute);
		}

		if (cursor != null)
			cursor.close();

		return attribName;
	}

	/**
	 * Returns attrCatBehaviour of a category of the item copy, such as "Multi-Select"; the last
	 * distinct value read wins, and "" means no row. The replay methods read the same column to
	 * choose between multi-select and single-select handling.
	 */
	public String getCategoryBehavior(String attrCategory, String itemId,
			String ScItemId, String siteId, String cat_id) {
		String catBehavior = "";
		String sql = "Select  distinct attrCatBehaviour from menuitems where attrCategory=?"
				+ " and itemId=?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and cat_id=?";

		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(attrCategory), String.valueOf(itemId),
				String.valueOf(ScItemId), String.valueOf(siteId),
				String.valueOf(cat_id) });

		while (cursor != null && cursor.moveToNext()) {
			catBehavior = cursor.getString(cursor
					.getColumnIndex("attrCatBehaviour"));
		}
		if (cursor != null)
			cursor.close();

		return catBehavior;
	}

    /**
     * Get category behaviour of combo list
     */

    public String getCategoryComboBehavior(String attrId, String itemId, String scItemId, String siteId,
                                           String comboCatId) {
        // attrId is bound against attrCategory, so callers pass the category name here. The last
        // distinct behaviour read wins, and "" means no row.
        String query = "Select  distinct attrCatBehaviour from menuitems where attrCategory=?"
                + " and itemId=? and ScItemId = ? and siteid=? and ComboCatid=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(attrId), String.valueOf(itemId),
                String.valueOf(scItemId), String.valueOf(siteId), String.valueOf(comboCatId)});
        String behavior = "";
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
        // The value passed as attrId is bound against attrCategory, and the result is that
        // category's attrId. The last distinct id read wins, and "" means no row.
        String query = "Select  distinct attrId  from menuitems where attrCategory=?"
                + " and itemId=? and ScItemId = ? and siteid=? and ComboCatid=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(attrId), String.valueOf(itemId),
                String.valueOf(scItemId), String.valueOf(siteId), String.valueOf(comboCatId)});
        String attrID = "";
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
        // Same lookup as the combo version, except that the comboCatId argument is bound against
        // cat_id.
        String query = "Select  distinct attrId  from menuitems where attrCategory=?"
                + " and itemId=? and ScItemId = ? and siteid=? and cat_id=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(attrId), String.valueOf(itemId),
                String.valueOf(scItemId), String.valueOf(siteId), String.valueOf(comboCatId)});
        String attrID = "";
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
        // Reads every column of each row of one item under a combo category, ordered preselected
        // first and then by numeric attrDisporder. setComboCatId is called twice, first with
        // cat_id and then with ComboCatid, so the entry ends up holding ComboCatid; setItemTaxType
        // is likewise set twice from the same column.
        ArrayList<ComboDataCategoryList> itemList = new ArrayList<ComboDataCategoryList>();
        String query = "select * from menuitems where itemId=? and ScItemId = ? and siteid=? and ComboCatid=? order by attrIsPreselected desc,CAST(attrDisporder AS INTEGER), 'attrName'";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(itemId), String.valueOf(scItemId),
                String.valueOf(siteId), String.valueOf(comboCatId)});
        while (cursor != null && cursor.moveToNext()) {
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
        // Counts distinct combinations of the item-level columns, not rows. An item whose five
        // attribute rows agree on all these columns counts once, while two rows differing only in
        // AttrCalories count twice. Returns 0 for no match or a null cursor.
        String query = "select distinct itemDesc,itemDispOrder,itemId,itemImageUrl,itemName,itemPLU,itemPrice,itemSalestax,itemTaxType,itemavailabilitytemp,ComboCatid,combo_item_id,ItemCatName,combo_id,DineInOnly,TakeOutOnly,CurbSideOnly,DeliveryOnly,OrderTypeAvailableMsg,OrderTypeAvailableShortMsg,AvailableDayTime,AvailableDayTimeMsg,AvailableDayTimeShortMsg,ItemCalories,AttrCalories,ItemNutritionNotes,SubAttrCalories,ItemDisclaimer,ComboItemUpcharge from menuitems where ScItemId=? and siteid=? and cat_id=? and ComboCatid=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(ScItemId), String.valueOf(siteId),
                String.valueOf(catId), String.valueOf(comboId)});
        int itemCount = 0;
        if (cursor != null && cursor.getCount() > 0) {
            itemCount = cursor.getCount();
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return itemCount;
    }


    /**
     * Get Combo Category Data
     */
    public ArrayList<ComboDataCategoryList> getCombodetailsbyCatId(String comboCatId) {
        // Returns the edit_combo_details rows of one combo category with names, price, ids,
        // writexml text and quantity; combo_name is mapped to ItemCatName.
        ArrayList<ComboDataCategoryList> List = new ArrayList<ComboDataCategoryList>();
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
        // Returns every edit_combo_details row regardless of combo category, including pick type,
        // quantities and the automatically_inserted integer. rawQuery gets null arguments because
        // the statement has no placeholders.
        ArrayList<ComboDataCategoryList> List = new ArrayList<ComboDataCategoryList>();
        String query = "select * from edit_combo_details";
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
        // Collects the distinct attrPrice values of an item under a combo category across all
        // ScItemIds, since no ScItemId filter is applied; the list is empty when nothing matches.
        ArrayList<String> priceList = new ArrayList<String>();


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
        // Reads only the first distinct ComboImageURL, where getItemImageUrl keeps the last one
        // read; returns "" when there is no row.
        String query = "Select distinct ComboImageURL from menuitems where itemId=? and ScItemId =? and siteid=? and ComboCatid=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(itemId), String.valueOf(ScItemId),
                String.valueOf(siteId), String.valueOf(ComboCatId)});
        String url = "";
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
        // Takes the first distinct itemPrice of the item under the combo category; returns "" when
        // there is no row.
        String itemPrice = "";
        String query = "Select distinct itemPrice from menuitems where itemId=? and ScItemId =? and siteid=? and ComboCatid=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(itemId), String.valueOf(ScItemId),
                String.valueOf(siteId), String.valueOf(comboCatId)});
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
        // ComboCatId is bound against cat_id here. When several distinct URLs match, the last one
        // read wins.
        String query = "Select distinct itemImageUrl from menuitems where itemId=? and ScItemId =? and siteid=? and cat_id=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(itemId), String.valueOf(ScItemId),
                String.valueOf(siteId), String.valueOf(ComboCatId)});
        String url = "";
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
        // Same lookup for itemPrice: ComboCatId is bound against cat_id, the last distinct price
        // read wins, and "" means no row.
        String query = "Select distinct itemPrice from menuitems where itemId=? and ScItemId =? and siteid=? and cat_id=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(itemId), String.valueOf(ScItemId),
                String.valueOf(siteId), String.valueOf(ComboCatId)});
        String price = "";
        while (cursor != null && cursor.moveToNext()) {
            price = cursor.getString(cursor.getColumnIndex("itemPrice"));
        }
        cursor.close();
        return price;
    }
    /**
     * Returns distinct item-level data for several items at once, in no particular order. itemId
     * is a comma-separated list that splitIdList turns into bound values, and site and category
     * are appended after them. For "12, '34'" the clause becomes "itemId IN (?,?)" with args [12,
     * 34, siteid, catId].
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
        // Site and category are added after the ids, matching the order of the placeholders that
        // follow the IN list.
        args.add(siteid);
        args.add(catId);
        cursor = database.rawQuery(querymenuitems.toString(), args.toArray(new String[args.size()]));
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
     * Splits a comma list into ids. Each part is trimmed; when wrapped in matching single or
     * double quotes, it is unwrapped and doubled inner quotes are collapsed, as in SQL literals,
     * so " 'O''Brien' " gives "O'Brien". Empty parts are dropped, but a quoted empty part ''
     * yields "". Quotes do not protect commas: "'a,b'" splits into "'a" and "b'", which keep their
     * stray quotes. A null list gives an empty list.
     */
    private static ArrayList<String> splitIdList(String idList) {
        ArrayList<String> ids = new ArrayList<String>();
        if (idList == null) {
            return ids;
        }
        for (String part : idList.split(",")) {
            String id = part.trim();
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
     * Counts the edit_combo_details rows of one combo category; returns 0 when there are none.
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

    /**
     * Returns the special instruction text from the most recent replay of this instance, or null
     * if no replay has met one.
     */
    public String getShoppingSpecialInstructions() {
        return shoppingSpecialInstructions;
    }
    /**
     * Looks up subAttrDefaultValue by sub attribute name and id only, across every item, site and
     * category. Only the first row counts, and null or empty gives "". insertEditMenuItems uses it
     * when attrDefaultEnabled is set.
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
     * Lists the sub attributes of one attribute under a combo category, with their selection and
     * default flags, price, PLU and calorie data; DISTINCT removes identical rows. Arguments reach
     * rawQuery unchanged, so any null throws.
     */
    public ArrayList<MenuSubAttributesForCart> getSubAttributeComboName(String attrName,String attrCategory,String itemId,String scItemId,String attrId, String siteid, String comboCatID) {
        ArrayList<MenuSubAttributesForCart> arrSubAttribute = new ArrayList<MenuSubAttributesForCart>();
        Cursor cursorItemAttribue = null;
        StringBuilder query = new StringBuilder();
        query.append("Select distinct SubAttrAvailabilityTemp,SubAttrName,SubAttrPLU,SubAttrId,SubAttrIsPreselected,subAttrDefaultValue,SubAttrPrice,ItemCalories,AttrCalories,ItemNutritionNotes,SubAttrCalories,ItemDisclaimer from menuitems where attrName= ?  and attrCategory=?").append(" and itemId=?").append(" and attrId=?").append(" and ScItemId = ?").append(" and siteid=?").append(" and ComboCatid=?");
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
    /**
     * Regular-category counterpart of getSubAttributeComboName that also reads
     * subAttrCatBehaviour.
     */
    public ArrayList<MenuSubAttributesForCart> getSubAttributeName(String attrName, String attrCategory, String itemId, String scItemId, String attrId, String siteid, String catId) {
        ArrayList<MenuSubAttributesForCart> arrSubAttribute = new ArrayList<MenuSubAttributesForCart>();
        Cursor cursorItemAttribue = null;
        StringBuilder query = new StringBuilder();
        query.append("Select distinct SubAttrAvailabilityTemp,SubAttrName,SubAttrPLU,SubAttrId,SubAttrIsPreselected,subAttrDefaultValue,SubAttrPrice,ItemCalories,AttrCalories,ItemNutritionNotes,SubAttrCalories,ItemDisclaimer,subAttrCatBehaviour from menuitems where attrName= ?  and attrCategory=?").append(" and itemId=?").append(" and attrId=?").append(" and ScItemId = ?").append(" and siteid=?").append(" and cat_id=?");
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
     * Returns the category, sub category and item ids linked to one upsell category for a site, as
     * stored by insertUpsellitems; getUpSellMenuitem with a list then resolves them to full items.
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
     * Returns {volume, position} for the insert. Both stay "" when the entity is null or its
     * attrFlag equals "1" in any case, and null getters also give "". A null attrFlag does not
     * equal "1", so volume and position are copied in that case. Example: flag "0", volume "2" and
     * position null give {"2", ""}.
     */
    public String[] getVolumeAndPosition(MenuEntity menuEntity) {
        String[] volumeAndPosition = {"",""};
        if(menuEntity!=null && (!"1".equalsIgnoreCase(menuEntity.getAttrFlag()))) {
            volumeAndPosition[0] = menuEntity.getAttrVolume() != null?menuEntity.getAttrVolume():"";
            volumeAndPosition[1] = menuEntity.getAttrPosition() != null?menuEntity.getAttrPosition():"";
        }
        return volumeAndPosition;
    }

    /**
     * Inserts each combo entry as a menuitems row under the given ScItemId, site and cat_id inside
     * one transaction. One ContentValues is reused and cleared after each insert, so no value of
     * one row leaks into the next. An empty default value falls back to the preselected flag, so
     * the first reset to defaults keeps the selection the entry arrived with.
     */
    public void insertComboItems(ArrayList<ComboDataCategoryList> arrCateList, String siteId, String catId, String scItemId) {
        ContentValues menuitemValues = new ContentValues();
        database.beginTransaction();
        for (ComboDataCategoryList menuitems : arrCateList) {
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
            // For example, a default of "" with preselected "True" stores a default of "True".
            if (TextUtils.isEmpty(menuitems.getAttrDefaultValue())) {
                menuitemValues.put("attrDefaultValue", menuitems.getAttrIsPreselected());
            } else {
                menuitemValues.put("attrDefaultValue", menuitems.getAttrDefaultValue());
            }
            menuitemValues.put("attrId", menuitems.getAttrId());
            menuitemValues.put("attrName", menuitems.getAttrName());
            menuitemValues.put("attrPLU", menuitems.getAttrPLU());
            menuitemValues.put("attrPrice", menuitems.getAttrPrice());
            // Upcharges of exactly "0.00", empty or null are stored as "". "1.50" is stored as is,
            // and so are other spellings of zero such as "0" or "0.0".
            if (menuitems.getComboItemUpCharge() != null && !menuitems.getComboItemUpCharge().equalsIgnoreCase("0.00") && !TextUtils.isEmpty(menuitems.getComboItemUpCharge())) {
                menuitemValues.put("ComboItemUpcharge", menuitems.getComboItemUpCharge());
            } else {
                menuitemValues.put("ComboItemUpcharge", "");
            }
            // An attrFlag of "1" stores empty volume and position; a null flag keeps the entry's
            // values.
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
            // Every row gets the ScItemId argument, whatever the entry's own value.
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

            // insert reports failure by returning -1 rather than throwing, so a rejected row is
            // skipped and the loop continues.
            database.insert("menuitems", null, menuitemValues);
            menuitemValues.clear();
        }
        // Marks the batch successful, so endTransaction commits every row together.
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    // Edit combo item, so inserting into edit combo details table
    public void insertEditComboDetails(String comboCatId, String comboCatIdName, String comboName, String itemName,
                                       String itemPrice, String itemId, String comboItemId, String comboItemUpcharge, String str, String attQuantity, String sc_item_Id, String itemCalories, String itemNutritionNotes, String itemDisclaimer, String catId, String combo_cat_pick_type, String combo_cat_qty, String item_default_qty, int automatically_inserted) {
        // Inserts one edit_combo_details row inside its own transaction. str becomes the writexml
        // text. combo_menu_item_exists is not set here, so it starts at the column's default until
        // setMenuItemsExists sets it to 1.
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

    /**
     * Inserts one regular-item row per entity for a site and category under the ScItemId given as
     * subCatId, all in one transaction that rolls back if any put or insert throws. ComboCatid is
     * stored as "", so these rows do not match the ComboCatid queries. attrDefaultValue and
     * subAttrDefaultValue copy the preselected flags, which is what the Update...Default methods
     * later restore. attrFlag must not be null, since equalsIgnoreCase is called on it.
     */
    public void insertMenuItems(ArrayList<MenuEntity> menuEntity, String siteid,
                                String caid, String subCatId) {
        ContentValues contentValues = new ContentValues();
        database.beginTransaction();
        try {
        for (MenuEntity menuEntity2 : menuEntity) {
            contentValues.put("itemId", menuEntity2.getItemId());
            contentValues.put("itemName", menuEntity2.getItemName());
            contentValues.put("itemDesc", menuEntity2.getItemDesc());
            contentValues.put("itemImageUrl",
                    menuEntity2.getItemImageURL());
            contentValues.put("itemPrice", menuEntity2.getItemPrice());
            contentValues.put("itemDispOrder",
                    menuEntity2.getItemDispOrder());
            contentValues.put("itemPLU", menuEntity2.getItemPLU());
            contentValues.put("itemSalestax",
                    menuEntity2.getItemSalesTax());
            contentValues.put("itemTaxType",
                    menuEntity2.getItemTaxType());
            contentValues.put("itemavailabilitytemp",
                    menuEntity2.getItemAvailabilityTemp());
            contentValues.put("attrCatBehaviour",
                    menuEntity2.getAttrCatBehaviour());
            contentValues.put("attrCatControlType",
                    menuEntity2.getAttCatControlType());
            contentValues.put("attrCatDispOrder",
                    menuEntity2.getAttrCatDispOrder());
            contentValues.put("attrCatIsRequired",
                    menuEntity2.getAttrCatIsRequired());
            contentValues.put("attrCategory",
                    menuEntity2.getAttrCategory());
            contentValues.put("attrDisporder",
                    menuEntity2.getAttrDispOrder());
            contentValues.put("attrFlag", menuEntity2.getAttrFlag());
            contentValues.put("attrIsPreselected",
                    menuEntity2.getAttrIsPreselected());
            contentValues.put("attrDefaultValue", menuEntity2.getAttrIsPreselected());
            contentValues.put("attrId", menuEntity2.getAttrId());
            contentValues.put("attrName", menuEntity2.getAttrName());
            contentValues.put("attrPLU", menuEntity2.getAttrPLU());
            contentValues.put("attrPrice", menuEntity2.getAttrPrice());
            // A flag of "1" blanks both volume and position; otherwise the entity's values are
            // stored.
            if(menuEntity2.getAttrFlag().equalsIgnoreCase("1")){
                contentValues.put("attrVolume", "");
            }else{
                contentValues.put("attrVolume", menuEntity2.getAttrVolume());
            }
            if(menuEntity2.getAttrFlag().equalsIgnoreCase("1")){
                contentValues.put("attrpostion", "");
            }else{
                contentValues.put("attrpostion", menuEntity2.getAttrPosition());
            }
            contentValues.put("attQuantity",menuEntity2.getAttrQuantity());
            contentValues.put("attrDineInOnly",
                    menuEntity2.getAttrCatDineInOnly());
            contentValues.put("ScItemId", subCatId);
            contentValues.put("SubAttrDispOrder",
                    menuEntity2.getSubAttrDispOrder());
            contentValues.put("SubAttrIsPreselected",
                    menuEntity2.getSubAttrIsPreselected());
            contentValues.put("subAttrDefaultValue", menuEntity2.getSubAttrIsPreselected());
            contentValues.put("SubAttrId", menuEntity2.getSubAttrId());
            contentValues.put("SubAttrName", menuEntity2.getSubAttrName());
            contentValues.put("SubAttrPLU", menuEntity2.getSubAttrPLU());
            contentValues.put("SubAttrPrice",
                    menuEntity2.getSubAttrPrice());
            contentValues.put("siteid", siteid);
            contentValues.put("cat_id", caid);
            contentValues.put("subcat_id", menuEntity2.getSubCatId());
            contentValues.put("itemTaxType",
                    menuEntity2.getItemTaxType());
            contentValues.put("AttrAvailabilityTemp",
                    menuEntity2.getAttrAvailabilityTemp());
            contentValues.put("SubAttrAvailabilityTemp",
                    menuEntity2.getSubAttrAvailabilityTemp());
            contentValues.put("AttrCatGroup",
                    menuEntity2.getAttrCatGroup());
            contentValues.put("ComboCatid", "");
            contentValues.put("DineInOnly", menuEntity2.getDineInOnly());
            contentValues.put("TakeOutOnly", menuEntity2.getTakeOutOnly());
            contentValues.put("CurbSideOnly", menuEntity2.getCurbsideOnly());
            contentValues.put("DeliveryOnly", menuEntity2.getDeliveryOnly());
            contentValues.put("OrderTypeAvailableMsg", menuEntity2.getOrderTypeAvailableMsg());
            contentValues.put("OrderTypeAvailableShortMsg", menuEntity2.getOrderTypeAvailableShortMsg());
            contentValues.put("AvailableDayTime", menuEntity2.getAvailableDayTime());
            contentValues.put("AvailableDayTimeShortMsg", menuEntity2.getAvailableDayTimeShortMsg());
            contentValues.put("AvailableDayTimeMsg", menuEntity2.getAvailableDayTimeMsg());
            contentValues.put("AvailableDayTimeVisibility", menuEntity2.getAvailableDayTimeVisibility());
            contentValues.put("ItemCalories", menuEntity2.getItemCalories());
            contentValues.put("ItemNutritionNotes", menuEntity2.getItemNutritionNotes());
            contentValues.put("AttrCalories", menuEntity2.getAttrCalories());
            contentValues.put("SubAttrCalories", menuEntity2.getSubAttrCalories());
            contentValues.put("ItemDisclaimer", menuEntity2.getItemDisclaimer());
            contentValues.put("DineInHidden", menuEntity2.getDineInHidden());
            contentValues.put("TakeoutHidden", menuEntity2.getTakeoutHidden());
            contentValues.put("CurbsideHidden", menuEntity2.getCurbsideHidden());
            contentValues.put("DeliveryHidden", menuEntity2.getDeliveryHidden());
            contentValues.put("ItemCaption", menuEntity2.getItemCaption());
            contentValues.put("ItemCaptionDays", menuEntity2.getItemCaptionDays());
            database.insert("menuitems", null, contentValues);
            contentValues.clear();
        }
        database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Variant of insertMenuItems that takes cat_id and ComboCatid from each entity instead of from
     * a parameter, also stores itemPriceDisplay and subAttrCatBehaviour, and handles a null
     * attrFlag by blanking volume and position.
     */
    public void insertMenuItems1(List<MenuEntity> menuEntity, String siteid, String subCatId) {
        ContentValues contentValues = new ContentValues();
        database.beginTransaction();
        for (MenuEntity menuEntity2 : menuEntity) {
            contentValues.put("itemId", menuEntity2.getItemId());
            contentValues.put("itemName", menuEntity2.getItemName());
            contentValues.put("itemDesc", menuEntity2.getItemDesc());
            contentValues.put("itemImageUrl",
                    menuEntity2.getItemImageURL());
            contentValues.put("itemPrice", menuEntity2.getItemPrice());
            contentValues.put("itemPriceDisplay", menuEntity2.getItemPriceDisplay());
            contentValues.put("itemDispOrder",
                    menuEntity2.getItemDispOrder());
            contentValues.put("itemPLU", menuEntity2.getItemPLU());
            contentValues.put("itemSalestax",
                    menuEntity2.getItemSalesTax());
            contentValues.put("itemTaxType",
                    menuEntity2.getItemTaxType());
            contentValues.put("itemavailabilitytemp",
                    menuEntity2.getItemAvailabilityTemp());
            contentValues.put("attrCatBehaviour",
                    menuEntity2.getAttrCatBehaviour());
            contentValues.put("attrCatControlType",
                    menuEntity2.getAttCatControlType());
            contentValues.put("attrCatDispOrder",
                    menuEntity2.getAttrCatDispOrder());
            contentValues.put("attrCatIsRequired",
                    menuEntity2.getAttrCatIsRequired());
            contentValues.put("attrCategory",
                    menuEntity2.getAttrCategory());
            contentValues.put("attrDisporder",
                    menuEntity2.getAttrDispOrder());
            contentValues.put("attrFlag", menuEntity2.getAttrFlag());
            contentValues.put("attrIsPreselected",
                    menuEntity2.getAttrIsPreselected());
            contentValues.put("attrDefaultValue",
                    menuEntity2.getAttrIsPreselected());
            contentValues.put("attrId", menuEntity2.getAttrId());
            contentValues.put("attrName", menuEntity2.getAttrName());
            contentValues.put("attrPLU", menuEntity2.getAttrPLU());
            contentValues.put("attrPrice", menuEntity2.getAttrPrice());
            // A null flag is treated like "1": both values are stored empty.
            if(menuEntity2.getAttrFlag()!=null) {

                if (menuEntity2.getAttrFlag().equalsIgnoreCase("1")) {
                    contentValues.put("attrVolume", "");
                    contentValues.put("attrpostion", "");
                } else {
                    contentValues.put("attrVolume", menuEntity2.getAttrVolume());
                    contentValues.put("attrpostion", menuEntity2.getAttrPosition());
                }
            }else{
                contentValues.put("attrVolume", "");
                contentValues.put("attrpostion", "");
            }
            contentValues.put("attQuantity",menuEntity2.getAttrQuantity());
            contentValues.put("attrDineInOnly",
                    menuEntity2.getAttrCatDineInOnly());
            contentValues.put("ScItemId", subCatId);
            contentValues.put("SubAttrDispOrder",
                    menuEntity2.getSubAttrDispOrder());
            contentValues.put("SubAttrIsPreselected",
                    menuEntity2.getSubAttrIsPreselected());
            contentValues.put("subAttrDefaultValue",
                    menuEntity2.getSubAttrIsPreselected());
            contentValues.put("SubAttrId", menuEntity2.getSubAttrId());
            contentValues.put("SubAttrName", menuEntity2.getSubAttrName());
            contentValues.put("SubAttrPLU", menuEntity2.getSubAttrPLU());
            contentValues.put("SubAttrPrice",
                    menuEntity2.getSubAttrPrice());
            contentValues.put("siteid", siteid);
            contentValues.put("cat_id", menuEntity2.getCatId());
            contentValues.put("subcat_id", menuEntity2.getSubCatId());
            contentValues.put("itemTaxType",
                    menuEntity2.getItemTaxType());
            contentValues.put("AttrAvailabilityTemp",
                    menuEntity2.getAttrAvailabilityTemp());
            contentValues.put("SubAttrAvailabilityTemp",
                    menuEntity2.getSubAttrAvailabilityTemp());
            contentValues.put("AttrCatGroup",
                    menuEntity2.getAttrCatGroup());
            contentValues.put("ComboCatid", menuEntity2.getComboCatId());
            contentValues.put("DineInOnly", menuEntity2.getDineInOnly());
            contentValues.put("TakeOutOnly", menuEntity2.getTakeOutOnly());
            contentValues.put("CurbSideOnly", menuEntity2.getCurbsideOnly());
            contentValues.put("DeliveryOnly", menuEntity2.getDeliveryOnly());
            contentValues.put("OrderTypeAvailableMsg", menuEntity2.getOrderTypeAvailableMsg());
            contentValues.put("OrderTypeAvailableShortMsg", menuEntity2.getOrderTypeAvailableShortMsg());
            contentValues.put("AvailableDayTime", menuEntity2.getAvailableDayTime());
            contentValues.put("AvailableDayTimeShortMsg", menuEntity2.getAvailableDayTimeShortMsg());
            contentValues.put("AvailableDayTimeMsg", menuEntity2.getAvailableDayTimeMsg());
            contentValues.put("AvailableDayTimeVisibility", menuEntity2.getAvailableDayTimeVisibility());
            contentValues.put("ItemCalories",menuEntity2.getItemCalories());
            contentValues.put("ItemNutritionNotes", menuEntity2.getItemNutritionNotes());
            contentValues.put("AttrCalories", menuEntity2.getAttrCalories());
            contentValues.put("SubAttrCalories", menuEntity2.getSubAttrCalories());
            contentValues.put("ItemDisclaimer",menuEntity2.getItemDisclaimer());
            contentValues.put("DineInHidden", menuEntity2.getDineInHidden());
            contentValues.put("TakeoutHidden", menuEntity2.getTakeoutHidden());
            contentValues.put("CurbsideHidden", menuEntity2.getCurbsideHidden());
            contentValues.put("DeliveryHidden", menuEntity2.getDeliveryHidden());
            contentValues.put("ItemCaption", menuEntity2.getItemCaption());
            contentValues.put("ItemCaptionDays", menuEntity2.getItemCaptionDays());
            contentValues.put("subAttrCatBehaviour", menuEntity2.getSubAttrCatBehaviour());
            database.insert("menuitems", null, contentValues);
            contentValues.clear();
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Inserts the entries whose SCItemId matches the given id.
     */
    public void insertEditMenuItems(ArrayList<MenuEntity> menuEntity, String siteid, String caid, String subCatId) {
        ContentValues contentValues = new ContentValues();
        database.beginTransaction();
        try {
        for (MenuEntity menuEntity2 : menuEntity) {
            // Entities whose SCItemId differs from subCatId, compared ignoring case, are skipped;
            // the kept ones are stored under subCatId as ScItemId. subCatId must not be null.
            if (subCatId.equalsIgnoreCase(menuEntity2.getSCItemId())) {
                contentValues.put("itemId", menuEntity2.getItemId());
                contentValues.put("itemName", menuEntity2.getItemName());
                contentValues.put("itemDesc", menuEntity2.getItemDesc());
                contentValues.put("itemImageUrl",
                        menuEntity2.getItemImageURL());
                // itemPrice here comes from getItemPriceOriginal, where the other insert methods
                // use getItemPrice.
                contentValues.put("itemPrice", menuEntity2.getItemPriceOriginal());
                contentValues.put("itemDispOrder",
                        menuEntity2.getItemDispOrder());
                contentValues.put("itemPLU", menuEntity2.getItemPLU());
                contentValues.put("itemSalestax",
                        menuEntity2.getItemSalesTax());
                contentValues.put("itemTaxType",
                        menuEntity2.getItemTaxType());
                contentValues.put("attrCatBehaviour",
                        menuEntity2.getAttrCatBehaviour());
                contentValues.put("attrCatControlType",
                        menuEntity2.getAttCatControlType());
                contentValues.put("attrCatDispOrder",
                        menuEntity2.getAttrCatDispOrder());
                contentValues.put("attrCatIsRequired",
                        menuEntity2.getAttrCatIsRequired());
                contentValues.put("attrCategory",
                        menuEntity2.getAttrCategory());
                contentValues.put("attrDisporder",
                        menuEntity2.getAttrDispOrder());
                contentValues.put("attrFlag", menuEntity2.getAttrFlag());
                contentValues.put("attrIsPreselected",
                        menuEntity2.getAttrIsPreselected());
                // With attrDefaultEnabled set, the default is read from rows already in menuitems
                // for the same attribute name and item id, so a fresh copy keeps the stored
                // default instead of taking the entity's current selection. Otherwise the
                // selection doubles as the default.
                if (BjsApplication.Companion.getInstance2().attrDefaultEnabled) {
                    contentValues.put("attrDefaultValue", getDefaultValue(menuEntity2.getAttrName(), menuEntity2.getItemId()));
                } else {
                    contentValues.put("attrDefaultValue", menuEntity2.getAttrIsPreselected());
                }
                contentValues.put("attrId", menuEntity2.getAttrId());
                contentValues.put("attrName", menuEntity2.getAttrName());
                contentValues.put("attrPLU", menuEntity2.getAttrPLU());
                contentValues.put("attrPrice", menuEntity2.getAttrPrice());
                if(menuEntity2.getAttrFlag().equalsIgnoreCase("1")){
                    contentValues.put("attrVolume", "");
                }else{
                    contentValues.put("attrVolume", menuEntity2.getAttrVolume());
                }
                if(menuEntity2.getAttrFlag().equalsIgnoreCase("1")){
                    contentValues.put("attrpostion", "");
                }else{
                    contentValues.put("attrpostion", menuEntity2.getAttrPosition());
                }
                contentValues.put("attQuantity",menuEntity2.getAttrQuantity());
                contentValues.put("attrDineInOnly",
                        menuEntity2.getAttrCatDineInOnly());
                contentValues.put("ScItemId", subCatId);
                contentValues.put("SubAttrDispOrder",
                        menuEntity2.getSubAttrDispOrder());
                contentValues.put("SubAttrIsPreselected",
                        menuEntity2.getSubAttrIsPreselected());
                // The sub attribute default is chosen the same way, looked up by sub attribute
                // name and id.
                if (BjsApplication.Companion.getInstance2().attrDefaultEnabled) {
                    contentValues.put("subAttrDefaultValue", getSubAttrDefaultValue(menuEntity2.getSubAttrName(), menuEntity2.getSubAttrId()));
                } else {
                    contentValues.put("subAttrDefaultValue", menuEntity2.getSubAttrIsPreselected());
                }

                contentValues.put("SubAttrId", menuEntity2.getSubAttrId());
                contentValues.put("SubAttrName", menuEntity2.getSubAttrName());
                contentValues.put("SubAttrPLU", menuEntity2.getSubAttrPLU());
                contentValues.put("SubAttrPrice",
                        menuEntity2.getSubAttrPrice());
                contentValues.put("siteid", siteid);
                contentValues.put("cat_id", caid);
                contentValues.put("subcat_id", menuEntity2.getSubCatId());
                contentValues.put("itemTaxType",
                        menuEntity2.getItemTaxType());
                contentValues.put("itemavailabilitytemp",
                        menuEntity2.getItemAvailabilityTemp());
                contentValues.put("AttrAvailabilityTemp",
                        menuEntity2.getAttrAvailabilityTemp());
                contentValues.put("SubAttrAvailabilityTemp",
                        menuEntity2.getSubAttrAvailabilityTemp());
                contentValues.put("AttrCatGroup",
                        menuEntity2.getAttrCatGroup());
                contentValues.put("AttrCatGroup",
                        menuEntity2.getAttrCatGroup());
                contentValues.put("ComboCatid", menuEntity2.getComboCatId());
                contentValues.put("combo_item_id", menuEntity2.getComboItemId());
                contentValues.put("combo_id", menuEntity2.getComboId());
                contentValues.put("AttrCatGroup", menuEntity2.getAttrCatGroup());
                contentValues.put("subAttrCatBehaviour", menuEntity2.getSubAttrCatBehaviour());
                // This insert writes none of the calorie, availability message or hidden columns.
                database.insert("menuitems", null, contentValues);
                contentValues.clear();
            }
        }
        database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts a list through the compiled statement of insertMenuEntity. It takes its own writable
     * database from the helper instead of using the database field, so it does not depend on
     * open(). All rows share one transaction, which is rolled back when any insert throws.
     */
    public void insertMenuItemsEntity(List<MenuEntity> list, String caid, String siteid) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            for (MenuEntity menuEntity : list) {
                insertMenuEntity(database, menuEntity, siteid, caid);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Binds 66 values by position and executes the shared compiled insert; each index must match
     * the position of its column in prepareInsertStatement. It joins a transaction only if the
     * caller opened one, as insertMenuItemsEntity does.
     */
    public void insertMenuEntity(SQLiteDatabase database, MenuEntity menuEntity, String siteid, String caid) {
        if (insertMenuStmt == null)
            prepareInsertStatement(database);
        // Resets all 66 slots to NULL, so nothing from the previous entity survives.
        insertMenuStmt.clearBindings();

        bind(insertMenuStmt, 1, menuEntity.getItemId());
        bind(insertMenuStmt, 2, menuEntity.getItemName());
        bind(insertMenuStmt, 3, menuEntity.getItemDesc());
        bind(insertMenuStmt, 4, menuEntity.getItemImageURL());
        bind(insertMenuStmt, 5, menuEntity.getItemPrice());
        bind(insertMenuStmt, 6, menuEntity.getItemPriceDisplay());
        bind(insertMenuStmt, 7, menuEntity.getItemDispOrder());
        bind(insertMenuStmt, 8, menuEntity.getItemPLU());
        bind(insertMenuStmt, 9, menuEntity.getItemSalesTax());
        bind(insertMenuStmt, 10, menuEntity.getItemTaxType());
        bind(insertMenuStmt, 11, menuEntity.getItemAvailabilityTemp());
        bind(insertMenuStmt, 12, menuEntity.getAttrCatBehaviour());
        bind(insertMenuStmt, 13, menuEntity.getAttCatControlType());
        bind(insertMenuStmt, 14, menuEntity.getAttrCatDispOrder());
        bind(insertMenuStmt, 15, menuEntity.getAttrCatIsRequired());
        bind(insertMenuStmt, 16, menuEntity.getAttrCategory());
        bind(insertMenuStmt, 17, menuEntity.getAttrDispOrder());
        bind(insertMenuStmt, 18, menuEntity.getAttrFlag());
        bind(insertMenuStmt, 19, menuEntity.getAttrIsPreselected());
        bind(insertMenuStmt, 20, menuEntity.getAttrIsPreselected()); // By
        // default
        // isPreselected
        // and
        // attdefaultvalue
        // are
        // same.
        bind(insertMenuStmt, 21, menuEntity.getAttrId());
        bind(insertMenuStmt, 22, menuEntity.getAttrName());
        bind(insertMenuStmt, 23, menuEntity.getAttrPLU());
        bind(insertMenuStmt, 24, menuEntity.getAttrPrice());
        // getVolumeAndPosition is evaluated twice; index 0 holds the volume and index 1 the
        // position.
        bind(insertMenuStmt, 25, getVolumeAndPosition(menuEntity)[0]);
        bind(insertMenuStmt, 26, getVolumeAndPosition(menuEntity)[1]);
        bind(insertMenuStmt, 27, menuEntity.getAttrQuantity());
        bind(insertMenuStmt, 28, menuEntity.getAttrCatDineInOnly());
        bind(insertMenuStmt, 29, siteid);
        bind(insertMenuStmt, 30, menuEntity.getSubAttrDispOrder());
        bind(insertMenuStmt, 31, menuEntity.getSubAttrIsPreselected());
        bind(insertMenuStmt, 32, menuEntity.getSubAttrIsPreselected()); // By
        // default
        // ispreselected
        // and
        // subattrdefaultvalue
        // are
        // same
        bind(insertMenuStmt, 33, menuEntity.getSubAttrId());
        bind(insertMenuStmt, 34, menuEntity.getSubAttrName());
        bind(insertMenuStmt, 35, menuEntity.getSubAttrPLU());
        bind(insertMenuStmt, 36, menuEntity.getSubAttrPrice());
        bind(insertMenuStmt, 37, caid);
        bind(insertMenuStmt, 38, menuEntity.getCatId());
        bind(insertMenuStmt, 39, menuEntity.getSubCatId());
        bind(insertMenuStmt, 40, menuEntity.getItemTaxType());
        bind(insertMenuStmt, 41, menuEntity.getAttrAvailabilityTemp());
        bind(insertMenuStmt, 42, menuEntity.getSubAttrAvailabilityTemp());
        bind(insertMenuStmt, 43, menuEntity.getAttrCatGroup());
        bind(insertMenuStmt, 44, menuEntity.getComboCatId());
        bind(insertMenuStmt, 45, menuEntity.getDineInOnly());
        bind(insertMenuStmt, 46, menuEntity.getTakeOutOnly());
        bind(insertMenuStmt, 47, menuEntity.getCurbsideOnly());
        bind(insertMenuStmt, 48, menuEntity.getDeliveryOnly());
        bind(insertMenuStmt, 49, menuEntity.getOrderTypeAvailableMsg());
        bind(insertMenuStmt, 50, menuEntity.getOrderTypeAvailableShortMsg());
        bind(insertMenuStmt, 51, menuEntity.getAvailableDayTime());
        bind(insertMenuStmt, 52, menuEntity.getAvailableDayTimeShortMsg());
        bind(insertMenuStmt, 53, menuEntity.getAvailableDayTimeMsg());
        bind(insertMenuStmt, 54, menuEntity.getAvailableDayTimeVisibility());
        bind(insertMenuStmt, 55, menuEntity.getItemCalories());
        bind(insertMenuStmt, 56, menuEntity.getItemNutritionNotes());
        bind(insertMenuStmt, 57, menuEntity.getAttrCalories());
        bind(insertMenuStmt, 58, menuEntity.getSubAttrCalories());
        bind(insertMenuStmt, 59, menuEntity.getItemDisclaimer());
        bind(insertMenuStmt, 60, menuEntity.getDineInHidden());
        bind(insertMenuStmt, 61, menuEntity.getTakeoutHidden());
        bind(insertMenuStmt, 62, menuEntity.getCurbsideHidden());
        bind(insertMenuStmt, 63, menuEntity.getDeliveryHidden());
        bind(insertMenuStmt, 64, menuEntity.getItemCaption());
        bind(insertMenuStmt, 65, menuEntity.getItemCaptionDays());
        bind(insertMenuStmt, 66, menuEntity.getSubAttrCatBehaviour());
        // executeInsert throws on failure, unlike SQLiteDatabase.insert, so a bad row ends the
        // calling loop.
        insertMenuStmt.executeInsert();
    }

	/**
	 * Inserts suggested items as menuitems rows under the given ScItemId, site and category in one
	 * transaction. The loop variable is a MenuEntity, which compiles only because
	 * SuggestedItemList is a MenuEntity subtype. Whatever the entity holds, volume and position
	 * are stored empty, attQuantity as "0", and ComboCatid and ItemCaptionDays as "".
	 */
	public void insertSuggestiveMenuItems(ArrayList<SuggestedItemList> menuList, String siteId, String catId, String scItemId) {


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

			// Suggested items always start with no volume or position, whatever their attrFlag.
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

			database.insert("menuitems", null, values);
			values.clear();
		}
		database.setTransactionSuccessful();
		database.endTransaction();

    }

    /**
     * Inserts upsell items as menuitems rows in one transaction, rolled back on any exception;
     * LoadMenuTable calls it with cat_id "10001" and ScItemId "0". ComboCatid is copied from the
     * entity, and attrFlag must not be null because equalsIgnoreCase is called on it.
     */
    public void insertUpsellMenuItems(ArrayList<MenuEntity> menuList, String siteId, String catId, String scItemId) {


        ContentValues values = new ContentValues();
        database.beginTransaction();
        try {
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
        } finally {
            database.endTransaction();
        }

    }

    /**
     * Inserts quick-serve items, adding MaxOrder, ItemModifiers, SubCatName and SubCatDispOrder.
     * itemSelected and attQuantity start at "0", and AttrCatGroup, ComboCatid, ItemCaptionDays,
     * volume and position start empty.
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
            // Quick-serve rows start unselected; update_Item_Selected changes this later.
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
            // AttrCatGroup is empty, so every category of these rows counts as non-Customize in
            // the group queries.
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
            // An empty or null SubCatName is stored as the marker "hideHeader" rather than as an
            // empty string.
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
     * Inserts downloaded items as menuitems rows in one transaction that rolls back on any
     * exception. catId is written to both cat_id and ComboCatid, so the rows answer both the
     * regular and the combo queries; combo_item_id and combo_id come from the entity.
     * Availability, calorie, hidden and caption columns are not written here.
     */
    public void insertMenuitemsshopping_fav(ArrayList<MenuEntity> menuList, String siteId, String catId,  String scItemId) {


		ContentValues values = new ContentValues();
		database.beginTransaction();
		try {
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

            values.put("ComboCatid", catId);
            values.put("combo_item_id", menu.getComboItemId());
            values.put("combo_id", menu.getComboId());

			database.insert("menuitems", null, values);
			values.clear();
		}
		database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}

	}

	// Returns true when a required attribute category has no preselected attribute.
	public boolean isItemFoundWithoutPreSelection(String itemId, String catId, String siteId, String comboId){
		// catId is bound against ScItemId in both queries. Categories are walked in group order,
		// then numeric display order, and each one's attribute rows are scanned for an
		// attrIsPreselected equal to 'true' in any case. A required category (attrCatIsRequired
		// 'true' in any case) with none found ends the walk with true; otherwise the flag resets
		// before the next category. Example: required A with a preselected row followed by
		// required B without one returns true, while A alone returns false.
		boolean foundPreselected = false;
		String query = "Select distinct attrCategory,attrCatIsRequired from menuitems where itemId= ?";
		query = query +" and ScItemId = ? and siteid=? and ComboCatid=?  order by AttrCatGroup,CAST(attrCatDispOrder AS INTEGER)";
		String[] queryArgs = new String[]{String.valueOf(itemId), String.valueOf(catId), String.valueOf(siteId), String.valueOf(comboId)};
		Cursor cursor1 = this.database.rawQuery(query, queryArgs);
		Cursor cursor2 = null;
		while (cursor1 != null && cursor1.moveToNext()) {
			String mAttrCategory = cursor1.getString(cursor1.getColumnIndex("attrCategory"));
			String attrCatIsRequired = cursor1.getString(cursor1.getColumnIndex("attrCatIsRequired"));
			boolean isSelectionRequired = !TextUtils.isEmpty(attrCatIsRequired) && attrCatIsRequired.equalsIgnoreCase("true");
			String[] allColumnsAttrName = {"distinct attrName", "attrCatIsRequired", "attrIsPreselected"};
			String whereClauseAttrName = "attrCategory=? and itemId=? and siteid=? and ScItemId=?";
			String[] whereArgsAttrName = new String[]{mAttrCategory, itemId, siteId, catId};
			// A new cursor is opened for each category, and the previous one is closed first.
			if (cursor2 != null)
				cursor2.close();
			// Putting "distinct" inside the first column name makes query produce SELECT distinct
			// attrName, and so on. This inner query does not filter on ComboCatid, so rows of the
			// same item, site and ScItemId under any combo category count.
			cursor2 = this.database.query("menuitems", allColumnsAttrName, whereClauseAttrName, whereArgsAttrName, null, null, null);
			while (cursor2 != null && cursor2.moveToNext()) {
				String defaultAttribute = cursor2.getString(cursor2.getColumnIndex("attrIsPreselected"));
				if ((!TextUtils.isEmpty(defaultAttribute)) && defaultAttribute.equalsIgnoreCase("true")) {
					foundPreselected = true;
				}
			}
			// Stops at the first required category with nothing preselected; the true result
			// survives because the break skips the reset below.
			if(isSelectionRequired && !foundPreselected){
				foundPreselected = true;
				break;
			}
			// The reset makes each category count only its own rows.
			foundPreselected = false;
		}
		if (cursor2 != null)
			cursor2.close();
		if (cursor1 != null)
			cursor1.close();
		return foundPreselected;
	}

	/**
	 * Writes upsell links (upsell category, category, sub category and item id) for one site into
	 * menuUpsellItems in one transaction; getUpSellMenuitem reads them back.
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

			database.insert("menuUpsellItems", null, values);
			values.clear();
		}
		database.setTransactionSuccessful();
		database.endTransaction();

	}


	/**
	 * Has to run before most other methods; each call replaces the field with the helper's
	 * writable database.
	 */
	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Resets both flags to their defaults for one combo entry, selected by combo_item_id as well
	 * as item, ScItemId and site; other entries of the same combo are untouched.
	 */
	public void resetComboMenuItemsToDefault(String scItemId, String siteId, String itemId, String comboItemId) {
		String updateQuery = "Update menuitems set attrIsPreselected = attrDefaultValue ,SubAttrIsPreselected = subAttrDefaultValue"
				+ " where ScItemId=? and siteid=? and combo_item_id=? and itemId=?";
		database.execSQL(updateQuery, new Object[] { String.valueOf(scItemId), String.valueOf(siteId),
				String.valueOf(comboItemId), String.valueOf(itemId) });
	}

	/**
	 * Resets only attribute flags, and only on the base rows with ScItemId '0'; sub attribute
	 * flags and copies under other ScItemIds are left as they are.
	 */
	public void resetflag(String itemId, String siteId, String catId) {
		String updateQuery = "Update menuitems set attrIsPreselected = attrDefaultValue where itemId=?"
				+ " and ScItemId='0' and siteid=? and cat_id =?";
		database.execSQL(updateQuery, new Object[] { String.valueOf(itemId), String.valueOf(siteId),
				String.valueOf(catId) });
	}

	/**
	 * Sets combo_menu_item_exists to 1 on the matching edit_combo_details rows. Returns true when
	 * at least one row changed, and false when either id is null or nothing matched.
	 * comboEditDetailMenuItemsExists reads the flag back.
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

	/**
	 * Overrides the text a replay stored; the next replay that meets a special instruction row
	 * replaces it again.
	 */
	public void setShoppingSpecialInstructions(String shoppingSpecialInstructions) {
		this.shoppingSpecialInstructions = shoppingSpecialInstructions;
	}

	/**
	 * Stores itemSelected on every row of the item copy; getAllQuickServeItem reads this value
	 * back.
	 */
	public void update_Item_Selected(String itemSelected, String itemId, String scItemId, String siteId, String catId) {
		ContentValues values = new ContentValues();
		values.put("itemSelected", itemSelected);
		database.update("menuitems", values, "itemId = ?  and ScItemId=? and  siteid=? and cat_id=?",
				new String[] { itemId, scItemId, siteId, catId });
	}

	/**
	 * Sets attrIsPreselected on the rows of one attribute under a combo category. Other attributes
	 * of the category keep their flags, so clearing them, as the replay does for single select, is
	 * not part of this call.
	 */
	public void update_byAttrComboName(String attrName, String isPreselected, String itemId, String attrCategory,
			String scItemId, String attrId, String siteId, String comboCatId) {
		ContentValues values = new ContentValues();
		values.put("attrIsPreselected", isPreselected);
		database.update("menuitems", values,
				"attrName = ? and itemId = ? and attrCategory= ? and ScItemId=? and attrId=? and siteid=? and ComboCatid=?",
				new String[] { attrName, itemId, attrCategory, scItemId, attrId, siteId, comboCatId });
	}

	/**
	 * Regular-category counterpart of update_byAttrComboName, matching cat_id.
	 */
	public void update_byAttrName(String attrName, String isPreselected, String itemId, String attrCategory,
			String scItemId, String attrId, String siteId, String catId) {
		ContentValues values = new ContentValues();
		values.put("attrIsPreselected", isPreselected);
		database.update("menuitems", values,
				"attrName = ? and itemId = ? and attrCategory= ? and ScItemId=? and attrId=? and siteid=? and cat_id=?",
				new String[] { attrName, itemId, attrCategory, scItemId, attrId, siteId, catId });
	}

	/**
	 * Stores the chosen position and volume on the rows of one attribute of the item copy, matched
	 * by attrId rather than by category, so getAllCheckeditem returns them afterwards.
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
	 * Combo counterpart matching ComboCatid. Unlike the regular version it has no catch, so an
	 * exception from update reaches the caller.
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
	 * Sets SubAttrIsPreselected on the rows of one sub attribute, matched by name and id within
	 * the category of the item copy; the attribute flag is not touched.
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
	 * Combo counterpart of update_subattribute, matching ComboCatid.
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

	/**
	 * Resolves upsell links to full items with one query per link, keeping link order and sorting
	 * each link's rows by numeric itemDispOrder. When the link has a sub category id, rows must
	 * also match subcat_id; an empty one drops that filter. getSubCatId must not return null,
	 * since isEmpty is called on it.
	 */
	public ArrayList<MenuEntity> getUpSellMenuitem(ArrayList<P4UpsellItem> p4UpsellItemArrayList, String siteId)
	{
		ArrayList<MenuEntity> arrayList = new ArrayList<MenuEntity>();
		for (P4UpsellItem p4UpsellItem:p4UpsellItemArrayList)
		{
			String selectQuery;
			String[] selectionArgs;
			if (!p4UpsellItem.getSubCatId().isEmpty()) {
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
			// A fresh cursor per link, closed at the end of each pass.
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
	 * Fills one MenuEntity from the rows of the item copy. When several distinct rows match, each
	 * overwrites the previous, so the last one read wins; with no match, the entity comes back
	 * unfilled rather than null. subcat_id, cat_id and ComboCatid are not read.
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
				item.setDineInHidden(cursor.getString(cursor.getColumnIndex("DineInHidden")));
				item.setCurbsideHidden(cursor.getString(cursor.getColumnIndex("CurbsideHidden")));
				item.setTakeoutHidden(cursor.getString(cursor.getColumnIndex("TakeoutHidden")));
				item.setDeliveryHidden(cursor.getString(cursor.getColumnIndex("DeliveryHidden")));
				item.setItemCaption(cursor.getString(cursor.getColumnIndex("ItemCaption")));
				item.setItemCaptionDays(cursor.getString(cursor.getColumnIndex("ItemCaptionDays")));

			}
			if (cursor != null)
				cursor.close();
			return item;
	}
}
