/*
 * Classifies integer status codes as pending or not.
 */
package app.detector

object StatusUtils {
/**
 * Returns true only for the values 1 and 4.
 */
fun isPendingStatus(status: Int): Boolean {
    return status == 1 || status == 4
}
}
