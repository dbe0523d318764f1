package app.profile;

/**
 * Receives RemoveLoyaltyTask's outcome: the server's result message and result code.
 */
public interface RemoveLoyaltyListener {
    void onRemoveLoyaltyResult(String message, String resultCode);
}
