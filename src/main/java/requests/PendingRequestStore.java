package requests;

/**
 * Keeps a started PayPal payment's pending request until the payer comes back. PayPalResultListener
 * writes it to the application's "PENDING_REQUEST_SHARED_PREFERENCES" under "PAYPAL_PENDING_REQUEST".
 */
public final class PendingRequestStore {
    public static final PendingRequestStore INSTANCE = new PendingRequestStore();

    private PendingRequestStore() {
    }
}
