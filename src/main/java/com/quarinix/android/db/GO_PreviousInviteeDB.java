/*
 * Caches people invited to earlier group orders in the local SQLite table Previous_Invitee_List.
 * Each row carries a text flag, KEY_IS_PREVIOUS_INVITEE_SELECTED. After construction, open() sets
 * the shared database field that every query and write uses. updatePreviousInviteeDetail rewrites
 * the flag by identifier, and the readers return either the whole list or only rows whose flag is
 * exactly 'true'. Selected rows come back as GO_InviteDetailEntity with their flags filled in, the
 * shape GO_ImportedContactDB stores.
 */
package com.quarinix.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quarinix.android.bjsentities.GO_InviteDetailEntity;
import com.quarinix.android.bjsentities.GO_PreviousInviteeDetailedEntity;

import java.util.ArrayList;

public class GO_PreviousInviteeDB {

	/**
	 * Null until open() runs; any query, insert, update or delete called first throws
	 * NullPointerException.
	 */
	private SQLiteDatabase database;
	private final BjsDBOpenHelper dbHelper;

	public GO_PreviousInviteeDB(Context context) {
		dbHelper = new BjsDBOpenHelper(context, null);
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * A null whereClause removes all cached invitees, selected or not.
	 */
	public void deletePreviousInviteeDetailsTable() {
		database.delete(
				"Previous_Invitee_List", null,
				null);
	}

	/**
	 * Returns every row, selected or not, keeping the stored flag text on each entity; an empty
	 * table gives an empty list.
	 */
	public ArrayList<GO_PreviousInviteeDetailedEntity> getPreviousInviteesListAvailable() {
		ArrayList<GO_PreviousInviteeDetailedEntity> previousInviteesListAvailable = new ArrayList<GO_PreviousInviteeDetailedEntity>();
		String query = "SELECT * FROM Previous_Invitee_List";
		Cursor cursor = database.rawQuery(query, null);

		if (cursor.moveToFirst()) {
			do {
				GO_PreviousInviteeDetailedEntity inviteeDetailedEntity = new GO_PreviousInviteeDetailedEntity();
				inviteeDetailedEntity
						.setInviteeName(cursor.getString(cursor
								.getColumnIndex("Contact_Name")));
				inviteeDetailedEntity
						.setInviteeNumber(cursor.getString(cursor
								.getColumnIndex("Contact_Number")));
				inviteeDetailedEntity
						.setInviteeEmail(cursor.getString(cursor
								.getColumnIndex("Contact_Email")));
				inviteeDetailedEntity
						.setInviteeIdentifier(cursor.getString(cursor
								.getColumnIndex("KEY_INVITEE_IDENTIFIER")));
				inviteeDetailedEntity
						.setPreviousInviteeSelected(cursor.getString(cursor
								.getColumnIndex("KEY_IS_PREVIOUS_INVITEE_SELECTED")));
				previousInviteesListAvailable.add(inviteeDetailedEntity);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return previousInviteesListAvailable;
	}

	/**
	 * Only rows whose flag is the exact text true are returned.
	 */
	public ArrayList<GO_InviteDetailEntity> getPreviousInviteesSelectedForGroupOrder() {
		ArrayList<GO_InviteDetailEntity> previousInviteesSelectedListAvailable = new ArrayList<GO_InviteDetailEntity>();
		String query = "SELECT * FROM Previous_Invitee_List"
				+ " where KEY_IS_PREVIOUS_INVITEE_SELECTED='true'";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				GO_InviteDetailEntity inviteeDetailedEntity = new GO_InviteDetailEntity();
				inviteeDetailedEntity
						.setInviteeName(cursor.getString(cursor
								.getColumnIndex("Contact_Name")));
				inviteeDetailedEntity
						.setInviteeNumber(cursor.getString(cursor
								.getColumnIndex("Contact_Number")));
				inviteeDetailedEntity
						.setInviteeEmail(cursor.getString(cursor
								.getColumnIndex("Contact_Email")));
				inviteeDetailedEntity
						.setInviteeIdentifier(cursor.getString(cursor
								.getColumnIndex("KEY_INVITEE_IDENTIFIER")));
				// These literals match the exact-text filters in GO_ImportedContactDB, so an
				// entity from here passed to insertContactSelectedForGroupOrder shows up in
				// getPreviousInviteesSelectedList and not in
				// getParticipantListSelectedFromDeviceContacts.
				inviteeDetailedEntity.setIsPreviousInvitee("true");
				inviteeDetailedEntity.setIsDeviceContactImported("false");
				previousInviteesSelectedListAvailable
						.add(inviteeDetailedEntity);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return previousInviteesSelectedListAvailable;

	}

	/**
	 * The email is stored exactly as given, without the lowercasing GO_ImportedContactDB applies,
	 * so email lookups here must match its original case.
	 */
	public void insertPreviousInviteeDetails(
			GO_PreviousInviteeDetailedEntity inviteeDetailedEntity) {
		ContentValues values = new ContentValues();
		values.put("Contact_Name",
				inviteeDetailedEntity.getInviteeName());
		values.put("Contact_Number",
				inviteeDetailedEntity.getInviteeNumber());
		values.put("Contact_Email",
				inviteeDetailedEntity.getInviteeEmail());
		values.put("KEY_INVITEE_IDENTIFIER",
				inviteeDetailedEntity.getInviteeIdentifier());
		values.put("KEY_IS_PREVIOUS_INVITEE_SELECTED",
				inviteeDetailedEntity.isPreviousInviteeSelected());
		database.insert(
				"Previous_Invitee_List", null,
				values);
	}

	/**
	 * Any row with this identifier counts, whatever its selected flag.
	 */
	public boolean isAnyPreviousInviteeAvailableForDesiredIdentifier(
			String identifier) {
		boolean isInviteeAvailable = false;

		String query = "SELECT * FROM Previous_Invitee_List"
				+ " where KEY_INVITEE_IDENTIFIER=?";
		Cursor cursor = database.rawQuery(query,
				new String[] { String.valueOf(identifier) });
		if (cursor.moveToFirst() && cursor.getCount() != 0) {
			cursor.close();
			isInviteeAvailable = true;
		} else {
			cursor.close();
			isInviteeAvailable = false;
		}
		return isInviteeAvailable;

	}

	public boolean isAnyPreviousInviteeSelectedForGroupOrderAvailable() {
		boolean isPreviousInviteeSelectedForGroupOrderAvailable = false;
		String query = "SELECT * FROM Previous_Invitee_List"
				+ " where KEY_IS_PREVIOUS_INVITEE_SELECTED='true'";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor.moveToFirst() && cursor.getCount() != 0) {
			cursor.close();
			isPreviousInviteeSelectedForGroupOrderAvailable = true;
		} else {
			cursor.close();
			isPreviousInviteeSelectedForGroupOrderAvailable = false;
		}
		return isPreviousInviteeSelectedForGroupOrderAvailable;
	}

	/**
	 * Only selected rows count: an email stored on a row whose flag is "false" gives false here.
	 */
	public boolean isAnyPreviousInviteeWithSameDetailsAvailable(String detail,
			boolean isEmail) {
		boolean inviteeAvailable = false;
		String query;
		if (isEmail) {
			query = "SELECT * FROM Previous_Invitee_List"
					+ " where Contact_Email=?"
					+ " and KEY_IS_PREVIOUS_INVITEE_SELECTED='true'";
		} else {
			query = "SELECT * FROM Previous_Invitee_List"
					+ " where Contact_Number=?"
					+ " and KEY_IS_PREVIOUS_INVITEE_SELECTED='true'";
		}
		Cursor cursor = database.rawQuery(query,
				new String[] { String.valueOf(detail) });
		if (cursor.moveToFirst() && cursor.getCount() != 0) {
			cursor.close();
			inviteeAvailable = true;
		} else {
			cursor.close();
			inviteeAvailable = false;
		}
		return inviteeAvailable;
	}

	/**
	 * True when the table holds at least one row.
	 */
	public boolean isPreviousInviteeListAvailable() {
		boolean previousInviteeListAvailable = false;

		String query = "SELECT * FROM Previous_Invitee_List";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor.moveToFirst() && cursor.getCount() != 0) {
			cursor.close();
			previousInviteeListAvailable = true;
		} else {
			cursor.close();
			previousInviteeListAvailable = false;
		}
		return previousInviteeListAvailable;
	}

	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Rewrites the flag on every row with this identifier and inserts nothing when none match.
	 * Passing "true" makes the rows visible to the selected-only queries, and any other text hides
	 * them.
	 */
	public void updatePreviousInviteeDetail(String identifier,
			String isPreviousInviteeSelected) {
		ContentValues values = new ContentValues();
		values.put("KEY_IS_PREVIOUS_INVITEE_SELECTED",
				isPreviousInviteeSelected);
		database.update("Previous_Invitee_List",
				values, "KEY_INVITEE_IDENTIFIER=?",
				new String[] { String.valueOf(identifier) });
	}

}
