package app.listeners;

/**
 * The sign-up screen as SignUpPresenter holds it. CallbackDispatcher casts it back to the form
 * fragment that shows the results.
 */
public interface SignUpView {
}
