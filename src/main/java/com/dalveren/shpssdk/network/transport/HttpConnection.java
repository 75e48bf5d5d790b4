package com.dalveren.shpssdk.network.transport;

import com.dalveren.shpssdk.bundle.Bundle2;
import com.dalveren.shpssdk.bundle.HttpRequest;
import com.dalveren.shpssdk.net.util.HttpResponse;
import com.dalveren.shpssdk.network.HttpClientBuilder;
import com.dalveren.shpssdk.network.call.LoadCallback;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One HTTP exchange of the SDK. performRequest opens the URL (through the client's proxy when it
 * has one), lets the subclass set the connection up and write the request, then reads the reply.
 */
public abstract class HttpConnection {
    public enum HttpMethod {
        DEFAULT("GET"),
        POST("POST");

        public final String verb;

        HttpMethod(String verb) {
            this.verb = verb;
        }
    }

    public final HttpClientBuilder clientBuilder;
    public final HttpRequest request;
    public DataOutputStream output;
    public InputStream message;

    public HttpConnection(HttpClientBuilder clientBuilder, HttpRequest request) {
        this.clientBuilder = clientBuilder;
        this.request = request;
    }

    public abstract void open(URLConnection connection, String method) throws ProtocolException;

    public abstract void writeRequest() throws IOException;

    public abstract void execute() throws IOException;

    public abstract HttpResponse getResponse() throws IOException;

    public abstract void getResponseAsync(LoadCallback callback) throws IOException;

    public abstract void cancel();

    public abstract void finish();

    public abstract void reset();

    public abstract void close();

    public abstract void release();

    /**
     * The bundle's text values as one form-encoded string.
     */
    public String encodeBundle(Bundle2 bundle) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        if (bundle == null) return "";
        for (Map.Entry<Bundle2.Key, String> entry : bundle.getStringValues().entrySet()) {
            if (builder.length() > 0) builder.append('&');
            builder.append(URLEncoder.encode(entry.getKey().getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return builder.toString();
    }

    private void connect() throws IOException {
        URL url = new URL(request.getUrl());
        URLConnection connection = clientBuilder.getProxy() == null
                ? url.openConnection() : url.openConnection(clientBuilder.getProxy());
        HttpMethod method = request.getMethod() == null ? HttpMethod.DEFAULT : request.getMethod();
        open(connection, method.verb);
        if (method == HttpMethod.POST) {
            execute();
        } else {
            connection.connect();
        }
        message = connection.getInputStream();
    }

    /**
     * Runs the exchange and gives the reply; the caller reads and closes it.
     */
    public HttpResponse performRequest() throws IOException {
        connect();
        return getResponse();
    }

    /**
     * Runs the exchange and hands the reply, or the failure, to the callback when there is one.
     */
    public void performRequest(LoadCallback callback) {
        try {
            connect();
            if (callback != null) {
                getResponseAsync(callback);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
            close();
        } finally {
            finish();
        }
    }
}
