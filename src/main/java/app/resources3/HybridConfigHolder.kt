/*
 * Process-wide, replaceable holder for the hybrid configuration, starting from a default instance.
 */
package app.resources3

import com.dalveren.android.hybrid.config.HybridConfig

object HybridConfigHolder {
    var config: HybridConfig = HybridConfig()
}
