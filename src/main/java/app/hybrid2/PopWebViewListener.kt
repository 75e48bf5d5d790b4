/*
 * Single-method callback receiving a nullable result string and an integer result code.
 */
package app.hybrid2

fun interface PopWebViewListener {
    fun onPopWebViewResult(result: String?, resultCode: Int)
}
