// Stand-in for Google Play services' WalletFragmentMode (the old Android Pay API, not served
// here): whether the wallet fragment shows the buy button or the chosen payment details.
package com.google.android.gms.wallet.fragment;

public final class WalletFragmentMode {
    public static final int BUY_BUTTON = 1;
    public static final int SELECTION_DETAILS = 2;

    private WalletFragmentMode() {
    }
}
