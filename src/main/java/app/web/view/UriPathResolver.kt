/*
 * Turns a content or file Uri into a filesystem path string. getPath picks out document Uris from
 * the external storage, downloads and media providers by their authority, queries the _data column
 * for other content Uris, and returns the path of file Uris. Every other case yields null. The two
 * query helpers read one column from the first row of a ContentResolver query.
 */
package app.web.view

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

object UriPathResolver {

    /**
     * use closes the cursor on both the found and the empty path. A provider without a _data
     * column makes getColumnIndexOrThrow throw, which the catch turns into null, as it does any
     * other query failure.
     */
    fun queryDataColumn(
        context: Context,
        uri: Uri?,
        selection: String?,
        selectionArgs: Array<out String?>?
    ): String? {
        uri ?: return null
        try {
            return context.contentResolver.query(uri, arrayOf("_data"), selection, selectionArgs, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                    } else {
                        null
                    }
                }
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Same pattern for the _display_name column: null on no row or any exception.
     */
    fun queryDisplayName(context: Context, uri: Uri): String? {
        try {
            return context.contentResolver.query(uri, arrayOf("_display_name"), null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        cursor.getString(cursor.getColumnIndexOrThrow("_display_name"))
                    } else {
                        null
                    }
                }
        } catch (e: Exception) {
            return null
        }
    }

    fun getPath(uri: Uri, context: Context): String? {
        // Document Uris are recognized only on API 19 or later; on older versions, or for
        // non-document Uris, the scheme decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            val volumeName: String
            val id: String
            val split: List<String>
            val path: String
            if (isExternalStorageDocument(uri)) {
                // The document id has the form volume:relative path. Example: primary:DCIM/a.jpg
                // becomes the external storage directory plus /DCIM/a.jpg, and 1234-5678:x.pdf
                // becomes /storage/1234-5678/x.pdf.
                split = DocumentsContract.getDocumentId(uri).split(":")
                volumeName = split[0]
                id = split[1]
                path = if ("primary".equals(volumeName, ignoreCase = true)) {
                    "${Environment.getExternalStorageDirectory().path}/$id"
                } else {
                    "/storage/$volumeName/$id"
                }
                return path
            } else if (isDownloadsDocument(uri)) {
                val documentId = DocumentsContract.getDocumentId(uri)
                // Only a numeric document id is looked up in the public downloads table. A
                // non-numeric id leaves contentUri null, so queryDataColumn returns null and the
                // display-name fallback runs.
                val contentUri = documentId.toLongOrNull()?.let { downloadId ->
                    ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        downloadId
                    )
                }
                val filePath = queryDataColumn(context, contentUri, null, null)
                if (filePath == null) {
                    // The fallback builds a path in the Download folder of external storage from
                    // the display name; if there is no name, the result is null.
                    val displayName = queryDisplayName(context, uri)
                    if (displayName != null) {
                        return "${Environment.getExternalStorageDirectory()}/Download/$displayName"
                    }
                    return null
                }
                return filePath
            } else if (isMediaDocument(uri)) {
                // Media ids have the form type:id. Example: image:42 queries the images table with
                // _id=42. An unknown type passes a null uri and so gives null.
                val mediaParts = DocumentsContract.getDocumentId(uri).split(":")
                val type = mediaParts[0]
                val mediaId = mediaParts[1]
                return queryDataColumn(
                    context,
                    when (type) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> null
                    },
                    "_id=?",
                    arrayOf(mediaId)
                )
            }
        } else if ("content" == uri.scheme) {
            return queryDataColumn(context, uri, null, null)
        } else if ("file" == uri.scheme) {
            return uri.path
        }
        // Reached for a document Uri from any other authority, and for schemes other than content
        // and file.
        return null
    }

    /**
     * Each authority check is an exact string match, so a null authority gives false.
     */
    fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }
}
