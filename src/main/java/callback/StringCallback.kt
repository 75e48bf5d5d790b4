/*
 * Callback interface that receives a single String value through onValue.
 */
package callback

interface StringCallback {
    fun onValue(value: String)
}
