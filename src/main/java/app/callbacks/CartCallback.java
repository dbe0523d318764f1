package app.callbacks;

/** The screen that hands the re-order item sheet's cart adapter its items (the order history). */
public interface CartCallback {
}
