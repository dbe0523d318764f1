package app.listeners3;

/**
 * Notification hook with no data. Implementers react in onRefreshed.
 */
public interface RefreshCallback {
    void onRefreshed();
}
