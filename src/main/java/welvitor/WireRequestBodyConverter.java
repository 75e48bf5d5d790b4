/*
 * Serializes a Wire message to its protobuf bytes and wraps them in an OkHttp request body typed
 * application/x-protobuf.
 */
package welvitor;

import com.squareup.wire.Message;

import app.logging3.AppLogger;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * Request body converter for protobuf messages with Wire.
 */
public final class WireRequestBodyConverter<T extends Message> implements Converter<T, RequestBody> {

  public static final MediaType mediaType = MediaType.parse("application/x-protobuf");

  @Override
  public RequestBody convert(T message) throws IOException {
    byte[] bytes;
    try {
      bytes = message.toByteArray();
    } catch (Throwable e) {
      AppLogger.error(e, "WireRequestBodyConverter#convert");
      bytes = new byte[0];
    }
    return RequestBody.create(mediaType, bytes);
  }
}
