/*
 * Carries no data: getCarts returns nothing and setCarts leaves its list unused.
 */
package com.quarinix.android.bjsentities;

import java.util.List;

public class CartsEntity {
    public void getCarts() {
    }

    public void setCarts(List<GroupOrderCartDetails> carts) {
    }
}
