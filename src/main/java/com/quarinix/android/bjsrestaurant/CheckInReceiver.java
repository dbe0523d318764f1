package com.quarinix.android.bjsrestaurant;

import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

/**
 * On each broadcast, shows the check-in popup only when check-in is possible, the application has
 * it enabled and the stored eligibility equals "true", ignoring case.
 */
public final class CheckInReceiver extends BroadcastReceiver {
   public final BjsMainActivity mainActivity;

   public CheckInReceiver(BjsMainActivity activity) {
      super();
      this.mainActivity = activity;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      if (AppUtils.AppUtilsHelper.canCheckIn(context)) {
         BjsApplication application = BjsApplication.Companion.getInstance2();
         Objects.requireNonNull(application);
            // A missing eligibility preference reads as "0".
            if (application.checkInEnabled && kotlin.text.StringsKt.equals(PreferenceStore.getInstance(context).preferences.getString("pref_checkin_eligibility", "0"), "true", true)) {
                mainActivity.handleCheckInPopup();
            }

      }
   }
}
