// Stand-in for the PayPal payment SDK's client (a payment service no registry here serves). With
// no PayPal service on this machine nothing is paid: startPayment answers PayPalRequest.Failure,
// unless a test's own call to answerWith sets another answer.
package paypal;

import android.content.Context;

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
}
