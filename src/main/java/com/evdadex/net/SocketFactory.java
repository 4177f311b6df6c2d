/*
 * Builds a TLS socket factory whose trust decisions come from the platform's default trust store
 * rather than a custom certificate list.
 */
package com.evdadex.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * TLS socket factory for the HTTP client, trusting the platform's default certificates.
 */
public class SocketFactory {

    public static SSLSocketFactory getsslsocket() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's installed certificate
            // authorities.
            factory.init((KeyStore) null);
            SSLContext context = SSLContext.getInstance("TLS");
            // No key managers means no client certificate is offered; a null SecureRandom uses the
            // default source.
            context.init(null, factory.getTrustManagers(), null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
