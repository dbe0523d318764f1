// Stand-in for the PayPal payment SDK's result (a payment service no registry here serves): what
// finishing a launched payment gives back. Success holds the authorisation code the payment is
// charged with.
package app.payment;

public abstract class PaymentResult {
    public static final class Success extends PaymentResult {
        public final String authCode;

        public Success(String authCode) {
            this.authCode = authCode;
        }
    }

    public static final class Failure extends PaymentResult {
        public final Exception error;

        public Failure(Exception error) {
            this.error = error;
        }
    }
}
