package racing

import android.content.Context
import app.network.dns.ClientEventListenerFactory
import headers.HeaderProvider
import java.util.concurrent.TimeUnit

/**
 * Configuration for racing.
 */
class RacingConfig(
    val context: Context,
    val enabled: Boolean = false,
    val delay: Long = 0L,
    val racingUrlList: List<String> = mutableListOf<String>(),
    val cacheMillis: Long = TimeUnit.DAYS.toMillis(14),
    val prefetch: Boolean = false,
    val strategy: HeaderProvider? = null,
    val reporter: ClientEventListenerFactory? = null
)
