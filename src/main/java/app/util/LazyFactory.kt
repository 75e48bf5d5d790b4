package app.util

import com.dalveren.android.foody.kit.common.FastLazyImpl

/** The app's lazy values: the initializer runs once, on the first read, and its value is kept. */
object LazyFactory {
    fun <T> create(initializer: () -> T): Lazy<T> = FastLazyImpl(initializer)

    fun <T> lazy(initializer: () -> T): Lazy<T> = create(initializer)
}
