/*
 * Contract for writing data of type T to a file under given Options, with a boolean result.
 */
package app.cache.option;

import androidx.annotation.NonNull;

import java.io.File;

public interface FileEncoder<T> {

    boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
