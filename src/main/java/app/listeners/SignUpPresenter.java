package app.listeners;

public final class SignUpPresenter {
    public final SignUpView signUpView;
    public final SignUpInteract signUpInteract;

    public SignUpPresenter(SignUpView signUpView, SignUpInteract signUpInteract) {
        this.signUpView = signUpView;
        this.signUpInteract = signUpInteract;
    }
}
