/*
 * Contract for any type that exposes a UsageTracker through its content property.
 */
package app.textprovider

interface ToggleableTextOwner {
    val content: UsageTracker
}
