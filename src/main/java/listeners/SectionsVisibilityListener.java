package listeners;

/**
 * Told by the main screen when its sections (drawer entries) have been rebuilt.
 */
public interface SectionsVisibilityListener {
    void onVisibilityChanged(boolean visible);
}
