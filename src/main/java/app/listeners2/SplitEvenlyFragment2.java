/*
 * Shows the screen where a group member enters a dollar amount toward a shared open check, feeds a
 * WebView chart three labelled values, and hands the chosen figures to the pay-now screen. Data
 * comes in through the five-argument constructor and the arguments bundle. When the system
 * rebuilds the fragment, the data is restored from saved state as Gson JSON, and onCreateView
 * turns it into the strings and amounts that ChartBridge serves. recalculateSplit derives the
 * member's tax share, total and orderAmount from the typed amount. showPayNowGroupCheck copies
 * those into a PayNowGroupCheck fragment, and onStop starts the adapter's CancelSplitTask while
 * shouldSubmitOnStop is true.
 */
package app.listeners2;

import app.listeners.MultiTextWatcher;
import app.menu2.OpenCheckAdapter;

import com.google.gson.Gson;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AppUtilsHelper;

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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.bjsentities.InitiateSplitPaymentEntity;
import com.quarinix.android.bjsentities.OpenCheckEntity;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

public class SplitEvenlyFragment2 extends Fragment {
	public WebView chart;
	public OpenCheckEntity checkEntity;
	public float subTotal;
	public String checkTotal;
	public String taxPaid;
	public float orderAmount;
	public float tax;
	public float total;
	public FragmentActivity activity;
	public FragmentManager fm;
	/**
	 * Taken from the "ItemDetails" argument and passed on unchanged under the same key to the
	 * pay-now screen.
	 */
	public ArrayList itemDetails;
	public String initiatorKey;
	public float amountPaid;
	public String paidCount;
	public String checkSubTotal;
	public float remainingAmount;
	public String alreadyPaidText;
	public String payingText;
	public String remainingText;
	public float yourPercentage;
	public float alreadyPaidAmount;
	public int pId;
	public float remainingRounded;
	/**
	 * Set by recalculateSplit from the amount field; showPayNowGroupCheck sends it as "YouPay".
	 */
	public float enteredAmount;
	public StringBuilder itemNames;
	public StringBuilder itemPrices;
	/**
	 * The starting value written into the amount field when the view is created.
	 */
	public Float displayAmount = 0f;
	public OpenCheckAdapter summaryLoader;
	public EditText amountInput;
	public List splitEntities;
	public Float checkTotal2;
	public final Logger log = Logger.getLogger(SplitEvenlyFragment2.class
			.getName());
	public String extraText;
	/**
	 * While true, every onStop, including the app going to the background, starts CancelSplitTask
	 * for this check.
	 */
	public boolean shouldSubmitOnStop = true;

	public SplitEvenlyFragment2(OpenCheckEntity entity, List<InitiateSplitPaymentEntity> splitEntities,
			StringBuilder sbItemName, StringBuilder sbItemPrice,
			OpenCheckAdapter loader) {
		this.checkEntity = entity;
		// The builders are kept as given; their text is read later by showPayNowGroupCheck and
		// onSaveInstanceState.
		this.itemNames = sbItemName;
		this.itemPrices = sbItemPrice;
		this.summaryLoader = loader;
		this.splitEntities = splitEntities;
	}

	/**
	 * The system rebuilds the screen through this one when the activity is recreated; onCreate
	 * then restores what the other constructor was given from the saved state.
	 */
	public SplitEvenlyFragment2() {
	}

	/**
	 * Opens the pay-now screen for the group check with the current split values.
	 */
	public static void showPayNowGroupCheck(SplitEvenlyFragment2 fragment) {
		Fragment payNowFragment = new com.quarinix.android.splitpayment.PayNowGroupCheck();
		Bundle bundle = new Bundle();
		bundle.putFloat("MyTax", fragment.tax);
		bundle.putFloat("Total", fragment.total);
		bundle.putFloat("RemainingAmount", fragment.remainingAmount);
		OpenCheckEntity entity = fragment.checkEntity;
		bundle.putString("GroupName", entity.getGOName());
		bundle.putString("GroupOwner", entity.getGOOwnerName());
		bundle.putInt("GoId", entity.getGOId());
		bundle.putInt("PId", fragment.pId);
		bundle.putString("OrderAmount", String.valueOf(fragment.orderAmount));
		bundle.putString("YouPay", String.valueOf(fragment.enteredAmount));
		bundle.putString("addressWithstate", entity.getAddressWithState());
		bundle.putString("siteID", entity.getSiteId());
		bundle.putString("checkDate", entity.getCheckDate());
		bundle.putString("transDate", entity.getTransDate());
		bundle.putString("TipPer", entity.getTipPerc());
		bundle.putString("TipPerList", entity.getTipPercList());
		bundle.putString("CheckNumber", entity.getCheckNumber());
		bundle.putString("itemName", fragment.itemNames.toString());
		bundle.putString("itemPrice", fragment.itemPrices.toString());
		bundle.putString("checkSubTotal", entity.getCheckSubTotal());
		bundle.putFloat("checkTax", Float.parseFloat(entity.getCheckTax()));
		bundle.putString("DiscountAmt", entity.getDiscountAmt());
		bundle.putString("CCNumber", entity.getCCNumber());
		bundle.putString("CCMonth", entity.getCCMonth());
		bundle.putString("CCYear", entity.getCCYear());
		bundle.putString("CCCVV", entity.getCCCVV());
		bundle.putString("CvvZipCode", entity.getCvvZipCode());
		bundle.putString("SiteName", entity.getSiteName());
		bundle.putString("CvvRequired", entity.getCVVRequired());
		bundle.putString("ZipRequired", entity.getZipRequired());
		bundle.putString("PayPalFP", entity.getPayPalFP());
		bundle.putString("AcceptPayPal", entity.getAcceptPayPal());
		bundle.putString("BJsPrivacyPolicy", entity.getBJsPrivacyPolicyURL());
		bundle.putString("BJsUserAgreement", entity.getBJsUserAgreementURL());
		bundle.putString("BJsPPClientId", entity.getBJsPPClientId());
		bundle.putString("PaymentMessage", entity.getPaymentMessage());
		bundle.putString("AcceptGooglePay", entity.getAcceptGooglePay());
		bundle.putSerializable("ItemDetails", fragment.itemDetails);
		payNowFragment.setArguments(bundle);
		FragmentTransaction transaction = fragment.fm.beginTransaction();
		transaction.replace(R.id.contentContainer, payNowFragment, "PayNowGroupCheck");
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		fm = getFragmentManager();
		// Restoring comes before the arguments block because that block reads splitEntities.get(0)
		// and checkEntity, which are null after a system rebuild until restored here.
		if (savedInstanceState != null) {
			checkEntity = new Gson().fromJson(savedInstanceState.getString("OpenCheck"), OpenCheckEntity.class);
			splitEntities = Arrays.asList(new Gson().fromJson(savedInstanceState.getString("SplitList"), InitiateSplitPaymentEntity[].class));
			itemNames = new StringBuilder(savedInstanceState.getString("ItemName"));
			itemPrices = new StringBuilder(savedInstanceState.getString("ItemPrice"));
			// The adapter is rebuilt around a one-element list holding the restored check, so
			// onStop still has something to start CancelSplitTask on.
			summaryLoader = new OpenCheckAdapter(activity, fm, Collections.singletonList(checkEntity), new ArrayList<>(), null);
		}
		Bundle arguments = getArguments();
		if (arguments != null) {
			// Only the first split entry is used; an empty list throws here.
			InitiateSplitPaymentEntity entity = (InitiateSplitPaymentEntity) splitEntities
					.get(0);
			initiatorKey = arguments.getString("InitiatorKey");
			checkTotal = arguments.getString("CheckTotal");
			amountPaid = entity.getAmtPaid(); // getting prev payments
			pId = entity.getPId();
			checkSubTotal = arguments.getString("CheckSubTotal");
			taxPaid = checkEntity.getTaxPaid();
			paidCount = arguments.getString("PaidPCount");
			itemDetails = (ArrayList) arguments.getSerializable("ItemDetails");

		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These four keys are the ones onCreate reads back; a missing key makes the StringBuilder
		// constructor there fail on null.
		outState.putString("OpenCheck", new Gson().toJson(checkEntity));
		outState.putString("SplitList", new Gson().toJson(splitEntities));
		outState.putString("ItemName", itemNames.toString());
		outState.putString("ItemPrice", itemPrices.toString());
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {


		View view = inflater.inflate(
				R.layout.fragment_split_evenly_3, container, false);

		TextView myCustomMessage = (TextView) view
				.findViewById(R.id.myCustomMessage);
		Button payNowButton = (Button) view.findViewById(R.id.payNow);
		TextView textView = (TextView) view.findViewById(R.id.resultMsg);
		TextView spitMessage = (TextView) view
				.findViewById(R.id.spitMessage);
		TextView infoText = (TextView) view.findViewById(R.id.split_amount_info);
		TextView totalAmount = (TextView) view
				.findViewById(R.id.totalAmount);

		amountInput = view.findViewById(R.id.amount);

		// A dot whatever the locale: the layout listener parses this text with Float.parseFloat.
		app.menu2.UiUtils.setFormattedText(Locale.US, "%.2f", new Object[]{displayAmount}, "$", amountInput);

		this.chart = view.findViewById(R.id.chart);

		// Both pay buttons share one listener type, which tells them apart by view.
		payNowButton.setOnClickListener(new PayButtonClickListener(this));


		totalAmount.setText("$" + checkTotal);

		Button btnpaynowcomplete = (Button) view
				.findViewById(R.id.btnpaynowcomplete);
		btnpaynowcomplete
				.setOnClickListener(new PayButtonClickListener(this));
		// initiatorKey comes from the arguments and must be non-null here; any value other than
		// "0" shows the group message.
		if (!initiatorKey.equalsIgnoreCase("0")) {
			myCustomMessage.setVisibility(View.VISIBLE);
			myCustomMessage
					.setText(Html
							.fromHtml("One of your group members has chosen to <b>split the check by an amount</b> that they have selected."));
		}
		final View activityRootView = view.findViewById(R.id.root_view);

		// rounding to two digits
		subTotal = Float
				.parseFloat(String.format(Locale.US, "%.2f",
						roundToTwoDecimals(subTotal)));
		// For example checkTotal "45.678" rounds to 45.68 and is reformatted to "45.68", so
		// checkTotal2 is 45.68.
		checkTotal2 = Float.valueOf(String.format(Locale.US, "%.2f",
				roundToTwoDecimals(Float.parseFloat(checkTotal))));
		payingText = "$" + subTotal + " " + "Amount I Am Paying";
		// A null or empty taxPaid counts as zero here.
		alreadyPaidText = "$" + String.format(Locale.getDefault(), "%.2f", roundToTwoDecimals(amountPaid
				+ (taxPaid != null && taxPaid.length() > 0 ? Float.parseFloat(taxPaid) : 0f)))
				+ "Already Paid(" + paidCount + "Members)";
		yourPercentage = 0;
		if (checkSubTotal != null && checkSubTotal.length() > 0) {
			subTotal = Float.parseFloat(checkSubTotal);
		} else {
			subTotal = 0f;
		}
		if (taxPaid != null && taxPaid.length() > 0) {
			alreadyPaidAmount = amountPaid + Float.parseFloat(taxPaid);
		} else {
			alreadyPaidAmount = amountPaid;
		}

		// yourPercentage is 0 here, so for example 45.68 minus 21.6 gives about 24.079998 in
		// float, and rounding brings it back to 24.08.
		remainingAmount = checkTotal2 - yourPercentage - alreadyPaidAmount;
		remainingAmount = Float.parseFloat(String.format(Locale.US, "%.2f",
				roundToTwoDecimals(remainingAmount)));
		remainingRounded = remainingAmount;

    // Unlike the parsed values above, this text uses the device locale, so a comma locale shows
    // "$24,08 Remaining Amount".
    String formattedRemainingAmount = String.format(Locale.getDefault(), "%.2f", roundToTwoDecimals(remainingAmount));
    remainingText = "$" + formattedRemainingAmount + " " + "Remaining Amount";

    chart = view.findViewById(R.id.chart);
    // The bridge is registered before loadUrl, because a WebView exposes an added interface only
    // to pages loaded after the call.
    chart.addJavascriptInterface(new ChartBridge(), "Android");
    chart.getSettings().setJavaScriptEnabled(true);
    chart.loadUrl("file:///android_asset/chart.html");
	// The layout listener gets the root view so it can react to layout changes of the whole
	// screen, such as the keyboard opening.
	activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(

			new AmountLayoutListener(this, activityRootView));

    amountInput.addTextChangedListener(new MultiTextWatcher(1, this));

		return view;
	}

	/**
	 * Rounds to two decimal places, half up.
	 */
	public static float roundToTwoDecimals(float d) {
		// Going through Float.toString keeps the short decimal form, so for example 2.675f becomes
		// "2.675" and rounds to 2.68 rather than to 2.67 from its binary expansion.
		return new BigDecimal(Float.toString(d)).setScale(2,
				BigDecimal.ROUND_HALF_UP).floatValue();
	}
    @Override
	public final void onStop() {
		super.onStop();
		if (AppUtilsHelper.debugMode) {
			Log.i("Split_Evenly_onStop", "Stop");
		}
		// Anything that leaves this screen without cancelling the split must set
		// shouldSubmitOnStop to false before onStop runs.
		if (shouldSubmitOnStop) {
			summaryLoader.new CancelSplitTask(checkEntity.getGOId()).execute();
		}
    }

    /**
     * Values exposed to the chart page loaded in the WebView.
     */
    public class ChartBridge {
        @JavascriptInterface
        public String getNum1() {
            return payingText;
        }

        /**
         * Returns yourPercentage, which onCreateView sets to 0.
         */
        @JavascriptInterface
        public float getNum1Percentage() {
            return yourPercentage;
        }

        @JavascriptInterface
        public String getNum2() {
            return alreadyPaidText;
        }

        /**
         * Returns the dollar amount already paid, tax included, not a ratio.
         */
        @JavascriptInterface
        public float getNum2Percentage() {
            return alreadyPaidAmount;
        }

        @JavascriptInterface
        public String getNum3() {
            return remainingText;
        }

        @JavascriptInterface
        public float getNum3Percentage() {
            // Returns the rounded remaining dollar amount computed in onCreateView.
            return remainingAmount;
        }

        @JavascriptInterface
        public int numberofUsers() {
            // Fixed at 3, matching the three label and value pairs this bridge exposes.
            return 3;
        }
    }

    public final void recalculateSplit() {
		// An empty or non-numeric field throws NumberFormatException out of this method; the
		// separator handling matches SplitClickListener.
		enteredAmount = Float.parseFloat(amountInput.getText()
				.toString().replace("$", "")
				.replace(DecimalFormatSymbols.getInstance().getDecimalSeparator(), '.').trim());
		// The tax share is in proportion to the entered amount: for example 20 of a 50 check with
		// 4 tax gives 0.4, so tax 1.6, total 21.6 and orderAmount 18.4.
		float percentageEnteredAmount = enteredAmount
				/ Float.parseFloat(checkTotal);
		tax = Float.parseFloat(checkEntity.getCheckTax())
				* percentageEnteredAmount;
		tax = Float.parseFloat(String.format(Locale.US, "%.2f", roundToTwoDecimals(tax)));
		total = enteredAmount + tax; // the total amount to pay for this user
		orderAmount = enteredAmount - tax;

	}
}
