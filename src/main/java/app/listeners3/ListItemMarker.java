/*
 * An empty marker interface that declares no methods, so implementers gain only the type.
 */
package app.listeners3;

public interface ListItemMarker {
}
