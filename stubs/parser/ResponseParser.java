package parser;

import org.json.JSONException;
import org.json.JSONObject;

import http.ResponseData;

/** Stand-in (wscloud upload SDK, see uploadsdk.UploadClient): the answer's body as JSON. */
public final class ResponseParser {
    private ResponseParser() {
    }

    public static JSONObject toJson(ResponseData response) throws JSONException {
        return new JSONObject(response.getBody());
    }
}
