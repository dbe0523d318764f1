package callbacks;

import java.util.ArrayList;

/** Told the wait list loaded for a site. */
public interface WaitListCallback {
    void onWaitListResponse(boolean success, String message, ArrayList data);
}
