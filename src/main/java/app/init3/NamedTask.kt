/*
 * Names a kind of task wrapper and adds no behaviour of its own.
 */
package app.init3

abstract class NamedTask(name: String) : TaskWrapper(name)
