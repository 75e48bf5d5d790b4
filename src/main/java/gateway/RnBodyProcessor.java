/*
 * Puts the common params into JSON request bodies and leaves responses untouched. processRequest
 * parses the body with Gson. When the payload has a meta object, the common params are written
 * into it and the whole payload is reserialized. Otherwise the raw bytes are wrapped in a new meta
 * and data envelope by writeJsonBody. Any failure is logged and the request keeps its original
 * body.
 */
package gateway;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ixbevo.network.gateway.util.GsonUtils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Map;
import java.util.Set;

import config.AppInfo;
import net.jalvovia.ContentBody;
import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResponse;
import http.RequestBody;
import com.google.gson.JsonObject;
import okio.Buffer;
import aldebex.util.GatewayLog;
import aldebex.util.StringUtils;
import com.google.gson.stream.JsonWriter;

/**
 * Adds the common params to the "meta" object of a request body.
 */
public class RnBodyProcessor implements BodyProcessor {

  public final Gson gson = GsonUtils.getGson2();

  @Override
  public void processRequest(@NonNull HttpRequest request,
                             @NonNull RequestBody requestBody) throws IOException {
    // The AppInfo for the common params comes from the request's callback.
    final AppInfo appInfo = request.getCallback();
    byte[] body = requestBody.getContent();
    // A null body leaves the request unchanged.
    if (body == null) {
      return;
    }
    byte[] newBody = null;
    try {
      // Decoded with the platform default charset, which on Android is UTF-8; an empty body makes
      // fromJson return null, so the next call throws and lands in the catch.
      String bodyText = new String(body);
      JsonObject payLoadJson = gson.fromJson(bodyText, JsonObject.class);
      JsonObject meta = payLoadJson.v("meta");
      Map<String, Object> commonParams = CommonParams.buildCommonParams(appInfo);
      RequestBody newBodyReq;
      // With meta present, only non-null common params that pass the y check are written, each
      // through the Number, Boolean or string branch matching its type.
      if (meta != null) {
        Set<String> keys = commonParams.keySet();
        for (String key : keys) {
          Object value = commonParams.get(key);
          if (value != null && !meta.y(key)) {
            if (value instanceof Number) {
              meta.r(key, (Number) value);
            } else if (value instanceof Boolean) {
              meta.p(key, (Boolean) value);
            } else {
              meta.s(key, String.valueOf(value));
            }
          }
        }
        payLoadJson.A("meta");
        payLoadJson.o("meta", meta);
        // The payload is reserialized with the same Gson and encoded with the platform default
        // charset; the new body keeps the original media type and streaming flag.
        String newPayLoadJson = gson.toJson(payLoadJson);
        newBody = newPayLoadJson.getBytes();
        newBodyReq = new RequestBody(newBody, requestBody.getMediaType(), requestBody.isStreaming());
      } else {
        // Without meta, the original bytes become the data of a fresh envelope; this path does not
        // check the media type and returns a body typed as JSON.
        newBodyReq = writeJsonBody(commonParams, requestBody.getContent(), requestBody.isStreaming());
      }
      request.setBody(newBodyReq);
    } catch (Exception throwable) {
      // Exceptions from parsing, from a body that is not a JSON object, or from writeJsonBody end
      // here before setBody, so the request keeps its prior body.
      GatewayLog.warn("RnBodyProcessor", "RnBodyProcessor processRequestBody error");
      GatewayLog.debugThrowable("RnBodyProcessor", throwable);
    }
  }

  /**
   * Responses pass through unchanged.
   */
  @Override
  public void processResponse(@NonNull HttpResponse response, @NonNull ContentBody contentBody) {
  }

  /**
   * Same envelope writer as in GatewayV2BodyProcessor: empty keys and null values are skipped,
   * isBase64 selects NO_WRAP Base64 for data, and closing the writer in finally flushes the buffer
   * before it is read.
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
          if (StringUtils.isEmpty(key) || value == null) {
            continue;
          }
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
      if (jsonWriter != null) {
        jsonWriter.close();
      }
    }
    return new RequestBody(buffer.readByteArray(), "application/json; charset=UTF-8");
  }

}
