/*
 * Logging contract with four levels; every call takes a placeholder, a tag, a message and any
 * number of extra arguments.
 */
package logging

import app.misc2.Placeholder

interface Logger2 {
    fun info(ph: Placeholder, tag: String, message: String, vararg args: kotlin.Any)
    fun debug(ph: Placeholder, tag: String, message: String, vararg args: kotlin.Any)
    fun warning(ph: Placeholder, tag: String, message: String, vararg args: kotlin.Any)
    fun error(ph: Placeholder, tag: String, message: String, vararg args: kotlin.Any)
}
