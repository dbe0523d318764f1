package callbacks;

/** Told the result of a registration, with the customer and loyalty ids it made, or that it was cancelled. */
public interface RegistrationCallback {
    void onRegistrationResult(boolean success, String resultCode, String resultMessage, String customerId, String loyaltyId);

    void onCancelled();
}
