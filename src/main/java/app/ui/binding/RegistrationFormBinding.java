/*
 * Collects the views of one inflated form into a single object. The static bind method looks up
 * views by id under a given root, passes 51 of them to the constructor in parameter order, and
 * then fills the non-final fields. Some of those fields get further id lookups, and many get
 * copies of references already held, so one view is often reachable under two or three field
 * names. The constructor only stores its arguments; bind is the only code that resolves ids, and
 * it keeps no state beyond the instance it returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.quarinix.android.bjsrestaurant.R;

import com.google.android.material.textfield.TextInputLayout;

public final class RegistrationFormBinding {
  /**
   * bind also stores this EditText in a and in birthdayField, so all three names refer to one
   * view.
   */
  public final EditText firstNameInput;

  public final TextView firstNameLabel;

  public final TextInputLayout firstNameLayout;

  public final View firstNameDivider;

  /**
   * After bind, e and cityField also hold this view.
   */
  public final EditText lastNameInput;

  public final TextView lastNameLabel;

  public final TextInputLayout lastNameLayout;

  public final View lastNameDivider;

  public final LinearLayout birthRow;

  public final LinearLayout genderRow;

  public final TextView genderLabel;

  public final TextInputLayout genderLayout;

  public final View genderDivider;

  /**
   * Looked up by the id etGender; bind also stores it in n and in emailField, so emailField is
   * this view.
   */
  public final EditText ageInput;

  /**
   * Also stored in o and in firstNameField, so firstNameField refers to the etHeight view and not
   * to firstNameInput.
   */
  public final EditText heightInput;

  public final TextView heightLabel;

  public final TextInputLayout heightLayout;

  public final View heightDivider;

  /**
   * After bind, s and addressField also hold this view.
   */
  public final EditText weightInput;

  public final TextView weightLabel;

  public final TextInputLayout weightLayout;

  public final View weightDivider;

  /**
   * After bind, w and lastNameField also hold this view.
   */
  public final EditText bodyInput;

  public final TextView bodyLabel;

  public final TextInputLayout bodyLayout;

  public final View bodyDivider;

  public final ImageView avatarView;

  /**
   * After bind, B and phoneField also hold this view.
   */
  public final EditText bioInput;

  public final TextView bioLabel;

  public final TextInputLayout bioLayout;

  public final View bioDivider;

  public final TextView statusLabel;

  public final ProgressBar spinnerOne;

  public final ProgressBar spinnerTwo;

  public final EditText noteInput;

  public final TextView noteLabel;

  public final TextInputLayout noteLayout;

  public final View noteDivider;

  /**
   * bind copies this reference into branchSpinner; a Spinner keeps one item-selected listener, so
   * a listener set through either name replaces one set through the other.
   */
  public final Spinner countrySpinner;

  /**
   * bind makes scheduleSpinner this same Spinner, so the same single-listener rule applies across
   * both names.
   */
  public final Spinner stateSpinner;

  /**
   * Looked up by etDfdZipCode, a different id from the non-final zipInput (cf_zip_input) and from
   * V (card_zip_input).
   */
  public final EditText zipInputField;

  public final TextView zipLabel;

  public final RelativeLayout contentLayoutForm;

  public final TextView summaryLabel;

  /**
   * Despite its name, this is a TextInputLayout, looked up by cf_footer_layout.
   */
  public final TextInputLayout footerLayout;

  public final View footerDivider;

  public final TextView hintLabel;

  public final EditText hintInput;

  public final TextView errorLabel;

  public final TextInputLayout errorLayout;

  public final View errorDivider;

  /**
   * From here on the fields are not final and the constructor leaves them null; only bind sets
   * them, so an instance built with the constructor alone has every one of them null.
   */
  public EditText a;

  public TextView b;

  public EditText B;

  public TextView C;

  public EditText I;

  public TextView J;

  /**
   * V, W and M are the only one-letter fields that get their own lookups; every other one-letter
   * field copies a view the constructor already stored.
   */
  public EditText V;

  public TextView W;

  public EditText e;

  public TextView f;

  public EditText n;

  public TextView k;

  public EditText o;

  public TextView p;

  public EditText s;

  public TextView t;

  public EditText w;

  public TextView x;

  public Spinner M;

  /**
   * Eight of these ten EditText fields are copies of constructor-bound views whose ids do not
   * follow the field names; only stateField and passwordField get lookups of their own.
   */
  public EditText firstNameField;

  public EditText lastNameField;

  public EditText emailField;

  public EditText phoneField;

  public EditText birthdayField;

  public EditText addressField;

  public EditText cityField;

  public EditText stateField;

  public EditText zipCodeField;

  /**
   * Looked up by cf_password_field; SettingsBinding has its own passwordField, bound to
   * etPassword.
   */
  public EditText passwordField;

  public Spinner branchSpinner;

  public Spinner scheduleSpinner;

  public LinearLayout beerClubFormLayout;

  public Button joinBeerClubButton;

  public TextView termsLink;

  public View pickupLocationView;

  /**
   * Separate from spinnerOne and spinnerTwo, which are ProgressBars passed to the constructor.
   */
  public ProgressBar progressBar;

  public TextView accountLabel;

  public TextInputLayout accountLayout;

  public View accountLine;

  public View accountNumberDivider;

  public TextView accountNumberLabel;

  public TextInputLayout accountNumberLayout;

  public TextInputLayout carLayout;

  public TextView dateOfBirthLabel;

  public View dateOfBirthLine;

  public TextInputLayout dobLayout;

  public TextView exLabel;

  public TextInputLayout exLayout;

  public View exLine;

  public TextView jobLabel;

  public TextInputLayout jobLayout;

  public View jobLine;

  public View territoryDivider;

  public TextView territoryLabel;

  public View vehicleDivider;

  public TextView vehicleLabel;

  public TextView zipFieldLabel;

  public TextInputLayout zipInputLayout;

  public View zipLine;

  public EditText accountInput;

  public EditText carInput;

  public EditText exInput;

  public EditText jobInput;

  /**
   * An EditText looked up by cf_month_year_picker; the binding attaches no picker behaviour to it.
   */
  public EditText monthYearPicker;

  public EditText zipInput;

  public EditText accountNumberInput;

  /**
   * These two Spinners have their own lookups, separate from countrySpinner, stateSpinner and M.
   */
  public Spinner primarySelector;

  public Spinner secondarySelector;

  public LinearLayout hintLayout;

  public Spinner phoneTypeSpinner;

  public TextInputLayout phoneLayout;

  public View phoneExtensionView;

  /**
   * Stores 51 arguments without checks. Ten of them are EditText, and TextView, TextInputLayout
   * and View types also repeat, so swapping two arguments of one type compiles and binds the wrong
   * view.
   */
  public RegistrationFormBinding(
      EditText firstNameInput,
      TextView firstNameLabel,
      TextInputLayout firstNameLayout,
      View firstNameDivider,
      EditText lastNameInput,
      TextView lastNameLabel,
      TextInputLayout lastNameLayout,
      View lastNameDivider,
      LinearLayout birthRow,
      LinearLayout genderRow,
      TextView genderLabel,
      TextInputLayout genderLayout,
      View genderDivider,
      EditText ageInput,
      EditText heightInput,
      TextView heightLabel,
      TextInputLayout heightLayout,
      View heightDivider,
      EditText weightInput,
      TextView weightLabel,
      TextInputLayout weightLayout,
      View weightDivider,
      EditText bodyInput,
      TextView bodyLabel,
      TextInputLayout bodyLayout,
      View bodyDivider,
      ImageView avatarView,
      EditText bioInput,
      TextView bioLabel,
      TextInputLayout bioLayout,
      View bioDivider,
      TextView statusLabel,
      ProgressBar spinnerOne,
      ProgressBar spinnerTwo,
      EditText noteInput,
      TextView noteLabel,
      TextInputLayout noteLayout,
      View noteDivider,
      Spinner countrySpinner,
      Spinner stateSpinner,
      EditText zipInputField,
      TextView zipLabel,
      RelativeLayout contentLayoutForm,
      TextView summaryLabel,
      TextInputLayout footerLayout,
      View footerDivider,
      TextView hintLabel,
      EditText hintInput,
      TextView errorLabel,
      TextInputLayout errorLayout,
      View errorDivider) {
    // These are plain stores in parameter order, which the argument list in bind must follow
    // exactly.
    this.firstNameInput = firstNameInput;
    this.firstNameLabel = firstNameLabel;
    this.firstNameLayout = firstNameLayout;
    this.firstNameDivider = firstNameDivider;
    this.lastNameInput = lastNameInput;
    this.lastNameLabel = lastNameLabel;
    this.lastNameLayout = lastNameLayout;
    this.lastNameDivider = lastNameDivider;
    this.birthRow = birthRow;
    this.genderRow = genderRow;
    this.genderLabel = genderLabel;
    this.genderLayout = genderLayout;
    this.genderDivider = genderDivider;
    this.ageInput = ageInput;
    this.heightInput = heightInput;
    this.heightLabel = heightLabel;
    this.heightLayout = heightLayout;
    this.heightDivider = heightDivider;
    this.weightInput = weightInput;
    this.weightLabel = weightLabel;
    this.weightLayout = weightLayout;
    this.weightDivider = weightDivider;
    this.bodyInput = bodyInput;
    this.bodyLabel = bodyLabel;
    this.bodyLayout = bodyLayout;
    this.bodyDivider = bodyDivider;
    this.avatarView = avatarView;
    this.bioInput = bioInput;
    this.bioLabel = bioLabel;
    this.bioLayout = bioLayout;
    this.bioDivider = bioDivider;
    this.statusLabel = statusLabel;
    this.spinnerOne = spinnerOne;
    this.spinnerTwo = spinnerTwo;
    this.noteInput = noteInput;
    this.noteLabel = noteLabel;
    this.noteLayout = noteLayout;
    this.noteDivider = noteDivider;
    this.countrySpinner = countrySpinner;
    this.stateSpinner = stateSpinner;
    this.zipInputField = zipInputField;
    this.zipLabel = zipLabel;
    this.contentLayoutForm = contentLayoutForm;
    this.summaryLabel = summaryLabel;
    this.footerLayout = footerLayout;
    this.footerDivider = footerDivider;
    this.hintLabel = hintLabel;
    this.hintInput = hintInput;
    this.errorLabel = errorLabel;
    this.errorLayout = errorLayout;
    this.errorDivider = errorDivider;
  }

  /** Binds the views of the inflated layout {@code R.layout.fragment_checkout_form} by id. */
  public static RegistrationFormBinding bind(View root) {
    // findViewById returns null for an id that is absent from root's hierarchy, and a cast of null
    // succeeds, so a missing view only leaves a null field. A view of another class throws
    // ClassCastException, and then no binding is returned.
    RegistrationFormBinding binding = new RegistrationFormBinding(
        (EditText) root.findViewById(R.id.etFirstName),
        (TextView) root.findViewById(R.id.cf_first_name_label),
        (TextInputLayout) root.findViewById(R.id.cf_first_name_layout),
        (View) root.findViewById(R.id.cf_first_name_divider),
        (EditText) root.findViewById(R.id.etLastName),
        (TextView) root.findViewById(R.id.cf_last_name_label),
        (TextInputLayout) root.findViewById(R.id.cf_last_name_layout),
        (View) root.findViewById(R.id.cf_last_name_divider),
        (LinearLayout) root.findViewById(R.id.cf_birth_row),
        (LinearLayout) root.findViewById(R.id.cf_gender_row),
        (TextView) root.findViewById(R.id.cf_gender_label),
        (TextInputLayout) root.findViewById(R.id.cf_gender_layout),
        (View) root.findViewById(R.id.cf_gender_divider),
        (EditText) root.findViewById(R.id.etGender),
        (EditText) root.findViewById(R.id.etHeight),
        (TextView) root.findViewById(R.id.cf_height_label),
        (TextInputLayout) root.findViewById(R.id.cf_height_layout),
        (View) root.findViewById(R.id.cf_height_divider),
        (EditText) root.findViewById(R.id.etWeight),
        (TextView) root.findViewById(R.id.cf_weight_label),
        (TextInputLayout) root.findViewById(R.id.cf_weight_layout),
        (View) root.findViewById(R.id.cf_weight_divider),
        (EditText) root.findViewById(R.id.etStatusBody),
        (TextView) root.findViewById(R.id.cf_body_label),
        (TextInputLayout) root.findViewById(R.id.cf_body_layout),
        (View) root.findViewById(R.id.cf_body_divider),
        (ImageView) root.findViewById(R.id.cf_avatar_view),
        (EditText) root.findViewById(R.id.etStatusBio),
        (TextView) root.findViewById(R.id.cf_bio_label),
        (TextInputLayout) root.findViewById(R.id.cf_bio_layout),
        (View) root.findViewById(R.id.cf_bio_divider),
        (TextView) root.findViewById(R.id.cf_status_label),
        (ProgressBar) root.findViewById(R.id.cf_spinner_one),
        (ProgressBar) root.findViewById(R.id.cf_spinner_two),
        (EditText) root.findViewById(R.id.etStatusNote),
        (TextView) root.findViewById(R.id.cf_note_label),
        (TextInputLayout) root.findViewById(R.id.cf_note_layout),
        (View) root.findViewById(R.id.cf_note_divider),
        (Spinner) root.findViewById(R.id.cf_country_spinner),
        (Spinner) root.findViewById(R.id.cf_state_spinner),
        (EditText) root.findViewById(R.id.etDfdZipCode),
        (TextView) root.findViewById(R.id.cf_zip_label),
        (RelativeLayout) root.findViewById(R.id.cf_content_layout_form),
        (TextView) root.findViewById(R.id.cf_summary_label),
        (TextInputLayout) root.findViewById(R.id.cf_footer_layout),
        (View) root.findViewById(R.id.cf_footer_divider),
        (TextView) root.findViewById(R.id.cf_hint_label),
        (EditText) root.findViewById(R.id.etStatusSecret),
        (TextView) root.findViewById(R.id.cf_error_label),
        (TextInputLayout) root.findViewById(R.id.cf_error_layout),
        (View) root.findViewById(R.id.cf_error_divider));
    // The copies must come after construction because they read the final fields; most copy an
    // input and its label as a pair, for example firstNameInput and firstNameLabel into a and b.
    binding.a = binding.firstNameInput;
    binding.b = binding.firstNameLabel;
    binding.B = binding.bioInput;
    binding.C = binding.bioLabel;
    binding.I = binding.noteInput;
    binding.J = binding.noteLabel;
    // V and W come from their own card_zip ids and are not copied from zipInputField or zipLabel.
    binding.V = (EditText) root.findViewById(R.id.card_zip_input);
    binding.W = (TextView) root.findViewById(R.id.card_zip_hint);
    binding.e = binding.lastNameInput;
    binding.f = binding.lastNameLabel;
    // n gets ageInput and k gets genderLabel, so this pair is the etGender input and
    // cf_gender_label, not an age-named view.
    binding.n = binding.ageInput;
    binding.k = binding.genderLabel;
    binding.o = binding.heightInput;
    binding.p = binding.heightLabel;
    binding.s = binding.weightInput;
    binding.t = binding.weightLabel;
    binding.w = binding.bodyInput;
    binding.x = binding.bodyLabel;
    // M is a separate lookup by city_spinner, not a copy of countrySpinner or stateSpinner.
    binding.M = (Spinner) root.findViewById(R.id.city_spinner);
    // These assignments copy references only: reassigning one of these fields later changes that
    // field alone and leaves the constructor field it copied unchanged.
    binding.firstNameField = binding.heightInput;
    binding.lastNameField = binding.bodyInput;
    binding.emailField = binding.ageInput;
    binding.phoneField = binding.bioInput;
    binding.birthdayField = binding.firstNameInput;
    binding.addressField = binding.weightInput;
    binding.cityField = binding.lastNameInput;
    binding.stateField = (EditText) root.findViewById(R.id.cf_state_field);
    // zipCodeField takes hintInput, the etStatusSecret view, rather than zipInputField or the
    // non-final zipInput.
    binding.zipCodeField = binding.hintInput;
    binding.passwordField = (EditText) root.findViewById(R.id.cf_password_field);
    // The beer-club pickup spinner: the form fills it and listens to it under both names.
    binding.branchSpinner = binding.countrySpinner;
    // The state spinner: the listener the form sets on scheduleSpinner reads and fills stateSpinner.
    binding.scheduleSpinner = binding.stateSpinner;
    // From here on, every field is a fresh lookup with no copying, and each stays null if its id
    // is absent from root.
    binding.beerClubFormLayout = (LinearLayout) root.findViewById(R.id.cf_beer_club_form_layout);
    binding.joinBeerClubButton = (Button) root.findViewById(R.id.btn_beer_club_interested);
    binding.termsLink = (TextView) root.findViewById(R.id.cf_terms_link);
    binding.pickupLocationView = (View) root.findViewById(R.id.cf_pickup_location_view);
    binding.progressBar = (ProgressBar) root.findViewById(R.id.cf_progress_bar);
    binding.accountLabel = (TextView) root.findViewById(R.id.cf_account_label);
    binding.accountLayout = (TextInputLayout) root.findViewById(R.id.cf_form_account_layout);
    binding.accountLine = (View) root.findViewById(R.id.cf_account_line);
    binding.accountNumberDivider = (View) root.findViewById(R.id.cf_account_number_divider);
    binding.accountNumberLabel = (TextView) root.findViewById(R.id.cf_account_number_label);
    binding.accountNumberLayout = (TextInputLayout) root.findViewById(R.id.cf_account_number_layout);
    binding.carLayout = (TextInputLayout) root.findViewById(R.id.cf_car_layout);
    binding.dateOfBirthLabel = (TextView) root.findViewById(R.id.cf_date_of_birth_label);
    binding.dateOfBirthLine = (View) root.findViewById(R.id.cf_date_of_birth_line);
    binding.dobLayout = (TextInputLayout) root.findViewById(R.id.cf_dob_layout);
    binding.exLabel = (TextView) root.findViewById(R.id.cf_ex_label);
    binding.exLayout = (TextInputLayout) root.findViewById(R.id.cf_ex_layout);
    binding.exLine = (View) root.findViewById(R.id.cf_ex_line);
    binding.jobLabel = (TextView) root.findViewById(R.id.cf_job_label);
    binding.jobLayout = (TextInputLayout) root.findViewById(R.id.cf_job_layout);
    binding.jobLine = (View) root.findViewById(R.id.cf_job_line);
    binding.territoryDivider = (View) root.findViewById(R.id.cf_territory_divider);
    binding.territoryLabel = (TextView) root.findViewById(R.id.cf_territory_label);
    binding.vehicleDivider = (View) root.findViewById(R.id.cf_vehicle_divider);
    binding.vehicleLabel = (TextView) root.findViewById(R.id.cf_vehicle_label);
    binding.zipFieldLabel = (TextView) root.findViewById(R.id.cf_zip_field_label);
    binding.zipInputLayout = (TextInputLayout) root.findViewById(R.id.cf_zip_input_layout);
    binding.zipLine = (View) root.findViewById(R.id.cf_zip_line);
    binding.accountInput = (EditText) root.findViewById(R.id.cf_account_input);
    binding.carInput = (EditText) root.findViewById(R.id.cf_car_input);
    binding.exInput = (EditText) root.findViewById(R.id.cf_ex_input);
    binding.jobInput = (EditText) root.findViewById(R.id.cf_job_input);
    binding.monthYearPicker = (EditText) root.findViewById(R.id.cf_month_year_picker);
    binding.zipInput = (EditText) root.findViewById(R.id.cf_zip_input);
    binding.accountNumberInput = (EditText) root.findViewById(R.id.cf_account_number_input);
    binding.primarySelector = (Spinner) root.findViewById(R.id.cf_primary_selector);
    binding.secondarySelector = (Spinner) root.findViewById(R.id.cf_secondary_selector);
    binding.hintLayout = (LinearLayout) root.findViewById(R.id.cf_hint_layout);
    binding.phoneTypeSpinner = (Spinner) root.findViewById(R.id.cf_phone_type_spinner);
    binding.phoneLayout = (TextInputLayout) root.findViewById(R.id.cf_form_phone_layout);
    binding.phoneExtensionView = (View) root.findViewById(R.id.cf_phone_extension_view);
    // No adapter or listener is attached here, so the spinners show nothing until a caller gives
    // them an adapter.
    return binding;
  }

}
