/*
 * Holds process-wide racing settings in a singleton. Reading context before it is assigned throws,
 * and the lint warning about a static Context is suppressed.
 */
package racing

import android.annotation.SuppressLint
import android.content.Context
import app.network.dns.ClientEventListenerFactory
import headers.HeaderProvider
import java.util.concurrent.TimeUnit

@SuppressLint("StaticFieldLeak")
object RacingSettings {

    lateinit var context: Context

    var isEnabled: Boolean = false

    var isVerbose: Boolean = false

    var isPrefetch: Boolean = false

    var strategy: HeaderProvider? = null

    var reporter: ClientEventListenerFactory? = null

    var cacheMillis: Long = TimeUnit.DAYS.toMillis(14)
}
