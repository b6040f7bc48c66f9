/*
 * Supplies the https socket factory that HttpApiClient registers for port 443. A lazily created
 * singleton builds a TLS SSLContext whose only trust manager is TrustAllManager, which looks up
 * the platform's default X509 trust manager on each call and delegates every chain check to it.
 * Sockets layered over an existing connection are then checked with the browser-compatible
 * hostname verifier.
 */
package app.http;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

public class TrustAllSocketFactory extends SSLSocketFactory {
    /**
     * Built in the constructor from the TLS context; both createSocket overrides use it instead of
     * the superclass's own factory.
     */
    public javax.net.ssl.SSLSocketFactory sslSocketFactory;
    /**
     * Stays null until a construction in getInstance succeeds.
     */
    public static TrustAllSocketFactory instance;

    public TrustAllSocketFactory() throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException {
        // The superclass is given a null truststore, but the sockets this class hands out come
        // from sslSocketFactory.
        super((KeyStore) null);

        TrustManager[] tm = new TrustManager[] { new TrustAllManager() };
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // No key managers means no client certificate is offered; a null SecureRandom lets the
        // provider choose its default.
        sslContext.init(null, tm, null);
        this.sslSocketFactory = sslContext.getSocketFactory();
        this.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
    }

    /**
     * If construction throws, the trace is printed and null is returned; instance stays null, so
     * the next call tries again.
     */
    public static SocketFactory getInstance() {
        if (instance == null) {
            try {
                instance = new TrustAllSocketFactory();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public javax.net.ssl.SSLSocketFactory getSslSocketFactory() {
        return this.sslSocketFactory;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        // Wraps an already-connected plain socket in TLS. The verifier then checks that host
        // matches the certificate and throws an SSLException on a mismatch, which reaches
        // HttpClient's execute.
        Socket sslSocket = this.sslSocketFactory.createSocket(socket, host, port, autoClose);
        getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
        return sslSocket;
    }

    /**
     * Uses reflection to overwrite the private hostName field of the socket's InetAddress. Any
     * failure, such as a runtime that lacks the field, is swallowed, and the call does nothing.
     */
    public final void setHostName(Socket socket, String hostName) {
        try {
            Field hostNameField = InetAddress.class.getDeclaredField("hostName");
            hostNameField.setAccessible(true);
            hostNameField.set(socket.getInetAddress(), hostName);
        } catch (Exception e) {
        }

    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected TLS socket that the connection code connects afterwards.
        return this.sslSocketFactory.createSocket();
    }

    public class TrustAllManager implements X509TrustManager {

        /**
         * Creates a fresh factory on every call; initializing it with a null KeyStore loads the
         * system default trust store, and the first X509 manager found is returned. Lookup errors
         * are wrapped so callers see only CertificateException.
         */
        private X509TrustManager platformManager() throws CertificateException {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                for (TrustManager t : tmf.getTrustManagers()) {
                    if (t instanceof X509TrustManager) {
                        return (X509TrustManager) t;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            throw new CertificateException("No X509TrustManager available");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            platformManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // A chain the platform rejects throws CertificateException here, which aborts the TLS
            // handshake.
            platformManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // This interface method cannot throw a CertificateException, so a failed lookup
            // returns an empty issuer list instead.
            try {
                return platformManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[0];
            }
        }

    }
}
