/*
 * Runs a system content picker and turns the chosen items into file URIs with sizes. startPicker
 * converts the accept list into MIME types and extensions, stores the listener and launches the
 * chooser with request code 139. onActivityResult collects the returned URIs and hands them to a
 * CopyTask on BackgroundExecutor. That task checks each URI against the stored types, uses a
 * readable local path directly when one resolves, and otherwise copies the content into destDir.
 * The accept fields and listener are shared state, so they must stay unchanged between startPicker
 * and its result.
 */
package obdedor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.annotation.UiThread
import androidx.core.content.MimeTypeFilter
import app.resources.BackgroundExecutor
import app.web.view.UriPathResolver
import java.io.FileOutputStream

/**
 * Content without a readable local path is copied into destDir under its sanitized display name,
 * so a later pick with the same name overwrites the earlier copy.
 */
class FilePicker(private val destDir: java.io.File) {
    companion object {
        // Fallback MIME types for extensions that MimeTypeMap doesn't know
        private val extensionMimeMap = mapOf(
            "xlsm" to "*/*",
            // Add other unknown extensions as necessary
        )

        /**
         * Runs the copy synchronously on the caller's thread; it runs off the UI thread only
         * because CopyTask is passed to BackgroundExecutor.
         */
        fun copyFilesAsync(picker: FilePicker, context: Context, uris: List<Uri>, listener: FilePickerListener) {
            picker.copyFilesFromUris(context, uris, listener)
        }
    }

    /**
     * Carries one copy pass to the executor and uses the application context for it, not the
     * Activity.
     */
    private class CopyTask(
        private val listener: FilePickerListener,
        private val picker: FilePicker,
        private val activity: Activity,
        private val uris: List<Uri>
    ) : Runnable {
        override fun run() {
            val appContext = activity.applicationContext
            copyFilesAsync(picker, appContext, uris, listener)
        }
    }

    private var acceptMimeTypes: Array<String> = emptyArray()
    /**
     * Only MIME types that are actually known; used to match each returned URI's content type.
     */
    private var mimeTypes: Array<String> = emptyArray()
    /**
     * Second match test, compared with a local file's extension or the display name's suffix.
     */
    private var extensions: Array<String> = emptyArray()
    /**
     * Set by startPicker and read when the result arrives, so a second startPicker before the
     * first result replaces it.
     */
    private var listener: FilePickerListener? = null

    /**
     * Reads DISPLAY_NAME from the first row; a null or empty cursor, or any exception, yields
     * null, and use closes the cursor.
     */
    fun queryDisplayName(context: Context, uri: Uri): String? {
        return try {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    cursor.getString(nameIndex)
                } else null
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun updateAcceptTypes(accept: List<String>) {
        if (accept.isEmpty()) {
            acceptMimeTypes = arrayOf("*/*")
            mimeTypes = arrayOf("*/*")
            extensions = emptyArray()
            return
        }
        val mediaTypes = hashSetOf<String>()
        val unknowns = hashSetOf<String>()
        val exts = hashSetOf<String>()
        accept.forEach { s ->
            if (s == "*/*" || s.isEmpty()) {
                // The return below exits updateAcceptTypes from inside forEach, which discards the
                // types collected so far.
                acceptMimeTypes = arrayOf("*/*")
                mimeTypes = arrayOf("*/*")
                extensions = emptyArray()
                return
            } else if (s.contains('/')) {
                mediaTypes.add(s)
                val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(s)
                if (ext != null) exts.add(ext)
            } else {
                val extension = s.trimStart('.')
                val mType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                when {
                    mType != null -> mediaTypes.add(mType)
                    extension in extensionMimeMap -> {
                        unknowns.add(extensionMimeMap[extension] ?: "*/*")
                    }
                    else -> unknowns.add("*/*")
                }
                exts.add(extension)
            }
        }
        // Known types are merged into the chooser list; the hash sets drop duplicates and do not
        // keep input order.
        unknowns.addAll(mediaTypes)
        acceptMimeTypes = unknowns.toTypedArray()
        this.mimeTypes = mediaTypes.toTypedArray()
        this.extensions = exts.toTypedArray()
    }

    /**
     * A URI is kept if its content type matches mimeTypes or its extension is listed; non-matching
     * URIs are skipped silently. The first copy failure reports ERR_FILE_COPY_FAILED and abandons
     * the results gathered so far.
     */
    private fun copyFilesFromUris(context: Context, uris: List<Uri>, listener: FilePickerListener) {
        val result = mutableListOf<FileData>()
        for (uri in uris) {
            // MimeTypeFilter.matches returns the first matching filter or null, so uriMatches is
            // true only on a real match.
            val uriMatches = MimeTypeFilter.matches(context.contentResolver.getType(uri), mimeTypes) != null
            try {
                // First check to see if URI to file path is supported
                // If found, avoid creating a copy and add direct file path to resulting array
                val filePath = UriPathResolver.getPath(uri, context)
                if (filePath != null) {
                    val localFile = java.io.File(filePath)
                    val canReadFile: Boolean = try {
                        localFile.canRead()
                    } catch (e: Exception) {
                        false
                    }
                    // A readable local file is used in place, never copied; continue skips the
                    // copy path even when the type check fails, so such a URI is dropped instead
                    // of copied.
                    if (localFile.isFile && canReadFile) {
                        if (uriMatches || extensions.contains(localFile.extension)) {
                            val fileSize = localFile.length()
                            val directFilePath: String = Uri.fromFile(localFile).toString()
                            result.add(FileData(uri = directFilePath, size = fileSize.toLong()))
                        }
                        continue
                    }
                }
            } catch (ex: Exception) {
                // doesn't support file path from URI, continue with normal routine
            }
            try {
                // Use the best name possible for the copied file
                val displayName = queryDisplayName(context, uri) ?: uri.lastPathSegment ?: System.currentTimeMillis().toString()
                if (uriMatches || extensions.contains(displayName.substringAfterLast('.', ""))) {
                    // Replaces characters not allowed in file names with a dash, e.g. a/b:c.pdf
                    // becomes a-b-c.pdf.
                    val safeName = displayName.replace(Regex("[\\\\/:*?\"<>|]"), "-")
                    val input = context.contentResolver.openInputStream(uri)
                    if (input != null) {
                        val dest = java.io.File(destDir, safeName)
                        // If the output cannot be opened, the input is closed before the rethrow
                        // reaches the outer catch, which reports the failure.
                        val output = try { FileOutputStream(dest) } catch (ex: Exception) { input.close(); throw ex }
                        try {
                            input.copyTo(output)
                            val directPath = Uri.fromFile(dest).toString()
                            val fileSize = dest.length()
                            result.add(FileData(uri = directPath, size = fileSize))
                        } catch (ex: Exception) {
                            listener.onError(FilePickerListener.ERR_FILE_COPY_FAILED, "Failed to copy file: $uri: ${ex.message ?: ""}")
                            return
                        } finally {
                            // Runs on success, on copy failure and on the early return.
                            input.close()
                            output.close()
                        }
                    } else {
                        listener.onError(FilePickerListener.ERR_FILE_COPY_FAILED, "Could not open file: $uri")
                        return
                    }
                }
            } catch (ex: Exception) {
                listener.onError(FilePickerListener.ERR_FILE_COPY_FAILED, "Failed to copy file: $uri: ${ex.message ?: ""}")
                return
            }
        }
        // An empty result, including when every URI was skipped as non-matching, is reported as an
        // unsupported type, not as success.
        if (result.isEmpty()) {
            listener.onError(FilePickerListener.ERR_UNSUPPORTED_FILE_TYPE, "Invalid file type selected")
        } else {
            listener.onFilesSelected(result)
        }
    }

    /**
     * Must run on the UI thread. It resets the accept state and stores the listener before
     * launching. A launch failure reports ERR_INTERNAL_ERROR to the passed listener.
     */
    @UiThread
    fun startPicker(activity: Activity, accept: List<String>, multiple: Boolean, listener: FilePickerListener) {
        updateAcceptTypes(accept)

        val intent = Intent(Intent.ACTION_GET_CONTENT)

        // Use multiple mime types where this Android version supports it, otherwise */*.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && acceptMimeTypes.size > 1) {
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptMimeTypes)
        } else if (acceptMimeTypes.size > 1) {
            intent.type = "*/*"
        } else {
            intent.type = acceptMimeTypes[0]
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (multiple) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }

        // Keep a local reference to the current listener, and forward it on anytime onActivityResult is called
        this.listener = listener

        try {
            // Request code 139 must match the check in onActivityResult.
            activity.startActivityForResult(Intent.createChooser(intent, ""), 139)
        } catch (e: Exception) {
            listener.onError(FilePickerListener.ERR_INTERNAL_ERROR, "Failed to start file picker")
        }
    }

    fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes and a null activity are ignored; a non-OK result or missing data is
        // reported as ERR_CANCELLED.
        if (activity == null || requestCode != 139) return

        if (!(resultCode == Activity.RESULT_OK && data != null)) {
            this.listener?.onError(FilePickerListener.ERR_CANCELLED, "Cancelled by user")
            return
        }

        try {
            val uris = mutableListOf<Uri>()
            // A single pick arrives in data and several arrive in clipData; clipData is read only
            // when data is null.
            data.data?.let { uris.add(it) } ?: run {
                data.clipData?.let { clip ->
                    for (i in 0 until clip.itemCount) {
                        clip.getItemAt(i).uri?.let(uris::add)
                    }
                }
            }
            if (uris.isEmpty()) {
                this.listener?.onError(FilePickerListener.ERR_CANCELLED, "Cancelled by user")
                return
            }

            // With no stored listener the copy never starts and nothing is reported.
            this.listener?.let { cb ->
                BackgroundExecutor.execute(CopyTask(cb, this, activity, uris))
            }
        } catch (e: Exception) {
            this.listener?.onError(FilePickerListener.ERR_INTERNAL_ERROR, "Error while getting result: ${e.message ?: ""}")
        }
    }
}
