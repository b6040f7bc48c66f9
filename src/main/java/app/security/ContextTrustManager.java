/*
 * A deprecated trust manager that hands an Android Context unchanged to BaseTrustManager and adds
 * nothing; the socket factories' Context constructors install it into their SSL contexts.
 */
package app.security;

import android.content.Context;

import tls.BaseTrustManager;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

@Deprecated
public class ContextTrustManager extends BaseTrustManager {

    @Deprecated
    public ContextTrustManager(Context c)
            throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException, IllegalAccessException {
        super(c);
    }
}
