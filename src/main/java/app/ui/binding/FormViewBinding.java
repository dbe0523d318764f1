/*
 * Groups the views of one form screen, plus one nested GiftFormBinding, in final fields set by a
 * single constructor that copies each argument into the field of the same name. The class looks up
 * no views itself, so whatever creates it must pass them in parameter order. The fields fall into
 * groups by name prefix (email, phone, address, zip, code, city, state, country), but nothing here
 * links an input to its label or layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

public final class FormViewBinding {
  public final LinearLayout rootLayout;

  public final ImageView iconView;

  public final TextView titleView;

  /**
   * This is the only field that is not a View: it is a nested binding, and its views are reached
   * through it rather than being fields of this class.
   */
  public final GiftFormBinding toolbar;

  public final AppCompatButton submitButton;

  /**
   * passwordInput, confirmInput and nameInput have no TextInputLayout field of a matching name,
   * unlike the email, phone, address, zip, code and city inputs.
   */
  public final EditText emailInput;

  public final EditText passwordInput;

  public final EditText confirmInput;

  public final EditText nameInput;

  public final EditText phoneInput;

  public final EditText addressInput;

  public final TextView errorView;

  public final TextView labelView;

  public final TextView hintView;

  public final ImageView closeIcon;

  public final TextView helperView;

  /**
   * The binding sets no adapter or layout manager, and a RecyclerView shows no items until both
   * are set.
   */
  public final RecyclerView listView;

  public final LinearLayout footerLayout;

  public final TextView summaryView;

  public final EditText codeInput;

  public final TextView captionView;

  /**
   * Paired with emailInput by name only; the two are passed separately, and nothing checks that
   * this layout wraps that input.
   */
  public final TextInputLayout emailLayout;

  public final EditText zipInput;

  public final TextView cityLabel;

  public final TextInputLayout cityLayout;

  public final EditText cityInput;

  /**
   * State has label and layout fields but no EditText field; country likewise has a row, a label
   * and a TextInputLayout but no EditText.
   */
  public final TextView stateLabel;

  public final TextInputLayout stateLayout;

  public final LinearLayout countryLayout;

  public final TextView countryLabel;

  public final TextInputLayout countryInputLayout;

  public final TextInputLayout phoneLayout;

  public final TextInputLayout addressLayout;

  public final TextInputLayout zipLayout;

  public final TextInputLayout codeLayout;

  /**
   * The eight dividers are plain Views told apart only by their position in the argument list.
   */
  public final View dividerFirst;

  public final View dividerSecond;

  public final View dividerThird;

  public final View dividerFourth;

  public final View dividerFifth;

  public final View dividerSixth;

  public final View dividerSeventh;

  public final View dividerEighth;

  /**
   * Takes 43 arguments: nine are EditText, eight are TextInputLayout and ten are TextView, so a
   * swapped pair of the same type compiles silently. None is checked for null.
   */
  public FormViewBinding(
      LinearLayout rootLayout,
      ImageView iconView,
      TextView titleView,
      GiftFormBinding toolbar,
      AppCompatButton submitButton,
      EditText emailInput,
      EditText passwordInput,
      EditText confirmInput,
      EditText nameInput,
      EditText phoneInput,
      EditText addressInput,
      TextView errorView,
      TextView labelView,
      TextView hintView,
      ImageView closeIcon,
      TextView helperView,
      RecyclerView listView,
      LinearLayout footerLayout,
      TextView summaryView,
      EditText codeInput,
      TextView captionView,
      TextInputLayout emailLayout,
      EditText zipInput,
      TextView cityLabel,
      TextInputLayout cityLayout,
      EditText cityInput,
      TextView stateLabel,
      TextInputLayout stateLayout,
      LinearLayout countryLayout,
      TextView countryLabel,
      TextInputLayout countryInputLayout,
      TextInputLayout phoneLayout,
      TextInputLayout addressLayout,
      TextInputLayout zipLayout,
      TextInputLayout codeLayout,
      View dividerFirst,
      View dividerSecond,
      View dividerThird,
      View dividerFourth,
      View dividerFifth,
      View dividerSixth,
      View dividerSeventh,
      View dividerEighth) {
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.titleView = titleView;
    this.toolbar = toolbar;
    this.submitButton = submitButton;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.confirmInput = confirmInput;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.errorView = errorView;
    this.labelView = labelView;
    this.hintView = hintView;
    this.closeIcon = closeIcon;
    this.helperView = helperView;
    this.listView = listView;
    this.footerLayout = footerLayout;
    this.summaryView = summaryView;
    this.codeInput = codeInput;
    this.captionView = captionView;
    this.emailLayout = emailLayout;
    this.zipInput = zipInput;
    this.cityLabel = cityLabel;
    this.cityLayout = cityLayout;
    this.cityInput = cityInput;
    this.stateLabel = stateLabel;
    this.stateLayout = stateLayout;
    this.countryLayout = countryLayout;
    this.countryLabel = countryLabel;
    this.countryInputLayout = countryInputLayout;
    this.phoneLayout = phoneLayout;
    this.addressLayout = addressLayout;
    this.zipLayout = zipLayout;
    this.codeLayout = codeLayout;
    this.dividerFirst = dividerFirst;
    this.dividerSecond = dividerSecond;
    this.dividerThird = dividerThird;
    this.dividerFourth = dividerFourth;
    this.dividerFifth = dividerFifth;
    this.dividerSixth = dividerSixth;
    this.dividerSeventh = dividerSeventh;
    this.dividerEighth = dividerEighth;
  }

}
