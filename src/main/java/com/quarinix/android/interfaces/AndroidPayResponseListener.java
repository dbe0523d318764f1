/*
 * Callbacks for Google Play services wallet results: a masked wallet, a full wallet, an integer
 * error code, and notices that the API client disconnected or reconnected.
 */
package com.quarinix.android.interfaces;

import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.MaskedWallet;

public interface AndroidPayResponseListener {
    void onGettingMaskedWalletResponse(MaskedWallet maskedWallet);

    void onGettingFullWalletResponse(FullWallet fullWallet);

    void onGettingErrorResponse(int errorCode);

    void onDisconnectingGoogleApiClient();
    
    void onReconnectingGoogleApiClient();
}
