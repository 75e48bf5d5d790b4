package app.tracker2

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * A stub [android.content.ContentProvider] whose query, type, delete and update
 * operations do nothing.
 */
abstract class StubContentProvider : ContentProvider() {

    /**
     * No-op. Always returns `null`.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        return null
    }

    /**
     * Reports no MIME type for any uri. The class stays abstract because onCreate and insert are
     * left for subclasses.
     */
    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * No-op. Always returns `0`.
     */
    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        return 0
    }

    /**
     * No-op. Always returns `0`.
     */
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        return 0
    }
}
