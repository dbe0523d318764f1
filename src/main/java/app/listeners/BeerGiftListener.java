package app.listeners;

/**
 * Receives the nearest beer-gift site found by BeerGiftSitesTask: the gift purchase screen,
 * BeerGiftFragment.
 */
public interface BeerGiftListener {
}
