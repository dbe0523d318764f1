package app.dispatch2

import android.location.Location
import android.os.Handler
import android.os.Looper

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.a_2

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BaseImplementation
import com.google.android.gms.common.api.internal.ConnectionCallbacks
import com.google.android.gms.common.api.internal.OnConnectionFailedListener
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.location.LastLocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

import app.accessibility.CommandArguments
import app.accessibility.ViewCommand
import app.crash.ExceptionHandlerHolder
import app.crash.PendingReportTask
import app.crash.SettingsHolder
import app.crash.TaskAwaiter
import app.crash.UncaughtExceptionListener
import app.encoding.ValueEncoder
import app.inject.CachedProvider
import app.json.JsonEncoderConfig
import app.json.JsonEncoderContext
import app.lifecycle.DeferredDelegateHelper
import app.lifecycle.ManagedDelegate
import app.logging.Logs
import app.math.ItemAddedCallback
import app.order2.OrderDialogFragment
import app.order2.OrderDialogFragment2
import app.order2.OrderSummaryFragment
import app.providers.ContextValueProvider
import app.services.ClientConnectionCallbacks
import app.services.ClientConnectionFailedListener
import app.services.ServiceRegistry
import app.settings.AppSettings
import app.settings.DefaultSettingsTransform
import app.settings.SettingsJsonTransform
import app.settings.SettingsSource
import app.settings.SettingsTransformV3
import app.support.TargetHolder
import app.tasks2.TaskHandlerCallback
import app.transport.ContextProvider
import app.transport.DefaultProvider
import app.transport.RegistryProvider
import app.worker.CrashlyticsController

import location.internal.ApiStatusHolder
import location.internal.CachedEventRecord
import location.internal.LocationManagerProxy
import location.internal.LocationServiceClient
import location.internal.ParcelUtil
import location.internal.ServiceProxy
import location.internal.SettingsResultCallback
import location.internal.TaskStatusHolder

// One object serves several callback interfaces; `kind` selects what the shared methods do.
class DispatchAdapter(
    @JvmField val kind: Int,
    @JvmField var delegate: Any?,
) : ActionBarToggleDelegate, ClientConnectionCallbacks, ClientConnectionFailedListener, ValueEncoder,
    UncaughtExceptionListener, SuccessContinuation<AppSettings?, Void?>, ViewCommand, OnCompleteListener<Any?>,
    RemoteCall<LocationServiceClient, TaskCompletionSource<Any?>> {
    companion object {
        @JvmField
        var instance: DispatchAdapter? = null
    }

    /**
     * This builds a kind-16 adapter whose delegate is a chain of cached providers. Each provider
     * wraps the one built before it, so the order of these lines matters.
     */
    constructor(context: android.content.Context) : this(16, null) {
        val logger = ContextValueProvider(context, 3)
        val strategy = CachedProvider.of(DefaultProvider.instance)
        val defaultSettings = CachedProvider.of(ContextProvider(logger, strategy))
        delegate = CachedProvider.of(RegistryProvider(defaultSettings))
    }

    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            12 -> {
                delegate = Any()
                // The handler itself is not kept.
                Handler(Looper.getMainLooper(), TaskHandlerCallback(5, this))
            }
            else -> {}
        }
    }

    /**
     * Kind 6 pairs with the crash-time branch of then, which reads the PendingReportTask from
     * delegate.
     */
    constructor(
        g: PendingReportTask,
        s: String,
    ): this(kind = 6, delegate = g)

    /**
     * No connection hint is forwarded, so the wrapped callback always receives null.
     */
    override fun onConnected() {
        (delegate as ConnectionCallbacks).onConnected(null)
    }

    /**
     * Kind 18 reads the last location, 19 sets a mock location and 21 removes geofences by id.
     * Every other kind sends a location settings request.
     */
    override fun accept(client: LocationServiceClient, source: TaskCompletionSource<Any?>) {
        when (kind) {
            18 -> client.getLastLocation(delegate as LastLocationRequest?, source)

            19 -> client.setMockLocation(delegate as Location?, source)

            21 -> {
                @Suppress("UNCHECKED_CAST")
                val ids = delegate as List<String>?
                ServiceRegistry.checkNotNull(ids, "geofence can't be null.")
                // The null check runs first, so the !! here cannot fail. An empty id list is
                // rejected before any geofence removal is sent.
                ServiceRegistry.checkArgument(!ids!!.isEmpty(), "Geofences must contains at least one id.")
                client.removeGeofences(CachedEventRecord(ids, null, ""), source)
            }

            else -> {
                val request = delegate as LocationSettingsRequest?
                ServiceRegistry.checkArgument(
                    request != null,
                    "locationSettingsRequest can't be null"
                )
                // The parcel is written in a fixed order: the settings request, then the callback
                // binder, then a null string. Whatever reads transaction 63 depends on that order,
                // so it must not change.
                val proxy: ServiceProxy = client.getService() as LocationManagerProxy
                val callback = SettingsResultCallback(source)
                val pc = proxy.obtainParcel()
                ParcelUtil.writeParcelable(pc, request)
                pc.writeStrongBinder(callback.asBinder())
                pc.writeString(null)
                proxy.transact(63, pc)
            }
        }
    }

    /**
     * An IOException is swallowed, and then whatever reached the writer so far is returned, which
     * may be partial or empty. The context is closed before its writer is flushed.
     */
    override fun toJsonString(value: kotlin.Any?): String {
        val w = java.io.StringWriter()
        try {
            val config = delegate as JsonEncoderConfig
            val encoderContext = JsonEncoderContext(w, config.encoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls)
            encoderContext.add(value)
            encoderContext.close()
            encoderContext.writer.flush()
        } catch (e: java.io.IOException) {
        }
        return w.toString()
    }

    override fun setActionBarIndicator(drawable: android.graphics.drawable.Drawable?, contentDescriptionRes: Int) {
                    (delegate as android.app.Activity).actionBar?.run {
                        MissingPointsCallback.setHomeAsUpIndicator(this, drawable)
                        MissingPointsCallback.setHomeActionContentDescription(this, contentDescriptionRes)
                    }
    }

    override fun isActionBarHomeEnabled(): Boolean {
        // The result is true only when the DISPLAY_HOME_AS_UP bit is set. With no action bar the
        // result is false.
        return (delegate as android.app.Activity).actionBar?.run { 0 != displayOptions and android.app.ActionBar.DISPLAY_HOME_AS_UP } ?: false
    }

    /**
     * The delegate is set before the pending actions run, so they see it. The list is cleared
     * afterwards so no action runs twice, and the saved state is dropped once replayed.
     */
    fun flushPendingCallbacks(createdDelegate: ManagedDelegate?) {
        val helper = delegate as DeferredDelegateHelper
        helper.delegate = createdDelegate
        helper.pendingActions.forEach { it.execute() }
        helper.pendingActions.clear()
        helper.savedState = null
    }

    override fun getThemeUpIndicator(): android.graphics.drawable.Drawable? {
        val oa = actionBarContext().obtainStyledAttributes(null,
            intArrayOf(android.R.attr.homeAsUpIndicator),
            android.R.attr.actionBarStyle,
            0
        )
        val result = oa.getDrawable(0)
        // The typed array is recycled only after the drawable has been read from it.
        oa.recycle()
        return result
    }

    override fun closeDrawerIfOpen(view: android.view.View?, arguments: CommandArguments?): Boolean {
        val drawLay: DrawerLayout = delegate as DrawerLayout
        // The drawer call is made and true returned only when both checks on the view pass.
        // Otherwise nothing changes and false is returned.
        if (DrawerLayout.n(view) && drawLay.i(view) != 2) {
            drawLay.b(view)
            return true
        }
        return false
    }

    override fun setActionBarTitleRes(resId: Int) {
        (delegate as android.app.Activity).actionBar?.run {
            MissingPointsCallback.setHomeActionContentDescription(this, resId)
        }
    }

    fun dismissAndShowFragment(context: android.content.Context) {
        when (kind) {
            14 -> {
                val aci = delegate as OrderDialogFragment
                // The dialog is dismissed before the summary fragment replaces the container
                // content.
                aci.dismiss()
                val activity = context as FragmentActivity
                val fragment: Fragment = OrderSummaryFragment()
                // args must be non-null here. The dialog's bundle gains SITE_ID and then becomes
                // the new fragment's arguments.
                aci.args!!.putString("SITE_ID", aci.siteId)
                fragment.arguments = aci.args
                val supportFragmentManager: FragmentManager = activity.supportFragmentManager
                val transaction = a_2(supportFragmentManager)
                transaction.h(2131363237, fragment, null)
                transaction.d()
            }
            else -> {
                val aci = delegate as OrderDialogFragment2
                aci.dismiss()
                val activity = context as FragmentActivity
                val fragment: Fragment = OrderSummaryFragment()
                aci.args!!.putString("SITE_ID", aci.siteId)
                fragment.arguments = aci.args
                val supportFragmentManager: FragmentManager = activity.supportFragmentManager
                val transaction = a_2(supportFragmentManager)
                transaction.h(2131363237, fragment, null)
                transaction.d()
            }
        }
    }

    override fun actionBarContext(): android.content.Context {
        val activit = (delegate as android.app.Activity)
        // Without an action bar the activity itself is the context, so callers always get a
        // non-null context.
        return activit.actionBar?.themedContext ?: activit
    }

    override fun handleUncaughtException(settingsSource: SettingsSource?, thread: Thread, throwable: Throwable) {
            val controller = delegate as ExceptionHandlerHolder
        // Locking on the shared holder lets only one thread handle an uncaught exception at a
        // time, so two crashing threads cannot queue interleaved reports.
        synchronized(controller){
            Logs.instance.debug("Handling uncaught exception \"" + throwable + "\" from thread " + thread.name, null)
            val currentTimeMillis = System.currentTimeMillis()
            val worker: CrashlyticsController = controller.workers.commonWorker

            val reportTask = PendingReportTask(controller, currentTimeMillis, throwable, thread, settingsSource)
            val task = synchronized(worker.lock) {
                // Appending to worker.tail while holding worker.lock makes the report task run
                // only after everything already queued on the common worker, and makes the next
                // caller chain after this one.
                worker.tail = worker.tail.continueWithTask(worker.executor, ItemAddedCallback(29, reportTask))
                worker.tail
            }

            try {
                // This blocks the crashing thread until the report task finishes. A timeout is
                // logged, and any other failure is logged with its exception, so neither escapes
                // this handler.
                TaskAwaiter.await(task)
            } catch (e: java.util.concurrent.TimeoutException) {
                Logs.instance.error("Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Logs.instance.error("Error handling uncaught exception", e)
            }
        }
    }

    @Throws(org.json.JSONException::class)
    fun parseSettings(jsonObject: org.json.JSONObject): AppSettings? {
        // getInt throws JSONException when "settings_version" is missing. Only version 3 gets its
        // own transform; any other value, such as 2 or 4, falls back to defaults.
        val version = jsonObject.getInt("settings_version")
        val abstractSettingsTransform: SettingsJsonTransform = when (version) {
            3 -> SettingsTransformV3()
            else -> {
                Logs.instance.error("Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", null)
                DefaultSettingsTransform()
            }
        }
        val discard = delegate as SettingsHolder?
        return  abstractSettingsTransform.fromJson(discard, jsonObject)
    }

    /**
     * The task outcome is mapped to a Status. Success gives RESULT_SUCCESS and cancellation gives
     * RESULT_CANCELED. An ApiException keeps its own status, and any other failure becomes
     * RESULT_INTERNAL_ERROR. Kind 17 expects an ApiStatusHolder and all other kinds expect a
     * TaskStatusHolder.
     */
    override fun onComplete(task: Task<Any?>) {
        when(kind) {
            17 -> {
                val successful = task.isSuccessful
                val holder: BaseImplementation.ResultHolder<Status> = delegate as ApiStatusHolder
                if (successful) {
                    holder.setResult(Status.RESULT_SUCCESS)
                } else if (task.isCanceled) {
                    holder.setFailedResult(Status.RESULT_CANCELED)
                } else {
                    val exception = task.exception
                    if (exception is ApiException) {
                        holder.setFailedResult(exception.status)
                    } else {
                        holder.setFailedResult(Status.RESULT_INTERNAL_ERROR)
                    }
                }
            }
            else -> {
                val successful = task.isSuccessful
                val holder: BaseImplementation.ResultHolder<Status> = delegate as TaskStatusHolder
                if (successful) {
                    holder.setResult(Status.RESULT_SUCCESS)
                } else if (task.isCanceled) {
                    holder.setFailedResult(Status.RESULT_CANCELED)
                } else {
                    val exception = task.exception
                    if (exception is ApiException) {
                        holder.setFailedResult(exception.status)
                    } else {
                        holder.setFailedResult(Status.RESULT_INTERNAL_ERROR)
                    }
                }
            }
        }
    }

    override fun onConnectionFailed(result: ConnectionResult) {
        (delegate as OnConnectionFailedListener).onConnectionFailed(result)
    }

    override fun onConnectionSuspended(cause: Int) {
        (delegate as ConnectionCallbacks).onConnectionSuspended(cause)
    }

    /**
     * Kind 6 handles crash-time sending and every other kind handles startup sending. Null
     * settings give an already completed task, so the chain still completes without sending
     * anything.
     */
    override fun then(discard: AppSettings?): Task<Void?> {
        return when (kind) {
            6 -> if (discard == null) {
                Logs.instance.warn("Received null app settings, cannot send reports at crash time.", null)
                Tasks.forResult(null)
            } else {
                val reportTask = delegate as PendingReportTask
                val nativeReports: Task<*> = ExceptionHandlerHolder.processPending(reportTask.controller)
                val controller = reportTask.controller
                val testReports: Task<*> = controller.reportingCoordinator.sendReports(controller.workers.commonWorker, null)
                // The returned task completes only when both the pending native reports and the
                // sent reports have completed.
                Tasks.whenAll(*arrayOf<Task<*>>(nativeReports, testReports))
            }
            else -> if (discard == null) {
                Logs.instance.warn("Received null app settings at app startup. Cannot send cached reports", null)
                Tasks.forResult(null)
            } else {
                val holder = delegate as TargetHolder
                ExceptionHandlerHolder.processPending(holder.target as ExceptionHandlerHolder)
                val controller = holder.target as ExceptionHandlerHolder
                controller.reportingCoordinator.sendReports(controller.workers.commonWorker, null)
                // trySetResult does not throw when the source is already complete, so running this
                // more than once is harmless.
                controller.unsentReportsHandled.trySetResult(null)
                Tasks.forResult(null)
            }
        }


    }

}
