/*
 * Keeps the contacts picked for a group order in the local SQLite table
 * Contacts_Selected_For_Group_Order and maps its rows to GO_InviteDetailEntity. After
 * construction, open() sets the shared database field that every read and write uses. Each row
 * carries two text flags, Is_Contact_Previous_Invite and KEY_IS_DEVICE_CONTACT. The filtered
 * queries match only the exact text 'true', which splits the table into contacts taken from
 * earlier invitees and contacts taken from the device. KEY_INVITEE_IDENTIFIER is the key for
 * lookups and removal.
 */
package com.quarinix.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quarinix.android.bjsentities.GO_InviteDetailEntity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GO_ImportedContactDB {

	/**
	 * Null until open() runs; before then every method that queries or writes throws
	 * NullPointerException, except isParticipantListSelectedFromDeviceContactsAvailable, which
	 * catches it.
	 */
	private SQLiteDatabase database;
	/**
	 * Not final because it is assigned inside the try; if construction throws it stays null, and
	 * open() or close() then throw NullPointerException.
	 */
	private BjsDBOpenHelper dbHelper;
	private final Logger logger = Logger.getLogger(GO_ImportedContactDB.class
			.getName());
	public static final String MESSAGE = "Unexpected Exception in processing!";

	public GO_ImportedContactDB(Context context) {
		try {
			dbHelper = new BjsDBOpenHelper(context, null);
		} catch (Exception e) {
			// Logged at INFO and swallowed, so the caller receives a constructed object either
			// way.
			logger.log(Level.INFO, MESSAGE, e);
			}
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * A null whereClause clears every selected contact from both sources; the table itself stays.
	 */
	public void deleteImportedContactsDB() {
		database.delete("Contacts_Selected_For_Group_Order",
				null, null);
	}

	/**
	 * Every row regardless of its flags, in cursor order; an empty table gives an empty list, not
	 * null.
	 */
	public ArrayList<GO_InviteDetailEntity> getImportedContactList() {
		ArrayList<GO_InviteDetailEntity> importedContactList = new ArrayList<GO_InviteDetailEntity>();
		String query = "SELECT * FROM Contacts_Selected_For_Group_Order";
		Cursor cursor = database.rawQuery(query, null);

		if (cursor.moveToFirst()) {
			// The row mapping here is repeated unchanged in the two filtered list methods, which
			// differ only in their WHERE clause.
			do {
				GO_InviteDetailEntity inviteDetailEntity = new GO_InviteDetailEntity();
				inviteDetailEntity
						.setInviteeName(cursor.getString(cursor
								.getColumnIndex("Contact_Name")));
				inviteDetailEntity
						.setInviteeNumber(cursor.getString(cursor
								.getColumnIndex("Contact_Number")));
				inviteDetailEntity
						.setInviteeEmail(cursor.getString(cursor
								.getColumnIndex("Contact_Email")));
				inviteDetailEntity
						.setIsPreviousInvitee(cursor.getString(cursor
								.getColumnIndex("Is_Contact_Previous_Invite")));
				inviteDetailEntity
						.setIsDeviceContactImported(cursor
								.getString(cursor
										.getColumnIndex("KEY_IS_DEVICE_CONTACT")));
				inviteDetailEntity
						.setInviteeIdentifier(cursor.getString(cursor
								.getColumnIndex("KEY_INVITEE_IDENTIFIER")));
				importedContactList.add(inviteDetailEntity);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return importedContactList;
	}

	/**
	 * Matches the exact text true, so a row flagged "True", "1" or null is left out of this list.
	 */
	public ArrayList<GO_InviteDetailEntity> getParticipantListSelectedFromDeviceContacts() {
		ArrayList<GO_InviteDetailEntity> importedContactList = new ArrayList<GO_InviteDetailEntity>();
		String query = "SELECT * FROM Contacts_Selected_For_Group_Order where KEY_IS_DEVICE_CONTACT='true'";
		Cursor cursor = database.rawQuery(query, null);

		if (cursor.moveToFirst()) {
			do {
				GO_InviteDetailEntity inviteDetailEntity = new GO_InviteDetailEntity();
				inviteDetailEntity
						.setInviteeName(cursor.getString(cursor
								.getColumnIndex("Contact_Name")));
				inviteDetailEntity
						.setInviteeNumber(cursor.getString(cursor
								.getColumnIndex("Contact_Number")));
				inviteDetailEntity
						.setInviteeEmail(cursor.getString(cursor
								.getColumnIndex("Contact_Email")));
				inviteDetailEntity
						.setIsPreviousInvitee(cursor.getString(cursor
								.getColumnIndex("Is_Contact_Previous_Invite")));
				inviteDetailEntity
						.setIsDeviceContactImported(cursor
								.getString(cursor
										.getColumnIndex("KEY_IS_DEVICE_CONTACT")));
				inviteDetailEntity
						.setInviteeIdentifier(cursor.getString(cursor
								.getColumnIndex("KEY_INVITEE_IDENTIFIER")));
				importedContactList.add(inviteDetailEntity);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return importedContactList;
	}
	
	/**
	 * Counterpart filter on the previous-invitee flag; a row with both flags set to true appears
	 * in this list and in the device-contact list.
	 */
	public ArrayList<GO_InviteDetailEntity> getPreviousInviteesSelectedList() {
		ArrayList<GO_InviteDetailEntity> importedContactList = new ArrayList<GO_InviteDetailEntity>();
		String query = "SELECT * FROM Contacts_Selected_For_Group_Order where Is_Contact_Previous_Invite='true'";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				GO_InviteDetailEntity inviteDetailEntity = new GO_InviteDetailEntity();
				inviteDetailEntity
						.setInviteeName(cursor.getString(cursor
								.getColumnIndex("Contact_Name")));
				inviteDetailEntity
						.setInviteeNumber(cursor.getString(cursor
								.getColumnIndex("Contact_Number")));
				inviteDetailEntity
						.setInviteeEmail(cursor.getString(cursor
								.getColumnIndex("Contact_Email")));
				inviteDetailEntity
						.setIsPreviousInvitee(cursor.getString(cursor
								.getColumnIndex("Is_Contact_Previous_Invite")));
				inviteDetailEntity
						.setIsDeviceContactImported(cursor
								.getString(cursor
										.getColumnIndex("KEY_IS_DEVICE_CONTACT")));
				inviteDetailEntity
						.setInviteeIdentifier(cursor.getString(cursor
								.getColumnIndex("KEY_INVITEE_IDENTIFIER")));
				importedContactList.add(inviteDetailEntity);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return importedContactList;
	}

	/**
	 * Adds a row without checking for an existing one with the same identifier;
	 * isAnyInviteeAvailableForGroupOrderWithDesiredIdentifier answers that question.
	 */
	public void insertContactSelectedForGroupOrder(GO_InviteDetailEntity inviteDetailEntity) {
		ContentValues values = new ContentValues();
		values.put("Contact_Name",
				inviteDetailEntity.getInviteeName());
		values.put("Contact_Number",
				inviteDetailEntity.getInviteeNumber());
		// A non-blank email is lowercased with the root locale before it is stored;
		// null or blank emails are stored unchanged. Email lookups compare exact text, so a
		// mixed-case value stored here is found only by its lowercase form. The root locale
		// gives the same lowercasing on every device, whatever its default locale.
		if (inviteDetailEntity.getInviteeEmail() != null) {
			if (inviteDetailEntity.getInviteeEmail()
					.trim().length() > 0) {
				values.put(
						"Contact_Email",
						inviteDetailEntity.getInviteeEmail()
								.toLowerCase(Locale.ROOT));
			} else {
				values.put(
						"Contact_Email",
						inviteDetailEntity.getInviteeEmail());
			}
		} else {
			values.put(
					"Contact_Email",
					inviteDetailEntity.getInviteeEmail());
		}
		values.put("Is_Contact_Previous_Invite",
				inviteDetailEntity.getIsPreviousInvitee());
		// Both flags are stored as given; only rows holding the exact text true are picked up by
		// the filtered lists and checks.
		values.put("KEY_IS_DEVICE_CONTACT",
				inviteDetailEntity.getIsDeviceContactImported());
		values.put("KEY_INVITEE_IDENTIFIER",
				inviteDetailEntity.getInviteeIdentifier());
		database.insert(
				"Contacts_Selected_For_Group_Order", null,
				values);
	}

	/**
	 * True when any selected contact has this identifier, whatever its flags.
	 */
	public boolean isAnyInviteeAvailableForGroupOrderWithDesiredIdentifier(
			String identifier) {
		boolean isInviteeAvailable = false;

		String query = "SELECT * FROM Contacts_Selected_For_Group_Order"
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

	public boolean isAnyInviteeAvailableWithSameDetail(String detail,
			boolean isEmail) {
		boolean isInviteeAvailable = false;
		String query;
		// isEmail picks the column; the detail is compared as exact text, so "555 0100" does not
		// match a stored "5550100".
		if (isEmail) {
			query = "SELECT * FROM Contacts_Selected_For_Group_Order"
					+ " where Contact_Email=?";
		} else {
			query = "SELECT * FROM Contacts_Selected_For_Group_Order"
					+ " where Contact_Number=?";
		}
		Cursor cursor = database.rawQuery(query,
				new String[] { String.valueOf(detail) });
		if (cursor.moveToFirst() && cursor.getCount() != 0) {
			cursor.close();
			isInviteeAvailable = true;
		} else {
			cursor.close();
			isInviteeAvailable = false;
		}
		return isInviteeAvailable;
	}

	/**
	 * True when the table holds at least one row.
	 */
	public boolean isImportedContactListAvailable() {
		boolean isImportedContactListAvailable = false;
		String query = "SELECT * FROM Contacts_Selected_For_Group_Order";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor.moveToFirst() && cursor.getCount() != 0) {
			cursor.close();
			isImportedContactListAvailable = true;
		} else {
			cursor.close();
			isImportedContactListAvailable = false;
		}
		return isImportedContactListAvailable;
	}

	public boolean isParticipantListSelectedFromDeviceContactsAvailable() {
		// A failed query is reported as available.
		boolean isSelectedParticipantListAvailable = true;
		try {
			String query = "SELECT * FROM Contacts_Selected_For_Group_Order where KEY_IS_DEVICE_CONTACT='true'";

			Cursor cursor = database.rawQuery(query, null);
			if (cursor.moveToFirst() && cursor.getCount() != 0) {
				cursor.close();
				isSelectedParticipantListAvailable = true;
			} else {
				cursor.close();
				isSelectedParticipantListAvailable = false;
			}
		} catch (Exception e) {
			// Also reached when open() was never called and database is still null, which again
			// leaves the result true.
			logger.log(Level.INFO, MESSAGE, e);
			}
		return isSelectedParticipantListAvailable;
	}
	
	/**
	 * Has no try block, so unlike the device-contact check a query failure propagates to the
	 * caller.
	 */
	public boolean isPreviousInviteeSelected() {
		boolean isSelectedParticipantListAvailable = false;
			String query = "SELECT * FROM Contacts_Selected_For_Group_Order where Is_Contact_Previous_Invite='true'";

			Cursor cursor = database.rawQuery(query, null);
			if (cursor.moveToFirst() && cursor.getCount() != 0) {
				cursor.close();
				isSelectedParticipantListAvailable = true;
			} else {
				cursor.close();
				isSelectedParticipantListAvailable = false;
			}
		return isSelectedParticipantListAvailable;
	}

	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Removes every row carrying this identifier; an unknown identifier changes nothing.
	 */
	public void removeInviteeSelectedForGroupOrder(String identifier) {
		database.delete(
				"Contacts_Selected_For_Group_Order",
				"KEY_INVITEE_IDENTIFIER=?",
				new String[] { identifier });
	}

}
