/*
 * Chooses a hostname check by the mode given at construction: 0 calls
 * BjsHTTPClient.acceptAnyHostname, 1 calls RetrofitClient.verifyHostname, and any other value,
 * such as 2 or -1, uses the platform's default hostname verifier.
 */
package com.quarinix.android.network;

import com.quarinix.android.mvvm.data.api.RetrofitClient;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class HostnameVerifierDispatcher implements HostnameVerifier {
    /**
     * Fixed for the life of the object, so every verify call on one instance takes the same
     * branch.
     */
    public final int mode;

    public HostnameVerifierDispatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        switch (this.mode) {
            case 0:
                return BjsHTTPClient.acceptAnyHostname(hostname, session);
            case 1:
                return RetrofitClient.verifyHostname(hostname, session);
            default:
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
