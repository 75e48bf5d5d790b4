/*
 * Gson adapter that writes okio ByteString values as Base64 JSON strings and reads them back; JSON
 * null and Java null map to each other.
 */
package com.squareup.wire;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import okio.ByteString;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public class ByteStringTypeAdapter extends TypeAdapter<ByteString> {

    @Override
    public ByteString read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // The null token must be consumed, or the reader stays positioned on it.
            reader.nextNull();
            return null;
        }
        String byteString = reader.nextString();
        // decodeBase64 returns null for text that is not valid Base64, so malformed input also
        // reads as null.
        return ByteString.decodeBase64(byteString);
    }

    @Override
    public void write(JsonWriter writer, ByteString value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.value(value.base64());
    }

}
