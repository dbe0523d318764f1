package app.listeners;

import com.quarinix.android.bjsentities.SiteEntity;

import java.util.ArrayList;

/**
 * Receives the nearby sites that NearbySitesTask picks for the screen that asked for them.
 */
public interface CustomerCallback {
    void onSitesLoaded(ArrayList<SiteEntity> sites);
}
