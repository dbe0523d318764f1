package app.listeners;

/** Told the result of a curbside check-in (CurbsideCheckInTask): the message that fits it is shown. */
public interface CheckInResultListener {
    void onCurbsideCheckInResult(String errorMessage, String message, boolean success);
}
