/*
 * Opens one connection per call and sends the body as UTF-8 JSON in a POST. It reads the whole
 * response into memory and returns it as a UTF-8 string. The connection is disconnected whether
 * the call returns or throws.
 */
package com.mitenex.kascallerbookid.servers;

import android.content.Context;

import com.mitenex.kascallerbookid.tls.TlsSocketFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

/**
 * Posts JSON requests to the lookup service.
 */
public class ServerClient {

    // Posts the JSON body and returns the response text; a failed request throws.
    public String postJson(String url, String body, boolean json, Context context) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Only HTTPS connections get the TlsSocketFactory, built around the default factory. Plain
        // HTTP URLs go out unchanged.
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(
                    new TlsSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory()));
        }
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // For an HTTP error status, getInputStream throws IOException, so callers never get an
            // error body as a result.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream response = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    response.write(buffer, 0, n);
                }
                // Decoding happens once, after every chunk is collected, so a multi-byte character
                // split across two reads still comes out whole.
                return response.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
