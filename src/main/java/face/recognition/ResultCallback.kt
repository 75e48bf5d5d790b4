/*
 * Receives the dialog's parsed max file size, or null when it cannot be parsed.
 */
package face.recognition

interface ResultCallback {

    fun onResult(result: Long?)

}
