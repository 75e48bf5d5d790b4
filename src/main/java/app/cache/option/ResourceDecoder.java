package app.cache.option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

/**
 * Turns a source of type T into a Resource of Z; a null result means nothing could be decoded, not
 * an error.
 */
public interface ResourceDecoder<T, Z> {

    /**
     * Returns {@code true} if this decoder can decode the given source, and {@code false} if it
     * cannot.
     */
    boolean canHandle(@NonNull T source, @NonNull Options options) throws IOException;

    /**
     * Returns a non-null {@link Resource} if it decoded a valid resource from the given source, or
     * null if no resource could be decoded from the given source.
     */
    @Nullable
    Resource<Z> decode(@NonNull T source, int width, int height, @NonNull Options options) throws IOException;
}
