/*
 * A logging contract with a default tag and four levels, each taking a tag and a message.
 */
package app.nav

interface Logger2 {
    fun getDefaultTag(): String
    fun debug(tag: String, msg: String)
    fun info(tag: String, msg: String)
    fun error(tag: String, msg: String)
    fun warning(tag: String, msg: String)
}
