package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The login screen's views (fragment_login), looked up once when its view is created.
 */
public final class BindingFieldsD {
    public final RelativeLayout root;
    public final Button btnLogin;
    public final EditText loginUserName;
    public final EditText loginPassword;
    public final TextInputLayout userNameLayout;
    public final ImageView footerImage;
    public final LinearLayout guestCheckoutLayout;
    public final RelativeLayout footerLayout;
    public final TextView titleText;
    public final TextInputLayout passwordLayout;
    public final TextView userNameLabel;
    public final TextView passwordLabel;
    public final ToggleButton rememberMeToggle;
    public final TextView forgotPassword;
    public final Button btnGuest;
    public final TextView versionText;
    public final TextView helpText;
    public final View userNameUnderline;
    public final View passwordUnderline;

    public BindingFieldsD(RelativeLayout root, Button btnLogin, EditText loginUserName, EditText loginPassword,
            TextInputLayout userNameLayout, ImageView footerImage, LinearLayout guestCheckoutLayout,
            RelativeLayout footerLayout, TextView titleText, TextInputLayout passwordLayout, TextView userNameLabel,
            TextView passwordLabel, ToggleButton rememberMeToggle, TextView forgotPassword, Button btnGuest,
            TextView versionText, TextView helpText, View userNameUnderline, View passwordUnderline) {
        this.root = root;
        this.btnLogin = btnLogin;
        this.loginUserName = loginUserName;
        this.loginPassword = loginPassword;
        this.userNameLayout = userNameLayout;
        this.footerImage = footerImage;
        this.guestCheckoutLayout = guestCheckoutLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.passwordLayout = passwordLayout;
        this.userNameLabel = userNameLabel;
        this.passwordLabel = passwordLabel;
        this.rememberMeToggle = rememberMeToggle;
        this.forgotPassword = forgotPassword;
        this.btnGuest = btnGuest;
        this.versionText = versionText;
        this.helpText = helpText;
        this.userNameUnderline = userNameUnderline;
        this.passwordUnderline = passwordUnderline;
    }
}
