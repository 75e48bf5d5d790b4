/*
 * Singleton listener that uses only the interface's empty default callbacks.
 */
package lifecycle

object DefaultLifecycleListener : LifecycleListener
