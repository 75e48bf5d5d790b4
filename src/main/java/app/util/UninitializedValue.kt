/*
 * Singleton object that only overrides toString with a not-initialized message.
 */
package app.util

object UninitializedValue {

    override fun toString(): String {
        return "Lazy value not initialized yet."
    }

}
