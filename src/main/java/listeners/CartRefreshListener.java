package listeners;

/**
 * Implemented by the quick-serve loading activity: runs its start-up checks.
 */
public interface CartRefreshListener {
    void checkStartup();
}
