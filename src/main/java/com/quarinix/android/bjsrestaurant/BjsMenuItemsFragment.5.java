package com.quarinix.android.bjsrestaurant;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.quarinix.android.async.GetAuthenticationToken;
import com.quarinix.android.async.GetBJsHolidayList;
import com.quarinix.android.async.GetCustomerStatusP4Task;
import com.quarinix.android.async.GetDeliveryTimeList;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.BjsViewUtility;
import com.quarinix.android.bjsentities.HolidayEntity;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.interfaces.BjsTimeListener;
import com.quarinix.android.interfaces.CategoryItem;
import com.quarinix.android.interfaces.DeliveryTimeListener;
import com.quarinix.android.interfaces.GetTokenAuthInterface;
import com.quarinix.android.interfaces.OnGetStateListNamesResponse;
import com.quarinix.android.interfaces.OrderTypeInterface;
import com.quarinix.android.interfaces.TimerViewICreatedInterface;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsDateTimeUtils;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.GroupOrderSharedPreference;
import com.quarinix.android.utils.SharedPreferenceData;
import com.quarinix.android.utils.WaitListUtil;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

@SuppressWarnings("ALL")
public class BjsMenuItemsFragment extends Fragment implements CategoryItem, OnGetStateListNamesResponse, OnGetCustomerStatusP4Response, BjsCustomDateFragment.CustomDateSelectListener, BjsTimeListener, OrderTypeInterface, DeliveryTimeListener, TimerViewICreatedInterface, GetTokenAuthInterface {
    private static List<? extends HolidayEntity> holidayEntityList = null;
    private final Logger logger;
    private String msiteid, mode, date, savedate,timezoneTiming,mPartySize ,mDisplaydate;
    private String savetime,seek,seekbartext;
    private TextView txt_date, txt_date_menu;
    private Dialog editPartySizeDialog;
    private boolean resetTime;
    private SeekBar seekBar;
    private TextView text_description, text_label;
    private boolean showLoadingProgress;
    private boolean avoidSpinnerSelectionListener;

    private GetBJsHolidayList bJsHolidayListTask;
    private TextView partSizeValue;

    //Validate check for delivery order
    private boolean invalidDeliverytime;
    private DeliveryDialogFragment deliveryDialogFragment;

    /**
     * Saves order date and time and validates date for closure and closing delivery time of the store
     * if on the closure of the store then will not allow user to move ahead.
     */
    private void handleDeliveryPopupContinue() {
        try {
            // The selection is saved before any check runs, so the checks below only decide
            // whether the dialog closes.
            SharedPreferenceData.saveForSubmitOrder(getCurrentlySelectedTime(), txt_date_menu.getText().toString(), getActivity());
            refreshTimerTime();
            date = txt_date.getText().toString();
            // Only a time range of the form "start - end" is checked for closure. A single time
            // skips straight to the delivery-slot check.
            if (!getCurrentlySelectedTime().isEmpty() && getCurrentlySelectedTime().contains("-")) {
                // Closure is tested at the end of the range minus one minute and at its start. For
                // a 6:00 - 7:00 slot that means 6:59 and 6:00, so the end instant itself is not
                // tested.
                if (BjsUtility.Companion.getInstance().checkHolidayClosure(Objects.requireNonNull(getActivity()),
                        txt_date.getText().toString(), BjsUtility.Companion.getInstance().substractOneMinute(getCurrentlySelectedTime().split("-")[1].trim()))
                        || BjsUtility.Companion.getInstance().checkHolidayClosure(getActivity(),
                        txt_date.getText().toString(), getCurrentlySelectedTime().split("-")[0].trim())) {
                    BjsUtility.Companion.setCurrentContext(getActivity());
                    BjsUtility.Companion.showAlert(BjsUtility.Companion.getMHoliday_Description());
                    // Returning here leaves the delivery dialog open so another date or time can
                    // be chosen.
                    return;
                }
            }

            // A date with no delivery slot also keeps the dialog open.
            if (invalidDeliverytime) {
                BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                BjsUtility.Companion.showAlert("Delivery slot not available for selected date. Please select different date.");
                return;
            }

            if (deliveryDialogFragment != null) {
                deliveryDialogFragment.dismiss();
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

    }

    /**
     * Party size popup to enter party size.
     */
    private void partySizePopup() {
        // No party size editing while this site is in the wait list.
        if(WaitListUtil.isInWaitList(getActivity(), msiteid)){
            return;
        }
        // Prevents stacking a second dialog on top of one that is already showing.
        if (editPartySizeDialog != null && editPartySizeDialog.isShowing()) {
            return;
        }
        editPartySizeDialog = new Dialog(Objects.requireNonNull(getActivity()));
        editPartySizeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editPartySizeDialog.setContentView(R.layout.edit_partysize_popup);
        TextView infoTitle = editPartySizeDialog.findViewById(R.id.info_title);
        TextView messageSecond = editPartySizeDialog.findViewById(R.id.common_message_second);
        partSizeValue = editPartySizeDialog.findViewById(R.id.party_size_value);
        Button acceptButton = editPartySizeDialog.findViewById(R.id.accept_btn);
        Button cancelButton = editPartySizeDialog.findViewById(R.id.cancel_btn);
        ImageView closeImage = editPartySizeDialog.findViewById(R.id.close_imageView);
        seekBar = editPartySizeDialog.findViewById(R.id.seekBarinorderhistory);
        TextView maxPeopleText = editPartySizeDialog.findViewById(R.id.txt_maxpepole);
        maxPeopleText.setText(String.format("%s PEOPLE MAXIMUM. CALL FOR DETAILS.", mPartySize));
        // Progress is zero-based while party size starts at 1. With mPartySize "8" the max is 7
        // and progress 0..7 shows sizes 1..8. A non-numeric mPartySize throws out of this method.
        seekBar.setMax((Integer.parseInt(mPartySize) - 1));

        infoTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "georgiaz.ttf"));
        messageSecond.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf"));
        acceptButton.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf"));
        cancelButton.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf"));
        maxPeopleText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf"));
        disable_time_date();
        if(SharedPreferenceData.getCheckInAvailable(getActivity()).getString("SAVE_CHECKIN_PARTYSIZE","1") != null)
{
    if(Objects.requireNonNull(SharedPreferenceData.getCheckInAvailable(getActivity()).getString("SAVE_CHECKIN_PARTYSIZE","1")).equalsIgnoreCase("")){
        seek = SharedPreferenceData.getCheckInAvailable(getActivity()).getString("SAVE_CHECKIN_PARTYSIZE","1");
    }else{
        seek = SharedPreferenceData.getSaveOrderAhead(getActivity()).getString("seekbar","1");
    }
 } else{
    seek = SharedPreferenceData.getSaveOrderAhead(getActivity()).getString("seekbar","1");
}

        // With no stored size the label shows 1 and the thumb shows progress + 1.
        if (seek == null || TextUtils.isEmpty(seek)) {
            if(seek == null || TextUtils.isEmpty(seek))
                partSizeValue.setText(" 1");
            BjsViewUtility.setSeekBarThumbText(seekBar, Integer.toString(seekBar.getProgress() + 1), R.drawable.drag_bar, 14);
        }
        if(seek != null && !TextUtils.isEmpty(seek)) {
            partSizeValue.setText(String.format(" %s", seek));
            if (seek != null && !seek.equals("")) {
                // The stored size is one-based, so "5" becomes progress 4.
                int i = Integer.parseInt(seek) - 1;
                seekBar.setProgress(i);
                BjsViewUtility.setSeekBarThumbText(seekBar, Integer.toString(seekBar.getProgress() + 1), R.drawable.drag_bar, 14);
            }
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts zero-based progress back to a party size, e.g. progress 3 gives "4".
                seekbartext = "" + (progress + 1) ;
                partSizeValue.setText(String.format(" %s", seekbartext));
                BjsViewUtility.setSeekBarThumbText(seekBar, Integer.toString(seekBar.getProgress() + 1), R.drawable.drag_bar, 14);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        Objects.requireNonNull(editPartySizeDialog.getWindow())
                .setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        editPartySizeDialog.show();
        // Back and outside touches do not close the dialog. Only accept, cancel and the close icon
        // do, and only accept saves.
        editPartySizeDialog.setCancelable(false);
        acceptButton.setOnClickListener(v -> {
            seekbartext = "" + (seekBar.getProgress() + 1);
            text_label.setText(String.format("Party Size: %s", seekbartext));
            text_description.setText("(Click To Edit)");
            // Saves the size along with the current timing and display date, with an empty last
            // argument.
            SharedPreferenceData.saveOrderahead(seekbartext, timezoneTiming, mDisplaydate,"", getActivity());
            editPartySizeDialog.dismiss();
        });
        cancelButton.setOnClickListener(v -> editPartySizeDialog.dismiss());
        closeImage.setOnClickListener(v -> editPartySizeDialog.dismiss());
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            String savedTime = txt_date_menu.getText().toString();
            String maxTime = BjsDateTimeUtils.getCurrentSelectedTime(BjsApplication.Companion.getInstance());
            // When the saved date needs a reset, today is used unless today also needs a reset
            // against the same max time, in which case the next day is used.
            if (BjsDateTimeUtils.requiresDateReset(savedTime, maxTime, msiteid)) {
                if (BjsDateTimeUtils.requiresDateReset(BjsUtility.Companion.getCurrentDateString(), maxTime, msiteid)) {
                    savedate = BjsUtility.Companion.getNextDayDateString();
                } else {
                    savedate = BjsUtility.Companion.getCurrentDateString();
                }
                txt_date_menu.setText(savedate);
                saveDateTIME();
                initializeTimerLayout(true);
            } else {
                // A single time (no "-") that is invalid for the saved date resets to today and a
                // rounded time.
                if (!txt_date_menu.getText().toString().isEmpty() && !getCurrentlySelectedTime().isEmpty() &&
                        !getCurrentlySelectedTime().contains("-") && BjsUtility.Companion.isInvalidTime(Objects.requireNonNull(getActivity()), msiteid,
                                txt_date_menu.getText().toString(), getCurrentlySelectedTime())) {
                    savedate = BjsUtility.Companion.getCurrentDateString();
                    savetime = roundMinutesAndHour();
                    // Makes holiday validation use savetime instead of the currently selected
                    // time.
                    resetTime = true;
                    txt_date_menu.setText(savedate);
                    saveDateTIME();
                    initializeTimerLayout(true);
                } else if (!txt_date_menu.getText().toString().isEmpty() && !getCurrentlySelectedTime().isEmpty() &&
                        getCurrentlySelectedTime().contains("-") && Objects.requireNonNull(BjsUtility.Companion.getDateFromString(txt_date_menu.getText().toString())).before(new Date())) {
                    savedate = BjsUtility.Companion.getCurrentDateString();
                    txt_date_menu.setText(savedate);
                    initializeTimerLayout(true);
                }
            }

            LinearLayout copyrigths = BjsMainActivity.Companion.getCopyrigths();
            Objects.requireNonNull(copyrigths).setVisibility(View.GONE);
            loadData();

            String siteId = SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid", null);

            // For any cart type other than the default shopping cart, the site comes from the
            // group order cart.
            if (!GroupOrderSharedPreference.getShoppingCartOrderType(Objects.requireNonNull(getActivity())).
                    getString("SHOPPING_CART_ORDER_TYPE", getActivity().getResources().getString(R.string.my_order_shopping_cart_text)).
                    equalsIgnoreCase(getString(R.string.my_order_shopping_cart_text))) {
                siteId = GroupOrderSharedPreference.getGroupOrderShoppingCartDetails(getActivity()).getSiteId();
            }
            // The site only switches when both ids are non-empty and differ, ignoring case. Status
            // and site name are then reloaded for the new id.
            if (!TextUtils.isEmpty(siteId) && !TextUtils.isEmpty(msiteid) && !siteId.equalsIgnoreCase(msiteid)) {
                avoidSpinnerSelectionListener = true;
                msiteid = siteId;
                callCustomerStatusApi();
                GetSiteNameBySiteId(msiteid);
            }

            mode = getMode();

            // The mode string is compared ignoring case against "Dine In" and "Delivery". Any
            // other mode triggers neither step.
            if (mode.equalsIgnoreCase("Dine In")) {
                checkPartySize();
            }
            if (mode.equalsIgnoreCase("Delivery")) {
                if (!BjsUtility.Companion.isGuestUser(getActivity())) {
                    String userId = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("customerid", null);
                    // The request date uses dashes, e.g. "05/14/24" becomes "05-14-24".
                    GetDeliveryTimeList asnctask = new GetDeliveryTimeList(Objects.requireNonNull(getContext()), userId, msiteid, getCurrentlySelectedDate().replace("/", "-"), true, showLoadingProgress);
                    asnctask.deliveryTimeListerner = this;
                    asnctask.execute();
                } else {
                    // Guest users fall back to customer id "0" when none is stored.
                    String userId = SharedPreferenceData.getGuestUserCustomerId(getActivity()).getString("customerIdGuestUser", "0");
                    GetDeliveryTimeList asnctask = new GetDeliveryTimeList(Objects.requireNonNull(getContext()), userId, msiteid, getCurrentlySelectedDate().replace("/", "-"), true, showLoadingProgress);
                    asnctask.deliveryTimeListerner = this;
                    asnctask.execute();
                }

            }
            // Reformatting to a two-digit year happens last, after the delivery request has read
            // the date.
            txt_date_menu.setText(BjsUtility.Companion.getDateStringWithTwoDigitYear(txt_date_menu.getText().toString()));
        } catch (Exception e) {
            // Any failure in the steps above is only logged, so later steps in this method are
            // skipped.
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    private void callAuthenticationAPI() {
        if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
            // The token task gets this fragment as its callback.
            new GetAuthenticationToken(Objects.requireNonNull(getActivity()), true, this, false).execute();
        } else {
            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
        }
    }

    /**
     * Validates the selected date and time against holidays, fetching the holiday list only when
     * none is cached yet.
     */
    private void holidayValidation() {
        try {
            // The list is static, so once one load succeeds every instance reuses it for the life
            // of the process.
            if (holidayEntityList == null) {
                // A new fetch starts only when no task exists or the previous one is not running,
                // so concurrent loads are not stacked.
                if (bJsHolidayListTask == null || bJsHolidayListTask.getStatus() != AsyncTask.Status.RUNNING) {
                    bJsHolidayListTask = new GetBJsHolidayList(Objects.requireNonNull(getActivity()), true, (success, entities) -> {
                        if (success) {
                            try {

                                holidayEntityList = entities;
                                // After a reset in onResume, the rounded savetime is checked
                                // instead of the selection.
                                if (resetTime) {
                                    handleHolidayDateTime(entities, txt_date_menu.getText().toString(), savetime, false);
                                } else {
                                    handleHolidayDateTime(entities, txt_date_menu.getText().toString(), getCurrentlySelectedTime(), false);
                                }
                            } catch (Exception e) {
                                AppLog.Companion.print("MenuITems", e);
                            }

                        } else {
                            // A failed holiday load requests an authentication token and does not
                            // retry the holiday list here.
                            callAuthenticationAPI();
                        }
                    });
                    // Runs on the thread pool rather than the default serial executor, so it is
                    // not queued behind other serial tasks.
                    bJsHolidayListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                try {
                    if (resetTime) {
                        handleHolidayDateTime(holidayEntityList, txt_date_menu.getText().toString(), savetime, false);
                    } else {
                        handleHolidayDateTime(holidayEntityList, txt_date_menu.getText().toString(), getCurrentlySelectedTime(), false);
                    }
                } catch (Exception rte) {
                    // Retries with the selected date in place of the text field. If this also
                    // throws, the outer catch logs it.
                    handleHolidayDateTime(holidayEntityList, getCurrentlySelectedDate(), getCurrentlySelectedTime(), false);
                }
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Requests customer status for msiteid, or shows the network dialog when offline.
     */
    private void callCustomerStatusApi() {
        if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
            try {
                String userId, loyaltycardId;
                boolean result = BjsUtility.Companion.isGuestUser(getActivity());
                if (!result) {
                    userId = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("customerid", null);
                    loyaltycardId = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("loyltyid", null);
                } else {
                    userId = SharedPreferenceData.getGuestUserCustomerId(getActivity()).getString("customerIdGuestUser", "0");
                    // Guests have no loyalty card, so "0" is sent.
                    loyaltycardId = "0";
                }
                // No status request is sent while showLoadingProgress is set.
                if (!showLoadingProgress) {
                    GetCustomerStatusP4Task customerStatusP4Task = new GetCustomerStatusP4Task(getActivity(), true, userId, loyaltycardId, msiteid, false, false);
                    customerStatusP4Task.setCustomerStatusResponseP4InterfaceObject(this);
                    customerStatusP4Task.execute();
                }
            } catch (Exception e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        } else {
            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
        }
    }
}
