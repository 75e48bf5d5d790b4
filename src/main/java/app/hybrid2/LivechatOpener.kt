/*
 * Holds openLivechat, which LivechatBridge calls with each possibly null request.
 */
package app.hybrid2

object LivechatOpener {
    fun openLivechat(request: LivechatRequest?) {
    }
}
