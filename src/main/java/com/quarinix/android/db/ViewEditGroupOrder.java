/*
 * Reads and writes one SQLite table, vieweditgrouporder, where each row pairs a participant of a
 * group order (PId, PName, PStatus, IsOwner, DateOrderSubmitted) with one ordered item (ItemName,
 * ItemPrice, Quantity and the availability fields). open() must run before any other method,
 * because every query and the insert go through the database field it sets. insertViewEditGO adds
 * rows, deleteViewEditGO empties the table and close() releases the helper. The count methods
 * return SQL counts of distinct PId values as strings. The item and price methods map rows to
 * GOParticipantOrderItemsFields or CalculatePrice, and the detail methods build
 * GOParticipantOrderDetail lists using instance fields as shared scratch space, including the
 * tempStr, iSTempStr and firstelement markers they reset before returning.
 */
package com.quarinix.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.quarinix.android.baseobject.CalculatePrice;
import com.quarinix.android.baseobject.GOParticipantOrderItemsFields;
import com.quarinix.android.bjsentities.GOParticipantOrderDetail;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Per-call scratch values live in instance fields rather than locals, so one instance serves one
 * call at a time: two overlapping calls would overwrite each other's PName, tempStr or
 * firstelement values.
 */
public class ViewEditGroupOrder {

    // Logger
    private final Logger logger = Logger.getLogger(ViewEditGroupOrder.class.getName());
    /**
     * Column names of vieweditgrouporder, used both as getColumnIndex keys when reading and as
     * ContentValues keys in insertViewEditGO. If a name here differs from the table schema,
     * getColumnIndex returns -1 and the getString call that follows fails.
     */
    private static final String IS_OWNER = "IsOwner";
    private static final String ITEM_AVAILABILITY = "ItemAvailability";
    private static final String ITEM_AVAILABILITY_TEMP = "ItemAvailabilityTemp";
    private static final String DATE_ORDER_SUBMITTED = "DateOrderSubmitted";
    private static final String ATTRIBUTE_XML = "AttributeXml";
    private static final String P_STATUS = "PStatus";
    private static final String P_MESSAGE = "PMessage";
    private static final String P_NAME = "PName";
    /**
     * Shared log text for every caught exception in this class; the exception object is passed
     * along with it, so its stack trace is kept in the log.
     */
    private static final String MESSAGE = "Unexpected Exception in processing!";
    private static final String ITEM_NAME = "ItemName";
    private static final String QUANTITY = "Quantity";
    private static final String ITEM_AVAILABLE_SHORT_MSG = "AvailableDayTimeShortMsg";
    private static final String ITEM_AVAILABLE_MSG = "AvailableDayTimeMsg";
    private static final String ITEM_AVAILABLE_DAY_TIME = "AvailableDayTime";
    private static final String ITEM_AVAILABILITY_DAY_TIME_VISIBILITY = "AvailableDayTimeVisibility";
    private static final String ITEM_PRICE = "ItemPrice";
    /**
     * True while a detail method has loaded a participant's first row into the scratch fields but
     * has not yet added it to the list. It is set when a new PId is loaded, cleared once the entry
     * is added, and reset to false at the end of each detail method.
     */
    private boolean firstelement = false;
    /**
     * Created once in the constructor and never replaced; open() asks it for the writable database
     * and close() closes it.
     */
    private final BjsDBOpenHelper dbHelper;
    /**
     * Null until open() runs. Query methods called before that throw a NullPointerException, while
     * deleteViewEditGO and insertViewEditGO catch and log it.
     */
    private SQLiteDatabase database;
    /**
     * Scratch copies of one row's participant and item columns, filled while a detail method reads
     * the cursor and then copied into a new GOParticipantOrderDetail. They are not cleared, so
     * after a call they still hold the last loaded row.
     */
    private String PName;
    private String ItemTaxType;
    private String PMessage;
    private String PStatus;
    private String IsOwner;
    private String ItemAvailability;
    private String DateOrderSubmitted;
    private String ItemAvailabilityTemp;
    /**
     * Last results of the count methods, kept as the text of the SQL count. The "0" start values
     * are replaced by the first query that reads a row, and the count fields below with no
     * initializer stay null until their own method runs.
     */
    private String isPending = "0";
    private String isDeclined = "0";
    private String isAllSubmitted = "0";
    private String isAllCount;
    private String isOrderSubmitted;
    private String isDateOrderSubmitted;
    private String isParticipantssubmittedCount;
    private String AvailableDayTimeVisibility;
    private String AvailableDayTime;
    private String AvailableDayTimeMsg;
    private String AvailableDayTimeShortMsg;

    private String PId;
    private String AttributeXml;
    private String ItemName;
    private String quantityValue;
    /**
     * Marker for the participant currently held in the scratch fields. getParticipantDetails
     * stores a PId here, while getAllParticipantDetails stores a PName. The empty string means
     * nothing is held, and both methods set it back to empty before returning normally.
     */
    private String tempStr = "";
    /**
     * Plays the same role as tempStr but only for getParticipantDetailsBasedOnStatus, so that
     * method's grouping starts from its own empty marker.
     */
    private String iSTempStr = "";
    /**
     * Running total for getOwnerItemCount. Each call resets it to 0 before summing.
     */
    private Integer isOwnerItemCount = 0;


    /**
     * Builds only the helper, passing null as its second argument; no database is opened here, so
     * open() has to follow before any query.
     */
    public ViewEditGroupOrder(final Context context) {
        dbHelper = new BjsDBOpenHelper(context, null);

    }

    /**
     * Closes the helper and with it the database obtained in open(). The database field keeps its
     * old reference, so another open() is needed before the table is used again.
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * Removes every row, because SQLiteDatabase.delete with a null where clause matches all rows.
     * Any exception, including the NullPointerException raised before open(), is logged and
     * swallowed, so the caller gets no signal when nothing was deleted.
     */
    public void deleteViewEditGO() {

        try {
            // Delete all records from view edit go table.
            database.delete("vieweditgrouporder", null, null);
        } catch (Exception ex) {
            logger.log(Level.INFO, MESSAGE, ex);
        }

    }

    // to get all participant count
    public String getAllCount() {
        // SQLite names an unaliased result column after the expression text as written, which is
        // why the lookup uses the literal count(distinct PId). Changing the SELECT expression,
        // even its spacing, without changing that lookup breaks the read.
        String selectQuery = "SELECT count(distinct PId) from vieweditgrouporder";
        Cursor cursor = database.rawQuery(selectQuery, null);
        // An aggregate query yields exactly one row, so the loop body runs once. An empty table
        // gives a count of 0, returned as "0".
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // getString returns the integer count as its decimal text, for example "4".
            isAllCount = cursor.getString(cursor
                    .getColumnIndex("count(distinct PId)"));
            cursor.moveToNext();
        }
        cursor.close();
        return isAllCount;
    }

    // to get All Declined participant count
    public String getAllDeclined() {
        // Counts participants whose PStatus is '2'. Rows A(2), A(2) and B(1) give "1", because
        // DISTINCT folds A's two item rows into one.
        String selectQuery = "SELECT count(distinct PId) from vieweditgrouporder where PStatus='2'";
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            isDeclined = cursor.getString(cursor
                    .getColumnIndex("count(distinct PId)"));
            cursor.moveToNext();
        }
        cursor.close();
        return isDeclined;
    }

    // To get all particpant details
    public ArrayList<GOParticipantOrderDetail> getAllParticipantDetails() {
        // Returns one GOParticipantOrderDetail per table row, not per participant, so a
        // participant with three item rows appears three times. Sorting IsOwner descending places
        // rows with IsOwner 1 before those with 0.
        ArrayList<GOParticipantOrderDetail> goArraylIstTemp = new ArrayList<>();

        Cursor cursor = database
                .rawQuery(
                        "SELECT * from vieweditgrouporder order by IsOwner DESC",
                        null);
        // A null cursor or an empty table skips the loop, and the method returns an empty list.
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToFirst()) {
                    do {

                        // Sets tempStr to the row's PName and firstelement to true. Both are
                        // reset after the loop, so getParticipantDetails starts clean.
                        tempStr = cursor.getString(cursor
                                .getColumnIndex(P_NAME));
                        PName = cursor.getString(cursor
                                .getColumnIndex(P_NAME));

                        PMessage = cursor.getString(cursor
                                .getColumnIndex(P_MESSAGE));
                        PStatus = cursor.getString(cursor
                                .getColumnIndex(P_STATUS));
                        IsOwner = cursor.getString(cursor
                                .getColumnIndex(IS_OWNER));
                        ItemAvailability = cursor.getString(cursor
                                .getColumnIndex(ITEM_AVAILABILITY));
                        ItemAvailabilityTemp = cursor.getString(cursor
                                .getColumnIndex(ITEM_AVAILABILITY_TEMP));
                        PId = cursor
                                .getString(cursor
                                        .getColumnIndex("PId"));
                        AttributeXml = cursor
                                .getString(cursor
                                        .getColumnIndex(ATTRIBUTE_XML));
                        ItemTaxType = cursor
                                .getString(cursor
                                        .getColumnIndex("ItemTaxType"));
                        DateOrderSubmitted = cursor
                                .getString(cursor
                                        .getColumnIndex(DATE_ORDER_SUBMITTED));
                        ItemName = cursor
                                .getString(cursor
                                        .getColumnIndex(ITEM_NAME));
                        quantityValue = cursor
                                .getString(cursor
                                        .getColumnIndex(QUANTITY));

                        AvailableDayTimeVisibility = cursor
                                .getString(cursor
                                        .getColumnIndex(ITEM_AVAILABILITY_DAY_TIME_VISIBILITY));
                        AvailableDayTime = cursor
                                .getString(cursor
                                        .getColumnIndex(ITEM_AVAILABLE_DAY_TIME));
                        AvailableDayTimeMsg = cursor
                                .getString(cursor
                                        .getColumnIndex(ITEM_AVAILABLE_MSG));
                        AvailableDayTimeShortMsg = cursor
                                .getString(cursor
                                        .getColumnIndex(ITEM_AVAILABLE_SHORT_MSG));

                        // Unlike the grouped detail methods, each entry here is built from its own
                        // row, so every item row keeps its own ItemName, Quantity and availability
                        // values.
                        GOParticipantOrderDetail goParticipantOrderDetail = new GOParticipantOrderDetail();
                        goParticipantOrderDetail.setPName(PName);
                        goParticipantOrderDetail.setPMessage(PMessage);
                        goParticipantOrderDetail.setPStatus(PStatus);
                        goParticipantOrderDetail.setIsOwner(IsOwner);
                        goParticipantOrderDetail.setItemAvailability(ItemAvailability);
                        goParticipantOrderDetail.setItemAvailabilityTemp(ItemAvailabilityTemp);
                        goParticipantOrderDetail
                                .setPId(PId);
                        goParticipantOrderDetail.setAttributeXml(AttributeXml);
                        goParticipantOrderDetail.setItemTaxType(ItemTaxType);
                        goParticipantOrderDetail.setDateOrderSubmitted(DateOrderSubmitted);
                        goParticipantOrderDetail.setItemName(ItemName);
                        goParticipantOrderDetail.setQuantity(quantityValue);
                        goParticipantOrderDetail.setAvailableDayTimeVisibility(AvailableDayTimeVisibility);
                        goParticipantOrderDetail.setAvailableDayTime(AvailableDayTime);
                        goParticipantOrderDetail.setAvailableDayTimeMsg(AvailableDayTimeMsg);
                        goParticipantOrderDetail.setAvailableDayTimeShortMsg(AvailableDayTimeShortMsg);
                        goArraylIstTemp.add(goParticipantOrderDetail);
                        firstelement = true;

                    } while (cursor.moveToNext());
                }
            } catch (NullPointerException ex) {
                // Only a NullPointerException is caught. The list built up to the failing row is
                // still returned, and the cursor is still closed below.
                logger.log(Level.INFO, MESSAGE, ex);
            }
        }
        // The close sits after the try, so it runs whether the loop finished or ended in a caught
        // NullPointerException.
        if (cursor !=null){
            cursor.close();
        }
        tempStr = "";
        firstelement = false;


        return goArraylIstTemp;

    }

    // to get All participant pending count
    public String getAllPending() {
        // Pending means PStatus 0, or PStatus 1 with DateOrderSubmitted NULL or empty; AND binds
        // tighter than OR, and the parentheses group exactly that. Rows A(1, ''), B(1, a non-empty
        // date) and C(0) give "2": A and C qualify, B does not. The ORDER BY does not change the
        // single count row.
        String selectQuery = "SELECT count(distinct PId) from vieweditgrouporder where (PStatus = 1 and (DateOrderSubmitted IS NULL or DateOrderSubmitted = '')) or PStatus = 0 order by IsOwner DESC";
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            isPending = cursor.getString(cursor
                    .getColumnIndex("count(distinct PId)"));
            cursor.moveToNext();
        }
        cursor.close();
        return isPending;
    }

    // to get All Participant Submitted count
    public String getAllSubmitted() {

        // Submitted means PStatus 1 with a DateOrderSubmitted that is neither NULL nor empty.
        // DISTINCT works within one query, so a PStatus 1 participant with one dated row and one
        // undated row is counted both here and in getAllPending.
        String selectQuery = "SELECT count(distinct PId)  from vieweditgrouporder"
                + " where (PStatus = 1 and NOT(DateOrderSubmitted IS NULL or DateOrderSubmitted = ''))  order by IsOwner DESC";
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            isAllSubmitted = cursor.getString(cursor
                    .getColumnIndex("count(distinct PId)"));
            cursor.moveToNext();
        }
        cursor.close();
        return isAllSubmitted;
    }

    // to get All date of Order is DateCheckOut
    public String getDateCheckOut() {
        // Counts owner PIds whose DateCheckOut is non-NULL and non-empty. A NULL or empty-string
        // DateCheckOut keeps an owner out of the count.
        String selectQuery = "SELECT count(distinct PId)  from vieweditgrouporder where"
                + " (IsOwner='1' and (DateCheckOut IS NOT NULL and DateCheckOut != '') ) order by IsOwner DESC";
        // The result is kept in isOrderSubmitted and returned as text. It is "0" when no owner row
        // has a DateCheckOut.
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            isOrderSubmitted = cursor.getString(cursor
                    .getColumnIndex("count(distinct PId)"));
            cursor.moveToNext();
        }
        cursor.close();
        return isOrderSubmitted;
    }

    // to get all date of order is submitted or not
    public String getDateOrderSubmitted() {

        // Uses the same WHERE clause as getAllPending, so both methods return the same count for
        // the same table contents. Only the field that keeps the result differs.
        String selectQuery = "SELECT count(distinct PId) from vieweditgrouporder where (PStatus = 1 and (DateOrderSubmitted IS NULL or DateOrderSubmitted = '')) or PStatus = 0 order by IsOwner DESC";
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            isDateOrderSubmitted = cursor.getString(cursor
                    .getColumnIndex("count(distinct PId)"));
            cursor.moveToNext();
        }
        cursor.close();
        return isDateOrderSubmitted;

    }

    public Integer getOwnerItemCount() {
        String quantity;
        // Sums the owner's item quantities, starting from 0 on each call (see
        // isOwnerItemCount).
        String selectQuery = "SELECT Quantity from vieweditgrouporder where IsOwner='1'";
        isOwnerItemCount = 0;
        // rawQuery is outside the try, so a failing query or a null database propagates to the
        // caller instead of being logged.
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                quantity = cursor.getString(cursor
                        .getColumnIndex(QUANTITY));
                // Quantities are summed as integers: rows "2", "" and "3" give 0+2+0+3 = 5. A
                // non-numeric text such as "2.5" throws NumberFormatException, and a NULL quantity
                // throws NullPointerException. Both land in the catch below, so the sum stops at
                // the rows already read.
                if (!quantity.equalsIgnoreCase("")) {
                    isOwnerItemCount = isOwnerItemCount
                            + Integer.parseInt(quantity);
                } else {
                    // An empty quantity adds length() of "", which is 0, so the total is kept.
                    isOwnerItemCount = isOwnerItemCount + quantity.length();
                }
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            // After a caught exception the partial sum is still returned and the cursor still
            // closed, since the close follows the catch.
            logger.log(Level.INFO, MESSAGE, ex);
        }
        cursor.close();
        // returns owner count orderd items
        return isOwnerItemCount;
    }

    // get the particpants details
    public ArrayList<GOParticipantOrderDetail> getParticipantDetails() {

        ArrayList<GOParticipantOrderDetail> goArraylIstTemp = new ArrayList<>();
        // Builds one entry per run of consecutive rows sharing a PId. The ORDER BY sorts only on
        // IsOwner, so one participant's rows are grouped only when they arrive next to each other.
        // A PId that reappears after another PId produces a second entry.
        String selectQuery = "SELECT PName,PMessage ,PStatus ,IsOwner ,ItemAvailability ,ItemAvailabilityTemp,PId,AttributeXml,ItemTaxType,DateOrderSubmitted,ItemName,Quantity,AvailableDayTimeVisibility,AvailableDayTime,AvailableDayTimeMsg,AvailableDayTimeShortMsg from vieweditgrouporder order by IsOwner DESC";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToFirst()) {
                    do {

                        // Trace for rows A, A, B. Row 1 differs from the empty marker, so the else
                        // branch loads A and sets firstelement. Row 2 matches A, so A's stored
                        // values are added and firstelement drops to false. Row 3 loads B, and the
                        // check after the loop adds B. Result: [A, B], each built from that
                        // participant's first row.
                        if (tempStr.equals(cursor.getString(cursor
                                .getColumnIndex("PId")))) {
                            // firstelement is false here once the participant was added by an
                            // earlier matching row, so a third or later row of the same PId adds
                            // nothing.
                            if (firstelement) {
                                // Rows whose PId is empty are loaded into the scratch fields but
                                // never added. This check and the matching ones below skip an
                                // empty marker, and an empty PId always takes this branch while
                                // the marker is empty.
                                if (!tempStr.equals("")) {
                                    GOParticipantOrderDetail goParticipantOrderDetail = new GOParticipantOrderDetail();
                                    goParticipantOrderDetail.setPName(PName);
                                    goParticipantOrderDetail.setPMessage(PMessage);
                                    goParticipantOrderDetail.setPStatus(PStatus);
                                    goParticipantOrderDetail.setIsOwner(IsOwner);
                                    goParticipantOrderDetail
                                            .setItemAvailability(ItemAvailability);
                                    goParticipantOrderDetail
                                            .setItemAvailabilityTemp(ItemAvailabilityTemp);
                                    goParticipantOrderDetail
                                            .setPId(PId);
                                    goParticipantOrderDetail
                                            .setAttributeXml(AttributeXml);
                                    goParticipantOrderDetail
                                            .setItemTaxType(ItemTaxType);
                                    goParticipantOrderDetail
                                            .setDateOrderSubmitted(DateOrderSubmitted);
                                    goParticipantOrderDetail
                                            .setItemName(ItemName);
                                    goParticipantOrderDetail
                                            .setQuantity(quantityValue);

                                    // The object is added before its four AvailableDayTime fields
                                    // are set. The list holds the same reference, so the stored
                                    // entry still ends up with those values.
                                    goArraylIstTemp.add(goParticipantOrderDetail);
                                    goParticipantOrderDetail
                                            .setAvailableDayTimeVisibility(AvailableDayTimeVisibility);
                                    goParticipantOrderDetail
                                            .setAvailableDayTime(AvailableDayTime);
                                    goParticipantOrderDetail
                                            .setAvailableDayTimeMsg(AvailableDayTimeMsg);
                                    goParticipantOrderDetail
                                            .setAvailableDayTimeShortMsg(AvailableDayTimeShortMsg);

                                    firstelement = false;
                                }

                            }
                        } else {

                            // a new participant starts: store the pending previous one first
                            if (firstelement) {
                                // Reached when the PId changes while the previous participant is
                                // loaded but not yet added, as happens with a participant that has
                                // a single row.
                                if (!tempStr.equals("")) {
                                    GOParticipantOrderDetail goParticipantOrderDetail = new GOParticipantOrderDetail();
                                    goParticipantOrderDetail.setPName(PName);
                                    goParticipantOrderDetail.setPMessage(PMessage);
                                    goParticipantOrderDetail.setPStatus(PStatus);
                                    goParticipantOrderDetail.setIsOwner(IsOwner);
                                    goParticipantOrderDetail
                                            .setItemAvailability(ItemAvailability);
                                    goParticipantOrderDetail
                                            .setItemAvailabilityTemp(ItemAvailabilityTemp);
                                    goParticipantOrderDetail
                                            .setPId(PId);
                                    goParticipantOrderDetail
                                            .setAttributeXml(AttributeXml);
                                    goParticipantOrderDetail
                                            .setItemTaxType(ItemTaxType);
                                    goParticipantOrderDetail
                                            .setDateOrderSubmitted(DateOrderSubmitted);
                                    goParticipantOrderDetail
                                            .setItemName(ItemName);
                                    goParticipantOrderDetail
                                            .setQuantity(quantityValue);

                                    goArraylIstTemp.add(goParticipantOrderDetail);
                                    goParticipantOrderDetail
                                            .setAvailableDayTimeVisibility(AvailableDayTimeVisibility);
                                    goParticipantOrderDetail
                                            .setAvailableDayTime(AvailableDayTime);
                                    goParticipantOrderDetail
                                            .setAvailableDayTimeMsg(AvailableDayTimeMsg);
                                    goParticipantOrderDetail
                                            .setAvailableDayTimeShortMsg(AvailableDayTimeShortMsg);

                                    firstelement = false;
                                }
                            }

                            // Loads the new participant's first row; these values, not those of
                            // its later rows, are what its entry carries. A NULL PId makes tempStr
                            // null, so the next row's tempStr.equals throws a
                            // NullPointerException. The catch logs it, and the list built so far
                            // is returned.
                            tempStr = cursor
                                    .getString(cursor
                                            .getColumnIndex("PId"));
                            PName = cursor.getString(cursor
                                    .getColumnIndex(P_NAME));
                            PMessage = cursor.getString(cursor
                                    .getColumnIndex(P_MESSAGE));
                            PStatus = cursor.getString(cursor
                                    .getColumnIndex(P_STATUS));
                            IsOwner = cursor.getString(cursor
                                    .getColumnIndex(IS_OWNER));
                            ItemAvailability = cursor
                                    .getString(cursor
                                            .getColumnIndex(ITEM_AVAILABILITY));
                            ItemAvailabilityTemp = cursor
                                    .getString(cursor
                                            .getColumnIndex(ITEM_AVAILABILITY_TEMP));
                            PId = cursor
                                    .getString(cursor
                                            .getColumnIndex("PId"));
                            AttributeXml = cursor.getString(cursor
                                    .getColumnIndex(ATTRIBUTE_XML));
                            ItemTaxType = cursor
                                    .getString(cursor
                                            .getColumnIndex("ItemTaxType"));
                            DateOrderSubmitted = cursor.getString(cursor
                                    .getColumnIndex(DATE_ORDER_SUBMITTED));
                            ItemName = cursor.getString(cursor
                                    .getColumnIndex(ITEM_NAME));
                            quantityValue = cursor.getString(cursor
                                    .getColumnIndex(QUANTITY));

                            AvailableDayTimeVisibility = cursor
                                    .getString(cursor
                                            .getColumnIndex(ITEM_AVAILABILITY_DAY_TIME_VISIBILITY));
                            AvailableDayTime = cursor
                                    .getString(cursor
                                            .getColumnIndex(ITEM_AVAILABLE_DAY_TIME));
                            AvailableDayTimeMsg = cursor
                                    .getString(cursor
                                            .getColumnIndex(ITEM_AVAILABLE_MSG));
                            AvailableDayTimeShortMsg = cursor
                                    .getString(cursor
                                            .getColumnIndex(ITEM_AVAILABLE_SHORT_MSG));

                            // Marks the loaded participant as waiting to be added, either by a
                            // matching row, by a PId change, or by the check after the loop.
                            firstelement = true;

                        }

                    } while (cursor.moveToNext());

                    // Adds the last participant when its run had exactly one row. A last run of
                    // two or more rows was already added and left firstelement false.
                    if (firstelement) {
                        if (!tempStr.equals("")) {

                            GOParticipantOrderDetail goParticipantOrderDetail = new GOParticipantOrderDetail();
                            goParticipantOrderDetail.setPName(PName);
                            goParticipantOrderDetail.setPMessage(PMessage);
                            goParticipantOrderDetail.setPStatus(PStatus);
                            goParticipantOrderDetail.setIsOwner(IsOwner);
                            goParticipantOrderDetail
                                    .setItemAvailability(ItemAvailability);
                            goParticipantOrderDetail
                                    .setItemAvailabilityTemp(ItemAvailabilityTemp);
                            goParticipantOrderDetail
                                    .setPId(PId);
                            goParticipantOrderDetail
                                    .setAttributeXml(AttributeXml);
                            goParticipantOrderDetail
                                    .setItemTaxType(ItemTaxType);
                            goParticipantOrderDetail
                                    .setDateOrderSubmitted(DateOrderSubmitted);
                            goParticipantOrderDetail
                                    .setItemName(ItemName);
                            goParticipantOrderDetail
                                    .setQuantity(quantityValue);
                            goParticipantOrderDetail
                                    .setAvailableDayTimeVisibility(AvailableDayTimeVisibility);
                            goParticipantOrderDetail
                                    .setAvailableDayTime(AvailableDayTime);
                            goParticipantOrderDetail
                                    .setAvailableDayTimeMsg(AvailableDayTimeMsg);
                            goParticipantOrderDetail
                                    .setAvailableDayTimeShortMsg(AvailableDayTimeShortMsg);

                            goArraylIstTemp.add(goParticipantOrderDetail);
                            firstelement = false;

                        }
                    }

                }
            } catch (NullPointerException ex) {
                // After this catch, the cursor close and marker reset below still run, so the next
                // call starts from an empty marker.
                logger.log(Level.INFO, MESSAGE, ex);
            }
        }
        if (cursor != null){
            cursor.close();
        }

        // Resetting both markers means the next call starts with no waiting participant. Without
        // the reset, a leftover PId equal to the next call's first row would send that row down
        // the same-participant branch with stale scratch values.
        tempStr = "";
        firstelement = false;
        return goArraylIstTemp;

    }

    // get the particpants details based on the status(like pending, submitted)
    public ArrayList<GOParticipantOrderDetail> getParticipantDetailsBasedOnStatus(String status) {
        String selectQuery;
        ArrayList<GOParticipantOrderDetail> goArraylIstTemp = new ArrayList<>();
        // Status "0" selects pending rows, "1" submitted rows and "2" declined rows, using the
        // same conditions as getAllPending, getAllSubmitted and getAllDeclined. Any other value
        // selects all rows. A null status throws a NullPointerException here, before any cursor is
        // opened.
        if (status.equalsIgnoreCase("0")) {
            selectQuery = "SELECT PName,PMessage ,PStatus ,IsOwner ,ItemAvailability,ItemAvailabilityTemp,PId,AttributeXml,DateOrderSubmitted,ItemName,Quantity,AvailableDayTimeVisibility,AvailableDayTime,AvailableDayTimeMsg,AvailableDayTimeShortMsg from vieweditgrouporder where (PStatus = 1 and (DateOrderSubmitted IS NULL or DateOrderSubmitted = ''))"
                    + " or PStatus = 0 order by IsOwner DESC";

        } else if (status.equalsIgnoreCase("1")) {
            selectQuery = "SELECT PName,PMessage ,PStatus ,IsOwner ,ItemAvailability ,ItemAvailabilityTemp,PId,AttributeXml,DateOrderSubmitted,ItemName,Quantity,AvailableDayTimeVisibility,AvailableDayTime,AvailableDayTimeMsg,AvailableDayTimeShortMsg  from vieweditgrouporder"
                    + " where (PStatus = 1 and NOT(DateOrderSubmitted IS NULL or DateOrderSubmitted = ''))  order by IsOwner DESC";

        } else if (status.equalsIgnoreCase("2")) {
            // status can only be "2" in this branch, so the concatenated condition reads PStatus
            // ='2'.
            selectQuery = "SELECT PName,PMessage ,PStatus ,IsOwner ,ItemAvailability ,ItemAvailabilityTemp,PId,AttributeXml,DateOrderSubmitted,ItemName,Quantity,AvailableDayTimeVisibility,AvailableDayTime,AvailableDayTimeMsg,AvailableDayTimeShortMsg from vieweditgrouporder"
                    + " where PStatus ='" + status + "' order by IsOwner DESC";

        } else {
            selectQuery = "SELECT PName,PMessage ,PStatus ,IsOwner ,ItemAvailability ,ItemAvailabilityTemp,PId,AttributeXml,DateOrderSubmitted,ItemName,Quantity,AvailableDayTimeVisibility,AvailableDayTime,AvailableDayTimeMsg,AvailableDayTimeShortMsg from vieweditgrouporder order by IsOwner DESC";
        }

        // These queries do not select ItemTaxType, so the entries built here leave it unset,
        // unlike those from getParticipantDetails.
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToFirst()) {
                    do {

                        // Groups rows the same way as getParticipantDetails, one entry per run of
                        // consecutive rows with the same PId carrying its first row's values. It
                        // is keyed on iSTempStr, so the two methods keep separate markers.
                        if (iSTempStr.equals(cursor.getString(cursor
                                .getColumnIndex("PId")))) {
                            if (firstelement) {
                                if (!iSTempStr.equals("")) {
                                    GOParticipantOrderDetail goParticipantOrderDetail = new GOParticipantOrderDetail();
                                    goParticipantOrderDetail.setPName(PName);
                                    goParticipantOrderDetail.setPMessage(PMessage);
                                    goParticipantOrderDetail.setPStatus(PStatus);
                                    goParticipantOrderDetail.setIsOwner(IsOwner);
                                    goParticipantOrderDetail
                                            .setItemAvailability(ItemAvailability);
                                    goParticipantOrderDetail
                                            .setItemAvailabilityTemp(ItemAvailabilityTemp);
                                    goParticipantOrderDetail
                                            .setPId(PId);
                                    goParticipantOrderDetail
                                            .setAttributeXml(AttributeXml);
                                    goParticipantOrderDetail
                                            .setDateOrderSubmitted(DateOrderSubmitted);
                                    goParticipantOrderDetail
                                            .setItemName(ItemName);
                                    goParticipantOrderDetail
                                            .setQuantity(quantityValue);
                                    goParticipantOrderDetail
                                            .setAvailableDayTimeVisibility(AvailableDayTimeVisibility);
                                    goParticipantOrderDetail
                                            .setAvailableDayTime(AvailableDayTime);
                                    goParticipantOrderDetail
                                            .setAvailableDayTimeMsg(AvailableDayTimeMsg);
                                    goParticipantOrderDetail
                                            .setAvailableDayTimeShortMsg(AvailableDayTimeShortMsg);

                                    // Here the entry is added after all its setters have run; the
                                    // stored entry carries the same fields either way.
                                    goArraylIstTemp.add(goParticipantOrderDetail);
                                    firstelement = false;
                                }

                            }
                        } else {

                            // a new participant starts: store the pending previous one first
                            if (firstelement) {
                                if (!iSTempStr.equals("")) {
                                    GOParticipantOrderDetail goParticipantOrderDetail = new GOParticipantOrderDetail();
                                    goParticipantOrderDetail.setPName(PName);
                                    goParticipantOrderDetail.setPMessage(PMessage);
                                    goParticipantOrderDetail.setPStatus(PStatus);
                                    goParticipantOrderDetail.setIsOwner(IsOwner);
                                    goParticipantOrderDetail
                                            .setItemAvailability(ItemAvailability);
                                    goParticipantOrderDetail
                                            .setItemAvailabilityTemp(ItemAvailabilityTemp);
                                    goParticipantOrderDetail
                                            .setPId(PId);
                                    goParticipantOrderDetail
                                            .setAttributeXml(AttributeXml);
                                    goParticipantOrderDetail
                                            .setDateOrderSubmitted(DateOrderSubmitted);
                                    goParticipantOrderDetail
                                            .setItemName(ItemName);
                                    goParticipantOrderDetail
                                            .setQuantity(quantityValue);
                                    goParticipantOrderDetail
                                            .setAvailableDayTimeVisibility(AvailableDayTimeVisibility);
                                    goParticipantOrderDetail
                                            .setAvailableDayTime(AvailableDayTime);
                                    goParticipantOrderDetail
                                            .setAvailableDayTimeMsg(AvailableDayTimeMsg);
                                    goParticipantOrderDetail
                                            .setAvailableDayTimeShortMsg(AvailableDayTimeShortMsg);

                                    goArraylIstTemp.add(goParticipantOrderDetail);
                                    firstelement = false;
                                }
                            }

                            // A new participant's first row: its values fill the scratch fields,
                            // and its PId becomes the marker that the following rows are compared
                            // against.
                            iSTempStr = cursor
                                    .getString(cursor
                                            .getColumnIndex("PId"));
                            PName = cursor.getString(cursor
                                    .getColumnIndex(P_NAME));
                            PMessage = cursor.getString(cursor
                                    .getColumnIndex(P_MESSAGE));
                            PStatus = cursor.getString(cursor
                                    .getColumnIndex(P_STATUS));
                            IsOwner = cursor.getString(cursor
                                    .getColumnIndex(IS_OWNER));
                            ItemAvailability = cursor
                                    .getString(cursor
                                            .getColumnIndex(ITEM_AVAILABILITY));
                            ItemAvailabilityTemp = cursor
                                    .getString(cursor
                                            .getColumnIndex(ITEM_AVAILABILITY_TEMP));
                            PId = cursor
                                    .getString(cursor
                                            .getColumnIndex("PId"));
                            AttributeXml = cursor.getString(cursor
                                    .getColumnIndex(ATTRIBUTE_XML));
                            DateOrderSubmitted = cursor.getString(cursor
                                    .getColumnIndex(DATE_ORDER_SUBMITTED));
                            ItemName = cursor.getString(cursor
                                    .getColumnIndex(ITEM_NAME));
                            quantityValue = cursor.getString(cursor
                                    .getColumnIndex(QUANTITY));
                            AvailableDayTimeVisibility = cursor
                                    .getString(cursor
                                            .getColumnIndex(ITEM_AVAILABILITY_DAY_TIME_VISIBILITY));
                            AvailableDayTime = cursor.getString(cursor
                                    .getColumnIndex(ITEM_AVAILABLE_DAY_TIME));
                            AvailableDayTimeMsg = cursor.getString(cursor
                                    .getColumnIndex(ITEM_AVAILABLE_MSG));
                            AvailableDayTimeShortMsg = cursor
                                    .getString(cursor
                                            .getColumnIndex(ITEM_AVAILABLE_SHORT_MSG));

                            firstelement = true;

                        }

                    } while (cursor.moveToNext());

                    // Adds the final participant when its run had exactly one row, mirroring the
                    // block after the loop in getParticipantDetails.
                    if (firstelement) {
                        if (!iSTempStr.equals("")) {

                            GOParticipantOrderDetail goParticipantOrderDetail = new GOParticipantOrderDetail();
                            goParticipantOrderDetail.setPName(PName);
                            goParticipantOrderDetail.setPMessage(PMessage);
                            goParticipantOrderDetail.setPStatus(PStatus);
                            goParticipantOrderDetail.setIsOwner(IsOwner);
                            goParticipantOrderDetail
                                    .setItemAvailability(ItemAvailability);
                            goParticipantOrderDetail
                                    .setItemAvailabilityTemp(ItemAvailabilityTemp);
                            goParticipantOrderDetail
                                    .setPId(PId);
                            goParticipantOrderDetail
                                    .setAttributeXml(AttributeXml);
                            goParticipantOrderDetail
                                    .setDateOrderSubmitted(DateOrderSubmitted);
                            goParticipantOrderDetail
                                    .setItemName(ItemName);
                            goParticipantOrderDetail
                                    .setQuantity(quantityValue);
                            goParticipantOrderDetail
                                    .setAvailableDayTimeVisibility(AvailableDayTimeVisibility);
                            goParticipantOrderDetail
                                    .setAvailableDayTime(AvailableDayTime);
                            goParticipantOrderDetail
                                    .setAvailableDayTimeMsg(AvailableDayTimeMsg);
                            goParticipantOrderDetail
                                    .setAvailableDayTimeShortMsg(AvailableDayTimeShortMsg);

                            goArraylIstTemp.add(goParticipantOrderDetail);
                            firstelement = false;

                        }
                    }
                }
            } catch (NullPointerException ex) {
                logger.log(Level.INFO, MESSAGE, ex);
            }
        }
        // Clears the marker before the cursor is closed. Both resets also run after a caught
        // NullPointerException, so no participant is left waiting for the next call.
        iSTempStr = "";
        if (cursor !=null){
            cursor.close();
        }
        firstelement = false;
        return goArraylIstTemp;

    }

    // to get all participants order submitted count
    public String getParticipantOrderSubmittedCount() {
        // Counts participants with PStatus 1, no DateOrderSubmitted (NULL or empty) and a
        // non-empty AttributeXml, all on the same row. For example, A(1, '', attributes present)
        // counts, B(1, '', '') does not, and C(1, a date, attributes present) does not, giving
        // "1".
        String selectQuery = "SELECT count(distinct PId) from vieweditgrouporder"
                + " where (PStatus = 1 and (DateOrderSubmitted IS NULL or DateOrderSubmitted = '')"
                + " and (AttributeXml IS NOT NULL and AttributeXml != '' ) ) order by IsOwner DESC";
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            isParticipantssubmittedCount = cursor.getString(cursor
                    .getColumnIndex("count(distinct PId)"));
            cursor.moveToNext();
        }


        cursor.close();
        return isParticipantssubmittedCount;
    }

    // to get the participants ordered items
    public ArrayList<GOParticipantOrderItemsFields> getParticipantsOrderedItems(
            String pId) {

        // Returns one entry per item row of the given participant, with no grouping. There is no
        // ORDER BY, so rows come in whatever order SQLite returns them.
        ArrayList<GOParticipantOrderItemsFields> goParticipantItems = new ArrayList<>();
        String selectQuery = "SELECT ItemName,ItemPrice,Quantity,ItemAvailability ,ItemAvailabilityTemp,PName,IsOwner,AvailableDayTimeVisibility,AvailableDayTime,AvailableDayTimeMsg,AvailableDayTimeShortMsg from vieweditgrouporder where PId =?";
        // The PId is bound as a parameter rather than concatenated. String.valueOf turns a null
        // pId into the text "null", which only matches a row whose PId is that text.
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(pId)});
        cursor.moveToFirst();
        // On an empty result, isAfterLast is true right after moveToFirst, so the loop is skipped
        // and an empty list is returned.
        while (!cursor.isAfterLast()) {
            GOParticipantOrderItemsFields goParticipantOrderItemsFields = new GOParticipantOrderItemsFields();
            goParticipantOrderItemsFields.setOrderedItem(cursor
                    .getString(cursor.getColumnIndex(ITEM_NAME)));
            // ItemPrice becomes the entry's rate as stored text; no empty-value default is applied
            // here, unlike in getPrice.
            goParticipantOrderItemsFields.setRate(cursor.getString(cursor
                    .getColumnIndex(ITEM_PRICE)));
            goParticipantOrderItemsFields.setQuantity(cursor.getString(cursor
                    .getColumnIndex(QUANTITY)));
            goParticipantOrderItemsFields.setItemAvailablity(cursor
                    .getString(cursor.getColumnIndex(ITEM_AVAILABILITY)));
            goParticipantOrderItemsFields.setItemAvailablityTemp(cursor
                    .getString(cursor.getColumnIndex(ITEM_AVAILABILITY_TEMP)));
            goParticipantOrderItemsFields
                    .setAvailableDayTimeVisibility(cursor
                            .getString(cursor
                                    .getColumnIndex(ITEM_AVAILABILITY_DAY_TIME_VISIBILITY)));
            goParticipantOrderItemsFields.setAvailableDayTime(cursor
                    .getString(cursor.getColumnIndex(ITEM_AVAILABLE_DAY_TIME)));
            goParticipantOrderItemsFields.setAvailableDayTimeMsg(cursor
                    .getString(cursor.getColumnIndex(ITEM_AVAILABLE_MSG)));
            goParticipantOrderItemsFields
                    .setAvailableDayTimeShortMsg(cursor
                            .getString(cursor
                                    .getColumnIndex(ITEM_AVAILABLE_SHORT_MSG)));
            goParticipantOrderItemsFields.setPName(cursor.getString(cursor
                    .getColumnIndex(P_NAME)));
            goParticipantOrderItemsFields.setIsOwner(cursor.getString(cursor
                    .getColumnIndex(IS_OWNER)));

            goParticipantItems.add(goParticipantOrderItemsFields);
            cursor.moveToNext();
        }
        cursor.close();

        return goParticipantItems;

    }

    // to get the participants ordered items based on status(Peding, submitted,
    // all)
    public ArrayList<GOParticipantOrderItemsFields> getParticipantsOrderedItemsBasedOnStatus(
            String pId) {
        ArrayList<GOParticipantOrderItemsFields> goParticipantItems = new ArrayList<>();
        // Maps rows the same way as getParticipantsOrderedItems, but IsOwner is neither selected
        // nor set, so these entries carry no owner flag. The query has no status condition; only
        // the PId narrows the rows.
        String selectQuery = "SELECT ItemName,ItemPrice,Quantity,PName,ItemAvailability,ItemAvailabilityTemp,AvailableDayTimeVisibility,AvailableDayTime,AvailableDayTimeMsg,AvailableDayTimeShortMsg from vieweditgrouporder where PId =?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(pId)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            GOParticipantOrderItemsFields goParticipantOrderItemsFields = new GOParticipantOrderItemsFields();
            goParticipantOrderItemsFields.setOrderedItem(cursor
                    .getString(cursor.getColumnIndex(ITEM_NAME)));
            goParticipantOrderItemsFields.setRate(cursor.getString(cursor
                    .getColumnIndex(ITEM_PRICE)));
            goParticipantOrderItemsFields.setQuantity(cursor.getString(cursor
                    .getColumnIndex(QUANTITY)));
            goParticipantOrderItemsFields
                    .setAvailableDayTimeVisibility(cursor
                            .getString(cursor
                                    .getColumnIndex(ITEM_AVAILABILITY_DAY_TIME_VISIBILITY)));
            goParticipantOrderItemsFields.setAvailableDayTime(cursor
                    .getString(cursor.getColumnIndex(ITEM_AVAILABLE_DAY_TIME)));
            goParticipantOrderItemsFields.setAvailableDayTimeMsg(cursor
                    .getString(cursor.getColumnIndex(ITEM_AVAILABLE_MSG)));
            goParticipantOrderItemsFields
                    .setAvailableDayTimeShortMsg(cursor
                            .getString(cursor
                                    .getColumnIndex(ITEM_AVAILABLE_SHORT_MSG)));
            goParticipantOrderItemsFields.setItemAvailablity(cursor
                    .getString(cursor.getColumnIndex(ITEM_AVAILABILITY)));
            goParticipantOrderItemsFields.setItemAvailablityTemp(cursor
                    .getString(cursor.getColumnIndex(ITEM_AVAILABILITY_TEMP)));
            goParticipantOrderItemsFields.setPName(cursor.getString(cursor
                    .getColumnIndex(P_NAME)));

            goParticipantItems.add(goParticipantOrderItemsFields);
            cursor.moveToNext();
        }
        cursor.close();

        return goParticipantItems;

    }

    /**
     * Returns one CalculatePrice per row of the whole table, across all participants, holding
     * price, quantity and tax type as strings. Empty price and quantity texts become "00.00" and
     * "0", so no entry carries an empty value for either.
     */
    public ArrayList<CalculatePrice> getPrice() {
        ArrayList<CalculatePrice> calcPrice = new ArrayList<>();
        String selectQuery = "SELECT Quantity,ItemPrice,ItemTaxType from vieweditgrouporder";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            CalculatePrice calculatePrice = new CalculatePrice();
            // A NULL ItemPrice or Quantity makes equalsIgnoreCase throw a NullPointerException.
            // Nothing here catches it, but the finally block still closes the cursor before the
            // exception leaves the method.
            if (cursor.getString(
                    cursor.getColumnIndex(ITEM_PRICE)).equalsIgnoreCase(
                    "")) {
                calculatePrice.setItemPrice("00.00");
            } else {
                calculatePrice.setItemPrice(cursor.getString(cursor
                        .getColumnIndex(ITEM_PRICE)));
            }
            if (cursor.getString(cursor.getColumnIndex(QUANTITY))
                    .equalsIgnoreCase("")) {
                calculatePrice.setQuantity("0");
            } else {
                calculatePrice.setQuantity(cursor.getString(cursor
                        .getColumnIndex(QUANTITY)));
            }

            // ItemTaxType is copied as stored, with no default, so a NULL stays null.
            calculatePrice.setItemTaxType(cursor.getString(cursor.getColumnIndex("ItemTaxType")));

            calcPrice.add(calculatePrice);

            cursor.moveToNext();
        }

        } finally {
            cursor.close();
        }
        return calcPrice;
    }

    /**
     * Writes one row from the detail object inside its own transaction. The row commits only if
     * setTransactionSuccessful is reached; an exception before that leaves endTransaction in the
     * finally block to roll it back.
     */
    public void insertViewEditGO(GOParticipantOrderDetail goParticipantOrderDetail) {
        try {
            ContentValues values = new ContentValues();
            database.beginTransaction();
            // A null AttributeXml throws a NullPointerException at length(), which the catch logs,
            // so no row is written. An empty value is stored as the empty string.
            if (goParticipantOrderDetail.getAttributeXml().length() <= 0) {
                values.put(
                        ATTRIBUTE_XML, "");
            } else {
                values.put(
                        ATTRIBUTE_XML,
                        goParticipantOrderDetail.getAttributeXml());
            }

            // The remaining getters are put as returned. A null String value is stored as SQL
            // NULL, which the count queries treat the same as an empty string in their IS NULL or
            // = '' tests.
            values.put(
                    "CatId",
                    goParticipantOrderDetail.getCatId());
            values.put(
                    "DateCheckOut",
                    goParticipantOrderDetail.getDateCheckOut());
            values.put(
                    DATE_ORDER_SUBMITTED,
                    goParticipantOrderDetail.getDateOrderSubmitted());
            values.put(
                    "GOCode",
                    goParticipantOrderDetail.getGOCode());
            values.put(
                    "GOName",
                    goParticipantOrderDetail.getGOName());
            values.put(
                    IS_OWNER,
                    goParticipantOrderDetail.getIsOwner());
            values.put(
                    ITEM_AVAILABILITY,
                    goParticipantOrderDetail.getItemAvailability());
            values.put(
                    ITEM_AVAILABILITY_TEMP,
                    goParticipantOrderDetail.getItemAvailabilityTemp());
            values.put(
                    "ItemId",
                    goParticipantOrderDetail.getItemId());
            values.put(
                    ITEM_NAME,
                    goParticipantOrderDetail.getItemName());
            values.put(
                    ITEM_PRICE,
                    goParticipantOrderDetail.getItemPrice());
            values.put(
                    "ItemTaxType",
                    goParticipantOrderDetail.getItemTaxType());
            values.put(
                    "PId",
                    goParticipantOrderDetail.getPId());
            values.put(
                    P_MESSAGE,
                    goParticipantOrderDetail.getPMessage());
            values.put(
                    P_NAME,
                    goParticipantOrderDetail.getPName());
            values.put(
                    "POrderTotal",
                    goParticipantOrderDetail.getPOrderTotal());
            values.put(
                    P_STATUS,
                    goParticipantOrderDetail.getPStatus());
            values.put(
                    QUANTITY,
                    goParticipantOrderDetail.getQuantity());
            values.put(
                    "SCItemId",
                    goParticipantOrderDetail.getSCItemId());
            values.put(
                    "SizeCatId",
                    goParticipantOrderDetail.getSizeCatId());
            values.put(
                    "SubCatId",
                    goParticipantOrderDetail.getSubCatId());
            values.put(
                    ITEM_AVAILABILITY_DAY_TIME_VISIBILITY,
                    goParticipantOrderDetail.getAvailableDayTimeVisibility());
            values.put(
                    ITEM_AVAILABLE_DAY_TIME,
                    goParticipantOrderDetail.getAvailableDayTime());
            values.put(
                    ITEM_AVAILABLE_MSG,
                    goParticipantOrderDetail.getAvailableDayTimeMsg());
            values.put(
                    ITEM_AVAILABLE_SHORT_MSG,
                    goParticipantOrderDetail.getAvailableDayTimeShortMsg());

            // Inserting into the DB
            database.insert("vieweditgrouporder", null,
                    values);

            values.clear();
            // SQLiteDatabase.insert reports failure by returning -1 rather than throwing. In that
            // case the transaction is still marked successful and commits no row.
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            // Logs through both java.util.logging and android.util.Log. The caller receives no
            // exception and cannot tell that the row was not stored.
            logger.log(Level.INFO, MESSAGE, ex);
            Log.e("error", "failed");
        } finally {
            // The inTransaction check skips endTransaction when beginTransaction never ran, for
            // example when the failure came from beginTransaction itself; the null check covers a
            // call made before open().
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
        }

    }

    public void open() {
        // Must run before any other method that touches the table. SQLiteOpenHelper returns its
        // cached writable database while that stays open, so repeated calls keep the same
        // connection.
        database = dbHelper.getWritableDatabase();
    }
}
