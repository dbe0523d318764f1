package com.quarinix.android.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.text.TextUtils;
import com.quarinix.android.baseobject.UpdateMenuListItem;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.utils.AdvancePayHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and rewrites menuitems rows keyed by itemId, ScItemId, siteid and cat_id. Rows with
 * ScItemId '0' are the source copied into new rows for each cart entry id.
 */
public class MenuList {

    // Database fields
    private SQLiteDatabase database;
    private BjsDBOpenHelper dbHelper;

    private String shoppingSpecialInstructions;

    /**
     * Rebuilds the preselection flags of one cart entry's menu rows from its saved shoppingcartxml
     * rows. Flags are first reset to their defaults, then each saved choice is applied on top.
     */
    public ArrayList<UpdateMenuListItem> UpdateMenuTableDefault(String itemIds, String scitemId, String CatId, String SiteId) {
        String query = "", AttrPvav_lstid = "", AttrPvav_lAttrName = "", behaviourType = "";
        ArrayList<UpdateMenuListItem> ItemList = new ArrayList<>();
        String ItemId = itemIds, catId = CatId, SCItemId = scitemId;
        String pvavPosition = "", SubAttrName, note = "", pvavVolume = "";
        String sql = "Update menuitems set attrIsPreselected = attrDefaultValue ," +
                "SubAttrIsPreselected = subAttrDefaultValue" +
                " where itemId=? and ScItemId=? and siteid=? and cat_id=?";
        // This reset must run before the loop. Otherwise selections from an earlier edit would
        // stay set next to the ones applied below.
        database.execSQL(sql, new Object[]{ItemId, SCItemId, SiteId, catId});
        String Query = "SELECT * from shoppingcartxml " +
                "where ItemId =? and ScItemId=? " +
                "and attrCatBehav ='' and siteid=? and catid =?";
        // Only rows with an empty attrCatBehav are read. An empty result leaves just the reset
        // defaults.
        Cursor c = database.rawQuery(Query, new String[]{ItemId, SCItemId, SiteId, catId});
        c.moveToFirst();
        while (!c.isAfterLast()) {
            String attrCatory= c.getString(c.getColumnIndex("parentname"));
            pvavPosition = c.getString(c.getColumnIndex("pvav_position"));
            pvavVolume = c.getString(c.getColumnIndex("pvav_volume"));
            // ItemId and SCItemId are overwritten from each cart row. Every later query uses the
            // row's values, not the parameters.
            ItemId = c.getString(c.getColumnIndex("ItemId"));
            SCItemId = c.getString(c.getColumnIndex("scitemId"));
            AttrPvav_lstid = c.getString(c.getColumnIndex("attrId"));
            AttrPvav_lAttrName = c.getString(c.getColumnIndex("pvav_name"));
            if (!TextUtils.isEmpty(AttrPvav_lAttrName)) {
                // The saved name is fixed and decoded from HTML to plain text before it is matched
                // against attrName below.
                AttrPvav_lAttrName = String.valueOf(Html.fromHtml(OrderHelper.fixHtmlEntities(AttrPvav_lAttrName)));
            }
            note = c.getString(c.getColumnIndex("pvav_note"));
            if (!TextUtils.isEmpty(note) && note.contains("'")) {
                note = note.replace("'", "''");
            }
            if (attrCatory.equalsIgnoreCase("Special Instructions") ||
                    attrCatory.equalsIgnoreCase("Special Instruction")) {
                // Only the Textbox rows of the item are retagged with the category name. The
                // instruction text itself is kept in shoppingSpecialInstructions.
                String AttqType = "Update menuitems set attrCategory=? where itemId=?" +
                        " and ScItemId=? and siteid=? and cat_id =? and attrCatControlType ='Textbox'";
                database.execSQL(AttqType, new Object[]{attrCatory, ItemId, SCItemId, SiteId, catId});
                shoppingSpecialInstructions = AttrPvav_lAttrName;
                setShoppingSpecialInstructions(shoppingSpecialInstructions);
            } else {
                query = "SELECT distinct attrCatBehaviour from menuitems where itemId=? " +
                        "and ScItemId=? " +
                        "and attrCategory =? and siteid=? and cat_id =?";
                Cursor d = database.rawQuery(query, new String[]{ItemId, SCItemId, attrCatory, SiteId, catId});
                // A category can report more than one distinct behaviour. Each one runs its own
                // branch for the same cart row.
                while (d.moveToNext()) {
                    behaviourType = d.getString(d.getColumnIndex("attrCatBehaviour"));
                    if (behaviourType.equalsIgnoreCase("Multi-Select")) {
                        String qnty = "";
                        // Only the first space-separated word of the note is checked. For example,
                        // "NO Onions" gives "NO" (in any case), which clears the attribute instead
                        // of selecting it.
                        if (note.length() > 0) {
                            String[] noteNo = note.split(" ");
                            qnty = noteNo[0];
                        }
                        if (qnty.equalsIgnoreCase("NO")) {
                            String oldquery = "Update menuitems set attrIsPreselected='False',SubAttrIsPreselected ='False'" +
                                    " where itemId=? and ScItemId=? and " +
                                    "attrCategory =? and attrName=? and " +
                                    "attrId =? and siteid=? and cat_id =?";

                            database.execSQL(oldquery, new Object[]{ItemId, SCItemId, attrCatory, AttrPvav_lAttrName,
                                    AttrPvav_lstid, SiteId, catId});
                        } else if (pvavPosition.equalsIgnoreCase("") && pvavVolume.equalsIgnoreCase("")) {
                            String oldquery = "Update menuitems set attrIsPreselected='True',SubAttrIsPreselected ='False' " +
                                    "where itemId=? and ScItemId=? and " +
                                    "attrCategory =? and attrName=? " +
                                    "and attrId =? and siteid=? and cat_id =?";

                            database.execSQL(oldquery, new Object[]{ItemId, SCItemId, attrCatory, AttrPvav_lAttrName,
                                    AttrPvav_lstid, SiteId, catId});
                        } else {
                            // Text from the first "(" onward is dropped before matching attrName.
                            // For example, "Ranch (Side)" becomes "Ranch ", with the space before
                            // the parenthesis kept.
                            if (AttrPvav_lAttrName.contains("(")) {
                                String[] words = AttrPvav_lAttrName.split("\\(");
                                AttrPvav_lAttrName = words[0];
                            }
                            String oldquery = "Update menuitems set attrIsPreselected='True'," +
                                    "SubAttrIsPreselected ='False',attrpostion =? , attrVolume =?" +
                                    " where itemId=? and ScItemId=? and attrCategory =? " +
                                    "and attrName=? and attrId =? and siteid=? and cat_id =?";
                            database.execSQL(oldquery, new Object[]{pvavPosition, pvavVolume, ItemId, SCItemId, attrCatory,
                                    AttrPvav_lAttrName, AttrPvav_lstid, SiteId, catId});
                        }
                    } else {
                        // For non multi-select categories, every attribute in the category is
                        // cleared first, so only the saved choice ends up selected. This must stay
                        // before the select updates.
                        String oldquery = "Update menuitems set attrIsPreselected='False' where itemId=? and ScItemId=? " +
                                "and attrCategory =? and siteid=? and cat_id =?";
                        database.execSQL(oldquery, new Object[]{ItemId, SCItemId, attrCatory, SiteId, catId});
                        // A "name:sub" value selects both the attribute and its sub-attribute. For
                        // example, "Cheese: Cheddar" gives attrName "Cheese" and SubAttrName
                        // "Cheddar".
                        if (AttrPvav_lAttrName.contains(":")) {
                            String[] words = AttrPvav_lAttrName.split(":");
                            AttrPvav_lAttrName = words[0].trim();
                            SubAttrName = words[1].trim();
                            String dataQuery = "Update menuitems set attrIsPreselected='True' where itemId=? and ScItemId=? " +
                                    "and attrCategory =? and attrName=? and siteid=? and cat_id =?";
                            database.execSQL(dataQuery, new Object[]{ItemId, SCItemId, attrCatory, AttrPvav_lAttrName, SiteId, catId});
                            String querySub = "Update menuitems set attrIsPreselected='True',SubAttrIsPreselected ='True' where itemId=? " +
                                    "and ScItemId=? and attrCategory =? and attrName=? " +
                                    "and SubAttrName =? and siteid=? and cat_id =?";
                            database.execSQL(querySub, new Object[]{ItemId, SCItemId, attrCatory, AttrPvav_lAttrName,
                                    SubAttrName, SiteId, catId});
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("attrIsPreselected", "True");
                            database.update("menuitems", cv, "attrName = ? and itemId = ? " +
                                            "and attrCategory= ? and ScItemId=? and siteid=? and cat_id=?",
                                    new String[]{AttrPvav_lAttrName, ItemId, attrCatory, SCItemId, SiteId, catId});
                        }
                    }
                }
                d.close();
            }
            c.moveToNext();
        }
        c.close();
        return ItemList;
    }

    /**
     * Makes sure menu rows exist for this cart entry id. If none exist, the ScItemId '0' rows of
     * the item are copied under SCItemId. The category is loaded first when those rows are also
     * absent, and nothing is inserted if they still do not exist.
     */
    public void UpdateScItemIdBYItemId(String itemId, String SCItemId, String catId, String SiteId, String ImageURL) {
        Cursor checkIsItemAvailableCursor = null, selectData = null;
        String query = "";
        String sql = "SELECT * from menuitems where itemId=? and ScItemId =? " +
                "and siteid=? and cat_id=?";
        checkIsItemAvailableCursor = database.rawQuery(sql, new String[]{itemId, SCItemId, SiteId, catId});
        if (checkIsItemAvailableCursor == null || checkIsItemAvailableCursor.getCount() == 0) {
            query = "SELECT * from menuitems where itemId=? and ScItemId ='0' " +
                    "and siteid=? and cat_id=?";
            selectData = database.rawQuery(query, new String[]{itemId, SiteId, catId});
            if (selectData == null || selectData.getCount() == 0) {
                LoadMenuTable(SiteId, catId, ImageURL);
                query = "SELECT * from menuitems where itemId=? and ScItemId ='0' " +
                        "and siteid=? and cat_id=?";
                selectData = database.rawQuery(query, new String[]{itemId, SiteId, catId});
                if(selectData != null && selectData.getCount() > 0) {
                    // attrDefaultValue and subAttrDefaultValue are copied into the preselection
                    // columns, so a new copy starts with its defaults selected. The first "?" sits
                    // in the select list, which is why SCItemId is bound before the where
                    // arguments.
                    query = "insert into menuitems(attrCatBehaviour,attrCatControlType,attrCatDispOrder,attrCatIsRequired,attrCategory,attrDisporder,attrFlag," +
                            "attrIsPreselected,attrId,attrName,attrPLU,attrPrice,itemDesc,itemDispOrder,itemId,itemImageUrl,itemName,itemPLU,itemPrice,itemSalestax," +
                            "itemTaxType,SubAttrDispOrder,SubAttrIsPreselected,SubAttrId,SubAttrName,SubAttrPLU,SubAttrPrice,attrNote,attrpostion," +
                            "attrVolume,attQuantity,attrDineInOnly,subAttrDefaultValue,attrDefaultValue,ScItemId,siteid,cat_id,itemavailabilitytemp," +
                            "AttrAvailabilityTemp,SubAttrAvailabilityTemp,AttrCatGroup)" +
                            " select attrCatBehaviour,attrCatControlType,attrCatDispOrder,attrCatIsRequired,attrCategory,attrDisporder,attrFlag," +
                            "attrDefaultValue,attrId,attrName,attrPLU,attrPrice,itemDesc,itemDispOrder,itemId,itemImageUrl,itemName,itemPLU,itemPrice,itemSalestax," +
                            "itemTaxType,SubAttrDispOrder,subAttrDefaultValue,SubAttrId,SubAttrName,SubAttrPLU,SubAttrPrice,attrNote,attrpostion," +
                            "attrVolume,attQuantity,attrDineInOnly,subAttrDefaultValue,attrDefaultValue,?" +
                            " ,siteid,cat_id,itemavailabilitytemp,AttrAvailabilityTemp,SubAttrAvailabilityTemp,AttrCatGroup" +
                            " from menuitems where itemId=? and ScItemId ='0' and siteid=? and cat_id=?";
                    database.execSQL(query, new Object[]{SCItemId, itemId, SiteId, catId});
                }

            } else {
                query = "insert into menuitems(attrCatBehaviour,attrCatControlType,attrCatDispOrder,attrCatIsRequired,attrCategory,attrDisporder,attrFlag," +
                        "attrIsPreselected,attrId,attrName,attrPLU,attrPrice,itemDesc,itemDispOrder,itemId,itemImageUrl,itemName,itemPLU,itemPrice,itemSalestax," +
                        "itemTaxType,SubAttrDispOrder,SubAttrIsPreselected,SubAttrId,SubAttrName,SubAttrPLU,SubAttrPrice,attrNote,attrpostion," +
                        "attrVolume,attQuantity,attrDineInOnly,subAttrDefaultValue,attrDefaultValue,ScItemId,siteid,cat_id,itemavailabilitytemp," +
                        "AttrAvailabilityTemp,SubAttrAvailabilityTemp,AttrCatGroup)" +
                        " select attrCatBehaviour,attrCatControlType,attrCatDispOrder,attrCatIsRequired,attrCategory,attrDisporder,attrFlag," +
                        "attrDefaultValue,attrId,attrName,attrPLU,attrPrice,itemDesc,itemDispOrder,itemId,itemImageUrl,itemName,itemPLU,itemPrice,itemSalestax," +
                        "itemTaxType,SubAttrDispOrder,subAttrDefaultValue,SubAttrId,SubAttrName,SubAttrPLU,SubAttrPrice,attrNote,attrpostion," +
                        "attrVolume,attQuantity,attrDineInOnly,subAttrDefaultValue,attrDefaultValue,?" +
                        " ,siteid,cat_id,itemavailabilitytemp,AttrAvailabilityTemp,SubAttrAvailabilityTemp,AttrCatGroup" +
                        " from menuitems where itemId=? and ScItemId ='0' and siteid=? and cat_id=?";
                database.execSQL(query, new Object[]{SCItemId, itemId, SiteId, catId});
            }
        }
        if (checkIsItemAvailableCursor != null)
            checkIsItemAvailableCursor.close();
        if (selectData != null)
            selectData.close();

    }

    /**
     * Returns true only if a "Customize" group is seen and no null group comes after it in display
     * order. Empty strings and other group names leave the flag unchanged, and no rows gives
     * false.
     */
    public boolean checkIsComboGroupAvailable(String itemId, String ScItemId, String SiteId, String Comboid,String attrcat) {
        boolean isComboGroupAvailable = false;
        int IsCustomGroupAvl = -1;
        Cursor mCursor;
        String sectionAttrCatGroup = "";
        String query = "Select distinct AttrCatGroup from menuitems where itemId= ? and ScItemId = ?"
                + " and siteid=? and attrCategory=? and ComboCatid=?  order by CAST(attrCatDispOrder AS INTEGER)";
        mCursor = database.rawQuery(query, new String[]{itemId, ScItemId, SiteId, attrcat, Comboid});
        while (mCursor != null && mCursor.moveToNext()) {
            sectionAttrCatGroup = mCursor.getString(mCursor.getColumnIndex("AttrCatGroup"));
            if (sectionAttrCatGroup != null) {
                if (sectionAttrCatGroup.length() > 0) {
                    if (sectionAttrCatGroup.equalsIgnoreCase("Customize"))
                        IsCustomGroupAvl = 1;
                }
            } else
                IsCustomGroupAvl = 0;
        }
        mCursor.close();
        if (IsCustomGroupAvl == 1) {
            isComboGroupAvailable = true;
        } else
            isComboGroupAvailable = false;

        return isComboGroupAvailable;
    }

    /**
     * Same rule as checkIsComboGroupAvailable, filtered by cat_id instead of ComboCatid.
     */
    public boolean checkIsGroupAvailable(String itemId, String ScItemId, String SiteId, String catId,String attrcat) {
        boolean isComboGroupAvailable = false;
        int IsCustomGroupAvl = -1;
        Cursor mCursor;
        String sectionAttrCatGroup = "";
        String query = "Select distinct AttrCatGroup from menuitems where itemId= ? and ScItemId = ?"
                + " and siteid=? and attrCategory=? and cat_id=?  order by CAST(attrCatDispOrder AS INTEGER)";
        mCursor = database.rawQuery(query, new String[]{itemId, ScItemId, SiteId, attrcat, catId});
        while (mCursor != null && mCursor.moveToNext()) {
            sectionAttrCatGroup = mCursor.getString(mCursor.getColumnIndex("AttrCatGroup"));
            if (sectionAttrCatGroup != null) {
                if (sectionAttrCatGroup.length() > 0) {
                    if (sectionAttrCatGroup.equalsIgnoreCase("Customize"))
                        IsCustomGroupAvl = 1;
                }
            } else
                IsCustomGroupAvl = 0;
        }
        if (mCursor != null)
            mCursor.close();
        if (IsCustomGroupAvl == 1) {
            isComboGroupAvailable = true;
        } else
            isComboGroupAvailable = false;

        return isComboGroupAvailable;
    }

    /**
     * Same query and rule as checkIsComboGroupAvailable.
     */
    public boolean checkIsGroupAvailableCombo(String itemId, String ScItemId, String SiteId, String ComboCatIds,String attrcat) {
        boolean isComboGroupAvailable = false;
        int IsCustomGroupAvl = -1;
        Cursor mCursor;
        String sectionAttrCatGroup = "";
        String query = "Select distinct AttrCatGroup from menuitems where itemId= ? and ScItemId = ?"
                + " and siteid=? and attrCategory=? and ComboCatid=?  order by CAST(attrCatDispOrder AS INTEGER)";
        mCursor = database.rawQuery(query, new String[]{itemId, ScItemId, SiteId, attrcat, ComboCatIds});
        while (mCursor != null && mCursor.moveToNext()) {
            sectionAttrCatGroup = mCursor.getString(mCursor.getColumnIndex("AttrCatGroup"));
            if (sectionAttrCatGroup != null) {
                if (sectionAttrCatGroup.length() > 0) {
                    if (sectionAttrCatGroup.equalsIgnoreCase("Customize"))
                        IsCustomGroupAvl = 1;
                }
            } else
                IsCustomGroupAvl = 0;
        }
        mCursor.close();
        if (IsCustomGroupAvl == 1) {
            isComboGroupAvailable = true;
        } else
            isComboGroupAvailable = false;

        return isComboGroupAvailable;
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * An empty or null list returns without touching the database.
     */
    public void deleteItemsBySCItemIds(String ScItemId, String siteid, List<String> CatId) {
        if (CatId == null || CatId.isEmpty())
            return;

        StringBuilder placeholders = new StringBuilder();
        // One placeholder per category id. For three ids this gives "?,?,?", and args becomes
        // [ScItemId, siteid, id1, id2, id3], matching the placeholder order.
        for (int i = 0; i < CatId.size(); i++) {
            placeholders.append("?");
            if (i < CatId.size() - 1) {
                placeholders.append(",");
            }
        }
        String sql = "DELETE FROM menuitems WHERE ScItemId=? AND siteid=? AND cat_id IN (" + placeholders + ")";
        String[] args = new String[2 + CatId.size()];
        args[0] = ScItemId;
        args[1] = siteid;
        for (int i = 0; i < CatId.size(); i++) {
            args[2 + i] = CatId.get(i);
        }

        // If execSQL throws, setTransactionSuccessful is skipped, and endTransaction in finally
        // rolls the delete back.
        database.beginTransaction();
        try {
            database.execSQL(sql, args);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * An empty ItemId deletes every row of the cart entry in that site and category. A non-empty
     * one limits the delete to that item.
     */
    public void deleteItemBySCItemId(String ScItemId, String siteid, String catId, String ItemId) {
        String sql = "";
        Object[] args;
        if (ItemId.equalsIgnoreCase("")) {
            sql = "DELETE FROM menuitems where ScItemId=? and siteid=? and cat_id=?";
            args = new Object[]{ScItemId, siteid, catId};
        } else {
            sql = "DELETE FROM menuitems where ScItemId=? and siteid=? and cat_id=? and ItemId=?";
            args = new Object[]{ScItemId, siteid, catId, ItemId};
        }
        database.execSQL(sql, args);
    }

    /**
     * Same rule as deleteItemBySCItemId, applied to shoppingcart by ComboId.
     */
    public void deleteComboItemBySCItemId(String ScItemId, String siteid, String comboid, String ItemId) {
        String sql = "";
        Object[] args;
        if (ItemId.equalsIgnoreCase("")) {
            sql = "DELETE FROM shoppingcart where SCItemId=? and siteId=? and ComboId=?";
            args = new Object[]{ScItemId, siteid, comboid};
        } else {
            sql = "DELETE FROM shoppingcart where SCItemId=? and siteId=? and ComboId=? and ItemId=?";
            args = new Object[]{ScItemId, siteid, comboid, ItemId};
        }
        database.execSQL(sql, args);
    }

    /**
     * Same statements as deleteItemBySCItemId.
     */
    public void deleteItemByUpsellSCItemId(String ScItemId, String siteid, String catId, String ItemId) {
        String sql = "";
        Object[] args;
        if (ItemId.equalsIgnoreCase("")) {
            sql = "DELETE FROM menuitems where ScItemId=? and siteid=? and cat_id=?";
            args = new Object[]{ScItemId, siteid, catId};
        } else {
            sql = "DELETE FROM menuitems where ScItemId=? and siteid=? and cat_id=? and ItemId=?";
            args = new Object[]{ScItemId, siteid, catId, ItemId};
        }
        database.execSQL(sql, args);
    }

    public void deleteMenuItemsByUpsellCatId(String upCatId) {
        String sql = "";
        // A null or empty id returns without running the delete.
        if (TextUtils.isEmpty(upCatId)) {
            return;
        }
        sql = "DELETE FROM menuUpsellItems where UpSellCatId=?";
        database.execSQL(sql, new Object[]{upCatId});
    }

    public void deleteMenuItemsByScItemId(String ScItemId) {
        String sql = "";
        // A null or empty id returns without deleting. A non-empty id removes the rows for that
        // cart entry id across every site and category.
        if (TextUtils.isEmpty(ScItemId)) {
            return;
        }
        sql = "DELETE FROM menuitems where ScItemId=?";
        database.execSQL(sql, new Object[]{ScItemId});
    }

    public void deleteEditComboDetailItemByScItemId(String ScItemId) {
        String sql = "";
        if (TextUtils.isEmpty(ScItemId)) {
            return;
        }
        sql = "DELETE FROM edit_combo_details where SCItemId=?";
        database.execSQL(sql, new Object[]{ScItemId});
    }

    /**
     * Reads only the first matching row. The result is true when its combo_menu_item_exists equals
     * 1, and false when there are no rows.
     */
    public boolean comboEditDetailMenuItemsExists(String ItemId,String scItemId) {
        boolean isExists = false;
        Cursor mCursorComboInfo = database.rawQuery("select * from edit_combo_details where itemId=? and SCItemId=?", new String[]{ItemId, scItemId});
        if (mCursorComboInfo != null && mCursorComboInfo.getCount() > 0) {
            while (mCursorComboInfo.moveToNext()) {
                isExists = mCursorComboInfo.getInt(mCursorComboInfo.getColumnIndex("combo_menu_item_exists")) == 1;
                break;
            }
            mCursorComboInfo.close();
        }
        return isExists;
    }

    /**
     * Removes the category's rows for every site and every ScItemId, including the '0' rows. Any
     * exception is caught and returned as false.
     */
    public boolean deleteItemsBasedOnCatId(String catid) {
        try {
            String delete = "delete from menuitems where cat_id = ?";
            database.execSQL(delete, new Object[]{catid});
            return true;
        } catch (Exception ex) {
            AdvancePayHolder.INSTANCE.getClass();
            return false;
        }
    }

    public void deleteComboTable() {
        // A null where clause deletes every row of edit_combo_details.
        database.delete("edit_combo_details",null,null);
    }
}
