// Stand-in for the payment SDK's device-data collector callback (not served here): told the
// correlation data collected for a payment.
package correlation;

public interface CorrelationCallback {
    void onCorrelationResult(CorrelationResult result);
}
