/*
 * Pairs a SignUpView with a SignUpInteract, holding both as final fields set once in the
 * constructor, and defines no methods.
 */
package app.listeners;

import com.quarinix.android.signup.SignUpInteract;
import com.quarinix.android.signup.SignUpView;

public final class SignUpPresenter {
    public final SignUpView signUpView;
    public final SignUpInteract signUpInteract;

    public SignUpPresenter(SignUpView signUpView, SignUpInteract signUpInteract) {
        this.signUpView = signUpView;
        this.signUpInteract = signUpInteract;
    }
}
