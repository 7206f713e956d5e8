/*
 * Plays one of two roles, depending on how it was built. performRequest treats target as a
 * TransportBackend and sends one request as a gzip-compressed JSON POST, turning the outcome into
 * a Response of status code, optional redirect URL and next-request delay. accept treats target as
 * a callback and forwards each value to it, choosing the callback type by kind. performRequest
 * does not look at kind, so the target handed in must match the method that will be called.
 */
package app.wordlist;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import encoders.EncodingException;
import encoding.JsonEncoderConfig;
import encoding.JsonEncoderContext;
import functional.ThrowingConsumer;
import logging.LogUtil;
import logs.LogResponse;
import app.ui.listeners.SearchWordListCallback;
import transport.TransportBackend;

public final class HttpUploadConsumer implements ThrowingConsumer {
    public final int kind;
    public final Object target;

    public HttpUploadConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public TransportBackend.Response performRequest(TransportBackend.Request request) throws IOException {
        TransportBackend backend = (TransportBackend) target;
        URL url = request.url;
        if (Log.isLoggable(LogUtil.tag("CctTransportBackend"), 4)) {
            String.format("Making request to: %s", url);
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Connecting waits at most 30 seconds and reads wait as long as the backend's readTimeout;
        // redirects are not followed, so a 3xx status reaches the checks below.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        // The key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // The request body is written as gzip-compressed JSON
        try (OutputStream outputStream = connection.getOutputStream();
             OutputStream stream = new GZIPOutputStream(outputStream)) {
            // The flush must happen inside the try, before the gzip stream is closed and writes
            // its trailer, so that buffered text reaches the compressed body.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
            JsonEncoderConfig config = backend.dataEncoder.config;
            JsonEncoderContext context = new JsonEncoderContext(writer, config.objectEncoders, config.valueEncoders,
                    config.defaultEncoder, config.ignoreNullValues);
            context.encode(request.body);
            context.finish();
            context.jsonWriter.flush();
        } catch (ConnectException | UnknownHostException e) {
            LogUtil.tag("CctTransportBackend");
            return new TransportBackend.Response(500, null, 0L);
        } catch (EncodingException | IOException e) {
            LogUtil.tag("CctTransportBackend");
            return new TransportBackend.Response(400, null, 0L);
        }
        // Failures from here on, such as reading the status, are not caught and propagate as
        // IOException.
        int responseCode = connection.getResponseCode();
        if (Log.isLoggable(LogUtil.tag("CctTransportBackend"), 4)) {
            String.format("Status Code: %d", responseCode);
        }
        LogUtil.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        LogUtil.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
        // 301, 302 and 307 return the Location header as the Response's URL, with a zero delay.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String headerField = connection.getHeaderField("Location");
            return new TransportBackend.Response(responseCode, new URL(headerField), 0L);
        }
        if (responseCode != 200) {
            return new TransportBackend.Response(responseCode, null, 0L);
        }
        // Only a 200 reads the body, unzipping it only when the response's Content-Encoding is
        // gzip; the parsed nextRequestMillis becomes the Response's delay.
        try (InputStream inputStream = connection.getInputStream();
             InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream) : inputStream) {
            long nextRequestMillis = LogResponse.parse(new BufferedReader(new InputStreamReader(stream))).nextRequestMillis;
            return new TransportBackend.Response(responseCode, null, nextRequestMillis);
        }
    }

    // kind 0 forwards the value to a ResponseMsgCallback, any other kind to a SearchWordListCallback
    @Override
    public void accept(Object o) {
        switch (kind) {
            case 0:
                ((ResponseMsgCallback) target).invoke(o);
                return;
            default:
                ((SearchWordListCallback) target).invoke(o);
                return;
        }
    }
}
