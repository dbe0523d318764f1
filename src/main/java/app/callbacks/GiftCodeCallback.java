package app.callbacks;

/** Told the result of a beer club gift code or purchase call: the service's message and result code. */
public interface GiftCodeCallback {
    void onGiftCodeResult(String message, String resultCode);
}
