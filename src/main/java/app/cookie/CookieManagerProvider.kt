/*
 * Lazily holds one android.webkit.CookieManager, created under double-checked locking and cleared
 * of expired cookies when it is first obtained.
 */
package app.cookie

import android.webkit.CookieManager
import app.errorreport.GlobalErrorReporter

object CookieManagerProvider {
    /**
     * Volatile so that a manager set inside the lock is visible to threads reading it outside.
     */
    @Volatile
    private var cookieManagerInstance: CookieManager? = null

    fun createCookieManager(): CookieManager? {
        var instance: CookieManager? = null
        try {
            instance = CookieManager.getInstance().apply {
                removeExpiredCookie()
            }
        } catch (e: Exception) {
            // On failure the error is reported, null is returned and the field stays null, so the
            // next call retries.
            GlobalErrorReporter.report(e);
        }
        return instance
    }

    fun getCookieManager(): CookieManager? {
        if (cookieManagerInstance == null) {
            synchronized(this) {
                if (cookieManagerInstance == null) {
                    cookieManagerInstance = createCookieManager()
                }
            }
        }
        return cookieManagerInstance
    }
}
