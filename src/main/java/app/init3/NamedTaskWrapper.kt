/*
 * A separately named task wrapper type; it adds no behaviour of its own.
 */
package app.init3

abstract class NamedTaskWrapper(name: String) : TaskWrapper(name)
