/*
 * Location-permission checks and three variants of a Settings/Cancel popup built from
 * CustomPopupVO. Each popup is shown through AppUtilsHelper.showPopup with a
 * PermissionSettingsAction. The variants differ in title, in the number passed to that action (2,
 * 1 or 0), and in whether failures are caught.
 */
package com.quarinix.android.utils;

import app.ui.PermissionSettingsAction;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.bjsentities.CustomPopupVO;
import com.quarinix.android.bjsrestaurant.R;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DialogUtils {

    public static final Logger logger = Logger.getLogger(DialogUtils.class.getSimpleName());

    /**
     * Not wrapped in try, so a failure while building or showing the popup reaches the caller,
     * unlike the two variants below.
     */
    public static void showAlert(
            FragmentActivity activity,
            String message) {
        CustomPopupVO popupVO = new CustomPopupVO();
        popupVO.setTitle("Alert");
        popupVO.setContentText(message);
        popupVO.setButtons(new String[]{activity.getString(R.string.settings), activity.getString(R.string.cancel)});

        AppUtilsHelper.showPopup(activity, popupVO, new PermissionSettingsAction(activity, 2));
    }

    /**
     * True only if fine location is granted; coarse location alone gives false.
     */
    public static boolean hasFineLocationPermission(FragmentActivity activity) {
        int canAccessFineLocation = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        return canAccessFineLocation == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True if either coarse or fine location is granted, so a user who allowed only approximate
     * location passes.
     */
    public static boolean hasLocationPermission(Context context) {
        int canAccessCoarseLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        return canAccessCoarseLocation == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Same popup as showAlert, but it passes 1 to the action and logs any exception at INFO
     * instead of throwing.
     */
    public static void showAlertSafely(FragmentActivity activity, String message) {
        try {
            CustomPopupVO popupVO = new CustomPopupVO();
            popupVO.setTitle("Alert");
            popupVO.setContentText(message);
            popupVO.setButtons(new String[]{activity.getString(R.string.settings), activity.getString(R.string.cancel)});

            AppUtilsHelper.showPopup(activity, popupVO, new PermissionSettingsAction(activity, 1));
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    /**
     * Uses the location-setting prompt as its title instead of "Alert", passes 0, and also logs
     * any failure.
     */
    public static void showTitledAlert(FragmentActivity activity, String message) {
        try {
            CustomPopupVO popupVO = new CustomPopupVO();
            popupVO.setTitle(activity.getString(R.string.turn_on_your_location_setting));
            popupVO.setContentText(message);
            popupVO.setButtons(new String[]{activity.getString(R.string.settings), activity.getString(R.string.cancel)});

            AppUtilsHelper.showPopup(activity, popupVO, new PermissionSettingsAction(activity, 0));
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }
}
