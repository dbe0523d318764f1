/*
 * Stores a food-ordering cart in SQLite across four tables: cart lines in shoppingcart, attribute
 * choices per line in shoppingcartxml, grouped attribute summaries in shoppingcartxmlchildview,
 * and availability counts in itemavailable. open() must run before any other call, because every
 * query, insert and delete goes through the database handle it assigns.
 * getAllShoppingCartXmlByItemId walks attribute rows sorted by parent name and passes each row to
 * createNewValue, which builds comma-joined display strings in instance fields. On each change of
 * parent name, and at the end, those strings are flushed into shoppingcartxmlchildview, where
 * getChildViewData reads them back. Attribute names that match an availability list are wrapped in
 * red bold font tags and collected in tempAttrList.
 */
package com.quarinix.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quarinix.android.baseobject.ShoppingCartCount;
import com.quarinix.android.baseobject.ShoppingCartList;
import com.quarinix.android.baseobject.ShoppingCartXmlData;
import com.quarinix.android.baseobject.XmlData;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Holds one database handle plus scratch fields (parentValue, NoValueString, parentKey, ItemId,
 * scItemId, firstelement) that getAllShoppingCartXmlByItemId and createNewValue share, so a
 * grouping run must finish before another starts on the same instance.
 */
public class ShoppingCart {

	/**
	 * Column names used both by insertShoppingCartXml and by the shoppingcartxml queries, so
	 * changing one constant renames the column on both the write and the read side.
	 */
	private static final String ATTR_PLU = "attrPLU";

	private static final String ATTR_CAT_BEHAV = "attrCatBehav";

	private static final String PVAV_NOTE = "pvav_note";

	private final BjsDBOpenHelper dbHelper;

	/**
	 * Stays null until open() is called; every other public method except close() dereferences it.
	 */
	private SQLiteDatabase database;

	/**
	 * scitemId of the group being built, taken from its first row and used when that group is
	 * flushed.
	 */
	private String scItemId;

    private static final String PARENT_NAME = "parentname";

	private static final String PVAV_VALUE = "pvav_value";

	/**
	 * Column holding a comma-separated availability list that createNewValue compares against each
	 * row's pvav_value or attrPLU.
	 */
	private static final String SHOPPING_ATTRIBUTE_AVAILABILITY = "shoppingXml_AttrAvailabilityTempList";
	

	/**
	 * Maps the attrListKey passed to getAllShoppingCartXmlByItemId to the plain names of matched
	 * attributes, without duplicates. Nothing in this class clears it, so entries pile up across
	 * calls on one instance.
	 */
	public HashMap<String, List<String>> tempAttrList = new HashMap<String, List<String>>();

	/**
	 * Comma-joined names of the current group, flushed under the group's parent name and reset to
	 * "" after each flush.
	 */
	private String parentValue = "";

	/**
	 * ItemId of the current group, set at the group's first row and read when the group is
	 * flushed.
	 */
	private String ItemId = "";

	/**
	 * Set to true by getAllShoppingCartXmlByItemId just before the first row of each group;
	 * createNewValue reads it and sets it back to false.
	 */
	private boolean firstelement = false;

	/**
	 * Comma-joined names that are flushed under the fixed key "No" rather than the parent name.
	 */
	private String NoValueString = "";

	/**
	 * Parent name of the current group. It is still the previous group's name when the flush runs
	 * at a group change, so pending values are written under the right key.
	 */
	private String parentKey = "";

	

	public ShoppingCart(final Context context) {

		PreferenceStore.getMemoryPrefsForTable(context).getString("siteid", null);
		// Only builds the helper; no connection is made until open().
		dbHelper = new BjsDBOpenHelper(context, null);

	}

	
	/**
	 * Appends pvav_value to the list stored under key s, creating the list on first use. A value
	 * already in the list is skipped, so adding "A" twice under one key leaves ["A"].
	 */
	private void checkHashMap(String s, String pvav_value) {
		
		if (tempAttrList.get(s) != null) {

			List<String> addList = tempAttrList.get(s);
			
			if (!addList.contains(pvav_value)) {
				addList.add(pvav_value);
				tempAttrList.put(s, addList);
			}
		} else {
			// Copied into an ArrayList because the list from Arrays.asList has a fixed size, and a
			// later add on it would throw.
			List<String> addList = new ArrayList<String>(Arrays.asList(pvav_value));
			tempAttrList.put(s, addList);
		}
		
	}

	// Builds the display value of an attribute row; entries found in the availability list
	// are highlighted and recorded in tempAttrList under the given key.
	private void createNewValue(final String parentname, String pvav_name, String pvav_note,
			String attrCatBehav, String pvav_position, String pvav_volume, String pvav_value,
			String shoppingXml_AttrAvailabilityTempList, String attrListKey, String parentPLU) {

		// First row of a parent-name group: resets the group's value instead of appending to it.
		if (firstelement) {

			// A note counts as absent when it is null, empty or the text "null" in any case.
			if (pvav_note == null || pvav_note.equalsIgnoreCase("") || pvav_note.equalsIgnoreCase("null")) {

				if ((shoppingXml_AttrAvailabilityTempList != null)
						&& (!shoppingXml_AttrAvailabilityTempList.equalsIgnoreCase(""))) {

					// A list with a comma is split and each part trimmed before comparing. For
					// example, "12, 15" gives "12" and " 15", so a pvav_value of "15" matches the
					// second entry. A list without a comma is compared whole.
					if (shoppingXml_AttrAvailabilityTempList.contains(",")) {

						final List<String> availList = Arrays.asList(shoppingXml_AttrAvailabilityTempList
								.split(","));

						for (int i = 0; i < availList.size(); i++) {

							// Without a note, a row is highlighted when either its pvav_value or
							// the parent PLU appears in the list.
							if (((pvav_value != null) && pvav_value.trim()
                                    .equalsIgnoreCase((availList.get(i)).trim())) || (parentPLU != null && (parentPLU.trim()).equalsIgnoreCase((availList.get(i))
                                    .trim()))) {
                                // Recorded before the font tags are added, so tempAttrList
                                // receives the plain name on the first match.
                                checkHashMap(attrListKey, pvav_name);
								
								pvav_name = "<font color =\"#ad2d2f\"><b>" + pvav_name
										+ "</b></font>";
							}
						}

					} else {

						if (((pvav_value != null) && pvav_value.trim()
                                .equalsIgnoreCase(shoppingXml_AttrAvailabilityTempList.trim())) || (parentPLU != null && (parentPLU.trim()).equalsIgnoreCase(shoppingXml_AttrAvailabilityTempList
                                .trim()))) {
                            checkHashMap(attrListKey, pvav_name);
							pvav_name = "<font color =\"#ad2d2f\"><b>" + pvav_name + "</b></font>";

						}
					}

				}

				// Replaces any earlier parentValue, whether or not the name was highlighted.
				this.parentValue = pvav_name;

			} else {

				// First row that has a note: only the parent PLU is matched, and the name becomes
				// parentValue only when an availability list exists.
				if ((shoppingXml_AttrAvailabilityTempList != null)
						&& (!shoppingXml_AttrAvailabilityTempList.equalsIgnoreCase(""))) {

					if (shoppingXml_AttrAvailabilityTempList.contains(",")) {

						final List<String> availList = Arrays.asList(shoppingXml_AttrAvailabilityTempList
								.split(","));

						for (int i = 0; i < availList.size(); i++) {

							if (parentPLU != null && (parentPLU.trim().equalsIgnoreCase((availList.get(i)).trim()))) {
								checkHashMap(attrListKey, pvav_name);
								pvav_name = "<font color =\"#ad2d2f\"><b>" + pvav_name
										+ "</b></font>";

							}
						}

					} else {

						if (parentPLU != null && (parentPLU.trim().equalsIgnoreCase(shoppingXml_AttrAvailabilityTempList
								.trim()))) {
                            checkHashMap(attrListKey, pvav_name);
							pvav_name = "<font color =\"#ad2d2f\"><b>" + pvav_name + "</b></font>";

						}
					}

					this.parentValue = pvav_name;

				} else if (attrCatBehav.equalsIgnoreCase("Multi-Select")) {

					// attrCatBehav is dereferenced here, so on this path it must be non-null or
					// the call throws.
					this.parentValue = pvav_name;

				} else {

					// With a note, no availability list and behaviour other than Multi-Select, the
					// name goes to the "No" bucket and parentValue is left unchanged.
					NoValueString = pvav_name;

				}

			}

			// Later rows of the same group take the append branches below.
			this.firstelement = false;

		} else {

			// Later row that has a note: matched on pvav_value only.
			if ((pvav_note != null)
					&& (!pvav_note.equalsIgnoreCase("") && !pvav_note.equalsIgnoreCase("null"))) {

				if ((shoppingXml_AttrAvailabilityTempList != null)
						&& (!shoppingXml_AttrAvailabilityTempList.equalsIgnoreCase(""))) {

					if (shoppingXml_AttrAvailabilityTempList.contains(",")) {

						final List<String> availList = Arrays.asList(shoppingXml_AttrAvailabilityTempList
								.split(","));

						for (int i = 0; i < availList.size(); i++) {

							if (pvav_value != null && ((pvav_value.trim().equalsIgnoreCase((availList.get(i)).trim())))) {

                                checkHashMap(attrListKey, pvav_name);

								pvav_name = "<font color =\"#ad2d2f\"><b>" + pvav_name
										+ "</b></font>";
							}
						}

					} else {

						if (pvav_value != null && ((pvav_value.trim().equalsIgnoreCase(shoppingXml_AttrAvailabilityTempList
								.trim())))) {
                            checkHashMap(attrListKey, pvav_name);
							pvav_name = "<font color =\"#ad2d2f\"><b>" + pvav_name + "</b></font>";

						}
					}

					// Overwrites parentValue rather than appending, so in this branch only the
					// last noted row of a group survives.
					this.parentValue = pvav_name;

				} else {

					// Joined with a leading comma even when NoValueString is empty, for example ""
					// then ",Onion"; the flush strips that first comma.
					NoValueString = NoValueString + "," + pvav_name;

				}

			} else {

				// Multi-Select or blank behaviour collects several names; any other behaviour
				// keeps a single name (see the else branch below).
				if (attrCatBehav.equalsIgnoreCase("Multi-Select") || attrCatBehav.equalsIgnoreCase("")) {

					// A row with a value is matched on pvav_value; a row without one falls back to
					// the parent PLU.
					if (pvav_value != null && !pvav_value.equalsIgnoreCase("")) {

						if (shoppingXml_AttrAvailabilityTempList != null && (!shoppingXml_AttrAvailabilityTempList.equalsIgnoreCase(""))) {

							if (shoppingXml_AttrAvailabilityTempList.contains(",")) {

								final List<String> availList = Arrays
										.asList(shoppingXml_AttrAvailabilityTempList.split(","));

								for (int i = 0; i < availList.size(); i++) {

									if (((pvav_value.trim().equalsIgnoreCase((availList.get(i)).trim())))) {
                                        checkHashMap(attrListKey, pvav_name);
										pvav_name = "<font color =\"#ad2d2f\"><b>" + pvav_name
												+ "</b></font>";

									}
								}

							} else {

								if (((pvav_value.trim()
										.equalsIgnoreCase(shoppingXml_AttrAvailabilityTempList
												.trim())))) {
                                    checkHashMap(attrListKey, pvav_name);
									pvav_name = "<font color =\"#ad2d2f\"><b>" + pvav_name
											+ "</b></font>";

								}
							}

						}

						// Appended only if the name, or its text before "(", is not already in
						// parentValue. For example, "Wheat" then "Rye" gives "Wheat,Rye".
						if (!isValueContainsData(this.parentValue, pvav_name)) {

							this.parentValue = this.parentValue + "," + pvav_name;
						}
					} else {

						// Matching needs both a parent PLU and a non-empty list; otherwise the
						// name is appended unhighlighted.
						if (parentPLU != null
								&& ((shoppingXml_AttrAvailabilityTempList != null) && (!shoppingXml_AttrAvailabilityTempList
										.equalsIgnoreCase("")))) {

							if (shoppingXml_AttrAvailabilityTempList.contains(",")) {

								final List<String> availList = Arrays
										.asList(shoppingXml_AttrAvailabilityTempList.split(","));

								for (int i = 0; i < availList.size(); i++) {

									if (((parentPLU.trim().equalsIgnoreCase((availList.get(i)).trim())))) {
                                        checkHashMap(attrListKey, pvav_name);
										pvav_name = "<font color =\"#ad2d2f\"><b>" + pvav_name
												+ "</b></font>";

									}
								}

							} else {

								if (((parentPLU.trim()
										.equalsIgnoreCase(shoppingXml_AttrAvailabilityTempList
												.trim())))) {
                                    checkHashMap(attrListKey, pvav_name);
									pvav_name = "<font color =\"#ad2d2f\"><b>" + pvav_name
											+ "</b></font>";

								}
							}

						}

						if (!isValueContainsData(this.parentValue, pvav_name)) {

							this.parentValue = this.parentValue + "," + pvav_name;

						}

					}

				} else {

					// Single-choice behaviour: the name is matched on the parent PLU only.
					if (shoppingXml_AttrAvailabilityTempList != null && (!shoppingXml_AttrAvailabilityTempList.equalsIgnoreCase(""))) {

						if (shoppingXml_AttrAvailabilityTempList.contains(",")) {

							final List<String> availList = Arrays.asList(shoppingXml_AttrAvailabilityTempList
									.split(","));
							for (int i = 0; i < availList.size(); i++) {

								if (parentPLU != null && ((parentPLU.trim().equalsIgnoreCase((availList.get(i)).trim())))) {
                                    checkHashMap(attrListKey, pvav_name);
									pvav_name = "<font color =\"#ad2d2f\"><b>" + pvav_name
											+ "</b></font>";

								}
							}

						} else {

							if (parentPLU != null && ((parentPLU.trim()
									.equalsIgnoreCase(shoppingXml_AttrAvailabilityTempList.trim())))) {
                                checkHashMap(attrListKey, pvav_name);
								pvav_name = "<font color =\"#ad2d2f\"><b>" + pvav_name
										+ "</b></font>";

							}
						}
					}

					// Each later row replaces the value, so the group keeps only its last row's
					// name.
					this.parentValue = pvav_name;

				}
			}
		}
	}

	/**
	 * Writes one summary row for a group. The parentKey argument is either the group's parent name
	 * or "No".
	 */
	private void insertChildViewData(final String itemId, final String parentKey,
			final String pvavName, final String scItemId, final String siteId, final String catId) {

		final ContentValues initialValues = new ContentValues();
        initialValues.put("child_itemid", itemId);

		initialValues.put("child_catid", catId);

		initialValues.put("siteId", siteId);

		initialValues.put("child_parentname", parentKey);

		initialValues.put("child_parentvalue", pvavName);

		initialValues.put("scitemId", scItemId);

		database.insert("shoppingcartxmlchildview", null, initialValues);
	}

	/**
	 * Tests whether completeValue already holds pvavName or its text before the first "(". For
	 * example, "Cheese(extra)" already holds "Cheese(light)", because the base "Cheese" is found.
	 */
	private boolean isValueContainsData(final String completeValue, final String pvavName) {

		try {
			
			final String[] parts = pvavName.split("\\(");
			// "(".split gives an empty array, so the whole name is used as the base. A name that
			// starts with "(", such as "(x)", has an empty base, which every string contains, so
			// the result is true.
			final String baseName = parts.length > 0 ? parts[0] : pvavName;

			if (completeValue.contains(pvavName) || completeValue.contains(baseName)) {
				return true;
			} else {
				return false;
			}

		} catch (Exception e) {
			// A null argument throws inside the try and comes back as false.
			return false;
		}
	}

	// Gets the attribute names and categories stored for an item
	public ArrayList<ShoppingCartXmlData> Getattrnameandcategory(final String itemId,
			final String scItemId, final String siteId, final String catId) {

		String query = null;

        String query1 = "SELECT "+ PARENT_NAME + ",pvav_name,"
                + PVAV_NOTE + "," + ATTR_CAT_BEHAV+",scitemId,attrId,"
                +PVAV_VALUE+","+SHOPPING_ATTRIBUTE_AVAILABILITY + ","+ATTR_PLU+" from shoppingcartxml where itemId =?";
        String query2 = " and scitemId =?";
        // Four placeholders bound in order: itemId, scItemId, siteId, catId.
        query = query1 + query2 + " and siteId=? and catid =?";

		// String.valueOf turns a null argument into the text "null", which is then bound as that
		// literal.
		final Cursor cursor = database.rawQuery(query,
				new String[] {String.valueOf(itemId), String.valueOf(scItemId),
						String.valueOf(siteId), String.valueOf(catId)});

		// On an empty result moveToFirst fails and isAfterLast is already true, so an empty list
		// is returned.
		cursor.moveToFirst();

		final ArrayList<ShoppingCartXmlData> al = new ArrayList<ShoppingCartXmlData>();

		while (!cursor.isAfterLast()) {

			ShoppingCartXmlData shoppingCartXmlData = new ShoppingCartXmlData();
			shoppingCartXmlData.setAttrCategory(cursor.getString(cursor.getColumnIndex(PARENT_NAME)));
			shoppingCartXmlData.setAttrName(cursor.getString(cursor.getColumnIndex("pvav_name")));
			shoppingCartXmlData.setAttrCatBehave(cursor.getString(cursor.getColumnIndex(ATTR_CAT_BEHAV)));
			shoppingCartXmlData.setScItemId(cursor.getString(cursor.getColumnIndex("scitemId")));
			shoppingCartXmlData.setNotes(cursor.getString(cursor.getColumnIndex(PVAV_NOTE)));
			// The result's attrId is filled from the pvav_value column, not from the selected
			// attrId column.
			shoppingCartXmlData.setAttrId(cursor.getString(cursor.getColumnIndex(PVAV_VALUE)));
			shoppingCartXmlData.setAttrPLU(cursor.getString(cursor.getColumnIndex(ATTR_PLU)));
			shoppingCartXmlData
					.setShoppingXml_AttrAvailabilityTempList(cursor.getString(cursor.getColumnIndex(SHOPPING_ATTRIBUTE_AVAILABILITY)));
			al.add(shoppingCartXmlData);

			cursor.moveToNext();
		}

		cursor.close();
		return al;
	}

	/**
	 * Closes through the helper; open() must be called again before further use.
	 */
	public void close() {
		dbHelper.close();
	}

	/**
	 * Removes attribute rows matching item, category and name. Summary rows already written to
	 * shoppingcartxmlchildview stay.
	 */
	public void deleteChildNameForSubAttr(final String itemId, final String catId,
			final String pvavName) {
		String query1 = "DELETE FROM shoppingcartxml";
        String query2 = " where ItemId=?";
        String query3 = " and catid=?";
        String query4 = " and pvav_name=?";
        String query = query1 + query2 + query3 + query4;
		database.execSQL(query, new Object[] {String.valueOf(itemId), String.valueOf(catId),
				String.valueOf(pvavName)});
	}

	/**
	 * Clears every row of itemavailable.
	 */
	public void deleteItemAvailable() {
		database.delete("itemavailable", null, null);
	}

	/**
	 * Clears every cart line; the attribute and summary tables are cleared separately.
	 */
	public void deleteShoppingCart() {

		database.delete("shoppingcart", null, null);
	}

	public void deleteShoppingCartXml() {
		database.delete("shoppingcartxml", null, null);
	}

	public void deleteShoppingCartXmlChild() {
		database.delete("shoppingcartxmlchildview", null, null);
	}

	/**
	 * Reads every cart line, newest DateCreated first, into one ShoppingCartList per row. Returns
	 * an empty list when the cart is empty.
	 */
	public ArrayList<ShoppingCartList> getAllItemId() {

		ArrayList<ShoppingCartList> al = new ArrayList<ShoppingCartList>();

        String query1 = "select AttributeXml,shopping_catid,ItemId,Quantity,SCItemId,SizeCatId,SubCatId,productname,price,ItemTaxType,itempriceoriginal"
        +",attrcatdineinonly,siteId,AttrAvailabilityTempList,ItemAvailability,ItemAvailabilityTemp,ForceOrderPayment,PayNowLater,"+
        "ComboCatDesc,ShoppingComboCatId,ComboCatName,ComboCatPick,ComboDesc,ComboGroupId,ComboId,ComboItemId,"+
        "ComboName,ComboPrice,ComboPriceType,itemPLU,ProductUpCharge,"+
        "ComboOrderPrepTime, ComboCatQty,OrderDiscount,OrderSubTotal, OrderTax,DeliveryFee,DeliveryCharge";
        String query =query1+" from shoppingcart order by DateCreated DESC";

		final Cursor cursor = database.rawQuery(query, null);

		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {

			ShoppingCartList shoppingCartList = new ShoppingCartList();
			shoppingCartList.setAttributeXml(cursor.getString(cursor.getColumnIndex("AttributeXml")));
			shoppingCartList.setCatId(cursor.getString(cursor.getColumnIndex("shopping_catid")));
			shoppingCartList.setItemId(cursor.getString(cursor.getColumnIndex("ItemId")));
			shoppingCartList.setSubCatId(cursor.getString(cursor.getColumnIndex("SubCatId")));
			shoppingCartList.setQuantity(cursor.getString(cursor.getColumnIndex("Quantity")));
			shoppingCartList.setSCItemId(cursor.getString(cursor.getColumnIndex("SCItemId")));
			shoppingCartList.setSizeCatId(cursor.getString(cursor.getColumnIndex("SizeCatId")));
			shoppingCartList.setItemName(cursor.getString(cursor.getColumnIndex("productname")));
			shoppingCartList.setItemPrice(cursor.getString(cursor.getColumnIndex("price")));
			shoppingCartList.setComboCatQty(cursor.getString(cursor.getColumnIndex("ComboCatQty")));
			shoppingCartList.setItemTaxType(cursor.getString(cursor.getColumnIndex("ItemTaxType")));
			shoppingCartList.setItemOriginalPrice(cursor
                    .getString(cursor
                            .getColumnIndex("itempriceoriginal")));
			shoppingCartList.setAttrCatDineInOnly(cursor.getString(cursor.getColumnIndex("attrcatdineinonly")));
			shoppingCartList.setSiteId(cursor.getString(cursor.getColumnIndex("siteId")));
			shoppingCartList.setAttrAvailabilityTempList(cursor
                    .getString(cursor
                            .getColumnIndex("AttrAvailabilityTempList")));
            
            shoppingCartList.setIsAvailable(cursor
                    .getString(cursor
                            .getColumnIndex("ItemAvailability")));
			
            shoppingCartList.setItemAvailabilityTemp(cursor
                    .getString(cursor
                            .getColumnIndex("ItemAvailabilityTemp")));
            
			shoppingCartList.setForceOrderPayment(cursor
                    .getString(cursor
                            .getColumnIndex("ForceOrderPayment")));
            
            shoppingCartList.setPayNowLater(cursor
                    .getString(cursor
                            .getColumnIndex("PayNowLater")));
			
            shoppingCartList.setComboCatDesc(cursor
                    .getString(cursor.getColumnIndex("ComboCatDesc")));
            
            shoppingCartList.setComboCatId(cursor
                    .getString(cursor.getColumnIndex("ShoppingComboCatId")));
			
            shoppingCartList.setComboCatName(cursor
                    .getString(cursor
                            .getColumnIndex("ComboCatName")));
            
            shoppingCartList.setComboCatPick(cursor
                    .getString(cursor
                            .getColumnIndex("ComboCatPick")));
			
            shoppingCartList.setComboDesc(cursor
                    .getString(cursor.getColumnIndex("ComboDesc")));
            
            shoppingCartList.setComboGroupId(cursor
                    .getString(cursor.getColumnIndex("ComboGroupId")));
            
            shoppingCartList.setComboId(cursor.getString(cursor
                    .getColumnIndex("ComboId")));
			
            shoppingCartList.setComboItemId(cursor
                    .getString(cursor.getColumnIndex("ComboItemId")));
            
            shoppingCartList.setComboName(cursor
                    .getString(cursor.getColumnIndex("ComboName")));
            
            shoppingCartList.setComboPrice(cursor
                    .getString(cursor.getColumnIndex("ComboPrice")));
			
            shoppingCartList.setComboPriceType(cursor
                    .getString(cursor.getColumnIndex("ComboPriceType")));
            
            shoppingCartList.setItemPLU(cursor.getString(cursor
                    .getColumnIndex("itemPLU")));
			
            shoppingCartList.setProductUpCharge(cursor
                    .getString(cursor
                            .getColumnIndex("ProductUpCharge")));
            
            shoppingCartList.setComboOrderPrepTime(cursor
                    .getString(cursor
                            .getColumnIndex("ComboOrderPrepTime")));
			
            shoppingCartList.setOrderDiscount(cursor.getString(cursor
                    .getColumnIndex("OrderDiscount")));
            
            shoppingCartList.setOrderSubTotal(cursor.getString(cursor
                    .getColumnIndex("OrderSubTotal")));
			
            shoppingCartList
                    .setOrderTax(cursor.getString(cursor
                            .getColumnIndex("OrderTax")));
			
			shoppingCartList
					.setDeliveryCharge(cursor.getString(cursor.getColumnIndex("DeliveryCharge")));
           
			shoppingCartList
					.setDeliveryFee(cursor.getString(cursor.getColumnIndex("DeliveryFee")));
			al.add(shoppingCartList);
			cursor.moveToNext();
		}
		cursor.close();

		return al;
	}

	/**
	 * Rebuilds the summary rows for one cart line: it groups attribute rows by parent name, builds
	 * each group's text through createNewValue, and inserts one row per non-empty bucket. Returns
	 * nothing; results are read with getChildViewData.
	 */
	public void getAllShoppingCartXmlByItemId(String shoppingcartItemId, final String catId,
			final String cartScItemId, final String siteId, final String attrListKey) {

		String queryString1 = "select ";
		// Sorting by parent name keeps each group's rows contiguous, which the change detection
		// below depends on. Names within a group come in descending order.
		queryString1 += "ItemId,"+ PARENT_NAME+",pvav_name,"+ PVAV_NOTE + ",pvav_position,pvav_volume,scitemId," + ATTR_CAT_BEHAV +","+
				"attrId,"+ SHOPPING_ATTRIBUTE_AVAILABILITY+","+ PVAV_VALUE+","+ATTR_PLU
				+" from shoppingcartxml where ItemId=? and scitemId=?"
				+ " and siteId=? and catid =? order by " + PARENT_NAME
				+ ",pvav_name DESC";
		String query = queryString1;

		final Cursor c = database.rawQuery(query, new String[] {String.valueOf(shoppingcartItemId),
				String.valueOf(cartScItemId), String.valueOf(siteId), String.valueOf(catId)});
		if (c != null && c.getCount() > 0) {
			String currentAttr = "";
			if (c.moveToFirst()) {
				do {

					// A parent name different from the previous row's starts a new group.
					if (!currentAttr.equals(c.getString(c.getColumnIndex(PARENT_NAME)))) {

						// Skipped on the very first row, when there is no previous group to flush.
						if (!currentAttr.equals("")) {
							if (NoValueString.length() > 0) {

								if (NoValueString.startsWith(",")) {
									NoValueString = NoValueString.substring(1);
								}

								// The previous group's "No" bucket is written before its
								// parentValue, using ItemId and scItemId still holding that
								// group's values.
								insertChildViewData(ItemId, "No", NoValueString, scItemId, siteId,
										catId);
								NoValueString = "";
							}
							if (parentValue.length() > 0) {
								if (parentValue.startsWith(",")) {
									parentValue = parentValue.substring(1);
								}

								insertChildViewData(ItemId, parentKey, parentValue, scItemId,
										siteId, catId);
								parentValue = "";
							}

						}

						// Group fields are overwritten only after the flush, so the flush above
						// uses the previous group's keys.
						currentAttr = c.getString(c.getColumnIndex(PARENT_NAME));
						parentKey = c.getString(c.getColumnIndex(PARENT_NAME));

						ItemId = c.getString(c.getColumnIndex("ItemId"));
						String pvav_note = c.getString(c.getColumnIndex(PVAV_NOTE));
						String pvav_position = c.getString(c.getColumnIndex("pvav_position"));
						String pvav_volume = c.getString(c.getColumnIndex("pvav_volume"));
						scItemId = c.getString(c.getColumnIndex("scitemId"));
						String addOnCatagoryBehav = c.getString(c
								.getColumnIndex(ATTR_CAT_BEHAV));
						String attrId = c.getString(c.getColumnIndex(PVAV_VALUE));
						String shoppingXml_AttrAvailabilityTempList = c.getString(c
								.getColumnIndex(SHOPPING_ATTRIBUTE_AVAILABILITY));

						String attrPLU = c
								.getString(c.getColumnIndex(ATTR_PLU));

						// Makes createNewValue reset the group's value for this first row.
						firstelement = true;
						createNewValue(currentAttr, c.getString(c.getColumnIndex("pvav_name")), pvav_note, addOnCatagoryBehav,
								pvav_position, pvav_volume, attrId,
								shoppingXml_AttrAvailabilityTempList, attrListKey, attrPLU);
					} else {

						// Same group: the row's columns are passed straight through, and
						// createNewValue appends or replaces depending on note and behaviour.
						createNewValue(currentAttr,
								c.getString(c.getColumnIndex("pvav_name")), c.getString(c
                                        .getColumnIndex(PVAV_NOTE)), c
                                .getString(c.getColumnIndex(ATTR_CAT_BEHAV)),
                                c.getString(c.getColumnIndex("pvav_position")),
                                c.getString(c.getColumnIndex("pvav_volume")),
                        c.getString(c.getColumnIndex(PVAV_VALUE)), c.getString(c
                        .getColumnIndex(SHOPPING_ATTRIBUTE_AVAILABILITY)), attrListKey, c.getString(c.getColumnIndex(ATTR_PLU)));

					}

                } while (c.moveToNext());

                // Flushes the last group, which no change of parent name triggers. Here
                // parentValue is written before the "No" bucket, the reverse of the in-loop order.
                if (parentKey.length() > 0 && parentValue.equals("") == false) {
                    if (parentValue.startsWith(",")) {
                        parentValue = parentValue.substring(1);
                    }

                    insertChildViewData(ItemId, parentKey, parentValue, scItemId, siteId,
                            catId);
                    parentValue = "";
                }
                if (NoValueString.length() > 0) {

                    if (NoValueString.startsWith(",")) {
                        NoValueString = NoValueString.substring(1);
                    }

                    insertChildViewData(ItemId, "No", NoValueString, scItemId, siteId, catId);
                    NoValueString = "";
                }

            }

        }
        c.close();

    }

    /**
     * Returns AttributeXml values of matching cart lines. An empty scItemId filters by item and
     * category; otherwise an empty catId filters by item alone; otherwise all three are used.
     */
    public ArrayList<ShoppingCartList> getAttributeXmlData(String itemId, String catId, String scItemId) {

        ArrayList<ShoppingCartList> al = new ArrayList<ShoppingCartList>();
        String selectQuery = null;
        String[] selectArgs = null;
        // Checked before catId, so when both are empty the query matches category "". A null
        // scItemId throws here.
        if (scItemId.equals("")) {
            selectQuery = "select AttributeXml from "
                    + "shoppingcart where ItemId=? and "
                    + "shopping_catid=?";
            selectArgs = new String[] {String.valueOf(itemId), String.valueOf(catId)};
        } else if (catId.equals("")) {
            selectQuery = "select AttributeXml from "
                    + "shoppingcart where ItemId=?";
            selectArgs = new String[] {String.valueOf(itemId)};
        } else {
            selectQuery = "select AttributeXml from "
                    + "shoppingcart where ItemId=? and "
                    + "shopping_catid=? and SCItemId =?"
                    + " ";
            selectArgs = new String[] {String.valueOf(itemId), String.valueOf(catId),
                    String.valueOf(scItemId)};
        }
        Cursor cursor = database.rawQuery(selectQuery, selectArgs);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            ShoppingCartList shoppingCartList = new ShoppingCartList();
            shoppingCartList.setAttributeXml(cursor.getString(cursor
                    .getColumnIndex("AttributeXml")));

            al.add(shoppingCartList);
            cursor.moveToNext();
        }
        cursor.close();
        return al;
    }

    /**
     * Returns the key/value pairs written by the grouping flush for one cart line, in table order
     * since there is no ORDER BY. Keys are parent names or "No".
     */
    public ArrayList<XmlData> getChildViewData(String itemId, String catId, String siteId,
                                               String parentName, String scItemId) {

        ArrayList<XmlData> al = new ArrayList<XmlData>();
        String SelectQry = "select child_parentname,"
                + "child_parentvalue from "
                + "shoppingcartxmlchildview"
                + " where child_itemid=? and scitemId=? and siteId =? and "
                + "child_catid=?";

        Cursor cursor = database.rawQuery(SelectQry, new String[] {String.valueOf(itemId),
                String.valueOf(scItemId), String.valueOf(siteId), String.valueOf(catId)});
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            XmlData xmlData = new XmlData();

            xmlData.setKey(cursor.getString(cursor
                    .getColumnIndex("child_parentname")));

            xmlData.setValue(cursor.getString(cursor
                    .getColumnIndex("child_parentvalue")));
            al.add(xmlData);
            cursor.moveToNext();

        }
        cursor.close();
        return al;
    }

    /**
     * Inserts one itemavailable row per element; an empty list inserts nothing.
     */
    public void insertItemAvailable(final ArrayList<ShoppingCartCount> shoppingCartCount) {

        for (int i = 0; i < shoppingCartCount.size(); i++) {
            final ContentValues initialValues = new ContentValues();
            initialValues.put("ItemId", shoppingCartCount.get(i).getItemId());
            initialValues.put("Quantity", shoppingCartCount.get(i).getQuantity());
            initialValues.put("ItemAvailable", shoppingCartCount.get(i).getItemAvailable());
            database.insert("itemavailable", null,
                    initialValues);
        }
    }

    /**
     * Adds one cart line with its pricing, availability and combo columns. DateCreated sets the
     * order used by getAllItemId.
     */
    public void insertShoppingCart(final String attrXml, final String catId,
                                   final String dateCreated, final String itemId,
                                   final String quantity, final String sc_itemId,
                                   final String sizeCatId, final String subCatId, final String productName,
                                   final String price, final String itemTaxType,
                                   final String itemPriceOriginal, final String attrCatDineInOnly,
                                   final String siteId, final String attrAvailabTempList,
                                   final String mShoppingItemAvailability,
                                   final String mShoppingItemAvailabilityTemp,
                                   final String mShoppingItemForceOrderPayment,
                                   final String mShoppingItemPayNowLater, final String comboCatDesc,
                                   final String comboCatId, final String comboCatName,
                                   final String comboCatPick, final String comboDesc,
                                   final String comboGroupId, final String comboId,
                                   final String comboItemId, final String comboName,
                                   final String comboPrice, final String comboPriceType,
                                   final String itemPlu, final String payNowXml,
                                   final String comboCatSize, final String comboOfferXml,
                                   final String productUpCharge, final String comboOrderPrepTime,
                                   final String comboCatQty, final String orderDiscount,
                                   final String orderSubTotal, final String orderTax,
								   final String deliveryCharge, final String deliveryFee) {

        final ContentValues initialValues = new ContentValues();
        initialValues.put("AttributeXml", attrXml);

        initialValues.put("shopping_catid", catId);

        initialValues.put("DateCreated", dateCreated);

        initialValues.put("ItemId", itemId);

        initialValues.put("Quantity", quantity);

        initialValues.put("SCItemId", sc_itemId);

        initialValues.put("SizeCatId", sizeCatId);

        initialValues.put("SubCatId", subCatId);

        initialValues.put("productname", productName);

        initialValues.put("price", price);

        initialValues.put("ItemTaxType", itemTaxType);

        initialValues.put("itempriceoriginal", itemPriceOriginal);

        initialValues.put("attrcatdineinonly", attrCatDineInOnly);

        initialValues.put("siteId", siteId);

        initialValues.put("AttrAvailabilityTempList", attrAvailabTempList);

        initialValues.put("ItemAvailability", mShoppingItemAvailability);

        initialValues.put("ItemAvailabilityTemp", mShoppingItemAvailabilityTemp);

        initialValues.put("ForceOrderPayment", mShoppingItemForceOrderPayment);

        initialValues.put("PayNowLater", mShoppingItemPayNowLater);

        initialValues.put("ComboCatDesc", comboCatDesc);

        initialValues.put("ShoppingComboCatId", comboCatId);

        initialValues.put("ComboCatName", comboCatName);

        initialValues.put("ComboCatPick", comboCatPick);

        initialValues.put("ComboCatQty", comboCatQty);

        initialValues.put("ComboDesc", comboDesc);

        initialValues.put("ComboGroupId", comboGroupId);

        initialValues.put("ComboId", comboId);

        initialValues.put("ComboItemId", comboItemId);

        initialValues.put("ComboName", comboName);

        initialValues.put("ComboPrice", comboPrice);

        initialValues.put("ComboPriceType", comboPriceType);

        initialValues.put("itemPLU", itemPlu);

        initialValues.put("ProductUpCharge", productUpCharge);

        initialValues.put("ComboOrderPrepTime", comboOrderPrepTime);

        initialValues.put("OrderDiscount", orderDiscount);

        initialValues.put("OrderSubTotal", orderSubTotal);

        initialValues.put("OrderTax", orderTax);

	    initialValues.put("DeliveryCharge", deliveryCharge);

	    initialValues.put("DeliveryFee", deliveryFee);

        // The row id returned by insert, which is -1 on error, is not used.
        database.insert("shoppingcart", null,
                initialValues);
    }

    /**
     * Adds one attribute choice for a cart line. The availability list and attrPLU stored here are
     * what createNewValue later compares.
     */
    public void insertShoppingCartXml(final String addOnParentId, final String addOnName,
                                      final String itemId, final String catId, final String subCatId,
                                      final String pvavName, final String addOnNote, final String pvavPosition,
                                      final String pvavVolume, final String value, final String sizeCatId,
                                      final String addOnCatgyBehav, final String scItemId, final String attrId,
                                      final String siteId, final String shoppingXml_AttrAvailabilityTempList,
                                      final String itemPlu, final String attrPlu, final String comboPrepTime) {

        final ContentValues initialValues = new ContentValues();
        initialValues.put("parentid", addOnParentId);

        initialValues.put(PARENT_NAME, addOnName);

        initialValues.put("ItemId", itemId);

        initialValues.put("catid", catId);

        initialValues.put("subcatid", subCatId);

        initialValues.put("pvav_name", pvavName);

        initialValues.put(PVAV_NOTE, addOnNote);

        initialValues.put("pvav_position", pvavPosition);

        initialValues.put("pvav_volume", pvavVolume);

        initialValues.put(PVAV_VALUE, value);

        initialValues.put("sizeid", sizeCatId);

        initialValues.put(ATTR_CAT_BEHAV, addOnCatgyBehav);

        initialValues.put("scitemId", scItemId);

        initialValues.put("attrId", attrId);

        initialValues.put("siteId", siteId);

        // Stored as the raw comma-separated text; createNewValue splits it on commas when reading.
        initialValues.put(SHOPPING_ATTRIBUTE_AVAILABILITY,
                shoppingXml_AttrAvailabilityTempList);

        initialValues.put("ItemPLU", itemPlu);

        initialValues.put(ATTR_PLU, attrPlu);

        initialValues.put("ComboOrderPrepTime", comboPrepTime);

        database.insert("shoppingcartxml", null,
                initialValues);
    }

    /**
     * Must be called before any query, insert or delete, since it assigns the handle those methods
     * use.
     */
    public void open() {
        database = dbHelper.getWritableDatabase();
    }

}
