/*
 * A deprecated trust manager that passes a certificate stream and its password unchanged to
 * BaseTrustManager and adds no behaviour of its own; the socket factories install it into their
 * SSL contexts.
 */
package app.security;

import tls.BaseTrustManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

@Deprecated
public class CertificateTrustManager extends BaseTrustManager {
    @Deprecated
    public CertificateTrustManager(InputStream is, String certificatePassword)
            throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException {

        super(is, certificatePassword);
    }
}
