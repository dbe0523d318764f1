// Stand-in for the PayPal payment SDK (not served here): the payer left PayPal without paying.
package app.payment;

public final class PaymentCanceled extends PaymentResult {
}
