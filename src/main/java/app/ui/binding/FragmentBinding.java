package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

/**
 * Holds the views of the beer club payment screen that PaymentCardFragment looks up, in the
 * order that it passes them. The comment on each field names the view's id.
 */
public final class FragmentBinding {
  /** the root view (beer club payment screen) */
  public final RelativeLayout a;

  /** beerClubAmountDesc */
  public final TextView b;

  /** beerClubNext, the card scan button */
  public final Button c;

  /** cardScanImage1, the card number */
  public final EditText d;

  /** cvvText */
  public final EditText e;

  /** edt_exp_date */
  public final EditText f;

  /** edt_zip */
  public final EditText g;

  /** membershipLabelSubtitle, the card number's label */
  public final TextView h;

  /** membershipSubtitle, the CVV's label */
  public final TextView i;

  /** membershipTitle, the expiry date's label */
  public final TextView j;

  /** membershipValue, the zip code's label */
  public final TextView k;

  /** pbLocation */
  public final ProgressBar l;

  /** rememberMePayCheck */
  public final CheckBox m;

  /** rememberMePayLayout */
  public final LinearLayout n;

  /** scrollView3 */
  public final ScrollView o;

  /** selectPickUpLocSpinner */
  public final Spinner p;

  /** subtotalAmount */
  public final TextView q;

  /** terms */
  public final JustifiedTextView r;

  /** terms_and_condition_text */
  public final JustifiedTextView s;

  /** totalDue */
  public final TextView t;

  /** tv_agree */
  public final CheckBox u;

  /** tv_auto_renew */
  public final TextView v;

  /** tv_input_layout_1 */
  public final TextInputLayout w;

  /** tv_input_layout_2 */
  public final TextInputLayout x;

  /** tv_input_layout_exp_date */
  public final TextInputLayout y;

  /** tv_input_layout_zip */
  public final TextInputLayout z;

  /** tvInput1Actual */
  public final TextView A;

  /** v_divider_1 */
  public final View B;

  /** v_divider_2 */
  public final View C;

  /** v_divider_3 */
  public final View D;

  /** v_divider_4 */
  public final View E;

  /** The same view as o, under the name that ActionRunnable reads. */
  public final ScrollView scrollView;

  /** The four card fields' views again, under the names that CardNumberWatcher3 reads. */
  public final EditText cardNumberInput, cvvInput, expirationInput, zipInput;
  public final TextView cardNumberHint, cvvHint, expirationHint, zipHint;
  public final TextInputLayout cardNumberLayout, cvvLayout, expirationLayout, zipLayout;
  public final View cardNumberDivider, cvvDivider, expirationDivider, zipDivider;

  public FragmentBinding(
      RelativeLayout a,
      TextView b,
      Button c,
      EditText d,
      EditText e,
      EditText f,
      EditText g,
      TextView h,
      TextView i,
      TextView j,
      TextView k,
      ProgressBar l,
      CheckBox m,
      LinearLayout n,
      ScrollView o,
      Spinner p,
      TextView q,
      JustifiedTextView r,
      JustifiedTextView s,
      TextView t,
      CheckBox u,
      TextView v,
      TextInputLayout w,
      TextInputLayout x,
      TextInputLayout y,
      TextInputLayout z,
      TextView A,
      View B,
      View C,
      View D,
      View E) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.p = p;
    this.q = q;
    this.r = r;
    this.s = s;
    this.t = t;
    this.u = u;
    this.v = v;
    this.w = w;
    this.x = x;
    this.y = y;
    this.z = z;
    this.A = A;
    this.B = B;
    this.C = C;
    this.D = D;
    this.E = E;
    this.scrollView = o;
    this.cardNumberInput = d;
    this.cvvInput = e;
    this.expirationInput = f;
    this.zipInput = g;
    this.cardNumberHint = h;
    this.cvvHint = i;
    this.expirationHint = j;
    this.zipHint = k;
    this.cardNumberLayout = w;
    this.cvvLayout = x;
    this.expirationLayout = y;
    this.zipLayout = z;
    this.cardNumberDivider = B;
    this.cvvDivider = C;
    this.expirationDivider = D;
    this.zipDivider = E;
  }
}
