package app.errors;

/** A view the time display writes to was not given. */
public class MissingViewException extends RuntimeException {
    public MissingViewException(String message) {
        super(message);
    }
}
