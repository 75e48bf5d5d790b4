/*
 * Saves camera picture bytes to a JPEG file and compresses existing pictures toward a target byte
 * size. pictureSaveFlow checks its input, builds a name with generatePictureName, picks a folder
 * with generatePictureStorageFile, then calls compress, which tries each compressor in turn;
 * executeByCompressor rewrites the file at falling quality until it fits. The compressPicture
 * overloads read bytes from a stream or a path and hand them to compressImageByteArray, which
 * writes into a size-capped cache folder through the camera service. The shared pictureCounter
 * keeps names made in the same second distinct within the process.
 */
package com.dalveren.foody.camera.impl

import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.annotation.WorkerThread
import androidx.exifinterface.media.ExifInterface
import app.debug.AppContextHolder
import app.errorreport.GlobalErrorReporter
import app.log3.LogManager
import app.util.FileUtils2
import app.util.LazyFactory
import camera.CameraServiceLocator
import camera.CompressConfig
import camera.ResultCallback
import com.dalveren.apm.filecache.service.FileCacheService
import com.dalveren.apm.filecache.service.ICacheDir
import com.dalveren.apm.filecache.service.clean.CleanStrategyBuilder
import com.dalveren.apm.filecache.service.clean.TriggerType
import com.dalveren.apm.filecache.service.extension.safelyObtainNew
import com.dalveren.apm.filecache.service.path.PathProviders
import base.isFileAccessible
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

object Storage {

    private const val TAG = "Storage"

    /**
     * Appended to every generated name; getAndIncrement is atomic, so concurrent callers still get
     * different numbers.
     */
    private val pictureCounter = AtomicInteger()

    /**
     * Built on first use only; the cache gets a size strategy of 50 * 1024 * 1024 = 52,428,800
     * bytes, triggered on fetch.
     */
    private val compressPicCache: Lazy<ICacheDir> =
        LazyFactory.create {
            FileCacheService.fetch(
                "compress_pic",
                true,
                PathProviders.DEFAULT,
                CleanStrategyBuilder.size(TriggerType.FETCH, 50 * 1024 * 1024L),
            )
        }

    /**
     * Each failed check goes through notify and returns early, so onSuccess is called only after a
     * compressor has finished writing the file; a null callback just drops the result.
     */
    @WorkerThread
    fun pictureSaveFlow(data: ByteArray?, resultCallback: ResultCallback?, config: SaveConfig) {
        if (data == null || data.isEmpty()) {
            notify(resultCallback, "empty data content")
            return
        }
        val pictureName = generatePictureName()
        if (pictureName.isEmpty() || pictureName.isBlank()) {
            notify(resultCallback, "invalid picture file name")
            return
        }
        val pictureFile = generatePictureStorageFile(pictureName)
        if (pictureFile == null) {
            notify(resultCallback, "fail to generate picture storage file")
            return
        }
        // runCatching is inline, so the return inside exits pictureSaveFlow itself: a false result
        // reports failure and skips onSuccess, while a thrown error lands in compressResult.
        val compressResult = runCatching {
            if (!compress(
                    data, pictureFile, CompressConfig(
                        config.saveRotation, config.cameraOrientation, config.quality, config.maxFileSize
                    )
                )
            ) {
                notify(resultCallback, "Exception while saving picture:$pictureFile")
                return
            }
        }
        // A thrown error gives the caller the same message as a false result; only the log
        // differs.
        compressResult.onFailure { error ->
            LogManager.logInfo(TAG) { "pictureSaveFlow() >>> compress picture fail: $error" }
            notify(resultCallback, "Exception while saving picture:$pictureFile")
            return
        }
        LogManager.logWarning(TAG) { "pictureSaveFlow() >>> picture.size[${pictureFile.length()}]bytes" }
        resultCallback?.onSuccess(pictureFile.absolutePath)
    }

    /**
     * Tries SpectrumCompressor first and BitmapFactoryCompressor only if it returns false; both
     * write the same pictureFile, so the second attempt replaces the first one's output.
     */
    fun compress(
        data: ByteArray,
        pictureFile: File,
        config: CompressConfig
    ): Boolean {
        // Out-of-range values are only logged; compression still runs with the value as given.
        if (config.quality !in 0..100) {
            LogManager.logFatal(TAG) { "compress() >>> invalid quality param quality[${config.quality}]" }
        }
        // With maxFileSize of 0 or less, every written file exceeds it, so executeByCompressor
        // keeps lowering quality until its loop floor.
        if (config.maxFileSize !in 1..Long.MAX_VALUE) {
            LogManager.logFatal(TAG) { "compress() >>> invalid quality param maxFileSize[${config.maxFileSize}]" }
        }
        val compressorList = listOf(SpectrumCompressor, BitmapFactoryCompressor)
        compressorList.forEach { compressor ->
            val startTime = System.currentTimeMillis()
            val result = executeByCompressor(config, data, pictureFile, compressor)
            LogManager.logWarning(TAG) { "compress() >>> compress with ${compressor.logTag} result[$result], time cost[${System.currentTimeMillis() - startTime}]ms file.size[${pictureFile.length()}]bytes maxFileSize[${config.maxFileSize}] " }
            if (result) {
                return true
            }
        }
        return false
    }

    /**
     * Rewrites the file, dropping quality by 20 after each pass while the result is still too big.
     * Example: quality 90 with a too-large output tries 90, 70, 50 and 30, then stops at 10;
     * starting from 100 it tries 100, 80, 60 and 40. Returns true after any completed pass, even
     * if the file is still above maxFileSize.
     */
    private fun executeByCompressor(
        config: CompressConfig, data: ByteArray, file: File, compressor: Compressor
    ): Boolean {
        var curQuality = config.quality
        LogManager.logWarning(TAG) { "executeByCompressor() >>> input quality[$curQuality] file.size[${data.size}] target.size[${config.maxFileSize}]" }
        // Input already small enough skips the caller's quality: 400,000 bytes against a 500,000
        // limit is written at 100.
        if (data.size <= config.maxFileSize) {
            curQuality = 100
        }
        var fileLen = 0L
        do {
            val startTime = System.currentTimeMillis()
            // Opening without append truncates the file, so each pass replaces the previous output
            // instead of adding to it.
            val fos: FileOutputStream? = try {
                FileOutputStream(file)
            } catch (e: Throwable) {
                if (AppContextHolder.isDebug()) {
                    Log.d("safelyCreate", e.message.toString())
                }
                GlobalErrorReporter.report(e, "safelyCreate fail")
                null
            }
            // Stays null unless the compressor returned normally; checked after the stream is
            // closed.
            var compressResult: Unit? = null
            if (fos != null) {
                try {
                    try {
                        compressor.compress(
                            fos,
                            data,
                            CompressConfig(
                                config.saveRotation,
                                config.cameraOrientation,
                                curQuality,
                                config.maxFileSize
                            )
                        )
                    } catch (t: Throwable) {
                        LogManager.logFatal(TAG) { "compress() >>> compress with ${compressor.logTag} failed. Exception:$t" }
                        // Returning false here lets compress move to the next compressor; the
                        // finally block below still closes the stream.
                        return false
                    }
                    compressResult = Unit
                } catch (e: Throwable) {
                    if (AppContextHolder.isDebug()) {
                        Log.d("safelyUse", "block:${e.message}")
                    }
                    GlobalErrorReporter.report(e, "safelyUse block fail")
                } finally {
                    // the stream is always closed, a failing close is only logged
                    try {
                        fos.close()
                    } catch (e: Throwable) {
                        if (AppContextHolder.isDebug()) {
                            Log.d("safelyUse", "close:${e.message}")
                        }
                    }
                }
            }
            // Compressor errors already returned above, so null here means the stream could not be
            // opened.
            if (compressResult == null) {
                LogManager.logInfo(TAG) { "executeByCompressor() >>> fail to create fos" }
                return false
            }
            // Read after close, so the length includes everything the compressor wrote.
            fileLen = file.length()
            val curFileSize = fileLen
            LogManager.logWarning(TAG) { "executeByCompressor() >>> compress with ${compressor.logTag} in loop, time cost[${System.currentTimeMillis() - startTime}]ms file.size[$curFileSize]bytes maxFileSize[${config.maxFileSize}] curQuality[$curQuality]" }
            curQuality -= 20
        } while (curQuality > 20 && fileLen > config.maxFileSize)
        val finalFileSize = fileLen
        LogManager.logWarning(TAG) { "executeByCompressor() >>> compress finish with curQuality[$curQuality] file.size[$finalFileSize]bytes maxFileSize[${config.maxFileSize}] " }
        return true
    }


    /**
     * The name has no suffix because safelyObtainNew takes the "jpg" extension separately. Returns
     * the cache file path after solveSystemCameraPic without checking that call's outcome;
     * inputExif defaults to 0 for callers with no EXIF data.
     */
    fun compressImageByteArray(data: ByteArray, targetSize: Long, inputExif: Int = 0): String? {
        val pictureNameWithoutParse = generatePictureName(false)
        if (pictureNameWithoutParse.isEmpty() || pictureNameWithoutParse.isBlank()) {
            LogManager.logInfo(TAG) { "invalid picture file name" }
            return null
        }
        val cacheFile = getCompressPicCache().safelyObtainNew(pictureNameWithoutParse, "jpg")
        val outputFile = cacheFile
        if (outputFile == null) {
            LogManager.logInfo(TAG) { "fail to generate picture storage file" }
            return null
        }
        // Without a registered camera service nothing is compressed and the caller gets null.
        val service = CameraServiceLocator.cameraService ?: return null
        service.solveSystemCameraPic(
            data, inputExif, outputFile, CompressConfig(
                cameraOrientation = -1,
                quality = 80,
                maxFileSize = targetSize
            )
        )
        LogManager.logWarning(TAG) { "compressImageByteArray() >>> outputPath${outputFile.absolutePath}" }
        return outputFile.absolutePath
    }

    @WorkerThread
    fun compressPicture(inputStream: InputStream, targetSize: Long): String? {
        // Reads the whole stream into memory and does not close it. OutOfMemoryError is caught on
        // its own so an oversized picture gives null instead of crashing.
        val bytes = try {
            inputStream.readBytes()
        } catch (error: OutOfMemoryError) {
            LogManager.logInfo(TAG) { "Got $error, There are some problems loading the picture, maybe the size is too large!" }
            return null
        } catch (e: Exception) {
            LogManager.logInfo(TAG) { e.message.toString() }
            return null
        }
        val compressImageByteArray = compressImageByteArray(bytes, targetSize) ?: return null
        return compressImageByteArray
    }

    /**
     * Unlike the stream overload, this one falls back to returning the original path when
     * compression yields no path.
     */
    @WorkerThread
    fun compressPicture(path: String, targetSize: Long): String? {
        val inputFile = FileUtils2.fileFromPath(path)
        if (inputFile == null) {
            LogManager.logInfo(TAG) { "inputFile null" }
            return null
        }
        if (!FileUtils2.canOpenFile(AppContextHolder.requireContext(), inputFile)) {
            LogManager.logInfo(TAG) { "fail to generate picture storage file" }
            return null
        }
        // Both catch branches and a null from readFileBytes end in the same early null return.
        val bytes = try {
            readFileBytes(inputFile)
        } catch (error: OutOfMemoryError) {
            LogManager.logInfo(TAG) { "There are some problems loading the picture, maybe the size is too large!" }
            null
        } catch (e: Exception) {
            LogManager.logInfo(TAG) { e.toString() }
            null
        } ?: return null
        // The EXIF orientation is read from the source file because the byte array alone is passed
        // on without its path.
        val inputExif = getOrientation(inputFile)
        LogManager.logWarning(TAG) { "compressPicture() >>> input file path: $path." }
        return compressImageByteArray(bytes, targetSize, inputExif) ?: path
    }

    // generate file name, ensure the uniqueness
    fun generatePictureName(hasSuffix: Boolean = true): String {
        val prefix = "Picture_"
        val suffix = ".jpg"
        val stringBuilder = StringBuilder()
        stringBuilder.append(prefix)
        // Second precision only, so the counter suffix is what separates names made in the same
        // second. The result is "Picture_", 14 digits, "_", the counter, then ".jpg" when
        // hasSuffix is true. A new SimpleDateFormat per call avoids sharing that non-thread-safe
        // class.
        val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        stringBuilder.append(dateFormat.format(Date()))
        stringBuilder.append("_" + pictureCounter.getAndIncrement())
        if (hasSuffix) {
            stringBuilder.append(suffix)
        }
        return stringBuilder.toString()
    }

    // create the picture file in the external pictures dir, or in the private files dir if the sd card is not mounted
    fun generatePictureStorageFile(pictureName: String): File? {
        // isBlank already covers the empty case; both are checked.
        if (pictureName.isEmpty() || pictureName.isBlank()) {
            LogManager.logInfo(TAG) { "generatePictureStorageFile() >>> invalid picture name:$pictureName" }
            return null
        }
        // Null when the app-specific external pictures folder is unavailable; there is then no
        // fallback, and the method returns null.
        var picturePath =
            AppContextHolder.requireContext().applicationContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path
        if (picturePath == null) {
            return null
        }
        if (!mkdirs(picturePath)) { // if sd card is ok
            return null
        }
        val status = Environment.getExternalStorageState(File(picturePath))
        // An unmounted external folder switches to filesDir plus the Pictures folder name, which
        // must also be creatable.
        if (Environment.MEDIA_MOUNTED != status) { // if sd card state is not ok
            LogManager.logFatal(TAG) { "generatePictureStorageFile() >>> sdcard not in mounted state[$status], use private path instead" }
            val filesDir = AppContextHolder.requireContext().applicationContext?.filesDir?.path
            if (filesDir == null) {
                return null
            }
            picturePath = filesDir + File.separator + Environment.DIRECTORY_PICTURES
            if (!mkdirs(picturePath)) { // use private path instead, if private path not ok
                return null
            }
        }
        val fileSp = File.separator
        val sb = StringBuilder()
        sb.append(picturePath)
        sb.append(fileSp)
        sb.append(pictureName)
        val file = File(sb.toString())
        val createFileResult = runCatching {
            // An existing accessible file is reused and later overwritten; the return inside the
            // inline runCatching exits with null, and a thrown IOException makes createFileResult
            // a failure, which also gives null.
            if (!file.isFileAccessible() && !file.createNewFile()) {
                LogManager.logDebug(TAG) { "generatePictureStorageFile() >>> fail to create picture file:$sb" }
                return null
            }
            LogManager.logDebug(TAG) { "generatePictureStorageFile() >>> picture file path:$sb" }
        }
        return if (createFileResult.isSuccess) file else null
    }

    /**
     * Cache directory for compressed pictures
     */
    private fun getCompressPicCache(): ICacheDir = compressPicCache.value

    /**
     * utils
     */
    @Throws(IOException::class)
    private fun readFileBytes(inputFile: File): ByteArray? {
        // Returns null for an empty path, an inaccessible file or a directory; IOException from
        // readBytes reaches the caller.
        val path = inputFile.path
        if (path.isEmpty()) return null
        if (!inputFile.isFileAccessible() || !inputFile.isFile) return null
        return inputFile.readBytes()
    }

    /**
     * Below Android Q the path constructor is used, otherwise the File one. Returns 0 when the tag
     * is missing or the file cannot be read.
     */
    private fun getOrientation(file: File): Int {
        var result = 0
        try {
            val exifInterface =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    ExifInterface(file.absolutePath)
                } else {
                    ExifInterface(file)
                }
            result =
                exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
        } catch (e: IOException) {
            LogManager.logInfo(TAG) { "ExifInterface() >> Fail to open image file" }
        } catch (e: Throwable) {
            LogManager.logInfo(TAG) { "ExifInterface() >> ${e.stackTrace}" }
        }
        return result
    }

    /**
     * True for an existing directory or one created now, including missing parents; false for a
     * null or blank path.
     */
    private fun mkdirs(path: String?): Boolean {
        if (path.isNullOrBlank()) {
            return false
        }
        val folder = File(path)
        if (folder.isFileAccessible() && folder.isDirectory) {
            return true
        }
        if (folder.mkdirs()) {
            return true
        }
        LogManager.logInfo(TAG) { "mkdirs() >>> fail to mkdirs:$path" }
        return false
    }

    /**
     * Logs the message and wraps it in a plain Exception for onFailure.
     */
    private fun notify(resultCallback: ResultCallback?, error: String) {
        LogManager.logInfo(TAG) { error }
        val exception = Exception(error)
        resultCallback?.onFailure(exception)
    }

    /**
     * Its four fields are copied into a CompressConfig by pictureSaveFlow before compressing.
     */
    data class SaveConfig(
        val saveRotation: Int,
        val cameraOrientation: Int,
        val quality: Int,
        val maxFileSize: Long
    )


}
