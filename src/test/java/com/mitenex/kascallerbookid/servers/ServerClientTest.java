/*
 * Tests ServerClient.postJson against a local JDK HttpServer, and the TLS socket factory against
 * sockets that can't connect. The server sends the method and body back, so one assertion shows
 * both that the request is a POST and that the JSON arrives unchanged. Failures in both classes
 * are expected to surface as IOException.
 */
package com.mitenex.kascallerbookid.servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.mitenex.kascallerbookid.tls.TlsSocketFactory;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

public class ServerClientTest {

    @Test
    public void postsTheBodyAndReturnsTheAnswer() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/lookup", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String answer = exchange.getRequestMethod() + " " + new String(body, StandardCharsets.UTF_8);
            // The length is the character count, which equals the byte count only because the
            // answer is ASCII.
            exchange.sendResponseHeaders(200, answer.length());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/lookup";
            assertEquals("POST {\"n\":1}", new ServerClient().postJson(url, "{\"n\":1}", true, null));
        } finally {
            // stop(0) shuts the server at once, and the finally block runs it even when the
            // assertion fails.
            server.stop(0);
        }
    }

    // A socket the TLS factory can't make raises the error, not a plain socket or null.
    @Test
    public void tlsSocketFailuresRaiseIOException() throws Exception {
        TlsSocketFactory factory = new TlsSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
        // A plain socket that was never connected can't be wrapped.
        assertThrows(IOException.class, () -> factory.createSocket(new Socket(), "127.0.0.1", 443, true));
        int closedPort;
        // Binding a socket to a free port and closing it leaves a port nothing listens on, so the
        // connect below is refused.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = free.getLocalPort();
        }
        assertThrows(IOException.class, () -> factory.createSocket("127.0.0.1", closedPort));
    }

    @Test(expected = IOException.class)
    public void aFailingAddressRaisesIOException() throws Exception {
        new ServerClient().postJson("", "{}", true, null);
    }
}
