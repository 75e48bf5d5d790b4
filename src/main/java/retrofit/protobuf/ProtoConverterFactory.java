/*
 * Plugs protobuf support into Retrofit. For request and response types that are plain classes
 * implementing MessageLite it hands out converters. For every other type it returns null, so
 * Retrofit moves on to its next factory. Requests get a ProtoRequestBodyConverter. Responses get a
 * ProtoResponseBodyConverter built from the message class's own parser and the optional extension
 * registry held here.
 */
package retrofit.protobuf;

import androidx.annotation.Nullable;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.ExtensionRegistryLite;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter converter to support for google protocol buffer. Serialize and deserialize messages
 * to/from byte stream.
 */
public final class ProtoConverterFactory extends Converter.Factory {

    /**
     * Passed to every response converter; null means messages are parsed without extensions.
     */
    @Nullable public final ExtensionRegistryLite extensionRegistry;

    public ProtoConverterFactory(@Nullable final ExtensionRegistryLite extensionRegistry) {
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
    public Converter<?, RequestBody> requestBodyConverter(final Type type, final Annotation[] parameterAnnotations,
                                  final Annotation[] methodAnnotations, final Retrofit retrofit) {
        // Parameterized types such as List<Foo> are not Class instances, so they are declined
        // here.
        if (!(type instanceof Class<?>)) {
            return null;
        }
        // Only classes assignable to MessageLite are converted; any other class gets null.
        if (!MessageLite.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        return new ProtoRequestBodyConverter<>();
    }

    @SuppressWarnings("unchecked") // Code is only correct if
    // type T is buffer message
    // type
    @Nullable
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, final Annotation[] annotations, final Retrofit retrofit) {
        if (!(type instanceof Class<?>)) {
            return null;
        }
        if (!MessageLite.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }

        // Find a method to obtain a parser.
        Parser<MessageLite> parser;
        // The cast is unchecked; the isAssignableFrom test above is what makes it hold.
        Class<MessageLite> messageType = (Class<MessageLite>) type;
        try {
            // First looks for a static parser() method, invoked with a null receiver.
            parser = (Parser<MessageLite>) messageType.getDeclaredMethod("parser").invoke(null);
        } catch (InvocationTargetException e) {
            // parser() existed but threw, so its cause is rethrown unchecked and the PARSER field
            // is not tried.
            throw new RuntimeException(e.getCause());
        } catch (NoSuchMethodException | IllegalAccessException e) {
            try {
                // Fallback for message classes without an accessible parser() method: read the
                // static PARSER field instead.
                parser = (Parser<MessageLite>) messageType.getDeclaredField("PARSER").get(null);
            } catch (NoSuchFieldException ex) {
                throw new IllegalArgumentException(
                        "Found a protobuf message but " + messageType.getName() + " had no parser() method or PARSER field.",
                        ex);
            } catch (IllegalAccessException ex) {
                throw new IllegalArgumentException(
                        "Found a protobuf message but " + messageType.getName() + " had no parser() method or PARSER field.",
                        ex);
            }
        }

        return new ProtoResponseBodyConverter<>(parser, extensionRegistry);
    }
}
