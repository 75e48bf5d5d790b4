/*
 * Decodes a response body stream into the configured Wire message class.
 */
package welvitor;

import androidx.annotation.NonNull;

import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.io.IOException;

import okhttp3.ResponseBody;

import okio.Source;

import retrofit2.Converter;

/**
 * Response body converter for protobuf messages with Wire.
 */
public final class WireResponseBodyConverter<T extends Message> implements Converter<ResponseBody, T> {

  public final Wire wire;
  public final Class<T> messageType;

  public WireResponseBodyConverter(Wire wire, Class<T> messageType) {
    this.wire = wire;
    this.messageType = messageType;
  }

  @Override
  public T convert(@NonNull ResponseBody value) throws IOException {
    // Try-with-resources closes the body's source whether parsing succeeds or throws.
    try (Source source = value.source()) {
      return wire.parseFrom(source, messageType);
    } catch (Error e) {
      throw new IOException(e);
    }
  }
}
