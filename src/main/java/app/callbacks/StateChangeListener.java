package app.callbacks;

/** A screen told of a state change that the main activity hands on (PaymentResultHandler). */
public interface StateChangeListener {
    void onStateChanged(boolean state);
}
