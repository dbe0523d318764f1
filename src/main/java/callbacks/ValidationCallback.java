package callbacks;

/** Told that the picked time passed validation. */
public interface ValidationCallback {
    void onValidated();
}
