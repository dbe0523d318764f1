/*
 * Reads and writes check-in state: isCheckedInToSite checks stored preferences, and
 * saveWaitListData copies wait list fields into the application instance.
 */
package app.ui;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.bjsentities.WaitListDataEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;

public class WaitListHelper {
    public static boolean isCheckedInToSite(FragmentActivity activity, String siteID) {
        if (activity != null && siteID != null) {
            // Ensure we are checked in
            String waitListId = activity.getSharedPreferences("Memoryversion", 0).getString("SAVE_CHECKIN_WAITLISTID", "0");
            String wltSiteID = activity.getSharedPreferences("Memoryversion", 0).getString("SAVE_CHECK_SITEIS", "0");
            return !TextUtils.isEmpty(waitListId) && !waitListId.equalsIgnoreCase("0") && siteID.equalsIgnoreCase(wltSiteID);
        }
        return false;
    }

    public static void saveWaitListData(WaitListDataEntity itemData) {
        // A null or empty request id clears all five check-in fields. Otherwise only the dine-in
        // order value, the date and the city are set, and checkInDetail and checkInExtra keep
        // their previous values.
        if (itemData.getWaitListRequestId() == null || itemData.getWaitListRequestId().length() <= 0) {
            BjsApplication.Companion.getInstance().checkInDetail = "";
            BjsApplication.Companion.getInstance().dineInOrderCreated = "";
            BjsApplication.Companion.getInstance().checkInCity = "";
            BjsApplication.Companion.getInstance().checkInExtra = "";
            BjsApplication.Companion.getInstance().checkInDateCreated = "";
        } else {
            BjsApplication.Companion.getInstance().dineInOrderCreated = itemData.getDineInOrderCreated();
            BjsApplication.Companion.getInstance().checkInDateCreated = itemData.getCheckInDateCreated();
            // Fall back to the wait list request date when no check-in date is set
            if (BjsApplication.Companion.getInstance().checkInDateCreated.isEmpty() && !itemData.getWaitListRequestDateCreated().isEmpty()) {
                BjsApplication.Companion.getInstance().checkInDateCreated = itemData.getWaitListRequestDateCreated();
            }
            BjsApplication.Companion.getInstance().checkInCity = itemData.getCity();
        }
    }
}
