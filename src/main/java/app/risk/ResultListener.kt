/*
 * Callback that receives a finished ZenbedexResult through onResult.
 */
package app.risk

interface ResultListener {
    fun onResult(result: ZenbedexResult)
}
