/*
 * A concrete BasePageEntry subclass that adds no members or behaviour.
 */
package app.listeners3;

public final class DefaultPageEntry extends BasePageEntry {
}
