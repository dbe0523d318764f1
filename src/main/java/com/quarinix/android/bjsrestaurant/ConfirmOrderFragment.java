/*
 * Shows the screen that follows an order submission. It shows either the order number with a
 * message for the order type or, when the arguments carry an error description, an order-failed
 * notice. onCreateView reads the saved order type, the site record and the arguments, resets
 * reward and cart state, and sends Take Out, Curbside and Delivery through the SMS flag logic,
 * which picks a plain message, a read-only opt-in summary or an editable phone form. Saving a
 * number runs UpdatePhoneDeliverySMSAsyncTask, whose result comes back through the listener
 * callbacks. The directions button follows the order type plus geo-fence and GPS state, and is
 * re-checked on local "GEO_EVENT" broadcasts and GPS state callbacks; a Google API client connects
 * in onCreateView and disconnects in onDestroy.
 */
package com.quarinix.android.bjsrestaurant;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.quarinix.android.async.UpdatePhoneDeliverySMSAsyncTask;
import com.quarinix.android.beerclub.BjsBeerClubLandingFragment;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.getdirection.BjsDirectionsFragment;
import com.quarinix.android.interfaces.GPSStateDetectorInterface;
import com.quarinix.android.interfaces.UpdatePhoneDeliverySMSListener;
import com.quarinix.android.signup.BjsSignUpFragment;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.GroupOrderSharedPreference;
import com.quarinix.android.utils.PermissionUtil;
import com.quarinix.android.utils.PhoneNumberValidation;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Acts as its own Google API connection callback, GPS-state listener and phone-update listener.
 * onAttach registers it with the host activity for GPS state, buildGoogleApiClient registers it
 * with the client, and the save button in showSMSUpdates registers it with the async task.
 */
public class ConfirmOrderFragment extends BjsBaseFragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, GPSStateDetectorInterface, UpdatePhoneDeliverySMSListener {

    /**
     * Shared message for the exceptions that the try blocks below catch and log at INFO level
     * instead of rethrowing.
     */
    private static final String MESSAGE = "Unexpected Exception in processing!";
    private View mRootView;
    private Button mGotohome;
    private Button mGetdirections;
    private BJSRestaurantDB mBJSRestaurantDBObject;
    /**
     * Site coordinates kept as text from the database; getCurrentLocation parses them with
     * Double.parseDouble, so a non-numeric value throws NumberFormatException there.
     */
    private String mSiteLatitude;
    private String mSiteLognitude;
    private GoogleApiClient mGoogleApiClientObject;
    private LocationManager mLocationManager;
    private MyLocationListener mListener;
    /**
     * Destination coordinates from the "lat_dest" and "lng_dest" arguments, passed on unchanged to
     * BjsDirectionsFragment when directions are requested; they stay null when the arguments lack
     * them.
     */
    private String mLatDest, mLngDest;
    private TextView mOrdernumberTxt;
    private TextView mOrdervalueTxt;
    private Typeface mGothamBold;
    private String mOrderNumber;
    private boolean mStatusOfGPS;
    /**
     * A non-empty value from the "errorDesc" argument switches the screen to the failed-order
     * layout, both in onCreateView and in loadSharedPreferenceData.
     */
    private String errorDescription;
    private String showMonth;
    private TextView mOrdermsgTv;
    /**
     * Order type text. onCreateView reads it first with default "noordertype", then again with
     * default "Dine In", and showDirectionButton overwrites it on every call. showAccountLink and
     * showSMSUpdates call methods on it, so it must be non-null by the time they run.
     */
    private String mode;
    /**
     * True only when the "fromSubmittedScreen" argument is true; it decides whether the mobile-pay
     * layout can appear.
     */
    private boolean isFromSubmitOrderScreen;
    /**
     * Set only in onConnected, and only when no last known location exists; getCurrentLocation
     * looks up site coordinates by this name only while it is non-null.
     */
    private String geoFenceSiteName;
    public final Logger logger = Logger.getLogger(ConfirmOrderFragment.class.getName());
    private Button signUpButton, editPhoneNumber;
    private PhoneNumberValidation contactNumberValidator;
    /**
     * Working values of the save-number click handler in showSMSUpdates. Because they are fields,
     * they keep their last values from one click to the next.
     */
    public String validatedPhoneNumber = "", phoneNumber = "", addHyphenPhoneNumber = "",
            phoneValid = "", customerId = "", loyltyId = "";
    private TextView accountSettingsLink, phoneNumberContent, phoneTextView, smsHeaderTextView,
            confirmationEmail, nextLineText;
    public EditText phoneNumberEditText;
    private final String savedUserMobileNumber = "";
    private LinearLayout mainSMSLayout, viewsSMSLayout, successSMSOptInLayout;
    /**
     * The per-site SMS flags come from the first site record and the SMS phone from the
     * "DeliverySMSPhone" argument. deliverySMSPhone is also overwritten with the hyphenated number
     * just before the update task runs.
     */
    private String deliveryStatusSMS, takeOutStatusSMS, deliverySMSPhone;
    private View divider, divider2;
    private static final String SEND_TEXT_MESSAGE = "Texts about your order will be sent " +
            "to the number below.";
    private static final String SEND_TEXT_UPDATE_MESSAGE = "What number would you like to receive text updates?";
    /**
     * Read from the saved account key "text_toggleButton", defaulting to false. Together with a
     * non-empty deliverySMSPhone it picks the read-only opt-in summary over the editable form.
     */
    private boolean accountSmsOptedIn;
    private ProgressDialog mProgressDialog;
    /**
     * Site phone taken from the first site record. The phone label's click handler dials it, or
     * shows a toast while it is null.
     */
    public String sitePhoneNumber;
    private LinearLayout delivery_layout_message;
    /**
     * Curbside arrival text, reused as the confirmation text for every order type that is neither
     * Delivery nor exactly "Take Out".
     */
    private static final String ORDER_MSG = "When you arrive at the restaurant, please park in one of our designated curbside spaces and call the number on the " +
            "sign to let us know you have arrived. We look forward to seeing you soon.";

    /**
     * This broadcast receiver is used to capture the entry and exit event of the user.
     */
    private final BroadcastReceiver mGeoFencingEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent must carry extras: requireNonNull throws NullPointerException when there
            // are none, while a missing "USER_ENTER_EXIT_GEO_FENCING" key reads as false. The flag
            // is stored on the application before showDirectionButton runs, because that method
            // reads it back through geoEntered.
            Bundle bundle = intent.getExtras();
            Objects.requireNonNull(bundle);
            boolean userEnterExitGeoFencing = bundle.getBoolean("USER_ENTER_EXIT_GEO_FENCING");
            BjsApplication.Companion.getInstance().setIsEntered(userEnterExitGeoFencing);
            showDirectionButton();
        }
    };

    /**
     * Returns a new fragment with no arguments. onCreateView then skips the argument block and
     * treats the order as successful, with a null order number.
     */
    public static ConfirmOrderFragment getInstance() {
        return new ConfirmOrderFragment();
    }

    /**
     * Referenced to activity
     *
     * @param activity activity.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must be BjsMainActivity; any other activity type fails the cast with
        // ClassCastException. The registration routes GPS on/off changes to onGPSStateChanged.
        BjsMainActivity actMain = (BjsMainActivity) getActivity();
        Objects.requireNonNull(actMain);
        actMain.setGpsStateDetectorInterface(this);// Set Interface
    }

    /**
     * Reads the order type with default "Dine In" and overwrites the mode field. Delivery hides
     * directions only. The three pickup types hide the delivery message, and hide directions only
     * while the user is inside the geo-fence and location is enabled. Any other order type leaves
     * both views as they are. Example: Take Out with the geo-fence entered but location off gives
     * a visible directions button.
     */
    private void showDirectionButton() {
        SharedPreferences preferences = SharedPreferenceData.getSaveModeSelect(getActivity());
        mode = preferences.getString("OrderType", "Dine In");
        if (mode != null) {
            if (mode.equalsIgnoreCase("Delivery")) {
                mGetdirections.setVisibility(View.GONE);
            } else if (mode.equalsIgnoreCase("Dine In") || mode.equalsIgnoreCase("Take Out") || mode.equalsIgnoreCase("Curbside")) {
                delivery_layout_message.setVisibility(View.GONE);
                boolean isGeoEntered = BjsApplication.Companion.getInstance().geoEntered();
                if (isGeoEntered && BjsUtility.Companion.isLocationEnabled(Objects.requireNonNull(getActivity()))) { //Geo-fencing & GPS is enable
                    mGetdirections.setVisibility(View.GONE);
                } else { //If Geo-fencing & GPS is disable
                    mGetdirections.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Expects a hyphenated number of at least four characters and keeps everything after index 3:
     * "555-123-4567" gives "(555) 123-4567". The character at index 3 is dropped whatever it is,
     * and a string shorter than four characters throws StringIndexOutOfBoundsException.
     */
    public static String formatStringAsPhoneNumber(String phoneNumber) {
        return "("+phoneNumber.substring(0,3)+") "+phoneNumber.substring(4);
    }

    /**
     * The cart icon and its counter are static on the activity. The counter must exist whenever
     * the icon does, or requireNonNull throws. This runs on create, pause, resume and destroy so
     * the cart stays hidden on this screen.
     */
    private void hideShoppingCartIcon() {
        if (BjsMainActivity.Companion.getCartIcon() != null) {
            BjsMainActivity.Companion.getCartIcon().setVisibility(View.GONE);
            TextView text_cartCount = BjsMainActivity.Companion.getShoppingCartTextView();
            Objects.requireNonNull(text_cartCount);
            text_cartCount.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or null flag counts as 0. Otherwise Integer.parseInt decides, so "2" gives 2 and a
     * non-numeric value throws NumberFormatException to the caller.
     */
    private int getTakeOutSmsFlagValue(String takeOutSmsFlag) {
        int smsTakeOutFlag = 0;
        if (!TextUtils.isEmpty(takeOutSmsFlag)) {
            smsTakeOutFlag = Integer.parseInt(takeOutSmsFlag);
        }
        return smsTakeOutFlag;
    }

    /**
     * Takes the take-out SMS flag from the first site only; a null or empty list leaves
     * takeOutStatusSMS unchanged. It must run before the order-type branch in onCreateView, which
     * reads that field.
     */
    private void checkForTakeOutSMS(List<SiteEntity> siteEntityList) {
        try {
            if (siteEntityList != null) {
                if (siteEntityList.size() > 0) {
                    takeOutStatusSMS = siteEntityList.get(0).getTakeoutStatusSMS();
                }
            }
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
    }

    private void showOrderMessage() {
        // Html.fromHtml renders the label in bold. The Dine In, Take Out and Curbside branches of
        // onCreateView set the same label directly.
        mOrdernumberTxt.setText(Html.fromHtml("<b font color=\"#b02c30\">Order #</b>"));
        mOrdervalueTxt.setText(mOrderNumber);
        showDirectionButton();
    }

    /**
     * Picks one of three layouts from the SMS flag text. "0" hides the order message and dividers
     * and sets only the confirmation text. "1" shows the editable or opt-in SMS views. Any other
     * value, including empty, shows the read-only opt-in summary with its edit button hidden.
     * Example: flag "2" fails both tests and calls showSuccessOPTInLayout(true). Only the non-"0"
     * paths fill in the order number, through showOrderMessage.
     */
    private void updateSMSTextBasedOnOrderType(String mode, List<SiteEntity> siteList, String showSMSLayout) {
        if (!TextUtils.isEmpty(showSMSLayout) && showSMSLayout.equalsIgnoreCase("0")) {
            mOrdermsgTv.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);

            if (mode.equalsIgnoreCase("Delivery")) {
                showDeliveryText(siteList);
            } else if (mode.equals("Take Out")) {
                confirmationEmail.setText("You will receive a confirmation email shortly.\nYour order status will be updated soon.");
            } else {
                confirmationEmail.setText(ORDER_MSG);
            }
        } else {
            if (TextUtils.isEmpty(showSMSLayout) || !showSMSLayout.equalsIgnoreCase("1")) {
                showSuccessOPTInLayout(true);
            } else {
                receiveTextUpdates();
                showSMSUpdates(siteList);
            }
            showOrderMessage();
        }
    }

    /**
     * Uses the first site's charge type. An empty list throws IndexOutOfBoundsException, and a
     * null charge type throws NullPointerException from the string switch. Codes "$" and "%"
     * select the driver text; "*", "0", "*%" and "%*" select the partner text; any other code
     * leaves the confirmation text unchanged.
     */
    private void showDeliveryText(List<SiteEntity> siteList) {
        if (siteList != null) {
            switch (siteList.get(0).getDeliveryChargeType()) {
                case "$":
                case "%":
                    confirmationEmail.setText("You will receive a confirmation email shortly.\nYour order will be delivered by one of our BJ's Restaurants delivery drivers.");
                    break;
                case "*":
                case "0":
                case "*%":
                case "%*":
                    confirmationEmail.setText("You will receive a confirmation email shortly.\nYour order will be delivered by one of our BJ's Restaurants delivery partners. Check the BJ's app homepage for the status of your order.");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager attaches the returned view.
        mRootView = inflater.inflate(R.layout.confirmorder, container, false);

        SharedPreferences preferences = SharedPreferenceData.getSaveModeSelect(getActivity());
        // The "noordertype" default matches none of the order-type branches below, so a missing
        // preference shows no message for any order type.
        mode = preferences.getString("OrderType", "noordertype");

        // An order has just been placed, so redeemed and progress points are reset to "0" and
        // current points are written back as they were read. The reward list state and the
        // order-ahead values are also reset.
        SharedPreferenceData.saveRedeemPoints("0", getActivity());
        SharedPreferenceData.saveProgressPoints("0", getActivity());
        String cpoints = SharedPreferenceData.getCurrentPoints(getActivity()).getString("points", null);
        SharedPreferenceData.saveCurrentPoints(cpoints, getActivity());
        SharedPreferenceData.saveRewardsListState("0;0;0;0;", getActivity());
        SharedPreferenceData.saveOrderahead("1", "", "", "", getActivity());

        // The static reward selections shared with BjsRewardListFragment are emptied so the next
        // order starts without them.
        BjsRewardListFragment.itemList.clear();
        BjsRewardListFragment.itemList_count.clear();
        BjsRewardListFragment.itemList_reward.clear();
        Utility.INSTANCE.setRestaurantOpenAletShown(false);

        hideShoppingCartIcon();
        // Counts each creation of this view as one more transaction in the stored counter.
        SharedPreferenceData.getInstance(getContext()).incrementTransactionCount();
        /*Initialize all views */
        Typeface gotham_book = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "Gotham-Book.ttf");
        mGothamBold = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf");
        Typeface gotham_medium = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Medium.ttf");
        Typeface tv_georgia = Typeface.createFromAsset(getActivity().getAssets(), "georgiaz.ttf");

        mainSMSLayout = mRootView.findViewById(R.id.sms_main_layout);
        viewsSMSLayout = mRootView.findViewById(R.id.sms_views_layout);
        successSMSOptInLayout = mRootView.findViewById(R.id.success_sms_layout);
        smsHeaderTextView = mRootView.findViewById(R.id.sms_header_txt);
        accountSettingsLink = mRootView.findViewById(R.id.account_settings_link);
        accountSettingsLink.setTypeface(mGothamBold);
        JustifiedTextView tvmobilePayment = mRootView.findViewById(R.id.mobile_pay_textview);
        phoneTextView = mRootView.findViewById(R.id.phone_text_view);
        phoneNumberContent = mRootView.findViewById(R.id.phone_number_content);
        editPhoneNumber = mRootView.findViewById(R.id.edit_phone_number);
        // Stays hidden until receiveTextUpdates or a successful number update shows it.
        editPhoneNumber.setVisibility(View.GONE);
        signUpButton = mRootView.findViewById(R.id.send_message);

        phoneNumberEditText = mRootView.findViewById(R.id.phone_number_edit_text);
        divider = mRootView.findViewById(R.id.view1);
        divider2 = mRootView.findViewById(R.id.view2);

        // Read once per view creation; a later change to the account setting is not seen until the
        // view is created again.
        accountSmsOptedIn = SharedPreferenceData.getCreateAccountDetails(getActivity()).getBoolean("text_toggleButton", false);
        tvmobilePayment.setTypeface(gotham_book);

        // Each text change installs a fresh pair of filters: the format filter and a 14-character
        // cap, which is the length of "(555) 123-4567".
        phoneNumberEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                // Formats each insert by its position. At dstart 0 the digit "5" becomes "(5". At
                // dstart 4, after "(555", the digit "1" becomes ") 1". At dstart 9, after "(555)
                // 123", the digit "4" becomes "-4". An insert that starts with a non-digit and is
                // shorter than 14 characters is dropped. Returning null keeps the input as typed,
                // which covers deletions and inserts of 14 or more characters.
                InputFilter setPhoneFormatFilter = (source, start, end, dest, dstart, dend) -> {
                    if (source.length() > 0) {
                        if (!Character.isDigit(source.charAt(0)) && source.length() < 14) {
                            return "";
                        } else {

                            if (source.length() < 14) {

                                if (dstart == 0)
                                    return "(" + source;

                                if (dstart == 4)
                                    return ") " + source;

                                if (dstart == 9)
                                    return "-" + source;

                                else if (dstart >= 14) {
                                    // Inserting at position 14 or later is refused; the
                                    // LengthFilter installed alongside enforces the same limit.
                                    return "";
                                }
                            }
                        }
                    }
                    return null;
                };

                phoneNumberEditText.setFilters(new InputFilter[]{setPhoneFormatFilter, new InputFilter.LengthFilter(14)});
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                /* *** Not in Use *** */
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /* *** Not in Use *** */
            }
        });

        smsHeaderTextView.setTypeface(mGothamBold);
        signUpButton.setTypeface(mGothamBold);
        editPhoneNumber.setTypeface(mGothamBold);
        phoneTextView.setTypeface(mGothamBold);
        phoneNumberContent.setTypeface(gotham_medium);
        // One shared progress dialog instance; getCurrentLocation dismisses it if it is showing.
        mProgressDialog = PizzaProgressDialog.getInstance(getActivity());
        // Kept open for getCurrentLocation, which queries site coordinates by geo-fence name after
        // the Google API client connects.
        mBJSRestaurantDBObject = new BJSRestaurantDB(getActivity());
        mBJSRestaurantDBObject.open();

        mOrdermsgTv = mRootView.findViewById(R.id.ordermessagecontent);
        TextView cancelTextview = mRootView.findViewById(R.id.cancel_textview);
        TextView tvDelivery = mRootView.findViewById(R.id.delivery_text);
        TextView delivery_textview_1 = mRootView.findViewById(R.id.delivery_text1);
        TextView phone_txt = mRootView.findViewById(R.id.phone_num);
        delivery_layout_message = mRootView.findViewById(R.id.delivery_layout_message);

        TextView mAddress = mRootView.findViewById(R.id.address);
        TextView mPhonenumber = mRootView.findViewById(R.id.phone_tv);
        TextView mSitename = mRootView.findViewById(R.id.sitename);
        mOrdernumberTxt = mRootView.findViewById(R.id.ordernumber);
        mOrdervalueTxt = mRootView.findViewById(R.id.ordervalue);
        TextView mOrdermessageTxt = mRootView.findViewById(R.id.ordermessage);
        TextView mLocationtxt = mRootView.findViewById(R.id.location);
        mGotohome = mRootView.findViewById(R.id.gotohome);
        mGetdirections = mRootView.findViewById(R.id.getdirections);
        TextView mRateTv = mRootView.findViewById(R.id.rate_bjs_text);
        Button mMobile_payButton = mRootView.findViewById(R.id.mobile_pay_btn);
        LinearLayout mLl = mRootView.findViewById(R.id.mobile_pay_layout);

        LinearLayout signUpForPremierAccount = mRootView.findViewById(R.id.premier_account_layout);
        View divider_line = mRootView.findViewById(R.id.divider_line);
        LinearLayout beerclub_account_ll = mRootView.findViewById(R.id.beer_club_account_layout);
        boolean isGuestUser = BjsUtility.Companion.isGuestUser(getActivity());

        // Only guests see the prompt to sign up for an account.
        if (isGuestUser)
            signUpForPremierAccount.setVisibility(View.VISIBLE);
        else
            signUpForPremierAccount.setVisibility(View.GONE);

        // Members, marked by the string "1", never see the beer club entry or its divider. For
        // everyone else the entry follows the availability flag, and the divider keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(Utility.INSTANCE.getBeerClubMember()) && Utility.INSTANCE.getBeerClubMember().equals("1")) {
            beerclub_account_ll.setVisibility(View.GONE);
            divider_line.setVisibility(View.GONE);
        } else {
            if (Utility.INSTANCE.getBeerClubAvailability())
                beerclub_account_ll.setVisibility(View.VISIBLE);
            else beerclub_account_ll.setVisibility(View.GONE);
        }

        signUpForPremierAccount.setOnClickListener(v -> navigateToPremierRewardsSignUpScreen());

        beerclub_account_ll.setOnClickListener(v -> navigateToBeerClubLandingScreen());

        mMobile_payButton.setTypeface(mGothamBold);
        mRateTv.setTypeface(mGothamBold);
        LinearLayout llCordinate = mRootView.findViewById(R.id.linearLayout1);

        confirmationEmail = mRootView.findViewById(R.id.confirmation_email);
        nextLineText = mRootView.findViewById(R.id.next_line_text);

        /* Rate BJS Button */
        mRateTv.setPaintFlags(mRateTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The rating helper takes its context from setCurrentContext, so the context is set before
        // the dialog is built.
        mRateTv.setOnClickListener(v -> {
            BjsUtility.Companion.setCurrentContext(getActivity());
            BjsUtility.Companion.createAppRatingDialog(ConfirmOrderFragment.this, getActivity()).show();
        });

        // Replaces this screen without adding to the back stack, and does nothing if the fragment
        // manager is null.
        mMobile_payButton.setOnClickListener(v -> {
            BjsPaymentFragment bjsrewardfragment = new BjsPaymentFragment();
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.beginTransaction().replace(R.id.frame_container, bjsrewardfragment, "paymentfragment").commit();
            }
        });

        /* Apply font to all the text view */
        mOrdermsgTv.setTypeface(gotham_medium);
        nextLineText.setTypeface(gotham_book);
        mLocationtxt.setTypeface(tv_georgia);
        mOrdermessageTxt.setTypeface(gotham_book);
        mOrdernumberTxt.setTypeface(mGothamBold);
        mOrdervalueTxt.setTypeface(mGothamBold);
        mGetdirections.setTypeface(mGothamBold);
        mGotohome.setTypeface(mGothamBold);
        tvDelivery.setTypeface(gotham_book);
        cancelTextview.setTypeface(gotham_book);
        delivery_textview_1.setTypeface(gotham_book);
        phone_txt.setTypeface(mGothamBold);
        confirmationEmail.setTypeface(gotham_book);

        //Get the site id from SharedPreference
        BJSRestaurantDB dB = new BJSRestaurantDB(getActivity());
        SharedPreferences siteSharedPreferences = SharedPreferenceData.getSaveSiteDetails(getActivity());
        String selectedSiteId = siteSharedPreferences.getString("siteid", null);
        dB.open();
        // Runs before the order-type branch. delivery_layout_message is already bound above, which
        // the pickup case in showDirectionButton needs.
        showDirectionButton();
        // Only the first entry is used; a null or empty list leaves the site views as the layout
        // defines them.
        List<SiteEntity> geoFenceList = dB.getAddressDetails(selectedSiteId);
        try {
            if (geoFenceList != null) {
                if (geoFenceList.size() > 0) {
                    String siteName = geoFenceList.get(0).getSiteName();
                    String city = geoFenceList.get(0).getCity();
                    String address = geoFenceList.get(0).getAddress();
                    String state = geoFenceList.get(0).getState();
                    String zip = geoFenceList.get(0).getZipCode();
                    sitePhoneNumber = geoFenceList.get(0).getPhone();
                    if (!TextUtils.isEmpty(siteName)) {
                        // The label is set only when the site name is non-empty. The address is
                        // built even when some parts are null, and Java string concatenation then
                        // prints them as "null".
                        mSitename.setText("BJ's " + siteName);
                    }
                    // Two lines: the street, then "City, State ZIP".
                    String formatted_address = address + "\n" + city + ", " + state + " " + zip;
                    mAddress.setText(formatted_address);
                    mAddress.setTypeface(gotham_book);
                    mSitename.setTypeface(mGothamBold);
                    mPhonenumber.setText(sitePhoneNumber);
                    phone_txt.setText(sitePhoneNumber);
                    mPhonenumber.setPaintFlags(mPhonenumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    mPhonenumber.setTypeface(gotham_book);
                }
            }
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
        /* BUILD THE GOOGLE API CLIENT */
        buildGoogleApiClient();
        // The client must be built before connect is called. Connecting is asynchronous, and the
        // result arrives in onConnected or onConnectionFailed; onDestroy disconnects it.
        mGoogleApiClientObject.connect();

        /* Call Button */
        mPhonenumber.setOnClickListener(v -> {
            if (sitePhoneNumber != null) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sitePhoneNumber));
                startActivity(callIntent);
            } else {
                Toast.makeText(getActivity(), "phone no is not valid", Toast.LENGTH_SHORT).show();
            }
        });
        // Fills takeOutStatusSMS before the Take Out and Curbside branches parse it.
        checkForTakeOutSMS(geoFenceList);

        Bundle bundle = getArguments();
        // Without arguments, all these fields stay null or false. That counts as a successful
        // order with no number and keeps the mobile-pay layout hidden.
        if(bundle != null) {
            errorDescription = bundle.getString("errorDesc");
            mOrderNumber = bundle.getString("OrderNumber");
            mLatDest = bundle.getString("lat_dest");
            mLngDest = bundle.getString("lng_dest");
            deliverySMSPhone = bundle.getString("DeliverySMSPhone");
            isFromSubmitOrderScreen = bundle.getBoolean("fromSubmittedScreen");
        }

        // An empty error description means the order succeeded. The mode must be non-null for the
        // equalsIgnoreCase calls below.
        if (TextUtils.isEmpty(errorDescription) && mode != null) {
            if ("Dine In".equalsIgnoreCase(mode)) {
                mOrdermsgTv.setVisibility(View.VISIBLE);
                mOrdermsgTv.setText("As soon as you are seated we will begin preparing your meal.");
                // Dine In stores the order id on the application and never uses the SMS layouts.
                BjsApplication.Companion.getInstance().setOrderId(mOrderNumber);//setting ordered Id
                mOrdernumberTxt.setText(Html.fromHtml("<b font color=\"#b02c30\"> Order #</b>"));
                mOrdervalueTxt.setText(mOrderNumber);
            } else if ("Take Out".equalsIgnoreCase(mode)) {
                // Example: a site flag of "1" parses to 1, so the SMS path runs with the raw
                // string. An empty flag or "0" gives 0 and the plain take-out message.
                int smsTakeOutFlag = getTakeOutSmsFlagValue(takeOutStatusSMS);
                if (smsTakeOutFlag == 0) {
                    mOrdermsgTv.setVisibility(View.VISIBLE);
                    mOrdermsgTv.setText("We look forward to seeing you soon.");
                    mOrdernumberTxt.setText(Html.fromHtml("<b font color=\"#b02c30\">Order #</b>"));
                    mOrdervalueTxt.setText(mOrderNumber);
                } else {
                    updateSMSTextBasedOnOrderType(mode, geoFenceList, takeOutStatusSMS);
                }
            } else if (mode.equalsIgnoreCase("Delivery")) {
                try {
                    if (geoFenceList != null) {
                        if (geoFenceList.size() > 0) {
                            // Delivery reads its own SMS flag from the first site and always goes
                            // through updateSMSTextBasedOnOrderType. When the flag stays null, the
                            // empty-text test sends it to the read-only opt-in summary.
                            deliveryStatusSMS = geoFenceList.get(0).getDeliveryStatusSMS();
                        }
                    }
                }catch (Exception e) {
                    logger.log(Level.INFO, MESSAGE, e);
                }
                updateSMSTextBasedOnOrderType(mode, geoFenceList, deliveryStatusSMS);
            } else if (mode.equalsIgnoreCase("Curbside")) {
                // Curbside reads the take-out SMS flag, so both modes switch SMS behaviour
                // together.
                int smsTakeOutFlag = getTakeOutSmsFlagValue(takeOutStatusSMS);
                if (smsTakeOutFlag == 0) {
                    mOrdermsgTv.setVisibility(View.VISIBLE);
                    mOrdernumberTxt.setText(Html.fromHtml("<b font color=\"#b02c30\">Order #</b>"));
                    mOrdervalueTxt.setText(mOrderNumber);
                    mOrdermsgTv.setText(ORDER_MSG);
                } else {
                    updateSMSTextBasedOnOrderType(mode, geoFenceList, takeOutStatusSMS);
                }
            }
            // For logged-in users, the host activity refreshes the group-order cart count.
            if (BjsUtility.Companion.isUserLoggedIn(getActivity())) {
                ((BjsMainActivity) Objects.requireNonNull(getActivity())).getGroupOrderShoppingCartCount(false);
            }
            loadSharedPreferenceData();

            // The header container loses its background only on the success path.
            llCordinate.setBackground(null);
        }
        else {
            // Failed order: the rating link and cancel text are hidden. loadSharedPreferenceData
            // then sets the failed title and the error text.
            mRateTv.setVisibility(View.GONE);
            cancelTextview.setVisibility(View.GONE);
            loadSharedPreferenceData();
        }

        // Re-reads the mode with default "Dine In" for the mobile-pay check below and for the
        // showAccountLink call that follows.
        SharedPreferences preferences1 = SharedPreferenceData.getSaveModeSelect(getActivity());
        mode = preferences1.getString("OrderType", "Dine In");

        // Mobile pay is offered only when the screen was reached from order submission and the
        // order is not Delivery.
        if (!isFromSubmitOrderScreen) {
            mLl.setVisibility(View.GONE);
        } else {
            if (mode != null) {
                if (!mode.equalsIgnoreCase("Delivery")) {
                    mLl.setVisibility(View.VISIBLE);
                } else {
                    mLl.setVisibility(View.GONE);
                }
            }
        }
        // With false, the account link follows the opt-in and guest rules in showAccountLink; Dine
        // In leaves it untouched.
        showAccountLink(false);

        return mRootView;

    }

    private void navigateToPremierRewardsSignUpScreen() {
        BjsSignUpFragment signUpFragment = new BjsSignUpFragment();
        // Added to the back stack so Back returns to this confirmation. getFragmentManager must be
        // non-null here.
        FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
        mFragmentTransaction.replace(R.id.frame_container, signUpFragment);
        mFragmentTransaction.addToBackStack(null);
        mFragmentTransaction.commit();
    }

    private void navigateToBeerClubLandingScreen() {

        // Passes "homeScreen" as true to the landing screen. The transaction is tagged and added
        // to the back stack, so Back returns here.
        Fragment bjsBeerClubLandingFragment = new BjsBeerClubLandingFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("homeScreen", true);
        bjsBeerClubLandingFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.frame_container, bjsBeerClubLandingFragment, "beerclubregistration")
                .addToBackStack(null).commit();
    }

    /**
     * When the order already has an SMS phone and the account is opted in, the read-only summary
     * is shown with an edit button that reopens the form with the number filled in. Otherwise the
     * form is shown directly.
     */
    private void receiveTextUpdates() {
        if (!TextUtils.isEmpty(deliverySMSPhone) && accountSmsOptedIn) {
            showSuccessOPTInLayout(false);
            editPhoneNumber.setVisibility(View.VISIBLE);
            editPhoneNumber.setOnClickListener(view -> showNonOptInSMS(true));
        } else {
            showNonOptInSMS(false);
        }
    }

    /**
     * Opens the editable form and hides the summary. The edit path uses a different header and
     * shows the "Go Back" link; both paths set the same button text. A known SMS phone is written
     * into the field formatted, otherwise the field is cleared.
     */
    private void showNonOptInSMS(boolean isEditingButton) {
        mainSMSLayout.setVisibility(View.VISIBLE);
        viewsSMSLayout.setVisibility(View.VISIBLE);
        successSMSOptInLayout.setVisibility(View.GONE);
        if (isEditingButton) {
            smsHeaderTextView.setText(R.string.sms_new_number_txt);
            signUpButton.setText(R.string.save_number);
            showAccountLink(true);
        } else {
            smsHeaderTextView.setText(R.string.sms_txt_header);
            signUpButton.setText(R.string.save_number);
        }

        if (!TextUtils.isEmpty(deliverySMSPhone)) {
            showPhoneNumber();
        } else {
            phoneNumberEditText.setText("");
        }
        nextLineText.setVisibility(View.GONE);
    }

    /**
     * Does nothing for Dine In. A signed-in, opted-in user gets the account link only for
     * non-Delivery orders whose take-out flag is positive and not 2: flag 1 shows it, flags 0 and
     * 2 hide it. For anyone else, isShown forces the link on; otherwise the link follows the edit
     * button's visibility.
     */
    private void showAccountLink(boolean isShown) {
        if (!mode.equalsIgnoreCase("Dine In")) {
            boolean isGuestUser = BjsUtility.Companion.isGuestUser(getActivity());
            if (!isGuestUser && accountSmsOptedIn) {
                boolean showALink = !mode.equalsIgnoreCase("Delivery") && getTakeOutSmsFlagValue(takeOutStatusSMS) > 0 &&  getTakeOutSmsFlagValue(takeOutStatusSMS) != 2;
                showOrHideAccountSettingsLinkTxt(showALink, isShown);
            } else if (isShown) {
                showOrHideAccountSettingsLinkTxt(true, true);
            } else {
                showOrHideAccountSettingsLinkTxt(editPhoneNumber.getVisibility() == View.VISIBLE, false);
            }
        }
    }

    /**
     * Shows the SMS layout when no SMS phone is known and sets the confirmation text per mode,
     * choosing as updateSMSTextBasedOnOrderType does. It then wires the save button.
     */
    private void showSMSUpdates(List<SiteEntity> healthPermitData) {
        if (TextUtils.isEmpty(deliverySMSPhone)) {
            mainSMSLayout.setVisibility(View.VISIBLE);
            if (!mode.equalsIgnoreCase("Dine In")) {
                accountSettingsLink.setVisibility(View.VISIBLE);
            }
        }
        divider.setVisibility(View.VISIBLE);
        divider2.setVisibility(View.VISIBLE);

        if (mode.equalsIgnoreCase("Delivery")) {
            showDeliveryText(healthPermitData);
        } else if (mode.equals("Take Out")) {
            confirmationEmail.setText("You will receive a confirmation email shortly.\nYour order status will be updated soon.");
        } else {
            confirmationEmail.setText(ORDER_MSG);
        }

        // On click, the parentheses, hyphens and whitespace are stripped, and exactly ten digits
        // are required. Example: "(555) 123-4567" gives "5551234567", which goes to
        // validatePhoneNo. A result other than "notvalid" is hyphenated 3-3-4 from its first ten
        // characters and sent. Fewer or more digits show an alert and clear phoneValid, so no
        // request is made.
        signUpButton.setOnClickListener(v -> {
            BjsUtility.Companion.hideKeyboardFrom(Objects.requireNonNull(getActivity()), signUpButton);
            phoneNumber = phoneNumberEditText.getText().toString().trim();
            contactNumberValidator = new PhoneNumberValidation();

            customerId = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("customerid", null);
            loyltyId = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("loyltyid", null);

            String digitsOnlyPhoneNumber = phoneNumber.replaceAll("[()\\-\\s]", "").trim();
            if (!TextUtils.isEmpty(digitsOnlyPhoneNumber) && digitsOnlyPhoneNumber.length() == 10) {
                phoneValid = digitsOnlyPhoneNumber;
            } else {
                BjsUtility.Companion.setCurrentContext(getActivity());
                BjsUtility.Companion.showAlert("Please enter a valid phone number.");
                phoneValid = "";
            }
            if (!phoneValid.equalsIgnoreCase("") && phoneValid.length() == 10) {
                validatedPhoneNumber = contactNumberValidator.validatePhoneNo(phoneValid);
            }
            // A "notvalid" result shows an alert, clears the field and refocuses it. Because
            // validatedPhoneNumber is a field, it keeps that value until a later entry replaces
            // it.
            if (validatedPhoneNumber.equalsIgnoreCase("notvalid")) {
                BjsUtility.Companion.setCurrentContext(getActivity());
                BjsUtility.Companion.showAlert("Please enter a valid phone number.");
                phoneNumberEditText.setText("");
                phoneNumberEditText.requestFocus();
            }
            if (!TextUtils.isEmpty(validatedPhoneNumber) && validatedPhoneNumber.length() != 0 && !validatedPhoneNumber.equalsIgnoreCase("notvalid")) {
                if (!TextUtils.isEmpty(phoneValid)) {
                    addHyphenPhoneNumber = validatedPhoneNumber.substring(0, 3) + "-" + validatedPhoneNumber.substring(3, 6) + "-" + validatedPhoneNumber.substring(6, 10);
                }
            }
            if (!TextUtils.isEmpty(addHyphenPhoneNumber) && !validatedPhoneNumber.equalsIgnoreCase("notvalid") && !TextUtils.isEmpty(phoneValid)) { //call API
                // The hyphenated number is stored before the request so that, on success,
                // showSuccessOPTInLayout can show it in the summary. The task reports back through
                // onUpdatePhoneDeliverySMSReceiver.
                deliverySMSPhone = addHyphenPhoneNumber;
                UpdatePhoneDeliverySMSAsyncTask updatePhoneDeliverySMSAsyncTask = new UpdatePhoneDeliverySMSAsyncTask(getActivity(), customerId, loyltyId, mOrderNumber, addHyphenPhoneNumber);
                updatePhoneDeliverySMSAsyncTask.setUpdatePhoneDeliverySMS(this);
                updatePhoneDeliverySMSAsyncTask.execute();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView. Marks the user as no longer new and stores an app-usage status
        // of 2.
        super.onActivityCreated(savedInstanceState);
        BjsUtility.Companion.setNewUserStatus(Objects.requireNonNull(getActivity()), false);
        SharedPreferenceData.saveAppUsageStatus(getActivity(), 2);
        // Group orders save their own submission time and date. Otherwise the submit time and date
        // are saved and the mode selection is reset; the reset comes after onCreateView has
        // already read the mode.
        if (Utility.INSTANCE.getToggleStatusForGroupOrder()) {
            GroupOrderSharedPreference.savegroupordettimeanddate(BjsUtility.Companion.getCurrentTime(),
                    BjsUtility.Companion.getCurrentDateString(), getActivity());
        }
        else {
            SharedPreferenceData.saveForSubmitOrder(BjsUtility.Companion.getCurrentTime(), BjsUtility.Companion.getCurrentDateString(), getActivity());
            SharedPreferenceData.saveModeSelect("", "0", getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Location updates are removed only while fine-location permission is still granted. The
        // receiver registered in onResume is unregistered so no geo-fence broadcasts arrive while
        // paused. Any exception is logged.
        try {
            hideShoppingCartIcon();
            if (mLocationManager != null && mListener != null && PermissionUtil.checkForPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                mLocationManager.removeUpdates(mListener);
                mLocationManager = null;
                mListener = null;
            }
            LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).unregisterReceiver(mGeoFencingEventReceiver);
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideShoppingCartIcon();
        // Disconnects the client connected in onCreateView. The location cleanup below repeats the
        // one in onPause and does nothing if onPause already cleared both fields.
        if (mGoogleApiClientObject != null) {
            mGoogleApiClientObject.disconnect();
        }
        try {
            /* Stop the location manager. */
            if (mLocationManager != null && mListener != null && PermissionUtil.checkForPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                mLocationManager.removeUpdates(mListener);
                mLocationManager = null;
                mListener = null;
            }
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
    }

    private void loadSharedPreferenceData() {
        // Reads the saved order date and time; both must be present for the month name to be
        // built.
        String date = SharedPreferenceData.getForSubmitOrder(getActivity()).getString("orderdate", null);
        String time = SharedPreferenceData.getForSubmitOrder(getActivity()).getString("ordertime", null);

        if (date != null && time != null) {
            // Splits "month/day/year": a month of "03" or "3" maps to "March", and the result
            // reads "<month name> <day>,<year>" with no space after the comma. Fewer than three
            // parts throws ArrayIndexOutOfBoundsException. An unknown month keeps showMonth's
            // previous value, which is null at first. The result is only logged.
            if (date.contains("/")) {
                String[] splitMon = date.split("/");
                String mon = splitMon[0];
                String day = splitMon[1];
                String year = splitMon[2];
                switch (mon) {
                    case "1":
                    case "01":
                        showMonth = "January";
                        break;
                    case "2":
                    case "02":
                        showMonth = "February";
                        break;
                    case "3":
                    case "03":
                        showMonth = "March";
                        break;
                    case "4":
                    case "04":
                        showMonth = "April";
                        break;
                    case "5":
                    case "05":
                        showMonth = "May";
                        break;
                    case "6":
                    case "06":
                        showMonth = "June";
                        break;
                    case "7":
                    case "07":
                        showMonth = "July";
                        break;
                    case "8":
                    case "08":
                        showMonth = "August";
                        break;
                    case "9":
                    case "09":
                        showMonth = "September";
                        break;
                    case "10":
                        showMonth = "October";
                        break;
                    case "11":
                        showMonth = "November";
                        break;
                    case "12":
                        showMonth = "December";
                        break;
                    default:
                        break;
                }
                date = showMonth + " " + day + "," + year;
            }
            Log.d("showDate: ", "date: " + date);
            // The saved date and time are cleared after one use, so the next visit takes the else
            // branch.
            SharedPreferenceData.saveDateTime(null, null, getActivity());
        } else {
            // Without a saved date, today's date in MM/dd/yyyy form is only logged.
            SimpleDateFormat currentDate = new SimpleDateFormat("MM/dd/yyyy");
            Calendar c = Calendar.getInstance();
            String formattedDate = currentDate.format(c.getTime());
            Log.d("showDate: ", "date: " + formattedDate);
        }

        TextView mOrderTitletxt = mRootView.findViewById(R.id.ordertitle);
        mOrderTitletxt.setTypeface(mGothamBold);
        // The failed-order title replaces the order-number views, and the error text replaces the
        // confirmation message.
        if (!TextUtils.isEmpty(errorDescription)) {
            mOrderTitletxt.setText("ORDER FAILED");
            mOrdernumberTxt.setVisibility(View.GONE);
            mOrdervalueTxt.setVisibility(View.GONE);
            confirmationEmail.setText(errorDescription);
        }

        // Home replaces this fragment without a back-stack entry, under the tag "getdirections".
        mGotohome.setOnClickListener(v -> {
            BjsMainMenuFragment mainmenu = new BjsMainMenuFragment();
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.beginTransaction().replace(R.id.frame_container, mainmenu, "getdirections").commit();
            }
        });

        // Directions need location enabled and network access. The coordinates handed on may be
        // null when the arguments lacked them.
        mGetdirections.setOnClickListener(v -> {
            try {
                //CHECK GPS PROVIDER IS ON AND OFF
                mStatusOfGPS = BjsUtility.Companion.isLocationEnabled(Objects.requireNonNull(getActivity()));
                if (mStatusOfGPS) {//GPS IS ON
                    //CHECK INTERNET IS ON AND OFF
                    if (BjsUtility.Companion.isNetworkAviable(getActivity())) {//Network is available
                        //GET DIRECTIONS
                        Fragment fragmentObject = new BjsDirectionsFragment();
                        Bundle mDestinationLatLngTOBjsDirectionsFragment = new Bundle();
                        mDestinationLatLngTOBjsDirectionsFragment.putString("lat_dest", mLatDest);
                        mDestinationLatLngTOBjsDirectionsFragment.putString("lng_dest", mLngDest);
                        fragmentObject.setArguments(mDestinationLatLngTOBjsDirectionsFragment);
                        FragmentManager fragmentManager = getFragmentManager();
                        if (fragmentManager != null) {
                            fragmentManager.beginTransaction().replace(R.id.frame_container, fragmentObject, "getdirections").commit();
                        }
                    } else { //Network is not available
                        BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                    }
                } else {//GPS IS OFF
                    Toast.makeText(getActivity(), "Please enable GPS..", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);
            }
        });
    }

    /**
     * When a geo-fence site name is known, looks up the site coordinates, then measures the
     * distance in metres from the given location. Both distance branches remove location updates
     * and dismiss the progress dialog, only in a different order. Without site coordinates,
     * nothing happens.
     */
    private void getCurrentLocation(Location currentLocation) {
        if (BjsUtility.Companion.getDEBUG()) {
            Log.d("getCurrentLocation", "ConfirmOrderFragment : getCurrentLocation() called with: currentLocation = [" + currentLocation + "]");
        }

        if (geoFenceSiteName != null) {
            List<SiteEntity> entity = mBJSRestaurantDBObject.getLatLonDetails(geoFenceSiteName);
            try {
                if (entity != null) {
                    if (entity.size() > 0) {
                        mSiteLatitude = entity.get(0).getLatitude();
                        mSiteLognitude = entity.get(0).getLongitude();
                    }
                }
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);
            }
        }

        Location mSiteLocation = null;
        Location mCurrentLocation = null;
        float distanceFromLastLocation = 0.0f;

        if (mSiteLatitude != null && mSiteLognitude != null) {
            // Provider name for a Location built by hand; distanceTo uses only its latitude and
            // longitude.
            mSiteLocation = new Location("multiplex");
            mSiteLocation.setLatitude(Double.parseDouble(mSiteLatitude));
            mSiteLocation.setLongitude(Double.parseDouble(mSiteLognitude));
            mCurrentLocation = currentLocation;
            // currentLocation must be non-null here. distanceTo returns metres, which are compared
            // with 160934.
            distanceFromLastLocation = mCurrentLocation.distanceTo(mSiteLocation);

            if (distanceFromLastLocation <= 160934.0F) {
                if (mProgressDialog != null) {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
                if (mLocationManager != null && mListener != null) {
                    if (PermissionUtil.checkForPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        mLocationManager.removeUpdates(mListener);
                        mLocationManager = null;
                        mListener = null;
                    }
                }
            } else {
                if (mLocationManager != null && mListener != null) {
                    if (PermissionUtil.checkForPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        mLocationManager.removeUpdates(mListener);
                        mLocationManager = null;
                        mListener = null;
                    }
                }
                if (mProgressDialog != null) {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            }
        }
    }

    /* Builds the Google API client */
    private void buildGoogleApiClient() {
        // requireNonNull throws when the fragment is detached. The client adds
        // LocationServices.API and reports to this fragment.
        mGoogleApiClientObject = new GoogleApiClient.Builder(Objects.requireNonNull(getActivity()))
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // A cached last location from the application is used at once. Otherwise, with
        // fine-location permission, network-provider updates are requested at no less than 60000
        // ms and 1610 m apart, and the geo-fence site name is read for later lookups.
        if (null != BjsApplication.Companion.getInstance().getLastKnownLocation()) {
            getCurrentLocation(BjsApplication.Companion.getInstance().getLastKnownLocation());
        } else if (getActivity() != null) {
            mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            mListener = new MyLocationListener();
            if (PermissionUtil.checkForPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000L, 1610.0F, mListener);
            }
            SharedPreferences geoFenceSharedPreference = SharedPreferenceData.getGeoFenceSite(getActivity());
            geoFenceSiteName = geoFenceSharedPreference.getString("Geofencesite",null);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        /*** Not in Use ***/
    }

    @Override
    public void onConnectionSuspended(int cause) {
        /*** Not in Use ***/
    }

    /**
     * Static, so it holds no reference to the fragment. Every callback has an empty body, so
     * registered updates change nothing here; the instance serves as the handle passed to
     * removeUpdates.
     */
    public static class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            /*** Not in Use ***/
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            /*** Not in Use ***/
        }

        @Override
        public void onProviderEnabled(String provider) {
            /*** Not in Use ***/
        }

        @Override
        public void onProviderDisabled(String provider) {
            /*** Not in Use ***/
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregisterReceiver in onPause; only local broadcasts with the "GEO_EVENT"
        // action reach mGeoFencingEventReceiver.
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).registerReceiver(mGeoFencingEventReceiver, new IntentFilter("GEO_EVENT"));
        hideShoppingCartIcon();
    }

    @Override
    public void onGPSStateChanged(boolean newState) {
        // A GPS change can flip the directions button, because it is hidden only while location is
        // enabled and the geo-fence has been entered.
        showDirectionButton();
    }

    @Override
    public void onUpdatePhoneDeliverySMSReceiver(boolean isSuccess, String message) {
        // Success switches to the read-only summary, which shows the deliverySMSPhone stored
        // before the request, with an edit button that reopens the form. Failure shows the message
        // in an alert.
        if (isSuccess) {
            editPhoneNumber.setVisibility(View.VISIBLE);
            showSuccessOPTInLayout(false);
            editPhoneNumber.setOnClickListener(view -> showNonOptInSMS(true));
        } else {
            BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
            BjsUtility.Companion.showAlert(message);
        }
    }

    /**
     * A number without hyphens must have at least ten characters: "5551234567" becomes
     * "555-123-4567" and then "(555) 123-4567". A number that already has a hyphen is formatted
     * directly.
     */
    private void showPhoneNumber() {
        if (!deliverySMSPhone.contains("-")) {
            String addHyphenPhoneNumber = deliverySMSPhone.substring(0, 3) + "-" + deliverySMSPhone.substring(3, 6) + "-" + deliverySMSPhone.substring(6,10);
            phoneNumberEditText.setText(formatStringAsPhoneNumber(addHyphenPhoneNumber));
        } else {
            phoneNumberEditText.setText(formatStringAsPhoneNumber(deliverySMSPhone));
        }
    }
    /**
     * The summary shows the order's SMS phone first. Without one it shows the guest's saved
     * "phonenumber" or the account's saved "Phone". The account link is refreshed with isShown set
     * to false.
     */
    private void showSuccessOPTInLayout(boolean hideEditingButton) {
        mainSMSLayout.setVisibility(View.VISIBLE);
        successSMSOptInLayout.setVisibility(View.VISIBLE);
        viewsSMSLayout.setVisibility(View.GONE);
        nextLineText.setVisibility(View.GONE);
        smsHeaderTextView.setText(R.string.receiving_sms_txt);
        showAccountLink(false);
        // Html.fromHtml renders the label in bold.
        phoneTextView.setText(Html.fromHtml("<b>Phone Number:</b></font>"));
        if (!TextUtils.isEmpty(deliverySMSPhone)) {
            if (!deliverySMSPhone.contains("-")) {
                String addHyphenPhoneNumber = deliverySMSPhone.substring(0, 3) + "-" + deliverySMSPhone.substring(3, 6) + "-" + deliverySMSPhone.substring(6,10);
                phoneNumberContent.setText(formatStringAsPhoneNumber(addHyphenPhoneNumber));
            } else
                phoneNumberContent.setText(formatStringAsPhoneNumber(deliverySMSPhone));
        } else {
            String userMobileNumber;
            if (BjsUtility.Companion.isGuestUser(getActivity())) {
                userMobileNumber = SharedPreferenceData.getUserInfoForGuestUser(getActivity()).getString("phonenumber", null);
            } else {
                userMobileNumber = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("Phone", null);
            }
            // The stored profile phone is taken as 10 unformatted digits and hyphenated the same
            // way as deliverySMSPhone. With no phone stored, the number is left blank.
            if (!TextUtils.isEmpty(userMobileNumber)) {
                String addHyphenPhoneNumber = userMobileNumber.substring(0, 3) + "-" + userMobileNumber.substring(3, 6) + "-" + userMobileNumber.substring(6,10);
                phoneNumberContent.setText(formatStringAsPhoneNumber(addHyphenPhoneNumber));
            }
        }

        // With editing hidden, the edit button goes away and the header is set again to the same
        // receiving text.
        if (hideEditingButton) {
            editPhoneNumber.setVisibility(View.GONE);
            smsHeaderTextView.setText(R.string.receiving_sms_txt);
        }
    }

    @Override
    public void onUpdatePhoneDeliverySMSReceiverForBlankNumber(boolean isSuccess, String message) {
        // After a successful blank-number update, the summary is hidden and the SMS container
        // stays visible; failure shows the message in an alert.
        if (isSuccess) {
            successSMSOptInLayout.setVisibility(View.GONE);
            mainSMSLayout.setVisibility(View.VISIBLE);
        } else {
            BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
            BjsUtility.Companion.showAlert(message);
        }
    }

    /**
     * Builds the link text with a red, underlined phrase and a click span. The offsets match the
     * fixed strings: "Or You Can " is 11 characters, so "Go Back" spans 11 to 18; "Go to " is 6
     * characters and "Account Settings" is 16, so it spans 6 to 22. Guests without the edit button
     * get the link hidden and no new text.
     */
    private void showOrHideAccountSettingsLinkTxt(boolean showAccountSettingTxt, boolean editButtonShowing) {
        try {
            if (showAccountSettingTxt) {
                String text = null;
                String clickableText = null;
                int startIndex = 0, endIndex = 0;
                if (BjsUtility.Companion.isGuestUser(getActivity())) {
                    if (!editButtonShowing) {
                        accountSettingsLink.setVisibility(View.GONE);
                    } else {
                        accountSettingsLink.setVisibility(View.VISIBLE);
                        text = "Or You Can ".concat("Go Back").concat(" With No Changes.");
                        clickableText = "Go Back";
                        startIndex = 11;
                        endIndex = 18;
                    }
                } else {
                    accountSettingsLink.setVisibility(View.VISIBLE);
                    if (editButtonShowing) {
                        text = "Or You Can ".concat("Go Back").concat(" With No Changes.");
                        clickableText = "Go Back";
                        startIndex = 11;
                        endIndex = 18;
                    } else {
                        text = "Go to ".concat("Account Settings").concat(" To Opt Out Any Time.");
                        clickableText = "Account Settings";
                        startIndex = 6;
                        endIndex = 22;
                    }
                }
                if (text != null) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append(text);
                    int colorCodeRed = Objects.requireNonNull(getActivity()).getResources().getColor(R.color.subattRed);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(colorCodeRed), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new UnderlineSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    accountSettingsLink.setText(spannableStringBuilder);
                }
                // LinkMovementMethod lets the ClickableSpan receive taps.
                accountSettingsLink.setLineSpacing(0f,1.25f);
                accountSettingsLink.setMovementMethod(LinkMovementMethod.getInstance());
                accountSettingsLink.setLinkTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.subattRed));

                // Reads the current text back as a Spannable. The click span lands on the text
                // just set, or on the earlier text when none was built.
                Spannable spans = (Spannable) accountSettingsLink.getText();
                ClickableSpan clickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // With the edit form open, the link returns to the read-only summary;
                        // otherwise it opens the account screen.
                        if (editButtonShowing) {
                            showSuccessOPTInLayout(false);
                        } else
                            navigateToAccountScreen();
                    }
                };
                // Exceptions from attaching the span, such as clickableText still being null, are
                // logged, and the text is left without a click handler.
                try {
                    if (editButtonShowing) {
                        spans.setSpan(clickSpan, 11, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else spans.setSpan(clickSpan, 6, 6 + clickableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    logger.log(Level.INFO, MESSAGE, e);
                }
            } else {
                accountSettingsLink.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
    }

    /**
     * Sets application state and a static flag on BjsPremierRewardsFragment before building its
     * arguments. The new screen replaces this one without a back-stack entry, so Back does not
     * return here.
     */
    private void navigateToAccountScreen() {
        Fragment bjsPremierRewardsFragment = new BjsPremierRewardsFragment();
        BjsApplication.Companion.getInstance().setIsPremierRewards(false);
        BjsApplication.Companion.getInstance().setAddressPosition("1");

        Bundle args = new Bundle();
        BjsPremierRewardsFragment.Companion.setFromSettingDrawer_MYACCOUNT(true);
        args.putBoolean("IS_FROM_ACTION_DRAWER__PREMIER_REWARDS_PROFILE_ADDRESSES", true);
        args.putInt("notFromSettingNavigation", 1);
        args.putBoolean("IsFRomReward", false);
        args.putBoolean("myAddressTabHighlightedInAccountScreen", false);
        bjsPremierRewardsFragment.setArguments(args);
        getFragmentManager().beginTransaction().replace(R.id.frame_container, bjsPremierRewardsFragment, "navigate_home_screen").commit();
    }
}
