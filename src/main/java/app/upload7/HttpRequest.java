/*
 * Holds the pieces of one HTTP request that UploadTask turns into an OkHttp request: URL, method,
 * headers, and either raw body bytes or a form body.
 */
package app.upload7;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;

public class HttpRequest {
    public String url;
    public String method;
    public Map<String, String> headers = new HashMap();
    public byte[] body;
    /**
     * UploadRequestBody overwrites this during upload with the bytes sent so far, then with the
     * full length. UploadTask uses it to roll back reported progress on retry.
     */
    public long bodyLength;

    public FormBody formBody;

    public HttpRequest() {
        new LinkedHashMap<>();
        formBody = null;
    }

    public FormBody getFormBody() {
        return formBody;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getMethod() {
        return method;
    }

    public long getBodyLength() {
        return bodyLength;
    }

    public byte[] getBody() {
        return body;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Replaces the map itself, so later edits to the caller's map are seen here.
     */
    public void setHeaders(Map<String, String> header) {
        this.headers = header;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setBodyLength(long length) {
        this.bodyLength = length;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
