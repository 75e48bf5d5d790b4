/*
 * Lazily builds one shared Gson that reads booleans leniently, through a custom adapter registered
 * for both Boolean and boolean, plus an extra type adapter factory. The adapter maps a JSON
 * boolean as is, null to null, a string through Boolean.parseBoolean (only "true", in any case,
 * gives true), and a number to true when non-zero. A number must fit an int, because
 * JsonReader.nextInt throws on a value such as 0.5. Writing emits the boolean unchanged, or a JSON
 * null.
 */
package com.dalveren.foody.driver.network.vn;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dalveren.android.driver.KsonTypeAdapterFactory;

import java.io.IOException;

public class VnHttpGson {

    /**
     * Null until the first getGson call, which stores the built instance here and returns it from
     * then on.
     */
    public static Gson gson;
    // Accepts booleans, numbers (non-zero is true) and strings.
    public static final TypeAdapter<Boolean> booleanAdapter = new TypeAdapter<Boolean>() {
        @Override
        public Boolean read(JsonReader reader) throws IOException {
            JsonToken token = reader.peek();
            switch (token) {
                case BOOLEAN:
                    return reader.nextBoolean();
                case NULL:
                    reader.nextNull();
                    return null;
                case STRING:
                    return Boolean.parseBoolean(reader.nextString());
                case NUMBER:
                    return reader.nextInt() != 0;
                default:
                    // Arrays and objects end up here and stop deserialization.
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + token);
            }
        }

        @Override
        public void write(JsonWriter writer, Boolean value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    };

    /**
     * Synchronized, so two threads calling this for the first time cannot both build and store an
     * instance.
     */
    public static synchronized Gson getGson() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(Boolean.class, booleanAdapter);
            // The primitive class is registered as well, so plain boolean fields also go through
            // the lenient reader.
            builder.registerTypeAdapter(boolean.class, booleanAdapter);
            builder.registerTypeAdapterFactory(KsonTypeAdapterFactory.INSTANCE);
            gson = builder.create();
        }
        return gson;
    }
}
