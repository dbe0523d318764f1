package app.callbacks;

/** Told the service's result code and message once LinkCheckToLoyaltyTask has linked a check. */
public interface LinkCheckCallback {
    void onLinkResult(String resultCode, String resultMessage, Boolean success);
}
