// Stand-in for Google Play services' wallet ProxyCard (the old Android Pay API, not served here):
// the card number, CVN and expiry a FullWallet pays with.
package com.google.android.gms.wallet;

public final class ProxyCard {
    private final String pan;
    private final String cvn;
    private final int expirationMonth;
    private final int expirationYear;

    ProxyCard(String pan, String cvn, int expirationMonth, int expirationYear) {
        this.pan = pan;
        this.cvn = cvn;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
    }

    public String getPan() {
        return pan;
    }

    public String getCvn() {
        return cvn;
    }

    public int getExpirationMonth() {
        return expirationMonth;
    }

    public int getExpirationYear() {
        return expirationYear;
    }
}
