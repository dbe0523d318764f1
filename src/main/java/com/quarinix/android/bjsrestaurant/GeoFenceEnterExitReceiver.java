/*
 * Updates the check-in screen of a CheckInFragment when a broadcast reports the user entering or
 * leaving a geofence, read from the boolean extra USER_ENTER_EXIT_GEO_FENCING. Entering sets
 * BjsMainActivity.savedCustomerId to "1", refreshes the fragment's views, and then runs a series
 * of checks against the fragment's check-in and site fields and the application instance. Each
 * check may overwrite the visibility, colour and clickability set by an earlier one. Leaving sets
 * savedCustomerId to "0" and hides the check-in button and prompt texts. Every broadcast reaches
 * into the held fragment's views and its activity.
 */
package com.quarinix.android.bjsrestaurant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class GeoFenceEnterExitReceiver extends BroadcastReceiver {
    /**
     * Fragment whose views every broadcast rewrites; fixed at construction.
     */
    public final CheckInFragment checkInFragment;

    public GeoFenceEnterExitReceiver(CheckInFragment checkInFragment) {
        this.checkInFragment = checkInFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        BaseBundle extras = intent.getExtras();
        // A broadcast without extras stops here with a NullPointerException, since the enter/exit
        // flag can only be read from them.
        Intrinsics.checkNotNull(extras);

        CheckInFragment checkInFragment = this.checkInFragment;
        // True means the user entered the geofence; false or a missing flag takes the exit branch,
        // because getBoolean defaults to false.
        if (extras.getBoolean("USER_ENTER_EXIT_GEO_FENCING")) {
            // User entered the geofence
            if (BjsMainActivity.sharedState == null) {
                // Throwing here leaves savedCustomerId and every view unchanged when the
                // activity's shared state is not set.
                throw null;
            }
            BjsMainActivity.savedCustomerId = "1";
            CheckInFragment.Companion companion = CheckInFragment.Companion;
            // Runs before the checks below, so whatever they set takes effect last.
            checkInFragment.refreshCheckInViews();
            // Check-in stays enabled only when all four hold: checkInId is "0" ignoring case,
            // siteId equals both the application's deviceId and couponCode, and the application is
            // active. Any one failing hides the button and both prompts.
            if (!checkInFragment.checkInId.equalsIgnoreCase("0") || !checkInFragment.siteId.contentEquals(BjsApplication.Companion.getInstance2().deviceId) || !checkInFragment.siteId.contentEquals(BjsApplication.Companion.getInstance2().couponCode) || !BjsApplication.Companion.getInstance2().active) {
                checkInFragment.getCheckInBtnLayout().setVisibility(View.GONE);
                checkInFragment.getPleaseEnableText1().setVisibility(View.GONE);
                checkInFragment.getPleaseEnableText2().setVisibility(View.GONE);
                checkInFragment.getTextDesc1().setText(Html.fromHtml(checkInFragment.getActivity().getResources().getString(2131887118)));
                checkInFragment.getTextDesc2().setVisibility(View.GONE);
            } else {
                checkInFragment.getCheckInBtnLayout().setBackgroundResource(R.drawable.tip_selected_background);
                checkInFragment.getCheckInText().setTextColor(checkInFragment.getActivity().getResources().getColor(2131099709));
                checkInFragment.getLocationDisableText().setVisibility(View.GONE);
                checkInFragment.getCheckInBtnLayout().setClickable(true);
                checkInFragment.getTextDesc1().setText(Html.fromHtml(checkInFragment.getActivity().getResources().getString(2131886997)));
                checkInFragment.getTextDesc2().setVisibility(View.GONE);
            }
            // Second pass on visibility: "0" in checkInButtonAvailable hides the button outright;
            // otherwise it shows only while checkInId is "0".
            if (StringsKt.equals(checkInFragment.checkInButtonAvailable, "0", true)) {
                checkInFragment.getCheckInBtnLayout().setVisibility(View.GONE);
                checkInFragment.getPleaseEnableText1().setVisibility(View.GONE);
                checkInFragment.getPleaseEnableText2().setVisibility(View.GONE);
            } else if (checkInFragment.checkInId.equalsIgnoreCase("0")) {
                checkInFragment.getCheckInBtnLayout().setVisibility(View.VISIBLE);
            } else {
                checkInFragment.getCheckInBtnLayout().setVisibility(View.GONE);
            }
            // Last pass, which can hide a button the lines above showed. For example,
            // checkInButtonAvailable "2" with checkInId "0" is made visible above and hidden here,
            // because only "1" passes this test.
            if (!checkInFragment.checkInButtonAvailable.contentEquals("1") || !checkInFragment.siteId.contentEquals(BjsApplication.Companion.getInstance2().deviceId) || !checkInFragment.siteId.contentEquals(BjsApplication.Companion.getInstance2().couponCode) || !BjsApplication.Companion.getInstance2().active) {
                checkInFragment.getCheckInBtnLayout().setVisibility(View.GONE);
                checkInFragment.getCheckInText().setTextColor(checkInFragment.getActivity().getResources().getColor(2131099742));
                checkInFragment.getCheckInBtnLayout().setClickable(false);
            } else {
                checkInFragment.getCheckInBtnLayout().setBackgroundResource(R.drawable.tip_selected_background);
                checkInFragment.getCheckInText().setTextColor(checkInFragment.getActivity().getResources().getColor(2131099709));
                checkInFragment.getLocationDisableText().setVisibility(View.GONE);
                checkInFragment.getCheckInBtnLayout().setClickable(true);
            }
            // Dine-in is offered when letsEatAvailable2 is empty or anything but "0", and then
            // only if dineInOrderId is "0" or empty.
            if (TextUtils.isEmpty(checkInFragment.getLetsEatAvailable2()) || !checkInFragment.getLetsEatAvailable2().equalsIgnoreCase("0")) {
                if (!checkInFragment.dineInOrderId.equalsIgnoreCase("0") && !checkInFragment.dineInOrderId.equalsIgnoreCase("")) {
                    checkInFragment.dineInLayout.setVisibility(View.GONE);
                } else {
                    checkInFragment.dineInLayout.setVisibility(View.VISIBLE);
                }
            } else {
                checkInFragment.dineInLayout.setVisibility(View.GONE);
                checkInFragment.getPleaseEnableText1().setVisibility(View.GONE);
                checkInFragment.getPleaseEnableText2().setVisibility(View.GONE);
            }
            // Whichever branch ran above, the enter path ends with this text in textDesc1 and with
            // textDesc2 hidden.
            checkInFragment.getTextDesc1().setText(Html.fromHtml(checkInFragment.getActivity().getResources().getString(2131886997)));
            checkInFragment.getTextDesc2().setVisibility(View.GONE);
        } else {
            // User left the geofence
            if (BjsMainActivity.sharedState == null) {
                throw null;
            }
            // Exit path: this "0" undoes the "1" set on entry.
            BjsMainActivity.savedCustomerId = "0";
            checkInFragment.getPleaseEnableText2().setVisibility(View.GONE);
            checkInFragment.getPleaseEnableText1().setVisibility(View.GONE);
            checkInFragment.getCheckInText().setTextColor(checkInFragment.getActivity().getResources().getColor(2131099742));
            checkInFragment.getCheckInBtnLayout().setClickable(false);
            checkInFragment.getCheckInBtnLayout().setVisibility(View.GONE);
            // Called after the button is hidden, unlike the enter path, where it runs before the
            // checks.
            checkInFragment.refreshCheckInViews();
            checkInFragment.getTextDesc1().setText(Html.fromHtml(checkInFragment.getActivity().getResources().getString(2131887118)));
            checkInFragment.getTextDesc2().setVisibility(View.GONE);
        }
    }
}
