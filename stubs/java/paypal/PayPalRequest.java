// Stand-in for the PayPal payment SDK (a payment service no registry here serves): what preparing
// a PayPal payment gives back. PaymentClient answers Failure ("not paid") unless a test's own
// call sets another answer.
package paypal;

public abstract class PayPalRequest {
    /** The payment is prepared and may be launched. */
    public static final class Ready extends PayPalRequest {
    }

    public static final class Failure extends PayPalRequest {
        public final Exception error;

        public Failure(Exception error) {
            this.error = error;
        }
    }
}
