/*
 * Shows the check totals and the selected Android Pay wallet details for a payment, then pays with
 * the full wallet's proxy card. onCreateView reads the check and the masked wallet from the
 * arguments and registers itself with BjsMainActivity as its AndroidPayResponseListener. It also
 * builds a GoogleApiClient for the Wallet API, embeds a SupportWalletFragment showing the masked
 * wallet, and fills the text views. Pressing confirm shows a progress dialog and asks for the full
 * wallet. onGettingFullWalletResponse then starts ProcessPaymentP3AsyncTask with the card and
 * check values, and its outcome arrives in onProcessingP3Payment. The client connects in onResume
 * and disconnects in onStop and onDetach, and a new masked wallet replaces the stored one, so the
 * next full wallet request uses its transaction id.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.ProgressDialog;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.google.android.gms.wallet.fragment.SupportWalletFragment;
import com.google.android.gms.wallet.fragment.WalletFragmentMode;
import com.google.android.gms.wallet.fragment.WalletFragmentOptions;
import com.google.android.gms.wallet.fragment.WalletFragmentStyle;
import com.quarinix.android.async.ProcessPaymentP3AsyncTask;
import com.quarinix.android.interfaces.AndroidPayResponseListener;
import com.quarinix.android.interfaces.ProcessPaymentP3ResponseListener;
import com.quarinix.android.utils.AndroidPayUtils;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PizzaProgressDialog;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;

/**
 * Fragment which provides view for user to confirm the Android pay payment as well as details of the check for which the payment will be
 * made.
 */
@SuppressWarnings("unused")
public class AndroidPayConfirmationFragment extends Fragment implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, AndroidPayResponseListener, ProcessPaymentP3ResponseListener {

    //Object of AndroidPayUtils
    private AndroidPayUtils androidPayUtilsObject;

    //Google api client object
    private GoogleApiClient googleApiClientObject;

    //User Name TextView
    private TextView userNameTextView;

    //masked wallet response received from server
    private MaskedWallet maskedWalletResponse;

    //Keys to be used for shareable from this fragment
    public static final String MASKED_WALLET_SHAREABLE_KEY = "Masked_Wallet_Response_Received";
    /**
     * Argument keys. All values are strings except PAYMENT_GROUP_ID and PAYMENT_PID, which are
     * read with getInt. The site id and check number must parse as ints, and tax, subtotal and
     * discount must parse as floats when payment runs.
     */
    public static final String SELECTED_RESTAURANT_ADDRESS = "SELECTED_RESTAURANT_ADDRESS";
    public static final String SELECTED_RESTAURANT_SITE_ID = "SELECTED_RESTAURANT_SITE_ID";
    public static final String CHECK_SUB_TOTAL = "CHECK_SUB_TOTAL";
    public static final String CHECK_TIP_TO_BE_PAID = "CHECK_TIP_TO_BE_PAID";
    public static final String CHECK_TAX_TO_BE_PAID = "CHECK_TAX_TO_BE_PAID";
    public static final String CHECK_TOTAL = "CHECK_TOTAL";
    public static final String ITEMS_DETAILS = "ITEMS_DETAILS";
    public static final String ITEMS_PRICE = "ITEMS_PRICE";
    public static final String DISCOUNT_TO_BE_APPLIED = "DISCOUNT_TO_BE_APPLIED";
    public static final String CHECK_DATE = "CHECK_DATE";
    public static final String CHECK_NUMBER = "CHECK_NUMBER";
    public static final String PAYMENT_GROUP_ID = "PAYMENT_GROUP_ID";
    public static final String PAYMENT_PID = "PAYMENT_PID";
    public static final String GUEST_NAME = "GUEST_NAME";

    //TextView for displaying check details and android pay response
    private TextView confirmationLocationDetailsTextView;
    private TextView confirmationSubTotalTextView;
    private TextView confirmationTipTextView;
    private TextView confirmationTaxTextView;
    private TextView confirmationTotalTextView;

    //Variables for details of the check for which user is going to pay using android pay
    private String restaurantAddress;
    private String selectedSiteId;
    private String checkSubTotal;
    private String tipToBePaid;
    private String taxToBePaid;
    private String totalAmountToBePaid;
    private String itemDetails;
    private String itemPrice;
    private String discountAmount;
    private String checkDate;
    private String checkNumber;
    /**
     * Bundle.getInt returns 0 when the key is absent, so a missing group id or pid is sent as 0.
     */
    private int groupId;
    private int pId;
    private String customerName;



    //Progress Dialog variable
    private ProgressDialog paymentProgressDialog;



    /**
     * Utility method to return object of this class
     */
    public static AndroidPayConfirmationFragment getInstance() {
        return new AndroidPayConfirmationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View androidPayConfirmationFragmentView = layoutInflater.inflate(R.layout.android_pay_confirmation_screen_layout, viewGroup, false);
        Objects.requireNonNull((LinearLayout) BjsMainActivity.Companion.getCopyrigths()).setVisibility(View.GONE);
        ((BjsMainActivity) Objects.requireNonNull(getActivity())).setAndroidPayResponseListenerObject(this);
        // The arguments must be set, or retrieveBundleValues fails on a null bundle. It must run
        // before AndroidPayUtils is built from the totals and before the wallet fragment is given
        // the masked wallet.
        retrieveBundleValues(getArguments());
        androidPayUtilsObject = new AndroidPayUtils(totalAmountToBePaid,itemDetails,itemPrice,taxToBePaid,tipToBePaid);
        initializeGoogleApiClient();
        createModifiedMaskedWalletRequest();
        // Views are looked up before setPaymentDetailsView writes into them.
        initializeView(androidPayConfirmationFragmentView);
        setPaymentDetailsView();
        return androidPayConfirmationFragmentView;
    }

    private void retrieveBundleValues(Bundle bundle) {
        // The masked wallet's Google transaction id is what the later full wallet request is built
        // from.
        maskedWalletResponse = bundle.getParcelable(MASKED_WALLET_SHAREABLE_KEY);
        restaurantAddress = bundle.getString(SELECTED_RESTAURANT_ADDRESS);
        selectedSiteId=bundle.getString(SELECTED_RESTAURANT_SITE_ID);
        checkSubTotal = bundle.getString(CHECK_SUB_TOTAL);
        tipToBePaid=bundle.getString(CHECK_TIP_TO_BE_PAID);
        taxToBePaid=bundle.getString(CHECK_TAX_TO_BE_PAID);
        totalAmountToBePaid=bundle.getString(CHECK_TOTAL);
        itemDetails=bundle.getString(ITEMS_DETAILS);
        itemPrice=bundle.getString(ITEMS_PRICE);
        discountAmount=bundle.getString(DISCOUNT_TO_BE_APPLIED);
        checkDate=bundle.getString(CHECK_DATE);
        checkNumber=bundle.getString(CHECK_NUMBER);
        groupId=bundle.getInt(PAYMENT_GROUP_ID);
        pId=bundle.getInt(PAYMENT_PID);
        customerName=bundle.getString(GUEST_NAME);
    }

    private void initializeView(View androidPayConfirmationFragmentView) {
        TextView androidPayConfirmationHeader = androidPayConfirmationFragmentView.findViewById(R.id.androidPayConfirmationHeader);
        userNameTextView = androidPayConfirmationFragmentView.findViewById(R.id.androidPayConfirmScreenUserNameTextView);
        TextView androidPayConfirmationText = androidPayConfirmationFragmentView.findViewById(R.id.androidPayConfirmationText);
        TextView confirmationLocationHeaderTextView=androidPayConfirmationFragmentView.findViewById(R.id.androidPayConfirmationLocationHeader);
        confirmationLocationDetailsTextView = androidPayConfirmationFragmentView.findViewById(R.id.androidPayConfirmationSiteAddress);
        confirmationSubTotalTextView = androidPayConfirmationFragmentView.findViewById(R.id.androidPaySubTotalTextView);
        confirmationTipTextView = androidPayConfirmationFragmentView.findViewById(R.id.androidPayTipTextView);
        confirmationTaxTextView = androidPayConfirmationFragmentView.findViewById(R.id.androidPayTaxTextView);
        confirmationTotalTextView = androidPayConfirmationFragmentView.findViewById(R.id.androidPayTotalPriceTextView);
        Button confirmPaymentButton = androidPayConfirmationFragmentView.findViewById(R.id.androidPayConfirmPaymentButton);
        Typeface mBookTypeface = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(),
                "Gotham-Book.ttf");
        Typeface mBoldTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf");
        Typeface mLightTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Light.ttf");
        Typeface mMediumTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Medium.ttf");

        userNameTextView.setTypeface(mBookTypeface);
        androidPayConfirmationText.setTypeface(mBookTypeface);
        confirmationLocationHeaderTextView.setTypeface(mBoldTypeFace);
        confirmationLocationDetailsTextView.setTypeface(mLightTypeFace);
        androidPayConfirmationHeader.setTypeface(mBoldTypeFace);
        confirmationSubTotalTextView.setTypeface(mBoldTypeFace);
        confirmationTipTextView.setTypeface(mBoldTypeFace);
        confirmationTaxTextView.setTypeface(mBoldTypeFace);
        confirmationTotalTextView.setTypeface(mBoldTypeFace);
        confirmPaymentButton.setTypeface(mMediumTypeFace);
        confirmPaymentButton.setOnClickListener(this);
    }


    private void setPaymentDetailsView(){
        // A missing name shows just "Hello " instead of "Hello null".
        if(customerName==null){
            customerName="";
        }

        userNameTextView.setText("Hello "+customerName);
        confirmationLocationDetailsTextView.setText(restaurantAddress);
        // The strings are shown as received, with no formatting; for example, a tip of "3.00"
        // appears as "Tip: $ 3.00".
        confirmationSubTotalTextView.setText("Sub Total : $ "+checkSubTotal);
        confirmationTipTextView.setText("Tip: $ "+tipToBePaid);
        confirmationTaxTextView.setText("Tax : $ "+taxToBePaid);
        confirmationTotalTextView.setText("Total : $ "+totalAmountToBePaid);
    }

    /**
     * Utility method to initialize google api client object
     */
    private void initializeGoogleApiClient() {
        // The production environment and light theme here match the options given to the wallet
        // fragment below.
        googleApiClientObject = new GoogleApiClient.Builder(Objects.requireNonNull(getActivity()))
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Wallet.API, new Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                        .setTheme(WalletConstants.THEME_LIGHT).build()).build();
    }

    /**
     * Sets the wallet fragment according to the custom style
     */
    private void createModifiedMaskedWalletRequest() {
        WalletFragmentStyle walletFragmentStyle = new WalletFragmentStyle().setMaskedWalletDetailsTextAppearance(R.style.AndroidPayChangeDetailsFragmentDetailsApprearance).
                setMaskedWalletDetailsHeaderTextAppearance(R.style.AndroidPayChangeDetailsFragmentDetailsHeaderTextAppearance)
                .setMaskedWalletDetailsBackgroundResource(R.drawable.android_pay_details_background)
                .setMaskedWalletDetailsButtonTextAppearance(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.white))
                .setMaskedWalletDetailsButtonBackgroundResource(R.drawable.android_pay_change_details_background)
                .setMaskedWalletDetailsLogoTextColor(getActivity().getResources().getColor(R.color.dark_gray));

        // SELECTION_DETAILS mode makes the embedded fragment show the details of the selected
        // payment method rather than a buy button.
        WalletFragmentOptions walletFragmentOptions = WalletFragmentOptions.newBuilder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                .setFragmentStyle(walletFragmentStyle).setTheme(WalletConstants.THEME_LIGHT).setMode(WalletFragmentMode.SELECTION_DETAILS).build();

        //Create a new instance of support Wallet Fragment
        SupportWalletFragment androidPayChangePaymentFragment = SupportWalletFragment.newInstance(walletFragmentOptions);
        // The masked wallet is handed to the fragment before the transaction adds it to the
        // layout.
        androidPayUtilsObject.initializeAndroidPayChangePaymentMethodFragment(androidPayChangePaymentFragment, maskedWalletResponse);
        // replace swaps out any wallet fragment already in the frame and tags the new one with a
        // string resource.
        getFragmentManager().beginTransaction().replace(R.id.androidPayChangePaymentFrameLayout,
                androidPayChangePaymentFragment
                ,getActivity().getResources().getString(R.string.android_pay_selection_fragment_identifier)).commit();
        ((BjsMainActivity) getActivity()).updateSavedSecurityToken(getActivity());
    }

    /**
     * Method to confirm payment using android pay
     */
    private void confirmPaymentUsingAndroidPay() {
        // Request code 2000 identifies this full wallet request when the Wallet API returns its
        // result to the activity's onActivityResult. maskedWalletResponse must be non-null here.
        Wallet.Payments.loadFullWallet(googleApiClientObject,
                androidPayUtilsObject.generateFullWalletRequest(maskedWalletResponse.getGoogleTransactionId()), 2000);
    }
    
    @Override
    public void onResume() {
        // The client is built in onCreateView, which runs before onResume, and it is reconnected
        // here after each onStop disconnect.
        if (googleApiClientObject != null) {
            googleApiClientObject.connect();
        }
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.androidPayConfirmPaymentButton:
                // When offline, no progress dialog is shown and no wallet request is made.
                if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                    displayProgressDialog();
                    confirmPaymentUsingAndroidPay();
                } else {
                    BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                }
                break;
        }
    }

    @Override
    public void onGettingMaskedWalletResponse(MaskedWallet updatedMaskedWalletResponse) {
        maskedWalletResponse = updatedMaskedWalletResponse;

    }

    @Override
    public void onGettingFullWalletResponse(FullWallet response) {
        // The PAN and the Google transaction id are joined with "|" into one account number
        // string.
        String accountNumber = response.getProxyCard().getPan()+"|"+response.getGoogleTransactionId();
        String cardCvn=response.getProxyCard().getCvn();
        int cardMonth = response.getProxyCard().getExpirationMonth();
        int cardYear = response.getProxyCard().getExpirationYear();
        // The expiry string is month, "/01/", year with no zero padding, so month 7 gives a string
        // starting "7/01/". The site id, check number, tax, subtotal and discount are parsed here,
        // and a missing or non-numeric value throws inside this callback.
        ProcessPaymentP3AsyncTask processPaymentP3AsyncTask=new ProcessPaymentP3AsyncTask(Objects.requireNonNull(getActivity())
                ,checkDate,customerName,accountNumber,cardMonth+"/01/"+cardYear,cardCvn,tipToBePaid,"0","N","",Integer.parseInt(selectedSiteId),
                Integer.parseInt(checkNumber),groupId,pId,Float.parseFloat(taxToBePaid),Float.parseFloat(checkSubTotal),Float.parseFloat(discountAmount),
                new JSONArray(),false,false,0);
        // The listener is set before execute so that onProcessingP3Payment receives the outcome.
        processPaymentP3AsyncTask.setPaymentListener(this);
        processPaymentP3AsyncTask.execute();
    }

    /**
     * Nothing waits for a connection; the confirm button calls loadFullWallet whatever the
     * client's state.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (connectionResult.hasResolution()) {
            try {
                // Request code 3000 is also used for the error dialog below, so both recovery
                // paths return to the activity with the same code.
                connectionResult.startResolutionForResult(getActivity(), 3000);
            } catch (IntentSender.SendIntentException SendIntentException) {
                Logger.getLogger(AndroidPayConfirmationFragment.class.getName()).log(Level.INFO, "Unexpected Exception in processing!", SendIntentException);
            }
        } else {
            int errorCode = connectionResult.getErrorCode();
            if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
                GooglePlayServicesUtil
                        .getErrorDialog(errorCode, getActivity(), 3000,
                                dialog -> {
                                    googleApiClientObject.connect();
                                }).show();
            } else {
                // showAlert takes no context, so the activity is made the current context before
                // each alert.
                BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                BjsUtility.Companion.showAlert("Sorry, unable to process the payment. Try again later.");
            }
        }
    }

    @Override
    public void onStop() {
        if(googleApiClientObject!=null){
            googleApiClientObject.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onDetach() {
        // Disconnecting again on detach covers the case where the fragment is removed without
        // passing through onStop while connected.
        if(googleApiClientObject!=null){
            googleApiClientObject.disconnect();
        }
        super.onDetach();
    }

    @Override
    public void onGettingErrorResponse( int statusCode) {
            // The progress dialog is closed first. If the network is gone, the network dialog is
            // shown whatever the status; otherwise 406 gets the transaction limit message and any
            // other status gets the generic failure message.
            dismissProgressDialog();
            if (BjsUtility.Companion.isNetworkAviable(getActivity())){
                if(406==statusCode){
                    BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                    BjsUtility.Companion.showAlert(getActivity().getResources().getString(R.string.transaction_limit_exceeded));
                }else{
                    BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                    BjsUtility.Companion.showAlert(getActivity().getResources().getString(R.string.payment_unsuccessful));
                }
            } else {
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            }
    }

    @Override
    public void onReconnectingGoogleApiClient() {
       // connect is called only when the client is neither connecting nor connected, so a
       // reconnect request during a pending connection does nothing. The client must already have
       // been built in onCreateView.
       if(!googleApiClientObject.isConnecting()&&!googleApiClientObject.isConnected()){
           googleApiClientObject.connect();
       }
    }

    @Override
    public void onDisconnectingGoogleApiClient() {
        if(googleApiClientObject!=null){
            googleApiClientObject.disconnect();
        }
    }

    @Override
    public void onProcessingP3Payment(boolean isPaymentProcessedSuccessfully, String errorCode, String backendMessage, String currentPaymentView) {
        // backendMessage must be non-null because endsWith is called on it; "Payment approved"
        // becomes "Payment approved.".
        dismissProgressDialog();
        String userInfoMessage=backendMessage;
        if(!userInfoMessage.endsWith(".")){
            userInfoMessage=userInfoMessage+".";
        }

        // Error code -903 leads to the login screen and INTERNET_UNAVAILABILITY_EXCEPTION to the
        // network dialog. Every other result, success or failure, shows the backend message and
        // then calls handlePaymentResponseFromPaymentProcessor.
        if(!isPaymentProcessedSuccessfully && !TextUtils.isEmpty(errorCode) && errorCode.equalsIgnoreCase("-903")){
            BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(getActivity());
        }else if(!isPaymentProcessedSuccessfully && !TextUtils.isEmpty(errorCode) && errorCode.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")){
            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
        }else {
            BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
            BjsUtility.Companion.showAlert(userInfoMessage);

            handlePaymentResponseFromPaymentProcessor();
        }


    }

    private void displayProgressDialog() {
        // Each call creates a new dialog and overwrites the reference, so only the latest dialog
        // is dismissed later.
        paymentProgressDialog = PizzaProgressDialog.getInstance(getActivity());
        paymentProgressDialog.show();
    }

    private void dismissProgressDialog() {
        if (paymentProgressDialog != null) {
            paymentProgressDialog.dismiss();
            // Clearing the reference makes a second dismiss call, as from onGettingErrorResponse
            // after onProcessingP3Payment, do nothing.
            paymentProgressDialog = null;
        }
    }

    private void handlePaymentResponseFromPaymentProcessor() {
    }

}
