package app.callbacks;

/** A screen that DeferredAction (mode 1) hands a list position to once the view has settled. */
public interface PositionCallback {
    void onPosition(int position);
}
