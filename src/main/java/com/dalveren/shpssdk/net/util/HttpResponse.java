/*
 * Holds an HTTP status, headers, charset, declared length and the unread body stream. readBody
 * drains the stream once, decodes it with the charset and caches the text. readBody always closes
 * the stream, so a caller who wants the raw bytes from getStream must read them before calling it.
 */
package com.dalveren.shpssdk.net.util;


import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class HttpResponse {
    /**
     * Stays null until readBody has decoded the stream successfully.
     */
    public String body;
    public final int statusCode;
    public final InputStream stream;
    public final Map<String, List<String>> headers;
    public final String charset;
    public final int contentLength;

    public HttpResponse(int statusCode, InputStream stream, Map<String, List<String>> headers, String charset, int contentLength) {
        this.statusCode = statusCode;
        this.stream = stream;
        this.headers = headers;
        this.charset = charset;
        this.contentLength = contentLength;
    }

    public InputStream getStream() {
        return this.stream;
    }

    public int getContentLength() {
        return this.contentLength;
    }

    public Map<String, List<String>> getHeaders() {
        return this.headers;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public String readBody() {
        if (this.body == null) {
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                while (true) {
                    // Reads one byte at a time until end of stream (-1).
                    int read = this.stream.read();
                    if (read != -1) {
                        buffer.write(read);
                    } else {
                        // An unknown charset name throws here. The catch below handles it, and
                        // body stays null.
                        this.body = buffer.toString(this.charset);
                        return this.body;
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                // Runs on both success and failure, so the stream is closed after any readBody
                // call that found body null.
                close();
            }
        }
        return this.body;
    }

    public void close() {
        util.file.FileUtils2.closeQuietly(this.stream);
    }
}
