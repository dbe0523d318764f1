/*
 * Routes clicks on a guest registration screen to numbered actions 0 through 16, and any other
 * number runs the default branch. Every branch works on the fields of the
 * GuestRegistrationFragment it was built with. Some branches persist toggle states through
 * PreferenceStore or copy them into fragment flags. Others open a birthdate picker, switch the
 * premier flag and revalidate the form, open guest checkout login, start a nearby-site lookup, or
 * flip registering mode and rearrange the layouts. Action 6 creates the bottom sheet held in
 * locationDialog and wires its close icon to action 10. Actions 8, 9 and 10 dismiss that dialog,
 * so they throw NullPointerException if action 6 has not run first.
 */
package app.listeners3;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Calendar;
import java.util.Locale;

import app.listeners.DispatchingListener;
import app.listeners.LinkSpan;
import app.loyalty.NearbySitesTask;
import io.blackbox_vision.wheelview.view.DatePickerPopUpWindow;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsrestaurant.GuestRegistrationFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.DialogUtils;
import com.quarinix.android.utils.PreferenceStore;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * One instance is made per clickable control, and the same class covers many controls by carrying
 * an action code instead of being split into separate listener classes.
 */
public final class RestaurantClickHandler implements View.OnClickListener {
    /**
     * Selects the branch of onClick. Codes 0 to 16 each have their own case, and any other value
     * takes the default branch that toggles registering mode.
     */
    public final int action;
    /**
     * The screen whose fields every branch reads and writes. Intrinsics.checkNotNullParameter
     * throws if it is null.
     */
    public final GuestRegistrationFragment fragment;

    public RestaurantClickHandler(
            GuestRegistrationFragment fragment,
            int action
    ) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        GuestRegistrationFragment fragment = this.fragment;
        switch (action) {
            // Saves the text toggle's current checked state as the text status. The false path
            // passes getActivity() on without the non-null check used on the true path.
            case 0: {
                int noFlags = GuestRegistrationFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                CompoundButton button = fragment.textToggle;
                Intrinsics.checkNotNull(button);
                if (button.isChecked()) {
                    FragmentActivity activity = fragment.getActivity();
                    Intrinsics.checkNotNull(activity);
                    PreferenceStore.saveTextStatus(true, activity);
                } else {
                    PreferenceStore.saveTextStatus(false, fragment.getActivity());
                }

                return;
            }
            // Saves the premier toggle's checked state as the premier reward status, checking that
            // the activity is non-null on both paths.
            case 1: {
                int noFlags = GuestRegistrationFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                CompoundButton premierToggle = fragment.premierToggle;
                Intrinsics.checkNotNull(premierToggle);
                if (premierToggle.isChecked()) {
                    FragmentActivity activity = fragment.getActivity();
                    Intrinsics.checkNotNull(activity);
                    PreferenceStore.savePremierRewardStatus(true, activity);
                } else {
                    FragmentActivity activityRef = fragment.getActivity();
                    Intrinsics.checkNotNull(activityRef);
                    PreferenceStore.savePremierRewardStatus(false, activityRef);
                }

                return;
            }
            // Unlike actions 0, 1 and 7, this action only copies the toggle into fragment.flagTwo
            // and persists nothing. Actions 3 and 4 do the same into flagOne and isGuest.
            case 2: {
                int noFlags = GuestRegistrationFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                CompoundButton deliveryToggle = fragment.deliveryToggle;
                Intrinsics.checkNotNull(deliveryToggle);
                fragment.flagTwo = deliveryToggle.isChecked();
                return;
            }
            case 3: {
                int noFlags = GuestRegistrationFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                CompoundButton button = fragment.phoneToggle;
                Intrinsics.checkNotNull(button);
                fragment.flagOne = button.isChecked();
                return;
            }
            case 4: {
                int noFlags = GuestRegistrationFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                CompoundButton mobileToggle = fragment.mobileToggle;
                Intrinsics.checkNotNull(mobileToggle);
                fragment.isGuest = mobileToggle.isChecked();
                return;
            }
            // Opens a birthdate picker preselected on either the stored birthdate or a default
            // date.
            case 5: {
                int noFlags = GuestRegistrationFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Default date: 18 years before today
                Calendar instance = Calendar.getInstance();
                // Moves the calendar back 18 years from today while keeping the month and day. For
                // example, a current year value of N becomes N - 18.
                instance.set(Calendar.YEAR, instance.get(Calendar.YEAR) - 18);
                // A non-empty stored birthdate wins over the default. Either way the formatted
                // result is written to fragment.lastSavedEmail, which the picker reads below as
                // its selected date.
                if (!TextUtils.isEmpty(fragment.birthdate)) {
                    AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
                    String birthdate = fragment.birthdate;
                    Intrinsics.checkNotNull(birthdate);
                    appUtilsHelper.getClass();
                    fragment.lastSavedEmail = AppUtils.AppUtilsHelper.formatDate(birthdate);
                } else {
                    AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
                    appUtilsHelper.getClass();
                    fragment.lastSavedEmail = AppUtils.AppUtilsHelper.formatDate(instance);
                }
                Context context = fragment.getContext();
                Intrinsics.checkNotNull(context);
                DatePickerPopUpWindow.Builder dateRangeDialog = new DatePickerPopUpWindow.Builder(context);
                // Caps the picker's year range at 2550. The selected date comes from the string
                // produced by formatDate above.
                dateRangeDialog.setMaxYear(2550);
                String lastSavedEmail = fragment.lastSavedEmail;
                Intrinsics.checkNotNull(lastSavedEmail);
                dateRangeDialog.setSelectedDate(lastSavedEmail);
                dateRangeDialog.setLocale(Locale.getDefault());
                // The chosen date goes to a DispatchingListener built with code 19 and this
                // fragment, not back to this handler.
                dateRangeDialog.setOnDateSelectedListener(new DispatchingListener(19, fragment));
                dateRangeDialog.setConfirmButtonText("CONFIRM");
                dateRangeDialog.setCancelButtonText("CANCEL");
                dateRangeDialog.setCancelButtonTextColor(Color.parseColor("#b02c30"));
                dateRangeDialog.setConfirmButtonTextColor(Color.parseColor("#009900"));
                dateRangeDialog.setViewTextSize(16);
                dateRangeDialog.setButtonTextSize(15);
                dateRangeDialog.setShowDayMonthYear(true);
                // build() produces the popup. It only shows if it is not already showing, and the
                // activity it is shown over may be null if the fragment is detached.
                DatePickerPopUpWindow dateRangeDialog2 = dateRangeDialog.build();
                dateRangeDialog2.setOutsideTouchable(true);
                if (!dateRangeDialog2.isShowing()) {
                    dateRangeDialog2.show(fragment.getActivity());
                }
                return;
            }
            case 6: {
                int noFlags = GuestRegistrationFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentActivity activity = fragment.getActivity();
                Intrinsics.checkNotNull(activity);
                // The new dialog replaces fragment.locationDialog. Actions 8, 9 and 10 later
                // dismiss whatever dialog this field holds.
                fragment.locationDialog = new BottomSheetDialog(activity, 2131951913);
                BottomSheetDialog bottomSheetDialog = fragment.locationDialog;
                Intrinsics.checkNotNull(bottomSheetDialog);
                bottomSheetDialog.requestWindowFeature(1);
                BottomSheetDialog dialog = fragment.locationDialog;
                Intrinsics.checkNotNull(dialog);
                // The layout must be set before the findViewById calls below, because those look
                // up views inside this content.
                dialog.setContentView(R.layout.app_alert_dialog);
                app.menu2.UiUtils.setWindowBackgroundColor(0, fragment.locationDialog.getWindow());
                Dialog dialog2 = fragment.locationDialog;
                Intrinsics.checkNotNull(dialog2);
                // The dialog is shown before its child views are looked up and configured, so the
                // text and visibility changes below apply to a dialog already on screen.
                dialog2.show();
                BottomSheetDialog dialog3 = fragment.locationDialog;
                Intrinsics.checkNotNull(dialog3);
                dialog3.setCancelable(true);
                BottomSheetDialog dialog4 = fragment.locationDialog;
                Intrinsics.checkNotNull(dialog4);
                dialog4.setCanceledOnTouchOutside(true);
                AppCompatDialog appDialog = fragment.locationDialog;
                Intrinsics.checkNotNull(appDialog);
                // Each lookup is checked for null, so the app_alert_dialog layout must contain
                // every one of these ids or the click throws NullPointerException.
                View findViewById = appDialog.findViewById(R.id.dialogCloseIcon);
                Intrinsics.checkNotNull(findViewById);
                fragment.dialogCloseIcon = (ImageView) findViewById;
                AppCompatDialog appDialog2 = fragment.locationDialog;
                Intrinsics.checkNotNull(appDialog2);
                View findViewById2 = appDialog2.findViewById(R.id.button_ok);
                Intrinsics.checkNotNull(findViewById2);
                fragment.dialogCancelText = (TextView) findViewById2;
                AppCompatDialog appDialog3 = fragment.locationDialog;
                Intrinsics.checkNotNull(appDialog3);
                View findViewById3 = appDialog3.findViewById(R.id.dialog_title);
                Intrinsics.checkNotNull(findViewById3);
                TextView textView = (TextView) findViewById3;
                AppCompatDialog appDialog4 = fragment.locationDialog;
                Intrinsics.checkNotNull(appDialog4);
                View findViewById4 = appDialog4.findViewById(R.id.dialog_message);
                Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
                View textView2 = (TextView) findViewById4;
                AppCompatDialog appDialog5 = fragment.locationDialog;
                Intrinsics.checkNotNull(appDialog5);
                View findViewById5 = appDialog5.findViewById(R.id.button_layout);
                Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
                View linearLayout = (LinearLayout) findViewById5;
                // The view stored as dialogCancelText is the button_ok view, and here it gets the
                // I_UNDERSTAND string.
                TextView textView3 = fragment.dialogCancelText;
                Intrinsics.checkNotNull(textView3);
                Context requireContext = fragment.getActivity();
                Intrinsics.checkNotNull(requireContext);
                String string = requireContext.getString(R.string.I_UNDERSTAND);
                textView3.setText(string);
                // With the message and the button row hidden, the dialog shows only the title area
                // and the close icon configured here.
                textView2.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
                View view2 = fragment.dialogCloseIcon;
                Intrinsics.checkNotNull(view2);
                // Closing through the icon runs action 10, which dismisses
                // fragment.locationDialog, the dialog just created.
                view2.setOnClickListener(new RestaurantClickHandler(fragment, 10));
                return;
            }
            // Saves the email toggle's checked state as the email status, checking that the
            // activity is non-null on both paths.
            case 7: {
                int noFlags = GuestRegistrationFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                CompoundButton button = fragment.emailToggle;
                Intrinsics.checkNotNull(button);
                if (button.isChecked()) {
                    FragmentActivity activity = fragment.getActivity();
                    Intrinsics.checkNotNull(activity);
                    PreferenceStore.saveEmailStatus(true, activity);
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    Intrinsics.checkNotNull(activity);
                    PreferenceStore.saveEmailStatus(false, activity);
                }

                return;
            }
            // Opens guest checkout login for a known address, stores that address in preferences,
            // closes the location dialog and unchecks pickup.
            case 8: {
                int noFlags = GuestRegistrationFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Bundle bundle = new Bundle();
                // The key is only added to the bundle for a non-empty fragment.lastSavedPhone. An
                // empty value opens the login with an empty bundle, which differs from action 15's
                // null argument.
                if (!TextUtils.isEmpty(fragment.lastSavedPhone)) {
                    bundle.putString("email_existing", fragment.lastSavedPhone);
                }
                fragment.openGuestCheckoutLogin(bundle);
                String username = fragment.lastSavedPhone;
                Context activity = fragment.getActivity();
                Intrinsics.checkNotNull(activity);
                // Unlike the bundle, this write is unconditional, so a null or empty
                // lastSavedPhone is still stored under existingEmail. commit() writes
                // synchronously before the dialog is dismissed.
                SharedPreferences.Editor editor = activity.getSharedPreferences("userinformationForGuestUserEmail", 0).edit();
                editor.putString("existingEmail", username);
                editor.commit();
                // Requires that action 6 has created locationDialog; otherwise checkNotNull throws
                // after the login has already been opened and the preference written.
                AppCompatDialog appDialog = fragment.locationDialog;
                Intrinsics.checkNotNull(appDialog);
                appDialog.dismiss();
                ToggleButton pickupToggle = fragment.pickupToggle;
                Intrinsics.checkNotNull(pickupToggle);
                pickupToggle.setChecked(false);
                return;
            }
            // Actions 9 and 10 both just dismiss locationDialog. Action 10 is the one wired to the
            // close icon in action 6.
            case 9: {
                int noFlags = GuestRegistrationFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AppCompatDialog appDialog2 = fragment.locationDialog;
                Intrinsics.checkNotNull(appDialog2);
                appDialog2.dismiss();
                return;
            }
            case 10: {
                int noFlags = GuestRegistrationFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AppCompatDialog appDialog3 = fragment.locationDialog;
                Intrinsics.checkNotNull(appDialog3);
                appDialog3.dismiss();
                return;
            }
            // Actions 11 and 12 both dismiss exitAccountDialog.
            case 11: {
                int noFlags = GuestRegistrationFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AppCompatDialog exitDialog = fragment.exitAccountDialog;
                // When the dialog was never assigned, the helper throws
                // UninitializedPropertyAccessException naming exitAccountDialog, so dismiss runs
                // only on a set dialog.
                if (exitDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exitAccountDialog");
                    throw null;
                }
                exitDialog.dismiss();
                return;
            }
            case 12: {
                int noFlags = GuestRegistrationFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AppCompatDialog exitDialog2 = fragment.exitAccountDialog;
                if (exitDialog2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exitAccountDialog");
                    throw null;
                }
                exitDialog2.dismiss();
                return;
            }
            // Clears the premier flag before revalidating, so validateAndCollectForm sees the new
            // mode. Afterwards the continue button gets the shared button style.
            case 13: {
                int noFlags = GuestRegistrationFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.isPremierMember = false;
                fragment.validateAndCollectForm();
                AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
                FragmentActivity activity = fragment.getActivity();
                Intrinsics.checkNotNull(activity);
                Button button2 = fragment.continueButton;
                Intrinsics.checkNotNull(button2);
                appUtilsHelper.getClass();
                AppUtils.AppUtilsHelper.applyButtonStyle(button2, activity);
                return;
            }
            // Sets the premier flag, then revalidates the form. If the fragment has a pending
            // focus request, focus moves to the confirm-password field before the guest login
            // button is styled.
            case 14: {
                int noFlags = GuestRegistrationFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.isPremierMember = true;
                fragment.validateAndCollectForm();
                if (fragment.pendingFocus) {
                    View view3 = fragment.confirmPasswordField;
                    Intrinsics.checkNotNull(view3);
                    view3.requestFocus();
                }
                AppUtils.AppUtilsHelper appUtilsHelper2 = AppUtils.helper;
                FragmentActivity activity = fragment.getActivity();
                Intrinsics.checkNotNull(activity);
                Button button3 = fragment.guestLoginButton;
                Intrinsics.checkNotNull(button3);
                appUtilsHelper2.getClass();
                AppUtils.AppUtilsHelper.applyButtonStyle(button3, activity);
                return;
            }
            // Opens guest checkout login with no arguments, unlike action 8, which may pass an
            // existing address.
            case 15: {
                int noFlags = GuestRegistrationFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.openGuestCheckoutLogin(null);
                return;
            }
            // Starts a nearby-site lookup when a location is available; otherwise it shows the
            // error_location message.
            case 16: {
                int noFlags = GuestRegistrationFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // locationRequested is set before the availability check, so it stays true even
                // when the alert path is taken.
                fragment.locationRequested = true;
                if (fragment.isLocationAvailable()) {
                    Object obj = NearbySitesTask.sites;
                    FragmentActivity activity = fragment.getActivity();
                    Intrinsics.checkNotNull(activity);
                    Location location = fragment.lastLocation;
                    // The task gets the activity, the flag true and fragment.lastLocation, which
                    // may be null. task.fragment is assigned after execute is called.
                    NearbySitesTask task = new NearbySitesTask(activity, true, location);
                    task.execute(new Void[0]);
                    task.fragment = fragment;
                } else {
                    // Both branches show the same error_location text. locationEnabled only
                    // selects between showAlert and showAlertSafely.
                    if (!fragment.locationEnabled) {
                        FragmentActivity activity = fragment.getActivity();
                        Context requireContext2 = fragment.getActivity();
                        Intrinsics.checkNotNull(requireContext2);
                        String string2 = requireContext2.getString(R.string.error_location);
                        DialogUtils.showAlert(activity, string2);
                    } else {
                        FragmentActivity activity = fragment.getActivity();
                        Context requireContext3 = fragment.getActivity();
                        Intrinsics.checkNotNull(requireContext3);
                        String string3 = requireContext3.getString(R.string.error_location);
                        DialogUtils.showAlertSafely(activity, string3);
                    }
                }

                return;
            }
            // Flips registering mode, sets the pickup toggle to the new mode, reloads the site
            // list and then lays out the screen from the toggle's state.
            default: {
                int noFlags = GuestRegistrationFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The old value is kept so the toggle can be set from it. For example, false
                // becomes true and pickup is checked; true becomes false and pickup is unchecked.
                boolean isRegistering = fragment.isRegistering;
                fragment.isRegistering = !isRegistering;
                if (!isRegistering) {
                    ToggleButton pickupToggle2 = fragment.pickupToggle;
                    Intrinsics.checkNotNull(pickupToggle2);
                    pickupToggle2.setChecked(true);
                } else {
                    ToggleButton pickupToggle3 = fragment.pickupToggle;
                    Intrinsics.checkNotNull(pickupToggle3);
                    pickupToggle3.setChecked(false);
                }
                // The layout branch reads pickupToggle again after loadSiteList, so the screen
                // follows the toggle state as it stands after the reload.
                fragment.loadSiteList();
                CompoundButton pickupToggle4 = fragment.pickupToggle;
                Intrinsics.checkNotNull(pickupToggle4);
                // Checked shows the delivery, take-out and guest-info sections and hides curbside
                // and delivery options. Unchecked does the reverse and clears the premier flag.
                if (pickupToggle4.isChecked()) {
                    View deliveryLayout = fragment.deliveryLayout;
                    Intrinsics.checkNotNull(deliveryLayout);
                    deliveryLayout.setVisibility(View.VISIBLE);
                    View takeOutLayout = fragment.takeOutLayout;
                    Intrinsics.checkNotNull(takeOutLayout);
                    takeOutLayout.setVisibility(View.VISIBLE);
                    View curbsideLayout = fragment.curbsideLayout;
                    Intrinsics.checkNotNull(curbsideLayout);
                    curbsideLayout.setVisibility(View.GONE);
                    View guestInfoLayout = fragment.guestInfoLayout;
                    Intrinsics.checkNotNull(guestInfoLayout);
                    guestInfoLayout.setVisibility(View.VISIBLE);
                    View deliveryOptionsLayout = fragment.deliveryOptionsLayout;
                    Intrinsics.checkNotNull(deliveryOptionsLayout);
                    deliveryOptionsLayout.setVisibility(View.GONE);
                    // Entering this mode sets the premier flag and blanks the password,
                    // confirm-password and birthdate fields, so earlier entries are not carried
                    // over.
                    fragment.isPremierMember = true;
                    TextView passwordField = fragment.passwordField;
                    Intrinsics.checkNotNull(passwordField);
                    passwordField.setText("");
                    TextView confirmPasswordField = fragment.confirmPasswordField;
                    Intrinsics.checkNotNull(confirmPasswordField);
                    confirmPasswordField.setText("");
                    TextView birthdateField = fragment.birthdateField;
                    Intrinsics.checkNotNull(birthdateField);
                    birthdateField.setText("");
                    Context requireContext4 = fragment.getContext();
                    Intrinsics.checkNotNull(requireContext4);
                    String string4 = requireContext4.getString(R.string.new_to_dispatch);
                    // Styles two fixed character ranges of the new_to_dispatch string, 80 to 107
                    // and 111 to 126, as bold, link and dark-colored text. The string must be at
                    // least 126 characters long or setSpan throws IndexOutOfBoundsException.
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(string4);
                    LinkSpan linkSpan1 = new LinkSpan(10);
                    LinkSpan linkSpan2 = new LinkSpan(9);
                    StyleSpan styleSpan1 = new StyleSpan(Typeface.BOLD);
                    StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
                    stringBuilder.setSpan(styleSpan1, 80, 107, 33);
                    stringBuilder.setSpan(styleSpan2, 111, 126, 33);
                    // The first range gets a LinkSpan built with code 10 and the second a LinkSpan
                    // built with code 9, so each range carries its own link.
                    stringBuilder.setSpan(linkSpan1, 80, 107, 0);
                    stringBuilder.setSpan(linkSpan2, 111, 126, 0);
                    ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#2B2B2B"));
                    stringBuilder.setSpan(span1, 80, 107, 0);
                    ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#2B2B2B"));
                    stringBuilder.setSpan(span2, 111, 126, 0);
                    TextView headerTitle = fragment.headerTitle;
                    Intrinsics.checkNotNull(headerTitle);
                    // LinkMovementMethod lets clickable spans in a TextView respond to touches. It
                    // is set before the styled text is assigned to the header.
                    headerTitle.setMovementMethod(LinkMovementMethod.getInstance());
                    TextView headerTitle2 = fragment.headerTitle;
                    Intrinsics.checkNotNull(headerTitle2);
                    headerTitle2.setText(stringBuilder);
                } else {
                    View deliveryLayout = fragment.deliveryLayout;
                    Intrinsics.checkNotNull(deliveryLayout);
                    deliveryLayout.setVisibility(View.GONE);
                    View takeOutLayout = fragment.takeOutLayout;
                    Intrinsics.checkNotNull(takeOutLayout);
                    takeOutLayout.setVisibility(View.GONE);
                    View curbsideLayout = fragment.curbsideLayout;
                    Intrinsics.checkNotNull(curbsideLayout);
                    curbsideLayout.setVisibility(View.VISIBLE);
                    View guestInfoLayout = fragment.guestInfoLayout;
                    Intrinsics.checkNotNull(guestInfoLayout);
                    guestInfoLayout.setVisibility(View.GONE);
                    View deliveryOptionsLayout = fragment.deliveryOptionsLayout;
                    Intrinsics.checkNotNull(deliveryOptionsLayout);
                    deliveryOptionsLayout.setVisibility(View.VISIBLE);
                    fragment.isPremierMember = false;
                }
                return;
            }
        }
    }
}
