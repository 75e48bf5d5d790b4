/*
 * Returns a random UUID string with its dashes removed, which leaves 32 hex characters.
 */
package app.util.holder

import java.util.UUID

object IdGenerator {
    fun generateId(): String {
        val uuid: String = UUID.randomUUID().toString()
        return uuid.replace("-", "")
    }
}
