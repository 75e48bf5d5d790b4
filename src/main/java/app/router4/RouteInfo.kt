/*
 * Parsed route whose type selects the link kind; hasType is true for any nonzero type.
 */
package app.router4

class RouteInfo(
    val type: Int,
    val activityPath: String,
    val params: Map<String, String>
) {
    fun hasType() = type != 0
}
