/*
 * Callback interface with one method taking a command string.
 */
package plugin.hostlegacy

interface LegacyCallback {

    fun onSelected(cmd: String)
}
