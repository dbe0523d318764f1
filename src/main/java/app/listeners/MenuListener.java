package app.listeners;

/**
 * Told by MenuAccountListTask when the site's menu list has been loaded: success when a non-empty
 * list was stored, otherwise the error message to show.
 */
public interface MenuListener {
    void onMenuListResult(String errorMessage, boolean success);
}
