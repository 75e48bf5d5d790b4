/*
 * Drives one plain HTTP exchange over java.net.HttpURLConnection for HttpConnection. open casts
 * and configures the supplied connection, and execute (through writeRequest) sends a header built
 * from the request bundle and streams the body into the inherited output field. getResponse or
 * getResponseAsync then read the status, headers and content length into an HttpResponse. open
 * must run first, because every other method except cancel dereferences the connection field it
 * sets, and close releases the inherited output and message streams.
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
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class HttpUrlConnectionImpl extends HttpConnection {
    /**
     * Set only by open and null until then, which is why cancel checks it before disconnecting.
     */
    public HttpURLConnection connection;
    /**
     * Handed to the body's writeWithListener; it stays null when the two-argument constructor is
     * used.
     */
    public ProgressListener listener;

    public HttpUrlConnectionImpl(HttpClientBuilder clientBuilder, HttpRequest request) {
        super(clientBuilder, request);
    }

    public HttpUrlConnectionImpl(HttpClientBuilder clientBuilder, HttpRequest request, ProgressListener listener) {
        super(clientBuilder, request);
        this.listener = listener;
    }

    @Override
    public void writeRequest() throws IOException {
        // Output has to be enabled before getOutputStream is called, or the connection will not
        // supply a request stream.
        this.connection.setDoOutput(true);
        // Request properties must be set before getOutputStream connects, so this header, whose
        // value is the encoded request bundle, is added first.
        this.connection.setRequestProperty(StringDecoder.decode("341918011019035A230E0613","wvvuuwwww"), this.encodeBundle(this.request.getBundle()));
        this.output = new DataOutputStream(this.connection.getOutputStream());
        RequestBody2 body = this.request.getBodyType();
        // With no body the output stream is still opened, but nothing is written to it.
        if (body != null) {
            body.setOutput(this.output);
            body.writeWithListener(this.listener);
        }

    }

    @Override
    public void cancel() {
        if (this.connection != null) {
            this.connection.disconnect();
        }

    }

    @Override
    public void finish() {
    }

    @Override
    public void execute() throws IOException {
        // Sending is all execute does; reading the reply is left to getResponse or
        // getResponseAsync.
        this.writeRequest();
    }

    @Override
    public HttpResponse getResponse() throws IOException {
        Map<String, List<String>> headerFields = null;

        // A failure reading headers is only printed and the response gets null headers, while
        // getResponseCode below can still throw IOException to the caller.
        try {
            headerFields = this.connection.getHeaderFields();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return new HttpResponse(this.connection.getResponseCode(), this.message, headerFields, this.request.getBaseUrl(), this.connection.getContentLength());
    }

    @Override
    public void getResponseAsync(LoadCallback callback) throws IOException {
        Map<String, List<String>> headerFields = null;

        try {
            headerFields = this.connection.getHeaderFields();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The callback only ever receives onSuccess here; failures reach the caller as an
        // IOException thrown from this method, not through the callback.
        callback.onSuccess(new HttpResponse(this.connection.getResponseCode(), this.message, headerFields, this.request.getBaseUrl(), this.connection.getContentLength()));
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
    public void open(URLConnection urlConnection, String method) throws ProtocolException {
        this.connection = (HttpURLConnection)urlConnection;
        this.connection.setRequestMethod(method);
        this.connection.setUseCaches(true);
        this.connection.setConnectTimeout(this.request.getTimeout());
        this.connection.setReadTimeout(this.request.getTimeout());
        // Chunked streaming with 1024-byte chunks lets the body be sent without knowing its length
        // in advance and without the platform buffering it whole.
        this.connection.setChunkedStreamingMode(1024);
        // Header names and values are decoded at call time through StringDecoder; the second
        // header carries the request's base URL as its value.
        this.connection.setRequestProperty(StringDecoder.decode("3615161205025A3914191100161213","wvuwuvwuu"), StringDecoder.decode("0C1D583439","vuuwwwuvw"));
        this.connection.setRequestProperty(StringDecoder.decode("361E1607051303","uvwuvvwuw"), this.request.getBaseUrl());
        this.connection.setRequestProperty(StringDecoder.decode("341819181215011C1A19","wwwvwvuuu"), StringDecoder.decode("3C1013075836191C0112","wuvwuwuuw"));
    }
}
