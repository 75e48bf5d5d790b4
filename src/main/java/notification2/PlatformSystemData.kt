/*
 * Holds a single url, which is empty by default.
 */
package notification2

data class PlatformSystemData(
    val url: String = "",
)
