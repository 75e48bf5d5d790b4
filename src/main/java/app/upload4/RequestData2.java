/*
 * Mutable holder for one request: payload bytes, key, url, headers, an optional form body, and a
 * length that UploadRequestBody rewrites while streaming, first to the bytes sent so far and
 * finally to the full size.
 */
package app.upload4;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;

public class RequestData2 {
    public byte[] data;
    public String key;
    public long length;
    public String url;
    /**
     * Starts as an empty HashMap, so getHeaders() returns a usable map unless setHeaders is passed
     * null. setHeaders stores the caller's own map, so later edits to that map show up here.
     */
    public Map<String, String> headers = new HashMap<>();
    /**
     * Has no setter, so it is set only by writing the public field; otherwise it stays null.
     */
    public FormBody formBody = null;

    public RequestData2() {
        new LinkedHashMap<>();
    }

    public FormBody getFormBody() {
        return this.formBody;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public String getKey() {
        return this.key;
    }

    public long getLength() {
        return this.length;
    }

    public byte[] getData() {
        return this.data;
    }

    public String getUrl() {
        return this.url;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
