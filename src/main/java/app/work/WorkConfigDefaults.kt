/*
 * Exposes one shared WorkConfig built mostly from WorkConfig's own defaults.
 */
package app.work

import androidx.work.NetworkType

object WorkConfigDefaults {
    val defaultConfig: WorkConfig =
        WorkConfig(
            networkType = NetworkType.CONNECTED.ordinal.toLong(),
            initialDelay = 0L,
        )
}
