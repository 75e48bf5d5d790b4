/*
 * Cache-keyed transformation that turns a Resource into another of the same type for a target
 * width and height.
 */
package app.cache.option;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation<T> extends CacheKey {

    @NonNull
    Resource<T> transform(
            @NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight);
}
