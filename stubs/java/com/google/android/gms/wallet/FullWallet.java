// Stand-in for Google Play services' wallet FullWallet (the old Android Pay API, not served
// here): the paying card (a ProxyCard) of a transaction. Only the wallet service makes one; with
// no such service here, none is ever handed to the app.
package com.google.android.gms.wallet;

public final class FullWallet {
    private final String googleTransactionId;
    private final ProxyCard proxyCard;

    FullWallet(String googleTransactionId, ProxyCard proxyCard) {
        this.googleTransactionId = googleTransactionId;
        this.proxyCard = proxyCard;
    }

    public String getGoogleTransactionId() {
        return googleTransactionId;
    }

    public ProxyCard getProxyCard() {
        return proxyCard;
    }
}
