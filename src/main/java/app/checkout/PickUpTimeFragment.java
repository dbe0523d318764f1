/*
 * Lets the user pick a pickup date and time in a bottom sheet and then request a pickup status
 * check. onCreateView puts today's date in dateText, stores the order type and site, and embeds a
 * BjsTimeSelectionFragment in time_layout. loadAvailableTimes starts a HolidayLoadTask while sites
 * is null. Once sites is set, it calls validateAndSetTime, which checks the date and time with
 * HolidayUtils and OrderSlotValidator, saves the resulting pair and pushes it into the embedded
 * picker. selectedDate and orderTime are static, so all instances share them and they outlive the
 * sheet. The check-status click joins them into the request for BeerClubPickupTask.
 */
package app.checkout;

import app.callbacks.DelayedApplyTime;
import kotlin.Pair;
import app.listeners.DispatchingListener;
import app.loyalty.HolidayLoadTask;
import app.scheduling.ScheduleListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.BjsTimeSelectionInfo;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsTimeSelectionFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.interfaces.CustomTimerSelectionListener;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.HolidayUtils;
import com.quarinix.android.utils.OrderSlotValidator;
import com.quarinix.android.utils.PreferenceStore;
import com.quarinix.android.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class PickUpTimeFragment extends BottomSheetDialogFragment implements View.OnClickListener,
        BjsCustomDateFragment.CustomDateSelectListener, ScheduleListener, CustomTimerSelectionListener {

    public TextView dateText;

    /**
     * Set to today in onCreateView and replaced by onDateSelected with the formatted picked date.
     */
    public static String selectedDate = "";

    /**
     * Set by onTimeSelectedFromTimer, then overwritten from the ordertime order preference just
     * before the pickup task is built.
     */
    public static String orderTime = "";

    /**
     * Null until showTimeSelection runs; applySelectedTime builds it on demand while it is still
     * null.
     */
    public BjsTimeSelectionFragment timeSelectionFragment;

    public BeerClubFragment2 statusInterface;

    /**
     * Kept so that a call made while this task is RUNNING does not start a second one.
     */
    public HolidayLoadTask loadTask;

    @Override
    public final void loadAvailableTimes() {
        ArrayList sites = this.sites;
        if (sites == null) {
            AsyncTask task = this.loadTask;
            // Only a RUNNING task blocks a new one; a PENDING or FINISHED one does not.
            if (task == null || task.getStatus() != AsyncTask.Status.RUNNING) {
                // The thread pool executor keeps this task from queuing behind other AsyncTasks on
                // the default serial executor.
                HolidayLoadTask task1 = new HolidayLoadTask(this.requireActivity(), false, new DispatchingListener(15, this));
                this.loadTask = task1;
                task1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        } else {
            String date = getDateText();
            BjsTimeSelectionFragment fragment = this.timeSelectionFragment;
            // The time comes from the embedded picker when there is one, otherwise from the stored
            // order time.
            String time = fragment != null ? fragment.displayedTime : TimeUtils.getOrderTime(BjsApplication.Companion.getStoredContext());
            this.validateAndSetTime(date, time, sites);
        }
    }

    /**
     * Opens PickupOptionsSheet with the string under PICK_UP_DATE_TIME. The cast throws
     * ClassCastException unless context is a FragmentActivity.
     */
    public final void showTimePicker(Context context, String pickUpDate) {
        PickupOptionsSheet sheet = new PickupOptionsSheet();
        Bundle bundle = new Bundle();
        bundle.putString("PICK_UP_DATE_TIME", pickUpDate);
        sheet.setArguments(bundle);
        sheet.show(((FragmentActivity) context).getSupportFragmentManager(), "h");
    }

    /**
     * loadAvailableTimes treats null as the signal to load rather than to validate.
     */
    public ArrayList sites;

    @Override
    public final int getTheme() {
        return R.style.BottomSheetDialog;
    }

    /**
     * Reads the date shown on screen; calls made before onCreateView binds dateText throw
     * NullPointerException.
     */
    public final String getDateText() {
        return dateText.getText().toString();
    }

    /**
     * With no closure alert, the given date and time are saved and applied at once. With an alert,
     * the last valid pair from preferences is used if the slot validator accepts it. Otherwise
     * adjustForHolidayClosure may propose a new pair, which is saved and applied after a
     * one-second delay; if it proposes none, nothing changes.
     */
    public final void validateAndSetTime(String date, String time, ArrayList sites) {

        // When no last valid time or date is stored, the defaults come from AppUtils.
        String lastTime = this.getPreferences();
        String lastDate = this.getLocalPreference();
        try {
            String siteId = this.getStoreId();

            Pair closureAlert = HolidayUtils.getClosureAlert(sites, siteId, date, time);

            boolean slotAvailable = this.checkSlotAvailability(lastDate, lastTime, siteId);
            boolean showHolidayClosureMessage = (Boolean) closureAlert.getFirst();

            if (showHolidayClosureMessage) {

                if (slotAvailable) {
                    // The text view is set first and the saved date is read back from it, so the
                    // saved date matches the one shown.
                    dateText.setText(lastDate);

                    String finalDate = getDateText();
                    PreferenceStore.saveOrderTime(getActivity(), lastTime, finalDate);
                    applySelectedTime(lastDate, lastTime, false);

                } else {
                    String dateFromPicker = getDateText();

                    Pair update = HolidayUtils.adjustForHolidayClosure(sites, siteId, dateFromPicker, time);

                    if ((Boolean) update.getFirst()) {

                        // The second element is itself a Pair of the new date and the new time.
                        Pair adjusted = (Pair) update.getSecond();
                        String newPickUpDate = (String) adjusted.getFirst();
                        String newTime = (String) adjusted.getSecond();
                        dateText.setText(newPickUpDate);

                        String finalDate1 = getDateText();
                        PreferenceStore.saveOrderTime(getActivity(), newTime, finalDate1);
                        // runDelayed is true here, so the picker update waits one second.
                        applySelectedTime(newPickUpDate, newTime, true);
                    }
                }
            } else {
                dateText.setText(date);

                String finalDate2 = getDateText();
                PreferenceStore.saveOrderTime(getActivity(), time, finalDate2);
                applySelectedTime(date, time, false);
            }
        } catch (Exception e) {
            // A failed check leaves the current selection unchanged.
        }

    }

    /**
     * Falls back to the application context when detached, and returns beerClubSiteId from the
     * MemorySiteId preferences or an empty string.
     */
    private String getStoreId() {

        Context context = getActivity();
        if (context == null) {
            context = BjsApplication.Companion.getApplicationContext();
        }
        SharedPreferences siteIdPref = context.getSharedPreferences("MemorySiteId", Context.MODE_PRIVATE);
        return siteIdPref.getString("beerClubSiteId", "");

    }

    private String getPreferences() {
        SharedPreferences pref = PreferenceStore.getMemoryPrefsByContext(getActivity());
        return pref.getString("orderlastvalidtime", AppUtils.AppUtilsHelper.getDefaultTime());

    }

    private String getLocalPreference() {
        SharedPreferences pref = PreferenceStore.getMemoryPrefsByContext(getActivity());
        return pref.getString("orderlastvaliddate", AppUtils.AppUtilsHelper.getDefaultDate());

    }

    /**
     * requireActivity throws when detached; the catch in validateAndSetTime absorbs that.
     */
    private boolean checkSlotAvailability(String lastDate, String lastTime, String siteId) {
        return OrderSlotValidator.handleSlotRequest(
                this.requireActivity(),
                lastDate,
                lastTime,
                "Take Out",
                siteId,
                null,
                false,
                false
        );
    }

    /**
     * Builds the picker for Take Out with the club order type, no ASAP button or suffix, and the
     * stored order date. It then adds the picker to time_layout through the child fragment
     * manager. commitAllowingStateLoss lets the add proceed even after state is saved, and the add
     * may then be lost on restore.
     */
    public final void showTimeSelection() {

        BjsTimeSelectionInfo selectionInfo = (new BjsTimeSelectionInfo.Builder())
                .setSelectedSiteId(OrderHelper.selectedSiteId)
                .asapButtonRequired(false).asapSuffixRequired(false)
                .setBorderColor(2131099802)
                .setIconBackgroundColor(R.color.white)
                .setOrderType("Take Out").setBeerOrderType(true)
                .setSelectedDate(TimeUtils.getOrderDate(getActivity()))
                .resetSelectedTime(false).build();

        BjsTimeSelectionFragment.Companion companion = BjsTimeSelectionFragment.Companion;
        BjsTimeSelectionFragment timeSelectionFragment = companion.getInstance(selectionInfo);
        this.timeSelectionFragment = timeSelectionFragment;
        // Set before the commit so the picker's time callbacks reach this fragment.
        timeSelectionFragment.listener = this;
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Fragment fragment = this.timeSelectionFragment;

        fragmentTransaction.add(R.id.time_layout, fragment, BjsTimeSelectionFragment.TAG);

        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * When no picker exists yet, a new one is built and date and time are not passed to it; it
     * starts from the stored order date instead.
     */
    public final void applySelectedTime(String date, String time, boolean runDelayed) {
        BjsTimeSelectionFragment fragment = this.timeSelectionFragment;

        if (fragment != null) {
            if (runDelayed) {
                Handler handler = new Handler();
                // DelayedApplyTime receives this fragment, date, time and 1, and runs after 1000
                // ms on the Handler of the current thread's Looper.
                handler.postDelayed(new DelayedApplyTime(this, date, time, 1), 1000L);

            } else {
                fragment.updateNewDateTime(date, time);
            }
        } else {
            this.showTimeSelection();
        }
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.llCheckStatus) {
            Context context = getContext();
            boolean netAvailable = AppUtils.AppUtilsHelper.isNetworkAvailable(context);
            if (netAvailable) {
                // The request is selectedDate, a space, then the stored order time. If ordertime
                // is missing, getString returns null and the request ends in the text "null".
                orderTime = PreferenceStore.getOrderPrefs(getActivity()).getString("ordertime", null);
                BeerClubPickupTask task = new BeerClubPickupTask(this.requireActivity(), selectedDate + " " + orderTime, 1);
                BeerClubFragment2 resultListener = statusInterface;
                task.resultListener = resultListener;
                // This fragment is also set as the task's schedule listener.
                task.scheduleListener = this;
                task.execute(new Void[0]);
            } else {
                AppUtils.AppUtilsHelper.showNetworkError(getContext());
            }
            // Dismissed right away whether or not the task was started.
            dismiss();
        } else if (v.getId() == R.id.imCalendar) {
            BjsCustomDateFragment customDateFragment = BjsCustomDateFragment.getInstance(getDateText(), true, false);
            // Request code 123 ties the date picker's result back to this fragment as its target.
            customDateFragment.setTargetFragment(this, 123);
            customDateFragment.show(this.requireActivity().getSupportFragmentManager(), "DatePicker");
        } else if (v.getId() == R.id.imClose || v.getId() == R.id.llInfoCancel) {
            dismiss();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_beer_club_pickup, container);
        Context cont = this.requireActivity();

        ImageView imCalendar = view.findViewById(R.id.imCalendar);
        dateText = view.findViewById(R.id.txtDate);

        LinearLayout llCheckStatus = view.findViewById(R.id.llCheckStatus);
        ImageView imClose = view.findViewById(R.id.imClose);
        LinearLayout llInfoCancel = view.findViewById(R.id.llInfoCancel);

        llCheckStatus.setOnClickListener(this);
        imClose.setOnClickListener(this);
        imCalendar.setOnClickListener(this);
        llInfoCancel.setOnClickListener(this);

        // Today's date is formatted in the device's local time zone as MM/dd/yy.
        SimpleDateFormat curFormater = new SimpleDateFormat("MM/dd/yy", Locale.ENGLISH);
        curFormater.setTimeZone(TimeZone.getDefault());
        String dateObj = curFormater.format(Calendar.getInstance().getTime());
        // selectedDate is reset to today each time this view is created.
        selectedDate = dateObj;
        this.dateText.setText(dateObj);

        // Order type and site are stored before the picker is built below.
        PreferenceStore.saveOrderType(cont, "Take Out", "1");
        PreferenceStore.saveSiteIdOnly(cont, OrderHelper.selectedSiteId);

        this.showTimeSelection();

        return view;
    }

    /** The time picked in the embedded time selection becomes the pickup time. */
    @Override
    public final void onTimeSelectedFromTimer(String enteredTime) {
        orderTime = enteredTime;
    }

    /** The pickup sheet shows no ASAP description. */
    @Override
    public final void onASAPTimerDescription(boolean isASAP, String description) {
    }

    @Override
    public final void onDateSelected(String date) {

        // The new date is shown and stored in selectedDate, but the embedded picker is not updated
        // here.
        PreferenceStore.saveNoTimeDeliveryFlag(getActivity(), false);
        // formatDate converts the picker's string, and the same value fills both the static field
        // and the text view.
        selectedDate = AppUtils.AppUtilsHelper.formatDate(date);
        dateText.setText(selectedDate);
    }
}
