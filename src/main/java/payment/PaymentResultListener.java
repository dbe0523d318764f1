package payment;

/** Told the outcome of ProcessPaymentTask: the service's result code and message and the payment id. */
public interface PaymentResultListener {
    void onPaymentResult(String resultCode, String resultMessage, String paymentId, boolean success);
}
