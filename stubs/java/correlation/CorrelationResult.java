// Stand-in for the payment SDK's device-data collector result (not served here): Success holds
// the collected data as JSON text.
package correlation;

public abstract class CorrelationResult {
    public static final class Success extends CorrelationResult {
        public final String data;

        public Success(String data) {
            this.data = data;
        }
    }

    public static final class Failure extends CorrelationResult {
        public final Exception error;

        public Failure(Exception error) {
            this.error = error;
        }
    }
}
