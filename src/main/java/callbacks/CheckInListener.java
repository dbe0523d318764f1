package callbacks;

/** Told the result of a wait-list check-in. */
public interface CheckInListener {
    void showCheckInResult(String requestWaitListResponse, String siteId, String responseMessage, String callFrom, String responseMessageEntity, String errorMessage);
}
