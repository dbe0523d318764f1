/*
 * Adapts three different callbacks behind one object. showComboDialog builds and shows a bottom
 * sheet for a combo menu item, onInfoWindowClick handles a tap on a map marker's info window, and
 * showMessage handles a reward being taken back. Each entry point casts the primary and secondary
 * payloads to the types it needs, so an instance only works for the callback its payloads were
 * built for. The combo sheet reads and writes many fields of its MenuItemsFragment, such as
 * prepTime, readyTime, readyDate, openTime and closeTime. It also saves the chosen order time or
 * delivery slot through PreferenceStore for the fragment's later steps.
 */
package app.tasks;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import app.listeners2.ClickDispatcher;
import app.listeners3.MenuAvailabilityClickHandler;
import app.listeners3.PairCallback;
import app.listeners3.SiteMarkerTask;
import app.listeners3.SiteSearchTask;
import app.listeners3.TimePickerClickListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.baseobject.ComboDataList;
import com.quarinix.android.bjsentities.DeliveryAllTimeList;
import com.quarinix.android.bjsentities.MenuEntity;
import com.quarinix.android.bjsentities.RewardEntity;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.ComboSpecialClickListener;
import com.quarinix.android.bjsrestaurant.MapListFragment;
import com.quarinix.android.bjsrestaurant.MenuItemsFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.RewardsFragment;
import com.quarinix.android.utils.AdvancePayHolder;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.OrderSlotValidator;
import com.quarinix.android.utils.PreferenceStore;
import com.quarinix.android.utils.TimeUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import com.quarinix.android.bjsrestaurant.R;

/**
 * Shared callback whose behaviour is selected by {@code kind}; the two payload
 * objects are interpreted according to that kind: 8 a map marker's info window (SiteMarkerTask,
 * site list), 9 the combo list of a menu item (MenuItemsFragment, MenuEntity), 10 a reward picked
 * in the rewards list (RewardsFragment, its view).
 */
public final class TaskCallbackHandler implements PairCallback, GoogleMap.OnInfoWindowClickListener {

    public final int kind;
    /**
     * Cast to MenuItemsFragment in showComboDialog, to RewardsFragment in showMessage and to
     * SiteMarkerTask in onInfoWindowClick; a payload of any other type makes that cast throw
     * ClassCastException.
     */
    public final Object primary;
    /**
     * Holds a MenuEntity for showComboDialog, a View for showMessage and an ArrayList of
     * SiteEntity for onInfoWindowClick.
     */
    public final Object secondary;

    public TaskCallbackHandler(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Shows the combo sheet for one menu item and wires its controls. The steps run in order: read
     * the categories, show the dialog, set the prep-time, notice and availability rows, and gate
     * the add button. It then works out a ready time and pickup or delivery slot, and finally
     * attaches listeners and refreshes the fragment's open and close hours.
     */
    public void showComboDialog(ArrayList<ComboDataList> arrayList) {
        MenuEntity menuItem = (MenuEntity) secondary;
        MenuItemsFragment menuItemsFragment = (MenuItemsFragment) primary;
        menuItemsFragment.getClass();
        ArrayList<String> categoryNames = new ArrayList<>();
        ArrayList<String> categoryDescs = new ArrayList<>();
        ArrayList<String> categoryIds = new ArrayList<>();
        ArrayList<String> categoryPicks = new ArrayList<>();
        ArrayList<String> categoryQtys = new ArrayList<>();
        ArrayList<String> priceTypes = new ArrayList<>();
        // Clears the app-wide combo selections before the sheet opens, so each opening starts with
        // no selections.
        BjsApplication.Companion.getInstance().comboSelections = null;
        String comboPrice = "";
        // Builds six parallel lists, where index i in each list describes the same category.
        // comboPrice and the fragment's prepTime keep the value from the last entry only. An empty
        // list leaves comboPrice as "" and prepTime unchanged.
        for (ComboDataList next : arrayList) {
            categoryNames.add(next.getComboCatName());
            categoryDescs.add(next.getComboCatDesc());
            categoryIds.add(next.getComboCatId());
            priceTypes.add(next.getComboPriceType());
            categoryPicks.add(next.getComboCatPick());
            categoryQtys.add(next.getComboCatQty());
            comboPrice = next.getComboPrice();
            menuItemsFragment.prepTime = next.getOrderPrepTime();
        }
        String orderType = menuItemsFragment.getOrderType();
        BottomSheetDialog dialog = null;
        try {
            AppUtils.Companion appUtilsHelper = AppUtils.Companion;
            FragmentActivity activity = menuItemsFragment.hostActivity;
            appUtilsHelper.getClass();
            AppUtils.AppUtilsHelper.hideKeyboard(activity);
            // The dialog is shown before its views are looked up. Any failure after this point
            // reaches the outer catch, which still holds the dialog reference so it can dismiss
            // it.
            dialog = new BottomSheetDialog(menuItemsFragment.hostActivity, R.style.BottomSheetDialog);
            // The values are Window.FEATURE_NO_TITLE and a fully transparent background, so only
            // the layout's own shape is drawn.
            dialog.requestWindowFeature(1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(R.layout.combo_bottom_sheet);
            // With cancelling off, back presses and outside touches do not close the sheet.
            // Closing depends on the listeners attached near the end of this method.
            dialog.setCancelable(false);
            dialog.show();
            TextView itemNameText = (TextView) dialog.findViewById(R.id.sheet_item_name);
            TextView itemDescText = (TextView) dialog.findViewById(R.id.sheet_item_desc);
            ImageView itemImage = (ImageView) dialog.findViewById(R.id.sheet_item_image);
            ImageView closeButton = (ImageView) dialog.findViewById(R.id.sheet_close_button);
            Button addButton = (Button) dialog.findViewById(R.id.sheet_add_button);
            TextView prepTimeText = (TextView) dialog.findViewById(R.id.sheet_prep_time_text);
            RelativeLayout noticeLayout = (RelativeLayout) dialog.findViewById(R.id.sheet_notice_layout);
            TextView noticeText = (TextView) dialog.findViewById(R.id.sheet_notice_text);
            ImageView availabilityInfoIcon = (ImageView) dialog.findViewById(R.id.sheet_availability_info_icon);
            LinearLayout availabilityLayout = (LinearLayout) dialog.findViewById(R.id.sheet_availability_layout);
            TextView availabilityText = (TextView) dialog.findViewById(R.id.sheet_availability_text);
            ImageView availabilityCloseIcon = (ImageView) dialog.findViewById(R.id.sheet_availability_close_icon);
            LinearLayout prepTimeLayout = (LinearLayout) dialog.findViewById(R.id.sheet_prep_time_layout);
            String prepTime = menuItemsFragment.prepTime;
            // The prep row appears only for a non-blank value other than "0". For example, "15"
            // gives "This item takes 15 minutes to prepare", while null, "  " or "0" hide the row.
            boolean prepTimeBlank = prepTime == null || prepTime.trim().isEmpty();
            if (!prepTimeBlank && !menuItemsFragment.prepTime.equals("0")) {
                prepTimeText.setVisibility(View.VISIBLE);
                prepTimeText.setText("This item takes " + menuItemsFragment.prepTime + " minutes to prepare");
                prepTimeLayout.setVisibility(View.VISIBLE);
            } else {
                prepTimeText.setVisibility(View.GONE);
                prepTimeLayout.setVisibility(View.GONE);
            }
            availabilityText.setText(menuItem.getAvailableDayTime());
            // The notice shows when the item either carries a notice for the current order type or
            // is not offered for it.
            if (!MenuItemsFragment.hasOrderTypeNotice(menuItem, menuItemsFragment.getOrderType())
                    && !menuItemsFragment.isNotOfferedFor(menuItem, menuItemsFragment.getOrderType())) {
                noticeLayout.setVisibility(View.GONE);
            } else {
                noticeLayout.setVisibility(View.VISIBLE);
                // The order type is lower-cased for the message, so "Curbside" appears as
                // "curbside". The not-offered message takes priority over the not-recommended one.
                String noticeType = menuItemsFragment.getOrderType().toLowerCase();
                noticeText.setText(menuItemsFragment.isNotOfferedFor(menuItem, menuItemsFragment.getOrderType())
                        ? String.format(menuItemsFragment.getResources().getString(R.string.combo_not_available_for_msg), noticeType)
                        : String.format(menuItemsFragment.getResources().getString(R.string.combo_not_recommended_for_msg), noticeType));
            }
            // An empty availability string means the item has no time limits, so the out-of-hours
            // banner stays hidden.
            if (!menuItem.getAvailableDayTime().isEmpty()) {
                appUtilsHelper.prepare();
                if (!AppUtils.isWithinAvailability(menuItemsFragment.hostActivity, menuItem.getAvailableDayTime())) {
                    availabilityLayout.setVisibility(View.VISIBLE);
                } else {
                    availabilityLayout.setVisibility(View.GONE);
                }
            } else {
                availabilityLayout.setVisibility(View.GONE);
            }
            // The same availability check is run again, this time to grey out and disable the add
            // button. The flag keeps the next block from overriding that disabled style.
            boolean disabledByAvailability = false;
            if (!menuItem.getAvailableDayTime().isEmpty()) {
                appUtilsHelper.prepare();
                if (!AppUtils.isWithinAvailability(menuItemsFragment.hostActivity, menuItem.getAvailableDayTime())) {
                    addButton.setBackgroundResource(R.drawable.disable_button_white_rounded);
                    addButton.setEnabled(false);
                    disabledByAvailability = true;
                }
            }
            // If the item is inside its hours, the button's look depends only on whether the item
            // is offered for this order type. When it is not offered, the button is disabled too.
            if (!disabledByAvailability) {
                if (!menuItemsFragment.isNotOfferedFor(menuItem, menuItemsFragment.getOrderType())) {
                    addButton.setBackgroundResource(R.drawable.tip_selected_background);
                } else {
                    addButton.setBackgroundResource(R.drawable.disable_button_white_rounded);
                    addButton.setEnabled(false);
                }
            }
            TextView prepMinutesText = (TextView) dialog.findViewById(R.id.sheet_message_text);
            TextView pickupLabelText = (TextView) dialog.findViewById(R.id.sheet_pickup_label_text);
            // The pickup/delivery time view is stored on the fragment. The slot logic below writes
            // into it through that field.
            menuItemsFragment.pickupTimeText = (TextView) dialog.findViewById(R.id.sheet_pickup_time_text);
            LinearLayout timePickerLayout = (LinearLayout) dialog.findViewById(R.id.sheet_time_picker_layout);
            // A missing or empty prep time becomes "0" so that the parseInt below has a number. Any
            // non-numeric value throws, and the outer catch then logs it and closes the dialog.
            if (TextUtils.isEmpty(menuItemsFragment.prepTime)) {
                menuItemsFragment.prepTime = "0";
            }
            prepMinutesText.setText(String.format(menuItemsFragment.getResources().getString(R.string.combo_sheet_prep_minutes),
                    Integer.valueOf(Integer.parseInt(menuItemsFragment.prepTime))));
            // Items already chosen in the static list are refreshed against the fragment's current
            // order date and time before the slot checks run.
            ArrayList selectedItems = MenuItemsFragment.selectedItems;
            if (selectedItems != null) {
                menuItemsFragment.updateItems(selectedItems, menuItemsFragment.getOrderDate(),
                        menuItemsFragment.getOrderTime(), false);
            }
            // For non-delivery orders, a saved "ordertime" that fails the slot check is replaced.
            // The new value is built from the selected date and the fragment's open and close
            // times, and it is saved before the slots are refreshed. Delivery orders, and valid
            // saved times, only refresh the slots.
            if (!orderType.equals("Delivery") && !OrderSlotValidator.handleSlotRequest(menuItemsFragment.hostActivity,
                    menuItemsFragment.selectedDate,
                    PreferenceStore.getOrderPrefs(menuItemsFragment.hostActivity).getString("ordertime", null),
                    orderType, menuItemsFragment.siteId, null, false, false)) {
                String orderTime = TimeUtils.buildOrderTime(menuItemsFragment.selectedDate,
                        TimeUtils.formatTime(menuItemsFragment.openTime),
                        TimeUtils.formatClosingTime(menuItemsFragment.closeTime));
                String selectedDate = menuItemsFragment.selectedDate;
                PreferenceStore.saveOrderTime(menuItemsFragment.hostActivity, orderTime, selectedDate);
                menuItemsFragment.refreshTimeSlots();
            } else {
                menuItemsFragment.refreshTimeSlots();
            }
            // A ready time is worked out only when the available time is below the threshold
            // converted to milliseconds. For example, a threshold of 60 minutes gives 3,600,000
            // ms. Otherwise the prep row is hidden at the final else.
            long availableMillis = menuItemsFragment.availableMillis;
            TimeUnit unit = TimeUnit.MINUTES;
            Long thresholdMinutes = menuItemsFragment.thresholdMinutes;
            if (availableMillis < unit.toMillis(thresholdMinutes)) {
                // This second slot check passes true as its seventh argument. When it fails for a
                // non-delivery order, nothing further is done for the ready time.
                if (!menuItemsFragment.getOrderType().equals("Delivery")
                        && !OrderSlotValidator.handleSlotRequest(menuItemsFragment.hostActivity,
                        menuItemsFragment.selectedDate,
                        PreferenceStore.getOrderPrefs(menuItemsFragment.hostActivity).getString("ordertime", null),
                        orderType, menuItemsFragment.siteId, null, true, false)) {
                    AdvancePayHolder.Companion.getClass();
                } else {
                    // For an order dated in the future, the prep-time row is hidden, because the
                    // ready time only matters for today.
                    if (AppUtils.AppUtilsHelper.isFutureDate(menuItemsFragment.getOrderDate())) {
                        prepTimeText.setVisibility(View.GONE);
                        prepTimeLayout.setVisibility(View.GONE);
                    } else {
                        prepTimeText.setVisibility(View.VISIBLE);
                        prepTimeLayout.setVisibility(View.VISIBLE);
                    }
                    // The ready moment is now plus the prep minutes. For example, 14:40 with
                    // prepTime "15" gives 14:55. A prepTime that is not numeric throws here and is
                    // caught by the inner catch.
                    Date now = AppUtils.AppUtilsHelper.parseDateTime(AppUtils.AppUtilsHelper.currentDate(),
                            AppUtils.AppUtilsHelper.currentTime());
                    long prepMillis = unit.toMillis(Long.parseLong(menuItemsFragment.prepTime));
                    long readyMillis = now.getTime() + prepMillis;
                    Calendar instance = Calendar.getInstance();
                    Date readyAt = new Date(readyMillis);
                    instance.setTime(readyAt);
                    // Hour and minute are read before the minute is rounded. On a lenient
                    // Calendar, setting MINUTE to 60 would carry into the hour and read back as 0,
                    // so the saved hour is bumped by hand below.
                    int hour = instance.get(Calendar.HOUR_OF_DAY);
                    int minute = instance.get(Calendar.MINUTE);
                    instance.set(Calendar.MINUTE, TimeUtils.roundMinutes(instance.get(Calendar.MINUTE), TimeUtils.getSlotInterval()));
                    int roundedMinute = instance.get(Calendar.MINUTE);
                    // rounding up to the next slot may roll over into the next hour
                    if (minute > 0 && roundedMinute == 0) {
                        hour++;
                    }
                    // The minute is not zero-padded, so "15:0" is a possible value. Hour can reach
                    // 24 after the increment; the default lenient HH parse below reads 24 as
                    // midnight.
                    menuItemsFragment.readyTime24 = hour + ":"
                            + TimeUtils.roundMinutes(roundedMinute, TimeUtils.getSlotInterval());
                    try {
                        // Converts the 24-hour string to a 12-hour string with an AM/PM marker.
                        // For example, "14:55" becomes "02:55 PM" in an English locale.
                        DateFormat format24 = new SimpleDateFormat("HH:mm");
                        String formattedTime = menuItemsFragment.readyTime = new SimpleDateFormat("hh:mm aa",
                                Locale.getDefault()).format(format24.parse(menuItemsFragment.readyTime24));
                        // The ready date moves to the next day only when all three hold: the hour
                        // is 0 or 24, the formatted time is in the AM, and the store is open at
                        // that time on the next date. Otherwise the ready date stays the selected
                        // date.
                        if (hour != 0 && hour != 24
                                || !formattedTime.contains("A") && !menuItemsFragment.readyTime.contains("a")
                                || !AppUtils.AppUtilsHelper.isStoreOpen(menuItemsFragment.hostActivity,
                                menuItemsFragment.siteId, AppUtils.AppUtilsHelper.getNextDate(),
                                menuItemsFragment.readyTime)) {
                            menuItemsFragment.readyDate = menuItemsFragment.selectedDate;
                        } else {
                            menuItemsFragment.readyDate = AppUtils.AppUtilsHelper.getNextDate();
                        }
                        // Pickup-style orders check the ready slot against the saved session order
                        // type, which defaults to "Dine In". Delivery orders instead pick from the
                        // stored delivery windows.
                        if (!menuItemsFragment.getOrderType().equals("Delivery")) {
                            String savedOrderType = PreferenceStore.getSessionPrefs(menuItemsFragment.hostActivity)
                                    .getString("OrderType", "Dine In");
                            // When the ready slot is accepted, it becomes the pickup time, slot 1
                            // is selected, and both the order time and the ready time are saved.
                            if (!OrderSlotValidator.handleSlotRequest(menuItemsFragment.hostActivity,
                                    menuItemsFragment.readyDate, menuItemsFragment.readyTime, savedOrderType,
                                    menuItemsFragment.siteId, null, false, false)) {
                                // When the slot is rejected, non-curbside orders try again using
                                // the calendar day of the ready moment, formatted as MM/dd/yy,
                                // instead of readyDate.
                                if (!orderType.equals("Curbside")) {
                                    String readyDay = new SimpleDateFormat("MM/dd/yy").format(readyAt);
                                    if (OrderSlotValidator.handleSlotRequest(menuItemsFragment.hostActivity, readyDay,
                                            menuItemsFragment.readyTime, savedOrderType, menuItemsFragment.siteId,
                                            null, false, false)) {
                                        menuItemsFragment.pickupTimeText.setText(menuItemsFragment.readyTime);
                                    } else {
                                        appUtilsHelper.prepare();
                                        // The site hours text for the ready date's weekday is
                                        // split on "::". Its first part, the opening time, becomes
                                        // the shown pickup time; an empty text shows the formatted
                                        // "".
                                        Calendar readyCalendar = AppUtils.toCalendar(menuItemsFragment.readyDate);
                                        FragmentActivity hostActivity = menuItemsFragment.hostActivity;
                                        String siteId = menuItemsFragment.siteId;
                                        String[] hours = AppUtils.AppUtilsHelper
                                                .getSiteHoursText(hostActivity, readyCalendar.get(Calendar.DAY_OF_WEEK), siteId)
                                                .split("::");
                                        String openTime = hours.length > 0 ? hours[0] : "";
                                        menuItemsFragment.pickupTimeText.setText(TimeUtils.formatTime(openTime));
                                    }
                                } else {
                                    // Curbside orders show the formatted end of that day's
                                    // curbside hours, taken from the second "::" part. Hours text
                                    // without that part throws, and the inner catch handles it.
                                    String[] hours = TimeUtils.getCurbsideHours(menuItemsFragment.hostActivity,
                                            menuItemsFragment.siteId, menuItemsFragment.selectedDate).split("::");
                                    TimeUtils.formatTime(AppUtils.AppUtilsHelper.normalizeTime(hours[0]));
                                    String slotEnd = TimeUtils.formatSlotEnd(
                                            AppUtils.AppUtilsHelper.normalizeTime(hours[1]));
                                    menuItemsFragment.pickupTimeText.setText(slotEnd);
                                }
                            } else {
                                menuItemsFragment.pickupTimeText.setText(menuItemsFragment.readyTime);
                                TimeUtils.selectSlot(1);
                                String readyTime = menuItemsFragment.readyTime;
                                String selectedDate = menuItemsFragment.selectedDate;
                                PreferenceStore.saveOrderTime(menuItemsFragment.hostActivity, readyTime, selectedDate);
                                PreferenceStore.saveReadyTime(menuItemsFragment.hostActivity,
                                        menuItemsFragment.readyTime);
                            }
                        } else {
                            // Delivery windows are stored as "start-end" strings in 12-hour form,
                            // for example "11:00 AM-11:30 AM". The ready time is compared against
                            // them. A parse failure of the ready time leaves the method early with
                            // the dialog open.
                            ArrayList deliveryTimes = PreferenceStore.getDeliveryTimes(menuItemsFragment.hostActivity);
                            String readyTime = menuItemsFragment.readyTime;
                            DateFormat format12 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                            Date readyParsed;
                            try {
                                readyParsed = format12.parse(readyTime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                return;
                            }
                            boolean slotChosen = false;
                            // A ready time after the end of the last window selects the last
                            // window and saves its index.
                            if (deliveryTimes != null && !deliveryTimes.isEmpty()) {
                                DeliveryAllTimeList lastSlot = (DeliveryAllTimeList) deliveryTimes
                                        .get(deliveryTimes.size() - 1);
                                String[] range = lastSlot.getDeliveryTime().split("-");
                                Date lastSlotEnd;
                                try {
                                    lastSlotEnd = format12.parse(range[1]);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                // past the last delivery window: fall back to the last slot
                                if (lastSlotEnd != null && lastSlotEnd.before(readyParsed)) {
                                    menuItemsFragment.pickupTimeText.setText(lastSlot.getDeliveryTime());
                                    String slotIndex = String.valueOf(deliveryTimes.size() - 1);
                                    PreferenceStore.saveDeliverySlotIndex(menuItemsFragment.hostActivity, slotIndex);
                                    slotChosen = true;
                                }
                            }
                            // Otherwise, the first window whose start, or failing that whose end,
                            // is not before the ready time is chosen. For example, with windows
                            // "11:00 AM-11:30 AM" and "11:30 AM-12:00 PM" and a ready time of
                            // 11:40 AM, index 1 is chosen through its end time.
                            if (!slotChosen) {
                                for (int i = 0; i < deliveryTimes.size(); i++) {
                                    DeliveryAllTimeList slot = (DeliveryAllTimeList) deliveryTimes.get(i);
                                    String[] range = slot.getDeliveryTime().split("-");
                                    String slotStartText = range[0];
                                    String slotEndText = range[1];
                                    Date slotStart;
                                    Date slotEnd;
                                    try {
                                        slotStart = format12.parse(slotStartText);
                                        slotEnd = format12.parse(slotEndText);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                        continue;
                                    }
                                    // A window that starts at or after the ready time is taken as
                                    // is, so the earliest later window wins. A window that fails
                                    // to parse is skipped.
                                    if (slotStart != null && !slotStart.before(readyParsed)) {
                                        menuItemsFragment.pickupTimeText.setText(slot.getDeliveryTime());
                                        String slotIndex = String.valueOf(i);
                                        PreferenceStore.saveDeliverySlotIndex(menuItemsFragment.hostActivity,
                                                slotIndex);
                                        break;
                                    }
                                    // A window already under way at the ready time is also taken,
                                    // because its end is still at or after the ready time.
                                    if (slotEnd != null && !slotEnd.before(readyParsed)) {
                                        menuItemsFragment.pickupTimeText.setText(slot.getDeliveryTime());
                                        String slotIndex = String.valueOf(i);
                                        PreferenceStore.saveDeliverySlotIndex(menuItemsFragment.hostActivity,
                                                slotIndex);
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                prepTimeText.setVisibility(View.GONE);
                prepTimeLayout.setVisibility(View.GONE);
            }
            // Listeners are attached only after the slot logic. A failure earlier in the method
            // leaves the sheet without them, and the outer catch dismisses it.
            timePickerLayout.setOnClickListener(new TimePickerClickListener(menuItemsFragment));
            menuItemsFragment.getOrderType();
            addButton.setOnClickListener(new ComboSpecialClickListener(menuItemsFragment, dialog, menuItem,
                    categoryNames, categoryDescs, categoryIds, priceTypes, categoryPicks, categoryQtys, comboPrice));
            // The close button gets the category names and ids, the dialog and kind 4.
            closeButton.setOnClickListener(new ClickDispatcher(categoryNames, categoryIds, dialog, 4));
            itemNameText.setText(menuItem.getItemName());
            itemDescText.setText(menuItem.getItemDesc());
            Picasso.get().load(menuItem.getItemImageURL()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.menu_placeholder).error(R.drawable.menu_placeholder).into(itemImage);
            availabilityInfoIcon.setOnClickListener(new MenuAvailabilityClickHandler(menuItemsFragment, menuItem, 0));
            availabilityCloseIcon.setOnClickListener(new MenuAvailabilityClickHandler(menuItemsFragment, menuItem, 1));
            // A missing selected date falls back to today before the weekday's hours are looked
            // up.
            if (menuItemsFragment.selectedDate == null) {
                AppUtils.Companion.prepare();
                menuItemsFragment.selectedDate = AppUtils.today();
            }
            AppUtils.Companion.prepare();
            Calendar selectedCalendar = AppUtils.toCalendar(menuItemsFragment.selectedDate);
            FragmentActivity hostActivity = menuItemsFragment.hostActivity;
            String siteId = menuItemsFragment.siteId;
            // The hours text is expected as "open::close", for example "11:00::22:00". The open
            // and close times are stored only when it splits into exactly two parts; otherwise the
            // fragment keeps its previous values, which the order-time rebuild above reads on a
            // later opening.
            String[] hours = AppUtils.AppUtilsHelper.getSiteHoursText(hostActivity, selectedCalendar.get(Calendar.DAY_OF_WEEK), siteId)
                    .split("::");
            if (hours.length == 2) {
                menuItemsFragment.openTime = hours[0];
                menuItemsFragment.closeTime = hours[1];
            }
        } catch (Exception e) {
            // Any exception raised during setup ends it early, and the dialog, which cannot be
            // cancelled and lacks its close and add listeners, is closed.
            Log.d("Exception", e.toString());
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Handles a reward being taken back: for count repetitions it unredeems rewardCode in the
     * rewards fragment and redraws the row buttons. A count of zero or less does nothing, and a
     * count that is not a number throws NumberFormatException.
     */
    @Override
    public void showMessage(String rewardCode, String count) {
        RewardsFragment rewardsFragment = (RewardsFragment) primary;
        rewardsFragment.getClass();
        AppUtils.Companion.getClass();
        // In debug builds only, logs the stored reward state under an empty tag.
        if (AppUtils.isDebug) {
            Log.d("", "" + PreferenceStore.getMemoryPrefsFromFragment(rewardsFragment.getActivity()).getString("reward_state", null));
        }
        ((View) secondary).invalidate();
        // count is parsed again each time the loop checks its condition. Each pass re-reads the
        // static reward list and does nothing once that list is empty.
        for (int i = 0; i < Integer.parseInt(count); i++) {
            ArrayList rewards = RewardsFragment.rewardDetails;
            if (rewards.size() > 0) {
                rewardsFragment.unredeemReward(rewardCode);
                rewardsFragment.updateRowButtons();
                // As in RewardApplyCallback: after each unredeem, the coupon discount is reapplied
                // if the last reward in the list has type "2".
                if (((RewardEntity) rewards.get(rewards.size() - 1)).getRewardType().contentEquals("2")) {
                    rewardsFragment.applyCouponDiscount(
                            (RewardEntity) rewards.get(rewards.size() - 1));
                }
            }
        }
    }

    /**
     * Handles a tap on a marker's info window. The marker title is read as a 1-based index into
     * the site list. An open site starts a SiteSearchTask with the marker's coordinates; otherwise
     * a site with an event description shows the site info dialog.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        SiteMarkerTask markerTask = (SiteMarkerTask) primary;
        markerTask.getClass();
        LatLng position = marker.getPosition();
        StringBuilder sb = new StringBuilder();
        String title = marker.getTitle();
        // Appending a null title gives the text "null". That fails the number parse below, so the
        // method logs and returns.
        String siteNumber = sb.append(title).toString();
        double latitude = position.latitude;
        String longitude = String.valueOf(position.longitude);
        // Latitude is formatted with at most six decimals and US symbols, so the decimal mark is
        // always a dot. For example, 33.6846123 becomes "33.684612".
        String formattedLatitude = new DecimalFormat("##.######", DecimalFormatSymbols.getInstance(Locale.US)).format(latitude);
        // Longitude is cut to four decimals by keeping the dot plus four characters. For example,
        // "-117.82653" has its dot at 4 and becomes "-117.8265". A shorter value such as "-117.82"
        // makes substring throw; the error is logged and the full text is kept.
        int dotIndex = longitude.indexOf(".");
        MapListFragment fragment = markerTask.fragment;
        if (dotIndex > -1) {
            dotIndex += 5;
            try {
                longitude = longitude.substring(0, dotIndex);
            } catch (Exception e) {
                fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }
        boolean isEmpty = TextUtils.isEmpty(siteNumber);
        // The secondary payload is the site list, and a title of "3" refers to element 2.
        ArrayList sites = (ArrayList) secondary;
        if (!isEmpty) {
            try {
                // A site whose opening date has been reached starts the search task with the
                // formatted latitude, the truncated longitude and the site number. The method then
                // returns, so the event dialog is not considered.
                if (OrderHelper.isOpenDateReached(
                        ((SiteEntity) sites.get(Integer.parseInt(siteNumber) - 1)).getDateOpened())) {
                    new SiteSearchTask(markerTask, formattedLatitude, longitude, siteNumber).execute(new Void[0]);
                    return;
                }
            } catch (NumberFormatException e) {
                fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                return;
            }
        }
        try {
            // Shows the site info dialog only when the list is non-empty and the site at this
            // index has a non-empty event description. Any failure here, such as a bad index, is
            // logged.
            if (sites.size() > 0
                    && ((SiteEntity) sites.get(Integer.parseInt(siteNumber) - 1)).getEventDesc() != null
                    && !TextUtils.isEmpty(((SiteEntity) sites.get(Integer.parseInt(siteNumber) - 1)).getEventDesc())) {
                OrderHelper.showSiteInfoDialog(sites, fragment.getActivity());
            }
        } catch (Exception e) {
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }
}
