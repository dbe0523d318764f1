/*
 * Opens TLS sockets for the legacy Apache HTTP client and rejects any connection whose certificate
 * does not match the host name under strict rules. Only the layered createSocket builds a socket;
 * the plain createSocket and connectSocket return null.
 */
package app.ui;

import android.net.SSLCertificateSocketFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.apache.http.params.HttpParams;

public class StrictSslSocketFactory implements LayeredSocketFactory
{
    public static final StrictHostnameVerifier HOSTNAME_VERIFIER = new StrictHostnameVerifier();

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
    {
        // The given socket is not layered over: it is closed when autoClose is set, and a new TLS
        // connection goes straight to the host and port.
        if (autoClose)
        {
            socket.close();
        }
        // A handshake timeout of 0 means there is no timeout.
        final SSLCertificateSocketFactory socketFactory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0);
        SSLSocket ssl = (SSLSocket) socketFactory.createSocket(InetAddress.getByName(host), port);
        String[] enabledProtocols = ssl.getSupportedProtocols();
        ssl.setEnabledProtocols(enabledProtocols);
        // Sets the SNI host name. getSession then runs the handshake, and a name mismatch closes
        // the socket before the exception is thrown.
        socketFactory.setHostname(ssl, host);
        final SSLSession session = ssl.getSession();
        if (!HOSTNAME_VERIFIER.verify(host, session))
        {
            ssl.close();
            throw new SSLPeerUnverifiedException(("Cannot verify hostname: " + host));
        }
        return ssl;
    }

    @Override
    public final Socket createSocket()
    {
        return null;
    }

    @Override
    public final Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort, HttpParams params)
    {
        return null;
    }

    @Override
    public final boolean isSecure(Socket sock)
    {
        // Only a connected SSLSocket counts as secure.
        return (sock instanceof SSLSocket) ? sock.isConnected() : false;
    }
}
