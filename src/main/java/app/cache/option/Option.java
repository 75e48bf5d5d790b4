/*
 * Names one typed option by a string key, with an optional default value and a KeyUpdater that
 * decides how a set value is written into a disk cache digest. Identity depends on the key alone,
 * so Options maps look options up by key. The key's UTF-8 bytes are computed lazily and cached for
 * the updater.
 */
package app.cache.option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

public final class Option<T> {

    public interface KeyUpdater<T> {

        void update(@NonNull byte[] key, @NonNull T value, @NonNull MessageDigest messageDigest);
    }

    /**
     * Shared updater that ignores its arguments, so an option using it never changes the digest.
     */
    public static final KeyUpdater<Object> NO_OP_UPDATER = new KeyUpdater<Object>() {

        @Override
        public void update(
                @NonNull byte[] keyBytes,
                @NonNull Object value,
                @NonNull MessageDigest messageDigest) {
            // Do nothing.
        }
    };

    public final KeyUpdater<T> updater;
    public final String key;
    public final T value;

    /**
     * Cached UTF-8 bytes of key. It is volatile so a value written by one thread is seen by
     * others, and a race only computes the same bytes twice.
     */
    public volatile byte[] keyBytes;

    @NonNull
    public static <T> Option<T> create(@NonNull String key, @Nullable T value, @NonNull KeyUpdater<T> updater) {
        return new Option<>(key, value, updater);
    }

    @NonNull
    public static <T> KeyUpdater<T> getDefaultUpdater() {
        // The unchecked cast does no harm because the no-op updater never reads the value.
        return (KeyUpdater<T>) NO_OP_UPDATER;
    }

    @NonNull
    public static <T> Option<T> withKey(@NonNull String key) {
        return new Option<>(key, null, getDefaultUpdater());
    }

    @NonNull
    public static <T> Option<T> withValue(@NonNull String key, @NonNull T value) {
        return new Option<>(key, value, getDefaultUpdater());
    }

    public Option(@NonNull String key, @Nullable T value, @NonNull KeyUpdater<T> updater) {
        // Construction rejects an empty key and a null updater.
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.value = value;
        Preconditions.checkNotNull(updater);
        this.updater = updater;
    }

    @Nullable
    public T getValue() {
        return value;
    }

    @NonNull
    public final byte[] getKeyBytes() {
        if (keyBytes == null) {
            keyBytes = key.getBytes(CacheKey.CHARSET);
        }
        return keyBytes;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            // Only the key counts, so two options with the same key but different defaults or
            // updaters are equal and replace each other in a map.
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    public void update(@NonNull T value, @NonNull MessageDigest md) {
        updater.update(getKeyBytes(), value, md);
    }
}
