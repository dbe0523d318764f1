/*
 * Handles the two buttons of the geofence check-in dialog, chosen by mode. Mode 0 confirms a
 * check-in at the site named by the dialog's geofence; any other mode closes the dialog.
 * Confirming looks up the site by name in the local database, saves its id and formatted details
 * to preferences, and then, if check-in is allowed, starts a WaitListCheckInTask whose callback
 * reports back to the dialog.
 */
package app.listeners3;

import android.content.SharedPreferences;
import android.view.View;

import app.loyalty.WaitListCheckInTask;

import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.GeoFencingDialog;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.Iterator;
import java.util.List;

public final class GeoFencingClickListener implements View.OnClickListener {
    /**
     * 0 selects the confirm branch; every other value falls to the cancel branch.
     */
    public final int mode;
    public final GeoFencingDialog dialog;

    public GeoFencingClickListener(GeoFencingDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            // CONFIRM
            case 0:
                GeoFencingDialog geoFencingDialog = this.dialog;
                String findSiteIdByName = geoFencingDialog.findSiteIdByName();
                List<SiteEntity> siteEntities = geoFencingDialog.database.getAllDetails();
                Iterator<SiteEntity> iterator = siteEntities.iterator();
                String siteDetails;

                // Linear scan that stops at the first site whose name matches while ignoring case.
                // If nothing matches, details are null and are still saved.
                while (true) {
                    if (iterator.hasNext()) {
                        SiteEntity siteEntity = iterator.next();
                        if (siteEntity.getSiteName().equalsIgnoreCase(geoFencingDialog.geofenceSiteName)) {
                            // With city C, address A, state S, zip Z and phone P, this builds
                            // "C.AS ,Z" followed by a newline and "P".
                            siteDetails = siteEntity.getCity() + "." + siteEntity.getAddress() + siteEntity.getState() + " ," + siteEntity.getZipCode() + "\n" + siteEntity.getPhone();
                            break;
                        }
                    } else {
                        siteDetails = null;
                        break;
                    }
                }
                PreferenceStore.saveSiteDetails(geoFencingDialog, findSiteIdByName, siteDetails, "");
                // Retrieve the saved check-in ID from SharedPreferences
                SharedPreferences sharedPreferences2 = geoFencingDialog.getSharedPreferences("Memoryversion", 0);
                String saveCheckInId = sharedPreferences2.getString("SAVE_CHECKIN_ID", null);
                AppUtils.INSTANCE.getClass();
                if (AppUtils.AppUtilsHelper.isCheckInAllowed(geoFencingDialog)) {
                    PreferenceStore.saveGeofenceSiteId(geoFencingDialog, geoFencingDialog.geofenceSiteName);
                    // Wait-list and order ids from an earlier check-in are read from the same
                    // preferences file; each is null if none was saved.
                    String saveCheckInWaitListId = geoFencingDialog.getSharedPreferences("Memoryversion", 0).getString("SAVE_CHECKIN_WAITLISTID", null);
                    String saveCheckInOrderId = geoFencingDialog.getSharedPreferences("Memoryversion", 0).getString("SAVE_CHECKIN_ORDERID", null);
                    String siteId = geoFencingDialog.findSiteIdByName();
                    String mobileNumber = geoFencingDialog.loyaltyId;
                    String phone = geoFencingDialog.phone;
                    WaitListCheckInTask checkInTask = new WaitListCheckInTask(geoFencingDialog, siteId, mobileNumber, phone, saveCheckInOrderId, saveCheckInWaitListId);
                    // The listener must be set before execute so results reach the dialog: the
                    // task's result code ("0" checked in, "-1" already checked in) and this site.
                    checkInTask.callback = (errorMessage, checkInId, resultCode, resultMessage, position, waitTime) ->
                            geoFencingDialog.showCheckInResult(checkInId, siteId, resultCode, null, resultMessage, errorMessage);
                    checkInTask.execute(new Void[]{});
                } else {
                    // When check-in is not allowed, only the error dialog is shown and no task
                    // starts.
                    AppUtils.AppUtilsHelper.showErrorDialog(geoFencingDialog);
                }
                return;

            // CANCEL
            default:
                GeoFencingDialog geoFencingDialog2 = this.dialog;
                // The activity is finished first and its check-in dialog is dismissed afterwards.
                geoFencingDialog2.finish();
                geoFencingDialog2.checkInDialog.dismiss();


        }
    }
}
