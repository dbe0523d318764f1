/*
 * An empty marker interface that types the bottom sheet's callback.
 */
package app.listeners3;

public interface EntityMarker {
}
