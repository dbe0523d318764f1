/*
 * Bundles several unrelated jobs behind one Runnable: the constructor stores four untyped
 * arguments and an integer, and run() casts those arguments to whatever types the chosen branch
 * expects, so callers must pass them in the positions and types that branch reads. Branch 0
 * executes an HTTP request and posts the response or error to a callback through the dispatcher's
 * Handler, counting failures per URL for one retry strategy. Branch 1 reacts to a click on the
 * home screen by opening fragments, starting check-in or wait-time tasks, or opening settings.
 * Branch 2 hands an encoded event to a transport backend, branches 3 and 4 forward their arguments
 * to library calls, and any other value writes user metadata to files.
 */
package app.network

import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.BackStackRecord
import app.assets.ResultMessage
import app.backends.TransportBackendBase
import app.callbacks.SchedulerCallback
import app.combo.WhatsNewFragment
import app.events.EventContext
import app.events.EventData
import app.executors.BackgroundExecutor
import app.io.IoUtils
import app.jobs.JobResultCallback
import app.logging.Logs
import app.loyalty.WaitListCheckInTask
import app.loyalty.WaitTimeTask
import app.math.ItemAddedCallback
import app.menu2.UiUtils
import app.metadata.JsonUserMetadata
import app.metadata.UserMetadataHolder
import app.metadata.UserMetadataStore
import app.registry.DefaultBackendRegistry
import app.scheduling.EventScheduler
import app.tasks.ScheduleRunnable
import app.ui.FragmentTransactionHelper
import com.quarinix.android.bjsrestaurant.AccountTabsFragment
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.HomeFragment
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.bjsrestaurant.PaymentTabsFragment
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.PreferenceStore
import com.urbanairship.AirshipComponent
import com.urbanairship.UAirship
import com.urbanairship.job.JobInfo
import com.urbanairship.job.JobRunner
import com.urbanairship.webkit.AirshipWebView
import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL

// Runs one of several tasks, picked by [variant], on the four given arguments.
class DispatchRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val variant: Int
) : Runnable {
    /**
     * Each branch casts first through fourth without checking, so an argument of the wrong type
     * throws ClassCastException out of run() before any callback can be told.
     */
    override fun run() {
        when (variant) {
            0 -> {
                // The callback may be null; every post below is skipped in that case, so a request
                // can be fired without anyone receiving its outcome.
                val callback = third as ResultCallback?
                val sender = first as RequestSender
                // Results are delivered by posting to the Handler reached through this dispatcher,
                // so the callback runs on that Handler's looper thread rather than on the thread
                // running this task; the dispatcher must therefore be an ItemAddedCallback whose
                // handler is a Handler.
                val dispatcher = sender.dispatcher
                val retryStrategy = fourth as RetryStrategy
                val request = second as HttpRequest2

                // Picks the reaction to a failed request from the retry strategy's ordinal:
                // ordinal 0 reports the error at once, ordinal 1 may retry, and any other ordinal
                // matches no branch and takes no action.
                fun handleException(
                    throwable: Throwable
                ) {
                    when (retryStrategy.ordinal) {
                        0 -> {
                            // Message code 5 carries a throwable for failures, while code 4 is
                            // used further down to carry a successful response.
                            if (callback != null) {
                                ((dispatcher as ItemAddedCallback).handler as Handler).post(
                                    ResultMessage(
                                        5,
                                        callback,
                                        throwable
                                    )
                                )
                            }
                        }

                        1 -> {
                            // The rebuilt URL is the key for the failure count, so failures of
                            // requests with the same URL add to one shared count.
                            var key: URL?
                            try {
                                key = request.toUrl()
                            } catch (e: MalformedURLException) {
                                key = null
                            } catch (e: URISyntaxException) {
                                key = null
                            }
                            // If the URL cannot be rebuilt there is no key to count against, so
                            // the failure is not retried and is reported to the callback at once.
                            if (key == null) {
                                if (callback != null) {
                                    ((dispatcher as ItemAddedCallback).handler as Handler).post(
                                        ResultMessage(
                                            5,
                                            callback,
                                            throwable
                                        )
                                    )
                                }
                            } else {
                                // The count map belongs to the sender, so counts persist across
                                // tasks; a URL with no entry starts from zero.
                                val attemptCounts = sender.retryCounts
                                var attemptCount = (attemptCounts.get(key) as Int?) ?: 0
                                // Example: if each retry fails back through here, the first
                                // failure reads no entry and makes the count 1, so the request is
                                // retried; the second makes it 2 and retries again; the third
                                // makes it 3, which fails the check and reports
                                // RetryLimitException instead.
                                attemptCount++
                                if (attemptCount < 3) {
                                    sender.retry(request, retryStrategy, callback)
                                    // The count is stored only when a retry is issued; nothing in
                                    // this branch removes or resets the entry.
                                    attemptCounts.put(key, attemptCount)
                                } else {
                                    // Once the limit is hit, the callback receives this exception
                                    // in place of the request's own throwable, so the underlying
                                    // cause is not passed on.
                                    val retryException =
                                        RetryLimitException("Retry limit has been exceeded. Try again later.")
                                    if (callback != null) {
                                        ((dispatcher as ItemAddedCallback).handler as Handler).post(
                                            ResultMessage(
                                                5,
                                                callback,
                                                retryException
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                try {
                    // Any Exception thrown while executing the request goes to handleException; a
                    // Throwable that is not an Exception is not caught here.
                    val response = sender.executor.execute(request)
                    if (callback != null) {
                        ((dispatcher as ItemAddedCallback).handler as Handler).post(ResultMessage(4, callback, response))
                    }
                } catch (exception: Exception) {
                    handleException(exception)
                }
                return
            }

            // The clicked View arrives as first and its id, compared as a raw integer, selects the
            // action; an id that matches none of the cases below does nothing.
            1 -> {
                val homeFragment = second as HomeFragment
                val id: Int = (first as View).getId()
                if (id == 2131363097) {
                    // The application context is stored in AppUtils before the dialog is built
                    // from the fragment's context, and getContext() must be non-null for both
                    // calls.
                    AppUtils.setAppContext(homeFragment.getContext()!!)
                    AppUtils.AppUtilsHelper.createDialog(
                        homeFragment,
                        homeFragment.getContext()!! as ContextWrapper
                    ).show()
                } else if (id == 2131363087) {
                    val fragment = WhatsNewFragment()
                    val bundle = Bundle()
                    // WhatsNewFragment is given this flag through its arguments, so the key must
                    // be spelled exactly as it is read there.
                    bundle.putBoolean("redeemeTitle", true)
                    fragment.setArguments(bundle)
                    val fragmentTransactionRef: BackStackRecord =
                        UiUtils.newTransaction(
                            homeFragment.getFragmentManager()!!,
                            false,
                            false,
                            3
                        )
                    fragmentTransactionRef.h(2131363237, fragment, "Exp_WhatsNew")
                    fragmentTransactionRef.d()
                } else if (id == 2131363096) {
                    // Guests are sent to the rewards view the fragment shows itself; other users
                    // get AccountTabsFragment with arguments marking a rewards-points entry and no
                    // highlighted address tab.
                    if (AppUtils.AppUtilsHelper.isGuest(homeFragment.getActivity()!!)) {
                        homeFragment.showRewardsFragment()
                    } else {
                        val accountTabsFragment = AccountTabsFragment()
                        // sFlagTwo is static, so setting it affects every AccountTabsFragment, not
                        // only the one created here.
                        AccountTabsFragment.sFlagTwo = true
                        val rewardsFragment = AccountTabsFragment()
                        val bundle2 = Bundle()
                        bundle2.putBoolean(
                            "IS_FROM_ACTION_DRAWER_PREMIER_REWARDS_POINTS",
                            true
                        )
                        bundle2.putBoolean(
                            "myAddressTabHighlightedInAccountScreen",
                            false
                        )
                        accountTabsFragment.setArguments(bundle2)
                        // This transaction is built directly, without passing through
                        // newTransaction or setup as the other transactions here do.
                        val fragmentTransactionRef = BackStackRecord(homeFragment.getFragmentManager()!!)
                        fragmentTransactionRef.h(
                            2131363237,
                            accountTabsFragment,
                            "Exp_RewardOffer"
                        )
                        fragmentTransactionRef.d()
                    }
                } else {
                    // The third and fourth arguments are Buttons whose labels decide the action;
                    // they are only dereferenced inside the two id cases below, where the !! makes
                    // a null button throw.
                    var button = third as Button?
                    if (id == 2131363093) {
                        // The action follows the button's current label, compared with string
                        // resources, so a label matching neither string leads to no action.
                        if (button!!.getText() == homeFragment.getString(2131886343)) {
                            val supportActionBar =
                                (homeFragment.getActivity() as AppCompatActivity).getSupportActionBar()!!
                            supportActionBar.w()
                            homeFragment.setCheckInMode(true)
                            var loyaltyId = UiUtils.getPreference(
                                homeFragment,
                                "Memory",
                                0,
                                "loyltyid",
                                null
                            )
                            var Phone = UiUtils.getPreference(homeFragment, "Memory", 0, "Phone", null)
                            // For guests the loyalty id and phone come from the guest preference
                            // stores instead, with the loyalty id falling back to "0" when none is
                            // saved.
                            if (AppUtils.AppUtilsHelper.isGuest(homeFragment.getActivity()!!)) {
                                loyaltyId = PreferenceStore.getGuestLoyaltyPrefs(
                                    homeFragment.getActivity()
                                ).getString("loyaltyIdGuestUser", "0")
                                Phone = PreferenceStore.getGuestUserPrefs(
                                    homeFragment.getActivity()
                                ).getString("phonenumber", null)
                            }
                            val siteIdGeofence = UiUtils.getPreference(
                                homeFragment,
                                "Memory",
                                0,
                                "siteid",
                                null
                            )
                            // When check-in is not enabled the user gets a login prompt and
                            // neither task below is started.
                            if (AppUtils.AppUtilsHelper.isCheckInEnabled(homeFragment.getActivity()!!)) {
                                PreferenceStore.saveGeofenceSiteId(
                                    homeFragment.getActivity()!!,
                                    homeFragment.geofenceSite
                                )
                                // A missing, empty or "0" cached table number counts as no table:
                                // for example "0" starts WaitTimeTask, while a value such as "12"
                                // starts WaitListCheckInTask with that table number.
                                if (BjsMainActivity.cachedTableNo == null || BjsMainActivity.cachedTableNo!!.length <= 0
                                    || BjsMainActivity.cachedTableNo == "0"
                                ) {
                                    // A customerid must be saved in the Memory preferences, since
                                    // it is dereferenced with !! when the task is built.
                                    val customerId = UiUtils.getPreference(
                                        homeFragment,
                                        "Memory",
                                        0,
                                        "customerid",
                                        null
                                    )
                                    val activity = homeFragment.getActivity()!!
                                    val email = homeFragment.getEmail()!!
                                    val phone = homeFragment.getPhone()!!
                                    val waitTimeTask = WaitTimeTask(
                                        activity,
                                        true,
                                        customerId!!,
                                        email,
                                        phone,
                                        null
                                    )
                                    // The fragment is registered as listener before execute() so
                                    // it receives the task's result.
                                    waitTimeTask.setWaitListListener(homeFragment)
                                    waitTimeTask.execute()
                                } else {
                                    // This path needs a saved siteid, a loyalty id and the main
                                    // activity's current site id; any of them being null throws
                                    // NullPointerException from the !!.
                                    val checkInTask = WaitListCheckInTask(
                                        homeFragment.getActivity()!!,
                                        siteIdGeofence!!,
                                        loyaltyId!!,
                                        Phone,
                                        BjsMainActivity.currentSiteId!!,
                                        BjsMainActivity.cachedTableNo!!
                                    )
                                    checkInTask.callback = homeFragment
                                    checkInTask.execute()
                                }
                            } else {
                                AppUtils.AppUtilsHelper.showLoginPrompt(homeFragment.getActivity()!!)
                            }
                        } else if (button.getText() == homeFragment.getString(2131887003)) {
                            OrderHelper.flag = false
                            val paymentTabsFragment = PaymentTabsFragment()
                            OrderHelper.flag = false
                            val fragmentTransactionRef =
                                BackStackRecord(homeFragment.getFragmentManager()!!)
                            // This transaction is given the same false, false, 3 settings that
                            // newTransaction receives in the WhatsNewFragment case.
                            FragmentTransactionHelper.setup(
                                fragmentTransactionRef,
                                false,
                                false,
                                3
                            )
                            fragmentTransactionRef.h(
                                2131363237,
                                paymentTabsFragment,
                                "Exp_PaymentFragment"
                            )
                            fragmentTransactionRef.d()
                        }
                    } else {
                        if (id == 2131363092) {
                            // The fourth button's label selects the cart or wait-list action, and
                            // the third button's label is checked between those two, so the third
                            // button is only dereferenced when the fourth does not show the cart
                            // label.
                            var locEn = fourth as Button?
                            if (locEn!!.getText() == homeFragment.getString(2131887792)) {
                                val shoppingCartFragment = ShoppingCartFragment()
                                val fragmentTransactionRef =
                                    BackStackRecord(homeFragment.getFragmentManager()!!)
                                fragmentTransactionRef.h(
                                    2131363237,
                                    shoppingCartFragment,
                                    "Exp_ShoppingFragment"
                                )
                                fragmentTransactionRef.d()
                            } else if (button!!.getText() == homeFragment.getString(
                                    2131886912
                                )
                            ) {
                                // Opens the system location-source settings screen through the
                                // standard settings action string.
                                homeFragment.startActivity(
                                    Intent("android.settings.LOCATION_SOURCE_SETTINGS")
                                )
                            } else if (locEn.getText() == homeFragment.getString(
                                    2131886896
                                )
                            ) {
                                homeFragment.showWaitListEntry()
                            }
                        }
                    }
                }
                return
            }

            // Looks up the backend named by the event context; an unregistered name is logged and
            // reported to the callback as IllegalArgumentException, otherwise the encoded event
            // goes to the background executor and the callback receives null once execute returns.
            2 -> {
                val eventContext = second as EventContext
                val callback = third as SchedulerCallback
                val event = fourth as EventData
                val scheduler = first as EventScheduler
                val log = EventScheduler.logger
                try {
                    val registry = scheduler.backendRegistry as DefaultBackendRegistry
                    val backend =
                        registry.lookup(eventContext.getBackendName()) as TransportBackendBase?
                    if (backend == null) {
                        val errorMsg = "Transport backend '${eventContext.getBackendName()}' is not registered"
                        log.warning(errorMsg)
                        callback.onResult(IllegalArgumentException(errorMsg))
                    } else {
                        val executor = scheduler.executor as BackgroundExecutor
                        // createEncoder runs here on the calling thread before execute, so an
                        // encoding failure is caught below and reported to the callback instead of
                        // reaching the executor.
                        executor.execute(
                            ScheduleRunnable(
                                scheduler, eventContext, backend.createEncoder(event), 4
                            )
                        )
                        callback.onResult(null)
                    }
                } catch (exception: Exception) {
                    // Casting failures of the registry or executor, lookup errors and encoding
                    // errors all end here, where they are logged and passed to the callback as the
                    // result.
                    log.warning("Error scheduling event ${exception.message}")
                    callback.onResult(exception)
                }
            }

            3 -> {
                JobRunner.DefaultRunner.a(
                    first as AirshipComponent,
                    second as UAirship,
                    third as JobInfo,
                    fourth as JobResultCallback
                )
            }

            4 -> {
                // The web view and three nullable strings are forwarded unchanged; null strings
                // are passed on as they are.
                val webView = first as AirshipWebView
                val string = second as String?
                val string2 = third as String?
                val urlString = fourth as String?
                AirshipWebView.e(webView, string, string2, urlString)
            }

            else -> {
                // Every variant other than 0 to 4 lands here: the current user id, if present, is
                // written as JSON to the entry's user-data file, then the map and list for the
                // same entry id are stored.
                val userMetadataHolder = first as UserMetadataHolder
                var idFromTag = userMetadataHolder.userIdRef.reference as String?
                val entryId = second as String
                val userMetadataStore = userMetadataHolder.metadataStore
                var writer: BufferedWriter? = null
                // With no user id the user-data file is not touched, but the map and list below
                // are still stored.
                if (idFromTag != null) {
                    idFromTag = userMetadataHolder.userIdRef.reference as String?
                    val file =
                        userMetadataStore.fileStore.fileFor(entryId, "user-data")
                    // writer is assigned only after the whole stream chain opens, so if opening
                    // the file fails the finally block passes null to closeQuietly.
                    try {
                        val metadata = JsonUserMetadata()
                        metadata.put("userId", idFromTag)
                        val json = metadata.toString()
                        val output =
                            BufferedWriter(
                                OutputStreamWriter(
                                    FileOutputStream(file),
                                    UserMetadataStore.charset
                                )
                            )
                        writer = output
                        output.write(json)
                        output.flush()
                    } catch (exception: Exception) {
                        // A serialization or write error is logged and not rethrown, so the map
                        // and list are still stored afterwards.
                        Logs.logger.error(
                            "Error serializing user metadata.", exception
                        )
                    } finally {
                        // Closing sits in finally so the file is released after both a successful
                        // write and a logged error.
                        IoUtils.closeQuietly(
                            writer,
                            "Failed to close user metadata file."
                        )
                    }
                }
                // An empty map or list causes no write call for that collection.
                val map = third as Map<*, *>
                if (!map.isEmpty()) {
                    userMetadataStore.writeMap(entryId, map, false)
                }
                val list = fourth as List<*>
                if (!list.isEmpty()) {
                    userMetadataStore.writeList(entryId, list)
                }
            }
        }
    }
}
