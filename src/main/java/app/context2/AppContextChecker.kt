/*
 * Contract for checking a Context and returning the result as a Boolean, with an optional error
 * message.
 */
package app.context2

import android.content.Context

interface AppContextChecker {
    fun check(ctx: Context, errorMsg: String?): Boolean
}
