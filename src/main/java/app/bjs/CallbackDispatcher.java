/*
 * Routes callbacks from several unrelated sources through one class: sign-up form validation and
 * submission, open-check results, coupon deselection, Places fetches, a task latch, image-load
 * spinners, a cycling color table and profile-install diagnostics. Each instance pairs an int kind
 * with an untyped target, and every method casts target to the one type its role needs, so a
 * dispatcher must only be handed to the callers whose methods match its target, or the cast throws
 * ClassCastException. Only onOpenChecksLoaded and onSuccess(Object) branch on kind; the other
 * methods read target the same way for every kind. submitSignUp builds a further instance of kind
 * 25 around the form fragment and attaches it to the profile task it starts.
 */
package app.bjs;


import app.listeners.RegisterTask;
import com.quarinix.android.signup.ErrorCode;
import app.listeners.MessageCallback;


import app.ui.ColorProvider;
import app.ui.ActionCallback;
import app.checks.Cancellable;
import app.callbacks.CheckInCallback;
import app.callbacks.ContentHost;

import app.menu2.PlaceViewHolder;
import app.menu2.UiUtils;

import app.loyalty.SendOtpTask;

import app.checkout.BeerClubFragment2;
import app.checkout.BeerClubMessage;
import app.checkout.CheckoutFormFragment;
import app.checkout.SignUpCallback;
import app.checkout.BeerClubSignUpPresenter;
import app.checkout.UpdateProfileTask;

import app.listeners3.RewardCallback;

import app.ui.binding.CardBinding;
import app.ui.binding.RegistrationFormBinding;
import app.ui.binding.SettingsBinding;
import app.ui.binding.DialogLayoutBinding;

import app.dialogs.CheckDialogs;


import android.content.Context;
import android.util.Log;

import androidx.profileinstaller.ProfileInstallReceiver;

import app.assets.LoadCallback;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.material.textfield.TextInputLayout;
import com.quarinix.android.bjsentities.CouponList;
import com.quarinix.android.bjsentities.RewardEntity;
import com.quarinix.android.bjsrestaurant.BjsAddAddress;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.CouponAdapterHolder;
import com.quarinix.android.bjsrestaurant.HomeFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.db.MenuList;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import com.squareup.picasso.Callback;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;

import kotlin.jvm.internal.Intrinsics;

// One shared callback type; "kind" selects the role an instance plays and how "target" is read.
public final class CallbackDispatcher implements LoadCallback, Callback, ColorProvider, OnSuccessListener, MessageCallback, ActionCallback, RewardCallback, Cancellable {
    /**
     * Fixed at construction. The int constructor reads it to pick a target type,
     * onOpenChecksLoaded treats 27 apart from every other value, and onSuccess(Object) treats 17
     * apart from every other value.
     */
    public final int kind;
    /**
     * Not final, so an owner can fill it in after construction, as the boolean constructor
     * expects; each method casts it to a different type.
     */
    public Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The boolean only selects this overload; target stays null until the owner sets it.
     */
    public CallbackDispatcher(int kind, boolean marker) {
        this.kind = kind;
    }

    /**
     * Kinds 18 and 21 get a fresh target of the type their methods read: 18 a one-shot latch, and
     * 21 a small LinkedHashMap. Every other kind gets an empty HashSet.
     */
    public CallbackDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 18:
                // A count of one means the single countDown() in onSuccess(Object) releases
                // anything waiting on this latch.
                target = new CountDownLatch(1);
                return;
            case 21:
                // The capacity works out to (int) (3 / 0.75 + 1) = (int) 5.0 = 5, and with the
                // default load factor of 0.75 it resizes above 5 × 0.75 = 3.75 entries, so three
                // entries fit without a rehash.
                target = new LinkedHashMap<>((int) (3 / 0.75F + 1.0F));
                return;
            default:
                target = new HashSet<>();
                return;
        }
    }

    /**
     * target is a BeerClubSignUpPresenter whose view is a CheckoutFormFragment. Only message code
     * 32 changes anything: the search field gets the resource text as its error and takes focus,
     * its divider and layout are put into the error state, and the same text is shown as a
     * message. Any other code returns without effect.
     */
    public void showEmailError(BeerClubMessage message) {
        CheckoutFormFragment fragment = (CheckoutFormFragment) ((BeerClubSignUpPresenter) this.target).view;
        // The binding must be non-null even when the code is not 32, because this check runs
        // before the code is read.
        Intrinsics.checkNotNull(fragment.binding);
        BeerClubMessage enterEmail = BeerClubMessage.ENTER_EMAIL;
        if (message.code == 32) {
            SettingsBinding binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            // The fragment must be attached, since getContext() returning null fails here before
            // any error text is set.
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
     * Unlike showEmailError this takes no message and always acts, and it works on formBinding
     * rather than binding. It sets the state-selection text as the zip field's error and shows it
     * as a message before the zip field takes focus, then puts the footer divider and layout into
     * the error state.
     */
    public void showNameError() {
        BeerClubMessage beerClubMessage = BeerClubMessage.ENTER_EMAIL;
        CheckoutFormFragment fragment = (CheckoutFormFragment) ((BeerClubSignUpPresenter) this.target).view;
        Intrinsics.checkNotNull(fragment.formBinding);
        RegistrationFormBinding registrationFormBinding = fragment.formBinding;
        Intrinsics.checkNotNull(registrationFormBinding);
        Context context = fragment.getContext();
        Intrinsics.checkNotNull(context);
        // The same resource id is used both for the inline field error and for the message shown
        // below, so the two texts always match.
        String value = context.getString(R.string.state_select_message);
        registrationFormBinding.zipInputField.setError(value);
        String currentTag = OrderHelper.currentTag;
        Context context1 = fragment.getContext();
        UiUtils.showMessageFromResource(context1, fragment, R.string.state_select_message, "getString(...)", context1);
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

    @Override
    public void showMessage(Context context, String loyaltyID) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(loyaltyID, "loyaltyID");
        int requestCode = CheckoutFormFragment.REQUEST_NONE;
        Fragment fragment = (CheckoutFormFragment) this.target;
        Fragment beerClubFragment = new BeerClubFragment2();
        AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
        Context context4 = fragment.getContext();
        // Sign-up state is recorded before any UI change: user state is refreshed, both signed-up
        // preferences are set to true, and the static loyaltyStatus becomes "1".
        AppUtils.AppUtilsHelper.refreshUserState(context4);
        PreferenceStore.setSignedUp(fragment.getContext(), true);
        OrderHelper.loyaltyStatus = "1";
        PreferenceStore.setBeerClubSignedUp(fragment.getContext(), true);
        FragmentActivity activityRef = fragment.getActivity();
        Intrinsics.checkNotNull(activityRef);
        ((BjsMainActivity) activityRef).buildDrawerMenu();
        Bundle args = new Bundle();
        args.putBoolean("homeScreen", false);
        args.putBoolean("BEER_CLUB_SIGN_UP_STATUS", true);
        beerClubFragment.setArguments(args);
        FragmentActivity activity = fragment.getActivity();
        Intrinsics.checkNotNull(activity);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The new fragment replaces whatever is in R.id.container under the tag "beerclubpickup",
        // with homeScreen false and BEER_CLUB_SIGN_UP_STATUS true. Because the transaction is
        // added to the back stack, Back brings the form back.
        fragmentManager.beginTransaction().replace(R.id.container, beerClubFragment, "beerclubpickup").addToBackStack(null).commit();
    }

    /**
     * Same effect as onConfirm: the primary toggle is checked and primaryAddressValue is set to "1".
     */
    @Override
    public void onLater() {
        BjsAddAddress fragment = (BjsAddAddress) this.target;
        fragment.isPrimaryToggle.setChecked(true);
        fragment.primaryAddressValue = "1";
    }

    /**
     * Kind 27 reads target as a BjsMainActivity, and any other kind as a HomeFragment; both
     * branches do the same work, and hand target to the dialogs as their ContentHost and
     * CheckInCallback, which it must also be. siteId and checkNumber must be non-null, and a null
     * list fails before any dialog is shown.
     */
    @Override
    public void onOpenChecksLoaded(boolean loaded, String source, String siteId, String checkNumber, boolean quickServe, List list) {
        int kind = this.kind;
        Intrinsics.checkNotNullParameter(siteId, "siteId");
        Intrinsics.checkNotNullParameter(checkNumber, "checkNumber");
        switch (kind) {
            case 27: {
                // Inside the branch the list is checked before target is even cast, so a null list
                // throws before any screen or dialog changes.
                Intrinsics.checkNotNull(list);
                boolean empty = list.isEmpty();
                BjsMainActivity mainActivity = (BjsMainActivity) this.target;
                // Both tests agree for any list, so this branch runs exactly when the list has no
                // entries. The resource string is formatted with checkNumber as its only argument,
                // and the result becomes the continue-serve dialog's text.
                if (empty && list.size() == 0) {
                    String stringFromResource = mainActivity.getResources().getString(2131886243);
                    Intrinsics.checkNotNullExpressionValue(stringFromResource, "getString(...)");
                    CheckDialogs.showContinueServeDialog(mainActivity, String.format(stringFromResource, Arrays.copyOf(new Object[]{checkNumber}, 1)), "", (ContentHost) this.target, "FromHomeScreen");
                }
                else {
                    // Only a non-empty list reaches this point, and it is kept in the static
                    // CheckDialogs.checkList before either the quick-serve screen or the
                    // open-check dialog is opened.
                    CheckDialogs.checkList = list;
                    // quickServe selects the quick-serve screen. The three category refreshes run in this
                    // order before it opens.
                    if (quickServe) {
                        // In this branch the list is already known to be non-empty, so the three
                        // refreshes always run before openQuickServe.
                        if (!((Collection) list).isEmpty()) {
                            BjsMainActivity.refreshQuickServeItems(mainActivity, "bev123");
                            BjsMainActivity.refreshQuickServeItems(mainActivity, "app123");
                            BjsMainActivity.refreshQuickServeItems(mainActivity, "des123");
                        }
                        BjsMainActivity.Companion companion = BjsMainActivity.Companion;
                        mainActivity.openQuickServe(siteId, checkNumber);
                    }
                    else {
                        MenuList menuList = mainActivity.menuList;
                        // menuList has to be set before this point. If it is null,
                        // throwUninitializedPropertyAccessException throws, so the throw null on
                        // the next line is never reached.
                        if (menuList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("menuList");
                            throw null;
                        }
                        // target is handed over a second time, now as the CheckInCallback,
                        // alongside the list and the activity's menu.
                        CheckDialogs.showOpenCheckDialog(mainActivity, (CheckInCallback) this.target, list, menuList);
                    }
                }
                return;
            }
            default: {
                Intrinsics.checkNotNull(list);
                boolean empty = list.isEmpty();
                HomeFragment homeFragment = (HomeFragment) this.target;
                if (empty && list.size() == 0) {
                    // Here the dialog's host is the fragment's activity rather than target, so the
                    // HomeFragment must be attached for both getActivity() and getContext() to
                    // pass their null checks.
                    FragmentActivity activity = homeFragment.getActivity();
                    Intrinsics.checkNotNull(activity);
                    Context context = homeFragment.getContext();
                    Intrinsics.checkNotNull(context);
                    String stringFromResource = context.getResources().getString(2131886243);
                    Intrinsics.checkNotNullExpressionValue(stringFromResource, "getString(...)");
                    CheckDialogs.showContinueServeDialog(activity, String.format(stringFromResource, Arrays.copyOf(new Object[]{checkNumber}, 1)), "", (ContentHost) this.target, "FromHomeScreen");
                }
                else {
                    // The static checkList is set in this branch as well, and the refresh order,
                    // bev123 then app123 then des123, matches the activity branch.
                    CheckDialogs.checkList = list;
                    if (quickServe) {
                        if (!((Collection) list).isEmpty()) {
                            HomeFragment.refreshQuickServeItems(homeFragment, "bev123");
                            HomeFragment.refreshQuickServeItems(homeFragment, "app123");
                            HomeFragment.refreshQuickServeItems(homeFragment, "des123");
                        }
                        HomeFragment.Companion companion = HomeFragment.Companion;
                        homeFragment.showQuickServeFragment(siteId, checkNumber);
                    }
                    else {
                        FragmentActivity activity = homeFragment.getActivity();
                        Intrinsics.checkNotNull(activity);
                        MenuList menuList = homeFragment.menuList;
                        // HomeFragment's menuList is under the same rule as the activity's: if it
                        // is still null, the call throws before the dialog opens.
                        if (menuList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("menuList");
                            throw null;
                        }
                        CheckDialogs.showOpenCheckDialog(activity, (CheckInCallback) this.target, list, menuList);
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
        // The only effect is a NullPointerException when the flow name is null; any other value is
        // ignored.
        Intrinsics.checkNotNullParameter(str, "fromWhichFlow");
    }

    /**
     * target is read as a BeerClubSignUpPresenter; its form shows the resource string as a toast.
     */
    public void showToastError() {
        // The switch has only a default branch, so every kind does the same thing.
        switch (this.kind) {
            default: {
                BeerClubMessage emailMessage = BeerClubMessage.ENTER_EMAIL;
                Fragment fragment = (CheckoutFormFragment) ((BeerClubSignUpPresenter) this.target).view;
                AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
                Context context3 = fragment.getContext();
                // The form must be attached, since the toast text is resolved through its context.
                Intrinsics.checkNotNull(context3);
                String string3 = context3.getString(2131887280);
                AppUtils.AppUtilsHelper.showToast(string3);
                return;
            }
        }
    }

    @Override
    public void onRewardSelected(RewardEntity rewardEntity) {
        CouponAdapterHolder holder = (CouponAdapterHolder) this.target;
        int i = 0;
        // Every exception thrown during the scan, such as a null coupon code on a list item, is
        // logged at INFO and swallowed, so the caller never sees a failure. A null code on the
        // reward side just fails the comparison, because equalsIgnoreCase(null) returns false.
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

    @Override
    public int colorAt(int n) {
        int[] array = (int[]) this.target;
        return array[n % array.length];
    }

    /**
     * target is the presenter, and its form fragment supplies every value. When offline, the only
     * effect is the no-connection notice, and no task runs and no preferences are saved. When
     * online, exactly one task is started: an UpdateProfileTask for a guest who came from the home
     * screen, otherwise a RegisterTask. After either one, five preference flags are saved from the
     * fragment's fields.
     */
    public void submitSignUp() {
        BeerClubMessage emailMessage = BeerClubMessage.ENTER_EMAIL;
        CheckoutFormFragment fragment = (CheckoutFormFragment) ((BeerClubSignUpPresenter) this.target).view;
        AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
        FragmentActivity activity = fragment.getActivity();
        if (AppUtils.AppUtilsHelper.isConnected(activity)) {
            Boolean b = fragment.fromHomeScreen;
            // fromHomeScreen is a boxed Boolean that must be set before submitting; this check
            // fails on null, before the unboxing on the next line could.
            Intrinsics.checkNotNull(b);
            // A logged-in user, or one who did not come from the home screen, goes to the
            // RegisterTask branch below, even when fromHomeScreen is true.
            if (b && !AppUtils.AppUtilsHelper.isLoggedIn(fragment.getContext())) {
                SettingsBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                if (binding.privacyCheck.isChecked()) {
                    FragmentActivity currentActivity;
                    Intrinsics.checkNotNull(currentActivity = fragment.getActivity());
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
                    // With the privacy box checked, the card number, expiry, cvv and card zip are
                    // sent a second time in the four slots that follow the first card fields.
                    fragment.loginRequest = new UpdateProfileTask(currentActivity, "beerclub", pending, firstName, lastName, email, digitsPhone, accountNumber, password, isFirstLoad, isEnabledFlagA, initialized, address1, address2, city, state, zipCode, defaultSelection, creditCardNumber, expDate, creditCardZipCode, cvv, creditCardNumber, expDate, cvv, creditCardZipCode, pending2, flagTextA, flagTextB, defaultCity, "");
                }
                else {
                    FragmentActivity currentActivity;
                    Intrinsics.checkNotNull(currentActivity = fragment.getActivity());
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
                    // With the box unchecked, those same four slots get empty strings, and every
                    // other argument is the same as in the checked branch.
                    fragment.loginRequest = new UpdateProfileTask(currentActivity, "beerclub", pending, firstName, lastName, email, digitsPhone, accountNumber, password, isFirstLoad, isEnabledFlagA, initialized, address1, address2, city, state, zipCode, defaultSelection, creditCardNumber, expDate, creditCardZipCode, cvv, "", "", "", "", pending2, flagTextA, flagTextB, defaultCity, "");
                }
                AsyncTask task = fragment.loginRequest;
                Intrinsics.checkNotNull(task);
                // execute() starts the task, and the callback is attached to it only afterwards.
                task.execute(new Void[0]);
                Intrinsics.checkNotNull(fragment.loginRequest);
                UpdateProfileTask updateProfileTask = fragment.loginRequest;
                Intrinsics.checkNotNull(updateProfileTask);
                // The new dispatcher's target is the form fragment, and kind 25 takes the default
                // branch in both kind switches of this class.
                updateProfileTask.profileCallback = new CallbackDispatcher(25, fragment);
            }
            else {
                FragmentActivity currentActivity;
                Intrinsics.checkNotNull(currentActivity = fragment.getActivity());
                String pending;
                Intrinsics.checkNotNull(pending = fragment.pending);
                String appVersion;
                // appVersion is required only on this path, which the UpdateProfileTask calls do
                // not take.
                Intrinsics.checkNotNull(appVersion = fragment.appVersion);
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
                String pending5;
                Intrinsics.checkNotNull(pending5 = fragment.pending);
                String defaultSelection = fragment.defaultSelection;
                String creditCardNumber = fragment.creditCardNumber;
                String expDate = fragment.expDate;
                String creditCardZipCode = fragment.creditCardZipCode;
                String cvv = fragment.cvv;
                String flagTextA = fragment.flagTextA;
                String defaultCity = fragment.defaultCity;
                String flagTextB = fragment.flagTextB;
                (fragment.locationCallback = new RegisterTask(currentActivity, pending, appVersion, firstName, lastName, email, digitsPhone, accountNumber, password, isFirstLoad, isEnabledFlagA, initialized, true, address1, address2, city, state, zipCode, pending5, defaultSelection, creditCardNumber, expDate, creditCardZipCode, cvv, flagTextA, flagTextB, defaultCity)).execute(new Void[0]);
                RegisterTask loc0 = fragment.locationCallback;
                Intrinsics.checkNotNull(loc0);
                loc0.matchListener = fragment;
                RegisterTask loc1 = fragment.locationCallback;
                Intrinsics.checkNotNull(loc1);
                // The fragment is the match listener, while loyalty results go to a separate
                // SignUpCallback that wraps the same fragment.
                loc1.loyaltyListener = new SignUpCallback(fragment);
            }
            // Whichever task was started, each of these blocks copies one fragment flag into
            // preferences as it stands at submit time, and only saveInitialized is called without
            // a context.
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
            // Offline submits end here: no task starts and no flag is saved.
            AppUtils.AppUtilsHelper.showNoConnection(fragment.getActivity());
        }
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onSuccess() {
        ((ProgressBar) this.target).setVisibility(View.GONE);
    }

    /**
     * Same preconditions as showEmailError, with two codes. Code 34 uses one resource text and
     * code 35 another, and both act on the password field: the text becomes its error, the field
     * takes focus, its divider and layout enter the error state, and the same text is shown as a
     * message. Any other code does nothing.
     */
    public void showPhoneError(BeerClubMessage phoneInvalidView) {
        CheckoutFormFragment loyaltySignUpFragment = (CheckoutFormFragment) ((BeerClubSignUpPresenter) this.target).view;
        Intrinsics.checkNotNull(loyaltySignUpFragment.binding);
        BeerClubMessage phoneInvalidView2 = BeerClubMessage.ENTER_EMAIL;
        int code = phoneInvalidView.code;
        // The branches differ only in the resource id they pass, so a third password message would
        // be a further branch of the same shape.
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

    @Override
    public void onSkip() {
    }

    @Override
    public void onConfirm() {
        // target is the address fragment. The primary toggle is checked on screen and
        // primaryAddressValue is set to "1", so the field and the value stay in step.
        BjsAddAddress fragment = (BjsAddAddress) this.target;
        fragment.isPrimaryToggle.setChecked(true);
        fragment.primaryAddressValue = "1";
    }

    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 17: {
                Place place = ((FetchPlaceResponse) result).getPlace();
                ((PlaceViewHolder) this.target).adapter.placesCallback.applyPlace(place);
                return;
            }
            default:
                ((CountDownLatch) this.target).countDown();
                return;
        }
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
            default: {
                tag = "";
                break;
            }
        }
        // Only codes 6, 7 and 8 are logged as errors, and for them e must be a Throwable or null,
        // or the cast fails. Every other code is logged at debug level and e is ignored.
        if (n != 6 && n != 7 && n != 8) {
            Log.d("ProfileInstaller", tag);
        }
        else {
            Log.e("ProfileInstaller", tag, (Throwable) e);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(n);
    }

    @Override
    public void onCompressedAsset() {
        // Logs one fixed debug line under the same ProfileInstaller tag as onResult, and sets no
        // result code.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }
}
