package app.callbacks;

/** Told that an order was cancelled and its slot released, so the screen can refresh. */
public interface OnSlotSelectedListener {
    void onSlotSelected();
}
