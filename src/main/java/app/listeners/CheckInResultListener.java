package app.listeners;

/** Told the result of a curbside check-in (CurbsideCheckInTask.callback). */
public interface CheckInResultListener {
    void onCurbsideCheckInResult(String errorMessage, String message, boolean success);
}
