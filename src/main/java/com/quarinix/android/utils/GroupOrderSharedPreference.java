/*
 * Keeps group order state for the app in one private SharedPreferences file named by PREF_NAME,
 * through static helpers that each open that file from the Context passed in. Writers either use
 * commit, which writes synchronously and returns whether the disk write succeeded, or apply, which
 * updates memory at once and writes in the background. Several getters return the whole
 * SharedPreferences object, so callers read values themselves with the public key constants.
 * Shopping cart identifiers, menu display details, mode, time, date and pop-up flags all share
 * this file. Delete_GroupOrder_AllDetails wipes the whole file but carries the three pop-up flags
 * across the wipe.
 */
package com.quarinix.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Has no instance state: every field and method is static, and all stored data lives in the
 * preferences file.
 */
public class GroupOrderSharedPreference {

    /**
     * Logged with the exception that Delete_GroupOrder_AllDetails catches.
     */
    public static final String MESSAGE = "Unexpected Exception in processing!";

    /**
     * Private keys are only read and written by methods in this class. Each key string must be
     * unique within the file, because two constants with the same string would share one stored
     * value.
     */
    private static final String GROUP_ORDER_SHOPPING_CART_GROUP_ID = "GROUP_ORDER_SHOPPING_CART_ITEM_COUNT";
    private static final String GROUP_ORDER_SHOPPING_CART_PARTICIPANT_ID =
            "GROUP_ORDER_SHOPPING_CART_PARTICIPANT_ID";
    private static final String GROUP_ORDER_SHOPPING_CART_SITE_ID =
            "GROUP_ORDER_SHOPPING_CART_SITE_ID";

    private static final String GROUP_ORDER_SHOPPING_CART_COUNT = "GROUP_ORDER_SHOPPING_CART_COUNT";

    private static final String IS_GROUP_ORDER_SHOPPING_CART_DETAILS_SAVED =
            "IS_GROUP_ORDER_SHOPPING_CART_DETAILS_SAVED";
    private static final String GROUP_ORDER_CODE = "GROUP_ORDER_CODE";
    private static final String GROUP_ORDER_ID = "GROUP_ORDER_ID";
    private static final String GROUP_ORDER_NOT_VIEWED_ORDERS = "GROUP_ORDER_NOT_VIEWED_ORDERS";

    private static final String IS_CREATE_ORDER_POP_UP_DISPLAYED =
            "IS_CREATE_ORDER_POP_UP_DISPLAYED";

    private static final String IS_GROUP_ORDER_INFO_POP_DISPLAYED_IN_ORGANIZER_TAB =
            "IS_GROUP_ORDER_INFO_POP_DISPLAYED_IN_ORGANIZER_TAB";

    private static final String IS_GROUP_ORDER_INFO_POP_DISPLAYED_IN_MODE_SELECTION =
            "IS_GROUP_ORDER_INFO_POP_DISPLAYED_IN_MODE_SELECTION";


    /**
     * Public keys are for callers that read values from the SharedPreferences objects returned by
     * getters such as getGroupOrder, getgroupmode and getToggleStatusForGroupOrder.
     */
    public static final String SITE_ID_FOR_GROUP_ORDER = "SITE_ID_FOR_GROUP_ORDER";
    public static final String TOGGLE_STATUSGROUPORDER = "Togglestatus";
   public static final String GROUPNAME = "group_name";
    public static final String GROUPDESCRIPTION = "group_description";
    public static final String AMOUNTLIMITPERPERSON = "amount_limit_perperson";
    public static final String GROUPCARDESCRIPTION= "GOCarDescription";
    public static final String ORDERTIME = "ordertime";
    public static final String ORDERDATE = "orderdate";
    public static final String ORDERTYPE = "OrderType";
    public static final String POSITION = "position";

    public static final String GROUP_ORDERCODE_MENU = "GroupOrderCode_Menu";
    public static final String GROUP_DESC_MENU = "GroupDesc_Menu";
    public static final String GROUP_ORDERLIMIT_MENU = "OrderLimit_Menu";
    public static final String GROUP_TIMEANDDATE_MENU = "TimeandDate_Menu";
    public static final String GROUP_ORDERNAME_MENU = "GroupOrderName_Menu";
    public static final String GROUP_ORDERPTYPE = "GroupOrdertype";
    public static final String GROUP_OWNERNAME = "GroupOwnerName";

    /**
     * Written by both cart save methods and removed by deleteSavedGroupOrderShoppingCartDetails.
     * Callers read it through getShoppingCartOrderType.
     */
    public static final String SHOPPING_CART_ORDER_TYPE = "SHOPPING_CART_ORDER_TYPE";

    /**
     * Name of the single preferences file that every method here opens in private mode.
     */
    private static String PREF_NAME = "grouporder";
    /**
     * Editor shared by savegroupordettimeanddate and saveGroupOrderDate. Each call replaces it
     * with a fresh editor before writing, so no pending edit carries over from an earlier call.
     */
    private static SharedPreferences.Editor groupordertimeanddate;

    /**
     * Deletes all previously saved group order details, keeping the pop-up display flags.
     * @param mActivity context used to access the preferences
     */

    public static void Delete_GroupOrder_AllDetails(final Context mActivity)
    {
        try
        {
            // The three flags are read before the clear because clear removes every key in the
            // file, flags included; without this step every pop-up would read as false after a
            // reset. For example, an organizer flag of true is read as true, cleared, then written
            // back as true.
            boolean isCreateOrderPopUpViewed = isCreateOrderPopUpAutoDisplayEnabled(mActivity);
            boolean isGroupOrderInfoPopUpViewedInOrganizerTab =
                    isGroupOrderInfoPopUpAutoDisplayEnabled(mActivity);
            boolean isGroupOrderInfoPopUpViewedInModeSelectionScreen =
                    isGroupOrderInfoPopUpAutoDisplayEnabledInModeSelectionScreen(mActivity);


            // The clear uses apply, which changes the in-memory values at once, so the flag writes
            // that follow in separate editors land after the clear and survive it.
            SharedPreferences shoppingcartGroupOrder = mActivity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = shoppingcartGroupOrder.edit();
            mEditor.clear();
            mEditor.apply();

            updateCreateGroupOrderPopUpAutoDisplay(mActivity, isCreateOrderPopUpViewed);
            updateGroupOrderInfoPopUpAutoDisplay(mActivity,
                    isGroupOrderInfoPopUpViewedInOrganizerTab);
            updateGroupOrderInfoPopUpAutoDisplayInModeSelectionScreen(mActivity,
                    isGroupOrderInfoPopUpViewedInModeSelectionScreen);
        }
        catch(Exception e)
        {
            // Any exception, for example from a null context, is logged at INFO and not rethrown,
            // so the caller cannot tell whether the reset finished.
            Logger.getLogger(GroupOrderSharedPreference.class.getName()).log(Level.INFO, MESSAGE, e );
        }
    }

    /**
     * Returns null when no participant id is stored, whereas getGroupOrderShoppingCartDetails uses
     * "" for the same key.
     */
    public static String getGOParticipantId(final Context mContext)
    {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(GROUP_ORDER_SHOPPING_CART_PARTICIPANT_ID, null);
    }
    /**
     * Returns true after either cart save method, until deleteSavedGroupOrderShoppingCartDetails
     * or Delete_GroupOrder_AllDetails runs; returns false if nothing was ever saved.
     */
    public static boolean isGroupOrderShoppingCartDetailsAvailableForUser(final Context mContext)
    {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(IS_GROUP_ORDER_SHOPPING_CART_DETAILS_SAVED, false);
    }

    /**
     * Writes the ids, item count, order type and saved flag in one commit so they are stored
     * together. Returns false if the disk write fails. goRequest must not be null, since its
     * getters are called directly.
     */
    public static boolean saveGroupOrderShoppingCartDetails
            (final Context context, final GO_GetGroupOrderEntity goRequest, final String orderType)
    {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = prefs.edit();
        mEditor.putString(GROUP_ORDER_SHOPPING_CART_GROUP_ID, goRequest.getGOId());
        mEditor.putString(GROUP_ORDER_SHOPPING_CART_PARTICIPANT_ID, goRequest.getPId());
        mEditor.putString(GROUP_ORDER_SHOPPING_CART_SITE_ID, goRequest.getSiteId());
        mEditor.putString(GROUP_ORDER_SHOPPING_CART_COUNT, goRequest.getGOSCItemCount());
        mEditor.putBoolean(IS_GROUP_ORDER_SHOPPING_CART_DETAILS_SAVED, true);
        mEditor.putString(SHOPPING_CART_ORDER_TYPE, orderType);
        return mEditor.commit();
    }

    /**
     * Writes the same keys as saveGroupOrderShoppingCartDetails except the item count, so any
     * count stored earlier keeps its value.
     */
    public static boolean SaveShoppingCartOrderType(final Context context, final String orderType,
     final String siteId, final String participantId, final String groupOrderId)
    {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = prefs.edit();
        mEditor.putString(SHOPPING_CART_ORDER_TYPE, orderType);
        mEditor.putString(GROUP_ORDER_SHOPPING_CART_GROUP_ID, groupOrderId);
        mEditor.putString(GROUP_ORDER_SHOPPING_CART_PARTICIPANT_ID, participantId);
        mEditor.putString(GROUP_ORDER_SHOPPING_CART_SITE_ID, siteId);
        mEditor.putBoolean(IS_GROUP_ORDER_SHOPPING_CART_DETAILS_SAVED, true);
        return mEditor.commit();
    }
    /**
     * Returns the whole file; callers look up SHOPPING_CART_ORDER_TYPE and choose their own
     * default.
     */
    public static SharedPreferences getShoppingCartOrderType(final Context mActivity)
    {
        SharedPreferences cre =  mActivity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return cre;
    }

    /**
     * Builds a new entity from the stored values, using "" for each missing key. After a delete it
     * returns an entity with four empty strings, never null.
     */
    public static GO_GetGroupOrderEntity getGroupOrderShoppingCartDetails(final Context context)
    {
        SharedPreferences savedValues = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        GO_GetGroupOrderEntity savedGroupOrderShoppingCartDetails = new GO_GetGroupOrderEntity();
        savedGroupOrderShoppingCartDetails.setGOId(savedValues.getString(GROUP_ORDER_SHOPPING_CART_GROUP_ID, ""));
        savedGroupOrderShoppingCartDetails.setPId(savedValues.getString(GROUP_ORDER_SHOPPING_CART_PARTICIPANT_ID, ""));
        savedGroupOrderShoppingCartDetails.setSiteId(savedValues.getString(GROUP_ORDER_SHOPPING_CART_SITE_ID, ""));
        savedGroupOrderShoppingCartDetails.setGOSCItemCount(savedValues.getString(GROUP_ORDER_SHOPPING_CART_COUNT, ""));
        return savedGroupOrderShoppingCartDetails;
    }

    /**
     * Removes only the item count; the ids, order type and saved flag remain.
     */
    public static void deleteGroupOrderShoppingCartCountDetails(final Context mActivity)
    {
        SharedPreferences shoppingcartGroupOrder = mActivity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = shoppingcartGroupOrder.edit();
        mEditor.remove(GROUP_ORDER_SHOPPING_CART_COUNT);
        mEditor.apply();

    }

    public static void updateGroupOrderShoppingCartCountDetails(final Context mActivity,
                                                                final String count)
    {
        SharedPreferences shoppingcartGroupOrder = mActivity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = shoppingcartGroupOrder.edit();
        // The remove and the put use the same key in one editor, and the key ends up holding the
        // new count; for example, a stored "5" becomes "3" after a call with "3".
        mEditor.remove(GROUP_ORDER_SHOPPING_CART_COUNT);
        mEditor.putString(GROUP_ORDER_SHOPPING_CART_COUNT, count);
        mEditor.apply();

    }

    /**
     * Returns null when no count is stored, for example after
     * deleteGroupOrderShoppingCartCountDetails.
     */
    public static String getGroupOrderShoppingCartCountDetails(final Context mActivity)
    {
        SharedPreferences prefs = mActivity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(GROUP_ORDER_SHOPPING_CART_COUNT, null);
    }


    /**
     * Removes every key that either cart save method writes. Afterwards
     * isGroupOrderShoppingCartDetailsAvailableForUser returns false and
     * getGroupOrderShoppingCartDetails returns empty strings.
     */
    public static void deleteSavedGroupOrderShoppingCartDetails(final Context mActivity)
    {
        SharedPreferences shoppingcartGroupOrder = mActivity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = shoppingcartGroupOrder.edit();
        mEditor.remove(GROUP_ORDER_SHOPPING_CART_GROUP_ID);
        mEditor.remove(GROUP_ORDER_SHOPPING_CART_PARTICIPANT_ID);
        mEditor.remove(GROUP_ORDER_SHOPPING_CART_SITE_ID);
        mEditor.remove(IS_GROUP_ORDER_SHOPPING_CART_DETAILS_SAVED);
        mEditor.remove(SHOPPING_CART_ORDER_TYPE);
        mEditor.remove(GROUP_ORDER_SHOPPING_CART_COUNT);
        mEditor.apply();

    }
    /**
     * Removes exactly the seven keys written by saveGroupOrderDetails_forDisplayin_menu and leaves
     * all other group order data in place.
     */
    public static void deleteSavedGroupOrderDetails_forDisplayin_menu(final Context context)

    {

        SharedPreferences shoppingcartGroupOrder = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = shoppingcartGroupOrder.edit();
        mEditor.remove(GROUP_ORDERCODE_MENU);
        mEditor.remove(GROUP_DESC_MENU);
        mEditor.remove(GROUP_ORDERLIMIT_MENU);
        mEditor.remove(GROUP_TIMEANDDATE_MENU);
        mEditor.remove(GROUP_ORDERNAME_MENU);
        mEditor.remove(GROUP_ORDERPTYPE);
        mEditor.remove(GROUP_OWNERNAME);
        mEditor.apply();
    }


    /**
     * Saves and gets the selected mode (toggle) for the group order:
     * saveToggleStatusForGroupOrder, getToggleStatusForGroupOrder.
     * Also saving and retrieving the site id.
     */
    public static boolean saveToggleStatusForGroupOrder (final String context,final Context mActivity) {


        // The String parameter named context is the value stored under TOGGLE_STATUSGROUPORDER.
        // Returns the commit result.
        SharedPreferences cre = mActivity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cre.edit();
        editor.putString(TOGGLE_STATUSGROUPORDER, context);

        return editor.commit();
    }

    /**
     * Returns the whole file; callers read TOGGLE_STATUSGROUPORDER from it.
     */
    public static SharedPreferences getToggleStatusForGroupOrder(final Context mActivity)
    {
        SharedPreferences cre =  mActivity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return cre;
    }
  /**
   * Uses apply, so there is no success result. Readers use getsaveGroupSite with
   * SITE_ID_FOR_GROUP_ORDER.
   */
  public static void saveGroupSite(final String siteId,final Context mActivity)
  {
        SharedPreferences cre = mActivity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = cre.edit();
        mEditor.putString(SITE_ID_FOR_GROUP_ORDER, siteId);
        mEditor.apply();
    }
    public static SharedPreferences getsaveGroupSite(final Context mActivity)
    {
        SharedPreferences cre =  mActivity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return cre;
    }

    /**
     * Saves, gets and deletes the group order limit, name and descriptions:
     * saveGroupOrder, getGroupOrder, deleteGroupOrder
     */
    public static void saveGroupOrder(final String limits,final String name ,final String description,final String GoDescription,final Context context) {


        // All four values are stored in one apply, and deleteGroupOrder removes the same four
        // keys.
        SharedPreferences cre = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = cre.edit();
        mEditor.putString(AMOUNTLIMITPERPERSON, limits);
        mEditor.putString(GROUPNAME, name);
        mEditor.putString(GROUPDESCRIPTION, description);
        mEditor.putString(GROUPCARDESCRIPTION,GoDescription);
        mEditor.apply();
    }
    /**
     * Callers read AMOUNTLIMITPERPERSON, GROUPNAME, GROUPDESCRIPTION and GROUPCARDESCRIPTION from
     * the returned file.
     */
    public static SharedPreferences getGroupOrder(final Context mActivity)
    {
        SharedPreferences cre =  mActivity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return cre;
    }

    public static void deleteGroupOrder(final Context mActivity)
    {
        SharedPreferences shoppingcartGroupOrder = mActivity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = shoppingcartGroupOrder.edit();
        mEditor.remove(AMOUNTLIMITPERPERSON);
        mEditor.remove(GROUPNAME);
        mEditor.remove(GROUPDESCRIPTION);
        mEditor.remove(GROUPCARDESCRIPTION);
        mEditor.apply();
    }

    /**
     * Saving and retrieving the order time and date.
     * Also saving and retrieving the order type.
     */
    public static boolean savegroupordettimeanddate(final String mtime, final String mdate,final Context mActivity) {
        // Time and date are committed together through the shared static editor. The result
        // reports whether the disk write succeeded.
        SharedPreferences savetimeanddate = mActivity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        groupordertimeanddate = savetimeanddate.edit();
        groupordertimeanddate.putString(ORDERTIME, mtime);
        groupordertimeanddate.putString(ORDERDATE, mdate);

        return groupordertimeanddate.commit();
    }
    public static void saveGroupOrderDate(final String date,final Context mContext)
    {
        // Writes only the date, so any time stored earlier stays unchanged.
        SharedPreferences preferences = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        groupordertimeanddate = preferences.edit();
        groupordertimeanddate.putString(ORDERDATE,date);
        groupordertimeanddate.apply();
    }

    /**
     * Callers read ORDERTIME and ORDERDATE from the returned file.
     */
    public static SharedPreferences getgroupordettimeanddate(final Context mActivity)
    {
        SharedPreferences savetimeanddate = mActivity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return savetimeanddate;
    }

    /**
     * The mode and the position are saved together under ORDERTYPE and POSITION.
     */
    public static void savegroupmode(final String mode,final String position,final Context mActivity)
    {
        SharedPreferences cre = mActivity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = cre.edit();
        mEditor.putString(ORDERTYPE, mode);
        mEditor.putString(POSITION,position);
        mEditor.apply();
    }
    public static SharedPreferences getgroupmode(final Context mActivity)
    {
        SharedPreferences savemode=mActivity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return savemode;
    }

    /**
     * The key is a literal, not a declared constant, so readers must use the same exact string. A
     * null editMode throws NullPointerException when it is unboxed for putBoolean.
     */
    public static boolean saveShoppingItemEditMode(final Boolean editMode,final Context mContext)
    {
        SharedPreferences cre = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = cre.edit();
        mEditor.putBoolean("shoppingCartItemEditMode", editMode);
        return mEditor.commit();

    }

    /**
     * The code and the id are stored together, and deleteGroupOrderCode removes both.
     */
    public static void saveGroupOrderDetails(final Context context, final String groupOrderCode,
                                             final String groupOrderId) {

        SharedPreferences groupOrderPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = groupOrderPreferences.edit();
        mEditor.putString(GROUP_ORDER_CODE, groupOrderCode);
        mEditor.putString(GROUP_ORDER_ID, groupOrderId);
        mEditor.apply();
    }
    /**
     * Returns null when no code is saved or after deleteGroupOrderCode.
     */
    public static String getGroupOrderCode(final Context context) {

        SharedPreferences groupOrderPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return groupOrderPreferences.getString(GROUP_ORDER_CODE, null);

    }

    public static void deleteGroupOrderCode(final Context context)
    {
        SharedPreferences shoppingcartGroupOrder = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = shoppingcartGroupOrder.edit();
        mEditor.remove(GROUP_ORDER_ID);
        mEditor.remove(GROUP_ORDER_CODE);
        mEditor.apply();
    }

    /**
     * The seven menu values are committed together. Returns whether the write succeeded.
     */
    public static boolean saveGroupOrderDetails_forDisplayin_menu
    (final String groupOrderCode, final String grpOrderDescription, final String orderAmount,
            final String orderDateandtime, final String groupOrderName, final String groupOrdertype,
            final String responderName, final Context context) {

        SharedPreferences groupOrderPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = groupOrderPreferences.edit();
        mEditor.putString(GROUP_ORDERCODE_MENU, groupOrderCode);
        mEditor.putString(GROUP_DESC_MENU, grpOrderDescription);
        mEditor.putString(GROUP_ORDERLIMIT_MENU, orderAmount);
        mEditor.putString(GROUP_TIMEANDDATE_MENU, orderDateandtime);
        mEditor.putString(GROUP_ORDERNAME_MENU, groupOrderName);
        mEditor.putString(GROUP_ORDERPTYPE, groupOrdertype);
        mEditor.putString(GROUP_OWNERNAME, responderName);

        return mEditor.commit();
    }

    /**
     * Callers read the GROUP_*_MENU, GROUP_ORDERPTYPE and GROUP_OWNERNAME keys from the returned
     * file.
     */
    public static SharedPreferences getGroupOrderDetails_forDisplayin_menu(final Context context) {
        SharedPreferences groupOrderPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return groupOrderPreferences;
    }

    public static void saveGroupOrderNonViewedOrdersCount
            (final Context context, final int nonViewedOrderCount) {
        SharedPreferences groupOrderPreferences = context.getSharedPreferences
                (PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = groupOrderPreferences.edit();
        mEditor.putInt(GROUP_ORDER_NOT_VIEWED_ORDERS, nonViewedOrderCount);
        mEditor.apply();
    }

    /**
     * Returns 0 when no count was ever saved or after Delete_GroupOrder_AllDetails.
     */
    public static int getGroupOrderNonViewedOrderCount(final Context context) {
        SharedPreferences groupOrderPreferences = context.getSharedPreferences
                (PREF_NAME, Context.MODE_PRIVATE);

        return groupOrderPreferences.getInt(GROUP_ORDER_NOT_VIEWED_ORDERS, 0);
    }

    /**
     * This flag survives Delete_GroupOrder_AllDetails, which reads it and writes it back.
     */
    public static void updateCreateGroupOrderPopUpAutoDisplay
            (final Context context, final boolean isPopUpViewed) {

        SharedPreferences groupOrderPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = groupOrderPreferences.edit();
        mEditor.putBoolean(IS_CREATE_ORDER_POP_UP_DISPLAYED, isPopUpViewed);
        mEditor.apply();
    }

    /**
     * Defaults to false when the flag was never written.
     */
    public static boolean isCreateOrderPopUpAutoDisplayEnabled(final Context context) {
        SharedPreferences groupOrderPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return groupOrderPreferences.getBoolean(IS_CREATE_ORDER_POP_UP_DISPLAYED, false);
    }



    public static void updateGroupOrderInfoPopUpAutoDisplay(
            final Context context, final boolean isPopUpViewed) {

        SharedPreferences groupOrderPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = groupOrderPreferences.edit();
        mEditor.putBoolean(IS_GROUP_ORDER_INFO_POP_DISPLAYED_IN_ORGANIZER_TAB, isPopUpViewed);
        mEditor.apply();
    }

    public static boolean isGroupOrderInfoPopUpAutoDisplayEnabled(final Context context) {

        // A null context falls back to the application-wide context from BjsApplication. This is
        // the only reader here that accepts null; the others throw NullPointerException on a null
        // context.
        Context myFullyCapableContext;

        if (context==null) {
            myFullyCapableContext = BjsApplication.Companion.getContext();
        } else {
            myFullyCapableContext = context;
        }

        SharedPreferences groupOrderPreferences = myFullyCapableContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return groupOrderPreferences.getBoolean(IS_GROUP_ORDER_INFO_POP_DISPLAYED_IN_ORGANIZER_TAB, false);
    }

    /**
     * This flag also survives Delete_GroupOrder_AllDetails.
     */
    public static void updateGroupOrderInfoPopUpAutoDisplayInModeSelectionScreen(
            final Context context, final boolean isPopUpViewed) {

        SharedPreferences groupOrderPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = groupOrderPreferences.edit();
        mEditor.putBoolean(IS_GROUP_ORDER_INFO_POP_DISPLAYED_IN_MODE_SELECTION, isPopUpViewed);
        mEditor.apply();
    }

    /**
     * Defaults to false when the flag was never written.
     */
    public static boolean isGroupOrderInfoPopUpAutoDisplayEnabledInModeSelectionScreen
            (final Context context) {
        SharedPreferences groupOrderPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return groupOrderPreferences.getBoolean(IS_GROUP_ORDER_INFO_POP_DISPLAYED_IN_MODE_SELECTION
                , false);
    }



}
