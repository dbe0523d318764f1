/*
 * Keeps a local SQLite copy of restaurant site records and reward records, and reads them back as
 * SiteEntity, RewardEntity and TaxCalculation objects. The constructor builds the helper. open()
 * or read() then stores a database handle in a field that every insert, delete and query uses, so
 * one of them must run before any other call, and close() ends the session. Sites are written one
 * by one or as a batch, and read back through several filtered queries. Each query copies cursor
 * columns into fresh entities, or into single strings and ints. Most per-site lookups first strip
 * a "name:" prefix from the id with trimSiteId. The siteEntity and mDbCursor fields are shared
 * scratch state between calls on the same instance.
 */
package com.quarinix.android.db;


import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.quarinix.android.baseobject.TaxCalculation;
import com.quarinix.android.bjsentities.RewardEntity;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.utils.AppUtils;


import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Lint's Recycle check is switched off for the whole class. On their normal path, the query
 * methods close each cursor they open before returning. An instance holds one helper and one
 * database handle, and no method here synchronizes, so concurrent calls on one instance share the
 * siteEntity and mDbCursor fields.
 */
@SuppressLint("Recycle")
public class BJSRestaurantDB {

    /**
     * Names of the three tax columns in resturant_locator. The reading methods pass these
     * constants to getColumnIndex, while insertRecord, insertRecordNew and getTaxDetails spell the
     * same names inline, so renaming a column means changing both the constants and the literals.
     */
    private static final String FOOD_TAX = "foodtax";
    private static final String BEER_TAX = "beertax";
    private static final String ALCHOL_TAX = "alcholtax";
    /**
     * Text logged at Level.INFO, together with the exception, by every catch block in the class.
     * After such a failure the caller sees only the method's default result: an empty list, an
     * empty string, 0, null, or nothing at all for the void methods.
     */
    public static final String MESSAGE = "Unexpected Exception in processing!";
    /**
     * Holds the same text as the siteid column that every per-site where clause and the insert
     * maps use.
     */
    public final static String SITE_ID = "siteid";
    /**
     * A java.util.logging logger rather than android.util.Log. Caught exceptions go here at INFO,
     * while the debug traces further down use Log behind AppUtils.logEnabled.
     */
    private final Logger logger = Logger.getLogger(BJSRestaurantDB.class.getName());
    /**
     * Built once in the constructor. If that construction throws, the error is only logged and
     * this stays null, so the later open(), read() and close() calls fail on it.
     */
    private BjsDBOpenHelper dbHelper;
    /**
     * Set by open() to a writable handle or by read() to a readable one. It stays null until one
     * of them runs. Methods that query it without a null check then throw NullPointerException to
     * their caller.
     */
    private SQLiteDatabase database;
    /**
     * Shared by several queries as a scratch entity. getDayInfo and getDayOpenCloseInfo return
     * this field itself. When its query finds no row, getDayInfo hands back null, and
     * getDayOpenCloseInfo hands back whatever entity an earlier call on this instance left here,
     * or null if none ran before.
     */
    private SiteEntity siteEntity;
    /**
     * Only getAllDetails stores its cursor here. The other queries use local cursors, and
     * getAllRewardDetails declares a local of the same name that hides this field.
     */
    private Cursor mDbCursor;

    /*****************************
     * Open the DataBase
     ********************************/
    public void open() {
        // Closing the helper first releases any database it already opened, so each open() call
        // yields a newly opened writable handle. Any failure, including a null helper, is logged,
        // and database keeps whatever value it had before.
        try {
            if (dbHelper != null) {
                dbHelper.close();
            }
            database = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }

    }

    /**
     * Creates the database helper object.
     */
    public BJSRestaurantDB(Context context) {
        // Passes the context and a null second argument to the helper. No database connection is
        // opened here; that waits for open() or read().
        try {
            dbHelper = new BjsDBOpenHelper(context, null);
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
    }


    public void read() {
        // Replaces the handle that open() stored. Inserts and deletes made after read() go through
        // this handle, and no exception here is caught.
        database = dbHelper.getReadableDatabase();
    }

    /*****************************
     * this method is call for close the data base
     ********************************/
    public void close() {
        // Closes the helper, which closes the database it handed out. The database field still
        // points at the closed handle, so open() or read() has to run again before any further
        // query or insert.
        dbHelper.close();
    }

    /*****************************
     * this method is call for  store the sites information in database table
     ********************************/
    public void insertRecord(SiteEntity siteEnty) {
        // Copies each SiteEntity getter into the column of the same meaning, one put per column.
        // Unlike insertRecordNew, this map leaves out OrderTimeInterval, UserOrderTime and
        // OrderPrepTime. For rows written here, getOrderPrepTime, getOrderTimeInterval and
        // getUserOrderTime find no value of their own and fall back to 0 when the column is empty.
        ContentValues contentvalues = null;
        try {
            contentvalues = new ContentValues();
            contentvalues.put("siteid", siteEnty.getSiteId());
            contentvalues.put("SiteName", siteEnty.getSiteName());
            contentvalues.put("StateFullName", siteEnty.getStateFullName());
            contentvalues.put("Address", siteEnty.getAddress());
            contentvalues.put("City", siteEnty.getCity());
            contentvalues.put("State", siteEnty.getState());
            contentvalues.put("Zip_Code", siteEnty.getZipCode());
            contentvalues.put("TelephoneNumber", siteEnty.getPhone());
            contentvalues.put("TimeZone", siteEnty.getTimeZone());
            contentvalues.put("lat", siteEnty.getLatitude());
            contentvalues.put("log", siteEnty.getLongitude());
            contentvalues.put("timeZoneClose", siteEnty.getOpenCloseGroups());
            contentvalues.put("waittimes", siteEnty.getWaitTime());
            contentvalues.put("times", siteEnty.getTimes());
            contentvalues.put("miles", siteEnty.getMiles());
            contentvalues.put("sundayopen", siteEnty.getSundayOpen());
            contentvalues.put("sundayclose", siteEnty.getSundayClose());
            contentvalues.put("mondayopen", siteEnty.getMondayOpen());
            contentvalues.put("mondayclose", siteEnty.getMondayClose());
            contentvalues.put("tuesdayopen", siteEnty.getTuesdayOpen());
            contentvalues.put("tuesdayclose", siteEnty.getTuesdayClose());
            contentvalues.put("wednesdayopen", siteEnty.getWednesdayOpen());
            contentvalues.put("wednesdayclose", siteEnty.getWednesdayClose());
            contentvalues.put("thursdayopen", siteEnty.getThursdayOpen());
            contentvalues.put("thursdayclose", siteEnty.getThursdayClose());
            contentvalues.put("fridayopen", siteEnty.getFridayOpen());
            contentvalues.put("fridayclose", siteEnty.getFridayClose());
            contentvalues.put("saturdayopen", siteEnty.getSaturdayOpen());
            contentvalues.put("CurbsideAvailable", siteEnty.getCurbsideAvailable());
            contentvalues.put("CurbsideCheckInAvailable", siteEnty.getCurbsideCheckInAvailable());
            contentvalues.put("DineInAvailable", siteEnty.getDineInAvailable());
            contentvalues.put("PickupAvailable", siteEnty.getPickupAvailable());
            contentvalues.put("saturdayclose", siteEnty.getSaturdayClose());
            contentvalues.put("beertax", siteEnty.getBeerTax());
            contentvalues.put("foodtax", siteEnty.getFoodTax());
            contentvalues.put("alcholtax", siteEnty.getAlcoholTax());
            contentvalues.put("mondaytime", siteEnty.getMondayTime());
            contentvalues.put("tuesdaytime", siteEnty.getTuesdayTime());
            contentvalues.put("wednesdaytime", siteEnty.getWednesdayTime());
            contentvalues.put("thursdaytime", siteEnty.getThursdayTime());
            contentvalues.put("fridaytime", siteEnty.getFridayTime());
            contentvalues.put("saturdaytime", siteEnty.getSaturdayTime());
            contentvalues.put("sundaytime", siteEnty.getSundayTime());
            contentvalues.put("testlocation", siteEnty.getTestLocation());
            contentvalues.put("DineInGuestLimit", siteEnty.getDineInGuestLimit());
            contentvalues.put("GODineInGuestLimit", siteEnty.getGODineInGuestLimit());
            contentvalues.put("WaitListGuestLimit", siteEnty.getWaitListGuestLimit());
            contentvalues.put("EventButtonColor", siteEnty.getEventButtonColor());
            contentvalues.put("EventButtonTitle", siteEnty.getEventButtonTitle());
            contentvalues.put("EventDesc", siteEnty.getEventDesc());
            contentvalues.put("EventTitle", siteEnty.getEventTitle());
            contentvalues.put("CheckInPopupAvailable", siteEnty.getCheckInPopupAvailable());
            contentvalues.put("CheckInButtonAvailable", siteEnty.getCheckInButtonAvailable());
            contentvalues.put("FindWaitListEntryAvailable", siteEnty.getFindWaitListEntryAvailable());
            contentvalues.put("LetsEatAvailable", siteEnty.getLetsEatAvailable());
            contentvalues.put("TableNumberMobilePayAvailable", siteEnty.getTableNumberMobilePayAvailable());
            contentvalues.put("TableNumberLoyaltyAvailable", siteEnty.getTableNumberLoyaltyAvailable());
            contentvalues.put("GeoFencingRadius", siteEnty.getGeoFencingRadius());
            contentvalues.put("DeliveryAvailable", siteEnty.getDeliveryAvailable());
            contentvalues.put("DeliveryStartTime", siteEnty.getDeliveryStartTime());
            contentvalues.put("DeliveryEndTime", siteEnty.getDeliveryEndTime());
            contentvalues.put("CurbsideStartTime", siteEnty.getCurbsideStartTime());
            contentvalues.put("CurbsideEndTime", siteEnty.getCurbsideEndTime());
            contentvalues.put("DateOpened", siteEnty.getDateOpened());
            contentvalues.put("DineTimeLive", siteEnty.getDineTimeLive());
            contentvalues.put("DeliveryMinOrderTotal", siteEnty.getDeliveryMinOrderTotal());
            contentvalues.put("DeliveryMaxOrderTotal", siteEnty.getDeliveryMaxOrderTotal());
            contentvalues.put("DeliveryCharge", siteEnty.getDeliveryCharge());
            contentvalues.put("DeliveryFee", siteEnty.getDeliveryFee());
            contentvalues.put("DeliveryChargeType", siteEnty.getDeliveryChargeType());
            contentvalues.put("DeliveryForceAdvPay", siteEnty.getDeliveryForceAdvPay());
            contentvalues.put("DeliveryStatusSMS", siteEnty.getDeliveryStatusSMS());
            contentvalues.put("TakeoutStatusSMS", siteEnty.getTakeoutStatusSMS());
            contentvalues.put("QSByTableAvailable", siteEnty.getQSByTableAvailable());
            contentvalues.put("BeerClubAvailable", siteEnty.getBeerClubAvailable());
            contentvalues.put("BeerClubSixMonthCharge", siteEnty.getBeerClubSixMonthCharge());
            contentvalues.put("BeerClubSixMonthTax", siteEnty.getBeerClubSixMonthTax());
            contentvalues.put("BeerClubAnnualCharge", siteEnty.getBeerClubAnnualCharge());
            contentvalues.put("BeerClubAnnualTax", siteEnty.getBeerClubAnnualTax());
            contentvalues.put("BeerClubBimonthlyCharge", siteEnty.getBeerClubBimonthlyCharge());
            contentvalues.put("BeerClubBimonthlyTax", siteEnty.getBeerClubBimonthlyTax());

        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
        try {
            // SQLiteDatabase.insert reports a constraint failure by returning -1 rather than
            // throwing. That return value is ignored here, so this catch only sees thrown errors,
            // such as a null database field.
            database.insert("resturant_locator", null, contentvalues);
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
    }

    /**
     * this method is call for delete all the records
     */
    public void delete() {
        try {
            // Passing a null where clause and null arguments deletes every row of
            // resturant_locator. Errors, including a null database, are logged and swallowed.
            database.delete("resturant_locator", null, null);
        } catch (Exception e) {

            logger.log(Level.INFO, MESSAGE, e);
        }
    }

    /**
     * this method is used to get all the records
     * in database and put into ArrayList with SiteEntity object
     */
    public ArrayList<SiteEntity> getAllDetails() {
        // The result is always a new list, and it is empty when the table has no rows or when no
        // query could run.
        ArrayList<SiteEntity> mNearbyIostlist = new ArrayList<>();
        final String FETCH_CMD = "select * from resturant_locator";
        try {
            // select * returns every column of the table, so every getColumnIndex call below finds
            // its column. The cursor is kept in the shared mDbCursor field rather than in a local.
            if (database != null) mDbCursor = database.rawQuery(FETCH_CMD, null);
            if (mDbCursor != null && mDbCursor.moveToFirst()) {
                do {
                    // Each row gets a new entity, which is also stored in the shared siteEntity
                    // field. When the loop ends, that field holds the entity built from the last
                    // row.
                    siteEntity = new SiteEntity();
                    siteEntity.setSiteName(mDbCursor.getString(mDbCursor.getColumnIndex("siteid")));
                    siteEntity.setTestLocation(mDbCursor.getString(mDbCursor.getColumnIndex("testlocation")));
                    siteEntity.setCurbsideAvailable(mDbCursor.getString(mDbCursor.getColumnIndex("CurbsideAvailable")));
                    siteEntity.setCurbsideCheckInAvailable(mDbCursor.getString(mDbCursor.getColumnIndex("CurbsideCheckInAvailable")));
                    siteEntity.setDineInAvailable(mDbCursor.getString(mDbCursor.getColumnIndex("DineInAvailable")));
                    siteEntity.setPickupAvailable(mDbCursor.getString(mDbCursor.getColumnIndex("PickupAvailable")));
                    siteEntity.setTimes(mDbCursor.getString(mDbCursor.getColumnIndex("times")));
                    siteEntity.setStateFullName(mDbCursor.getString(mDbCursor.getColumnIndex("StateFullName")));
                    // miles is read as a double. A NULL value in the column comes back as 0.0, the
                    // same value a site at zero distance would have.
                    siteEntity.setMiles(mDbCursor.getDouble(mDbCursor.getColumnIndex("miles")));
                    siteEntity.setWaitTime(mDbCursor.getString(mDbCursor.getColumnIndex("waittimes")));
                    siteEntity.setSiteId(mDbCursor.getString(mDbCursor.getColumnIndex("siteid")));
                    siteEntity.setSiteName(mDbCursor.getString(mDbCursor.getColumnIndex("SiteName")));
                    siteEntity.setState(mDbCursor.getString(mDbCursor.getColumnIndex("State")));
                    siteEntity.setZipCode(mDbCursor.getString(mDbCursor.getColumnIndex("Zip_Code")));
                    siteEntity.setAddress(mDbCursor.getString(mDbCursor.getColumnIndex("Address")));
                    siteEntity.setCity(mDbCursor.getString(mDbCursor.getColumnIndex("City")));
                    siteEntity.setPhone(mDbCursor.getString(mDbCursor.getColumnIndex("TelephoneNumber")));
                    siteEntity.setTimeZone(mDbCursor.getString(mDbCursor.getColumnIndex("TimeZone")));
                    siteEntity.setOpenCloseGroups(mDbCursor.getString(mDbCursor.getColumnIndex("timeZoneClose")));
                    siteEntity.setLatitude(mDbCursor.getString(mDbCursor.getColumnIndex("lat")));
                    siteEntity.setLongitude(mDbCursor.getString(mDbCursor.getColumnIndex("log")));
                    siteEntity.setMondayTime(mDbCursor.getString(mDbCursor.getColumnIndex("mondaytime")));
                    siteEntity.setTuesdayTime(mDbCursor.getString(mDbCursor.getColumnIndex("tuesdaytime")));
                    siteEntity.setWednesdayTime(mDbCursor.getString(mDbCursor.getColumnIndex("wednesdaytime")));
                    siteEntity.setThursdayTime(mDbCursor.getString(mDbCursor.getColumnIndex("thursdaytime")));
                    siteEntity.setFridayTime(mDbCursor.getString(mDbCursor.getColumnIndex("fridaytime")));
                    siteEntity.setSaturdayTime(mDbCursor.getString(mDbCursor.getColumnIndex("saturdaytime")));
                    siteEntity.setSundayTime(mDbCursor.getString(mDbCursor.getColumnIndex("sundaytime")));
                    siteEntity.setBeerTax(mDbCursor.getString(mDbCursor.getColumnIndex("beertax")));
                    siteEntity.setAlcoholTax(mDbCursor.getString(mDbCursor.getColumnIndex("alcholtax")));
                    siteEntity.setFoodTax(mDbCursor.getString(mDbCursor.getColumnIndex("foodtax")));
                    siteEntity.setDineInGuestLimit(mDbCursor.getString(mDbCursor.getColumnIndex("DineInGuestLimit")));
                    siteEntity.setGODineInGuestLimit(mDbCursor.getString(mDbCursor.getColumnIndex("GODineInGuestLimit")));
                    siteEntity.setWaitListGuestLimit(mDbCursor.getString(mDbCursor.getColumnIndex("WaitListGuestLimit")));
                    siteEntity.setEventButtonColor(mDbCursor.getString(mDbCursor.getColumnIndex("EventButtonColor")));
                    siteEntity.setEventButtonTitle(mDbCursor.getString(mDbCursor.getColumnIndex("EventButtonTitle")));
                    siteEntity.setEventDesc(mDbCursor.getString(mDbCursor.getColumnIndex("EventDesc")));
                    siteEntity.setEventTitle(mDbCursor.getString(mDbCursor.getColumnIndex("EventTitle")));
                    siteEntity.setCheckInButtonAvailable(mDbCursor.getString(mDbCursor.getColumnIndex("CheckInButtonAvailable")));
                    siteEntity.setCheckInPopupAvailable(mDbCursor.getString(mDbCursor.getColumnIndex("CheckInPopupAvailable")));
                    siteEntity.setFindWaitListEntryAvailable(mDbCursor.getString(mDbCursor.getColumnIndex("FindWaitListEntryAvailable")));
                    siteEntity.setLetsEatAvailable(mDbCursor.getString(mDbCursor.getColumnIndex("LetsEatAvailable")));
                    siteEntity.setTableNumberMobilePayAvailable(mDbCursor.getString(mDbCursor.getColumnIndex("TableNumberMobilePayAvailable")));
                    siteEntity.setTableNumberLoyaltyAvailable(mDbCursor.getString(mDbCursor.getColumnIndex("TableNumberLoyaltyAvailable")));
                    siteEntity.setGeoFencingRadius(mDbCursor.getString(mDbCursor.getColumnIndex("GeoFencingRadius")));
                    siteEntity.setDeliveryAvailable(mDbCursor.getString(mDbCursor.getColumnIndex("DeliveryAvailable")));
                    siteEntity.setDeliveryStartTime(mDbCursor.getString(mDbCursor.getColumnIndex("DeliveryStartTime")));
                    siteEntity.setDeliveryEndTime(mDbCursor.getString(mDbCursor.getColumnIndex("DeliveryEndTime")));
                    siteEntity.setCurbsideStartTime(mDbCursor.getString(mDbCursor.getColumnIndex("CurbsideStartTime")));
                    siteEntity.setCurbsideEndTime(mDbCursor.getString(mDbCursor.getColumnIndex("CurbsideEndTime")));
                    siteEntity.setDateOpened(mDbCursor.getString(mDbCursor.getColumnIndex("DateOpened")));
                    siteEntity.setDineTimeLive(mDbCursor.getString(mDbCursor.getColumnIndex("DineTimeLive")));
                    siteEntity.setDeliveryMinOrderTotal(mDbCursor.getString(mDbCursor.getColumnIndex("DeliveryMinOrderTotal")));
                    siteEntity.setDeliveryMaxOrderTotal(mDbCursor.getString(mDbCursor.getColumnIndex("DeliveryMaxOrderTotal")));
                    siteEntity.setDeliveryChargeType(mDbCursor.getString(mDbCursor.getColumnIndex("DeliveryChargeType")));
                    siteEntity.setDeliveryCharge(mDbCursor.getString(mDbCursor.getColumnIndex("DeliveryCharge")));
                    siteEntity.setDeliveryFee(mDbCursor.getString(mDbCursor.getColumnIndex("DeliveryFee")));
                    siteEntity.setDeliveryForceAdvPay(mDbCursor.getString(mDbCursor.getColumnIndex("DeliveryForceAdvPay")));
                    siteEntity.setTakeoutStatusSMS(mDbCursor.getString(mDbCursor.getColumnIndex("TakeoutStatusSMS")));
                    siteEntity.setBeerClubAvailable(mDbCursor.getString(mDbCursor.getColumnIndex("BeerClubAvailable")));
                    siteEntity.setBeerClubSixMonthCharge(mDbCursor.getString(mDbCursor.getColumnIndex("BeerClubSixMonthCharge")));
                    siteEntity.setBeerClubSixMonthTax(mDbCursor.getString(mDbCursor.getColumnIndex("BeerClubSixMonthTax")));
                    siteEntity.setBeerClubAnnualCharge(mDbCursor.getString(mDbCursor.getColumnIndex("BeerClubAnnualCharge")));
                    siteEntity.setBeerClubAnnualTax(mDbCursor.getString(mDbCursor.getColumnIndex("BeerClubAnnualTax")));
                    siteEntity.setBeerClubBimonthlyCharge(mDbCursor.getString(mDbCursor.getColumnIndex("BeerClubBimonthlyCharge")));
                    siteEntity.setBeerClubBimonthlyTax(mDbCursor.getString(mDbCursor.getColumnIndex("BeerClubBimonthlyTax")));


                    mNearbyIostlist.add(siteEntity);

                } while (mDbCursor.moveToNext());
            }

        } catch (Exception e) {

            logger.log(Level.INFO, MESSAGE, e);
        }
        // The close sits after the catch, so the cursor is released whether the row mapping
        // finished or threw partway through. Rows added to the list before a failure are still
        // returned.
        if (mDbCursor != null) mDbCursor.close();
        return mNearbyIostlist;
    }

    /**
     * this method is used to get all the records with matching site id
     * in database and put into ArrayList with SiteEntity object
     */
    public List<SiteEntity> getAddressDetails(String siteID) {
        // Trimming first lets both "name:123" and "123" find the row whose siteid is "123". A null
        // or empty id becomes "" and matches no row unless a site has an empty id.
        siteID = trimSiteId(siteID);

        List<SiteEntity> mNearbyIostlist = new ArrayList<SiteEntity>();
        Cursor cursor = null;
        // The column list is explicit. If a setter below asks for a column missing from this list,
        // getColumnIndex returns -1, getString(-1) throws, and the catch stops the mapping. So
        // adding a setter here also means adding its column to this select.
        String query = "select Address,City,siteid,SiteName,State,StateFullName,Zip_Code,TelephoneNumber,TimeZone,lat,log,foodtax,alcholtax,beertax,DineInGuestLimit,GODineInGuestLimit,WaitListGuestLimit,CurbsideAvailable, CurbsideCheckInAvailable,PickupAvailable,DineInAvailable,DeliveryAvailable,DeliveryMinOrderTotal,DeliveryMaxOrderTotal,DeliveryCharge,DeliveryFee,DeliveryChargeType,CheckInButtonAvailable,FindWaitListEntryAvailable,LetsEatAvailable,TableNumberMobilePayAvailable,TableNumberLoyaltyAvailable,DeliveryStartTime,DeliveryEndTime,CurbsideStartTime,CurbsideEndTime,CurbsideCheckInAvailable,DateOpened,DineTimeLive,DeliveryForceAdvPay,DeliveryStatusSMS,TakeoutStatusSMS from resturant_locator where siteid = ?";

        // With no database handle the cursor stays null, the loop is skipped, and an empty list
        // comes back. The guard on the next line depends on this null.
        if (database != null) cursor = database.rawQuery(query, new String[]{siteID});
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // The trace runs only when AppUtils.logEnabled is set. It prints the stored
                    // siteid next to the trimmed argument it matched.
                    if (AppUtils.logEnabled)
                        Log.d("HelloCheck111", cursor.getString(cursor.getColumnIndex("siteid")) + " == " + siteID);
                    // This local hides the shared siteEntity field, so unlike the other list
                    // queries this method leaves that field untouched.
                    SiteEntity siteEntity = new SiteEntity();
                    siteEntity.setSiteId(cursor.getString(cursor.getColumnIndex("siteid")));
                    siteEntity.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                    siteEntity.setSiteName(cursor.getString(cursor.getColumnIndex("SiteName")));
                    siteEntity.setState(cursor.getString(cursor.getColumnIndex("State")));
                    siteEntity.setCity(cursor.getString(cursor.getColumnIndex("City")));
                    siteEntity.setStateFullName(cursor.getString(cursor.getColumnIndex("StateFullName")));
                    siteEntity.setZipCode(cursor.getString(cursor.getColumnIndex("Zip_Code")));
                    siteEntity.setPhone(cursor.getString(cursor.getColumnIndex("TelephoneNumber")));
                    siteEntity.setTimeZone(cursor.getString(cursor.getColumnIndex("TimeZone")));
                    siteEntity.setLatitude(cursor.getString(cursor.getColumnIndex("lat")));
                    siteEntity.setLongitude(cursor.getString(cursor.getColumnIndex("log")));
                    siteEntity.setBeerTax(cursor.getString(cursor.getColumnIndex(BJSRestaurantDB.BEER_TAX)));
                    siteEntity.setAlcoholTax(cursor.getString(cursor.getColumnIndex(BJSRestaurantDB.ALCHOL_TAX)));
                    siteEntity.setFoodTax(cursor.getString(cursor.getColumnIndex(BJSRestaurantDB.FOOD_TAX)));
                    siteEntity.setDineInGuestLimit(cursor.getString(cursor.getColumnIndex("DineInGuestLimit")));
                    siteEntity.setGODineInGuestLimit(cursor.getString(cursor.getColumnIndex("GODineInGuestLimit")));
                    siteEntity.setWaitListGuestLimit(cursor.getString(cursor.getColumnIndex("WaitListGuestLimit")));
                    siteEntity.setCurbsideAvailable(cursor.getString(cursor.getColumnIndex("CurbsideAvailable")));
                    siteEntity.setCurbsideCheckInAvailable(cursor.getString(cursor.getColumnIndex("CurbsideCheckInAvailable")));
                    siteEntity.setPickupAvailable(cursor.getString(cursor.getColumnIndex("PickupAvailable")));
                    siteEntity.setDineInAvailable(cursor.getString(cursor.getColumnIndex("DineInAvailable")));
                    siteEntity.setDeliveryAvailable(cursor.getString(cursor.getColumnIndex("DeliveryAvailable")));
                    siteEntity.setDeliveryCharge(cursor.getString(cursor.getColumnIndex("DeliveryCharge")));
                    siteEntity.setDeliveryFee(cursor.getString(cursor.getColumnIndex("DeliveryFee")));
                    siteEntity.setDeliveryChargeType(cursor.getString(cursor.getColumnIndex("DeliveryChargeType")));
                    siteEntity.setDeliveryMinOrderTotal(cursor.getString(cursor.getColumnIndex("DeliveryMinOrderTotal")));
                    siteEntity.setDeliveryMaxOrderTotal(cursor.getString(cursor.getColumnIndex("DeliveryMaxOrderTotal")));
                    siteEntity.setCheckInButtonAvailable(cursor.getString(cursor.getColumnIndex("CheckInButtonAvailable")));
                    siteEntity.setFindWaitListEntryAvailable(cursor.getString(cursor.getColumnIndex("FindWaitListEntryAvailable")));
                    siteEntity.setLetsEatAvailable(cursor.getString(cursor.getColumnIndex("LetsEatAvailable")));
                    siteEntity.setTableNumberMobilePayAvailable(cursor.getString(cursor.getColumnIndex("TableNumberMobilePayAvailable")));
                    siteEntity.setTableNumberLoyaltyAvailable(cursor.getString(cursor.getColumnIndex("TableNumberLoyaltyAvailable")));
                    siteEntity.setDeliveryStartTime(cursor.getString(cursor.getColumnIndex("DeliveryStartTime")));
                    siteEntity.setDeliveryEndTime(cursor.getString(cursor.getColumnIndex("DeliveryEndTime")));
                    siteEntity.setCurbsideStartTime(cursor.getString(cursor.getColumnIndex("CurbsideStartTime")));
                    siteEntity.setCurbsideEndTime(cursor.getString(cursor.getColumnIndex("CurbsideEndTime")));
                    siteEntity.setDateOpened(cursor.getString(cursor.getColumnIndex("DateOpened")));
                    siteEntity.setDineTimeLive(cursor.getString(cursor.getColumnIndex("DineTimeLive")));
                    siteEntity.setDeliveryForceAdvPay(cursor.getString(cursor.getColumnIndex("DeliveryForceAdvPay")));
                    siteEntity.setDeliveryStatusSMS(cursor.getString(cursor.getColumnIndex("DeliveryStatusSMS")));
                    siteEntity.setTakeoutStatusSMS(cursor.getString(cursor.getColumnIndex("TakeoutStatusSMS")));
                    mNearbyIostlist.add(siteEntity);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {

            logger.log(Level.INFO, MESSAGE, e);
        }
        if (cursor != null) cursor.close();
        return mNearbyIostlist;
    }

    // Site ids may come as "name:id"; only the part after the colon is kept.
    private String trimSiteId(String siteID) {

        // Returns "" for null or empty input. For "a:b:c", split gives three parts and "b" is
        // kept. For ":5" it gives "" and "5", so "5" is kept. For "abc:" the trailing empty part
        // is dropped, leaving one element, so "abc:" is returned unchanged.
        if (TextUtils.isEmpty(siteID)) return "";

        if (siteID.contains(":")) {
            String resturantName[] = siteID.split(":");
            if (resturantName.length > 1) {
                siteID = resturantName[1];
            }
        }
        return siteID;
    }

    /**
     * this method is used to get all the records with matching search text
     * in database and put into ArrayList with SiteEntity object
     */
    public ArrayList<SiteEntity> getAllSearchInfo(String searchText) {
        ArrayList<SiteEntity> mNearbyIostlist = new ArrayList<SiteEntity>();

        // The same argument is bound four times, to State, StateFullName, City and Zip_Code,
        // joined by OR. LIKE with no wildcard acts as an equality test that ignores ASCII case, so
        // "tx" finds State "TX" but "Aus" does not find "Austin" unless the caller adds "%".
        // distinct drops rows whose selected columns are all identical.
        String query = "select distinct times,testlocation,StateFullName,miles,waittimes,siteid,SiteName,Address,City,State,Zip_Code,TelephoneNumber,TimeZone,lat,log,timeZoneClose,CurbsideAvailable, CurbsideCheckInAvailable, PickupAvailable,DineInAvailable,foodtax,alcholtax,beertax,BeerClubAvailable from resturant_locator where State like ? or StateFullName like ? or City like ? or Zip_Code like ?";
        // String.valueOf turns a null search text into the word "null". The query then binds that
        // text instead of a null argument, which rawQuery rejects.
        String searchArg = String.valueOf(searchText);
        // This call sits outside the try and does not check for null, so without a prior open() or
        // read() the NullPointerException reaches the caller.
        Cursor cursor = database.rawQuery(query, new String[]{searchArg, searchArg, searchArg, searchArg});
        try {
            if (cursor.moveToFirst()) {
                do {
                    // The entity gets only the columns named in the select above, including
                    // BeerClubAvailable. The day times and the delivery fields stay unset on these
                    // results.
                    siteEntity = new SiteEntity();
                    siteEntity.setSiteId(cursor.getString(cursor.getColumnIndex("siteid")));
                    siteEntity.setTestLocation(cursor.getString(cursor.getColumnIndex("testlocation")));
                    siteEntity.setTimes(cursor.getString(cursor.getColumnIndex("times")));
                    siteEntity.setCurbsideAvailable(cursor.getString(cursor.getColumnIndex("CurbsideAvailable")));
                    siteEntity.setCurbsideCheckInAvailable(cursor.getString(cursor.getColumnIndex("CurbsideCheckInAvailable")));
                    siteEntity.setDineInAvailable(cursor.getString(cursor.getColumnIndex("DineInAvailable")));
                    siteEntity.setPickupAvailable(cursor.getString(cursor.getColumnIndex("PickupAvailable")));
                    siteEntity.setStateFullName(cursor.getString(cursor.getColumnIndex("StateFullName")));
                    // miles comes from the value stored at insert time. Nothing here works out
                    // distances.
                    siteEntity.setMiles(cursor.getDouble(cursor.getColumnIndex("miles")));
                    siteEntity.setWaitTime(cursor.getString(cursor.getColumnIndex("waittimes")));
                    siteEntity.setSiteName(cursor.getString(cursor.getColumnIndex("SiteName")));
                    siteEntity.setState(cursor.getString(cursor.getColumnIndex("State")));
                    siteEntity.setZipCode(cursor.getString(cursor.getColumnIndex("Zip_Code")));
                    siteEntity.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                    siteEntity.setCity(cursor.getString(cursor.getColumnIndex("City")));
                    siteEntity.setPhone(cursor.getString(cursor.getColumnIndex("TelephoneNumber")));
                    siteEntity.setTimeZone(cursor.getString(cursor.getColumnIndex("TimeZone")));
                    siteEntity.setOpenCloseGroups(cursor.getString(cursor.getColumnIndex("timeZoneClose")));
                    siteEntity.setLatitude(cursor.getString(cursor.getColumnIndex("lat")));
                    siteEntity.setLongitude(cursor.getString(cursor.getColumnIndex("log")));
                    siteEntity.setBeerTax(cursor.getString(cursor.getColumnIndex(BJSRestaurantDB.BEER_TAX)));
                    siteEntity.setBeerClubAvailable(cursor.getString(cursor.getColumnIndex("BeerClubAvailable")));
                    siteEntity.setAlcoholTax(cursor.getString(cursor.getColumnIndex(BJSRestaurantDB.ALCHOL_TAX)));
                    siteEntity.setFoodTax(cursor.getString(cursor.getColumnIndex(BJSRestaurantDB.FOOD_TAX)));
                    mNearbyIostlist.add(siteEntity);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {

            logger.log(Level.INFO, MESSAGE, e);
        }
        // Closed after the catch, so the cursor is released on both the success path and the
        // failure path.
        if (cursor != null) cursor.close();
        return mNearbyIostlist;
    }


    /**
     * This method used to get all sites information whose latitude and longitude
     * start with the given values
     */
    public ArrayList<SiteEntity> getAllSearchMarkerInfo(String lat,String lon) {
        ArrayList<SiteEntity> mNearbyIostlist = new ArrayList<SiteEntity>();
        String query = "select distinct testlocation,siteid,StateFullName,SiteName,Address,City,State,Zip_Code,TelephoneNumber,TimeZone,timeZoneClose,lat,log,waittimes,CurbsideAvailable, CurbsideCheckInAvailable, PickupAvailable,DineInAvailable,foodtax,alcholtax,beertax from resturant_locator where lat like ? and log like ?";

        // Appending "%" makes each coordinate a text prefix match. With lat "40.7" and lon
        // "-74.0", the bound patterns are "40.7%" and "-74.0%". These match a stored lat "40.7128"
        // and lon "-74.0060", and equally a lat "40.79". A null argument becomes the pattern
        // "null%".
        Cursor cursor = database.rawQuery(query, new String[]{lat + "%", lon + "%"});
        try {
            if (cursor.moveToFirst()) {
                do {
                    // times and miles are not selected in this query, so entities built here leave
                    // them unset, unlike those from getAllSearchInfo.
                    siteEntity = new SiteEntity();
                    siteEntity.setTestLocation(cursor.getString(cursor.getColumnIndex("testlocation")));
                    siteEntity.setSiteId(cursor.getString(cursor.getColumnIndex("siteid")));
                    siteEntity.setStateFullName(cursor.getString(cursor.getColumnIndex("StateFullName")));
                    siteEntity.setCurbsideAvailable(cursor.getString(cursor.getColumnIndex("CurbsideAvailable")));
                    siteEntity.setCurbsideCheckInAvailable(cursor.getString(cursor.getColumnIndex("CurbsideCheckInAvailable")));
                    siteEntity.setDineInAvailable(cursor.getString(cursor.getColumnIndex("DineInAvailable")));
                    siteEntity.setPickupAvailable(cursor.getString(cursor.getColumnIndex("PickupAvailable")));
                    siteEntity.setWaitTime(cursor.getString(cursor.getColumnIndex("waittimes")));
                    siteEntity.setSiteName(cursor.getString(cursor.getColumnIndex("SiteName")));
                    siteEntity.setState(cursor.getString(cursor.getColumnIndex("State")));
                    siteEntity.setZipCode(cursor.getString(cursor.getColumnIndex("Zip_Code")));
                    siteEntity.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                    siteEntity.setCity(cursor.getString(cursor.getColumnIndex("City")));
                    siteEntity.setPhone(cursor.getString(cursor.getColumnIndex("TelephoneNumber")));
                    siteEntity.setTimeZone(cursor.getString(cursor.getColumnIndex("TimeZone")));
                    siteEntity.setOpenCloseGroups(cursor.getString(cursor.getColumnIndex("timeZoneClose")));
                    siteEntity.setLatitude(cursor.getString(cursor.getColumnIndex("lat")));
                    siteEntity.setLongitude(cursor.getString(cursor.getColumnIndex("log")));
                    siteEntity.setBeerTax(cursor.getString(cursor.getColumnIndex(BJSRestaurantDB.BEER_TAX)));
                    siteEntity.setAlcoholTax(cursor.getString(cursor.getColumnIndex(BJSRestaurantDB.ALCHOL_TAX)));
                    siteEntity.setFoodTax(cursor.getString(cursor.getColumnIndex(BJSRestaurantDB.FOOD_TAX)));
                    mNearbyIostlist.add(siteEntity);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
        if (cursor != null) cursor.close();
        return mNearbyIostlist;
    }

    /**
     * This method used to get all sites information with matching search text
     * based on the States and City
     * @param searchText1 the city
     * @param searchText2 the state, short or full name
     */
    public ArrayList<SiteEntity> getAllSearchInfoWithStateCity(String searchText1, String searchText2) {

        ArrayList<SiteEntity> mNearbyIostlist = new ArrayList<SiteEntity>();
        // The parentheses group the two state tests before the AND. Without them the AND would
        // bind only to StateFullName, so any row with a matching State would pass whatever its
        // City. The arguments below follow the placeholder order: state, state, city.
        String query = "select distinct times,StateFullName,miles,waittimes,siteid,SiteName,Address,City,State,Zip_Code,TelephoneNumber,TimeZone,lat,log,timeZoneClose,CurbsideAvailable, CurbsideCheckInAvailable, PickupAvailable,DineInAvailable,foodtax,alcholtax,beertax from resturant_locator where (State like ? or StateFullName like ? )and City like ?";
        String state = String.valueOf(searchText2);
        // For searchText1 "Austin" and searchText2 "tx", the effective filter reads (State like
        // 'tx' or StateFullName like 'tx') and City like 'Austin'. Both tests ignore ASCII case.
        Cursor cursor = database.rawQuery(query, new String[]{state, state, String.valueOf(searchText1)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    siteEntity = new SiteEntity();
                    siteEntity.setSiteId(cursor.getString(cursor.getColumnIndex("siteid")));
                    siteEntity.setTimes(cursor.getString(cursor.getColumnIndex("times")));
                    siteEntity.setCurbsideAvailable(cursor.getString(cursor.getColumnIndex("CurbsideAvailable")));
                    siteEntity.setCurbsideCheckInAvailable(cursor.getString(cursor.getColumnIndex("CurbsideCheckInAvailable")));
                    siteEntity.setDineInAvailable(cursor.getString(cursor.getColumnIndex("DineInAvailable")));
                    siteEntity.setPickupAvailable(cursor.getString(cursor.getColumnIndex("PickupAvailable")));
                    siteEntity.setStateFullName(cursor.getString(cursor.getColumnIndex("StateFullName")));
                    siteEntity.setMiles(cursor.getDouble(cursor.getColumnIndex("miles")));
                    siteEntity.setWaitTime(cursor.getString(cursor.getColumnIndex("waittimes")));
                    siteEntity.setSiteName(cursor.getString(cursor.getColumnIndex("SiteName")));
                    siteEntity.setState(cursor.getString(cursor.getColumnIndex("State")));
                    siteEntity.setZipCode(cursor.getString(cursor.getColumnIndex("Zip_Code")));
                    siteEntity.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                    siteEntity.setCity(cursor.getString(cursor.getColumnIndex("City")));
                    siteEntity.setPhone(cursor.getString(cursor.getColumnIndex("TelephoneNumber")));
                    siteEntity.setTimeZone(cursor.getString(cursor.getColumnIndex("TimeZone")));
                    siteEntity.setOpenCloseGroups(cursor.getString(cursor.getColumnIndex("timeZoneClose")));
                    siteEntity.setLatitude(cursor.getString(cursor.getColumnIndex("lat")));
                    siteEntity.setLongitude(cursor.getString(cursor.getColumnIndex("log")));
                    siteEntity.setBeerTax(cursor.getString(cursor.getColumnIndex(BJSRestaurantDB.BEER_TAX)));
                    siteEntity.setAlcoholTax(cursor.getString(cursor.getColumnIndex(BJSRestaurantDB.ALCHOL_TAX)));
                    siteEntity.setFoodTax(cursor.getString(cursor.getColumnIndex(BJSRestaurantDB.FOOD_TAX)));
                    mNearbyIostlist.add(siteEntity);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {

            logger.log(Level.INFO, MESSAGE, e);
        }

        if (cursor != null) cursor.close();
        return mNearbyIostlist;
    }

    //Delete the Entries of Reward Records into Database
    public void deleteReward() {
        // Removes every reward row. There is no try here, so a null database or a failed delete
        // throws straight to the caller.
        database.delete("reward_records", null, null);
    }


    /**
     * this method is used to store the Reward records into Database
     */
    public void insertRewardRecord(RewardEntity rewardeEnty) {
        // The values are built outside the try, so a null entity throws NullPointerException to
        // the caller. Only the insert itself is guarded.
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("RewardDesc", rewardeEnty.getRewardDesc());
        contentvalues.put("RewardImageEnabledURL", rewardeEnty.getRewardImageEnabledURL());
        contentvalues.put("RewardImageDisabledURL", rewardeEnty.getRewardImageDisabledURL());
        contentvalues.put("RewardName", rewardeEnty.getRewardName());
        contentvalues.put("RewardPoints", rewardeEnty.getRewardPoints());
        contentvalues.put("RewardMsgDisabled", rewardeEnty.getRewardMsgDisabled());
        contentvalues.put("RewardMsgEnabled", rewardeEnty.getRewardMsgEnabled());
        contentvalues.put("RewardId", rewardeEnty.getRewardId());
        contentvalues.put("CouponType", rewardeEnty.getCouponType());
        contentvalues.put("RewardAmount", rewardeEnty.getRewardAmount());
        contentvalues.put("RewardMenuItemIdList", rewardeEnty.getRewardMenuItemIdList());

        try {
            database.insert("reward_records", null, contentvalues);
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
    }

    //Get all the Reward Records from Database
    public ArrayList<RewardEntity> getAllRewardDetails() {
        ArrayList<RewardEntity> mNearbyIostlist = new ArrayList<RewardEntity>();
        // The sort on RewardPoints happens in SQLite, so the list comes back already ordered and
        // the loop keeps that order.
        String query = "select * from reward_records order by RewardPoints DESC";
        // This local hides the mDbCursor field, so this query leaves the field's cursor alone. A
        // null database throws before the try is reached.
        Cursor mDbCursor = database.rawQuery(query, null);
        try {
            if (mDbCursor.moveToFirst()) {
                do {
                    RewardEntity rewardEnty = new RewardEntity();
                    rewardEnty.setRewardDesc(mDbCursor.getString(mDbCursor.getColumnIndex("RewardDesc")));
                    rewardEnty.setRewardImageEnabledURL(mDbCursor.getString(mDbCursor.getColumnIndex("RewardImageEnabledURL")));
                    rewardEnty.setRewardId(mDbCursor.getString(mDbCursor.getColumnIndex("RewardId")));
                    rewardEnty.setCouponType(mDbCursor.getString(mDbCursor.getColumnIndex("CouponType")));
                    rewardEnty.setRewardAmount(mDbCursor.getString(mDbCursor.getColumnIndex("RewardAmount")));
                    rewardEnty.setRewardImageDisabledURL(mDbCursor.getString(mDbCursor.getColumnIndex("RewardImageDisabledURL")));
                    rewardEnty.setRewardName(mDbCursor.getString(mDbCursor.getColumnIndex("RewardName")));
                    rewardEnty.setRewardPoints(mDbCursor.getString(mDbCursor.getColumnIndex("RewardPoints")));
                    rewardEnty.setRewardMenuItemIdList(mDbCursor.getString(mDbCursor.getColumnIndex("RewardMenuItemIdList")));

                    rewardEnty.setRewardMsgEnabled(mDbCursor.getString(mDbCursor.getColumnIndex("RewardMsgEnabled")));
                    rewardEnty.setRewardMsgDisabled(mDbCursor.getString(mDbCursor.getColumnIndex("RewardMsgDisabled")));


                    mNearbyIostlist.add(rewardEnty);

                } while (mDbCursor.moveToNext());
            }

        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
        if (mDbCursor != null) mDbCursor.close();
        return mNearbyIostlist;
    }

    /**
     * this method is used to get the Dine In Guest limit
     * based on the selection of location
     */
    public String getDineInGuestLimit(String siteID) {
        // Returns "" when no row matches. If the row exists but its column is NULL, getString
        // returns null, so callers can see either value. Only the first matching row is read, and
        // nothing in this method catches exceptions.
        String dineInGuestLimit = "";
        siteID = trimSiteId(siteID);
        String query = "Select DineInGuestLimit from resturant_locator where siteid=?";

        Cursor cursor = database.rawQuery(query, new String[]{siteID});
        if (cursor.moveToFirst()) {
            dineInGuestLimit = cursor.getString(cursor.getColumnIndex("DineInGuestLimit"));
        }
        cursor.close();

        return dineInGuestLimit;
    }

    /**
     * this method is used to get the Group ordering guest limit
     */
    public String getGroupOrderDineInGuestLimit(String siteID) {
        // Same shape as getDineInGuestLimit, reading GODineInGuestLimit: "" when no row, possibly
        // null when the stored value is NULL, first row only.
        String groupOrderLimit = "";
        siteID = trimSiteId(siteID);
        String query = "Select GODineInGuestLimit from resturant_locator where siteid=?";

        Cursor cursor = database.rawQuery(query, new String[]{siteID});
        if (cursor.moveToFirst()) {
            groupOrderLimit = cursor.getString(cursor.getColumnIndex("GODineInGuestLimit"));
        }
        cursor.close();
        return groupOrderLimit;
    }

    /**
     * This method is used to get the WaitList limit
     * based on the location ID
     */
    public String getWaitListLimit(String siteID) {
        // Same shape again, for WaitListGuestLimit. The local keeps the name groupOrderLimit but
        // holds the wait-list limit.
        String groupOrderLimit = "";
        siteID = trimSiteId(siteID);
        String query = "Select WaitListGuestLimit from resturant_locator where siteid=?";

        Cursor cursor = database.rawQuery(query, new String[]{siteID});
        if (cursor.moveToFirst()) {
            groupOrderLimit = cursor.getString(cursor.getColumnIndex("WaitListGuestLimit"));
        }
        cursor.close();
        return groupOrderLimit;
    }

    /**
     * day is pasted into the column list as a column name, since a placeholder can bind only
     * values and not identifiers. For day "fridaytime", the query selects fridaytime a second
     * time, and its value ends up as modifiedDay. A day that is not a column makes rawQuery throw
     * SQLiteException, and that call sits outside the try.
     */
    public SiteEntity getDayInfo(String day, String siteID) {

        String query = "select distinct timeZoneClose,mondaytime,tuesdaytime,wednesdaytime,thursdaytime,fridaytime,saturdaytime,sundaytime,"
                + day + " from resturant_locator where siteid=" + "?";

        // Clearing the shared field first means a site with no row yields null, not the entity an
        // earlier call left behind.
        siteEntity = null;
        Cursor cursor = database.rawQuery(query, new String[]{trimSiteId(siteID)});
        try {
            if (cursor.moveToFirst()) {
                // If distinct still leaves more than one row, each row replaces the entity, and
                // the last one is returned.
                do {
                    siteEntity = new SiteEntity();
                    siteEntity.setOpenCloseGroups(cursor.getString(cursor.getColumnIndexOrThrow("timeZoneClose")));
                    siteEntity.setMondayTime(cursor.getString(cursor.getColumnIndexOrThrow("mondaytime")));
                    siteEntity.setTuesdayTime(cursor.getString(cursor.getColumnIndexOrThrow("tuesdaytime")));
                    siteEntity.setWednesdayTime(cursor.getString(cursor.getColumnIndexOrThrow("wednesdaytime")));
                    siteEntity.setThursdayTime(cursor.getString(cursor.getColumnIndexOrThrow("thursdaytime")));
                    siteEntity.setFridayTime(cursor.getString(cursor.getColumnIndexOrThrow("fridaytime")));
                    siteEntity.setSaturdayTime(cursor.getString(cursor.getColumnIndexOrThrow("saturdaytime")));
                    siteEntity.setSundayTime(cursor.getString(cursor.getColumnIndexOrThrow("sundaytime")));
                    // getColumnIndexOrThrow throws IllegalArgumentException for a missing column.
                    // The catch logs it and the method returns the entity as filled up to that
                    // point.
                    siteEntity.setModifiedDay(cursor.getString(cursor.getColumnIndexOrThrow(day)));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
        if (cursor != null) cursor.close();
        return siteEntity;
    }

    /**
     * Returns 0 when there is no database, no matching row, or an empty or null value. The fresh
     * cursor sits before the first row, so moveToNext lands on row one, and the getCount check
     * stops an empty result first. For "15" the result is 15. For a value like "15.5", parseInt
     * throws NumberFormatException, which this SQLException handler does not catch, so it reaches
     * the caller.
     */
    public int getOrderPrepTime(String siteID) {
        int prepTime = 0;
        String query = "select OrderPrepTime from resturant_locator where siteid = ?";
        Cursor cursor = null;
        if (database != null) cursor = database.rawQuery(query, new String[]{trimSiteId(siteID)});
        try {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                String orderPrepTime = cursor.getString(cursor.getColumnIndex("OrderPrepTime"));
                if (!TextUtils.isEmpty(orderPrepTime))
                    prepTime = Integer.parseInt(orderPrepTime);
            }
        } catch (SQLException e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
        if (cursor != null) cursor.close();
        return prepTime;
    }

    /**
     * Same pattern as getOrderPrepTime for QSByTableAvailable: 0 when there is no database, row or
     * text, and a non-integer text throws NumberFormatException to the caller.
     */
    public int getQSTableAvailable(String siteID) {
        int QSTableAvailable = 0;
        String query = "select QSByTableAvailable from resturant_locator where siteid = ?";
        Cursor cursor = null;
        if (database != null) cursor = database.rawQuery(query, new String[]{trimSiteId(siteID)});
        try {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                String QSByTableAvailable = cursor.getString(cursor.getColumnIndex("QSByTableAvailable"));
                if (!TextUtils.isEmpty(QSByTableAvailable))
                    QSTableAvailable = Integer.parseInt(QSByTableAvailable);
            }
        } catch (SQLException e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
        if (cursor != null) cursor.close();
        return QSTableAvailable;
    }

    /**
     * Same pattern for OrderTimeInterval. insertRecordNew writes this column and insertRecord does
     * not, so rows written one at a time read back as 0 when the column is empty.
     */
    public int getOrderTimeInterval(String siteID) {
        int result = 0;
        String query = "select OrderTimeInterval from resturant_locator where siteid = ?";
        Cursor cursor = null;
        if (database != null) cursor = database.rawQuery(query, new String[]{trimSiteId(siteID)});
        try {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                String OrderTimeInterval = cursor.getString(cursor.getColumnIndex("OrderTimeInterval"));
                if (!TextUtils.isEmpty(OrderTimeInterval))
                    result = Integer.parseInt(OrderTimeInterval);
            }
        } catch (SQLException e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
        if (cursor != null) cursor.close();
        return result;
    }

    /**
     * Same pattern for UserOrderTime, with the same 0 fallbacks and the same uncaught
     * NumberFormatException for non-integer text.
     */
    public int getUserOrderTime(String siteID) {
        int result = 0;
        String query = "select UserOrderTime from resturant_locator where siteid = ?";
        Cursor cursor = null;
        if (database != null) cursor = database.rawQuery(query, new String[]{trimSiteId(siteID)});
        try {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                String UserOrderTime = cursor.getString(cursor.getColumnIndex("UserOrderTime"));
                if (!TextUtils.isEmpty(UserOrderTime))
                    result = Integer.parseInt(UserOrderTime);
            }
        } catch (SQLException e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
        if (cursor != null) cursor.close();
        return result;
    }

    /*****************************
     * this method is call for  store the many sites information in database table
     ********************************/
    public void insertRecordNew(ArrayList<SiteEntity> arrayList) {
        // Writes every site in the list inside one transaction, so the batch is committed once
        // rather than once per row. A single ContentValues is reused and cleared after each
        // insert, so each row starts from an empty map.
        ContentValues contentvalues;
        try {
            contentvalues = new ContentValues();
            // Changes become permanent only when setTransactionSuccessful runs and endTransaction
            // follows it. An insert that fails by returning -1 does not throw, so the other rows
            // still commit.
            database.beginTransaction();
            for (SiteEntity siteEnty : arrayList) {
                contentvalues.put("siteid", siteEnty.getSiteId());
                contentvalues.put("SiteName", siteEnty.getSiteName());
                contentvalues.put("StateFullName", siteEnty.getStateFullName());
                contentvalues.put("Address", siteEnty.getAddress());
                contentvalues.put("City", siteEnty.getCity());
                contentvalues.put("State", siteEnty.getState());
                contentvalues.put("Zip_Code", siteEnty.getZipCode());
                contentvalues.put("TelephoneNumber", siteEnty.getPhone());
                contentvalues.put("TimeZone", siteEnty.getTimeZone());
                contentvalues.put("lat", siteEnty.getLatitude());
                contentvalues.put("log", siteEnty.getLongitude());
                contentvalues.put("timeZoneClose", siteEnty.getOpenCloseGroups());
                contentvalues.put("waittimes", siteEnty.getWaitTime());
                contentvalues.put("times", siteEnty.getTimes());
                contentvalues.put("miles", siteEnty.getMiles());
                contentvalues.put("sundayopen", siteEnty.getSundayOpen());
                contentvalues.put("sundayclose", siteEnty.getSundayClose());
                contentvalues.put("mondayopen", siteEnty.getMondayOpen());
                contentvalues.put("mondayclose", siteEnty.getMondayClose());
                contentvalues.put("tuesdayopen", siteEnty.getTuesdayOpen());
                contentvalues.put("tuesdayclose", siteEnty.getTuesdayClose());
                contentvalues.put("wednesdayopen", siteEnty.getWednesdayOpen());
                contentvalues.put("wednesdayclose", siteEnty.getWednesdayClose());
                contentvalues.put("thursdayopen", siteEnty.getThursdayOpen());
                contentvalues.put("thursdayclose", siteEnty.getThursdayClose());
                contentvalues.put("fridayopen", siteEnty.getFridayOpen());
                contentvalues.put("fridayclose", siteEnty.getFridayClose());
                contentvalues.put("saturdayopen", siteEnty.getSaturdayOpen());
                contentvalues.put("CurbsideAvailable", siteEnty.getCurbsideAvailable());
                contentvalues.put("CurbsideCheckInAvailable", siteEnty.getCurbsideCheckInAvailable());
                contentvalues.put("DineInAvailable", siteEnty.getDineInAvailable());
                contentvalues.put("PickupAvailable", siteEnty.getPickupAvailable());
                contentvalues.put("saturdayclose", siteEnty.getSaturdayClose());
                contentvalues.put("beertax", siteEnty.getBeerTax());
                contentvalues.put("foodtax", siteEnty.getFoodTax());
                contentvalues.put("alcholtax", siteEnty.getAlcoholTax());
                contentvalues.put("mondaytime", siteEnty.getMondayTime());
                contentvalues.put("tuesdaytime", siteEnty.getTuesdayTime());
                contentvalues.put("wednesdaytime", siteEnty.getWednesdayTime());
                contentvalues.put("thursdaytime", siteEnty.getThursdayTime());
                contentvalues.put("fridaytime", siteEnty.getFridayTime());
                contentvalues.put("saturdaytime", siteEnty.getSaturdayTime());
                contentvalues.put("sundaytime", siteEnty.getSundayTime());
                contentvalues.put("testlocation", siteEnty.getTestLocation());
                contentvalues.put("DineInGuestLimit", siteEnty.getDineInGuestLimit());
                contentvalues.put("GODineInGuestLimit", siteEnty.getGODineInGuestLimit());
                contentvalues.put("WaitListGuestLimit", siteEnty.getWaitListGuestLimit());
                contentvalues.put("EventButtonColor", siteEnty.getEventButtonColor());
                contentvalues.put("EventButtonTitle", siteEnty.getEventButtonTitle());
                contentvalues.put("EventDesc", siteEnty.getEventDesc());
                contentvalues.put("EventTitle", siteEnty.getEventTitle());
                contentvalues.put("CheckInPopupAvailable", siteEnty.getCheckInPopupAvailable());
                contentvalues.put("CheckInButtonAvailable", siteEnty.getCheckInButtonAvailable());
                contentvalues.put("FindWaitListEntryAvailable", siteEnty.getFindWaitListEntryAvailable());
                contentvalues.put("LetsEatAvailable", siteEnty.getLetsEatAvailable());
                contentvalues.put("TableNumberMobilePayAvailable", siteEnty.getTableNumberMobilePayAvailable());
                contentvalues.put("TableNumberLoyaltyAvailable", siteEnty.getTableNumberLoyaltyAvailable());
                contentvalues.put("GeoFencingRadius", siteEnty.getGeoFencingRadius());
                contentvalues.put("DeliveryAvailable", siteEnty.getDeliveryAvailable());
                contentvalues.put("DeliveryStartTime", siteEnty.getDeliveryStartTime());
                contentvalues.put("DeliveryEndTime", siteEnty.getDeliveryEndTime());
                contentvalues.put("CurbsideStartTime", siteEnty.getCurbsideStartTime());
                contentvalues.put("CurbsideEndTime", siteEnty.getCurbsideEndTime());
                contentvalues.put("DateOpened", siteEnty.getDateOpened());
                contentvalues.put("DineTimeLive", siteEnty.getDineTimeLive());
                contentvalues.put("DeliveryMinOrderTotal", siteEnty.getDeliveryMinOrderTotal());
                contentvalues.put("DeliveryMaxOrderTotal", siteEnty.getDeliveryMaxOrderTotal());
                contentvalues.put("DeliveryCharge", siteEnty.getDeliveryCharge());
                contentvalues.put("DeliveryFee", siteEnty.getDeliveryFee());
                contentvalues.put("DeliveryChargeType", siteEnty.getDeliveryChargeType());
                contentvalues.put("DeliveryForceAdvPay", siteEnty.getDeliveryForceAdvPay());
                contentvalues.put("DeliveryStatusSMS", siteEnty.getDeliveryStatusSMS());
                contentvalues.put("TakeoutStatusSMS", siteEnty.getTakeoutStatusSMS());
                // OrderTimeInterval, UserOrderTime and OrderPrepTime are written only by this
                // batch path. These are the columns that getOrderTimeInterval, getUserOrderTime
                // and getOrderPrepTime read.
                contentvalues.put("OrderTimeInterval", siteEnty.getOrderTimeInterval());
                contentvalues.put("UserOrderTime", siteEnty.getUserOrderTime());
                contentvalues.put("OrderPrepTime", siteEnty.getOrderPrepTime());
                contentvalues.put("QSByTableAvailable", siteEnty.getQSByTableAvailable());
                contentvalues.put("BeerClubAvailable", siteEnty.getBeerClubAvailable());
                contentvalues.put("BeerClubSixMonthCharge", siteEnty.getBeerClubSixMonthCharge());
                contentvalues.put("BeerClubSixMonthTax", siteEnty.getBeerClubSixMonthTax());
                contentvalues.put("BeerClubAnnualCharge", siteEnty.getBeerClubAnnualCharge());
                contentvalues.put("BeerClubAnnualTax", siteEnty.getBeerClubAnnualTax());
                contentvalues.put("BeerClubBimonthlyCharge", siteEnty.getBeerClubBimonthlyCharge());
                contentvalues.put("BeerClubBimonthlyTax", siteEnty.getBeerClubBimonthlyTax());
                database.insert("resturant_locator", null, contentvalues);
                // Clearing after each insert keeps a key put for one site from carrying over to
                // the next row.
                contentvalues.clear();
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
    }


    /**
     * This used to get the site info based on the distance
     */
    public ArrayList<SiteEntity> getAllSearchDistanceFilterInfo(double radius) {
        ArrayList<SiteEntity> mNearbyIostlist = new ArrayList<SiteEntity>();
        // The radius is joined into the SQL text. A double of 5 becomes "miles < 5.0", so a site
        // stored at exactly 5.0 miles is left out. The miles values are the ones stored at insert
        // time; nothing here recomputes them.
        String query = "select * from resturant_locator where miles < " + radius;

        Cursor cursor = database.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    siteEntity = new SiteEntity();
                    siteEntity.setMiles(cursor.getDouble(cursor.getColumnIndex("miles")));
                    siteEntity.setTestLocation(cursor.getString(cursor.getColumnIndex("testlocation")));
                    siteEntity.setCurbsideAvailable(cursor.getString(cursor.getColumnIndex("CurbsideAvailable")));
                    siteEntity.setCurbsideCheckInAvailable(cursor.getString(cursor.getColumnIndex("CurbsideCheckInAvailable")));
                    siteEntity.setDineInAvailable(cursor.getString(cursor.getColumnIndex("DineInAvailable")));
                    siteEntity.setPickupAvailable(cursor.getString(cursor.getColumnIndex("PickupAvailable")));
                    siteEntity.setTimes(cursor.getString(cursor.getColumnIndex("times")));
                    siteEntity.setStateFullName(cursor.getString(cursor.getColumnIndex("StateFullName")));
                    siteEntity.setMiles(cursor.getDouble(cursor.getColumnIndex("miles")));
                    siteEntity.setWaitTime(cursor.getString(cursor.getColumnIndex("waittimes")));
                    siteEntity.setSiteId(cursor.getString(cursor.getColumnIndex("siteid")));
                    siteEntity.setSiteName(cursor.getString(cursor.getColumnIndex("SiteName")));
                    siteEntity.setState(cursor.getString(cursor.getColumnIndex("State")));
                    siteEntity.setZipCode(cursor.getString(cursor.getColumnIndex("Zip_Code")));
                    siteEntity.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                    siteEntity.setCity(cursor.getString(cursor.getColumnIndex("City")));
                    siteEntity.setPhone(cursor.getString(cursor.getColumnIndex("TelephoneNumber")));
                    siteEntity.setTimeZone(cursor.getString(cursor.getColumnIndex("TimeZone")));
                    siteEntity.setOpenCloseGroups(cursor.getString(cursor.getColumnIndex("timeZoneClose")));
                    siteEntity.setLatitude(cursor.getString(cursor.getColumnIndex("lat")));
                    siteEntity.setLongitude(cursor.getString(cursor.getColumnIndex("log")));
                    siteEntity.setMondayTime(cursor.getString(cursor.getColumnIndex("mondaytime")));
                    siteEntity.setTuesdayTime(cursor.getString(cursor.getColumnIndex("tuesdaytime")));
                    siteEntity.setWednesdayTime(cursor.getString(cursor.getColumnIndex("wednesdaytime")));
                    siteEntity.setThursdayTime(cursor.getString(cursor.getColumnIndex("thursdaytime")));
                    siteEntity.setFridayTime(cursor.getString(cursor.getColumnIndex("fridaytime")));
                    siteEntity.setSaturdayTime(cursor.getString(cursor.getColumnIndex("saturdaytime")));
                    siteEntity.setSundayTime(cursor.getString(cursor.getColumnIndex("sundaytime")));
                    siteEntity.setBeerTax(cursor.getString(cursor.getColumnIndex(BJSRestaurantDB.BEER_TAX)));
                    siteEntity.setAlcoholTax(cursor.getString(cursor.getColumnIndex(BJSRestaurantDB.ALCHOL_TAX)));
                    siteEntity.setFoodTax(cursor.getString(cursor.getColumnIndex(BJSRestaurantDB.FOOD_TAX)));

                    // The trace, shown only when AppUtils.logEnabled is set, uses the address as
                    // its tag and the stored distance as its message.
                    if (AppUtils.logEnabled)
                        Log.v("db:" + cursor.getString(cursor.getColumnIndex("Address")), "" + cursor.getDouble(cursor.getColumnIndex("miles")));
                    siteEntity.setEventButtonColor(cursor.getString(cursor.getColumnIndex("EventButtonColor")));
                    siteEntity.setEventButtonTitle(cursor.getString(cursor.getColumnIndex("EventButtonTitle")));
                    siteEntity.setEventDesc(cursor.getString(cursor.getColumnIndex("EventDesc")));
                    siteEntity.setEventTitle(cursor.getString(cursor.getColumnIndex("EventTitle")));
                    siteEntity.setCheckInButtonAvailable(cursor.getString(cursor.getColumnIndex("CheckInButtonAvailable")));
                    siteEntity.setCheckInPopupAvailable(cursor.getString(cursor.getColumnIndex("CheckInPopupAvailable")));
                    siteEntity.setFindWaitListEntryAvailable(cursor.getString(cursor.getColumnIndex("FindWaitListEntryAvailable")));
                    siteEntity.setLetsEatAvailable(cursor.getString(cursor.getColumnIndex("LetsEatAvailable")));
                    siteEntity.setTableNumberMobilePayAvailable(cursor.getString(cursor.getColumnIndex("TableNumberMobilePayAvailable")));
                    siteEntity.setTableNumberLoyaltyAvailable(cursor.getString(cursor.getColumnIndex("TableNumberLoyaltyAvailable")));
                    siteEntity.setGeoFencingRadius(cursor.getString(cursor.getColumnIndex("GeoFencingRadius")));
                    siteEntity.setDeliveryAvailable(cursor.getString(cursor.getColumnIndex("DeliveryAvailable")));
                    siteEntity.setDeliveryStartTime(cursor.getString(cursor.getColumnIndex("DeliveryStartTime")));
                    siteEntity.setDeliveryEndTime(cursor.getString(cursor.getColumnIndex("DeliveryEndTime")));
                    siteEntity.setCurbsideStartTime(cursor.getString(cursor.getColumnIndex("CurbsideStartTime")));
                    siteEntity.setCurbsideEndTime(cursor.getString(cursor.getColumnIndex("CurbsideEndTime")));
                    siteEntity.setDateOpened(cursor.getString(cursor.getColumnIndex("DateOpened")));
                    siteEntity.setDineTimeLive(cursor.getString(cursor.getColumnIndex("DineTimeLive")));
                    siteEntity.setDeliveryForceAdvPay(cursor.getString(cursor.getColumnIndex("DeliveryForceAdvPay")));
                    siteEntity.setDeliveryStatusSMS(cursor.getString(cursor.getColumnIndex("DeliveryStatusSMS")));
                    siteEntity.setTakeoutStatusSMS(cursor.getString(cursor.getColumnIndex("TakeoutStatusSMS")));


                    mNearbyIostlist.add(siteEntity);

                } while (cursor.moveToNext());
            } else {
                // Logged without checking AppUtils.logEnabled, unlike the other traces, whenever
                // no site lies inside the radius. An empty list comes back in that case.
                Log.v("test", "not move to first");
            }
        } catch (Exception e) {

            logger.log(Level.INFO, MESSAGE, e);
        }

        if (cursor != null) cursor.close();
        return mNearbyIostlist;
    }

    /**
     * This used to get the latitude and longitude based on the location ID
     */
    public List<SiteEntity> getLatLonDetails(String siteID) {


        List<SiteEntity> mNearbyIostlist = new ArrayList<SiteEntity>();
        Cursor cursor = null;
        String query = "select lat,log from resturant_locator where siteid = ?";


        // Unlike the other per-site lookups, this id is not trimmed, so "name:123" is matched
        // literally against siteid. String.valueOf turns a null id into the text "null". Each
        // matching row yields an entity with only its latitude and longitude set.
        cursor = database.rawQuery(query, new String[]{String.valueOf(siteID)});
        try {
            if (cursor.moveToFirst()) {
                do {

                    SiteEntity siteEntity = new SiteEntity();
                    siteEntity.setLatitude(cursor.getString(cursor.getColumnIndex("lat")));
                    siteEntity.setLongitude(cursor.getString(cursor.getColumnIndex("log")));
                    mNearbyIostlist.add(siteEntity);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {

            logger.log(Level.INFO, MESSAGE, e);
        }

        if (cursor != null) cursor.close();
        return mNearbyIostlist;
    }

    /**
     * True as soon as at least one row matches. When isZip is set, only Zip_Code is tested;
     * otherwise State and StateFullName are. LIKE with no wildcard matches the whole value while
     * ignoring ASCII case, so "tx" finds "TX". The rawQuery call has no try, so its errors reach
     * the caller.
     */
    public boolean isSiteDetailsAvailableBasedOnCombinations(String searchText, boolean isZip) {
        String searchArg = String.valueOf(searchText);
        String query = "select * from resturant_locator where State like ? or StateFullName like ?";
        String[] queryArgs = {searchArg, searchArg};
        if (isZip) {
            query = "select * from resturant_locator where Zip_Code like ?";
            queryArgs = new String[]{searchArg};
        }
        if (AppUtils.logEnabled) Log.d("API Called", "API Called : Query : " + query);
        Cursor cursor = database.rawQuery(query, queryArgs);
        boolean available = cursor.moveToFirst();
        cursor.close();
        return available;
    }

    /**
     * Built like getDayInfo, but reads the open and close columns for each weekday. For day
     * "sundayopen", that column is selected twice and its value becomes modifiedDay. A day that is
     * not a column makes rawQuery throw to the caller, and a missing column inside the loop is
     * logged by the catch.
     */
    public SiteEntity getDayOpenCloseInfo(String day, String siteID) {
        String query = "select distinct timeZoneClose,sundayopen,sundayclose,mondayopen,mondayclose,tuesdayopen,tuesdayclose,wednesdayopen,wednesdayclose,thursdayopen,thursdayclose,fridayopen,fridayclose,saturdayopen,saturdayclose,"
                + day + " from resturant_locator where siteid=" + "?";

        // The shared siteEntity field is not cleared before this query, unlike in getDayInfo.
        Cursor cursor = database.rawQuery(query, new String[]{trimSiteId(siteID)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    siteEntity = new SiteEntity();
                    siteEntity.setOpenCloseGroups(cursor.getString(cursor.getColumnIndexOrThrow("timeZoneClose")));
                    siteEntity.setSundayOpen(cursor.getString(cursor.getColumnIndex("sundayopen")));
                    siteEntity.setSundayClose(cursor.getString(cursor.getColumnIndex("sundayclose")));
                    siteEntity.setMondayOpen(cursor.getString(cursor.getColumnIndex("mondayopen")));
                    siteEntity.setMondayClose(cursor.getString(cursor.getColumnIndex("mondayclose")));
                    siteEntity.setTuesdayOpen(cursor.getString(cursor.getColumnIndex("tuesdayopen")));
                    siteEntity.setTuesdayClose(cursor.getString(cursor.getColumnIndex("tuesdayclose")));
                    siteEntity.setWednesdayOpen(cursor.getString(cursor.getColumnIndex("wednesdayopen")));
                    siteEntity.setWednesdayClose(cursor.getString(cursor.getColumnIndex("wednesdayclose")));
                    siteEntity.setThursdayOpen(cursor.getString(cursor.getColumnIndex("thursdayopen")));
                    siteEntity.setThursdayClose(cursor.getString(cursor.getColumnIndex("thursdayclose")));
                    siteEntity.setFridayOpen(cursor.getString(cursor.getColumnIndex("fridayopen")));
                    siteEntity.setFridayClose(cursor.getString(cursor.getColumnIndex("fridayclose")));
                    siteEntity.setSaturdayOpen(cursor.getString(cursor.getColumnIndex("saturdayopen")));
                    siteEntity.setSaturdayClose(cursor.getString(cursor.getColumnIndex("saturdayclose")));
                    siteEntity.setModifiedDay(cursor.getString(cursor.getColumnIndexOrThrow(day)));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
        if (cursor != null) cursor.close();
        return siteEntity;
    }

    public String getSimilarStateAvailable(String data){
        String states = null;
        // Reads every site row, since the match is done in Java rather than in SQL.
        Cursor cursor = database.rawQuery("select State, StateFullName from resturant_locator",null);
        if(cursor.moveToFirst()){
            do{
                String stateName = cursor.getString(cursor.getColumnIndex("State"));
                String siteFullName = cursor.getString(cursor.getColumnIndex("StateFullName"));
                if(AppUtils.logEnabled) Log.d("API CALLED","API Called : stateName : "+stateName+" , stateFullName : "+siteFullName);
                // A row matches when its trimmed State equals data ignoring case, or when its
                // StateFullName with spaces removed does. data itself is not stripped, so
                // "newyork" matches "New York" but "New York" with its space matches neither test.
                // A null data never matches, because equalsIgnoreCase(null) is false, and the
                // method then returns null.
                if(stateName.trim().equalsIgnoreCase(data) || siteFullName.replace(" ","").trim().equalsIgnoreCase(data)){
                    states = stateName;
                    // Input longer than two characters gets the full name back, and shorter input
                    // gets the state code. "ny" returns "NY"; "newyork" returns "New York". The
                    // break stops the scan at the first matching row, so the first match wins.
                    if(data.length() > 2){
                        states = siteFullName;
                    }
                    break;
                }
            }while(cursor.moveToNext());
        }
        cursor.close();
        return states;
    }

    /**
     * This used to get the tax details based on the location ID
     */
    public ArrayList<TaxCalculation> getTaxDetails(String siteID) {
        // Trims the id like the other lookups and returns one TaxCalculation per matching row,
        // each holding the three tax strings as stored.
        siteID = trimSiteId(siteID);
        ArrayList<TaxCalculation> taxCal = new ArrayList<TaxCalculation>();

        String query = "select foodtax,beertax,alcholtax from resturant_locator where siteid = ?";

        Cursor cursor = database.rawQuery(query, new String[]{siteID});

        // On an empty cursor, moveToFirst leaves the position past the end, so isAfterLast is true
        // and the loop never runs, giving an empty list. Nothing here catches exceptions.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            TaxCalculation calculation = new TaxCalculation();
            calculation.setFoodtax(cursor.getString(cursor.getColumnIndex("foodtax")));
            calculation.setBeertax(cursor.getString(cursor.getColumnIndex("beertax")));
            calculation.setAlcholtax(cursor.getString(cursor.getColumnIndex("alcholtax")));
            taxCal.add(calculation);
            cursor.moveToNext();
        }
        cursor.close();
        return taxCal;
    }

}
