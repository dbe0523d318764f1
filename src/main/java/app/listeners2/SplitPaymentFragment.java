/*
 * Lets one member of a group check choose how much of the check subtotal to pay, either by
 * dragging a percentage seek bar or by typing in the amount field, and shows the split in a
 * WebView chart. The constructor or the saved state supplies the check, the split list and the
 * item strings. onCreate reads the arguments bundle, and onCreateView works out the already-paid
 * and remaining figures and loads the chart page, which reads its labels and values back through
 * the JavaScript bridge. Each seek bar drag recomputes the pre-tax amount, the matching tax share
 * through updateTaxAndTotal and the remaining amount, then reloads the chart.
 * FinalizeSplitPaymentTask posts the chosen amount and, depending on the result code, clears
 * releaseOnStop and moves to another screen; while the flag is still true, onStop asks the host
 * adapter to cancel the split.
 */
package app.listeners2;

import app.ui.LoadingDialog;

import app.menu2.UiUtils;


import android.content.Context;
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
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.InitiateSplitPaymentEntity;
import com.quarinix.android.bjsentities.OpenCheckEntity;
import com.quarinix.android.bjsrestaurant.PaymentTabsFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;
import com.quarinix.android.utils.MobilePaySeekbar;
import com.quarinix.android.utils.PreferenceStore;

import app.menu2.OpenCheckAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields are public and shared with the inner listener and task classes and with the static
 * updateTaxAndTotal, which reads and writes them directly on the instance it is given.
 */
public class SplitPaymentFragment extends Fragment {
    public Context context;
    public final Logger logger = Logger.getLogger(SplitPaymentFragment.class.getName());
    /**
     * progressPercent is the seek bar position from 0 to 100. maxPayable is the pre-tax ceiling
     * for this participant. payingAmount first holds the pre-tax amount and then the amount
     * including tax used for the chart slice. payAmount is what the finalize request sends as
     * PayAmt.
     */
    public float progressPercent, maxPayable, payAmount, payingAmount, totalPaid, amountPaid; // totalPaid is shown in the chart
    /**
     * The totals and taxPaid are kept as decimal strings and parsed with Float.parseFloat each
     * time they are used, so a null or non-numeric value throws at that point.
     */
    public  String checkTotal,checkSubTotal,taxPaid, initiatorKey ;

    public  int participantId;
    public TextView myTaxView,totalView,tipLabel;
    public FragmentManager fragmentManager;
    /**
     * youPay is payingAmount plus myTax, as set by updateTaxAndTotal. remainingAmount is the
     * chart's third slice and is also passed on to the group check screen.
     */
    public float  amountPaying,myTax,youPay,remainingAmount;
    public EditText amountInput;
    public MobilePaySeekbar tipSeekBar;
    /**
     * Cleared only when the finalize result code is 1, -1 or an unlisted code. It stays true after
     * a -3 code or a failed request, so the split is then cancelled when the fragment stops.
     */
    public  boolean  releaseOnStop = true;
    public ArrayList itemDetails;
    public  String alreadyPaidLabel,remainingLabel,payingLabel,paidParticipantCount;
    public  WebView chartView;
    public OpenCheckAdapter taskHost;
    public StringBuilder itemPrices;
    public StringBuilder itemNames;
    public OpenCheckEntity checkEntity ;
    /**
     * A raw List whose first element is cast to InitiateSplitPaymentEntity for the participant id
     * and the amount paid; an empty list makes get(0) throw.
     */
    public List splitEntities;
    /**
     * A snapshot of the already-paid sum taken in onCreateView. Each seek bar update subtracts it
     * when recomputing the remaining amount, while payingAmount and remainingAmount change around
     * it.
     */
    public  float paidBaseAmount;

    /**
     * Stores the given references as they are. onSaveInstanceState serialises the check, the split
     * list and the item strings so the no-argument constructor path can rebuild them.
     */
    public SplitPaymentFragment(final Context context, OpenCheckEntity checkEntity, List<InitiateSplitPaymentEntity> split, StringBuilder itemNames, StringBuilder itemPrices, OpenCheckAdapter taskHost) {
        this.context = context;
        this.itemNames = itemNames;
        this.itemPrices = itemPrices;
        this.taskHost = taskHost;
        this.checkEntity = checkEntity;
        this.splitEntities = split;
    }

    /**
     * The system rebuilds the screen through this one when the activity is recreated; onCreate
     * then restores what the other constructor was given from the saved state.
     */
    public SplitPaymentFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reassigned from the host activity so that context is set whichever constructor was used.
        context = getActivity();
        // The check and the split list come back from Gson JSON, and Arrays.asList gives a
        // fixed-size list. The adapter is not part of the saved state, so a new OpenCheckAdapter
        // is built around the single restored check to serve as taskHost for onStop.
        if (savedInstanceState != null) {
            checkEntity = new Gson().fromJson(savedInstanceState.getString("OpenCheck"), OpenCheckEntity.class);
            splitEntities = Arrays.asList(new Gson().fromJson(savedInstanceState.getString("SplitList"), InitiateSplitPaymentEntity[].class));
            itemNames = new StringBuilder(savedInstanceState.getString("ItemName"));
            itemPrices = new StringBuilder(savedInstanceState.getString("ItemPrice"));
            taskHost = new OpenCheckAdapter(context, getParentFragmentManager(), Collections.singletonList(checkEntity), new ArrayList<>(), null);
        }
        final Bundle data = this.getArguments();
        // onCreateView parses initiatorKey, checkTotal, checkSubTotal and taxPaid without checks,
        // so the fragment needs these arguments before its view is created.
        if (data != null) {
            InitiateSplitPaymentEntity ent = (InitiateSplitPaymentEntity) splitEntities.get(0);
            initiatorKey = data.getString("InitiatorKey");
            checkSubTotal = data.getString("CheckSubTotal");
            checkTotal = data.getString("CheckTotal");
            paidParticipantCount = data.getString("PaidPCount");
            // This is the first split entry's paid amount only; onCreateView recomputes it with
            // taxPaid added.
            amountPaid= ent.getAmtPaid();
            taxPaid =  checkEntity.getTaxPaid();
            participantId= ent.getPId();
            itemDetails = (ArrayList) data.getSerializable("ItemDetails");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("OpenCheck", new Gson().toJson(checkEntity));
        outState.putString("SplitList", new Gson().toJson(splitEntities));
        outState.putString("ItemName", itemNames.toString());
        outState.putString("ItemPrice", itemPrices.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        final String deviceModel = AppUtilsHelper.getDeviceModel();
        // One specific device model gets the scrolled variant of the layout; all others get the
        // default one.
        if (!TextUtils.isEmpty(deviceModel) && deviceModel.equalsIgnoreCase("HTC Desire 620G dual sim")) {
            view = inflater.inflate(R.layout.bjs_split_check_scrollable_fragment_scrolled, container, false);
        } else {
            view = inflater.inflate(R.layout.bjs_split_check_scrollable_fragment, container, false);
        }
        // Kept for the transactions made later in navigateToGroupCheck and in the finalize task's
        // fallback branch.
        fragmentManager = this.getFragmentManager();
        final TextView headerLabel = view.findViewById(R.id.textview1);
        TextView bodyView = view.findViewById(R.id.textview);
        final TextView checktotal = view.findViewById(R.id.split_check_total);
        final TextView checksubtotal = view.findViewById(R.id.check_sub_total);
        TextView amountPaid = view.findViewById(R.id.amt_paid);
        myTaxView = view.findViewById(R.id.estimated_tax_view);
        totalView = view.findViewById(R.id.total_view);
        tipLabel = view.findViewById(R.id.tip_label_txt);
        amountInput = view.findViewById(R.id.amountInput);
        amountInput.addTextChangedListener(new AmountTextWatcher());
        // The field cannot take focus, so its text changes through setText from the seek bar
        // listener; AmountTextWatcher still runs on those changes.
        amountInput.setFocusableInTouchMode(false);
        amountInput.setFocusable(false);
        Button nextBtn = view.findViewById(R.id.next_btn);
        final Button prevBtn = view.findViewById(R.id.prev_btn);
        nextBtn.setOnClickListener(new SplitButtonListener(this));
        prevBtn.setOnClickListener(new SplitButtonListener(this));
        tipSeekBar = view.findViewById(R.id.seekBar);
        tipSeekBar.setOnSeekBarChangeListener(new TipSeekBarListener());
        tipSeekBar.setMax(100);
        chartView = view.findViewById(R.id.chart);
        // The chart page reaches the bridge under the name "Android". It is added before loadUrl
        // so the page can see it when it first loads.
        chartView.addJavascriptInterface(new ChartJsBridge(), "Android");
        chartView.getSettings().setJavaScriptEnabled(true);
        bodyView.setText("$" + checkTotal);

        // Any key other than "0" shows the header explaining that another member split the check
        // by a percentage.
        if (!(initiatorKey.equalsIgnoreCase("0"))) {
            headerLabel.setVisibility(View.VISIBLE);
            headerLabel.setText(Html.fromHtml("<p>One of your group members has chosen to <b>split the check by a percentage</b> that they have selected.</p>"));
        }

        // Already paid includes the tax paid so far.
        this.amountPaid= ((InitiateSplitPaymentEntity) splitEntities.get(0)).getAmtPaid() + Float.parseFloat(taxPaid);
        // Example: a first entry amount paid of 20 and taxPaid "1.60" give 21.6 and the label
        // "$21.60 Already Paid (2Members)", with no space before Members.
        alreadyPaidLabel = "$"+ String.format(Locale.getDefault(),"%.2f", roundToCents(this.amountPaid)) + " Already Paid (" + paidParticipantCount + "Members)";

        // Start the paying amount and the remaining amount at 0 for the first chart load.
        payingAmount = 0;
        // totalPaid and paidBaseAmount both start at the already-paid sum. The seek bar listener
        // leaves them unchanged and derives the remaining amount from paidBaseAmount.
        totalPaid = this.amountPaid;
        remainingAmount = 0;
        paidBaseAmount = totalPaid;

        // Get the amount from the EditText box.
        // For ex $22.5, using replace, removing the $ and trim the spaces to get the exact amount paying
        payingLabel = amountInput.getText().toString();
        String inputVal = payingLabel.replace("$", "");
        String editTextInputCheckValue1 = inputVal.trim();
        // The pre-tax ceiling is the subtotal minus what the check already has paid. For example,
        // a subtotal of "50.00" and a check amount paid of 20 give 30.
        maxPayable =  Float.parseFloat(checkSubTotal) - checkEntity.getAmtPaid();
        // Uses checkTotal, so the remaining amount includes tax. For example, a total of "54.00"
        // minus 21.6 gives "$32.40 Remaining Amount".
        remainingAmount = Float.parseFloat(checkTotal) - this.amountPaid;
        remainingLabel = "$" + String.format(Locale.getDefault(),"%.2f", roundToCents(remainingAmount)) + " Remaining Amount";
        // Initial label read by the chart through the JS bridge.
        payingLabel = "$" + editTextInputCheckValue1 + " Amount I Am Paying";

        // The first load shows a zero paying slice, because payingAmount is 0 and the amount field
        // has not been set yet.
        chartView.loadUrl("file:///android_asset/chart.html");
        tipSeekBar.setOnTouchListener(new TouchDispatcher(1));
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Release the split unless the finalize task already handled it.
        if (releaseOnStop) {
            OpenCheckAdapter parentTask = this.taskHost;
            // The cancel is run as the host adapter's inner task, keyed by the check's group id.
            parentTask.new CancelSplitTask(checkEntity.getGOId()).execute(new Void[0]);
        }
    }

    public class ChartJsBridge {
        public ChartJsBridge() {

        }

        @JavascriptInterface
        public int numberofUsers() {
            // Three slices, matching the three label and value pairs below: paying, already paid
            // and remaining.
            return 3;
        }

        @JavascriptInterface
        public String getNum1() {
            return payingLabel;
        }

        @JavascriptInterface
        public String getNum2() {
            return alreadyPaidLabel;
        }

        @JavascriptInterface
        public String getNum3() {
            return remainingLabel;
        }

        /**
         * Despite the names, these three return dollar amounts taken from the same fields that the
         * labels describe.
         */
        @JavascriptInterface
        public float getNum1Percentage() {
            return payingAmount;
        }

        @JavascriptInterface
        public float getNum2Percentage() {
            return totalPaid;
        }

        @JavascriptInterface
        public float  getNum3Percentage() {
            return remainingAmount;
        }
    }
    /**
     * Keeps a leading "$" and at most two decimals in the amount field, and mirrors the amount as
     * a percentage of the subtotal on the seek bar and the label.
     */
    public class AmountTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * The setText calls below re-enter this method. The nested call finds text that starts
         * with "$" and has two or fewer decimals, so it makes no further rewrite.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            // Limit the typed amount to two decimal places.
            String inputAmount = amountInput.getText().toString().trim();

            if(inputAmount.startsWith(".")) {
                String beforePlaceString = inputAmount.substring(inputAmount.indexOf(".") + 1); // e.g. for 30.00033 the value after "." is 00033
                if (beforePlaceString.length() > 2) {
                    CharSequence amountPayingSeq = beforePlaceString.subSequence(0, 2);
                    amountPaying = Float.parseFloat(inputAmount.replace(beforePlaceString, amountPayingSeq).substring(1));
                    inputAmount = "$" + amountPaying;
                    amountInput.setText(inputAmount);
                    amountInput.setSelection(inputAmount.length());
                }
            }
            else if(inputAmount.contains(".")) {
                // Example: "$30.00033" has "00033" after the point, which is cut to "00", giving
                // "$30.00". Dropping the first character and parsing gives 30.0, so the field
                // becomes "$30.0".
                String beforePlaceString = inputAmount.substring(inputAmount.indexOf(".") + 1); // e.g. for 30.00033 the value after "." is 00033
                if (beforePlaceString.length() > 2) {
                    CharSequence amountPayingSeq = beforePlaceString.subSequence(0, 2);
                    amountPaying = Float.parseFloat(inputAmount.replace(beforePlaceString, amountPayingSeq).substring(1));
                    inputAmount = "$" + amountPaying;
                    amountInput.setText(inputAmount);
                    amountInput.setSelection(inputAmount.length());
                }
            }

            // Example with a subtotal of 50: "$12.50" gives 12.5, which is 25%, so the label shows
            // "25%" and the bar moves to 25. That setProgress reaches onProgressChanged with
            // fromUser false, which only updates progressPercent and amountPaying.
            if(inputAmount.startsWith("$")) {
                // strip the leading $
                String amountPayingnew = inputAmount.substring(1);
                // only the $ is left, so the amount is 0
                if (amountPayingnew.equalsIgnoreCase("")) {
                    amountPaying = Float.parseFloat("0.0");
                    // Only the zero case adds " Tip" to the label; the other branches show just
                    // the percentage.
                    tipLabel.setText(0 + "%" + " Tip");
                    tipSeekBar.setProgress(Integer.parseInt("0"));
                } else if (amountPayingnew.startsWith(".")) {
                    // e.g. $.90 is read as 0.90
                    amountPaying = Float.parseFloat("0" + amountPayingnew);
                    float percent = Float.parseFloat("0" + amountPayingnew) / Float.parseFloat(checkSubTotal) * 100;
                    tipLabel.setText(Math.round(percent) + "%");
                    // The cast truncates while the label rounds, so 24.8% shows "25%" but sets the
                    // bar to 24.
                    tipSeekBar.setProgress((int) percent);
                } else {
                    amountPaying = Float.parseFloat(amountPayingnew);
                    float percent = (amountPaying / Float.parseFloat(checkSubTotal)) * 100;
                    tipLabel.setText(Math.round(percent) + "%");
                    tipSeekBar.setProgress(Math.round(percent));
                }
            } else {
                // Any text that does not start with "$" is replaced by a bare "$" with the caret
                // after it. The nested watcher call then takes the empty branch and sets the
                // amount to 0.
                amountInput.setText("$");
                amountInput.setSelection(1);
            }
        }
    }

    public class TipSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * The last position whose amount fitted under maxPayable. An over-limit drag snaps the bar
         * back to it.
         */
        public float lastDraggedProgress;
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            progressPercent = progress;

             if(AppUtils.isDebugLoggingEnabled) {
                Log.i("progressChanged", progressPercent + "Checksubtotal>>" + checkSubTotal);
            }

            // Amount paying is the chosen percentage of the check sub total.
            amountPaying = Float.parseFloat(checkSubTotal) / 100 * progressPercent;
            if(AppUtils.isDebugLoggingEnabled) {
                Log.i("temp", maxPayable + " Amountpaying->" + amountPaying);
            }
            // The amount is rounded to cents before it is compared with maxPayable, so float
            // digits past two decimals do not decide whether it fits.
            float temp = Float.parseFloat(String.format(Locale.US, "%.2f", roundToCents(amountPaying)));

            // Calls to setProgress from code, such as those from the watcher and the snap-back
            // below, arrive with fromUser false and skip all of this recomputation.
            if (fromUser) {
                // The amount may not exceed the part of the sub total that is still unpaid.
                if(temp <= maxPayable) {
                    lastDraggedProgress = progressPercent;
                    if(AppUtils.isDebugLoggingEnabled) {
                    Log.i("lastdragged", "" + lastDraggedProgress);
                    }
                    tipSeekBar.setProgress((int) progressPercent);
                    tipLabel.setText(Math.round(progressPercent) + "%");
                    // Writing the field also runs AmountTextWatcher, which sets the bar and the
                    // label again from the formatted amount.
                    UiUtils.setFormattedText(Locale.US, "%.2f", new Object[]{roundToCents(amountPaying)}, "$", amountInput);
                    payingLabel = amountInput.getText().toString();
                    String inputVal = payingLabel.replace("$", "");
                    String editTextInputCheckValue1 = inputVal.trim();
                    // payingAmount must hold the pre-tax amount while updateTaxAndTotal runs. It
                    // is then replaced by the rounded total including tax, which is also what
                    // payAmount sends.
                    payingAmount = Float.parseFloat(editTextInputCheckValue1);
                    updateTaxAndTotal(SplitPaymentFragment.this);
                    payingAmount = roundToCents(youPay);
                    payAmount = payingAmount;
                    // Parses the "You pay" total back out of totalView, which is written with
                    // Locale.US so the point parses. Example: 54 - 21.6 - 16.2 leaves 16.2.
                    remainingAmount = Float.parseFloat(checkTotal) -
                        paidBaseAmount - Float.parseFloat(totalView.getText().toString().replace("$",""));
                    remainingLabel = "$" + String.format(Locale.getDefault(), "%.2f", roundToCents(remainingAmount)) + " Remaining Amount";
                    payingLabel = totalView.getText().toString() + " Amount I Am Paying";

                    if(AppUtils.isDebugLoggingEnabled) {
                        Log.i("webview", "Iam paying->" + payingAmount + "Remaining->" + remainingAmount);
                    }

                    // reload the chart so it reads the new values through the JS bridge.
                    SplitPaymentFragment.this.chartView.loadUrl("file:///android_asset/chart.html");
                }
                else {
                    // Over the limit: the field is capped at maxPayable, the remaining amount is
                    // shown as 0, and the bar then returns to the last accepted position.
                    UiUtils.setFormattedText(Locale.US, "%.2f", new Object[]{roundToCents(maxPayable)}, "$", amountInput);
                    payingLabel = amountInput.getText().toString();
                    String inputVal = payingLabel.replace("$", "");
                    String editTextInputCheckValue1 = inputVal.trim();
                    payingAmount = Float.parseFloat(editTextInputCheckValue1);
                    updateTaxAndTotal(SplitPaymentFragment.this);
                    payingAmount = roundToCents(youPay);

                    payAmount = payingAmount;
                    remainingAmount = 0;
                    remainingLabel = "$" + String.format(Locale.getDefault(), "%.2f", roundToCents(remainingAmount)) + " Remaining Amount";
                    payingLabel = totalView.getText().toString() + " Amount I Am Paying";

                    if(AppUtils.isDebugLoggingEnabled) {
                        Log.i("webview", "Iam paying->" + payingAmount + "Remaining->" + remainingAmount);
                    }
                    SplitPaymentFragment.this.chartView.loadUrl("file:///android_asset/chart.html");
                    if(AppUtils.isDebugLoggingEnabled) {
                        Log.i("webview", "Iam paying->" + amountPaying + "Remaining->" + maxPayable);
                        Log.i("after rounding", ">>>" + temp);
                    }
                    tipSeekBar.setProgress((int) lastDraggedProgress);
                }
            }
            //cursor at the end.
            amountInput.setSelection(amountInput.getText().toString().length());

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
    /**
     * Gives the participant a share of the check tax in proportion to payingAmount over the
     * subtotal. For example, paying 15 of 50 is 0.3, so a tax of "4.00" gives 1.20. If the tax
     * still unpaid after that share rounds to 0.01 either way, the share becomes all the unpaid
     * tax, so no single cent is left over. youPay is then 15 + 1.20 = 16.20.
     */
    public static void updateTaxAndTotal(SplitPaymentFragment fragment) {
        float payingPerc =   (fragment.payingAmount ) / Float.parseFloat(fragment.checkSubTotal);
        OpenCheckEntity checkEntity = fragment.checkEntity;

        fragment.myTax  = payingPerc  * Float.parseFloat(checkEntity.getCheckTax());
        fragment.myTax = Float.parseFloat(String.format(Locale.US,"%.2f", roundToCents(fragment.myTax)));

        float remainingTax = Float.parseFloat(checkEntity.getCheckTax()) - Float.parseFloat(checkEntity.getTaxPaid())- fragment.myTax;
        if (Math.abs(Float.parseFloat(String.format(Locale.US,"%.2f", roundToCents(remainingTax)))) == 0.01f) {
             fragment.myTax= Float.parseFloat(checkEntity.getCheckTax()) - Float.parseFloat(checkEntity.getTaxPaid());
        }
        // Then we need to update the total based on what we are paying and calculated taxes...
        fragment.youPay = fragment.payingAmount + fragment.myTax ;
        // The tax view uses the default locale, but the total view uses Locale.US because its text
        // is parsed again with Float.parseFloat.
        UiUtils.setFormattedText(Locale.getDefault(), "%.2f", new Object[]{roundToCents(fragment.myTax)}, "$", fragment.myTaxView);
        UiUtils.setFormattedText(Locale.US, "%.2f", new Object[]{roundToCents(fragment.youPay)}, "$", fragment.totalView);
    }

    /**
     * Going through Float.toString gives BigDecimal the short decimal form, so 2.675f becomes
     * "2.675" and rounds half-up to 2.68 instead of following its binary expansion. The result is
     * again a float, so it may not be exact.
     */
    public static float roundToCents(float x) {
        return new BigDecimal(Float.toString(x)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Shows a loading dialog, posts the chosen amount and percentage on a worker thread, then on
     * the UI thread acts on the server's status and result code.
     */
    public class FinalizeSplitPaymentTask extends AsyncTask<Void, Void, String> {
        public LoadingDialog progressDialog;
        public final Context context;
        public String resultMessage;
        /**
         * doInBackground sets this field and also returns it. onPostExecute checks the field for
         * the two marker values and parses its parameter, and both hold the same string.
         */
        public String result = "";


        public FinalizeSplitPaymentTask(Context activity) {
            this.context = activity;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            this.progressDialog = LoadingDialog.obtain(this.context);
            this.progressDialog.setMessage("Please wait...Checking for Finalize Participant Split Payment");
            this.progressDialog.show();
        }

        // automatically done on worker thread (separate from UI thread)
        @Override
        public String doInBackground(final Void... args) {
            try {
            final JSONObject requestJson = new JSONObject();
            requestJson.accumulate("GOId", checkEntity.getGOId());
            requestJson.accumulate("CustomerId", PreferenceStore.getMemoryPrefsForBeerClub(context).getString("customerid", null));
            // PayAmt is payAmount, which the seek bar listener sets to the total including tax;
            // PayPerc is the last seek bar position.
            requestJson.accumulate("PayAmt", payAmount);
            requestJson.accumulate("PayPerc", progressPercent);
            requestJson.accumulate("ItemList", "");
            final String requestData = requestJson.toString().trim();

            final BjsPOSTRequest postRequest = new BjsPOSTRequest();
            postRequest.setRequestUrl("https://services1.diner.example/Service/MobilePay.svc/FinalizeParticipantSplitPayment");
            postRequest.setHeadersRequired(true);
            postRequest.setLoginOrRegToBePerformed(false);
            postRequest.setRequestJson(requestData);

            final BjsHttpResponse response = BjsHTTPClient.doPost(
                    getActivity(), postRequest);
            // A 200 response saves its headers and keeps the body, and a 401 gives the marker
            // "-903". Any other status leaves the result empty.
            if (response.getStatusCode() == 200) {
                AppUtilsHelper.saveResponseHeaders(
                        getActivity(), response.getHeaders());
                result = response.getResponseJson();
            } else if (response.getStatusCode() == 401) {
                result = "-903"; //auth failure
            }
        } catch (final SSLPeerUnverifiedException se) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", se);
            result = "INTERNET_UNAVAILABILITY_EXCEPTION";
        } catch (final Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

            return result;
        }

        @Override
        public void onPostExecute(final String result) {
            super.onPostExecute(result);

            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }

            if (!TextUtils.isEmpty(this.result) && this.result.equalsIgnoreCase("-903")) {
                AppUtils.helper.handleUnauthorized(SplitPaymentFragment.this.context);
            } else if (!TextUtils.isEmpty(this.result) &&
                    this.result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
                AppUtilsHelper.showLoginScreen(getActivity());
            } else {
                try {
                    // An empty result shows the toast; the JSONObject parse that follows then
                    // throws and the catch below logs it, so no other branch runs.
                    if (result.equalsIgnoreCase("")) {
                        Toast.makeText(context, "We're sorry." +
                                "We encountered an error contacting our server to process your payment." +
                                "Please try again.", Toast.LENGTH_LONG).show();
                    }
                    final JSONObject json = new JSONObject(result);
                    final JSONObject finalizeItem = json
                            .getJSONObject("FinalizeParticipantSplitPaymentResult");

                    // Data[] item array

                    if (finalizeItem.getString("Status").equalsIgnoreCase("1")) {
                        final JSONArray dataArray = finalizeItem
                                .getJSONArray("Data");
                        final JSONObject data = dataArray.getJSONObject(0);
                        final String resultcode = data.getString("ResultCode");
                        resultMessage = data.getString("ResultMessage");
                        final String PAmt = data.getString("PAmt");
                        final String PTax= data.getString("PTax");


                        // On code 1 the server's PAmt and PTax replace the local amounts, so the
                        // group check screen gets the server's figures. Code -1 either runs
                        // SplitPaymentTask again or shows the login screen. Code -3 shows the
                        // server message and leaves releaseOnStop set. Any other code returns to
                        // the payment tabs.
                        if (Integer.parseInt(resultcode) == 1) {
                            releaseOnStop = false;
                            payAmount = Float.parseFloat(PAmt);
                            myTax = Float.parseFloat(PTax);
                            youPay = payAmount + myTax;
                            navigateToGroupCheck();
                        } else if (Integer.parseInt(resultcode) == -1) {
                            releaseOnStop = false;
                            if (AppUtilsHelper.shouldRetryLogin(context)) {
                                new SplitPaymentTask(SplitPaymentFragment.this).execute(new Void[0]);
                            } else {
                                AppUtilsHelper.showLoginScreen(context);
                            }
                        } else if (Integer.parseInt(resultcode) == -3) {
                            // requireNonNull throws if the fragment is no longer attached to an
                            // activity.
                            AppUtils.currentActivity = Objects.requireNonNull(getActivity());
                            AppUtilsHelper.showErrorMessage(resultMessage + ".");
                        } else {
                            releaseOnStop = false;
                            final PaymentTabsFragment fragment = new PaymentTabsFragment();
                            final FragmentManager fragmentManager = SplitPaymentFragment.this.fragmentManager;
                            final FragmentTransaction ft = fragmentManager.beginTransaction();
                            ft.replace(R.id.main_fragment,fragment,"menuitemsfragment");
                            ft.addToBackStack(null);
                            ft.commit();
                        }
                    } else {
                        AppUtils.currentActivity = Objects.requireNonNull(getActivity());
                        AppUtilsHelper.showErrorMessage("We're sorry. We encountered an error contacting our server to process your payment. Please try again.");
                    }
                } catch (final Exception e) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
            }
        }
    }

    /**
     * Bundles the check, payment, tax and card fields for PayNowGroupCheck and replaces the main
     * container with it, adding the change to the back stack. YouPay and OrderAmount are passed as
     * strings, while MyTax and RemainingAmount are passed as floats.
     */
    public void navigateToGroupCheck() {
        final com.quarinix.android.splitpayment.PayNowGroupCheck groupCheckFragment = new com.quarinix.android.splitpayment.PayNowGroupCheck();
        final Bundle data = new Bundle();
        data.putString("GroupName", checkEntity.getGOName());
        data.putString("GroupOwner", checkEntity.getGOOwnerName());
        data.putString("YouPay", String.valueOf(youPay) );
        data.putInt("GoId", checkEntity.getGOId());
        data.putInt("PId", participantId);
        data.putString("addressWithstate", checkEntity.getAddressWithState());
        data.putString("siteID", checkEntity.getSiteId());
        data.putString("checkDate", checkEntity.getCheckDate());
        data.putString("transDate", checkEntity.getTransDate());
        data.putString("CheckNumber", checkEntity.getCheckNumber());
        data.putString("itemName",itemNames.toString());
        data.putString("itemPrice", itemPrices.toString());
        data.putString("TipPer", checkEntity.getTipPerc());
        data.putString("TipPerList", checkEntity.getTipPercList());
        data.putFloat("MyTax", myTax);
        data.putString("checkSubTotal", checkEntity.getCheckSubTotal());
        data.putFloat("checkTax",Float.parseFloat(checkEntity.getCheckTax()));
        data.putString("OrderAmount", String.valueOf(payAmount));
        data.putFloat("RemainingAmount", remainingAmount);
        data.putString("DiscountAmt", checkEntity.getDiscountAmt());
        data.putString("CCNumber", checkEntity.getCCNumber());
        data.putString("CCMonth", checkEntity.getCCMonth());
        data.putString("CCYear", checkEntity.getCCYear());
        data.putString("CCCVV", checkEntity.getCCCVV());
        data.putString("CvvZipCode", checkEntity.getCvvZipCode());
        data.putString("SiteName", checkEntity.getSiteName());
        data.putString("CvvRequired", checkEntity.getCVVRequired());
        data.putString("ZipRequired", checkEntity.getZipRequired());
        data.putString("PayPalFP", checkEntity.getPayPalFP());
        data.putString("AcceptPayPal", checkEntity.getAcceptPayPal());
        data.putString("BJsPrivacyPolicy", checkEntity.getBJsPrivacyPolicyURL());
        data.putString("BJsUserAgreement", checkEntity.getBJsUserAgreementURL());
        data.putString("BJsPPClientId", checkEntity.getBJsPPClientId());
        data.putString("AcceptGooglePay", checkEntity.getAcceptGooglePay());
        data.putSerializable("ItemDetails",itemDetails);

        groupCheckFragment.setArguments(data);
        // Uses the manager stored in onCreateView, so the view must have been created before this
        // runs.
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_fragment, groupCheckFragment, "PayNowGroupCheck");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }
}
