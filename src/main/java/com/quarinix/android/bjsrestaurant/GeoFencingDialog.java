/*
 * Shows a geofence check-in prompt for the site named in the "GEOFENCE" intent extra, and handles
 * the server replies that follow. onCreate loads the typeface, opens the local site database and
 * reads login state from preferences. It finds the named site and, when that site allows a
 * check-in popup and the saved check-in preferences permit, calls showCheckInDialog. The two
 * callback methods then take over: showCheckInResult replaces the welcome dialog with a result
 * dialog or a toast and finishes the activity, while onWaitListResponse copies the first waitlist
 * entry into the application singleton and swaps in a waitlist or check-in fragment. Both dialogs
 * use bookTypeface, so they must only be built after onCreate has run.
 */
package com.quarinix.android.bjsrestaurant;

import app.listeners.DialogClickListener;
import app.listeners3.GeoFencingClickListener;
import callbacks.CheckInListener;
import callbacks.WaitListCallback;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsentities.WaitListDataEntity;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers the literal strings passed to setText throughout both dialogs.
 */
@SuppressLint({"SetTextI18n"})
public class GeoFencingDialog extends FragmentActivity implements CheckInListener, WaitListCallback {

    public static final int NONE = 0;
    public String pendingSiteId;
    public String pendingSiteName;
    // Set by showCheckInDialog. showCheckInResult dismisses this field even though it builds its
    // own local dialog with the same name.
    public Dialog checkInDialog;
    // Opened in onCreate before any query; findSiteIdByName and the popup check in onCreate both
    // read all sites from it.
    public BJSRestaurantDB database;
    // Taken from the "GEOFENCE" extra and stays null when the intent has no extras. It is compared
    // case-insensitively with stored site names.
    public String geofenceSiteName;
    // Read from the "Memory" preferences in onCreate; null when the key was never stored.
    public String loyaltyId;
    public String phone;
    // Loaded once in onCreate and applied to the note text of both dialogs, so neither dialog may
    // be built earlier.
    public Typeface bookTypeface;


    // Builds the non-cancellable welcome dialog; its text depends on whether a waitlist id was
    // saved, and its two clickable views close or act on it through GeoFencingClickListener.
    public final void showCheckInDialog() {
        // Creating the check in Dialog Box
        checkInDialog = new Dialog(GeoFencingDialog.this);
        // Window features must be requested before setContentView adds content, or Android throws.
        checkInDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        checkInDialog.setContentView(R.layout.wait_list_request_placed_geofencing);
        // A transparent window background (colour 0), as showCheckInResult sets on its dialog.
        checkInDialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        checkInDialog.show();
        // With cancel disabled, the back key and outside touches leave the dialog open, so only
        // the two click listeners can close it.
        checkInDialog.setCancelable(false);
        TextView statusMsgValue = (TextView) checkInDialog.findViewById(R.id.waitListRequestPlaced_MsgValue);
        TextView checkinDialog_head_title = (TextView) checkInDialog.findViewById(R.id.checkinDialog_head_title);
        checkinDialog_head_title.setText("Welcome!");
        TextView waitTimeValue = (TextView) checkInDialog.findViewById(R.id.waitListRequestPlaced_MinValue);
        TextView waitTimeMsg = (TextView) checkInDialog.findViewById(R.id.waitListRequestPlaced_MinsMsg);
        ImageView iv = (ImageView) checkInDialog.findViewById(R.id.checkin_geo_clear_btn);
        Button ok = (Button) checkInDialog.findViewById(R.id.geo_checkIn_checkinBtn);

        // setting text Values and Title Text Font
        waitTimeValue.setVisibility(View.GONE);
        // Default message; the preference check below may replace it.
        statusMsgValue.setText("You can go ahead and \n put yourself on waitlist \n Our host will attend to you soon!");
        SharedPreferences pref = getSharedPreferences("Memoryversion", Context.MODE_PRIVATE);
        // The waitlist id in the "Memoryversion" preferences selects the message: null, "0" or ""
        // keep the invite text, and any other value, e.g. "42", shows the already-on-waitlist
        // text.
        String value = pref.getString("SAVE_CHECKIN_WAITLISTID", null);
        if (value != null) {
            if (value.equalsIgnoreCase("0") || value.equalsIgnoreCase("")) {
                statusMsgValue.setText("You can go ahead and \n put yourself on waitlist \n Our host will attend to you soon!");
            } else {
                statusMsgValue.setText("You are already \n on our waitlist \n We will page you once \n your table is ready");
            }
        } else {
            statusMsgValue.setText("You can go ahead and \n put yourself on waitlist \n Our host will attend to you soon!");
        }
        // Html.fromHtml turns the inline font tags into coloured bold spans for the two-part note.
        waitTimeMsg.setText(Html.fromHtml("<font color=\'#b42829\'><b>Note: </b></font>" + "<font color=\'#5e5e5e\'><b>if you have already checked in then please ignore this message</b></font>"));
        waitTimeMsg.setTypeface(bookTypeface);
        checkinDialog_head_title.setTypeface(Typeface.createFromAsset(getAssets(), "Metropolis-Bold.ttf"));
        ok.setTypeface(Typeface.createFromAsset(getAssets(), "Metropolis-Bold.ttf"));
        statusMsgValue.setTypeface(Typeface.createFromAsset(getAssets(), "Metropolis-Medium.ttf"));
        waitTimeValue.setTypeface(Typeface.createFromAsset(getAssets(), "Metropolis-Medium.ttf"));
        ok.setTypeface(Typeface.createFromAsset(getAssets(), "Metropolis-Medium.ttf"));

        // Both views share one listener class; the second argument (0 for the button, 1 for the
        // clear image) is what tells them apart inside GeoFencingClickListener.
        ok.setOnClickListener(new GeoFencingClickListener(this, 0));
        iv.setOnClickListener(new GeoFencingClickListener(this, 1));
    }

    // Looks up the site id for the geofenced site name
    public final String findSiteIdByName() {
        // Linear scan in database order; the first case-insensitive name match wins. A null
        // geofenceSiteName matches nothing, because equalsIgnoreCase(null) returns false.
        for (SiteEntity site : database.getAllDetails()) {
            if (site.getSiteName().equalsIgnoreCase(geofenceSiteName)) {
                return site.getSiteId();
            }
        }
        // No site with that name gives null, so callers must handle a missing id.
        return null;
    }


    // handle server response
    @Override
    public final void onWaitListResponse(boolean status, String responseMessage, ArrayList waiListDataEntities) {
        // Handles the waitlist lookup reply: on success it updates the shared check-in fields and
        // shows a fragment; on failure it shows either the service-problem screen or the server
        // message.
        Fragment checkInFragment;
        if (status) {
            // Only the first entry is used, so a successful reply is expected to carry at least
            // one element.
            WaitListDataEntity waitListEntity = (WaitListDataEntity) waiListDataEntities.get(0);
            // A non-empty request id copies order date, check-in date and city into the
            // application singleton; an empty or null id clears five shared check-in fields to "".
            if (waitListEntity.getWaitListRequestId() != null && waitListEntity.getWaitListRequestId().length() > 0) {
                BjsApplication.Companion.getInstance2().dineInOrderCreated = ((WaitListDataEntity) waiListDataEntities.get(0)).getDineInOrderCreated();
                BjsApplication.Companion.getInstance2().checkInDateCreated = ((WaitListDataEntity) waiListDataEntities.get(0)).getCheckInDateCreated();
                // Fallback date: with an empty check-in date and a request date of, say, "2:15
                // PM", the request date becomes the check-in date.
                if (BjsApplication.Companion.getInstance2().checkInDateCreated.isEmpty() && !((WaitListDataEntity) waiListDataEntities.get(0)).getWaitListRequestDateCreated().isEmpty()) {
                    BjsApplication.Companion.getInstance2().checkInDateCreated = ((WaitListDataEntity) waiListDataEntities.get(0)).getWaitListRequestDateCreated();
                }
                BjsApplication.Companion.getInstance2().city = waitListEntity.getCity();
            } else {
                BjsApplication.Companion.getInstance2().checkInSite = "";
                BjsApplication.Companion.getInstance2().dineInOrderCreated = "";
                BjsApplication.Companion.getInstance2().city = "";
                BjsApplication.Companion.getInstance2().checkInNote = "";
                BjsApplication.Companion.getInstance2().checkInDateCreated = "";
            }
            // The fragment only changes when a request id exists; a successful reply without one
            // only clears the shared fields.
            if (waitListEntity.getWaitListRequestId() != null && waitListEntity.getWaitListRequestId().length() > 0) {
                Bundle bundle = new Bundle();
                // Since the request id is already non-empty here, an empty dine-in order id leads
                // to WaitListFragment2 with "main"="check", and any other dine-in order id leads
                // to CheckInFragment with "main"="main".
                if (waitListEntity.getDineInOrderId().equalsIgnoreCase("")) {
                    if (waitListEntity.getWaitListRequestId().length() > 0) {
                        checkInFragment = new WaitListFragment2();
                        bundle.putString("main", "check");
                    } else {
                        checkInFragment = new CheckInFragment();
                        bundle.putString("main", "main");
                    }
                } else if (waitListEntity.getWaitListRequestId().length() > 0 || waitListEntity.getDineInOrderId().length() > 0) {
                    checkInFragment = new CheckInFragment();
                    bundle.putString("main", "main");
                } else {
                    checkInFragment = new WaitListFragment2();
                    bundle.putString("main", "check");
                }
                // These keys are read back by the destination fragment, so renaming any of them
                // here breaks that fragment's lookup.
                bundle.putString("mWaitListRequestId", waitListEntity.getWaitListRequestId());
                bundle.putString("mWaitListRequestDateCreated", waitListEntity.getWaitListRequestDateCreated());
                bundle.putString("mWaitTimeGC2", waitListEntity.getWaitTimeGC2());
                bundle.putString("mWaitTimeGC3", waitListEntity.getWaitTimeGC3());
                bundle.putString("mWaitTimeGC4", waitListEntity.getWaitTimeGC4());
                bundle.putString("mWaitTimeGC5", waitListEntity.getWaitTimeGC5());
                bundle.putString("mWaitTimeGC6", waitListEntity.getWaitTimeGC6());
                bundle.putString("mWaitTimeGC7", waitListEntity.getWaitTimeGC7());
                bundle.putString("mWaitTimeGC8", waitListEntity.getWaitTimeGC8());
                bundle.putString("mWaitTimeGC9", waitListEntity.getWaitTimeGC9());
                bundle.putString("mWaitTimeGC10", waitListEntity.getWaitTimeGC10());
                //WaitListPlus
                bundle.putString("mWaitListPlus", waitListEntity.getWaitListPlus());
                // Min and max wait values for each guest-count bucket from 2 to 10, passed through
                // unchanged.
                bundle.putString("mWaitListPlusMinGC2", waitListEntity.getWaitListPlusMinGC2());
                bundle.putString("mWaitListPlusMaxGC2", waitListEntity.getWaitListPlusMaxGC2());
                bundle.putString("mWaitListPlusMinGC3", waitListEntity.getWaitListPlusMinGC3());
                bundle.putString("mWaitListPlusMaxGC3", waitListEntity.getWaitListPlusMaxGC3());
                bundle.putString("mWaitListPlusMinGC4", waitListEntity.getWaitListPlusMinGC4());
                bundle.putString("mWaitListPlusMaxGC4", waitListEntity.getWaitListPlusMaxGC4());
                bundle.putString("mWaitListPlusMinGC5", waitListEntity.getWaitListPlusMinGC5());
                bundle.putString("mWaitListPlusMaxGC5", waitListEntity.getWaitListPlusMaxGC5());
                bundle.putString("mWaitListPlusMinGC6", waitListEntity.getWaitListPlusMinGC6());
                bundle.putString("mWaitListPlusMaxGC6", waitListEntity.getWaitListPlusMaxGC6());
                bundle.putString("mWaitListPlusMinGC7", waitListEntity.getWaitListPlusMinGC7());
                bundle.putString("mWaitListPlusMaxGC7", waitListEntity.getWaitListPlusMaxGC7());
                bundle.putString("mWaitListPlusMinGC8", waitListEntity.getWaitListPlusMinGC8());
                bundle.putString("mWaitListPlusMaxGC8", waitListEntity.getWaitListPlusMaxGC8());
                bundle.putString("mWaitListPlusMinGC9", waitListEntity.getWaitListPlusMinGC9());
                bundle.putString("mWaitListPlusMaxGC9", waitListEntity.getWaitListPlusMaxGC9());
                bundle.putString("mWaitListPlusMinGC10", waitListEntity.getWaitListPlusMinGC10());
                bundle.putString("mWaitListPlusMaxGC10", waitListEntity.getWaitListPlusMaxGC10());
                //waittime updation
                bundle.putString("mWaitTime", waitListEntity.getWaitTime());
                // mWaitTime starts as the base wait time and is overwritten by the bucket for the
                // party size: size "4" takes getWaitTimeGC4(). Sizes outside 1–10 keep the base
                // value, and a non-numeric size makes parseInt throw, with no catch in this
                // method.
                if (!TextUtils.isEmpty(waitListEntity.getPartySize())) {
                    switch (Integer.parseInt(waitListEntity.getPartySize())) {
                        case 1:
                            bundle.putString("mWaitTime", waitListEntity.getWaitTime());
                            break;
                        case 2:
                            bundle.putString("mWaitTime", waitListEntity.getWaitTimeGC2());
                            break;
                        case 3:
                            bundle.putString("mWaitTime", waitListEntity.getWaitTimeGC3());
                            break;
                        case 4:
                            bundle.putString("mWaitTime", waitListEntity.getWaitTimeGC4());
                            break;
                        case 5:
                            bundle.putString("mWaitTime", waitListEntity.getWaitTimeGC5());
                            break;
                        case 6:
                            bundle.putString("mWaitTime", waitListEntity.getWaitTimeGC6());
                            break;
                        case 7:
                            bundle.putString("mWaitTime", waitListEntity.getWaitTimeGC7());
                            break;
                        case 8:
                            bundle.putString("mWaitTime", waitListEntity.getWaitTimeGC8());
                            break;
                        case 9:
                            bundle.putString("mWaitTime", waitListEntity.getWaitTimeGC9());
                            break;
                        case 10:
                            bundle.putString("mWaitTime", waitListEntity.getWaitTimeGC10());
                            break;
                    }
                }
                //waittime updation end here
                bundle.putString("mDineInOrderId", waitListEntity.getDineInOrderId());
                bundle.putString("mDineInOrderCreated", waitListEntity.getDineInOrderCreated());
                bundle.putString("mCheckInId", waitListEntity.getCheckInId());
                BjsMainActivity.Companion mainCompanion = BjsMainActivity.sharedState;
                waitListEntity.getCheckInId();
                mainCompanion.getClass();
                bundle.putString("mCheckInDateCreated", waitListEntity.getCheckInDateCreated());
                // The same position value is stored under two keys so that either key can be read.
                bundle.putString("mWaitListPosition", waitListEntity.getWaitListPosition());
                bundle.putString("mcheckinWaitListPosition", waitListEntity.getWaitListPosition());
                bundle.putString("mWaitListId", waitListEntity.getWaitListRequestId());
                bundle.putString("siteName", waitListEntity.getSiteName());
                // This puts the literal key string into the bundle, not a location name.
                bundle.putString("mGeoFencing", "GEO_FENCING_USER_LOCATION_NAME");
                bundle.putString("mPartysize", waitListEntity.getPartySize());
                bundle.putString("name", waitListEntity.getGuestName());
                bundle.putString("specialInst", waitListEntity.getNotes());
                bundle.putString("mCity", waitListEntity.getCity());
                bundle.putString("mAddress", waitListEntity.getAddress());
                bundle.putString("mState", waitListEntity.getState());
                bundle.putString("mPhone", waitListEntity.getPhone());
                bundle.putString("mZipCode", waitListEntity.getZipCode());
                bundle.putString("mArrivalTime", waitListEntity.getArrivalTime());
                checkInFragment.setArguments(bundle);
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                supportFragmentManager.getClass();
                androidx.fragment.app.FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                // The transaction replaces whatever occupies fragment_frame and tags the new
                // fragment "waitinglistfragment"; commit() runs it asynchronously on the main
                // thread.
                beginTransaction.replace(R.id.fragment_frame, checkInFragment, "waitinglistfragment");
                beginTransaction.commit();
            }
        } else if (responseMessage.equalsIgnoreCase("Problem with the service try later.")) {
            AppUtils.helper.getClass();
            AppUtils.Helper.showServiceProblem(GeoFencingDialog.this);
        } else {
            Toast.makeText(GeoFencingDialog.this, responseMessage, Toast.LENGTH_LONG).show();
        }
    }

    // Reads only responseMessage and siteId: "0" shows a confirmation dialog, "-1" shows an
    // already-checked-in toast, and anything else shows a generic error toast. Every branch ends
    // the activity, the first one only when its dialog is dismissed.
    @Override
    public final void showCheckInResult(String requestWaitListResponse, String siteId, String responseMessage, String callFrom, String responseMessageEntity, String errorMessage) {
        if (responseMessage.equalsIgnoreCase("0")) {
            // This local dialog shadows the field; the field's welcome dialog is dismissed further
            // down, while this one stays up until OK is pressed.
            final Dialog checkInDialog = new Dialog(GeoFencingDialog.this);
            checkInDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            checkInDialog.setContentView(R.layout.wait_list_request_placed_geofencing);
            checkInDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            checkInDialog.show();
            checkInDialog.setCancelable(false);
            // Initialize textviews
            TextView statusMsgValue = (TextView) checkInDialog.findViewById(R.id.waitListRequestPlaced_MsgValue);
            TextView checkinDialog_head_title = (TextView) checkInDialog.findViewById(R.id.checkinDialog_head_title);
            checkinDialog_head_title.setText("Thanks for checking in!");
            TextView waitTimeValue = (TextView) checkInDialog.findViewById(R.id.waitListRequestPlaced_MinValue);
            TextView waitTimeMsg = (TextView) checkInDialog.findViewById(R.id.waitListRequestPlaced_MinsMsg);
            ImageView iv = (ImageView) checkInDialog.findViewById(R.id.checkin_geo_clear_btn);
            Button ok = (Button) checkInDialog.findViewById(R.id.geo_checkIn_checkinBtn);
            //setting Values and Title Font
            ok.setText("OK");
            statusMsgValue.setText("You are already \n on our waitlist \n We will page you once \n your table is ready");
            // Hiding the clear image leaves OK as the only way out of this non-cancellable dialog.
            iv.setVisibility(View.GONE);
            waitTimeValue.setVisibility(View.GONE);
            waitTimeMsg.setText(Html.fromHtml("<font color=\'#b42829\'><b>Note: </b></font>" + "<font color=\'#5e5e5e\'><b>You can track your position and wait time on the Waitlist</b></font>"));
            waitTimeMsg.setTypeface(bookTypeface);
            checkinDialog_head_title.setTypeface(Typeface.createFromAsset(getAssets(), "Metropolis-Bold.ttf"));
            ok.setTypeface(Typeface.createFromAsset(getAssets(), "Metropolis-Bold.ttf"));
            statusMsgValue.setTypeface(Typeface.createFromAsset(getAssets(), "Metropolis-Medium.ttf"));
            waitTimeValue.setTypeface(Typeface.createFromAsset(getAssets(), "Metropolis-Medium.ttf"));
            ok.setTypeface(Typeface.createFromAsset(getAssets(), "Metropolis-Medium.ttf"));

            // DialogClickListener receives the site id and this dialog, so its handler can act on
            // the site and close the dialog.
            ok.setOnClickListener(new DialogClickListener(this, siteId, checkInDialog));

            // Finishing on dismiss ties the activity's lifetime to this confirmation dialog.
            checkInDialog.setOnDismissListener(dialog -> finish());
            this.checkInDialog.dismiss();

        } else if (responseMessage.equalsIgnoreCase("-1")) {
            Toast.makeText(GeoFencingDialog.this, "Guest is already checked in at the selected restaurant.", Toast.LENGTH_LONG).show();

            // The activity is finished before the welcome dialog is dismissed; both run on the
            // same main-thread pass.
            finish();
            checkInDialog.dismiss();
        } else {
            Toast.makeText(GeoFencingDialog.this, "Error from server side", Toast.LENGTH_LONG).show();
            finish();
            checkInDialog.dismiss();
        }
    }


    // Reads the geofence site name and stored state, and shows the welcome dialog only when every
    // gate below passes. A failing gate either finishes the activity or leaves the plain error
    // layout on screen.
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This runs before setContentView, because window features cannot be requested once
        // content is set.
        GeoFencingDialog.this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        GeoFencingDialog.this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        GeoFencingDialog.this.setContentView(R.layout.geofencing_error);
        Bundle extras = GeoFencingDialog.this.getIntent().getExtras();
        if (extras != null) {
            geofenceSiteName = extras.getString("GEOFENCE");
        }
        database = new BJSRestaurantDB(getApplicationContext());
        bookTypeface = Typeface.createFromAsset(getAssets(), "Metropolis-Book.ttf");
        // The "Memory" file holds login data, while the check-in state lives in the separate
        // "Memoryversion" file.
        SharedPreferences pref = GeoFencingDialog.this.getSharedPreferences("Memory", Context.MODE_PRIVATE);
        loyaltyId = pref.getString("loyltyid", null);
        phone = pref.getString("Phone", null);
        this.geofenceSiteName = this.geofenceSiteName; // just assignment (same)
        // Must run before any getAllDetails call, including the one in findSiteIdByName.
        database.open();
        // A null or empty site name skips everything below and leaves the activity showing
        // geofencing_error.
        if (!TextUtils.isEmpty(geofenceSiteName)) {
            boolean isLogin = pref.getBoolean("loginflag", false);
            BjsApplication.Companion.getInstance2().searchQuery = geofenceSiteName;
            // The site name itself, not a looked-up id, is what gets saved here.
            PreferenceStore.saveGeofenceSiteId(GeoFencingDialog.this, geofenceSiteName);
            // Logged-out users get no popup, and the activity stays open with the error layout.
            if (isLogin) {
                List<SiteEntity> sites = database.getAllDetails();

                if (sites != null && sites.size() > 0) {
                    for (SiteEntity site : sites) {
                        // The loop keeps going after a match, so every site sharing the name is
                        // checked in turn.
                        if (site.getSiteName().equalsIgnoreCase(geofenceSiteName)) {
                            if (site.getCheckInPopupAvailable() != null &&
                                    site.getCheckInPopupAvailable().equalsIgnoreCase("1")) {
                                SharedPreferences pref2 = getSharedPreferences("Memoryversion", Context.MODE_PRIVATE);
                                // The popup gate works as follows. "Checkin" plus a saved id of
                                // null, "0" or "1" shows the dialog, while "Checkin" with id "7"
                                // shows nothing. Any other value finishes the activity, and a null
                                // value does nothing.
                                String value = pref2.getString("SAVE_CHECKIN_AVILABLE", null);
                                if (value != null) {
                                    if (value.equalsIgnoreCase("Checkin")) {
                                        BjsApplication.Companion.getInstance2().getClass();
                                        AppUtils.helper.getClass();
                                        pref2 = getSharedPreferences("Memoryversion", Context.MODE_PRIVATE);
                                        value = pref2.getString("SAVE_CHECKIN_ID", null);
                                        if (value != null) {
                                            if (value.equalsIgnoreCase("0")
                                                    || value.equalsIgnoreCase("1")) {
                                                showCheckInDialog();
                                            }
                                        } else {
                                            showCheckInDialog();
                                        }
                                    } else {
                                        finish();
                                        AppUtils.helper.getClass();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
