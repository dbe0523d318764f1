// Stand-in for Google Play services' wallet MaskedWalletRequest (the old Android Pay API, not
// served here): what the merchant asks the wallet for before the payment method is chosen.
package com.google.android.gms.wallet;

public final class MaskedWalletRequest {
    String merchantName;
    boolean phoneNumberRequired;
    String currencyCode;
    Cart cart;
    String estimatedTotalPrice;

    private MaskedWalletRequest() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final MaskedWalletRequest request = new MaskedWalletRequest();

        public Builder setMerchantName(String merchantName) {
            request.merchantName = merchantName;
            return this;
        }

        public Builder setPhoneNumberRequired(boolean phoneNumberRequired) {
            request.phoneNumberRequired = phoneNumberRequired;
            return this;
        }

        public Builder setCurrencyCode(String currencyCode) {
            request.currencyCode = currencyCode;
            return this;
        }

        public Builder setCart(Cart cart) {
            request.cart = cart;
            return this;
        }

        public Builder setEstimatedTotalPrice(String estimatedTotalPrice) {
            request.estimatedTotalPrice = estimatedTotalPrice;
            return this;
        }

        public MaskedWalletRequest build() {
            return request;
        }
    }
}
