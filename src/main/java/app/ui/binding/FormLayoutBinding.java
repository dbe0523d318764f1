/*
 * Holds typed references to the views of one form layout in public final fields, all set once by
 * the single constructor, which only copies its arguments. Nothing here inflates the layout, finds
 * views by id or checks for null. Whatever builds this object therefore decides which widget lands
 * in which field. Every field is a View subclass except statusHolder, which holds a CardBinding
 * object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputLayout;

public final class FormLayoutBinding {
  public final RelativeLayout rootLayout;

  /**
   * The EditText fields hold the widgets, not their text. Read the current value from the widget
   * each time, because this class stores no copy.
   */
  public final EditText nameInput;

  public final EditText emailInput;

  public final TextView nameLabel;

  public final TextView emailLabel;

  /**
   * Typed as AppCompatTextView, so its AppCompat methods need no cast, unlike the plain TextView
   * fields.
   */
  public final AppCompatTextView headerText;

  public final TextView emailHint;

  public final EditText phoneInput;

  public final EditText addressInput;

  public final EditText cityInput;

  public final TextView zipLabel;

  /**
   * TextInputLayout fields are stored apart from the EditText fields. Nothing here records which
   * layout wraps which input, so a pairing suggested by the names is not enforced.
   */
  public final TextInputLayout zipInputLayout;

  /**
   * Typed as plain View, so only View methods such as visibility are available without a cast.
   */
  public final View zipDivider;

  public final EditText stateInput;

  public final TextView stateLabel;

  public final LinearLayout stateRow;

  public final TextInputLayout stateInputLayout;

  public final View stateDivider;

  /**
   * This field is separate from cityInput, and both are EditText fields assigned from different
   * parameters, so they need not refer to the same widget.
   */
  public final EditText cityInputField;

  public final TextView cityLabel;

  public final RelativeLayout cityInfoRow;

  public final TextInputLayout cityInfoLayout;

  public final View cityInfoLayoutDivider;

  public final EditText countryInput;

  public final FrameLayout countryFrame;

  public final TextInputLayout countryInfoLayout;

  public final TextView countryLabel;

  public final TextView countryHint;

  public final LinearLayout countryRow;

  public final LinearLayout countryCityRow;

  /**
   * Typed as Button. retryButton is also a Button and toggleButton a ToggleButton, while every
   * other button field is an AppCompatButton.
   */
  public final Button submitButton;

  public final AppCompatButton cancelButton;

  public final AppCompatButton resetButton;

  public final LinearLayout actionRow;

  public final AppCompatButton helpButton;

  public final TextView helpLabel;

  public final View helpDivider;

  public final EditText noteInput;

  public final TextView avatarLabel;

  public final RelativeLayout imageLayout;

  public final TextInputLayout noteInputLayout;

  public final View imagePickerDivider;

  public final TextView noteCounter;

  public final TextInputLayout codeInputLayout;

  public final View codeDivider;

  public final ImageView avatarImage;

  public final TextInputLayout photoInputLayout;

  public final EditText photoInput;

  public final TextView photoLabel;

  public final RelativeLayout photoRow;

  public final TextInputLayout photoExtraLayout;

  public final View photoDivider;

  public final TextView websiteLabel;

  public final TextView socialLabel;

  public final TextView bioLabel;

  public final TextInputLayout bioInputLayout;

  public final TextInputLayout linkInputLayout;

  public final TextInputLayout tagInputLayout;

  public final LinearLayout tagRow;

  public final AppCompatButton tagAddButton;

  public final LinearLayout tagListRow;

  public final LinearLayout chipRow;

  public final LinearLayout footerRow;

  public final AppCompatButton footerPrimaryButton;

  public final AppCompatButton footerSecondaryButton;

  public final EditText occupationInput;

  public final EditText employerInput;

  public final TextView employerLabel;

  public final LinearLayout companyRow;

  public final LinearLayout jobRow;

  public final AppCompatButton jobButton;

  public final TextView jobLabel;

  public final LinearLayout jobDetailRow;

  public final TextInputLayout jobInputLayout;

  public final View jobDivider;

  public final EditText salaryInput;

  public final TextView salaryLabel;

  public final RelativeLayout salaryRow;

  public final TextInputLayout salaryInputLayout;

  public final View salaryDivider;

  public final EditText streetInput;

  public final EditText street2Input;

  public final EditText postalInput;

  public final EditText provinceInput;

  public final EditText districtInput;

  public final EditText landmarkInput;

  public final EditText buildingInput;

  public final EditText floorInput;

  public final AppCompatTextView addressHeader;

  public final EditText unitInput;

  public final EditText mailboxInput;

  public final EditText instructionInput;

  public final EditText accessInput;

  public final TextInputLayout deliveryInputLayout;

  public final TextInputLayout pickupInputLayout;

  public final FrameLayout giftFrame;

  public final TextInputLayout giftInputLayout;

  public final TextView giftLabel;

  public final TextInputLayout messageInputLayout;

  public final View messageDivider;

  public final TextView scheduleTime;

  public final TextView scheduleDate;

  public final TextView scheduleHint;

  public final TextView bookingTime;

  public final TextView bookingDate;

  public final TextView bookingHint;

  public final TextView evening;

  public final TextView confirmed;

  public final AppCompatButton applyButton;

  public final TextInputLayout couponInputLayout;

  public final ImageView couponIcon;

  public final EditText couponInput;

  public final TextView couponLabel;

  public final LinearLayout couponRow;

  public final TextView couponHint;

  public final AppCompatButton couponButton;

  public final TextInputLayout couponExtraLayout;

  /**
   * The only field not typed as a View subclass. It holds a CardBinding object that is passed in
   * like the views.
   */
  public final CardBinding statusHolder;

  /**
   * These four fields hold the bars themselves. Progress and visibility are set on each widget,
   * and this class tracks neither.
   */
  public final ProgressBar couponProgress;

  public final ProgressBar couponProgressTwo;

  public final ProgressBar couponProgressThree;

  public final ProgressBar couponProgressFour;

  public final ImageView couponWarningIcon;

  public final LinearLayout couponWarningRow;

  public final LinearLayout couponErrorRow;

  public final LinearLayout couponSuccessRow;

  public final LinearLayout couponInfoRow;

  public final Button retryButton;

  /**
   * The checked state lives in the ToggleButton, so read it from the widget when it is needed.
   */
  public final ToggleButton toggleButton;

  /**
   * Each Spinner keeps its own selection, and this class holds only the references.
   */
  public final Spinner spinner;

  public final Spinner spinnerOne;

  public final Spinner spinnerTwo;

  public final Spinner spinnerThree;

  public final RelativeLayout footerLayout;

  public final RelativeLayout footerContainer;

  public final TextView footerLabel;

  public final TextView footerHint;

  public final TextInputLayout footerInputLayout;

  public final TextInputLayout footerExtraLayout;

  public final LinearLayout footerRowLayout;

  public final TextView footerCaption;

  public final TextView footerNote;

  public final TextView footerLink;

  public final TextView footerMeta;

  public final TextInputLayout settingsInputLayout;

  public final TextInputLayout settingsExtraLayout;

  public final TextInputLayout passwordInputLayout;

  public final View settingsDividerOne;

  public final View settingsDividerTwo;

  public final View settingsDividerThree;

  public final View settingsDividerFour;

  public final View settingsDividerFive;

  public final View settingsDividerSix;

  public final View settingsDividerSeven;

  public final View settingsDividerEight;

  public final View settingsDividerNine;

  public final View footerDividerOne;

  public final View footerDividerTwo;

  public final View footerDividerThree;

  public final View footerDividerFour;

  public final TextView notesLabel;

  public final EditText notesInput;

  public final TextView notesCounter;

  public final TextInputLayout notesInputLayout;

  public final View notesDivider;

  /**
   * Parameters are positional, and many share a type such as EditText, TextView, TextInputLayout
   * or View. Two swapped arguments of the same type still compile and silently bind the wrong
   * widgets. Any change to this list must be matched at every call site in the same order.
   */
  public FormLayoutBinding(RelativeLayout rootLayout, EditText nameInput, EditText emailInput,
      TextView nameLabel, TextView emailLabel, AppCompatTextView headerText,
      TextView emailHint, EditText phoneInput, EditText addressInput,
      EditText cityInput, TextView zipLabel, TextInputLayout zipInputLayout, View zipDivider,
      EditText stateInput, TextView stateLabel, LinearLayout stateRow,
      TextInputLayout stateInputLayout, View stateDivider, EditText cityInputField, TextView cityLabel,
      RelativeLayout cityInfoRow, TextInputLayout cityInfoLayout, View cityInfoLayoutDivider,
      EditText countryInput, FrameLayout countryFrame, TextInputLayout countryInfoLayout,
      TextView countryLabel, TextView countryHint, LinearLayout countryRow,
      LinearLayout countryCityRow, Button submitButton, AppCompatButton cancelButton,
      AppCompatButton resetButton, LinearLayout actionRow, AppCompatButton helpButton,
      TextView helpLabel, View helpDivider, EditText noteInput,
      TextView avatarLabel, RelativeLayout imageLayout, TextInputLayout noteInputLayout,
      View imagePickerDivider, TextView noteCounter, TextInputLayout codeInputLayout,
      View codeDivider, ImageView avatarImage, TextInputLayout photoInputLayout,
      EditText photoInput, TextView photoLabel, RelativeLayout photoRow,
      TextInputLayout photoExtraLayout, View photoDivider, TextView websiteLabel,
      TextView socialLabel, TextView bioLabel, TextInputLayout bioInputLayout,
      TextInputLayout linkInputLayout, TextInputLayout tagInputLayout, LinearLayout tagRow,
      AppCompatButton tagAddButton, LinearLayout tagListRow, LinearLayout chipRow,
      LinearLayout footerRow, AppCompatButton footerPrimaryButton,
      AppCompatButton footerSecondaryButton, EditText occupationInput, EditText employerInput,
      TextView employerLabel, LinearLayout companyRow, LinearLayout jobRow, AppCompatButton jobButton,
      TextView jobLabel, LinearLayout jobDetailRow, TextInputLayout jobInputLayout,
      View jobDivider, EditText salaryInput, TextView salaryLabel, RelativeLayout salaryRow,
      TextInputLayout salaryInputLayout, View salaryDivider, EditText streetInput,
      EditText street2Input, EditText postalInput, EditText provinceInput,
      EditText districtInput, EditText landmarkInput, EditText buildingInput,
      EditText floorInput, AppCompatTextView addressHeader, EditText unitInput,
      EditText mailboxInput, EditText instructionInput, EditText accessInput,
      TextInputLayout deliveryInputLayout, TextInputLayout pickupInputLayout,
      FrameLayout giftFrame, TextInputLayout giftInputLayout, TextView giftLabel,
      TextInputLayout messageInputLayout, View messageDivider, TextView scheduleTime,
      TextView scheduleDate, TextView scheduleHint, TextView bookingTime, TextView bookingDate,
      TextView bookingHint, TextView evening, TextView confirmed,
      AppCompatButton applyButton, TextInputLayout couponInputLayout, ImageView couponIcon,
      EditText couponInput, TextView couponLabel, LinearLayout couponRow,
      TextView couponHint, AppCompatButton couponButton, TextInputLayout couponExtraLayout,
      CardBinding statusHolder, ProgressBar couponProgress, ProgressBar couponProgressTwo,
      ProgressBar couponProgressThree, ProgressBar couponProgressFour, ImageView couponWarningIcon,
      LinearLayout couponWarningRow, LinearLayout couponErrorRow, LinearLayout couponSuccessRow,
      LinearLayout couponInfoRow, Button retryButton, ToggleButton toggleButton, Spinner spinner,
      Spinner spinnerOne, Spinner spinnerTwo, Spinner spinnerThree, RelativeLayout footerLayout,
      RelativeLayout footerContainer, TextView footerLabel, TextView footerHint,
      TextInputLayout footerInputLayout, TextInputLayout footerExtraLayout,
      LinearLayout footerRowLayout, TextView footerCaption, TextView footerNote, TextView footerLink,
      TextView footerMeta, TextInputLayout settingsInputLayout, TextInputLayout settingsExtraLayout,
      TextInputLayout passwordInputLayout, View settingsDividerOne, View settingsDividerTwo,
      View settingsDividerThree, View settingsDividerFour, View settingsDividerFive,
      View settingsDividerSix, View settingsDividerSeven, View settingsDividerEight,
      View settingsDividerNine, View footerDividerOne, View footerDividerTwo,
      View footerDividerThree, View footerDividerFour, TextView notesLabel, EditText notesInput,
      TextView notesCounter, TextInputLayout notesInputLayout, View notesDivider) {
    // Straight assignments with no checks: a null argument gives a null field that fails only when
    // a caller dereferences it. Because the fields are final, a wrong view can only be corrected
    // by building a new object.
    this.rootLayout = rootLayout;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.nameLabel = nameLabel;
    this.emailLabel = emailLabel;
    this.headerText = headerText;
    this.emailHint = emailHint;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.cityInput = cityInput;
    this.zipLabel = zipLabel;
    this.zipInputLayout = zipInputLayout;
    this.zipDivider = zipDivider;
    this.stateInput = stateInput;
    this.stateLabel = stateLabel;
    this.stateRow = stateRow;
    this.stateInputLayout = stateInputLayout;
    this.stateDivider = stateDivider;
    this.cityInputField = cityInputField;
    this.cityLabel = cityLabel;
    this.cityInfoRow = cityInfoRow;
    this.cityInfoLayout = cityInfoLayout;
    this.cityInfoLayoutDivider = cityInfoLayoutDivider;
    this.countryInput = countryInput;
    this.countryFrame = countryFrame;
    this.countryInfoLayout = countryInfoLayout;
    this.countryLabel = countryLabel;
    this.countryHint = countryHint;
    this.countryRow = countryRow;
    this.countryCityRow = countryCityRow;
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
    this.resetButton = resetButton;
    this.actionRow = actionRow;
    this.helpButton = helpButton;
    this.helpLabel = helpLabel;
    this.helpDivider = helpDivider;
    this.noteInput = noteInput;
    this.avatarLabel = avatarLabel;
    this.imageLayout = imageLayout;
    this.noteInputLayout = noteInputLayout;
    this.imagePickerDivider = imagePickerDivider;
    this.noteCounter = noteCounter;
    this.codeInputLayout = codeInputLayout;
    this.codeDivider = codeDivider;
    this.avatarImage = avatarImage;
    this.photoInputLayout = photoInputLayout;
    this.photoInput = photoInput;
    this.photoLabel = photoLabel;
    this.photoRow = photoRow;
    this.photoExtraLayout = photoExtraLayout;
    this.photoDivider = photoDivider;
    this.websiteLabel = websiteLabel;
    this.socialLabel = socialLabel;
    this.bioLabel = bioLabel;
    this.bioInputLayout = bioInputLayout;
    this.linkInputLayout = linkInputLayout;
    this.tagInputLayout = tagInputLayout;
    this.tagRow = tagRow;
    this.tagAddButton = tagAddButton;
    this.tagListRow = tagListRow;
    this.chipRow = chipRow;
    this.footerRow = footerRow;
    this.footerPrimaryButton = footerPrimaryButton;
    this.footerSecondaryButton = footerSecondaryButton;
    this.occupationInput = occupationInput;
    this.employerInput = employerInput;
    this.employerLabel = employerLabel;
    this.companyRow = companyRow;
    this.jobRow = jobRow;
    this.jobButton = jobButton;
    this.jobLabel = jobLabel;
    this.jobDetailRow = jobDetailRow;
    this.jobInputLayout = jobInputLayout;
    this.jobDivider = jobDivider;
    this.salaryInput = salaryInput;
    this.salaryLabel = salaryLabel;
    this.salaryRow = salaryRow;
    this.salaryInputLayout = salaryInputLayout;
    this.salaryDivider = salaryDivider;
    this.streetInput = streetInput;
    this.street2Input = street2Input;
    this.postalInput = postalInput;
    this.provinceInput = provinceInput;
    this.districtInput = districtInput;
    this.landmarkInput = landmarkInput;
    this.buildingInput = buildingInput;
    this.floorInput = floorInput;
    this.addressHeader = addressHeader;
    this.unitInput = unitInput;
    this.mailboxInput = mailboxInput;
    this.instructionInput = instructionInput;
    this.accessInput = accessInput;
    this.deliveryInputLayout = deliveryInputLayout;
    this.pickupInputLayout = pickupInputLayout;
    this.giftFrame = giftFrame;
    this.giftInputLayout = giftInputLayout;
    this.giftLabel = giftLabel;
    this.messageInputLayout = messageInputLayout;
    this.messageDivider = messageDivider;
    this.scheduleTime = scheduleTime;
    this.scheduleDate = scheduleDate;
    this.scheduleHint = scheduleHint;
    this.bookingTime = bookingTime;
    this.bookingDate = bookingDate;
    this.bookingHint = bookingHint;
    this.evening = evening;
    this.confirmed = confirmed;
    this.applyButton = applyButton;
    this.couponInputLayout = couponInputLayout;
    this.couponIcon = couponIcon;
    this.couponInput = couponInput;
    this.couponLabel = couponLabel;
    this.couponRow = couponRow;
    this.couponHint = couponHint;
    this.couponButton = couponButton;
    this.couponExtraLayout = couponExtraLayout;
    this.statusHolder = statusHolder;
    this.couponProgress = couponProgress;
    this.couponProgressTwo = couponProgressTwo;
    this.couponProgressThree = couponProgressThree;
    this.couponProgressFour = couponProgressFour;
    this.couponWarningIcon = couponWarningIcon;
    this.couponWarningRow = couponWarningRow;
    this.couponErrorRow = couponErrorRow;
    this.couponSuccessRow = couponSuccessRow;
    this.couponInfoRow = couponInfoRow;
    this.retryButton = retryButton;
    this.toggleButton = toggleButton;
    this.spinner = spinner;
    this.spinnerOne = spinnerOne;
    this.spinnerTwo = spinnerTwo;
    this.spinnerThree = spinnerThree;
    this.footerLayout = footerLayout;
    this.footerContainer = footerContainer;
    this.footerLabel = footerLabel;
    this.footerHint = footerHint;
    this.footerInputLayout = footerInputLayout;
    this.footerExtraLayout = footerExtraLayout;
    this.footerRowLayout = footerRowLayout;
    this.footerCaption = footerCaption;
    this.footerNote = footerNote;
    this.footerLink = footerLink;
    this.footerMeta = footerMeta;
    this.settingsInputLayout = settingsInputLayout;
    this.settingsExtraLayout = settingsExtraLayout;
    this.passwordInputLayout = passwordInputLayout;
    this.settingsDividerOne = settingsDividerOne;
    this.settingsDividerTwo = settingsDividerTwo;
    this.settingsDividerThree = settingsDividerThree;
    this.settingsDividerFour = settingsDividerFour;
    this.settingsDividerFive = settingsDividerFive;
    this.settingsDividerSix = settingsDividerSix;
    this.settingsDividerSeven = settingsDividerSeven;
    this.settingsDividerEight = settingsDividerEight;
    this.settingsDividerNine = settingsDividerNine;
    this.footerDividerOne = footerDividerOne;
    this.footerDividerTwo = footerDividerTwo;
    this.footerDividerThree = footerDividerThree;
    this.footerDividerFour = footerDividerFour;
    this.notesLabel = notesLabel;
    this.notesInput = notesInput;
    this.notesCounter = notesCounter;
    this.notesInputLayout = notesInputLayout;
    this.notesDivider = notesDivider;
  }
}
