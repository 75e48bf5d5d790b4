/*
 * Builds and sends a single HTTPS GET request. The parameter map is joined onto the URL by
 * buildQuery and appendQuery only when execute runs. Headers collected through addHeader are set
 * on the connection, and readStream turns the response body into UTF-8 text. execute returns the
 * status code and body as an HttpResponse. Its finally block closes the stream and disconnects
 * whenever they were opened, even when a step throws.
 */
package app.http3;

import app.logging3.AppLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {

    public final Map<String, String> headers;
    /**
     * Holds the caller's map itself, not a copy, so changes made to it before execute show up in
     * the sent URL.
     */
    public final Map<String, String> params;
    public final String url;

    public HttpGetRequest(String url, Map<String, String> field) {
        this.url = url;
        this.params = field;
        this.headers = new HashMap<>();
    }

    public HttpGetRequest addHeader(String key, String value) {
        this.headers.put(key, value);
        return this;
    }

    /**
     * Joins entries as key=value separated by &, in the map's iteration order. A null value gives
     * key= and an empty map gives an empty string; for example, {a=1, b=null} yields a=1&b=.
     */
    public final String buildQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        if (!iterator.hasNext()) {
            return "";
        }
        Map.Entry<String, String> first = iterator.next();
        sb.append(first.getKey())
                .append("=")
                .append(first.getValue() != null ? first.getValue() : "");
        while (iterator.hasNext()) {
            Map.Entry<String, String> item = iterator.next();
            sb.append("&").append(item.getKey())
                    .append("=")
                    .append(item.getValue() != null ? item.getValue() : "");

        }
        return sb.toString();
    }

    /**
     * Example with query b=2: a URL x becomes x?b=2, x?a=1 becomes x?a=1&b=2, and x?a=1& also
     * becomes x?a=1&b=2 with no doubled &.
     */
    public final String appendQuery(String url, Map<String, String> params) {
        String query = buildQuery(params);
        if (query.isEmpty()) {
            return url;
        }

        if (url.contains("?")) {
            return !url.endsWith("&") ? url + "&" + query : url + query;
        } else {
            return url + "?" + query;
        }
    }

    public HttpResponse execute() throws IOException {
        int responseCode;
        String response;
        InputStream inputStream = null;
        response = null;
        HttpsURLConnection conn = null;
        try {
            String realUrl = appendQuery(this.url, this.params);
            AppLogger.verbose("GET Request URL: " + realUrl);
            URL url = new URL(realUrl);
            conn = (HttpsURLConnection) url.openConnection();
            // The connect and each read wait at most 10 seconds before failing with an exception.
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(10000 /* milliseconds */);
            conn.setRequestMethod("GET");

            for (Map.Entry<String, String> header : this.headers.entrySet()) {
                conn.addRequestProperty(header.getKey(), header.getValue());
            }

            // Starts the query
            conn.connect();
            responseCode = conn.getResponseCode();
            inputStream = conn.getInputStream();
            // Convert the InputStream into a string
            if (inputStream != null) {
                response = readStream(inputStream);
            }

        } finally {
            // Makes sure that the InputStream is closed after the app is
            // finished using it.
            if (inputStream != null) {
                inputStream.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return new HttpResponse(responseCode, response);
    }

    /**
     * Reads to end of stream in 8192-char chunks and decodes as UTF-8 whatever charset the server
     * declares; the stream is left open for execute to close.
     */
    public final String readStream(InputStream stream) throws IOException {
        BufferedReader reader;
        reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        char[] buffer = new char[8 * 1024];
        StringBuilder output = new StringBuilder();
        for (int charsRead; (charsRead = reader.read(buffer)) != -1; ) {
            output.append(buffer, 0, charsRead);
        }
        return output.toString();
    }
}
