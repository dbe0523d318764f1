package app.ui.binding;

import android.view.View;

/**
 * The views of a single-field form, filled in by the screen that inflates it: the beer club code
 * redeem screen (code field, enter button, icon, registration texts) or the forgot-password screen
 * (user name field, button, heading texts). Each screen sets and reads the fields it names.
 */
public final class BindingFieldsA {
    public View root;
    public View inputLayout;
    // beer club redeem
    public View enterButton;
    public View codeField;
    public View leftIcon;
    public View registrationText;
    public View registrationTitle;
    public View scrollView;
    // forgot password
    public View loginButton;
    public View userNameInput;
    public View userNameLayout;
    public View headingView;
    public View subtitleView;
    public View hintView;
    public View separatorView;
}
