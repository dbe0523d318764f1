/*
 * Lets a member of a group check choose their share of the bill by dragging a 0–100 percentage
 * bar, then works out the tax and total for that share and asks the server to finalize it. The
 * check entity and split list come from the constructor or, after recreation, from the saved
 * state. Numeric strings come from the fragment arguments. The bar listener turns a position into
 * a pre-tax amount, calls calculateTax, updates the labels and reloads a local chart page, whose
 * script reads the slice values back through the JavaScript bridge class. Continue or Pay
 * Remaining runs the finalize task, whose result code opens the pay-now screen, restarts the
 * split, shows an alert or falls back to the default payment screen. onStop cancels the member's
 * split unless a finalize reply has cleared the cancel flag.
 */
package com.quarinix.android.splitpayment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.menu2.OpenCheckAdapter;
import com.google.gson.Gson;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.InitiateSplitPaymentEntity;
import com.quarinix.android.bjsentities.OpenCheckEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsPaymentFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.interfaces.CancelParticipantSplitPaymentAPIListener;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.MobilePaySeekbar;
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

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONObject;

public class SplitByPercentage extends Fragment {
	/**
	 * Prefixes used only in debug log lines that trace the amounts pushed to the chart.
	 */
	public static final String OWN_PAYING = "Iam paying->";
	public static final String REMAINING_PAY = "Remaining->";
	/**
	 * Suffix of the remaining-amount label that the chart script reads through getNum3.
	 */
	public static final String REMAINING_AMOUNT = " Remaining Amount";
	public static final String MESSAGE = "Unexpected Exception in processing!";
	/**
	 * Font asset shared by the three heading views set up in InitializeView.
	 */
	public static final String GEORGIAZ = "georgiaz.ttf";
	public static final String CONNECTION_TIMEOUT = "Connection Timeout";
	public static final String WEBVIEW_TEXT = "webview";
	/**
	 * Replaced by the hosting activity in onCreate, so both construction paths end up with the
	 * same context.
	 */
	private Context m_cContext = null;
	private MobilePaySeekbar m_cPercentageSeekBar;
	private TextView m_cTextViewPercentage, m_cTax, m_cTotalObj;
	private WebView m_cWebView;
	private EditText m_cAmountPaying_EditText;
	private Logger logger = Logger.getLogger(SplitByPercentage.class.getName());
	/**
	 * Only the first entry is read, through getItem(0), so the list must hold at least one entry
	 * whenever arguments are present.
	 */
	private List<InitiateSplitPaymentEntity> m_cSplitPayList = null;
	private String m_cRemainingAmountText, m_cAmountUserPayingText,
			m_cAlreadyPaidText;
	/**
	 * Slice values that the chart script reads through the bridge. They hold dollar amounts: the
	 * member's share with tax, the amount already paid with tax, and the amount left on the check
	 * total.
	 */
	private float m_cAmountPayingPercentage, m_cAmountAlreadyPaidPercent,
			m_cRemainingAmountPercent;
	private Typeface typeface_bold;
	private FragmentManager fragmentManager;
	private OpenCheckEntity m_cOpenCheckEntityData = null;
	private StringBuilder m_cItemName, m_cItemPrice;
	/**
	 * progressChanged is the last bar position (0–100) and is sent as PayPerc.
	 * m_cTempRemainingAmount is the pre-tax cap for a share. m_cAmountFromEditText is sent as
	 * PayAmt. m_cTotal is the share plus its tax.
	 */
	private float progressChanged, m_cMytax, m_cAmountPaying,
			m_cAmountFromEditText, m_cTotal, m_cTempRemainingAmount,
			m_cTempPaidPercent;
	private String m_cCheckSubTotal, m_cCheckTotal, m_cTaxPaid, m_cPaidPCount,
			isInitiator;
	private float m_cAmtPaid;
	private int m_cPId;
	/**
	 * Stays true until a finalize reply is handled with a code other than -3; while it is true,
	 * onStop cancels this member's split payment.
	 */
	private boolean m_cCancelParticipantSplitPaymentFlag = true;
	private CancelParticipantSplitPaymentAPIListener cancelParticipant;

	/**
	 * Keeps the references it is given; onSaveInstanceState serializes them so onCreate can
	 * rebuild them. The adapter doubles as the listener that onStop calls to cancel the split.
	 */
	public SplitByPercentage(Context context,
			OpenCheckEntity openCheckEntityData,
			List<InitiateSplitPaymentEntity> paydata, StringBuilder itemname,
			StringBuilder itemprice, OpenCheckAdapter objAdapter) {
		this.m_cContext = context;
		this.m_cItemName = itemname;
		this.m_cItemPrice = itemprice;
		this.cancelParticipant = objAdapter;
		this.m_cOpenCheckEntityData = openCheckEntityData;
		this.m_cSplitPayList = paydata;
	}

	/**
	 * The system rebuilds the screen through this one when the activity is recreated; onCreate
	 * then restores what the other constructor was given from the saved state.
	 */
	public SplitByPercentage() {
	}

	/**
	 * Goes through Float.toString so the decimal text is rounded rather than the binary value. For
	 * example, 2.675f becomes "2.675" and rounds half-up to 2.68, and -1.005f becomes -1.01,
	 * because HALF_UP rounds away from zero. The result is the float nearest that decimal.
	 */
	public static float round(float d, int decimalPlace) {
		BigDecimal bd = new BigDecimal(Float.toString(d));
		bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
		return bd.floatValue();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_cContext = getActivity();
		if (savedInstanceState != null) {
			// Reads back the Gson JSON written under the same keys in onSaveInstanceState, so the
			// key names in both methods must match.
			m_cOpenCheckEntityData = new Gson().fromJson(savedInstanceState.getString("OpenCheck"), OpenCheckEntity.class);
			// Arrays.asList returns a fixed-size list backed by the parsed array; the code only
			// reads it through getItem.
			m_cSplitPayList = Arrays.asList(new Gson().fromJson(savedInstanceState.getString("SplitList"), InitiateSplitPaymentEntity[].class));
			m_cItemName = new StringBuilder(savedInstanceState.getString("ItemName"));
			m_cItemPrice = new StringBuilder(savedInstanceState.getString("ItemPrice"));
			// The original adapter is not saved, so a new one wrapping just this check is built to
			// serve as the cancel listener.
			cancelParticipant = new OpenCheckAdapter(m_cContext, getParentFragmentManager(), Collections.singletonList(m_cOpenCheckEntityData), new ArrayList<>(), null);
		}
		// The arguments supply strings that later code parses with Float.parseFloat. A null or
		// non-numeric subtotal, total or tax-paid value throws once createPieChart runs.
		Bundle bundle = this.getArguments();
		if (null != bundle) {
			InitiateSplitPaymentEntity st = getItem(0);
			isInitiator = bundle.getString("InitiatorKey");
			m_cCheckSubTotal = bundle.getString("CheckSubTotal");
			m_cCheckTotal = bundle.getString("CheckTotal");
			m_cPaidPCount = bundle.getString("PaidPCount");
			// Overwritten in createPieChart, which adds the tax paid to this figure.
			m_cAmtPaid = st.getAmtPaid();
			m_cTaxPaid = m_cOpenCheckEntityData.getTaxPaid();
			m_cPId = st.getPId();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("OpenCheck", new Gson().toJson(m_cOpenCheckEntityData));
		outState.putString("SplitList", new Gson().toJson(m_cSplitPayList));
		// A null item builder would throw here, so one of the two construction paths must have
		// supplied it.
		outState.putString("ItemName", m_cItemName.toString());
		outState.putString("ItemPrice", m_cItemPrice.toString());
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		@SuppressLint("SetTextI18n")
		View splitLayout;
		String deviceModel = BjsUtility.Companion.getDeviceModel();
		// A specific device model gets its own layout variant; every other device, including one
		// whose model string is empty, gets the standard layout.
		if (!TextUtils.isEmpty(deviceModel)
				&& deviceModel.equalsIgnoreCase("HTC Desire 620G dual sim")) {
			splitLayout = inflater.inflate(R.layout.splitby_percentage_htc,
					container, false);
		} else {
			splitLayout = inflater.inflate(R.layout.splitby_percentage,
					container, false);
		}
		// Kept for the replace transactions started after a finalize reply, which may run long
		// after view creation.
		fragmentManager = getFragmentManager();
		typeface_bold = Typeface.createFromAsset(
				Objects.requireNonNull(this.getActivity()).getAssets(),
				"Gotham-Bold.ttf");
		InitializeView(splitLayout);
		return splitLayout;
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void InitializeView(View splitLayout) {
		TextView labelPercentage = (TextView) splitLayout
				.findViewById(R.id.textViewlabelPercentage);
		labelPercentage.setTypeface(Typeface.createFromAsset(Objects
				.requireNonNull(this.getActivity()).getAssets(),
				"Gotham-Book.ttf"));
		TextView domain = (TextView) splitLayout
				.findViewById(R.id.textViewTotalAmount);
		TextView infoTitle = (TextView) splitLayout
				.findViewById(R.id.info_title);
		infoTitle.setTypeface(Typeface.createFromAsset(this
				.getActivity().getAssets(), GEORGIAZ));
		TextView howItWorks = (TextView) splitLayout
				.findViewById(R.id.split_text);
		howItWorks.setTypeface(Typeface.createFromAsset(this
				.getActivity().getAssets(), GEORGIAZ));
		TextView paymentBreakdown = (TextView) splitLayout
				.findViewById(R.id.textviewPaymentBreakDown);
		paymentBreakdown.setTypeface(Typeface.createFromAsset(this
				.getActivity().getAssets(), GEORGIAZ));
		m_cTax = (TextView) splitLayout.findViewById(R.id.TaxValue_Text);
		m_cTotalObj = (TextView) splitLayout.findViewById(R.id.TotalValue_Text);
		
		m_cTextViewPercentage = (TextView) splitLayout.findViewById(R.id.textViewPercentage);
		m_cAmountPaying_EditText = (EditText) splitLayout.findViewById(R.id.PercentageAmount_EditText);
		// The field can't take focus or typing; its text changes only through setText from the bar
		// listener, and each change goes through TextChangeListener.
		m_cAmountPaying_EditText.addTextChangedListener(new TextChangeListener());
		m_cAmountPaying_EditText.setFocusableInTouchMode(false);
		m_cAmountPaying_EditText.setFocusable(false);
		Button payRemaining, continueBtn;
		continueBtn = (Button) splitLayout.findViewById(R.id.splitby_continue);
		continueBtn.setTypeface(typeface_bold);
		payRemaining = (Button) splitLayout.findViewById(R.id.PayRemainingAmount);
		payRemaining.setTypeface(typeface_bold);
		continueBtn.setOnClickListener(new ButtonListener());
		payRemaining.setOnClickListener(new ButtonListener());
		m_cPercentageSeekBar = (MobilePaySeekbar) splitLayout
				.findViewById(R.id.percentage_seekbar);
		m_cPercentageSeekBar.setOnSeekBarChangeListener(new SeekBarListener());
		// With a maximum of 100, the bar position reads directly as a percentage of the subtotal.
		m_cPercentageSeekBar.setMax(100);
		m_cWebView = (WebView) splitLayout.findViewById(R.id.web);
		// The page's script reaches the getters under the name "Android"; this has to be
		// registered before createPieChart loads the page.
		m_cWebView.addJavascriptInterface(new WebAppInterface(), "Android");
		WebSettings webSettings = m_cWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Needs the arguments read in onCreate; with no arguments isInitiator is null and the next
		// check throws.
		domain.setText("$" + m_cCheckTotal);
		// Any initiator value other than "0" shows the notice that another member chose the
		// percentage split.
		if (!isInitiator.equalsIgnoreCase("0")) {
			labelPercentage.setVisibility(View.VISIBLE);
			labelPercentage
					.setText(Html
							.fromHtml("<p>One of your group members has chosen to <b>split the check by a percentage</b> that they have selected.</p>"));
		}
		// Must come after the amount field and the web view are assigned, since createPieChart
		// reads the one and loads the other.
		createPieChart();

		// A move is passed on to the bar so the user can drag, while a down event is consumed so a
		// tap by itself does not move the thumb. The back key is disabled from touch-down until
		// the finger lifts or the gesture is cancelled.
		m_cPercentageSeekBar.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				return false; // seek bar can move
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				BjsApplication.Companion.getInstance().setEnableBackkey(
						false);
				return true; // seek bar cannot move
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				BjsApplication.Companion.getInstance().setEnableBackkey(
						true);
			}
			return true;
		});
	}

	/**
	 * Sets m_cAmtPaid to the first entry's paid amount plus the tax paid, so repeated calls give
	 * the same totals. Example: paid 20.00 plus tax 1.60 is 21.60 already
	 * paid; a total of 50.00 then leaves 28.40 remaining.
	 */
	private void createPieChart() {
		m_cAmtPaid = getItem(0).getAmtPaid() + Float.parseFloat(m_cTaxPaid);
		m_cAlreadyPaidText = "$"
				+ String.format(Locale.getDefault(), "%.2f",
						round(m_cAmtPaid, 2)) + " Already Paid ("
				+ m_cPaidPCount + "Members)";
		// Clears the slice values, then seeds the already-paid slice; m_cTempPaidPercent keeps
		// that paid figure for the bar listener's remaining-amount math.
		m_cAmountPayingPercentage = 0;
		m_cAmountAlreadyPaidPercent = m_cAmtPaid;
		m_cRemainingAmountPercent = 0;
		m_cTempPaidPercent = m_cAmountAlreadyPaidPercent;
		// On first load the field is still empty, so the label reads "$ Amount I Am Paying".
		m_cAmountUserPayingText = m_cAmountPaying_EditText.getText().toString();
		String subairs = m_cAmountUserPayingText.replace("$", "").trim();
		// Pre-tax cap on a share: the check subtotal minus the pre-tax amount already paid. For
		// example, 46.00 minus 20.00 leaves a cap of 26.00.
		m_cTempRemainingAmount = Float.parseFloat(m_cCheckSubTotal)
				- m_cOpenCheckEntityData.getAmtPaid();
		m_cRemainingAmountPercent = Float.parseFloat(m_cCheckTotal)
				- m_cAmtPaid;
		m_cRemainingAmountText = "$"
				+ String.format(Locale.getDefault(), "%.2f",
						round(m_cRemainingAmountPercent, 2)) + REMAINING_AMOUNT;
		m_cAmountUserPayingText = "$" + subairs + " Amount I Am Paying";
		// Reloading the page makes its script call the bridge getters again and redraw with the
		// values set above.
		m_cWebView.loadUrl("file:///android_asset/chart.html");
	}

	/**
	 * Runs after every text change. Text without a leading "$" is reset to "$", which re-enters
	 * the watcher and takes the empty branch. A bare "$" sets the amount to zero and moves the bar
	 * to 0.
	 */
	private void updateValues(String s) {
		if (s.startsWith("$")) {
			s = s.substring(1);
			if (s.equalsIgnoreCase("")) {
				m_cAmountPaying = Float.parseFloat("0.0");
				m_cTextViewPercentage.setText("0" + "%" + " Tip");
				m_cPercentageSeekBar.setProgress(0);
			} else {
				if (s.startsWith(".")) {
					// A leading "." gets a zero in front so it parses. For example, "$.5" with a
					// subtotal of 40 gives 0.5/40*100 = 1.25, so the label shows "1%" and the bar
					// is truncated to 1.
					s = "0" + s;
					m_cAmountPaying = Float.parseFloat(s);
					float per = (float) ((Float.parseFloat(s))
							/ Float.parseFloat(m_cCheckSubTotal) * 100);
					m_cTextViewPercentage.setText(Math.round(per) + "%");
					int value = (int) per;
					m_cPercentageSeekBar.setProgress(value);
				} else {
					// For example, "$10" with a subtotal of 40 gives 25%. Because setProgress here
					// comes from code, the bar listener runs with fromUser false and only moves
					// the cursor.
					m_cAmountPaying = Float.parseFloat(s);
					float per = (float) (Float.parseFloat(s)
							/ Float.parseFloat(m_cCheckSubTotal) * 100);
					m_cTextViewPercentage.setText(Math.round(per) + "%");
					m_cPercentageSeekBar.setProgress(Math.round(per));
				}
			}
		} else {
			m_cAmountPaying_EditText.setText("$");
			m_cAmountPaying_EditText.setSelection(1);
		}
	}

	/**
	 * Returns false only when more than two digits follow the decimal point. In that case it cuts
	 * the text to two decimals, without rounding, and stores the value without its first character
	 * in m_cAmountPaying for the caller to write back. For example, "$12.349" becomes "$12.34",
	 * and 12.34 is stored. Whole numbers and values with two or fewer decimals return true and
	 * leave m_cAmountPaying unchanged.
	 */
	private boolean getCorrectTipValue(String s) {
		boolean isTipGreaterThanBill;
		if (s.startsWith(".")) {
			String unncessarytext = s.substring(s.indexOf(".") + 1);
			if (unncessarytext.length() > 2) {
				s = s.substring(0, s.indexOf(".") + 1)
						+ unncessarytext.subSequence(0, 2);
				String partreplaced = s.substring(1);
				m_cAmountPaying = Float.parseFloat(partreplaced);
				isTipGreaterThanBill = false;
			} else {
				isTipGreaterThanBill = true;
			}
		} else if (s.contains(".")) {
			String unncessarytext = s.substring(s.indexOf(".") + 1);
			if (unncessarytext.length() > 2) {
				s = s.substring(0, s.indexOf(".") + 1)
						+ unncessarytext.subSequence(0, 2);
				String partreplaced = s.substring(1);
				m_cAmountPaying = Float.parseFloat(partreplaced);
				isTipGreaterThanBill = false;
			} else {
				isTipGreaterThanBill = true;
			}
		} else {
			// wholenumber
			isTipGreaterThanBill = true;
		}
		return isTipGreaterThanBill;
	}

	@SuppressLint("SetTextI18n")
	private void calculateTax() {
		// The share's tax is its pre-tax amount over the check subtotal, times the check tax,
		// rounded to cents.
		m_cMytax = (m_cAmountPayingPercentage / (Float
				.parseFloat(m_cCheckSubTotal)))
				* (Float.parseFloat(m_cOpenCheckEntityData.getCheckTax()));
		m_cMytax = Float.parseFloat(String.format(Locale.US, "%.2f",
				round(m_cMytax, 2)));
		// Works out the tax that would still be unassigned after this share. When only one cent is
		// left either way, the share absorbs it so rounding does not strand a penny. For example,
		// with a subtotal of 30, tax of 2.40, tax paid of 1.20 and a share of 15.13: 15.13/30*2.40
		// = 1.2104, rounded to 1.21; the leftover is -0.01, so the tax becomes 1.20.
		float mysplittax1 = Float.parseFloat(String.format(
				Locale.US,
				"%.2f",
				round(Float.parseFloat(m_cOpenCheckEntityData.getCheckTax())
						- Float.parseFloat(m_cOpenCheckEntityData.getTaxPaid())
						- m_cMytax, 2)));
		if (Math.abs(mysplittax1) == 0.01F) {
			m_cMytax = (Float.parseFloat(m_cOpenCheckEntityData.getCheckTax()))
					- (Float.parseFloat(m_cOpenCheckEntityData.getTaxPaid()));
		}
		m_cTotal = m_cAmountPayingPercentage + m_cMytax;
		m_cTax.setText("$"
				+ String.format(Locale.getDefault(), "%.2f", round(m_cMytax, 2)));
		// The total uses Locale.US because the bar listener parses this text back with
		// Float.parseFloat, which needs "." as the decimal mark; the tax label is only displayed,
		// so it uses the default locale.
		m_cTotalObj
				.setText("$"
						+ String.format(Locale.US, "%.2f",
								round(m_cTotal, 2)));
	}

	/**
	 * Bundles the check details and this member's share for the pay-now fragment. When it is
	 * called after a successful finalize, YouPay, OrderAmount and MyTax come from the server's
	 * PAmt and PTax values. The transaction goes on the back stack, so Back returns here.
	 */
	public void gotoFinalPaymentScreen() {
		Fragment paynow = new PayNowGroupCheck();
		Bundle vals = new Bundle();
		vals.putString("GroupName", m_cOpenCheckEntityData.getGOName());
		vals.putString("GroupOwner", m_cOpenCheckEntityData.getGOOwnerName());
		vals.putString("YouPay", String.valueOf(m_cTotal));
		vals.putInt("GoId", m_cOpenCheckEntityData.getGOId());
		vals.putInt("PId", m_cPId);
		vals.putString("addressWithstate",
				m_cOpenCheckEntityData.getAddressWithState());
		vals.putString("siteID", m_cOpenCheckEntityData.getSiteId());
		vals.putString("checkDate", m_cOpenCheckEntityData.getCheckDate());
		vals.putString("transDate", m_cOpenCheckEntityData.getTransDate());
		vals.putString("CheckNumber", m_cOpenCheckEntityData.getCheckNumber());
		vals.putString("itemName", m_cItemName.toString());
		vals.putString("itemPrice", m_cItemPrice.toString());
		vals.putFloat("MyTax", m_cMytax);
		vals.putString("checkSubTotal",
				m_cOpenCheckEntityData.getCheckSubTotal());
		vals.putFloat("checkTax",
				Float.parseFloat(m_cOpenCheckEntityData.getCheckTax()));
		vals.putString("OrderAmount", String.valueOf(m_cAmountFromEditText));
		vals.putFloat("RemainingAmount", (m_cRemainingAmountPercent));
		vals.putString("DiscountAmt",
				m_cOpenCheckEntityData.getDiscountAmt());
		vals.putString("CCNumber", m_cOpenCheckEntityData.getCCNumber());
		vals.putString("CCMonth", m_cOpenCheckEntityData.getCCMonth());
		vals.putString("CCYear", m_cOpenCheckEntityData.getCCYear());
		vals.putString("CCCVV", m_cOpenCheckEntityData.getCCCVV());
		vals.putString("CvvZipCode", m_cOpenCheckEntityData.getCvvZipCode());
		vals.putString("SiteName", m_cOpenCheckEntityData.getSiteName());
		vals.putString("CvvRequired", m_cOpenCheckEntityData.getCVVRequired());
		vals.putString("ZipRequired", m_cOpenCheckEntityData.getZipRequired());
		vals.putString("PayPalFP", m_cOpenCheckEntityData.getPayPalFP());
		vals.putString("AcceptPayPal",
				m_cOpenCheckEntityData.getAcceptPayPal());
		vals.putString("BJsPrivacyPolicy",
				m_cOpenCheckEntityData.getBJsPrivacyPolicyURL());
		vals.putString("BJsUserAgreement",
				m_cOpenCheckEntityData.getBJsUserAgreementURL());
		vals.putString("BJsPPClientId",
				m_cOpenCheckEntityData.getBJsPPClientId());
		vals.putString("AcceptGooglePay",
				m_cOpenCheckEntityData.getAcceptGooglePay());

		paynow.setArguments(vals);
		fragmentManager
				.beginTransaction()
				.replace(R.id.frame_container, paynow, "PayNowGroupCheck")
				.addToBackStack(null).commit();

	}

	/**
	 * Throws IndexOutOfBoundsException when the list has no entry at the given index.
	 */
	public InitiateSplitPaymentEntity getItem(int index) {
		return m_cSplitPayList.get(index);
	}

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
			// Always reports three slices, matching the three getter pairs above.
			return 3;
		}
	}

	class ButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// Continue Button
			switch (arg0.getId()) {
			// Continue sends whatever share and percentage the bar last produced.
			case R.id.splitby_continue:
				new FinalizeParticipantSplitPayment_Asynctask(getActivity())
						.execute();
				break;

			// PayRemaining Amount Button
			case R.id.PayRemainingAmount:
				// Pay Remaining sends the check total minus everything already paid, tax included.
				// For example, a total of 50.00 with 21.60 paid sends 28.40, and the remaining
				// slice is zeroed.
				m_cAmountFromEditText = Float.parseFloat(m_cCheckTotal)
						- m_cAmtPaid;
				m_cRemainingAmountPercent = 0;
				new FinalizeParticipantSplitPayment_Asynctask(getActivity())
						.execute();
				break;
			default:
				break;
			}
		}
	}

	public class TextChangeListener implements TextWatcher {

		/**
		 * Runs on every setText, including the rewrite below. The rewritten text has at most two
		 * decimals, so the re-entered call returns true and the rewrite does not loop.
		 */
		@Override
		public void afterTextChanged(Editable arg0) {
			String amountpaying = m_cAmountPaying_EditText.getText()
					.toString().trim();
			boolean isTipGreaterThanBill = getCorrectTipValue(amountpaying);
			if (!isTipGreaterThanBill) {
				amountpaying = "$" + m_cAmountPaying;
				m_cAmountPaying_EditText.setText(amountpaying);
				m_cAmountPaying_EditText.setSelection(amountpaying.length());
			}
			updateValues(amountpaying);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	}

	public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

		/**
		 * Last bar position that stayed within the cap; the bar snaps back to it when a drag goes
		 * past the cap.
		 */
		private float lastdraggedvalue;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Stored in the outer field on every change, including changes made from code, and
			// sent later as PayPerc.
			progressChanged = progress;
			if (BjsUtility.Companion.getDEBUG())
				Log.i("progressChanged", progressChanged + "Checksubtotal>>"
						+ m_cCheckSubTotal);
			// The position is a percentage of the pre-tax subtotal. For example, 25 with a
			// subtotal of 46.00 gives 11.50.
			m_cAmountPaying = (progressChanged * (Float
					.parseFloat(m_cCheckSubTotal) / 100));
			if (BjsUtility.Companion.getDEBUG())
				Log.i("temp", m_cTempRemainingAmount + " Amountpaying->"
						+ m_cAmountPaying);
			float amounttobepaid = Float.parseFloat(String.format(Locale.US, "%.2f",
					round(m_cAmountPaying, 2)));
			// Changes from code, such as the setProgress calls in updateValues, skip the
			// recalculation and only move the cursor.
			if (fromUser) {
				if (amounttobepaid <= m_cTempRemainingAmount) {
					lastdraggedvalue = progressChanged;
					if (BjsUtility.Companion.getDEBUG())
						Log.i("lastdragged", lastdraggedvalue + "");
					m_cPercentageSeekBar.setProgress((int) (progressChanged));
					m_cTextViewPercentage.setText(Math.round(progressChanged)
							+ "%");
					// This setText re-enters the watcher, whose updateValues call sets the bar
					// from the amount with fromUser false.
					m_cAmountPaying_EditText.setText("$"
							+ String.format(Locale.US, "%.2f",
									round(m_cAmountPaying, 2)));

					m_cAmountUserPayingText = m_cAmountPaying_EditText
							.getText().toString();
					String subairs = m_cAmountUserPayingText.replace("$", "")
							.trim();
					// Holds the pre-tax share only while calculateTax reads it, then is replaced
					// by the rounded share with tax, which is the value the chart uses.
					m_cAmountPayingPercentage = Float.parseFloat(subairs);
					calculateTax();
					m_cAmountPayingPercentage = round(m_cTotal, 2);
					m_cAmountFromEditText = m_cAmountPayingPercentage;
					// The remaining amount is the check total minus the paid snapshot minus the
					// share total parsed back from its label. For example, with a subtotal of
					// 46.00, tax of 4.00, 21.60 already paid and a share of 11.50 taxed at 1.00,
					// the result is 50.00 - 21.60 - 12.50 = 15.90.
					m_cRemainingAmountPercent = Float.parseFloat(m_cCheckTotal)
							- m_cTempPaidPercent
							- Float.parseFloat((m_cTotalObj.getText()
									.toString()).replace("$", ""));
					m_cRemainingAmountText = "$"
							+ String.format(Locale.getDefault(), "%.2f",
									round(m_cRemainingAmountPercent, 2))
							+ REMAINING_AMOUNT;
					m_cAmountUserPayingText = m_cTotalObj.getText().toString()
							+ " Amount I Am Paying";
					if (BjsUtility.Companion.getDEBUG())
						Log.i(WEBVIEW_TEXT, OWN_PAYING
								+ m_cAmountPayingPercentage + REMAINING_PAY
								+ m_cRemainingAmountPercent);
					m_cWebView.loadUrl("file:///android_asset/chart.html");
				} else {
					// Past the cap, the share becomes the whole pre-tax remainder and the
					// remaining slice drops to zero. For example, with a cap of 26.00, position 60
					// would give 27.60, so the field shows "$26.00".
					m_cAmountPaying_EditText.setText("$"
							+ String.format(Locale.US, "%.2f",
									round(m_cTempRemainingAmount, 2)));
					m_cAmountUserPayingText = m_cAmountPaying_EditText
							.getText().toString();
					String subairs = m_cAmountUserPayingText.replace("$", "")
							.trim();
					m_cAmountPayingPercentage = Float.parseFloat(subairs);
					calculateTax();
					m_cAmountPayingPercentage = round(m_cTotal, 2);
					m_cAmountFromEditText = m_cAmountPayingPercentage;
					m_cRemainingAmountPercent = 0;
					m_cRemainingAmountText = "$"
							+ String.format(Locale.getDefault(), "%.2f",
									round(m_cRemainingAmountPercent, 2))
							+ REMAINING_AMOUNT;
					m_cAmountUserPayingText = m_cTotalObj.getText().toString()
							+ " Amount I Am Paying";
					if (BjsUtility.Companion.getDEBUG())
						Log.i(WEBVIEW_TEXT, OWN_PAYING
								+ m_cAmountPayingPercentage + REMAINING_PAY
								+ m_cRemainingAmountPercent);
					m_cWebView.loadUrl("file:///android_asset/chart.html");
					if (BjsUtility.Companion.getDEBUG()) {
						Log.i(WEBVIEW_TEXT, OWN_PAYING + m_cAmountPaying
								+ REMAINING_PAY + m_cTempRemainingAmount);
						Log.i("after rounding", ">>>" + amounttobepaid);
					}
					// Puts the thumb back at the last accepted position; that call comes from
					// code, so it does not recalculate.
					m_cPercentageSeekBar.setProgress((int) (lastdraggedvalue));
				}
			}
			// Keeps the cursor at the end of the field after any change.
			m_cAmountPaying_EditText.setSelection(m_cAmountPaying_EditText
					.getText().toString().length());
		}

		@Override
		public void onStartTrackingTouch(SeekBar arg0) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar arg0) {

		}

	}

	// Finalize ParticipantSplit Payment

	class FinalizeParticipantSplitPayment_Asynctask extends
			AsyncTask<Void, Void, String> {

		private ProgressDialog pDialog;
		private String m_cResultMessage;
		private Context lContext;
		/**
		 * Stays empty unless the reply is 200, 401 or an SSL peer failure; onPostExecute branches
		 * on this field.
		 */
		String result = "";

		public FinalizeParticipantSplitPayment_Asynctask(Context applicationContext) {
			this.lContext=applicationContext;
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
				// Request body: group id, customer id from preferences, the amount and percentage
				// to pay, and an empty item list. The variable holds this JSON body, not a URL.
				JSONObject jsonObject = new JSONObject();
				jsonObject.accumulate("GOId", m_cOpenCheckEntityData.getGOId());
				jsonObject.accumulate("CustomerId", SharedPreferenceData.getCustomerDetails(lContext).getString("customerid", null));
				jsonObject.accumulate("PayAmt", m_cAmountFromEditText);
				jsonObject.accumulate("PayPerc", progressChanged);
				jsonObject.accumulate("ItemList","");
				String consolidatedURLString = jsonObject.toString().trim();
				BjsPOSTRequest httpPostRequestEntityObj = new BjsPOSTRequest();
				httpPostRequestEntityObj
						.setRequestUrl("https://services1.mobilepay.example/svc/MobilePay.svc/" + "FinalizeParticipantSplitPayment");
				httpPostRequestEntityObj.setHeadersRequired(true);
				httpPostRequestEntityObj.setLoginOrRegToBePerformed(false);
				httpPostRequestEntityObj.setRequestJson(consolidatedURLString);
				BjsHttpResponse httpPostResponseEntityObj = BjsHTTPClient.doPost(getActivity(),
						httpPostRequestEntityObj);
				// A 200 reply stores the security token from the response headers and keeps the
				// body. A 401 reply becomes the "-903" marker that sends the user to login.
				if (httpPostResponseEntityObj.getStatusCode() == HttpsURLConnection.HTTP_OK) {
					BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(
							getActivity(),
							httpPostResponseEntityObj.getHeaders());
					result = httpPostResponseEntityObj.getResponseJson();
				} else if (httpPostResponseEntityObj.getStatusCode() == HttpsURLConnection.HTTP_UNAUTHORIZED) {
					result = "-903";
				}
			} catch (SSLPeerUnverifiedException e) {
				// An unverified SSL peer is reported to the user as a lost network connection.
				result = "INTERNET_UNAVAILABILITY_EXCEPTION";
				logger.log(Level.INFO, MESSAGE, e);
			} catch (Exception e) {
				logger.log(Level.INFO, MESSAGE, e);
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			// The dialog is closed before any branch runs, including branches that open alerts or
			// other screens.
			if (pDialog.isShowing()) {
				pDialog.dismiss();
			}
			if (!TextUtils.isEmpty(result)
					&& result.equalsIgnoreCase("-903")) {
				BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(m_cContext);
			} else if (!TextUtils.isEmpty(result)
					&& result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
				BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
			} else {
				try {
					// With an empty body the toast shows, then parsing the empty text throws, and
					// the catch logs it, so no other branch runs.
					if (response.equalsIgnoreCase("")) {
						Toast.makeText(
								lContext,
								"We're sorry.We encountered an error contacting our server to process your payment.Please try again.",
								Toast.LENGTH_LONG).show();
					}
					JSONObject resultobj = new JSONObject(response)
							.getJSONObject("FinalizeParticipantSplitPaymentResult");
					String status = resultobj.getString("Status");
					if (status.equalsIgnoreCase("1")) {
						JSONArray outputarray = resultobj
								.getJSONArray("Data");
						JSONObject output = outputarray.getJSONObject(0);
						String result = output.getString("ResultCode");
						m_cResultMessage = output.getString("ResultMessage");
						String paymentamount = output.getString("PAmt");
						String tax = output.getString("PTax");
						// Result 1 takes the server's amount and tax as final, clears the cancel
						// flag so leaving for the pay screen does not cancel the split, and
						// navigates.
						if (Integer.parseInt(result) == 1) {

							m_cCancelParticipantSplitPaymentFlag = false;
							m_cAmountFromEditText = Float
									.parseFloat(paymentamount);
							m_cMytax = Float.parseFloat(tax);
							m_cTotal = m_cAmountFromEditText + m_cMytax;
							gotoFinalPaymentScreen();
						} else if (Integer.parseInt(result) == -1) {
							m_cCancelParticipantSplitPaymentFlag = false;
							if ((BjsUtility.Companion.isNetworkAviable(lContext))) {
								new InitiateSplitPayment()
										.execute();
							} else {
								BjsUtility.Companion.displayNetworkAccessibleDialog(lContext);
							}

						} else if (Integer.parseInt(result) == -3) {
							BjsUtility.Companion.setCurrentContext(getActivity());
							BjsUtility.Companion.showAlert(m_cResultMessage + ".");
						} else {
							// Any other code clears the cancel flag and opens the default payment
							// screen.
							m_cCancelParticipantSplitPaymentFlag = false;
							BjsPaymentFragment defaultPaymentFragment = new BjsPaymentFragment();
							fragmentManager
									.beginTransaction()
									.replace(R.id.frame_container,
											defaultPaymentFragment,
											"menuitemsfragment")
									.addToBackStack(null).commit();
						}
					} else {
						BjsUtility.Companion.setCurrentContext(getActivity());
						BjsUtility.Companion.showAlert("We're sorry.We encountered an error contacting our server to process your payment.Please try again.");
					}
				} catch (Exception e) {
					logger.log(Level.INFO, MESSAGE, e);
				}
			}
		}
	}

	// Initiate Split Payment

	class InitiateSplitPayment extends
			AsyncTask<Void, Void, String> {

		private ProgressDialog pDialog;
		private String m_cResultMessage;
		String result = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = PizzaProgressDialog.getInstance(m_cContext);
			pDialog.setMessage("Please wait...Initiating Split Payment");
			pDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.accumulate("GOId", m_cOpenCheckEntityData.getGOId());
				jsonObject.accumulate("CustomerId", SharedPreferenceData.getCustomerDetails(m_cContext).getString("customerid", null));
				jsonObject.accumulate("LoyaltyId", SharedPreferenceData.getCustomerDetails(m_cContext).getString("loyltyid", null));
				String consolidatedURLString = jsonObject.toString().trim();
				BjsPOSTRequest httpPostRequestEntityObj = new BjsPOSTRequest();
				httpPostRequestEntityObj
						.setRequestUrl("https://services1.mobilepay.example/svc/MobilePay.svc/" + "InitiateSplitPayment");
				httpPostRequestEntityObj.setHeadersRequired(true);
				httpPostRequestEntityObj.setLoginOrRegToBePerformed(false);
				httpPostRequestEntityObj.setRequestJson(consolidatedURLString);
				BjsHttpResponse httpPostResponseEntityObj = BjsHTTPClient.doPost(m_cContext,
						httpPostRequestEntityObj);
				if (httpPostResponseEntityObj.getStatusCode() == HttpsURLConnection.HTTP_OK) {
					BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(
							m_cContext,
							httpPostResponseEntityObj.getHeaders());
					result = httpPostResponseEntityObj.getResponseJson();
				} else if (httpPostResponseEntityObj.getStatusCode() == HttpsURLConnection.HTTP_UNAUTHORIZED) {
					result = "-903";
				}
			} catch (SSLPeerUnverifiedException e) {
				logger.log(Level.INFO, MESSAGE, e);
				result = "INTERNET_UNAVAILABILITY_EXCEPTION";
			} catch (SocketTimeoutException
					| ConnectTimeoutException e) {
				logger.log(Level.INFO, MESSAGE, e);
				result = "Connection Timeout";
			} catch (Exception e) {
				logger.log(Level.INFO, MESSAGE, e);
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			if (pDialog.isShowing())
				pDialog.dismiss();
			if (!TextUtils.isEmpty(result)
					&& result.equalsIgnoreCase("-903")) {
				BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(m_cContext);
			} else if (!TextUtils.isEmpty(result)
					&& result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
				BjsUtility.Companion.displayNetworkAccessibleDialog(m_cContext);
			} else if (!TextUtils.isEmpty(result)
					&& result.equalsIgnoreCase(CONNECTION_TIMEOUT)) {
				Toast.makeText(m_cContext,
						R.string.connectiontimeout, Toast.LENGTH_LONG)
						.show();
			} else {
				try {
					if (response.equalsIgnoreCase("")) {
						Toast.makeText(
								m_cContext,
								"We're sorry.We encountered an error contacting our server to process your payment.Please try again.",
								Toast.LENGTH_LONG).show();
					}
					JSONObject resultobj = new JSONObject(response)
							.getJSONObject("InitiateSplitPaymentResult");
					String status = resultobj.getString("Status");
					if (status.equalsIgnoreCase("1")) {
						JSONArray outputarray = resultobj
								.getJSONArray("Data");
						JSONObject output = outputarray.getJSONObject(0);
						String result = output.getString("ResultCode");
						m_cResultMessage = output.getString("ResultMessage");
						// Codes 1, -1, -2, -4 and -6 are only logged; codes -3 and -5 show the
						// server's message.
						if (result.equalsIgnoreCase("1")) {
							AppLog.Companion.print("Slitpayment", "1");

						} else if (result.equalsIgnoreCase("-1")
								|| result.equalsIgnoreCase("-2")) {
							AppLog.Companion.print("Slitpayment", "2");

						} else if (result.equalsIgnoreCase("-4")
								|| result.equalsIgnoreCase("-6")) {

							AppLog.Companion.print("Slitpayment", "3");

						} else if (result.equalsIgnoreCase("-3")) {
							BjsUtility.Companion.setCurrentContext(getActivity());
							BjsUtility.Companion.showAlert(m_cResultMessage + ".");
						} else if (result.equalsIgnoreCase("2")) {
							if ((BjsUtility.Companion.isNetworkAviable(m_cContext))) {
								new FinalizeParticipantSplitPayment_Asynctask(m_cContext)
										.execute();
								BjsUtility.Companion.setCurrentContext(getActivity());
								BjsUtility.Companion.showAlert(m_cResultMessage + ".");
							} else {
								BjsUtility.Companion.displayNetworkAccessibleDialog(m_cContext);
							}
						} else if (result.equalsIgnoreCase("-5")) {
							BjsUtility.Companion.setCurrentContext(getActivity());
							BjsUtility.Companion.showAlert(m_cResultMessage + ".");
						}
					} else if (result
							.equalsIgnoreCase(CONNECTION_TIMEOUT)) {
						Toast.makeText(m_cContext,
								R.string.connectiontimeout, Toast.LENGTH_LONG)
								.show();
					} else {
						BjsUtility.Companion.setCurrentContext(getActivity());
						BjsUtility.Companion.showAlert("We're sorry.We encountered an error contacting our server to process your payment.Please try again.");
					}
				} catch (Exception e) {
					logger.log(Level.INFO, MESSAGE, e);
				}
			}
		}
	}

	/**
	 * Runs whenever the fragment stops, including when it is replaced by another screen. The
	 * branches that navigate away clear the flag first, so only leaving without a handled finalize
	 * reply cancels the member's split.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (m_cCancelParticipantSplitPaymentFlag)
			cancelParticipant
					.callCancelParticipantSplitPayment(m_cOpenCheckEntityData
							.getGOId());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
