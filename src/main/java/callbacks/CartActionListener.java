package callbacks;

import java.util.List;

/** Told the rewards and points loaded for the customer. */
public interface CartActionListener {
    void onRewardsResponse(boolean success, String message, List availablePoints, List rewards, String points, String title);
}
