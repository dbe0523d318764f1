/*
 * Logs push channel and notification lifecycle events from the Urban Airship receiver under one
 * tag and takes no other action on them.
 */
package com.quarinix.android.pushnotification;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.urbanairship.AirshipReceiver;
import com.urbanairship.push.PushMessage;

/**
 * Extended airship receiver is used to handle the received push messages.
 */
public class IntentReceiver extends AirshipReceiver {

    /**
     * Log tag shared by every callback below.
     */
    private static final String TAG = "SampleAirshipReceiver";

    @Override
    protected void onChannelCreated(Context context, String channelId) {
        // Channel just got created
        Log.i(TAG, "Channel created. Channel Id:" + channelId + ".");
    }

    @Override
    protected void onChannelUpdated(Context context, String channelId) {
        Log.i(TAG, "Channel updated. Channel Id:" + channelId + ".");
    }

    @Override
    protected void onChannelRegistrationFailed(Context context) {
        Log.i(TAG, "Channel registration failed.");
    }

    @Override
    protected void onPushReceived(Context context, PushMessage message, boolean notificationPosted) {
        // notificationPosted tells whether a notification was shown for this message; the message
        // is only logged.
        Log.i(TAG, "Received push message. Alert: " + message.getAlert() + ". posted notification: " + notificationPosted);
    }

    @Override
    protected void onNotificationPosted(Context context, NotificationInfo notificationInfo) {
        Log.i(TAG, "Notification posted. Alert: " + notificationInfo.getMessage().getAlert() + ". NotificationId: " + notificationInfo.getNotificationId());
    }

    /**
     * Returning false reports that this receiver did not handle the open, which leaves the SDK's
     * default handling in place.
     */
    @Override
    protected boolean onNotificationOpened(Context context, NotificationInfo notificationInfo) {
        Log.i(TAG, "Notification opened. Alert: " + notificationInfo.getMessage().getAlert() + ". NotificationId: " + notificationInfo.getNotificationId());
        return false;
    }

    /**
     * Button opens are only logged, and false leaves their handling to the SDK's default
     * behaviour.
     */
    @Override
    protected boolean onNotificationOpened(Context context, NotificationInfo notificationInfo, ActionButtonInfo actionButtonInfo) {
        Log.i(TAG, "Notification action button opened. Button ID: " + actionButtonInfo.getButtonId() + ". NotificationId: " + notificationInfo.getNotificationId());
        return false;
    }

    @Override
    protected void onNotificationDismissed(Context context, NotificationInfo notificationInfo) {
        Log.i(TAG, "Notification dismissed. Alert: " + notificationInfo.getMessage().getAlert() + ". Notification ID: " + notificationInfo.getNotificationId());
    }

    /**
     * super runs first so AirshipReceiver can dispatch the intent to the callbacks above. The raw
     * intent and its action are then logged whenever the intent is non-null.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent != null) {
            Log.i(TAG, "intent " + intent.toString() + " action " + intent.getAction());
        }
    }
}
