package app.bjs;

import wallet.WalletDynamiteCreator;
import wallet.WalletFragmentHandle;
import wallet.WalletFragmentCallbacks;

import keyaccess.SecretKeyAccess;

import keymaterial.KeyMaterial;

import app.assets.LoadCallback;
import app.assets.ResultMessage;

import repository.ResultCallback2;

import app.listeners.EmailFormFragment;
import app.listeners.RegisterTask;
import app.listeners.FormMessage;
import app.listeners.MessageCallback;
import app.listeners.SignUpPresenter;

import app.analytics.LoggerDispatch;
import app.analytics.EventTaskRunner;
import app.analytics.BlockingResult;
import app.analytics.ServiceLogger;
import app.analytics.SessionListener;
import app.analytics.EventSender;
import app.analytics.SessionState;
import app.analytics.LogCallback;
import analytics.MeasurementCore;
import analytics.Flags;

import app.tasks2.ActivityCallback;
import handlers.MessagePump;
import app.tasks2.NotificationEvent;
import app.tasks2.SplashController;

import app.ui.ColorProvider;
import app.ui.ActionCallback;

import messages.PlaceResultHandler;
import app.menu2.UiUtils;

import app.loyalty.SendOtpTask;

import app.checkout.BeerClubFragment2;
import app.checkout.BeerClubMessage;
import app.checkout.CheckoutFormFragment;
import beerclub.SignUpCallback;
import app.checkout.BeerClubSignUpPresenter;
import app.checkout.UpdateProfileTask;

import app.listeners3.RewardCallback;

import app.ui.binding.CardBinding;
import app.ui.binding.RegistrationFormBinding;
import app.ui.binding.SettingsBinding;
import app.ui.binding.DialogLayoutBinding;

import compat.InsetsUtils;

import viewsupport.TouchListener;
import viewsupport.InsetsImpl;
import viewsupport.ViewSupport;
import viewsupport.ViewFitsHelper;
import viewsupport.InsetsHolder;

import resultcodes.CoroutineUtils;

import cancellation.Cancellable;

import app.dialogs.CheckDialogs;

import checks.ServiceRegistry;

import locking.Lock;

import browser.ActivityOptionsFactory;
import browser.CustomTabsIntentHolder;
import browser.LocaleHelper;
import browser.ShareIdentityHelper;

import bundles.BundleHelper;

import launch.ActivityLauncher;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.internal.measurement.M3_2;
import com.google.android.gms.internal.measurement.M4_2;
import com.google.android.gms.internal.measurement.N3_2;
import com.google.android.gms.internal.measurement.V4_2;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.fragment.WalletFragmentOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.quarinix.android.bjsentities.CouponList;
import com.quarinix.android.bjsentities.RewardEntity;
import com.quarinix.android.bjsrestaurant.AddAddressFragment;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.CouponAdapterHolder;
import com.quarinix.android.bjsrestaurant.HomeFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.db.MenuList;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import com.squareup.picasso.Callback;

import playservices.PlayServicesException;
import playservices.PlayServicesUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;

import kotlinsupport.Intrinsics;

import remote.ObjectWrapper;
import remote.RemoteLoadException;
import remote.WalletFragmentParams;
import remote.WalletLifecycleHolder;

import app.coroutines.ContinuationHolder;
import app.coroutines.ResultKt;

// One shared callback type; "kind" selects the role an instance plays and how "target" is read.
public final class CallbackDispatcher implements LoadCallback, ResultCallback2, Callback, OnCompleteListener, TouchListener, V4_2, SessionListener, ActivityCallback, ColorProvider, OnSuccessListener, OnFailureListener, OnCanceledListener, MessageCallback, ActionCallback, Cancellable, RewardCallback {
    /**
     * Created on the first createWalletFragment call and kept for the life of the process, so the
     * creator cached in its target is reused.
     */
    public static CallbackDispatcher walletCreator;
    public final int kind;
    /**
     * Not final, because getWalletCreator replaces a null target with the loaded creator.
     */
    public Object target;
    public static volatile CallbackDispatcher sharedInstance;

    /**
     * target must have the type that this kind's methods cast it to. A mismatch only shows up as a
     * ClassCastException when a callback fires.
     */
    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The boolean only selects this overload. target stays null, so getWalletCreator loads the
     * creator on first use.
     */
    public CallbackDispatcher(int kind, boolean marker) {
        this.kind = kind;
    }

    /**
     * Kind 3 always carries a non-null holder; a null is rejected here rather than later.
     */
    public CallbackDispatcher(WalletLifecycleHolder walletShutterListener) {
        kind = 3;
        ServiceRegistry.checkNotNull(walletShutterListener);
        target = walletShutterListener;
    }

    /**
     * Kinds 9, 18 and 21 get a fresh target of the type their methods read. 9 gets the Custom Tabs
     * holder used by launchUrl, 18 a one-shot latch, and 21 a small LinkedHashMap. Every other
     * kind gets an empty HashSet.
     */
    public CallbackDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                target = new CustomTabsIntentHolder();
                return;
            case 18:
                // With a count of 1, the first completion callback releases waiters. Later
                // countDown calls on the spent latch do nothing.
                target = new CountDownLatch(1);
                return;
            case 21:
                // The capacity is 3 / 0.75 + 1 = 5, so three entries fit under the default 0.75
                // load factor without a resize.
                target = new LinkedHashMap<>((int) (3 / 0.75F + 1.0F));
                return;
            default:
                target = new HashSet<>();
                return;
        }
    }

    /**
     * Availability is checked before anything is loaded, and any non-zero status is thrown as
     * PlayServicesException carrying that status. Remote and load failures come back wrapped in
     * RuntimeException with the original cause.
     */
    public static WalletFragmentHandle createWalletFragment(FragmentActivity activity, WalletFragmentParams walletFragmentParams, WalletFragmentOptions walletFragmentOptions, WalletFragmentCallbacks walletFragmentCallbacks) throws PlayServicesException {
        int versionCode = PlayServicesUtil.versionCode;
        int status = PlayServicesUtil.checkAvailability(activity, 12451000);
        if (status != 0) {
            throw new PlayServicesException(status);
        }
        try {
            if (walletCreator == null) {
                walletCreator = new CallbackDispatcher(1, false);
            }
            return ((WalletDynamiteCreator) walletCreator.getWalletCreator(activity)).newWalletFragment(new ObjectWrapper(activity), walletFragmentParams, walletFragmentOptions, walletFragmentCallbacks);
        }
        catch (RemoteException cause) {
            throw new RuntimeException(cause);
        }
        catch (RemoteLoadException cause2) {
            throw new RuntimeException(cause2);
        }
    }

    /**
     * access is required but only checked for null. The new kind-22 instance holds whatever
     * KeyMaterial.copyOf returns for keyBytes.
     */
    public static CallbackDispatcher fromSecretBytes(byte[] keyBytes, SecretKeyAccess access) {
        if (access == null) {
            throw new NullPointerException("SecretKeyAccess required");
        }
        return new CallbackDispatcher(22, KeyMaterial.copyOf(keyBytes));
    }

    /**
     * A null binder gives null. A binder in this process that already implements the interface is
     * returned as it is, and anything else is wrapped in a proxy. The descriptor string must match
     * the one the remote side uses.
     */
    public static WalletDynamiteCreator asWalletCreator(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.wallet.internal.IWalletDynamiteCreator");
        if (queryLocalInterface instanceof WalletDynamiteCreator) {
            return (WalletDynamiteCreator) queryLocalInterface;
        }
        return new WalletDynamiteCreator(binder, "com.google.android.gms.wallet.internal.IWalletDynamiteCreator", 0);
    }

    /**
     * Only code 32 has an effect, but the binding must be non-null even when the code does not
     * match.
     */
    public void showEmailError(BeerClubMessage message) {
        CheckoutFormFragment fragment = (CheckoutFormFragment) ((BeerClubSignUpPresenter) this.target).view;
        Intrinsics.checkNotNull(fragment.binding);
        BeerClubMessage enterEmail = BeerClubMessage.ENTER_EMAIL;
        if (message.code == 32) {
            SettingsBinding binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            Context context = fragment.getContext();
            Intrinsics.checkNotNull(context);
            String value = context.getString(2131887291);
            binding.searchField.setError(value);
            SettingsBinding binding3 = fragment.binding;
            Intrinsics.checkNotNull(binding3);
            binding3.searchField.requestFocus();
            SettingsBinding binding4 = fragment.binding;
            Intrinsics.checkNotNull(binding4);
            SettingsBinding binding5 = fragment.binding;
            Intrinsics.checkNotNull(binding5);
            TextInputLayout textInputLayout = binding5.searchLayout;
            Boolean b = Boolean.FALSE;
            fragment.setFieldErrorState(binding4.searchDivider, textInputLayout, b);
            String currentTag = OrderHelper.currentTag;
            Context context1 = fragment.getContext();
            UiUtils.showMessageFromResource(context1, fragment, 2131887291, "getString(...)", context1);
        }
    }

    /**
     * Offline, no task starts. contactType is "1" only when the spinner shows exactly "Email", and
     * "2" for anything else.
     */
    public void submitEmailForm() {
        FormMessage enterEmail = FormMessage.ENTER_EMAIL;
        EmailFormFragment fragment = (EmailFormFragment) ((SignUpPresenter) this.target).signUpView;
        AppUtils.AppUtilsHelper helper = AppUtils.helper;
        FragmentActivity activity = fragment.getActivity();
        if (AppUtils.AppUtilsHelper.isConnected(activity)) {
            DialogLayoutBinding binding = fragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            String primaryInput = binding.panelInputSeven.getText().toString();
            DialogLayoutBinding binding2 = fragment.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            String secondaryInput = binding2.panelInputFive.getText().toString();
            DialogLayoutBinding binding3 = fragment.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            String contactType = Intrinsics.areEqual(binding3.panelSpinnerTwo.getSelectedItem().toString(), "Email") ? "1" : "2";
            SendOtpTask sendOtpTask = new SendOtpTask(fragment.getContext(), primaryInput, secondaryInput, contactType);
            sendOtpTask.execute(new Void[0]);
            sendOtpTask.listener = fragment;
        } else {
            AppUtils.AppUtilsHelper.showNoConnection(fragment.getActivity());
        }
    }

    /**
     * Runs whatever the input; the error text is set before the field takes focus.
     */
    public void showNameError() {
        BeerClubMessage beerClubMessage = BeerClubMessage.ENTER_EMAIL;
        CheckoutFormFragment fragment = (CheckoutFormFragment) ((BeerClubSignUpPresenter) this.target).view;
        Intrinsics.checkNotNull(fragment.formBinding);
        RegistrationFormBinding registrationFormBinding = fragment.formBinding;
        Intrinsics.checkNotNull(registrationFormBinding);
        Context context = fragment.getContext();
        Intrinsics.checkNotNull(context);
        String value = context.getString(2131887314);
        registrationFormBinding.zipInputField.setError(value);
        String currentTag = OrderHelper.currentTag;
        Context context1 = fragment.getContext();
        UiUtils.showMessageFromResource(context1, fragment, 2131887314, "getString(...)", context1);
        RegistrationFormBinding binding2 = fragment.formBinding;
        Intrinsics.checkNotNull(binding2);
        binding2.zipInputField.requestFocus();
        RegistrationFormBinding binding3 = fragment.formBinding;
        Intrinsics.checkNotNull(binding3);
        RegistrationFormBinding binding4 = fragment.formBinding;
        Intrinsics.checkNotNull(binding4);
        TextInputLayout textInputLayout = binding4.footerLayout;
        Boolean b = Boolean.FALSE;
        fragment.setFieldErrorState(binding3.footerDivider, textInputLayout, b);
    }

    /**
     * Runs on the worker thread. When a new session is due it only marks the session pending. The
     * session starts at once only if the process is in the foreground; otherwise the flag waits
     * for the next onForeground.
     */
    public void checkAppForeground() {
        EventTaskRunner runner = (EventTaskRunner) this.target;
        runner.checkOnWorkerThread();
        MeasurementCore measurement = (MeasurementCore) runner.core;
        SessionState session = measurement.sessionState;
        MeasurementCore.checkStateReady(session);
        if (session.shouldStartSession(System.currentTimeMillis())) {
            SessionState session2 = measurement.sessionState;
            MeasurementCore.checkStateReady(session2);
            session2.sessionPending.set(true);
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(info);
            // 100 is IMPORTANCE_FOREGROUND
            if (info.importance == 100) {
                ServiceLogger log = measurement.logger;
                MeasurementCore.checkLoggerReady(log);
                log.verboseChannel.log("Detected application was in foreground");
                beginSession(System.currentTimeMillis(), false);
            }
        }
    }

    public void logEvent(int level, String str, List list, boolean serviceSide, boolean monitored) {
        // level is one-based. 1 goes to debug, 2 to the error channels, 4 to verbose and 5 to the
        // warning channels. 3 and any other value, including 0 or negatives, go to info.
        int index = level - 1;
        LoggerDispatch loggerDispatch = (LogCallback) this.target;
        BlockingResult channel;
        if (index != 0) {
            if (index != 1) {
                if (index != 3) {
                    if (index != 4) {
                        ServiceLogger logger = ((MeasurementCore) loggerDispatch.core).logger;
                        MeasurementCore.checkLoggerReady(logger);
                        channel = logger.infoChannel;
                    }
                    else if (serviceSide) {
                        ServiceLogger logger = ((MeasurementCore) loggerDispatch.core).logger;
                        MeasurementCore.checkLoggerReady(logger);
                        channel = logger.serviceWarningChannel;
                    }
                    else if (!monitored) {
                        ServiceLogger logger = ((MeasurementCore) loggerDispatch.core).logger;
                        MeasurementCore.checkLoggerReady(logger);
                        channel = logger.unmonitoredWarningChannel;
                    }
                    else {
                        ServiceLogger logger = ((MeasurementCore) loggerDispatch.core).logger;
                        MeasurementCore.checkLoggerReady(logger);
                        channel = logger.warningChannel;
                    }
                }
                else {
                    ServiceLogger logger = ((MeasurementCore) loggerDispatch.core).logger;
                    MeasurementCore.checkLoggerReady(logger);
                    channel = logger.verboseChannel;
                }
            }
            else if (serviceSide) {
                ServiceLogger logger = ((MeasurementCore) loggerDispatch.core).logger;
                MeasurementCore.checkLoggerReady(logger);
                channel = logger.serviceErrorChannel;
            }
            else if (!monitored) {
                ServiceLogger logger = ((MeasurementCore) loggerDispatch.core).logger;
                MeasurementCore.checkLoggerReady(logger);
                channel = logger.unmonitoredErrorChannel;
            }
            else {
                ServiceLogger logger = ((MeasurementCore) loggerDispatch.core).logger;
                MeasurementCore.checkLoggerReady(logger);
                channel = logger.errorChannel;
            }
        }
        else {
            ServiceLogger logger = ((MeasurementCore) loggerDispatch.core).logger;
            MeasurementCore.checkLoggerReady(logger);
            channel = logger.debugChannel;
        }
        // Only one to three arguments are forwarded. An empty list, or one with more than three
        // entries, logs the bare message and drops the arguments. The message comes last for one
        // or two arguments and first for three, so keep each call's order as written. A null list
        // fails here, after the channel is chosen.
        int size = list.size();
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    channel.log(str);
                    return;
                }
                channel.logWithThreeArgs(str, list.get(0), list.get(1), list.get(2));
                return;
            }
            channel.logWithTwoArgs(list.get(0), list.get(1), str);
            return;
        }
        channel.logWithArg(list.get(0), str);
    }

    public void onForeground(long timestamp, boolean fromBackground) {
        EventTaskRunner runner = (EventTaskRunner) this.target;
        runner.checkOnWorkerThread();
        runner.checkInitialized();
        MeasurementCore measurement = (MeasurementCore) runner.core;
        SessionState session = measurement.sessionState;
        MeasurementCore.checkStateReady(session);
        if (session.shouldStartSession(timestamp)) {
            SessionState session2 = measurement.sessionState;
            MeasurementCore.checkStateReady(session2);
            session2.sessionPending.set(true);
            M4_2.b();
            // The session manager restarts only when a new session is due and the reset flag is
            // on.
            if (measurement.config.isFlagEnabled(null, Flags.sessionResetFlag)) {
                measurement.sessionManager().restart();
            }
        }
        // lastEventTime is written after the due check, so shouldStartSession above compares
        // against the previous event time.
        SessionState session3 = measurement.sessionState;
        MeasurementCore.checkStateReady(session3);
        session3.lastEventTime.set(timestamp);
        SessionState session4 = measurement.sessionState;
        MeasurementCore.checkStateReady(session4);
        // A session left pending by checkAppForeground also starts here, even when no new one is
        // due now.
        if (session4.sessionPending.get()) {
            beginSession(timestamp, fromBackground);
        }
    }

    public void beginSession(long timestamp, boolean fromBackground) {
        EventTaskRunner runner = (EventTaskRunner) this.target;
        runner.checkOnWorkerThread();
        MeasurementCore measurement = (MeasurementCore) runner.core;
        // When measurement is disabled nothing changes, not even lastEventTime, so a pending
        // session stays pending.
        if (!measurement.isEnabled()) {
            return;
        }
        SessionState session = measurement.sessionState;
        MeasurementCore.checkStateReady(session);
        session.lastEventTime.set(timestamp);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        ServiceLogger logger = measurement.logger;
        MeasurementCore.checkLoggerReady(logger);
        Long elapsed = elapsedRealtime;
        logger.verboseChannel.logWithArg(elapsed, "Session started, time");
        // The session id is the start timestamp in whole seconds, truncated: 90,500 ms gives 90.
        // The same value goes to the "_sid" user property, to sessionState.sessionId and to the
        // "_s" event bundle, so all three agree.
        long sessionId = timestamp / 1000L;
        Long sessionIdValue = sessionId;
        EventSender sender = measurement.eventSender;
        MeasurementCore.checkSenderReady(sender);
        sender.setUserProperty(timestamp, sessionIdValue, "auto", "_sid");
        SessionState session2 = measurement.sessionState;
        MeasurementCore.checkStateReady(session2);
        session2.sessionId.set(sessionId);
        SessionState session3 = measurement.sessionState;
        MeasurementCore.checkStateReady(session3);
        // sessionPending is cleared only after the id is stored. If anything above throws, it
        // stays true and the next onForeground starts the session again.
        session3.sessionPending.set(false);
        Bundle bundle = new Bundle();
        bundle.putLong("_sid", sessionId);
        // "_aib" is added only when the background-session flag is on and the caller passed
        // fromBackground. checkAppForeground always passes false.
        if (measurement.config.isFlagEnabled(null, Flags.backgroundSessionFlag) && fromBackground) {
            bundle.putLong("_aib", 1L);
        }
        EventSender sender2 = measurement.eventSender;
        MeasurementCore.checkSenderReady(sender2);
        sender2.logEvent("auto", "_s", bundle, timestamp);
        ((N3_2) M3_2.k.i.zza()).getClass();
        // "_ssr" is sent only under its flag and only when a non-empty reason is pending. The
        // reason is read here, not cleared.
        if (measurement.config.isFlagEnabled(null, Flags.sessionReasonFlag)) {
            SessionState session4 = measurement.sessionState;
            MeasurementCore.checkStateReady(session4);
            String reason = session4.pendingReason.get();
            if (!TextUtils.isEmpty(reason)) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("_ffr", reason);
                EventSender sender3 = measurement.eventSender;
                MeasurementCore.checkSenderReady(sender3);
                sender3.logEvent("auto", "_ssr", bundle2, timestamp);
            }
        }
    }

    /**
     * Sign-up state is stored and the drawer rebuilt before the new fragment is handed over, so
     * the drawer already reflects the new status. The host activity must be a BjsMainActivity, or
     * the cast fails.
     */
    @Override
    public void showMessage(Context context, String loyaltyID) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(loyaltyID, "loyaltyID");
        int requestCode = CheckoutFormFragment.REQUEST_NONE;
        Fragment fragment = (CheckoutFormFragment) this.target;
        Fragment beerClubFragment = new BeerClubFragment2();
        AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
        Context context4 = fragment.getContext();
        AppUtils.AppUtilsHelper.refreshUserState(context4);
        PreferenceStore.setSignedUp(fragment.getContext(), true);
        OrderHelper.loyaltyStatus = "1";
        PreferenceStore.setBeerClubSignedUp(fragment.getContext(), true);
        FragmentActivity activityRef = fragment.getActivity();
        Intrinsics.checkNotNull(activityRef);
        ((BjsMainActivity) activityRef).buildDrawerMenu();
        Bundle args = new Bundle();
        // The arguments are set before the fragment is passed to the transaction.
        args.putBoolean("homeScreen", false);
        args.putBoolean("BEER_CLUB_SIGN_UP_STATUS", true);
        beerClubFragment.setArguments(args);
        FragmentActivity activity = fragment.getActivity();
        Intrinsics.checkNotNull(activity);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.h(R.id.container, beerClubFragment, "beerclubpickup");
        transaction.c(null);
        transaction.d();
    }

    /**
     * Only an empty str is accepted; any text throws IllegalStateException before anything is
     * logged. The "_err" event is stamped with the current wall-clock time.
     */
    @Override
    public void onLogError(Bundle bundle, String str) {
        boolean empty = TextUtils.isEmpty(str);
        EventSender sender = (EventSender) this.target;
        if (!empty) {
            throw new IllegalStateException("Unexpected call on client side");
        }
        sender.logEventWithFlags("auto", "_err", bundle, true, true, System.currentTimeMillis());
    }

    @Override
    public void onResult(int n, Serializable e) {
        String tag;
        switch (n) {
            case 1: {
                tag = "RESULT_INSTALL_SUCCESS";
                break;
            }
            case 2: {
                tag = "RESULT_ALREADY_INSTALLED";
                break;
            }
            case 3: {
                tag = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            }
            case 4: {
                tag = "RESULT_NOT_WRITABLE";
                break;
            }
            case 5: {
                tag = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            }
            case 6: {
                tag = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            }
            case 7: {
                tag = "RESULT_IO_EXCEPTION";
                break;
            }
            case 8: {
                tag = "RESULT_PARSE_EXCEPTION";
                break;
            }
            case 10: {
                tag = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            }
            case 11: {
                tag = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            }
            // Codes without a name, such as 9, log an empty tag at debug level.
            default: {
                tag = "";
                break;
            }
        }
        // Codes 6, 7 and 8 log at error level with e cast to Throwable, so callers must pass a
        // Throwable or null for them; any other Serializable throws ClassCastException. Every
        // code, named or not, is passed to the receiver after logging.
        if (n != 6 && n != 7 && n != 8) {
            Log.d("ProfileInstaller", tag);
        }
        else {
            Log.e("ProfileInstaller", tag, (Throwable) e);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(n);
    }

    /**
     * Same effect as onConfirm: the checkbox is checked and defaultFlag is set to "1".
     */
    @Override
    public void onLater() {
        AddAddressFragment fragment = (AddAddressFragment) this.target;
        fragment.defaultCheckBox.setChecked(true);
        fragment.defaultFlag = "1";
    }

    @Override
    public void onCompressedAsset() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onListLoaded(List param1) {
    }

    /**
     * Kind 27 reads target as a BjsMainActivity, and any other kind as a HomeFragment; both
     * branches do the same work. siteId and checkNumber must be non-null, and a null list fails
     * before any dialog is shown.
     */
    @Override
    public void onMenuReady(boolean loaded, String source, String s2, String checkNumber, boolean b2, List list) {
        int kind = this.kind;
        Intrinsics.checkNotNullParameter(s2, "siteId");
        Intrinsics.checkNotNullParameter(checkNumber, "checkNumber");
        switch (kind) {
            case 27: {
                Intrinsics.checkNotNull(list);
                boolean empty = list.isEmpty();
                BjsMainActivity mainActivity = (BjsMainActivity) this.target;
                // An empty list shows the not-found dialog, with checkNumber as the single format
                // argument of the resource string.
                if (empty && list.size() == 0) {
                    String stringFromResource = mainActivity.getResources().getString(2131886243);
                    Intrinsics.checkNotNullExpressionValue(stringFromResource, "getString(...)");
                    CheckDialogs.showCheckNotFound(mainActivity, String.format(stringFromResource, Arrays.copyOf(new Object[]{checkNumber}, 1)), "", mainActivity, "FromHomeScreen");
                }
                else {
                    // pendingItems is static, so the latest non-empty result replaces any earlier
                    // one for every screen.
                    CheckDialogs.pendingItems = list;
                    // b2 selects the quick-serve screen. The three category refreshes run in this
                    // order before it opens.
                    if (b2) {
                        if (!((Collection) list).isEmpty()) {
                            BjsMainActivity.refreshQuickServeItems(mainActivity, "bev123");
                            BjsMainActivity.refreshQuickServeItems(mainActivity, "app123");
                            BjsMainActivity.refreshQuickServeItems(mainActivity, "des123");
                        }
                        BjsMainActivity.Companion companion = BjsMainActivity.Companion;
                        mainActivity.openQuickServe(s2, checkNumber);
                    }
                    else {
                        // menuList must be initialised before a result that is not for quick serve
                        // arrives, or this throws.
                        MenuList menuList = mainActivity.menuList;
                        if (menuList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("menuList");
                            throw null;
                        }
                        CheckDialogs.showCheckItems(mainActivity, mainActivity, list, menuList);
                    }
                }
                return;
            }
            default: {
                Intrinsics.checkNotNull(list);
                boolean empty = list.isEmpty();
                HomeFragment homeFragment = (HomeFragment) this.target;
                if (empty && list.size() == 0) {
                    FragmentActivity activity = homeFragment.getActivity();
                    Intrinsics.checkNotNull(activity);
                    Context context = homeFragment.getContext();
                    Intrinsics.checkNotNull(context);
                    String stringFromResource = context.getResources().getString(2131886243);
                    Intrinsics.checkNotNullExpressionValue(stringFromResource, "getString(...)");
                    CheckDialogs.showCheckNotFound(activity, String.format(stringFromResource, Arrays.copyOf(new Object[]{checkNumber}, 1)), "", homeFragment, "FromHomeScreen");
                }
                else {
                    CheckDialogs.pendingItems = list;
                    if (b2) {
                        if (!((Collection) list).isEmpty()) {
                            HomeFragment.refreshQuickServeItems(homeFragment, "bev123");
                            HomeFragment.refreshQuickServeItems(homeFragment, "app123");
                            HomeFragment.refreshQuickServeItems(homeFragment, "des123");
                        }
                        HomeFragment.Companion companion = HomeFragment.Companion;
                        homeFragment.showQuickServeFragment(s2, checkNumber);
                    }
                    else {
                        FragmentActivity activity = homeFragment.getActivity();
                        Intrinsics.checkNotNull(activity);
                        MenuList menuList = homeFragment.menuList;
                        if (menuList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("menuList");
                            throw null;
                        }
                        CheckDialogs.showCheckItems(activity, homeFragment, list, menuList);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onRewardsDismissed() {
    }

    @Override
    public void showError(String str) {
        Intrinsics.checkNotNullParameter(str, "fromWhichFlow");
    }

    /**
     * The owner's scheduler is cancelled first. The lock is then opened under its own monitor,
     * only if it is still blocked. Finally the event is posted, so it is handled on the handler's
     * thread rather than inside this callback.
     */
    @Override
    public void onNotificationReceived(NotificationEvent notificationIntent) {
        ((SplashController) this.target).owner.scheduler.cancel();
        Lock lock = ((SplashController) this.target).lock;
        synchronized (lock) {
            if (lock.blocked) {
                lock.open();
            }
        }
        ((SplashController) this.target).handler.post(new ResultMessage(3, this, notificationIntent));
    }

    /**
     * Kind 6 reads target as a SignUpPresenter, and every other kind as a BeerClubSignUpPresenter.
     * Both show the same resource string as a toast.
     */
    public void showToastError() {
        switch (this.kind) {
            case 6: {
                FormMessage enterEmail = FormMessage.ENTER_EMAIL;
                Fragment fragment = (EmailFormFragment) ((SignUpPresenter) this.target).signUpView;
                AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
                Context context = fragment.getContext();
                Intrinsics.checkNotNull(context);
                String current = context.getString(2131887280);
                AppUtils.AppUtilsHelper.showToast(current);
                return;
            }
            default: {
                BeerClubMessage emailMessage = BeerClubMessage.ENTER_EMAIL;
                Fragment fragment = (CheckoutFormFragment) ((BeerClubSignUpPresenter) this.target).view;
                AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
                Context context3 = fragment.getContext();
                Intrinsics.checkNotNull(context3);
                String string3 = context3.getString(2131887280);
                AppUtils.AppUtilsHelper.showToast(string3);
                return;
            }
        }
    }

    /**
     * Only the first CouponList whose code matches, ignoring case, is reset, and the loop stops
     * there. Items that are not coupons are skipped. Any exception in the loop, such as a null
     * coupon code, is logged at INFO and not rethrown.
     */
    @Override
    public void onRewardSelected(RewardEntity rewardEntity) {
        CouponAdapterHolder holder = (CouponAdapterHolder) this.target;
        int i = 0;
        try {
            for (; i < holder.couponListView.getAdapter().getCount(); i++) {
                if (holder.couponListView.getAdapter().getItem(i) instanceof CouponList) {
                    CouponList couponList = (CouponList) holder.couponListView.getAdapter().getItem(i);
                    if (couponList.getCouponCode().equalsIgnoreCase(rewardEntity.getCouponCode())) {
                        Boolean value = Boolean.FALSE;
                        couponList.setIsAdded(value);
                        couponList.setSelected(value);
                        couponList.setIsSelected(value);
                        holder.couponAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
        catch (Exception cause) {
            holder.logger.log(Level.INFO, "Unexpected Exception in processing!", cause);
        }
    }

    /**
     * The index wraps around the palette: with 4 colours, n = 6 reads index 2. A negative n gives
     * a negative remainder and an out-of-bounds read. An empty array throws ArithmeticException
     * from n % 0.
     */
    @Override
    public int colorAt(int n) {
        int[] array = (int[]) this.target;
        return array[n % array.length];
    }

    /**
     * Offline, nothing is sent and no preference is written. Online, a logged-out user coming from
     * the home screen goes through UpdateProfileTask, and everyone else through RegisterTask.
     * fromHomeScreen and pending must be non-null.
     */
    public void submitSignUp() {
        BeerClubMessage emailMessage = BeerClubMessage.ENTER_EMAIL;
        CheckoutFormFragment fragment = (CheckoutFormFragment) ((BeerClubSignUpPresenter) this.target).view;
        AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
        FragmentActivity activity = fragment.getActivity();
        if (AppUtils.AppUtilsHelper.isConnected(activity)) {
            Boolean b = fragment.fromHomeScreen;
            Intrinsics.checkNotNull(b);
            if (b && !AppUtils.AppUtilsHelper.isLoggedIn(fragment.getContext())) {
                SettingsBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                // With the privacy box checked, card number, expiry, CVV and card ZIP are passed a
                // second time; unchecked, those four slots get empty strings. The constructor is
                // positional, and the second group's order (number, expiry, CVV, ZIP) differs from
                // the first, so it must be kept as written.
                if (binding.privacyCheck.isChecked()) {
                    FragmentActivity activity5;
                    Intrinsics.checkNotNull(activity5 = fragment.getActivity());
                    String pending;
                    Intrinsics.checkNotNull(pending = fragment.pending);
                    String firstName = fragment.firstName;
                    String lastName = fragment.lastName;
                    String email = fragment.email;
                    String digitsPhone = fragment.digitsPhone;
                    String accountNumber = fragment.accountNumber;
                    String password = fragment.password;
                    boolean isFirstLoad = fragment.isFirstLoad;
                    boolean isEnabledFlagA = fragment.isEnabledFlagA;
                    boolean initialized = fragment.initialized;
                    String address1 = fragment.address1;
                    String address2 = fragment.address2;
                    String city = fragment.city;
                    String state = fragment.state;
                    String zipCode = fragment.zipCode;
                    String defaultSelection = fragment.defaultSelection;
                    String creditCardNumber = fragment.creditCardNumber;
                    String expDate = fragment.expDate;
                    String creditCardZipCode = fragment.creditCardZipCode;
                    String cvv = fragment.cvv;
                    String pending2 = fragment.pending;
                    String flagTextA = fragment.flagTextA;
                    String flagTextB = fragment.flagTextB;
                    String defaultCity = fragment.defaultCity;
                    fragment.loginRequest = new UpdateProfileTask(activity5, "beerclub", pending, firstName, lastName, email, digitsPhone, accountNumber, password, isFirstLoad, isEnabledFlagA, initialized, address1, address2, city, state, zipCode, defaultSelection, creditCardNumber, expDate, creditCardZipCode, cvv, creditCardNumber, expDate, cvv, creditCardZipCode, pending2, flagTextA, flagTextB, defaultCity, "");
                }
                else {
                    FragmentActivity activity5;
                    Intrinsics.checkNotNull(activity5 = fragment.getActivity());
                    String pending;
                    Intrinsics.checkNotNull(pending = fragment.pending);
                    String firstName = fragment.firstName;
                    String lastName = fragment.lastName;
                    String email = fragment.email;
                    String digitsPhone = fragment.digitsPhone;
                    String accountNumber = fragment.accountNumber;
                    String password = fragment.password;
                    boolean isFirstLoad = fragment.isFirstLoad;
                    boolean isEnabledFlagA = fragment.isEnabledFlagA;
                    boolean initialized = fragment.initialized;
                    String address1 = fragment.address1;
                    String address2 = fragment.address2;
                    String city = fragment.city;
                    String state = fragment.state;
                    String zipCode = fragment.zipCode;
                    String defaultSelection = fragment.defaultSelection;
                    String creditCardNumber = fragment.creditCardNumber;
                    String expDate = fragment.expDate;
                    String creditCardZipCode = fragment.creditCardZipCode;
                    String cvv = fragment.cvv;
                    String pending2 = fragment.pending;
                    String flagTextA = fragment.flagTextA;
                    String flagTextB = fragment.flagTextB;
                    String defaultCity = fragment.defaultCity;
                    fragment.loginRequest = new UpdateProfileTask(activity5, "beerclub", pending, firstName, lastName, email, digitsPhone, accountNumber, password, isFirstLoad, isEnabledFlagA, initialized, address1, address2, city, state, zipCode, defaultSelection, creditCardNumber, expDate, creditCardZipCode, cvv, "", "", "", "", pending2, flagTextA, flagTextB, defaultCity, "");
                }
                AsyncTask task = fragment.loginRequest;
                Intrinsics.checkNotNull(task);
                task.execute(new Void[0]);
                Intrinsics.checkNotNull(fragment.loginRequest);
                UpdateProfileTask updateProfileTask = fragment.loginRequest;
                Intrinsics.checkNotNull(updateProfileTask);
                // The kind-25 callback holds the fragment itself.
                updateProfileTask.profileCallback = new CallbackDispatcher(25, fragment);
            }
            else {
                FragmentActivity activity7;
                Intrinsics.checkNotNull(activity7 = fragment.getActivity());
                String pending4;
                Intrinsics.checkNotNull(pending4 = fragment.pending);
                String appVersion2;
                Intrinsics.checkNotNull(appVersion2 = fragment.appVersion);
                String firstName3 = fragment.firstName;
                String lastName3 = fragment.lastName;
                String email3 = fragment.email;
                String digitsPhone3 = fragment.digitsPhone;
                String accountNumber3 = fragment.accountNumber;
                String password3 = fragment.password;
                boolean isFirstLoad3 = fragment.isFirstLoad;
                boolean isEnabledFlagA2 = fragment.isEnabledFlagA;
                boolean initialized3 = fragment.initialized;
                String address13 = fragment.address1;
                String address23 = fragment.address2;
                String city3 = fragment.city;
                String state3 = fragment.state;
                String zipCode5 = fragment.zipCode;
                String pending5;
                Intrinsics.checkNotNull(pending5 = fragment.pending);
                String defaultSelection3 = fragment.defaultSelection;
                String cardNumber3 = fragment.creditCardNumber;
                String expDate4 = fragment.expDate;
                String zipCode6 = fragment.creditCardZipCode;
                String cvv4 = fragment.cvv;
                String flagTextA3 = fragment.flagTextA;
                String defaultCity3 = fragment.defaultCity;
                String flagTextB3 = fragment.flagTextB;
                (fragment.locationCallback = new RegisterTask(activity7, pending4, appVersion2, firstName3, lastName3, email3, digitsPhone3, accountNumber3, password3, isFirstLoad3, isEnabledFlagA2, initialized3, true, address13, address23, city3, state3, zipCode5, pending5, defaultSelection3, cardNumber3, expDate4, zipCode6, cvv4, flagTextA3, flagTextB3, defaultCity3)).execute(new Void[0]);
                RegisterTask loc0 = fragment.locationCallback;
                Intrinsics.checkNotNull(loc0);
                loc0.matchListener = fragment;
                RegisterTask loc1 = fragment.locationCallback;
                Intrinsics.checkNotNull(loc1);
                loc1.loyaltyListener = new SignUpCallback(fragment);
            }
            // These five preferences are written on every online submit, whichever task ran.
            if (fragment.isEnabledFlagA) {
                PreferenceStore.saveEnabledFlagA(true, fragment.getActivity());
            }
            else {
                PreferenceStore.saveEnabledFlagA(false, fragment.getActivity());
            }
            if (fragment.isFirstLoad) {
                PreferenceStore.saveFirstLoad(true, fragment.getActivity());
            }
            else {
                PreferenceStore.saveFirstLoad(false, fragment.getActivity());
            }
            if (fragment.initialized) {
                PreferenceStore.saveInitialized(true);
            }
            else {
                PreferenceStore.saveInitialized(false);
            }
            if (fragment.beerClubOptIn) {
                PreferenceStore.saveBeerClubOptIn(true, fragment.getActivity());
            }
            else {
                PreferenceStore.saveBeerClubOptIn(false, fragment.getActivity());
            }
            if (fragment.isEnabledFlagD) {
                PreferenceStore.saveEnabledFlagD(true, fragment.getActivity());
            }
            else {
                PreferenceStore.saveEnabledFlagD(false, fragment.getActivity());
            }
        }
        else {
            AppUtils.AppUtilsHelper.showNoConnection(fragment.getActivity());
        }
    }

    /**
     * Code 22 sets a fixed English message and code 23 a resource string. Both mark the field
     * first and then focus it. Other codes change nothing.
     */
    public void showPasswordErrors(FormMessage passwordMismatchView) {
        EmailFormFragment passwordView = (EmailFormFragment) ((SignUpPresenter) this.target).signUpView;
        FormMessage enterEmail = FormMessage.ENTER_EMAIL;
        int code = passwordMismatchView.code;
        if (code == 22) {
            DialogLayoutBinding binding = passwordView.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextInputLayout layout = binding.panelTertiaryLayout;
            Boolean res = Boolean.FALSE;
            passwordView.setFieldErrorState(binding.panelDividerThree, layout, res);
            DialogLayoutBinding binding2 = passwordView.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding2.panelInputThree.setError("Please Enter And Confirm Your Desired Password.");
            DialogLayoutBinding binding3 = passwordView.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding3.panelInputThree.requestFocus();
        }
        else if (code == 23) {
            DialogLayoutBinding binding = passwordView.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextInputLayout layout = binding.panelTertiaryLayout;
            Boolean res = Boolean.FALSE;
            passwordView.setFieldErrorState(binding.panelDividerThree, layout, res);
            DialogLayoutBinding binding2 = passwordView.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Context context = passwordView.getContext();
            Intrinsics.checkNotNull(context);
            String string = context.getResources().getString(2131887199);
            binding2.panelInputThree.setError(string);
            DialogLayoutBinding binding3 = passwordView.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding3.panelInputThree.requestFocus();
        }
    }

    /**
     * Kind 8 reads target as a CoordinatorLayout, and any other kind as an AppBarLayout. Both
     * return the same insets object they received.
     */
    @Override
    public InsetsHolder onApplyWindowInsets(View view, InsetsHolder insets) {
        int n4 = 0;
        switch (this.kind) {
            case 8: {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
                // Nothing is stored and no layout is requested when the insets equal those already
                // held.
                if (!InsetsUtils.equal(coordinatorLayout.s, insets)) {
                    coordinatorLayout.s = insets;
                    boolean hasTopInset;
                    if (insets.getTopInset() > 0) {
                        hasTopInset = true;
                    } else {
                        hasTopInset = false;
                    }
                    coordinatorLayout.t = hasTopInset;
                    // Drawing is skipped only when there is no top inset and no background.
                    coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null);
                    InsetsImpl insetsImpl = insets.impl;
                    if (!insetsImpl.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (; n4 < childCount; n4++) {
                            View child = coordinatorLayout.getChildAt(n4);
                            WeakHashMap animatorMap = ViewSupport.animatorMap;
                            if (ViewFitsHelper.getFitsSystemWindows(child) && ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).a != null
                                    && insetsImpl.isConsumed()) {
                                break;
                            }
                        }
                    }
                    coordinatorLayout.requestLayout();
                }
                return insets;
            }
            default: {
                AppBarLayout appBarLayout = (AppBarLayout) this.target;
                WeakHashMap animatorMap = ViewSupport.animatorMap;
                InsetsHolder appliedInsets;
                // A bar that does not fit system windows stores null, so its insets count as
                // absent.
                if (ViewFitsHelper.getFitsSystemWindows(appBarLayout)) {
                    appliedInsets = insets;
                } else {
                    appliedInsets = null;
                }
                if (!InsetsUtils.equal(appBarLayout.l, appliedInsets)) {
                    appBarLayout.l = appliedInsets;
                    // Sets willNotDraw to the negation of "v is set and the top inset is
                    // positive". n4 is still 0 on this path, so the ternary yields 1 or 0 and XOR
                    // with 1 flips it. Example: v set and top inset 63 gives 1 ^ 1 = 0, so the bar
                    // draws; top inset 0 gives 0 ^ 1 = 1, so drawing is skipped.
                    appBarLayout.setWillNotDraw(((appBarLayout.v != null && appBarLayout.getTopInset() > 0 ? 1 : n4) ^ 1) != 0);
                    appBarLayout.requestLayout();
                }
                return insets;
            }
        }
    }

    /**
     * For kind 18, success, failure and cancellation each count the latch down, so a waiter is
     * released however the task ends.
     */
    @Override
    public void onCanceled() {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Bridges a Task to the continuation. An exception takes precedence and resumes with a failure
     * result. Otherwise a cancelled task cancels the continuation, and only a successful one
     * resumes with its result.
     */
    @Override
    public void onComplete(Task next) {
        Exception exception = next.getException();
        ContinuationHolder contRef = (ContinuationHolder) this.target;
        if (exception == null) {
            if (next.isCanceled()) {
                contRef.cancel(null);
            }
            else {
                int marker = CoroutineUtils.marker;
                contRef.resumeWith(next.getResult());
            }
        }
        else {
            int marker = CoroutineUtils.marker;
            contRef.resumeWith(ResultKt.createFailure(exception));
        }
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onFailure(Exception exception) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * 8 is View.GONE, so the bar also leaves the layout rather than just becoming invisible.
     */
    @Override
    public void onSuccess() {
        ((ProgressBar) this.target).setVisibility(8);
    }

    /**
     * Codes 34 and 35 differ only in the string resource. The field is marked, focused, and the
     * message also shown through UiUtils. Other codes change nothing.
     */
    public void showPhoneError(BeerClubMessage phoneInvalidView) {
        CheckoutFormFragment loyaltySignUpFragment = (CheckoutFormFragment) ((BeerClubSignUpPresenter) this.target).view;
        Intrinsics.checkNotNull(loyaltySignUpFragment.binding);
        BeerClubMessage phoneInvalidView2 = BeerClubMessage.ENTER_EMAIL;
        int code = phoneInvalidView.code;
        if (code == 34) {
            SettingsBinding binding2 = loyaltySignUpFragment.binding;
            Intrinsics.checkNotNull(binding2);
            Context mContext = loyaltySignUpFragment.getContext();
            Intrinsics.checkNotNull(mContext);
            String str = mContext.getString(2131887285);
            binding2.passwordField.setError(str);
            SettingsBinding binding3 = loyaltySignUpFragment.binding;
            Intrinsics.checkNotNull(binding3);
            binding3.passwordField.requestFocus();
            SettingsBinding binding4 = loyaltySignUpFragment.binding;
            Intrinsics.checkNotNull(binding4);
            SettingsBinding binding5 = loyaltySignUpFragment.binding;
            Intrinsics.checkNotNull(binding5);
            TextInputLayout textInputLayout = binding5.passwordLayout;
            Boolean flag = Boolean.FALSE;
            loyaltySignUpFragment.setFieldErrorState(binding4.passwordDivider, textInputLayout, flag);
            String currentTag = OrderHelper.currentTag;
            Context mContext2 = loyaltySignUpFragment.getContext();
            UiUtils.showMessageFromResource(mContext2, loyaltySignUpFragment, 2131887285, "getString(...)", mContext2);
        }
        else if (code == 35) {
            SettingsBinding binding2 = loyaltySignUpFragment.binding;
            Intrinsics.checkNotNull(binding2);
            Context mContext = loyaltySignUpFragment.getContext();
            Intrinsics.checkNotNull(mContext);
            String str = mContext.getString(2131887199);
            binding2.passwordField.setError(str);
            SettingsBinding binding3 = loyaltySignUpFragment.binding;
            Intrinsics.checkNotNull(binding3);
            binding3.passwordField.requestFocus();
            SettingsBinding binding4 = loyaltySignUpFragment.binding;
            Intrinsics.checkNotNull(binding4);
            SettingsBinding binding5 = loyaltySignUpFragment.binding;
            Intrinsics.checkNotNull(binding5);
            TextInputLayout textInputLayout = binding5.passwordLayout;
            Boolean b = Boolean.FALSE;
            loyaltySignUpFragment.setFieldErrorState(binding4.passwordDivider, textInputLayout, b);
            String currentTag = OrderHelper.currentTag;
            Context mContext3 = loyaltySignUpFragment.getContext();
            UiUtils.showMessageFromResource(mContext3, loyaltySignUpFragment, 2131887199, "getString(...)", mContext3);
        }
    }

    /**
     * Only code 18 has an effect; other codes leave the form untouched.
     */
    public void showZipError(FormMessage message) {
        EmailFormFragment fragment = (EmailFormFragment) ((SignUpPresenter) this.target).signUpView;
        FormMessage enterEmail = FormMessage.ENTER_EMAIL;
        if (message.code == 18) {
            DialogLayoutBinding binding = fragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            CardBinding statusHolder = binding.panelStatusHolder;
            fragment.setFieldErrorState(statusHolder.statusDivider, statusHolder.statusLayout, Boolean.FALSE);
            DialogLayoutBinding binding3 = fragment.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView statusErrorView = binding3.panelStatusHolder.statusText;
            Context context = fragment.getContext();
            Intrinsics.checkNotNull(context);
            statusErrorView.setError(context.getString(2131887286));
            DialogLayoutBinding binding4 = fragment.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding4.panelStatusHolder.statusText.requestFocus();
        }
    }

    @Override
    public void onConfirmSkip() {
    }

    @Override
    public void onConfirm() {
        AddAddressFragment fragment = (AddAddressFragment) this.target;
        fragment.defaultCheckBox.setChecked(true);
        fragment.defaultFlag = "1";
    }

    /**
     * Codes 5 and 6 produce identical results; other codes change nothing.
     */
    public void showStateError(FormMessage message) {
        EmailFormFragment fragment = (EmailFormFragment) ((SignUpPresenter) this.target).signUpView;
        FormMessage enterEmail = FormMessage.ENTER_EMAIL;
        int code = message.code;
        if (code == 5) {
            DialogLayoutBinding binding = fragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextInputLayout panelInputLayoutTwo = binding.panelInputLayoutTwo;
            Boolean value = Boolean.FALSE;
            fragment.setFieldErrorState(binding.panelDividerFour, panelInputLayoutTwo, value);
            DialogLayoutBinding binding2 = fragment.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Context context = fragment.getContext();
            Intrinsics.checkNotNull(context);
            String string5 = context.getResources().getString(2131887281);
            binding2.panelInputSeven.setError(string5);
            DialogLayoutBinding binding3 = fragment.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding3.panelInputSeven.requestFocus();
        }
        else if (code == 6) {
            DialogLayoutBinding binding = fragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextInputLayout panelInputLayoutTwo = binding.panelInputLayoutTwo;
            Boolean b = Boolean.FALSE;
            fragment.setFieldErrorState(binding.panelDividerFour, panelInputLayoutTwo, b);
            DialogLayoutBinding binding2 = fragment.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Context context = fragment.getContext();
            Intrinsics.checkNotNull(context);
            String string = context.getResources().getString(2131887281);
            binding2.panelInputSeven.setError(string);
            DialogLayoutBinding binding3 = fragment.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding3.panelInputSeven.requestFocus();
        }
    }

    public Object getWalletCreator(Activity activity) throws RemoteLoadException {
        // The creator is loaded once and cached in target; later calls return it without touching
        // the package again. Any load error leaves target null, so the next call tries again.
        if ((WalletDynamiteCreator) this.target == null) {
            int versionCode = PlayServicesUtil.versionCode;
            Context context = null;
            try {
                // Flags 3 combine CONTEXT_INCLUDE_CODE (1) and CONTEXT_IGNORE_SECURITY (2). Code
                // must be included so the returned context's class loader can load classes from
                // that package.
                context = activity.createPackageContext("com.google.android.gms", 3);
            } catch (PackageManager.NameNotFoundException e) {
                // a missing package leaves context null and is reported below
            }
            if (context == null) {
                throw new RemoteLoadException("Could not get remote context.");
            }
            ClassLoader classLoader = context.getClassLoader();
            try {
                // The loaded instance must be an IBinder. Any other type fails with
                // ClassCastException, which none of the catch clauses below handle.
                this.target = asWalletCreator((IBinder) classLoader.loadClass("com.google.android.gms.wallet.dynamite.WalletDynamiteCreatorImpl")
                        .newInstance());
            } catch (ClassNotFoundException e) {
                throw new RemoteLoadException("Could not load creator class.", e);
            } catch (InstantiationException e) {
                throw new RemoteLoadException("Could not instantiate creator.", e);
            } catch (IllegalAccessException e) {
                throw new RemoteLoadException("Could not access creator.", e);
            }
        }
        return (WalletDynamiteCreator) this.target;
    }

    public void launchUrl(androidx.activity.o_2 activity, Uri uri) {
        CustomTabsIntentHolder holder = (CustomTabsIntentHolder) this.target;
        Intent intent = holder.intent;
        boolean hasExtra = intent.hasExtra("android.support.customtabs.extra.SESSION");
        Bundle bundle = null;
        // Custom Tabs recognise an intent by the presence of the session extra, so it is added
        // with a null binder when the holder's intent has none.
        if (!hasExtra) {
            Bundle sessionBundle = new Bundle();
            BundleHelper.putBinder(sessionBundle, "android.support.customtabs.extra.SESSION", null);
            holder.intent.putExtras(sessionBundle);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", holder.instantAppsEnabled);
        intent.putExtras(new Bundle());
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        int sdkInt = Build.VERSION.SDK_INT;
        String languageTags = LocaleHelper.getLanguageTags();
        if (!TextUtils.isEmpty(languageTags)) {
            Bundle headers;
            if (intent.hasExtra("com.android.browser.headers")) {
                headers = intent.getBundleExtra("com.android.browser.headers");
            } else {
                headers = new Bundle();
            }
            // A caller-supplied Accept-Language header is kept. The device language tags are added
            // only when no such header exists and the tags are non-empty.
            if (!headers.containsKey("Accept-Language")) {
                headers.putString("Accept-Language", languageTags);
                intent.putExtra("com.android.browser.headers", headers);
            }
        }
        // From API 34 the options are created on first use and sender identity sharing is turned
        // off. Below 34 the holder's startOptions are used as they are, and a null value launches
        // with no options bundle.
        if (sdkInt >= 34) {
            if (holder.startOptions == null) {
                holder.startOptions = ActivityOptionsFactory.create();
            }
            ShareIdentityHelper.setEnabled(holder.startOptions, false);
        }
        ActivityOptions options = holder.startOptions;
        Bundle optionsBundle = options != null ? options.toBundle() : bundle;
        // The holder's intent is reused on every call, so extras written above stay on it. The URI
        // is set last and replaces any earlier data.
        intent.setData(uri);
        ActivityLauncher.start(activity, intent, optionsBundle);
    }

    /**
     * The active check and the send both run while holding the pump's lock.
     */
    public void notifyIfActive() {
        synchronized (((MessagePump) this.target).lock) {
            MessagePump pump = (MessagePump) this.target;
            if (pump.active) {
                pump.handler.obtainMessage(2131365873).sendToTarget();
            }
        }
    }

    /**
     * Code 20 sets a fixed English message and code 21 a resource string, on the same field. Other
     * codes change nothing.
     */
    public void showConfirmPasswordErrors(FormMessage message) {
        EmailFormFragment fragment = (EmailFormFragment) ((SignUpPresenter) this.target).signUpView;
        FormMessage enterEmail = FormMessage.ENTER_EMAIL;
        int code = message.code;
        if (code == 20) {
            DialogLayoutBinding binding = fragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextInputLayout layout = binding.panelLayoutFour;
            Boolean b = Boolean.FALSE;
            fragment.setFieldErrorState(binding.panelDividerFive, layout, b);
            DialogLayoutBinding binding2 = fragment.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding2.panelInputFour.setError("Please Enter And Confirm Your Desired Password.");
            DialogLayoutBinding binding3 = fragment.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding3.panelInputFour.requestFocus();
        }
        else if (code == 21) {
            DialogLayoutBinding binding = fragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextInputLayout layout = binding.panelLayoutFour;
            Boolean b = Boolean.FALSE;
            fragment.setFieldErrorState(binding.panelDividerFive, layout, b);
            DialogLayoutBinding binding2 = fragment.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Context context = fragment.getContext();
            Intrinsics.checkNotNull(context);
            String string = context.getResources().getString(2131887200);
            binding2.panelInputFour.setError(string);
            DialogLayoutBinding binding3 = fragment.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding3.panelInputFour.requestFocus();
        }
    }

    /**
     * Kind 17 expects a FetchPlaceResponse. Every other kind ignores the result and only releases
     * the latch.
     */
    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 17: {
                Place place = ((FetchPlaceResponse) result).getPlace();
                ((PlaceResultHandler) this.target).owner.addressView.applyPlace(place);
                return;
            }
            default:
                ((CountDownLatch) this.target).countDown();
                return;
        }
    }
}
