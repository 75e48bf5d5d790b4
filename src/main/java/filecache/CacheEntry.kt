/*
 * Immutable settings for one cached file and its optional progress listener; only priority,
 * retries and timeout have non-null defaults.
 */
package filecache

import java.io.File
import upload3.ProgressListener

class CacheEntry(
    val file: File,
    val name: String? = null,
    val sizeLimit: Int? = null,
    val mimeType: String? = null,
    val priority: Int = 0,
    val maxRetries: Int = 7,
    val timeout: Int = 10,
    val source: ProgressListener? = null
)
