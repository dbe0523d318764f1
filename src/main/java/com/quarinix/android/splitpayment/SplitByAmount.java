/*
 * Lets one member of a group pay a chosen dollar amount of a shared open check, then hands the
 * resulting amounts to the final payment screen. onCreate reads the check totals from the
 * arguments and from the first split entry, and onCreateView builds the amount field and a pie
 * chart; the chart is a local HTML page in a WebView that reads its labels and slice values
 * through a JavaScript bridge. A global layout listener re-reads the typed amount, caps it at the
 * remaining balance, recomputes the proportional tax and the remainder, and reloads the chart,
 * while a text watcher trims input to two decimals. The two buttons post a finalize request in the
 * background, and its result code decides whether to open the final payment screen, re-initiate
 * the split, show an alert or open another payment fragment. While no such outcome has cleared the
 * cancel flag, onStop asks the callback to cancel this participant's split.
 */
package com.quarinix.android.splitpayment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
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
import org.json.JSONArray;
import org.json.JSONObject;

public class SplitByAmount extends Fragment {
    private Context m_cContext;
    private OpenCheckEntity m_cOpenCheckEntityData;
    /**
     * Only element 0 is ever read, through getItem(0), and it supplies the amount already paid and
     * the participant id.
     */
    private List<InitiateSplitPaymentEntity> m_cSplitPayList;
    public static final String MESSAGE = "Unexpected Exception in processing!";
    private String m_cCheckTotal;
    /**
     * Amount already paid, taken from the first split entry; createPieChart adds the check's tax
     * paid to it to form the already-paid slice.
     */
    private float m_cAmtPaid;
    private String m_cCheckSubTotal;
    private String m_cTaxPaid;
    private String m_cPaidPCount;
    /**
     * Participant id, passed unchanged to the final payment screen under "PId".
     */
    private int m_cPId;

    /**
     * Set from the "InitiatorKey" argument. InitializeView dereferences it, so the arguments must
     * carry that key before the view is created.
     */
    private String isInitiator;
    private Float m_cCheckTotalFloat;
    private float m_cSubTotalAmount;
    /**
     * Despite their names these hold dollar amounts, not percentages; the chart receives them as
     * slice sizes.
     */
    private float m_cAmountPayingPercentage, m_cAmountAlreadyPaidPercent, m_cRemainingAmountPercent;
    private String m_cAmountUserPayingText, m_cAlreadyPaidText, m_cRemainingAmountText;
    /**
     * m_cTempRemaining is the balance left before this user's share and is the upper bound for any
     * typed amount; m_cPayAmt, m_cMytax, m_cTotal and m_cPayAmtWithoutTax are filled by
     * calculateTax and later overwritten from the finalize response.
     */
    private float m_cMytax, m_cPayAmt, m_cTotal, m_cPayAmtWithoutTax, m_cTempRemaining;
    private static final String AMOUNT_AM_PAYING = " Amount I Am Paying";
    private static final String REMAINING_AMOUNT = " Remaining Amount";
    private EditText m_cEditTextAmount;
    /**
     * Last typed amount without the "$", written by the layout listener and read by the continue
     * button; it stays null until the field has held a non-empty amount.
     */
    private String number;
    private Logger logger = Logger.getLogger(SplitByAmount.class.getName());
    /**
     * Stays true until a finalize result other than -3 arrives; onStop cancels the participant's
     * split while it is still true.
     */
    private boolean m_cCancelParticipantSplitPaymentFlag = true;
    private static final String CONNECTION_TIMEOUT = "Connection Timeout";
    /**
     * Last amount cut to two decimals by validAmountEntered; the text watcher writes it back into
     * the field when input has too many decimals.
     */
    private Float updateSplitAmount = 0f;

    private CancelParticipantSplitPaymentAPIListener m_cCallBack;
    private StringBuilder m_cItemName, m_cItemPrice;
    private WebView mWebView;

    private FragmentManager fragmentManager;

    /**
     * Keeps the references it is given; onSaveInstanceState serializes them so that the
     * no-argument constructor path can rebuild them in onCreate.
     */
    public SplitByAmount(OpenCheckEntity oce,
                         List<InitiateSplitPaymentEntity> spList, StringBuilder itemName,
                         StringBuilder itemPrice, OpenCheckAdapter cancelParticipantSplitPaymentAPIListener) {
        m_cOpenCheckEntityData = oce;
        m_cItemName = itemName;
        m_cItemPrice = itemPrice;
        m_cCallBack = cancelParticipantSplitPaymentAPIListener;
        m_cSplitPayList = spList;
    }

    /**
     * The system rebuilds the screen through this one when the activity is recreated; onCreate
     * then restores what the other constructor was given from the saved state.
     */
    public SplitByAmount() {
    }

    /**
     * Rounds half-up through the float's decimal string rather than its binary value, e.g. 2.345f
     * becomes "2.345" and then 2.35; the result is a float again, so it may not be exactly
     * representable.
     */
    public static float round(float d, int decimalPlace) {
        BigDecimal bd = new BigDecimal(Float.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        m_cContext = getActivity();
        fragmentManager = getFragmentManager();
        // Rebuilds state after recreation from the JSON written by onSaveInstanceState. The cancel
        // callback cannot be saved, so a new adapter over a single-item list of the restored check
        // takes its place.
        if (savedInstanceState != null) {
            m_cOpenCheckEntityData = new Gson().fromJson(savedInstanceState.getString("OpenCheck"), OpenCheckEntity.class);
            // Arrays.asList gives a fixed-size list here; it is only read through getItem.
            m_cSplitPayList = Arrays.asList(new Gson().fromJson(savedInstanceState.getString("SplitList"), InitiateSplitPaymentEntity[].class));
            m_cItemName = new StringBuilder(savedInstanceState.getString("ItemName"));
            m_cItemPrice = new StringBuilder(savedInstanceState.getString("ItemPrice"));
            m_cCallBack = new OpenCheckAdapter(m_cContext, fragmentManager, Collections.singletonList(m_cOpenCheckEntityData), new ArrayList<>(), null);
        }

        // getItem(0) needs a non-empty split list. The tax paid comes from the check entity, not
        // from the arguments.
        Bundle arg = getArguments();
        if (arg != null) {
            InitiateSplitPaymentEntity tempEntity = getItem(0);
            isInitiator = arg.getString("InitiatorKey");
            m_cCheckTotal = arg.getString("CheckTotal");
            m_cAmtPaid = tempEntity.getAmtPaid();
            m_cPId = tempEntity.getPId();
            m_cCheckSubTotal = arg.getString("CheckSubTotal");
            m_cTaxPaid = m_cOpenCheckEntityData.getTaxPaid();
            m_cPaidPCount = arg.getString("PaidPCount");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The four keys written here must match the ones read back in onCreate.
        super.onSaveInstanceState(outState);
        outState.putString("OpenCheck", new Gson().toJson(m_cOpenCheckEntityData));
        outState.putString("SplitList", new Gson().toJson(m_cSplitPayList));
        outState.putString("ItemName", m_cItemName.toString());
        outState.putString("ItemPrice", m_cItemPrice.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.splitby_amount, container,
                false);
        // Wires every widget and the chart before the view is returned, so later lifecycle calls
        // can rely on m_cEditTextAmount and mWebView being set.
        InitializeView(rootView);
        return rootView;
    }

    /**
     * Where all vies are initialize and call all listener
     */
    private void InitializeView(View v) {

        // requireNonNull fails fast if the fragment is not attached, because the fonts load from
        // the activity's assets.
        Typeface font = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "georgiaz.ttf");
        TextView blueTextView = (TextView) v.findViewById(R.id.textViewlabel1);
        Typeface boldFont = Typeface.createFromAsset(getActivity().getAssets(),
                "Gotham-Book.ttf");
        blueTextView.setTypeface(boldFont);

        Button m_cContinue = (Button) v.findViewById(R.id.splitby_continue);
        TextView mInfoTitle = (TextView) v.findViewById(R.id.info_title);
        mInfoTitle.setTypeface(font);
        m_cContinue.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                "Gotham-Bold.ttf"));

        TextView amountCanPay = (TextView) v.findViewById(R.id.split_text);

        TextView percentageTextView = (TextView) v.findViewById(R.id.textviewPaymentBreakDown);
        percentageTextView.setTypeface(font);
        amountCanPay.setTypeface(font);

        TextView totalAmount = (TextView) v.findViewById(R.id.textViewTotalAmount);
        m_cEditTextAmount = (EditText) v.findViewById(R.id.AmountValue_EditText);
        /*
         * Set the text in the edittext (updateSplitAmount starts at 0.0, so
         * the field shows 0.00 on load and the user can change it).
         */
        m_cEditTextAmount.setText("$"
                + String.format(Locale.US, "%.2f", updateSplitAmount));
        mWebView = (WebView) v.findViewById(R.id.web);

        m_cContinue.setOnClickListener(new ButtonListener());

        // Shows the check total exactly as the raw argument string, without reformatting.
        totalAmount.setText("$" + m_cCheckTotal);

        Button paritaldPaidMembers = (Button) v.findViewById(R.id.PayRemainingAmount);
        paritaldPaidMembers.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                "Gotham-Bold.ttf"));
        // Both buttons share the same listener class, which tells them apart by view id.
        paritaldPaidMembers.setOnClickListener(new ButtonListener());

        // Any value other than "0" marks the user as a non-initiator, who sees the banner
        // explaining that another member chose this split.
        if (!isInitiator.equalsIgnoreCase("0")) {
            blueTextView.setVisibility(View.VISIBLE);
            String getMyNameString = "One of your group members has chosen to <b>split the check by an amount</b>"
                    + " that they have selected.";
            blueTextView.setText(Html.fromHtml(getMyNameString));
        }
        createPieChart(v);
    }

    /**
     * This method is use manage data and pie chart
     */
    private void createPieChart(View v) {

        final View rootlayout = v.findViewById(R.id.rootlayout);
        // At this point m_cSubTotalAmount still holds its default 0, so the first paying label
        // reads "$0.0 Amount I Am Paying"; the subtotal itself is only loaded a few lines below.
        m_cSubTotalAmount = Float.parseFloat(String.format(Locale.US, "%.2f", round(m_cSubTotalAmount, 2)));
        // Parsing the check total throws if the argument is missing or not numeric, so
        // "CheckTotal" is required.
        m_cCheckTotalFloat = Float.valueOf(String.format(Locale.US, "%.2f", round(Float.parseFloat(m_cCheckTotal), 2)));
        m_cAmountUserPayingText = "$" + m_cSubTotalAmount + AMOUNT_AM_PAYING;
        // Label for the already-paid slice, formatted in the default locale. For example, 20 paid
        // plus 1.6 tax with 2 payers gives "$21.60Already Paid(2Members)".
        m_cAlreadyPaidText = "$"
                + String.format(
                Locale.getDefault(),
                "%.2f",
                round(m_cAmtPaid
                        + Float.parseFloat(m_cTaxPaid), 2)) + "Already Paid("
                + m_cPaidPCount + "Members)";
        // The user has not chosen an amount yet, so the remainder below is simply the total minus
        // what is already paid.
        m_cAmountPayingPercentage = 0;
        if (m_cCheckSubTotal != null && m_cCheckSubTotal.length() > 0) {
            m_cSubTotalAmount = Float.parseFloat(m_cCheckSubTotal);
        } else {
            m_cSubTotalAmount = 0;
        }
        if (m_cTaxPaid != null && m_cTaxPaid.length() > 0) {
            m_cAmountAlreadyPaidPercent = m_cAmtPaid
                    + Float.parseFloat(m_cTaxPaid);
        } else {
            m_cAmountAlreadyPaidPercent = m_cAmtPaid;
        }
        // Example: total 50.00 minus already paid 21.60 gives 28.40. The rounded value is also
        // stored as m_cTempRemaining, the cap for the typed amount.
        m_cRemainingAmountPercent = m_cCheckTotalFloat
                - m_cAmountPayingPercentage - m_cAmountAlreadyPaidPercent;

        m_cRemainingAmountPercent = Float.parseFloat(String.format(Locale.US, "%.2f", round(m_cRemainingAmountPercent, 2)));
        m_cTempRemaining = m_cRemainingAmountPercent;
        m_cRemainingAmountText = "$"
                + String.format(Locale.getDefault(), "%.2f", round(
                m_cRemainingAmountPercent, 2))
                + REMAINING_AMOUNT;

        // Intialize Webview Attributes to render chart in HTML.
        mWebView = (WebView) v.findViewById(R.id.web);
        // Makes the WebAppInterface getters callable from the chart page's scripts as the object
        // "Android".
        mWebView.addJavascriptInterface(new WebAppInterface(), "Android");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The chart page draws from the bridge values when it loads, which is why the listener
        // below reloads it after every recalculation.
        mWebView.loadUrl("file:///android_asset/chart.html");

        // The listener fires on every layout pass, including those caused by the keyboard and by
        // the setText calls inside it, so each recalculation also re-normalizes the field
        // contents.
        rootlayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Called on layout changes such as the keyboard opening or closing
                    public void onGlobalLayout() {

                        Rect r = new Rect();
                        rootlayout.getWindowVisibleDisplayFrame(r);

                        // A field holding only "$." cannot be parsed, so it shows the amount alert
                        // instead.
                        if (!m_cEditTextAmount.getText().toString().contentEquals("$.")) {

                            // substring(1) skips the leading "$". Something must follow it for the
                            // amount to be parsed; an empty amount falls to the reset-to-zero
                            // branch below.
                            if (m_cEditTextAmount.getText().toString().substring(1).length() > 0) {
                                number = m_cEditTextAmount.getText().toString().replace("$", "");
                                // Amounts above the remaining balance are rejected by the else
                                // branch, which alerts and resets the field to $0.00.
                                if (Float.parseFloat(number) <= m_cTempRemaining) {

                                    String temp_text = "$0" + number;

                                    // The pattern needs a leading digit, so a value that parses
                                    // but starts with a point takes this branch; for example, ".5"
                                    // becomes "$0.5" and the paying amount becomes 0.5.
                                    if (!number.matches("^[0-9]+\\.?[0-9]*$")) {
                                        m_cAmountUserPayingText = temp_text;
                                        m_cEditTextAmount.setText(m_cAmountUserPayingText);

                                        m_cAmountUserPayingText = m_cAmountUserPayingText.replace(
                                                "$", "");
                                        m_cAmountUserPayingText = m_cAmountUserPayingText.trim();
                                        m_cAmountPayingPercentage = Float
                                                .parseFloat(m_cAmountUserPayingText);

                                        // The boxed total is unboxed for this comparison. When
                                        // nothing has been paid yet the cap equals the total, so
                                        // both branches subtract the paying amount from the same
                                        // balance.
                                        if (m_cCheckTotalFloat == m_cTempRemaining) {
                                            m_cRemainingAmountPercent = m_cCheckTotalFloat
                                                    - (m_cAmountPayingPercentage);

                                        } else {
                                            m_cRemainingAmountPercent = m_cTempRemaining
                                                    - m_cAmountPayingPercentage;
                                        }
                                        m_cRemainingAmountPercent = Float.parseFloat(String.format(Locale.US, "%.2f", round(
                                                m_cRemainingAmountPercent, 2)));

                                        m_cRemainingAmountText = "$"
                                                + m_cRemainingAmountPercent
                                                + REMAINING_AMOUNT;

                                        // s1 is formatted in the default locale, unlike the
                                        // Locale.US remainder values.
                                        String s1 = String.format("%.2f", round(Float.parseFloat(m_cAmountUserPayingText), 2));

                                        m_cAmountUserPayingText = "$" + s1
                                                + "  Amount I Am Paying";
                                        m_cEditTextAmount.setCursorVisible(false);

                                    } else {
                                        // Pads a whole number or a number ending in a point to two
                                        // decimals, e.g. "12" or "12." becomes "$12.00"; values
                                        // that already have decimals, such as "12.5", are left as
                                        // typed.
                                        if (number.matches("^[0-9]+\\.?[.]*$")) {
                                            if (number.contains(".")) {
                                                m_cAmountUserPayingText = "$" + number + "00";
                                                m_cEditTextAmount
                                                        .setText(m_cAmountUserPayingText);
                                            } else {
                                                m_cAmountUserPayingText = "$" + number + ".00";
                                                m_cEditTextAmount
                                                        .setText(m_cAmountUserPayingText);
                                            }
                                        }
                                        // Re-reads the field so that any padding applied just
                                        // above is included in the parsed amount.
                                        m_cAmountUserPayingText = m_cEditTextAmount.getText()
                                                .toString();

                                        m_cAmountUserPayingText = m_cAmountUserPayingText.replace(
                                                "$", "");
                                        m_cAmountUserPayingText = m_cAmountUserPayingText.trim();
                                        m_cAmountPayingPercentage = Float
                                                .parseFloat(m_cAmountUserPayingText);

                                        String s1 = String.format("%.2f", round(Float.parseFloat(m_cAmountUserPayingText), 2));
                                        // Tax is refreshed before the remainder is computed. For
                                        // example, total 50, already paid 21.60 and paying 12.00
                                        // leave 16.40.
                                        calculateTax();

                                        m_cRemainingAmountPercent = m_cCheckTotalFloat
                                                - (m_cAmountPayingPercentage)
                                                - (m_cAmountAlreadyPaidPercent);
                                        m_cRemainingAmountPercent = Float.parseFloat(String.format(Locale.US, "%.2f", round(m_cRemainingAmountPercent, 2)));
                                        m_cRemainingAmountText = "$"
                                                + m_cRemainingAmountPercent
                                                + REMAINING_AMOUNT;

                                        m_cAmountUserPayingText = "$" + s1
                                                + "  Amount I Am Paying";
                                        m_cEditTextAmount.setCursorVisible(false);
                                    }

                                } else {

                                    // Over-cap amounts raise the alert, and setting $0.00 causes
                                    // another layout pass that recalculates from zero.
                                    BjsUtility.Companion
                                            .setCurrentContext(Objects.requireNonNull(getActivity()));
                                    BjsUtility.Companion.showAlert(getActivity().getResources()
                                            .getString(R.string.split_by_amount_message));

                                    m_cEditTextAmount.setText("$" + "0" + ".00");
                                }

                                if (BjsUtility.Companion.getDEBUG()) {
                                    Log.i("Text and Percent", m_cAmountUserPayingText + "\n" + m_cAmountPayingPercentage
                                            + "\n" + m_cRemainingAmountPercent);
                                }
                                // Reloading the page makes the chart read the updated label and
                                // slice values from the bridge.
                                mWebView.loadUrl("file:///android_asset/chart.html");
                                calculateTax();

                            } else {
                                // An empty amount is reset to $0.00. After calculateTax the paying
                                // amount and m_cTotal are both 0, so the remainder equals the
                                // total minus the amount already paid.
                                m_cAmountUserPayingText = "$0" + ".00";
                                m_cEditTextAmount.setText("$" + "0" + ".00");
                                m_cAmountUserPayingText = m_cEditTextAmount.getText().toString();

                                m_cAmountUserPayingText = m_cAmountUserPayingText.replace("$", "");
                                m_cAmountUserPayingText = m_cAmountUserPayingText.trim();
                                m_cAmountPayingPercentage = Float
                                        .parseFloat(m_cAmountUserPayingText);

                                calculateTax();

                                m_cRemainingAmountPercent = m_cCheckTotalFloat
                                        - (m_cTotal)
                                        - (m_cAmountAlreadyPaidPercent);
                                m_cRemainingAmountPercent = Float.parseFloat(String.format(Locale.US, "%.2f", round(m_cRemainingAmountPercent, 2)));
                                m_cRemainingAmountText = "$"
                                        + m_cRemainingAmountPercent
                                        + REMAINING_AMOUNT;

                                String s = String.format("%.2f", round(Float.parseFloat(m_cAmountUserPayingText), 2));

                                m_cAmountUserPayingText = "$" + s
                                        + "  Amount I Am Paying";

                                // Unlike the earlier log call, this one is not guarded by the
                                // debug flag.
                                Log.i("Text and Percent", m_cAmountUserPayingText + "\n" + m_cAmountPayingPercentage
                                        + "\n" + m_cRemainingAmountPercent);
                                mWebView.loadUrl("file:///android_asset/chart.html");
                                calculateTax();
                            }
                        } else {
                            // Reached only when the field is exactly "$.".
                            BjsUtility.Companion
                                    .setCurrentContext(Objects.requireNonNull(getActivity()));
                            BjsUtility.Companion.showAlert(getActivity().getResources()
                                    .getString(R.string.split_by_amount_message));
                        }

                    }
                });

        // Keeps the field in a "$" plus amount form with at most two decimals; amount and chart
        // updates are left to the layout listener.
        m_cEditTextAmount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String textEntered = m_cEditTextAmount.getText().toString().trim();
                // A lone "$" is checked as "$0", so clearing the digits counts as a valid amount.
                if (textEntered.equalsIgnoreCase("$")) {
                    textEntered = "$0";
                }
                boolean validAmountEntered = validAmountEntered(textEntered);
                // Example: "$12.345" leaves 12.34 in updateSplitAmount, so the field becomes
                // "$12.34" with the cursor at the end. That setText runs this watcher again, and
                // the nested call sees valid text.
                if (!validAmountEntered) {
                    textEntered = "$" + updateSplitAmount;
                    m_cEditTextAmount.setText(textEntered);
                    m_cEditTextAmount.setSelection(textEntered.length());
                }
                // The listener is detached while updateAmountToPay writes to the field, so those
                // writes do not re-enter this method.
                m_cEditTextAmount.removeTextChangedListener(this);
                updateAmountToPay(textEntered);
                m_cEditTextAmount.addTextChangedListener(this);
            }
        });

    }

    /**
     * This method is use to updated edittext value
     */
    private void updateAmountToPay(String textEntered) {
        try {
            if (textEntered.startsWith("$")) {
                String remainingString = textEntered.substring(1);
                if (remainingString.startsWith(".")) {
                    remainingString = "0" + remainingString;
                    Float updateAmount = Float
                            .parseFloat(remainingString);
                    m_cEditTextAmount.setText("$"
                            + String.format(Locale.US, "%.2f", updateAmount));
                }
            } else {
                m_cEditTextAmount.setText("$");
                m_cEditTextAmount.setSelection(1);
            }
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
    }

    /**
     * Gives the user a share of the check tax in proportion to their amount: tax = amount / check
     * total * check tax, rounded. For example, 12 of 50 with 4 tax gives 0.96, a total of 12.96
     * and 11.04 in m_cPayAmtWithoutTax. The field must hold a parseable amount, or parseFloat
     * throws.
     */
    private void calculateTax() {
        String userAmount = m_cEditTextAmount.getText().toString().replace("$", "");
        userAmount = userAmount.trim();
        m_cPayAmt = Float.parseFloat(userAmount);
        m_cMytax = ((m_cPayAmt / Float.parseFloat(m_cCheckTotal)) * Float
                .parseFloat(m_cOpenCheckEntityData.getCheckTax()));
        m_cMytax = Float.parseFloat(String.format(Locale.US, "%.2f", round(m_cMytax, 2)));
        m_cTotal = m_cPayAmt + m_cMytax;
        // Computed as the amount minus its tax share, not the amount plus tax; the finalize
        // response later overwrites this value with the server's own figure.
        m_cPayAmtWithoutTax = m_cPayAmt - m_cMytax;
    }

    /**
     * Exposes the chart values to chart.html in the webview
     */
    public class WebAppInterface {

        @JavascriptInterface
        public String getNum1() {
            return m_cAmountUserPayingText;
        }

        /**
         * @return partial paid members amount and string
         */
        @JavascriptInterface
        public String getNum2() {
            return m_cAlreadyPaidText;
        }

        @JavascriptInterface
        public String getNum3() {
            return m_cRemainingAmountText;
        }

        /**
         * The three numeric getters return dollar amounts; the page uses them as the relative
         * sizes of the paying, already-paid and remaining slices.
         */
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
            // Fixed at three, matching the three label and value pairs above.
            return 3;
        }

    }

    public InitiateSplitPaymentEntity getItem(int position) {
        // Throws if the list has no element at that position; onCreate relies on position 0
        // existing.
        return m_cSplitPayList.get(position);
    }

    class ButtonListener implements View.OnClickListener {

        public void onClick(View v) {
            int id = v.getId();

            // Continue requires an amount to have been typed and to be within the cap. An amount
            // above the cap makes the click do nothing, and an empty amount shows the alert.
            if (id == R.id.splitby_continue) {
                if (number != null) {
                    if (number.trim().length() > 0) {
                        if (Float.parseFloat(number) <= m_cTempRemaining) {
                            // The request body sends m_cAmountPayingPercentage, which the layout
                            // listener keeps in step with the field; m_cPayAmt is set here as
                            // well.
                            m_cPayAmt = Float.parseFloat(number);
                            new FinalizeParticipantSplitPayment_Asynctask(getActivity())
                                    .execute();
                        }
                    } else {

                        BjsUtility.Companion
                                .setCurrentContext(Objects.requireNonNull(getActivity()));
                        BjsUtility.Companion.showAlert(getActivity().getResources().getString(
                                R.string.split_by_amount_message));
                    }
                } else {
                    BjsUtility.Companion
                            .setCurrentContext(Objects.requireNonNull(getActivity()));
                    BjsUtility.Companion
                            .showAlert("Please enter an amount greater than $0.00 and less than total amount.");
                }
            } else if (id == R.id.PayRemainingAmount) {
                // Pay-remaining takes the whole remaining balance as the paying amount, so the
                // finalize request sends the cap instead of the typed value.
                m_cAmountPayingPercentage = m_cTempRemaining;
                m_cRemainingAmountPercent = 0;
                new FinalizeParticipantSplitPayment_Asynctask(getActivity()).execute();
            }

        }

    }

    /**
     * Builds the arguments that PayNowGroupCheck reads. Tax and pay amounts come from the finalize
     * response, m_cTotal comes from the last calculateTax, and the check's card and site fields
     * are passed through unchanged.
     */
    private void gotoFinalPaymentScreen() {
        Fragment finalPayScreen = new PayNowGroupCheck();
        Bundle args = new Bundle();
        args.putFloat("MyTax", (float) m_cMytax);
        args.putFloat("Total", (float) m_cTotal);
        args.putFloat("RemainingAmount", (float) m_cRemainingAmountPercent);
        args.putString("GroupName", m_cOpenCheckEntityData.getGOName());
        args.putString("GroupOwner", m_cOpenCheckEntityData.getGOOwnerName());
        args.putInt("GoId", m_cOpenCheckEntityData.getGOId());
        args.putInt("PId", m_cPId);

        // Pre-tax amount, which after a successful finalize is the server's "PAmt" value.
        args.putString("OrderAmount", String.valueOf(m_cPayAmtWithoutTax));
        args.putString("YouPay", String.valueOf(m_cPayAmt));
        args.putString("addressWithstate", m_cOpenCheckEntityData.getAddressWithState());
        args.putString("siteID", m_cOpenCheckEntityData.getSiteId());
        args.putString("checkDate", m_cOpenCheckEntityData.getCheckDate());
        args.putString("transDate", m_cOpenCheckEntityData.getTransDate());
        args.putString("CheckNumber", m_cOpenCheckEntityData.getCheckNumber());
        args.putString("itemName", m_cItemName.toString());
        args.putString("itemPrice", m_cItemPrice.toString());
        args.putString("checkSubTotal", m_cOpenCheckEntityData.getCheckSubTotal());
        // Throws if the check has no numeric tax value.
        args.putFloat("checkTax", Float.parseFloat(m_cOpenCheckEntityData.getCheckTax()));
        args.putString("DiscountAmt", m_cOpenCheckEntityData.getDiscountAmt());
        args.putString("CCNumber", m_cOpenCheckEntityData.getCCNumber());
        args.putString("CCMonth", m_cOpenCheckEntityData.getCCMonth());
        args.putString("CCYear", m_cOpenCheckEntityData.getCCYear());
        args.putString("CCCVV", m_cOpenCheckEntityData.getCCCVV());
        args.putString("CvvZipCode", m_cOpenCheckEntityData.getCvvZipCode());

        args.putString("SiteName", m_cOpenCheckEntityData.getSiteName());
        args.putString("CvvRequired", m_cOpenCheckEntityData.getCVVRequired());
        args.putString("ZipRequired", m_cOpenCheckEntityData.getZipRequired());

        args.putString("PayPalFP", m_cOpenCheckEntityData.getPayPalFP());
        args.putString("AcceptPayPal", m_cOpenCheckEntityData.getAcceptPayPal());


        args.putString("BJsPrivacyPolicy", m_cOpenCheckEntityData.getBJsPrivacyPolicyURL());
        args.putString("BJsUserAgreement", m_cOpenCheckEntityData.getBJsUserAgreementURL());
        args.putString("BJsPPClientId", m_cOpenCheckEntityData.getBJsPPClientId());
        args.putString("PaymentMessage", m_cOpenCheckEntityData.getPaymentMessage());
        args.putString("AcceptGooglePay", m_cOpenCheckEntityData.getAcceptGooglePay());

        finalPayScreen.setArguments(args);
        // Replaces the content frame and adds the change to the back stack, so pressing back
        // returns to this screen.
        fragmentManager
                .beginTransaction()
                .replace(R.id.frame_container, finalPayScreen,
                        "PayNowGroupCheck").addToBackStack(null)
                .commit();
    }

    /**
     * Handle HttpPost request and response and after getting response it
     * starts FinalizeParticipantSplitPayment or shows the result message
     */
    class InitiateSplitPayment extends AsyncTask<Void, Void, String> {

        private String m_cResultMessage;
        private ProgressDialog pDialog;
        private String result = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created before the request starts and dismissed in onPostExecute on
            // every path.
            pDialog = PizzaProgressDialog.getInstance(m_cContext);
            pDialog.setMessage("Please wait...Initiating Split Payment");
            pDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                JSONObject requestJson = new JSONObject();
                // The body carries the group id plus the customer and loyalty ids stored in shared
                // preferences.
                requestJson.accumulate("GOId", m_cOpenCheckEntityData.getGOId());
                requestJson.accumulate("CustomerId", SharedPreferenceData.getCustomerDetails(m_cContext)
                        .getString("customerid", null));
                requestJson.accumulate("LoyaltyId", SharedPreferenceData.getCustomerDetails(m_cContext)
                        .getString("loyltyid", null));
                String jsonString = requestJson.toString().trim();
                BjsPOSTRequest request = new BjsPOSTRequest();
                request.setRequestUrl("https://services.payapp.example/Service/MobilePay.svc/InitiateSplitPayment");
                request.setHeadersRequired(true);
                request.setLoginOrRegToBePerformed(false);
                request.setRequestJson(jsonString);
                BjsHttpResponse httpResponse = BjsHTTPClient.doPost(getActivity(), request);
                // A 200 response stores the security token from the headers and keeps the body. A
                // 401 becomes the "-903" sentinel, and any other status leaves the result empty.
                if (httpResponse.getStatusCode() == 200) {
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(getActivity(), httpResponse.getHeaders());
                    if (httpResponse.getResponseJson() != null)
                        result = httpResponse.getResponseJson();
                } else if (httpResponse.getStatusCode() == 401) {
                    result = "-903";
                }
            } catch (SSLPeerUnverifiedException e) {
                logger.log(Level.INFO, MESSAGE, e);
                // TLS peer failures are reported as a network problem, and timeouts get their own
                // sentinel; any other exception leaves the result empty.
                result = "INTERNET_UNAVAILABILITY_EXCEPTION";
            } catch (SocketTimeoutException | ConnectTimeoutException e) {
                logger.log(Level.INFO, MESSAGE, e);
                result = CONNECTION_TIMEOUT;
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            // this.result is the same string that doInBackground returned, so the sentinels are
            // checked before any JSON parsing.
            if (!TextUtils.isEmpty(this.result) && this.result.equalsIgnoreCase("-903")) {
                BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(m_cContext);
            } else if (!TextUtils.isEmpty(this.result) && this.result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
                BjsUtility.Companion.displayNetworkAccessibleDialog(m_cContext);
            } else if (!TextUtils.isEmpty(this.result) && this.result.equalsIgnoreCase(CONNECTION_TIMEOUT)) {
                Toast.makeText(m_cContext, R.string.connectiontimeout, Toast.LENGTH_LONG).show();
            } else {
                try {
                    // An empty body shows the toast, and the JSON constructor below then throws
                    // into the catch block, so the toast is the only feedback.
                    if (result.equalsIgnoreCase("")) {
                        Toast.makeText(m_cContext, "We're sorry.We encountered an error contacting our server to process your payment.Please try again.",
                                1).show();
                    }

                    // Expected shape: InitiateSplitPaymentResult holding Status and a Data array
                    // whose first element has ResultCode, ResultMessage and SplitType.
                    JSONObject jsonObject = new JSONObject(result);

                    JSONObject initiateSplitPaymentJson = jsonObject.getJSONObject("InitiateSplitPaymentResult");
                    String status = initiateSplitPaymentJson.getString("Status");

                    if (status.equalsIgnoreCase("1")) {
                        JSONArray jsonArray = initiateSplitPaymentJson.getJSONArray("Data");
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        String isFinalized = jsonObject1.getString("ResultCode");
                        m_cResultMessage = jsonObject1.getString("ResultMessage");
                        InitiateSplitPaymentEntity entity = new InitiateSplitPaymentEntity();
                        entity.setSplitType(jsonObject1.getString("SplitType"));

                        // Code "2" runs the finalize task again and shows the server message, and
                        // "-5" only shows the message; any other code does nothing.
                        if (isFinalized.equalsIgnoreCase("2")) {

                            if (BjsUtility.Companion.isNetworkAviable(m_cContext)) {
                                FinalizeParticipantSplitPayment_Asynctask splitPayment_Asynctask = new FinalizeParticipantSplitPayment_Asynctask(
                                        m_cContext);
                                splitPayment_Asynctask.execute();

                                BjsUtility.Companion.setCurrentContext(m_cContext);
                                BjsUtility.Companion.showAlert(m_cResultMessage + ".");
                            } else {
                                BjsUtility.Companion.displayNetworkAccessibleDialog(m_cContext);
                            }
                        } else if (isFinalized.equalsIgnoreCase("-5")) {
                            BjsUtility.Companion.setCurrentContext(m_cContext);
                            BjsUtility.Companion.showAlert(m_cResultMessage + ".");
                        }
                    } else {
                        if (this.result.equalsIgnoreCase(CONNECTION_TIMEOUT))
                            Toast.makeText(m_cContext, R.string.connectiontimeout, Toast.LENGTH_LONG).show();
                        else {
                            BjsUtility.Companion.setCurrentContext(m_cContext);
                            BjsUtility.Companion.showAlert("We're sorry.We encountered an error contacting our server to process your payment.Please try again.");
                        }
                    }

                } catch (Exception e) {
                    logger.log(Level.INFO, MESSAGE, e);
                }
            }
        }

    }

    /**
     * Handle HttpPost request and response and after getting response it either
     * loads PayNowGroupCheck screen, restarts InitiateSplitPayment or loads BjsPaymentFragment
     */
    class FinalizeParticipantSplitPayment_Asynctask extends
            AsyncTask<Void, Void, String> {

        /**
         * Written in doInBackground and read back in onPostExecute.
         */
        String result = "";
        private Context mContext;
        private ProgressDialog pDialog;
        private String m_cResultMessage;

        /**
         * The button passes the activity and InitiateSplitPayment passes the stored context; the
         * dialog and the alerts use whichever was given.
         */
        FinalizeParticipantSplitPayment_Asynctask(Context baseContext) {
            mContext = baseContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = PizzaProgressDialog.getInstance(mContext);
            pDialog.setMessage("Please wait...Checking for Finalize Participant Split Payment");
            pDialog.show();

        }

        /**
         * Sends the group id, the customer id, the paying amount and a zero percentage with no
         * item list. There is no separate timeout handler here, so a timeout leaves the result
         * empty.
         */
        @Override
        protected String doInBackground(Void... params) {
            try {
                JSONObject requestJson = new JSONObject();
                requestJson.accumulate("GOId", m_cOpenCheckEntityData.getGOId());
                requestJson.accumulate("CustomerId", SharedPreferenceData.getCustomerDetails(mContext)
                        .getString("customerid", null));
                requestJson.accumulate("PayAmt", m_cAmountPayingPercentage);
                requestJson.accumulate("PayPerc", "0");
                requestJson.accumulate("ItemList", "");
                String jsonString = requestJson.toString().trim();
                BjsPOSTRequest request = new BjsPOSTRequest();
                request.setRequestUrl("https://services.payapp.example/Service/MobilePay.svc/FinalizeParticipantSplitPayment");
                request.setHeadersRequired(true);
                request.setLoginOrRegToBePerformed(false);
                request.setRequestJson(jsonString);
                BjsHttpResponse httpResponse = BjsHTTPClient.doPost(mContext, request);
                if (httpResponse.getStatusCode() == 200) {
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(mContext, httpResponse.getHeaders());
                    if (httpResponse.getResponseJson() != null)
                        result = httpResponse.getResponseJson();
                } else if (httpResponse.getStatusCode() == 401) {
                    result = "-903";
                }
            } catch (SSLPeerUnverifiedException e) {
                logger.log(Level.INFO, MESSAGE, e);
                result = "INTERNET_UNAVAILABILITY_EXCEPTION";
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            if (!TextUtils.isEmpty(this.result) && this.result.equalsIgnoreCase("-903")) {
                BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(mContext);
            } else if (!TextUtils.isEmpty(this.result) && this.result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
                BjsUtility.Companion.displayNetworkAccessibleDialog(mContext);
            } else {
                try {
                    String payamt, tax;

                    // As in the initiate task, an empty body shows the toast, and the JSON
                    // constructor below then throws into the catch block.
                    if (result.equalsIgnoreCase("")) {

                        Toast.makeText(
                                mContext,
                                "We're sorry.We encountered an error contacting our server to process your payment.Please try again.",
                                1).show();
                    }

                    JSONObject jsonObject = new JSONObject(result);

                    // Expected shape: FinalizeParticipantSplitPaymentResult holding Status and a
                    // Data array whose first element has ResultCode, ResultMessage, PAmt and PTax.
                    JSONObject initiateSplitPaymentJson = jsonObject
                            .getJSONObject("FinalizeParticipantSplitPaymentResult");
                    String status = initiateSplitPaymentJson.getString("Status");
                    if (status.equalsIgnoreCase("1")) {
                        JSONArray jsonArray = initiateSplitPaymentJson.getJSONArray("Data");
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);

                        String isFinalized = jsonObject1.getString("ResultCode");
                        m_cResultMessage = jsonObject1.getString("ResultMessage");

                        // PAmt and PTax are read before the code is checked, so a response lacking
                        // them throws for every code.
                        payamt = jsonObject1.getString("PAmt");
                        tax = jsonObject1.getString("PTax");
                        // Code 1 trusts the server's split: for example, PAmt 11.04 and PTax 0.96
                        // give a pay amount of 12.00, which is then passed to the final screen.
                        if (Integer.parseInt(isFinalized) == 1) {
                            // Clearing the flag keeps onStop from cancelling the split when this
                            // screen is left for the next step.
                            m_cCancelParticipantSplitPaymentFlag = false;
                            m_cPayAmtWithoutTax = Float.parseFloat(payamt);
                            m_cMytax = Float.parseFloat(tax);
                            m_cPayAmt = m_cPayAmtWithoutTax + m_cMytax;
                            gotoFinalPaymentScreen();
                        } else if (Integer.parseInt(isFinalized) == -1) {
                            m_cCancelParticipantSplitPaymentFlag = false;
                            if (BjsUtility.Companion.isNetworkAviable(mContext)) {
                                InitiateSplitPayment iSplitPayment = new InitiateSplitPayment();
                                iSplitPayment.execute();
                            } else {
                                BjsUtility.Companion.displayNetworkAccessibleDialog(mContext);
                            }
                        } else if (Integer.parseInt(isFinalized) == -3) {
                            BjsUtility.Companion.setCurrentContext(mContext);
                            BjsUtility.Companion.showAlert(m_cResultMessage + ".");
                        } else {
                            // Any other code replaces this screen with the payment fragment.
                            m_cCancelParticipantSplitPaymentFlag = false;
                            BjsPaymentFragment checkPayment_Fragment = new BjsPaymentFragment();
                            fragmentManager
                                    .beginTransaction()
                                    .replace(R.id.frame_container,
                                            checkPayment_Fragment,
                                            "menuitemsfragment").addToBackStack(null)
                                    .commit();
                        }
                    } else {
                        BjsUtility.Companion.setCurrentContext(mContext);
                        BjsUtility.Companion.showAlert("We're sorry.We encountered an error contacting our server to process your payment.Please try again.");
                    }
                } catch (Exception e) {
                    logger.log(Level.INFO, MESSAGE, e);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (BjsUtility.Companion.getDEBUG()) {
            Log.i("Split_Evenly_onStop", "Stop");
        }

        // onStop runs whenever the fragment stops, including when the app goes to the background,
        // so the cancel call is made each time the flag is still set.
        if (m_cCancelParticipantSplitPaymentFlag) {
            m_cCallBack.callCancelParticipantSplitPayment(m_cOpenCheckEntityData.getGOId());
        }

    }

    /**
     * this mothed is use for current edittext entered value is eligible to process or not
     *
     * @param editTextString typed value editing in the edittxt
     * @return true if entered valid amount other wise false
     */
    private boolean validAmountEntered(String editTextString) {
        // Only a value with more than two decimals counts as invalid; digits and the "$" prefix
        // are not checked here.
        boolean isValidAmountEntered = true;
        // check if editText string contains . character or not
        if ((editTextString.contains(".")) || editTextString.startsWith(".")) {
            // get the index position of . and fetch substring after that
            int index = editTextString.indexOf(".");
            String remainingString = editTextString
                    .substring(index + 1);
            // more than two digits after the point: keep only the first two
            if (remainingString.length() > 2) {
                String withTwoCharacters = remainingString.subSequence(0, 2).toString();
                String requiredString = editTextString.substring(0, index + 1) + withTwoCharacters;

                // Drops the leading "$" before parsing. Example: "$12.345" has the point at index
                // 3, so "$12." + "34" becomes "12.34".
                requiredString = requiredString.substring(1);
                updateSplitAmount = Float.parseFloat(requiredString);

                // Returning false makes the text watcher rewrite the field from updateSplitAmount.
                isValidAmountEntered = false;
            }
        }
        return isValidAmountEntered;
    }

}
