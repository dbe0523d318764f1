package app.listeners3;

/**
 * The target fragment of SiteSearchDialogFragment, which receives the missing-points request
 * that DialogActionListener builds.
 */
public interface MissingPointsCallback {
}
