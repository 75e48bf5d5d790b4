/*
 * Immutable pair of an HTTP status code and body text, exposed as public fields and getters.
 */
package app.http3;

public class HttpResponse {

    public final String body;
    public final int code;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }
}
