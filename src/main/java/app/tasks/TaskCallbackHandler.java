package app.tasks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.w1_2;
import androidx.fragment.app.E_2;

import com.braintreepayments.api.core.AnalyticsUploadWorker;
import com.braintreepayments.api.core.AnalyticsWriteToDbWorker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.FirebaseCommonRegistrar;
import com.quarinix.android.baseobject.ComboDataList;
import com.quarinix.android.bjsentities.DeliveryAllTimeList;
import com.quarinix.android.bjsentities.MenuEntity;
import com.quarinix.android.bjsentities.RewardEntity;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.ComboSpecialClickListener;
import com.quarinix.android.bjsrestaurant.MenuItemsFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.RewardsFragment;
import com.quarinix.android.bjsrestaurant.SiteMapFragment;
import com.quarinix.android.utils.AdvancePayHolder;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.OrderSlotValidator;
import com.quarinix.android.utils.PreferenceStore;
import com.quarinix.android.utils.TimeUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.urbanairship.http.ResponseParser;
import com.urbanairship.json.JsonException;
import com.urbanairship.reactive.Supplier;
import com.urbanairship.remotedata.RemoteData;
import com.urbanairship.remotedata.RemoteDataApiClient;

import app.assets.ExecutorWrapper;
import app.background.BackgroundController;
import app.bjs.LibraryVersion;
import app.collection.SimpleMap;
import app.components.ComponentCreator;
import app.components.ComponentSpec;
import app.components.QualifiedKey;
import app.configclient.CachedConfigStore;
import app.configclient.ConfigMetadataStore;
import app.configclient.ConfigSnapshot;
import app.configclient.FetchHandler;
import app.configclient.RealtimeHttpClient;
import app.core.AppInstance;
import app.deferred.ProviderHandler;
import app.deferred.ProviderSource;
import app.eventstore.BackgroundExecutor;
import app.eventstore.EventStoreConfig;
import app.eventstore.MetadataEntry;
import app.eventstore.StoreFunction;
import app.eventstore.StoredEvent;
import app.eventstore.StoredEventImpl;
import app.http.HttpTiming;
import app.http.ResponseCallback;
import app.ipc.BaseProxy;
import app.kotlinrt.Intrinsics;
import app.listeners.DispatchingListener;
import app.listeners2.ClickDispatcher;
import app.listeners3.DispatchCallbacks;
import app.listeners3.MenuAvailabilityClickHandler;
import app.listeners3.PairCallback;
import app.listeners3.SiteMarkerTask;
import app.listeners3.SiteSearchTask;
import app.listeners3.TimePickerClickListener;
import app.loyalty.CheckMarker;
import app.mapmodel.MapMarker;
import app.mapmodel.RemoteCallException;
import app.maps.InfoWindowClickListener;
import app.mapsipc.MarkerProxy;
import app.metrics.DropReason;
import app.platform.VersionExtractor;
import app.platformutil.FormStateHolder;
import app.priority.EventPriority;
import app.remoteconfig.RemoteConfigErrorCode;
import app.remoteconfig.RemoteConfigServerException;
import app.remoteconfig.RemoteConfigThrottledException;
import app.requests.PendingRequestTracker;
import app.scheduling.EventUploader;
import app.sync.GuardedSection;
import app.transport.EventContext;
import app.transport.EventDataBuilder;
import app.transport.EventRecord;
import app.work.SingleWorkRequest;
import app.work.WorkPolicy;
import app.work.WorkRequestBase;
import app.work.WorkScheduler;
import app.workimpl.WorkChain;
import app.workimpl.WorkSchedulerImpl;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared callback whose behaviour is selected by {@code kind}; the two payload
 * objects are interpreted according to that kind.
 */
public final class TaskCallbackHandler implements
        ResponseCallback,
        ComponentCreator,
        SuccessContinuation,
        Continuation,
        InfoWindowClickListener,
        CheckMarker,
        PairCallback,
        GuardedSection,
        StoreFunction,
        OnCompleteListener,
        Supplier,
        ResponseParser,
        ProviderHandler {

    public final int kind;
    public final Object primary;
    public final Object secondary;

    /**
     * kind picks the branch, and primary and secondary are cast to whatever that branch expects. A
     * mismatched type fails with ClassCastException when the callback runs.
     */
    public TaskCallbackHandler(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    private Object openRealtimeStream(Task task) {
        try {
            Task connectionTask = (Task) secondary;
            RemoteConfigErrorCode errorCode = RemoteConfigErrorCode.CONFIG_UPDATE_STREAM_ERROR;
            RealtimeHttpClient client = (RealtimeHttpClient) primary;
            InputStream inputStream = null;
            InputStream errorStream = null;
            Integer responseCode = null;
            try {
                if (!connectionTask.isSuccessful()) {
                    throw new IOException(connectionTask.getException());
                }
                client.connection = (HttpURLConnection) connectionTask.getResult();
                inputStream = client.connection.getInputStream();
                errorStream = client.connection.getErrorStream();
                responseCode = client.connection.getResponseCode();
                if (responseCode == 200) {
                    synchronized (client) {
                        // A 200 response resets the retry budget to 8 and clears the stored
                        // backoff before auto-fetch starts listening.
                        client.retriesRemaining = 8;
                    }
                    client.metadataStore.setRealtimeBackoff(0, ConfigMetadataStore.NO_BACKOFF_TIME);
                    client.autoFetch = client.startAutoFetch(client.connection);
                    client.autoFetch.listen();
                }
            } catch (IOException e) {
                // In the background a failure only refills the retry budget. The foreground path
                // logs it and relies on the retry in the finally block.
                if (client.inBackground) {
                    synchronized (client) {
                        client.retriesRemaining = 8;
                    }
                } else {
                    Log.d("FirebaseRemoteConfig",
                            "Exception connecting to real-time RC backend. Retrying the connection...", e);
                }
            } finally {
                client.closeStreams(inputStream, errorStream);
                synchronized (client) {
                    client.connectionRunning = false;
                }
                // A failure is recorded only in the foreground, and only when there is no response
                // code or the code is retryable.
                boolean connectionFailed = !client.inBackground
                        && (responseCode == null || RealtimeHttpClient.isRetryable(responseCode));
                if (connectionFailed) {
                    client.recordFailedStream(new Date(System.currentTimeMillis()));
                }
                // A non-retryable status other than 200 is reported as a server error. For 403 the
                // message is parsed from the error body. All other outcomes wait for the backoff
                // to end and then retry.
                if (!connectionFailed && responseCode.intValue() != 200) {
                    String format = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                            responseCode);
                    String message = responseCode.intValue() == 403
                            ? RealtimeHttpClient.parseForbiddenMessage(client.connection.getErrorStream()) : format;
                    client.propagateError(new RemoteConfigServerException(responseCode.intValue(), message, errorCode));
                } else {
                    client.retryWhenBackoffEnds();
                }
            }
            // These are cleared only after the finally block, so an exception thrown inside it
            // leaves them set.
            client.connection = null;
            client.autoFetch = null;
            return Tasks.forResult(null);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public void onResult(String s, Exception exc) {
        Intrinsics.checkNotNullParameter((com.braintreepayments.api.core.e_2) primary, "this$0");
        DispatchingListener listener = (DispatchingListener) secondary;
        Intrinsics.checkNotNullParameter(listener, "$callback");
        JSONObject jSONObject = null;
        if (s != null) {
            try {
                jSONObject = new JSONObject(s);
            } catch (JSONException e) {
                // an unparsable body is treated like a missing one
            }
        }
        // Parsed JSON takes precedence over the exception. If the body is missing or unparsable
        // and there is no exception, nothing is delivered.
        if (jSONObject != null) {
            listener.deliverResult(jSONObject, null);
        } else if (exc != null) {
            listener.deliverResult(null, exc);
        }
    }

    @Override
    public Object apply() {
        return RemoteData.f((RemoteData) primary, (Collection) secondary);
    }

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
        // Any earlier combo selection is cleared before the dialog is built.
        BjsApplication.Companion.getInstance().comboSelection = null;
        String comboPrice = "";
        // The category values go into parallel lists in the same order. comboPrice and prepTime
        // keep the last entry's values. When the list is empty, prepTime keeps its earlier value.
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
        try {
            AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.Companion;
            E_2 activity = menuItemsFragment.hostActivity;
            appUtilsHelper.getClass();
            AppUtils.AppUtilsHelper.hideKeyboard(activity);
            BottomSheetDialog dialog = new BottomSheetDialog(menuItemsFragment.hostActivity, 2131951913);
            dialog.requestWindowFeature(1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(2131558474);
            dialog.setCancelable(false);
            dialog.show();
            TextView itemNameText = (TextView) dialog.findViewById(2131364823);
            TextView itemDescText = (TextView) dialog.findViewById(2131364821);
            ImageView itemImage = (ImageView) dialog.findViewById(2131364822);
            ImageView closeButton = (ImageView) dialog.findViewById(2131362581);
            Button addButton = (Button) dialog.findViewById(2131362582);
            TextView prepTimeText = (TextView) dialog.findViewById(2131364408);
            RelativeLayout noticeLayout = (RelativeLayout) dialog.findViewById(2131364379);
            TextView noticeText = (TextView) dialog.findViewById(2131364383);
            ImageView availabilityInfoIcon = (ImageView) dialog.findViewById(2131363534);
            LinearLayout availabilityLayout = (LinearLayout) dialog.findViewById(2131365308);
            TextView availabilityText = (TextView) dialog.findViewById(2131363973);
            ImageView availabilityCloseIcon = (ImageView) dialog.findViewById(2131365306);
            LinearLayout prepTimeLayout = (LinearLayout) dialog.findViewById(2131364409);
            String prepTime = menuItemsFragment.prepTime;
            // Prep time is shown only when it is non-blank and not "0".
            boolean prepTimeBlank = prepTime == null || prepTime.trim().isEmpty();
            if (!prepTimeBlank && !menuItemsFragment.prepTime.equals("0")) {
                prepTimeText.setVisibility(0);
                prepTimeText.setText("This item takes " + menuItemsFragment.prepTime + " minutes to prepare");
                prepTimeLayout.setVisibility(0);
            } else {
                prepTimeText.setVisibility(8);
                prepTimeLayout.setVisibility(8);
            }
            availabilityText.setText(menuItem.getAvailableDayTime());
            if (!MenuItemsFragment.hasOrderTypeNotice(menuItem, menuItemsFragment.getOrderType())
                    && !menuItemsFragment.isNotOfferedFor(menuItem, menuItemsFragment.getOrderType())) {
                noticeLayout.setVisibility(8);
            } else {
                noticeLayout.setVisibility(0);
                orderType = menuItemsFragment.getOrderType().toLowerCase();
                noticeText.setText(menuItemsFragment.isNotOfferedFor(menuItem, menuItemsFragment.getOrderType())
                        ? String.format(menuItemsFragment.getResources().getString(2131887095), orderType)
                        : String.format(menuItemsFragment.getResources().getString(2131887105), orderType));
            }
            if (!menuItem.getAvailableDayTime().isEmpty()) {
                appUtilsHelper.prepare();
                if (!AppUtils.isWithinAvailability(menuItemsFragment.hostActivity, menuItem.getAvailableDayTime())) {
                    availabilityLayout.setVisibility(0);
                } else {
                    availabilityLayout.setVisibility(8);
                }
            } else {
                availabilityLayout.setVisibility(8);
            }
            // Being outside the availability window disables the add button first. The order-type
            // check is applied only when availability did not already disable it.
            boolean disabledByAvailability = false;
            if (!menuItem.getAvailableDayTime().isEmpty()) {
                appUtilsHelper.prepare();
                if (!AppUtils.isWithinAvailability(menuItemsFragment.hostActivity, menuItem.getAvailableDayTime())) {
                    addButton.setBackgroundResource(2131230973);
                    addButton.setEnabled(false);
                    disabledByAvailability = true;
                }
            }
            if (!disabledByAvailability) {
                if (!menuItemsFragment.isNotOfferedFor(menuItem, menuItemsFragment.getOrderType())) {
                    addButton.setBackgroundResource(2131230972);
                } else {
                    addButton.setBackgroundResource(2131230973);
                    addButton.setEnabled(false);
                }
            }
            TextView prepMinutesText = (TextView) dialog.findViewById(2131362608);
            TextView pickupLabelText = (TextView) dialog.findViewById(2131362058);
            menuItemsFragment.pickupTimeText = (TextView) dialog.findViewById(2131362054);
            LinearLayout timePickerLayout = (LinearLayout) dialog.findViewById(2131362055);
            // An empty prep time becomes "0" so that the parseInt below has a number. Any
            // non-numeric value throws, and the outer catch then logs it and skips the rest of the
            // setup.
            if (menuItemsFragment.prepTime.isEmpty()) {
                menuItemsFragment.prepTime = "0";
            }
            prepMinutesText.setText(String.format(menuItemsFragment.getResources().getString(2131887535),
                    Integer.valueOf(Integer.parseInt(menuItemsFragment.prepTime))));
            ArrayList selectedItems = MenuItemsFragment.selectedItems;
            if (selectedItems != null) {
                menuItemsFragment.updateItems(selectedItems, menuItemsFragment.getOrderDate(),
                        menuItemsFragment.getOrderTime(), false);
            }
            // For a non-delivery order whose saved order time is no longer an available slot, the
            // saved time is rebuilt from the selected date and the stored open and close times.
            // This happens before the slots are refreshed.
            if (!orderType.equals("Delivery") && !OrderSlotValidator.isSlotAvailable(menuItemsFragment.hostActivity,
                    menuItemsFragment.selectedDate,
                    PreferenceStore.getOrderPrefs(menuItemsFragment.hostActivity).getString("ordertime", null),
                    orderType, menuItemsFragment.siteId, null, false, false)) {
                // openTime and closeTime are assigned at the end of this method, so this reset
                // uses the values stored by a previous call.
                String orderTime = TimeUtils.buildOrderTime(menuItemsFragment.selectedDate,
                        TimeUtils.formatTime(menuItemsFragment.openTime),
                        TimeUtils.formatClosingTime(menuItemsFragment.closeTime));
                String selectedDate = menuItemsFragment.selectedDate;
                PreferenceStore.saveOrderTime(menuItemsFragment.hostActivity, orderTime, selectedDate);
                menuItemsFragment.refreshTimeSlots();
            } else {
                menuItemsFragment.refreshTimeSlots();
            }
            long availableMillis = menuItemsFragment.availableMillis;
            TimeUnit unit = TimeUnit.MINUTES;
            Long thresholdMinutes = menuItemsFragment.thresholdMinutes;
            // The ready-time logic runs only when the available time is below the threshold.
            // Example: a threshold of 30 minutes means availableMillis must be under 1,800,000.
            if (availableMillis < unit.toMillis(thresholdMinutes)) {
                if (menuItemsFragment.getOrderType() != "Delivery"
                        && !OrderSlotValidator.isSlotAvailable(menuItemsFragment.hostActivity,
                        menuItemsFragment.selectedDate,
                        PreferenceStore.getOrderPrefs(menuItemsFragment.hostActivity).getString("ordertime", null),
                        orderType, menuItemsFragment.siteId, null, true, false)) {
                    AdvancePayHolder.INSTANCE.getClass();
                } else {
                    if (AppUtils.AppUtilsHelper.isFutureDate(menuItemsFragment.getOrderDate())) {
                        prepTimeText.setVisibility(8);
                        prepTimeLayout.setVisibility(8);
                    } else {
                        prepTimeText.setVisibility(0);
                        prepTimeLayout.setVisibility(0);
                    }
                    Date now = AppUtils.AppUtilsHelper.parseDateTime(AppUtils.AppUtilsHelper.currentDate(),
                            AppUtils.AppUtilsHelper.currentTime());
                    long prepMillis = unit.toMillis(Long.parseLong(menuItemsFragment.prepTime));
                    long readyMillis = now.getTime() + prepMillis;
                    Calendar instance = Calendar.getInstance();
                    Date readyAt = new Date(readyMillis);
                    instance.setTime(readyAt);
                    int hour = instance.get(11);
                    int minute = instance.get(12);
                    instance.set(12, TimeUtils.roundMinutes(instance.get(12), TimeUtils.getSlotInterval()));
                    int roundedMinute = instance.get(12);
                    // rounding up to the next slot may roll over into the next hour
                    if (minute > 0 && roundedMinute == 0) {
                        hour++;
                    }
                    // The hour and minute are not zero-padded here, for example "9:5". The "HH:mm"
                    // parse below still accepts that. An hour of 24 parses as midnight.
                    menuItemsFragment.readyTime24 = hour + ":"
                            + TimeUtils.roundMinutes(roundedMinute, TimeUtils.getSlotInterval());
                    try {
                        DateFormat format24 = new SimpleDateFormat("HH:mm");
                        String formattedTime = menuItemsFragment.readyTime = new SimpleDateFormat("hh:mm aa",
                                Locale.getDefault()).format(format24.parse(menuItemsFragment.readyTime24));
                        // The ready date moves to the next day only when all three hold: the hour
                        // is 0 or 24, the 12-hour text is AM, and the store is open at that time
                        // on the next date. In every other case the selected date is kept.
                        if (hour != 0 && hour != 24
                                || !formattedTime.contains("A") && !menuItemsFragment.readyTime.contains("a")
                                || !AppUtils.AppUtilsHelper.isStoreOpen(menuItemsFragment.hostActivity,
                                menuItemsFragment.siteId, AppUtils.AppUtilsHelper.getNextDate(),
                                menuItemsFragment.readyTime)) {
                            menuItemsFragment.readyDate = menuItemsFragment.selectedDate;
                        } else {
                            menuItemsFragment.readyDate = AppUtils.AppUtilsHelper.getNextDate();
                        }
                        if (menuItemsFragment.getOrderType() != "Delivery") {
                            String savedOrderType = PreferenceStore.getSessionPrefs(menuItemsFragment.hostActivity)
                                    .getString("OrderType", "Dine In");
                            if (!OrderSlotValidator.isSlotAvailable(menuItemsFragment.hostActivity,
                                    menuItemsFragment.readyDate, menuItemsFragment.readyTime, savedOrderType,
                                    menuItemsFragment.siteId, null, false, false)) {
                                // When the ready slot is unavailable and the order is not
                                // curbside, the ready time is retried on the calendar day of the
                                // computed ready instant. If that fails too, the store's opening
                                // time for the ready date's weekday is shown instead.
                                if (!orderType.equals("Curbside")) {
                                    String readyDay = new SimpleDateFormat("MM/dd/yy").format(readyAt);
                                    if (OrderSlotValidator.isSlotAvailable(menuItemsFragment.hostActivity, readyDay,
                                            menuItemsFragment.readyTime, savedOrderType, menuItemsFragment.siteId,
                                            null, false, false)) {
                                        menuItemsFragment.pickupTimeText.setText(menuItemsFragment.readyTime);
                                    } else {
                                        appUtilsHelper.prepare();
                                        Calendar readyCalendar = AppUtils.toCalendar(menuItemsFragment.readyDate);
                                        E_2 hostActivity = menuItemsFragment.hostActivity;
                                        String siteId = menuItemsFragment.siteId;
                                        String[] hours = AppUtils.AppUtilsHelper
                                                .getStoreHours(hostActivity, readyCalendar.get(7), siteId)
                                                .split("::");
                                        String openTime = hours.length > 0 ? hours[0] : "";
                                        menuItemsFragment.pickupTimeText.setText(TimeUtils.formatTime(openTime));
                                    }
                                } else {
                                    // The curbside hours string is "open::close". Only the
                                    // formatted end time reaches the view, and the formatted first
                                    // part is discarded.
                                    String[] hours = TimeUtils.getCurbsideHours(menuItemsFragment.hostActivity,
                                            menuItemsFragment.siteId, menuItemsFragment.selectedDate).split("::");
                                    TimeUtils.formatTime(AppUtils.AppUtilsHelper.normalizeTime(hours[0]));
                                    String slotEnd = TimeUtils.formatSlotEnd(
                                            AppUtils.AppUtilsHelper.normalizeTime(hours[1]));
                                    menuItemsFragment.pickupTimeText.setText(slotEnd);
                                }
                            } else {
                                // The ready slot is available, so slot 1 is selected and the ready
                                // time is persisted as both the order time and the ready time.
                                menuItemsFragment.pickupTimeText.setText(menuItemsFragment.readyTime);
                                TimeUtils.selectSlot(1);
                                String readyTime = menuItemsFragment.readyTime;
                                String selectedDate = menuItemsFragment.selectedDate;
                                PreferenceStore.saveOrderTime(menuItemsFragment.hostActivity, readyTime, selectedDate);
                                PreferenceStore.saveReadyTime(menuItemsFragment.hostActivity,
                                        menuItemsFragment.readyTime);
                            }
                        } else {
                            ArrayList deliveryTimes = PreferenceStore.getDeliveryTimes(menuItemsFragment.hostActivity);
                            String readyTime = menuItemsFragment.readyTime;
                            DateFormat format12 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                            Date readyParsed;
                            try {
                                readyParsed = format12.parse(readyTime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                // If the ready time cannot be parsed, the method returns at once.
                                // The pickup text stays as it was and no listeners are attached to
                                // the dialog.
                                return;
                            }
                            boolean slotChosen = false;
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
                            if (!slotChosen) {
                                // Each delivery window is taken as the first window that starts at
                                // or after the ready time, or that still has not ended by then.
                                // Example: with windows "11:00 AM-11:30 AM" and "11:30 AM-12:00
                                // PM" and a ready time of 11:40 AM, index 1 is chosen. A window
                                // whose text fails to parse is skipped.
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
                                        // Only this window is skipped. The remaining windows are
                                        // still checked.
                                        continue;
                                    }
                                    if (slotStart != null && !slotStart.before(readyParsed)) {
                                        menuItemsFragment.pickupTimeText.setText(slot.getDeliveryTime());
                                        String slotIndex = String.valueOf(i);
                                        PreferenceStore.saveDeliverySlotIndex(menuItemsFragment.hostActivity,
                                                slotIndex);
                                        break;
                                    }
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
                prepTimeText.setVisibility(8);
                prepTimeLayout.setVisibility(8);
            }
            timePickerLayout.setOnClickListener(new TimePickerClickListener(menuItemsFragment));
            menuItemsFragment.getOrderType();
            addButton.setOnClickListener(new ComboSpecialClickListener(menuItemsFragment, dialog, menuItem,
                    categoryNames, categoryDescs, categoryIds, priceTypes, categoryPicks, categoryQtys, comboPrice));
            closeButton.setOnClickListener(new ClickDispatcher(categoryNames, categoryIds, dialog, 4));
            itemNameText.setText(menuItem.getItemName());
            itemDescText.setText(menuItem.getItemDesc());
            // Both the memory cache and the HTTP cache are bypassed, so the image is fetched again
            // on every open. The same drawable is used while loading and on error.
            Picasso.get().load(menuItem.getItemImageURL()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE).placeholder(2131231168).error(2131231168).into(itemImage);
            availabilityInfoIcon.setOnClickListener(new MenuAvailabilityClickHandler(menuItemsFragment, menuItem, 0));
            availabilityCloseIcon.setOnClickListener(new MenuAvailabilityClickHandler(menuItemsFragment, menuItem, 1));
            // When no date is selected, today is used. The weekday's store hours are cached only
            // when the "open::close" string splits into exactly two parts.
            if (menuItemsFragment.selectedDate == null) {
                AppUtils.Companion.prepare();
                menuItemsFragment.selectedDate = AppUtils.today();
            }
            AppUtils.Companion.prepare();
            Calendar selectedCalendar = AppUtils.toCalendar(menuItemsFragment.selectedDate);
            E_2 hostActivity = menuItemsFragment.hostActivity;
            String siteId = menuItemsFragment.siteId;
            String[] hours = AppUtils.AppUtilsHelper.getStoreHours(hostActivity, selectedCalendar.get(7), siteId)
                    .split("::");
            if (hours.length == 2) {
                menuItemsFragment.openTime = hours[0];
                menuItemsFragment.closeTime = hours[1];
            }
        } catch (Exception e) {
            // Any exception raised during setup ends it early. Views and listeners after the
            // failing step are left untouched.
            Log.d("Exception", e.toString());
        }
    }

    @Override
    public void showMessage(String rewardCode, String count) {
        RewardsFragment rewardsFragment = (RewardsFragment) primary;
        rewardsFragment.getClass();
        AppUtils.Companion.getClass();
        if (AppUtils.isDebug) {
            Log.d("", "" + rewardsFragment.rewardState);
        }
        ((View) secondary).invalidate();
        // count is parsed again on each pass and throws for non-numeric text. Passes made while
        // the reward list is empty do nothing.
        for (int i = 0; i < Integer.parseInt(count); i++) {
            ArrayList rewards = RewardsFragment.rewards;
            if (rewards.size() > 0) {
                rewardsFragment.applyReward(rewardCode);
                rewardsFragment.refreshRewards();
                // After each application, the detail is shown if the last reward in the refreshed
                // list has type "2".
                if (((RewardEntity) rewards.get(rewards.size() - 1)).getRewardType().contentEquals("2")) {
                    rewardsFragment.showRewardDetail(
                            (RewardEntity) com.google.android.libraries.places.internal.a_2.d(rewards, 1));
                }
            }
        }
    }

    @Override
    public Object create(w1_2 container) {
        switch (kind) {
            case 3: {
                Context context = (Context) container.a(Context.class);
                String value;
                switch (((VersionExtractor) secondary).kind) {
                    // Kind 22 yields the target SDK and kind 23 the min SDK. Both give an empty
                    // string when there is no ApplicationInfo.
                    case 22: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        value = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
                        break;
                    }
                    case 23: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        value = applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
                        break;
                    }
                    // The first matching feature wins, in the order tv, watch, auto, embedded. The
                    // embedded check runs only on API 26 and above. No match gives an empty
                    // string.
                    case 24: {
                        int sdkInt = Build.VERSION.SDK_INT;
                        value = context.getPackageManager().hasSystemFeature("android.hardware.type.television")
                                ? "tv"
                                : context.getPackageManager().hasSystemFeature("android.hardware.type.watch")
                                ? "watch"
                                : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")
                                ? "auto"
                                : sdkInt >= 26 && context.getPackageManager()
                                .hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
                        break;
                    }
                    // An unknown installer gives an empty string.
                    default: {
                        String installerPackageName = context.getPackageManager()
                                .getInstallerPackageName(context.getPackageName());
                        value = installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
                        break;
                    }
                }
                return new LibraryVersion((String) primary, value);
            }
            case 12: {
                String sectionName = (String) primary;
                ComponentSpec componentSpec = (ComponentSpec) secondary;
                try {
                    // The trace section is ended in the finally block, even when the factory
                    // throws.
                    Trace.beginSection(sectionName);
                    return componentSpec.factory.create(container);
                } finally {
                    Trace.endSection();
                }
            }
            default:
                // Both executors are looked up through the qualified keys held in primary and
                // secondary.
                return new BackgroundController((AppInstance) container.a(AppInstance.class),
                        (Executor) container.d((QualifiedKey) primary), (Executor) container.d((QualifiedKey) secondary));
        }
    }

    @Override
    public void onInfoWindowClick(MapMarker marker) {
        SiteMarkerTask markerTask = (SiteMarkerTask) primary;
        markerTask.getClass();
        LatLng position = marker.getPosition();
        StringBuilder sb = new StringBuilder();
        String title;
        try {
            BaseProxy proxy = (MarkerProxy) marker.delegate;
            // The marker title is read through a binder call. A RemoteException is rethrown
            // unchecked.
            Parcel parcel = proxy.transact(6, proxy.obtainData());
            title = parcel.readString();
            parcel.recycle();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
        String siteNumber = com.urbanairship.job.b_2.p(sb, title, "");
        double latitude = position.i;
        String longitude = String.valueOf(position.k);
        // The latitude is rounded to at most six decimal places.
        String formattedLatitude = new DecimalFormat("##.######").format(latitude);
        int dotIndex = longitude.indexOf(".");
        SiteMapFragment fragment = markerTask.fragment;
        if (dotIndex > -1) {
            dotIndex += 5;
            try {
                // The longitude is truncated, not rounded, to four decimals. Example:
                // "-117.123456" has its dot at 4, so the cut at 9 gives "-117.1234". A shorter
                // string such as "-117.12" throws, is logged, and is kept unchanged.
                longitude = longitude.substring(0, dotIndex);
            } catch (Exception e) {
                fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }
        boolean isEmpty = TextUtils.isEmpty(siteNumber);
        ArrayList sites = (ArrayList) secondary;
        if (!isEmpty) {
            try {
                // siteNumber is a 1-based index into sites. A recently opened site starts a site
                // search and skips the event dialog.
                if (OrderHelper.isRecentlyOpened(
                        ((SiteEntity) sites.get(Integer.parseInt(siteNumber) - 1)).getDateOpened())) {
                    new SiteSearchTask(markerTask, formattedLatitude, longitude, siteNumber).execute(new Void[0]);
                    return;
                }
            } catch (NumberFormatException e) {
                fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                return;
            }
        }
        // An empty or out-of-range site number makes parseInt or get throw here. That exception is
        // logged, and no dialog appears.
        try {
            if (sites.size() > 0
                    && ((SiteEntity) sites.get(Integer.parseInt(siteNumber) - 1)).getEventDesc() != null
                    && !TextUtils.isEmpty(((SiteEntity) sites.get(Integer.parseInt(siteNumber) - 1)).getEventDesc())) {
                OrderHelper.showEventDialog(sites, fragment.getActivity());
            }
        } catch (Exception e) {
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    @Override
    public Object execute() {
        switch (kind) {
            case 13: {
                BackgroundExecutor eventStore = (BackgroundExecutor) ((EventUploader) primary).eventStore;
                eventStore.getClass();
                Iterable events = (Iterable) secondary;
                // Nothing is deleted when there are no events.
                if (events.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + BackgroundExecutor.toIdList(events);
                    eventStore.getDatabase().compileStatement(sql).execute();
                }
                return null;
            }
            default: {
                EventUploader uploader = (EventUploader) primary;
                uploader.getClass();
                // Drop counts are stored per key as Integer and widened to long. Every entry is
                // recorded with the same drop reason.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) secondary).entrySet()) {
                    long droppedCount = ((Integer) entry.getValue()).intValue();
                    DropReason reason = DropReason.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    ((BackgroundExecutor) uploader.clientHealthStore).recordLogEventDropped(droppedCount, reason, key);
                }
                return null;
            }
        }
    }

    /**
     * primary runs first. If it throws, secondary is not called.
     */
    @Override
    public void handle(ProviderSource source) {
        ((ProviderHandler) primary).handle(source);
        ((ProviderHandler) secondary).handle(source);
    }

    public void onBraintreeEvent(com.braintreepayments.api.core.m_2 result) {
        switch (kind) {
            case 0: {
                com.braintreepayments.api.core.a_2 analyticsClient = (com.braintreepayments.api.core.a_2) primary;
                Intrinsics.checkNotNullParameter(analyticsClient, "this$0");
                AnalyticsEvent event = (AnalyticsEvent) secondary;
                // Only a success result is handled, and any other result is ignored. The event
                // write is appended to the unique "writeAnalyticsToDb" chain, so successive writes
                // queue behind each other.
                if (result instanceof com.braintreepayments.api.core.m_2.b_2) {
                    com.braintreepayments.api.core.n_2 repository = analyticsClient.h;
                    com.braintreepayments.api.core.f_2 authorization = repository.b();
                    String eventJson = com.braintreepayments.api.core.a_2.b(event);
                    androidx.work.a_2.a_3 writeDataBuilder = new androidx.work.a_2.a_3();
                    writeDataBuilder.c("authorization", authorization.a);
                    writeDataBuilder.c("analyticsJson", eventJson);
                    com.braintreepayments.api.core.d_2 session = analyticsClient.e;
                    writeDataBuilder.c("sessionId", session.a());
                    androidx.work.a_2 writeData = writeDataBuilder.a();
                    WorkRequestBase.Builder writeRequestBuilder = new SingleWorkRequest.Builder(AnalyticsWriteToDbWorker.class);
                    writeRequestBuilder.workSpec.input = writeData;
                    SingleWorkRequest writeRequest = (SingleWorkRequest) writeRequestBuilder.build();
                    WorkPolicy appendPolicy = WorkPolicy.APPEND_OR_REPLACE;
                    WorkScheduler scheduler = analyticsClient.c;
                    scheduler.getClass();
                    List writeRequests = Collections.singletonList(writeRequest);
                    WorkSchedulerImpl schedulerImpl = (WorkSchedulerImpl) scheduler;
                    new WorkChain(schedulerImpl, "writeAnalyticsToDb", appendPolicy, writeRequests).enqueue();
                    com.braintreepayments.api.core.m_2.b_2 success = (com.braintreepayments.api.core.m_2.b_2) result;
                    com.braintreepayments.api.core.f_2 uploadAuthorization = repository.b();
                    IntegrationKind integrationType = repository.b;
                    // If the integration type was never set, this throws instead of enqueuing an
                    // upload.
                    if (integrationType == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("integrationType");
                        throw null;
                    }
                    String sessionId = session.a();
                    androidx.work.a_2.a_3 uploadDataBuilder = new androidx.work.a_2.a_3();
                    uploadDataBuilder.c("authorization", uploadAuthorization.a);
                    uploadDataBuilder.c("configuration", success.a.k);
                    uploadDataBuilder.c("sessionId", sessionId);
                    uploadDataBuilder.c("integration", integrationType.value);
                    androidx.work.a_2 uploadData = uploadDataBuilder.a();
                    WorkRequestBase.Builder uploadRequestBuilder = (SingleWorkRequest.Builder) new SingleWorkRequest.Builder(
                            AnalyticsUploadWorker.class).setInitialDelay(30L, TimeUnit.SECONDS);
                    uploadRequestBuilder.workSpec.input = uploadData;
                    SingleWorkRequest uploadRequest = (SingleWorkRequest) uploadRequestBuilder.build();
                    // The upload is unique per session and uses KEEP. A pending upload for the
                    // same session is therefore not replaced, and it runs no earlier than 30
                    // seconds after being enqueued.
                    String uniqueName = "uploadAnalytics".concat(sessionId);
                    WorkPolicy keepPolicy = WorkPolicy.KEEP;
                    List uploadRequests = Collections.singletonList(uploadRequest);
                    new WorkChain(schedulerImpl, uniqueName, keepPolicy, uploadRequests).enqueue();
                }
                return;
            }
            default: {
                ConfigCallback callback = (ConfigCallback) primary;
                com.braintreepayments.api.core.g_2 loader = (com.braintreepayments.api.core.g_2) secondary;
                Intrinsics.checkNotNullParameter(loader, "this$0");
                // The configuration is delivered before the request timing is reported. Timing is
                // reported only for a success that carries it.
                if (result instanceof com.braintreepayments.api.core.m_2.b_2) {
                    com.braintreepayments.api.core.m_2.b_2 success = (com.braintreepayments.api.core.m_2.b_2) result;
                    callback.onConfiguration(success.a, null);
                    HttpTiming timing = success.b;
                    if (timing != null) {
                        loader.b("/v1/configuration", timing);
                    }
                } else if (result instanceof com.braintreepayments.api.core.m_2.a_2) {
                    callback.onConfiguration(null, ((com.braintreepayments.api.core.m_2.a_2) result).a);
                }
                return;
            }
        }
    }

    @Override
    public void onComplete(Task task) {
        ((com.google.firebase.messaging.h_2) primary).a((Intent) secondary);
    }

    @Override
    public Object parseResponse(int i, Map map, String str) throws JsonException {
        return RemoteDataApiClient.a((Uri) primary, (RemoteDataApiClient.PayloadParser) secondary, i, map, str);
    }

    @Override
    public Task then(Object result) {
        CachedConfigStore cacheStore = (CachedConfigStore) primary;
        ConfigSnapshot snapshot = (ConfigSnapshot) secondary;
        // The cached task is replaced under the store's lock. The caller receives a separate
        // completed task holding the same snapshot.
        synchronized (cacheStore) {
            cacheStore.cachedTask = Tasks.forResult(snapshot);
        }
        return Tasks.forResult(snapshot);
    }

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        BackgroundExecutor eventStore = (BackgroundExecutor) primary;
        EventStoreConfig config = eventStore.config;
        int batchSize = config.loadBatchSize;
        EventContext eventContext = (EventContext) secondary;
        ArrayList events = eventStore.loadEvents(database, eventContext, batchSize);
        // fill the remaining batch with events of the other priorities
        for (EventPriority priority : EventPriority.values()) {
            if (priority != eventContext.getPriority()) {
                int size = events.size();
                int remaining = config.loadBatchSize - size;
                if (remaining <= 0) {
                    break;
                }
                events.addAll(eventStore.loadEvents(database, eventContext.withPriority(priority), remaining));
            }
        }
        HashMap metadataById = new HashMap<>();
        // All metadata for the batch is fetched with one IN query over the loaded event ids.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(((StoredEvent) events.get(i)).getId());
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        Cursor query = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(),
                null, null, null, null);
        try {
            while (query.moveToNext()) {
                long eventId = query.getLong(0);
                Set set = (Set) metadataById.get(eventId);
                if (set == null) {
                    set = new HashSet<>();
                    metadataById.put(eventId, set);
                }
                set.add(new MetadataEntry(query.getString(1), query.getString(2)));
            }
        } finally {
            query.close();
        }
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            StoredEvent storedEvent = (StoredEvent) listIterator.next();
            // Events without metadata stay as they are. Events with metadata are replaced in place
            // by a rebuilt copy that keeps the same id and context.
            if (!metadataById.containsKey(storedEvent.getId())) {
                continue;
            }
            EventDataBuilder builder = storedEvent.getEvent().toBuilder();
            for (MetadataEntry entry : (Set<MetadataEntry>) metadataById.get(storedEvent.getId())) {
                builder.addMetadata(entry.name, entry.value);
            }
            long eventId = storedEvent.getId();
            EventContext context = storedEvent.getContext();
            EventRecord record = builder.build();
            listIterator.set(new StoredEventImpl(eventId, context, record));
        }
        return events;
    }

    @Override
    public Object then(Task task) {
        switch (kind) {
            case 5:
                // A zero interval is passed along with the map.
                return ((FetchHandler) primary).fetchIfCacheExpired(task, 0L, (HashMap) secondary);
            case 6: {
                FetchHandler fetchHandler = (FetchHandler) primary;
                Date date = (Date) secondary;
                fetchHandler.getClass();
                // A success records status -1 together with the fetch time. A throttled failure
                // records 2 and any other failure records 1. A failure without an exception
                // records nothing. The same task is always returned.
                if (task.isSuccessful()) {
                    ConfigMetadataStore metadataStore = fetchHandler.metadataStore;
                    synchronized (metadataStore.lock) {
                        metadataStore.prefs.edit().putInt("last_fetch_status", -1)
                                .putLong("last_fetch_time_in_millis", date.getTime()).apply();
                    }
                } else {
                    Exception exception = task.getException();
                    if (exception != null) {
                        if (exception instanceof RemoteConfigThrottledException) {
                            ConfigMetadataStore metadataStore = fetchHandler.metadataStore;
                            synchronized (metadataStore.lock) {
                                metadataStore.prefs.edit().putInt("last_fetch_status", 2).apply();
                            }
                        } else {
                            ConfigMetadataStore metadataStore = fetchHandler.metadataStore;
                            synchronized (metadataStore.lock) {
                                metadataStore.prefs.edit().putInt("last_fetch_status", 1).apply();
                            }
                        }
                    }
                }
                return task;
            }
            case 7:
                return openRealtimeStream(task);
            case 18:
                // getResult throws when the task did not succeed. A failed task therefore
                // propagates its error instead of being passed through.
                return FormStateHolder.isSupported() && ((Integer) task.getResult()).intValue() == 402
                        ? com.google.firebase.messaging.i.a((Context) primary, (Intent) secondary)
                        .continueWith(new ExecutorWrapper(0), new DispatchCallbacks(2)) : task;
            default: {
                // The key is removed from the pending map under the tracker's lock, and the task
                // is passed on unchanged.
                PendingRequestTracker tracker = (PendingRequestTracker) primary;
                String key = (String) secondary;
                synchronized (tracker) {
                    ((SimpleMap) tracker.pendingRequests).remove(key);
                    return task;
                }
            }
        }
    }

    /**
     * The cast is erased at runtime, so any throwable is rethrown as it is. The return type lets
     * callers write "throw sneakyThrow(th)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
