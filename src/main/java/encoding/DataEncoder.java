/*
 * Encodes objects to a byte stream using encoders registered per class, with one fallback encoder
 * for any class that has none. A Builder collects the registrations, directly or through a
 * Configurator module, and build copies its maps, so later registrations do not affect encoders
 * already built. Each encode call creates a new EndPointGetter over the target stream, and that
 * object does the actual writing.
 */
package encoding;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.EncodingException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import com.google.firebase.encoders.config.EncoderConfig;
import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;

public class DataEncoder {
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;

    public DataEncoder(Map<Class<?>, ObjectEncoder<?>> objectEncoders, Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void encode(@NonNull Object o, @NonNull OutputStream outputStream) throws IOException {
        // A fresh writer for each call keeps encode calls from sharing any per-write state.
        new EndPointGetter(outputStream, this.objectEncoders, this.valueEncoders, this.fallbackEncoder).encode(o);
    }

    @NonNull
    public byte[] encodeToBytes(@NonNull Object o) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // If an IOException escapes, the exception is dropped and whatever bytes were written
            // before it are returned.
            encode(o, byteArrayOutputStream);
        } catch (IOException ignored) {
        }
        return byteArrayOutputStream.toByteArray();
    }

    public static final class Builder implements EncoderConfig {
        // Used when no encoder has been registered for a type.
        public static final ObjectEncoder<Object> throwingEncoder = (obj, context) -> {
            // Used as the default fallback, so encoding an unregistered type fails and names the
            // type in the error.
            throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        };
        public final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap();
        public final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap();
        public ObjectEncoder<Object> fallbackEncoder = throwingEncoder;

        @Override
        @NonNull
        public EncoderConfig register(@NonNull Class cls, @NonNull ObjectEncoder encoder) {
            registerEncoder(cls, encoder);
            return this;
        }

        public DataEncoder build() {
            // Copies the maps so the built encoder stays fixed when the builder is changed later.
            return new DataEncoder(new HashMap(this.objectEncoders), new HashMap(this.valueEncoders), this.fallbackEncoder);
        }

        @NonNull
        public Builder registerModule(@NonNull Configurator moduleConfig) {
            moduleConfig.configure(this);
            return this;
        }

        @NonNull
        public <U> Builder registerEncoder(@NonNull Class<U> cls, @NonNull ObjectEncoder<? super U> encoder) {
            this.objectEncoders.put(cls, encoder);
            // A class keeps only one kind of encoder: registering an object encoder removes any
            // value encoder for that class.
            this.valueEncoders.remove(cls);
            return this;
        }
    }
}
