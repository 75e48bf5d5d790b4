package diskcache

import pluginbase.PluginConfig
import java.io.File
import java.security.MessageDigest

/**
 * A string store in a directory, one file per key, kept under maxSize bytes by dropping the
 * least recently written entries. appVersion is written to the directory; opening it with another
 * version starts empty.
 */
class DiskCache private constructor(
    private val directory: File,
    private val maxSize: Long
) : PluginConfig {

    companion object {
        private const val VERSION_FILE = "version"

        @JvmStatic
        fun open(directory: File, appVersion: Int, maxSize: Long): DiskCache {
            directory.mkdirs()
            val versionFile = File(directory, VERSION_FILE)
            if (!versionFile.exists() || versionFile.readText() != appVersion.toString()) {
                directory.listFiles()?.forEach { it.delete() }
                versionFile.writeText(appVersion.toString())
            }
            return DiskCache(directory, maxSize)
        }
    }

    private fun fileOf(key: String) = File(directory, "entry_" + sha256Hex(key) + "_" + key.length)

    private fun sha256Hex(s: String): String =
        MessageDigest.getInstance("SHA-256").digest(s.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

    @Synchronized
    override fun put(key: String, value: String) {
        fileOf(key).writeText(value)
        trim()
    }

    @Synchronized
    override fun get(key: String): String? = fileOf(key).takeIf { it.exists() }?.readText()

    private fun trim() {
        val entries = directory.listFiles { f -> f.name.startsWith("entry_") }?.sortedBy { it.lastModified() } ?: return
        var size = entries.sumOf { it.length() }
        for (entry in entries) {
            if (size <= maxSize) break
            size -= entry.length()
            entry.delete()
        }
    }
}
