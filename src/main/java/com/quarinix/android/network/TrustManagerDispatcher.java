/*
 * Implements X509TrustManager by passing every check to the platform's default X509 trust manager,
 * which is looked up again on each call. The mode chosen at construction adds at most one rule:
 * mode 0 rejects a null authType before delegating, while 1, 2 and any other value delegate
 * directly. If no platform X509 manager is found, the checks throw CertificateException and
 * getAcceptedIssuers returns an empty array.
 */
package com.quarinix.android.network;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustManagerDispatcher implements X509TrustManager {
    public final int mode;

    public TrustManagerDispatcher(int mode) {
        this.mode = mode;
    }

    /**
     * Uses the first X509TrustManager among the default factory's managers, built from the system
     * roots because of the null KeyStore.
     */
    private static X509TrustManager platformTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    /**
     * Wraps lookup failures as CertificateException, the only checked type the check methods may
     * throw.
     */
    private static X509TrustManager requirePlatformTrustManager() throws CertificateException {
        try {
            return platformTrustManager();
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        switch (this.mode) {
            case 0:
                // In mode 0 a null authType fails before the platform manager is ever looked up.
                if (authType == null) {
                    throw new CertificateException("Requires a non-null certificate key in SHA-1 format to match.");
                }
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                break;
        }
        // Every mode reaches this line unless mode 0 has already thrown, so a chain is accepted
        // only if the platform manager accepts it.
        requirePlatformTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        switch (this.mode) {
            case 0:
                if (authType == null) {
                    throw new CertificateException("Requires a non-null certificate key in SHA-1 format to match.");
                }
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                break;
        }
        requirePlatformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (GeneralSecurityException e) {
            // A failed lookup gives an empty issuer list instead of an exception, since this
            // method cannot throw a checked exception.
            return new X509Certificate[0];
        }
    }
}
