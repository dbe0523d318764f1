/*
 * Holds typed references to the views of one dialog layout in public final fields. Each field is
 * set once by the single constructor, which only copies its arguments and does not inflate, search
 * or check the views. Whatever builds this object therefore decides which widget lands in which
 * field. Every field but one is a View subclass; panelStatusHolder holds a CardBinding object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputLayout;

public final class DialogLayoutBinding {
  public final RelativeLayout panelRoot;

  public final TextView panelTitle;

  /**
   * The TextInputLayout fields are stored apart from the EditText fields. Nothing here records
   * which layout wraps which input, so any pairing suggested by the names is not enforced.
   */
  public final TextInputLayout panelInputLayout;

  /**
   * Typed as AppCompatButton, so AppCompat methods can be called on it without a cast.
   */
  public final AppCompatButton panelButton;

  public final TextInputLayout panelSecondaryLayout;

  public final TextInputLayout panelTertiaryLayout;

  public final LinearLayout panelRow;

  public final TextView panelLabel;

  /**
   * The EditText fields hold the widgets themselves, not their text. The current value must be
   * read from the widget each time, because this class keeps no copy.
   */
  public final EditText panelInputOne;

  public final EditText panelInputTwo;

  public final EditText panelInputThree;

  public final EditText panelInputFour;

  public final EditText panelInputFive;

  public final EditText panelInputSix;

  public final EditText panelInputSeven;

  public final EditText panelInputEight;

  public final EditText panelInputNine;

  public final TextInputLayout panelInputLayoutTwo;

  public final LinearLayout panelSubRow;

  public final TextInputLayout panelInputLayoutThree;

  public final EditText panelEditText;

  public final TextView panelHint;

  public final TextInputLayout panelInputLayoutFour;

  /**
   * Typed as plain View, so only View methods such as visibility are available without a cast.
   */
  public final View panelDivider;

  public final TextView panelCaption;

  public final TextView panelNote;

  public final TextView panelFooterLabel;

  public final TextInputLayout panelFooterLayout;

  public final ImageView panelIcon;

  public final TextView panelIconLabel;

  public final TextInputLayout panelInputLayoutFive;

  public final TextInputLayout panelInputLayoutSix;

  public final TextView panelStatusLabel;

  /**
   * Holds the bar itself. Progress and visibility are set on the widget, and this class tracks
   * neither.
   */
  public final ProgressBar panelProgress;

  public final ImageView panelSecondIcon;

  public final TextView panelSecondLabel;

  public final LinearLayout panelSecondRow;

  /**
   * The only field not typed as a View subclass. It holds a CardBinding object that is passed in
   * just like the views.
   */
  public final CardBinding panelStatusHolder;

  public final EditText panelSearchInput;

  public final TextView panelSearchLabel;

  /**
   * The checked state lives in the CheckBox widget, so read it from there when it is needed.
   */
  public final CheckBox panelCheckBoxOne;

  /**
   * The selection lives in each Spinner widget, and this class holds only the reference.
   */
  public final Spinner panelSpinnerOne;

  public final TextView panelSpinnerLabel;

  public final RelativeLayout panelSpinnerHolder;

  public final Spinner panelSpinnerTwo;

  public final ProgressBar panelProgressTwo;

  public final Spinner panelSpinnerThree;

  public final CheckBox panelCheckBoxTwo;

  public final TextView panelStatusOne;

  public final TextView panelStatusTwo;

  public final TextView panelStatusThree;

  public final TextView panelStatusFour;

  public final TextView panelCountOne;

  public final TextView panelCountTwo;

  public final TextView panelCountThree;

  public final TextView panelCountFour;

  public final TextView panelCountFive;

  /**
   * These divider fields are plain View as well, and each comes from its own parameter, so none of
   * them has to be a distinct widget.
   */
  public final View panelDividerOne;

  public final View panelDividerTwo;

  public final View panelDividerThree;

  public final View panelDividerFour;

  public final View panelDividerFive;

  public final View panelDividerSix;

  public final View panelDividerSeven;

  public final View panelDividerEight;

  public final View panelDividerNine;

  public final TextView panelFootnote;

  public final TextInputLayout panelFootnoteLayout;

  /**
   * Parameters are positional, and many share a type such as EditText, TextView, TextInputLayout
   * or View. Two swapped arguments of the same type still compile and bind the wrong widgets. Any
   * change to this list must be matched at every call site in the same order.
   */
  public DialogLayoutBinding(RelativeLayout panelRoot, TextView panelTitle,
      TextInputLayout panelInputLayout, AppCompatButton panelButton,
      TextInputLayout panelSecondaryLayout, TextInputLayout panelTertiaryLayout,
      LinearLayout panelRow, TextView panelLabel, EditText panelInputOne,
      EditText panelInputTwo, EditText panelInputThree, EditText panelInputFour,
      EditText panelInputFive, EditText panelInputSix, EditText panelInputSeven,
      EditText panelInputEight, EditText panelInputNine, TextInputLayout panelInputLayoutTwo,
      LinearLayout panelSubRow, TextInputLayout panelInputLayoutThree, EditText panelEditText,
      TextView panelHint, TextInputLayout panelInputLayoutFour, View panelDivider,
      TextView panelCaption, TextView panelNote, TextView panelFooterLabel,
      TextInputLayout panelFooterLayout, ImageView panelIcon, TextView panelIconLabel,
      TextInputLayout panelInputLayoutFive, TextInputLayout panelInputLayoutSix,
      TextView panelStatusLabel, ProgressBar panelProgress, ImageView panelSecondIcon,
      TextView panelSecondLabel, LinearLayout panelSecondRow, CardBinding panelStatusHolder,
      EditText panelSearchInput, TextView panelSearchLabel, CheckBox panelCheckBoxOne,
      Spinner panelSpinnerOne, TextView panelSpinnerLabel, RelativeLayout panelSpinnerHolder,
      Spinner panelSpinnerTwo, ProgressBar panelProgressTwo, Spinner panelSpinnerThree,
      CheckBox panelCheckBoxTwo, TextView panelStatusOne, TextView panelStatusTwo,
      TextView panelStatusThree, TextView panelStatusFour, TextView panelCountOne,
      TextView panelCountTwo, TextView panelCountThree, TextView panelCountFour,
      TextView panelCountFive, View panelDividerOne, View panelDividerTwo,
      View panelDividerThree, View panelDividerFour, View panelDividerFive,
      View panelDividerSix, View panelDividerSeven, View panelDividerEight,
      View panelDividerNine, TextView panelFootnote, TextInputLayout panelFootnoteLayout) {
    // Plain assignments with no checks: a null argument gives a null field that fails only when a
    // caller dereferences it. Because the fields are final, a wrong view can only be corrected by
    // building a new object.
    this.panelRoot = panelRoot;
    this.panelTitle = panelTitle;
    this.panelInputLayout = panelInputLayout;
    this.panelButton = panelButton;
    this.panelSecondaryLayout = panelSecondaryLayout;
    this.panelTertiaryLayout = panelTertiaryLayout;
    this.panelRow = panelRow;
    this.panelLabel = panelLabel;
    this.panelInputOne = panelInputOne;
    this.panelInputTwo = panelInputTwo;
    this.panelInputThree = panelInputThree;
    this.panelInputFour = panelInputFour;
    this.panelInputFive = panelInputFive;
    this.panelInputSix = panelInputSix;
    this.panelInputSeven = panelInputSeven;
    this.panelInputEight = panelInputEight;
    this.panelInputNine = panelInputNine;
    this.panelInputLayoutTwo = panelInputLayoutTwo;
    this.panelSubRow = panelSubRow;
    this.panelInputLayoutThree = panelInputLayoutThree;
    this.panelEditText = panelEditText;
    this.panelHint = panelHint;
    this.panelInputLayoutFour = panelInputLayoutFour;
    this.panelDivider = panelDivider;
    this.panelCaption = panelCaption;
    this.panelNote = panelNote;
    this.panelFooterLabel = panelFooterLabel;
    this.panelFooterLayout = panelFooterLayout;
    this.panelIcon = panelIcon;
    this.panelIconLabel = panelIconLabel;
    this.panelInputLayoutFive = panelInputLayoutFive;
    this.panelInputLayoutSix = panelInputLayoutSix;
    this.panelStatusLabel = panelStatusLabel;
    this.panelProgress = panelProgress;
    this.panelSecondIcon = panelSecondIcon;
    this.panelSecondLabel = panelSecondLabel;
    this.panelSecondRow = panelSecondRow;
    this.panelStatusHolder = panelStatusHolder;
    this.panelSearchInput = panelSearchInput;
    this.panelSearchLabel = panelSearchLabel;
    this.panelCheckBoxOne = panelCheckBoxOne;
    this.panelSpinnerOne = panelSpinnerOne;
    this.panelSpinnerLabel = panelSpinnerLabel;
    this.panelSpinnerHolder = panelSpinnerHolder;
    this.panelSpinnerTwo = panelSpinnerTwo;
    this.panelProgressTwo = panelProgressTwo;
    this.panelSpinnerThree = panelSpinnerThree;
    this.panelCheckBoxTwo = panelCheckBoxTwo;
    this.panelStatusOne = panelStatusOne;
    this.panelStatusTwo = panelStatusTwo;
    this.panelStatusThree = panelStatusThree;
    this.panelStatusFour = panelStatusFour;
    this.panelCountOne = panelCountOne;
    this.panelCountTwo = panelCountTwo;
    this.panelCountThree = panelCountThree;
    this.panelCountFour = panelCountFour;
    this.panelCountFive = panelCountFive;
    this.panelDividerOne = panelDividerOne;
    this.panelDividerTwo = panelDividerTwo;
    this.panelDividerThree = panelDividerThree;
    this.panelDividerFour = panelDividerFour;
    this.panelDividerFive = panelDividerFive;
    this.panelDividerSix = panelDividerSix;
    this.panelDividerSeven = panelDividerSeven;
    this.panelDividerEight = panelDividerEight;
    this.panelDividerNine = panelDividerNine;
    this.panelFootnote = panelFootnote;
    this.panelFootnoteLayout = panelFootnoteLayout;
  }
}
