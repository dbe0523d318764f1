package callbacks;

import java.util.List;

/** Told the result of sending a check: the site, the check number and the checks read back. */
public interface Cancellable {
    void onCheckSent(boolean storeInXPressSer, String reason, String siteId, String checkNumber, boolean isLowerTender, List checks);
}
