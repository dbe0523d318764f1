/*
 * Validates X.509 certificate chains by first refusing a null auth type and then handing the chain
 * to the platform's default trust manager. Both check methods build that default manager anew on
 * every call through the private helper, so no trust state is kept between checks, and every
 * failure surfaces as a CertificateException.
 */
package com.quarinix.android.utils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class IgnoreSSLTrustManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain,
                                   String authType) throws CertificateException {
        // A null auth type is rejected here, before the platform manager is consulted, so the
        // delegate never sees it.
        if (authType == null) {
            throw new CertificateException("Requires a non-null certificate key in SHA-1 format to match.");
        }
        defaultTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain,
                                   String authType) throws CertificateException {
        if (authType == null) {
            throw new CertificateException("Requires a non-null certificate key in SHA-1 format to match.");
        }
        defaultTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }

    // Platform trust manager backed by the system certificate store
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory load the system's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        // Reached when the factory yields no X509TrustManager, so callers get an exception rather
        // than a null delegate.
        throw new CertificateException("No default X509TrustManager available.");
    }
}
