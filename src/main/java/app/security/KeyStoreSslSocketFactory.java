/*
 * An Apache HttpClient socket factory whose constructors each give the key store to the Apache
 * superclass and then build their own sslContext with one chosen trust manager. That manager is
 * the platform default over the same key store, one built from a certificate stream, or one built
 * from a Context. The createSocket overrides take their sockets from sslContext, not from the
 * superclass, and pass each one through configureSocket to apply TlsHelper's protocol and cipher
 * settings. getInstance keeps one shared instance built by the Context constructor.
 */
package app.security;

import android.content.Context;

import tls.TlsHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;

@Deprecated
public class KeyStoreSslSocketFactory extends org.apache.http.conn.ssl.SSLSocketFactory {

    public static final X509HostnameVerifier browserCompatVerifier = new BrowserCompatHostnameVerifier();
    public static final X509HostnameVerifier strictVerifier = new StrictHostnameVerifier();

    /**
     * Every constructor sets this, and both createSocket overrides below draw their sockets from
     * it.
     */
    public SSLContext sslContext;
    /**
     * Only the (KeyStore, Context) constructor sets this; it stays null otherwise.
     */
    public Context c;

    /**
     * It is volatile, so a thread that sees it non-null at getInstance's first check also sees a
     * fully built factory.
     */
    public static volatile KeyStoreSslSocketFactory singleton = null;

    public KeyStoreSslSocketFactory(KeyStore keyStore)
            throws NoSuchAlgorithmException,
            KeyManagementException,
            KeyStoreException,
            UnrecoverableKeyException {

        // This constructor sets no Context; the key store is the trust store for both the
        // superclass and sslContext.
        super(keyStore);

        // Uses the platform's default trust algorithm over keyStore, unlike the other
        // constructors, which use TlsHelper's context with a BaseTrustManager subclass.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        // A plain "TLS" context rather than TlsHelper.createSslContext; only the socket
        // configuration below is shared with the other constructors.
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, tmf.getTrustManagers(), null);
    }

    @Deprecated
    public static KeyStoreSslSocketFactory getInstance(KeyStore keyStore, Context context)
            throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException, CertificateException, IOException, IllegalAccessException {

        // Double-checked locking on the class; only the first call's keyStore and context are
        // used, and later ones are ignored.
        if (singleton == null) {
            synchronized (KeyStoreSslSocketFactory.class) {
                if (singleton == null) {
                    // Builds with the Context constructor, so the shared factory trusts what
                    // ContextTrustManager accepts.
                    singleton = new KeyStoreSslSocketFactory(keyStore, context);
                }
            }
        }
        return singleton;
    }

    @Deprecated
    public KeyStoreSslSocketFactory(KeyStore keyStore, InputStream ins, String password)
            throws NoSuchAlgorithmException,
            KeyManagementException,
            KeyStoreException,
            UnrecoverableKeyException,
            CertificateException,
            IOException {

        // The superclass still receives keyStore, but sockets made by this class use the
        // certificate-stream trust manager in sslContext instead.
        super(keyStore);

        sslContext = TlsHelper.createSslContext();

        X509TrustManager[] trustManagers = new X509TrustManager[]{
                new CertificateTrustManager(ins, password)
        };
        // No key managers are passed, so no client certificate is offered; the default random
        // source is used.
        sslContext.init(null, trustManagers, null);
    }

    public KeyStoreSslSocketFactory(KeyStore keyStore, Context context)
            throws NoSuchAlgorithmException,
            KeyManagementException,
            KeyStoreException,
            UnrecoverableKeyException,
            CertificateException,
            IOException,
            IllegalAccessException {

        super(keyStore);

        this.c = context;

        sslContext = TlsHelper.createSslContext();

        // Sockets from this class take their trust decisions from the Context-based manager, not
        // from the keyStore given to the superclass.
        X509TrustManager[] trustManagers = new X509TrustManager[]{new ContextTrustManager(this.c)};
        sslContext.init(null, trustManagers, null);
    }

    @Override
    public Socket createSocket() throws IOException {
        // The socket is not yet connected; the caller connects it later, with protocols and suites
        // already applied.
        Socket sock = sslContext.getSocketFactory().createSocket();
        // configureSocket casts to SSLSocket, so this relies on the context's factory returning
        // SSLSockets.
        configureSocket(sock);
        return sock;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Wraps an existing connection in TLS; autoClose decides whether closing the TLS socket
        // also closes the one underneath.
        Socket sock = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        configureSocket(sock);
        return sock;
    }

    /**
     * Both casts throw ClassCastException if sock is not an SSLSocket; protocols are set before
     * cipher suites.
     */
    public final void configureSocket(Socket sock) {
        TlsHelper.configureProtocols((SSLSocket) sock);
        TlsHelper.configureCipherSuites((SSLSocket) sock);
    }
}
