/*
 * Implements the gateway envelope in both directions. processRequest builds the common params
 * through CommonParams and hands them with the raw body bytes to writeJsonBody, which writes them
 * under "meta" and the original body under "data". processResponse reads code, msg and data from
 * the returned JSON and rewrites the HttpResponse's error code, reason, server name and body in
 * place. Response-side failures are caught and turned into an error state, while request-side IO
 * errors propagate to the caller.
 */
package gateway;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ixbevo.network.gateway.util.GsonUtils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Map;

import config.AppInfo;
import net.jalvovia.ContentBody;
import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResponse;
import http.RequestBody;
import okio.Buffer;

import org.json.JSONObject;

import aldebex.util.GatewayLog;
import aldebex.util.JsonFormatter;
import aldebex.util.StringUtils;
import com.google.gson.stream.JsonWriter;

public class GatewayV2BodyProcessor implements BodyProcessor {

  public final Gson gson = GsonUtils.getGson2();

  /**
   * Non-success HTTP responses are left untouched. For success, code becomes the error code and
   * msg the reason; code 0 replaces the body with a new ContentBody holding the data text, and any
   * nonzero code clears the body.
   */
  @Override
  public void processResponse(@NonNull HttpResponse response, @NonNull ContentBody contentBody) {
    if (!response.isHttpSuccess()) {
      return;
    }

    try {
      String responseBodyText = contentBody.getText();

      // An empty body keeps any error code already on the response and otherwise sets -3, with a
      // null body so callers see no content.
      if (StringUtils.isEmpty(responseBodyText)) {
        response.setReason("the string content of response body is empty");
        response.setResponseBody(null);

        if (response.hasError()) {
          response.setErrorCode(response.getErrorCode());
        } else {
          response.setErrorCode(-3);
        }

        return;
      }

      // Logged before parsing, so bodies that then fail to parse still appear in the debug log.
      logServerResponse(responseBodyText);
      JSONObject jsonObject = new JSONObject(responseBodyText);
      // optInt returns 0 when code is missing or not convertible to a number, so a body without
      // code is treated as success.
      int gatewayErrorCode = jsonObject.optInt("code", 0);
      String gatewayReason = jsonObject.optString("msg");
      JSONObject dataObj = jsonObject.optJSONObject("data");
      // optString gives the data value as text: a nested object becomes its JSON text, and missing
      // data gives an empty string.
      String dataStr = jsonObject.optString("data");

      response.setErrorCode(gatewayErrorCode);
      response.setReason(gatewayReason);
      // On a gateway error the data text is stored as the server name; on success the server name
      // is cleared.
      response.setServerName(gatewayErrorCode == 0 ? "" : dataStr);

      ContentBody responseBody = null;

      if (gatewayErrorCode == 0) {
        responseBody = new ContentBody(null, contentBody.getMediaType(), contentBody.getCharset());
        // Only object-valued data is kept. Example: {"code":0,"data":{"a":1}} caches {"a":1},
        // while {"code":0,"data":[1]} caches an empty string because dataObj is null.
        responseBody.setCachedText(dataObj == null ? "" : dataStr);
      }

      response.setResponseBody(responseBody);
    } catch (Exception t) {
      // Any parse failure, such as a body that is not a JSON object, is logged and handled like
      // the empty case, with the exception message as the reason.
      GatewayLog.errorThrowable("GatewayV2BodyProcessor", t);
      response.setReason(t.getMessage());
      response.setResponseBody(null);

      if (response.hasError()) {
        response.setErrorCode(response.getErrorCode());
      } else {
        response.setErrorCode(-3);
      }
    }
  }

  /**
   * The AppInfo for the common params comes from the request's callback. A null body or empty
   * media type leaves the request body as it is; otherwise the body is replaced by the envelope,
   * and the streaming flag selects Base64 for data.
   */
  @Override
  public void processRequest(@NonNull HttpRequest httpRequest, @NonNull RequestBody requestBody) throws IOException {
    AppInfo appInfo = httpRequest.getCallback();
    byte[] body = requestBody.getContent();
    String mediaType = requestBody.getMediaType();

    if (body == null || StringUtils.isEmpty(mediaType)) {
      return;
    }

    httpRequest.setBody(writeJsonBody(CommonParams.buildCommonParams(appInfo), body, requestBody.isStreaming()));
  }

  /**
   * Formats the body through JsonFormatter into a builder and logs it at debug level under
   * server_rsp_body with a trailing newline.
   */
  public final void logServerResponse(@NonNull String body) {
    StringBuilder bodyBuilder = new StringBuilder();
    JsonFormatter.formatJson(bodyBuilder, body);
    GatewayLog.debug("server_rsp_body", bodyBuilder.append("\n").toString());
  }

  /**
   * Streams the envelope into an in-memory okio Buffer through a UTF-8 writer. The returned body
   * is typed as JSON and built with the two-argument constructor, so the streaming flag passed in
   * is not carried onto it.
   */
  public final RequestBody writeJsonBody(@NonNull Map<String, Object> meta, @NonNull byte[] body, boolean isBase64) throws IOException {
    Buffer buffer = new Buffer();
    OutputStreamWriter out = new OutputStreamWriter(buffer.outputStream(), Charsets2.UTF8);
    JsonWriter jsonWriter = null;
    try {
      jsonWriter = gson.newJsonWriter(out);
      jsonWriter.e();
      jsonWriter.o("meta");
      jsonWriter.e();

      if (!meta.isEmpty()) {
        for (Map.Entry<String, Object> entry : meta.entrySet()) {
          String key = entry.getKey();
          Object value = entry.getValue();

          // Entries with an empty key or a null value are skipped.
          if (StringUtils.isEmpty(key) || value == null) {
            continue;
          }

          // Numbers and Booleans take their own branches to keep their JSON type; every other
          // value is written as its String.valueOf text.
          if (value instanceof Number) {
            jsonWriter.o(key).J((Number) value);
          } else if (value instanceof Boolean) {
            jsonWriter.o(key).I((Boolean) value);
          } else {
            jsonWriter.o(key).K(String.valueOf(value));
          }
        }
      }

      jsonWriter.i();
      jsonWriter.o("data");

      // With isBase64 the bytes are Base64 encoded with NO_WRAP, so the text has no line breaks;
      // otherwise non-empty bytes are decoded as UTF-8, and an empty body takes the third branch.
      if (isBase64) {
        jsonWriter.K(new String(Base64.encode(body, Base64.NO_WRAP), "utf-8"));
      } else if (body.length > 0) {
        jsonWriter.n(new String(body, "utf-8"));
      } else {
        jsonWriter.e();
        jsonWriter.i();
      }

      jsonWriter.i();
    } finally {
      // Closing the JsonWriter also closes the OutputStreamWriter, which flushes pending
      // characters into the buffer; reading the buffer before this would return incomplete bytes.
      if (jsonWriter != null) {
        jsonWriter.close();
      }
    }

    return new RequestBody(buffer.readByteArray(), "application/json; charset=UTF-8");
  }

}
