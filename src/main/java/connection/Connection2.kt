package connection

import android.content.Context

/**
 * The connection layer of a sub-process (push daemon, safe mode): it keeps the application context
 * that the process's connections are opened with.
 */
object Connection2 {
    @Volatile
    var appContext: Context? = null
        private set

    @JvmStatic
    fun initialize(context: Context) {
        appContext = context.applicationContext ?: context
    }
}
