/*
 * Enumerates five sheet states: expanded, collapsed, anchored, hidden and dragging.
 */
package app.listeners3;

public enum SheetState {
    EXPANDED,
    COLLAPSED,
    ANCHORED,
    HIDDEN,
    DRAGGING
}
