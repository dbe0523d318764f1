// Stand-in for the PayPal payment SDK (not served here): told what preparing a payment gave.
package paypal;

public interface PayPalRequestCallback {
    void onPayPalRequest(PayPalRequest request);
}
