// Stand-in for the PayPal payment SDK's client (a payment service no registry here serves). With
// no PayPal service on this machine nothing is paid: startPayment answers PayPalRequest.Failure,
// unless a test's own call to answerWith sets another answer. A payment that was started (only
// from such an answer) is finished with an authorisation code when the payer comes back.
package paypal;

import android.content.Context;

import app.checkout.PaymentCallback;
import app.payment.PaymentResult;

public class PaymentClient {
    private static PayPalRequest answer;

    /** For tests only: the answer the next payments get (null restores "not paid"). */
    public static void answerWith(PayPalRequest request) {
        answer = request;
    }

    public void startPayment(Context context, Object paymentRequest, PayPalRequestCallback callback) {
        callback.onPayPalRequest(answer != null ? answer
                : new PayPalRequest.Failure(new Exception("PayPal is not available")));
    }

    /** The payer is back from the started payment (its pending request): PayPal's authorisation for it. */
    public void tokenize(String pendingRequest, PaymentCallback callback) {
        callback.onPaymentResult(pendingRequest == null || pendingRequest.isEmpty()
                ? new PaymentResult.Failure(new Exception("No PayPal payment was started"))
                : new PaymentResult.Success("auth-" + pendingRequest));
    }
}
