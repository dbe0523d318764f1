package com.quarinix.android.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.quarinix.android.bjsentities.MenuEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes menu data into the "menuitems" table. Each MenuEntity becomes one flat row that holds its
 * item, attribute and sub-attribute fields together.
 */
public class MenuList {
    private SQLiteDatabase database;
    private SQLiteStatement insertMenuStmt;
    private BjsDBOpenHelper dbHelper;

    /**
     * Inserts one row per entity inside a single transaction. An empty list opens and commits a
     * transaction that writes nothing.
     */
    public void insertMenuItems(ArrayList<MenuEntity> menuEntity, String siteid,
                                String caid, String subCatId) {
        // One ContentValues is reused for every row and cleared after each insert.
        ContentValues contentValues = new ContentValues();
        database.beginTransaction();
        for (MenuEntity menuEntity2 : menuEntity) {
            contentValues.put("itemId", menuEntity2.getItemId());
            contentValues.put("itemName", menuEntity2.getItemName());
            contentValues.put("itemDesc", menuEntity2.getItemDesc());
            contentValues.put("itemImageUrl",
                    menuEntity2.getItemImageURL());
            contentValues.put("itemPrice", menuEntity2.getItemPrice());
            contentValues.put("itemDispOrder",
                    menuEntity2.getItemDispOrder());
            contentValues.put("itemPLU", menuEntity2.getItemPLU());
            contentValues.put("itemSalestax",
                    menuEntity2.getItemSalesTax());
            contentValues.put("itemTaxType",
                    menuEntity2.getItemTaxType());
            contentValues.put("itemavailabilitytemp",
                    menuEntity2.getItemAvailabilityTemp());
            contentValues.put("attrCatBehaviour",
                    menuEntity2.getAttrCatBehaviour());
            contentValues.put("attrCatControlType",
                    menuEntity2.getAttCatControlType());
            contentValues.put("attrCatDispOrder",
                    menuEntity2.getAttrCatDispOrder());
            contentValues.put("attrCatIsRequired",
                    menuEntity2.getAttrCatIsRequired());
            contentValues.put("attrCategory",
                    menuEntity2.getAttrCategory());
            contentValues.put("attrDisporder",
                    menuEntity2.getAttrDispOrder());
            contentValues.put("attrFlag", menuEntity2.getAttrFlag());
            contentValues.put("attrIsPreselected",
                    menuEntity2.getAttrIsPreselected());
            // attrDefaultValue starts out equal to attrIsPreselected.
            contentValues.put("attrDefaultValue", menuEntity2.getAttrIsPreselected());
            contentValues.put("attrId", menuEntity2.getAttrId());
            contentValues.put("attrName", menuEntity2.getAttrName());
            contentValues.put("attrPLU", menuEntity2.getAttrPLU());
            contentValues.put("attrPrice", menuEntity2.getAttrPrice());
            // getAttrFlag() must not be null here, because equalsIgnoreCase is called on it. A
            // flag of "1" in any case stores attrVolume and attrpostion as empty strings instead
            // of the entity's values.
            if(menuEntity2.getAttrFlag().equalsIgnoreCase("1")){
                contentValues.put("attrVolume", "");
            }else{
                contentValues.put("attrVolume", menuEntity2.getAttrVolume());
            }
            if(menuEntity2.getAttrFlag().equalsIgnoreCase("1")){
                contentValues.put("attrpostion", "");
            }else{
                contentValues.put("attrpostion", menuEntity2.getAttrPosition());
            }
            contentValues.put("attQuantity",menuEntity2.getAttrQuantity());
            contentValues.put("attrDineInOnly",
                    menuEntity2.getAttrCatDineInOnly());
            // ScItemId comes from the subCatId argument, so it is the same for every row in the
            // call. subcat_id below comes from each entity instead.
            contentValues.put("ScItemId", subCatId);
            contentValues.put("SubAttrDispOrder",
                    menuEntity2.getSubAttrDispOrder());
            contentValues.put("SubAttrIsPreselected",
                    menuEntity2.getSubAttrIsPreselected());
            contentValues.put("subAttrDefaultValue", menuEntity2.getSubAttrIsPreselected());
            contentValues.put("SubAttrId", menuEntity2.getSubAttrId());
            contentValues.put("SubAttrName", menuEntity2.getSubAttrName());
            contentValues.put("SubAttrPLU", menuEntity2.getSubAttrPLU());
            contentValues.put("SubAttrPrice",
                    menuEntity2.getSubAttrPrice());
            contentValues.put("siteid", siteid);
            contentValues.put("cat_id", menuEntity2.getCatId());
            contentValues.put("subcat_id", menuEntity2.getSubCatId());
            contentValues.put("itemTaxType",
                    menuEntity2.getItemTaxType());
            contentValues.put("AttrAvailabilityTemp",
                    menuEntity2.getAttrAvailabilityTemp());
            contentValues.put("SubAttrAvailabilityTemp",
                    menuEntity2.getSubAttrAvailabilityTemp());
            contentValues.put("AttrCatGroup",
                    menuEntity2.getAttrCatGroup());
            // This method always writes ComboCatid as an empty string. insertMenuItems1 copies it
            // from the entity.
            contentValues.put("ComboCatid", "");
            contentValues.put("DineInOnly", menuEntity2.getDineInOnly());
            contentValues.put("TakeOutOnly", menuEntity2.getTakeOutOnly());
            contentValues.put("CurbSideOnly", menuEntity2.getCurbsideOnly());
            contentValues.put("DeliveryOnly", menuEntity2.getDeliveryOnly());
            contentValues.put("OrderTypeAvailableMsg", menuEntity2.getOrderTypeAvailableMsg());
            contentValues.put("OrderTypeAvailableShortMsg", menuEntity2.getOrderTypeAvailableShortMsg());
            contentValues.put("AvailableDayTime", menuEntity2.getAvailableDayTime());
            contentValues.put("AvailableDayTimeShortMsg", menuEntity2.getAvailableDayTimeShortMsg());
            contentValues.put("AvailableDayTimeMsg", menuEntity2.getAvailableDayTimeMsg());
            contentValues.put("AvailableDayTimeVisibility", menuEntity2.getAvailableDayTimeVisibility());
            contentValues.put("ItemCalories", menuEntity2.getItemCalories());
            contentValues.put("ItemNutritionNotes", menuEntity2.getItemNutritionNotes());
            contentValues.put("AttrCalories", menuEntity2.getAttrCalories());
            contentValues.put("SubAttrCalories", menuEntity2.getSubAttrCalories());
            contentValues.put("ItemDisclaimer", menuEntity2.getItemDisclaimer());
            contentValues.put("DineInHidden", menuEntity2.getDineInHidden());
            contentValues.put("TakeoutHidden", menuEntity2.getTakeoutHidden());
            contentValues.put("CurbsideHidden", menuEntity2.getCurbsideHidden());
            contentValues.put("DeliveryHidden", menuEntity2.getDeliveryHidden());
            contentValues.put("ItemCaption", menuEntity2.getItemCaption());
            contentValues.put("ItemCaptionDays", menuEntity2.getItemCaptionDays());
            // SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing. A
            // failed row is dropped and the remaining rows still commit.
            database.insert("menuitems", null, contentValues);
            // Every key is written again on each pass, so clearing only matters if a put becomes
            // conditional. Keep it so that one row's values cannot carry into the next.
            contentValues.clear();
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Same as insertMenuItems, with these differences: it also writes itemPriceDisplay and
     * subAttrCatBehaviour, copies ComboCatid from the entity, and accepts a null attrFlag.
     */
    public void insertMenuItems1(List<MenuEntity> menuEntity, String siteid, String subCatId) {
        ContentValues contentValues = new ContentValues();
        database.beginTransaction();
        for (MenuEntity menuEntity2 : menuEntity) {
            contentValues.put("itemId", menuEntity2.getItemId());
            contentValues.put("itemName", menuEntity2.getItemName());
            contentValues.put("itemDesc", menuEntity2.getItemDesc());
            contentValues.put("itemImageUrl",
                    menuEntity2.getItemImageURL());
            contentValues.put("itemPrice", menuEntity2.getItemPrice());
            contentValues.put("itemPriceDisplay", menuEntity2.getItemPriceDisplay());
            contentValues.put("itemDispOrder",
                    menuEntity2.getItemDispOrder());
            contentValues.put("itemPLU", menuEntity2.getItemPLU());
            contentValues.put("itemSalestax",
                    menuEntity2.getItemSalesTax());
            contentValues.put("itemTaxType",
                    menuEntity2.getItemTaxType());
            contentValues.put("itemavailabilitytemp",
                    menuEntity2.getItemAvailabilityTemp());
            contentValues.put("attrCatBehaviour",
                    menuEntity2.getAttrCatBehaviour());
            contentValues.put("attrCatControlType",
                    menuEntity2.getAttCatControlType());
            contentValues.put("attrCatDispOrder",
                    menuEntity2.getAttrCatDispOrder());
            contentValues.put("attrCatIsRequired",
                    menuEntity2.getAttrCatIsRequired());
            contentValues.put("attrCategory",
                    menuEntity2.getAttrCategory());
            contentValues.put("attrDisporder",
                    menuEntity2.getAttrDispOrder());
            contentValues.put("attrFlag", menuEntity2.getAttrFlag());
            contentValues.put("attrIsPreselected",
                    menuEntity2.getAttrIsPreselected());
            contentValues.put("attrDefaultValue",
                    menuEntity2.getAttrIsPreselected());
            contentValues.put("attrId", menuEntity2.getAttrId());
            contentValues.put("attrName", menuEntity2.getAttrName());
            contentValues.put("attrPLU", menuEntity2.getAttrPLU());
            contentValues.put("attrPrice", menuEntity2.getAttrPrice());
            // A null attrFlag is handled the same way as "1": volume and position are stored as
            // empty strings.
            if(menuEntity2.getAttrFlag()!=null) {

                if (menuEntity2.getAttrFlag().equalsIgnoreCase("1")) {
                    contentValues.put("attrVolume", "");
                    contentValues.put("attrpostion", "");
                } else {
                    contentValues.put("attrVolume", menuEntity2.getAttrVolume());
                    contentValues.put("attrpostion", menuEntity2.getAttrPosition());
                }
            }else{
                contentValues.put("attrVolume", "");
                contentValues.put("attrpostion", "");
            }
            contentValues.put("attQuantity",menuEntity2.getAttrQuantity());
            contentValues.put("attrDineInOnly",
                    menuEntity2.getAttrCatDineInOnly());
            // ScItemId is taken from the argument for every row, as in insertMenuItems.
            contentValues.put("ScItemId", subCatId);
            contentValues.put("SubAttrDispOrder",
                    menuEntity2.getSubAttrDispOrder());
            contentValues.put("SubAttrIsPreselected",
                    menuEntity2.getSubAttrIsPreselected());
            contentValues.put("subAttrDefaultValue",
                    menuEntity2.getSubAttrIsPreselected());
            contentValues.put("SubAttrId", menuEntity2.getSubAttrId());
            contentValues.put("SubAttrName", menuEntity2.getSubAttrName());
            contentValues.put("SubAttrPLU", menuEntity2.getSubAttrPLU());
            contentValues.put("SubAttrPrice",
                    menuEntity2.getSubAttrPrice());
            contentValues.put("siteid", siteid);
            contentValues.put("cat_id", menuEntity2.getCatId());
            contentValues.put("subcat_id", menuEntity2.getSubCatId());
            contentValues.put("itemTaxType",
                    menuEntity2.getItemTaxType());
            contentValues.put("AttrAvailabilityTemp",
                    menuEntity2.getAttrAvailabilityTemp());
            contentValues.put("SubAttrAvailabilityTemp",
                    menuEntity2.getSubAttrAvailabilityTemp());
            contentValues.put("AttrCatGroup",
                    menuEntity2.getAttrCatGroup());
            contentValues.put("ComboCatid", menuEntity2.getComboCatId());
            contentValues.put("DineInOnly", menuEntity2.getDineInOnly());
            contentValues.put("TakeOutOnly", menuEntity2.getTakeOutOnly());
            contentValues.put("CurbSideOnly", menuEntity2.getCurbsideOnly());
            contentValues.put("DeliveryOnly", menuEntity2.getDeliveryOnly());
            contentValues.put("OrderTypeAvailableMsg", menuEntity2.getOrderTypeAvailableMsg());
            contentValues.put("OrderTypeAvailableShortMsg", menuEntity2.getOrderTypeAvailableShortMsg());
            contentValues.put("AvailableDayTime", menuEntity2.getAvailableDayTime());
            contentValues.put("AvailableDayTimeShortMsg", menuEntity2.getAvailableDayTimeShortMsg());
            contentValues.put("AvailableDayTimeMsg", menuEntity2.getAvailableDayTimeMsg());
            contentValues.put("AvailableDayTimeVisibility", menuEntity2.getAvailableDayTimeVisibility());
            contentValues.put("ItemCalories",menuEntity2.getItemCalories());
            contentValues.put("ItemNutritionNotes", menuEntity2.getItemNutritionNotes());
            contentValues.put("AttrCalories", menuEntity2.getAttrCalories());
            contentValues.put("SubAttrCalories", menuEntity2.getSubAttrCalories());
            contentValues.put("ItemDisclaimer",menuEntity2.getItemDisclaimer());
            contentValues.put("DineInHidden", menuEntity2.getDineInHidden());
            contentValues.put("TakeoutHidden", menuEntity2.getTakeoutHidden());
            contentValues.put("CurbsideHidden", menuEntity2.getCurbsideHidden());
            contentValues.put("DeliveryHidden", menuEntity2.getDeliveryHidden());
            contentValues.put("ItemCaption", menuEntity2.getItemCaption());
            contentValues.put("ItemCaptionDays", menuEntity2.getItemCaptionDays());
            contentValues.put("subAttrCatBehaviour", menuEntity2.getSubAttrCatBehaviour());
            database.insert("menuitems", null, contentValues);
            contentValues.clear();
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Inserts the entries whose SCItemId matches the given id.
     */
    public void insertEditMenuItems(ArrayList<MenuEntity> menuEntity, String siteid, String caid, String subCatId) {
        // Only matching entries become rows. This method writes combo_item_id and combo_id, which
        // the other insert methods do not. It leaves out the order-type, day-time availability,
        // calorie, disclaimer, hidden and caption columns.
        ContentValues contentValues = new ContentValues();
        database.beginTransaction();
        for (MenuEntity menuEntity2 : menuEntity) {
            // subCatId must not be null, because the method is called on it. An entity whose
            // SCItemId is null never matches. The match ignores case, so "a1" and "A1" count as
            // the same id.
            if (subCatId.equalsIgnoreCase(menuEntity2.getSCItemId())) {
                contentValues.put("itemId", menuEntity2.getItemId());
                contentValues.put("itemName", menuEntity2.getItemName());
                contentValues.put("itemDesc", menuEntity2.getItemDesc());
                contentValues.put("itemImageUrl",
                        menuEntity2.getItemImageURL());
                // Stores the original item price rather than getItemPrice().
                contentValues.put("itemPrice", menuEntity2.getItemPriceOriginal());
                contentValues.put("itemDispOrder",
                        menuEntity2.getItemDispOrder());
                contentValues.put("itemPLU", menuEntity2.getItemPLU());
                contentValues.put("itemSalestax",
                        menuEntity2.getItemSalesTax());
                contentValues.put("itemTaxType",
                        menuEntity2.getItemTaxType());
                contentValues.put("attrCatBehaviour",
                        menuEntity2.getAttrCatBehaviour());
                contentValues.put("attrCatControlType",
                        menuEntity2.getAttCatControlType());
                contentValues.put("attrCatDispOrder",
                        menuEntity2.getAttrCatDispOrder());
                contentValues.put("attrCatIsRequired",
                        menuEntity2.getAttrCatIsRequired());
                contentValues.put("attrCategory",
                        menuEntity2.getAttrCategory());
                contentValues.put("attrDisporder",
                        menuEntity2.getAttrDispOrder());
                contentValues.put("attrFlag", menuEntity2.getAttrFlag());
                contentValues.put("attrIsPreselected",
                        menuEntity2.getAttrIsPreselected());
                // When attrDefaultEnabled is set, the attribute default comes from
                // getDefaultValue, keyed by attribute name and item id. Otherwise it copies
                // attrIsPreselected, as the other insert methods do.
                if (BjsApplication.Companion.getInstance2().attrDefaultEnabled) {
                    contentValues.put("attrDefaultValue", getDefaultValue(menuEntity2.getAttrName(), menuEntity2.getItemId()));
                } else {
                    contentValues.put("attrDefaultValue", menuEntity2.getAttrIsPreselected());
                }
                contentValues.put("attrId", menuEntity2.getAttrId());
                contentValues.put("attrName", menuEntity2.getAttrName());
                contentValues.put("attrPLU", menuEntity2.getAttrPLU());
                contentValues.put("attrPrice", menuEntity2.getAttrPrice());
                // attrFlag must not be null here, as in insertMenuItems.
                if(menuEntity2.getAttrFlag().equalsIgnoreCase("1")){
                    contentValues.put("attrVolume", "");
                }else{
                    contentValues.put("attrVolume", menuEntity2.getAttrVolume());
                }
                if(menuEntity2.getAttrFlag().equalsIgnoreCase("1")){
                    contentValues.put("attrpostion", "");
                }else{
                    contentValues.put("attrpostion", menuEntity2.getAttrPosition());
                }
                contentValues.put("attQuantity",menuEntity2.getAttrQuantity());
                contentValues.put("attrDineInOnly",
                        menuEntity2.getAttrCatDineInOnly());
                contentValues.put("ScItemId", subCatId);
                contentValues.put("SubAttrDispOrder",
                        menuEntity2.getSubAttrDispOrder());
                contentValues.put("SubAttrIsPreselected",
                        menuEntity2.getSubAttrIsPreselected());
                // Same switch for the sub-attribute default, keyed by sub-attribute name and id.
                if (BjsApplication.Companion.getInstance2().attrDefaultEnabled) {
                    contentValues.put("subAttrDefaultValue", getSubAttrDefaultValue(menuEntity2.getSubAttrName(), menuEntity2.getSubAttrId()));
                } else {
                    contentValues.put("subAttrDefaultValue", menuEntity2.getSubAttrIsPreselected());
                }

                contentValues.put("SubAttrId", menuEntity2.getSubAttrId());
                contentValues.put("SubAttrName", menuEntity2.getSubAttrName());
                contentValues.put("SubAttrPLU", menuEntity2.getSubAttrPLU());
                contentValues.put("SubAttrPrice",
                        menuEntity2.getSubAttrPrice());
                contentValues.put("siteid", siteid);
                // cat_id comes from the caid argument, not from the entity's getCatId().
                contentValues.put("cat_id", caid);
                contentValues.put("subcat_id", menuEntity2.getSubCatId());
                contentValues.put("itemTaxType",
                        menuEntity2.getItemTaxType());
                contentValues.put("itemavailabilitytemp",
                        menuEntity2.getItemAvailabilityTemp());
                contentValues.put("AttrAvailabilityTemp",
                        menuEntity2.getAttrAvailabilityTemp());
                contentValues.put("SubAttrAvailabilityTemp",
                        menuEntity2.getSubAttrAvailabilityTemp());
                contentValues.put("AttrCatGroup",
                        menuEntity2.getAttrCatGroup());
                contentValues.put("AttrCatGroup",
                        menuEntity2.getAttrCatGroup());
                contentValues.put("ComboCatid", menuEntity2.getComboCatId());
                contentValues.put("combo_item_id", menuEntity2.getComboItemId());
                contentValues.put("combo_id", menuEntity2.getComboId());
                contentValues.put("AttrCatGroup", menuEntity2.getAttrCatGroup());
                contentValues.put("subAttrCatBehaviour", menuEntity2.getSubAttrCatBehaviour());
                database.insert("menuitems", null, contentValues);
                contentValues.clear();
            }
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Note the argument order here: caid comes before siteid. insertMenuEntity takes them as
     * siteid, caid. The writable database comes from dbHelper, and this local variable hides the
     * field.
     */
    public void insertMenuItemsEntity(List<MenuEntity> list, String caid, String siteid) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        // If any row throws, setTransactionSuccessful is never reached. endTransaction in the
        // finally block then rolls back the whole batch.
        try {
            for (MenuEntity menuEntity : list) {
                insertMenuEntity(database, menuEntity, siteid, caid);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Binds one entity to the cached insert statement and executes it. The caller owns the
     * transaction; this method neither begins nor ends one.
     */
    public void insertMenuEntity(SQLiteDatabase database, MenuEntity menuEntity, String siteid, String caid) {
        // The statement is compiled on the first call only and then reused. It stays tied to the
        // database passed on that first call, even if later calls pass a different one.
        if (insertMenuStmt == null)
            prepareInsertStatement(database);
        // Clears the previous row's bindings before rebinding.
        insertMenuStmt.clearBindings();

        // Values are bound by position, so indexes 1 to 66 must follow the column order of the
        // prepared statement. Moving one slot shifts every value after it into the wrong column
        // with no error.
        bind(insertMenuStmt, 1, menuEntity.getItemId());
        bind(insertMenuStmt, 2, menuEntity.getItemName());
        bind(insertMenuStmt, 3, menuEntity.getItemDesc());
        bind(insertMenuStmt, 4, menuEntity.getItemImageURL());
        bind(insertMenuStmt, 5, menuEntity.getItemPrice());
        bind(insertMenuStmt, 6, menuEntity.getItemPriceDisplay());
        bind(insertMenuStmt, 7, menuEntity.getItemDispOrder());
        bind(insertMenuStmt, 8, menuEntity.getItemPLU());
        bind(insertMenuStmt, 9, menuEntity.getItemSalesTax());
        bind(insertMenuStmt, 10, menuEntity.getItemTaxType());
        bind(insertMenuStmt, 11, menuEntity.getItemAvailabilityTemp());
        bind(insertMenuStmt, 12, menuEntity.getAttrCatBehaviour());
        bind(insertMenuStmt, 13, menuEntity.getAttCatControlType());
        bind(insertMenuStmt, 14, menuEntity.getAttrCatDispOrder());
        bind(insertMenuStmt, 15, menuEntity.getAttrCatIsRequired());
        bind(insertMenuStmt, 16, menuEntity.getAttrCategory());
        bind(insertMenuStmt, 17, menuEntity.getAttrDispOrder());
        bind(insertMenuStmt, 18, menuEntity.getAttrFlag());
        bind(insertMenuStmt, 19, menuEntity.getAttrIsPreselected());
        bind(insertMenuStmt, 20, menuEntity.getAttrIsPreselected()); // By
        // default
        // isPreselected
        // and
        // attdefaultvalue
        // are
        // same.
        bind(insertMenuStmt, 21, menuEntity.getAttrId());
        bind(insertMenuStmt, 22, menuEntity.getAttrName());
        bind(insertMenuStmt, 23, menuEntity.getAttrPLU());
        bind(insertMenuStmt, 24, menuEntity.getAttrPrice());
        // Element 0 of the result goes to slot 25 as the volume and element 1 goes to slot 26 as
        // the position. The helper runs once for each slot.
        bind(insertMenuStmt, 25, getVolumeAndPosition(menuEntity)[0]);
        bind(insertMenuStmt, 26, getVolumeAndPosition(menuEntity)[1]);
        bind(insertMenuStmt, 27, menuEntity.getAttrQuantity());
        bind(insertMenuStmt, 28, menuEntity.getAttrCatDineInOnly());
        // siteid goes to slot 29 and the caid argument goes to slot 37, next to the entity's own
        // cat id at 38. Swapping these two strings would not be caught at compile time.
        bind(insertMenuStmt, 29, siteid);
        bind(insertMenuStmt, 30, menuEntity.getSubAttrDispOrder());
        bind(insertMenuStmt, 31, menuEntity.getSubAttrIsPreselected());
        bind(insertMenuStmt, 32, menuEntity.getSubAttrIsPreselected()); // By
        // default
        // ispreselected
        // and
        // subattrdefaultvalue
        // are
        // same
        bind(insertMenuStmt, 33, menuEntity.getSubAttrId());
        bind(insertMenuStmt, 34, menuEntity.getSubAttrName());
        bind(insertMenuStmt, 35, menuEntity.getSubAttrPLU());
        bind(insertMenuStmt, 36, menuEntity.getSubAttrPrice());
        bind(insertMenuStmt, 37, caid);
        bind(insertMenuStmt, 38, menuEntity.getCatId());
        bind(insertMenuStmt, 39, menuEntity.getSubCatId());
        bind(insertMenuStmt, 40, menuEntity.getItemTaxType());
        bind(insertMenuStmt, 41, menuEntity.getAttrAvailabilityTemp());
        bind(insertMenuStmt, 42, menuEntity.getSubAttrAvailabilityTemp());
        bind(insertMenuStmt, 43, menuEntity.getAttrCatGroup());
        bind(insertMenuStmt, 44, menuEntity.getComboCatId());
        bind(insertMenuStmt, 45, menuEntity.getDineInOnly());
        bind(insertMenuStmt, 46, menuEntity.getTakeOutOnly());
        bind(insertMenuStmt, 47, menuEntity.getCurbsideOnly());
        bind(insertMenuStmt, 48, menuEntity.getDeliveryOnly());
        bind(insertMenuStmt, 49, menuEntity.getOrderTypeAvailableMsg());
        bind(insertMenuStmt, 50, menuEntity.getOrderTypeAvailableShortMsg());
        bind(insertMenuStmt, 51, menuEntity.getAvailableDayTime());
        bind(insertMenuStmt, 52, menuEntity.getAvailableDayTimeShortMsg());
        bind(insertMenuStmt, 53, menuEntity.getAvailableDayTimeMsg());
        bind(insertMenuStmt, 54, menuEntity.getAvailableDayTimeVisibility());
        bind(insertMenuStmt, 55, menuEntity.getItemCalories());
        bind(insertMenuStmt, 56, menuEntity.getItemNutritionNotes());
        bind(insertMenuStmt, 57, menuEntity.getAttrCalories());
        bind(insertMenuStmt, 58, menuEntity.getSubAttrCalories());
        bind(insertMenuStmt, 59, menuEntity.getItemDisclaimer());
        bind(insertMenuStmt, 60, menuEntity.getDineInHidden());
        bind(insertMenuStmt, 61, menuEntity.getTakeoutHidden());
        bind(insertMenuStmt, 62, menuEntity.getCurbsideHidden());
        bind(insertMenuStmt, 63, menuEntity.getDeliveryHidden());
        bind(insertMenuStmt, 64, menuEntity.getItemCaption());
        bind(insertMenuStmt, 65, menuEntity.getItemCaptionDays());
        bind(insertMenuStmt, 66, menuEntity.getSubAttrCatBehaviour());
        // Each call inserts one row. A bulk load repeats this inside the transaction that
        // insertMenuItemsEntity opens.
        insertMenuStmt.executeInsert();
    }
}
