package hi

import app.log3.LogManager

/**
 * The add-on SDKs' logger: each line goes to the app's log service through LogManager.
 */
object AppLogger {
    @JvmStatic
    fun log(message: String) {
        LogManager.logInfo("AppLogger") { message }
    }
}
