/*
 * Renders the pages of a PDF file to bitmaps and keeps them in a memory-bounded LRU cache keyed by
 * page index. All PdfRenderer work goes through one single-thread executor, so open, page renders
 * and close run one at a time in the order they were submitted. Call getPageCount, getAspectRatio
 * or loadBitmap only after open has succeeded, because they read lateinit fields that open sets.
 * loadBitmap returns a cached page directly; otherwise it renders the page on the executor and
 * then renders up to five pages after it.
 */
package app.pdf.cache

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.annotation.RequiresApi
import androidx.annotation.WorkerThread
import androidx.collection.LruCache
import androidx.collection.SparseArrayCompat
import java.io.File
import java.util.concurrent.Executors
import kotlin.math.min
import kotlin.math.roundToInt

@RequiresApi(21)
class PdfPageCache(private val file: File) {

    /**
     * Using one thread keeps openPage calls from overlapping, since PdfRenderer allows only one
     * open page at a time.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private lateinit var renderer: PdfRenderer
    private lateinit var aspectRatioArray: SparseArrayCompat<Float>
    private lateinit var bitmapCache: LruCache<Int, Bitmap>
    /**
     * close sets this to false before the renderer is closed, so tasks already queued stop
     * creating new bitmaps.
     */
    private var open = true

    fun getPageCount(): Int {
        return renderer.pageCount
    }

    /**
     * Returns null both for a page whose ratio has not been read yet and for a stored ratio of
     * zero or below.
     */
    fun getAspectRatio(index: Int): Float? {
        val ratio = aspectRatioArray[index]
        return if (ratio != null && ratio > 0) ratio else null
    }

    /**
     * The renderer close is queued behind pending tasks, so a render already in progress finishes
     * first. After shutdown, the executor rejects any later submit from open or from a cache miss
     * in loadBitmap.
     */
    fun close() {
        open = false
        executor.submit(Runnable {
            renderer.close()
        })
        executor.shutdown()
    }

    /**
     * The callback runs on the executor thread. It receives false as soon as the file, or any of
     * the first 50 pages, fails to open or render.
     */
    fun open(callback: (Boolean) -> Unit) {
        executor.submit(Runnable {
            try {
                renderer = PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
                aspectRatioArray = SparseArrayCompat(renderer.pageCount)

                // Cache size is measured in kilobytes
                bitmapCache = object: LruCache<Int, Bitmap>(computeCacheSize()) {
                    override fun sizeOf(key: Int, value: Bitmap): Int {
                        // This counts in kilobytes to match computeCacheSize. For example, a 1080
                        // x 1440 ARGB_8888 bitmap takes 6,220,800 bytes and counts as 6075.
                        return value.byteCount / 1024
                    }
                }

                // Read the aspect ratios of the first pages and pre-render the first few of them
                for (i in 0 until min(renderer.pageCount, 50)) {
                    var page: PdfRenderer.Page? = null
                    try {
                        page = renderer.openPage(i)
                        page.apply {
                            val aspectRatio = width.toFloat() / height.toFloat()
                            aspectRatioArray.put(i, aspectRatio)

                            when (i) {
                                in 0..14 -> {
                                    // Pages are pre-rendered at full screen width. With a 26214 KB
                                    // cache, only about four 6075 KB pages stay cached, and older
                                    // pages are evicted.
                                    val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                                    val bitmap = Bitmap.createBitmap(
                                        screenWidth,
                                        (screenWidth / aspectRatio).roundToInt(),
                                        Bitmap.Config.ARGB_8888
                                    )
                                    render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                                    bitmapCache.put(i, bitmap)
                                }
                            }

                            // Inside apply, this call closes the page, which must happen before
                            // the next openPage call.
                            close()
                        }
                    } catch (ex: Throwable) {
                        try {
                            page?.close()
                        } catch (ignored: Throwable) {}
                        callback(false)
                        return@Runnable
                    }
                }
            } catch (ex: Throwable) {
                callback(false)
                return@Runnable
            }
            callback(true)
        })
    }

    /**
     * Runs the prefetch on the executor and works like the cache-miss path of loadBitmap, but has
     * no callback. It renders the page even if it is already cached, swallows every error, and
     * clears the whole cache on OutOfMemoryError.
     */
    @WorkerThread
    private fun renderPage(index: Int, width: Int) {
        var page: PdfRenderer.Page? = null
        try {
            var ratio: Float? = aspectRatioArray[index]
            page = renderer.openPage(index)
            if (ratio == null || ratio <= 0) {
                ratio = page.width.toFloat() / page.height.toFloat()
                aspectRatioArray.put(index, ratio)
            }

            if (ratio!! >= 0 && open) {
                val bitmap = Bitmap.createBitmap(
                    width,
                    (width / ratio).roundToInt(),
                    Bitmap.Config.ARGB_8888
                )
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                bitmapCache.put(index, bitmap)
            }

            page.close()
        }
        catch (ex: Throwable) {
            if (ex is OutOfMemoryError) {
                bitmapCache.evictAll()
            }
            try {
                page?.close()
            } catch (ignored: Throwable) {}
        }
    }

    /**
     * A cache hit calls the callback immediately on the caller's thread, while a miss calls it
     * later on the executor thread. The cache key is only the index, so a hit can return a bitmap
     * of a different width: a page pre-rendered at 1080 is returned for a request of width 540.
     */
    fun loadBitmap(index: Int, width: Int, callback: (Bitmap?) -> Unit) {
        if (index < 0 || index >= renderer.pageCount) {
            callback(null)
            return
        }

        val cached = bitmapCache.get(index)
        if (cached != null) {
            callback(cached)
        }
        else {
            executor.submit(Runnable {
                var page: PdfRenderer.Page? = null
                try {
                    var ratio: Float? = aspectRatioArray[index]
                    page = renderer.openPage(index)
                    if (ratio == null || ratio <= 0) {
                        ratio = page.width.toFloat() / page.height.toFloat()
                        aspectRatioArray.put(index, ratio)
                    }

                    if (ratio!! <= 0 || !open) {
                        callback(null)
                    } else {
                        val bitmap = Bitmap.createBitmap(
                            width,
                            (width / ratio).roundToInt(),
                            Bitmap.Config.ARGB_8888
                        )
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        bitmapCache.put(index, bitmap)
                        callback(bitmap)
                    }

                    page.close()

                    // Render the following pages ahead of time
                    val endIndex = min(index + 5, renderer.pageCount - 1)
                    // Reaches at most five pages ahead, capped by the page count, and
                    // runs only when endIndex has no cached bitmap yet.
                    if (open && endIndex > index && bitmapCache.get(endIndex) == null) {
                        for (i in index+1..endIndex) {
                            renderPage(i, width)
                        }
                    }
                }
                catch (ex: Throwable) {
                    if (ex is OutOfMemoryError) {
                        bitmapCache.evictAll()
                    }
                    // renderPage catches its own errors, so this handler only sees failures of the
                    // requested page.
                    callback(null)
                    try {
                        page?.close()
                    } catch (ignored: Throwable) {}
                }
            })
        }
    }

    /**
     * Returns one tenth of the maximum heap in kilobytes; a 256 MB heap gives 262144 / 10 = 26214.
     */
    private fun computeCacheSize(): Int {
        val maxMemKb = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        return maxMemKb / 10
    }
}
