/*
 * Holds an ItemCustomizeSheet.AddToCartTask together with an ItemCustomizeSheet, both set once in
 * the constructor and exposed as final fields.
 */
package com.quarinix.android.bjsrestaurant;

public final class MenuPairHolder {

    public final ItemCustomizeSheet.AddToCartTask innerKey;

    public final ItemCustomizeSheet outerHolder;

    public MenuPairHolder(ItemCustomizeSheet.AddToCartTask innerKey, ItemCustomizeSheet outerHolder) {
        this.innerKey = innerKey;
        this.outerHolder = outerHolder;
    }
}
