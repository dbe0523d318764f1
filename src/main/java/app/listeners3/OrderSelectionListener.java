package app.listeners3;

/**
 * Told the order type picked on the order date-time screen (RestaurantSpinnerListener), so the
 * screen that asked for it can save the change.
 */
public interface OrderSelectionListener {
    void onLocationSelected(String orderType);
}
