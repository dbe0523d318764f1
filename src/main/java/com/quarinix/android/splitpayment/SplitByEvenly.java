/*
 * Shows the current participant's share of a group check that is split evenly, and lets them
 * confirm it with the server. onCreate reads the check figures from the fragment arguments, or
 * rebuilds them from saved state after recreation. InitializeView and createPieChart then work out
 * the remaining subtotal and tax, fold any one-cent rounding gap into this participant, and fill
 * the fields that WebAppInterface hands to the chart page in the WebView. A button sets m_cPayAmt
 * and starts FinalizeParticipantSplitPayment_Asynctask. Its reply leads to the final payment
 * screen, to a new InitiateSplitPayment call, or to an alert. onStop sends a cancel through the
 * callback unless a finalize reply has cleared m_cCancelParticipantSplitPaymentFlag.
 */
package com.quarinix.android.splitpayment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.menu2.OpenCheckAdapter;
import com.google.gson.Gson;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.InitiateSplitPaymentEntity;
import com.quarinix.android.bjsentities.OpenCheckEntity;
import com.quarinix.android.bjsrestaurant.BjsPaymentFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.interfaces.CancelParticipantSplitPaymentAPIListener;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;

import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

/**
 * Fields are shared by the lifecycle methods, the chart bridge and both background tasks, so the
 * order in which they are written matters. onCreate sets the check figures. InitializeView and
 * createPieChart derive amounts from them. The button listener sets m_cPayAmt, and the finalize
 * reply overwrites m_cPayAmt, m_cMytax and m_cTotal before gotoFinalPaymentScreen reads them.
 */
public class SplitByEvenly extends Fragment {
    private final String MESSAGE = "Unexpected Exception in processing!";
    private final String PEOPLE = " people.";
    private final String TO_BE_PAID = " to be paid by ";
    private final String PARTICIPANTS = " participants.";
    private final String CONNECTION_TIMEOUT = "Connection Timeout";
    private final String PARTICIPANT_REMAINING_AMOUNT_PAY = " participant has already paid. The remaining amount is ";
    private TextView m_cTextViewSimpleString;
    private TextView m_cTax, m_cTotalObj;
    /**
     * Check amounts arrive as strings and are parsed with Float.parseFloat wherever they are used,
     * so each one must hold a plain decimal number.
     */
    private String m_cCheckTotal, m_cPaidPCount, m_cCheckSubTotal, m_cResultMessage, m_cAlreadyPaidText, m_cRemainingAmountText, m_cTaxPaid;
    /**
     * Despite the "Percent" names, the chart values are dollar amounts: the user's share, the
     * amount already paid and the amount still remaining.
     */
    private float m_cMytax, m_cTotal, m_cAmountPayingPercentage, m_cAmountAlreadyPaidPercent, m_cRemainingAmountPercent, m_cAmtPaid, m_cPayAmt;
    private int m_cPId;
    private EditText m_cEditTextAmount;
    private Context m_cContext;
    private String isInitiator;
    private List<InitiateSplitPaymentEntity> m_cSplitPayList;
    private InitiateSplitPaymentEntity m_cData;
    private FragmentManager fragmentManager;
    private Logger logger = Logger.getLogger(SplitByEvenly.class.getName());
    private OpenCheckEntity m_cOpenCheckEntityData;
    private StringBuilder m_cItemName, m_cItemPrice;
    private WebView m_cWebView;
    private String m_cAmountUserPayingText;
    private CancelParticipantSplitPaymentAPIListener m_cCallBack;
    /**
     * Starts true, so leaving the screen cancels this participant's split. Finalize replies with
     * codes 1 or -1, or with an unhandled code, set it to false first.
     */
    private boolean m_cCancelParticipantSplitPaymentFlag = true;
    private float remainingAmountText;
    private float remainingAmountTextwithTax;

    /**
     * Holds the data only in fields. The totals and initiator flag still come from getArguments()
     * in onCreate, so the caller must also set arguments before the fragment is shown.
     */
    public SplitByEvenly(Context cContext, OpenCheckEntity openCheckEntity, List<InitiateSplitPaymentEntity> splitPayList, StringBuilder itemName, StringBuilder itemPrice, OpenCheckAdapter mCallBack) {
        this.m_cContext = cContext;
        this.m_cOpenCheckEntityData = openCheckEntity;
        this.m_cItemName = itemName;
        this.m_cItemPrice = itemPrice;
        this.m_cCallBack = mCallBack;
        this.m_cSplitPayList = splitPayList;
    }

    /**
     * The system rebuilds the screen through this one when the activity is recreated; onCreate
     * then restores what the other constructor was given from the saved state.
     */
    public SplitByEvenly() {
    }

    //Rounds half-up to the given number of decimal places
    public static float round(float value, int places) {
        // Building from Float.toString starts at the short decimal form, not the float's binary
        // expansion, so round(2.675f, 2) sees "2.675" and yields 2.68.
        BigDecimal bd = new BigDecimal(Float.toString(value));
        bd = bd.setScale(places, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the fragment transactions in gotoFinalPaymentScreen and the finalize reply
        // handler.
        fragmentManager = getFragmentManager();
        // After recreation, the constructor arguments are gone, so they are rebuilt from the JSON
        // and strings stored by onSaveInstanceState.
        if (savedInstanceState != null) {
            m_cContext = getActivity();
            m_cOpenCheckEntityData = new Gson().fromJson(savedInstanceState.getString("OpenCheck"), OpenCheckEntity.class);
            // Arrays.asList gives a fixed-size list backed by the parsed array; only get is used
            // on it here.
            m_cSplitPayList = Arrays.asList(new Gson().fromJson(savedInstanceState.getString("SplitList"), InitiateSplitPaymentEntity[].class));
            m_cItemName = new StringBuilder(savedInstanceState.getString("ItemName"));
            m_cItemPrice = new StringBuilder(savedInstanceState.getString("ItemPrice"));
            // The original callback cannot be saved, so a new adapter is built around the restored
            // check. onStop uses it for the cancel call.
            m_cCallBack = new OpenCheckAdapter(m_cContext, fragmentManager, Collections.singletonList(m_cOpenCheckEntityData), new ArrayList<>(), null);
        }
        // The framework keeps arguments across recreation, so this block runs on every create.
        // InitializeView needs these values: it parses m_cCheckSubTotal and m_cCheckTotal without
        // a null check.
        Bundle m_cBundle = this.getArguments();
        if (m_cBundle != null) {

            // Only the first split entry is used, so the list must hold at least one element.
            this.m_cData = this.getItem(0);
            isInitiator = m_cBundle.getString("InitiatorKey");
            m_cCheckSubTotal = m_cBundle.getString("CheckSubTotal");
            m_cCheckTotal = m_cBundle.getString("CheckTotal");
            m_cPaidPCount = m_cBundle.getString("PaidPCount");
            m_cPId = this.m_cData.getPId();
            m_cPayAmt = this.m_cData.getPayAmt();
            m_cAmtPaid = this.m_cData.getAmtPaid();
            m_cTaxPaid = m_cOpenCheckEntityData.getTaxPaid();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Gson turns the check and split list into JSON strings under the keys that onCreate reads
        // back.
        outState.putString("OpenCheck", new Gson().toJson(m_cOpenCheckEntityData));
        outState.putString("SplitList", new Gson().toJson(m_cSplitPayList));
        outState.putString("ItemName", m_cItemName.toString());
        outState.putString("ItemPrice", m_cItemPrice.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.splitby_evenly, container, false);
        InitializeView(view);
        return view;
    }

    private void InitializeView(View view) {
        // Fonts are loaded from the app's assets folder by file name; requireNonNull makes a
        // detached fragment fail here right away.
        Typeface m_Typeface = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "georgiaz.ttf");
        m_cTextViewSimpleString = (TextView) view.findViewById(R.id.textViewlabelSplit_evenly);
        TextView mTextViewTotalAmount = (TextView) view.findViewById(R.id.textViewTotalAmount);
        TextView mTextViewHeader = (TextView) view.findViewById(R.id.info_title);
        TextView mTextViewHeaderbelow = (TextView) view.findViewById(R.id.split_text);
        TextView mTextViewPaymentBreakdown = (TextView) view.findViewById(R.id.textviewPaymentBreakDown);
        mTextViewHeaderbelow.setTypeface(m_Typeface);
        mTextViewPaymentBreakdown.setTypeface(m_Typeface);
        mTextViewHeader.setTypeface(m_Typeface);
        m_cTax = (TextView) view.findViewById(R.id.TaxValue_Text);
        m_cTotalObj = (TextView) view.findViewById(R.id.TotalValue_Text);
        Button m_ButtonContinue = (Button) view.findViewById(R.id.splitby_continue);
        Typeface cTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf");
        m_ButtonContinue.setTypeface(cTypeface);
        Button m_PayRemainingAmount = (Button) view.findViewById(R.id.PayRemainingAmount);
        cTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf");
        m_PayRemainingAmount.setTypeface(cTypeface);
        m_cWebView = (WebView) view.findViewById(R.id.web);
        m_cEditTextAmount = (EditText) view.findViewById(R.id.AmountValue_EditText);
        // The header shows the full check total as given, with no rounding or reformatting.
        mTextViewTotalAmount.setText("$" + m_cCheckTotal);

        // Subtotal still owed is the check subtotal minus the amount already paid. The tax on it
        // is the same fraction of the check tax. For example, subtotal 100, paid 40 and tax 8 give
        // 60 and 60 + 0.6 × 8 = 64.80.
        remainingAmountText = Float.parseFloat(m_cCheckSubTotal) - m_cAmtPaid;
        remainingAmountTextwithTax = remainingAmountText + (remainingAmountText / Float.parseFloat(m_cCheckSubTotal)) * Float.parseFloat(m_cOpenCheckEntityData.getCheckTax());

        // make the total of the tax & amount paid to be the same with check total if there is a difference of 1 cent
        float amountPaidWithTax = (float)m_cAmtPaid + Float.parseFloat(m_cTaxPaid); 
        // Continuing that example with 3.20 tax already paid: 43.20 + 64.80 = 108.00. If the check
        // total is 107.99, the rounded difference is exactly 0.01f, and the remaining amount with
        // tax drops to 64.79.
        float total = amountPaidWithTax + round(remainingAmountTextwithTax, 2);
        float roundedUpDifference = round(total - Float.parseFloat(m_cCheckTotal), 2);
        // Both sides come from the same float conversion of 0.01, so the exact compare holds when
        // the rounded difference is one cent. A gap of minus one cent is left for
        // calculateTaxofRemainingandAlreadyPaid.
        if (roundedUpDifference == 0.01f) {
            remainingAmountTextwithTax = (float)round(remainingAmountTextwithTax - 0.01f, 2);
        }

        // Both buttons share one listener class, which tells them apart by view id.
        m_ButtonContinue.setOnClickListener(new ButtonListener());
        m_PayRemainingAmount.setOnClickListener(new ButtonListener());
        // The amount is for display only; the value sent to the server comes from the total label
        // or the pay-remaining formula.
        m_cEditTextAmount.setEnabled(false);

        //if we are not initiator then display the label
        if (!isInitiator.equalsIgnoreCase("0")) {
            m_cTextViewSimpleString.setVisibility(View.VISIBLE);

            if (m_cPaidPCount != null) {
                // This general message is set first. The two checks below then replace it when
                // exactly one participant has paid.
                m_cTextViewSimpleString.setText(Html.fromHtml("One of your group members has chosen to <b>split the check evenly</b> by " + m_cOpenCheckEntityData.getPayingPCount() + PEOPLE + m_cPaidPCount + " participants have already paid. The remaining amount is $" + String.format(Locale.getDefault(), "%.2f", round(remainingAmountTextwithTax, 2)) + TO_BE_PAID + (Integer.parseInt(m_cOpenCheckEntityData.getPayingPCount()) - Integer.parseInt(m_cPaidPCount)) + PARTICIPANTS));

                // With one paid out of two, only one payer is left, so the message uses the
                // singular "participant."
                if ((Integer.parseInt(m_cPaidPCount) == 1) && Integer.parseInt(m_cOpenCheckEntityData.getPayingPCount()) == 2) {
                    m_cTextViewSimpleString.setText(Html.fromHtml("One of your group members has chosen to <b>split the check evenly</b> by " + m_cOpenCheckEntityData.getPayingPCount() + PEOPLE + m_cPaidPCount + PARTICIPANT_REMAINING_AMOUNT_PAY + "$" + String.format(Locale.getDefault(), "%.2f", round(remainingAmountTextwithTax, 2)) + TO_BE_PAID + (Integer.parseInt(m_cOpenCheckEntityData.getPayingPCount()) - Integer.parseInt(m_cPaidPCount)) + " participant."));
                } else if ((Integer.parseInt(m_cPaidPCount) == 1) && (Integer.parseInt(m_cOpenCheckEntityData.getPayingPCount()) > 2)) {
                    m_cTextViewSimpleString.setText(Html.fromHtml("One of your group members has chosen to <b>split the check evenly</b> by " + m_cOpenCheckEntityData.getPayingPCount() + PEOPLE + m_cPaidPCount + PARTICIPANT_REMAINING_AMOUNT_PAY + String.format(Locale.getDefault(), "%.2f", round(remainingAmountTextwithTax, 2)) + TO_BE_PAID + (Integer.parseInt(m_cOpenCheckEntityData.getPayingPCount()) - Integer.parseInt(m_cPaidPCount)) + PARTICIPANTS));
                }
            }
        }
        // Runs after the labels are set. calculateTaxofRemainingandAlreadyPaid may rewrite
        // m_cTextViewSimpleString again when it absorbs a one-cent gap.
        createPieChart();
    }

    private void createPieChart() {

        m_cAmountUserPayingText = "";
        // A missing count becomes "0" so the parseInt calls below succeed and the label reads zero
        // members. The paid-count label block above has already run, so it is skipped in this
        // case.
        if (m_cPaidPCount == null) {
            m_cPaidPCount = "0";
        }
        m_cAlreadyPaidText = "$" + String.format(Locale.getDefault(), "%.2f", round(m_cAmtPaid, 2)) + "Already Paid(" + m_cPaidPCount + "Members)";
        // These two values are provisional; calculateTaxofRemainingandAlreadyPaid recomputes both
        // from the check's paid amount and tax.
        m_cAmountAlreadyPaidPercent = m_cAmtPaid;
        m_cRemainingAmountPercent = Float.parseFloat(m_cCheckSubTotal) - m_cAmountAlreadyPaidPercent;
        // The bridge is registered as "Android" and JavaScript is enabled before loadUrl at the
        // end, so the chart page can call WebAppInterface once it loads.
        m_cWebView.addJavascriptInterface(new WebAppInterface(), "Android");
        m_cWebView.getSettings().setJavaScriptEnabled(true);
        // When exactly one unpaid participant is left, that user pays the whole remaining amount
        // with tax. Here m_cPayAmt is replaced, so the remaining value on the next lines works out
        // to zero.
        if ((Integer.parseInt(m_cOpenCheckEntityData.getPayingPCount()) - Integer.parseInt(m_cPaidPCount)) == 1) {
            m_cAmountPayingPercentage = remainingAmountText;
            m_cPayAmt = remainingAmountTextwithTax;
            m_cRemainingAmountPercent = m_cPayAmt - remainingAmountTextwithTax;
            m_cEditTextAmount.setText("$" + String.format(Locale.getDefault(), "%.2f", round(remainingAmountTextwithTax, 2)));
        } else {
            // Otherwise the user's chart share is the remaining subtotal split among unpaid
            // participants. For example, 60 remaining with 4 payers and 1 paid gives 20. m_cPayAmt
            // keeps the value from the split entry.
            if (Integer.parseInt(m_cOpenCheckEntityData.getPayingPCount()) != 0) {
                m_cAmountPayingPercentage = remainingAmountText / (Integer.parseInt(m_cOpenCheckEntityData.getPayingPCount()) - Integer.parseInt(m_cPaidPCount));
            } else {
                // A paying count of zero on the check would make the divisor above unusable, so
                // the count from the first split entry is used instead.
                m_cAmountPayingPercentage = remainingAmountText / Integer.parseInt(m_cData.getPayingPCount());
            }
            m_cRemainingAmountPercent -= m_cPayAmt;
            m_cEditTextAmount.setText("$" + String.format(Locale.getDefault(), "%.2f", round(m_cPayAmt, 2)));
        }
        // calculateTax sets m_cTotal from m_cPayAmt. That total then replaces the user's chart
        // share, before the paid and remaining amounts are computed from it.
        calculateTax();
        m_cAmountPayingPercentage = m_cTotal;
        calculateTaxofRemainingandAlreadyPaid();
        // The label is read back from the total view, so it shows the amount as formatted there,
        // after any one-cent change.
        m_cAmountUserPayingText = m_cTotalObj.getText().toString() + " Amount I Am Paying";
        m_cWebView.loadUrl("file:///android_asset/chart.html");
    }

    private void calculateTax() {
        // Tax share is the user's pay amount as a fraction of the subtotal, times the check tax.
        // For example, 20 of 100 with 8 tax gives 1.60.
        m_cMytax = ((m_cPayAmt / Float.parseFloat(m_cCheckSubTotal)) * Float.parseFloat(m_cOpenCheckEntityData.getCheckTax()));
        // Formatting with Locale.US forces a '.' decimal separator, so parseFloat succeeds on any
        // device locale.
        m_cMytax = Float.parseFloat(String.format(Locale.US, "%.2f", round(m_cMytax, 2)));
        // The total shown is the pay amount alone, without the tax just computed. A one-cent
        // adjustment below may change it.
        m_cTotal = m_cPayAmt;
        m_cTax.setText("$" + String.format(Locale.getDefault(), "%.2f", round(m_cMytax, 2)));
        m_cTotalObj.setText("$" + String.format(Locale.getDefault(), "%.2f", round(m_cTotal, 2)));
    }

    private void calculateTaxofRemainingandAlreadyPaid() {
        // Already paid here includes tax, so the remaining amount is taken from the full check
        // total, not the subtotal.
        m_cAmountAlreadyPaidPercent = m_cOpenCheckEntityData.getAmtPaid() + Float.parseFloat(m_cOpenCheckEntityData.getTaxPaid());
        m_cRemainingAmountPercent = Float.parseFloat(m_cCheckTotal) - m_cAmountAlreadyPaidPercent - m_cTotal;
        //a one cent difference left over is added to this participant's tax and total
        if (Math.abs(round(m_cRemainingAmountPercent,2)) == .01f) {
            m_cTextViewSimpleString.setText(Html.fromHtml("One of your group members has chosen to <b>split the check evenly</b> by " + m_cOpenCheckEntityData.getPayingPCount() + PEOPLE + m_cPaidPCount + " participants have already paid. The remaining amount is $" + String.format(Locale.getDefault(), "%.2f", round((remainingAmountTextwithTax + m_cRemainingAmountPercent), 2)) + TO_BE_PAID + (Integer.parseInt(m_cOpenCheckEntityData.getPayingPCount()) - Integer.parseInt(m_cPaidPCount)) + PARTICIPANTS));
            if ((Integer.parseInt(m_cPaidPCount) == 1) && (Integer.parseInt(m_cOpenCheckEntityData.getPayingPCount()) == 2)) {
                m_cTextViewSimpleString.setText(Html.fromHtml("One of your group members has chosen to <b>split the check evenly</b> by " + m_cOpenCheckEntityData.getPayingPCount() + PEOPLE + m_cPaidPCount + PARTICIPANT_REMAINING_AMOUNT_PAY + String.format(Locale.getDefault(), "%.2f", round((remainingAmountTextwithTax + m_cRemainingAmountPercent), 2)) + TO_BE_PAID + (Integer.parseInt(m_cOpenCheckEntityData.getPayingPCount()) - Integer.parseInt(m_cPaidPCount)) + " participant."));
            }
            m_cMytax = m_cMytax + m_cRemainingAmountPercent;
            m_cTotal = Float.parseFloat(m_cCheckTotal) - m_cAmountAlreadyPaidPercent;
            // m_cPayAmt follows the adjusted total, so the pay-remaining path and the chart stay
            // in step.
            m_cPayAmt = m_cTotal;
            m_cTax.setText("$" + String.format(Locale.getDefault(), "%.2f", round(m_cMytax, 2)));
            m_cTotalObj.setText("$" + String.format(Locale.getDefault(), "%.2f", round(m_cTotal, 2)));
            m_cRemainingAmountPercent = 0f;
        }
        // Float.toString uses E notation for magnitudes below 0.001, so a tiny float leftover is
        // set to zero instead of showing as a remaining amount.
        if (String.valueOf(m_cRemainingAmountPercent).contains("E")) {
            m_cRemainingAmountPercent = 0;
        }
        m_cAlreadyPaidText = "$" + String.format(Locale.getDefault(), "%.2f", round(m_cAmountAlreadyPaidPercent, 2)) + " Already Paid(" + m_cPaidPCount + "Members)";
        m_cRemainingAmountText = "$" + String.format(Locale.getDefault(), "%.2f", round(m_cRemainingAmountPercent, 2)) + " Remaining Amount";
    }

    /**
     * One listener serves both buttons. Each path sets m_cPayAmt and starts the finalize task, or
     * shows the network dialog when offline.
     */
    class ButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.splitby_continue:
                    // The amount is parsed back from the displayed total: "$" is removed and the
                    // locale's decimal separator becomes '.', so "$64,79" turns into 64.79.
                    m_cPayAmt = Float.parseFloat(m_cTotalObj.getText().toString().replace("$", "")
                            .replace(DecimalFormatSymbols.getInstance().getDecimalSeparator(), '.'));
                    if (BjsUtility.Companion.isNetworkAviable(m_cContext)) {
                        new FinalizeParticipantSplitPayment_Asynctask(getActivity()).execute();
                    } else {
                        BjsUtility.Companion.displayNetworkAccessibleDialog(m_cContext);
                    }
                    break;
                case R.id.PayRemainingAmount:
                    // Pays all that is left on the check after earlier payments and their tax. For
                    // example, 107.99 − 40 − 3.20 = 64.79. Clearing the remaining amount leaves
                    // nothing for the chart or the next screen.
                    m_cPayAmt = (Float.parseFloat(m_cCheckTotal) - m_cAmtPaid) - Float.parseFloat(m_cTaxPaid);
                    m_cRemainingAmountPercent = 0f;
                    if (BjsUtility.Companion.isNetworkAviable(m_cContext)) {
                        new FinalizeParticipantSplitPayment_Asynctask(getActivity()).execute();
                    } else {
                        BjsUtility.Companion.displayNetworkAccessibleDialog(m_cContext);
                    }
                    break;
            }
        }
    }

    /**
     * Reached only after a finalize reply with code 1. The amounts passed on are the server's
     * PAmt, PTax and their sum, not the amounts computed on this screen.
     */
    private void gotoFinalPaymentScreen() {
        Fragment m_cFragment = new PayNowGroupCheck();
        Bundle m_cBundle = new Bundle();
        m_cBundle.putString("GroupName", m_cOpenCheckEntityData.getGOName());
        m_cBundle.putInt("GoId", m_cOpenCheckEntityData.getGOId());
        m_cBundle.putInt("PId", m_cPId);
        m_cBundle.putString("addressWithstate", m_cOpenCheckEntityData.getAddressWithState());
        m_cBundle.putString("siteID", m_cOpenCheckEntityData.getSiteId());
        m_cBundle.putString("GroupOwner", m_cOpenCheckEntityData.getGOOwnerName());
        m_cBundle.putString("checkDate", m_cOpenCheckEntityData.getCheckDate());
        m_cBundle.putString("transDate", m_cOpenCheckEntityData.getTransDate());
        m_cBundle.putString("PaymentMessage", m_cOpenCheckEntityData.getPaymentMessage());
        m_cBundle.putString("CheckNumber", m_cOpenCheckEntityData.getCheckNumber());
        m_cBundle.putString("itemName", m_cItemName.toString());
        m_cBundle.putString("itemPrice", m_cItemPrice.toString());
        m_cBundle.putString("checkSubTotal", m_cOpenCheckEntityData.getCheckSubTotal());
        m_cBundle.putFloat("checkTax", Float.parseFloat(m_cOpenCheckEntityData.getCheckTax()));
        m_cBundle.putFloat("MyTax", m_cMytax);
        m_cBundle.putFloat("Total", m_cTotal);
        m_cBundle.putFloat("RemainingAmount", m_cRemainingAmountPercent);
        m_cBundle.putString("YouPay", String.valueOf(m_cTotal));
        m_cBundle.putString("OrderAmount", String.valueOf(m_cPayAmt));
        m_cBundle.putString("DiscountAmt", m_cOpenCheckEntityData.getDiscountAmt());
        m_cBundle.putString("CCNumber", m_cOpenCheckEntityData.getCCNumber());
        m_cBundle.putString("CCMonth", m_cOpenCheckEntityData.getCCMonth());
        m_cBundle.putString("CCYear", m_cOpenCheckEntityData.getCCYear());
        m_cBundle.putString("CCCVV", m_cOpenCheckEntityData.getCCCVV());
        m_cBundle.putString("CvvZipCode", m_cOpenCheckEntityData.getCvvZipCode());
        m_cBundle.putString("SiteName", m_cOpenCheckEntityData.getSiteName());
        m_cBundle.putString("CvvRequired", m_cOpenCheckEntityData.getCVVRequired());
        m_cBundle.putString("ZipRequired", m_cOpenCheckEntityData.getZipRequired());
        m_cBundle.putString("PayPalFP", m_cOpenCheckEntityData.getPayPalFP());
        m_cBundle.putString("AcceptPayPal", m_cOpenCheckEntityData.getAcceptPayPal());
        m_cBundle.putString("BJsPrivacyPolicy", m_cOpenCheckEntityData.getBJsPrivacyPolicyURL());
        m_cBundle.putString("BJsUserAgreement", m_cOpenCheckEntityData.getBJsUserAgreementURL());
        m_cBundle.putString("BJsPPClientId", m_cOpenCheckEntityData.getBJsPPClientId());
        m_cBundle.putString("AcceptGooglePay", m_cOpenCheckEntityData.getAcceptGooglePay());

        m_cFragment.setArguments(m_cBundle);
        // Replacing the container triggers onStop here. The cancel call is skipped because the
        // finalize handler cleared the flag before calling this method.
        fragmentManager.beginTransaction().replace(R.id.frame_container, m_cFragment, "PayNowGroupCheck").addToBackStack(null).commit();
    }


    /**
     * Called by the chart page's JavaScript through the "Android" name. Each getter returns the
     * field's current value, so the fields must be set before the page loads.
     */
    public class WebAppInterface {
        @JavascriptInterface
        public String getNum1() {
            return m_cAmountUserPayingText;
        }

        @JavascriptInterface
        public String getNum2() {
            return m_cAlreadyPaidText;
        }

        @JavascriptInterface
        public String getNum3() {
            return m_cRemainingAmountText;
        }

        @JavascriptInterface
        public float getNum1Percentage() {
            return m_cAmountPayingPercentage;
        }

        @JavascriptInterface
        public float getNum2Percentage() {
            return m_cAmountAlreadyPaidPercent;
        }

        @JavascriptInterface
        public float getNum3Percentage() {
            return m_cRemainingAmountPercent;
        }

        @JavascriptInterface
        public int numberofUsers() {
            // The chart has three slices: what the user pays, what is already paid, and what
            // remains. Each one matches a getNum and percentage pair.
            return 3;
        }
    }

    /**
     * Starts the split for the group with customer and loyalty ids from shared preferences. It
     * runs only when a finalize reply returns code -1.
     */
    class InitiateSplitPayment extends AsyncTask<Void, Void, String> {
        String result = "";
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog comes from PizzaProgressDialog.getInstance. onPostExecute dismisses it
            // only if it is still showing.
            pDialog = PizzaProgressDialog.getInstance(m_cContext);
            pDialog.setMessage("Please wait...Initiating Split Payment");
            pDialog.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                JSONObject m_cJsonRequest = new JSONObject();
                m_cJsonRequest.accumulate("GOId", m_cOpenCheckEntityData.getGOId());
                m_cJsonRequest.accumulate("CustomerId", SharedPreferenceData.getCustomerDetails(m_cContext).getString("customerid", null));
                m_cJsonRequest.accumulate("LoyaltyId", SharedPreferenceData.getCustomerDetails(m_cContext).getString("loyltyid", null));
                String m_cJsonAPI = m_cJsonRequest.toString().trim();
                BjsPOSTRequest m_cBjsPOSTRequest = new BjsPOSTRequest();
                m_cBjsPOSTRequest.setRequestUrl("https://services1.diner.example/Services/MobilePay.svc/InitiateSplitPayment");
                m_cBjsPOSTRequest.setHeadersRequired(true);
                m_cBjsPOSTRequest.setLoginOrRegToBePerformed(false);
                m_cBjsPOSTRequest.setRequestJson(m_cJsonAPI);

                BjsHttpResponse m_cBjsHttpResponse = BjsHTTPClient.doPost(getActivity(), m_cBjsPOSTRequest);

                // A 200 reply saves the security token from the headers before keeping the body. A
                // 401 is turned into the "-903" marker. Any other status leaves the result empty.
                if (m_cBjsHttpResponse.getStatusCode() == 200) {
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(getActivity(), m_cBjsHttpResponse.getHeaders());
                    result = m_cBjsHttpResponse.getResponseJson();
                } else if (m_cBjsHttpResponse.getStatusCode() == 401) {
                    result = "-903";
                }

            } catch (SSLPeerUnverifiedException exception) {
                logger.log(Level.INFO, MESSAGE, exception);
                result = "INTERNET_UNAVAILABILITY_EXCEPTION";
            } catch (SocketTimeoutException | ConnectTimeoutException se) {
                logger.log(Level.INFO, MESSAGE, se);
                result = CONNECTION_TIMEOUT;
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String m_cResult) {
            super.onPostExecute(m_cResult);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // The marker strings set in doInBackground are checked first. Only results that match
            // none of them are parsed as JSON.
            if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("-903")) {
                //if security token validation failed at server-end, navigate to the login screen
                BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(m_cContext);

            } else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
                BjsUtility.Companion.displayNetworkAccessibleDialog(m_cContext);

            } else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase(CONNECTION_TIMEOUT)) {
                Toast.makeText(m_cContext, R.string.connectiontimeout, Toast.LENGTH_LONG).show();

            } else {

                try {

                    // An empty result means no usable body arrived, so the user is asked to try
                    // again.
                    if (m_cResult.equalsIgnoreCase("")) {
                        Toast.makeText(m_cContext, "We're sorry."
                                + "We encountered an error contacting our server to process your payment."
                                + "Please try again.", Toast.LENGTH_LONG).show();
                    }

                    JSONObject m_cJson = new JSONObject(m_cResult);
                    JSONObject m_cJsonObject = m_cJson.getJSONObject("InitiateSplitPaymentResult");
                    // Status "1" means the Data array's first entry holds the outcome. Codes -3
                    // and -5 only show the server's message. Code 2 also finalizes again with the
                    // current m_cPayAmt. Other codes do nothing.
                    if (m_cJsonObject.getString("Status").equalsIgnoreCase("1")) {
                        JSONObject m_cJsonResultObject = m_cJsonObject.getJSONArray("Data").getJSONObject(0);
                        String m_cResultCode = m_cJsonResultObject.getString("ResultCode");
                        m_cResultMessage = m_cJsonResultObject.getString("ResultMessage");
                        if (m_cResultCode.equalsIgnoreCase("-3")) {
                            BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                            BjsUtility.Companion.showAlert(m_cResultMessage + ".");
                        } else if (m_cResultCode.equalsIgnoreCase("2")) {
                            if (BjsUtility.Companion.isNetworkAviable(m_cContext)) {
                                new FinalizeParticipantSplitPayment_Asynctask(m_cContext).execute();
                                BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                                BjsUtility.Companion.showAlert(m_cResultMessage + ".");
                            } else {
                                BjsUtility.Companion.displayNetworkAccessibleDialog(m_cContext);
                            }
                        } else if (m_cResultCode.equalsIgnoreCase("-5")) {
                            BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                            BjsUtility.Companion.showAlert(m_cResultMessage + ".");
                        }
                    } else {
                        if (result.equalsIgnoreCase("Connection Timeout")) {
                            Toast.makeText(m_cContext, R.string.connectiontimeout, Toast.LENGTH_LONG).show();
                        } else {
                            BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                            BjsUtility.Companion.showAlert("We're sorry.We encountered an error contacting our server to process your payment.Please try again.");
                        }
                    }
                } catch (Exception exception) {
                    logger.log(Level.INFO, MESSAGE, exception);
                }
            }
        }
    }

    /**
     * Sends this participant's amount to the server and routes the user by the reply's result
     * code.
     */
    protected class FinalizeParticipantSplitPayment_Asynctask extends AsyncTask<Void, Void, String> {
        String result = "";
        private ProgressDialog pDialog;

        FinalizeParticipantSplitPayment_Asynctask(Context context) {
            // Replaces the fragment's shared m_cContext, which the later dialogs, toasts and
            // network checks use.
            m_cContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = PizzaProgressDialog.getInstance(m_cContext);
            pDialog.setMessage("Please wait...Finalizing Participant Split Payment");
            pDialog.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                JSONObject m_cJson = new JSONObject();
                m_cJson.accumulate("GOId", m_cOpenCheckEntityData.getGOId());
                m_cJson.accumulate("CustomerId", SharedPreferenceData.getCustomerDetails(m_cContext).getString("customerid", null));
                // The amount is rounded to cents and rebuilt through a Locale.US string, so the
                // JSON carries a plain two-decimal number. A percentage of "0" and an empty item
                // list go with it.
                m_cJson.accumulate("PayAmt", Float.parseFloat(String.format(Locale.US, "%.2f", round(m_cPayAmt, 2))));
                m_cJson.accumulate("PayPerc", "0");
                m_cJson.accumulate("ItemList", "");

                String m_cJsonAPI = m_cJson.toString().trim();
                BjsPOSTRequest m_cBjsPOSTRequest = new BjsPOSTRequest();
                m_cBjsPOSTRequest.setRequestUrl("https://services1.diner.example/Services/MobilePay.svc/FinalizeParticipantSplitPayment");
                m_cBjsPOSTRequest.setHeadersRequired(true);
                m_cBjsPOSTRequest.setLoginOrRegToBePerformed(false);
                m_cBjsPOSTRequest.setRequestJson(m_cJsonAPI);
                BjsHttpResponse m_cBjsHttpResponse = BjsHTTPClient.doPost(getActivity(), m_cBjsPOSTRequest);

                if (m_cBjsHttpResponse.getStatusCode() == 200) {
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(getActivity(), m_cBjsHttpResponse.getHeaders());
                    result = m_cBjsHttpResponse.getResponseJson();
                } else if (m_cBjsHttpResponse.getStatusCode() == 401) {
                    result = "-903";
                }

            } catch (SSLPeerUnverifiedException se) {
                logger.log(Level.INFO, MESSAGE, se);
                result = "INTERNET_UNAVAILABILITY_EXCEPTION";
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String m_cResult) {
            super.onPostExecute(m_cResult);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("-903")) {
                //if security token validation failed at server-end, navigate to the login screen
                BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(m_cContext);

            } else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
                BjsUtility.Companion.displayNetworkAccessibleDialog(m_cContext);

            } else {
                String m_cResultMessageobj;
                try {
                    if (m_cResult.equalsIgnoreCase("")) {
                        Toast.makeText(m_cContext, "We're sorry."
                                + "We encountered an error contacting our server to process your payment."
                                + "Please try again.", Toast.LENGTH_LONG).show();
                    }
                    JSONObject m_cJson = new JSONObject(m_cResult);
                    JSONObject m_cJsonObject = m_cJson.getJSONObject("FinalizeParticipantSplitPaymentResult");

                    if (m_cJsonObject.getString("Status").equalsIgnoreCase("1")) {
                        JSONObject m_cJsonResultObject = m_cJsonObject.getJSONArray("Data").getJSONObject(0);
                        String m_cResultCode = m_cJsonResultObject.getString("ResultCode");
                        m_cResultMessage = m_cJsonResultObject.getString("ResultMessage");
                        // PAmt and PTax are read before the result code is checked. A Status "1"
                        // reply without either one throws, and only the catch below runs.
                        m_cResultMessageobj = m_cJsonResultObject.getString("PAmt");
                        String m_cResultMessageTaxobj = m_cJsonResultObject.getString("PTax");
                        // Code 1 goes to the final payment screen with the server's amounts. Code
                        // -1 calls InitiateSplitPayment, whose code 2 reply comes back here. Codes
                        // -3 and -2 show the server's message. Any other code opens
                        // BjsPaymentFragment.
                        if (Integer.parseInt(m_cResultCode) == 1) {
                            m_cCancelParticipantSplitPaymentFlag = false;
                            // The server's split replaces the local figures, and the total is
                            // amount plus tax. For example, PAmt 60.00 and PTax 4.80 give 64.80.
                            m_cPayAmt = Float.parseFloat(m_cResultMessageobj);
                            m_cMytax = Float.parseFloat(m_cResultMessageTaxobj);
                            m_cTotal = m_cPayAmt + m_cMytax;
                            gotoFinalPaymentScreen();
                        } else if (Integer.parseInt(m_cResultCode) == -1) {
                            m_cCancelParticipantSplitPaymentFlag = false;
                            if (BjsUtility.Companion.isNetworkAviable(m_cContext)) {
                                new InitiateSplitPayment().execute();
                            } else {
                                BjsUtility.Companion.displayNetworkAccessibleDialog(m_cContext);
                            }
                        } else if (Integer.parseInt(m_cResultCode) == -3) {
                            BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                            BjsUtility.Companion.showAlert(m_cResultMessage + ".");
                        } else if (Integer.parseInt(m_cResultCode) == -2) {
                            BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                            BjsUtility.Companion.showAlert(m_cResultMessage + ".");
                        } else {
                            m_cCancelParticipantSplitPaymentFlag = false;
                            BjsPaymentFragment m_cFragment = new BjsPaymentFragment();
                            fragmentManager.beginTransaction().replace(R.id.frame_container, m_cFragment, "menuitemsfragment").addToBackStack(null).commit();
                        }
                    } else {
                        BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                        BjsUtility.Companion.showAlert("We're sorry.We encountered an error contacting our server to process your payment.Please try again.");
                    }
                } catch (Exception exception) {
                    logger.log(Level.INFO, MESSAGE, exception);
                }
            }
        }
    }

    /*
     * This method return Split Payment List Data
     *
     * @param int position
     * @return : InitiateSplitPaymentEntity Object
     */

    public InitiateSplitPaymentEntity getItem(int position) {
        // Throws IndexOutOfBoundsException when position is outside the list; onCreate always asks
        // for position 0.
        return m_cSplitPayList.get(position);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only logs, and only when the debug flag is on.
        if (BjsUtility.Companion.getDEBUG()) Log.i("Split_Evenly_onPause", "Pause");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (BjsUtility.Companion.getDEBUG()) Log.i("Split_Evenly_onStop", "Stop");
        // Runs on every stop, including when the app goes to the background, unless a finalize
        // reply has cleared the flag. The cancel request then carries the group id of the check.
        if (m_cCancelParticipantSplitPaymentFlag) {
            m_cCallBack.callCancelParticipantSplitPayment(m_cOpenCheckEntityData.getGOId());
        }
    }

}
