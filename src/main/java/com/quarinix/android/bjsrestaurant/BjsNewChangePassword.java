/*
 * Shows a screen for entering a new password and confirming it. onCreate hides the action bar and
 * the shared content layout of BjsMainActivity, applies fonts, and wires focus listeners and text
 * watchers to both fields. It also reads the reset token and email extras and attaches the submit
 * click listener. Focus changes on either field go through updateHintVisibility, which shows or
 * hides that field's label.
 */
package com.quarinix.android.bjsrestaurant;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import app.analytics.ScrollRunnable;
import app.listeners3.PasswordTextWatcher;
import app.ui.AsapClickListener;

import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.logging.Logger;

/**
 * The activity is itself the focus listener for both fields, so onFocusChange tells them apart by
 * view id.
 */
public class BjsNewChangePassword extends AppCompatActivity implements View.OnFocusChangeListener {

    public final Logger logger = Logger.getLogger(BjsNewChangePassword.class.getName());
    public String pendingText = "";
    public BjsNewChangePassword activity;

    public Button submitButton;
    public EditText passwordField;
    public EditText confirmPasswordField;

    public String confirmPassword;
    public String newPassword;
    public String resetToken;
    public String email;

    public TextView confirmPasswordHint;
    public TextView passwordHint;

    public BjsNewChangePassword() {
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.bjs_change_password_layout);
        this.activity = this;
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.hide();
        // A static view owned by BjsMainActivity is hidden while this screen shows. It is
        // null-checked because that view may not have been created.
        View contentLayout = BjsMainActivity.contentLayout;
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }

        Typeface regularTypeface = Typeface.createFromAsset(this.getAssets(), "Metropolis-Book.ttf");
        Typeface boldTypeface = Typeface.createFromAsset(this.getAssets(), "Metropolis-Bold.ttf");
        TextView titleView = (TextView) this.findViewById(R.id.heading_text);
        this.passwordField = (EditText) this.findViewById(R.id.edit_new_password);
        this.confirmPasswordField = (EditText) this.findViewById(R.id.edit_confirm_password);
        this.confirmPasswordHint = (TextView) this.findViewById(R.id.hint_confitm_password);
        this.passwordHint = (TextView) this.findViewById(R.id.hint_password);
        this.passwordField.setOnFocusChangeListener(this);
        this.confirmPasswordField.setOnFocusChangeListener(this);
        // Each field gets its own watcher; the second argument differs, 0 for the new password and
        // 1 for the confirmation.
        this.passwordField.addTextChangedListener(new PasswordTextWatcher(this, 0));
        this.confirmPasswordField.addTextChangedListener(new PasswordTextWatcher(this, 1));
        titleView.setTypeface(boldTypeface);
        this.passwordField.setTypeface(regularTypeface);
        this.confirmPasswordField.setTypeface(regularTypeface);
        BaseBundle extras = this.getIntent().getExtras();
        // Both extras are read only when resetToken is present; otherwise resetToken and email
        // stay null.
        if (extras != null && extras.getString("resetToken") != null) {
            this.resetToken = extras.getString("resetToken");
            this.email = extras.getString("email");
        }

        this.submitButton = (Button) this.findViewById(R.id.button_submit);
        this.submitButton.setOnClickListener(new AsapClickListener(20, this));
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Ids other than the two password fields fall through, so this method changes nothing for
        // them.
        if (v.getId() == R.id.edit_new_password) {
            updateHintVisibility(hasFocus, passwordField, passwordHint);
        } else if (v.getId() == R.id.edit_confirm_password) {
            updateHintVisibility(hasFocus, confirmPasswordField, confirmPasswordHint);
        }
    }

    // On focus the label update is posted with a delay; otherwise the label shows only when the field has text
    public static void updateHintVisibility(
            boolean hasFocus,
            EditText field,
            TextView hintView
    ) {
        if (hasFocus) {
            try {
                // Handler() binds to the calling thread's looper; any exception from creating or
                // posting it is ignored, and the label is then left unchanged.
                new Handler().postDelayed(
                        new ScrollRunnable(7, hintView),
                        100L
                );
            } catch (Exception ignored) {
            }
        } else {
            if (!field.getText().toString().isEmpty()) {
                hintView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the label's space in the layout, so the field
                // does not shift when the label toggles.
                hintView.setVisibility(View.INVISIBLE);
            }
        }
    }


}
