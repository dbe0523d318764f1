/*
 * Handles the submit click on the wait-list form of WaitListFragment2. It reads the guest's email,
 * names, phone and instructions from the fragment's views, trims them, writes them back into the
 * fragment and validates them in a fixed order. The listener holds only the fragment, so each step
 * reads values that earlier steps stored there, such as the dash-free phone digits kept through
 * setEmptyMarker. After the field checks it asks StoreHoursChecker and the fragment whether the
 * party can be taken, and it checks a chosen arrival time against the wait window for the party
 * size. Input that passes ends in the fragment's confirmation dialog, a CreateAccountTask whose
 * callback is the fragment, or the helper's login-required handling. Each failed check resets or
 * focuses its field and shows a message, and most of them return at once.
 */
package com.quarinix.android.bjsrestaurant;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;

import androidx.fragment.app.FragmentActivity;

import app.loyalty.CreateAccountTask;
import app.menu2.UiUtils;
import app.ui.PhoneNumberNormalizer;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.PreferenceStore;
import com.quarinix.android.utils.StoreHoursChecker;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.logging.Level;

/**
 * One instance is bound to one WaitListFragment2 and reads and writes all of that fragment's form
 * state through this reference; the listener keeps no other state.
 */
public final class RegistrationSubmitListener implements View.OnClickListener {
    /**
     * The host fragment whose views, fields and helper methods every step of onClick uses; it is
     * public and final, so it cannot be replaced after construction.
     */
    public final WaitListFragment2 fragment;

    /**
     * The fragment is stored as given; a null argument is not rejected here and only fails once a
     * matching click reads the fragment's activity.
     */
    public RegistrationSubmitListener(WaitListFragment2 hostFragment) {
        this.fragment = hostFragment;
    }

    @Override
    public final void onClick(View v) {
        // Kotlin's parameter check throws at once for a null view, before the id is read.
        Intrinsics.checkNotNullParameter(v, "v");
        // Only clicks from the view with this id are handled; for any other view the method does
        // nothing.
        if (v.getId() == 2131362313) {
            BjsApplication bjsApplication = BjsApplication.Companion.getInstance();
            Intrinsics.checkNotNull(bjsApplication);
            // The flag is set on the application singleton before any validation, so it stays set
            // even when a later check rejects the input.
            bjsApplication.callGetCustomerStatusAPIIfRequired = true;

            AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
            WaitListFragment2 waitListFragment2 = this.fragment;
            // Every getActivity() result in this method goes through checkNotNull, so a click on a
            // fragment detached from its activity throws instead of continuing.
            FragmentActivity requireActivity = waitListFragment2.getActivity();
            Intrinsics.checkNotNull(requireActivity);
            appUtilsHelper.getClass();
            // The email is copied into the fragment's loyalty number only while online; offline,
            // whatever loyalty number the fragment already holds stays in place.
            if (AppUtils.AppUtilsHelper.isNetworkConnected(requireActivity)) {
                String emailText = waitListFragment2.emailView.getText().toString();
                // Trims characters up to U+0020 from both ends of the text.
                int emailEnd = emailText.length() - 1;
                int emailStart = 0;
                boolean emailStartFound = false;
                while (emailStart <= emailEnd) {
                    boolean isWhitespace = Intrinsics.compare(emailText.charAt(!emailStartFound ? emailStart : emailEnd), 32) <= 0;
                    if (!emailStartFound) {
                        if (!isWhitespace) {
                            emailStartFound = true;
                        } else {
                            emailStart++;
                        }
                    } else {
                        if (!isWhitespace) {
                            break;
                        }
                        emailEnd--;
                    }
                }
                waitListFragment2.setLoyaltyNumber(emailText.subSequence(emailStart, emailEnd + 1).toString());
            }
            // The same trimming loop is repeated for the first name, last name and phone, and each
            // pass keeps its own start, end and found flag.
            String firstNameText = waitListFragment2.firstNameGuestUser.getText().toString();
            int firstNameEnd = firstNameText.length() - 1;
            int firstNameStart = 0;
            boolean firstNameStartFound = false;
            while (firstNameStart <= firstNameEnd) {
                boolean isWhitespace = Intrinsics.compare(firstNameText.charAt(!firstNameStartFound ? firstNameStart : firstNameEnd), 32) <= 0;
                if (!firstNameStartFound) {
                    if (!isWhitespace) {
                        firstNameStartFound = true;
                    } else {
                        firstNameStart++;
                    }
                } else {
                    if (!isWhitespace) {
                        break;
                    }
                    firstNameEnd--;
                }
            }
            // A name made only of spaces trims to an empty string here, so the emptiness checks
            // below treat it as missing.
            String trimmedFirst = firstNameText.subSequence(firstNameStart, firstNameEnd + 1).toString();
            Intrinsics.checkNotNullParameter(trimmedFirst, "<set-?>");
            waitListFragment2.firstName = trimmedFirst;
            String lastNameText = waitListFragment2.lastNameGuestUser.getText().toString();
            int lastNameEnd = lastNameText.length() - 1;
            int lastNameStart = 0;
            boolean lastNameStartFound = false;
            while (lastNameStart <= lastNameEnd) {
                boolean isWhitespace = Intrinsics.compare(lastNameText.charAt(!lastNameStartFound ? lastNameStart : lastNameEnd), 32) <= 0;
                if (!lastNameStartFound) {
                    if (!isWhitespace) {
                        lastNameStartFound = true;
                    } else {
                        lastNameStart++;
                    }
                } else {
                    if (!isWhitespace) {
                        break;
                    }
                    lastNameEnd--;
                }
            }
            String trimmedLast = lastNameText.subSequence(lastNameStart, lastNameEnd + 1).toString();
            Intrinsics.checkNotNullParameter(trimmedLast, "<set-?>");
            waitListFragment2.lastName = trimmedLast;

            // The phone text is read through UiUtils.getEditTextValue from the fragment's phone
            // view, while the other fields call getText() directly; it is then trimmed the same
            // way.
            String editTextValue = UiUtils.getEditTextValue(waitListFragment2.getPhoneView());

            int phoneEnd = editTextValue.length() - 1;
            int phoneStart = 0;
            boolean phoneStartFound = false;
            while (phoneStart <= phoneEnd) {
                boolean isWhitespace = Intrinsics.compare(editTextValue.charAt(!phoneStartFound ? phoneStart : phoneEnd), 32) <= 0;
                if (!phoneStartFound) {
                    if (!isWhitespace) {
                        phoneStartFound = true;
                    } else {
                        phoneStart++;
                    }
                } else {
                    if (!isWhitespace) {
                        break;
                    }
                    phoneEnd--;
                }
            }
            waitListFragment2.setPhone(editTextValue.subSequence(phoneStart, phoneEnd + 1).toString());
            // Instructions are stored untrimmed and are later passed to showConfirmationDialog as
            // entered.
            waitListFragment2.setInstructions(waitListFragment2.instructionEtEd.getText().toString());
            // A new PhoneNumberNormalizer is created on every click and kept in
            // contactNumberValidator, which the 10-digit phone step below reads back and requires
            // to be non-null.
            waitListFragment2.contactNumberValidator = new PhoneNumberNormalizer();
            if (!TextUtils.isEmpty(waitListFragment2.getFirstName()) && !TextUtils.isEmpty(waitListFragment2.getLastName())) {
                waitListFragment2.getFirstName();
                waitListFragment2.getLastName();
            }
            // These first-name and last-name checks clear and focus the field and show a message
            // but do not return, so validation carries on; the same checks are repeated after the
            // store checks, and there they stop the submit.
            if (TextUtils.isEmpty(waitListFragment2.getFirstName())) {
                waitListFragment2.firstNameGuestUser.setText("");
                waitListFragment2.firstNameGuestUser.requestFocus();

                AppUtils.AppUtilsHelper appUtilsHelper2 = AppUtils.helper;
                FragmentActivity requireActivity2 = waitListFragment2.getActivity();
                Intrinsics.checkNotNull(requireActivity2);
                appUtilsHelper2.getClass();
                AppUtils.currentActivity = requireActivity2;
                AppUtils.AppUtilsHelper.showMessage("Please enter a first name.");
            }
            if (TextUtils.isEmpty(waitListFragment2.getLastName())) {
                waitListFragment2.lastNameGuestUser.setText("");
                waitListFragment2.lastNameGuestUser.requestFocus();

                AppUtils.AppUtilsHelper appUtilsHelper3 = AppUtils.helper;
                FragmentActivity requireActivity3 = waitListFragment2.getActivity();
                Intrinsics.checkNotNull(requireActivity3);
                appUtilsHelper3.getClass();
                AppUtils.currentActivity = requireActivity3;
                AppUtils.AppUtilsHelper.showMessage("Please enter a last name.");
            }
            AppUtils.AppUtilsHelper appUtilsHelper4 = AppUtils.helper;
            FragmentActivity requireActivity4 = waitListFragment2.getActivity();
            Intrinsics.checkNotNull(requireActivity4);
            appUtilsHelper4.getClass();
            // Network state is read again here rather than reused from the first test, and the
            // email check below runs only while online.
            if (AppUtils.AppUtilsHelper.isNetworkConnected(requireActivity4)) {
                String email = waitListFragment2.getLoyaltyNumber();
                // A null loyalty number skips this check. Otherwise a blank value, or one that
                // does not match Android's Patterns.EMAIL_ADDRESS, clears and focuses the email
                // field, shows the message and returns; this is the first check in the method that
                // returns early.
                if (email != null && (StringsKt.isBlank(StringsKt.trim(email).toString()) || !Patterns.EMAIL_ADDRESS.matcher(email).matches())) {
                    waitListFragment2.emailView.setText("");
                    waitListFragment2.emailView.requestFocus();
                    FragmentActivity requireActivity5 = waitListFragment2.getActivity();
                    Intrinsics.checkNotNull(requireActivity5);
                    AppUtils.currentActivity = requireActivity5;
                    AppUtils.AppUtilsHelper.showMessage("Please enter a valid email address.");
                    return;
                }
            }
            String enteredPhone = waitListFragment2.getPhone();
            // Accepts only a 12-character number made of three dash-separated groups.
            phoneCheck:
            {
                // Each nested test reads the phone again through getPhone(). Failing any of them,
                // from null or empty through the group lengths, falls through to the error message
                // at the end of the labelled block, while passing all of them breaks out past it.
                if (enteredPhone != null && !TextUtils.isEmpty(enteredPhone)) {
                    String phoneForDash = waitListFragment2.getPhone();
                    Intrinsics.checkNotNull(phoneForDash);
                    if (StringsKt.contains(phoneForDash, "-", false)) {
                        String phoneForLength = waitListFragment2.getPhone();
                        Intrinsics.checkNotNull(phoneForLength);
                        if (phoneForLength.length() == 12) {
                            String phoneForSplit = waitListFragment2.getPhone();
                            Intrinsics.checkNotNull(phoneForSplit);
                            // The split uses every dash with no limit, so "123-456-7890" gives
                            // ["123", "456", "7890"], and a trailing dash adds an empty last group
                            // that the block below removes.
                            List split = StringsKt.split(phoneForSplit.toString(), new String[]{"-"}, false, 0);
                            List parts;
                            // Drops trailing empty groups.
                            trimTrailing:
                            {
                                if (!split.isEmpty()) {
                                    // Walks back from the end to the last non-empty group. After
                                    // previous() returns index i, nextIndex() is i, so take keeps
                                    // i + 1 groups. If every group is empty, the list becomes
                                    // empty.
                                    ListIterator iterator = split.listIterator(split.size());
                                    while (iterator.hasPrevious()) {
                                        if (((String) iterator.previous()).length() != 0) {
                                            parts = CollectionsKt.take((Iterable) split, iterator.nextIndex() + 1);
                                            break trimTrailing;
                                        }
                                    }
                                }
                                parts = CollectionsKt.emptyList();
                            }
                            String[] versionArr = (String[]) ((Collection) parts).toArray(new String[0]);
                            // Groups of two characters or fewer fail. With 12 characters and two
                            // dashes, the ten remaining characters must split 3-3-4, 3-4-3 or
                            // 4-3-3. Groups after the third are not checked and are not appended.
                            if (versionArr.length >= 3 && versionArr[0].length() > 2 && versionArr[1].length() > 2 && versionArr[2].length() > 2) {
                                StringBuilder sb = new StringBuilder();
                                waitListFragment2.stringBuilder = sb;
                                sb.append(versionArr[0]);
                                sb.append(versionArr[1]);
                                sb.append(versionArr[2]);

                                StringBuilder stringBuilder = waitListFragment2.stringBuilder;
                                if (stringBuilder == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("stringBuilder");
                                    throw null;
                                }
                                // The first three groups joined without dashes become the
                                // fragment's empty marker, which every later phone step reads:
                                // "123-456-7890" becomes "1234567890".
                                waitListFragment2.setEmptyMarker(stringBuilder.toString());
                                break phoneCheck;
                            }
                        }
                    }
                }
                // Reached for any rejected format. The message is shown and the empty marker is
                // set to "", but the method continues; the phone step further down sees the ""
                // marker and returns with its own message.
                FragmentActivity requireActivity7 = waitListFragment2.getActivity();
                Intrinsics.checkNotNull(requireActivity7);
                AppUtils.currentActivity = requireActivity7;
                AppUtils.AppUtilsHelper.showMessage("Please enter a valid phone number.");
                waitListFragment2.setEmptyMarker("");
            }
            String phoneDigits = waitListFragment2.getEmptyMarker();
            String phoneValidation;
            // phoneValidation gets the normalizer's result only when the dash-free digits number
            // exactly 10; for a null or empty marker, or any other length, it is the empty string.
            if (phoneDigits != null && !phoneDigits.equalsIgnoreCase("")) {
                String digitsForLength = waitListFragment2.getEmptyMarker();
                Intrinsics.checkNotNull(digitsForLength);
                if (digitsForLength.length() == 10) {
                    PhoneNumberNormalizer phoneNumberNormalizer = waitListFragment2.contactNumberValidator;
                    if (phoneNumberNormalizer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("contactNumberValidator");
                        throw null;
                    }
                    // checkNotNullExpressionValue throws if normalizePhone returns null; the
                    // returned text is later compared with "notvalid", ignoring case.
                    phoneValidation = phoneNumberNormalizer.normalizePhone(waitListFragment2.getEmptyMarker());
                    Intrinsics.checkNotNullExpressionValue(phoneValidation, "validatePhoneNo(...)");
                } else {
                    phoneValidation = "";
                }
            } else {
                phoneValidation = "";
            }
            // storeStatus comes from one of three getOpenStatus calls. With no arrival time, or
            // one that will not parse, the date passed is null; otherwise the parsed time is
            // passed. The static WaitListFragment2.flagLoaded is left true only in the parsed
            // case.
            StoreHoursChecker storeHoursChecker = new StoreHoursChecker();
            int storeStatus;
            if (TextUtils.isEmpty(waitListFragment2.getArrivalTimeDisplay())) {
                WaitListFragment2.Companion.getClass();
                WaitListFragment2.flagLoaded = false;
                String restaurantId = waitListFragment2.getSiteId();
                FragmentActivity statusActivity = waitListFragment2.getActivity();
                Intrinsics.checkNotNull(statusActivity);
                storeStatus = storeHoursChecker.getOpenStatus(restaurantId, statusActivity, null);
            } else {
                // The pattern has no locale argument, so AM/PM markers are read in the device's
                // default locale, and because the pattern holds no date, the parsed Date falls on
                // 1 January 1970.
                DateFormat timeFormat = new SimpleDateFormat("hh:mm a");
                Date arrivalDate;
                try {
                    String arrivalText = waitListFragment2.getArrivalTimeDisplay();
                    Intrinsics.checkNotNull(arrivalText);
                    arrivalDate = timeFormat.parse(arrivalText);
                } catch (ParseException e) {
                    AppLog.Companion.getClass();
                    arrivalDate = null;
                }
                WaitListFragment2.Companion.getClass();
                WaitListFragment2.flagLoaded = true;
                // flagLoaded was set to true just above and is reset here, so it ends false
                // whenever no usable arrival time was parsed.
                if (arrivalDate == null) {
                    WaitListFragment2.flagLoaded = false;
                    String restaurantId = waitListFragment2.getSiteId();
                    FragmentActivity statusActivity = waitListFragment2.getActivity();
                    Intrinsics.checkNotNull(statusActivity);
                    storeStatus = storeHoursChecker.getOpenStatus(restaurantId, statusActivity, null);
                } else {
                    String restaurantId = waitListFragment2.getSiteId();
                    FragmentActivity statusActivity = waitListFragment2.getActivity();
                    Intrinsics.checkNotNull(statusActivity);
                    storeStatus = storeHoursChecker.getOpenStatus(restaurantId, statusActivity, arrivalDate);
                }
            }
            // An exception thrown inside this try is logged at Level.ALL and then ignored, so the
            // submit continues to the storeStatus test as if neither check had stopped it.
            try {
                // When checkStoreOpen() is false and a status message exists, "1" is saved through
                // PreferenceStore.saveWaitListDetails with the other three values null, the
                // message is shown and the click ends; with no message, this check lets the submit
                // through.
                if (!waitListFragment2.checkStoreOpen()) {
                    String storeMessage = waitListFragment2.getStatusMessage();
                    if (storeMessage != null) {
                        StringsKt.contains(storeMessage, ".", false);
                        FragmentActivity closedActivity = waitListFragment2.getActivity();
                        Intrinsics.checkNotNull(closedActivity);
                        PreferenceStore.saveWaitListDetails(closedActivity, "1", null, null, null);
                        AppUtils.AppUtilsHelper closedHelper = AppUtils.helper;
                        FragmentActivity messageActivity = waitListFragment2.getActivity();
                        Intrinsics.checkNotNull(messageActivity);
                        closedHelper.getClass();
                        AppUtils.currentActivity = messageActivity;
                        AppUtils.AppUtilsHelper.showMessage(waitListFragment2.getStatusMessage());
                        return;
                    }
                }
                View relativeArrivalTime = waitListFragment2.relativeArrivalTime;
                // If relativeArrivalTime was never set, the exception thrown here is caught by the
                // catch below, which skips the arrival-range test.
                if (relativeArrivalTime == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("relativeArrivalTime");
                    throw null;
                }
                // Visibility 0 is View.VISIBLE. The range test runs only when the arrival row is
                // shown and its text is not empty; a hidden row or a blank time skips it.
                if (relativeArrivalTime.getVisibility() == 0 && waitListFragment2.txtArrivalTime.getText().toString().length() > 0 && waitListFragment2.isArrivalTimeOutOfRange()) {
                    FragmentActivity unavailableActivity = waitListFragment2.getActivity();
                    Intrinsics.checkNotNull(unavailableActivity);
                    PreferenceStore.saveWaitListDetails(unavailableActivity, "1", null, null, null);
                    AppUtils.AppUtilsHelper unavailableHelper = AppUtils.helper;
                    FragmentActivity messageActivity = waitListFragment2.getActivity();
                    Intrinsics.checkNotNull(messageActivity);
                    unavailableHelper.getClass();
                    AppUtils.currentActivity = messageActivity;
                    Context resourceContext = waitListFragment2.getActivity();
                    Intrinsics.checkNotNull(resourceContext);
                    // The message comes from a string resource of the activity, and the same "1"
                    // wait-list save as in the closed-store case happens first.
                    AppUtils.AppUtilsHelper.showMessage(resourceContext.getResources().getString(2131886472));
                    return;
                }
            } catch (Exception e) {
                waitListFragment2.getLogger().log(Level.ALL, "Unexpected Exception in processing!", e);
            }
            // This is the only place storeStatus is tested. For the value 2 the click always ends
            // here: "1" is saved and the status message shown only when one is set, and otherwise
            // it returns without a message.
            if (storeStatus == 2) {
                if (waitListFragment2.getStatusMessage() != null) {
                    FragmentActivity closedActivity = waitListFragment2.getActivity();
                    Intrinsics.checkNotNull(closedActivity);
                    PreferenceStore.saveWaitListDetails(closedActivity, "1", null, null, null);
                    String storeMessage = waitListFragment2.getStatusMessage();
                    Intrinsics.checkNotNull(storeMessage);
                    StringsKt.contains(storeMessage, ".", false);
                    AppUtils.AppUtilsHelper closedHelper = AppUtils.helper;
                    FragmentActivity messageActivity = waitListFragment2.getActivity();
                    Intrinsics.checkNotNull(messageActivity);
                    closedHelper.getClass();
                    AppUtils.currentActivity = messageActivity;
                    AppUtils.AppUtilsHelper.showMessage(waitListFragment2.getStatusMessage());
                }
                return;
            }
            // Unlike the name checks near the top, these return. They also pass Boolean.FALSE with
            // the field and its TextInputLayout to updateFieldBackground, and the layout getters
            // must not return null, or checkNotNull throws.
            if (TextUtils.isEmpty(waitListFragment2.getFirstName())) {
                waitListFragment2.firstNameGuestUser.setText("");
                waitListFragment2.firstNameGuestUser.requestFocus();
                AppUtils.AppUtilsHelper firstNameHelper = AppUtils.helper;
                FragmentActivity firstNameActivity = waitListFragment2.getActivity();
                Intrinsics.checkNotNull(firstNameActivity);
                firstNameHelper.getClass();
                AppUtils.currentActivity = firstNameActivity;
                AppUtils.AppUtilsHelper.showMessage("Please enter a first name.");
                View firstNameErrorView = waitListFragment2.firstNameGuestUser;
                TextInputLayout firstNameLayout = waitListFragment2.getFirstNameLayout();
                Intrinsics.checkNotNull(firstNameLayout);
                WaitListFragment2.updateFieldBackground(waitListFragment2, firstNameErrorView, firstNameLayout, Boolean.FALSE);
                return;
            }
            if (TextUtils.isEmpty(waitListFragment2.getLastName())) {
                waitListFragment2.lastNameGuestUser.setText("");
                waitListFragment2.lastNameGuestUser.requestFocus();
                AppUtils.AppUtilsHelper lastNameHelper = AppUtils.helper;
                FragmentActivity lastNameActivity = waitListFragment2.getActivity();
                Intrinsics.checkNotNull(lastNameActivity);
                lastNameHelper.getClass();
                AppUtils.currentActivity = lastNameActivity;
                AppUtils.AppUtilsHelper.showMessage("Please enter a last name.");
                View lastNameErrorView = waitListFragment2.lastNameGuestUser;
                TextInputLayout lastNameLayout = waitListFragment2.getLastNameLayout();
                Intrinsics.checkNotNull(lastNameLayout);
                WaitListFragment2.updateFieldBackground(waitListFragment2, lastNameErrorView, lastNameLayout, Boolean.FALSE);
                return;
            }
            String normalizedPhone = waitListFragment2.getEmptyMarker();
            // Two cases fail here: an empty marker equal to "", which the format check above sets
            // on rejection, and a normalizer result equal to "notvalid" in any case. A null marker
            // does not match the first test.
            if (normalizedPhone != null && normalizedPhone.equals("") || phoneValidation.equalsIgnoreCase("notvalid")) {
                TextView phoneView = waitListFragment2.getPhoneView();
                Intrinsics.checkNotNull(phoneView);
                phoneView.setText("");
                View phoneFocusView = waitListFragment2.getPhoneView();
                Intrinsics.checkNotNull(phoneFocusView);
                phoneFocusView.requestFocus();
                AppUtils.AppUtilsHelper phoneHelper = AppUtils.helper;
                FragmentActivity phoneActivity = waitListFragment2.getActivity();
                Intrinsics.checkNotNull(phoneActivity);
                phoneHelper.getClass();
                AppUtils.currentActivity = phoneActivity;
                AppUtils.AppUtilsHelper.showMessage("Please enter a valid phone number.");
                View phoneErrorView = waitListFragment2.getPhoneView();
                TextInputLayout phoneLayout = waitListFragment2.getPhoneLayout();
                Intrinsics.checkNotNull(phoneLayout);
                WaitListFragment2.updateFieldBackground(waitListFragment2, phoneErrorView, phoneLayout, Boolean.FALSE);
                return;
            }
            // The wait-window check applies only when the party size index lies between 1 and the
            // numeric waitLimit, waitListPlus is "1" in any case, and an arrival time is chosen;
            // otherwise control moves on to the saved-profile comparison.
            int partySizeIndex = waitListFragment2.getPartySizeIndex();
            if (1 <= partySizeIndex) {
                String waitLimit = waitListFragment2.getWaitLimit();
                Intrinsics.checkNotNull(waitLimit);
                // waitLimit must hold a plain integer; otherwise Integer.parseInt throws
                // NumberFormatException, which nothing in this method catches.
                if (partySizeIndex <= Integer.parseInt(waitLimit)) {
                    String bookingFlag = waitListFragment2.getWaitListPlus();
                    if (bookingFlag != null && !bookingFlag.equalsIgnoreCase("")) {
                        String bookingFlagValue = waitListFragment2.getWaitListPlus();
                        Intrinsics.checkNotNull(bookingFlagValue);
                        if (bookingFlagValue.equalsIgnoreCase("1")) {
                            String arrivalTime = waitListFragment2.getArrivalTimeDisplay();
                            if (arrivalTime != null && !arrivalTime.equalsIgnoreCase("")) {
                                int maxWait;
                                int minWait;
                                // Index 1 picks the Gc2 bounds, and each following index picks the
                                // next pair, up to index 9 with Gc10. Any other index gets a
                                // window of 0 to 0 minutes, so earliest and latest are both the
                                // current time.
                                switch (waitListFragment2.getPartySizeIndex()) {
                                    case 1:
                                        minWait = waitListFragment2.getWaitPlusMinGc2();
                                        maxWait = waitListFragment2.getWaitPlusMaxGc2();
                                        break;
                                    case 2:
                                        minWait = waitListFragment2.getWaitPlusMinGc3();
                                        maxWait = waitListFragment2.getWaitPlusMaxGc3();
                                        break;
                                    case 3:
                                        minWait = waitListFragment2.getWaitPlusMinGc4();
                                        maxWait = waitListFragment2.getWaitPlusMaxGc4();
                                        break;
                                    case 4:
                                        minWait = waitListFragment2.getWaitPlusMinGc5();
                                        maxWait = waitListFragment2.getWaitPlusMaxGc5();
                                        break;
                                    case 5:
                                        minWait = waitListFragment2.getWaitPlusMinGc6();
                                        maxWait = waitListFragment2.getWaitPlusMaxGc6();
                                        break;
                                    case 6:
                                        minWait = waitListFragment2.getWaitPlusMinGc7();
                                        maxWait = waitListFragment2.getWaitPlusMaxGc7();
                                        break;
                                    case 7:
                                        minWait = waitListFragment2.getWaitPlusMinGc8();
                                        maxWait = waitListFragment2.getWaitPlusMaxGc8();
                                        break;
                                    case 8:
                                        minWait = waitListFragment2.getWaitPlusMinGc9();
                                        maxWait = waitListFragment2.getWaitPlusMaxGc9();
                                        break;
                                    case 9:
                                        minWait = waitListFragment2.getWaitPlusMinGc10();
                                        maxWait = waitListFragment2.getWaitPlusMaxGc10();
                                        break;
                                    default:
                                        maxWait = 0;
                                        minWait = 0;
                                        break;
                                }
                                // The calendar starts at the current moment in the device's
                                // default time zone and locale, and its current date is also used
                                // to build the text that is parsed below.
                                Calendar calendar = Calendar.getInstance();
                                Locale locale = Locale.getDefault();
                                // The built date has no leading zeros; when parsing, the numeric
                                // MM and dd fields still accept one digit because slashes separate
                                // them.
                                DateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a", locale);
                                // Moving by minWait and then by
                                // maxWait - minWait leaves the calendar at now + maxWait. With 15
                                // and 45 at 6:00 PM the window is 6:15 PM to 6:45 PM, and a 6:30
                                // PM choice passes.
                                calendar.add(Calendar.MINUTE, minWait);
                                Date earliest = calendar.getTime();
                                calendar.add(Calendar.MINUTE, maxWait - minWait);
                                Date latest = calendar.getTime();
                                Date selected;
                                try {
                                    // MONTH is zero-based, hence the
                                    // +1. The calendar has already been
                                    // moved to latest, so the date used is that of the window's
                                    // end: at 11:50 PM with a 15 to 45 minute window, the chosen
                                    // time is read on the next day. A time that then lands after
                                    // latest is read on the day before instead.
                                    String day = calendar.get(Calendar.MONTH) + 1 + "/" + calendar.get(Calendar.DAY_OF_MONTH) + "/" + calendar.get(Calendar.YEAR);
                                    selected = simpleDateFormat.parse(day + " " + waitListFragment2.getArrivalTimeDisplay());
                                    // Example: at 6:00 PM with a 15 to 45 minute window, a choice
                                    // of 7:30 PM read on today's date falls after 6:45 PM. It is
                                    // then read on the day before, lands before 6:15 PM and is
                                    // rejected.
                                    if (selected.after(latest)) {
                                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                                        selected = simpleDateFormat.parse(calendar.get(Calendar.MONTH) + 1 + "/" + calendar.get(Calendar.DAY_OF_MONTH) + "/" + calendar.get(Calendar.YEAR) + " " + waitListFragment2.getArrivalTimeDisplay());
                                    }
                                } catch (Exception e) {
                                    // A parse failure is logged at Level.INFO and leaves selected
                                    // null, which fails the window test below.
                                    waitListFragment2.getLogger().log(Level.INFO, "Unexpected Exception in processing!", e);
                                    selected = null;
                                }
                                // Both ends of the window are inclusive: a selected time equal to
                                // earliest or latest passes, as does any time strictly between
                                // them.
                                if (selected != null && selected.equals(earliest) || selected != null && selected.equals(latest)
                                        || selected != null && selected.after(earliest) && selected.before(latest)) {
                                    waitListFragment2.showConfirmationDialog(waitListFragment2.getInstructions(), waitListFragment2.getArrivalTimeDisplay());
                                    return;
                                }
                                FragmentActivity toastActivity = waitListFragment2.getActivity();
                                Intrinsics.checkNotNull(toastActivity);
                                // Duration 1 is Toast.LENGTH_LONG. After the toast, the stored
                                // arrival time and the shown one are both set to "" before the
                                // click ends.
                                Toast.makeText(toastActivity, 2131886232, 1).show();
                                waitListFragment2.setArrivalTimeDisplay("");
                                waitListFragment2.txtArrivalTime.setText("");
                                return;
                            }
                        }
                    }
                }
            }
            // Four values are read from the "prefNameForGuestUser" preferences, each null when its
            // key is absent, and stored on the fragment for the comparison below.
            Context context = waitListFragment2.getActivity();
            Intrinsics.checkNotNull(context);
            waitListFragment2.setTrimmedEmail(context.getSharedPreferences("prefNameForGuestUser", Context.MODE_PRIVATE).getString("guestuseremail", null));
            Context context2 = waitListFragment2.getActivity();
            Intrinsics.checkNotNull(context2);
            // The "phonenumber" value is held through setTrimmedLastName and read back with
            // getTrimmedLastName for the phone comparison.
            waitListFragment2.setTrimmedLastName(context2.getSharedPreferences("prefNameForGuestUser", Context.MODE_PRIVATE).getString("phonenumber", null));
            Context context3 = waitListFragment2.getActivity();
            Intrinsics.checkNotNull(context3);
            waitListFragment2.setTrimmedFirstName(context3.getSharedPreferences("prefNameForGuestUser", Context.MODE_PRIVATE).getString("guestuserfirstname", null));
            Context context4 = waitListFragment2.getActivity();
            Intrinsics.checkNotNull(context4);
            // The "guestuserlastname" value is held through setTrimmedPhone and read back with
            // getTrimmedPhone for the last-name comparison.
            waitListFragment2.setTrimmedPhone(context4.getSharedPreferences("prefNameForGuestUser", Context.MODE_PRIVATE).getString("guestuserlastname", null));
            AppUtils.AppUtilsHelper appUtilsHelper12 = AppUtils.helper;
            FragmentActivity requireActivity10 = waitListFragment2.getActivity();
            Intrinsics.checkNotNull(requireActivity10);
            appUtilsHelper12.getClass();
            // Online, the entered details are compared with the saved ones to choose between the
            // confirmation dialog and the account path; offline, the dialog is shown at once.
            if (AppUtils.AppUtilsHelper.isNetworkConnected(requireActivity10)) {
                String customerIdGuest = waitListFragment2.getCustomerIdGuest();
                Intrinsics.checkNotNull(customerIdGuest);
                // Leaving this block means the stored guest details changed.
                profileCheck:
                {
                    // A customerIdGuest of "0" skips every comparison and goes straight to the
                    // account path; getCustomerIdGuest must not return null, or checkNotNull
                    // throws.
                    if (!customerIdGuest.equalsIgnoreCase("0")) {
                        // Each comparison uses the raw view text, not the trimmed values stored
                        // earlier, and ignores case, and a field left empty is not compared. So "
                        // Ann" against a saved "Ann" counts as a change, while "ANN" does not.
                        String changedEmail = waitListFragment2.emailView.getText().toString();
                        if (changedEmail == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("changedEmail");
                            throw null;
                        }
                        if (!TextUtils.isEmpty(changedEmail)) {
                            String currentEmail = waitListFragment2.emailView.getText().toString();
                            if (currentEmail == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("changedEmail");
                                throw null;
                            }
                            // Once the field has text, the saved value must exist: a missing
                            // preference makes checkNotNull throw rather than count as a change.
                            String savedEmail = waitListFragment2.getTrimmedEmail();
                            Intrinsics.checkNotNull(savedEmail);
                            if (!currentEmail.equalsIgnoreCase(savedEmail)) {
                                break profileCheck;
                            }
                        }
                        String changedPhoneNumber = waitListFragment2.getPhoneView().getText().toString();
                        if (changedPhoneNumber == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("changedPhoneNumber");
                            throw null;
                        }
                        if (!TextUtils.isEmpty(changedPhoneNumber)) {
                            String currentPhoneNumber = waitListFragment2.getPhoneView().getText().toString();
                            if (currentPhoneNumber == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("changedPhoneNumber");
                                throw null;
                            }
                            // The entered phone text, dashes included, is compared with the
                            // "phonenumber" preference value.
                            String savedPhoneNumber = waitListFragment2.getTrimmedLastName();
                            Intrinsics.checkNotNull(savedPhoneNumber);
                            if (!currentPhoneNumber.equalsIgnoreCase(savedPhoneNumber)) {
                                break profileCheck;
                            }
                        }
                        String changedFirstName = waitListFragment2.firstNameGuestUser.getText().toString();
                        if (changedFirstName == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("changedFirstName");
                            throw null;
                        }
                        if (!TextUtils.isEmpty(changedFirstName)) {
                            String currentFirstName = waitListFragment2.firstNameGuestUser.getText().toString();
                            if (currentFirstName == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("changedFirstName");
                                throw null;
                            }
                            String savedFirstName = waitListFragment2.getTrimmedFirstName();
                            Intrinsics.checkNotNull(savedFirstName);
                            if (!currentFirstName.equalsIgnoreCase(savedFirstName)) {
                                break profileCheck;
                            }
                        }
                        String changedLastName = waitListFragment2.lastNameGuestUser.getText().toString();
                        if (changedLastName == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("changedLastName");
                            throw null;
                        }
                        // An empty last name ends the comparison with all other fields matched or
                        // skipped, so the known guest goes straight to the confirmation dialog.
                        if (TextUtils.isEmpty(changedLastName)) {
                            waitListFragment2.showConfirmationDialog(waitListFragment2.getInstructions(), waitListFragment2.getArrivalTimeDisplay());
                            return;
                        }
                        String currentLastName = waitListFragment2.lastNameGuestUser.getText().toString();
                        if (currentLastName == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("changedLastName");
                            throw null;
                        }
                        String savedLastName = waitListFragment2.getTrimmedPhone();
                        Intrinsics.checkNotNull(savedLastName);
                        // A matching last name also completes the comparison; a different one
                        // falls out of the block to the account path.
                        if (currentLastName.equalsIgnoreCase(savedLastName)) {
                            waitListFragment2.showConfirmationDialog(waitListFragment2.getInstructions(), waitListFragment2.getArrivalTimeDisplay());
                            return;
                        }
                    }
                }
                // Reached when a field differs from its saved value or when customerIdGuest is
                // "0".
                FragmentActivity requireActivity11 = waitListFragment2.getActivity();
                Intrinsics.checkNotNull(requireActivity11);
                // isNewUser decides between creating an account and
                // AppUtils.AppUtilsHelper.handleLoginRequired, and both paths end the click.
                if (AppUtils.AppUtilsHelper.isNewUser(requireActivity11)) {
                    FragmentActivity taskActivity = waitListFragment2.getActivity();
                    Intrinsics.checkNotNull(taskActivity);
                    String taskFirstName = waitListFragment2.getFirstName();
                    String taskLastName = waitListFragment2.getLastName();
                    String taskEmail = waitListFragment2.getLoyaltyNumber();
                    Intrinsics.checkNotNull(taskEmail);
                    String taskPhone = waitListFragment2.getEmptyMarker();
                    Intrinsics.checkNotNull(taskPhone);
                    String deviceIdString = waitListFragment2.deviceIdString;
                    if (deviceIdString == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("deviceIdString");
                        throw null;
                    }
                    // The account is built from the trimmed names, the trimmed email held as the
                    // loyalty number and the dash-free phone digits. The loyalty number and digits
                    // must be non-null, and deviceIdString must be set on the fragment before the
                    // click.
                    CreateAccountTask createAccountTask = new CreateAccountTask(taskActivity, taskFirstName, taskLastName, taskEmail, taskPhone, false, false, false, deviceIdString);
                    // The fragment is assigned as the callback before execute starts the task, so
                    // the callback is in place from the task's start.
                    createAccountTask.callback = waitListFragment2;
                    createAccountTask.execute(new Void[0]);
                    return;
                }
                FragmentActivity requireActivity12 = waitListFragment2.getActivity();
                Intrinsics.checkNotNull(requireActivity12);
                AppUtils.AppUtilsHelper.handleLoginRequired(requireActivity12);
                return;
            }
            // Offline, the saved-profile comparison and the account steps are skipped, and the
            // dialog gets the entered instructions and the arrival time.
            waitListFragment2.showConfirmationDialog(waitListFragment2.getInstructions(), waitListFragment2.getArrivalTimeDisplay());
            return;
        }
    }
}
