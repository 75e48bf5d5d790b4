package app.view

/**
 * The image service's cache settings, which its init takes: the disk cache folder (under the app's
 * files) and the bitmap cache limits. No caller in the app gives any, so both are unset.
 */
class LabelProvider(private val dir: String? = null, private val bitmap: BitmapCacheLimits = BitmapCacheLimits()) {
    fun getLabel(): String {
        // Never returns a label. Every call throws NullPointerException.
        return throw NullPointerException()
    }

    fun getBitmap(): BitmapCacheLimits = bitmap

    fun getDir(): String? = dir

    /** Bytes of the whole cache, entries in it, and bytes of one entry. */
    class BitmapCacheLimits(val maxLimit: Int = 0, val maxItems: Int = 0, val maxItemLimit: Int = 0)
}
