/*
 * Callback for a PopWebViewData event with a status, or an exception.
 */
package module.base

import popup.request.PopWebViewData

interface ErrorListener {
    fun onEvent(data: PopWebViewData?, status: Int)
    fun onError(e: Exception)
}
