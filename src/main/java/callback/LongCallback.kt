/*
 * Callback interface that receives a single Long value through onValue.
 */
package callback

interface LongCallback {
    fun onValue(value: Long)
}
