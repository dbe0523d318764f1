// Stand-in for Google Play services' wallet LineItem (the old Android Pay API, not served here):
// one priced line of a Cart; Role tells a regular line from the tax line.
package com.google.android.gms.wallet;

public final class LineItem {
    String currencyCode;
    String description;
    String quantity;
    String totalPrice;
    int role = Role.REGULAR;

    private LineItem() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public interface Role {
        int REGULAR = 0;
        int TAX = 1;
    }

    public static final class Builder {
        private final LineItem item = new LineItem();

        public Builder setCurrencyCode(String currencyCode) {
            item.currencyCode = currencyCode;
            return this;
        }

        public Builder setDescription(String description) {
            item.description = description;
            return this;
        }

        public Builder setQuantity(String quantity) {
            item.quantity = quantity;
            return this;
        }

        public Builder setTotalPrice(String totalPrice) {
            item.totalPrice = totalPrice;
            return this;
        }

        public Builder setRole(int role) {
            item.role = role;
            return this;
        }

        public LineItem build() {
            return item;
        }
    }
}
