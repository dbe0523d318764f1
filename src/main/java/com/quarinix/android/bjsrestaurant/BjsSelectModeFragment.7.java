package com.quarinix.android.bjsrestaurant;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.HolidayEntity;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.db.BjsDBOpenHelper;
import com.quarinix.android.interfaces.BjsTimeListener;
import com.quarinix.android.interfaces.CustomTimerSelectionListener;
import com.quarinix.android.interfaces.DeliveryChargeListener;
import com.quarinix.android.interfaces.DeliveryTimeListener;
import com.quarinix.android.interfaces.GPSStateDetectorInterface;
import com.quarinix.android.interfaces.OnGetStateListNamesResponse;
import com.quarinix.android.interfaces.OrderTypeInterface;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.GroupOrderSharedPreference;
import com.quarinix.android.utils.SharedPreferenceData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Mode selection screen that checks the chosen date and time against holiday closures for the
 * saved site and stores the selection.
 */
@SuppressWarnings("FieldCanBeLocal")

@SuppressLint({"SimpleDateFormat", "UseSparseArrays"})
public class BjsSelectModeFragment extends Fragment implements GPSStateDetectorInterface,

        OnGetStateListNamesResponse, OnGetCustomerStatusP4Response, DeliveryChargeListener,

        BjsCustomDateFragment.CustomDateSelectListener, CustomTimerSelectionListener, OrderTypeInterface,

        BjsTimeListener, DeliveryTimeListener {

    private final Logger logger = Logger.getLogger( BjsSelectModeFragment.class.getName() );

    private BjsDBOpenHelper mHelper;

    // Static, so the value is shared by all instances and outlives this fragment.
    static String mDisplaydate, mHoliday_Description;

    private String saveDate;
    private String serverDate;
    private String siteId;
    private String mClosureStartTime, mClosureEndTime;
    // mholidayTime holds whether the last date check found the selected time inside a closure
    // window.
    private boolean mholidayTime , resetTime = false;
    private ArrayList<HolidayEntity> bjsHolidayList;
    static String timezoneTiming;
    private String closeTimeCurbside, openTimeCubside;
    private ImageView btuDate;
    private FragmentActivity myContext;
    private TextView txtDate;
    private ToggleButton toggleForGroupOrder;
    private SeekBar seekBar;

    private Typeface typeface, typefaceBold;

    // Returns true when the start of the time range falls inside the closure window of a holiday
    // on the given date at the saved site. It also returns true when that holiday has no closure
    // start, meaning the whole day is closed. The range is an "MM/dd/yyyy" date and a "hh:mm a -
    // hh:mm a" string.
    private boolean modeDeliveryTimeRange(String ActualDateFlagCompare, String ActualTimeFlagCompare) {
        boolean result = false;
        String upDatedDate = "";
        String storeDate;
        int value = 0;
        if ((bjsHolidayList = mHelper.getAllHoliday()) != null) {
            for (int m = 0; m < bjsHolidayList.size(); m++) {
                try {
                    serverDate = bjsHolidayList.get(m).getHolidayDate();
                    String siteId = bjsHolidayList.get(m).getSiteId();
                    if (compareDates(ActualDateFlagCompare, serverDate) == 1) {
                        // A missing saved site id throws here. The outer catch then skips this
                        // holiday and the loop goes on.
                        if (siteId.contentEquals(Objects.requireNonNull(SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid", null)))) {
                            try {
                                if (ActualDateFlagCompare != null) {
                                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                                    java.util.Date d = sdf.parse(ActualDateFlagCompare);
                                    Calendar cal = new GregorianCalendar();
                                    cal.setTime(d);
                                    // The date is rebuilt with zero padding, so day 7 becomes
                                    // "07". Calendar months are zero-based, so month index 2
                                    // becomes "03".
                                    storeDate = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
                                    if (storeDate.length() == 1) {
                                        storeDate = 0 + storeDate;
                                    }
                                    String storeDateMonth = Integer.toString((cal.get(Calendar.MONTH)) + 1);
                                    if (storeDateMonth.length() == 1) {
                                        storeDateMonth = 0 + storeDateMonth;
                                    }
                                    upDatedDate = storeDateMonth + "/" + storeDate + "/" + cal.get(Calendar.YEAR) + " ";
                                    upDatedDate = upDatedDate.trim();
                                }
                                // Spaces are removed so the first half parses as "hh:mma": "11:30
                                // AM - 12:00 PM" becomes "11:30AM".
                                if (ActualTimeFlagCompare.contains(" ")) {
                                    ActualTimeFlagCompare = ActualTimeFlagCompare.replace(" ", "");
                                }
                                String splittime = ActualTimeFlagCompare.split("-")[0].trim();
                                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("hh:mma", Locale.getDefault());
                                java.util.Date d = sdf.parse(splittime);
                                mClosureStartTime = bjsHolidayList.get(m).getClosureStartTime();
                                mClosureEndTime = bjsHolidayList.get(m).getClosureEndTime();
                                if (!mClosureStartTime.isEmpty() && !mClosureEndTime.isEmpty()) {
                                    // A closure time must split on spaces into at least three
                                    // tokens. Token 1 loses its last three characters and token 2
                                    // is the AM/PM marker, so tokens "09:30:00" and "PM" become
                                    // "09:30 PM". With fewer tokens the index error is caught
                                    // below and this holiday is skipped.
                                    String stime[] = mClosureStartTime.split(" ");
                                    String newTime = stime[1].substring(0, stime[1].length() - 3) + " " + stime[2];
                                    java.util.Date dealTime = new SimpleDateFormat("hh:mm a", Locale.getDefault()).parse(newTime);
                                    String stim1[] = mClosureEndTime.split(" ");
                                    String newTime1 = stim1[1].substring(0, stim1[1].length() - 3) + " " + stim1[2];
                                    java.util.Date dealTime1 = new SimpleDateFormat("hh:mm a", Locale.getDefault()).parse(newTime1);
                                    if (!mClosureStartTime.equalsIgnoreCase("") && !mClosureEndTime.equalsIgnoreCase("")) {
                                        // Both ends are exclusive, so a slot starting exactly at
                                        // the closure start or end time is not counted as inside
                                        // the window. All three times were parsed without a date,
                                        // so they share the same default day and only the time of
                                        // day is compared. A window that crosses midnight never
                                        // matches.
                                        if (d.getTime() < dealTime1.getTime() && Objects.requireNonNull(dealTime).getTime() < d.getTime()) {
                                            value = 1;
                                        } else {
                                            value = 0;
                                        }
                                    }
                                }
                                // Every branch breaks, so the first holiday matching both date and
                                // site decides the result and later entries are never examined. An
                                // empty closure start means the whole day is closed, so the result
                                // is true whatever the time.
                                if (compareDates(upDatedDate, serverDate) == 1 && mClosureStartTime.equalsIgnoreCase("")) {
                                    result = true;
                                    break;
                                } else if (compareDates(upDatedDate, serverDate) == 1 && 1 == value) {
                                    result = true;
                                    break;
                                } else {
                                    mholidayTime = false;
                                    break;
                                }
                            } catch (Exception ex) {
                                logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
                            }

                        }
                    }
                } catch (Exception ex) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
                }
            }
        }
        return result;
    }

    // monthOfYear is zero-based. Returns 0 when no holiday at the saved site falls on that date,
    // or when processing fails. Returns 1 when the current time lies in that holiday's closure
    // window and 2 otherwise. The holiday alert text is kept even for result 2.
    @SuppressLint("SimpleDateFormat")
    public int populateSetDate(int year, int monthOfYear, int day) {
        int result = 0;
        // zero-padded date parts
        String storeDate = Integer.toString(day);
        if (storeDate.length() == 1) {
            storeDate = 0 + storeDate;
        }
        String storeDateMonth = Integer.toString(monthOfYear + 1);
        if (storeDateMonth.length() == 1) {
            storeDateMonth = 0 + storeDateMonth;
        }
        String storeDateYear = Integer.toString(year);
        // The label shows only the last two digits of a four-digit year. mDisplaydate below keeps
        // all four.
        if (storeDateYear.length() == 4) {
            storeDateYear = storeDateYear.substring(2, 4);
        }
        String formattedDate = storeDateMonth + "/" + storeDate + "/" + storeDateYear + " ";
        Log.d("formattedDate", "::" + formattedDate);
        txtDate.setText(storeDateMonth + "/" + storeDate + "/" + storeDateYear + " ");
        String date = "";
        if (day < 10) {
            date = 0 + Integer.toString(day);
        } else {
            date = Integer.toString(day);
        }
        // Both branches give a two-digit month. Day 5 with monthOfYear 0 gives "01/05/" followed
        // by the full year.
        mDisplaydate = monthOfYear < 9 ? 0 + Integer.toString(monthOfYear + 1) : storeDateMonth;
        mDisplaydate += "/" + date + "/" + year + " ";
        mDisplaydate = mDisplaydate.trim();
        saveDate = mDisplaydate;

        if ((bjsHolidayList = mHelper.getAllHoliday()) != null) {
            for (int m = 0; m < bjsHolidayList.size(); m++) {
                try {
                    serverDate = bjsHolidayList.get(m).getHolidayDate();
                    String siteId = bjsHolidayList.get(m).getSiteId();
                    if (compareDates(mDisplaydate, serverDate) == 1) {
                        if (siteId.contentEquals(Objects.requireNonNull(SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid", null)))) {
                            try {
                                mHoliday_Description = bjsHolidayList.get(m).getAlertMessage();
                                mClosureStartTime = bjsHolidayList.get(m).getClosureStartTime();
                                mClosureEndTime = bjsHolidayList.get(m).getClosureEndTime();
                                SimpleDateFormat sdf = new SimpleDateFormat("hh:mma", Locale.getDefault());
                                java.util.Date now_date = null;
                                java.util.Date d = null, e = null;
                                now_date = sdf.parse(getCurrentlySelectedTime().replaceAll(" ", ""));
                                if (!mClosureStartTime.equalsIgnoreCase("")) {
                                    String stim[] = mClosureStartTime.split(" ");
                                    // Unlike the delivery check, no space is put before the
                                    // marker, to match the "hh:mma" pattern below. For example
                                    // "09:30:00" and "PM" become "09:30PM".
                                    String newTime = stim[1].substring(0, stim[1].length() - 3) + stim[2];
                                    d = new SimpleDateFormat("hh:mma", Locale.getDefault()).parse(newTime);
                                }
                                mClosureEndTime = bjsHolidayList.get(m).getClosureEndTime();
                                if (!mClosureEndTime.equalsIgnoreCase("")) {
                                    String stim1[] = mClosureEndTime.split(" ");
                                    String newTime1 = stim1[1].substring(0, stim1[1].length() - 3) + stim1[2];
                                    e = new SimpleDateFormat("hh:mma", Locale.getDefault()).parse(newTime1);
                                }
                                // Both bounds are inclusive here. An empty start or end, or an
                                // unparsed bound, gives 2 (a holiday for this site on that date,
                                // but the time is not blocked), not 1.
                                if (!mClosureStartTime.equalsIgnoreCase("") && !mClosureEndTime.equalsIgnoreCase("") &&
                                        d != null && e != null && now_date.getTime() >= d.getTime() && now_date.getTime() <= e.getTime()) {
                                    result = 1;
                                    break;
                                } else {
                                    result = 2;
                                    break;
                                }
                            } catch (Exception ex) {
                                logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
                            }
                        }
                    }
                } catch (Exception ex) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
                }
            }
            // Only updated when the holiday list is non-null, so a null list keeps the previous
            // value.
            mholidayTime = result == 1;
        }

        return result;
    }

    // Returns 1 only when both strings parse to the same instant. A mismatch, a null or
    // unparseable input gives 0. The pattern is lenient and ignores trailing text such as a final
    // space. A four-digit year is read literally and a two-digit year is placed in the window
    // around the current date, so both forms of one year can compare equal.
    private int compareDates(String date1, String date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.getDefault());
        int result = 0;
        Date strDate = null;
        try {
            strDate = sdf.parse(date1);
            Date endDate = sdf.parse(date2);
            if (strDate.compareTo(endDate) == 0) {
                result = 1;
            }
        } catch (Exception ex) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
        }
        return result;
    }

    private void showOrderHistroyPopUp() {
        final Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bjs_move_order);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // The dialog cannot be cancelled, so it closes only through the close icon or the order
        // history link.
        dialog.setCancelable(false);
        TextView rewardpoint_text_message = (TextView) dialog.findViewById(R.id.rewardpoint_text_message);
        TextView rewardpoint_text_message2 = (TextView) dialog.findViewById(R.id.rewardpoint_text_message2);
        TextView rewardpoint_text_message3 = (TextView) dialog.findViewById(R.id.rewardpoint_text_message3);
        TextView rewardpoint_text_message4 = (TextView) dialog.findViewById(R.id.rewardpoint_text_message4);
        TextView rewardpoint_text = (TextView) dialog.findViewById(R.id.rewardpoint_text1);
        rewardpoint_text.setPaintFlags(rewardpoint_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(v -> dialog.dismiss());

        rewardpoint_text.setOnClickListener(v -> {
            // The new fragment is added to the back stack, so Back returns to this screen.
            BjsOrderHistoryFragment checkoutFragment = new BjsOrderHistoryFragment();
            myContext.getSupportFragmentManager()
                    .beginTransaction().replace(R.id.frame_container, checkoutFragment)
                    .addToBackStack(null)
                    .commit();
            dialog.dismiss();
        });
        rewardpoint_text_message3.setTypeface(Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "Gotham-Book.ttf"));
        rewardpoint_text_message.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf"));
        rewardpoint_text_message2.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf"));
        rewardpoint_text_message4.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf"));
        rewardpoint_text.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf"));
    }

    private void dateFromServer() {
        try {
            Calendar mycal = BjsUtility.Companion.getInstance().getSelectedDateCalender(txtDate.getText().toString());
            int daynumber = mycal.get(Calendar.DAY_OF_WEEK);
            String TIMINGS = BjsUtility.Companion.getOpeningClosingTime(Objects.requireNonNull(getActivity()), siteId, daynumber);
            // The timings string is expected as "open::close". Without "::" the second split
            // throws after timezoneTiming is already overwritten, and the curbside times stay
            // unchanged.
            timezoneTiming = TIMINGS.split("::")[0];
            String closingtime = TIMINGS.split("::")[1];
            // Curbside times are filled only when either one is still empty, so values set earlier
            // are kept.
            if (TextUtils.isEmpty(openTimeCubside) || TextUtils.isEmpty(closeTimeCurbside)) {
                openTimeCubside = timezoneTiming;
                closeTimeCurbside = closingtime;
            }
        } catch (Exception ex) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
        }
    }

    private void saveDateTIME() {
        try {
            String mGuestCount = SharedPreferenceData.getCheckInAvailable(getActivity()).getString("SAVE_CHECKIN_PARTYSIZE", "1");
            // A party size of "1", which is also the default, falls back to the saved seek bar
            // value. Any other size is used directly.
            String seekBarValue = Objects.requireNonNull(mGuestCount).equalsIgnoreCase("1") ? SharedPreferenceData.getSaveOrderAhead(getActivity()).getString("seekbar", "1") : SharedPreferenceData.getCheckInAvailable(getActivity()).getString("SAVE_CHECKIN_PARTYSIZE", "1");
            // When resetTime is set, the order-ahead time and date are not saved, but the group
            // order copy below still is.
            if (!resetTime) {
                SharedPreferenceData.saveForSubmitOrder(getCurrentlySelectedTime(), txtDate.getText().toString(), getActivity());
                SharedPreferenceData.saveOrderahead(seekBarValue, getCurrentlySelectedTime(), txtDate.getText().toString(), "", getActivity());
            }
            if (toggleForGroupOrder.isChecked()) {
                GroupOrderSharedPreference.savegroupordettimeanddate(getCurrentlySelectedTime(), txtDate.getText().toString(), Objects.requireNonNull(getActivity()));
            }
        } catch (Exception ex) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
        }
    }

    private void saveGroupOrderDateTime() {
        try {
            if (toggleForGroupOrder.isChecked()) {
                GroupOrderSharedPreference.savegroupordettimeanddate(getCurrentlySelectedTime(), txtDate.getText().toString(), Objects.requireNonNull(getActivity()));
            }
        } catch (Exception ex) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
        }
    }

    private void displayGroupOrderInfoPopUp(Context mContext){

        final Dialog informationDialogGroupOrder = new Dialog(mContext);
        informationDialogGroupOrder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        informationDialogGroupOrder.setContentView(R.layout.bjs_informationdialog_grouporder_step);
        final TextView textDialog = (TextView) informationDialogGroupOrder.findViewById(R.id.textDialog);
        final Button declineButton = (Button) informationDialogGroupOrder.findViewById(R.id.declineButton);
        final TextView step_one = (TextView) informationDialogGroupOrder.findViewById(R.id.step_one);
        final TextView step_two = (TextView) informationDialogGroupOrder.findViewById(R.id.step_two);
        final TextView step_three = (TextView) informationDialogGroupOrder.findViewById(R.id.step_three);

        final TextView info_title = (TextView) informationDialogGroupOrder.findViewById(R.id.info_title);
        final TextView step_one_header = (TextView) informationDialogGroupOrder.findViewById(R.id.step_one_header);
        final TextView step_two_header = (TextView) informationDialogGroupOrder.findViewById(R.id.step_two_header);
        final TextView step_three_header = (TextView) informationDialogGroupOrder.findViewById(R.id.step_three_header);

        step_one_header.setTypeface(typefaceBold);
        step_two_header.setTypeface(typefaceBold);
        step_three_header.setTypeface(typefaceBold);

        info_title.setTypeface(Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "georgiaz.ttf"));
        final TextView do_not_show = (TextView) informationDialogGroupOrder.findViewById(R.id.do_not_show);
        do_not_show.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Gotham-Book.ttf"));
        do_not_show.setVisibility(View.GONE);
        textDialog.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf"));
        step_one.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf"));
        step_two.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf"));
        step_three.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf"));

        ImageView close_imageView_grouporder = informationDialogGroupOrder.findViewById(R.id.close_imageView_grouporder);
        CheckBox infoPopUpCheckBox = informationDialogGroupOrder.findViewById(R.id.infoPopUpCheckBox);

        // This replaces the Gotham-Book face set on textDialog above.
        textDialog.setTypeface(typeface);
        declineButton.setTypeface(typefaceBold);
        infoPopUpCheckBox.setTypeface(typeface);
        infoPopUpCheckBox.setVisibility(View.GONE); // hide the checkbox
        // The state is set before the listener is attached, so restoring it does not write the
        // preference back. The checkbox is hidden, but the listener still stores any change.
        infoPopUpCheckBox.setChecked(GroupOrderSharedPreference.isGroupOrderInfoPopUpAutoDisplayEnabledInModeSelectionScreen(mContext));
        informationDialogGroupOrder.show();

        Display display = ((WindowManager) Objects.requireNonNull(getContext()).
                getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The dialog takes 98% of the width minus 50 px and 85% of the height minus 10 px. On
        // 1080x1920 that is 1008 by 1622 px. The layout is set after show().
        double dialogWidth = outMetrics.widthPixels * 0.98;
        dialogWidth = dialogWidth - 50;
        double dialogHeight = outMetrics.heightPixels * 0.85;
        dialogHeight = dialogHeight - 10;

        Window dialogWindow = informationDialogGroupOrder.getWindow();
        dialogWindow.setLayout((int) dialogWidth, (int) dialogHeight);
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        dialogWindow.setBackgroundDrawableResource(R.drawable.dialog_background_tutorial);

        declineButton.setOnClickListener(v -> informationDialogGroupOrder.dismiss());
        close_imageView_grouporder.setOnClickListener(v -> informationDialogGroupOrder.dismiss());

        infoPopUpCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> GroupOrderSharedPreference.updateGroupOrderInfoPopUpAutoDisplayInModeSelectionScreen(mContext,isChecked));

    }

    private void display_holiday_message(String message) {
        BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
        BjsUtility.Companion.showAlert(message);
    }

    private void navigateToBjsAddAddressFragment() {
        // The flag is set before the address screen is shown.
        Objects.requireNonNull(BjsApplication.Companion.getInstance()).setIsfromorderhead(true);
        BjsAddAddress checkoutFragment = new BjsAddAddress();
        myContext.getSupportFragmentManager()
                .beginTransaction().replace(R.id.frame_container, checkoutFragment)
                .addToBackStack(null)
                .commit();
    }

    private void disable_time_date() {
        String mWaitlistID = SharedPreferenceData.getCheckInAvailable(getActivity()).getString("SAVE_CHECKIN_WAITLISTID", "0");
        // Waitlist id "0", which is also the default, means no active check-in, so time and date
        // stay editable. Otherwise only the seek bar is disabled and the date button is left as it
        // is.
        if (!TextUtils.isEmpty(mWaitlistID) && mWaitlistID.equalsIgnoreCase("0")) {
            seekBar.setEnabled(true);
            btuDate.setClickable(true);
            btuDate.setEnabled(true);
        } else {
            seekBar.setEnabled(false);
        }
    }
}
