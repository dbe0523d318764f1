/*
 * Lets the user pick a beer club pickup date and time and submits it. The date lives in dateText:
 * it starts as today and is replaced through onDateSelected from the date picker. The time comes
 * from a child BjsTimeSelectionFragment. Each onTimeSelected loads the holiday list once, caches
 * it, and then checks the selection against holidays, moving it when needed and saving it to
 * preferences. Submitting runs GetBeerClubPickUpAsyncTask with mode 1, and beerClubPickUpScheduled
 * then opens the order-ahead dialog.
 */
package com.quarinix.android.beerclub;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.async.GetBJsHolidayList;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.BjsTimeSelectionInfo;
import com.quarinix.android.bjsentities.HolidayEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsTimeSelectionFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.Utility;
import com.quarinix.android.interfaces.BeerClubPickUpScheduledInterface;
import com.quarinix.android.interfaces.BjsTimeListener;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsDateTimeUtils;
import com.quarinix.android.utils.BjsHolidayTimeUtil;
import com.quarinix.android.utils.BjsTimeValidator;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.SharedPreferenceData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import kotlin.Pair;

public class BeerClubPickUpScheduleDialog extends DialogFragment implements View.OnClickListener,
    BjsCustomDateFragment.CustomDateSelectListener, BeerClubPickUpScheduledInterface,
    BjsTimeListener {
  /**
   * finalDate and finalTime are static, so every instance and the static getters share them. They
   * are overwritten by getCurrentDate, getCurrentTime, onDateSelected and schedulePickUp.
   */
  private static String finalDate = "";
  private static String finalTime = "";
  private static final String DATE_FORMAT = "MM/dd/yy";
  public static final String TIME_FORMAT = "hh:mm a";
  private TextView dateText;
  private BeerClubStatusInterface beerClubStatusInterface;
  public static final String TAG = "BeerClubPickUpScheduleDialog";
  private BjsTimeSelectionFragment bjsTimeSelectionFragment;
  private GetBJsHolidayList bJsHolidayListTask;
  /**
   * Null until a fetch succeeds, then reused for every later validation in this dialog.
   */
  private List<? extends HolidayEntity> holidayEntityList;

  public static BeerClubPickUpScheduleDialog getInstance() {
    return new BeerClubPickUpScheduleDialog();
  }

  public void setBeerClubStatus(BeerClubStatusInterface beerClubStatusInterface) {
    this.beerClubStatusInterface = beerClubStatusInterface;
  }

  /**
   * Formats today with English month digits and a two-digit year in the default time zone, and
   * also stores the result in finalDate.
   */
  public static String getCurrentDate() {
    SimpleDateFormat mDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
    mDateFormat.setTimeZone(TimeZone.getDefault());
    Calendar cal = Calendar.getInstance();
    finalDate = mDateFormat.format(cal.getTime());
    return finalDate;
  }

  public static String getCurrentTime() {
    Calendar cal = Calendar.getInstance();
    // The hh:mm a pattern gives 12-hour time with a marker; for example, 21:05 becomes "09:05 PM".
    finalTime = (String) DateFormat.format(TIME_FORMAT, cal.getTime());
    return finalTime;
  }

  @Override
  public void onResume() {
    final Display display = ((WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);
    // Uses the same sizing as the info dialog. For example, 720x1280 gives 705.6-50 = 655 wide and
    // 1088-10 = 1078 tall.
    double width = metrics.widthPixels * 0.98 - 50;
    double height = metrics.heightPixels * 0.85 - 10;
    Objects.requireNonNull(getDialog()).getWindow().setLayout((int) width, (int) height);
    Objects.requireNonNull(getDialog()).getWindow().setGravity(Gravity.CENTER_VERTICAL);
    Objects.requireNonNull(getDialog()).getWindow()
        .setBackgroundDrawableResource(R.drawable.dialog_background_tutorial);
    super.onResume();
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.beer_club_pick_up_schedule, container);
    initializedView(view, requireActivity());
    return view;
  }

  private void initializedView(View view, Context context) {
    TextView scheduleBeerClubText = view.findViewById(R.id.schedule_beer_club_text);
    TextView dateTimeText = view.findViewById(R.id.date_time_text);
    TextView menuDeviceText = view.findViewById(R.id.menu_device_text);
    TextView selectedLocationText = view.findViewById(R.id.selected_location_text);
    TextView preScheduledText = view.findViewById(R.id.pre_scheduled_text);
    ImageView dateSelectButton = view.findViewById(R.id.date_select_button);
    dateText = view.findViewById(R.id.date_text);
    LinearLayout schedulePickUpLayout = view.findViewById(R.id.schedule_pick_up_layout);
    ImageView dialogCloseIconIv = view.findViewById(R.id.dialog_close_icon_iv);
    LinearLayout closeLayout = view.findViewById(R.id.close_layout);

    final Typeface bookTF = Typeface.createFromAsset(context.getAssets(), "Gotham-Book.ttf");
    final Typeface boldTF = Typeface.createFromAsset(context.getAssets(), "Gotham-Bold.ttf");
    scheduleBeerClubText.setTypeface(boldTF);
    dateTimeText.setTypeface(boldTF);
    menuDeviceText.setTypeface(boldTF);
    selectedLocationText.setTypeface(boldTF);
    preScheduledText.setTypeface(bookTF);
    dateText.setTypeface(bookTF);

    schedulePickUpLayout.setOnClickListener(this);
    dialogCloseIconIv.setOnClickListener(this);
    dateSelectButton.setOnClickListener(this);
    closeLayout.setOnClickListener(this);
    // dateText is the only source of the selected date, read by getCurrentlySelectedDate for both
    // validation and submission.
    dateText.setText(getCurrentDate());
    // Take-out mode and the pickup location are saved before initializeTimerLayout builds the time
    // fragment, so preference reads made afterwards see these values.
    SharedPreferenceData.saveModeSelect("Take Out", "1", context);
    SharedPreferenceData.saveSiteId(Utility.INSTANCE.getBeerClubPickupLocation(), context);
    initializeTimerLayout();

  }

  private void initializeTimerLayout() {
    BjsTimeSelectionInfo.Builder timeBuilder = new BjsTimeSelectionInfo.Builder();
    // Configures a take-out beer order at the pickup location, without the ASAP button or suffix.
    // It starts from the current selected date and keeps any time already chosen instead of
    // resetting it.
    timeBuilder.setSelectedSiteId(Utility.INSTANCE.getBeerClubPickupLocation())
        .asapButtonRequired(false)
        .asapSuffixRequired(false)
        .setBorderColor(R.color.grey)
        .setIconBackgroundColor(R.color.red)
        .setOrderType("Take Out")
        .setBeerOrderType(true)
        .setSelectedDate(BjsDateTimeUtils.getCurrentSelectedDate(getActivity()))
        .resetSelectedTime(false);
    bjsTimeSelectionFragment = BjsTimeSelectionFragment.getInstance(timeBuilder.build());
    bjsTimeSelectionFragment.setTimeListener(this);
    // Using the child manager ties the time fragment to this dialog. commitAllowingStateLoss
    // avoids an exception if state was already saved, at the cost of possibly losing the
    // transaction.
    getChildFragmentManager().beginTransaction().
        add(R.id.timerHolderLayout, bjsTimeSelectionFragment, BjsTimeSelectionFragment.TAG).
        commitAllowingStateLoss();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.schedule_pick_up_layout:
        schedulePickUp();
        break;
      case R.id.dialog_close_icon_iv:
        dismiss();
        break;
      case R.id.date_select_button:
        dateSelection();
        break;
      case R.id.close_layout:
        dismiss();
        break;
    }
  }

  private void dateSelection() {
    // The picker opens on whatever date dateText currently shows.
    BjsCustomDateFragment bjsCustomDateFragment = BjsCustomDateFragment.getInstance(getCurrentlySelectedDate(), true, false);
    bjsCustomDateFragment.setTargetFragment(this, 123);
    bjsCustomDateFragment.show(requireActivity().getSupportFragmentManager(), "DatePicker");
  }

  private String getCurrentlySelectedDate() {
    return dateText.getText().toString();
  }

  @Override
  public void onDateSelected(String selectedDate) {
    // A new date only updates dateText and finalDate. Holiday validation runs only from
    // onTimeSelected, so a date change alone is not checked.
    SharedPreferenceData.noTimeAvailableForDelivery(false, getActivity());
    finalDate = BjsUtility.Companion.getDateStringWithTwoDigitYear(selectedDate);
    dateText.setText(finalDate);

  }

  private void schedulePickUp() {
    if (BjsUtility.Companion.isNetworkAviable(getContext())) {
      // The time comes from the saved "ordertime" preference, not from the fragment. The request
      // value is the date, a space, then the time, such as "MM/dd/yy 06:30 PM".
      finalTime = SharedPreferenceData.getSaveModeSelect(getActivity()).getString("ordertime", null);
      GetBeerClubPickUpAsyncTask beerClubPickUpAsyncTask = new GetBeerClubPickUpAsyncTask(requireActivity(),
          getCurrentlySelectedDate() + " " + finalTime, 1);
      beerClubPickUpAsyncTask.beerClubCancelPickUpInterface(beerClubStatusInterface);
      beerClubPickUpAsyncTask.beerClubPickUpScheduledInterface(this);
      beerClubPickUpAsyncTask.execute();

    } else {
      BjsUtility.Companion.displayNetworkAccessibleDialog(getContext());
    }
    // Dismisses immediately, whether or not a network was found and before the task finishes.
    // Success is reported later through beerClubPickUpScheduled, which works from the context it
    // receives rather than from this dialog.
    dismiss();
  }

  @Override
  public void beerClubPickUpScheduled(String asString, Context context) {
    BeerClubOrderAheadDialog beerClubOrderAheadDialog = new BeerClubOrderAheadDialog();
    Bundle bundle = new Bundle();
    bundle.putString("PICK_UP_DATE_TIME", asString);
    beerClubOrderAheadDialog.setArguments(bundle);
    // The cast requires the supplied context to be a FragmentActivity. The date-time reaches the
    // new dialog under "PICK_UP_DATE_TIME".
    beerClubOrderAheadDialog.show(((FragmentActivity) context).getSupportFragmentManager(), BeerClubOrderAheadDialog.TAG);
  }

  @Override
  public void onTimeSelected() {
    callHolidayValidation();
  }

  private void callHolidayValidation() {
    // If the list is not cached, a new fetch starts only when none is running, so time picks made
    // during a fetch trigger no fetch of their own. The callback validates the date and time
    // current when it completes. A false status leaves the list null, so the next pick retries.
    if (holidayEntityList == null) {
      if (bJsHolidayListTask == null || bJsHolidayListTask.getStatus() != AsyncTask.Status.RUNNING) {
        bJsHolidayListTask = new GetBJsHolidayList(requireActivity(), false, (status, holidayLists) -> {
          if (status) {
            try {
              holidayEntityList = holidayLists;
              handleHolidayDateTime(holidayEntityList, getCurrentlySelectedDate(), getCurrentlySelectedTime());
            } catch (
                NullPointerException e) {
              AppLog.Companion.print("OrderHead", e);
            } catch (
                Exception e) {
              AppLog.Companion.print("OrderAhead", e);
            }
          }
        });
        // THREAD_POOL_EXECUTOR lets the fetch run in parallel instead of queueing behind other
        // AsyncTasks on the default serial executor.
        bJsHolidayListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      }
    } else {
      handleHolidayDateTime(holidayEntityList, getCurrentlySelectedDate(), getCurrentlySelectedTime());
    }
  }

  // Moves the selection off a holiday: back to the last valid slot if it is still valid, otherwise to the first slot after the holiday.
  private void handleHolidayDateTime(List<? extends HolidayEntity> holidays, String selectedDate, String selectedTime) {
    // When no last valid slot is stored, the current time and date stand in as the fallback slot.
    String lastvalidordertime = (SharedPreferenceData.getSaveLastValidOrderAhead(
        getActivity())
        .getString("orderlastvalidtime", BjsUtility.Companion.
            getCurrentTime()));
    String lastvalidorderdate = (SharedPreferenceData.getSaveLastValidOrderAhead(
        getActivity())
        .getString("orderlastvaliddate", BjsUtility.Companion.
            getCurrentDateString()));
    try {
      String siteId = SharedPreferenceData.getBeerClubSiteID(getActivity());
      Pair<Boolean, String> pair = BjsHolidayTimeUtil.INSTANCE.isSelectedTimeFallsOnHoliday(holidays, siteId, selectedDate, selectedTime);
      // Checks whether the stored last valid date and time are still acceptable for take-out at
      // this site.
      boolean isScheduleWithInPreviousScheduledTime = BjsTimeValidator.isSelectedDateTimeValid(requireActivity(),
          lastvalidorderdate, lastvalidordertime,
          "Take Out", siteId, null, false,
          0, false);
      // There are three outcomes. A selection off a holiday is kept and applied at once. A holiday
      // selection reverts to the last valid slot if that slot still passes. Otherwise it moves to
      // the first post-holiday slot with a delayed update, and if none is found nothing changes.
      if (pair.getFirst()) {
        if (isScheduleWithInPreviousScheduledTime) {
          dateText.setText(lastvalidorderdate);
          // getCurrentlySelectedDate is read after setText, so it saves the date just written to
          // dateText.
          SharedPreferenceData.saveForSubmitOrder(lastvalidordertime,
              getCurrentlySelectedDate(),
              getActivity());
          updateNewDateTime(lastvalidorderdate, lastvalidordertime, false);
        } else {
          Pair<Boolean, Pair<String, String>> postHolidayTime = BjsHolidayTimeUtil.INSTANCE.getPostHolidayTime(holidays, siteId, getCurrentlySelectedDate(), selectedTime);
          if (postHolidayTime.getFirst()) {
            String newDate = postHolidayTime.getSecond().getFirst();
            String newTime = postHolidayTime.getSecond().getSecond();
            dateText.setText(newDate);
            SharedPreferenceData.saveForSubmitOrder(newTime,
                getCurrentlySelectedDate(),
                getActivity());
            updateNewDateTime(newDate, newTime, true);
          }

        }
      } else {
        dateText.setText(selectedDate);
        SharedPreferenceData.saveForSubmitOrder(selectedTime,
            getCurrentlySelectedDate(),
            getActivity());
        updateNewDateTime(selectedDate, selectedTime, false);
      }
    } catch (Exception e) {
      AppLog.Companion.print("OrderAhead", e);
    }
  }

  private String getCurrentlySelectedTime() {
    // Before the time fragment exists, this falls back to the time that BjsDateTimeUtils reports
    // for the application.
    return (bjsTimeSelectionFragment != null) ? bjsTimeSelectionFragment.getSelectedTime() :
        BjsDateTimeUtils.getCurrentSelectedTime(BjsApplication.Companion.getInstance());
  }

  private void updateNewDateTime(String selectedDate, String lastValidTime, boolean isLazyUpdate) {
    if (bjsTimeSelectionFragment != null) {
      if (isLazyUpdate) {
        // Only the post-holiday move takes this path: the fragment update waits 1000 ms on a
        // Handler bound to the calling thread's looper.
        Handler handler = new Handler();
        handler.postDelayed(() -> bjsTimeSelectionFragment.updateNewDateTime(selectedDate, lastValidTime), 1000);
      } else {
        bjsTimeSelectionFragment.updateNewDateTime(selectedDate, lastValidTime);
      }

    } else {
      // With no fragment yet, the timer layout is built instead of updated, and the passed date
      // and time are not applied directly.
      initializeTimerLayout();
    }
  }
}
