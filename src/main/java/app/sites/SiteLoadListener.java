package app.sites;

/** Told when SiteListLoadTask has stored the restaurant list. */
public interface SiteLoadListener {
    void onSitesLoaded();
}
