/*
 * Lets one group member pick items from a shared check, works out their share of the tax and their
 * total, and feeds those figures to a chart page in a WebView. Check data arrives through the
 * constructor or, after recreation, from the saved JSON, while totals and keys come from the
 * arguments; onCreate needs both before onCreateView reads them. Amount changes reported through
 * AmountChangeListener pass through onAmountChanged into updateSplitAmounts, which updates the
 * views and the text that the chart reads through JsBridge. navigateToPayNowGroupCheck hands the
 * computed share to the next screen, and by default each stop starts the adapter's CancelSplitTask
 * for the group.
 */
package app.listeners2;

import androidx.fragment.app.FragmentTransaction;

import app.menu2.OpenCheckAdapter;
import app.menu2.SplitByItemsAdapter;
import app.menu2.UiUtils;
import callbacks.AmountChangeListener;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.quarinix.android.bjsentities.InitiateSplitPaymentEntity;
import com.quarinix.android.bjsentities.OpenCheckEntity;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.NestedListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import com.quarinix.android.bjsrestaurant.R;

public class SplitEvenlyFragment extends Fragment implements AmountChangeListener {
    /**
     * Split entries for the group; onCreate takes the person id and amount paid from the first
     * entry, so the list must not be empty.
     */
    public List<InitiateSplitPaymentEntity> splitEntities;
    /**
     * Item text forwarded as strings to the next screen and kept across recreation.
     */
    public StringBuilder itemPrices;
    public StringBuilder itemNames;
    public ArrayList itemDetails;
    public Context context;
    // When set, the group's splits are reloaded as the fragment stops.
    public boolean reloadOnStop = true;
    /**
     * Holds the PaidPCount argument, shown as the count of members who have paid.
     */
    public String shouldSubmit;
    public ArrayList itemList;
    public OpenCheckEntity checkEntity;
    public int personId;
    /**
     * Amount already paid by this person, per the first split entry; tax paid is tracked
     * separately in the check entity.
     */
    public float amountPaid;
    public String taxPaid;
    public String subTotalText;
    public String checkTotal;
    /**
     * Amount currently chosen; orderAmount keeps the same value for the next screen.
     */
    public float amountPaying;
    /**
     * Set in three places with different formulas: onCreateView and updateSplitAmounts count the
     * full check total and tax, while onAmountChanged uses only the subtotal.
     */
    public float remainingAmount;
    public String initiatorKey;
    /**
     * This person's share of the check tax, rounded to cents.
     */
    public float myTax;
    public float orderAmount;
    public TextView taxView;
    public TextView amountView;
    /**
     * myTax plus the chosen amount; the figure sent on as YouPay.
     */
    public float youPay;
    /**
     * Check subtotal, parsed once in onCreateView.
     */
    public float subTotal;
    /**
     * The num1 to num3 texts and values describe the amount being paid, the amount already paid
     * and the amount remaining, and the chart page reads them.
     */
    public String num1Text;
    public String num2Text;
    public String num3Text;
    public float num1Percentage;
    public float num2Percentage;
    public EditText amountEdit;
    public WebView chartView;
    public FragmentManager fragmentManager;
    public final Logger logger = Logger.getLogger(SplitEvenlyFragment.class.getName());
    public StringBuilder textBuilder = new StringBuilder();
    /**
     * Adapter whose inner CancelSplitTask runs on stop; onCreate rebuilds it after recreation.
     */
    public OpenCheckAdapter taskHost;

    public SplitEvenlyFragment(Context context, OpenCheckEntity openCheckEntity, List<InitiateSplitPaymentEntity> splitEntities, StringBuilder itemNames, StringBuilder itemPrices, OpenCheckAdapter openCheckAdapter) {
        this.context = context;
        taskHost = openCheckAdapter;
        checkEntity = openCheckEntity;
        this.itemNames = itemNames;
        this.itemPrices = itemPrices;
        this.splitEntities = splitEntities;
    }

    /**
     * The system rebuilds the screen through this one when the activity is recreated; onCreate
     * then restores what the other constructor was given from the saved state.
     */
    public SplitEvenlyFragment() {
    }

    /**
     * Passes the check details and this member's share to PayNowGroupCheck. YouPay and OrderAmount
     * travel as strings, and MyTax and RemainingAmount as floats.
     */
    public static void navigateToPayNowGroupCheck(SplitEvenlyFragment splitEvenlyFragment) {
        com.quarinix.android.splitpayment.PayNowGroupCheck fragment = new com.quarinix.android.splitpayment.PayNowGroupCheck();
        Bundle bundle = new Bundle();
        OpenCheckEntity openCheckEntity = splitEvenlyFragment.checkEntity;
        bundle.putString("GroupName", openCheckEntity.getGOName());
        bundle.putInt("GoId", openCheckEntity.getGOId());
        bundle.putString("GroupOwner", openCheckEntity.getGOOwnerName());
        bundle.putString("YouPay", String.valueOf(splitEvenlyFragment.youPay));
        bundle.putInt("PId", splitEvenlyFragment.personId);
        bundle.putString("addressWithstate", openCheckEntity.getAddressWithState());
        bundle.putString("siteID", openCheckEntity.getSiteId());
        bundle.putString("checkDate", openCheckEntity.getCheckDate());
        bundle.putString("transDate", openCheckEntity.getTransDate());
        bundle.putString("CheckNumber", openCheckEntity.getCheckNumber());
        bundle.putString("itemName", splitEvenlyFragment.itemNames.toString());
        bundle.putString("itemPrice", splitEvenlyFragment.itemPrices.toString());
        bundle.putSerializable("ItemDetails", splitEvenlyFragment.itemDetails);
        bundle.putString("checkSubTotal", openCheckEntity.getCheckSubTotal());
        bundle.putString("TipPer", openCheckEntity.getTipPerc());
        bundle.putString("TipPerList", openCheckEntity.getTipPercList());
        bundle.putFloat("MyTax", splitEvenlyFragment.myTax);
        bundle.putFloat("RemainingAmount", splitEvenlyFragment.remainingAmount);
        bundle.putString("OrderAmount", String.valueOf(splitEvenlyFragment.orderAmount));
        // checkTax is sent as a float, so the check's tax string must parse as a number.
        bundle.putFloat("checkTax", Float.parseFloat(openCheckEntity.getCheckTax()));
        bundle.putString("DiscountAmt", openCheckEntity.getDiscountAmt());
        bundle.putString("CCNumber", openCheckEntity.getCCNumber());
        bundle.putString("CCMonth", openCheckEntity.getCCMonth());
        bundle.putString("CCYear", openCheckEntity.getCCYear());
        bundle.putString("CCCVV", openCheckEntity.getCCCVV());
        bundle.putString("CvvZipCode", openCheckEntity.getCvvZipCode());
        bundle.putString("SiteName", openCheckEntity.getSiteName());
        bundle.putString("CvvRequired", openCheckEntity.getCVVRequired());
        bundle.putString("ZipRequired", openCheckEntity.getZipRequired());
        bundle.putString("PayPalFP", openCheckEntity.getPayPalFP());
        bundle.putString("AcceptPayPal", openCheckEntity.getAcceptPayPal());
        bundle.putString("BJsPrivacyPolicy", openCheckEntity.getBJsPrivacyPolicyURL());
        bundle.putString("BJsUserAgreement", openCheckEntity.getBJsUserAgreementURL());
        bundle.putString("BJsPPClientId", openCheckEntity.getBJsPPClientId());
        bundle.putString("PaymentMessage", openCheckEntity.getPaymentMessage());
        bundle.putString("AcceptGooglePay", openCheckEntity.getAcceptGooglePay());
        fragment.setArguments(bundle);
        androidx.fragment.app.FragmentTransaction transaction = splitEvenlyFragment.fragmentManager.beginTransaction();
        // Replaces the container and adds the change to the back stack, so Back returns to this
        // screen.
        transaction.replace(R.id.frame_container, fragment,
                "PayNowGroupCheck");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Rounds half up using the float's decimal string rather than its binary value, so 2.345f
     * gives 2.35; the result is a float again, so it holds the nearest float to that value.
     */
    public static float roundToCents(float f) {
        BigDecimal bigDecimal = new BigDecimal(Float.toString(f));
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();
    }

    /**
     * Splits the check tax in proportion to amount over the subtotal, then updates the tax and
     * total views, the remaining amount and the chart texts, and reloads the chart so it reads
     * them.
     */
    public final void updateSplitAmounts(float amount) {
        // Example: amount 10 on a subtotal of "40.00" gives ratio 0.25, so a check tax of 4.00
        // gives myTax 1.00 and youPay 11.00.
        float ratio = amount / Float.parseFloat(this.subTotalText);
        OpenCheckEntity checkEntity = this.checkEntity;
        this.myTax = Float.parseFloat(checkEntity.getCheckTax()) * ratio;
        // Formatting with Locale.US keeps a dot as the separator, so parseFloat can read the
        // string back whatever the device locale.
        this.myTax = Float.parseFloat(String.format(Locale.US, "%.2f", roundToCents(this.myTax)));
        // If only a one-cent gap of unpaid tax would be left, this person takes all of it: check
        // tax 1.00, tax paid 0.67 and myTax 0.32 leave 0.01, so myTax becomes 0.33.
        if (Math.abs(Float.parseFloat(String.format(Locale.US, "%.2f", roundToCents(Float.parseFloat(checkEntity.getCheckTax()) - Float.parseFloat(checkEntity.getTaxPaid()) - this.myTax)))) == 0.01f) {
            this.myTax = Float.parseFloat(checkEntity.getCheckTax()) - Float.parseFloat(checkEntity.getTaxPaid());
        }
        this.youPay = this.myTax + amount;
        UiUtils.setFormattedText(Locale.getDefault(), "%.2f", new Object[]{roundToCents(this.myTax)}, "$", this.taxView);
        UiUtils.setFormattedText(Locale.getDefault(), "%.2f", new Object[]{roundToCents(this.youPay)}, "$", this.amountView);
        // Remaining after this payment is check total minus amount paid, tax paid and youPay, for
        // example 44.00 - 0 - 0 - 11.00 = 33.00.
        this.remainingAmount = roundToCents((Float.parseFloat(this.checkTotal) - this.amountPaid) - Float.parseFloat(checkEntity.getTaxPaid()) - this.youPay);
        this.num1Percentage = this.youPay;
        // Built from the view text just set, so the label carries the dollar formatting.
        this.num1Text = this.amountView.getText().toString() + " Amount I Am Paying";
        this.num3Text = ("$" + String.format(Locale.getDefault(), "%.2f", new Object[]{Float.valueOf(roundToCents(this.remainingAmount))})) + " Remaining Amount";
        this.amountPaying = this.num1Percentage;
        // Reloading makes the chart page read the new values through JsBridge.
        this.chartView.loadUrl("file:///android_asset/chart.html");
    }

    /**
     * Called through AmountChangeListener; the items adapter receives this fragment in
     * onCreateView.
     */
    public final void onAmountChanged(float amount) {
        EditText editText;
        String str = "%.2f";
        this.amountPaying = amount;
        this.orderAmount = amount;
        editText = this.amountEdit;
        app.menu2.UiUtils.setFormattedText(Locale.getDefault(), str, new Object[]{roundToCents(amount)}, "$", editText);
        // Checks the amount against the subtotal only: subtotal 40, paid 35 and amount 10 give -5,
        // so a message is shown and the split figures are not updated.
        remainingAmount = subTotal - this.amountPaying - this.amountPaid;
        try {
            if (this.remainingAmount < 0.0f) {
                AppUtils.Helper.showMessage(getResources().getString(2131887217));
            } else {
                updateSplitAmounts(this.amountPaying);
            }
        } catch (Resources.NotFoundException e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.fragmentManager = getFragmentManager();
        this.context = getActivity();
        // After recreation, the constructor's values come back from the JSON written in
        // onSaveInstanceState.
        if (bundle != null) {
            this.checkEntity = new Gson().fromJson(bundle.getString("OpenCheck"), OpenCheckEntity.class);
            // Arrays.asList gives a fixed-size list backed by the array.
            this.splitEntities = Arrays.asList(new Gson().fromJson(bundle.getString("SplitList"), InitiateSplitPaymentEntity[].class));
            this.itemNames = new StringBuilder(bundle.getString("ItemName"));
            this.itemPrices = new StringBuilder(bundle.getString("ItemPrice"));
            // A new adapter over just this check gives onStop a host for CancelSplitTask.
            this.taskHost = new OpenCheckAdapter(this.context, this.fragmentManager, Collections.singletonList(this.checkEntity), new ArrayList<>(), null);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            InitiateSplitPaymentEntity initiateSplitPaymentEntity = (InitiateSplitPaymentEntity) this.splitEntities.get(0);
            this.itemDetails = (ArrayList) arguments.getSerializable("ItemDetails");
            this.subTotalText = arguments.getString("CheckSubTotal");
            this.checkTotal = arguments.getString("CheckTotal");
            this.initiatorKey = arguments.getString("InitiatorKey");
            this.shouldSubmit = arguments.getString("PaidPCount");
            this.personId = initiateSplitPaymentEntity.getPId();
            this.amountPaid = initiateSplitPaymentEntity.getAmtPaid();
            this.taxPaid = this.checkEntity.getTaxPaid();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the constructor's values are saved; everything else comes from the arguments, which
        // the framework keeps itself.
        outState.putString("OpenCheck", new Gson().toJson(this.checkEntity));
        outState.putString("SplitList", new Gson().toJson(this.splitEntities));
        outState.putString("ItemName", this.itemNames.toString());
        outState.putString("ItemPrice", this.itemPrices.toString());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.split_by_items, viewGroup, false);
        NestedListView nestedListView = inflate.findViewById(R.id.split_items_list);
        TextView tvSubTotal = inflate.findViewById(R.id.loginDialogDescription);
        TextView tvAmountPaid = inflate.findViewById(R.id.split_items_amount_paid);
        TextView tvGroupRemainingAmount = inflate.findViewById(R.id.split_amount_info);
        TextView tvCheckTotal = inflate.findViewById(R.id.split_items_check_total);
        TextView tvPersonsPaid = inflate.findViewById(R.id.split_items_persons_paid);
        TextView tvInitiatorInfo = inflate.findViewById(R.id.split_items_initiator_info);
        this.taxView = inflate.findViewById(R.id.split_items_tax);
        this.amountView = inflate.findViewById(R.id.split_items_amount);
        RelativeLayout relativeLayout = inflate.findViewById(R.id.split_items_pay_layout);
        final Button btnPayNow = inflate.findViewById(R.id.next_btn);
        Button btnPayGroupAmount = inflate.findViewById(R.id.split_items_pay_group);
        this.amountEdit = inflate.findViewById(R.id.split_items_amount_edit);
        this.chartView = inflate.findViewById(R.id.split_items_chart);
        // The check total is shown as given, without formatting.
        tvPersonsPaid.setText("$" + this.checkTotal);
        btnPayNow.setOnClickListener(new ButtonClickListener(this));
        btnPayGroupAmount.setOnClickListener(new ButtonClickListener(this));
        nestedListView.setAdapter(new SplitByItemsAdapter(getActivity(), this.itemDetails, this, relativeLayout));
        // The already-paid figure counts both the amount paid and the check's tax paid.
        this.num2Text = ("$" + String.format(Locale.getDefault(), "%.2f", new Object[]{Float.valueOf(roundToCents(this.amountPaid + Float.parseFloat(this.checkEntity.getTaxPaid())))})) + " Already Paid(" + this.shouldSubmit + "Members)";
        this.num2Percentage = this.amountPaid + Float.parseFloat(this.checkEntity.getTaxPaid());
        this.remainingAmount = Float.parseFloat(this.subTotalText);
        // The bridge is added and JavaScript enabled before the page loads, so the page's first
        // read finds them.
        this.chartView.addJavascriptInterface(new JsBridge(), "Android");
        this.chartView.getSettings().setJavaScriptEnabled(true);
        // remainingAmount carries the subtotal into subTotal here and is then set to what the
        // group still owes: check total "44.00", 10 paid and tax paid "1.00" leave 33.00.
        this.subTotal = this.remainingAmount;
        this.remainingAmount = Float.parseFloat(this.checkTotal) - (this.amountPaid + Float.parseFloat(this.checkEntity.getTaxPaid()));
        num3Text = "$" + String.format(Locale.getDefault(), "%.2f", Float.valueOf(roundToCents(this.remainingAmount))) + " Remaining Amount";
        this.num1Text = this.amountEdit.getText().toString() + " Amount I Am Paying";
        this.chartView.loadUrl("file:///android_asset/chart.html");
        // initiatorKey must be present in the arguments; any value other than "0" shows the
        // notice.
        if (!this.initiatorKey.equalsIgnoreCase("0")) {
            tvInitiatorInfo.setVisibility(View.VISIBLE);
            tvInitiatorInfo.setText(Html.fromHtml("One of your group members has chosen to <b>split the check by item.</b>"));
        }
        return inflate;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (AppUtils.debugMode) {
            Log.i("Split_Evenly_onPause", "Pause");
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (AppUtils.debugMode) {
            Log.i("Split_Evenly_onStop", "Stop");
        }
        // On by default, so each stop starts the adapter's CancelSplitTask for this group's id.
        if (this.reloadOnStop) {
            int goId = this.checkEntity.getGOId();
            OpenCheckAdapter openCheckAdapter = this.taskHost;
            openCheckAdapter.new CancelSplitTask(goId).execute(new Void[0]);
        }
    }

    // Values read by the chart page through the "Android" interface.
    public class JsBridge {

        @JavascriptInterface
        public String getNum1() {
            return num1Text;
        }

        @JavascriptInterface
        public float getNum1Percentage() {
            return num1Percentage;
        }

        @JavascriptInterface
        public String getNum2() {
            return num2Text;
        }

        @JavascriptInterface
        public float getNum2Percentage() {
            return num2Percentage;
        }

        @JavascriptInterface
        public String getNum3() {
            return num3Text;
        }

        @JavascriptInterface
        public float getNum3Percentage() {
            // Returns the current remaining amount rather than a separate chart value.
            return remainingAmount;
        }

        @JavascriptInterface
        public int numberofUsers() {
            // Fixed at three, the number of value pairs this bridge offers.
            return 3;
        }
    }
}
