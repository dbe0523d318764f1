/*
 * Serves one SQLite table of site rows through Android's ContentProvider interface, so other
 * components reach it by URI through a ContentResolver. onCreate opens the database through
 * SiteDatabaseHelper and keeps the handle in db, which query, insert, update and delete all use.
 * Each URI that passes the shared UriMatcher maps to the whole table, and changes send
 * notifications so cursors from query can refresh.
 */
package com.quarinix.android.bjsentities;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.HashMap;

@SuppressLint("Registered")
public class DBSiteApi extends ContentProvider {
    static final String PROVIDER_NAME = "com.bjs.datbase.DBSiteApi";
    static final String URL = "content://" + PROVIDER_NAME + "/cte";
    public static final Uri CONTENT_URI = Uri.parse(URL);

    static final String TABLE_NAME = "siteapi";

    static final String DATABASE_NAME = "siteapidb.db";
    static final int DATABASE_VERSION = 1;
    /**
     * Under this schema id is assigned by SQLite and the four text columns are NOT NULL, so an
     * insert missing any of them fails.
     */
    static final String CREATE_DB_TABLE =
            " CREATE TABLE " + TABLE_NAME +
                    " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    " cityname TEXT NOT NULL, " +
                    " address TEXT NOT NULL, " +
                    " sitename TEXT NOT NULL, " +
                    " phoneno TEXT NOT NULL);";


    static final int uriCode = 1;
    static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(PROVIDER_NAME, "cte", uriCode);
        // The bare cte path and cte plus any one segment both map to uriCode, so a trailing
        // segment such as an appended row id is accepted but does not narrow the rows; selection
        // alone chooses them.
        uriMatcher.addURI(PROVIDER_NAME, "cte/*", uriCode);
    }

    private static HashMap<String, String> values;

    static final String id = "id";
    public static final String cityname = "cityname";
    public static final String address = "address";
    public static final String sitename = "sitename";
    public static final String phoneno = "phoneno";

    private SQLiteDatabase db;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        switch (uriMatcher.match(uri)) {
            case uriCode:
                // A null selection deletes every row; the count is the number of rows removed, and
                // the notification below is sent even when it is 0.
                count = db.delete(TABLE_NAME, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case uriCode:
                return "vnd.android.cursor.dir/cte";
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert returns -1 when the row cannot be written, for example with a NOT NULL column
        // left out; AUTOINCREMENT ids start at 1, so a positive value means success and becomes
        // the last segment of the returned URI.
        long rowID = db.insert(TABLE_NAME, "", values);
        if (rowID > 0) {
            Uri _uri = ContentUris.withAppendedId(CONTENT_URI, rowID);
            getContext().getContentResolver().notifyChange(_uri, null);
            return _uri;
        }
        throw new SQLException("Failed to add a record into " + uri);
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        SiteDatabaseHelper dbHelper = new SiteDatabaseHelper(context, DATABASE_NAME,
                null, DATABASE_VERSION);
        // db must be set here because every other method uses it without a null check.
        db = dbHelper.getWritableDatabase();
        return db != null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(TABLE_NAME);
        switch (uriMatcher.match(uri)) {
            case uriCode:
                qb.setProjectionMap(values);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // With no sort order given, rows come back ordered by the phoneno column as text.
        if (sortOrder == null || sortOrder.equals("")) {
            sortOrder = phoneno;
        }
        Cursor c = qb.query(db, projection, selection,
                selectionArgs, null, null, sortOrder);
        // The cursor watches this URI and its descendants, so the row URI notified by insert and
        // the URIs notified by delete and update reach its observers.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        switch (uriMatcher.match(uri)) {
            case uriCode:
                count = db.update(TABLE_NAME, values, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
