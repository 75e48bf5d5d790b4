/*
 * Calling getLabel always throws a NullPointerException instead of returning a label.
 */
package app.placeholder

class Placeholder {
    fun getLabel(): String {
        throw NullPointerException()
    }
}
