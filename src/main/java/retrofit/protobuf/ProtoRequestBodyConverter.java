package retrofit.protobuf;

import da.d1_2;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import xg0.h_2;

/**
 * Convert protobuf message to request body.
 *
 * @param <T> protobuf message type
 */
public final class ProtoRequestBodyConverter<T extends d1_2> implements h_2<T, RequestBody> {

    /**
     * Every request body is sent with this media type.
     */
    public static final MediaType mediaType = MediaType.parse("application/x-protobuf");

    @Override
    public RequestBody a(T value)
            throws IOException {
        // The body is the message's serialized bytes, with no framing or length prefix.
        byte[] data = value.toByteArray();
        return RequestBody.create(mediaType, data);
    }
}
