/*
 * A MainSheetFragment subclass that adds no members or behaviour.
 */
package app.listeners3;

public final class ViewModelHolder extends MainSheetFragment {
}
