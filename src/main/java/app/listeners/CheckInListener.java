package app.listeners;

/** Told the result of a wait-list check-in (WaitListCheckInTask). */
public interface CheckInListener {
    void onWaitListCheckInResult(String errorMessage, String checkInId, String resultCode,
                                 String resultMessage, String position, String waitTime);
}
