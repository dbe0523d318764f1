/*
 * Handles a click in one of two ways chosen by mode. Mode 0 comes from the six-view constructor
 * and switches a payment screen from its option panel to its info panel. It also reveals the
 * large-font, zip and promo views, plus the zip label and field when a zip is required and none is
 * stored. Any other mode validates a table-number entry: it shows an error while no booking is
 * active and the entry is empty or shorter than three characters. Otherwise it dismisses the
 * shared dine-in dialog, resets the session and hands off to a ContentHost through
 * continueToServe. The fields are typed loosely so both constructors can fill the same slots, and
 * onClick casts them back according to mode.
 */
package app.listeners2;

import com.quarinix.android.splitpayment.PayNowGroupCheck;
import app.callbacks.ContentHost;
import androidx.core.content.ContextCompat;
import app.dialogs.CheckDialogs;
import app.menu2.UiUtils;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Objects;
import com.quarinix.android.bjsrestaurant.R;

/**
 * Click listener shared by several screens; {@code mode} selects the action.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * In mode 0 this is the pay-option panel; in other modes it is the error TextView.
     */
    public final View firstView;
    /**
     * Holds the pay-info panel in mode 0 and the Context in other modes, so it is typed Object.
     */
    public final Object secondView;
    /**
     * The PayNowGroupCheck fragment in mode 0, the table-number EditText in other modes.
     */
    public final Object target;
    /**
     * thirdView is the large-font layout or the ContentHost, fourthView is the zip view or the
     * dine-in table number String, and fifthView is the promo layout or the serve target String.
     */
    public final Object thirdView;
    public final Object fourthView;
    public final Object fifthView;
    public final int mode;

    /**
     * The views must match the casts in case 0 (RelativeLayout, RelativeLayout, LinearLayout,
     * RelativeLayout, LinearLayout), or onClick throws ClassCastException.
     */
    public ActionClickListener(PayNowGroupCheck payFragment, RelativeLayout payOptionView, RelativeLayout payInfoView,
                               LinearLayout largeFontView, RelativeLayout zipView, LinearLayout applyPromoView) {
        mode = 0;
        this.target = payFragment;
        this.firstView = payOptionView;
        this.secondView = payInfoView;
        this.thirdView = largeFontView;
        this.fourthView = zipView;
        this.fifthView = applyPromoView;
    }

    /**
     * fourthView comes before thirdView in this parameter list. For any mode other than 0, callers
     * must pass an EditText target, a Context secondView, a String fourthView, a ContentHost
     * thirdView and a String fifthView to satisfy the default-branch casts.
     */
    public ActionClickListener(Object target, TextView firstView, Object secondView, Object fourthView,
                               Object thirdView, Object fifthView, int mode) {
        this.mode = mode;
        this.target = target;
        this.firstView = firstView;
        this.secondView = secondView;
        this.fourthView = fourthView;
        this.thirdView = thirdView;
        this.fifthView = fifthView;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                PayNowGroupCheck cartFragment = (PayNowGroupCheck) target;
                ((RelativeLayout) firstView).setVisibility(View.GONE);
                ((RelativeLayout) secondView).setVisibility(View.VISIBLE);
                // Zip inputs appear only when zipRequired is "1", ignoring case, and zipCode is
                // null or empty. For example, zipCode "" shows them, while a stored zip leaves
                // them as they were.
                if (cartFragment.zipRequired.equalsIgnoreCase("1") && TextUtils.isEmpty(cartFragment.zipCode)) {
                    cartFragment.zipLabel.setVisibility(View.VISIBLE);
                    cartFragment.zipField.setVisibility(View.VISIBLE);
                    cartFragment.zipLabel.setText(Html.fromHtml("Zip Code<font color='#FF0000'>*</font>"));
                }
                ((LinearLayout) thirdView).setVisibility(View.VISIBLE);
                ((RelativeLayout) fourthView).setVisibility(View.VISIBLE);
                ((LinearLayout) fifthView).setVisibility(View.VISIBLE);
                break;
            default:
                EditText tableInput = (EditText) target;
                TextView errorView = (TextView) firstView;
                Context context = (Context) secondView;
                String dineInTableNumber = (String) fourthView;
                ContentHost continueToServeInterfaceObject = (ContentHost) thirdView;
                String serveTarget = (String) fifthView;
                // Both error branches require CheckDialogs.bookingActive to be false, so while a
                // booking is active any input, even an empty one, proceeds.
                if (TextUtils.isEmpty(tableInput.getText().toString()) && !CheckDialogs.bookingActive) {
                    errorView.setTextColor(ContextCompat.getColor(context,  2131100679));
                    errorView.setText(context.getResources().getString( R.string.enter_valid_table_number));
                    errorView.setTypeface(CheckDialogs.boldFont);
                } else if (!TextUtils.isEmpty(tableInput.getText().toString()) && tableInput.getText().toString().length() < 3 && !CheckDialogs.bookingActive) {
                    errorView.setTypeface(CheckDialogs.boldFont);
                    errorView.setTextColor(ContextCompat.getColor(context, 2131100679));
                    errorView.setText(context.getResources().getString( R.string.enter_valid_table_number));
                } else {
                    AppUtils.AppUtilsHelper.hideKeyboard(view, context);
                    // dineInDialog is a static shared dialog, and it must already exist when this
                    // click arrives.
                    Dialog dialog = CheckDialogs.dineInDialog;
                    dialog.dismiss();
                    AppUtils.Companion.resetSession(context);
                    // The key is read after resetSession, so the table number is saved under
                    // whatever key the session holds after the reset.
                    String tempCheckId = AppUtils.getSessionKey();
                    // A hidden table input saves the stored dineInTableNumber when it is non-empty
                    // and passes an empty string on. A visible input sets editOption in the
                    // "Memory" preferences and passes the typed text.
                    if (tableInput.getVisibility() == View.GONE) {
                        if (!TextUtils.isEmpty(dineInTableNumber)) {
                            PreferenceStore.saveTableNo(context, tempCheckId, dineInTableNumber, false);
                        }
                        continueToServeInterfaceObject.continueToServe(serveTarget, view, "");
                    } else {
                        // The editor is also kept in the static PreferenceStore.tableEditor.
                        // commit() writes synchronously, before continueToServe runs.
                        PreferenceStore.tableEditor = context.getSharedPreferences("Memory", Context.MODE_PRIVATE).edit();
                        SharedPreferences.Editor editor = PreferenceStore.tableEditor;
                        editor.putBoolean("editOption", true);
                        editor.commit();
                        continueToServeInterfaceObject.continueToServe(serveTarget, view, tableInput.getText().toString());
                    }
                }

                break;
        }
    }
}
