/*
 * Static logging hook, callable from Java as RenrerenLogger.log, that the signature code calls.
 */
package renreren.sdk

import android.annotation.SuppressLint

internal class RenrerenLogger {

    companion object {
        @JvmStatic
        @SuppressLint("LogNotTimber")
        fun log(msg: String) {
        }

    }


}
