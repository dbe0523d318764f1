/*
 * Persists the app's account, order, check-in, beer club, guest and screen-navigation state in
 * Android SharedPreferences, spread across several named preference files plus the default
 * preferences file. A small instance API, reached through getInstance, reads and writes the
 * app_prefs file through mPrefs; the much larger static API opens a file on every call from the
 * passed Context, and most of those methods fall back to a BjsApplication context when that
 * Context is null. Most static getters return the whole SharedPreferences object instead of a
 * value, so callers read the key themselves with the public key constants declared here, and many
 * getters hand back the very same file. Saves either commit synchronously and return the
 * disk-write result, or apply asynchronously and return nothing. The delete and clear methods
 * empty whole files, so every value that shares a file with the target data is removed with it.
 */
package com.quarinix.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.quarinix.android.bjsentities.DeliveryAllTimeList;
import com.quarinix.android.bjsrestaurant.BjsApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Managing shared preferences
 */
public class SharedPreferenceData {

    /**
     * Name of the main preference file. Most account, order, location, coupon, token and
     * notification values share it, so deleteAccountDetails, which empties it, resets all of them
     * together.
     */
    private final static String PREF_NAME = "Memory";
    /**
     * Name of a second shared file that holds the version check, toggle status, check-in, wait
     * list, current site and primary address values; emptying the main file leaves it intact.
     */
    public final static String PREF_NAMEVERSION = "Memoryversion";
    /**
     * File that holds only the beer club site id; deleteAllBeerClubDetails clears it together with
     * the PREF_NAME_bc file.
     */
    private static String PREF_NAME_SITE_ID = "MemorySiteId";
    /**
     * File for the beer club toggle, card and account values; both deletBeerClubDetails and
     * deleteAllBeerClubDetails empty it.
     */
    private static String PREF_NAME_bc = "MemoryBC";
    /**
     * File that keeps an email and password pair apart from the main file, so clearing the main
     * file does not remove them.
     */
    private static final String PREF_NAME_FORGOT = "forgot";
    /**
     * File that holds only the no-time-available delivery flag, stored under
     * NO_TIME_AVAILABLE_FLAG.
     */
    private static final String PREF_NO_TIME_AVAILABLE = "noTimeAvailableForDelivery";
    /**
     * File for the app usage status; no clear method in this class touches it.
     */
    private static final String APP_PARMANENT_PREF = "app_perm_pref";
    /**
     * Key for the last read what's-new item id; the same key text is used in both the main file
     * and the guest file, which keep separate values.
     */
    private static final String WHATS_NEW_READ_ITEM_ID = "WHATS_NEW_UNREAD_COUNT";
    private static final String IS_MENU_FROM_REORDER_FRAGMENT = "IS_MENU_FROM_REORDER_FRAGMENT";
    /**
     * File for the email, text and premier reward opt-in flags; clearToggleStatus empties it,
     * after which the getters return their defaults.
     */
    private static final String PREF_NAME_TOGGLE_STATUS = "TogglerStatusGuestUser";
    /**
     * Kept in the main file, so clearing account data also drops the security token.
     */
    private static final String SECURITY_TOKEN_FOR_HEADER = "SECURITY_TOKEN_FOR_HEADER";
    /**
     * Kept in the separate Auth file, which no method in this class clears.
     */
    private static final String AUTHORIZATION_TOKEN_FOR_HEADER = "AUTHORIZATION_TOKEN_FOR_HEADER";
    private static final String PREVIOUS_FRAGMENT_NAME_FOR_SHOPPING_CART = "PREVIOUS_FRAGMENT_NAME_FOR_SHOPPING_CART";
    private static final String PREVIOUS_FRAGMENT_NAME_FOR_JOIN_GO_FRAGMENT = "PREVIOUS_FRAGMENT_NAME_FOR_JOIN_GO_FRAGMENT";
    private static final String SAVE_GEOFENCE_SITE_ID = "SAVE_GEOFENCE_SITE_ID";
    private static final String SAVE_CHECKIN_POPUP_AVILABLE = "SAVE_CHECKIN_POPUP_AVILABLE";
    private static final String SAVE_CHECKIN_POPUP_VISIBLE = "SAVE_CHECKIN_POPUP_VISIBLE";
    private static final String CHECKIN_POPUP_SHOWN = "CHECKIN_POPUP_SHOWN";
    private static final String SAVE_CURRENT_SITE_ID = "SAVE_CURRENT_SITE_ID";
    private static final String SAVE_DINE_IN = "save_dine_in";
    private static final String SAVE_CHECKIN_ORDERTYPE = "SAVE_CHECKIN_ORDERTYPE";
    private static final String PREF_SERVER_APP_RATE = "pref_server_app_rate";
    private static final String PREF_CHECKIN_ELIGIBILITY = "pref_checkin_eligibility";
    /**
     * String flag in app_prefs that saveAppUsageStatus checks for a "1" and resets to "0".
     */
    private static final String FIRST_TIME_INSTALLTION_CHECK = "first_time_installation_check";
    private static final String FUTURE_ORDER_SITES = "FutureOrderSites";
    private static final String PREF_APP_RATE = "pref_app_rate";
    private static final String PREF_TRANSAC_COUNT = "pref_transac_count";
    private static final String PREF_LAUNCH_COUNT = "pref_launch_count";
    /**
     * File that holds the delivery time slot list as a single JSON string.
     */
    private static final String PREFS_NAME = "NKDROID_APP";
    private static final String DELIVERY_TIME_LIST = "deliveryTimeList";
    /**
     * File shared by the guest address, the guest user info and the guest what's-new id; both
     * guest save methods write PHONE_NUMBER into it.
     */
    private static final String PREF_NAME_GUEST_USER = "prefNameForGuestUser";
    private static final String DEVICE_REGISTERED_FOR_NOTIFICATIONS = "DEVICE_REGISTERED_FOR_NOTIFICATIONS";
    private static final String TUTORIAL_ALREADY_LOADED = "TUTORIAL_ALREADY_LOADED";
    private static final String EMAIL_STATUS = "emailStatus";
    private static final String TEXT_STATUS = "textStatus";
    private static final String EMAIL_REWARD_STATUS = "emailPremierRewardStatus";
    private static final String NO_TIME_AVAILABLE_FLAG = "noTimeDeliveryFlagKey";
    private static final String PREF_NAME_GUEST_USER_CUSTOMER_ID = "guestUserCustomerId";
    private static final String PREF_NAME_GUEST_USER_LOYALTY_ID = "guestUserloyaltyId";
    private static final String PREF_NAME_GUEST_USER_INFO_EMAIL = "userinformationForGuestUserEmail";
    private static final String KEY_APP_USAGE_CURRENT_STATUS = "app_usage_current_status";
    private static final String MINIMUM_RATE_DAY = "MINIMUM_RATE_DAY";
    private static final String UNREAD_NOTIFICATION_COUNT = "UnreadNotificationCount";
    public static final String SUB_TOTAL = "sub_total";
    public static final String GUEST_USER_CUSTOMER_ID = "customerIdGuestUser";
    public static final String GUEST_USER_LOYALTY_ID = "loyaltyIdGuestUser";
    public static final String SAVE_WAIT_LIST_POSITION = "SAVE_WAIT_LIST_POSITION";
    public static final String SAVE_WAIT_LIST_POSITION_FROM_CHECKIN = "SAVE_WAIT_LIST_POSITION_FROM_CHECKIN";
    public static final String SAVE_CHECKIN_ID = "SAVE_CHECKIN_ID";
    public static final String SAVE_CHECKIN_AVILABLE = "SAVE_CHECKIN_AVILABLE";
    public static final String SAVE_CHECKIN_ORDERID = "SAVE_CHECKIN_ORDERID";
    public static final String SAVE_CHECKIN_WAITLISTID = "SAVE_CHECKIN_WAITLISTID";
    public static final String SAVE_CHECKIN_PARTYSIZE = "SAVE_CHECKIN_PARTYSIZE";
    public static final String SELECTED_DELIVERY_SLOT = "selected_delivery_slot";
    public static final String STREET_ADDRESS_ONE = "streetAddressOne";
    public static final String STREET_ADDRESS_TWO = "streetAddressTwo";
    public static final String PHONE_NUMBER = "phonenumber";
    /**
     * Key for the check-in site ids; setCheckInAvailable writes an empty string here in place of a
     * null.
     */
    static final String SAVE_CHECK_SITEIS = "SAVE_CHECK_SITEIS";
    public static final String SAVE_PRIMARY_ADDRESS = "SAVE_PRIMARY_ADDRESS";
    public static final String SAVE_PRIMARY_ADDRESS_STATE = "SAVE_PRIMARY_ADDRESS_STATE";
    public static final String SAVE_PRIMARY_ADDRESS_PHONE = "SAVE_PRIMARY_ADDRESS_PHONE";
    public static final String SAVE_PRIMARY_ADDRESS_CITY = "SAVE_PRIMARY_ADDRESS_CITY";
    public static final String SAVE_PRIMARY_ADDRESS_ZIPCODE = "SAVE_PRIMARY_ADDRESS_ZIPOCODE";
    public static final String KEY_LAST_CUSTOMER_STATUS_CALL = "status_api_call_time";
    public static final String KEY_LAST_AUTHENTICATION_CALL = "status_api_authentication_call_time";
    private static final String SAVE_SELECTED_COUPONS = "SAVE_SELECTED_COUPONS";
    /**
     * Log message shared by the catch blocks of the clear and app-usage methods.
     */
    public static final String MESSAGE = "Unexpected Exception in processing!";
    public static final String DEVICE_DATE_FOR_TABLE_NO = "deviceDatefortableno";

    public static final String BIRTHDAY = "BirthDate";
    public static final String CARDESCRIPTION = "CarDescription";
    public static final String CATID = "categoryid";
    public static final String CHECKLOAYALITY = "checkLoayality";
    public static final String CHECKVERSION = "checkversion";
    public static final String CITY = "city";
    public static final String CURBSIDE = "curbside";
    public static final String CURRENT_POINTS = "current_points";
    /**
     * CUR_STATUS, STATUS and the literal used by saveStatus are all the text "status", so each of
     * those writers overwrites the same entry in the main file.
     */
    public static final String CUR_STATUS = "status";
    public static final String CUSTOMERID = "customerid";
    public static final String DATE = "date";
    public static final String DELIVERY = "delivery";
    public static final String DELIVERYINSTRUCTION = "deliveryinstructions";
    public static final String DELIVERY_CHARGE = "DELIVERY_CHARGE";
    public static final String DINEIN = "dinein";
    /**
     * The direction keys differ from LATITUDE and LONGITUDE, so the current-location pair and the
     * two direction pairs never overwrite one another.
     */
    public static final String DIR_LATITUDE = "DIR_LAT";
    public static final String DIR_LATITUDE_DEST = "DEST_LAT";
    public static final String DIR_LONGITUDE = "DIR_LNG";
    public static final String DIR_LONGITUDE_DEST = "DEST_LNG";
    public static final String DONTASK = "dontask";
    public static final String EDITOPTION = "editOption";
    public static final String EMAIL = "email";
    public static final String EMAILTOGGLEBUTTON = "email_toggleButton";
    public static final String EXISTINGEMAIL = "existingEmail";
    public static final String FAVORITEBEVERAGE = "FavoriteBeverage";
    public static final String FAVORITEFOOD = "FavoriteFood";
    public static final String FIRSTNAME = "firstname";
    public static final String FOODALLERGIES = "Allergies";
    /**
     * The geofence methods use this as a file name, not as a key.
     */
    public static final String GEOFENCE_SITE_ID = "Geofencesite";
    public static final String GPS_SITEID = "gps_siteid";
    public static final String GROUPORDERDATE = "grouporderdate";
    public static final String GUESTUSEREMAIL = "guestuseremail";
    public static final String GUESTUSERFIRSTNAME = "guestuserfirstname";
    public static final String GUESTUSERLASTNAME = "guestuserlastname";
    public static final String KEY_IS_GUEST_USER = "is_guest_user";
    public static final String KEY_IS_NEW_USER = "new_app_user";
    public static final String KEY_PREF_ASAP_ACTIVATED = "asap_activated";
    public static final String KEY_PREF_ASAP_ACTIVATED_GROUP = "group_asap_activated";
    public static final String KIDSUNDER12 = "KidsUnder12";
    public static final String LASTNAME = "lastname";
    public static final String LATITUDE = "lat";
    public static final String LOGINFLAG = "loginflag";
    public static final String LONGITUDE = "lng";
    public static final String LOYALTYID = "loyltyid";
    public static final String MOSTVISITED_BJ_LOCATION = "mostvisited_bj_location";
    public static final String OFFER_ITEMID = "offer_itemid";
    public static final String OPTINSTATUS = "optinstatus";
    public static final String ORDERDATE = "orderdate";
    public static final String ORDERLASTVALIDDATE = "orderlastvaliddate";
    public static final String ORDERLASTVALIDTIME = "orderlastvalidtime";
    public static final String ORDERTIME = "ordertime";
    public static final String ORDERTYPE = "OrderType";
    /**
     * Key for password strings; the account save methods write it in the main file, the forgot
     * file and the beer club file, each holding its own copy.
     */
    public static final String PD = "Password";
    public static final String PHONE = "Phone";
    public static final String POINTS = "points";
    public static final String POSITION = "position";
    public static final String PROGRESS_POINT = "progress_points";
    public static final String REDEEMPOINTS = "redeem_points";
    public static final String REWARD_STATE = "reward_state";
    public static final String SC_ITEM_COUNT = "SCItemCount";
    /**
     * Shared by saveOrderahead, saveSeekBarProgress and saveSeekBarAddtocart in the same main
     * file, so the last of them to run sets the value all readers see.
     */
    public static final String SEEKBAR = "seekbar";
    public static final String SITEADDRESS = "siteaddress";
    public static final String SITEID = "siteid";
    public static final String SPECIALINSTRUCTION = "specialinstructions";
    public static final String SPECIALREQUESTS = "SpecialRequest";
    public static final String STATE = "state";
    public static final String STATUS = "status";
    public static final String TABLENUMBER = "tableNo";
    public static final String TAKEOUT = "takeout";
    public static final String TEXTTOGETOFFEREMAIL = "text_offeremail";
    public static final String TEXTTOGGLEBUTTON = "text_toggleButton";
    public static final String TIME = "time";
    public static final String TOGGLE_STATUS = "togglestatus";
    public static final String WAITNO = "waitno";
    public static final String ZIPCODE = "zipcode";



    /**
     * Backing file for the instance methods only. It is set once in the constructor, and no static
     * method uses it.
     */
    private SharedPreferences mPrefs = null;


    /**
     * Mode 0 is Context.MODE_PRIVATE. Only getInstance calls this constructor, so the Context
     * passed on the first call decides where app_prefs is opened.
     */
    private SharedPreferenceData(Context context) {
        this.mPrefs = context.getSharedPreferences("app_prefs", 0);
    }

    /**
     * Behaves the same as saveLongValue on the same file; the two method names reach identical
     * keys.
     */
    public void saveAuthenticationLongValue(final String key, final long value) {
        final SharedPreferences.Editor memory = mPrefs.edit();
        memory.putLong(key, value);
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // through mPrefs right after this already sees the value.
        memory.apply();
    }

    /**
     * Returns 0 for a key that was never written, so callers cannot tell an unset time from a
     * stored 0.
     */
    public long getAuthenticationLongValue(String key) {
        return mPrefs.getLong(key, 0);
    }

    /**
     * Returns 0 before the first increment.
     */
    private int getTransacCount() {
        return mPrefs.getInt(PREF_TRANSAC_COUNT, 0);
    }

    /**
     * Read then write: a stored 4 becomes 5, and an unset count becomes 1.
     */
    public void incrementTransactionCount() {
        final int count = getTransacCount();
        SharedPreferences.Editor memory = mPrefs.edit();
        memory.putInt(PREF_TRANSAC_COUNT, count + 1);
        memory.apply();
    }

    /**
     * Removes the key instead of writing 0, so any reader's own default applies again.
     */
    public void resetLaunchCount() {
        SharedPreferences.Editor memory = mPrefs.edit();
        memory.remove(PREF_LAUNCH_COUNT);
        memory.apply();
    }

    /**
     * Returns true only on the first call for a given key. A missing key reads as true, and that
     * same call stores false, so every later call with that key returns false. Different keys are
     * tracked independently.
     */
    public boolean isFirstRun(String key) {
        if (mPrefs.getBoolean(key, true)) {
            // apply changes the in-memory value at once, so a second call in the same process
            // already sees false.
            mPrefs.edit().putBoolean(key, false).apply();
            return true;
        }
        return false;
    }

    /**
     * Reads true when the flag was never set, unlike getBooleanValue, whose default is false.
     */
    public boolean getAppRate() {
        return mPrefs.getBoolean(PREF_APP_RATE, true);
    }

    public void setAppRate(boolean rate) {
        final SharedPreferences.Editor memory = mPrefs.edit();
        memory.putBoolean(PREF_APP_RATE, rate);
        memory.apply();
    }

    /**
     * Reads the string "0" when unset; the value is stored and returned as text without parsing.
     */
    public String getServerAppRate() {
        return mPrefs.getString(PREF_SERVER_APP_RATE, "0");
    }

    public void setServerAppRate(String rate) {
        final SharedPreferences.Editor memory = mPrefs.edit();
        memory.putString(PREF_SERVER_APP_RATE, rate);
        memory.apply();
    }

    /**
     * Also defaults to the string "0" when nothing was stored.
     */
    public String getEligibleForCheckin() {
        return mPrefs.getString(PREF_CHECKIN_ELIGIBILITY, "0");
    }

    public void setEligibleForCheckin(String eligible) {
        final SharedPreferences.Editor memory = mPrefs.edit();
        memory.putString(PREF_CHECKIN_ELIGIBILITY, eligible);
        memory.apply();
    }

    /**
     * Reads "0" when unset. saveAppUsageStatus checks this value for a "1" and writes "0" back.
     */
    public String getFirstTimeAcCreateCheck() {
        return mPrefs.getString(FIRST_TIME_INSTALLTION_CHECK, "0");
    }

    public void setFirstTimeAcCreateCheck(String status) {
        final SharedPreferences.Editor memory = mPrefs.edit();
        memory.putString(FIRST_TIME_INSTALLTION_CHECK, status);
        memory.apply();
    }

    /**
     * Reads "0" when unset; whatever text the caller saved comes back unchanged.
     */
    public String getFutureOrderSites() {
        return mPrefs.getString(FUTURE_ORDER_SITES, "0");
    }

    public void saveFutureOrderSites(String eligible) {
        final SharedPreferences.Editor memory = mPrefs.edit();
        memory.putString(FUTURE_ORDER_SITES, eligible);
        memory.apply();
    }

    public void saveBooleanValue(final String key, final boolean value) {
        final SharedPreferences.Editor memory = mPrefs.edit();
        memory.putBoolean(key, value);
        memory.apply();
    }

    /**
     * Unset keys read as false.
     */
    public boolean getBooleanValue(final String key) {
        return mPrefs.getBoolean(key, false);
    }

    public void saveLongValue(final String key, final long value) {
        final SharedPreferences.Editor memory = mPrefs.edit();
        memory.putLong(key, value);
        memory.apply();
    }

    /**
     * Returns 0 for an unset key, the same default as getAuthenticationLongValue.
     */
    public long getLongValue(final String key) {
        return mPrefs.getLong(key, 0);
    }


    public void saveStringValue(final String key, final String value) {
        final SharedPreferences.Editor memory = mPrefs.edit();
        memory.putString(key, value);
        memory.apply();
    }

    /**
     * Returns null for an unset key, so callers must check for null before using the text.
     */
    public String getStringValue(final String key) {
        return mPrefs.getString(key, null);
    }

    /**
     * Reads from the toggle file through the passed Context, not through mPrefs. Unset reads as
     * true, which is also what it returns after clearToggleStatus.
     */
    public boolean getReceiveEmailStatus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME_TOGGLE_STATUS, Context.MODE_PRIVATE);
        return prefs.getBoolean(EMAIL_STATUS, true);
    }

    /**
     * Unset reads as false, the opposite default of the two email flags.
     */
    public boolean getReceiveTextStatus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME_TOGGLE_STATUS, Context.MODE_PRIVATE);
        return prefs.getBoolean(TEXT_STATUS, false);
    }

    /**
     * Unset reads as true, like the marketing email flag.
     */
    public boolean getEmailPremierRewardUpdate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME_TOGGLE_STATUS, Context.MODE_PRIVATE);
        return prefs.getBoolean(EMAIL_REWARD_STATUS, true);
    }

    /**
     * Reads true until noTimeAvailableForDelivery stores a value, and again after that file is
     * emptied.
     */
    public boolean getNoTimeAvailableForDelivery(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NO_TIME_AVAILABLE, Context.MODE_PRIVATE);
        return prefs.getBoolean(NO_TIME_AVAILABLE_FLAG, true);
    }

    /**
     * Writes into its own small file through the passed Context, not through mPrefs.
     */
    public void saveUserLastSelectedDate(String date, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("prefUserLastSelectedDate", Context.MODE_PRIVATE).edit();
        editor.putString("userLastSelectedDate", date);
        editor.apply();
    }

    /**
     * Returns one shared instance. The first call fixes the Context used for app_prefs, and the
     * Context arguments of later calls are ignored. A null Context is replaced by the
     * BjsApplication context before it is used.
     */
    public static SharedPreferenceData getInstance(Context context) {
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        if (null == sInstance) {
            sInstance = new SharedPreferenceData(context);
        }
        return sInstance;
    }

    /**
     * Nothing is generated or stored; the value comes straight from Settings.Secure.ANDROID_ID.
     */
    public static String DeviceUUID(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        String mdeviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return mdeviceId;
    }

    /**
     * Returns the text "customerIDNotFound" when no customer id was saved, for example after
     * deleteAccountDetails emptied the main file.
     */
    public static String getCustomerId(Context mContext) {
        SharedPreferences prefs;
        Context context = mContext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String customerId = prefs.getString(CUSTOMERID, "customerIDNotFound");
        return customerId;
    }

    /**
     * Uses the same "customerIDNotFound" default text as the customer id getter.
     */
    public static String getSITEID(Context mcontext) {
        SharedPreferences prefs;
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String siteId = prefs.getString(SITEID, "customerIDNotFound");
        return siteId;
    }

    /**
     * Writes the same SITEID key as saveSiteId and saveSiteDetails, but with apply, so it returns
     * before the disk write and gives no result.
     */
    public static void setSITEID(Context mcontext, String mSiteID) {
        SharedPreferences.Editor prefs;
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        prefs.putString(SITEID, mSiteID);
        prefs.apply();
    }


    /**
     * Also returns "customerIDNotFound" when unset.
     */
    public static String getLOYALTYID(Context mcontext) {
        SharedPreferences prefs;
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String loyltyid = prefs.getString(LOYALTYID, "customerIDNotFound");
        return loyltyid;
    }

    /**
     * The Context is only checked for null and is never used. With null, both parts stay null and
     * the result is "null null"; otherwise it is the codename, a space and the release, such as
     * "REL 13" on a release build.
     */
    public static String OsName_Version(Context mcontext) {
        String ostvt = null;
        String osrelease = null;
        if (mcontext != null) {
            osrelease = Build.VERSION.RELEASE;
            ostvt = Build.VERSION.CODENAME;
        }
        String osNVersion = ostvt + " " + osrelease;

        return osNVersion;
    }

    /**
     * Holds the last editor made by the order-ahead save methods. Each call replaces it with a
     * fresh editor, so no pending edits carry over between calls.
     */
    private static SharedPreferences.Editor Orderahead;

    /**
     * Writes four keys in one commit, so they reach the file together, and the return value says
     * whether the disk write succeeded.
     */
    public static boolean saveOrderahead(String progress, String time, String date, String CarDescription, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        Orderahead = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE).edit();
        Orderahead.putString(SEEKBAR, progress);
        Orderahead.putString(TIME, time);
        Orderahead.putString(DATE, date);
        Orderahead.putString(CARDESCRIPTION, CarDescription);
        // commit blocks until the file is written and returns false if that write failed.
        return Orderahead.commit();
    }

    /**
     * Writes only SEEKBAR, the same key saveOrderahead and saveSeekBarAddtocart use.
     */
    public static boolean saveSeekBarProgress(String progress, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        Orderahead = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE).edit();
        Orderahead.putString(SEEKBAR, progress);

        return Orderahead.commit();
    }

    /**
     * Falls back to getInstance instead of getContext when the Context is null. The value goes
     * into the Memoryversion file through getCheckInAvailable, beside the other check-in values
     * written by setCheckInAvailable.
     */
    public static void saveCheckInPartySize(String partySize, Context context) {
        if (context == null) {
            context = BjsApplication.Companion.getInstance();
        }
        SharedPreferences.Editor prefs = SharedPreferenceData.getCheckInAvailable(context).edit();
        prefs.putString(SAVE_CHECKIN_PARTYSIZE, partySize);
        prefs.apply();
    }

    /**
     * Uses the literal key CARMODEL, which no constant here names; getCarModel reads the same
     * text.
     */
    public static boolean saveCarModel(String model, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        Orderahead = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE).edit();
        Orderahead.putString("CARMODEL", model);
        return Orderahead.commit();
    }

    /**
     * Returns an empty string when no model was saved.
     */
    public static String getCarModel(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        String model = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString("CARMODEL", "");
        return model;
    }

    /**
     * Overwrites TIME and DATE and leaves SEEKBAR and CARDESCRIPTION as they were.
     */
    public static boolean saveDateTime(String date, String time, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        Orderahead = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE).edit();
        Orderahead.putString(TIME, time);
        Orderahead.putString(DATE, date);

        return Orderahead.commit();
    }

    /**
     * Returns the whole main file; callers read SEEKBAR, TIME, DATE or CARDESCRIPTION from it
     * themselves.
     */
    public static SharedPreferences getSaveOrderAhead(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences shared = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return shared;
    }

    /**
     * Opens the same main file as getSaveOrderAhead; the last-valid values are the ORDERLASTVALID
     * keys written by saveForLastValidSubmitOrder.
     */
    public static SharedPreferences getSaveLastValidOrderAhead(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences shared = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return shared;
    }

    /**
     * Shared by both submit-order save methods and replaced on every call.
     */
    private static SharedPreferences.Editor SubmitOrderHead;

    /**
     * Commits ORDERTIME and ORDERDATE together and returns the disk-write result.
     */
    public static boolean saveForSubmitOrder(String ordertime, String orderdate, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SubmitOrderHead = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE).edit();
        SubmitOrderHead.putString(ORDERTIME, ordertime);
        SubmitOrderHead.putString(ORDERDATE, orderdate);

        return SubmitOrderHead.commit();
    }


    /**
     * Returns the main file; read ORDERTIME and ORDERDATE from it.
     */
    public static SharedPreferences getForSubmitOrder(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences shared = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return shared;
    }

    /**
     * Uses a separate pair of keys from saveForSubmitOrder, so saving a new order time leaves the
     * last valid pair unchanged until this is called.
     */
    public static boolean saveForLastValidSubmitOrder(String ordertime, String orderdate, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SubmitOrderHead = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE).edit();
        SubmitOrderHead.putString(ORDERLASTVALIDTIME, ordertime);
        SubmitOrderHead.putString(ORDERLASTVALIDDATE, orderdate);

        return SubmitOrderHead.commit();
    }

    /**
     * The time goes under the literal key groupordertime and the date under GROUPORDERDATE; apply
     * means no success flag comes back.
     */
    public static void saveDatetimeGroupOrder(String groupordertime, String grouporderdate, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor groupprefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        groupprefs.putString("groupordertime", groupordertime);
        groupprefs.putString(GROUPORDERDATE, grouporderdate);
        groupprefs.apply();
    }

    public static SharedPreferences getForDateTimeGroupOrder(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences shared = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return shared;
    }


    /**
     * Stores the order type and a position shifted by the dine-in and takeout flags. When both
     * flags read "0", positions of 2 or more drop by 2 (posi "3" becomes "1") and smaller ones are
     * kept as given. Otherwise the position drops by 1 when dine-in reads "0" (posi "2" becomes
     * "1") and is kept when dine-in holds another value. Text that is not a number stores "0".
     */
    public static boolean saveModeSelect(String ordertype, String posi, Context mcontext) {
        String pos = "0";
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        try {
            // Both flags are read from the main file, and an unset flag counts as "0".
            if (Objects.equals(getDineIn(context).getString(DINEIN, "0"), "0") && Objects.equals(getTakeOut(context).getString(TAKEOUT, "0"), "0")) {
                if (Integer.parseInt(posi) >= 2)
                    pos = String.valueOf(Integer.parseInt(posi) - 2);
                else
                    pos = posi;
            } else {

                // In this branch only dine-in is checked; the takeout value no longer changes the
                // result.
                if (Objects.equals(getDineIn(context).getString(DINEIN, "0"), "0"))
                    pos = String.valueOf(Integer.parseInt(posi) - 1);
                else
                    pos = posi;
            }
        } catch (NumberFormatException nfe) {
            // Covers posi values such as "" or "abc"; a null posi also reaches here, because
            // Integer.parseInt throws NumberFormatException for null.
            pos = "0";
        }
        SharedPreferences.Editor orderprefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        orderprefs.putString(ORDERTYPE, ordertype);
        orderprefs.putString(POSITION, pos);
        return orderprefs.commit();
    }

    /**
     * Returns the main file; ORDERTYPE and POSITION are read from it.
     */
    public static SharedPreferences getSaveModeSelect(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences shared = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return shared;
    }

    /**
     * Editor field reused by saveDeliveryCharge and saveLat; each call replaces it.
     */
    private static SharedPreferences.Editor saveLat;


    /**
     * Commits the charge text under DELIVERY_CHARGE and returns the disk-write result.
     */
    public static boolean saveDeliveryCharge(String delivery, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        saveLat = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();

        saveLat.putString(DELIVERY_CHARGE, delivery);

        return saveLat.commit();
    }

    public static SharedPreferences getDeliveryCharge(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences shared = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return shared;
    }

    /**
     * Uses apply, unlike saveDeliveryCharge, so no success value comes back.
     */
    public static void saveLat(String lat, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        saveLat = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();

        saveLat.putString(LATITUDE, lat);

        saveLat.apply();
    }

    /**
     * Returns the main file; the latitude is stored as text under LATITUDE.
     */
    public static SharedPreferences getLat(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences shared = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return shared;
    }

    /**
     * Written with apply under LONGITUDE in the main file.
     */
    public static void saveLng(String lng, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor saveLng = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();

        saveLng.putString(LONGITUDE, lng);

        saveLng.apply();
    }


    public static SharedPreferences getLng(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences shared = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return shared;
    }

    /**
     * Commits the slot text under SELECTED_DELIVERY_SLOT exactly as the caller passes it.
     */
    public static boolean saveSelectedDeliverySlot(String slot, Context context) {
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor saveSelectedSlot = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        saveSelectedSlot.putString(SELECTED_DELIVERY_SLOT, slot);
        return saveSelectedSlot.commit();
    }

    public static SharedPreferences getSelectedDeliverySlot(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences shared = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return shared;
    }

    /**
     * Commits under SPECIALINSTRUCTION, a separate key from the delivery instructions.
     */
    public static boolean saveSpecialInstructions(String instructions, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor saveInstructions = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        saveInstructions.putString(SPECIALINSTRUCTION, instructions);
        return saveInstructions.commit();
    }

    public static SharedPreferences getSpecialInstructions(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences shared = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return shared;
    }

    /**
     * Commits under DELIVERYINSTRUCTION in the main file.
     */
    public static boolean saveDeliveryInstructions(String instructions, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor saveInstructions = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        saveInstructions.putString(DELIVERYINSTRUCTION, instructions);
        return saveInstructions.commit();
    }

    public static SharedPreferences getDeliveryInstructions(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * Commits the site id, address and wait number together, and logs them only when BjsUtility
     * debug mode is on.
     */
    public static boolean saveSiteDetails(String siteId, String address, String wait, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        prefs.putString(SITEID, siteId);
        prefs.putString(SITEADDRESS, address);
        prefs.putString(WAITNO, wait);
        if (BjsUtility.Companion.getDEBUG()) {
            Log.d("Saving", siteId + ", " + address + ", " + wait);
        }
        return prefs.commit();
    }

    /**
     * Writes only SITEID, leaving SITEADDRESS and WAITNO from any earlier saveSiteDetails in
     * place.
     */
    public static boolean saveSiteId(String siteId, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        prefs.putString(SITEID, siteId);
        return prefs.commit();
    }

    public static SharedPreferences getSaveSiteDetails(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * Returns the same main file as getSaveSiteDetails; there is no separate GPS file.
     */
    public static SharedPreferences getSaveGpsSiteDetails(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return prefs;
    }

    public static SharedPreferences getCategoryIdDetails(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * Commits the category id under CATID in the main file.
     */
    public static boolean saveCategoryIdDetails(String categoryid, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        prefs.putString(CATID, categoryid);
        return prefs.commit();
    }

    /**
     * Overwrites STATUS, FIRSTNAME, LOYALTYID and CUSTOMERID in one commit; these are the keys
     * that getCustomerId and getLOYALTYID read.
     */
    public static boolean saveCustomerDetails(String status, String firstname, String loyltyId, String customerId, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        prefs.putString(STATUS, status);
        prefs.putString(FIRSTNAME, firstname);
        prefs.putString(LOYALTYID, loyltyId);
        prefs.putString(CUSTOMERID, customerId);
        return prefs.commit();
    }

    /**
     * Commits the opt-in value as text under OPTINSTATUS.
     */
    public static boolean saveOPtInFlag(String optin, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        prefs.putString(OPTINSTATUS, optin);
        return prefs.commit();
    }

    public static SharedPreferences getOptInFlag(Context context) {
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * Adds an id to a set kept in a file literally named "PREF_NAME", which is distinct from the
     * Memory file. Adding an id that is already present leaves the set the same size.
     */
    public static void saveAllCustomerID(String customerId, Context context) {
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences("PREF_NAME", Context.MODE_PRIVATE);
        Set<String> set = prefs.getStringSet(CUSTOMERID, new HashSet<String>());
        set.add(customerId);
        SharedPreferences.Editor editor = prefs.edit();
        // clear() runs in the same edit before the put, so every other key in that file is dropped
        // and the file ends up holding only this set.
        editor.clear();
        editor.putStringSet(CUSTOMERID, set);
        editor.apply();

    }

    /**
     * Returns null, not an empty set, when no id was ever added.
     */
    public static Set<String> checkCustomerIDPresent(Context context) {
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences("PREF_NAME", Context.MODE_PRIVATE);
        Set<String> set = prefs.getStringSet(CUSTOMERID, null);
        return set;
    }

    public static SharedPreferences getCustomerDetails(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * Used for DINE-IN
     */
    private static SharedPreferences.Editor tableNoInfo;

    /**
     * Writes the date, table number and edit flag in one commit so the three values change
     * together.
     */
    public static boolean saveDeviceDateForTableNumber(Context context, String deviceDate, String tableNumber, boolean isDataPresent) {
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        tableNoInfo = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        tableNoInfo.putString(DEVICE_DATE_FOR_TABLE_NO, deviceDate);
        tableNoInfo.putString(TABLENUMBER, tableNumber);
        tableNoInfo.putBoolean(EDITOPTION, isDataPresent);
        return tableNoInfo.commit();
    }

    /**
     * Falls back to getInstance when the Context is null, and changes only EDITOPTION.
     */
    public static boolean saveEditOption(boolean editOption, Context context) {
        if (context == null) {
            context = BjsApplication.Companion.getInstance();
        }
        tableNoInfo = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        tableNoInfo.putBoolean(EDITOPTION, editOption);
        return tableNoInfo.commit();
    }

    public static SharedPreferences getDeviceDateForTableNumber(Context context) {
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs;
    }


    /**
     * String.valueOf turns a null res into the text "null". The literal "status" key is the same
     * text as STATUS, so this overwrites the status saved by saveCustomerDetails.
     */
    public static void saveStatus(String res, Context context) {
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor MyPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        MyPref.putString("status", String.valueOf(res));
        MyPref.apply();
    }

    public static SharedPreferences getStatus(Context context) {
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences MyPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return MyPref;
    }

    private static SharedPreferences.Editor SeekBarAddtocart;

    /**
     * Writes the same SEEKBAR key as the order-ahead save methods, so both screens share one
     * stored progress value.
     */
    public static boolean saveSeekBarAddtocart(String progress, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SeekBarAddtocart = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE).edit();
        SeekBarAddtocart.putString(SEEKBAR, progress);
        return SeekBarAddtocart.commit();

    }

    private static SharedPreferences.Editor SCItemCount;

    /**
     * Stores the count text under SC_ITEM_COUNT; a null count becomes the text "null".
     */
    public static boolean saveSCItemCount(String count, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SCItemCount = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE).edit();
        SCItemCount.putString(SC_ITEM_COUNT, String.valueOf(count));
        return SCItemCount.commit();

    }

    public static SharedPreferences getSCItemCount(Context context) {
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * Removes the key, so a reader's own default applies again.
     */
    public static void deleteSCItemCount(Context context) {
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SCItemCount = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE).edit();
        SCItemCount.remove(SC_ITEM_COUNT).apply();
    }

    /**
     * Removes SEEKBAR, TIME, DATE and CARDESCRIPTION from the main file. Each removal is written
     * by its own apply or commit on the editor fields, and the two commit calls block until their
     * writes finish.
     */
    public static void deleteSeekbarDetails(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SeekBarAddtocart = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE).edit();
        Orderahead = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE).edit();
        SeekBarAddtocart.remove(SEEKBAR).apply();
        Orderahead.remove(TIME).apply();
        Orderahead.remove(DATE).commit();
        Orderahead.remove(CARDESCRIPTION).commit();

    }

    /**
     * Commits the login flag as a boolean under LOGINFLAG.
     */
    public static boolean savelogstatus(boolean istruee, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(LOGINFLAG, istruee);
        return editor.commit();
    }

    public static SharedPreferences getlogstatus(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return prefs;
    }


    /**
     * Commits the flag as a boolean under DONTASK in the main file.
     */
    public static boolean saveDontAskStatus(boolean istruee, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(DONTASK, istruee);
        return editor.commit();
    }

    public static SharedPreferences getDontAskStatus(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return prefs;
    }


    /**
     * String.valueOf keeps non-null text as it is and turns null into the text "null".
     */
    public static boolean saveCurbside(String istruee, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(CURBSIDE, String.valueOf(istruee));
        return editor.commit();
    }

    public static SharedPreferences getCurbside(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * for storing Dine-in state
     */
    public static boolean saveDineIn(String istruee, Context mcontext) {
        // Stored as text under DINEIN. saveModeSelect compares this value with "0" and treats an
        // unset key the same as a stored "0".
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(DINEIN, String.valueOf(istruee));
        return editor.commit();
    }

    public static SharedPreferences getDineIn(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * TAKEOUT is the second flag that saveModeSelect reads.
     */
    public static boolean saveTakeOut(String istruee, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(TAKEOUT, String.valueOf(istruee));
        return editor.commit();
    }

    public static SharedPreferences getTakeOut(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * Stored as text under DELIVERY; null becomes the text "null".
     */
    public static boolean saveDelivery(String istruee, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(DELIVERY, String.valueOf(istruee));
        return editor.commit();
    }

    public static SharedPreferences getDelivery(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * Stored as a boolean under CHECKLOAYALITY in the main file.
     */
    public static boolean savecheckLoality(boolean istruee, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(CHECKLOAYALITY, istruee);
        return editor.commit();
    }

    public static SharedPreferences getcheckLoality(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * Kept in Memoryversion, so clearing the main file leaves the version value in place.
     */
    public static boolean saveCheckVersion(String res, Context context) {
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor MyPref = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE).edit();
        MyPref.putString(CHECKVERSION, res);
        return MyPref.commit();
    }

    public static SharedPreferences getCheckVersion(Context context) {
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences MyPref = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE);
        return MyPref;
    }

    /**
     * Also kept in Memoryversion, separate from the toggle file used by the email and text flags.
     */
    public static boolean saveToggleStatus(String status, Context context) {
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor MyPref = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE).edit();
        MyPref.putString(TOGGLE_STATUS, status);
        return MyPref.commit();
    }

    public static SharedPreferences getToggleStatus(Context context) {
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences MyPref = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE);
        return MyPref;
    }

    /**
     * Used for text and offer email toggle buttons
     */

    private static SharedPreferences.Editor TextToggledetails;

    /**
     * Leaves its editor in TextToggledetails, which saveReceiveOfferToggleDetails reuses later.
     */
    public static void saveTextToggleDetails(boolean isChecked, Context context) {
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        TextToggledetails = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        TextToggledetails.putBoolean(TEXTTOGGLEBUTTON, isChecked);
        TextToggledetails.apply();
    }

    public static SharedPreferences getTextToggledetails(Context context) {
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences MyPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return MyPref;
    }

    /**
     * Store the user response in the sharedpref
     */
    public static void saveEmailToggledetails(boolean isChecked, Context context) {
        // Same EMAILTOGGLEBUTTON key that saveCreateAccountDetailsUpdated writes, so whichever
        // runs later sets the stored value.
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor emailToggledPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        emailToggledPref.putBoolean(EMAILTOGGLEBUTTON, isChecked);
        emailToggledPref.apply();
    }

    /**
     * We get the stored response of email
     */
    public static SharedPreferences getEmailToggleDetails(Context context) {
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences emailToggledPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return emailToggledPref;
    }

    /**
     * Takes no Context and reuses the editor left by the last saveTextToggleDetails call, so that
     * method must have run earlier in this process; until then the field is null. The put and
     * apply write to the main file, where that editor was opened.
     */
    public static void saveReceiveOfferToggleDetails(boolean isChecked) {

        TextToggledetails.putBoolean(TEXTTOGETOFFEREMAIL, isChecked);
        TextToggledetails.apply();
    }


    public static SharedPreferences getReceiveOfferToggleDetails(Context context) {
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences toggledPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return toggledPref;
    }


    /**
     * Used for beer club toggle button
     */

    private static String TEXT_BEER_CLUB_TOGGLE_BUTTON = "text_beer_club_toggle_button";

    /**
     * Public editor field, replaced every time saveBeerClubToggleDetails runs.
     */
    public static SharedPreferences.Editor receiveBeerClubDetails;

    /**
     * The beer club flag lives in PREF_NAME_bc, so both beer club clear methods reset it.
     */
    public static boolean saveBeerClubToggleDetails(boolean isChecked, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        receiveBeerClubDetails = context.getSharedPreferences(PREF_NAME_bc, Context.MODE_PRIVATE).edit();
        receiveBeerClubDetails.putBoolean(TEXT_BEER_CLUB_TOGGLE_BUTTON, isChecked);
        return receiveBeerClubDetails.commit();
    }

    public static SharedPreferences getReceiveBeerClubToggleDetails(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences toggledPref = context.getSharedPreferences(PREF_NAME_bc, Context.MODE_PRIVATE);
        return toggledPref;
    }

    /**
     * Used for premier rewards toggle button
     */


    public static String TEXT_PREMIER_REWARDS_TOGGLE_BUTTON = "text_premier_rewards_toggle_button";

    private static SharedPreferences.Editor receivePremierRewardsDetails;

    /**
     * The premier rewards flag lives in the main file, so it is cleared with account data and not
     * with beer club data.
     */
    public static boolean savePremierRewardsToggleDetails(boolean isChecked, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }

        receivePremierRewardsDetails = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        receivePremierRewardsDetails.putBoolean(TEXT_PREMIER_REWARDS_TOGGLE_BUTTON, isChecked);
        return receivePremierRewardsDetails.commit();
    }

    public static SharedPreferences getReceivePremierRewardsToggleDetails(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences toggledPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return toggledPref;
    }


    /**
     * Used for text(SMS) toggle button
     */
    public static boolean saveReceiveTextStatus(boolean isChecked, Context context) {
        // Falls back to getInstance; the flag goes to the toggle file read by
        // getReceiveTextStatus.
        if (context == null) {
            context = BjsApplication.Companion.getInstance();
        }
        SharedPreferences.Editor receiveTextDetails = context.getSharedPreferences(PREF_NAME_TOGGLE_STATUS, Context.MODE_PRIVATE).edit();
        receiveTextDetails.putBoolean(TEXT_STATUS, isChecked);
        return receiveTextDetails.commit();
    }

    /**
     * Used for marketing and email toggle button
     */
    public static boolean saveReceiveEmailStatus(boolean isChecked, Context context) {
        // Written to the toggle file read by getReceiveEmailStatus, not to EMAILTOGGLEBUTTON in
        // the main file.
        if (context == null) {
            context = BjsApplication.Companion.getInstance();
        }

        SharedPreferences.Editor receiveEmailDetails = context.getSharedPreferences(PREF_NAME_TOGGLE_STATUS, Context.MODE_PRIVATE).edit();
        receiveEmailDetails.putBoolean(EMAIL_STATUS, isChecked);
        return receiveEmailDetails.commit();
    }

    /**
     * Used for premier rewards email toggle button
     */
    public static boolean saveEmailPremierRewardUpdate(boolean isChecked, Context context) {
        // Written to the toggle file that getEmailPremierRewardUpdate reads.
        if (context == null) {
            context = BjsApplication.Companion.getInstance();
        }

        SharedPreferences.Editor receiveEmailPremierRewardDetails = context.getSharedPreferences(PREF_NAME_TOGGLE_STATUS, Context.MODE_PRIVATE).edit();
        receiveEmailPremierRewardDetails.putBoolean(EMAIL_REWARD_STATUS, isChecked);
        return receiveEmailPremierRewardDetails.commit();
    }

    /**
     * Stores the flag read by getNoTimeAvailableForDelivery in its own file, and falls back to
     * getInstance for a null Context.
     */
    public static boolean noTimeAvailableForDelivery(boolean isNoTimeDeliveryAvailable, Context context) {
        if (context == null) {
            context = BjsApplication.Companion.getInstance();
        }
        SharedPreferences.Editor noTimeFlagDetails = context.getSharedPreferences(PREF_NO_TIME_AVAILABLE, Context.MODE_PRIVATE).edit();
        noTimeFlagDetails.putBoolean(NO_TIME_AVAILABLE_FLAG, isNoTimeDeliveryAvailable);
        return noTimeFlagDetails.commit();
    }

    /**
     * There is no null fallback: a null Context throws inside the try and the exception is only
     * logged at INFO. After the clear, the email and premier reward flags read true again and the
     * text flag reads false.
     */
    public static void clearToggleStatus(Context context) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME_TOGGLE_STATUS, Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.apply();
        } catch (Exception ex) {
            Logger.getLogger(SharedPreferenceData.class.getName()).log(Level.INFO, MESSAGE, ex);
        }
    }

    /**
     * Used for beer club cradit card details
     */

    public static String BC_ADDRESS_1 = "bcAddress1";
    public static String BC_ADDRESS_2 = "bcAddress2";
    public static String BC_CITY = "bcCity";
    public static String BC_STATE = "bcState";
    public static String BC_PICKUP_LOCATION = "bcPickUpLocation";
    public static String BC_PAYMENT_OPTION = "bcPaymentOption";
    public static String BC_CREDIT_CARD_NO = "bcCreditCardNo";
    public static String BC_CREDIT_CARD_EXP_DATE = "bcCreditCardDate";
    public static String BC_CREDIT_CARD_ZIP_CODE = "bcCreditCardZipCode";
    public static String BC_CREDIT_CARD_CVV_NO = "bcCreditCardCvvNo";
    /**
     * The CC_ keys form a second set of card fields beside the BC_CREDIT_CARD_ keys; both beer
     * club save methods write both sets.
     */
    public static String CC_NUMBER = "ccNumber";
    public static String CC_EXP_DATE = "ccExpDate";
    public static String CC_ZIP_CODE = "ccZipCode";
    public static String CC_CVV_NUMBER = "ccCvvNumber";
    public static String CC_MOBILE_PAYMENT = "ccMobilePayment";
    public static String BC_EMAIL_OPT_IN_MARKETING = "bcEmailOptInMarketing";
    public static String BC_EMAIL_OPT_IN_BEER_CLUB = "bcEmailOptInBeerClub";
    private static String BEER_CLUB_TEXT = "beerClubText";
    private static String BEER_CLUB_TEXT_2 = "beerClubText2";
    private static String BEER_CLUB_HELP_1 = "beerClubHelp1";
    private static String BEER_CLUB_HELP_2 = "beerClubHelp2";
    private static String BEER_CLUB_PICK_UP_TIME = "beerClubPickUpTime";
    private static String BEER_CLUB_PICK_UP_BY = "beerClubPickUpBy";
    public static String BEER_CLUB_CYCLE_CHARGE = "beerClubCycleCharge";
    public static String BEER_CLUB_ANNUAL_CHARGE = "beerClubAnnualCharge";
    public static String BEER_CLUB_NEXT_CHARGE_ON = "beerClubNextChargeOn";
    private static String BEER_CLUB_EXPIRES_ON = "beerClubExpiresOn";

    /**
     * Public editor field, replaced on each call of saveBeerClubCreditCardDetails.
     */
    public static SharedPreferences.Editor BeerClubCreditCardDetails;


    /**
     * Puts all 27 strings into PREF_NAME_bc and writes them with one commit, whose return value
     * reports whether the disk write succeeded.
     */
    public static boolean saveBeerClubCreditCardDetails(String siteAddress1, String siteAddress2, String siteCity, String siteState, String pickUpLocation,
                                                        String paymentOption, String creditCardNumber, String creditCardExpDate, String creditCardZipCode,
                                                        String creditCardCvvNumber, String ccNumber, String ccExpDate, String ccZipCode,
                                                        String ccCvvNumber, String mobilePayment, String emailOptInMarketing, String emailOptInBeerClub,
                                                        String beerClubText, String beerClubText2, String beerClubHelp1, String beerClubHelp2,
                                                        String beerClubPickUpTimeOption, String beerClubPickUpByOption, String  beerClubCycleCharge, String  beerClubAnnualCharge,
                                                        String  beerClubNextChargeOn, String  beerClubExpiresOn, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }

        BeerClubCreditCardDetails = context.getSharedPreferences(PREF_NAME_bc, Context.MODE_PRIVATE).edit();
        BeerClubCreditCardDetails.putString(BC_ADDRESS_1, siteAddress1);
        BeerClubCreditCardDetails.putString(BC_ADDRESS_2, siteAddress2);
        BeerClubCreditCardDetails.putString(BC_CITY, siteCity);
        BeerClubCreditCardDetails.putString(BC_STATE, siteState);
        BeerClubCreditCardDetails.putString(BC_PICKUP_LOCATION, pickUpLocation);
        BeerClubCreditCardDetails.putString(BC_PAYMENT_OPTION, paymentOption);
        BeerClubCreditCardDetails.putString(BC_CREDIT_CARD_NO, creditCardNumber);
        BeerClubCreditCardDetails.putString(BC_CREDIT_CARD_EXP_DATE, creditCardExpDate);
        BeerClubCreditCardDetails.putString(BC_CREDIT_CARD_ZIP_CODE, creditCardZipCode);
        BeerClubCreditCardDetails.putString(BC_CREDIT_CARD_CVV_NO, creditCardCvvNumber);
        BeerClubCreditCardDetails.putString(CC_NUMBER, ccNumber);
        BeerClubCreditCardDetails.putString(CC_EXP_DATE, ccExpDate);
        BeerClubCreditCardDetails.putString(CC_ZIP_CODE, ccZipCode);
        BeerClubCreditCardDetails.putString(CC_CVV_NUMBER, ccCvvNumber);
        BeerClubCreditCardDetails.putString(CC_MOBILE_PAYMENT, mobilePayment);
        BeerClubCreditCardDetails.putString(BC_EMAIL_OPT_IN_MARKETING, emailOptInMarketing);
        BeerClubCreditCardDetails.putString(BC_EMAIL_OPT_IN_BEER_CLUB, emailOptInBeerClub);
        BeerClubCreditCardDetails.putString(BEER_CLUB_TEXT, beerClubText);
        BeerClubCreditCardDetails.putString(BEER_CLUB_TEXT_2, beerClubText2);
        BeerClubCreditCardDetails.putString(BEER_CLUB_HELP_1, beerClubHelp1);
        BeerClubCreditCardDetails.putString(BEER_CLUB_HELP_2, beerClubHelp2);
        BeerClubCreditCardDetails.putString(BEER_CLUB_PICK_UP_TIME, beerClubPickUpTimeOption);
        BeerClubCreditCardDetails.putString(BEER_CLUB_PICK_UP_BY, beerClubPickUpByOption);
        BeerClubCreditCardDetails.putString(BEER_CLUB_CYCLE_CHARGE, beerClubCycleCharge);
        BeerClubCreditCardDetails.putString(BEER_CLUB_ANNUAL_CHARGE, beerClubAnnualCharge);
        BeerClubCreditCardDetails.putString(BEER_CLUB_NEXT_CHARGE_ON, beerClubNextChargeOn);
        BeerClubCreditCardDetails.putString(BEER_CLUB_EXPIRES_ON, beerClubExpiresOn);

        return BeerClubCreditCardDetails.commit();
    }

    /**
     * saveCreateAccountBeerClubUserDetails writes CA_BC_USER_STATUS and
     * CA_BC_USER_CC_MOBILE_PAYMENT from this group, and stores the other account fields under
     * shared key texts such as FIRSTNAME and BC_ADDRESS_1.
     */
    private static String CA_BC_USER_PASSWORD = "beerClubUserPassword";
    private static String CA_BC_USER_STATUS = "beerClubUserStatus";
    private static String CA_BC_USER_FIRST_NAME = "beerClubUserFirstName";
    private static String CA_BC_USER_LAST_NAME = "beerClubUserLastName";
    private static String CA_BC_USER_EMAIL = "beerClubUserEmail";
    private static String CA_BC_USER_PHONE = "beerClubUserPhone";
    private static String CA_BC_USER_BIRTH_DATE = "beerClubUserBirthDate";
    private static String CA_BC_USER_FIRST_ADDRESS = "beerClubUserFirstAddress";
    private static String CA_BC_USER_SECOND_ADDRESS = "beerClubUserSecondAddress";
    private static String CA_BC_USER_CITY = "beerClubUserCity";
    private static String CA_BC_USER_STATE = "beerClubUserState";
    private static String CA_BC_USER_ZIP_CODE = "beerClubUserZipCode";
    private static String CA_BC_USER_SITE_ID = "beerClubUserSiteId";
    private static String CA_BC_USER_CREDIT_CARD_NO = "beerClubUserCreditCardNo";
    private static String CA_BC_USER_CC_EXP_DATE = "beerClubUserCCExpDate";
    private static String CA_BC_USER_CC_CVV_NO = "beerClubUserCCCvvNo";
    private static String CA_BC_USER_CC_ZIP_CODE = "beerClubUserCCZipCode";

    private static String CA_BC_USER_SAVED_CREDIT_CARD_NO = "beerClubUserSavedCreditCardNo";
    private static String CA_BC_USER_SAVED_CC_EXP_DATE = "beerClubUserSavedCCExpDate";
    private static String CA_BC_USER_SAVED_CC_CVV_NO = "beerClubUserSavedCCCvvNo";
    private static String CA_BC_USER_SAVED_CC_ZIP_CODE = "beerClubUserSavedCCZipCode";
    private static String CA_BC_USER_CC_MOBILE_PAYMENT = "beerClubUserCCMobilePayment";
    private static String BC_USER_PAYMENT_OPTION = "beerClubUserPaymentOption";

    /**
     * Several CA_BEER_CLUB_ values repeat the text of the BEER_CLUB_ keys above, so inside
     * PREF_NAME_bc they address the same entries. The pick-up time and pick-up-by pairs differ in
     * letter case, so they are distinct keys.
     */
    private static String CA_BEER_CLUB_ANNUAL_CHARGE = "beerClubAnnualCharge";
    private static String CA_BEER_CLUB_CYCLE_CHARGE = "beerClubCycleCharge";
    private static String CA_BEER_CLUB_EXPIRES_ON = "beerClubExpiresOn";
    private static String CA_BEER_CLUB_HELP_1 = "beerClubHelp1";
    private static String CA_BEER_CLUB_HELP_2 = "beerClubHelp2";
    private static String CA_BEER_CLUB_NEXT_CHARGE_ON = "beerClubNextChargeOn";
    private static String CA_BEER_CLUB_PICK_UP_BY = "beerClubPickupBy";
    private static String CA_BEER_CLUB_PICK_UP_LOCATION = "beerClubPickUpLocation";
    private static String CA_BEER_CLUB_PICK_UP_TIME = "beerClubPickupTime";
    private static String CA_BEER_CLUB_TEXT = "beerClubText";
    private static String CA_BEER_CLUB_TEXT_2 = "beerClubText2";

    /**
     * Public editor field, replaced each time the beer club account details are saved.
     */
    public static SharedPreferences.Editor CreateBeerClubUserAccountDetails;

    /**
     * Applies 23 values to PREF_NAME_bc asynchronously. The site id goes under BC_PICKUP_LOCATION,
     * the key that saveBeerClubCreditCardDetails uses for the pick-up location, so whichever runs
     * later sets it. The name and contact fields reuse main-file key texts but land in the beer
     * club file.
     */
    public static void saveCreateAccountBeerClubUserDetails(String siteStatus, String siteId, String firstName, String lastName, String email,
                                                            String phone, String birthDate, String address1, String address2, String city, String state,
                                                            String zipCode, String paymentOption, String creditCardNumber,
                                                            String creditCardExpDate, String creditCardCvvNumber, String creditCardZipCode,
                                                            String ccNumber, String ccExpDate, String ccCvvNumber, String ccZipCode,
                                                            String mobilePayment, String password, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }

        CreateBeerClubUserAccountDetails = context.getSharedPreferences(PREF_NAME_bc, Context.MODE_PRIVATE).edit();
        CreateBeerClubUserAccountDetails.putString(CA_BC_USER_STATUS, siteStatus);
        CreateBeerClubUserAccountDetails.putString(BC_PICKUP_LOCATION, siteId);
        CreateBeerClubUserAccountDetails.putString(FIRSTNAME, firstName);
        CreateBeerClubUserAccountDetails.putString(LASTNAME, lastName);
        CreateBeerClubUserAccountDetails.putString(EMAIL, email);
        CreateBeerClubUserAccountDetails.putString(PHONE, phone);
        CreateBeerClubUserAccountDetails.putString(BIRTHDAY, birthDate);
        CreateBeerClubUserAccountDetails.putString(BC_ADDRESS_1, address1);
        CreateBeerClubUserAccountDetails.putString(BC_ADDRESS_2, address2);
        CreateBeerClubUserAccountDetails.putString(BC_CITY, city);
        CreateBeerClubUserAccountDetails.putString(BC_STATE, state);
        CreateBeerClubUserAccountDetails.putString(ZIPCODE, zipCode);
        CreateBeerClubUserAccountDetails.putString(BC_USER_PAYMENT_OPTION, paymentOption);
        CreateBeerClubUserAccountDetails.putString(BC_CREDIT_CARD_NO, creditCardNumber);
        CreateBeerClubUserAccountDetails.putString(BC_CREDIT_CARD_EXP_DATE, creditCardExpDate);
        CreateBeerClubUserAccountDetails.putString(BC_CREDIT_CARD_CVV_NO, creditCardCvvNumber);
        CreateBeerClubUserAccountDetails.putString(BC_CREDIT_CARD_ZIP_CODE, creditCardZipCode);
        CreateBeerClubUserAccountDetails.putString(CC_NUMBER, ccNumber);
        CreateBeerClubUserAccountDetails.putString(CC_EXP_DATE, ccExpDate);
        CreateBeerClubUserAccountDetails.putString(CC_CVV_NUMBER, ccCvvNumber);
        CreateBeerClubUserAccountDetails.putString(CC_ZIP_CODE, ccZipCode);
        CreateBeerClubUserAccountDetails.putString(CA_BC_USER_CC_MOBILE_PAYMENT, mobilePayment);
        CreateBeerClubUserAccountDetails.putString(PD, password);

        CreateBeerClubUserAccountDetails.apply();
    }


    /**
     * Editor field shared by the account save methods and deleteEmail; it points at the main file
     * or the forgot file, depending on the last call.
     */
    private static SharedPreferences.Editor CreateAccountDetails;
    public static SharedPreferences.Editor CreateAccountBeerClubDetails;

    /**
     * Update details
     */
    public static boolean saveCreateAccountDetailsUpdated(String status, String firstname, String lastname, String email, String birthday, String phone,
                                                          String password, String kidsUnder12, boolean isEmailToggleChek, boolean isTextToggleCheck, boolean isOfferEmailToggledCheck,
                                                          String loyaltyId, String customerId, String mostVisitedRestaurant, String favoriteFood,
                                                          String favoriteBeverage, String allergies, String specialRequests, String unreadNotificationCount, String storedOrderList,
                                                          String zipCode, Context mcontext) {
        // Commits 21 values at once into the main file. These include the three toggle booleans
        // that the separate toggle save methods also write, the unread count key used by
        // updateUnreadNotificationCount, and the order list under the literal key orderList.
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        CreateAccountDetails = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        CreateAccountDetails.putString(STATUS, status);
        CreateAccountDetails.putString(FIRSTNAME, firstname);
        CreateAccountDetails.putString(LASTNAME, lastname);
        CreateAccountDetails.putString(EMAIL, email);
        CreateAccountDetails.putString(BIRTHDAY, birthday);
        CreateAccountDetails.putString(PHONE, phone);
        CreateAccountDetails.putString(PD, password);
        CreateAccountDetails.putString(KIDSUNDER12, kidsUnder12);
        CreateAccountDetails.putBoolean(EMAILTOGGLEBUTTON, isEmailToggleChek);
        CreateAccountDetails.putBoolean(TEXTTOGGLEBUTTON, isTextToggleCheck);
        CreateAccountDetails.putBoolean(TEXTTOGETOFFEREMAIL, isOfferEmailToggledCheck);
        CreateAccountDetails.putString(LOYALTYID, loyaltyId);
        CreateAccountDetails.putString(CUSTOMERID, customerId);
        CreateAccountDetails.putString(MOSTVISITED_BJ_LOCATION, mostVisitedRestaurant);
        CreateAccountDetails.putString(FAVORITEFOOD, favoriteFood);
        CreateAccountDetails.putString(ZIPCODE, zipCode);
        CreateAccountDetails.putString(FAVORITEBEVERAGE, favoriteBeverage);
        CreateAccountDetails.putString(FOODALLERGIES, allergies);
        CreateAccountDetails.putString(SPECIALREQUESTS, specialRequests);
        CreateAccountDetails.putString(UNREAD_NOTIFICATION_COUNT, unreadNotificationCount);
        CreateAccountDetails.putString("orderList", storedOrderList);
        return CreateAccountDetails.commit();
    }

    public static SharedPreferences getCreateAccountDetails(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * Returns the beer club file, not the main one; the card, toggle and beer club account values
     * are all read from it.
     */
    public static SharedPreferences getBeerClubCreditCardDetails(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME_bc,
                Context.MODE_PRIVATE);
        return prefs;
    }


    /**
     * Store the user response in the sharedpref
     */
    public static void saveCreateAccountDetails(String emailid, String pass, Context mcontext) {
        // Writes to the forgot file, separate from the EMAIL and PD keys that
        // saveCreateAccountDetailsUpdated writes to the main file.
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        CreateAccountDetails = context.getSharedPreferences(PREF_NAME_FORGOT, Context.MODE_PRIVATE).edit();
        CreateAccountDetails.putString(EMAIL, emailid);
        CreateAccountDetails.putString(PD, pass);
        CreateAccountDetails.apply();
    }

    public static SharedPreferences getCreateAccountInfo(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME_FORGOT,
                Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * Removes EMAIL from the main file only; the copy in the forgot file stays.
     */
    public static void deleteEmail(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        CreateAccountDetails = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE).edit();
        CreateAccountDetails.remove(EMAIL).apply();

    }

    /**
     * Empties the whole main file, so customer, site, order, location, coupon, security token and
     * notification values all go. Memoryversion, Auth, forgot and the guest files are left as they
     * are. A null Context is not replaced, and the resulting exception is logged at INFO.
     */
    public static void deleteAccountDetails(Context mContext) {
        SharedPreferences prefs;
        SharedPreferences.Editor editor = null;
        Context context = mContext;
        try {
            prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            editor = prefs.edit();
            editor.clear();
            editor.apply();
        } catch (Exception ex) {
            Logger.getLogger(SharedPreferenceData.class.getName()).log(Level.INFO, MESSAGE, ex);
        }
    }

    /**
     * Empties PREF_NAME_bc only; the beer club site id file remains, unlike with
     * deleteAllBeerClubDetails.
     */
    public static void deletBeerClubDetails(Context mContext) {
        SharedPreferences prefs;
        SharedPreferences.Editor editor = null;
        Context context = mContext;
        try {
            prefs = context.getSharedPreferences(PREF_NAME_bc, Context.MODE_PRIVATE);
            editor = prefs.edit();
            editor.clear();
            editor.apply();
        } catch (Exception ex) {
            Logger.getLogger(SharedPreferenceData.class.getName()).log(Level.INFO, MESSAGE, ex);
        }
    }


    /**
     * Stored as given; getUnreadNotificationCount returns null until something is written.
     */
    public static void updateUnreadNotificationCount(Context mContext, String notificationCount) {
        SharedPreferences.Editor editor;
        Context context = mContext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        editor = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putString(UNREAD_NOTIFICATION_COUNT, notificationCount);
        editor.apply();
    }

    public static String getUnreadNotificationCount(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(UNREAD_NOTIFICATION_COUNT, null);
    }

    /**
     * Boolean kept in the main file, so clearing account data makes getDeviceRegisteration return
     * false again.
     */
    public static void savePushNotificationDetails(Context mContext, boolean isDeviceRegistered) {
        Context context = mContext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(DEVICE_REGISTERED_FOR_NOTIFICATIONS, isDeviceRegistered);
        editor.apply();
    }

    public static boolean getDeviceRegisteration(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(DEVICE_REGISTERED_FOR_NOTIFICATIONS, false);
    }

    /**
     * getPreviousFragmentNameForShoppingCartFragment returns "home" when this key was never set or
     * has been removed.
     */
    public static void updatedPreviousFragmentNameForShoppingCartFragment(Context mcontext, String previousFragmentName) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        prefs.putString(PREVIOUS_FRAGMENT_NAME_FOR_SHOPPING_CART, previousFragmentName);
        prefs.apply();
    }

    public static String getPreviousFragmentNameForShoppingCartFragment(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PREVIOUS_FRAGMENT_NAME_FOR_SHOPPING_CART, "home");
    }

    /**
     * Removing the key instead of writing "home" lets the getter's default apply.
     */
    public static void removePreviousFragmentNameForShoppingCartFragment(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .remove(PREVIOUS_FRAGMENT_NAME_FOR_SHOPPING_CART)
                .apply();
    }

    /**
     * Same pattern as the shopping cart variant, with a separate key and the same "home" default.
     */
    public static void updatedPreviousFragmentNameForJoinGOFragment(Context mcontext, String previousFragmentName) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        prefs.putString(PREVIOUS_FRAGMENT_NAME_FOR_JOIN_GO_FRAGMENT, previousFragmentName);
        prefs.apply();
    }

    public static String getPreviousFragmentNameForJoinGOFragment(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PREVIOUS_FRAGMENT_NAME_FOR_JOIN_GO_FRAGMENT, "home");
    }

    public static void removePreviousFragmentNameForJoinGOFragment(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .remove(PREVIOUS_FRAGMENT_NAME_FOR_JOIN_GO_FRAGMENT)
                .apply();
    }

    /**
     * Only ever stores true; removeIsFromReOrderScreen is the way back to the false default.
     */
    public static void setIsFromReorderFragment(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        prefs.putBoolean(IS_MENU_FROM_REORDER_FRAGMENT, true);
        prefs.apply();
    }

    public static boolean isFromReOrderFragment(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(IS_MENU_FROM_REORDER_FRAGMENT, false);
    }

    public static void removeIsFromReOrderScreen(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .remove(IS_MENU_FROM_REORDER_FRAGMENT)
                .apply();
    }

    /**
     * Registered-user copy from the main file; returns null when unset.
     */
    public static String getReadWhatsNewItemID(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(WHATS_NEW_READ_ITEM_ID, null);
    }

    public static void saveWhatsNewReadItemID(Context mcontext, String whatsNewItemID) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putString(WHATS_NEW_READ_ITEM_ID, whatsNewItemID);
        editor.apply();
    }

    /**
     * Guest copy from the guest file, independent of the main-file value, so clearing account data
     * leaves it.
     */
    public static String getGuestReadWhatsNewItemID(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME_GUEST_USER,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(WHATS_NEW_READ_ITEM_ID, null);
    }

    public static void saveGuestWhatsNewReadItemID(Context mcontext, String whatsNewItemID) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME_GUEST_USER,
                Context.MODE_PRIVATE).edit();
        editor.putString(WHATS_NEW_READ_ITEM_ID, whatsNewItemID);
        editor.apply();
    }

    /**
     * Returns an empty string when no token was saved or after the main file was emptied.
     */
    public static String getSavedSecurityTokenForHeader(Context mCont) {
        Context context = mCont;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences securityTocken = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return securityTocken.getString(SECURITY_TOKEN_FOR_HEADER, "");
    }

    /**
     * Reads the Auth file and returns an empty string when unset.
     */
    public static String getSavedHeaderTokenForHeader(Context mCont) {
        Context context = mCont;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences securityTocken = context.getSharedPreferences("Auth",
                Context.MODE_PRIVATE);
        return securityTocken.getString(AUTHORIZATION_TOKEN_FOR_HEADER, "");
    }


    /**
     * Stored in the main file, so deleteAccountDetails removes it.
     */
    public static void saveSecurityToken(Context mcontext, String securityToken) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putString(SECURITY_TOKEN_FOR_HEADER, securityToken);
        editor.apply();
    }

    /**
     * Logs a fixed tag and message, not the token, then writes the token to the Auth file.
     */
    public static void saveHeaderToken(Context mcontext, String authToken) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        Log.d("saveHeaderToken", "saveHeaderToken------");
        SharedPreferences.Editor editor = context.getSharedPreferences("Auth",
                Context.MODE_PRIVATE).edit();
        editor.putString(AUTHORIZATION_TOKEN_FOR_HEADER, authToken);
        editor.apply();
    }

    /**
     * For saving geofence site
     */
    public static void setGeoFenceSite(Context mcontext, String site) {
        // GEOFENCE_SITE_ID names the file and SAVE_GEOFENCE_SITE_ID names the key inside it.
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(GEOFENCE_SITE_ID, Context.MODE_PRIVATE).edit();
        prefs.putString(SAVE_GEOFENCE_SITE_ID, site);
        prefs.apply();
    }

    public static SharedPreferences getGeoFenceSite(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences pres = context.getSharedPreferences(GEOFENCE_SITE_ID, Context.MODE_PRIVATE);
        return pres;
    }


    /**
     * Uses the key SAVE_WAIT_LIST_POSITION in the main file, separate from the check-in position
     * that saveWaitListPosition keeps in Memoryversion.
     */
    public static void SetWaitLIstPoaition(Context mcontext, String poision) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        prefs.putString(SAVE_WAIT_LIST_POSITION, poision);
        prefs.apply();
    }

    public static SharedPreferences getWaitLIstPoaition(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences pres = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return pres;
    }

    /**
     * Commits the check-in state as seven strings to Memoryversion. A null site-id list is written
     * as an empty string, while a null in any other parameter removes that key, because putString
     * with null acts as a removal.
     */
    public static boolean setCheckInAvailable(String Availavle, String checkInSiteIDS, String checkinId, String OrderType, String orderId, String waitListId,
                                              String  partySize, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor MyPref = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE).edit();
        MyPref.putString(SAVE_CHECKIN_AVILABLE, Availavle);
        if (checkInSiteIDS == null) {
            MyPref.putString(SAVE_CHECK_SITEIS, "");
        } else {
            MyPref.putString(SAVE_CHECK_SITEIS, checkInSiteIDS);
        }

        MyPref.putString(SAVE_CHECKIN_ID, checkinId);
        MyPref.putString(SAVE_CHECKIN_ORDERTYPE, OrderType);
        MyPref.putString(SAVE_CHECKIN_ORDERID, orderId);
        MyPref.putString(SAVE_CHECKIN_WAITLISTID, waitListId);
        MyPref.putString(SAVE_CHECKIN_PARTYSIZE, partySize);
        return MyPref.commit();
    }

    /**
     * Returns Memoryversion; saveCheckInPartySize also writes through this file.
     */
    public static SharedPreferences getCheckInAvailable(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences MyPref = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE);
        return MyPref;
    }

    /**
     * Literal key reward_id in Memoryversion; no constant names it.
     */
    public static void SetRewardId(String reward_id, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor MyPref = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE).edit();
        MyPref.putString("reward_id", reward_id);
        MyPref.apply();
    }

    private static SharedPreferences.Editor Checkin_poup_visible;

    /**
     * Stores the text under SAVE_CHECKIN_POPUP_VISIBLE; deleteCheckInpopupl removes it.
     */
    public static boolean saveCheckInpopup_visible(String Availavle, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        Checkin_poup_visible = context.getSharedPreferences(PREF_NAMEVERSION,
                Context.MODE_PRIVATE).edit();
        Checkin_poup_visible.putString(SAVE_CHECKIN_POPUP_VISIBLE, Availavle);
        return Checkin_poup_visible.commit();
    }

    /**
     * Returns the stored site id, or the text "false" when none was saved.
     */
    public static String getCheckInPopupShownForSiteId(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAMEVERSION,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(CHECKIN_POPUP_SHOWN, "false");
    }

    /**
     * Commits the site id under CHECKIN_POPUP_SHOWN, replacing any earlier one.
     */
    public static boolean setCheckInPopupShownForSiteId(String siteID, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE).edit();
        prefs.putString(CHECKIN_POPUP_SHOWN, siteID);
        return prefs.commit();
    }

    public static void deleteCheckInpopupl(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        Checkin_poup_visible = context.getSharedPreferences(PREF_NAMEVERSION,
                Context.MODE_PRIVATE).edit();
        Checkin_poup_visible.remove(SAVE_CHECKIN_POPUP_VISIBLE).apply();
    }

    /**
     * Commits under SAVE_WAIT_LIST_POSITION_FROM_CHECKIN in Memoryversion.
     */
    public static boolean saveWaitListPosition(String position, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor MyPref = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE).edit();
        MyPref.putString(SAVE_WAIT_LIST_POSITION_FROM_CHECKIN, position);
        return MyPref.commit();
    }

    public static SharedPreferences getWaitListPosition(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences MyPref = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE);
        return MyPref;
    }

    /**
     * Uses the PHONE key but in Memoryversion, so it is separate from the PHONE that
     * saveCreateAccountDetailsUpdated writes to the main file.
     */
    public static boolean saveWaitList_PhoneNumber(String phone, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor MyPref = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE).edit();
        MyPref.putString(PHONE, phone);
        return MyPref.commit();
    }

    public static SharedPreferences getWaitList_PhoneNumber(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences MyPref = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE);
        return MyPref;
    }

    /**
     * Reduces the input to "0" or "1": null, "" and "0" give "0", and any other text, such as "3",
     * gives "1".
     */
    public static boolean saveCheckinBlink(String value, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor MyPref = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE).edit();
        if (value == null || value.equals("") || value.equals("0")) {
            MyPref.putString("checkin_blink", "0");
        } else {
            MyPref.putString("checkin_blink", "1");
        }
        return MyPref.commit();
    }

    /**
     * A null or empty item id is stored as "0"; any other text is kept as given.
     */
    public static boolean saveItemID(String itemId, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor MyPref = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE).edit();
        if (itemId == null || itemId.equals("")) {
            MyPref.putString(OFFER_ITEMID, "0");
        } else {
            MyPref.putString(OFFER_ITEMID, itemId);
        }
        return MyPref.commit();
    }

    public static SharedPreferences getOfferItemID(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences MyPref = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE);
        return MyPref;
    }

    /**
     * Add selected coupons to local storage
     */
    public static void saveSelectedCoupons(List<String> coupons, Context mcontext) {
        // There is no null fallback for the Context here, unlike the getter below. Copying into a
        // HashSet drops duplicates and order, so ["A", "A", "B"] is stored as two entries.
        Context context = mcontext;
        SharedPreferences.Editor pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        pref.putStringSet(SAVE_SELECTED_COUPONS, new HashSet<>(coupons));
        pref.apply();
    }

    /**
     * Get all selected coupons fro local storage
     */
    public static Set<String> getSelectedCoupons(Context mcontext) {
        // Returns a new empty set when the key is absent, never null.
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Set<String> coupons = new HashSet<>();
        if (pref.contains(SAVE_SELECTED_COUPONS)) {
            // The null default is never returned here, because contains was checked first.
            coupons = pref.getStringSet(SAVE_SELECTED_COUPONS, null);
        }
        return coupons;
    }

    /**
     * Remove a selected coupon
     */
    public static Set<String> removeSelectedCoupons(Context mcontext, int index) {
        // The index counts into a list built from the stored set's iteration order, not the order
        // in which the coupons were saved. An index at or past the size changes nothing and
        // returns the stored set; a negative index throws from list.remove.
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Set<String> coupons = new HashSet<>();
        if (pref.contains(SAVE_SELECTED_COUPONS)) {
            coupons = pref.getStringSet(SAVE_SELECTED_COUPONS, null);
            if (coupons != null && coupons.size() > 0) {
                if (index < coupons.size()) {
                    List<String> list = new ArrayList<>(coupons);
                    // remove(int) removes by position, not by value.
                    list.remove(index);
                    coupons = new HashSet<>(list);
                    // Stores a new set built from the list and leaves the set that was read
                    // unchanged.
                    pref.edit().putStringSet(SAVE_SELECTED_COUPONS, coupons).apply();
                }
            }
        }
        return coupons;
    }

    /**
     * Remove all selected coupons
     */
    public static SharedPreferences clearAllSelectedCoupons(Context mcontext) {
        // Removes the key only when a non-empty set is stored, then returns the main file so
        // callers can read from it directly.
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (pref.contains(SAVE_SELECTED_COUPONS)) {
            Set<String> coupons = pref.getStringSet(SAVE_SELECTED_COUPONS, null);
            if (coupons != null && coupons.size() > 0) {
                pref.edit().remove(SAVE_SELECTED_COUPONS).apply();
            }
        }
        return pref;
    }

    /**
     * Returns "nopopup" when nothing is stored under SAVE_CHECKIN_POPUP_AVILABLE.
     */
    public static String getCheckInPopupAvailableForSiteId(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences pres = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE);
        return pres.getString(SAVE_CHECKIN_POPUP_AVILABLE, "nopopup");
    }


    /**
     * Returns "-1" when no current site id is stored.
     */
    public static String getCurrentSiteId(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences pres = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE);
        return pres.getString(SAVE_CURRENT_SITE_ID, "-1");
    }

    public static boolean setCurrentSiteId(String siteID, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE).edit();
        prefs.putString(SAVE_CURRENT_SITE_ID, siteID);
        return prefs.commit();
    }

    /**
     * for dinein order
     */
    public static void saveDineInOrder(boolean b, Context mcontext) {
        // Boolean SAVE_DINE_IN in Memoryversion, separate from the DINEIN text flag that
        // saveDineIn keeps in the main file.
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor dineInPrefs = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE).edit();
        dineInPrefs.putBoolean(SAVE_DINE_IN, b);
        dineInPrefs.apply();
    }


    /**
     * Each primary address part has its own key in Memoryversion, so they survive
     * deleteAccountDetails.
     */
    public static void savePrimaryAddressState(Context mcontext, String state) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE).edit();
        prefs.putString(SAVE_PRIMARY_ADDRESS_STATE, state);
        prefs.apply();
    }

    public static SharedPreferences getPrimaryAddressState(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences pres = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE);
        return pres;
    }


    public static void savePrimaryAddressCity(Context mcontext, String city) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE).edit();
        prefs.putString(SAVE_PRIMARY_ADDRESS_CITY, city);
        prefs.apply();
    }

    public static SharedPreferences getPrimaryAddressCity(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences pres = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE);
        return pres;
    }


    public static void savePrimaryAddressZipCode(Context mcontext, String zipCode) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE).edit();
        prefs.putString(SAVE_PRIMARY_ADDRESS_ZIPCODE, zipCode);
        prefs.apply();
    }

    public static SharedPreferences getPrimaryAddressZipCode(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences pres = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE);
        return pres;
    }


    /**
     * Logs the address only when BjsUtility debug mode is on.
     */
    public static void savePrimaryAddressTotalAddress(Context mcontext, String total_address) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE).edit();
        prefs.putString(SAVE_PRIMARY_ADDRESS, total_address);
        if (BjsUtility.Companion.getDEBUG()) {
            Log.d("SAVE_PRIMARY_ADDRESS: ", "" + total_address);
        }
        prefs.apply();
    }

    public static SharedPreferences getPrimaryAddressTotalAddress(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences pres = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE);
        return pres;
    }


    /**
     * Applied under SAVE_PRIMARY_ADDRESS_PHONE, separate from the main-file PHONE key.
     */
    public static void savePrimaryAddressPhone(Context mcontext, String phone) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE).edit();
        prefs.putString(SAVE_PRIMARY_ADDRESS_PHONE, phone);
        prefs.apply();


    }

    public static SharedPreferences getPrimaryAddressPhone(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences pres = context.getSharedPreferences(PREF_NAMEVERSION, Context.MODE_PRIVATE);
        return pres;
    }

    /**
     * Writes to the default shared preferences file, not to any of the named files above, so none
     * of the clear methods in this class reset it.
     */
    public static void setTutorialScreenStatus(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences mem = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = mem.edit();
        editor.putBoolean(TUTORIAL_ALREADY_LOADED, true);
        editor.apply();
    }

    /**
     * Stores the status in the app_perm_pref file. When the new status is 2 and the first-time
     * flag in app_prefs contains "1", that flag is set back to "0"; any other status leaves it
     * alone. Any exception, including one caused by a null Context, is logged and not rethrown.
     */
    public static void saveAppUsageStatus(Context mContext, int appUsageCurrentStatus) {
        try {
            Context context = mContext;
            SharedPreferences.Editor prefs = context.getSharedPreferences(APP_PARMANENT_PREF, Context.MODE_PRIVATE).edit();
            prefs.putInt(KEY_APP_USAGE_CURRENT_STATUS, appUsageCurrentStatus);
            prefs.apply();
            if (appUsageCurrentStatus == 2 && SharedPreferenceData.getInstance(mContext).getFirstTimeAcCreateCheck().contains("1")) {
                SharedPreferenceData.getInstance(mContext).setFirstTimeAcCreateCheck("0");
            }
        } catch (Exception ex) {
            Log.e("PreferenceData", MESSAGE, ex);
        }
    }

    /**
     * Returns 0 when unset, and 2 when reading fails, for example with a null Context.
     */
    public static int getAppUsageStatus(Context mContext) {
        try {
            Context context = mContext;
            SharedPreferences prefs = context.getSharedPreferences(APP_PARMANENT_PREF, Context.MODE_PRIVATE);
            return prefs.getInt(KEY_APP_USAGE_CURRENT_STATUS, 0);
        } catch (Exception e) {
            Log.e("PreferenceData", MESSAGE, e);
        }
        // Reached only after an exception, because the try block returns directly.
        return 2;
    }

    /**
     * Points, current points, redeem points and progress points each have their own key in the
     * main file, and all are cleared with account data.
     */
    public static boolean savePoints(String points, Context mContext) {
        Context context = mContext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        prefs.putString(POINTS, points);
        return prefs.commit();
    }

    public static boolean saveCurrentPoints(String currentPoints, Context mContext) {
        Context context = mContext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        prefs.putString(CURRENT_POINTS, currentPoints);
        return prefs.commit();
    }

    public static SharedPreferences getCurrentPoints(Context mContext) {
        Context context = mContext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs;
    }

    public static SharedPreferences getPoints(Context mContext) {
        Context context = mContext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs;
    }

    public static boolean saveRedeemPoints(String redeemPoints, Context mContext) {
        Context context = mContext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        prefs.putString(REDEEMPOINTS, redeemPoints);
        return prefs.commit();
    }

    public static SharedPreferences getRedeemPoints(Context mContext) {
        Context context = mContext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs;
    }

    public static boolean saveProgressPoints(String progressPoints, Context mContext) {
        Context context = mContext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        prefs.putString(PROGRESS_POINT, progressPoints);
        return prefs.commit();
    }

    public static SharedPreferences getProgressPoints(Context mContext) {
        Context context = mContext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * Commits the text under REWARD_STATE in the main file.
     */
    public static boolean saveRewardsListState(String state, Context mContext) {
        Context context = mContext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        prefs.putString(REWARD_STATE, state);
        return prefs.commit();
    }

    /**
     * Literal key auto_discount, which no constant names.
     */
    public static boolean saveAutoDiscount(String autoDiscount, Context mContext) {
        Context context = mContext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        prefs.putString("auto_discount", autoDiscount);
        return prefs.commit();
    }

    /**
     * Commits under SUB_TOTAL in the main file; getSubTotal returns that file.
     */
    public static boolean saveSubTotal(String subtotal, Context mContext) {
        Context context = mContext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        prefs.putString(SUB_TOTAL, subtotal);
        return prefs.commit();
    }

    public static SharedPreferences getSubTotal(Context mContext) {
        Context context = mContext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * Stored as an int with apply, unlike the point values, which are stored as text.
     */
    public static void saveMinimumRateDay(int minimumRateDay, Context mContext) {
        Context context = mContext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        prefs.putInt(MINIMUM_RATE_DAY, minimumRateDay);
        prefs.apply();
    }



    /**
     * The direction keys DIR_LAT, DIR_LNG, DEST_LAT and DEST_LNG differ from lat and lng, so route
     * points never overwrite the saved location.
     */
    public static void saveLatCurrentForDirection(String lat, Context mContext) {
        Context context = mContext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor saveLat = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        saveLat.putString(DIR_LATITUDE, lat);
        saveLat.apply();
    }

    public static SharedPreferences getLatCurrentForDirection(Context mContext) {
        Context context = mContext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences shared = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return shared;
    }

    public static void saveLngCurrentForDirection(String lng, Context mContext) {
        Context context = mContext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor saveLng = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        saveLng.putString(DIR_LONGITUDE, lng);
        saveLng.apply();
    }

    public static SharedPreferences getLngCurrentForDirection(Context mContext) {
        Context context = mContext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences shared = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return shared;
    }


    /**
     * Destination latitude under DEST_LAT, paired with DEST_LNG in saveLngDestForDirection.
     */
    public static void saveLatDestForDirection(String lat, Context mContext) {
        Context context = mContext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor saveLat = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        saveLat.putString(DIR_LATITUDE_DEST, lat);
        saveLat.apply();
    }

    public static SharedPreferences getLatDestorDirection(Context mContext) {
        Context context = mContext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences shared = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return shared;
    }




    public static void saveLngDestForDirection(String lng, Context mContext) {
        Context context = mContext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor saveLng = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        saveLng.putString(DIR_LONGITUDE_DEST, lng);
        saveLng.apply();
    }

    public static SharedPreferences getLngDestForDirection(Context mContext) {
        Context context = mContext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences shared = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return shared;
    }


    /**
     * Uses its own file, PrefIsFromTimeSelection, and falls back to getInstance for a null
     * Context.
     */
    public static boolean saveTimeSelection(boolean isPay, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getInstance();
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("PrefIsFromTimeSelection", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isFromTimeSelection", isPay);
        return editor.commit();
    }

    /**
     * Applies the date and the pay-your-check value together under literal keys.
     */
    public static void saveDeviceDateForPayYourCheck(Context context, String deviceDate, String payYourCheck) {
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor paycheckprefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        paycheckprefs.putString("deviceDateforpaycheck", deviceDate);
        paycheckprefs.putString("payYourCheck", payYourCheck);
        paycheckprefs.apply();
    }

    //set go to full app status
    public static void saveDeviceDateForGoToFullApp(Context mContext, String deviceDate, String goToFullApp) {
        // Applies the date and the full-app value together under literal keys in the main file.
        Context context = mContext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor fullappprefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        fullappprefs.putString("deviceDateforfullapp", deviceDate);
        fullappprefs.putString("gotoFullApp", goToFullApp);
        fullappprefs.apply();
    }

    /**
     * Returns an empty string when no site id was saved or after deleteAllBeerClubDetails.
     */
    public static String getBeerClubSiteID(Context mcontext) {
        if (mcontext == null) {
            mcontext = BjsApplication.Companion.getContext();
        }
        SharedPreferences prefs = mcontext.getSharedPreferences(PREF_NAME_SITE_ID, Context.MODE_PRIVATE);
        return prefs.getString(BEER_CLUB_SITE_ID, "");
    }

    /**
     * Declared below its first use, but as a static field initializer it is set when the class
     * loads, before any method runs.
     */
    private static String BEER_CLUB_SITE_ID = "beerClubSiteId";

    public static SharedPreferences.Editor beerClubSiteIdDetails;

    public static void saveBeerClubSiteID(Context mcontext, String siteID) {
        if (mcontext == null) {
            mcontext = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor pres = mcontext.getSharedPreferences(PREF_NAME_SITE_ID, Context.MODE_PRIVATE).edit();
        pres.putString(BEER_CLUB_SITE_ID, siteID);
        pres.apply();
    }

    /**
     * Clears both beer club files with commit, blocking until each write finishes; the Context is
     * used without a null fallback.
     */
    public static void deleteAllBeerClubDetails(Context mcontext) {
        SharedPreferences sharedpreferences = mcontext.getSharedPreferences(PREF_NAME_SITE_ID, Context.MODE_PRIVATE);
        sharedpreferences.edit().clear().commit();

        SharedPreferences sharedpreferencesNew = mcontext.getSharedPreferences(PREF_NAME_bc, Context.MODE_PRIVATE);
        sharedpreferencesNew.edit().clear().commit();
    }

    /**
     * Singleton created on first use by getInstance.
     */
    private static SharedPreferenceData sInstance;

    /*
    * To store Delivery time slot list
    * */

    public static void storeDeliveryTimeList(Context context, List<DeliveryAllTimeList> deliveryTimeList) {
        // Serialises the whole list with Gson into one JSON string that replaces any earlier list;
        // an empty list is stored as [] instead of removing the key.
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String time = gson.toJson(deliveryTimeList);
        editor.putString(DELIVERY_TIME_LIST, time);
        editor.apply();
    }

    /**
     * Returns null when no list was stored, and also when reading or parsing throws, since the
     * variable is still null then. Otherwise Arrays.asList gives a fixed-size view, which is
     * copied into an ArrayList so callers can change it and the final cast holds.
     */
    public static ArrayList<DeliveryAllTimeList> loadDeliveryTimeList(Context mcontent) {
        List<DeliveryAllTimeList> deliverDeliveryTimeList = null;
        try {
            Context context = mcontent;
            if (context == null) {
                context = BjsApplication.Companion.getContext();
            }
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            if (settings.contains(DELIVERY_TIME_LIST)) {
                String arrayList = settings.getString(DELIVERY_TIME_LIST, null);
                DeliveryAllTimeList[] favoriteItems = new Gson().fromJson(arrayList, DeliveryAllTimeList[].class);
                deliverDeliveryTimeList = Arrays.asList(favoriteItems);
                deliverDeliveryTimeList = new ArrayList<>(deliverDeliveryTimeList);
            } else {
                return null;
            }
        } catch (Exception e) {
            AppLog.Companion.print("SharedPreference", e);
        }
        return (ArrayList<DeliveryAllTimeList>) deliverDeliveryTimeList;
    }

    /**
     * Clear cached delivery time slots
     */
    public static void removeCachedTimeSlots(Context mcontent) {
        Context context = mcontent;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        // Loads, empties and stores back the list, so the key remains with [] and
        // loadDeliveryTimeList then returns an empty list instead of null. Nothing is written when
        // no list existed.
        ArrayList<DeliveryAllTimeList> list = loadDeliveryTimeList(context);
        if (null != list) {
            list.clear();
            SharedPreferenceData.storeDeliveryTimeList(context, list);
        }
    }

    /**
     * Stored guest user address
     */
    public static boolean saveAddressForGuestUser(String streetAddressOne, String streetAddressTwo, String city, String state, String zipcode, String phoneNum, Context mcontext) {
        // Commits six address strings to the guest file. PHONE_NUMBER is also written by
        // saveUserInfoForGuestUser, so the phone from whichever call runs later is kept.
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor guestUserAddress = context.getSharedPreferences(PREF_NAME_GUEST_USER, Context.MODE_PRIVATE).edit();
        guestUserAddress.putString(STREET_ADDRESS_ONE, streetAddressOne);
        guestUserAddress.putString(STREET_ADDRESS_TWO, streetAddressTwo);
        guestUserAddress.putString(CITY, city);
        guestUserAddress.putString(STATE, state);
        guestUserAddress.putString(ZIPCODE, zipcode);
        guestUserAddress.putString(PHONE_NUMBER, phoneNum);
        return guestUserAddress.commit();
    }

    public static SharedPreferences getAddressForGuestUser(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences guestUserAddress = context.getSharedPreferences(PREF_NAME_GUEST_USER, Context.MODE_PRIVATE);
        return guestUserAddress;
    }


    /**
     * Stored the user information and phone number
     */
    public static boolean saveUserInfoForGuestUser(String firstName, String lastName, String email, String phoneNum, Context mcontext) {
        // Overwrites the guest phone number saved with the address, because both use PHONE_NUMBER
        // in the same file.
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor guestUser = context.getSharedPreferences(PREF_NAME_GUEST_USER, Context.MODE_PRIVATE).edit();
        guestUser.putString(GUESTUSERFIRSTNAME, firstName);
        guestUser.putString(GUESTUSERLASTNAME, lastName);
        guestUser.putString(GUESTUSEREMAIL, email);
        guestUser.putString(PHONE_NUMBER, phoneNum);
        return guestUser.commit();
    }


    public static SharedPreferences getUserInfoForGuestUser(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences guestUserInfo = context.getSharedPreferences(PREF_NAME_GUEST_USER, Context.MODE_PRIVATE);
        return guestUserInfo;
    }

    /**
     * For guest user customer ID
     */
    private static SharedPreferences.Editor guestUserCustormerId;

    /**
     * The guest customer id lives in its own file, separate from the main file's CUSTOMERID, so
     * clearing account data leaves it.
     */
    public static boolean saveGuestUserCustomerId(String customerID, Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        guestUserCustormerId = context.getSharedPreferences(PREF_NAME_GUEST_USER_CUSTOMER_ID, Context.MODE_PRIVATE).edit();
        guestUserCustormerId.putString(GUEST_USER_CUSTOMER_ID, customerID);
        return guestUserCustormerId.commit();
    }

    public static SharedPreferences getGuestUserCustomerId(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences guestUserCustID = context.getSharedPreferences(PREF_NAME_GUEST_USER_CUSTOMER_ID, Context.MODE_PRIVATE);
        return guestUserCustID;
    }

    /**
     * For guest user loyalty ID
     */

    public static boolean saveGuestUserLoyaltyId(String loyaltyID, Context mcontext) {
        // Reuses the guestUserCustormerId editor field but opens the loyalty id file, so the field
        // points at whichever file was used last.
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        guestUserCustormerId = context.getSharedPreferences(PREF_NAME_GUEST_USER_LOYALTY_ID, Context.MODE_PRIVATE).edit();
        guestUserCustormerId.putString(GUEST_USER_LOYALTY_ID, loyaltyID);
        return guestUserCustormerId.commit();
    }

    public static SharedPreferences getGuestUserLoyaltyId(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences guestUserCustID = context.getSharedPreferences(PREF_NAME_GUEST_USER_LOYALTY_ID, Context.MODE_PRIVATE);
        return guestUserCustID;
    }


    /**
     * For holding guest user update email
     */
    public static boolean saveEmailForGuestUser(String email, Context mcontext) {
        // Kept in its own file under EXISTINGEMAIL, separate from the guest user info file and its
        // GUESTUSEREMAIL key.
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences.Editor guestUserEmail = context.getSharedPreferences(PREF_NAME_GUEST_USER_INFO_EMAIL, Context.MODE_PRIVATE).edit();
        guestUserEmail.putString(EXISTINGEMAIL, email);
        return guestUserEmail.commit();
    }

    public static SharedPreferences getEmailForGuestUser(Context mcontext) {
        Context context = mcontext;
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }
        SharedPreferences guesUserEmail = context.getSharedPreferences(PREF_NAME_GUEST_USER_INFO_EMAIL, Context.MODE_PRIVATE);
        return guesUserEmail;
    }

}
