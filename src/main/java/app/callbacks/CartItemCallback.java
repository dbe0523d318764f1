package app.callbacks;

/** Told by the re-order task that the order's items are in the cart; the message names which cart. */
public interface CartItemCallback {
    void onCartMessage(String message);
}
