package app.telemetry;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.tracking.ClientConfig;


/**
 * Process-wide client, reached through the static instance. It passes each result to the
 * registered listeners and lets no event through until isReady holds.
 */
public class TelemetryClient implements ResultCallback2 {

    public ConnectivityReceiver screenReceiver;
    public LocationUpdateListener locationListener;
    public DisplayEventListener displayListener;
    public final ArrayList listeners;
    public ClientConfig currentConfig;
    public EventBuffer sessionTracker;
    public boolean appActiveSent;

    public boolean flushScheduled;

    public EventSender payloadBuilder;

    public RemoteConfig remoteConfig;
    public long sessionStart;

    public boolean initialized;
    public HandlerThread workerThread;
    public Handler handler;
    public WeakReference contextRef;
    public static final TelemetryClient instance= new TelemetryClient();
    public static final Object lock = new Object();


    public String clientId;

    public long lastEventTime = 0L;

    public TelemetryClient() {
        flushScheduled= false;
        appActiveSent = false;
        listeners= new ArrayList();
        initialized= false;
        currentConfig= null;
        // -1 means no session has started yet, and isReady treats any negative value as not ready.
        sessionStart = -1L;
        remoteConfig = null;
        contextRef = null;
        sessionTracker = null;
        payloadBuilder= null;
        workerThread= null;
        handler= null;
        clientId= null;
        screenReceiver= null;
        locationListener= null;
        displayListener = null;
    }

    ///
    /// Validation
    ///

    public static boolean isConfigValid(ClientConfig config) {
        // A null config is never valid. The later checks are joined with & rather than &&, so
        // every field is read even after one check has failed.
        if (config == null) {
            return false;
        }
        // Site id and mobile uid must be set
        boolean valid = (config.siteId != null && !"".equals(config.siteId));
        valid = valid & (config.mobileUid != null && !"".equals(config.mobileUid));

        // Verify range for numeric values
        valid = valid & (config.settings.getInt(ConfigKey.NETWORK_SUBMIT_INTERVAL_SECONDS) >= 0);
        valid = valid & (config.settings.getInt(ConfigKey.EVENT_MAX_AGE_SECONDS) >= 0);
        valid = valid & (config.settings.getInt(ConfigKey.BUFFER_MAX_EVENTS) >= 0);
        valid = valid & (config.getSessionTimeout() >= 0);
        valid = valid & (config.settings.getInt(ConfigKey.NETWORK_INITIAL_SOCKET_TIMEOUT) >= 0);
        valid = valid & (config.settings.getInt(ConfigKey.NETWORK_MAX_RETRIES) >= 0);
        valid = valid & (config.getSessionTimeout() >= 0);

        // Support decimals for timeout backoff multiplier
        String multiplierStr= (String) config.settings.values.get(ConfigKey.NETWORK_TIMEOUT_BACKOFF_MULTIPLIER);
        // A missing multiplier becomes -1, which fails the check below. A non-numeric string makes
        // Float.valueOf throw NumberFormatException out of this method.
        float multiplierVal= (multiplierStr != null) ? Float.valueOf(multiplierStr).floatValue() : -1.0F;
        valid= valid & (multiplierVal >= 0.0F);

        // Verify URLs / host names
        valid= valid & isTrustedUrl((String) config.settings.values.get(ConfigKey.BASE_API_URL));
        valid= valid & isTrustedUrl((String) config.settings.values.get(ConfigKey.ERROR_REPORTING_API_URL));
        return valid;
    }

    /**
     * Accepts only an https URL whose host ends with the suffix. Null, empty, malformed or
     * non-https input returns false.
     */
    public static boolean isTrustedUrl(String url) {
        boolean hostMatches= false;
        if (url != null && url.isEmpty() == false) {
            try {
                URL urlBuilder= new URL(url);
                if (urlBuilder.getProtocol().equals("https")) {
                    hostMatches= urlBuilder.getHost().endsWith("telemetry.example");
                }
            }
            catch (MalformedURLException e) {
            }

            if (hostMatches) {
                return true;
            }
            return false;
        }

        return false;
    }

    ///
    /// Callbacks
    ///

    @Override
    public final void onResult(ClientStatus status, Object data) {
        // Listeners are called in list order. An exception from one listener stops the remaining
        // ones for this result.
        if (DeviceInfoHelper.isListEmpty(listeners) == false) {
            try {
                Iterator ite= listeners.iterator();
                while (ite.hasNext()) {
                    ((ResultCallback2) ite.next()).onResult(status, data);
                }
            }
            catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Buffers the event and reports EVENT_QUEUED. The first qualifying event starts app-state
     * collection once. When shouldFlush is set, a delayed flush may be scheduled.
     */
    public final void queueEvent(SdkEvent event, boolean shouldFlush) {
        if (isReady() == false) {
            return;
        }

        // Every break out of this block skips state collection. Reaching its end means
        // appActiveSent was just set and context is non-null.
        label: {
            Context context;
            try {
                sessionTracker.addEvent(event);
                onResult(ClientStatus.EVENT_QUEUED, event);
                if (appActiveSent) {
                    break label;
                }

                try {
                    // Network events and some track types do not trigger the app state collection
                    if (event instanceof NetworkEvent || event instanceof Network2Event) {
                        break label;
                    }
                    if (event instanceof TrackEvent) {
                        // Compared by ordinal, so reordering the track type enum changes which
                        // types are skipped.
                        int trackType = ((TrackEvent) event).trackType.ordinal();
                        if (trackType == 1 || trackType == 2) {
                            break label;
                        }
                    }
                    context = getContext();
                    if (context == null || appActiveSent) {
                        break label;
                    }
                    // Set before the task is submitted, so later events never start a second
                    // collection, even when submission fails.
                    appActiveSent = true;
                } catch (Exception e) {
                    logError("Failed to check for shouldTriggerAppActiveEventsForEventType", e.getMessage());
                    break label;
                }
            }
            catch (Exception e) {
                logError("Failed to queue event, got ex: " + e.getMessage(), null);
                break label;
            }

            try {
                AppEvents.executor.execute(new StartupTask2(context));
            } catch (Throwable e) {
            }
        }

        // Only automatic flushing happens here. With EXPLICIT_BUFFER_FLUSHING on, nothing is
        // scheduled.
        if (shouldFlush && currentConfig != null && !currentConfig.settings.getBoolean(ConfigKey.EXPLICIT_BUFFER_FLUSHING)) {
            boolean alreadyScheduled;
            // The flag is read under the lock so that at most one FlushTask is pending at a time.
            synchronized (this) {
                alreadyScheduled = flushScheduled;
            }

            if (!alreadyScheduled) {
                BackgroundNetworkGate gate;
                synchronized (BackgroundNetworkGate.class) {
                    gate = BackgroundNetworkGate.INSTANCE;
                }

                if (!gate.shouldReduceBackgroundNetworking() && isReady()) {
                    try {
                        Context flushContext = getContext();
                        // An interval of 0 turns delayed flushing off. An empty buffer schedules
                        // nothing.
                        if (currentConfig.settings.getInt(ConfigKey.NETWORK_SUBMIT_INTERVAL_SECONDS) > 0 &&
                                sessionTracker.events != null && sessionTracker.events.size() > 0 &&
                                flushContext != null) {
                            synchronized (this) {
                                flushScheduled = true;
                            }

                            // Seconds to milliseconds, e.g. 30 becomes 30000. postAtTime runs on
                            // the uptime clock, so time spent in deep sleep does not count.
                            int safeInterval = currentConfig.settings.getInt(ConfigKey.NETWORK_SUBMIT_INTERVAL_SECONDS) * 1000;
                            long runTime = SystemClock.uptimeMillis() + (long) safeInterval;
                            // postAtTime returns false when the handler's looper is exiting. The
                            // flag is then cleared and the buffer is sent at once.
                            if (!handler.postAtTime(new FlushTask(this), runTime)) {
                                synchronized (this) {
                                    flushScheduled = false;
                                }
                                hasPendingEvents();
                            }
                        }
                    } catch (Throwable e) {
                        // Any failure clears the flag so a later event can schedule again, and the
                        // buffer is sent immediately.
                        e.getMessage();
                        synchronized (this) {
                            flushScheduled = false;
                        }
                        hasPendingEvents();
                    }
                }
            }
        }
    }

    // Event types are numbered from 1; 0 means that no event type was given
    public final void onActivityEvent(Context context, int eventType) {
        Exception e;
        if (eventType != 0) {
            // After the shift to zero-based values, 2 attaches the context and sets the gate
            // override to true, and 3 sets it to false. Any other value returns without logging.
            int ordinal= eventType - 1;
            if (ordinal != 2) {
                if (ordinal != 3) {
                    return;
                }
                try {
                    BackgroundNetworkGate gate;
                    synchronized (BackgroundNetworkGate.class) {
                        gate= BackgroundNetworkGate.INSTANCE;
                    }
                    gate.setOverride(false);
                    return;
                } catch (Exception ex) {
                    e = ex;
                }
            } else {
                try {
                    if (getContext() == null) {
                        // The context and sender are replaced only while no live context is held,
                        // so a second call keeps the first context.
                        synchronized (this) {
                            this.contextRef= new WeakReference(context);
                            this.payloadBuilder= new EventSender(new EventSender2());
                        }
                    }

                    ClientUtils.startCollection(context);
                    BackgroundNetworkGate gate;
                    synchronized (BackgroundNetworkGate.class) {
                        gate= BackgroundNetworkGate.INSTANCE;
                    }
                    gate.setOverride(true);
                    return;
                } catch (Exception ex) {
                    e = ex;
                }
            }
        } else {
            try {
                // A value of 0 ends in the same log call as a failure.
                throw null;
            } catch (Exception ex) {
                e = ex;
            }
        }
        // Goes through logError, which drops the message while the client is not ready.
        logError("ForterClient::activityEvent(withContext) -> got exception: " + e.getMessage(), null);
    }


    ///
    /// Internal utilities
    ///

    // Queues a single error event, then sends the pending events
    public final void logError(String errorMsg, String errorType) {
        if (this.isReady() == false) {
            return;
        }

        ErrorEvent setEvent= new ErrorEvent(System.currentTimeMillis(), errorMsg, errorType);
        this.queueEvent(setEvent, true);
        this.hasPendingEvents();
    }

    /**
     * Returns true once a payload builder exists and the switch completes, including for unknown
     * types that send nothing. Returns false when the client is not ready or on any exception.
     */
    public final boolean sendEvent(SdkEvent event) {
        boolean bReady= this.isReady();
        boolean sentOK= false;
        if (bReady) {
            ClientConfig safeConfig;
            synchronized (this) {
                safeConfig = currentConfig;
            }

            isConfigValid(safeConfig);
            try {
                if (payloadBuilder != null) {
                    String eventType= event.getType();
                    switch (eventType)
                    {
                        case "app/active": {
                            EventSender sender = payloadBuilder;
                            JSONObject payload = sender.decorateEvent((ActiveEvent) event);
                            // Only the active event uses endpoint 1 and gets the local time added.
                            // If adding the time fails, the payload is still sent without it.
                            String endpoint = EventSender.buildEndpoint(1);
                            try {
                                payload.put("localTime", DeviceInfoHelper.getLocalTime());
                            } catch (JSONException e) {
                            }
                            sender.sendEvent(endpoint, payload);
                            break;
                        }
                        case "nav/": {
                            EventSender sender = payloadBuilder;
                            JSONObject payload = sender.decorateEvent((NavigationEvent) event);
                            sender.sendEvent(EventSender.buildEndpoint(2), payload);
                            break;
                        }
                        case "app/files":
                        case "app/track":
                        case "app/network":
                        case "app/network_conf":
                        case "app/network2":
                        case "app/location":
                        case "app/sensors":
                        case "app/netstat":
                        case "app/display":
                        case "app/versions": {
                            EventSender sender = payloadBuilder;
                            JSONObject payload = sender.decorateEvent(event);
                            sender.sendEvent(EventSender.buildEndpoint(2), payload);
                            break;
                        }
                        case "error": {
                            EventSender sender = payloadBuilder;
                            JSONObject payload = sender.decorateEvent(event);
                            String endpoint = EventSender.errorReportingApiUrl;
                            Objects.toString(event.getData());
                            sender.sendEvent(endpoint, payload);
                            break;
                        }
                        default:
                            break;
                    }
                    sentOK= true;
                }
            }
            catch (Exception e) {
                e.getMessage();
            }
        }
        return sentOK;
    }

    /// Checks if the client is ready to accept events.
    /// Will attempt to initialize the client if required conditions are met but initialization was not yet done.
    public final synchronized boolean isReady() {
        // All five pieces must be present. The first time they are, initialize runs once while
        // this lock is held.
        Context context= this.getContext();
        boolean isInitialized= true;
        if (this.currentConfig == null) {
            isInitialized= false;
        }
        if (context == null) {
            isInitialized= false;
        }
        if (this.sessionStart < 0) {
            isInitialized= false;
        }
        if (this.sessionTracker == null) {
            isInitialized= false;
        }
        if (this.payloadBuilder == null) {
            isInitialized = false;
        }
        if (!isInitialized || this.initialized) {
            return isInitialized;
        }
        initialize();
        return isInitialized;
    }

    /// Perform client initialization logic.
    /// Called once the conditions for starting the client (such as the context) have been met.
    public final void initialize() {
        // Set first so that the isReady calls below return without entering initialize again. The
        // flag is never reset, so a failed start is not retried.
        this.initialized= true;
        Context context= this.getContext();
        if (context == null) {
            onResult(ClientStatus.INIT_FAILURE, null);
            return;
        }

        // Register the broadcast receiver once
        if (this.screenReceiver == null && this.isReady()) {
            try {
                ConnectivityReceiver receiver= new ConnectivityReceiver();
                this.screenReceiver= receiver;
                // The registered flag keeps the same receiver from being registered twice.
                synchronized (receiver) {
                    if (receiver.registered == false) {
                        receiver.registered = true;
                        context.registerReceiver(receiver, ConnectivityReceiver.connectivityFilter);
                    }
                }
            }
            catch (Exception e) {
            }
        }

        // Register for location changes
        if (this.locationListener == null && this.isReady()) {
            ClientConfig safeConfig= this.currentConfig;
            if (safeConfig != null && safeConfig.settings.getBoolean(ConfigKey.SHOULD_REGISTER_FOR_LOCATION_UPDATES)) {
                LocationUpdateListener locationListener= new LocationUpdateListener();
                this.locationListener= locationListener;
                // Seconds to milliseconds for requestLocationUpdates, e.g. 60 becomes 60000.
                int timeMS= safeConfig.settings.getInt(ConfigKey.LOCATION_REFRESH_RATIO_SECONDS) * 1000;
                int minDistanceMeters= safeConfig.settings.getInt(ConfigKey.LOCATION_REFRESH_RATIO_METERS);
                try {
                    // Either fine or coarse permission is enough to try the GPS provider. Without
                    // either one, the fallback task runs instead.
                    if (ClientUtils.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                            ClientUtils.checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        LocationManager locationManager= (LocationManager) ClientUtils.getSystemService(context, LocationManager.class, Context.LOCATION_SERVICE);
                        if (locationManager != null) {
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, timeMS, minDistanceMeters, locationListener, Looper.getMainLooper());
                            // Reports the last known fix right away instead of waiting for the
                            // first update. That fix may be null.
                            locationListener.onLocationChanged(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                        } else {
                            Log.v("LocationChangesListener", "Failed to register for location updates, location manager == null");
                        }
                    } else {
                        try {
                            AppEvents.executor.execute(new LocationFallbackTask(context));
                        } catch (Throwable e) {
                        }
                    }
                } catch (Throwable error) {
                    Log.v("LocationChangesListener", "Failed to register for location updates, th: " + error);
                    // Only a SecurityException leads to the fallback task. Any other failure is
                    // only logged.
                    if (error instanceof SecurityException) {
                        try {
                            AppEvents.executor.execute(new LocationFallbackTask(context));
                        } catch (Throwable e) {
                        }
                    }
                }
            }
        }

        // Register for display changes
        StoredEvent[] displayConfig= DeviceInfoHelper.getConfigEntries("app/display");
        if (displayConfig != null) {
            JSONArray conditions= ClientUtils.getJsonArray(displayConfig, "actions");
            // Registered only when the config lists at least one action and no listener exists
            // yet.
            if (DeviceInfoHelper.isJsonArrayEmpty(conditions)==false && this.displayListener == null && isReady()) {
                try {
                    DisplayEventListener listener= new DisplayEventListener(context, conditions);
                    this.displayListener= listener;
                    DisplayManager manager= listener.displayManager;
                    if (manager != null) {
                        manager.registerDisplayListener(listener, listener.mainHandler);
                    }
                }
                catch (Throwable e) {
                }
            }
        }

        // Reported even when some of the registrations above have failed.
        this.onResult(ClientStatus.INIT_SUCCESS, null);
    }

    /// Sends all pending queued events in the tracker
    public final boolean hasPendingEvents() {
        EventBuffer tracker= this.sessionTracker;
        boolean sendResult= false;
        if (tracker != null) {
            sendResult= tracker.sendAllEvents();
        }
        return sendResult;
    }


    ///
    /// Utilities
    ///

    public final Context getContext() {
        // Returns null once the context has been collected, and callers treat null as not ready.
        WeakReference weakContext= this.contextRef;
        if (weakContext != null && weakContext.get() != null) {
            return (Context) this.contextRef.get();
        } else {
            return null;
        }
    }
}
