package listeners;

/** Told the result of an authentication, and whether it failed for want of a connection. */
public interface AuthResultListener {
    void onAuthResult(String messageResult, String alternateMessage, boolean isInterNetConnectionIssue);
}
