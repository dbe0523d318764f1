// Stand-in for Google Play services' wallet Cart (the old Android Pay API, not served here): the
// priced cart a wallet request carries, built with its Builder.
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.List;

public final class Cart {
    String currencyCode;
    String totalPrice;
    final List<LineItem> lineItems = new ArrayList<>();

    private Cart() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final Cart cart = new Cart();

        public Builder setCurrencyCode(String currencyCode) {
            cart.currencyCode = currencyCode;
            return this;
        }

        public Builder setTotalPrice(String totalPrice) {
            cart.totalPrice = totalPrice;
            return this;
        }

        public Builder addLineItem(LineItem lineItem) {
            cart.lineItems.add(lineItem);
            return this;
        }

        public Cart build() {
            return cart;
        }
    }
}
