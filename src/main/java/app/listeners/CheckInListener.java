package app.listeners;

/** Told the result of a wait-list check-in (WaitListCheckInTask.callback). */
public interface CheckInListener {
    void onWaitListCheckInResult(String errorMessage, String newCheckInId, String resultCode,
                                 String resultMessage, String position, String newWaitTime);
}
