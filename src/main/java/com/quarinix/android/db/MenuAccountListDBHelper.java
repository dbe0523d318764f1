package com.quarinix.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quarinix.android.bjsentities.MenuAccountListEntity;

import java.util.ArrayList;

/**
 * The account menu items of each site (table menuitemsforaccount), filled from
 * OOS.svc/GetMenuItemListAcct and read by the profile and notification screens.
 */
public class MenuAccountListDBHelper {
    private final BjsDBOpenHelper dbHelper;
    private SQLiteDatabase database;

    public MenuAccountListDBHelper(Context context) {
        dbHelper = new BjsDBOpenHelper(context, null);
    }

    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    private SQLiteDatabase db() {
        if (database == null || !database.isOpen()) {
            open();
        }
        return database;
    }

    public long insertMenuItemsForAccountList(MenuAccountListEntity entity) {
        ContentValues values = new ContentValues();
        values.put(BjsDBOpenHelper.KEY_ITEMNAME, entity.getItemName());
        values.put(BjsDBOpenHelper.KEY_ITEMTYPE, entity.getItemType());
        values.put(BjsDBOpenHelper.KEY_SITEID, entity.getSiteId());
        return db().insert(BjsDBOpenHelper.TABLE_MENU_ACCOUNT_ITEM_LIST, null, values);
    }

    /** True when the items of that site are stored already. */
    public boolean isAccountsMenuItemsAvailableForDesiredSite(String siteId) {
        Cursor cursor = db().rawQuery("SELECT COUNT(*) FROM " + BjsDBOpenHelper.TABLE_MENU_ACCOUNT_ITEM_LIST
                + " WHERE " + BjsDBOpenHelper.KEY_SITEID + " = ?", new String[] {siteId});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /** Names of the items of that type ("Food", "Beverages") at the site, in stored order. */
    public ArrayList<String> getMenuAccountListItems(String itemType, String siteId) {
        ArrayList<String> names = new ArrayList<>();
        Cursor cursor = db().rawQuery("SELECT " + BjsDBOpenHelper.KEY_ITEMNAME + " FROM " + BjsDBOpenHelper.TABLE_MENU_ACCOUNT_ITEM_LIST
                + " WHERE " + BjsDBOpenHelper.KEY_ITEMTYPE + " = ? AND " + BjsDBOpenHelper.KEY_SITEID + " = ? ORDER BY "
                + BjsDBOpenHelper.KEY_ITEMID, new String[] {itemType, siteId});
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return names;
    }
}
