package app.callbacks;

/** Told by the cancel-order task that it has finished with the default code, so the screen can go on. */
public interface OnSlotSelectedListener {
    void onSlotSelected();
}
