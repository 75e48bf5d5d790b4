/*
 * Reads images from the device's MediaStore image collection into LocalMedia objects, either as a
 * background scan reported through ImageLoadListener2 or as a single lookup by Uri. loadImages
 * starts loadMedia, which queries on an IO dispatcher and passes the cursor to processMediaInfo.
 * processMediaInfo converts rows with parseMediaMetaData and hands batches and the cumulative list
 * to the listener. The type and isGif constructor values shape every query and every LocalMedia
 * built.
 */
package com.dalveren.sz.drc.mediastore

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.errorreport.GlobalErrorReporter
import app.log3.LogManager
import app.util.FileUtils2
import com.dalveren.sz.drc.mediastore.picture.LocalMedia
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * type is copied into every LocalMedia; when isGif is false, both queries filter GIF rows out by
 * MIME type.
 */
class LocalMediaLoader(private var activity: FragmentActivity, private var type : Int ,private var isGif : Boolean){

    @WorkerThread
    fun insertMediaUri(): Uri? {
        // On Android Q and newer the collection is addressed through the primary external volume;
        // older releases use the legacy external content Uri.
        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }

        // The row is inserted with no columns set; the resolver returns the new row's Uri, or null
        // if the insert fails.
        val values = ContentValues()

        return activity.getContentResolver().insert(collection, values)
    }

    /**
     * Each callback has an empty default body, so a listener overrides only the ones it needs; all
     * of them run on the IO worker that performs the scan.
     */
    interface ImageLoadListener2 {
        /**
         * 加载部分图片结果
         */
        @WorkerThread
        fun onPartialLoaded(images: MutableList<LocalMedia>) {}

        /**
         * 新加载的一批图片
         */
        @WorkerThread
        fun onImagesLoaded(loadedImages: MutableList<LocalMedia>) {}

        /**
         * 加载所有图片结果
         */
        @WorkerThread
        fun onImagesAppended(appendedImages: MutableList<LocalMedia>) {}
    }

    /**
     * limit caps the scan while the batch size stays at loadMedia's default of 300. With limit
     * 1000 the listener gets batches at 300, 600 and 900 images and a final batch of 100. The
     * method returns at once, and results arrive later through the listener.
     */
    @AnyThread
    fun loadImages(
        imageLoadListener: ImageLoadListener2,
        limit: Int = 300
    ) {
        // 查询图片
        loadMedia(imageLoadListener, limit)
    }


    /**
     * 异步加载媒体文件
     */
    @SuppressLint("Recycle")
    @AnyThread
    private fun loadMedia(
        imageLoadListener: ImageLoadListener2,
        queryMaxCount: Int = Int.MAX_VALUE,
        recallThreshold: Int = 300
    ) {
        // 开启协程加载媒体文件
        GlobalScope.launch(HandlerDispatchers.ioDispatcher) {
            // Rows are sorted by _ID descending, so the most recently inserted images come first.
            val cursor = activity.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION,
                if (isGif) null else MediaStore.Images.Media.MIME_TYPE + "!='image/gif'",
                null,
                MediaStore.Images.Media._ID + " DESC"
            )
            // A null cursor ends the task with no listener callback.
            cursor?.let {
                // 出错时上报，最后总是关闭游标
                try {
                    // If this throws, the error is reported and the final callbacks are skipped,
                    // so the listener never receives onImagesAppended.
                    processMediaInfo(imageLoadListener, cursor, queryMaxCount, recallThreshold)
                } catch (e: Throwable) {
                    if (AppContextHolder.isDebug()) {
                        Log.d("safelyUse", "block:${e.message}")
                    }
                    GlobalErrorReporter.report(e, "safelyUse block fail")
                } finally {
                    try {
                        cursor.close()
                    } catch (e: Throwable) {
                        if (AppContextHolder.isDebug()) {
                            Log.d("safelyUse", "close:${e.message}")
                        }
                    }
                }
            }
        }
    }

    @WorkerThread
    @SuppressLint("Recycle")
    fun queryMedia(uri: Uri): LocalMedia? {
        // Uses the same projection and GIF filter as the scan, but no sort order, since only the
        // first row is read.
        val cursor = activity.contentResolver.query(
            uri,
            PROJECTION,
            if (isGif) null else MediaStore.Images.Media.MIME_TYPE + "!='image/gif'",
            null,
            null
        )
        var media: LocalMedia? = null
        cursor?.let {
            // 出错时上报，最后总是关闭游标
            try {
                // With no matching row, or when parsing returns null or throws, the method returns
                // null.
                if (cursor.moveToFirst()) {
                    media = parseMediaMetaData(cursor)
                }
            } catch (e: Throwable) {
                if (AppContextHolder.isDebug()) {
                    Log.d("safelyUse", "block:${e.message}")
                }
                GlobalErrorReporter.report(e, "safelyUse block fail")
            } finally {
                try {
                    cursor.close()
                } catch (e: Throwable) {
                    if (AppContextHolder.isDebug()) {
                        Log.d("safelyUse", "close:${e.message}")
                    }
                }
            }
        }
        return media
    }

    /**
     * Reads the row the cursor is currently on; every PROJECTION column must be present or
     * getColumnIndexOrThrow throws. A file path that cannot be opened yields null, and callers
     * skip that row.
     */
    private fun parseMediaMetaData(cursor: Cursor): LocalMedia? {
        val dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)
        val path = cursor.getString(dataColumnIndex)
        if (!FileUtils2.canOpenPath(activity, path)) {
            LogManager.logInfo("LocalMediaLoader") { "parseMediaMetaData failed, not existed" }
            return null
        }

        val idColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)
        val id: Long = cursor.getLong(idColumnIndex)
        // The Uri is rebuilt from the external images Uri plus the row id, not taken from the Uri
        // that was queried.
        val contentUri: Uri = ContentUris.withAppendedId(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            id
        )

        val mimeTypeColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.MIME_TYPE)
        val mimeType = cursor.getString(mimeTypeColumnIndex)

        val widthColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.WIDTH)
        val width = cursor.getInt(widthColumnIndex)
        val heightColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.HEIGHT)
        val height = cursor.getInt(heightColumnIndex)

        return LocalMedia(
            path = path,
            duration = 0,
            type = type,
            mimeType = mimeType,
            width = width,
            height = height,
            uriArg = contentUri
        )
    }

    /**
     * latelyImages collects every parsed image, and partialMedia holds the batch since the last
     * callback. Rows parsed as null count toward neither the limit nor the batch size.
     * recallLoadNumber is used as a modulus divisor, so it must not be zero.
     */
    private fun processMediaInfo(listener: ImageLoadListener2, cursor: Cursor?, limit: Int, recallLoadNumber: Int) {
        cursor?.let {
            val latelyImages = mutableListOf<LocalMedia>()
            var partialMedia = mutableListOf<LocalMedia>()
            // 加载数据
            val allCount = cursor.count

            if (allCount > 0) {
                LogManager.logDebug("LocalMediaLoader") { "Start to load cursor" }
                cursor.moveToFirst()
                var index = -1
                do {
                    index++
                    val media = parseMediaMetaData(cursor)
                    if (media != null) {
                        latelyImages.add(media)
                        partialMedia.add(media)
                        // The limit check runs before the batch check, so with limit 300 and batch
                        // 300 the loop stops at 300 images and the final calls below deliver that
                        // whole batch.
                        val loadedImageCount = latelyImages.size
                        // 满足数量限制退出循环
                        if (index >= allCount || loadedImageCount >= limit) break
                        // 满足召回数量
                        if (loadedImageCount % recallLoadNumber == 0 && loadedImageCount != 0) {
                            LogManager.logDebug("LocalMediaLoader") { "Partially of $loadedImageCount images loaded" }
                            // 返回部分结果
                            listener.onImagesLoaded(partialMedia)
                            // A fresh list replaces the delivered batch so the listener's
                            // reference is not appended to afterwards; latelyImages, by contrast,
                            // is the same instance passed every time and keeps growing.
                            partialMedia = mutableListOf()
                            listener.onPartialLoaded(latelyImages)
                        }
                    }
                } while (cursor.moveToNext())
            }

            // These calls run even when the cursor is empty, delivering empty lists; the final
            // onImagesLoaded gets only the images not yet delivered in a batch.
            listener.onPartialLoaded(latelyImages)
            listener.onImagesLoaded(partialMedia)
            listener.onImagesAppended(latelyImages)

            LogManager.logDebug("LocalMediaLoader") { "Load completely, ${latelyImages.size} images have been loaded" }
        }
    }


    companion object {
        private val PROJECTION =
            arrayOf(
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.MIME_TYPE,
                MediaStore.Images.ImageColumns.WIDTH,
                MediaStore.Images.ImageColumns.HEIGHT,
            )
    }
}
