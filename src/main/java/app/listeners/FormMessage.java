package app.listeners;

/** Message keys of the sign-up form checks (CallbackDispatcher's sign-up branches). */
public enum FormMessage {
    ENTER_EMAIL
}
