/*
 * Declares a single no-argument run operation that actions implement.
 */
package app.base.action

interface Action {

    fun run()
}
