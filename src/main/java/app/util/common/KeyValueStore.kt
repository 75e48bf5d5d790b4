/*
 * Read-only lookup of string values addressed by a section and a key.
 */
package app.util.common

interface KeyValueStore {
    fun hasEntry(section: String, key: String): Boolean
    fun getEntry(section: String, key: String): String?
}
