/*
 * Drives the mobile-pay pending-check screen, choosing between an open check to pay, a group-check
 * list, pending or paid order status, a table-number search and a payment-success panel.
 * onCreateView, onResume, the geofence broadcast, GPS changes and QR scans all lead into
 * showMobilePayUI, which picks a request from the fragment arguments, deep-link fields,
 * quick-serve state and guest or member identity. The inner tasks fill the shared openCheckList
 * and itemDetailsList, and their onPostExecute passes index 0 to loadPendingCheckLayout, which
 * embeds PayNow or an OpenCheckAdapter list. Ids come from shared preferences and must be loaded
 * before any request; "0" means no id.
 */
package com.quarinix.android.bjsrestaurant;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import app.menu2.OpenCheckAdapter;
import com.quarinix.android.adapter.ItemsOrderedListAdapter;
import com.quarinix.android.async.FindCheckAsyncTask;
import com.quarinix.android.async.GetCustomerStatusP4Task;
import com.quarinix.android.async.GetOpenCheckTablePhoneAsyncTask;
import com.quarinix.android.async.LinkCheckToLoyaltyAsyncTask;
import com.quarinix.android.bjsentities.BeerClubCancelReasonList;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.CustomerDataEntityP4;
import com.quarinix.android.bjsentities.ExperienceTracker;
import com.quarinix.android.bjsentities.FindCheckDataEntry;
import com.quarinix.android.bjsentities.FunFactsList;
import com.quarinix.android.bjsentities.ItemDetails;
import com.quarinix.android.bjsentities.ItemLists;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.bjsentities.OpenCheckEntity;
import com.quarinix.android.bjsentities.OpencheckTablePhone.ItemList;
import com.quarinix.android.bjsentities.OrderList;
import com.quarinix.android.bjsentities.PaidParticipantList;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsentities.StateList;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.interfaces.GPSStateDetectorInterface;
import com.quarinix.android.interfaces.OnFindCheckResponse;
import com.quarinix.android.interfaces.OnLinkCheckToLoyaltyResponse;
import com.quarinix.android.interfaces.OpenCheckPayNowButtonListener;
import com.quarinix.android.interfaces.OpenCheckTablePhoneInterface;
import com.quarinix.android.interfaces.ScanQrAndBarcodeListener;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.quickserve.model.QuickServeUtility;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PermissionUtil;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.PizzaTextProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pending Check screen of Application.
 *
 */
public class BjsPendingCheckFragment extends Fragment implements GPSStateDetectorInterface,
        View.OnClickListener,
        OnFindCheckResponse,
        OnLinkCheckToLoyaltyResponse,
        SwipeRefreshLayout.OnRefreshListener, OpenCheckTablePhoneInterface, OpenCheckPayNowButtonListener, OnGetCustomerStatusP4Response, PayNowCoreFragment.PayNowScreenListener, ScanQrAndBarcodeListener {

    /**
     * Used both as an argument key and as the value expected under it. onCreateView reads
     * payNowSuccessFlag from the arguments under this key, and showMobilePayUI and
     * callOpenCheckAPI compare the flag with the same string. A match means a payment has just
     * finished, so the success panel is shown instead of fetching checks.
     */
    private static final String OPEN_CHECK_PAYMENT_SUCCESS = "opencheck_payment_success";
/***********Member Variables*************/
    public static final String GOTHAM_BOLD = "Gotham-Bold.ttf";
    public static final String GOTHAM_BOOK = "Gotham-Book.ttf";
    public static final String GOTHAM_MEDIUM = "Gotham-Medium.ttf";
/*************Member Variables **********/

    private static final String TAG_GET_OPEN_CHECK_TABLE_PHONE_RESULT = "GetOpenCheckTablePhoneResult";
    /**
     * GetOpenChecks reads this wrapper key; GetOpenCheckTablePhoneAPI reads
     * TAG_GET_OPEN_CHECK_TABLE_PHONE_RESULT instead. The two parsers are not interchangeable even
     * though most per-check keys match.
     */
    private static final String TAG_GET_OPEN_CHECK_RESULT = "GetOpenChecksTestResult";
    private static final String TAG_SEND_PAYMENT_EMAIL_RESULT = "SendPaymentEmailResult";
    private static final String TAG_RESULT_MESSAGE = "ResultMessage";
    private static final String TAG_STATUS = "Status";
    private static final String TAG_DATA = "Data";
    private static final String TAG_CHECK_SUB_TOTAL = "CheckSubTotal";
    private static final String TAG_CHECK_SUB_TOTAL_W_DISCOUNT = "CheckSubTotalWDiscount";
    private static final String TAG_CHECK_TAX_W_DISCOUNT = "CheckTaxWDiscount";
    private static final String TAG_DISCOUNT_AMT = "DiscountAmtDisplay";
    private static final String TAG_DISCOUNT_NAME = "DiscountName";
    private static final String TAG_CHECK_TAX = "CheckTax";
    private static final String TAG_CHECK_NUMBER = "CheckNumber";
    private static final String TAG_PAYMENT_PROCESSED_DATE = "PaymentProcessedDate";
    private static final String TAG_CHECKDATE = "CheckDate";
    private static final String TAG_TRANSDATE = "TransDate";
    private static final String TAG_CC_NUMBER = "CCNumber";
    private static final String TAG_CC_MONTH = "CCMonth";
    private static final String TAG_CC_YEAR = "CCYear";
    private static final String TAG_PAYMENT_MESSAGE = "PaymentMessage";
    private static final String TAG_ITEM_ID = "ItemId";
    private static final String TAG_ITEM_NAME = "ItemName";
    private static final String TAG_ITEM_PRICE = "ItemPrice";
    private static final String TAG_SITE_ADD = "SiteAdd";
    private static final String TAG_SITE_CITY = "SiteCity";
    private static final String TAG_SITE_ID = "SiteId";
    private static final String TAG_SITE_NAME = "SiteName";
    private static final String TAG_SITE_STATE = "SiteState";

    /**
     * These requirement and card fields are copied into OpenCheckEntity as raw strings. Nothing in
     * this class interprets them; they only travel on to PayNow through the entity or the bundle
     * built in showCheck.
     */
    private static final String TAG_ZIP_REQUIRED = "ZipRequired";
    private static final String TAG_CVV_REQUIRED = "CVVRequired";
    private static final String TAG_CC_ZIP_CODE = "CCZip";
    /**
     * The single message logged at INFO level for every exception this class catches. The stack
     * trace is passed alongside it to tell the failures apart.
     */
    public static final String MESSAGE = "Unexpected Exception in processing!";
    private final String TAG_PayPalFP = "PayPalFP";
    private final String TAG_AcceptPayPal = "AcceptPayPal";
    private static final String TAG_CCCVV = "CCCVV";
    /**
     * Set in onAttach. The group-order navigation uses its support FragmentManager, and
     * navigateToRestaurantFinderFragment falls back to getActivity() when it is still null.
     */
    private FragmentActivity myContext;
    private Fragment fragmentObj;
    /**
     * Items of the most recently parsed check. Both parsers clear it before filling each check, so
     * after a response with several checks in Data it holds the items of the last one.
     * getPayNowInstance reads it directly and may rewrite empty prices in place.
     */
    private List<ItemDetails> itemDetailsList;
    /**
     * Checks parsed by the two tasks. Callers clear it before starting a fetch because the parsers
     * only append. The routing in each onPostExecute looks only at index 0.
     */
    private List<OpenCheckEntity> openCheckList;
    /**
     * Built in onGettingCustomerStatusP4Response from the OrderList JSON, keeping entries whose
     * order id is non-empty and not "0". It stays null until the first status response, and
     * openCheckStatus treats null like an empty list.
     */
    private List<OrderList> orderLists;
    /**
     * GetOpenChecks replaces this with a new list for every check it parses. An OpenCheckAdapter
     * created later receives whatever list the field refers to at that moment.
     */
    private List<PaidParticipantList> paidParticipantLists;
    private ListView listView;
    /**
     * Kept so that showItemsOrderedInTablePopup can return early while a previous popup is still
     * showing, which avoids stacking two dialogs.
     */
    private Dialog itemsOrderedInTableDialog;
    private BJSRestaurantDB restaurantDBObject;
    /**
     * initializeCustomerAndLoyaltyID fills the three ids from shared preferences, defaulting each
     * to "0". email holds the address typed in the guest popup for EmailReceiptTask.
     * errorDescription is written by the table or phone lookup and shown by showDefaultMobilePay.
     * successPaymentResult is written on EmailReceiptTask's worker thread and read in its
     * onPostExecute.
     */
    private String mSiteId, strCustomerId, strLoyaltyId, email, errorDescription,successPaymentResult = "";
    private Dialog incorrectTableNumberDialog;
    /**
     * Static, so every instance shares it. onRefresh sets it true just before a swipe refresh
     * fetch. While it is true, GetOpenChecks shows no progress dialog and neither task dismisses
     * one early. Every other fetch path sets it false first.
     */
    static boolean onRefresh;
    /** Shared state the payment tabs reset (TabClickListener, TabClickListener2). */
    public static boolean fabExpanded;
    public static boolean selectOrdersEnabled;
    private CallToOpenCheckCustomAdapter callToOpenCheckCustomAdapter;


    // GEO
    private RelativeLayout findMyGuestCheckLayout;
    /**
     * The table-number panel and its button. openCheckStatus and the two visibility helpers show
     * the panel only when location is enabled and the application reports the user inside the
     * geofence; onClick handles the button.
     */
    private Button findMyGuestCheckButton;
    private FragmentManager fragmentManager;
    private View pendingOrderSeparator, findMyGuestCheckSeparator, findMyGuestCheckScanSeparator;
    private LinearLayout pendingStatusLayout;
    private LinearLayout guestUserLayout, nonCheckLayout;
    private LinearLayout pendingOrderPaymentMadeLayout;
    private TextView pendingOrderCheckStatus, findYourCheckText, orderInfo, paymentInfo;
    private TextView offLocation, scanText, locationText, orderTypeText, paymentMethodText, amountText, paymentMethodValue;
    private TextView pendingOrderPaidText, paymentDateText, paymentDateValue, amountValue, locationName, arrivalDateTimeValue;
    private TextView arrivalDateTimeText, orderTypeValue, orderNumberText, orderNumberValue;
    /**
     * Its visibility is used as a signal in openCheckStatus: while this field is hidden, the
     * find-check separator is hidden too.
     */
    private EditText enterTableNumberGuestUser;
    private EditText emailView;
    /**
     * Refresh button on the status panel. Its handler re-runs the check fetch that fits the
     * current identity; openCheckStatus hides it once an order shows as paid.
     */
    private Button btuRefreshMobilePay;
    private Dialog emailDialog;
    private SwipeRefreshLayout swipeView;
    /**
     * Parallel lists filled by both lookup callbacks, so the same index pairs an item name with
     * its price. showItemsOrderedInTablePopup hands both to ItemsOrderedListAdapter.
     */
    private ArrayList<String> itemOrderedInTable;
    private ArrayList<String> ItemOrderedInTablePrice;
    /**
     * Details of the last check found by table number or phone. The popup formats checkSubTotal
     * and checkTax, and showCheck's link branch sends site id, date, check number and table number
     * to LinkCheckToLoyaltyAsyncTask. checkNumber and tableNumber are also set by deep links and
     * getCode.
     */
    private String checkSubTotal;
    private String checkTax;
    private String checkSiteId;
    private String checkDate;
    private String checkNumber;
    private String tableNumber;
    private Typeface typefaceBold;
    private Typeface typefaceBook;
    private Typeface typeFaceGeorgiaBold;
    /**
     * Kept so showPremierRewardsPlusInfo does nothing while an earlier instance is still visible.
     */
    private RewardsProgramUpdateDialog rewardsProgramUpdateDialog;
    private Activity activity;
    private OpenCheckAdapter adapter;
    /**
     * payNowScreenAlreadyLoaded turns true only after loadPayNowScreen commits PayNow. It is
     * cleared in onPause and at the start of loadPendingCheckLayout, and showMobilePayUI returns
     * early while it is set and the fragment is not visible. The from* flags record how the screen
     * was entered and select request bodies and PayNow arguments.
     */
    private boolean payNowScreenAlreadyLoaded, fromOffersScreen,fromQuickServe, fromDeepLink;
    /**
     * Values taken from arguments or scanned codes. When mDeepLinkLoyaltyId is non-empty it
     * replaces the user's loyalty id in the GetOpenChecks URL; otherwise the deep link is resolved
     * through the table or phone search.
     */
    private String mDeepLinkSiteId, mDeepLinkLoyaltyId,fromQuickServeTableNo;
    /**
     * Read once from the arguments in onCreateView. It only counts when it equals
     * OPEN_CHECK_PAYMENT_SUCCESS; any other value, or null, means no payment has just finished.
     */
    private String payNowSuccessFlag;
    private final String TAG_ClientId = "PPClientId";
    private final String TAG_UserAgreement = "BJsUserAgreementURL";
    private final String TAG_ITEM_LIST = "ItemList";
    private final String TAG_PrivacyPolicy = "BJsPrivacyPolicyURL";
    private final String TAG_AcceptGooglePay = "AcceptGooglePay";
    private final String TAG_TableNumber = "TableNumber";
    private final String TAG_PreDiscTotal = "PreDiscTotal";
    private final String TAG_TipPercentage = "TipPerc";
    private final String TAG_AcceptGC = "AcceptGC";
    /**
     * This fragment's own copy of PayNow's pay button. showPayNowButton copies the state of the
     * real button into it, and its tag holds 1 when a split check is visible and 0 otherwise. The
     * click handler reads that tag for the adapter.
     */
    private ViewGroup checkPayNowButton;
    private TextView checkPayNowButtonText;
    private ImageView checkPayNowButtonIcon;
    private ViewGroup checkPayNowButtonLayout;
    private LinearLayout payNowSuccess;
    /**
     * Created against the activity, so initiateScan sends the scan result to the hosting activity
     * rather than to this fragment.
     */
    private IntentIntegrator qrScan;
    /**
     * Starts true for every new instance and flips on each onCreateView. The first view of an
     * instance takes the true branch and starts no fetch, leaving the request to onResume. If the
     * same instance builds its view again, the flag is false, so GetOpenChecks runs unless a
     * payment has just succeeded.
     */
    private boolean refreshToggle = true;
    /**
     * Its id is the container that loadPayNowScreen replaces with PayNow. It is hidden whenever a
     * group-check list or a status panel is shown instead.
     */
    private ViewGroup pendingCheckHolderLayout;

    /**
     * java.util.logging logger used by every catch block in this class together with MESSAGE.
     */
    private final Logger logger = Logger.getLogger(BjsPendingCheckFragment.class.getName());
    /**
     * Registered in onCreateView for local "GEO_EVENT" broadcasts and unregistered in
     * onDestroyView. It stores the geofence enter or exit flag in the application object, which
     * geoEntered() later reads in the visibility helpers.
     */
    private final BroadcastReceiver geoFencingEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A missing extra reads as false. An intent with no extras at all throws here; the
                // catch logs it and the stored flag stays unchanged.
                final boolean userGeoEnterExit = intent.getExtras().getBoolean("USER_ENTER_EXIT_GEO_FENCING");
                BjsApplication.Companion.getInstance().setIsEntered(userGeoEnterExit);
                // Skipped while a mobile-pay check is open or when the screen came from quick
                // serve or a deep link, so a geofence change does not replace the flow those paths
                // started.
                if (!Utility.INSTANCE.isMobilePayCheckOpen() && !fromQuickServe && !fromDeepLink){
                    showMobilePayUI();
                }
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);
            }
        }
    };


    /**
     * Instance of PendingCheck Fragment.
     *
     * @return Instance Of BjsPendingCheckFragment.
     */
    public static BjsPendingCheckFragment getInstance() {
        // Returns a fragment with no arguments, so onCreateView finds a null bundle and leaves
        // fromOffersScreen, fromQuickServe and fromDeepLink all false.
        return new BjsPendingCheckFragment();
    }

    /**
     * Rounds half-up to the given number of decimals and returns the result as a float. The price
     * formatting in showCheck and getPayNowInstance uses it with two decimals before applying
     * "%.2f".
     */
    public static float round(float d, int decimal) {
        // Float.toString gives the shortest decimal text, so 2.675f becomes "2.675" and rounds up
        // to 2.68. Building the BigDecimal from the float itself would capture the exact binary
        // value, slightly below 2.675, and round down to 2.67.
        BigDecimal bd = new BigDecimal(Float.toString(d));
        bd = bd.setScale(decimal, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    /**
     * Binds the views, parses the arguments into entry flags, wires click handlers, registers the
     * geofence receiver and opens the local database before any task can read it. It returns the
     * view before any response arrives; the visible state is decided later by showMobilePayUI and
     * the task callbacks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View Rootview = inflater.inflate(R.layout.bjs_pendingchecking,
                container, false);

        payNowSuccess = Rootview.findViewById(R.id.paynow_sucess);
        nonCheckLayout =  Rootview.findViewById(R.id.no_check_layout_include);
        // Registers this fragment with the main activity as the scan listener; scanned values
        // arrive through getCode.
        BjsMainActivity.Companion.setScanListener(this);

        pendingOrderPaymentMadeLayout = Rootview.findViewById(R.id.pending_order_payment_made_layout);
        pendingOrderPaidText = Rootview.findViewById(R.id.pending_order_paid_text);

        paymentInfo = Rootview.findViewById(R.id.payment_info);

        paymentMethodText = Rootview.findViewById(R.id.payment_method_text);
        paymentMethodValue = Rootview.findViewById(R.id.payment_method_value);

        paymentDateText = Rootview.findViewById(R.id.payment_date_text);
        paymentDateValue = Rootview.findViewById(R.id.payment_date_value);

        amountText = Rootview.findViewById(R.id.amount_text);
        amountValue = Rootview.findViewById(R.id.amount_value);

        orderInfo = Rootview.findViewById(R.id.order_info);

        locationText = Rootview.findViewById(R.id.location_text);
        locationName = Rootview.findViewById(R.id.location_name);

        arrivalDateTimeText = Rootview.findViewById(R.id.arrival_date_time_text);
        arrivalDateTimeValue = Rootview.findViewById(R.id.arrival_date_time_value);

        orderTypeText = Rootview.findViewById(R.id.order_type_text);
        orderTypeValue = Rootview.findViewById(R.id.order_type_value);

        orderNumberText = Rootview.findViewById(R.id.order_number_text);
        orderNumberValue = Rootview.findViewById(R.id.order_number_value);

        TextView rateBjsText = Rootview.findViewById(R.id.rate_bjs_text);
        Button emailReceiptText = Rootview.findViewById(R.id.email_receipt);

        final TextView totalText = Rootview.findViewById(R.id.total_textview);
        final TextView totalAmount = Rootview.findViewById(R.id.total_amount);
        final TextView thankyouMessage = Rootview.findViewById(R.id.thank_you_message);
        ImageView premier_rewards_info_plus_icon = Rootview.findViewById(R.id.premier_rewards_info_plus_icon);
        premier_rewards_info_plus_icon.setOnClickListener(this);

        checkPayNowButton = Rootview.findViewById(R.id.checkPayNowButton);
        checkPayNowButtonText = Rootview.findViewById(R.id.checkPayNowButtonText);
        checkPayNowButtonIcon = Rootview.findViewById(R.id.checkPayNowButtonIcon);
        checkPayNowButtonLayout = Rootview.findViewById(R.id.checkPayNowButtonLayout);

        TextView title_header = Rootview.findViewById(R.id.title_header);
        scanText = Rootview.findViewById(R.id.title_scan_text);

        // The prompt text is the only customisation; scanning starts from the scan button below.
        qrScan = new IntentIntegrator(getActivity());
        qrScan.setPrompt("Place A Scan QR Code Inside The Viewfinder Rectangle To Scan It.");


        Button scanButton = Rootview.findViewById(R.id.scan_button);

        scanButton.setOnClickListener(v -> {


            // With camera permission the scanner opens at once. If permission was asked for
            // before, an explanation alert is shown. Otherwise the permission request goes out
            // with request code 123.
            if (PermissionUtil.hasCameraPermission(getActivity())) {
                qrScan.initiateScan();

            } else if (PermissionUtil.hasAlreadyRequested(getActivity(), Manifest.permission.CAMERA)) {

                PermissionUtil.showPermissionAlert(getActivity(), getString(R.string.camera_permission_text));

            } else {

                requestPermissions(new String[]{Manifest.permission.CAMERA}, 123);

            }
        });



        TextView title_scan_header =  Rootview.findViewById(R.id.title_scan_header);


        title_header.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "georgiaz.ttf"));
        title_scan_header.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "georgiaz.ttf"));



        // Must run before the argument parsing and any fetch below, because request bodies and the
        // GetOpenChecks URL read strCustomerId, strLoyaltyId and mSiteId.
        initializeCustomerAndLoyaltyID();
        // The second lookup below relies on the same view tree as the fields above; the holder is
        // needed before loadPendingCheckLayout or successPayCheckVisibility can run.
        pendingCheckHolderLayout =  Rootview.findViewById(R.id.pendingCheckHolderLayout);;

        Bundle bundle = getArguments();

        // Checked with containsKey first, so a missing key and a null bundle both leave
        // fromOffersScreen false. The flag is passed on to every PayNow instance.
        if (bundle != null && bundle.containsKey("isFromOpenCheckFragment")) {
            fromOffersScreen = bundle.getBoolean("isFromOpenCheckFragment", false);
        } else {
            fromOffersScreen = false;
        }

        // A quick-serve entry also copies the table number into QuickServeUtility, so code outside
        // this fragment reads the same table number.
        if (bundle != null && bundle.containsKey("isFromQSR")) {
            fromQuickServe = bundle.getBoolean("isFromQSR", false);
            fromQuickServeTableNo = bundle.getString("tableNumber");
            QuickServeUtility.INSTANCE.setTableNumber(fromQuickServeTableNo);
        } else {
            fromQuickServe = false;
        }

        // The keys are tried in order: checkNumber, then tableNumber, then loyaltyId. If
        // checkNumber is present but empty, the first branch is taken and does nothing, so a later
        // tableNumber is never read and fromDeepLink keeps its previous value.
        if (bundle != null && bundle.containsKey("checkNumber")) {
            if (!TextUtils.isEmpty(bundle.getString("checkNumber"))) {

                checkNumber = bundle.getString("checkNumber");
                mDeepLinkSiteId = bundle.getString("siteId");
                fromDeepLink = true;
            }

        } else if (bundle != null && bundle.containsKey("tableNumber")) {
            if (!TextUtils.isEmpty(bundle.getString("tableNumber"))) {
                tableNumber = bundle.getString("tableNumber");
                mDeepLinkSiteId = bundle.getString("siteId");
                fromDeepLink = true;
            }

        } else if (bundle != null && bundle.containsKey("loyaltyId")) {
            // A loyalty-id deep link makes GetOpenChecks use this id instead of the user's own, as
            // long as it is non-empty.
            mDeepLinkLoyaltyId = bundle.getString("loyaltyId");
            fromDeepLink = true;
        } else {
            fromDeepLink = false;
        }


        // Forwards to the adapter, passing true only when the tag is 1, which showPayNowButton
        // sets when a split check is visible. adapter is assigned only in
        // createOpenCheckCustomAdapter, so before that the click does nothing.
        checkPayNowButton.setOnClickListener(v -> {
            if (adapter != null) {
                adapter.onPayNowButtonClicked(checkPayNowButton.getTag() != null && (int) checkPayNowButton.getTag() == 1);
            }
        });

        // Amount kept in the application object; when non-empty it fills the total shown on the
        // payment-success panel.
        final String payNowValue = BjsApplication.Companion.getInstance().getAmount();

        if (payNowValue != null && !TextUtils.isEmpty(payNowValue)) {
            totalAmount.setText(payNowValue);
        }

        // Guests get a popup to type an address before EmailReceiptTask runs; members send
        // straight away, and the task uses the email saved with the account.
        if (BjsUtility.Companion.isGuestUser(getActivity())) {

            emailReceiptText.setOnClickListener(arg0 -> {

                String paymentID = BjsApplication.Companion.getInstance().getPaymentId();

                // With no payment id stored in the application, the click does nothing.
                if (paymentID != null) {
                    showEmailPopup(paymentID);
                }
            });
        } else {

            emailReceiptText.setOnClickListener(v -> {

                String paymentID = BjsApplication.Companion.getInstance().getPaymentId();

                if (paymentID != null) {

                    if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                        EmailReceiptTask emailReceiptTask = new EmailReceiptTask(getActivity(), paymentID);
                        emailReceiptTask.execute();
                    } else
                        BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());

                }
            });
        }


        if (getArguments() != null) {
            // Read here, and not with the bundle checks above, because only the exact success
            // value matters later; see OPEN_CHECK_PAYMENT_SUCCESS.
            payNowSuccessFlag = getArguments().getString(OPEN_CHECK_PAYMENT_SUCCESS);// "opencheck_payment_success"
        }

        // Paired with the unregister in onDestroyView. The receiver can therefore call
        // showMobilePayUI only while the view exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(geoFencingEventReceiver, new IntentFilter("GEO_EVENT"));

        swipeView =  Rootview.findViewById(R.id.swipe_view);
        swipeView.setColorSchemeColors(Color.GRAY, Color.RED);
        // Pull-to-refresh starts disabled. Both tasks still call setRefreshing(false) when they
        // finish, which stops the spinner whenever onRefresh turned it on.
        swipeView.setDistanceToTriggerSync(9999999);
        swipeView.setEnabled(false);
        swipeView.setSize(SwipeRefreshLayout.DEFAULT);

        typefaceBold = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf");
        final Typeface typefaceMedium = Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_MEDIUM);
        typefaceBook = Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOOK);
        typeFaceGeorgiaBold = Typeface.createFromAsset(getActivity().getAssets(), "georgiaz.ttf");

        rateBjsText.setTypeface(typefaceBook);
        emailReceiptText.setTypeface(typefaceBold);
        totalAmount.setTypeface(typefaceMedium);
        totalText.setTypeface(typefaceMedium);
        thankyouMessage.setTypeface(typefaceBook);

        // Opened here and closed in onDestroyView. Both tasks read site addresses from it on their
        // worker threads, so it must stay open while a task can still run.
        restaurantDBObject = new BJSRestaurantDB(getActivity());
        restaurantDBObject.open();

        pendingStatusLayout = Rootview.findViewById(R.id.refresh_btn_pending_orders_text_layout);
        pendingOrderCheckStatus =  Rootview.findViewById(R.id.pending_order_status_txt);
        btuRefreshMobilePay = Rootview.findViewById(R.id.btu_refresh_mobile_pay);

        btuRefreshMobilePay.setTypeface(typefaceBold);

        pendingOrderSeparator =  Rootview.findViewById(R.id.pending_order_status_seperator);

        findMyGuestCheckLayout =  Rootview.findViewById(R.id.find_my_guest_check_layout);

        findMyGuestCheckButton = Rootview.findViewById(R.id.find_my_check_button);
        findMyGuestCheckButton.setOnClickListener(this);
        findMyGuestCheckButton.setTypeface(typefaceBold);

        findYourCheckText =  Rootview.findViewById(R.id.find_your_check_text);

        enterTableNumberGuestUser = Rootview.findViewById(R.id.enter_table_number_guest_user);
        findMyGuestCheckSeparator = Rootview.findViewById(R.id.find_my_guest_check_seperator);
        findMyGuestCheckScanSeparator =  Rootview.findViewById(R.id.find_my_guest_check_seperator_scan);

        guestUserLayout = Rootview.findViewById(R.id.guest_user_layout);


        TextView mobilePayText = Rootview.findViewById(R.id.mobile_pay_text_id);
        Button findOrAccountCreate = Rootview.findViewById(R.id.find_or_account_create);

        findOrAccountCreate.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOLD));
        mobilePayText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOOK));

        offLocation =  Rootview.findViewById(R.id.location_off);
        offLocation.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOLD));

        rateBjsText.setPaintFlags(rateBjsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        findOrAccountCreate.setOnClickListener(v -> {
            // navigate to Login Screen.

            navigateToWelcomeScreen();
        });

        rateBjsText.setOnClickListener(arg0 -> {

            BjsUtility.Companion.setCurrentContext(getActivity());
            BjsUtility.Companion.createAppRatingDialog(BjsPendingCheckFragment.this, getActivity()).show();
        });


        // Kept for task constructors and for runOnUiThread inside GetOpenCheckTablePhoneAPI, whose
        // doInBackground cannot touch views directly.
        this.activity = getActivity();

        itemDetailsList = new ArrayList<>();
        paidParticipantLists = new ArrayList<>();
        fragmentManager = getActivity().getSupportFragmentManager();
        openCheckList = new ArrayList<>();

        listView =  Rootview.findViewById(R.id.openchecklist);

        // Only clears the lists; no request starts here. Offline, the network dialog appears at
        // once.
        if (BjsUtility.Companion.isNetworkAviable(getActivity())) {

            openCheckList.clear();
            itemDetailsList.clear();

        } else
            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());



        // Manual refresh. A guest with a stored customer id searches by table or phone; a guest
        // with customer id "0" and every member fetch open checks by loyalty id. onRefresh is set
        // false so the progress dialog shows.
        btuRefreshMobilePay.setOnClickListener(v -> {

            if (BjsUtility.Companion.isNetworkAviable(getActivity())) {

                onRefresh = false;
                openCheckList.clear();
                itemDetailsList.clear();
                if (BjsUtility.Companion.isGuestUser(getActivity())) {

                    if (!strCustomerId.equalsIgnoreCase("0")) {

                        GetOpenCheckTablePhoneAPI getOpenCheckTablePhoneAPI = new GetOpenCheckTablePhoneAPI(activity, fragmentManager);
                        getOpenCheckTablePhoneAPI.execute();

                    } else {

                        GetOpenChecks getOpenChecks = new GetOpenChecks(activity, fragmentManager,false);
                        getOpenChecks.execute();

                    }

                } else {

                    GetOpenChecks getOpenChecks = new GetOpenChecks(activity, fragmentManager,false);
                    getOpenChecks.execute();

                }

            } else
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());


        });



        // See refreshToggle: the first pass only clears the lists, and a later pass on the same
        // instance fetches unless the payment-success flag is set.
        if(refreshToggle)
        {
            refreshToggle = false;
            if (BjsUtility.Companion.isNetworkAviable(getActivity())) {

                openCheckList.clear();
                itemDetailsList.clear();


            } else
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());

        }else {

            refreshToggle = true;

            if (BjsUtility.Companion.isNetworkAviable(getActivity())) {

                openCheckList.clear();
                itemDetailsList.clear();

                // After a payment has just succeeded, no checks are fetched; the application is
                // told to run the customer status call when needed instead.
                if (!TextUtils.isEmpty(payNowSuccessFlag)
                        && payNowSuccessFlag.contentEquals(OPEN_CHECK_PAYMENT_SUCCESS)) {

                    BjsApplication.Companion.getInstance().setCallGetCustomerStatusAPIIfRequired(true);

                } else {

                    GetOpenChecks getOpenChecks = new GetOpenChecks(activity, fragmentManager,false);
                    getOpenChecks.execute();
                }
            } else
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());


        }

        return Rootview;
    }

    /**
     * Loads the saved site id and the customer and loyalty ids, taking the guest keys for guest
     * users and the account keys for members. A missing key yields "0", which later code treats as
     * no id.
     */
    private void initializeCustomerAndLoyaltyID() {

        mSiteId = SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid", "0");

        // The guest test uses the application context here; elsewhere it uses the activity.
        if (BjsUtility.Companion.isGuestUser(BjsApplication.Companion.getInstance())) {

            strCustomerId = SharedPreferenceData.getGuestUserCustomerId(getActivity()).getString("customerIdGuestUser", "0");
            strLoyaltyId = SharedPreferenceData.getGuestUserLoyaltyId(getActivity()).getString("loyaltyIdGuestUser", "0");
        } else {
            strCustomerId = SharedPreferenceData.getCustomerDetails(getActivity()).getString("customerid", "0");
            strLoyaltyId = SharedPreferenceData.getCustomerDetails(getActivity()).getString("loyltyid", "0");

        }

    }

    /**
     * Load pending check layout if open check exists and if have single items.
     *
     * @param openCheckEntity Instance of {@link OpenCheckEntity}
     */
    private void loadPendingCheckLayout(boolean isExists, OpenCheckEntity openCheckEntity) {

        // Resets the loaded flag first, so a failed or skipped load never leaves showMobilePayUI
        // thinking PayNow is on screen. Exceptions are only logged, leaving the views as they
        // were.
        try {

            // Load PayNow Fragment.
            payNowScreenAlreadyLoaded = false;
            if (isExists && openCheckEntity != null) {

                // A group-order id above 0 routes to the OpenCheckAdapter list instead of PayNow.
                // For example, a GOId of 57 parsed by GetOpenChecks takes this branch; the
                // default, or an empty or "null" value, takes PayNow.
                if (openCheckEntity.getGOId() > 0) {
                    // No Paynow button if check belongs to Group Order.
                    pendingCheckHolderLayout.setVisibility(View.GONE);
                    createOpenCheckCustomAdapter();
                } else {
                    nonCheckLayout.setVisibility(View.GONE);
                    pendingCheckHolderLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);

                    PayNow payNowInstance = getPayNowInstance(openCheckEntity);
                    loadPayNowScreen(payNowInstance);
                }
            } else {
                // With no check, both the list and the PayNow holder are hidden; the status panels
                // are left to the caller.
                listView.setVisibility(View.GONE);
                pendingCheckHolderLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            AppLog.Companion.print(ContinueAsGuestDialog.TAG, e);
        }
    }

    /**
     * Embeds the given PayNow in the holder container under the tag "PayNowFragment", replacing
     * any earlier PayNow. onCouponApplied calls this again with a rebuilt instance.
     */
    private void loadPayNowScreen(PayNow payNowInstance) {

        try {
            // While the fragment is not visible nothing is committed and the flag stays false, so
            // a later showMobilePayUI can try again.
            if (isVisible()) {
                // Makes this fragment PayNow's target with request code 123, the channel PayNow
                // can use to reach back to this screen.
                payNowInstance.setTargetFragment(BjsPendingCheckFragment.this, 123);
                getFragmentManager().beginTransaction().replace(pendingCheckHolderLayout.getId(), payNowInstance, "PayNowFragment").commit();
                payNowScreenAlreadyLoaded = true;
            }
        } catch (Exception e) {
            AppLog.Companion.print(ContinueAsGuestDialog.TAG, e);
        }
    }

    /**
     * Fills the status panel from the first order in the list. It sets typefaces, shows the
     * table-number panel when location is on and the user is inside the geofence, and then picks a
     * message from the order type and paid amount. A null or empty list shows the no-open-check
     * text.
     */
    private void openCheckStatus(List<OrderList> orderLists) {

        // The panel decided here can be hidden again below when orders exist.
        if (BjsApplication.Companion.getInstance().geoEntered() && BjsUtility.Companion.isLocationEnabled(BjsApplication.Companion.getInstance())) {

            findMyGuestCheckLayout.setVisibility(View.VISIBLE);
            findYourCheckText.setText(Html.fromHtml("<font color='#585858'>Enter your table number below. You can find that on your check or ask your server.</font>"));
            findYourCheckText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOLD));
        } else {
            findMyGuestCheckLayout.setVisibility(View.GONE);
        }

        pendingOrderCheckStatus.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOOK));
        scanText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOOK));


        pendingOrderPaidText.setTypeface(typefaceBold);

        paymentInfo.setTypeface(typefaceBold);

        paymentMethodText.setTypeface(typefaceBold);
        paymentMethodValue.setTypeface(typefaceBook);

        paymentDateText.setTypeface(typefaceBold);
        paymentDateValue.setTypeface(typefaceBook);

        amountText.setTypeface(typefaceBold);
        amountValue.setTypeface(typefaceBook);

        orderInfo.setTypeface(typefaceBold);

        locationText.setTypeface(typefaceBold);
        locationName.setTypeface(typefaceBook);

        arrivalDateTimeText.setTypeface(typefaceBold);
        arrivalDateTimeValue.setTypeface(typefaceBook);

        orderTypeText.setTypeface(typefaceBold);
        orderTypeValue.setTypeface(typefaceBook);

        orderNumberText.setTypeface(typefaceBold);
        orderNumberValue.setTypeface(typefaceBook);

        // When orders exist, table-number search is hidden and the refresh button shown, because
        // the status message takes over the panel.
        if (orderLists != null && !orderLists.isEmpty()) {

            if (enterTableNumberGuestUser != null && enterTableNumberGuestUser.getVisibility() != View.VISIBLE) {

                findMyGuestCheckSeparator.setVisibility(View.GONE);
            }

            // Guests always lose the find-check separator here, whatever the table field's
            // visibility.
            if(BjsUtility.Companion.isGuestUser(getActivity()))
            {
                findMyGuestCheckSeparator.setVisibility(View.GONE);

            }
            offLocation.setVisibility(View.GONE);
            btuRefreshMobilePay.setVisibility(View.VISIBLE);
            findMyGuestCheckLayout.setVisibility(View.GONE);

            if (!BjsUtility.Companion.isGuestUser(getActivity()))
                pendingOrderSeparator.setVisibility(View.GONE);


            // The first branch catches both spellings of dine-in, so the two following branches
            // only see other order types and split them by whether AmtPaid is empty.
            if (orderLists.get(0).getOrderType().equalsIgnoreCase("DineIn") || orderLists.get(0).getOrderType().equalsIgnoreCase("Dine In")) {

                pendingOrderCheckStatus.setText(Html.fromHtml("<font color='#000000'><b>You have a pending dine-in order.</b> your check will appear for payment once you are seated at your table. Please hit refresh if you still don't see your check.</font>"));
                pendingOrderPaymentMadeLayout.setVisibility(View.GONE);
            } else if (!orderLists.get(0).getOrderType().equalsIgnoreCase("Dine In") && TextUtils.isEmpty(orderLists.get(0).getAmtPaid())) {

                // For other order types with nothing paid, the message names the order type and
                // party date and says when the check will become payable, using the order process
                // time.
                String dateTime = BjsUtility.Companion.getDateTimeWithNonZeroPrefixAtTime(orderLists.get(0).getPartyDateTime(), false);
                String getPendingOrderMessage = "You have a pending " + orderLists.get(0).getOrderType() + " order on " + dateTime + ". ";
                String checkAppear = "Your check will appear for payment after " + BjsUtility.Companion.getDateTimeWithNonZeroPrefixAtTime(orderLists.get(0).getOrderProcessDateTime(), true) + ". Please hit refresh if you still don't see your check.";

                String pendingMessage = "<font color='#000000'><b>" + getPendingOrderMessage + "</b>";
                String message = pendingMessage + checkAppear + "</font>";

                pendingOrderCheckStatus.setText(Html.fromHtml(message));

                // In the pending branches the paid-order details stay hidden; only the paid branch
                // below shows them.
                pendingOrderPaymentMadeLayout.setVisibility(View.GONE);
                } else if (!orderLists.get(0).getOrderType().equalsIgnoreCase("Dine In") && !TextUtils.isEmpty(orderLists.get(0).getAmtPaid())) {

                // setting Pending Text.
                pendingOrderCheckStatus.setText(getResources().getString(R.string.pending_order_paid_check_message));


                // A paid order switches the message to bold and hides refresh, since nothing is
                // left to fetch, then fills the payment and order detail rows from the first
                // order.
                pendingOrderCheckStatus.setTypeface(typefaceBold);
                btuRefreshMobilePay.setVisibility(View.GONE);
                pendingOrderPaymentMadeLayout.setVisibility(View.VISIBLE);



                // setting Payment Details Text.
                paymentMethodValue.setText(orderLists.get(0).getPaymentMethod());
                // A leading space is added to the formatted date so it sits apart from its label,
                // as is done for the party date below.
                String paymentDate = orderLists.get(0).getPaymentDate();
                paymentDate=" "+BjsUtility.Companion.getDateTimeWithNonZeroPrefix(paymentDate);
                paymentDateValue.setText(paymentDate);
                amountValue.setText("$" + orderLists.get(0).getAmtPaid());


                // setting Order Details Text
                locationName.setText( "Grillhouse"+orderLists.get(0).getSiteName());


                String partyDateTime=" "+BjsUtility.Companion.getDateTimeWithNonZeroPrefix(orderLists.get(0).getPartyDateTime());
                arrivalDateTimeValue.setText(partyDateTime);
                orderTypeValue.setText(orderLists.get(0).getOrderType());
                orderNumberValue.setText(orderLists.get(0).getOrderId());

            }
        } else {

            // With no orders, the separator follows the geofence flag: hidden outside the fence,
            // visible inside it.
            pendingOrderCheckStatus.setText(getResources().getString(R.string.no_open_check_description_one));

            if (!BjsApplication.Companion.getInstance().geoEntered())
                pendingOrderSeparator.setVisibility(View.GONE);
            else
                pendingOrderSeparator.setVisibility(View.VISIBLE);

            btuRefreshMobilePay.setVisibility(View.VISIBLE);

            if (enterTableNumberGuestUser != null && enterTableNumberGuestUser.getVisibility() != View.VISIBLE) {

                findMyGuestCheckSeparator.setVisibility(View.GONE);
            }

            pendingOrderPaymentMadeLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Copies PayNow's pay button into this fragment's own button. The visibility comes from
     * shouldDisplay, the enabled state and label from the given views, and the tag records whether
     * a split check is visible. A null button hides the copy.
     */
    @Override
    public void showPayNowButton(ViewGroup button, TextView buttonTextView, ImageView buttonIcon, boolean shouldDisplay, boolean isSplitCheckVisible) {

        try {
            if (button != null) {
                checkPayNowButton.setTag(isSplitCheckVisible ? 1 : 0);
                checkPayNowButton.setVisibility(shouldDisplay ? View.VISIBLE : View.GONE);
                checkPayNowButton.setEnabled(button.isEnabled());
                // newDrawable gives this layout its own drawable instance, so the two views do not
                // share one Drawable's state. When no constant state exists, the default curved
                // background is used.
                if (button.getBackground().getConstantState() != null) {
                    checkPayNowButtonLayout.setBackground(button.getBackground().getConstantState().newDrawable());
                } else {
                    checkPayNowButtonLayout.setBackgroundResource(R.drawable.buttoncurve);
                }
                checkPayNowButtonText.setText(buttonTextView.getText().toString());
                checkPayNowButtonIcon.setVisibility(buttonIcon.getVisibility());
            } else {
                checkPayNowButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
    }

    /**
     * Initialize OpenCheckAdapter and set it to DataList.
     */
    private void createOpenCheckCustomAdapter() {

        // The adapter is stored in both fields. The compiler accepts the assignment because
        // OpenCheckAdapter implements CallToOpenCheckCustomAdapter, and onStop uses that
        // interface to dismiss the adapter's dialog.
        callToOpenCheckCustomAdapter = adapter = new OpenCheckAdapter(getActivity(), fragmentManager, openCheckList, itemDetailsList, paidParticipantLists, this);

        // Hidden because the list carries its own pay actions; the adapter can show the button
        // again through showPayNowButton.
        if (checkPayNowButton != null) {
            checkPayNowButton.setVisibility(View.GONE);
        }

        // hideViews and the layout changes below run after the adapter is set, so the no-check and
        // status panels disappear once the list has content.
        listView.setAdapter(adapter);

        hideViews();
        nonCheckLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Alert Dialog for entering guest user email id popup.
     */
    private void showEmailPopup(String paymentID) {

        // Guest popup for the receipt address. It is pre-filled from the saved guest email, checks
        // the address when OK is tapped, and starts EmailReceiptTask with the typed address.
        emailDialog = new Dialog(getActivity());
        emailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        emailDialog.setContentView(R.layout.order_history_email_popup_guest_user);
        emailDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        emailDialog.show();

        emailDialog.setCancelable(true);
        emailDialog.setCanceledOnTouchOutside(true);

        TextView emailText =  emailDialog.findViewById(R.id.email_text);
        emailView =  emailDialog.findViewById(R.id.email_edit_text);
        Button okButton =  emailDialog.findViewById(R.id.ok_button);
        ImageView closeImage = emailDialog.findViewById(R.id.close_imageView);

        emailText.setTypeface(typefaceBold);
        emailView.setTypeface(typefaceBook);
        okButton.setTypeface(typefaceBold);

        // The email field is also what EmailReceiptTask sends for guests, so it must hold the
        // final address before the task starts.
        email = SharedPreferenceData.getUserInfoForGuestUser(getActivity()).getString("guestuseremail", null);
        if (!TextUtils.isEmpty(email)) {

            emailView.setText(email);

        }

        // Empty and invalid addresses both clear the field, refocus it and show the same toast,
        // keeping the dialog open.
        okButton.setOnClickListener(arg0 -> {


            email = emailView.getText().toString();

            if (TextUtils.isEmpty(email)) {

                emailView.setText("");
                emailView.requestFocus();
                Toast.makeText(getActivity(), "Please enter a valid email address.",
                        Toast.LENGTH_SHORT).show();


            } else if (!TextUtils.isEmpty(email) && !CheckEmail(email)) {

                emailView.setText("");
                emailView.requestFocus();
                Toast.makeText(getActivity(),
                        "Please enter a valid email address.",
                        Toast.LENGTH_SHORT).show();

            } else {

                // On a valid address the dialog closes even when offline; in that case only the
                // network dialog appears and nothing is sent.
                if (BjsUtility.Companion.isNetworkAviable(getActivity())) {

                    EmailReceiptTask emailReceiptTask = new EmailReceiptTask(getActivity(), paymentID);
                    emailReceiptTask.execute();
                } else
                    BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());

                emailDialog.dismiss();
            }
        });

        // Closing with the icon discards the typed address without sending; email keeps the last
        // value read.
        closeImage.setOnClickListener(v -> emailDialog.dismiss());

    }

    /**
     * Function to check Email is correct or not.
     *
     * @param email
     * @return return Boolean value.
     */
    private boolean CheckEmail(String email) {
        return !TextUtils.isEmpty(email.trim()) && Patterns.EMAIL_ADDRESS.matcher(email).matches();

    }

    /**
     * Navigate to Welcome Screen.
     */
    private void navigateToWelcomeScreen() {

        // Replaces the whole frame container with the welcome screen and adds nothing to the back
        // stack, so Back does not return here.
        fragmentObj = new BjsWelcomeScreenFragment();
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.frame_container, fragmentObj,
                getActivity().getResources().getString(R.string.newlogintag)).commit();
    }

    /**
     * Keeps the context as a FragmentActivity and registers this fragment as the activity's GPS
     * listener. The cast requires the host to be BjsMainActivity; any other host fails with
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        myContext = (FragmentActivity) context;
        super.onAttach(context);
        ((BjsMainActivity) getActivity()).setGpsStateDetectorInterface(this);

    }

    @Override
    public void onClick(View v) {

        // Two controls share this handler: the find-my-check button and the info icon.
        int id = v.getId();

        if (id == R.id.find_my_check_button) {

            // Without a saved site ("0" or empty) no search can run, so the restaurant finder
            // dialog asks the user to pick a location first.
            if (TextUtils.isEmpty(mSiteId) || mSiteId.equalsIgnoreCase("0")) {

                displayRestaurantFinderDialog();

            } else {

                // Trimmed, so input made only of spaces counts as empty and gets the alert.
                final String getTableNumber = enterTableNumberGuestUser.getText().toString().trim();

                if (TextUtils.isEmpty(getTableNumber)) {
                    BjsUtility.Companion.setCurrentContext(getActivity());
                    BjsUtility.Companion.showAlert("Please enter a Table number.");
                } else if (!TextUtils.isEmpty(strLoyaltyId) && !strLoyaltyId.equalsIgnoreCase("0")) {

                    // Users with a real loyalty id search with FindCheckAsyncTask, answered in
                    // onFindCheckResponseListResponse; the rest use the table or phone task
                    // answered in onOpenCheckTablePhoneResponse.
                    if (BjsUtility.Companion.isNetworkAviable(getActivity())) {

                        callFindTableNoAPI(getTableNumber);
                    } else
                        BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());

                } else {
                    if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                        GetOpenCheckTablePhoneAsyncTask getOpenCheckTablePhoneAsyncTask = new GetOpenCheckTablePhoneAsyncTask(getActivity(), mSiteId, strLoyaltyId, getTableNumber);
                        getOpenCheckTablePhoneAsyncTask.setOpenCheckTablePhoneInterfaceObject(this);
                        getOpenCheckTablePhoneAsyncTask.execute();

                    } else {
                        BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                    }
                }
            }
        } else if (id == R.id.premier_rewards_info_plus_icon) {
            // The info dialog opens only when the application already holds the loyalty program
            // text; otherwise a retry toast appears.
            if (!TextUtils.isEmpty(BjsApplication.Companion.getInstance().getNewLoyaltyProgramText())) {
                showPremierRewardsPlusInfo();
            } else
                Toast.makeText(getActivity(), "Please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Get Check Details based on the Table Number as per required.
     */
    private void callFindTableNoAPI(String getTableNumber) {

        // Starts the table search with the current site and loyalty ids. If building or starting
        // the task throws, the screen falls back to the no-check panels.
        try {

            /*Call FindTableNoAPI*/

            FindCheckAsyncTask findCheckAsyncTask = new FindCheckAsyncTask(getActivity(), mSiteId, strLoyaltyId, getTableNumber);
            findCheckAsyncTask.setFindCheckResponseInterfaceObject(this);
            findCheckAsyncTask.execute();
        } catch (Exception e) {
            showMobilePayNonCheckText();
        }

    }

    /**
     * Links the first quick-serve check to the user's loyalty account. A missing check date is
     * filled with the current local time first. Any exception, including an empty quick-serve
     * list, falls back to the no-check panels.
     */
    private void callLinkToCheckAPI(String getTableNumber) {

        try {
            String theDate;
            // Pattern "MM/dd/yy hh:mm a" gives a two-digit year, a 12-hour clock and an AM/PM
            // marker in the default locale.
            final SimpleDateFormat sdf = new SimpleDateFormat(
                    "MM/dd/yy hh:mm a", Locale.getDefault());
            theDate = sdf.format(Calendar.getInstance().getTime());

            /*Call LinkToCheckAPI*/
            if (BjsUtility.Companion.isNetworkAviable(getActivity())) {

                // The check date is written back into the shared quick-serve data only when it is
                // empty, so a date already set by the server is kept.
                if (TextUtils.isEmpty(QuickServeUtility.INSTANCE.getOpenCheckQSData().get(0).getCheckDate())) {

                    QuickServeUtility.INSTANCE.getOpenCheckQSData().get(0).setCheckDate(theDate);

                    AppLog.Companion.print("Date and Time :", "value ::" + theDate);
                }

                AppLog.Companion.print("Date and Time QS:", "value ::" + QuickServeUtility.INSTANCE.getOpenCheckQSData().get(0).getCheckDate());
                // Only the table number comes from the caller; site, date and check number come
                // from the quick-serve check. The response arrives in OnLinkCheckResponse.
                LinkCheckToLoyaltyAsyncTask linkCheckToLoyaltyAsyncTask = new LinkCheckToLoyaltyAsyncTask(getActivity(),
                        QuickServeUtility.INSTANCE.getOpenCheckQSData().get(0).getSiteId(),
                        QuickServeUtility.INSTANCE.getOpenCheckQSData().get(0).getCheckDate(),
                        QuickServeUtility.INSTANCE.getOpenCheckQSData().get(0).getCheckNumber(),
                        getTableNumber,
                        strLoyaltyId,
                        strCustomerId);
                linkCheckToLoyaltyAsyncTask.setLinkCheckToLoyaltyInterfaceObject(this);
                linkCheckToLoyaltyAsyncTask.execute();
            } else
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());


        } catch (Exception e) {
            showMobilePayNonCheckText();
        }


    }

    /**
     * PremierRewards Private info.
     */
    private void showPremierRewardsPlusInfo() {

        // Shows the loyalty program dialog once. The manager used is the activity's framework
        // FragmentManager, not the support one used elsewhere in this class.
        try {
            if (rewardsProgramUpdateDialog != null && rewardsProgramUpdateDialog.isVisible())
                return;
            rewardsProgramUpdateDialog = RewardsProgramUpdateDialog.getInstance();
            rewardsProgramUpdateDialog.show(getActivity().getFragmentManager(), RewardsProgramUpdateDialog.TAG);
        } catch (Exception e) {
            Log.i(ContinueAsGuestDialog.TAG, MESSAGE, e);

        }
    }

    /**
     * Hides every panel first, so no stale state shows while requests run. It then registers again
     * for GPS changes, reloads the ids if either is empty, and rebuilds the screen unless a
     * mobile-pay check is open.
     */
    @Override
    public void onResume() {
        super.onResume();

        hideViews();
        ((BjsMainActivity) getActivity()).setGpsStateDetectorInterface(this);

        if (TextUtils.isEmpty(strCustomerId) || TextUtils.isEmpty(strLoyaltyId))
            initializeCustomerAndLoyaltyID();

        if(!(Utility.INSTANCE.isMobilePayCheckOpen()))
           showMobilePayUI();



    }

    /**
     * Chooses what to load, in this order: a just-finished payment, a deep link, quick serve, a
     * guest with no customer id, and finally the customer status call. The first matching case
     * wins, and each case starts at most one request.
     */
    private void showMobilePayUI() {

        // Skips the work when PayNow has already been committed but the fragment is not visible.
        if (payNowScreenAlreadyLoaded && !isVisible()) {
            return;
        }

        // After a successful payment no request is made; the success panel is shown.
        if (!TextUtils.isEmpty(payNowSuccessFlag) && payNowSuccessFlag.contentEquals(OPEN_CHECK_PAYMENT_SUCCESS)) {

            hideViews();
            loadPendingCheckLayout(false, null);

            pendingCheckHolderLayout.setVisibility(View.GONE);
            if (checkPayNowButton != null) {
                checkPayNowButton.setVisibility(View.GONE);
            }
            successPayCheckVisibility();

        } else if (fromDeepLink) {

            if (BjsUtility.Companion.isNetworkAviable(getActivity())) {

                // A deep link without a loyalty id is a check-number or table-number search; with
                // one, open checks are fetched for that id.
                if (TextUtils.isEmpty(mDeepLinkLoyaltyId)) {
                    GetOpenCheckTablePhoneAPI getOpenCheckTablePhoneAPI = new GetOpenCheckTablePhoneAPI(activity, fragmentManager);
                    getOpenCheckTablePhoneAPI.execute();
                } else {
                    GetOpenChecks getOpenChecks = new GetOpenChecks(activity, fragmentManager,false);
                    getOpenChecks.execute();
                }
            } else
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());

        } else if (fromQuickServe) {

            // Quick-serve guests: when a dine-in check is available and the guest has a real
            // loyalty id, the check's loyalty id is compared with it. Different ids show the
            // link-to-check message, equal ids fetch open checks, and a check with no loyalty id
            // leads to neither.
            if (BjsUtility.Companion.isGuestUser(getActivity()))//Guest User Mode
            {
                if (QuickServeUtility.INSTANCE.isDineInCheckAvailable())//DineInCheck availabe
                {
                    if (!(TextUtils.isEmpty(strLoyaltyId)) && (!strLoyaltyId.equalsIgnoreCase("0"))) {

                        if (!(TextUtils.isEmpty(strLoyaltyId)) && (!TextUtils.isEmpty(QuickServeUtility.INSTANCE.getOpenCheckQSData().get(0).getLoyaltyId())) &&
                                !(QuickServeUtility.INSTANCE.getOpenCheckQSData().get(0).getLoyaltyId().equalsIgnoreCase(strLoyaltyId))) {
                            showCheckLinkSuccessPopUp(getResources().getString(R.string.link_to_check_message));
                        } else if (!(TextUtils.isEmpty(strLoyaltyId)) && (!TextUtils.isEmpty(QuickServeUtility.INSTANCE.getOpenCheckQSData().get(0).getLoyaltyId())) &&
                                (QuickServeUtility.INSTANCE.getOpenCheckQSData().get(0).getLoyaltyId().equalsIgnoreCase(strLoyaltyId))) {

                            if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                                GetOpenChecks getOpenChecks = new GetOpenChecks(activity, fragmentManager,false);
                                getOpenChecks.execute();
                            } else
                                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                        }

                    } else {

                        // Guests without a loyalty id search by table number instead.
                        if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                            GetOpenCheckTablePhoneAPI getOpenCheckTablePhoneAPI = new GetOpenCheckTablePhoneAPI(activity, fragmentManager);
                            getOpenCheckTablePhoneAPI.execute();
                        } else
                            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                    }
                } else {
                    // With no dine-in check, any non-empty loyalty id, "0" included, tries to link
                    // the table's check; an empty id falls back to the table search.
                    if (!(TextUtils.isEmpty(strLoyaltyId))) {
                        callLinkToCheckAPI(fromQuickServeTableNo);
                    } else {
                        GetOpenCheckTablePhoneAPI getOpenCheckTablePhoneAPI = new GetOpenCheckTablePhoneAPI(activity, fragmentManager);
                        getOpenCheckTablePhoneAPI.execute();
                    }
                }

            } else {//Logged in user mode
                // Logged-in users: unlike guests, a check with no loyalty id also shows the
                // link-to-check message, through the final else.
                if (QuickServeUtility.INSTANCE.isDineInCheckAvailable())//DineInCheck availabe
                {
                    if (!(TextUtils.isEmpty(strLoyaltyId)) && (!TextUtils.isEmpty(QuickServeUtility.INSTANCE.getOpenCheckQSData().get(0).getLoyaltyId())) &&
                            !(QuickServeUtility.INSTANCE.getOpenCheckQSData().get(0).getLoyaltyId().equalsIgnoreCase(strLoyaltyId))) {
                        showCheckLinkSuccessPopUp(getResources().getString(R.string.link_to_check_message));
                    } else if (!(TextUtils.isEmpty(strLoyaltyId)) && (!TextUtils.isEmpty(QuickServeUtility.INSTANCE.getOpenCheckQSData().get(0).getLoyaltyId())) &&
                            (QuickServeUtility.INSTANCE.getOpenCheckQSData().get(0).getLoyaltyId().equalsIgnoreCase(strLoyaltyId))) {

                        if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                            GetOpenChecks getOpenChecks = new GetOpenChecks(activity, fragmentManager,false);
                            getOpenChecks.execute();
                        } else
                            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                    } else {
                        showCheckLinkSuccessPopUp(getResources().getString(R.string.link_to_check_message));
                    }
                } else {
                    // Members without a dine-in check always try to link the table's check to
                    // their account.
                    callLinkToCheckAPI(fromQuickServeTableNo);
                }
            }
        } else if (BjsUtility.Companion.isGuestUser(getActivity()) && strCustomerId.equalsIgnoreCase("0")) {
            // A guest with customer id "0" has nothing to look up, so only the guest panels are
            // shown, using whatever orderLists holds.
            viewsVisibilityGoneForGuestUser(orderLists);
        } else {

            // Members and guests with a customer id get the status call; its callback decides
            // between fetching checks and showing order status.
            callCustomerStatusAPI();
        }

    }

    /**
     * Kept so a second request for customer status while one is running is ignored.
     */
    private GetCustomerStatusP4Task getCustomerStatusTask;

    private void callCustomerStatusAPI() {

        // A task that has not started yet or has finished does not block a new one; only a running
        // task does.
        if (getCustomerStatusTask == null || getCustomerStatusTask.getStatus() != AsyncTask.Status.RUNNING) {
            if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                getCustomerStatusTask = new GetCustomerStatusP4Task(getActivity(), true, strCustomerId, strLoyaltyId, mSiteId, false,false);
                getCustomerStatusTask.setCustomerStatusResponseP4InterfaceObject(this);
                getCustomerStatusTask.execute();
            } else
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
        }

    }

    /**
     * Applies the customer status. For each entry it updates the cart badge and the parsed
     * fun-fact and beer-club lists, then either fetches the open check or rebuilds orderLists and
     * shows the status panels. Any exception still shows the panels, so the views hidden by
     * hideViews come back.
     */
    @Override
    public void onGettingCustomerStatusP4Response(boolean isSuccess, String response, CustomerDataEntityP4[] customerLists) {

        try {

            if (customerLists != null) {

                if (customerLists.length > 0) {

                    for (CustomerDataEntityP4 customerInfo : customerLists) {

                        // Integer.parseInt throws on an empty or non-numeric count, which sends
                        // control to the catch and skips the rest of the entry.
                        int shoppingCartCount = Integer.parseInt(customerInfo.getSCItemCount());
                        ((BjsMainActivity) getActivity()).showShoppingCartCount(shoppingCartCount);

                        Gson gson = new Gson();

                        // Each optional JSON string is decoded with Gson only when non-empty;
                        // otherwise the previously stored list stays.
                        if (customerInfo.getFunFacts() != null && !TextUtils.isEmpty(customerInfo.getFunFacts())) {
                            Utility.INSTANCE.setQuoteList(gson.fromJson(customerInfo.getFunFacts(), FunFactsList[].class));

                        }

                        // save state list for Beer Club
                        if (customerInfo.getBeerClubStateList() != null && !TextUtils.isEmpty(customerInfo.getBeerClubStateList())) {
                            Utility.INSTANCE.setStateList(gson.fromJson(customerInfo.getBeerClubStateList(), StateList[].class));
                        }

                        // save Cancellation reason for Beer Club
                        if (customerInfo.getBeerClubCancelReason() != null && !TextUtils.isEmpty(customerInfo.getBeerClubCancelReason())) {
                            Utility.INSTANCE.setBeerClubCancelReasonList(gson.fromJson(customerInfo.getBeerClubCancelReason(), BeerClubCancelReasonList[].class));
                        }


                        // "1" marks an open check. The flag stops the geofence and GPS handlers
                        // from rebuilding the screen, and the return skips any remaining entries.
                        if (customerInfo.getOpenCheck().equalsIgnoreCase("1")) {

                            Utility.INSTANCE.setMobilePayCheckOpen(true);

                            if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                                callOpenCheckAPI();
                            } else
                                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());

                            return;
                        } else
                            Utility.INSTANCE.setMobilePayCheckOpen(false);


                        // Gson returns null for an empty string, so "" gives a null tracker; the
                        // test below skips the loop in that case, keeping the earlier orderLists.
                        String orderListString = customerInfo.getOrderList();

                        ExperienceTracker experienceTracker = gson.fromJson(orderListString, ExperienceTracker.class);

                        if (!orderListString.equalsIgnoreCase("") ) {
                            orderLists = new ArrayList<>();

                            // Orders whose id is empty or "0" are dropped. For example, ids "0",
                            // "" and "4512" leave only "4512".
                            for ( OrderList list: experienceTracker.getOrderList())
                            {
                                if (!TextUtils.isEmpty(list.getOrderId()))
                                {
                                    if (!list.getOrderId().equalsIgnoreCase("0"))
                                    {
                                        orderLists.add(list);
                                    }
                                }
                            }
                        }

                        // The panel choice depends on guest or member; both read the orderLists
                        // just rebuilt.
                        if (BjsUtility.Companion.isGuestUser(getActivity()))
                            viewsVisibilityGoneForGuestUser(orderLists);
                        else
                            viewsVisibilityGone(orderLists);

                    }
                }
            } else {

                // A null array still shows the panels, using the previous orderLists.
                if (BjsUtility.Companion.isGuestUser(getActivity()))
                    viewsVisibilityGoneForGuestUser(orderLists);
                else
                    viewsVisibilityGone(orderLists);
            }

        } catch (Exception e) {
            if (BjsUtility.Companion.isGuestUser(getActivity()))
                viewsVisibilityGoneForGuestUser(orderLists);
            else
                viewsVisibilityGone(orderLists);
            logger.log(Level.INFO, MESSAGE, e);
        }

    }

    /**
     * Fetches open checks after the status call reports one. Guests with a loyalty id use
     * GetOpenChecks, guests with only a customer id use the table or phone search, and guests with
     * neither start nothing. Members clear the lists and fetch, unless a payment has just
     * succeeded.
     */
    private void callOpenCheckAPI() {

        if (BjsUtility.Companion.isGuestUser(getActivity())) {

            if (!TextUtils.isEmpty(strLoyaltyId) && !strLoyaltyId.equalsIgnoreCase("0")) {

                if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                    GetOpenChecks getOpenChecks = new GetOpenChecks(activity, fragmentManager,false);
                    getOpenChecks.execute();
                } else
                    BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            } else if (!strCustomerId.equalsIgnoreCase("0")) {

                if (BjsUtility.Companion.isNetworkAviable(getActivity())) {

                    GetOpenCheckTablePhoneAPI getOpenCheckTablePhoneAPI = new GetOpenCheckTablePhoneAPI(activity, fragmentManager);
                    getOpenCheckTablePhoneAPI.execute();
                } else
                    BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            }
        } else if (BjsUtility.Companion.isNetworkAviable(getActivity())) {

            // Set false so GetOpenChecks shows its progress dialog; the lists are cleared because
            // the parser only appends.
            onRefresh = false;

            if (openCheckList != null && openCheckList.size() > 0)
                openCheckList.clear();
            if (itemDetailsList != null && itemDetailsList.size() > 0)
                itemDetailsList.clear();
            if (!TextUtils.isEmpty(payNowSuccessFlag) && payNowSuccessFlag.contentEquals(OPEN_CHECK_PAYMENT_SUCCESS)) {

                BjsApplication.Companion.getInstance().setCallGetCustomerStatusAPIIfRequired(true);
            } else {

                if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                    GetOpenChecks getOpenChecks = new GetOpenChecks(activity, fragmentManager,false);
                    getOpenChecks.execute();
                } else
                    BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            }

        } else
            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
    }

    /**
     * Searches for a check by customer id, table number, check number or loyalty id with a POST.
     * It fills openCheckList and itemDetailsList, then routes the first check in onPostExecute.
     * The returned status is null on normal completion, "-903" on HTTP 401 and
     * "INTERNET_UNAVAILABILITY_EXCEPTION" on SSLPeerUnverifiedException.
     */
    private class GetOpenCheckTablePhoneAPI extends AsyncTask<Void, Void, String> {

        /**
         * The constructor's fragmentManager is stored but not read by this task; the outer class's
         * fields are used instead.
         */
        final Context context;
        FragmentManager fragmentManager;
        private ProgressDialog pDialog;

        GetOpenCheckTablePhoneAPI(Context context, FragmentManager fragmentManager) {

            this.context = context;
            this.fragmentManager = fragmentManager;
        }

        /**
         * Unlike GetOpenChecks, the dialog is shown even during a swipe refresh.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog =  PizzaProgressDialog.getInstance(getActivity());
            pDialog.show();

        }

        /**
         * Runs on a worker thread. It writes openCheckList, itemDetailsList and errorDescription,
         * which onPostExecute reads on the main thread once this returns.
         */
        protected String doInBackground(Void... arg0) {

            BjsHttpResponse response;
            String staus = null;
            try {
                BjsPOSTRequest request = new BjsPOSTRequest();

                request.setRequestUrl("https://services1.dining-api.example/api/MobilePay.svc/GetOpenCheckTablePhone");
                request.setHeadersRequired(true);
                request.setLoginOrRegToBePerformed(false);

                JSONObject nameValuePairs = new JSONObject();
                // The customer id always goes in; SearchString and SiteId depend on how the screen
                // was entered.
                nameValuePairs.accumulate("CustomerId", strCustomerId.trim());

                // Quick serve searches by the table number from the arguments at the saved site.
                if (fromQuickServe) {
                    nameValuePairs.accumulate("SearchString", fromQuickServeTableNo);
                    nameValuePairs.accumulate("SiteId", mSiteId);
                } else if (fromDeepLink) {
                    if (!TextUtils.isEmpty(checkNumber)) {
                        // A deep-linked check number is sent with a leading "c" and the link's own
                        // site id. Check number 881 goes out as "c881".
                        nameValuePairs.accumulate("SearchString", "c" + checkNumber);
                        nameValuePairs.accumulate("SiteId", mDeepLinkSiteId);
                    } else if (!TextUtils.isEmpty(tableNumber)) {
                        // A deep-linked table number uses the link's site when one came with it,
                        // otherwise the saved site.
                        nameValuePairs.accumulate("SearchString", tableNumber);
                        if (!TextUtils.isEmpty(mDeepLinkSiteId)) {
                            nameValuePairs.accumulate("SiteId", mDeepLinkSiteId);
                        } else {
                            nameValuePairs.accumulate("SiteId", mSiteId);
                        }
                    } else {
                        // With neither number, the deep-link loyalty id is the search string at
                        // the saved site.
                        nameValuePairs.accumulate("SearchString", mDeepLinkLoyaltyId);
                        nameValuePairs.accumulate("SiteId", mSiteId);
                    }
                } else {
                    // Default search uses the customer id as the search string as well.
                    nameValuePairs.accumulate("SearchString", strCustomerId.trim());
                    nameValuePairs.accumulate("SiteId", mSiteId);
                }

                request.setRequestJson(nameValuePairs.toString());

                response = BjsHTTPClient.doPost(context, request);

                // Only HTTP 200 is parsed; any other code except 401 leaves the lists empty and
                // the status null, which onPostExecute treats as no check.
                if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {

                    // The security token is refreshed from the response headers before parsing,
                    // even if parsing later fails.
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(context, response.getHeaders());

                    final JSONObject jsonObject = new JSONObject(response.getResponseJson());

                    try {


                        JSONObject getOpenCheckTablePhoneResult = jsonObject.getJSONObject(TAG_GET_OPEN_CHECK_TABLE_PHONE_RESULT);

                        // Data and Error are required when Status is "1". A missing Error object
                        // throws before the loop, is caught below, and no checks are added.
                        if (getOpenCheckTablePhoneResult.getString(TAG_STATUS).equalsIgnoreCase("1")) {
                            final JSONArray jsonArray = getOpenCheckTablePhoneResult.getJSONArray(TAG_DATA);
                            JSONObject errorObject = getOpenCheckTablePhoneResult.getJSONObject("Error");
                            errorDescription = errorObject.getString("ErrorDesc");

                            try {

                                // Every check in Data becomes an OpenCheckEntity; the string
                                // getters throw on any missing key, and the catch then stops the
                                // loop with the earlier checks kept.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    OpenCheckEntity openCheckEntity = new OpenCheckEntity();

                                    JSONObject resultObject = jsonArray.getJSONObject(i);
                                    openCheckEntity.setDiscountName(resultObject.getString(TAG_DISCOUNT_NAME));
                                    openCheckEntity.setCheckTax(resultObject.getString(TAG_CHECK_TAX));
                                    openCheckEntity.setCheckNumber(resultObject.getString(TAG_CHECK_NUMBER));
                                    openCheckEntity.setCheckSubTotal(resultObject.getString(TAG_CHECK_SUB_TOTAL));

                                    // A subtotal of "null" is not saved. A numeric one is stored
                                    // as Float.toString text, so "12.50" is saved as "12.5".
                                    // Non-numeric text is logged and parsing goes on.
                                    try {
                                        if (!      resultObject.getString(TAG_CHECK_SUB_TOTAL).equalsIgnoreCase("null")) {
                                            SharedPreferenceData.saveSubTotal("" + Float.valueOf(resultObject.getString(TAG_CHECK_SUB_TOTAL)), getActivity());
                                        }
                                    } catch (NumberFormatException e) {
                                        logger.log(Level.INFO, MESSAGE, e);

                                    }
                                    openCheckEntity.setDiscountAmt(resultObject.getString(TAG_DISCOUNT_AMT));

                                    openCheckEntity.setCheckTaxWDiscount(resultObject.getString(TAG_CHECK_TAX_W_DISCOUNT));
                                    openCheckEntity.setPaymentProcessedDate(resultObject.getString(TAG_PAYMENT_PROCESSED_DATE));
                                    openCheckEntity.setCheckDate(resultObject.getString(TAG_CHECKDATE));
                                    openCheckEntity.setTransDate(resultObject.getString(TAG_TRANSDATE));
                                    openCheckEntity.setCCNumber(resultObject.getString(TAG_CC_NUMBER));
                                    openCheckEntity.setCCMonth(resultObject.getString(TAG_CC_MONTH));
                                    openCheckEntity.setCCYear(resultObject.getString(TAG_CC_YEAR));
                                    openCheckEntity.setPaymentMessage(resultObject.getString(TAG_PAYMENT_MESSAGE));
                                    openCheckEntity.setBJsPrivacyPolicyURL(resultObject.getString(TAG_PrivacyPolicy));
                                    openCheckEntity.setBJsUserAgreementURL(resultObject.getString(TAG_UserAgreement));
                                    openCheckEntity.setBJsPPClientId(resultObject.getString(TAG_ClientId));
                                    openCheckEntity.setAcceptPayPal(resultObject.getString(TAG_AcceptPayPal));

                                    openCheckEntity.setPayPalFP(resultObject.getString(TAG_PayPalFP));
                                    openCheckEntity.setCCCVV(resultObject.getString(TAG_CCCVV));
                                    openCheckEntity.setCvvZipCode(resultObject.getString(TAG_CC_ZIP_CODE));
                                    openCheckEntity.setSiteName(resultObject.getString(TAG_SITE_NAME));
                                    openCheckEntity.setSiteAdd(resultObject.getString(TAG_SITE_ADD));
                                    openCheckEntity.setSiteCity(resultObject.getString(TAG_SITE_CITY));
                                    openCheckEntity.setSiteState(resultObject.getString(TAG_SITE_STATE));
                                    openCheckEntity.setCVVRequired(resultObject.getString(TAG_CVV_REQUIRED));
                                    openCheckEntity.setZipRequired(resultObject.getString(TAG_ZIP_REQUIRED));
                                    openCheckEntity.setCheckSubTotalWDiscount(resultObject.getString(TAG_CHECK_SUB_TOTAL_W_DISCOUNT));
                                    openCheckEntity.setSiteId(resultObject.getString(TAG_SITE_ID));
                                    openCheckEntity.setAcceptGooglePay(resultObject.getString(TAG_AcceptGooglePay));
                                    openCheckEntity.setTableNumber(resultObject.getString(TAG_TableNumber));
                                    openCheckEntity.setPreDiscTotal(resultObject.getString(TAG_PreDiscTotal));
                                    openCheckEntity.setTipPerc(resultObject.getString(TAG_TipPercentage));
                                    openCheckEntity.setLoyaltyId(resultObject.getString("LoyaltyId"));


                                    // get address from DB
                                    List<SiteEntity> addressEntity = restaurantDBObject.getAddressDetails(openCheckEntity.getSiteId());
                                    // The address comes from the local database by site id and
                                    // replaces the SiteAdd read from JSON. The result is
                                    // "address\nsite name,state", or an empty string when the
                                    // database has no row.
                                    final StringBuilder sb = new StringBuilder();
                                    if (!addressEntity.isEmpty()) {
                                        sb.append(addressEntity.get(0).getAddress()).append("\n").append(addressEntity.get(0).getSiteName()).append(",").append(addressEntity.get(0).getState());
                                    }
                                    openCheckEntity.setSiteAdd(sb.toString());

                                    // ItemList is required; it is read before the items are
                                    // cleared, so a missing array leaves the previous check's
                                    // items in place.
                                    final JSONArray itemJsonArray = resultObject.getJSONArray(TAG_ITEM_LIST);
                                    itemDetailsList.clear();

                                    for (int j = 0; j < itemJsonArray.length(); j++) {
                                        JSONObject resultObject1 = itemJsonArray.getJSONObject(j);
                                        ItemDetails item = new ItemDetails();
                                        item.setItemID(resultObject1.getString(TAG_ITEM_ID));
                                        item.setItemName(resultObject1.getString(TAG_ITEM_NAME));
                                        item.setItemPrice(resultObject1.getString(TAG_ITEM_PRICE));
                                        itemDetailsList.add(item);
                                    }
                                    // The entity is added only after its items are parsed; an
                                    // exception inside the item loop drops this check.
                                    openCheckList.add(openCheckEntity);
                                }


                            } catch (JSONException | NumberFormatException e) {
                                logger.log(Level.INFO, MESSAGE, e);

                            }
                        }
                    } catch (JSONException e1) {
                        logger.log(Level.INFO, MESSAGE, e1);

                    }
                } else if(response.getStatusCode() == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                    // The sentinel tells onPostExecute to send the user to login. The no-check
                    // panels are shown on the main thread right away, since views cannot be
                    // touched from this thread.
                    staus = "-903";
                    activity.runOnUiThread(BjsPendingCheckFragment.this::showMobilePayNonCheckText);
                }

            } catch (SSLPeerUnverifiedException e) {
                // This exception maps to the network-unavailable dialog in onPostExecute; other
                // exceptions just return null.
                logger.log(Level.INFO, MESSAGE, e);
                staus = "INTERNET_UNAVAILABILITY_EXCEPTION";
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);

            }

            return staus;

        }

        /**
         * Stops refresh animations, dismisses the dialog (except for deep links at this point) and
         * routes on the status. It then checks whether a usable check arrived, and either shows
         * it, links it or falls back to the default screen. The final block dismisses any dialog
         * left open.
         */
        protected void onPostExecute(String status) {
            try {
                super.onPostExecute(status);

                // Both payment screens expose static refresh views; each is cleared only when set.
                swipeView.setRefreshing(false);
                if (BjsPaymentFragment.m_cObjRefreshOpenChecks != null)
                    BjsPaymentFragment.m_cObjRefreshOpenChecks.clearAnimation();
                if (BjsSucessPaymentFragment.m_cObjRefreshOpenChecks != null)
                    BjsSucessPaymentFragment.m_cObjRefreshOpenChecks.clearAnimation();


                if (!onRefresh) {

                    try {
                        if ( pDialog != null && pDialog.isShowing()) {

                            // For deep links the dialog stays up through routing and is dismissed
                            // by the final block.
                            if (!fromDeepLink) {
                                pDialog.dismiss();
                            }
                        }

                    } catch (final Exception e) {
                        logger.log( Level.INFO,MESSAGE,e);
                    }
                }

                // "-903" came from an HTTP 401; the user is sent to the login screen.
                if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("-903")) {

                    BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(context);


                }
                else if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {

                    BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());

                }
                else if (!(openCheckList.size() > 0 && !openCheckList.get(0).getCheckNumber().equalsIgnoreCase("null") && openCheckList.get(0).getCheckNumber().trim().length() != 0  && !openCheckList.get(0).getCheckNumber().trim().equalsIgnoreCase(BjsApplication.Companion.getInstance().getCheckNumber()))) {
                    // The default screen is shown when there is no check, when the first check
                    // number is "null" or blank, or when it equals the number the application
                    // stored for the check just paid. A first check "1234" with "1234" stored
                    // shows the default screen.
                    showDefaultMobilePay();
                } else {
                   // Quick serve with a loyalty id longer than one character ("0" is excluded)
                   // compares the check's loyalty id with the user's. An empty check id means
                   // linking, an equal one means showing the check, and a different one means an
                   // alert plus a fresh status call.
                   if (!TextUtils.isEmpty(strLoyaltyId) && strLoyaltyId.length()>1 && fromQuickServe) {

                           if (TextUtils.isEmpty(openCheckList.get(0).getLoyaltyId()))//No Loyalty ID
                           {

                               // call linktocheck API

                               LinkCheckToLoyaltyAsyncTask linkCheckToLoyaltyAsyncTask= new LinkCheckToLoyaltyAsyncTask(getActivity(), mSiteId,openCheckList.get(0).getCheckDate(),openCheckList.get(0).getCheckNumber(),openCheckList.get(0).getTableNumber(),strLoyaltyId,strCustomerId);
                               linkCheckToLoyaltyAsyncTask.setLinkCheckToLoyaltyInterfaceObject(BjsPendingCheckFragment.this);
                               linkCheckToLoyaltyAsyncTask.execute();


                           } else if ((!TextUtils.isEmpty(openCheckList.get(0).getLoyaltyId())) && !(TextUtils.isEmpty(strLoyaltyId)) && openCheckList.get(0).getLoyaltyId().equalsIgnoreCase(strLoyaltyId)) {

                               // Items are attached to the entity so PayNow receives them with the
                               // check.
                               openCheckList.get(0).setItemDetails(itemDetailsList);
                               loadPendingCheckLayout(true, openCheckList.get(0));

                           } else if ((!TextUtils.isEmpty(openCheckList.get(0).getLoyaltyId())) && !(TextUtils.isEmpty(strLoyaltyId)) && !openCheckList.get(0).getLoyaltyId().equalsIgnoreCase(strLoyaltyId)) {

                               // The flags are cleared after the status call starts, so later
                               // refreshes treat the screen as a normal entry.
                               BjsUtility.Companion.setCurrentContext(getActivity());
                               BjsUtility.Companion.showAlert(getResources().getString(R.string.link_to_check_message));
                               callCustomerStatusAPI();
                               fromDeepLink = false;
                               fromOffersScreen = false;
                           }
                   } else {

                       // Outside quick serve, or without a usable loyalty id, the first check is
                       // shown directly.
                       openCheckList.get(0).setItemDetails(itemDetailsList);
                       loadPendingCheckLayout(true, openCheckList.get(0));
                   }
                }

                try {
                    // Dismisses the dialog whatever path ran above, including the deep-link case
                    // left open earlier.
                    if ( pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                } catch (Exception e) {
                    logger.log( Level.INFO,MESSAGE,e);
                }


            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);

            }

        }

    }

    /*AsyncTask for Email the Payment Receipt on Email Popup.*/
    private class EmailReceiptTask extends AsyncTask<Void, Void, Void> {

        /**
         * Receipt email task. It posts PaymentId and Email and leaves the raw response in
         * successPaymentResult, or a sentinel: "-903" for HTTP 401, or
         * "INTERNET_UNAVAILABILITY_EXCEPTION" for SSLPeerUnverifiedException.
         */
        private final Activity activity;
        private final String paymentID;
        private ProgressDialog pDialog;

        EmailReceiptTask(Activity activity, String paymentID) {
            this.activity = activity;
            this.paymentID = paymentID;
        }

        /**
         * The progress dialog is tied to the activity passed in, not to getActivity().
         */
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog =  PizzaProgressDialog.getInstance(activity);
            pDialog.show();
        }

        /**
         * Runs on a worker thread; the result travels through the outer field successPaymentResult
         * instead of the return value, which is always null.
         */
        protected Void doInBackground(Void... arg0) {

            BjsHttpResponse response;
            try {
                BjsPOSTRequest request = new BjsPOSTRequest();
                // Reset first, so a result from an earlier run is never mistaken for this one.
                successPaymentResult = "";
                request.setRequestUrl("https://services1.dining-api.example/api/MobilePay.svc/SendPaymentEmail");
                request.setHeadersRequired(true);
                request.setLoginOrRegToBePerformed(false);
                JSONObject nameValuePairs = new JSONObject();
                nameValuePairs.accumulate("PaymentId", paymentID);
                // Guests send the address typed in the popup; members send the email saved at
                // account creation, or null when none is stored.
                if (BjsUtility.Companion.isGuestUser(getActivity())) {
                    nameValuePairs.accumulate("Email", email);
                } else {
                    nameValuePairs.accumulate("Email", SharedPreferenceData.getCreateAccountDetails(activity).getString("email", null));
                }
                request.setRequestJson(nameValuePairs.toString().trim());
                response = BjsHTTPClient.doPost(activity, request);
                // Other failure codes leave the result empty, which onPostExecute reports as a
                // server error.
                if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {

                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(activity, response.getHeaders());
                    if (response.getResponseJson() != null) {
                        successPaymentResult = response.getResponseJson();
                    }
                } else if (response.getStatusCode() == HttpsURLConnection.HTTP_UNAUTHORIZED)
                    successPaymentResult = "-903";

            } catch (SSLPeerUnverifiedException e) {
                // Maps to the network dialog in onPostExecute; other exceptions leave the result
                // empty.
                logger.log(Level.INFO, MESSAGE, e);
                successPaymentResult = "INTERNET_UNAVAILABILITY_EXCEPTION";
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);

                if (BjsUtility.Companion.getDEBUG())
                    Log.e("error", "failed");
            }

            return null;

        }

        /**
         * Dismisses the dialog, then handles the two sentinels before parsing. An empty result
         * shows the error alert; the JSON parse after it then throws on "" and is only logged, so
         * the user sees one alert.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if ( pDialog != null && pDialog.isShowing()) {

                pDialog.dismiss();
                pDialog = null;
            }

            if (!TextUtils.isEmpty(successPaymentResult) && successPaymentResult.equalsIgnoreCase("-903")) {

                BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(activity);

            }

            else if (!TextUtils.isEmpty(successPaymentResult) && successPaymentResult.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {

                BjsUtility.Companion.displayNetworkAccessibleDialog(activity);

            }


            else
            {
            if (successPaymentResult.equalsIgnoreCase("")) {
                BjsUtility.Companion.setCurrentContext(getActivity());
                BjsUtility.Companion.showAlert("We're sorry.We encountered an error contacting our server to process your payment.Please try again.");
            }
            try {
                // The answer is wrapped in SendPaymentEmailResult; Status "1" means the first Data
                // entry's ResultMessage is shown.
                final JSONObject jsonObject = new JSONObject(successPaymentResult);
                JSONObject getResult = jsonObject.getJSONObject(TAG_SEND_PAYMENT_EMAIL_RESULT);
                if (getResult.getString(TAG_STATUS).equalsIgnoreCase("1")) {
                    JSONArray dataJson = getResult.getJSONArray(TAG_DATA);
                    JSONObject resultObject = dataJson.getJSONObject(0);
                    String resultMsg = resultObject.getString(TAG_RESULT_MESSAGE);

                    // The message gets a trailing period, so "Email sent" is shown as "Email
                    // sent.".
                    if (!resultMsg.endsWith(".")) {
                        resultMsg = resultMsg + ".";
                    }
                    if (!TextUtils.isEmpty(resultMsg)) {
                        BjsUtility.Companion.setCurrentContext(getActivity());
                        BjsUtility.Companion.showAlert(resultMsg);
                    }
                } else {
                    BjsUtility.Companion.setCurrentContext(getActivity());
                    // Any Status other than "1" shows an alert whose message is empty.
                    BjsUtility.Companion.showAlert("");
                }
            } catch (Exception e) {
                logger.log( Level.INFO,MESSAGE,e);

                if (BjsUtility.Companion.getDEBUG()) {
                    Log.e("error", "failed");
                }
            }
            }

        }
    }

    /**
     * Fetches the user's open checks with a GET keyed by loyalty id. It parses group-order fields,
     * paid amounts, items and paid participants into OpenCheckEntity objects, then shows the first
     * check or the default screen.
     */
    private class GetOpenChecks extends AsyncTask<Void, Void, String> {

        Context context;
        FragmentManager fragmentManager;
        private ProgressDialog pDialog;
        /**
         * Chooses the text variant of the progress dialog when true.
         */
        Boolean showProgressText;

        GetOpenChecks(Context context, FragmentManager fragmentManager,Boolean showProgressText) {
            this.context = context;
            this.fragmentManager = fragmentManager;
            this.showProgressText = showProgressText;
        }

        /**
         * No dialog during a swipe refresh, since the swipe spinner is showing; the mirrored pay
         * button is hidden while loading.
         */
        protected void onPreExecute() {
            super.onPreExecute();

            if (!onRefresh) {
                if(showProgressText){
                pDialog = PizzaTextProgressDialog.getInstance(getActivity());
                } else {
                    pDialog = PizzaProgressDialog.getInstance(getActivity());
                }
                pDialog.show();
            }
            if (checkPayNowButton != null) {
                checkPayNowButton.setVisibility(View.GONE);
            }
        }

        /**
         * Worker-thread parse; it appends to openCheckList and replaces itemDetailsList contents
         * and paidParticipantLists for each check. The returned status follows the same sentinel
         * rules as GetOpenCheckTablePhoneAPI.
         */
        protected String doInBackground(Void... arg0) {
            BjsHttpResponse checkResponse;
            String status = null;
            try {
                // A deep link carrying a loyalty id fetches that account's checks; otherwise the
                // user's own loyalty id is used, trimmed.
                if (fromDeepLink && !TextUtils.isEmpty(mDeepLinkLoyaltyId)) {

                    checkResponse = BjsHTTPClient.doGet(context,
                            String.format("https://services1.dining-api.example/api/MobilePay.svc/GetOpenChecksTest/%s", mDeepLinkLoyaltyId.trim()), true);
                } else {

                    checkResponse = BjsHTTPClient.doGet(context,
                            String.format("https://services1.dining-api.example/api/MobilePay.svc/GetOpenChecksTest/%s", strLoyaltyId.trim()), true);
                }

                if (checkResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {

                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(context, checkResponse.getHeaders());

                    final JSONObject jsonObject = new JSONObject(checkResponse.getResponseJson());
                    try {
                        // The formatted response is logged only in debug builds.
                        if (BjsUtility.Companion.getDEBUG()) {
                            Log.i("OpenChecks", jsonObject.toString(4));
                        }

                        JSONObject getOpenChecksTestResult = jsonObject.getJSONObject(TAG_GET_OPEN_CHECK_RESULT);
                        // Any Status other than "1" leaves the list empty, and onPostExecute shows
                        // the default screen.
                        if (getOpenChecksTestResult.getString(TAG_STATUS).equalsIgnoreCase("1")) {
                            final JSONArray jsonArray = getOpenChecksTestResult.getJSONArray(TAG_DATA);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                OpenCheckEntity openCheckEntity = new OpenCheckEntity();
                                JSONObject resultObject = jsonArray.getJSONObject(i);
                                openCheckEntity.setDiscountName(resultObject.getString(TAG_DISCOUNT_NAME));
                                openCheckEntity.setCheckTax(resultObject.getString(TAG_CHECK_TAX));
                                openCheckEntity.setCheckNumber(resultObject.getString(TAG_CHECK_NUMBER));
                                openCheckEntity.setCheckSubTotal(resultObject.getString(TAG_CHECK_SUB_TOTAL));

                                // Same subtotal handling as the table-phone task: "null" is
                                // skipped and a non-numeric value is logged.
                                try {
                                    if (!resultObject.getString(TAG_CHECK_SUB_TOTAL).equalsIgnoreCase("null")) {
                                        SharedPreferenceData.saveSubTotal("" + Float.valueOf(resultObject.getString(TAG_CHECK_SUB_TOTAL)), getActivity());
                                    }
                                } catch (NumberFormatException e) {
                                    logger.log( Level.INFO,MESSAGE,e);
                                }

                                openCheckEntity.setDiscountAmt(resultObject.getString(TAG_DISCOUNT_AMT));
                                openCheckEntity.setCheckTaxWDiscount(resultObject.getString(TAG_CHECK_TAX_W_DISCOUNT));
                                openCheckEntity.setPaymentProcessedDate(resultObject.getString(TAG_PAYMENT_PROCESSED_DATE));
                                openCheckEntity.setCheckDate(resultObject.getString(TAG_CHECKDATE));
                                openCheckEntity.setTransDate(resultObject.getString(TAG_TRANSDATE));
                                openCheckEntity.setCCNumber(resultObject.getString(TAG_CC_NUMBER));
                                openCheckEntity.setCCMonth(resultObject.getString(TAG_CC_MONTH));
                                openCheckEntity.setCCYear(resultObject.getString(TAG_CC_YEAR));

                                // GOId and AmtPaid are parsed only when non-empty and not the text
                                // "null"; otherwise the entity's defaults stay. A non-numeric
                                // value throws out of the whole parse, and the outer catch logs
                                // it.
                                if ((resultObject.getString("GOId").length() != 0) && !(resultObject.getString("GOId").equalsIgnoreCase("null"))) {
                                    openCheckEntity.setGOId(Integer.parseInt(resultObject.getString("GOId")));
                                }
                                if ((resultObject.getString("AmtPaid").length() != 0) && !(resultObject.getString("AmtPaid").equalsIgnoreCase("null"))) {
                                    openCheckEntity.setAmtPaid(Float.parseFloat(resultObject.getString("AmtPaid")));
                                }

                                openCheckEntity.setPaymentMessage(resultObject.getString(TAG_PAYMENT_MESSAGE));
                                // The group-order and participant fields are kept as raw strings
                                // for the adapter and PayNow.
                                openCheckEntity.setPayingPCount(resultObject.getString("PayingPCount"));
                                openCheckEntity.setGOName(resultObject.getString("GOName"));
                                openCheckEntity.setGOOwnerName(resultObject.getString("GOOwnerName"));
                                openCheckEntity.setTotalPCount(resultObject.getString("TotalPCount"));
                                openCheckEntity.setPaidPCount(resultObject.getString("PaidPCount"));
                                openCheckEntity.setPId(resultObject.getString("PId"));
                                openCheckEntity.setTaxPaid(resultObject.getString("TaxPaid"));
                                openCheckEntity.setPAmtPaid(resultObject.getString("PAmtPaid"));
                                openCheckEntity.setBJsPrivacyPolicyURL(resultObject.getString(TAG_PrivacyPolicy));
                                openCheckEntity.setBJsUserAgreementURL(resultObject.getString(TAG_UserAgreement));
                                openCheckEntity.setBJsPPClientId(resultObject.getString(TAG_ClientId));
                                openCheckEntity.setAcceptPayPal(resultObject.getString(TAG_AcceptPayPal));
                                openCheckEntity.setPayPalFP(resultObject.getString(TAG_PayPalFP));
                                openCheckEntity.setCCCVV(resultObject.getString(TAG_CCCVV));
                                openCheckEntity.setCvvZipCode(resultObject.getString(TAG_CC_ZIP_CODE));

                                openCheckEntity.setSiteName(resultObject.getString(TAG_SITE_NAME));
                                openCheckEntity.setSiteAdd(resultObject.getString(TAG_SITE_ADD));
                                openCheckEntity.setSiteCity(resultObject.getString(TAG_SITE_CITY));
                                openCheckEntity.setSiteState(resultObject.getString(TAG_SITE_STATE));
                                openCheckEntity.setCVVRequired(resultObject.getString(TAG_CVV_REQUIRED));
                                openCheckEntity.setZipRequired(resultObject.getString(TAG_ZIP_REQUIRED));
                                openCheckEntity.setCheckSubTotalWDiscount(resultObject.getString(TAG_CHECK_SUB_TOTAL_W_DISCOUNT));
                                openCheckEntity.setSiteId(resultObject.getString(TAG_SITE_ID));
                                openCheckEntity.setSplitType(resultObject.getString("SplitType"));
                                openCheckEntity.setAcceptGooglePay(resultObject.getString(TAG_AcceptGooglePay));
                                openCheckEntity.setTableNumber(resultObject.getString(TAG_TableNumber));
                                openCheckEntity.setPreDiscTotal(resultObject.getString(TAG_PreDiscTotal));
                                openCheckEntity.setTipPerc(resultObject.getString(TAG_TipPercentage));

                                // Unlike the table-phone task, the database address goes into
                                // addressWithState and SiteAdd keeps the JSON value; with no
                                // database row, addressWithState is not set.
                                List<SiteEntity> addressEntityList = restaurantDBObject.getAddressDetails(openCheckEntity.getSiteId());
                                StringBuilder addressWithState = new StringBuilder();

                                if (addressEntityList != null && addressEntityList.size() > 0) {
                                    addressWithState.append(addressEntityList.get(0).getAddress()).append("\n").append(addressEntityList.get(0).getSiteName()).append(",").append(addressEntityList.get(0).getState());
                                    openCheckEntity.setAddressWithState(addressWithState.toString());

                                }

                                final JSONArray itemJsonArray = resultObject.getJSONArray(TAG_ITEM_LIST);
                                // PaidParticipantList is required, and a missing array stops the
                                // loop through the JSONException catch.
                                final JSONArray paidParticipantArray = resultObject.getJSONArray("PaidParticipantList");
                                // Cleared per check, so only the last check's items remain after
                                // the loop; each item also carries paid, discount, reward and
                                // coupon fields.
                                itemDetailsList.clear();

                                for (int j = 0; j < itemJsonArray.length(); j++) {
                                    final JSONObject secondJson = itemJsonArray.getJSONObject(j);

                                    ItemDetails item = new ItemDetails();
                                    item.setItemID(secondJson.getString(TAG_ITEM_ID));
                                    item.setItemName(secondJson.getString(TAG_ITEM_NAME));
                                    item.setItemPaid(secondJson.getString("ItemPaid"));
                                    item.setItemPrice(secondJson.getString(TAG_ITEM_PRICE));
                                    item.setItemPriceDisc(secondJson.getString("ItemPriceDisc"));
                                    item.setpItem(secondJson.getString("PItem"));
                                    item.setRCTypeId(secondJson.getString("RCTypeId"));
                                    item.setRewardCoupon(secondJson.getString("RewardCoupon"));
                                    itemDetailsList.add(item);
                                }

                                // A fresh list per check; the field ends up holding the
                                // participants of the last check in Data.
                                paidParticipantLists = new ArrayList<>();
                                for (int k = 0; k < paidParticipantArray.length(); k++) {

                                    JSONObject participantJson = paidParticipantArray.getJSONObject(k);
                                    PaidParticipantList participantList = new PaidParticipantList();

                                    participantList.setpName(participantJson.getString("PName"));
                                    participantList.setpAmountPaid(participantJson.getString("PAmountPaid"));

                                    paidParticipantLists.add(participantList);
                                }
                                // Checks parsed before an exception stay in the list, because the
                                // catch sits outside the loop.
                                openCheckList.add(openCheckEntity);
                            }
                        }
                    } catch (JSONException e1) {
                        logger.log( Level.INFO,MESSAGE,e1);
                    }
                } else if (checkResponse.getStatusCode() == HttpsURLConnection.HTTP_UNAUTHORIZED)
                    status = "-903";
            } catch (SSLPeerUnverifiedException e) {
                // Maps to the network dialog in onPostExecute.
                logger.log( Level.INFO,MESSAGE,e);
                status = "INTERNET_UNAVAILABILITY_EXCEPTION";
            } catch (final Exception e) {
                logger.log( Level.INFO,MESSAGE,e);
            }

            return status;

        }

        /**
         * Routes the result on the main thread. A 401 shows the default screen here rather than
         * the login navigation the table-phone task uses.
         */
        protected void onPostExecute(String status) {
            try {
                super.onPostExecute(status);

                // Also clears any swipe spinner and the refresh animations on both payment
                // screens.
                swipeView.setRefreshing(false);
                if (BjsPaymentFragment.m_cObjRefreshOpenChecks != null)
                    BjsPaymentFragment.m_cObjRefreshOpenChecks.clearAnimation();
                if (BjsSucessPaymentFragment.m_cObjRefreshOpenChecks != null)
                    BjsSucessPaymentFragment.m_cObjRefreshOpenChecks.clearAnimation();


                // After a swipe refresh, no dialog was shown, so there is nothing to dismiss.
                if (!onRefresh) {

                    try {
                        if ( pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }

                    } catch (final Exception e) {
                        logger.log( Level.INFO,MESSAGE,e);
                    }
                }


                if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("-903")) {

                    // With a deep link, showDefaultMobilePay reports that no check was found and
                    // reloads customer status; otherwise it shows the no-check panels.
                    showDefaultMobilePay();


                } else if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {

                    // The SSL exception sentinel shows the network dialog; the screen is left as
                    // it was.
                    BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());

                } else if (openCheckList.size() > 0 && !openCheckList.get(0).getCheckNumber().equalsIgnoreCase("null") && openCheckList.get(0).getCheckNumber().trim().length() != 0
                        && !openCheckList.get(0).getCheckNumber().trim().equalsIgnoreCase(BjsApplication.Companion.getInstance().getCheckNumber())) {

                    // A check other than the one just paid was found: show it on the PayNow screen.
                    openCheckList.get(0).setItemDetails(itemDetailsList);
                    loadPendingCheckLayout(true, openCheckList.get(0));
                } else {

                    showDefaultMobilePay();
                }


            } catch (final Exception e) {
                logger.log( Level.INFO,MESSAGE,e);
                // A failure while routing still restores the no-check panels, so the screen is not
                // left empty.
                showMobilePayNonCheckText();
            }

        }

    }

    /**
     * Lets onStop ask the current OpenCheckAdapter to dismiss its dialog without depending on the
     * adapter's other members.
     */
    public interface CallToOpenCheckCustomAdapter {
        /**
         * OpenCheckAdapter implements this; onStop calls it on the adapter's shared instance.
         */
        void callOpenCheckAdapterToDismissDialog();
    }

    /**
     * <p>Method to show check on the PayNow Screen on Successfully submitting Linktocheck API</p>
     */
    private void showCheck(List<OpenCheckEntity> openCheckEntity) {

        // Only guests with loyalty id "0" and a non-null list open PayNow directly; every other
        // case links the check to the loyalty account. onFindCheckResponseListResponse passes
        // null, so it always takes the link branch.
        if (BjsUtility.Companion.isGuestUser(getActivity()) && strLoyaltyId.equalsIgnoreCase("0") && openCheckEntity != null) {

            Fragment fragment;
            // Items come from the first entity only.
            List<ItemList> itemsList = openCheckEntity.get(0).getItemList();

            StringBuilder itemString = new StringBuilder();
            StringBuilder priceString = new StringBuilder();
            StringBuilder itemNames = new StringBuilder();
            StringBuilder itemPrices = new StringBuilder();
            StringBuilder itemIdList = new StringBuilder();

            // Builds newline-separated names and prices; only itemString and priceString go into
            // the bundle below.
            for (int i = 0; i < itemsList.size(); i++) {
                itemIdList.append(itemsList.get(i).getItemId());
                itemIdList.append(",");
                itemNames.append(itemsList.get(i).getItemName());
                itemNames.append("\n");
                itemPrices.append("$");
                itemPrices.append(String.format(Locale.getDefault(), "%.2f", round(Float.parseFloat(itemsList.get(i).getItemPrice()), 2)));
                itemPrices.append("\n");
                itemString.append(itemsList.get(i).getItemName()).append("\n");
                // A price containing "-" loses its first character and gets the sign back in front
                // of the "$": "-3.5" becomes "-$3.50", while "7" becomes "$7.00".
                if (itemsList.get(i).getItemPrice().contains("-")) {
                    priceString.append("-$").append(String.format(Locale.getDefault(), "%.2f", round(Float.parseFloat(itemsList.get(i).getItemPrice().substring(1)), 2))).append("\n");
                } else {
                    priceString.append("$").append(String.format(Locale.getDefault(), "%.2f", round(Float.parseFloat(itemsList.get(i).getItemPrice()), 2))).append("\n");
                }

            }

            BjsApplication application = BjsApplication.Companion.getInstance();

            // The item ids are saved comma-separated with a trailing comma, for example "11,12,".
            application.setCurrentPayNowItemIDs(itemIdList.toString());


            fragment = new PayNow();
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromgroup_check", false);
            // The table's open check, as the member's pay screen has it (getPayNowInstance): a coupon is applied to it.
            bundle.putBoolean("isFromPendingCheck", true);
            // Every entity writes the same keys, so with several entities the bundle keeps the
            // last one's values while the item text came from the first.
            for (OpenCheckEntity openCheckEntityOther : openCheckEntity) {

                bundle.putString("addressWithstate", openCheckEntityOther.getAddressWithState());
                bundle.putString("siteName", openCheckEntityOther.getSiteName());
                bundle.putString("siteID", openCheckEntityOther.getSiteId());
                bundle.putString("checkDate", openCheckEntityOther.getCheckDate());
                bundle.putString("transDate", openCheckEntityOther.getTransDate());
                bundle.putString("CheckNumber", openCheckEntityOther.getCheckNumber());
                bundle.putString("itemName", itemString.toString());
                bundle.putString("itemPrice", priceString.toString());
                bundle.putString("checkSubTotal", openCheckEntityOther.getCheckSubTotal());
                bundle.putString("subTotalWithDiscount", openCheckEntityOther.getCheckSubTotalWDiscount());
                bundle.putString("checkTax", openCheckEntityOther.getCheckTax());
                bundle.putString("DiscountName", openCheckEntityOther.getDiscountName());
                bundle.putString("DiscountAmt", openCheckEntityOther.getDiscountAmt());
                bundle.putString("CCNumber", openCheckEntityOther.getCCNumber());
                bundle.putString("CCMonth", openCheckEntityOther.getCCMonth());
                bundle.putString("CCYear", openCheckEntityOther.getCCYear());
                bundle.putString("CCCVV", openCheckEntityOther.getCCCVV());
                bundle.putString("CvvZipCode", openCheckEntityOther.getCvvZipCode());
                bundle.putString("SiteName", openCheckEntityOther.getSiteName());
                bundle.putString("CvvRequired", openCheckEntityOther.getCVVRequired());
                bundle.putString("ZipRequired", openCheckEntityOther.getZipRequired());
                bundle.putString("PayPalFP", openCheckEntityOther.getPayPalFP());
                bundle.putString("AcceptPayPal", openCheckEntityOther.getAcceptPayPal());
                bundle.putString("tableNumber", openCheckEntityOther.getTableNumber());
                bundle.putString("AcceptGooglePay", openCheckEntityOther.getAcceptGooglePay());
                bundle.putString("BJsPrivacyPolicy", openCheckEntityOther.getBJsPrivacyPolicyURL());
                bundle.putString("BJsUserAgreement", openCheckEntityOther.getBJsUserAgreementURL());
                bundle.putString("BJsPPClientId", openCheckEntityOther.getBJsPPClientId());
                bundle.putString("PaymentMessage", openCheckEntityOther.getPaymentMessage());
                bundle.putBoolean("IsFromPayNow", true);
                bundle.putString("PreDiscTotal", openCheckEntityOther.getPreDiscTotal());
                bundle.putString("AcceptGC", openCheckEntityOther.getAcceptGC());
            }

            fragment.setArguments(bundle);

            // The bundle is also stored in the application, and the transaction joins the back
            // stack as "PendingPayNow" so Back returns here.
            BjsApplication.Companion.getInstance().setPaymentdetails(bundle);
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, "PendingPayNow").addToBackStack("PendingPayNow").commit();

        } else {

            // The link branch uses the check fields saved by the last lookup callback; the answer
            // comes back in OnLinkCheckResponse.
            if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                LinkCheckToLoyaltyAsyncTask linkCheckToLoyaltyAsyncTask = new LinkCheckToLoyaltyAsyncTask(getActivity(), checkSiteId, checkDate, checkNumber, tableNumber, strLoyaltyId,strCustomerId);
                linkCheckToLoyaltyAsyncTask.setLinkCheckToLoyaltyInterfaceObject(this);
                linkCheckToLoyaltyAsyncTask.execute();
            } else
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
        }

    }

    /**
     * load the PayNow Fragment.
     *
     * @param openCheckEntity
     * @return
     */
    private PayNow getPayNowInstance(OpenCheckEntity openCheckEntity) {

        // Works on itemDetailsList itself, so filling an empty price with "0.00" changes the
        // shared items too.
        List<ItemDetails> itemDetailList = itemDetailsList;
        StringBuilder itemString = new StringBuilder();
        StringBuilder priceString = new StringBuilder();
        for (int i = 0; i < itemDetailList.size(); i++) {
            itemString.append(itemDetailList.get(i).getItemName());
            itemString.append("\n");
            if (TextUtils.isEmpty(itemDetailList.get(i).getItemPrice())) {
                itemDetailList.get(i).setItemPrice("0.00");
            }
            // Same sign handling as showCheck: "-2" becomes "-$2.00" and "4.5" becomes "$4.50".
            if (itemDetailList.get(i).getItemPrice().contains("-")) {
                priceString.append("-$").append(String.format(Locale.getDefault(), "%.2f", round(Float.parseFloat(itemDetailList.get(i).getItemPrice().substring(1)), 2)));
                priceString.append("\n");
            } else {
                priceString.append("$").append(String.format(Locale.getDefault(), "%.2f", round(Float.parseFloat(itemDetailList.get(i).getItemPrice()), 2)));
                priceString.append("\n");
            }

        }

        // The fifth argument is false here and true in onCouponApplied; the entry flags pass
        // through unchanged.
        return PayNow.getInstance(openCheckEntity, itemString.toString(), priceString.toString(), true, false, fromOffersScreen, fromQuickServe, fromDeepLink);
    }

    /**
     * The dialog is dismissed through the adapter's static instance, because the adapter field may
     * be null on this screen.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (BjsUtility.Companion.getDEBUG())
            Log.i("PendingOnStop", "PendingOnStop");

        if (OpenCheckAdapter.Companion.getINSTANCE() != null) {

            OpenCheckAdapter openCheckCustomAdapter = OpenCheckAdapter.Companion.getINSTANCE();

            // The initiator flag is cleared before dismissal, so a later stop does not dismiss
            // again.
            if (openCheckCustomAdapter.issGroupCheckInitiatior()) {

                openCheckCustomAdapter.setsGroupCheckInitiatior(false);
                // The flagged adapter's own sheet: this screen may have no adapter of its own.
                openCheckCustomAdapter.callOpenCheckAdapterToDismissDialog();
            }
        }
    }

    /**
     * Handles the FindCheck API response for the entered table number.
     */
    @Override
    public void onFindCheckResponseListResponse(boolean isSuccess, String response, FindCheckDataEntry[] list) {

        // For each entry with a site id, the check fields and item lists are stored and the check
        // is shown or confirmed. Entries without one show the incorrect-table popup, which ignores
        // repeats while open. A failed call shows a toast.
        if (isSuccess) {

            if (list != null) {

                for (FindCheckDataEntry findCheckDataEntry : list) {

                    if (findCheckDataEntry.getSiteId() != null) {

                        // The subtotal is saved to preferences as Float text, like the parsers do.
                        checkSubTotal = findCheckDataEntry.getCheckSubTotal();
                        SharedPreferenceData.saveSubTotal("" + Float.valueOf(checkSubTotal), getActivity());
                        checkTax = findCheckDataEntry.getCheckTax();
                        checkSiteId = findCheckDataEntry.getSiteId();
                        checkDate = findCheckDataEntry.getCheckDate();
                        checkNumber = findCheckDataEntry.getCheckNumber();
                        tableNumber = findCheckDataEntry.getTableNumber();

                        // New lists per entry, so the popup always lists the most recent entry's
                        // items.
                        itemOrderedInTable = new ArrayList<>();
                        ItemOrderedInTablePrice = new ArrayList<>();

                        for (ItemLists listOfItems : findCheckDataEntry.getItemList()) {

                            itemOrderedInTable.add(listOfItems.getItemName());
                            ItemOrderedInTablePrice.add(listOfItems.getItemPrice());
                        }

                        // Quick serve goes straight to linking through showCheck; otherwise the
                        // user confirms the items in a popup first.
                        if (fromQuickServe) {
                            showCheck(null);
                        } else
                            showItemsOrderedInTablePopup(null);

                    } else
                        showIncorrectTableNumberPopUp();

                }
            } else
                showIncorrectTableNumberPopUp();

        } else
        {
            // Failure re-enables the find button so the user can try another number.
            Toast.makeText(getActivity(), "Enter valid Number", Toast.LENGTH_SHORT).show();
            findMyGuestCheckButton.setClickable(true);
        }
    }

    /**
     * Show incorrect table number popup.
     */
    private void showIncorrectTableNumberPopUp() {

        // Returns while the popup is showing, so a response with several bad entries opens one
        // dialog.
        if (incorrectTableNumberDialog != null && incorrectTableNumberDialog.isShowing()) {
            return;
        }

        incorrectTableNumberDialog = new Dialog(getActivity());
        incorrectTableNumberDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        incorrectTableNumberDialog.setContentView(R.layout.incorrect_tablenumber_guestcheck_dialog);
        incorrectTableNumberDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        incorrectTableNumberDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_spin_animation;
        incorrectTableNumberDialog.show();

        // Cannot be cancelled by Back or an outside tap; the two buttons below are the only way
        // out, and both re-enable the find button.
        incorrectTableNumberDialog.setCancelable(false);

        final Button btnOk = incorrectTableNumberDialog.findViewById(R.id.button_ok);
        // The layout must use JustifiedTextView for this id, or the cast throws.
        final TextView description = (JustifiedTextView) incorrectTableNumberDialog.findViewById(R.id.incorrect_tablenumber_message);
        final TextView info_title = incorrectTableNumberDialog.findViewById(R.id.info_title);
        final ImageView imgClose = incorrectTableNumberDialog.findViewById(R.id.close_imageView);


        info_title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "georgiaz.ttf"));
        description.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf"));
        btnOk.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf"));

        btnOk.setOnClickListener(v -> {

            incorrectTableNumberDialog.dismiss();
            findMyGuestCheckButton.setClickable(true);
        });

        imgClose.setOnClickListener(v -> {

            incorrectTableNumberDialog.dismiss();
            findMyGuestCheckButton.setClickable(true);
        });

    }

    /**
     * Show items ordered in table popup on response from GetOpenCheckTablePhone API.
     */
    private void showItemsOrderedInTablePopup(List<OpenCheckEntity> openCheckEntity) {

        // Shows the lookup's items with subtotal, tax and total, and asks the user to confirm.
        // "Yes" passes the given list to showCheck; "No" and close only dismiss. A second call
        // while the popup is showing does nothing.
        if (itemsOrderedInTableDialog != null && itemsOrderedInTableDialog.isShowing()) {

            return;
        }

        itemsOrderedInTableDialog = new Dialog(getActivity());
        itemsOrderedInTableDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        itemsOrderedInTableDialog.setContentView(R.layout.guestcheck_itemsordered_table_dialog);

        final TextView headingText = itemsOrderedInTableDialog.findViewById(R.id.itemordered_heading_text);
        final ImageView imgClose = itemsOrderedInTableDialog.findViewById(R.id.img_close);

        headingText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOOK));

        final Button noButton = itemsOrderedInTableDialog.findViewById(R.id.guestcheck_btn_no);
        final Button yesButton = itemsOrderedInTableDialog.findViewById(R.id.guestcheck_btn_yes);

        // This local list view shadows the fragment's listView field.
        final ListView listView =  itemsOrderedInTableDialog.findViewById(R.id.items_ordered_list_view);


        TextView subTotal = itemsOrderedInTableDialog.findViewById(R.id.subtotal);
        TextView tax = itemsOrderedInTableDialog.findViewById(R.id.tax);
        TextView totalText = itemsOrderedInTableDialog.findViewById(R.id.totalvalue);

        TextView subTotalText = itemsOrderedInTableDialog.findViewById(R.id.subtotal_value);
        TextView taxText = itemsOrderedInTableDialog.findViewById(R.id.tax_value);
        TextView totalValue = itemsOrderedInTableDialog.findViewById(R.id.total_value);


        // Locale.US keeps a period as the decimal mark whatever the device locale.
        subTotalText.setText("$" + String.format(Locale.US, "%.2f", Float.valueOf(checkSubTotal)));

        taxText.setText("$" + String.format(Locale.US, "%.2f", Float.valueOf(checkTax)));

        // The total is the sum of the two string values. Subtotal "20.5" and tax "1.64" give
        // "$20.50", "$1.64" and "$22.14".
        float total = Float.parseFloat(checkSubTotal) + Float.parseFloat(checkTax);


        totalValue.setText("$" + String.format(Locale.US, "%.2f", total));

        subTotalText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_MEDIUM));

        taxText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_MEDIUM));


        totalValue.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_MEDIUM));


        subTotal.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_MEDIUM));

        tax.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_MEDIUM));

        totalText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOLD));

        // Binding Resources

        ItemsOrderedListAdapter adapter1 = new ItemsOrderedListAdapter(getActivity(), itemOrderedInTable, ItemOrderedInTablePrice);
        // The adapter receives the parallel name and price lists filled by the lookup callback.
        listView.setAdapter(adapter1);

        noButton.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOLD));
        yesButton.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOLD));



        noButton.setOnClickListener(v -> {


            itemsOrderedInTableDialog.dismiss();
            findMyGuestCheckButton.setClickable(true);


        });

        imgClose.setOnClickListener(v -> {


            itemsOrderedInTableDialog.dismiss();
            findMyGuestCheckButton.setClickable(true);

        });

        // The check is handed on before dismissal; in the link branch the result arrives later
        // through OnLinkCheckResponse.
        yesButton.setOnClickListener(v -> {

            showCheck(openCheckEntity);
            itemsOrderedInTableDialog.dismiss();
            findMyGuestCheckButton.setClickable(true);
        });

        itemsOrderedInTableDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        itemsOrderedInTableDialog.show();

        // Not cancellable, so the three buttons are the only exits.
        itemsOrderedInTableDialog.setCancelable(false);
    }

    /*
    On LinkCheckToLoyalty API Response.*/
    @Override
    public void OnLinkCheckResponse(boolean isSuccess, String linkStatus, String linkMessage) {

       // Quick serve refetches after linking: status "1" fetches by loyalty id, and anything else
       // searches by table. Offline or on an exception, the status panels are restored.
       if(fromQuickServe) {
           try {
               if(BjsUtility.Companion.isNetworkAviable(getActivity())) {
                   // An empty status is handled like a failed link, with a table search.
                   if (!TextUtils.isEmpty(linkStatus)) {

                           if (linkStatus.equalsIgnoreCase("1")) {
                               GetOpenChecks getOpenChecks = new GetOpenChecks(activity, fragmentManager,false);
                               getOpenChecks.execute();
                           } else {
                               GetOpenCheckTablePhoneAPI getOpenCheckTablePhoneAPI = new GetOpenCheckTablePhoneAPI(activity, fragmentManager);
                               getOpenCheckTablePhoneAPI.execute();
                           }

                   } else {
                       GetOpenCheckTablePhoneAPI getOpenCheckTablePhoneAPI = new GetOpenCheckTablePhoneAPI(activity, fragmentManager);
                       getOpenCheckTablePhoneAPI.execute();
                   }
               } else
               {
                   BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                   if (BjsUtility.Companion.isGuestUser(getActivity()))
                       viewsVisibilityGoneForGuestUser(orderLists);
                   else
                       viewsVisibilityGone(orderLists);

               }

           } catch (Exception e) {
               if (BjsUtility.Companion.isGuestUser(getActivity()))
                   viewsVisibilityGoneForGuestUser(orderLists);
               else
                   viewsVisibilityGone(orderLists);

           }

       } else {



           // Outside quick serve, the message gets a trailing period before it is shown.
           if (linkMessage != null && !linkMessage.endsWith(".")) {
            linkMessage += ".";
        }


        // A successful deep-link link refetches open checks at once; other successes show the
        // message popup. Failures show it only when there is a message.
        if (isSuccess) {

            if (fromDeepLink) {


                if (BjsUtility.Companion.isNetworkAviable(getActivity())) {

                    onRefresh = false;
                    openCheckList.clear();
                    itemDetailsList.clear();


                        GetOpenChecks getOpenChecks = new GetOpenChecks(activity, fragmentManager,false);
                        getOpenChecks.execute();

                } else {
                    BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                }

            } else {

                if (linkMessage != null)
                    showCheckLinkSuccessPopUp(linkMessage);
            }

        } else {

            if (!TextUtils.isEmpty(linkMessage)) {
                showCheckLinkSuccessPopUp(linkMessage);


            }
        }
    }
    }

    /**
     * Popup for QSR dine in check pay link - messages and behaviour.
     * @param message
     */
    private void showCheckLinkSuccessPopUp(String message) {

        // Shows the link result. Both exits restore the status panels first. A message other than
        // link_to_check_message then refetches open checks; that exact message instead restores
        // the panels again after 1500 ms.
        final Dialog checkLinkSuccessDialog = new Dialog(getActivity());
        checkLinkSuccessDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        checkLinkSuccessDialog.setContentView(R.layout.checklinksucess_popup);

        checkLinkSuccessDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        checkLinkSuccessDialog.show();
        // Not cancellable, so only OK or the close icon run the follow-up logic.
        checkLinkSuccessDialog.setCancelable(false);

        final Button btnOk = checkLinkSuccessDialog.findViewById(R.id.button_ok);
        final TextView info_title = checkLinkSuccessDialog.findViewById(R.id.info_title);
        final ImageView imgClose = checkLinkSuccessDialog.findViewById(R.id.check_in_close);
        final TextView welcome_Text = checkLinkSuccessDialog.findViewById(R.id.txt_welcome);

        btnOk.setTypeface(typefaceBold);
        info_title.setTypeface(typeFaceGeorgiaBold);
        welcome_Text.setTypeface(typefaceBook);

        // An empty message keeps the layout's default text.
        if (!TextUtils.isEmpty(message)) {
            welcome_Text.setText(message);
        }

        btnOk.setOnClickListener(v -> {
            if (BjsUtility.Companion.isGuestUser(getActivity()))
                viewsVisibilityGoneForGuestUser(orderLists);
            else
                viewsVisibilityGone(orderLists);

            if (!message.equalsIgnoreCase(getResources().getString(R.string.link_to_check_message))) {

                if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                    onRefresh = false;
                    openCheckList.clear();
                    itemDetailsList.clear();
                    GetOpenChecks getOpenChecks = new GetOpenChecks(activity, fragmentManager,false);
                    getOpenChecks.execute();
                } else
                    BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());


            } else {
                Handler handler = new Handler();
                // The delayed rerun repeats the panel choice once later views have settled; it
                // runs even if the fragment has left the screen by then.
                handler.postDelayed(() -> {

                    if (BjsUtility.Companion.isGuestUser(getActivity()))
                        viewsVisibilityGoneForGuestUser(orderLists);
                    else
                        viewsVisibilityGone(orderLists);
                }, 1500);
            }
            checkLinkSuccessDialog.dismiss();

        });

        imgClose.setOnClickListener(v -> {

            if (BjsUtility.Companion.isGuestUser(getActivity()))
                viewsVisibilityGoneForGuestUser(orderLists);
            else
                viewsVisibilityGone(orderLists);

            if (!message.equalsIgnoreCase(getResources().getString(R.string.link_to_check_message))) {
                if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                    onRefresh = false;
                    openCheckList.clear();
                    itemDetailsList.clear();
                    GetOpenChecks getOpenChecks = new GetOpenChecks(activity, fragmentManager,false);
                    getOpenChecks.execute();
                } else
                    BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            } else {
                Handler handler = new Handler();
                handler.postDelayed(() -> {

                    if (BjsUtility.Companion.isGuestUser(getActivity()))
                        viewsVisibilityGoneForGuestUser(orderLists);
                    else
                        viewsVisibilityGone(orderLists);
                }, 1500);
            }
            checkLinkSuccessDialog.dismiss();
        });


    }

    /**
     * Function to display restaurant finder dialog.
     */
    private void displayRestaurantFinderDialog() {

        // Lets the user open the restaurant locator, or, for members only, start a group order.
        // Cancel and close only dismiss.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bjs_orderaheaddialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // Not cancellable, so one of the buttons must be used.
        dialog.setCancelable(false);

        final TextView title_header = dialog.findViewById(R.id.info_title);

        title_header.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "georgiaz.ttf"));

        final Button cancelButton = dialog.findViewById(R.id.btu_cancle);
        final Button findrestaurant = dialog.findViewById(R.id.btu_findrestaur);

        final TextView findTxtResto = dialog.findViewById(R.id.txt_findaddress);
        findTxtResto.setText(getResources().getString(R.string.findaddressmessage));
        findTxtResto.setTypeface(typefaceBook);

        findrestaurant.setTypeface(typefaceBold);
        cancelButton.setTypeface(typefaceBold);
        TextView joinByCodeTxt = dialog.findViewById(R.id.txt_joinbycode);

        joinByCodeTxt.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_MEDIUM));

        // Guests get no group-order link; its text is cleared as well as hidden.
        if (!BjsUtility.Companion.isGuestUser(getActivity())) {
            joinByCodeTxt.setVisibility(View.VISIBLE);
            joinByCodeTxt.setText("or Join A Group Order");

        } else {
            joinByCodeTxt.setVisibility(View.GONE);
            joinByCodeTxt.setText("");
        }


        joinByCodeTxt.setPaintFlags(joinByCodeTxt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        joinByCodeTxt.setOnClickListener(v -> {

            // The two calls leave the group-owner flag set to true.
            GO_OrderTypeFragments.setIsGroupOwnerFlag(false);
            GO_OrderTypeFragments.setIsGroupOwnerFlag(true);
            try {
                fragmentObj = new GO_OrderTypeFragments();

                Bundle bundle = new Bundle();
                bundle.putBoolean("NAVIGATE_TO_OWNER_SCREEN_DIRECTLY", true);
                fragmentObj.setArguments(bundle);
                FragmentManager fragManager = myContext.getSupportFragmentManager();

                try {
                    // Removes this fragment and adds the group-order screen in one transaction
                    // without a back stack entry; a failed commit is only logged.
                    fragManager.beginTransaction().remove(BjsPendingCheckFragment.this)
                            .add(R.id.frame_container, fragmentObj, "grouporder").commit();
                } catch (Exception e) {
                    AppLog.Companion.print("Pending check",e);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            dialog.dismiss();

        });

        final ImageView imgClose = dialog.findViewById(R.id.img_close);
        imgClose.setOnClickListener(arg0 -> dialog.dismiss());

        cancelButton.setOnClickListener(arg0 -> dialog.dismiss());

        // The locator is opened before the dialog is dismissed.
        findrestaurant.setOnClickListener(arg0 -> {

            // Navigate to Locator Fragment.
            navigateToRestaurantFinderFragment();

            dialog.dismiss();

        });

    }

    /**
     * Navigate to Restaurant Finder/Locator Fragment.
     */
    private void navigateToRestaurantFinderFragment() {
        // Swaps this fragment for the locator in the frame container, with no back stack entry;
        // failures are only logged.
        try {
            fragmentObj = new BjsLocatorFragment();
            if (myContext == null)
                myContext = getActivity();

            FragmentManager fragManager = myContext.getSupportFragmentManager();
            fragManager.beginTransaction().remove(BjsPendingCheckFragment.this)
                    .add(R.id.frame_container, fragmentObj, "locatorfragment").commit();
        } catch (Exception e) {
            AppLog.Companion.print("Pending check",e);
        }
    }

    @Override
    public void onRefresh() {

        // Waits 1000 ms, then marks a swipe refresh so GetOpenChecks shows no progress dialog,
        // clears the lists and fetches.
        swipeView.postDelayed(() -> {
            swipeView.setRefreshing(true);
            onRefresh = true;
            if (BjsUtility.Companion.isNetworkAviable(getActivity())) {

                openCheckList.clear();
                itemDetailsList.clear();

                GetOpenChecks getOpenChecks = new GetOpenChecks(activity, fragmentManager,false);
                getOpenChecks.execute();
            } else
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());

        }, 1000);
    }

    /**
     * Member status panels. The no-check layout is shown, the scan separator follows guest status
     * and location, and the table panel appears only with location on and the user inside the
     * geofence. openCheckStatus runs in every branch, and the guest panel is hidden.
     */
    private void viewsVisibilityGone(List<OrderList> orderLists) {
        nonCheckLayout.setVisibility(View.VISIBLE);

        if (BjsUtility.Companion.isGuestUser(getActivity())) {

            if (BjsUtility.Companion.isLocationEnabled(getActivity()))
                findMyGuestCheckScanSeparator.setVisibility(View.VISIBLE);
            else
                findMyGuestCheckScanSeparator.setVisibility(View.GONE);

        } else {

            findMyGuestCheckScanSeparator.setVisibility(View.GONE);

        }

        // With location off, the "location off" notice replaces the table panel; the status panel
        // is still shown.
        if (BjsUtility.Companion.isLocationEnabled(getActivity())) {

            offLocation.setVisibility(View.GONE);
            if (BjsApplication.Companion.getInstance().geoEntered()) {

                findMyGuestCheckLayout.setVisibility(View.VISIBLE);
                openCheckStatus(orderLists);
                enterTableNumberGuestUser.setVisibility(View.VISIBLE);
                pendingStatusLayout.setVisibility(View.VISIBLE);

            } else {
                findMyGuestCheckLayout.setVisibility(View.GONE);
                enterTableNumberGuestUser.setVisibility(View.GONE);
                pendingStatusLayout.setVisibility(View.VISIBLE);

                openCheckStatus(orderLists);
            }

        } else {
            offLocation.setVisibility(View.VISIBLE);
            findMyGuestCheckLayout.setVisibility(View.GONE);
            enterTableNumberGuestUser.setVisibility(View.GONE);
            pendingStatusLayout.setVisibility(View.VISIBLE);

            openCheckStatus(orderLists);


        }

        guestUserLayout.setVisibility(View.GONE);
    }

    /**
     * Guest status panels. Like viewsVisibilityGone, but the guest panel is shown and the pending
     * separator follows location. A guest with customer id "0" has the status panel hidden again
     * after openCheckStatus fills it.
     */
    private void viewsVisibilityGoneForGuestUser(List<OrderList> orderLists) {
        if (!BjsUtility.Companion.isLocationEnabled(getActivity())) {

            pendingOrderSeparator.setVisibility(View.GONE);

        } else {

            pendingOrderSeparator.setVisibility(View.VISIBLE);
        }

        guestUserLayout.setVisibility(View.VISIBLE);
        nonCheckLayout.setVisibility(View.VISIBLE);

        if (BjsUtility.Companion.isLocationEnabled(getActivity())) {

            if (BjsApplication.Companion.getInstance().geoEntered()) {

                findMyGuestCheckLayout.setVisibility(View.VISIBLE);
                findMyGuestCheckSeparator.setVisibility(View.VISIBLE);
            } else {

                findMyGuestCheckLayout.setVisibility(View.GONE);
            }

            pendingStatusLayout.setVisibility(View.VISIBLE);
            offLocation.setVisibility(View.GONE);

        } else {

            findMyGuestCheckLayout.setVisibility(View.GONE);
            pendingStatusLayout.setVisibility(View.VISIBLE);
            offLocation.setVisibility(View.VISIBLE);

        }

        openCheckStatus(orderLists);
        if (strCustomerId.equalsIgnoreCase("0")) {
            pendingStatusLayout.setVisibility(View.GONE);
        }
    }

    /*
    Listener for GPS state Changed*/
    @Override
    public void onGPSStateChanged(boolean isGPSEnabled) {

        // GPS changes only rebuild the screen when no check or success panel is showing; see
        // onGpsStateChangeUi.
        onGpsStateChangeUi();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Saves the current location setting in the application before rebuilding, so
            // geoEntered and the helpers read fresh state.
            BjsApplication.Companion.getInstance().setGpsEnabled(BjsUtility.Companion.isLocationEnabled(getActivity()));
            onGpsStateChangeUi();

        } catch (final Exception e) {
            logger.log( Level.INFO,MESSAGE,e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver and closes the database opened in onCreateView; a task still
        // running after this would read a closed database.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(geoFencingEventReceiver);
        restaurantDBObject.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the entry flags means a return to this fragment is handled as a normal entry
        // instead of repeating the deep-link or offers flow.
        payNowScreenAlreadyLoaded = false;
        fromDeepLink = false;
        fromOffersScreen = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * GPS State Change.
     */
    private void onGpsStateChangeUi() {
        // Rebuilds only while neither the check list nor the success panel is visible, and never
        // while a mobile-pay check is open or in quick-serve or deep-link mode.
        if (listView != null && listView.getVisibility() != View.VISIBLE) {
            if (payNowSuccess != null && payNowSuccess.getVisibility() != View.VISIBLE) {
                if(!(Utility.INSTANCE.isMobilePayCheckOpen())&& !fromQuickServe && !fromDeepLink)
                showMobilePayUI();
            }
        }
    }

    /**
     * Shows only the payment-success panel. PayNow, the mirrored button and the search, status and
     * guest panels are all hidden.
     */
    private void successPayCheckVisibility() {


        loadPendingCheckLayout(false, null);

        pendingCheckHolderLayout.setVisibility(View.GONE);
        if (checkPayNowButton != null) {
            checkPayNowButton.setVisibility(View.GONE);
        }
        payNowSuccess.setVisibility(View.VISIBLE);
        findMyGuestCheckLayout.setVisibility(View.GONE);
        pendingStatusLayout.setVisibility(View.GONE);

        guestUserLayout.setVisibility(View.GONE);
    }


    /**
     * Hides every panel except the no-check layout and the check list; callers then show the ones
     * they need.
     */
    private void hideViews() {

        if (checkPayNowButton != null) {
            checkPayNowButton.setVisibility(View.GONE);
        }
        payNowSuccess.setVisibility(View.GONE);
        offLocation.setVisibility(View.GONE);
        findMyGuestCheckLayout.setVisibility(View.GONE);
        pendingStatusLayout.setVisibility(View.GONE);
        guestUserLayout.setVisibility(View.GONE);
    }

    /**
     * Answer to the table or phone search. It stores the check fields and item lists like
     * onFindCheckResponseListResponse, but passes the whole list on, so quick serve can open
     * PayNow directly through showCheck.
     */
    @Override
    public void onOpenCheckTablePhoneResponse(boolean isSuccess, String response, List<OpenCheckEntity> list) {

        if (isSuccess) {

            if (list != null) {

                for (OpenCheckEntity findCheckDataEntry : list) {

                    // Entries without a site id show the incorrect-table popup; with several
                    // entries, the fields keep the last valid one.
                    if (findCheckDataEntry.getSiteId() != null) {

                        checkSubTotal = findCheckDataEntry.getCheckSubTotal();
                        SharedPreferenceData.saveSubTotal("" + Float.valueOf(checkSubTotal), getActivity());
                        checkTax = findCheckDataEntry.getCheckTax();
                        checkSiteId = findCheckDataEntry.getSiteId();
                        checkDate = findCheckDataEntry.getCheckDate();
                        checkNumber = findCheckDataEntry.getCheckNumber();
                        tableNumber = findCheckDataEntry.getTableNumber();

                        itemOrderedInTable = new ArrayList<>();
                        ItemOrderedInTablePrice = new ArrayList<>();

                        for (ItemList listOfItems : findCheckDataEntry.getItemList()) {

                            itemOrderedInTable.add(listOfItems.getItemName());
                            ItemOrderedInTablePrice.add(listOfItems.getItemPrice());

                        }

                        if (fromQuickServe) {
                            showCheck(list);
                        } else
                            showItemsOrderedInTablePopup(list);

                    } else
                        showIncorrectTableNumberPopUp();

                }
            } else
                showIncorrectTableNumberPopUp();

        } else
        {
            Toast.makeText(getActivity(), "Enter valid Number", Toast.LENGTH_SHORT).show();
            findMyGuestCheckButton.setClickable(true);
        }
    }

    /**
     * Rebuilds PayNow with the discounted items from PayNow's coupon callback and replaces the
     * embedded instance; errors are only logged.
     */
    @Override
    public void onCouponApplied(OpenCheckEntity openCheckEntity, String itemNames, String itemPrices) {
        try {
            PayNow payNowInstance = PayNow.getInstance(openCheckEntity, itemNames, itemPrices, true, true, fromOffersScreen, fromQuickServe, fromDeepLink);
            loadPayNowScreen(payNowInstance);

        } catch (Exception e) {
            AppLog.Companion.print(ContinueAsGuestDialog.TAG, e);
        }

    }

    /**
     * Reads a scanned code into deep-link fields, then calls showMobilePayUI. Only an expired code
     * stops before the UI call. An exception, such as a code with no "=", is logged and the UI is
     * not rebuilt.
     */
    @Override
    public void getCode(String barCode) {


        // The tests below are substring checks in a fixed order: "CheckData", then "id" or "oid",
        // then "p", then "location". A code containing both "id" and "p" takes the id branch.
        String[] separated = barCode.split("=");

        try {

            if (barCode.contains("CheckData")) {

                String temp;
                temp = separated[1];
                String[] separated2 = temp.split("&");
                // The second "&" field holds the date; a past or future date shows the expired
                // alert and leaves the deep-link fields unchanged.
                if (BjsUtility.Companion.isPastDateCheck(BjsUtility.Companion.getDateFromPlainString(separated2[1]))) {

                    BjsUtility.Companion.setCurrentContext(getActivity());
                    BjsUtility.Companion.showAlert("We apologize, QR code is expired.");
                } else if (BjsUtility.Companion.isFutureDate(BjsUtility.Companion.getDateFromPlainString(separated2[1]))) {

                    BjsUtility.Companion.setCurrentContext(getActivity());
                    BjsUtility.Companion.showAlert("We apologize, QR code is expired.");
                } else {
                    // For a value of "S&D&a&b&C", S becomes the site id and C the check number.
                    checkNumber = separated2[4];
                    mDeepLinkSiteId = separated2[0];
                    fromDeepLink = true;
                }


            } else if (barCode.contains("id") || barCode.contains("oid")) {
                // Values longer than seven characters are decoded with Utility.decodeBase64Value;
                // shorter ones are used as the loyalty id directly.
                if (separated[1].length() > 7) {
                    mDeepLinkLoyaltyId = Utility.INSTANCE.decodeBase64Value(separated[1]);
                } else {
                    mDeepLinkLoyaltyId = separated[1];
                }

                fromDeepLink = true;
            } else if (barCode.contains("p")) {
                String temp;
                temp = separated[1];
                // The decoded value is split on "=": two parts give a site and a check number, and
                // one part other than "-1" gives a site only.
                String decodedValue = Utility.INSTANCE.extractInt(Utility.INSTANCE.decodeBase64Value(temp));

                String[] temp2 = decodedValue.split("=");
                try {
                    if (temp2.length > 1) {

                        checkNumber = temp2[1];
                        mDeepLinkSiteId = temp2[0];
                    } else if (!temp2[0].equals("-1")) {

                        mDeepLinkSiteId = temp2[0];
                    } else {
                        mDeepLinkLoyaltyId = temp2[1];
                    }
                } catch (Exception e) {
                    AppLog.Companion.print("BjsPendingCheckFragment", e);
                }

                fromDeepLink = true;

            } else {

                // "location=7&table=12" sets site "7" and table "12". A code without "&" sets
                // nothing, but fromDeepLink is still set.
                if (barCode.contains("location")) {
                    String temp;
                    temp = barCode;
                    String[] sep = temp.split("&");
                    if (sep.length > 1) {
                        String[] sep2 = sep[0].split("=");
                        String[] table = sep[1].split("=");
                        tableNumber =table[1];
                        mDeepLinkSiteId = sep2[1];
                    }
                }
                fromDeepLink = true;

            }
            showMobilePayUI();

        } catch (Exception e) {
            AppLog.Companion.print("BjsPendingCheckFragment", e);
        }

    }

    /**
     * Fallback when no usable check was found. For a deep link it shows the server's error
     * description, or a not-found message when that is empty or contains "null", clears the entry
     * flags and reloads customer status. Otherwise it shows the no-check panels.
     */
    private void showDefaultMobilePay() {

        if (fromDeepLink) {

            if(!TextUtils.isEmpty(errorDescription) && !errorDescription.contains("null"))
            {
                BjsUtility.Companion.setCurrentContext(getActivity());
                BjsUtility.Companion.showAlert(errorDescription);
            }else{

                BjsUtility.Companion.setCurrentContext(getActivity());
                BjsUtility.Companion.showAlert("We apologize, check is not found. Please contact your server.");
            }


            // The flags are cleared before the status call, so its callback routes as a normal
            // entry.
            fromDeepLink = false;
            fromOffersScreen = false;
            callCustomerStatusAPI();

        } else {

            showMobilePayNonCheckText();
        }
    }

    /**
     * Hides every panel, then shows the guest or member status panels from the current orderLists.
     */
    private void showMobilePayNonCheckText() {
        hideViews();
        if (BjsUtility.Companion.isGuestUser(getActivity()))
            viewsVisibilityGoneForGuestUser(orderLists);
        else
            viewsVisibilityGone(orderLists);
    }

}
