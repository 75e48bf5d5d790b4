/*
 * A MaterialDialog builder subclass that createDialog uses, with no behavior of its own.
 */
package app.livechat.sdk

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog

internal class LiveChatDialogBuilder(context: Context) : MaterialDialog.Builder(context)
