/*
 * Asks the React Native side whether an API call falls into a grayscale bucket, and asks it to
 * reload its grayscale rules. hitGrayscale builds one JSON argument from the parameter plus a
 * normalized path, then invokes "hitGrayscale" with a timeout and parses the reply. A blank api, a
 * failed conversion or an unparsable reply all give false instead of an error. refreshGrayRule
 * emits an event through reactHelper, which must be assigned before it is called.
 */
package com.dalveren.foody.driver.grayscale

import app.rn.bridge.RnEventBridge
import com.google.gson.annotations.SerializedName
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.foody.driver.grayscale.react.ReactMethodInvoker
import app.deeplink.toJsonElementOf
import app.grayscale.GrayscaleParam
import app.log3.LogManager.logInfo
import app.log3.LogManager.logWarning

internal object GrayscaleController {

    private val monitorModule = "gray.Controller"

    /**
     * For example, "orders/list" becomes "/orders/list", while "/orders/list" is returned
     * unchanged.
     */
    private fun ensureLeadingSlash(str: String): String =
        if (str.startsWith("/")) str else "/$str"

    private data class HitGrayscaleRsp(
        @SerializedName("isHit")
        var isHit: Boolean
    )

    lateinit var reactHelper: RnEventBridge

    suspend fun hitGrayscale(api: String, grayscaleParam: GrayscaleParam, timeoutMs: Long): Boolean {
        if (api.isBlank()) {
            logInfo(monitorModule) { "hit grayscale error because api is blank." }
            return false
        }
        val path = ensureLeadingSlash(api)
        val args = grayscaleParam.toJsonElementOf()
        // The path is merged into the converted parameter object so the React Native method
        // receives both in a single argument.
        args?.addProperty("path", path)
        if (args == null) {
            logInfo(monitorModule) { "hit grayscale error because convert grayscale param failed." }
            return false
        }
        val rspStr = ReactMethodInvoker.invoke("hitGrayscale", args, timeoutMs)
        val rspModel = Gsons.getDefaultGson().safelyFromJsonString(rspStr, HitGrayscaleRsp::class.java)
        logWarning(monitorModule) {
            "hit grayscale return ${rspModel?.isHit}. api=$api, grayscaleParam=$grayscaleParam, timeoutMs=$timeoutMs."
        }
        // A reply that parsed to null counts as not hit, so callers take the non-grayscale branch.
        return rspModel?.isHit ?: false
    }

    fun refreshGrayRule() {
        logWarning(monitorModule) { "refresh grayscale rule." }
        reactHelper.emitEventToRN("refreshGrayScaleConfig", "")
    }
}
