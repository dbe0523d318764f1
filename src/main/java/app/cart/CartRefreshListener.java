package app.cart;

/**
 * Told by AuthTokenTask when the auth-token call has finished, stored token or not.
 */
public interface CartRefreshListener {
    void onRefresh();
}
