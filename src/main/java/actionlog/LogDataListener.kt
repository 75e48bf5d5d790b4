/*
 * Callback contract through which raw log bytes are handed on for processing.
 */
package actionlog

interface LogDataListener {
    fun onLogData(data: ByteArray)
}
