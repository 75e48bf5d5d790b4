/*
 * Holds no data, and text() throws NullPointerException every time it is called.
 */
package app.provider

class Payload {
    fun text(): String {
        throw NullPointerException()
    }
}
