package app.callbacks;

import com.quarinix.android.bjsentities.FindCheckDataEntry;

/** Told whether FindCheckTask found the check, with its entries (null when none has a site). */
public interface FindCheckListener {
    void onFindCheckResult(Boolean success, FindCheckDataEntry[] entries);
}
