package app.checkout;

/** The beer-club sign-up interactor that BeerClubSignUpPresenter holds; the form's own checks need no members of it. */
public interface SpinnerListenerB {
}
