/*
 * Implements SpinnerListenerB without adding any members.
 */
package app.checkout;

public final class BeerClubSignUpInteractImpl implements SpinnerListenerB {

}
