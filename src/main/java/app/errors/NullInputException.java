package app.errors;

/** A required input (time, view) was null. */
public class NullInputException extends RuntimeException {
    public NullInputException(String message) {
        super(message);
    }
}
