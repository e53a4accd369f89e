/*
 * getSslSocketFactory puts the key managers and trust managers built below into one TLS SSLContext
 * and returns its socket factory. Any checked or runtime failure comes back wrapped in an
 * IllegalStateException.
 */
package com.sobot.chat.core.http.ssl;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * TLS with the given trusted certificates (X.509; none: the system's) and, for two-way TLS, the
 * client key from a BKS key store.
 */
public final class SslUtils {

    private SslUtils() {
    }

    public static SSLSocketFactory getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null SecureRandom makes the context use the default source.
            sslContext.init(keyManagers(bksFile, password), trustManagers(certificates), null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static TrustManager[] trustManagers(InputStream[] certificates) throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        if (certificates == null || certificates.length == 0) {
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        }
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null) creates an empty store, so only the given certificates are trusted; they are
        // stored under aliases 0, 1, 2 in array order.
        keyStore.load(null);
        int index = 0;
        for (InputStream certificate : certificates) {
            keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(certificate));
            // Each certificate stream is closed after it is read; the key store stream is left for
            // the caller to close.
            certificate.close();
        }
        factory.init(keyStore);
        return factory.getTrustManagers();
    }

    private static KeyManager[] keyManagers(InputStream bksFile, String password) throws Exception {
        if (bksFile == null || password == null) {
            // Without both a stream and a password there are no key managers, so no client
            // certificate is offered.
            return null;
        }
        KeyStore keyStore = KeyStore.getInstance("BKS");
        keyStore.load(bksFile, password.toCharArray());
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The one password opens both the store and its keys, so they must share it. BKS is the
        // Bouncy Castle store type that Android provides.
        factory.init(keyStore, password.toCharArray());
        return factory.getKeyManagers();
    }
}
