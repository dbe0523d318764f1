/*
 * Shows one participant's share of a group check that is split evenly, and prepares the numbers
 * that later screens and tasks read from its public fields. onCreate restores the check, the split
 * list and the item text from Gson JSON in the saved state when the screen is recreated, then
 * reads the remaining values from the fragment arguments. onCreateView works out the unpaid
 * balance, the amount due with its share of tax, this user's tax and payment, and what is left. It
 * writes these into the views and into the fields that JsBridge exposes to chart.html in a
 * WebView. showPayNowGroupCheck passes those results on to PayNowGroupCheck. onStop cancels the
 * split through the adapter while autoSubmit is true.
 */
package app.listeners2;

import app.menu2.OpenCheckAdapter;
import com.google.gson.Gson;
import com.quarinix.android.bjsrestaurant.R;
import app.menu2.UiUtils;


import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quarinix.android.bjsentities.InitiateSplitPaymentEntity;
import com.quarinix.android.bjsentities.OpenCheckEntity;
import com.quarinix.android.utils.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

/**
 * Its fields are public and shared: InitiateSplitPaymentTask3 reads checkEntity, context and
 * logger and writes resultMessage, and JsBridge reads the computed amounts.
 */
public class SplitEvenlyFragment3 extends Fragment {
    public final Logger logger = java.util.logging.Logger.getLogger(
            SplitEvenlyFragment3.class.getName());
    public WebView chartView;

    public TextView statusText;


    public EditText amountEdit;
    public OpenCheckEntity checkEntity;
    public OpenCheckAdapter checkRepository;
    public StringBuilder itemNames;
    public StringBuilder itemPrices;

    public Context context;
    public FragmentManager fragmentManager;
    public ArrayList itemDetails;
    public String initiatorKey;
    public String checkTotal;
    public String paidPCount;
    public String taxPaid;
    public String checkSubTotal;

    /**
     * Check subtotal minus prior payments by this split entity. Set in onCreateView.
     */
    public float unpaidBalance;
    /**
     * unpaidBalance plus the same fraction of the check tax. It may be reduced by one cent to
     * match checkTotal.
     */
    public float amountDue;
    public float remainingAmount;
    /**
     * Ends up equal to youPay. JsBridge returns it to the chart page.
     */
    public float sharePerPerson;
    public int pId;
    public float orderAmount;
    public float priorPayments;

    public float myTax;
    public float youPay;
    public String num1Text,num2Text,num3Text;
    public float paidAmount;

    public TextView totalView;
    public TextView taxView;

    public List splitEntities;
    public InitiateSplitPaymentEntity splitEntity;
    /**
     * While true, which is the default here, onStop starts a CancelSplitTask for this group check.
     */
    public boolean autoSubmit = true;
    public String resultMessage;

    /**
     * Stores the given references as they are; the two StringBuilders are shared with the caller,
     * not copied.
     */
    public SplitEvenlyFragment3(Context context, OpenCheckEntity openCheckEntity, List<InitiateSplitPaymentEntity> splitEntities, StringBuilder itemNames, StringBuilder itemPrices, OpenCheckAdapter checkRepository) {
        this.context = context;
        this.checkEntity = openCheckEntity;
        this.itemNames = itemNames;
        this.itemPrices = itemPrices;
        this.checkRepository = checkRepository;
        this.splitEntities = splitEntities;
    }

    /**
     * The system rebuilds the screen through this one when the activity is recreated; onCreate
     * then restores what the other constructor was given from the saved state.
     */
    public SplitEvenlyFragment3() {
    }

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The fragment manager is kept because showPayNowGroupCheck uses it later from a static
        // context.
        this.fragmentManager = this.getFragmentManager();
        if (savedInstance != null) {
            // On recreation the no-argument constructor ran, so every value the other constructor
            // sets must be rebuilt from the bundle here.
            this.context = this.getActivity();
            this.checkEntity = new Gson().fromJson(savedInstance.getString("OpenCheck"), OpenCheckEntity.class);
            // Arrays.asList returns a fixed-size list, so the restored splitEntities cannot be
            // added to or removed from.
            this.splitEntities = Arrays.asList(new Gson().fromJson(savedInstance.getString("SplitList"), InitiateSplitPaymentEntity[].class));
            this.itemNames = new StringBuilder(savedInstance.getString("ItemName"));
            this.itemPrices = new StringBuilder(savedInstance.getString("ItemPrice"));
            // The adapter is rebuilt around only this check, so that onStop still has something to
            // cancel through.
            this.checkRepository = new OpenCheckAdapter(this.context, this.fragmentManager, Collections.singletonList(this.checkEntity), new ArrayList<>(), null);
        }
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // The first split entity is taken as this user's. splitEntities must be non-null and
            // non-empty, or this throws.
            this.splitEntity = (InitiateSplitPaymentEntity)this.splitEntities.get(0);
            this.initiatorKey = arguments.getString("InitiatorKey");
            this.checkSubTotal = arguments.getString("CheckSubTotal");
            this.checkTotal = arguments.getString("CheckTotal");
            this.paidPCount = arguments.getString("PaidPCount");
            this.pId = this.splitEntity.getPId();
            this.orderAmount = this.splitEntity.getPayAmt();
            this.priorPayments = this.splitEntity.getAmtPaid();
            this.taxPaid = this.checkEntity.getTaxPaid();
            this.itemDetails = (ArrayList<String>)arguments.getSerializable("ItemDetails");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these four values are saved. Arguments are kept by the fragment framework, and the
        // rest is recomputed in onCreateView.
        outState.putString("OpenCheck", new Gson().toJson(this.checkEntity));
        outState.putString("SplitList", new Gson().toJson(this.splitEntities));
        outState.putString("ItemName", this.itemNames.toString());
        outState.putString("ItemPrice", this.itemPrices.toString());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.split_evenly_fragment_v3, container, false);
        this.statusText = (TextView)root.findViewById(R.id.statusTextView);
        TextView itemTotalView = (TextView)root.findViewById(R.id.itemsTotalView);
        TextView subTotalView = (TextView)root.findViewById(R.id.txtSub);
        TextView payingView = (TextView)root.findViewById(R.id.txtPaying);
        TextView taxTextView = (TextView)root.findViewById(R.id.txtTax);
        this.taxView = (TextView)root.findViewById(R.id.taxView);
        this.totalView = (TextView)root.findViewById(R.id.totalView);
        Button payNowBtn = (Button)root.findViewById(R.id.payNowButton);
        Button cancelBtn = (Button)root.findViewById(R.id.cancelButton);
        this.chartView = (WebView)root.findViewById(R.id.webView1);
        this.amountEdit = (EditText)root.findViewById(R.id.amountEdit);
        itemTotalView.setText("$" + this.checkTotal);
        // Example: subtotal "100.00" and priorPayments 40 give unpaidBalance 60 and percent 0.6.
        // With checkTax "8.00", amountDue becomes 60 + 0.6 × 8 = 64.8.
        this.unpaidBalance = Float.parseFloat(this.checkSubTotal) - this.priorPayments;
        float percent = this.unpaidBalance / Float.parseFloat(this.checkSubTotal);
        this.amountDue = this.unpaidBalance + percent * Float.parseFloat(this.checkEntity.getCheckTax());
        // The rounded due amount is added to what was already paid and taxed, and compared with
        // checkTotal. With 40 + 3.20 + 64.80 against 108.00 the difference is 0, so nothing
        // changes.
        float sum = this.priorPayments + Float.parseFloat(this.taxPaid) + roundToCents(this.amountDue);
        float difference = sum - Float.parseFloat(this.checkTotal);
        // drop a one-cent overshoot caused by rounding
        if (roundToCents(difference) == 0.01F) {
            this.amountDue = roundToCents(this.amountDue - (float) 0.01);
        }

        payNowBtn.setOnClickListener(new SplitClickListener(this));
        cancelBtn.setOnClickListener(new SplitClickListener(this));
        // The amount box is only a display; the value comes from the calculation below.
        this.amountEdit.setEnabled(false);
        // initiatorKey must be set by the arguments, or equalsIgnoreCase throws. "0" leaves the
        // status text as the layout defines it.
        if (!this.initiatorKey.equalsIgnoreCase("0")) {
            this.statusText.setVisibility(View.VISIBLE);
            if (this.paidPCount != null) {
                // Participants still to pay is payingPCount minus paidPCount. Both must be integer
                // strings, or parseInt throws.
                this.statusText.setText(Html.fromHtml("One of your group members has chosen to <b>split the check evenly</b> by " + this.checkEntity.getPayingPCount() + " people." + this.paidPCount + " participants have already paid. The remaining amount is $" + String.format(Locale.getDefault(),"%.2f", roundToCents(this.amountDue)) + " to be paid by " + (Integer.parseInt(this.checkEntity.getPayingPCount()) - Integer.parseInt(this.paidPCount)) + " participants."));
                // Singular wording: 1 paid of 2 gives "1 participant has already paid ... 1
                // participant". 1 paid of more than 2 keeps "participants" for those left.
                if (Integer.parseInt(this.paidPCount) == 1 && Integer.parseInt(this.checkEntity.getPayingPCount()) == 2) {
                    this.statusText.setText(Html.fromHtml("One of your group members has chosen to <b>split the check evenly</b> by " + this.checkEntity.getPayingPCount() + " people." + this.paidPCount + " participant has already paid. The remaining amount is $" + String.format(Locale.getDefault(),"%.2f", roundToCents(this.amountDue)) + " to be paid by " + (Integer.parseInt(this.checkEntity.getPayingPCount()) - Integer.parseInt(this.paidPCount)) + " participant."));
                } else if (Integer.parseInt(this.paidPCount) == 1 && Integer.parseInt(this.checkEntity.getPayingPCount()) > 2) {
                    this.statusText.setText(Html.fromHtml("One of your group members has chosen to <b>split the check evenly</b> by " + this.checkEntity.getPayingPCount() + " people." + this.paidPCount + " participant has already paid. The remaining amount is $" + String.format(Locale.getDefault(),"%.2f", roundToCents(this.amountDue)) + " to be paid by " + (Integer.parseInt(this.checkEntity.getPayingPCount()) - Integer.parseInt(this.paidPCount)) + " participants."));
                }
            }
        }

        num1Text =  "";
        // The default is set after the status text so that every later parseInt of paidPCount has
        // a number to parse.
        if (this.paidPCount == null) {
            this.paidPCount = "0";
        }
        this.num2Text = "$" + String.format(Locale.getDefault(),"%.2f", roundToCents(this.priorPayments)) + "Already Paid(" + this.paidPCount + "Members)";
        this.paidAmount = this.priorPayments;
        this.remainingAmount = Float.parseFloat(this.checkSubTotal) - this.paidAmount;
        // The bridge is registered under the name "Android" before the page is loaded at the end
        // of this method.
        this.chartView.addJavascriptInterface(new JsBridge(), "Android");
        WebSettings webSettings = this.chartView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // By default, tax is proportional to this user's own order amount. The last payer is taxed
        // on the whole unpaid balance instead.
        float taxBase = this.orderAmount;
        // Exactly one participant left: that person pays the full amountDue and nothing remains.
        if ((double)(Integer.parseInt(this.checkEntity.getPayingPCount()) - Integer.parseInt(this.paidPCount)) == 1.0) {
            this.sharePerPerson = this.unpaidBalance;
            taxBase = this.unpaidBalance;
            this.orderAmount = this.amountDue;
            this.remainingAmount = this.orderAmount - this.orderAmount;
            app.menu2.UiUtils.setFormattedText(Locale.getDefault(), "%.2f", new Object[]{roundToCents(this.amountDue)}, "$", this.amountEdit);

        } else {
            if (Integer.parseInt(this.checkEntity.getPayingPCount()) != 0) {
                this.sharePerPerson = this.unpaidBalance / (float)(Integer.parseInt(this.checkEntity.getPayingPCount()) - Integer.parseInt(this.paidPCount));
            } else {
                // When the check reports 0 paying people, the split entity's count is used as the
                // divisor instead.
                this.sharePerPerson = this.unpaidBalance / (float)Integer.parseInt(this.splitEntity.getPayingPCount());
            }

            this.remainingAmount -= this.orderAmount;
            app.menu2.UiUtils.setFormattedText(Locale.getDefault(),"%.2f", new Object[]{roundToCents(this.orderAmount)}, "$", this.amountEdit);

        }

        // Example: orderAmount 30 over subtotal 100 gives 0.3, and 0.3 × checkTax 8 gives myTax
        // 2.40.
        float percentage = taxBase / Float.parseFloat(this.checkSubTotal);
        this.myTax = Float.parseFloat(this.checkEntity.getCheckTax()) * percentage;
        // Formatting with Locale.US guarantees a '.' decimal point, which Float.parseFloat
        // requires; the default locale might write a comma.
        this.myTax = Float.parseFloat(String.format(Locale.US,"%.2f", roundToCents(this.myTax)));
        this.youPay = this.orderAmount;
        UiUtils.setFormattedText(Locale.getDefault(), "%.2f", new Object[]{roundToCents(this.myTax)}, "$", this.taxView);
        UiUtils.setFormattedText(Locale.getDefault(), "%.2f", new Object[]{roundToCents(this.youPay)}, "$", this.totalView);
        this.sharePerPerson = this.youPay;
        float amount = this.checkEntity.getAmtPaid();
        float tax = Float.parseFloat(this.checkEntity.getTaxPaid());
        // paidAmount is recomputed from the check entity, tax included, replacing the
        // subtotal-only value set earlier.
        this.paidAmount = amount + tax;
        float remaining = Float.parseFloat(this.checkTotal) - this.paidAmount;
        // Example: checkTotal 108, amtPaid 40 and taxPaid 3.20 give paidAmount 43.20 and remaining
        // 64.80. With youPay 32.40, remainingAmount is 32.40.
        this.remainingAmount = remaining - this.youPay;
        // A leftover of exactly plus or minus one cent is folded into this payer's tax. This payer
        // then pays everything still open, so remaining is set to zero.
        if (Math.abs(roundToCents(this.remainingAmount)) == 0.01f) {
            this.statusText.setText(Html.fromHtml("One of your group members has chosen to <b>split the check evenly</b> by " + this.checkEntity.getPayingPCount() + " people." + this.paidPCount + " participants have already paid. The remaining amount is $" + String.format(Locale.getDefault(),"%.2f", roundToCents(this.amountDue + this.remainingAmount)) + " to be paid by " + (Integer.parseInt(this.checkEntity.getPayingPCount()) - Integer.parseInt(this.paidPCount)) + " participants."));
            if (Integer.parseInt(this.paidPCount) == 1 && Integer.parseInt(this.checkEntity.getPayingPCount()) == 2) {
                this.statusText.setText(Html.fromHtml("One of your group members has chosen to <b>split the check evenly</b> by " + this.checkEntity.getPayingPCount() + " people." + this.paidPCount + " participant has already paid. The remaining amount is $" + String.format(Locale.getDefault(),"%.2f", roundToCents(this.amountDue + this.remainingAmount)) + " to be paid by " + (Integer.parseInt(this.checkEntity.getPayingPCount()) - Integer.parseInt(this.paidPCount)) + " participant."));
            }

            this.myTax += this.remainingAmount;
            this.orderAmount = Float.parseFloat(this.checkTotal) - this.paidAmount;
            this.youPay = this.orderAmount;
            UiUtils.setFormattedText(Locale.getDefault(), "%.2f", new Object[]{roundToCents(this.myTax)}, "$", this.taxView);
            UiUtils.setFormattedText(Locale.getDefault(), "%.2f", new Object[]{roundToCents(this.youPay)}, "$", this.totalView);
            this.remainingAmount = 0.0F;
        }

        // Float's string form uses an exponent below 0.001 or at 10,000,000 and above, so tiny
        // rounding residue such as 1.0E-5 is shown as zero. A value that large is also zeroed.
        if (String.valueOf(this.remainingAmount).contains("E")) {
            this.remainingAmount = 0.0F;
        }

        this.num2Text = "$" + String.format(Locale.getDefault(),"%.2f", roundToCents(this.paidAmount)) + " Already Paid(" + this.paidPCount + "Members)";
        this.num3Text = "$" + String.format(Locale.getDefault(),"%.2f", roundToCents(this.remainingAmount)) + " Remaining Amount";
        // Takes the already formatted total text, so the label matches exactly what the total view
        // shows.
        this.num1Text = this.totalView.getText().toString() + " Amount I am paying";
        // Loaded last, after every value the bridge returns has been set.
        this.chartView.loadUrl("file:///android_asset/chart.html");
        return root;
    }


    /**
     * Passes this fragment's computed myTax, youPay, orderAmount and remainingAmount, along with
     * the check fields, to a PayNowGroupCheck fragment placed in myLayout under the tag
     * "PayNowGroupCheck".
     */
    public static void showPayNowGroupCheck(SplitEvenlyFragment3 fragment) {
        Fragment frag = new com.quarinix.android.splitpayment.PayNowGroupCheck();
        Bundle bundle = new Bundle();
        bundle.putString("GroupName", fragment.checkEntity.getGOName());
        bundle.putInt("GoId", fragment.checkEntity.getGOId());
        bundle.putInt("PId", fragment.pId);
        bundle.putString("addressWithstate", fragment.checkEntity.getAddressWithState());
        bundle.putString("siteID", fragment.checkEntity.getSiteId());
        bundle.putString("GroupOwner", fragment.checkEntity.getGOOwnerName());
        bundle.putString("checkDate", fragment.checkEntity.getCheckDate());
        bundle.putString("transDate", fragment.checkEntity.getTransDate());
        bundle.putString("PaymentMessage", fragment.checkEntity.getPaymentMessage());
        bundle.putString("CheckNumber", fragment.checkEntity.getCheckNumber());
        bundle.putString("itemName", fragment.itemNames.toString());
        bundle.putString("itemPrice", fragment.itemPrices.toString());
        bundle.putString("checkSubTotal", fragment.checkEntity.getCheckSubTotal());
        bundle.putFloat("checkTax", Float.parseFloat(fragment.checkEntity.getCheckTax()));
        bundle.putFloat("MyTax", fragment.myTax);
        bundle.putFloat("Total", fragment.youPay);
        bundle.putString("TipPer", fragment.checkEntity.getTipPerc());
        bundle.putString("TipPerList", fragment.checkEntity.getTipPercList());
        bundle.putFloat("RemainingAmount", fragment.remainingAmount);
        bundle.putString("YouPay", String.valueOf(fragment.youPay));
        bundle.putString("OrderAmount", String.valueOf(fragment.orderAmount));
        bundle.putSerializable("ItemDetails", fragment.itemDetails);
        bundle.putString("DiscountAmt", fragment.checkEntity.getDiscountAmt());
        bundle.putString("CCNumber", fragment.checkEntity.getCCNumber());
        bundle.putString("CCMonth", fragment.checkEntity.getCCMonth());
        bundle.putString("CCYear", fragment.checkEntity.getCCYear());
        bundle.putString("CCCVV", fragment.checkEntity.getCCCVV());
        bundle.putString("CvvZipCode", fragment.checkEntity.getCvvZipCode());
        bundle.putString("SiteName", fragment.checkEntity.getSiteName());
        bundle.putString("CvvRequired", fragment.checkEntity.getCVVRequired());
        bundle.putString("ZipRequired", fragment.checkEntity.getZipRequired());
        bundle.putString("PayPalFP", fragment.checkEntity.getPayPalFP());
        bundle.putString("AcceptPayPal", fragment.checkEntity.getAcceptPayPal());
        bundle.putString("BJsPrivacyPolicy", fragment.checkEntity.getBJsPrivacyPolicyURL());
        bundle.putString("BJsUserAgreement", fragment.checkEntity.getBJsUserAgreementURL());
        bundle.putString("BJsPPClientId", fragment.checkEntity.getBJsPPClientId());
        bundle.putString("AcceptGooglePay", fragment.checkEntity.getAcceptGooglePay());
        frag.setArguments(bundle);
        // This uses the fragmentManager stored in onCreate. Replacing this fragment stops it, so
        // onStop runs and, while autoSubmit is true, starts a CancelSplitTask.
        FragmentTransaction fragmentTransaction = fragment.fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.myLayout, frag, "PayNowGroupCheck");
        // The back stack entry lets Back return to this split screen.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Rounds half up to two decimals (rounding mode 4 is ROUND_HALF_UP). It starts from
     * Float.toString, so 2.675f rounds as "2.675" to 2.68 rather than from its binary value. The
     * result is the float nearest that two-decimal number.
     */
    public static float roundToCents(float value) {
        BigDecimal rounded = new BigDecimal(Float.toString(value));
        rounded = rounded.setScale(2, 4);
        return rounded.floatValue();
    }


    /**
     * Each annotated method is callable from the page as Android.<name>. The methods read the live
     * fields of the enclosing fragment, and the WebView calls them on its own background thread
     * rather than the UI thread.
     */
    public class JsBridge {
        public JsBridge() {
        }

        @JavascriptInterface
        public String getNum1() {
            return SplitEvenlyFragment3.this.num1Text;
        }

        @JavascriptInterface
        public String getNum2() {
            return SplitEvenlyFragment3.this.num2Text;
        }

        @JavascriptInterface
        public String getNum3() {
            return SplitEvenlyFragment3.this.num3Text;
        }

        /**
         * Despite the names, the three "Percentage" getters return dollar amounts: this user's
         * payment, the amount already paid, and the remaining amount.
         */
        @JavascriptInterface
        public float getNum1Percentage() {
            return SplitEvenlyFragment3.this.sharePerPerson;
        }

        @JavascriptInterface
        public float getNum2Percentage() {
            return SplitEvenlyFragment3.this.paidAmount;
        }

        @JavascriptInterface
        public float getNum3Percentage() {
            return SplitEvenlyFragment3.this.remainingAmount;
        }

        @JavascriptInterface
        public int numberofUsers() {
            // Always reports three, whatever the check's participant count.
            int splitChecks = 3;
            return splitChecks;
        }
    }
    /**
     * Only logs in debug mode; no payment state changes here.
     */
    @Override
    public final void onPause()
    {
        super.onPause();
        if(AppUtils.debugMode)
        {
            Log.i("Split_Evenly_onPause", "Pause");
        }

    }
    @Override
    public final void onStop()
    {
        super.onStop();
        if(AppUtils.debugMode)
        {
            Log.i("Split_Evenly_onStop", "Stop");
        }

        // checkRepository must be non-null here; it is set by the constructor or rebuilt in
        // onCreate.
        if (autoSubmit) {
            int opencheckId = checkEntity.getGOId();
                checkRepository.new CancelSplitTask(opencheckId).execute();
        }
    }
}
