package app.login;

/** Told when WaitTimeTask has finished, whatever its outcome. */
public interface CompletionCallback {
    void onComplete();
}
