package app.callbacks;

/**
 * Answers of the "is this your check?" dialog (CheckDialogs.showOpenCheckDialog): yes, with the
 * check's table number and check id, or no.
 */
public interface CheckInCallback {
    void onCheckIn(String tableNo, String checkId);

    void confirm();
}
