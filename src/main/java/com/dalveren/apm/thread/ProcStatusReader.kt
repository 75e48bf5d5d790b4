/*
 * Reads chosen key-value lines from the current process's /proc status file and returns their
 * trimmed values by key. Only requested keys are kept, and reading stops early once all of them
 * are found.
 */
package com.dalveren.apm.thread

import android.os.Process
import com.dalveren.apm.filecache.service.extension.safelyRead
import java.io.File

class ProcStatusReader {
    object KEYS {
        const val THREADS = "Threads"
    }

    companion object {
        const val KV_DIVIDER = ":"
    }

    fun read(vararg keys: String): Map<String, String>? {
        if (keys.isEmpty()) return null

        val statusPath = File("/proc/${Process.myPid()}/status")

        // Returns null when the status file is missing or unreadable; an empty map means the file
        // was read but no requested key matched.
        return if (!statusPath.exists() || !statusPath.isFile || !statusPath.canRead()) {
            null
        } else {
            val result = HashMap<String, String>()
            var resolvedCount = 0
            val keysCount = keys.size

            statusPath.safelyRead { reader ->
                reader.lineSequence().forEach { line ->
                    if (line.isBlank()) return@forEach

                    // A line such as "Threads:\t42" splits into "Threads" and "\t42", giving 42
                    // after trimming; lines with no colon or several colons are skipped.
                    val splits = line.split(KV_DIVIDER)
                    if (splits.size != 2) {
                        return@forEach
                    }

                    val key = splits[0].trim()

                    if (keys.contains(key)) {
                        result[key] = splits[1].trim()
                        // Stop reading once every requested key has been found
                        if (++resolvedCount == keysCount) {
                            return@safelyRead
                        }
                    }
                }
            }

            result
        }
    }
}
