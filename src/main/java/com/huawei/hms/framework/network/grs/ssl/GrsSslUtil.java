/*
 * Supplies TLS settings for GRS connections. A single shared hostname verifier is handed out
 * unchanged, while each factory call builds a new socket factory that trusts the certificates in a
 * keystore read from the app's assets. Loading failures surface as errors instead of checked
 * exceptions.
 */
package com.huawei.hms.framework.network.grs.ssl;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import tls.BaseTrustManager;
import tls.TlsSocketFactory;

import verifier.SafeHostnameVerifier;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * Ssl Util
 */
public class GrsSslUtil {
    private static final HostnameVerifier hostnameVerifier = new SafeHostnameVerifier();

    /**
     * get Hostname Verifier
     * 
     * @return HostnameVerifier
     */
    public static HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    /**
     * create Ssl Socket Factory method
     * 
     * @param context Context
     * @return SSLSocketFactory
     */
    public static SSLSocketFactory createSslSocketFactory(Context context) {
        try {
            //get the certificate
            String name = GrsApp.getInstance().getBrand("/") + "grs_sp.bks";
            // The asset path is whatever GrsApp returns for getBrand("/") with grs_sp.bks
            // appended.
            InputStream certificatesInputStream = context.getAssets().open(name);
            // read the certificate
            BaseTrustManager baseTrustManager = new BaseTrustManager(certificatesInputStream, "");
            return new TlsSocketFactory(baseTrustManager);
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // Missing assets or TLS setup failures are wrapped in AssertionError, so callers never
            // receive null.
            throw new AssertionError(e);
        }
    }
}
