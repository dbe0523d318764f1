package app.checkout;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.LocationServices;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.callbacks.GiftCodeCallback;
import app.listeners.BeerGiftListener;
import app.listeners.VisibilityRunnable;
import app.loyalty.BeerClubPurchaseTask;
import app.loyalty.BeerGiftSitesTask;
import app.ui.binding.FormViewBinding;
import app.ui.binding.GiftFormBinding;
import io.card.payment.CreditCard;
import kotlin.jvm.internal.Ref;

/**
 * The beer club gift purchase form: the sender (name, email, birth date), the recipient
 * (names, email, location, message) and the card that pays. The nearest beer club site to the
 * user is looked up as the pickup location; the form is sent with BeerClubPurchaseTask.
 */
public final class BeerGiftFragment extends Fragment
        implements BeerGiftListener, GiftCodeCallback, BeerClubGiftView, View.OnClickListener {
    /** The last known location of the device; the pickup site is looked up near it. */
    public static Location lastLocation;

    /** Request code of the card scan started from the card number field's icon. */
    public static final int CARD_SCAN_REQUEST = 21;

    public FormViewBinding mainBinding;
    public GiftFormBinding giftBinding;
    public Dialog confirmDialog;
    public String pickupSiteId = "";
    public boolean homeScreen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_beer_gift, container, false);
        giftBinding = GiftFormBinding.bind(root.findViewById(R.id.giftRecipientLayout));
        // Views of the shared form binding that this screen has no use for stay null.
        mainBinding = new FormViewBinding((LinearLayout) root, null,
                root.findViewById(R.id.giftTitle), giftBinding,
                (AppCompatButton) root.findViewById(R.id.giftSubmit),
                root.findViewById(R.id.giftSenderEmail), root.findViewById(R.id.giftCardCvv),
                null, root.findViewById(R.id.giftSenderName), root.findViewById(R.id.giftSenderDob),
                root.findViewById(R.id.giftRecipientLocation), root.findViewById(R.id.giftError),
                root.findViewById(R.id.giftPickupSite), null, null, null, null, null, null,
                root.findViewById(R.id.giftCardNumber), null, null,
                root.findViewById(R.id.giftCardZip), null, null,
                root.findViewById(R.id.giftCardExpiry), null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null);
        if (getArguments() != null) {
            homeScreen = getArguments().getBoolean("homeScreen");
        }

        mainBinding.emailInput.setOnEditorActionListener(new EditorActionListener(this, 0));
        mainBinding.phoneInput.setOnEditorActionListener(new EditorActionListener(this, 3));
        giftBinding.emailField.setOnEditorActionListener(new EditorActionListener(this, 2));
        mainBinding.addressInput.setOnEditorActionListener(new EditorActionListener(this, 1));
        mainBinding.phoneInput.setOnTouchListener(new DrawableTouchListener(this, 0));
        mainBinding.codeInput.setOnTouchListener(new DrawableTouchListener(this, 1));
        mainBinding.submitButton.setOnClickListener(this);

        // Pasted markup is stripped from the gift message once typing settles.
        final Handler handler = new Handler();
        giftBinding.textField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (!text.equals(AppUtils.helper.sanitize(text))) {
                    Ref.ObjectRef<CharSequence> ref = new Ref.ObjectRef<>();
                    ref.element = text;
                    handler.post(new SpannableTextUpdater(ref, BeerGiftFragment.this, 0));
                }
            }
        });
        findPickupSite();
        return root;
    }

    /** Looks up the nearest beer club site to the device's last known location. */
    private void findPickupSite() {
        Context context = requireContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            applySite("", 0);
            return;
        }
        LocationServices.getFusedLocationProviderClient(requireActivity()).getLastLocation()
                .addOnSuccessListener(location -> {
                    if (location == null || !isAdded()) {
                        applySite("", 0);
                        return;
                    }
                    lastLocation = location;
                    new BeerGiftSitesTask(requireContext(), location, "", this)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                });
    }

    /** Takes the nearest beer club site (empty when none lies within reach) as pickup location. */
    public final void applySite(String siteId, double miles) {
        pickupSiteId = siteId;
        if (mainBinding == null) {
            return;
        }
        if (TextUtils.isEmpty(siteId)) {
            mainBinding.labelView.setText(R.string.beer_gift_no_site);
        } else {
            mainBinding.labelView.setText(getString(R.string.beer_gift_site, siteId,
                    String.format(Locale.US, "%.1f", miles)));
        }
    }

    public final void hideKeyboard() {
        View view = getView();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) requireContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Lets the sender pick a birth date, written to the birth date field as MM/dd/yyyy. */
    public final void showBirthDatePicker() {
        hideKeyboard();
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), (picker, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            mainBinding.phoneInput.setText(
                    new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(picked.getTime()));
        }, calendar.get(Calendar.YEAR) - 21, calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.giftSubmit) {
            submit();
        }
    }

    private static String text(EditText field) {
        return field.getText().toString().trim();
    }

    private void submit() {
        hideKeyboard();
        String error = null;
        if (text(mainBinding.nameInput).isEmpty() || text(giftBinding.inputField).isEmpty()
                || text(giftBinding.lastNameField).isEmpty()) {
            error = getString(R.string.beer_gift_error_name);
        } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(text(mainBinding.emailInput)).matches()
                || !android.util.Patterns.EMAIL_ADDRESS.matcher(text(giftBinding.emailField)).matches()) {
            error = getString(R.string.beer_gift_error_email);
        } else if (text(mainBinding.phoneInput).isEmpty()) {
            error = getString(R.string.beer_gift_error_dob);
        } else if (text(mainBinding.codeInput).isEmpty() || text(mainBinding.cityInput).isEmpty()
                || text(mainBinding.zipInput).isEmpty() || text(mainBinding.passwordInput).isEmpty()) {
            error = getString(R.string.beer_gift_error_card);
        }
        if (error != null) {
            mainBinding.errorView.setText(error);
            new Handler().postDelayed(new VisibilityRunnable(mainBinding.errorView, 2), 100L);
            return;
        }
        mainBinding.errorView.setVisibility(View.GONE);
        String sendDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
        // A gift is a year's membership, the annual payment option.
        BeerClubPurchaseTask task = new BeerClubPurchaseTask(requireActivity(),
                text(mainBinding.nameInput), text(mainBinding.emailInput), text(mainBinding.phoneInput),
                text(giftBinding.textField), text(giftBinding.inputField), text(giftBinding.lastNameField),
                text(giftBinding.emailField), text(mainBinding.addressInput), sendDate, pickupSiteId,
                "2", text(mainBinding.codeInput), text(mainBinding.cityInput),
                text(mainBinding.zipInput), text(mainBinding.passwordInput));
        task.callback = this;
        task.execute();
    }

    /** The purchase went through: the server's message is shown in a confirmation dialog. */
    @Override
    public void onGiftCodeResult(String message, String resultCode) {
        if (!isAdded()) {
            return;
        }
        confirmDialog = new Dialog(requireActivity());
        confirmDialog.setContentView(R.layout.beer_gift_confirm);
        ((TextView) confirmDialog.findViewById(R.id.giftConfirmMessage)).setText(message);
        confirmDialog.findViewById(R.id.giftConfirmClose).setOnClickListener(new DismissClickListener(this, 0));
        confirmDialog.findViewById(R.id.giftConfirmOk).setOnClickListener(new DismissClickListener(this, 1));
        confirmDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CARD_SCAN_REQUEST && data != null && data.hasExtra("io.card.payment.scanResult")) {
            CreditCard card = data.getParcelableExtra("io.card.payment.scanResult");
            mainBinding.codeInput.setText(card.getFormattedCardNumber().replace(" ", "-"));
            if (card.isExpiryValid()) {
                mainBinding.cityInput.setText(String.format(Locale.US, "%02d/%d", card.expiryMonth, card.expiryYear));
            }
            if (card.cvv != null) {
                mainBinding.passwordInput.setText(card.cvv);
            }
        }
    }
}
