/*
 * Process-wide single slot holding one optional Filter, null until assigned.
 */
package app.callback3

object CallbackHolder {
    var callback: Filter? = null
}
