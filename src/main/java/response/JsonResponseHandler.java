/*
 * Parses the stored ResponseData into a JSONObject and passes it, with the status code, to
 * onSuccess. A parse failure goes to onError as a RequestError with code 0 and the exception
 * message. handleResponse is final, so subclasses only supply onSuccess.
 */
package response;

import org.json.JSONException;
import org.json.JSONObject;

import errors.RequestError;
import parser.ResponseParser;

public abstract class JsonResponseHandler extends ResponseHandler {

    @Override
    public final void handleResponse(int statusCode, String statusDescription) {
        try {
            JSONObject jsonObject = ResponseParser.toJson(response);
            onSuccess(statusCode, jsonObject);
        } catch (JSONException e) {
            onError(new RequestError(0, e.getMessage()));
        }
    }

    public abstract void onSuccess(int statusCode, JSONObject response);
}
