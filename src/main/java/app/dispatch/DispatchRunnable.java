/*
 * Runs one of thirty small tasks (kinds 0 to 28, plus a default branch for any other value),
 * chosen by the integer kind and performed on the owner and payload objects given at construction.
 * run() switches on kind and casts owner and payload to the types that task expects, so a kind
 * paired with the wrong objects fails with ClassCastException when the task runs. Any throwable,
 * checked or not, leaves run() unchanged through rethrow. The tasks cover background work
 * (starting a worker, collecting its result, foreground notifications, an ordered executor's drain
 * loop), measurement startup and service calls, sensor sample upload, activity recreation, and
 * removing text watchers from text fields. Kinds 1 and 16 can post this same object again, and
 * kind 21 keeps the task it is currently running in payload, which toString then reports.
 */
package app.dispatch;

import activity.RecreationCallbacks;
import activity.Recreator;

import analytics.AppIdResolver;
import analytics.AppInfo;
import analytics.AppRecord;
import analytics.ComponentHost;
import analytics.ConditionalProperty;
import analytics.ConfigFlags;
import analytics.ConfigReader;
import analytics.ConsentSettings;
import analytics.ConsentType;
import analytics.Diagnostics;
import analytics.ForegroundUpdate;
import analytics.InitConfig;
import analytics.LocalStore;
import analytics.LogChannel;
import analytics.LoggedValue;
import analytics.LongPref;
import analytics.MeasurementApi;
import app.analytics.MeasurementCore;
import analytics.MeasurementServiceStub;
import analytics.MeasurementStore;
import analytics.MeasurementUtils;
import analytics.PrefsStore;
import analytics.ReferrerClient;
import analytics.ReferrerConnection;
import analytics.RemoteService;
import analytics.ResetChecker;
import analytics.SamplingMonitor;
import analytics.ScheduledTask;
import analytics.ScopedComponent;
import analytics.ScreenInfo;
import analytics.ServiceClient;
import analytics.ServiceConnectionHandler;
import analytics.ServiceTask;
import analytics.SessionController;
import analytics.StatusComponent;
import analytics.StringPref;
import analytics.ThreadCheck;
import analytics.WorkerScheduler;

import binder.RemoteProxy;

import checks.Guards;

import concurrent.OrderedExecutor;

import delay.DeferredScheduler;

import drag.DragHelper;

import endicon.ClearIconDelegate;
import endicon.EndIconHost;
import endicon.TextChangeWatcher;
import endicon.ToggleIconDelegate;

import fontload.LoadRequest;

import fonts.TypefaceListener;

import foreground.ForegroundDispatcher;

import function.ValueSink;

import futures.CancelledMarker;
import futures.CompletableResult;

import intercept.EventHook;

import logging.ErrorReporter;

import network.JsonRequest;

import platform.InstantAppCheck;
import platform.PackageWrappers;

import requests.CacheStage;
import requests.QueuedRequest;

import textwatch.SimpleTextWatcher;

import viewutil.ViewAnimations;
import viewutil.ViewRegistry;

import work.ForegroundDetails;
import work.NotificationUpdater;
import work.WorkLogger;
import work.WorkResult;

import workexec.WorkProcessor;
import workexec.WorkRunner;

import workmodel.WorkDescription;

import workutil.DefaultNotificationUpdater;
import workutil.ForegroundStarter;
import workutil.SerialRunner;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.datastore.preferences.protobuf.A0_2;
import androidx.work.Worker;

import com.google.android.gms.internal.measurement.H_2;
import com.google.android.gms.internal.measurement.J4_2;
import com.google.android.gms.internal.measurement.J_2;
import com.google.android.gms.internal.measurement.K4_2;
import com.google.android.gms.internal.measurement.M3_2;
import com.google.android.gms.internal.measurement.N3_2;
import com.google.android.gms.internal.measurement.V_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.textfield.c_2;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One class serves every kind so that each caller only allocates one object. The meaning of owner
 * and payload depends entirely on kind, so a new kind needs a new case in run() and a constructor
 * call that passes matching objects.
 */
public final class DispatchRunnable implements Runnable {

    // Selects which task run() performs.
    public final int kind;
    /**
     * Set once by the constructors in most kinds. In kind 21 drainQueue overwrites it with the
     * task it is running and sets it back to null afterwards, which is why the field is not final.
     */
    public Object payload;
    /**
     * The object the task acts on. Its expected type differs per kind, for example a WorkRunner
     * for kinds 18 and 19 or an OrderedExecutor for kind 21.
     */
    public final Object owner;

    /**
     * General constructor: the second argument becomes owner and the third becomes payload.
     */
    public DispatchRunnable(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Builds the kind 2 install-referrer task: the connection is the owner and the referrer binder
     * is the payload that case 2 sends its request through.
     */
    public DispatchRunnable(ReferrerConnection connection, J_2 referrerService, ReferrerConnection callbackOwner) {
        this.kind = 2;
        this.owner = connection;
        this.payload = referrerService;
    }

    /**
     * Builds the kind 21 drain worker for an ordered executor. Payload starts as null, so toString
     * reports the executor's state until a task is taken from the queue.
     */
    public DispatchRunnable(OrderedExecutor executor) {
        this.kind = 21;
        this.owner = executor;
    }

    /**
     * Builds the kind 16 settle task: the behavior is the owner and the view being animated is the
     * payload, which case 16 posts this object to again.
     */
    public DispatchRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean z) {
        this.kind = 16;
        this.owner = swipeDismissBehavior;
        this.payload = view;
    }

    /**
     * The argument order differs from the three-argument constructor: the first object becomes
     * payload and the second becomes owner. The boolean only selects this overload and is never
     * stored.
     */
    public DispatchRunnable(int type, Object first, Object second, boolean dummy) {
        this.kind = type;
        this.payload = first;
        this.owner = second;
    }

    /**
     * Kind 18. Waits for the payload future to finish, then starts the worker and links the
     * runner's result future to the future that startWork returns.
     */
    private final void startWorker() {
        // If the result future was already cancelled, nothing is started and the payload future is
        // not waited on.
        if (((WorkRunner) owner).resultFuture.value instanceof CancelledMarker) {
            return;
        }
        // get() blocks until the payload future finishes. If that future failed, its
        // ExecutionException lands in the catch below, so the worker is never started and the
        // failure becomes the runner's result.
        try {
            ((CompletableResult) payload).get();
            WorkLogger.get().debug(WorkRunner.TAG, "Starting work for " + ((WorkRunner) owner).workSpec.workerClassName);
            WorkRunner runner = (WorkRunner) owner;
            // setFuture makes the runner's result follow the worker's own future, so a later
            // success, failure or cancellation of the work passes through to it.
            runner.resultFuture.setFuture(runner.worker.startWork());
        } catch (Throwable error) {
            ((WorkRunner) owner).resultFuture.setException(error);
        }
    }

    /**
     * Kind 19. Reads the finished result of the runner's future, logs how it ended, and always
     * calls finish(), even when reading it threw.
     */
    private final void handleWorkerResult() {
        String workSpecId = (String) payload;
        WorkRunner wrapper = (WorkRunner) owner;
        try {
            WorkResult result = (WorkResult) wrapper.resultFuture.get();
            // A null result is only logged as a failure. wrapper.result keeps whatever value it
            // had before.
            if (result == null) {
                WorkLogger.get().error(WorkRunner.TAG, wrapper.workSpec.workerClassName + " returned a null result. Treating it as a failure.");
            } else {
                WorkLogger.get().debug(WorkRunner.TAG, wrapper.workSpec.workerClassName + " returned a " + result + ".");
                wrapper.result = result;
            }
        } catch (CancellationException e) {
            WorkLogger logger = WorkLogger.get();
            String tag = WorkRunner.TAG;
            String message = workSpecId + " was cancelled";
            // 4 is the value of Log.INFO, so a cancellation is logged only when the logger's
            // minimum level lets info messages through.
            if (((WorkLogger.LevelLogger) logger).minimumLevel <= 4) {
                Log.i(tag, message, e);
            }
        } catch (InterruptedException | ExecutionException e) {
            WorkLogger.get().error(WorkRunner.TAG, workSpecId + " failed because it threw an exception/error", e);
        } finally {
            // Inside finally, so the runner finishes after a success, a null result, a
            // cancellation or an exception alike.
            wrapper.finish();
        }
    }

    /**
     * Kind 21. Runs the drain loop. If an Error escapes, it first puts the executor back into
     * state 1 (IDLE) under the queue lock so that a later worker can claim it, and then rethrows.
     * RuntimeExceptions never reach here because drainQueue catches them for each task.
     */
    private final void resetExecutorState() {
        try {
            drainQueue();
            return;
        } catch (Error error) {
            // Takes the same lock as drainQueue, so the reset cannot interleave with a claim or a
            // poll on another thread.
            synchronized (((OrderedExecutor) owner).queue) {
                ((OrderedExecutor) owner).state = 1;
            }
            throw error;
        }
    }

    /**
     * Kind 22. Finds the work spec for the id in payload, checking the processor's foreground
     * runners first and then the enqueued ones. If that spec has constraints, it starts tracking
     * it in the dispatcher and hands the full set of constrained specs to the constraint tracker.
     */
    private final void reenqueueWorkSpec() {
        WorkProcessor processor = ((ForegroundDispatcher) owner).workManager.processor;
        String workSpecId = (String) payload;
        WorkDescription workSpec;
        // The processor lock covers only the two map lookups and is released before the dispatcher
        // lock is taken, so this method never holds both locks at once.
        synchronized (processor.lock) {
            WorkRunner entry = (WorkRunner) processor.foregroundRunners.get(workSpecId);
            if (entry == null) {
                entry = (WorkRunner) processor.enqueuedRunners.get(workSpecId);
            }
            if (entry != null) {
                workSpec = entry.workSpec;
            } else {
                workSpec = null;
            }
        }
        // An id missing from both maps, or a spec with no constraints, is left untracked and
        // nothing else happens.
        if (workSpec != null && workSpec.hasConstraints()) {
            // Adding to both collections and replacing the tracker's set happen under one lock, so
            // the tracker always gets a set that includes the new spec.
            synchronized (((ForegroundDispatcher) owner).lock) {
                ((ForegroundDispatcher) owner).trackedSpecs.put(A0_2.p(workSpec), workSpec);
                ((ForegroundDispatcher) owner).constrainedSpecs.add(workSpec);
                ForegroundDispatcher dispatcher = (ForegroundDispatcher) owner;
                // replace receives the whole constrained set each time, not only the spec that was
                // just added.
                dispatcher.constraintTracker.replace(dispatcher.constrainedSpecs);
            }
        }
    }

    /**
     * Kind 23. Runs the wrapped task and then asks the serial runner to schedule its next task.
     */
    private final void runAndFinish() {
        try {
            ((Runnable) owner).run();
        } finally {
            // Because this runs in finally, a task that throws still lets the serial queue move
            // on. The exception then continues out of run().
            SerialRunner runner = (SerialRunner) payload;
            synchronized (runner.lock) {
                runner.scheduleNext();
            }
        }
    }

    /**
     * Kind 24. Waits for the worker's foreground details and starts a notification update on the
     * notifier's executor, making the starter's future follow the outcome of that update.
     */
    private final void updateForegroundNotification() {
        if (((ForegroundStarter) owner).future.value instanceof CancelledMarker) {
            return;
        }
        try {
            ForegroundDetails info = (ForegroundDetails) ((CompletableResult) payload).get();
            // A worker marked important must supply foreground details. A null value becomes an
            // IllegalStateException, which the catch below stores as the future's failure.
            if (info == null) {
                String str = "Worker was marked important (" + ((ForegroundStarter) owner).workSpec.workerClassName
                        + ") but did not provide ForegroundInfo";
                throw new IllegalStateException(str);
            }
            WorkLogger.get().debug(ForegroundStarter.TAG, "Updating notification for " + ((ForegroundStarter) owner).workSpec.workerClassName);
            ForegroundStarter starter = (ForegroundStarter) owner;
            CompletableResult future = starter.future;
            NotificationUpdater updater = starter.updater;
            Context context = starter.context;
            UUID id = starter.worker.getId();
            DefaultNotificationUpdater notifier = (DefaultNotificationUpdater) updater;
            // getClass() has no use here except forcing a NullPointerException when the updater is
            // null. That exception also ends up in the future.
            notifier.getClass();
            CompletableResult inner = new CompletableResult();
            // The update task gets its own inner future. The trailing 2 is passed through to
            // ForegroundUpdate unchanged.
            ForegroundUpdate update = new ForegroundUpdate(notifier, inner, id, info, context, 2);
            notifier.taskExecutor.execute(update);
            // Links the starter's future to the inner one, so it completes when the update task on
            // the executor completes, not when this method returns.
            future.setFuture(inner);
        } catch (Throwable t) {
            ((ForegroundStarter) owner).future.setException(t);
        }
    }

    /**
     * Kind 25. Hands the request from the cache stage to its network queue.
     */
    private final void putIntoQueue() {
        try {
            ((CacheStage) owner).networkQueue.put((QueuedRequest) payload);
        } catch (InterruptedException e) {
            // When interrupted, the request is not queued. The interrupt flag is set again so code
            // further up the thread can still see it.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Kind 27. Reads whether the dropdown popup is showing at the moment this task runs, not when
     * it was posted, and hands that state to the end-icon delegate.
     */
    private final void onPopupVisibilityChanged() {
        // The popup state is read once, so both delegate updates below receive the same value.
        boolean showing = ((AutoCompleteTextView) this.payload).isPopupShowing();
        TextChangeWatcher watcher = (TextChangeWatcher) this.owner;
        ((c_2) watcher.delegate).g(showing);
        ((c_2) watcher.delegate).j = showing;
    }

    /**
     * Kind 28. Detaches the delegate's text watcher from the dropdown field given as payload.
     */
    private final void removeDropdownWatcher() {
        TextChangeWatcher watcher = ((c_2) ((EndIconHost) owner).delegate).e;
        ((AutoCompleteTextView) payload).removeTextChangedListener(watcher);
    }

    /**
     * Runs the executor's queued tasks one at a time until the queue is empty. The executor's
     * state values are named in toString: 1 is IDLE and 4 is RUNNING. The first pass claims the
     * executor by moving it to RUNNING and increasing its generation counter. A worker that finds
     * it already RUNNING leaves at once, so only one drain loop runs per executor.
     */
    public void drainQueue() {
        boolean claimed = false;
        boolean interrupted = false;
        try {
            while (true) {
                // Claiming and polling happen under the queue lock, but each task runs after the
                // lock is released, so other threads can keep adding to the queue while a task
                // runs.
                synchronized (((OrderedExecutor) owner).queue) {
                    // The claim is made only on the first pass. Later passes just poll, because
                    // this worker already owns the RUNNING state.
                    if (!claimed) {
                        OrderedExecutor executor = (OrderedExecutor) owner;
                        // Example: two drain workers are posted for one executor. The first sets
                        // state 4 and drains. The second sees 4 here and returns without touching
                        // the queue.
                        if (executor.state == 4) {
                            return;
                        }
                        // The generation counter rises once for each claim, not once for each task
                        // run.
                        executor.generation += 1L;
                        executor.state = 4;
                        claimed = true;
                    }
                    // payload keeps the polled task so that toString can report it while it runs.
                    // When the queue is empty, the executor goes back to IDLE under the same lock
                    // before the worker leaves.
                    if ((payload = (Runnable) ((OrderedExecutor) owner).queue.poll()) == null) {
                        ((OrderedExecutor) owner).state = 1;
                        return;
                    }
                }
                // Clears any interrupt before each task, so one task's interrupt does not leak
                // into the next, while keeping a record that one happened.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) payload).run();
                } catch (RuntimeException e) {
                    // A RuntimeException from one task is logged and the loop goes on with the
                    // next task. Errors are not caught here and reach resetExecutorState.
                    OrderedExecutor.log.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) payload, e);
                } finally {
                    // Cleared after every task, so toString falls back to reporting the executor's
                    // state between tasks.
                    payload = null;
                }
            }
        } finally {
            // Sets the thread's interrupt flag again on every exit if any task had seen it set,
            // including the early return for an executor that is already RUNNING.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Dispatches on kind. Every case casts owner and payload to its own types. The whole switch
     * sits in a try, so any throwable leaves through rethrow unchanged.
     */
    @Override
    public final void run() {
        try {
            switch (this.kind) {
                // Kind 0. Adds a snapshot from each sensor that exists and is switched on in the
                // payload's flags, then builds a request body from the collected samples and sends
                // it. Failures while building or sending are reported and not rethrown.
                case 0:
                    {
                        SignalCollector collector = (SignalCollector) owner;
                        SensorReader accelerometer = collector.accelerometer;
                        JSONObject flags = (JSONObject) payload;
                        // Each sensor is sampled only when its reader is not null and its flag is
                        // true, with a default of false. For example, flags {"ac":true,"mg":true}
                        // and no gyroscope add the accelerometer and magnetometer snapshots.
                        if (accelerometer != null && flags.optBoolean("ac", false)) {
                            collector.samples.put(collector.accelerometer.snapshot());
                        }
                        if (collector.gyroscope != null && flags.optBoolean("gy", false)) {
                            collector.samples.put(collector.gyroscope.snapshot());
                        }
                        if (collector.magnetometer != null && flags.optBoolean("mg", false)) {
                            collector.samples.put(collector.magnetometer.snapshot());
                        }
                        try {
                            // The remote config is created lazily on the shared store the first
                            // time any task needs it, and is reused after that.
                            ConfigStore store = ConfigStore.getInstance();
                            if (store.remoteConfig == null) {
                                store.remoteConfig = new RemoteConfig(store.context, store.settings);
                            }
                            JSONObject sensorConfig = store.remoteConfig.values.optJSONObject("s");
                            boolean encode;
                            // Encoding is chosen only when the "s" object exists and its "r" value
                            // is negative. For example, {"s":{"r":-1}} encodes, while
                            // {"s":{"r":3}}, or no "s" object at all, sends plain JSON.
                            if (sensorConfig != null && sensorConfig.optInt("r", 0) < 0) {
                                encode = true;
                            } else {
                                encode = false;
                            }
                            JSONObject body;
                            // The encoded path hands both the samples and the pairing id to
                            // PayloadEncoder. The plain path puts them into an object under the
                            // keys "pairing_id" and "s".
                            if (encode) {
                                String pairingId = collector.pairingId;
                                body = PayloadEncoder.encode(collector.samples, pairingId);
                            } else {
                                String pairingId = collector.pairingId;
                                JSONArray samples = collector.samples;
                                body = new JSONObject();
                                body.put("pairing_id", pairingId);
                                body.put("s", samples);
                            }
                            // The encode flag goes to the request as well, so the request can tell
                            // which form the body takes.
                            JsonRequest request = new JsonRequest(Endpoints.PRODUCTION_JSON_URL, body, encode,
                                    collector.callback, collector.errorCallback);
                            // getClass() only forces a NullPointerException when the request has
                            // no executor, before send() is called.
                            request.executor.getClass();
                            request.send();
                        } catch (Exception e) {
                            ErrorReporter.report(SignalCollector.class, e);
                        }
                        return;
                    }
                // Kind 1. A scheduled measurement task. On the main thread it posts this same
                // object to the component's scheduler, so the real work always happens off the
                // main thread on a second run.
                case 1:
                    {
                        ((ComponentHost) payload).ensureActive();
                        // ensureActive runs before the thread check, so it happens on both the
                        // main-thread pass and the scheduled pass.
                        if (ThreadCheck.isMainThread()) {
                            ((ComponentHost) payload).scheduler().post(this);
                        } else {
                            // scheduledAt is read and set to zero before executing. A task whose
                            // time was already zero, for example because it was cancelled, is
                            // skipped. A task posted twice executes only once.
                            boolean scheduled = ((ScheduledTask) owner).scheduledAt != 0L;
                            ((ScheduledTask) owner).scheduledAt = 0L;
                            if (scheduled) {
                                ((ScheduledTask) owner).execute();
                            }
                        }
                        return;
                    }
                // Kind 2. Asks the install-referrer binder for this package's referrer over a
                // single transaction, logging a null reply or any exception.
                case 2:
                    {
                        ReferrerConnection connection = (ReferrerConnection) owner;
                        ReferrerClient client = connection.client;
                        J_2 referrerService = (J_2) payload;
                        MeasurementCore core = client.core;
                        WorkerScheduler scheduler = core.workerScheduler;
                        MeasurementCore.requireReady(scheduler);
                        scheduler.verifyThread();
                        // The request bundle carries only the package name of the connection.
                        Bundle request = new Bundle();
                        request.putString("package_name", connection.packageName);
                        try {
                            RemoteProxy proxy = (H_2) referrerService;
                            // The parcel is written, sent with transaction code 1, and the reply
                            // is read back as a Bundle before it is recycled.
                            Parcel data = proxy.obtainParcel();
                            com.google.android.gms.internal.measurement.G_2.c(data, request);
                            Parcel reply = proxy.transact(1, data);
                            Bundle response = (Bundle) com.google.android.gms.internal.measurement.G_2.a(reply,
                                    Bundle.CREATOR);
                            reply.recycle();
                            // A null reply is logged as an error and is not otherwise acted on
                            // here.
                            if (response == null) {
                                Diagnostics diagnostics = core.diagnostics;
                                MeasurementCore.requireReady(diagnostics);
                                diagnostics.error.log("Install Referrer Service returned a null response");
                            }
                        } catch (Exception e) {
                            Diagnostics diagnostics = core.diagnostics;
                            MeasurementCore.requireReady(diagnostics);
                            String message = e.getMessage();
                            diagnostics.error.log(message, "Exception occurred while retrieving the Install Referrer");
                        }
                        WorkerScheduler workerScheduler = core.workerScheduler;
                        MeasurementCore.requireReady(workerScheduler);
                        workerScheduler.verifyThread();
                        throw new IllegalStateException("Unexpected call on client side");
                    }
                // Kind 3. Starts up the measurement core on the worker thread. It creates and
                // registers the status, app info, local store and service client components,
                // initializes utils, prefs and app info, logs setup hints, applies default
                // consent, checks whether the app ids changed and, when uploading is possible,
                // starts the session and queues the first service task. It ends by marking startup
                // as done.
                case 3:
                    {
                        MeasurementCore core = (MeasurementCore) owner;
                        // Everything below touches shared component state, so the worker thread is
                        // checked before any component is created.
                        WorkerScheduler scheduler = core.workerScheduler;
                        MeasurementCore.requireReady(scheduler);
                        scheduler.verifyThread();
                        ConfigReader config = core.config;
                        ((MeasurementCore) config.host).getClass();
                        // Each new component is assigned to its field on core right after it is
                        // started or registered, so later steps in this method can read it through
                        // core.
                        StatusComponent status = new StatusComponent(core);
                        status.start();
                        core.status = status;
                        InitConfig initConfig = (InitConfig) payload;
                        AppInfo appInfo = new AppInfo(core, initConfig.startTime);
                        appInfo.register();
                        core.appInfo = appInfo;
                        LocalStore localStore = new LocalStore(core);
                        localStore.register();
                        core.localStore = localStore;
                        ServiceClient serviceClient = new ServiceClient(core);
                        serviceClient.register();
                        core.serviceClient = serviceClient;
                        MeasurementUtils utils = core.utils;
                        // Utils, prefs and app info each refuse a second initialization with
                        // IllegalStateException, so running this task twice on one core fails at
                        // the utils step.
                        if (utils.initialized) {
                            throw new IllegalStateException("Can't initialize twice");
                        }
                        utils.verifyThread();
                        // The seed comes from SecureRandom and is drawn a second time if the first
                        // draw is zero. If the second draw is also zero, the fallback is only
                        // logged and zero is still stored.
                        Random random = new SecureRandom();
                        long seed = random.nextLong();
                        if (seed == 0L) {
                            seed = random.nextLong();
                            if (seed == 0L) {
                                Diagnostics utilsDiagnostics = ((MeasurementCore) utils.host).diagnostics;
                                MeasurementCore.requireReady(utilsDiagnostics);
                                utilsDiagnostics.internal.log("Utils falling back to Random for random id");
                            }
                        }
                        // onComponentInitialized is called once for utils, once for prefs and once
                        // for app info. The count is checked against expectedComponents further
                        // down.
                        utils.randomSeed.set(seed);
                        MeasurementCore utilsCore = (MeasurementCore) utils.host;
                        utilsCore.onComponentInitialized();
                        utils.initialized = true;
                        PrefsStore prefs = core.prefs;
                        // Prefs opens its SharedPreferences file, records whether it had been
                        // opened before, and then writes has_been_opened so that later startups
                        // read true.
                        if (prefs.initialized) {
                            throw new IllegalStateException("Can't initialize twice");
                        }
                        prefs.preferences = ((MeasurementCore) prefs.host).context
                                .getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
                        // On the very first startup hasBeenOpened stays false for this run even
                        // though true is written just below.
                        prefs.hasBeenOpened = prefs.preferences.getBoolean("has_been_opened", false);
                        if (!prefs.hasBeenOpened) {
                            SharedPreferences.Editor editor = prefs.preferences.edit();
                            editor.putBoolean("has_been_opened", true);
                            editor.apply();
                        }
                        // A negative monitor period from the config flag is clamped to zero. For
                        // example, -5 becomes 0 and 600 stays 600.
                        prefs.monitor = new SamplingMonitor(prefs,
                                Math.max(0L, ((Long) ConfigFlags.monitorPeriod.get(null)).longValue()));
                        ((MeasurementCore) prefs.host).onComponentInitialized();
                        prefs.initialized = true;
                        AppInfo info = core.appInfo;
                        if (info.initialized) {
                            throw new IllegalStateException("Can't initialize twice");
                        }
                        MeasurementCore infoCore = (MeasurementCore) info.host;
                        Context context = infoCore.context;
                        String packageOverride = infoCore.packageOverride;
                        String packageName = context.getPackageName();
                        Context appContext = infoCore.context;
                        PackageManager packageManager = appContext.getPackageManager();
                        Diagnostics diagnostics = infoCore.diagnostics;
                        // These defaults stay in place when the package manager or the package
                        // info is missing: version "Unknown", installer "unknown", and versionCode
                        // Integer.MIN_VALUE.
                        String versionName = "Unknown";
                        String empty = "";
                        String installer = "unknown";
                        int versionCode;
                        // Without a package manager only the package name is known. The installer,
                        // version name, app name lookup and instant-app check are all skipped.
                        if (packageManager == null) {
                            MeasurementCore.requireReady(diagnostics);
                            LoggedValue appId = Diagnostics.wrap(packageName);
                            diagnostics.error.log(appId, "PackageManager is null, app identity information might be inaccurate. appId");
                            versionCode = Integer.MIN_VALUE;
                        } else {
                            try {
                                // If this lookup throws IllegalArgumentException, installer keeps
                                // "unknown", which is not null, so the checks below leave it as it
                                // is.
                                installer = packageManager.getInstallerPackageName(packageName);
                            } catch (IllegalArgumentException e) {
                                MeasurementCore.requireReady(diagnostics);
                                LoggedValue appId = Diagnostics.wrap(packageName);
                                diagnostics.error.log(appId, "Error retrieving app installer package name. appId");
                            }
                            // A null installer is stored as "manual_install", and one specific
                            // installer package name is stored as an empty string. Any other name
                            // is kept as returned.
                            if (installer == null) {
                                installer = "manual_install";
                            } else if ("com.android.vending".equals(installer)) {
                                installer = "";
                            }
                            String appName = "Unknown";
                            try {
                                // appName is used only in the error log when the package cannot be
                                // found. A blank application label becomes "Unknown".
                                PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
                                if (packageInfo != null) {
                                    CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                                    appName = !TextUtils.isEmpty(applicationLabel) ? applicationLabel.toString() : "Unknown";
                                    versionName = packageInfo.versionName;
                                    // packageInfo.versionCode is the older int field. A null
                                    // packageInfo leaves versionCode at Integer.MIN_VALUE.
                                    versionCode = packageInfo.versionCode;
                                } else {
                                    versionCode = Integer.MIN_VALUE;
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                MeasurementCore.requireReady(diagnostics);
                                LoggedValue appId = Diagnostics.wrap(packageName);
                                diagnostics.error.log(appId, appName, "Error retrieving package info. appId, appName");
                                versionCode = Integer.MIN_VALUE;
                            }
                        }
                        info.packageName = packageName;
                        info.installerPackage = installer;
                        info.versionName = versionName;
                        info.versionCode = versionCode;
                        // The certificate hash is set to zero here and is not computed in this
                        // task.
                        info.certificateHash = 0L;
                        String appIdOverride = infoCore.appIdOverride;
                        // The admob id override is used only when it is not empty and the core's
                        // origin is exactly "am".
                        boolean useOverride = !TextUtils.isEmpty(appIdOverride) && "am".equals(infoCore.origin);
                        int collectionState = infoCore.collectionState();
                        // The collection state only chooses the log message and its level here.
                        // Value 0 means enabled. Any value outside 0 to 7 falls to the default
                        // branch, which reports denied storage consent.
                        switch (collectionState) {
                            case 0:
                                MeasurementCore.requireReady(diagnostics);
                                diagnostics.verbose.log("App measurement collection enabled");
                                break;
                            case 1:
                                MeasurementCore.requireReady(diagnostics);
                                diagnostics.info.log("App measurement deactivated via the manifest");
                                break;
                            case 2:
                                MeasurementCore.requireReady(diagnostics);
                                diagnostics.verbose.log("App measurement deactivated via the init parameters");
                                break;
                            case 3:
                                MeasurementCore.requireReady(diagnostics);
                                diagnostics.info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                                break;
                            case 4:
                                MeasurementCore.requireReady(diagnostics);
                                diagnostics.info.log("App measurement disabled via the manifest");
                                break;
                            case 5:
                                MeasurementCore.requireReady(diagnostics);
                                diagnostics.verbose.log("App measurement disabled via the init parameters");
                                break;
                            case 6:
                                MeasurementCore.requireReady(diagnostics);
                                diagnostics.warning.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                                break;
                            case 7:
                                MeasurementCore.requireReady(diagnostics);
                                diagnostics.info.log("App measurement disabled via the global data collection setting");
                                break;
                            default:
                                MeasurementCore.requireReady(diagnostics);
                                diagnostics.info.log("App measurement disabled due to denied storage consent");
                                break;
                        }
                        // Both ids start empty, so a failed lookup below leaves "" instead of a
                        // value from an earlier run.
                        info.googleAppId = "";
                        info.admobAppId = "";
                        // The override is set first but can still be replaced. When a google app
                        // id resolves, the admob_app_id string resource is assigned to admobAppId,
                        // and a missing resource makes it null.
                        if (useOverride) {
                            info.admobAppId = appIdOverride;
                        }
                        try {
                            // An empty or null resolved id is stored as the empty string, so
                            // getGoogleAppId() later gets "" instead of null.
                            String googleAppId = AppIdResolver.resolveGoogleAppId(appContext, packageOverride);
                            info.googleAppId = !TextUtils.isEmpty(googleAppId) ? googleAppId : empty;
                            // The resource lookup uses the package override when one is set, and
                            // otherwise the package that AppIdResolver reports for resources.
                            if (!TextUtils.isEmpty(googleAppId)) {
                                Resources resources = appContext.getResources();
                                int identifier = resources.getIdentifier("admob_app_id", "string",
                                        TextUtils.isEmpty(packageOverride) ? AppIdResolver.resourcePackage(appContext) : packageOverride);
                                String admobAppId;
                                // getIdentifier returns 0 when no such resource exists, so 0 and a
                                // NotFoundException both give a null admob id.
                                if (identifier != 0) {
                                    try {
                                        admobAppId = resources.getString(identifier);
                                    } catch (Resources.NotFoundException e) {
                                        admobAppId = null;
                                    }
                                } else {
                                    admobAppId = null;
                                }
                                info.admobAppId = admobAppId;
                            }
                            // Logged only when collection is enabled. The admob id is shown in
                            // place of the google app id when the google app id is empty.
                            if (collectionState == 0) {
                                MeasurementCore.requireReady(diagnostics);
                                diagnostics.verbose.log(info.packageName, TextUtils.isEmpty(info.googleAppId) ? info.admobAppId : info.googleAppId,
                                        "App measurement enabled for app package, google app id");
                            }
                        } catch (IllegalStateException e) {
                            // An IllegalStateException from the lookup is logged with the package
                            // name. The ids keep whatever values were assigned before the
                            // exception.
                            MeasurementCore.requireReady(diagnostics);
                            LoggedValue appId = Diagnostics.wrap(packageName);
                            diagnostics.error.log(appId, e, "Fetching Google App Id failed with exception. appId");
                        }
                        // Starts as null, so an empty, missing or invalid safelist leaves no
                        // safelist at all.
                        info.safelistedEvents = null;
                        ConfigReader infoConfig = infoCore.config;
                        infoConfig.getClass();
                        // The metadata entry holds the resource id of a string array, not the
                        // event names themselves.
                        Guards.checkNotEmpty("analytics.safelisted_events");
                        BaseBundle metadata = infoConfig.metadataBundle();
                        MeasurementCore configCore = (MeasurementCore) infoConfig.host;
                        Integer resourceId;
                        // A null metadata bundle is logged as an error. A bundle without the key
                        // is treated as no safelist and is not logged.
                        if (metadata == null) {
                            Diagnostics configDiagnostics = configCore.diagnostics;
                            MeasurementCore.requireReady(configDiagnostics);
                            configDiagnostics.error.log("Failed to load metadata: Metadata bundle is null");
                            resourceId = null;
                        } else if (metadata.containsKey("analytics.safelisted_events")) {
                            // getInt returns a primitive that is boxed here, so a present key
                            // always gives a non-null resource id.
                            resourceId = metadata.getInt("analytics.safelisted_events");
                        } else {
                            resourceId = null;
                        }
                        List safelist;
                        // A resource id that does not resolve is logged and results in no
                        // safelist.
                        if (resourceId != null) {
                            try {
                                String[] stringArray = configCore.context.getResources().getStringArray(resourceId);
                                if (stringArray != null) {
                                    safelist = Arrays.asList(stringArray);
                                } else {
                                    safelist = null;
                                }
                            } catch (Resources.NotFoundException e) {
                                Diagnostics configDiagnostics = configCore.diagnostics;
                                MeasurementCore.requireReady(configDiagnostics);
                                configDiagnostics.error.log(e, "Failed to load string array from metadata: resource not found");
                                safelist = null;
                            }
                        } else {
                            safelist = null;
                        }
                        // An empty list is only warned about and is then treated like no safelist.
                        if (safelist != null && safelist.isEmpty()) {
                            MeasurementCore.requireReady(diagnostics);
                            diagnostics.warning.log("Safelisted event list is empty. Ignoring");
                        } else {
                            // The list is only kept when every entry is a valid event name.
                            boolean allValid = true;
                            if (safelist != null) {
                                Iterator iterator = safelist.iterator();
                                while (iterator.hasNext()) {
                                    String eventName = (String) iterator.next();
                                    MeasurementUtils eventUtils = infoCore.utils;
                                    MeasurementCore.requireSetUp(eventUtils);
                                    if (!eventUtils.isValidEventName("safelisted event", eventName)) {
                                        allValid = false;
                                        break;
                                    }
                                }
                            }
                            if (allValid) {
                                info.safelistedEvents = safelist;
                            }
                        }
                        // The instant-app check needs the package manager, so without one the
                        // value stays 0.
                        if (packageManager != null) {
                            info.instantApp = InstantAppCheck.isInstantApp(appContext) ? 1 : 0;
                        } else {
                            info.instantApp = 0;
                        }
                        // Marks the app info component as counted and initialized only after all
                        // of its fields have been set.
                        infoCore.onComponentInitialized();
                        info.initialized = true;
                        Diagnostics coreDiagnostics = core.diagnostics;
                        MeasurementCore.requireReady(coreDiagnostics);
                        // The version check runs before the initialized message, which always logs
                        // the fixed version value 77000.
                        config.checkVersion();
                        Long version = 77000L;
                        LogChannel infoChannel = coreDiagnostics.info;
                        infoChannel.log(version, "App measurement initialized, version");
                        MeasurementCore.requireReady(coreDiagnostics);
                        infoChannel.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                        // The debug-mode hints are shown only when no app id override is set. When
                        // the system property matches the debug package, the message says how to
                        // turn fast debug mode off, and otherwise how to turn it on for this
                        // package.
                        String debugPackage = appInfo.debugPackageName();
                        // An empty debug package always takes the else branch, whose message then
                        // names that empty or null value.
                        if (TextUtils.isEmpty(core.appIdOverride)) {
                            if (TextUtils.isEmpty(debugPackage) ? false : utilsCore.config.systemProperty("debug.firebase.analytics.app").equals(debugPackage)) {
                                MeasurementCore.requireReady(coreDiagnostics);
                                infoChannel.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                            } else {
                                MeasurementCore.requireReady(coreDiagnostics);
                                infoChannel.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                                        .concat(String.valueOf(debugPackage)));
                            }
                        }
                        MeasurementCore.requireReady(coreDiagnostics);
                        coreDiagnostics.debug.log("Debug-level message logging enabled");
                        // A mismatch between the expected and the actual number of initialized
                        // components is only logged as an error. Startup continues and started is
                        // still set to true.
                        int expected = core.expectedComponents;
                        AtomicInteger initializedCount = core.initializedComponents;
                        if (expected != initializedCount.get()) {
                            MeasurementCore.requireReady(coreDiagnostics);
                            Integer expectedCount = core.expectedComponents;
                            Integer actualCount = initializedCount.get();
                            coreDiagnostics.error.log(expectedCount, actualCount, "Not all components initialized");
                        }
                        // started is set before consent and uploads are handled, so code that
                        // checks this flag treats the core as started during the rest of this
                        // task.
                        core.started = true;
                        com.google.android.gms.internal.measurement.b0_2 launchParams = initConfig.launchParams;
                        WorkerScheduler workerScheduler = core.workerScheduler;
                        MeasurementCore.requireReady(workerScheduler);
                        workerScheduler.verifyThread();
                        MeasurementCore.requireSetUp(prefs);
                        ConsentSettings storedConsent = prefs.consentSettings();
                        prefs.verifyThread();
                        SharedPreferences sharedPreferences = prefs.getPreferences();
                        // 100 is the source used when no default consent applies. It is also what
                        // getInt returns when no source has been stored.
                        int consentSource = 100;
                        int storedSource = sharedPreferences.getInt("consent_source", 100);
                        Object configHost = config.host;
                        Boolean allowAdStorage = config.booleanMeta("google_analytics_default_allow_ad_storage");
                        Boolean allowAnalyticsStorage = config.booleanMeta("google_analytics_default_allow_analytics_storage");
                        long startTime = core.startTimeMillis;
                        MeasurementApi api = core.api;
                        ConsentSettings defaults;
                        // The first branch applies when the manifest metadata sets either default
                        // storage flag and prefs allow a source of -10 to override the stored one.
                        // For example, metadata with only ad storage set to false gives
                        // ConsentSettings(false, null), applied with source -10.
                        if ((allowAdStorage != null || allowAnalyticsStorage != null) && prefs.canOverrideConsent(-10)) {
                            defaults = new ConsentSettings(allowAdStorage, allowAnalyticsStorage);
                            consentSource = -10;
                        } else if (!TextUtils.isEmpty(core.requireAppInfo().getGoogleAppId())
                                && (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 30 || storedSource == 30 || storedSource == 40)) {
                            MeasurementCore.requireActive(api);
                            api.applyConsent(ConsentSettings.UNSET, -10, startTime);
                            defaults = null;
                        } else if (TextUtils.isEmpty(core.requireAppInfo().getGoogleAppId()) && launchParams != null) {
                            Bundle consentBundle = launchParams.p;
                            // The second branch above applies when a google app id exists and the
                            // stored source is 0, 10, 30 or 40. It applies UNSET at source -10 and
                            // sets no defaults, so the stored consent is used below.
                            if (consentBundle != null && prefs.canOverrideConsent(30)) {
                                defaults = ConsentSettings.fromBundle(consentBundle);
                                // A bundle that parses to UNSET sets no defaults and leaves the
                                // source at 100.
                                if (!defaults.equals(ConsentSettings.UNSET)) {
                                    consentSource = 30;
                                } else {
                                    defaults = null;
                                }
                            } else {
                                defaults = null;
                            }
                        } else {
                            defaults = null;
                        }
                        // When defaults were picked, they are applied with their source and also
                        // replace the stored consent, which updateConsent then receives.
                        if (defaults != null) {
                            MeasurementCore.requireActive(api);
                            api.applyConsent(defaults, consentSource, startTime);
                            storedConsent = defaults;
                        }
                        // updateConsent runs on every path, with either the stored consent or the
                        // defaults picked above.
                        MeasurementCore.requireActive(api);
                        api.updateConsent(storedConsent);
                        LongPref firstOpenTime = prefs.firstOpenTime;
                        // The first open time is written only when it is still zero, so it keeps
                        // the first startup's time on later runs. The app-id change branch below
                        // resets it.
                        if (firstOpenTime.get() == 0L) {
                            MeasurementCore.requireReady(coreDiagnostics);
                            Long firstOpen = startTime;
                            coreDiagnostics.verbose.log(firstOpen, "Persisting first open");
                            firstOpenTime.set(startTime);
                        }
                        MeasurementCore.requireActive(api);
                        ResetChecker resetChecker = api.resetChecker;
                        // A pending reset is cleared here only when the reset checker is enabled
                        // and reports one as pending.
                        if (resetChecker.isEnabled() && resetChecker.isPending()) {
                            PrefsStore resetPrefs = resetChecker.core.prefs;
                            MeasurementCore.requireSetUp(resetPrefs);
                            resetPrefs.pendingReset.set(null);
                        }
                        // When uploading is not possible and measurement is enabled, each missing
                        // requirement is logged before the final error. When measurement is
                        // disabled, nothing is logged. In both cases startupDone is still set at
                        // the end.
                        if (!core.canUpload()) {
                            // Both network permissions are checked separately, so each missing one
                            // gets its own error line.
                            if (core.isEnabled()) {
                                MeasurementCore.requireSetUp(utils);
                                if (!utils.hasPermission("android.permission.INTERNET")) {
                                    MeasurementCore.requireReady(coreDiagnostics);
                                    coreDiagnostics.error.log("App is missing INTERNET permission");
                                }
                                if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                                    MeasurementCore.requireReady(coreDiagnostics);
                                    coreDiagnostics.error.log("App is missing ACCESS_NETWORK_STATE permission");
                                }
                                Context coreContext = core.context;
                                // Instant apps, and configs where the service is disabled, skip
                                // the receiver and service registration checks.
                                if (!PackageWrappers.forContext(coreContext).isInstantApp() && !config.isServiceDisabled()) {
                                    if (!MeasurementUtils.isReceiverEnabled(coreContext)) {
                                        MeasurementCore.requireReady(coreDiagnostics);
                                        coreDiagnostics.error.log("AppMeasurementReceiver not registered/enabled");
                                    }
                                    if (!MeasurementUtils.isServiceEnabled(coreContext)) {
                                        MeasurementCore.requireReady(coreDiagnostics);
                                        coreDiagnostics.error.log("AppMeasurementService not registered/enabled");
                                    }
                                }
                                MeasurementCore.requireReady(coreDiagnostics);
                                coreDiagnostics.error.log("Uploading is not possible. App measurement disabled");
                            }
                        } else {
                            // The utils component is reached under a second name. It is set up and
                            // used for the app id check and the remote-config class lookup below.
                            ScopedComponent component = utils;
                            boolean noGoogleAppId = TextUtils.isEmpty(core.requireAppInfo().getGoogleAppId());
                            StringPref appInstanceId = prefs.appInstanceId;
                            // The labeled block is left early only when both the google app id and
                            // the admob id are empty. Then nothing is compared or stored.
                            checkAppIds: {
                                // With a google app id present, the admob id is not checked here
                                // and the comparison runs.
                                if (noGoogleAppId) {
                                    AppInfo current = core.requireAppInfo();
                                    current.checkInitialized();
                                    if (TextUtils.isEmpty(current.admobAppId)) {
                                        break checkAppIds;
                                    }
                                }
                                MeasurementCore.requireSetUp(component);
                                String googleAppId = core.requireAppInfo().getGoogleAppId();
                                prefs.verifyThread();
                                String storedGoogleAppId = prefs.getPreferences().getString("gmp_app_id", null);
                                AppInfo current = core.requireAppInfo();
                                current.checkInitialized();
                                String admobAppId = current.admobAppId;
                                prefs.verifyThread();
                                // The current ids are compared with the gmp_app_id and
                                // admob_app_id values stored in prefs. When they differ, all prefs
                                // are wiped except measurement_enabled, the local database is
                                // reset, the service connection is restarted, the first open time
                                // is set to this startup, and the app instance id is cleared.
                                if (MeasurementUtils.appIdChanged(googleAppId, storedGoogleAppId, admobAppId, prefs.getPreferences().getString("admob_app_id", null))) {
                                    MeasurementCore.requireReady(coreDiagnostics);
                                    coreDiagnostics.info.log("Rechecking which service to use due to a GMP App Id change");
                                    prefs.verifyThread();
                                    prefs.verifyThread();
                                    // measurement_enabled is read before the clear, and null means
                                    // the key was absent, so an absent key stays absent after the
                                    // wipe.
                                    Boolean measurementEnabled;
                                    if (prefs.getPreferences().contains("measurement_enabled")) {
                                        measurementEnabled = prefs.getPreferences().getBoolean("measurement_enabled", true);
                                    } else {
                                        measurementEnabled = null;
                                    }
                                    // apply() updates the in-memory preferences at once, so the
                                    // restore below runs against the cleared map and only
                                    // measurement_enabled comes back.
                                    SharedPreferences.Editor editor = prefs.getPreferences().edit();
                                    editor.clear();
                                    editor.apply();
                                    if (measurementEnabled != null) {
                                        prefs.verifyThread();
                                        SharedPreferences.Editor restoreEditor = prefs.getPreferences().edit();
                                        restoreEditor.putBoolean("measurement_enabled", measurementEnabled);
                                        restoreEditor.apply();
                                    }
                                    // The database reset and the service disconnect and reconnect
                                    // happen after the prefs are cleared.
                                    core.requireLocalStore().resetDatabase();
                                    core.serviceClient.disconnect();
                                    core.serviceClient.connectIfNeeded();
                                    // Resets the first open time to this startup, so it counts
                                    // from now after the app id change.
                                    firstOpenTime.set(startTime);
                                    appInstanceId.set(null);
                                }
                                // The current ids are stored whether or not they changed, so the
                                // next startup compares against them.
                                String newGoogleAppId = core.requireAppInfo().getGoogleAppId();
                                prefs.verifyThread();
                                SharedPreferences.Editor editor = prefs.getPreferences().edit();
                                editor.putString("gmp_app_id", newGoogleAppId);
                                editor.apply();
                                AppInfo latest = core.requireAppInfo();
                                latest.checkInitialized();
                                String newAdmobAppId = latest.admobAppId;
                                prefs.verifyThread();
                                SharedPreferences.Editor admobEditor = prefs.getPreferences().edit();
                                admobEditor.putString("admob_app_id", newAdmobAppId);
                                admobEditor.apply();
                            }
                            // Without analytics storage consent the stored app instance id is
                            // cleared, and the API below then receives null.
                            if (!prefs.consentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                                appInstanceId.set(null);
                            }
                            MeasurementCore.requireActive(api);
                            // Copies the stored app instance id, or null, into the API's in-memory
                            // reference.
                            String instanceId = appInstanceId.get();
                            api.appInstanceId.set(instanceId);
                            ((N3_2) M3_2.k.i.zza()).getClass();
                            // When the remote-config flag is on and the remote config class cannot
                            // be loaded, stored rollout state is cleared and logged. An empty
                            // rollout state is left as it is.
                            if (config.isFlagEnabled(null, ConfigFlags.remoteConfigCheck)) {
                                MeasurementCore.requireSetUp(component);
                                // Only ClassNotFoundException is caught. A class that loads means
                                // rollouts are kept.
                                try {
                                    ((MeasurementCore) component.host).context.getClassLoader()
                                            .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                                } catch (ClassNotFoundException e) {
                                    StringPref rollouts = prefs.rolloutState;
                                    if (!TextUtils.isEmpty(rollouts.get())) {
                                        MeasurementCore.requireReady(coreDiagnostics);
                                        coreDiagnostics.internal.log("Remote config removed with active feature rollouts");
                                        rollouts.set(null);
                                    }
                                }
                            }
                            // With no google app id and no admob id, startup is marked done and
                            // the session, deferred-collection and service steps below are
                            // skipped.
                            if (TextUtils.isEmpty(core.requireAppInfo().getGoogleAppId())) {
                                AppInfo current = core.requireAppInfo();
                                current.checkInitialized();
                                if (TextUtils.isEmpty(current.admobAppId)) {
                                    prefs.startupDone.set(true);
                                    return;
                                }
                            }
                            // The enabled state is read once and used both for the
                            // deferred-collection default and to decide whether onEnabled is
                            // called.
                            boolean enabled = core.isEnabled();
                            SharedPreferences rawPreferences = prefs.preferences;
                            // The deferred flag is written only when prefs have never stored it
                            // and the config gives no default. It becomes the opposite of enabled,
                            // so a disabled app starts with collection deferred.
                            if ((rawPreferences == null ? true : !rawPreferences.contains("deferred_analytics_collection")) && !config.hasDeferredDefault()) {
                                prefs.setDeferredCollection(!enabled);
                            }
                            // onEnabled runs only when measurement is enabled. The session tracker
                            // below is started either way.
                            if (enabled) {
                                MeasurementCore.requireActive(api);
                                api.onEnabled();
                            }
                            SessionController sessionController = core.sessionController;
                            MeasurementCore.requireActive(sessionController);
                            sessionController.tracker.onStart();
                            // Asks the service client for the app instance id, passing a new empty
                            // reference.
                            core.requireServiceClient().fetchAppInstanceId(new AtomicReference<>());
                            ServiceClient client = core.requireServiceClient();
                            Bundle lastBundle = prefs.lastLaunchBundle.get();
                            client.verifyThread();
                            client.checkInitialized();
                            AppRecord record = client.buildAppRecord(false);
                            // Builds an app record and hands it, together with the last launch
                            // bundle, to the service client as a task with code 6. runOrQueue
                            // either runs it now or queues it.
                            client.runOrQueue(new ServiceTask(client, record, lastBundle, 6));
                        }
                        // Reached on every path through this case except the early return, which
                        // sets the same flag itself.
                        prefs.startupDone.set(true);
                        return;
                    }
                // Kind 4. Applies or clears a conditional user property in the store. A property
                // without a value is cleared and one with a value is set.
                case 4:
                    {
                        MeasurementStore store = ((MeasurementServiceStub) owner).store;
                        store.ensureInitialized();
                        ConditionalProperty property = (ConditionalProperty) payload;
                        // A null value means removal. Both branches need an app record, and an
                        // unknown app id does nothing.
                        if (property.property.getValue() == null) {
                            store.getClass();
                            String appId = property.appId;
                            Guards.checkNotNull(appId);
                            AppRecord record = store.loadAppRecord(appId);
                            // The app id must not be null, or checkNotNull rejects it before the
                            // record lookup.
                            if (record != null) {
                                store.clearConditionalProperty(property, record);
                            }
                        } else {
                            store.getClass();
                            String appId = property.appId;
                            Guards.checkNotNull(appId);
                            AppRecord record = store.loadAppRecord(appId);
                            if (record != null) {
                                store.setConditionalProperty(property, record);
                            }
                        }
                        return;
                    }
                // Kind 5. Finds the current session id and returns it through the callback in
                // payload, or returns null.
                case 5:
                    {
                        ScopedComponent api = (MeasurementApi) owner;
                        SessionController sessionController = ((MeasurementCore) api.host).sessionController;
                        MeasurementCore.requireActive(sessionController);
                        ((K4_2) J4_2.k.i.zza()).getClass();
                        MeasurementCore sessionCore = (MeasurementCore) sessionController.host;
                        boolean sessionIdEnabled = sessionCore.config.isFlagEnabled(null, ConfigFlags.sessionIdEnabled);
                        Diagnostics diagnostics = sessionCore.diagnostics;
                        Long sessionId;
                        // An id is returned only when the session-id flag is on, analytics storage
                        // is granted, the session has not expired at the current time, and the
                        // stored id is not zero. For example, a stored id of 0 gives null.
                        if (sessionIdEnabled) {
                            PrefsStore prefs = sessionCore.prefs;
                            MeasurementCore.requireSetUp(prefs);
                            if (!prefs.consentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                                MeasurementCore.requireReady(diagnostics);
                                diagnostics.warning.log("Analytics storage consent denied; will not get session id");
                                sessionId = null;
                            } else {
                                MeasurementCore.requireSetUp(prefs);
                                sessionCore.clock.getClass();
                                // The expiry check uses System.currentTimeMillis() taken right
                                // here, after the clock was checked for null.
                                if (!prefs.isSessionExpired(System.currentTimeMillis())) {
                                    MeasurementCore.requireSetUp(prefs);
                                    // Zero is treated as no session, not as a real id.
                                    if (prefs.sessionId.get() != 0L) {
                                        MeasurementCore.requireSetUp(prefs);
                                        sessionId = prefs.sessionId.get();
                                    } else {
                                        sessionId = null;
                                    }
                                } else {
                                    sessionId = null;
                                }
                            }
                        } else {
                            MeasurementCore.requireReady(diagnostics);
                            diagnostics.warning.log("getSessionId has been disabled.");
                            sessionId = null;
                        }
                        MeasurementCore apiCore = (MeasurementCore) api.host;
                        V_2 callback = (V_2) payload;
                        // A found id goes to the callback through utils. Every other outcome calls
                        // the callback with null, and a RemoteException from that call is only
                        // logged.
                        if (sessionId != null) {
                            MeasurementUtils utils = apiCore.utils;
                            MeasurementCore.requireSetUp(utils);
                            utils.returnLong(callback, sessionId);
                        } else {
                            try {
                                callback.d0(null);
                            } catch (RemoteException e) {
                                Diagnostics apiDiagnostics = apiCore.diagnostics;
                                MeasurementCore.requireReady(apiDiagnostics);
                                apiDiagnostics.error.log(e, "getSessionId failed with exception");
                            }
                        }
                        return;
                    }
                // Kind 6. Sets measurement enabled to the boxed payload value, passing true as the
                // second argument.
                case 6:
                    ((MeasurementApi) owner).setMeasurementEnabled((Boolean) payload, true);
                    return;
                // Kind 7. Sends the current screen to the bound remote service. With no service
                // bound, it logs an error and sends nothing.
                case 7:
                    {
                        ServiceClient client = (ServiceClient) owner;
                        RemoteService service = client.service;
                        MeasurementCore clientCore = (MeasurementCore) client.host;
                        if (service == null) {
                            Diagnostics diagnostics = clientCore.diagnostics;
                            MeasurementCore.requireReady(diagnostics);
                            diagnostics.error.log("Failed to send current screen to service");
                        } else {
                            try {
                                ScreenInfo screen = (ScreenInfo) payload;
                                // A null screen is sent as id 0 with null name and class, which
                                // tells the service there is no screen.
                                if (screen == null) {
                                    service.setCurrentScreen(0L, null, null, clientCore.context.getPackageName());
                                } else {
                                    service.setCurrentScreen(screen.id, screen.name, screen.className, clientCore.context.getPackageName());
                                }
                                // The timeout is reset only after a successful call. A
                                // RemoteException is logged and does not reset it.
                                client.resetTimeout();
                            } catch (RemoteException e) {
                                Diagnostics diagnostics = ((MeasurementCore) client.host).diagnostics;
                                MeasurementCore.requireReady(diagnostics);
                                diagnostics.error.log(e, "Failed to send current screen to the service");
                            }
                        }
                        return;
                    }
                // Kind 8. Passes the handler's client and the disconnected component name to the
                // client's disconnect handling.
                case 8:
                    ServiceClient.onDisconnected(((ServiceConnectionHandler) owner).client, (ComponentName) payload);
                    return;
                // Kind 9. Adds the owner task to the store's pending list, creating the list on
                // first use, and then processes the pending tasks on the store's thread.
                case 9:
                    {
                        MeasurementStore store = (MeasurementStore) payload;
                        store.ensureInitialized();
                        store.scheduler().verifyThread();
                        // The list is created lazily, so a store that never queues a task never
                        // allocates it.
                        if (store.pendingTasks == null) {
                            store.pendingTasks = new ArrayList<>();
                        }
                        // Note the roles here: owner is the task and payload is the store,
                        // matching the four-argument constructor's order.
                        store.pendingTasks.add((Runnable) owner);
                        store.processPending();
                        return;
                    }
                // Kind 10. Installs an event hook on the measurement API.
                case 10:
                    {
                        MeasurementApi api = ((AppMeasurementDynamiteService) owner).f.api;
                        MeasurementCore.requireActive(api);
                        EventHook hook = (EventHook) payload;
                        api.verifyThread();
                        api.checkInitialized();
                        EventHook current = api.eventHook;
                        // A hook can be installed only when none is set yet, or when the same hook
                        // is set again. For example, with hook A installed, setting A passes,
                        // while setting B or null fails the state check.
                        if (hook != current) {
                            Guards.checkState("EventInterceptor already set.", current == null);
                        }
                        api.eventHook = hook;
                        return;
                    }
                // Kind 11. Records the owner activity as the one being recreated on the callbacks
                // object.
                case 11:
                    ((RecreationCallbacks) payload).recreatingActivity = owner;
                    return;
                // Kind 12. Unregisters the recreation callbacks from the application.
                case 12:
                    ((Application) payload).unregisterActivityLifecycleCallbacks((RecreationCallbacks) owner);
                    return;
                // Kind 13. Stops the owner activity through reflection on the payload object,
                // passing false and, when available, the reason "AppCompat recreation".
                case 13:
                    try {
                        // The method that takes a reason is preferred. The older performStop
                        // without a reason is used only when it was not found.
                        Method stopWithReason = Recreator.performStopWithReason;
                        if (stopWithReason != null) {
                            stopWithReason.invoke(payload, owner, Boolean.FALSE, "AppCompat recreation");
                        } else {
                            Recreator.performStop.invoke(payload, owner, Boolean.FALSE);
                        }
                    } catch (RuntimeException e) {
                        // Only a plain RuntimeException whose message starts with "Unable to stop"
                        // is rethrown. Subclasses and other RuntimeExceptions are dropped without
                        // logging.
                        if (e.getClass() == RuntimeException.class && e.getMessage() != null
                                && e.getMessage().startsWith("Unable to stop")) {
                            throw e;
                        }
                    } catch (Throwable t) {
                        // Any other throwable, such as a reflection failure, is logged and not
                        // rethrown.
                        Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                    }
                    return;
                // Kind 14. Delivers the loaded typeface to the request's listener, if it has one.
                case 14:
                    {
                        TypefaceListener listener = ((LoadRequest) payload).listener;
                        // A request without a listener is skipped silently.
                        if (listener != null) {
                            listener.onTypefaceLoaded((Typeface) owner);
                        }
                        return;
                    }
                // Kind 15. Passes the owner object to the value sink in payload.
                case 15:
                    ((ValueSink) payload).accept(owner);
                    return;
                // Kind 16. Moves the swipe animation one step and posts itself again for the next
                // animation frame while the drag helper is still settling.
                case 16:
                    {
                        DragHelper dragHelper = ((SwipeDismissBehavior) owner).a;
                        // The loop stops once continueSettling returns false, or right away when
                        // the behavior has no drag helper.
                        if (dragHelper != null && dragHelper.continueSettling()) {
                            WeakHashMap viewInfo = ViewRegistry.map;
                            // Posts this same object again, so each frame runs kind 16 once more
                            // with the same behavior and view.
                            ViewAnimations.postOnAnimation((View) payload, this);
                        }
                        return;
                    }
                // Kind 17. Always fails the payload future with an IllegalStateException saying
                // the worker gives no foreground info for expedited work.
                case 17:
                    try {
                        ((Worker) owner).getClass();
                        // Throwing and catching right away routes the failure through
                        // setException, so waiters on the future see it as the result.
                        throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for \n `getForegroundInfo()`");
                    } catch (Throwable t) {
                        ((CompletableResult) payload).setException(t);
                        return;
                    }
                case 18:
                    startWorker();
                    return;
                case 19:
                    handleWorkerResult();
                    return;
                // Kind 20. Logs the spec id and hands the work spec to the deferred scheduler's
                // own scheduler.
                case 20:
                    {
                        WorkLogger logger = WorkLogger.get();
                        String tag = DeferredScheduler.TAG;
                        WorkDescription workSpec = (WorkDescription) payload;
                        logger.debug(tag, "Scheduling work " + workSpec.id);
                        ((DeferredScheduler) owner).scheduler.schedule(workSpec);
                        return;
                    }
                // Kinds 21 to 28 are handled in the helper methods above.
                case 21:
                    resetExecutorState();
                    return;
                case 22:
                    reenqueueWorkSpec();
                    return;
                case 23:
                    runAndFinish();
                    return;
                case 24:
                    updateForegroundNotification();
                    return;
                case 25:
                    putIntoQueue();
                    return;
                // Kind 26. Removes the clear-icon delegate's text watcher from the edit text in
                // payload.
                case 26:
                    {
                        SimpleTextWatcher watcher = ((ClearIconDelegate) ((EndIconHost) owner).delegate).watcher;
                        ((EditText) payload).removeTextChangedListener(watcher);
                        return;
                    }
                case 27:
                    onPopupVisibilityChanged();
                    return;
                case 28:
                    removeDropdownWatcher();
                    return;
                // Covers every kind not listed above, including values past 28. It removes the
                // toggle-icon delegate's text watcher from the edit text in payload.
                default:
                    {
                        TextChangeWatcher watcher = ((ToggleIconDelegate) ((EndIconHost) owner).delegate).watcher;
                        ((EditText) payload).removeTextChangedListener(watcher);
                        return;
                    }
            }
        } catch (Throwable thrown) {
            // The throwable goes back out as it was, so callers see the same exception type a task
            // threw, not a wrapper.
            throw rethrow(thrown);
        }
    }

    /**
     * For kind 21, describes the drain worker by the task it is running or, between tasks, by the
     * executor's state name. Every other kind uses Object's default text.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 21:
                {
                    // payload is non-null only while drainQueue is running a task, because it is
                    // cleared after each one.
                    Runnable running = (Runnable) payload;
                    String result;
                    if (running != null) {
                        result = "SequentialExecutorWorker{running=" + running + "}";
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append("SequentialExecutorWorker{state=");
                        String state;
                        // State 1 is IDLE, 2 is QUEUING, 3 is QUEUED and 4 is RUNNING. drainQueue
                        // itself only sets 1 and 4.
                        switch (((OrderedExecutor) owner).state) {
                            case 1:
                                state = "IDLE";
                                break;
                            case 2:
                                state = "QUEUING";
                                break;
                            case 3:
                                state = "QUEUED";
                                break;
                            case 4:
                                state = "RUNNING";
                                break;
                            // Any other state value prints the text "null".
                            default:
                                state = "null";
                                break;
                        }
                        result = sb.append(state).append("}").toString();
                    }
                    return result;
                }
            default:
                return super.toString();
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic types are erased at run time, so this cast checks nothing and the original
        // throwable is thrown as it is. The RuntimeException return type lets callers write throw
        // rethrow(t).
        throw (T) thrown;
    }
}
