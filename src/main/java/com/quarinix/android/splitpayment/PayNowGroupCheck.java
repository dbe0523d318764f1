package com.quarinix.android.splitpayment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.loyalty.ProcessPaymentTask;
import com.quarinix.android.bjsrestaurant.PayNowCoreFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PreferenceStore;

import org.json.JSONArray;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.logging.Logger;

import payment.PaymentResultListener;

/**
 * Pays a participant's share of a split group check: the split screens hand over the share, tax
 * and the check's card details; the participant may change the card and add a tip, then the
 * payment goes to MobilePay.svc/ProcessPaymentP3.
 */
public class PayNowGroupCheck extends PayNowCoreFragment implements View.OnClickListener,
        PaymentResultListener {

    private EditText cardNumberET, expiryDateET, cvvET, zipCodeET, tipET;
    private TextView youPayTV;
    private float myTax, discountAmount;
    private String orderAmount;

    // The tip slider and zip row that the screen's listeners (SeekBarListener mode 0,
    // ActionClickListener mode 0, DispatchRunnable mode 0) work on. The tip and zip fields are
    // this screen's own; subtotal is what is due before the tip.
    public final Logger logger = Logger.getLogger(PayNowGroupCheck.class.getName());
    public EditText tipInput, zipField;
    public TextView tipLabel, totalLabel, zipLabel;
    public int tipPercent, sliderProgress;
    public float tipValue, subtotal, total;
    public boolean sliderInUse;
    public String zipRequired = "", zipCode;

    /** Rounds d to the given number of decimals, halves away from zero. */
    public static float round(float d, int decimal) {
        BigDecimal bd = new BigDecimal(Float.toString(d));
        bd = bd.setScale(decimal, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pay_now_group_check, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        myTax = args.getFloat("MyTax", 0f);
        orderAmount = args.getString("OrderAmount", "0");
        discountAmount = parseFloat(args.getString("DiscountAmt"));

        ((TextView) view.findViewById(R.id.group_name_text)).setText(args.getString("GroupName", ""));
        youPayTV = view.findViewById(R.id.you_pay_text);
        youPayTV.setText(String.format(Locale.US, "$%.2f", parseFloat(args.getString("YouPay"))));
        cardNumberET = view.findViewById(R.id.card_number_edit_text);
        expiryDateET = view.findViewById(R.id.expiry_date_edit_text);
        cvvET = view.findViewById(R.id.cvv_edit_text);
        zipCodeET = view.findViewById(R.id.zip_code_edit_text);
        tipET = view.findViewById(R.id.tip_edit_text);
        tipInput = tipET;
        zipField = zipCodeET;
        totalLabel = youPayTV;
        subtotal = parseFloat(orderAmount) + myTax;
        zipCode = args.getString("CvvZipCode");
        zipRequired = args.getString("ZipRequired", "");
        cardNumberET.setText(args.getString("CCNumber", ""));
        if (!TextUtils.isEmpty(args.getString("CCMonth")) && !TextUtils.isEmpty(args.getString("CCYear"))) {
            expiryDateET.setText(args.getString("CCMonth") + "/" + args.getString("CCYear"));
        }
        cvvET.setText(args.getString("CCCVV", ""));
        zipCodeET.setText(args.getString("CvvZipCode", ""));
        view.findViewById(R.id.pay_now_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.pay_now_button) {
            return;
        }
        // The check asks for the card's billing ZIP ("1"): a card without it is refused with the card form's message.
        if (zipRequired.equalsIgnoreCase("1") && TextUtils.isEmpty(zipCodeET.getText().toString().trim())) {
            zipCodeET.setError(getString(R.string.w_deliv_zip_required));
            zipCodeET.requestFocus();
            return;
        }
        Context context = requireActivity();
        if (!BjsUtility.Companion.isNetworkAviable(context)) {
            BjsUtility.Companion.displayNetworkAccessibleDialog(context);
            return;
        }
        Bundle args = requireArguments();
        // The expiry is typed as MM/YYYY and sent as MM/01/YYYY.
        String[] expiry = expiryDateET.getText().toString().split("/");
        String expiryDate = expiry.length == 2 ? expiry[0] + "/01/" + expiry[1] : expiryDateET.getText().toString();
        String tip = TextUtils.isEmpty(tipET.getText()) ? "0" : tipET.getText().toString();
        // The task sends a guest's stored phone, which a guest who came by the table has not
        // given: such a guest is sent with none.
        if (BjsUtility.Companion.isGuestUser(context) && PreferenceStore.getGuestUserPrefs(context).getString("phonenumber", null) == null) {
            PreferenceStore.getGuestUserPrefs(context).edit().putString("phonenumber", "").apply();
        }
        ProcessPaymentTask task = new ProcessPaymentTask(context,
                args.getString("checkDate", ""), args.getString("GroupOwner", ""),
                cardNumberET.getText().toString(), expiryDate, cvvET.getText().toString(), tip,
                zipCodeET.getText().toString(), "N", "",
                (int) parseFloat(args.getString("siteID")), (int) parseFloat(args.getString("CheckNumber")),
                args.getInt("GoId"), args.getInt("PId"), myTax, parseFloat(orderAmount), discountAmount,
                new JSONArray(), true, true, parseFloat(orderAmount) + myTax + parseFloat(tip), new JSONArray());
        task.resultListener = this;
        task.execute();
    }

    @Override
    public void onPaymentResult(String errorCode, String backendMessage, String paymentId, boolean isPaymentProcessedSuccessfully) {
        if (getActivity() == null) {
            return;
        }
        if (!isPaymentProcessedSuccessfully && "-903".equalsIgnoreCase(errorCode)) {
            BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(getActivity());
        } else if (!isPaymentProcessedSuccessfully && "INTERNET_UNAVAILABILITY_EXCEPTION".equalsIgnoreCase(errorCode)) {
            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
        } else {
            BjsUtility.Companion.setCurrentContext(getActivity());
            BjsUtility.Companion.showAlert(backendMessage);
            if (isPaymentProcessedSuccessfully) {
                getParentFragmentManager().popBackStack();
            }
        }
    }

    private static float parseFloat(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0f : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
