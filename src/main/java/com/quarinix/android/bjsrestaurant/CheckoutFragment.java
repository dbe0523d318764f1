package com.quarinix.android.bjsrestaurant;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.quarinix.android.baseobject.GiftCardData;
import java.util.Locale;

/** Checkout and payment screen: tip, coupons, gift cards, card and PayPal, then SubmitOrderTask. */
public class CheckoutFragment extends Fragment implements com.quarinix.android.interfaces.GetAdvancePayInfoResultListResponse,
        payment.PaymentResultListener {
    public String amountCode;
    public EditText amountInput;
    public TextView amountLabel;
    public EditText amountText;
    public String appVersion;
    public String carDescription;
    public String cardNumber;
    public EditText cardNumberField;
    public int cardState;
    public java.util.ArrayList<com.quarinix.android.baseobject.ShoppingCartList> cartItems;
    public float cartTotal;
    public String checkDate;
    public String checkNumber;
    public String checkSubTotal;
    public View clearCouponButton;
    public String correlationId;
    public View couponButton;
    public boolean couponCleared;
    public View couponView;
    public boolean customTipActive;
    public EditText customTipInput;
    public View customTipLayout;
    public String customerId;
    public String date;
    public TextView deliveryAddressView;
    /** A delivery order's charge, as the cart service gives it on each line; 0 for other orders. */
    public float deliveryCharge;
    public TextView deliveryChargeView;
    public String deliverySmsPhone;
    public String deviceOsVersion;
    public String deviceUuid;
    public String discount;
    public String discountAmount;
    public String email;
    public View emptyCouponView;
    public String errorMessage;
    public String errorText;
    public TextView field1;
    public String field1Flag;
    public TextView field2;
    public String field2Flag;
    public String firstItemSummary;
    public String firstName;
    public boolean formatting;
    public androidx.fragment.app.FragmentManager fragmentManager;
    public android.widget.ListView giftCardListView;
    public java.util.ArrayList giftcardlist;
    public com.quarinix.android.db.GO_GroupOrderShoppingCartDB groupOrders;
    public String guestName;
    public androidx.fragment.app.FragmentActivity hostActivity;
    public boolean isAlternateTip;
    public android.widget.ListView itemList;
    public String itemSummary;
    public String itemTotal;
    public boolean itemsAdded;
    public TextView label1;
    public TextView label2;
    public TextView labelText;
    public String lastName;
    public String latDest;
    public TextView lblGiftCardInvalidRedeemed;
    public String lngDest;
    public android.app.Dialog loadingDialog;
    public final java.util.logging.Logger logger = java.util.logging.Logger.getLogger("CheckoutFragment");
    public String loyaltyId;
    public boolean luhnValid;
    public boolean needsSubmitOrder;
    public String orderExtra;
    public String orderNotes;
    public String orderNumber;
    public String orderStatus;
    public float orderTotal;
    public String orderType;
    public String partySize;
    public paypal.PayPalLauncher payPalLauncher = new paypal.PayPalLauncher();
    public String payPalPayId;
    public String payPalAuthCode;
    public paypal.PaymentClient paymentClient = new paypal.PaymentClient();
    public String paymentId;
    public String paymentInfo;
    public int paymentType;
    public boolean paypalSelected;
    public String phone;
    public String responseData;
    public com.quarinix.android.db.MenuList restaurantDb;
    public String result;
    public String resultCode;
    public String resultMessage;
    public View savingsView;
    public String sessionToken;
    public com.quarinix.android.db.ShoppingCart shoppingCart;
    public String siteAddress;
    public String siteId;
    public View submitButton;
    public TextView subtotalView;
    public TextView summaryText;
    public String tag;
    public String tagSuffix;
    public String taxAmount;
    public TextView taxView;
    public String termsUrl;
    public String time;
    public String tip;
    public float tipAmount;
    public String tipAmountText;
    public TextView tipAmountView;
    public Button tipButton;
    public boolean tipChanged;
    public EditText tipField;
    public TextView tipLabel;
    public java.util.ArrayList tipOptions;
    public float tipPercent;
    public TextView tipPercentLabel;
    public float tipValue;
    public TextView totalView;
    public boolean useSubmitOrder;
    public String zipCode;
    public View zipCodeContainer;
    public View zipCodeError;
    public TextView zipCodeLabel;
    public String zipCodeRequired;

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_checkout, container, false);
        bindViews(root);
        hostActivity = requireActivity();
        android.content.SharedPreferences memory = hostActivity.getSharedPreferences("Memory", Context.MODE_PRIVATE);
        orderType = memory.getString("OrderType", "Dine In");
        // The party size picked on the menu (its seekbar); SubmitOrderTask sends it, "0" when none is picked.
        partySize = memory.getString("seekbar", "");
        siteId = memory.getString("siteid", "");
        // A guest is the customer of the guest's account (GetAdvancePayInfoAsyncTaskP4 sends it so), a member the signed-in one.
        customerId = com.quarinix.android.utils.BjsUtility.Companion.isGuestUser(hostActivity)
                ? com.quarinix.android.utils.SharedPreferenceData.getGuestUserCustomerId(hostActivity).getString("customerIdGuestUser", "0")
                : com.quarinix.android.utils.PreferenceStore.getCustomerId(hostActivity);
        loyaltyId = com.quarinix.android.utils.PreferenceStore.getLoyaltyId(hostActivity);
        shoppingCart = new com.quarinix.android.db.ShoppingCart(hostActivity);
        shoppingCart.open();
        groupOrders = new com.quarinix.android.db.GO_GroupOrderShoppingCartDB(hostActivity);
        groupOrders.open();
        // The cart's totals come as the arguments: its sub-total and the order's discount.
        android.os.Bundle totals = getArguments();
        discountAmount = totals == null ? null : totals.getString("Discount");
        loadCartTotal();
        cardNumberField.addTextChangedListener(new app.listeners3.CardNumberTextWatcher(this));
        submitButton.setOnClickListener(v -> submit());
        // The tip: a preset share of the cart's subtotal (tipPercent, set by loadCartTotal; the check's TipPercList when the screen has one), or an amount typed in.
        tipOptions = new java.util.ArrayList<>(java.util.Arrays.asList((totals == null ? "15,18,20" : totals.getString("TipPercList", "15,18,20")).split(",")));
        android.widget.LinearLayout presets = root.findViewById(R.id.tip_options_layout);
        for (int i = 0; i < 3; i++) {
            Button preset = (Button) presets.getChildAt(i);
            preset.setText(tipOptions.get(i) + "%");
            // TipClickListener's index 3 (any other than 0 to 2) takes the first option, 0 the second, 1 the third.
            preset.setOnClickListener(new app.listeners3.TipClickListener(this, presets, i == 0 ? 3 : i - 1));
        }
        tipButton.setOnClickListener(new app.listeners3.TipClickListener(this, presets, 2));
        tipField.addTextChangedListener(new app.listeners3.FormattingTextWatcher(this, 2));
        amountInput.setOnFocusChangeListener(new app.listeners3.FocusChangeDispatcher(0, this));
        // The card's ZIP is asked for unless the check says it is not needed or a saved card brings it.
        zipCodeRequired = totals == null ? "1" : totals.getString("ZipRequired", "1");
        zipCode = totals == null ? null : totals.getString("CvvZipCode");
        View cardPrompt = root.findViewById(R.id.card_prompt_layout);
        cardPrompt.setOnClickListener(new app.listeners3.ZipCodeVisibilityListener(this, (android.widget.RelativeLayout) cardPrompt,
                root.findViewById(R.id.card_info_layout), root.findViewById(R.id.summary_layout), root.findViewById(R.id.button_layout)));
        termsUrl = totals == null ? "" : totals.getString("BJsUserAgreement", "");
        root.findViewById(R.id.paypal_button).setOnClickListener(v -> showPaymentSheet());
        return root;
    }

    /** The payment sheet: its toggle pays with PayPal (ClickDispatcher kind 10). */
    public void showPaymentSheet() {
        com.google.android.material.bottomsheet.BottomSheetDialog sheet = new com.google.android.material.bottomsheet.BottomSheetDialog(hostActivity);
        sheet.setContentView(R.layout.checkout_paypal_sheet);
        android.widget.ToggleButton toggle = sheet.findViewById(R.id.paypal_toggle);
        toggle.setChecked(paypalSelected);
        paymentInfo = "Order total $" + formatAmount(orderTotal);
        toggle.setOnClickListener(new app.listeners2.ClickDispatcher(this, toggle, sheet, 10));
        sheet.show();
    }

    /** PayPal authorised the payment (PaymentResultHandler): the order's check is paid with it, then the order is submitted. */
    public void handlePaymentSuccess(app.payment.PaymentResult.Success success) {
        payPalAuthCode = success.authCode;
        submit();
    }

    /** A typed card first pays the order's check (GetAdvancePayInfoP5 opens it); the order is submitted once it is paid. */
    public void submit() {
        // A card is refused without its billing ZIP when the ZIP is asked for (the card form's rule and message).
        if (!TextUtils.isEmpty(cardNumber) && payPalAuthCode == null && zipCodeRequired.equalsIgnoreCase("1") && TextUtils.isEmpty(zipCode)
                && TextUtils.isEmpty(field2.getText().toString().trim())) {
            field2.setError(getString(R.string.w_deliv_zip_required));
            field2.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(cardNumber) && payPalAuthCode == null) {
            new SubmitOrderTask(this).execute();
            return;
        }
        com.quarinix.android.async.GetAdvancePayInfoAsyncTaskP4 task = new com.quarinix.android.async.GetAdvancePayInfoAsyncTaskP4(hostActivity, customerId, loyaltyId, siteId, false);
        task.setGetAdvancePayInfoListResponse(this);
        task.execute();
    }

    /** The order's check: its values as the PayPal tasks read them, then the card pays it (MobilePay.svc/ProcessPaymentP3). */
    @Override
    public void onGetAdvancePayInfoListResponse(boolean success, String message, com.quarinix.android.bjsentities.GetAdvancePayEntity[] checks) {
        if (!success || checks == null || checks.length == 0 || checks[0].getResultCode().contains("-") || TextUtils.isEmpty(checks[0].getCheckNumber())) {
            com.quarinix.android.utils.AppUtils.Companion.showMessage(getActivity(), success && checks != null && checks.length > 0 ? checks[0].getResultMessage() : message);
            return;
        }
        checkNumber = checks[0].getCheckNumber();
        checkDate = checks[0].getCheckDate();
        checkSubTotal = checks[0].getCheckSubTotal();
        taxAmount = checks[0].getCheckTax();
        discountAmount = checks[0].getCheckDiscount();
        needsSubmitOrder = true;
        if (payPalAuthCode != null) {
            new PayPalFuturePaymentTask(this, payPalAuthCode, correlationId).execute();
            return;
        }
        float sub = parseTipAmount(checkSubTotal), tax = parseTipAmount(taxAmount), off = parseTipAmount(discountAmount);
        android.content.SharedPreferences member = com.quarinix.android.utils.PreferenceStore.getMemoryPrefsForBeerClub(hostActivity);
        app.loyalty.ProcessPaymentTask task = new app.loyalty.ProcessPaymentTask(hostActivity, checkDate, member.getString("firstname", "") + " " + member.getString("lastname", ""),
                cardNumber, "", field1.getText().toString(), formatAmount(tipAmount),
                TextUtils.isEmpty(field2.getText().toString().trim()) && !TextUtils.isEmpty(zipCode) ? zipCode : field2.getText().toString(), "N", "", Integer.parseInt(siteId),
                Integer.parseInt(checkNumber), 0, 0, tax, sub, off, new org.json.JSONArray(), true, true, sub + tax - off + deliveryCharge + tipAmount, new org.json.JSONArray());
        task.resultListener = this;
        task.execute();
    }

    /** A paid check submits the order (SubmitOrderTask shows the confirmation); a refusal shows the service's message. */
    @Override
    public void onPaymentResult(String resultCode, String message, String paymentId, boolean success) {
        if (success && !resultCode.contains("-") && needsSubmitOrder) {
            new SubmitOrderTask(this).execute();
        } else {
            com.quarinix.android.utils.AppUtils.Companion.showMessage(getActivity(), message);
        }
    }

    /** Sums price times quantity over the cart and shows the order total. */
    public void loadCartTotal() {
        cartItems = shoppingCart.getAllItemId();
        float total = 0.0f;
        for (com.quarinix.android.baseobject.ShoppingCartList item : cartItems) {
            try {
                total += Float.parseFloat(item.getItemPrice()) * Integer.parseInt(item.getQuantity());
            } catch (Exception e) {
                logger.log(java.util.logging.Level.INFO, "Unexpected Exception in processing!", e);
            }
        }
        // Without a local copy of the lines, the base is the cart screen's lines (each priced for its quantity), which
        // are also a guest's cart (GuestShoppingCartUtil builds the guest's cart from them); so is the order's discount.
        if (cartItems.isEmpty()) {
            for (com.quarinix.android.baseobject.ShoppingCartList line : ShoppingCartFragment.Companion.getShoppingCartList()) {
                total += parseTipAmount(line.getItemPrice());
                discountAmount = discountAmount == null ? line.getOrderDiscount() : discountAmount;
            }
        }
        // The order's tax is the cart service's OrderTax, given on each line; cartTotal is the subtotal with it, before discount and tip.
        java.util.List<com.quarinix.android.baseobject.ShoppingCartList> lines = cartItems.isEmpty() ? ShoppingCartFragment.Companion.getShoppingCartList() : cartItems;
        taxAmount = formatAmount(lines.isEmpty() ? 0.0f : parseTipAmount(lines.get(0).getOrderTax()));
        tipPercent = roundAmount(total);
        subtotalView.setText("$" + formatAmount(tipPercent));
        taxView.setText("$" + taxAmount);
        // A delivery order's charge (each line gives it) is shown and counted in the total the card is charged.
        deliveryCharge = lines.isEmpty() || !"Delivery".equalsIgnoreCase(orderType) ? 0.0f : parseTipAmount(lines.get(0).getDeliveryCharge());
        deliveryChargeView.setText("$" + formatAmount(deliveryCharge));
        ((View) deliveryChargeView.getParent()).setVisibility(deliveryCharge > 0 ? View.VISIBLE : View.GONE);
        cartTotal = roundAmount(total + parseTipAmount(taxAmount) + deliveryCharge);
        baseTotal = cartTotal;
        if (discountAmount == null) {
            discountAmount = "0.00";
        }
        orderTotal = cartTotal - parseTipAmount(discountAmount) + tipAmount;
        updateTotalText(formatAmount(orderTotal));
    }

    /** Looks up the views of fragment_checkout.xml. */
    public void bindViews(View root) {
        amountInput = root.findViewById(R.id.amount_input);
        amountLabel = root.findViewById(R.id.amount_label);
        amountText = root.findViewById(R.id.amount_text);
        cardNumberField = root.findViewById(R.id.card_number_field);
        clearCouponButton = root.findViewById(R.id.clear_coupon_button);
        couponButton = root.findViewById(R.id.coupon_button);
        couponView = root.findViewById(R.id.coupon_view);
        customTipInput = root.findViewById(R.id.custom_tip_input);
        customTipLayout = root.findViewById(R.id.custom_tip_layout);
        deliveryAddressView = root.findViewById(R.id.delivery_address_view);
        deliveryChargeView = root.findViewById(R.id.delivery_charge_view);
        emptyCouponView = root.findViewById(R.id.empty_coupon_view);
        field1 = root.findViewById(R.id.field1);
        field2 = root.findViewById(R.id.field2);
        giftCardListView = root.findViewById(R.id.gift_card_list_view);
        itemList = root.findViewById(R.id.item_list);
        label1 = root.findViewById(R.id.label1);
        label2 = root.findViewById(R.id.label2);
        labelText = root.findViewById(R.id.label_text);
        lblGiftCardInvalidRedeemed = root.findViewById(R.id.lbl_gift_card_invalid_redeemed);
        savingsView = root.findViewById(R.id.savings_view);
        submitButton = root.findViewById(R.id.submit_button);
        subtotalView = root.findViewById(R.id.subtotal_view);
        summaryText = root.findViewById(R.id.summary_text);
        taxView = root.findViewById(R.id.tax_view);
        tipAmountView = root.findViewById(R.id.tip_amount_view);
        tipButton = root.findViewById(R.id.tip_button);
        // One field: TipClickListener writes the custom tip as customTipInput, FormattingTextWatcher reads it as tipField.
        tipField = customTipInput;
        tipLabel = root.findViewById(R.id.tip_label);
        tipPercentLabel = root.findViewById(R.id.tip_percent_label);
        totalView = root.findViewById(R.id.total_view);
        zipCodeContainer = root.findViewById(R.id.zip_code_container);
        zipCodeError = root.findViewById(R.id.zip_code_error);
        zipCodeLabel = root.findViewById(R.id.zip_code_label);
        cardNumberInput = root.findViewById(R.id.card_number_input);
    }

    /** The cart total before coupons, kept when the cart is shown. */
    public static float baseTotal;
    public static String lastSavedTip;
    public int selectedIndex;
    public String selectedAmount;

    /** Amount text without "$" or ",", as two decimals; "" when it is no number. */
    public static String formatAmount(CheckoutFragment fragment, String value) {
        try {
            return String.format(Locale.US, "%.2f", Float.parseFloat(value.replace("$", "").replace(",", "").trim()));
        } catch (Exception e) {
            return "";
        }
    }

    /** Amount text as a number rounded to cents. */
    public static float formatAmount(String amount) {
        return roundAmount(parseTipAmount(amount));
    }

    public static float parseTipAmount(float tip) {
        return roundAmount(tip);
    }

    public static String formatAmount(float amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /** True when the amount redeemed from the gift card at cardIndex is no more than its balance and what is left to pay. */
    public static boolean isWithinBalance(CheckoutFragment fragment, int cardIndex) {
        GiftCardData card = (GiftCardData) fragment.giftcardlist.get(cardIndex);
        try {
            return Float.parseFloat(card.getGiftCardRedeemedAmount()) <= Float.parseFloat(card.getGiftCardBalanceAmount())
                    && Float.parseFloat(card.getGiftCardRedeemedAmount()) <= leftToPay(fragment, cardIndex);
        } catch (Exception e) {
            return false;
        }
    }

    /** The order total less what the other gift cards redeem. */
    private static float leftToPay(CheckoutFragment fragment, int cardIndex) {
        float left = fragment.orderTotal;
        for (int j = 0; j < fragment.giftcardlist.size(); j++) {
            if (j != cardIndex) {
                try {
                    left -= Float.parseFloat(((GiftCardData) fragment.giftcardlist.get(j)).getGiftCardRedeemedAmount());
                } catch (Exception e) {
                    // an empty amount redeems nothing
                }
            }
        }
        return Math.max(0.0f, left);
    }

    /** The redeemed amount capped at the card's balance and at what is left to pay. */
    public static String adjustRedeemAmount(CheckoutFragment fragment, String amount, int cardIndex) {
        GiftCardData card = (GiftCardData) fragment.giftcardlist.get(cardIndex);
        try {
            float cap = Math.min(Float.parseFloat(card.getGiftCardBalanceAmount()), leftToPay(fragment, cardIndex));
            return formatAmount(Math.min(Float.parseFloat(amount), cap));
        } catch (Exception e) {
            return "";
        }
    }

    /** Order total less the gift-card amounts, shown in the amount text. */
    public void updateTotals() {
        float redeemed = 0.0f;
        if (giftcardlist != null) {
            for (Object o : giftcardlist) {
                try {
                    redeemed += Float.parseFloat(((GiftCardData) o).getGiftCardRedeemedAmount());
                } catch (Exception e) {
                    // an empty amount redeems nothing
                }
            }
        }
        if (amountText != null) {
            amountText.setText("$" + formatAmount(Math.max(0.0f, orderTotal - redeemed)));
        }
    }

    /** Takes the given gift cards as the screen's list and updates the totals. */
    public void updateGiftCards(java.util.ArrayList list) {
        giftcardlist = list;
        updateTotals();
    }

    public void setAmountInput(String amount) {
        if (amountInput != null) {
            amountInput.setText(amount);
        }
    }

    /** The amount as money text, with or without the cents when they are zero. */
    public String formatCurrency(String amount, boolean keepCents) {
        String value = formatAmount(this, amount);
        return !keepCents && value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    public static String formatTotal(float total) {
        return formatAmount(total);
    }

    public static float parseAmount(String amount) {
        return parseTipAmount(amount);
    }

    public void updateTotalText(String total) {
        if (amountText != null) {
            amountText.setText("$" + total);
        }
        totalView.setText("$" + total);
    }

    public String readCardNumber() {
        return cardNumberField.getText().toString().replace(" ", "").replace("-", "");
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setSelectedAmount(String amount) {
        this.selectedAmount = amount;
    }

    /** Keeps the tip chosen for the order. */
    public static void saveTip(String tip) {
        lastSavedTip = tip;
    }

    public static float parseTipAmount(String tip) {
        try {
            return Float.parseFloat(tip.replace("$", "").trim());
        } catch (Exception e) {
            return 0.0f;
        }
    }

    public void onFieldChanged() {
        if (submitButton != null && cardNumberField != null) {
            submitButton.setEnabled(cardNumberField.getText().length() > 0);
        }
    }

    public static float roundPercent(float percent) {
        return Math.round(percent * 100.0f) / 100.0f;
    }

    public static float roundAmount(float amount) {
        return Math.round(amount * 100.0f) / 100.0f;
    }

    /** The cart's total before coupons. */
    public static float getBaseTotal() {
        return baseTotal;
    }

    /** Takes the typed tip into the total. */
    public void applyTip(String tip) {
        tipAmount = parseTipAmount(tip);
        saveTip(formatAmount(tipAmount));
        orderTotal = cartTotal - parseTipAmount(discountAmount) + tipAmount;
        tipAmountView.setText("$" + formatAmount(tipAmount));
        updateTotalText(formatAmount(orderTotal));
    }

    public void clearDiscount() {
        discountAmount = "0.00";
        if (savingsView != null) {
            savingsView.setVisibility(View.GONE);
        }
    }

    public void applyNegativeDiscount(float difference) {
        discountAmount = formatAmount(-difference);
        orderTotal = cartTotal + difference + tipAmount;
    }

    public void applyDiscount(float difference) {
        discountAmount = formatAmount(difference);
        orderTotal = cartTotal - difference + tipAmount;
    }

    public void updateCoupons(Object coupons) {
        if (couponView != null) {
            couponView.setVisibility(coupons == null ? View.GONE : View.VISIBLE);
        }
    }

    /** A PayPal payment that could not be prepared or launched: PayPal is left unselected. */
    public void onPayPalError(Exception error) {
        onPaypalUnchecked();
        com.quarinix.android.utils.AppUtils.Companion.showMessage(getActivity(), error.getMessage());
    }

    public void onPaypalUnchecked() {
        paypalSelected = false;
        payPalAuthCode = null;
        paymentType = 0;
    }

    /** 0 when the order was taken; else 1, with the server's message in errorMessage. */
    public static int parseSubmitResponse(CheckoutFragment fragment, String json) throws org.json.JSONException {
        org.json.JSONObject result = new org.json.JSONObject(json);
        org.json.JSONObject body = result.optJSONObject("SubmitOrderResult");
        if (body == null) {
            body = result;
        }
        // The order's row is the first of the answer's Data.
        org.json.JSONArray data = body.optJSONArray("Data");
        if (data != null && data.optJSONObject(0) != null) {
            body = data.optJSONObject(0);
        }
        fragment.orderNumber = body.optString("OrderNumber", body.optString("OrderId", ""));
        fragment.orderStatus = body.optString("OrderStatus", "");
        fragment.errorMessage = body.optString("ErrorMessage", "");
        return TextUtils.isEmpty(fragment.orderNumber) ? 1 : 0;
    }

    public void resetPaymentState() {
        paymentId = null;
        resultCode = null;
        resultMessage = null;
    }

    public void updateUi() {
        if (resultMessage != null && getActivity() != null) {
            android.widget.Toast.makeText(getActivity(), resultMessage, android.widget.Toast.LENGTH_LONG).show();
        }
    }

    // Members used by FocusTouchListener and EditorActionHandler.
    public int selectionState;
    public EditText cardNumberInput;

    /** The card number as typed, possibly masked with X for a saved card. */
    public String getCreditCardDetails() {
        return cardNumberInput.getText().toString();
    }

    /** Takes the typed gift-card amount into the totals. */
    public void applyEnteredAmount() {
        setSelectedAmount(amountInput.getText().toString());
        updateTotals();
    }
}
