/*
 * Mutable form state that the config dialog binds to its input fields.
 */
package app.workmanager

data class DownloadTestDataBinding(
        var enableWorkManager: Boolean = false,
        var strDelaySec: String? = null,
        var strRetrySec: String? = null,
        var strRepeatSec: String? = null
)
