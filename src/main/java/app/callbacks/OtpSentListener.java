package app.callbacks;

/** Told whether a one-time passcode was sent (SendOtpTask), with the server's message. */
public interface OtpSentListener {
    void onOtpSent(String message, boolean success);
}
