/*
 * Subclass that adds no members to ShoppingEditMenuEntitySuper, so it carries exactly the
 * inherited fields and behavior.
 */
package com.quarinix.android.bjsentities;

public class GOShoppingEditMenuEntitySuper extends ShoppingEditMenuEntitySuper {
}
