/*
 * Copies a wait-list response into the application singleton and checks saved preferences to tell
 * whether a wait-list entry is held for a given site.
 */
package com.quarinix.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quarinix.android.bjsentities.WaitListDataEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;

public class WaitListUtil {

    /**
     * With a non-empty wait-list request id, stores the dine-in order value, the city and a status
     * from the check-in date, falling back to the request date when that is empty; otherwise five
     * fields are reset to empty strings. A null entity throws on the first getter.
     */
    public static void saveWaitListResponseFlags(WaitListDataEntity checkInDataEntity) {
        if (checkInDataEntity.getWaitListRequestId() != null && checkInDataEntity.getWaitListRequestId().length() > 0) {

            BjsApplication.Companion.getInstance().setDineOrderCreated(checkInDataEntity.getDineInOrderCreated());
            BjsApplication.Companion.getInstance().setWaitListedStatus(checkInDataEntity.getCheckInDateCreated());
            //if check in date created is empty then check waitlist created date
            if (BjsApplication.Companion.getInstance().getWaitListedStatus().isEmpty() && !checkInDataEntity.getWaitListRequestDateCreated().isEmpty())
                BjsApplication.Companion.getInstance().setWaitListedStatus(checkInDataEntity.getWaitListRequestDateCreated());

            BjsApplication.Companion.getInstance().setWaitListedCity(checkInDataEntity.getCity());
        } else {
            BjsApplication.Companion.getInstance().setDineINCreatedOutside("");
            BjsApplication.Companion.getInstance().setDineOrderCreated("");
            BjsApplication.Companion.getInstance().setWaitListedCity("");
            BjsApplication.Companion.getInstance().setDineInCreatedCity("");
            BjsApplication.Companion.getInstance().setWaitListedStatus("");
        }
    }

    /**
     * True only when the stored wait-list id is non-empty and not "0", and the stored site equals
     * siteId ignoring case; both defaults are "0", so nothing saved gives false, as do null
     * arguments.
     */
    public static boolean isInWaitList(Context context, String siteId) {
        if (context != null && siteId != null) {
            SharedPreferences checkInpref = SharedPreferenceData.getCheckInAvailable(context);
            String waitListRequestId = checkInpref.getString("SAVE_CHECKIN_WAITLISTID", "0");
            String siteID = checkInpref.getString("SAVE_CHECK_SITEIS", "0");
            return !TextUtils.isEmpty(waitListRequestId)
                    && !waitListRequestId.equalsIgnoreCase("0")
                    && siteId.equalsIgnoreCase(siteID);
        }
        return false;
    }


}
