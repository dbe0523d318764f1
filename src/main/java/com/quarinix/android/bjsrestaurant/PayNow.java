package com.quarinix.android.bjsrestaurant;

import android.os.Bundle;
import android.text.TextUtils;

import java.math.BigDecimal;

import com.quarinix.android.bjsentities.OpenCheckEntity;
import com.quarinix.android.splitpayment.PayNowGroupCheck;

/**
 * Pays a whole open check (opened by GetCheckDetail and AdvancePaymentUtil). It is the group-check
 * pay screen with the check's own subtotal (less its discount) and tax as the amount due, and no
 * group or participant.
 */
public class PayNow extends PayNowGroupCheck {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            setArguments(args = new Bundle());
        }
        // A coupon taken off the check leaves its subtotal with the discount under "subTotalWithDiscount".
        String withDiscount = args.getString("subTotalWithDiscount");
        float subTotal = toFloat(TextUtils.isEmpty(withDiscount) ? args.getString("checkSubTotal") : withDiscount);
        float tax = toFloat(args.getString("checkTax"));
        args.putString("OrderAmount", String.valueOf(subTotal));
        args.putFloat("MyTax", tax);
        args.putString("YouPay", new BigDecimal(String.valueOf(subTotal)).add(new BigDecimal(String.valueOf(tax))).toPlainString());
        args.putString("GroupName", args.getString("SiteName", ""));
        args.putInt("GoId", 0);
        args.putInt("PId", 0);
    }

    /**
     * A PayNow screen for one open check: its site, check, card and policy values, the item names
     * and prices (one a line), and where the payment was started from.
     */
    public static PayNow getInstance(OpenCheckEntity check, String itemNames, String itemPrices, boolean isFromPendingCheck,
            boolean couponApplied, boolean fromOffersScreen, boolean fromQuickServe, boolean fromDeepLink) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromgroup_check", false);
        bundle.putString("addressWithstate", check.getAddressWithState());
        bundle.putString("siteName", check.getSiteName());
        bundle.putString("siteID", check.getSiteId());
        bundle.putString("checkDate", check.getCheckDate());
        bundle.putString("transDate", check.getTransDate());
        bundle.putString("CheckNumber", check.getCheckNumber());
        bundle.putString("itemName", itemNames);
        bundle.putString("itemPrice", itemPrices);
        bundle.putString("checkSubTotal", check.getCheckSubTotal());
        bundle.putString("subTotalWithDiscount", check.getCheckSubTotalWDiscount());
        bundle.putString("checkTax", check.getCheckTax());
        bundle.putString("DiscountName", check.getDiscountName());
        bundle.putString("DiscountAmt", check.getDiscountAmt());
        bundle.putString("CCNumber", check.getCCNumber());
        bundle.putString("CCMonth", check.getCCMonth());
        bundle.putString("CCYear", check.getCCYear());
        bundle.putString("CCCVV", check.getCCCVV());
        bundle.putString("CvvZipCode", check.getCvvZipCode());
        bundle.putString("SiteName", check.getSiteName());
        bundle.putString("CvvRequired", check.getCVVRequired());
        bundle.putString("ZipRequired", check.getZipRequired());
        bundle.putString("PayPalFP", check.getPayPalFP());
        bundle.putString("AcceptPayPal", check.getAcceptPayPal());
        bundle.putString("tableNumber", check.getTableNumber());
        bundle.putString("AcceptGooglePay", check.getAcceptGooglePay());
        bundle.putString("BJsPrivacyPolicy", check.getBJsPrivacyPolicyURL());
        bundle.putString("BJsUserAgreement", check.getBJsUserAgreementURL());
        bundle.putString("BJsPPClientId", check.getBJsPPClientId());
        bundle.putString("PaymentMessage", check.getPaymentMessage());
        bundle.putString("PreDiscTotal", check.getPreDiscTotal());
        bundle.putString("AcceptGC", check.getAcceptGC());
        bundle.putBoolean("IsFromPayNow", true);
        bundle.putBoolean("isFromPendingCheck", isFromPendingCheck);
        bundle.putBoolean("couponApplied", couponApplied);
        bundle.putBoolean("fromOffersScreen", fromOffersScreen);
        bundle.putBoolean("fromQuickServe", fromQuickServe);
        bundle.putBoolean("fromDeepLink", fromDeepLink);
        PayNow fragment = new PayNow();
        fragment.setArguments(bundle);
        return fragment;
    }

    private static float toFloat(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0f : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
