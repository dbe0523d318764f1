package app.listeners;

/**
 * The sign-up interactor that SignUpPresenter holds beside its view.
 */
public interface SignUpInteract {
}
