/*
 * Static helpers that report whether runtime permissions are granted and show custom popups that
 * send the user to system settings. Below Android M every check reports granted, because such
 * permissions were granted at install; from M on, each check asks ActivityCompat. The popups are
 * built as CustomPopupVO objects and shown through BjsUtility with a listener whose negative
 * callback launches a settings screen for a result.
 */
package com.quarinix.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.quarinix.android.bjsentities.CustomPopupVO;
import com.quarinix.android.bjsrestaurant.R;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PermissionUtil {
    private final static Logger logger = Logger.getLogger(PermissionUtil.class.getSimpleName());


    public static final int READ_CONTACTS_PERMISSION_REQUEST = 115;
    public static final int EXTERNAL_FILE_PERMISSION_REQUEST = 113;
    /**
     * Request code attached to the app-details settings launch, so its result can be told apart in
     * onActivityResult.
     */
    private final static int PERMISSION_SETTINGS_FLAG = 10;

    public static boolean checkForPermission(Context context, String permission) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true; // this api version permission is allowed by default
        }
        // Double negation: true exactly when the permission is PERMISSION_GRANTED.
        return !(ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED);
    }

    public static boolean hasAlreadyRequested(Activity activity, String permission) {

       // True when the user has denied the permission before and the system suggests showing a
       // rationale. False on the first request and after a permanent denial.
       return ActivityCompat
                       .shouldShowRequestPermissionRationale(activity, permission);
    }

    public static boolean hasLocationPermission(Context context) {
        if (isPreMarshMallow()) {
            return true;
        } else {
            // Both coarse and fine location must be granted; either one alone returns false.
            return (checkForPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) && checkForPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION));

        }
    }

    public static boolean hasCameraPermission(Context context) {
        if (isPreMarshMallow()) {
            return true;
        } else {
            return checkForPermission(context, Manifest.permission.CAMERA);
        }
    }
    public static boolean hasContactsPermission(Context context) {
        if (isPreMarshMallow()) {
            return true;
        } else {
            return checkForPermission(context, Manifest.permission.READ_CONTACTS);
        }
    }




    private static boolean isPreMarshMallow() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }



    public static void showPermissionAlert(final Context ctx, final String CONTET_TEXT) {

        try{
            final CustomPopupVO popupVO = new CustomPopupVO();
            popupVO.setTitle(ctx.getString(R.string.permission_alert_title));
            popupVO.setContentText(CONTET_TEXT);
            popupVO.setButtons(new String[]{ctx.getString(R.string.ok),ctx.getString(R.string.action_settings)});
            popupVO.setPopupDotsResourceId(R.drawable.three_dotted);

            // The negative callback opens this app's details page in system settings, and the
            // positive callback does nothing.
            BjsUtility.Companion_2.showCustomCallbackPopUp(ctx,popupVO, new BjsUtility.CustomPopupListener() {
                @Override
                public void onPositiveButtonClicked() {
                }

                @Override
                public void onNegativeButtonClicked() {
                    try{
                        final Intent appSettingsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", ctx.getPackageName(), null));
                        // The cast requires ctx to be an Activity. Otherwise the
                        // ClassCastException is caught and logged below, and no settings screen
                        // opens.
                        appSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);                        ((Activity) ctx).startActivityForResult(appSettingsIntent, PERMISSION_SETTINGS_FLAG);


                    }catch(final Exception e){
                        logger.log(Level.INFO,"Unexpected Exception in processing!",e);

                    }

                }
            });

        }catch(final Exception e){
            // Any failure while building or showing the popup is logged at INFO, and no alert
            // appears.
            logger.log(Level.INFO,"Unexpected Exception in processing!",e);

        }
    }




    public static void buildAlertMessageForNoGps(final Activity ctx) {

         final CustomPopupVO popupVO = new CustomPopupVO();
        popupVO.setTitle("Alert");
        popupVO.setContentText(ctx.getString(R.string.restaurant_finder_gps_enable_text));
        popupVO.setButtons(new String[]{ctx.getString(R.string.ok),ctx.getString(R.string.action_settings)});
        popupVO.setPopupDotsResourceId(R.drawable.eight_dotted_image);

        BjsUtility.Companion_2.showCustomCallbackPopUp(ctx,popupVO, new BjsUtility.CustomPopupListener() {
            @Override
            public void onPositiveButtonClicked() {
            }

            @Override
            public void onNegativeButtonClicked() {
                // Opens the location settings screen with request code 4000, so the result returns
                // to this activity's onActivityResult under that code.
                ctx.startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 4000);
            }
        });
    }



}
