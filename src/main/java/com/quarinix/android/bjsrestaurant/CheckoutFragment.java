package com.quarinix.android.bjsrestaurant;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.baseobject.GiftCardData;
import java.util.Locale;

/** Checkout and payment screen: tip, coupons, gift cards, card and PayPal, then SubmitOrderTask. */
public class CheckoutFragment extends Fragment {
    public String amountCode;
    public android.widget.TextView amountInput;
    public android.widget.TextView amountLabel;
    public android.widget.EditText amountText;
    public String appVersion;
    public String carDescription;
    public String cardNumber;
    public android.widget.EditText cardNumberField;
    public int cardState;
    public java.util.ArrayList<com.quarinix.android.baseobject.ShoppingCartList> cartItems;
    public float cartTotal;
    public String checkDate;
    public String checkNumber;
    public String checkSubTotal;
    public android.view.View clearCouponButton;
    public String correlationId;
    public android.view.View couponButton;
    public boolean couponCleared;
    public android.view.View couponView;
    public boolean customTipActive;
    public android.widget.EditText customTipInput;
    public android.view.View customTipLayout;
    public String customerId;
    public String date;
    public android.widget.TextView deliveryAddressView;
    public String deliverySmsPhone;
    public String deviceOsVersion;
    public String deviceUuid;
    public String discount;
    public String discountAmount;
    public String email;
    public android.view.View emptyCouponView;
    public String errorMessage;
    public String errorText;
    public android.widget.TextView field1;
    public String field1Flag;
    public android.widget.TextView field2;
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
    public android.widget.TextView label1;
    public android.widget.TextView label2;
    public android.widget.TextView labelText;
    public String lastName;
    public String latDest;
    public android.widget.TextView lblGiftCardInvalidRedeemed;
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
    public String payPalLauncher;
    public String payPalPayId;
    public String paymentClient;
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
    public android.view.View savingsView;
    public String sessionToken;
    public com.quarinix.android.db.ShoppingCart shoppingCart;
    public String siteAddress;
    public String siteId;
    public android.view.View submitButton;
    public android.widget.TextView subtotalView;
    public android.widget.TextView summaryText;
    public String tag;
    public String tagSuffix;
    public String taxAmount;
    public android.widget.TextView taxView;
    public String termsUrl;
    public String time;
    public String tip;
    public float tipAmount;
    public String tipAmountText;
    public android.widget.TextView tipAmountView;
    public Button tipButton;
    public boolean tipChanged;
    public android.widget.EditText tipField;
    public android.widget.TextView tipLabel;
    public java.util.ArrayList tipOptions;
    public float tipPercent;
    public android.widget.TextView tipPercentLabel;
    public float tipValue;
    public android.widget.TextView totalView;
    public boolean useSubmitOrder;
    public String zipCode;
    public android.view.View zipCodeContainer;
    public android.view.View zipCodeError;
    public android.widget.TextView zipCodeLabel;
    public String zipCodeRequired;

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

    /** True when the amount redeemed from gift card i is no more than its balance. */
    public static boolean isWithinBalance(CheckoutFragment fragment, int i) {
        GiftCardData card = (GiftCardData) fragment.giftcardlist.get(i);
        try {
            return Float.parseFloat(card.getGiftCardRedeemedAmount()) <= Float.parseFloat(card.getGiftCardBalanceAmount());
        } catch (Exception e) {
            return false;
        }
    }

    /** The redeemed amount capped at the card's balance and at what is left to pay. */
    public static String adjustRedeemAmount(CheckoutFragment fragment, String amount, int i) {
        GiftCardData card = (GiftCardData) fragment.giftcardlist.get(i);
        try {
            float cap = Math.min(Float.parseFloat(card.getGiftCardBalanceAmount()), fragment.orderTotal);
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
        if (amountText != null) {
            amountText.setText("$" + formatAmount(orderTotal));
        }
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

    public void onPaypalUnchecked() {
        paypalSelected = false;
        paymentType = 0;
    }

    /** 0 when the order was taken; else 1, with the server's message in errorMessage. */
    public static int parseSubmitResponse(CheckoutFragment fragment, String json) throws org.json.JSONException {
        org.json.JSONObject result = new org.json.JSONObject(json);
        org.json.JSONObject body = result.optJSONObject("SubmitOrderResult");
        if (body == null) {
            body = result;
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
}
