/*
 * Stores group-order cart rows in the local SQLite table TABLE_GROUP_ORDER_SHOPPING_CART and maps
 * each row to and from a GO_GetGroupOrderEntity, with every column read back as a string. A caller
 * constructs it with a Context, then calls open() for a writable handle or read() for a readable
 * one. Either call stores the SQLiteDatabase in the shared database field that the query, insert,
 * update and delete methods all use. isGroupOrderShoppingCartListAvailable() also sets that field
 * itself. Rows are matched by group id, optionally narrowed by participant id and site id, and
 * close() releases the helper when the caller is done.
 */
package com.quarinix.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GO_GroupOrderShoppingCartDB {

	/**
	 * Null until open(), read() or isGroupOrderShoppingCartListAvailable() assigns it. Any query,
	 * insert or delete method called before then throws NullPointerException, while
	 * updateShoppingCartCount only logs it.
	 */
	private SQLiteDatabase database;
	/**
	 * Created once in the constructor and shared by every handle this class obtains; close()
	 * closes it through this reference.
	 */
	private final BjsDBOpenHelper dbHelper;
	/**
	 * Log text used when updateShoppingCartCount catches an exception.
	 */
	public static final String MESSAGE = "Unexpected Exception in processing!";
	private final Logger logger = Logger
			.getLogger(GO_GroupOrderShoppingCartDB.class.getName());

	public GO_GroupOrderShoppingCartDB(Context context) {
		dbHelper = new BjsDBOpenHelper(context, null);
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * A null whereClause removes every row in the table, for all groups, participants and sites
	 * alike; the table itself stays.
	 */
	public void delete() {
		database.delete("TABLE_GROUP_ORDER_SHOPPING_CART",
				null, null);
	}

	/**
	 * Returns a fresh entity even when no row matches, so the caller gets an object with no field
	 * set from the table rather than null; isGroupOrderShoppingCartDetailsAvailable with the same
	 * three ids tells the two cases apart. When several rows match, only the first row the cursor
	 * returns is copied.
	 */
	public GO_GetGroupOrderEntity getGroupOrderShoppingCartDetail(String groupId, String participantId, String siteId) {
		GO_GetGroupOrderEntity groupOrderEntity = new GO_GetGroupOrderEntity();

		String query = "SELECT * FROM TABLE_GROUP_ORDER_SHOPPING_CART"
				+ " where KEY_GOId=? and KEY_GOPId=? and KEY_GOSiteId=?";
		// String.valueOf on a null String argument yields the text "null", so a null id matches
		// only rows that store that literal text, never SQL NULL columns.
		Cursor cursor = database.rawQuery(query, new String[] {
				String.valueOf(groupId), String.valueOf(participantId),
				String.valueOf(siteId) });

		// moveToFirst returns false on an empty result, which skips all the mapping and leaves the
		// entity untouched.
		if (cursor.moveToFirst()) {
			groupOrderEntity
					.setDateCheckOut(cursor.getString(cursor
							.getColumnIndex("KEY_GODateCheckOut")));
			groupOrderEntity
					.setDateCreated(cursor.getString(cursor
							.getColumnIndex("KEY_GODateCreated")));
			groupOrderEntity
					.setGOCode(cursor.getString(cursor
							.getColumnIndex("KEY_GOCode")));
			groupOrderEntity
					.setGODateTime(cursor.getString(cursor
							.getColumnIndex("KEY_GODateTime")));
			groupOrderEntity
					.setGODesc(cursor.getString(cursor
							.getColumnIndex("KEY_GODesc")));
			groupOrderEntity
					.setGOId(cursor.getString(cursor
							.getColumnIndex("KEY_GOId")));
			groupOrderEntity
					.setGOLimit(cursor.getString(cursor
							.getColumnIndex("KEY_GOLimit")));
			groupOrderEntity
					.setGOName(cursor.getString(cursor
							.getColumnIndex("KEY_GOName")));
			groupOrderEntity
					.setGOOwnerName(cursor.getString(cursor
							.getColumnIndex("KEY_GOOwnerName")));

			groupOrderEntity
					.setGOSCItemCount(cursor.getString(cursor
							.getColumnIndex("KEY_GOSCItemCount")));
			groupOrderEntity
					.setGOType(cursor.getString(cursor
							.getColumnIndex("KEY_GOType")));
			groupOrderEntity
					.setPId(cursor.getString(cursor
							.getColumnIndex("KEY_GOPId")));
			groupOrderEntity
					.setPMessage(cursor.getString(cursor
							.getColumnIndex("KEY_GOPMessage")));
			groupOrderEntity
					.setPOrderTotal(cursor.getString(cursor
							.getColumnIndex("KEY_GOPOrderTotal")));
			groupOrderEntity
					.setPStatus(cursor.getString(cursor
							.getColumnIndex("KEY_GOPStatus")));
			groupOrderEntity
					.setSiteId(cursor.getString(cursor
							.getColumnIndex("KEY_GOSiteId")));
			groupOrderEntity
					.setDateSubmitted(cursor.getString(cursor
							.getColumnIndex("KEY_GODateSubmitted")));
			groupOrderEntity
					.setIsOwner(cursor.getString(cursor
							.getColumnIndex("KEY_GOIsOwner")));
			// KEY_IS_PARTICIPANT holds the separate flag given to saveGroupOrderEntityDetails, not
			// a value taken from the entity.
			groupOrderEntity
					.setIsParticipantOrderEdited(cursor.getString(cursor
							.getColumnIndex("KEY_IS_PARTICIPANT")));
		}
		// The mapped values are Strings already copied out, so the entity stays usable after the
		// cursor is closed here.
		cursor.close();
		return groupOrderEntity;
	}

	/**
	 * Returns one entity per row in the order the cursor yields them, and an empty list, not null,
	 * when the table has no rows.
	 */
	public ArrayList<GO_GetGroupOrderEntity> getGroupOrderShoppingCartList() {

		ArrayList<GO_GetGroupOrderEntity> groupOrderEntitiesList = new ArrayList<GO_GetGroupOrderEntity>();
		String query = "SELECT * FROM TABLE_GROUP_ORDER_SHOPPING_CART";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			// do-while because moveToFirst has already placed the cursor on the first row; testing
			// moveToNext first would skip that row.
			do {
				// A new entity per row keeps list entries from sharing state.
				GO_GetGroupOrderEntity groupOrderEntity = new GO_GetGroupOrderEntity();
				groupOrderEntity
						.setDateCheckOut(cursor.getString(cursor
								.getColumnIndex("KEY_GODateCheckOut")));
				groupOrderEntity
						.setDateCreated(cursor.getString(cursor
								.getColumnIndex("KEY_GODateCreated")));
				groupOrderEntity
						.setGOCode(cursor.getString(cursor
								.getColumnIndex("KEY_GOCode")));
				groupOrderEntity
						.setGODateTime(cursor.getString(cursor
								.getColumnIndex("KEY_GODateTime")));
				groupOrderEntity
						.setGODesc(cursor.getString(cursor
								.getColumnIndex("KEY_GODesc")));
				groupOrderEntity
						.setGOId(cursor.getString(cursor
								.getColumnIndex("KEY_GOId")));
				groupOrderEntity
						.setGOLimit(cursor.getString(cursor
								.getColumnIndex("KEY_GOLimit")));
				groupOrderEntity
						.setGOName(cursor.getString(cursor
								.getColumnIndex("KEY_GOName")));
				groupOrderEntity
						.setGOOwnerName(cursor.getString(cursor
								.getColumnIndex("KEY_GOOwnerName")));

				groupOrderEntity
						.setGOSCItemCount(cursor.getString(cursor
								.getColumnIndex("KEY_GOSCItemCount")));
				groupOrderEntity
						.setGOType(cursor.getString(cursor
								.getColumnIndex("KEY_GOType")));
				groupOrderEntity
						.setPId(cursor.getString(cursor
								.getColumnIndex("KEY_GOPId")));
				groupOrderEntity
						.setPMessage(cursor.getString(cursor
								.getColumnIndex("KEY_GOPMessage")));
				groupOrderEntity
						.setPOrderTotal(cursor.getString(cursor
								.getColumnIndex("KEY_GOPOrderTotal")));
				groupOrderEntity
						.setPStatus(cursor.getString(cursor
								.getColumnIndex("KEY_GOPStatus")));
				groupOrderEntity
						.setSiteId(cursor.getString(cursor
								.getColumnIndex("KEY_GOSiteId")));
				groupOrderEntity
						.setDateSubmitted(cursor.getString(cursor
								.getColumnIndex("KEY_GODateSubmitted")));
				groupOrderEntity
						.setIsOwner(cursor.getString(cursor
								.getColumnIndex("KEY_GOIsOwner")));
				groupOrderEntity
						.setIsParticipantOrderEdited(cursor.getString(cursor
								.getColumnIndex("KEY_IS_PARTICIPANT")));
				groupOrderEntitiesList.add(groupOrderEntity);

			} while (cursor.moveToNext());
		}
		cursor.close();
		return groupOrderEntitiesList;
	}

	/**
	 * True when at least one row carries this group id, whatever its participant or site.
	 */
	public boolean isGroupOrderAvailable(String groupId) {
		boolean detailsAvailable = false;

		String query = "SELECT * FROM TABLE_GROUP_ORDER_SHOPPING_CART"
				+ " WHERE KEY_GOId=?";
		Cursor cursor = database.rawQuery(query,
				new String[] { String.valueOf(groupId) });
		// getCount is only reached after moveToFirst succeeded, so a true branch means one or more
		// rows; the cursor is closed on both branches before the result is returned.
		if (cursor.moveToFirst() && cursor.getCount() != 0) {

			cursor.close();
			detailsAvailable = true;
		} else {
			cursor.close();
			detailsAvailable = false;
		}
		return detailsAvailable;
	}

	/**
	 * Uses the same three-key filter as getGroupOrderShoppingCartDetail, so a true result means
	 * that method will fill its entity from a stored row.
	 */
	public boolean isGroupOrderShoppingCartDetailsAvailable(String groupId, String participantId, String siteId) {
		boolean detailsAvailable = false;
		String query = "SELECT * FROM TABLE_GROUP_ORDER_SHOPPING_CART"
				+ " where KEY_GOId=? and KEY_GOPId=? and KEY_GOSiteId=?";
		Cursor cursor = database.rawQuery(query, new String[] {
				String.valueOf(groupId), String.valueOf(participantId),
				String.valueOf(siteId) });
		if (cursor.moveToFirst() && cursor.getCount() != 0) {

			cursor.close();
			detailsAvailable = true;
		} else {
			cursor.close();
			detailsAvailable = false;
		}
		return detailsAvailable;
	}

	/**
	 * Unlike the other queries it obtains its own handle with getReadableDatabase(), so it works
	 * as the first call after construction; it also replaces whatever handle open() or read()
	 * stored, and later calls use this one.
	 */
	public boolean isGroupOrderShoppingCartListAvailable() {
		boolean isGroupOrderShoppingCartListAvailable = false;
		database = dbHelper.getReadableDatabase();
		String query = "SELECT * FROM TABLE_GROUP_ORDER_SHOPPING_CART";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor.moveToFirst() && cursor.getCount() != 0) {

			cursor.close();
			isGroupOrderShoppingCartListAvailable = true;
		} else {
			cursor.close();
			isGroupOrderShoppingCartListAvailable = false;
		}
		return isGroupOrderShoppingCartListAvailable;
	}

	/**
	 * Runs the same query as isGroupOrderAvailable, so both give the same answer for a given
	 * groupId; the KEY_GOIsOwner column is not consulted.
	 */
	public boolean isOwnerDetailsAvailableForSameGroup(String groupId) {
		boolean ownerDetailsAvailabeForSameGroup = false;
		String query = "SELECT * FROM TABLE_GROUP_ORDER_SHOPPING_CART"
				+ " where KEY_GOId=?";
		Cursor cursor = database.rawQuery(query,
				new String[] { String.valueOf(groupId) });
		if (cursor.moveToFirst() && cursor.getCount() != 0) {

			cursor.close();
			ownerDetailsAvailabeForSameGroup = true;
		} else {
			cursor.close();
			ownerDetailsAvailabeForSameGroup = false;
		}
		return ownerDetailsAvailabeForSameGroup;
	}

	/**
	 * Must run, or read() must run, before writes such as saveGroupOrderEntityDetails or the
	 * delete methods.
	 */
	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Assigns the same shared field as open(), so whichever of the two ran last decides the handle
	 * used by later calls.
	 */
	public void read() {
		database = dbHelper.getReadableDatabase();
	}

	/**
	 * Deletes every row of the group across all participants and sites; if no row matches, nothing
	 * changes.
	 */
	public void removeGroupOrderShoppingCartItem(String groupId) {
		database.delete(
				"TABLE_GROUP_ORDER_SHOPPING_CART",
				"KEY_GOId=?", new String[] { groupId });
	}

	/**
	 * Adds a row through insert and leaves rows already stored untouched; updateShoppingCartCount
	 * and removeGroupOrderShoppingCartItem are the calls that change or clear earlier rows.
	 */
	public void saveGroupOrderEntityDetails(GO_GetGroupOrderEntity groupEntity,
			String isParticipantOrderEdited) {
		ContentValues values = new ContentValues();
		values.put("KEY_GODateCheckOut",
				groupEntity.getDateCheckOut());
		values.put("KEY_GODateCreated",
				groupEntity.getDateCreated());
		values.put("KEY_GOCode", groupEntity.getGOCode());
		values.put("KEY_GODateTime",
				groupEntity.getGODateTime());
		values.put("KEY_GODesc", groupEntity.getGODesc());
		values.put("KEY_GOId", groupEntity.getGOId());
		values.put("KEY_GOLimit", groupEntity.getGOLimit());
		values.put("KEY_GOName", groupEntity.getGOName());

		values.put("KEY_GOOwnerName",
				groupEntity.getGOOwnerName());
		values.put("KEY_GOSCItemCount",
				groupEntity.getGOSCItemCount());
		values.put("KEY_GOType", groupEntity.getGOType());
		values.put("KEY_GOPId", groupEntity.getPId());
		values.put("KEY_GOPMessage",
				groupEntity.getPMessage());
		values.put("KEY_GOPOrderTotal",
				groupEntity.getPOrderTotal());
		values.put("KEY_GOPStatus",
				groupEntity.getPStatus());
		values.put("KEY_GOSiteId",
				groupEntity.getSiteId());
		values.put("KEY_GODateSubmitted",
				groupEntity.getDateSubmitted());
		values.put("KEY_GOIsOwner",
				groupEntity.getIsOwner());
		// Stored from the argument and later handed back through setIsParticipantOrderEdited by
		// both read methods.
		values.put("KEY_IS_PARTICIPANT",
				isParticipantOrderEdited);
		database.insert(
				"TABLE_GROUP_ORDER_SHOPPING_CART", null,
				values);
	}

	/**
	 * Sets the count on the group's rows for the given participant, whichever site each row had.
	 * Exceptions are logged at INFO and swallowed, so the caller gets no
	 * signal; the other writes in this class let them propagate.
	 */
	public void updateShoppingCartCount(String count, String participantId,
			String groupId) {
		ContentValues values = new ContentValues();
		values.put("KEY_GOSCItemCount", count);
		// Rewrites KEY_GOPId with the same participant id the WHERE clause matches, so matched
		// rows keep their participant value.
		values.put("KEY_GOPId", participantId);
		try {
			database.update(
					"TABLE_GROUP_ORDER_SHOPPING_CART",
					values, "KEY_GOId=? and KEY_GOPId=?",
					new String[] { groupId, String.valueOf(participantId) });
		} catch (Exception e) {
			logger.log(Level.INFO, MESSAGE, e);
		}
	}

}
