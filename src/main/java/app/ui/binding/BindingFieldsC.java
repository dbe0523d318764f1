package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The one-time-code dialog's views, looked up once when its view is created.
 */
public final class BindingFieldsC {
    public final LinearLayout root;
    public final Button verifyButton;
    public final Button changeNumberButton;
    public final ImageView closeImage;
    public final EditText otpEdit;
    public final TextInputLayout otpInputLayout;
    public final TextView messageText;
    public final Button resendButton;
    public final TextView clearIcon;
    public final TextView timerText;
    public final TextView infoText;
    public final View divider;

    public BindingFieldsC(LinearLayout root, Button verifyButton, Button changeNumberButton, ImageView closeImage,
            EditText otpEdit, TextInputLayout otpInputLayout, TextView messageText, Button resendButton,
            TextView clearIcon, TextView timerText, TextView infoText, View divider) {
        this.root = root;
        this.verifyButton = verifyButton;
        this.changeNumberButton = changeNumberButton;
        this.closeImage = closeImage;
        this.otpEdit = otpEdit;
        this.otpInputLayout = otpInputLayout;
        this.messageText = messageText;
        this.resendButton = resendButton;
        this.clearIcon = clearIcon;
        this.timerText = timerText;
        this.infoText = infoText;
        this.divider = divider;
    }
}
