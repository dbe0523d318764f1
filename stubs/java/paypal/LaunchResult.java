// Stand-in for the PayPal payment SDK (not served here): the outcome of launching a prepared
// payment. Started carries the pending request to keep until the payer comes back.
package paypal;

public abstract class LaunchResult {
    public static final class Started extends LaunchResult {
        public final String pendingRequest;

        public Started(String pendingRequest) {
            this.pendingRequest = pendingRequest;
        }
    }

    public static final class Failure extends LaunchResult {
        public final Exception error;

        public Failure(Exception error) {
            this.error = error;
        }
    }
}
