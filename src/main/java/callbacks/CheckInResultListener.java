package callbacks;

/** Told when the check-in status changes. */
public interface CheckInResultListener {
    void onCheckInStatusChanged(boolean checkedIn);
}
