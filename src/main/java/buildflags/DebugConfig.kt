package buildflags

/**
 * Build-time debug switches.
 */
object DebugConfig {
    /** InitManager's debug mode (graph checks, timing logs and its notification channel). */
    const val INITMANAGER_DEBUG_MODE = false
}
