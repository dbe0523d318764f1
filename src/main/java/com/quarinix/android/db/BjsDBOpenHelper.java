/*
 * Defines the SQLite schema of the app's offline store in BJS.db as column-name constants and
 * CREATE TABLE strings: categories, sub-categories, sizes, menu items, upsell and account items,
 * restaurant locations, the shopping cart and its attribute rows, rewards, contacts, group orders,
 * combo details, holidays and two most-visited location tables. onCreate executes each of the 21
 * CREATE strings, and onUpgrade drops those same 21 tables and calls onCreate, so any rise in
 * DATABASE_VERSION discards every stored row before the schema is rebuilt. The row access in this
 * class covers only the most-visited and holidays tables. Bulk inserts fill them, delete methods
 * empty them wholesale, and readers turn cursors into MostVisitedEntity or HolidayEntity lists.
 * Constants without private are visible to every class in the package, so their string values are
 * the column names that code outside this class addresses.
 */
package com.quarinix.android.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import com.quarinix.android.bjsentities.HolidayDataEntity;
import com.quarinix.android.bjsentities.HolidayEntity;
import com.quarinix.android.bjsentities.MostVisitedEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * This is SqlLiteDbOpenHelper Class Used to Store the Menu ,Categories,Sub_categories and Attribute Elements in Db as a Offline Data
 */
public class BjsDBOpenHelper extends SQLiteOpenHelper {
    /**
     * Key column of the holidays table and of both most-visited tables (KEY_MOSTVISITED_ID has the
     * same text). With AUTOINCREMENT it sits at cursor position 0 under SELECT *, which is why
     * cursorToholidayEntity starts reading at index 1.
     */
    private static final String KEY_ID = "id";
    /**
     * Each BaseColumns._ID alias here and below resolves to the one string "_id", so every table
     * keyed this way uses the same column name. The separate constants only record which table
     * they are used with.
     */
    private static final String KEY_ID_LOCATION = BaseColumns._ID;
    private static final String KEY_DATE = "date";
    private static final String KEY_DES = "des";
    private static final String KEY_CLOSURESTART_TIME = "closurestarttime";
    private static final String KEY_CLOSUREEND_TIME = "closureendtime";
    private static final String KEY_ALERT_MESSAGE = "alertmessage";
    /**
     * Key column of categories. It is declared INTEGER PRIMARY KEY there without AUTOINCREMENT,
     * unlike the _id of sub_categories and size_category.
     */
    private static final String KEYID_CAT = BaseColumns._ID;
    private static final String KEYID_SUBCAT = BaseColumns._ID;
    private static final String KEY_ITEMAVAILABLEID = BaseColumns._ID;
    private static final String KEYID_SIZE_SUBCAT = BaseColumns._ID;
    /**
     * Table names without private can be used by any class in com.quarinix.android.db. The private
     * ones, such as the holidays and most-visited tables, are named only inside this class.
     */
    static final String TABLE_MENUITEM = "menuitems";
    static final String TABLE_RESTURANT_LOCATOR = "resturant_locator";
    static final String TABLE_SIZE_SUB_CATEGORIES = "size_category";
    /**
     * The most-visited BJ table is read, filled and emptied only through the methods of this class
     * shown below.
     */
    private static final String TABLE_MOST_VISITED_BJ_LOCATION = "mostvisitedbj_location";
    private static final String TABLE_MOST_VISITED_BEER_CLUB_LOCATION = "mostvisitedbeerclub_location";
    static final String TABLE_SHOPPONGCARTXML = "shoppingcartxml";
    static final String TABLE_REWARD_RECORD = "reward_records";
    private static final String KEY_ITEMROWID = BaseColumns._ID;
    static final String TABLE_CATEGORIES = "categories";
    static final String TABLE_SUB_CATEGORIES = "sub_categories";
    /**
     * The group order table names double as the SQL table names, so
     * TABLE_GROUP_ORDER_SHOPPING_CART is stored literally under that upper-case name.
     */
    static final String TABLE_IMPORTED_CONTACTS_FOR_GROUP_ORDER = "Contacts_Selected_For_Group_Order";
    static final String TABLE_PREVIOUS_INVITEE_DETAILS = "Previous_Invitee_List";
    static final String TABLE_GROUP_ORDER_SHOPPING_CART = "TABLE_GROUP_ORDER_SHOPPING_CART";
    static final String TABLE_VIEWEDITGROUPORDERITEM = "vieweditgrouporder";
    private static final String TABLE_HOLIDAYS = "holidays";
    /**
     * "cat_id" is a column of categories, sub_categories, menuitems, menuUpsellItems and
     * edit_combo_details. KEY_SUB_CAT_ID carries the same text, so both constants address one
     * column wherever it appears.
     */
    static final String KEY_CAT_ID = "cat_id";
    static final String KEY_CAT_DESC = "CatDesc";
    static final String KEY_CAT_IMGURL = "cat_imgurl";
    static final String KEY_CAT_DISP_ORDER = "catDispOrder";
    static final String KEY_CAT_NAME = "catname";
    static final String KEY_CAT_CAPTION = "CatCaption";
    /**
     * The caption pair exists in three forms with the same pattern: CatCaption/CatCaptionDays in
     * categories, SubCatCaption/SubCatCaptionDays in sub_categories and
     * ItemCaption/ItemCaptionDays in menuitems.
     */
    static final String KEY_CAT_CAPTION_DAYS = "CatCaptionDays";
    //Menu Item List and Edit Item Coloumns
    static final String KEY_ITEMID = "itemId";
    /**
     * "itemName" is a column of menuitems, size_category, menuitemsforaccount and
     * edit_combo_details. It is TEXT in each of them.
     */
    static final String KEY_ITEMNAME = "itemName";

    /**
     * The calorie, nutrition-notes and disclaimer keys are public, unlike the package-private keys
     * around them, so they can be read from outside this package. All five are columns of both
     * menuitems and edit_combo_details.
     */
    public static final String KEY_ITEM_CALORIES = "ItemCalories";
    static final String KEY_ITEM_CAPTION = "ItemCaption";
    static final String KEY_ITEM_CAPTION_DAYS = "ItemCaptionDays";
    public static final String KEY_ITEM_NUTRITIONAL_NOTES = "ItemNutritionNotes";
    public static final String KEY_ATTR_CALORIES = "AttrCalories";
    public static final String KEY_SUB_ATTR_CALORIES = "SubAttrCalories";
    public static final String KEY_ITEM_DISCLAIMER = "ItemDisclaimer";
    /**
     * Stored as TEXT in menuitems like every other flag there, so a selection state is whatever
     * string the writer puts in, not a SQL boolean.
     */
    static final String KEY_ITEM_SELECTED = "itemSelected";
    static final String KEY_ITEMDESC = "itemDesc";
    static final String KEY_ITEMIMAGEURL = "itemImageUrl";
    static final String KEY_ITEMTYPE = "itemType";
    static final String KEY_ITEMSALESTAX = "itemSalestax";
    static final String KEY_ITEMTAXTYPE = "itemTaxType";
    /**
     * "itemPrice" appears in menuitems and edit_combo_details. The cart keeps its own price
     * columns ("price" and "itempriceoriginal") instead.
     */
    static final String KEY_ITEMPRICE = "itemPrice";
    /**
     * SQLite compares column names without regard to case. So this "itemPLU" and
     * KEY_SHOPPING_ITEMPLU's "ItemPLU" are the same column: a ContentValues keyed with either one
     * writes the itemPLU column of shoppingcart.
     */
    static final String KEY_ITEMPLU = "itemPLU";
    static final String KEY_ITEMDISPORDER = "itemDispOrder";
    /**
     * Same text as KEY_CAT_ID. In menuitems, menuUpsellItems and edit_combo_details it is the
     * "cat_id" column, distinct from both "subcat_id" (KEY_SUBCAT_ID) and "subcatid"
     * (KEY_SUBCATID).
     */
    static final String KEY_SUB_CAT_ID = "cat_id";
    static final String KEY_SUBCAT_ID = "subcat_id";
    /**
     * "subcatid" and "subcat_id" are different columns. sub_categories uses this one, while
     * menuitems and menuUpsellItems use subcat_id.
     */
    static final String KEY_SUBCATID = "subcatid";
    static final String KEY_SUBCAT_NAME = "sub_name";
    static final String KEY_SUBCAT_IMAGE = "sub_image";
    static final String KEY_SUBCAT_Desc = "SubCatDesc";
    static final String KEY_SUBCAT_CAPTION = "SubCatCaption";
    static final String KEY_SUBCAT_CAPTION_DAYS = "SubCatCaptionDays";
    /**
     * Reward columns belong to reward_records. Only RewardPoints is declared INTEGER there, and
     * the rest are TEXT.
     */
    static final String KEY_REWARDID = "RewardId";
    static final String KEY_REWARDNAME = "RewardName";
    static final String KEY_REWARDDESC = "RewardDesc";
    static final String KEY_REWARDAMOUNT = "RewardAmount";
    static final String KEY_REWARDIMAGE_ENABLE_URL = "RewardImageEnabledURL";
    static final String KEY_REWARDIMAGE_DISABLE_URL = "RewardImageDisabledURL";
    static final String KEY_REWARDPOPUP_ENABLDED_MSG = "RewardMsgEnabled";
    static final String KEY_REWARDPOPUP_DISABLED_MSG = "RewardMsgDisabled";

    /**
     * The contact columns are shared by the imported-contacts table and the previous-invitee
     * table, so a row can be copied between them under the same keys.
     */
    static final String KEY_CONTACT_NAME = "Contact_Name";
    static final String KEY_CONTACT_EMAIL = "Contact_Email";
    static final String KEY_CONTACT_NUMBER = "Contact_Number";
    static final String KEY_IS_PREVIOUS_INVITE = "Is_Contact_Previous_Invite";
    /**
     * From here on the invitee and device-contact column names equal their constant names, so the
     * stored column reads exactly as the Java identifier.
     */
    static final String KEY_INVITEE_IDENTIFIER = "KEY_INVITEE_IDENTIFIER";
    static final String KEY_IS_PREVIOUS_INVITEE_SELECTED = "KEY_IS_PREVIOUS_INVITEE_SELECTED";
    static final String KEY_IS_DEVICE_CONTACT = "KEY_IS_DEVICE_CONTACT";


    static final String KEY_REWARDPOINTS = "RewardPoints";
    /**
     * "ItemAvailable" is the third column of itemavailable, next to ItemId and Quantity from the
     * cart key set.
     */
    static final String KEY_ITEMAVAILABLE = "ItemAvailable";
    static final String KEY_COUPON_TYPE = "CouponType";
    static final String KEY_REWARDMENUITEMIDLIST = "RewardMenuItemIdList";

    //Attributes Coloumns
    static final String KEY_ATTRPLU = "attrPLU";
    /**
     * The attribute columns from here to the sub-attribute block are stored side by side with item
     * columns in each menuitems row, all as TEXT.
     */
    static final String KEY_ATTRPRICE = "attrPrice";
    static final String KEY_ATTRDISPORDER = "attrDisporder";
    static final String KEY_ATTRCATDISPORDER = "attrCatDispOrder";
    static final String KEY_ATTNAME = "attrName";
    static final String KEY_ATTRISPRESELECTED = "attrIsPreselected";
    static final String KEY_ATTRCATCONTROLTYPE = "attrCatControlType";
    static final String KEY_ATTRCATISREQUIRDE = "attrCatIsRequired";
    static final String KEY_ATTRCATEGARY = "attrCategory";
    static final String KEY_ATTRFLAG = "attrFlag";
    static final String KEY_ATTRCATBEHAVIOUR = "attrCatBehaviour";
    static final String KEY_NEWDEFAULT_VALUE = "attrDefaultValue";
    static final String KEY_ATTRID = "attrId";
    /**
     * "siteid" has two constants, this one and KEY_SITEID. menuitems uses this one, while
     * holidays, menuUpsellItems, menuitemsforaccount and resturant_locator use KEY_SITEID.
     */
    static final String KEY_LOCATION_SITEID = "siteid";
    static final String KEY_SUBATTR_DEFAULT_VALUE = "subAttrDefaultValue";
    /**
     * "combo_item_id" is a column of menuitems and edit_combo_details.
     */
    static final String KEY_COMBOITEM_ID = "combo_item_id";
    /**
     * This and automatically_inserted are INTEGER DEFAULT 0 in edit_combo_details, so a row
     * inserted without them reads back 0 rather than NULL.
     */
    static final String KEY_COMBO_MENU_ITEMS_EXISTS = "combo_menu_item_exists";
    static final String KEY_COMBO_CAT_PICK_TYPE = "combo_cat_pick_type";
    static final String KEY_COMBO_ITEM_AUTOMATICALLY_INSERTED = "automatically_inserted";

    //Sub Attribute Coloumns
    static final String KEY_SUBATTRCATBEHAVIOUR = "subAttrCatBehaviour";
    static final String KEY_SUBNAME = "SubAttrName";
    static final String KEY_SUBISPRESELECTED = "SubAttrIsPreselected";
    static final String KEY_SUBPRICE = "SubAttrPrice";
    static final String KEY_SUBPLU = "SubAttrPLU";
    static final String KEY_SUBDISORDER = "SubAttrDispOrder";
    static final String KEY_SUBID = "SubAttrId";
    //Optional Attribute Coloumns
    static final String KEY_ATTRDINEINONLY = "attrDineInOnly";
    static final String KEY_POSITION = "attrpostion";
    static final String KEY_VOLUME = "attrVolume";
    /**
     * Private because "attrNote" is used only in CREATE_TABLE_MENUITEM.
     */
    private static final String KEY_NOTE = "attrNote";
    /**
     * "attQuantity" belongs to menuitems and edit_combo_details. The cart's quantity is the
     * separate "Quantity" column (KEY_SHOPPING_QUANTITY).
     */
    static final String KEY_QUANTITY = "attQuantity";
    static final String KEY_ITEMDEFAULT_QTY = "ItemDefaultQty";
    /**
     * The four hidden flags (DineIn, Takeout, Curbside, Delivery) are columns of categories,
     * sub_categories, menuitems and shoppingcart, so the same flag can be kept at each level.
     */
    static final String KEY_CAT_DINEIN_HIDDEN = "DineInHidden";
    static final String KEY_CAT_TAKEOUT_HIDDEN = "TakeoutHidden";
    static final String KEY_CAT_CURBSIDE_HIDDEN = "CurbsideHidden";
    static final String KEY_CAT_DELIVERY_HIDDEN = "DeliveryHidden";
    /**
     * "ComboCatid" is a column of menuitems, combo_details and edit_combo_details.
     */
    static final String KEY_COMCATID = "ComboCatid";
    /**
     * "ComboCatQty" has the same text as KEY_SHOPPING_COMBOCATQTY. Here it is used in menuitems
     * and edit_combo_details, and the other constant in shoppingcart.
     */
    static final String KEY_COMCAT_QTY = "ComboCatQty";
    /**
     * "ScItemId" is the menuitems spelling. Because names ignore case, it matches "SCItemId" and
     * "scitemId" used by the cart, view/edit and cart XML tables.
     */
    static final String KEY_SCITEMIT = "ScItemId";
    /**
     * Duplicate text of KEY_LOCATION_SITEID. In resturant_locator the column is declared INTEGER,
     * while in the other tables that use this constant it is TEXT.
     */
    static final String KEY_SITEID = "siteid";


    /**
     * Group order columns use each constant's own name as the column name. So KEY_GOId is both the
     * identifier and the TEXT primary key column of TABLE_GROUP_ORDER_SHOPPING_CART.
     */
    static final String KEY_GODateCreated = "KEY_GODateCreated";
    static final String KEY_GOCode = "KEY_GOCode";
    static final String KEY_GODateTime = "KEY_GODateTime";
    static final String KEY_GODesc = "KEY_GODesc";
    static final String KEY_GOId = "KEY_GOId";
    static final String KEY_GOLimit = "KEY_GOLimit";
    static final String KEY_GODateCheckOut = "KEY_GODateCheckOut";
    static final String KEY_GOName = "KEY_GOName";
    static final String KEY_GOOwnerName = "KEY_GOOwnerName";
    static final String KEY_GOSCItemCount = "KEY_GOSCItemCount";
    static final String KEY_GOType = "KEY_GOType";
    static final String KEY_GOPId = "KEY_GOPId";
    static final String KEY_GOPMessage = "KEY_GOPMessage";
    static final String KEY_GOPOrderTotal = "KEY_GOPOrderTotal";
    static final String KEY_GOPStatus = "KEY_GOPStatus";
    static final String KEY_GODateSubmitted = "KEY_GODateSubmitted";
    static final String KEY_GOIsOwner = "KEY_GOIsOwner";
    static final String KEY_GOSiteId = "KEY_GOSiteId";

    /**
     * Stored as a TEXT column of the group order table, next to KEY_GOIsOwner.
     */
    static final String KEY_IS_PARTICIPANT = "KEY_IS_PARTICIPANT";

    // View/edit group order columns
    private static final String KEY_VIEWEDITGROUPORDERID = BaseColumns._ID;
    /**
     * Same text as KEY_ATTRIBUTEXML, so shoppingcart and vieweditgrouporder share the
     * "AttributeXml" column name.
     */
    static final String KEY_VIEWEDIT_ATTRIBUTEXML = "AttributeXml";
    static final String KEY_VIEWEDIT_CatId = "CatId";
    static final String KEY_VIEWEDIT_DateCheckOut = "DateCheckOut";
    static final String KEY_VIEWEDIT_DateOrderSubmitted = "DateOrderSubmitted";
    static final String KEY_VIEWEDIT_GOCode = "GOCode";
    static final String KEY_VIEWEDIT_GOName = "GOName";
    static final String KEY_VIEWEDIT_IsOwner = "IsOwner";
    static final String KEY_VIEWEDIT_ItemAvailability = "ItemAvailability";
    static final String KEY_VIEWEDIT_ItemAvailabilityTemp = "ItemAvailabilityTemp";
    /**
     * "ItemId" is shared with KEY_SHOPPING_ITEMID and KEY_SHOPPINGXML_ITEMID. SQLite would also
     * match it to "itemId" (KEY_ITEMID) if both were in one table, since names ignore case.
     */
    static final String KEY_VIEWEDIT_ItemId = "ItemId";
    static final String KEY_VIEWEDIT_ItemName = "ItemName";
    static final String KEY_VIEWEDIT_ItemPrice = "ItemPrice";
    static final String KEY_VIEWEDIT_ItemTaxType = "ItemTaxType";
    static final String KEY_VIEWEDIT_PId = "PId";
    static final String KEY_VIEWEDIT_PMessage = "PMessage";
    static final String KEY_VIEWEDIT_PName = "PName";
    static final String KEY_VIEWEDIT_POrderTotal = "POrderTotal";
    static final String KEY_VIEWEDIT_PStatus = "PStatus";
    /**
     * Same text as KEY_SHOPPING_QUANTITY, so the cart and view/edit tables name their quantity
     * column identically.
     */
    static final String KEY_VIEWEDIT_Quantity = "Quantity";
    static final String KEY_VIEWEDIT_SCItemId = "SCItemId";
    static final String KEY_VIEWEDIT_SizeCatId = "SizeCatId";
    static final String KEY_VIEWEDIT_SubCatId = "SubCatId";


    //RestaurentLocator Coloumns
    static final String KEY_SITENAME = "SiteName";
    static final String KEY_ADDRESS = "Address";
    static final String KEY_CITY = "City";
    static final String KEY_STATE = "State";
    static final String KEY_ZIP = "Zip_Code";
    static final String KEY_TEL = "TelephoneNumber";

    /**
     * The seven open/close pairs and seven "...time" columns of resturant_locator are all TEXT, so
     * any time comparison in SQL would be a string comparison.
     */
    static final String KEY_SATURDAYCLOSE = "saturdayclose";

    static final String KEY_TIME_ZONE = "TimeZone";
    static final String KEY_TIME_ZONE_CLOSE = "timeZoneClose";
    /**
     * Latitude and longitude ("lat", "log") are TEXT, so ordering on them in SQL compares
     * characters, not numeric values.
     */
    static final String KEY_LATITUDE = "lat";
    static final String KEY_LONGITUDE = "log";
    /**
     * "miles" is the only REAL column of resturant_locator, so ORDER BY miles sorts numerically:
     * 2.5 comes before 10, whereas as TEXT "10" would sort before "2.5".
     */
    static final String KEY_MILES = "miles";
    static final String KEY_TIMES = "times";
    /**
     * "testlocation" exists in resturant_locator and both most-visited tables. The most-visited
     * readers keep only rows where its text equals '0'.
     */
    static final String KEY_TESTLOCATION = "testlocation";
    static final String KEY_SUNDAYOPEN = "sundayopen";
    static final String KEY_SUNDAYCLOSE = "sundayclose";
    static final String KEY_MONDAYOPEN = "mondayopen";
    static final String KEY_MONDAYCLOSE = "mondayclose";
    static final String KEY_TUESDAYOPEN = "tuesdayopen";
    static final String KEY_TUESDAYCLOSE = "tuesdayclose";
    static final String KEY_WEDNESDAYOPEN = "wednesdayopen";
    static final String KEY_WEDNESDAYCLOSE = "wednesdayclose";
    static final String KEY_THURSDAYOPEN = "thursdayopen";
    static final String KEY_THURSDAYCLOSE = "thursdayclose";
    static final String KEY_FRIDAYOPEN = "fridayopen";
    static final String KEY_FRIDAYCLOSE = "fridayclose";
    static final String KEY_SATURDAYOPEN = "saturdayopen";


    static final String KEY_MONDAYTIME = "mondaytime";
    static final String KEY_TUESDAYTIME = "tuesdaytime";
    static final String KEY_WEDNESDAYTIME = "wednesdaytime";
    static final String KEY_THUSDAYTIME = "thursdaytime";
    static final String KEY_FRIDAYTIME = "fridaytime";
    static final String KEY_SATURDAYTIME = "saturdaytime";
    static final String KEY_SUNDAYTIME = "sundaytime";
    /**
     * "waittimes" and the flags after it up to LetsEatAvailable are TEXT columns of
     * resturant_locator.
     */
    static final String KEY_WAITTIME = "waittimes";
    static final String KEY_STATEFULLNAME = "StateFullName";
    static final String KEY_CURB = "CurbsideAvailable";
    static final String KEY_DINEIN = "DineInAvailable";
    static final String KEY_PICKUP = "PickupAvailable";
    static final String KEY_CHECKINPOPUPAVAILABLE = "CheckInPopupAvailable";
    static final String KEY_CHECKINBUTTONAVAILABLE = "CheckInButtonAvailable";
    static final String KEY_FINDWAITLISTENTRYAVAILABLE = "FindWaitListEntryAvailable";
    static final String KEY_LETSEATAVAILABLE = "LetsEatAvailable";

    /**
     * The guest limits and geofencing radius are stored as TEXT, so a value such as "8" must be
     * parsed before any numeric use.
     */
    static final String KEY_DINEINGUESTLIMIT = "DineInGuestLimit";
    static final String KEY_TABLENUMBERMOBILEPAYAVAILABLE = "TableNumberMobilePayAvailable";
    static final String KEY_TABLENUMBELOYALTYAVAILABLE = "TableNumberLoyaltyAvailable";
    static final String KEY_GEOFENCINGRADIUS = "GeoFencingRadius";
    static final String KEY_WAITLISTGUESTLIMIT = "WaitListGuestLimit";
    static final String KEY_GODINEINGUESTLIMIT = "GODineInGuestLimit";


    /**
     * Columns of size_category. KEY_SIZE_SUBCATID ("size_subcatid") is its own column, separate
     * from subcat_id.
     */
    static final String KEY_SIZE_IMAGE = "size_image";

    static final String KEY_SIZE_SIZEID = "sizeid";
    static final String KEY_SIZE_CATID = "sizecatid";
    static final String KEY_SIZE_SUBCATID = "size_subcatid";
    static final String KEY_SIZE_NAME = "size_name";
    static final String KEY_SIZE_DISP_ORDER = "sizeCatDispOrder";
    static final String KEY_SIZE_PLU = "sizeCatPlu";
    static final String KEY_SIZE_CAT_ITEMID = "sizeCatItemId";
    /**
     * Declared in CREATE_TABLE_SIZE_SUB_CATEGORIES and also the target of
     * DATABASE_ALTER_TABLE_MENUITEM_ADD_SIZECATDISPSIZE.
     */
    static final String KEY_SIZECATDISPSIZE = "SizeCatDispSize";


    /**
     * The shopping keys are the columns of shoppingcart. ItemId and Quantity are reused by
     * itemavailable, and SCItemId is reused by edit_combo_details.
     */
    static final String KEY_SHOPPING_ITEMID = "ItemId";
    static final String KEY_SHOPPING_ITEMPLU = "ItemPLU";
    static final String KEY_SHOPPING_SIZECATID = "SizeCatId";
    static final String KEY_SHOPPING_SUBCATID = "SubCatId";
    /**
     * The combo group, item, id, name, price, description and price-type columns sit in each cart
     * row, so a combo's details are repeated on every cart row that belongs to it.
     */
    static final String KEY_SHOPPING_COMBOGROUPID = "ComboGroupId";
    static final String KEY_SHOPPING_COMBOITEMID = "ComboItemId";
    static final String KEY_SHOPPING_COMBOID = "ComboId";
    static final String KEY_SHOPPING_COMBONAME = "ComboName";
    static final String KEY_SHOPPING_COMBOPRICE = "ComboPrice";
    static final String KEY_SHOPPING_COMBODESC = "ComboDesc";
    static final String KEY_SHOPPING_COMBOPRICETYPE = "ComboPriceType";
    static final String KEY_SHOPPING_QUANTITY = "Quantity";
    /**
     * The cart's category column is "shopping_catid". It does not share "cat_id" with the menu
     * tables.
     */
    static final String KEY_SHOPPING_CATID_STRING = "shopping_catid";
    static final String KEY_SHOPPING_DATECREATED = "DateCreated";
    static final String KEY_SHOPPING_SCITEMID = "SCItemId";
    static final String KEY_SHOPPING_COMBOCATPICK = "ComboCatPick";
    static final String KEY_SHOPPING_COMBOCATNAME = "ComboCatName";
    static final String KEY_SHOPPING_PRODUCTNAME = "productname";
    static final String KEY_SHOPPING_PRODUCTPRICE = "price";
    /**
     * "ShoppingComboCatId" is the cart's own combo category column, separate from "ComboCatid"
     * (KEY_COMCATID) in menuitems and the combo detail tables.
     */
    static final String KEY_SHOPPING_COMBOCATID = "ShoppingComboCatId";

    static final String KEY_SHOPPING_COMBOCATDESC = "ComboCatDesc";
    /**
     * Payment choice columns of shoppingcart, stored as TEXT like the rest of the cart.
     */
    static final String KEY_SHOPPING_FORCEORDERPAYMENT = "ForceOrderPayment";
    static final String KEY_SHOPPING_PAYNOWLATER = "PayNowLater";

    static final String KEY_SHOPPING_ATTRAVAILABILITYTEMPLIST = "AttrAvailabilityTempList";
    /**
     * The "siteId" spelling is used by the cart, cart XML and child view tables. SQLite treats it
     * as the same name as "siteid", but no one table declares both.
     */
    static final String KEY_SHOPPING_SITEID = "siteId";
    static final String KEY_SHOPPING_ITEMAVAILABLITYTEMP = "ItemAvailabilityTemp";

    /**
     * "itempriceoriginal" keeps a second price next to "price" in each cart row.
     */
    static final String KEY_SHOPPING_ITEMORIGINALPRICE = "itempriceoriginal";
    static final String KEY_SHOPPING_COMBOCATQTY = "ComboCatQty";
    static final String KEY_SHOPPING_ATTRCATDINEINONLY = "attrcatdineinonly";
    static final String KEY_SHOPPING_ITEMAVAILBILITY = "ItemAvailability";
    /**
     * Same text as KEY_VIEWEDIT_ItemTaxType, so cart and view/edit rows carry tax type under one
     * column name.
     */
    static final String KEY_SHOPPING_ITEMTAXTYPE = "ItemTaxType";

    //UpSell
    static final String TABLE_MENU_UPSELL_ITEM = "menuUpsellItems";
    /**
     * Column of menuUpsellItems, next to itemId, subcat_id, siteid and cat_id.
     */
    static final String KEY_UPSELL_CAT_ID = "UpSellCatId";
    /**
     * "SubCatDispOrder" is a menuitems column. It differs from sub_categories' "subCatDispOrder"
     * (KEY_SUBCAT_DISP_ORDER) only in case, so SQLite would treat the two as one name within a
     * table.
     */
    static final String KEY_ITEM_SUB_CAT_DIS_ORDER = "SubCatDispOrder";

    // Combo details
    private static final String TABLE_COMBO_DETAILS = "combo_details";
    /**
     * Column of edit_combo_details only. combo_details keeps just ComboCatid and combo_catid_name.
     */
    static final String KEY_COMBO_NAME = "combo_name";

    static final String KEY_COMBO_CATID_NAME = "combo_catid_name";

    /**
     * Table of three data columns (ItemId, Quantity, ItemAvailable) plus _id.
     */
    static final String TABLE_ITEM_AVAILABLE = "itemavailable";
    /**
     * The cart XML table spells this "shoppingXml_AttrAvailabilityTempList", while shoppingcart
     * uses "AttrAvailabilityTempList".
     */
    static final String KEY_SHOPPINGXML_ATTRAVAILABILITYTEMPLIST = "shoppingXml_AttrAvailabilityTempList";
    static final String KEY_SHOPPINGXML_ATTRID = "attrId";
    /**
     * Private because "pvav_sku" is used only in CREATE_TABLE_SHOPPONGCARTXML.
     */
    private static final String KEY_SHOPPINGXML_PVAV_SKU = "pvav_sku";
    static final String KEY_SHOPPINGXML_SIZEID = "sizeid";
    /**
     * "scitemId" is the cart XML spelling, and the child view uses the same text through
     * KEY_SHOPP_CHILDVIEW_SCITEMID.
     */
    static final String KEY_SHOPPINGXML_SCITEMID = "scitemId";
    static final String KEY_SHOPPINGXML_SITEID = "siteId";
    static final String TABLE_SHOPPINGCART = "shoppingcart";
    private static final String KEY_SHOPPINGCARTID = BaseColumns._ID;
    static final String TABLE_SHOPPINGCARTXMLCHILDVIEW = "shoppingcartxmlchildview";
    private static final String KEY_SHOPPINGCARTXMLID_CHILDVIEW = BaseColumns._ID;
    private static final String KEY_SHOPPINGCARTXMLID = BaseColumns._ID;
    static final String KEY_SHOPP_CHILDVIEW_SCITEMID = "scitemId";
    private static final String KEY_SHOPP_CHILDVIEW_SUBCATID = "child_subcatid";
    private static final String KEY_SHOPP_CHILDVIEW_SIZEID = "child_sizeid";
    private static final String KEY_SHOPP_CHILDVIEW_ATTRID = "attrId";
    static final String KEY_SHOPP_CHILDVIEW_SITEID = "siteId";
    final private Logger logger = Logger.getLogger(BjsDBOpenHelper.class
            .getSimpleName());
    /**
     * The most-visited tables store one address string in "data" with its "siteID" per row. "id"
     * is AUTOINCREMENT, so ids are not reused after rows are deleted.
     */
    private static final String KEY_MOSTVISITED_ID = "id";
    private static final String KEY_MOSTVISITED_DATA = "data";
    private static final String KEY_MOSTVISITED_SITEID = "siteID";
    static final String KEY_ITEMPRICEDISPLAY = "itemPriceDisplay";


    /**
     * SQLiteOpenHelper compares this with the version recorded in BJS.db. A higher value makes it
     * call onUpgrade, which here drops and recreates every table, so raising it erases all menu,
     * cart, group order, holiday and location rows stored on the device.
     */
    private static final int DATABASE_VERSION = 159;

    /**
     * File name passed to SQLiteOpenHelper. The file is created in the app's database directory on
     * the first getWritableDatabase or getReadableDatabase call.
     */
    private static final String DATABASE_NAME = "BJS.db";

    /**
     * In this table "itemId" is the INTEGER PRIMARY KEY AUTOINCREMENT, unlike menuitems where
     * itemId is a plain TEXT column.
     */
    static final String TABLE_MENU_ACCOUNT_ITEM_LIST = "menuitemsforaccount";


    /**
     * Item modifiers, sub-category name, max order and item category name are stored on each
     * menuitems row.
     */
    static final String KEY_ITEM_MODIFIERS = "ItemModifiers";
    static final String KEY_SUB_CAT_NAME = "SubCatName";
    static final String KEY_MAX_ORDER = "MaxOrder";
    static final String KEY_ITEMCATNAME = "ItemCatName";
    /**
     * The four "...Only" flags and both availability messages are columns of sub_categories.
     */
    static final String KEY_SUBCAT_DINEIN_ONLY = "SubCatDineInOnly";
    static final String KEY_SUBCAT_TAKEOUT_ONLY = "SubCatTakeOutOnly";
    static final String KEY_SUBCAT_CURBSIDE_ONLY = "SubCatCurbSideOnly";
    static final String KEY_SUBCAT_DELIVERY_ONLY = "SubCatDeliveryOnly";
    static final String KEY_SUBCAT_AVAILABLE_MSG = "SubCatAvailableMsg";
    static final String KEY_SUBCAT_AVAILABLE_SHORT_MSG = "SubCatAvailableShortMsg";


    /**
     * "ProductUpCharge" is a cart column. "ComboOrderPrepTime" is stored in both shoppingcart and
     * shoppingcartxml.
     */
    static final String KEY_PRODUCT_UP_CHARGE = "ProductUpCharge";
    static final String KEY_COMBO_ORDER_PREP_TIME = "ComboOrderPrepTime";


    static final String KEY_ATTRIBUTEXML = "AttributeXml";
    /**
     * AvailableDayTimeVisibility is a column of menuitems and vieweditgrouporder. The
     * AvailableDayTime text trio is kept in menuitems, shoppingcart and vieweditgrouporder.
     */
    static final String KEY_MENU_AVAILABLE_DAY_TIME_VISIBILITY = "AvailableDayTimeVisibility";
    /**
     * Order-type flags at item level in menuitems. The sub-category level has its own
     * "SubCat...Only" columns.
     */
    static final String KEY_MENU_DINEIN_ONLY = "DineInOnly";
    static final String KEY_MENU_TAKEOUT_ONLY = "TakeOutOnly";
    static final String KEY_MENU_CURBSIDE_ONLY = "CurbSideOnly";
    static final String KEY_MENU_DELIVERY_ONLY = "DeliveryOnly";
    static final String KEY_MENU_ORDERTYPE_AVAILABLE = "OrderTypeAvailableMsg";
    static final String KEY_MENU_ORDERTYPE_AVAILABLE_SHORTMSG = "OrderTypeAvailableShortMsg";
    static final String KEY_MENU_AvailableDayTime = "AvailableDayTime";
    static final String KEY_MENU_AvailableDayTime_MSG = "AvailableDayTimeMsg";
    static final String KEY_MENU_AvailableDayTime_SHORTMSG = "AvailableDayTimeShortMsg";


    /**
     * Display order is TEXT, so ORDER BY on it compares strings: "10" sorts before "9" unless the
     * query casts it.
     */
    static final String KEY_SUBCAT_DISP_ORDER = "subCatDispOrder";
    static final String KEY_SUBCAT_TYPE = "subCatType";


    /**
     * "combo_id" appears only in menuitems. edit_combo_details identifies its items through
     * combo_item_id and itemId.
     */
    static final String KEY_COMBO_ID = "combo_id";


    /**
     * The delivery settings are resturant_locator columns. Some are declared "Text", which SQLite
     * reads as TEXT because type names ignore case.
     */
    static final String KEY_DELIVERY_AVAILABLE = "DeliveryAvailable";
    static final String KEY_DELIVERY_MIN_ORDER = "DeliveryMinOrderTotal";
    static final String KEY_DELIVERY_MAX_ORDER = "DeliveryMaxOrderTotal";
    static final String KEY_DELIVERY_CHARGE = "DeliveryCharge";
    static final String KEY_DELIVERY_FEE = "DeliveryFee";
    static final String KEY_DELIVERY_CHARGE_TYPE = "DeliveryChargeType";
    static final String KEY_DELIVERY_STARTTIME = "DeliveryStartTime";
    static final String KEY_DELIVERY_ENDTIME = "DeliveryEndTime";
    static final String KEY_DELIVERY_FORCE_PAY = "DeliveryForceAdvPay";
    static final String KEY_DELIVERY_STATUS_SMS = "DeliveryStatusSMS";
    static final String KEY_TAKE_OUT_STATUS_SMS = "TakeoutStatusSMS";

    static final String KEY_CURBSIDE_STARTTIME = "CurbsideStartTime";
    static final String KEY_CURBSIDE_ENDTIME = "CurbsideEndTime";
    /**
     * The opening date and the curbside window are stored as TEXT in resturant_locator.
     */
    static final String KEY_DATE_OPEND = "DateOpened";

    /**
     * The order time, prep time and by-table flag are further TEXT columns of each location row.
     */
    static final String KEY_USER_ORDER_TIME = "UserOrderTime";

    static final String KEY_USER_ORDER_PREP_TIME = "OrderPrepTime";
    static final String KEY_QS_BY_TABLE_AVAILABLE = "QSByTableAvailable";

    // Beer club columns
    static final String KEY_BEER_CLUB_AVAILABLE = "BeerClubAvailable";
    static final String KEY_BEER_CLUB_BIMONTHLY_CHARGE = "BeerClubBimonthlyCharge";
    static final String KEY_BEER_CLUB_BIMONTHLY_TAX = "BeerClubBimonthlyTax";
    static final String KEY_BEER_CLUB_SIX_MONTHS_CHARGE = "BeerClubSixMonthCharge";
    static final String KEY_BEER_CLUB_SIX_MONTHS_TAX = "BeerClubSixMonthTax";
    static final String KEY_BEER_CLUB_ANNUAL_CHARGE = "BeerClubAnnualCharge";
    static final String KEY_BEER_CLUB_ANNUAL_TAX = "BeerClubAnnualTax";
    /**
     * A TEXT column of resturant_locator, so an interval such as "15" is stored as text.
     */
    static final String KEY_ORDER_TIME_INTERVAL = "OrderTimeInterval";


    /**
     * Availability-temp columns of menuitems, one each for item, attribute and sub-attribute.
     */
    static final String KEY_ATTRAVAILABILITYTEMP = "AttrAvailabilityTemp";
    static final String KEY_SUBATTRAVAILABILTYTEMP = "SubAttrAvailabilityTemp";
    static final String KEY_ATTRCATGROUP = "AttrCatGroup";

    /**
     * Location flag stored with the curbside columns of resturant_locator.
     */
    static final String KEY_CURB_CHECK_IN = "CurbsideCheckInAvailable";
    /**
     * The order total columns are repeated on each cart row: subtotal, tax, delivery fee, delivery
     * charge and discount.
     */
    static final String KEY_SHOPPING_ORDER_SUB_TOTAL = "OrderSubTotal";
    static final String KEY_SHOPPING_ORDER_TAX = "OrderTax";
    /**
     * Same text as KEY_DELIVERY_CHARGE. The location and cart tables each have their own
     * "DeliveryCharge" column.
     */
    static final String KEY_SHOPPING_DELIVERY_CHARGE = "DeliveryCharge";
    static final String KEY_SHOPPING_DELIVERY_FEE = "DeliveryFee";
    /**
     * The alcohol, beer and food tax rates are TEXT columns of resturant_locator.
     */
    static final String KEY_ALCHOLTAX = "alcholtax";

    static final String KEY_DINE_TIME_LIVE = "DineTimeLive";
    static final String KEY_SHOPPING_ORDER_DISCOUNT = "OrderDiscount";


    /**
     * "ComboItemUpcharge" is a column of menuitems and edit_combo_details.
     */
    static final String KEY_COMBO_ITEM_UPCHARGE = "ComboItemUpcharge";
    /**
     * Column of edit_combo_details only.
     */
    static final String KEY_WRITEXML = "writexml";
    static final String KEY_ITEMAVAILABILITYTEMP = "itemavailabilitytemp";

    static final String KEY_BEERTAX = "beertax";
    static final String KEY_FOODTAX = "foodtax";

    /**
     * The event button and description columns are part of each resturant_locator row.
     */
    static final String KEY_EVENTBUTTONCOLOR = "EventButtonColor";
    static final String KEY_EVENTBUTTONTITLE = "EventButtonTitle";
    static final String KEY_EVENTDESC = "EventDesc";
    static final String KEY_EVENTTITLE = "EventTitle";



    /**
     * Child view columns use the "child_" prefix, except scitemId, attrId and siteId, which share
     * text with the cart XML table.
     */
    static final String KEY_SHOPP_CHILDVIEW_ITEMID = "child_itemid";
    static final String KEY_SHOPP_CHILDVIEW_CATID = "child_catid";
    static final String KEY_SHOPP_CHILDVIEW_PARENTNAME = "child_parentname";
    static final String KEY_SHOPP_CHILDVIEW_PARENTVALUE = "child_parentvalue";

    static final String KEY_SHOPPINGXML_PARENTID = "parentid";
    /**
     * The cart XML table stores behaviour as "attrCatBehav", a different column name from
     * menuitems' "attrCatBehaviour".
     */
    static final String KEY_SHOPPINGXML_ATTRCATBEHAVIOUR = "attrCatBehav";
    static final String KEY_SHOPPINGXML_PARENTNAME = "parentname";
    static final String KEY_SHOPPINGXML_ITEMID = "ItemId";
    static final String KEY_SHOPPINGXML_SUBCATID = "subcatid";
    static final String KEY_SHOPPINGXML_CATID = "catid";
    /**
     * The pvav_ name, note, position, volume and value columns of shoppingcartxml, alongside
     * pvav_sku.
     */
    static final String KEY_SHOPPINGXML_PVAV_NAME = "pvav_name";
    static final String KEY_SHOPPINGXML_PVAV_NOTE = "pvav_note";
    static final String KEY_SHOPPINGXML_PVAV_POSITION = "pvav_position";
    static final String KEY_SHOPPINGXML_PVAV_VOLUME = "pvav_volume";
    static final String KEY_SHOPPINGXML_PVAV_VALUE = "pvav_value";


    /**
     * Cart rows: every column is TEXT, including quantity, prices and totals. _id is
     * AUTOINCREMENT, so a new row never reuses a deleted row's id. A ContentValues key that is not
     * one of these columns makes insert fail for that row.
     */
    private static final String CREATE_TABLE_SHOPPINGCART = "CREATE TABLE " +
            TABLE_SHOPPINGCART + "(" + KEY_SHOPPINGCARTID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_ATTRIBUTEXML + " TEXT" + " ," + KEY_SHOPPING_CATID_STRING + " TEXT" + " ," + KEY_SHOPPING_DATECREATED
            + " TEXT" + " ," + KEY_SHOPPING_ITEMID + " TEXT" + " ," + KEY_SHOPPING_QUANTITY + " TEXT" + " ," + KEY_SHOPPING_SCITEMID + " TEXT" + " ," + KEY_SHOPPING_SIZECATID + " TEXT" + " ," + KEY_SHOPPING_SUBCATID + " TEXT" + " ," + KEY_SHOPPING_PRODUCTNAME
            + " TEXT" + " ," + KEY_SHOPPING_PRODUCTPRICE + " TEXT" + "," + KEY_SHOPPING_ITEMTAXTYPE + " TEXT" + " ," + KEY_SHOPPING_ITEMAVAILBILITY + " TEXT" + " ," +
            KEY_SHOPPING_COMBOCATQTY + " TEXT" + " ," + KEY_SHOPPING_ITEMORIGINALPRICE + " TEXT" + " ," + KEY_SHOPPING_ATTRCATDINEINONLY + " TEXT" + " ," + KEY_SHOPPING_SITEID + " TEXT" + " ," + KEY_SHOPPING_ATTRAVAILABILITYTEMPLIST
            + " TEXT" + " ," + KEY_SHOPPING_ITEMAVAILABLITYTEMP + " TEXT" + " ," + KEY_SHOPPING_FORCEORDERPAYMENT + " TEXT" + " ," + KEY_SHOPPING_PAYNOWLATER + " TEXT" + " ," + KEY_SHOPPING_COMBOCATDESC + " TEXT" + " ," + KEY_SHOPPING_COMBOCATID + " TEXT" + " ," +
            KEY_SHOPPING_COMBOCATNAME + " TEXT" + " ," + KEY_SHOPPING_COMBOCATPICK + " TEXT" + " ," + KEY_SHOPPING_COMBODESC + " TEXT" + " ," + KEY_SHOPPING_COMBOGROUPID + " TEXT" + " ," + KEY_SHOPPING_COMBOID + " TEXT" + " ," + KEY_SHOPPING_COMBOITEMID + " TEXT" + " ," + KEY_SHOPPING_COMBONAME + " TEXT" + " ," + KEY_SHOPPING_COMBOPRICE + " TEXT" + "," + KEY_SHOPPING_COMBOPRICETYPE + " TEXT" + " ," + KEY_MENU_AvailableDayTime + " TEXT" + " ," + KEY_MENU_AvailableDayTime_MSG + " TEXT" + " ," + KEY_MENU_AvailableDayTime_SHORTMSG +
            " TEXT" + " ," + KEY_PRODUCT_UP_CHARGE + " TEXT" + " ," + KEY_COMBO_ORDER_PREP_TIME + " TEXT" + " ," + KEY_ITEMPLU + " TEXT" + " ," + KEY_CAT_DINEIN_HIDDEN + " TEXT" + " ," + KEY_CAT_TAKEOUT_HIDDEN + " TEXT" + " ," + KEY_CAT_CURBSIDE_HIDDEN + " TEXT" + " ," + KEY_SHOPPING_ORDER_DISCOUNT + " TEXT" + "," + KEY_SHOPPING_ORDER_SUB_TOTAL + " TEXT" + " ," + KEY_SHOPPING_ORDER_TAX + " TEXT" + " ," + KEY_SHOPPING_DELIVERY_FEE + " TEXT" + "," + KEY_SHOPPING_DELIVERY_CHARGE + " TEXT" + " ," + KEY_CAT_DELIVERY_HIDDEN + " TEXT" + ") ";

    /**
     * The only CREATE string with IF NOT EXISTS. Run against a database that already has
     * itemavailable it does nothing, where the other CREATE strings would throw.
     */
    private static final String CREATE_TABLE_ITEM_AVAILABLE = "CREATE TABLE IF NOT EXISTS " +
            TABLE_ITEM_AVAILABLE + "(" + KEY_ITEMAVAILABLEID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_SHOPPING_ITEMID + " TEXT" + " ," + KEY_SHOPPING_QUANTITY + " TEXT" + " ," + KEY_ITEMAVAILABLE + " TEXT" + " " +
            " " + ") ";

    /**
     * Holds TEXT parent id/name, item, category, size and site ids and the pvav_ fields. scitemId
     * is a plain TEXT column with no foreign key, so the schema itself removes nothing here when a
     * cart row is deleted.
     */
    private static final String CREATE_TABLE_SHOPPONGCARTXML = "CREATE TABLE " +
            TABLE_SHOPPONGCARTXML + "(" + KEY_SHOPPINGCARTXMLID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_SHOPPINGXML_PARENTID + " TEXT" + " ," +
            KEY_SHOPPINGXML_ATTRCATBEHAVIOUR + " TEXT" + " ," +
            KEY_SHOPPINGXML_PARENTNAME + " TEXT" + " ," + KEY_SHOPPINGXML_ITEMID + " TEXT" + " ," + KEY_SHOPPINGXML_SUBCATID + " TEXT" + " ," + KEY_SHOPPINGXML_CATID + " TEXT" + " ,"
            + KEY_SHOPPINGXML_PVAV_NAME + " TEXT" + " ," + KEY_SHOPPINGXML_PVAV_NOTE + " TEXT" + " ," + KEY_SHOPPINGXML_PVAV_POSITION + " TEXT" + " ," + KEY_SHOPPINGXML_PVAV_VOLUME + " TEXT" + " ," + KEY_SHOPPINGXML_PVAV_SKU + " TEXT" + " ," + KEY_SHOPPINGXML_PVAV_VALUE + " TEXT," + KEY_SHOPPINGXML_SIZEID + " TEXT," + KEY_SHOPPINGXML_SCITEMID + " TEXT," + KEY_SHOPPINGXML_ATTRID + " TEXT" + " ," + KEY_SHOPPINGXML_SITEID + " TEXT," + KEY_SHOPPINGXML_ATTRAVAILABILITYTEMPLIST + " TEXT," + KEY_ATTRPLU + " TEXT," + KEY_ITEMPLU + " TEXT," + KEY_COMBO_ORDER_PREP_TIME + " TEXT" + ") ";

    /**
     * Child view rows hold item, scitemId, category, sub-category, size and attribute ids plus a
     * parent name/value pair, all TEXT under the "child_" prefixed names.
     */
    private static final String CREATE_TABLE_SHOPPONGCARTXML_CHILDVIEW = "CREATE TABLE " +
            TABLE_SHOPPINGCARTXMLCHILDVIEW + "(" + KEY_SHOPPINGCARTXMLID_CHILDVIEW + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_SHOPP_CHILDVIEW_ITEMID + " TEXT" + " ," + KEY_SHOPP_CHILDVIEW_SCITEMID + " TEXT" + " ," + KEY_SHOPP_CHILDVIEW_CATID + " TEXT" + " ," + KEY_SHOPP_CHILDVIEW_SUBCATID + " TEXT" + " ," +
            KEY_SHOPP_CHILDVIEW_SIZEID + " TEXT" + " ,"
            + KEY_SHOPP_CHILDVIEW_PARENTNAME + " TEXT" + " ,"
            + KEY_SHOPP_CHILDVIEW_PARENTVALUE + " TEXT" + " ,"
            + KEY_SHOPP_CHILDVIEW_ATTRID + " TEXT" + "," + KEY_SHOPP_CHILDVIEW_SITEID + " TEXT" + " " +
            " " + ") ";

    /**
     * sub_categories keys each row by an AUTOINCREMENT _id and stores cat_id and subcatid as TEXT,
     * so more than one row with the same subcatid is accepted.
     */
    private static final String CREATE_TABLE_SUB_CATEGORIES = "CREATE TABLE " +
            TABLE_SUB_CATEGORIES + "(" + KEYID_SUBCAT + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_CAT_ID + " TEXT" + " ," + KEY_SUBCATID + " TEXT" + " ," + KEY_SUBCAT_NAME + " TEXT" + "," + KEY_SUBCAT_DISP_ORDER + " TEXT" + "," + KEY_SUBCAT_TYPE + " TEXT" + "," + KEY_SUBCAT_DINEIN_ONLY + " TEXT" + "," + KEY_SUBCAT_TAKEOUT_ONLY + " TEXT" + "," + KEY_SUBCAT_CURBSIDE_ONLY + " TEXT" + "," + KEY_SUBCAT_DELIVERY_ONLY +
            " TEXT" + "," + KEY_SUBCAT_AVAILABLE_MSG + " TEXT" + "," + KEY_SUBCAT_AVAILABLE_SHORT_MSG + " TEXT" + ","
            + KEY_SUBCAT_IMAGE + " TEXT" + " ," + KEY_SUBCAT_Desc + " TEXT" + "," + KEY_CAT_DINEIN_HIDDEN + " TEXT" + "," + KEY_CAT_TAKEOUT_HIDDEN + " TEXT" + "," + KEY_CAT_CURBSIDE_HIDDEN + " TEXT" + "," +
            KEY_CAT_DELIVERY_HIDDEN + " TEXT" + "," +
            KEY_SUBCAT_CAPTION + " TEXT" + "," + KEY_SUBCAT_CAPTION_DAYS + " TEXT" + ") ";
    /**
     * size_category rows carry sizecatid, size_subcatid, sizeid and sizeCatItemId as TEXT with no
     * uniqueness constraint. itemName is also stored here.
     */
    private static final String CREATE_TABLE_SIZE_SUB_CATEGORIES = "CREATE TABLE " +
            TABLE_SIZE_SUB_CATEGORIES + "(" + KEYID_SIZE_SUBCAT + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_SIZE_CATID + " TEXT" + " ," + KEY_SIZE_SUBCATID + " TEXT" + " ,"
            + KEY_SIZE_SIZEID + " TEXT" + " ,"
            + KEY_SIZE_NAME + " TEXT" + " ," + KEY_SIZE_DISP_ORDER + " TEXT" + ","
            + KEY_SIZE_PLU + " TEXT" + " ," + KEY_SIZE_IMAGE + " TEXT" + " ," + KEY_SIZE_CAT_ITEMID + " TEXT ," + KEY_ITEMNAME + " TEXT,"
            + KEY_SIZECATDISPSIZE + " TEXT " + " ) ";

    /**
     * Column order here must match cursorToholidayEntity. Under SELECT * the columns come back as
     * id 0, date 1, des 2, siteid 3, closurestarttime 4, closureendtime 5 and alertmessage 6, so a
     * column inserted anywhere but the end shifts every index that method reads.
     */
    private static final String CREATE_TABLE_HOLIDAYS = "CREATE TABLE " +
            TABLE_HOLIDAYS + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_DATE + " TEXT" + ", " + KEY_DES + " TEXT" + ", " + KEY_SITEID + " TEXT" + ", " + KEY_CLOSURESTART_TIME + " TEXT" + ", " + KEY_CLOSUREEND_TIME + " TEXT" + ", " + KEY_ALERT_MESSAGE + " TEXT )";

    /**
     * _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid. A given _id is
     * stored as is, and an omitted one becomes one more than the current largest, which can reuse
     * the id of a deleted last row.
     */
    private static final String CREATE_TABLE_CATEGORIES = "CREATE TABLE " +
            TABLE_CATEGORIES + "(" + KEYID_CAT + " INTEGER PRIMARY KEY," + KEY_CAT_ID + " TEXT" + " ," + KEY_CAT_IMGURL + " TEXT" + " ," + KEY_CAT_DISP_ORDER + " TEXT" + " ," + KEY_CAT_NAME + " TEXT" + " ," + KEY_CAT_DESC + " TEXT" + "," + KEY_CAT_DINEIN_HIDDEN + " TEXT" + "," + KEY_CAT_TAKEOUT_HIDDEN + " TEXT" + "," + KEY_CAT_CURBSIDE_HIDDEN + " TEXT" + "," + KEY_CAT_DELIVERY_HIDDEN + " TEXT" + "," +
            KEY_CAT_CAPTION + " TEXT" + "," + KEY_CAT_CAPTION_DAYS + " TEXT" + ") ";
    /**
     * One flat row per menu entry holds item, attribute, sub-attribute, combo, availability and
     * display columns side by side, all TEXT. It has cat_id (KEY_SUB_CAT_ID), subcat_id and siteid
     * (KEY_LOCATION_SITEID), ending with itemPriceDisplay.
     */
    private static final String CREATE_TABLE_MENUITEM = "CREATE TABLE " +
            TABLE_MENUITEM + "(" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_ATTRCATBEHAVIOUR + " TEXT" + " ," + KEY_ATTRCATCONTROLTYPE + " TEXT" + " ," + KEY_ATTRCATDISPORDER + " TEXT" + " ," + KEY_ATTRCATISREQUIRDE + " TEXT" + " ," + KEY_ATTRCATEGARY + " TEXT" + " ," + KEY_ATTRDISPORDER + " TEXT" + " ," + KEY_ATTRFLAG + " TEXT" + " ,"
            + KEY_ATTRISPRESELECTED + " TEXT" + " ," + KEY_ATTRID + " TEXT" + " ," + KEY_ATTNAME + " TEXT" + " ," + KEY_ATTRPLU + " TEXT" + " ," + KEY_ATTRPRICE + " TEXT" + " ," + KEY_ITEMDESC + " TEXT" + ","
            + KEY_ITEMDISPORDER + " TEXT" + ", " + KEY_ITEM_SELECTED + " TEXT" + " ," + KEY_ITEMID + " TEXT" + " ," + KEY_ITEMIMAGEURL
            + " TEXT" + " ," + KEY_ITEMNAME + " TEXT" + " ," + KEY_ITEMPLU + " TEXT" + " ," + KEY_ITEMPRICE + " TEXT" + " ," + KEY_ITEMSALESTAX
            + " TEXT" + " ," + KEY_ITEMTAXTYPE + " TEXT" + " ," + KEY_SUBDISORDER + " TEXT" + " ," + KEY_SUBISPRESELECTED + " TEXT" + " ,"
            + KEY_SUBID + " TEXT" + " ," + KEY_SUBNAME + " TEXT" + " ," + KEY_SUBPLU + " TEXT" + " ," + KEY_SUBPRICE + " TEXT" + " ," + KEY_NOTE
            + " TEXT" + " ," + KEY_POSITION + " TEXT" + " ," + KEY_VOLUME + " TEXT"
            + " ," + KEY_QUANTITY + " TEXT" + " ," + KEY_ATTRDINEINONLY + " TEXT" + " ," + KEY_SUBATTR_DEFAULT_VALUE + " TEXT" + " ," + KEY_NEWDEFAULT_VALUE + " TEXT" + "," + KEY_SCITEMIT + " TEXT" + "," + KEY_LOCATION_SITEID + " TEXT" + "," + KEY_SUB_CAT_ID + " TEXT" +
            " ," + KEY_SUBCAT_ID + " TEXT" + " ," + KEY_ITEMAVAILABILITYTEMP + " TEXT" + " ," + KEY_ATTRAVAILABILITYTEMP + " TEXT" + " ," + KEY_SUBATTRAVAILABILTYTEMP + " TEXT" + " ," + KEY_ATTRCATGROUP + " TEXT" + " ," + KEY_COMCATID + " TEXT" + " ," + KEY_COMBOITEM_ID + " TEXT" + " ," + KEY_COMBO_ID + " TEXT" +
            " ," + KEY_MENU_DINEIN_ONLY + " TEXT" + " ," + KEY_MENU_TAKEOUT_ONLY + " TEXT" + " ," + KEY_ITEM_MODIFIERS + " TEXT" + " ," + KEY_SUB_CAT_NAME + " TEXT" + "," + KEY_MAX_ORDER + " TEXT" + "," + KEY_ITEM_SUB_CAT_DIS_ORDER + " TEXT" + "," + KEY_MENU_CURBSIDE_ONLY + " TEXT" + "," + KEY_MENU_DELIVERY_ONLY + " TEXT" + "," + KEY_MENU_ORDERTYPE_AVAILABLE + " TEXT" + "," +
            KEY_MENU_ORDERTYPE_AVAILABLE_SHORTMSG + " TEXT" + "," + KEY_MENU_AvailableDayTime + " TEXT" + ","
            + KEY_MENU_AvailableDayTime_MSG + " TEXT" + ","
            + KEY_MENU_AvailableDayTime_SHORTMSG + " TEXT" + ","

            + KEY_MENU_AVAILABLE_DAY_TIME_VISIBILITY + " TEXT" + "," + KEY_ITEM_CALORIES + " TEXT" + "," + KEY_ITEMDEFAULT_QTY + " TEXT" + "," + KEY_COMCAT_QTY + " TEXT" + "," + KEY_ATTR_CALORIES + " TEXT" + "," + KEY_ITEM_NUTRITIONAL_NOTES + " TEXT" + "," + KEY_SUB_ATTR_CALORIES + " TEXT" + "," + KEY_ITEM_DISCLAIMER + " TEXT" + "," + KEY_ITEMCATNAME + " TEXT" + "," + KEY_COMBO_ITEM_UPCHARGE + " TEXT" + "," + KEY_CAT_DINEIN_HIDDEN + " TEXT" + "," + KEY_CAT_TAKEOUT_HIDDEN + " TEXT" + "," + KEY_CAT_CURBSIDE_HIDDEN + " TEXT" + "," + KEY_CAT_DELIVERY_HIDDEN + " TEXT" + "," +
            KEY_ITEM_CAPTION + " TEXT" + "," + KEY_ITEM_CAPTION_DAYS + " TEXT" + "," + KEY_SUBATTRCATBEHAVIOUR + " TEXT," + KEY_ITEMPRICEDISPLAY + " TEXT" + ") ";


    // Upsell menu items
    private static final String CREATE_TABLE_UPSELL_MENUITEM = "CREATE TABLE " +
            TABLE_MENU_UPSELL_ITEM + "(" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_ITEMID + " TEXT" + " ," + KEY_SUBCAT_ID + " TEXT" + " , " +
            KEY_SITEID
            + " TEXT" + "," + KEY_SUB_CAT_ID + " TEXT" + "," + KEY_UPSELL_CAT_ID + " TEXT" + ") ";


    /**
     * resturant_locator declares siteid INTEGER and miles REAL, and every other column TEXT. Site
     * ids therefore compare numerically, while hours, flags, taxes and delivery amounts compare as
     * text.
     */
    private static final String CREATE_TABLE_MAP = "CREATE TABLE " +
            TABLE_RESTURANT_LOCATOR + "(" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_SITEID + " INTEGER " + " ," + KEY_SITENAME + " TEXT" + " ," + KEY_ADDRESS
            + " TEXT" + " ," + KEY_CITY + " TEXT" + " ," + KEY_STATE + " TEXT" + " ," + KEY_ZIP + " TEXT" + " ," + KEY_SATURDAYCLOSE + " TEXT" + " ," + KEY_TEL + " TEXT" + "," + KEY_TIME_ZONE
            + " TEXT" + " ," + KEY_LATITUDE + " TEXT" + " ," + KEY_LONGITUDE + " TEXT" + " ," + KEY_TIME_ZONE_CLOSE + " TEXT" + " ," + KEY_SUNDAYOPEN + " TEXT" + " ," + KEY_SUNDAYCLOSE + " TEXT" + " ," + KEY_MONDAYOPEN + " TEXT" + " ," + KEY_MONDAYCLOSE + " TEXT" + " ," + KEY_TUESDAYOPEN + " TEXT"
            + " ," + KEY_TUESDAYCLOSE + " TEXT" + " ," + KEY_WEDNESDAYOPEN + " TEXT" + " ," + KEY_WEDNESDAYCLOSE + " TEXT" + " ," + KEY_THURSDAYOPEN + " TEXT" + " ," + KEY_THURSDAYCLOSE + " TEXT" + " ," + KEY_FRIDAYOPEN + " TEXT" + " ," + KEY_FRIDAYCLOSE + " TEXT" + " ," + KEY_SATURDAYOPEN + " TEXT" + " ," + KEY_TESTLOCATION + " TEXT" + " ," + KEY_MONDAYTIME + " TEXT" + " ," + KEY_TUESDAYTIME + " TEXT" + " ,"
            + KEY_WEDNESDAYTIME + " TEXT" + " ," + KEY_THUSDAYTIME + " TEXT" + " ," + KEY_FRIDAYTIME + " TEXT" + " ,"
            + KEY_SATURDAYTIME + " TEXT" + " ," + KEY_SUNDAYTIME + " TEXT" + " ," + KEY_MILES + " REAL" + " ,"
            + KEY_TIMES + " TEXT" + " ," + KEY_WAITTIME + " TEXT" + " ,"
            + KEY_STATEFULLNAME + " TEXT" + " ," + KEY_CURB + " TEXT" + " ," + KEY_CURB_CHECK_IN + " TEXT" + " ," + KEY_BEERTAX + " TEXT" + " ," + KEY_ALCHOLTAX + " TEXT" + " ," + KEY_FOODTAX + " TEXT" + " ," + KEY_PICKUP + " TEXT" + " ," + KEY_DINEIN + " TEXT" + " ," + KEY_EVENTBUTTONCOLOR + " TEXT" + " ," + KEY_EVENTBUTTONTITLE + " TEXT" + " ," + KEY_EVENTDESC + " TEXT" + " ," + KEY_EVENTTITLE + " TEXT" + " ," + KEY_DINEINGUESTLIMIT + " TEXT" + " ," + KEY_GODINEINGUESTLIMIT + " TEXT" + " ," + KEY_CHECKINPOPUPAVAILABLE + " TEXT" + " ," + KEY_CHECKINBUTTONAVAILABLE + " TEXT" + " ," + KEY_FINDWAITLISTENTRYAVAILABLE + " TEXT" + " ," + KEY_LETSEATAVAILABLE + " TEXT" + " ," + KEY_TABLENUMBERMOBILEPAYAVAILABLE + " TEXT" + " ," + KEY_TABLENUMBELOYALTYAVAILABLE + " TEXT" + " ," + KEY_GEOFENCINGRADIUS + " TEXT" + " ," + KEY_WAITLISTGUESTLIMIT + " TEXT"
            + " ," + KEY_DELIVERY_AVAILABLE + " TEXT" + " ," + KEY_DELIVERY_MIN_ORDER + " Text" + " ," + KEY_DELIVERY_MAX_ORDER + " Text" + " ," + KEY_DELIVERY_CHARGE + " Text" + " ," + KEY_DELIVERY_FEE + " Text" + " ," + KEY_DELIVERY_CHARGE_TYPE + " Text" + " ," + KEY_DELIVERY_STARTTIME + " TEXT" + " ," + KEY_DELIVERY_ENDTIME + " TEXT" + " ," + KEY_CURBSIDE_STARTTIME + " TEXT" + " ," + KEY_CURBSIDE_ENDTIME + " TEXT" + " ," + KEY_DATE_OPEND + " TEXT" + " ," + KEY_DELIVERY_FORCE_PAY + " TEXT" + " ," + KEY_DELIVERY_STATUS_SMS + " TEXT" + " ," + KEY_TAKE_OUT_STATUS_SMS + " TEXT" + " ," + KEY_DINE_TIME_LIVE + " TEXT" + " ," +
            KEY_USER_ORDER_TIME + " TEXT" + " ," + KEY_USER_ORDER_PREP_TIME + " TEXT" + " ," + KEY_QS_BY_TABLE_AVAILABLE + " TEXT" +
            " ," +
            KEY_BEER_CLUB_BIMONTHLY_CHARGE + " TEXT" + ", " + KEY_BEER_CLUB_SIX_MONTHS_CHARGE + " TEXT" + ", " + KEY_BEER_CLUB_SIX_MONTHS_TAX + " TEXT" + ", " + KEY_BEER_CLUB_BIMONTHLY_TAX + " TEXT" + ", " + KEY_BEER_CLUB_ANNUAL_TAX + " TEXT" + ", " + KEY_BEER_CLUB_ANNUAL_CHARGE + " TEXT" + ", " + KEY_ORDER_TIME_INTERVAL + " TEXT" + "," +
            KEY_BEER_CLUB_AVAILABLE + " TEXT" +
            ") ";

    /**
     * No primary key is declared, so rows are identified only by SQLite's hidden rowid and
     * duplicate RewardId values are accepted. RewardPoints has INTEGER affinity, so "150" is
     * stored as the number 150.
     */
    private static final String CREATE_TABLE_REWARD_LIST = "CREATE TABLE " +
            TABLE_REWARD_RECORD + "(" + KEY_REWARDDESC + " TEXT" + " ," + KEY_REWARDIMAGE_ENABLE_URL + " TEXT" + " ," + KEY_REWARDID + " TEXT" + "," + KEY_COUPON_TYPE +
            " TEXT" + "," + KEY_REWARDAMOUNT + " TEXT" + " ," + KEY_REWARDIMAGE_DISABLE_URL + " TEXT" + " ," + KEY_REWARDNAME + " TEXT" + " ," + KEY_REWARDPOPUP_ENABLDED_MSG
            + " TEXT" + " ," + KEY_REWARDPOPUP_DISABLED_MSG + " TEXT" + " ," + KEY_REWARDMENUITEMIDLIST + " TEXT" + " ," + KEY_REWARDPOINTS + " INTEGER " + " ) ";

    /**
     * Rows carry data, siteID and testlocation. getAllMostVisitedBJLocation returns only rows
     * whose testlocation text equals '0'.
     */
    private static final String CREATE_TABLE_MOST_VISITED_BJ_LOCATION = "CREATE TABLE " +
            TABLE_MOST_VISITED_BJ_LOCATION + "(" + KEY_MOSTVISITED_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_MOSTVISITED_DATA + " TEXT" + "," + KEY_MOSTVISITED_SITEID + " TEXT" + "," + KEY_TESTLOCATION + " TEXT" + ")";
    /**
     * Adds the seven beer club columns to the most-visited layout.
     * insertMostVisitedBeerClubLocationRecord writes all of them and
     * getAllMostVisitedBeerClubLocation reads all but testlocation.
     */
    private static final String CREATE_TABLE_BEER_CLUB_MOST_VISITED_LOCATION = "CREATE TABLE " +
            TABLE_MOST_VISITED_BEER_CLUB_LOCATION + "(" + KEY_MOSTVISITED_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_MOSTVISITED_DATA +
            " TEXT" + "," + KEY_MOSTVISITED_SITEID + " TEXT" + "," + KEY_BEER_CLUB_AVAILABLE + " TEXT" + "," + KEY_BEER_CLUB_BIMONTHLY_CHARGE + " TEXT" + "," + KEY_BEER_CLUB_SIX_MONTHS_CHARGE + " TEXT" + "," + KEY_BEER_CLUB_SIX_MONTHS_TAX + " TEXT" + "," + KEY_BEER_CLUB_BIMONTHLY_TAX + " TEXT" + "," + KEY_BEER_CLUB_ANNUAL_CHARGE + " TEXT" + "," + KEY_BEER_CLUB_ANNUAL_TAX + " TEXT" + "," + KEY_TESTLOCATION + " TEXT" + ")";

    // Account Menu Item List
    private static final String CREATE_MENU_ACCOUNT_ITEMS_TABLE = "CREATE TABLE " +
            TABLE_MENU_ACCOUNT_ITEM_LIST + "(" + KEY_ITEMID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_ITEMNAME + " TEXT" + " ," + KEY_ITEMTYPE + " TEXT" + " ," + KEY_SITEID + " TEXT " + " ) ";
    // Imported Contacts List data
    private static final String CREATE_IMPORTED_CONTACTS_TABLE = "CREATE TABLE " + TABLE_IMPORTED_CONTACTS_FOR_GROUP_ORDER
            + "(" +
            KEY_CONTACT_NAME + " TEXT" + "," +
            KEY_CONTACT_NUMBER + " TEXT" + "," +
            KEY_CONTACT_EMAIL + " TEXT" + "," +
            KEY_INVITEE_IDENTIFIER + " TEXT" + "," +
            KEY_IS_PREVIOUS_INVITE + " TEXT" + ", " +
            KEY_IS_DEVICE_CONTACT + " TEXT" + " )";

    /**
     * Same contact columns as the imported-contacts table, with a selection flag instead of the
     * previous-invite and device-contact flags. Neither table has a primary key, so the same
     * contact can be stored twice.
     */
    private static final String CREATE_PREVIOS_INVITEE_TABLE = "CREATE TABLE " + TABLE_PREVIOUS_INVITEE_DETAILS
            + "(" +
            KEY_CONTACT_NAME + " TEXT" + "," +
            KEY_CONTACT_NUMBER + " TEXT" + "," +
            KEY_CONTACT_EMAIL + " TEXT" + "," +
            KEY_INVITEE_IDENTIFIER + " TEXT" + "," +
            KEY_IS_PREVIOUS_INVITEE_SELECTED + " TEXT" + " )";

    /**
     * KEY_GOId is a TEXT PRIMARY KEY, so a second insert with an existing GOId is rejected by the
     * unique constraint instead of adding a row. Counts, totals and the owner and participant
     * flags are all TEXT.
     */
    private static final String CREATE_TABLE_GROUP_OWNER = "CREATE TABLE " +
            TABLE_GROUP_ORDER_SHOPPING_CART + "(" + KEY_GOId + " TEXT" + " PRIMARY KEY," +
            KEY_GODateCheckOut + " TEXT" + " ," +
            KEY_GODateCreated + " TEXT" + " ," +
            KEY_GOCode + " TEXT" + " ," +
            KEY_GODateTime + " TEXT" + " ," +
            KEY_GODesc + " TEXT" + "," +
            KEY_GOLimit + " TEXT" + " ," +
            KEY_GOName + " TEXT" + " ," +
            KEY_GOOwnerName
            + " TEXT" + " ," +
            KEY_GOSCItemCount + " TEXT" + " ," +
            KEY_GOType + " TEXT" + " ," +
            KEY_GOPId + " TEXT" + " ," +
            KEY_GOPMessage + " TEXT" + " ," +
            KEY_GOPOrderTotal + " TEXT" + " ," +
            KEY_GOPStatus + " TEXT" + " ," +
            KEY_GODateSubmitted + " TEXT" + " ," +
            KEY_GOIsOwner
            + " TEXT" + " ," +
            KEY_GOSiteId
            + " TEXT" + " ," +
            KEY_IS_PARTICIPANT
            + " TEXT" + ")";

    /**
     * View/edit rows repeat the group order code, name and participant fields on every item row,
     * next to item, size, sub-category and availability columns. _id is the only key.
     */
    private static final String CREATE_TABLE_VIEWEDITGROUPORDER = "CREATE TABLE " +
            TABLE_VIEWEDITGROUPORDERITEM + "(" + KEY_VIEWEDITGROUPORDERID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_VIEWEDIT_ATTRIBUTEXML + " TEXT" + " ," + KEY_VIEWEDIT_CatId + " TEXT" + " ," + KEY_VIEWEDIT_DateCheckOut + " TEXT" + " ," + KEY_VIEWEDIT_DateOrderSubmitted + " TEXT" + " ," + KEY_VIEWEDIT_GOCode + " TEXT" + " ," + KEY_VIEWEDIT_GOName + " TEXT"
            + " ," + KEY_VIEWEDIT_IsOwner + " TEXT" + " ," + KEY_VIEWEDIT_ItemAvailability + " TEXT" + " ," + KEY_VIEWEDIT_ItemAvailabilityTemp + " TEXT" + " ," + KEY_VIEWEDIT_ItemId + " TEXT" + " ," + KEY_VIEWEDIT_ItemName + " TEXT" + " ," + KEY_VIEWEDIT_ItemPrice
            + " TEXT" + " ," + KEY_VIEWEDIT_ItemTaxType + " TEXT" + " ," + KEY_VIEWEDIT_PId + " TEXT" + " ," + KEY_VIEWEDIT_PMessage
            + " TEXT" + " ," + KEY_VIEWEDIT_PName + " TEXT" + " ," + KEY_VIEWEDIT_POrderTotal + " TEXT" + " ," + KEY_VIEWEDIT_PStatus + " TEXT" + " ," + KEY_VIEWEDIT_Quantity + " TEXT" + " ,"
            + KEY_VIEWEDIT_SCItemId + " TEXT" + " ," + KEY_VIEWEDIT_SizeCatId + " TEXT" + " ," + KEY_MENU_AVAILABLE_DAY_TIME_VISIBILITY + " TEXT" + " ," + KEY_MENU_AvailableDayTime + " TEXT" + " ," + KEY_MENU_AvailableDayTime_MSG + " TEXT" + " ," + KEY_MENU_AvailableDayTime_SHORTMSG + " TEXT" + " ," + KEY_VIEWEDIT_SubCatId + " TEXT" + ") ";

    /**
     * Two TEXT columns and no key, so repeated ComboCatid values are stored as separate rows.
     */
    private static final String CREATE_TABLE_COMBO_DETAILS = "CREATE TABLE "
            + TABLE_COMBO_DETAILS + "(" + KEY_COMCATID + " TEXT" + " ," + KEY_COMBO_CATID_NAME + " TEXT" + " " + ") ";

    /**
     * Package-visible, unlike TABLE_COMBO_DETAILS, which is private.
     */
    static final String TABLE_EDIT_COMBO_DETAILS = "edit_combo_details";

    /**
     * Each row combines combo category, combo name and one item with its price, quantity, cart id,
     * calories and flags. The two INTEGER columns default to 0, and there is no key, so duplicates
     * are kept.
     */
    private static final String CREATE_TABLE_EDIT_COMBO_DETAILS = "CREATE TABLE "
            + TABLE_EDIT_COMBO_DETAILS + "(" +
            KEY_COMCATID + " TEXT" + " ," +
            KEY_COMBO_CATID_NAME + " TEXT" + " ," +
            KEY_COMCAT_QTY + " TEXT" + " ," +
            KEY_COMBO_NAME + " TEXT" + " ," +
            KEY_ITEMNAME + " TEXT" + " ," +
            KEY_ITEMPRICE + " TEXT" + " ," +
            KEY_COMBOITEM_ID + " TEXT" + " ," +
            KEY_ITEMID + " TEXT" + " ," +
            KEY_QUANTITY + " TEXT" + " ," +
            KEY_SHOPPING_SCITEMID + " TEXT" + " ," +
            KEY_COMBO_ITEM_UPCHARGE + " TEXT" + " ," +
            KEY_WRITEXML + " TEXT," +
            KEY_ITEM_CALORIES + " TEXT," +
            KEY_ATTR_CALORIES + " TEXT," +
            KEY_ITEM_NUTRITIONAL_NOTES + " TEXT," +
            KEY_SUB_ATTR_CALORIES + " TEXT," +
            KEY_ITEM_DISCLAIMER + " TEXT," +
            KEY_SUB_CAT_ID + " TEXT" + " ," +
            KEY_ITEMDEFAULT_QTY + " TEXT" + " ," +
            KEY_COMBO_MENU_ITEMS_EXISTS + " INTEGER DEFAULT 0" + "," +
            KEY_COMBO_CAT_PICK_TYPE + " TEXT" + "," +
            KEY_COMBO_ITEM_AUTOMATICALLY_INSERTED + " INTEGER DEFAULT 0" +
            " ) ";


    /**
     * Returns every most-visited BJ location row whose testlocation text is '0', as entities
     * holding only address and site id. An empty table, or no match, gives an empty list, never
     * null. Rows with NULL testlocation also fail the filter. The database is closed afterwards,
     * and the next getWritableDatabase call reopens it. The lint suppression covers getColumnIndex
     * possibly returning -1.
     */
    @SuppressLint("Range")
    public List<MostVisitedEntity> getAllMostVisitedBJLocation() {
        // Built before querying, so the method still returns this empty list when the cursor has
        // no rows.
        List<MostVisitedEntity> mostVisitedEntityList = new ArrayList<>();
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // 2. build query
        String sql = "SELECT * FROM " + TABLE_MOST_VISITED_BJ_LOCATION + " where testlocation='0'";
        // 3. go over each row, build entity and add it to list
        Cursor cursor = db.rawQuery(sql, null);
        // The finally block closes the cursor even if getString or an entity setter throws.
        try {
            // moveToFirst returns false on an empty result and skips the do-while. Without this
            // guard, the first getString would run with no current row.
            if (cursor.moveToFirst()) {
                do {
                    MostVisitedEntity mostVisitedModal = new MostVisitedEntity();
                    // Columns are looked up by name, so this does not depend on column order. A
                    // missing column would give index -1.
                    mostVisitedModal.setMostVisitedAddress(cursor.getString(cursor.getColumnIndex(KEY_MOSTVISITED_DATA)));
                    mostVisitedModal.setSiteId(cursor.getString(cursor.getColumnIndex(KEY_MOSTVISITED_SITEID)));
                    mostVisitedEntityList.add(mostVisitedModal);
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing here, before db.close, releases the cursor's window whether or not the loop
            // finished normally.
            cursor.close();

        }

        // 4. close database
        db.close();
        // 5. return list
        return mostVisitedEntityList;
    }

    /**
     * Same pattern as the BJ reader on the beer club table, adding the seven beer club fields to
     * each entity. An empty or unmatched table returns an empty list, and the database is closed
     * at the end.
     */
    @SuppressLint("Range")
    public List<MostVisitedEntity> getAllMostVisitedBeerClubLocation() {
        // Returned as is when no row matches testlocation='0'.
        List<MostVisitedEntity> mostVisitedBeerClubEntityList = new ArrayList<>();

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // 2. build query
        String sql = "SELECT * FROM " + TABLE_MOST_VISITED_BEER_CLUB_LOCATION + " where testlocation='0' ";
        // 3. go over each row, build entity and add it to list
        Cursor cursor = db.rawQuery(sql, null);
        // Ensures the cursor is closed even if a setter throws part way through a row.
        try {
            if (cursor.moveToFirst()) {
                do {
                    MostVisitedEntity mostVisitedBeerClubModel = new MostVisitedEntity();
                    mostVisitedBeerClubModel.setMostVisitedAddress(cursor.getString(cursor.getColumnIndex(KEY_MOSTVISITED_DATA)));
                    mostVisitedBeerClubModel.setSiteId(cursor.getString(cursor.getColumnIndex(KEY_MOSTVISITED_SITEID)));
                    // Charges and taxes come back as the stored TEXT. No numeric conversion
                    // happens here.
                    mostVisitedBeerClubModel.setBeerClubAvailable(cursor.getString(cursor.getColumnIndex(KEY_BEER_CLUB_AVAILABLE)));
                    mostVisitedBeerClubModel.setBeerClubBimonthlyCharge(cursor.getString(cursor.getColumnIndex(KEY_BEER_CLUB_BIMONTHLY_CHARGE)));
                    mostVisitedBeerClubModel.setBeerClubSixMonthCharge(cursor.getString(cursor.getColumnIndex(KEY_BEER_CLUB_SIX_MONTHS_CHARGE)));
                    mostVisitedBeerClubModel.setBeerClubSixMonthTax(cursor.getString(cursor.getColumnIndex(KEY_BEER_CLUB_SIX_MONTHS_TAX)));
                    mostVisitedBeerClubModel.setBeerClubBimonthlyTax(cursor.getString(cursor.getColumnIndex(KEY_BEER_CLUB_BIMONTHLY_TAX)));
                    mostVisitedBeerClubModel.setBeerClubAnnualCharge(cursor.getString(cursor.getColumnIndex(KEY_BEER_CLUB_ANNUAL_CHARGE)));
                    mostVisitedBeerClubModel.setBeerClubAnnualTax(cursor.getString(cursor.getColumnIndex(KEY_BEER_CLUB_ANNUAL_TAX)));
                    mostVisitedBeerClubEntityList.add(mostVisitedBeerClubModel);
                } while (cursor.moveToNext());
            }
        } finally {
            // Runs on both normal exit and exception, before the database close that follows.
            cursor.close();
        }

        // 4. close database
        db.close();
        // 5. return list
        return mostVisitedBeerClubEntityList;
    }

    /**
     * Empties both most-visited tables: a null where clause deletes every row, including rows the
     * readers filter out. The ids keep counting up from their old maximum because of
     * AUTOINCREMENT.
     */
    public void deleteSiteListData() {
        SQLiteDatabase db = this.getReadableDatabase();
        // The two deletes are separate statements outside a transaction, so a failure in the
        // second leaves the first table already empty.
        db.delete(TABLE_MOST_VISITED_BJ_LOCATION, null, null);
        db.delete(TABLE_MOST_VISITED_BEER_CLUB_LOCATION, null, null);
    }

    /**
     * Inserts one beer club row per list element, in list order, without a transaction, so each
     * row commits on its own. A failing row makes insert return -1 and the loop goes on. An empty
     * list inserts nothing.
     */
    public void insertMostVisitedBeerClubLocationRecord(List<MostVisitedEntity> mostVisitedBeerClubEntityList) {
        SQLiteDatabase db = this.getWritableDatabase();
        // One ContentValues is reused for every element. This works because each pass overwrites
        // all ten keys, so no value from the previous element carries over.
        ContentValues contentValues2 = new ContentValues();
        // Loop bound: the list length, read once before the loop.
        int transactionStart = mostVisitedBeerClubEntityList.size();
        for (int j = 0; j < transactionStart; j++) {
            contentValues2.put(KEY_MOSTVISITED_DATA, mostVisitedBeerClubEntityList.get(j).getMostVisitedAddress());
            contentValues2.put(KEY_MOSTVISITED_SITEID, mostVisitedBeerClubEntityList.get(j).getSiteId());
            contentValues2.put(KEY_TESTLOCATION, mostVisitedBeerClubEntityList.get(j).getTestLocation());
            contentValues2.put(KEY_BEER_CLUB_AVAILABLE, mostVisitedBeerClubEntityList.get(j).getBeerClubAvailable());
            contentValues2.put(KEY_BEER_CLUB_BIMONTHLY_TAX, mostVisitedBeerClubEntityList.get(j).getBeerClubBimonthlyTax());
            contentValues2.put(KEY_BEER_CLUB_BIMONTHLY_CHARGE, mostVisitedBeerClubEntityList.get(j).getBeerClubBimonthlyCharge());
            contentValues2.put(KEY_BEER_CLUB_SIX_MONTHS_CHARGE, mostVisitedBeerClubEntityList.get(j).getBeerClubSixMonthCharge());
            contentValues2.put(KEY_BEER_CLUB_SIX_MONTHS_TAX, mostVisitedBeerClubEntityList.get(j).getBeerClubSixMonthTax());
            contentValues2.put(KEY_BEER_CLUB_ANNUAL_TAX, mostVisitedBeerClubEntityList.get(j).getBeerClubAnnualTax());
            contentValues2.put(KEY_BEER_CLUB_ANNUAL_CHARGE, mostVisitedBeerClubEntityList.get(j).getBeerClubAnnualCharge());
            // A null getter result is stored as SQL NULL. In testlocation such a row never equals
            // '0', so the reader will not return it.
            db.insert(TABLE_MOST_VISITED_BEER_CLUB_LOCATION, null, contentValues2);
        }

    }


    /**
     * Like the beer club insert but writes only data, siteID and testlocation for each element,
     * one autocommitted insert per element.
     */
    public void insertMostVistedBJLocationRecord(List<MostVisitedEntity> arrayList) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Reused across iterations; each pass overwrites all three keys before insert.
        ContentValues contentValues = new ContentValues();
        int loopCount = arrayList.size();


        for (int indexI = 0; indexI < loopCount; indexI++) {
            contentValues.put(KEY_MOSTVISITED_DATA, arrayList.get(indexI).getMostVisitedAddress());
            contentValues.put(KEY_MOSTVISITED_SITEID, arrayList.get(indexI).getSiteId());
            contentValues.put(KEY_TESTLOCATION, arrayList.get(indexI).getTestLocation());
            // Each call is its own statement. For a list of three, three rows get consecutive
            // AUTOINCREMENT ids after the table's previous maximum.
            db.insert(TABLE_MOST_VISITED_BJ_LOCATION, null, contentValues);
        }
        // Closes the helper's database once all rows are written.
        db.close();

    }

    //for HolidayList
    public int addHoliday(HolidayEntity holidayEntity) {
        // Open database connection
        SQLiteDatabase db = this.getWritableDatabase();
        // Make values to be inserted
        ContentValues values = new ContentValues();
        // The id column is left out so AUTOINCREMENT assigns it, and the six values fill positions
        // 1 to 6 that cursorToholidayEntity reads back.
        values.put(KEY_DATE, holidayEntity.getHolidayDate());
        values.put(KEY_DES, holidayEntity.getHolidayDesc());
        values.put(KEY_SITEID, holidayEntity.getSiteId());
        values.put(KEY_CLOSURESTART_TIME, holidayEntity.getClosureStartTime());
        values.put(KEY_CLOSUREEND_TIME, holidayEntity.getClosureEndTime());
        values.put(KEY_ALERT_MESSAGE, holidayEntity.getAlertMessage());
        // Inserting Row
        db.insert(TABLE_HOLIDAYS, null, values);
        // Closing database connection
        db.close();
        // Always returns 1; the row id or -1 from insert is not passed back.
        return 1;
    }

    /**
     * Reads every holidays row, across all sites, through cursorToholidayEntity. There is no
     * filter or ORDER BY, so rows come back in SQLite's scan order. An empty table gives an empty
     * list.
     */
    public ArrayList<HolidayEntity> getAllHoliday() {
        ArrayList<HolidayEntity> holidayList = new ArrayList<HolidayEntity>();
        // Select All Query
        SQLiteDatabase db = this.getReadableDatabase();
        // SELECT * is required here because cursorToholidayEntity reads by position and expects
        // the full column order of CREATE_TABLE_HOLIDAYS.
        String selectQuery = "select * from " + TABLE_HOLIDAYS;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor != null) {
            // A new cursor starts before row 0, so moveToNext reaches the first row first, and on
            // an empty cursor it returns false at once.
            while (cursor.moveToNext()) {
                HolidayEntity holidayEntity = cursorToholidayEntity(cursor);
                holidayList.add(holidayEntity);
            }
        }
        // The cursor is closed after the loop. The database itself stays open.
        cursor.close();
        // return holiday list
        return holidayList;
    }

    /**
     * Converts the cursor's current row into a HolidayEntity.
     *
     * @param cursor cursor positioned on a holidays row
     * @return the holiday built from that row
     */
    private HolidayEntity cursorToholidayEntity(Cursor cursor) {
        HolidayEntity holidayEntity = new HolidayEntity();
        // Index 0 is the id, so reading starts at 1. For example, a row (7, date, des, siteid,
        // start, end, message) yields date from index 1 and message from index 6.
        holidayEntity.setHolidayDate(cursor.getString(1));
        holidayEntity.setHolidayDesc(cursor.getString(2));
        holidayEntity.setSiteId(cursor.getString(3));
        holidayEntity.setClosureStartTime(cursor.getString(4));
        holidayEntity.setClosureEndTime(cursor.getString(5));
        holidayEntity.setAlertMessage(cursor.getString(6));
        return holidayEntity;
    }

    /**
     * Deletes all holiday rows for every site with a null where clause, in one statement.
     */
    public void deleteHolidayDetailsTable() {
        SQLiteDatabase holidayDatabase = this.getReadableDatabase();
        holidayDatabase.delete(TABLE_HOLIDAYS, null, null);
    }

    /**
     * Bulk insert of holiday rows inside one transaction, so all rows become visible together when
     * endTransaction commits. The return value is always 1.
     */
    public int insertaddHoliday(List<HolidayDataEntity> holidayArrayList) {
        // Open database connection
        SQLiteDatabase db = this.getWritableDatabase();
        // Grouping the inserts into one transaction writes them in a single commit instead of one
        // commit per row.
        db.beginTransaction();
        try {
            // An empty list commits an empty transaction. A null list throws before
            // setTransactionSuccessful, so endTransaction rolls back.
            for (HolidayDataEntity holidayData : holidayArrayList) {
                HolidayEntity holidayEntity = new HolidayEntity();

                // A fresh ContentValues for each row, with the same six columns as addHoliday.
                ContentValues values = new ContentValues();
                values.put(KEY_DATE, holidayData.getHolidayDate());
                values.put(KEY_DES, holidayData.getHolidayDesc());
                values.put(KEY_SITEID, holidayData.getSiteId());
                values.put(KEY_CLOSURESTART_TIME, holidayData.getClosureStartTime());
                values.put(KEY_CLOSUREEND_TIME, holidayData.getClosureEndTime());
                values.put(KEY_ALERT_MESSAGE, holidayData.getAlertMessage());
                // Inserting Row
                db.insert(TABLE_HOLIDAYS, null, values);
            }
            // Reached only if the loop ends without an exception. A failed row makes insert return
            // -1 instead of throwing, so the other rows still commit.
            db.setTransactionSuccessful();
        } finally {
            // Commits if the transaction was marked successful, otherwise rolls back every insert
            // made in this call.
            db.endTransaction();
        }
        // Returns 1 whatever happened to the individual inserts.
        return 1;
    }

    /**
     * The name and version are fixed, so every instance opens the same BJS.db. The factory is
     * passed through, and null gives the default cursors. No file is opened until the first
     * database call.
     */
    public BjsDBOpenHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, DATABASE_NAME, factory, DATABASE_VERSION);
    }

    /**
     * Runs only when BJS.db does not exist yet, and is also called from onUpgrade after the drops.
     * It executes all 21 CREATE strings. Plain CREATE TABLE throws if a table already exists, so
     * onUpgrade must drop every one of them first.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The order of the creates does not matter, because no table declares a foreign key to
        // another.
        db.execSQL(CREATE_TABLE_HOLIDAYS);
        db.execSQL(CREATE_TABLE_CATEGORIES);
        db.execSQL(CREATE_TABLE_SUB_CATEGORIES);
        db.execSQL(CREATE_TABLE_SIZE_SUB_CATEGORIES);
        db.execSQL(CREATE_TABLE_MENUITEM);
        db.execSQL(CREATE_TABLE_UPSELL_MENUITEM);
        db.execSQL(CREATE_TABLE_MAP);
        db.execSQL(CREATE_TABLE_SHOPPINGCART);
        db.execSQL(CREATE_TABLE_ITEM_AVAILABLE);
        db.execSQL(CREATE_TABLE_SHOPPONGCARTXML);
        db.execSQL(CREATE_TABLE_SHOPPONGCARTXML_CHILDVIEW);
        db.execSQL(CREATE_TABLE_MOST_VISITED_BJ_LOCATION);
        db.execSQL(CREATE_TABLE_BEER_CLUB_MOST_VISITED_LOCATION);


        db.execSQL(CREATE_MENU_ACCOUNT_ITEMS_TABLE);
        db.execSQL(CREATE_TABLE_REWARD_LIST);
        db.execSQL(CREATE_IMPORTED_CONTACTS_TABLE);
        db.execSQL(CREATE_PREVIOS_INVITEE_TABLE);

        db.execSQL(CREATE_TABLE_GROUP_OWNER);
        db.execSQL(CREATE_TABLE_VIEWEDITGROUPORDER);
        db.execSQL(CREATE_TABLE_COMBO_DETAILS);
        db.execSQL(CREATE_TABLE_EDIT_COMBO_DETAILS);


    }

    /**
     * Called by SQLiteOpenHelper when the stored version is below DATABASE_VERSION. It drops each
     * of the 21 tables onCreate builds, so a table added to onCreate must also be dropped here, or
     * the next upgrade fails when onCreate tries to create it again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // DROP TABLE IF EXISTS does not fail when a table is missing, for example one created by a
        // later schema than the stored version.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORIES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SUB_CATEGORIES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HOLIDAYS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SIZE_SUB_CATEGORIES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MENUITEM);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MENU_UPSELL_ITEM);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RESTURANT_LOCATOR);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHOPPINGCART);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ITEM_AVAILABLE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHOPPONGCARTXML);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHOPPINGCARTXMLCHILDVIEW);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MOST_VISITED_BJ_LOCATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MOST_VISITED_BEER_CLUB_LOCATION);

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MENU_ACCOUNT_ITEM_LIST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REWARD_RECORD);

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_IMPORTED_CONTACTS_FOR_GROUP_ORDER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PREVIOUS_INVITEE_DETAILS);

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GROUP_ORDER_SHOPPING_CART);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VIEWEDITGROUPORDERITEM);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_COMBO_DETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EDIT_COMBO_DETAILS);
        // Rebuilds the schema from the current CREATE strings, so after an upgrade each table
        // matches this file's definitions and holds no rows.
        onCreate(db);

        // SQLiteOpenHelper calls onUpgrade only when the stored version is lower, so this branch
        // runs on every upgrade.
        if (oldVersion < newVersion) {
            // Runs after onCreate, so it alters tables just created from the current strings. Any
            // exception is caught and logged: if the first ALTER throws, the second is skipped,
            // but the upgrade still finishes and the new version is recorded.
            try {
                db.execSQL(DATABASE_ALTER_TABLE_MENUITEM_TO_V3);
                db.execSQL(DATABASE_ALTER_TABLE_MENUITEM_ADD_SIZECATDISPSIZE);
                Log.e("onUpgradeDB", "");
            } catch (Exception e) {
                // Logs the exception text under the "onUpgradeDB" tag instead of rethrowing, so an
                // ALTER failure never aborts the upgrade.
                Log.e("onUpgradeDB", e.toString() + "");
            }
        }

    }

    /**
     * Alters size_category, the table holding KEY_SIZECATDISPSIZE; it is executed second in
     * onUpgrade.
     */
    private static final String DATABASE_ALTER_TABLE_MENUITEM_ADD_SIZECATDISPSIZE =
            "ALTER TABLE "
                    + TABLE_SIZE_SUB_CATEGORIES + " ADD COLUMN "
                    + KEY_SIZECATDISPSIZE + "TEXT;";


    /**
     * ALTER statement adding KEY_SUBCAT_ID as a TEXT column of menuitems.
     */
    private static final String DATABASE_ALTER_TABLE_MENUITEM_TO_V2 =
            "ALTER TABLE "
                    + TABLE_MENUITEM + " ADD COLUMN "
                    + KEY_SUBCAT_ID + " TEXT;";

    /**
     * ALTER statement adding KEY_ITEMPRICEDISPLAY to menuitems; it is executed first in onUpgrade.
     */
    private static final String DATABASE_ALTER_TABLE_MENUITEM_TO_V3 =
            "ALTER TABLE "
                    + TABLE_MENUITEM + " ADD COLUMN "
                    + KEY_ITEMPRICEDISPLAY + " TEXT;";

}
