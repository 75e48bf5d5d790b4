package http;

/** Stand-in (wscloud upload SDK, see uploadsdk.UploadClient): the server's answer. */
public class ResponseData {
    private final int statusCode;
    private final String statusDescription;
    private final String body;

    public ResponseData(int statusCode, String statusDescription, String body) {
        this.statusCode = statusCode;
        this.statusDescription = statusDescription;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public String getBody() {
        return body;
    }
}
