/*
 * Implementation of BeerClubGiftPurchase that declares no members of its own.
 */
package app.checkout;

public final class BeerClubGiftPurchaseInteractor
        implements BeerClubGiftPurchase {
}
