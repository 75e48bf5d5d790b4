/*
 * Turns an AppRL string into a deep-link URL. Type 1 becomes a module link under the RN link base
 * plus the module name, and type 2 becomes an activity link under the native base. All route
 * params are appended as a query string.
 */
package app.router4

import app.config3.DeepLinks
import com.dalveren.foody.driver.apprl.AppRLParser

object AppRlLinkResolver {

    /**
     * Appends params unencoded in map order; for example, {a=1, b=2} gives "?a=1&b=2", and an
     * empty map appends nothing.
     */
    private fun appendParams(builder: StringBuilder, params: Map<String, String>) {
        var paramCount = 0
        params.forEach { (key, value) ->
            if (paramCount == 0) {
                builder.append("?")
            } else {
                builder.append("&")
            }
            builder.append(key).append("=").append(value)
            paramCount++
        }
    }

    /**
     * Returns null when parsing fails, when the type is neither 1 nor 2, or when the needed path
     * or name is blank.
     */
    fun resolveAppRl(apprl: String) = AppRLParser
        .parse(apprl)
        ?.let {
            when(it.type) {
                1 -> buildModuleUrl(it)
                2 -> buildActivityUrl(it)
                else -> null
            }
        }

    private fun buildActivityUrl(route: RouteInfo) = route.activityPath
        .takeUnless(String::isBlank)
        ?.let { StringBuilder(DeepLinks.getNativeLink()).append(it).run {
            appendParams(this, route.params)
            toString()
        } }

    /**
     * moduleName also stays in params; for name "home", the result is the RN link base +
     * "/home?moduleName=home".
     */
    private fun buildModuleUrl(route: RouteInfo) = route.params["moduleName"]
        ?.takeUnless(String::isBlank)
        ?.let { StringBuilder(DeepLinks.getRnLink()).append("/").append(it).run {
            appendParams(this, route.params)
            toString()
        } }
}
