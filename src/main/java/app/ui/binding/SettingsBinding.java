package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of a settings screen. The fields are final and set once in the constructor.
 */
public final class SettingsBinding {
  public final LinearLayout settingsRoot;

  public final RadioButton soundRadio;

  public final LinearLayout notifyRow;

  public final TextView notifyLabel;

  public final CheckBox notifyCheck;

  /**
   * A nested form binding whose views are reached through it rather than as fields here.
   */
  public final RegistrationFormBinding profileBinding;

  public final ToggleButton vibrateToggle;

  public final LinearLayout accountRow;

  /**
   * logoutButton is an AppCompatButton, while aboutButton is a plain Button; the two types are not
   * interchangeable arguments.
   */
  public final AppCompatButton logoutButton;

  public final EditText usernameInput;

  public final TextView usernameLabel;

  public final TextInputLayout usernameLayout;

  public final View usernameDivider;

  public final CheckBox privacyCheck;

  public final EditText passwordField;

  public final TextView passwordLabel;

  public final TextInputLayout passwordLayout;

  public final View passwordDivider;

  public final EditText secretInput;

  public final EditText recoveryInput;

  public final TextView recoveryLabel;

  public final LinearLayout securityRow;

  public final TextInputLayout securityLayout;

  public final View securityDivider;

  public final EditText phoneField;

  public final TextView phoneLabel;

  public final TextInputLayout phoneLayout;

  public final View phoneDivider;

  public final EditText emailField;

  public final EditText emailAltField;

  public final TextInputLayout emailLayout;

  public final TextInputLayout linkLayout;

  public final TextInputLayout shareLayout;

  public final ImageView avatarImage;

  public final TextView themeLabel;

  public final TextView langLabel;

  public final TextView regionLabel;

  public final EditText searchField;

  public final TextView searchLabel;

  public final LinearLayout searchRow;

  public final TextInputLayout searchLayout;

  public final View searchDivider;

  public final LinearLayout toolsRow;

  /**
   * Six ToggleButton fields share one type, so their order in the constructor call is the only
   * thing that keeps them apart.
   */
  public final ToggleButton notifyToggle;

  public final ToggleButton faceToggle;

  public final ImageView helpImage;

  public final ToggleButton syncToggle;

  public final RelativeLayout advancedLayout;

  public final ToggleButton debugToggle;

  public final LinearLayout aboutRow;

  public final Button aboutButton;

  public final LinearLayout legalRow;

  public final RadioButton analyticsRadio;

  public final CheckBox betaCheck;

  public final ToggleButton darkToggle;

  public final CheckBox autoUpdateCheck;

  public final TextView versionLabel;

  public final TextView buildLabel;

  public final TextView licenseLabel;

  public final TextView termsLabel;

  public final LinearLayout footerRow;

  public final View topDivider;

  public final View middleDivider;

  public final View bottomDivider;

  /**
   * Stores all sixty-four arguments unchecked in the fields of the same name. Many parameters
   * repeat a type (ToggleButton, CheckBox, TextView, TextInputLayout, View), so a misordered
   * argument compiles and binds the wrong view. The call must match the declared order.
   */
  public SettingsBinding(
      LinearLayout settingsRoot,
      RadioButton soundRadio,
      LinearLayout notifyRow,
      TextView notifyLabel,
      CheckBox notifyCheck,
      RegistrationFormBinding profileBinding,
      ToggleButton vibrateToggle,
      LinearLayout accountRow,
      AppCompatButton logoutButton,
      EditText usernameInput,
      TextView usernameLabel,
      TextInputLayout usernameLayout,
      View usernameDivider,
      CheckBox privacyCheck,
      EditText passwordField,
      TextView passwordLabel,
      TextInputLayout passwordLayout,
      View passwordDivider,
      EditText secretInput,
      EditText recoveryInput,
      TextView recoveryLabel,
      LinearLayout securityRow,
      TextInputLayout securityLayout,
      View securityDivider,
      EditText phoneField,
      TextView phoneLabel,
      TextInputLayout phoneLayout,
      View phoneDivider,
      EditText emailField,
      EditText emailAltField,
      TextInputLayout emailLayout,
      TextInputLayout linkLayout,
      TextInputLayout shareLayout,
      ImageView avatarImage,
      TextView themeLabel,
      TextView langLabel,
      TextView regionLabel,
      EditText searchField,
      TextView searchLabel,
      LinearLayout searchRow,
      TextInputLayout searchLayout,
      View searchDivider,
      LinearLayout toolsRow,
      ToggleButton notifyToggle,
      ToggleButton faceToggle,
      ImageView helpImage,
      ToggleButton syncToggle,
      RelativeLayout advancedLayout,
      ToggleButton debugToggle,
      LinearLayout aboutRow,
      Button aboutButton,
      LinearLayout legalRow,
      RadioButton analyticsRadio,
      CheckBox betaCheck,
      ToggleButton darkToggle,
      CheckBox autoUpdateCheck,
      TextView versionLabel,
      TextView buildLabel,
      TextView licenseLabel,
      TextView termsLabel,
      LinearLayout footerRow,
      View topDivider,
      View middleDivider,
      View bottomDivider) {
    this.settingsRoot = settingsRoot;
    this.soundRadio = soundRadio;
    this.notifyRow = notifyRow;
    this.notifyLabel = notifyLabel;
    this.notifyCheck = notifyCheck;
    this.profileBinding = profileBinding;
    this.vibrateToggle = vibrateToggle;
    this.accountRow = accountRow;
    this.logoutButton = logoutButton;
    this.usernameInput = usernameInput;
    this.usernameLabel = usernameLabel;
    this.usernameLayout = usernameLayout;
    this.usernameDivider = usernameDivider;
    this.privacyCheck = privacyCheck;
    this.passwordField = passwordField;
    this.passwordLabel = passwordLabel;
    this.passwordLayout = passwordLayout;
    this.passwordDivider = passwordDivider;
    this.secretInput = secretInput;
    this.recoveryInput = recoveryInput;
    this.recoveryLabel = recoveryLabel;
    this.securityRow = securityRow;
    this.securityLayout = securityLayout;
    this.securityDivider = securityDivider;
    this.phoneField = phoneField;
    this.phoneLabel = phoneLabel;
    this.phoneLayout = phoneLayout;
    this.phoneDivider = phoneDivider;
    this.emailField = emailField;
    this.emailAltField = emailAltField;
    this.emailLayout = emailLayout;
    this.linkLayout = linkLayout;
    this.shareLayout = shareLayout;
    this.avatarImage = avatarImage;
    this.themeLabel = themeLabel;
    this.langLabel = langLabel;
    this.regionLabel = regionLabel;
    this.searchField = searchField;
    this.searchLabel = searchLabel;
    this.searchRow = searchRow;
    this.searchLayout = searchLayout;
    this.searchDivider = searchDivider;
    this.toolsRow = toolsRow;
    this.notifyToggle = notifyToggle;
    this.faceToggle = faceToggle;
    this.helpImage = helpImage;
    this.syncToggle = syncToggle;
    this.advancedLayout = advancedLayout;
    this.debugToggle = debugToggle;
    this.aboutRow = aboutRow;
    this.aboutButton = aboutButton;
    this.legalRow = legalRow;
    this.analyticsRadio = analyticsRadio;
    this.betaCheck = betaCheck;
    this.darkToggle = darkToggle;
    this.autoUpdateCheck = autoUpdateCheck;
    this.versionLabel = versionLabel;
    this.buildLabel = buildLabel;
    this.licenseLabel = licenseLabel;
    this.termsLabel = termsLabel;
    this.footerRow = footerRow;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bottomDivider = bottomDivider;
  }

}
