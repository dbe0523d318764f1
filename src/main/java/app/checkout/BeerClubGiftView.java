package app.checkout;

/**
 * The view that BeerClubGiftPresenter is given: the gift purchase screen (BeerGiftFragment).
 */
public interface BeerClubGiftView {
}
