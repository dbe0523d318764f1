package app.listeners;

/** The screen that BeerGiftSitesTask reports the nearest gift site to (BeerGiftFragment.applySite). */
public interface BeerGiftListener {
}
