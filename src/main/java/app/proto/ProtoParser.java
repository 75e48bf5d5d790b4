/*
 * Parses nullable bytes into a non-null pair of a string and a Wire message of type T, or throws
 * IOException.
 */
package app.proto;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.wire.Message;

import java.io.IOException;

public interface ProtoParser<T extends Message>{

    @NonNull
    public Pair<String, T> parse(@Nullable byte[] data) throws IOException;
}
