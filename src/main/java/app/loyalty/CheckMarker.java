/*
 * Declares an empty interface with no methods for classes to implement.
 */
package app.loyalty;

public interface CheckMarker {
}
