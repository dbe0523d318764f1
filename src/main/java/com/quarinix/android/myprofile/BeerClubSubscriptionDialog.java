/*
 * A dialog fragment that lets the user pick a cancellation reason from a spinner, optionally type
 * extra text, and then start a cancel request, show a pause placeholder, or close. onCreateView
 * inflates the layout and initializedView wires fonts, listeners and the spinner, whose adapter is
 * filled only when the shared reason list from Utility is non-empty. The spinner listener stores
 * the chosen text in reasonSpinnerValue, which onClick checks before cancelSubscription hands it,
 * the typed text and the listener from setCancelInterfaceListener to BeerClubCancelTask. onResume
 * sizes and centers the window each time the dialog resumes.
 */
package com.quarinix.android.myprofile;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.quarinix.android.async.BeerClubCancel;
import com.quarinix.android.async.BeerClubCancelTask;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.Utility;
import com.quarinix.android.utils.BjsUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements OnClickListener itself so the close icon and both action rows share one onClick
 * switch keyed by view id.
 */
public class BeerClubSubscriptionDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "BeerClubSubscriptionDialog";

    private Spinner reasonSpinner;
    /**
     * Text of the last selected spinner row; null until the spinner reports a selection, and equal
     * to the placeholder text when index 0 is chosen.
     */
    private String reasonSpinnerValue;
    private EditText cancelReasonEditText;
    private View cancelReasonView;
    private TextView cancelReasonHint;
    private TextInputLayout cancelReasonTi;

    /**
     * Passed unchanged to BeerClubCancelTask; stays null unless setCancelInterfaceListener ran
     * before the cancel row was tapped.
     */
    private BeerClubCancel beerClubCancel;

    /**
     * Returns a new dialog on each call with no arguments bundle, so the listener must be attached
     * separately through setCancelInterfaceListener.
     */
    public static BeerClubSubscriptionDialog getInstance() {
        BeerClubSubscriptionDialog beerClubSubscriptionDialog = new BeerClubSubscriptionDialog();
        return beerClubSubscriptionDialog;
    }

    public void setCancelInterfaceListener(BeerClubCancel beerClubCancel) {
        this.beerClubCancel = beerClubCancel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // requireNonNull throws if the fragment has no context, so this sizing only works while
        // the fragment is attached.
        Display display = ((WindowManager) Objects.requireNonNull(this.getContext()).getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // Leaves a margin around the dialog: on a 1080 by 1920 screen, width is 1080 × 0.98 − 50 =
        // 1008.4 and height is 1920 × 0.85 − 10 = 1622, truncated to 1008 and 1622 pixels by the
        // int casts below.
        double width = metrics.widthPixels * 0.98 - 50;
        double height = metrics.heightPixels * 0.85 - 10;
        // The layout is recomputed from the current display metrics on every resume, not only on
        // first show.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        if (window != null) {
            window.setLayout((int) width, (int) height);
            window.setGravity(Gravity.CENTER_VERTICAL);
            window.setBackgroundDrawableResource(R.drawable.dialog_background_tutorial);
        }

        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beer_club_subscription, container);

        // requireNonNull throws if the fragment is detached; the activity is the context used to
        // load font assets.
        Context mCtxt = Objects.requireNonNull(getActivity());
        initializedView(view, mCtxt);

        return view;
    }

    private void initializedView(View view, Context mCtxt) {

        ImageView closeIcon = view.findViewById(R.id.dialog_close_icon_iv);
        LinearLayout pause_layout = view.findViewById(R.id.pause_layout);
        LinearLayout cancel_layout = view.findViewById(R.id.cancel_layout);
        RelativeLayout optionalCancelReason = view.findViewById(R.id.optional_cancel_reason);
        TextView pause_text = view.findViewById(R.id.pause_text);
        TextView cancel_text = view.findViewById(R.id.cancel_text);
        reasonSpinner = view.findViewById(R.id.spinner_reason);
        cancelReasonEditText = view.findViewById(R.id.cancel_reason_edit_text);
        cancelReasonView = view.findViewById(R.id.cancel_reason_view);
        cancelReasonHint = view.findViewById(R.id.cancel_reason_hint);
        cancelReasonTi = view.findViewById(R.id.cancel_reason_ti);
        ProgressBar reasonProgressbar = view.findViewById(R.id.progressbar_reason);
        TextView cancelReasonText = view.findViewById(R.id.cancel_reason_text);
        TextView title_text = view.findViewById(R.id.title_text);
        TextView info_text = view.findViewById(R.id.info_text);
        TextView cancel_info_text = view.findViewById(R.id.cancel_info_text);
        TextView membership_text = view.findViewById(R.id.membership_text);

        // The optional reason block is forced visible regardless of its layout default.
        optionalCancelReason.setVisibility(View.VISIBLE);

        // Both typefaces are loaded from app assets on every view creation; the Book face is
        // applied only to the membership text.
        Typeface tfBookItalic = Typeface.createFromAsset(mCtxt.getAssets(), "Gotham-Book.ttf");
        Typeface tfBold = Typeface.createFromAsset(mCtxt.getAssets(), "Gotham-Bold.ttf");

        pause_text.setTypeface(tfBold);
        cancel_text.setTypeface(tfBold);
        title_text.setTypeface(tfBold);
        cancelReasonText.setTypeface(tfBold);
        info_text.setTypeface(tfBold);
        cancel_info_text.setTypeface(tfBold);
        membership_text.setTypeface(tfBookItalic);

        // Focus changes toggle the small hint above the field through focusChanged.
        cancelReasonEditText.setOnFocusChangeListener((v, hasFocus) -> focusChanged(hasFocus, cancelReasonEditText, cancelReasonHint));

        cancelReasonEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    focusChanged(cancelReasonEditText.hasFocus(), cancelReasonEditText, cancelReasonHint);
                } else {
                    changeErrorImage(cancelReasonView, cancelReasonTi, true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        closeIcon.setOnClickListener(this);
        pause_layout.setOnClickListener(this);
        cancel_layout.setOnClickListener(this);

        // Index 0 is the placeholder row, and onClick compares against the same text ignoring
        // case, so leaving it selected blocks cancellation. With two stored reasons the list holds
        // three rows and the reasons sit at positions 1 and 2.
        List<String> list = new ArrayList<>();
        list.add("Please select reason");
        // When the reason list is null or empty, no adapter is set and the progress bar stays
        // visible, so the spinner has no rows and reasonSpinnerValue stays null.
        if (Utility.INSTANCE.getBeerClubCancelReasonList() != null && Utility.INSTANCE.getBeerClubCancelReasonList().length > 0) {
            for (int i = 0; i < Utility.INSTANCE.getBeerClubCancelReasonList().length; i++) {
                list.add(Utility.INSTANCE.getBeerClubCancelReasonList()[i].getReason());
            }
            reasonProgressbar.setVisibility(View.GONE);

            // Rows use the dropdownlist layout with their text placed in its list_text view.
            ArrayAdapter adapter = new ArrayAdapter<String>(Objects.requireNonNull(getActivity()), R.layout.dropdownlist, R.id.list_text, list);
            reasonSpinner.setAdapter(adapter);
        }

        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // Any selection, including the placeholder, switches the spinner to the thick
                // border and records that row's text.
                reasonSpinner.setBackgroundResource(R.drawable.thick_border);
                reasonSpinnerValue = reasonSpinner.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_close_icon_iv:
                dismiss();
                break;
            case R.id.pause_layout:
                pauseSubscription();
                break;

            case R.id.cancel_layout:
                // A null value, meaning no selection yet, or the placeholder row shows an alert
                // instead of cancelling; the alert helper needs the activity set as its current
                // context first.
                if (reasonSpinnerValue == null || reasonSpinnerValue.equalsIgnoreCase("Please select reason")) {
                    BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                    BjsUtility.Companion.showAlert("Please Select Reason");
                } else {
                    cancelSubscription();
                }
                break;
        }
    }

    /**
     * Makes no request: it only shows a long toast and closes the dialog.
     */
    private void pauseSubscription() {
        Toast.makeText(getActivity(), "Under Process!", Toast.LENGTH_LONG).show();
        dismiss();
    }

    private void cancelSubscription() {
        // The free-text reason is not checked and may be empty.
        String cancelReason = cancelReasonEditText.getText().toString();
        // With no network the task is not started and the connectivity dialog is shown; in both
        // branches the dialog then dismisses.
        if (BjsUtility.Companion.isNetworkAviable((getActivity()))) {
            // The task receives the activity, the spinner text, the typed text and the listener,
            // and execute() starts it; the dialog dismisses right after without waiting for a
            // result.
            new BeerClubCancelTask(Objects.requireNonNull(getActivity()), reasonSpinnerValue, cancelReason, beerClubCancel).execute();
        } else {
            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
        }
        dismiss();
    }

    /**
     * The hint stays visible while the field has focus or holds text, and becomes INVISIBLE,
     * keeping its space, only when the field is unfocused and empty.
     */
    private void focusChanged(boolean hasFocus, EditText edittextCancelReason, TextView cancelReasonHint) {

        if (hasFocus) {
            cancelReasonHint.setVisibility(View.VISIBLE);
        } else {
            String text = edittextCancelReason.getText().toString();
            if (!text.isEmpty()) {
                cancelReasonHint.setVisibility(View.VISIBLE);
            } else {
                cancelReasonHint.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * true applies the gray background and normal hint style, false the red background and error
     * hint style; getActivity must be non-null or requireNonNull throws.
     */
    private void changeErrorImage(View view, TextInputLayout textInputLayout, Boolean editTextHasValue) {
        if (editTextHasValue)
        {
            view.setBackground(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.bg_rounded_input_field_gray));
            textInputLayout.setHintTextAppearance(R.style.HintTextStyle);
        }
        else
        {
            view.setBackground(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.bg_rounded_input_field_red));
            textInputLayout.setHintTextAppearance(R.style.ErrorHintTextStyle);
        }
    }

}
