package retrofit.protobuf;

import androidx.annotation.Nullable;

import da.d1_2;
import da.s1_2;
import da.z_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import xg0.h_2;
import xg0.s_2;

/**
 * Converter converter to support for google protocol buffer. Serialize and deserialize messages
 * to/from byte stream.
 */
public final class ProtoConverterFactory extends h_2.a {

    /**
     * When null, responses are parsed without extensions.
     */
    @Nullable public final z_2 extensionRegistry;

    public ProtoConverterFactory(@Nullable final z_2 extensionRegistry) {
        this.extensionRegistry = extensionRegistry;
    }

    /**
     * Create an instance without an extension registry.
     */
    public static ProtoConverterFactory create() {
        return new ProtoConverterFactory(null);
    }

    @Nullable
    @Override
    public h_2<?, RequestBody> c(final Type type, final Annotation[] parameterAnnotations,
                                  final Annotation[] methodAnnotations, final s_2 retrofit) {
        // Parameterized or wildcard types such as List<Message> get null and are not handled by
        // this factory.
        if (!(type instanceof Class<?>)) {
            return null;
        }
        // Only classes assignable to d1_2 are converted; any other class gets null.
        if (!d1_2.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        return new ProtoRequestBodyConverter<>();
    }

    @SuppressWarnings("unchecked") // Code is only correct if
    // type T is buffer message
    // type
    @Nullable
    @Override
    public h_2<ResponseBody, ?> d(final Type type, final Annotation[] annotations, final s_2 retrofit) {
        if (!(type instanceof Class<?>)) {
            return null;
        }
        if (!d1_2.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }

        // Find a method to obtain a parser.
        s1_2<d1_2> parser;
        Class<d1_2> messageType = (Class<d1_2>) type;
        try {
            // The static parser() method is tried first, then the static PARSER field. An
            // exception thrown inside parser() is rethrown with its cause and does not fall back
            // to PARSER.
            parser = (s1_2<d1_2>) messageType.getDeclaredMethod("parser").invoke(null);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (NoSuchMethodException | IllegalAccessException e) {
            try {
                parser = (s1_2<d1_2>) messageType.getDeclaredField("PARSER").get(null);
            } catch (NoSuchFieldException ex) {
                // Both failures of the fallback produce the same message.
                throw new IllegalArgumentException(
                        "Found a protobuf message but " + messageType.getName() + " had no parser() method or PARSER field.",
                        ex);
            } catch (IllegalAccessException ex) {
                throw new IllegalArgumentException(
                        "Found a protobuf message but " + messageType.getName() + " had no parser() method or PARSER field.",
                        ex);
            }
        }

        // The registry is handed on unchanged and may be null.
        return new ProtoResponseBodyConverter<>(parser, extensionRegistry);
    }
}
