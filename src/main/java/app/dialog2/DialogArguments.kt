package app.dialog2

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog

/**
 * What a [app.dialog.factory.DialogFactory] builds a permission dialog from: the rationale and
 * the two button texts; the theme, request code and permissions go with them through
 * [MessageDialogFragment]'s arguments.
 */
class DialogArguments(
    val positiveText: String,
    val negativeText: String,
    val rationaleMsg: String,
    val theme: Int,
    val requestCode: Int,
    val permissions: Array<String>,
) {
    constructor(bundle: Bundle?) : this(
        bundle!!.getString(KEY_POSITIVE).orEmpty(),
        bundle.getString(KEY_NEGATIVE).orEmpty(),
        bundle.getString(KEY_RATIONALE).orEmpty(),
        bundle.getInt(KEY_THEME),
        bundle.getInt(KEY_REQUEST_CODE),
        bundle.getStringArray(KEY_PERMISSIONS) ?: emptyArray(),
    )

    fun toBundle(): Bundle = Bundle().apply {
        putString(KEY_POSITIVE, positiveText)
        putString(KEY_NEGATIVE, negativeText)
        putString(KEY_RATIONALE, rationaleMsg)
        putInt(KEY_THEME, theme)
        putInt(KEY_REQUEST_CODE, requestCode)
        putStringArray(KEY_PERMISSIONS, permissions)
    }

    /** The dialog shown when no [app.dialog.factory.DialogFactory] is registered. */
    fun buildDefaultDialog(context: Context, listener: DialogInterface.OnClickListener): Dialog =
        (if (theme > 0) AlertDialog.Builder(context, theme) else AlertDialog.Builder(context))
            .setCancelable(false)
            .setPositiveButton(positiveText, listener)
            .setNegativeButton(negativeText, listener)
            .setMessage(rationaleMsg)
            .create()

    private companion object {
        const val KEY_POSITIVE = "positiveButton"
        const val KEY_NEGATIVE = "negativeButton"
        const val KEY_RATIONALE = "rationaleMsg"
        const val KEY_THEME = "theme"
        const val KEY_REQUEST_CODE = "requestCode"
        const val KEY_PERMISSIONS = "permissions"
    }
}
