package app.checkout;

/**
 * The purchase interactor that BeerClubGiftPresenter is given.
 */
public interface BeerClubGiftPurchase {
}
