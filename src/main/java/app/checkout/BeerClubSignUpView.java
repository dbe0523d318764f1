package app.checkout;

/** The beer-club sign-up form that BeerClubSignUpPresenter holds (CheckoutFormFragment); its callers cast it back to the fragment. */
public interface BeerClubSignUpView {
}
