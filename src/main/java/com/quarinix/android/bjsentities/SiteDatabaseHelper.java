/*
 * Creates and versions the local SQLite table siteapi, whose rows carry an autoincrement id plus
 * city name, address, site name and phone number, each declared NOT NULL.
 */
package com.quarinix.android.bjsentities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SiteDatabaseHelper extends SQLiteOpenHelper {
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs this when the database is first created and has no schema yet.
        db.execSQL(" CREATE TABLE siteapi (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " cityname TEXT NOT NULL, " +
                " address TEXT NOT NULL, " +
                " sitename TEXT NOT NULL, " +
                " phoneno TEXT NOT NULL" +
                ");");
    }

    public SiteDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with all its rows and rebuilds the same schema; the
        // old and new version numbers are not consulted.
        db.execSQL("DROP TABLE IF EXISTS siteapi");
        db.execSQL(" CREATE TABLE siteapi (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " cityname TEXT NOT NULL, " +
                " address TEXT NOT NULL, " +
                " sitename TEXT NOT NULL, " +
                " phoneno TEXT NOT NULL" +
                ");");
    }
}
