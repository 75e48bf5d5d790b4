/*
 * Parses an OkHttp response body into a protobuf message of type T. It streams the body's bytes
 * through the supplied Parser, and uses the extension registry when one was given.
 */
package retrofit.protobuf;

import androidx.annotation.Nullable;

import com.google.protobuf.InvalidProtocolBufferException;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Convert response body to protobuf message.
 *
 * @param <T> protobuf message type
 */
public final class ProtoResponseBodyConverter<T extends MessageLite> implements Converter<ResponseBody, T> {

    public final Parser<T> parser;

    @Nullable public final ExtensionRegistryLite extensionRegistry;

    public ProtoResponseBodyConverter(
            final Parser<T> parser, @Nullable final ExtensionRegistryLite extensionRegistry) {

        this.parser = parser;
        this.extensionRegistry = extensionRegistry;
    }

    @Override
    public T convert(final ResponseBody value)
            throws IOException {
        try {
            return extensionRegistry == null
                    ? parser.parseFrom(value.byteStream())
                    : parser.parseFrom(value.byteStream(), extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            // InvalidProtocolBufferException is itself an IOException, yet here it is rethrown as
            // an unchecked exception rather than propagated as declared.
            throw new RuntimeException(e);
        } finally {
            // The body is closed on success and on every failure, so callers need not close it.
            value.close();
        }
    }
}
