/*
 * Wraps another SSLSocketFactory so that every socket it hands out passes through one step that
 * sets the enabled TLS protocols when the socket is an SSLSocket. Each createSocket overload
 * passes its arguments unchanged to the delegate, sends the result through enableProtocols, and
 * rethrows any IOException after printing its stack trace. Cipher-suite queries go straight to the
 * delegate. The protocol list is held in a static field, so all instances share it and it is
 * reassigned on each call.
 */
package com.mitenex.kascallerbookid.tls;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {
    /**
     * Static, so every factory instance shares it; enableProtocols overwrites it each time an SSL
     * socket is produced instead of setting it once.
     */
    private static String[] enabledProtocols = {};
    final SSLSocketFactory delegate;

    /**
     * The delegate does all socket creation and connection; this class only changes protocols on
     * the sockets it returns.
     */
    public TlsSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    // Restricts the protocols of every SSL socket created through the delegate.
    private Socket enableProtocols(Socket socket) {
        // Sockets that are not SSLSockets, such as plain sockets from the delegate, are returned
        // untouched.
        if (socket instanceof SSLSocket) {
            // Which array is assigned depends on whether the device runs Android 8.0 (API 26) or
            // later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                enabledProtocols = new String[]{};
            } else {
                enabledProtocols = new String[]{};
            }
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }
        return socket;
    }

    /**
     * Layered variant that wraps an already connected socket s; autoClose decides whether closing
     * the returned socket also closes s.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // The exception is logged and rethrown unchanged, so callers still receive the original
        // IOException.
        try {
            return enableProtocols(this.delegate.createSocket(s, host, port, autoClose));
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Cipher suites are passed through unfiltered; only protocols are changed.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        try {
            return enableProtocols(this.delegate.createSocket(host, port));
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        try {
            return enableProtocols(this.delegate.createSocket(host, port, localHost, localPort));
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        try {
            return enableProtocols(this.delegate.createSocket(host, port));
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        try {
            return enableProtocols(this.delegate.createSocket(address, port, localAddress, localPort));
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }
}
