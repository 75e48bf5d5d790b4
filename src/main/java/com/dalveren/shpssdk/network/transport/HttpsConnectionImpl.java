/*
 * Drives one HTTPS exchange over javax.net.ssl.HttpsURLConnection for HttpConnection, in the same
 * call order as the plain HTTP variant. open casts the connection, installs the socket factory
 * supplied by the client builder, sets method, caching, timeouts and fixed headers, and can
 * install the platform's default host name verifier. execute writes a bundle-derived header and
 * the request body, and getResponse or getResponseAsync build an HttpResponse from status, headers
 * and content length. open must come before every other call except cancel, which tolerates a null
 * connection.
 */
package com.dalveren.shpssdk.network.transport;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.bundle.HttpRequest;
import com.dalveren.shpssdk.body.RequestBody2;
import com.dalveren.shpssdk.network.call.ProgressListener;
import com.dalveren.shpssdk.network.call.LoadCallback;
import com.dalveren.shpssdk.net.util.HttpResponse;
import com.dalveren.shpssdk.network.HttpClientBuilder;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ProtocolException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpsConnectionImpl extends HttpConnection {
    /**
     * Assigned only in open; cancel checks for null because it may run before open.
     */
    public HttpsURLConnection httpsConnection;
    /**
     * Forwarded to the body's writeWithListener and null when the two-argument constructor was
     * used.
     */
    public ProgressListener listener;

    public HttpsConnectionImpl(HttpClientBuilder clientBuilder, HttpRequest request) {
        super(clientBuilder, request);
    }

    public HttpsConnectionImpl(HttpClientBuilder clientBuilder, HttpRequest request, ProgressListener listener) {
        super(clientBuilder, request);
        this.listener = listener;
    }

    @Override
    public void writeRequest() throws IOException {
        this.httpsConnection.setDoOutput(true);
        // Must be set before getOutputStream, which connects and fixes the request headers; the
        // value encodes the request bundle.
        this.httpsConnection.setRequestProperty(StringDecoder.decode("34191B031218025B220E0610","wvuwwvvvv"), this.encodeBundle(this.request.getBundle()));
        // Unlike the plain HTTP variant, no streaming mode is set in open, so the platform buffers
        // the whole body before sending it.
        this.output = new DataOutputStream(this.httpsConnection.getOutputStream());
        RequestBody2 body = this.request.getBodyType();
        // A missing body leaves the opened stream empty.
        if (body != null) {
            body.setOutput(this.output);
            body.writeWithListener(this.listener);
        }

    }

    @Override
    public void cancel() {
        if (this.httpsConnection != null) {
            this.httpsConnection.disconnect();
        }

    }

    @Override
    public void finish() {
    }

    @Override
    public void execute() throws IOException {
        // Only the request is sent here; the response is read separately.
        this.writeRequest();
    }

    @Override
    public HttpResponse getResponse() throws IOException {
        Map<String, List<String>> headerFields = null;

        // Header read errors are printed rather than thrown, so the HttpResponse may carry null
        // headers, whereas getResponseCode can still throw.
        try {
            headerFields = this.httpsConnection.getHeaderFields();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return new HttpResponse(this.httpsConnection.getResponseCode(), this.message, headerFields, this.request.getBaseUrl(), this.httpsConnection.getContentLength());
    }

    @Override
    public void getResponseAsync(LoadCallback callback) throws IOException {
        Map<String, List<String>> headerFields = null;

        try {
            headerFields = this.httpsConnection.getHeaderFields();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // onSuccess is the only callback path; an IOException from getResponseCode propagates out
        // of this method instead.
        callback.onSuccess(new HttpResponse(this.httpsConnection.getResponseCode(), this.message, headerFields, this.request.getBaseUrl(), this.httpsConnection.getContentLength()));
    }

    @Override
    public void reset() {
    }

    @Override
    public void close() {
        util.file.FileUtils2.closeQuietly(this.output, this.message);
    }

    @Override
    public void release() {
    }

    @Override
    public void open(URLConnection connection, String method) throws ProtocolException {
        this.httpsConnection = (HttpsURLConnection)connection;
        // The client builder's socket factory decides trust and protocol handling for this
        // connection, and it has to be installed before the connection connects.
        this.httpsConnection.setSSLSocketFactory(clientBuilder.getSocketFactory());
        this.httpsConnection.setRequestMethod(method);
        this.httpsConnection.setUseCaches(true);
        this.httpsConnection.setConnectTimeout(this.request.getTimeout());
        this.httpsConnection.setReadTimeout(this.request.getTimeout());
        this.httpsConnection.setRequestProperty(StringDecoder.decode("3616141207025A3B14191202161013","wuwwwvwwu"), StringDecoder.decode("0D1F5B3439","wwvwwvvvu"));
        // The request's base URL is sent as this header's value; header names are decoded through
        // StringDecoder at call time.
        this.httpsConnection.setRequestProperty(StringDecoder.decode("341F1705061001","wwvwuuuvv"), this.request.getBaseUrl());
        this.httpsConnection.setRequestProperty(StringDecoder.decode("351A18191215021C1918","vuvwwvvuv"), StringDecoder.decode("3C1212065B361B1C0112","wwwvvwwuw"));
        // Host names are checked with the platform's default verifier when the request asks for it.
        if (this.request.isEnabled()) {
            // When the flag is off, whatever verifier the connection already holds stays in place.
            this.httpsConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        }

    }
}
