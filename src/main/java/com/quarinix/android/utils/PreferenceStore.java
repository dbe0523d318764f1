/*
 * Keeps the app's state in Android SharedPreferences files. Most static methods turn a null
 * Context into the application context, open a named file and write one or more keys with commit()
 * (a synchronous disk write) or apply() (memory at once, disk in the background). The main file is
 * "Memory", which holds the session, order, site and profile values. "Memoryversion" holds
 * check-in, wait-list, version and primary-address values, "MemoryBC" and "MemoryBa" hold beer
 * club data, and several small files hold guest and other data. A lazily created singleton wraps
 * the "app_prefs" file for the few instance methods. getAuthTokenDecrypted Base64-decodes and
 * XXTEA-decrypts a stored token, and the many alias methods near the end delegate to the fuller
 * methods or to the private memory helpers.
 */
package com.quarinix.android.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.ui.FragmentTransactionHelper;


import com.quarinix.android.bjsentities.DeliveryAllTimeList;
import com.quarinix.android.bjsentities.Membership;
import com.quarinix.android.bjsrestaurant.BjsApplication;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Warnings are suppressed for the whole class. The boolean that commit() returns to report whether
 * the disk write succeeded is ignored by every caller in this class, so a failed write goes
 * unnoticed here.
 */
@SuppressWarnings({ "unused", "UnusedReturnValue", "SpellCheckingInspection" })
public final class PreferenceStore {
    // The beer club address keys are shared by saveBeerClubAddress, saveBeerClubUser and
    // saveBeerClubDetails, which writes the same strings as literals. Whichever of these runs last
    // decides the stored address in "MemoryBC".
    private static final java.lang.String BEERCLUB_BC_ADDRESS1 = "bcAddress1";
    private static final java.lang.String BEERCLUB_BC_ADDRESS2 = "bcAddress2";
    private static final java.lang.String BEERCLUB_BC_CITY = "bcCity";
    // Written only by saveUserDetails, into "Memory", next to the other profile keys.
    private static final java.lang.String MOST_VISITED = "mostvisited_bj_location";
    // Written by saveDeliveryInstructions into "Memory". A reader must use this exact string,
    // because keys are case-sensitive.
    private static final java.lang.String DELIVERY_INSTRUCTIONS = "deliveryinstructions";
    private static final java.lang.String SITEID = "siteid";
    private static final java.lang.String SITEADDRESS = "siteaddress";
    // The loyalty check flag. saveLoyaltyCheck writes it and setRegisteredUser delegates there, so
    // both reach the same boolean in "Memory".
    private static final java.lang.String CHECKLOAYALITY = "checkLoayality";
    private static final java.lang.String SPECIALINSTRUCTIONS = "specialinstructions";
    // Stored as a boolean by saveTableNo, together with the table number and the device date.
    private static final java.lang.String EDITOPTION = "editOption";
    // The guest keys live in "prefNameForGuestUser", a file apart from "Memory". Clearing "Memory"
    // therefore leaves the guest's name and email in place.
    private static final java.lang.String GUESTFIRSTNAME = "guestuserfirstname";
    private static final java.lang.String GUESTLASTNAME = "guestuserlastname";
    private static final java.lang.String GUESTEMAIL = "guestuseremail";
    // Shared by saveGuestUserDetails and saveGuestAddress. Both write it, so the phone number from
    // whichever call ran last is the one kept.
    private static final java.lang.String MOBILENUMBER = "phonenumber";
    private static final java.lang.String STREETADDRESS1 = "streetAddressOne";
    private static final java.lang.String STREETADDRESS2 = "streetAddressTwo";
    private static final java.lang.String CITY = "city";
    private static final java.lang.String STATE = "state";
    // Used in three files: the guest file through saveGuestAddress, "Memory" through
    // saveUserDetails and "MemoryBC" through saveBeerClubUser. Each file keeps its own value.
    private static final java.lang.String ZIPCODE = "zipcode";
    // Written by saveSiteDetails and saveSelectedLocation. clearSiteData and
    // resetRestaurantDetails remove it together with the site's address key.
    private static final java.lang.String WAITNO = "waitno";
    public static SharedPreferences.Editor settingsEditor;
    // Set only inside getInstance, to the "app_prefs" file. The instance methods read through it,
    // so an object made with new instead of getInstance leaves it null and those methods throw
    // NullPointerException.
    public SharedPreferences preferences;
    /** The same file as {@link #preferences}. */
    public SharedPreferences prefs;
    // These editor fields are reassigned by the save methods that use them, so each holds the
    // editor from the latest such call. Several methods that write different files share one
    // field; for example, forgotEditor is used for both "forgot" and "Memory".
    public static SharedPreferences.Editor premierEditor;
    public static SharedPreferences.Editor memoryEditor;
    public static SharedPreferences.Editor cartEditor;
    public static SharedPreferences.Editor deliveryEditor;
    // Created on the first getInstance call and kept for the life of the process. It is only read
    // back through getInstance.
    public static PreferenceStore instance;
    public static SharedPreferences.Editor dateTimeEditor;
    public static SharedPreferences.Editor buttonEditor;
    public static SharedPreferences.Editor tableEditor;
    public static SharedPreferences.Editor forgotEditor;
    public static SharedPreferences.Editor guestEditor;
    public static SharedPreferences.Editor beerClubEditor;
    public static SharedPreferences.Editor toggleEditor;
    public static SharedPreferences.Editor beerClubToggleEditor;
    public static SharedPreferences.Editor orderEditor;
    public static SharedPreferences.Editor beerClubAddressEditor;
    public static SharedPreferences.Editor sessionEditor;

    // A null activity falls back to the application context. Mode 0 is the same value as
    // Context.MODE_PRIVATE, which is why some calls below pass 0 and others the constant. commit()
    // blocks until the flag is on disk.
    public static void savePremierRewardsToggle(boolean isToggled, FragmentActivity activity) {
        premierEditor = (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences(
                "Memory",
                0
        ).edit();
        premierEditor.putBoolean("text_premier_rewards_toggle_button", isToggled);
        premierEditor.commit();
    }

    // The context matters only on the first call, when it picks the process to open "app_prefs"
    // in. Later calls return the cached object whatever is passed. The check-and-create step has
    // no synchronization.
    public static PreferenceStore getInstance(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        if (instance == null) {
            instance = new PreferenceStore();
            // "app_prefs" is the same file saveMenuDataReady writes through the application
            // object, so getBoolean("menu_data_ready") on this instance reads that flag.
            instance.preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
            // Both fields hold the same SharedPreferences object, so a write through one is seen
            // through the other.
            instance.prefs = instance.preferences;
        }
        return instance;
    }

    // Returns "" when saveCateringUtensilButton has never run. Callers compare against "" to tell
    // "never chosen" apart from a stored value.
    public static String getCateringUtensilButton(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("cateringutensilButton", "");
    }

    // Opens "app_prefs" through the application object rather than through a caller's context.
    // Passing a null Boolean throws NullPointerException when it is unboxed for putBoolean.
    public static void saveMenuDataReady(Boolean status) {
        SharedPreferences.Editor editor = (BjsApplication.Companion
              .getInstance())
              .getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
              .edit();
        editor.putBoolean("menu_data_ready", status).apply();
    }

    // Clears every key in "MemoryPp", which is the membership JSON and its flag from
    // savePizookiePass. There is no null fallback here: a null context throws.
    public static void clearPpPrefs(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MemoryPp", Context.MODE_PRIVATE).edit();
        editor.clear().commit();
    }

    // Reuses dateTimeEditor even though it writes a car model. getCarModel reads the value back
    // with "" as the default.
    public static void saveCarModel(@Nullable Context context, String carModel) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        dateTimeEditor = context.getSharedPreferences("Memory", Context.MODE_PRIVATE).edit();
        dateTimeEditor.putString("CARMODEL", carModel);
        dateTimeEditor.commit();
    }

    public static String getCarModel(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("CARMODEL", "");
    }

    // Returns true only after saveMenuFromReorder has stored the flag. removeMenuFromReorder
    // deletes the key, which brings back the default false.
    public static boolean isMenuFromReorder(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences(
                "Memory",
                Context.MODE_PRIVATE
        ).getBoolean(
                "IS_MENU_FROM_REORDER_FRAGMENT",
                false
        );
    }

    // Stored as text exactly as the caller formats it. No parsing or rounding happens here.
    public static void saveSubTotal(@Nullable Context context, String subTotal) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "Memory",
                Context.MODE_PRIVATE
        ).edit();
        editor.putString("sub_total", subTotal);
        editor.commit();
    }

    // Returns "" until saveSecurityToken has run. Because that method uses apply(), a read right
    // after it in the same process already sees the new token, even before the disk write
    // finishes.
    public static String getSecurityToken(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences(
                "Memory",
                Context.MODE_PRIVATE
        ).getString(
                "SECURITY_TOKEN_FOR_HEADER",
                ""
        );
    }

    // The redeem points are stored as a string in "Memory", apart from "points", "current_points"
    // and "progress_points".
    public static void saveRedeemPoints(FragmentActivity activity, String redeemPoints) {
        SharedPreferences.Editor editor = (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences(
                "Memory",
                Context.MODE_PRIVATE
        ).edit();
        editor.putString("redeem_points", redeemPoints);
        editor.commit();
    }

    // Returns "home" when the key is missing, which is also the state after
    // removePreviousFragmentJoin. savePreviousFragmentJoin sets it to "participantsfragment".
    public static String getPreviousFragmentName(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences(
                "Memory",
                Context.MODE_PRIVATE
        ).getString(
                "PREVIOUS_FRAGMENT_NAME_FOR_JOIN_GO_FRAGMENT",
                "home"
        );
    }

    // saveGuestCustomerId writes "customerIdGuestUser" into this file, and
    // getIntegrationPreference returns the same file.
    public static SharedPreferences getGuestCustomerPrefs(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("guestUserCustomerId", Context.MODE_PRIVATE);
    }

    // Both values go into one editor and one commit, so a reader never sees a new time with an old
    // date. saveDateAndTime and saveSelectedTime route here, each with its own parameter order.
    public static void saveOrderTime(@Nullable Context context, String orderTime, String orderDate) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        orderEditor = context.getSharedPreferences(
                "Memory",
                Context.MODE_PRIVATE
        ).edit();
        orderEditor.putString("ordertime", orderTime);
        orderEditor.putString("orderdate", orderDate);
        orderEditor.commit();
    }

    // Takes a ContextWrapper rather than a Context. saveOrderValidTime writes the same two keys
    // with apply(), so either method updates the same pair.
    public static void saveOrderLastValid(String lastValidTime, String lastValidDate, ContextWrapper context) {
        orderEditor = (context == null ? BjsApplication.Companion.getAppContext() :context).getSharedPreferences(
                "Memory",
                Context.MODE_PRIVATE
        ).edit();
        orderEditor.putString("orderlastvalidtime", lastValidTime);
        orderEditor.putString("orderlastvaliddate", lastValidDate);
        orderEditor.commit();
    }

    // Writes the same "seekbar" key that saveSeekbarTimeDate writes along with time, date and car
    // description.
    public static void saveSeekbar(@Nullable Context context, String seekbar) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        dateTimeEditor = context.getSharedPreferences("Memory", 0).edit();
        dateTimeEditor.putString("seekbar", seekbar);
        dateTimeEditor.commit();
    }

    // Parameters come in the order date, time, but they are stored under "time" and "date".
    // saveSeekbarTimeDate overwrites the same two keys.
    public static void saveDateTime(String date, String time, FragmentActivity activity) {
        dateTimeEditor = (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences("Memory", 0).edit();
        dateTimeEditor.putString("time", time);
        dateTimeEditor.putString("date", date);
        dateTimeEditor.commit();
    }

    // The "current_points" key is separate from "points", which savePoints writes, and from
    // "progress_points". savePointBalance delegates here.
    public static void saveCurrentPoints(Context context, String points) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences("Memory", 0).edit();
        editor.putString("current_points", points);
        editor.commit();
    }

    // savePremierRewardStatus(FragmentActivity, String) routes here, so both names update
    // "progress_points".
    public static void saveProgressPoints(FragmentActivity activity, String points) {
        SharedPreferences.Editor editor = (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences("Memory", 0).edit();
        editor.putString("progress_points", points);
        editor.commit();
    }

    // Reads the platform's secure setting by its literal name "android_id". getDeviceId,
    // getDeviceUuid and DeviceUUID all return this value.
    public static String getAndroidId(@Nullable Context context) {
        if (context == null) {
            context = BjsApplication.Companion.getAppContext();
        }
        return Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    // Within one process getSharedPreferences hands back the same object for the same name. Edits
    // made through this or any other "Memory" getter below are therefore visible to all of them.
    public static SharedPreferences getMemoryPrefs(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("Memory", 0);
    }

    public static void saveCategoryId(@Nullable Context context, String categoryId) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "Memory",
                Context.MODE_PRIVATE
        ).edit();
        editor.putString("categoryid", categoryId);
        editor.commit();
    }

    // Same file as getMemoryPrefs. The only difference is the activity-typed parameter with its
    // own null fallback.
    public static SharedPreferences getMemoryPrefsForFragment(FragmentActivity activity) {
        return (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences("Memory", 0);
    }

    // Falls back to the application object from getInstance() rather than getAppContext(). The
    // flag lives alone in its own "noTimeAvailableForDelivery" file.
    public static void saveNoTimeDeliveryFlag(
            @Nullable Context context, boolean noTimeAvailableForDelivery
    ) {
        if (context == null) context = BjsApplication.Companion.getInstance();
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "noTimeAvailableForDelivery",
                Context.MODE_PRIVATE
        ).edit();
        editor.putBoolean("noTimeDeliveryFlagKey", noTimeAvailableForDelivery);
        editor.commit();
    }

    // Stores the reward state string in "Memory" with commit().
    public static void saveRewardState(FragmentActivity activity, String rewardState) {
        SharedPreferences.Editor editor = (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences(
                "Memory",
                Context.MODE_PRIVATE
        ).edit();
        editor.putString("reward_state", rewardState);
        editor.commit();
    }

    // Opens "Memoryversion", the file for check-in, wait-list, version and primary-address keys.
    // It is not cleared by clearMemoryPrefs.
    public static SharedPreferences getVersionPrefsForMemoryVersion(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("Memoryversion", 0);
    }

    // Returns null instead of throwing when opening the file fails. Callers must handle that;
    // saveOrderType leaves it to its own catch block, which swallows the resulting
    // NullPointerException.
    public static SharedPreferences getMemoryPrefsSafe(@Nullable Context context) {
        if (context == null) {
            context = BjsApplication.Companion.getAppContext();
        }
        try {
            return context.getSharedPreferences(
                    "Memory",
                    Context.MODE_PRIVATE
            );
        }
        catch (Exception err) {
            return null;
        }
    }

    // Opens a file named "SAVE_WAIT_LIST_POSITION". saveWaitListPosition writes a key in
    // "Memoryversion" instead, so the two do not meet. The activity must not be null.
    public static SharedPreferences getWaitListPositionPrefs(FragmentActivity activity) {
        return activity.getSharedPreferences("SAVE_WAIT_LIST_POSITION",0);
    }

    // Written with apply(). getSecurityToken reads it back with "" as the default.
    public static void saveSecurityToken(@Nullable Context context, String token) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "Memory",
                Context.MODE_PRIVATE
        ).edit();
        editor.putString("SECURITY_TOKEN_FOR_HEADER", token);
        editor.apply();
    }

    // Stores the four guest values in one commit to "prefNameForGuestUser". Like any putString, a
    // null value removes that key rather than storing null.
    public static void saveGuestUserDetails(
            @Nullable Context context,
            String firstName,
            String lastName,
            String email,
            String mobileNumber
    ) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "prefNameForGuestUser",
                Context.MODE_PRIVATE
        ).edit();
        editor.putString(GUESTFIRSTNAME, firstName);
        editor.putString(GUESTLASTNAME, lastName);
        editor.putString(GUESTEMAIL, email);
        editor.putString(MOBILENUMBER, mobileNumber);
        editor.commit();
    }

    // Stores six address values in one commit. The contact number goes under the same key as
    // saveGuestUserDetails' mobile number, so whichever method ran last decides it.
    public static void saveGuestAddress(
            @Nullable Context context,
            String streetAddress1,
            String streetAddress2,
            String city,
            String state,
            String zipCode,
            String contactNumber
    ) {
        if (context == null) {
            context = BjsApplication.Companion.getAppContext();
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "prefNameForGuestUser",
                Context.MODE_PRIVATE
        ).edit();
        editor.putString(STREETADDRESS1, streetAddress1);
        editor.putString(STREETADDRESS2, streetAddress2);
        editor.putString(CITY, city);
        editor.putString(STATE, state);
        editor.putString(ZIPCODE, zipCode);
        editor.putString(MOBILENUMBER, contactNumber);
        editor.commit();
    }

    // saveAppVersion delegates here, so both update "checkversion" in "Memoryversion".
    public static void saveCheckVersion(@Nullable Context context, String versionName) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor sharedPreferenceEditor = context.getSharedPreferences(
                "Memoryversion",
                Context.MODE_PRIVATE
        ).edit();
        sharedPreferenceEditor.putString("checkversion", versionName);
        sharedPreferenceEditor.commit();
    }

    // There is no null fallback: the context must be non-null. getGuestCustomerPrefs and
    // getIntegrationPreference read this file back.
    public static void saveGuestCustomerId(Context context, String userId) {
        guestEditor = context.getSharedPreferences(
                "guestUserCustomerId",
                Context.MODE_PRIVATE
        ).edit();
        guestEditor.putString("customerIdGuestUser", userId);
        guestEditor.commit();
    }

    // Writes to the "forgot" file, which is separate from "Memory". saveUserDetails stores its own
    // "email" and "Password" in "Memory", so the two sets of values live independently.
    public static void saveForgotCredentials(@Nullable Context context, String email, String password) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        forgotEditor = context.getSharedPreferences("forgot", Context.MODE_PRIVATE).edit();
        forgotEditor.putString("email", email);
        forgotEditor.putString("Password", password);
        forgotEditor.apply();
    }

    // Writes 21 profile values into "Memory" in one commit, so readers see either all old or all
    // new values. A null String argument removes its key. saveProfile and saveUserProfile delegate
    // here with the same parameters.
    public static void saveUserDetails(
            String status,
            String firstName,
            String lastName,
            String email,
            String birthDate,
            String phone,
            String password,
            String kidsUnder12,
            boolean emailToggle,
            boolean textToggle,
            boolean offerEmail,
            String loyaltyId,
            String customerId,
            String mostVisitedLocation,
            String favoriteFood,
            String favoriteBeverage,
            String allergies,
            String specialRequest,
            String unreadNotificationCount,
            String orderList,
            String zipCode,
            @Nullable Context context
    ) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        // forgotEditor is reused here for "Memory", even though saveForgotCredentials points it at
        // the "forgot" file.
        forgotEditor = context.getSharedPreferences("Memory", Context.MODE_PRIVATE).edit();
        forgotEditor.putString("status", status);
        forgotEditor.putString("firstname", firstName);
        forgotEditor.putString("lastname", lastName);
        forgotEditor.putString("email", email);
        forgotEditor.putString("BirthDate", birthDate);
        forgotEditor.putString("Phone", phone);
        forgotEditor.putString("Password", password);
        forgotEditor.putString("KidsUnder12", kidsUnder12);
        forgotEditor.putBoolean("email_toggleButton", emailToggle);
        forgotEditor.putBoolean("text_toggleButton", textToggle);
        forgotEditor.putBoolean("text_offeremail", offerEmail);
        // The key is spelled "loyltyid". getLoyaltyId, saveLoginDetails and saveLoyaltyId use the
        // same spelling, and all must match exactly.
        forgotEditor.putString("loyltyid", loyaltyId);
        forgotEditor.putString("customerid", customerId);
        forgotEditor.putString(MOST_VISITED, mostVisitedLocation);
        forgotEditor.putString("FavoriteFood", favoriteFood);
        forgotEditor.putString(ZIPCODE, zipCode);
        forgotEditor.putString("FavoriteBeverage", favoriteBeverage);
        forgotEditor.putString("Allergies", allergies);
        forgotEditor.putString("SpecialRequest", specialRequest);
        forgotEditor.putString("UnreadNotificationCount", unreadNotificationCount);
        forgotEditor.putString("orderList", orderList);
        forgotEditor.commit();
    }

    public static SharedPreferences getMemoryPrefsForWrite(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("Memory", Context.MODE_PRIVATE);
    }

    // Stores the site id, address and wait number together. saveSelectedLocation writes the id and
    // wait number too, but puts the address under "address", not "siteaddress".
    public static void saveSiteDetails(
            @Nullable Context context, String siteId, String siteAddress, String waitNo
    ) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "Memory",
                Context.MODE_PRIVATE
        ).edit();
        editor.putString(SITEID, siteId);
        editor.putString(SITEADDRESS, siteAddress);
        editor.putString(WAITNO, waitNo);
        // The debug log runs only while AppHelpers.debugEnabled is set. It happens before
        // commit(), so it shows the values about to be written.
        if (AppHelpers.debugEnabled) {
            //noinspection SpellCheckingInspection
            Log.d(
                    "SiteDetails",
                    siteId+ ", " +siteAddress+ ", " +waitNo
            );
        }
        editor.commit();
    }

    // Sets the party size to "1" in "Memoryversion", replacing any size that saveCheckinDetails or
    // saveWaitListDetails stored. A null context falls back to the application object.
    public static void saveDefaultCheckinPartySize(ContextWrapper context) {
        if (context == null) context = BjsApplication.Companion.getInstance();
        SharedPreferences.Editor editor = getVersionPrefsForMemoryVersion(context).edit();
        editor.putString("SAVE_CHECKIN_PARTYSIZE", "1");
        editor.apply();
    }

    // Uses the same "email_toggleButton" key in "Memory" that saveUserDetails writes. The last
    // writer wins.
    public static void saveEmailToggle(boolean isToggled, FragmentActivity activity) {
        SharedPreferences.Editor editor = (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences("Memory", Context.MODE_PRIVATE).edit();
        editor.putBoolean("email_toggleButton", isToggled);
        editor.apply();
    }

    // Writes "TogglerStatusGuestUser", a different file from the "Memory" email toggle. The
    // activity must not be null here.
    public static void saveEmailStatus(boolean isToggled, FragmentActivity activity) {
        toggleEditor = activity.getSharedPreferences("TogglerStatusGuestUser", Context.MODE_PRIVATE).edit();
        toggleEditor.putBoolean("emailStatus", isToggled);
        toggleEditor.commit();
    }

    /** The rewards screen's progress points, saved under the name that screen calls. */
    public static void savePremierRewardStatus(FragmentActivity activity, String progressPoints) {
        saveProgressPoints(activity, progressPoints);
    }

    // This overload, picked by its boolean parameter, writes a flag to "TogglerStatusGuestUser".
    // The String overload above writes progress points to "Memory" instead. The activity must be
    // non-null.
    public static void savePremierRewardStatus(boolean isPremierRewards, FragmentActivity activity) {
        toggleEditor = activity.getSharedPreferences("TogglerStatusGuestUser", Context.MODE_PRIVATE).edit();
        toggleEditor.putBoolean("emailPremierRewardStatus", isPremierRewards);
        toggleEditor.commit();
    }

    // Uses the same "text_toggleButton" key as saveUserDetails, written with apply().
    public static void saveTextToggle(boolean isToggleStatus, FragmentActivity activity) {
        memoryEditor = (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences("Memory", Context.MODE_PRIVATE).edit();
        memoryEditor.putBoolean("text_toggleButton", isToggleStatus);
        memoryEditor.apply();
    }

    // Writes the guest toggle file. A null activity falls back to the application object.
    public static void saveTextStatus(boolean isToggled, FragmentActivity activity) {
        toggleEditor = (activity == null ? BjsApplication.Companion.getInstance() :activity).getSharedPreferences("TogglerStatusGuestUser", 0).edit();
        toggleEditor.putBoolean("textStatus", isToggled);
        toggleEditor.commit();
    }

    // Passes null to memory(), so the flag is always written through the application context.
    public static void saveOfferEmail(boolean isToggled) {
        memoryEditor = memory(null).edit();
        memoryEditor.putBoolean("text_offeremail", isToggled);
        memoryEditor.apply();
    }

    // There is no null fallback. getGuestLoyaltyPrefs and getLoyaltyPreference read this file
    // back.
    public static void saveGuestLoyaltyId(Context context, String userId) {
        guestEditor = context.getSharedPreferences(
                "guestUserloyaltyId",
                Context.MODE_PRIVATE
        ).edit();
        guestEditor.putString("loyaltyIdGuestUser", userId);
        guestEditor.commit();
    }

    public static SharedPreferences getGuestLoyaltyPrefs(@Nullable Context context) {
        if (context == null)
            context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("guestUserloyaltyId", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getGuestUserPrefs(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("prefNameForGuestUser", Context.MODE_PRIVATE);
    }

    // Each of these button getters returns "" when its matching save method has never run.
    public static String getPlatesButton(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("platesButton", "");
    }

    public static String getTongsButton(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("tongsButton", "");
    }

    public static String getUtensilButton(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("utensilButton", "");
    }

    // Stores seven check-in values in "Memoryversion" in one commit. A null site id is stored as
    // "", but a null in any other argument removes that key. logCheckInEvent delegates here.
    public static void saveCheckinDetails(
            String isCheckinAvailable,
            String siteIs,
            String checkinId,
            String orderType,
            String orderId,
            String waitListId,
            String partySize,
            FragmentActivity activity
    ) {
        SharedPreferences.Editor editor = (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences(
                "Memoryversion",
                Context.MODE_PRIVATE
        ).edit();
        editor.putString("SAVE_CHECKIN_AVILABLE", isCheckinAvailable);
        // Only this field is turned from null into "". A later getString for it therefore returns
        // "" rather than the reader's default.
        if (siteIs == null) {
            editor.putString("SAVE_CHECK_SITEIS", "");
        } else {
            editor.putString("SAVE_CHECK_SITEIS", siteIs);
        }
        editor.putString("SAVE_CHECKIN_ID", checkinId);
        editor.putString("SAVE_CHECKIN_ORDERTYPE", orderType);
        editor.putString("SAVE_CHECKIN_ORDERID", orderId);
        editor.putString("SAVE_CHECKIN_WAITLISTID", waitListId);
        editor.putString("SAVE_CHECKIN_PARTYSIZE", partySize);
        editor.commit();
    }

    // Writes the same "seekbar", "time" and "date" keys as saveSeekbar and saveDateTime, plus
    // "CarDescription". The latest call of any of them wins for a shared key.
    public static void saveSeekbarTimeDate(
            @Nullable Context context, String seek, String time, String date, String carDesc
    ) {
        dateTimeEditor = (context == null ? BjsApplication.Companion.getAppContext() :context).getSharedPreferences(
                "Memory",
                Context.MODE_PRIVATE
        ).edit();
        dateTimeEditor.putString("seekbar", seek);
        dateTimeEditor.putString("time", time);
        dateTimeEditor.putString("date", date);
        dateTimeEditor.putString("CarDescription", carDesc);
        dateTimeEditor.commit();
    }

    // buttonEditor is reused by all four button savers. Each commits only its own key.
    public static void savePlatesButton(FragmentActivity activity, String button) {
        buttonEditor = (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences("Memory", Context.MODE_PRIVATE).edit();
        buttonEditor.putString("platesButton", button);
        buttonEditor.commit();
    }

    public static SharedPreferences getMemoryPrefsForFragmentAlt(FragmentActivity activity) {
        return (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences("Memory", 0);
    }

    public static void saveUtensilButton(FragmentActivity activity, String button) {
        buttonEditor = (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences("Memory", Context.MODE_PRIVATE).edit();
        buttonEditor.putString("utensilButton", button);
        buttonEditor.commit();
    }

    // This and the next two methods open the same "Memoryversion" file with no null fallback, so
    // the activity must be non-null.
    public static SharedPreferences getVersionPrefsFromFragment(FragmentActivity activity) {
        return activity.getSharedPreferences(
                "Memoryversion",
                Context.MODE_PRIVATE
        );
    }

    public static SharedPreferences getVersionPrefsFromHost(FragmentActivity activity) {
        return activity.getSharedPreferences(
                "Memoryversion",
                Context.MODE_PRIVATE
        );
    }

    public static SharedPreferences getVersionPrefsFromScreen(FragmentActivity activity) {
        return activity.getSharedPreferences(
                "Memoryversion",
                Context.MODE_PRIVATE
        );
    }

    public static void saveTongsButton(FragmentActivity activity, String button) {
        buttonEditor = (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences("Memory", Context.MODE_PRIVATE).edit();
        buttonEditor.putString("tongsButton", button);
        buttonEditor.commit();
    }

    // saveLoyaltyProgramFlag writes the same "optinstatus" key with apply().
    public static void saveOptInStatus(@Nullable Context context, String status) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "Memory",
                Context.MODE_PRIVATE
        ).edit();
        editor.putString("optinstatus", status);
        editor.commit();
    }

    // Stored as text. The caller decides the format.
    public static void saveDeliveryCharge(@Nullable Context context, String deliveryCharge) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        deliveryEditor = context.getSharedPreferences("Memory", Context.MODE_PRIVATE).edit();
        deliveryEditor.putString("DELIVERY_CHARGE", deliveryCharge);
        deliveryEditor.commit();
    }

    // The same "Memoryversion" file as getVersionPrefsForMemoryVersion, getVersionPrefsByContext
    // and getVersionPrefsForCheckin.
    public static SharedPreferences getVersionPrefs(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("Memoryversion", Context.MODE_PRIVATE);
    }

    // Reads the key from "Memory" and returns null when it is missing. getWhatsNewUnreadCount
    // reads the same key name from the guest file, which holds its own value.
    public static String getWhatsNewCount(FragmentActivity activity) {
        return activity.getSharedPreferences(
                "Memory",
                Context.MODE_PRIVATE
        ).getString(
                "WHATS_NEW_UNREAD_COUNT",
                null
        );
    }

    // Collapses the input to "1" or "0". For example, "3" or "yes" stores "1", while null, "" or
    // "0" stores "0".
    public static void saveCheckinBlink(@Nullable Context context, String checkinBlink) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences("Memoryversion", 0).edit();
        if (checkinBlink != null && !checkinBlink.equals("") && !checkinBlink.equals("0")) {
            editor.putString("checkin_blink", "1");
        } else {
            editor.putString("checkin_blink", "0");
        }
        editor.commit();
    }

    public static SharedPreferences getMemoryPrefsForSave(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("Memory", Context.MODE_PRIVATE);
    }

    // Stores the first name, loyalty id and customer id in "Memory". saveUserInfo and
    // saveGuestDetails both delegate here.
    public static void saveLoginDetails(
            @Nullable Context context, String firstName, String loyaltyId, String customerId
    ) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "Memory",
                Context.MODE_PRIVATE
        ).edit();
        // A null value makes Android remove "status", so this clears any status that
        // saveUserDetails or saveOrderStatus stored.
        editor.putString("status", null);
        editor.putString("firstname", firstName);
        editor.putString("loyltyid", loyaltyId);
        editor.putString("customerid", customerId);
        editor.commit();
    }

    // setLoggedIn and setSessionFlag delegate here.
    public static void saveLoginFlag(@Nullable Context context, boolean loginFlag) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences("Memory", 0).edit();
        editor.putBoolean("loginflag", loginFlag);
        editor.commit();
    }

    // Loads the cached list, empties it and saves it back, so the stored JSON becomes "[]". When
    // the key is missing or cannot be parsed, getDeliveryTimeList returns null and nothing is
    // written.
    public static void clearDeliveryTimeList(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        ArrayList deliveryTimeList = getDeliveryTimeList(context);
        if (deliveryTimeList != null) {
            deliveryTimeList.clear();
            saveDeliveryTimeList(context, deliveryTimeList);
        }
    }

    // The same key as saveSiteIdOnly, but written with apply(). saveSiteId delegates here.
    public static void saveSiteIdAlt(@Nullable Context context, String siteId) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences("Memory", Context.MODE_PRIVATE).edit();
        editor.putString(SITEID, siteId);
        editor.apply();
    }

    // Removes every key in "Memory": profile, login, order, site and cart values. Any exception,
    // including the NullPointerException from a null context, is logged at INFO through
    // java.util.logging and swallowed.
    public static void clearMemoryPrefs(@NonNull Context context) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    "Memory",
                    Context.MODE_PRIVATE
            ).edit();
            editor.clear();
            editor.apply();
        }
        catch (Exception err) {
            Logger.getLogger(PreferenceStore.class.getName()).log(
                    Level.INFO,
                    "Unexpected Exception in processing!",
                    err
            );
        }
    }

    // Clears only "MemoryBC". The availability flag in "MemoryBa" survives. Failures are logged
    // and swallowed, as in clearMemoryPrefs.
    public static void clearBeerClubPrefs(@NonNull Context context) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    "MemoryBC",
                    Context.MODE_PRIVATE
            ).edit();
            editor.clear();
            editor.apply();
        }
        catch (Exception err) {
            Logger.getLogger(PreferenceStore.class.getName()).log(
                    Level.INFO,
                    "Unexpected Exception in processing!",
                    err
            );
        }
    }

    // Returns "customerIDNotFound" when no loyalty id is stored. getCustomerId uses the same
    // default for a missing customer id.
    public static String getLoyaltyId(Context context) {
        return (context == null ? BjsApplication.Companion.getAppContext() :context).getSharedPreferences("Memory", 0).getString("loyltyid", "customerIDNotFound");
    }

    // Writes five address and pickup keys to "MemoryBC" in one commit. The activity must be
    // non-null.
    public static void saveBeerClubAddress(
            String address1,
            String address2,
            String city,
            String state,
            String pickupLocation,
            FragmentActivity activity
    ) {
        beerClubAddressEditor = activity.getSharedPreferences(
                "MemoryBC",
                Context.MODE_PRIVATE
        ).edit();
        beerClubAddressEditor.putString(BEERCLUB_BC_ADDRESS1, address1);
        beerClubAddressEditor.putString(BEERCLUB_BC_ADDRESS2, address2);
        beerClubAddressEditor.putString(BEERCLUB_BC_CITY, city);
        beerClubAddressEditor.putString("bcState", state);
        beerClubAddressEditor.putString("bcPickUpLocation", pickupLocation);
        beerClubAddressEditor.commit();
    }

    // String.valueOf on a null String yields the text "null", so a null status is stored as "null"
    // rather than removing the key. The same holds for saveDelivery, saveDineIn, saveTakeout and
    // saveCartItemCount.
    public static void saveCurbside(@Nullable Context context, String status) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences("Memory", 0).edit();
        editor.putString("curbside", String.valueOf(status));
        editor.commit();
    }

    public static void saveDelivery(@Nullable Context context, String delivery) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences("Memory", 0).edit();
        editor.putString("delivery", String.valueOf(delivery));
        editor.commit();
    }

    public static void saveDineIn(@Nullable Context context, String dineIn) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences("Memory", 0).edit();
        editor.putString("dinein", String.valueOf(dineIn));
        editor.commit();
    }

    // saveScItemCount writes the same key with apply(). removeCartItemCount and removeScItemCount
    // delete it.
    public static void saveCartItemCount(@Nullable Context context, String itemCount) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        cartEditor = context.getSharedPreferences("Memory", 0).edit();
        cartEditor.putString("SCItemCount", String.valueOf(itemCount));
        cartEditor.commit();
    }

    public static void removeCartItemCount(FragmentActivity activity) {
        cartEditor = (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences("Memory", 0).edit();
        cartEditor.remove("SCItemCount").apply();
    }

    // Same key name as getWhatsNewCount, but read from "prefNameForGuestUser". Returns null when
    // missing.
    public static String getWhatsNewUnreadCount(FragmentActivity activity) {
        return activity.getSharedPreferences(
                "prefNameForGuestUser",
                Context.MODE_PRIVATE
        ).getString(
                "WHATS_NEW_UNREAD_COUNT",
                null
        );
    }

    // Returns null when missing. saveUserDetails is the method here that writes this key.
    public static String getUnreadNotificationCount(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("UnreadNotificationCount", null);
    }

    // setPickupAvailable delegates here. saveOrderType reads "takeout" together with "dinein" to
    // adjust the position it stores.
    public static void saveTakeout(@Nullable Context context, String takeout) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "Memory",
                Context.MODE_PRIVATE
        ).edit();
        editor.putString("takeout", String.valueOf(takeout));
        editor.commit();
    }

    public static SharedPreferences getVersionPrefsByContext(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("Memoryversion", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getVersionPrefsForCheckin(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("Memoryversion", Context.MODE_PRIVATE);
    }

    // Same "Memory" file as the other getters; only the parameter type differs.
    public static SharedPreferences getMemoryPrefsForToggle(FragmentActivity activity) {
        return (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences(
                "Memory",
                Context.MODE_PRIVATE
        );
    }

    // A null activity falls back to the application context, and the text is committed under
    // DELIVERY_INSTRUCTIONS.
    public static void saveDeliveryInstructions(
            FragmentActivity activity, String deliveryInstructions
    ) {
        SharedPreferences.Editor editor = (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences(
                "Memory",
                Context.MODE_PRIVATE
        ).edit();
        editor.putString(DELIVERY_INSTRUCTIONS, deliveryInstructions);
        editor.commit();
    }

    // saveLatitude uses the shared deliveryEditor field and saveLongitude a local editor. Both
    // apply to "Memory" under "lat" and "lng".
    public static void saveLatitude(FragmentActivity activity, String latitude) {
        deliveryEditor = (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences("Memory", Context.MODE_PRIVATE).edit();
        deliveryEditor.putString("lat", latitude);
        deliveryEditor.apply();
    }

    public static void saveLongitude(FragmentActivity activity, String longitude) {
        SharedPreferences.Editor editor = (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences("Memory", Context.MODE_PRIVATE).edit();
        editor.putString("lng", longitude);
        editor.apply();
    }

    // Reads the stored authorization token, Base64-decodes it and then decrypts it with XXTEA. The
    // result is returned as a UTF-8 string. An empty or missing token decodes to no bytes, skips
    // decryption and returns "".
    public static String getAuthTokenDecrypted(@Nullable Context context) {
        if (context == null) {
            context = BjsApplication.Companion.getAppContext();
        }

        //noinspection SpellCheckingInspection
        Log.d("GetOpenCheckTablePhone ", "<:15 Min AuthTokenSaved:>");
        // The token is read from FragmentTransactionHelper.prefs, another class's static field,
        // not from a file this class opens. The key comes from
        // FragmentTransactionHelper.getTokenKey().
        String strToDecrypt = FragmentTransactionHelper.prefs.getString("AUTHORIZATION_TOKEN_FOR_HEADER", "");
        String encryptKey = FragmentTransactionHelper.getTokenKey();

        // Base64 decoding: characters outside the alphabet are skipped, '=' ends the input
        byte[] encoded = strToDecrypt.getBytes();
        int length = encoded.length;
        byte[] table = FragmentTransactionHelper.base64DecodeTable;
        // The input length is a safe upper bound for the buffer, because four Base64 symbols
        // decode to at most three bytes.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(length);
        int index = 0;
        // The label lets a '=' found inside an inner loop end the whole decode, not just the
        // current group.
        decode:
        while (index < length) {
            int first;
            // The do-while loops skip symbols the table maps to -1. If the input runs out while
            // still on such a symbol, the value stays -1 and decoding stops.
            do {
                first = table[encoded[index++]];
            } while (index < length && first == -1);
            if (first == -1) break;
            int second;
            do {
                second = table[encoded[index++]];
            } while (index < length && second == -1);
            if (second == -1) break;
            // The first output byte joins all six bits of the first symbol with the top two of the
            // second. For example, values 16 and 16 give 64 | 1 = 65.
            stream.write(first << 2 | (second & 0x30) >>> 4);
            int third;
            do {
                int raw = encoded[index++];
                // '=' is checked before the table lookup. Padding in the third or fourth slot
                // therefore ends decoding and leaves only the bytes already written for that
                // group.
                if (raw == '=') break decode;
                third = table[raw];
            } while (index < length && third == -1);
            if (third == -1) break;
            // The second byte is built from the low four bits of the second symbol and the top
            // four bits of the third.
            stream.write((second & 0xf) << 4 | (third & 0x3c) >>> 2);
            int fourth;
            do {
                int raw = encoded[index++];
                if (raw == '=') break decode;
                fourth = table[raw];
            } while (index < length && fourth == -1);
            if (fourth == -1) break;
            // The third byte is built from the low two bits of the third symbol and all six bits
            // of the fourth.
            stream.write(fourth | (third & 3) << 6);
        }
        byte[] decoded = stream.toByteArray();

        // XXTEA decryption with a 128-bit key
        byte[] keyBytes = encryptKey.getBytes(StandardCharsets.UTF_8);
        // XXTEA runs only when there are decoded bytes. Otherwise decoded stays empty and the
        // method returns "".
        if (decoded.length != 0) {
            int[] values = Xxtea.toIntArray(decoded, false);
            // The key is forced to 16 bytes. A 10-byte key is padded with six zero bytes, and a
            // 20-byte key keeps only its first 16.
            if (keyBytes.length != 16) {
                byte[] fixedKey = new byte[16];
                System.arraycopy(keyBytes, 0, fixedKey, 0, Math.min(keyBytes.length, 16));
                keyBytes = fixedKey;
            }
            int[] key = Xxtea.toIntArray(keyBytes, false);
            int last = values.length - 1;
            // Fewer than two 32-bit words means no rounds run, so the values go back to bytes
            // unchanged.
            if (last >= 1) {
                // For example, 2 words give 52 / 2 + 6 = 32 rounds, and 10 words give 5 + 6 = 11.
                int rounds = 52 / values.length + 6;
                int y = values[0];
                // -1640531527 is the XXTEA delta 0x9E3779B9
                for (int sum = rounds * -1640531527; sum != 0; sum -= -1640531527) {
                    // e picks which key words the mixing function uses in this pass, from bits 2
                    // and 3 of sum.
                    int e = sum >>> 2 & 3;
                    int p;
                    // The words are walked backwards. y carries the just-decrypted word to the
                    // right, and z is the still-encrypted word to the left. On the first step y is
                    // the original values[0].
                    for (p = last; p > 0; p--) {
                        int z = values[p - 1];
                        y = values[p] - Xxtea.mx(sum, y, z, p, key, e);
                        values[p] = y;
                    }
                    // The wrap-around step decrypts word 0 with the already-decrypted last word as
                    // z. p is 0 here because the loop above left it there.
                    int z = values[last];
                    y = values[0] - Xxtea.mx(sum, y, z, p, key, e);
                    values[0] = y;
                }
            }
            // Turns the words back into bytes with the flag true, the opposite of the false used
            // when packing.
            decoded = Xxtea.toByteArray(values, true);
        }
        // The decrypted bytes are read as UTF-8.
        return decoded != null ? new String(decoded, StandardCharsets.UTF_8) : null;
    }

    // Stores the device date, table number and edit option in one commit. The keys are
    // case-sensitive, so "tableNo" is a different key from the "tableno" that clearSessionId
    // removes.
    public static void saveTableNo(@Nullable Context context, String date, String tableNo, boolean editOption) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        tableEditor = context.getSharedPreferences("Memory", Context.MODE_PRIVATE).edit();
        tableEditor.putString("deviceDatefortableno", date);
        tableEditor.putString("tableNo", tableNo);
        tableEditor.putBoolean(EDITOPTION, editOption);
        tableEditor.commit();
    }

    // String.valueOf stores a null email or phone as the text "null". The activity must be
    // non-null.
    public static void saveEmailAndPhone(String emailAddress, String phoneNumber, FragmentActivity activity) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("Memory", Context.MODE_PRIVATE).edit();
        editor.putString("email", String.valueOf(emailAddress));
        editor.putString("Phone", String.valueOf(phoneNumber));
        editor.apply();
    }

    // The same "siteid" key as saveSiteIdAlt, saveSiteDetails and saveSelectedLocation, written
    // here with commit().
    public static void saveSiteIdOnly(@Nullable Context context, String siteId) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor sharedPreferenceEditor = context.getSharedPreferences("Memory", 0).edit();
        sharedPreferenceEditor.putString(SITEID, siteId);
        sharedPreferenceEditor.commit();
    }

    public static void saveDirLatitude(FragmentActivity activity, String dirLat) {
        SharedPreferences.Editor editor = (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences("Memory", Context.MODE_PRIVATE).edit();
        editor.putString("DIR_LAT", dirLat);
        editor.apply();
    }

    // Sets the marker that getPreviousFragmentName returns. Without this value it returns "home".
    public static void savePreviousFragmentJoin(FragmentActivity activity) {
        SharedPreferences.Editor editor = (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences("Memory", Context.MODE_PRIVATE).edit();
        editor.putString("PREVIOUS_FRAGMENT_NAME_FOR_JOIN_GO_FRAGMENT", "participantsfragment");
        editor.apply();
    }

    // "Phone" in "Memoryversion" is separate from the "Phone" kept in "Memory" and "MemoryBC". The
    // activity must be non-null.
    public static void savePhone(FragmentActivity activity, String phoneNumber) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("Memoryversion", Context.MODE_PRIVATE).edit();
        editor.putString("Phone", phoneNumber);
        editor.commit();
    }

    // Writes the four "cc" keys in "MemoryBC". saveBeerClubUser and saveBeerClubDetails write the
    // same keys, so the latest of the three wins.
    public static void saveCreditCardDetails(
            @Nullable Context context,
            String creditCardNo,
            String creditCardDate,
            String creditCardZipCode,
            String creditCardCvvNo
    ) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        beerClubAddressEditor = context.getSharedPreferences(
                "MemoryBC",
                Context.MODE_PRIVATE
        ).edit();
        beerClubAddressEditor.putString("ccNumber", creditCardNo);
        beerClubAddressEditor.putString("ccExpDate", creditCardDate);
        beerClubAddressEditor.putString("ccZipCode", creditCardZipCode);
        beerClubAddressEditor.putString("ccCvvNumber", creditCardCvvNo);
        beerClubAddressEditor.commit();
    }

    // Returns "customerIDNotFound" when no customer id is stored.
    public static String getCustomerId(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("Memory", 0).getString("customerid", "customerIDNotFound");
    }

    // The activity must be non-null. Mode 0 is the same as MODE_PRIVATE.
    public static void saveSpecialInstructions(
            FragmentActivity activity, String specialInstructions
    ) {
        SharedPreferences.Editor preferenceEditor = activity.getSharedPreferences("Memory", 0).edit();
        preferenceEditor.putString(SPECIALINSTRUCTIONS, specialInstructions);
        preferenceEditor.commit();
    }

    // The flag lives in "MemoryBa", so clearBeerClubPrefs and clearBeerClubData, which clear
    // "MemoryBC", leave it in place. setBeerClubAvailable delegates here.
    public static void saveBeerClubAvailable(@Nullable Context context, boolean beerClubAvailable) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        beerClubToggleEditor = context.getSharedPreferences("MemoryBa", Context.MODE_PRIVATE).edit();
        beerClubToggleEditor.putBoolean("BEER_CLUB_AVAILABLE", beerClubAvailable);
        beerClubToggleEditor.commit();
    }

    // getAppPreferences, getMemoryBaPrefs and getBeerClubPreferences all return this file.
    public static SharedPreferences getBeerClubAvailabilityPrefs(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("MemoryBa", 0);
    }

    public static void saveCateringUtensilButton(FragmentActivity activity, String button) {
        buttonEditor = (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences("Memory", 0).edit();
        buttonEditor.putString("cateringutensilButton", button);
        buttonEditor.commit();
    }

    // Returns "nopopup" when the key is missing. The activity must be non-null.
    public static String getCheckinPopupAvailable(FragmentActivity activity) {
        return activity.getSharedPreferences(
                "Memoryversion",
                Context.MODE_PRIVATE
        ).getString(
                "SAVE_CHECKIN_POPUP_AVILABLE",
                "nopopup"
        );
    }

    // Gson turns the membership object into JSON, which is stored with a true flag in "MemoryPp".
    // clearPpPrefs removes both.
    public static void savePizookiePass(
            Membership pizookiePassData, @Nullable Context context
    ) {
        SharedPreferences.Editor editor = (context == null ? BjsApplication.Companion.getAppContext() :context).getSharedPreferences("MemoryPp", 0).edit();
        editor.putString("PizookiePass", new Gson().toJson(pizookiePassData));
        editor.putBoolean("PizookiePassACC", true);
        editor.commit();
    }

    public static void savePrimaryAddress(@Nullable Context context, String primaryAddres) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor sharedPreferenceEditor = context.getSharedPreferences(
                "Memoryversion",
                Context.MODE_PRIVATE
        ).edit();
        sharedPreferenceEditor.putString("SAVE_PRIMARY_ADDRESS", primaryAddres);
        // Logs with an empty tag, and only while AppHelpers.debugEnabled is set.
        if (AppHelpers.debugEnabled) {
            Log.d("", "SAVE_PRIMARY_ADDRESS: " + primaryAddres);
        }
        sharedPreferenceEditor.apply();
    }

    // The primary-address city, state, phone and zip setters each apply one key to
    // "Memoryversion". Any subset can be updated on its own.
    public static void savePrimaryAddressState(@Nullable Context context, String primaryAddress_State) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor sharedPreferenceEditor = context.getSharedPreferences(
                "Memoryversion",
                Context.MODE_PRIVATE
        ).edit();
        sharedPreferenceEditor.putString("SAVE_PRIMARY_ADDRESS_STATE", primaryAddress_State);
        sharedPreferenceEditor.apply();
    }

    // "0.00" is stored as "0" and any other text as given; for example, "12.50" stays "12.50". A
    // null argument throws NullPointerException at equals.
    public static void savePoints(@Nullable Context context, String points) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences("Memory", 0).edit();
        editor.putString("points", points.equals("0.00") ? "0" : points);
        editor.commit();
    }

    public static void savePrimaryAddressCity(@Nullable Context context, String primaryAddress_City) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor sharedPreferenceEditor = context.getSharedPreferences(
                "Memoryversion",
                Context.MODE_PRIVATE
        ).edit();
        sharedPreferenceEditor.putString("SAVE_PRIMARY_ADDRESS_CITY", primaryAddress_City);
        sharedPreferenceEditor.apply();
    }

    public static void savePrimaryAddressPhone(@Nullable Context context, String primaryAddress_Phone) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor sharedPreferenceEditor = context.getSharedPreferences(
                "Memoryversion",
                Context.MODE_PRIVATE
        ).edit();
        sharedPreferenceEditor.putString("SAVE_PRIMARY_ADDRESS_PHONE", primaryAddress_Phone);
        sharedPreferenceEditor.apply();
    }

    public static void savePrimaryAddressZip(@Nullable Context context, String primaryAddress_Zipcode) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor sharedPreferenceEditor = context.getSharedPreferences(
                "Memoryversion",
                Context.MODE_PRIVATE
        ).edit();
        sharedPreferenceEditor.putString("SAVE_PRIMARY_ADDRESS_ZIPOCODE", primaryAddress_Zipcode);
        sharedPreferenceEditor.apply();
    }

    // The current site id goes to "Memoryversion", apart from the "siteid" kept in "Memory".
    public static void saveCurrentSiteId(@Nullable Context context, String site_id_orderonline) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor sharedPreferenceEditor = context.getSharedPreferences(
                "Memoryversion",
                Context.MODE_PRIVATE
        ).edit();
        sharedPreferenceEditor.putString("SAVE_CURRENT_SITE_ID", site_id_orderonline);
        sharedPreferenceEditor.commit();
    }

    // The geofence site id has its own "Geofencesite" file. Clearing "Memory" does not remove it.
    public static void saveGeofenceSiteId(@Nullable Context context, String siteId) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor sharedPreferenceEditor = context.getSharedPreferences(
                "Geofencesite",
                Context.MODE_PRIVATE
        ).edit();
        sharedPreferenceEditor.putString("SAVE_GEOFENCE_SITE_ID", siteId);
        sharedPreferenceEditor.apply();
    }

    // Gson stores the list as a JSON array under "deliveryTimeList" in "NKDROID_APP".
    // getDeliveryTimeList parses it back as DeliveryAllTimeList[], so the elements must serialize
    // in a form that class reads.
    public static void saveDeliveryTimeList(
            @Nullable Context context, List deliveryTime
    ) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor commit = context.getSharedPreferences(
                "NKDROID_APP",
                Context.MODE_PRIVATE
        ).edit();
        commit.putString("deliveryTimeList", new Gson().toJson(deliveryTime));
        commit.apply();
    }

    // Returns null both when the key is missing and when reading or parsing throws, so callers
    // cannot tell the two apart. loadDeliveryTimeList turns null into an empty list.
    @Nullable
    public static ArrayList getDeliveryTimeList(@Nullable Context context) {
        SharedPreferences prefs;
        String deliveryTimeAllData;
        try {
            if (context == null) context = BjsApplication.Companion.getAppContext();
            prefs = context.getSharedPreferences(
                    "NKDROID_APP",
                    Context.MODE_PRIVATE
            );
            if (!prefs.contains("deliveryTimeList")) return null;
            deliveryTimeAllData = prefs.getString("deliveryTimeList", null);
            List<DeliveryAllTimeList> deliveryTimeAllList = Arrays.asList(
                    new Gson().fromJson(
                            deliveryTimeAllData,
                            DeliveryAllTimeList[].class
                    )
            );
            // Arrays.asList is fixed-size, so its contents are copied into a new ArrayList. That
            // lets clearDeliveryTimeList call clear() on the result.
            return new ArrayList<>(deliveryTimeAllList);
        }
        catch (Exception err) {
            return null;
        }
    }

    public static void saveCheckinPopupShown(@Nullable Context context, String popupShown) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor sharedPreferenceEditor = context.getSharedPreferences(
                "Memoryversion",
                Context.MODE_PRIVATE
        ).edit();
        sharedPreferenceEditor.putString("CHECKIN_POPUP_SHOWN", popupShown);
        sharedPreferenceEditor.commit();
    }

    // The default is the string "false", not a boolean. Callers compare the text.
    public static String getCheckinPopupShown(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences(
                "Memoryversion",
                Context.MODE_PRIVATE
        ).getString(
                "CHECKIN_POPUP_SHOWN",
                "false"
        );
    }

    public static void saveSelectedDeliverySlot(
            @Nullable Context context, String selectedDeliverySlot
    ) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "Memory",
                Context.MODE_PRIVATE
        ).edit();
        editor.putString("selected_delivery_slot", selectedDeliverySlot);
        editor.commit();
    }

    // Stored with putInt, so a reader must use getInt. getString on this key would throw
    // ClassCastException.
    public static void saveMinimumRateDay(@Nullable Context context, int minDeliveryRateDay) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "Memory",
                Context.MODE_PRIVATE
        ).edit();
        editor.putInt("MINIMUM_RATE_DAY", minDeliveryRateDay);
        editor.apply();
    }

    // An empty or null id is stored as "0". For example, "" stores "0" and "42" stores "42". The
    // activity must be non-null.
    public static void saveOfferItemId(FragmentActivity activity, String itemId) {
        SharedPreferences.Editor editor;
        editor = (activity.getSharedPreferences("Memoryversion", Context.MODE_PRIVATE)).edit();
        if (itemId != null && !itemId.equals("")) {
            editor.putString("offer_itemid", itemId);
        } else {
            editor.putString("offer_itemid", "0");
        }
        editor.commit();
    }

    public static void removePreviousFragmentJoin(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor sharedPreferenceEditor = context.getSharedPreferences("Memory", 0).edit();
        sharedPreferenceEditor.remove("PREVIOUS_FRAGMENT_NAME_FOR_JOIN_GO_FRAGMENT");
        sharedPreferenceEditor.apply();
    }

    // The instance methods work on the "app_prefs" file through the singleton's preferences field.
    // Call them on the object from getInstance.
    public final void savePreCheckinEligibility(String preCheckinEligibility) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pref_checkin_eligibility", preCheckinEligibility);
        editor.apply();
    }

    public final void saveFirstTimeInstallationCheck(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("first_time_installation_check", value);
        editor.apply();
    }

    public final boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    // Returns "0" until something is saved. saveAppUsageStatus resets a value containing "1" back
    // to "0" when the status becomes 2.
    public final String getFirstTimeInstallationCheck() {
        return preferences.getString("first_time_installation_check", "0");
    }

    /** The same flag as {@link #getBoolean}, under the name the time selection reads it by. */
    public final boolean getBoolean2(String key) {
        return getBoolean(key);
    }

    public final void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    // Returns 0 when the key is missing. Any exception, including a NullPointerException from a
    // null context, is logged and 2 is returned instead.
    public static int getAppUsageStatus(Context context) {
        try {
            return context.getSharedPreferences("app_perm_pref", Context.MODE_PRIVATE).getInt("app_usage_current_status", 0);
        } catch (Exception e) {
            Log.e("PreferenceData", "Unexpected Exception in processing!", e);
            return 2;
        }
    }

    // Stores the status in "app_perm_pref". When the status is 2, it also resets the first-time
    // check in "app_prefs" to "0" if that check contains "1".
    public static void saveAppUsageStatus(Context context, int status) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("app_perm_pref", Context.MODE_PRIVATE).edit();
            editor.putInt("app_usage_current_status", status);
            editor.apply();
            // contains("1") matches any value with a 1 in it, such as "1" or "10", not only "1"
            // itself.
            if (status == 2 && getInstance(context).getFirstTimeInstallationCheck().contains("1")) {
                getInstance(context).saveFirstTimeInstallationCheck("0");
            }
        } catch (Exception e) {
            Log.e("PreferenceData", "Unexpected Exception in processing!", e);
        }
    }

    public static void removePreviousFragmentShoppingCart(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences("Memory", 0).edit();
        editor.remove("PREVIOUS_FRAGMENT_NAME_FOR_SHOPPING_CART");
        editor.apply();
    }

    public static void saveDirLongitude(FragmentActivity activity, String dirLang) {
        SharedPreferences.Editor editor = (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences("Memory", Context.MODE_PRIVATE).edit();
        editor.putString("DIR_LNG", dirLang);
        editor.apply();
    }

    public static void saveDestLatitude(FragmentActivity activity, String dirLat) {
        SharedPreferences.Editor editor = (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences("Memory", Context.MODE_PRIVATE).edit();
        editor.putString("DEST_LAT", dirLat);
        editor.apply();
    }

    public static SharedPreferences getMemoryPrefsForOrder(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("Memory", 0);
    }

    public static void saveDestLongitude(FragmentActivity activity, String destLang) {
        SharedPreferences.Editor editor = (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences("Memory", Context.MODE_PRIVATE).edit();
        editor.putString("DEST_LNG", destLang);
        editor.apply();
    }

    public static SharedPreferences getMemoryPrefsForHome(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("Memory", Context.MODE_PRIVATE);
    }

    // Stored as a string in "Memoryversion".
    public static void saveToggleStatus(@Nullable Context context, String toggleStatus) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor sharedPreferenceEditor = context.getSharedPreferences(
                "Memoryversion",
                Context.MODE_PRIVATE
        ).edit();
        sharedPreferenceEditor.putString("togglestatus", toggleStatus);
        sharedPreferenceEditor.commit();
    }

    public static void removeMenuFromReorder(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences("Memory", Context.MODE_PRIVATE).edit();
        editor.remove("IS_MENU_FROM_REORDER_FRAGMENT");
        editor.apply();
    }

    public static SharedPreferences getMemoryPrefsForTable(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("Memory", 0);
    }

    // setRegisteredUser delegates here, so both write the same "checkLoayality" boolean.
    public static void saveLoyaltyCheck(@Nullable Context context, boolean checkLoayality) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences("Memory", 0).edit();
        editor.putBoolean(CHECKLOAYALITY, checkLoayality);
        editor.commit();
    }
    public static SharedPreferences getGuestPrefs(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("prefNameForGuestUser", Context.MODE_PRIVATE);

    }
    // Returns null when no set has been stored, because the default passed is null.
    public static Set getCustomerIdSet(FragmentActivity activity) {
        return activity.getSharedPreferences("PREF_NAME", 0).getStringSet("customerid", null);
    }

    // Adds one id to the stored set. A duplicate id leaves the set as it was. The editor's clear()
    // runs before its puts, whatever order they were called in, so every other key in "PREF_NAME"
    // is dropped and only "customerid" remains.
    public static void addCustomerId(FragmentActivity activity, final String customerId) {
        SharedPreferences sharedPref = activity.getSharedPreferences("PREF_NAME", 0);
        Set<String> customerIds = sharedPref.getStringSet("customerid", new HashSet<String>());

        // Add the new customer ID to the set
        customerIds.add(customerId);

        // Clear the existing set and add the updated set back to SharedPreferences
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        editor.putStringSet("customerid", customerIds);
        editor.apply(); // Use apply() for asynchronous commit
    }

    // Returns the stored set when the key exists and a new empty set otherwise, so callers get a
    // non-null set in both cases.
    public static Set getSelectedCoupons(@Nullable Context context){
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences preferences1 = context.getSharedPreferences("Memory", Context.MODE_PRIVATE);
        Set<String> selectedcoupons = new HashSet<>();
        boolean containsSelCupon = preferences1.contains("SAVE_SELECTED_COUPONS");
        if (containsSelCupon)  {
            return preferences1.getStringSet("SAVE_SELECTED_COUPONS", null);
        }

        return selectedcoupons;
    }

    // Writes an empty set only when the stored one is non-empty. The key stays, so
    // getSelectedCoupons then returns that empty stored set.
    public static void clearSelectedCoupons(@Nullable Context context){
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences preferences1 = context.getSharedPreferences("Memory", Context.MODE_PRIVATE);
        boolean containsSelCupon = preferences1.contains("SAVE_SELECTED_COUPONS");
        if (containsSelCupon)  {
            Set<String> selectedcoupons = preferences1.getStringSet("SAVE_SELECTED_COUPONS", null);
            if(selectedcoupons != null && selectedcoupons.size()>0)
                preferences1.edit().putStringSet("SAVE_SELECTED_COUPONS", new HashSet<String>()).apply();
        }

    }

    public static SharedPreferences getMemoryPrefsForCart(@Nullable Context context) {
        if (context == null)
            context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("Memory", Context.MODE_PRIVATE);
    }

    // Returns the codename and release separated by a space. A null context leaves both null, so
    // the result is the text "null null". On a release build the codename is "REL".
    public static String getDeviceRelease(@Nullable Context context) {
        String deviceVersion = null;
        String deviceName = null;
        if (context != null) {
            deviceVersion = Build.VERSION.RELEASE;
            deviceName = Build.VERSION.CODENAME;
        }

        return deviceName + " " + deviceVersion;
    }

    public static void saveOrderDateAsap(@Nullable Context context, String date) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        orderEditor = context.getSharedPreferences("Memory", Context.MODE_PRIVATE).edit();
        orderEditor.putString("orderdateasap", date);
        orderEditor.commit();
    }

    // Writes the same "status" key as saveUserDetails. saveLoginDetails later removes it.
    public static void saveOrderStatus(FragmentActivity activity, String status) {
        SharedPreferences.Editor editor = (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences("Memory", Context.MODE_PRIVATE).edit();
        editor.putString("status", status);
        editor.apply();
    }

    public static void saveMenuFromReorder(FragmentActivity activity) {
        SharedPreferences.Editor editor = (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences("Memory", Context.MODE_PRIVATE).edit();
        editor.putBoolean("IS_MENU_FROM_REORDER_FRAGMENT", true);
        editor.apply();
    }

    public static SharedPreferences getMemoryPrefsForRewards(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("Memory", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getMemoryPrefsForCheckin(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("Memory", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getMemoryPrefsForProfile(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("Memory", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getMemoryPrefsForMenu(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("Memory", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getMemoryPrefsForDelivery(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("Memory", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getMemoryPrefsForPayment(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("Memory", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getMemoryPrefsForActivity(FragmentActivity activity) {
        return (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences("Memory", Context.MODE_PRIVATE);
    }

    // Stores the position under "SAVE_WAIT_LIST_POSITION_FROM_CHECKIN" in "Memoryversion", not in
    // the file getWaitListPositionPrefs opens.
    public static void saveWaitListPosition(@Nullable Context context, String value) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        final SharedPreferences.Editor sharedPreferenceEditorMemory = context.getSharedPreferences(
                "Memoryversion",
                Context.MODE_PRIVATE
        ).edit();
        sharedPreferenceEditorMemory.putString("SAVE_WAIT_LIST_POSITION_FROM_CHECKIN", value);
        sharedPreferenceEditorMemory.commit();
    }

    // A boolean in "Memoryversion", separate from the "dinein" string in "Memory" that
    // saveOrderType reads.
    public static void saveDineInFlag(@Nullable Context context, boolean dineinFlag) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor editorMemory = context.getSharedPreferences(
                "Memoryversion",
                Context.MODE_PRIVATE
        ).edit();
        editorMemory.putBoolean("save_dine_in", dineinFlag);
        editorMemory.apply();
    }

    /*
        Below are Beer Club preferences
     */
    public static void saveBeerClubMemberFlag(@Nullable Context context, boolean isBeerClubMember) {
        // The member flag sits in "MemoryBC", so clearBeerClubPrefs and clearBeerClubData reset
        // it. setBeerClubSignedUp and setBeerClubMember delegate here.
        if (context == null) context = BjsApplication.Companion.getAppContext();
        beerClubToggleEditor = context.getSharedPreferences("MemoryBC", Context.MODE_PRIVATE).edit();
        beerClubToggleEditor.putBoolean("BEER_CLUB_MEMBER", isBeerClubMember);
        beerClubToggleEditor.commit();
    }

    public static SharedPreferences getBeerClubPrefs(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("MemoryBC", 0);
    }

    // The text toggle for the beer club is also stored in "MemoryBC", so the same clears reset it.
    public static void saveBeerClubTextToggle(boolean isToggleStatus, FragmentActivity activity) {
        beerClubToggleEditor = (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences("MemoryBC", Context.MODE_PRIVATE).edit();
        beerClubToggleEditor.putBoolean("text_beer_club_toggle_button", isToggleStatus);
        beerClubToggleEditor.commit();
    }

    public static SharedPreferences getMemoryPrefsForBeerClub(@Nullable Context context) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        return context.getSharedPreferences("Memory", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getMemoryPrefsForSite(FragmentActivity activity) {
        return (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences("Memory", Context.MODE_PRIVATE);
    }

    // The beer club site id has its own "MemorySiteId" file, untouched by the other clears.
    public static void saveBeerClubSiteId(FragmentActivity activity, String siteId) {
        SharedPreferences.Editor sharedPreferenceEditorMemory = (activity == null ? BjsApplication.Companion.getAppContext() :activity).getSharedPreferences("MemorySiteId", Context.MODE_PRIVATE).edit();
        sharedPreferenceEditorMemory.putString("beerClubSiteId", siteId);
        sharedPreferenceEditorMemory.apply();
    }

    // Applies 25 values to "MemoryBC" under 24 distinct keys. saveBeerClubMember and
    // saveAccountDetails delegate here with the same parameters.
    public static void saveBeerClubUser(
            String beerClubUserStatus,
            String pickUpLocation,
            String firstName,
            String lastName,
            String email,
            String phone,
            String birthDate,
            String address1,
            String address2,
            String city,
            String state,
            String zipCode,
            String userPaymentOption,
            String creditCardNo,
            String creditCardDate,
            String creditCardCvvNo,
            String creditCardZipCode,
            String ccNumber,
            String ccExpDate,
            String ccCvvNumber,
            String ccZipCode,
            String finalPaymentOption,
            String password,
            String beerClubExpires,
            String beerClubExpiresMessage,
            @Nullable Context context
    ) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        beerClubEditor = context.getSharedPreferences(
                "MemoryBC",
                Context.MODE_PRIVATE
        ).edit();
        beerClubEditor.putString("beerClubUserStatus", beerClubUserStatus);
        beerClubEditor.putString("bcPickUpLocation", pickUpLocation);
        beerClubEditor.putString("firstname", firstName);
        beerClubEditor.putString("lastname", lastName);
        beerClubEditor.putString("email", email);
        beerClubEditor.putString("Phone", phone);
        beerClubEditor.putString("BirthDate", birthDate);
        beerClubEditor.putString(BEERCLUB_BC_ADDRESS1, address1);
        beerClubEditor.putString(BEERCLUB_BC_ADDRESS2, address2);
        beerClubEditor.putString(BEERCLUB_BC_CITY, city);
        beerClubEditor.putString("bcState", state);
        beerClubEditor.putString(ZIPCODE, zipCode);
        beerClubEditor.putString("beerClubUserPaymentOption", userPaymentOption);
        beerClubEditor.putString("bcCreditCardNo", creditCardNo);
        beerClubEditor.putString("bcCreditCardDate", creditCardDate);
        beerClubEditor.putString("bcCreditCardCvvNo", creditCardCvvNo);
        beerClubEditor.putString("bcCreditCardZipCode", creditCardZipCode);
        beerClubEditor.putString("ccNumber", ccNumber);
        beerClubEditor.putString("ccExpDate", ccExpDate);
        beerClubEditor.putString("ccCvvNumber", ccCvvNumber);
        beerClubEditor.putString("ccZipCode", ccZipCode);
        // The second put to this key in the same editor replaces the first. The stored payment
        // option is therefore finalPaymentOption, and userPaymentOption never reaches disk.
        beerClubEditor.putString("beerClubUserPaymentOption", finalPaymentOption);
        beerClubEditor.putString("Password", password);
        beerClubEditor.putString("beerClubExpires", beerClubExpires);
        beerClubEditor.putString("beerClubExpiresMessage", beerClubExpiresMessage);
        beerClubEditor.apply();
    }

    // Commits 27 values to "MemoryBC". The address, pickup and "cc" keys overlap
    // saveBeerClubAddress, saveBeerClubUser and saveCreditCardDetails. The payment option goes to
    // "bcPaymentOption", not "beerClubUserPaymentOption".
    public static void saveBeerClubDetails(
            String beerClubAddress1,
            String beerClubAddress2,
            String beerClubCity,
            String beerClubState,
            String beerClubPickupLocation,
            String beerClubPaymentOption,
            String beerClubCreditCardNo,
            String beerClubCreditCardDate,
            String beerClubCreditCardZipCode,
            String beerClubCreditCardCvvNo,
            String beerClubUserCCNumber,
            String beerClubUserCCExpiryDate,
            String beerClubUserZipCode,
            String beerClubUserCvvNumber,
            String beerClubMobilePaymentSwitch,
            String beerClubEmailOptInMarketing,
            String beerClubEmailOptInBeerClub,
            String beerClubTextOne,
            String beerClubTextTwo,
            String beerClubHelpText1,
            String getBeerClubHelpText2,
            String beerClubPickupTime,
            String beerClubPickupBy,
            String getBeerClubCycleCharge,
            String beerClubAnnualCharges,
            String bcNextChargingOn,
            String bcExpiresOn,
            @Nullable Context context
    ) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        beerClubAddressEditor = context.getSharedPreferences(
                "MemoryBC",
                Context.MODE_PRIVATE
        ).edit();
        beerClubAddressEditor.putString("bcAddress1", beerClubAddress1);
        beerClubAddressEditor.putString("bcAddress2", beerClubAddress2);
        beerClubAddressEditor.putString("bcCity", beerClubCity);
        beerClubAddressEditor.putString("bcState", beerClubState);
        beerClubAddressEditor.putString("bcPickUpLocation", beerClubPickupLocation);
        beerClubAddressEditor.putString("bcPaymentOption", beerClubPaymentOption);
        beerClubAddressEditor.putString("bcCreditCardNo", beerClubCreditCardNo);
        beerClubAddressEditor.putString("bcCreditCardDate", beerClubCreditCardDate);
        beerClubAddressEditor.putString("bcCreditCardZipCode", beerClubCreditCardZipCode);
        beerClubAddressEditor.putString("bcCreditCardCvvNo", beerClubCreditCardCvvNo);
        beerClubAddressEditor.putString("ccNumber", beerClubUserCCNumber);
        beerClubAddressEditor.putString("ccExpDate", beerClubUserCCExpiryDate);
        // The parameter list gives the user's zip before the CVV, and these two lines keep that
        // pairing: zip to "ccZipCode", CVV to "ccCvvNumber".
        beerClubAddressEditor.putString("ccZipCode", beerClubUserZipCode);
        beerClubAddressEditor.putString("ccCvvNumber", beerClubUserCvvNumber);
        beerClubAddressEditor.putString("ccMobilePayment", beerClubMobilePaymentSwitch);
        beerClubAddressEditor.putString("bcEmailOptInMarketing", beerClubEmailOptInMarketing);
        beerClubAddressEditor.putString("bcEmailOptInBeerClub", beerClubEmailOptInBeerClub);
        beerClubAddressEditor.putString("beerClubText", beerClubTextOne);
        beerClubAddressEditor.putString("beerClubText2", beerClubTextTwo);
        beerClubAddressEditor.putString("beerClubHelp1", beerClubHelpText1);
        beerClubAddressEditor.putString("beerClubHelp2", getBeerClubHelpText2);
        beerClubAddressEditor.putString("beerClubPickUpTime", beerClubPickupTime);
        beerClubAddressEditor.putString("beerClubPickUpBy", beerClubPickupBy);
        beerClubAddressEditor.putString("beerClubCycleCharge", getBeerClubCycleCharge);
        beerClubAddressEditor.putString("beerClubAnnualCharge", beerClubAnnualCharges);
        beerClubAddressEditor.putString("beerClubNextChargeOn", bcNextChargingOn);
        beerClubAddressEditor.putString("beerClubExpiresOn", bcExpiresOn);
        beerClubAddressEditor.commit();
    }

    // Stores the order type and an adjusted position, both in "Memory" and in "Memory1". If the
    // position does not parse as an int, the exception is swallowed and neither file is written.
    public static void saveOrderType(
            @Nullable Context context, String orderType, String position
    ) {
        if (context == null) context = BjsApplication.Companion.getAppContext();
        int pos = 0;
        try {
            SharedPreferences preferences1 = getMemoryPrefsSafe(context);
            String dineInStr = (preferences1).getString(
                    "dinein",
                    "0"
            );
            String takeoutStr = preferences1.getString(
                    "takeout",
                    "0"
            );
            // When dine-in and takeout are both "0", a position of 2 or more is shifted down by
            // two. For example, "3" becomes "1", while "1" is kept as it is.
            if ((Objects.equals(
                    dineInStr,
                    "0"
            )) && (Objects.equals(
                    takeoutStr,
                    "0"
            ))) {
                if (Integer.parseInt(position) >= 2) {
                    pos = Integer.parseInt(position) - 2;
                    position = String.valueOf(pos);
                }
            } else if ((Objects.equals(
                    dineInStr,
                    "0"
            ))) {
                pos = Integer.parseInt(position) - 1;
                position = String.valueOf(pos);
            }
            SharedPreferences.Editor editor = context.getSharedPreferences("Memory", 0).edit();
            editor.putString("OrderType", orderType);
            editor.putString("position", position);
            // "Memory1" is opened through the application object's application context, whatever
            // context was passed in.
            Context appContext = BjsApplication.Companion.getInstance();
            SharedPreferences.Editor orderTypeEditor = appContext.getApplicationContext().getSharedPreferences("Memory1", 0).edit();
            orderTypeEditor.putString("ORDERTYPE", orderType);
            orderTypeEditor.putString("ORDERTYPEPOS", position);
            // "Memory1" is applied before "Memory" is committed. An exception between the two
            // writes would leave only "Memory1" updated.
            orderTypeEditor.apply();
            editor.commit();
        }
        catch (Exception exception) {
            // An unparsable position leaves the stored order type unchanged
        }
    }

    /*
     * The names the screens call the stores above by. Each reads or writes the same file and keys
     * as its fuller sibling: "Memory" for the session, order and profile, "MemoryBC" and
     * "MemoryBa" for the beer club, "prefNameForGuestUser", "guestUserCustomerId" and
     * "guestUserloyaltyId" for the guest, "Memoryversion" for the wait list and check-in.
     */

    private static Context orApp(@Nullable Context context) {
        // The null fallback that the helpers below share.
        return context == null ? BjsApplication.Companion.getAppContext() : context;
    }

    private static SharedPreferences memory(@Nullable Context context) {
        return orApp(context).getSharedPreferences("Memory", Context.MODE_PRIVATE);
    }

    private static SharedPreferences memoryVersion(@Nullable Context context) {
        return orApp(context).getSharedPreferences("Memoryversion", Context.MODE_PRIVATE);
    }

    // These two overloads write one key to "Memory" with apply(), through the application context
    // when the context is null.
    private static void putMemory(@Nullable Context context, String key, String value) {
        memory(context).edit().putString(key, value).apply();
    }

    private static void putMemory(@Nullable Context context, String key, boolean value) {
        memory(context).edit().putBoolean(key, value).apply();
    }

    // This and every getter down to getDefaultPrefs return the same "Memory" instance under
    // different names.
    public static SharedPreferences getPreferences(@Nullable Context context) {
        return memory(context);
    }

    public static SharedPreferences getOrderPrefs(@Nullable Context context) {
        return memory(context);
    }

    public static SharedPreferences getOrderPreferences(@Nullable Context context) {
        return memory(context);
    }

    public static SharedPreferences getOrderTypePrefs(@Nullable Context context) {
        return memory(context);
    }

    public static SharedPreferences orderPrefs(@Nullable Context context) {
        return memory(context);
    }

    public static SharedPreferences getSessionPrefs(@Nullable Context context) {
        return memory(context);
    }

    public static SharedPreferences getMemoryPrefsForSession(@Nullable Context context) {
        return memory(context);
    }

    public static SharedPreferences getMemoryPreferences(@Nullable Context context) {
        return memory(context);
    }

    public static SharedPreferences getMemoryPrefsFromFragment(@Nullable Context context) {
        return memory(context);
    }

    public static SharedPreferences getMemoryPrefsByContext(@Nullable Context context) {
        return memory(context);
    }

    public static SharedPreferences getMemoryPrefsForOrderType(@Nullable Context context) {
        return memory(context);
    }

    public static SharedPreferences getMemoryPrefsForContext(@Nullable Context context) {
        return memory(context);
    }

    public static SharedPreferences getSitePrefs(@Nullable Context context) {
        return memory(context);
    }

    public static SharedPreferences getSitePreferences(@Nullable Context context) {
        return memory(context);
    }

    public static SharedPreferences getCustomerPrefs(@Nullable Context context) {
        return memory(context);
    }

    public static SharedPreferences getLoyaltyPrefs(@Nullable Context context) {
        return memory(context);
    }

    public static SharedPreferences getUserPrefs(@Nullable Context context) {
        return memory(context);
    }

    public static SharedPreferences getUserPreferences(@Nullable Context context) {
        return memory(context);
    }

    public static SharedPreferences getUserProfilePrefs(@Nullable Context context) {
        return memory(context);
    }

    public static SharedPreferences getPhonePrefs(@Nullable Context context) {
        return memory(context);
    }

    public static SharedPreferences getLoginPreferences(@Nullable Context context) {
        return memory(context);
    }

    public static SharedPreferences getLoginPrefs(@Nullable Context context) {
        return memory(context);
    }

    public static SharedPreferences getAccountPrefs(@Nullable Context context) {
        return memory(context);
    }

    public static SharedPreferences getSmsPrefs(@Nullable Context context) {
        return memory(context);
    }

    public static SharedPreferences getDefaultPrefs(@Nullable Context context) {
        return memory(context);
    }

    // Returns "MemoryBa", the beer club availability file, not the singleton's "app_prefs".
    public static SharedPreferences getAppPreferences(@Nullable Context context) {
        return getBeerClubAvailabilityPrefs(context);
    }

    public static SharedPreferences getMemoryBaPrefs(@Nullable Context context) {
        return getBeerClubAvailabilityPrefs(context);
    }

    public static SharedPreferences getBeerClubPreferences(@Nullable Context context) {
        return getBeerClubAvailabilityPrefs(context);
    }

    // Returns "MemoryBC", not "MemoryBa" like getBeerClubPreferences.
    public static SharedPreferences beerClubPrefs(@Nullable Context context) {
        return getBeerClubPrefs(context);
    }

    public static SharedPreferences getGuestPreferences(@Nullable Context context) {
        return getGuestUserPrefs(context);
    }

    /** The guest's loyalty id file ("loyaltyIdGuestUser"). */
    public static SharedPreferences getLoyaltyPreference(@Nullable Context context) {
        // Returns the "guestUserloyaltyId" file, in which saveGuestLoyaltyId stores the key
        // "loyaltyIdGuestUser".
        return getGuestLoyaltyPrefs(context);
    }

    /** The guest's customer id file ("customerIdGuestUser"). */
    public static SharedPreferences getIntegrationPreference(@Nullable Context context) {
        // Returns the "guestUserCustomerId" file, in which saveGuestCustomerId stores the key
        // "customerIdGuestUser".
        return getGuestCustomerPrefs(context);
    }

    /** Forgets everything stored for the session. */
    public static void resetPrefs(@Nullable Context context) {
        // Clears "Memory" like clearMemoryPrefs, but without the try-catch, so a failure
        // propagates to the caller.
        memory(context).edit().clear().apply();
    }

    public static void saveProfile(String status, String firstName, String lastName, String email, String birthDate, String phone,
            String password, String kidsUnder12, boolean emailToggle, boolean textToggle, boolean offerEmail, String loyaltyId,
            String customerId, String mostVisitedLocation, String favoriteFood, String favoriteBeverage, String allergies,
            String specialRequest, String unreadNotificationCount, String orderList, String zipCode, @Nullable Context context) {
        saveUserDetails(status, firstName, lastName, email, birthDate, phone, password, kidsUnder12, emailToggle, textToggle,
                offerEmail, loyaltyId, customerId, mostVisitedLocation, favoriteFood, favoriteBeverage, allergies, specialRequest,
                unreadNotificationCount, orderList, zipCode, context);
    }

    public static void saveUserProfile(String status, String firstName, String lastName, String email, String birthDate, String phone,
            String password, String kidsUnder12, boolean emailToggle, boolean textToggle, boolean offerEmail, String loyaltyId,
            String customerId, String mostVisitedLocation, String favoriteFood, String favoriteBeverage, String allergies,
            String specialRequest, String unreadNotificationCount, String orderList, String zipCode, @Nullable Context context) {
        saveUserDetails(status, firstName, lastName, email, birthDate, phone, password, kidsUnder12, emailToggle, textToggle,
                offerEmail, loyaltyId, customerId, mostVisitedLocation, favoriteFood, favoriteBeverage, allergies, specialRequest,
                unreadNotificationCount, orderList, zipCode, context);
    }

    public static void saveBeerClubMember(String status, String pickUpLocation, String firstName, String lastName, String email,
            String phone, String birthDate, String address1, String address2, String city, String state, String zipCode,
            String paymentOption, String creditCardNo, String creditCardDate, String creditCardCvvNo, String creditCardZipCode,
            String ccNumber, String ccExpDate, String ccCvvNumber, String ccZipCode, String finalPaymentOption, String password,
            String beerClubExpires, String beerClubExpiresMessage, @Nullable Context context) {
        saveBeerClubUser(status, pickUpLocation, firstName, lastName, email, phone, birthDate, address1, address2, city, state,
                zipCode, paymentOption, creditCardNo, creditCardDate, creditCardCvvNo, creditCardZipCode, ccNumber, ccExpDate,
                ccCvvNumber, ccZipCode, finalPaymentOption, password, beerClubExpires, beerClubExpiresMessage, context);
    }

    public static void saveAccountDetails(String status, String pickUpLocation, String firstName, String lastName, String email,
            String phone, String birthDate, String address1, String address2, String city, String state, String zipCode,
            String paymentOption, String creditCardNo, String creditCardDate, String creditCardCvvNo, String creditCardZipCode,
            String ccNumber, String ccExpDate, String ccCvvNumber, String ccZipCode, String finalPaymentOption, String password,
            String beerClubExpires, String beerClubExpiresMessage, @Nullable Context context) {
        saveBeerClubUser(status, pickUpLocation, firstName, lastName, email, phone, birthDate, address1, address2, city, state,
                zipCode, paymentOption, creditCardNo, creditCardDate, creditCardCvvNo, creditCardZipCode, ccNumber, ccExpDate,
                ccCvvNumber, ccZipCode, finalPaymentOption, password, beerClubExpires, beerClubExpiresMessage, context);
    }

    /** A check-in at the site, kept as the wait-list entry's check-in details. */
    public static void logCheckInEvent(String isCheckinAvailable, String siteId, String checkinId, String orderType,
            String orderId, String waitListId, String partySize, FragmentActivity activity) {
        // Passes the arguments straight to saveCheckinDetails, so a null site id is stored as "".
        saveCheckinDetails(isCheckinAvailable, siteId, checkinId, orderType, orderId, waitListId, partySize, activity);
    }

    public static void saveUserInfo(@Nullable Context context, String firstName, String loyaltyId, String customerId) {
        saveLoginDetails(context, firstName, loyaltyId, customerId);
    }

    public static void saveGuestDetails(@Nullable Context context, String firstName, String loyaltyId, String customerId) {
        saveLoginDetails(context, firstName, loyaltyId, customerId);
    }

    public static void saveRewardPoints(@Nullable Context context, String points) {
        savePoints(context, points);
    }

    public static void savePointBalance(@Nullable Context context, String points) {
        // saveCurrentPoints would fall back on null by itself. Resolving the context first has the
        // same result.
        saveCurrentPoints(orApp(context), points);
    }

    public static void saveSiteId(@Nullable Context context, String siteId) {
        saveSiteIdAlt(context, siteId);
    }

    public static void saveNearbySiteId(@Nullable Context context, String siteId) {
        putMemory(context, "nearby_siteid", siteId);
    }

    public static void saveLoyaltyId(String loyaltyId) {
        // Always uses the application context, and writes the same "loyltyid" key that
        // getLoyaltyId reads.
        putMemory(null, "loyltyid", loyaltyId);
    }

    public static void saveMembership(Membership membership, @Nullable Context context) {
        // Copies four membership fields into "Memory" with one apply(). A null membership throws
        // NullPointerException before anything is written.
        memory(context).edit().putString("membership_name", membership.getMembershipName())
                .putString("membership_desc", membership.getMembershipDesc())
                .putString("membership_desc2", membership.getMembershipDesc2())
                .putString("membership_siteid", membership.getMembershipSiteId()).apply();
    }

    // Removes exactly the four keys that saveMembership writes.
    public static void clearMembership(@Nullable Context context) {
        memory(context).edit().remove("membership_name").remove("membership_desc").remove("membership_desc2")
                .remove("membership_siteid").apply();
    }

    public static void saveLoginMode(@Nullable Context context, String isLoginMode) {
        putMemory(context, "login_mode", isLoginMode);
    }

    /** 0 or 1 for a member login, 2 for a guest: the saved login mode. */
    public static int getLoginType(@Nullable Context context) {
        // The guest flag is checked first and wins. Otherwise "login_mode" is compared to "true"
        // ignoring case, so "TRUE" gives 1, while "false", "yes" or a missing value gives 0.
        SharedPreferences prefs = memory(context);
        if (prefs.getBoolean("is_guest_user", false)) {
            return 2;
        }
        return "true".equalsIgnoreCase(prefs.getString("login_mode", "false")) ? 1 : 0;
    }

    public static void setLoggedIn(@Nullable Context context, boolean loggedIn) {
        saveLoginFlag(context, loggedIn);
    }

    public static void setSessionFlag(@Nullable Context context, boolean loggedIn) {
        saveLoginFlag(context, loggedIn);
    }

    /** A signed-in loyalty member: the flag that the account screens read (checkLoayality). */
    public static void setRegisteredUser(@Nullable Context context, boolean registered) {
        saveLoyaltyCheck(context, registered);
    }

    public static void setSignedUp(@Nullable Context context, boolean signedUp) {
        // This helper and the ones below that call putMemory write a single "Memory" key with
        // apply().
        putMemory(context, "signed_up", signedUp);
    }

    public static void setBeerClubSignedUp(@Nullable Context context, boolean signedUp) {
        saveBeerClubMemberFlag(context, signedUp);
    }

    public static void setBeerClubMember(@Nullable Context context, boolean member) {
        saveBeerClubMemberFlag(context, member);
    }

    public static void setBeerClubAvailable(@Nullable Context context, boolean available) {
        saveBeerClubAvailable(context, available);
    }

    public static void saveBeerClubOptIn(boolean optIn, @Nullable Context context) {
        putMemory(context, "beer_club_opt_in", optIn);
    }

    public static void clearUserData(@Nullable Context context) {
        // Resolves a null context first, so clearMemoryPrefs always gets a real context.
        clearMemoryPrefs(orApp(context));
    }

    public static void clearBeerClubData(@Nullable Context context) {
        // Clears "MemoryBC" without the try-catch that clearBeerClubPrefs uses.
        // clearBeerClubDetails does the same.
        getBeerClubPrefs(context).edit().clear().apply();
    }

    public static void clearBeerClubDetails(@Nullable Context context) {
        getBeerClubPrefs(context).edit().clear().apply();
    }

    public static void saveAppVersion(@Nullable Context context, String appVersion) {
        saveCheckVersion(context, appVersion);
    }

    public static void saveLoyaltyProgramFlag(@Nullable Context context, String flag) {
        // Writes the same "optinstatus" key as saveOptInStatus, but with apply().
        putMemory(context, "optinstatus", flag);
    }

    public static void saveNewLoyaltyProgramFlag(@Nullable Context context, String flag) {
        putMemory(context, "new_loyalty_program_flag", flag);
    }

    /** The device id the requests send: the stored device UUID, else ANDROID_ID. */
    public static String getDeviceId(@Nullable Context context) {
        // Returns the platform ANDROID_ID through getAndroidId. getDeviceUuid and DeviceUUID
        // return the same value.
        return getAndroidId(orApp(context));
    }

    public static String getDeviceUuid(@Nullable Context context) {
        return getAndroidId(orApp(context));
    }

    public static String DeviceUUID(@Nullable Context context) {
        return getAndroidId(orApp(context));
    }

    public static String getOsVersion(@Nullable Context context) {
        // The context is ignored; the release string comes from Build.VERSION.
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceOsVersion(@Nullable Context context) {
        return Build.VERSION.RELEASE;
    }

    /** "Android &lt;release&gt;". */
    public static String OsName_Version(@Nullable Context context) {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static void saveScItemCount(@Nullable Context context, String count) {
        putMemory(context, "SCItemCount", count);
    }

    public static void removeScItemCount(@Nullable Context context) {
        memory(context).edit().remove("SCItemCount").apply();
    }

    public static void saveOrderValidTime(String orderTime, String orderDate, @Nullable Context context) {
        // The same keys as saveOrderLastValid, written with apply() instead of commit().
        memory(context).edit().putString("orderlastvalidtime", orderTime).putString("orderlastvaliddate", orderDate).apply();
    }

    public static void saveDateAndTime(String orderDate, String orderTime, @Nullable Context context) {
        // The arguments arrive as date, time and are handed on as time, date in the order
        // saveOrderTime expects. For example, ("05/01", "10:30") stores "10:30" under "ordertime".
        saveOrderTime(context, orderTime, orderDate);
    }

    public static void saveReadyTime(@Nullable Context context, String readyTime) {
        putMemory(context, "readytime", readyTime);
    }

    public static void saveDeliverySlotIndex(@Nullable Context context, String slotIndex) {
        putMemory(context, "delivery_slot_index", slotIndex);
    }

    public static ArrayList getDeliveryTimes(@Nullable Context context) {
        return getDeliveryTimeList(context);
    }

    /** The cached delivery slots, none (an empty list) while none is cached: the timer loads them then. */
    public static ArrayList loadDeliveryTimeList(@Nullable Context context) {
        // Returns an empty list instead of null when nothing is cached or parsing fails.
        ArrayList cached = getDeliveryTimeList(context);
        return cached == null ? new ArrayList() : cached;
    }

    public static void saveSelectedTime(@Nullable Context context, String time, String date) {
        // Already in saveOrderTime's time, date order.
        saveOrderTime(context, time, date);
    }

    public static void setCurrentTime(@Nullable Context context, String time) {
        putMemory(context, "ordertime", time);
    }

    public static void clearSelectedTime(@Nullable Context context) {
        // Removes only "ordertime"; "orderdate" stays.
        memory(context).edit().remove("ordertime").apply();
    }

    public static void saveGuestUserOrderTime(@Nullable Context context, String siteId, String orderTime) {
        // Updates the site id and order time together in one apply().
        memory(context).edit().putString("siteid", siteId).putString("ordertime", orderTime).apply();
    }

    public static void saveAsapStatus(@Nullable Context context, String asapText) {
        putMemory(context, "asap_status", asapText);
    }

    public static void saveAmount(@Nullable Context context, String amount) {
        putMemory(context, "amount", amount);
    }

    public static void saveSelectedLocation(@Nullable Context context, String siteId, String address, String wait) {
        // The address goes under "address", which clearSiteData and resetRestaurantDetails remove.
        // saveSiteDetails uses "siteaddress" instead.
        memory(context).edit().putString("siteid", siteId).putString("address", address).putString(WAITNO, wait).apply();
    }

    public static void saveOrderOptions(@Nullable Context context, String partySize, String orderOption, String orderDetail,
            String carDescription) {
        memory(context).edit().putString("partysize", partySize).putString("orderoption", orderOption)
                .putString("orderdetail", orderDetail).putString("cardescription", carDescription).apply();
    }

    public static void saveInitialized(boolean initialized) {
        putMemory(null, "initialized", initialized);
    }

    public static void saveFirstLoad(boolean firstLoad, @Nullable Context context) {
        putMemory(context, "first_load", firstLoad);
    }

    public static void saveEnabledFlagA(boolean enabled, @Nullable Context context) {
        putMemory(context, "enabled_flag_a", enabled);
    }

    public static void saveEnabledFlagD(boolean enabled, @Nullable Context context) {
        putMemory(context, "enabled_flag_d", enabled);
    }

    // These four setters delegate to the order-type savers, so a null value is stored as the text
    // "null".
    public static void setDineInAvailable(@Nullable Context context, String available) {
        saveDineIn(context, available);
    }

    public static void setDeliveryAvailable(@Nullable Context context, String available) {
        saveDelivery(context, available);
    }

    public static void setCurbsideAvailable(@Nullable Context context, String available) {
        saveCurbside(context, available);
    }

    public static void setPickupAvailable(@Nullable Context context, String available) {
        saveTakeout(context, available);
    }

    public static String getUtensilButtonStatus(@Nullable Context context) {
        return getUtensilButton(context);
    }

    public static String getTongsButtonStatus(@Nullable Context context) {
        return getTongsButton(context);
    }

    public static String getPlatesButtonStatus(@Nullable Context context) {
        return getPlatesButton(context);
    }

    public static String getCateringUtensilButtonStatus(@Nullable Context context) {
        return getCateringUtensilButton(context);
    }

    /** "1" when the site the customer checked in at is stored. */
    public static String getCheckInFlag(@Nullable Context context) {
        // Reads "SAVE_CHECKIN_AVILABLE" from "Memoryversion" and returns "0" when it was never
        // written. setCheckedIn stores "1" or "0", while saveCheckinDetails stores whatever string
        // the caller passes.
        return memoryVersion(context).getString("SAVE_CHECKIN_AVILABLE", "0");
    }

    public static void saveCheckInId(@Nullable Context context, String checkInId) {
        memoryVersion(context).edit().putString("SAVE_CHECKIN_ID", checkInId).apply();
    }

    public static void setCheckedIn(@Nullable Context context, boolean checkedIn) {
        // Stores true as "1" and false as "0", in the string format getCheckInFlag returns.
        memoryVersion(context).edit().putString("SAVE_CHECKIN_AVILABLE", checkedIn ? "1" : "0").apply();
    }

    public static void setCheckInStatus(@Nullable Context context, boolean checkedIn) {
        setCheckedIn(context, checkedIn);
    }

    /** The party size and the wait-list entry's ids; nulls clear them. */
    public static void saveWaitListDetails(@Nullable Context context, String partySize, String waitListId, String checkInId,
            String siteId) {
        // Writes the same four "Memoryversion" keys as saveCheckinDetails, but with apply(). A
        // null site id removes its key here instead of being stored as "".
        memoryVersion(context).edit().putString("SAVE_CHECKIN_PARTYSIZE", partySize).putString("SAVE_CHECKIN_WAITLISTID", waitListId)
                .putString("SAVE_CHECKIN_ID", checkInId).putString("SAVE_CHECK_SITEIS", siteId).apply();
    }

    public static void setWaitListDetails(@Nullable Context context, String partySize, String waitListId, String checkInId,
            String siteId) {
        saveWaitListDetails(context, partySize, waitListId, checkInId, siteId);
    }

    public static void saveWaitListStatus(@Nullable Context context, int status) {
        // Stored as an int, so it must be read with getInt.
        memoryVersion(context).edit().putInt("wait_list_status", status).apply();
    }

    public static void saveWaitListPhone(@Nullable Context context, String phone) {
        memoryVersion(context).edit().putString("wait_list_phone", phone).apply();
    }

    public static void saveSiteChanged(@Nullable Context context, String changed) {
        putMemory(context, "site_changed", changed);
    }

    /** Forgets the stored restaurant. */
    public static void clearSiteData(@Nullable Context context) {
        // Removes the site id, the "address" key and the wait number. "siteaddress" from
        // saveSiteDetails is left.
        memory(context).edit().remove("siteid").remove("address").remove(WAITNO).apply();
    }

    public static void resetRestaurantDetails(@Nullable Context context, String siteId) {
        // Keeps the new site id but removes the old address and wait number, so stale values are
        // not shown with it.
        memory(context).edit().putString("siteid", siteId).remove("address").remove(WAITNO).apply();
    }

    /** Sets the guest flag off: the device is no longer in a guest session. */
    public static void updateGuestPreference(@Nullable Context context) {
        putMemory(context, "is_guest_user", false);
    }

    public static void clearSessionId(@Nullable Context context) {
        // Removes "checkid" and "tableno". Keys are case-sensitive, so the "tableNo" written by
        // saveTableNo is untouched.
        memory(context).edit().remove("checkid").remove("tableno").apply();
    }

    /** "1" until the first account has been created on this device, then "3". */
    public static String getFirstTimeAcCreateCheck() {
        // Reads through the singleton's "app_prefs" file and returns "1" when nothing is stored.
        // Otherwise it returns whatever setFirstTimeAcCreateCheck saved last.
        return getInstance(null).preferences.getString("first_time_ac_create_check", "1");
    }

    public static void setFirstTimeAcCreateCheck(String value) {
        getInstance(null).preferences.edit().putString("first_time_ac_create_check", value).apply();
    }

    public final void saveBoolean(String key, boolean value) {
        // Delegates to putBoolean, which applies to "app_prefs".
        putBoolean(key, value);
    }

    public final void saveCartCount(String count) {
        // "cart_count" goes into "app_prefs", apart from the "SCItemCount" kept in "Memory".
        preferences.edit().putString("cart_count", count).apply();
    }
}
