package com.quarinix.android.utils;

import android.content.Context;

import com.quarinix.android.bjsentities.CustomPopupVO;

import app.ui.ActionCallback;

import java.util.Date;

/**
 * The name some callers import for {@link AppUtils}: its fields hand out the same helper, and its
 * static members pass on to it.
 */
public final class AppUtilsHelper {
    public static final AppUtils.Companion Companion = AppUtils.Companion;
    public static final AppUtils.Companion COMPANION = AppUtils.Companion;
    public static final AppUtils.Companion helper = AppUtils.Companion;
    public static boolean debugMode = AppUtils.debugMode;

    private AppUtilsHelper() {
    }

    public static boolean needsDbSetup(Context context) {
        return AppUtils.needsDbSetup(context);
    }

    public static void handleNoInternet(Context context) {
        AppUtils.handleNoInternet(context);
    }

    public static String formatBirthDate(String date) {
        return AppUtils.formatBirthDate(date);
    }

    public static void refreshSession(Context context) {
        AppUtils.refreshSession(context);
    }

    public static void showSuccessMessage(Context context, String message) {
        AppUtils.showSuccessMessage(context, message);
    }

    public static void saveResponseHeaders(Context context, Object headers) {
        AppUtils.saveResponseHeaders(context, headers);
    }

    public static void handleUnauthorized(Context context) {
        AppUtils.handleUnauthorized(context);
    }

    public static void showNetworkError(Context context) {
        AppUtils.showNetworkError(context);
    }

    public static boolean isNewUser(Object context) {
        return AppUtils.isNewUser(context);
    }

    public static Date parseDate(String date) {
        return AppUtils.parseDate(date);
    }

    public static void showAlertDialog(String title, String message) {
        AppUtils.showAlertDialog(title, message);
    }

    public static boolean isLoggedIn(Context context) {
        return AppUtils.isLoggedIn(context);
    }

    public static boolean isRegistered(Context context) {
        return AppUtils.isRegistered(context);
    }

    public static boolean isGuest(Context context) {
        return AppUtils.isGuest(context);
    }

    public static boolean isStoreSelected(Context context) {
        return AppUtils.isStoreSelected(context);
    }

    public static void requestLocation(Context context) {
        AppUtils.requestLocation(context);
    }

    public static void finishWithTransition(Context context) {
        AppUtils.finishWithTransition(context);
    }

    public static void saveHeaders(Context context, Object headers) {
        AppUtils.saveHeaders(context, headers);
    }

    public static boolean getDebugEnabled() {
        return AppUtils.getDebugEnabled();
    }

    /**
     * The app's popup for an ActionCallback: its first button (the action, e.g. Settings) calls
     * onSkip and its second (Cancel) calls onLater.
     */
    public static void showPopup(Context context, CustomPopupVO popup, final ActionCallback callback) {
        AppUtils.showPopup(context, popup, new BjsUtility.CustomPopupListener() {
            @Override
            public void onPositiveButtonClicked() {
                callback.onSkip();
            }

            @Override
            public void onNegativeButtonClicked() {
                callback.onLater();
            }
        });
    }
}
