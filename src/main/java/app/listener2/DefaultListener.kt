/*
 * Implements Listener with no overrides, so each member behaves as Listener itself defines it.
 */
package app.listener2

class DefaultListener : Listener
