/*
 * Maps Option keys to set values and falls back to each option's default when a key is unset. As a
 * CacheKey it is equal by its map and feeds every set value into a digest through that option's
 * own updater.
 */
package app.cache.option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.security.MessageDigest;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements CacheKey {
    public final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    public static <T> void updateDigest(@NonNull Option<T> option, @NonNull Object value, @NonNull MessageDigest messageDigest) {
        option.update((T) value, messageDigest);
    }

    @Nullable
    public <T> T get(@NonNull Option<T> option) {
        // Unset options return their default; for example, withValue(k, 3) gives 3 until
        // set(option, 5) makes it 5.
        return values.containsKey(option) ? (T) values.get(option) : option.getValue();
    }

    public void putAll(@NonNull Options other) {
        // The cast selects SimpleArrayMap's putAll overload; entries from other overwrite entries
        // here that have equal keys.
        values.putAll((androidx.collection.SimpleArrayMap<Option<?>, Object>) other.values);
    }

    @NonNull
    public <T> Options set(@NonNull Option<T> option, @NonNull T value) {
        values.put(option, value);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Walks entries by index in the map's internal order; options with the no-op updater leave
        // the digest unchanged.
        for (int i = 0; i < values.size(); i++) {
            Option<?> key = values.keyAt(i);
            Object value = values.valueAt(i);
            updateDigest(key, value, messageDigest);
        }
    }
}
