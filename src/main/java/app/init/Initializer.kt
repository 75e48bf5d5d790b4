/*
 * Contract for startup work that takes a Context and reports through a ResultListener.
 */
package app.init

import android.content.Context
import app.risk.ResultListener

interface Initializer {

    fun initialize(context: Context, listener: ResultListener)
}
