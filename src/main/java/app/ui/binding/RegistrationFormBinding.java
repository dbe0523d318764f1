package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of a registration form, mostly grouped as input, label, layout and divider for
 * each field. The fields are final and assigned once.
 */
public final class RegistrationFormBinding {
  public final EditText firstNameInput;

  public final TextView firstNameLabel;

  public final TextInputLayout firstNameLayout;

  public final View firstNameDivider;

  public final EditText lastNameInput;

  public final TextView lastNameLabel;

  public final TextInputLayout lastNameLayout;

  public final View lastNameDivider;

  public final LinearLayout birthRow;

  public final LinearLayout genderRow;

  public final TextView genderLabel;

  public final TextInputLayout genderLayout;

  public final View genderDivider;

  public final EditText ageInput;

  public final EditText heightInput;

  public final TextView heightLabel;

  public final TextInputLayout heightLayout;

  public final View heightDivider;

  public final EditText weightInput;

  public final TextView weightLabel;

  public final TextInputLayout weightLayout;

  public final View weightDivider;

  public final EditText bodyInput;

  public final TextView bodyLabel;

  public final TextInputLayout bodyLayout;

  public final View bodyDivider;

  public final ImageView avatarView;

  public final EditText bioInput;

  public final TextView bioLabel;

  public final TextInputLayout bioLayout;

  public final View bioDivider;

  public final TextView statusLabel;

  /**
   * Despite their names, spinnerOne and spinnerTwo are ProgressBars; the drop-down Spinners are
   * countrySpinner and stateSpinner.
   */
  public final ProgressBar spinnerOne;

  public final ProgressBar spinnerTwo;

  public final EditText noteInput;

  public final TextView noteLabel;

  public final TextInputLayout noteLayout;

  public final View noteDivider;

  public final Spinner countrySpinner;

  public final Spinner stateSpinner;

  public final EditText zipInputField;

  public final TextView zipLabel;

  public final RelativeLayout contentLayoutForm;

  public final TextView summaryLabel;

  /**
   * Here footerLayout is a TextInputLayout, not a LinearLayout as in FormViewBinding.
   */
  public final TextInputLayout footerLayout;

  public final View footerDivider;

  public final TextView hintLabel;

  public final EditText hintInput;

  public final TextView errorLabel;

  public final TextInputLayout errorLayout;

  public final View errorDivider;

  /**
   * Stores each argument unchecked in the field of the same name. With repeated EditText,
   * TextView, TextInputLayout and View groups, an argument shifted by one place within a group
   * compiles and binds the wrong view. Callers must keep the declared order.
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

}
