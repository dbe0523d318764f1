/*
 * Gathers the views of one inflated screen, together with a RegistrationFormBinding built from the
 * same root. bind resolves 63 ids for the constructor and gets the sixth argument by calling
 * RegistrationFormBinding.bind(root). It then fills the non-final fields with more lookups and two
 * copies. Because both bindings read one hierarchy, a view whose id both of them look up is the
 * same object in each. Several names appear in both classes with different views behind them,
 * among them passwordField, phoneField, emailField, phoneLayout, firstNameInput, lastNameInput and
 * accountLayout. The non-final fields exist only after bind has run.
 */
package app.ui.binding;

import android.view.View;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatButton;

import com.quarinix.android.bjsrestaurant.R;

import com.google.android.material.textfield.TextInputLayout;

public final class SettingsBinding {
  /**
   * Looked up by cf_settings_root; root itself, which bind receives, is never stored in any field.
   */
  public final LinearLayout settingsRoot;

  public final RadioButton soundRadio;

  public final LinearLayout notifyRow;

  public final TextView notifyLabel;

  public final CheckBox notifyCheck;

  /**
   * Built by RegistrationFormBinding.bind on the same root, so it is complete, its non-final
   * fields included, before this object exists. Reach its views through it, because fields of the
   * same name here are different lookups.
   */
  public final RegistrationFormBinding profileBinding;

  /**
   * Looked up by switchTermsAccepted.
   */
  public final ToggleButton vibrateToggle;

  public final LinearLayout accountRow;

  /**
   * The only AppCompatButton; every other button field is an android.widget.Button.
   */
  public final AppCompatButton logoutButton;

  /**
   * Looked up by etCSSUsername, while secretInput comes from et_username, a different id.
   */
  public final EditText usernameInput;

  public final TextView usernameLabel;

  public final TextInputLayout usernameLayout;

  public final View usernameDivider;

  /**
   * Looked up by PayProvider_some.
   */
  public final CheckBox privacyCheck;

  /**
   * Looked up by etPassword; profileBinding.passwordField is the cf_password_field view instead.
   */
  public final EditText passwordField;

  public final TextView passwordLabel;

  public final TextInputLayout passwordLayout;

  public final View passwordDivider;

  /**
   * Looked up by et_username; bind also copies it into s.
   */
  public final EditText secretInput;

  /**
   * Looked up by etCSSResetPassword.
   */
  public final EditText recoveryInput;

  public final TextView recoveryLabel;

  public final LinearLayout securityRow;

  public final TextInputLayout securityLayout;

  public final View securityDivider;

  /**
   * Looked up by etMobile; profileBinding.phoneField is that binding's bioInput, a different
   * lookup.
   */
  public final EditText phoneField;

  public final TextView phoneLabel;

  public final TextInputLayout phoneLayout;

  public final View phoneDivider;

  /**
   * emailField and emailAltField are two separate EditTexts, from etEmail and etEmail1;
   * profileBinding.emailField is that binding's ageInput.
   */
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
   * notifyToggle has its own cf_notify_toggle lookup, while faceToggle, syncToggle, debugToggle
   * and darkToggle are looked up by switcheReceipt, switchClub, switchTestingMode and
   * switch_notif.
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

  /**
   * soundRadio and analyticsRadio are the two RadioButtons passed to the constructor, and b and a0
   * add two more later; nothing in this class groups them.
   */
  public final RadioButton analyticsRadio;

  public final CheckBox betaCheck;

  public final ToggleButton darkToggle;

  public final CheckBox autoUpdateCheck;

  public final TextView versionLabel;

  /**
   * bind also copies this TextView into f0.
   */
  public final TextView buildLabel;

  public final TextView licenseLabel;

  public final TextView termsLabel;

  public final LinearLayout footerRow;

  public final View topDivider;

  public final View middleDivider;

  public final View bottomDivider;

  /**
   * Fields from here on are non-final and stay null until bind sets them. This one is a
   * LinearLayout, unlike the TextInputLayout of the same name in profileBinding.
   */
  public LinearLayout accountLayout;

  public LinearLayout beerClubLayout;

  public LinearLayout couponLayout;

  public LinearLayout guestCheckoutLayout;

  public LinearLayout rewardsLayout;

  public LinearLayout signInLayout;

  /**
   * There are fourteen Button fields; helpButton (txt_version) and placeOrderButton (btn_create)
   * are the only ones not looked up by a cf_ id.
   */
  public Button addCouponButton;

  public Button applyCouponButton;

  public Button backButton;

  public Button changeRestaurantButton;

  public Button editOrderButton;

  public Button guestButton;

  public Button helpButton;

  public Button pickupTimeButton;

  public Button placeOrderButton;

  public Button redeemButton;

  public Button rewardsButton;

  public Button signInButton;

  public Button termsButton;

  public Button tipButton;

  /**
   * Looked up by cf_first_name_input; profileBinding.firstNameInput is the etFirstName view.
   */
  public EditText firstNameInput;

  public EditText lastNameInput;

  public EditText phoneInput;

  public EditText emailInput;

  public EditText addressInput;

  public EditText cityInput;

  public EditText zipCodeInput;

  public EditText stateInput;

  /**
   * These three CheckBoxes have their own cf_ ids, alongside the constructor's notifyCheck,
   * privacyCheck, betaCheck and autoUpdateCheck and the later U and g.
   */
  public CheckBox couponCheckBox;

  public CheckBox offersCheckBox;

  public CheckBox textAlertsCheckBox;

  /**
   * Looked up by switchOptmistic.
   */
  public ToggleButton rewardToggle;

  public TextView termsTextView;

  public TextView validationSubmitTextView;

  public TextView tipAmountText;

  public View emailDivider2;

  public TextInputLayout emailLayout2;

  /**
   * Looked up by cf_phone_layout_2, a different id from the final phoneLayout (cf_phone_layout)
   * and from profileBinding.phoneLayout (cf_form_phone_layout).
   */
  public TextInputLayout phoneLayout2;

  /**
   * b and a0 are RadioButtons looked up by txt_payment_title and py_friend.
   */
  public RadioButton b;

  public RadioButton a0;

  /**
   * K and d are TextViews from bimonthly_charge_text and plan_tax_text; I, c and X are plain Views
   * from plan_tax_row, plan_tax_divider and saved_card_view.
   */
  public TextView K;

  public TextView d;

  public View I;

  public View c;

  public View X;

  /**
   * U and g are CheckBoxes from terms_accepted_check and beer_club_opt_in_check.
   */
  public CheckBox U;

  public CheckBox g;

  public EditText s;

  public TextView f0;

  /**
   * t and y are plain Views from after_birth_date_focus and after_card_expiry_focus.
   */
  public View t;

  public View y;

  /**
   * These four email fields have their own lookups, separate from emailLayout, emailDivider2 and
   * emailLayout2.
   */
  public View emailDivider;

  public View emailDividerAlt;

  public TextInputLayout emailLayoutAlt;

  public TextInputLayout emailTextInputLayout;

  public Spinner optionSelector;

  /**
   * Takes 64 positional arguments and stores them without checks. The sixth is a binding rather
   * than a View, and the many repeated types mean a swapped pair compiles silently.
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

  /** Binds the views of the inflated layout {@code R.layout.fragment_checkout_form} by id. */
  public static SettingsBinding bind(View root) {
    // Arguments are evaluated left to right. A view of the wrong class throws ClassCastException
    // during that evaluation, so the constructor never runs; a missing id yields null and leaves a
    // null field.
    SettingsBinding binding = new SettingsBinding(
        (LinearLayout) root.findViewById(R.id.cf_settings_root),
        (RadioButton) root.findViewById(R.id.cf_sound_radio),
        (LinearLayout) root.findViewById(R.id.cf_notify_row),
        (TextView) root.findViewById(R.id.cf_notify_label),
        (CheckBox) root.findViewById(R.id.cf_notify_check),
        RegistrationFormBinding.bind(root),
        (ToggleButton) root.findViewById(R.id.switchTermsAccepted),
        (LinearLayout) root.findViewById(R.id.cf_account_row),
        (AppCompatButton) root.findViewById(R.id.cf_logout_button),
        (EditText) root.findViewById(R.id.etCSSUsername),
        (TextView) root.findViewById(R.id.cf_username_label),
        (TextInputLayout) root.findViewById(R.id.cf_username_layout),
        (View) root.findViewById(R.id.cf_username_divider),
        (CheckBox) root.findViewById(R.id.PayProvider_some),
        (EditText) root.findViewById(R.id.etPassword),
        (TextView) root.findViewById(R.id.cf_password_label),
        (TextInputLayout) root.findViewById(R.id.cf_password_layout),
        (View) root.findViewById(R.id.cf_password_divider),
        (EditText) root.findViewById(R.id.et_username),
        (EditText) root.findViewById(R.id.etCSSResetPassword),
        (TextView) root.findViewById(R.id.cf_recovery_label),
        (LinearLayout) root.findViewById(R.id.cf_security_row),
        (TextInputLayout) root.findViewById(R.id.cf_security_layout),
        (View) root.findViewById(R.id.cf_security_divider),
        (EditText) root.findViewById(R.id.etMobile),
        (TextView) root.findViewById(R.id.cf_phone_label),
        (TextInputLayout) root.findViewById(R.id.cf_phone_layout),
        (View) root.findViewById(R.id.cf_phone_divider),
        (EditText) root.findViewById(R.id.etEmail),
        (EditText) root.findViewById(R.id.etEmail1),
        (TextInputLayout) root.findViewById(R.id.cf_email_layout),
        (TextInputLayout) root.findViewById(R.id.cf_link_layout),
        (TextInputLayout) root.findViewById(R.id.cf_share_layout),
        (ImageView) root.findViewById(R.id.cf_avatar_image),
        (TextView) root.findViewById(R.id.cf_theme_label),
        (TextView) root.findViewById(R.id.cf_lang_label),
        (TextView) root.findViewById(R.id.cf_region_label),
        (EditText) root.findViewById(R.id.etSearch),
        (TextView) root.findViewById(R.id.cf_search_label),
        (LinearLayout) root.findViewById(R.id.cf_search_row),
        (TextInputLayout) root.findViewById(R.id.cf_search_layout),
        (View) root.findViewById(R.id.cf_search_divider),
        (LinearLayout) root.findViewById(R.id.cf_tools_row),
        (ToggleButton) root.findViewById(R.id.cf_notify_toggle),
        (ToggleButton) root.findViewById(R.id.switcheReceipt),
        (ImageView) root.findViewById(R.id.cf_help_image),
        (ToggleButton) root.findViewById(R.id.switchClub),
        (RelativeLayout) root.findViewById(R.id.cf_advanced_layout),
        (ToggleButton) root.findViewById(R.id.switchTestingMode),
        (LinearLayout) root.findViewById(R.id.cf_about_row),
        (Button) root.findViewById(R.id.cf_about_button),
        (LinearLayout) root.findViewById(R.id.cf_legal_row),
        (RadioButton) root.findViewById(R.id.cf_analytics_radio),
        (CheckBox) root.findViewById(R.id.cf_beta_check),
        (ToggleButton) root.findViewById(R.id.switch_notif),
        (CheckBox) root.findViewById(R.id.cf_auto_update_check),
        (TextView) root.findViewById(R.id.cf_version_label),
        (TextView) root.findViewById(R.id.cf_build_label),
        (TextView) root.findViewById(R.id.cf_license_label),
        (TextView) root.findViewById(R.id.cf_terms_label),
        (LinearLayout) root.findViewById(R.id.cf_footer_row),
        (View) root.findViewById(R.id.cf_top_divider),
        (View) root.findViewById(R.id.cf_middle_divider),
        (View) root.findViewById(R.id.cf_bottom_divider));
    // These lookups run after construction and do not depend on one another; only s and f0 below
    // read earlier fields.
    binding.accountLayout = (LinearLayout) root.findViewById(R.id.cf_account_layout);
    binding.beerClubLayout = (LinearLayout) root.findViewById(R.id.cf_beer_club_layout);
    binding.couponLayout = (LinearLayout) root.findViewById(R.id.cf_coupon_layout);
    binding.guestCheckoutLayout = (LinearLayout) root.findViewById(R.id.cf_guest_checkout_layout);
    binding.rewardsLayout = (LinearLayout) root.findViewById(R.id.cf_rewards_layout);
    binding.signInLayout = (LinearLayout) root.findViewById(R.id.cf_sign_in_layout);
    binding.addCouponButton = (Button) root.findViewById(R.id.cf_add_coupon_button);
    binding.applyCouponButton = (Button) root.findViewById(R.id.cf_apply_coupon_button);
    binding.backButton = (Button) root.findViewById(R.id.cf_back_button);
    binding.changeRestaurantButton = (Button) root.findViewById(R.id.cf_change_restaurant_button);
    binding.editOrderButton = (Button) root.findViewById(R.id.cf_edit_order_button);
    binding.guestButton = (Button) root.findViewById(R.id.cf_guest_button);
    binding.helpButton = (Button) root.findViewById(R.id.txt_version);
    binding.pickupTimeButton = (Button) root.findViewById(R.id.cf_pickup_time_button);
    binding.placeOrderButton = (Button) root.findViewById(R.id.btn_create);
    binding.redeemButton = (Button) root.findViewById(R.id.cf_redeem_button);
    binding.rewardsButton = (Button) root.findViewById(R.id.cf_rewards_button);
    binding.signInButton = (Button) root.findViewById(R.id.cf_sign_in_button);
    binding.termsButton = (Button) root.findViewById(R.id.cf_terms_button);
    binding.tipButton = (Button) root.findViewById(R.id.cf_tip_button);
    // These name and address inputs are separate lookups from profileBinding's, so code that fills
    // one set does not fill the other.
    binding.firstNameInput = (EditText) root.findViewById(R.id.cf_first_name_input);
    binding.lastNameInput = (EditText) root.findViewById(R.id.cf_last_name_input);
    binding.phoneInput = (EditText) root.findViewById(R.id.cf_phone_input);
    binding.emailInput = (EditText) root.findViewById(R.id.cf_email_input);
    binding.addressInput = (EditText) root.findViewById(R.id.cf_address_input);
    binding.cityInput = (EditText) root.findViewById(R.id.cf_city_input);
    binding.zipCodeInput = (EditText) root.findViewById(R.id.cf_zip_code_input);
    binding.stateInput = (EditText) root.findViewById(R.id.cf_state_input);
    binding.couponCheckBox = (CheckBox) root.findViewById(R.id.cf_coupon_check_box);
    binding.offersCheckBox = (CheckBox) root.findViewById(R.id.cf_offers_check_box);
    binding.textAlertsCheckBox = (CheckBox) root.findViewById(R.id.cf_text_alerts_check_box);
    binding.rewardToggle = (ToggleButton) root.findViewById(R.id.switchOptmistic);
    binding.termsTextView = (TextView) root.findViewById(R.id.cf_terms_text_view);
    binding.validationSubmitTextView = (TextView) root.findViewById(R.id.cf_validation_submit_text_view);
    binding.tipAmountText = (TextView) root.findViewById(R.id.cf_tip_amount_text);
    binding.emailDivider2 = (View) root.findViewById(R.id.cf_email_divider_2);
    binding.emailLayout2 = (TextInputLayout) root.findViewById(R.id.cf_email_layout_2);
    binding.phoneLayout2 = (TextInputLayout) root.findViewById(R.id.cf_phone_layout_2);
    binding.b = (RadioButton) root.findViewById(R.id.txt_payment_title);
    binding.a0 = (RadioButton) root.findViewById(R.id.py_friend);
    binding.K = (TextView) root.findViewById(R.id.bimonthly_charge_text);
    binding.d = (TextView) root.findViewById(R.id.plan_tax_text);
    binding.I = (View) root.findViewById(R.id.plan_tax_row);
    binding.c = (View) root.findViewById(R.id.plan_tax_divider);
    binding.X = (View) root.findViewById(R.id.saved_card_view);
    binding.U = (CheckBox) root.findViewById(R.id.terms_accepted_check);
    binding.g = (CheckBox) root.findViewById(R.id.beer_club_opt_in_check);
    // These copies must follow the constructor call because they read its fields; reassigning s or
    // f0 later does not change secretInput or buildLabel.
    binding.s = binding.secretInput;
    binding.f0 = binding.buildLabel;
    binding.t = (View) root.findViewById(R.id.after_birth_date_focus);
    binding.y = (View) root.findViewById(R.id.after_card_expiry_focus);
    binding.emailDivider = (View) root.findViewById(R.id.cf_email_divider);
    binding.emailDividerAlt = (View) root.findViewById(R.id.cf_email_divider_alt);
    binding.emailLayoutAlt = (TextInputLayout) root.findViewById(R.id.cf_email_layout_alt);
    binding.emailTextInputLayout = (TextInputLayout) root.findViewById(R.id.cf_email_text_input_layout);
    binding.optionSelector = (Spinner) root.findViewById(R.id.cf_option_selector);
    // Every field has been attempted at this point, and nothing has been attached to any view.
    return binding;
  }

}
