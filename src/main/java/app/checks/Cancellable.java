package app.checks;

import java.util.List;

/**
 * Receives the result of OpenChecksTask: whether the lookup succeeded, the first check's return
 * code, the site id, the table number (or check number), the dine-in flag and the open checks.
 */
public interface Cancellable {
    void onOpenChecksLoaded(boolean success, String message, String siteId, String checkNumber, boolean isDineIn, List checks);
}
