/*
 * One click handler serves many controls of a WaitListFragment2 screen; the action passed at
 * construction selects the branch, and every branch reads or changes state on that screen. Several
 * branches share the arrival-time state: the text field, arrivalTimeDisplay and the
 * imgClearArrivaltime icon, which is set to ic_close when a time is confirmed and to ic_clear when
 * it is cleared. Others share createAccountDialog, either dismissing it directly or dismissing it
 * before moving on. The Intrinsics calls enforce Kotlin null rules: an unset field raises
 * UninitializedPropertyAccessException, and a null from a checked getter raises
 * NullPointerException.
 */
package app.listeners3;

import kotlin.text.StringsKt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsLocatorFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.WaitListFragment;
import com.quarinix.android.bjsrestaurant.WaitListFragment2;
import com.quarinix.android.utils.AppUtils;

import android.app.Dialog;
import com.quarinix.android.login.BjsLoginScreenFragment;
import app.menu2.UiUtils;

import java.util.Arrays;
import java.util.logging.Level;

import kotlin.jvm.internal.Intrinsics;


final public class ScreenClickListener implements View.OnClickListener{
    public final WaitListFragment2 screen;
    /**
     * Fixed per listener. Values 0 to 12 have their own branches; every other value falls to
     * default, which dismisses the account dialog and shows the confirmation.
     */
    public final int action;
    public ScreenClickListener(WaitListFragment2 screen,int action )
    {
        this.action = action;
        this.screen = screen;
    }


    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                WaitListFragment2.Companion companion = WaitListFragment2.Companion;
                // screen is final and set in the constructor; this check fails fast if the
                // listener was built with null.
                Intrinsics.checkNotNullParameter(screen, "this$0");
                Dialog dialog2 = screen.createAccountDialog;
                // When createAccountDialog was never set, this throws instead of silently doing
                // nothing.
                if (dialog2 != null) {
                    dialog2.dismiss();
                }else {
                    Intrinsics.throwUninitializedPropertyAccessException("createAccountDialog");
                    throw null;
                }
                break;
            case 1:
                WaitListFragment2.Companion companion2 = WaitListFragment2.Companion;
                Intrinsics.checkNotNullParameter(screen, "this$0");
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call. The getter is read twice, and the second read is checked again before
                // use.
                if (screen.getSitePhone() != null) {
                    String phone = screen.getSitePhone();
                    Intrinsics.checkNotNull(phone);
                    // Example: a site phone of 123 gives the URI "tel: 123", with concat keeping
                    // the space after the colon.
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel: ".concat(phone)));
                    screen.startActivity(intent);
                } else {
                    Context applicationContext = screen.getActivity();
                    Intrinsics.checkNotNull(applicationContext);
                    Toast.makeText(applicationContext, "phone no is not valid", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                WaitListFragment2.Companion companion3 = WaitListFragment2.Companion;
                Intrinsics.checkNotNullParameter(screen, "this$0");
                // Actions 2 and 3 make the same call, so either control opens the time picker with
                // the same argument.
                screen.openTimePicker(true);
                break;
            case 3:
                WaitListFragment2.Companion companion4 = WaitListFragment2.Companion;
                Intrinsics.checkNotNullParameter(screen, "this$0");
                screen.openTimePicker(true);
                break;

            case 4:
                WaitListFragment2.Companion companion5 = WaitListFragment2.Companion;
                Intrinsics.checkNotNullParameter(screen, "this$0");
                // Confirm path: it shows the chosen arrival time and the close icon, then
                // dismisses the dialog. Nothing runs after the switch, so return and break have
                // the same effect.
                screen.getTxtArrivalTime().setText(screen.getArrivalTimeDisplay());
                // The icon is read as a field, not through a getter. If it is unset, the dialog
                // stays open and the exception is thrown after the text has already changed.
                View view = screen.imgClearArrivaltime;
                if (view != null) {
                    view.setBackgroundResource(R.drawable.ic_close);
                    Dialog dialog3 = screen.getArrivalTimeDialog();
                    Intrinsics.checkNotNull(dialog3);
                    dialog3.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("imgClearArrivaltime");
                    throw null;
                }
            case 5:
                WaitListFragment2.Companion companion6 = WaitListFragment2.Companion;
                Intrinsics.checkNotNullParameter(screen, "this$0");
                Dialog dialog4 = screen.getArrivalTimeDialog();
                Intrinsics.checkNotNull(dialog4);
                dialog4.dismiss();
                // Clear path: it dismisses the dialog first, then empties the text and the
                // chosen arrival time (arrivalTimeDisplay).
                screen.getTxtArrivalTime().setText("");
                screen.setArrivalTimeDisplay("");
                View clearIcon = screen.imgClearArrivaltime;
                if (clearIcon != null) {
                    clearIcon.setBackgroundResource(R.drawable.ic_clear);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("imgClearArrivaltime");
                    throw null;
                }
            case 6:
                WaitListFragment2.Companion companion7 = WaitListFragment2.Companion;
                Intrinsics.checkNotNullParameter(screen, "this$0");
                // The new locator is stored on the screen through setNextFragment and read back
                // through the getter, once for its arguments and once for the transaction.
                screen.setNextFragment(new BjsLocatorFragment());
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_FROM_WAIT_LIST", true);
                Fragment locatorFragment = screen.getNextFragment();
                Intrinsics.checkNotNull(locatorFragment);
                locatorFragment.setArguments(bundle);
                FragmentManager fragmentManager = screen.getFragmentManager();
                Intrinsics.checkNotNull(fragmentManager);
                androidx.fragment.app.FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                Fragment locatorFragment2 = screen.getNextFragment();
                Intrinsics.checkNotNull(locatorFragment2);
                UiUtils.replaceFragment(beginTransaction, (int) R.id.content_frame, locatorFragment2, "locatorfragment", "locatorfragment");
                break;
            case 7:

                WaitListFragment2.Companion companion8 = WaitListFragment2.Companion;
                Intrinsics.checkNotNullParameter(screen, "this$0");
                // Unlike action 1, this branch is wrapped in a try, so a failure to start the
                // dialer is logged instead of thrown. startActivity throws
                // ActivityNotFoundException when no app handles the intent.
                try {
                    if (screen.getArgPhone() != null) {
                        // String.format over a one-element array copy yields the same text as
                        // action 1's concat; for example, argPhone 123 gives "tel: 123". This
                        // branch reads argPhone, not sitePhone.
                        Intent intent2 = new Intent("android.intent.action.DIAL", Uri.parse(String.format("tel: %s", Arrays.copyOf(new Object[]{screen.getArgPhone()}, 1))));
                        screen.startActivity(intent2);
                    } else {
                        // Here the toast text comes from a string resource, where action 1 uses a
                        // literal.
                        Toast.makeText(screen.getActivity(), R.string.phone_no_not_valid, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Level level2 = Level.INFO;
                    screen.getLogger().log(level2, "Unexpected Exception in processing!", e);
                }
                break;
            case 8:
                WaitListFragment2.Companion companion9 = WaitListFragment2.Companion;
                Intrinsics.checkNotNullParameter(screen, "this$0");
                // A fresh WaitListFragment replaces content_frame and is added to the back stack,
                // so Back returns to this screen.
                WaitListFragment waitListFragment = new WaitListFragment();
                FragmentManager fragmentManager2 = screen.getFragmentManager();
                Intrinsics.checkNotNull(fragmentManager2);
                androidx.fragment.app.FragmentTransaction beginTransaction2 = fragmentManager2.beginTransaction();
                beginTransaction2.replace((int) R.id.content_frame, waitListFragment, null);
                beginTransaction2.addToBackStack(null);
                beginTransaction2.commit();
                break;
            case 9:
                WaitListFragment2.Companion companion11 = WaitListFragment2.Companion;
                Intrinsics.checkNotNullParameter(screen, "this$0");
                // The checks run in a fixed order. First, an open store with a status message
                // shows that message. Otherwise, an out-of-range arrival time shows the range
                // error, and only when neither applies does onArrivalTimeClicked run.
                // checkStoreOpen true with a null message falls through to the range check.
                if (screen.checkStoreOpen() && screen.getStatusMessage() != null) {
                    String message = screen.getStatusMessage();
                    StringsKt.endsWith(message, ".", false);
                    AppUtils.Companion companion12 = AppUtils.instance;
                    FragmentActivity activity = screen.getActivity();
                    Intrinsics.checkNotNull(activity);
                    companion12.getClass();
                    // currentActivity is set to this screen's activity just before each
                    // showMessage call in this branch.
                    AppUtils.currentActivity = activity;
                    AppUtils.Companion.showMessage(screen.getStatusMessage());
                } else if (screen.isArrivalTimeOutOfRange()) {
                    AppUtils.Companion companion13 = AppUtils.instance;
                    FragmentActivity activity2 = screen.getActivity();
                    Intrinsics.checkNotNull(activity2);
                    companion13.getClass();
                    AppUtils.currentActivity = activity2;
                    Context context = screen.getActivity();
                    Intrinsics.checkNotNull(context);
                    AppUtils.Companion.showMessage(context.getResources().getString(R.string.out_of_range_error_txt));
                }else{
                    screen.onArrivalTimeClicked();
                }
                break;
            case 10:
                WaitListFragment2.Companion companion14 = WaitListFragment2.Companion;
                // Same body as action 9; the two are separate copies, so a change to one does not
                // reach the other.
                Intrinsics.checkNotNullParameter(screen, "this$0");
                if (screen.checkStoreOpen() && screen.getStatusMessage() != null) {
                    String message2 = screen.getStatusMessage();
                    StringsKt.endsWith(message2, ".", false);
                    AppUtils.Companion companion15 = AppUtils.instance;
                    FragmentActivity activity3 = screen.getActivity();
                    Intrinsics.checkNotNull(activity3);
                    companion15.getClass();
                    AppUtils.currentActivity = activity3;
                    AppUtils.Companion.showMessage(screen.getStatusMessage());
                }

                else if (screen.isArrivalTimeOutOfRange()) {
                    AppUtils.Companion companion16 = AppUtils.instance;
                    FragmentActivity activity4 = screen.getActivity();
                    Intrinsics.checkNotNull(activity4);
                    companion16.getClass();
                    AppUtils.currentActivity = activity4;
                    Context context2 = screen.getActivity();
                    Intrinsics.checkNotNull(context2);
                    AppUtils.Companion.showMessage(context2.getResources().getString(R.string.out_of_range_error_txt));
                }else{
                    screen.onArrivalTimeClicked();
                }
                break;
            case 11:
                WaitListFragment2.Companion companion10 = WaitListFragment2.Companion;
                Intrinsics.checkNotNullParameter(screen, "this$0");
                // The text and arrivalTimeDisplay are emptied before the icon field is checked, so
                // an unset icon still leaves them cleared.
                screen.getTxtArrivalTime().setText("");
                screen.setArrivalTimeDisplay("");
                View buttonView = screen.imgClearArrivaltime;
                if (buttonView != null) {
                    buttonView.setBackgroundResource(R.drawable.ic_clear);
                    // Unlike case 5, this dismisses no dialog.
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("imgClearArrivaltime");
                    throw null;
                }
                break;
            case 12:
                WaitListFragment2.Companion companion17 = WaitListFragment2.Companion;
                Intrinsics.checkNotNullParameter(screen, "this$0");
                BjsLoginScreenFragment loginFragment = new BjsLoginScreenFragment();
                Bundle loginBundle = new Bundle();
                // TextUtils.isEmpty treats null and "" alike, so neither of them puts
                // email_existing.
                if (!TextUtils.isEmpty(screen.getTrimmedEmail())) {
                    loginBundle.putString("email_existing", screen.getTrimmedEmail());
                }
                // navigateToWaitList and waitListSiteId are put on every path, unlike
                // email_existing.
                loginBundle.putBoolean("navigateToWaitList", true);
                loginBundle.putString("waitListSiteId", screen.getSiteId());
                loginFragment.setArguments(loginBundle);

                // When the screen has a phone view, its current text is stored in rewardId on the
                // application's pending extras. Those extras must be non-null, or checkNotNull
                // throws.
                if (screen.getPhoneView() != null) {
                    BjsApplication pendingExtras = BjsApplication.Companion.getPendingExtras();
                    Intrinsics.checkNotNull(pendingExtras);
                    pendingExtras.rewardId = UiUtils.getEditTextValue(screen.getPhoneView());
                }
                FragmentManager fragmentManager3 = screen.getFragmentManager();
                Intrinsics.checkNotNull(fragmentManager3);
                androidx.fragment.app.FragmentTransaction beginTransaction3 = fragmentManager3.beginTransaction();
                beginTransaction3.replace((int) R.id.content_frame, loginFragment, null);
                beginTransaction3.addToBackStack(null);
                beginTransaction3.commit();
                // The dialog is dismissed after the commit, so an unset createAccountDialog throws
                // only after the login transaction has already been committed.
                Dialog dialog = screen.createAccountDialog;
                if (dialog != null) {
                    dialog.dismiss();

                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("createAccountDialog");
                    throw null;
                }
                break;
            default:
                WaitListFragment2.Companion companion18 = WaitListFragment2.Companion;
                Intrinsics.checkNotNullParameter(screen, "this$0");
                // The confirmation is built from the screen's instructions and arrivalTimeDisplay
                // only after the dialog is dismissed; an unset dialog throws before either step
                // happens.
                Dialog appDialog = screen.createAccountDialog;
                if (appDialog != null) {
                    appDialog.dismiss();
                    screen.showConfirmationDialog(screen.getInstructions(), screen.getArrivalTimeDisplay());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("createAccountDialog");
                    throw null;
                }
                break;
        }
    }
}
