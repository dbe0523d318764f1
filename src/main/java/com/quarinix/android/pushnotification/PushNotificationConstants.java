/*
 * Holds the string keys shared by the push notification code: names of extras and arguments, plus
 * the action identifiers a notification item can carry. BjsNotificationListFragment compares an
 * item's trimmed action against these values, ignoring case, and acts on three of them. It also
 * puts IS_FROM_NOTIFICATION_FRAGMENT into the profile fragment's arguments.
 */
package com.quarinix.android.pushnotification;

public class PushNotificationConstants {
    public static final String
            NOTIFICATION_RECEIVER_ACTION = "RECEIVED_NOTIFICATION_OPENED";
    /**
     * Boolean argument key set to true when the profile fragment is opened from the notification
     * list.
     */
    public static final String IS_FROM_NOTIFICATION_FRAGMENT = "IS_FROM_NOTIFICATION_FRAGMENT";

    public static final String IS_FROM_NOTIFICATION_CLICK_ACTION = "IS_FROM_NOTIFICATION_CLICK_ACTION";
    public static final String FRAGMENT_TO_BE_OPENED = "FRAGMENT_TO_BE_OPENED";

    /**
     * The list fragment handles only this action, NOTIFICATION_WHATSNEW_LISTING_ID and
     * NOTIFICATION_SETTINGS_MY_ACCOUNT. Every other value falls through to its display-only toast.
     */
    public static final String NOTIFICATION_PREMIER_REWARDS_REWARD_CATALOG = "NOTIFICATION_PREMIER_REWARDS_REWARD_CATALOG";
    public static final String NOTIFICATION_PREMIER_REWARDS_UPDATE_PROFILE = "NOTIFICATION_PREMIER_REWARDS_UPDATE_PROFILE";
    public static final String NOTIFICATION_WHATSNEW_LISTING_ID = "NOTIFICATION_WHATSNEW_LISTING_ID";

    public static final String NOTIFICATION_SETTINGS_MY_ACCOUNT = "NOTIFICATION_SETTINGS_MY_ACCOUNT";
    public static final String NOTIFICATION_SETTINGS_CHANGE_PD = "NOTIFICATION_SETTINGS_CHANGE_PASSWORD";
    public static final String NOTIFICATION_SETTINGS_TERMS = "NOTIFICATION_SETTINGS_TERMS";
    public static final String NOTIFICATION_SETTINGS_PRIVACY = "NOTIFICATION_SETTINGS_PRIVACY";

    public static final String NOTIFICATION_RESTAURANT_FINDER_LIST = "NOTIFICATION_RESTAURANT_FINDER_LIST";
    public static final String NOTIFICATION_RESTAURANT_FINDER_LOCATION = "NOTIFICATION_RESTAURANT_FINDER_LOCATION";
    public static final String NOTIFICATION_RESTAURANT_FINDER_MAP = "NOTIFICATION_RESTAURANT_FINDER_MAP";

    public static final String NOTIFICATION_PREFERRED_WAITLIST = "NOTIFICATION_PREFERRED_WAITLIST";
    public static final String NOTIFICATION_GO_ORGANIZER = "NOTIFICATION_GO_ORGANIZER";
    public static final String NOTIFICATION_ORDERHISTORY = "NOTIFICATION_ORDERHISTORY";

    public static final String NOTIFICATION_ORDERAHEAD_CURBSIDE = "NOTIFICATION_ORDERAHEAD_CURBSIDE";
    public static final String NOTIFICATION_ORDERAHEAD_DINEIN = "NOTIFICATION_ORDERAHEAD_DINEIN";
    public static final String NOTIFICATION_ORDERAHEAD_TAKE_OUT = "NOTIFICATION_ORDERAHEAD_TAKE_OUT";

    public static final String NOTIFICATION_GO_PARTICIPANT = "NOTIFICATION_GO_PARTICIPANT";
    public static final String NOTIFICATION_MOBILEPAY_OPENCHECK = "NOTIFICATION_MOBILEPAY_OPENCHECK";
    public static final String NOTIFICATION_MOBILEPAY_PAYMENT_HISTORY = "NOTIFICATION_MOBILEPAY_PAYMENT_HISTORY";
}
