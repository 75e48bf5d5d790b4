/*
 * Contract for cache keys: implementations define equality and hashing and write their identity
 * into a digest, and CHARSET turns strings into bytes for that.
 */
package app.cache.option;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface CacheKey {

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();

    Charset CHARSET = Charset.forName("UTF-8");

    void updateDiskCacheKey(@NonNull MessageDigest diskMD5);
}
