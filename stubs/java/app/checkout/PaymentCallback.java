// Stand-in for the PayPal payment SDK (not served here): told how a launched payment ended.
package app.checkout;

import app.payment.PaymentResult;

public interface PaymentCallback {
    void onPaymentResult(PaymentResult result);
}
