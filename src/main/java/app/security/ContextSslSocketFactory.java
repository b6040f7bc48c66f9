/*
 * SSL socket factory whose sockets come from an SSLContext created by TlsHelper. That context is
 * initialised with a single custom trust manager, built either from an Android context or from a
 * certificate stream and password. Every socket-creating overload ends in one of two calls to the
 * context's own factory. Each resulting SSLSocket then has its protocols and cipher suites set by
 * TlsHelper before it is returned, and getInstance keeps one shared instance built from the first
 * context passed in.
 */
package app.security;

import android.content.Context;

import tls.TlsHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;

@Deprecated
public class ContextSslSocketFactory extends SSLSocketFactory {
    public static final X509HostnameVerifier browserCompatVerifier = new BrowserCompatHostnameVerifier();
    public static final X509HostnameVerifier strictVerifier = new StrictHostnameVerifier();

    public SSLContext sslContext = null;
    public Context c;

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile ContextSslSocketFactory singleton = null;

    public ContextSslSocketFactory(Context context)
            throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException, KeyManagementException, IllegalAccessException {
        this.c = context;

        sslContext = TlsHelper.createSslContext();

        X509TrustManager[] trustManagers = new X509TrustManager[]{new ContextTrustManager(this.c)};
        // Null key managers mean no client certificate is offered, and the null random source lets
        // the provider choose its default.
        sslContext.init(null, trustManagers, null);
    }

    @Deprecated
    public static ContextSslSocketFactory getInstance(Context c) throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException, IllegalAccessException, KeyManagementException {
        // The first check skips locking once the instance exists, and the second stops two threads
        // that both saw null from each building one; later calls return the same instance and
        // ignore their context argument.
        if (singleton == null) {
            synchronized (ContextSslSocketFactory.class) {
                if (singleton == null) {
                    singleton = new ContextSslSocketFactory(c);
                }
            }
        }
        return singleton;
    }

    @Deprecated
    public ContextSslSocketFactory(InputStream ins, String password)
            throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException, KeyManagementException {
        sslContext = TlsHelper.createSslContext();

        // Trust comes from the certificate stream and password instead of a context, and c stays
        // null for instances built this way.
        X509TrustManager[] trustManagers = new X509TrustManager[]{new CertificateTrustManager(ins, password)};
        sslContext.init(null, trustManagers, null);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        Socket socket = sslContext.getSocketFactory().createSocket(host, port);
        // Only SSL sockets get the TlsHelper configuration; any other socket type is returned as
        // it is.
        if (socket instanceof SSLSocket) {
            configureSocket(socket);
        }
        return socket;
    }

    /**
     * Callers must pass an SSLSocket, since anything else fails the casts with a
     * ClassCastException.
     */
    public final void configureSocket(Socket sock) {
        TlsHelper.configureProtocols((SSLSocket) sock);
        TlsHelper.configureCipherSuites((SSLSocket) sock);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Returns an empty array; the suites actually enabled are set on each socket in
        // configureSocket.
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        // The address is turned into its literal IP string and routed through the host-and-port
        // overload.
        return this.createSocket(address.getHostAddress(), port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress clientAddress, int clientPort) throws IOException, UnknownHostException {
        // the local address and port are ignored
        return this.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress clientAddress, int clientPort) throws IOException {
        // As in the overload above, the client address and port are dropped.
        return this.createSocket(address.getHostAddress(), port);

    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket, and autoClose decides whether closing the
        // SSL socket also closes the underlying one.
        socket = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        if (socket instanceof SSLSocket) {
            configureSocket(socket);
        }
        return socket;
    }

}
