/*
 * Serializes a protobuf message into an OkHttp request body: the bytes from toByteArray, labelled
 * with the application/x-protobuf media type.
 */
package retrofit.protobuf;

import com.google.protobuf.MessageLite;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * Convert protobuf message to request body.
 *
 * @param <T> protobuf message type
 */
public final class ProtoRequestBodyConverter<T extends MessageLite> implements Converter<T, RequestBody> {

    /**
     * Parsed once and shared by every converter instance.
     */
    public static final MediaType mediaType = MediaType.parse("application/x-protobuf");

    @Override
    public RequestBody convert(T value)
            throws IOException {
        byte[] data = value.toByteArray();
        return RequestBody.create(mediaType, data);
    }
}
