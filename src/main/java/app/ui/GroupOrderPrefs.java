/*
 * Static helpers over one private SharedPreferences file named "grouporder" that holds group order
 * state: cart identifiers and count, group and menu details, order time, a toggle, and popup-shown
 * flags. Writers and readers agree only through the key strings, so a key renamed in one place
 * must be renamed in its pair. Some writers use apply (asynchronous disk write) and others use
 * commit (synchronous). resetPopupFlags wipes the file except for three popup flags.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;

import java.util.logging.Level;
import java.util.logging.Logger;

public class GroupOrderPrefs {


    /**
     * Holds the editor from the most recent saveOrderTimeDate call, which is the only shown
     * assignment.
     */
    public static Editor lastEditor;

    /**
     * True only after saveGroupOrder or saveShoppingCart; clearShoppingCart and resetPopupFlags
     * remove the flag, so it reads false again.
     */
    public static boolean isShoppingCartSaved(Context context) {
        return context.getSharedPreferences("grouporder", Context.MODE_PRIVATE).getBoolean("IS_GROUP_ORDER_SHOPPING_CART_DETAILS_SAVED", false);
    }

    /**
     * Rebuilds the entity from the four keys saveGroupOrder writes, using the same key-to-field
     * pairing. Absent keys give "" rather than null, so after a clear every field is empty.
     */
    public static GO_GetGroupOrderEntity getGroupOrder(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("grouporder", Context.MODE_PRIVATE);
        GO_GetGroupOrderEntity mGO_GetGroupOrderEntity = new GO_GetGroupOrderEntity();

        mGO_GetGroupOrderEntity.setGOId(sharedPreferences.getString("GROUP_ORDER_SHOPPING_CART_ITEM_COUNT", ""));
        mGO_GetGroupOrderEntity.setPId(sharedPreferences.getString("GROUP_ORDER_SHOPPING_CART_PARTICIPANT_ID", ""));
        mGO_GetGroupOrderEntity.setSiteId(sharedPreferences.getString("GROUP_ORDER_SHOPPING_CART_SITE_ID", ""));
        mGO_GetGroupOrderEntity.setGOSCItemCount(sharedPreferences.getString("GROUP_ORDER_SHOPPING_CART_COUNT", ""));

        return mGO_GetGroupOrderEntity;
    }

    /**
     * Unlike getGroupOrder, this returns null when no participant id is stored.
     */
    public static String getParticipantId(Context context) {
        return context.getSharedPreferences("grouporder", Context.MODE_PRIVATE).getString("GROUP_ORDER_SHOPPING_CART_PARTICIPANT_ID", null);
    }

    /**
     * The only method here that accepts a null context; it falls back to the application context.
     */
    public static boolean isOrganizerPopupShown(Context context) {
        if (context == null)
            context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("grouporder", Context.MODE_PRIVATE).getBoolean("IS_GROUP_ORDER_INFO_POP_DISPLAYED_IN_ORGANIZER_TAB", false);
    }

    /**
     * Returns 0 when the key is absent.
     */
    public static int getNotViewedOrderCount(Context context) {
        return context.getSharedPreferences("grouporder", Context.MODE_PRIVATE).getInt("GROUP_ORDER_NOT_VIEWED_ORDERS", 0);
    }

    /**
     * Returns null when absent. saveGroupOrder and saveShoppingCartCount write it;
     * clearShoppingCart and clearShoppingCartCount remove it.
     */
    public static String getShoppingCartCount(Context context) {
        return context.getSharedPreferences("grouporder", Context.MODE_PRIVATE).getString("GROUP_ORDER_SHOPPING_CART_COUNT", null);
    }

    /**
     * Uses SITE_ID_FOR_GROUP_ORDER, a different key from the cart site id that getGroupOrder
     * reads.
     */
    public static void saveSiteId(Context context, String siteId) {
        Editor mEditor = context.getSharedPreferences("grouporder", Context.MODE_PRIVATE).edit();
        mEditor.putString("SITE_ID_FOR_GROUP_ORDER", siteId);
        mEditor.apply();
    }

    /**
     * clearGroupDetails removes exactly these four keys.
     */
    public static void saveGroupDetails(Context context, String Amount, String groupName, String groupdDescription, String desc) {

        Editor mEditor = context.getSharedPreferences("grouporder", Context.MODE_PRIVATE).edit();
        mEditor.putString("amount_limit_perperson", Amount);
        mEditor.putString("group_name", groupName);
        mEditor.putString("group_description", groupdDescription);
        mEditor.putString("GOCarDescription", desc);
        mEditor.apply();
    }


    /**
     * This method and the getGroupPrefs, getOrderPrefs, getCartPrefs and getFragmentPrefs methods
     * all return the same "grouporder" file, so writes through any one are visible to the others.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("grouporder", Context.MODE_PRIVATE);

    }

    /**
     * Written with commit, so the call blocks until the disk write finishes. clearMenuDetails
     * removes the same seven keys.
     */
    public static void saveMenuDetails(Context context, String orderCode, String groupDescription, String amount, String time, String types, String groupOrderType, String GroupOwnerName) {
        Editor mEditor = context.getSharedPreferences("grouporder", Context.MODE_PRIVATE).edit();

        mEditor.putString("GroupOrderCode_Menu", orderCode);
        mEditor.putString("GroupDesc_Menu", groupDescription);
        mEditor.putString("OrderLimit_Menu", amount);
        mEditor.putString("TimeandDate_Menu", time);
        mEditor.putString("GroupOrderName_Menu", types);
        mEditor.putString("GroupOrdertype", groupOrderType);
        mEditor.putString("GroupOwnerName", GroupOwnerName);

        // The boolean result of commit is discarded.
        mEditor.commit();
    }

    public static void saveToggleStatus(Context context, String togglestatus) {
        Editor mEditor = context.getSharedPreferences("grouporder", Context.MODE_PRIVATE).edit();

        mEditor.putString("Togglestatus", togglestatus);
        mEditor.commit();
    }

    public static void clearGroupDetails(Context context) {
        Editor mEditor = context.getSharedPreferences("grouporder", Context.MODE_PRIVATE).edit();
        mEditor.remove("amount_limit_perperson");
        mEditor.remove("group_name");
        mEditor.remove("group_description");
        mEditor.remove("GOCarDescription");
        mEditor.apply();
    }

    public static void clearMenuDetails(Context context) {
        Editor mEditor = context.getSharedPreferences("grouporder", Context.MODE_PRIVATE).edit();
        mEditor.remove("GroupOrderCode_Menu");
        mEditor.remove("GroupDesc_Menu");
        mEditor.remove("OrderLimit_Menu");
        mEditor.remove("TimeandDate_Menu");
        mEditor.remove("GroupOrderName_Menu");
        mEditor.remove("GroupOrdertype");
        mEditor.remove("GroupOwnerName");
        mEditor.apply();
    }

    /**
     * The three flags are read before the clear because reading afterwards would return the false
     * defaults. Changes from apply reach the in-memory map at once, so each later edit sees the
     * cleared state. An exception is logged at INFO level and stops the sequence at the step where
     * it happened.
     */
    public static void resetPopupFlags(Context context) {
        try {
            SharedPreferences pref = context.getSharedPreferences("grouporder", Context.MODE_PRIVATE);
            boolean isCreateOrderPopupDisplayed = pref.getBoolean("IS_CREATE_ORDER_POP_UP_DISPLAYED", false);
            boolean isGroupOrderInfoPopUpDisplayedInOrganizerTab = isOrganizerPopupShown(context);
            boolean isGroupOrderInfoPopUpDisplayedInModeSelection = pref.getBoolean("IS_GROUP_ORDER_INFO_POP_DISPLAYED_IN_MODE_SELECTION", false);

            Editor mEditor = context.getSharedPreferences("grouporder", Context.MODE_PRIVATE).edit();
            // Removes every key in the file, including cart, group, menu, toggle and edit-mode
            // entries.
            mEditor.clear();
            mEditor.apply();

            Editor mEditor1 = context.getSharedPreferences("grouporder", Context.MODE_PRIVATE).edit();
            mEditor1.putBoolean("IS_CREATE_ORDER_POP_UP_DISPLAYED", isCreateOrderPopupDisplayed);
            mEditor1.apply();

            Editor mEditor2 = context.getSharedPreferences("grouporder", Context.MODE_PRIVATE).edit();
            mEditor2.putBoolean("IS_GROUP_ORDER_INFO_POP_DISPLAYED_IN_ORGANIZER_TAB", isGroupOrderInfoPopUpDisplayedInOrganizerTab);
            mEditor2.apply();

            Editor mEditor3 = context.getSharedPreferences("grouporder", Context.MODE_PRIVATE).edit();
            mEditor3.putBoolean("IS_GROUP_ORDER_INFO_POP_DISPLAYED_IN_MODE_SELECTION", isGroupOrderInfoPopUpDisplayedInModeSelection);
            mEditor3.apply();

        } catch (Exception e) {
            Logger.getLogger(GroupOrderPrefs.class.getName()).log(Level.INFO, "Unexpected Exception in processing!", e);
        }

    }

    /**
     * Both values are stored as strings.
     */
    public static void saveOrderTypePosition(Context context, String OrderType, String position) {

        Editor mEditor = context.getSharedPreferences("grouporder", Context.MODE_PRIVATE).edit();
        mEditor.putString("OrderType", OrderType);
        mEditor.putString("position", position);
        mEditor.apply();
    }

    public static void saveOrderTimeDate(Context context, String ordertime, String orderDate) {

        // The editor is kept in the static field so it stays reachable after this call.
        lastEditor = context.getSharedPreferences("grouporder", Context.MODE_PRIVATE).edit();

        lastEditor.putString("ordertime", ordertime);
        lastEditor.putString("orderdate", orderDate);
        lastEditor.commit();

    }


    /**
     * Also marks the cart as saved and records the order type; saveShoppingCart writes the same
     * keys except the count.
     */
    public static void saveGroupOrder(Context context, GO_GetGroupOrderEntity entity, String orderType) {
        Editor mEditor = context.getSharedPreferences("grouporder", Context.MODE_PRIVATE).edit();
        mEditor.putString("GROUP_ORDER_SHOPPING_CART_ITEM_COUNT", entity.getGOId());
        mEditor.putString("GROUP_ORDER_SHOPPING_CART_PARTICIPANT_ID", entity.getPId());
        mEditor.putString("GROUP_ORDER_SHOPPING_CART_SITE_ID", entity.getSiteId());
        mEditor.putString("GROUP_ORDER_SHOPPING_CART_COUNT", entity.getGOSCItemCount());
        mEditor.putBoolean("IS_GROUP_ORDER_SHOPPING_CART_DETAILS_SAVED", true);
        mEditor.putString("SHOPPING_CART_ORDER_TYPE", orderType);
        mEditor.commit();
    }


    /**
     * Leaves GROUP_ORDER_SHOPPING_CART_COUNT untouched, so a previously saved count survives.
     */
    public static void saveShoppingCart(Context context, String orderType, String siteId, String participantId, String GO_Id) {
        Editor mEditor = context.getSharedPreferences("grouporder", Context.MODE_PRIVATE).edit();
        mEditor.putString("SHOPPING_CART_ORDER_TYPE", orderType);
        mEditor.putString("GROUP_ORDER_SHOPPING_CART_ITEM_COUNT", GO_Id);
        mEditor.putString("GROUP_ORDER_SHOPPING_CART_PARTICIPANT_ID", participantId);
        mEditor.putString("GROUP_ORDER_SHOPPING_CART_SITE_ID", siteId);
        mEditor.putBoolean("IS_GROUP_ORDER_SHOPPING_CART_DETAILS_SAVED", true);
        mEditor.commit();
    }

    public static void saveShoppingCartCount(Context context, String mShoppingCartCount) {
        Editor mEditor = context.getSharedPreferences("grouporder", Context.MODE_PRIVATE).edit();
        // The put in the same edit overrides this remove, so the key ends up holding the new
        // value.
        mEditor.remove("GROUP_ORDER_SHOPPING_CART_COUNT");
        mEditor.putString("GROUP_ORDER_SHOPPING_CART_COUNT", mShoppingCartCount);
        mEditor.apply();
    }

    public static void clearShoppingCartCount(Context context) {
        Editor mEditor = context.getSharedPreferences("grouporder", Context.MODE_PRIVATE).edit();
        mEditor.remove("GROUP_ORDER_SHOPPING_CART_COUNT");
        mEditor.apply();
    }

    /**
     * Removes the six cart keys, leaving popup flags and group, menu and order details in place.
     */
    public static void clearShoppingCart(Context context) {
        Editor mEditor = context.getSharedPreferences("grouporder", Context.MODE_PRIVATE).edit();
        mEditor.remove("GROUP_ORDER_SHOPPING_CART_ITEM_COUNT");
        mEditor.remove("GROUP_ORDER_SHOPPING_CART_PARTICIPANT_ID");
        mEditor.remove("GROUP_ORDER_SHOPPING_CART_SITE_ID");
        mEditor.remove("IS_GROUP_ORDER_SHOPPING_CART_DETAILS_SAVED");
        mEditor.remove("SHOPPING_CART_ORDER_TYPE");
        mEditor.remove("GROUP_ORDER_SHOPPING_CART_COUNT");
        mEditor.apply();
    }

    /**
     * No method here sets this flag back to false; only the clear in resetPopupFlags removes it.
     */
    public static void setShoppingCartEditMode(Context context) {
        Editor mEditor = context.getSharedPreferences("grouporder", Context.MODE_PRIVATE).edit();
        mEditor.putBoolean("shoppingCartItemEditMode", true);
        mEditor.commit();
    }

    public static SharedPreferences getGroupPrefs(Context context) {

        return context.getSharedPreferences("grouporder", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getOrderPrefs(Context context) {
        return context.getSharedPreferences("grouporder", Context.MODE_PRIVATE);

    }

    public static SharedPreferences getCartPrefs(Context context) {
        return context.getSharedPreferences("grouporder", Context.MODE_PRIVATE);
    }

    /**
     * Takes an activity instead of a context but opens the same file.
     */
    public static SharedPreferences getFragmentPrefs(FragmentActivity getActivity) {
        return getActivity.getSharedPreferences("grouporder",Context.MODE_PRIVATE);

    }


}
