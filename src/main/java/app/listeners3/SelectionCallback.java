/*
 * Deselect callback taking an index; CartItemCallback implements it by clearing an upsell added
 * flag.
 */
package app.listeners3;

public interface SelectionCallback {
    void deselect(int i);
}
