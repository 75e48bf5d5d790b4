/*
 * Lets any RunnableTaskBase fetch the app Context from AppContextHolder, ignoring the receiver.
 */
package app.defaults

import android.content.Context
import app.debug.AppContextHolder
import app.init3.RunnableTaskBase

fun RunnableTaskBase.getAppContext(): Context {
    return AppContextHolder.requireContext()
}
