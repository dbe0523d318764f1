package com.quarinix.android.bjsrestaurant;

import android.os.Bundle;
import android.text.TextUtils;

import com.quarinix.android.splitpayment.PayNowGroupCheck;

/**
 * Pays a whole open check (opened by GetCheckDetail and AdvancePaymentUtil). It is the group-check
 * pay screen with the check's own subtotal and tax as the amount due, and no group or participant.
 */
public class PayNow extends PayNowGroupCheck {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            setArguments(args = new Bundle());
        }
        float subTotal = toFloat(args.getString("checkSubTotal"));
        float tax = toFloat(args.getString("checkTax"));
        args.putString("OrderAmount", String.valueOf(subTotal));
        args.putFloat("MyTax", tax);
        args.putString("YouPay", String.valueOf(subTotal + tax));
        args.putString("GroupName", args.getString("SiteName", ""));
        args.putInt("GoId", 0);
        args.putInt("PId", 0);
    }

    private static float toFloat(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0f : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
