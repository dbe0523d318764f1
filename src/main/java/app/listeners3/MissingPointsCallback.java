package app.listeners3;

import com.quarinix.android.bjsentities.AddMissingPointsVO;

/**
 * The target fragment of SiteSearchDialogFragment, which receives the missing-points request
 * that DialogActionListener builds.
 */
public interface MissingPointsCallback {
    void submitMissingPoints(AddMissingPointsVO addMissingPointsVO);
}
