/*
 * Reads the React bundle version number from a manifest once and caches it as a string for later
 * calls.
 */
package app.runtime

import app.deeplink.parseJsonElement
import app.services.SpearServiceLoader
import com.dalveren.android.base.common.gson.optLong
import com.dalveren.android.react.service.IReactService

object ReactBundleVersion {
    private var cachedBundleVersion: String = ""

    fun getBundleVersion(): String {
        // Only a non-blank result counts as cached, so a failed or empty read is tried again on
        // the next call.
        if (cachedBundleVersion.isNotBlank()) return cachedBundleVersion

        // A missing service, a missing file, unparsable JSON or a missing key each leave the chain
        // null and the result "".
        cachedBundleVersion = SpearServiceLoader.getService(IReactService::class.java)
            ?.let { reactService ->
                reactService.readContent("shopeepay", "manifest.json")?.let { manifestStr ->
                    manifestStr.parseJsonElement()?.optLong("bundleVersionNumber")?.toString()
                }
            } ?: ""

        return cachedBundleVersion
    }
}
