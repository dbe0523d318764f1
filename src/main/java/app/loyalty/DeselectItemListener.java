/*
 * Callback RemoveCartItemTask invokes once a cart item removal request succeeds.
 */
package app.loyalty;

public interface DeselectItemListener {
    void onDeselect();
}
