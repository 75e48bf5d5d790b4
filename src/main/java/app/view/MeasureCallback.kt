/*
 * Receives a measured rectangle in top, left, bottom, right order, or the error.
 */
package app.view

interface MeasureCallback {
    fun onMeasured(top: Int, left: Int, bottom: Int, right: Int)
    fun onFailure(throwable: Throwable)
}
