/*
 * Returns a new ElapsedClock on each call to create, with no arguments or caching.
 */
package app.factory2

class Factory {
    fun create(): ElapsedClock {
        return ElapsedClock()
    }
}
