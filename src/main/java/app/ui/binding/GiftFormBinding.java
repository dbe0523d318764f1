package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quarinix.android.bjsrestaurant.R;

/**
 * Holds the recipient part of the beer club gift form (layout fragment_beer_gift): the
 * recipient's names and email and the gift message.
 */
public final class GiftFormBinding {
  public final LinearLayout root;

  /** The recipient's first name. */
  public final EditText inputField;

  public final EditText lastNameField;

  public final EditText emailField;

  /** The gift message. */
  public final EditText textField;

  public GiftFormBinding(
      LinearLayout root,
      EditText inputField,
      EditText lastNameField,
      EditText emailField,
      EditText textField) {
    this.root = root;
    this.inputField = inputField;
    this.lastNameField = lastNameField;
    this.emailField = emailField;
    this.textField = textField;
  }

  public static GiftFormBinding bind(View view) {
    return new GiftFormBinding(
        (LinearLayout) view,
        view.findViewById(R.id.giftRecipientFirstName),
        view.findViewById(R.id.giftRecipientLastName),
        view.findViewById(R.id.giftRecipientEmail),
        view.findViewById(R.id.giftMessage));
  }
}
