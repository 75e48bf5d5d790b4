/*
 * Retrofit converter factory that claims only types given as a plain Class that is a Wire Message
 * subtype. For every other type it returns null, so Retrofit tries the next registered factory.
 * Requests are encoded by WireRequestBodyConverter; responses are decoded with the Wire instance
 * held here.
 */
package welvitor;

import androidx.annotation.Nullable;

import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter factory for protobuf messages with Wire.
 */
public final class WelviTorFactory extends Converter.Factory {

  /**
   * Each call builds a new Wire instance.
   */
  public static WelviTorFactory create() {
    return withWire(new Wire());
  }

  public static WelviTorFactory withWire(Wire wire) {
    return new WelviTorFactory(wire);
  }

  public final Wire wire;

  public WelviTorFactory(Wire wire) {
    if (wire == null) throw new NullPointerException("wire == null");
    this.wire = wire;
  }

  @Nullable
  @Override
  public Converter<?, RequestBody> requestBodyConverter(
      Type type,
      Annotation[] parameterAnnotations,
      Annotation[] methodAnnotations,
      Retrofit retrofit) {
    // Parameterized types such as List<Foo> are not Class objects, so they are declined here.
    if (!(type instanceof Class<?>)) {
      return null;
    }
    Class<?> c = (Class<?>) type;
    if (!Message.class.isAssignableFrom(c)) {
      return null;
    }
    // The request converter encodes through the message itself, so it is not given the Wire
    // instance.
    return new WireRequestBodyConverter<>();
  }

  @Nullable
  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(
      Type type, Annotation[] annotations, Retrofit retrofit) {
    if (!(type instanceof Class<?>)) {
      return null;
    }
    Class<?> c = (Class<?>) type;
    if (!Message.class.isAssignableFrom(c)) {
      return null;
    }
    // The cast holds because the isAssignableFrom check above passed.
    @SuppressWarnings("unchecked")
    Class<Message> cast = (Class<Message>) c;
    return new WireResponseBodyConverter<>(wire, cast);
  }
}
