/*
 * Callbacks a quantity control uses to report taps and the new quantity for a group position.
 */
package app.ui;

public interface QuantityChangeListener {
    void onQuantityChanged(int groupPos, int quantity);

    void onQuantityTapped();
}
