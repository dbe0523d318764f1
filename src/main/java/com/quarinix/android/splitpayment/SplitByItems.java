/*
 * Lets one member of a group check pick the items they are paying for. It shows their share plus
 * prorated tax in a pie chart, then hands the amount to the payment screen. The list adapter
 * reports the running item total through updateAmount and the chosen item strings through
 * passItemList. updateAmount recomputes the remaining balance; when that is not negative,
 * calculateTaxAndTotal adds tax and reloads the chart page, which reads its labels and values back
 * through WebAppInterface. Either button posts the amount to the finalize endpoint on a background
 * task, and the reply decides whether to open PayNowGroupCheck, start InitiateSplitPayment or go
 * back. Unless a finalize reply cleared the cancel flag, onStop asks the callback to cancel this
 * member's split payment.
 */
package com.quarinix.android.splitpayment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.menu2.OpenCheckAdapter;
import com.google.gson.Gson;
import com.quarinix.android.adapter.SplitByItemsAdapter;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.InitiateSplitPaymentEntity;
import com.quarinix.android.bjsentities.ItemDetails;
import com.quarinix.android.bjsentities.OpenCheckEntity;
import com.quarinix.android.bjsrestaurant.BjsPaymentFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.interfaces.CalculatedAmountAnditemList;
import com.quarinix.android.interfaces.CancelParticipantSplitPaymentAPIListener;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.NestedListView;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;

import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the CalculatedAmountAnditemList callback handed to SplitByItemsAdapter, so item
 * selections in the list flow back into updateAmount and passItemList.
 */
public class SplitByItems extends Fragment implements CalculatedAmountAnditemList {

    /**
     * Set by the constructor and then replaced in onCreate by the hosting activity, so background
     * tasks and toasts use the current activity.
     */
    private Context m_cContext;
    /**
     * Only used in onStop to cancel this member's split payment when no finalize reply has cleared
     * m_cCancelParticipantSplitPaymentFlag.
     */
    private CancelParticipantSplitPaymentAPIListener m_cCallBack;
    private OpenCheckEntity m_cOpenCheckEntityData;

    /**
     * Rebuilt from m_cItemIdAndPrice on each continue click and sent as the ItemList field of the
     * finalize request.
     */
    private StringBuilder m_cItemIdPrice = new StringBuilder();
    /**
     * Holds the list reference last passed by the adapter; nothing is read from it until
     * appendTheSelectedItems runs.
     */
    private ArrayList<String> m_cItemIdAndPrice;

    private FragmentManager fragmentManager;
    private WebView m_cWebView;
    private String m_cAlreadyPaidText;
    /**
     * Holds a dollar amount, the paid amount plus tax already paid, and is returned to the chart
     * as the second slice value.
     */
    private float m_cAmountAlreadyPaidPercent;
    private String m_cRemainingAmountText;
    private float m_cRemainingAmountPercent;
    /**
     * Set to the current total with tax in calculateTaxAndTotal and returned to the chart as the
     * first slice value.
     */
    private float m_cAmountPayingPercentage;
    private String m_cAmountUserPayingText;
    /**
     * Keeps the check subtotal captured in createPieChart, so updateAmount can recompute the
     * remainder from a fixed base on every selection change.
     */
    private float m_cRemainingAmountTemp;
    private EditText m_cAmountPayingEditText;
    /**
     * The amount posted as PayAmt: the total with tax after calculateTaxAndTotal, or the whole
     * outstanding balance after the pay-remaining button.
     */
    private float m_cAmountPayWithTax;

    /**
     * Overwritten by the server's PAmt on a successful finalize and passed on as OrderAmount.
     */
    private float m_cAmountWithoutTax;
    private float m_cTotalwithTax;
    /**
     * This member's share of the check tax, computed locally and later replaced by the server's
     * PTax.
     */
    private float m_cMytax;
    private TextView m_cTax;
    private TextView m_cTotalObj;

    /**
     * Filled from the fragment arguments in onCreate; isInitiator must be present because
     * initializeView calls equalsIgnoreCase on it.
     */
    private String isInitiator, m_cPaidPCount, m_cTaxPaid;
    private float m_cAmtPaid;
    private int m_cPId;
    private ArrayList<ItemDetails> m_cItemDetails;
    private String m_cCheckSubTotal, m_cCheckTotal;

    private Typeface typefaceBold;
    /**
     * Goes through Float.toString so BigDecimal sees the short decimal form, so round(2.345f, 2)
     * becomes 2.35 rather than rounding the binary expansion 2.34499... down to 2.34.
     */
    public static float round(float d, int decimal) {
        BigDecimal bd = new BigDecimal(Float.toString(d));
        bd = bd.setScale(decimal, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    public final String MESSAGE = "Unexpected Exception in processing!";
    public final String GOTHAM_BOOK = "Gotham-Book.ttf";
    private final String CONNECTION_TIMEOUT = "Connection Timeout";
    private Logger logger = Logger.getLogger(SplitByItems.class.getName());
    private List<InitiateSplitPaymentEntity> m_cSplitPayList;
    /**
     * Starts true. Every finalize reply with Status 1 clears it, except ResultCode -3. While it
     * stays true, onStop cancels the split payment.
     */
    private boolean m_cCancelParticipantSplitPaymentFlag = true;

    private StringBuilder m_cItemName, m_cItemPrice;
    /**
     * The adapter argument doubles as the cancel callback; the item name and price builders are
     * kept by reference and forwarded to the payment screen.
     */
    public SplitByItems(Context context, OpenCheckEntity openCheckDataEntity, List<InitiateSplitPaymentEntity> mSplitPayList, StringBuilder mItemName, StringBuilder cItemPrice, OpenCheckAdapter splitByItemsInterface) {
        m_cContext = context;
        m_cCallBack = splitByItemsInterface;
        m_cOpenCheckEntityData = openCheckDataEntity;
        m_cItemName = mItemName;
        m_cItemPrice = cItemPrice;
        m_cSplitPayList = mSplitPayList;
    }

    /**
     * The system rebuilds the screen through this one when the activity is recreated; onCreate
     * then restores what the other constructor was given from the saved state.
     */
    public SplitByItems() {
    }

    /**
     * Saved state is restored before the arguments are read, because getItem(0) needs
     * m_cSplitPayList and the tax paid needs m_cOpenCheckEntityData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getFragmentManager();
        m_cContext = getActivity();
        if (savedInstanceState != null) {
            // After recreation the no-argument constructor left these fields null, so they are
            // rebuilt from the JSON strings written by onSaveInstanceState.
            m_cOpenCheckEntityData = new Gson().fromJson(savedInstanceState.getString("OpenCheck"), OpenCheckEntity.class);
            // Arrays.asList gives a fixed-size list, which is enough here because the list is only
            // read through getItem.
            m_cSplitPayList = Arrays.asList(new Gson().fromJson(savedInstanceState.getString("SplitList"), InitiateSplitPaymentEntity[].class));
            m_cItemName = new StringBuilder(savedInstanceState.getString("ItemName"));
            m_cItemPrice = new StringBuilder(savedInstanceState.getString("ItemPrice"));
            // A fresh OpenCheckAdapter is built around this single check so onStop still has a
            // cancel callback after recreation.
            m_cCallBack = new OpenCheckAdapter(m_cContext, fragmentManager, Collections.singletonList(m_cOpenCheckEntityData), new ArrayList<>(), null);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The first split-pay entry supplies the participant id and amount already paid, so
            // the list must hold at least one entry.
            InitiateSplitPaymentEntity mItems = getItem(0);
            m_cItemDetails = (ArrayList<ItemDetails>) bundle.getSerializable("ItemDetails");
            m_cCheckSubTotal = bundle.getString("CheckSubTotal");
            m_cCheckTotal = bundle.getString("CheckTotal");
            isInitiator = bundle.getString("InitiatorKey");
            m_cPaidPCount = bundle.getString("PaidPCount");
            m_cPId = mItems.getPId();
            m_cAmtPaid = mItems.getAmtPaid();
            m_cTaxPaid = m_cOpenCheckEntityData.getTaxPaid();
        }
    }

    /**
     * Saves the four values that only the constructor supplies; everything else comes back through
     * the fragment arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("OpenCheck", new Gson().toJson(m_cOpenCheckEntityData));
        outState.putString("SplitList", new Gson().toJson(m_cSplitPayList));
        outState.putString("ItemName", m_cItemName.toString());
        outState.putString("ItemPrice", m_cItemPrice.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bold typeface is created before initializeView because the two buttons use it there.
        View rootview = inflater.inflate(R.layout.splitby_items, container, false);
        typefaceBold = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf");
        initializeView(rootview);
        return rootview;

    }

    /**
     * Relies on onCreate having filled the check totals, item details and initiator flag from the
     * arguments, since each is read here without a null check.
     */
    private void initializeView(View view) {
        NestedListView listView = (NestedListView)view. findViewById(R.id.listview_split_items);

        TextView textInformation = (TextView)view. findViewById(R.id.info_title);
        TextView textviewSplitByItems = (TextView)view. findViewById(R.id.textviewSplitByItems);
        TextView textViewPaymentBreakDown = (TextView)view. findViewById(R.id.textviewPaymentBreakDown);

        TextView labelForTotal = (TextView) view.findViewById(R.id.textViewlabel3);
        TextView total = (TextView) view.findViewById(R.id.textViewTotalAmount);
        labelForTotal.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOOK));
        total.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOOK));
        textViewPaymentBreakDown.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "georgiaz.ttf"));
        textviewSplitByItems.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "georgiaz.ttf"));
        textInformation.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "georgiaz.ttf"));
        TextView TxtLabelItem = (TextView) view.findViewById(R.id.textViewlabelItem);
        m_cTax = (TextView) view.findViewById(R.id.TaxValue);
        m_cTotalObj = (TextView) view.findViewById(R.id.TotalValue);

        RelativeLayout discounttext = (RelativeLayout) view.findViewById(R.id.Discounttextlayout);
        Button SplitByitemsButton = (Button) view.findViewById(R.id.splitby_continue);
        Button PayRemainingAmountButton = (Button) view.findViewById(R.id.PayRemainingAmountButton);
        m_cAmountPayingEditText = (EditText) view.findViewById(R.id.SplitBy_items_Amount_EditText);


        m_cWebView = (WebView) view.findViewById(R.id.webview_splitby_items);

        SplitByitemsButton.setTypeface(typefaceBold);
        PayRemainingAmountButton.setTypeface(typefaceBold);


        // Shows the check total string from the arguments as received, without reformatting.
        total.setText("$" + m_cCheckTotal);

        SplitByitemsButton.setOnClickListener(new ButtonListener());
        PayRemainingAmountButton.setOnClickListener(new ButtonListener());

        // The adapter gets this fragment as its callback, so selecting items drives updateAmount
        // and passItemList.
        listView.setAdapter(new SplitByItemsAdapter(getActivity(), m_cItemDetails,this,discounttext));

        //Creating the pie chart
        createPieChart();

        // For any initiator value other than "0", the label explaining that another member chose
        // item split is shown.
        if (!isInitiator.equalsIgnoreCase("0")) {
            TxtLabelItem.setVisibility(View.VISIBLE);
            String label ="One of your group members has chosen to <b>split the check by item.</b>";
            String labelfinal= label.replaceAll("\n", "<br/>");

            TxtLabelItem.setText(Html.fromHtml(labelfinal));
        }
    }


    /**
     * Seeds the chart from the check totals. With a total of "50.00", 10 paid and "1.00" tax paid,
     * already paid is 11 and the remaining amount is 39.00, shown as "$39.00 Remaining Amount".
     */
    private void createPieChart() {
        float amountAlreadypaid = (m_cAmtPaid + Float.parseFloat(m_cOpenCheckEntityData.getTaxPaid()));
        m_cAlreadyPaidText = "$" + String.format(Locale.getDefault(), "%.2f", round(amountAlreadypaid, 2)) + " Already Paid(" + m_cPaidPCount + "Members)";
        m_cAmountAlreadyPaidPercent = amountAlreadypaid;
        m_cRemainingAmountPercent = Float.parseFloat(m_cCheckSubTotal);
        // The bridge is registered under the name Android before the page loads, so the chart
        // script can call its getters on first render.
        m_cWebView.addJavascriptInterface(new WebAppInterface(), "Android");
        m_cWebView.getSettings().setJavaScriptEnabled(true);

        // Saving the remaining amount in temp variable for future reference
        m_cRemainingAmountTemp = m_cRemainingAmountPercent;
        m_cRemainingAmountPercent = Float.parseFloat(m_cCheckTotal) - (amountAlreadypaid);
        m_cRemainingAmountText = "$" + String.format(Locale.getDefault(), "%.2f", round(m_cRemainingAmountPercent, 2)) + " Remaining Amount";

        // Uses whatever the amount field holds at this moment; calculateTaxAndTotal later replaces
        // it with the formatted total.
        m_cAmountUserPayingText = m_cAmountPayingEditText.getText().toString() + " Amount I Am Paying";

        // Loading the page makes its script read the values prepared above through
        // WebAppInterface.
        m_cWebView.loadUrl("file:///android_asset/chart.html");
    }

    /**
     * Exposes the current labels and amounts to the chart page. Slice 1 is this member's payment,
     * slice 2 the amount already paid and slice 3 the remainder, and each value is a dollar
     * amount.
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
            // The chart always draws exactly three slices, matching the three getter pairs above.
            return 3;
        }
    }


    public InitiateSplitPaymentEntity getItem(int position) {
        return m_cSplitPayList.get(position);
    }

    /**
     * Called by the adapter with the selected item total. With a subtotal of 40, 10 already paid
     * and 25 selected, the remainder is 5 and tax is computed. With 35 selected it is -5, so a
     * warning is shown and the tax and total labels keep their old values.
     */
    @Override
    public void updateAmount(float calculatedAmount) {
        m_cAmountPayWithTax = calculatedAmount;
        m_cAmountWithoutTax = calculatedAmount;
        m_cAmountPayingEditText.setText("$" + String.format(Locale.getDefault(), "%.2f", round(calculatedAmount, 2)));
        // The remainder stays negative in the warning case, so the continue button refuses to
        // finalize until the selection shrinks.
        m_cRemainingAmountPercent = m_cRemainingAmountTemp - calculatedAmount - m_cAmtPaid;

        try {
            if (m_cRemainingAmountPercent < 0) {
                BjsUtility.Companion.showAlert(getResources().getString(R.string.payment_break_down_warning_message));
            } else {
                calculateTaxAndTotal(m_cAmountPayWithTax);
            }
        } catch (Resources.NotFoundException e) {
            logger.log(Level.INFO, MESSAGE, e);
        }

    }

    /**
     * Stores the adapter's list without copying it; it is turned into the request string only when
     * continue is clicked.
     */
    @Override
    public void passItemList(ArrayList<String> ItemIdAndPrice) {
        m_cItemIdAndPrice = ItemIdAndPrice;
    }

    /**
     * Clears the builder first so repeated clicks do not append twice. Entries are joined exactly
     * as the adapter formatted them, with no separator added, and a null list yields an empty
     * string.
     */
    private void appendTheSelectedItems() {
        m_cItemIdPrice.setLength(0);
        if (m_cItemIdAndPrice != null) {
            for (int i = 0; i < m_cItemIdAndPrice.size(); i++)
                m_cItemIdPrice.append(m_cItemIdAndPrice.get(i));
        }

        if (BjsUtility.Companion.getDEBUG()) {
            Log.i("StringBuilder", "Stringbuilder" + m_cItemIdPrice.toString());
        }
    }

    /**
     * Posts this member's amount and selected items to the finalize endpoint. The reply then
     * routes to the payment screen, a new split initiation, an alert or the payment fragment.
     */
    class FinalizeParticipantSplitPayment_Asynctask extends AsyncTask<Void, Void, String> {
        /**
         * Besides the returned value, onPostExecute reads this field directly to detect the "-903"
         * and network sentinels set in doInBackground.
         */
        String result = "";
        Context lContext;
        private ProgressDialog pDialog;
        private String m_cResultMessage;

        FinalizeParticipantSplitPayment_Asynctask(Context context) {
            lContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = PizzaProgressDialog.getInstance(lContext);
            pDialog.setMessage("Please wait...Checking for Finalize Participant Split Payment");
            pDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // PayPerc is always "0" because this screen splits by amount, sending the dollar
                // value and the item list instead.
                JSONObject json = new JSONObject();
                json.accumulate("GOId", m_cOpenCheckEntityData.getGOId());
                json.accumulate("CustomerId", (SharedPreferenceData.getCustomerDetails(lContext)).getString("customerid", null));
                // Sends the amount computed most recently, either by calculateTaxAndTotal or by
                // the pay-remaining button.
                json.accumulate("PayAmt", m_cAmountPayWithTax);
                json.accumulate("PayPerc", "0");
                json.accumulate("ItemList", m_cItemIdPrice.toString());


                String urlString = json.toString().trim();
                BjsPOSTRequest mBjsPostRequestObj = new BjsPOSTRequest();
                mBjsPostRequestObj.setRequestUrl("https://services1.restaurant.example/Mobile/MobilePay.svc/FinalizeParticipantSplitPayment");
                mBjsPostRequestObj.setHeadersRequired(true);
                mBjsPostRequestObj.setLoginOrRegToBePerformed(false);
                mBjsPostRequestObj.setRequestJson(urlString);

                BjsHttpResponse mHttpResponse = BjsHTTPClient.doPost(getActivity(), mBjsPostRequestObj);
                // A 200 reply refreshes the stored security token from the headers before its body
                // is kept. A 401 reply becomes "-903", and any other status leaves result empty.
                if(mHttpResponse.getStatusCode() == 200) {
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(getActivity(), mHttpResponse.getHeaders());
                    result = mHttpResponse.getResponseJson();
                } else if(mHttpResponse.getStatusCode() == 401) {
                    result = "-903";
                }
            } catch(SSLPeerUnverifiedException e) {
                logger.log(Level.INFO, MESSAGE, e);
                // An unverified SSL peer is reported as missing connectivity. Any other exception
                // leaves result empty.
                result = "INTERNET_UNAVAILABILITY_EXCEPTION";
            } catch(Exception e) {
                logger.log(Level.INFO, MESSAGE, e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed first so every branch below, including the error paths, runs
            // without it.
            if(pDialog.isShowing()) {
                pDialog.dismiss();
            }
            if(!TextUtils.isEmpty(this.result) && this.result.equalsIgnoreCase("-903")) {
                BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(lContext);
            } else if(!TextUtils.isEmpty(this.result) && this.result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            } else {
                try {
                    // An empty body shows the toast; the parse below then throws, and the catch
                    // logs it, so no other branch runs.
                    if (result.equalsIgnoreCase("")) {
                        Toast.makeText(lContext, "We're sorry.We encountered an error contacting our server to process your payment.Please try again.", Toast.LENGTH_LONG).show();
                    }
                    JSONObject jo = new JSONObject(result);
                    JSONObject jo1 = jo.getJSONObject("FinalizeParticipantSplitPaymentResult");

                    // Only Status "1" carries a Data array, and just its first entry is read.
                    if (jo1.getString("Status").equalsIgnoreCase("1")) {
                        JSONArray ja = jo1.getJSONArray("Data");
                        JSONObject j = ja.getJSONObject(0);

                        String m_cMessage = j.getString("ResultCode");
                        m_cResultMessage = j.getString("ResultMessage");
                        String m_cPAmt = j.getString("PAmt");
                        String m_cPTax = j.getString("PTax");

                        // On code 1 the server's amount and tax replace the local figures, so with
                        // a PAmt of 20.00 and a PTax of 1.60 the YouPay sent on is 21.6.
                        if(Integer.parseInt(m_cMessage) == 1) {
                            m_cCancelParticipantSplitPaymentFlag = false;
                            m_cAmountWithoutTax = Float.parseFloat(m_cPAmt);
                            m_cMytax = Float.parseFloat(m_cPTax);
                            m_cTotalwithTax = m_cAmountWithoutTax + m_cMytax;

                            gotoFinalPaymentScreen();
                        } else if(Integer.parseInt(m_cMessage) == -1) {
                            m_cCancelParticipantSplitPaymentFlag = false;
                            if(BjsUtility.Companion.isNetworkAviable(lContext)) {
                                new InitiateSplitPayment().execute();
                            } else {
                                BjsUtility.Companion.displayNetworkAccessibleDialog(lContext);
                            }
                        } else if(Integer.parseInt(m_cMessage) == -3) {
                            BjsUtility.Companion.setCurrentContext(getActivity());
                            BjsUtility.Companion.showAlert(m_cResultMessage + ".");
                        } else {
                            // Any other code clears the flag and replaces the frame with the
                            // payment fragment, adding the change to the back stack.
                            m_cCancelParticipantSplitPaymentFlag = false;
                            BjsPaymentFragment bjsback = new BjsPaymentFragment();
                            fragmentManager
                                .beginTransaction()
                                .replace(R.id.frame_container, bjsback,
                                    "menuitemsfragment").addToBackStack(null)
                                .commit();
                        }
                    } else {
                        // Status other than "1" gets a generic alert; setCurrentContext is called
                        // first so the alert attaches to this activity.
                        BjsUtility.Companion.setCurrentContext(getActivity());
                        BjsUtility.Companion.showAlert("We're sorry.We encountered an error contacting our server to process your payment.Please try again.");
                    }
                }
                catch (Exception e) {
                    logger.log(Level.INFO, MESSAGE, e);
                }
            }
        }

    }

    /**
     * Starts a split payment for the group check with the customer and loyalty ids from shared
     * preferences. Unlike the finalize task, it also reports connection timeouts.
     */
    class InitiateSplitPayment extends AsyncTask<Void, Void, String> {

        private ProgressDialog pDialog;
        String result = "";
        private String m_cResultMessage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = PizzaProgressDialog.getInstance(getActivity());
            pDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                JSONObject json = new JSONObject();
                json.accumulate("GOId", m_cOpenCheckEntityData.getGOId());
                json.accumulate("CustomerId", (SharedPreferenceData.getCustomerDetails(m_cContext)).getString("customerid", null));
                json.accumulate("LoyaltyId", (SharedPreferenceData.getCustomerDetails(m_cContext)).getString("loyltyid", null));

                String urlString = json.toString().trim();
                BjsPOSTRequest mBjsPostRequestObj = new BjsPOSTRequest();
                mBjsPostRequestObj.setRequestUrl("https://services1.restaurant.example/Mobile/MobilePay.svc/InitiateSplitPayment");
                mBjsPostRequestObj.setHeadersRequired(true);
                mBjsPostRequestObj.setLoginOrRegToBePerformed(false);
                mBjsPostRequestObj.setRequestJson(urlString);

                BjsHttpResponse mHttpResponse = BjsHTTPClient.doPost(m_cContext, mBjsPostRequestObj);
                if(mHttpResponse.getStatusCode() == 200) {
                    // Saving the Security Token by resolving headers.
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(m_cContext, mHttpResponse.getHeaders());
                    result = mHttpResponse.getResponseJson();
                } else if(mHttpResponse.getStatusCode() == 401) {
                    result = "-903";
                }
            } catch(SSLPeerUnverifiedException e) {
                logger.log(Level.INFO, MESSAGE, e);
                result = "INTERNET_UNAVAILABILITY_EXCEPTION";
            } catch(SocketTimeoutException | ConnectTimeoutException e) {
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
            if(pDialog.isShowing()) {
                pDialog.dismiss();
            }
            if(!TextUtils.isEmpty(this.result) && this.result.equalsIgnoreCase("-903")) {
                BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(m_cContext);
            } else if(!TextUtils.isEmpty(this.result) && this.result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
                BjsUtility.Companion.displayNetworkAccessibleDialog(m_cContext);
            } else if(!TextUtils.isEmpty(this.result) && this.result.equalsIgnoreCase(CONNECTION_TIMEOUT)) {
                Toast.makeText(m_cContext, R.string.connectiontimeout, Toast.LENGTH_LONG).show();
            } else {
                try {
                    if (result.equalsIgnoreCase("")) {
                        Toast.makeText(m_cContext, "We're sorry.We encountered an error contacting our server to process your payment.Please try again.", Toast.LENGTH_LONG).show();
                    }
                    JSONObject jo = new JSONObject(result);
                    JSONObject jo1 = jo.getJSONObject("InitiateSplitPaymentResult");

                    if (jo1.getString("Status").equalsIgnoreCase("1")) {
                        JSONArray ja = jo1.getJSONArray("Data");
                        JSONObject j = ja.getJSONObject(0);

                        String m_cMessage = j.getString("ResultCode");
                        m_cResultMessage = j.getString("ResultMessage");
                        // Code -3 shows the server message. Code "2" launches another finalize and
                        // shows the message at once, without waiting for that task. Any other code
                        // does nothing.
                        if(m_cMessage.equalsIgnoreCase("-3")) {
                            BjsUtility.Companion.setCurrentContext(getActivity());
                            BjsUtility.Companion.showAlert(m_cResultMessage + ".");
                        } else if(m_cMessage.equalsIgnoreCase("2")) {
                            if(BjsUtility.Companion.isNetworkAviable(m_cContext)) {
                                new FinalizeParticipantSplitPayment_Asynctask(m_cContext).execute();
                                BjsUtility.Companion.setCurrentContext(getActivity());
                                BjsUtility.Companion.showAlert(m_cResultMessage + ".");
                            } else {
                                BjsUtility.Companion.displayNetworkAccessibleDialog(m_cContext);
                            }
                        }
                    } else {
                        if(this.result.equalsIgnoreCase(CONNECTION_TIMEOUT)) {
                            Toast.makeText(m_cContext, R.string.connectiontimeout, Toast.LENGTH_LONG).show();
                        } else {
                            BjsUtility.Companion.setCurrentContext(getActivity());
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
     * Both buttons end by launching the finalize task; only the amounts and item string prepared
     * beforehand differ.
     */
    class ButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch(v.getId()) {

                // Calling the FinalizeParticipantSplitPayment API to move over to the payment screen.
                case R.id.PayRemainingAmountButton:
                    // Pays the whole outstanding balance. A total of 50 with 10 paid and 1 tax
                    // paid gives 39, and the remainder drops to 0. The item string is not rebuilt,
                    // so it keeps whatever the last continue click built.
                    m_cAmountPayWithTax = Float.parseFloat(m_cCheckTotal) - m_cAmtPaid - Float.parseFloat(m_cTaxPaid);
                    m_cRemainingAmountPercent = 0;
                    break;

                case R.id.splitby_continue:
                    try {
                        // Blocks finalizing while either the remainder or the amount is negative,
                        // which is the state updateAmount leaves after an over-selection.
                        if(m_cRemainingAmountPercent < 0 || m_cAmountPayWithTax < 0) {
                            BjsUtility.Companion.showAlert(getResources().getString(R.string.payment_break_down_warning_message));
                            return;
                        }
                    } catch (Resources.NotFoundException e) {
                        logger.log(Level.INFO, MESSAGE, e);
                    }
                    // Builds the ItemList string from the latest adapter selection just before the
                    // request is sent.
                    appendTheSelectedItems();
            }
            new FinalizeParticipantSplitPayment_Asynctask(getActivity()).execute();
        }
    }

    /**
     * Packs the check details, saved payment settings and the amounts from the finalize reply into
     * arguments for PayNowGroupCheck. YouPay is the server amount plus tax, and RemainingAmount is
     * the last local remainder.
     */
    private void gotoFinalPaymentScreen() {
        Fragment fragment;
        fragment = new PayNowGroupCheck();
        Bundle bna = new Bundle();
        bna.putString("GroupName", m_cOpenCheckEntityData.getGOName());
        bna.putInt("GoId", m_cOpenCheckEntityData.getGOId());
        bna.putString("GroupOwner", m_cOpenCheckEntityData.getGOOwnerName());
        bna.putString("YouPay", String.valueOf(m_cTotalwithTax));
        bna.putInt("PId", m_cPId);
        bna.putString("addressWithstate", m_cOpenCheckEntityData.getAddressWithState());
        bna.putString("siteID", m_cOpenCheckEntityData.getSiteId());
        bna.putString("checkDate", m_cOpenCheckEntityData.getCheckDate());
        bna.putString("transDate", m_cOpenCheckEntityData.getTransDate());
        bna.putString("CheckNumber", m_cOpenCheckEntityData.getCheckNumber());
        bna.putString("itemName", m_cItemName.toString());
        bna.putString("itemPrice", m_cItemPrice.toString());
        bna.putString("checkSubTotal", m_cOpenCheckEntityData.getCheckSubTotal());
        bna.putFloat("MyTax", m_cMytax);
        bna.putFloat("RemainingAmount", m_cRemainingAmountPercent);
        bna.putString("OrderAmount", String.valueOf(m_cAmountWithoutTax));
        bna.putFloat("checkTax", Float.parseFloat(m_cOpenCheckEntityData.getCheckTax()));
        bna.putString("DiscountAmt", m_cOpenCheckEntityData.getDiscountAmt());
        bna.putString("CCNumber", m_cOpenCheckEntityData.getCCNumber());
        bna.putString("CCMonth", m_cOpenCheckEntityData.getCCMonth());
        bna.putString("CCYear", m_cOpenCheckEntityData.getCCYear());
        bna.putString("CCCVV", m_cOpenCheckEntityData.getCCCVV());
        bna.putString("CvvZipCode", m_cOpenCheckEntityData.getCvvZipCode());
        bna.putString("SiteName", m_cOpenCheckEntityData.getSiteName());
        bna.putString("CvvRequired", m_cOpenCheckEntityData.getCVVRequired());
        bna.putString("ZipRequired", m_cOpenCheckEntityData.getZipRequired());
        bna.putString("PayPalFP", m_cOpenCheckEntityData.getPayPalFP());
        bna.putString("AcceptPayPal", m_cOpenCheckEntityData.getAcceptPayPal());
        bna.putString("BJsPrivacyPolicy", m_cOpenCheckEntityData.getBJsPrivacyPolicyURL());
        bna.putString("BJsUserAgreement", m_cOpenCheckEntityData.getBJsUserAgreementURL());
        bna.putString("BJsPPClientId", m_cOpenCheckEntityData.getBJsPPClientId());
        bna.putString("PaymentMessage", m_cOpenCheckEntityData.getPaymentMessage());
        bna.putString("AcceptGooglePay", m_cOpenCheckEntityData.getAcceptGooglePay());
        fragment.setArguments(bna);

        // Adding to the back stack lets the user return here from the payment screen.
        fragmentManager
            .beginTransaction()
            .replace(R.id.frame_container, fragment, "PayNowGroupCheck")
            .addToBackStack(null).commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(BjsUtility.Companion.getDEBUG()) {
            Log.i("Split_Evenly_onPause", "Pause");
        }
    }

    /**
     * Fires whenever the fragment stops, including when the app is backgrounded, so the split is
     * cancelled unless a finalize reply cleared the flag first.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(BjsUtility.Companion.getDEBUG()) {
            Log.i("Split_Evenly_onStop", "Stop");
        }
        if(m_cCancelParticipantSplitPaymentFlag) {
            m_cCallBack.callCancelParticipantSplitPayment(m_cOpenCheckEntityData.getGOId());
        }
    }

    /**
     * Prorates check tax by this member's share of the subtotal: 20 of 40 with 3.20 check tax
     * gives 1.60. It then refreshes the labels, the remainder and the chart values.
     */
    private void calculateTaxAndTotal(float amount) {
        m_cMytax = (amount/Float.parseFloat(m_cCheckSubTotal)) * Float.parseFloat(m_cOpenCheckEntityData.getCheckTax());
        // The value is formatted with Locale.US so the decimal point parses back with
        // Float.parseFloat; Locale.getDefault is used only for display text.
        m_cMytax = Float.parseFloat(String.format(Locale.US, "%.2f", round(m_cMytax,2)));
        float remainingAmntCal = round(Float.parseFloat(m_cOpenCheckEntityData.getCheckTax()) - Float.parseFloat(m_cOpenCheckEntityData.getTaxPaid()) - m_cMytax,2);
        float ll = Float.parseFloat(String.format(Locale.US, "%.2f", remainingAmntCal));
        // If only one cent of tax would be left over, this member absorbs it. With check tax 3.21,
        // nothing paid and a computed share of 3.20, the tax becomes 3.21.
        if(Math.abs(ll) == 0.01f){
            m_cMytax = Float.parseFloat(m_cOpenCheckEntityData.getCheckTax()) - Float.parseFloat(m_cOpenCheckEntityData.getTaxPaid());
        }
        m_cTotalwithTax = amount + m_cMytax;
        m_cTax.setText("$" + String.format(Locale.getDefault(), "%.2f", round(m_cMytax, 2)));
        m_cTotalObj.setText("$" + String.format(Locale.getDefault(), "%.2f", round(m_cTotalwithTax, 2)));

        m_cAmountPayingPercentage = m_cTotalwithTax;
        m_cAmountPayWithTax = m_cTotalwithTax;
        // The outstanding amount before this payment is total minus paid minus tax paid; for 50,
        // 10 and 1 that is 39, and a 21.60 payment leaves 17.40.
        float temp = Float.parseFloat(m_cCheckTotal) - m_cAmtPaid - Float.parseFloat(m_cOpenCheckEntityData.getTaxPaid());
        m_cRemainingAmountPercent = round((temp - m_cTotalwithTax),2);
        m_cAmountUserPayingText = m_cTotalObj.getText().toString() + " Amount I Am Paying";
        m_cRemainingAmountText = "$" + String.format(Locale.getDefault(), "%.2f", round(m_cRemainingAmountPercent, 2)) + " Remaining Amount";

        // Reloading the page makes the chart script fetch the updated values through the bridge.
        m_cWebView.loadUrl("file:///android_asset/chart.html");
    }
}
