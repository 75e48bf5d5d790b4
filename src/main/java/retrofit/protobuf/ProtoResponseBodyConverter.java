package retrofit.protobuf;

import androidx.annotation.Nullable;

import com.google.protobuf.InvalidProtocolBufferException;

import da.d1_2;
import da.s1_2;
import da.z_2;

import java.io.IOException;

import okhttp3.ResponseBody;

import xg0.h_2;

/**
 * Convert response body to protobuf message.
 *
 * @param <T> protobuf message type
 */
public final class ProtoResponseBodyConverter<T extends d1_2> implements h_2<ResponseBody, T> {

    public final s1_2<T> parser;

    @Nullable public final z_2 extensionRegistry;

    public ProtoResponseBodyConverter(
            final s1_2<T> parser, @Nullable final z_2 extensionRegistry) {

        this.parser = parser;
        this.extensionRegistry = extensionRegistry;
    }

    @Override
    public T a(final ResponseBody value)
            throws IOException {
        try {
            // A null registry selects the parseFrom overload that takes no extensions.
            return extensionRegistry == null
                    ? parser.parseFrom(value.byteStream())
                    : parser.parseFrom(value.byteStream(), extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            // Parse errors escape as unchecked RuntimeException, not as IOException.
            throw new RuntimeException(e);
        } finally {
            // The body is closed in every case, a failed parse included.
            value.close();
        }
    }
}
