/*
 * Stores and reads a three-level menu catalogue in SQLite: categories, their sub-categories
 * (linked by cat_id), and size rows in size_category (linked by sizecatid and size_subcatid). The
 * single-row inserts, deletes and all queries go through the database field, so open() must run
 * before them. The list-based inserts get their own writable handle from the helper and wrap each
 * batch in one transaction. Each read method runs a raw query, walks the cursor, copies each row
 * into a base object and closes the cursor before returning. List queries sort by display order
 * cast to integer, then by name.
 */
package com.quarinix.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.quarinix.android.baseobject.BaseCategory;
import com.quarinix.android.baseobject.GetSizeandPluItem;
import com.quarinix.android.baseobject.SizeBaseSubCategory;
import com.quarinix.android.baseobject.SubBaseCategory;
import com.quarinix.android.bjsentities.P4SubCategory;
import com.quarinix.android.bjsentities.P4SubCategoryItems;

import catalog.CategoryRow;

import java.util.ArrayList;
import java.util.List;

public class Category {
	/**
	 * Owns the connection; close() closes the shared handle through it.
	 */
	private BjsDBOpenHelper dbHelper;
	/**
	 * Set only by open(); methods that use it before open() throw a NullPointerException.
	 */
	private SQLiteDatabase database;
	/**
	 * Shared by inserts, reads and ORDER BY clauses so the size-name column is spelled the same in
	 * every statement.
	 */
	private static final String SIZE_NAME = "size_name";

	public Category(Context context) {
		// Only creates the helper; no database is opened until open() or one of the list inserts
		// runs.
		dbHelper = new BjsDBOpenHelper(context,null);

	}

	public void open() {
		// getWritableDatabase opens the database if needed and returns the handle that the
		// single-row inserts, deletes and queries all share.
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		// Closing the helper also closes the handle held in database, so open() must be called
		// again before this object is reused.
		dbHelper.close();
	}

	public void insertValues(String cat_id, String cat_image,
			String cat_name, String catDispOrder, String catdesc, String c_dinehiddens,
			String c_takeouthiddens, String c_curbsidehiddens,
			String c_deliveryhiddens, String catcaption, String catcaptiondays) {
		// Several parameters map to differently named columns, e.g. cat_image into cat_imgurl and
		// catdesc into CatDesc.
		ContentValues values = new ContentValues();
		values.put("cat_id", cat_id);
		values.put("cat_imgurl", cat_image);
		values.put("catname", cat_name);
		values.put("catDispOrder", catDispOrder);
		values.put("CatDesc", catdesc);
		values.put("DineInHidden", c_dinehiddens);
		values.put("TakeoutHidden", c_takeouthiddens);
		values.put("CurbsideHidden", c_curbsidehiddens);
		values.put("DeliveryHidden", c_deliveryhiddens);
		values.put("CatCaption", catcaption);
		values.put("CatCaptionDays", catcaptiondays);
		// SQLiteDatabase.insert reports a rejected row by returning -1 rather than throwing, and
		// that return value is discarded here.
		database.insert("categories", null, values);
	}

	public void insertCategories(List<CategoryRow> list) {
		
		// Takes its own handle from the helper, so this batch works even if open() was never
		// called.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// You can also attach multiple SQL statements together into a SQL transaction by taking advantage of the SQLiteDatabase.beginTransaction() and SQLiteDatabase.setTransactionSuccessful() methods.
		db.beginTransaction();
		// An exception from any row skips setTransactionSuccessful, and endTransaction in finally
		// then rolls back the whole batch; an empty list commits an empty transaction.
		try {
			for (CategoryRow categoryRow: list)
			{
				ContentValues values = new ContentValues();
				values.put("cat_id", categoryRow.categoryId);
				values.put("cat_imgurl", categoryRow.imageUrl);
				values.put("catname", categoryRow.name);
				values.put("catDispOrder", categoryRow.dispOrder);
				values.put("CatDesc", categoryRow.desc);
				values.put("DineInHidden", categoryRow.dineInHidden);
				values.put("TakeoutHidden", categoryRow.takeoutHidden);
				values.put("CurbsideHidden", categoryRow.curbsideHidden);
				values.put("DeliveryHidden", categoryRow.deliveryHidden);
				values.put("CatCaption", categoryRow.caption);
				values.put("CatCaptionDays", categoryRow.captionDays);
				// A row that insert rejects only returns -1, so it does not roll back the rows
				// around it.
				db.insert("categories", null, values);
			}
			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
		}
	}
	
	public void insert_SizeCategory(String sizecat_id, String sizecat_subid,
			String cat_sizeid, String cat_sizename, String size_image,
			String sizeCatDispOrder, String sizeCatPlu, String sizeCatItemId,
			String itemName, String SizeCatDispSize) {

		ContentValues values = new ContentValues();
		values.put("sizecatid", sizecat_id);
		values.put("size_subcatid", sizecat_subid);
		values.put("sizeid", cat_sizeid);
		values.put(SIZE_NAME, cat_sizename);
		values.put("size_image", size_image);
		values.put("sizeCatDispOrder", sizeCatDispOrder);
		values.put("sizeCatPlu", sizeCatPlu);
		values.put("sizeCatItemId", sizeCatItemId);
		values.put("itemName", itemName);
		values.put("SizeCatDispSize", SizeCatDispSize);
		
		// Writes to the shared handle, so open() must have been called first.
		database.insert("size_category", null, values);
		// Logs the full set of column values under the CategoryFetcher tag after each insert.
		Log.d("CategoryFetcher", "SizeCat OldValues: "+values);

	}

	public void insertSizeCategory(List<P4SubCategoryItems> list) {
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		db.beginTransaction();
		try {
			// Same column layout as insert_SizeCategory, filled from the item getters instead of
			// separate arguments.
			for (P4SubCategoryItems p4SubCategoryItems: list)
			{
				ContentValues values = new ContentValues();
				// sizecatid takes the item's category id, and further down sizeCatPlu is filled
				// from getSizeCatDesc(), so later reads of sizeCatPlu return that value.
				values.put("sizecatid", p4SubCategoryItems.getCategoryId());
				values.put("size_subcatid", p4SubCategoryItems.getSubCategoryId());
				values.put("sizeid", p4SubCategoryItems.getSizeCatId());
				values.put(SIZE_NAME, p4SubCategoryItems.getSizeCatName());
				values.put("size_image", p4SubCategoryItems.getSizeCatImageURL());
				values.put("sizeCatDispOrder", p4SubCategoryItems.getSizeCatDispOrder());
				values.put("sizeCatPlu", p4SubCategoryItems.getSizeCatDesc());
				values.put("sizeCatItemId", p4SubCategoryItems.getItemId());
				values.put("itemName", p4SubCategoryItems.getItemName());
				values.put("SizeCatDispSize", p4SubCategoryItems.getsizeCatDispSize());
				
				// A failed row returns -1 without throwing and does not abort the transaction.
				db.insert("size_category", null, values);
				
			}
			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
		}
	}
	
	public void insertValues_SubCat(String cat_id, String subcat_id,
			String sub_name, String sub_image, String subCatDispOrder,
			String subCatType, String subcatDesc, String subcatDineInOnly,
			String subcatTakeOutOnly, String subcatCurbSideOnly,
			String subcatDeliveryOnly, String subcatAvailableMsg,
			String subcatAvailableShortMsg,String sub_c_dinehiddes,
			String sub_c_takeouthiddes,String sub_c_curbsidehiddes,
			String sub_c_deliveryhiddes, String subcatcaption,String subcatcaptiondays) {
		// Besides the sub-category fields, the four hidden flags use the same column names as in
		// the categories table.
		ContentValues values = new ContentValues();
		values.put("cat_id", cat_id);
		values.put("subcatid", subcat_id);
		values.put("sub_name", sub_name);
		values.put("sub_image", sub_image);
		values.put("subCatDispOrder", subCatDispOrder);
		values.put("subCatType", subCatType);
		values.put("SubCatDesc", subcatDesc);
		values.put("SubCatDineInOnly", subcatDineInOnly);
		values.put("SubCatTakeOutOnly", subcatTakeOutOnly);
		values.put("SubCatCurbSideOnly", subcatCurbSideOnly);
		values.put("SubCatDeliveryOnly", subcatDeliveryOnly);
		values.put("SubCatAvailableMsg", subcatAvailableMsg);
		values.put("SubCatAvailableShortMsg", subcatAvailableShortMsg);
		values.put("SubCatCaption", subcatcaption);
		values.put("SubCatCaptionDays", subcatcaptiondays);
		values.put("DineInHidden", sub_c_dinehiddes);
		values.put("TakeoutHidden", sub_c_takeouthiddes);
		values.put("CurbsideHidden", sub_c_curbsidehiddes);
		values.put("DeliveryHidden", sub_c_deliveryhiddes);
		
		// Uses the shared handle, unlike insertSubCategories, which gets its own.
		database.insert("sub_categories", null, values);
	}
	
	public void insertSubCategories(List<P4SubCategory> list) {
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// All rows commit together or, on an exception, are rolled back together by endTransaction
		// in finally.
		db.beginTransaction();
		try {
			for (P4SubCategory subCat: list)
			{
				ContentValues values = new ContentValues();
				values.put("cat_id", subCat.getCategoryId());
				values.put("subcatid", subCat.getSubCatId());
				values.put("sub_name", subCat.getSubCatName());
				values.put("sub_image", subCat.getSubCatImageURL());
				values.put("subCatDispOrder", subCat.getSubCatDispOrder());
				values.put("subCatType", subCat.getSubCatType());
				values.put("SubCatDesc", subCat.getSubCatDesc());
				values.put("SubCatDineInOnly", subCat.getSubCatDineInOnly());
				values.put("SubCatTakeOutOnly", subCat.getSubCatTakeOutOnly());
				values.put("SubCatCurbSideOnly", subCat.getSubCatCurbsideOnly());
				values.put("SubCatDeliveryOnly", subCat.getSubCatDeliveryOnly());
				values.put("SubCatAvailableMsg", subCat.getSubCatAvailableMsg());
				values.put("SubCatAvailableShortMsg", subCat.getSubCatAvailableShortMsg());
				values.put("SubCatCaption", subCat.getSubCatCaption());
				values.put("SubCatCaptionDays", subCat.getSubCatCaptionDays());
				values.put("DineInHidden", subCat.getDineinhidden());
				values.put("TakeoutHidden", subCat.getTakeouthidden());
				values.put("CurbsideHidden", subCat.getCurbsidehidden());
				values.put("DeliveryHidden", subCat.getDeliveryhidden());
				
				// Rows rejected by insert return -1 and are left out without ending the batch.
				db.insert("sub_categories", null, values);
			}
			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
		}
	}

	public ArrayList<BaseCategory> getAllCategoryId() {

		ArrayList<BaseCategory> cat_list = new ArrayList<BaseCategory>();
		// CAST to INTEGER makes display orders sort numerically, e.g. "2" before "10" instead of
		// the text order "10", "2"; equal orders fall back to catname. DISTINCT drops rows
		// identical in every selected column, so a category inserted twice appears once.
		Cursor cursor = database.rawQuery("select distinct cat_id"
						+ ",cat_imgurl,"
						+ "catname,"
						+ "CatDesc,"
						+ "catDispOrder,"
						+ "DeliveryHidden,"
						+ "DineInHidden,"
						+ "CurbsideHidden,"
						+ "TakeoutHidden,"
						+ "CatCaption,"
						+ " CatCaptionDays"
						+ " from categories DESC "
						+ " order by CAST(catDispOrder"
						+ " AS INTEGER), catname",
				null);

		// On an empty table moveToFirst leaves the cursor after the last row, so the loop never
		// runs and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// The select list must hold every column cursorToCategoryId reads, since
			// getColumnIndex gives -1 for a missing one.
			BaseCategory category = cursorToCategoryId(cursor);
			cat_list.add(category);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return cat_list;
	}

	/**
	 * Runs the same query as the no-argument overload and returns the same list.
	 */
	public ArrayList<BaseCategory> getAllCategoryId(String type) {

		ArrayList<BaseCategory> cat_list = new ArrayList<BaseCategory>();
		Cursor cursor = database.rawQuery("select distinct cat_id"
						+ ",cat_imgurl,"
						+ "catname,"
						+ "CatDesc,"
						+ "catDispOrder,"
						+ "DeliveryHidden,"
						+ "DineInHidden,"
						+ "CurbsideHidden,"
						+ "TakeoutHidden,"
						+ "CatCaption,"
						+ " CatCaptionDays"
						+ " from categories DESC "
						+ " order by CAST(catDispOrder"
						+ " AS INTEGER), catname",
				null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			BaseCategory category = cursorToCategoryId(cursor);
			cat_list.add(category);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return cat_list;
	}

	/**
	 * Returns one category's sub-categories, sorted numerically by subCatDispOrder and then by
	 * sub_name.
	 */
	public List<SubBaseCategory> getAllSubCategoriesId(String catId) {
		List<SubBaseCategory> list = new ArrayList<SubBaseCategory>();

		String query = "select distinct cat_id"
				+ ", subcatid"
				+ ", sub_name"
				+ ", sub_image"
				+ ", subCatType"
				+ ", SubCatDesc"
				+ ", SubCatDineInOnly"
				+ ",  SubCatTakeOutOnly"
				+ ", SubCatCurbSideOnly"
				+ ", SubCatDeliveryOnly"
				+ ",SubCatAvailableMsg"
				+ ",SubCatAvailableShortMsg"
				+ ",DeliveryHidden"
				+ ",DineInHidden"
				+ ",CurbsideHidden"
				+ ",TakeoutHidden"
				+ ",SubCatCaption"
				+ ",SubCatCaptionDays"
				+ " from sub_categories"
				+ " where cat_id=?"
				+ " order by CAST(subCatDispOrder"
				+ " AS INTEGER), sub_name";

		// String.valueOf turns a null catId into the text "null", which is bound as the parameter
		// and matches only a cat_id stored as that text.
		Cursor cursor = database.rawQuery(query, new String[] { String.valueOf(catId) });

		if (cursor != null) {
			// An empty result leaves the cursor past the end, so the list comes back empty.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				SubBaseCategory category = cursorToSubCategoryId(cursor);
				list.add(category);
				cursor.moveToNext();
			}
			// Make sure to close the cursor
			cursor.close();
		}
		return list;
	}

	/**
	 * Returns every sub-category row in no set order and without DISTINCT; select * supplies all
	 * the columns cursorToSubCategoryId reads.
	 */
	public ArrayList<SubBaseCategory> getAllSubCategory() {
		ArrayList<SubBaseCategory> sub_cat_list = new ArrayList<SubBaseCategory>();
		Cursor cursor = database.rawQuery("select * from "
				+ "sub_categories", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			SubBaseCategory sub_category = cursorToSubCategoryId(cursor);
			sub_cat_list.add(sub_category);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return sub_cat_list;

	}

	public void deleteSizeSubCategoryTable() {
		// A null where clause removes every row; the table itself remains for later inserts.
		database.delete("size_category", null, null);
	}

	public void deleteSubCategoryTable() {
		database.delete("sub_categories", null, null);
	}

	public void deletecategorytable() {
		database.delete("categories", null, null);
	}

	/**
	 * Fills only the id, name and image fields of each object; PLU, item and display-size fields
	 * are not set here.
	 */
	public ArrayList<SizeBaseSubCategory> getAllSizeBaseCategory() {
		ArrayList<SizeBaseSubCategory> sub_cat_list = new ArrayList<SizeBaseSubCategory>();
		Cursor cursor = database.rawQuery("select * from "
				+ "size_category", null);
		// moveToFirst returns false on an empty result, so the do-while body never runs for zero
		// rows.
		if (cursor.moveToFirst()) {
			do {
				SizeBaseSubCategory sub_category = new SizeBaseSubCategory();
				
				sub_category.setSizeCatId(cursor.getString(cursor
						.getColumnIndex("sizecatid")));
				sub_category.setSizeSubCatId(cursor.getString(cursor
						.getColumnIndex("size_subcatid")));
				sub_category.setSizeId(cursor.getString(cursor
						.getColumnIndex("sizeid")));
				sub_category.setSizeName(cursor.getString(cursor
						.getColumnIndex(SIZE_NAME)));
				sub_category.setSizeImageUrl(cursor.getString(cursor
						.getColumnIndex("size_image")));
				sub_cat_list.add(sub_category);
			} while (cursor.moveToNext());
		}
		// make sure to close the cursor
		cursor.close();
		return sub_cat_list;
	}

	public ArrayList<SizeBaseSubCategory> getAllSizeSubCategories(
			String subCatId, String categoryId) {
		ArrayList<SizeBaseSubCategory> sub_cat_list = new ArrayList<SizeBaseSubCategory>();
		String query = "select distinct sizecatid"
				+ ",sizeCatItemId"
				+ ",size_subcatid"
				+ ",sizeid,"
				+ " size_name,"
				+ "size_image,"
				+ "sizeCatPlu,"
				+ "itemName,"
				+ "SizeCatDispSize"
				+ " from "
				+ "size_category"
				+ " where  "
				+ "size_subcatid"
				+ "=?"
				+ " and "
				+ "sizecatid"
				+ "=?"
				+ " order by CAST("
				+ "sizeCatDispOrder"
				+ " AS INTEGER), "
				+ SIZE_NAME;
		// Arguments bind in order: subCatId to size_subcatid, then categoryId to sizecatid.
		// Ordering by CAST puts sizeCatDispOrder "3" before "12", and equal orders sort by size
		// name.
		Cursor cursor = database.rawQuery(query,
				new String[] { String.valueOf(subCatId), String.valueOf(categoryId) });
		if (cursor.moveToFirst()) {
			do {
				// Unlike getAllSizeBaseCategory, this also copies the PLU, item id, item name and
				// display size.
				SizeBaseSubCategory sub_category = new SizeBaseSubCategory();
				sub_category.setSizeCatId(cursor.getString(cursor
						.getColumnIndex("sizecatid")));
				sub_category.setSizeSubCatId(cursor.getString(cursor
						.getColumnIndex("size_subcatid")));
				sub_category.setSizeId(cursor.getString(cursor
						.getColumnIndex("sizeid")));
				sub_category.setSizeName(cursor.getString(cursor
						.getColumnIndex(SIZE_NAME)));
				sub_category.setSizeImageUrl(cursor.getString(cursor
						.getColumnIndex("size_image")));
				
				sub_category.setSizeCatPlu((cursor.getString(cursor
						.getColumnIndex("sizeCatPlu"))));
				
				sub_category.setSizeCatItemId((cursor.getString(cursor
						.getColumnIndex("sizeCatItemId"))));
				
				sub_category.setSizeItemName((cursor.getString(cursor
						.getColumnIndex("itemName"))));
				sub_category.setSizeCatDisplaySize((cursor.getString(cursor
						.getColumnIndex("SizeCatDispSize"))));
			
				sub_cat_list.add(sub_category);
			} while (cursor.moveToNext());
		}
		// make sure to close the cursor
		cursor.close();

		return sub_cat_list;
	}

	/**
	 * subId and sizeid must be non-null, since length() is called on both. An empty string drops
	 * that filter: ("5", "", "") matches sizecatid 5 only, and ("5", "7", "") adds size_subcatid
	 * 7. ("5", "", "2") reaches the third branch and binds "" for size_subcatid, so only rows
	 * whose sub-category id is empty match.
	 */
	public ArrayList<GetSizeandPluItem> getSizeCatName(String catId, String subId, String sizeid) {
		ArrayList<GetSizeandPluItem> list = new ArrayList<GetSizeandPluItem>();
		String query = "";
		String[] args;
		if((subId.length() == 0) && (sizeid.length() == 0)) {
			query = "SELECT distinct " + SIZE_NAME
					+ ",sizeCatPlu"
					+ "  from size_category"
					+ " where sizecatid=?";
			args = new String[] { String.valueOf(catId) };
		}
		else if(sizeid.length() == 0) {
			query = "SELECT distinct " + SIZE_NAME
					+ ",sizeCatPlu"
					+ "  from size_category"
					+ " where sizecatid=?"
					+ " and size_subcatid=?";
			args = new String[] { String.valueOf(catId), subId };
		}
		else {
			query = "SELECT distinct " + SIZE_NAME
					+ ",sizeCatPlu"
					+ "  from size_category"
					+ " where sizecatid=?"
					+ " and size_subcatid=?"
					+ " and sizeid =?";
			args = new String[] { String.valueOf(catId), subId, sizeid };
		}
		
		Cursor cursor = database.rawQuery(query, args);
		// A fresh cursor sits before the first row, so moveToNext alone visits every row and stops
		// at once on an empty result.
		while (cursor != null && cursor.moveToNext()) {
			GetSizeandPluItem category = new GetSizeandPluItem();
			String sizename = cursor.getString(cursor
					.getColumnIndex(SIZE_NAME));
			String sizeplu = cursor.getString(cursor
					.getColumnIndex("sizeCatPlu"));
			category.setSizeCatName(sizename);
			category.setSizeCatPlu(sizeplu);
			list.add(category);
		}
		// make sure to close the cursor
		cursor.close();
		return list;
	}

	/**
	 * Copies the eleven columns selected by getAllCategoryId, including catDispOrder; a column
	 * absent from the cursor would give index -1 and make getString fail.
	 */
	private BaseCategory cursorToCategoryId(Cursor cursor) {
		BaseCategory category = new BaseCategory();
		category.setCategoryId(cursor.getString(cursor
				.getColumnIndex("cat_id")));
		category.setCatUrl(cursor.getString(cursor
				.getColumnIndex("cat_imgurl")));
		category.setName(cursor.getString(cursor
				.getColumnIndex("catname")));
		category.setCatDesc(cursor.getString(cursor
				.getColumnIndex("CatDesc")));
		
		category.setDineInHidden((cursor.getString(cursor.getColumnIndex("DineInHidden"))));
		category.setTakeoutHidden((cursor.getString(cursor.getColumnIndex("TakeoutHidden"))));
		category.setCurbsideHidden((cursor.getString(cursor.getColumnIndex("CurbsideHidden"))));
		category.setDeliveryHidden((cursor.getString(cursor.getColumnIndex("DeliveryHidden"))));
		
		category.setCatCaption((cursor.getString(cursor.getColumnIndex("CatCaption"))));
		category.setCatCaptionDays((cursor.getString(cursor.getColumnIndex("CatCaptionDays"))));
		category.setcatDispOrder((cursor.getString(cursor.getColumnIndex("catDispOrder"))));
		return category;
	}

	/**
	 * Maps the eighteen columns that both sub-category queries supply; subCatDispOrder is used
	 * only for sorting and is not copied.
	 */
	private SubBaseCategory cursorToSubCategoryId(Cursor cursor) {
		SubBaseCategory sub_category = new SubBaseCategory();
		sub_category.setCategoryId(cursor.getString(cursor
				.getColumnIndex("cat_id")));
		sub_category.setSubCategoryId(cursor.getString(cursor
				.getColumnIndex("subcatid")));
		sub_category.setSubName(cursor.getString(cursor
				.getColumnIndex("sub_name")));
		sub_category.setSubImageUrl(cursor.getString(cursor
				.getColumnIndex("sub_image")));
		sub_category.setSubCatType(cursor.getString(cursor
				.getColumnIndex("subCatType")));
		sub_category.setSubCatDesc(cursor.getString(cursor
				.getColumnIndex("SubCatDesc")));
		sub_category.setSubCatDineInOnly(cursor.getString(cursor
				.getColumnIndex("SubCatDineInOnly")));
		sub_category.setSubCatTakeOutOnly(cursor.getString(cursor
				.getColumnIndex("SubCatTakeOutOnly")));
		sub_category.setSubCatCurbSideOnly(cursor.getString(cursor
				.getColumnIndex("SubCatCurbSideOnly")));
		sub_category.setSubCatDeliveryOnly(cursor.getString(cursor
				.getColumnIndex("SubCatDeliveryOnly")));
		sub_category.setSubCatAvailableMsg(cursor.getString(cursor
				.getColumnIndex("SubCatAvailableMsg")));
		sub_category.setSubCatAvailableShortMsg(cursor.getString(cursor
				.getColumnIndex("SubCatAvailableShortMsg")));
		
		sub_category.setDineInHidden((cursor.getString(cursor
				.getColumnIndex("DineInHidden"))));
		sub_category.setTakeoutHidden((cursor.getString(cursor
				.getColumnIndex("TakeoutHidden"))));
		sub_category.setCurbsideHidden((cursor.getString(cursor
				.getColumnIndex("CurbsideHidden"))));
		sub_category.setDeliveryHidden((cursor.getString(cursor
				.getColumnIndex("DeliveryHidden"))));
		
		sub_category.setSubCatCaption((cursor.getString(cursor
				.getColumnIndex("SubCatCaption"))));
		sub_category.setSubCatCaptionDays((cursor.getString(cursor
				.getColumnIndex("SubCatCaptionDays"))));
		return sub_category;
	}


	/**
	 * Reads only CatDesc, the single column getAllCategoryComboId selects; the other BaseCategory
	 * fields stay unset.
	 */
	private BaseCategory cursorToCategoryComboId(Cursor cursor) {
		BaseCategory category = new BaseCategory();
		category.setCatDesc(cursor.getString(cursor
				.getColumnIndex("CatDesc")));
		return category;
	}

	/**
	 * Returns one entry per categories row with this cat_id and no DISTINCT, so duplicate inserts
	 * give repeated descriptions; an unknown id gives an empty list.
	 */
	public ArrayList<BaseCategory> getAllCategoryComboId(String catid) {

		ArrayList<BaseCategory> cat_list = new ArrayList<BaseCategory>();
		String query = "select CatDesc"
				+ " from categories"
				+ " where cat_id=?";
		Cursor cursor = database.rawQuery(query, new String[] { String.valueOf(catid) });
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			BaseCategory category = cursorToCategoryComboId(cursor);
			cat_list.add(category);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return cat_list;
	}
}
