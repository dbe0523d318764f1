/*
 * Handles the forgot-password submit button. It logs two events, hides the keyboard and then
 * chooses which email to send. If the fragment holds an unmasked user name, that name is checked
 * and sent, and the text field is ignored. Otherwise the trimmed field text is used. A valid email
 * with network available starts the fragment's ResetPasswordTask and clears the field. Invalid
 * input clears the field and shows a prompt. With no network, the network error is shown.
 */
package app.listeners3;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.tracking.CartAction;
import app.tracking.EventCategory;
import app.menu2.UiUtils;
import app.telemetry.EventLogger;
import com.quarinix.android.utils.AppUtils;

public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final ForgotPasswordFragment fragment;
    public final EditText editText;

    public ForgotPasswordClickListener(ForgotPasswordFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public final void onClick(View obj) {
        EventLogger eventLogger = EventLogger.INSTANCE;
        ForgotPasswordFragment fragment = this.fragment;
        // Both events are tagged with the fragment logger's name.
        eventLogger.submitEvent(CartAction.APP_ACTIVE, fragment.logger.getName());
        eventLogger.submitTypedEventWithData(EventCategory.PRODUCT, fragment.logger.getName(), null);
        EditText editText = this.editText;
        String enteredText = UiUtils.getTrimmedText(editText);
        ((InputMethodManager) fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // A non-null userName came from the UNMASKED_USER_NAME argument and takes priority over
        // the field, which may show a masked form locked by the fragment.
        if (fragment.userName != null) {
            // The name must be non-empty after trimming and match the platform EMAIL_ADDRESS
            // pattern. A name made only of spaces fails the trim check.
            if (!fragment.userName.equals("") && !TextUtils.isEmpty(fragment.userName.trim()) && Patterns.EMAIL_ADDRESS.matcher(fragment.userName).matches()) {
                if (AppUtils.helper.isNetworkAvailable(fragment.getActivity())) {
                    // ResetPasswordTask is an inner class of the fragment, so it is created
                    // through the fragment instance.
                    fragment.new ResetPasswordTask(fragment.userName).execute(new Void[0]);
                    editText.setText("");
                    return;
                }
                AppUtils.helper.showNetworkError(fragment.getActivity());
                return;
            }
            // An invalid unmasked name clears the field and shows the prompt, and no request is
            // sent.
            editText.setText("");
            AppUtils.helper.hideKeyboard(fragment.getActivity());
            AppUtils.helper.showMessage("Please enter registered email address.");
        } else if (enteredText.equals("") || TextUtils.isEmpty(enteredText.trim()) || !Patterns.EMAIL_ADDRESS.matcher(enteredText).matches()) {
            editText.setText("");
            AppUtils.helper.hideKeyboard(fragment.getActivity());
            AppUtils.helper.showMessage("Please enter registered email address.");
        } else if (AppUtils.helper.isNetworkAvailable(fragment.getActivity())) {
            fragment.new ResetPasswordTask(enteredText).execute(new Void[0]);
            editText.setText("");
        } else {
            AppUtils.helper.showNetworkError(fragment.getActivity());
        }
    }
}
