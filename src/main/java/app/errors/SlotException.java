package app.errors;

/** A time slot that can't be worked out; callers fall back to the next available slot. */
public class SlotException extends RuntimeException {
    public SlotException(String message) {
        super(message);
    }
}
