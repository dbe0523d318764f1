/*
 * Handles a click in one of two ways. For a combo tile, it first checks the chosen order date and
 * time against holiday closures and slot availability, and saves a possibly adjusted slot through
 * PreferenceStore. It then checks the order's lead time and opens the combo detail. For any other
 * kind, it sends the user to app or location settings and closes the shared serve dialog. The
 * combo path reads the "Memory" shared preferences and changes fields on ComboFragment (orderDate,
 * timeDifference), so the lead-time stage depends on what the rescheduling stage left behind.
 */
package app.click;



import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.dialogs.CheckDialogs;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsentities.DeliveryAllTimeList;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.utils.AdvancePayHolder;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.DialogUtils;
import com.quarinix.android.utils.HolidayUtils;
import com.quarinix.android.utils.OrderSlotValidator;
import com.quarinix.android.utils.PreferenceStore;
import com.quarinix.android.utils.TimeUtils;


import kotlin.Pair;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

/**
 * One listener for two clicks, chosen by kind: 0 opens a combo from ComboFragment, and
 * anything else runs the location guide. target is typed as
 * OnCreateContextMenuListener because Activity, Fragment and Dialog all implement it.
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 runs the combo path and every other value runs the guide
     * path.
     */
    public final int kind;
    public final View.OnCreateContextMenuListener target;
    /**
     * A String in both paths: the combo id passed to openComboDetail for kind 0, or the guide
     * reason compared with "locationNotSet" otherwise.
     */
    public final Object payload;

    /**
     * The cast throws ClassCastException here if target is not an OnCreateContextMenuListener.
     * onClick casts target again to ComboFragment or Activity, so target must match kind.
     */
    public ClickHandler(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = (View.OnCreateContextMenuListener) target;
        this.payload = payload;
    }

    /**
     * Guide-path constructor: kind 2 routes to onClickServeGuide with reason as the payload.
     */
    public ClickHandler(Activity activity, String reason) {
        kind = 2;
        this.payload = reason;
        this.target = activity;
    }

    /**
     * Runs in two stages. If the fragment has a companies list, it rechecks the selected slot and
     * stores the result. Then, if falseBoolean is FALSE, it checks the lead time and may open the
     * combo detail.
     */
    private void onClickCombo(ComboFragment fragment) {
        String nearestStoreId;
        String str3;
        String currentTime;
        String shouldChangeTime;
        String formattedTime;

        // A null companies list skips rescheduling entirely, and only the lead-time stage runs.
        ArrayList companiesList = fragment.companiesList;
        if (companiesList != null) {
            String orderDate = Objects.requireNonNull(fragment.orderDate);
            String orderTime = Objects.requireNonNull(fragment.orderTime);
            SharedPreferences memoryPrefs = fragment.getContext().getSharedPreferences("Memory", 0);
            // formattedTime holds the last valid time and currentTime the last valid date. Each
            // falls back to the current time or date when nothing is stored.
            formattedTime = memoryPrefs.getString("orderlastvalidtime", AppUtils.AppUtilsHelper.getCurrentTime());
            currentTime = fragment.getContext().getSharedPreferences("Memory", 0)
                    .getString("orderlastvaliddate", AppUtils.AppUtilsHelper.getCurrentDate());
            try {
                if (!"Delivery".equalsIgnoreCase(fragment.orderType)) {

                    // Only the Boolean first component is used; true means a closure alert applies
                    // to the selected date and time.
                    boolean isSpecialHour =
                            (Boolean) HolidayUtils.getClosureAlert(companiesList,
                                    fragment.siteId, orderDate, orderTime).getFirst();

                    // Tells whether the last valid date and time is still an acceptable slot.
                    boolean isChangeable = OrderSlotValidator.handleSlotRequest(fragment.getActivity(),
                            currentTime, formattedTime, fragment.orderType, fragment.siteId,
                            null, false, false);

                    // There are three outcomes. A closure with a usable last-valid slot reverts to
                    // that slot. A closure without one tries a holiday adjustment. No closure
                    // keeps the selection as chosen.
                    if (isSpecialHour) {
                        if (isChangeable) {
                            fragment.orderDate = currentTime;
                            PreferenceStore.saveOrderTime(fragment.getActivity(), formattedTime, currentTime);
                        } else {
                            Pair adjusted =
                                    HolidayUtils.adjustForHolidayClosure(companiesList, fragment.siteId, orderDate, orderTime);
                            // When no adjustment is found, nothing is saved and orderDate keeps
                            // its earlier value.
                            if ((Boolean) adjusted.getFirst()) {
                                Pair adjustedSlot = (Pair) adjusted.getSecond();
                                String adjustedDate = (String) adjustedSlot.getFirst();
                                String adjustedTime = (String) adjustedSlot.getSecond();
                                int diff = HolidayUtils.daysBetween(AppUtils.AppUtilsHelper.getCurrentDate(), adjustedDate);

                                // Caps how far ahead an adjusted date may go. An adjusted date 45
                                // days ahead gives diff 45, so today's date is saved with the
                                // original order time. One 10 days ahead is saved with its
                                // adjusted date and time.
                                if (diff > 30) {
                                    fragment.orderDate = AppUtils.AppUtilsHelper.getCurrentDate();
                                    PreferenceStore.saveOrderTime(fragment.getActivity(), orderTime, fragment.orderDate);
                                } else {
                                    fragment.orderDate = adjustedDate;
                                    PreferenceStore.saveOrderTime(fragment.getActivity(), adjustedTime, adjustedDate);
                                }
                            }
                        }
                    } else {
                        fragment.orderDate = orderDate;
                        PreferenceStore.saveOrderTime(fragment.getActivity(), orderTime, orderDate);
                    }

                } else {
                    // getString only returns an empty value here if an empty string was stored. In
                    // that case the first delivery window is used, so the later split on "-" has a
                    // range to work on.
                    if (TextUtils.isEmpty(formattedTime) && fragment.deliveryTimes.size() > 0) {
                        formattedTime = ((DeliveryAllTimeList) fragment.deliveryTimes.get(0)).getDeliveryTime();
                    }

                    // The order time is a "start - end" range; each side is checked separately
                    boolean specialOpenTime = (Boolean) HolidayUtils.getClosureAlert(companiesList,
                            fragment.siteId,
                            orderDate,
                            orderTime.split("-", -1)[0].trim()).getFirst();
                    // The end of the window is checked only when its start raised no alert. An
                    // orderTime without "-" makes index 1 throw, and the outer catch absorbs it
                    // without saving anything.
                    if (!specialOpenTime) {
                        specialOpenTime = (Boolean) HolidayUtils.getClosureAlert(companiesList,
                                fragment.siteId,
                                orderDate,
                                orderTime.split("-", -1)[1].trim()).getFirst();
                    }

                    if (specialOpenTime) {
                        boolean closingTime;
                        // closingTime ends up true when the last valid window is still usable.
                        // That is the case if its start has not expired, or if its start has
                        // expired but its end has not.
                        if (AppUtils.instance.getInstance().isTimeExpired(fragment.getActivity(),
                                currentTime,
                                formattedTime.split("-", -1)[0].trim())) {
                            closingTime = !AppUtils.instance.getInstance().
                                    isTimeExpired(fragment.getActivity(), currentTime,
                                            formattedTime.split("-", -1)[1].trim());
                        } else {
                            closingTime = true;
                        }
                        // Otherwise the start, and then the end, of the selected window is tried
                        // as a slot of its own.
                        if (!closingTime) {
                            closingTime = OrderSlotValidator.handleSlotRequest(fragment.getActivity(),
                                    currentTime,
                                    orderTime.split("-", -1)[0].trim(),
                                    fragment.orderType, fragment.siteId,
                                    null, false, false);
                        }
                        if (!closingTime) {
                            closingTime =
                                    OrderSlotValidator.handleSlotRequest(fragment.getActivity(),
                                            currentTime,
                                            orderTime.split("-", -1)[1].trim(), fragment.orderType, fragment.siteId,
                                            null, false, false);
                        }
                        // The date and time revert to the last valid slot, and the index of the
                        // matching delivery window is stored alongside them.
                        if (closingTime) {
                            fragment.orderDate = currentTime;
                            PreferenceStore.saveOrderTime(fragment.getActivity(), formattedTime, currentTime);
                            if (fragment.deliveryTimes.size() > 0) {
                                shouldChangeTime = OrderHelper.findDeliveryTimeIndex(formattedTime, fragment.deliveryTimes);
                                PreferenceStore.saveSelectedDeliverySlot(fragment.getActivity(), shouldChangeTime);
                            }
                        } else {
                            // The holiday adjustment is tried with the window start first and with
                            // the end only if the start fails.
                            Pair holidayClosure =
                                    HolidayUtils.adjustForHolidayClosure(companiesList,
                                            fragment.siteId,
                                            orderDate,
                                            orderTime.split("-", -1)[0].trim());

                            if (!(Boolean) holidayClosure.getFirst()) {
                                holidayClosure =
                                        HolidayUtils.adjustForHolidayClosure
                                                (companiesList,
                                                fragment.siteId,
                                                orderDate,
                                                orderTime.split("-", -1)[1].trim());
                            }
                            if ((Boolean) holidayClosure.getFirst()) {
                                // Only the adjusted date is taken; the time saved below stays
                                // formattedTime in both branches.
                                fragment.orderDate = (String) ((Pair) holidayClosure.getSecond()).getFirst();

                                String todayDateStr = AppUtils.AppUtilsHelper.getCurrentDate();
                                String selectedDateStr = fragment.orderDate;

                                // Both today's date and the adjusted date must be in MM/dd/yy
                                // form. On a parse failure the Date stays null, requireNonNull
                                // throws, and the outer catch ends the rescheduling.
                                DateFormat sdf = new SimpleDateFormat("MM/dd/yy");
                                Date todayDate = null;
                                Date selectedDate = null;

                                try {
                                    todayDate = sdf.parse(todayDateStr);
                                    selectedDate =
                                            sdf.parse(selectedDateStr);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                Calendar todayCal = new GregorianCalendar();
                                todayCal.setTime(Objects.requireNonNull(todayDate));

                                Calendar selectedCal = new GregorianCalendar();
                                selectedCal.setTime(Objects.requireNonNull(selectedDate));

                                // The millisecond gap is divided by 86,400,000 and truncated to
                                // whole days. A gap of 31 days and 12 hours gives 31, which
                                // exceeds 30 and resets the date to today.
                                float diff = selectedCal.getTimeInMillis() -
                                        todayCal.getTimeInMillis();
                                int dayCount = (int) (diff / (float) (1000 * 60 * 60 * 24));
                                if (dayCount > 30) {
                                    fragment.orderDate = AppUtils.AppUtilsHelper.getCurrentDate();
                                    PreferenceStore.saveOrderTime(fragment.getActivity(), formattedTime, fragment.orderDate);
                                    if (fragment.deliveryTimes.size() > 0) {
                                        shouldChangeTime =
                                                OrderHelper.findDeliveryTimeIndex(formattedTime, fragment.deliveryTimes);
                                        PreferenceStore.saveSelectedDeliverySlot(fragment.getActivity(), shouldChangeTime);
                                    }
                                } else {
                                    PreferenceStore.saveOrderTime(fragment.getActivity(), formattedTime, fragment.orderDate);
                                    if (fragment.deliveryTimes.size() > 0) {
                                        shouldChangeTime =
                                                OrderHelper.findDeliveryTimeIndex(formattedTime, fragment.deliveryTimes);
                                        PreferenceStore.saveSelectedDeliverySlot(fragment.getActivity(), shouldChangeTime);
                                    }
                                }
                            }
                        }

                    } else {
                        // With no closure at either end of the window, the chosen date and window
                        // are saved unchanged.
                        PreferenceStore.saveOrderTime(fragment.getActivity(), orderTime, orderDate);
                    }
                }
            } catch (Exception e) {
                AdvancePayHolder.INSTANCE.getClass();
            }
        }

        // Only Boolean.FALSE passes; a null or TRUE value skips this stage, and no combo detail
        // opens.
        if (Boolean.FALSE.equals(fragment.falseBoolean)) {
            if (!"Delivery".equals(fragment.orderType)) {
                // The saved order time is read back. If none is stored, requireNonNull throws
                // outside any try, so the exception leaves onClick.
                currentTime = Objects.requireNonNull(
                        PreferenceStore.getMemoryPrefs(fragment.getContext()).getString("ordertime", null));
                if (!OrderSlotValidator.handleSlotRequest(fragment.getActivity(), fragment.orderDate, currentTime,
                        fragment.orderType, fragment.siteId, null, false, false)) {
                    // An unacceptable slot is moved to the next available time between the opening
                    // time and the last slot before closing, on the same date.
                    // computeTimeDifference then runs on every path so timeDifference is current.
                    nearestStoreId = TimeUtils.nextAvailableTime(fragment.orderDate,
                            TimeUtils.toDisplayTime(fragment.openingTime), TimeUtils.getLastTimeSlot(fragment.closingTime));
                    str3 = fragment.orderDate;
                    PreferenceStore.saveOrderTime(fragment.getActivity(), nearestStoreId, str3);
                    fragment.computeTimeDifference();
                } else {
                    fragment.computeTimeDifference();
                }
            } else {
                fragment.computeTimeDifference();
            }
            long timeDifference = fragment.timeDifference;
            // selectedTimeValue is in minutes and timeDifference in milliseconds. A value of 45
            // becomes 2,700,000, so a 30-minute difference (1,800,000) counts as too short.
            long selectedTimeMillis = TimeUnit.MINUTES.toMillis(fragment.selectedTimeValue);
            String comboId = (String) this.payload;
            if (timeDifference < selectedTimeMillis) {
                if (!fragment.getOrderType().equals("Delivery")) {
                    String originalOrderDate = fragment.orderDate;
                    String originalOrderTime = Objects.requireNonNull(
                            PreferenceStore.getMemoryPrefs(fragment.getContext()).getString("ordertime", null));

                    // Unlike the earlier calls, this one passes true as the seventh argument. A
                    // false result returns without opening the combo.
                    boolean firstCheck = OrderSlotValidator.handleSlotRequest(fragment.getActivity(), originalOrderDate,
                            originalOrderTime, fragment.getOrderType(), fragment.siteId, null, true, false);
                    if (!firstCheck) {
                        AdvancePayHolder.INSTANCE.getClass();
                        return;
                    }
                }
                // Delivery orders skip the recheck and always open here, even when the lead time
                // is short.
                fragment.openComboDetail(comboId);
            } else {
                fragment.openComboDetail(comboId);
            }
        }
    }

    /**
     * "locationNotSet" skips both settings screens and only dismisses the dialog; any other
     * payload opens one of them first.
     */
    private void onClickServeGuide(Activity activity, String guidePayload) {
        if (!guidePayload.equals("locationNotSet")) {

            Logger logger = DialogUtils.logger;

            boolean shouldShowRationale =
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION);

            // App details settings open only when the location rationale would be shown and
            // shouldOpenAppSettings agrees; otherwise the location source settings open.
            if (shouldShowRationale && AppUtils.AppUtilsHelper.shouldOpenAppSettings(activity)) {

                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 10 is the value the activity receives back in its result callback
                // for this screen.
                activity.startActivityForResult(intent, 10);

                // The dialog is dismissed before returning, because the return skips the dismiss
                // at the end of the method.
                CheckDialogs.serveDialog.dismiss();
                return;
            }

            Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            activity.startActivity(settingsIntent);
        }

        // The static serveDialog must already hold a dialog; each path through this method ends by
        // dismissing it.
        CheckDialogs.serveDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Any kind other than 0 is treated as the guide.
        switch (kind) {
            // Kind 0 requires target to be a ComboFragment and payload a String; otherwise the
            // casts throw ClassCastException.
            case 0:
                onClickCombo((ComboFragment) target);
                break;
            default:
                // Every other kind requires target to be an Activity and payload a non-null
                // String, since equals is called on it.
                onClickServeGuide((Activity) target, (String) payload);
                break;
        }
    }

}
