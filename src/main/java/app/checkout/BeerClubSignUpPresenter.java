/*
 * Holds a sign-up view and a SpinnerListenerB interactor, both fixed at construction; the class
 * does nothing beyond storing them.
 */
package app.checkout;

import androidx.annotation.NonNull;

public final class BeerClubSignUpPresenter {
    @NonNull
    public final SpinnerListenerB interactor;

    @NonNull
    public final BeerClubSignUpView view;


    public BeerClubSignUpPresenter(@NonNull final BeerClubSignUpView beerClubSignUpView, @NonNull final SpinnerListenerB beerClubSignUpInteract) {
        this.view = beerClubSignUpView;
        this.interactor = beerClubSignUpInteract;
    }
}
