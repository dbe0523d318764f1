/*
 * Holds the gift view and the purchase interactor handed in at construction; the presenter has no
 * behavior beyond keeping both references.
 */
package app.checkout;

public final class BeerClubGiftPresenter {
    public final BeerClubGiftView view;
    public final BeerClubGiftPurchase purchaseInteractor;

    public BeerClubGiftPresenter(BeerClubGiftView beerClubGiftView, BeerClubGiftPurchase beerClubGiftPurchaseInteract) {
        super();

        this.view = beerClubGiftView;
        this.purchaseInteractor = beerClubGiftPurchaseInteract;

    }
}
