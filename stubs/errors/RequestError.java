package errors;

/** Stand-in (wscloud upload SDK, see uploadsdk.UploadClient): a failed request, its code and text. */
public class RequestError {
    private final int code;
    private final String message;

    public RequestError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
