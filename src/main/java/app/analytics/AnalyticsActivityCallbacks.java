/*
 * Receives activity lifecycle callbacks and routes each one by mode: mode 0 drives a
 * MeasurementHub's screen tracker, event timer and referrer handling, mode 1 wraps each callback
 * in a task object passed to the target's b method, and any other mode tracks notification-opened
 * intents once each. The target's type is tied to the mode, so every callback casts it to
 * EventSender, r0_2 or a Set of intents. In mode 0, timing and screen changes are not finished
 * inline: times are read with SystemClock.elapsedRealtime and tasks are enqueued on the hub's
 * MeasurementCore scheduler, while shared ScreenTracker flags change under its lock.
 * trackConversionFromIntent is the static entry for the intent path.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.assets.ResultMessage;

import com.google.android.gms.internal.measurement.S3_2;
import com.google.android.gms.internal.measurement.T3_2;

import components.AppRegistry;
import connector.EventConnector;
import connector.EventConnectorImpl;
import origins.OriginRules;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class AnalyticsActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    // 0: measurement service, 1: forwarded to the measurement client, otherwise: notification intent tracking
    public final int mode;
    /**
     * Its runtime type depends on mode: an EventSender whose service is a MeasurementHub for 0, an
     * r0_2 for 1, and a Set of Intents for anything else; a mismatch surfaces as a
     * ClassCastException in the first callback that casts it.
     */
    public final Object target;

    /**
     * No check ties the mode to the target's type; any mode other than 0 or 1 falls into the
     * default branches, which treat target as a Set.
     */
    public AnalyticsActivityCallbacks(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    // Reports conversion tracking and the notification open event for intents carrying analytics data.
    public static void trackConversionFromIntent(Intent intent) {
        Bundle extras;
        Bundle bundle = null;
        // getExtras can throw a RuntimeException when the extras cannot be unparcelled; that case
        // is logged and handled as if no analytics bundle were present, so the method then does
        // nothing more.
        try {
            extras = intent.getExtras();
            if (extras != null) {
                bundle = extras.getBundle("gcm.n.analytics_data");
            }
        } catch (RuntimeException e) {
            Log.w("FirebaseMessaging", "Failed trying to get analytics data from Intent extras.", e);
        }
        // Nothing happens unless the analytics bundle exists and its google.c.a.e value is exactly
        // the string "1"; a missing key or any other value, such as "true", skips every step
        // below.
        if (bundle == null ? false : "1".equals(bundle.getString("google.c.a.e"))) {
            if (bundle != null && "1".equals(bundle.getString("google.c.a.tc"))) {
                // The connector is looked up from the default AppRegistry on each call; null means
                // no implementation is registered and takes the warning branch below.
                EventConnector connector = (EventConnector) AppRegistry.getDefault().getComponent(EventConnector.class);
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Received event with track-conversion=true. Setting user property and reengagement event");
                }
                if (connector != null) {
                    // The c_id value, possibly null, is used both as the argument of the h0_2 task
                    // and as the campaign parameter of the logged event.
                    String string = bundle.getString("google.c.a.c_id");
                    EventConnectorImpl connectorImpl = (EventConnectorImpl) connector;
                    // The OriginRules check gates only the client call; the _cmp event below is
                    // still passed to logEvent when the origin or property is disallowed.
                    if (OriginRules.allowsOrigin("fcm") && OriginRules.allowsProperty("fcm", "_ln")) {
                        com.google.android.gms.internal.measurement.r0_2 client = connectorImpl.sdk.client;
                        client.getClass();
                        client.b(new com.google.android.gms.internal.measurement.h0_2(client, string, 2));
                    }
                    // Example: a c_id of abc yields an event bundle with the fixed source and
                    // medium strings and campaign abc, logged under origin fcm with name _cmp.
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("source", "Firebase");
                    bundle2.putString("medium", "notification");
                    bundle2.putString("campaign", string);
                    connectorImpl.logEvent("fcm", "_cmp", bundle2);
                } else {
                    Log.w("FirebaseMessaging", "Unable to set user property for conversion tracking:  analytics library is missing");
                }
            } else if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d("FirebaseMessaging", "Received event with track-conversion=false. Do not set user property");
            }
            // This call runs whenever google.c.a.e is "1", whether or not conversion tracking was
            // requested or a connector was found.
            com.google.firebase.messaging.m_2.a(bundle, "_no");
        }
    }

    private final void skipCreate(Activity activity) {
    }

    private final void skipDestroy(Activity activity) {
    }

    private final void skipPause(Activity activity) {
    }

    private final void skipResume(Activity activity) {
    }

    private final void skipSaveState(Activity activity, Bundle bundle) {
    }

    private final void skipStart(Activity activity) {
    }

    private final void skipStop(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        switch (this.mode) {
            case 0:
                // The hub is reached through the EventSender's service field; every mode-0 branch
                // repeats this cast.
                MeasurementHub measurementHub = (MeasurementHub) ((EventSender) this.target).service;
                // Only RuntimeExceptions are caught and logged; the finally block still forwards
                // the creation to the screen tracker, so it sees every created activity even when
                // referrer handling fails.
                try {
                    ServiceLogger serviceLogger = measurementHub.logger;
                    MeasurementHub.verifyService(serviceLogger);
                    serviceLogger.verbose.log("onActivityCreated");
                    Intent intent = activity.getIntent();
                    if (intent != null) {
                        ((T3_2) S3_2.k.i.zza()).getClass();
                        EndIconClickListener endIconClickListener = measurementHub.config;
                        FeatureFlag flag = FeatureFlags.referralUrlFallback;
                        Uri uri = null;
                        Uri data;
                        // With the referral fallback flag off, only the intent's data Uri is
                        // considered; with it on, a missing or opaque data Uri is replaced by the
                        // parsed com.android.vending.referral_url extra when that extra is
                        // non-empty, and otherwise data ends up null.
                        if (!endIconClickListener.isEnabled(null, flag)) {
                            uri = intent.getData();
                            data = uri;
                        } else {
                            data = intent.getData();
                            if (data == null || !data.isHierarchical()) {
                                BaseBundle extras = intent.getExtras();
                                if (extras != null) {
                                    String string = extras.getString("com.android.vending.referral_url");
                                    if (!TextUtils.isEmpty(string)) {
                                        uri = Uri.parse(string);
                                    }
                                }
                                data = uri;
                            }
                        }
                        // Opaque Uris such as mailto:x are rejected here because
                        // Uri.getQueryParameter throws UnsupportedOperationException on
                        // non-hierarchical Uris.
                        if (data != null && data.isHierarchical()) {
                            MeasurementHub.verifyPresent(measurementHub.utils);
                            String stringExtra = intent.getStringExtra("android.intent.extra.REFERRER_NAME");
                            // The source label is gs only when the REFERRER_NAME extra equals one
                            // of the three listed strings; a null or any other referrer gives
                            // auto.
                            String str = (!"android-app://com.google.android.googlequicksearchbox/https/www.google.com".equals(stringExtra) && !"https://www.google.com".equals(stringExtra) && !"android-app://com.google.appcrawler".equals(stringExtra)) ? "auto" : "gs";
                            String queryParameter = data.getQueryParameter("referrer");
                            // A null saved-state bundle marks a fresh creation rather than a
                            // recreation, and that flag goes into the ReferrerTask with the Uri,
                            // label and referrer query value; a query of referrer=abc gives abc,
                            // and an absent parameter gives null.
                            boolean z = bundle == null;
                            MeasurementCore measurementCore = measurementHub.scheduler;
                            MeasurementHub.verifyService(measurementCore);
                            measurementCore.enqueue(new ReferrerTask(this, z, data, str, queryParameter));
                        }
                    }
                } catch (RuntimeException e) {
                    ServiceLogger serviceLogger2 = measurementHub.logger;
                    MeasurementHub.verifyService(serviceLogger2);
                    serviceLogger2.error.logValue(e, "Throwable caught in onActivityCreated");
                } finally {
                    ScreenTracker screenTracker = measurementHub.screenTracker;
                    MeasurementHub.verifyComponent(screenTracker);
                    screenTracker.handleActivityCreated(activity, bundle);
                }
                return;
            case 1:
                // In mode 1 every callback builds a task from this instance and the callback
                // arguments and hands it to the target's b method, doing no other work on the
                // activity here.
                com.google.android.gms.internal.measurement.g0_2 task = new com.google.android.gms.internal.measurement.g0_2(this, bundle, activity);
                ((com.google.android.gms.internal.measurement.r0_2) this.target).b(task);
                return;
            default:
                // The set holds intents as weak keys, so add returns false for an intent already
                // recorded and each intent is tracked at most once while it stays in the set; null
                // intents are skipped.
                Intent intent2 = activity.getIntent();
                if (intent2 != null && ((Set) this.target).add(intent2)) {
                    // On API level 24 and below the tracking is posted to the main looper as a
                    // ResultMessage with code 18 instead of running inline; above 24 it runs
                    // immediately in this callback.
                    if (Build.VERSION.SDK_INT <= 24) {
                        new Handler(Looper.getMainLooper()).post(new ResultMessage(18, this, intent2));
                        return;
                    } else {
                        trackConversionFromIntent(intent2);
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        switch (this.mode) {
            case 0:
                ScreenTracker screenTracker = ((MeasurementHub) ((EventSender) this.target).service).screenTracker;
                MeasurementHub.verifyComponent(screenTracker);
                // The tracker forgets the activity only if it is the one recorded as resumed,
                // checked under the tracker's lock shared with the resume and pause updates.
                synchronized (screenTracker.lock) {
                    if (activity == screenTracker.resumedActivity) {
                        screenTracker.resumedActivity = null;
                    }
                }
                // Per-activity screen entries are kept only when screen tracking is enabled, so
                // only then is the activity's entry dropped from the screens map.
                if (((MeasurementHub) screenTracker.service).config.isScreenTrackingEnabled()) {
                    screenTracker.screens.remove(activity);
                    return;
                }
                return;
            case 1:
                // The mode-1 callbacks share the p0_2 task class and are told apart by the
                // trailing int: 0 started, 1 resumed, 2 paused, 3 stopped, 4 destroyed.
                com.google.android.gms.internal.measurement.p0_2 task = new com.google.android.gms.internal.measurement.p0_2(this, activity, 4);
                ((com.google.android.gms.internal.measurement.r0_2) this.target).b(task);
                return;
            default:
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        switch (this.mode) {
            case 0:
                ScreenTracker screenTracker = ((MeasurementHub) ((EventSender) this.target).service).screenTracker;
                MeasurementHub.verifyComponent(screenTracker);
                // Both flags change together under the lock, so a reader holding it never sees the
                // activity as resumed and paused at once.
                synchronized (screenTracker.lock) {
                    screenTracker.activityResumed = false;
                    screenTracker.activityPaused = true;
                }
                ((MeasurementHub) screenTracker.service).clock.getClass();
                // The pause time is read once and passed to whichever task is enqueued, so the
                // queued task receives the moment of the pause, not the time it later runs.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // With screen tracking disabled the current screen is just cleared and a
                // ContentHolder with code 1 is queued; with it enabled the activity's screen info
                // is looked up, the current screen moves to previousScreen, and a ScreenSwitchTask
                // carrying that info is queued.
                if (!((MeasurementHub) screenTracker.service).config.isScreenTrackingEnabled()) {
                    screenTracker.currentScreen = null;
                    MeasurementCore measurementCore = ((MeasurementHub) screenTracker.service).scheduler;
                    MeasurementHub.verifyService(measurementCore);
                    measurementCore.enqueue(new ContentHolder(screenTracker, elapsedRealtime, 1));
                } else {
                    ScreenInfo screenInfo = screenTracker.screenFor(activity);
                    screenTracker.previousScreen = screenTracker.currentScreen;
                    screenTracker.currentScreen = null;
                    MeasurementCore measurementCore2 = ((MeasurementHub) screenTracker.service).scheduler;
                    MeasurementHub.verifyService(measurementCore2);
                    measurementCore2.enqueue(new ScreenSwitchTask(screenTracker, screenInfo, elapsedRealtime, 0));
                }
                // Regardless of screen tracking, a ScreenDelayTask with code 1 is queued on every
                // pause; resume queues the same task type with code 0, each with its own
                // elapsedRealtime reading.
                EventTaskRunner eventTaskRunner = ((MeasurementHub) ((EventSender) this.target).service).eventTaskRunner;
                MeasurementHub.verifyComponent(eventTaskRunner);
                ((MeasurementHub) eventTaskRunner.service).clock.getClass();
                long elapsedRealtime2 = SystemClock.elapsedRealtime();
                MeasurementCore measurementCore3 = ((MeasurementHub) eventTaskRunner.service).scheduler;
                MeasurementHub.verifyService(measurementCore3);
                measurementCore3.enqueue(new ScreenDelayTask(eventTaskRunner, elapsedRealtime2, 1));
                return;
            case 1:
                com.google.android.gms.internal.measurement.p0_2 task = new com.google.android.gms.internal.measurement.p0_2(this, activity, 2);
                ((com.google.android.gms.internal.measurement.r0_2) this.target).b(task);
                return;
            default:
                // Removing the intent of a finishing activity lets add succeed again for that
                // intent, so it can be tracked anew by a later creation.
                if (activity.isFinishing()) {
                    ((Set) this.target).remove(activity.getIntent());
                    return;
                }
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        switch (this.mode) {
            case 0:
                EventTaskRunner eventTaskRunner = ((MeasurementHub) ((EventSender) this.target).service).eventTaskRunner;
                MeasurementHub.verifyComponent(eventTaskRunner);
                ((MeasurementHub) eventTaskRunner.service).clock.getClass();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                MeasurementCore measurementCore = ((MeasurementHub) eventTaskRunner.service).scheduler;
                MeasurementHub.verifyService(measurementCore);
                measurementCore.enqueue(new ScreenDelayTask(eventTaskRunner, elapsedRealtime, 0));
                ScreenTracker screenTracker = ((MeasurementHub) ((EventSender) this.target).service).screenTracker;
                MeasurementHub.verifyComponent(screenTracker);
                // The resumed flag is set on every resume, but the resumed activity, the paused
                // flag and the pending-screen reset change only when a different activity resumes
                // than the one recorded; the inner synchronized on the same lock is re-entrant and
                // does not block.
                synchronized (screenTracker.lock) {
                    screenTracker.activityResumed = true;
                    if (activity != screenTracker.resumedActivity) {
                        synchronized (screenTracker.lock) {
                            screenTracker.resumedActivity = activity;
                            screenTracker.activityPaused = false;
                        }
                        if (((MeasurementHub) screenTracker.service).config.isScreenTrackingEnabled()) {
                            screenTracker.pendingScreen = null;
                            MeasurementCore measurementCore2 = ((MeasurementHub) screenTracker.service).scheduler;
                            MeasurementHub.verifyService(measurementCore2);
                            measurementCore2.enqueue(new ScreenResumeTask(screenTracker, 1));
                        }
                    }
                }
                // After the lock is released, disabled tracking copies pendingScreen into
                // currentScreen, queues a ScreenResumeTask with code 0 and returns; enabled
                // tracking instead updates the screen for this activity and queues a ContentHolder
                // with code 0 for the outgoing request.
                if (!((MeasurementHub) screenTracker.service).config.isScreenTrackingEnabled()) {
                    screenTracker.currentScreen = screenTracker.pendingScreen;
                    MeasurementCore measurementCore3 = ((MeasurementHub) screenTracker.service).scheduler;
                    MeasurementHub.verifyService(measurementCore3);
                    measurementCore3.enqueue(new ScreenResumeTask(screenTracker, 0));
                    return;
                }
                screenTracker.updateScreen(activity, screenTracker.screenFor(activity), false);
                OutgoingRequest outgoingRequest = ((MeasurementHub) screenTracker.service).outgoingRequest();
                ((MeasurementHub) outgoingRequest.service).clock.getClass();
                long elapsedRealtime2 = SystemClock.elapsedRealtime();
                MeasurementCore measurementCore4 = ((MeasurementHub) outgoingRequest.service).scheduler;
                MeasurementHub.verifyService(measurementCore4);
                measurementCore4.enqueue(new ContentHolder(outgoingRequest, elapsedRealtime2, 0));
                return;
            case 1:
                com.google.android.gms.internal.measurement.p0_2 task = new com.google.android.gms.internal.measurement.p0_2(this, activity, 1);
                ((com.google.android.gms.internal.measurement.r0_2) this.target).b(task);
                return;
            default:
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        switch (this.mode) {
            case 0:
                ScreenTracker screenTracker = ((MeasurementHub) ((EventSender) this.target).service).screenTracker;
                MeasurementHub.verifyComponent(screenTracker);
                // The screen is saved only when tracking is enabled, the system supplied a state
                // bundle and the activity has a ScreenInfo; id, name and referrer_name go into one
                // nested bundle under the com.google.app_measurement.screen_service key.
                if (((MeasurementHub) screenTracker.service).config.isScreenTrackingEnabled() && bundle != null) {
                    ScreenInfo screenInfo = (ScreenInfo) screenTracker.screens.get(activity);
                    if (screenInfo != null) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putLong("id", screenInfo.id);
                        bundle2.putString("name", screenInfo.name);
                        bundle2.putString("referrer_name", screenInfo.referrerName);
                        bundle.putBundle("com.google.app_measurement.screen_service", bundle2);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Unlike the other mode-1 callbacks, this one calls y0 with 50 on the N_2 holder
                // after handing off the task and merges any non-null bundle it returns into the
                // outgoing state with putAll; a null result leaves the state unchanged.
                com.google.android.gms.internal.measurement.N_2 resultHolder = new com.google.android.gms.internal.measurement.N_2();
                com.google.android.gms.internal.measurement.g0_2 task = new com.google.android.gms.internal.measurement.g0_2(this, activity, resultHolder);
                ((com.google.android.gms.internal.measurement.r0_2) this.target).b(task);
                Bundle savedState = resultHolder.y0(50L);
                if (savedState != null) {
                    bundle.putAll(savedState);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        switch (this.mode) {
            // Start and stop need no mode-0 work; only mode 1 forwards them.
            case 0:
                return;
            case 1:
                com.google.android.gms.internal.measurement.p0_2 task = new com.google.android.gms.internal.measurement.p0_2(this, activity, 0);
                ((com.google.android.gms.internal.measurement.r0_2) this.target).b(task);
                return;
            default:
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                com.google.android.gms.internal.measurement.p0_2 task = new com.google.android.gms.internal.measurement.p0_2(this, activity, 3);
                ((com.google.android.gms.internal.measurement.r0_2) this.target).b(task);
                return;
            default:
                return;
        }
    }

    /**
     * The no-arg form selects the intent-tracking mode with an empty Set backed by a WeakHashMap,
     * so recorded intents are not kept reachable by this set alone.
     */
    public AnalyticsActivityCallbacks() {
        this.mode = 2;
        this.target = Collections.newSetFromMap(new WeakHashMap());
    }
}
