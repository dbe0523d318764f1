package callbacks;

import com.quarinix.android.quickserve.linkActivity.QuickServeLoadingActivity;

/**
 * Told by SiteListLoadTask when the site list has been stored: QuickServeLoadingActivity's start
 * checks run again with the sites in place.
 */
public final class SiteLoadListener implements app.sites.SiteLoadListener {
    public final QuickServeLoadingActivity activity;

    public SiteLoadListener(QuickServeLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSitesLoaded() {
        activity.checkStartup();
    }
}
